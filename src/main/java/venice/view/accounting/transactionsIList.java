/*
 * A list pane of transactions that leaves out the Receivable and Payable classifications. Its
 * table model is built from refreshSql, which refreshTheList sets. A selected row opens a
 * TransactionsDetails frame on the shared desktop. Deleting removes the transaction's rows from
 * three tables before the base delete runs.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheListPane;
import venice.view.utils.AOptionPane;

public class transactionsIList extends TheListPane {
	public JDesktopPane desktop;
	protected String refreshSql = new String();
	TheDetails ret;
	public transactionsIList(JDesktopPane desktop){
		this.desktop = desktop;
		clearSelection = true;
	}
	public void runChildCommand(String in, String name){
		// The command is a '#'-joined row like those from getRecordID; only its first field, the
		// transaction id, is used.
		String[] inS = in.split("#");
		displayFrame(getTheDetails(inS[0]));
	}
	protected TheDetails getTheDetails(String id){
		// This returns null here; an override in a subclass supplies the frame that
		// runChildCommand shows.
		return null;
	}
	public void displayFrame(JInternalFrame doc){
		MainPane.setFormLocation(doc, null, desktop);
	}//End of displayFrame(
	public String getRecordID(int selectedRow){
		// The first seven columns are joined with '#', including a trailing one, e.g.
		// "A#B#C#D#E#F#G#". Splitting on '#' gives the id back at index 0.
		String ret = (String)sorter.getValueAt(selectedRow,0) + "#" +  
		(String)sorter.getValueAt(selectedRow,1) + "#" +
		(String)sorter.getValueAt(selectedRow,2) + "#" +
		(String)sorter.getValueAt(selectedRow,3) + "#" +
		(String)sorter.getValueAt(selectedRow,4) + "#" +
		(String)sorter.getValueAt(selectedRow,5) + "#" +
		(String)sorter.getValueAt(selectedRow,6) + "#" ;
		return ret;
	}//End of public String getRecordID(

	protected void setupBottomMargin(){
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		String captionS = PropNames.getS("bt_transactions_captions");
		JLabel caption = new JLabel(new StringBuilder().append("    ").append(captionS).toString());
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}//End of setupBottomMargin() 

	protected void setupSorter(){
		// An empty refreshSql means no filter has been set, so the model's own default query is
		// used.
		if(refreshSql.length() == 0){
			sorter = new TableSorter(new TransactionsTableModel());
		}else{
			sorter = new TableSorter(new TransactionsTableModel(refreshSql));
		}
	}//End of setupSorter(
	/**
	 * recordId is set from column 0 before the details frame is created with this list as its
	 * parent.
	 */
	protected TheDetails getTheDetails(int selectedRow){
		recordId = new String((String)sorter.getValueAt(selectedRow,0));
		ret = new TransactionsDetails(null,this);
		ret.desktop = desktop;
		return ret;
	}//End of getTheDetails( 
	public void refreshTheList(String sql){
		String str = new String();
		// LIKE '%Receivable' matches classifications that end in Receivable, so those rows and the
		// Payable ones are dropped. A caller condition such as State='Confirmed' is appended with
		// AND.
		str = "SELECT * FROM TransactionInfo   WHERE Classification NOT LIKE '%Receivable' AND  Classification NOT LIKE '%Payable'";
		if(sql != null && sql.length() > 0) str = str + " AND " + sql;
		refreshSql = str; 
		super.refreshTheList();
	}
	public void deleteTheRecord(){
		String	str = new String();
		try{  
			str = (String)sorter.getValueAt(selectedRow,0);
		}catch(ArrayIndexOutOfBoundsException ex){  
			AOptionPane.showMessageDialog(this,"Please Choose the Record ");
			return;  
		}
		if(str == null)return; 
		recordId = str;
		// The transaction's rows are deleted from all three tables by its id before the base
		// delete runs.
		ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);
		ConfigureAttr.deleteFromDB("AccTransactionX", "Transaction_ID", recordId);
		ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
		super.deleteTheRecord();
	} //End of deleteTheRecord(
}
