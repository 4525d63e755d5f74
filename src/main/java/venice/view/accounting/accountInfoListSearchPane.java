/*
 * Shows an account list with an entry row beneath it and a search pane beside it, and posts
 * journal lines for one transaction into a details pane. Typing in the account field queues a
 * prefix search through updateField, and a search that leaves one row copies that account number
 * back into the field. Saving formats the debit or credit amount, adds it to the details pane's
 * running total and writes a journal entry. It then refreshes the details grid and clears the
 * entry row. The document listener is held in a field so each change to the account text made in
 * code can detach and reattach that same object.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.SearchPane;
import venice.view.TheTableModel;
import venice.view.utils.ATextField;

public class accountInfoListSearchPane extends AccountList  {
	/**
	 * Built by initSearchPane during init and placed on the west side.
	 */
	SearchPane searchPaneI;

	String transactionId;
	/**
	 * Detail pane whose grid and td totals are updated after each save.
	 */
	TransactionsAccDetailsP theDetails;
	JDesktopPane desktop;
	ANumericField debit;
	ANumericField credit;
	ATextField accountNu;
	/**
	 * Kept as a field so the exact listener object added to accountNu can later be removed and
	 * re-added around text changes made in code.
	 */
	venice.view.textFieldListener textFieldListenerC;
  
	public accountInfoListSearchPane(String title, 
		         JDesktopPane desktop, 
		         TransactionsAccDetailsP details, 
		         String transactionId) {
		// init runs inside this constructor before theDetails, desktop and transactionId are
		// assigned, so init and any subclass override of setupBottomMargin must not read those
		// three fields.
		super(desktop);
		init();
		this.theDetails = details;
		this.desktop    = desktop;
		this.transactionId = transactionId;
	}
  
