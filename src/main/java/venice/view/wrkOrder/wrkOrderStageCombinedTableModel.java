/*
 * Loads every stage of one order, joined with that order's labour rows, and serves them to a
 * table. The row count is taken from the Order_Number column.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class wrkOrderStageCombinedTableModel extends TheTableModel
{
    String organizerID = new String();

    public wrkOrderStageCombinedTableModel(String recordId)
    {
        super(recordId);
    }

    /**
     * recordId is the order number, not a query, and its quotes are doubled first. The join
     * matches on Order_Number alone, so each stage repeats once per labour row of the order: 3
     * stages and 2 labour rows give 6 rows.
     */
    protected void downloadTheData(String recordId)
    {
        String orderNumber = quoteLiteral(recordId);
        // The outer join keeps stages for the order even when no labour row joins them.
        String sql = " SELECT * FROM WrkOrderStages s LEFT OUTER JOIN WrkOrderLabor l "+
            " ON l.Order_Number=s.Order_Number " +

            " WHERE s.Order_Number='" + orderNumber  + "'" ;


        // The instance for Utils.dbName is requested before the static selectSet fills dtaList;
        // the returned instance is not used.
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql,dtaList);

    }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil. A null stays null, and once
     * concatenated into the query it becomes the text null.
     */
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    protected void setupColumnNames()
    {

		 String[] cNames  ={
			"Order_Number",
			"Stage_Name",
			"Task",
			"Stage",
			"Description"};

		for(int i=0; i < cNames.length;i++)
        {
            columnNames.add(new String(cNames[i]));
        }

    }
    /**
     * dtaList maps column names to Vectors of values. Before a load there is no Order_Number
     * entry, so the table reports no rows.
     */
    public int getRowCount() {
        if(dtaList.get("Order_Number")==null) return 0;
        Vector data = (Vector) dtaList.get("Order_Number");
        return data.size();
    }

}
