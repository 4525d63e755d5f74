/*
 * Supplies an order's delivery address rows to the list. The SQL passed in goes to TheTableModel,
 * column captions come from the configured OrderDeliveryAddress list captions, and the row count
 * is the length of the loaded Record_ID column. A static helper writes one delivery address for an
 * order through the configuration writer, matching rows by order number.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class orderDeliveryAddressTableModel extends TheTableModel{

	String organizerID = new String();

  /** 
   * Constructor
   */
	public orderDeliveryAddressTableModel(String ref){
		super(ref);
	}	

	static String[] cNames = ConfigureAttr.getLstCaptionsS("OrderDeliveryAddress");
   /** 
   * The bean strings as captions
   */
	protected void setupColumnNames(){

	// The loop stops one short, so the last configured caption gets no column: five captions give
	// four columns.
	for(int i = 0; i < cNames.length - 1; i++){
			columnNames.add(new String(cNames[i]));
			}	

	}

   /** 
   * No rows when no Record_ID data is present
   */
	public int getRowCount(){
		// Returns zero when no Record_ID column has been loaded.
		if(dtaList.get("Record_ID") == null)
			return 0;
		else{
			Vector data = (Vector)dtaList.get("Record_ID"); 
			return data.size();
		}
	}

	/** 
	* writes the delivery address record of an order
	*/
	public static void setOrderDeliveryAddress(String orderId, String address, String city, String state, String postcode,
													String country, String contact, String phone){
		
		// Record_ID, Delivery_Instructions and Memo are listed as columns but get no value in the
		// data table below.
		String[] cNames = {
					"Record_ID",
					"Order_Number",	 
					"Address",
					"City",
					
					"State",
					"Postcode",
					"Country",
					"Delivery_Instructions",
					
					"Memo",
					"Contact_Name",
					"Phone_1"};

		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("Order_Number", orderId);
		data.put( "Address", address);
		data.put( "City", city);
		data.put( "State", state);
		data.put( "Postcode", postcode);
		data.put( "Country", country);
		data.put( "Contact_Name", contact);
		data.put( "Phone_1", phone);

		// Single quotes in the order id are doubled, so O'1 becomes O''1; orderId must not be
		// null.
		String sqlWhere = " WHERE Order_Number='"+orderId.replace("'", "''") + "' ";

		ConfigureAttr.writeTextUToDB("OrderDeliveryAddress", cNames, data, sqlWhere, 1);

	}
}