//----------------------------------------------- 
	protected void init() {
		setLayout(new BorderLayout());

		// bottomMargin has to exist before setupBottomMargin, which fills it.
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList();
		setupBottomMargin();
		add(bottomMargin, BorderLayout.SOUTH);
		
		searchPaneI = initSearchPane();
		add(searchPaneI, BorderLayout.WEST);
	}


	//======================================== 
	void resetTextFieldListener() {
		// Must run before the listener is added to accountNu; replacing it after registration
		// would leave the old object attached, where removeDocumentListener with the new object
		// could not reach it.
		textFieldListenerC = new venice.view.textFieldListener() {
		            public void action() {
		    	        updateField();
		            }
		         };
	}
	
	//========================================== 
    protected void setupBottomMargin() {
    	debit = new ANumericField(20, 16);
    	debit.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
    	credit = new ANumericField(20, 16);
    	credit.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
    	accountNu = new ATextField();
    	accountNu.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
    	resetTextFieldListener();
    	// The listener sits on the document, so every edit, whether typed or set in code, triggers
    	// updateField.
    	accountNu.getDocument().addDocumentListener(textFieldListenerC);
    	accountNu.requestFocusInWindow();

    	bottomMargin.setBackground(Color.WHITE);
    	bottomMargin.setBorder(new EmptyBorder(0, 0, 0, 0)); 
    	bottomMargin.setLayout(new BorderLayout());
    	
    	// Six grid columns hold three label/field pairs in one row: account, debit, credit.
    	JPanel dummy = new JPanel(new GridLayout(0, 6));
    	dummy.setBackground(Color.WHITE);
    	
    	String debitStr = PropNames.getS("bt_debit");
    	String creditStr = PropNames.getS("bt_credit");
    	String accountStr = PropNames.getS("bt_account_nu");
    	JLabel accountNuS = new JLabel(" " + accountStr);
    	JLabel debitS = new JLabel("          " + debitStr);
    	JLabel creditS = new JLabel("          " + creditStr);
    	dummy.add(accountNuS);
    	dummy.add(accountNu);
    	dummy.add(debitS);
    	dummy.add(debit);
    	dummy.add(creditS);
    	dummy.add(credit);
    	dummy.setMaximumSize(new Dimension(580, 20));
    	dummy.setPreferredSize(new Dimension(580, 20));
    	bottomMargin.add(dummy, BorderLayout.WEST);
    		
    	JButton save = new JButton(); 
    	Utils.specifyButton(this, save, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
        save.setToolTipText(PropNames.getS("bt_save"));
	    save.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	  saveJournalRecord();
	    	}});
	    bottomMargin.add(save, BorderLayout.EAST);
	    bottomMargin.setBorder(new EmptyBorder(7, 7, 7, 7)); 
     }	
    
    
    //----------------------------------------------- 
    public void runChildCommand(String in, String name) {
    	// Only the text before the first '#' is used; for "1010#Cash" the field gets "1010", and
    	// input without '#' is taken whole. Setting the text fires the document listener, so a
    	// search is queued for it.
    	String inS[] = in.split("#");
    	accountNu.setText(inS[0]);
    }
    
    //===================================================== 
     void saveJournalRecord() {
     	// write the data to the database etc
     	String accNu = accountNu.getText();
     	boolean isDebit = true;
    	String amount = "";
    	String type = "";
    	
     	// Both amounts are formatted up front; only the one for the chosen side is used.
     	String debitS = NumberUtils.showMoney(debit.getValue().doubleValue());
     	String creditS = NumberUtils.showMoney(credit.getValue().doubleValue());
     	String debitT = debit.getText();
     	// The side is chosen by whether the debit field has text: any text there makes a debit,
     	// otherwise the credit field's value is posted as a credit.
     	if(debitT != null && debitT.length() > 0) {
     		isDebit = true;
     		amount = debitS;
     		type = "Debit";
     		updateTotalDebit(amount);
     	}
     	else {
     		isDebit = false;
     		amount = creditS;
     		type = "Credit";
     		updateTotalCredit(amount);
     	}
     	// The journal entry is written before the grid refresh below, so the refreshed rows can
     	// include it.
     	TransactionUtils.createJournalEntry(this.transactionId, 
     	        accNu, amount, type, isDebit);
     	    	
     	//---------------------------- Data Grid
     	String sql = "SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID='" 
     	        + String.valueOf(transactionId).replace("'", "''") + "'";
     	// The id's single quotes were doubled above so it stays one SQL literal; a null id becomes
     	// the text "null" through String.valueOf.
     	theDetails.refreshTheList(sql);
 
     	
     	//--------------------------------
     	credit.setText("");
     	debit.setText("");
     	// Detached while clearing so the empty text does not queue updateField; the list is
     	// reloaded directly with an empty condition instead.
     	accountNu.getDocument().removeDocumentListener(textFieldListenerC);
     	accountNu.setText("");
     	refreshTheList("");
     	accountNu.getDocument().addDocumentListener(textFieldListenerC);
     	// Runs after updateTotalDebit or updateTotalCredit changed the totals, so the details pane
     	// acts on the new sums.
     	theDetails.td.savePPressed(""); 
     	theDetails.setDebitCredit();
     	accountNu.requestFocus();
     }
     
    //======================================== 
 	void updateTotalDebit(String amount) {
 		// Parses the formatted amount back to a number and adds it to the current total; with a
 		// total of 100 and an amount that parses to 25, the field is set to 125.
 		double val = theDetails.td.debit.getValue();
 		double addVal = NumberUtils.stringToMoney(amount);
 		val = val + addVal;
 		theDetails.td.debit.setValue(val);
    }    
    
    //======================================== 
 	void updateTotalCredit(String amount) {
 		// Same steps as for debit, applied to the credit total.
 		double val = theDetails.td.credit.getValue();
 		double addVal = NumberUtils.stringToMoney(amount);
 		val = val + addVal;
 		theDetails.td.credit.setValue(val);
   }      
    
	/**
	 * Update the data according
	 * to the value which is sitting in the account number field
	 *
	 * 
	 */
 	@SuppressWarnings("unused")
