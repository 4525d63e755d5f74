/*
 * Shows the email templates stored as OrganizerSimpleNote rows linked to one record id, with a
 * list view, a form for new templates and a detail form for editing. Each form is backed by a
 * caption-to-component map filled from one shared data table. The constructors build the forms in
 * init and then the list in init1. The button handlers switch between the three views, write to or
 * delete from the database, and refresh the list. Turning a template into a campaign reads the
 * detail form and embeds the chosen image, shrunk to a thumbnail when over 100 pixels, into the
 * HTML. It then hands the subject and body to the setup pane's campaign pane.
 */
package venice.view.customer.compaign;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.organizer.organizerDesktop;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPaneFull;
import venice.utils.editor.HTMLUtils;
import venice.utils.graphics.UICobstants;
import venice.utils.image.ImageUtils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.organizer.FilePanelB;
import venice.view.organizer.organizerNoteTableModel;
import venice.view.utils.ATable;

public class EmailTemplate extends  TheDetailsPane{

	 protected Vector feildLVOrganizerNote = new Vector();

	 /**
	  * Maps each field caption to its input component on the new-template form (panel name
	  * OrganizerNote); savePPressed reads it when inserting.
	  */
	 protected Hashtable feildLHOrganizerNote;	  
	 /**
	  * Same map for the detail form (panel name Note), used for updates and by A2PPressed, which
	  * casts Subject to JTextField and Email to EditorPaneFull.
	  */
	 protected Hashtable feildLHOrganizerNoteDetails;
	 /**
	  * Record data keyed by the attribute names in organizerNoteAStr; downloadUniqueRecord fills
	  * it and fillTheDataS copies it into both field maps.
	  */
	 protected Hashtable dtaHOrganizerNote;
	 
	 /**
	  * Its entryId holds the selected Record_ID that displayDetails, setImage, savePPressed and
	  * L3PPressed act on.
	  */
	 TheListPane theNotePanel = null;
		  
	 public static  int systemType = 0;
  
	  String action = new String();
	  String completed = new String();
	  
	  JPanel organizerNote;
	  JPanel  organizerNoteDetails;
	  JPanel organizerNoteL;
	 
	  String plannerEntryId = "";
	  
	  JPanel noteListButtonPanel = null;
	  JPanel noteDetailButtonPanel = null;
	 
	  TheListPane thePlannerPanel = null;
   JComboBox typeCB;
   JPanel imagePanel;
   FilePanelB imageFilePane;

	  // The field arrays are null-terminated; setupPanelK stops at the first null label
	  static String[] inC =  new String[] 
		{"Subject","Email", "Template Type", null };
	
	   /**
	    * inC, inT, inA, inDf and inSl are parallel, so index i of each describes one field
	    * (Subject pairs with COMMENT_ and type 0); all must keep the trailing null at the same
	    * index.
	    */
	   static String[] inT = new String[]
		{ "0", "12", "6", null };
	
	   static String[] inA = new String[]
		{"COMMENT_", "NOTE_", "TYPE_", null };




		  static String[] inDf = new String[]
		  {"", "", " ", null };

		  /**
		   * Only Template Type has a selection string, passed to setupTextLabel for the field that
		   * init1 later reads back as a JComboBox.
		   */
		  static String[] inSl = new String[]
		  {"", "", " #Image template", null };
		  public static String[] organizerNoteCStr = inC;
	  
	  static String[] organizerNoteTypeInt = inT;	 
	 
	  public static String[] organizerNoteAStr = inA;	  
	  
	  static String[] organizerNoteDfStr = inDf;
	  
	  static String[] organizerNoteSlStr = inSl;
	  
	  /**
	   * Built once from the caption, attribute and type arrays and shared by all instances;
	   * fillTheDataS uses it to move data into fields.
	   */
	  static Hashtable organizerNoteNameVal = 
	   ConfigureAttr.getAttrData(inC, inA,  inT);
	  
	  protected String dbName = Utils.dbName;
	
	  TableSorter noteSorter = null;
	
