/*
 * Table model for AccPaymentItem rows. Column captions come from ConfigureAttr and are cached in a
 * static array shared by every instance. downloadTheData reads the rows under upper-case attribute
 * names, then hands them with the table's language attribute map to mapToObject, which fills
 * dtaList. getValueAt looks values up in dtaList by column caption. createPaymentItemRecord
 * inserts a new item row dated now.
 */
package venice.view.accounting.accPayment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class accPaymentItemTableModel extends TheTableModel {
	
	String organizerID;
	
    public accPaymentItemTableModel(String sql) {
    	super(sql);
    	sTableName = "AccPaymentItem";
		organizerID = new String();
    }
      
    /**
     * Filled on first use and kept for the life of the class.
     */
    static String[] cNames = null;
      
    protected void setupColumnNames( ) {
    	if (cNames == null)   cNames =  getDetListCaptionsS();
    	// The loop stops one short, so the last caption never becomes a column: seven captions
    	// give six columns.
    	for (int i=0; i<cNames.length-1; i++) {
    		 columnNames.add(new String(cNames[i]));
     }
    }
    
	public static String[] getDetListCaptionsS () {
	
	   Vector out       = new Vector();
	   Vector<String> out1       = ConfigureAttr.getLstCaptionsT(new String("AccPaymentItem") );
	    
		for (String entry : out1) {
			out.add(entry);
		}
		
		// toArray reuses this one-slot array when the list is empty, returning a single null
		// entry, and allocates a new array otherwise.
		String[] captions = new String[1];
	    
		try {
		   captions =(String[]) out.toArray(captions); 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return  captions;
	}
	
    /**
     * Counts the entries in whichever column vector the key set lists first.
     */
    public int getRowCount() {
    	Vector<String> keySet    = new Vector <String> (dtaList.keySet());
    	String key = keySet.get(0);
    	Vector data = dtaList.get(key);
    	if (data == null) return 0;
    	return data.size();
    }
    
    protected void downloadTheData(String query) 
    {
    	
    	Hashtable<String, Vector<String> > dta =
       	                  new Hashtable<String, Vector<String> >();
    	 
        String attrStr []     =
        	   {"RECORD_ID", "PAYMENT_NUMBER", "AMOUNT",
        		"PAYMENT_DATE", "NAME", "COMMENT", "TAX"};
         
    	initDataSetU(attrStr, dta);
        UseDB.getInstance();    	 
    	UseDB.selectSet(query, dta);
    	
    	Hashtable<String, String> map = ConfigureAttr.getTableAttrsLangH("AccPaymentItem");
    	mapToObject(dta, this.dtaList, map, false);
    }
    
 

 /**
  * Turns the column index into its caption and returns that caption's value at row. A negative
  * index, a column past the captions or a row past the data all give null.
  */
 public Object getValueAt( int row, int col) {
	   
	if ( row>=0 && col>=0) {
		String strV = null;
   	    int sz = columnNames.size();
		if (col<sz) strV = (String) columnNames.elementAt(col);
		 
		Vector data = null;
		if (strV != null) data = (Vector) dtaList.get(strV);
		if (data != null && data.size() > row)
		{
			return data.elementAt(row);
		}
		return null;
	 } else {
		return null;
	  } 
    }
 
 
public static void createPaymentItemRecord(
		String paymentId,
		String amount,
		String name,
		String comment) {
		
		// Record_ID is named here but gets no value in data.
		String[] cNames = {
			"Record_ID",
			"Payment_Number",
			"Amount",
			"Payment_Date",
			"Name",
			"Comment",
			null };
		
		SimpleDateFormat df = Utils.simpleDateFormat;		 
		// The date is formatted with the shared Utils.simpleDateFormat at the moment of the call.
		String dateStr = df.format(new Date());
		 
		Hashtable data = new Hashtable();
		
		data.put( "Payment_Number", paymentId );
		data.put( "Amount", amount );
		data.put( "Payment_Date", dateStr );
		data.put( "Name",  name);
		data.put( "Comment", comment );

		ConfigureAttr.insertTextUToDB("AccPaymentItem", cNames, data, 1);
	 }
}
