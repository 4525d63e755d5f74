/*
 * Shows the notes linked to one work order, identified by recordId, as a tab of a details window,
 * and lets the user attach notes to that order. Column captions, types, attributes, defaults and
 * selections are read once, when the class loads, into static arrays that every instance shares,
 * and init passes them to the panel builders. New links are written to theNoteWrkOrderX as
 * note-number and order-number pairs. The list is rebuilt from a join of TheNote with that table.
 * A note list window and a search window open on the parent's desktop so a note can be picked and
 * loaded back into the entry panel.
 */
package venice.view.wrkOrder;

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

public class notesDetails extends listDUtil
{
  /**
   * Only the value 0 takes the local panel setup in init; any other value hands the setup to the
   * superclass.
   */
  public static int   completeType = 0; // public static because it is referenced

  static String[]
  listDEntryCStr;
  static String[]   listDEntryTypeInt;
  static String[]   listDEntryAStr;
  static String[]   listDEntryDfStr;
  static String[]   listDEntrySlStr;
  static Hashtable  listDEntryNameVal;

  static String     sTableName;
  static String     sSelectIdName;
  static String     sUniqueIdName;
  /**
   * Runs once when the class loads, after the static fields above are declared, so every instance
   * sees the same configuration for the TheNote system and table.
   */
  static
  {
    initTheClass( "TheNote", "TheNote", "TheNote", "Note_Number", "Note_Number", "Notes" );
  }
  /**
   * Both windows are created on first use and then kept, so later presses reuse them instead of
   * adding new frames to the desktop.
   */
  protected searchNote sForm = null;
  protected noteList sListForm = null;

  public notesDetails ( Component fatherContainer, String recordId )
  {
    super( fatherContainer, recordId );
  }

  protected void addTabPane()
  {
    ((JTabbedPane)tabs).addTab( "Notes", null, listDEntryL );
  }

  protected TheTableModel createTableModel( String sql )
  {
    return new noteTableModel( sql, true );
  }

  /**
   * The desktop comes from the grandparent window, whose type depends on whether the details were
   * opened from a submitWrkOrderList or from another TheList. The list window is rebound to this
   * instance on every call, so picks reach the current details; the search window gets the list
   * window as its target.
   */
  public void noteListPressed()
  {
    JDesktopPane    desktop;
                    if ( ( ( TheDetails )parentClass ).theParent instanceof
                                                submitWrkOrderList )
                    {
                      desktop = ( ( submitWrkOrderList )
                                  ( ( TheDetails )parentClass ).theParent ).desktop;
                    }
                    else // if called from the workflow order list
                    {
                      desktop = ( ( TheList )
                                  ( ( TheDetails )parentClass ).theParent ).desktop;
                    }

                    if ( sListForm == null )
                    {
                      sListForm = new noteList( "Notes", desktop, this );
                      desktop.add( sListForm, mainFrame.DOCLAYER );
                    }
                    sListForm.setTheDetails( this );
                    sListForm.setLocation( 100, 100 );
                    sListForm.setVisible( true );
                    if ( sForm == null )
                    {
                      if ( ( ( TheDetails )parentClass ).theParent instanceof
                                                  submitWrkOrderList )
                      {
                        sForm = new searchNote( "",
                                       ( ( submitWrkOrderList )
                                         ( ( TheDetails )parentClass ).theParent ).theParent,
                                       sListForm );
                      }
                      else // if called from the workflow order list
                      {
                        sForm = new searchNote( "", ( ( TheList )
                                                     ( ( TheDetails )parentClass ).theParent ).theParent,
                                      sListForm );

                      }
                      desktop.add( sForm, mainFrame.DOCLAYER );
                    }
                    sForm.setLocation( 50, 50 );
                    sForm.setVisible( true );
  }

  /**
   * Any panel name opens the note list and search windows.
   */
  protected void A2PPressed( String panelName )
  {
    noteListPressed();
  }

