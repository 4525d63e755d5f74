/*
 * Shows the notes linked to a record (recordId) through the theNoteInvX link table. The static
 * block loads the captions, types, attributes, defaults, selections and name mapping for TheNote
 * once, into static fields that every instance shares. init, refresh, display and fill methods
 * pass these fields to the listDUtil helpers. The list is filled by a join on theNoteInvX, the add
 * action opens a note list and search form on the parent's desktop, and saving a new entry inserts
 * a link row unless one already exists. A detail-panel button opens the full note in a noteDetails
 * frame.
 */
package venice.view.catalogue;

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

public class notesDetails
    extends listDUtil
{

    /**
     * This field is public and static, so changing it affects every instance. A value of 0 selects
     * the custom layout in init; any other value hands init to listDUtil.
     */
    public static int    completeType        = 0;
    static String[]      listDEntryCStr;
    static String[]      listDEntryTypeInt;
    static String[]      listDEntryAStr;
    static String[]      listDEntryDfStr;
    static String[]      listDEntrySlStr;
    static Hashtable     listDEntryNameVal;
    static String        sTableName;
    static String        sSelectIdName;
    static String        sUniqueIdName;

    /**
     * Runs once when the class loads and before any constructor, so the static arrays are filled
     * by the time init reads them.
     */
    static
    {
        initTheClass("TheNote", "TheNote", "TheNote", "Note_Number", "Note_Number", "Notes");
    }

    protected searchNote sForm = null;
    protected noteList sListForm = null;


    public notesDetails(Component parent, String recordId)
    {
        super(parent, recordId);

    }

  protected void addTabPane()
  {
    ((JTabbedPane)tabs).addTab("Notes", null, listDEntryL );
  }

  protected TheTableModel createTableModel(String SQLString)
  {
    return new noteTableModel(SQLString, true);
  }

    public void noteListPressed()
    {
        // The desktop comes from the parent detail form's theParent. That object is either a
        // catalogueList or must be a TheList; any other type throws ClassCastException.
        JDesktopPane desktop;
        if (((TheDetails)parentClass).theParent instanceof catalogueList)
            desktop = ((catalogueList)((TheDetails)parentClass).theParent).desktop;
        else
            desktop = ((TheList)((TheDetails)parentClass).theParent).desktop;
        // The list and search forms are created and added to the desktop only on the first call;
        // later calls reuse them and show them again at fixed positions. setTheDetails rebinds the
        // list to this form on every call.
        if( sListForm == null ) {
            sListForm = new noteList( "Notes", desktop, this );
            desktop.add( sListForm, mainFrame.DOCLAYER );
        }
        sListForm.setTheDetails( this );
        sListForm.setLocation( 100, 100 );
        sListForm.setVisible( true );

      if( sForm == null ) {
        if (((TheDetails)parentClass).theParent instanceof catalogueList)
          sForm =  new searchNote("", ((catalogueList)((TheDetails)parentClass).theParent).theParent, sListForm);
        else
      		sForm =  new searchNote("", ((TheList)((TheDetails)parentClass).theParent).theParent, sListForm);
      	desktop.add( sForm, mainFrame.DOCLAYER );
      }
      	sForm.setLocation( 50, 50 );
      	sForm.setVisible( true );

    }

  protected void A2PPressed( String panelName )
  {
    noteListPressed();
  }

  protected void init( String[] listDEntryCStr, String[] listDEntryTypeInt, String[] listDEntryAStr, String[] listDEntryDfStr, String[] listDEntrySlStr)
  {
    if( completeType != 0 ) {
    super.init(
        listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
    }
    else {

    // Builds two panels from the same captions: listDEntry for a new entry (NewEntryDetail) and
    // listDEntry1 for an existing one (EntryDetail). Each panel has its own field map, and the
    // list and detail button bars are built alongside them.
    feildLHListDEntry = new Hashtable( listDEntryCStr.length );
    dtaHListDEntry = new Hashtable( listDEntryAStr.length );

    feildLHListDEntryDetails = new Hashtable( listDEntryCStr.length );

    listDEntry = setupLPanel(
        listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr, listDEntryDfStr,
        "NewEntryDetail", 0);

    listDEntry1 = setupAPanel(
        listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails, listDEntrySlStr, listDEntryDfStr,
        "EntryDetail", true);

    noteListButtonPanel = theListButtonPanel( "EntryDetail" );
    noteDetailButtonPanel = thePanelButtonPanel( "EntryDetail", true );

    venice.utils.Utils.initDataSet( listDEntryAStr, dtaHListDEntry );
    }

  }

  public static void initTheClass( String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName )
  {
    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;
    
    listDEntryCStr = ConfigureAttr.getDetCaptionsS( systemName, tabName );
    listDEntryTypeInt = ConfigureAttr.getDTypeS( systemName, tabName );

    listDEntryAStr = ConfigureAttr.getDetAttrsS( tableName, tabName );
    listDEntryDfStr = ConfigureAttr.getDDefaultsS( systemName, tabName );
    listDEntrySlStr = ConfigureAttr.getDSelectionS( systemName, tabName );
    listDEntryNameVal = ConfigureAttr.getAttrData( systemName, tabName );
  }

  protected void init()
  {
    init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr );
  }


  protected void savePPressed( String panelName )
  {
    // Only the NewEntryDetail panel saves, and it links the entered note number to this record.
    // Both values have their quotes doubled. When testIfInDB finds the pair already present, the
    // method returns before the insert and the refresh.
    if( panelName.equals("NewEntryDetail") ) {
        String noteNumber = ( (JTextField) feildLHListDEntry.get("Note Number") ).getText().replace("'", "''");
        String invNumber = recordId.replace("'", "''");
        String sqlWhere = " WHERE Note_Number='" + noteNumber + "' AND Inv_Number='" + invNumber + "'";

        if(ConfigureAttr.testIfInDB("theNoteInvX", sqlWhere) )
          return;
          
        // The insert gives no column names, so it depends on theNoteInvX holding the note number
        // and then the invoice number, in that order.
        String sql = "INSERT INTO theNoteInvX VALUES ( '" + noteNumber + "', '" + invNumber + "' )";
        UseDB.getInstance( Utils.dbName );
        UseDB.updateUnique(sql, null);
        refreshTheLists(panelName);
        showTheList(panelName);
    }

  }

  protected void L3PPressed( String panelName )
  {
    L3PPressed( panelName, sTableName, sUniqueIdName );
  }

  protected void displayDetails(String name )
  {    
    displayDetails( name, listDEntryNameVal, sTableName, sUniqueIdName );
  }

  protected void refreshTheLists(String panelName)
  {
    String sql;

    sql = creteSQL();

    // A new sorter over a fresh model built from the join query replaces the old sorter before the
    // list redraws.
    theEntryPanel.sorter = new TableSorter((createTableModel(sql)));

    theEntryPanel.refreshTheList();
  }

  protected JPanel thePanelButtonPanel( String panelName, boolean calledFromTheList )
  {
    JPanel buttonPanel = super.thePanelButtonPanel( panelName, calledFromTheList );

        JButton showNoteB = new JButton();
        Utils.specifyButton(this,showNoteB,25,25,"smallN.gif","ci.gif","ci.gif");
        showNoteB.setToolTipText("Back");
        showNoteB.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    showNote();
                }
            } );

        buttonPanel.add( showNoteB, null );

    return buttonPanel;
  }

    void showNote()
    {
        // Nothing opens when the Note Number field is empty. Otherwise the note's noteDetails
        // frame is added at the desktop's document layer and sized to cover the whole desktop.
        String noteNumber = ((JTextField) feildLHListDEntryDetails.get("Note Number") ).getText();
        if(noteNumber != null && noteNumber.length() > 0)
        {
            noteDetails doc = new noteDetails(null, theParent, noteNumber);
            desktop.add(doc, MainPane.DOCLAYER);
            int height = desktop.getHeight();
            doc.setLocation(0, 0);
            doc.setSize(desktop.getWidth(), height);
            doc.setVisible(true);
        }
    }

  protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry )
  {
    fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
  }

    protected String creteSQL()
    {
        // Selects only notes linked to recordId through theNoteInvX; for example, recordId INV'7
        // gives x.Inv_Number='INV''7'.
        String SQLString = " SELECT n.* FROM TheNote n, theNoteInvX x "+
        " WHERE n.Note_Number=x.Note_Number "+
        " AND x.Inv_Number='" + recordId.replace("'", "''") + "'";

        return SQLString;
    }


    public void runChildCommand( String id, String name )
  {
    // For the given note id, loads the Note_Number, Title and Note_ columns into a map seeded with
    // those three keys. It then fills the new-entry fields from that map, so savePPressed can link
    // the note.
    Hashtable dtaNoteDetails = new Hashtable();        

    dtaNoteDetails.put("Note_Number", new String() );
    dtaNoteDetails.put("Title", new String() );
    dtaNoteDetails.put("Note_", new String() );

    String SQLString = " SELECT c.*  FROM TheNote c "+
    " WHERE c.Note_Number='" + id.replace("'", "''") + "' ";

    UseDB.getInstance( Utils.dbName );
    UseDB.selectUnique(SQLString, dtaNoteDetails );

    fillTheDataS( feildLHListDEntry, dtaNoteDetails, listDEntryNameVal );
  }

}
