/*
 * Table model that adds price and tax columns for order lines and relies on the inherited loading.
 * Line_Number sets the row count and serves lookups.
 */
package venice.view.order;

import java.util.Vector;

import venice.view.TheTableModel;

class orderLineTableModel1 extends TheTableModel {

	public orderLineTableModel1(String refNumber) {
		super(refNumber);
	}


	protected void setupColumnNames(){
		String[] cNames = {"Line Number", "Product ID", "Product Name", "Quantity", "Price", "Tax Percent", "Tax Type" };
		for(int i=0; i<cNames.length; i++ )
			columnNames.add(new String(cNames[i]));
	}


	public int getRowCount(){
		Vector data = (Vector)dtaList.get("Line_Number");
		if( data == null )
			return 0;
		else
			return data.size();
	}

	/**
	 * Returns the first index whose Line_Number equals iD, with null matching null, or -1 when
	 * none does.
	 */
	public int findTheDataRow(String iD) {
		Vector data = (Vector)dtaList.get("Line_Number");
		int row = -1;
		for(row=0; row < data.size() ; row++ )
			if( iD == null ? data.elementAt(row) == null : iD.equals(data.elementAt(row)) )
				break;
		if( row == data.size() )
			row = -1;
		return row;
	}
}
