/*
 * Lists OrganizerNotes rows for one date, for a date range or for all dates, and switches between
 * that list, a plain note form and a three-tab detail view. Each constructor stores the record id,
 * then calls init() to build the field panels and both button bars, then calls init1 with a query
 * built from its arguments. init1 keeps that query in listSql so that refreshTheLists can rerun it
 * after a save, a delete or a print. Picking a row stores its id in theNotePanel.entryId.
 * displayDetails, savePPressed and L3PPressed then read that id to load, write or delete the
 * record.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPaneFull;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;

public class organizerSimpleNoteDetails extends TheDetailsPane{
	
	protected Vector feildLVOrganizerNote = new Vector();
	
	/**
	 * Field components of the plain "OrganizerNote" form, keyed by label; displayNew clears them
	 * and the "OrganizerNote" save reads them.
	 */
	protected Hashtable feildLHOrganizerNote;
	/**
	 * A second set of components for the same labels, used on the detail tab and by the "Note"
	 * save and the mailer.
	 */
	protected Hashtable feildLHOrganizerNoteDetails;
	/**
	 * Values of the current record: they start from Utils.initDataSet and are replaced by
	 * downloadUniqueRecord in displayDetails.
	 */
	protected Hashtable dtaHOrganizerNote;
	
	TheListPane theNotePanel=null;
	
	/**
	 * These are shared static flags. typeA above 0 adds the Print Diary button, and systemType 0
	 * allows the Move Up button.
	 */
	public static int systemType=0,
		typeA=1;
	
	JPanel organizerNote,
		organizerNoteL;
	JTabbedPane organizerSimpleNoteDetails;
			
	JPanel noteListButtonPanel=null;
	JPanel noteDetailButtonPanel=null;
	
	private FilePanel filePanel;
    /**
     * The labels double as keys into the field tables, so "Comment " keeps its trailing space, as
     * A2PPressed looks it up.
     */
    public static String[] organizerNoteCStr={"Comment ", "Note", null};
    static String[] organizerNoteTypeInt={"1", "7", null};
    public static String[] organizerNoteAStr={"Comment ", "Note", null};
    /**
     * Loaded once when the class initialises, from the "Organizer" / "Organizer Notes"
     * configuration, and shared by all instances.
     */
    static String[] organizerNoteDfStr=ConfigureAttr.getDDefaultsS("Organizer" , "Organizer Notes"),
	organizerNoteSlStr=ConfigureAttr.getDSelectionS("Organizer" , "Organizer Notes");
	static Hashtable organizerNoteNameVal=ConfigureAttr.getAttrData("Organizer" , "Organizer Notes");
    protected String dbName=Utils.dbName;
    
    
    TableSorter noteSorter = null;
    
    
    /**
     * Shown in the list button bar, which init() builds, so each constructor sets this field
     * before calling init().
     */
    String theRecordId = new String();
    organizerDesktopI desktop;
    
    organizerSimpleNoteTableModel organizerSimpleNoteTableModel;
    String listSql;
    
    /**
     * For example, recordId R with action Diary gives "... WHERE Date_='R'  AND Action_='Diary'
     * ORDER BY Time_". With a null recordId it gives "... WHERE Action_='Diary'  ORDER BY Date_".
     */
    public organizerSimpleNoteDetails(String recordId, String action, Object parent, organizerDesktopI desktop){
    	super(recordId, parent);
    	theRecordId = recordId;
    	this.desktop=desktop;
    	init();
    	String sql="SELECT * FROM OrganizerNotes WHERE Date_='" + recordId + "' ";
		if(recordId==null) sql="SELECT * FROM OrganizerNotes ";
    	if(action!=null) sql+=(recordId==null ? " WHERE" : " AND") + " Action_='" + action + "' ";
    	if(recordId!=null) sql+=" ORDER BY Time_" ;
		else sql+=" ORDER BY Date_" ;
    	init1(sql);
    }

    public organizerSimpleNoteDetails(String recordId, String action, Object parent){
    	this(recordId, action, parent, null);
    }
    
    public organizerSimpleNoteDetails(String recordId, Object parent, organizerDesktopI desktop){
    	super(recordId, parent);
    	theRecordId = recordId;
    	this.desktop=desktop;
    	init();
    	String sql="SELECT * FROM OrganizerNotes WHERE Date_='" + recordId + "' ORDER BY Time_";
		if(recordId==null) sql="SELECT * FROM OrganizerNotes ORDER BY Date_" ;
		init1(sql);
    }
    
    public organizerSimpleNoteDetails(String recordId, Object parent){
    	this(recordId, parent, null);
    }
    
    /**
     * Start is inclusive and end exclusive. Each later clause checks whether "WHERE" is already
     * present to pick AND or WHERE. For example, only an end E gives " SELECT * FROM
     * OrganizerNotes  WHERE  Date_<'E'  ORDER BY Time_". desktop stays null here, so Move Up never
     * appears.
     */
    public organizerSimpleNoteDetails(String startDate, String endDate, String type, Object parent){
    	super(startDate, parent);
    	theRecordId = startDate;
    	init();
		String sql=" SELECT * FROM OrganizerNotes " ;
		if(startDate!=null)	sql+=" WHERE Date_>='" + startDate + "' ";
		if(endDate!=null) {
			sql+=(sql.indexOf("WHERE")>-1) ? " AND " : " WHERE ";
			sql+=" Date_<'" + endDate + "' ";
		}
		if(type!=null) {
			sql+=(sql.indexOf("WHERE")>-1) ? " AND " : " WHERE ";
			sql+=" Action_='" + type + "' ";
		}
		sql+=" ORDER BY Time_";
		init1(sql);
    }

    void init1(String sql){
    	// Kept so that refreshTheLists rebuilds the model from the same query.
    	listSql=sql;
    	
    	organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
    	theNotePanel=new TheListPane(organizerSimpleNoteTableModel){
    		protected void setupBottomMargin(){
				bottomMargin.setLayout(new FlowLayout());
				bottomMargin.setBackground(new Color(100, 100 , 100));
				bottomMargin.add(new JLabel("         "));
			}
    		
    		protected void runChildCommand(String input, String name){
    			// Only the part before the first '#' is used as the record id; the rest is
    			// ignored.
    			String[] id = input.split("#");
    			entryId = id[0];
    			organizerSimpleNoteDetails.this.displayDetails("Note");
    	    }
    		
    		protected ATable createTable(TableSorter sorter){
    			ATable table = new RenderedTable(sorter){
    				public void updateRenderers() {
    					// row colours keyed by the value in column 4
    					Color[] color = new Color[]{new Color(180,205,140) ,Color.ORANGE,Color.RED,new Color(180,180,205)};
    					Color[] fcolor = new Color[]{Color.BLACK,Color.BLACK,Color.WHITE,Color.BLACK};
					String[] vals = new String[] {"","Important","Priority","Calendar"};
    				TableColumnModel colModel = getColumnModel();
    				// The renderer goes on every column, so the colour covers the whole row.
    				for (int i = 0; i < colModel.getColumnCount(); i++) {
    					TableColumn column = colModel.getColumn(i);
    					column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 4, 1, vals));
    				}
    			}		
    		};
    			return table;
    		}
    		
    	};
    	// Width 0 hides the id column, and this is repeated after each refresh or list switch.
    	theNotePanel.setupColumnWidth("Record ID", 0);
			
		// Relies on noteListButtonPanel and noteDetailButtonPanel, which init() has already built.
		organizerNoteL=setupListEmbedPanel(theNotePanel, noteListButtonPanel, "Note");

		theNotePanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteListButtonPanel.setBackground(color);
        noteDetailButtonPanel.setVisible(false);
        noteDetailButtonPanel.setBackground(color);

        // At this point dtaHOrganizerNote still holds the defaults from init(), so both field sets
        // start from the same values.
        fillTheDataS(feildLHOrganizerNote,dtaHOrganizerNote,organizerNoteNameVal);
        fillTheDataS(feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);

        setFieldInvisible("Schedule Ref" ,feildLHOrganizerNoteDetails);
        setFieldInvisible("Schedule Ref" ,feildLHOrganizerNote);
        
		add(organizerNoteL,BorderLayout.CENTER);
    }
    
    //----------------------------------------------------------------------------------------------
	protected JTabbedPane setupLPanelKTab(String LbStr[], String[] typeI, Hashtable feildL, String[] sl, String[] dfStrBS, String panelName, int btType, boolean showImage, Component image){
		// The tabs have empty titles and are told apart by icon: the field form, a rich-text
		// editor and a file panel. filePanel is created here, so displayDetails works only after
		// init() has run.
		JTabbedPane tp=new JTabbedPane(SwingConstants.BOTTOM);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(getWidth()-5, getWidth()-5));

		if(panelName!=null) panel.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
		JScrollPane sp=setupPanelK(LbStr,  typeI,  feildL,  sl,  dfStrBS,  showImage,  image);
		panel.add(sp, BorderLayout.CENTER);
		
		ImageIcon bulletBlue = new ImageIcon(Utils.getImage("bullet_square_blue.png", this));
		ImageIcon bulletRed = new ImageIcon(Utils.getImage("bullet_square_red.png", this));
		ImageIcon bulletGreen = new ImageIcon(Utils.getImage("bullet_square_green.png", this));
		
	    tp.addTab("", bulletBlue, panel);
	    tp.addTab("",bulletRed, new EditorPaneFull("",0));
	    filePanel = new FilePanel();
        tp.addTab("",bulletGreen, filePanel);
		return tp;
	}
    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------

    protected JPanel theListButtonPanel0(String panelName){
        printButton=true;
    	JPanel buttonPanel= super.theListButtonPanel(panelName);

    	buttonPanel.setBackground(color);
        return buttonPanel;
    }
    
    protected JPanel theListButtonPanel1(String panelName){
    	JPanel buttonPanel= super.theListButtonPanel(panelName);

    	buttonPanel.setBackground(color);
        return buttonPanel;
    }

    /**
     * Export and import call parent's no-argument L1PPressed and L2PPressed, which differ from the
     * panel-name overloads below.
     */
    protected JPanel theListButtonPanel(String panelName){
    	JPanel buttonPanel= super.theListButtonPanel(panelName);
		if(typeA>0){
			JButton printDairyBt = new JButton();
			Utils.specifyButton(this, printDairyBt, 25, 25, "smallPrint1.gif", "ci.gif", "ci.gif");
			printDairyBt.setToolTipText("Print Diary");
			printDairyBt.addActionListener(new AListener(this, panelName){
				public void actionPerformed(ActionEvent e){
					printDiary();
				}
			});
			buttonPanel.add(printDairyBt,null);
		}
     	        	  	
        JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new AListener(this, panelName){
			public void actionPerformed(ActionEvent e){
				parent.L1PPressed();
			}
		});
		buttonPanel.add(lExport,null);
        
        JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener(this, panelName){
			public void actionPerformed(ActionEvent e){
				parent.L2PPressed();
			}
		});
		buttonPanel.add(lImport,null);
		
		// Move Up needs a desktop, so constructors without one never show it.
		if(systemType==0 && desktop!=null && desktop.getFullFunctionality()){
			buttonPanel.add(new JLabel("    "));
			JButton lUp = new JButton();
			Utils.specifyButton(this, lUp, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
			lUp.setToolTipText("Move Up");
			lUp.addActionListener(new AListener(this, panelName){
				public void actionPerformed(ActionEvent e){
					parent.LUpPPressed();
				}
				});
			buttonPanel.add(lUp,null);
		}
		
    	JLabel dateLabel = new JLabel();
		dateLabel.setForeground(Color.WHITE);
		// The text is captured when the bar is built and does not follow later changes to the
		// record id.
		dateLabel.setText("             " + theRecordId);
    	buttonPanel.add(dateLabel,null);
    	
    	buttonPanel.setBackground(color);
        return buttonPanel;
    }

    /**
     * Instance initialisers run before the constructor body, so this colour is already set when
     * init() builds the button bars.
     */
    Color color = new Color(100, 100 , 100);
    
  //----------------------------------------------------------------------------------------------
  //----------------------------------------------------------------------------------------------

	void stickTheNote(){
		// Expects a non-null Comment_ value, because it is upper-cased directly.
		String title=((String) dtaHOrganizerNote.get("Comment_")).toUpperCase();
		String note=(String)dtaHOrganizerNote.get("Note");
		noteSticker noteSticker1=new noteSticker(title, note);
        noteSticker1.setLocation(100,100);
        noteSticker1.setVisible(true);
	}
	
	/**
	 * Compiles the diaryReportB template only if its .jasper file is missing. It then fills the
	 * template with every Diary note ordered by date and opens the .jrprint file. Failures are
	 * only printed.
	 */
	public void printDiary(){
		try{
			String name="diaryReportB";
			String parValues=" | |";
			String parNames="Diary| | |";
	
	        // The name is set first, because compile() and fillReport() are not given one, and
	        // both paths below are built from it.
	        ProcessReport.setReportFileName(name);
      	
	        String reportName=Utils.reportPath + name+".jasper";
	        File ff = new File(reportName);
	        if(!ff.exists()) ProcessReport.compile();
	
			String query="SELECT Record_ID, Date_, Comment_, Note, Memo  FROM OrganizerNotes WHERE Action_='Diary'  ORDER BY Date_ ";
	    	diaryTableModel dtm=new diaryTableModel(query);
	        ProcessReport.fillReport(parNames, parValues, dtm);
	
	    	reportName=Utils.reportPath + name+".jrprint";
            try{
                    ReportViewer.viewReport(reportName,false,false);
            }
            catch (Exception ex){
                    ex.printStackTrace();
            }
		}
		catch(Exception ex){ex.printStackTrace();}
	}

    public void LUpPPressed() {
		organizerDesktop.getInstance().openMonth();
	}
    
	public void L1PPressed(){
		exportPressed("OrganizerNotes" , Utils.calendarDir);
	}

	public void L2PPressed(){
		importPressed("OrganizerNotes" , Utils.calendarDir); 
	}

	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------

