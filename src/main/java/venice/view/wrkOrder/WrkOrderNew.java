/*
 * Builds the window for registering a new work order: a configurable header panel whose captions,
 * attributes, types, defaults and selections come from ConfigureAttr under the WrkOrdHeader key,
 * plus fixed fields for order number, ID, prices, status, document type, customer and location.
 * The static block loads that configuration once and derives the extended save lists. savePPressed
 * later passes those lists to ConfigureAttr.writeTextFToDB, together with a field table that
 * merges the configured and fixed fields. The fixed field objects are created in
 * setupTheDataFields, which specifyHeadLayout calls. On Register, savePressed generates the next
 * order number, fills the fixed fields, writes the row, records a Scheduled history entry and
 * closes the window.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.stock.StockDetails;
import venice.view.utils.ATextField;

//----------------------------------------------------------------------
public class WrkOrderNew extends TheDetails
{
    /**
     * Static, so it affects every window built afterwards: 0 shows Changed By, Document Type,
     * Customer and Location in the head, 2 shows only Customer with a spacer, and any other value
     * adds none of these; any non-zero value also hides Supervisor in the save table.
     */
    public static int completeType = 0;

    protected Vector feildLVWrkOrder = new Vector();
    /**
     * Field table handed to the database write: the configured fields plus the fixed ones, built
     * once in the constructor.
     */
    protected Hashtable feildLHWrkOrderSave;

    protected Hashtable feildLHWrkOrder;  //the fields of the main panel
    protected Hashtable dtaHWrkOrder; //the data values of the main panel

    Vector customerIDs;

    ATextField orderNumberF;
    ATextField orderIdF;
    ATextField functionF;

    ANumericField totalPriceF;
    ANumericField totalTaxF;

    ATextField approvalStatusF;
    ATextField processingStateF;

    JComboBox documentTypeF;
    JComboBox customerF;

    JComboBox locationF;

    /**
     * Stays empty until setupTheDataVals assigns the generated order number; savePressed stops
     * when it is null or empty.
     */
    String recordId=new String("");

    // ---------------------------------------------------------------------------
    // Work Order record panel, all changes are done through Configure Attributes
    static String wrkOrderCStr[];
    /**
     * Copies all but the last entry of the configured caption and attribute lists, then appends
     * the twelve fixed names and a closing null; with five configured entries, each save array
     * ends up 4 + 12 + 1 = 17 long. The same names are registered with ConfigureAttr into
     * wrkOrderNameVal.
     */
    static void createSaveConf()
    {
        Vector trCStr=new Vector();
        Vector trAStr=new Vector();
        //Label list
        for (int i=0; i<(wrkOrderCStr.length-1); i++) trCStr.add(wrkOrderCStr[i]);
        trCStr.add("Order_Number");
        trCStr.add("Order_ID");
        trCStr.add("Function_");
        trCStr.add("Total_Price");
        trCStr.add("Total_Tax");
        trCStr.add("Approval_Status");
        trCStr.add("Processing_State");
        trCStr.add("Document_Type");
        trCStr.add("Customer");
        trCStr.add("Location");
        trCStr.add("Discount");
        trCStr.add("Cost");
        trCStr.add(null);

        //Attrb list
        for (int i=0; i<(wrkOrderAStr.length-1); i++) trAStr.add(wrkOrderAStr[i]);

        trAStr.add("Order_Number");
        trAStr.add("Order_ID");
        trAStr.add("Function_");
        trAStr.add("Total_Price");
        trAStr.add("Total_Tax");
        trAStr.add("Approval_Status");
        trAStr.add("Processing_State");
        trAStr.add("Document_Type");
        trAStr.add("Customer");
        trAStr.add("Location");
        trAStr.add("Discount");
        trAStr.add("Cost");
        trAStr.add(null);

        // The one-slot seed arrays are too small for the 13 or more entries, so toArray allocates
        // new arrays and these assignments replace the seeds.
        wrkOrderCStrSave=(String[])trCStr.toArray(wrkOrderCStrSave);
        wrkOrderAStrSave=(String[])trAStr.toArray(wrkOrderAStrSave);

        String name[]=new String[]{"Order_Number","Order_ID","Function_","Total_Price","Total_Tax","Approval_Status","Processing_State","Document_Type","Customer","Location","Discount","Cost"};
        String caption[]=new String[]{"Order_Number","Order_ID","Function_","Total_Price","Total_Tax","Approval_Status","Processing_State","Document_Type","Customer","Location","Discount","Cost"};
        // Each type code pairs with the name and caption at the same index, so the three arrays
        // must keep the same length and order.
        String type[]=new String[]{   "0","5","0","3","0","0","0","6",   "6",   "6",              "3",      "3"};

        ConfigureAttr.addAttrDataFormat(name, caption, type, wrkOrderNameVal);
    }
    static String wrkOrderTypeInt[];
    static String wrkOrderAStr[];                     //there is an attribute for each captions one can not be given without the other
    static Hashtable wrkOrderNameVal;
    static String wrkOrderDfStr[];
    static String wrkOrderSlStr[];
    /**
     * These initializers run before the static block below, since static initializers run in
     * textual order, so createSaveConf never sees the seeds as null.
     */
    static String wrkOrderCStrSave[]=new String[1];
    static String wrkOrderAStrSave[]=new String[1];

    /**
     * Runs once when the class loads; createSaveConf comes last because it reads the caption,
     * attribute and name-value data loaded just above.
     */
    static
    {
        wrkOrderCStr    = ConfigureAttr.getDetCaptionsS("WrkOrdHeader", "WrkOrdHeader");
        wrkOrderTypeInt  = ConfigureAttr.getDTypeS("WrkOrdHeader", "WrkOrdHeader");
        wrkOrderAStr    = ConfigureAttr.getDetAttrsS("WrkOrdHeader");
        wrkOrderDfStr   = ConfigureAttr.getDDefaultsS("WrkOrdHeader", "WrkOrdHeader");
        wrkOrderSlStr   = ConfigureAttr.getDSelectionS("WrkOrdHeader", "WrkOrdHeader");
        wrkOrderNameVal = ConfigureAttr.getAttrData("WrkOrdHeader", "WrkOrdHeader");
        createSaveConf();
    }
    //This is for the right hand side we have to include part for every table that we show
    JPanel wrkOrder;
    //------------------------------------------------------------------------------------------------------------------------------------------------------

    public WrkOrderNew(JFrame frame, Object parent)
    {
        super("Wrk Order", parent,true);
        // init must run before createSaveFieldHashTable, which copies feildLHWrkOrder with putAll
        // and would fail on a null table.
        init();
        feildLHWrkOrderSave=createSaveFieldHashTable();
        //Certain fields not show for the sub tables
        if(completeType!=0)
        {
            setFieldInvisible("Supervisor",feildLHWrkOrderSave);
        }

        //set up the data on the main panel
        fillTheDataS(feildLHWrkOrder,dtaHWrkOrder,wrkOrderNameVal);

        ((JTabbedPane)tabs).addTab("Job Summary", wrkOrder);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //    This is the bottom panel with all the buttons for the interface.
    //------------------------------------------------------------------------------------------------------------------------------------------------
    protected JPanel theButtonPanel()
    {
        // Close only calls closePressed; Register runs the whole savePressed sequence.
        JPanel buttonPanel=new JPanel();

        //just set the panel color nothing else
        buttonPanel.setBackground((new Color(30,30,50)));
        buttonPanel.setMinimumSize(new Dimension(500,30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JButton cancel=new JButton();
        JPanel cancelP=Utils.specifyBtn(this,cancel,PropNames.getS("bt_close"));
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closePressed();
            }
        });
        buttonPanel.add(cancelP);

        JButton save=new JButton();
        JPanel saveP=Utils.specifyBtn(this,save,"Register");
        save.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                savePressed();
            }
        });
        buttonPanel.add(saveP);

        return buttonPanel;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //register the new work order and close the window
    //------------------------------------------------------------------------------------------------------------------------------------------------
    public void savePressed()
    {
		// Generates the order number and fills the fixed fields first; the check below stops
		// before anything is written if no number came back.
		setupTheDataVals();
		if (recordId == null || recordId.length() == 0)
			return;
        // Writes the header row, then adds a history record with status Scheduled for the current
        // user, and closes the window only after both.
        savePPressed("WrkOrder");
        refreshList();
        wrkOrderHistoryTableModel.insertTheRecord(recordId,"Scheduled", SetupPrefs.userName);
        closePressed();
    }

    protected void savePPressed(String panelName)
    {
        // Only the WrkOrder panel name triggers a write; any other name does nothing.
        if(panelName.equals("WrkOrder"))
        {
            // The row is addressed by Order_ID equal to recordId, the same value setupTheDataVals
            // put into the Order_ID field.
            String sqlWhere = new StringBuilder(" WHERE Order_ID='").append(recordId).append("' ").toString();
            ConfigureAttr.writeTextFToDB("WrkOrdHeader", wrkOrderAStrSave, wrkOrderCStrSave, feildLHWrkOrderSave, sqlWhere, "Wrk Order", true, true);
            refreshList();
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------
    // This gives each panel a buttonset
    //------------------------------------------------------------------------------------------------------------------------------------------------
    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
    {
        // Returns a gray bar with no buttons, whatever panelName and calledFromTheList are.
        JPanel buttonPanel=new JPanel();

        //just set the panel color nothing else
        buttonPanel.setBackground(new Color(190,190,190));
        buttonPanel.setPreferredSize(new Dimension(750,30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        return buttonPanel;
    }

    //=============================================================
    // THIS CREATES THE ALL THINGS FOR THE WORK ORDER
    //=============================================================
    protected void init()
    {
        // this is the main wrkOrder data panel
        feildLHWrkOrder=new Hashtable(wrkOrderCStr.length);
        // The tables are sized to the caption and attribute counts; setupAPanel receives
        // feildLHWrkOrder for the configured fields and initDataSet receives dtaHWrkOrder with the
        // attribute names, and the constructor reads both afterwards.
        dtaHWrkOrder=new Hashtable(wrkOrderAStr.length);
        wrkOrder=setupAPanel(wrkOrderCStr, wrkOrderTypeInt, feildLHWrkOrder, wrkOrderSlStr, wrkOrderDfStr, "WrkOrder", false);
        Utils.initDataSet(wrkOrderAStr, dtaHWrkOrder);
    }
    //===============================================================================

    // --------------------------------------------------------------------------------
    // this is the head panel
    // --------------------------------------------------------------------------------
    protected JPanel theHeadPanel()
	{
        // Stacks the inherited head panel above an etched strip that carries the WORK ORDER title.
        JPanel thePanel =new JPanel(new BorderLayout());
        JPanel headPanel=theHeadPanelMain(null,null);
        JPanel bottomMargin  =new JPanel(new BorderLayout());
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.setForeground(Color.white);
        bottomMargin.add(new javax.swing.JLabel("        WORK ORDER "),"Center");

        thePanel.add(headPanel,"Center");
        thePanel.add(bottomMargin,"South");
        return thePanel;
    }
    //--------------------------------------------------------------------------------

    Hashtable createSaveFieldHashTable()
    {
        // Starts from the configured fields, then adds the ten fixed ones, and put replaces any
        // configured field stored under the same key. Hashtable rejects null values, so
        // setupTheDataFields must already have created every fixed field.
        Hashtable out=new Hashtable();
        out.putAll(feildLHWrkOrder);

        out.put("Order_Number",orderNumberF);
        out.put("Order_ID",orderIdF);
        out.put("Function_",functionF);
        out.put("Total_Price",totalPriceF);
        out.put("Total_Tax",totalTaxF);
        out.put("Approval_Status",approvalStatusF);
        out.put("Processing_State",processingStateF);

        out.put("Document_Type",documentTypeF);
        out.put("Customer",customerF);
        out.put("Location",locationF);

        return out;
    }

    protected void setupTheDataFields()
    {
        // specifyHeadLayout calls this before it adds the combo boxes to the head, and
        // createSaveFieldHashTable stores these same objects.
        orderNumberF=new ATextField(25);
        orderIdF=new ATextField(25);
        functionF=new ATextField(25);

        totalPriceF=new ANumericField(10, 16);
        totalTaxF=new ANumericField(10, 16);

        approvalStatusF=new ATextField(25);
        processingStateF=new ATextField(25);

        documentTypeF=createDocTypeCBox();
        // createCustomerB runs a customer query each time the fields are built.
        customerF=createCustomerB();
        locationF=createLocationBox();
    }

    JComboBox createDocTypeCBox()
    {
        // JComboBox selects the first item added, so Recurring Job is the default choice.
        JComboBox cb=new JComboBox();
        cb.addItem("Recurring Job");
        cb.addItem("Wrk Order");
        cb.addItem("Project");

        return cb;
    }

    JComboBox createLocationBox()
    {
        JComboBox atLocation=new JComboBox();
        // Lists the warehouses in StockDetails.warehouseList order and selects the last one; with
        // an empty list, k - 1 is -1, which leaves nothing selected.
        int k=StockDetails.warehouseList.size();
        for(int i=0; i<k; i++)
        {
            atLocation.addItem((String)(StockDetails.warehouseList.elementAt(i)));
        }
        atLocation.setSelectedIndex(k - 1);
        return atLocation;
    }

    //---------------------------------------------------------------------------------------------------
    //This will download the ID's for the Customer. It is used for the readline of the Match field
    //---------------------------------------------------------------------------------------------------
    protected void downloadTheCustomerID()
    {
        // Replaces customerIDs with a new Vector on each call, which selectSet fills from a query
        // for Customer_ID values of OrdCustomer rows whose Customer_Type is Customer.
        customerIDs=new Vector();

        String query="SELECT Customer_ID FROM OrdCustomer ";
        query+=" WHERE Customer_Type='Customer'";

        UseDB.getInstance(dbName);
        UseDB.selectSet(query, customerIDs);
    }

    // We need to add extra fields to the headers
    JComboBox createCustomerB()
    {
        //Fill all the candidates
        downloadTheCustomerID();

        //create a combo box to select all
        JComboBox customerB=new JComboBox();

        // Items follow the order the query returns, since it has no ORDER BY; an empty result
        // gives an empty box.
        for(int i=0; i<customerIDs.size(); i++)
        {
            customerB.addItem(customerIDs.elementAt(i));
        }

        return customerB;
    }

    void setupTheDataVals()
    {
        // Order number and Order_ID get the same generated value, and both status fields get
        // Scheduled, the same status that savePressed writes to the history.
        recordId=orderNumber();
        orderNumberF.setText(recordId);
        orderIdF.setText(recordId);
        functionF.setText("");
        totalPriceF=new ANumericField(10);
        totalTaxF=new ANumericField(10);

        approvalStatusF.setText("Scheduled");
        processingStateF.setText("Scheduled");
    }

    /**
     * Starts at "10000" when the query returns no row or a row holding null; otherwise it is
     * MAX(Order_ID) + 1 as returned by the database. The database may return a row holding null when the table is
     * empty. Two windows saving at the same time can get the same number.
     */
    public static String orderNumber(){
		String recordID = "10000";
		Vector results = new Vector();
		String query = "SELECT  MAX(Order_ID) + 1 FROM WrkOrdHeader";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,results);
		if (results.size() > 0 && results.elementAt(0) != null)
			recordID = (String)results.elementAt(0);
		return recordID;
	}


    //------------------------------------------------------------------------------------------------------------------------------------------------
    // ================== GRAB BAG ================================
    //------------------------------------------------------------------------------------------------------------------------------------------------

    protected GridBagLayout specifyHeadLayout()
    {
        Vector lableList=new Vector();
        Vector fieldList=new Vector();

        // The fields must exist before the lists below refer to the combo boxes; changedByField
        // shows the current user and cannot be edited.
        setupTheDataFields();
        changedByField.setText(SetupPrefs.userName);
        changedByField.setEditable(false);

        commentLabel = new JLabel ("Comments");
        changedByLabel = new JLabel ("Changed By");

        // Labels and fields are paired by position in the two lists; completeType 2 adds a blank
        // label and a blank spacer as its second pair, and any value other than 0 or 2 passes
        // empty lists.
        if(completeType==0)
        {
            lableList.add(changedByLabel);

            lableList.add(new JLabel("Document Type"));
            lableList.add(new JLabel("Customer"));
            lableList.add(new JLabel("Location"));

            fieldList.add(changedByField);
            fieldList.add(documentTypeF);
            fieldList.add(customerF);
            fieldList.add(locationF);

        }
        else if(completeType==2)
        {
            lableList.add(new JLabel("Customer"));
            lableList.add(new JLabel("   "));

            fieldList.add(customerF);
            fieldList.add(new JLabel("   "));
        }
        return specifyHeadLayout(lableList,fieldList);
    }
}
