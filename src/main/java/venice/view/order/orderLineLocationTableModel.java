/*
 * Table model for the location and quantity entries of an order line. Both queries match reference
 * prefixes and load into the same dtaList, and its Location_Qualifier column sets the row count
 * and serves lookups.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class orderLineLocationTableModel extends TheTableModel {

	public orderLineLocationTableModel(String refNumber) {
		super(refNumber);
	}

	protected void setupColumnNames(){
		String[] cNames = {"Quantity", "Location Code", "Location Qualifier"};
		for(int i=0,sz=cNames.length; i<sz; i++ )
			columnNames.add(new String(cNames[i]));
	}

	protected void downloadTheData(String refNumber){
		String dbName = Utils.dbName;
		// A LIKE with a trailing % matches every ref starting with refNumber, so "12" matches
		// "12.1" and also "120".
		String query = "SELECT * FROM OrdLocation WHERE Location_Ref LIKE '" + quoteLiteral(refNumber) + "%'";

		UseDB.getInstance( dbName );
		UseDB.selectSet(query, dtaList);

		query = "SELECT * FROM OrdQuantity WHERE Quantity_Ref LIKE '" + quoteLiteral(refNumber) + "%'";

		UseDB.getInstance( dbName );
		UseDB.selectSet(query, dtaList);
	}

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public int getRowCount(){
		Vector data = (Vector)dtaList.get("Location_Qualifier");
		if( data == null )
			return 0;
		else
			return data.size();
	}

	/**
	 * Linear search of Location_Qualifier that returns the first matching index, with null
	 * matching null, or -1.
	 */
	public int findTheDataRow(String iD) {
		Vector data = (Vector)dtaList.get("Location_Qualifier");
		int row = -1;
		for(row=0; row < data.size() ; row++ )
			if( iD == null ? data.elementAt(row) == null : iD.equals(data.elementAt(row)) )
				break;
		if( row == data.size() )
			row = -1;
		return row;
	}
}
