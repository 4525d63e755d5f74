/*
 * Table model over AssetReevaluation rows that loads a caller-supplied SQL query into dtaList and
 * shows four column headings. The row count comes from the RECORD_ID vector, so a query that does
 * not select RECORD_ID shows an empty table.
 */
package venice.view.accounting.accAssets;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class ReevaluationNoteTableModel  extends TheTableModel {
      public ReevaluationNoteTableModel(String sql){
        super(sql);
        sTableName = "AssetReevaluation";
      }
  
  protected void setupColumnNames(){
    String [] cNames = new String []
        {
        "RECORD_ID",
            "EVALUATION_PRICE",
            "EVALUATION_DATE",
            "COMMENT"};
    
    for (int i = 0; i < cNames.length; i++)
      columnNames.add(new String(cNames[i]));
    }

   public int getRowCount() {
      Vector data = (Vector)dtaList.get("RECORD_ID");
      if(data == null)
         return 0;
      else
         return data.size();
   }

  protected void downloadTheData(String sql){
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(sql, dtaList);
  }
  
}// ReevaluationNoteTableModel
