/*
 * Shows and edits one catalogue product in a Swing detail window built on TheDetails. Static
 * arrays loaded from ConfigureAttr give the captions, input types, column names, defaults and
 * selection lists for each section: product, price, packaging, tax, hazard, ordering, pallet, POS,
 * allowances, dates and customer price. init builds one field table, one data table and one panel
 * per section. When a record id is known, setupTabs loads the rows keyed by Product_Number, copies
 * them into the fields and adds a tab for each section named in the static config vector.
 * savePPressed writes one section back and logs a history row, and reportPressed pads the report
 * parameters to pick a report layout.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.config.configDetails;
import venice.view.config.configDetailsStock;
import venice.view.mainFrame;
import venice.view.stock.StockDetails;
import venice.view.utils.ATextField;

/**
 * Each section has a matching set of members: static metadata arrays, a field table of input
 * components, a data table of column values and a JPanel. Code that handles sections refers to
 * each of them by hand, so a new section must be added in every such method.
 */
public class catalogueDetails extends TheDetails {

	
	protected 	Vector feildLVProduct = new Vector ();
	protected 	Vector feildLVPrice = new Vector ();
	protected 	Vector feildLVCatPackDim = new Vector ();
	protected 	Vector feildLVCatPriceDim = new Vector ();
	protected 	Vector feildLVCatPackConf = new Vector ();
	protected 	Vector feildLVCatTax = new Vector ();
	protected 	Vector feildLVCatHazardInfo = new Vector ();
	protected 	Vector feildLVCatOrderCountry = new Vector ();
	protected 	Vector feildLVCatPalletConf = new Vector ();
	protected 	Vector feildLVCatPosPrice = new Vector ();
	protected 	Vector feildLVCatAllowCharges = new Vector ();
	protected 	Vector feildLVCatDates = new Vector ();
	
	/**
	 * Created empty in init and filled by setupAPanel with the section's input components; lookups
	 * elsewhere use caption-style keys such as "Product Number".
	 */
	protected 	Hashtable feildLHProduct ;
	protected 	Hashtable feildLHPrice ;
	protected 	Hashtable feildLHCatPackDim ;	
	protected 	Hashtable feildLHCatPriceDim ;
	protected 	Hashtable feildLHCatPackConf ;	
	protected 	Hashtable feildLHCatTax ;
	protected 	Hashtable feildLHCatHazardInfo ;	
	protected 	Hashtable feildLHCatOrderCountry ;	
	protected 	Hashtable feildLHCatPalletConf ;	
	protected 	Hashtable feildLHCatPosPrice ;	
	protected 	Hashtable feildLHCatAllowCharges ;	
	protected 	Hashtable feildLHCatDates ;	

	/**
	 * Column-to-value tables, seeded in init from the column-name arrays and overwritten by
	 * downloadTheData; reads use column keys such as "Product_Number".
	 */
	protected 	Hashtable dtaHProduct ;	
	protected 	Hashtable dtaHPrice ;	
	protected 	Hashtable dtaHCatPackDim ;	
	protected 	Hashtable dtaHCatPriceDim ;
	protected 	Hashtable dtaHCatPackConf ;	
	protected 	Hashtable dtaHCatTax ;	
	protected 	Hashtable dtaHCatHazardInfo ;	
	protected 	Hashtable dtaHCatOrderCountry ;	
	protected 	Hashtable dtaHCatPalletConf ;	
	protected 	Hashtable dtaHCatPosPrice ;	
	protected 	Hashtable dtaHCatAllowCharges ;	
	protected 	Hashtable dtaHCatDates ;	

	/**
	 * Built in init; product is added as a tab in init1, and the others are added in setupTabs
	 * only when config names their section.
	 */
	JPanel product ;	
	JPanel price ;	
	JPanel catPackDim	;
	JPanel catPriceDim	;
	JPanel catPackConf	;
	JPanel catTax ;	
	JPanel catHazardInfo ;	
	JPanel catOrderCountry ;	
	JPanel catPalletConf ;	
	JPanel catPosPrice ;	
	JPanel catAllowCharges ;	
	JPanel catDates ;	
	
	/**
	 * Created in createStockHistory; the model is bound to the recordId current at that moment.
	 */
	JScrollPane 				catalogueHistory;
	catalogueHistoryTableModel 	sHistoryTableModel;
	configDetails 			configDetailsPanel;
	notesDetails				notesDetails;
	protected String dbName = Utils.dbName;
		
	configDetailsStock 	configDetailsStock;