	  organizerNoteTableModelJob organizerNoteTableModel;

	  /**
	   * Grey background shared by the list and detail button panels.
	   */
	  Color color = new Color(100, 100, 100);
	  
	String startDate = "";
	String endDate = "";
	String type = "";
	String recordId = "";  
	
	/**
	 * Order matters: init builds the forms, the image pane and both button panels, and init1 needs
	 * all of them to embed the list and set visibility.
	 */
	public EmailTemplate(String recordId, Object parent) {
		super(recordId, parent);
		String sql = setSql(recordId);
		this.recordId = recordId;
		init();
		init1(sql);
	}


  
/**
 * Same build as the other constructor, but it also hands a name to the superclass;
 * EmailTemplateSetupPane is the only parent type A2PPressed forwards a campaign to.
 */
public  EmailTemplate(EmailTemplateSetupPane parent, String name, String recordId) {
	super(name, recordId,  parent);
	String sql = setSql(recordId);
	this.recordId = recordId;
	init();
	init1(sql);

}


	  String palnnerEntryId = "-1";
/**
 * Selects every template whose PLANNERENTRY_ID equals the id as a quoted string; id 42 gives WHERE
 * PLANNERENTRY_ID='42'.
 */
String setSql(String recordId){
		    String sql = " SELECT * FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID='"+recordId+
		    "' ";
		 	return sql;
}

