/*
 * Table model that keeps each column's cells as a Vector in a Hashtable keyed by the column
 * caption with spaces turned into underscores, so row n is the n-th element of every Vector.
 * Construction first builds the empty columns with init, then either loads rows through the
 * overridable fillTheData hooks or, when there is no parent id, appends one blank row whose id
 * cell holds NEW_ITEM_LABEL. The add, replace and remove helpers work on every column at once to
 * keep the Vectors aligned, and getDtaList hands out the data with that blank row dropped. Row
 * count and row lookup return 0 here, and the fill hooks do nothing.
 */
package venice.view;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.Utils;

public class editTableModel extends AbstractTableModel {

  protected Vector<String> columnNames = new Vector<String>();

  protected String recordId;

  /**
   * Maps a column key to its cell Vector; keys are captions with ' ' replaced by '_', so a caption
   * "Unit Price" is stored under "Unit_Price".
   */
  public Hashtable<String , Vector<String>> dtaList;

  protected String[] cNames;

  protected String tableName;

  protected String idName;
  protected String parentId;
  protected String parentIdName;
  /**
   * Five spaces; marks the id cell of the blank row added by addEmptyLine so that getDtaList can
   * find it and leave it out.
   */
  public static final String NEW_ITEM_LABEL = "     ";

  /**
   * init must run before downloadTheData, because the loaders write into the column Vectors that
   * init creates.
   */
  public editTableModel(String parentId, String parentIdName, String tableName,
                        String idName, String[] cNames, String[] DBHeaderID) {
    this.parentId=parentId;
    this.parentIdName=parentIdName;
    this.tableName=tableName;
    this.idName=idName;
    this.cNames=cNames;
    init();
    downloadTheData();
  }
  /**
   * Same as the constructor above, except that a non-null prepopulated order goes to
   * fillTheData(Order) instead of loading by parent id.
   */
  public editTableModel(String parentId, String parentIdName, String tableName,
                        String idName, String[] cNames, String[] DBHeaderID,
                        Order prepopulated) {
    this.parentId=parentId;
    this.parentIdName=parentIdName;
    this.tableName=tableName;
    this.idName=idName;
    this.cNames=cNames;
    init();
    downloadTheData(prepopulated);
  }
  /**
   * Returns dtaList itself when there is no id column or no placeholder row; otherwise it returns
   * a new Hashtable in which the first placeholder row is removed from every column.
   */
  public Hashtable<String, Vector<String>> getDtaList() {
    // Looked up by idName as given, without the space-to-underscore conversion used for the other
    // keys.
    Vector idItems=(Vector)dtaList.get(idName);
    int removeIndex=-1;
    if (idItems==null)
      return dtaList;
    for (int i=0; i<idItems.size(); i++) {
      String val=(String)idItems.elementAt(i);
      if (val.equals(NEW_ITEM_LABEL)) {
        removeIndex=i;
        break;
      }
    }
    if (removeIndex!=-1) {
      Hashtable out=new Hashtable();
      Vector keys=new Vector(dtaList.keySet());
      for (int i=0; i<keys.size(); i++) {
        Vector item=new Vector();
        Vector oldData=(Vector)dtaList.get(keys.elementAt(i));
        // The copy length comes from getRowCount(), not from each Vector's size, and a column
        // shorter than that is padded with "". Example: with 3 rows and the placeholder at index
        // 2, each copied column holds rows 0 and 1.
        for (int k=0; k<this.getRowCount(); k++) {
          if (k!=removeIndex) {
            if (oldData.size()<=k) {
              item.add("");
            } else {
              item.add(oldData.elementAt(k));
            }
          }
        }
        out.put(keys.elementAt(i), item);
      }
      return out;
    }
    return dtaList;
  }
  public void setDtaList(Hashtable dtaList) {
    this.dtaList=dtaList;
  }
  protected void setupColumnNames() {
   for (int i=0; i<cNames.length; i++) {
     columnNames.add(new String(cNames[i]));
    }
  }
  /**
   * Selects all values of one column from the table
   * @param idName - name of the fied
   * @param tableName - table name
   * @return Vector
   */
  public Vector seletKeyValues(String idName, String tableName) {
    // The column and table names are concatenated into the SQL as given; selectSet collects the
    // result into data.
    String query=" SELECT "+idName+" FROM "+tableName;
    Vector data=new Vector();
    venice.db.UseDB.getInstance(venice.utils.Utils.dbName);
    venice.db.UseDB.selectSet( query, data);
    return data;
  }
  public void fillDataRow(String id, int row) {
  }
  public void fillDataRow(String id, int row, boolean external) {
  }
  public void fillDataRow(String id, String defaultS, int row) {
  }

