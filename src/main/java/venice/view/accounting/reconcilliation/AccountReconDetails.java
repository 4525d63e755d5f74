/*
 * Shows a bank account reconciliation window. It loads the cash account record and its linked
 * ledger account, lists that account's Confirmed and Deposited transactions with tick boxes, and
 * imports a dropped CSV bank statement into the temporary table TransactionInfoTmp, which is shown
 * beside them. Ticking ledger rows calls runCommand, which recomputes the cleared total from
 * previousCleared and shows it in amountCleared. ReconcilePressed compares that total with the
 * bank amount, saves the AccountCash fields and marks the ticked transactions cleared. Marked
 * statement rows can become new ledger transactions through markAndAddToList, and
 * automaticProcessing pre-fills their accounts. The ledger list's sorter must sit at index 0 of
 * sorterV, and the models behind both lists are rebuilt on every refresh.
 */
package venice.view.accounting.reconcilliation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import kiwi.ui.DateChooserField;

import venice.data.CsvExportImport;
import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils5;
import venice.utils.csv.CsvUtil;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.LineCellRendererA;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.accounting.AccountCashList;
import venice.view.accounting.AccountCashPane;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.accPayment.PaymentsDetails;
import venice.view.editTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.organizer.FileAttachmentTableModel;
import venice.view.organizer.FilePanelB;
import venice.view.utils.AComboBox;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATable;
import venice.view.utils.ATextField;