protected void init(){
	printButton=true;
	feildLHOrganizerNote=new Hashtable(organizerNoteCStr.length);
	dtaHOrganizerNote=new Hashtable(organizerNoteAStr.length);
	feildLHOrganizerNoteDetails=new Hashtable(organizerNoteCStr.length);
	bgImage=Utils.getImage("bakground_longB.gif",this);
	
	organizerNote=setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote,organizerNoteSlStr,organizerNoteDfStr,"OrganizerNote", true);
	
	organizerSimpleNoteDetails=setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNoteDetails, organizerNoteSlStr, organizerNoteDfStr,"Note", 0, true, null);
	
	// Built after theRecordId and desktop are set by the constructor, since the bar reads both.
	noteListButtonPanel=theListButtonPanel("Note");
	noteDetailButtonPanel=thePanelButtonPanel("Note", true);

	Utils.initDataSet(organizerNoteAStr,dtaHOrganizerNote);
}

//---------------------------------------------------------------


protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
JPanel dPanel= super.theLinkedPanelButtonPanel(panelName,  type) ;
return dPanel;
}

//----------------------------------------------------------------------------------------------

protected void A2PPressed(String panelName){
// The casts assume "Comment " is a JTextField and "Note" an ATextArea in the detail field table.
Mailer.runMailerD(((JTextField)feildLHOrganizerNoteDetails.get("Comment ")).getText(),
	((ATextArea)feildLHOrganizerNoteDetails.get("Note")).getText(), "Note");
}

