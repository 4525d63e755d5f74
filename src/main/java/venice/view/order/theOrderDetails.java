/*
 * Builds a tabbed order-details panel with a "Line" tab and a "Party" tab for one order record,
 * and writes the order's approval status back to the database. Both constructors run the same
 * steps in the same order. They build the label arrays, size four hashtables from them, prepare
 * the data sets and download the record. They then create the two table panels from recordId, fill
 * the hashtables and add the tabs. updateRecordStatus uses dbName, which the constructors copy
 * from Utils, and recordId, set up by the superclass.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheDetails;

/** 
  *The order details panel. 
  */
public class theOrderDetails extends TheDetails
{
    
    /**
    *Data part headers vector.
    */  
    protected Vector feildLVParty = new Vector();
    /**
    *Table header vector.
    */    
    protected Vector feildLVLine = new Vector();
    
    /**
    *Data part headers arrey.
    */    
    protected String [] partyStr;
    /**
    *Table header arrey.
    */    
    protected String [] lineStr;

    /**
    *Data part headers hashtable.
    */    
    protected Hashtable feildLHParty;
    /**
    *Table header hashtable.
    */    
    protected Hashtable feildLHLine;

    /**
    *Data part table.
    */    
    protected Hashtable dtaHParty;
    /**
    *Data part table.
    */    
    protected Hashtable dtaHLine;
    
    /**
     * The database name.
     */
    protected String dbName;

       
    /**
    *Constracts the Order Details panel.
    *@param f The application frame.
    *@param parent The parent panel.
    */
    public theOrderDetails (JFrame f, Object parent)
    {
        // This constructor gets no id, so recordId, used by every step below, is whatever the
        // superclass constructor leaves in it.
        super("Order Details", parent);
	
        // the last slot is left empty
        partyStr = new String[]
        {
                            "Contact Position Name",
			    "Customer Contact Identifier",
			    "External Contact Identifier",
			    "Contact Title Name",
			    "First Contact Name",
			    "Last Contact Name",
			    "Orher Contact Name",
			    null
        };

        // the last slot is left empty
        lineStr = new String[]
        {
		"Function Code",
                "Required Response Code",
                "Required Response Date",
                "Expected Supplier Cost Amount",
                "Expected Foreign Supplier Cost Amount",
                "Supplier Cost Amount",
                "Foreign Supplier Cost Amount",
                "Landed Cost Amount",
                "Expected Landed Cost Amount",
                "Retail Price Amount",
                "Tax Exemption Number",
                "Buying Item Quantity",
                "Buying Quantity Unit Code",
                "Selling Item Quantity",
                "Selling Quantity UnitCode",
                "Carton Pack Quantity",
                "Shipment Pack Quantity",
                "Buying Item Quantity",
                "Buying Quantity Unit Code",
                "Transport Term Code",
                "Order Line Number",
                "Customer Item Identifier",
                "EAN Item Identifier",
                "Item Description",
                "Product Group Code",
                "Product Group Level Code",
                null
	};

        // The initial capacities come from the arrays, counting their trailing null slot: 8 for
        // party (7 labels) and 27 for line (26 labels). Capacity is only a starting size, so a
        // longer label list still works.
        feildLHParty=new Hashtable(partyStr.length);
        feildLHLine=new Hashtable(lineStr.length);
        dtaHParty=new Hashtable(partyStr.length);
        dtaHLine=new Hashtable(lineStr.length);
	// The database name is copied once here and later used by updateRecordStatus, so a later
	// change to Utils.dbName does not reach an open panel.
	dbName=Utils.dbName;
        // The data sets are prepared from the label arrays before the record is downloaded and
        // before fillTheData reads them below.
        initDataSet(partyStr,dtaHParty);
        initDataSet(lineStr,dtaHLine);
	downloadTheData(recordId);
	// Both table models are built from the same recordId, so the two tabs list rows of the same
	// order.
	JScrollPane party = setupListPanel (new orderPartyTableModel(this.recordId));
	JScrollPane line = setupListPanel (new orderLineTableModel(this.recordId));
	
        // The fill runs only after the download and the table panels exist. The tabs are then
        // added with "Line" first, so it is the first tab shown. The cast of tabs fails with
        // ClassCastException if the superclass made it something other than a JTabbedPane.
        fillTheData(feildLHParty,dtaHParty);
        fillTheData(feildLHLine,dtaHLine);
	((JTabbedPane)tabs).addTab("Line", null, line);
        ((JTabbedPane)tabs).addTab("Party", null, party);
    }
    
