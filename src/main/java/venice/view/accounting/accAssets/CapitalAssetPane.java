/*
 * Hosts the capital-asset list under a toolbar in a desktop pane and opens detail, report and
 * transaction frames on that desktop. docList is created in createThePanel, so the list, search,
 * print and delete calls need that panel to be built first. One transactions list frame and one
 * search frame are created on first use and reused afterwards. Detail and transaction frames fill
 * the desktop, while the search and report forms open at 100,100.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.accounting.SelectReportForm;
import venice.view.utils.AOptionPane;

public class CapitalAssetPane extends MainPane implements JParentPanel {

	
	int accountInvestmentsOrSupplier = 0;
	String caption = new String();
	

	CapitalAssetList docList;


	//for investments transactions
	TransactionsInvestmentsList transactionsInvestmentsList;
	TransactionsInvestmentsSearch transactionsInvestmentsSearch;
	
	public CapitalAssetPane(){
		super();
		
		tickB.setVisible(false);
		
		}
	
public void runChildCommand(String in,String name){
}

/**
 * The list panel, with its toolbar on top, goes in the South region of this pane.
 */
protected void addTheList(){
	add(createThePanel(),"South");
}


protected JPanel createThePanel(){

	JPanel thePanel = new JPanel(new BorderLayout());

	docList = new CapitalAssetList(desktop);
	thePanel.add(createToolbar(),"North");
	thePanel.add(docList,"Center");

	return thePanel;
}

@Override
protected void setupSerachForm() {}

public void runTheSearch(String searchStr){
 		docList.refreshTheList(searchStr);
		 
 }


/**
 * toolbarType and addNewTbBt are set before super.initToolbar is called, so they are in place when
 * it builds the toolbar. The explicit super call skips this class's own initToolbar override.
 */
protected JToolBar createToolbar(){

	toolbarType = 1;
	addNewTbBt=true;

	JToolBar toolbar = super.initToolbar();
	toolbar.setBackground(new Color(90,90,90));




	return toolbar;
}



/**
 * Runs only while the list frame is null, so later calls do nothing. Callers that need the frame
 * shown again must re-add it themselves, as refreshTransactions does.
 */
void createTransactions(){
	if(transactionsInvestmentsList==null ){
		transactionsInvestmentsList = new TransactionsInvestmentsList(caption,desktop,this);
		desktop.add(transactionsInvestmentsList,DOCLAYER);

		try{
		transactionsInvestmentsList.setVisible(true);
		transactionsInvestmentsList.setSize(desktop.getWidth(), desktop.getHeight());
		transactionsInvestmentsList.setLocation(0,0);
		transactionsInvestmentsList.setSelected(true);


	}catch(PropertyVetoException ev) {}
	}
}

/**
 * A frame closed earlier is added back to the desktop and shown. The list is then reloaded with no
 * filter.
 */
void refreshTransactions(){
	createTransactions();

	if(!transactionsInvestmentsList.isVisible()){
		desktop.add(transactionsInvestmentsList,DOCLAYER);
		transactionsInvestmentsList.setVisible(true);
	}

	transactionsInvestmentsList.refreshTheList("");
}

/**
 * The transactions list is reset to every transaction before the search form appears. The form is
 * built once; later calls only show and select it again.
 */
void searchTransactions(){
	refreshTransactions();




	if(transactionsInvestmentsSearch==null){//new
		transactionsInvestmentsSearch=new TransactionsInvestmentsSearch("Search Transactions",this);
		desktop.add(transactionsInvestmentsSearch,DOCLAYER);

		try{
			transactionsInvestmentsSearch.setVisible(true);
			transactionsInvestmentsSearch.setLocation(100,100);
			transactionsInvestmentsSearch.setSelected(true);

		}catch(PropertyVetoException ev) {}
		}

		if(!transactionsInvestmentsSearch.isVisible())transactionsInvestmentsSearch.setVisible(true);
		
		try{
		transactionsInvestmentsSearch.setSelected(true);		
		} catch (Exception e){}

}

/**
 * The sql filter goes straight to the list. The list frame is created first if needed, but it is
 * not re-shown when hidden.
 */
void runSearchTransactions(String sql){
	createTransactions();
	transactionsInvestmentsList.refreshTheList(sql);
}
	
	
void printTransactions(){
	if(transactionsInvestmentsList!=null){
		String titleS = PropNames.getS("bt_investment_transactions_summary");
		printListR("transactionInvestmentsListReport",titleS,transactionsInvestmentsList);
	}
}

/**
 * If the selected row is out of range, the code catches ArrayIndexOutOfBoundsException and treats
 * it as no selection. Once an id is found, the list refreshes whether or not the prompt was
 * confirmed.
 */
