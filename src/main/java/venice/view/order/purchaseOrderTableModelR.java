/*
 * Line model built on invoiceTableModelR whose two fillDataRow variants match
 * purchaseOrderTableModel. Each looks up a product number in CatProduct and sets quantity to 1.
 * PRODUCT_ID aliases the number and PRICE aliases the catalogue cost. On the last row the line is
 * appended with a new blank line; any other row is replaced. Everything else comes from
 * invoiceTableModelR.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;

class purchaseOrderTableModelR extends invoiceTableModelR {

    purchaseOrderTableModelR(String parentId, String parentIdName,
                         String tableName, String idName,
                         String [] cNames, String [] editNames) {
        super(parentId, parentIdName, tableName, idName, cNames, editNames);
    }

    public void fillDataRow(String id, int row) {

       // For example, with 4 rows, editing row 3 is the last line.
       boolean lastLine = getRowCount() == row+1;

        Hashtable theData = new Hashtable();

        initDataSet(columnNames, theData);

        theData.put("COST", new Vector());
        theData.put("PRODUCT_NUMBER",new Vector());
        theData.put("PRODUCT_NAME",new Vector());

        // Clearing the number on any row but the last deletes that row; the last stays as it is.
        if(id.length() == 0) {
            if(!lastLine) removeTheLine(row);
            return;
        }

        String query =   " SELECT * "+
                          " FROM CatProduct "+
                         " WHERE PRODUCT_NUMBER = '"+id.replace("'", "''")+"' ";

        Vector quantity = new Vector();
        quantity.add("1");
        UseDB.getInstance(Utils.dbName);
        
        UseDB.selectSet(query, theData);
          
        theData.put("QUANTITY", quantity);

        Vector productNumber = (Vector)theData.get("PRODUCT_NUMBER");

        // PRODUCT_ID and PRICE share the vectors of PRODUCT_NUMBER and COST, so a purchase line is
        // priced at catalogue cost.
        theData.put("PRODUCT_ID", productNumber);
        Vector cost = (Vector)theData.get("COST");

        theData.put("PRICE", cost);

        if(lastLine) {
            addTheLine(theData);
            addEmptyLine();
        } else {
            replaceTheLine(theData, row);
        }
    }

    /**
     * Variant taking a typed name, defaultS, that becomes the product name when the number matches
     * nothing in the catalogue.
     */
    public void fillDataRow(String id, String defaultS, int row) {

        System.out.println("FILL DATA ROW ===================================");


       boolean lastLine = getRowCount() == row+1;

         Hashtable<String, Vector<String>> theData = new Hashtable<String, Vector<String>>();

        initDataSet(columnNames, theData);

        theData.put("COST", new Vector());
        theData.put("PRODUCT_NUMBER",new Vector());
        theData.put("PRODUCT_NAME",new Vector());

        if(id.length() == 0 && !lastLine) {
            removeTheLine(row);
            return;
        }

        // with no name either, the trailing blank line stays as it is
        if(id.length() == 0 && (defaultS == null || defaultS.length() == 0)) return;

        String query =   " SELECT * "+
                          " FROM CatProduct "+
                         " WHERE PRODUCT_NUMBER = '"+id.replace("'", "''")+"' ";

       Vector<String>  quantity = new Vector<String>();
        quantity.add("1");

        UseDB.getInstance(Utils.dbName);

        UseDB.selectSet(query, theData);


        Vector<String> nameV = theData.get("PRODUCT_NAME");

        // Example: an unmatched id Z1 with defaultS Nails gives a line named Nails with quantity 1
        // and empty cost.
        if(nameV.size() == 0 && defaultS != null && defaultS.length() > 0 ) {
            nameV.add(defaultS);
            theData.put("PRODUCT_NAME", nameV);
        }



        theData.put("QUANTITY", quantity);

        Vector productNumber = theData.get("PRODUCT_NUMBER");

        theData.put("PRODUCT_ID", productNumber);
       Vector cost = theData.get("COST");

        theData.put("PRICE", cost);

        String defaultKey = "PRODUCT_NAME";
        if(lastLine) {

            // The typed name goes with the PRODUCT_NAME key into the appended line, and a blank
            // line follows it.
            addTheLine(theData, defaultKey, defaultS);

            addEmptyLine();
        } else {
            replaceTheLine(theData, row);
        }
    }
}