 /**
  * Subclasses TheListPane so a selection opens this pane's detail view and every cell is drawn
  * with a LineCellRenderer.
  */
 void initNotePanel(String sql){
	 organizerNoteTableModel = new  organizerNoteTableModelJob(sql);
	 theNotePanel = new  TheListPane(organizerNoteTableModel){

	// Wraps the query in an organizerNoteTableModel, not the organizerNoteTableModelJob used
	// elsewhere in this pane, then redraws.
	public void refreshTheList(String sql){
		 		               sorter = new TableSorter(new organizerNoteTableModel(sql));
		 		                refreshTheList();
		 		          
		 			 }
	void init1(){
	 	   add(newContentPane, BorderLayout.CENTER); 
	    }
		 // The record id comes before the first '#': an input of 17#Welcome sets entryId to 17,
		 // then the detail form is shown.
		 public void runChildCommand(String in, String name){
	                   String[] id = in.split("#");
			           entryId = id[0];
			           EmailTemplate.this.displayDetails("Note");
	     }
		 
		 @Override
		 protected ATable createTable(TableSorter sorter) {
			  
			 return new RenderedTable(sorter){
					// Installs a fresh renderer on every column each time it runs: white text on a
					// dark background.
					public void updateRenderers() 
				        {
									Color color = new Color(38,38,68);
									Color fcolor = new Color(255,255,255);
				        	TableColumnModel colModel = getColumnModel();
							 for (int i = 0; i < colModel.getColumnCount(); i++) 
				             {
				                 TableColumn column = colModel.getColumn(i);
				                 column.setCellRenderer(new LineCellRenderer(fcolor,
				                         color,0x4));
				             }
				        }
				     
				    };
		 
		 }


	 
	 	};

}
/**
 * Starts in list view with only the list buttons shown, hides the planner link field on both forms
 * and hides the type choice on the new-template form.
 */
void init1(String sql){
	  initNotePanel(sql );
 		 theNotePanel.setupColumnWidth("Record ID", 0); 
		 theNotePanel.theParent = this;
	  organizerNoteL = setupListEmbedPanel(theNotePanel, organizerNoteDetails,
organizerNote, noteListButtonPanel, noteDetailButtonPanel, "Note");
	  
	  theNotePanel.setVisible(true);
	  noteListButtonPanel.setVisible(true);
	  noteListButtonPanel.setBackground(color);
	  noteDetailButtonPanel.setVisible(false);
	  noteDetailButtonPanel.setBackground(color);
	  

	  // Both forms are filled from the same data table, which init prepared with
	  // Utils.initDataSet.
	  fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal );
	  fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
	  setFieldInvisible("PlannerEntry_ID",feildLHOrganizerNoteDetails);
	  setFieldInvisible("PlannerEntry_ID",feildLHOrganizerNote);
	  setFieldInvisible("Template Type",feildLHOrganizerNote);
		// Changing the type in the detail form toggles the image pane at once; the cast assumes
		// this field is a combo box.
		typeCB = (JComboBox)feildLHOrganizerNoteDetails.get("Template Type");
		typeCB.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent arg0) {
				int typeI = typeCB.getSelectedIndex();
				setTempalteType(typeI);
			}
			  
		  });
	 add(organizerNoteL, BorderLayout.CENTER);  
	
}

	/**
	 * Only index 1 shows the image pane and its drop target; any other index, including -1 for no
	 * selection, hides them. A2PPressed attaches an image only while the pane is visible.
	 */
	void setTempalteType(int typeI) {
		imagePanel.setVisible(typeI == 1);
		imageFilePane.setVisible(typeI == 1);
		
	}
	/**
	 * Adds export and import buttons to the inherited list buttons; they call the no-argument
	 * L1PPressed and L2PPressed, not the panel-name overloads.
	 */
	protected JPanel  theListButtonPanel(String panelName){
		JPanel buttonPanel  = new JPanel(new  FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(color);
	JPanel buttonPanel0 = super.theListButtonPanel(panelName);
	 JButton lExport = new JButton();
	 Utils.specifyButtonScaled(this, lExport, 27, 27,
			 "ic_report.png", "ci.gif",  "ci.gif",8);
	 lExport.setToolTipText(PropNames.getS("bt_export_table"));
         lExport.addActionListener(new    AListener(this, panelName){
		  public void actionPerformed(ActionEvent e) {
			  parent.L1PPressed();
		  }
	  });
	 buttonPanel0.add(lExport, null);
	 
	 JButton lImport = new JButton();
	 Utils.specifyButtonScaled(this, lImport, 27, 27,
			 "ic_import_icon.png", "ci.gif",  "ci.gif",4);
	 lImport.setToolTipText(PropNames.getS("bt_import_table"));
	 lImport.addActionListener(new    AListener(this, panelName){
		  public void actionPerformed(ActionEvent e) {
			  parent.L2PPressed();
		  }
	  });
	 buttonPanel0.add(lImport, null);
	 
	JPanel buttonPanel1 = new JPanel(); 
	buttonPanel1.setBackground(color);
	buttonPanel.add(buttonPanel0,BorderLayout.WEST);
	buttonPanel.setBackground(color);
	// The name label appears only for a non-empty name; the local imageFilePane here is a plain
	// panel and leaves the field of that name untouched.
	if(name!= null && name.length() >0){
		JPanel imageFilePane = new JPanel ();
		imageFilePane.setBackground(UICobstants.darkBlue);
		imageFilePane.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 30));
		JLabel nameLabel = new JLabel();
		nameLabel.setForeground(Color.WHITE);
		nameLabel.setText(name);
		imageFilePane.add(nameLabel);
		buttonPanel.add(imageFilePane);
	}
	return buttonPanel;

	}	
	
	
 //--------------------------------------------------------------------------------------------------------------------------
//    			        Set up tables et.
//--------------------------------------------------------------------------------------------------------------------------
	
protected void init(){
	feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
	dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length); 
	feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
	  
	  // The panel names OrganizerNote and Note given here are what savePPressed and
	  // refreshTheLists switch on.
	  organizerNote  = 
	  setupAPanelK(organizerNoteCStr, 
				  organizerNoteTypeInt,
	    		  feildLHOrganizerNote, 
			      organizerNoteSlStr,
			      organizerNoteDfStr, "OrganizerNote", true);
	  

	  
 	  // The overridden setupLPanelK below also creates imagePanel and imageFilePane, which
 	  // setImage and setTempalteType rely on.
 	  organizerNoteDetails  = setupLPanelK(organizerNoteCStr, organizerNoteTypeInt, 
 			  feildLHOrganizerNoteDetails, organizerNoteSlStr, organizerNoteDfStr, "Note", 0);
 	   noteListButtonPanel = theListButtonPanel("Note");
 	   noteDetailButtonPanel =  thePanelButtonPanel("Note", true);
 	   Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote); 
}

