/*
 * Table model over CatProductGroup, plus static helpers that read and write group rows. Instance
 * loads fill dtaList, which maps each column name to a vector of values; getRowCount reads its
 * size from the Product_Group column. The static methods list group keys, list the codes of
 * products linked to a group through CatProductGroupX, and insert or update one group row through
 * ConfigureAttr. Text put into SQL goes through quoteSql.
 */
package venice.view.catalogue;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class catalogueGroupTableModel extends TheTableModel {
	
	/**
	 * Sets only the table name; any loading is left to the base class.
	 */
	public catalogueGroupTableModel() {
		sTableName = "CatProductGroup";
	}
	/*
	 * Create a new table model for the "CatProductGroup" table
	 */
    public catalogueGroupTableModel( String sql) {
		super( sql);
		sTableName = "CatProductGroup";

	}

    public catalogueGroupTableModel( String sql, boolean ref) {
		super( sql, ref);
		sTableName = "CatProductGroup";
    }

    /**
     * Headers follow the table's column order: key, vendor, description.
     */
    protected void setupColumnNames() {
        String[] cNames = {"Product Group", "Vendor ID","Product Group Description"};
	        	
        
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String( cNames[i]));
		}
        
    }

    /**
     * With no Product_Group column loaded yet the table shows zero rows.
     */
    public int getRowCount() {
    		Vector data = (Vector)dtaList.get( "Product_Group");
    		if(data==null)
    			return 0;
    		else
    			return data.size();
    }
 
    protected void downloadTheData() {
		String query = "SELECT *  FROM CatProductGroup  ";

		UseDB.getInstance();
		UseDB.selectSet( query, dtaList); 
	}

	/**
	 * Loads only the groups of one vendor into dtaList.
	 */
	protected void downloadTheData( String vid) {
		String query = "SELECT *  FROM CatProductGroup WHERE Vendor_ID='"+quoteSql(vid)+"'";

		UseDB.getInstance( Utils.dbName);
		UseDB.selectSet( query, dtaList);
		
	}

	private static String quoteSql( String s) {
		// Doubles single quotes, e.g. a'b becomes a''b; null stays null.
		return s == null ? null : s.replace( "'", "''");
	}
	
	/*
	 * Returns a vector of all available product groups. 
	 */
	static public Vector<String> getCategpries()
    {
		// The result table is seeded with the one column wanted, and that column's vector is
		// returned.
		Hashtable<String,Vector<String>> data = new Hashtable<String,Vector<String>>();
		data.put("Product_Group", new Vector<String>());
		String query = "SELECT Product_Group FROM CatProductGroup  ";
		UseDB.getInstance();
		UseDB.selectSet( query, data); 
		Vector<String> out = data.get( "Product_Group");
		return out;
    }
	
	/*
	 * This method returns a Vector with the Bar_Code of every product assigned to a particular category,
	 * or its Product_Number where no Bar_Code is set.
	 */
	static public Vector<String> getItemsForCategpry( String recordId)
	{
		// Joins products to the group through the CatProductGroupX link table on Product_Number.
		String query =	"SELECT " 
					  + " p.Product_Number, "
					  + " p.Bar_Code "
					  + " FROM CatProduct p, CatProductGroupX k"
					  + " WHERE " 
					  + " k.Product_Group='"+quoteSql(recordId)+"' AND "
					  + " p.Product_Number=k.Product_Number ";
		Hashtable<String,Vector<String>> data = new Hashtable<String,Vector<String>>();
		data.put( "Bar_Code", new Vector<String>());
		data.put( "Product_Number", new Vector<String>());
		UseDB.getInstance();
		UseDB.selectSet( query, data); 
		Vector<String> barCode = data.get( "Bar_Code");
		Vector<String> productNumber = data.get( "Product_Number");
		Vector<String> out = new Vector<String>();
		
		// Rows are counted by Product_Number and matched to Bar_Code by index; a product without a
		// bar code contributes its number, e.g. bar code "" with number "P7" gives "P7".
		for(int i=0;i<productNumber.size();i++)
		{
			String val = barCode.get( i);
			if( val==null || val.length()==0)
				val = productNumber.get( i);
			out.add( val);
		}
		return out;
	}
    /**
     * Writes a group row through writeTextFToDB, passing type as Vendor_ID and comment as the
     * description; the WHERE clause matches on name.
     */
    public static void registerCatalogueGroup( String name, String type, String comment)
	{
		String[] attrStr = { "Product_Group", "Vendor_ID", "Product_Group_Description"};
		Hashtable<String,String> data = new Hashtable<String,String>();
		data.put( "Product_Group", name);
		data.put( "Vendor_ID", type);
		data.put( "Product_Group_Description", comment);

		String where = new StringBuilder()
			.append(" WHERE Product_Group='")
			.append(quoteSql(name))
			.append("' ")
			.toString();
		ConfigureAttr.writeTextFToDB( "CatProductGroup",  attrStr, data, where);
	}
	 
	/**
	 * Same values as registerCatalogueGroup but through updateTextFToDB, so the row is found by
	 * its name and cannot be renamed here.
	 */
	public static void updateCatalogueGroup( String name, String type, String comment)
	{
	
		String[] attrStr = {"Product_Group", "Vendor_ID", "Product_Group_Description" };
		Hashtable<String,String> data = new Hashtable<String,String>();
		data.put( "Product_Group", name);
		data.put( "Vendor_ID", type);
		data.put( "Product_Group_Description", comment);

		String sql = new StringBuilder()
		.append( " WHERE Product_Group='")
		.append( quoteSql(name))
		.append( "'")
		.toString();
		ConfigureAttr.updateTextFToDB( "CatProductGroup", attrStr, data, sql);
	
		
	}
	
}
