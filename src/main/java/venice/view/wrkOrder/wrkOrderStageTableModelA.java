/*
 * Stage table model that hands its SQL to the parent and supplies its own three column headers.
 */
package venice.view.wrkOrder;

class wrkOrderStageTableModelA extends wrkOrderStageTableModel {
    
    public wrkOrderStageTableModelA(String sql) {
        super(sql);  // pass the SQL to the parent class
    }
        
    protected void setupColumnNames(){
		String [] cNames = {"Record_ID", "Stage Name", "Description"};

		// Headers are appended to the inherited column name list in array order.
		for (int i = 0; i < cNames.length; i++){
			columnNames.add(new String(cNames[i]));
		}
	}
}
