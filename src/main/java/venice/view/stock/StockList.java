package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

/**
 * Implements list of Stock Items.
 */
public class StockList extends TheList  
{
 protected String Location = new String();

 /**
  * the details window of the selected item
  */
 StockDetails details;
 
 /**
  * should be only used by the parent class.
  * @param desktop JDesktopPane - normalyl the main APP desktop
  */
 public StockList(String name, JDesktopPane desktop)
 {
  super(name,desktop);
 }
 /**
  * A constructor for setting not only desktop but also main Pane
  */
 public StockList(String name, JDesktopPane desktop, MainPane mainPane)
 {
  super(name,desktop);
  // The super constructor runs before mainPane is assigned.
  this.mainPane = mainPane;
 }

/**
 * Standard constructor that dynamically
 * inserts the List into the parent Details Panel
 * @param desktop JDesktopPane - normalyl the main APP desktop
 * @param details JParentPanel - the parent Panel
 */
public StockList(String name, JDesktopPane desktop, JParentPanel details)
{
 super(name,desktop,details);
}

public StockList(String name, JDesktopPane desktop, JParentPanel details,
	String sql)
{
 super(name,desktop, details, sql);
}

 /**
  * A constructor that allows initial data
  * to be some custom SQL statement
  * @param desktop JDesktopPane
  * @param sql String 
  */
 public StockList(String name, JDesktopPane desktop,String sql)
 {
  super(name,desktop, sql);
 }
 
 /**
  * The method that specifically executes a command
  * in this class
  * @param in String
  */
 protected void runChildCommand(String in)
 {
  // Commands go to the parent details panel, tagged as coming from "stockList".
  super.details.runChildCommand(in,"stockList");
 }
 
 /**
  * A new method to create table that allows us to
  * rewrite the update method.
  * @return ATable - the table
  */
 public ATable createTable()
 {
  RenderedTable out = new RenderedTable(sorter)
    {
     /**
      * method overriden to create colored renderers
      */
     public void updateRenderers()
     {
      Color color = new Color(210, 210, 180);
      Color fcolor = new Color(0,0,155);
      TableColumnModel colModel = getColumnModel();
      // The last column is left out and keeps its own renderer. setValueAt treats that column as
      // the line selection.
      for(int i=0;i<colModel.getColumnCount()-1;i++)
      {
       TableColumn column = colModel.getColumn(i);
       column.setCellRenderer(new LineCellRenderer(fcolor, color,3));
      }
     }
     /**
      * Setting a value in the last column
      * means that we are dealing with line selection,
      * in which case we simply clear the selection
      * @param value Object - thevalue
      * @param row int
      * @param column int
      */
     public void setValueAt(Object value, int row, int column)
     {
      TableColumnModel colModel = getColumnModel();
      int count = colModel.getColumnCount()-1;
      // A write to the last column clears the table selection before the value is stored.
      if(column == count)
      {
       ListSelectionModel lsm = getSelectionModel();
       lsm.clearSelection();
      }
      super.setValueAt(value,row,column);
     }
    };
  return out;
 }
 
 /**
  * We insert here the Inventory title
  * in addition to the standard functionality
  * The field informing about the value of inventory should be 
  * established here too
  */
 protected void setupBottomMargin()
 {
  bottomMargin.setBackground(new Color(40,40,50));
  bottomMargin.setForeground(Color.white);
  String titleS = PropNames.getS("bt_inventory_list_caption");
  JLabel captionL = new JLabel("    "+titleS+"    ");
  captionL.setForeground(Color.white);
  bottomMargin.add(captionL, BorderLayout.CENTER);
  JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  dummyPanel.setBackground(new Color(30,30,50));
  setGrossField(dummyPanel);
  dummyPanel.add(grossPanel);
  dummyPanel.add(new JLabel("   "));
  JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this))); 
  // Minimum and preferred size are both 50x30, so the layout keeps that space for the logo.
  logo.setMinimumSize(new Dimension(50, 30)); 
  logo.setPreferredSize(new Dimension(50, 30)); 
  dummyPanel.add(logo);
  dummyPanel.add(new JLabel(" "));
  bottomMargin.add(dummyPanel, BorderLayout.EAST);
 }

