/*
 * Shows a small internal frame where the user picks an accounting report from a combo box, sets a
 * start and an end date, and prints that report through AccountInfoPane. The constructors build
 * the widgets in jbInit and then fix their sizes in setSizes. jbInit fills the combo, lays out the
 * label/field pairs, and attaches two adapter listeners that forward button clicks to the frame's
 * handlers. The Create handler matches the selected item text against literal report names and
 * calls the matching print method. Every branch casts parent to AccountInfoPane, so once a name
 * matches, a parent of any other type throws ClassCastException.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.TheList;

/**
 * 
 * Select Reports Dialog
 **/
public class SelectReportForm extends JInternalFrame {

  protected JPanel jPanel1 = new JPanel();
  protected JPanel jPanel1a = new JPanel();
  protected JPanel jPanel2 = new JPanel();
  protected JPanel jPanel3 = new JPanel();
  protected JPanel jPanel4 = new JPanel();
  protected JPanel jPanelMain = new JPanel();
  protected JPanel jPanelClose;
  protected JPanel jPanelSelect;
  protected JButton jButtonClose = new JButton();
  protected JButton jButtonSelect = new JButton();
  
  /**
   * Start and end date pickers using the yyyy-MM-dd pattern; the Create handler reads each one
   * both as text and as a Date.
   */
  protected DateChooserField searchField_1 = new DateChooserField("yyyy-MM-dd");
  protected DateChooserField searchField_2 = new DateChooserField("yyyy-MM-dd");
  /**
   * The selected string in this combo decides which report is printed, so its items must match the
   * literals tested in jButtonSelect_actionPerformed.
   */
  protected JComboBox searchField = new JComboBox();

  protected JLabel searchLabel = new JLabel();
  protected JLabel searchLabel_1 = new JLabel();
  protected JLabel searchLabel_2 = new JLabel();


  
  protected Object parent;
  protected String str;
  protected TheList list = null;
  
  
  
  /**
   * Makes a resizable, maximizable and iconifiable frame with no close control, so the Close
   * button is the way to dismiss it. An exception from jbInit is printed and swallowed, and
   * setSizes still runs, so the frame gets its size even if it was only partly built.
   */
  public SelectReportForm(String title, Object parent)  {
    super(title, true, false, true, true);
    str = title;
    this.parent = parent;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    setSizes();
  }
  
  /**
   * Same build as the first constructor, but also keeps the given list.
   */
  public SelectReportForm(String title, Object parent, TheList list)  {
    super(title, true, false, true, true);
    str = title;
    this.parent = parent;
    this.list = list;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    setSizes();
  }
  
  
  /**
   * Gives each panel fixed dimensions; jPanelMain matches the 357x245 frame, and it holds jPanel1
   * (150 high) and jPanel2 (35 high).
   */
  protected void setSizes() {
    Utils.setPanelDimensions(jPanel1a, 240, 130);
    Utils.setPanelDimensions(jPanel1, 350, 150);
    Utils.setPanelDimensions(jPanel2, 350, 35);
    Utils.setPanelDimensions(jPanel3, 350, 40);
    Utils.setPanelDimensions(jPanel4, 350, 10);
    Utils.setPanelDimensions(jPanelMain, 357, 245);
    setSize(357, 245);
  }
  
  /**
   * Item order sets what the user sees first: JComboBox selects the first item added, here
   * "Balance Sheet Standard". Renaming an item without changing the matching equals test in the
   * Create handler makes that choice print nothing.
   */
  void setReportSelection() {
    searchField.setBackground(UICobstants.darkGrey70);
    searchField.setForeground(Color.WHITE);
    searchField.addItem("Balance Sheet Standard");
    searchField.addItem("Balance Sheet");
    searchField.addItem("Profit Loss");
    searchField.addItem("Chart of Accounts");
    searchField.addItem("Trial Balance");
    searchField.addItem("Business Activity");
    searchField.addItem("Journals");
    searchField.addItem("Aged Debtors");
    searchField.addItem("Aged Receivables");
    searchField.addItem("Aged Payable");
    searchField.addItem("Aged Creditors");
    searchField.addItem("Invoices");
    searchField.addItem("Quotes");
    searchField.addItem("Sales Orders");
    
  }
  
  /**
   * Builds the widget tree once: it fills the combo, adds the label/field pairs to jPanel1a, wraps
   * both buttons, and stacks jPanel1 above the button bar in jPanelMain. Colors are applied last,
   * once the panels exist.
   */
  void jbInit() throws Exception  {
    getContentPane().setLayout(new FlowLayout());
    setReportSelection();
    
    JLabel captionLabel = new JLabel(str);
    captionLabel.setForeground(new Color(254, 254, 100));
    jPanel1.setLayout(new FlowLayout());
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1a.setLayout(new LabeledPairLayout());

    setupSelectPanel();
    jPanel1.add(jPanel1a, null);

    String createS = PropNames.getS("bt_create");
    String closeS = PropNames.getS("bt_close");
    // Utils.specifyBtn returns the panel that holds the button, and that panel is what gets placed
    // in the button bar.
    jPanelSelect = Utils.specifyBtn(this, jButtonSelect, createS);
    jButtonSelect.addActionListener
          (new selectReportForm_jButtonSelect_actionAdapter(this));

    jPanelClose = Utils.specifyBtn(this, jButtonClose, closeS);
    jButtonClose.addActionListener
          (new selectReportForm_jButtonClose_actionAdapter(this));

    jPanel2.setBackground(new Color(50, 50, 50));
    // FlowLayout keeps insertion order, so Close sits left of Create.
    jPanel2.add(jPanelClose, null);
    jPanel2.add(jPanelSelect, null);
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanelMain.setLayout(new FlowLayout());
    jPanelMain.add(jPanel1, null);
    jPanelMain.add(jPanel2, null);
    setMainColor();
    getContentPane().add(jPanelMain, null);
    setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
  }
  
