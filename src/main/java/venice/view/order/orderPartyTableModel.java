/*
 * Table model that lists the party rows of one order record, loaded from OrdParty by reference
 * prefix.
 */
package venice.view.order;

import java.util.Objects;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class orderPartyTableModel extends TheTableModel {
    public orderPartyTableModel(String recordId){
        super(recordId);
    }

    protected void setupColumnNames(){
        String[] cNames = {"Party Type", "Product ID", "Location Code", "Location Qualifier"};
        for (int i=0; i<cNames.length; i++)
            columnNames.add(new String(cNames[i]));
   } 
    protected void downloadTheData(String recordRef){
        String dbName = Utils.dbName;
        // Matches every party whose Party_Ref starts with recordRef. Single quotes in the
        // reference are doubled so the SQL literal stays well formed.
        String query = "SELECT l.* FROM OrdParty l " +
                        "WHERE l.Party_Ref LIKE '" + recordRef.replace("'", "''") + "%'";
        UseDB.getInstance(dbName);
        UseDB.selectSet(query, dtaList);
    }

    /**
     * The row count follows the Party_Type column vector. Before any data is loaded that key is
     * absent and the count is 0.
     */
    public int getRowCount() {
        Vector data = (Vector) dtaList.get("Party_Type");
        if (data == null)
            return 0;
        else
            return data.size();
    }    
    
    /**
     * Scans Party_Type values in order and returns the first matching index, or -1 if the loop
     * runs off the end. For example, values [A, B] and id "B" give 1.
     */
    public int findTheDataRow(String id){
        Vector data = (Vector) dtaList.get("Party_Type");
        int row = -1;
        for (row=0; row<data.size() && !Objects.equals(data.elementAt(row), id); row++);
        if (row==data.size()) 
            row = -1;
        return row;
    }
}
