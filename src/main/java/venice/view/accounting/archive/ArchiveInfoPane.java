/*
 * Shows archived account balances: a list of archived accounts with a search panel on its east
 * side, a pie chart of balances per account for a chosen classification, and a toolbar of
 * audit-log and journal buttons. The archive date comes from the static combo box
 * ArchiveAccountInfoPSearch.searchField_3a. Both the balance query and the journal window read it.
 * The audit list and the journal window are kept in fields and built lazily, and the audit list is
 * only built while AuditUtils.isAudit() is true. The three audit buttons start hidden when
 * auditing is off, and resetAuditPane shows them once it is on.
 */
package venice.view.accounting.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.view.MainPane;
import venice.view.accounting.TransactionsTableModel;
import venice.view.accounting.btAccountsForm;
import venice.view.utils.AOptionPane;

public class ArchiveInfoPane extends MainPane implements JParentPanel {

	/**
	 * Passed as the title to both the audit list and the journal window; this class never changes
	 * it, so both get an empty title.
	 */
	String caption=new String();

  	ArchiveAccountList docList;
  	Hashtable<String,String> graphScreens=new Hashtable<String,String>();
  	JLabel captionL=new JLabel();
  	JPanel graphPanel;
  	/**
  	 * Holder for the pie chart: addPanel swaps the chart inside it, while graphPanel tracks
  	 * whichever chart is currently added.
  	 */
  	JPanel graphPanelP=new JPanel(new BorderLayout());
    JButton btList;
    JButton exportF;

    JButton btTrans1;
    AuditList auditList;
    TransactionsListArchive transactionsList;
    ArchiveAccountInfoPSearch as;
    
  public ArchiveInfoPane() {
	  super();
	  // Builds and maximises the audit list at once when auditing is enabled; otherwise auditList
	  // stays null until a later call finds auditing on.
	  createAuditList();
  }
  
  @Override
public void runChildCommand(String in,String name) {

	}


	@Override
	protected void addTheList() {
        // The archived account list, the search panel and this pane's toolbar go together into the
        // south region.
        add(createThePanel(),BorderLayout.SOUTH);
	}
  
	@Override
  protected void setupBForm() {
  	bForm=new btAccountsForm("",this);
  	desktop.add(bForm,TOOLLAYER);
  }

  protected JPanel createThePanel(){
	  JPanel thePanel=new JPanel(new BorderLayout());
			  
	  // The search panel gets this pane as its parent and is built before the list and the
	  // toolbar.
	  as=new ArchiveAccountInfoPSearch("",this);
	  docList=new ArchiveAccountList(desktop);
	  
	  thePanel.add(createToolbar(),BorderLayout.NORTH);
	  
	  thePanel.add(docList,BorderLayout.CENTER);
	  thePanel.add(as, BorderLayout.EAST); 
	  return thePanel;
  }

  /**
   * Loads the rows for the given query into a fresh model, drops the previous chart and shows a
   * pie chart of Current_Balance per Account_Name. hideGraphPanel skips null, so the first call
   * works before any chart exists.
   */
  void addPanel(String sql){
 ArchiveAccountInfoTableModel tm=new ArchiveAccountInfoTableModel(sql);
 hideGraphPanel(graphPanel);
 graphPanel=tm.createPieChart("", "Account_Name", "Current_Balance");
 showGraphPanel(graphPanel);
  }
  
  public void createAuditList() {
		if(!AuditUtils.isAudit()){
			return;
		}
	    // Only the first call builds the list; later calls leave an existing list untouched, even
	    // if it was hidden.
	    if(auditList==null){
	    	auditList=new AuditList(caption,desktop);
	    	if(!auditList.isVisible()) {
				auditList.setVisible(true);
			}
	    	MainPane.setFormLocation(auditList,null, desktop);
			// A vetoed maximise is printed and ignored, and the list stays at the location set
			// just before.
			try{
				auditList.setMaximum(true);
			}catch(Exception ex){
				ex.printStackTrace();
			}
	    }
	}
 
  /**
   * Builds the balance query for the archive date selected in the search combo and keeps accounts
   * whose Classification starts with type. For type "Asset" the condition is Classification LIKE
   * 'Asset%', so "Assets" and "Asset-Bank" both match, and the caption becomes "      ASSET :".
   */
  void showAccounts(String type){
	  String date=(String)ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
	  String sql = "SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type, a.Current_Balance "
	  +" FROM AccountInfoArchive a, AccountInfo i "
	  +" WHERE a.Archvie_Date="+"'"+date+"'"
	  +" AND a.Account_Number=i.Account_Number "
	  + " AND Classification LIKE "
	  +"'"+type+"%'";
	  addPanel(sql);
	  // captionL and graphPanelP are made with the pane, but this class places neither on the
	  // screen.
	  captionL.setText("      "+type.toUpperCase()+" :");

  }
 
