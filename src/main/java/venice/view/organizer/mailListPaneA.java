/*
 * Mail list panel that shows received messages in a plain ATable. Its model is
 * mailReceiveTableModelA, built from refreshSql when that is set and from the model's default
 * otherwise.
 */
package venice.view.organizer;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.utils.ATable;

/**
 * This panel shows a list of mail messages 
 */

class mailListPaneA extends MailListPane 
{
 
	
    public mailListPaneA(String olist,String clist,JParentPanel d, int type)
    {  
       super(olist,clist,d,type);
       clearSelection=false;
    }
    
    protected void setupSorter ()
    {
   if (refreshSql!=null && refreshSql.length()>0)
   sorter=new TableSorter(new mailReceiveTableModelA(refreshSql));
   else
   sorter=new TableSorter(new mailReceiveTableModelA());
    }
    
    protected ATable createTable(TableSorter sorter)
    {
    	 // A plain ATable, without the coloured renderers used elsewhere.
    	 return new ATable(sorter);
    					
    }

}
