package venice.view.accounting;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;

// -------------------------------------------------------------------------
/**
 *  This class implements detail account list. This excludes headers.
 */
// -------------------------------------------------------------------------
public class AccountInfoTableModelA
    extends AccountInfoTableModel
{
    // ----------------------------------------------------------
    /** Initializes the columnNames vector with the names of the
     * columns for the account list view.
     */
    protected void setupColumnNames()
    {
        String[] cNames = {"Account_Name",  "Account_Number", 
            "Classification", "Current_Balance" };

        for(int i=0; i<cNames.length; i++)
            columnNames.add(new String(cNames[i]));
    } // end of setupColumnNames()


    // ----------------------------------------------------------
    /**
     * Get the count of all the rows in this model.
     * @return count of all the rows in this model.
     */
    public int getRowCount()
    {
        // The row count follows the Account_Name column; before any download it is zero.
        Vector data = (Vector) dtaList.get("Account_Name");
        if(data == null) return 0;
        return data.size();
    } // end of getRowCount()

    // --------------------------------------
    /**
     * Downloads the detail accounts ordered by account number.
     */
    protected void downloadTheData()
    {
        // Only detail accounts are loaded, and they are sorted by account number.
        String query = "SELECT * FROM AccountInfo WHERE ACCOUNT_TYPE='Details' "
            + "ORDER BY Account_Number  ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, dtaList);
    } // end of downloadTheData()
    
} // end of class AccountInfoTableModelA