protected synchronized void updateField() {
             // The work is posted with invokeLater so it runs on the event thread after the
             // current document event; synchronized covers only queuing the task, not the search
             // itself.
             Runnable r =  new Runnable() {
    	    public void run() {
    	    	// Exactly six characters returns at once without refreshing the list.
    	    	if (accountNu.getText().length() == 6) {
    	    		return;
    	    	}
    	    	else if (accountNu.getText().length() > 0) {
	    	    	// Uppercased and given a trailing '%' for a prefix match, with '*' as a
	    	    	// wildcard, so "10*2" becomes "10%2%"; single quotes are doubled to keep the
	    	    	// pattern inside the literal.
	    	    	String accountPattern = accountNu.getText().toUpperCase() + "%";
	      	    	accountPattern = accountPattern.replaceAll("\\*", "%");
	      	    	accountPattern = accountPattern.replace("'", "''");
	      	    	sql = " UPPER(Account_Number) LIKE '" + accountPattern + "'";
	      	    	
     	    	}
    	    	// With empty text sql is not reassigned here, so the list is refreshed with
    	    	// whatever condition sql held before.
    	    	refreshTheList(sql);
    			// A single match is copied into the field. The listener is detached meanwhile so
    			// setting the text does not run this search again.
    			if (sorter.getTableModel().getRowCount() == 1) {
    				Vector data = (Vector) ((TheTableModel)sorter.getTableModel())
    				                  .getDtaList().get("Account_Number");
    				accountNu.getDocument().removeDocumentListener(textFieldListenerC);
    				accountNu.setText((String)data.elementAt(0));
    				accountNu.getDocument().addDocumentListener(textFieldListenerC);
    			}

    	    }
    	  };
    	  SwingUtilities.invokeLater(r);
    	}
 	
	//-----------------------------------------------------
	SearchPane initSearchPane() {
		// Anonymous SearchPane whose hooks lay out the fields and build the search condition for
		// this list.
		SearchPane searchPaneI = new SearchPane("", this) {
		
				protected void setupSearchPanel() {
					searchLabel.setText("Number");
					searchLabel_1.setText("Name");
					searchLabel_2.setText("Class");
				
					// LabeledPairLayout takes components as label/field pairs; the first two rows
					// are a "Search by:" heading and a spacer, and only the name and class pairs
					// follow, while the number label gets text but is not added.
					jPanel1a.add(new JLabel(""), "label");  
					jPanel1a.add(new JLabel("Search by:"), "field");
					jPanel1a.add(new JLabel("   "), "label");  
					jPanel1a.add(new JLabel("   "), "field");

					jPanel1a.add(searchLabel_1, "label");
					jPanel1a.add(searchField_1, "field");
					jPanel1a.add(searchLabel_2, "label");
					jPanel1a.add(searchField_2, "field");
				}
			
				protected void setSizes() {
					// Fixes the pane at 187 by 85.
					Utils.setPanelDimensions(this, 187, 85);
				}
			
				protected void jbInit() throws Exception {
					this.setLayout(new BorderLayout());
					// The layout is set before setupSearchPanel so the "label" and "field"
					// constraints given there take effect.
					jPanel1a.setLayout(new LabeledPairLayout());
				    jPanel1a.setBackground(Color.WHITE);
				    setupSearchPanel();
				    Color color = Color.WHITE;
				    this.setBackground(color);
				    jPanel1a.setBackground(color);
			        jPanel1a.setBorder(new EmptyBorder(5, 5, 5, 5)); 
					setupListeners();
				    add(jPanel1a, BorderLayout.CENTER);
				}
				
				@SuppressWarnings("unchecked")
				protected void jButtonSearch_actionPerformed(ActionEvent e) {
					// Builds a condition without the WHERE keyword, joining each non-empty field
					// with AND; a name of "cash" alone gives " UPPER(Account_Name) LIKE 'CASH%'",
					// and all fields empty leave it empty.
					String sql = "";
					if (searchField.getText().length() > 0) {
						String accountPattern = searchField.getText().toUpperCase() + "%";
						accountPattern = accountPattern.replaceAll("\\*", "%");
						accountPattern = accountPattern.replace("'", "''");
						sql += " UPPER(Account_Number) LIKE '" + accountPattern + "'";
					}
					if (searchField_1.getText().length() > 0) {
						String namePattern = searchField_1.getText().toUpperCase() + "%";
						namePattern = namePattern.replaceAll("\\*", "%");
						namePattern = namePattern.replace("'", "''");
						if (sql.length() > 0) {
							sql += " AND ";
						}
						sql += " UPPER(Account_Name) LIKE '" + namePattern + "'";
					}
					if (searchField_2.getText().length() > 0) {
						String classPattern = searchField_2.getText().toUpperCase() + "%";
						classPattern = classPattern.replaceAll("\\*", "%");
						classPattern = classPattern.replace("'", "''");
						if (sql.length() > 0) {
							sql += " AND ";
						}
						sql += " UPPER(Classification) LIKE '" + classPattern + "'";
					}
					// The document listener of accountNu is detached while it is set, so it does
					// not queue its own refresh after this one.
					accountNu.getDocument().removeDocumentListener(textFieldListenerC);
					// The number field is copied into the account field so the entry row matches
					// the search.
					accountNu.setText(searchField.getText());
					refreshTheList(sql);
					// As in updateField, a single match replaces the typed text with the full
					// account number.
					if (sorter.getTableModel().getRowCount() == 1) {
						Vector data = (Vector) ((TheTableModel)sorter.getTableModel())
						                  .getDtaList().get("Account_Number");
						accountNu.setText((String)data.elementAt(0));
					}
					accountNu.getDocument().addDocumentListener(textFieldListenerC);
				}
			};
			return searchPaneI;
	}
	
}