void deleteTransaction(){
	createTransactions();      	
	String id = null;

	try{
		id = (String)transactionsInvestmentsList.sorter.getValueAt( transactionsInvestmentsList.getSelectedRow(),0);
	} catch(ArrayIndexOutOfBoundsException ex){
		AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
		return;
	}

	if(id!=null && id.length()!=0){
		if(showPrompt(PropNames.getS("bt_delete_question"))){
			transactionsInvestmentsList.deleteTheRecord();
		}
			refreshTransactions();      		}
	else AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));				
}

void newTransaction(){
	transactionsInvestmentsDetails doc = new transactionsInvestmentsDetails(null,this,null);

	showForm(doc);

}

/**
 * This override returns a plain toolbar. createToolbar calls the parent version instead.
 */
protected JToolBar initToolbar(){
	JToolBar toolbar = new JToolBar();

toolbar.setBackground(new Color(120,120,120));

return toolbar;
}

public void openTheList(){
	docList.refreshTheList("");	

}


/**
 * newForm1 opens a CapitalAssetDetails form, while newForm opens a FinancialAssetDetails form.
 * Only the asset button added in dummyToolbarPanel calls newForm1.
 */
protected void newForm1(){
	CapitalAssetDetails doc = new CapitalAssetDetails(null,this);
	showForm(doc);
}
@Override
protected void newForm() {
	
		FinancialAssetDetails doc = new FinancialAssetDetails(null,this);
		showForm(doc);
}

/**
 * The button panel is capped at 340 by 40 and holds only the asset button.
 */
@Override
protected JPanel dummyToolbarPanel() {
	JButton bt0,bt1;
	final JPanel dummy0;
	Color bgC = new Color(60,60,60);
	String titleLoan = PropNames.getS("bt_new_loan");
	String titleAsset = PropNames.getS("bt_new_asset");
	
	
	bt0 = new JButton();
	bt0.setText(titleLoan);
	bt0.setBackground(Color.WHITE);
	bt0.setForeground(new Color(60,60,60));
	bt0.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			newForm();
		}});
	
	
	
	bt1 = new JButton();
	bt1.setText(titleAsset);
	bt1.setBackground(Color.WHITE);
	bt1.setForeground(new Color(60,60,60));
	bt1.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			newForm1();
		}});
	
	
	
	dummy0 = new JPanel();
	dummy0.setMaximumSize(new Dimension(340,40));
	dummy0.setBackground(new Color(100,100,100));
	dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
	dummy0.add(bt1);
	
	//leave bt0 for loan - not used
	
	return dummy0;
	
	
	
}




/**
 * A null frame is ignored. Any other frame fills the desktop from its top-left corner and is
 * selected, and a veto leaves it shown but unselected.
 */
protected void showForm(JInternalFrame doc){
	if(doc!=null){
		desktop.add(doc,MainPane.DOCLAYER );
		try{
			doc.setVisible(true);
			doc.setSize(desktop.getWidth(), desktop.getHeight());
			doc.setLocation(0,0);
			doc.setSelected(true);


		}catch(PropertyVetoException ev) {}
	}
}

protected void reportForm(){
	SelectReportForm doc = new SelectReportForm(null,this);
	if(doc!=null){
		desktop.add(doc,MainPane.DOCLAYER);
		try{
			doc.setVisible(true);
			doc.setLocation(100,100);
			doc.setSelected(true);

		}catch(PropertyVetoException ev) {}
	}
}

/**
 * The list's sorter model is cast to TheTableModel and printed under the investment-accounts
 * summary title.
 */
protected void printList(){
	String titleS = PropNames.getS("bt_investments_accounts_summary");
	printListR("accountInvestmentListReport",titleS,(TheTableModel)docList.sorter.getTableModel());
}

protected void printTransactionList(){
	if(transactionsInvestmentsList!=null){
		String titleS = PropNames.getS("bt_investment_transactions_summary");
		printListR("transactionInvestmentsListReport",titleS,transactionsInvestmentsList);
	}
}



/**
 * A row with a null or empty first cell gets the choose-a-record message. Otherwise the delete
 * runs only after the prompt is confirmed, through the list's cascading deleteTheRecord.
 */
public void deleteRecord() {
String id = null;

 try{
  id = (String)docList.sorter.getValueAt( docList.selectedRow,0);
 } catch(ArrayIndexOutOfBoundsException ex){
 	AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));

 	return;

 }

 if(id!=null && id.length()!=0){
 if(showPrompt(PropNames.getS("bt_delete_question"))){
 		 docList.deleteTheRecord();
 }
 }
 else AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
}



}
