/*
 * Holds payment notes as column vectors keyed by column name. downloadTheData runs a query into a
 * hashtable of columns, adds a Selected column of false values and maps the result into dtaList.
 * setupColumnNames fetches the configured list captions once into a static cache. getValueAt turns
 * a column index into one of those captions and reads the cell from dtaList, so the captions must
 * match the keys the mapping step writes.
 */
package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class AccPaymentNoteTableModel extends TheTableModel
{
    String organizerID;
    public AccPaymentNoteTableModel(String sql)
    {
        super(sql);
        organizerID = new String();
        sTableName = "AccPaymentNotes";
    }

    static String cNames[] = null;
    protected void setupColumnNames()
    {

        // The captions are fetched only while the static cache is empty, so every later model
        // reuses the first result.
        if (cNames == null)
            cNames = getDetListCaptionsS();

        for(int i = 0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));

    }

    public static String[] getDetListCaptionsS()
    {
        Vector out = new Vector();
        Vector out1 = ConfigureAttr.getLstCaptionsT("AccPaymentNotes");
        // The loop body is empty; each step of the loop header copies one configured caption into
        // the new vector.
        for(Iterator it = out1.iterator(); it.hasNext(); out.add(it.next()));
        String captions[] = new String[1];
        try
        {
         // With more than one caption, toArray allocates a new array of the vector's size; the
         // one-element array is filled in place only for zero or one caption.
         captions =(String[])out.toArray(captions);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return captions;
    }

    public int getRowCount()
    {
        // The row count is the length of whichever column the hashtable yields first, which is
        // right as long as every column vector has the same length; dtaList must hold at least one
        // column.
        Vector keySet = new Vector(dtaList.keySet());
        String key = (String)keySet.get(0);
        Vector data = (Vector)dtaList.get(key);
        if(data == null)
            return 0;
        else
            return data.size();
    }

    protected void downloadTheData(String query)
    {
        Hashtable dta = new Hashtable();
        String attrStr[] = {
            "RECORD_ID", "PAYMENT_NUMBER", "MEMO", "DATE_"
        };
        initDataSetU(attrStr, (Hashtable)dta);
        UseDB udb = UseDB.getInstance();
        udb.selectSet(query, dta);
        // The row count is taken from the first column returned; for example, three rows give a
        // Selected column of "false", "false", "false".
        Vector keySet = new Vector(dta.keySet());
        String key = (String)keySet.get(0);
        Vector keyV = (Vector)dta.get(key);
        int sz = keyV.size();
        Vector valS = new Vector();
        for(int i = 0; i < sz; i++)
            valS.add("false");

        dta.put("Selected", valS);
        // The table's attribute map from ConfigureAttr is used by mapToObject to move the raw
        // columns into dtaList.
        Hashtable map = ConfigureAttr.getTableAttrsLangH("AccPaymentNotes");
        mapToObject(dta, (Hashtable)dtaList, map, false);
    }

    public Object getValueAt(int row, int col)
    {
        // A negative index, a column past the caption count, a caption with no data or a row past
        // the column's length all return null instead of throwing.
        if(row < 0 || col < 0)
            return null;
        String strV = null;
        int sz = columnNames.size();
        if(col < sz)
            strV = (String)columnNames.elementAt(col);
        Vector data = null;
        if(strV != null)
            data = (Vector)dtaList.get(strV);
        if(data == null || data.size() <= row)
            return null;
        else
            return data.elementAt(row);
    }

}
