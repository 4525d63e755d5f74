package venice.view.graphs;

import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import venice.utils.NumberUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.editTableModel;

/**
 * TheTable is created on tabbed windows as well and contains the information for entities.
 */

public class GraphTable extends TheTable {
	

	/**
	 * Constructor for the table.
	 * Parameters: the parent, table name, id of the table, column names, editable column names.
	 * @param parent
	 * @param tableName
	 * @param idName
	 * @param names
	 * @param editNames
	 */
	public GraphTable(InvoiceDetailsGr parent, String tableName,
			String idName, String[] names, String[] editNames) {
		// The parent must be an InvoiceDetailsGr, because calculateThePrice() casts parent to that
		// type.
		super(parent, tableName, idName, names, editNames);
	}

	@Override
	public editTableModel createDataModel(String recordId){

		editTableModel dataModel;
		// Rows are loaded by matching "ORDER_NUMBER" against recordId.
		dataModel = new invoiceTableModel(recordId, 
				"ORDER_NUMBER", tableName,idName,names,editNames);

		return dataModel;
	}
	
	@Override
	public void saveTheData(String recordId) {
		/**
		 * Write to a hashtable, designed for a simple table (i.e. not linear to a header table)
		 */
		
		// get the data from the table
		Hashtable data = (Hashtable) dataModel.getDtaList();
		// the hashtable for the output
		Hashtable dta = new Hashtable();
		// all the keys
		Set keys = data.keySet();
		// all the hashtable field names
		String[] names= {"RECORD_ID", "ORDER_NUMBER", "PRODUCT_ID","NAME", "QUANTITY","PRICE", "TAX_APPLICABLE"};

		//the key vector
		Vector keyV = new Vector(keys);
		// for all the keys in the hashtable
		for(int i=0; i<keyV.size();i++){
			// put the KEY value pairs
			dta.put(keyV.elementAt(i), new String());
		}		
		
		// define the element vector
		Vector elements = (Vector) data.get("PRODUCT_NAME");
		// for all the rows in the table
		for(int i=0; i<elements.size();i++){
			// if ELEMENT NOT EMPTY
			if(((String) elements.elementAt(i)).length()!=0){
				// for all the key in the hashtable
				for(int j=0; j<keyV.size();j++){		
					
					Vector vector = (Vector) (data.get(keyV.elementAt(j)));
					dta.put(keyV.elementAt(j), vector.elementAt(i));		
				
				}
			 			
				// PUT THE ELEMENTS IN THE HASHTABLES
				dta.put("NAME", elements.elementAt(i));
				// ORDER_NUMBER is always forced to recordId, whatever the table held.
				dta.put("ORDER_NUMBER", recordId);
				// WRITE THE DATA TO THE DATABASE
				ConfigureAttr.writeTextUToDB("OrderInventory", names, dta, null, 1);
			}
		}


	}

	/**
	 * Update the parent, can be any type of parent class, may be used for call backs.
	 */
	@Override
	public void updateParent() {
		
		// The totals are recalculated on every callback from the table.
		calculateThePrice();
		
	}
	
	void calculateThePrice(){
		// the total amount of the order
		String valueSum = "";
		// the total tax of an order.
		String tax = ""; 
		int rows = tableView.getRowCount();
		String value ="";
		String value1 = "";
		
		// for all the rows in the invoice
		for(int i = 0; i<rows; i++){
			
			// calculate the value of the row.
			value = NumberUtils.multiplyMoney((String)tableView.getValueAt(i, 1), (String)tableView.getValueAt(i, 2)); 
			// valueSum starts as an empty string, so addMoney must accept "" for the first row.
			value1 = NumberUtils.addMoney(valueSum, value);
			valueSum =  value1;
			
		}
		// the tax is either zero or not if this amount is taxable
		double taxD = 0.0;
		// the sum
		double valueSumD = NumberUtils.stringToMoney(valueSum);
		
		// calculate the tax on the sum
		taxD = TaxTableModel.calculateTheTax(valueSumD);

 		tax = NumberUtils.showMoney(taxD);
 		// write the tax and the total.
 		((InvoiceDetailsGr) parent).totalF.setText(valueSum);
 		((InvoiceDetailsGr) parent).taxF.setText(tax);
	}

}
