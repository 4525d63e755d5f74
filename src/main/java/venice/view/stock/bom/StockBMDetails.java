/*
 * Shows and edits one stock kit record from the StockKit table in a tabbed details window, and
 * once the kit has an ID it adds a tab of the kit's products and a tab of consolidated inventory.
 * The constructors run init, which builds the field panel and loads the record into dtaHStockBM,
 * and then initA, which copies that data into the field widgets and adds the tabs. A kit without a
 * recordId gets a save button in place of report and delete. Saving fixes recordId, so addTabs can
 * then build the product and inventory tabs. The inventory tab's buttons read its table model's
 * data and turn the rows into inventory disposals, a work order or purchase orders.
 */
package venice.view.stock.bom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.report.ProcessReport;
import venice.report.ReportUtils;
import venice.report.ReportViewer;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.InventoryUtils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.order.OrderTableModel;

/**
 * Details window for one kit. recordId, tabs, theParent, desktop and sorterRV are inherited and
 * shared by every method here.
 */
class StockBMDetails extends TheDetails
{
   
   protected Vector feildLVStockBM = new Vector();
   //fields
   protected Hashtable feildLHStockBM,dtaHStockBM;
     
   //Information related to the stock kit
   static String []stockBMCStr={"ID","Description","Location","Quantity",null};          // Titles
   static String []stockBMAStr={"StockKit_ID","Description","Location","Quantity",null};    //DB Table Attribute Name
   static String []stockBMTypeInt={"0","0","0","5",null};                        //Type of data propietary
   static String []stockBMDfStr={"","","HIDDEN","",null};                              //Default Value 
   static String []stockBMSlStr={"","","","",null};                          //List of DB Table to select
   /**
    * Built once from the captions, column names and types; fillTheDataS uses it to match loaded
    * values to widgets.
    */
   static Hashtable stockBMNameVal= ConfigureAttr.getAttrData(stockBMCStr,stockBMAStr,stockBMTypeInt);

   JButton ok;
   JPanel stockBM;
 
   /**
    * Products tab. It stays null until addTabs runs with a non-empty recordId, and reportPressed
    * and dispose both read it.
    */
   BOMProdGroupDetailsP stockBMList;
   RefresableList inventoryL;
   
   /**
    * Replaced on every getInventoryTableModel call, so it holds the most recently built inventory
    * model, which is the one the column setup form edits.
    */
   ConsolidatesStockTableModel consolidatesStockTableModel;
   /**
    * Both constructors run init before initA, because initA fills the widgets from the data that
    * init loads.
    */
   public StockBMDetails (JFrame f, Object parent)
   {
      super("Stock Kit",parent,true);
      init();
      initA();
   }
	
   /**
    * Opens an existing kit; init downloads its StockKit row by this recordId.
    */
   public StockBMDetails (JFrame f, Object parent, String recordId)
   {
      super ("Stock Kit",parent,recordId);
      init();
      initA();
   }

   //Button panel with the report, delete and save commands
   
