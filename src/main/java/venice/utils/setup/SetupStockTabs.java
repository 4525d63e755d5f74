/*
 * Keeps a per-tab database table of stock attributes in line with its definition: the columns for
 * a tab are read from DefDisplAttributes, the table is created or extended to match, and the
 * cached configuration is then reloaded.
 */
package venice.utils.setup;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.config.configDetails;

public class SetupStockTabs extends SetupCustTabs{
		
		public SetupStockTabs(String subsystemName,String paneTitle){
			super(subsystemName,paneTitle);
		}
		
	protected void updateStaticData(String subsystemName,String tableName,String tabName){
		configDetails.initConfig(subsystemName,tableName,tabName);
    }
    
	public static void initStaticData(String subsystemName){
		configDetails.initConfig(subsystemName);
    }
		
	/**
	 * When add is false the table is dropped first, and with no attribute rows it stays dropped. A
	 * missing table is created with Product_ID plus every attribute, e.g. attributes Color and
	 * Size give "CREATE TABLE t ( Product_ID VARCHAR(30), Color ..., Size ... )"; an existing
	 * table only gets the last attribute row added as a column, its type mapped through
	 * dataTypesT.
	 */
	protected void updateTable(String tableName,boolean add){
	    	Hashtable dta=new Hashtable();
	    	dta.put("AttrName",new Vector());
	    	dta.put("AttrDType",new Vector());
	        // Single quotes in the tab name are doubled so it stays one SQL string literal.
	        String query="SELECT * FROM DefDisplAttributes WHERE TabName='"+String.valueOf(tableName).replace("'","''")+"'";
	        UseDB.getInstance(dbName);
	        UseDB.selectSet(query,dta);
	        Vector attrs=(Vector)dta.get("AttrName");
	        Vector types=(Vector)dta.get("AttrDType");
	        int sz=attrs.size();
	        if(!add){
		        dropTable(tableName);
	        }
	        
	        if(sz==0){
	        	return;
	        }
	        	        	
	        if(!tableExists(tableName)){
		        query="CREATE TABLE "+tableName+" ( Product_ID VARCHAR(30), ";
		        for (int i=0;i<sz-1;i++)
		          query+=attrs.elementAt(i)+" "+dataTypesT.get(types.elementAt(i))+", ";
		        query+=attrs.elementAt(sz-1)+" "+dataTypesT.get(types.elementAt(sz-1))+" )";
	        }else{
	        	query=" ALTER TABLE "+tableName+" ADD "+attrs.elementAt(sz-1)+" "+dataTypesT.get(types.elementAt(sz-1));
	        }
	        UseDB.getInstance(dbName);
	        UseDB.updateUnique(query,null);
	        initStaticData(subsystemName);
	    }
		
}
