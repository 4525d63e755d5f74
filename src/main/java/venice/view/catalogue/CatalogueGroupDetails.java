/*
 * Shows and edits one product group in two tabs: a form of text fields for the group's columns,
 * and a panel listing its products. The constructor reads the record id from the opening list and
 * calls init, which builds the form, prepares dtaHProduct and loads the row into it. It then
 * copies that row into the fields by turning each English label into its column key. Save inserts
 * or updates the row, depending on whether the id already exists, then refreshes the parent and
 * closes. Delete removes the id from three tables. Fields are keyed by untranslated labels, so
 * lookups stay the same in any language.
 */
package venice.view.catalogue;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import venice.db.UseDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.mainFrame;
import venice.view.stock.StockDetails;
import venice.view.utils.ATextField;

/**
 * Details form for CatalogueGroup
 */

class CatalogueGroupDetails extends TheDetails {

   //-- Products panel
   protected Vector feildLVProduct = new Vector();
   
   /**
    * feildLHProduct maps each untranslated label, such as "Vendor ID", to its text field.
    * dtaHProduct holds the loaded row, which fillTheData reads under the label with spaces turned
    * into underscores, such as "Vendor_ID".
    */
   protected Hashtable feildLHProduct, dtaHProduct;
   JScrollPane product;
   CatalogueProdGroupDetailsP productList;
   
   protected String dbName = Utils.dbName;
   protected CatalogueGroupList theParent;

   /**
    * Constructor
    * @param f JFrame
    * @param parent the list this form was opened from
    */
   public CatalogueGroupDetails (javax.swing.JFrame f, Object parent) {
      super("Product Group", parent);

      // The cast requires the parent to be a CatalogueGroupList. Its recordId is set by
      // getTheDetails just before this form is built, so it names the selected row.
      theParent = (CatalogueGroupList) parent;
      recordId = theParent.recordId;
      init();
      // This must follow init, which creates both maps and downloads the row; before that both
      // maps are still null.
      fillTheData(feildLHProduct, dtaHProduct);
      // The product panel is kept because reportPressed reads its table model and dispose closes
      // its search form.
      productList = new CatalogueProdGroupDetailsP(recordId, this);

      String titleGroupS = PropNames.getS("bt_product_group_1");
      String titleS = PropNames.getS("bt_products");
     
      ((JTabbedPane)tabs).addTab(titleGroupS, null, product);
      ((JTabbedPane)tabs).addTab(titleS, null, productList);
   }

   /**
    * Doubles single quotes so the value can be used inside an SQL string literal
    * @param value String
    * @return String
    */
   private static String quoteSql(String value) {
      // For example, O'Neil becomes O''Neil. A null stays null, and string concatenation then
      // writes it as the word null.
      return value == null ? null : value.replace("'", "''");
   }

   /**
    * SQL to get the data
    * @param recordId String
    */
   protected void downloadTheData(String recordId) {
      String query;
      query = "SELECT * FROM CatProductGroup WHERE Product_Group='" + 
            quoteSql(recordId) + "'";
      UseDB.getInstance(dbName);
      UseDB.selectUnique(query, dtaHProduct);
   }
   
   public void deletePressed (){
      // Nothing is deleted unless the prompt is confirmed. The id is then removed from the group
      // table and from the two other tables keyed by Product_Group.
      if (!deleteRecordPrompt ()) return;
      ConfigureAttr.deleteFromDB ("CatProductGroup", "Product_Group", recordId);
      ConfigureAttr.deleteFromDB ("CatCatalogueGroupX", "Product_Group", recordId);
      ConfigureAttr.deleteFromDB ("CatProductGroupX", "Product_Group", recordId);
      if (theParent != null && theParent instanceof TheList)
         theParent.refreshTheList ();
      dispose ();
   }


   /**
    * init
    */
   protected void init() {
      String productGroupS = PropNames.getS("bt_product_group_1");
      String productGroupDecriptionS = PropNames.getS("bt_product_group_description");
      String vendorIdS = PropNames.getS("bt_report_venor_id");      
      //product group sub tab
      String[] productStr = {
                          productGroupS,
                          vendorIdS,
                          productGroupDecriptionS,
                         null};
      // Both arrays end in null because setupPanel stops at the first null. Entries pair by
      // position: the first array holds the translated text shown on screen, this one holds the
      // English keys.
      String[] productStr0 = {
                         "Product Group",
                         "Vendor ID",
                         "Product Group Description",
                         null};
      feildLHProduct = new Hashtable(productStr.length);
      dtaHProduct    = new Hashtable(productStr.length);
      String[] types = {"0", "0", "0"};
      String[] fieldText = {"", "", ""};
      String[] selection = {"", "", ""};
      product = setupPanel(productStr, productStr0, feildLHProduct);
      // The data map gets its keys before the download fills it, in the same underscore form
      // fillTheData looks up.
      Utils.initDataSet(ConfigureAttr.substituteInArray(productStr0, " ", "_"), dtaHProduct);
      downloadTheData(recordId);
   }