	/**
	 * Loaded once when the class is loaded and shared by every window; resetConfig does not reload
	 * these arrays.
	 */
	static 	String[] productCStr = ConfigureAttr.getDetCaptionsS("Catalogue","Product");
	static 	String[] productCType = ConfigureAttr.getDTypeS("Catalogue","Product");
	/**
	 * For Product and Price the column arrays are looked up by table name ("CatProduct",
	 * "CatPrice"), while captions, types, defaults and selections use the "Catalogue" plus section
	 * pair.
	 */
	public static 	String[] productAStr = ConfigureAttr.getDetAttrsS("CatProduct");
	static 	String[] productDfStr = ConfigureAttr.getDDefaultsS("Catalogue","Product");
	static 	String[] productSlStr = ConfigureAttr.getDSelectionS("Catalogue","Product");
	static 	Hashtable productNameVal = ConfigureAttr.getAttrData("Catalogue","Product");

	static 	String[] priceCStr = ConfigureAttr.getDetCaptionsS("Catalogue","Price");
	static 	String[] priceCType = ConfigureAttr.getDTypeS("Catalogue","Price");
	static 	String[] priceAStr = ConfigureAttr.getDetAttrsS("CatPrice");
	static 	String[] priceDfStr = ConfigureAttr.getDDefaultsS("Catalogue","Price");
	static 	String[] priceSlStr = ConfigureAttr.getDSelectionS("Catalogue","Price");
	static 	Hashtable priceNameVal = ConfigureAttr.getAttrData("Catalogue","Price");

	static 	String[] catPackDimCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatPackDim");
	static 	String[] catPackDimCType = ConfigureAttr.getDTypeS("Catalogue","CatPackDim");
	static 	String[] catPackDimAStr = ConfigureAttr.getDetAttrsS("CatPackDim");
	static 	String[] catPackDimDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatPackDim");
	static 	String[] catPackDimSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatPackDim");
	static 	Hashtable catPackDimNameVal = ConfigureAttr.getAttrData("Catalogue","CatPackDim");

	static 	String[] catPriceDimCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatPriceDim");
	static 	String[] catPriceDimCType = ConfigureAttr.getDTypeS("Catalogue","CatPriceDim");
	static 	String[] catPriceDimAStr = ConfigureAttr.getDetAttrsS("CatPriceDim");
	static 	String[] catPriceDimDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatPriceDim");
	static 	String[] catPriceDimSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatPriceDim");
	static 	Hashtable catPriceDimNameVal = ConfigureAttr.getAttrData("Catalogue","CatPriceDim");

	static 	String[] catPackConfCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatPackConf");
	static 	String[] catPackConfCType = ConfigureAttr.getDTypeS("Catalogue","CatPackConf");
	static 	String[] catPackConfAStr = ConfigureAttr.getDetAttrsS("CatPackConf");
	static 	String[] catPackConfDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatPackConf");
	static 	String[] catPackConfSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatPackConf");
	static 	Hashtable catPackConfNameVal = ConfigureAttr.getAttrData("Catalogue","CatPackConf");

	static 	String[] catTaxCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatTax");
	static 	String[] catTaxCType = ConfigureAttr.getDTypeS("Catalogue","CatTax");
	static 	String[] catTaxAStr = ConfigureAttr.getDetAttrsS("CatTax");
	static 	String[] catTaxDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatTax");
	static 	String[] catTaxSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatTax");
	static 	Hashtable catTaxNameVal = ConfigureAttr.getAttrData("Catalogue","CatTax");

	static 	String[] catHazardInfoCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatHazardInfo");
	static 	String[] catHazardInfoCType = ConfigureAttr.getDTypeS("Catalogue","CatHazardInfo");
	static 	String[] catHazardInfoAStr = ConfigureAttr.getDetAttrsS("CatHazardInfo");
	static 	String[] catHazardInfoDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatHazardInfo");
	static 	String[] catHazardInfoSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatHazardInfo");
	static 	Hashtable catHazardInfoNameVal = ConfigureAttr.getAttrData("Catalogue","CatHazardInfo");

	static 	String[] catOrderCountryCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatOrderCountry");
	static 	String[] catOrderCountryCType = ConfigureAttr.getDTypeS("Catalogue","CatOrderCountry");
	static 	String[] catOrderCountryAStr = ConfigureAttr.getDetAttrsS("CatOrderCountry");
	static 	String[] catOrderCountryDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatOrderCountry");
	static 	String[] catOrderCountrySlStr = ConfigureAttr.getDSelectionS("Catalogue","CatOrderCountry");
	static 	Hashtable catOrderCountryNameVal = ConfigureAttr.getAttrData("Catalogue","CatOrderCountry");

