/*
 * Table model for invoice lines that loads a parent's rows from OrderInventory and refills one
 * line from tableName when its key changes. The row count follows the PRODUCT_NAME column, which
 * fillTheData points at the loaded NAME column.
 */
package venice.view.graphs;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.editTableModel;

class  invoiceTableModel extends editTableModel
{
  invoiceTableModel( String parentId, String parentIdName,
      String tableName,  String idName,
      String []cNames,  String[]editNames)
  {
    super( parentId, parentIdName, tableName,  idName, cNames, editNames);
  }
  
  public void fillDataRow( String id, int row)
  {
    // check is last line
    boolean lastLine = getRowCount() == row+1;
    Hashtable theData = new Hashtable();
    initDataSet( columnNames, theData);
    
    // empty id requests to remove the line
    if(  id.length() == 0 && ! lastLine)
    { 
      removeTheLine( row);
      theData.put("QUANTITY", "");
      theData.put("PRICE", "");
      return ;
    } 
      
    String query = new StringBuilder(" SELECT * FROM ").append( tableName)
    .append(" WHERE ").append( idName).append(" = '")
    .append( id.replace("'", "''")).append("' ").toString();
    Vector quantity = new Vector();
    quantity.add("1");
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet( query, theData);
    // set the quantity equal to 1
    theData.put("QUANTITY", quantity);
    
    // Filling the last line appends a new empty one, keeping a blank line at the end for the next
    // entry.
    if( lastLine)
    {
      replaceTheLine(theData, row);
      addEmptyLine();
    }
    else
    {
      replaceTheLine(theData, row);
    }
  }
  
  public void fillTheData()
  {
    if( parentIdName == null || parentId == null)
      return;
    dtaList.put("NAME", new Vector());
    
    String query = new StringBuilder(" SELECT * FROM OrderInventory WHERE ").append( parentIdName)
         .append(" = '").append( parentId.replace("'", "''")).append("' ").toString();
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet( query, dtaList);
    
    Vector name = (Vector)dtaList.get("NAME");
    // store also as "PRODUCT_NAME"
    dtaList.put("PRODUCT_NAME", name);
    
    return;
  } 
  
  public int getRowCount() 
  { 
    // Before anything is loaded there is no PRODUCT_NAME list, giving zero rows.
    Vector data = (Vector)dtaList.get("PRODUCT_NAME");
    if (data == null) 
    {
      return 0; 
    } else 
    { 
      return data.size(); 
      
    } 
  }
}
