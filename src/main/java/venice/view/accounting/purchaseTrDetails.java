/*
 * A purchase payment form that pays a supplier from a bank account. It builds a header from the
 * inherited transaction form: a "Pay to" customer picker, a bank account combo, a "Check" title
 * and an editable Amount field bound to the inherited debit field. When an existing record is
 * opened, init1 reads its Classification and State, adds the matching order tab and selects the
 * bank account linked to the stored Debit_Account. Saving writes TransactionInfo and then opens an
 * order or work order tab. Confirming marks orders Paid, fills an empty Reference and Comment from
 * the order ids, and posts journals against the chosen bank account's number.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.accounting.accPayment.CheckDetails;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.customer.customerListA;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

/**
 * Purchase form built on TransactionsDetails; the cc, bank and cash bands and the card and check
 * fields are laid out only by createBottomBand and its helpers.
 */
public class purchaseTrDetails extends TransactionsDetails {
	JPanel ccPanel, bankPanel, cashPanel;
	protected JComboBox bankAccountB;
	JComboBox cardType;
	ATextField cardNumber, cardExpiryMonth, cardExpiryYear; 
	ATextField bankName, checkNumber;	
	JComboBox typeB;
	customerListA customerList;
	
	/**
	 * Set only by the four-argument constructor, which also loads that customer into customerB.
	 */
	String customerId = null;
	/**
	 * Row read by downloadTheCustomerData; created again in init1 and on demand if it is still
	 * null.
	 */
	Hashtable dtaHCustomer;	
	Vector accountInvIDs,accountCashIDs;
	
	public purchaseTrDetails( JFrame f, Object parent) {
		super(f, parent);
	}
	public purchaseTrDetails( JFrame f, Object parent, String recordId  ) {
		super(f, parent, recordId);
	}
	public purchaseTrDetails( JFrame f, Object parent, String recordId, String customerId  ) {
		super(f, parent, recordId);
		this.customerId = customerId;
		customerB.setTheCustomerData( customerId );
	}
	
	/**
	 * The branching runs only for a stored record; a new record gets just the base setup and an
	 * empty customer table.
	 */
	protected void init1() {
		super.init1();
		dtaHCustomer = new Hashtable();
		if ( recordId != null && recordId.length() > 0 ) {
			// A Purchase Order gets an order tab; if it is already Deposited, the bank panel is
			// hidden.
			if ( ((String )dtaHTransactionInfo.get("Classification")).equals( "Purchase Order" ) ) {			
				transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
				((JTabbedPane) tabs).addTab("Purchases / Orders / Invoices", null,  transactionsOrderDetailsP_2);
				if ( ((String )dtaHTransactionInfo.get("State")).equals( "Deposited" ) ) {
					bankP.setVisible(false);	
				}
			} else if ( ((String )dtaHTransactionInfo.get("Classification")).equals( "Purchase Paid" ) ) {
				bankP.setVisible(false);
				if ( ! ((String )dtaHTransactionInfo.get("State")).equals( "Confirmed" ) )
					transactionsAccDetailsP = new TransactionsAccDetailsP( this, recordId, readWrite ) {
						// The anonymous subclass routes the list button panel to
						// theListButtonPanel0.
						protected JPanel theListButtonPanel( String panelName ) {
							 return theListButtonPanel0( panelName );
						} 
					};	
			} 
			// Both steps run after the tab setup for any stored record, whatever its
			// classification.
			removeSplitTab();	
			setupTheDataValues();			
		}	
	}
	
	protected  JPanel theHeadPanel() {
		// The fields are made first because createTopBand places customerB and bankAccountB, and
		// they must exist before the layout is built.
		createFields();
		setupTheData();
		JPanel thePanel = new JPanel( new BorderLayout() );	
		JPanel headPanel = theHeadPanelMain( null , null );
		thePanel.add( headPanel, BorderLayout.CENTER );	
	
		return thePanel;
	}

	/**
	 * Maps the stored Debit_Account back to the cash account entry shown in the combo, so a
	 * reopened record shows the bank it was paid from.
	 */
	protected void setupTheDataValues() {
		if ( recordId != null ) {
			String account = (String)dtaHTransactionInfo.get( "Debit_Account" );
			String bankAccount = AccountCashTableModel.getTheCashAccIDByLink( account );			
			bankAccountB.setSelectedItem( bankAccount );
		}
	}
			
