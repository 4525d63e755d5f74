/*
 * Lists the payments linked to one transaction through AccTransactionAccPaymentX and lets the user
 * link or unlink them. createTableModel loads every payment header, then cuts out the rows whose
 * number has no link row for recordId, and refreshTheLists rebuilds it after each change. Picking
 * a list row loads that header into the detail fields. The search button opens a PaymentsList,
 * which can call runChildCommand with a payment number; that fills the entry fields, and save
 * links the number. Save and remove both refuse when the parent transaction's State is Completed,
 * Confirmed or Deposited.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDesktopPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.accounting.TransactionsDetails;
import venice.view.utils.AOptionPane;

/**
 * Panel listing the payments linked to one transaction through AccTransactionAccPaymentX, with
 * add, remove and search actions.
 */
class transactionsAccPaymentDetailsP extends TheDetailsPane {

	/**
	 * Created on the first search and kept, so later searches reuse the same frame.
	 */
	protected PaymentsList sListForm = null;

	/**
	 * Header of the payment last passed to runChildCommand; stays null until then, and save links
	 * nothing while it is null.
	 */
	Hashtable dtaHAccPayment;
	static String[] entryPanelCStr = {"Payment Number", "Amount", "Tax", null};
	static String[] entryPanelTypeInt = {"0", "3", "3", null};
	static String[] entryPanelAStr = ConfigureAttr.substituteInArray(entryPanelCStr, " ", "_");
	static String[] entryPanelDfStr = {"", "", "", null};
	static String[] entryPanelSlStr = {"", "", "", null};
	static Hashtable entryPanelNameVal = ConfigureAttr.getAttrData(entryPanelCStr, entryPanelAStr, entryPanelTypeInt);

	String accPaymentId = new String(); // current payment Id

	PaymentsTableModel accPaymentTableModel; // payment table model

	JDesktopPane desktop;
	/**
	 * Columns written for a link row, in the order writeTextFToDB receives them.
	 */
	static String[] attrStr = new String[]{"Transaction_ID", "Payment_Number"};

	public transactionsAccPaymentDetailsP(String recordId, Object parent) {
		super(recordId, parent);

		saveButton = false;
		printButton = false;
		readWrite = false;

		// The parent must be a TheDetails; any other parent type makes this cast throw.
		this.desktop = ((TheDetails) parent).desktop;

		init();

		accPaymentTableModel = createTableModel();

		theEntryPanel = new TheListPane(accPaymentTableModel) {
			protected void runChildCommand(String in, String name) {
				// The first '#'-separated field of the picked row is the payment number, and
				// displayDetails looks the header up by it.
				String[] id = in.split("#");
				entryId = id[0];
				transactionsAccPaymentDetailsP.this.displayDetails("Entry");
			}
		};

		entryPanelL = setupListEmbedPanel(theEntryPanel,
				entryPanelA, entryPanel, entryListButtonPanel,
				entryDetailButtonPanel, "Entry");

		theEntryPanel.setVisible(true);
		entryListButtonPanel.setVisible(true);

		// The same empty data set fills both the new-entry fields and the detail fields.
		fillTheDataS(feildLHEntry, dtaHEntry, entryPanelNameVal);
		fillTheDataS(feildLHEntryDetails, dtaHEntry, entryPanelNameVal);
		this.add(entryPanelL, BorderLayout.CENTER);
	}

	protected void init() {
		feildLHEntry = new Hashtable(entryPanelCStr.length);
		dtaHEntry = new Hashtable(entryPanelAStr.length);
		feildLHEntryDetails = new Hashtable(entryPanelCStr.length);

		entryPanel = setupLPanel(entryPanelCStr, entryPanelTypeInt,
				feildLHEntry, entryPanelSlStr, entryPanelDfStr, "EntryN", 0);

		entryPanelA = setupAPanel(entryPanelCStr, entryPanelTypeInt,
				feildLHEntryDetails, entryPanelSlStr, entryPanelDfStr, "Entry", false);

		entryListButtonPanel = theListButtonPanel("Entry");

		Utils.initDataSet(entryPanelAStr, dtaHEntry);
	}

