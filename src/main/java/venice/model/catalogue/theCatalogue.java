/*
 * Holds the catalogue root record, built with a record ID. It exports itself through ExportXML
 * after preparing its export data, and it loads a bulk XML file through ImportBulkXML. It also
 * creates catalogue children by name. Key setup, record references and the database check do
 * nothing and report success.
 */
package venice.model.catalogue;

import venice.data.ExportXML;
import venice.data.ImportBulkXML;
import venice.model.theModelObject;

public class theCatalogue extends theModelObject {		

	//------------------------------- Constructor --------------------------------------------------------------
    	
    public theCatalogue (boolean importFromDB, String recordID) {
    	super("Cat", "Catalogue", "Cat", importFromDB);
    	setRecordID(recordID);        
    }
    	
	//------------------------------- Other methods --------------------------------------------------------------
    
	protected boolean setTheKeys ( ) {
		return true;
	}
		
	
	protected void setupSubSysName () { subSysName = "Cat"; }
	
	
	public void exportTheData ( ) {
		prepateExportData (true);		
		ExportXML.processDocument (this, true);	
	}
	
	
	public void importTheData (String filename) {
		ImportBulkXML.processDocument (filename, this);	
	}	
	

	public theModelObject createTheChild (String name) {
		theCatalogueObject ret = null;
		// A child is made only when the prefixed name ("Cat" + "Product" gives "CatProduct") is
		// among the known child names. Otherwise null is returned and nothing is added.
		if (childVNames.contains (subSysName + name)) {
			ret = new theCatalogueObject (name, subSysName + name);				
			ret.setTheParent (this);
			childVObject.add (ret); 
		}
		return ret;
	}
		
	
	public void setupRecordRefs (boolean processChildren) {
		
	}
	
	
	public boolean isInDB (String orderNum) {
		return true;
	}
	
	
}
