/*
 * Shows and links the notes of one client inside a client details window, using TheNote and the
 * link table theNoteClientX. A static block loads the note form's captions, types, attributes,
 * defaults and selections once through ConfigureAttr, and init builds the list and detail panels
 * from them. creteSQL selects the notes linked to recordId, and refreshTheLists feeds that query
 * into a new sorted model. savePPressed links a note by inserting a row into the link table;
 * noteListPressed and showNote open separate note windows on the desktop.
 */
package venice.view.customer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.listDUtil;
import venice.view.mainFrame;
import venice.view.notes.noteDetails;
import venice.view.notes.noteList;
import venice.view.notes.noteTableModel;
import venice.view.notes.searchNote;

public class notesDetails extends listDUtil{

	/**
	 * These static fields are shared by all instances and filled once by initTheClass from the
	 * static block below.
	 */
	static  String sTableName;
	  static  String sSelectIdName;
	  static  String sUniqueIdName;
	  static  String listDEntryCStr[], listDEntryTypeInt[], listDEntryAStr[], listDEntryDfStr[], listDEntrySlStr[];

	/**
	 * 0 selects the reduced setup in init below; any other value runs listDUtil's full init.
	 */
	public static  int completeType = 0;	//0- default
	static Hashtable listDEntryNameVal;
	protected searchNote  sForm = null;
    protected noteList sListForm = null;
    
	static {
		initTheClass ( "TheNote", //system/form-name
					"TheNote", 				//DB table name
					"TheNote",					//access key for Detail attrs
					"Note_Number",
					"Note_Number",
					"Notes"
					);
	}

	public notesDetails (Component comp,String recordId ) {
		super ( comp, recordId );
	}
	
	protected void addTabPane(){
		((JTabbedPane)tabs).addTab("Notes",null, listDEntryL);
	}
	
  protected TheTableModel createTableModel(String sql){
  	
  	return new noteTableModel(sql,true);
  }

	// doubles single quotes for use inside an SQL literal
	static String quoteSql ( String value ) {
		return value == null ? null : value.replace ( "'", "''" );
	}
	  
	  /**
	   * Finds the desktop from the parent's parent, which must be a ClientList or a TheList; any
	   * other type raises ClassCastException at the cast.
	   */
	  public void noteListPressed () {
	  	JDesktopPane desk = null;
		// find the desktop of the parent list
		if ( ((TheDetails) parentClass).theParent instanceof ClientList )
			desk = ((ClientList) ((TheDetails) parentClass).theParent).desktop;
		else
			desk = ((TheList) ((TheDetails) parentClass).theParent).desktop;
		
		// The list window is created once and reused on later presses; setTheDetails runs every
		// time so the list points back to this object.
		if ( sListForm == null ) {
			sListForm = new noteList ( "Notes", 
									  desk, this );
			desk.add ( sListForm, mainFrame.DOCLAYER ); 				
		}
		sListForm.setTheDetails ( this );
		// locate and show
		sListForm.setLocation ( 100, 100 );
		sListForm.setVisible ( true );
		
		// make the find note visible too
		if ( sForm == null )
		{ 
			// The search window is also created once, owned by the parent list's parent and wired
			// to sListForm.
			if ( ((TheDetails) parentClass).theParent instanceof  ClientList ) 
				sForm= new searchNote ( "",
										((ClientList) ((TheDetails) parentClass).theParent).theParent,
										sListForm);
			else
				sForm = new searchNote ( "",
										((TheList) ((TheDetails) parentClass).theParent).theParent,
										sListForm);
			
			desk.add ( sForm, mainFrame.DOCLAYER ); 
		}
		// locate and show
		sForm.setLocation ( 50, 50 );
		sForm.setVisible ( true );		
      }   

	/**
	 * The A2P button on any panel opens the note list and the search window.
	 */
	protected void A2PPressed ( String panelName ) {
		noteListPressed (  );
	 }

