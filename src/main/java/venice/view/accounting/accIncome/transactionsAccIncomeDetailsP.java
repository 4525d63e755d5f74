/*
 * Lists the payments linked to an accounting transaction through AccTransactionAccPaymentX,
 * embedded read-only in the parent TransactionsDetails window, and keeps that parent's credit and
 * debit totals in step. The constructor runs init to build the field panels, then wraps a join
 * query in a list. Choosing a row calls displayDetails, which stores the shown amount in
 * productPrice. L3PPressed later deletes that link and subtracts the stored amount through
 * updateThePrice(1). attachAccIncomeToTransactions links payment numbers to the newest
 * transaction.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.accounting.TransactionsDetails;
import venice.view.utils.AOptionPane;

public   class transactionsAccIncomeDetailsP extends TheDetailsPane {
	protected accIncomeIList sListForm = null;

	Hashtable dtaHAccIncome;
	/**
	 * Index i of these parallel arrays describes one field; entryPanelAStr swaps spaces for
	 * underscores, so "Payment Number" becomes the attribute name "Payment_Number".
	 */
	static String[] entryPanelCStr = {"Payment Number", "Amount","Tax", null};
	static String[]  entryPanelTypeInt = {"0","3","3", null};
	static String[]  entryPanelAStr = ConfigureAttr.substituteInArray(entryPanelCStr, " ", "_");
	static String[]  entryPanelDfStr = {"","","", null};
	static String[]  entryPanelSlStr = {"","","", null};
	static Hashtable entryPanelNameVal = ConfigureAttr.getAttrData(entryPanelCStr, entryPanelAStr, entryPanelTypeInt);

	String accIncomeId = new String();
	accIncomeTableModel accIncomeTableModel;

	JDesktopPane desktop;
	/**
	 * init must run before setupListEmbedPanel, because it creates entryPanel, entryPanelA and
	 * entryListButtonPanel used there.
	 */
	public transactionsAccIncomeDetailsP(String recordId, Object parent)  {
		super(recordId,parent);
		saveButton = false;
		printButton = false;
		readWrite = false;
		desktop = ((TheDetails) parent).desktop;
		init();
		// Only payments whose link row carries this transaction id are listed.
		String sql = "SELECT p.*  FROM AccPaymentHeader p, AccTransactionAccPaymentX k WHERE  k.Transaction_ID='" + recordId + "' AND " +
						 " p.Payment_Number=k.Payment_Number ";
		accIncomeTableModel =
					 new accIncomeTableModel(sql,true);
		theEntryPanel =  new TheListPane(accIncomeTableModel) {
			protected void runChildCommand(String in,String name) {
				// Only the part before the first '#' is kept as entryId; L3PPressed uses it to
				// pick the link row to delete.
				String[] id = in.split("#");
				entryId = id[0];
				transactionsAccIncomeDetailsP.this.displayDetails("Entry");
			};
		};
		entryPanelL=  setupListEmbedPanel(theEntryPanel, entryPanelA, entryPanel, entryListButtonPanel, entryDetailButtonPanel, "Entry");
		theEntryPanel.setVisible(true);
		entryListButtonPanel.setVisible(true);
		fillTheDataS(feildLHEntry,dtaHEntry, entryPanelNameVal);
		fillTheDataS(feildLHEntryDetails,dtaHEntry,entryPanelNameVal);
		add(entryPanelL,BorderLayout.CENTER);
	};
	/**
	 * The field tables are allocated first because setupLPanel and setupAPanel fill them, and
	 * dtaHEntry is seeded with every attribute name for fillTheDataS.
	 */
	protected void init(){
		feildLHEntry = new Hashtable(entryPanelCStr.length);
		dtaHEntry = new Hashtable(entryPanelAStr.length);
		feildLHEntryDetails = new Hashtable(entryPanelCStr.length);
		entryPanel = setupLPanel(entryPanelCStr, entryPanelTypeInt, feildLHEntry,entryPanelSlStr,entryPanelDfStr, "EntryN", 0);
		entryPanelA = setupAPanel( entryPanelCStr, entryPanelTypeInt, feildLHEntryDetails,entryPanelSlStr,entryPanelDfStr,"Entry",false );
		entryListButtonPanel = theListButtonPanel("Entry");
		Utils.initDataSet(entryPanelAStr,dtaHEntry);
	};
	protected void savePPressed(String panelName) {
	};

	static String[] attrStr = {"Transaction_ID", "Payment_Number"};

	// attach existing payments to the latest transaction
	static String attachAccIncomeToTransactions(Vector accIncomeId) {
		String recordId = new String();
		String query = "SELECT MAX(Transaction_ID) FROM TransactionInfo";
		Vector dtaV = new Vector();
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,dtaV);
		recordId = (String) dtaV.elementAt(0);

		for (int i=0;i< accIncomeId.size();i++)  {
			String accIncomeIdS = (String) accIncomeId.elementAt(i);
			Hashtable dta = new Hashtable();
			dta.put("Transaction_ID",recordId);
			dta.put("Payment_Number",accIncomeIdS);
			String sqlWhere = " WHERE Payment_Number='" + accIncomeIdS + "' AND " + "Transaction_ID='" + recordId + "'";
			ConfigureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);
		};
		return recordId;
	};

	/**
	 * Links of a Completed, Confirmed or Deposited transaction are kept; otherwise the row is
	 * deleted before the totals are cut by productPrice, which displayDetails must already have
	 * set for this entry.
	 */
	protected void L3PPressed(String panelName) {
		String state = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo.get("State");
		if  (state.equals("Completed") || state.equals("Confirmed")|| state.equals("Deposited"))
		  AOptionPane.showMessageDialog(desktop,
			"The Transaction information is confirmed and cannot be changed");

		else  {
			if (panelName.equals("Entry")) {
				UseDB.update("DELETE FROM AccTransactionAccPaymentX WHERE Payment_Number=? AND Transaction_ID=?", theEntryPanel.entryId, recordId);
				// update  the transactions
				updateThePrice(1);
			};
			refreshTheLists(panelName);
		}
	};

	/**
	 * Table and key must be set before the shared displayDetails loads the record; the amount is
	 * then read back from the detail fields as the old value for later removal or update.
	 */
	protected void displayDetails(String name) {
		tableNameS = "AccPaymentHeader";
		keyAttrNameS = "Payment_Number";
		displayDetails(name, entryPanelNameVal);
		double[] ret = calculateThePrce(false);   // get old entry
		productPrice = ret[0];
		productCost = ret[1];
	};

	/**
	 * A new model over the same join replaces the sorter so deleted links vanish from the list.
	 */
	protected void refreshTheLists(String panelName) {
		String sql = "SELECT p.*  FROM AccPaymentHeader p, AccTransactionAccPaymentX k WHERE  k.Transaction_ID='" + recordId + "' AND " +
						 " p.Payment_Number=k.Payment_Number ";
		accIncomeTableModel = new accIncomeTableModel(sql,true);
		theEntryPanel.sorter = new TableSorter(accIncomeTableModel);
		theEntryPanel.refreshTheList();
	};

	/**
	 * A fresh dtaHAccIncome holds the chosen payment; updateThePrice later takes its Payee for the
	 * conducted-by field.
	 */
	public void runChildCommand (String id ,String name){
		dtaHAccIncome = new Hashtable();
		Utils.initDataSet(entryPanelAStr,dtaHAccIncome);

		downloadUniqueRecord("Payment_Number",id,"AccPaymentHeader",dtaHAccIncome);
		fillTheDataS(feildLHEntry,dtaHAccIncome, entryPanelNameVal);
	};

	/**
	 * Adds Total_Price to debit and sets both sides to the sum: debit 100 and total "50" give
	 * debit and credit 150. An empty total changes nothing.
	 */
	void updateTransactionValues() {
		TransactionsDetails td = (TransactionsDetails) theParent;
		String total = (String) dtaHAccIncome.get("Total_Price");
		String customer = (String) dtaHAccIncome.get("Payee");
		if (total.length() > 0) {
			double totalF =   NumberUtils.stringToMoney(total);
			double valF = td.debit.getValue()+totalF;
			td.debit.setValue(valF);
			td.credit.setValue(valF);
			td.conductedByField.setText(customer);
		}
	};

	double productPrice=0.0;
	double productCost=0.0;
	/**
	 * Type 0 adds the list-panel amount, 1 subtracts the stored one, 2 adds the new amount and
	 * subtracts the old: credit 500, old 120, new 150 gives 530. Any other type keeps the values,
	 * but the parent is still saved.
	 */
	public void updateThePrice(int type) {
		TransactionsDetails td = (TransactionsDetails) theParent;
		double oldPrice = 0.0;
		double oldCost  = 0.0;
		NumberFormat.getCurrencyInstance();
		if (dtaHAccIncome != null) {
			String customer = (String) dtaHAccIncome.get("Payee");
			td.conductedByField.setText(customer);
		};
		// get the old updated values
		oldPrice = td.credit.getValue();
		oldCost = td.debit.getValue();
		double updatedPrice = oldPrice;
		double updatedCost  = oldCost;

		double currentPrice = 0.0;
		double currentCost = 0.0;
		double[] res  = {0.0,0.0};

		switch (type) {
			case 0:    // new entry is added
				res = calculateThePrce(true);
				currentPrice  = res[0];
				currentCost   = res[1];
				updatedPrice  = oldPrice + currentPrice;
				updatedCost   = oldCost  + currentCost;
				break;
			case 1:   // existing entry is being removed
				updatedPrice = oldPrice - productPrice;
				updatedCost  = oldCost   - productCost;
				break;
			case 2:   // update entry
				res = calculateThePrce(false);
				currentPrice  = res[0];
				currentCost   = res[1];
				updatedPrice  = oldPrice   + currentPrice - productPrice;
				updatedCost   = oldCost    + currentCost  - productCost;
				break;
		};
		td.credit.setValue(updatedPrice);
		td.debit.setValue(updatedCost);
		td.savePPressed("");
	};
	/**
	 * Element 1 is always 0.0, so every cost update adds or subtracts zero; newEntry picks the
	 * list-panel fields, otherwise the detail fields.
	 */
	protected double[] calculateThePrce(boolean newEntry) {
		double[] currentAmmount = {0.0,0.0};
		Hashtable dtaF = newEntry ? feildLHEntry: feildLHEntryDetails;
		currentAmmount[0] = NumberUtils.stringToMoney(ConfigureAttr.processDataType(dtaF.get("Amount")));
		currentAmmount[1] = 0.0;
		return currentAmmount;
	};
};
