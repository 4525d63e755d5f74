/*
 * Search table of stock items joined with their catalogue products. Column headers are upper-case
 * translated captions for product number, name, total and minimum quantity, and price. They are
 * built once and cached in a static array. downloadTheData selects the rows, maps each attribute
 * to the same captions, adds a "Selected" column of "false" values, and stores everything in
 * dtaList keyed by caption. getRowCount and getValueAt look columns up by those caption keys.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

// table for search of inventory list
public class  StockSearchTableModel  extends TheTableModel
{
 /**
  * Filled on first use and never reset in this class, so a later language change does not rebuild
  * these headers.
  */
 public static String[] cNames = null;
	
		
	//-----------------------------------------------
	public StockSearchTableModel()
	{
		super();
		sTableName = "CatProduct";
	}
	
	public StockSearchTableModel(String sql)
	{
		super(sql);
		sTableName = "CatProduct";
	}
	
	
	protected void setupColumnNames()
	{
			if (cNames == null)
			{
			   cNames = getDetListCaptionsS();
			}
		for (int i = 0; i < cNames.length; i++)
				columnNames.add(new String(cNames[i]));
		
	}
	
	
	public  static String[]  getDetListCaptionsS()
	{
		Vector out = new Vector();
			
			// Product number, name and price are translated against CatProduct; the two quantity
			// fields use the one-argument overload.
			String value =ConfigureAttr.translateCaptionFromEnglish("PRODUCT_NUMBER", "CatProduct");  
			out.add( value.toUpperCase());
			
			value = ConfigureAttr.translateCaptionFromEnglish("PRODUCT_NAME", "CatProduct");
			out.add( value.toUpperCase());
			
			value = ConfigureAttr.translateCaptionFromEnglish ("Quantity_Total");
			out.add( value.toUpperCase());
			
			
			value = ConfigureAttr.translateCaptionFromEnglish("Quantity_Min");
			out.add( value.toUpperCase());
			
			
			value = ConfigureAttr.translateCaptionFromEnglish("PRICE", "CatProduct");
			out.add( value.toUpperCase());
			
		// With five captions the list does not fit a length-1 array, so toArray returns a new
		// five-element array.
		String result[] = new String[1];
		try
		{
			result = (String[]) out.toArray(result);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	
	public int getRowCount() 
	{ 
		// Rows are counted in the product-number column, under the same translated key used as its
		// header.
		String key =ConfigureAttr.translateCaptionFromEnglish("PRODUCT_NUMBER", "CatProduct");
		 Vector data = (Vector) dtaList.get(key.toUpperCase());
		 if(data  == null) 
			 return 0;
		 return data.size();
	}

    protected void downloadTheData()
	{
		
	// p is StockItem and c is CatProduct; rows are joined on product id and sorted by product
	// name.
	String query =  "SELECT p.*, c.*  FROM StockItem p, CatProduct c "
                        +" WHERE p.Product_ID = c.Product_Number  ORDER BY c.Product_Name";
			                        
	downloadTheData(query);
	}

	
	/**
	 * Product_ID comes from StockItem and is shown as the product number column.
	 */
	public static String[] attrStr = {"Product_ID","Product_Name", "Quantity_Total", "Quantity_Min","Price"};
	 
	protected void downloadTheData(String query)
	{
		
		Hashtable<String, Vector<String>> dta = new Hashtable<String, Vector<String>>();
				                
		initDataSetU(attrStr, dta);
		UseDB.getInstance().selectSet(query, dta) ;
		Hashtable<String, String> map = ( Hashtable<String, String>) ConfigureAttr.getTableAttrsLangH("CatProduct");
		
		// map from attribute names to upper case captions
		
		String value =ConfigureAttr.translateCaptionFromEnglish("PRODUCT_NUMBER", "CatProduct");
		// PRODUCT_ID is mapped to the product-number caption, so its values land under the header
		// built in getDetListCaptionsS.
		map.put("PRODUCT_ID", value.toUpperCase());
		
		String[] namesS = {"Quantity_Total", "Quantity_Min"};
		for(String entry:namesS)
		{
			String val=ConfigureAttr.translateCaptionFromEnglish(entry);
			map.put(entry.toUpperCase(),val.toUpperCase());
		}
		// Selected is kept untranslated. It gets one "false" per PRODUCT_ID row, so three products
		// give ["false", "false", "false"].
		map.put("Selected","Selected");
		Vector keyV = (Vector)dta.get("PRODUCT_ID");
		int sz = keyV.size();
		Vector valS = new Vector();
		for(int i =0; i<sz; i++)
			valS.add("false");
		dta.put("Selected", valS);
		

		mapToObject(dta, dtaList, map);
	
	}
	

	public Object getValueAt(int row, int col) 
	{
		// Negative indices, a column past columnNames, or a row past that column's data all return
		// null instead of throwing.
		if (row <0 || col < 0 ) return null;
		String strV = null;
		int sz = columnNames.size();
		
		if(col < sz)  
		  strV = (String) columnNames.elementAt(col);
		
		Vector data = null;
		if (strV != null)
			data = (Vector) dtaList.get(strV);
		
		if (data == null || data.size() <= row )
			return null;
		return data.elementAt(row);
	}

				      
  
}