	/**
	 * Dark header strip: the payee picker and bank combo are on the left and a logo image is on
	 * the right.
	 */
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30, 30, 50));
		topMargin.setForeground(new Color(0, 0, 0));	
		JLabel caption = new JLabel("                                Memo: ");
		caption.setForeground(Color.white);				
		topMargin.add(caption,BorderLayout.CENTER);
		
		
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT) );
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.setForeground(Color.WHITE);				
		
		final JLabel labelC = new JLabel(" Pay to: ");
		labelC.setForeground(Color.WHITE);				
		dummyPanel.add( labelC );
		
		// Both size and preferred size are set because FlowLayout uses the preferred size of the
		// picker.
		customerB.setSize( new Dimension( 220, 20) );		
		customerB.setPreferredSize(new Dimension( 220, 20) );		
		dummyPanel.add( customerB );
		
		dummyPanel.add( new JLabel("  "));
		dummyPanel.add( bankAccountB);

		topMargin.add(dummyPanel, BorderLayout.CENTER );
		
		JPanel dummyPanelA = new JPanel(new FlowLayout(FlowLayout.RIGHT) );
		dummyPanelA.setBackground(new Color(30, 30, 50));
		JLabel logo = new JLabel( new ImageIcon(Utils.getImage("ci.gif", this ))) ;
		logo.setMinimumSize(new Dimension(50, 30) );
		logo.setPreferredSize(new Dimension(50, 30) );  
		dummyPanelA.add( logo);
		topMargin.add(dummyPanelA, BorderLayout.EAST );		
		return topMargin;
	}
	
	/**
	 * The image and color arguments are not used; the layout is always the top band above the
	 * check body.
	 */
	protected  JPanel theHeadPanelMain( Image image, Color color ) {
		JPanel headPanel = new JPanel( new BorderLayout() );
		headPanel.setBackground(Color.WHITE);					
	
		headPanel.add( createTopBand(), BorderLayout.NORTH ); 	
		headPanel.add( createCenterVertical(), BorderLayout.CENTER ); 
			
		return headPanel; 
	}
	
	
	/**
	 * bankAccountB comes from CheckDetails, so it holds the same bank account choices as the check
	 * screens.
	 */
	protected void createFields() {
		createCustomerB();	
			
		bankAccountB = CheckDetails.createBankAccountB();	
		bankAccountB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});	
	}
	
	JPanel createCenterVertical() {
		JPanel panel = new JPanel( new BorderLayout() );
		panel.add( createLeftVertical(), BorderLayout.CENTER ); 
		
		JPanel south = new JPanel( new BorderLayout() );
		south.setBackground(Color.white);			
		south.add( new JLabel( "    " ), BorderLayout.CENTER ); 
		
		panel.add( south, BorderLayout.SOUTH ); 	
		
		return panel;
	}
	
	/**
	 * The "Check" title sits on the left, and the Amount field is pushed to the east edge.
	 */
	protected JPanel createLeftVertical() {
		JPanel panel = new JPanel( new BorderLayout() );
		panel.setBackground(Color.white);
		
		JPanel left = new JPanel( new VerticalFlowLayout( ) );
		left.setBorder( new EmptyBorder( 15, 45, 5, 5 ) );	
		left.setBackground(Color.white);			
		
		JLabel title = new JLabel( "Check" );
		title.setFont( new Font("Curier", Font.BOLD, 22 ) );	
		left.add( title );
			
		JPanel rightLeft = new JPanel( new BorderLayout() );	
		rightLeft.setBackground(Color.white);				
		rightLeft.add( createLeftTopA(), BorderLayout.NORTH ); 
		
		JPanel right = new JPanel( new FlowLayout() );
		right.setBackground(Color.white);
		right.add( rightLeft );
		
		panel.add( left, BorderLayout.CENTER );
		panel.add( right, BorderLayout.EAST );
		
		return panel;
	}
	
	JPanel createLeftTopA() {
		JPanel panel = new JPanel( new VerticalFlowLayout() );
		panel.setBackground(Color.white);	
		
		JPanel bottom = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		bottom.setBackground(Color.white);		
		
		// A thick gray border marks the amount, and it stays editable even though the header is
		// built in code.
		debit.setBorder( BorderFactory.createLineBorder(Color.GRAY, 3 ) );
		debit.setEditable( true );			
		
		JLabel totalL = new JLabel( " Amount: " );
		bottom.add( totalL );
		bottom.add( debit );
	
		panel.add( new JLabel( "  " ) );		
		panel.add( bottom );
		
		return panel;		
	}
	
	/**
	 * Labels come from PropNames keys; each label is padded with spaces because the FlowLayout has
	 * zero gaps.
	 */
	JPanel createCreditCardBand() {
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0  ) );
		panel.setSize( new Dimension( 200, 20 )  );	
		panel.setBackground( Color.white );
		panel.setBorder( new EmptyBorder( 0, 0, 0, 0  ) );				
		
				
		String  titleTypeS = PropNames.getS( "bt_payment_card_type" );
		String  titleNumberS  = PropNames.getS( "bt_payment_card_number" );
		String  titleExpiryS = PropNames.getS( "bt_payment_card_type" );
			
		panel.add( new JLabel( "    " + titleTypeS + "   ") ); 
		panel.add( cardType );	
		panel.add( new JLabel( "    ") ); 			
			
		panel.add( new JLabel( "    " + titleNumberS + "   " ) ); 
		panel.add( cardNumber );		
		panel.add( new JLabel( "    ") ); 	
			
		panel.add( new JLabel( "    " + titleExpiryS + "   " ) ); 
		panel.add( cardExpiryMonth );		
		panel.add( new JLabel( "/" )  ); 		
		panel.add( cardExpiryYear );	
	
		return panel;
	}

	JPanel createCheckBand() {
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0  ) );
		panel.setSize( new Dimension( 200, 20 )  );	
		panel.setBackground( Color.white );
		panel.setBorder( new EmptyBorder( 0, 0, 0, 0  ) );					
		
		String  titleBankS  = PropNames.getS( "bt_payment_bank_name" );
		String  titleCheckS  = PropNames.getS( "bt_payment_check_number" );
	
		panel.add( new JLabel( "    " + titleBankS + "   ") ); 
		panel.add( bankName );	
		panel.add( new JLabel( "    ") ); 			
			
		panel.add( new JLabel( "    " + titleCheckS + "   " ) ); 
		panel.add( checkNumber );		
		panel.add( new JLabel( "    ") ); 			
					
		return panel;
	}	

	JPanel createEmptyBand() {
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0  ) );
		panel.setSize( new Dimension( 200, 20 )  );	
		panel.setBackground( Color.white );
		panel.setBorder( new EmptyBorder( 0, 0, 0, 0  ) );					
		panel.add( new JLabel( "     ") ); 		
		return panel;
	}
	
	/**
	 * The card, check and cash bands are stacked vertically; cashPanel only holds blank space.
	 */
	JPanel createBottomBand() {
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0  ) );
		panel.setSize( new Dimension( 200, 20 )  );	
		panel.setBackground( Color.white );
		panel.setBorder( new EmptyBorder( 0, 0, 0, 0  ) );	
		
		ccPanel = createCreditCardBand( );
		bankPanel = createCheckBand( );
		cashPanel = createEmptyBand( );
		
		JPanel panel0 = new JPanel( new VerticalFlowLayout() );
		panel0.setBackground( Color.white );
		panel0.setBorder( new EmptyBorder( 0, 0, 10, 10  ) );	
		
		panel0.add( ccPanel );
		panel0.add( bankPanel );		
		panel0.add( cashPanel );
		
		return panel0;		
	}	
	
	void createTypeB() {
	}
	
	/**
	 * Opens the customer list as an internal frame on the desktop's document layer, so a pick can
	 * be sent back to parentA.
	 */
	protected customerListA initListFrame( String listType, JFieldBtPanelI parentA ) {	
		customerList = new customerListA(listType, desktop, parentA, 1, parentA );
		desktop.add( customerList, MainPane.DOCLAYER );
		return customerList;
	}	

	/**
	 * The picker is bound to TRANSACTIONINFO by TRANSACTION_ID, with the payee stored in
	 * CONDUCTED_BY.
	 */
	protected void createCustomerB() {
		customerB = new CustomerFieldBtPanel(  this, "TRANSACTIONINFO", 
				"TRANSACTION_ID", "CONDUCTED_BY", false, false );
	}
	
	/**
	 * Returns false only when there is neither an id nor a record to look up; otherwise it returns
	 * true after running the query, even if no row matched.
	 */
	protected boolean downloadTheCustomerData(String id ) {	
		if ( recordId == null && id == null )       // for the new record there is no recordId
			return false;
		if ( dtaHCustomer == null )
			dtaHCustomer = new Hashtable();
		if ( recordId != null )
			dtaHCustomer.put( "Order_Number", recordId );
		// The id and name are reset to empty strings first, so values from a previous customer are
		// not left behind if the query does not overwrite them.
		dtaHCustomer.put( "Customer_Id", new String());
		dtaHCustomer.put( "Customer_Name", new String() );
		String sql;
		// With no id given, the customer is found through the order header for this record; an
		// explicit id queries OrdCustomer directly. Single quotes are doubled in both cases.
		if ( id == null  && recordId != null )
			sql = " SELECT c.* FROM OrdHeader s, OrdCustomer c "+
				" WHERE s.Order_Number='"+recordId.replace( "'", "''" )+"' AND s.CUSTOMER=c.CUSTOMER_ID";
		else if ( id != null )
		    sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='"+id.replace( "'", "''" )+"'";
		else
			return false;		
		UseDB.getInstance( dbName );
    		UseDB.selectUnique( sql, dtaHCustomer );
		return true;
	}				

	/**
	 * Saves the record, swaps the visible buttons, then adds the detail tab that matches the
	 * classification, and does this only once per form.
	 */
	public void savePressed() { 
		savePPressed( "" );
		
		if ( save1P != null ) 
			save1P.setVisible( false );
		saveP.setVisible( true );
		if ( reportP != null ) 
			reportP.setVisible( true );		
		completedP.setVisible( true );
		
		String classificationS = (String )((JComboBox)classification).getSelectedItem();
		
		// The two prefixes do not overlap, so at most one of these branches runs even though the
		// second if is not an else.
		if ( classificationS.startsWith( "Purchase Order" )	){
			if ( transactionsOrderDetailsP_2 == null ) {
				transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
				((JTabbedPane) tabs).addTab("Orders", null,  transactionsOrderDetailsP_2);	
				transactionsOrderDetailsP_2.OrderSerachPressed();
			}
		} if ( classificationS.startsWith( "Wrk Order" )	){
			if ( transactionsWrkOrderDetailsP == null ) {
				transactionsWrkOrderDetailsP = createTransactionsWrkOrderDetailsP();
				((JTabbedPane) tabs).addTab("WorkOrders", null,  transactionsWrkOrderDetailsP);	
				transactionsWrkOrderDetailsP.WrkOrderSerachPressed();
				transactionsWrkOrderDetailsP.displayNewP( "Entry" );
			}
		} 
		((JTabbedPane) tabs).setSelectedIndex( 1 );
	}
	
	boolean verifyJournal() {
		return  true;
	}	
	
	/**
	 * Save and status update come before the text fields are read, so the journal uses the saved
	 * values. Credit is set equal to debit, which balances the transaction.
	 */
	public boolean confirmedPressed() { 
		savePressed();	
		transactionsOrderDetailsP.updateOrderStatus( "Paid", recordId );
			
		credit.setValue( debit.getValue() );
		String grossS = NumberUtils.showMoney( debit.getValue().doubleValue() );
		NumberUtils.showMoney( debit.getValue().doubleValue() );
		String taxS = NumberUtils.showMoney( tax.getValue().doubleValue() );
		String freightS = NumberUtils.showMoney( freightD );
		String discountS = NumberUtils.showMoney( discountD );
		customerB.getIdText();
		
		
		String ref = ((JTextField)feildLHTransactionInfoSave.get("Reference")).getText();
		String comment = ((ATextArea)feildLHTransactionInfoSave.get("Comment")).getText();
		
		// Empty reference and comment are filled from the order ids
		if ( ref.length() == 0 ) {
			for ( int i = 0; i<orderIds.size(); i++ ) {
				if ( ref.length() > 0 )
					ref = ref+", ";
				ref = ref + (String)orderIds.elementAt( i );	
			}
		}
		if ( comment.length() == 0 ) {
			comment = "Purchase Orders Delivered: ";
			for ( int i = 0; i<orderIds.size(); i++ ) {
				if ( i > 0 )
					comment = comment + ", ";
				comment = comment + (String)orderIds.elementAt( i );	
			}
		}		
		
		((JTextField)feildLHTransactionInfoSave.get("Reference")).setText( ref );
		((ATextArea)feildLHTransactionInfoSave.get("Comment")).setText( comment );
		
		// Journals are written only if the base confirm succeeds, and they use the account number
		// mapped from the selected bank name.
		boolean res = super.confirmedPressed();
		String bankAccountS = (String )bankAccountB.getSelectedItem();
		String accountNu = (String )(AccountInfoDetails.getAccountCashAccNuMap()) .get( bankAccountS );
		if ( res )
			createJournalsForTransaction( "Purchase Order", accountNu, grossS, freightS, discountS, taxS );
		
		return res;	
	}
	
	transactionsOrderDetailsP createTransactionsOrderDetailsP() {
		// The panel is read-write only while the state field is empty, that is, before the record
		// has any state.
		boolean rw = stateField.getText().length() == 0;
		return new transactionsOrderDetailsP( recordId, this, rw );
	}	
		
	transactionsWrkOrderDetailsP createTransactionsWrkOrderDetailsP() {
		boolean rw = stateField.getText().length() == 0;
		return new transactionsWrkOrderDetailsP( recordId, this, rw );
	}

	/**
	 * These labels drive savePressed, which matches them by prefix to choose which tab to open.
	 */
	void createClassBox() {
		JComboBox classificationB = new JComboBox();	
		classificationB.addItem( "Purchase Order" );		
		classificationB.addItem( "Wrk Order" );		
		classification = classificationB;
	}
	
	public void savePPressed( String panelName ) { 		
		String sqlWhere = null;
		// For an existing record, the update is keyed on Transaction_ID, and Credit is copied from
		// Debit with the debit account taken from the chosen bank. An empty sqlWhere makes
		// writeTextUToDB insert instead.
		if ( recordId != null && recordId.length() > 0 ) {
			sqlWhere = " WHERE Transaction_ID='"+recordId.replace( "'", "''" )+"' ";
						
			String debitS = ((ANumericField )feildLHTransactionInfoSave.get( "Debit" )).getText(); 
			String debitAccount = (String )(AccountInfoDetails.getAccountCashAccNuMap()) .get( (String )bankAccountB.getSelectedItem() );
			accountNuDb.setSelectedItem( debitAccount );		
			((ANumericField )feildLHTransactionInfoSave.get( "Credit" )).setText( debitS );				
		}
		else {
			sqlWhere = "";
		}
		ConfigureAttr.writeTextUToDB( "TransactionInfo", transactionsAStrSave, 
			transactionsCStrSave, feildLHTransactionInfoSave, sqlWhere, 
			 null, recordId, false, false );
		// Only an insert, shown by an empty where clause, assigns a split id.
		if ( sqlWhere.length() == 0 )
			setTransactionSplitID();	
		// A new record takes the highest transaction id
		if ( recordId == null ) {
			// A new record takes MAX(Transaction_ID) as its id, and falls back to "1" when the
			// query returns no rows.
			Vector data = new Vector();
			String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
			UseDB.getInstance( Utils.dbName );
			UseDB.selectSet( sql, data );
			if ( data.size() > 0 )
				recordId = (String )data.elementAt( 0 );
			else
				recordId = "1";
		}						
		refreshList();
	}
	
	protected JPanel theButtonPanel() {
		JPanel buttonPanel =  super.theButtonPanel();
		return buttonPanel;
	}
	
	/**
	 * The amount passed on is the larger of credit and debit. For example, credit 0 and debit
	 * 120.5 pass on 120.5, formatted by showMoney.
	 */
	void paymentScreen( String recordId ) {
		String amount = NumberUtils.showMoney( Math.max ( credit.getValue().doubleValue(), debit.getValue().doubleValue() ) );
		String debtorCreditor = customerB.getIdText();
		transactionsDetailsReceivePaymentDone doc = new transactionsDetailsReceivePaymentDone( this, 
				recordId, amount, debtorCreditor );
		doc.desktop = desktop;
		if ( doc != null ) 		
   			TheList.displayFrame( desktop, doc, 180 );
		
	}
	
	
	/**
	 * Deposited, Confirmed and Completed records are locked: the form becomes read-only and the
	 * save and complete buttons are hidden.
	 */
	void setupButtonsVisible() {
		if ( stateField.getText().equals( "Deposited" ) ||
			stateField.getText().equals( "Confirmed" ) ||
			stateField.getText().equals( "Completed" ) ){
			readWrite = false;
			saveP.setVisible( false );
			completedP.setVisible( false );
		} else {
			super.setupButtonsVisible();

		}	
	}
	
	
}