  /**
   * LabeledPairLayout pairs each "label" component with the next "field" component. The order is:
   * a blank spacer row, then the report name, the start date and the end date.
   */
  protected void setupSelectPanel()  {
    String reportS = PropNames.getS("bt_report");
    String dateStartS = PropNames.getS("bt_date_start");
    String dateEndS = PropNames.getS("bt_date_end");
    searchLabel.setText(reportS);
    searchLabel.setForeground(Color.white);
    searchLabel_1.setText(dateStartS);
    searchLabel_1.setForeground(Color.white);
    searchLabel_2.setText(dateEndS);
    searchLabel_2.setForeground(Color.white);
    jPanel1a.add(new JLabel("   "), "label");
    jPanel1a.add(new JLabel("   "), "field");
    jPanel1a.add(searchLabel, "label");
    jPanel1a.add(searchField, "field");
    jPanel1a.add(searchLabel_1, "label");
    {
      // Each date chooser sits in the CENTER of a white BorderLayout panel, so the chooser fills
      // that field cell.
      JPanel dummy = new JPanel(new BorderLayout());
      dummy.setBackground(Color.WHITE);
      dummy.add(searchField_1, BorderLayout.CENTER);
      jPanel1a.add(dummy, "field");
    }
    {
      JPanel dummy2 = new JPanel(new BorderLayout());
      dummy2.setBackground(Color.WHITE);
      dummy2.add(searchField_2, BorderLayout.CENTER);
      jPanel1a.add(searchLabel_2, "label");
      jPanel1a.add(dummy2, "field");
    } 
  }  
  
  /**
   * Hides the frame instead of disposing it, so it can be shown again with its last selections.
   */
  void jButtonClose_actionPerformed(ActionEvent e)  {
    setVisible(false);
  }

  /**
   * Reads the report name and both dates, then runs a chain of independent if tests. The combo
   * items are distinct strings, so at most one branch matches a selection made in the combo. For
   * example, picking "Profit Loss" passes the two date strings to printProfitLossReport.
   */
  protected void jButtonSelect_actionPerformed(ActionEvent e) {

    String reportName = ConfigureAttr.getFieldData(searchField);    
    String reportDate = ConfigureAttr.getFieldData(searchField_1);
    String reportEndDate = ConfigureAttr.getFieldData(searchField_2);
    
    // The Date forms are used only by the "Aged Receivables" and "Aged Payable" branches; the
    // other dated reports take the text forms.
    Date reportDateD = searchField_1.getDate();
    Date reportEndDateD = searchField_2.getDate();
    
    if (reportName.equals("Balance Sheet"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printBalanceSheetReport(reportDate, reportEndDate);
    } 
    
    if (reportName.equals("Balance Sheet Standard"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printBalanceSheetStandardReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Profit Loss"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printProfitLossReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Chart of Accounts"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printChartOfAccountsReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Trial Balance"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printTrailBalanceReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Business Activity")) ((AccountInfoPane)this.parent).printBASReport(reportDate, reportEndDate);
    if (reportName.equals("Income Tax")) ((AccountInfoPane)this.parent).printIncomeTaxReport(reportDate, reportEndDate);
    if (reportName.equals("Sales Tax")) ((AccountInfoPane)this.parent).printSalesTaxReport(reportDate, reportEndDate);
    
    if (reportName.equals("Journals")) ((AccountInfoPane)this.parent).printJournals(reportDate, reportEndDate);
    
    // "Aged Debtors" and "Aged Creditors" ignore both dates and call print methods that take no
    // arguments.
    if (reportName.equals("Aged Debtors"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printAgedDebtors();
    }
    
    if (reportName.equals("Aged Receivables"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printAgedReceivablesReport(reportDateD, reportEndDateD);
    }
    
    if (reportName.equals("Aged Payable"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printAgedPayablesReport(reportDateD, reportEndDateD);
    }
    
    if (reportName.equals("Aged Creditors"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printAgedCreditors();
    }

    if (reportName.equals("Unpaid Accounts")) ((AccountInfoPane)this.parent).printAccountsReport();
    
    if (reportName.equals("Invoices"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printInvoicesReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Quotes"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printQuotesReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Sales Orders"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printSalesOrdersReports(reportDate, reportEndDate);
    }

    if (reportName.equals("Account Payable"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printAccountsPayableReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Account Payments"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printPaymentsReport(reportDate, reportEndDate);
    }
    
    if (reportName.equals("Receivable Aging Report"))
    {
      AccountInfoPane parent = (AccountInfoPane)(this.parent);
      AccountInfoPane.printPaymentsReport(reportDate, reportEndDate);
    }
    
    
  }

  /**
   * Applies one gray (70,70,70) to the content panels; the button bar jPanel2 gets its darker
   * 50,50,50 in jbInit instead.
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

  /**
   * Forwards the Close button's ActionEvent to the frame's package-private handler, which is
   * reachable because both classes share this file's package.
   */
  class selectReportForm_jButtonClose_actionAdapter implements
      ActionListener {
    SelectReportForm adaptee;
    selectReportForm_jButtonClose_actionAdapter(SelectReportForm adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonClose_actionPerformed(e);
    }
  }


  /**
   * Forwards the Create button's ActionEvent to jButtonSelect_actionPerformed on the given form.
   */
  class selectReportForm_jButtonSelect_actionAdapter implements
      ActionListener {
    SelectReportForm adaptee;
    selectReportForm_jButtonSelect_actionAdapter(SelectReportForm adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonSelect_actionPerformed(e);
    }
  }
