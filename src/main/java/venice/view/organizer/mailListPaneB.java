package venice.view.organizer;

import venice.utils.JParentPanel;

/**
 * This class shows the list of mail messages
 */

public class mailListPaneB extends MailListPane
{
  
  public mailListPaneB(String olist,String clist,JParentPanel d,int type)
  {  
     super(olist,clist,d,type);
  }
   
   	 
   /**
    * Filters on the inherited sent flag: Outbox only, or every folder except Outbox, Trash and
    * Drafts; results come newest first.
    */
   public String	selectSQL(String in,String additional)
   {
 	String	whereStr=new String();	
  	String addit="";
  		    	
  	if (sent)
  	{
  	 whereStr=" WHERE Folder='Outbox' "; }
  	else
  	{
  		whereStr=" WHERE Folder NOT IN ('Outbox', 'Trash', 'Drafts') ";
  	}  	
  	
  
  	String str="SELECT * FROM Emails  "+
              whereStr;
   	// Quotes in the search text are doubled, so O'Neil becomes O''Neil inside the LIKE pattern.
   	if (in!=null && in.length()>0)
   	{
   		//The search text is matched against the address
   		str=str+" AND Email LIKE '%"+in.replace("'","''")+"%'";
   	}
   	// Appended verbatim after AND, so additional must be a complete SQL condition.
   	if (additional!=null && additional.length()>0)
   	{
   		str=str+ " AND ";
   		str=str+additional;
   	}
   	str=str+" ORDER BY Date_ DESC ";
   	return str;

  	}
}
