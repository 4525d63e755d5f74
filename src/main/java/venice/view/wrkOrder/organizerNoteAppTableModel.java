/*
 * Table model for rows of the OrganizerNotePlanner table with six fixed columns; its rows are
 * counted from the To_Do column's vector rather than from Record_ID.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.TheTableModel;

class  organizerNoteAppTableModel extends TheTableModel
{
  String organizerID =  new String();

  public  organizerNoteAppTableModel( String sql)
  {
    super( sql );
    sTableName = "OrganizerNotePlanner";
  }

  /**
   * setupColumnNames copies these names into columnNames in this order.
   */
  static String[] cNames = { "Record_ID", "To_Do", "Date_", "Importance", "Action_", "Completed" };

  protected void setupColumnNames()
  {
    for ( int i=0; i<cNames.length; i++ )
    {
      columnNames.add( new String( cNames[i] ) );
    }
  }

  public int getRowCount()
  {
    // avoids a null pointer exception while no data is loaded
    if(dtaList.get("To_Do") == null)
      return 0;
    
    Vector data = ( Vector )dtaList.get( "To_Do" );
    return data.size();
  }

}
