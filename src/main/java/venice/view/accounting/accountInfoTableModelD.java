/*
 * Table model that loads only accounts of type 'Details', sorted by account number.
 */
package venice.view.accounting;

import venice.db.UseDB;
import venice.utils.Utils;

class accountInfoTableModelD extends AccountInfoTableModel {
	//==================================================
    public accountInfoTableModelD() { super();}
	
	//==================================================
	public accountInfoTableModelD(String sql) {
		super(sql);
	} 

	//----------------------------------------------------- 
	protected void downloadTheData() {
	    // This query does not use the sql constructor argument; the condition and order are fixed.
	    String query = "SELECT * FROM AccountInfo WHERE Account_Type='Details' ORDER BY Account_Number ";
		// Called before the static selectSet with its result unused; the rows go into dtaList.
		UseDB.getInstance(Utils.dbName);
	    UseDB.selectSet(query, dtaList);
	}
	
}
