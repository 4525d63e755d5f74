/*
 * Table model for organizer planner entries with Record_ID, Name, Type_ and Importance columns,
 * whose row count comes from the loaded Record_ID data.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.TheTableModel;

public class OraganizerPlannerEntryTableModel extends TheTableModel {
  
  String organizerID = new String();
  
  public OraganizerPlannerEntryTableModel() {
  } 
  
  public OraganizerPlannerEntryTableModel(String in){
    
    super(in);
  }
  
  // the last entry is left empty and is not added as a column
  static String[] cNames = 
  {"Record_ID", 
    "Name", 
    "Type_", 
    "Importance",
    null};
  
  protected void setupColumnNames(){
    
    // The loop stops one short of the end to skip the trailing null in cNames, because new
    // String(null) would throw a NullPointerException.
    for(int i=0; i<cNames.length-1; i++){
      columnNames.add( new String( cNames[i] ) );
    }
  }
  
  public int getRowCount(){
    
    // With no Record_ID data loaded yet, the table has zero rows.
    if(dtaList.get("Record_ID") == null){
      return 0;
    }
    
    Vector data = (Vector)dtaList.get("Record_ID");
    return data.size();
  }
  
  
}
