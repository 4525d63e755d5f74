/*
 * Lists capital-asset accounts from AccountInvestments, opens a CapitalAssetDetails frame for a
 * chosen row, and deletes an account together with its rows in the related tables. refreshTheList
 * stores the filtered query in refreshSql before calling the parent refresh, and setupSorter
 * builds the table model from that query, or from the model's default one when refreshSql is
 * empty. Row identity travels as a '#'-joined string made by getRecordID and split again in
 * runChildCommand.
 */
package venice.view.accounting.accAssets;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheListPane;
import venice.view.utils.ATable;

public class CapitalAssetList extends TheListPane {

/**
 * Empty until the first refreshTheList call. While empty, setupSorter uses the no-argument
 * CapitalAssetTableModel.
 */
protected String refreshSql = new String();

public JDesktopPane desktop;
public CapitalAssetList(JDesktopPane desktop){
		super();
		this.desktop = desktop;
		clearSelection = true;
}

/**
 * Every column gets a LineCellRenderer with a white foreground and a dark green background.
 */
public ATable createTable(final TableSorter sorter){
	return new RenderedTable(sorter){
		public void updateRenderers(){
			Color color=new Color(80,100,70);
			Color fcolor = new Color(255,255,255);
			TableColumnModel colModel = getColumnModel();
			for( int i=0; i<colModel.getColumnCount(); i++ ) {
				TableColumn column = colModel.getColumn(i);
				column.setCellRenderer( new LineCellRenderer (fcolor,color,2));
			}
		}
	};
}

/**
 * The translated Current_Balance caption is added after the AccountInvestments captions as one
 * extra column. Its underscores become spaces, so "Current_Balance" untranslated shows as "Current
 * Balance".
 */
public void translateTableCaptions( ){
	Vector<String> captions = getTableCaptions("AccountInvestments");
	String currentBalence="Current_Balance";
	String val = ConfigureAttr.translateCaptionFromEnglish(currentBalence);
	val=val.replaceAll("_"," ");		
	captions.add(val);

	resetTableCaptions(captions);
}	

/**
 * Joins the first seven cells with '#' and adds a trailing '#'. A row a,b,c,d,e,f,g gives
 * "a#b#c#d#e#f#g#". Each cell is cast to String, so a cell of another type throws
 * ClassCastException, and a null cell becomes the text "null".
 */
public String getRecordID(int selectedRow){
	String ret = new String((String)sorter.getValueAt(selectedRow,0)
	+"#"+(String)sorter.getValueAt(selectedRow,1)
	+"#"+(String)sorter.getValueAt(selectedRow,2)
	+"#"+(String)sorter.getValueAt(selectedRow,3)
	+"#"+(String)sorter.getValueAt(selectedRow,4)
	+"#"+(String)sorter.getValueAt(selectedRow,5)
	+"#"+(String)sorter.getValueAt(selectedRow,6)+"#");


	return ret;
}

protected void setupBottomMargin(){
	bottomMargin.setBackground(new Color(30,30,50));
	bottomMargin.setForeground(Color.white);

	String captionS = PropNames.getS("bt_capital_asset_account");
	JLabel caption = new JLabel("  "+captionS);
	caption.setForeground(Color.white);
	bottomMargin.add(caption,"Center");

	JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
	logo.setMinimumSize(new Dimension(50,30));
	logo.setPreferredSize(new Dimension(50,30));

	bottomMargin.add(logo,"East");
}

protected void setupSorter(){
	if(refreshSql==null || refreshSql.length()==0)
		sorter = new TableSorter(new CapitalAssetTableModel());
	else
		sorter = new TableSorter(new CapitalAssetTableModel(refreshSql));	
}

public TheDetails getTheDetails(String id,String type){
	TheDetails ret = new CapitalAssetDetails(null,this,id);
	ret.desktop = desktop;
	return ret;
}

/**
 * The caller's condition is added with AND, so it can only narrow the capital-asset rows. For
 * example, sql "X" gives "... WHERE Account_Type = 'Capital Asset' AND X", and an empty or null
 * sql keeps every capital asset.
 */
public void refreshTheList(String sql){
	String str = "SELECT * FROM AccountInvestments WHERE Account_Type = 'Capital Asset'";

	if(sql!=null && sql.length()>0){
		str+=" AND "+sql;
	}

	refreshSql=str;

	super.refreshTheList();
}

//desktop func
public void displayFrame(JInternalFrame doc){

	// The frame fills the whole desktop from the top-left corner. A vetoed selection leaves it
	// shown but not selected.
	desktop.add(doc,MainPane.DOCLAYER );

	getSize();

	try{
		doc.setVisible(true);
		doc.setSize(desktop.getWidth(), desktop.getHeight());
		doc.setLocation(0,0);
		doc.setSelected(true);
	} catch (PropertyVetoException ev) {}
}

/**
 * in comes from getRecordID, so "a#b#c#...#" gives id "a" and type "c". getTheDetails does not use
 * the type.
 */
protected void runChildCommand(String in,String name){
	String[] inS = in.split("#");
	displayFrame(getTheDetails(inS[0], inS[2]));
}

protected void deleteTheRecord(){//overrided to cascade the delete

	// The linked account id is fetched before any delete runs. After the investment tables are
	// cleared, it is used to remove that account's AccountInfo row. Transaction info is removed
	// whether the record is the credit or the debit side. The parent delete runs last.
	recordId = new String((String)sorter.getValueAt(selectedRow,0));

	String linkedAccountId = CapitalAssetTableModel.getLinkedAccount(recordId);

	ConfigureAttr.deleteFromDB("AccountInvestments", "Account_Number", recordId);	

	ConfigureAttr.deleteFromDB("AccInvestmentsX", "Investments_Acc_Number", recordId);
	ConfigureAttr.deleteFromDB("PaymentSchedule", "Account_Number", recordId);		
	ConfigureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);		
	ConfigureAttr.deleteFromDB("InvestmentsTransactionInfo", "Credit_Account", recordId);		
	ConfigureAttr.deleteFromDB("InvestmentsTransactionInfo", "Debit_Account", recordId);		
	ConfigureAttr.deleteFromDB("AccInvestmentsTransactionX", "Account_Number", recordId);		
	ConfigureAttr.deleteFromDB("AccountInvestmentsHistory", "Acc_Number", recordId);		
	ConfigureAttr.deleteFromDB("CashTransactionInfo", "Account", recordId);		


	ConfigureAttr.deleteFromDB("AccountInfo", "Account_Number", linkedAccountId);	
	ConfigureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);

	ConfigureAttr.deleteFromDB("SCHEDULEDPAYMENT", "Account", recordId);	
	
	super.deleteTheRecord();
}


}
