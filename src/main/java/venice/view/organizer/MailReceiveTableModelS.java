/*
 * Gives the same Inbox view as the TheTableModel version but builds on ListTableModel. The column
 * names live in one static array shared by all instances. Loading hands the Inbox query to the
 * parent's downloadTheData(String) instead of calling UseDB directly. updateMessageStatus sets
 * Status_ on rows matched by address and date.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ListTableModel;

/**
 * Model ie zagruzki i soxraneniq dannyx
 */

public class MailReceiveTableModelS extends ListTableModel{
		
	/**
	 * The array is shared by every instance, and setupColumnNames copies its entries into
	 * columnNames.
	 */
	static String[] cNames = {"Date_",
							   "Email",
							   "Subject",
							   "Action_",
							   "Status_",
							   "Attachments",
	};
			
	public MailReceiveTableModelS(){
		sTableName = "Emails";
	}
	
	public MailReceiveTableModelS(String aStartSql){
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
		String query = "SELECT * FROM Emails WHERE Folder='Inbox' ";
		// The parent decides how the query fills dtaList. getRowCount casts the Date_ entry to
		// Vector, so it relies on that entry being one.
		super.downloadTheData(query);
    }
	
	static public void updateMessageStatus(String aEmail, String aDate, String aValue){
		// Doubling single quotes keeps a value such as O'Neil inside its quoted SQL literal.
		aEmail = aEmail.replaceAll("'", "''");
		aDate = aDate.replaceAll("'", "''");
		aValue = aValue.replaceAll("'", "''");
		String query = "UPDATE Emails SET Status_='"+aValue + "' ";
		query += " WHERE Email='"+ aEmail + "' AND Date_='" + aDate + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.updateUnique(query, null);
	}
	
}
