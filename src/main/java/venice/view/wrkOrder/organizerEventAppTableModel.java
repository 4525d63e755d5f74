/*
 * Table model for rows of the OrganizerNotes table with five fixed columns; the row count is the
 * size of the Record_ID column's data vector.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.TheTableModel;

class  organizerEventAppTableModel extends TheTableModel
{
  String organizerID =  new String();

  public  organizerEventAppTableModel( String sql)
  {
    super( sql );
    sTableName = "OrganizerNotes";
  }

  /**
   * setupColumnNames copies these names into columnNames in this order.
   */
  static String[] cNames = { "Record_ID", "Note", "Date_", "Comment_", "Importance" };

  protected void setupColumnNames()
  {
    for ( int i=0; i<cNames.length; i++ )
    {
      columnNames.add( new String( cNames[i] ) );
    }
  }

  public int getRowCount()
  {
    // no rows while the column data is not loaded
    if(dtaList.get("Record_ID") == null)
      return 0;
    
    Vector data = ( Vector )dtaList.get( "Record_ID" );
    return data.size();
  }

}
