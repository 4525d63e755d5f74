/*
 * Builds a window for writing off stock of one product. The user enters an amount, picks an
 * expense account and an invoice date, and may add a comment. The save button calls savePressed,
 * which rejects a zero amount and otherwise passes the formatted amount to saveRecord, then closes
 * the window. saveRecord treats recordId as the product key in StockItem and CatProduct and lowers
 * the stored quantities. It then adds a stock history line and posts an accounting transaction. It
 * reads the date chooser, the amount field, the expense combo box and the comment field, so the
 * panels that create them must be built before saving.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import venice.db.SetupDBData;
import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.TransactionUtils;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.stock.StockHistoryTableModel;
import venice.view.utils.ADComboBox;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class StockDisposeDetails extends PurchaseOrderDetails {
  /**
   * Free-text comment typed in the top panel; saveRecord copies it into the stock history record.
   */
  ATextField commentF;
  
  public StockDisposeDetails(String title, Object parent, String p_recordId) {
    super(title, parent, p_recordId);
  }

  /**
   * Returns an empty white panel, so this window shows no order-line area in its center.
   */
  protected JPanel createCenter() {
    JPanel ret = new JPanel(new BorderLayout());
    ret.setBackground(Color.WHITE);
    return ret;
  }

  /**
   * Holds only the invoice date picker, right-aligned, bound to the inherited orderDateChooser
   * that saveRecord later reads for the history and transaction date.
   */
  JPanel createLeftTopA() {
    JPanel ret = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    ret.setBackground(Color.WHITE);
    // # invoice date picker
    JPanel pnI = createDateBox(PropNames.getS("bt_invoice_date"), 120, 50, orderDateChooser);
    ret.add(pnI);

    return ret;
  }

  /**
   * Overrides with an empty body, so calls made through this class load nothing into the fields.
   */
  public void setTheData() {
  }

  /**
   * Sets the heading text on the title label that createTop assigns.
   */
  protected void init2() {
    String titleStr = PropNames.getS("bt_dispose_inventory");
    title.setText(titleStr);
  }

  /**
   * Lays out the title and comment field in a left column, with the inherited createLeftTop panel
   * and an empty vertical panel on the right; commentF is created here, so this must run before
   * saveRecord reads it.
   */
  protected JPanel createTop() {
    JPanel ret = new JPanel(new BorderLayout());
    ret.setBackground(Color.WHITE);
    JPanel left = new JPanel(new VerticalFlowLayout());

    JPanel leftA = new JPanel(new FlowLayout(FlowLayout.LEFT));
    left.setBorder(new EmptyBorder(5, 5, 5, 5));
    leftA.setBorder(new EmptyBorder(5, 5, 5, 5));
    left.setBackground(Color.WHITE);
    leftA.setBackground(Color.WHITE);

    JPanel leftB = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftB.setBorder(new EmptyBorder(5, 5, 5, 5));

    leftB.setBackground(Color.WHITE);
    title = new JLabel();
    title.setFont(new Font("Curier", Font.BOLD, 22));
    commentF = new ATextField(20);

    leftA.add(title);
    leftA.add(new JLabel(" "));
    left.add(new JLabel(" "));
    left.add(leftA);
    leftB.add(new JLabel(PropNames.getS("bt_comment")));
    leftB.add(commentF);
    left.add(leftB);
    // bottom spacer panel
    JPanel leftBottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftBottom.setBackground(Color.WHITE);
    leftBottom.add(new JLabel(" "),BorderLayout.CENTER);

    left.add(leftBottom);

    // The inherited top panel is placed at NORTH so it keeps its preferred height instead of
    // stretching.
    JPanel rightLeft = new JPanel(new BorderLayout());
    rightLeft.setBackground(Color.WHITE);
    rightLeft.add(createLeftTop(), BorderLayout.NORTH);

    JPanel right = new JPanel(new FlowLayout());
    right.setBackground(Color.WHITE);
    right.add(rightLeft);
    right.add(new JLabel("    "));
    right.add(createLeftVertical());

    ret.add(left, BorderLayout.WEST);
    ret.add(right, BorderLayout.EAST);

    return ret;
  }

  /**
   * Wraps the invoice date picker in a single tab inside a panel with a preferred size of 400 by
   * 150.
   */
  JPanel createLeftBottom() {
    JPanel ret = new JPanel(new BorderLayout());
    ret.setBackground(Color.WHITE);
    JTabbedPane theTabs = new JTabbedPane();
    theTabs.setBackground(Color.WHITE);
    theTabs.setBorder(new EmptyBorder(0, 0, 0, 0));
    ret.setPreferredSize(new Dimension(400, 150));
    ret.add(theTabs, BorderLayout.CENTER);
    ret.setBackground(Color.WHITE);

    theTabs.addTab(new StringBuilder(" ").append(PropNames.getS("bt_invoice_info")).append("  ").toString(), createLeftTopA());
    theTabs.setBackgroundAt(0, Color.WHITE);
    return ret;
  }

  JPanel createLeftVertical() {
    JPanel ret = new JPanel(new VerticalFlowLayout());
    ret.setBackground(Color.WHITE);
    return ret;
  }

  /**
   * Dark band holding the amount field, the expense account chooser and a logo; totalF and
   * expenseCategoryCb are assigned here, and savePressed and saveRecord depend on both.
   */
  protected JPanel createTopBand() {
    JPanel topMargin = new JPanel(new BorderLayout());
    topMargin.setBackground(new Color(30, 30, 50));
    topMargin.setForeground(new Color(0, 0, 0));

    // ## expense category
    expenseCategoryCb = createExpenseCategoryB();
    JPanel dummy1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummy1.setBackground(new Color(30, 30, 50));

    // ## amount
    totalF = new ANumericField(7, 16);
    totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
    JLabel totalL = new JLabel(new StringBuilder(String.valueOf(PropNames.getS("bt_amount"))).append("  ").toString());
    totalL.setForeground(Color.WHITE);
    dummy1.add(new JLabel("  "));
    dummy1.add(totalL);
    dummy1.add(totalF);
    dummy1.add(new JLabel("  "));
    dummy1.add(expenseCategoryCb);
    topMargin.add(dummy1, BorderLayout.CENTER);
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setMaximumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    topMargin.add(logo, BorderLayout.EAST);

    return topMargin;
  }

  /**
   * Fills a combo box with the expense account names and preselects the inventory disposal
   * account.
   */
  protected ADComboBox createExpenseCategoryB() {
    final ADComboBox expenseCategoryB = new ADComboBox();
    String defaultS = AccountInfoTableModel.getAccountName("6-7900");
    // An empty name for account 6-7900 leads to a call to
    // SetupDBData.createInventoryDisposalAccount, and its returned name becomes the default
    // selection.
    if (defaultS.length() == 0) {
      defaultS = SetupDBData.createInventoryDisposalAccount();
    }
    expenseCategoryB.setBackground(Color.WHITE);
    // Items come from the key set of the expense account map, so their order follows that map's
    // iteration order.
    Vector<String> accounts =  new Vector<String>(AccountInfoDetails.getAccountExpensesAccNuMap().keySet());
    for(String acc: accounts) {
      expenseCategoryB.addItem(acc);
    }
    expenseCategoryB.setDefaultS(defaultS);
    // Any selection change redraws the combo box border as a feedback cue.
    expenseCategoryB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        expenseCategoryB.setBorder(BorderFactory.createLineBorder(Color.getColor("#30FA30"), 2));
      }
    });
    return expenseCategoryB;
}


  /**
   * Bottom bar with a single save button wired to savePressed.
   */
  protected JPanel theButtonPanel() {
    // bottom button
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(30, 30, 50));
    buttonPanel.setMinimumSize(new Dimension(500, 30));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    
    JButton save = new JButton();
    Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 5);    
    save.setToolTipText(PropNames.getS("bt_save"));
    
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        savePressed();

      }
    });
    buttonPanel.add(save);

    return buttonPanel;
  }

  /**
   * A zero amount only shows a message and leaves the window open; any other amount is saved and
   * the window is closed, even though saveRecord's result is not checked.
   */
  public void savePressed() {
    orderDateChooser.getDate();
    double totalValue = totalF.getValue();
    if (totalValue == 0) {
      String titleS = PropNames.getS("bt_change_zero_message");
      AOptionPane.showMessageDialog(desktop, titleS);
      return;
    }
    // The amount is formatted as money text and used by saveRecord as the quantity to remove.
    saveRecord(NumberUtils.showMoney(totalValue));

    closePressed();

  }
  
  /**
   * Empty override, so no status-dependent buttons are added.
   */
  protected void setupButtonPanel(String type, String status) {

  }
  
  
  /**
   * Always returns true. It subtracts quantityChange from both stock counts, writes them back and
   * logs a history row. It then values the change from the product cost and posts the transaction
   * against the chosen expense account.
   */
  boolean saveRecord(String quantityChange) {
    boolean ret = true;
    
    String changeType = new String();
    String quantityTotal = new String();
    String quantityAvail = new String();
    String lication = "Central";
    String comment = commentF.getText();
    Hashtable<String, String> dtaHHeader = new Hashtable<String, String>();
    dtaHHeader.put("Quantity_Total", new String());
    dtaHHeader.put("Quantity_Available", new String());

    // ### GET TOTAL and AVAILABLE QUANTITY
    String query = "SELECT * FROM StockItem WHERE Product_ID='" + recordId.replace("'", "''") + "' ";
    UseDB.getInstance(Utils.dbName);
    // selectUnique fills only the keys already put in the table, so Quantity_Total and
    // Quantity_Available are read.
    UseDB.selectUnique(query, dtaHHeader);
    
    String quantityT = dtaHHeader.get("Quantity_Total");
    String quantityA = dtaHHeader.get("Quantity_Available");
    // A missing or empty count is taken as 0, so disposing from an unknown product yields negative
    // counts.
    if (quantityT == null || quantityT.length() == 0) {
    	quantityT = new String("0");
    }
    if (quantityA == null || quantityA.length() == 0) {
    	quantityA = new String("0");
    }

    double quantityTotalF = 0;
    double newQuantityAvail = 0;

    // Example: Quantity_Total 10, Quantity_Available 8 and a change of 3 give a new total of 7 and
    // an available count of 5.
    quantityTotalF = NumberUtils.stringToMoney(quantityT)
        - NumberUtils.stringToMoney(quantityChange);
    newQuantityAvail = NumberUtils.stringToMoney(quantityA)
        - NumberUtils.stringToMoney(quantityChange);
    
    quantityAvail = NumberUtils.showMoney(newQuantityAvail);
    quantityTotal = NumberUtils.showMoney(quantityTotalF);
    String location = "Central";


    changeType = PropNames.getS("bt_supply_upgrade");
        
    // Both Quantity_Total and Quantity_Available are written back.
    query = "UPDATE StockItem SET Quantity_Total=" + quantityTotal 
        + ", Quantity_Available=" + quantityAvail
        + " WHERE Product_ID='" + recordId.replace("'", "''") + "' ";
    UseDB.getInstance(Utils.dbName);
    // The UPDATE is keyed on Product_ID with quotes doubled, like the SELECT above.
    UseDB.updateUnique(query, null);

    
    // ## adjust inventory account
    query = "SELECT * FROM CatProduct  WHERE Product_Number='"
        + recordId.replace("'", "''") + "' ";
    dtaHHeader = new Hashtable<String, String>();
    dtaHHeader.put("Cost", new String());
    dtaHHeader.put("Cost_tax_inclusive", new String());
    dtaHHeader.put("Tax", new String());

    UseDB.getInstance(Utils.dbName);
    // Reads the unit cost, whether that cost includes tax, and the tax code for the product from
    // CatProduct.
    UseDB.selectUnique(query, dtaHHeader);
    String cost = dtaHHeader.get("Cost").toString();
    String prodTaxS =  "0.00";
    String taxInclusiveS = dtaHHeader.get("Cost_tax_inclusive");
    String tax = dtaHHeader.get("Tax");
    boolean costTaxIncluded = false;
    if(taxInclusiveS != null && taxInclusiveS.equalsIgnoreCase("YES")) {
    	costTaxIncluded = true;
    }

    
    double costD = NumberUtils.stringToMoney(cost);
    double taxD = 0;
    // The cost is split into net cost and tax by calculateNetCost only when it is positive,
    // flagged YES case-insensitively, and has a non-blank tax value; otherwise the full cost is
    // used and tax stays 0.
    if(costD > 0 && taxInclusiveS != null && taxInclusiveS.equalsIgnoreCase("YES") && tax != null) {
    	tax = tax.trim();
    	if(tax.length() > 0) {
        	Vector<Double> vals = AccountingUtils1.calculateNetCost(costD, tax);
        	costD = vals.get(0);
        	taxD = vals.get(1);
    	}
    }
    // Unit tax and unit cost are each multiplied by the disposed quantity to get the totals posted
    // below.
    tax = NumberUtils.multiplyMoney(NumberUtils.showMoney(taxD), quantityChange);
    cost = NumberUtils.multiplyMoney(NumberUtils.showMoney(costD), quantityChange);

    Date date = orderDateChooser.getDate();
    String expenseAccName = expenseCategoryCb.getSelectedItem().toString();
    String dateS = Utils.simpleDateFormat.format(date);
    // The history quantity is wrapped in parentheses, so a change of 3 is stored as (3), marking
    // it as a reduction.
    StockHistoryTableModel.insertTheRecord(recordId, changeType,expenseAccName,
      dateS, new StringBuilder("(").append(quantityChange).append(")").toString(), comment, changedByStr, location);
    String typeS = PropNames.getS("bt_dispose_inventory");
    // get account number
    final String sql = " SELECT ACCOUNT_NUMBER FROM AccountInfo WHERE ACCOUNT_NAME='"
        + expenseAccName.replace("'", "''") + "'";
    Hashtable<String, String> dta1 = new Hashtable<String, String>();
    dta1.put("ACCOUNT_NUMBER", new String());
    UseDB.getInstance(Utils.dbName);
    // Maps the chosen expense account name to its number, which becomes the debit account of the
    // transaction.
    UseDB.selectUnique(sql, dta1);
    String debitAccount = dta1.get("ACCOUNT_NUMBER");;


    // Posts the scaled cost and tax under fixed account numbers 1-1400 and 1-1700, described with
    // the account name and the dispose label, and keyed by recordId.
    TransactionUtils.createTransaction(debitAccount, "1-1400", "1-1700", cost,
		tax, expenseAccName + ": " + typeS, typeS + recordId, typeS,
		recordId, date, true, false, "", "", true, projectId, true,changedByStr);

    

    return ret;
  }
}
