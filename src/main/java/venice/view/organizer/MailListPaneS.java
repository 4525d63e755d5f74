/*
 * Shows a sortable Swing table of mail from either the sent (Outbox) or received (Inbox) folder,
 * on top of TheListPaneS. fillTheList picks the direction and may build a query, while
 * refreshTheList rebuilds the table model from refreshSql through setupSorter and then hides three
 * columns again. The sent flag is state shared by setupBottomMargin, setupSorter and both SQL
 * builders, so it must be set before they run.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.ListTableModel;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheListPaneS;
import venice.view.utils.ATable;

public class MailListPaneS extends TheListPaneS implements JParentPanel{

	/**
	 * Set only by fillTheList; true selects the Outbox query, the sent table model and the sent
	 * caption.
	 */
	boolean sent;
	/**
	 * Query built by selectSQL or selectSQLA; while it is empty, setupSorter uses the model's
	 * no-argument constructor.
	 */
	String refreshSql = new String();
	public String str;

	//Model of data table
	protected ListTableModel theTableModel;
    //Standard constructor; hides the Attachments, Status and Action columns
    public MailListPaneS(String aSql, 
							   String aLimitSql, 
							   JParentPanel aParentPanel, 
							   int aCommandKey) {
		
		super(aSql, aLimitSql, aParentPanel, aCommandKey);
		// A width of 0 hides each of these columns after the base constructor has built the table.
		setupColumnWidth("Attachments", 0);
		setupColumnWidth("Status ", 0);
		setupColumnWidth("Action ", 0);
		
	}	
	/********************************************************************
	* 					Table operations       							* 
	********************************************************************/
    //Create a new table
	public ATable createTable(final TableSorter aSorter){
		return new RenderedTable(aSorter) {
			public void updateRenderers() {
				Color cBlue = new Color(100, 128, 64);
				Color fWhite = Color.WHITE;
	
				TableColumnModel colModel = getColumnModel();
				// The loop stops one short of the column count, so the last column keeps its
				// default renderer.
				for (int i = 0; i < colModel.getColumnCount()-1; i++) {
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new LineCellRenderer(fWhite, cBlue, 3));
				}
			}
			
			public void setValueAt(Object value, int row, int column){
				TableColumnModel colModel = getColumnModel();
				int count = colModel.getColumnCount()-1;
				// Writing into the last column clears the row selection before the value is
				// stored.
				if (column == count){
					ListSelectionModel lsm = this.getSelectionModel();
					lsm.clearSelection();
				}
				super.setValueAt(value, row, column);
			}
		};
	}
	protected void finalize(){}
	public void runChildCommand(String aCommand, 
								String aJspName){
		super.runChildCommand(aCommand, aJspName);
	}	
	//1 shows the sent list, anything else the received list
	public void fillTheList(int aCaptionSign){
		if (aCaptionSign == 1){
			sent = true;
			runChildCommandName = "sent";
		}else {
			sent = false;
			runChildCommandName = "received";
		}
		// A query is built only when sql or sql1 has text; otherwise refreshSql keeps its previous
		// value, which starts empty.
		if (sql != null && sql.length() >0 || sql1 != null && sql1.length() >0)
			refreshSql = selectSQL(sql, sql1);
		
		fillTheList();
	}
	//Set up the caption shown in the bottom margin
	protected void setupBottomMargin(){
		bottomMargin.setBackground(new Color(30, 30, 50));
		bottomMargin.setForeground(Color.white);
		String titleS = PropNames.getS("bt_mail_sent");
		String titleR = PropNames.getS("bt_mail_received");
		
		str = new String();
		// The caption text comes from PropNames, keyed by direction, padded with spaces.
		if (sent)
			str = "    "+ titleS+"   ";
		else	
				str = "    "+ titleR+"    ";

		JLabel label0 = new JLabel(str);
		label0.setForeground(Color.white);
		bottomMargin.add(label0, BorderLayout.CENTER);
	}
	protected void setupSorter(){
		
		// The model class follows the sent flag, and the stored query is passed only when it is
		// non-empty.
		if (sent){
			if (refreshSql != null && refreshSql.length() > 0)
				theTableModel = new MailSendTableModelS(refreshSql );
			else	
				theTableModel = new MailSendTableModelS();
		}else{
			if (refreshSql != null && refreshSql.length() > 0)
				theTableModel = new MailReceiveTableModelS(refreshSql );
			else	
				theTableModel = new MailReceiveTableModelS();
		}
		sorter = new TableSorter(theTableModel);
			
	}
	
	public String selectSQL(String where, String rangeWhere) { 
		String whereStr = new String();
		String str0 = "";
		if (sent){
			whereStr = " WHERE Folder='Outbox' ";
		}else{
			whereStr = " WHERE Folder='Inbox' ";
		}		
		String sqlText = "SELECT * FROM Emails  " + whereStr;
		if (where != null && where.length() >0){
			// Single quotes are doubled so the term stays inside the literal: sent with "o'neil"
			// gives WHERE Folder='Outbox' AND Email LIKE '%o''neil%' ORDER BY Date_ DESC.
			sqlText += " AND Email LIKE '%" + where.replace("'", "''") + "%'" ;
		}
		
		if (rangeWhere != null && rangeWhere.length() >0){
			sqlText += " AND ";
			// rangeWhere is appended as a ready-made condition, joined by AND.
			sqlText += rangeWhere; 
		}
		sqlText += " ORDER BY Date_ DESC ";

		return sqlText; 
	}

	public String selectSQLA(String where) { 
		String whereStr = new String();
		String str0 = "";
		if (sent){
			whereStr = " WHERE Folder='Outbox' ";
		}else{
			whereStr = " WHERE Folder='Inbox' ";
		}		
		String sqlText = "SELECT * FROM Emails  " + whereStr;
		if (where != null && where.length() >0){
			// Unlike selectSQL, the argument is appended verbatim as a whole condition, not
			// wrapped in a LIKE.
			sqlText += " AND " + where; 
		}
		sqlText += " ORDER BY Date_ DESC ";

		return sqlText; 
	}
	
	//get data and display them
	public void refreshTheList(String aWhere, String aRangeWhere){
		refreshSql = selectSQL(aWhere, aRangeWhere);
		refreshTheList();
	}
	
	public void refreshTheListA(String aWhere){
		refreshSql = selectSQLA(aWhere);
		refreshTheList();
	}
	
	public void refreshTheList(){	
		// A new model and sorter are built from refreshSql before the base refresh, and the zero
		// widths are applied again after it.
		setupSorter();
		super.refreshTheList();
		setupColumnWidth("Status ", 0);
		setupColumnWidth("Action ", 0);
		setupColumnWidth("Attachments", 0);
	}
}
