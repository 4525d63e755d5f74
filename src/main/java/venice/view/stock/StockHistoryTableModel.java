package venice.view.stock;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * The StockHistory table model
 */
public class StockHistoryTableModel extends TheTableModel
{
 /**
  * Creates the model for the history of one product
  * @param productId String - the product ID
  */
 public  StockHistoryTableModel(String productId)
 {
  // Java requires the super call first, so sTableName is set only after the super constructor has
  // run.
  super(productId);
  sTableName = "StockHistory";
 }
 
/**
 * This method resets the column captions
 */
 protected void setupColumnNames()
 {
  String[] cNames = {"Change Date", "Change Type", "Reference", "Quantity Changed", "Comments", "Changed By"};
  for(int i=0; i<cNames.length; i++){columnNames.add(new String(cNames[i]));}
 }


/**
* This method actually selects data from the StockHistory DB table
* @param recordRef - the Product_ID
*/
 protected void downloadTheData(String recordRef)
 {
  String dbName = Utils.dbName;
  // Quotes in the product id are doubled so the id stays inside the literal; for example, O'Neil
  // becomes O''Neil.
  String query = "SELECT h.*  FROM "+
   "StockHistory h WHERE h.Product_ID='"+escapeQuotes(recordRef)+"' ";
  UseDB.getInstance(dbName);
  UseDB.selectSet(query, dtaList);
 }

 /**
  * Doubles the single quotes so the text stays inside an SQL literal
  * @param value String - the text
  * @return the text with doubled quotes, or null if none given
  */
 private static String escapeQuotes(String value)
 {
  // Each single quote becomes two: a'b gives a''b. A null argument comes back as null, and string
  // concatenation turns it into the text null inside the quotes.
  return value == null ? null : value.replace("'", "''");
 }
 
 /**
  * Updates a record.
  * Tries to generate simple date if none supplied.
  * Only updates QUANTITY_CHANGED and CHANGE_DATE fields
  * and does nothing if the quantity is zero.
  * 
  * @param productId  String - the Product_ID
  * @param reference String - the Reference
  * @param quantity String - the QUANTITY_CHANGED
  * @param dateS String - the date
  */
 public static void updateTheRecord(String productId, String reference, 
   String quantity, String dateS)
 {
  String dbName = Utils.dbName;
  String curDate = Utils.simpleDateFormat.format(new Date());
  // The current date is used unless a non-empty date string is given.
  if(dateS != null && dateS.length()>0)curDate = dateS;
  double quantityD = NumberUtils.stringToMoney(quantity);
  // Any quantity that NumberUtils.stringToMoney reads as 0 leaves the row untouched.
  if(quantityD == 0) return;
  // The stored quantity is the caller's text, not the parsed number. Only QUANTITY_CHANGED and
  // CHANGE_DATE change, on rows matching both reference and product id.
  String query = "UPDATE StockHistory SET "+
          "  QUANTITY_CHANGED='"+escapeQuotes(quantity)+"', "+
          " CHANGE_DATE='"+escapeQuotes(curDate)+"' WHERE REFERENCE='"+escapeQuotes(reference)+"' "+
          " AND PRODUCT_ID='"+escapeQuotes(productId)+"' ";
  UseDB.getInstance(dbName);
  UseDB.updateUnique(query, null);
 }

