/*
 * Main screen for investment accounts other than capital assets: a toolbar above a
 * FinancialAssetList, plus a transactions list and a search form that are created on first use and
 * then reused. The initial open and every search go through the list's refreshTheList, where an
 * empty string means no extra filter. Delete actions read the id from column 0 of the selected row
 * and reject a missing or blank id. After the user confirms, they hand off to the list's own
 * deleteTheRecord. New records open in full-desktop detail frames through showForm.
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

public class FinancialAssetPane extends MainPane implements JParentPanel {
    int accountInvestmentsOrSupplier = 0;
    /**
     * Title passed to the transactions list; it stays empty throughout this class.
     */
    String caption = new String();
    /**
     * Declared as the base list type but assigned a FinancialAssetList in createThePanel.
     */
    CapitalAssetList docList;
    
    /**
     * Both stay null until first needed and are then kept, so later calls reuse the same frames.
     */
    TransactionsInvestmentsList transactionsInvestmentsList;
    TransactionsInvestmentsSearch transactionsInvestmentsSearch;
    
    public FinancialAssetPane() {
        super();
        tickB.setVisible(false);
    }
    @Override
    public void runChildCommand(String in,String name) {
    }
    @Override
    protected void addTheList() {
        // The list panel goes in the SOUTH region of the pane's BorderLayout.
        add(createThePanel(), BorderLayout.SOUTH);
    }    
    protected JPanel createThePanel() {
        JPanel thePanel = new JPanel(new BorderLayout());
        // docList must exist before openTheList, runTheSearch, printList or deleteRecord run,
        // since none of them check it for null.
        docList = new FinancialAssetList(desktop);
        thePanel.add(createToolbar(), BorderLayout.NORTH);        
        thePanel.add(docList, BorderLayout.CENTER);
        return thePanel;
    }
    @Override
    protected void setupSerachForm() {
    }
    @Override
    public void runTheSearch(String searchStr) {
        docList.refreshTheList(searchStr);
    }    
    
    protected JToolBar createToolbar() {
        // Both flags are assigned before super.initToolbar is called, so that call sees the new
        // values; calling the superclass version directly bypasses the bare override below.
        toolbarType = 1;
        addNewTbBt = true;
        JToolBar toolbar = super.initToolbar();
        toolbar.setBackground(new Color(90, 90, 90));
        return toolbar;
    }                  
    void createTransactions() {
        // Only the first call builds and shows the frame; later calls leave an existing frame as
        // it is.
        if (transactionsInvestmentsList == null) {
            transactionsInvestmentsList = new TransactionsInvestmentsList(caption, desktop, this);
            desktop.add(transactionsInvestmentsList, DOCLAYER);
            try {
                transactionsInvestmentsList.setVisible(true);
                transactionsInvestmentsList.setSize(desktop.getWidth(), desktop.getHeight());
                transactionsInvestmentsList.setLocation(0, 0);
                transactionsInvestmentsList.setSelected(true);
            } catch (PropertyVetoException pve) {
            }
        }
    }
    void refreshTransactions() {
        createTransactions();
    // A frame hidden after creation is re-added to the desktop and shown again before its rows are
    // reloaded with no filter.
    if (!transactionsInvestmentsList.isVisible()) {
            desktop.add(transactionsInvestmentsList, DOCLAYER);
            transactionsInvestmentsList.setVisible(true);
        }        
        transactionsInvestmentsList.refreshTheList("");
    }
    void searchTransactions() {
        // The transactions list is shown and reloaded first, then the search form opens over it at
        // 100,100.
        refreshTransactions();
        if (transactionsInvestmentsSearch == null) {
            transactionsInvestmentsSearch = new TransactionsInvestmentsSearch("Search Transactions", this);
            desktop.add(transactionsInvestmentsSearch, DOCLAYER);
            try {
                transactionsInvestmentsSearch.setVisible(true);
                transactionsInvestmentsSearch.setLocation(100, 100);
                transactionsInvestmentsSearch.setSelected(true);
            } catch (PropertyVetoException pve) {
            }
        }
        if (!transactionsInvestmentsSearch.isVisible()) {
            transactionsInvestmentsSearch.setVisible(true);
        }
        // The form is reselected on every call so it comes to the front even when it already
        // existed; any failure is ignored.
        try {
            transactionsInvestmentsSearch.setSelected(true);
        } catch (Exception e) {
        }
    }
    void runSearchTransactions(String sql) {
        // Unlike refreshTransactions, this does not reshow a hidden list; it only reloads the rows
        // with the given condition.
        createTransactions();
        transactionsInvestmentsList.refreshTheList(sql);
    }
    void printTransactions() {
        // Does nothing until the transactions list has been created.
        if (transactionsInvestmentsList != null) {
            String titleS = PropNames.getS("bt_investment_transactions_summary");
            printListR("transactionInvestmentsListReport", titleS, transactionsInvestmentsList);
        }
    }    
    void deleteTransaction() {
        createTransactions();
        String id = null;
        try {
            // If reading the selected row throws ArrayIndexOutOfBoundsException, the user is asked
            // to choose a row and nothing is deleted.
            id = (String) transactionsInvestmentsList.sorter.getValueAt(transactionsInvestmentsList.getSelectedRow(), 0);
        } catch (ArrayIndexOutOfBoundsException ex) {
            AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
            return;
        }
        if (id == null || id.length() == 0) {
            AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
            return;
        }
        if (showPrompt(PropNames.getS("bt_delete_question"))) {
            transactionsInvestmentsList.deleteTheRecord();
        }
        // The list is reloaded whether or not the deletion was confirmed.
        refreshTransactions();
    }        
    void newTransaction() {
        // A null record id opens the details form for a new transaction.
        transactionsInvestmentsDetails doc = new transactionsInvestmentsDetails(null, this, null);
        showForm(doc);
    }    
            
    @Override
    protected JToolBar initToolbar() {
        // Returns a bare grey toolbar; the populated one comes from createToolbar calling the
        // superclass version.
        JToolBar toolbar =new JToolBar();
        toolbar.setBackground(new Color(120, 120, 120));
        return toolbar;
    }    
    @Override
    public void openTheList() {
        docList.refreshTheList("");
    }
    protected void newForm1() {
        CapitalAssetDetails doc = new CapitalAssetDetails(null, this);
        showForm(doc);      
    }    
    @Override
    protected void newForm() {
        // Opens an empty financial-asset form; newForm1 does the same for a capital asset.
        FinancialAssetDetails doc = new FinancialAssetDetails(null, this);
        showForm(doc);
    }
    
    /**
     * Returns a 340 by 40 bevelled strip that holds only the new-loan button, which calls newForm.
     */
    @Override