/**
 * With a non-empty selected entryId, loads that record by Record_ID, loads its image, fills the
 * detail form and swaps to the detail buttons. Otherwise it falls back to the new-template form.
 */
protected void
displayDetails(String name){
	
	if(this.theNotePanel.entryId != null && 
			this.theNotePanel.entryId.length() > 0){
		hideShow(organizerNoteL, theNotePanel, 
				organizerNote, organizerNoteDetails); 

		downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerSimpleNote", dtaHOrganizerNote);
		setImage();
		fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);

		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);


	}
	else
		displayNew(name);
}	

/**
 * Does nothing when there is no list or no selection.
 */
void setImage() {
	if(theNotePanel != null && theNotePanel.entryId != null){
		imageFilePane.initImage(theNotePanel.entryId);
		
	}
	
}

/**
 * Places the image drop pane left of the fields, with link buttons above when a panel name is
 * given.
 */
protected JPanel setupLPanelK(String[] labels, String[] types, Hashtable textLabel,
			                   String[] selection, String[] defStrings, String panelName, int btType){

		imagePanel = new JPanel(new BorderLayout());
		imageFilePane = new FilePanelB(new Dimension(120, 180), "EMAIL_TMPL"); 
		String titleS = PropNames.getS("bt_drop_image");
		imageFilePane.setBorder(new javax.swing.border.TitledBorder(titleS));
		imageFilePane.setBackground(Color.WHITE);
		imageFilePane.setPreferredSize(new Dimension(120, 180));
		imagePanel.add(imageFilePane, BorderLayout.NORTH);
		imagePanel.setBackground(Color.WHITE);
		imagePanel.setBorder(new EmptyBorder(new  Insets(40, 10, 10, 10)));
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.setPreferredSize(new Dimension(getWidth() - 5, 
				getWidth() - 5));
		if(panelName != null)
			p.add(theLinkedPanelButtonPanel(panelName,  btType), BorderLayout.NORTH);

		String[] labelsS = getTableCaptions(labels);		
		JScrollPane sp = setupPanelK(labels, labelsS, types, textLabel, selection, defStrings);
		sp.getViewport().setBackground(Color.WHITE);		
	 p.add(imagePanel, BorderLayout.WEST);
		p.add(sp, BorderLayout.CENTER);
		p.setBackground(Color.WHITE);
		return p;
	
	}
		
		
		
	/**
	 * Adds one caption-field pair per entry up to the first null label, so the other arrays must
	 * be at least that long; a non-numeric type throws NumberFormatException.
	 */
	protected JScrollPane setupPanelK(String[] labels, String[] labelsS, String[] types,
				   Hashtable textLabel, 
				   String[] selection, 
				   String[] defStrings){
			  
			// The background image is loaded once and reused by later calls.
			if(bgImage == null)
				bgImage = Utils.getImage("background.gif", this);

			JPanel p = new JPanel();

			p.setBackground(Color.WHITE);
			p.setLayout(new LabeledPairLayout(800));
			p.setBorder(new EmptyBorder(10, 0, 10, 0));
			for(int i = 0; labels[i]!= null; ++i){
	     		setupTextLabel(p, null,
	     				null, labels[i], labelsS[i], defStrings[i], textLabel,
	     				 (Integer.valueOf(types[i])).intValue(),
	     				selection[i]);
	     		 }
				
			
			JScrollPane ret = new  JScrollPane(p,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			ret.getViewport().setBackground(Color.WHITE);
						return ret;

}
	//--------------------------------------------------------------------------------------------------------------------------
	//              			Saving info 
	//--------------------------------------------------------------------------------------------------------------------------

		  // update DB
		  
		  protected void savePPressed(String  panelName){

			  // The where clause needs both the selected Record_ID and this pane's recordId, so it
			  // matches only a template of this owner.
			  String sqlWhere = " WHERE Record_ID="+theNotePanel.entryId
		              +" AND PLANNERENTRY_ID='"+recordId+"'" ;
			    if(panelName.equals("Note")){
			    	 ConfigureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, 
				 			 organizerNoteCStr, feildLHOrganizerNoteDetails, 
				 			 sqlWhere, recordId, theNotePanel.entryId, false,false);

			}  
			else
			if(panelName.equals("OrganizerNote")){
				// Inserts from the new-template form linked to this.recordId; a returned id links
				// an OrganizerNotePlanner row only when plannerEntryId is non-empty.
				String recordId0 = ConfigureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, 
				organizerNoteCStr, feildLHOrganizerNote, null, this.recordId, null, false, true);
				if(recordId0 != null && recordId0.length() > 0 &&
						plannerEntryId != null && plannerEntryId.length() > 0){
					 String sql = "UPDATE OrganizerNotePlanner SET "
				                +"PLANNERENTRY_ID='"+plannerEntryId+"'"
					 			+" WHERE Record_ID='"+recordId0+"'";
					 UseDB.updateUnique(sql, null);
				}
			}
				 // Any panel name reaches these calls, but refreshTheLists reloads only for Note
				 // and OrganizerNote.
				 refreshTheLists(panelName);
				 showTheList(panelName);
					 
			  }
		  
			public void LUpPPressed(){
				organizerDesktop.getInstance().openMonth();
			}
	    
			/**
			 * Export and import both pass the table name and Utils.calendarDir.
			 */
			public void  L1PPressed(){
					exportPressed("OrganizerSimpleNote",  Utils.calendarDir);		
		 }
		 
		 public void  L2PPressed(){ 
			importPressed("OrganizerSimpleNote", Utils.calendarDir);
		 }
		 
	 //--------------------------------------------------------------------------------------------------------------------------
	 //        Creating compain 
	//--------------------------------------------------------------------------------------------------------------------------	
	  
		protected void A2PPressed(String panelName){
			// The subject comes from the text field, and the body is HTML written from the
			// editor's document.
			String subject = ((JTextField)feildLHOrganizerNoteDetails.get("Subject")).getText();
			EditorPaneFull pane = ((EditorPaneFull)	feildLHOrganizerNoteDetails.get("Email"));
			String text =
			Utils.writeHtmlString(pane.contents.getScroller().getEkitCore().getTextPane().getDocument());
			String filename;
			File inputFile ;
			if(imagePanel.isVisible()){
				filename = imageFilePane.getImage(); 
				if(filename.length() >0){
					inputFile = new File(filename);
					try{
		     			if(inputFile.exists()){
				        	BufferedImage inputImage = ImageIO.read(inputFile);

				        	int height = inputImage.getHeight();
				        	int width = inputImage.getWidth();
				        	double pc = 1.0d;
				        	// Images larger than 100px are scaled to a "tmb_" thumbnail
				        	if(height > 100 ||  width> 100){
				        		// pc shrinks the longer side to 100 pixels: a 400-wide by 200-high
				        		// image gives 100/400 = 0.25, a 100 by 50 thumbnail. An 80 by 60
				        		// image skips this block and is embedded as is.
				        		if(height > width)
				        		pc = 100.d/height;
				        		else
				        	pc = 100.d/width;
				        	String fileName = inputFile.getName();
				        	 fileName    = "tmb_"+fileName;
				        	 String dir = inputFile.getParent();
				        	File outFile = new File(dir, fileName);
				    		String inputImagePath = inputFile.getAbsolutePath();
				    		String outputImagePath = outFile.getAbsolutePath();
				    		// An existing tmb_ file is reused unchanged; either way the output
				    		// path then replaces what resize returned.
				    		if(!outFile.exists()){
				            filename = venice.utils.image.ImageUtils.resize(inputImagePath, outputImagePath, pc);
				        	}
				        	filename = outputImagePath;
				        	}
				        	System.out.println(filename);
				        	text = HTMLUtils.addImageToHTML(text,
				        			filename);
			     			}
					}
					catch(Exception ex){
						// A failure reading or resizing the image is printed, and the campaign
						// goes on with the text but no image.
						ex.printStackTrace();
					}

				}					
			}
			// Other parent types receive nothing; here the subject and HTML go to bulkProcessList
			// and the tab at index 1 is selected.
			if(theParent instanceof EmailTemplateSetupPane){
				EmailTemplateSetupPane parent = (EmailTemplateSetupPane)theParent;
					parent.compainPane.bulkProcessList(0,"","","","","",false,
				subject,text);
					parent.contactTabPane.setSelectedIndex(1);
			}
		
		}
		
		/**
		 * Panel-name overloads used by the detail buttons: L1 opens the selected template, L2 a
		 * blank one, and L3 deletes.
		 */
		protected void L1PPressed(String panelName){			
				  displayDetails(panelName);
		  		
		 }

		protected void L2PPressed(String panelName){
					displayNew(panelName);
		}
		   
		  protected void L3PPressed(String panelName){			  
			    if(panelName.equals("Note")){
			    	 // Deletes by Record_ID alone; other panel names delete nothing but still
			    	 // refresh.
			    	 ConfigureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID", theNotePanel.entryId);
			}  
				   	 refreshTheLists(panelName);
				   	 // The Record ID column is hidden again after the list is rebuilt.
				   	 theNotePanel.setupColumnWidth("Record ID", 0);
		  }
		  
		  protected void A1PPressed(String panelName){			  
			    showTheList(panelName);
		  }
		  
		  protected void showTheList(String panelName){			    
   				  
			   hideShow( organizerNoteL, organizerNoteDetails, organizerNote,
			   theNotePanel);
			   theNotePanel.setupColumnWidth("Record ID", 0);
			   noteListButtonPanel.setVisible(true);
			   noteDetailButtonPanel.setVisible(false);
		  }
		
		 /**
		  * Clears the new-template fields so values from an earlier entry do not carry over.
		  */
		 public void displayNew(String name){
			   
			   hideShow( organizerNoteL, theNotePanel, organizerNoteDetails, organizerNote);
			   noteListButtonPanel.setVisible(false);
			   noteDetailButtonPanel.setVisible(true);
			   resetFieldsToEmpty(feildLHOrganizerNote);   
		}
	

	 
		public void refreshTheLists(String panelName){
			 if(panelName.equals("OrganizerNote") ||
					 panelName.equals("Note") ){
				 String sql = setSql(recordId);				 
				 // Rebuilds the model and sorter from the owner-scoped query on each refresh.
				 organizerNoteTableModel = new organizerNoteTableModelJob(sql);
				 theNotePanel.sorter =  new TableSorter(organizerNoteTableModel);
				  theNotePanel.refreshTheList();
			 }
		  }
		
			protected void refreshTheList(){
				// Unlike refreshTheLists, this query has no owner filter and returns every
				// OrganizerSimpleNote row.
				String sql = "SELECT * FROM OrganizerSimpleNote ";
				 theNotePanel.refreshTheList(sql);
			 }
			
	
			
				
	class organizerNoteTableModelJob extends TheTableModel{
		public organizerNoteTableModelJob(String sql){
			super(sql);
		}
		
	protected void setupColumnNames(){		
		String[] cNames =  { "Record_ID"  ,"Comment_", null};
		// Stops before the last slot, so the terminating null is not added as a column.
		for(int i = 0; i < cNames.length-1; ++i)
			columnNames.add(new String(cNames[i]));
		
	}
	
	public  int getRowCount(){
		   // Returns 0 until Record_ID data has been loaded.
		   if(dtaList.get("Record_ID") == null)
			     return 0;
		    Vector data = (Vector)(dtaList.get("Record_ID"));
		   return  data.size();
	  }
	}
    

}
