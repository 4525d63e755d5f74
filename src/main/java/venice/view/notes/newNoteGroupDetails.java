/*
 * Dialog for adding a note category with Name and Description fields, each stored in
 * feildLHProduct under its label text. The constructor builds the fields in init, fills them from
 * the blank data set and adds them as the Category tab. Save writes them to NoteCategory keyed by
 * Name, empties the cached group list and refreshes the parent's list before closing.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.utils.ATextField;

class newNoteGroupDetails extends TheDetails
{

  protected Vector feildLVProduct = new Vector();

  protected Hashtable feildLHProduct, dtaHProduct;
  JScrollPane product;

  protected String dbName = Utils.dbName;
  protected noteGroupPane theParent;

  public newNoteGroupDetails(JFrame f, Object parent) {

    super("Category", parent);
    // parent must be a noteGroupPane, or this cast throws ClassCastException.
    theParent = (noteGroupPane) parent;
    init();
    // Must follow init, which creates both tables that fillTheData reads.
    fillTheData(feildLHProduct, dtaHProduct);

    ((JTabbedPane) tabs)
        .addTab("Category", null, product);
  }

  protected void refreshList()
  {
    // Refreshes only when the parent's class name contains Pane after its first character.
    if(theParent.getClass().getName().indexOf("Pane") > 0)
      ((noteGroupPane) theParent).docList.refreshTheList("");
  }

  String[] productAStr = new String[1] , productCStr = new String[1];

  protected void init()
  {
    // null-terminated: setupPanel stops at the first null label
    String[] productStr = {
        "Name",
        "Description",
        null
    };

    feildLHProduct = new Hashtable(productStr.length);
    dtaHProduct = new Hashtable(productStr.length);

    product =  setupPanel(productStr, feildLHProduct);

    Utils.initDataSet(productStr, dtaHProduct);

    // productAStr keeps the labels, and productCStr holds the same names with spaces turned to
    // underscores. savePressed passes both to writeTextFToDB.
    productAStr = productStr;

    productCStr = ConfigureAttr.substituteInArray(productStr, " ", "_");
  }

  protected void setupTextLabel(JPanel p, JLabel labelField,
                                      ATextField textField, String labelText,
                                      String fieldText, Hashtable textLabel) {
    // Label and field are created here when the caller passes null, as setupPanel always does.
    // Each field is registered in textLabel under its label text, which every later lookup by name
    // depends on.
    if (labelField == null)
      labelField = new JLabel("", SwingConstants.RIGHT);
    labelField.setText(labelText);

    if (textField == null)
      textField = new ATextField(20);
    textField.setText(fieldText);

    textLabel.put(labelText, textField);

    p.add(labelField, "label");
    p.add(textField, "field");

  }

  protected void fillTheData(Hashtable textLabel, Hashtable data)
  {
    // values() and keySet() are read from the same unmodified table, so index i pairs each field
    // with its label. A label such as Note Number is looked up as Note_Number in data, and every
    // value must be an ATextField.
    Vector values = new Vector(textLabel.values());
    Vector keys = new Vector(textLabel.keySet());
    JTextField fl;

    for(int i = 0;i < values.size(); i++) {
      fl = (ATextField) values.elementAt(i);
      
      String tmp = (String)keys.elementAt(i);
      String keyStr = tmp.replace(' ', '_');
      
      fl.setText((String) data.get(keyStr));
    }

  }

  protected void setTheData(Hashtable textLabel, String name, String value)
  {
    ATextField fl;

    // Names not registered as fields are ignored.
    if((fl = (ATextField) textLabel.get(name)) != null)
      fl.setText(value);
  }

    protected JScrollPane setupPanel(String[] labels, Hashtable textLabel) {
    JPanel p = new JPanel();

    p.setLayout(new LabeledPairLayout());
    // The labels array must end with null, or the loop runs past its last element.
    for(int i = 0;labels[i] != null; i++)
      setupTextLabel(p, null, null, labels[i], "", textLabel);

    JScrollPane ret = new JScrollPane(p,
                                      ScrollPaneConstants.
                                      VERTICAL_SCROLLBAR_ALWAYS,
                                      ScrollPaneConstants.
                                      HORIZONTAL_SCROLLBAR_AS_NEEDED);

    return ret;
  }

  protected JPanel theButtonPanel() {
    JPanel buttonPanel = new JPanel();

    buttonPanel.setBackground(new Color(30, 30, 30));

    buttonPanel.setMinimumSize(new Dimension(500, 30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JButton cancel = new JButton();

    JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));

    cancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        closePressed();
      }
    });
    buttonPanel.add(cancelP);

    JButton save = new JButton();

    JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));

    save.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        savePressed();
      }
    });
    buttonPanel.add(saveP);

    return buttonPanel;
  }



  public void  savePressed()
  {

    if(!checkMandatoryFields("Name", feildLHProduct))
      return;

    // Name is mandatory and also the record key: the WHERE clause selects the NoteCategory row
    // with that name, so Art's becomes WHERE Name='Art''s'.
    String ProdGroupID = ((JTextField) feildLHProduct.get("Name")).
        getText();

    // quotes doubled so the name stays inside the SQL literal
    ConfigureAttr.writeTextFToDB("NoteCategory", productCStr,
                                 productAStr,
                                 feildLHProduct,
                                 "WHERE Name='" + ProdGroupID.replace("'", "''") + "' ",
                                 ProdGroupID,
                                 true, false);
    // The cached noteGroupList.groupList is emptied before the parent list is refreshed and the
    // dialog closed.
    noteGroupList.groupList.clear();

    refreshList();
    closePressed();
  }

  /**
   * Stacks the inherited head panel over an etched strip labelled CATEGORY.
   */
  protected JPanel theHeadPanel() {
    JPanel thePanel = new JPanel(new BorderLayout());

    JPanel headPanel = super.theHeadPanelMain(null, null);

    thePanel.add(headPanel, BorderLayout.CENTER);

    JPanel bottomMargin = new JPanel(new BorderLayout());
    bottomMargin.setBorder(BorderFactory.createEtchedBorder());
    bottomMargin.setForeground(Color.white);

    JLabel ab = new JLabel("        CATEGORY " );

    bottomMargin.add(ab, BorderLayout.CENTER);

    thePanel.add(bottomMargin, BorderLayout.SOUTH);

    return thePanel;
  }
}
