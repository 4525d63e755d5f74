/*
 * Loads the Inbox rows of the Emails table into the column map inherited from TheTableModel, and
 * sets the status of a single message. setupColumnNames fixes six column keys. downloadTheData
 * fills dtaList through UseDB, and getRowCount reads the row count back from the Date_ column.
 * updateMessageStatus is static, so it needs no model instance.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * Model ie zagruzki i soxraneniq dannyx
 */

public class MailReceiveTableModel extends TheTableModel{
		
	public MailReceiveTableModel(){
		sTableName = "Emails";
	}
	
	public MailReceiveTableModel(String aStartSql){
		super(aStartSql);
		sTableName = "Emails";
	}
	
	//Create list of column names
	protected void setupColumnNames(){
		String[] cNames = {"Date_",
						   "Email",
						   "Subject",
						   "Action_",
						   "Status_",
						   "Attachments",
		};
		
		for (int i = 0; i< cNames.length; i++ )
			columnNames.add(new String(cNames[i]));
	}
    public int getRowCount(){
        // The row count is the length of the Date_ column vector. It stays 0 while dtaList has no
        // Date_ entry, as before any load.
        int res = 0;
        Vector data = (Vector)dtaList.get("Date_");
        if (data != null)
			res = data.size();
        return res;
	}

    //Load data
    protected void downloadTheData(){
		String query = "SELECT * FROM Emails WHERE Folder='Inbox' ";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
    }

    //Load data
    protected void downloadTheData(String aQuery){
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(aQuery, dtaList);
    }
	
	static public void updateMessageStatus(String aEmail, String aDate, String aValue){
		// Single quotes are doubled so that O'Neil is sent as O''Neil and stays inside its SQL
		// literal. A null argument throws NullPointerException here.
		aEmail = aEmail.replaceAll("'", "''");
		aDate = aDate.replaceAll("'", "''");
		aValue = aValue.replaceAll("'", "''");
		String query = "UPDATE Emails SET Status_='"+aValue + "' ";
		// Every row whose address and date both match gets the new status, not just the first one.
		query += " WHERE Email='"+ aEmail + "' AND Date_='" + aDate + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
	}
	

}