	protected void init (String listDEntryCStr[], 
				String listDEntryTypeInt[], String listDEntryAStr[], 
				String listDEntryDfStr[], String listDEntrySlStr[] ) {
		if ( completeType != 0 )
		{
			super.init (listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr );
		}
		else
		{
			// Builds the "NewEntryDetail" list panel, the "EntryDetail" detail panel and their
			// button panels directly, without calling the superclass init.
			feildLHListDEntry = new Hashtable ( listDEntryCStr.length );
			dtaHListDEntry = new Hashtable ( listDEntryAStr.length );
			feildLHListDEntryDetails = new Hashtable ( listDEntryCStr.length );
			listDEntry = setupLPanel (  listDEntryCStr, 
						listDEntryTypeInt, feildLHListDEntry,
						listDEntrySlStr, listDEntryDfStr, "NewEntryDetail", 0 );

			listDEntry1 = setupAPanel (  listDEntryCStr, 
						listDEntryTypeInt, feildLHListDEntryDetails,
						listDEntrySlStr, listDEntryDfStr, "EntryDetail", true );

			
			noteListButtonPanel = theListButtonPanel ( "EntryDetail" );
			noteDetailButtonPanel = thePanelButtonPanel( "EntryDetail",true );

			// Prepares dtaHListDEntry with the configured attribute names through
			// Utils.initDataSet.
			Utils.initDataSet ( listDEntryAStr, dtaHListDEntry );
			
		}
	}

	
	public static void initTheClass ( String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName )	{
	    // Overwrites the shared static configuration; the static block calls it before any
	    // instance is created.
	    sTableName = tableName;
	    sSelectIdName = selectIdName;
	    sUniqueIdName = uniqueIdName;
	    listDEntryCStr = ConfigureAttr.getDetCaptionsS ( systemName, tabName );
	    listDEntryTypeInt = ConfigureAttr.getDTypeS ( systemName, tabName );
	    listDEntryAStr = ConfigureAttr.getDetAttrsS ( tableName, tabName );  // use TableName for access in case aliases are used
	    listDEntryDfStr = ConfigureAttr.getDDefaultsS ( systemName, tabName );
	    listDEntrySlStr = ConfigureAttr.getDSelectionS ( systemName, tabName );
	    listDEntryNameVal = ConfigureAttr.getAttrData (systemName, tabName );
	}
	protected void init () {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr,listDEntrySlStr); 
		
	}

	protected void savePPressed  ( String panelName )	{
		// Only the new-entry panel saves. A note already linked to this client, such as note N1
		// for client C7, returns before any insert or refresh.
		if ( panelName.equals ( "NewEntryDetail" ) ) {
			String noteNumber = ((JTextField) feildLHListDEntry.get("Note Number")).getText();

			String sqlWhere = " WHERE Note_Number='"+ quoteSql ( noteNumber ) + "'" +
				" AND Client_Number='" + quoteSql ( recordId ) + "'";
			boolean ci_exist = ConfigureAttr.testIfInDB("theNoteClientX",sqlWhere);
			if (ci_exist) return;
			// The insert is positional, so the link table's columns must be in the order note
			// number, then client number.
			String sql = "INSERT INTO theNoteClientX VALUES ( '" + quoteSql ( noteNumber ) + "', '" 
	        				+ quoteSql ( recordId ) +  "' )" ; 
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql ,null);
			refreshTheLists (panelName); 
			showTheList (panelName);	
		}	
	}

	protected void L3PPressed  ( String panelName ) {
		L3PPressed  ( panelName, sTableName, sUniqueIdName );
	}

	protected void displayDetails ( String name ) {
		displayDetails ( name, listDEntryNameVal, sTableName, sUniqueIdName );
	}
	
	protected void refreshTheLists(String name) {
	    // The panel name is not used; each call builds a fresh model from creteSQL and a new
	    // sorter over it.
	    String sql = creteSQL();
		theEntryPanel.sorter = new TableSorter ( createTableModel(sql) );	    	
	    theEntryPanel.refreshTheList ();
	}
	
	protected JPanel thePanelButtonPanel( String panelName, boolean calledFromTheList ) {
		JPanel thePanel = super.thePanelButtonPanel ( panelName, calledFromTheList );
        // Adds to the standard detail buttons one that opens the full note whose number the detail
        // panel shows.
        JButton showNoteB = new JButton();
        Utils.specifyButton ( this, showNoteB, 25, 25, "smallN.gif", "ci.gif","ci.gif" );
	    showNoteB.setToolTipText ( "Back" );
	    showNoteB.addActionListener(new ActionListener(){    
					public void actionPerformed(ActionEvent e) {
			           showNote ( );
			        }
			    }
		 );

        thePanel.add ( showNoteB, null );
		return thePanel;
	}
	void showNote ( )
	{	
		String label = "Note Number";
		// Reads the number from the detail panel fields, not the new-entry fields; an empty number
		// opens nothing.
		JTextField sl = (JTextField) feildLHListDEntryDetails.get ( label );
		String ciNumber = sl.getText();
		if ( ciNumber == null || ciNumber.length() <= 0 ) return;
		
		// Opens the note at the top-left corner, sized to fill the whole desktop.
		noteDetails ci = new noteDetails ( null,theParent,ciNumber );
		desktop.add ( ci, MainPane.DOCLAYER );
		int height = desktop.getHeight ();
		//locate and show
		ci.setLocation ( 0, 0);
		ci.setSize  ( desktop.getWidth(), height );
		ci.setVisible ( true );
	}
	
	protected void fillTheDataS ( Hashtable feildLHListDEntryDetails,Hashtable dtaHListDEntry) {
		fillTheDataS ( feildLHListDEntryDetails,dtaHListDEntry,listDEntryNameVal);
	}
	
	/** to populate the list
	 * 
	 */
	protected String creteSQL () {
		// The join returns only notes linked to recordId through theNoteClientX.
		String sql = " SELECT n.* FROM TheNote n, theNoteClientX x " +
	 		" WHERE n.Note_Number=x.Note_Number " +
			" AND x.Client_Number='" + quoteSql ( recordId ) + "'";
		return sql;
		
	}
	
	public void runChildCommand ( String id, String name ) {
		// Presets the three note columns with empty strings before the lookup by Note_Number. The
		// result fills the new-entry fields, not the detail fields.
		Hashtable dtaNoteDetails  = new Hashtable ();
		dtaNoteDetails.put  ( "Note_Number", new String() );
		dtaNoteDetails.put  ( "Title", new String() );
		dtaNoteDetails.put  ( "Note_", new String() );
		
		String sql = " SELECT c.*  FROM TheNote c "+
					" WHERE c.Note_Number='" + quoteSql ( id ) + "'"+" ";

		UseDB.getInstance ( Utils.dbName );

        UseDB.selectUnique ( sql, dtaNoteDetails );
	    // feed the data to details
	    fillTheDataS ( feildLHListDEntry,dtaNoteDetails,listDEntryNameVal);    
	}
}
