/*
 * Builds the Delivery Address tab of an order. The tab holds a list of the order's
 * OrderDeliveryAddress rows and two field panels that share the configured captions: a summary
 * panel saved against the order id, and a detail panel saved against the Record_ID of the selected
 * row. The constructor runs init to build the panels and button bars, embeds the list and adds the
 * tab to the parent. Selecting a list row stores its id in the list pane's entryId, which
 * displayDetails, save and delete then read. runChildCommand copies a CustomerAddr record into the
 * summary fields.
 */
package venice.view.order;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.customer.addressList;
import venice.view.mainFrame;
import venice.view.theDetailsUtil;

public class orderDeliveryAddressDetails extends theDetailsUtil{

	protected Vector feildLVOrderDeliveryAddress = new Vector();
															/**
															 * Field maps for the summary and detail panels;
															 * setupLPanel and setupAPanel fill them in init, and
															 * saving reads the entered values back from them.
															 */
															protected Hashtable feildLHOrderDeliveryAddress;
															protected Hashtable feildLHOrderDeliveryAddressDetails;
	/**
	 * Holds one record's values keyed by attribute name; displayDetails overwrites it with each
	 * downloaded row.
	 */
	protected Hashtable  dtaHOrderDeliveryAddress;
	
	 TheListPane theDeliveryAddressPanel = null;
	 JPanel orderDeliveryAddress, orderDeliveryAddressDetails;			// Main data cards
	 JPanel orderDeliveryAddressL;
	JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;

	/**
	 * Captions, types, attribute names, defaults and selections all come from the same
	 * OrderDeliveryAddress configuration, so both panels share one layout; the arrays are read
	 * once when the class loads.
	 */
	static String[] orderDeliveryAddressCStr = ConfigureAttr.getDetCaptionsS("OrderDeliveryAddress", "OrderDeliveryAddress");
	static String[] orderDeliveryAddressTypeInt = ConfigureAttr.getDTypeS("OrderDeliveryAddress", "OrderDeliveryAddress");	
	static String[] orderDeliveryAddressAStr = ConfigureAttr.getDetAttrsS("OrderDeliveryAddress", "OrderDeliveryAddress");
	static String[] orderDeliveryAddressDfStr = ConfigureAttr.getDDefaultsS("OrderDeliveryAddress", "OrderDeliveryAddress");
	static String[] orderDeliveryAddressSlStr = ConfigureAttr.getDSelectionS("OrderDeliveryAddress", "OrderDeliveryAddress");
	static Hashtable orderDeliveryAddressNameVal = ConfigureAttr.getAttrData("OrderDeliveryAddress", "OrderDeliveryAddress");
	JTabbedPane tabs;

	protected String dbName = Utils.dbName;
	
	TableSorter noteSorter = null;

  /** 
   * Constructor
   */
	public orderDeliveryAddressDetails(Component par, String id){
	super(par, id, true);
	theParent = par;

	// init must run before the list is embedded below, because it creates the panels and button
	// bars passed there.
	init();
	//--------------------------------------------------------------------------
	String sql =  "SELECT * FROM OrderDeliveryAddress WHERE Order_Number='"+String.valueOf(id).replace("'", "''")+"'";

	// The cast requires the parent to be a JTabbedPane; the tab is added to it at the end of the
	// constructor.
	tabs = (JTabbedPane)par;
	//--------------------------------------------------------------------------
	orderDeliveryAddressL = setupListEmbedPanel(theDeliveryAddressPanel = new TheListPane(new orderDeliveryAddressTableModel(sql)){
			protected void runChildCommand(String in, String name){
				// Row strings are '#'-separated with the record id first, so "17#Main St" gives
				// entryId "17".
				String id[] = in.split("#");
				entryId = id[0];

				// The qualified call runs the outer displayDetails, which reads the entryId just
				// set on this list pane.
				orderDeliveryAddressDetails.this.displayDetails("DeliveryAddress");
			}
									}, orderDeliveryAddressDetails, orderDeliveryAddress, 
									noteListButtonPanel, noteDetailButtonPanel, "DeliveryAddress");
	theDeliveryAddressPanel.setVisible(true);
	noteListButtonPanel.setVisible(true);
	noteListButtonPanel.setBackground(UICobstants.darkGrey70);
	// The list view starts visible, so only its button bar is shown.
	noteDetailButtonPanel.setVisible(false);

	//--------------------------------------------------------------------------
	fillTheDataS(feildLHOrderDeliveryAddress, dtaHOrderDeliveryAddress, orderDeliveryAddressNameVal);
	fillTheDataS(feildLHOrderDeliveryAddressDetails, dtaHOrderDeliveryAddress, orderDeliveryAddressNameVal);

	tabs.addTab("Delivery Address", null, orderDeliveryAddressL); 
	//--------------------------------------------------------------------------
	
	}
  // Address List form
	protected addressList sListForm = null; 

