/*
 * Shows the notes linked to an order in a tab and lets the user link further notes. The static
 * block runs initTheClass once, loading captions, types, attributes, defaults and selection lists
 * for TheNote from ConfigureAttr into static arrays that every instance's init uses to build its
 * panels. The links live in theNoteOrderX as note number and order number pairs: creteSQL lists
 * the linked notes, savePPressed inserts a link, and refreshTheLists rebuilds the sorted model
 * from that query. noteListPressed opens a note list and a search window on the owning list's
 * desktop, and runChildCommand fills the entry fields from the chosen note.
 */
package venice.view.order;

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

/** Notes attached to an order
 *
 * The notes linked to an order are listed, so the user can easily read
 * them and link further notes to the order.
 *
 */
public class notesDetails extends listDUtil {

  /**
   * When this is 0, init builds the panels here; any other value uses the superclass setup, and
   * being static it applies to every instance.
   */
  public static int completeType = 0;
  /**
   * Shared by all instances and set only through initTheClass.
   */
  static String [] listDEntryCStr;
  static String [] listDEntryTypeInt;
  static String [] listDEntryAStr;
  static String [] listDEntryDfStr;
  static String [] listDEntrySlStr;
  static Hashtable listDEntryNameVal;

  static String sTableName;
  static String sSelectIdName;
  static String sUniqueIdName;

