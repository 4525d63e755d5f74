/*
 * Lists deposits and sale payments from TransactionInfo, exposing Debit as Amount, and shows their
 * total in the bottom margin. refreshTheList stores its full query in refreshSql before the base
 * refresh, and setupSorter reads refreshSql to choose the model's query. A selected row opens
 * either a sale payment form or a deposit form, chosen from its fifth column.
 */
package venice.view.accounting;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JDesktopPane;

import venice.utils.accounting.AccountingUtils;
import venice.view.TheDetails;
import venice.view.TheTableModel;

public class SaleTransactionsList extends TransactionsList {
	TheTableModel tablemodel;
	TheDetails details;
	public SaleTransactionsList(String caption, JDesktopPane desktop) {
		super(caption, desktop);
	}
	public SaleTransactionsList(String caption, JDesktopPane desktop, TheDetails details) {
		super(caption, desktop, details);
	}
	public SaleTransactionsList(String caption, JDesktopPane desktop, String sql) {
		super(caption, desktop, sql);
	}
	
	@Override
	protected void setupSorter() { 
		// An empty refreshSql falls back to the model's own Deposit-only query; refreshSql must
		// not be null here.
		if (refreshSql.length() == 0)
			tablemodel = new SaleTransactionsTableModel();
		else
			tablemodel = new SaleTransactionsTableModel(refreshSql);
		sorter = new TransactionSorter(tablemodel);
		// Classification codes are rewritten into display text after the sorter wraps the model.
		tablemodel.postProcessDtaList();		
	}
	
	protected void setTotal() {
		// Reads tablemodel, so the total reflects the model built by the latest setupSorter.
		double totalS = tablemodel.getTotalAmount();
		grossPanel.setValueV(totalS);
	}
	
	@Override
	public void refreshTheList(String sql) {
		String query = new String();
		// Debit is aliased to Amount, the column getTotalAmount sums. A caller clause such as
		// t.STATE='Confirmed' is joined with AND before the ORDER BY.
		query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t WHERE t.Classification IN ('Deposit', 'Sale Payment') ";
		if (sql != null && sql.length() > 0)
			query += " AND " + sql;
		query += " ORDER BY t.TRANSACTION_DATE , t.Transaction_ID  ";
		refreshSql = query;
		super.refreshTheList();
	}

	@Override
	protected TheDetails getTheDetails(int selectedRow) {
		// Column 0 is read as the record id and column 4 as the value that picks the form.
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		String state = (String) sorter.getValueAt(selectedRow, 4);
		// The previous detail form is disposed, so at most one stays open from this list.
		if (details != null) 
			details.dispose();
		if (state != null && state.equals("Sale Payment"))
			details = new SaleTrDetailsA(null, this, recordId);
		else
			details = new DepositDetails(null, this, recordId);
		return details;
	}
	
	@Override
	protected JComboBox createTransactionTypeB() {
		JComboBox transactionType = new JComboBox();
		transactionType.setBackground(new Color(30,30,50));
		transactionType.setForeground(Color.WHITE);
		// The empty first item lets the type filter be left blank.
		transactionType.addItem("");
		transactionType.addItem(AccountingUtils.TYPE_DEPOSIT_L);
		return transactionType;
	}
	@Override
	protected JComboBox createTransactionStatusB() {
		JComboBox transactionStatus = new JComboBox();
		transactionStatus.setBackground(new Color(30,30,50));
		transactionStatus.setForeground(Color.WHITE);
		// Confirmed comes first, so it is the combo box's initial selection.
		transactionStatus.addItem("Confirmed");
		transactionStatus.addItem("Deposited");
		transactionStatus.addItem("");
		return transactionStatus;
	}

	@Override
	protected void setupBottomMargin() {
		setupBottomMarginExtended();
	}
	@Override
	public void selectTransactions() {
		// setTotal reads tablemodel, so it runs after the refresh.
		String sql = selectTransactionsPrepare();
		refreshTheList(sql);
		setTotal();
	}

}
