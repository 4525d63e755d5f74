/*
 * Dialog for viewing or editing a cash deposit. It reuses transactionsCashDetails, passing the
 * fixed value 2 to each parent constructor, swaps in the deposit head layout, and offers Deposit
 * and Interest as classifications.
 */
package venice.view.accounting;

import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;

class transactionsCashDepositDetails extends transactionsCashDetails  
{
	public transactionsCashDepositDetails(JFrame f, Object parent){
		super(f, parent, 2);
		
		
	}
	
	public transactionsCashDepositDetails(JFrame f, Object parent, String recordId){
		super(f, parent, recordId, 2);
		
		
	}
	
protected GridBagLayout specifyHeadLayout(){
	
   GridBagLayout out = specifyHeadDepositLayout();
   
   return out;
  } 

void createClassBox(){

    classification = new JComboBox();
	  
	 ((JComboBox)classification).addItem("Deposit");
	 ((JComboBox)classification).addItem("Interest");
	    
}
  
 
}