  public void fillDataRowA(String id, int row, double amount) {
  }

  /**
   * Empty hooks; downloadTheData calls them, so nothing is loaded from the database unless a
   * subclass overrides them.
   */
  public void fillTheData() {
  }
  public void fillTheData(Order order) {
  }
  protected void init() {
    setupColumnNames();
    // Sized to the column count; each column gets an empty Vector before any row is added.
    dtaList=new Hashtable(columnNames.size());
    initDataSet(columnNames, dtaList);
  }
  protected void initDataSet(Vector str, Hashtable values) {
    for (int i=0; i<str.size(); i++) {
      String strV=( (String)str.elementAt(i)).replace(' ', '_');
      values.put(strV, new Vector());
    }
  }

  protected void downloadTheData() {
   // Without a parent record there is nothing to load, so a single blank row is shown for entry.
   if (parentId!=null)
      fillTheData();
    else
      addEmptyLine();
  }
  protected void downloadTheData(Order prepopulated) {
    if (prepopulated==null)
      downloadTheData();
    else
      fillTheData(prepopulated);
  }

  /**
   * Appends one cell to each column listed in cNames: NEW_ITEM_LABEL in the id column and ""
   * elsewhere. The comparison with idName uses the caption before underscores are substituted, and
   * a caption with no matching key leaves data null and throws.
   */
  public void addEmptyLine() {
    Enumeration keys=dtaList.keys();
    for (int i=0; i<cNames.length; i++) {
      String name= cNames[i];
      Vector data=(Vector)dtaList.get(name.replace(' ', '_'));
      if (name.equals(idName)) {
        data.add(NEW_ITEM_LABEL);
      } else {
        data.add("");
      }
    }
  }
  /**
   *
   * @param theData - hash table with the record data
   */
  protected void addTheLine(Hashtable theData) {
    Enumeration keys=dtaList.keys();
    while (keys.hasMoreElements()) {
      String name=(String)keys.nextElement();
      Vector data=(Vector)dtaList.get(name);
      int size=data.size();
      if (size>0)
        data.removeElementAt(size-1);
      Vector dataV=(Vector)theData.get(name);
      if (dataV!=null && dataV.size()!=0) {
        data.add(dataV.elementAt(0));
      } else {
        data.add("");
      }
    }
  }
  /**
   * Like addTheLine, but when the column named defaultKeyS has no value in theData, defaultS is
   * used. A null dataV is replaced by a new Vector, while an existing empty Vector from theData
   * gets defaultS appended to it.
   */
  protected void addTheLine(Hashtable theData, String defaultKeyS,
                            String defaultS) {
    Enumeration keys=dtaList.keys();
    while (keys.hasMoreElements()) {
      String name=(String)keys.nextElement();
      Vector data=(Vector)dtaList.get(name);
      int size=data.size();
      if (size>0)
        data.removeElementAt(size-1);
      Vector dataV=(Vector)theData.get(name);
      if ((defaultKeyS!=null && name.equals(defaultKeyS)) &&
          ((dataV==null||dataV.size()==0)&&defaultS!=null)) {
         if (dataV==null)
           dataV=new Vector();
         dataV.add(defaultS);
      }

      if (dataV!=null && dataV.size()!=0) {
        data.add(dataV.elementAt(0));
      } else {
        data.add("");
      }
    }
  }
  /**
   * Replaces the given row of each column with the first value from theData, or with "". A row of
   * -1 means no selection and does nothing. If a column is too short for row, the removal throws
   * inside the try; the exception is caught, so that column keeps its cells while the other
   * columns are updated.
   */
  protected void replaceTheLine(Hashtable theData, int row) {
    if (row==-1)
      return;
    Enumeration keys=dtaList.keys();
    while (keys.hasMoreElements()) {
      String name=(String)keys.nextElement();
      Vector data=(Vector)dtaList.get(name);
      int size=data.size();
      try {
        data.removeElementAt(row);
        Vector dataV=(Vector)theData.get(name);
        if (dataV!=null && dataV.size()!=0) {
          data.add(row, dataV.elementAt(0));
        } else {
          data.add(row, "");
        }
      } catch (Exception e) {}
     }
  }
  /**
   * removes a property from the list
   * @param row int
   */
  protected void removeTheLine(int row) {
   if (row==-1)
     return;
   Enumeration keys=dtaList.keys();
   for (int i=0; i<cNames.length; i++) {
     String name= cNames[i].replace(' ', '_');
     Vector data=(Vector)dtaList.get(name);
     data.removeElementAt(row);
     dtaList.put(name, data);
    }
  }