	/**
	 * The payment headers of this transaction: PaymentsTableModel loads every 'Payment' header,
	 * the rows not linked to the transaction are dropped.
	 */
	PaymentsTableModel createTableModel() {
		PaymentsTableModel model = new PaymentsTableModel();
		Vector linked = new Vector();
		for (String[] row : UseDB.query(
				"SELECT Payment_Number FROM AccTransactionAccPaymentX WHERE Transaction_ID=?", recordId))
			linked.add(row[0]);

		// With no Payment_Number column there is nothing to match, so the model is returned
		// unfiltered.
		Hashtable data = model.getDtaList();
		Vector numbers = (Vector) data.get("Payment_Number");
		if (numbers == null)
			return model;
		// one column vector may stand under two keys; each is cut once
		Map columns = new IdentityHashMap();
		for (Object column : data.values())
			if (column instanceof Vector)
				columns.put(column, column);
		// Rows are removed from the end backwards so that the indexes still to be visited do not
		// shift; for example, with numbers [A, B, C] and only B linked, index 2 and then index 0
		// go, leaving [B].
		for (int i = numbers.size() - 1; i >= 0; i--) {
			if (linked.contains(numbers.elementAt(i)))
				continue;
			for (Object column : columns.keySet())
				if (i < ((Vector) column).size())
					((Vector) column).remove(i);
		}
		return model;
	}

	protected void savePPressed(String panelName) {
		String state = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo.get("State");
		if (state.equals("Completed") || state.equals("Confirmed") || state.equals("Deposited")) {
			AOptionPane.showMessageDialog(desktop,
					"The Transaction information is confirmed and cannot be changed");
		} else {
			if (panelName.equals("EntryN")) {
				// Only a payment that runSearch has loaded is linked; with none loaded, or with an
				// empty number, the save only refreshes and shows the list.
				accPaymentId = dtaHAccPayment == null ? null : (String) dtaHAccPayment.get("Payment_Number");
				if (accPaymentId != null && accPaymentId.length() > 0) {
					// The where clause covers exactly this payment and this transaction, so
					// writeTextFToDB works on a single link row.
					String sqlWhere = " WHERE Payment_Number='" + escapeQuotes(accPaymentId) + "' AND "
							+ "Transaction_ID='" + escapeQuotes(recordId) + "'";
					Hashtable dta = new Hashtable();
					dta.put("Transaction_ID", new String(recordId));
					dta.put("Payment_Number", new String(accPaymentId));
					ConfigureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);
				}
			}
			refreshTheLists(panelName);
			showTheList(panelName);
		}
	}

	// Double quotes so the text stays inside the SQL literal
	private static String escapeQuotes(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	protected void L3PPressed(String panelName) {
		String state = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo.get("State");
		if (state.equals("Completed") || state.equals("Confirmed") || state.equals("Deposited")) {
			AOptionPane.showMessageDialog(desktop,
					"The Transaction information is confirmed and cannot be changed");
		} else {
			if (panelName.equals("Entry")) {
				// Removes only the link row for the row last picked in the list; the payment
				// header itself is kept.
				UseDB.update("DELETE FROM AccTransactionAccPaymentX WHERE Payment_Number=? AND Transaction_ID=?", theEntryPanel.entryId, recordId);
			}
			refreshTheLists(panelName);
		}
	}

	protected void A2PPressed(String panelName) {
		AccPaymentSerachPressed();
	}

	protected void displayDetails(String name) {
		if (theEntryPanel.entryId == null)
			return;
		tableNameS = "AccPaymentHeader";
		keyAttrNameS = "Payment_Number";
		Hashtable data = new Hashtable();
		Utils.initDataSet(entryPanelAStr, data);
		// A fresh table seeded with the entry attributes is filled from AccPaymentHeader, so no
		// values carry over from the row shown before.
		downloadUniqueRecord(keyAttrNameS, theEntryPanel.entryId, tableNameS, data);
		fillTheDataS(feildLHEntryDetails, data, entryPanelNameVal);
		hideShow(entryPanelL, theEntryPanel, entryPanel, entryPanelA);
	}

	protected void showTheList(String panelName) {
		hideShow(entryPanelL, entryPanel, entryPanelA, theEntryPanel);
	}

	protected void refreshTheLists(String panelName) {
		// The model is rebuilt rather than refreshed, because the linked set is filtered only
		// once, when the model is created.
		accPaymentTableModel = createTableModel();
		theEntryPanel.sorter = new TableSorter(accPaymentTableModel);
		theEntryPanel.refreshTheList();
	}

	public void AccPaymentSerachPressed() {
		if (this.sListForm == null) {
			this.sListForm = new PaymentsList(desktop);
			desktop.add(this.sListForm, MainPane.DOCLAYER);
		}
		// Points the search form back at this pane each time, even when the form is reused.
		this.sListForm.setTheDetails(this);
		this.sListForm.setLocation(100, 100);
		this.sListForm.setVisible(true);
	}

	public void runChildCommand(String id, String name) {
		// A new table on each pick replaces the payment from the previous pick.
		dtaHAccPayment = new Hashtable();
		Utils.initDataSet(entryPanelAStr, dtaHAccPayment);
		downloadUniqueRecord("Payment_Number", id, "AccPaymentHeader", dtaHAccPayment);
		fillTheDataS(feildLHEntry, dtaHAccPayment, entryPanelNameVal);
	}
}
