package venice.view.wrkOrder;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class wrkOrderTableModel  extends TheTableModel{
	
	public wrkOrderTableModel(){}
	
	public wrkOrderTableModel(String sql) {
		super(sql);  // pass the SQL to the parent class
	}
	
	public wrkOrderTableModel(String sql, boolean reference) {
		super(sql, reference);  // pass the SQL to the parent class
	}
	
	protected void setupColumnNames(){
		String [] cNames = {"Order Number", "Name"};

		for (int i = 0; i < cNames.length; i++){
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount(){
		// Row count follows the Order_Number column only; it is 0 until that column has been
		// loaded.
		Vector data = dtaList.get("Order_Number");
		if (data == null){
			return 0;
		}else{
			return data.size();
		}
	}
	
	/**
     * findTheDataRow
     * @param id String
     * @return int
     */
    public int findTheDataRow(String id) {
        int row = -1;
        Vector data = dtaList.get("Order_Number");

        // Linear scan comparing the Order_Number column to id with equals; the first matching row
        // wins, so duplicate order numbers return the lowest index.
        for (row = 0; (row < data.size()) && !(data.elementAt(row)).equals(id); row++);

        // The loop ran off the end without a match, so -1 is returned.
        if (row == data.size()) {
            row = -1; // not found
        }

        return row;
    }
	
	protected void downloadTheData(){
		String dbName = Utils.dbName;
		// Only headers whose DOCUMENT_TYPE is a job's (Recurring Job, Wrk Order or Project) are loaded.
		String q = "select o.* from WrkOrdHeader o WHERE o.DOCUMENT_TYPE in ('Recurring Job', 'Wrk Order', 'Project' ) ";
		UseDB.getInstance(dbName);
		UseDB.selectSet(q, dtaList);
	}
	
	protected void downloadRefData(String sql){
		UseDB.getInstance(Utils.dbName);		
		UseDB.selectSet(sql, dtaList);
	}
}