	public void A2PPressed(String panelName){
		addressSearchPressed();
	}
	
	public void runChildCommand(String in, String name){
		// get the line from the address table
		String id = in;

		// A fresh table keyed by the order address attribute names receives the CustomerAddr row
		// with the matching Record_ID. Only the summary panel is filled from it, so the detail
		// data already loaded stays untouched.
		Hashtable dtaHAddress = new Hashtable();
		Utils.initDataSet(orderDeliveryAddressAStr, dtaHAddress);

		downloadUniqueRecord("Record_ID", id, "CustomerAddr", dtaHAddress);
		fillTheDataS(feildLHOrderDeliveryAddress, dtaHAddress, orderDeliveryAddressNameVal);
	}

  /** 
   * On search for an address
   */	
	public void addressSearchPressed(){
		// The form is created only on the first call; later calls reuse it with its original
		// customer query. The parent must be a theOrderSummaryDetails, and when the order has no
		// customer nothing is opened.
		if(sListForm == null){
			String id = (String)((theOrderSummaryDetails)parentClass).dtaHOrder.get("Customer");
			if(id == null || id.length() == 0)
				return;

			String sql =  " SELECT * FROM CustomerAddr WHERE Customer_ID='"+id + "'" ;
			
			sListForm = new addressList("Customer Addresses",  desktop , (theDetailsUtil)this, sql);
			desktop.add(sListForm, mainFrame.DOCLAYER);
		}
		// Each call re-attaches this panel and docks the form across the top of the desktop at 180
		// pixels high. It then tries to focus the form and ignores a refused selection.
		sListForm.setTheDetails(this);
		sListForm.setLocation(0, 0);
		sListForm.setSize(desktop.getWidth(), 180);
		sListForm.setVisible(true);
		try{sListForm.setSelected(true);}catch (Exception ex){}
	}


	
	protected void init(){
		// The tables are sized by the caption count or the attribute count.
		feildLHOrderDeliveryAddress = new Hashtable(orderDeliveryAddressCStr.length);
		dtaHOrderDeliveryAddress = new Hashtable(orderDeliveryAddressAStr.length);
		// Field headers for the category set 
		feildLHOrderDeliveryAddressDetails = new Hashtable(orderDeliveryAddressCStr.length);

		// Both panels use the same configuration arrays but separate field maps, so summary and
		// detail edits never share widgets.
		orderDeliveryAddress = setupLPanel(orderDeliveryAddressCStr, orderDeliveryAddressTypeInt, 
											feildLHOrderDeliveryAddress,
											orderDeliveryAddressSlStr, orderDeliveryAddressDfStr, "OrderDeliveryAddress", 1);

		orderDeliveryAddressDetails = setupAPanel(orderDeliveryAddressCStr, orderDeliveryAddressTypeInt, 
											feildLHOrderDeliveryAddressDetails, 
											orderDeliveryAddressSlStr, orderDeliveryAddressDfStr, "DeliveryAddress", true);

		noteListButtonPanel = theListButtonPanel("DeliveryAddress");
		noteDetailButtonPanel = thePanelButtonPanel("DeliveryAddress", true);

		Utils.initDataSet(orderDeliveryAddressAStr, dtaHOrderDeliveryAddress);
	}

