/*
 * Single-column table model of mail folder names. It loads every MailFolder row through the shared
 * database helper.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * The model for folders table
 */


class mailFolderTableModel extends TheTableModel
{
                
    public mailFolderTableModel()
    {
        super();
    }

    public mailFolderTableModel(String sql)
    {
        super(sql);
    }

    protected void setupColumnNames()
    {
        String [] cNames={"Folder_Name"};
        for (int	i=0; i<cNames.length; i++)
        {
            columnNames.add(new	String(cNames[i]));
        }
    }

    public int getRowCount()
    {
    	// The row count is the length of the Folder_Name column. When that column has not been
    	// loaded yet, zero is returned.
    	Vector name=dtaList.get("Folder_Name");
        if (name==null) return 0;
        return ((Vector)dtaList.get("Folder_Name")).size();
    }
    
    protected void downloadTheData()
    {
    	String dbName=Utils.dbName;
       	// This method builds its query without using the sql constructor argument, and it selects
       	// all folders.
       	String query="SELECT * FROM MailFolder ";
       	UseDB.getInstance(dbName);
       	UseDB.selectSet(query, dtaList);
    	
    }
    
    

}