  protected searchNote sForm = null;
  protected noteList sListForm = null;

static {
    // Runs when the class loads, so the configuration arrays are set before any instance's init
    // reads them.
    initTheClass( "TheNote", "TheNote", "TheNote",
                  "Note_Number", "Note_Number", "Notes");
    }
  public notesDetails( Component parent, String recordId) {
    super( parent, recordId);
    }
  protected void addTabPane() {
    ((JTabbedPane)tabs).addTab( "Notes", null, listDEntryL);
    }
  /** Create a model for editing the information in details */
  protected TheTableModel createTableModel( String sql) {
    return new noteTableModel( sql, true);
    }
  /** Display the note list and the note search form */
  public void noteListPressed( ) {
    JDesktopPane desktop;
    // The desktop comes from the parent details' theParent, which is expected to be either an
    // orderList or a TheList; any other type makes the cast throw.
    if( ((TheDetails)parentClass).theParent instanceof orderList)
      desktop=((orderList)((TheDetails)parentClass).theParent).desktop;
    else desktop=((TheList)((TheDetails)parentClass).theParent).desktop;
    // Both windows are created once per instance and reused, so later calls only reposition them
    // and show them again.
    if( sListForm==null) {
      sListForm = new noteList( "Notes", desktop, this);
      desktop.add( sListForm, mainFrame.DOCLAYER);
      }
    sListForm.setTheDetails( this);
    sListForm.setLocation( 100,100); // specify the position relative to parent
    sListForm.setVisible( true);
    if( sForm==null) {
      if( ((TheDetails)parentClass).theParent instanceof orderList)
        sForm = new searchNote( "", ((orderList)((TheDetails)parentClass).theParent).theParent, sListForm);
      else sForm = new searchNote( "", ((TheList)((TheDetails)parentClass).theParent).theParent, sListForm);
      desktop.add( sForm, mainFrame.DOCLAYER);
      }
    sForm.setLocation( 50,50); // specify the position relative to parent
    sForm.setVisible( true);
    }
  protected void A2PPressed( String panelName) {
    noteListPressed();
    }
  /** Set the configuration strings */
  protected void init( String[] listDEntryCStr, String [] listDEntryTypeInt, String [] listDEntryAStr,String [] listDEntryDfStr,String [] listDEntrySlStr) {
    if( completeType!=0) super.init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr,listDEntryDfStr, listDEntrySlStr);
    else {
      // Information panel -- details that depend on a selection in the list
      feildLHListDEntry = new Hashtable( listDEntryCStr.length);
  		dtaHListDEntry = new Hashtable( listDEntryAStr.length);
  		// Entry panel -- which are entered by the user.
  		feildLHListDEntryDetails = new Hashtable( listDEntryCStr.length);
      listDEntry = setupLPanel( listDEntryCStr, listDEntryTypeInt,
                                feildLHListDEntry,listDEntrySlStr,listDEntryDfStr,
                                "NewEntryDetail", 0);
      // Setup the panel for entry
      listDEntry1= setupAPanel( listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails,
                                listDEntrySlStr,listDEntryDfStr,
                                "EntryDetail", true);
      noteListButtonPanel = theListButtonPanel( "EntryDetail");
      noteDetailButtonPanel = thePanelButtonPanel( "EntryDetail", true);

      // Initialize here
      Utils.initDataSet( listDEntryAStr, dtaHListDEntry);
      }
    }
  /**
   * Most lookups are keyed by systemName, but the attribute names are keyed by tableName; because
   * the results are stored statically, a new call changes the configuration for every instance.
   */
  public static void initTheClass( String systemName, String tableName, String tabName,
      String selectIdName, String uniqueIdName, String cmpName) {
    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;
    listDEntryCStr = ConfigureAttr.getDetCaptionsS( systemName, tabName);
    listDEntryTypeInt = ConfigureAttr.getDTypeS( systemName, tabName);
    listDEntryAStr = ConfigureAttr.getDetAttrsS( tableName, tabName);
    listDEntryDfStr = ConfigureAttr.getDDefaultsS( systemName, tabName);
    listDEntrySlStr = ConfigureAttr.getDSelectionS( systemName, tabName);
    listDEntryNameVal = ConfigureAttr.getAttrData( systemName, tabName);
    }
  protected void init() {
    init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr,
          listDEntryDfStr,listDEntrySlStr);
    }
  /** Link a note to the order in the database */
  protected void savePPressed( String panelName) {
    // Only the NewEntryDetail panel saves a link; any other panel name does nothing.
    if( panelName.equals( "NewEntryDetail")) {
      String noteNumber = ((JTextField)feildLHListDEntry.get( "Note Number")).getText().replace( "'", "''");
      // verfy that it is not already in
      String sqlWhere = new StringBuilder(" WHERE Note_Number='").append( noteNumber)
                        .append( "' AND Order_Number='").append( sqlText( recordId))
                        .append( "'").toString();
      // If the pair is already present, nothing is written, so this path never links the same note
      // twice.
      if( ConfigureAttr.testIfInDB( "theNoteOrderX", sqlWhere )) return;
      // The positional INSERT relies on theNoteOrderX holding the note number first and the order
      // number second.
      String sql = new StringBuilder("INSERT INTO theNoteOrderX VALUES ( '").append( noteNumber)
                               .append( "', '").append( sqlText( recordId)).append( "' )").toString();
      UseDB.getInstance( Utils.dbName);
        UseDB.updateUnique( sql, null);
      // The list is rebuilt before it is shown, so the new link appears at once.
      refreshTheLists( panelName);
      showTheList(panelName);
      }
    }
  /** Delete an entry from the database */
  protected void L3PPressed( String panelName) {
    L3PPressed( panelName, sTableName, sUniqueIdName);
    }
  /* Display the entry details */
  protected void displayDetails( String name) {
    displayDetails( name, listDEntryNameVal, sTableName, sUniqueIdName);
    }
  protected void refreshTheLists( String panelName) {
    String sql = creteSQL();
    // A new model and sorter are built on each refresh, so the list shows the links currently
    // stored.
    theEntryPanel.sorter = new TableSorter( createTableModel(sql));
    theEntryPanel.refreshTheList();
    }
  protected JPanel thePanelButtonPanel( String panelName, boolean calledFromTheList) {
    JPanel buttonPanel = super.thePanelButtonPanel( panelName, calledFromTheList);
    JButton showNoteB = new JButton();
    // Adds a button that opens the note whose number is in the entry panel; its tooltip reads
    // Back.
    Utils.specifyButton( this, showNoteB, 25,25,"smallN.gif", "ci.gif", "ci.gif");
    showNoteB.setToolTipText( "Back");
    showNoteB.addActionListener(new ActionListener() {
                    public void actionPerformed( ActionEvent e) {
                      showNote( );
                      }});
    buttonPanel.add( showNoteB, null);
    return buttonPanel;
    }
  void showNote( ) {
    String noteNumber = ((JTextField)feildLHListDEntryDetails.get( "Note Number")).getText();
    // With an empty Note Number field, no window opens.
    if( noteNumber==null || noteNumber.length()<=0)return;
    noteDetails doc = new noteDetails( null, theParent,noteNumber);
    desktop.add( doc, MainPane.DOCLAYER);
    // The note window is placed at the top left and sized to the desktop's current width and
    // height.
    int height = desktop.getHeight();
    doc.setLocation( 0, 0);
    doc.setSize( desktop.getWidth(), height);
    doc.setVisible( true);
  }
  protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
    fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
    }
  protected String creteSQL() {
    // The join returns only the notes whose number is paired with this order's recordId in
    // theNoteOrderX.
    return new StringBuilder(" SELECT n.* FROM TheNote n, theNoteOrderX x ")
    .append(" WHERE n.Note_Number=x.Note_Number ")
    .append(" AND x.Order_Number='").append( sqlText( recordId)).append("'").toString();
  }
  private static String sqlText( String s) {
    return s==null ? null : s.replace( "'", "''");
  }
  public void runChildCommand( String id, String name) {
  Hashtable dtaNoteDetails = new Hashtable();
  // The keys are seeded so that selectUnique has Note_Number, Title and Note_ to fill; the result
  // goes into the list panel's fields, not the detail fields.
  dtaNoteDetails.put( "Note_Number", new String());
  dtaNoteDetails.put( "Title", new String());
  dtaNoteDetails.put( "Note_", new String());
  String sql = new StringBuilder(" SELECT c.* ")
               .append(" FROM TheNote c ")
               .append(" WHERE c.Note_Number='").append( sqlText( id)).append("' ")
               .toString();
UseDB.getInstance( Utils.dbName);
UseDB.selectUnique( sql, dtaNoteDetails);
fillTheDataS( feildLHListDEntry, dtaNoteDetails,listDEntryNameVal);
  }
}
