/*
 * Shows and edits the Project notes of one planner record, read from OrganizerSimpleNote where
 * PLANNERENTRY_ID equals the record id. The constructor must run init, init1, resetForm and
 * createFirstNote in that order. init builds the entry form, the tabbed details view and the
 * button panels, and init1 places the list on top of them. resetForm narrows the Type choices, and
 * createFirstNote inserts a default note when the record has none. The details view pairs a tree
 * editor, whose nodes are saved as HTML and PDF files, with a panel listing the record's files.
 * Overridden button handlers save, delete, mail, print, export, import, and swap list and detail
 * panels.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.utils.PdfUtil;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorTreeGeneric;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.organizer.FilePanel;
import venice.view.organizer.noteSticker;
import venice.view.utils.ATable;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

public class organizerProjectNoteDetails extends TheDetailsPane 
{	    
	/**
	 * feildLH* tables map form captions, such as "Comment " and "Type " with their trailing space,
	 * to the input components of a form. dtaHOrganizerNote maps attribute names to values.
	 */
	protected Vector feildLVOrganizerNote=new Vector();	
	/**
	 * Components of the new-note form built into organizerNote; createFirstNote and the
	 * OrganizerNote save path write from it.
	 */
	protected Hashtable feildLHOrganizerNote;			
	/**
	 * Components of the details form, which the Note save path and the mailer read from.
	 */
	protected Hashtable feildLHOrganizerNoteDetails;			
	protected Hashtable dtaHOrganizerNote;				
		
	TheListPane theNotePanel=null;
    
    public static int systemType=0;
    public static int typeA=1;
    
	JPanel organizerNote;
	JTabbedPane organizerSimpleNoteDetails;
	JPanel organizerNoteL;
	
	JPanel noteListButtonPanel=null;
	JPanel noteDetailButtonPanel=null;    	
	private FilePanel filePanel;
    	   	    
	/**
	 * The caption, type, attribute, default and selection arrays are read once, when the class
	 * loads. They are index-aligned and drive both forms.
	 */
	public static String[] organizerNoteCStr =ConfigureAttr.getDetCaptionsS("Organizer Simple Notes","Organizer Simple Notes");
    static String[] organizerNoteTypeInt=ConfigureAttr.getDTypeS("Organizer Simple Notes","Organizer Simple Notes");
	public static String[] organizerNoteAStr =ConfigureAttr.getDetAttrsS("OrganizerSimpleNote","Organizer Simple Notes");
    static String[] organizerNoteDfStr =ConfigureAttr.getDDefaultsS("Organizer Simple Notes","Organizer Simple Notes");
    static String[] organizerNoteSlStr =ConfigureAttr.getDSelectionS("Organizer Simple Notes","Organizer Simple Notes");
    static Hashtable organizerNoteNameVal =ConfigureAttr.getAttrData("Organizer Simple Notes","Organizer Simple Notes");
    
	 protected String dbName=Utils.dbName;
	 TableSorter noteSorter=null;
	 String theRecordId=new String();		 
	 
	 organizerDesktopI desktop;
	 
	 organizerSimpleNoteTableModel organizerSimpleNoteTableModel;
	 EditorTreeGeneric editorTreeGeneric;
	 JPanel fileNameP;
	 
     /**
      * recordId must be set before init runs, because building the details tab already loads the
      * tree and files for it.
      */
     public organizerProjectNoteDetails(String recordId,Object parentpassed)
     {    	 
   	    super(recordId,parentpassed); 
    	   
   	    String sql=setSql(recordId);
   	    this.recordId=recordId; 
   	    
        init();
        init1(sql);
        resetForm();
   	    createFirstNote();
     }	
     
     /**
      * The record id is spliced into the quoted SQL text as it is. For record 42 the clause reads
      * WHERE PLANNERENTRY_ID='42' AND Type_='Project'.
      */
     String setSql(String recordId)
     {   	 
    	 String sql=" SELECT * FROM OrganizerSimpleNote"+
      	    " WHERE PLANNERENTRY_ID='"+recordId+"'"+ " AND Type_='Project' ";

    	 return sql;
     }
     
     /**
      * Makes sure each opened record has at least one Project note. If none exists yet, the
      * new-note form's comment is set to "Documents" and the form is written as a new row.
      */
     void createFirstNote()
     {
    	 String sqlWhere=" WHERE PLANNERENTRY_ID='"+recordId+"'"+
			 " AND Type_='Project'";
    	 
    	 if (ConfigureAttr.testIfInDB("OrganizerSimpleNote",sqlWhere)) return;
    	 
   	     ATextField field = (ATextField)feildLHOrganizerNote.get("Comment ");
   	     field.setText("Documents");

		ConfigureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr,organizerNoteCStr,
					feildLHOrganizerNote,null,recordId,null,false,true);
		
		// An empty panel name matches neither case in refreshTheLists, so this call leaves the
		// list as it is.
		refreshTheLists("");
     }  
     
         
     /**
      * Depends on init having already built noteListButtonPanel, noteDetailButtonPanel, the field
      * tables and the tabbed details view.
      */
     void init1(String sql)
     { 	     	    
   	    organizerSimpleNoteTableModel=new organizerSimpleNoteTableModel(sql);
   	  
   	    theNotePanel=new TheListPane(organizerSimpleNoteTableModel) {
   	      // The command string holds the row id before the first '#'. For "12#Documents", entryId
   	      // becomes "12", which later selects the row to save or delete.
   	      public void runChildCommand(String in, String name)
   	      {       		  
   		      String id[]=in.split("#");
   	    	  entryId=id[0];      		     
   	    	  organizerProjectNoteDetails.this.displayDetails("Note");
   	      }
   	      protected ATable createTable(TableSorter sorter)
   	      {
   	  	     return new RenderedTable(sorter)
   	  	       {
   	  	    	 public void updateRenderers()
   	  			 {
   	  				 // The three arrays are index-aligned with four entries each, so vals[i] is
   	  				 // shown with background color[i] and text colour fcolor[i]. For example,
   	  				 // "Priority" is shown white on red.
   	  				 Color[] color={new Color(180,205,140), Color.ORANGE, Color.RED, new Color(180,180,205)};    
   	  		  		 Color fcolor[]={Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK};
   	  		  		 String[] vals={"","Important", "Priority", "Calendar"};     		  		 
   	  				 TableColumnModel colModel=getColumnModel();
   	  			       for (int i=0;i<colModel.getColumnCount();i++)
   	  			        {
   	  				      TableColumn column=colModel.getColumn(i);
   	  				      column.setCellRenderer(new LineCellRenderer(fcolor,color,4,1,vals));
   	  					  
   	  			     	}
   	  			  }
   	  		 };
   	  	  }
   	    };
   	    // Gives the Record ID column width 0. The same call is repeated after each delete and list
   	    // display.
   	    theNotePanel.setupColumnWidth("Record ID",0);

   	    organizerNoteL=setupListEmbedPanel(theNotePanel,noteListButtonPanel, "Note");
   	    
   	    Utils.getImage("background.gif",this);
   	      
   	    theNotePanel.setVisible(true);
   	    
   	    noteListButtonPanel.setVisible(true);
   	    noteListButtonPanel.setBackground(color);  
   	    noteDetailButtonPanel.setVisible(false);
   	    noteDetailButtonPanel.setBackground(color);
   	    
   	    // Loads the initial values of dtaHOrganizerNote, set up by Utils.initDataSet in init, into
   	    // both forms.
   	    fillTheDataS(feildLHOrganizerNote,dtaHOrganizerNote,organizerNoteNameVal);
   	    fillTheDataS(feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);

   	    add(organizerSimpleNoteDetails, BorderLayout.CENTER);
   	    
   	    // PLANNERENTRY_ID is hidden in both forms, because every write passes recordId instead of
   	    // reading it from a field.
   	    setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerNoteDetails);
   	    setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerNote);
   	    
     }
     
     
    protected JTabbedPane setupLPanelKTab(String[] labels,String[] types,Hashtable textLabel,
			   String[] selection,String[] defStrings,
			   String panelName, int btType, boolean showImage, Component image)
   {
	    
	   
	    // The caption and field arguments build panel p, but the returned pane holds only the
	    // editor tab and the file tab.
	    JTabbedPane tp = new JTabbedPane(JTabbedPane.RIGHT);
		     
		 JPanel p=new JPanel(new BorderLayout()); 
		 p.setPreferredSize(new Dimension(getWidth()-5, getWidth()-5));
		 if (panelName!=null)
			 p.add(theLinkedPanelButtonPanel(panelName,btType), BorderLayout.NORTH); 
		 
		 bgImage = Utils.getImage("bakground_longB.gif",this);		 		 
		 JScrollPane sp=setupPanelK(labels,types,textLabel,selection,defStrings,showImage,image);		 
		 p.add(sp,BorderLayout.CENTER);

		 ImageIcon ocImageF = new ImageIcon(Utils.getImage("bullet_square_blue.png",this));	
		 ImageIcon ocImageE = new ImageIcon(Utils.getImage("bullet_square_red.png",this));
		 ImageIcon ocImageA = new ImageIcon(Utils.getImage("bullet_square_green.png",this));
		
		 // The editor tab is added first, so it is the tab selected when the details appear.
		 tp.addTab("", ocImageE, theEditorPanel());	
		 
		 // filePanel has to exist before the displayDetails call below, which calls initRecords on
		 // it.
		 filePanel=new FilePanel();
		 
		 tp.addTab("", ocImageA, filePanel);
		 
		 // This runs while init is still building the form; it loads the tree and file list for
		 // recordId; with an empty recordId it does nothing, as the list is not built yet.
		 displayDetails("");
		
		 return tp;
		 
   }
    
    
    
     protected JPanel theEditorPanel()
     {
      	   // Creates editorTreeGeneric. The save handlers and displayDetails all work through this
      	   // instance.
      	   JPanel p =new JPanel(new BorderLayout());    	       	 
      	   
      	   editorTreeGeneric=new EditorTreeGeneric();     	   
      	   
      	   p.add(editorTreeGeneric, BorderLayout.CENTER);
      	   p.add(theEditorPanelButtonPanel(), BorderLayout.SOUTH);
      	   
       	   return p;
     }
     
     protected JPanel theEditorPanelButtonPanel()
 	 {
 		JPanel buttonPanel = new JPanel();
 		buttonPanel.setBackground(new Color(100,100,100));
 		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

 		JButton save =new JButton();
 		Utils.specifyButton(this, save,25,25,"smallPdf.gif","ci.gif","ci.gif");
 		save.setToolTipText("View Pdf");
 		save.addActionListener(new ActionListener()
 		{
 			public void actionPerformed(ActionEvent e) {
 				editorTreeGeneric.showNode();
 			}
 		});
 		
 		JButton saveToFileButton =new JButton();
 		Utils.specifyButton(this, saveToFileButton,25,25,"smallSave.gif","ci.gif","ci.gif");
 		saveToFileButton.setToolTipText(PropNames.getS("bt_save"));
 		saveToFileButton.addActionListener(new ActionListener()
 		{
 			public void actionPerformed(ActionEvent e) {
 				saveToTheFile();
 			}
 		});
 		buttonPanel.add(saveToFileButton, null);
 		
 		JButton updatePdfButton =new JButton();
 		Utils.specifyButton(this, updatePdfButton,25,25,"smallDetails.gif","ci.gif","ci.gif");
 		updatePdfButton.setToolTipText("Update Pdf");
 		updatePdfButton.addActionListener(new ActionListener()
 		{
 			public void actionPerformed(ActionEvent e) 
 			// update pdf version only
 			{
 				// Writes the editor text as HTML next to the selected node's PDF and regenerates
 				// that PDF. For node "x/Plan.pdf" the HTML goes to "x/Plan.html". With no node
 				// selected, nothing happens.
 				String htmlData=editorTreeGeneric.getText();
 				String nodeId=editorTreeGeneric.getSelectedNodeUrl();
 				
 				if (nodeId!=null)
 			  	{
 					String htmlFileName=nodeId.replaceAll(".pdf$",".html");
 					Utils.writeToTheFileF(htmlFileName,htmlData);
 					
 					PdfUtil.updatePdf(htmlData,nodeId);
 			  	}
 			}
 		});
 			
 		String titleS=PropNames.getS("bt_docs_name");
 		JLabel label=new JLabel(" "+titleS+":  ");
 		label.setForeground(Color.WHITE);
 		buttonPanel.add(label, null);
 		
 		// noteName is the tree's own node-name field, so saveToTheFile can compare what the user
 		// typed with the selected node's name.
 		noteName=editorTreeGeneric.getNodeNameiFiled();	
 		buttonPanel.add(noteName, null);
 	
 		return buttonPanel;
 	 }
     
     ATextField noteName;    
     
     /**
      * An unchanged name overwrites the selected node's HTML and PDF. Any other name creates a new
      * node instead: its HTML goes under notesDir/NoteProjectFilesT<recordId>/ and its PDF under
      * reportPath. The file list is then reloaded.
      */
     void saveToTheFile()
	 {   
	    	String noteNameS=noteName.getText();
	    	String treeNodeName=editorTreeGeneric.getName();
	    	
	    	if (noteNameS!=null && noteNameS.equals(treeNodeName))
	    	{	    		
	    	   String htmlData=editorTreeGeneric.getText();
	    	
	    	   String nodeId=editorTreeGeneric.getSelectedNodeUrl();
	    	
	    	   if (nodeId!=null)
	    	   {
	    		  String htmlFileName=nodeId.replaceAll(".pdf$",".html");
	    		  Utils.writeToTheFileF(htmlFileName,htmlData);
		      		
	    		  PdfUtil.updatePdf(htmlData,nodeId);
	    	   }
	    	}
	    	else 
	    	{	   		   
	    		String htmlData=editorTreeGeneric.getText();
	    		
	    		// For record 7 the directory is Utils.notesDir + "NoteProjectFilesT7/".
	    		String nodeDir=Utils.notesDir +"NoteProjectFilesT"+recordId+"/";
		    	String nodeId=editorTreeGeneric.createNewNodeName(nodeDir,noteName.getText());
		    	// Selects the node just created, so later saves with the same name take the
		    	// overwrite path.
		    	editorTreeGeneric.setSelectedLast();
		    	
		      	String filenameHtml=nodeDir+nodeId+".html";		           
	            String filename=Utils.reportPath+"/"+nodeId+".pdf";	   
	        
	            PdfUtil.savePdf(htmlData,filename,"NoteProjectFilesT",recordId);
		      	
		      	Utils.writeToTheFileF(filenameHtml,htmlData);
		      	
		      	filePanel.initRecords("NoteProjectFilesT",recordId);
	    	}
	    	
		      	       	
	 }
    
			
     /**
      * This variant and theListButtonPanel1 call the parent's version directly, so they get none
      * of the extra buttons added in the override below.
      */
     protected JPanel theListButtonPanel0(String panelName)
 	 {
  	    	
   	    printButton=true;
 		JPanel buttonPanel = super.theListButtonPanel(panelName);
 		
 		buttonPanel.setBackground(color);
 		return buttonPanel;
 		
 	 }

     protected JPanel theListButtonPanel1(String panelName)
 	 {
	  	    	 		
 		JPanel buttonPanel = super.theListButtonPanel(panelName); 
  		
 		buttonPanel.setBackground(color);
 		return buttonPanel;
 		
 	 }
     
     /**
      * Runs from init, before the list exists. The Move Up button is added only for systemType 0
      * when a desktop is set and it reports full functionality.
      */
     protected JPanel theListButtonPanel(String panelName)
 	 {

 		JPanel buttonPanel = super.theListButtonPanel(panelName);
 		
 		if (systemType==0 
 				&& (desktop!=null) && desktop.getFullFunctionality())
 		{
 		    JButton lUp =new JButton();
 		    Utils.specifyButton(this, lUp,25,25,"smallArrowUP.gif","ci.gif","ci.gif");
 		    
 		    lUp.setToolTipText("Move Up");
 		    
 		    
 		    // The AListener is built with this pane, and its parent is the target of the
 		    // no-argument LUpPPressed, L1PPressed and L2PPressed handlers below.
 		    lUp.addActionListener(new AListener(this,panelName)
 		    	    {
 		    	      public void actionPerformed(ActionEvent e)
 		    	      {   
 			    	    parent.LUpPPressed();
 			    	  }
 		    	    });
 		    
 		    
 		    buttonPanel.add(lUp, null);
 		}

 		JButton lExport =new JButton();
 		Utils.specifyButton(this, lExport,25,25,"smallExport.gif","ci.gif","ci.gif");
 		
 		lExport.setToolTipText(PropNames.getS("bt_export_table"));
 		
 		lExport.addActionListener(new AListener(this,panelName)
 	    {
 		   public void actionPerformed(ActionEvent e)
 		   {   
 	    	 parent.L1PPressed();
 	    	}
 	    
 	    });
 		buttonPanel.add(lExport, null);
 		JButton lImport =new JButton();
 		Utils.specifyButton(this, lImport,25,25,"smallImport.gif","ci.gif","ci.gif");
 		
 		lImport.setToolTipText(PropNames.getS("bt_import_table"));
 		
 		lImport.addActionListener(new AListener(this,panelName)
 	    {
 		   public void actionPerformed(ActionEvent e)
 		   {   
 			parent.L2PPressed();
 		   }
 		  });
 		buttonPanel.add(lImport, null);
 		
 		JLabel dateLabel=new JLabel();
 		dateLabel.setForeground(Color.WHITE);
 		// theRecordId starts empty, so the label shows only the leading spaces unless it is set
 		// before this runs.
 		dateLabel.setText("             "+theRecordId);
 		buttonPanel.add(dateLabel, null);
 		
 		buttonPanel.setBackground(color);
 		return buttonPanel;
 	 }
         
 	Color color=new Color(100,100,100);
 	
 	
 	
     

     void stickTheNote()
     {
    	 // Both values must be Strings in dtaHOrganizerNote. The title is shown uppercased.
    	 String title=((String)dtaHOrganizerNote.get("Comment_")).toUpperCase();
    	 String note=((String)dtaHOrganizerNote.get("Note"));
    	 noteSticker sticker=new noteSticker(title,note);
    	 sticker.setLocation(100,100);
   		 sticker.setVisible(true);
     }
     
     
     // Override 
     public void LUpPPressed()
     {
    	 organizerDesktop.getInstance().openMonth();
     }
     
     /**
      * These no-argument handlers serve the export and import buttons. The overloads that take a
      * panel name serve the inherited list buttons.
      */
     public void L1PPressed()
     {
    
    	 exportPressed("OrganizerSimpleNote",Utils.calendarDir);
     }
     
     public void L2PPressed()
     {
    	
    	 importPressed("OrganizerSimpleNote",Utils.calendarDir);
     } 
     
     
     // sets up form
     protected void init()
	 {  
	    // Each Hashtable is sized to its caption or attribute count, which is used only as the
	    // initial capacity.
	    printButton=true;
		feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
		dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
		
		feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
		
		bgImage = Utils.getImage("bakground_longB.gif",this);
			
		// Fills feildLHOrganizerNote with the new-note form's components, keyed by caption.
		organizerNote = setupAPanelK(organizerNoteCStr,organizerNoteTypeInt,feildLHOrganizerNote,organizerNoteSlStr,organizerNoteDfStr,"OrganizerNote",true);      		
		
		// Building the details view also creates editorTreeGeneric and filePanel, which
		// theListButtonPanel and init1 do not need, but displayDetails does.
		organizerSimpleNoteDetails = setupLPanelKTab(organizerNoteCStr,organizerNoteTypeInt,feildLHOrganizerNoteDetails,organizerNoteSlStr,organizerNoteDfStr,"Note",0, true,null);
		
		noteListButtonPanel = theListButtonPanel("Note");   
		noteDetailButtonPanel = thePanelButtonPanel("Note",true);
		
		Utils.initDataSet(organizerNoteAStr,dtaHOrganizerNote);		
			
	}
     
	 protected JPanel theLinkedPanelButtonPanel(String panelName, int btType)
 	 {

  		JPanel buttonPanel = super.theLinkedPanelButtonPanel(panelName,btType);
 
 		return buttonPanel;
 		
 	 }
  
     
    protected void A2PPressed(String panelName)
 	{
 		// A missing field or empty value becomes an empty string before the mail is composed.
 		String comment = ConfigureAttr.getFieldData(feildLHOrganizerNoteDetails.get("Comment "));
 		String note = ConfigureAttr.getFieldData(feildLHOrganizerNoteDetails.get("Note "));
 		
 		comment=(comment==null)?"":comment;
 		note=(note==null)?"":note;
 		Mailer.runMailerD(comment,note,"Note");
 	}
    
    /**
     * Both Type combos are reduced to the single item "Project", matching the Type_='Project'
     * filter used by every query here.
     */
    void resetForm()
    {
    	JComboBox typeCombo = (JComboBox)feildLHOrganizerNote.get("Type ");
    	typeCombo.removeAllItems();
        typeCombo.addItem("Project");
        
        JComboBox detailsTypeCombo= (JComboBox)feildLHOrganizerNoteDetails.get("Type ");
        detailsTypeCombo.removeAllItems();
        detailsTypeCombo.addItem("Project");
    }
    
    // save pressed
    protected void savePPressed(String panelName)
    {  			
    	// theNotePanel.entryId appears unquoted as Record_ID and recordId quoted as PLANNERENTRY_ID, so it
    	// must be numeric for the first comparison to parse.
    	String sqlWhere=" WHERE Record_ID="+theNotePanel.entryId+
    	          	    " AND PLANNERENTRY_ID='"+recordId+"'"+
    	          	   " AND Type_='Project'";
       
    	// The OrganizerNote panel writes the new-note form with no WHERE clause. The Note panel
    	// writes the details form restricted by sqlWhere to the selected row of this record.
    	if (panelName.equals("OrganizerNote") 
    	    )
    		ConfigureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr,organizerNoteCStr,
    					feildLHOrganizerNote,null,recordId,null,false,true);
    	
    	else
    	    if (panelName.equals("Note") 
    	        )
    	    	ConfigureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr,organizerNoteCStr,
    						feildLHOrganizerNoteDetails,sqlWhere,recordId,recordId,false,false);
      
    	// The list is reloaded before it is shown, so the saved change appears at once.
    	refreshTheLists(panelName);
    	showTheList(panelName);
     }  
    
    // override parent class
    protected void L1PPressed(String panelName)
    {
    	displayDetails(panelName);
    }
    
    protected void L2PPressed(String panelName)
    {
    	 displayNew(panelName);   
    }
    
    protected void L3PPressed(String panelName)
	{
		// Only the Note panel deletes, by Record_ID alone, using the row id taken from the list.
		// The list is refreshed for any panel name.
		if (panelName.equals("Note"))
	     ConfigureAttr.deleteFromDB("OrganizerSimpleNote","Record_ID",theNotePanel.entryId);
	        
		refreshTheLists(panelName);   
		theNotePanel.setupColumnWidth("Record ID",0);
	}
    
    protected void A1PPressed(String panelName)
    {
    	showTheList(panelName);
    }
    
    protected void showTheList(String panelName)
    {
    	// showTheList and displayNew pass the same four panels to hideShow in swapped order, and
    	// set the two button panels to opposite visibility.
    	TheDetailsPane.hideShow(organizerNoteL,organizerSimpleNoteDetails,organizerNote,theNotePanel);
    	
    	theNotePanel.setupColumnWidth("Record ID",0);
		
 	    noteListButtonPanel.setVisible(true);
 	    noteDetailButtonPanel.setVisible(false);
    }
    
    protected void displayDetails(String name)
    {
    	// With a record id, the name is ignored and the file panel and tree are reloaded for that
    	// record. The file panel gets both NoteProjectFiles and NoteProjectFilesT.
    	if (recordId!= null && recordId.length() >0)
    	{
    		
    		filePanel.initRecords("NoteProjectFiles|NoteProjectFilesT",recordId);
    		editorTreeGeneric.uploadTheTree("NoteProjectFilesT",recordId);
    	}
    	else
    		displayNew(name);
    }
        
    public void displayNew(String name)
    {	
    	// During init the list and its button panels are not built yet.
    	if (organizerNoteL==null) return;
    	TheDetailsPane.hideShow(organizerNoteL,theNotePanel,organizerSimpleNoteDetails,organizerNote);
	
    	noteListButtonPanel.setVisible(false);
	    noteDetailButtonPanel.setVisible(true);
    }
    
    public void refreshTheLists(String panelName)
    {
       // Builds a fresh model and sorter from the same record query before asking the list to
       // redraw.
       if (panelName.equals("OrganizerNote") || panelName.equals("Note")) 
    	   {
    	           	   
    	      String sql=setSql(recordId);
    	      
    	      organizerSimpleNoteTableModel=
    	    		 new organizerSimpleNoteTableModel(sql);
    	          
    	    	   
    	      theNotePanel.sorter=new TableSorter(organizerSimpleNoteTableModel);   
    	        
    	      theNotePanel.refreshTheList();     	  	     	    			
    	   }
    }
    
    protected void A4PPressed(String panelName)
	{
		// Prints from dtaHOrganizerNote, which holds the attribute values rather than the contents
		// of the form fields.
		printDetailsR("detailsReport", organizerNoteAStr,null,dtaHOrganizerNote);
	}
    
    
}
