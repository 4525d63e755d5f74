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

  static String[] cNames = { "Record_ID", "Note", "Date_", "Comment_", "Importance" };

  protected void setupColumnNames()
  {
    for ( int i=0; i<cNames.length; i++ )
    {
      columnNames.add( new String( cNames[i] ) );
    }
  }

  /**
   * The row count is taken from the "To_Do" column, although that name is not in this model's
   * column list.
   */
  public int getRowCount()
  {
    // no rows while the column data is not loaded
    if(dtaList.get("To_Do") == null)
      return 0;
    
    Vector data = ( Vector )dtaList.get( "To_Do" );
    return data.size();
  }

}