	static 	String[] catPalletConfCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatPalletConf");
	static 	String[] catPalletConfCType = ConfigureAttr.getDTypeS("Catalogue","CatPalletConf");
	static 	String[] catPalletConfAStr = ConfigureAttr.getDetAttrsS("CatPalletConf");
	static 	String[] catPalletConfDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatPalletConf");
	static 	String[] catPalletConfSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatPalletConf");
	static 	Hashtable catPalletConfNameVal = ConfigureAttr.getAttrData("Catalogue","CatPalletConf");

	static 	String[] catPosPriceCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatPosPrice");
	static 	String[] catPosPriceCType = ConfigureAttr.getDTypeS("Catalogue","CatPosPrice");
	static 	String[] catPosPriceAStr = ConfigureAttr.getDetAttrsS("CatPosPrice");
	static 	String[] catPosPriceDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatPosPrice");
	static 	String[] catPosPriceSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatPosPrice");
	static 	Hashtable catPosPriceNameVal = ConfigureAttr.getAttrData("Catalogue","CatPosPrice");

	static 	String[] catAllowChargesCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatAllowCharges");
	static 	String[] catAllowChargesCType = ConfigureAttr.getDTypeS("Catalogue","CatAllowCharges");
	static 	String[] catAllowChargesAStr = ConfigureAttr.getDetAttrsS("CatAllowCharges");
	static 	String[] catAllowChargesDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatAllowCharges");
	static 	String[] catAllowChargesSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatAllowCharges");
	static 	Hashtable catAllowChargesNameVal = ConfigureAttr.getAttrData("Catalogue","CatAllowCharges");

	static 	String[] catDatesCStr = ConfigureAttr.getDetCaptionsS("Catalogue","CatDates");
	static 	String[] catDatesCType = ConfigureAttr.getDTypeS("Catalogue","CatDates");
	static 	String[] catDatesAStr = ConfigureAttr.getDetAttrsS("CatDates");
	static 	String[] catDatesDfStr = ConfigureAttr.getDDefaultsS("Catalogue","CatDates");
	static 	String[] catDatesSlStr = ConfigureAttr.getDSelectionS("Catalogue","CatDates");
	static 	Hashtable catDatesNameVal = ConfigureAttr.getAttrData("Catalogue","CatDates");
	
	/**
	 * This static initializer assigns a field that is declared below it, which Java allows. Static
	 * initializers run in textual order, so adding an initializer to that declaration would
	 * overwrite the value set here.
	 */
	static
	{
		config = configDetails.setupConfigS();
	}
	/**
	 * Section names in this vector decide which tabs setupTabs adds and which sections
	 * prepareReportData puts in a report.
	 */
	static Vector config;

	/**
	 * Rebuilds the shared section list for all instances; windows that have already added their
	 * tabs keep them, and only later setupTabs and report calls see the change.
	 */
	public static void resetConfig () {
	    config = configDetails.setupConfigS();
	}


	/**
	 * Opens a window for a new item. When the parent is a catalogueList, the window takes that
	 * list's recordId, so a non-empty id there makes init1 load and show an existing record.
	 */
	public catalogueDetails(JFrame f, Object parent) {
		super("Catalogue Item",parent,true);
		if (parent instanceof catalogueList) recordId = ((catalogueList) parent).recordId;
		init1();
	}

	/**
	 * Opens the window for the record with the given id.
	 */
	public catalogueDetails(JFrame f, Object parent, String recordId) {
		super("Catalogue Item",parent,recordId);
		init1();
	}

	/**
	 * init must run first because it creates the panels and field tables that the tab code adds
	 * and fills. The section tabs are added only when a non-empty recordId exists, so a new item
	 * shows just the product tab until it is saved.
	 */
	void init1() {
		init();
		((JTabbedPane)tabs).addTab("Product Summary", null, product);
		if (recordId != null && recordId.length() > 0)
			setupTabs();
	}
	
