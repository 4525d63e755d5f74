/*
 * Lists payment headers whose Payment_Type_Qualifier is Deposit or Receipt and lets the user
 * narrow them by a date range. The bottom bar holds a caption, a from/to button and a DatesPanel
 * whose two date fields are kept here. Pressing the button runs selectTransactions, which turns
 * the filled dates into a condition and hands it to refreshTheList. That condition is stored in
 * refreshSql, where setupSorter reads it to choose between the unfiltered and the filtered table
 * model. Selecting a row opens a deposit or receipt detail view, and deleting a row also removes
 * its history, notes and deposit items.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;

public class accIncomeIList extends TheList {

	 String refreshSql = new String();
	 String bottomMarginS = new String();
	 static String sqlStrS = "SELECT o.* FROM AccPaymentHeader o "
		+" WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')";
	protected String str = "";
    transactionsInfoPane theParent;
	
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	
	public accIncomeIList( JDesktopPane desktop )
	 {
		super("", desktop );
		 displayDetails = 1;
	 }
	
	public accIncomeIList( JDesktopPane desktop, transactionsInfoPane details )
	 {
		super("", desktop, details );
		 theParent = details;
		 displayDetails = 1;
	 }
	
  protected void setupSqlStr()
  { str = sqlStrS; }

	protected void setupBottomMarginCaption()
	{
		bottomMarginS = "  DEPOSITS         ";
	}

 public void runUpdate() {  selectTransactions();  };
 
 protected void setupBottomMargin()
  {
	 Color backgroundColor = new Color( 30,30,50);
    bottomMargin.setBackground( backgroundColor );
	 bottomMargin.setForeground( new Color(0,0,0) );

	 setupBottomMarginCaption();
	 
    JLabel l1 = new JLabel( bottomMarginS );
    l1.setForeground( Color.white );
    
    JButton searchButton = new JButton( PropNames.getS("bt_from_to"));
    searchButton.setBackground( new Color(30,30,50));    
    searchButton.setForeground( Color.white);    
    searchButton.addActionListener(
    		new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
                    selectTransactions();
                }
    	}
    );
    
    DatesPanel panelBlank = new DatesPanel( this, backgroundColor, backgroundColor, Color.WHITE );
	 
    searchDField_1 = panelBlank.getSearchDField_1();
    searchDField_1a = panelBlank.getSearchDField_1a();

	 JPanel dummyPanel = new JPanel( new FlowLayout(FlowLayout.LEFT));    
	 dummyPanel.setBackground( new Color( 30,30,50) );
	 dummyPanel.add( l1 );
	 dummyPanel.add( searchButton );
	 dummyPanel.add( panelBlank );

    bottomMargin.add( dummyPanel, BorderLayout.CENTER);
    JLabel coloradoIcon = new JLabel( new ImageIcon( Utils.getImage("ci.gif", this) ));
    bottomMargin.add( coloradoIcon, BorderLayout.EAST);
	
	
	 
  }
  
  /**
   * Each date field adds a PAYMENT_DATE bound only when it holds a date, and the bounds are joined
   * by AND when both do. With only the end date set, the result is just the <= bound. With neither
   * set, it is empty, which makes setupSorter use the unfiltered model.
   */
  void selectTransactions()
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
 			  sql += " item.PAYMENT_DATE >= '" +dateStr +"'";  
		}

		date = searchDField_1a.getDate();
      
		if ( date != null)
		{  
			if ( sql.length() > 0) sql += " AND ";
			  dateStrEnd = df.format( date );
			  sql += " item.PAYMENT_DATE <= '" + dateStrEnd + "'";  
		}
		
		refreshTheList(sql);
  }
  
   protected void setupSorter()
   {
  	 if ( refreshSql == null || refreshSql.length() == 0 )
   	sorter = new TableSorter( new accIncomeTableModel() );
  	 else  	 
    sorter = new TableSorter( new accIncomeTableModel(refreshSql) );
	
   }
	
	 /**
	  * Column 0 of the sorted row supplies recordId and column 2 the type. Exactly Deposit opens
	  * accIncomeDetails; any other value, such as Receipt, opens accIncomePDetails.
	  */
	 protected TheDetails getTheDetails( int selectedRow )
	 {
		 TheDetails res = null;
		 
		 recordId = (String)sorter.getValueAt( selectedRow, 0 );
		 
		 String type =(String) sorter.getValueAt( selectedRow, 2 );
		 
		 if ( type.equals("Deposit"))
			res = new accIncomeDetails(null, this, recordId );
		 else
			res = new accIncomePDetails(null, this, recordId );

		 return res;
	 }

	 public void refreshTheList( String sql )
	 {
		 
		 this.refreshSql = sql;
		 super.refreshTheList();
	 }
	
	 /**
	  * The internal Payment_ID must be read before the header row is deleted. It is looked up from
	  * that row, and it keys the history, notes and deposit-item rows removed afterwards.
	  */
	 public void deleteTheRecord()
	 {
		recordId = new String ( (String)sorter.getValueAt( selectedRow, 0 ) );
		
		 // The map is seeded with a Payment_ID entry, and that entry is read back after
		 // selectUnique as the id of the header with this Payment_Number.
		 Hashtable dta = new Hashtable();
		 dta.put("Payment_ID", new String() );
		 
		 String query = "SELECT Payment_ID FROM AccPaymentHeader " +
		 "WHERE Payment_Number='" +recordId + "'";
		 
		 UseDB.getInstance( Utils.dbName );
		 UseDB.selectUnique( query, dta);
		 String orderNu = (String) (dta.get("Payment_ID"));
		 
		 ConfigureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number", recordId);
		 
		 ConfigureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
		 ConfigureAttr.deleteFromDB("AccIncomeNotes", "Income_Number", orderNu );
		 ConfigureAttr.deleteFromDB("AccDepositItem", "Deposit_Number", orderNu);
		 
		 super.deleteTheRecord();
	 }
		
}
