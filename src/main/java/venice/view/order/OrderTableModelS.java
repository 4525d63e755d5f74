/*
 * Provides the table model for the order-header list. Column captions come from the OrdHeader
 * configuration and are kept in the static cNames until langageChanged forces a reload.
 * downloadTheData fetches a fixed set of header attributes, adds a "Selected" column set to
 * "false" for each row, and maps the results into dtaList through a caption map that depends on
 * the language. getValueAt goes from a column index to its caption and then to that column's data
 * vector.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.SystemUtils;
import venice.view.ConfigureAttr;
import venice.view.ListTableModel;

public class OrderTableModelS extends ListTableModel
{
    /**
     * Set this to true to make the next setupColumnNames reload the captions; it is reset straight
     * after the reload.
     */
    public static boolean langageChanged = false;
    
    //Construct the superclass with default values.
    public OrderTableModelS()
    {
    	sTableName = "OrdHeader";
    }

    public OrderTableModelS(String sql)
    {
        super(sql);
        sTableName = "OrdHeader";
    }

    /**
     * Shared by every instance, so a reload affects all order-header lists.
     */
    public static String[] cNames = null;

    protected void setupColumnNames()
    {
        if (cNames == null || langageChanged)
        {
            cNames = getDetListCaptionsS();
            langageChanged = false;
        }
        for (int i = 0; i < cNames.length; i++)
        {
        	// Null captions are skipped, so columnNames can be shorter than cNames.
        	if (cNames[i] != null)
        	{
				String val = cNames[i].toUpperCase();
				// Captions are upper-cased. In English only, "REF NUMBER" is shown as "ORDER
				// NUMBER".
				if (PropNames.languageS.equalsIgnoreCase("EN") && val.equalsIgnoreCase("REF NUMBER"))
					val = "ORDER NUMBER";
				columnNames.add(val);
        	}
        }
    }

    /**
     * Copies the configured list captions into a String array. When there are no captions, toArray
     * fills the one-slot array with null and returns it, giving [null], which setupColumnNames
     * then skips.
     */
    public static String[] getDetListCaptionsS()
    {
        Vector out =  new  Vector();
        Vector out1 =  ConfigureAttr.getLstCaptionsT("OrdHeader");
		for (Iterator it =  out1.iterator(); it.hasNext();)
		{
		    Object entry =  it.next();
		    out.add(entry);
		}		
		String a[] = new String[1];
		try {
			a = (String[])out.toArray( a );
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        return a;
    }

    protected void setupColumnNamesR()
    {
        Vector<Integer> attrI = new Vector();
        attrI.add(new Integer(0)); 
        attrI.add(new Integer(1)); 
        attrI.add(new Integer(2)); 
        attrI.add(new Integer(3)); 
    
        attrI.add(new Integer(7)); 
 
        // Replaces the column names wholesale with the configured captions and prints them.
        columnNames = ConfigureAttr.getLstCaptionsT("OrdHeader");
        SystemUtils.printArray(columnNames);
    }

	public int getRowCount()
	{
	    Vector<String> keySet = new Vector<String>(dtaList.keySet());
	    String key = keySet.get(0);
	    Vector data = dtaList.get(key);
	    if (data == null) return 0;
	    return data.size();
	}

    protected void downloadTheData()
    {
        // By default, only orders whose Processing_State is not null are loaded.
        String query = "SELECT o.*, o.DOCUMENT_TYPE AS Attachments, o.APPROVAL_STATUS AS B2B FROM OrdHeader o WHERE o.Processing_State IS NOT NULL ";
        downloadTheData(query);
    }
    
    protected void downloadTheData(String query)
    {
        Hashtable<String, Vector<String>> dta = new Hashtable<String, Vector<String>>();
        String attrStr[] =
        {
				"ORDER_NUMBER", "ORDER_TYPE_QUALIFIER",
				"TOTAL_PRICE", "TOTAL_TAX",
				"FREIGHT_CHARGE", "DISCOUNT", "ORDER_DATE", "PAYMENT_DUE_DATE",
	            "CUSTOMER", "NAME", "DESCRIPTION", "CATEGORY", "PROCESSING_STATUS",
	            "PROCESSING_STATE", "ACCOUNT", "IMAGE_FILE"
	
        };
        initDataSetU(attrStr, dta);
        UseDB.getInstance();
        UseDB.selectSet(query, dta);
        // The row count is the size of the first column in the key set, and the selection column
        // is given exactly that many "false" entries.
        Vector<String> keySet = new Vector<String>(dta.keySet());
        String key = keySet.get(0);
        Vector keyV = dta.get(key);
        int sz = keyV.size();
        // every row starts out unselected
        Vector valS = new Vector();
        for (int i=0;i<sz;i++)
        	valS.add("false");
        dta.put("Selected", valS);
        Hashtable<String, String> map = ConfigureAttr.getTableAttrsLangH("OrdHeader");
        String attr = "PROCESSING_STATE";
        String val = "STATUS";
        // The PROCESSING_STATE column is shown as "STATUS" in English. In other languages it takes
        // the translated APPROVAL_STATUS caption, upper-cased when it is not empty.
        if (! PropNames.languageS.equals("EN"))
        {
			val = ConfigureAttr.translateCaptionFromEnglish("APPROVAL_STATUS");
        }
        if (val != null && val.length() > 0)
        {
			val = val.toUpperCase();
        }
       	map.put(attr, val);
       	// Mapping "Selected" to itself keeps the selection column through mapToObject.
       	map.put("Selected", "Selected");
        mapToObject(dta, dtaList, syntList, map);
    }

	 public Object getValueAt(int row, int col)
	 {
        // Negative indices, a column past columnNames, a caption missing from dtaList, or a row
        // past the end of that column's data all return null.
        if (row < 0 || col < 0)
        	return null;
        String strV = null;
        int sz = columnNames.size();
        if (col < sz)
        	strV = columnNames.elementAt(col);
        Vector data = null;
        if (strV != null)
        	data = (Vector) dtaList.get(strV);
        if (data != null && data.size() > row)
        	return (Object) data.elementAt(row);
        else
        	return null;
	}
  
}
