/*
 * Lists stock items with their product name and cost. Its headers are fixed English strings and
 * are never translated. The no-argument downloadTheData builds the StockItem/CatProduct join and
 * passes it to the inherited downloadTheData(String). getRowCount counts the entries stored under
 * "Product_ID".
 */
package venice.view.stock;

import java.util.Vector;

import venice.view.TheTableModel;

// table of stock items with product name and cost
public class  StockSearchTableModelP  extends TheTableModel
{
	/**
	 * These fixed headers are copied into columnNames one by one.
	 */
	public static   String[]  cNames = {"Product ID", "Product Name", "Quantity Total","Quantity Min", "Cost"};
	
	 
	//-----------------------------------------------
	public StockSearchTableModelP()
	{
		super();
		sTableName = "CatProduct";
	}
	
	public StockSearchTableModelP(String sql)
	{
		super(sql);
		sTableName = "CatProduct";
	}
	
	   
	protected void setupColumnNames()
	{
	  for (int i = 0; i < cNames.length; i++)
				columnNames.add(new String(cNames[i]));
	}

		
	public int getRowCount() 
	{ 
		// If no "Product_ID" column was stored, the table reports zero rows.
		Vector data = (Vector) dtaList.get("Product_ID");
		 if(data  == null) 
			 return 0;
		 return data.size();
	}
	
	protected void downloadTheData()
	{
	
		String query = "SELECT p.*, c.Product_Name, c.Cost    FROM StockItem p, CatProduct c "
				                        +" WHERE p.Product_ID = c.Product_Number  ORDER BY c.Product_Name";
				
		super.downloadTheData(query);
		
		
	}
}
