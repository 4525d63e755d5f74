/*
 * Table model for payment-note rows. Column captions come once per class load from the list
 * captions configured for "AccPaymentNotes". The row count is the length of the Record_ID column
 * vector in dtaList.
 */
package venice.view.accounting.accPayroll;

import java.util.Vector;

import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class accPaymentNoteTableModel extends TheTableModel {	
	String organizerID = new String();
	
	public accPaymentNoteTableModel(String str){
		super(str);		
	}
	
	static String cNames[] = ConfigureAttr.getLstCaptionsS("AccPaymentNotes");
	
	protected void setupColumnNames() {
			// The loop stops one short of the array length, so the last configured caption never
			// becomes a column; five captions give four columns.
			for( int i = 0; i < cNames.length-1; i++ ){
			  columnNames.add( new String(cNames[i]) );
			}
	}
				
	public int getRowCount() {
		// With no Record_ID column loaded yet, the table reports zero rows.
		if ( dtaList.get( "Record_ID" )==null )	return 0;
		Vector data = (Vector)dtaList.get( "Record_ID" );
		return data.size();
	}

}
