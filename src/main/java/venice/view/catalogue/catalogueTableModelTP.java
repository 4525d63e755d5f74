package venice.view.catalogue;

import venice.db.UseDB;
import venice.utils.Utils;

/**
 * This class downloads the product groups of a catalogue from the DB.
 */

class catalogueTableModelTP extends catalogueTableModel {

    /**
     * Constructor
     * 
     * @param catalogueID
     *            id of the catalogue to initiate table view
     */
    public catalogueTableModelTP(String catalogueID) {
        // The catalogue id goes where the parent expects an SQL string. The override below treats
        // it as an id.
        super(catalogueID);    
    }
    
    /**
     * Download the Data set to the table
     * 
     * @param catalogueID
     *            id of the catalogue whose product groups are selected
     */
    protected void downloadTheData(String catalogueID) {
        // QUERY's TEXT
        String query = 
               " SELECT p.* " 
             + " FROM CatProductGroup p, CatCatalogueGroup c "
             + "WHERE   p.Product_Group=c.Product_Group AND "
             + "c.Catalogue_ID=\'" + catalogueID + "\'";
        // connect & select
        UseDB db = UseDB.getInstance(Utils.dbName);
        // Rows are counted by the inherited getRowCount through the Product_Number column, so the
        // p.* result must include it.
        db.selectSet(query, dtaList);
    }
}
