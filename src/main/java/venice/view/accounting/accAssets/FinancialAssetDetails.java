/*
 * Shows and edits one investment or loan account. The record lives in the AccountInvestments table
 * and is tied to a general-ledger account through Linked_Account. setup runs these steps in order:
 * init builds the attribute panel plus three reinvest fields, then initStep, then init1 loads an
 * existing record through init0 and adds the transaction and balance tabs, then initEnd. Saving
 * creates or updates the ledger account, writes the attributes, rebuilds the payment or interest
 * schedule and, for a new record, registers scheduled interest. Top-band buttons open deposit,
 * interest and transfer sub-forms, and their own savePressed writes a TransactionInfo row plus
 * journal lines. The feildLHAccountCash and dtaHAccountCash tables, recordId and typeIdS are
 * shared by nearly every method. Static helpers read and write InterestOutstanding rows keyed by
 * account number.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.model.order.ScheduledPayment;
import venice.utils.ANumericField;
import venice.utils.HouseKeepingUtils;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.charts.lineChartPane;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.accounting.AccountCashDetails;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.DepositDetails;
import venice.view.accounting.InterestDetails;
import venice.view.accounting.ScheduledPaymentTableModel;
import venice.view.accounting.TransactionsCashTableModelA;
import venice.view.accounting.TransactionsTableModel;
import venice.view.accounting.TransferDetails;
import venice.view.accounting.WithdrawalDetails;
import venice.view.accounting.monthBalanceAccTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.pos.NumberPanel;
import venice.view.utils.ATextField;

public class FinancialAssetDetails extends AccountCashDetails {

	JComboBox paidByAccount;
	/**
	 * Read from the name field once, when createTopBand builds the buttons; the deposit, transfer
	 * and interest forms get this captured value, so later edits to the name field do not reach
	 * them.
	 */
	String accountNameS;
	
	/**
	 * Right-hand part of the top band holding the monthly payment and total outstanding panels; it
	 * is hidden for a new record and whenever setAccountType resolves to Assets.
	 */
	JPanel dummyPanelR;

	/**
	 * Extra reinvest fields that init appends to the configured attributes; they are fetched from
	 * feildLHAccountCash by attribute name after setupAPanel has built them.
	 */
	JComboBox reinvestCB, reinvestTermCB, reinvestAccountCB;
	JLabel reinvestL, reinvestAccL, reinvestTermL;
	
	/**
	 * Both combos end up as the component stored under caption index 2 (the account type); init0
	 * sets typeCB only for an existing record, while resetTypesCB always sets accountTypeCB.
	 */
	JComboBox typeCB, accountTypeCB;
	DateChooserField dateOpenedDC;
	String balanceS = "0";

	/**
	 * Maps cash account names to account numbers; filled by setAccountCBData and refilled lazily
	 * in setInterest if it is still null.
	 */
	HashMap<String, String> cashAccountNameNu;
	/**
	 * Either "Assets" or "Liabilities"; only the type "Loan" (ignoring case) gives Liabilities,
	 * and savePressed and setAccountType both recompute it before use.
	 */
	String typeIdS = "Assets";
	boolean isAsset = false;
	
	/**
	 * grossPanel shows the total outstanding and mnthPanel the monthly payment; setTotals writes
	 * both, but only for values of zero or more.
	 */
	NumberPanel grossPanel;
	NumberPanel mnthPanel;
	/**
	 * Term in whole months, with years multiplied by 12; setTerm and setInterest overwrite it from
	 * the form.
	 */
	int termI = 0;
	
	JButton save;
	
	/**
	 * Set to recordId by newTransactionInterest when REINVEST is YES; while it is non-empty the
	 * interest form hides its account box and books the received interest to this account instead
	 * of the cash account.
	 */
	String loanAccNu = "";
	
	/**
	 * Merged caption and attribute arrays that init builds from the configured arrays plus the
	 * reinvest attributes; savePPressed writes with these merged arrays.
	 */
	static String[] accountCashCStr1 = new String[0], accountCashAStr1 = new String[0];
	/**
	 * The indexes into this caption array are fixed across the class: 0 account number, 1 name, 2
	 * type, 3 description, 4 date opened, 8 interest, 9 term and 10 term type.
	 */
	static String[] accountCashCStr = ConfigureAttr.getDetCaptionsS("AccountInvestments", "AccountLoan Details");
	static String[] accountCashTypeInt = ConfigureAttr.getDTypeS("AccountInvestments", "AccountLoan Details");
	static String[] accountCashAStr = ConfigureAttr.getDetAttrsS("AccountInvestments", "AccountLoan Details");
	static String[] accountCashDfStr = ConfigureAttr.getDDefaultsS("AccountInvestments", "AccountLoan Details");

	static String[] accountCashSlStr = ConfigureAttr.getDSelectionS("AccountInvestments", "AccountLoan Details");
	
	/**
	 * Attribute metadata for the same configuration; init stores it in accountCashNameVal1 by
	 * reference, so the reinvest entries are put into this shared static table itself.
	 */
	static Hashtable accountCashNameVal = ConfigureAttr.getAttrData("AccountInvestments", "AccountLoan Details");
	static Hashtable accountCashNameVal1 = null;
	
	transactionsInvestmentsRecTableModel transactionsInvestmentsRecTableModel;
	monthBalanceAccTableModel monthBalanceAccTableModel;
	PaymentScheduleTableModel paymentScheduleTableModelA;
	InterestScheduleTableModel interestScheduleTableModel;
	AssetDeppreciationTableModel assetDeppreciationTableModelA;
	JPanel accountInvestments;
	JScrollPane monthBalInfoL, regularPaymentsL, assetDepreciationL;
	String type = "";
	
	/**
	 * setTotals returns at once when recordId is null or empty, so a blank form shows no totals.
	 */
	public FinancialAssetDetails(JFrame desktop, Object theParent) {
		super(desktop, theParent);
		this.theParent = theParent;
		this.setTotals();
	}

	/**
	 * Opens an existing record; after the parent constructor has run, setTotals fills the monthly
	 * and total panels for it.
	 */
	public FinancialAssetDetails(JFrame desktop, Object theParent, String recordId) {
		super(desktop, theParent, recordId);
		this.theParent = theParent;
		this.setTotals();
	}
	
	/**
	 * Called from createTopBand after dummyPanelR exists, which the hide step at the end needs;
	 * the panel argument is only passed to the factory, and createTopBand adds both number panels
	 * to dummyPanelR.
	 */
	protected void setGrossField(JPanel panel) {
		grossPanel = NumberPanel.createMoneyPanel(panel, 150, 25);
		grossPanel.setColor(Color.GREEN);
		grossPanel.setBackground(new Color(0, 0, 0));
		grossPanel.setTheFont(new Font("Arial", Font.BOLD, 22));
		
		mnthPanel = NumberPanel.createMoneyPanel(panel, 150, 25);
		mnthPanel.setColor(Color.GREEN);
		mnthPanel.setBackground(new Color(0, 0, 0));
		mnthPanel.setTheFont(new Font("Arial", Font.BOLD, 22));
		
		if(recordId == null)
			dummyPanelR.setVisible(false);
	}
	
    /**
     * Only ever hides the panel; any other type leaves its visibility as it was.
     */
    void showDummyPanel(String type) {
    	if(type.equals("Assets"))
			this.dummyPanelR.setVisible(false);
    	
    }
    

	/**
	 * Opens a deposit form whose second account box holds only this account's name, optionally
	 * prefilled with an amount; saving splits the payment between interest and principal.
	 */
	protected void newTransactionDeposit(String accountNameS, String val) {
		
		TransferDetails doc = new TransferDetails(null, this) {

			protected JPanel createTop() {
				String titleStr = PropNames.getS("bt_deposit_caption");
				return createTop(titleStr);
			}
			
			public void createBankAccountB(String exclude, String accountId) {
				bankAccount1B.addItem(exclude);
			}

			public void resetBankAccountB(String exclude) { }
			
			// A zero amount marks the total field red and saves nothing; the same amount is
			// recorded as both Debit and Credit of one TransactionInfo row.
			public void savePressed() {
				double val = totalF.getValue();
				if(val == 0) {
					totalF.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
					return;
				}
					
				String amountS = NumberUtils.showMoney(val);
				SimpleDateFormat df = Utils.simpleDateFormat;

				double creditAmount = totalF.getValue();
				double debitAmount = creditAmount;

				Date date = checkDateChooser.getDate();
				String dateS = df.format(date);

				String bankAccountS = (String) bankAccountB.getSelectedItem();
				String bankAccount1S = (String) bankAccount1B.getSelectedItem();
				String bankAccountN = AccountInfoDetails.getAccNumberCash(bankAccountS);
				String bankAccount1N = AccountInfoDetails.getAccNumber(bankAccount1S);
				
				// The first box is resolved through the cash-account lookup and the second through
				// the general one; if either yields an empty number, nothing is written.
				if(bankAccountN.length() == 0 || bankAccount1N.length() == 0) return;
				
				// The debit side is the outer form's record, reached through
				// FinancialAssetDetails.this so that it is not confused with any recordId on the
				// inner form.
				String loanAccNu = FinancialAssetDetails.this.recordId;
				String transfer = PropNames.getS("bt_deposit_caption");

				Hashtable<String, String> dta = new Hashtable<String, String>();
				dta.put("Transaction_Date", dateS);
				dta.put("Debit", amountS);
				dta.put("Credit", amountS);
				dta.put("Tax", "0.0");
				dta.put("Credit_Account", bankAccountN);
				dta.put("Debit_Account", loanAccNu);
				dta.put("Conducted_By", payTo.getText());
				dta.put("Comment", transfer);
				dta.put("Reference", commentRefF.getText());
				dta.put("Classification", "Deposit");
				dta.put("State", "Confirmed");

				String[] attrStr = TransactionUtils.transactionsAStrSave;

				ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID",
								NumberUtils.getGLNumberTemplate(), "");

				// The id of the row just written is taken as the last transaction id, and the
				// journal lines below are keyed to it.
				recordId = TransactionsTableModel.getLastTransactionId();
				
				// The form is closed and the list refreshed before the journal lines are written.
				closePressed();
				refreshList();
				
				// Starts from the scheduled interest for the date; when the loan has a term end
				// date, the interest is recomputed from the current balance, the rate and the
				// remaining term.
				double interest = PaymentScheduleTableModel.getCurrentInterestAmount(date, loanAccNu);
				double interestD = FinancialAssetTableModel.getLoanInterest(loanAccNu);
				String balanceS = (String) FinancialAssetDetails.this.dtaHAccountCash.get("Current_Balance");
				Date endDate = FinancialAssetTableModel.getLoanTermDate(loanAccNu);

				if (endDate != null) {
					double balanceD = NumberUtils.stringToMoney(balanceS);
					PaymentScheduleTableModel.calculatePayment(date, endDate,
							interestD, balanceD, loanAccNu);
					interest = PaymentScheduleTableModel.calculateInterest(date, endDate, interestD,
							balanceD, loanAccNu);
					
				}
				
				String interestS = NumberUtils.showMoney(interest);
				
				// If the payment exceeds the interest, the true-flagged lines are the interest to
				// 6-6000 and the rest to the loan account; the full amount goes to the bank with
				// flag false. Example: 1000.00 paid with 150.00 interest gives 150.00 and 850.00
				// against 1000.00.
				if(creditAmount > interest) {
					creditAmount -= interest;
					String creditAmountS = NumberUtils.showMoney(creditAmount);
					
					TransactionUtils.createJournalRecord(recordId, "6-6000", interestS, dateS, true);
					TransactionUtils.createJournalRecord(recordId, loanAccNu, creditAmountS, dateS, true);
					TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, dateS, false);
				}
				else {
					TransactionUtils.createJournalRecord(recordId, "6-6000", amountS, dateS, true);
					TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, dateS, false);
					
				}
			
			}
		};
		
		// The given account name seeds the destination box; a null val leaves the amount blank.
		doc.createBankAccountB(accountNameS, "");
		if (val != null) doc.setPayAmount(val);
		showForm(doc);

	}
	
	/**
	 * After the parent delete, the AccountInvestments row and any InterestOutstanding row for the
	 * same account number are removed.
	 */
	protected void deletePressed() {
		super.deletePressed();
		ConfigureAttr.deleteFromDB("AccountInvestments", "Account_Number", recordId);
		ConfigureAttr.deleteFromDB("InterestOutstanding", "Account_Number", recordId);
	}

	/**
	 * Builds a detail form only for a row of the transactions tab: column 0 gives the transaction
	 * id, and a non-empty column 2 opens a deposit form, otherwise a withdrawal form. Any previous
	 * detail form is disposed first; other tabs return null.
	 */
	protected TheDetails getTheDetails(int index) {
		
		if (((JTabbedPane) tabs).getSelectedComponent() == transactionInfoL) {
			TableSorter sorter = (TableSorter)sorterRV.get(transactionInfoL);
			String recId = (String) sorter.getValueAt(index, 0);
			String debit = (String)sorter.getValueAt(index, 2);
			boolean typeDebit = debit.length() > 0;

			if(details != null)
				details.dispose();
			
			if(typeDebit) 
				details = new DepositDetails(null, this, recId);
			else
				details = new WithdrawalDetails(null, this, recId);
		
			return details;
		}
		return null;
	}
	
	/**
	 * Updates or inserts the InterestOutstanding row for an account. An existing row gets the new
	 * balance plus LAST_PAYMENT_DATE for a repayment, or BALANCE_OUTSTANDING_DATE otherwise.
	 */
	public static void resetInterestOutstandingAmount(String loanAccNu, String amount, Date date,
			boolean repayment) {

		String dateS = Utils.simpleDateFormat.format(date);
		String sql = " SELECT * FROM InterestOutstanding WHERE ACCOUNT_NUMBER='" + loanAccNu + "'";

		Hashtable<String, String> data = new Hashtable<String, String>();
		// The key is seeded so the query has a slot to fill; any result other than loanAccNu
		// itself, including the seed value, leads to the insert branch.
		data.put("ACCOUNT_NUMBER", new String());

		UseDB.selectUnique(sql, data);

		String loanAccNuS = data.get("ACCOUNT_NUMBER");

		if (loanAccNuS != null && loanAccNuS.equals(loanAccNu)) {

			String sqlWhere = " WHERE ACCOUNT_NUMBER='" + loanAccNu + "'";

			sql = " UPDATE InterestOutstanding SET BALANCE_OUTSTANDING='" + amount;

			if (repayment)
				sql += "', LAST_PAYMENT_DATE='" + dateS + "' ";
			else
				sql += "', BALANCE_OUTSTANDING_DATE='" + dateS + "' ";

			sql += sqlWhere;

		} else
			sql = " INSERT INTO InterestOutstanding VALUES ('" + loanAccNu + "', '" + dateS + "', null, '"
					+ amount + "') ";

		UseDB.updateUnique(sql, null);
	}
	

	/**
	 * Returns the stored outstanding balance unless currentDate is before the stored outstanding
	 * date, in which case it returns 0.0.
	 */
	public static double getInterestOutstandingAmount(String loanAccNu, Date currentDate) {

		String sql = " SELECT * FROM InterestOutstanding WHERE ACCOUNT_NUMBER='" + loanAccNu + "'";

		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("BALANCE_OUTSTANDING_DATE", new String());
		data.put("LAST_PAYMENT_DATE", new String());
		data.put("BALANCE_OUTSTANDING", new String());

		UseDB.selectUnique(sql, data);

		String balanceOutstandingDateS = (String) data.get("BALANCE_OUTSTANDING_DATE");
		String lastPaymentDateS = (String) data.get("LAST_PAYMENT_DATE");
		String balanceOutstandingS = (String) data.get("BALANCE_OUTSTANDING");

		// A missing or unparsable date leaves this at the current time, so any currentDate earlier
		// than now returns 0.0; for example, a query for yesterday on a row without a date gives
		// 0.0.
		Date balanceOutstandingDate = new Date();
		if (balanceOutstandingDateS != null && balanceOutstandingDateS.length() > 0)
			try {
				balanceOutstandingDate = Utils.simpleDateFormat.parse(balanceOutstandingDateS);
			} catch (Exception ex) {
			}

		if (balanceOutstandingDate != null) {
			if (currentDate.before(balanceOutstandingDate))
				return 0.0;
		}

		double balanceOutstandingD = NumberUtils.stringToMoney(balanceOutstandingS);

		return balanceOutstandingD;
	}
	
	/**
	 * Same upsert as the boolean variant, except that an existing row gets both dates set at once:
	 * the payment date from date and the outstanding date from dateOtstanding.
	 */
	public static void resetInterestOutstandingAmount(String loanAccNu, String amount, Date date, 
			Date dateOtstanding) {

		String dateS = Utils.simpleDateFormat.format(date);
		
		String dateOtstandingS = Utils.simpleDateFormat.format(dateOtstanding);
		String sql = " SELECT * FROM InterestOutstanding WHERE ACCOUNT_NUMBER='" + loanAccNu + "'";

		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("ACCOUNT_NUMBER", new String());

		UseDB.selectUnique(sql, data);

		String loanAccNuS = data.get("ACCOUNT_NUMBER");

		if (loanAccNuS != null && loanAccNuS.equals(loanAccNu)) {

			String sqlWhere = " WHERE ACCOUNT_NUMBER='" + loanAccNu + "'";

			sql = " UPDATE InterestOutstanding SET BALANCE_OUTSTANDING='" + amount;

			sql += "', LAST_PAYMENT_DATE='" + dateS;
			sql += "', BALANCE_OUTSTANDING_DATE='" + dateOtstandingS + "' ";

			sql += sqlWhere;

		} else
			sql = " INSERT INTO InterestOutstanding VALUES ('" + loanAccNu + "', '" + dateS + "', null, '"
					+ amount + "') ";

		UseDB.updateUnique(sql, null);
	}
	
	/**
	 * Opens a transfer form whose destination box offers only this account's name; saving is left
	 * to the form itself.
	 */
	protected void newTransactionTransfer(String accountNameS) {
		
		TransferDetails doc = new TransferDetails(null, this) {
	
			public void createBankAccountB(String exclude, String accountId) {
				bankAccount1B.addItem(exclude);
			}

		};
		
		doc.createBankAccountB(accountNameS, "");
		showForm(doc);

	}
	
	/**
	 * Opens the interest form. The direction comes from the account type: a liability books
	 * interest paid, and an asset books interest received, to the account itself when reinvesting.
	 */
	protected void newTransactionInterest(String accountNameS, String val) {

		setAccountType();
		boolean interestRecived = true;
		
		// With REINVEST YES, loanAccNu is pointed at this record so that received interest is
		// added to the account itself.
		String reinvest = (String) dtaHAccountCash.get("REINVEST");

		if(reinvest.equals("YES")) {
			loanAccNu = recordId;
			
		}

		if(typeIdS == "Liabilities") {
			interestRecived = false;
		}

		// -1 means interest paid (liability) and 2 means interest received; the save switch below
		// branches on these two values.
		int typeI = -1;
		if (interestRecived) 
			typeI = 2;
		
		InterestDetails doc = new InterestDetails(null, this, typeI) {

			// Whatever is passed in, the box is refilled with only this account's name, and it is
			// hidden when interest is reinvested into loanAccNu.
			public void resetBankAccountB(String exclude) { 
				
				bankAccountB.removeAllItems();
				bankAccountB.addItem(accountNameS);
				
				if(FinancialAssetDetails.this.loanAccNu != null && FinancialAssetDetails.this.loanAccNu.length() > 0)
					bankAccountB.setVisible(false);
			
			}

			public void savePressed() {
				
				double val = totalF.getValue();
				
				if(val == 0) {
					totalF.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
					return;
				}
				
				String amountS = NumberUtils.showMoney(val);

				Date date = checkDateChooser.getDate();
				SimpleDateFormat df = Utils.simpleDateFormat;
				String dateS = df.format(date);

				String bankAccountS = (String) bankAccountB.getSelectedItem();
				// The selected name is resolved through the cash-account map; if it is unknown or
				// empty, the fixed account 1-1600 is used.
				String bankAccountN = (String) AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
				if(bankAccountN == null || bankAccountN.length() == 0) 
					bankAccountN = "1-1600";
				
				String interest = PropNames.getS("bt_interest");
				
				Hashtable<String, String> dta = new Hashtable<String, String>();
				dta.put("Transaction_Date", dateS);
				dta.put("Debit", amountS);
				dta.put("Credit", amountS);
				dta.put("Tax", "0.0");

				dta.put("Debit_Account", bankAccountN);

				dta.put("Conducted_By", payTo.getText());
				dta.put("Comment", interest);
				dta.put("Reference", commentRefF.getText());
				dta.put("Classification", "Deposit");
				dta.put("State", "Confirmed");

				String[] attrStr = TransactionUtils.transactionsAStrSave;

				ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID",
								NumberUtils.getGLNumberTemplate(), "");

				recordId = TransactionsTableModel.getLastTransactionId();

				String accountN = "4-6000";

				// Each branch writes one true-flagged and one false-flagged journal line for the
				// same amount. -1 pairs 2-1620 (false, with comment) with 6-6000 (true); 2 pairs
				// the bank account, or loanAccNu when it is set, with 4-6100; any other value
				// pairs the bank account with 4-6000.
				switch (this.interestRecived) {
				case -1:
					System.out.println("Interest Paid ");
					TransactionUtils.createJournalRecordA(recordId, "2-1620", amountS, dateS, false, interest);
					accountN = "6-6000";
					TransactionUtils.createJournalRecord(recordId, accountN, amountS, dateS, true);
					break;

				case 2:
					if(FinancialAssetDetails.this.loanAccNu != null && FinancialAssetDetails.this.loanAccNu.length() > 0)
						bankAccountN = FinancialAssetDetails.this.loanAccNu;
					
					TransactionUtils.createJournalRecordA(recordId, bankAccountN, amountS, dateS, true, interest);
					accountN = "4-6100";
					TransactionUtils.createJournalRecord(recordId, accountN, amountS, dateS, false);
					break;

				default:
					TransactionUtils.createJournalRecordA(recordId, bankAccountN, amountS, dateS, true, interest);
					accountN = "4-6000";
					TransactionUtils.createJournalRecord(recordId, accountN, amountS, dateS, false);
					break;
				}
				
				closePressed();
				refreshList();
			}
			
		};
		
		// The argument is ignored by the override above, which fills the box from accountNameS.
		doc.resetBankAccountB(linkedAccountId);
		if (val != null) doc.setPayAmount(val);
		showForm(doc);

	}
	
	/**
	 * Builds an editable white combo.
	 */
	void createPaidByAccount() {
		
		paidByAccount = new JComboBox();
		paidByAccount.setEditable(true);
		paidByAccount.setBackground(Color.WHITE);
	}
	
	/**
	 * Works out the desktop from the parent's class name: a name containing "Pane" (after its
	 * first character) is cast to MainPane, and one containing "List" to CapitalAssetList. A List
	 * parent also supplies recordId when none was passed. Failed casts are printed and otherwise
	 * ignored.
	 */
	protected void setupDesktopRecId(Object theParent, String recId) {
		this.theParent = theParent;
		
		if(recId != null)
			recordId = recId;
		
		if (theParent.getClass().getName().indexOf("Pane") > 0) {
			try {
				desktop = ((MainPane) theParent).desktop;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (theParent.getClass().getName().indexOf("List") > 0) {
			try {
				desktop = ((CapitalAssetList) theParent).desktop;
				
				if(recId == null)
					recordId = ((TheList) theParent).recordId;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Name is a plain text field and balance a numeric field created with 12.
	 */
	protected void createFields() {
		accountName = new ATextField();
		balance = new ANumericField(12);
	}
	

	/**
	 * Overrides the parent step with no action; loading happens in init0 instead.
	 */
	protected void setupTheData() {
	}
	
	/**
	 * Puts the inherited buttons plus a save button in the centre and an upper-case caption on the
	 * right, all on the inherited panel's background colour.
	 */
	protected JPanel theButtonPanel() {
		
		JPanel panel = super.theButtonPanel0();
		
		save = new JButton();
		Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 8);
		save.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		
		
		panel.add(save);
		
		Color color = panel.getBackground();
		
		JPanel panelOut = new JPanel(new BorderLayout());
		panelOut.setBackground(color);
		
		JPanel panelRight = new JPanel();
		panelRight.setBackground(color);
		
		captionL = new JLabel();
		String titleS = PropNames.getS("bt_financial_asset");
		titleS = titleS.toUpperCase();
		captionL.setText(titleS);
		captionL.setForeground(Color.WHITE);
		ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);
		
		panelRight.add(captionL);
		
		panelOut.add(panel, BorderLayout.CENTER);
		panelOut.add(panelRight, BorderLayout.EAST);

		return panelOut;
	}

	/**
	 * Resolves typeIdS and isAsset from the loaded Account_Type: only "Loan" is a liability, and
	 * "Loan (Lended)", "Term Deposit", "Capital Asset" and any other value stay Assets. With no
	 * type loaded, the defaults stay and the right panel is not touched.
	 */
	void setAccountType() {
		isAsset = true;
		typeIdS = "Assets";
		String type = (String) dtaHAccountCash.get("Account_Type");
		if(type != null) {
			if(type.equalsIgnoreCase("Loan")) {
				typeIdS = "Liabilities";
				isAsset = false;
			}
			else if(type.equalsIgnoreCase("Loan (Lended)")) { typeIdS = "Assets"; }
			else if(type.equalsIgnoreCase("Term Deposit")) { typeIdS = "Assets"; }
			else if(type.equalsIgnoreCase("Capital Asset")) { typeIdS = "Assets"; }
			
			showDummyPanel(typeIdS);
		}
	}
	
	public void savePressed() {
		// Stops unless the mandatory fields pass the check run with the name caption.
		if (!checkMandatoryFields(accountCashCStr[1], feildLHAccountCash))
			return;

		// Captured before recordId is overwritten by the account-number field, so it reflects
		// whether the form was opened without a record.
		boolean newRecord = recordId == null;

		recordId = ((JTextField) feildLHAccountCash.get(accountCashCStr[0])).getText();

		String name0 = ((JTextField) feildLHAccountCash.get(accountCashCStr[1])).getText();
		name0.split(" ");
		String name = name0;

		String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());

		String description = ((JTextField) feildLHAccountCash.get(accountCashCStr[3])).getText();
		String type = (String) ((JComboBox) feildLHAccountCash.get(accountCashCStr[2])).getSelectedItem();
		Date date = ((DateChooserField) feildLHAccountCash.get(accountCashCStr[4])).getDate();
		
		// A null type becomes empty, which classifies as Assets below.
		if(type == null) type = "";

		boolean genRecord = false;
		isAsset = true;
		typeIdS = "Assets";
		if(type.equalsIgnoreCase("Loan")) {
			typeIdS = "Liabilities";
			isAsset = false;
		}
		else if(type.equalsIgnoreCase("Loan (Lended)")) { typeIdS = "Assets"; }
		else if(type.equalsIgnoreCase("Term Deposit")) { typeIdS = "Assets"; }
		else if(type.equalsIgnoreCase("Capital Asset")) { typeIdS = "Assets"; }
		
		if (description.length() == 0) description = name;
		// An empty account-number field gets a new number generated for the asset or liability
		// class, and only such a generated number is passed on as the GL account id.
		if (recordId == null || recordId.length() == 0) {
			recordId = AccountInfoTableModel.generateAccNu(typeIdS);
			genRecord = true;
		}
			
		if (recordId != null && recordId.length() > 0) {
			
			// GL account id is passed only for a newly generated account number
			String glAccId = genRecord ? recordId : null;
			
			setTerm();
			
			// Picks the header account and term class from the term in months. Up to 12 months is
			// Current: 2-1600 for a liability, 1-1900 for an asset. Longer is Noncurrent: 2-2500
			// or 1-6000. Example: 2 Years gives termI 24, so an asset goes under 1-6000.
			String headerRef = "2-1600";
			String term = "Current";
			if(termI <= 12) {
				headerRef = "2-1600";
				if(typeIdS.equals("Assets"))
					headerRef = "1-1900";
				term = "Current";
			}
			else {
				headerRef = "2-2500";
				if(typeIdS.equals("Assets"))
					headerRef = "1-6000";
				term = "Noncurrent";
			}
			
			// Creates or updates the ledger account and returns its number, which is then stored
			// as Linked_Account after the attributes are written.
			String linkedAccount = AccountInfoTableModel.createAccountInfo(glAccId, typeIdS, name, balanceS,
					description, recordId, headerRef, term, date);
			
			savePPressed("AccountInvestments Details");			
			
			setLinkedAccount(linkedAccount);

			// Existing tabs stay and the transaction, balance and, for loans, schedule tabs are
			// appended.
			setupTabs(type);	
			
			// Scheduled interest is registered only on the first save, after which the form closes
			// and, for a FinancialAssetPane parent, its list is refreshed.
			if(newRecord) {
				setInterest();
				
				closePressed();
				if(theParent != null && theParent instanceof FinancialAssetPane)
					((FinancialAssetPane)theParent).docList.refreshTheList();
			}
		}
	}

	/**
	 * Catches up the scheduled payment for an account opened before this time yesterday. Example:
	 * opened three days ago, it adjusts; opened today, it does nothing.
	 */
	void adjustBalance(String id) {
		Date dateOpened = dateOpenedDC.getDate();

		java.util.Calendar calendar = new GregorianCalendar();
		calendar.add(java.util.Calendar.DAY_OF_YEAR, -1);
		java.util.Date currentDate = calendar.getTime();

		if (dateOpened != null && dateOpened.before(currentDate)) {
			ScheduledPayment entry = ScheduledPaymentTableModel.getScheduledPayment(id);
			HouseKeepingUtils.adjustRegularPayment(entry, true);
		}
	}
	
	/**
	 * Reads the term and its unit from fields 9 and 10 and converts to whole months; the fraction
	 * is truncated, so 1.5 Years gives 18 and 2.5 Months gives 2.
	 */
	protected void setTerm() {
		double term = ((ANumericField) feildLHAccountCash.get(accountCashCStr[9])).getValue();
		String termType = ((JComboBox) feildLHAccountCash.get(accountCashCStr[10])).getSelectedItem().toString();
		
		if(termType.equalsIgnoreCase("Years"))
			term *= 12;
		
		termI = (int) term;
	}
	
	/**
	 * Registers scheduled interest for a new account; an interest value of zero skips everything.
	 * The start is the opening date, or now if it is empty, and a due date exists only when the
	 * term is positive.
	 */
	protected void setInterest() {
		double interest = ((ANumericField) feildLHAccountCash.get(accountCashCStr[8])).getValue();
	
		String type = (String) accountTypeCB.getSelectedItem();
		
		if(interest != 0) {
			Date date =((DateChooserField) feildLHAccountCash.get(accountCashCStr[4])).getDate();
			if(date == null) date = new Date();

			Date dueDate = null;
			
			double term = ((ANumericField) feildLHAccountCash.get(accountCashCStr[9])).getValue();
			String termType = ((JComboBox) feildLHAccountCash.get(accountCashCStr[10])).getSelectedItem().toString();
			
			if(termType.equalsIgnoreCase("Years"))
				term *= 12;
			
			termI = (int) term;
			
			if(termI > 0) {
				java.util.Calendar calendar = new GregorianCalendar();
				calendar.setTime(date);
				calendar.add(java.util.Calendar.MONTH,  termI);
				dueDate = calendar.getTime();
			}
			
			String reinvestTerm = ((JComboBox) feildLHAccountCash.get("REINVEST_TERM")).getSelectedItem().toString();
			
			String reinvest = reinvestCB.getSelectedItem().toString();
			
			String reinvestAccount = "";
			
			String baseAccount = "";
			
			String operationalAccount = recordId;
			
			// With reinvest NO, the chosen cash account, if it maps to a number, receives the
			// interest and the account itself becomes the base account.
			if(reinvest.equalsIgnoreCase("NO")) {
				
				if(cashAccountNameNu == null)
					cashAccountNameNu = AccountCashTableModel.mapCahsAccountsToAccounts();
				
				reinvestAccount = (String) reinvestAccountCB.getSelectedItem().toString();
				reinvestAccount = cashAccountNameNu.get(reinvestAccount);
				
				if(reinvestAccount != null && reinvestAccount.length() > 0) {
					baseAccount = recordId;
					operationalAccount = reinvestAccount;
				}
			}
			
			
			String shedPayId = "";
			// A Term Deposit registers against the operational account; every other type registers
			// against 2-1620 and keeps the base account from above.
			if(type.equalsIgnoreCase("Term Deposit"))
				shedPayId = ScheduledPaymentTableModel.registerInterest(operationalAccount, interest, date, dueDate,
					reinvestTerm, baseAccount);
			else
				shedPayId = ScheduledPaymentTableModel.registerInterest("2-1620", interest, date, dueDate,
						reinvestTerm, baseAccount);
			
			adjustBalance(shedPayId);
		}
	}

	/**
	 * Stores the ledger account number returned by createAccountInfo in this record's
	 * Linked_Account column.
	 */
	protected void setLinkedAccount(String linkedAccount) {
		
		String sql = "UPDATE AccountInvestments SET Linked_Account='" + linkedAccount + "' "
				+ " WHERE Account_Number='" + recordId + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(sql, null);
	}
	
	/**
	 * Runs init0 first so that the type combo is filled. An existing record then gets its schedule
	 * tab and hides save, while a new one hides the report control.
	 */
	protected void init1() {
		
		init0();
		
		if (recordId != null) {
			String type = typeCB.getSelectedItem().toString();
			
	        addSpecialTabs(type);
	                
	        save.setVisible(false);
		} else {
			if (report != null) report.setVisible(false);
		}

		String accountName = (String) dtaHAccountCash.get("Account_Name");

		String balanceS = (String) dtaHAccountCash.get("Current_Balance");
		// The title shows the account name followed by the current balance, or a default caption
		// when the name is empty.
		if (accountName.length() > 0)
			accountName += "      " + balanceS;
		else accountName = PropNames.getS("bt_bank_account");
		titleLabel.setText(accountName);
	}
	
	/**
	 * Called after a save to add the transaction and monthly balance tabs for this account, plus
	 * the schedule tab for Loan types; save is hidden from then on.
	 */
	void setupTabs(String type) {
		
		save.setVisible(false);
		
		String sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date, "
				+ " tr.Classification, tr.Comment "
				+ " FROM AccCashTransactionX a, CashTransactionInfo tr WHERE  a.Account_Number='"
				+ recordId + "' AND "
				+ " tr.Transaction_ID=a.Transaction_ID ";

		transactionsInvestmentsRecTableModel = new transactionsInvestmentsRecTableModel(sql);

		// The transactions list is rebuilt only if init0 created the table model earlier; it uses
		// the linked-account query, not the one just built.
		if (this.transactionsCashTableModelA != null) {
			transactionInfoL = setupListPanelWithDateInterval(transactionsCashTableModelA);
			transactionInfoL.setSize(getWidth() - 10, 40);
			transactionInfoL.setBackground(new Color(204, 204, 255));
		}
		
		sql = "SELECT a.*, tr.Transaction_Date, tr.Classification, tr.Comment "
				+ " FROM AccCashTransactionX a, CashTransactionInfo tr WHERE  a.Account_Number='" + recordId + "' AND "
				+ " a.Transaction_ID IS NOT NULL "
				+ " AND a.Transaction_ID=tr.Transaction_ID ORDER BY tr.Transaction_Date DESC";

		monthBalanceAccTableModel = new monthBalanceAccTableModel(sql);

		JPanel monthPanel = new JPanel(new BorderLayout());

		Color lineColor = new Color(40, 90, 40);

		// The chart and the list on its right share one monthly balance model built from this
		// account's cash transactions, newest first.
		lineChartPane bp = new lineChartPane("", "", "", monthBalanceAccTableModel.getDtaList(),
				monthBalanceAccTableModel.getMinRange(), monthBalanceAccTableModel.getMaxRange(), lineColor);

		monthBalInfoL = setupListPanelA(monthBalanceAccTableModel);
		monthPanel.add(monthBalInfoL, BorderLayout.EAST);
		monthPanel.add(bp, BorderLayout.CENTER);

		monthBalInfoL.setBackground(new Color(204, 204, 255));

		String transactionsCaptionS = PropNames.getS("bt_transactions_caption");
		String monthOpenBalanceS = PropNames.getS("bt_month_open_balance");

		((JTabbedPane) tabs).addTab(transactionsCaptionS, null, transactionInfoL);
		((JTabbedPane) tabs).addTab(monthOpenBalanceS, null, monthPanel);
		
		if(type.startsWith("Loan"))
			addSpecialTabs(type);
		
	}
	
	
	/**
	 * Builds the dark top band. Its left part has the action buttons for an existing record: a
	 * deposit button for Loan types, an interest button for others, and a transfer button for
	 * non-loans when more than two cash accounts exist. Its right part has the payment totals.
	 */
	protected JPanel createTopBand() { 

		Color color = new Color(30, 30, 50);

		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(color);
		topMargin.setForeground(new Color(0, 0, 0));

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(color);
		
		String buttonNameS = PropNames.getS("bt_new_deposit");
		JButton btTrans1 = new JButton(buttonNameS);
		btTrans1.setBackground(color);
		btTrans1.setForeground(Color.WHITE);
		
		accountNameS = ((JTextField) feildLHAccountCash.get(accountCashCStr[1])).getText();
		btTrans1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The deposit is prefilled with the payment the schedule calculates for today, but
				// only when the matching interest amount is positive; otherwise the amount is left
				// blank.
				String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
				double balanceD = NumberUtils.stringToMoney(balanceS);
				
				String currentOutstandingAmountS = "";
				Date date = new Date();
				Date endDate = FinancialAssetTableModel.getLoanTermDate(recordId); 
				double interest = FinancialAssetTableModel.getLoanInterest(recordId);
				
				if (endDate != null) {
					double currentOutstandingAmount = PaymentScheduleTableModel.calculatePayment(date, endDate, interest,
							balanceD, recordId);
					double currentInterestAmount = PaymentScheduleTableModel.calculateInterest(date, endDate, interest,
							balanceD, recordId);
					if(currentInterestAmount > 0)
						currentOutstandingAmountS = NumberUtils.showMoney(currentOutstandingAmount);
					
				}
				newTransactionDeposit(accountNameS, currentOutstandingAmountS);
			
			}
		});
		
		buttonNameS = PropNames.getS("bt_new_withdrawal");
		JButton btTrans2 = new JButton(buttonNameS);
		btTrans2.setBackground(color);
		btTrans2.setForeground(Color.WHITE);
		btTrans2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				newTransactionWithdrawal();
			}
		});
		
		buttonNameS = PropNames.getS("bt_new_transfer");
		JButton btTrans3 = new JButton(buttonNameS);
		btTrans3.setBackground(color);
		btTrans3.setForeground(Color.WHITE);
		btTrans3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
    	        newTransactionTransfer(accountNameS);
			}
		});

		buttonNameS = PropNames.getS("bt_interest");
		buttonNameS = buttonNameS.toUpperCase();
		JButton btTransI = new JButton(buttonNameS);
		btTransI.setForeground(color);
		btTransI.setBackground(Color.WHITE);
		btTransI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The interest is prefilled with 0.00 unless the loan has a term end date. A
				// liability then uses the schedule's interest, and anything else uses a month of
				// simple interest. Example: balance 12000 and interest 0.06 give 12000 × 0.06 / 12
				// = 60.00.
				String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
				double balanceD = NumberUtils.stringToMoney(balanceS);
				
				String currentOutstandingAmountS = "0.00";
				Date date = new Date();
				Date endDate = FinancialAssetTableModel.getLoanTermDate(recordId);
				double interest = FinancialAssetTableModel.getLoanInterest(recordId);
				
				if (endDate != null) { 	
					double currentOutstandingAmount = 0.0;
					if(typeIdS.equals("Liabilities"))
						currentOutstandingAmount = PaymentScheduleTableModel.calculateInterest(date, endDate, interest,
							balanceD, recordId);
					else
						currentOutstandingAmount = balanceD * interest / 12;
					currentOutstandingAmountS = NumberUtils.showMoney(currentOutstandingAmount);
				}
					
				newTransactionInterest(accountNameS, currentOutstandingAmountS);
				
			}
		});
		
		if(recordId != null) {
			String type = (String) ((JComboBox) feildLHAccountCash.get(accountCashCStr[2])).getSelectedItem();
			if (type.startsWith("Loan")) dummyPanel.add(btTrans1);
			else dummyPanel.add(btTransI);

			java.util.Map map = AccountInfoDetails.getAccountCashAccNuMap();
			
			if (map.size() > 2 && !type.startsWith("Loan")) {
				dummyPanel.add(btTrans3);
			}	
		}
		
		JLabel monthPayL = new JLabel(PropNames.getS("bt_month_payment"));
		JLabel totalPayL = new JLabel(PropNames.getS("bt_total_outstanding"));
		
		monthPayL.setForeground(Color.WHITE);
		totalPayL.setForeground(Color.WHITE);
		
		// Created before setGrossField runs, because that method hides this panel for a new
		// record.
		dummyPanelR = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		setGrossField(topMargin);

		topMargin.add(dummyPanel, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));


		logo.setMinimumSize(new Dimension(50, 30));
		logo.setMaximumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		dummyPanelR.setBackground(color);
		dummyPanelR.add(monthPayL);
		dummyPanelR.add(mnthPanel);
		dummyPanelR.add(totalPayL);
		dummyPanelR.add(grossPanel);
		dummyPanelR.add(logo);
		topMargin.add(dummyPanelR, BorderLayout.EAST);

		return topMargin;

	}
	
	/**
	 * Fills the monthly payment and total outstanding panels from the balance, the loan rate and
	 * the term end date; it does nothing without a record or an end date. The number panels must
	 * already exist.
	 */
	void setTotals() {
		if(recordId == null || recordId.length() == 0) return;

		setAccountType();

		PaymentScheduleTableModel.getTotalRemainning(recordId);

		String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
		double balanceD = NumberUtils.stringToMoney(balanceS);

		String currentOutstandingAmountS = "0.00";
		Date date = new Date();
		Date endDate = FinancialAssetTableModel.getLoanTermDate(recordId);
		double interest = FinancialAssetTableModel.getLoanInterest(recordId);

		if (endDate != null) {
			double currentOutstandingAmount = PaymentScheduleTableModel.calculatePayment(date, endDate,
					interest, balanceD);
			if(currentOutstandingAmount >= 0)
				mnthPanel.setValueV(currentOutstandingAmount);
			
			double totalOutstandingAmount = PaymentScheduleTableModel.calculateTotalOutstanding(date, endDate,
					interest, balanceD);
			
			if(totalOutstandingAmount >= 0)
				grossPanel.setValueV(totalOutstandingAmount);
		}
	}
	/**
	 * A reduced band with only the logo; its local dummyPanelR hides the field, so the field is
	 * not changed.
	 */
	protected JPanel createTopBandTest() {

		Color color = new Color(30, 30, 50);

		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(color);
		topMargin.setForeground(new Color(0, 0, 0));

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(color);

		topMargin.add(dummyPanel, BorderLayout.CENTER);
		
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));


		logo.setMinimumSize(new Dimension(50, 30));
		logo.setMaximumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanelR.setBackground(color);

		dummyPanelR.add(logo);

		topMargin.add(dummyPanelR, BorderLayout.EAST);

		return topMargin;

	}
	
	/**
	 * Loan types get the payment schedule and others the interest schedule; both models read the
	 * PaymentSchedule rows of this account and are built once.
	 */
	void addSpecialTabs(String type) {
		String titleS = "";
		if (type.startsWith("Loan")) {
			titleS = PropNames.getS("bt_loan_payment_schedule");
			regularPaymentsL = setupListPanel(getPaymentScheduleTableModel());
		}
		else {
			titleS = PropNames.getS("bt_interest_payment_schedule");
			regularPaymentsL = setupListPanel(getInterestScheduleTableModel());
		}

		regularPaymentsL.setSize(getWidth() - 10, 40);
		regularPaymentsL.setBackground(new Color(204, 204, 255));

		((JTabbedPane) tabs).addTab(titleS, null, regularPaymentsL);

	}
	
	/**
	 * The balance field is outlined red on a new record, and every edit calls payToFAction. A new
	 * record shows the titled balance box; an existing one shows only the title label.
	 */
	protected JPanel createCenterVertical() {
		
		createPaidByAccount();
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 20, 20));
		
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(balance, BorderLayout.CENTER);
		
		if(recordId == null)
			balance.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		else
			balance.setBorder(new EmptyBorder(0, 0, 0, 0));
	
		balance.getDocument().addDocumentListener(new DocumentListener() {

			public void changedUpdate(DocumentEvent arg0) { payToFAction(); }

			public void removeUpdate(DocumentEvent arg0) { payToFAction(); }

			public void insertUpdate(DocumentEvent arg0) { payToFAction(); }
 
		});
		
		String titleS = PropNames.getS("bt_account_loan_deposit");
		String accountBalanceS = PropNames.getS("bt_account_balance");
		
		Font font = new Font("Areal", Font.BOLD, 22);
		
		titleLabel = new JLabel(titleS);
		ViewUtils.addBorder(titleLabel, UICobstants.cashTabs);
		titleLabel.setFont(font);
		
		if(recordId == null)
			panel.add(GraphDetails.createHorizontalTitledBox(" " + titleS + " ", " " + accountBalanceS + "  ", 220, 60, dummy));
		else
			panel.add(titleLabel);
		
		return panel;
	}
	
	protected String sqlString(String type) {
    	String sql = null;
    	
    	// For Term Deposit and Loan (Lended), transaction Debit is shown as Deposit and Credit as
    	// Withdrawal; every other type uses the reverse. All rows come from the linked ledger
    	// account.
    	if(!type.equals("Term Deposit") && !type.equals("Loan (Lended)")) {
    		sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date, "
    				+ " tr.Debit AS Withdrawal , tr.Credit AS Deposit ,  tr.Classification, tr.Comment "
    				+ " FROM AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='" + linkedAccountId + "' AND "
    				+ " tr.Transaction_ID=a.Transaction_ID ";
    	}
    	else {
    		sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date, "
    				+ " tr.Debit AS Deposit , tr.Credit AS Withdrawal , "
    				+ " tr.Classification, tr.Comment "
    				+ " FROM AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='" + linkedAccountId + "' AND "
    				+ " tr.Transaction_ID=a.Transaction_ID ";
    	}
		
    	return sql;
	}
	
    /**
     * Appends REINVEST, REINVEST_ACCOUNT and REINVEST_TERM to the configured attributes. Each
     * comes with a type code, a '#'-separated choice list and a default. The panel is then built
     * and the reinvest controls and labels are looked up by name.
     */
    protected void init() {
    	
    	String[] attr0 = new String[] {"REINVEST", "REINVEST_ACCOUNT", "REINVEST_TERM"};
    	String[] attr1 = new String[] {"8", "6", "6"};
    	String[] attr2 = new String[] {"YES#NO", " ", "YEARLY#MONTHLY#UPON MATURITY"};
    	String[] attr3 = new String[] {"NO", " ", "MONTHLY"};
    	
    	accountCashNameVal1 = accountCashNameVal;
    	
    	for(int i = 0; i < attr0.length; i++) {
   	   		Vector entry = new Vector();
   	   		entry.add(attr0[i]);
   	   		entry.add(attr1[i]);
   	   		accountCashNameVal1.put(attr0[i], entry);
    	}
    	
    	accountCashCStr1 = ConfigureAttr.mergeArrays(accountCashCStr, attr0);
    	accountCashAStr1 = ConfigureAttr.mergeArrays(accountCashAStr, attr0);

    	String[] accountCashTypeInt1 = ConfigureAttr.mergeArrays(accountCashTypeInt, attr1);
    	String[] accountCashSlStr1 = ConfigureAttr.mergeArrays(accountCashSlStr, attr2);
    	String[] accountCashDfStr1 = ConfigureAttr.mergeArrays(accountCashDfStr, attr3);
    	
		feildLHAccountCash = new Hashtable(accountCashCStr1.length);
		dtaHAccountCash = new Hashtable(accountCashAStr1.length);

		// Entries 0, 5, 6 and 7 of the merged defaults are marked HIDDEN; entry 0 is the
		// account-number caption that savePressed reads.
		accountCashDfStr1[5] = "HIDDEN";
		accountCashDfStr1[6] = "HIDDEN";
		accountCashDfStr1[7] = "HIDDEN";
		accountCashDfStr1[0] = "HIDDEN";
		accountCash = setupAPanel(accountCashCStr1, accountCashTypeInt1, feildLHAccountCash, accountCashSlStr1,
				accountCashDfStr1, "AccountCash Details", false, "AccountInvestments");

		// The data table is seeded with every merged attribute before any load or save fills it.
		Utils.initDataSet(accountCashAStr1, dtaHAccountCash);
		
		reinvestCB = (JComboBox) feildLHAccountCash.get("REINVEST");
		reinvestAccountCB = (JComboBox) feildLHAccountCash.get("REINVEST_ACCOUNT");
		reinvestTermCB = (JComboBox) feildLHAccountCash.get("REINVEST_TERM");
		reinvestL = (JLabel) panelLabels.get("REINVEST");
		reinvestAccL = (JLabel) panelLabels.get("REINVEST_ACCOUNT");
		reinvestTermL = (JLabel) panelLabels.get("REINVEST_TERM");
		
		dateOpenedDC = (DateChooserField) feildLHAccountCash.get(accountCashCStr[4]);
		
		// The cash accounts are loaded before the reinvest listener is added, so that selecting NO
		// shows a filled account box.
		setAccountCBData();
		setReinvestCB();
		
		resetTypesCB();
		
		a1.setVisible(false);

	}
	
	/**
	 * Restricts the type choices to Loan and Term Deposit and adds a listener so that each change
	 * re-runs setVisibleFields.
	 */
	void resetTypesCB() {
		
		accountTypeCB = (JComboBox) feildLHAccountCash.get(accountCashCStr[2]);
		accountTypeCB.removeAllItems();

		String[] items = new String[] { "Loan", "Term Deposit" };
		for (String item : items)
			accountTypeCB.addItem(item);
		
		accountTypeCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisibleFields();
			}
		});
	}
	
	/**
	 * Any type starting with "Loan" hides all three reinvest combos and their labels; any other
	 * type shows all six.
	 */
	void setVisibleFields() {
		
		String type = accountTypeCB.getSelectedItem().toString();

		if(type.startsWith("Loan")) {
			reinvestCB.setVisible(false);
			reinvestAccountCB.setVisible(false);
			reinvestTermCB.setVisible(false);
			reinvestL.setVisible(false);
			reinvestAccL.setVisible(false);
			reinvestTermL.setVisible(false);
		}
		else {

			reinvestCB.setVisible(true);
			reinvestAccountCB.setVisible(true);
			reinvestTermCB.setVisible(true);
			reinvestL.setVisible(true);
			reinvestAccL.setVisible(true);
			reinvestTermL.setVisible(true);
		}
	}
	
	/**
	 * Fills the reinvest account box with the names of all cash accounts, in the map's iteration
	 * order.
	 */
	void setAccountCBData() {
		cashAccountNameNu = AccountCashTableModel.mapCahsAccountsToAccounts();
		Vector<String> accounts = new Vector<String>(cashAccountNameNu.keySet());
    	reinvestAccountCB.removeAllItems();
    	for (String item: accounts) {
            reinvestAccountCB.addItem(item);
        }    
	}
	
	/**
	 * YES hides the reinvest account and its label, because interest then stays in the account
	 * itself; NO shows them. The listener is added before NO is selected so that it can apply that
	 * state.
	 */
	void setReinvestCB() {
		
		reinvestCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String type = reinvestCB.getSelectedItem().toString();
				if(type.equals("YES")) {
					reinvestAccountCB.setVisible(false);
					reinvestAccL.setVisible(false);
				}
				else {
					reinvestAccountCB.setVisible(true);
					reinvestAccL.setVisible(true);
				}
				
			}
		});
		
		reinvestCB.setSelectedItem("NO");
		
	}

	/**
	 * Seeds the balance and linked-account keys so the query fills them. The query joins this
	 * record with the AccountInfo row of its linked account, and linkedAccountId is taken from the
	 * result.
	 */
	protected void downloadTheData(String accountCashId) {

		dtaHAccountCash.put("Current_Balance", new String());
		dtaHAccountCash.put("Linked_Account", new String());
		
		String query = " SELECT c.*, a.Current_Balance FROM AccountInvestments c, AccountInfo a WHERE c.Account_Number='" + accountCashId + "' "
				+ " AND a.Account_Number = c.Linked_Account ";

		UseDB.getInstance(dbName);
		UseDB.selectUnique(query, dtaHAccountCash);

		linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
	}
	
	/**
	 * Runs the build steps in order and calls setVisibleFields last, so that the reinvest fields
	 * match the type loaded by init1.
	 */
	protected void setup() {
		
		init();
		initStep();
		init1();
		initEnd();
		
		setCaption0(PropNames.getS("bt_financial_asset"));
		
		setVisibleFields();
	}

	/**
	 * For an existing record, loads the data into the balance field and the attribute fields. If a
	 * linked account is set, it adds a transactions tab ordered by date and id, and a monthly
	 * balance tab with a chart.
	 */
	protected void init0() {

		addTabs();
		if (recordId == null) return;
		
		downloadTheData(recordId);

		balanceS = (String) dtaHAccountCash.get("Current_Balance");
		balance.setText(balanceS);
		
		fillTheDataS(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);

		typeCB = (JComboBox) feildLHAccountCash.get(accountCashCStr[2]);
		
	    if (linkedAccountId.length() > 0) {
	    	
	    	String type = typeCB.getSelectedItem().toString();

	        String sql = sqlString(type);
	        sql += " ORDER BY tr.Transaction_Date, tr.Transaction_ID  ";
			
			transactionsCashTableModelA = new TransactionsCashTableModelA(sql);
			transactionInfoL = setupListPanelWithDateInterval(transactionsCashTableModelA);
            transactionInfoL.setSize(getWidth() - 10, 40);
            transactionInfoL.setBackground(new Color(204, 204, 255));
            
            sql = " SELECT a.Transaction_Date, a.Balance "
    				+ " FROM AccTransactionX a WHERE  a.Account_Number='" + linkedAccountId + "' AND "
    				+ " a.Transaction_ID IS NOT NULL ORDER BY a.Transaction_Date DESC";

    		monthBalanceAccTableModel = new monthBalanceAccTableModel(sql);

    		JPanel monthPanel = new JPanel(new BorderLayout());

    		Color lineColor = new Color(40, 90, 40);

    		lineChartPane bp = new lineChartPane("", "", "", monthBalanceAccTableModel.getDtaList(),
    				monthBalanceAccTableModel.getMinRange(), monthBalanceAccTableModel.getMaxRange(), lineColor);

    		monthBalInfoL = setupListPanelA(monthBalanceAccTableModel);
    		monthPanel.add(monthBalInfoL, BorderLayout.EAST);
    		monthPanel.add(bp, BorderLayout.CENTER);

    		monthBalInfoL.setBackground(new Color(204, 204, 255));

    		String transactionsCaptionS = PropNames.getS("bt_transactions_caption");
    		String monthOpenBalanceS = PropNames.getS("bt_month_open_balance");

    		((JTabbedPane) tabs).addTab(transactionsCaptionS, null, transactionInfoL);
    		((JTabbedPane) tabs).addTab(monthOpenBalanceS, null, monthPanel);
        }  
	}
	
	/**
	 * Writes all merged attributes for this account number, then updates the balance, recalculates
	 * the schedule and refreshes the parent list, in that order.
	 */
	protected void savePPressed(String panelName) {
		String sqlWhere = " WHERE Account_Number='" + this.recordId + "' ";
		ConfigureAttr.writeTextFToDB("AccountInvestments", accountCashAStr1, accountCashCStr1, feildLHAccountCash, sqlWhere, recordId, true, false);
					
		updateTheBalance();
		
		calculatePaymentSchedule();
		
		refreshList();
	}
	
	/**
	 * Both checks run independently on the parent's class name: a name containing "Pane" reopens
	 * the list, and one containing "List" refreshes it with an empty filter.
	 */
	protected void refreshList() {
		if (theParent.getClass().getName().indexOf("Pane") > 0) {
			((FinancialAssetPane) theParent).openTheList();
		}
		
		if (theParent.getClass().getName().indexOf("List") > 0) {
			((FinancialAssetList) theParent).refreshTheList("");
		}
	}
	
	/**
	 * Built on first use and reused afterwards, so later changes to recordId do not change its
	 * query.
	 */
	PaymentScheduleTableModel getPaymentScheduleTableModel() {

		if (paymentScheduleTableModelA == null) {

			String sql = "SELECT * FROM PaymentSchedule WHERE Account_Number='" + recordId + "' ORDER BY Date_";
			paymentScheduleTableModelA = new PaymentScheduleTableModel(sql);
		}

		return paymentScheduleTableModelA;

	}
	
	InterestScheduleTableModel getInterestScheduleTableModel() {

		if (interestScheduleTableModel == null) {

			String sql = "SELECT * FROM PaymentSchedule WHERE Account_Number='" + recordId + "' ORDER BY Date_";
			interestScheduleTableModel = new InterestScheduleTableModel(sql);
		}

		return interestScheduleTableModel;

	}
	
	AssetDeppreciationTableModel getAssetDepreciationTableModel() {

		if (assetDeppreciationTableModelA == null) {

			String sql = "SELECT * FROM AssetDeppreciation WHERE Account_Number='" + recordId + "' ORDER BY Date_";
			assetDeppreciationTableModelA = new AssetDeppreciationTableModel(sql);
		}

		return assetDeppreciationTableModelA;

	}
	
	void calculatePaymentSchedule() {
		// Copies the current field values into dtaHAccountCash first, so the schedule uses unsaved
		// edits rather than the last loaded values.
		ConfigureAttr.fillTheDataH(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);

		SimpleDateFormat df = Utils.simpleDateFormat;

		Date startDate = new Date();
		Date changeDate = new Date();
		
		// A missing or unparsable opening date leaves the start date at now.
		try { 
			startDate = df.parse((String) dtaHAccountCash.get("Date_Opened"));
			changeDate = df.parse((String) dtaHAccountCash.get("Last_Interest_Changed"));
			if(changeDate.before(startDate))
				changeDate = startDate;
			
		}
		catch (Exception ex) {
		}

		String term = (String) dtaHAccountCash.get("Term");
		if(term == null || term.length() == 0)
			term = "0";
		
		// An empty or zero term counts as one period; Years multiplies by 12 below, so 3 Years
		// gives 36 months and an empty term in years gives 12.
		int nuOfMonths = (int) NumberUtils.stringToMoney(term);
		
		if(nuOfMonths == 0)
			nuOfMonths = 1;
		
		// Interest is stored as a percentage, so 5 becomes 0.05 here.
		double interest = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Interest")) * 0.01;

		double interestD = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Depreciation")) * 0.01;
		
		double loanSum = balance.getValue();
		
		balance.getValue().doubleValue();

		double fee = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Account_Keeping_Fee"));

		String type = (String) dtaHAccountCash.get("Account_Type");

		String termType = (String) dtaHAccountCash.get("Term_Type");
		String reinvestType = (String) dtaHAccountCash.get("REINVEST_TERM");
		String reinvest = (String) dtaHAccountCash.get("REINVEST");
		boolean reinvestB = true;
		if(reinvest.equalsIgnoreCase("YES"))
			reinvestB = true;
		else
			reinvestB = false;
		
		// A yearly or monthly reinvest term sets the schedule step directly. Otherwise, for
		// example UPON MATURITY, the step follows the term unit, and it falls back to MONTH.
		String termTypeS ="MONTH";
		if(reinvestType.equals("YEARLY"))
			termTypeS = "YEAR";
		else if(reinvestType.equals("MONTHLY"))
			termTypeS ="MONTH";
		else if(termType.equalsIgnoreCase("Years"))
			termTypeS = "YEAR";
		else if(termType.equalsIgnoreCase("Months"))
			termTypeS = "MONTH";

		if(termType.equalsIgnoreCase("Years")) {
			nuOfMonths *= 12;
		}
		
		// Only the type "Investment" flips the sign of the account-keeping fee.
		if((dtaHAccountCash.get("Account_Type")).equals("Investment"))
			fee *= -1;
		
		if(interest == 0 || nuOfMonths <= 0) return;
		
		// Returns above when the interest is zero. Loan types get a repayment schedule; others get
		// an interest schedule that uses the step unit and the reinvest flag. Both start from the
		// opening date.
		if(type.startsWith("Loan")) {
			PaymentScheduleTableModel.calculatePaymentSchedule(recordId, startDate, 
					startDate, nuOfMonths, interest, fee, loanSum, false);
		}
		else {
			InterestScheduleTableModel.calculatePaymentSchedule(recordId, startDate, 
					startDate, nuOfMonths, interest, fee, loanSum,  termTypeS, reinvestB);
		}
	}
	
}
