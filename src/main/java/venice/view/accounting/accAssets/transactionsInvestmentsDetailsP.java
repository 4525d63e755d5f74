/*
 * Shows the cash-ledger TransactionInfo rows linked to one investments transaction (recordId)
 * through the AccTransactionInvestmentsX table, and lets the user link or unlink them. A row
 * picked in the search list arrives through runChildCommand into dtaHTransaction; savePPressed
 * then writes the link row and calls updateThePrice to add its amounts to the parent's Debit or
 * Credit. Selecting a listed row runs displayDetails, which remembers that row's amounts and
 * classification for a later unlink by L3PPressed. Saving and unlinking are both refused while the
 * parent's State is Cleared or Deposited. createTransactionTransaction is a static helper that
 * builds a CashTransactionInfo row and links a set of transaction ids to it.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.accounting.TransactionsList;
import venice.view.accounting.TransactionsSearch;
import venice.view.accounting.TransactionsTableModel;
import venice.view.utils.AOptionPane;

public class transactionsInvestmentsDetailsP extends TheDetailsPane {

 

	/**
	 * Only sListForm is assigned here; it is created on the first search and reused afterwards.
	 */
	protected TransactionsSearch sForm = null;
	protected TransactionsList sListForm = null;

	/**
	 * Holds the transaction last picked in the search list, keyed by column name; savePPressed
	 * reads its Transaction_ID to decide what to link.
	 */
	Hashtable dtaHTransaction = new Hashtable();

	


	   /**
	    * These configuration arrays for the TransactionInfoP layout are loaded once, when the
	    * class loads, and are shared by every instance.
	    */
	   static String[] entryPanelCStr = ConfigureAttr.getDetCaptionsS( "TransactionInfoP", "TransactionInfoP" );
		static String[] entryPanelTypeInt = ConfigureAttr.getDTypeS( "TransactionInfoP", "TransactionInfoP" );

		static String[] entryPanelAStr = ConfigureAttr.getDetAttrsS( "TransactionInfoP" );
		static String[] entryPanelDfStr = ConfigureAttr.getDDefaultsS( "TransactionInfoP", "TransactionInfoP" );
		static String[] entryPanelSlStr = ConfigureAttr.getDSelectionS( "TransactionInfoP", "TransactionInfoP" );
		static Hashtable entryPanelNameVal = ConfigureAttr.getAttrData( "TransactionInfoP", "TransactionInfoP" );

		protected String dbName = Utils.dbName;

		
	
	/**
	 * Set in savePPressed from dtaHTransaction.
	 */
	String transactionId = new String();
	/**
	 * Classification of the row shown in the detail panel, set by displayDetails and passed to
	 * updateThePrice when that row is unlinked.
	 */
	String classId = new String();
	



	
	public transactionsInvestmentsDetailsP(String recordId, Object parent) {
		
		// init must run before the list pane is built, because setupListEmbedPanel below takes the
		// panels that init creates.
		super(recordId, parent);
		
		
		
		init();
		// Joins each linked TransactionInfo row to this record through the link table;
		// refreshTheLists rebuilds the list from the same query.
		String sql = "SELECT p.*  FROM TransactionInfo p, AccTransactionInvestmentsX k WHERE "
				+ " k.Investments_Transaction_ID='" + recordId + "' AND "
						+ " p.Transaction_ID=k.Transaction_ID ";
		
	
		
		theEntryPanel = new TheListPane( new TransactionsTableModel (sql) ) {
			
			protected void runChildCommand( String in, String name ) {
            	   // The row key arrives as a "#"-joined string whose first part is the
            	   // Transaction_ID; displayDetails then loads that row and records its amounts.
            	   String[] id = in.split("#");
                   entryId = id[0];
                  
                   transactionsInvestmentsDetailsP.this.displayDetails( "Entry" );
            	
               }

		};
		entryPanelL = setupListEmbedPanel( theEntryPanel, entryPanelA, entryPanel, entryListButtonPanel, entryDetailButtonPanel, "Entry" );
	
		
		theEntryPanel.setVisible (true);
		
		entryListButtonPanel.setVisible (true);
		
		// Both the list entry fields and the detail fields start from the blank data set that init
		// prepared.
		fillTheDataS( feildLHEntry, dtaHEntry, entryPanelNameVal );
		fillTheDataS( 	 feildLHEntryDetails,	  dtaHEntry, entryPanelNameVal );
		 add( entryPanelL, BorderLayout.CENTER );
		 
	
	}
	
	
	
	/**
	 * Builds two field groups from the same captions: feildLHEntry backs the "EntryN" panel for a
	 * new link, and feildLHEntryDetails backs the "Entry" panel for an existing row.
	 */
	protected void init() {

		feildLHEntry = new Hashtable( entryPanelCStr.length );
		dtaHEntry = new Hashtable( entryPanelAStr.length);
		feildLHEntryDetails = new Hashtable( entryPanelCStr.length );
		
		

		entryPanel = setupLPanel( entryPanelCStr, entryPanelTypeInt, feildLHEntry, entryPanelSlStr, entryPanelDfStr, "EntryN", 0 );
		entryPanelA = setupAPanel( entryPanelCStr, entryPanelTypeInt, feildLHEntryDetails, entryPanelSlStr, entryPanelDfStr, "Entry", false );
		entryListButtonPanel = theListButtonPanel( "Entry" );

		
	
		Utils.initDataSet( entryPanelAStr, dtaHEntry );

	}
	
	/**
	 * Columns written to the AccTransactionInvestmentsX link table.
	 */
	static String[] attrStr = { "Transaction_ID", "Investments_Transaction_ID" };
	
	 protected void savePPressed( String panelName ) {
		 
		  String state = (String)  ((transactionsInvestmentsDetails)this.theParent).dtaHCashTransactionInfo.get("State");
			// A parent in state Cleared or Deposited is treated as final, so nothing is written
			// and only the lists are refreshed below.
			if ( state.equals("Cleared") || state.equals("Deposited")) {
				AOptionPane.showMessageDialog(((TheList)((transactionsInvestmentsDetails)this.theParent).theParent).desktop,
						"The Transaction information is confirmed and cannot be changed");
			}else {
				if( panelName.equals( "EntryN" ) ) {
					// An empty or missing id means nothing was picked in the search list, so no
					// link is written and the parent totals stay as they are.
					transactionId =  (String)dtaHTransaction.get( "Transaction_ID" );
					if ( transactionId != null && transactionId.length() > 0 ) {
					
					
						// The WHERE clause names the link row to be written, keyed by both ids.
						String sqlWhere = " WHERE Investments_Transaction_ID='" + recordId + "' AND "
								 + "Transaction_ID='" + transactionId + "'";		
						
						Hashtable dta = new Hashtable();
						dta.put("Transaction_ID", new String (transactionId));
						dta.put("Investments_Transaction_ID", new String (recordId) );
						
						ConfigureAttr.writeTextFToDB( "AccTransactionInvestmentsX", attrStr, dta, sqlWhere); 
						
						// adding new transaction update price
						String trType = ConfigureAttr.getFieldData( feildLHEntry.get( "Classification" ) );
		
						// Type 0 adds the new entry's amounts to the parent's Debit or Credit,
						// according to the classification shown in the entry panel.
						updateThePrice( 0, trType );
					}
				}
			}
			// These steps run in every case, including when the save was refused.
			refreshTheLists( panelName );
			showTheList( panelName );
			updateTransactionValues();
	 }

		 
	 /**
	  * Returns an empty string.
	  */
	 public static String getDefaultAccount() {
			
			String wrkAccount =  "";
			return wrkAccount;

	  }
	 
	 /**
		 * Create transaction
		 * 
		 * @param parent
		 *            - parent
		 * @param transactionId
		 *            - transaction id--includes multiple investments
		 * @param type
		 *            - type
		 * @param amount
		 *            - amount
		 * @param comment
		 *            - comment
		 * @param dateS
		 *            - date
		 * @param depositWithdraw
		 *            - true for a deposit, false for a withdrawal
		 * 
		 */
		public static boolean createTransactionTransaction(Object parent, Vector transactionId, String type,
				String amount, String comment, String dateS,  boolean depositWithdraw) {
		
			String wrkAccount = getDefaultAccount();
			// A withdrawal debits the account, so cashDebit is passed to the balance update at the
			// end.
			boolean cashDebit = !depositWithdraw;
			
			 String classification = "Deposit";
			 String debit = "0";
			 String credit = "0";
			 String credit_Account = wrkAccount;
			 String debit_Account = "";
			 amount = Utils.processDollarAmount( amount );
			 // A deposit, for example amount 50, gives Credit 50 and Debit 0 on the account; a
			 // withdrawal of 50 gives Debit 50 and Credit 0.
			 if ( depositWithdraw ) { // deposit
				 debit = "0";
				 credit = amount;
				 credit_Account = wrkAccount;
				 debit_Account = "";
				 classification = "Deposit";
			 } else if ( !depositWithdraw ) {
				 debit = amount;
				 credit = "0";
				 credit_Account = "";
				 debit_Account = wrkAccount;
				 classification = "Withdrawal";
			}
			
			
			// With no account defined, a dialog is shown and false is returned before any row is
			// written.
			if (  wrkAccount == null || wrkAccount.length() == 0 ) {
				AOptionPane.showMessageDialog("The Default  Account has not been defined \n To use the feature   please specify Default  Bank Account ");
				return false;  
			}
			Hashtable dta = new Hashtable();
			// A missing date is replaced by the current time in yyyy-MM-dd HH:mm form.
			if ( dateS == null || dateS.length() == 0 ) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				dateS = df.format(new java.util.Date());
			}
			dta.put("Transaction_Date", dateS );
			dta.put("Status", "Completed");
			// Reference is set only when exactly one transaction id is given.
			if ( transactionId.size() == 1 )
				dta.put("Reference", (String)transactionId.elementAt( 0 ) );
			dta.put("Comment", comment);
			dta.put("Debit", debit );
			dta.put("Credit", credit );
			dta.put("Debit_Account", debit_Account );
			dta.put("Credit_Account", credit_Account );
			dta.put("State", "Deposited" );
			dta.put("Classification", classification );
	     
		    ConfigureAttr.writeTextUToDB( "CashTransactionInfo", transactionsInvestmentsDetails.transactionsAStrSave, dta, null);
	       
		     String transactionIdS = new String();
		     // The new row's id is taken as the highest Transaction_ID, so this query must follow
		     // the insert above.
		     String query = "SELECT MAX(Transaction_ID) FROM CashTransactionInfo";
		     Vector dtaV = new Vector();
		     UseDB.getInstance( Utils.dbName );
		     UseDB.selectSet( query, dtaV );
		     
		     String recordId = (String)dtaV.elementAt(0);
		     
		     // Each given transaction id is linked to the new cash row, for example three ids give
		     // three link rows.
		     for ( int i = 0; i < transactionId.size(); i++ ){
		    	  transactionIdS = (String) transactionId.elementAt( i );
		    	  dta = new Hashtable();
		    	  dta.put("Transaction_ID", transactionIdS);
		    	  dta.put("Investments_Transaction_ID", recordId );
		    	  
		    	  String sqlWhere = " WHERE Investments_Transaction_ID='" + recordId + "' AND "
						 + "Transaction_ID='" + transactionIdS + "'";		
		    	  ConfigureAttr.writeTextFToDB( "AccTransactionInvestmentsX", attrStr, dta, sqlWhere); 
		     }
		     transactionsInvestmentsAccTableModel.updateAccountBalanceTr(recordId, dateS, wrkAccount, amount, cashDebit);
		     
		     return true;
			
			
		}
	
	 /**
	  * Unlinks the row last shown by displayDetails, so that call must come first to set entryId,
	  * classId and the stored amounts.
	  */
	 protected void L3PPressed( String panelName ) {
		 
		  String state = (String)  ((transactionsInvestmentsDetails)this.theParent).dtaHCashTransactionInfo.get("State");
			if ( state.equals("Cleared") || state.equals("Deposited")) {
				AOptionPane.showMessageDialog(((transactionsInvestmentsDetails)this.theParent).desktop,
						"The Transaction information is confirmed and cannot be changed");
			}else {
				
  

		if( panelName.equals( "Entry" ) ) {
			
			// After the link row is deleted, type 1 subtracts the amounts that displayDetails
			// remembered from the parent's total.
			UseDB.update( "DELETE FROM AccTransactionInvestmentsX WHERE Transaction_ID=? AND Investments_Transaction_ID=?", theEntryPanel.entryId, recordId );
			
			// deleting data, adjust balance and table transaction
			updateThePrice( 1, classId );
		}
	    refreshTheLists( panelName );

			}
	}
		 
		 protected void A2PPressed( String panelName ) {

			 TransactionSerachPressed();
		 }
		 
		/**
		 * Loads the selected TransactionInfo row into the detail panel, then keeps its Debit and
		 * Credit in transactionAmountD and transactionAmountC for later delete or change
		 * arithmetic.
		 */
		protected void displayDetails( String name ) {
			
			tableNameS = "TransactionInfo";
			keyAttrNameS = "Transaction_ID";
		    displayDetails( name, entryPanelNameVal );
		    
		    calculateThePrce( false );
			 transactionAmountD = debitAmount;
			 transactionAmountC = creditAmount;
			 
			 // Falls back to the entry panel's classification when the detail panel has none.
			 classId = ConfigureAttr.getFieldData( feildLHEntryDetails.get( "Classification" ) );
			 
			 if ( classId == null || classId.length() == 0 )
				 classId = ConfigureAttr.getFieldData( feildLHEntry.get( "Classification" ) );
  
		}
	
		
		/**
		 * Sets State on every TransactionInfo row linked to the given cash transaction, through a
		 * subquery on the link table.
		 */
		static void updateTransactionStatus(String state, String  cashTrId) {

			String query = "UPDATE TransactionInfo SET State='" + state + "' WHERE Transaction_ID IN ( SELECT Transaction_ID "
					+ " FROM AccTransactionInvestmentsX WHERE "
							+ " Investments_Transaction_ID='" + cashTrId + "' ) ";
			
			UseDB.getInstance( Utils.dbName );
			UseDB.updateUnique( query, null );
			
		}
		
		protected void refreshTheLists( String name ) {
			String sql = "SELECT p.*  FROM TransactionInfo p, AccTransactionInvestmentsX k WHERE "
					+ " k.Investments_Transaction_ID='" + recordId + "' AND "
							+ " p.Transaction_ID=k.Transaction_ID ";
			
			
			// A new sorter and model re-run the query, so the list shows links added or removed
			// since it was built.
			theEntryPanel.sorter = new TableSorter( new TransactionsTableModel(sql ) );
			theEntryPanel.refreshTheList();
		}

		public void TransactionSerachPressed() {
			// The search window lists only Confirmed transactions and is added to the desktop only
			// once.
			if( sListForm == null ) {
				sListForm = new TransactionsList("Transactions", ( (TheDetails)theParent ).desktop, this,  "SELECT * FROM TransactionInfo WHERE State='Confirmed' " );
				( (TheDetails)theParent ).desktop.add( sListForm, MainPane.DOCLAYER );
			 
			}
			sListForm.setTheDetails( this );
			sListForm.setLocation( 100, 100 );
			sListForm.setVisible(true);
		 	
		}
		
		/**
		 *Get information from search form
		 */
		public void runChildCommand( String id, String name) {
			SimpleDateFormat df;
			// The "#"-joined row needs at least eight parts: 0 id, 1 date, 3 debit, 4 credit, 5
			// credit account, 6 debit account, 7 classification.
			if ( id != null && id.length() > 0 ) {
				String[] ids = id.split( "#" );
				
				df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S");
				java.util.Date date = new java.util.Date();
				// If the date does not parse, the current time is kept.
				try {
					date = df.parse( ids[1] );
				}catch( Exception exc) {
					
				}
				
				// The parsed date is reformatted with the application's shared date format before
				// it is shown.
				df = Utils.simpleDateFormat;
				 dtaHTransaction.put("Transaction_ID",  ids[0] );
				 dtaHTransaction.put("Classification",  ids[7] );
				 dtaHTransaction.put("Transaction_Date",  df.format( date ) );
				 dtaHTransaction.put("Debit_Account",  ids[6] );
				 dtaHTransaction.put("Credit_Account",  ids[5] );
				 dtaHTransaction.put("Debit",  ids[3] );
				 dtaHTransaction.put("Credit",  ids[4] );
				
				// Only the entry fields are filled; nothing is written until savePPressed.
				fillTheDataS( feildLHEntry, dtaHTransaction, entryPanelNameVal );
				 
			}
			
		}


		/**
		 * When dtaHTransaction has a non-empty Total_Price, adds it to the parent's debit value
		 * and sets debit and credit to the same sum, for example 100 plus 20 makes both 120.
		 */
		void updateTransactionValues() {
		  transactionsInvestmentsDetails td = (transactionsInvestmentsDetails)this.theParent;
		  if ( ( (String)dtaHTransaction.get("Total_Price") ) != null ) {
				 String total = (String)dtaHTransaction.get("Total_Price");
				 if ( total != null && total.length() > 0 ) {
					 double totalF = NumberUtils.stringToMoney( total ); 
					 double valF = td.debit.getValue() + totalF;
					 td.debit.setValue( valF );
					 td.credit.setValue( valF );
					 
				}
		  }
		}
		
		/**
		 * Amounts of the row shown in the detail panel, as remembered by displayDetails.
		 */
		double transactionAmountD = 0, transactionAmountC = 0;
		/**
		 * Working amounts that calculateThePrce recomputes on every call.
		 */
		double debitAmount = 0, creditAmount = 0;
		
		/**
		 * type 0 adds, 1 deletes and 2 changes; trType chooses which parent total is written: Sale
		 * updates Credit, Purchase Order updates Debit, and any other type updates neither.
		 */
		public void updateThePrice(int  type, String  trType) {

			  double oldPriceD = 0;
			  double oldPriceC = 0;
			  
			  // A missing or empty parent value counts as zero.
			  if ( parentDataHash.get("Debit") != null && ( (String)parentDataHash.get("Debit") ).length() > 0) {
			      oldPriceD  = NumberUtils.stringToMoney((String)parentDataHash.get("Debit"));
			  }
			  if ( parentDataHash.get("Credit") != null && ( (String)parentDataHash.get("Credit") ).length() > 0) {
			      oldPriceC  = NumberUtils.stringToMoney((String)parentDataHash.get("Credit"));
			  }

			  double updatedPriceD = oldPriceD;
			  double updatedPriceC = oldPriceC;
			
			  calculateThePrce( true );
			  
	    	  switch (type) {
	    	  							 
				// Example: parent Debit 100 and a new entry Debit 25 give 125.
				case 0: // add
					calculateThePrce( true );
					updatedPriceD = oldPriceD + debitAmount;
					updatedPriceC = oldPriceC + creditAmount;
	    	  		break;
				// Example: parent Debit 125 and remembered Debit 25 give 100.
				case 1: // delete
					updatedPriceD = oldPriceD - transactionAmountD;
					updatedPriceC = oldPriceC - transactionAmountC;
					break;
				// The detail panel's current amounts replace the remembered ones: 100 + 30 - 25
				// gives 105.
				case 2: // change
					calculateThePrce( false );
					updatedPriceD = oldPriceD + debitAmount - transactionAmountD;
					updatedPriceC = oldPriceC + creditAmount - transactionAmountC;
					break;
	    	  }

			 String updatedPriceDS = NumberUtils.showMoney(updatedPriceD);
			 String updatedPriceCS = NumberUtils.showMoney(updatedPriceC);
				// After the chosen total is stored, the parent recomputes its debit and credit and
				// saves its CashTransactionInfo record.
				if ( trType.startsWith( "Sale" ) ) {
					parentDataHash.put("Credit", updatedPriceCS );
				}else if ( trType.startsWith( "Purchase Order" ) ) {
					parentDataHash.put("Debit", updatedPriceDS );
				}
			 ((transactionsInvestmentsDetails)parentClass).updateDebitCredit();
			 ((transactionsInvestmentsDetails)parentClass).savePPressed1( "CashTransactionInfo Details" );

		}
	
		/**
		 * Both amounts are reset first, so a field that is missing or empty cannot leave a value
		 * from an earlier call.
		 */
		protected void calculateThePrce( boolean newEntry ) {
			debitAmount = 0;
			creditAmount = 0;
		    // true reads the new entry fields (EntryN) and false reads the detail fields of an
		    // existing row.
		    Hashtable dtaF = newEntry ? feildLHEntry : feildLHEntryDetails;		    	
		    debitAmount = NumberUtils.stringToMoney( ConfigureAttr.processDataType( dtaF.get("Debit") ) ); 
		    creditAmount = NumberUtils.stringToMoney( ConfigureAttr.processDataType( dtaF.get("Credit") ) ); 
		    
		}
	
	
}
