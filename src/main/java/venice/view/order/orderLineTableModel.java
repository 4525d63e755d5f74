/*
 * Table model listing an order's lines with product name and quantity. downloadTheData tries a
 * join first and falls back to OrdLine alone, and Line_Number drives the row count and lookups.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class orderLineTableModel extends TheTableModel {

	public orderLineTableModel(String refNumber) {
		super(refNumber);
	}

	protected void setupColumnNames(){
		String[] cNames = {"Line Number", "Product ID", "Product Name", "Quantity" };
		for(int i=0; i<cNames.length; i++ )
			columnNames.add(new String(cNames[i]));
	}

	protected void downloadTheData(String refNumber){
		String dbName = Utils.dbName;

		// Matches the ref itself or refs below it after a dot, so "12" matches "12" and "12.3" but
		// not "123". The left join keeps lines that have no quantity row, and STARTING WITH
		// attaches quantities whose ref begins with the line's ref and a dot.
		String query = " SELECT l.*, p.Product_Name, q.Quantity " +
		" FROM CatProduct p, OrdLine l " +
		" LEFT JOIN OrdQuantity q ON q.Quantity_Ref STARTING WITH l.Line_Ref || '.' " +
		" WHERE (Line_Ref='" + quoteLiteral(refNumber) + "' OR Line_Ref LIKE '" + quoteLiteral(refNumber) + ".%') " +
		" AND p.Product_Number=l.Product_ID ORDER BY Line_Number ";  // OuterJoin

		UseDB.getInstance(dbName);
		boolean rc = UseDB.selectSet(query, dtaList);

		// If the join query fails, the lines are loaded again without product name and quantity.
		if( rc == false ){

			query = " SELECT * " +
			"  FROM OrdLine " +
			" WHERE (Line_Ref='" + quoteLiteral(refNumber) + "' OR Line_Ref LIKE '" + quoteLiteral(refNumber) + ".%') " +
			" ORDER BY Line_Number ";
			UseDB.getInstance(dbName);
			UseDB.selectSet(query, dtaList);
		}
	}

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Reports 0 rows when either the data map or its Line_Number column is missing.
	 */
	public int getRowCount(){
		int sz = 0;

		if( dtaList != null ){
			Vector data = (Vector)dtaList.get("Line_Number");
			if( data == null )
				return 0;
			else
				sz = data.size();
		}
		return sz;
	}



	/**
	 * Returns the first row whose Line_Number equals iD, with null matching null, or -1 when none
	 * does.
	 */
	public int findTheDataRow(String iD) {
		Vector data = (Vector)dtaList.get("Line_Number");
		int row = -1;
		for(row=0; row < data.size() ; row++ )
			if( iD != null ? iD.equals(data.elementAt(row)) : data.elementAt(row) == null )
				break;
		if( row == data.size() )
			row = -1;
		return row;
	}

}
