/*
 * Shows a job's payment and sale detail tabs inside the parent tabbed pane. A static block loads
 * each tab's captions, types, attribute names, defaults, selections and attribute data once into
 * parallel static lists. Each instance then builds a panel, field map and data map per tab,
 * downloads the rows keyed by WrkOrder_ID and fills the fields. savePPressed writes one tab back,
 * and fillReportData flattens all tabs into pipe-separated strings.
 */
package venice.view.config;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.theDetailsUtil;

public class configDetailsJob extends theDetailsUtil  {
	
				
				protected Vector feildLVConfigV=new Vector();			
				/**
				 * Per-instance lists aligned by index with tabNameV: entry i holds tab i's field
				 * map, data map or panel, and init appends them in tab order.
				 */
				protected Vector feildLHConfigV=new Vector();
				protected Vector dtaHConfigV=new Vector();
				protected Vector tabPanelV=new Vector(); 
				
				/**
				 * Class-wide lists shared by all instances; entry i of each list belongs to the
				 * same tab, in registration order.
				 */
				static Vector configCStrV=new Vector();
				static Vector configTypeIntV=new Vector();
				static Vector configAStrV=new Vector();	
				static Vector configDfStrV=new Vector(); 
				static Vector configSlStrV=new Vector();     
				static Vector configNameValHV=new Vector();
				static Vector tableNameV=new Vector();
				static Vector tabNameV=new Vector();
				
				static 
				{
					initConfig();
				}
				
				
				/**
				 * The order of the initConfig calls must match tabNameV and tableNameV, since all
				 * the lists are read with one index. Each call appends again, so running this a
				 * second time lengthens every list.
				 */
				public static void initConfig()
				{		 
						 initConfig("JobPaymentTerms","JobPaymentTerms","JobPaymentTerms");
						 initConfig("JobPaymentDetails","JobPaymentDetails","JobPaymentDetails");
						 initConfig("JobSale","JobSale","JobSale");
						 
						 
						 tabNameV.add("Payment Terms");
						 tabNameV.add("Payment Details");
						 tabNameV.add("Sale Details");
						 
						 tableNameV.add("JobPaymentTerms");
						 tableNameV.add("JobPaymentDetails"); 
						 tableNameV.add("JobSale");
				}
				
				
				
				
				/**
				 * Appends one entry to each of the six config lists, so they stay the same length.
				 */
				static void initConfig(String cmpName, String tableName, String tabName)
				{
						  String[] configCStr=ConfigureAttr.getDetCaptionsS(cmpName,tabName);
						  String[] configTypeInt=ConfigureAttr.getDTypeS(cmpName,tabName);
						  String[] configAStr= ConfigureAttr.getDetAttrsS(tableName);
						    String[] configDfStr=ConfigureAttr.getDDefaultsS(cmpName,tabName); 
						    String[] configSlStr=ConfigureAttr.getDSelectionS(cmpName,tabName);
						    
						     Hashtable configNameVal=ConfigureAttr.getAttrData(cmpName,tabName);

						   configCStrV.add(configCStr);
						   configTypeIntV.add(configTypeInt);
						   configAStrV.add(configAStr);
						   configDfStrV.add(configDfStr);
						   configSlStrV.add(configSlStr);
						   configNameValHV.add(configNameVal);
						   
				} 
				
				 
					
				 JTabbedPane tabs;
				 
				/**
				 * The parent must be a JTabbedPane or the cast throws. init runs first because
				 * downloadTheData writes into the data maps that init creates, and fillTheData
				 * reads those maps afterwards.
				 */
				public configDetailsJob(Component parent, String recId)
				{
					super(parent,recId,true);
					
					tabs=(JTabbedPane)parent;
					
					
					init();	 

					downloadTheData(recordId);
					fillTheData();
					
					a1.setVisible(false);
				}
				
				
			   protected void addTabs()
			   {
					 for (int i=0;i<tabPanelV.size();i++) 
					 {
					 	tabs.addTab((String)tabNameV.elementAt(i),null,(JPanel)tabPanelV.elementAt(i));
					 }
			   }
			   

			 
			   

			   
 
			 
			   protected void init()
			   {
			     for (int i=0;i<tabNameV.size();i++)
			     {
				 		 // The capacities come from the caption and attribute array lengths; they
				 		 // only presize the maps.
				 		 Hashtable feildLHConfig= new Hashtable((((String[])configCStrV.elementAt(i)).length)); 
						 Hashtable dtaHConfig=new Hashtable(((String []) configAStrV.elementAt(i)).length) ;
						 
						 JPanel configTab=setupAPanel((String[])configCStrV.elementAt(i),(String[])configTypeIntV.elementAt(i),feildLHConfig,
						                                    (String[])configSlStrV.elementAt(i),(String[])configDfStrV.elementAt(i),(String)tabNameV.elementAt(i),false);
						Utils.initDataSet(  (String []) configAStrV.elementAt(i),dtaHConfig);						                              
						 tabPanelV.add(configTab);
						 dtaHConfigV.add(dtaHConfig);
						 feildLHConfigV.add(feildLHConfig);
				 } 
				 addTabs();
				 
			   }			   
				
			   
			   protected void fillTheData() 
			   {
				   for (int i=0;i<tabNameV.size();i++)
				     {
				   fillTheDataS((Hashtable)feildLHConfigV.elementAt(i),(Hashtable)dtaHConfigV.elementAt(i),(Hashtable)configNameValHV.elementAt(i));
				   }
					
			   }
			   

			   
			   

		   protected void downloadTheData(String recordId)
		   {
				for (int i=0;i<tableNameV.size();i++)
				{
					downloadUniqueRecord("WrkOrder_ID",recordId, (String)tableNameV.elementAt(i),(Hashtable)dtaHConfigV.elementAt(i));
				}
		   }
	
		   
		   protected void savePPressed(String panelName)
				{
					// Doubling single quotes keeps recordId inside the quoted literal; a null id
					// is concatenated as the text null.
					String sqlWhere=" WHERE WrkOrder_ID='"+(recordId==null?null:recordId.replace("'","''"))+"' ";


					// An unknown panel name gives -1 and nothing is written; "Payment Details"
					// gives 1 and saves to JobPaymentDetails.
					int i=tabNameV.indexOf(panelName);
					if (i>=0)
					{
							ConfigureAttr.writeTextFToDB((String)tableNameV.elementAt(i),(String[]) configAStrV.elementAt(i), (String[]) configCStrV.elementAt(i), (Hashtable)feildLHConfigV.elementAt(i),sqlWhere,recordId,false,false);
					}
					
	            }

		   
			public String attrNames=new String();
			public String attrVals=new String();
		
		   public void fillReportData()
		   {
			   	   attrNames="";
			   	   attrVals="";
				   for( int k=0;k<tabNameV.size();k++)
				   {
						 String[] attrStr= (String[])configAStrV.elementAt(k);
						 String[] attrCStr= (String[])configCStrV.elementAt(k);
						// Stops before the attribute array's last entry. With captions Due_Date,
						// Amount and an id, attrNames gets Due Date|Amount| and attrVals gets the
						// two matching values; a value missing from the map is appended as the
						// text null.
						for (int i=0;i<attrStr.length-1;i++) //do not print id
						{
							attrNames+= attrCStr[i].replaceAll("_", " ") +"|";
							attrVals+=  (String)((Hashtable)dtaHConfigV.elementAt(k)).get(attrStr[i])+"|";
							
				
						}
				   }
		}

}