  private void hideGraphPanel(JPanel panel){
		if(panel!=null) {
			panel.setVisible(false);
			graphPanelP.remove(panel);
		}
  }
  
  private void showGraphPanel(JPanel panel){
		graphPanelP.add(panel, BorderLayout.CENTER);
		panel.setVisible(true);
	}
  
  	@Override
  	protected void setupSerachForm(){
  		
    }

	
	@Override
	public void runTheSearch(String searchStr) {
		// The search text goes to the archived account list, which reloads with it.
		docList.refreshTheList(searchStr);
	}
	
  protected JToolBar createToolbar() {
	  
	    // Both flags are set before the inherited builder is called, and that builder is
	    // MainPane's initToolbar, not the override below.
	    toolbarType=1;
		addDeleteTbBt=false;
	    JToolBar toolbar=super.initToolbar();
	    toolbar.setBackground(new Color(90, 90, 90));
	    return toolbar;
  }
  
  @Override
  protected JToolBar initToolbar(){
	    JToolBar toolbar=new JToolBar();
	    toolbar.setBackground(new Color(120, 120, 120));
	    JLabel label=new JLabel(" ");
	    label.setForeground(Color.WHITE);
	    toolbar.add(label);
	    btList=new JButton();
	    Utils.specifyButtonScaled(this, btList, 27, 27, "ic_refresh.png", 
	    		"ci.gif", "ci.gif", 8);
        btList.setToolTipText("Records: Refresh List");
        btList.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		refreshAuditList();
        	}
        	
        });
        
        exportF=new JButton();
	    Utils.specifyButtonScaled(this, exportF, 27, 27, "ic_report.png", 
	    		"ci.gif", "ci.gif", 8);
        exportF.setToolTipText(PropNames.getS("bt_export_table"));
        exportF.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		exportAuditListToCSVPressed();
        	}
        	
        });
             
        btTrans1=new JButton();
	    Utils.specifyButtonScaled(this, btTrans1, 27, 27, "ic_print.png", 
	    		"ci.gif", "ci.gif", 5);
        btTrans1.setToolTipText("Print audit records List");
        btTrans1.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		printAuditList();
        	}
        	
        });
        
        JButton btListJ=new JButton();
	    Utils.specifyButtonScaled(this, btListJ, 27, 27, "ic_refresh.png", 
	    		"ci.gif", "ci.gif", 8);
        btListJ.setToolTipText("Journals: Refresh List");
        btListJ.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		refreshJournals();
        	}
        	
        });
        
        JButton exportFJ=new JButton();
	    Utils.specifyButtonScaled(this, exportFJ, 27, 27, "ic_report.png", 
	    		"ci.gif", "ci.gif", 8);
        exportFJ.setToolTipText(PropNames.getS("bt_export_table"));
        exportFJ.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		exportJournalsToCSVPressed();
        	}
        	
        });
        
        JButton btTrans1J = new JButton();
 	    Utils.specifyButtonScaled(this, btTrans1J, 27, 27, 
 	    		"ic_print.png", "ci.gif", "ci.gif", 5);
         btTrans1J.setToolTipText("Print audit records List");
         btTrans1J.addActionListener(new ActionListener(){
        	 public void actionPerformed(ActionEvent e){
        		 printTransactions();
        	 }
         });
         
         

         JButton reportButton=new JButton(PropNames.getS("bt_acc_reports"));
         reportButton.setBackground(new Color(50,50, 50));
         reportButton.setForeground(Color.WHITE);
         reportButton.addActionListener(new ActionListener(){
         	public void actionPerformed(ActionEvent e){
         		reportForm();
         	}
         });

     	 new Color(100,100,100);
     	 
         JPanel dummy0=new JPanel();
         
         dummy0.setMaximumSize(new Dimension(300,40));
         dummy0.setBackground(new Color(120, 120, 120));
         dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
         JLabel labelD=new JLabel();
         labelD.setForeground(Color.WHITE);
         
         toolbar.add(new JLabel("    "));
         
         toolbar.add(btTrans1);
         toolbar.add(btList);
         toolbar.add(exportF);
         
         // With auditing off the audit buttons are hidden but still added, so resetAuditPane can
         // show them later without rebuilding the toolbar.
         if(!AuditUtils.isAudit()){
             btTrans1.setVisible(false);
             btList.setVisible(false);
             exportF.setVisible(false);
         }
         toolbar.add(new JLabel("              "));
         
         toolbar.add(btTrans1J);
         toolbar.add(btListJ);
         toolbar.add(exportFJ);
         
	   return toolbar;
	}

  
  /**
   * Has no effect while auditing is off; once it is on, it shows the hidden audit buttons and
   * builds the audit list if none exists yet.
   */
  public void resetAuditPane(){
	  /**
	      * show the audit controls when auditing is enabled
	      */
	     if(AuditUtils.isAudit() ){
	    	 
	    	    btTrans1.setVisible(true);
	    	    btList.setVisible(true);
	    	    exportF.setVisible(true);
		        createAuditList();
	    	    repaint();
	    	    
	     }

  }

    /**
	* Opens the accounting report selection form.
	*/
    protected void reportForm() {
      venice.view.accounting.SelectReportFormA doc=new venice.view.accounting.SelectReportFormA("",this);
      if (doc!=null) {
         desktop.add(doc,DOCLAYER);
         // A vetoed selection is ignored, and the form stays added and visible at (100,100).
         try {
           doc.setVisible(true);
           doc.setLocation(100,100);
           doc.setSelected(true);
         } catch (java.beans.PropertyVetoException e) {
         }
      }
    }
    
	  void printAuditList() {
			if(auditList==null){
		    	createAuditList();
		    }
			String titleS=PropNames.getS("bt_transactions_log_summary");
			// The printed rows come from the model behind the list's sorter, so they are whatever
			// the last audit query loaded.
			AuditTableModel model=(AuditTableModel)auditList.sorter.getTheTableModel();
			printListRCap("auditLogReport",titleS, model);
	  }
	
    void exportAuditListToCSVPressed(){
		exportPressed("SystemAudit", Utils.outcomingMYOBDir);
    }

	  void refreshAuditList() {
		  // createAuditList does nothing while auditing is off, and the toolbar button that calls
		  // this method is hidden in that case.
		  createAuditList();
			if(!auditList.isVisible()) {
				auditList.setVisible(true);
			}
			
			try{
				auditList.setSelected(true);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// Re-runs the query with the date range currently set in the audit list's own date
			// fields.
			auditList.selectTransactions();
	}
	  
		/**
		 * Opens a new journal window for the selected archive date and returns true. When the
		 * search combo holds no dates, it shows a message and returns false instead.
		 */
		boolean createJournals() {
			
			  // A visible journal window is disposed first, so repeated calls do not stack visible
			  // windows from this pane; a hidden one is simply replaced.
			  if(transactionsList!=null && transactionsList.isVisible()){
				  transactionsList.dispose();
			 }
			 
				
			 if(ArchiveAccountInfoPSearch.searchField_3a.getItemCount()==0){
				String message=PropNames.getS("bt_no_data_to_process");
				AOptionPane.showMessageDialog(message);
				return false;
			} 
			 // The combo item is parsed with Utils.simpleDateFormat; a string in any other format
			 // leaves date null, and the window is still built with null.
			 String dateS=ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem().toString();
			 Date date=null;
			 try{
				  date=Utils.simpleDateFormat.parse(dateS);
			 }catch(Exception e){}
			 
			 transactionsList=new TransactionsListArchive(caption,desktop,date);
			 desktop.add(transactionsList,DOCLAYER);
			 try{
				 transactionsList.setVisible(true);
				 // The window fills the whole desktop from its top-left corner.
				 transactionsList.setSize(desktop.getWidth(), desktop.getHeight());
				 transactionsList.setLocation(0, 0);
				 transactionsList.setSelected(true);
			 }catch(PropertyVetoException e){
				 e.printStackTrace();
			 }
			 
		return true;
	}
	  
	/**
	 * createJournals builds a new window on every call, so this reopens the journals for the
	 * current date, then selects the window and loads its transactions.
	 */
	void refreshJournals() {
			if(!createJournals()){
				return;
			}
			if(!transactionsList.isVisible()) {
				desktop.add(transactionsList,DOCLAYER);
				transactionsList.setVisible(true);
			}
			
			try{
				transactionsList.setSelected(true);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
	   transactionsList.selectTransactions();
	}

    protected void exportJournalsToCSVPressed(){
		// The file chooser runs first. A journal window is built only when none is held yet, and
		// an existing one is exported as it stands, without re-reading the selected date.
		String pth=Utils.choseFile(this,null,"txt,csv","",false);
		if(transactionsList==null){
			if(!createJournals()){
				return;
			}
		}
		transactionsList.exportToCSV(pth);
    }
    
    void printTransactions() {
    	if(transactionsList==null){
			if(!createJournals()){
				return;
			}
		}
		String titleS=PropNames.getS("bt_transactions_summary");
		TransactionsTableModel model=(TransactionsTableModel)transactionsList.sorter.getTheTableModel();
		model.postProcessDtaList();
		printListRCap("transactionListReportA",titleS, model);
  }

	@Override
	public void openTheList() {
		docList.refreshTheList("");
	}

@Override
protected void printList() {
	 // Prints the archived account list from the model behind its sorter, under a fixed English
	 // title.
	 printListR("accountListReport","Accounts Archive: Summary", (ArchiveAccountInfoTableModel)docList.sorter.getTableModel());
}  
}