  /**
   * Download data based on the query
   * @param query - query to download the data
   */
  protected void downloadTheData(String query) {
    // selectSet writes its results straight into dtaList, so the query's columns should match the
    // existing column keys.
    venice.db.UseDB.getInstance(venice.utils.Utils.dbName);
    venice.db.UseDB.selectSet(query, dtaList);
  }
  /**
   * Number of columns in the list
   * @return int
   */
  public int getColumnCount() {
    return columnNames.size();
  }
  /**
   * Numebr of rows in the table
   * @return int
   */
  public int getRowCount() {
    return 0;
  }
  /**
   * Name of the column based on the col index
   * @param col int
   * @return String
   */
  public String getColumnName(int col) {
    return (String)columnNames.elementAt(col);
  }
  /**
   * Value at the row and col
   * @param row int
   * @param col int
   * @return Object
   */
  public Object getValueAt(int row, int col) {
    // The column index is mapped to its key through columnNames; a row past the end of that column
    // returns null instead of throwing.
    String strV=( (String)columnNames.elementAt(col)).replace(' ', '_');
    Vector data=(Vector)dtaList.get(strV);
    if (data!=null && data.size()>row)
      return data.elementAt(row);
    return null;
  }
  /**
   * All columns are editable
   * @param row int
   * @param col int
   * @return boolean
   */
  public boolean isCellEditable(int row, int col) {
    return true;
  }
  /**
   * Returns correct class for the cell
   * @param c int
   * @return Class
   */
  public Class getColumnClass(int c) {
    // The type is taken from the row 0 value, and a column whose first cell is null reports
    // String.
    if (this.getValueAt(0, c) == null) {
      try {
        return Class.forName("java.lang.String");
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return getValueAt(0, c).getClass();
  }
  /**
   * Sets the value at the row and col
   * @param value Object object which stores each data element
   * @param row int
   * @param col int
   */
  public void setValueAt(Object value, int row, int col) {
    String strV=( (String)columnNames.elementAt(col)).replace(' ', '_');
    Vector data=(Vector)dtaList.get(strV);
    // Vector.set requires the row to exist already, so setting past the end throws; rows must
    // first be added with addEmptyLine or addTheLine.
    data.set(row, value);
  }
  /**
   * Find the row the data
   * @param str - id of the row on which data should be found
   * @return int
   */
  public int findTheDataRow(String str) {
   return 0;
  }
  public Hashtable getData() {
    return dtaList;
  }

  public String[] getcNames() {
    return cNames;
  }

  public void setcNames(String[] cNames) {
    this.cNames = cNames;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }
}
