/*
 * Lists debit-side transactions, joining TransactionInfo to AccountInfo so each row shows the
 * debit account's name, and sums their Debit amounts. refreshTheList appends the caller's
 * condition, or the current month's date bounds when there is none. It stores the finished query
 * in refreshSql and asks the base list to refresh, and setupSorter builds the table model from
 * refreshSql. calculateTheSum applies the same condition rules to a SUM query. Opening a row
 * replaces any CheckDetails this pane opened before.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.transactionsIList;
import venice.view.utils.ATable;

public class TransactionsListPaneEmbed extends transactionsIList{
    
	TheDetails ret;    
	JLabel caption;
	
	public  TransactionsListPaneEmbed(JDesktopPane desktop) {
		super(desktop);
		
	}
	
	
	protected void setupSorter() {
		// Without a stored query, the model falls back to its no-argument constructor.
		if ( refreshSql == null || refreshSql.length() == 0) {
				sorter = new TableSorter(new transactionsTableModelA());
		} else {
				sorter = new TableSorter
				(new transactionsTableModelA(refreshSql));
		}
	}

	 /**
	  * sql is a bare condition with no WHERE and no leading AND, such as the fragment the search
	  * pane builds; it is ANDed after the join and the classification filter. Null or empty means
	  * the month from getMonthDatesStrings, with index 0 as the start and index 1 as the end.
	  */
	 public void refreshTheList(String sql) {
	     
	   String query = 
		    "SELECT t.Transaction_ID, t.Transaction_Date, t.Comment, t.Debit  AS Amount, " 
		    + "a.Account_Name " 
		    + "FROM TransactionInfo t, AccountInfo a "
		    + " WHERE t.Classification IN ('Purchase', " + 
		    "\t'Payment', 'Check', 'Withdrawal', 'Expense') " 
		    + " AND t.Debit_Account = a.Account_Number ";
	    
	    if (sql != null && sql.length() > 0) {
	      query += " AND " + sql;
	      
	    } else {
	    	 Vector dateStr = CalendarUtil.getMonthDatesStrings();
	         String startDate = (String) dateStr.elementAt(0);
	         String endDate   = (String) dateStr.elementAt(1);
	         query += " AND Transaction_Date >= '" + startDate + "' " +
	        		  " AND Transaction_Date <= '" + endDate + "' ";
		 
	    }
	     query += " ORDER BY TRANSACTION_DATE, Transaction_ID "; 
	     // refreshSql is stored before the base refresh runs; setupSorter reads it when building
	     // the model.
	     refreshSql = query;
	     super.refreshTheList();
   }
	 
	 /**
	  * Returns the first value selectSet puts into data, or an empty string when nothing comes
	  * back.
	  */
	 public String  calculateTheSum(String sql) {
		  Vector data = new Vector();
		  // allways take Debit since all these are debit transactions
		  String query = "SELECT SUM(Debit) FROM TransactionInfo t, AccountInfo a " +
		               "WHERE  t.Classification IN ('Payment', 'Check', 'Withdrawal', 'Expense' ) " +
		               " AND t.Debit_Account = a.Account_Number " ;
				     
	 
			if (sql != null && sql.length() > 0) {
			    query += " AND " + sql;
			} else {
			    Vector dateStr = CalendarUtil.getMonthDatesStrings();
			    query += " AND Transaction_Date >= '" + dateStr.elementAt(0) + "' " +
			             " AND Transaction_Date <= '" + dateStr.elementAt(1) + "' ";
			}					   
								 
		   UseDB.getInstance(Utils.dbName);
		   UseDB.selectSet(query, data);
		 
		   String val = "";
		 
		   if (data.size() > 0) {
				val = (String) data.elementAt(0);
		   }
	 
		   return val;
	}
	   
	protected TheDetails getTheDetails(String id) {
   	  // Disposing the earlier frame keeps at most one CheckDetails from this pane open;
   	  // selectedDetails is pointed at the new one.
   	  if (ret != null) {
   		  ret.dispose();
   	  }
   	 
   	  ret = new CheckDetails ("Payment", this, id);
   	  ret.desktop = desktop;
   	  selectedDetails = ret;
   	  return ret;
	}
	   public ATable createTable(TableSorter sorter) {
			
			 // Every column gets the same LineCellRenderer, with black text and the same fixed
			 // colour, each time updateRenderers runs.
			 return new RenderedTable(sorter) {
				    	public void updateRenderers() {
					 
					        Color color = new Color(180, 170, 160);
					         
					        Color fcolor = new Color(0,0,0);
					        TableColumnModel colModel = this.getColumnModel();
					        for (int i = 0; i < colModel.getColumnCount(); i++) {
					        	TableColumn column = colModel.getColumn(i);
					            column.setCellRenderer(
					               new RenderedTable.LineCellRenderer(fcolor, color, 2));
				   }
					      
				  }
			 };
			   
		}
	
	/**
	 * Evaluated once when the class loads, from the localized labels; every setupBottomMargin call
	 * reuses that text.
	 */
	public static String captionString = "   " +
		PropNames.getS("bt_income").toUpperCase()  + ": " +
		PropNames.getS("bt_delivered_c") + " & " +
		PropNames.getS("bt_paid_c");
	
	/**
	 * A dark bottom bar shows captionString in the centre and a 50x30 logo at the east edge.
	 */
	protected void  setupBottomMargin() {
		 bottomMargin.setBackground(new Color(30, 30, 50));
		 bottomMargin.setForeground(Color.white);
		 caption = new JLabel(captionString);
		 caption.setForeground(Color.white);
		 bottomMargin.add(caption, BorderLayout.CENTER);
		 JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		 logo.setMinimumSize(new Dimension(50, 30));
		 logo.setPreferredSize(new Dimension(50, 30));
		 bottomMargin.add(logo, BorderLayout.EAST);
    }
}