  /**
   * The local path builds two field tables from the captions, one for the new-entry panel and one
   * for the detail panel. It also builds a data table keyed by attribute names, which
   * Utils.initDataSet fills.
   */
  protected void init( String[] listDEntryCStr,
                       String[] listDEntryTypeInt,
                       String[] listDEntryAStr,
                       String[] listDEntryDfStr,
                       String[] listDEntrySlStr )
  {
    if ( completeType != 0 )
    {
      super.init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr,
                  listDEntryDfStr, listDEntrySlStr );
    }
    else
    {
      feildLHListDEntry = new Hashtable( listDEntryCStr.length );
      dtaHListDEntry = new Hashtable( listDEntryAStr.length );
      feildLHListDEntryDetails = new Hashtable( listDEntryCStr.length );
  
      listDEntry = setupLPanel( listDEntryCStr, listDEntryTypeInt,
                                feildLHListDEntry, listDEntrySlStr,
                                listDEntryDfStr, "NewEntryDetail", 0 );
  
      listDEntry1 = setupAPanel( listDEntryCStr, listDEntryTypeInt,
                                 feildLHListDEntryDetails, listDEntrySlStr,
                                 listDEntryDfStr, "EntryDetail", true );

      noteListButtonPanel  = theListButtonPanel( "EntryDetail" );
      noteDetailButtonPanel  = thePanelButtonPanel( "EntryDetail", true );

      Utils.initDataSet( listDEntryAStr, dtaHListDEntry );
    }
  }

  /**
   * Stores the table and id column names and loads the per-tab arrays from ConfigureAttr.
   * Captions, types, defaults, selections and attribute data are looked up by system name;
   * attributes are looked up by table name.
   */
  public static void initTheClass( String systemName,
                                   String tableName, 
                                   String tabName, 
                                   String selectIdName,
                                   String uniqueIdName,
                                   String cmpName )
  {
    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;

    listDEntryCStr = ConfigureAttr.getDetCaptionsS( systemName, tabName );
    listDEntryTypeInt = ConfigureAttr.getDTypeS( systemName, tabName );
    listDEntryAStr = ConfigureAttr.getDetAttrsS( tableName, tabName );
    listDEntryDfStr = ConfigureAttr.getDDefaultsS( systemName, tabName );
    listDEntrySlStr =  ConfigureAttr.getDSelectionS( systemName, tabName );

    listDEntryNameVal = ConfigureAttr.getAttrData( systemName, tabName );
  }

  protected void init(  )
  {
    init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr,
          listDEntryDfStr, listDEntrySlStr );
  }

  /**
   * Only the new-entry panel saves, and it links the typed note number to this order. If the pair
   * is already in theNoteWrkOrderX, nothing is written and the lists are not refreshed; otherwise
   * the row is inserted and the list is rebuilt and shown.
   */
  protected void savePPressed( String panelName )
  {
    if(panelName.equals("NewEntryDetail"))
    {
      String noteNumber = ( ((JTextField)feildLHListDEntry.get("Note Number")).getText());
      // quotes in the typed value are doubled so they stay inside the SQL literal
      noteNumber = noteNumber.replace( "'", "''" );
      String orderNumber = sqlLiteral( recordId );
      String sqlWhere = " WHERE Note_Number='" + noteNumber + "' AND Order_Number='" + orderNumber + "'" ;

      // Existing pairs are skipped, so this save never inserts a second link between the same note
      // and order.
      if ( ConfigureAttr.testIfInDB( "theNoteWrkOrderX", sqlWhere ) )
      {
        return;
      }

      // No column names are given, so the two values fill the table's columns in their declared
      // order: note number first, then order number.
      String sql = "INSERT INTO theNoteWrkOrderX VALUES ( '" + noteNumber + "', '" +
                   orderNumber + "' )";
      UseDB.getInstance(Utils.dbName);
      UseDB.updateUnique(sql, null);

      refreshTheLists( panelName );
      showTheList( panelName );
    }
  }

  protected void L3PPressed( String panelName)
  {
    L3PPressed( panelName, sTableName, sUniqueIdName );
  }

  protected void displayDetails( String name)
  {
    displayDetails( name, listDEntryNameVal, sTableName, sUniqueIdName );
  }

  /**
   * panelName is not used; a new table model built from creteSQL replaces the entry panel's sorter
   * before the list redraws.
   */
  protected void  refreshTheLists( String panelName )
  {
    String sql = creteSQL();

    theEntryPanel.sorter = new TableSorter( createTableModel( sql ) );
    theEntryPanel.refreshTheList();
  }

  /**
   * Adds one button to the superclass's button panel; pressing it opens the note whose number is
   * in the detail panel.
   */
  protected JPanel thePanelButtonPanel( String panelName, boolean calledFromTheList )
  {
    JPanel buttonPanel = super.thePanelButtonPanel( panelName, calledFromTheList );

    JButton showNoteB = new JButton();
    Utils.specifyButton( this, showNoteB,  25, 25, "smallN.gif", "ci.gif", "ci.gif" );
    showNoteB.setToolTipText("Back");
    showNoteB.addActionListener(new  ActionListener()
                                    {
                                      public void actionPerformed( ActionEvent e )
                                      {
                                        showNote();
                                      }
                                    } );
    buttonPanel.add( showNoteB, null );

    return buttonPanel;
  }

  /**
   * Reads the detail panel's fields, not the new-entry panel's, and opens nothing when the number
   * is empty. The note window is placed at the desktop's top-left corner and sized to fill it.
   */
  void showNote()
  {
    String noteNumber = ( ((JTextField)feildLHListDEntryDetails.get("Note Number")).getText());

    if ( ( noteNumber != null ) && ( noteNumber.length() > 0 ) )
    {
      noteDetails doc = new noteDetails( null, theParent, noteNumber );
  
      desktop.add( doc, MainPane.DOCLAYER );
      int height = desktop.getHeight();;
      doc.setLocation( 0, 0);
      doc.setSize( desktop.getWidth(), height );
      doc.setVisible( true );
    }
  }

  protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry )
  {
    fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
  }

  /**
   * Selects every note column for notes linked to the current order; for order 17 the filter is
   * x.Order_Number='17'.
   */
  protected String  creteSQL( )
  {
    String sql = " SELECT n.* "
                 + "FROM TheNote n, theNoteWrkOrderX x "
                 + " WHERE n.Note_Number=x.Note_Number "
                 + " AND x.Order_Number='"
                 +   sqlLiteral( recordId ) + "'";
    return sql;
  }

  /**
   * Doubles each single quote so the value stays inside a quoted SQL literal: O'Brien becomes
   * O''Brien. A null value is returned as null.
   */
  private static String sqlLiteral( String value )
  {
    return ( value == null ) ? null : value.replace( "'", "''" );
  }

  /**
   * Loads the note whose number is id and fills the new-entry panel with it. The three keys are
   * preset with empty strings so the lookup has entries for Note_Number, Title and Note_.
   */
  public void  runChildCommand( String id, String name)
  {
    Hashtable dtaNoteDetails = new Hashtable();

    dtaNoteDetails.put(  "Note_Number", new String() );
    dtaNoteDetails.put(  "Title", new String() );
    dtaNoteDetails.put(  "Note_", new String() );
    
    String sql = " SELECT c.* " +
                 " FROM TheNote c " +
                 " WHERE c.Note_Number='" + sqlLiteral( id ) + "' ";

    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique( sql, dtaNoteDetails );

    fillTheDataS( feildLHListDEntry, dtaNoteDetails, listDEntryNameVal );
  }

}
