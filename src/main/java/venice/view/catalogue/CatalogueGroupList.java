package venice.view.catalogue;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;

/**
 * List form for CatalogueGropup
 */
public class CatalogueGroupList extends TheList {
   /**
    * Constructor
    * @param desktop javax.swing.JDesktopPane
    * @param name String
    */
   public CatalogueGroupList(String name, JDesktopPane desktop) {
      super(name, desktop);
   }
   public CatalogueGroupList(String name, JDesktopPane desktop, JParentPanel details){
      super(name, desktop, details);
   }
   public CatalogueGroupList(String name, JDesktopPane desktop, JParentPanel details, String sql){
      super(name, desktop, details, sql);
   }

   /**
    * Override method to set additional title in the bottom margin
    */
   protected void setupBottomMargin() {
      bottomMargin.setBackground(new Color(30, 30, 50));
      bottomMargin.setForeground(Color.white);
      
      String titleS = PropNames.getS("bt_catalogue_prodect_group");
      JLabel caption = new JLabel("    " + titleS + "   ");
      caption.setForeground(Color.white);
      bottomMargin.add(caption, java.awt.BorderLayout.CENTER);
      javax.swing.JLabel logo = new JLabel (new ImageIcon(Utils.getImage("ci.gif", this)));
      logo.setMinimumSize(new Dimension (50, 30));
      logo.setPreferredSize(new Dimension (50, 30));
      bottomMargin.add(logo, java.awt.BorderLayout.EAST);
   }
   /**
    * Creates the details form for the selected row
    * @param selectedRow int
    * @return TheDetails
    */
   protected TheDetails getTheDetails(int selectedRow){
      // recordId must be set before the constructor runs, because CatalogueGroupDetails reads it
      // during construction.
      recordId = new String ((String)sorter.getValueAt(selectedRow,0));
      return new CatalogueGroupDetails (null, this);
   }
   public String getRecordID(int selectedRow){
      String ret=null;
      // Columns 0 to 2 are joined with '#', and '#' also follows the last one. For example "G1",
      // "V7" and "Tools" give "G1#V7#Tools#".
      ret = (String)sorter.getValueAt(selectedRow,0)+
         "#" + (String)sorter.getValueAt(selectedRow,1) +
         "#" + (String)sorter.getValueAt(selectedRow,2) + "#";
      return ret;
   }

   protected TheList getTheList(int selectedRow){
      // Column 0 is used as the group id here, as in getTheDetails and deleteTheRecord.
      String recordId = (String)sorter.getValueAt(selectedRow, 0);
      String sql = "SELECT p.Product_Number, p.Bar_Code,   p.Product_Name "+
      " FROM CatProduct p "+
      " WHERE p.Product_Group='"+quoteSql(recordId)+"'";
      return new catalogueList("",desktop, sql);
   }

   /**
    * Doubles single quotes so the value can be used inside an SQL string literal
    * @param value String
    * @return String
    */
   private static String quoteSql(String value) {
      return value == null ? null : value.replace("'", "''");
   }


   /**
    * Initializes the sorter
    */
   protected void setupSorter(){
      sorter = new TableSorter(refreshSql.length()>0 ? new catalogueGroupTableModel(refreshSql, true) : new catalogueGroupTableModel());
   }

   public void refreshTheList (String sql) {
      // The groups stand as p under the names searchCatalogue's fields look up.
      String query = "SELECT * FROM (SELECT g.*, Product_Group AS Product_Number, Product_Group AS Product_Name,"
         + " Vendor_ID AS Bar_Code FROM CatProductGroup g) p ";
      // sql is a condition, with or without WHERE. When it is null or empty, every group is listed.
      if (sql!=null && sql.length()>0)
         query+=sql.trim().toUpperCase().startsWith("WHERE") ? sql : " WHERE "+sql;
      // setupSorter builds the model of this query in the base refresh.
      refreshSql = query;
      super.refreshTheList ();
   }
   
   protected void deleteTheRecord (){
      recordId = new String ((String)sorter.getValueAt(selectedRow,0));
      ConfigureAttr.deleteFromDB ("CatProductGroup", "Product_Group", recordId);
      ConfigureAttr.deleteFromDB ("CatCatalogueGroupX", "Product_Group", recordId);
      ConfigureAttr.deleteFromDB ("CatProductGroupX", "Product_Group", recordId);
      super.deleteTheRecord ();
   }

   /**
    * This cache is shared by all instances and loaded only once. The empty entry added at the end
    * gives pickers a blank choice and also keeps size() above zero, so later calls return early.
    */
   public static Vector groupList = new Vector ();
   public static void fillGroupList (){
      // After the first load, new or deleted groups are not reflected until groupList is cleared.
      if (groupList.size()>0)
         return;
      String query = "SELECT Product_Group FROM CatProductGroup ";
      UseDB.getInstance(Utils.dbName);
      UseDB.selectSet (query, groupList);     
      groupList.add ("");

   }
}
