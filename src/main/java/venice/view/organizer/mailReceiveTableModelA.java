/*
 * Table model for received mail in the Emails table, with a static helper that marks or unmarks
 * one message as junk. Rows load through the inherited ActTableModel download, using either the
 * fixed Inbox query or a supplied one. The helper reads the message's stored Junk value and acts
 * only when the requested status differs. Marking moves the message to the Junk folder and records
 * the bare address in JunkMail; unmarking clears the flag and removes that address.
 */
package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import javax.mail.internet.InternetAddress;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ActTableModel;
import venice.view.ConfigureAttr;

/**
 *	The table model for received messages
 */

class mailReceiveTableModelA extends ActTableModel
{
                
    public mailReceiveTableModelA()
    {
        super();
    }

    public mailReceiveTableModelA(String in)
    {
        super(in);
    }

                
    protected void setupColumnNames()
    {
        String [] cNames={"Date_","Email","Subject","Action_",
        		"Status_","Attachments","Junk",null};
        // Skips the trailing null, so seven column names are added.
        for (int	i=0; i<cNames.length-1; i++)
        {
            columnNames.add(new	String(cNames[i]));
        }
    }

    public int getRowCount()
    {
    	int res=0;
    	Vector account=dtaList.get("Date_");
        // Date_ is the column rows are counted on; when it is absent the count is zero.
        if (account!=null)	res=account.size();
        return res;
    }

    protected void downloadTheData()
    {
          
    	
       	String	query="SELECT * FROM Emails WHERE Folder='Inbox' ";
       	
    	// sTableName is set before the inherited download; the overload that takes a supplied
    	// query leaves it unchanged.
    	sTableName="Emails";
      super.downloadTheData(query);
       	
    }
    
   protected void downloadTheData(String query)
   {
    	
       	
    	
      super.downloadTheData(query);
       	
   }
    
   public static boolean updateJunkStatus(String email,String date,boolean status)
   {
   	boolean statusChanged=false;
   	try
   	{
   	  //Find the current status
   	  InternetAddress addr=new InternetAddress(email);
      String emailA=addr.getAddress();
   	 
   	  Hashtable<String,String> table=new Hashtable<String,String>();
   	  String emailQ=sqlText(email);
   	  String dateQ=sqlText(date);
   	  String emailAQ=sqlText(emailA);
   	  String query=
   	  "SELECT Junk FROM Emails "+
   	  " WHERE Email='"+emailQ+"'"+
   	  " AND Date_='"+dateQ+"'";
   	  // Seeds the Junk key with an empty string; any value other than 1 is read as not junk.
   	  table.put("Junk",new String());
   	  UseDB.getInstance(Utils.dbName);
   	  UseDB.selectUnique(query,table);
   	  String oldValue=(String)table.get("Junk");
   	  boolean old=(oldValue.equals("1")?true:false);
   	  // XOR is true only when the requested and stored status differ, e.g. true requested with 0
   	  // stored gives true. When they are equal nothing is updated and false is returned.
   	  statusChanged=status^old;
   	  if (statusChanged)
   	  {
   	   if (status)
   	   {//Save
   		query=
   	     "UPDATE Emails SET Folder='Junk', Junk=1  "+
    	 " WHERE Email='"+emailQ+"'"+
    	 " AND Date_ = '"+dateQ+"'";
   	   UseDB.getInstance(Utils.dbName);
   	   
       UseDB.updateUnique(query,null);
       
       //Save the address
       String [] attrs={"Address1",null};
       table=new Hashtable<String,String>();
       table.put("Address1",emailA);
       String sqlWhere=" WHERE Address1='"+emailAQ+"'";
       // Inserts the address only when JunkMail does not already hold it, so repeated marking adds
       // no duplicate rows.
       if (!ConfigureAttr.testIfInDB("JunkMail",sqlWhere))
       {
        ConfigureAttr.insertTextFToDB("JunkMail",attrs,table);
       }
   	   }
   	   else
   	   {
   	    // Unmarking clears the flag but leaves the message in its current folder.
   	    query=
   	     "UPDATE Emails SET Junk=0  "+
    	 " WHERE Email='"+emailQ+"'"+
    	 " AND Date_ = '"+dateQ+"'";
   	    UseDB.getInstance(Utils.dbName);
   	   
        UseDB.updateUnique(query,null);
       
        //Delete the address
        ConfigureAttr.deleteFromDB("JunkMail",null," Address1='"+emailAQ+"'");
   	   }
   	  }
   	}
    catch (Exception ex)
   	{
   	 // statusChanged is set before the updates run, so an exception after it is computed still
   	 // returns the changed status.
   	 ex.printStackTrace();
   	}
   	return statusChanged;
   }

   //Doubles quotes so that a value cannot end the SQL literal
   private static String sqlText(String s)
   {
   	return s==null?null:s.replace("'","''");
   }

}
