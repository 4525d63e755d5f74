/*
 * A deposit dialog opened from an existing transaction's details to record its payment in one
 * step. The constructor fills in the amount, customer, comment and reference. Saving writes the
 * journals and links the new transaction to the parent. It then closes, marks the parent Deposited
 * and its referenced orders Paid, and closes the parent. The parent must be both a
 * TransactionsDetails and a TheDetails, since both casts are made.
 */
package venice.view.accounting;

import java.util.Hashtable;

import javax.swing.JTextField;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.utils.ATextArea;

class transactionsDetailsReceivePaymentDone extends transactionsDetailsReceivePayment {
	TransactionsDetails td;
	public transactionsDetailsReceivePaymentDone(Object parent, String ref, String amount, String customer){
		super(null,parent,"Sale Paid");
		td = (TransactionsDetails)parent;
		this.setupData(ref,amount, customer);
		this.save1P.setText("<HTML><FONT color='#00FF00'>Deposit</FONT></HTML>");
	}
	void attachParentTransaction(String recordId){
		// The link is made from the newly saved transaction to the parent's id.
		String transactionId = ((TransactionsDetails)td).recordId;
		transactionsCashDetailsP.attachParentTransaction(recordId,transactionId);
	}
	void setupData(String ref, String amount,String customer){
		// The amount arrives as text and is turned into a money value for the debit field.
		debit.setValue(NumberUtils.stringToMoney(amount));
		customerB.downloadTheCustomerData(customer);
		((ATextArea)feildLHTransactionInfoSave.get("Comment")).setText(new StringBuilder().append("Sale Payment: ").append(ref).toString());
		((JTextField)feildLHTransactionInfoSave.get("Reference")).setText(ref);
	}
	protected void setupTheData(){
		super.setupTheData();
	}
	protected void setupDesktopRecId(Object parent, String recId){
		// Only the desktop is taken from the parent; recId is ignored and no record id is copied.
		this.theParent = parent;
		desktop  = ((TheDetails)parent).desktop;
	}
	public void savePressed(){
		createTransactionJournals();
		// The id is read after createTransactionJournals has saved the record, so it refers to the
		// row just stored.
		recordId = TransactionsTableModel.getLastTransactionId();//Get Transaction ID from feild in database
		attachParentTransaction(recordId);//Attach to parent [caller]
		closePressed();//close this panel
		updateParentStatus(); // Update the status of parent transaction
		((TheDetails)theParent).closePressed(); //Close parent panel
	}
	void updateParentStatus(){
		String refId = ((TransactionsDetails)td).recordId;
		// Quotes are doubled so the id cannot break out of the SQL literal
		String safeRefId = refId == null ? null : refId.replace("'", "''");
		String sql = new StringBuilder().append("UPDATE TransactionInfo SET State='Deposited' WHERE Transaction_ID='").append(safeRefId).append("'").toString();
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(sql, null);
		Hashtable data = new Hashtable();
		data.put("Reference", new String());
		sql = new StringBuilder().append("SELECT Reference FROM TransactionInfo WHERE Transaction_ID='").append(safeRefId).append("'").toString();
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, data);
		String ref = (String)data.get("Reference");
		// Order numbers in the parent's reference may be separated by pipes or spaces. For
		// example, "1001|A-7 " becomes "1001 A-7", and then the clause IN ( 1001, 'A-7' ).
		ref = ref.replaceAll("\\|", " ");
		ref = ref.trim();
		// An empty reference skips the order update altogether.
		if(ref.length() > 0){
			StringBuilder inList = new StringBuilder();
			for(String orderNo : ref.split("\\s+")){
				if(inList.length() > 0) inList.append(", ");
				// Numeric tokens, including negative ones, go in unquoted; any other token is
				// quoted with its own quotes doubled.
				if(orderNo.matches("-?\\d+")){
					inList.append(orderNo);
				}else{
					inList.append("'").append(orderNo.replace("'", "''")).append("'");
				}
			}
			sql = new StringBuilder().append(" UPDATE OrdHeader SET Processing_State='Paid' WHERE Order_Number IN ( ").append(inList).append(" ) ").toString();
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql, null);
		}
	}
}