	@SuppressWarnings("serial")
	protected JPanel theButtonPanel ()
   {
	   // Builds the report and delete buttons. For a record without a recordId both are hidden and
	   // a save button is added in their place.
	   captionL=new JLabel();
      JPanel buttonPanel = new JPanel();
      buttonPanel.setBackground(new Color(30,30,50));  
      buttonPanel.setMinimumSize(new Dimension(500, 30));
      buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      report = new JButton();
      Utils.specifyButtonScaled(this, report, 27,27,
      		"ic_report.png",
    		"ci.gif",
    		"ci.gif",
    		5);
      report.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){reportPressed();}});
      buttonPanel.add(report);     
      delete = new JButton();
      Utils.specifyButtonScaled(this, delete, 27,27,
      		"ic_trash.png",
    		"ci.gif",
    		"ci.gif",
    		5);
      delete.setToolTipText(PropNames.getS("bt_delete"));
      delete.addActionListener
      (new ActionListener(){public void actionPerformed(ActionEvent e){deletePressed();}});
      buttonPanel.add(delete, null);      	 
      if (recordId == null)
      {
          report.setVisible(false);
          delete.setVisible(false);
          
          ok = new JButton();
          Utils.specifyButtonScaled(this, ok, 27,27,
        		  "ic_save.png",
        		  "ci.gif",
        		  "ci.gif",
        		  5);      		
          // The order in the handler matters: savePPressed assigns recordId, and addTabs checks
          // recordId before it creates the tabs; the save button then hides itself and report
          // becomes visible.
          ok.addActionListener(
             new ActionListener()
             {public void actionPerformed(ActionEvent e){savePPressed("Product");addTabs();ok.setVisible(false);report.setVisible(true);}});
          buttonPanel.add(ok);  
      }        
      return buttonPanel;
   }
   /**
    * Creates the inventory list panel with its button pad and loads it. getInventoryTableModel is
    * called twice, so consolidatesStockTableModel ends up as the second model built.
    */
   void setStockList()
   {	 
         inventoryL=setupListPanelS(inventoryL,getInventoryTableModel(),createInventoryButtonPad());     
         inventoryL.setSize(this.getWidth()-10,40);
         inventoryL.setBackground(new Color(204,204,255));
         inventoryL.refreshTheList(getInventoryTableModel(), 0);
    	
   }
   
   /**
    * Builds a fresh consolidated inventory model for this kit's recordId and keeps it in
    * consolidatesStockTableModel for tableSetup.
    */
   @SuppressWarnings("unchecked")

TheTableModel getInventoryTableModel(){
	   consolidatesStockTableModel = new ConsolidatesStockTableModel(recordId);
	    	
		return (TheTableModel)consolidatesStockTableModel;
	}
/**
 * Button pad for the inventory tab. When theParent is not a TheList, the panel is returned with no
 * buttons.
 */
