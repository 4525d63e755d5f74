/*
 * Summary view for a completed purchase order that adds a button to post it to accounts payable.
 * ProcessPressed creates an accounting transaction from the values in dtaHOrder. On success the
 * order becomes Delivered, its stock is saved as fulfilled and a message confirms it. Otherwise
 * the user is asked to configure the accounts, and the order status is not changed.
 */
package venice.view.order;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class puchaseOrderCSummaryDetails extends theOrderSummaryDetails{
	public puchaseOrderCSummaryDetails (JFrame f, Object parent){
		super(f, parent);
        
	}
    protected void init(){
        // 0 selects the "Purchase Order" wording used after processing; 1 would select "Sale". It
        // is set before the base initialisation runs.
        saleOrPurch = 0;
        super.init();
    }

	protected JPanel theButtonPanel(){
     	JPanel buttonPanel = super.theButtonPanel();
		JButton fulfillBt = new JButton();
        JPanel fulfillP = Utils.specifyBtn1(this, fulfillBt, "<HTML><FONT COLOR=#00FF00>To Accounts<br>Payables</FONT></HTML>",  82, false);
        fulfillBt.addActionListener(new statusListenerUpdate()
           {
               public statusData statusBrodcusterExecute(){
                    return ProcessPressed();
               }
           });
		buttonPanel.add(fulfillP);

		return buttonPanel;

	}

    public statusData ProcessPressed(){
        String status = "";
        String state = "";
        Vector recordIdV = new Vector();
        recordIdV.add(recordId);
        // Total_Price is passed for two of the amount arguments. A null or empty transaction ID
        // counts as failure.
        String trId = TransactionUtils.createOrderTransaction(((TheList) theParent).desktop, recordIdV, "Purchase Order", "Purchase Order Fulfilled", (String) dtaHOrder.get("Total_Price"),
                (String) dtaHOrder.get("Total_Price"), (String) dtaHOrder.get("Discount"), (String) dtaHOrder.get("Total_Tax"), (String) dtaHOrder.get("Cost"), (String) dtaHOrder.get("Customer"));
        if (trId != null && trId.length()>0){
            status = "Delivered";
            state = "Delivered";
            saveStockFulfilled(orderType);
            String type;
            if (saleOrPurch==1)
                type = "Sale";
            else
                type = "Purchase Order";
            printMessage("The " + type + " is processed \n" + 
                    "The appropriate record has been created in Accounting");
            return statusiButtonPressed(status, state);
        } else {
            printMessage("Transaction record can't be created, as Debit / Credit Accounts are not configured \n"+
                                "Configure the accounts in Setup->Accounts and repeat the operation");
            // Returns no status, so statusiButtonPressed is not reached and the order keeps its
            // current state.
            return null;
        }


   }
    public void displayDetails( TheDetails doc) {
         super.displayDetails(doc); // call the appropriate display details
         // Hides the stock allocation control once the base details are shown.
         stAllocate.setVisible(false);
    }

	public void reportPressed(){
		reportPressed("Purchase Order", "Supplier");
	}

}
