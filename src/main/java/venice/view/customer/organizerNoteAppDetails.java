/*
 * Shows the appointments stored in OrganizerNoteApps for one date (the record ID) as a list, with
 * one form for a new appointment and another for editing the selected one. The constructor builds
 * both forms and their button panels through init and embeds them with the list through
 * setupListEmbedPanel. showTheList, displayDetails and displayNew switch which view is visible and
 * record the choice in showDetails. Saving writes the form back to OrganizerNoteApps, copies the
 * appointment into OrganizerNotes and, when a client ID is filled in, into OrdCustomerAction.
 * Picking a name in the Client combo box looks up that client and fills the Client Email field.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.organizer.organizerNoteDetails;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

public class organizerNoteAppDetails extends TheDetailsPane
{
	protected Vector feildLVOrganizerNoteApp = new Vector();
    /**
     * Maps each caption to its input component on the new-appointment form; savePPressed reads it
     * when the panel is "OrganizerNoteApp".
     */
    public Hashtable feildLHOrganizerNoteApp;
    /**
     * Maps each caption to its input component on the detail form used for an existing row;
     * displayDetails fills it and A2PPressed reads Client and Client Email from it.
     */
    public Hashtable feildLHOrganizerNoteAppDetails;

    /**
     * Attribute-to-value data for the current row, filled by downloadUniqueRecord and copied into
     * the detail fields by fillTheDataS.
     */
    protected Hashtable dtaHOrganizerNoteApp;

    /**
     * Maps a client surname to its ID; if two clients share a surname, the later put replaces the
     * earlier ID.
     */
    protected Hashtable<String,String> clientData = new Hashtable<String,String>();

    /**
     * When non-zero, the Staff field is hidden on both forms and the Staff column is left out of
     * organizerNoteAppTableModel, since both read this static value.
     */
    public static int completeType = 0;

    TheListPane theNoteAppPanel = null;

    JPanel organizerNoteApp;
	JPanel organizerNoteAppDetails;
	/**
	 * View state: 0 is the list, 1 is the details of an existing row, 2 is the new-appointment
	 * form.
	 */
	public int showDetails = 0;
  
    JPanel organizerNoteAppL;

    JPanel noteListButtonPanel = null;  
    JPanel noteDetailButtonPanel = null;
  
    static String[] organizerCStr = { "Time", "Client", "Client Email"};
    /**
     * These configuration arrays are static and loaded once, so the in-place edits that init makes
     * to organizerNoteAppDfStr are seen by every later instance.
     */
    static String[] organizerNoteAppCStr = ConfigureAttr.getDetCaptionsS("Organizer","Organizer NoteApps");
    static String[] organizerNoteAppTypeInt = ConfigureAttr.getDTypeS("Organizer","Organizer NoteApps");
    static String[] organizerNoteAppAStr = ConfigureAttr.getDetAttrsS("OrganizerNoteApps","Organizer NoteApps");
    static String[] organizerNoteAppDfStr = ConfigureAttr.getDDefaultsS("Organizer","Organizer NoteApps");
    static String[] organizerNoteAppSlStr = ConfigureAttr.getDSelectionS("Organizer","Organizer NoteApps");
    static Hashtable organizerNoteAppNameVal = ConfigureAttr.getAttrData("Organizer","Organizer NoteApps");

    protected String dbName = Utils.dbName;
    
    TableSorter noteSorter = null;
  
    /**
     * Kept separately from recordId so the list button panel can show the date in its label.
     */
    String theRecordId = new String();

    public organizerNoteAppDetails(String recordId, Object parent) 
    {
        // init must run before the list pane is built, because setupListEmbedPanel and the button
        // panel calls below use the panels it creates.
        super(recordId,parent);
        printButton = true;
        theRecordId = recordId;
        init();
        // Apostrophes in the date are doubled by quoteLiteral, so a value such as it's becomes
        // it''s inside the literal.
        String sql = "SELECT * FROM OrganizerNoteApps WHERE Date_='"+quoteLiteral(recordId)+"' ORDER BY Time_";
        theNoteAppPanel = new TheListPane(new organizerNoteAppTableModel(sql)) 
        {
  		    // A row command has the form "id#..."; for "42#x" the split gives entryId "42", and
  		    // the detail form for that row is then opened.
  		    protected void runChildCommand(String in, String name) 
  			{
   		        String[] id = in.split("#");
  			    entryId = id[0];
                organizerNoteAppDetails.this.displayDetails("NoteApp");
  		    }
        };
        // A width of 0 hides the Record ID and "Date " columns; the same two calls are repeated
        // wherever the table is rebuilt.
        theNoteAppPanel.setupColumnWidth("Record ID",0);
        theNoteAppPanel.setupColumnWidth("Date ",0);
        organizerNoteAppL = setupListEmbedPanel(theNoteAppPanel,organizerNoteAppDetails,organizerNoteApp,noteListButtonPanel,noteDetailButtonPanel,"NoteApp"); 
        theNoteAppPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteListButtonPanel.setBackground(new Color(150,150,150));  
        noteDetailButtonPanel.setVisible(false); 
    
        // Both field maps are filled from the data set that init prepared, so the forms start with
        // that data.
        fillTheDataS(feildLHOrganizerNoteApp,dtaHOrganizerNoteApp,organizerNoteAppNameVal);
        fillTheDataS(feildLHOrganizerNoteAppDetails,dtaHOrganizerNoteApp,organizerNoteAppNameVal);
        add(organizerNoteAppL,BorderLayout.CENTER);
        if (completeType != 0)
        {
            setFieldInvisible("Staff",feildLHOrganizerNoteApp);
            setFieldInvisible("Staff",feildLHOrganizerNoteAppDetails);
        }
    }

    protected void init()
    {
        feildLHOrganizerNoteApp = new Hashtable(organizerNoteAppCStr.length);
        dtaHOrganizerNoteApp = new Hashtable(organizerNoteAppAStr.length);
        feildLHOrganizerNoteAppDetails = new Hashtable(organizerNoteAppCStr.length);
    
        if (organizerNoteAppDfStr != null && organizerNoteAppDfStr.length > 1)
	    {
 	        // The default strings for entries 2, 3, 5 and 6 are replaced with "HIDDEN" before
 	        // either form is built from them.
 	        organizerNoteAppDfStr[2] = "HIDDEN";
	        organizerNoteAppDfStr[3] = "HIDDEN"; 
	        organizerNoteAppDfStr[5] = "HIDDEN";   	

     	    organizerNoteAppDfStr[6] = "HIDDEN"; 
 	    }
 	    
 	    // Both forms come from the same captions, types and defaults, but each keeps its own field
 	    // map, so the two sets of components stay separate.
 	    organizerNoteApp = setupAPanel(organizerNoteAppCStr, organizerNoteAppTypeInt, feildLHOrganizerNoteApp, organizerNoteAppSlStr, organizerNoteAppDfStr, "OrganizerNoteApp", true); 
 	    organizerNoteAppDetails = setupLPanel(organizerNoteAppCStr, organizerNoteAppTypeInt, feildLHOrganizerNoteAppDetails, organizerNoteAppSlStr, organizerNoteAppDfStr, "NoteApp",0);

 	    noteListButtonPanel = theListButtonPanel("NoteApp");
	    noteDetailButtonPanel = thePanelButtonPanel("NoteApp",true); 

  	    // Sets up dtaHOrganizerNoteApp with the attribute names from organizerNoteAppAStr before
  	    // any row is downloaded into it.
  	    Utils.initDataSet(organizerNoteAppAStr,dtaHOrganizerNoteApp); 
    }

    @SuppressWarnings("serial")
	protected JPanel setupAPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection, String[] defStrings, String panelName, boolean btType)
    {
        JPanel p = new JPanel(new BorderLayout());
        // The width is used for both the preferred width and the preferred height, which gives a
        // square panel.
        p.setPreferredSize(new Dimension(getWidth()-5,getWidth()-5));
        if (panelName != null)
        {
            p.add(thePanelButtonPanel(panelName,btType),BorderLayout.NORTH);
        }
        // The raw labels serve as field-map keys, and labelsS holds the table captions shown to
        // the user.
        String[] labelsS = getTableCaptions(labels);
        JScrollPane sp = setupPanel(labels, labelsS, types, textLabel, selection, defStrings);
        sp.getViewport().setBackground(Color.WHITE);
        p.add(sp, BorderLayout.CENTER);
        return p;
    }

    protected JScrollPane setupPanel(final String[] labels, final String[] labelsS, final String[] types, Hashtable textLabel, String[] selection, String[] defStrings)
    {
        JPanel p = new JPanel();
        p.setLayout(new LabeledPairLayout());
        p.setBorder(new EmptyBorder(10,0,10,0));
        // The labels array must end with a null entry, because the loop stops at the first null
        // and never checks the array length.
        for (int i=0; labels[i] != null; i++)
        {
       	    String labelS = labels[i];
       	    // Client gets a combo box instead of a text field; every other label goes to
       	    // setupTextLabel with its type parsed from the types string.
       	    if (labelS.equals("Client"))
       	    {
       		final JComboBox chooser = new JComboBox();
       		JLabel labelField = new JLabel(labelS);
       		insertClientData(chooser);
                chooser.setBackground(Color.WHITE);
                textLabel.put(labelS, chooser);
       		p.add(labelField,"label");
       		p.add(chooser,"field");
       	    }
       	    else
       	    {
       	        setupTextLabel(p, null, null, labels[i], labelsS[i], defStrings[i], textLabel, Integer.valueOf(types[i]).intValue(), selection[i]);
       	    }
        }
        JScrollPane ret = new JScrollPane(p,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        ret.getViewport().setBackground(Color.WHITE);
        return ret;
    }

    // Insert Client data 
    void insertClientData(final JComboBox chooser)
    {
    	// The SURNAME and ID vectors are parallel, so index i of each belongs to the same client.
    	Hashtable<String,Vector<String>> data = ClientTableModel.downloadClientData();
    	Vector<String> entries = data.get("SURNAME");
    	Vector<String> idV = data.get("ID");
        for (int i=0; i < entries.size(); i++)
        {
            String entry = entries.get(i);
            String idS = idV.get(i);
            chooser.addItem(entry);
            clientData.put(entry, idS);
        }
        
        // On each selection, the chosen surname is mapped to an ID, that client's record is
        // downloaded, and its EMAIL value is put in the Client Email field.
        chooser.addActionListener(new ActionListener(){
       	    public void actionPerformed(ActionEvent e)
             {
       	        String val = chooser.getSelectedItem().toString();
             	// The lookup uses clientData, filled above from the surname and ID vectors.
             	String idS = clientData.get(val);
                Hashtable<String,String> data = ClientTableModel.downloadClientData(idS);
                System.out.println(data.toString());
                String emailS = data.get("EMAIL");
                // This writes to the email field of the panel that owns this combo box.
                ATextField emailTB = (ATextField)((feildLHOrganizerNoteAppDetails.get("Client") == chooser ? feildLHOrganizerNoteAppDetails : feildLHOrganizerNoteApp).get("Client Email"));
                emailTB.setText(emailS);
             }
        });

    }

    @SuppressWarnings("serial")
	protected JPanel theListButtonPanel(final String panelName)
    {
        // Adds export, import and a date label to the buttons that the superclass builds.
        JPanel buttonPanel = super.theListButtonPanel(panelName);

        JButton lExport = new JButton();
        Utils.specifyButton(this, lExport, 25, 25, "smallExport.gif", "ci.gif", "ci.gif");
        lExport.setToolTipText(PropNames.getS("bt_export_table"));
        lExport.addActionListener(new AListener(this,panelName) {
                public void actionPerformed(ActionEvent e) {   
                    // This calls the no-argument L1PPressed, which in this class exports
                    // OrganizerNoteApps to Utils.calendarDir, unlike the one-argument overload
                    // that opens details.
                    parent.L1PPressed();
                }
            });
        buttonPanel.add(lExport,null);

        JButton lImport = new JButton();
        Utils.specifyButton(this, lImport, 25, 25, "smallImport.gif", "ci.gif", "ci.gif");
        lImport.setToolTipText(PropNames.getS("bt_import_table"));
        lImport.addActionListener(new AListener(this,panelName) {
                public void actionPerformed(ActionEvent e) {   
                    parent.L2PPressed();
                }
            });
        buttonPanel.add(lImport,null);

        JLabel dateLabel = new JLabel();
        dateLabel.setForeground(Color.WHITE);
        // The leading spaces push the date label away from the buttons.
        dateLabel.setText("             " + theRecordId);
        buttonPanel.add(dateLabel,null);

        return buttonPanel;
    }

    // [Send] Button pressed
    protected void A2PPressed(final String panelName)
    {
	    // Reads Client through a JComboBox cast, as setupPanel stores Client as a JComboBox.
	    Mailer.runMailer(((JTextField)feildLHOrganizerNoteAppDetails.get("Client Email")).getText(),
	    		String.valueOf(((JComboBox)feildLHOrganizerNoteAppDetails.get("Client")).getSelectedItem()));
    }
  
    public void savePPressed(final String panelName)
    {
        // A new appointment is matched by date, while an edited one ("NoteApp") is matched by its
        // Record_ID from the list selection.
        String sqlWhere = " WHERE Date_='"+quoteLiteral(recordId)+"' ";
        if (panelName.equals("OrganizerNoteApp"))
        {
    	    ConfigureAttr.writeTextUToDB("OrganizerNoteApps",organizerNoteAppAStr,organizerNoteAppCStr,feildLHOrganizerNoteApp,sqlWhere,recordId,recordId,false,true);
    	    registerAppointment(feildLHOrganizerNoteApp, recordId);
        }
        else if (panelName.equals("NoteApp"))
        {
            sqlWhere = " WHERE Record_ID="+theNoteAppPanel.entryId+" ";
            ConfigureAttr.writeTextUToDB("OrganizerNoteApps",organizerNoteAppAStr,organizerNoteAppCStr,feildLHOrganizerNoteAppDetails,sqlWhere,recordId,theNoteAppPanel.entryId,false,false);
            registerAppointment(feildLHOrganizerNoteAppDetails, recordId);
        }
        // After any save the list is reloaded and shown again, so the grid reflects the written
        // row.
        refreshTheLists(panelName);
        showTheList(panelName);
    }
 
    /**
     * Copies a saved appointment into OrganizerNotes as a note keyed by date and start time, then
     * passes the Client ID text on to registerAppointmentC.
     */
    static void registerAppointment(Hashtable in, final String recordId)
    {
        if (recordId == null || recordId.length() == 0) return;

        Hashtable data = new Hashtable();
        Hashtable fields = in;

        String[] attr0 = { "Date_" };
        String[] attr = ConfigureAttr.mergeArrays(attr0, organizerNoteDetails.organizerNoteAStr);

        data.put("Date_",recordId);
        // The field keys, including the trailing space in "Time ", must match the configured
        // captions exactly, or get returns null and the cast fails.
        String timeS = ((JTextField)fields.get("Time ")).getText();
        // An empty time becomes "00.00", and the same value is used for both start and end, so the
        // note has no duration.
        if (timeS == null || timeS.length() == 0) timeS = "00.00";
        data.put("Time_Start",timeS);
        data.put("Time_End",timeS);
        data.put("Action_","Task");

        String clientId = ((JTextField)fields.get("Client ID")).getText();
        data.put("Comment_",((JComboBox) fields.get("Client")).getSelectedItem()+" : Appointment");
        data.put("Memo","Venue: "+((JTextField)fields.get("Venue")).getText());
        data.put("Note",((ATextArea)fields.get("Comments")).getText());
        data.put("Action_", "Appointment");

        // Because the WHERE clause uses date and start time, a second appointment at the same time
        // on the same day matches the same note row.
        ConfigureAttr.writeTextUToDB("OrganizerNotes",attr,data," WHERE Date_='"+quoteLiteral(recordId)+"' AND "+" Time_Start='"+quoteLiteral(timeS)+"'");
        registerAppointmentC(in, recordId,clientId);
    }

    /**
     * Records the appointment as a customer action for the client, and does nothing when the date
     * or the client ID is empty.
     */
    static void registerAppointmentC(Hashtable in, final String recordId, final String clientId)
    {
        if (recordId == null || recordId.length() == 0) return;
        if (clientId == null || clientId.length() == 0) return;

        Hashtable data = new Hashtable();
        Hashtable fields = in;

        String[] attr0 = { "Customer_ID" };
        String[] attr = ConfigureAttr.mergeArrays(attr0, CustomerDetails.customerActAStr);

        String dateS = recordId;
        String timeS = ((JTextField)fields.get("Time ")).getText();

        data.put("Customer_ID",clientId);
        data.put("Action_Type","Appintment");
        data.put("Action_Start_Date",dateS);
        data.put("Action_End_Date",dateS);
        // Used again in the WHERE clause below, so for time 10.30 the row is matched on
        // "Appointment at 10.30".
        data.put("Comments","Appointment at "+timeS);

        String status = ConfigureAttr.getFieldData(fields.get("Status"));
        data.put("Status",status);
        // Rows are matched on Customer_ID, date and the appointment comment.
        ConfigureAttr.writeTextUToDB("OrdCustomerAction",attr,data," WHERE Customer_ID='"+quoteLiteral(clientId)+"' AND Action_Start_Date='"+quoteLiteral(dateS)+"' AND Comments='"+quoteLiteral("Appointment at "+timeS)+"' ");
    }

    private static String quoteLiteral(String s)
    {
        // Doubles each apostrophe so the value can sit inside a single-quoted SQL literal; null is
        // returned unchanged.
        return s == null ? null : s.replace("'", "''");
    }
  
    /**
     * Unlike the no-argument L1PPressed below, this overload takes a panel name and opens the
     * selected row.
     */
    protected void L1PPressed(final String panelName)
    {
        displayDetails(panelName);
    }
  
    protected void L2PPressed(final String panelName)
    {
        displayNew(panelName);
    }

    public void L1PPressed()
    {
        exportPressed("OrganizerNoteApps", Utils.calendarDir);
    }
  
    public void L2PPressed()
    {
        importPressed("OrganizerNoteApps", Utils.calendarDir);
    }  
  
    protected void L4PPressed(final String panelName)
    {
        printListR(theNoteAppPanel,"organizerNotesAppListReport","Appointments : "+recordId);
    }
  
    protected void A4PPressed(final String panelName)
    {
        printDetailsR("detailsReport",organizerNoteAppAStr, null, dtaHOrganizerNoteApp);
    }
  
    /**
     * Deletes only from the "NoteApp" list and uses the selected Record_ID; other panel names just
     * refresh.
     */
    protected void L3PPressed(final String panelName)
    {
        if (panelName.equals("NoteApp"))
        {
            ConfigureAttr.deleteFromDB("OrganizerNoteApps","Record_ID",theNoteAppPanel.entryId);
        }
        refreshTheLists(panelName);
        // Refreshing rebuilds the table, so the hidden columns have to be set to width 0 again.
        theNoteAppPanel.setupColumnWidth("Record ID",0);
        theNoteAppPanel.setupColumnWidth("Date ",0);
    }
  
    protected void A1PPressed(final String panelName)
    {
        showTheList(panelName);
    }
  
    protected void showTheList(final String panelName)
    {
        // The argument order to hideShow decides which component is shown; here it is the list,
        // while displayDetails and displayNew pass the forms.
        TheDetailsPane.hideShow(organizerNoteAppL,organizerNoteAppDetails,organizerNoteApp,theNoteAppPanel);
        theNoteAppPanel.setupColumnWidth("Record ID",0);
        theNoteAppPanel.setupColumnWidth("Date ",0);
        noteListButtonPanel.setVisible(true);  
        noteDetailButtonPanel.setVisible(false);
    
        showDetails = 0;  
    }

    protected void displayDetails(final String name)
    {
        // When no row is selected, the empty new-appointment form is shown in place of details.
        if (theNoteAppPanel.entryId != null && theNoteAppPanel.entryId.length() > 0)
        {
            TheDetailsPane.hideShow(organizerNoteAppL,theNoteAppPanel,organizerNoteApp,organizerNoteAppDetails);
            // The row is downloaded before fillTheDataS, so the detail fields show the current
            // database values.
            downloadUniqueRecord("Record_ID",theNoteAppPanel.entryId,"OrganizerNoteApps",dtaHOrganizerNoteApp);
            fillTheDataS(feildLHOrganizerNoteAppDetails, dtaHOrganizerNoteApp,organizerNoteAppNameVal);
            noteListButtonPanel.setVisible(false);  
            noteDetailButtonPanel.setVisible(true);

            showDetails = 1;
        }
        else 
        {
    	    displayNew(name);  
        }
    
    }

    protected void displayNew(final String name)
    {      
        TheDetailsPane.hideShow(organizerNoteAppL,theNoteAppPanel,organizerNoteAppDetails,organizerNoteApp);
        noteListButtonPanel.setVisible(false);  
        noteDetailButtonPanel.setVisible(true);

        showDetails = 2;
    }

    protected void refreshTheLists(final String panelName)
    {
        // Both panel names refresh the same list, using the same query as the constructor, by
        // swapping in a new sorter over a fresh model.
        if (panelName.equals("OrganizerNoteApp") || panelName.equals("NoteApp"))
        {
        	String sql = "SELECT * FROM OrganizerNoteApps WHERE Date_='"+quoteLiteral(recordId)+"' ORDER BY Time_";
            theNoteAppPanel.sorter = new TableSorter(new organizerNoteAppTableModel(sql)); 
            theNoteAppPanel.refreshTheList();
        }
    }
}
