/*
 * Provides the editable rows of an order's line table, kept in dtaList as one Vector of values per
 * column name. fillTheData loads the OrderInventory rows for the parent id and reuses the NAME
 * vector as PRODUCT_NAME, which is also the vector getRowCount measures. fillDataRow looks a
 * product number up in CatProduct, gives it a quantity of one, and then either appends it at the
 * trailing blank row or replaces an existing row. seletKeyValues supplies the product names that
 * can be chosen.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.EditTableModelR;

/** The model that contains information about an order
 *
 * A model is built to retrieve information about an order.
 */
class invoiceTableModelR extends EditTableModelR {

  invoiceTableModelR( String parentId, String parentIdName, String tableName,
                        String idName, String [] cNames, String[] editNames) {
    super( parentId, parentIdName, tableName, idName, cNames, editNames);
    }
  public void fillDataRow( String id, int row) {
    // The trailing row is the blank entry line; for example, with 3 rows, row 2 gives 2+1==3.
    boolean lastLine  = (getRowCount()==row+1);
    Hashtable theData = new Hashtable();
    initDataSet( columnNames, theData);
    // These vectors exist in theData whatever columnNames holds, so reading PRODUCT_NUMBER back
    // later always finds a Vector.
    theData.put(  "PRODUCT_NUMBER", new Vector());
    theData.put( "PRODUCT_NAME", new Vector());
    // An empty id on a filled row clears that row; on the trailing blank line it does nothing,
    // so the blank line stays in place.
    if( id.length()==0) {
      if( !lastLine) removeTheLine( row);
      return;
      }
    // Quotes are doubled so that a number such as AB'1 becomes AB''1 and stays inside the SQL
    // literal.
    String query =  new StringBuilder(" SELECT * FROM CatProduct WHERE PRODUCT_NUMBER = '").append(id.replace("'", "''")).append("' ").toString();
    // A newly chosen product always starts with a quantity of one.
    Vector quantity = new Vector();  quantity.add( "1");
    UseDB.getInstance( Utils.dbName);
    UseDB.selectSet(query, theData);
    theData.put( "QUANTITY", quantity);
    Vector productNumber = (Vector)theData.get( "PRODUCT_NUMBER");
    // PRODUCT_ID points to the same Vector as PRODUCT_NUMBER, so both columns show the looked-up
    // number.
    theData.put( "PRODUCT_ID", productNumber);

    // Filling the blank line appends the product and then a new blank line, so a blank line stays
    // at the bottom; any other row is replaced in place.
    if( lastLine) {
      addTheLine( theData);
      addEmptyLine();
      }
    else replaceTheLine( theData, row);
    }
  /**
   * Unlike the two-argument form, an empty id on the trailing line with a non-empty defaultS still
   * runs the query and appends a line.
   */
  public void fillDataRow( String id, String defaultS, int row) {
    boolean lastLine  = (getRowCount()==row+1);
    Hashtable theData = new Hashtable();
    initDataSet( columnNames, theData);
    theData.put(  "PRODUCT_NUMBER", new Vector());
    theData.put( "PRODUCT_NAME", new Vector());
    if( id.length()==0 && !lastLine) {
      removeTheLine( row);
      return;
      }
    // with no name either, the trailing blank line stays as it is
    if( id.length()==0 && (defaultS == null || defaultS.length()==0)) return;
    String query =  new StringBuilder(" SELECT * FROM CatProduct WHERE PRODUCT_NUMBER = '").append(id.replace("'", "''")).append("' ").toString();
    Vector quantity = new Vector();  quantity.add( "1");
    UseDB.getInstance( Utils.dbName);
    UseDB.selectSet(query, theData);
    theData.put( "QUANTITY", quantity);
    Vector productNumber = (Vector)theData.get( "PRODUCT_NUMBER");
    theData.put( "PRODUCT_ID", productNumber);

    // defaultS is used only when a line is appended; a replaced row ignores it.
    String defaultKey = "PRODUCT_NAME";
    if( lastLine) {
      addTheLine( theData, defaultKey, defaultS);
      addEmptyLine();
      }
    else replaceTheLine( theData, row);
    }
  /**
   * Both parameters are ignored; every product name in CatProduct is returned in the form
   * selectSet puts into the Vector.
   */
  public  Vector seletKeyValues( String idName, String tableName) {
    String query = " SELECT PRODUCT_NAME FROM CatProduct ";
    Vector data = new Vector();
    UseDB.getInstance( Utils.dbName);
    UseDB.selectSet(query, data);
    return data;
    }
  /**
   * The column index picks a name from cNames, and that name picks the column's Vector; each value
   * is cast to String.
   */
  public String  getValueAt( int row, int column) {
    String name = cNames[ column];
    Vector data = (Vector)dtaList.get( name);
    String out = (String)data.elementAt( row);
    return out;
    }
  public void fillTheData() {
    // Without a parent nothing loads, and the row count stays 0 unless PRODUCT_NAME is already
    // present.
    if( parentIdName==null || parentId==null) return;
    // NAME is created beforehand so that there is a vector to alias after the query.
    dtaList.put(  "NAME", new Vector());
    String query =  new StringBuilder(" SELECT * FROM OrderInventory WHERE ")
                    .append(parentIdName).append(" = '").append(parentId.replace("'", "''")).append("' ").toString();
    UseDB.getInstance( Utils.dbName);
    UseDB.selectSet(query, dtaList);
    Vector name = (Vector)dtaList.get( "NAME");
    // PRODUCT_NAME and NAME share one Vector, so the product-name column and the row count both
    // follow NAME.
    dtaList.put(  "PRODUCT_NAME", name);
    }
  public int getRowCount() {
    // Before any data is loaded there is no PRODUCT_NAME vector, so the count is 0.
    Vector data = (Vector)dtaList.get( "PRODUCT_NAME");
    if( data==null) return 0;
    return data.size();
    }
  }
