/*
 * Table model for the POS product lookup that loads product number, bar code, name and price from
 * CatProduct into dtaList, in the same order as the four column names.
 */
package venice.view.pos;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.catalogue.catalogueTableModel;

class cataloguePosTableModel extends catalogueTableModel {

	public cataloguePosTableModel() {
		super();
	}
	
	public cataloguePosTableModel(String sql) {
		super(sql);
	}

	// overridden
	@Override
	protected void setupColumnNames() {
		String[] cNames = {"Product Number", "Bar Code", "Product Name", "Price"};

		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	/**
	 * With no filter, only products whose upper-cased name starts with A are loaded.
	 */
	protected void downloadTheData() {
		String query = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Price " +  
						" FROM CatProduct p " +
						" WHERE " +
						" UPPER(p.Product_Name) LIKE 'A%' ";
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}
	
	protected void downloadTheData(String sql) {
		String query = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Price  " +  
						" FROM CatProduct p ";
		// sql is appended straight after the FROM clause, so it must carry its own WHERE keyword;
		// a null or empty value falls back to the filter for names starting with A.
		if (sql == null || sql.length() == 0)
			query = query + " WHERE  " +
					" UPPER(p.Product_Name) LIKE 'A%' ";
		else query = query + sql;
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}
}