//---------------------------------------------------------------

protected void savePPressed(String panelName){
// "OrganizerNote" writes the plain form, matched by Date_. "Note" writes the detail tab, matched
// by the selected Record_ID. Any other name writes nothing but still returns to the list.
String sqlWhere=" WHERE Date_='" + this.recordId + "' ";
if(panelName.equals("OrganizerNote")){
    ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNote, sqlWhere, recordId, recordId, false, true);
}else if(panelName.equals("Note")){
    sqlWhere=" WHERE Record_ID=" + theNotePanel.entryId + " ";
    ConfigureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNoteDetails, sqlWhere, recordId, theNotePanel.entryId, false, false);
}
	refreshTheLists(panelName);
	showTheList(panelName);
}
//---------------------------------------------------------------

protected void L1PPressed(String panelName){
	// Falls back to the new-note form when no row is selected.
	displayDetails(panelName);
}

//---------------------------------------------------------------

protected void L2PPressed(String panelName){
	displayNew(panelName);
}

//---------------------------------------------------------------

protected void L3PPressed(String panelName){ 
	
// Deletes only for "Note", using the selected row's id. The list is refreshed and the id column
// hidden again either way.
if(panelName.equals("Note")) 
	ConfigureAttr.deleteFromDB("OrganizerNotes", "Record_ID", theNotePanel.entryId);
 	refreshTheLists(panelName);
	theNotePanel.setupColumnWidth("Record ID" , 0);
}