	/**
	 * Order matters here: the rows are downloaded into the data tables before fillTheDataS copies
	 * them into the fields, and the section tabs are added before the config, stock, history and
	 * notes parts. Each call adds the tabs again, so this must run only once per window.
	 */
	void setupTabs() {
		downloadTheData(recordId);

		// Copies each section's downloaded values into its input components, passing the section's
		// attribute data from ConfigureAttr.
		fillTheDataS( feildLHProduct, dtaHProduct, productNameVal);
		fillTheDataS( feildLHPrice, dtaHPrice,priceNameVal);
		fillTheDataS( feildLHCatPackDim, dtaHCatPackDim, catPackDimNameVal);
		fillTheDataS( feildLHCatPriceDim, dtaHCatPriceDim, catPriceDimNameVal);
		fillTheDataS( feildLHCatPackConf, dtaHCatPackConf, catPackConfNameVal);
		fillTheDataS( feildLHCatTax, dtaHCatTax, catTaxNameVal);
		fillTheDataS( feildLHCatHazardInfo, dtaHCatHazardInfo, catHazardInfoNameVal);
		fillTheDataS( feildLHCatOrderCountry, dtaHCatOrderCountry, catOrderCountryNameVal);
		fillTheDataS( feildLHCatPalletConf, dtaHCatPalletConf, catPalletConfNameVal);
		fillTheDataS( feildLHCatPosPrice, dtaHCatPosPrice, catPosPriceNameVal);
		fillTheDataS( feildLHCatAllowCharges,dtaHCatAllowCharges, catAllowChargesNameVal);
		fillTheDataS( feildLHCatDates, dtaHCatDates, catDatesNameVal);

		//Customise the FORM
		if ( config.contains("CatPackDim") ) {
			((JTabbedPane)tabs).addTab("Packaging & Dimensions", null, catPackDim);
		};

		// Tabs appear in the order of these checks, not the order of names in config; CatPriceDim
		// is checked last, so its tab comes after Dates.
		if ( config.contains("CatPackConf") ) {
			((JTabbedPane)tabs).addTab("Packaging Configuration", null, catPackConf);
		};

		if ( config.contains("CatTax") ) {
			((JTabbedPane)tabs).addTab("Tax", null, catTax);
		};

		if ( config.contains("CatHazardInfo") ) {
			((JTabbedPane)tabs).addTab("Hazardous Info", null, catHazardInfo);
		};

		if ( config.contains("CatOrderCountry") ) {
			((JTabbedPane)tabs).addTab("Ordering & Country", null, catOrderCountry);
		};

		if ( config.contains("CatPalletConf") ) {
			((JTabbedPane)tabs).addTab("Pallet Config & Specs", null, catPalletConf);
		};

		if ( config.contains("CatPosPrice") ) {
			((JTabbedPane)tabs).addTab("Pos", null, catPosPrice);
		};

		if ( config.contains("CatAllowCharges") ) {
			((JTabbedPane)tabs).addTab("Allowances & Charges", null, catAllowCharges);
		};

		if ( config.contains("CatDates") ) {
			((JTabbedPane)tabs).addTab("Dates", null, catDates);
		};

		if ( config.contains("CatPriceDim") ) {
			((JTabbedPane)tabs).addTab("Customer Specific Price", null, catPriceDim);
		};

		// Both configuration parts get the shared tab pane and this record's id, so they can only
		// be built once a recordId exists.
		configDetailsPanel = new configDetails(tabs, recordId);
		configDetailsStock = new configDetailsStock(tabs, recordId);

		// The history tab is added after the two configuration parts are built and before the
		// notes part.
		createStockHistory();		
		notesDetails = new notesDetails(tabs, recordId);
		notesDetails.setParentClass(this);
		
	}


