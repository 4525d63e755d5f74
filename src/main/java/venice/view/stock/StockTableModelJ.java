/*
 * Stock table model for the same StockItem–CatProduct join as StockTableModel, but with data keyed
 * by raw column names rather than translated captions. Column names come from the database
 * attributes of sTableName, or from the fixed cNames when no table name is set, and rows are
 * counted from the Product_ID vector.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.ListTableModel;

public class StockTableModelJ extends ListTableModel
{
    public static String cNames[] = { "Product ID", 
                                      "Product Name", 
                                      "Quantity Total", 
                                      "Quantity Min", 
                                      "Price" };
    
  Vector<String> tables = new Vector<String>();
  
  /**
   * Main constractor.
   */
  public StockTableModelJ()
  {
    super();
    sTableName = "CatProduct";
    tables.add(sTableName);
  }
  /**
   * Constructor.
   */
  public StockTableModelJ(String sSQLStatement)
  {
    super(sSQLStatement);
    sTableName = "CatProduct";
    tables.add(sTableName);
  }
  void adTableName(String tablename)
  {
    tables.add(tablename);
  }
  /**
   * This function setup an array of the column names.
   */
  protected void setupColumnNames()
  {
    // Both constructors set sTableName, so the fixed cNames list applies only if the name is
    // cleared later.
    if( sTableName == null )
    {
      for( int i = 0; i < cNames.length; i++ )
        columnNames.add( new String( cNames[i] ) );
    }
    else columnNames = UseDB.getTableAttrsN(sTableName);
  }
  public int getRowCount()
  {
    // The key must be spelled Product_ID exactly; no data yet gives 0 rows.
    Vector data = (Vector)dtaList.get("Product_ID");
    if( data == null ) return 0;
    return data.size();
  }
  /**
   * This function retreives all columns from the data table.
   */
  protected void downloadTheData()
  {
    String sSQLStatement = 
    "SELECT p.*, c.* " +
    " FROM StockItem p, CatProduct c " +
    " WHERE p.Product_ID = c.Product_Number " +
    " ORDER BY c.Product_Name";

    super.downloadTheData(sSQLStatement);
  }
  /**
   * This function fills the given Hashtable with
   * the syntax type of each column.
   */
  protected void initSyntax(Vector str, Hashtable values)
  {
    // A column named Selected, in any case, is typed Boolean; every other column is String.
    for( int i = 0; i < str.size(); i++ )
    {
      String strV = (String) str.elementAt(i);
      if( strV.equalsIgnoreCase("Selected") )
        values.put(strV, "Boolean");
      else values.put(strV, "String");
    }
  }
  
}
