/*
 * Manages the component lines of one bill of materials (the StockItemKit rows whose StockKit_ID
 * equals recordId) as a pane with three views that replace one another: a sortable list, a details
 * form and a new-entry form. Picking a row in the list either opens a nested bill of materials in
 * the parent details window or loads that row into the details form. The toolbar saves, deletes,
 * goes back, or opens an inventory or kit search frame. A pick in either search frame comes back
 * through runChildCommand and fills the new-entry form, which savePPressed then writes to
 * StockItemKit before the list is rebuilt.
 */
package venice.view.stock.bom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.mainFrame;
import venice.view.stock.StockListSearch;

public class BOMProdGroupDetailsP extends TheDetailsPane{
  
 	protected Vector feildLVProductEntry = new Vector();
 	/**
 	 * Maps each caption in productEntryCStr to its input component on the new-entry form
 	 * ("ProductEntry"); savePPressed casts "Quantity" and "Product Number" to JTextField and
 	 * "Item_Type" to JComboBox.
 	 */
 	protected Hashtable feildLHProductEntry;
 	/**
 	 * Same caption-to-component map, but for the details form ("Entry") that shows an existing kit
 	 * line.
 	 */
 	protected Hashtable feildLHProductEntryDetails;
 	/**
 	 * Values for both forms, keyed by the attribute names in productEntryAStr; seeded in init and
 	 * overwritten by the query in displayDetails.
 	 */
 	protected Hashtable dtaHProductEntry;
  
 	/**
 	 * Search frames are created on first use and kept, so later clicks reuse the same frame on the
 	 * desktop.
 	 */
 	public StockListSearch sListForm=null;
 	public StockKListSearch sKListForm=null;
 	/**
 	 * Record picked in a search frame, rebuilt on every pick in runChildCommand.
 	 */
 	Hashtable dtaHProduct;
 	
 	TheListPane theEntryPanel=null;
 	
 	JPanel productEntry;
 	JPanel catalogueProdGroupDetailsP;
 	/**
 	 * Product number read by the last save; an empty value makes savePPressed skip the database
 	 * write.
 	 */
 	String productId = new String();
 	JPanel productEntryL;
 	
 	JPanel noteListButtonPanel = null;
 	JPanel noteDetailButtonPanel = null;
 	
 	static String[] productEntryCStr =     {"Product Number", "Product Name", "Quantity", "Item_Type", null };
 	static String[] productEntryTypeInt =  {"0", "0", "1","6", null  };
 	static String[] productEntryAStr = ConfigureAttr.substituteInArray(productEntryCStr, " ", "_");
 	static String[] productEntryDfStr=  {"", "", "", "Inventory item", null  };
 	/**
 	 * Choices for the Item_Type combo, joined by '#'; "Bill of Materials" is the value the list
 	 * handler checks to open a nested kit.
 	 */
 	static String[] productEntrySlStr=  {"",  "",  "",  "Inventory item#Bill of Materials", null  };
 	static Hashtable productEntryNameVal = ConfigureAttr.getAttrData(productEntryCStr, productEntryAStr,productEntryTypeInt );
 	
	 protected String dbName = Utils.dbName;
	
	TableSorter noteSorter = null;
  public StockKitItemTableModel catalogueTableModel;
  
