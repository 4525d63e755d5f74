/*
 * Specialises CheckTable so that its account combo box lists only AccountInfo rows of type
 * 'Details' whose HEADER_REF is '2-4000', ordered by account name. An anonymous
 * AccountInfoTableModelA replaces downloadTheData with that query and fills its inherited dtaList.
 * The combo is drawn with white text on a dark background.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;

import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.utils.AComboBox;

public class TaxLiabilityTable extends CheckTable 
{
	public TaxLiabilityTable(CheckDetails parent) {
		super(parent);
    }
	public JComboBox createComboBox( ) {
		 
		   int[] stringLength = {50, 10, 18, 10};
	       AccountInfoTableModelA accountInfoTableModelA = new AccountInfoTableModelA() {
			
			// Only the loading query is overridden; everything else about the model is inherited
			// from AccountInfoTableModelA.
			protected void downloadTheData() {
			    // only accounts under header '2-4000'
		    	String query =
		             "SELECT * FROM AccountInfo WHERE ACCOUNT_TYPE='Details' " +
		             " AND HEADER_REF IN ('2-4000') " + 
		             " " + 
			        "ORDER BY Account_Name ";
		        
		                
		         UseDB.getInstance(Utils.dbName);
		         UseDB.selectSet(query, dtaList);
			   }
	       }; 
		
	      AComboBox comboBox =
		      new AComboBox(accountInfoTableModelA, 
			           440, stringLength);
	      comboBox.setBackground(new Color(30, 30, 50));
		  comboBox.setForeground(Color.white);
	      return comboBox;
	   }
}
