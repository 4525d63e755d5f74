/*
 * Records the payment that settles a sale. It is opened from another transaction form with the
 * reference, amount and customer already filled in. Its save writes the confirmed transaction and
 * both journal records, reads the newest transaction id and links it to the parent transaction. It
 * then marks the parent Deposited and the orders numbered in the parent's Reference as Paid,
 * closing both forms. Its panel omits the Payment For box, so the journal's credit side uses the
 * default account that setupTheData put in creditAccount.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.graphs.GraphDetails;
import venice.view.utils.ATextArea;

class transactionsDetailsMakePaymentDone extends transactionsDetailsMakePayment
{
   /**
    * The form that opened this one. Its recordId names the sale being paid.
    */
   TransactionsDetails td;

   public transactionsDetailsMakePaymentDone(Object parent, String ref,
                                             String amount, String customer)
   { 
      // A null frame and the "Sale Paid" type go up. parent must be a TransactionsDetails for the
      // cast below.
      super(null,parent,"Sale Paid");  
      td = (TransactionsDetails) parent;
      setupData(ref, amount, customer);
      // Relabels the save control as a green "Deposit".
      save1P.setText("<HTML><FONT color='#00FF00'>Deposit" + "</FONT></HTML>");
      
   }
   void attachParentTransaction(String rId)
   {
      String transId = ((TransactionsDetails) td).recordId;
      // Links the new payment rId to the parent's transaction id.
      transactionsCashDetailsP.attachParentTransaction(rId, transId);
   
   }
   
   void setupData(String ref, String amount, String customer)
   {
      // stringToMoney parses the amount into debit, which createTransactionJournals copies to
      // credit at save time.
      debit.setValue(NumberUtils.stringToMoney(amount));
      customerB.downloadTheCustomerData(customer);
      ((ATextArea) this.feildLHTransactionInfoSave.get("Comment")).setText(
                    "Sale Payment: "+ref);
      ((JTextField) this.feildLHTransactionInfoSave.get("Reference")).setText(ref);
   	
   }
   //----------------------------------------------------------
   protected void setupTheData()
   {
      super.setupTheData();
   	
   } 	
	//-----------------------------------------------------
   protected void setupDesktopRecId(Object parent, String recId)
   {
      theParent = parent;
      // Unlike the superclass, this accepts only a TheDetails parent and does not take recordId
      // from it.
      this.desktop = ((TheDetails) parent).desktop;
   }
    // ----------------------------------------------------------------------------------
   public void savePressed()
   {
      // createTransactionJournals saves the transaction first, so the latest transaction id read
      // next is taken as this payment's id.
      createTransactionJournals();
      this.recordId = TransactionsTableModel.getLastTransactionId();
      attachParentTransaction(this.recordId);
      closePressed();  
      // The parent's status is updated after this form closes, and the parent form is closed last.
      updateParentStatus();
      ((TheDetails) this.theParent).closePressed();
   }
   //---------------------------------------------------------------
   void updateParentStatus()
   {
      String refId = ((TransactionsDetails) td).recordId;
      String sql = "UPDATE TransactionInfo SET State='Deposited' WHERE Transaction_ID='"+
         refId + "'";
   	
      UseDB.getInstance(Utils.dbName);
      UseDB.updateUnique(sql, null);
   	
      Hashtable data = new Hashtable();
      data.put("Reference", new String());
   	
      sql = "SELECT Reference FROM TransactionInfo WHERE Transaction_ID='"+ refId + "'";
   	
   	
      UseDB.getInstance(Utils.dbName);
      UseDB.selectUnique(sql, data);
   	
      // the reference holds order numbers separated by '|'
      String ref = (String) data.get("Reference");
      // With Reference "12|34|A7", the steps give "12 34 A7" and then "12, 34". The UPDATE below
      // runs only when at least one all-digit token remains.
      ref = ref.replaceAll("\\|", " ");
      ref = ref.trim();
      ref = orderNumberList(ref);
   	
      if (ref.length() > 0)
      {
         sql = " UPDATE OrdHeader SET Processing_State='Paid' WHERE Order_Number IN"+
                  " ( " + ref + " ) ";
      
         UseDB.getInstance(Utils.dbName);
         UseDB.updateUnique(sql, null);
      }
   }
   //---------------------------------------------------------------
   private static String orderNumberList(String ref)
   {
      // Splits on runs of whitespace and keeps only all-digit tokens, joined by ", ". An empty
      // input splits to one empty token, which fails the match, so the result is empty.
      StringBuffer list = new StringBuffer();
      String[] parts = ref.split("\\s+");
      for (int i = 0; i < parts.length; i++)
      {
         if (parts[i].matches("[0-9]+"))
         {
            if (list.length() > 0)
               list.append(", ");
            list.append(parts[i]);
         }
      }
      return list.toString();
   }
	//----------------------------------------------------------
   protected JPanel createLeftVertical()
   {
   	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel.setBackground(Color.WHITE);
      panel.setBorder(new EmptyBorder(20, 20, 10, 10));
   		
      // Unlike the superclass panel, this one has no Payment For box and makes the customer,
      // account and amount boxes wider.
      panel.add(GraphDetails.createHorizontalTitledBox(" WITHDRAWAL ", "     Payment To     ", 
                                                      300, 50,this.customerB));
      panel.add(new JLabel("           "));
      panel.add(GraphDetails.createComboBox("From Account", account, 
                                                      200, 50));
      account.setEditable(true);
   		
   	panel.add(GraphDetails.createTitledBox("Amount", 120, 50, debit));	
   		
      return panel; 
   }
}
