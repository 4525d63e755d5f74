/*
 * Detail panel listing one product's price levels from the ProductPriceLevels table. The static
 * block fills the class-wide configuration once, at class load: attribute names, type codes, empty
 * defaults and selection strings, plus captions and a name/value map from ConfigureAttr. Every
 * instance shares this configuration. Most overrides forward to the listDUtil method of the same
 * name, adding these static values. Rows come from StockPricesTableModel, using the query built by
 * creteSQL for the product number given to the constructor.
 */
package venice.view.stock;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;

public class StockPricesDetailsP extends listDUtil
{
	
	
	/**
	 * The attribute, type, default and selection arrays are parallel: index i of each describes
	 * the same column.
	 */
	static String []listDEntryCStr;
	static String []listDEntryTypeInt;
	static String []listDEntryAStr;
	static String []listDEntryDfStr; //default value
	static String []listDEntrySlStr;
	static Hashtable listDEntryNameVal;
	static String sTableName;
	static String sSelectIdName; //for instance "Customer_Number"
	static String sUniqueIdName; //for instance "Account_Number"
	
	
	static{
		// Rows are selected by Product_Number and identified for save and display by Record_ID.
		initTheClass("ProductPriceLevels", "ProductPriceLevels", "ProductPriceLevels",  "Product_Number", "Record_ID");
	}
		
	public StockPricesDetailsP(Component parent, String recordId)
	{
		super(parent,recordId);
		translateTableCaptions(sTableName);
		// Column 0 is RECORD_ID, which StockPricesTableModel always adds first, so this call sets
		// up that column's width.
		theEntryPanel.getTable().setupColumnZeroWidth(0);
	}
	
	protected TheTableModel createTableModel(String sql)
	{
		return new StockPricesTableModel(sql);
	}


	protected void addTabPane()
	{
		String shipAddressS = PropNames.getS("bt_prices");
		((JTabbedPane)tabs).addTab(shipAddressS, null, listDEntryL);
	}
	

	public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName)
	{
            sTableName = tableName;
            sSelectIdName = selectIdName;
            sUniqueIdName = uniqueIdName;
			    listDEntryCStr = ConfigureAttr.getDetCaptionsAddS("ProductPriceLevels");
			    listDEntryAStr =  new String[] {"Record_ID", "Product_Number", "Price_Type",  "Price"};
	        listDEntryTypeInt =  new String[] {"0", "0", "0", "4"};
	    	listDEntryDfStr = new String[] {"","","",""};
	    	listDEntrySlStr = new String[] {"","","",""};
	    	listDEntryNameVal = ConfigureAttr.getAttrData1( listDEntryCStr,  listDEntryAStr, listDEntryTypeInt);
	}
	
	protected void init()
	{
	        // The instance table name is set before init receives the static column arrays.
	        tableName = "ProductPriceLevels";
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr,listDEntrySlStr);
	}
	
	public void savePPressed(String panelName)
	{
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	}
	
	public void L3PPressed(String panelName)
	{
		L3PPressed(panelName, sTableName, sUniqueIdName);
	}
	
	protected void displayDetails(String name)
	{
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	}
	
	public void refreshTheLists(String panelName)
	{
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}
	
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
	{
		fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry, listDEntryNameVal);
	}

	protected String creteSQL()
	{
		// For recordId "P100" this yields SELECT * FROM ProductPriceLevels  WHERE
		// Product_Number='P100'.
		return "SELECT * FROM "+ sTableName+"  WHERE "+ sSelectIdName+"='"+recordId+"'";
	}

	
}