 /**
  * Select the current record 
  * 
  * @param reference String - history reference
  * @param productId String - the product Id
  * @return the reference, product id and quantity, or null if not found
  */
 public static Hashtable<String,String> selectTheRecord(String reference, String productId)
 {
  // Every key starts as an empty string. If PRODUCT_ID is still empty after the select, no row was
  // found.
  Hashtable<String,String> data = new Hashtable<String,String>();
  data.put("PRODUCT_ID", new String());
  data.put("CHANGE_DATE", new String());
  data.put("CHANGE_TYPE", new String());
  data.put("REFERENCE", new String());
  data.put("LOCATION", new String());
  data.put("QUANTITY_CHANGED", new String());
  data.put("COMMENTS", new String());
  data.put("CHANGED_BY", new String());
  String query = "SELECT * FROM StockHistory WHERE REFERENCE='"+escapeQuotes(reference)+"' "+
   " AND PRODUCT_ID='"+escapeQuotes(productId)+"' ";
  UseDB.getInstance();
  UseDB.selectUnique(query, data);
  String prodId = data.get("PRODUCT_ID");
  String quant = data.get("QUANTITY_CHANGED");
  // A Hashtable cannot hold null values, so a null here only means the key is absent.
  if(prodId == null || prodId.length() == 0 )return null;
  Hashtable<String,String> out = new Hashtable<String,String>();
  // REFERENCE is the argument that was passed in, not the value read back. Only these three keys
  // are returned.
  out.put("REFERENCE", reference);
  out.put("PRODUCT_ID", prodId);
  out.put("QUANTITY_CHANGED", quant);
  return out;
 }

 
 /**
  * Deletes a record
  * @param productId String - the Product_ID
  * @param reference String - the Reference
  */
 public static void deleteTheRecord(String productId, String reference)
 {
  // Removes only the rows matching both the reference and the product id.
  String query = "DELETE FROM StockHistory   WHERE REFERENCE='"+escapeQuotes(reference)+"' "+
          " AND PRODUCT_ID='"+escapeQuotes(productId)+"' ";
  UseDB.getInstance();
  UseDB.updateUnique(query, null);
 }
 
 /**
  * Deletes all records for a given product
  * @param productId String - the Product_ID
  */
 public static void deleteTheRecord(String productId)
 {
  // Removes the whole history of the product, whatever the reference.
  String query = "DELETE FROM StockHistory   WHERE  PRODUCT_ID='"+escapeQuotes(productId)+"' ";
  UseDB.getInstance();
  UseDB.updateUnique(query, null);
 }

 /**
  * Inserts a new record.
  * Tries to generate simple date if none supplied.
  * Nothing is inserted if the quantity is zero.
  * 
  * @param recordId  String - the Id
  * @param changeType String - the Change Type
  * @param reference  String - the Reference
  * @param dateS  String - the Date
  * @param  quantity String - the quantity
  * @param  comment String - the comment
  * @param changedBy String - the changedBY
  * @param location String - the location
  */
 public static void insertTheRecord(String recordId,  String changeType, String reference, 
   String dateS, String quantity, String comment, String changedBy, String location)
 {
  String dbName = Utils.dbName;
  String curDate = Utils.simpleDateFormat.format(new Date());
  if(dateS != null && dateS.length()>0)curDate = dateS;
  double quantityD = NumberUtils.stringToMoney(quantity);
  // A quantity read as 0 inserts nothing. Dates follow the same rule as updateTheRecord.
  if(quantityD == 0) return;
  // There is no column list, so the values must follow the table's column order: product id, date,
  // type, reference, location, quantity, comment, changed by.
  String query = "INSERT INTO StockHistory VALUES ( "+
  "'"+escapeQuotes(recordId)+"', "+
  "'"+escapeQuotes(curDate)+"', "+ 
  "'"+escapeQuotes(changeType)+"', "+ 
  "'"+escapeQuotes(reference)+"', "+ 
  "'"+escapeQuotes(location)+"', "+ 
  "'"+escapeQuotes(quantity)+"', "+
  "'"+escapeQuotes(comment)+"', "+ 
  "'"+escapeQuotes(changedBy)+"'  )";
  UseDB.getInstance(dbName);
  UseDB.updateUnique(query, null);
}

/**
* overloaded from super, counting rows in the internal list, 
* we have Change_Date as "Date" field in the StockHistory table 
* @return the row count
*/
public  int getRowCount() 
 {
  // The row count is the length of the Change_Date column. Before any data is loaded the column is
  // absent, so the count is 0.
  Vector data = dtaList.get("Change_Date");
  if(data == null) return 0;
  return data.size();
 }

 /**
  * overloaded from super, searching for the ID through the whole list,
  * and we have Change_Date as "Date" field in the StockHistory table
  * @param id String - the search id
  */
 public int findTheDataRow(String id)
 {
  // This needs the Change_Date column in dtaList. The id is compared with Change_Date values, not
  // with a record key.
  Vector data = dtaList.get("Change_Date");
  int row = -1;
  for(row = 0; row < data.size(); row++)if(id == null ? data.elementAt(row) == null : id.equals(data.elementAt(row))) break;
  // The loop only reaches data.size() when no row matched, so -1 means not found. Otherwise the
  // first match wins.
  if(row == data.size())row = -1;
  return row;
 }
}