//---------------------------------------------------------------
//----------------------------------------------------------------------------------------------
protected void A1PPressed(String panelName) {
	showTheList(panelName);
}

//----------------------------------------------------------------------------------------------

protected void showTheList(String panelName){
// The component passed last differs between views: the list here, the detail tabs in
// displayDetails and the plain form in displayNew.
TheDetailsPane.hideShow(organizerNoteL,organizerSimpleNoteDetails,organizerNote,theNotePanel);
theNotePanel.setupColumnWidth("Record ID" , 0);
noteListButtonPanel.setVisible(true);
noteDetailButtonPanel.setVisible(false);

}

//----------------------------------------------------------------------------------------------

protected void displayDetails(String name){
    // A null or empty entryId means no row is selected, so the blank form is shown instead.
    if(theNotePanel.entryId!=null && theNotePanel.entryId.length()>0){
        TheDetailsPane.hideShow(organizerNoteL,theNotePanel,organizerNote,organizerSimpleNoteDetails);
        downloadUniqueRecord("Record_ID",theNotePanel.entryId,"OrganizerNotes",dtaHOrganizerNote);
        fillTheDataS(feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
        // Attached files are loaded from NoteFiles under the same record id.
        filePanel.initRecords("NoteFiles", theNotePanel.entryId);
    }else{
        displayNew(name);
    }
}

//----------------------------------------------------------------------------------------------

public void displayNew(String name){
    // Only the plain form's fields are cleared; the detail tab keeps its last values.
    TheDetailsPane.hideShow(organizerNoteL,theNotePanel,organizerSimpleNoteDetails,organizerNote);
    noteListButtonPanel.setVisible(false);
    noteDetailButtonPanel.setVisible(true);
    TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
}

//----------------------------------------------------------------------------------------------

protected void refreshTheLists(String panelName){
	// Names other than these two leave the list unchanged.
	if(panelName.equals("OrganizerNote") ||
		panelName.equals("Note")) {
		
        String sql=listSql;
		organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
		// A new sorter is needed because the old one still wraps the replaced model.
		theNotePanel.sorter = new TableSorter(organizerSimpleNoteTableModel);
		theNotePanel.refreshTheList();
	}
}

//----------------------------------------------------------------------------------------------

//----------------------------------------------------------------------------------------------

protected void L4PPressed(String panelName){
	// Prints a one-day diary page for recordId. A recordId that does not parse with
	// Utils.simpleDateFormat ends the print with a printed stack trace.
	try{
		String name="diaryReportC";
		
		SimpleDateFormat df=Utils.simpleDateFormat;
		Date parsedDate=df.parse(recordId);
		// Produces the day number, the full month name, the year and the full weekday name, used
		// as the report title.
		SimpleDateFormat longFormat = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
		String rec=longFormat.format(parsedDate);
		
		// java.util.Date gives the year minus 1900 and a month from 0 to 11, which is how they
		// index calendarPane.months and feed prepareCalDays.
		int year=parsedDate.getYear();
		int month=parsedDate.getMonth();
		String monthS=calendarPane.months[month].toUpperCase();
		String parValues=" |"+monthS+"|"+calendarPane.prepareCalDays(year, month);
		String parNames=rec+"| | |";
	    
        ProcessReport.setReportFileName(name);
  	
        String reportName=Utils.reportPath + name+".jasper";
        File ff = new File(reportName);
        if(!ff.exists()) ProcessReport.compile();

        ProcessReport.fillReport(parNames, parValues, organizerSimpleNoteTableModel);
        
        // Rebuilds the list model from listSql after the report has read the current one.
        refreshTheLists("OrganizerNote");

		reportName=Utils.reportPath + name+".jrprint";
        try{

			ReportViewer.viewReport(reportName,false,false);
        }
        catch (Exception ex){
				ex.printStackTrace();
		}
	}

catch(Exception ex){ex.printStackTrace();}
}

//----------------------------------------------------------------------------------------------

protected void A4PPressed(String panelName){
	// Prints the currently loaded record's values with the detailsReport template.
	printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
}

//---------------------------------------------------------------


}