	public void savePPressed(String panelName){
	
		String sqlWhere = "  ";
		// The panel name picks the target: the summary panel saves against the order's recordId,
		// and the detail panel saves against the selected row's Record_ID.
		if(panelName.equals("OrderDeliveryAddress")){

			ConfigureAttr.writeTextUToDB("OrderDeliveryAddress", // table
									orderDeliveryAddressAStr, 	// names
									orderDeliveryAddressCStr,
									feildLHOrderDeliveryAddress,
									sqlWhere,
								recordId, recordId, false, true);

		}else if(panelName.equals("DeliveryAddress")){
			// With no row selected the method returns before refreshing or switching views.
			if(theDeliveryAddressPanel.entryId == null || theDeliveryAddressPanel.entryId.length() == 0)
				return;

			sqlWhere = " WHERE Record_ID="+theDeliveryAddressPanel.entryId+" ";
			ConfigureAttr.writeTextUToDB("OrderDeliveryAddress", // table
									orderDeliveryAddressAStr, 	// names
									orderDeliveryAddressCStr,
									feildLHOrderDeliveryAddressDetails,
									sqlWhere,
									recordId, theDeliveryAddressPanel.entryId, false, false);
		}	
		// After either save the list is reloaded and shown; a panel name matching neither branch
		// still reaches these two calls.
		refreshTheLists(panelName);	
		showTheList(panelName);
	}

	public void L1PPressed(String panelName){

		// If no entry is selected then we are adding a new address
		// if an entry is selected, we are looking at details
		if(theDeliveryAddressPanel.entryId != null && theDeliveryAddressPanel.entryId.length() > 0)
			displayDetails(panelName);
		else
			displayNew(panelName);
	}

	// New address details, then search the customer addresses
	public void L2PPressed(String panelName){
		displayNew(panelName);
		addressSearchPressed();
	}

  /** 
   * Delete the details from the list
   */	
	public void L3PPressed(String panelName){
		// Only the detail panel deletes, using the selected row's id, but the list refresh runs
		// for any name.
		if(panelName.equals("DeliveryAddress"))
			ConfigureAttr.deleteFromDB("OrderDeliveryAddress", "Record_ID", theDeliveryAddressPanel.entryId);	

		refreshTheLists(panelName);	
	}

  /** 
   * Back to the list
   */	
	public void A1PPressed(String panelName){
		showTheList(panelName);
	}

   /**
    * Close Details Panel
    */
	protected void showTheList(String panelName){
		// Uses the same four components as displayDetails and displayNew, in a different order;
		// the list button bar is shown and the detail bar hidden.
		TheDetailsPane.hideShow(orderDeliveryAddressL, orderDeliveryAddressDetails, orderDeliveryAddress, theDeliveryAddressPanel);

		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}

	protected void displayDetails(String name){
		// With no row selected this falls back to displayNew.
		if(theDeliveryAddressPanel.entryId != null && theDeliveryAddressPanel.entryId.length() != 0){
			TheDetailsPane.hideShow(orderDeliveryAddressL, theDeliveryAddressPanel, orderDeliveryAddress, orderDeliveryAddressDetails);
	
			// get the data and display
			downloadUniqueRecord("Record_ID", theDeliveryAddressPanel.entryId, "OrderDeliveryAddress", dtaHOrderDeliveryAddress);
			// The row is first loaded into the shared data set, then copied into the detail
			// panel's fields.
			fillTheDataS(feildLHOrderDeliveryAddressDetails, dtaHOrderDeliveryAddress, orderDeliveryAddressNameVal);

			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		}
		else
			displayNew(name);

	}

	protected void displayNew(String name){
			// Only the views and button bars change here; no field is reset.
			TheDetailsPane.hideShow(orderDeliveryAddressL, theDeliveryAddressPanel, orderDeliveryAddressDetails, orderDeliveryAddress);
	
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);

	}

  /** 
   * Refresh the delivery address list
   */
	public void refreshTheLists(String panelName){
		// Other panel names leave the list unchanged. Otherwise the list gets a fresh sorter over
		// a new model, so the query for the current recordId runs again.
		if(panelName.equals("OrderDeliveryAddress") || panelName.equals("DeliveryAddress") ){
			String sql = "SELECT * FROM OrderDeliveryAddress"+ " WHERE Order_Number='"+String.valueOf(recordId).replace("'", "''")+"'";
			theDeliveryAddressPanel.sorter = new TableSorter(new orderDeliveryAddressTableModel(sql));
			theDeliveryAddressPanel.refreshTheList();
	}
  }

}