 	public BOMProdGroupDetailsP(String recordId, Object parent){
   
      super(recordId, parent);
 	   theParent=parent;
 	   init();
 	       String sql = "SELECT p.Product_Number, p.Product_Name, k.Quantity, k.Item_Type  "+
		"FROM CatProduct p, StockItemKit k WHERE  "+
		"k.StockKit_ID='"+recordId+"' AND "+
 		" p.Product_Number=k.Product_ID ";
	
	catalogueTableModel = new StockKitItemTableModel(recordId, true);
    theEntryPanel = new TheListPane(catalogueTableModel){
      protected void runChildCommand(String in, String name) {
    		System.out.println(in);
    		// A row arrives as '#'-joined columns, e.g. "P100#Bolt#4#Inventory item" gives entryId
    		// "P100" and type "Inventory item", so the details form is shown; a string with fewer
    		// than four parts throws here.
    		String[] id = in.split("#");
    		// entryId on the list pane is the selection that L3PPressed deletes and displayDetails
    		// loads.
    		entryId = id[0];
    		String entryName = id[1];
   	    	String entryQ = id[2];
    		String entryType = id[3];
    	    // A line that is itself a bill of materials opens as a separate StockBMDetails in the
    	    // parent window rather than in this pane's details form.
    	    if (entryType.equalsIgnoreCase("Bill of Materials")) {
   	    		TheDetails details =  (TheDetails)BOMProdGroupDetailsP.this.theParent;
   	    		JDesktopPane desktop = details.desktop;
 	    	    TheDetails doc = new StockBMDetails(null, parent, entryId); 
 	    	    details.displayDetails(doc); 
     		}
    		else {  
    			BOMProdGroupDetailsP.this.displayDetails("Entry");    	
     		}
    	};};
    theEntryPanel.keyValuePos = -1;
 		
 	    productEntryL = setupListEmbedPanel(theEntryPanel, 
 	    		catalogueProdGroupDetailsP, productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
 	    theEntryPanel.setVisible(true);
 	  
 	    noteListButtonPanel.setVisible(true);
 	    
 	    // Both forms start from the same seeded values, so the new-entry form and the details form
 	    // begin empty apart from defaults.
 	    fillTheDataS(feildLHProductEntry,dtaHProductEntry, productEntryNameVal );
 	    fillTheDataS(feildLHProductEntryDetails,dtaHProductEntry, productEntryNameVal );
 	    add(productEntryL,BorderLayout.CENTER);
 	}
 	
   
    protected TheList initListFrame(String selection, JFieldBtPanelI parentA){ 
    	String query = "SELECT * FROM " + selection;
 
    	TheList list = null;
    
     if (list != null ){
    	((StockBMDetails)theParent).desktop.add(list,MainPane.DOCLAYER);
        }
    	return list;
     }
      
   protected void init(){
     	feildLHProductEntry =  new Hashtable(productEntryCStr.length);
     	dtaHProductEntry = new Hashtable(productEntryAStr.length);
     	feildLHProductEntryDetails =  new Hashtable(productEntryCStr.length);

     	// The new-entry form uses panel name "ProductEntry"; savePPressed uses that name to pick
     	// feildLHProductEntry.
     	productEntry = setupLPanel(productEntryCStr, productEntryTypeInt,
     			feildLHProductEntry, productEntrySlStr, productEntryDfStr, "ProductEntry", 0);
     	
//   		Catalogue Product Details
     	catalogueProdGroupDetailsP = setupAPanel(productEntryCStr, productEntryTypeInt, feildLHProductEntryDetails, 
	 	          productEntrySlStr, productEntryDfStr, "Entry", true);
		
        // Built once here; the view methods toggle its visibility so list buttons show only with
        // the list.
        noteListButtonPanel = theListButtonPanel("Entry");
        Utils.initDataSet(productEntryAStr, dtaHProductEntry);
     }
    
   protected void savePPressed(String panelName)  
      {
        String quantity = new String();
        String itemType = "";
 	       
      // The panel name chooses which form to read; any other name leaves quantity and productId
      // empty, so nothing is written.
      if(panelName.equals("ProductEntry")){
       quantity=((JTextField)feildLHProductEntry.get("Quantity")).getText();
       productId = ((JTextField)feildLHProductEntry.get("Product Number")).getText();
       itemType=(String) ((JComboBox) feildLHProductEntry.get("Item_Type")).getSelectedItem();
       }
     else if(panelName.equals("Entry")) {
             quantity=((JTextField)feildLHProductEntryDetails.get("Quantity")).getText();
       	 	productId = ((JTextField)feildLHProductEntryDetails.get("Product Number")).getText();
       	 	itemType =(String) ((JComboBox) feildLHProductEntryDetails.get("Item_Type")).getSelectedItem();
     }
   
   	if (productId!=null && productId.length()>0){
   	  // Single quotes are doubled before concatenation, e.g. product "O'B" becomes 'O''B' in the
   	  // WHERE clause.
   	  String sqlWhere=" WHERE Product_ID='"+productId.replace("'", "''")+"' AND "+
 	   "StockKit_ID='"+recordId.replace("'", "''")+"'";
   	  String[] attrStr = new String[]{"Product_ID", "StockKit_ID", "Quantity", "Item_Type" };
 	  
 	   // An empty quantity is saved as "1" rather than blank.
 	   if (quantity==null || quantity.length()==0){
 		   quantity="1";
 	   }
 	   Hashtable dta = new Hashtable();
 	   dta.put("Product_ID", new String(productId));
 	   dta.put("StockKit_ID", new String(recordId));
 	   dta.put("Quantity", quantity);
 	   dta.put("Item_Type", itemType);

 		  ConfigureAttr.writeTextFToDB("StockItemKit", attrStr, dta, sqlWhere);
 		  refreshTheLists(panelName);
      }
	   
         
        // Runs whether or not a row was written, so Save with no product number just returns to
        // the list.
        refreshTheLists(panelName);
      	showTheList(panelName);  
   };

  /**
   * Builds the toolbar for a linked panel: save always, delete only when readWrite, print only
   * when printButton, then inventory search, kit search and a back arrow.
   */
  protected JPanel theLinkedPanelButtonPanel3(String panelName, int type ){
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground( new Color(100, 100, 100));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

     	  JButton a = new JButton();
     	  
     	  Utils.specifyButtonScaled(this, a, 27, 27, 
     	         "ic_save.png",		"ci.gif",		"ci.gif", 8);
     	         	  a.setToolTipText(PropNames.getS("bt_save"));
     	  a.addActionListener(new AListener(this, panelName));
     	  buttonPanel.add(a,null);
     if (readWrite){
     	  JButton l3 = new JButton();
     	  Utils.specifyButtonScaled(this, l3, 27, 27, 
     	         "ic_trash.png",		"ci.gif",		"ci.gif", 8);
     	 l3.setToolTipText(PropNames.getS("bt_delete"));	
     	  l3.addActionListener(new AListener(this, panelName){
         	     public void actionPerformed(ActionEvent e){
         	    	 // Delete first, then return to the list view, so the details form is not left
         	    	 // showing a removed row.
         	    	 BOMProdGroupDetailsP.this.L3PPressed(panelName);
         	    	 BOMProdGroupDetailsP.this.A1PPressed(panelName);
         	     }
         	  });
     	  buttonPanel.add(l3,null);
     }
     if (printButton){
    	  JButton l4 = new JButton();
    	  Utils.specifyButtonScaled(this, l4, 27, 27, 
    	         "ic_print.png",		"ci.gif",		"ci.gif", 5);
    	  l4.setToolTipText("Pdf");
    	  l4.addActionListener(new AListener(this, panelName){
        	     public void actionPerformed(ActionEvent e){
        	    	 BOMProdGroupDetailsP.this.A4PPressed(panelName);
        	     }
        	  });
    	  buttonPanel.add(l4,null);
     }
  	  JButton a2 = new JButton();
  	  Utils.specifyButtonScaled(this, a2, 27, 27, 
  	         "ic_magnifier.png",		"ci.gif",		"ci.gif", 5);
  	  a2.setToolTipText("Insert");
  	  a2.addActionListener(new AListener(this, panelName){
     	     public void actionPerformed(ActionEvent e){
     	    	 BOMProdGroupDetailsP.this.A2PPressed(panelName);
     	     }
     	  });
  	  buttonPanel.add(a2,null);
 	  JButton a3 = new JButton();
 	  Utils.specifyButtonScaled(this, a3, 27, 27, 
 	         "ic_folder.png",		"ci.gif",		"ci.gif", 5);
 	  a3.setToolTipText("Insert");
 	  a3.addActionListener(new AListener(this, panelName){
    	     public void actionPerformed(ActionEvent e){
    	    	 BOMProdGroupDetailsP.this.A3PPressed(panelName);
    	     }
    	  });
 	  buttonPanel.add(a3,null);

	  buttonPanel.add ((JLabel)new JLabel("    "),null );
	  
     	  JButton a1 = new JButton();
  	  Utils.specifyButton(this, a1, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
   	  a1.setToolTipText("Back");
  	  a1.addActionListener(new AListener(this, panelName){
     	     public void actionPerformed(ActionEvent e){
     	    	 BOMProdGroupDetailsP.this.A1PPressed(panelName);
     	    	// Going back also rebuilds the list so changes from the form are visible.
     	    	BOMProdGroupDetailsP.this.refreshTheLists(panelName);
     	     }
     	  });
  	  buttonPanel.add(a1,null);
      return buttonPanel;
   }
   
  protected JPanel theLinkedPanelButtonPanel(String panelName, int type ){
	  return theLinkedPanelButtonPanel3(panelName, type)	;
  }
		  
   protected void L1PPressed(String panelName) {
	     displayDetails(panelName);
       }
 
   protected void L2PPressed(String panelName){
       displayNew(panelName);
       stockSearchPressed();
   };

   protected void L3PPressed(String panelName){
  		  // Only the details panel deletes; the row is identified by the last selected entryId
  		  // plus this kit's recordId, passed as bound parameters.
  		  if (panelName.equals("Entry") )
  			 UseDB.update("DELETE FROM StockItemKit WHERE Product_ID=? AND StockKit_ID=?", theEntryPanel.entryId, recordId);
  		  refreshTheLists(panelName);
	      }
	   protected void A1PPressed(String panelName) {
	        showTheList(panelName);
	   };
	   protected void A2PPressed(String panelName) {
	        stockSearchPressed();
	   };
       protected void A3PPressed(String panelName) {
	        stockKSearchPressed();
     };

     
     protected void showTheList(String panelName) {
         // The three view methods call hideShow with the same four panels in different orders, the
         // last being the list here, the details form in displayDetails and the new-entry form in
         // displayNew.
         TheDetailsPane.hideShow(productEntryL, 
        		 catalogueProdGroupDetailsP, productEntry, theEntryPanel);
         noteListButtonPanel.setVisible(true);
     }	
 
     protected void displayDetails(String name){
       
      // With no row selected there is nothing to load, so the new-entry form is shown instead.
      if (theEntryPanel.entryId==null || theEntryPanel.entryId.length() == 0)
          displayNew(name);  
       else {
    	    TheDetailsPane.hideShow(productEntryL, 
          	theEntryPanel, productEntry, catalogueProdGroupDetailsP);  
    	    String recordId = theEntryPanel.entryId; 
    	    String sql="SELECT p.Product_Number, p.Product_Name,  k.Quantity, k.Item_Type  "+
    		"FROM CatProduct p, StockItemKit k WHERE  "+
    		"p.Product_Number='"+recordId+"' AND "+
    		"k.StockKit_ID='"+this.recordId.replace("'", "''")+"' AND "+
     		" p.Product_Number=k.Product_ID ";
    	    
    	    UseDB.getInstance(Utils.dbName);
   	    			  // Loads the single matching product/kit line into dtaHProductEntry, which
   	    			  // then refills the details form.
   	    			  UseDB.selectUnique (sql, dtaHProductEntry);
   	    			  fillTheDataS(feildLHProductEntryDetails,dtaHProductEntry, productEntryNameVal );
   	    			  noteListButtonPanel.setVisible(false);
       }
   };
   
   public void displayNew(String name){
	    TheDetailsPane.hideShow(productEntryL, theEntryPanel, 
		catalogueProdGroupDetailsP, productEntry);
	  
	    noteListButtonPanel.setVisible(false);
  }; 
    
  public void refreshTheLists(String panelName){ 
		String sql = "SELECT p.Product_Number, p.Product_Name,  p.Bar_Code, k.Quantity  "+
		"FROM CatProduct p, StockItemKit k WHERE  "+
		"k.StockKit_ID='"+recordId+"' AND "+
	        " p.Product_Number=k.Product_ID ";
	    // A fresh model is read from StockItemKit for recordId and set as the sorter behind the
	    // list, replacing the previous catalogueTableModel.
	    catalogueTableModel = new StockKitItemTableModel(recordId, true);
	    theEntryPanel.sorter = new TableSorter(catalogueTableModel);
	 
	  theEntryPanel.refreshTheList(); 
  };

  
  
  public void stockSearchPressed(){
	  // theParent must be a TheDetails; its desktop hosts the search frame and its width sizes it.
	  TheDetails details =  (TheDetails)theParent;
	  JDesktopPane desktop = details.desktop;
	  if (sListForm==null){
	        	sListForm = new StockListSearch("Inventory List", desktop, this){
	    		 protected void runChildCommand(String in) {
	    			 BOMProdGroupDetailsP.this.runChildCommand(in, "Stock");
     	};};
     desktop.add(sListForm,mainFrame.DOCLAYER);}
   sListForm.setTheDetails(this);
   sListForm.setLocation(0,0);
   // The frame is placed at the top-left, as wide as the parent details window and 180 pixels
   // high, each time it is opened.
   sListForm.setSize(details.getWidth(), 180);
   sListForm.setVisible(true);
  } 
  
  public void stockKSearchPressed(){
	  TheDetails details =  (TheDetails)theParent;
	  JDesktopPane desktop = details.desktop;
	  if (sKListForm==null){
	        	sKListForm = new StockKListSearch(
	        			PropNames.getS("bt_bom"), desktop, this, this.recordId){
	    		 protected void runChildCommand(String in) {
	    			 BOMProdGroupDetailsP.this.runChildCommand(in, "Kit");
    	};};
    desktop.add(sKListForm,mainFrame.DOCLAYER);}
   sKListForm.setTheDetails(this);
   sKListForm.setLocation(0,0);
   sKListForm.setSize(details.getWidth(), 180);
   sKListForm.setVisible(true);
  } 
  
  
  public void runChildCommand(String id, String name) {
  	 System.out.println("=====================================================");
      System.out.println(name);
      System.out.println("=====================================================");
	  // name tells which search frame sent the id: "Stock" loads a CatProduct, "Kit" loads a
	  // StockKit; any other value does nothing.
	  if (name!=null && name.equals("Stock")){	 
		    dtaHProduct = new Hashtable();
		    Utils.initDataSet(productEntryAStr, dtaHProduct);
		    downloadUniqueRecord("Product_Number", id, "CatProduct", dtaHProduct);
		    // A product picked from inventory is always typed "Inventory item", whatever the combo
		    // showed before.
		    dtaHProduct.put("Item_Type", "Inventory item");
	 	    fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal );
	  }
	  else if (name!=null && name.equals("Kit")){	 
		      dtaHProduct = new Hashtable();
		      Utils.initDataSet(productEntryAStr, dtaHProduct);
		      
			  // Aliasing StockKit_ID and Description to Product_Number and Product_Name lets a kit
			  // fill the same form fields as a product.
			  String query = "SELECT StockKit_ID AS Product_Number, Description AS Product_Name " +
			    "FROM StockKit WHERE StockKit_ID='"+id+"' ";
			 
			    UseDB.getInstance(Utils.dbName);
				UseDB.selectUnique (query, dtaHProduct);
		    // A picked kit is typed "Bill of Materials", so once saved its list row opens as a
		    // nested StockBMDetails.
		    dtaHProduct.put("Item_Type", "Bill of Materials");
		    System.out.println(dtaHProduct.toString());
	 	    fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal );
	  }
  	}

 };
