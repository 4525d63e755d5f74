/*
 * Holds SystemAudit rows in dtaList, a map from column name to a Vector of values, and after
 * loading replaces each stored SIGNATURE with a localized valid or invalid text. Each row's check
 * is AuditUtils.verifySignature over that row's TRNS_REF, RECORD_DATE and signature. The load path
 * that takes a query uses the inherited loader before the check, while the other path selects
 * every SystemAudit row itself.
 */
package venice.view.accounting.archive;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.view.TheTableModel;

public class AuditTableModel extends TheTableModel {

  	  public AuditTableModel( ){
		 super();
  	  }
		  
	  public AuditTableModel(String sql) {
			super(sql);
	 }

	  /**
	   * Column names, which setupColumnNames adds to columnNames in this order.
	   */
	  static String[] cNames={ 
    	  "RECORD_ID", "RECORD_DATE", "RECORD_TYPE", "RECORD_BY", "TRNS_COMMENT", "TRNS_REF",
    	  "TRNS_DATE","SIGNATURE"   
      };
	  
	  @Override
	  protected void setupColumnNames(){
				for(int i=0;i<cNames.length;i++){
					columnNames.add(new String(cNames[i]));
				}
	  }
	  
	  @Override
	  public int getRowCount(){
		  // The row count is the length of the RECORD_ID vector, and 0 when no such vector has
		  // been loaded.
		  Vector data=(Vector)dtaList.get("RECORD_ID");
		  if(data==null)
			  return 0;
		  return data.size();
	  }
	
	  
	  @Override
	  protected void downloadTheData(String sql){
			super.downloadTheData(sql);
		  	  
			// The signature, reference and date vectors are read by the same index, so each must
			// hold at least as many entries as SIGNATURE.
			Vector signumV=(Vector) dtaList.get("SIGNATURE");
            Vector refV=dtaList.get("TRNS_REF");    
            Vector dateV=dtaList.get("RECORD_DATE");
            
            String validS=PropNames.getS("bt_valid");
       		String invalidS=PropNames.getS("bt_invalid");
	            // replace each stored signature with its verification result
	            Vector signumOut= new Vector();
	            for(int i=0;i<signumV.size();i++) {
	            	try {
	            		  String signumS=(String)signumV.get(i);
	            		  String dateS = (String)dateV.get(i);
	            		  String refS = (String)refV.get(i);
	 
	            		   boolean valid=AuditUtils.verifySignature(refS, dateS, signumS);
	            		   if(valid) {
	            			   signumOut.add(validS);
	            		   }else {
	            			   signumOut.add(invalidS);
	            		   }
	            	}catch(Exception ex){
	            		// Any failure on a row, such as a non-String value or a missing entry,
	            		// stores an empty string so the new column keeps one entry per row.
	            		signumOut.add("");
	            		ex.printStackTrace();
	            	}
	            }
	            dtaList.put("SIGNATURE", signumOut);
					
	  }
	
	  @Override
	  protected void downloadTheData() {
	    	  String tableName="SystemAudit";
					  String query="SELECT * FROM "+tableName+" ";
					  // The database instance for Utils.dbName is obtained before selectSet fills
					  // dtaList with every SystemAudit row.
					  UseDB.getInstance(Utils.dbName);
					  UseDB.selectSet(query,dtaList);
					  
					  Vector signumV=(Vector) dtaList.get("SIGNATURE");
			            Vector refV=dtaList.get("TRNS_REF");    
			            Vector dateV=dtaList.get("RECORD_DATE");
			            
			            String validS=PropNames.getS("bt_valid");
			       		String invalidS=PropNames.getS("bt_invalid");
				            Vector<String> signumOut= new Vector<String>();
				            // The same per-row check as the query-taking path, applied here to the
				            // unfiltered load.
				            for(int i=0;i<signumV.size();i++) {
				            	try {
				            		  String signumS=(String)signumV.get(i);
				            		  String dateS = (String)dateV.get(i);
				            		  String refS = (String)refV.get(i);
				            		  
				            		   boolean valid=AuditUtils.verifySignature(refS, dateS, signumS);
				            		   if(valid) {
				            			   signumOut.add(validS);
				            		   }else {
				            			   signumOut.add(invalidS);
				            		   }
				            	}catch(Exception ex){
				            		signumOut.add("");
				            		ex.printStackTrace();
				            	}
				            }
				            dtaList.put("SIGNATURE", signumOut);
	  }
}
