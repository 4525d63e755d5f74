/*
 * Table model for reports that loads accounts as the base model does and then replaces the stored
 * classification and account type codes with their decoded text.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.utils.accounting.AccountingUtils;

class accountInfoTableModelReport extends AccountInfoTableModel {
	//==================================================
    public accountInfoTableModelReport() { super();}
	
	//==================================================
	public accountInfoTableModelReport(String sql) {
		super(sql);
	} 

	//----------------------------------------------------- 
	protected void downloadTheData() {
		super.downloadTheData();
		postProcessDtaList();
	}
	
	//----------------------------------------------------- 
	// Decode the classification and account type codes
	public void postProcessDtaList() {
		// Without a Classification column the method returns before touching Account_Type, leaving
		// those codes undecoded.
		Vector<String> classification = dtaList.get("Classification");
		if(classification == null){
			return;
		}
		// Decoded values go into new vectors in the same row order and replace the old columns
		// through put.
		Vector<String> classificationA = new Vector<String>();
		for(String entry:classification) {
			entry = AccountingUtils.decodeAccountType(entry);
			classificationA.add(entry);
		}
		dtaList.put("Classification", classificationA);
		
		Vector<String> type = dtaList.get("Account_Type");
		Vector<String> typeA = new Vector<String>();
		// When the Account_Type column is missing, an empty vector is stored under that key.
		if(type != null) {
			for(String entry:type) {
				entry = AccountingUtils.decodeAccountRecType(entry);
			    typeA.add(entry);
			}
		}
		dtaList.put("Account_Type", typeA);
	}
	
}
