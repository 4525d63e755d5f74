package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.SearchPane;
import venice.view.TableSorter;
import venice.view.TheList;
import venice.view.mainFrame;

/**
 * Implements list of Stock Items with a search pane.
 */
public class StockListSearch extends StockList  
{
 /** 
  * search pane
  */
 SearchPane searchPaneI;

 /**
  * should be only used by the parent class.
  * @param desktop JDesktopPane - normalyl the main APP desktop
  */
 public StockListSearch(String name, JDesktopPane desktop)
 {
  super(name,desktop);
 }


/**
 * Standard constructor that dynamically
 * inserts the List into the parent Details Panel
 * @param desktop JDesktopPane - normalyl the main APP desktop
 * @param details JParentPanel - the parent Panel
 */
public StockListSearch(String name, JDesktopPane desktop, JParentPanel details)
{
 super(name,desktop, details);
}

 /**
  * A constructor that allows initial data
  * to be some custom SQL statement
  * @param desktop JDesktopPane
  * @param sql String 
  */
 public StockListSearch(String name, JDesktopPane desktop,String sql)
 {
  super(name,desktop, sql);
 }
 
 /**
  * sorter needs to asssigned in the init method
  * since init uses object creation, to allow 
  * usage of different classes/prperties
  * this is why seting up sorter has been separated out
  */
 protected void setupSorter()
 {
  // Same rule as StockList, but with the search table model.
  if(refreshSql.length()==0)theTableModel = new StockSearchTableModel();
  else theTableModel = new StockSearchTableModel(refreshSql);
  sorter = new TableSorter(theTableModel);
 }


  /**
  * this function should setup all the UI
  * and possibly initial data. 
  * This should be done explicitly in the constructor
  * since we cannot be certain we can use abstract
  * field initialization inside the "parents",
  * since it leads to null values sometimes
  */
 protected void init(boolean useParam, int param)
 {
  mainPanel = new JPanel(new BorderLayout());
  bottomMargin = new JPanel(new BorderLayout());
  if(useParam)fillTheList(param);
  else fillTheList();
  // The bottom margin is built after the data is filled. pack runs last, so the size includes the
  // search pane added to the west.
  setupBottomMargin();
  mainPanel.add(bottomMargin,BorderLayout.SOUTH);
  setContentPane(mainPanel);
  setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
  searchPaneI = initSearchPane();
  mainPanel.add(searchPaneI,BorderLayout.WEST);
  pack();
 }
 
 
 
  
 /**
  * This method sets up the bottom margin with the list caption
  * and a "new item" button
  */
 protected void setupBottomMargin()
 {
  bottomMargin.setBackground(new Color(40,40,50));
  bottomMargin.setForeground(Color.white);
  JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
  dummy.setBackground(new Color(40,40,50));
  dummy.setForeground(Color.white);
  String listCaptionS = PropNames.getS("bt_inventory_list_caption");
  JLabel caption = new JLabel("    "+listCaptionS+"    ");
  caption.setForeground(Color.white);
  String titleS = PropNames.getS("bt_new_item");
  JButton newItem = new JButton(titleS);
  newItem.setBackground(new Color(40,40,50));
  newItem.setForeground(Color.white);
  newItem.addActionListener(new ActionListener(){
    // Opens a blank stock item form.
    public void actionPerformed(ActionEvent e) { openNewItem();  }} );
  caption.setForeground(Color.white);
  dummy.add(newItem);
  dummy.add(caption);
  bottomMargin.add(dummy, BorderLayout.CENTER);
  JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this))); 
  logo.setMinimumSize(new Dimension(50, 30)); 
  logo.setPreferredSize(new Dimension(50, 30)); 
  bottomMargin.add(logo,BorderLayout.EAST);
 }

 void openNewItem()
 {
  StockDetails doc = new StockDetails(null, this)
  {
   // Returning null means the new item form opens without a list frame.
   protected TheList initListFrame(String selection, JFieldBtPanelI parentA){return null;}
   protected void setupDesktopRecId(Object parent, String recId)
   {
    theParent = parent;
    // A null recId keeps the current recordId.
    if(recId != null)recordId = recId;
    desktop = desktop;
   }
   protected void SavePressed()
   {
    // The form closes itself once the save has run.
    super.SavePressed();
    dispose();
   }
  };
  desktop.add(doc, mainFrame.DOCLAYER);
  // The form opens at the top-left corner of the desktop, sized 800x500.
  doc.setLocation(0,0);
  doc.setSize(800,500);
  doc.setVisible(true);
 }

 /**
  * Setup search pane
  * @return SearchPane
  */
 SearchPane initSearchPane()
 {
  SearchPane searchPaneI = new SearchPane("", desktop, this)
  {
/**
* Actual setup of the panel, override in order
* to add more fields
*/
   protected void setupSearchPanel()
   {
    searchLabel.setText(PropNames.getS("bt_report_product_id"));
    searchLabel.setForeground(Color.white);
    searchLabel_1.setText(PropNames.getS("bt_report_product_name"));
    searchLabel_1.setForeground(Color.white);
    searchLabel_2.setText("Location");
    searchLabel_2.setForeground(Color.white);
    jPanel1a.add(searchLabel);
    jPanel1a.add(searchField);
    jPanel1a.add(searchLabel_1);
    jPanel1a.add(searchField_1);
   }
  /**
   * This method executes the search
   * @param e ActionEvent
   */
   protected void jButtonSearch_actionPerformed(ActionEvent e)
   {
    String sql = "";
    // Each non-empty field adds a prefix match, and the conditions are joined with AND. The *
    // character works as a wildcard.
    if(searchField.getText().length()>0)
    {
     // quotes are doubled so the text stays inside the SQL literal
     String idStr = searchField.getText().replace("'","''")+"%";
     // The trailing % is added before * is replaced, so "AB*X" becomes "AB%X%".
     idStr = idStr.replaceAll("\\*","%");
     sql = sql+" p.Product_ID LIKE '"+idStr+"'";
    }
    if(searchField_1.getText().length()>0)
    {
     // The text is upper-cased to match UPPER(c.Product_Name).
     String nameStr = searchField_1.getText().replace("'","''").toUpperCase()+"%";
     nameStr = nameStr.replaceAll("\\*","%");
     if(sql.length()>0)sql = sql+" AND ";
     sql = sql+" UPPER(c.Product_Name) LIKE '"+nameStr+"'";
    }
    if(searchField_2.getText().length()>0)
    {
     String locationStr = searchField_2.getText().replace("'","''").toUpperCase()+"%";
     locationStr = locationStr.replaceAll("\\*","%");
     if(sql.length()>0)sql = sql+" AND ";
     sql = sql+" UPPER(p.Location) LIKE '"+locationStr+"'";
    }
    // With every field empty, sql stays empty. StockList.refreshTheList(String) turns an empty
    // condition into the names-starting-with-A filter.
    list.refreshTheList(sql);
   }
 };
  return searchPaneI;
 }

}