   /**
    * This overload shows labelText and also uses it as the key, and it does not register the label
    * in panelLabels. setupPanel uses the seven-argument form.
    */
   protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField,
                                 String labelText,
                                 String fieldText,
                                 Hashtable textLabel) {
      if (labelField==null)
         labelField = new JLabel("", SwingConstants.RIGHT);

      labelField.setText(labelText);
      if (textField==null)
         textField = new ATextField(20);
      textField.setText(fieldText);
      textLabel.put(labelText, textField);
      p.add(labelField, "label");
      p.add(textField, "field");
   }

   /**
    * The translated text is displayed, but both panelLabels and textLabel are keyed by the
    * untranslated labelText, so the map keys stay English.
    */
   protected void setupTextLabel (JPanel p, JLabel labelField, ATextField textField, String labelText, String labelTextTr,
                                  String fieldText, Hashtable textLabel) {
      if (labelField==null)
         labelField = new JLabel("", SwingConstants.RIGHT);

      labelField.setText(labelTextTr);
      panelLabels.put (labelText, labelField);
      if (textField==null)
         textField = new ATextField(20);
      textField.setText(fieldText);
      textLabel.put(labelText, textField);
      p.add(labelField, "label");
      p.add(textField, "field");
   }


   /**
    * Opens the product details for the id in column 0 of the sorted row.
    */
   protected TheDetails getTheDetails(int selectedRow){
      String recId = new String ((String)sorter.getValueAt(selectedRow,0));
      return new catalogueDetails (null, this, recId);
   }
   /**
    * Relies on values() and keySet() of the same unchanged Hashtable iterating in matching order,
    * so index i pairs a field with its own label. For example, "Product Group Description" reads
    * "Product_Group_Description". A key absent from data sets the field's text to null.
    */
   protected void fillTheData (Hashtable textLabel, Hashtable data){
      Vector valuesV, keysV;
      valuesV = new Vector(textLabel.values());
      keysV = new Vector(textLabel.keySet());
      for(int i=0; i<valuesV.size(); i++){
         ATextField fl = (ATextField)valuesV.elementAt(i);
         String tmp = (String)keysV.elementAt(i);
         tmp = tmp.replace(' ', '_');
         fl.setText((String)data.get((String)tmp));
      }
   }
   protected void setTheData (Hashtable textLabel, String name, String value){
      ATextField fl;
      // A name with no field is ignored.
      if ((fl = (ATextField)textLabel.get((String)name)) != null){
         fl.setText(value);
      }
   }

   protected JScrollPane setupPanel(String[] labelsTr, String[] labels, Hashtable textLabel) {
      JPanel p = new JPanel();
      int i;
      p.setLayout(new LabeledPairLayout());
      // labels and labelsTr are walked together until labels hits null, so labelsTr must be at
      // least as long.
      for(i=0; labels[i]!=null; i++)
         setupTextLabel(p, null, null, labels[i], labelsTr[i], "", textLabel);
      JScrollPane ret = new JScrollPane(p, javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      return ret;
   }

   /**
    * Create button Panel
    * @return JPanel
    */
   protected JPanel theButtonPanel() {
      JPanel buttonPanel= super.theButtonPanel();
      final JButton save;
      save = new JButton();
      // Adds a save button after the base panel's buttons.
      Utils.specifyButtonScaled (this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif",5 );
      save.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            savePressed();
         }
      });
      buttonPanel.add(save);
      return buttonPanel;
   }
   
   public void savePressed() {
      Vector fields = new Vector();
      fields.add("Product Group");
      fields.add("Vendor ID");
      fields.add("Product Group Description");
      checkMandatoryFields(fields, feildLHProduct);
      
      String ProdGroupID = ((JTextField)feildLHProduct.get("Product Group")).getText();
      // An empty id stops the save without touching the database.
      if (ProdGroupID.length() == 0)
         return;
      String query = "SELECT * FROM CatProductGroup WHERE Product_Group='"+quoteSql(ProdGroupID)+"' ";
      UseDB.getInstance(Utils.dbName);
      // The boolean from selectSet picks the branch. For example, a new id "A1" is inserted as
      // group, vendor and description, in the table's column order. An existing "A1" gets only its
      // other two columns updated.
      boolean isInDB = UseDB.selectSet(query, new Vector());
      if (!isInDB) {
         query = "INSERT INTO CatProductGroup VALUES ( "+
         "'"+quoteSql(((JTextField)feildLHProduct.get("Product Group")).getText())+"', "+
         "'"+quoteSql(((JTextField)feildLHProduct.get("Vendor ID")).getText())+"', "+
         "'"+quoteSql(((JTextField)feildLHProduct.get("Product Group Description")).getText())+"') ";
         UseDB.getInstance(Utils.dbName);
         UseDB.updateUnique(query, null);       
      } else {
         query = "UPDATE CatProductGroup SET "+
         "Vendor_Id = '"+quoteSql(((JTextField)feildLHProduct.get("Vendor ID")).getText())+"', "+
         "Product_Group_Description = '"+quoteSql(((JTextField)feildLHProduct.get("Product Group Description")).getText())+"' "+
         " WHERE Product_Group='"+quoteSql(ProdGroupID)+"'";
         UseDB.getInstance(Utils.dbName);
         UseDB.updateUnique(query, null); 
      }
      // The list is refreshed before the form closes.
      refreshList ();
      closePressed();
   }
   
   protected void refreshList () {
      // The full class name includes the package, so a match is always past index 0. For example,
      // venice.view.catalogue.catalogueGroupListA gives a position above 0 and refreshes with an
      // empty condition. Other parents use the base refresh.
      if (theParent.getClass().getName().indexOf("catalogueGroupListA")>0)
         ((catalogueGroupListA)theParent).refreshTheList ("");
      else
         super.refreshList ();
   }
   
   /**
    * Create panel with header in
    * @param image Image reference to the image
    * @param color Color reference
    * @return JPanel
    */
   protected JPanel theHeadPanelMain(Image image, Color color) {
      final VerticalFlowLayout vf = new VerticalFlowLayout();
      final JPanel thePanel = new JPanel(vf);
      thePanel.setBackground(Color.WHITE);

      final JPanel panel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      panel.setBackground(Color.WHITE);
      // The title is indented 60 pixels from the left and 30 from the top; the filler label below
      // adds a blank line.
      panel.setBorder(new javax.swing.border.EmptyBorder(30, 60, 10, 10));
      Font font = new Font("Areal", Font.PLAIN | Font.BOLD, 14);
      
      String titleS = PropNames.getS("bt_product_group");
      JLabel label = new JLabel(titleS);
      label.setFont(font);
      panel.add(label);
      thePanel.add(panel);
      final JLabel filler = new JLabel("    ");
      thePanel.add(filler);

      return thePanel;
   }
   
   /**
    * Create panel with header
    * @return JPanel
    */
   protected JPanel theHeadPanel() {
      final javax.swing.JPanel thePanel = new javax.swing.JPanel(new java.awt.BorderLayout());
      // Both arguments are passed as null.
      final javax.swing.JPanel headPanel = theHeadPanelMain(null, null);
      thePanel.add(headPanel, java.awt.BorderLayout.CENTER);
      return thePanel;
   }
   
   StockDetails doc = null;
   public void StockDetailsPressed (){
      // Opens the stock form for the loaded Product_Group, as wide as this form and 475 pixels
      // high. A PropertyVetoException is swallowed, so selection may not happen.
      doc = new StockDetails(null, this, (String)dtaHProduct.get("Product_Group"), true);
      desktop.add(doc, mainFrame.DOCLAYER);
      try {
         doc.setVisible(true);
         doc.setSize((int)this.getSize().getWidth(), 475);
         doc.setLocation(100, 100);
         doc.setSelected(true);
      } catch (java.beans.PropertyVetoException e) {
      }
   }
   public void reportPressed (){
      String titleGroupS = PropNames.getS("bt_product_group_1");
      String titleProductDescriptionS = PropNames.getS("bt_product_group_description");
      String vendorIdS = PropNames.getS("bt_report_venor_id");
      String titleNumberS = PropNames.getS("bt_product_number");
      // Names and values are pipe-separated and pair by position: Title with "Catalogue ", then
      // the number label with Product_Group, vendor with Vendor_ID, and description with its text.
      parNames = "Title|" + titleNumberS + "|"+vendorIdS+"|" + titleProductDescriptionS + "|";
      parValues = "Catalogue |" + (String)dtaHProduct.get("Product_Group") + "|"+(String)dtaHProduct.get("Vendor_ID")+"|" +
                                             (String)dtaHProduct.get("Product_Group_Description") + "|";
      reportPressedRCap("catalogueGroupDetailsReport",titleGroupS,productList.catalogueTableModel);
   }
   public void dispose (){
      // The product panel's search form is closed along with this form.
      if (productList!=null && productList.sListForm!=null)
         productList.sListForm.dispose ();
      super.dispose ();
   }

}
