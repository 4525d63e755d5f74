/*
 * Table model for CustomerAddr, plus static helpers that insert an address and read a customer's
 * addresses. Table columns come from a fixed name array that ends in a null sentinel. The row
 * count is the length of the Record_ID vector. The read helpers pre-seed a Hashtable with
 * uppercase column keys, select through UseDB, and pick one row by index, ordered by RECORD_ID. If
 * the index is out of range they fall back to the first row.
 */
package venice.view.customer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class CustomerAddressTableModel extends TheTableModel
{
  public CustomerAddressTableModel(String sql) {
    super(sql);
  }
  
                                      //0           1           2           3       
  static String[] cNames = new String[] { "Record_ID", "Customer_ID", "Address", "City", 
                                        //   4         5           6       
                                        "State", "Postcode", null };
  
  protected void setupColumnNames() {
    // The loop stops one short of the end, so the trailing null is left out and six names are
    // added.
    for(int i=0; i<cNames.length-1; i++) columnNames.add(new String(cNames[i]));
  }

  public int getRowCount() { 
    // No Record_ID entry, as before a download, means 0 rows.
    if(dtaList.get("Record_ID") == null) return 0;
    Vector data = (Vector) dtaList.get("Record_ID");     
    return data.size();
  }
  
  static public void createCustomerAddress(String recordId, String address) {
    Hashtable dta = new Hashtable();
    // Only Address (trimmed) and Customer_ID get values; the other listed columns are passed with
    // no entry in dta.
    dta.put("Address", address.trim()); dta.put("Customer_ID", recordId);
    // This local cNames hides the static array and also ends with a null.
    String [] cNames = new String[]{
      "Customer_ID", "Address", "City", "State", "Postcode", 
      "COUNTRY",  "PHONE_1", "PHONE_2",  "PHONE_3", "FAX",  "EMAIL", "WWW",  "CONTACT_NAME" , "SALUTATION", null
    };
    ConfigureAttr.insertTextUToDB("CustomerAddr", cNames, dta, 0);
  }
  
  private static String sqlEscape(String s) {
    // Doubles single quotes so that customerId stays inside its SQL literal; null is returned as
    // null.
    return s == null ? null : s.replace("'", "''");
  }
  
  static public String getShipAddress(String customerId) {
		Hashtable <String, String> dta = new Hashtable <String, String>();
		// The result is read back from the "Address" key that selectUnique fills.
		dta.put("Address", new String());
		String sql = "SELECT Address FROM CustomerAddr WHERE Customer_ID='" + sqlEscape(customerId) + "'"; 
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, dta); String address = dta.get("Address");
		return address;  
  }
  
  static public String getShipAddress(String customerId, int index) {
		String address = ""; 
		Hashtable <String, Vector> dta = new Hashtable <String, Vector>();
		dta.put("ADDRESS", new Vector());         dta.put("CITY", new Vector());        dta.put("STATE", new Vector());
		dta.put("POSTCODE", new Vector());        dta.put("COUNTRY", new Vector());
		
		// ORDER BY RECORD_ID keeps the index stable: index 0 is always the address with the lowest
		// record ID.
		String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM CustomerAddr WHERE Customer_ID='" + sqlEscape(customerId) + "'" +" ORDER BY RECORD_ID"; 
		UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, dta);
		Vector<String>   addressV = dta.get("ADDRESS");   Vector<String>   cityV = dta.get("CITY");
		Vector<String>   stateV = dta.get("STATE");      Vector<String>   postcodeV = dta.get("POSTCODE");
		Vector<String>   countryV = dta.get("COUNTRY");
		// A customer with no addresses gets an empty string.
		if(addressV.size() > 0) {
			// With two addresses, index 1 gives the second and index 5 falls back to the first;
			// the text is the address, a newline, then city, state and postcode joined by spaces,
			// a newline, then the country.
			if(addressV.size() > index) {
				address = addressV.elementAt(index) + "\n" 
    			  + cityV.elementAt(index)+ " " + stateV.elementAt(index)
    		    + " " + postcodeV.elementAt(index) + "\n"
  				  + countryV.elementAt(index);
			} else { 
			  address = addressV.elementAt(0) + "\n" 
  				  + cityV.elementAt(0)+ " " + stateV.elementAt(0)
    		    + " " + postcodeV.elementAt(0) + "\n"
  				  + countryV.elementAt(0);
			}
		}
		return address;
  }
  
  static public Hashtable getShipAddressData(String customerId, int index) {
		String address = ""; 
		Hashtable <String, Vector> dta = new Hashtable <String, Vector>();
		dta.put("ADDRESS", new Vector());         dta.put("CITY", new Vector());        dta.put("STATE", new Vector());
		dta.put("POSTCODE", new Vector());        dta.put("COUNTRY", new Vector());     dta.put("PHONE_1", new Vector());
		dta.put("CONTACT_NAME", new Vector());
		Hashtable <String, String> out = new Hashtable <String, String>();
		
		String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY, PHONE_1, CONTACT_NAME FROM CustomerAddr WHERE Customer_ID='" 
		  + sqlEscape(customerId) + "'" +" ORDER BY RECORD_ID"; 
		// Each key gets one vector per selected column, and the vectors are filled in RECORD_ID
		// order.
		UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, dta);
		Vector<String>   addressV = dta.get("ADDRESS");   Vector<String>   cityV = dta.get("CITY");
		Vector<String>   stateV = dta.get("STATE");      Vector<String>   postcodeV = dta.get("POSTCODE");
		Vector<String>   countryV = dta.get("COUNTRY");  Vector<String>   phoneV = dta.get("PHONE_1");
		Vector<String>   contactNameV = dta.get("CONTACT_NAME");
		// With no rows the method returns null, not an empty table, so callers must check for
		// null.
		if(addressV.size() > 0) {
			// Index selection and fallback work as in getShipAddress: an out-of-range index gives
			// the first address's fields.
			if(addressV.size() > index) {
				out.put("ADDRESS", addressV.elementAt(index));         out.put("CITY", cityV.elementAt(index));    
			  out.put("STATE", stateV.elementAt(index));             out.put("POSTCODE", postcodeV.elementAt(index));      
			  out.put("COUNTRY", countryV.elementAt(index));         out.put("PHONE_1", phoneV.elementAt(index));
  			out.put("CONTACT_NAME", contactNameV.elementAt(index));
			} else { 
          out.put("ADDRESS", addressV.elementAt(0));         out.put("CITY", cityV.elementAt(0));    
          out.put("STATE", stateV.elementAt(0));             out.put("POSTCODE", postcodeV.elementAt(0));      
          out.put("COUNTRY", countryV.elementAt(0));         out.put("PHONE_1", phoneV.elementAt(0)); 
          out.put("CONTACT_NAME", contactNameV.elementAt(0));
			}
		} else out = null;
		return out;
  }
  
  /**
   * The count is returned as the text that selectUnique stores under the COUNT key, not as a
   * number.
   */
  static public String getShipAddressCount(String customerId) {
 		Hashtable <String, String> dta = new Hashtable <String, String>();
 		dta.put("COUNT", new String());
 		String sql = "SELECT COUNT(*) FROM CustomerAddr WHERE Customer_ID='" + sqlEscape(customerId) + "'"; 
 		UseDB.getInstance(Utils.dbName);
 		UseDB.selectUnique(sql, dta); String address = dta.get("COUNT");
 		return address;  
   }
}
