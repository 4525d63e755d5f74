/*
 * Shows and edits one work order, a WrkOrdHeader row found by its Order_Number. setup runs the
 * steps in a fixed order: pick the record id, read the header and customer into dtaHWrkOrder,
 * build the frame, collect the fields to save, show the values, and add the line tabs. Saving
 * copies the totals into the head fields, writes the row through the field table from
 * createSaveFieldHashTable, adds a history entry for a new record, and reads the row back. Status
 * changes update WrkOrdHeader directly and keep dtaHWrkOrder and the head fields in step. The
 * stage, labor, inventory and equipment tabs share dtaHWrkOrder and this window.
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
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.statusData;
import venice.view.stock.StockDetails;
import venice.view.utils.ATextField;

//----------------------------------------------------------------------
// The details of a registered work order (job or project). The record id is the Order_Number;
// the stages, labor, inventory and equipment rows are keyed by the Order_ID.
//----------------------------------------------------------------------
public class WrkOrderDetails extends TheDetails
{
    /**
     * Chooses the head layout. 0 shows document type, customer and location; 2 shows only the
     * customer; other values show neither. Any nonzero value also hides the Supervisor field.
     */
    public static int completeType = 0;

    // the columns of WrkOrdHeader
    static String headerAStr[] = {"Order_ID","Order_Number","Name","Description","Priority","Commencement_Date","Completion_Date","Order_Date",
        "Processing_State","Function_","Total_Price","Total_Tax","Approval_Status","Document_Type","Customer","Location","Discount","Cost",null};
    /**
     * The keys of dtaHCustomer; copyRow fills only these from the OrdCustomer row.
     */
    static String customerAStr[] = {"Customer_ID","Customer_Name","Address","City","State","Postcode","Country","Contact_Name","Contact_Phone","Contact_Email",null};

    // Set while the frame is built (before the constructors' bodies), so they have no initializers.
    protected Hashtable feildLHWrkOrder;     //the fields of the main panel
    /**
     * The main panel fields plus the head fields; it is the table handed to writeTextFToDB on
     * save.
     */
    protected Hashtable feildLHWrkOrderSave; //the fields that are saved
    protected Hashtable dtaHWrkOrder;        //the data values of the record
    protected Hashtable dtaHCustomer;        //the customer of the record, null when there is none
    protected String documentType;
    /**
     * The last report chosen through PrintInvPressed0, reused by PrintInvPressed.
     */
    protected String reportType;
    protected SelectReportFormProject selectReportFormProject;

    /**
     * The main edit panel, shown as the "Job Summary" tab.
     */
    JPanel wrkOrder;

    ATextField orderNumberF;
    ATextField orderIdF;
    ATextField functionF;
    ATextField approvalStatusF;
    ATextField processingStateF;
    ATextField costF;
    ANumericField totalPriceF;
    ANumericField totalTaxF;
    JComboBox documentTypeF;
    JComboBox customerF;
    JComboBox locationF;

    public WrkOrderDetails(JFrame f, Object parent)
    {
        super("Wrk Order", parent);
    }

    public WrkOrderDetails(JFrame f, Object parent, String id)
    {
        super("Wrk Order", parent, id);
    }

    public WrkOrderDetails(JFrame f, Object parent, String id, JDesktopPane desktop)
    {
        super("Wrk Order", parent, id, desktop);
    }

    /** takes the record of the parent, reads it, then builds the frame and its tabs */
    protected void setup()
    {
        // init reads recordId, so it must run after setupDesktopRecId has set it.
        setupDesktopRecId(theParent, recordId);
        init();
        super.setup();
        // createSaveFieldHashTable puts the head field objects into a Hashtable, which rejects
        // null values, so those fields must already exist when this runs after super.setup.
        feildLHWrkOrderSave = createSaveFieldHashTable();
        if (completeType != 0)
            setFieldInvisible("Supervisor", feildLHWrkOrderSave);
        setupTheData();
        fillTheDataS(feildLHWrkOrder, dtaHWrkOrder, WrkOrderNew.wrkOrderNameVal);
        ((JTabbedPane)tabs).addTab("Job Summary", wrkOrder);
        // The extra tabs are keyed by Order_ID, which only a record read from the database has.
        if (recordId != null && recordId.length() > 0)
            setupAddtionalTabs();
    }

    /** without a record id the record selected in the parent list is shown */
    protected void setupDesktopRecId(Object parent, String recId)
    {
        super.setupDesktopRecId(parent, recId);
        // With no id given, the window opens whatever record the parent list or list pane has
        // selected.
        if (recId == null && parent instanceof TheList)
            recordId = ((TheList)parent).recordId;
        else if (recId == null && parent instanceof TheListPane)
            recordId = ((TheListPane)parent).recordId;
    }

    /**
     * Every header and main panel column gets a key first, because copyRow only fills keys that
     * already exist.
     */
    protected void init()
    {
        feildLHWrkOrder = new Hashtable();
        dtaHWrkOrder = new Hashtable();
        Utils.initDataSet(headerAStr, dtaHWrkOrder);
        Utils.initDataSet(WrkOrderNew.wrkOrderAStr, dtaHWrkOrder);
        wrkOrder = setupAPanel(WrkOrderNew.wrkOrderCStr, WrkOrderNew.wrkOrderTypeInt, feildLHWrkOrder,
            WrkOrderNew.wrkOrderSlStr, WrkOrderNew.wrkOrderDfStr, "WrkOrder", false);
        if (recordId != null && recordId.length() > 0)
        {
            downloadTheData(recordId);
            // documentType is taken only from a stored record; a new one sets it in
            // setupTheDataValsA.
            documentType = (String)dtaHWrkOrder.get("Document_Type");
            downloadTheCustomer((String)dtaHWrkOrder.get("Customer"));
        }
    }

    /** reads the header row of the order number */
    protected void downloadTheData(String orderNumber)
    {
        copyRow(UseDB.selectRow("SELECT * FROM WrkOrdHeader WHERE Order_Number=?", orderNumber), dtaHWrkOrder);
    }

    void downloadTheCustomer(String customerId)
    {
        // Reset first, so a missing or unknown customer leaves null instead of the previous
        // record's customer.
        dtaHCustomer = null;
        if (customerId == null || customerId.length() == 0)
            return;
        Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrdCustomer WHERE Customer_ID=?", customerId);
        if (row.isEmpty())
            return;
        dtaHCustomer = new Hashtable();
        Utils.initDataSet(customerAStr, dtaHCustomer);
        copyRow(row, dtaHCustomer);
    }

    /**
     * Walks a snapshot of data's keys and reads each one upper-cased from the row. For example,
     * the key "Order_Number" reads row "ORDER_NUMBER". A key the row lacks keeps its initial
     * value.
     */
    static void copyRow(Hashtable<String, String> row, Hashtable data)
    {
        for (Object key : new Vector(data.keySet()))
        {
            String v = row.get(key.toString().toUpperCase());
            if (v != null)
                data.put(key, v);
        }
    }

    /**
     * Never null, so callers test only its length.
     */
    String orderId()
    {
        String id = (String)dtaHWrkOrder.get("Order_ID");
        return (id == null) ? "" : id;
    }

    //------------------------------------------------------------------------------------------
    // the tabs of a saved record: stages, labor, inventory, equipment, notes and history
    //------------------------------------------------------------------------------------------
    protected void setupAddtionalTabs()
    {
        // Each line tab adds itself to tabs, keyed by the order id. Labor, inventory and equipment
        // also get the header data and this window, so the totals they keep end up in
        // dtaHWrkOrder.
        String orderId = orderId();
        new wrkOrderStageDetails(tabs, orderId, this, 0);

        wrkOrderLaborDetails labor = new wrkOrderLaborDetails(tabs, orderId, this, 0);
        labor.setParentData(dtaHWrkOrder);
        labor.setParentClass(this);

        wrkOrderInventoryDetails inventory = new wrkOrderInventoryDetails(tabs, orderId, this);
        inventory.setParentData(dtaHWrkOrder);
        inventory.setParentClass(this);

        wrkOrderEquipmentDetails equipment = new wrkOrderEquipmentDetails(tabs, orderId);
        equipment.setParentData(dtaHWrkOrder);
        equipment.setParentClass(this);

        ((JTabbedPane)tabs).addTab("Notes", new organizerProjectNoteDetails(recordId, this));
        ((JTabbedPane)tabs).addTab("History", null, setupListPanel(new wrkOrderHistoryTableModel(orderId)));
    }

    //------------------------------------------------------------------------------------------
    // buttons
    //------------------------------------------------------------------------------------------
    protected JPanel theButtonPanel()
    {
        // The window's own bar holds only Close and Save.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30,30,50));
        buttonPanel.setMinimumSize(new Dimension(500,30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closePressed();
            }
        });
        buttonPanel.add(cancelP);

        // save and saveP are inherited fields, so the superclass can reach this button.
        save = new JButton();
        saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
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

    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
    {
        // The per-panel bar is the superclass one, recoloured grey and sized 750 by 30.
        JPanel buttonPanel = thePanelButtonPanel0(panelName, calledFromTheList);
        buttonPanel.setBackground(new Color(190,190,190));
        buttonPanel.setPreferredSize(new Dimension(750,30));
        return buttonPanel;
    }

    /**
     * The totals are copied into their fields before writing, and the list is refreshed
     * afterwards.
     */
    public void savePressed()
    {
        setupTheDataValsA();
        savePPressed("WrkOrder");
        refreshList();
    }

    /** writes the header row; a new record gets its row and a "Scheduled" history entry */
    protected void savePPressed(String panelName)
    {
        // Other panels are ignored; only the main panel is saved here.
        if (!panelName.equals("WrkOrder"))
            return;
        // A direct call on an unsaved record still gets an order number before recordId is used
        // below.
        if (recordId == null || recordId.length() == 0)
            setupTheDataValsA();
        // Checked before the write, because afterwards the row would always exist; only the first
        // save adds the "Scheduled" history entry.
        boolean isNew = UseDB.selectRow("SELECT Order_ID FROM WrkOrdHeader WHERE Order_Number=?", recordId).isEmpty();
        // Single quotes are doubled, so O'Neil becomes 'O''Neil' in the WHERE clause.
        String sqlWhere = " WHERE Order_Number='" + recordId.replace("'", "''") + "' ";
        ConfigureAttr.writeTextFToDB("WrkOrdHeader", WrkOrderNew.wrkOrderAStrSave, WrkOrderNew.wrkOrderCStrSave,
            feildLHWrkOrderSave, sqlWhere, null, false, isNew);
        if (isNew)
            wrkOrderHistoryTableModel.insertTheRecord(orderId(), "Scheduled", SetupPrefs.userName);
        // Reading the row back refreshes dtaHWrkOrder, including the Order_ID used by the tabs and
        // by deletePressed.
        downloadTheData(recordId);
    }

    /**
     * A new record gets the next order number and the state "Scheduled"; the totals kept by the
     * line tabs go into their fields.
     */
    protected void setupTheDataValsA()
    {
        // A new record takes the next number, or "10000" when none comes back. Its Order_ID is the
        // same value, and both statuses start as "Scheduled".
        if (recordId == null || recordId.length() == 0)
        {
            recordId = WrkOrderNew.orderNumber();
            if (recordId == null || recordId.length() == 0)
                recordId = "10000";
            orderNumberF.setText(recordId);
            orderIdF.setText(recordId);
            approvalStatusF.setText("Scheduled");
            processingStateF.setText("Scheduled");
            dtaHWrkOrder.put("Order_Number", recordId);
            dtaHWrkOrder.put("Order_ID", recordId);
            documentType = ConfigureAttr.getFieldData(documentTypeF);
        }
        // Runs on every save, so the totals the line tabs wrote into dtaHWrkOrder are what gets
        // stored.
        totalPriceF.setValue(money((String)dtaHWrkOrder.get("Total_Price")));
        totalTaxF.setValue(money((String)dtaHWrkOrder.get("Total_Tax")));
        costF.setText(Utils.processDollarAmount((String)dtaHWrkOrder.get("Cost")));
    }

    /**
     * Cleans the text as a dollar amount, then parses it as money.
     */
    static double money(String s)
    {
        return NumberUtils.stringToMoney(Utils.processDollarAmount(s));
    }

    /** deletes the record with its stages, lines, notes and history */
    protected void deletePressed()
    {
        // Nothing happens for an unsaved record or when the user declines the prompt.
        if (recordId == null || recordId.length() == 0 || !deleteRecordPrompt())
            return;
        // Read from dtaHWrkOrder, not the database. The child tables hold the Order_ID in their
        // Order_Number column, so they are cleared only when that id is known.
        String orderId = orderId();
        ConfigureAttr.deleteFromDB("WrkOrdHeader", "Order_Number", recordId);
        if (orderId.length() > 0)
        {
            ConfigureAttr.deleteFromDB("WrkOrdHistory", "Order_ID", orderId);
            String tables[] = {"WrkOrderStages","WrkOrderNotes","WrkOrderInventory","WrkOrderLabor","WrkOrderEquipment"};
            for (int i = 0; i < tables.length; i++)
                ConfigureAttr.deleteFromDB(tables[i], "Order_Number", orderId);
        }
        // Project notes are linked by the order number, not the Order_ID.
        UseDB.update("DELETE FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID=? AND Type_='Project'", recordId);
        refreshList();
        // dispose closes this window directly after the deletes.
        dispose();
    }

    //------------------------------------------------------------------------------------------
    // status
    //------------------------------------------------------------------------------------------
    /** moves the record to the processing state status and records it in the history */
    protected statusData statusiButtonPressed(String status, String state)
    {
        // The state changes only when both a saved record and a non-empty status exist; the
        // superclass handler runs in every case.
        if (recordId != null && recordId.length() > 0 && status != null && status.length() > 0)
        {
            UseDB.update("UPDATE WrkOrdHeader SET Processing_State=? WHERE Order_Number=?", status, recordId);
            dtaHWrkOrder.put("Processing_State", status);
            processingStateF.setText(status);
            // The history entry is skipped when no Order_ID is known.
            if (orderId().length() > 0)
                wrkOrderHistoryTableModel.insertTheRecord(orderId(), status, SetupPrefs.userName);
            refreshList();
        }
        return super.statusiButtonPressed(status, state);
    }

    /** status is the approval status, state the processing state; empty ones are left as they are */
    protected void updateRecordStatus(String state, String status)
    {
        // The parameters come in the order (state, status): the second one becomes
        // Approval_Status, the first Processing_State.
        if (recordId == null || recordId.length() == 0)
            return;
        if (status != null && status.length() > 0)
        {
            UseDB.update("UPDATE WrkOrdHeader SET Approval_Status=? WHERE Order_Number=?", status, recordId);
            dtaHWrkOrder.put("Approval_Status", status);
            approvalStatusF.setText(status);
        }
        if (state != null && state.length() > 0)
        {
            UseDB.update("UPDATE WrkOrdHeader SET Processing_State=? WHERE Order_Number=?", state, recordId);
            dtaHWrkOrder.put("Processing_State", state);
            processingStateF.setText(state);
        }
    }

    //------------------------------------------------------------------------------------------
    // reports
    //------------------------------------------------------------------------------------------
    protected void reportPressed()
    {
        // A null name selects the default details report.
        reportPressed(null);
    }

    /** prints the record; a null name prints the plain details report */
    protected void reportPressed(String reportName)
    {
        // Only the header values are passed to the report.
        printDetailsR(reportName == null ? "detailsReportW2" : reportName, headerAStr, null, dtaHWrkOrder);
    }

    /**
     * The type is kept, so later PrintInvPressed calls reuse it. Before any call it is null, which
     * gives the default report.
     */
    public void PrintInvPressed0(String type)
    {
        reportType = type;
        PrintInvPressed();
    }

    public void PrintInvPressed()
    {
        reportPressed(reportType);
    }

    /** the internal work orders of the project (orders whose description is the project id) */
    public Vector<String> getWrkOrdersIds()
    {
        return projectOrderIds("Internal Work Order");
    }

    /** the quotes of the project */
    public Vector<String> getQuoteIds()
    {
        return projectOrderIds("Quote");
    }

    /**
     * Finds OrdHeader rows of the given type whose Description holds this record's order number;
     * with none, the result is an empty Vector.
     */
    Vector<String> projectOrderIds(String type)
    {
        Vector<String> ids = new Vector<String>();
        for (String[] row : UseDB.query("SELECT Order_Number FROM OrdHeader WHERE Description=? AND Order_Type_Qualifier=?", recordId, type))
            ids.add(row[0]);
        return ids;
    }

    //------------------------------------------------------------------------------------------
    // head panel
    //------------------------------------------------------------------------------------------
    protected JPanel theHeadPanel()
    {
        // The head fields sit above an etched strip with the caption.
        JPanel thePanel = new JPanel(new BorderLayout());
        JPanel headPanel = theHeadPanelMain(null, null);
        JPanel bottomMargin = new JPanel(new BorderLayout());
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.add(new JLabel("        WORK ORDER "), BorderLayout.CENTER);

        thePanel.add(headPanel, BorderLayout.CENTER);
        thePanel.add(bottomMargin, BorderLayout.SOUTH);
        return thePanel;
    }

    protected GridBagLayout specifyHeadLayout()
    {
        // The head fields are created here, before they are listed. Labels and fields pair up by
        // index: 7 pairs for completeType 0, 5 for 2, and 4 for any other value.
        setupTheDataFields();
        Vector lableList = new Vector();
        Vector fieldList = new Vector();

        lableList.add(new JLabel("Order Number"));
        lableList.add(new JLabel("Status"));
        fieldList.add(orderNumberF);
        fieldList.add(processingStateF);
        if (completeType == 0)
        {
            lableList.add(new JLabel("Document Type"));
            lableList.add(new JLabel("Customer"));
            lableList.add(new JLabel("Location"));
            fieldList.add(documentTypeF);
            fieldList.add(customerF);
            fieldList.add(locationF);
        }
        else if (completeType == 2)
        {
            lableList.add(new JLabel("Customer"));
            fieldList.add(customerF);
        }
        lableList.add(new JLabel("Total Price"));
        lableList.add(new JLabel("Total Tax"));
        fieldList.add(totalPriceF);
        fieldList.add(totalTaxF);
        return specifyHeadLayout(lableList, fieldList);
    }

    protected void setupTheDataFields()
    {
        // The order number, status and totals are read-only; the statuses change only through the
        // status buttons or a new record.
        orderNumberF = new ATextField(25);
        orderNumberF.setEditable(false);
        orderIdF = new ATextField(25);
        functionF = new ATextField(25);
        approvalStatusF = new ATextField(25);
        processingStateF = new ATextField(25);
        processingStateF.setEditable(false);
        costF = new ATextField(10);

        totalPriceF = new ANumericField(10, 16);
        totalPriceF.setEditable(false);
        totalTaxF = new ANumericField(10, 16);
        totalTaxF.setEditable(false);

        documentTypeF = new JComboBox(new String[] {"Recurring Job", "Wrk Order", "Project"});
        customerF = new JComboBox();
        // Only OrdCustomer rows of type 'Customer' are offered.
        for (String[] row : UseDB.query("SELECT Customer_ID FROM OrdCustomer WHERE Customer_Type='Customer'"))
            customerF.addItem(row[0]);
        locationF = new JComboBox();
        // Locations come from the warehouse list loaded by StockDetails.
        for (int i = 0; i < StockDetails.warehouseList.size(); i++)
            locationF.addItem((String)StockDetails.warehouseList.elementAt(i));
    }

    /** shows the header values of the record in the head fields */
    protected void setupTheData()
    {
        // A new record still has its initial values here, since nothing was read into
        // dtaHWrkOrder.
        orderNumberF.setText((String)dtaHWrkOrder.get("Order_Number"));
        orderIdF.setText((String)dtaHWrkOrder.get("Order_ID"));
        functionF.setText((String)dtaHWrkOrder.get("Function_"));
        approvalStatusF.setText((String)dtaHWrkOrder.get("Approval_Status"));
        processingStateF.setText((String)dtaHWrkOrder.get("Processing_State"));
        costF.setText((String)dtaHWrkOrder.get("Cost"));
        totalPriceF.setValue(money((String)dtaHWrkOrder.get("Total_Price")));
        totalTaxF.setValue(money((String)dtaHWrkOrder.get("Total_Tax")));
        selectItem(documentTypeF, (String)dtaHWrkOrder.get("Document_Type"));
        selectItem(customerF, (String)dtaHWrkOrder.get("Customer"));
        selectItem(locationF, (String)dtaHWrkOrder.get("Location"));
    }

    /**
     * An empty value leaves the selection unchanged. A value not in the list, such as an old
     * customer id, is appended and selected so the stored value still shows.
     */
    static void selectItem(JComboBox box, String value)
    {
        if (value == null || value.length() == 0)
            return;
        for (int i = 0; i < box.getItemCount(); i++)
            if (value.equals(box.getItemAt(i)))
            {
                box.setSelectedIndex(i);
                return;
            }
        box.addItem(value);
        box.setSelectedItem(value);
    }

    /**
     * The head fields are put after the main panel fields, so a head field replaces a main panel
     * field with the same column name.
     */
    Hashtable createSaveFieldHashTable()
    {
        Hashtable out = new Hashtable();
        out.putAll(feildLHWrkOrder);

        out.put("Order_Number", orderNumberF);
        out.put("Order_ID", orderIdF);
        out.put("Function_", functionF);
        out.put("Total_Price", totalPriceF);
        out.put("Total_Tax", totalTaxF);
        out.put("Approval_Status", approvalStatusF);
        out.put("Processing_State", processingStateF);
        out.put("Document_Type", documentTypeF);
        out.put("Customer", customerF);
        out.put("Location", locationF);
        out.put("Cost", costF);
        return out;
    }
}
