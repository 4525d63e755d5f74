/*
 * Shows email rows from an Emails table in a sortable, colour-rendered Swing list, as either the
 * Outbox (sent) or the Inbox (received). fillTheList(int) sets the sent flag, and that flag drives
 * the rest: the folder in the generated SQL, which table model setupSorter builds and the bottom
 * caption. The refresh methods build a query into refreshSql, rebuild the model and sorter, and
 * set three columns back to width 0. The flag must be set before selectSQL or setupSorter runs,
 * since both read it.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.utils.ATable;

public class MailListPane extends TheListPane implements JParentPanel {

	/**
	 * True for the Outbox view. Only fillTheList(int) sets it, so it stays false until that call.
	 */
	boolean sent;
	/**
	 * An empty value makes setupSorter use the model's no-argument constructor.
	 */
	String refreshSql ="";
	public String str;
	
	protected TheTableModel theTableModel;

	public MailListPane( String sqlField, String rightSQL, JParentPanel detailPane, int runChildCmdId ) {
		super( sqlField, rightSQL, detailPane, runChildCmdId);
		
		// Names must match the header text exactly, including any trailing space.
		setupColumnWidth( "Attachments", 0);
		setupColumnWidth( "Status ", 0);
		setupColumnWidth( "Action ", 0);
	}
	protected void finalize() {
	}

	public void runChildCommand( String in, String name ){

	} 
	public void fillTheList( int mode ){
		
		// Mode 1 selects sent mail. Any other value, including 0 or negatives, selects received
		// mail.
		if( mode == 1 ) {
			sent = true;
			runChildCommandName = "sent";
		} else {
			sent = false;
			runChildCommandName = "received";
		}
		// If both inherited filters are null or empty, refreshSql keeps its previous value.
		if( sql != null && sql.length() > 0 || sql1 != null && sql1.length() > 0 )
			refreshSql = selectSQL(sql, sql1);

		fillTheList();
	}
	protected void setupBottomMargin(){
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);

		String titleS = PropNames.getS("bt_mail_sent");
		String titleR = PropNames.getS("bt_mail_received");
		str = new String();

		if( sent )
			str = new StringBuilder("    ").append(titleS).append("   ").toString();
		else
			str = new StringBuilder("    ").append(titleR).append("    ").toString();

		JLabel caption = new JLabel( str );
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);		
	}

	protected ATable createTable(TableSorter sorter) {
		return  	new  RenderedTable(sorter){
			public void updateRenderers() {
				Color[]		color = {	new Color(100,128,64),
										Color.ORANGE,
										Color.RED};
				Color[]		fcolor = {	Color.WHITE,
										 Color.BLACK,
										  Color.WHITE};
				String[]		vals = {	"",
										 PropNames.getS("bt_new"),
										 "Failed" };
				// All three arrays hold three entries, aligned by position, and are handed to the
				// renderer with these two column indexes.
				int coloredField = 3;
				int filterField = 4;

			  TableColumnModel colModel = getColumnModel();
				// Each column gets its own renderer instance built from the same arrays.
				for (int i = 0; i<colModel.getColumnCount(); i++) {
				  TableColumn column = colModel.getColumn(i);
				  column.setCellRenderer(  new RenderedTable.LineCellRenderer(fcolor, color, coloredField, filterField, vals) );
				}
			}
		};		
	}
	protected void setupSorter() {
		if( sent ) {
			// A non-empty refreshSql is passed to the model as its query.
			if( refreshSql != null && refreshSql.length() > 0 )
				theTableModel = new  MailSendTableModel( refreshSql );
			else
				theTableModel = new  MailSendTableModel();
		} else {
			if( refreshSql != null && refreshSql.length() > 0 )
				theTableModel = new  MailReceiveTableModel( refreshSql );
			else
				theTableModel = new  MailReceiveTableModel();
		}
		sorter = new  TableSorter( theTableModel);
	}
	
	public String selectSQL( String sql, String sql1){
		String whereStr = new String();
		String table ="";
		if( sent )
			whereStr = " WHERE Folder='Outbox' ";
		else
			whereStr = " WHERE Folder='Inbox' ";
		// Example: sent is true, sql is O'Brien and sql1 is empty, giving SELECT * FROM Emails
		// WHERE Folder='Outbox' AND Email LIKE '%O''Brien%' ORDER BY Date_ DESC. The quote is
		// doubled by the replace below.
		String sqlText = new StringBuilder("SELECT * FROM Emails  "). append(whereStr).toString();
		
		if( sql != null && sql.length() > 0){
			sqlText += " AND Email LIKE '%"+sql.replace("'", "''") + "%'";
		}
		// sql1 is appended exactly as given, as one more AND condition.
		if( sql1 != null && sql1.length() > 0){
			sqlText += " AND ";
			sqlText += ( sql1 );		 		
		}
		sqlText += " ORDER BY Date_ DESC ";
		return sqlText;
	}
	public String selectSQLA( String sql ){
		String whereStr = new String();
		String table ="";
		if( sent )
			whereStr = " WHERE Folder='Outbox' ";
		else
			whereStr = " WHERE Folder='Inbox' ";
		String sqlText = new StringBuilder("SELECT * FROM Emails  "). append(whereStr).toString();
		
		if( sql != null && sql.length() > 0){
			// Unlike selectSQL, there is no LIKE wrapping or quote doubling here. The text is
			// appended as a condition exactly as given.
			sqlText += " AND "+sql;			
		}
		sqlText += " ORDER BY Date_ DESC ";
		return sqlText;
	}

	public void refreshTheList( String sql, String sql1 ){
		refreshSql = selectSQL( sql, sql1 );
		refreshTheList();
	}
	public void refreshTheListA( String sql ){
		refreshSql = selectSQLA( sql );
		refreshTheList();
	}
	public void refreshTheList( ){
		// The new model and sorter are built before the inherited refresh runs. The zero widths
		// are applied again afterwards, as in the constructor.
		setupSorter();
		super.refreshTheList( );

		setupColumnWidth( "Status ", 0);
		setupColumnWidth( "Action ", 0);
		setupColumnWidth( "Attachments", 0);
	}

}
