/*
 * Table model for the work order note list: column captions come once from the WrkOrderNotes list
 * configuration, and rows are counted by the Record_ID column.
 */
package venice.view.infoB;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class infoNoteTableModel extends TheTableModel
{

  String organizerID = new String();

  public infoNoteTableModel(String sql) {
    super(sql);
  }

  static String[] cNames = ConfigureAttr.getLstCaptionsS("WrkOrderNotes");

  protected void setupColumnNames()
  {

    // The loop stops one short, so the final caption gets no column.
    for(int i = 0;i < cNames.length - 1; i++)
      columnNames.add(new String(cNames[i]));

    return;
  }

  public int getRowCount()
  {
    if(dtaList.get("Record_ID") == null)
      return 0;

    Vector data = dtaList.get("Record_ID");
    return data.size();
  }
}
