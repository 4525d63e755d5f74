/*
 * Table model for the InfoProductA list, with the columns Record ID and Name. downloadTheData
 * loads every InfoProductA row into dtaList, and the row count is the size of its Record_ID
 * vector.
 */
package venice.view.infoA;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class infoTableModel extends TheTableModel{


	public infoTableModel(){


	}
	public infoTableModel(String sql){
		super(sql);
	}

	@Override
	protected void setupColumnNames(){
		String[] cNames={ "Record ID","Name"};
		for(int i=0;i<cNames.length;i++)
			columnNames.add(new String(cNames[i]));
	}
	@Override
	public int getRowCount() {
		Vector data = (Vector)dtaList.get("Record_ID");
		// With no Record_ID data loaded, the table shows zero rows.
		if (data==null)
			return 0;
		return data.size();
	}
	

	@Override
	protected void downloadTheData(){
			String dbName= Utils.dbName;
			String query="SELECT c.* FROM InfoProductA c  ";

			// getInstance is called with the configured database name before selectSet fills
			// dtaList.
			UseDB.getInstance(dbName);
			UseDB.selectSet( query, dtaList);

	}


}
