/*
 * Gives the Outbox view on top of ListTableModel, with the column names kept in one static array
 * and loading passed to the parent's downloadTheData(String). The static helpers each double
 * quotes, build one SQL statement, call UseDB.getInstance, and run it. Two helpers read
 * MessageType or Email_cc for an address and date. The third stores an entry id and marks Action_
 * as Project.
 */
package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ListTableModel;

/**
 * Model ie zagruzki i soxraneniq dannyx
 */

public class MailSendTableModelS extends ListTableModel{
		
	/**
	 * This array is shared by all instances and copied into columnNames by setupColumnNames.
	 */
	static String[] cNames = {"Date_",
						   "Email",
						   "Subject",
						   "Action_",
						   "Status_",
						   "Attachments",
	};
	
	public MailSendTableModelS(){
		sTableName = "Emails";
	}
	
	public MailSendTableModelS(String aStartSql){
		super(aStartSql);
		sTableName = "Emails";
	}
	
	//Create list of column names
	protected void setupColumnNames(){
		
		for (int i = 0; i< cNames.length; i++ )
			columnNames.add(new String(cNames[i]));
	}
    public int getRowCount(){
        int res = 0;
        Vector data = (Vector)dtaList.get("Date_");
        if (data != null)
			res = data.size();
        return res;
	}

    //Load data
    protected void downloadTheData(){
		String query = "SELECT * FROM Emails WHERE Folder='Outbox' ";
		// Only the Outbox filter is set here, and the parent runs the query and fills dtaList.
		super.downloadTheData(query);
    }

	static public String getMessageType(String aEmail, String aDate){
		Hashtable data = new Hashtable();
		// The seeded key names the column for selectUnique. The empty string comes back if
		// selectUnique leaves it in place.
		data.put("MessageType" ,new String());
		
		aEmail = aEmail.replaceAll("'", "''");
		aDate = aDate.replaceAll("'", "''");
		String query = "SELECT MessageType FROM Emails WHERE email='" + aEmail + "' AND date_='"+aDate + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, data);
		String out = (String)data.get("MessageType");
		return out;
	}
	
	static public String getMessageCc(String aEmail, String aDate){
		Hashtable data = new Hashtable();
		// This is the same lookup pattern, reading Email_cc instead of MessageType.
		data.put("Email_cc" ,new String());
		
		aEmail = aEmail.replaceAll("'", "''");
		aDate = aDate.replaceAll("'", "''");
		String query = "SELECT Email_cc FROM Emails WHERE email='" + aEmail + "' AND date_='"+aDate + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, data);
		String out = (String)data.get("Email_cc");
		return out;
	}
	
	static public void attachToProject(String aEmail, String aDate, String aEntryId){
		
		aEmail = aEmail.replaceAll("'", "''");
		aDate = aDate.replaceAll("'", "''");
		aEntryId = aEntryId.replaceAll("'", "''");
		// Both columns change in one UPDATE, and every row with that address and date is affected.
		String query = "UPDATE Emails SET ENTRY_ID='"+aEntryId + "', ";
		query += " ACTION_='Project' ";
		query += " WHERE email='"+ aEmail + "' AND date_='" + aDate + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
	}
}