/**
* Class  AccountReconDetails visualizes Reconciliation of the the Banking Account 
*/
 public class AccountReconDetails  extends TheDetails {

    protected Vector  feildLVAccountCash =  new Vector();
     
    /**
     * Maps each AccountCash caption to the input widget built for it by setupAPanel in init;
     * savePPressed and PrintPressed look widgets up here by caption.
     */
    protected Hashtable  feildLHAccountCash;
    /**
     * The widgets of feildLHAccountCash plus amountCleared, amountBank and lastClearedDate under
     * Balance_Cleared, Current_Balance and Date_Cleared, built by createSaveFieldHashTable so
     * fillTheDataS can fill those three as well.
     */
    protected Hashtable  feildLHAccountCashSave;
    /**
     * Raw values read from the database by downloadTheData, keyed by column name; Linked_Account
     * and Current_Balance are read from here.
     */
    protected Hashtable  dtaHAccountCash;
    
     /**
      * Model rebuilt by setListCleared on each recount; after a recount it carries the extra
      * Cleared column and is the data source handed to the report in PrintPressed.
      */
     private TransactionsCashRecTableModel transactionsCashTableModel;
    
    JButton pinB;


    //control components
    protected ANumericField amountBank;
    protected ANumericField amountCleared;
    protected DateChooserField reconDate; //time span
    protected ANumericField amountClearedDep;
    protected ANumericField amountClearedWith;
    protected JComboBox accountNuCr;
    protected JComboBox accountNuDb;
    protected JComboBox classification;
    
    ATextField commentField;
    ATextField changedByField;
    ATextField stateField;
    ATextField conductedByField;

    JPanel dummy;
    JPanel dummy1;
    ANumericField dateF;
    ANumericField amountF;
    ANumericField commentF;
    DateChooserField bankStatementDate;
    DateChooserField lastClearedDate;


    JPanel accountCash;

    RefresableList transactionDepL;
    RefreshableListAct transactionDepL0;
    JScrollPane transactionWithL;
    
    /**
     * Cleared balance loaded with the record, captured once in initRecon; every recount in
     * setListCleared starts from this value and not from the current amountCleared.
     */
    double previousCleared=0;
    /**
     * Running cleared balance produced by setListCleared and copied into amountCleared by
     * updateTotalCleared.
     */
    double totalCleared=0;
    /**
     * Ledger account number of this cash account, set by downloadTheData; every transaction query
     * and the fee and interest postings are filtered or booked on it.
     */
    String linkedAccountId="";
    
    /**
     * Sums of ticked (cleared) and unticked deposit and withdrawal amounts from the last
     * setListCleared run; PrintPressed passes them to the report.
     */
    double debitCleared;
    double creditCleared;
    double debitUncleared;
    double creditUncleared;


     
      /**
       * Captions, types, attribute names, defaults, selections and attribute data of the
       * AccountCash configuration, read once per class load; the caption and attribute arrays are
       * indexed in parallel.
       */
      static String[] accountCashCStr =  ConfigureAttr.getDetCaptionsS("AccountCash", "AccountCash Details" );
     static String[] accountCashTypeInt =  ConfigureAttr.getDTypeS("AccountCash", "AccountCash Details" );
     static String[] accountCashAStr =  ConfigureAttr.getDetAttrsS("AccountCash" );
     static String[] accountCashDfStr =  ConfigureAttr.getDDefaultsS("AccountCash", "AccountCash Details" );
     static String[] accountCashSlStr =  ConfigureAttr.getDSelectionS("AccountCash", "AccountCash Details" );
     static Hashtable accountCashNameVal =  ConfigureAttr.getAttrData("AccountCash","AccountCash Details" );
     
     /**
      * Save-time caption and attribute lists, replaced by createSaveConf with the configured
      * entries plus the three balance and date columns.
      */
     static String[] accountCashCStrSave =  new   String[1];
     static String[] accountCashAStrSave =  new   String[1];
              /**
               * Must stay after the static arrays above, because static initialisers run in text
               * order and createSaveConf reads accountCashCStr, accountCashAStr and
               * accountCashNameVal.
               */
              static    // construct the saving  tables 
            {
                createSaveConf();
            }

    /**
     * Model of the ledger transactions list on the left; searchRecords replaces it, and the colour
     * renderer and the insert checks in markAndAddToList compare statement rows against it.
     */
    TransactionsCashRecTableModel transactionsCashRecTableModelDep;
    /**
     * Model of the imported statement rows read from TransactionInfoTmp; several methods replace
     * it, and each replacement must be followed by a table rebuild before its rows are shown.
     */
    TransactionsReconciliationTableModel transactionsCashRecTableModelBank;
    
   protected String dbName=Utils.dbName;

   String  accountCashType = new String();
 
   /**
    * Transaction ids ticked at the last setListCleared run; setTransactionsCleared writes exactly
    * these ids back as cleared.
    */
   Vector clearedV=new Vector();
   JButton buttonMapping;    
   JButton tickB;
   JPanel dummyPanel;
   /**
    * Current state of the select-all toggle; each tick-button press flips it and applies it to
    * every ledger row.
    */
   boolean setTick;
   
   
   ANumericField serviceCharges;
   ANumericField interestEarned;       
   DateChooserField  serviceChargesD;
   DateChooserField  interestEarnedD; 
   
   /**
    * Tick state by transaction id, saved before the ledger list is rebuilt and applied again
    * afterwards.
    */
   Hashtable<String, Boolean> checkedH;

         
         /** the constructor */
         public  AccountReconDetails (JFrame f, Object parent  )
         {
              // Builds the base window with an empty title before initRecon adds the
              // reconciliation parts.
              super ("", parent, true);
              initRecon();
         }

         /** the constructor */
          public  AccountReconDetails (JFrame f, Object parent  , String recordId )
          {
               // Same as the other constructor, but opens the record identified by recordId; only
               // when that id is non-empty does initRecon add the transactions tab.
               super ("", parent, recordId);
               initRecon();
          }
 
    /**
     * The order here matters: the field panel must exist before data is downloaded into it, the
     * widgets must be filled before amountCleared is read as the baseline, and the transactions
     * tab must exist before the temporary table is cleared and its list refreshed.
     */
    void initRecon()
    {
         init();
        //  read the data from the database
         downloadTheData();
        // Built after downloadTheData, so fillTheDataS can put the loaded Current_Balance,
        // Balance_Cleared and Date_Cleared values into amountBank, amountCleared and
        // lastClearedDate.
        feildLHAccountCashSave= createSaveFieldHashTable();

         fillTheDataS(feildLHAccountCashSave, dtaHAccountCash, accountCashNameVal);

        String  titleS=PropNames.getS("bt_account_interest_fees");
        ((JTabbedPane)tabs).addTab(titleS,null , createDetailsPanel());

        // A new record has no id and no linked account yet, so no transaction lists are built for
        // it.
        if( recordId != null && recordId.length() > 0)
          createTransactionTab2();
          

        // Taken after fillTheDataS has shown the stored Balance_Cleared; setListCleared adds and
        // subtracts ticked rows from this figure.
        previousCleared=amountCleared.getValue();

        // Rows left in TransactionInfoTmp from an earlier import are dropped, and the statement
        // list, already built above, is reloaded empty.
        deleteTmpTransactions();
    }

    /** Creates the top band with the CSV column mapping button */  
     protected JPanel createTopBand()
     {
          // Builds a dark band holding the CSV column mapping button and a logo; it also creates
          // the three fields that keep the column numbers chosen in openColumnMappingForm, which
          // are never added to the band itself.
          JPanel topMargin = new JPanel( new BorderLayout());
                topMargin.setBackground( new Color(30, 30, 50));
                topMargin.setForeground( new Color(255, 255, 255));


        // These outer fields are what insertTmpTransactions reads as column overrides; the mapping
        // form copies its own values into them on OK.
        dateF=new ANumericField(2, 48);
        amountF=new ANumericField(2, 48);
        commentF=new ANumericField(2, 48);

        String dateS=PropNames.getS("bt_invoice_date");
        String amountS=PropNames.getS("bt_payment_amount");
        String commentS=PropNames.getS("bt_report_comment");
                              
        JLabel dateL=new JLabel(dateS+": ");
        dateL.setForeground( new Color(255, 255, 255));
        JLabel amountL=new JLabel(amountS+": ");
        amountL.setForeground( new Color(255, 255, 255));
        JLabel commentL=new JLabel(commentS+": ");
        commentL.setForeground( new Color(255, 255, 255));
  
        JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT) );
         dummyPanel.setBackground( new Color(30, 30, 50));        
         buttonMapping=new JButton(PropNames.getS("bt_select_csv_attr"));
           buttonMapping.setBackground( new Color(30, 30, 50));
                  buttonMapping.setForeground( Color.WHITE);
        // Opens the mapping form as a separate internal frame instead of editing in place.
        buttonMapping.addActionListener(
     new ActionListener()
     {
           public void actionPerformed( ActionEvent e ) { 
                openColumnMappingForm();  
           }
    });    
 
        dummyPanel.add(buttonMapping);       
      topMargin.add(dummyPanel, BorderLayout.CENTER);  

          JLabel logo=new JLabel(new ImageIcon
                (Utils.getImage("ci.gif", this )));
           logo.setMinimumSize(new Dimension(50, 30));
           logo.setPreferredSize(new Dimension(50, 30));
          topMargin.add( logo, BorderLayout.EAST);
        return topMargin;
     }
     
        
     /** Initialise transactions pane with the  incoming*/  
     void createTransactionTab2(){

         // Left list: ledger transactions of the linked account, built from prepareSql.
         String sql=prepareSql();
 
         transactionsCashRecTableModelDep
             =new TransactionsCashRecTableModel(sql);
         // Cleared first so that the ledger sorter added next lands at index 0, which setTick,
         // saveChecked, setChecked and setListCleared all read.
         sorterV.clear();

         transactionDepL=setupRefreshableActListPanel(transactionsCashRecTableModelDep);

   // Right list: the imported statement rows, read back unfiltered from the temporary table.
   String sql1=
"SELECT *"
+" FROM TransactionInfoTmp"
;
 
        transactionsCashRecTableModelBank= 
            new TransactionsReconciliationTableModel(sql1);
      
             transactionDepL0
            =setupRefreshableActListPanel0(transactionsCashRecTableModelBank);
                
             // Sizes the statement list to roughly half of the window width.
             transactionDepL0.setSize( (int)getWidth()/2-10, 40);
         
         // A two-cell grid puts the ledger list (wrapped in dummy1 so searchRecords can swap it)
         // beside the statement list; setListCleared recognises the transactions tab by comparing
         // the selected tab with this panel.
         dummy=new JPanel(new GridLayout(1, 2));
         dummy1=new JPanel(new BorderLayout());
         dummy1.add(transactionDepL,BorderLayout.CENTER);
         
         dummy.add(dummy1);
         dummy.add(transactionDepL0);

          String  titleS=PropNames.getS("bt_transactions");
       ((JTabbedPane)tabs).addTab(titleS,null , dummy );
     }
  
     /** Table setup for the list of account transactions*/
    protected RefresableList  setupRefreshableActListPanel  (AbstractTableModel tableModel)
    {
          
            // Wraps the model in a sorter, shows the sorter in the table, and links the sorter to
            // the header so clicking a header sorts.
            TableSorter sorter  =new TableSorter((TheTableModel)tableModel);
            ATable table =new ATable(sorter); 
            sorter.setTableHeader(table.getTableHeader());
                                                 
            // Replaces the default column headers with the configured captions, matched by
            // position.
            Vector  captions=getTableCaptionsList(sorter);
            if( captions != null)
            {
                for( int i=0; i<captions.size(); i++)
                {
                     String caption=(String)captions.get(i);
                     table.getColumnModel().getColumn(i).setHeaderValue(caption);
                }
             }
            // Recorded both as the current sorter and in sorterV; callers clear sorterV first so
            // this one is index 0.
            this.sorter=sorter;
            sorterV.add(sorter);
       
        table.setPreferredScrollableViewportSize(new Dimension(300, 70));
  
       table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       
       table.setCellSelectionEnabled(true);
       table.setColumnSelectionAllowed(true);
       ListSelectionModel rowSM = table.getSelectionModel();
       // Any completed cell selection triggers a recount of the cleared total; the selection is
       // then cleared so the same cell can be clicked again and still fire.
       rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.  
                if (e.getValueIsAdjusting()) return;

                ListSelectionModel lsm =
                (ListSelectionModel)e.getSource();
                if (!lsm.isSelectionEmpty()) {
                  // The selected row number is passed to runCommand as text, but runCommand
                  // ignores it and recounts all rows.
                  selectedRow=lsm.getMinSelectionIndex();
                   runCommand(Integer.toString(selectedRow));  
                    lsm.clearSelection(); 
                }
            }
        });

        RefresableList ret=new RefresableList();
        ret.setLayout(new BorderLayout());
        ret.setTable(table);
        ret.setPane(new JScrollPane( ret.getTable(),
                                                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ,
                                                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        String  titleS=PropNames.getS("bt_refresh");
      JButton button=new JButton(titleS);
        button.addActionListener(
        new ActionListener()
        {
               public void actionPerformed( ActionEvent e ) { searchRecords(); } 
        });
               
         // Toggles the tick on every ledger row and recounts; the border is removed on each press.
         tickB = new JButton();
         Utils.specifyButtonScaled(   this,   tickB, 27,27,
                  "ic_tick.png", "ci.gif", "ci.gif", 8);
         tickB.setToolTipText("Select contacts");  
          tickB.addActionListener(    new ActionListener() {
                  public void actionPerformed(   ActionEvent e ) {
                      tickB.setBorder(BorderFactory.createEmptyBorder());
                       selectSet();
                  }   });
               
                 
       JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT) );
       dummyPanel.setBackground( new Color(190, 190, 190));

       buttonPanel.add(tickB);       
      dummyPanel.add( button);
 
      buttonPanel.add(dummyPanel);       
      buttonPanel.setBackground( new Color(190, 190, 190));
      
      ret.add(buttonPanel, BorderLayout.NORTH);
       
        ret.add(ret.getPane(), BorderLayout.CENTER);
    
           return ret;
      
    }
    /**
     * Builds the statement list panel; its button row stays hidden until refreshPanel runs after a
     * CSV import.
     */
    protected RefreshableListAct 
        setupRefreshableActListPanel0(TheTableModel tableModel)
     {
          
            // The header is linked through the sorter field, which at this point still holds the
            // ledger sorter set by the previous call.
            JTable table =createTable(tableModel); 
            sorter.setTableHeader(table.getTableHeader());
                                                 
            Vector  captions=getTableCaptionsList(sorter);
            if( captions != null)
            {
                for( int i=0; i<captions.size(); i++)
                {
                     String caption=(String)captions.get(i);
                     table.getColumnModel().getColumn(i).setHeaderValue(caption);
                }
             }
            this.sorter=sorter;
            sorterV.add(sorter);
       
        table.setPreferredScrollableViewportSize(new Dimension(300, 70));
  
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       
       table.setCellSelectionEnabled(true);
       table.setColumnSelectionAllowed(true);
       ListSelectionModel rowSM = table.getSelectionModel();
       rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.  
                if (e.getValueIsAdjusting()) return;

                ListSelectionModel lsm =
                (ListSelectionModel)e.getSource();
                if (!lsm.isSelectionEmpty()) {
                  selectedRow=lsm.getMinSelectionIndex();
                   runCommand(Integer.toString(selectedRow));  
                    lsm.clearSelection(); 
                }
            }
        });

        
    JScrollPane  pane=new JScrollPane( table,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
 
    // The constructor also installs the account combo box as the editor of column 4.
    RefreshableListAct ret=new RefreshableListAct(pane, table);
     ret.setLayout(new BorderLayout());

        JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Inserts the marked statement rows as ledger transactions, then reloads the ledger list
        // so they appear there.
        String titleS=PropNames.getS("bt_insert_marked_transactions");
      JButton button=new JButton(titleS);
        button.addActionListener(
        new ActionListener()
        {
                 public void actionPerformed( ActionEvent e )
                  { 
                      markAndAddToList();
                      refreshRecTableList();
                   } 
         });
               
                 
     // Fills accounts and marks on the statement rows without inserting anything.
     titleS=PropNames.getS("bt_automatic").toUpperCase();
    JButton button1=new JButton(titleS);
        button1.addActionListener(
             new ActionListener()
             {
                      public void actionPerformed( ActionEvent e ) { 
                            automaticProcessing(); } 
             });
               
          
       dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT) );  
       dummyPanel.setBackground( new Color(190, 190, 190));
      
       dummyPanel.add(button1);       
      dummyPanel.add(button);      
      dummyPanel.add(new JLabel(" "));       
 
      buttonPanel.add(dummyPanel);        
      buttonPanel.setBackground( new Color(190, 190, 190));
      
      ret.add(buttonPanel, BorderLayout.NORTH);
       
        ret.add(ret.pane, BorderLayout.CENTER);
    
      // This is the dummyPanel field, so refreshPanel can show these buttons later.
      dummyPanel.setVisible(false);
      return ret;
      
    }
    
    
 /**
  * Called after each CSV import to reveal the automatic and insert buttons of the statement list.
  */
 void refreshPanel(){
     dummyPanel.setVisible(true);
 }
    
       
    /**
     * Flips the select-all state, applies it to all ledger rows and recounts the cleared total
     * from the new ticks.
     */
    protected void selectSet( )
    {
        setTick=!setTick;
        setTick(setTick);
        runCommand("");
    }
    
    /**
     * Writes the tick into the last column of every row through the ledger sorter at sorterV index
     * 0; with no rows nothing changes.
     */
    void setTick(boolean val){
         TableSorter sorter=(TableSorter) sorterV.elementAt(0);
         int  nu=sorter.getRowCount();
         int last=sorter.getColumnCount()-1;
        for( int i=0;i<nu; i++) {
                sorter.setValueAt(new Boolean(val), i,  last);
      }
    }
    
    /**
     * Shows a small internal frame asking for the CSV column numbers of date, amount and comment.
     */
    void openColumnMappingForm()
    {
       
      JPanel topMargin = new JPanel( new BorderLayout());
                topMargin.setBackground( new Color(30, 30, 50));
                topMargin.setForeground( new Color(255, 255, 255));


        // Local fields that shadow the outer ones; only OK copies their text across, so Cancel
        // leaves the earlier values untouched.
        ANumericField dateF=new ANumericField(2, 48);
        ANumericField amountF=new ANumericField(2, 48);
          ANumericField commentF=new ANumericField(2, 48);

        String dateS=PropNames.getS("bt_invoice_date");
        String amountS=PropNames.getS("bt_payment_amount");
        String commentS=PropNames.getS("bt_report_comment");
                              
        JLabel dateL=new JLabel(dateS+": ");
        JLabel amountL=new JLabel(amountS+": ");
        JLabel commentL=new JLabel(commentS+": ");

        JPanel dummyPanel = new JPanel(new LabeledPairLayout());

        dummyPanel.setBackground(Color.WHITE);
        
        dummyPanel.add(new JLabel("  "),"label");
        JLabel title=new JLabel(PropNames.getS("bt_select_csv_attr_text"));
        dummyPanel.add(title,"field");

        dummyPanel.add(new JLabel("  "),"label");    
        dummyPanel.add(new JLabel( "  "),"field");

        dummyPanel.add(dateL,"label");    
        dummyPanel.add(dateF,"field");

        dummyPanel.add(amountL,"label");                
        dummyPanel.add( amountF,"field");

        dummyPanel.add(commentL,"label");    
        dummyPanel.add(commentF,"field");

       APanel  buttonPanel=new APanel( );
        JInternalFrame  doc = new JInternalFrame();
        doc.setBackground(Color.WHITE);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton cancel = new JButton(PropNames.getS("bt_cancel"));
       
        cancel.addActionListener(
        new ActionListener()
        {
               public void actionPerformed( ActionEvent e ) {
                   doc.dispose();
               }
        });
        
        buttonPanel.add(  cancel);
      

         JButton ok = new JButton(PropNames.getS("bt_OK"));
         ok.addActionListener(new ActionListener()
         {
                   public void actionPerformed( ActionEvent e ) {
                         
                        // Qualified with the outer class because the local names hide the outer
                        // fields of the same name.
                        AccountReconDetails.this.dateF.setText(dateF.getText());
                        AccountReconDetails.this.amountF.setText(amountF.getText());
                        AccountReconDetails.this.commentF.setText(commentF.getText());
                      doc.dispose();
                    }
                } );
         

         buttonPanel.add(ok );
         // Pressing Enter in the window triggers OK.
         getRootPane( ).setDefaultButton(ok );  

         JPanel inA = new JPanel(new BorderLayout());
        inA.setBackground(Color.WHITE);
        inA.setBorder(new EmptyBorder(new Insets(10,  10,  10,  10)));
                    
        inA.add(dummyPanel, BorderLayout.CENTER);
        inA.add(buttonPanel, BorderLayout.SOUTH);

        doc.add(inA);
          doc.setFrameIcon(new ImageIcon( Utils.getImage("v.gif",this)));
         if( doc != null)
         {
                  desktop.add( doc, MainPane.DOCLAYER);
                try{  doc.setVisible(true);
                             doc.setSize(350, 250);
                             doc.setLocation(20, 20);

                             doc.setSelected(true);
                  } catch (PropertyVetoException ex) {
                           ex.printStackTrace();   
            }
          }  
    }
       
    /**Automatically select Account*/
    void automaticProcessing(){
        
       // Reads statement rows through the table's sorter for writing and through the model's data
       // hashtable for reading; rows are matched by the same index i in both.
       JTable table=transactionDepL0.getTable();
       TableSorter sorter=(TableSorter)table.getModel();
       int sz=transactionsCashRecTableModelBank.getRowCount();
       Vector data0=new Vector();

       // Column vectors keyed by upper-case captions; createMap turns the English attribute names
       // into those keys.
       Hashtable<String, Vector> data=
           transactionsCashRecTableModelBank.getDtaList();
             
    
        Hashtable<String, String> map=createMap();

        Vector depositsV=
            (Vector)data.get( map.get("Deposit".toUpperCase()));
                 
        Vector withdrawalsV=
            (Vector)data.get( map.get("Withdrawal".toUpperCase()));
                 
        Vector commentV=
            (Vector)data.get( map.get("Comment".toUpperCase()));

        Vector transactionDateV=
            (Vector)data.get( map.get("Transaction_Date".toUpperCase()));

        Vector   accountV=
            (Vector)data.get( map.get("Account".toUpperCase()));
         Vector dataMark=
            (Vector)data.get("MARK" );

        // The last column holds the mark and the one before it holds the account.
        int last=sorter.getColumnCount()-1;
        
        for ( int i=0; i<sz;  i++)
        {
             String accountS=(String)accountV.get(i);
             String depositS  =(String)depositsV.get(i);
             String withdrawalS=(String)withdrawalsV.get(i);
             String transactionDateS=(String)transactionDateV.get(i);
             String commentS=(String)commentV.get(i);
             
            String sqlWhere="";
            sqlWhere = "  Deposit = '" + depositS  + "' ";
            sqlWhere = sqlWhere + " AND  Withdrawal = '" + withdrawalS + "' ";
            sqlWhere = sqlWhere + " AND  Comment = '" + commentS + "' ";
            sqlWhere = sqlWhere + " AND  Transaction_Date = '" +transactionDateS + "' ";

           
             // Only rows without an account are handled; rows whose account is already set keep
             // their account and mark.
             if( accountS.length() <= 0)
             {
                  String withdrawal=(String)withdrawalsV.get(i);
                String deposit=(String)depositsV.get(i);
            		
                if( withdrawal.length()==0)
                   accountS ="4-7000";   
                else 
                    accountS="Miscellaneous Expenses";

        	Date date = new Date();
                SimpleDateFormat df = new SimpleDateFormat( "dd/MM/yyyy");
            		
                // Suggests an account name from the comment, using the mapping that
                // markAndAddToList records with registerAccountForVendor.
                String accountNameS=AccountingUtils5.
                        getAccountForVendor(commentS
                        , null);
                // The suggested name is written even when empty, clearing the account cell.
                sorter.setValueAt(accountNameS, i,  last-1);        		

                // A row that already exists in the ledger is unmarked; otherwise it is marked only
                // if an account was found. A date that does not parse as dd/MM/yyyy ends up in the
                // catch and leaves the mark as it was.
                try
                {                               
                      date = df.parse(transactionDateS);
                             	
                     if(AccountingUtils5.analyseDataTransactionPresent(
                         transactionsCashRecTableModelDep, date, deposit, withdrawal, map)
                                        ) 
                       sorter.setValueAt(new Boolean(false), i,  last);    
                      else if( accountNameS.length() > 0)
                              sorter.setValueAt(new Boolean(true), i,  last);    
                   }
                   catch(Exception ex) {  ex.printStackTrace();}

             }
         }

       
    }

  
    
      
    /**
     * Reloads the ledger list, keeping its ticks.
     */
    public void refreshRecTableList() {
        searchRecords();        
     } 
    
     /**
      * Builds the lookup from upper-case English attribute names to upper-case translated
      * captions, which are the keys of the statement model's column data.
      */
     public static Hashtable<String, String> createMap(){
         Hashtable<String,  String> map=new    Hashtable<String,  String>();

         String val=null;
         String entry=null;
         String val2=null;

         // For example an entry Comment is stored under key COMMENT with the translated caption in
         // upper case as its value.
         for( int i=0; i<TransactionsReconciliationTableModel.attrStrM.length;i++)
         {
             entry=TransactionsReconciliationTableModel.attrStrM[i];
             val=ConfigureAttr.translateCaptionFromEnglish(entry);
             val2=val.toUpperCase();
             
             map.put(entry.toUpperCase(), val2);           
         }
         
        // MARK is not translated, and Deposit and Withdrawal are put last so their property
        // captions replace whatever the loop stored for those keys.
        map.put("MARK", "MARK");
          map.put("Deposit".toUpperCase(),
              PropNames.getS("bt_deposit_caption").toUpperCase());       
              map.put("Withdrawal".toUpperCase(),
                 PropNames.getS("bt_withdrawal_caption").toUpperCase());
         return map;
    }

     /**
      * Turns each marked statement row into a ledger transaction, skipping rows that fail any
      * check and reporting once at the end if any were skipped for being older than the last
      * cleared date.
      */
     void  markAndAddToList()
     {
          // Nothing has been imported yet if the statement model does not exist.
          if( transactionsCashRecTableModelBank == null) return;

          boolean dataBeforeCleranceDate=false;
          Hashtable<String, Vector> dtaList=transactionsCashRecTableModelBank.getData() ;
          Hashtable<String, String> map=createMap();

          SimpleDateFormat df = new SimpleDateFormat( "dd/MM/yyyy");
          df.setLenient(false);
          
          Vector dataDate=(Vector)dtaList.get(map.get("Transaction_Date".toUpperCase()));
          Vector dataDeposit=(Vector)dtaList.get(map.get("Deposit".toUpperCase()));
          Vector dataWithdrawal=(Vector)dtaList.get(map.get("Withdrawal".toUpperCase()));  
          Vector dataMark=(Vector)dtaList.get("MARK");
          Vector dataAccount=(Vector)dtaList.get(map.get("Account".toUpperCase()));  
          Vector dataComment=(Vector)dtaList.get(map.get("Comment".toUpperCase()));  

          // The loop length comes from the date column; every other column vector is read at the
          // same index.
          for( int i=0; i < dataDate.size(); i++ )
          {
              Boolean mark=(Boolean)dataMark.get(i);
               if( mark )
               {
                   String account=(String)dataAccount.get(i);   
                   if( account == null || account.length() == 0) continue;

                   boolean isDeposit=false;
                   
                   String dateStr=(String)dataDate.get(i);
                   String deposit=(String)dataDeposit.get(i);
                   String withdrawal=(String)dataWithdrawal.get(i);
                   String comment=(String)dataComment.get(i);
                   String accountName=(String)dataAccount.get(i);
                   // The withdrawal is used as the amount; for example withdrawal empty and
                   // deposit 120.00 gives a deposit of 120.00, while withdrawal 45.10 gives an
                   // expense of 45.10 whatever the deposit holds.
                   String amountS=withdrawal;
                      
                   if( amountS == null || amountS.length() == 0)
                   {
                      isDeposit=true;
                      amountS=deposit;
                    }
                      
                   Date date = new Date();
         
                   try{
                         // Strict parsing rejects impossible dates such as day 32 instead of
                         // rolling them over; unparsable rows are skipped.
                         date = df.parse(dateStr);
                    }catch( Exception ex) {
                          continue;
                      }
                    
                  // Rows dated before the last reconciliation are skipped; with no last cleared
                  // date set, every date passes.
                  Date lastClearedDateD=lastClearedDate.getDate();
                  if( lastClearedDateD != null && date.before(lastClearedDateD))
                      {
                         dataBeforeCleranceDate=true; 
                         continue;
                      }    

                  // An account name that does not resolve to a number skips the row.
                  String accountN=AccountInfoTableModel.getAccountNumber(accountName);
          
                    if( accountN.length() == 0)
                           continue;
                                   
                    // The tax is derived from the account's default tax type and the parsed
                    // amount, then formatted back to text.
                    String taxType=PaymentsDetails.getDefaultTaxType(accountName);
                    double amountD=NumberUtils.stringToMoney(amountS);
                    
                    double taxD=TaxTableModel.calculateTheTax(amountD, taxType, null);
                    String taxS=NumberUtils.showMoney(taxD);
                    
                     // Checked against the current ledger model so a row already present is not
                     // inserted twice.
                     boolean canInsetTransaction =
                         AccountingUtils5.analyseDataCanInsert(transactionsCashRecTableModelDep, date, deposit, withdrawal, map);

                      // Creates the ledger transaction between the linked account and the chosen
                      // account, books the income or expense on the same date, then remembers the
                      // comment-to-account pairing for automaticProcessing.
                      if( canInsetTransaction)
                      {
                         TransactionsCashRecTableModel.createDepositTransaction(  date, amountS,  taxS,  comment,
                            linkedAccountId,  accountN,  isDeposit);

                         String dateS=Utils.simpleDateFormat.format(date);
                         if( !isDeposit)
                                AccountingUtils5.recordExpense(   accountName,   amountS,   dateS,    comment);
                           else
                               AccountingUtils5.recordIncome(   accountName,   amountS,   dateS,    comment);
                               
                         AccountingUtils5.registerAccountForVendor(   comment,   accountN,   recordId);
                      }

                 }
              }


          // A single message covers all skipped rows, shown after the loop.
          if( dataBeforeCleranceDate)
          {
               String message= PropNames.getS("bt_transactions_beforeclearance");
               AOptionPane.showMessageDialog(desktop, message);  
          }

         
     }

      /** creates the table */    
   protected ATable  createTableR( AbstractTableModel tableModel)
   {
          final boolean  ALLOW_ROW_SELECTION=true;
        
           // Builds the statement table for a rebuild: a new sorter added to sorterV, and a
           // renderer that colours rows by comparing them with the ledger model.
           TableSorter sorter  =new TableSorter((TheTableModel)tableModel);
           ATable table =createTable(sorter, tableModel); 
           sorter.setTableHeader(table.getTableHeader());
           this.sorter=sorter;
           sorterV.add(sorter);   
                             
           table.setPreferredScrollableViewportSize(new Dimension(300, 70));
             table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
              // The renderer keeps the ledger model object current at this call; later rebuilds of
              // the ledger model do not reach this table until it is rebuilt.
              TheReconColorRenderer colorRenderer= 
                 new TheReconColorRenderer(transactionsCashRecTableModelDep);
              table.setDefaultRenderer(Object.class, colorRenderer);
                       if( ALLOW_ROW_SELECTION)
                     {
                       ListSelectionModel rowSM = table.getSelectionModel();
                           rowSM.addListSelectionListener(new ListSelectionListener() {
                                            public void valueChanged(ListSelectionEvent e) {
                                                  //Ignore extra messages.  
                                           if (e.getValueIsAdjusting()) return;

                                      ListSelectionModel lsm =  (ListSelectionModel)e.getSource();
                                          if (!lsm.isSelectionEmpty()) {
                                               selectedRow=lsm.getMinSelectionIndex();
                                               int selectedColumn=table.getSelectedColumn();
                                               
                                             // Column 5 is the mark and column 4 the account;
                                             // ticking a row with an empty account is undone with
                                             // a message, since markAndAddToList would skip it
                                             // anyway.
                                             if( selectedColumn == 5)
                                             {
                                                 Boolean flag=(Boolean)table.getValueAt(selectedRow, selectedColumn);  
                                                 String account=(String)table.getValueAt(selectedRow, 4);  
                                                  if( flag && account.length()  == 0)
                                                  {
                                                      String message="The Account value is not set.\nTo insert the tranasaction as in CSV,\nplease set nonempty Account value";
                                                       AOptionPane.showMessageDialog( AccountReconDetails.this, message);
                                                      table.setValueAt(false, selectedRow, selectedColumn);                                               
                                                  }
                                              }
                                           }
                                      }
                                    });
                  }
                  else  { table.setRowSelectionAllowed(false);    }

                 return table;
   }

             
  /**
   * Draws the column with the shared line renderer using red and white.
   */
  void  renderColumn(TableColumn column, RenderedTable table){
       
       column.setCellRenderer(new LineCellRendererA( Color.RED, Color.WHITE, 2, table));
  }
    
     /**
      * Panel holding the statement table and its scroll pane; both are swapped as a pair whenever
      * the temporary table is reloaded.
      */
     protected class RefreshableListAct extends JPanel
    {
        JTable table;
        JScrollPane pane;

        public RefreshableListAct(){}

        /**
         * The table must already exist here, because addComboBox reads its column names.
         */
        public RefreshableListAct(JScrollPane pane, JTable  table)
        {
           this.pane=pane;
           this.table=table;

            addComboBox();
      }

        public JTable getTable() { return table;}
        public void setTable(JTable table){  this.table=table; }


      /**
       * Reloads TransactionInfoTmp into a new model, stored in the outer field so
       * automaticProcessing and markAndAddToList read the same rows, and replaces the scroll pane
       * with one around a freshly built table.
       */
      public  void refreshCashRecTableList() {

          
            String    sql1=
                "SELECT *"
                +" FROM TransactionInfoTmp"
                ;
          
             transactionsCashRecTableModelBank= 
                  new TransactionsReconciliationTableModel(sql1);
          // remove the old table
          remove(pane);
          // createTableR also appends its sorter to sorterV, after the ledger sorter at index 0.
          table=createTableR(transactionsCashRecTableModelBank);
          pane=new JScrollPane( table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ,
                                              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          
          pane.setOpaque(true);
          add(pane, BorderLayout.CENTER);   
          paintAll( getGraphics());
          // The new table has new columns, so the account editor is installed again.
          addComboBox();
      }

    /**
     * Makes column 4 editable through a combo box of account names.
     */
    void  addComboBox(){
          JComboBox comboBox= createTheComboBox();
          TableColumn comboBoxColumn= table.getColumn(table.getColumnName(4));    
          comboBoxColumn.setCellEditor(new DefaultCellEditor(comboBox));
      }

      
    /**
     * Builds an account combo over the Details accounts ordered by name, with wider display
     * columns than createComboBoxA.
     */
    public JComboBox createComboBox()
    {
        int [] stringLength= { 50, 10, 18, 10 }; 
             AccountInfoTableModelA tableModel=
                   new    AccountInfoTableModelA () {
                   protected  void downloadTheData()
                   {
                           String query =
                           "SELECT *"
                            +" FROM AccountInfo"
                             + " WHERE ACCOUNT_TYPE='Details' "
                            + " ORDER BY Account_Name";
                 ; 
                   UseDB.getInstance(Utils.dbName);
                   UseDB.selectSet(query, dtaList);
               }
           };
        
             AComboBox comboBox=
                 new     AComboBox(tableModel, 440, stringLength);
              comboBox.setBackground(new Color(30, 30, 50));
                comboBox.setForeground(Color.WHITE);
          return    comboBox;
    }


    /** creates the combo box */    
      public JComboBox  createTheComboBox()
      {
            // The combo is editable, so an account name can also be typed.
            AComboBox comboBox=createComboBoxA();
        
            String[]  names= { "ACCOUNT_NAME"};  
         
            String[]  editNames= { "ACCOUNT_NAME"};  
            String    idName="ACCOUNT_NAME";
            String   tableName="AccountInfo";
            editTableModel  dataModel = new editTableModel
                                (  "", recordId, tableName, idName, names, editNames);

                            comboBox.setEditable(true);

               if( !( comboBox instanceof AComboBox))
               {
                         Vector keys= ( Vector)dataModel.seletKeyValues( "ACCOUNT_NAME", tableName);
                    Collections.sort(keys);
                        comboBox.addItem("");   
                          for( int i=0; i < keys.size(); i++)
                          {
                               String str=(String)keys.elementAt(i);
                               if( str.length() != 0 )
                                    comboBox.addItem(str);
                              }
                 } // end if

             return comboBox;                 
    }
   }

 /** creates the combo box */    
   public  AComboBox  createComboBoxA( )
   {
   
         // Shows the name, category and number of each Details account, sorted by name.
         int [] stringLength= { 10, 10, 18, 10 }; 
             AccountInfoTableModelA accountInfoTableModelA=
                new AccountInfoTableModelA()
                {
                 // Overrides the model's columns to these three.
                 protected void   setupColumnNames() 
                 {
                     String[] cNames={"Account_Name", "Category", "Account_Number"};
                         for( int i=0; i < cNames.length; i++){
                            columnNames.add( new String( cNames[i]));
                        }
 
                  }

                 protected  void downloadTheData()
                 {
                         String query =
                         "SELECT *"
                            +" FROM AccountInfo"
                            + " WHERE ACCOUNT_TYPE='Details' "
                            + " ORDER BY Account_Name";
                 ; 
                   UseDB.getInstance(Utils.dbName);
                   UseDB.selectSet(query, dtaList);
           
                 }
           };

             AComboBox comboBox=
                 new     AComboBox( accountInfoTableModelA, 170, stringLength);
              comboBox.setBackground(new Color(30, 30, 50));
                comboBox.setForeground(Color.WHITE);
           return    comboBox;
  }

  /**
   * Selects the ledger rows of the linked account in Confirmed or Deposited state, ordered by date
   * and then id; the Debit column is aliased Deposit and Credit Withdrawal. It relies on
   * linkedAccountId, so downloadTheData must have run first.
   */
  String prepareSql()
  {
  String  sql  =
      "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date, tr.Debit AS Deposit, tr.Credit AS Withdrawal,  tr.Classification, tr.Comment "
         +" FROM AccTransactionX a, TransactionInfo tr"
          + " WHERE  a.Account_Number="  + "'" + linkedAccountId + "'"  
           + " AND tr.Transaction_ID=a.Transaction_ID " 
            +"  AND tr.State IN ( 'Confirmed', 'Deposited')  "
          + " ORDER BY tr.Transaction_Date, tr.Transaction_ID  "
    ;
      return sql;
  }
           
 protected void init1( )
 {
 }
  
  /**
   * Records the tick of each ledger row (column 7) under its transaction id (column 0), using the
   * ledger sorter at sorterV index 0.
   */
  void saveChecked(){
       checkedH=new Hashtable<String, Boolean>();
       TableSorter sorter=(TableSorter) sorterV.elementAt(0);
       for( int  i=0; i < sorter.getRowCount(); i++){
           String transactionId= (String)sorter.getValueAt(i, 0);
           Boolean checked=(Boolean)sorter.getValueAt(i, 7);
           checkedH.put(transactionId, checked);
       }
    }
  
  /**
   * Applies saved ticks to rows whose id is still listed; rows that are new since the save keep
   * their default tick.
   */
  void setChecked(){
       TableSorter sorter=(TableSorter) sorterV.elementAt(0);
       for( int  i=0; i < sorter.getRowCount(); i++){
           String transactionId= (String)sorter.getValueAt(i, 0);
           Boolean checked=checkedH.get(transactionId);
           if( checked != null) 
                sorter.setValueAt(checked, i, 7);
       }
    } 
  
   /**
    * Rebuilds the ledger list from the database while keeping the user's ticks; the saving and the
    * restoring must surround the rebuild.
    */
   protected void searchRecords()
    {         
       saveChecked();
       
        // The old list is removed before a new one is built and added in the same place.
        dummy1.remove(transactionDepL);
        // Refreshes linkedAccountId and the stored balance before the query is built.
        downloadTheData();

      String sql=prepareSql();

       transactionsCashRecTableModelDep=new TransactionsCashRecTableModel(sql);
           
       // Clearing puts the new ledger sorter at index 0, which setChecked reads right after.
       sorterV.clear();
       transactionDepL=setupRefreshableActListPanel( transactionsCashRecTableModelDep);     
                                
         transactionDepL.setOpaque(true);
         dummy1.add(transactionDepL,BorderLayout.CENTER);
         dummy1.paintAll(dummy.getGraphics());
         
         // Restores ticks by transaction id, so they follow their rows even if the new list is
         // ordered differently.
         setChecked();
    }

/**This is Reconciliation Info Panel */   
   JPanel createDetailsPanel(){
       
        // Bank fee and interest amounts with their posting dates, which default to today.
        serviceCharges=new ANumericField(10,16);
        interestEarned=new ANumericField(10,16);

       serviceCharges.setPreferredSize(new Dimension(100,25));
       interestEarned.setPreferredSize(new Dimension(100,25));
       
   serviceChargesD=new DateChooserField("dd/MM/yyyy");
   interestEarnedD=new DateChooserField("dd/MM/yyyy");
       
   serviceChargesD.setPreferredSize(new Dimension(100,25));
       interestEarnedD.setPreferredSize(new Dimension(100,25));
       
       serviceChargesD.setDate(new Date());
       interestEarnedD.setDate(new Date());
       
       
       JPanel panel=new JPanel(new BorderLayout());
       panel.setBackground( Color.WHITE);       
   
       JPanel top=new JPanel(new FlowLayout(FlowLayout.LEFT));
       top.setBackground(Color.GRAY);
       
      pinB = new JButton();
       
      Utils.specifyButtonScaled(   this,   pinB, 27, 27,
                  "ic_pin.png", "ci.gif", "ci.gif", 8 );
         
      pinB.setToolTipText( PropNames.getS( "bt_new"));
         
     // The pin button posts the fee and interest transactions.
     pinB.addActionListener(    new ActionListener() {
                 public void actionPerformed(   ActionEvent e ) { 
                      saveReconTransactions();  
                 }          });
       
       top.add(pinB);
       top.add(new JLabel(" "));
  
       JPanel left=new JPanel(new LabeledPairLayout());
        left.setBackground( Color.WHITE);   
        left.setPreferredSize(new Dimension(300, 70));
        left.setSize(new Dimension(300, 70)); 

        left.add( new JLabel(" "), "label");
        left.add( new JLabel(" "), "field");
   
        String transactionDateS=PropNames.getS("bt_transaction_date");
        String bankFeesS=PropNames.getS("bt_bank_fees");
        String interestEarnedS=PropNames.getS("bt_interst_earned");
        
        left.add( new JLabel( bankFeesS+":"), "label");
        left.add(   serviceCharges, "field");

        left.add( new JLabel( interestEarnedS+":"), "label");
        left.add(   interestEarned, "field");
  
       JPanel right=new JPanel( new LabeledPairLayout());
       right.setBackground( Color.WHITE);   
  
   
       right.add( new JLabel(" "), "label");
        right.add( new JLabel(" "), "field");

       right.add( new JLabel(transactionDateS+" : "), "label");
       right.add(   serviceChargesD, "field");

       right.add( new JLabel(transactionDateS+" : "), "label");
       right.add(   interestEarnedD, "field");
     
      JPanel bottom=new JPanel(new FlowLayout(FlowLayout.LEFT))    ;      
      bottom.setBackground(Color.WHITE);
      bottom.add(left);
      bottom.add(right);
  
      panel.add(top, BorderLayout.NORTH);
      panel.add(bottom, BorderLayout.CENTER);
      
      return panel;
   }
   
   
    /** Creates the bank fee and interest transactions and rebuilds the transactions tab */
    void saveReconTransactions(){
 
        // Only positive amounts post a transaction; zero, empty or negative values post nothing.
        double serviceChargesV=serviceCharges .getValue();
       double interestEarnedV=interestEarned .getValue();
       
       Date serviceChargesDate=serviceChargesD.getDate();
       Date interestEarnedDate=interestEarnedD.getDate();
      
         if( serviceChargesV  > 0)
              createTransactionCharges(serviceChargesV, serviceChargesDate);  

         if( interestEarnedV  > 0)
              createTransactionInterest(interestEarnedV, interestEarnedDate);  
      
       // The pin is hidden afterwards, so fees and interest can be posted only once per window.
       pinB.setVisible(false);
       ( (JTabbedPane)tabs).removeTabAt(1);
       createTransactionTab2();
       ( (JTabbedPane)tabs).setSelectedIndex(1);

       // Reloads the account record so the stored balance reflects the new postings.
       downloadTheData();
   
    }
    
    /**
     * Posts a fee of the given amount with the fixed debit account 6-1200 and the linked account
     * as credit, under the name Account Fee and tax 0.0.
     */
    void createTransactionCharges( double  serviceChargesV, Date serviceChargesDate){
        String debitAcc="6-1200";
        String creditAcc=linkedAccountId;
       String totalAmount=NumberUtils.showMoney(serviceChargesV);
      
      String deposit="";
      String expense="Account Fee";
      String withdrawal="";
      String incomeExpenseName="Account Fee";
     boolean isSimpleExpense=true;
      
       TransactionsDetails.
  createTransaction( debitAcc, creditAcc, deposit, totalAmount, "0.0",
                           expense,  withdrawal, incomeExpenseName, null, 
                                serviceChargesDate,   isSimpleExpense);
     }

      
       /**
        * Posts interest with the linked account as debit and the fixed credit account 8-1000,
        * under the name Interest and tax 0.0.
        */
       void createTransactionInterest( double  interestEarnedV, Date interestEarnedD){
        String creditAcc="8-1000";
        String debitAcc=linkedAccountId;
       String totalAmount=NumberUtils.showMoney(interestEarnedV);
         
        String deposit="";
        String expense="Interest";
        String withdrawal="";
        String incomeExpenseName="Interest";
        boolean isSimpleExpense=true;
         
        TransactionsDetails.
            createTransaction( debitAcc, creditAcc, deposit, totalAmount, "0.0",
                              expense,  withdrawal, incomeExpenseName, null, 
                                   interestEarnedD,   isSimpleExpense);
     }

    /**
     * Marks every id in clearedV as cleared in both AccTransactionX and TransactionInfo.
     */
    void setTransactionsCleared()
    {
        // Returning on an empty list keeps the SQL from ending with an empty IN ().
        if( clearedV.size()  == 0) return;
        String transIdS= new String();
        int sz=clearedV.size()-1;
        // Joins the ids as quoted values separated by commas; for ids A, B and C the text is 'A',
        // 'B', 'C', with the last one added after the loop so no trailing comma remains.
        for( int i=0; i<sz; i++){
            transIdS=transIdS+"'"+(String)clearedV.elementAt(i)+"', ";
        }
        transIdS=transIdS+"'"+(String)clearedV.elementAt(sz)+"'";
        String  sql="UPDATE AccTransactionX SET Cleared=1 WHERE Transaction_ID IN ("+
                            transIdS+")";
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique(sql, new Hashtable());

        sql="UPDATE TransactionInfo SET State='Cleared' WHERE Transaction_ID IN ("+
                            transIdS+")";
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique(sql, new Hashtable());
    }
    /** runCommand */
    protected void runCommand( String in)
    {
      // The argument is ignored; every call recounts all ticked rows and shows the result.
      setListCleared();
      updateTotalCleared();
    }
   
    /**
     * Recomputes totalCleared, the four debit and credit sums, clearedV and the Cleared column of
     * transactionsCashTableModel from the ticks in the ledger list.
     */
    void setListCleared()
    {
            Vector list=new Vector();
            Vector checkedV=new Vector();
            
          // Starts from the stored balance, so the result does not build up across repeated calls.
          totalCleared=previousCleared;

        String  sql1="SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date, tr.Debit AS Deposit, tr.Credit AS Withdrawal,  tr.Classification, tr.Comment "
         +" FROM AccTransactionX a, TransactionInfo tr"
          + " WHERE  a.Account_Number="  + "'" + linkedAccountId + "'"  
           + " AND tr.Transaction_ID=a.Transaction_ID " 
            +"  AND tr.State IN ('Confirmed', 'Deposited') "                 
          + " ORDER BY tr.Transaction_Date, tr.Transaction_ID  "
         ;
        
        // A fresh copy of the ledger rows for the report; its rows are given the tick marks
        // collected below.
        transactionsCashTableModel=new TransactionsCashRecTableModel(sql1);
        Hashtable data = transactionsCashTableModel.getDtaList();
        
        // Reset on every call so earlier recounts are not added in again.
        debitCleared=0.0;
        creditCleared=0.0;
        debitUncleared=0.0;
        creditUncleared=0.0;
        
        // Ticks are read only while the transactions tab is showing; otherwise the sums stay zero,
        // totalCleared stays at previousCleared and clearedV becomes empty.
        if( ((JTabbedPane)tabs).getSelectedComponent()== dummy)
       {
          TableSorter sorter=(TableSorter) sorterV.elementAt(0);
          for( int  i=0; i < sorter.getRowCount(); i++)
          {
             // Column 7 holds the tick; each row adds V or an empty string to the report's Cleared
             // column.
             Boolean checked=(Boolean)sorter.getValueAt(i, 7);
             if( checked )
                    checkedV.add("V");
             else 
                    checkedV.add("");
      
              String val0=(String)sorter.getValueAt(i, 2);
              String val1=(String)sorter.getValueAt(i, 3);
              // A ticked row with a deposit (column 2) adds it, otherwise a withdrawal (column 3)
              // is subtracted; for example previousCleared 100 with ticked deposit 50.00 and
              // ticked withdrawal 20.00 gives 130.
              if( checked)
              {
                    list.add(sorter.getValueAt(i, 0));
               if( val0 != null  && val0.length() > 0)
                 {
                        totalCleared+= NumberUtils.stringToMoney(val0);
                      debitCleared+= NumberUtils.stringToMoney(val0);
                }
               else if( val1 != null && val1.length() > 0)
                 {
                       totalCleared-=  NumberUtils.stringToMoney(val1);
                       creditCleared+= NumberUtils.stringToMoney(val1);
                 }
           }
             
            else 
            {
                // Unticked rows add to the uncleared sums only and never touch totalCleared.
                if( val0 != null  && val0.length() > 0)
                   debitUncleared+= NumberUtils.stringToMoney(val0);
                else if( val1 != null && val1.length() > 0)
                   creditUncleared+= NumberUtils.stringToMoney(val1);
                }
         }
       }
         // Replaces the ids that setTransactionsCleared will write.
         clearedV=list;
       // Adds the tick marks as a Cleared column so the report can show which rows were cleared.
       data.put("Cleared", checkedV);
       transactionsCashTableModel.setDtaList(data);
       
     }
 
     /**
      * Shows the last computed total in the read-only cleared field.
      */
     void updateTotalCleared()
     {
       amountCleared.setValue(totalCleared);     
     }
    /**
     * Has no body; nothing here changes previousCleared.
     */
    void setPreviousCleared()
    {

    }
    /* init */
    protected void init( )
    {
         //create the text fields
        feildLHAccountCash= new Hashtable(accountCashCStr.length );
        // Sized from the configured captions and attributes; setupAPanel fills feildLHAccountCash
        // with one widget per caption.
        dtaHAccountCash= new Hashtable(accountCashAStr.length );
         accountCash=setupAPanel(accountCashCStr, accountCashTypeInt, 
                                         feildLHAccountCash,   accountCashSlStr, 
                                         accountCashDfStr,   "AccountCash Details" , false  );
         // Seeds the data table with every save attribute, including the three extra balance and
         // date columns.
         Utils.initDataSet(accountCashAStrSave, dtaHAccountCash);
             
  
         a1.setVisible(false);     
    }
    /* init */
    protected void downloadTheData( )
    {
                 // Both keys are given empty strings before the query fills them from the row it
                 // finds.
                 dtaHAccountCash.put("Current_Balance", new String()); 
                 dtaHAccountCash.put("Linked_Account", new String());
      
             // Joins the cash account with its linked ledger account: AccountCash fields come from
             // this record, Current_Balance from the linked account's AccountInfo row.
             String query =
                  " SELECT c.*, a.Current_Balance"
                 +" FROM AccountCash c, AccountInfo a"
                  +  " WHERE c.Account_Number="+
                    "'"+recordId +"' "
                 + " AND a.Account_Number = c.Linked_Account ";
;
             
             UseDB.getInstance(dbName);
             UseDB.selectUnique(query, dtaHAccountCash);
             // Sets the linked account used by every later transaction query, and shows the stored
             // balance in the bank amount field.
             linkedAccountId=(String)dtaHAccountCash.get("Linked_Account");
             String balance=(String)dtaHAccountCash.get("Current_Balance");
             amountBank.setValue(  NumberUtils.stringToMoney(balance));

    }

                     
     /** Save the data */
      protected void savePPressed( String panelName)
      {
               // Writes the AccountCash fields of this record back to the database.
               String sqlWhere=" WHERE" + " Account_Number="+ "'"+recordId +"' ";

               double newCleared=amountBank.getValue();  
                      //the value entered by the user
               double currentCleared=amountCleared.getValue(); 
                     // the value of balance as calculated by the table method
               double adjustment=(newCleared-currentCleared); 
                    // adjustmentr

                      String adjustmentS=NumberUtils.showMoney(adjustment);
              // Uses the stored Current_Balance; with bank 1000 and cleared 990 the adjustment is
              // 10 and newCurrent is oldCurrent plus 10.
              double  oldCurrent=NumberUtils.stringToMoney((String)dtaHAccountCash.get("Current_Balance"));
               double newCurrent=oldCurrent+adjustment;
               String newCurrentS=NumberUtils.showMoney(newCurrent);
                
               // When the bank amount equals the calculated cleared amount, the widget at caption
               // 9 gets today's date and the widget at caption 8 the bank amount; otherwise
               // caption 8 gets the calculated cleared amount and the date is left as it was.
               if( adjustment ==  0){
                        ( (DateChooserField)feildLHAccountCash.get
                            (accountCashCStr[9])).setDate(new Date());     //date_cleared
                            ( (ANumericField)feildLHAccountCash.get
                                (accountCashCStr[8])).setValue(newCleared);  //balance_cleared
                }
              else
                 {
                     ( (ANumericField)feildLHAccountCash.get
                       (accountCashCStr[8])).setValue(currentCleared);  //balance_cleared
             }
                 // Saves the widgets of feildLHAccountCash using the configured attribute names,
                 // with this record's account number as the key.
                 ConfigureAttr.writeTextFToDB("AccountCash", accountCashAStr, accountCashCStr, feildLHAccountCash,
                                                              sqlWhere , recordId, true, false);
     	 
          }
      
       /** the getTheDetails */     
     protected TheDetails getTheDetails(int selectedRow )
       {
              // Rows of this window open no further detail window.
              return null;
       }
     /** the theHeadPanel */    
  protected JPanel theHeadPanel()
  {
    // The data widgets must exist before the head panel places them.
    setupTheData();   
    JPanel  thePanel=new JPanel(new BorderLayout());     
    thePanel.add( createLeftVertical(), BorderLayout.CENTER);
      
     return thePanel;
  }
  /** create the left vertical */
  JPanel createLeftVertical()
  {
        JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT));
         panel.setBackground( Color.WHITE);
          panel.setBorder(new EmptyBorder(new Insets( 20, 20, 10, 10)));

          JPanel  dummy=new JPanel(new BorderLayout());
              dummy.add( amountBank,  BorderLayout.CENTER);

         String titleS=PropNames.getS("bt_reconciliation_title");    
         String currentBalanceS=PropNames.getS("bt_report_current_balance");
         String lastClearedS=PropNames.getS("bt_last_cleared");      
         String bankStatementDateS=PropNames.getS("bt_bank_statement_date");         
         String lastClearedDateS=PropNames.getS("bt_last_cleared_date");
                  
         // Drop area for the statement file; each dropped file is shown in the list, copied as an
         // attachment of this record and imported into the temporary table.
         FilePanelB dummy1=new FilePanelB( new Dimension(120, 180),
             this , "RECONCILLIATION" ){
                   // Accepts the drop before reading it; only file lists are handled, and any
                   // other content is ignored.
                   public   void drop( DropTargetDropEvent evt )  {
                int action = evt.getDropAction();
                evt.acceptDrop(action);
                try {
                            Transferable data = evt.getTransferable();
                            if (data.isDataFlavorSupported( DataFlavor.javaFileListFlavor ) ) {
                                   List<File> files = (List<File>)data.getTransferData (DataFlavor.javaFileListFlavor);  
                               // The list is cleared for each file, so after a multi-file drop it
                               // shows only the last file, although every file is imported.
                               for ( File file : files) 
                               {
                                  listModel.clear();
                                    listModel.addElement(file);
                                    FileAttachmentTableModel.copyFile(file, "RECONCILLIATION",
                                        AccountReconDetails.this.recordId);
                                    // Each file is added to TransactionInfoTmp; rows from earlier
                                    // drops stay until deleteTmpTransactions runs.
                                    insertTmpTransactions(file);
                                }
                                 ((JTabbedPane)AccountReconDetails.this.tabs).setSelectedIndex(1);
                              }
                          } catch (Exception e ) {
                              e.printStackTrace();                      
                          } finally {
                              // The drop is always reported as complete, even after an error.
                              evt.dropComplete(true);
                          }
                      }                      
             };   

         // Shows files already attached under this record.
         dummy1.initImage(recordId ) ;
      
         String dropScvS=PropNames.getS("bt_drop_csv");
        dummy1.setBorder(new TitledBorder((dropScvS)));
        dummy1.setPreferredSize(new Dimension(120, 90));
 
       panel.add(  dummy1);
         panel.add( new JLabel("  ")); 
         panel.add( GraphDetails.createHorizontalTitledBox(" "+titleS+"   "+recordId,
                                                                                                "   "+currentBalanceS+"    ", 
                                                                                                 280, 50, dummy));         
         panel.add( new JLabel("  "));     
         panel.add( GraphDetails.createTitledBox( lastClearedS+" ", 
                                                                                       120, 50, amountCleared) ); 
         panel.add( new JLabel("                  "));                                                                  
         panel.add( GraphDetails.createTitledBox( bankStatementDateS, 140, 50, bankStatementDate)  );
         panel.add( GraphDetails.createTitledBox( lastClearedDateS,140, 50, lastClearedDate) );
     
     // The state field is made editable here, after setupTheData created it read-only.
     stateField.setEditable(true);
     
     return panel;
  }
  
  void deleteTmpTransactions()
  {
      
      // Empties the temporary import table; a failure is printed and the method still goes on to
      // refresh the list.
      try{
      String  query="DELETE FROM TransactionInfoTmp";
      
      UseDB.getInstance( );
      UseDB.updateUnique(query);

      }   catch( Exception ex){ System.out.println(ex.toString());
      }
             
     // Null only when no transactions tab was built; otherwise the statement list is reloaded to
     // show the emptied table.
     if( transactionDepL0 != null)
          transactionDepL0.refreshCashRecTableList();  
      
  }
  /**
   * Imports one CSV file into TransactionInfoTmp and refreshes the statement list. Column
   * positions come from detection by verifyCSVFile, or from the numbers typed in the mapping form,
   * which take precedence.
   */
  void insertTmpTransactions(File file)
  {
      int shift=0;
     String filename=file.getAbsolutePath();
     Vector  tablenamesV=new Vector();
       tablenamesV.add("TransactionInfoTmp");
       Vector attrNamesV=new Vector();
       attrNamesV.add("DATE");
       attrNamesV.add("AMOUNT");
       attrNamesV.add("COMMENT");
       String externalKeyName="TRANSACTION_ID";
       String keyName="TRANSACTION_ID";
       
       Hashtable attrMap=null;      
       Hashtable attrMapUnused=new Hashtable();
       
       String defaultKeyValue="TR000000";
       Vector   shiftV=new Vector();
       
      // Returns the first date, number and other column found in a data line, plus SIZE, the
      // number of fields; shiftV receives the count of header lines to skip.
      Hashtable<String, String> def=verifyCSVFile( filename, shiftV);
      Vector vv=null;
      String dateS="";
      String amountS="";
      String commentS="";
      
      // Files whose first data line lacks a date, a number and a text field are not imported.
      if( def  == null) return;
  
   Vector<String> keys=new Vector(def.keySet());     
   // A file of exactly 3 fields uses the fixed mapping and stops here; otherwise the detected
   // date, number and text values are kept, the first one of each kind winning.
   for( int i=0; i<  keys.size(); i++ )
   {
        String key=(String) keys.get(i);
        String val=(String) def.get(key);
      
        // Keys come from a hashtable, so SIZE may be met before or after the other keys.
        if( key.equals("SIZE"))
        {
             int sz=Integer.parseInt(val);
             
             if( sz == 3)
                  { attrMap=getTransactionMap();   break; }
        }
        else if( key.equals("DATE") && dateS.length()  == 0)  
                    dateS=val;
        else if( key.equals("NUMBER") && amountS.length()  == 0) 
                  amountS=val;
        else  
             if( commentS.length() == 0) 
                      commentS=val;   
    }
   
      // The mapping form's numbers, where given; a value that is empty or not an integer counts as
      // 0, which means no override.
      String dateN=dateF == null ? "" : dateF.getText();
      String amountN=amountF == null ? "" : amountF.getText();
      String commentN=commentF == null ? "" : commentF.getText();
        
       int dateF=0;
      int amountF=0;
      int commentF=0;
      // Parse errors are swallowed, so bad text falls back to the detected position.
      if( dateN != null && dateN.length() > 0)
           try{ dateF=Integer.parseInt(dateN); }catch(Exception ex){}
      if( amountN != null && amountN.length() > 0)
           try{ amountF=Integer.parseInt(amountN); }catch(Exception ex){}
      if( commentN != null && commentN.length() > 0)
           try{ commentF=Integer.parseInt(commentN); }catch(Exception ex){}
       
      
     // For files of other than 3 fields, vv lists date, amount and comment positions in the order
     // of attrNamesV; a typed value wins, so amount typed as 2 gives 2 whatever was detected.
     if( attrMap == null) 
     {
        vv=new Vector();
        int dateI=dateF == 0? Integer.parseInt(dateS): dateF;
        int amountI=amountF == 0? Integer.parseInt(amountS): amountF;;
        int commentI=commentF == 0? Integer.parseInt(commentS): commentF;
        
        vv.add(dateI);
        vv.add(amountI);
        vv.add(commentI);
        
        attrMap=getTransactionMap();
     }
    
   // 0 when the first line is data, 1 when it is a header line.
   if( shiftV.size() > 0)
   {
      Integer shiftI=(Integer)shiftV.get(0);
     shift=shiftI;
     
   }   
   // The delimiter comes from the first line and falls back to a comma if the file cannot be read
   // or is empty.
   String delimeter=",";
   try{
           File importFile = new File( filename); 
           Vector<String> data=Utils.extractCSVStr(importFile); 
           int  sz=data.size(); 
           if( sz > 0 ){
                String data0=data.get(0);
                delimeter=CsvUtil.getDelimiter(data0);
            }
     }
       catch( Exception ex){ ex.printStackTrace(); }
  
     // The CSV date, amount and comment go into the temporary table using the fixed attribute
     // mapping and the positions in vv, when set.
     CsvExportImport.importDataFromCSVSimple( "TransactionInfoTmp", attrNamesV,   filename,  attrMap,
                  vv, shift, delimeter);
     String    sql1=
 "SELECT *"
 +" FROM TransactionInfoTmp"
 ;
  
     // The statement model is rebuilt from the table now holding the imported rows.
     transactionsCashRecTableModelBank= 
          new TransactionsReconciliationTableModel(sql1);
               
    // Reloads the statement table, then reveals its action buttons.
    transactionDepL0.refreshCashRecTableList();
     refreshPanel();
  }


  /**
   * Decides whether the file has a readable data line, and which field of it holds a date, a
   * number and text. Returns null if shiftV is null, the file is empty or unreadable, the first
   * two lines are both all text, or any of the three kinds is missing.
   */
  Hashtable<String, String> verifyCSVFile(String filename, Vector shiftV)
  {
     // The list is reused by the caller, so it is emptied first.
     if( shiftV == null) return null;
    shiftV.clear();
       
    File importFile = new File( filename); 
    Vector<String>  data=new Vector();
    
    Vector<Hashtable<String, String>>  out0=null;
     Hashtable<String, String>  out= null;
     int i=0;

    try { 
            // Read errors are printed and leave out0 null, which makes the result null.
            data=Utils.extractCSVStr(importFile); 
            int  sz=data.size(); 
           if( sz > 0 )
           {
               String data0=data.get(0);
        	String delimeter=CsvUtil.getDelimiter(data0);
               // A first line that is not all text is data; an all-text first line is taken as a
               // header, and the second line is checked instead.
               if(  !Utils.allString(data0) ) 
               {
                    out0=Utils.processString(data0, delimeter);
                      shiftV.add( new Integer(0));
                  } 
                else if( sz > 1 )
            {
                 // If the second line is all text too, the file is rejected.
                 data0=data.get(1);                                
                 if( Utils.allString(data0))  
                          return null;
        			
                 out0=Utils.processString(data0, delimeter);
                 shiftV.add( new Integer(1));
            }
          }
     }
     catch( Exception ex){ ex.printStackTrace( ); };

     // Each entry holds one field, keyed by its detected kind, which is compared in upper case.
     if( out0 != null)
     {
         boolean hasDate=false;
         boolean hasNumber=false;
         boolean hasString=false;

         Hashtable<String, String> out1=new Hashtable();

         // i counts every field, so SIZE is the field count of the data line, not the number of
         // kinds found.
         for (Iterator it = out0.iterator(); it.hasNext(); ) 
         {
             Hashtable<String, String> entry= (Hashtable<String, String>)it.next();
             i++;
            
            Vector<String> keys=new Vector(entry.keySet());    
            System.out.println("===================================");
            System.out.println(keys.toString());

              // Only the first key of each single-field entry is read.
              String key=keys.get(0);
            
           if( key != null) key=key.toUpperCase();
            if( key.equals("DATE"))
            {
                // Later fields of a kind already seen are counted but not stored.
                if( !hasDate) out1.put(key, entry.get(key));
                  hasDate=true;
             }
             else if( key.equals("NUMBER"))
            {
                  if( !hasNumber)  out1.put(key, entry.get(key));
                   hasNumber=true;
            }
             else 
             {
                   if( !hasString)  out1.put(key, entry.get(key));
                 hasString=true;
            }
         }
             // All three kinds are required; a line with a date and an amount but no text field is
             // rejected.
             if( hasDate && hasNumber && hasString)
        {
           out1.put("SIZE", Integer.toString(i));                                                                          
           out= out1;
        }
        else 
            out=null;
    }    

     return out;
}

    /**
     * Fixed mapping of transaction columns to CSV attributes; the amount goes into the Deposit
     * column.
     */
    static Hashtable getTransactionMap() 
    {
        Hashtable attrMap=new Hashtable();

               attrMap.put("TRANSACTION_DATE", "DATE");
               attrMap.put("DEPOSIT", "AMOUNT");
               attrMap.put("COMMENT", "COMMENT");
            return attrMap;
    }

     /**
      * A fixed header text of date, debit amount and credit amount.
      */
     static String getTransactionString()
    {
        return "Date,Debit Amount,Credit Amount";  
    }



  /** set up the instances of the data members */
   protected void setupTheData( )
   {
       // The bank amount is typed by the user; the cleared, cleared deposit and cleared withdrawal
       // fields are read-only because they are calculated.
       amountBank = new ANumericField(10,16);
       amountCleared= new ANumericField(10,16);
       amountCleared.setEditable(false);
       // The statement date defaults to today; the last cleared date starts empty until data is
       // loaded.
       bankStatementDate = new DateChooserField( "yyyy-MM-dd");
       bankStatementDate.setDate(new Date());
       lastClearedDate = new DateChooserField( "yyyy-MM-dd");
       amountClearedDep=new ANumericField(10,16);
       amountClearedDep.setEditable(false);

       amountClearedWith=new ANumericField(10,16);
       amountClearedWith.setEditable(false);

       commentField=new ATextField(25);
       changedByField=new ATextField(25);
       stateField=new ATextField(25);
       stateField.setEditable(false);
       conductedByField=new ATextField(25);
       conductedByField.setEditable(false);
      
   }

    /**
     * Refreshes the list that opened this window, chosen by the parent's class name: a name
     * containing Pane after its first letter is cast to AccountCashPane, one containing List to
     * AccountCashList.
     */
    protected void refreshList()
    {
      if( theParent.getClass().getName().indexOf( "Pane" ) > 0)
           ( (AccountCashPane)theParent).docList.refreshTheList("");
      if( theParent.getClass().getName().indexOf( "List" ) > 0)
           ( (AccountCashList)theParent).refreshTheList("");
    }    
   
  /** the theButtonPanel */    
   protected JPanel theButtonPanel()
   {   
          //init button panel    
        JPanel buttonPanel=new JPanel();
         // Dark button bar with close, print and reconcile buttons.
         buttonPanel.setBackground(new Color(30, 30, 50));
            buttonPanel.setMinimumSize(new Dimension(500, 30));
            buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
          JButton cancel=new JButton();  
         JPanel cancelP= Utils.specifyBtn(this, cancel, close);   
         cancel.addActionListener(
         new ActionListener()  {  public void actionPerformed( ActionEvent e )
                {  closePressed(); }                      
         });
           buttonPanel.add(  cancelP);


         JButton printB=new JButton();
         JPanel printP= Utils.specifyBtn(this, printB, print);
         printB.addActionListener(
         new ActionListener()  {
                public void actionPerformed( ActionEvent e ) {
                 PrintPressed();
                }
         });
           buttonPanel.add(  printP);
        
          String reconcileS=PropNames.getS("bt_reconcile");      
          JButton process=new JButton();
         JPanel  processP= Utils.specifyBtn(this, process, reconcileS);
         process.addActionListener(
         new ActionListener()
         { 
             public void actionPerformed( ActionEvent e )
                { 
                    ReconcilePressed();
               } 
          });
            buttonPanel.add(  processP);
            
       return buttonPanel;
   }
   
   /**
    * Prints the reconciliation report from the current ticks, compiling the report first if its
    * .jasper file does not exist.
    */
   void PrintPressed()  
     {
            String  name="transactionReconciliationReport"; 
 
           ProcessReport.setReportFileName(name);

           String   jReportName=Utils.reportPath+name+".jasper";
           File  ff=new File(jReportName);
          if(!ff.exists())  ProcessReport.compile();
        
         // Recounts first so the four sums and the Cleared column match the ticks on screen.
         setListCleared();
         String debitClearedS=NumberUtils.showMoney(debitCleared);
            String creditClearedS=NumberUtils.showMoney(creditCleared);
      String debitUnclearedS=NumberUtils.showMoney(debitUncleared);
         String creditUnclearedS=NumberUtils.showMoney(creditUncleared);

         SimpleDateFormat df=Utils.simpleDateFormat;

         // The last reconciliation date is optional and passes as empty text when unset; the
         // statement date is always formatted.
         String lastReconDateS=lastClearedDate.getDate() == null ? "" : df.format(lastClearedDate.getDate());
         String bankStatementDateS=df.format(bankStatementDate.getDate());
         // Caption 1 is read as the account name and caption 3 as the bank name; each is added
         // only when non-empty.
         String accountName= ((JTextField)
            feildLHAccountCash.get(accountCashCStr[1])).getText();
         String bankName= ((JTextField)
            feildLHAccountCash.get(accountCashCStr[3])).getText();
         String calculatedBalance=NumberUtils.showMoney(amountCleared.getValue().doubleValue());
         String newBalance=NumberUtils.showMoney(amountBank.getValue().doubleValue());
         
       // The report receives the cleared and uncleared debit and credit sums, both dates, the
       // names, and the calculated and bank balances as Parameter1 to Parameter10.
       Map  parameters=new HashMap();  
         parameters.put("ReportTitle","Reconcilliation Report");     
         parameters.put("Parameter1",debitClearedS);
        parameters.put("Parameter2",creditClearedS);
         parameters.put("Parameter3",debitUnclearedS);
        parameters.put("Parameter4",creditUnclearedS);
         parameters.put("Parameter5",lastReconDateS);
         parameters.put("Parameter6",bankStatementDateS);
         if( accountName.length() > 0)
             parameters.put("Parameter7",accountName);
        if( bankName.length() > 0)
           parameters.put("Parameter8",bankName);
          parameters.put("Parameter9",calculatedBalance);
         parameters.put("Parameter10",newBalance);
                  
        // The filled report is written to the .jrprint file of the same name and shown from there.
        String reportName=Utils.reportPath+name+".jrprint";

             ProcessReport.fillReport( parameters, transactionsCashTableModel);
             try{
                   ReportViewer.viewReport( reportName, false, false );
             }
            catch( Exception ex){ ex.printStackTrace();}
             
     }
     
   /**
    * Finishes reconciliation: the bank amount is required, any difference from the calculated
    * cleared amount must be confirmed, and then the record is saved, the ticked transactions are
    * marked cleared and the window closes.
    */
   void ReconcilePressed(){
      // An empty bank amount stops the process with a message.
      if( amountBank.getText() == null || amountBank.getText().length() == 0 )
      {
            AOptionPane.showMessageDialog(this, PropNames.getS("bt_submit_bank_satement_amount"));
            return;
      }
      double amountBankD=amountBank.getValue();
      double amountClearedD=amountCleared.getValue(); 
      
      // For record ids starting with 2- the calculated amount is negated before the comparison;
      // for example bank 500 matches a calculated -500.
      if( recordId.startsWith("2-"))  amountClearedD*=-1;
    
      if(amountBankD != amountClearedD)
      {
          new  AOptionPane();
          int option=AOptionPane.showConfirmDialog(this, 
                  PropNames.getS("bt_amount_cleared_different"));
          // Only an answer of 0 from the confirm dialog continues.
          if( option !=  0)
              return;
       }
      
       // The statement date becomes the new last cleared date before the save, so it is stored
       // with the record.
       lastClearedDate.setDate(bankStatementDate.getDate());
       savePPressed("");
       // Uses clearedV from the last recount, so rows ticked since then without a recount are not
       // included.
       setTransactionsCleared();
       closePressed();
   }
    
   public void reportPressed()
   {
         
         }

       /**
        * Builds the save arrays: every configured entry except the last, then Current_Balance,
        * Balance_Cleared, Date_Cleared and a trailing null; with 10 configured captions that gives
        * 9 + 3 + 1 = 13 entries.
        */
       static  void createSaveConf()
        {
                Vector trCStr=new Vector();
                Vector trAStr=new Vector();

                for( int i=0; i<   accountCashCStr.length-1; i++)
                        trCStr.add( accountCashCStr[i]);

                trCStr.add("Current_Balance");
                trCStr.add("Balance_Cleared");
                trCStr.add("Date_Cleared");
                // The null keeps the array at the length produced by this list.
                trCStr.add(null);

              for( int i=0; i<   accountCashAStr.length-1; i++)
                    trAStr.add( accountCashAStr[i]);

               trAStr.add("Current_Balance");
              trAStr.add("Balance_Cleared");
                 trAStr.add("Date_Cleared");
               trAStr.add(null);

              // toArray fills a new array of the list's size, because the one-element array passed
              // in is too small.
              accountCashCStrSave=(String[])trCStr.toArray(accountCashCStrSave);
              accountCashAStrSave=(String[])trAStr.toArray(accountCashAStrSave);

               String[] name=  { "Current_Balance", "Balance_Cleared", "Date_Cleared"};  
                String[] caption=  { "Current_Balance", "Balance_Cleared", "Date_Cleared"};  
                 String[] type=  { "3", "3", "2"};  

                // Registers formats for the three extra columns so they can be filled and saved
                // like configured fields.
                ConfigureAttr.addAttrDataFormat( name, caption,  type, accountCashNameVal);

         }

   /**
    * Adds the three widgets not built from the configuration to a copy of the field map, so one
    * fill call covers them all.
    */
   Hashtable  createSaveFieldHashTable()
   {
           Hashtable  out= new Hashtable();
            out.putAll(feildLHAccountCash);

            out.put("Balance_Cleared", amountCleared);
            out.put("Current_Balance", amountBank);
            out.put("Date_Cleared", lastClearedDate);
      return out;
    }

    /**
     * No list frame is opened from this window.
     */
    @Override
    protected TheList initListFrame(String selection, JFieldBtPanelI parentA) {
        return null;
    }

 }