/**
* Opens the form mapping the table attributes, with the fields
* to omit, the default fields and the fields that can be shown.
*/
protected void tableSetup()
{
 // These two fields are never offered in the attribute form.
 String[] omitedFieldsS = { "PRODUCT_ID", "COST_TAX_INCLUSIVE"};
 Vector<String> omitedFields = new Vector<String>();
 for(String entry: omitedFieldsS){omitedFields.add(entry);}
 Vector<String> defaultFields = new Vector<String>();
 Vector<String> fields = (Vector<String>) theTableModel.getColumnNames();
 // The current column names, upper-cased, are passed as the default fields.
 for(String entry: fields){entry = entry.toUpperCase();defaultFields.add(entry);}
 Vector<String> inV = ConfigureAttr.getTableAttrsLang("CatProduct");
 String valS = "UOM";
 valS = ConfigureAttr.translateCaptionFromEnglish(valS);
 inV.add(valS);
 // The stock fields UOM, QUANTITY_TOTAL and QUANTITY_MIN are added, translated, to the CatProduct
 // attributes. Duplicates are removed afterwards because a translated caption may already be in
 // the list.
 valS = "QUANTITY_TOTAL";
 valS = ConfigureAttr.translateCaptionFromEnglish(valS);
 inV.add(valS);
 valS = "QUANTITY_MIN";
 valS = ConfigureAttr.translateCaptionFromEnglish(valS);
 inV.add(valS);
 inV = NumberUtils.removeDuplicates(inV);
 MapTableAttrsForm form = new MapTableAttrsForm(this, "CatProduct", inV, omitedFields, defaultFields,null);
 desktop.add(form, MainPane.TOOLLAYER);
 form.setVisible(true);
}

/**
 * This function could be overriden to return the attribute list
 * for the list of lines we actually downloaded.
 * Since we cannot have headers in the list table itself, we should
 * use API to rebuild these from the downloaded caption names
 * INPORTANT: NEEDS TO BE THE SAME LENGTH AS COLUMN NAMES vector
 * @return Vector<String>
 */
@SuppressWarnings("unchecked")
public Vector<String> getTableCaptions()
{
 String tablename = sorter.getTheTableModel().getsTableName();
 Vector<String> captionV = sorter.getTheTableModel().getcNamesV();

 // With no table name there are no captions, and null is returned.
 if(tablename == null || tablename.length()==0) return null;
 Vector<String> captions = new Vector<String>();
 Vector<String> attr = new Vector<String>();

 Vector<String> colName = sorter.getTheTableModel().getColumnNames();
 Vector<String> colNameS = new Vector<String>();
 for(String name: colName)
 {
  // Spaces become underscores so the names can match attribute names: "Product Name" gives
  // "Product_Name".
  name = name.replaceAll(" ","_");
  colNameS.add(name);
 }
 Hashtable<String,Vector<String>> data;
 // When the model has its own column name list, both the columns and their captions come from it.
 // Otherwise every attribute of the table is read.
 if(captionV != null)
 {
  colNameS.clear();
  data = new Hashtable<String,Vector<String>>();
  Vector<String> attrV = new Vector<String>();
  Vector<String> captionsV = new Vector<String>();
  String attrS;
  for(String attrname: captionV)
  {
   attrS = ConfigureAttr.selectAttributeC(attrname);
   attrV.add(attrname);
   colNameS.add(attrname);
   captionsV.add(attrS);
  }
  data.put("AttrName",attrV);
  data.put("AttrCaption",captionsV);
 }
 else data = ConfigureAttr.selectAttributes(tablename);
 // captions and attr are parallel: the caption at index i belongs to the attribute at index i.
 captions = data.get("AttrCaption");
 attr = data.get("AttrName");
 Vector<String> out = new Vector<String>();
 // Exactly one caption is added per column, keeping the result the same length as the column
 // names.
 for(String name: colNameS)
 {
  boolean found = false;
  for(int i=0; i < attr.size();i++)
  {
   if(name.equals(attr.get(i))){out.add(captions.get(i));found=true;break;}
  }
  if(!found)
  {
   // Unmatched names get their spaces back: "Product_Name" gives "Product Name".
   name = name.replaceAll("_"," ");
   out.add(name);
  }
 }
 return out;
}

/**
 * An additional method in addition to the super
 * to reset the attributes for the table
 * also changes the attributes in the list so that next
 * refresh works
 * @param attrs Vector<String>
 */
