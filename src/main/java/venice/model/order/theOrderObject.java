/*
 * Order sub-record stored in caller-named XML and DB tables under subsystem "Ord", exported as XML
 * after its data is prepared.
 */
package venice.model.order;

import venice.data.ExportXML;
import venice.model.theModelObject;

public class theOrderObject extends theModelObject {

	public theOrderObject(String XMLTableName, String DBTableName) {
		super("Ord", XMLTableName,DBTableName, false);
	}
	
	public void exportTheData() {
	
		prepateExportData(true);
		ExportXML.processDocument(this,true);
	}
	
}
