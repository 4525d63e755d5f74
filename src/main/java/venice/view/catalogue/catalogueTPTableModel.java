/*
 * Supplies the catalogue list's table with six column headers and with rows loaded from
 * CatCatalogue into dtaList, which maps each column name to a Vector of its values.
 */
package venice.view.catalogue;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class catalogueTPTableModel extends TheTableModel {
	public catalogueTPTableModel() {
		super();
	}
	public catalogueTPTableModel(String sql) {
		super( sql);
	}
	protected void setupColumnNames(){
		String [] cNames = new String[]{"Catalogue ID", "Description", "Wholesaler Code",
	    "Catalogue Name", "Start Date", "End Date"};
	    for(int i=0; i<cNames.length; i++ )columnNames.add(new String(cNames[i]));
	}
	public int getRowCount()
	{
		// The row count is the length of the Catalogue_ID column; before any load that column is
		// absent and the count is 0.
		Vector data = (Vector)(dtaList.get("Catalogue_ID"));
		if (data == null)return 0;
		return data.size();
	}
    protected void downloadTheData(){
		String query = "SELECT * FROM CatCatalogue ";
		UseDB.getInstance(Utils.dbName); UseDB.selectSet(query, dtaList);
	}
	protected void downloadTheData(String sql){
		// Null or empty text loads every catalogue, text starting with WHERE (in any case, leading
		// spaces ignored) is wrapped as below, and anything else runs as a full query.
		if(sql ==null || sql.length() == 0)sql = "SELECT * FROM CatCatalogue ";
		// The search's WHERE clause looks up p: the catalogues under searchCatalogue's field names.
		else if(sql.trim().toUpperCase().startsWith("WHERE"))sql = "SELECT * FROM (SELECT c.*, Catalogue_ID AS Product_Number,"
			+ " Catalogue_Name AS Product_Name, Wholesaler_Code AS Bar_Code FROM CatCatalogue c) p " + sql;
		 UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, dtaList);
	}

}
