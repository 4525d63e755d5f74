/*
 * A form for entering or viewing one general-journal transaction. It has a header band with an
 * editable customer combo box, a top panel with date, id and classification fields, and a center
 * holding a line-entry table plus reference and comment fields. With a record id, it loads the
 * matching TransactionInfo row into dtaHCheck and copies it into the widgets. savePressed requires
 * the table's debit and credit totals to match and the date to be changeable, then writes a
 * TransactionInfo row and one journal record per table line. setTheData and the save and report
 * actions read widgets that the create methods build, so those methods must have run first.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.DataUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.customer.CustomerTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.graphs.TheTable;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

@SuppressWarnings("serial")
public class TransactionsDetailsA extends GraphDetails {
	protected DateChooserField checkDateChooser;
	protected boolean accountsSetStarted = false;
	/**
	 * Read only by reportPressed; when it is null or has no selection, the report's account column
	 * name and value are both left empty.
	 */
	protected JComboBox bankAccountB;

	protected ATextField commentF;
	protected ATextField referenceF;
	/**
	 * Set only through setThePane, which only the title-and-parent constructor calls; savePressed
	 * refreshes it when it is non-null.
	 */
	protected AccountInfoPane accountInfoPane = null;
	protected ATextField payAmount;
	protected ATextField payTo;
	protected JLabel title;
	/**
	 * Row of OrdCustomer columns filled by downloadTheCustomerData; it is created on first use and
	 * reused on later loads.
	 */
	Hashtable dtaHCustomer;

	protected ATextField transactionIdF;
	protected ATextField classificationF;
	protected DateChooserField transactionDateChooserF;
	JPanel dummy;
	/**
	 * Transaction row keyed by column name. initDataSet creates it and downloadTheData fills it;
	 * reportPressed reads it, so it needs a loaded record.
	 */
	protected Hashtable dtaHCheck;

	/**
	 * Constructor for a new, unsaved transaction; recordId is not set here, so setTheData would do
	 * nothing.
	 */
	public TransactionsDetailsA(String titleS, Object parent) {
		super(titleS, parent);
		this.theParent = parent;
		setThePane(parent);

		// Replaces the default label text set in createTop only when a non-empty title is given.
		if (titleS != null && titleS.length() > 0)
			title.setText(titleS);
	}

	/**
	 * Constructor for an existing transaction; it loads and displays the row for recordId but does
	 * not link an AccountInfoPane.
	 */
	public TransactionsDetailsA(String titleS, Object parent, String recordId) {
		super(titleS, parent, recordId);
		this.theParent = parent;
		setTheData();

		if (titleS != null && titleS.length() > 0)
			title.setText(titleS);
	}

	public TransactionsDetailsA(String titleS, Object parent, String recordId, String customerId) {
		this(titleS, parent, recordId);

		setCustomerDatata(customerId);
	}

	protected void setThePane(Object parent) {
		if (parent instanceof AccountInfoPane)
			accountInfoPane = (AccountInfoPane) parent;
	}

	/**
	 * An editable JComboBox accepts setSelectedItem even for a name not in its list, so the name
	 * is shown either way.
	 */
	protected void setCustomerDatata(String customerId) {
		downloadTheCustomerData(customerId);
		String customerName = CustomerTableModel.getCustomerName(customerId);

		customerB.setSelectedItem(customerName);
	}

	protected void downloadTheCustomerData(String id) {
		if (dtaHCustomer == null)
			dtaHCustomer = new Hashtable();
		// Single quotes are doubled so the id stays inside the SQL string literal; a null id
		// becomes the text "null".
		String sql = new StringBuilder(" SELECT * FROM OrdCustomer ").append(" WHERE CUSTOMER_ID='")
				.append(String.valueOf(id).replace("'", "''")).append("'").toString();
		UseDB.getInstance(dbName);
		UseDB.selectUnique(sql, dtaHCustomer);
	}

	/**
	 * Does nothing for a new transaction, where recordId is null.
	 */
	protected void setTheData() {
		if (this.recordId != null) {
			initDataSet();
			downloadTheData();

			String customer = (String) dtaHCheck.get("Conducted_By");

			customerB.setSelectedItem(customer);
			String comment = (String) dtaHCheck.get("Comment");

			commentF.setText(comment);
			String reference = (String) dtaHCheck.get("Reference");

			referenceF.setText(reference);
			String classification = (String) dtaHCheck.get("Classification");

			classificationF.setText(classification);
			transactionIdF.setText(recordId);

			SimpleDateFormat df = Utils.simpleDateFormat;

			// If the stored date is missing or does not match Utils.simpleDateFormat, the stack
			// trace is printed and the chooser keeps the date setupFields gave it.
			try {
				Date orderDate = df.parse((String) dtaHCheck.get("Transaction_Date"));

				transactionDateChooserF.setDate(orderDate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	protected void reportPressed() {
		String title = (String) dtaHCheck.get("Classification");

		// An empty classification falls back to "Journal " before being passed to
		// decodeInvoiceType for display.
		if (title == null || title.length() == 0)
			title = "Journal ";
		title = AccountingUtils.decodeInvoiceType(title);
		String date = (String) dtaHCheck.get("Transaction_Date");

		String account = "";
		String bankAccount = "";

		if (bankAccountB != null && bankAccountB.getSelectedItem() != null) {
			bankAccount = (String) bankAccountB.getSelectedItem();
			account = "ACCOUNT";
		}

		// Names and values are matched by position in pipe-delimited strings. With bank account
		// "Cash" the sixth pair is ACCOUNT=Cash; without one, both the name and the value are
		// empty. The Amount slot carries the row's Credit column.
		this.parNames = new StringBuilder("Title|Transaction ID|Transaction Date|Amount|State|").append(account)
				.append("|Reference|Comment||").toString();

		this.parValues = new StringBuilder(String.valueOf(title)).append("|").append(recordId).append("|").append(date)
				.append("|").append(dtaHCheck.get("Credit")).append("|").append(dtaHCheck.get("State")).append("|")
				.append(bankAccount).append("|").append(dtaHCheck.get("Reference")).append("|")
				.append(dtaHCheck.get("Comment")).append("|").toString();

		String fileTemplate = "transactionDetailsBReport";

		reportPressedRCap(fileTemplate, title, ((TheTable) theTable).dataModel);
	}

	/**
	 * The keys written by savePressed and read back here both come from transactionsAStrSave,
	 * which keeps load and save on the same column set.
	 */
	protected void initDataSet() {
		String[] attrStr = TransactionUtils.transactionsAStrSave;

		dtaHCheck = new Hashtable();
		Utils.initDataSet(attrStr, dtaHCheck);
	}

	protected void downloadTheData() {
		String query = new StringBuilder("SELECT * FROM TransactionInfo WHERE ").append("Transaction_ID='")
				.append(String.valueOf(recordId).replace("'", "''")).append("'").toString();

		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dtaHCheck);
	}

	@Override
	protected void setupDesktopRecId(Object desktop, String recordId) {
	}

	@Override
	protected void setup() {
	}

	@Override
	protected void createFields() {
		checkDateChooser = new DateChooserField("dd/MM/yyyy");
	}

	/**
	 * Sums the table lines by type. Lines whose type is neither "Debit" nor "Credit" are ignored,
	 * and the types and amounts vectors are indexed together, so both must be the same length.
	 */
	public void savePressed() {
		Hashtable<String, Vector<String>> data = ((TheTable) theTable).dataModel.getDtaList();
		Vector<String> accounts = (Vector<String>) data.get("ACCOUNT_NAME");
		Vector<String> amounts = (Vector<String>) data.get("AMOUNT");
		Vector<String> types = (Vector<String>) data.get("DEBIT_OR_CREDIT");

		double creditAmount = 0;
		double debitAmount = 0;

		for (int i = 0; i < amounts.size(); i++) {
			String type = (String) types.elementAt(i);

			if (type.equals("Debit"))
				debitAmount += NumberUtils.stringToMoney((String) amounts.elementAt(i));
			else if (type.equals("Credit")) {
				creditAmount += NumberUtils.stringToMoney((String) amounts.elementAt(i));
			}
		}

		// Totals are compared as formatted money strings, not raw doubles. For example, Debit
		// 100.00 against Credit 60.00 plus 40.00 gives equal strings and saving goes on; any
		// mismatch shows a message and saves nothing.
		if (!NumberUtils.showMoney(creditAmount).equals(NumberUtils.showMoney(debitAmount))) {
			String titeS = PropNames.getS("bt_info_specify_expense_category");
			AOptionPane.showMessageDialog(desktop, titeS);
			return;
		}

		Date date = transactionDateChooserF.getDate();

		// A date that DataUtils.isChangeble rejects stops the save before anything is written.
		if (!DataUtils.isChangeble(date)) {
			String titeS = PropNames.getS("bt_info_not_changable");
			AOptionPane.showMessageDialog(desktop, titeS);
			return;
		}

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		Hashtable dta = new Hashtable();

		dta.put("Transaction_Date", dateS);

		// The debit total is stored as both Debit and Credit, since the check above made the two
		// totals equal.
		String amountS = NumberUtils.showMoney(debitAmount);

		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");

		String commentS = commentF.getText();

		dta.put("Conducted_By", (String) customerB.getSelectedItem());
		dta.put("Comment", commentS);
		dta.put("Reference", referenceF.getText());
		dta.put("Classification", classificationF.getText());
		dta.put("State", "Confirmed");

		String[] attrStr = TransactionUtils.transactionsAStrSave;

		ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID",
				NumberUtils.getGLNumberTemplate(), "");
		// The new transaction's id is read back and stored in recordId, so the journal records
		// below link to the row just written.
		recordId = TransactionsTableModel.getLastTransactionId();
		int i;

		// Each line's account name is mapped to its account number. The boolean passed on is true
		// for debit lines and false for credit lines.
		for (i = 0; i < accounts.size(); i++) {
			String accountN = AccountInfoTableModel.getAccountNumber((String) accounts.elementAt(i));
			String type = (String) types.elementAt(i);

			// only the first journal record carries the comment
			if (i == 0) {
				if (type.equals("Debit"))
					TransactionUtils.createJournalRecordA(recordId, accountN, (String) amounts.elementAt(i), dateS, true,
							commentS);
				else if (type.equals("Credit")) {
					TransactionUtils.createJournalRecordA(recordId, accountN, (String) amounts.elementAt(i), dateS,
							false, commentS);
				}
			} else if (type.equals("Debit"))
				TransactionUtils.createJournalRecord(recordId, accountN, (String) amounts.elementAt(i), dateS, true);
			else if (type.equals("Credit")) {
				TransactionUtils.createJournalRecord(recordId, accountN, (String) amounts.elementAt(i), dateS, false);
			}
		}
		// The owning account pane, if there is one, reruns its search so the new transaction
		// shows, and then the form closes.
		if (accountInfoPane != null)
			accountInfoPane.runTheSearch("");
		closePressed();
	}

	/**
	 * White header panel. The title label goes on the left and the date, id and classification
	 * boxes on the right.
	 */
	protected JPanel createTop() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);

		JPanel left = new JPanel(new VerticalFlowLayout());

		left.setBorder(new EmptyBorder(15, 45, 5, 5));
		left.setBackground(Color.WHITE);

		String titleStr = PropNames.getS("bt_transaction");
		title = new JLabel(titleStr);
		title.setFont(new Font("Curier", 1, 22));

		left.add(title);
		left.add(new JLabel(" "));

		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);

		right.add(new JLabel("    "));
		right.add(createLeftVertical());

		JPanel south = new JPanel(new BorderLayout());
		south.setBackground(Color.WHITE);

		south.add(new JLabel("    "), "Center");

		panel.add(left, "West");
		panel.add(right, "East");
		panel.add(south, "South");

		return panel;
	}

	/**
	 * Calls setupFields, so the date, id and classification fields exist only after the top panel
	 * has been built.
	 */
	JPanel createLeftVertical() {
		setupFields();

		JPanel panel = new JPanel(new FlowLayout(0));

		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 10, 10));
		panel.add(new JLabel("    "));

		panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_transaction_date"), 120, 50, transactionDateChooserF));
		panel.add(new JLabel("   "));
		// The transaction id box appears only for an existing record.
		if (recordId != null)
			panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_transaction_ref"), 120, 50, transactionIdF));
		panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_classification"), 120, 50, classificationF));

		return panel;
	}

	/**
	 * New fields default to today's date, in yyyy-MM-dd format, and to the "Generic Journal"
	 * classification. setTheData overwrites these for a loaded record.
	 */
	protected void setupFields() {
		transactionDateChooserF = new DateChooserField("yyyy-MM-dd");
		transactionDateChooserF.setDate(new Date());

		transactionIdF = new ATextField();

		classificationF = new ATextField();
		classificationF.setText("Generic Journal");
	}

	/**
	 * Builds the dark header band and creates customerB, which setTheData, setCustomerDatata and
	 * savePressed rely on.
	 */
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30, 30, 50));
		topMargin.setForeground(new Color(0, 0, 0));

		customerB = createCustomerNameB();

		// The listener does nothing, so choosing a customer has no side effect until save.
		customerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		JPanel dummyPanel = new JPanel(new FlowLayout(0));
		dummyPanel.setBackground(new Color(30, 30, 50));

		JLabel customerLabel = new JLabel(PropNames.getS("bt_transaction_ref_name"));
		customerLabel.setForeground(Color.WHITE);
		dummyPanel.add(customerLabel);
		dummyPanel.add(customerB);

		topMargin.add(dummyPanel, "Center");

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		topMargin.add(dummyPanel, "West");

		return topMargin;

	}

	/**
	 * Copies the chosen customer into payTo, which must already exist when this is called.
	 */
	void selectCustomer() {
		String customerStr = (String) customerB.getSelectedItem();

		payTo.setText(customerStr);
	}

	/**
	 * Fills a combo box with the keys of the cash-account map, in the map's key iteration order.
	 */
	public static JComboBox createOrderStatusB() {
		JComboBox bankAccountB = new JComboBox();
		bankAccountB.setBackground(Color.WHITE);

		Vector accounts = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());

		for (Object acc : accounts)
			bankAccountB.addItem((String) acc);

		return bankAccountB;
	}

	/**
	 * Returns the names of OrdCustomer rows whose Customer_Type is 'Customer', not their ids.
	 */
	public static Vector downloadTheCustomerID() {
		Vector customerIDs = new Vector();

		String query = "SELECT Customer_Name FROM OrdCustomer ";

		query = new StringBuilder(query).append(" WHERE Customer_Type='Customer'").toString();

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, customerIDs);

		return customerIDs;
	}

	JComboBox createCustomerNameB() {
		JComboBox customerB = new JComboBox();

		customerB.setEditable(true);
		customerB.setBackground(new Color(30, 30, 50));
		customerB.setForeground(Color.WHITE);

		// The leading empty item allows a blank selection. The box is editable, so a typed name
		// not in the list is also allowed.
		customerB.addItem("");

		Vector customerIDs = downloadTheCustomerID();

		for (int i = 0; i < customerIDs.size(); i++) {
			customerB.addItem(customerIDs.elementAt(i));
		}

		return customerB;
	}

	/**
	 * Creates the reference and comment fields read by setTheData and savePressed. The dummy panel
	 * must exist before attachOrderTable adds the table to it.
	 */
	protected JPanel createCenter() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel bottom = new JPanel(new FlowLayout(0));

		panel.setBackground(Color.WHITE);
		bottom.setBackground(Color.WHITE);

		referenceF = new ATextField(10);
		commentF = new ATextField(20);

		referenceF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
		commentF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

		JLabel referenceL = new JLabel(new StringBuilder().append(PropNames.getS("bt_transaction_ref")).append("  ")
				.toString());

		JLabel commentL = new JLabel(new StringBuilder().append(PropNames.getS("bt_transaction_comment")).append("  ")
				.toString());

		bottom.add(referenceL);
		bottom.add(referenceF);
		bottom.add(new JLabel("      "));
		bottom.add(commentL);
		bottom.add(commentF);
		bottom.add(new JLabel("      "));

		dummy = new JPanel(new BorderLayout());
		dummy.setBackground(Color.WHITE);
		dummy.setBorder(new EmptyBorder(5, 10, 5, 10));

		panel.add(dummy, "Center");
		panel.add(bottom, "South");

		attachOrderTable();

		return panel;
	}

	/**
	 * The table receives this form as its owner, and savePressed and reportPressed read its
	 * dataModel.
	 */
	void attachOrderTable() {
		theTable = new transactionsTableA(this);

		theTable.setBackground(Color.WHITE);
		theTable.setBorder(BorderFactory.createLineBorder(Color.BLUE, 2));

		dummy.add(theTable, "Center");
	}
}
