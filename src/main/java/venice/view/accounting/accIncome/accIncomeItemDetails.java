/*
 * Detail pane for the payment items of one deposit, stored as AccDepositItem rows keyed by
 * Deposit_Number. Captions, types, attributes, defaults and selections for its entry form are read
 * once into static fields by the static initializer, so every instance shares them. The list view
 * shows a new-payment button, a from/to date range preset from CalendarUtil.getMonthDates, and a
 * period total. The same date condition from selectTransactions filters both the item list and the
 * SUM behind the total. Saving an entry updates the price, posts the income through
 * accIncomeDetails.makeIncomePressed and reruns the parent's transaction search.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheTableModel;
import venice.view.accounting.AccountInfoDetails;
import venice.view.theDetailsUtil;

public class accIncomeItemDetails extends accIncomePaneDetails {


	static String[] listDEntryCStr;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;
	static Hashtable listDEntryNameVal;
	
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;
	
	/**
	 * Chooses the amount calculation: 0 uses calculateThePrce and any other value uses
	 * calculateThePrce1. It is also passed to every updateThePrice call.
	 */
	int tp = 0;
	public JButton newButton;

	accIncomeItemTableModel accIncomeItemTableModelA;

	DateChooserField searchDField_1;
  DateChooserField searchDField_1a;
	JLabel periodTotal;
	
	/**
	 * Runs once when the class loads, so the static form settings exist before any instance is
	 * created.
	 */
	static
	{
		initTheClass("AccDepositItem", "AccDepositItem", "Deposit Notes", "Deposit_Number", "Record_ID", "Items");
	}

	public accIncomeItemDetails( Component parent, String recordId, int tp )
	{
		super( parent, recordId );
		this.tp = tp;
	}
	
	protected TheTableModel createTableModel( String sql )
	{
		accIncomeItemTableModelA = new accIncomeItemTableModel( sql );
		return accIncomeItemTableModelA;
	}

	
	protected void addTabPane()
	{
		String titleS = PropNames.getS("bt_payments");
		((JTabbedPane) tabs).addTab( titleS, null, listDEntryL);
	}

  /**
   * Overwrites the shared static settings, so a later call with other arguments changes the
   * settings every instance reads from then on.
   */
  public static void initTheClass( String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName )
  {
		 sTableName = tableName;
		 sSelectIdName = selectIdName;
		 sUniqueIdName = uniqueIdName;
			 
		 listDEntryCStr = ConfigureAttr.getDetCaptionsS( systemName, tabName );
		 listDEntryTypeInt = ConfigureAttr.getDTypeS( systemName, tabName );
		 listDEntryAStr = ConfigureAttr.getDetAttrsS(tableName, tabName);  

		 listDEntryDfStr = ConfigureAttr.getDDefaultsS( systemName, tabName );

		 listDEntrySlStr = ConfigureAttr.getDSelectionS( systemName, tabName );

		 listDEntryNameVal = ConfigureAttr.getAttrData( systemName, tabName );
		 
  }
  
  protected void init()
   {
		init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
   }

    protected JPanel theListButtonPanel(final String panelName)
    {
        JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
	 buttonPanel.setBackground( new Color( 190,190,190) );
	 
       buttonPanel.setLayout( new FlowLayout(FlowLayout.LEFT) );

    JButton l2 = new JButton();
    
    Utils.specifyButton( this, l2, 25, 25, "smallLink.gif", "ci.gif", "ci.gif");
    l2.setToolTipText( "New Payment" );
    buttonPanel.add( l2 );
    l2.setBackground( new Color(152,152,00) );
    
    l2.addActionListener(
    new AListener( this, panelName ) {
       public void actionPerformed( ActionEvent ev)
         { parent.L2PPressedP( panelName ); }
    }
    );

	newButton = l2;

	JButton button = new JButton( PropNames.getS("bt_from_to"));
   
	button.addActionListener(
    		new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
				// Reloads the list and then the total, so both use the date range as currently
				// entered.
				refreshTheLists("");
				periodTotal.setText("Period Total: " + calculatePeriodTotal());   
                }
    	}
    );	

	// Element 0 of the returned vector presets the start field and element 1 the end field.
	Vector dates = CalendarUtil.getMonthDates();
	  
        Date startDate =  (Date) dates.elementAt(0);
        Date endDate = (Date) dates.elementAt(1);
        searchDField_1 = new DateChooserField("yyyy-MM-dd");
        searchDField_1.setDate(startDate);
        searchDField_1.setForeground(Color.white);
        searchDField_1a = new DateChooserField("yyyy-MM-dd");
        searchDField_1a.setBackground( Color.WHITE );
        searchDField_1a.setDate(endDate); 
  
	JPanel panelBlank0 = new JPanel( new BorderLayout());
	panelBlank0.setBackground( Color.WHITE );
	panelBlank0.add( searchDField_1, BorderLayout.CENTER);

	JPanel panelBlank = new JPanel( new BorderLayout());
	panelBlank.setBackground( Color.WHITE );  
	panelBlank.add( searchDField_1a, BorderLayout.CENTER);
	
	JPanel dummyPanel = new JPanel( new FlowLayout(FlowLayout.LEFT));
	dummyPanel.setBackground( new Color(190,190,190) );
	JLabel ll = new JLabel("   ");
	dummyPanel.add( ll );
	dummyPanel.add( button );
	dummyPanel.add( panelBlank0 );
	dummyPanel.add( panelBlank );

	buttonPanel.add( dummyPanel );

	// The total is computed only after both date fields exist, because calculatePeriodTotal reads
	// them through selectTransactions.
	periodTotal = new JLabel();
	periodTotal.setText("Period Total: " + calculatePeriodTotal());  
	
	ll = new JLabel( "   " );
	buttonPanel.add( ll );
	buttonPanel.add( periodTotal );

	return buttonPanel;
    }

  /**
   * Follows the same rule as the list view's date filter but without a table alias, since the
   * query reads AccDepositItem directly. Both dates set give Payment_Date >= start AND
   * Payment_Date <= end; neither set gives an empty string.
   */
  String selectTransactions()
  {
		String sql = "";
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();
		
		Date date = searchDField_1.getDate();
      
		if ( date != null)
		{  
			if ( sql.length() > 0) sql += " AND ";
			  dateStr = df.format(date); 
 			  sql += " Payment_Date >= '" +dateStr +"'";  
		}

		date = searchDField_1a.getDate();
      
		if ( date != null)
		{  
			if ( sql.length() > 0) sql += " AND ";
			  dateStrEnd = df.format( date );
			  sql += " Payment_Date <= '" + dateStrEnd + "'";  
		}
		
		return sql;
  }
  
  /**
   * A NewEntryDetail panel gets a save button and any other panel gets a delete button. Both run
   * their action and then go back through A1PPressedP, and every panel also gets the back button
   * kept in a1.
   */
  protected JPanel thePanelButtonPanel( final String panelName, boolean calledFromTheList )
  {
    JPanel buttonPanel = new JPanel(  );
	 buttonPanel.setBackground( new Color( 190,190,190) );

	 buttonPanel.setPreferredSize( new Dimension(750,30) );

	buttonPanel.setLayout( new FlowLayout(FlowLayout.LEFT) );

    if ( panelName.equals("NewEntryDetail") )
     {
      JButton save = new JButton();
      Utils.specifyButton( this, save, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
      save.setToolTipText( PropNames.getS("bt_save") );
      save.addActionListener(
      new AListener( this, panelName ) {
      public void actionPerformed( ActionEvent ev)
       {
        parent.savePPressedP( panelName );
	  	  parent.A1PPressedP( panelName );
       }
      } );
     buttonPanel.add( save, null );
     }
    else
     {
      JButton l3 = new JButton();
      Utils.specifyButton( this, l3, 25, 25, "smallDelete.gif", "ci.gif", "ci.gif");
      l3.setToolTipText( PropNames.getS("bt_delete") );
      l3.addActionListener(
       new AListener( this, panelName ) {
        public void actionPerformed( ActionEvent ev)
         {
		  parent.L3PPressedP( panelName );
	  		  parent.A1PPressedP( panelName );
         }
       } );
      buttonPanel.add( l3, null );
     }

    a1= new JButton();
    Utils.specifyButton( this, a1, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
    a1.setToolTipText("Back");
    a1.addActionListener(
    new AListener( this, panelName ) {
    public void actionPerformed( ActionEvent ev)
      { parent.A1PPressedP( panelName );  }
    });

   buttonPanel.add( a1, null );

   return buttonPanel;
  }
  
  /**
   * Carries the details object and panel name into the anonymous listeners built above. Its own
   * actionPerformed does nothing, so each use overrides it.
   */
  class AListener implements ActionListener
  {
    String panelName = new String();
    theDetailsUtil parent = null;

    public AListener( theDetailsUtil parent, String panelName )
    {
      this.parent = parent;
      this.panelName = panelName;
    }
     public void actionPerformed( ActionEvent ev) { }
  }
  
	/**
	 * After the row is stored, updateThePrice gets 0 for a new entry and 2 for an existing one.
	 * The income posting then uses the parent's accounts, with the cash account derived from the
	 * debit account.
	 */
	public void savePPressed( String panelName )
	{
		savePPressed( panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName );

		if ( panelName.equals("NewEntryDetail"))
					updateThePrice(0, tp);
			else if ( panelName.equals("EntryDetail"))
	 		 updateThePrice(2, tp);
	 			
	//Collect some of the data from the parent class.......
	String creditAcc = (String)parentDataHash.get("Credit_Account");
	String debitAcc = (String)parentDataHash.get("Debit_Account");  	
	String taxAcc = (String)parentDataHash.get("Tax_Account");  	

	String cashAccount = AccountInfoDetails.getCashAccount(debitAcc, 0);  
	String recordId = ((TheDetails)parentClass).recordId;
	
	// Index 0 holds the total and index 1 the tax, both formatted as money before posting.
	double amounts[] = (tp == 0 ) ? calculateThePrce( true ) : calculateThePrce1( true );  	
	String totalAmount = NumberUtils.showMoney(amounts[0]);
	String taxAmount = NumberUtils.showMoney(amounts[1]);
	String comment = ConfigureAttr.getFieldData( feildLHListDEntry.get("Name") );
	String dateP = ConfigureAttr.getFieldData( feildLHListDEntry.get("Payment Date"));
	
	// An empty entry Name falls back to the parent's Comment, and a non-empty parent Name is
	// prefixed. Parent Name Rent with entry Name deposit gives Rent: deposit.
	if ( comment == null ||  comment.length() == 0)
		comment = (String)parentDataHash.get("Comment");	
		
	String commentN = (String)parentDataHash.get("Name");
	if ( commentN != null && commentN.length() > 0 )
		comment = commentN + ": " + comment;
	
  SimpleDateFormat df = Utils.simpleDateFormat;
  Date date = new Date();
  
  // If the Payment Date text fails to parse, the stack trace is printed and the posting uses the
  // current time kept from new Date().
  try {
	date = df.parse(dateP);
  } catch(Exception ex) { ex.printStackTrace(); }
	
	String paymentComment = ConfigureAttr.getFieldData( feildLHListDEntry.get("Comment") );
	
	accIncomeDetails.makeIncomePressed (creditAcc, debitAcc, cashAccount, taxAcc, totalAmount, taxAmount, recordId, comment, date, paymentComment );

	// Only the two known parent types have their transactions pane refreshed; any other parent
	// gets no refresh.
	if ( parentClass instanceof accIncomeDetails )
	 ((accIncomeDetails)parentClass).transactionsInfoPane.runTheSearch("");
	else if ( parentClass instanceof accIncomePDetails )
	 ((accIncomePDetails)parentClass).transactionsInfoPane.runTheSearch("");
		
	}
		  	  
	public void L3PPressed( String panelName )
	{
		L3PPressed( panelName, sTableName, sUniqueIdName );

		// updateThePrice runs with 1 only after deleting from an existing EntryDetail panel.
		if ( panelName.equals("EntryDetail"))
	 		 updateThePrice(1, tp);
	 	}

	protected void displayDetails( String name )
	{
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
		  
		  // Recomputes with the flag off, unlike at save time, and keeps index 0 as price, 1 as
		  // tax and 2 as cost.
		  double res[] = (tp == 0 ) ? calculateThePrce( false ) : calculateThePrce1( false );
		
		productPrice = res[0];
		productTax = res[1];
		productCost = res[2];
		
	}

	protected void refreshTheLists( String panelName ) 
	{
		
	// Selects the items of this deposit, narrowed by the date condition when one exists and sorted
	// by Payment_Date. The new sorter replaces the entry panel's sorter before its list is
	// redrawn.
	String sql = "SELECT * FROM AccDepositItem "
	+ "WHERE Deposit_Number='"+recordId + "'";
			
		String sql1 = selectTransactions();
	
		if ( sql1 != null && sql1.length() > 0 )
				sql += " AND " +sql1;

		sql += " ORDER BY Payment_Date ";
		
		theEntryPanel.sorter = new TableSorter( createTableModel( sql ) );
		theEntryPanel.refreshTheList();
	}
	
	protected String calculatePeriodTotal()
	{
		String sql = "SELECT SUM(AMOUNT) FROM AccDepositItem "
		+ "WHERE Deposit_Number='"+recordId + "'";
			
		String sql1 = selectTransactions();
	
		if ( sql1 != null && sql1.length() > 0 )
				sql += " AND " +sql1;

		// selectSetNu fills the vector stored under key 0. Its first element is the SUM as text,
		// returned unchanged for the label.
		Hashtable data1 = new Hashtable();
		Vector linesV = new Vector();
		data1.put("0", linesV);

		UseDB.getInstance( Utils.dbName );
		UseDB.selectSetNu (sql, data1);
		Vector amountV = (Vector)data1.get("0");
		
		String amount = (String)amountV.elementAt(0);

		return  amount;
	}

	protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry )
	{
		fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
	}
  
	/**
	 * Uses the table and selection column set by initTheClass, which are AccDepositItem and
	 * Deposit_Number as configured in the static initializer.
	 */
	protected String creteSQL ()
	{
  		return "SELECT * FROM " + sTableName
			+ "  WHERE " + sSelectIdName + "='" + recordId + "'";  	   
	}

	  
}
