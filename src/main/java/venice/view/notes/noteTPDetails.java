/*
 * Edits one Notebook record in a tabbed internal window and exports it. The constructor first
 * builds the Notebook field tab from the shared "Notebook" configuration, loading the stored row
 * when recordId is set. Only for an existing record does it add the category tab, the note-type
 * tab and the notes tree. The tree is built from createTreeDef, with note types read from the
 * note-type tab's model. Saving writes the fields back and refreshes the list, and the report
 * button passes pipe-joined parameters to a subreport. The static helpers write the notebook to an
 * XML or comma-separated file, which is then handed to the mailer.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.utils.Utils;
import venice.utils.editor.EditorTree;
import venice.utils.editor.EditorTreeData;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.utils.AOptionPane;

class noteTPDetails extends TheDetails  {
	
  protected Vector   feildLVNote    = new Vector();
  /**
   * feildLHNote and dtaHNote are created in init, and dtaHNote receives the downloaded Notebook
   * row keyed by column name; both are passed to fillTheDataS.
   */
  protected Hashtable feildLHNote;
  protected Hashtable  dtaHNote;
  
  /**
   * Captions, types, attribute names, defaults, selections and name/value data for the "Notebook"
   * configuration are read once when the class loads and are shared by every instance.
   */
  static String [] noteTPCStr      = ConfigureAttr.getDetCaptionsS("Notebook","Notebook");
  static String [] noteTPTypeInt   = ConfigureAttr.getDTypeS("Notebook","Notebook");
  static String [] noteTPAStr      = ConfigureAttr.getDetAttrsS("Notebook");
  static String [] noteTPDfStr     = ConfigureAttr.getDDefaultsS("Notebook","Notebook");
  static String [] noteTPSlStr     = ConfigureAttr.getDSelectionS("Notebook","Notebook");
  static Hashtable noteTPNameVal   = ConfigureAttr.getAttrData("Notebook","Notebook");
  
  
  JPanel   note;
  JPanel   notePanel;
  JPanel   tradingPartnersPanel;
  
   
  JScrollPane noteContents = new JScrollPane();
  
  noteGroupDetailsPane catDetails = null;
  noteGroupCatDetailsP noteGroupCatDetailsP = null;
  noteTabCatDetailsP   noteTabCatDetailsP   = null;

  
  protected String dbName = Utils.dbName; 
  
  /**
   * Field initialisers run after the superclass constructor, so this model gets whatever recordId
   * holds at that point.
   */
  protected noteGroupTableModel noteGroupTableModel = new noteGroupTableModel(recordId);  
  
  EditorTree editorTree;
 
  public noteTPDetails(final JFrame frame,Object parent) {
     super( "Notebook",parent,true);   
    
    // init must run before fillTheDataS because it creates both hashtables and fills dtaHNote from
    // the database.
    init(); 
    fillTheDataS( feildLHNote,dtaHNote,noteTPNameVal);
    ((JTabbedPane)tabs).addTab( "Notebook", null, note);	
    
    // The extra tabs need an existing notebook ID, so a new, empty record gets only the field tab.
    if(recordId != null && recordId.length() > 0){
    	noteGroupCatDetailsP = new noteGroupCatDetailsP(recordId,this);
    	noteTabCatDetailsP   = new noteTabCatDetailsP(recordId,this); 
    	((JTabbedPane)tabs).addTab( "Categories",       noteGroupCatDetailsP);
    	((JTabbedPane)tabs).addTab( "Note Types",       noteTabCatDetailsP);
    	
    	// getNoteTypes reads from the note-type tab built just above, so that tab must exist
    	// before this call.
    	Hashtable treeDef    = createTreeDef(recordId);
    	Vector    types      = getNoteTypes();
    	
    	editorTree = new EditorTree(recordId,treeDef,types);
    	((JTabbedPane)tabs).addTab( "Notes",       editorTree);
    }
    
  }
  
  
  /**
   * Reads the type list from noteTabCatDetailsP, which is set only when recordId is non-empty; the
   * constructor calls this only in that case.
   */
  Vector getNoteTypes(){
  	return noteTabCatDetailsP.noteTabTableModel.getTypeData();
  }
  
  /**
   * Static variant for callers without a window: it selects the Name of each TabNotebookX row for
   * the notebook into a new vector.
   */
  static Vector getNoteTypes(String recordId){
  	String sql = " SELECT Name FROM TabNotebookX WHERE Notebook_ID='"
  		+sqlText(recordId)+
  		"'";
  	  Vector out    = new Vector();	
  	  UseDB.getInstance(Utils.dbName);
      UseDB.selectSet(sql,out);       
      return out;
  }
  
  /**
   * Each category/note pair of the notebook becomes one tree entry, keyed by category plus a
   * running counter so that repeated categories stay distinct.
   */
  static Hashtable createTreeDef(String recordId){
  	
  	Hashtable tabDef   = new Hashtable();
  	Hashtable data     = new Hashtable();
  	Vector    categoriesV = new Vector();
  	Vector    notesV   = new Vector();
  	
  	// selectSet fills each vector under its column name, giving two parallel lists with one entry
  	// per result row.
  	data.put("Note_Category",categoriesV);
  	data.put("Note_Number",notesV);
  	  	
    String sql = " SELECT c.Note_Category , n.Note_Number "+
    	 " FROM NotebookCategoryX c, NoteCategoryX n "+ 
    	 " WHERE n.Category = c.Note_Category "+
    	 " AND c.Notebook_ID='"+sqlText(recordId)+"'";
    
    
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql,data); 
    
    String catStr = "";
    int k = 0;
    for(int i=0;i<categoriesV.size();i++){
    	String cat  = (String)categoriesV.elementAt(i);
    	String note = (String)notesV.elementAt(i);
    	
    	// Every non-word character becomes an underscore, so a note numbered "A-1 b" maps to
    	// "A_1_b".
    	note = note.replaceAll("\\W","_");
    	
    	// With rows (Food, A-1) and (Food, B2) the keys are "Food#0" and "Food#1", so the second
    	// row does not overwrite the first.
    	tabDef.put((cat+"#"+Integer.toString(k++)),note);
    	
    }
  	
  	return tabDef;
  }
  

    
	protected void init() {
		// Both tables are sized to the number of captions.
		feildLHNote     = new Hashtable(noteTPCStr.length);
		dtaHNote        = new Hashtable(noteTPCStr.length);
		
		note     = setupAPanel(noteTPCStr,noteTPTypeInt,feildLHNote,noteTPSlStr,noteTPDfStr,"Notebook",false);
		Utils.initDataSet(noteTPCStr, dtaHNote);
	    if(recordId != null && recordId.length() >0 ){
	      downloadTheData(recordId);
	    }
	}

	
	
	/**
	 * selectUnique reads the one Notebook row with this ID into dtaHNote.
	 */
	protected void downloadTheData(String NoteId) {
		 String query = "SELECT * FROM Notebook "+
         " WHERE Notebook_ID='"+ sqlText(NoteId) +"'";
	  
	    UseDB.getInstance(dbName);
	    UseDB.selectUnique(query,dtaHNote);
	}

	
	protected JPanel theButtonPanel(){
    
		// Keeps the inherited buttons and appends an Export button that runs exportPressed.
		JPanel buttonPanel = super.theButtonPanel();
			
		JButton export  = new JButton(); 
		 
		JPanel exportP = Utils.specifyBtn(this,export,"Export");
		
		export.addActionListener (new ActionListener (){
			public void actionPerformed (ActionEvent e){
				
				exportPressed();	
			}
		});
		
		buttonPanel.add(exportP);
		
		return buttonPanel;
		
	}
	
	protected void exportPressed(){
		if(recordId == null){ AOptionPane.showMessageDialog("The Note is empty"); return; }
		// Spaces in the ID become underscores, so ID "My Notes" is written to
		// exportCatDir/My_Notes.xml.
		String fileName = Utils.exportCatDir+"/"+recordId.replaceAll(" ","_")+".xml";
		File exportFile = new File(fileName);
		
		// exportTheNote returns true in every case, so the mailer opens with the file attached
		// after each export.
		if(exportTheNote(recordId,exportFile)){
			Mailer.runMailer("","",exportFile,null);	
		}
		
	}
	
	protected void exportCSVPressed(){
		if(recordId == null){ AOptionPane.showMessageDialog("The Note is empty"); return; }
		// Uses the same naming as exportPressed but with an .xls extension; the mailer runs only
		// when exportTheNoteCSV reports that data was written.
		String fileName = Utils.exportCatDir+"/"+recordId.replaceAll(" ","_")+".xls";
		File exportFile = new File(fileName);
		
		if(exportTheNoteCSV(recordId,exportFile)){
			Mailer.runMailer("","",exportFile,null);	
		}
		
	}
	
	
    /**
     * Saves with an empty panel name.
     */
    public void savePressed() {  	  	
    	savePPressed("");
    }
    
    /**
     * Writes every configured Notebook field back to the row matching recordId, then refreshes the
     * parent list so it shows the new values.
     */
    protected void savePPressed(String panelName) {  	  	
    	String sqlWhere = " WHERE Notebook_ID='"+
		                  sqlText(recordId)+
		                  "' ";  	  	  
		ConfigureAttr.writeTextFToDB("Notebook",noteTPAStr,noteTPCStr,feildLHNote,sqlWhere,recordId,true,false);
		
		refreshList();
		
    }
 
  
   
    
    /**
     * Places the inherited head panel in the centre with an etched, captioned strip below it.
     */
    protected JPanel theHeadPanel(){
    	JPanel thePanel = new JPanel(new BorderLayout());
    	    	
    	JPanel headPanel = theHeadPanelMain(null,null);
    	
    	thePanel.add(headPanel,"Center");
    	//The bottom margin
		JPanel bottomMargin = new JPanel(new BorderLayout());
		bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);
		JLabel name = new JLabel("        NOTEBOOK ");
		bottomMargin.add(name,"Center");
		thePanel.add(bottomMargin,"South");
    
		return thePanel;
    }
    
    	

	protected GridBagLayout specifyHeadLayout() {
		return emptyHeadLayout();
	}
	
	
	/**
	 * With ID "N1", name "A" and description "B", parNames becomes "N1||||" and parValues becomes
	 * "A|B||N1|"; these pipe-separated parameters go to the noteTPDetailsReportA subreport with an
	 * empty subreport list.
	 */
	public void reportPressed(){
     	
		String title = (String)dtaHNote.get("Name");     	       		                 

		parNames  =  (String)dtaHNote.get("Notebook_ID")+
		             "||||"; 			      
					      
	    parValues =  (String)dtaHNote.get("Name")       +"|"+                                                   
	                 (String)dtaHNote.get("Description")+"||"+
	                 (String)dtaHNote.get("Notebook_ID")+"|"; 
		
		
		Vector subreports = new Vector();
		
		ProcessReport.runSubreport("noteTPDetailsReportA",subreports,parNames,parValues);
		
	}
	
	/**
	 * Deletes any existing file, writes the opening tag, and lets EditorTreeData fill the file
	 * from the same tree definition and note types the Notes tab uses. It then closes the end tag
	 * and returns true in every case.
	 */
	public static boolean exportTheNote(String recordId,File exportFile){
		
		Hashtable data    = new Hashtable();
		Vector categoriesV = new Vector();
  	    data.put("Note_Category",categoriesV);
 
		if(exportFile.exists()) exportFile.delete();
		
		Utils.writeToTheFile(exportFile,"<Notebook>\n");
		
		
		
		EditorTreeData treeData     = new EditorTreeData(recordId);
		Hashtable treeDef  = createTreeDef(recordId);
		Vector    types    = getNoteTypes(recordId);
		
		treeData.processTreeDef(treeDef,types,"/def.xml");
		treeData.appendToTheFile(exportFile);       
	                      
		
                      		                		
		Utils.appendToTheFile(exportFile,"</Notebook>\n");
		return true;
	}
	
	/**
	 * Writes one header line of display attribute names, then one line per product in each of the
	 * notebook's product groups.
	 */
	public static boolean exportTheNoteCSV(String recordId,File exportFile){
		
		Vector categoryName = new Vector();
		Vector productId    = new Vector();
		Vector tableNames   = new Vector(); 
		Vector attrNames    = new Vector();		
				
		String sql =  "SELECT k.Product_Group  "+  
        " FROM NotebookGroupX k WHERE  k.Note_ID='"+
        sqlText(recordId)+
        "' ";
				
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql,categoryName); 
		
		sql = "SELECT p.Table_Name  "+  
		" FROM DefPanel p, CatTabCatlogueX k WHERE  k.Note_ID='"+
		sqlText(recordId)+
		"' AND "+
		" p.Table_Name=k.Table_Name "; 
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql,tableNames);
		
		sql = "SELECT AttrName  FROM DefDisplAttributes WHERE DBTabName IN (";
		
		// Returns false with a message when the notebook has no tables or no groups, and leaves
		// the file untouched in that case.
		if(tableNames.size() == 0 || categoryName.size() == 0){
			AOptionPane.showMessageDialog("The Note is empty");
			return false;			
		}
		
		// Builds the IN list, so tables CatProduct and Prices give "IN ('CatProduct', 'Prices')".
		for(int ii=0;ii<tableNames.size();ii++){ 
			if(ii > 0 ) sql += ", ";
			sql += "'"+sqlText((String)tableNames.elementAt(ii))+"'";
		}		
		sql += ")";
				
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql,attrNames);
		
		// put the tagname line
		String head = new String();
		// Each name is followed by a comma, so names A and B give the header "A,B,".
		for(int ik = 0;ik < attrNames.size();ik++){
			head += attrNames.elementAt(ik)+",";
		}
		head +=  "\n";
		
		if(exportFile.exists()) exportFile.delete();
		Utils.appendToTheFile(exportFile,head);
				
		for(int i = 0;i <categoryName.size();i++){
			
		   Vector tabData = new Vector();	
		   String categoryNameRec = (String)categoryName.elementAt(i);
			
		   sql = "SELECT k.Product_Number  "+
		   "FROM CatProductGroupX k WHERE  k.Product_Group='"+
		    sqlText(categoryNameRec)+
		    "'";
	        
		   UseDB.getInstance(Utils.dbName);
		   // productId is created once, outside the loop, and emptied before each group's query
		   // fills it.
		   productId.clear();
		   UseDB.selectSet(sql,productId);
			
			
			for(int l= 0;l<productId.size();l++){
				// The query text is rebuilt from scratch for every product.
				sql = "SELECT CatProduct.* ";			
				
				String recId = (String)productId.elementAt(l);

				Hashtable nameValue = new Hashtable();
				
				// Main select write
				for(int j=0;j<tableNames.size();j++){
					if(!tableNames.elementAt(j).equals("CatProduct")){
						String tabName = (String)tableNames.elementAt(j);
						sql += ", "+tabName+".* "; 
					}
				}
				
				// rest of tables write
				sql += " FROM CatProduct ";
				
				// Each other table is joined on Product_Number with LEFT JOIN, so the product row
				// is kept even when that table has no matching row.
				for(int j=0;j<tableNames.size();j++){
					if(!tableNames.elementAt(j).equals("CatProduct")){
						String tabName = (String)tableNames.elementAt(j);
						sql += " LEFT JOIN "+tabName+" ON "+
						   tabName+".Product_Number=CatProduct.Product_Number "; 
					}
				}				
				
				sql+=" WHERE CatProduct.Product_Number='"+
				    sqlText(recId)+
				    "'"; 
								
				UseDB.getInstance(Utils.dbName);
				// selectUniqueR fills nameValue with the single joined row, and csvTagValue turns
				// it into a line in header order.
				UseDB.selectUniqueR(sql,nameValue);
													
				// transfer the array
		        String nv = Utils.csvTagValue((Hashtable)nameValue,attrNames);				
	            Utils.appendToTheFile(exportFile,nv);
				
			} //End of productID vector				
			
		}
				                      		                		
		return true;
	}



	/**
	 * Doubles each single quote before the value is placed inside quotes in SQL text, so it's
	 * becomes it''s; null stays null.
	 */
	private static String sqlText(String value){
		return value == null ? null : value.replace("'", "''");
	}

/**
 * Closes any selection forms the two category tabs opened before closing this window.
 */
public void dispose(){
	if(noteGroupCatDetailsP != null && noteGroupCatDetailsP.sListForm != null){
		noteGroupCatDetailsP.sListForm.dispose();
	}
	if(noteTabCatDetailsP != null && noteTabCatDetailsP.sListForm != null){
		noteTabCatDetailsP.sListForm.dispose();
	}
	super.dispose();
}

}