	/**
	 * Wraps a history table model for the current record in a scroll pane made by setupListPanel,
	 * then adds it as the "Changes History" tab. It is called from setupTabs, so recordId is
	 * already set.
	 */
	protected void createStockHistory(){

		sHistoryTableModel = new catalogueHistoryTableModel(recordId);
		catalogueHistory = setupListPanel(sHistoryTableModel);

		// Asks for a width 10 pixels narrower than this window and a height of 40.
		catalogueHistory.setSize(getWidth()-10, 40);
		catalogueHistory.setBackground(new Color(204,204,255));

		((JTabbedPane)tabs).addTab("Changes History",catalogueHistory);	

     }//createStockHistory


	
	/**
	 * Uses the inherited button set when a recordId exists. A window for a new item instead gets a
	 * dark, left-aligned bar with only Close and Save buttons.
	 */
	protected JPanel theButtonPanel() {
		JPanel buttonPanel ;
		if ( recordId != null ) {
			buttonPanel = super.theButtonPanel();
		} else {
			//create just close and save buttons
			buttonPanel = new JPanel();
				buttonPanel.setBackground( new Color(30,30,50));
			buttonPanel.setMinimumSize(new Dimension(500, 30) );
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			JButton cancel = new JButton();
			// specifyBtn returns a panel holding the button; the panel goes into the bar, but the
			// listener is attached to the button itself.
			JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
			cancel.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closePressed();
				}
			});
			buttonPanel.add(cancelP);
			
			//Save Button
			JButton ok = new JButton();
			JPanel okP = Utils.specifyBtn(this, ok, PropNames.getS("bt_save"));
			ok.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SavePressed();
				}
			});
			buttonPanel.add(okP);
		}
			
		return buttonPanel;
	}

	/**
	 * Saves the product record and refreshes the parent list
	 */
	void SavePressed() {
		// Holds the upper-cased first letter of the product name, passed to the parent list's
		// refresh; for "widget" it becomes "W", and it stays "" when the name is blank.
		String let = "";
		if ( recordId == null ) {
			// A new item takes its id from the Product Number field; the field must be a
			// JTextField or the cast fails.
			recordId = ((JTextField)feildLHProduct.get("Product Number")).getText();
			if ( recordId == null || recordId.length() == 0 ) {	
					// An empty Product Number falls back to generateRecordId, and the result is
					// kept in the recordId field for the write below.
					recordId = generateRecordId();
			} 
			// Single quotes in the id are doubled for the SQL literal: an id of AB'1 gives WHERE
			// Product_Number='AB''1'.
			String sqlWhere = " WHERE Product_Number='" + recordId.replace("'", "''")+"' ";
			// Of the section writes, only the CatProduct writes pass true for the first flag.
			ConfigureAttr.writeTextFToDB("CatProduct",productAStr,productCStr,feildLHProduct,sqlWhere,recordId,true,false);
			// Runs after the product row is written so that the download in setupTabs finds it and
			// the section tabs appear.
			setupTabs();
		}
		String name = ((JTextField)feildLHProduct.get("Product Name")).getText();
		// The length check keeps substring(0,1) within range.
		if ( name != null && name.length() > 0)
			{let = name.substring(0,1).toUpperCase();};

		// The fields are read into the data tables and the product is saved for both new and
		// existing items; a new item's CatProduct row is therefore written twice.
		setupData();
		saveRecord();
		
		// A cataloguePane parent is refreshed through its docList, which must be a catalogueList;
		// any other TheList parent is refreshed directly. Other parents are not refreshed.
		if (theParent != null)
				if ( theParent instanceof cataloguePane ) {
					catalogueList list = (catalogueList) ((cataloguePane) theParent).docList;
					list.refreshTheList( let, "" );
				} else if ( theParent instanceof TheList ) {
					TheList list = (TheList) theParent;
					list.refreshTheList( let, "" );		
				}
	}

	/**
	 * Calls the TheDetails implementation of savePPressed directly, not the override in this
	 * class.
	 */
	void saveRecord() {
		super.savePPressed("Product");
		// The product field must be an ATextField here, while the other methods cast it to
		// JTextField.
		ATextField field = (ATextField)feildLHProduct.get("Product Number");
		// This local recordId shadows the field, so an id generated below is passed only to
		// StockDetails.saveNewRecord and is not stored in the window.
		String recordId = field.getText();
		if ( recordId == null || recordId.length() == 0 )
				recordId = generateRecordId();
		StockDetails.saveNewRecord( recordId );
	}

	/**
	 * Only "CatProductGroup" produces a list window; any other selection returns null and nothing
	 * is added to a desktop.
	 */
	protected TheList initListFrame(String selection,JFieldBtPanelI parentA) {
            String sql = "SELECT * FROM "+selection;

		TheList list = null;

		if ( selection.equals("CatProductGroup") ) {
			list = new catalogueGroupListA(selection,desktop,parentA,sql,parentA);			
		}
			
		if ( list != null )
		{
			Object parentObj = theParent;
			// Chooses the desktop by the parent's class name: a name containing "Pane" is treated
			// as a MainPane, otherwise one containing "List" as a catalogueList. "Pane" is tested
			// first.
			if ( parentObj.getClass().getName().indexOf("Pane")>-1)
					((MainPane)parentObj).desktop.add(list, MainPane.DOCLAYER);
			else if ( parentObj.getClass().getName().indexOf("List")>-1)
					((catalogueList)parentObj).desktop.add(list, MainPane.DOCLAYER);
		}
		return list;
	}
	/**
	 * Initialise panels and tables
	 */
	protected void init()
	{
		// The array lengths are only initial capacities; the tables grow as needed.
		feildLHProduct = new Hashtable (productCStr.length);
		feildLHPrice = new Hashtable (priceCStr.length);
		feildLHCatPackDim = new Hashtable (catPackDimCStr.length);
		feildLHCatPriceDim = new Hashtable (catPriceDimCStr.length);
		feildLHCatPackConf = new Hashtable (catPackConfCStr.length);
		feildLHCatTax = new Hashtable (catTaxCStr.length);
		feildLHCatHazardInfo = new Hashtable (catHazardInfoCStr.length);
		feildLHCatOrderCountry = new Hashtable (catOrderCountryCStr.length);
		feildLHCatPalletConf = new Hashtable (catPalletConfCStr.length);
		feildLHCatPosPrice = new Hashtable (catPosPriceCStr.length);
		feildLHCatAllowCharges = new Hashtable (catAllowChargesCStr.length);
		feildLHCatDates = new Hashtable (catDatesCStr.length);
		
		dtaHProduct = new Hashtable (productAStr.length);;
		dtaHPrice = new Hashtable (priceAStr.length);
		dtaHCatPackDim = new Hashtable (catPackDimAStr.length);
		dtaHCatPriceDim = new Hashtable (catPriceDimAStr.length);
		dtaHCatPackConf = new Hashtable (catPackConfAStr.length);
		dtaHCatTax = new Hashtable (catTaxAStr.length);
		dtaHCatHazardInfo = new Hashtable (catHazardInfoAStr.length);
		dtaHCatOrderCountry = new Hashtable (catOrderCountryAStr.length);
		dtaHCatPalletConf = new Hashtable (catPalletConfAStr.length);
		dtaHCatPosPrice = new Hashtable (catPosPriceAStr.length);
		dtaHCatAllowCharges = new Hashtable (catAllowChargesAStr.length);
		dtaHCatDates = new Hashtable (catDatesAStr.length);

		// The section name strings passed here ("Product", "PackDim", ...) are the same names
		// savePPressed compares against, so rename both together.
		product = setupAPanel( productCStr, productCType, feildLHProduct, productSlStr, productDfStr, "Product",false);
		catPackDim = setupAPanel( catPackDimCStr, catPackDimCType, feildLHCatPackDim, catPackDimSlStr, catPackDimDfStr, "PackDim",false);
		catPriceDim = setupAPanel( catPriceDimCStr, catPriceDimCType, feildLHCatPriceDim, catPriceDimSlStr, catPriceDimDfStr, "PriceDim",false);
		catPackConf = setupAPanel( catPackConfCStr, catPackConfCType, feildLHCatPackConf, catPackConfSlStr, catPackConfDfStr, "PackConf",false);
		catTax = setupAPanel( catTaxCStr, catTaxCType, feildLHCatTax, catTaxSlStr, catTaxDfStr, "Tax",false);
		catHazardInfo = setupAPanel( catHazardInfoCStr, catHazardInfoCType, feildLHCatHazardInfo, catHazardInfoSlStr, catHazardInfoDfStr, "HazardInfo",false);
		catOrderCountry = setupAPanel( catOrderCountryCStr, catOrderCountryCType, feildLHCatOrderCountry, catOrderCountrySlStr, catOrderCountryDfStr, "OrderCountry",false);
		catPalletConf = setupAPanel( catPalletConfCStr, catPalletConfCType, feildLHCatPalletConf, catPalletConfSlStr, catPalletConfDfStr, "PalletConf",false);
		catPosPrice = setupAPanel( catPosPriceCStr, catPosPriceCType, feildLHCatPosPrice, catPosPriceSlStr, catPosPriceDfStr, "PosPrice",false);
		catAllowCharges = setupAPanel( catAllowChargesCStr, catAllowChargesCType, feildLHCatAllowCharges, catAllowChargesSlStr, catAllowChargesDfStr, "AllowCharges",false);
		catDates = setupAPanel( catDatesCStr, catDatesCType, feildLHCatDates, catDatesSlStr, catDatesDfStr, "Dates",false);
		
		// Seeds every data table from its column-name array, so a new item has entries in them
		// before any download.
		Utils.initDataSet( productAStr, dtaHProduct);	
		Utils.initDataSet( priceAStr, dtaHPrice);	
		Utils.initDataSet( catPackDimAStr, dtaHCatPackDim);	
		Utils.initDataSet( catPriceDimAStr, dtaHCatPriceDim);	
		Utils.initDataSet( catPackConfAStr, dtaHCatPackConf);	
		Utils.initDataSet( catTaxAStr, dtaHCatTax);	
		Utils.initDataSet( catHazardInfoAStr, dtaHCatHazardInfo);	
		Utils.initDataSet( catOrderCountryAStr, dtaHCatOrderCountry);	
		Utils.initDataSet( catPalletConfAStr, dtaHCatPalletConf);	
		Utils.initDataSet( catPosPriceAStr, dtaHCatPosPrice);	
		Utils.initDataSet( catAllowChargesAStr, dtaHCatAllowCharges);	
		Utils.initDataSet( catDatesAStr, dtaHCatDates);	

	}


	/**
	 * Loads one row per section table where Product_Number equals the given id, each into its own
	 * data table.
	 */
	protected void downloadTheData(String CatalogueId) {
		downloadUniqueRecord("Product_Number", CatalogueId, "CatProduct", dtaHProduct);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatPrice", dtaHPrice);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatPackDim", dtaHCatPackDim);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatPriceDim", dtaHCatPriceDim);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatPackConf", dtaHCatPackConf);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatTax", dtaHCatTax);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatHazardInfo", dtaHCatHazardInfo);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatOrderCountry", dtaHCatOrderCountry);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatPalletConf", dtaHCatPalletConf);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatPosPrice", dtaHCatPosPrice);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatAllowCharges", dtaHCatAllowCharges);
		downloadUniqueRecord("Product_Number", CatalogueId, "CatDates", dtaHCatDates);
	}
	
	/*
	 * Save data from panel 
	 */
	protected void savePPressed(String panelName) {
		// setupData runs first so the data tables reflect the current fields before anything is
		// written.
		setupData();
		if ( recordId == null ) 
			recordId = ((JTextField)feildLHProduct.get("Product Number")).getText();
		
		// nothing is saved without a record id
		if ( recordId != null && recordId.length() != 0 ) {
			// The WHERE clause escapes quotes in the id, while writeTextFToDB also receives the
			// raw id as its own argument.
			String sqlWhere = " WHERE Product_Number='" + recordId.replace("'", "''")+"' ";
			// The names differ, so at most one branch matches. An unrecognised name writes no
			// section but still reaches the history insert below.
			if (panelName.equals("Product") ) {
					ConfigureAttr.writeTextFToDB("CatProduct",productAStr,productCStr,feildLHProduct,sqlWhere,recordId,true,false);
					// Only a product save refreshes the list.
					refreshList();					
			}; 
			if (panelName.equals("Price") ) {
					ConfigureAttr.writeTextFToDB("CatPrice",priceAStr,priceCStr,feildLHPrice,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("PackDim") ) {
					ConfigureAttr.writeTextFToDB("CatPackDim",catPackDimAStr,catPackDimCStr,feildLHCatPackDim,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("PriceDim") ) {
					ConfigureAttr.writeTextFToDB("CatPriceDim",catPriceDimAStr,catPriceDimCStr,feildLHCatPriceDim,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("PackConf") ) {
					ConfigureAttr.writeTextFToDB("CatPackConf",catPackConfAStr,catPackConfCStr,feildLHCatPackConf,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("Tax") ) {
					ConfigureAttr.writeTextFToDB("CatTax",catTaxAStr,catTaxCStr,feildLHCatTax,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("HazardInfo") ) {
					ConfigureAttr.writeTextFToDB("CatHazardInfo",catHazardInfoAStr,catHazardInfoCStr,feildLHCatHazardInfo,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("OrderCountry") ) {
					ConfigureAttr.writeTextFToDB("CatOrderCountry",catOrderCountryAStr,catOrderCountryCStr,feildLHCatOrderCountry,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("PalletConf") ) {
					ConfigureAttr.writeTextFToDB("CatPalletConf",catPalletConfAStr,catPalletConfCStr,feildLHCatPalletConf,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("PosPrice") ) {
					ConfigureAttr.writeTextFToDB("CatPosPrice",catPosPriceAStr,catPosPriceCStr,feildLHCatPosPrice,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("AllowCharges") ) {
					ConfigureAttr.writeTextFToDB("CatAllowCharges",catAllowChargesAStr,catAllowChargesCStr,feildLHCatAllowCharges,sqlWhere,recordId,false,false);
			};
			if (panelName.equals("Dates") ) {
					ConfigureAttr.writeTextFToDB("CatDates",catDatesAStr,catDatesCStr,feildLHCatDates,sqlWhere,recordId,false,false);
			};
		
			// Records an "Update" entry with the section name, passing the id already wrapped in
			// quotes with inner quotes doubled, plus the inherited comment and changed-by values.
			catalogueHistoryTableModel.insertTheRecord( "'"+recordId.replace("'", "''")+"'", "Update", panelName, "", "",commentStr,changedByStr );
			
		}
	}


	/**
	 * Setup top header
	 */
	protected JPanel theHeadPanel(){

	    // The shared header from theHeadPanelMain goes in the centre, and an etched bar with the
	    // caption and an inventory button goes below it.
	    JPanel thePanel = new JPanel(new BorderLayout());
	    JPanel headPanel = theHeadPanelMain(null,null);	
		thePanel.add(headPanel, BorderLayout.CENTER);	
		
		JPanel bottomMargin = new JPanel(new BorderLayout());

		bottomMargin.setBorder( BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);
		bottomMargin.add(new JLabel("        CATALOGUE ITEM"), BorderLayout.CENTER);
		
		JButton stDetails = new JButton();
		// Gives the inventory button a 27 by 27 size and its icons.
		Utils.specifyButton( this, stDetails, 27, 27, "smallInv.gif", "ci.gif", "ci.gif");
		stDetails.setToolTipText("Inventory Item");
		stDetails.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
		    		StockDetailsPressed();
				}
			});
				
		bottomMargin.add(stDetails, BorderLayout.EAST);	


		thePanel.add(bottomMargin, BorderLayout.SOUTH);	
		return thePanel;
	}

    /**
     * Holds the most recently opened stock window; each press replaces it.
     */
    StockDetails doc = null;
	public void StockDetailsPressed() {
   		// Opens the inventory record whose id is the Product_Number value in the product data
   		// table, so it reflects the last download rather than unsaved edits. The window is added
   		// to the desktop before it is shown, with this window's width, a height of 475 and a
   		// position of 100,100. A vetoed selection is silently ignored.
   		doc = new StockDetails(null,this,(String)dtaHProduct.get("Product_Number"), true);
	    	desktop.add(doc, mainFrame.DOCLAYER);
	    	try {
	    		doc.setVisible(true);
	    		doc.setSize( (int)getSize().getWidth() , 475);
	    		doc.setLocation(100, 100);
	    		doc.setSelected(true);
	    	} catch (PropertyVetoException e1) {}
	}


	/**
	 * Appends each configured section's data to the report parameters in a fixed order. Price is
	 * appended first, with an extra P1 to Price map, and only when config contains "Price".
	 */
	void prepareReportData() {

		//Customise the FORM
		if ( config.contains("Price") ) {
			Hashtable pr = new Hashtable ();
			pr.put("P1","Price");
			addReportHashData( dtaHPrice, pr);
		};

		if ( config.contains("CatPackDim") ) {
			addReportHashData( dtaHCatPackDim);
		};

		if ( config.contains("CatPackConf") ) {
			addReportHashData( dtaHCatPackConf);
		};

		if ( config.contains("CatTax") ) {
			addReportHashData( dtaHCatTax);
		};

		if ( config.contains("CatHazardInfo") ) {
			addReportHashData( dtaHCatHazardInfo);
		};

		if ( config.contains("CatOrderCountry") ) {
			addReportHashData( dtaHCatOrderCountry);
		};

		if ( config.contains("CatPalletConf") ) {
			addReportHashData( dtaHCatPalletConf);
		};

		if ( config.contains("CatPosPrice") ) {
			addReportHashData( dtaHCatPosPrice);
		};

		if ( config.contains("CatAllowCharges") ) {
			addReportHashData( dtaHCatAllowCharges);
		};

		if ( config.contains("CatDates") ) {
			addReportHashData( dtaHCatDates);
		};

		if ( config.contains("CatPriceDim") ) {
			addReportHashData( dtaHCatPriceDim);
		};

	}

	public void reportPressed() {

		configDetailsPanel.fillReportData();
		// The parameter lists are pipe-separated strings built in step, starting with the title,
		// then the product data, the configuration attributes and the sections.
		parNames = "Title|";
		parValues = "Stock Item|";

		addReportHashData( dtaHProduct );
		parNames = parNames + configDetailsPanel.attrNames;
		parValues = parValues + configDetailsPanel.attrVals;

		prepareReportData();

		String reportFile ;
		reportFile = "catalogueDetailsReport" ;
		// Picks the report layout from parValuesNum: up to 20 uses the base report, 21 to 30 uses
		// report1, 31 to 60 report2 and 61 to 90 report3. Above 90 the base report is used with no
		// padding.
		if (parValuesNum > 20 && parValuesNum <= 30) {
			reportFile = "catalogueDetailsReport1" ;
			// Pads both lists with blank entries up to the layout's size; the loop runs from
			// parValuesNum to 30 inclusive, so a count of 25 appends six " |" entries.
			for (int i=parValuesNum; i<=30 ; i++) {
				parValues = parValues+" |";
				parNames = parNames+" |";
			}
		}
		else if (parValuesNum > 30 && parValuesNum <= 60) {
			reportFile = "catalogueDetailsReport2";
			for (int i=parValuesNum; i<=60 ; i++) {
				parValues = parValues+" |";
				parNames = parNames+" |";
			}
		}
		else if (parValuesNum > 60 && parValuesNum <= 90) {
			reportFile = "catalogueDetailsReport3";
			for (int i=parValuesNum; i<=90 ; i++) {
				parValues = parValues+" |";
				parNames = parNames+" |";
			}
		}

		// A null table model is passed, so the report gets no table data from this window.
		TheTableModel tm = null;
		super.reportPressedR(reportFile, tm);
	}



}//catalogueDetails
