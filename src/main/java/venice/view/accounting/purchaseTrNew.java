/*
 * A new purchase entry form: its only classification is "Purchase Payable", and both account
 * combos are filled from detail-level Asset accounts. Each combo calls AccountNuPressed when
 * changed. Saving stores the record under the "TransactionInfo Details" panel, refreshes the list
 * and closes the form.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.db.UseDB;

class purchaseTrNew extends transactionsNew {
	Vector accountInvIDs,accountCashIDs;
	
	public purchaseTrNew( JFrame f, Object parent) {
		super( f, parent);
	}
	
	void createClassBox() {
		classification = new JComboBox();	
		((JComboBox)classification).addItem("Purchase Payable");	
	}
	/**
	 * The same Asset/Details query fills both vectors, so the credit and debit combos offer the
	 * same account numbers.
	 */
	protected void downloadTheAccountID() {
		accountInvIDs = new Vector();
		accountCashIDs = new Vector();
		String query = "SELECT Account_Number FROM AccountInfo WHERE Classification='Asset'  AND Account_Type='Details'";
		UseDB.getInstance( dbName );
		UseDB.selectSet( query, accountCashIDs );
		UseDB.getInstance( dbName );
		UseDB.selectSet( query, accountInvIDs );
	}
	
	/**
	 * Must run the download first, because both combos are filled from the vectors it creates.
	 */
	protected void createAccountNuBox() {
		downloadTheAccountID();
		accountNuCr = new JComboBox();
		for ( int i=0; i<accountInvIDs.size(); i++ )
			accountNuCr.addItem( accountInvIDs.elementAt(i) );
		accountNuCr.addActionListener(new java.awt.event.ActionListener() { 
       			public void actionPerformed(ActionEvent e) {
       				AccountNuPressed();
       			}	
  		}); 
  		
  		accountNuDb = new JComboBox();
		for ( int i=0; i<accountCashIDs.size(); i++ ) 
			accountNuDb.addItem( accountCashIDs.elementAt(i) );
		accountNuDb.addActionListener(new java.awt.event.ActionListener() { 
       			public void actionPerformed(ActionEvent e) {
       				AccountNuPressed();
       			}	
  		}); 		
	}	
	
	/**
	 * Unlike the details form, a new entry closes itself right after it is saved.
	 */
	public void savePressed() { 
		savePPressed( "TransactionInfo Details" );
		refreshList();
		closePressed();		
	}		
}