    /**
    *Constracts the Order Details panel for the given record.
    *@param f The application frame.
    *@param parent The parent panel.
    *@param id The record ID.
    */
    public theOrderDetails (JFrame f, Object parent, String id)
    {
        // Here the id goes to the superclass, and the steps below read this.recordId rather than
        // id.
        super("Order Details", parent, id);
	
        // the last slot is left empty
        partyStr = new String[]
        {
                            "Contact Position Name",
			    "Customer Contact Identifier",
			    "External Contact Identifier",
			    "Contact Title Name",
			    "First Contact Name",
			    "Last Contact Name",
			    "Orher Contact Name",
			    null
        };

        // the last slot is left empty
        lineStr = new String[]
        {
		"Function Code",
                "Required Response Code",
                "Required Response Date",
                "Expected Supplier Cost Amount",
                "Expected Foreign Supplier Cost Amount",
                "Supplier Cost Amount",
                "Foreign Supplier Cost Amount",
                "Landed Cost Amount",
                "Expected Landed Cost Amount",
                "Retail Price Amount",
                "Tax Exemption Number",
                "Buying Item Quantity",
                "Buying Quantity Unit Code",
                "Selling Item Quantity",
                "Selling Quantity UnitCode",
                "Carton Pack Quantity",
                "Shipment Pack Quantity",
                "Buying Item Quantity",
                "Buying Quantity Unit Code",
                "Transport Term Code",
                "Order Line Number",
                "Customer Item Identifier",
                "EAN Item Identifier",
                "Item Description",
                "Product Group Code",
                "Product Group Level Code",
                null
	};

        // The steps below match the first constructor step for step, so a change to one
        // constructor needs the same change in the other.
        feildLHParty=new Hashtable(partyStr.length);
        feildLHLine=new Hashtable(lineStr.length);
        dtaHParty=new Hashtable(partyStr.length);
        dtaHLine=new Hashtable(lineStr.length);
	dbName=Utils.dbName;
        initDataSet(partyStr,dtaHParty);
        initDataSet(lineStr,dtaHLine);
	downloadTheData(recordId);
	JScrollPane party = setupListPanel (new orderPartyTableModel(this.recordId));
	JScrollPane line = setupListPanel (new orderLineTableModel(this.recordId));
	
        fillTheData(feildLHParty,dtaHParty);
        fillTheData(feildLHLine,dtaHLine);
	((JTabbedPane)tabs).addTab("Line", null, line);
        ((JTabbedPane)tabs).addTab("Party", null, party);
    }

    /**
     * Sets the Approval Status
     */
    @Override
    protected void updateRecordStatus(String status) {

        // This one-entry table carries the new Approval_Status value to UseDB.updateUnique
        // together with the SQL text.
        Hashtable val=new Hashtable(1);
        val.put("Approval_Status", status);

        // Single quotes are doubled so that the value stays inside its literal; for example, a
        // status of O'K becomes 'O''K'. String.valueOf turns a null status or id into the text
        // null, so the update then compares against or stores that text.
        String uq = "UPDATE OrdHeader SET Approval_Status='" + String.valueOf(status).replace("'", "''") + "' "+
                "where Order_ID='" + String.valueOf(recordId).replace("'", "''") + "'";
	// The returned instance is not kept, and the update that follows is a static call made with
	// the name read in the constructor.
	UseDB.getInstance(dbName);
	UseDB.updateUnique(uq,val);
	
    }  // updateRecordStatus

}
