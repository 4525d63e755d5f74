/*
 * Table model for choosing clients to email. It loads OrdClient rows whose Email_Status is null or
 * not 'Unsubscribed' or 'Wrong Email', and shows nine fixed columns plus a Send_Email column.
 */
package venice.view.customer.compaign;

import java.util.Hashtable;
import java.util.Vector;

import venice.view.ListTableModel;

class compainTableModel  extends ListTableModel
{
	
	public compainTableModel()
	{		
	}
	
	public compainTableModel(String sql)
	{
	  super(sql);	
	 
	}

	protected void addColumns()
	   {
		      // Send_Email is added to the fixed columns, and initSyntax types it as Boolean.
		      columnNames.add("Send_Email");
	   }
	  public static String[] cNames = {"ID","Title", "Name", "Surname", "Email", 
		  						"Category", "Group_Name", "Last_Visit_or_Sale","Last_Email_Sent"};
	   
	  
	  protected void setupColumnNames()
	  {
		  for(int i = 0; i < cNames.length; i++)
		    {
			  columnNames.add(new String(cNames[i]));
		    }

	   
	  }

	  public int getRowCount()
	  {
	    Vector data = (Vector) dtaList.get("ID");
	    if (data==null)
	      return 0;
	    
	    return data.size();
	  }
	  

      protected void downloadTheData()
      {
       String sql = "SELECT * FROM OrdClient "
    		   +" WHERE Email_Status IS NULL OR Email_Status NOT IN ('Unsubscribed', 'Wrong Email') ";
    	     
          sTableName = "OrdClient";
          super.downloadTheData(sql);
      }

	  /**
	   * Spaces become underscores before the check, so "Send Email" maps to Boolean and every
	   * other column maps to String.
	   */
	  protected void initSyntax(Vector str, Hashtable values)
	  {
	    for (int i = 0; i < str.size(); i++)
	    {
	      String strV = ((String)str.elementAt(i)).replace(' ', '_');
	      
	     if (strV.equals("Send_Email"))
	      {
	    	values.put(strV, "Boolean");
	      }

	      
	      else
	          values.put(strV, "String");
	    }
	  }
}
