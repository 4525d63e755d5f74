/*
 * A catalogue product record that writes itself to the database when it has a product number. It
 * first looks up the CatProduct row: if none is reported, it inserts a product row and then a
 * price row; otherwise it rewrites the five quantity/price pairs of the price row. It then repeats
 * the export down its children if asked. Values come from attrHVal, keyed by XML attribute names,
 * and each SQL column list is written by hand in the same order as its values.
 */
package venice.model.catalogue;

import java.util.Hashtable;
import java.util.Vector;

import venice.data.ExportXML;
import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.Utils;

public class theCatalogueObject extends theModelObject  {

    //------------------------------- Constructor --------------------------------------------------------------
    
    public theCatalogueObject (String XMLTableName, String DBTableName) {
    	// Catalogue objects are never loaded from the database on construction, since the last
    	// argument is fixed to false.
    	super("Cat", XMLTableName, DBTableName, false);
    }
    
    //------------------------------- Other methods --------------------------------------------------------------
    
    public void exportTheData ( ) {
	    prepateExportData (true);		
	    ExportXML.processDocument (this, true);	
    }
    
    
    protected void setupSubSysName () { subSysName = "Cat"; }
	
	
    public void exportToDB (boolean processChildren)
	{
		// Only objects that carry attributes are written. An object with none still passes on to
		// its children below.
		if (attrVNames.size() > 0) {
			// A missing or empty ProductNumber skips all SQL, since this number keys the lookup,
			// both inserts and the update.
			if ((attrHVal.get ("ProductNumber") != null) && (((String) attrHVal.get ("ProductNumber")).length() > 0)) {
				String id = (String) attrHVal.get ("ProductNumber");
				// Single quotes in the ID are doubled, so AB'12 becomes AB''12 inside the literal.
				String query = "SELECT * FROM CatProduct WHERE " + "Product_Number='" + id.replace("'", "''") + "' ";
				Vector <Hashtable <String, String>> vHash = new Vector <Hashtable <String, String>> ();
				UseDB.getInstance(Utils.dbName);
				// The select result alone picks insert or update: true is taken to mean the
				// product row exists.
				boolean isInDB = UseDB.selectSet (query, vHash);	
				if (!isInDB) {
					String sql = "INSERT INTO CatProduct (Product_Number, Product_Description, Package_Size, Manufacturer_Code, "
							+ "Alternative_Product_Description, Bar_Code, EAN_Product_Number_Each, Sch, Product_Group) VALUES ( ";
					sql += procStrSQL ("'" + attrHVal.get("ProductNumber") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("ProductDescription") + "'") + ", ";
					// PackageSize is the one product value not wrapped in quotes, so it is written
					// as a bare SQL value.
					sql += procStrSQL ("" + attrHVal.get ("PackageSize")) + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("MfrCode") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("AlternativeProductDescription") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("EANProductNumber") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("EANProductNumberEach") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("Sch") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("ProductGroup") + "'") + ") ";
					UseDB.getInstance(Utils.dbName);
					UseDB.executeQueryN (sql); 
					sql = "INSERT INTO CatPrice (Record_ID, Product_Number, Price_Type, P1Qty, P1, P2Qty, P2, P3Qty, P3, "
							+ "P4Qty, P4, P5Qty, P5) VALUES ( ";
					sql += "'" + "', ";
					sql += procStrSQL ("'" + attrHVal.get ("ProductNumber") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P1Qty") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P1") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P2Qty") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P2") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P3Qty") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P3") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P4Qty") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P4") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P5Qty") + "'") + ", ";
					sql += procStrSQL ("'" + attrHVal.get ("P5") + "'") + ") ";
					UseDB.getInstance(Utils.dbName);
					UseDB.executeQueryN (sql); 				
				} else {
					// An existing product only has its price tiers rewritten; its CatProduct
					// columns stay as they are. Every CatPrice row with this product number gets
					// the same values.
					String sql = "UPDATE CatPrice SET  " + "P1Qty=";
					sql += procStrSQL ("'" + attrHVal.get ("P1Qty") + "'") + ", ";
					sql += "P1=";
					sql += procStrSQL ("'" + attrHVal.get ("P1") + "'") + ", ";
					sql += "P2Qty=";
					sql += procStrSQL ("'" + attrHVal.get ("P2Qty") + "'") + ", ";
					sql += "P2=";
					sql += procStrSQL ("'" + attrHVal.get ("P2") + "'") + ", ";
					sql += "P3Qty=";
					sql += procStrSQL ("'" + attrHVal.get ("P3Qty") + "'") + ", ";
					sql += "P3=";
					sql += procStrSQL ("'" + attrHVal.get ("P3") + "'") + ", ";
					sql += "P4Qty=";
					sql += procStrSQL ("'" + attrHVal.get ("P4Qty") + "'") + ", ";
					sql += "P4=";
					sql += procStrSQL ("'" + attrHVal.get ("P4") + "'") + ", ";
					sql += "P5Qty=";
					sql += procStrSQL ("'" + attrHVal.get ("P5Qty") + "'") + ", ";
					sql += "P5=";
					sql += procStrSQL ("'" + attrHVal.get ("P5") + "'") + " ";
					sql += " WHERE Product_Number=";
					sql += procStrSQL ("'" + attrHVal.get ("ProductNumber") + "'");
					UseDB.getInstance(Utils.dbName);
					UseDB.executeQueryN (sql); 		
				}	
			}
		}
		// Children are exported even when this object had no attributes or no product number, so
		// the whole tree is walked depth-first.
		if (processChildren) {
		    for (int i = 0; i < childVObject.size(); i++) {
		    	theModelObject theChild = (theModelObject) childVObject.elementAt(i);
				theChild.exportToDB (processChildren);
		    }
		}
	}

}
