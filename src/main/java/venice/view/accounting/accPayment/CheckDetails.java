/*
 * A check-entry dialog that records one payment out of a cash or bank account and splits it over
 * one or more expense categories. The upper area is laid out like a paper check (payee, amount
 * line, date and numeric total), a dark band holds the customer and bank-account pickers and a
 * memo, and the center holds a CheckTable of category/amount rows. With a record id the
 * constructors load a TransactionInfo row into dtaHCheck and fill the widgets from it. savePressed
 * requires the category amounts to add up to the total, writes one TransactionInfo row, then posts
 * one journal record for the bank account and one per category row.
 */
package venice.view.accounting.accPayment;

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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TransactionsAccTableModel;
import venice.view.accounting.TransactionsTableModel;
import venice.view.customer.CustomerTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.graphs.TheTable;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class CheckDetails extends GraphDetails {

	/**
	 * Built in createFields with a dd/MM/yyyy pattern; its date is formatted with
	 * Utils.simpleDateFormat on save and parsed from Transaction_Date on load.
	 */
	protected  DateChooserField checkDateChooser;

	/**
	 * When true, payToFAction returns at once, so edits to payAmount stop being copied back into
	 * totalF.
	 */
	protected boolean accountsSetStarted=false;
	protected  JComboBox bankAccountB;
	protected  String classification="";
	protected  ATextField commentF;

	/**
	 * Assigned only through setThePane, which the two-argument constructor calls; savePressed
	 * reruns its search after writing a check.
	 */
	protected  MainPane transactionsInfoPane;

	/**
	 * The amount line of the check, holding the total followed by "  only"; its document listener
	 * feeds edits back into totalF through payToFAction.
	 */
	protected  ATextField payAmount;
	protected  ATextField payTo;
	protected  JLabel title;

	/**
	 * Columns of one OrdCustomer row, created lazily by downloadTheCustomerData and reused on
	 * later calls.
	 */
	Hashtable<String, String> dtaHCustomer;
	/**
	 * Column-to-value map of the loaded TransactionInfo row, read by setTheData, deletePressed and
	 * reportPressed through keys such as Credit, Conducted_By, Credit_Account and State.
	 */
	protected Hashtable<String, String> dtaHCheck;

	/**
	 * Opens an empty check; the title argument replaces the default caption only when it is
	 * non-empty.
	 */
	public CheckDetails(String titleS, Object parent) {
		super(titleS, parent);
		theParent=parent;
		setThePane(parent);
		if(titleS!=null && titleS.length()>0) {
			title.setText(titleS);
		}
	}

	/**
	 * Throws ClassCastException unless parent is an ExpensesTransactionsInfoPane; subclasses can
	 * override this to hold a different pane.
	 */
	protected   void setThePane(Object parent) {
		transactionsInfoPane=(ExpensesTransactionsInfoPane) parent;
    }

	/**
	 * Opens an existing transaction; unlike the two-argument constructor it does not call
	 * setThePane, and it fills the fields through setTheData.
	 */
	public CheckDetails(String titleS, Object parent, String recordId) {
		super(titleS, parent, recordId);
		theParent=parent;
		setTheData();
		if(titleS!=null && titleS.length()>0) {
			title.setText(titleS);
		}
	}

	public CheckDetails(String titleS, Object parent, String recordId, String customerId) {
		this(titleS, parent, recordId);
		setCustomerDatata(customerId);
	}

	/**
	 * Selecting the name in customerB fires its action listener, which normally copies the name
	 * into payTo through selectCustomer.
	 */
	protected void setCustomerDatata(String customerId) {
	    downloadTheCustomerData(customerId);
	    String customerName=CustomerTableModel.getCustomerName(customerId);
	    customerB.setSelectedItem(customerName);
    }

	protected void downloadTheCustomerData(String id) {
        if(dtaHCustomer==null)
            dtaHCustomer = new Hashtable<>();

        String sql = " SELECT * FROM OrdCustomer ";
        sql += " WHERE CUSTOMER_ID='" + id + "'";
        // Called for its effect before the static query; the returned instance is not used.
        UseDB.getInstance(dbName);
        UseDB.selectUnique(sql, dtaHCustomer);
    }

	public void setTitle(String titleS) {
		title.setText(titleS);
	}

	/**
	 * Does nothing without a record id. initDataSet must run before downloadTheData, because the
	 * download fills the map that initDataSet creates.
	 */
	protected void setTheData() {
		if (recordId != null) {
			initDataSet();
			downloadTheData();
			totalF.setValue(NumberUtils.stringToMoney(dtaHCheck.get("Credit")));
			String customer=dtaHCheck.get("Conducted_By");
			payTo.setText(customer);
			customerB.setSelectedItem(customer);
			commentF.setText(dtaHCheck.get("Comment"));
			String account=dtaHCheck.get("Credit_Account");
			// Credit_Account holds an account number, and the combo shows names, so the number is
			// mapped back to its cash-account name before it is selected.
			String bankAccount=AccountCashTableModel.getTheCashAccIDByLink(account);
			bankAccountB.setSelectedItem(bankAccount);
			if(bankAccount.equals("Cash on Hand"))
				title.setText("Cash Payment");
			String totalT=totalF.getText();
			// Setting this text triggers payToFAction, which tries to parse it back into totalF; a
			// failed parse is ignored there.
			payAmount.setText(totalT+"  only");

			SimpleDateFormat df = Utils.simpleDateFormat;
			try {
				Date orderDate = df.parse(dtaHCheck.get("Transaction_Date"));
				checkDateChooser.setDate(orderDate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * With auditing on, the transaction is cancelled through TransactionUtils and no rows are
	 * removed. Otherwise the header row and its dependent rows are deleted. Either way, a TheList
	 * parent is refreshed and the dialog closes.
	 */
	public void deletePressed() {
		if (!deleteRecordPrompt())
			return;

		if(AuditUtils.isAudit()) {
			//cancel transaction
			TransactionUtils.cancelTransaction(recordId);
		} else {
			ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);
			String state=dtaHCheck.get("State");
			// A non-empty State sends the balance lines through deleteAccountBalanceTr; with an
			// empty State the AccTransactionX rows are deleted directly.
			if(state!=null && state.length()!=0)
				TransactionsAccTableModel.deleteAccountBalanceTr(recordId);
			else {
                ConfigureAttr.deleteFromDB("AccTransactionX",
                        "Transaction_ID", recordId);
            }
			ConfigureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);
            ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
		}
		if(theParent!=null && theParent instanceof TheList) {
            ((TheList)theParent).refreshTheList();
        }
		dispose();
	}

	public static String encodeDocumentType(String in) {
		return AccountingUtils.encodeDocumentType(in);
	}

	public static String decodeDocumentType(String in) {
		return AccountingUtils.decodeDocumentType(in);
	}

	/**
	 * parNames and parValues are parallel pipe-separated lists, so their positions must match:
	 * title, id, date, amount, state, account, reference, comment. Adding a field means inserting
	 * it at the same place in both strings.
	 */
	protected void reportPressed() {
		String transactionIdS = PropNames.getS("bt_report_transaction_id");
		String tranasctionDateS = PropNames.getS("bt_transaction_date");
		String amountS = PropNames.getS("bt_payment_amount");
		String stateS = PropNames.getS("bt_payment_state");
		String accountS = PropNames.getS("bt_account");
		String referenceS = PropNames.getS("bt_transaction_ref");
		String commentS = PropNames.getS("bt_transaction_comment");

		parNames = "Title|" + transactionIdS + "|"
				+ tranasctionDateS + "|"
				+ amountS + "|" + stateS + "|" + accountS + "|" + referenceS
				+ "|" + commentS + "||";
		String title=dtaHCheck.get("Classification");
		title=decodeDocumentType(title);
		// Falls back to the journal caption when Classification decodes to nothing.
		if(title==null || title.length()==0) title=PropNames.getS("bt_report_journal");

		String date=dtaHCheck.get("Transaction_Date");

		parValues = title + "|" +
				recordId + "|" +
				date + "|" +
				dtaHCheck.get("Credit") + "|" +
				dtaHCheck.get("State") + "|" +
				(String) bankAccountB.getSelectedItem() + "|" +
				dtaHCheck.get("Reference") + "|" +
				dtaHCheck.get("Comment") + "|";
		reportPressedRCap("transactionDetailsBReport", title, ((TheTable)theTable).dataModel);
	}

	/**
	 * Starts a fresh map seeded through Utils.initDataSet with the transaction attribute names
	 * that are also used when saving.
	 */
	protected void initDataSet() {
		String[] attrStr = TransactionUtils.transactionsAStrSave;
		dtaHCheck = new Hashtable<String, String>();
		Utils.initDataSet(attrStr, dtaHCheck);
	}

	protected void downloadTheData() {
		String query = "SELECT * FROM TransactionInfo WHERE Transaction_ID='"
				+ recordId + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dtaHCheck);
	}

	/**
	 * Overridden with an empty body so the inherited record-id desktop setup does not run for
	 * checks.
	 */
	protected void setupDesktopRecId(Object parent, String recId) {
		return;
	}

	protected void setup() {
	}

	/**
	 * Creates only the date chooser; createLeftTopA reads it, so this must run first.
	 */
	protected void createFields() {
		checkDateChooser=new DateChooserField("dd/MM/yyyy");
	}

	public void savePressed() {

		//1. get Details amounts and categories
		Hashtable<String, Vector<String>> data=((TheTable)theTable).dataModel.getDtaList();
		Vector<String> accounts=data.get("PAYMENT_CATEGORY");
		Vector<String> amounts=data.get("AMOUNT");

		// The formatted total is stored as both Debit and Credit of the header row.
		String amountS=NumberUtils.showMoney(totalF.getValue().doubleValue());
		double creditAmount=totalF.getValue() ;
		double debitAmount=0;
		for(int i=0; i<amounts.size(); i++)
            debitAmount+= NumberUtils.stringToMoney( amounts.elementAt(i));

		// Formatted strings are compared so that floating-point leftovers do not block a save; for
		// a total of 100 with rows 60 and 40, both sides format the same and pass.
		if(!NumberUtils.showMoney(creditAmount).equals(NumberUtils.showMoney(debitAmount))) {
			AOptionPane.showMessageDialog(this,"Specify PAYMENT_CATEGORY\nThe sum of amounts in the Payment Categories should be equal to Check amount");
			return;
		}

		int amSize=amounts.size();
		int accSize=accounts.size();
		String amount="";
		String account="";
		// Each failing branch only shows a message. The write happens only in the final else, so
		// mismatched column lengths or an empty first row save nothing.
		if(amSize==0 || accSize==0 || amSize!=accSize)
			AOptionPane.showMessageDialog(this,"The Payment Category should be set");
		else if( amounts.elementAt(0)==null || amounts.elementAt(0).trim().length()==0
				||  accounts.elementAt(0)==null || accounts.elementAt(0).trim().length()==0)
			AOptionPane.showMessageDialog(this,"The Payment Category should be set");
		else {
			for (int i=0; i<amSize; i++) {
				amount=amounts.elementAt(i);
				amount=amount.trim();

				account=accounts.elementAt(i);
				account=account.trim();

				// A row must have both an amount and an account, or neither: amount "50" with a
				// blank account is rejected, while a fully blank row passes.
				if((amount==null || amount.length()==0) && (account!=null && account.length()>0) ||
						(account==null || account.length()==0) && (amount!=null && amount.length()>0) ) {
					AOptionPane.showMessageDialog(this,"The Payment Category should be set");
					return;
				}
			}
			//generate journal record
			Date date=checkDateChooser.getDate();
			SimpleDateFormat df = Utils.simpleDateFormat;
			String dateS = df.format(date);
			String bankAccountS=(String) bankAccountB.getSelectedItem();
			// Maps the chosen cash-account name to its account number.
			String bankAccountN=AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);

			// The header row records only the first category as Debit_Account; the other
			// categories appear only in the journal records created below.
			String accountName=accounts.elementAt(0);
			String accountN=AccountInfoTableModel.getAccountNumber(accountName);

			Hashtable<String, String> dta=new Hashtable<String, String>();
			dta.put("Transaction_Date",dateS);
			dta.put("Debit", amountS);
			dta.put("Credit", amountS);
			dta.put("Tax", "0.0");
			dta.put("Credit_Account", bankAccountN);
			dta.put("Debit_Account", accountN);
			dta.put("Conducted_By", payTo.getText());
			dta.put("Comment", commentF.getText());
			dta.put("Classification", "Check");
			dta.put("State", "Confirmed");
			String[] attrStr = TransactionUtils.transactionsAStrSave;
            // TRANSACTION_ID is generated from the GL number template.
            ConfigureAttr.writeTextTemplToDB("TransactionInfo",
                    attrStr, dta, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(),
                    "");

			//get the recordId
			recordId=TransactionsTableModel.getLastTransactionId();
			// Create journal record: credit the bank account, debit each payment category
			boolean silent=false;
            // The bank line carries the full total with silent false; each category line carries
            // its own amount and passes true.
            TransactionUtils.createJournalRecord(recordId, bankAccountN, 
                    amountS, dateS, silent);
			for (int i=0; i< accounts.size(); i++) {
				accountName=accounts.elementAt(i);
				accountN=AccountInfoTableModel.getAccountNumber(accountName);
                TransactionUtils.createJournalRecord(recordId, accountN, 
                        amounts.elementAt(i), dateS, !silent);
			}
			transactionsInfoPane.runTheSearch("");
			closePressed();
		}
}

	/**
	 * The left side forms the check body: caption, the "pay" line and the amount line, each
	 * underlined by a two-pixel bottom matte border. The right side holds the date and total from
	 * createLeftTopA.
	 */
	protected JPanel createTop() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);

		JPanel left = new JPanel(new VerticalFlowLayout());
		left.setBorder(new EmptyBorder(15, 45, 5, 5));
		left.setBackground(Color.WHITE);

		String titleStr=PropNames.getS("bt_check_caption");
		title=new JLabel(titleStr);
		title.setFont(new Font("Curier", Font.BOLD, 22));
		left.add(title);

		payAmount=new ATextField();
		payAmount.setBorder(new EmptyBorder(0,0,0,0));
		// Every edit to the amount line, whether typed or set in code, runs payToFAction.
		payAmount.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				payToFAction();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				payToFAction();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				payToFAction();
			}
		});
		payTo=new ATextField();
		payTo.setBorder(new EmptyBorder(0,0,0,0));
		JPanel leftBottom1=new JPanel(new BorderLayout());
		leftBottom1.setBackground(Color.WHITE);
		leftBottom1.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
		String payToS =PropNames.getS("bt_pay");
		String commentS=PropNames.getS("bt_thesum_of");
		leftBottom1.add(new JLabel(payToS+"    "), BorderLayout.WEST);
		leftBottom1.add(payTo, BorderLayout.CENTER);
		JPanel leftBottom2=new JPanel(new BorderLayout());
		leftBottom2.setBackground(Color.WHITE);
		leftBottom2.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
		leftBottom2.add(new JLabel(commentS+"    "), BorderLayout.WEST);
		leftBottom2.add(payAmount, BorderLayout.CENTER);


		left.add(new JLabel(" "));
		left.add(leftBottom1);
		left.add(leftBottom2);
		left.add(new JLabel(" "));
		left.add(new JLabel(" "));

		JPanel rightLeft = new JPanel(new BorderLayout());
		rightLeft.setBackground(Color.WHITE);
		rightLeft.add(createLeftTopA(), BorderLayout.NORTH);

		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);
		right.add(rightLeft);
		right.add(new JLabel("    "));

		panel.add(left, BorderLayout.CENTER);
		panel.add(right, BorderLayout.EAST);

		return panel;
	}

	/**
	 * Builds the dark strip above the check with the customer picker, the bank-account picker, the
	 * memo field and a logo image.
	 */
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30, 30, 50));
		topMargin.setForeground(new Color(0, 0, 0));
		JLabel caption = new JLabel("Memo: ");
		caption.setForeground(Color.white);
		customerB = createCustomerNameB();
		// Picking a customer copies the name into the payee line.
		customerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectCustomer();
			}
		});
		bankAccountB = createBankAccountB();
		commentF = new ATextField(30);
		bankAccountB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.add(customerB);
		dummyPanel.add(new JLabel("  "));
		dummyPanel.add(bankAccountB);
		topMargin.add(dummyPanel, BorderLayout.CENTER);

		JPanel dummyPanelA = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyPanelA.setBackground(new Color(30, 30, 50));
		dummyPanelA.add(caption);
		dummyPanelA.add(commentF);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		dummyPanelA.add(logo);
		topMargin.add(dummyPanelA, BorderLayout.EAST);
		return topMargin;
	}

	void selectCustomer() {
		String customerStr = (String) customerB.getSelectedItem();
		payTo.setText(customerStr);
	}


	public static  JComboBox createBankAccountB() {
		JComboBox bankAccountB = new JComboBox();
		bankAccountB.setBackground(Color.WHITE);
		// Items follow the key order of the returned HashMap, so they are not sorted.
		Vector<String> accounts= new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		for(String acc:accounts)
			bankAccountB.addItem(acc);
        return bankAccountB;
    }

	/**
	 * Restricts the bank account choice to the cash account linked to the given id.
	 * @param linkedAccountId
	 */
	public void resetBankAccountB(String linkedAccountId) {
        HashMap<String, String> dataMap= AccountInfoDetails.getAccountCashAccNuMap();
        dataMap=Utils.invertMap(dataMap);
		// The map is inverted from name→number to number→name so an account id can be looked up;
		// an id with no name leaves the full list in place.
		String accName=dataMap.get(linkedAccountId);
		if(accName!=null && accName.length()>0) {
            bankAccountB.removeAllItems();
            bankAccountB.addItem(accName);
        }

	}


	/**
	 * Returns the names (not ids) of OrdCustomer rows whose type is Customer.
	 */
	public static Vector downloadTheCustomerID() {
		Vector customerIDs = new Vector();
		String query = "SELECT Customer_Name FROM OrdCustomer ";
		query += " WHERE Customer_Type='Customer'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, customerIDs);
		return customerIDs;
	}

	JComboBox createCustomerNameB() {
		JComboBox customerB = new JComboBox();
		// Editable so a payee that is not in the list can be typed, and the leading empty item
		// leaves no customer selected at first.
		customerB.setEditable(true);
		customerB.setBackground(new Color(30, 30, 50));
		customerB.setForeground(Color.WHITE);
		customerB.addItem("");
		Vector customerIDs = downloadTheCustomerID();
		for (int i = 0; i < customerIDs.size(); i++) {
			customerB.addItem(customerIDs.elementAt(i));
		}
		return customerB;
	}

	protected JPanel createLeftTopA() {
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);

		JPanel panel0 = new JPanel(new BorderLayout());
		panel0.setBackground(Color.WHITE);
		panel0.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
		String titleS=PropNames.getS("bt_invoice_date");
		panel0.add(new JLabel(titleS+"   "), BorderLayout.WEST);
		// checkDateChooser must already exist (see createFields); the date defaults to today.
		checkDateChooser.setDate(new Date());
		panel0.add(checkDateChooser, BorderLayout.CENTER);


		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.setBackground(Color.WHITE);
		totalF = new ANumericField(10, 16);
		totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
		// Any change to the total reveals the category table through totalFAction.
		totalF.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				totalFAction();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				totalFAction();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				totalFAction();

			}
		});
		JLabel totalL = new JLabel("  ");
		bottom.add(totalL);
		bottom.add(totalF);

		panel.add(panel0);
		panel.add(new JLabel("   "));
		panel.add(bottom);
		panel.add(new JLabel("   "));
		panel.add(new JLabel("   "));
		return panel;
	}


	/**
	 * Reveals the category table on the first change of the total; after that it does nothing.
	 */
	void totalFAction() {
		if(!theTable.isVisible())
			theTable.setVisible(true);
	}

	/**
	 * Called by CheckTable.updateParent; a total of "250.00" gives the amount line "250.00  only".
	 */
	public void updatePayAmount() {
		String totalT=totalF.getText();
		payAmount.setText(totalT+"  only");
    }

	/**
	 * Round-trips the amount line into totalF in money format. This does not loop: totalF's
	 * listener only reveals the table and never writes back to payAmount.
	 */
	void payToFAction() {
		if(accountsSetStarted)
			return;
		totalFAction();
		String amount=payAmount.getText();
						try {
				double amountD=NumberUtils.stringToMoney(amount);
				amount=NumberUtils.showMoney(amountD);
				totalF.setText(amount);
			} catch (Exception ex) {}
	}


	protected JPanel createCenter() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.setBackground(Color.WHITE);
		bottom.setBackground(Color.WHITE);
		bottom.add(new JLabel("      "));
		theTable=new CheckTable(this);
		theTable.setBackground(Color.WHITE);
		theTable.setBorder(new EmptyBorder(5,10,5,10));

		panel.add(theTable, BorderLayout.CENTER);
		panel.add(bottom, BorderLayout.SOUTH);
		// The table stays hidden until the total changes.
		theTable.setVisible(false);
		return panel;
	}

}