public void resetTableAttrs(Vector<String> attrs)
{
 Vector<String> vals = new Vector<String>();
 for(String entry: attrs){vals.add(entry);}
 String[] valsS = new String[0];
 valsS = vals.toArray(valsS);
 // cNames is static, so every StockTableModel takes the new columns. The refresh makes the list
 // show them at once.
 StockTableModel.cNames = valsS;
 refreshTheList();
}
 
 /**
  * sorter needs to asssigned in the init method
  * since init uses object creation, to allow 
  * usage of different classes/prperties
  * this is why seting up sorter has been separated out
  */
 protected void setupSorter()
 {
  // An empty refreshSql builds the default model. Otherwise the model is built from the stored
  // query.
  if(refreshSql.length()==0)theTableModel = new StockTableModel();
  else theTableModel = new StockTableModel(refreshSql);
  sorter = new TableSorter(theTableModel);
 }

 
 /**
  * Creates the details window for the selected row,
  * disposing the previous one
  * @param selectedRow int
  * @return TheDetails
  */
 protected TheDetails getTheDetails(int selectedRow)
 {
  // Column 0 of the sorted row holds the product id. Disposing the previous details keeps one
  // details window open at a time.
  recordId = new String((String)sorter.getValueAt(selectedRow,0));
  if(details!= null) details.dispose();
  details = new StockDetails(null, this);
  return details;
 }
 
 /**
  * Main body of the common delete Method
  */
 protected void deleteTheRecord()
 {
  // Dependent rows are removed from every related table before super deletes the item itself.
  // CatProduct is keyed by Product_Number, not Product_ID.
  recordId = new String((String)sorter.getValueAt(selectedRow,0));
  ConfigureAttr.deleteFromDB("StockItem","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("StockCategory","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("StockOrderRef","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("StockHistory","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("StockNotes","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("StockUniqueNumber","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("StockItemKit","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("StockSupplier","Product_ID",recordId);
  ConfigureAttr.deleteFromDB("CatProduct","Product_Number",recordId);
  ConfigureAttr.deleteFromDB("OrganizerSimpleNote",null,
   " PLANNERENTRY_ID='"+recordId.replace("'","''")+"' AND Type_='Inventory'");
  super.deleteTheRecord();
 }
 
 /**
  * Method that deletes a record by parameter rather than
  * by selection.
  * @param recordId String - record ID
  */
 protected void deleteTheRecord(String recordId)
 {
	  // Same deletions as the selection-based method, in the same order, for the given id.
	  ConfigureAttr.deleteFromDB("StockItem","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("StockCategory","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("StockOrderRef","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("StockHistory","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("StockNotes","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("StockUniqueNumber","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("StockItemKit","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("StockSupplier","Product_ID",recordId);
	  ConfigureAttr.deleteFromDB("CatProduct","Product_Number",recordId);
	  ConfigureAttr.deleteFromDB("OrganizerSimpleNote",null,
	   " PLANNERENTRY_ID='"+recordId.replace("'","''")+"' AND Type_='Inventory'");
	  super.deleteTheRecord(recordId);
 }

 /**
  * Refreshes the list with the given condition,
  * or with product names starting with A if none is given
  * @param sql - String
  */
 public void refreshTheList(String sql)
 {
  String query = new String();
  query = "SELECT p.*, c.* FROM StockItem p, CatProduct c " +
   " WHERE p.Product_ID = c.Product_Number "+
   " ";
  // An empty condition lists products whose name starts with A. Any condition is joined to the
  // StockItem and CatProduct join with AND.
  if(sql == null || sql.length()==0)sql = " UPPER(c.Product_Name) LIKE 'A%' ";
  query = query +" AND "+ sql;
  refreshSql = query;
  super.refreshTheList();
 }

 public void refreshTheListFull(String sql)
 {
	 // The argument is used as the whole query, with no join added.
	 refreshSql = sql;
	  super.refreshTheList();
	 }

 public void refreshTheList0(String sql)
 {
  String query = new String();
  query = "SELECT p.*, c.* FROM StockItem p, CatProduct c " +
   " WHERE p.Product_ID = c.Product_Number "+
   " ";
  // Loads every StockItem row that has a matching CatProduct row, with no further filter.
  refreshSql = query;
  super.refreshTheList();
 }

  public void refreshTheList(String let, String sql)
 {
  String query = new String();
  // let is a name prefix: "B" gives LIKE 'B%'. An extra condition is joined with AND.
  query = "SELECT p.*, c.* FROM StockItem p, CatProduct c  WHERE p.Product_ID = c.Product_Number  "+
   "AND UPPER(c.Product_Name) LIKE '"+let+"%' "; 
  if(sql != null && sql.length()>0)query = query +" AND "+ sql;
  refreshSql = query;
  super.refreshTheList();
 }

 /**
  * @param sql - String 
  */
 public void refreshTheListA(String sql)
 {
  // The argument is used as the whole query, as in refreshTheListFull.
  refreshSql = sql;
  super.refreshTheList();
 }
 
}
