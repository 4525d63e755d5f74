/*
 * Modal dialog, owned by a PDFReader, that asks which pages to extract: all pages or a
 * start-to-end range. Opening it fills both page fields from the reader's selected page. Extract
 * passes -1, -1 for all pages, or the two entered numbers, to the reader's extractPages and then
 * closes the dialog. Two adapter classes route the Close and Extract button clicks to this form.
 */
package venice.report;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheList;

public class SelectExtractForm extends JDialog {

  protected JPanel jPanel1 = new JPanel();
  protected JPanel jPanel1a = new JPanel();
  protected JPanel jPanel2 = new JPanel();
  protected JPanel jPanel3 = new JPanel();
  protected JPanel jPanel4 = new JPanel();
  protected JPanel jPanelMain = new JPanel();
  protected JPanel jPanelClose, jPanelSelect;
  protected JButton jButtonClose = new JButton();
  protected JButton jButtonSelect = new JButton();

  protected ANumericField searchField_1 = new ANumericField(10, 6 * 8);
  protected ANumericField searchField_2 = new ANumericField(10, 6 * 8);
  protected JComboBox searchField = new JComboBox();
  protected JLabel searchLabel = new JLabel();
  protected JLabel searchLabel_1 = new JLabel();
  protected JLabel searchLabel_2 = new JLabel();

  /**
   * Reader that opened the dialog. It supplies the current page and performs the extraction.
   */
  protected PDFReader parent;
  protected String caption;
  protected TheList list = null;

  public SelectExtractForm(PDFReader parent) {
    // true makes the dialog modal, so it blocks the reader until it is closed.
    super(parent, true);
    this.caption = caption;
    this.parent = parent;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Sizes are fixed after jbInit has filled the panels. The dialog is 280 by 245 to fit the 277
    // by 245 main panel.
    setSizes();
  }

  protected void setSizes() {
    Utils.setPanelDimensions(jPanel1a, 250, 130);

    Utils.setPanelDimensions(jPanel1, 270, 150);
    Utils.setPanelDimensions(jPanel2, 270, 35);
    Utils.setPanelDimensions(jPanel3, 270, 40);
    Utils.setPanelDimensions(jPanel4, 270, 10);
    Utils.setPanelDimensions(jPanelMain, 277, 245);
    setSize(280, 245);

  }

  /**
   * The Extract handler compares against the literal All Pages, so the two strings must stay
   * identical.
   */
  void setReportSelection() {
    searchField.addItem("All Pages");
    searchField.addItem("From - To");
  }

  void jbInit() throws Exception {
    this.getContentPane().setLayout(new FlowLayout());
    setReportSelection();

    JLabel captionLabel = new JLabel(caption);
    captionLabel.setForeground(new Color(254, 254, 100));

    jPanel1.setLayout(new FlowLayout());
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());

    // Components go in as label and field pairs, tagged by the constraint strings used in
    // setupSelectPanel.
    jPanel1a.setLayout(new LabeledPairLayout());
    setupSelectPanel();

    jPanel1.add(jPanel1a, null);

    jPanelSelect = Utils.specifyBtn(this, jButtonSelect, "Extract");
    jButtonSelect.addActionListener(new
        selectExtractForm_jButtonSelect_actionAdapter(this));

    jPanelClose = Utils.specifyBtn(this, jButtonClose, PropNames.getS("bt_close"));
    jButtonClose.addActionListener(new
        selectExtractForm_jButtonClose_actionAdapter(this));
    jPanel2.setBackground(new Color(50, 50, 50));
    jPanel2.add(jPanelClose, null);
    jPanel2.add(jPanelSelect, null);

    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());

    jPanelMain.setLayout(new FlowLayout());
    jPanelMain.add(jPanel1, null);
    jPanelMain.add(jPanel2, null);
    setMainColor();
    getContentPane().add(jPanelMain, null);
  }

  protected void setupSelectPanel() {
    searchLabel.setText("Extract from");
    searchLabel.setForeground(Color.white);

    searchLabel_1.setText("Start Page");
    searchLabel_1.setForeground(Color.white);

    searchLabel_2.setText("End Page");
    searchLabel_2.setForeground(Color.white);

    // A blank label and field pair puts empty space above the selector.
    jPanel1a.add(new JLabel("   "), "label");
    jPanel1a.add(new JLabel("   "), "field");

    jPanel1a.add(searchLabel, "label");
    jPanel1a.add(searchField, "field");

    jPanel1a.add(searchLabel_1, "label");
    jPanel1a.add(searchField_1, "field");

    jPanel1a.add(searchLabel_2, "label");
    jPanel1a.add(searchField_2, "field");

  }

  void jButtonClose_actionPerformed(ActionEvent e) {
    dispose();
  }

  // sets the start and end page with the page that is currently on display
  public void setVisible(boolean in) {
    // The reader's selected page plus one goes into both fields, so by default the range is a
    // single page, e.g. selected page 4 gives 5 to 5. This also runs when the dialog is hidden
    // with false.
    searchField_1.setValue(parent.getSelectedPage() + 1);
    searchField_2.setValue(parent.getSelectedPage() + 1);
    super.setVisible(in);
  }
  
  protected void jButtonSelect_actionPerformed(ActionEvent e) {
    // Any choice other than All Pages is taken as a range, and -1, -1 is what this form sends for
    // All Pages.
    if (((String)searchField.getSelectedItem()).equals("All Pages"))
      parent.extractPages(-1, -1);
    else {
      // Both values are passed as typed, in the same numbering the fields were filled with.
      int start = searchField_1.getValue().intValue();
      int end = searchField_2.getValue().intValue();
      parent.extractPages(start, end);
    }

    // The dialog closes after the extraction call returns.
    dispose();
  }

  /**
   * Gives every panel except the button strip the same grey, while jPanel2 keeps its darker colour
   * from jbInit.
   */
  void setMainColor() {
    Color color = new Color(70, 70, 70);
    jPanel1.setBackground(color);
    jPanel1a.setBackground(color);
    jPanel3.setBackground(color);
    jPanel4.setBackground(color);
    jPanelMain.setBackground(color);
  }
}