@SuppressWarnings("serial")
	JPanel createInventoryButtonPad()
   {
	   JPanel panel= new JPanel(new FlowLayout(FlowLayout.LEFT));
	   panel.setBackground(new Color(30,30,50));
	   if(theParent instanceof TheList){
		   JButton refreshButton = new JButton();
		   Utils.specifyButtonScaled(this, refreshButton, 27,27,
		           "ic_refresh.png",
		     		"ci.gif",
		     		"ci.gif",
		     		8);		    
		      refreshButton.addActionListener
		      (
		         new ActionListener()
		         {
		         	public void actionPerformed (ActionEvent e)
		         	{
		         		// Refresh swaps in a newly built model for the same recordId.
		         		inventoryL.refreshTheList(getInventoryTableModel(), 0);
		         	}
		         }
		      );
		      refreshButton.setToolTipText("Refresh the list");
		      JButton printButton = new JButton();
		      Utils.specifyButtonScaled(this, printButton, 27,27,
		    		  "ic_print.png",
		        		"ci.gif",
		        		"ci.gif",
		        		8);			    
		      printButton.addActionListener
		      (
		         new ActionListener()
		         {
		         	public void actionPerformed (ActionEvent e)
		         	{
		         		// Printing also works from a newly built model, under the bt_abr_sale
		         		// caption.
		         		TheTableModel theTableModelA = getInventoryTableModel();
		         		printReportRList(inventoryL,theTableModelA, PropNames.getS("bt_abr_sale"),"parameter" );
		         	}
		         }
		      );
		      printButton.setToolTipText("Print selected");
		      JButton logo = new JButton();
		      Utils.specifyButtonScaled(this, logo, 27,27,
		    		  "ic_setup.png",
		        		"ci.gif",
		        		"ci.gif",
		        		8);		    		     
		      logo.addActionListener
		      (
		         new ActionListener()
		         {
		         	public void actionPerformed (ActionEvent arg0)
		         	{
		         		// Opens the column chooser against the latest model, under the table name
		         		// "CatProduct".
		         		tableSetup(consolidatesStockTableModel, "CatProduct", inventoryL);
		         	}
		         }
		      );
		      panel.add(refreshButton);
		      panel.add(logo);
		      panel.add(printButton);
		      // The next three buttons act on the inventory table's data. Disposal takes rows
		      // whose total covers the quantity, purchase orders take rows short of it, and the
		      // work order takes every row.
		      String buttonNameS = PropNames.getS("bt_dispose_inventory");
	    	   JButton newPayment = new JButton(buttonNameS);
	    	   newPayment.setBackground(new Color(50,50,50));
	    	   newPayment.setForeground(Color.WHITE);
	    	   newPayment.addActionListener
	  	         (
	  	             new ActionListener()
	  	             {
	  	               public void actionPerformed (ActionEvent e)
	  	               {
	  	            	   disposeInventory();
	  	               }
	  	           }
	  	          );
	       panel.add(newPayment);
	       buttonNameS = PropNames.getS("bt_create_work_order");
     	   JButton createWorkOrderButton = new JButton(buttonNameS);
     	   createWorkOrderButton.setBackground(new Color(50,50,50));
     	   createWorkOrderButton.setForeground(Color.WHITE);
     	   createWorkOrderButton.addActionListener
    	         (
    	             new ActionListener()
    	             {
    	               public void actionPerformed (ActionEvent e)
    	               {
    	            	   createWorkOrder();
    	               }
    	             }
    	          );
          panel.add(createWorkOrderButton);
          buttonNameS = PropNames.getS("bt_create_purchase_oders");
    	   JButton createPurchaseOrdersButton = new JButton(buttonNameS);
    	   createPurchaseOrdersButton.setBackground(new Color(50,50,50));
    	   createPurchaseOrdersButton.setForeground(Color.WHITE);
    	   createPurchaseOrdersButton.addActionListener
    	         (
    	             new ActionListener()
    	             {
    	               public void actionPerformed (ActionEvent e)
    	               {
    	            	   createPurchaseOrders();
    	               }
    	             }
    	          );
          panel.add(createPurchaseOrdersButton);
	   }
	   
	   return panel;
   }
   /**
    * Disposes each row's Quantity when Quantity_Total covers it: Quantity 3 with total 10 disposes
    * 3, while Quantity 5 with total 2 is skipped. The rows come from getSelectedTableModel on the
    * inventory list's sorter.
    */
   void disposeInventory () 
   {
	   TableSorter sorter =
       sorterRV.get(inventoryL);
       TheTableModel theTableModel =
       TheTableModel.getSelectedTableModel(sorter);
      
       Hashtable<String,Vector<String>>  dtaList = theTableModel.getDtaList();
       
       // The three columns are parallel vectors, read at the same row index i.
       Vector<String> recordId =dtaList.get("Product_Number");
       Vector<String> quantity = dtaList.get("Quantity");
       Vector<String> quantityT =dtaList.get("Quantity_Total");
       
       String recordIdS = null;
       String quantityS = null;
       String quantityTS = null;
       double quantityD = 0;
       double quantityTD = 0;
       Vector <String> recordIds = new Vector<String>();
       Vector <String> quantities = new Vector<String>();
       for(int i =0; i<recordId.size(); i++){
    	   recordIdS = recordId.get(i);
    	   quantityS = quantity.get(i);
    	   quantityTS = quantityT.get(i);
    	   quantityD = NumberUtils.stringToMoney(quantityS);		
    	   quantityTD = NumberUtils.stringToMoney(quantityTS);
    	   if(quantityTD < quantityD){
    		   continue;
    	   }
    	   // The parsed amount is reformatted so the disposal receives the number in showMoney
    	   // form.
    	   quantityS = NumberUtils.showMoney(quantityD);
    	   recordIds.add(recordIdS);
    	   quantities.add(quantityS);
       }
       // Each disposal is booked against this fixed debit account string, with the current date
       // and the localized bt_dispose_inventory text.
       String debitAccount = "6-7900";
       for(int i = 0; i<recordIds.size(); i++){
    	   String recordIdVS = recordIds.get(i);
    	   String quantityChange = quantities.get(i);
  	     
  	    	   InventoryUtils.diposeInventory(recordIdVS,
  	    			   quantityChange,PropNames.getS("bt_dispose_inventory"),new Date(),debitAccount, "");
         }
   }
   
   /**
    * Puts every row into one work order with its full Quantity, whatever the stock total; rows A×2
    * and B×5 become a two-line order. Nothing is created when the table has no rows.
    */
   void createWorkOrder()
   {
	   TableSorter sorter =
		   sorterRV.get(inventoryL);
		   TheTableModel theTableModel =
		   TheTableModel.getSelectedTableModel(sorter);
		   Hashtable<String,Vector<String>> dtaList = theTableModel.getDtaList();
		   Vector<String> recordId =dtaList.get("Product_Number");
	       Vector<String> quantity = dtaList.get("Quantity");
	       Vector<String> quantityT =dtaList.get("Quantity_Total");
	       
	       String recordIdS = null;
	       String quantityS = null;
	       String quantityTS = null;
	       double quantityD = 0;
	       double quantityTD = 0;
	       Vector <String> recordIds = new Vector<String>();
	       Vector <String> quantities = new Vector<String>();
	       for(int i =0; i<recordId.size(); i++){
	    	   recordIdS = recordId.get(i);
	    	   quantityS = quantity.get(i);
	    	   quantityTS = quantityT.get(i);
	    	   quantityD = NumberUtils.stringToMoney(quantityS);		
	    	   quantityTD = NumberUtils.stringToMoney(quantityTS);
	    	   quantityS = NumberUtils.showMoney(quantityD);
	    	   recordIds.add(recordIdS);
	    	   quantities.add(quantityS);
	       }
	       // lines maps Product_ID and Quantity to parallel vectors, and that map is what
	       // createWorkOrder receives.
	       if(recordIds.size()>0){
			  Hashtable lines = new Hashtable();
			  lines.put("Product_ID",recordIds);
			  lines.put("Quantity",quantities);
			  OrderTableModel.createWorkOrder(lines);
	     }
   }
   
   /**
    * Orders only the shortfall of rows whose total is below the needed quantity. Quantity 10 with
    * total 4 orders 6, while a total of 10 or more skips the row.
    */
   void createPurchaseOrders()
   {
	   TableSorter sorter =
		   sorterRV.get(inventoryL);
		   TheTableModel theTableModel =
		   TheTableModel.getSelectedTableModel(sorter);
		   Hashtable<String,Vector<String>> dtaList = theTableModel.getDtaList();
		   Vector<String> recordId =dtaList.get("Product_Number");
	       Vector<String> quantity = dtaList.get("Quantity");
	       Vector<String> quantityT =dtaList.get("Quantity_Total");
	       String recordIdS = null;
	       String quantityS = null;
	       String quantityTS = null;
	       double quantityD = 0;
	       double quantityTD = 0;
	       Vector <String> recordIds = new Vector<String>();
	       Vector <String> quantities = new Vector<String>();
	       for(int i =0; i<recordId.size(); i++){
	    	   recordIdS = recordId.get(i);
	    	   quantityS = quantity.get(i);
	    	   quantityTS = quantityT.get(i);
	    	   quantityD = NumberUtils.stringToMoney(quantityS);		
	    	   quantityTD = NumberUtils.stringToMoney(quantityTS);
	    	   if(quantityTD >= quantityD){
	    		   continue;
	    	   }
	    	   quantityD = quantityD - quantityTD;
	    	   quantityS = NumberUtils.showMoney(quantityD);
	    	   recordIds.add(recordIdS);
	    	   quantities.add(quantityS);
	       }
	       if(recordIds.size()>0){
			  Hashtable lines = new Hashtable();
			  lines.put("Product_ID",recordIds);
			  lines.put("Quantity",quantities);
			  OrderTableModel.createPurchaseOrder(lines);
	     }
   }
   
   /**
    * Opens a MapTableAttrsForm on the desktop's tool layer to choose the inventory table's
    * columns. Product_Number, Product_Name and Quantity are passed as omitted fields, and the
    * eight upper-cased names are passed both as default fields and as setup fields.
    */
   protected void tableSetup(TheTableModel theTableModel, final String tableName, RefresableList list)
   {
   	String[] omitedFieldsS = new String[]{"Product_Number","Product_Name","Quantity"};
      Vector omitedFields = new Vector<String>();
      if (omitedFieldsS != null)
      {
         for (String entry : omitedFieldsS)
         {
            omitedFields.add(entry);
         }
      }

      String[] defaultFieldsA = new String[]{"Quantity_Total","Item_Type", "Product_ID",
      		"Product_Description", "Category", "Manufacturer_Code", 
      		"Bar_Code","UOM"};

      Vector<String> defaultFields = new Vector<String>();
      Vector<String> setupFieldsV = new Vector<String>();
      
      for (String entry : defaultFieldsA)
      {
       // Upper-cased copies: "Quantity_Total" becomes "QUANTITY_TOTAL".
       entry = entry.toUpperCase();
       defaultFields.add(entry);
      }
      
      for (String entry : defaultFieldsA)
      {
      	entry = entry.toUpperCase();
         setupFieldsV.add(entry);
      }

      Hashtable<String, String> map = new Hashtable<String, String>();
      
      // Only UOM gets a mapping, and it maps to itself.
      map.put("UOM", "UOM");
      
      
      MapTableAttrsForm form = 
         new MapTableAttrsForm(this, tableName, setupFieldsV, omitedFields, defaultFields, map)
      {
      	// Custom form body: a scrollable LabeledPairLayout list of field choices, above a bar
      	// holding one button.
      	@Override
      	protected JPanel createPanel()
         {
            JPanel jPanel1 = new JPanel();
            JPanel jPanel1a = new JPanel();
            JPanel jPanel2 = new JPanel();
            
         
            JPanel jPanelMain = new JPanel ();
            jPanelMain.setBorder(new EmptyBorder(new Insets(10,10,10,10)));
            JLabel captionLabel = new JLabel();
            captionLabel.setForeground(new Color(254,254,100));
            jPanel1.setLayout(new BorderLayout());
            jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
          
            jPanel1a.setLayout(new LabeledPairLayout());
            setupSelectPanel(jPanel1a, inV);
            jPanel1.add(jPanel1a,BorderLayout.CENTER);
            
            
            jPanel2.setBackground(new Color(50,50,50));
            JButton jButtonClose = new JButton();
            Utils.specifyButtonScaled(this, jButtonClose, 27,27,
            		"ic_refresh.png",
            		"ci.gif",
            		"ci.gif",
            		8);	    	     	    	    
            // Pressing the button passes getSelectedFields to resetTableAttrs for the captured
            // model and list, and then disposes the form.
            jButtonClose.addActionListener
            (
                new ActionListener()
                {
                	@SuppressWarnings("synthetic-access")
						public void actionPerformed (ActionEvent e)
                	{
               	  Vector<String> attrs = getSelectedFields();

               	  StockBMDetails.this.resetTableAttrs(attrs, tableName,theTableModel,list);
                  dispose();
                	}
                }
            );
            jPanel2.add(jButtonClose, null);
                    
            jPanelMain.setLayout(new BorderLayout());
            JScrollPane scrollpane = new JScrollPane(jPanel1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            jPanelMain.add(scrollpane, BorderLayout.CENTER);
            
            jPanelMain.add(jPanel2, BorderLayout.SOUTH);
            
            setMainColor(jPanel1,jPanel1a,jPanelMain);
            return jPanelMain;
         }
      };
      
      desktop.add(form,MainPane.TOOLLAYER);
      form.setVisible(true);
   }

  /**
   * Copies the chosen attribute names into a String array and stores it in the static
   * ConsolidatesStockTableModel.cNames, so the change is held on the class rather than on one
   * model. It then refreshes the given list with the given model; an empty selection yields an
   * empty array.
   */
  public void resetTableAttrs(Vector<String> attrs, String tablename, TheTableModel tableModel, RefresableList list)
  {

  	String []cNames=ConsolidatesStockTableModel.cNames;

  	Vector<String>vals = new Vector<String>();
  	
  	for (String entry:attrs)
  	{
  		vals.add(entry);
  	}
  	
  	String valsS[] = new String[]{};
  	valsS = vals.toArray(valsS);
  	
  	ConsolidatesStockTableModel.cNames=valsS;

    list.refreshTheList(tableModel);
    
  }
   
   
   
   //Download the data
   protected void downloadTheData(String recordId)
   {
   	// Loads data only for a non-empty recordId, reading the StockKit row whose StockKit_ID matches
   	// it into dtaHStockBM.
   	if(recordId!=null && recordId.length()>0)
      {downloadUniqueRecord("StockKit_ID",recordId,"StockKit",dtaHStockBM);}
   }
    
   //Initialize Variables
   protected void init()
   {
      // The maps are sized from the field arrays. setupAPanel fills feildLHStockBM with the
      // widgets it builds, and initDataSet seeds dtaHStockBM with the attribute names before
      // downloadTheData stores values into it.
      feildLHStockBM=new Hashtable(stockBMCStr.length);
      dtaHStockBM=new Hashtable(stockBMAStr.length);
      stockBM=setupAPanel(
                              stockBMCStr,
                              stockBMTypeInt,
                              feildLHStockBM,stockBMSlStr,
                              stockBMDfStr,"StockKit",false);
      
      Utils.initDataSet(stockBMAStr,dtaHStockBM);
      
      downloadTheData(recordId);
      
   }
	
   protected void initA ()
	   {
	      // Copies the loaded values into the widgets before any tab is added.
	      fillTheDataS(feildLHStockBM,dtaHStockBM,stockBMNameVal);
   
	   	String titleGroupS=PropNames.getS("bt_bom")  ;  
      ((JTabbedPane)tabs).addTab( (titleGroupS),null,stockBM); 
      
      
      addTabs();

   }

    
   /**
    * Adds the products tab and the consolidated inventory tab only when recordId is non-empty. It
    * is called from initA and again from the save handler after the first save.
    */
   protected void addTabs()
   {
	   String 	  titleS=PropNames.getS("bt_products");
	   String 	  titleInvS=PropNames.getS("bt_consolidated_inventory_list");
	  
      if(recordId!=null && recordId.length()>0 )
           {
    	  stockBMList= new BOMProdGroupDetailsP(recordId,this);
    	  ((JTabbedPane)tabs).addTab(          
                   (titleS),null,stockBMList);
             setStockList();
             ((JTabbedPane)tabs).addTab(titleInvS ,null,inventoryL);
           }
   }

   
   /**
    * Removes the kit row and every StockItemKit row with this StockKit_ID, and refreshes the
    * parent when it is a TheList. It closes through super.dispose, which bypasses the override
    * below that closes the product tab's list forms.
    */
   protected void deletePressed()
   {
   	ConfigureAttr.deleteFromDB("StockKit","StockKit_ID",recordId);
   	ConfigureAttr.deleteFromDB("StockItemKit","StockKit_ID",recordId);
      if(theParent!=null && theParent instanceof TheList)
      {
         ((TheList)theParent).refreshTheList();
      }
      super.dispose();
   }
   
  
   /**
    * When there is no recordId yet, the ID field's text is used, and if that is empty a "BM-" ID
    * is generated from NumberUtils.generateRecordId(5). The StockKit fields are then written for
    * that ID and the list is refreshed.
    */
   public void savePPressed(String type)
   {
	   if(recordId==null)
		  	 {
			   recordId= ((JTextField)( feildLHStockBM.get("ID"))).getText();
			   if (recordId == null || recordId.length()==0)
			   {
		   		
		   		recordId = "BM-"+NumberUtils.generateRecordId(5); 
			   }
		   }    
       
	     // The ID is quoted so that an apostrophe inside it stays part of the SQL literal.
	     String sqlWhere = " WHERE StockKit_ID='" + quoteSqlLiteral(recordId) + "' ";

       
       ConfigureAttr.writeTextFToDB("StockKit",stockBMAStr, stockBMCStr,feildLHStockBM,sqlWhere,recordId,true,false);
       refreshList();
   }

   /**
    * Doubles each single quote, so a'b becomes a''b; null is returned as null.
    */
   private static String quoteSqlLiteral(String value)
   {
       return value == null ? null : value.replace("'", "''");
   }
    
   //Close the kit's list forms along with this window
   public void dispose ()
   {
       // Closes the product tab's two list forms when they exist, and then the window itself.
       if(stockBMList!=null)
       {
    	   if(stockBMList.sListForm!=null)
    	   {
          stockBMList.sListForm.dispose();
    	   }
    	   if (stockBMList.sKListForm!=null)
    	   {
    		   stockBMList.sKListForm.dispose();
    	   }
       }
       super.dispose();
   }
	
   /**
    * The head area holds only the titled bottom margin, placed at its south edge.
    */
   protected JPanel theHeadPanel ()
   {
      JPanel thePanel = new JPanel(new BorderLayout());
      JPanel bottomMargin = setBottomMargin();
      thePanel.add(bottomMargin,BorderLayout.SOUTH);
      
      return thePanel;
   }

   //Bottom Margin
   protected JPanel setBottomMargin()
   {
      JPanel bottomMargin = new JPanel(new BorderLayout());
      bottomMargin.setBorder(BorderFactory.createEtchedBorder());
      bottomMargin.setForeground(Color.white);
      String titleS=PropNames.getS("bt_bom");
      JLabel titleLabel=new JLabel("      "+titleS+"  ");
      titleLabel.setPreferredSize(new Dimension(300, 27));
      bottomMargin.add(titleLabel, BorderLayout.CENTER);
           	     	    	    
      return bottomMargin;
   }

	/**
	 * Reports the products tab's catalogue table, so stockBMList must already exist. The title is
	 * the bt_bom text, plus ": " and the Description when one was loaded. The steps run in order:
	 * write the list report file, name it listReport, compile, fill with ReportTitle and an empty
	 * Paramter1, and view listReport.jrprint. An exception is printed and the remaining steps are
	 * skipped.
	 */
	@SuppressWarnings("synthetic-access")
	public void reportPressed()
   {
		String titleS=PropNames.getS("bt_bom");
		String description = (String)dtaHStockBM.get("Description");
		if(description!=null&&description.length()>0)
		{
			titleS=titleS+": "+description;
		}
		
		String name="listReport";
		TheTableModel tableModel = stockBMList.catalogueTableModel;
		
		ReportUtils.createListReportFile(tableModel,  null);

		ProcessReport.setReportFileName(name);
		
		try
		{
			String jReportName = Utils.reportPath+name+".jasper";
			
			new File(jReportName);
			
				ProcessReport.compile();
			
			Map parameters = new HashMap();
			
			parameters.put("ReportTitle", titleS);
			parameters.put("Paramter1", "");
			
			ProcessReport.fillReport(parameters, tableModel);
			
			String reportName = Utils.reportPath+name+".jrprint";
			
			ReportViewer.viewReport(reportName, false, false);
		}

		catch(Exception ex)
		{
			ex.printStackTrace();
		}
   }

}
