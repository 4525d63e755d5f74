/*
 * Shows supplier payment transactions in a TransactionsList. refreshTheList builds the query,
 * stores it in refreshSql and asks the superclass to refresh. setupSorter turns refreshSql into a
 * PurchaseTransactionsTableModel wrapped in a sorter, and setTotal reads that model's total into
 * grossPanel. selectTransactions runs these steps from the filter fields.
 */
package venice.view.accounting;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JDesktopPane;

import venice.utils.accounting.AccountingUtils;
import venice.view.TheDetails;

/**
 * Lists the supplier payments
 */
public class PurchaseTransactionsList
	extends TransactionsList {
    TheDetails details;
	PurchaseTransactionsTableModel tablemodel;

	public PurchaseTransactionsList(String title, JDesktopPane desktop) {
		super(title, desktop);
	}

	public PurchaseTransactionsList(String title, JDesktopPane desktop, TheDetails details) {
		super(title, desktop, details);
	}

	public PurchaseTransactionsList(String title, JDesktopPane desktop, String sql) {
		super(title, desktop, sql);
	}

	/**
	 * An empty refreshSql selects the model's default query, so refreshSql must never be null;
	 * postProcessDtaList runs after the sorter is built on the model.
	 */
	protected void setupSorter() {
		if (refreshSql.length() == 0) {
			tablemodel =
							   new PurchaseTransactionsTableModel();
		} else {
		   tablemodel = new PurchaseTransactionsTableModel(refreshSql);
		}
		sorter = new TransactionsList.TransactionSorter(tablemodel);
		((PurchaseTransactionsTableModel)tablemodel).postProcessDtaList();
	}

    /**
     *@param sql to refind transactions which will go to the list
     */
    public void refreshTheList(String sql) {
		String query = new String();
		// The caller's condition is joined with AND, so it must be a bare condition without WHERE;
		// Amount aliases the Debit column.
		query =  "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t WHERE t.Classification IN ( 'Payment', 'Purchase Payment') ";
		if (sql != null && sql.length() > 0) {
			 query = (new StringBuilder(query) )
					 .append(" AND ").append(sql).toString();
		}
		query = (new StringBuilder(query) )
								 .append(" ORDER BY t.TRANSACTION_DATE , t.Transaction_ID  ").toString();
		   refreshSql = query;

		super.refreshTheList();
    }

	protected JComboBox createTransactionTypeB(){
	   JComboBox transactionType = new JComboBox();
	   transactionType.setBackground(new Color(30, 30, 50));
	   transactionType.setForeground(Color.WHITE);
	   transactionType.addItem("");
	   transactionType.addItem(AccountingUtils.PURCHASE_L);
	   transactionType.addItem(AccountingUtils.TYPE_PURCHASE_PAYMENT_L);
	   return transactionType;
   }

   protected JComboBox createTransactionStatusB(){
		JComboBox transactionStatus = new JComboBox();
		transactionStatus.setBackground(new Color(30, 30, 50));
		transactionStatus.setForeground(Color.WHITE);
		transactionStatus.addItem("Confirmed");
		transactionStatus.addItem("Deposited");
		transactionStatus.addItem("");
		return transactionStatus;
   }

	protected TheDetails getTheDetails(int selectedRow) {
	    // Column 0 holds the record ID; the previous details window is disposed first so only one
	    // stays open from this list.
	    recordId = new String((String) sorter.getValueAt(selectedRow,0));
		String classification = (String) sorter.getValueAt(selectedRow,4);
		if (details != null ) {
		  details.dispose();
		}
		 details = new PurchaseTrDetailsA(null, this, recordId);
		 return details;
	}

	public  void  selectTransactions(){
		String sql = selectTransactionsPrepare();
		refreshTheList(sql);
		 setTotal();
	 }

	protected void setupBottomMargin() {
		setupBottomMarginExtended();
	}


   /**
    * Reads the total held by the current table model, so it should follow a refresh, as in
    * selectTransactions.
    */
   protected void setTotal() {
	  double totalS = ((PurchaseTransactionsTableModel)tablemodel).getTotalAmount();
	  grossPanel.setValueV(totalS);
  }

}
