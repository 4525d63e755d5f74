/*
 * Shows transactions classified as Salary. Each list query and each total is built here from a
 * fixed base plus an optional condition fragment, which defaults to the current month.
 * refreshTheList stores the full query in refreshSql before the inherited refresh, and setupSorter
 * builds its table model from that field. Opening a row produces a customised TransactionsDetails
 * form, and only one such form is kept open at a time. The class also sets cell renderers and the
 * bottom caption bar.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsAccDetailsP;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsIList;
import venice.view.utils.ATable;

/**
 Salary transactions list; this list 
 subclasses transactionsIList.
 */

public class TransactionsListPaneEmbed extends transactionsIList {
	
	/**
	 * The details form currently open from this list. The previous one is disposed each time
	 * getTheDetails creates a new one.
	 */
	TheDetails ret;
	JLabel caption;
//--------------------------------------------------------------------------------------------------------
	public TransactionsListPaneEmbed (JDesktopPane desktop) {	
		super(desktop);
	}
	
	protected void setupSorter () {
		// Without a stored query, the table model's no-argument constructor supplies the rows.
		if (refreshSql != null && refreshSql.length() != 0) {
			sorter = new TableSorter(
							new transactionsTableModelA(refreshSql));
		} else {
			sorter = new TableSorter(
							new transactionsTableModelA());
		}
	}
	
	public void refreshTheList (String sql) {
		// Debit is returned under the alias Amount; the Salary filter is always applied.
		String query = "SELECT t.Transaction_ID, t.Transaction_Date, t.Comment, t.Debit  AS Amount FROM TransactionInfo t ";
		query = query + " WHERE t.Classification IN ('Salary') ";
		
		// A non-empty condition replaces the month default entirely, so a comment-only search
		// spans all dates, for example WHERE t.Classification IN ('Salary') AND UPPER(Comment)
		// LIKE 'X%'.
		if (sql != null && sql.length() > 0) {
			query = query + " AND "+sql;
		}
		else { //default: the current month
			Vector dates = CalendarUtil.getMonthDatesStrings();
			String startDate = (String) dates.elementAt(0);
			String endDate = (String) dates.elementAt(1);
			query = query + " AND Transaction_Date >= '" + startDate + "' " +
							" AND Transaction_Date <= '"+ endDate +"' ";
		}

		query = query + " ORDER BY TRANSACTION_DATE, Transaction_ID ";		
		// The query is stored before the inherited refresh so that setupSorter sees it.
		refreshSql = query;
		super.refreshTheList();
	}

	public String calculateTheSum (String sql) {
		Vector data = new Vector();
		// Uses the same Salary filter and month default as refreshTheList, so an empty
		// condition sums the current month.
		String query = "SELECT SUM(Debit) FROM TransactionInfo t WHERE  t.Classification IN ('Salary') ";
		if (sql != null && sql.length() > 0) {
			query = query + " AND "+sql;
		}
		else {
			Vector dates = CalendarUtil.getMonthDatesStrings();
			query = query + " AND Transaction_Date >= '" + dates.elementAt(0) + "' " +
							" AND Transaction_Date <= '"+ dates.elementAt(1) +"' ";
		}
		// getInstance is called for its effect before the static selectSet runs against
		// Utils.dbName.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, data);
		String val = "";
		// With no rows, an empty string is returned, which callers treat as "no total".
		if (data.size() > 0) {
			val = (String) data.elementAt(0);
		}
		return val;
	}

	/**
	 This method creates the transaction details form instance
	  @param id transaction id
	 @return TheDetails
	  @see venice.view.TheDetails,  venice.view.accounting.TransactionsDetails, venice.view.accounting.TransactionsAccDetailsP
	 */
	protected TheDetails getTheDetails (final String id) { 
		// Disposing the earlier form keeps at most one details window open from this list.
		if (ret != null) {
			ret.dispose();
		}
		ret = new TransactionsDetails(null, this, id) {
			protected void init1 () {
				init();
				// The save control is hidden on this form.
				save1P.setVisible(false);
				transactionsAccDetailsP = new TransactionsAccDetailsP(this, id, false) {
					// The account-lines button bar is replaced by an empty grey strip, and
					// setDebitCredit is overridden to do nothing.
					protected JPanel theListButtonPanel (String panelName) {
						JPanel buttonPanel = new JPanel();
						buttonPanel.setBackground (new  Color(190, 190, 190));
						buttonPanel.setPreferredSize (new Dimension(750, 30));
						buttonPanel.setLayout (new FlowLayout(FlowLayout.LEFT));

						return buttonPanel;
					}
					protected void setDebitCredit () {
					}
				};
			}
			public void reportPressed () {
			}   
			// The form takes the list's desktop rather than resolving one from recId.
			protected void setupDesktopRecId (Object parent, String recId) {
				theParent = parent;
				desktop = TransactionsListPaneEmbed.this.desktop;
			}

			protected JPanel createLeftVertical () {
				JPanel vertIds = new JPanel (new FlowLayout(FlowLayout.LEFT));
				vertIds.setBackground (Color.WHITE);
				vertIds.setBorder (new EmptyBorder (20, 20, 10, 10));
				Font font = new Font("Areal", Font.BOLD, 22);
				
				String title = PropNames.getS("bt_payroll_salary");
				JLabel label = new JLabel(title);
				label.setFont(font);
				vertIds.add(label);

				return vertIds;
			}			
		}; 
	    ret.desktop = desktop;
		// Recorded as the list's selected details form.
		selectedDetails = ret;
		return ret;
	}

	public ATable createTable (TableSorter sorter) {
		return new RenderedTable (sorter) {
			public void updateRenderers () {
				Color color = new Color(180, 170, 160);
				Color fcolor = new Color(0, 0, 0);
				TableColumnModel colModel = this.getColumnModel();
				// Every column gets the same renderer, with black text on a fixed background.
				for (int i=0; i<colModel.getColumnCount(); i++) {
					TableColumn tc0 = colModel.getColumn(i);				
					tc0.setCellRenderer (new RenderedTable.LineCellRenderer(fcolor, color, 2));
				}
			}
		};	
	}
	/**
	 * Static, so the caption text is read from PropNames once, when the class loads.
	 */
	public static String captionString = "   " + PropNames.getS("bt_employees_payments");
	protected void setupBottomMargin () {
		bottomMargin.setBackground (new Color(30,30,50));
		bottomMargin.setForeground (Color.white);
		caption = new JLabel(captionString);
		caption.setForeground (Color.white);
		bottomMargin.add(caption, "Center");
		// The logo is fixed at 50 by 30 pixels on the right of the bottom bar.
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize (new Dimension(50, 30));
		logo.setPreferredSize (new Dimension(50, 30));
		bottomMargin.add(logo, "East");
	}
}
