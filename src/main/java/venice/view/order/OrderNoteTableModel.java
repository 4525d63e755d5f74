/*
 * Table model for the note list: it runs the given query through the superclass, names four fixed
 * columns and sets the table name to OrderNotes.
 */
package venice.view.order;

import java.util.Vector;

import venice.view.TheTableModel;

public class OrderNoteTableModel extends TheTableModel
{
    String organizerID = new String();

    //Construct the superclass with default values.
    public OrderNoteTableModel(String sql)
    {
        super(sql);
        sTableName = "OrderNotes";
    }

    static String[] cNames =  {"Record_ID", "Order_Number", "Memo", "Date_" };

    protected void setupColumnNames()
    {
        for (int i = 0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));
    }

    public int getRowCount()
    {
        // The row count is the size of whichever column comes first in the key set. An empty
        // dtaList throws at get(0).
        Vector<String> keySet = new Vector<String>(dtaList.keySet());
        String key = keySet.get(0);
        Vector data = dtaList.get(key);
        if (data == null) return 0;
        return data.size();
    }
}