protected JPanel dummyToolbarPanel(){
        String titleLoan=PropNames.getS("bt_new_loan");
        String titleAsset=PropNames.getS("bt_new_asset");
        
        JButton bt0 = new JButton();
        bt0.setText(titleLoan);

        bt0.setBackground(Color.WHITE);
        bt0.setForeground(new Color(60,60,60));
        bt0.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){
                newForm();
            }});                        
        
        // built but not added to the panel
        JButton bt1=new JButton();
        bt1.setText(titleAsset);
        bt1.setBackground(Color.WHITE);
        bt1.setForeground(new Color(60,60,60));
        bt1.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){
                newForm1();
            }});                        
        
        JPanel dummy0=new JPanel();
        dummy0.setMaximumSize(new Dimension(340,40));
        dummy0.setBackground(new Color(100,100,100));
        dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
        dummy0.add(bt0);
                    
        return dummy0;
    }    
    protected void showForm(JInternalFrame doc){
        // A null frame is ignored; otherwise the frame fills the desktop from the origin, and a
        // vetoed selection is ignored.
        if(doc!=null){
            desktop.add(doc,MainPane.DOCLAYER);            
            try{
                doc.setVisible(true);
                doc.setSize(desktop.getWidth(), desktop.getHeight());
                doc.setLocation(0, 0);
                doc.setSelected(true);
            }
            catch(PropertyVetoException pve){}
        }
    }
    protected void reportForm(){
        // The report selector opens at 100,100 at its own size instead of filling the desktop.
        SelectReportForm doc = new SelectReportForm(null, this);
            if(doc!=null){
                desktop.add(doc, MainPane.DOCLAYER);            
                try{
                    doc.setVisible(true);
                    doc.setLocation(100, 100);
                    doc.setSelected(true);
                }
                catch(PropertyVetoException pve){}
            }
    }
    @Override
    protected void printList() {
        String titleS = PropNames.getS("bt_investments_accounts_summary");
        // Prints from the model behind the sorter, cast to TheTableModel, rather than from the
        // sorter itself.
        printListR("accountInvestmentListReport", titleS, (TheTableModel) docList.sorter.getTableModel());
    }
    protected void printTransactionList() {
        if (transactionsInvestmentsList != null) {
            String titleS = PropNames.getS("bt_investment_transactions_summary");
            printListR("transactionInvestmentsListReport", titleS, transactionsInvestmentsList);
        }
    }
    @Override
    public void deleteRecord() {
        String id = null;
        try {
            id = (String) docList.sorter.getValueAt(docList.selectedRow, 0);
        } catch (ArrayIndexOutOfBoundsException ex) {
            AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
            return;
        }
        // A blank id in the selected row gets the same message as no selection.
        if (id == null || id.length() == 0) {
            AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
            return;
        }
        // Deletion runs only after the user confirms; FinancialAssetList.deleteTheRecord then
        // removes the account's related rows.
        if (showPrompt(PropNames.getS("bt_delete_question"))) {
            docList.deleteTheRecord();
        }
    }    
}
