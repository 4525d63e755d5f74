/*
 * Editable line-item table model for purchase orders, with columns keyed by name. Rows come from
 * OrderInventory for the parent order or from a prepopulated Order. The fillDataRow variants look
 * up a product by number in CatProduct and set quantity to 1. They copy the product number into
 * PRODUCT_ID and the catalogue cost into PRICE. On the last row they append the line plus a fresh
 * blank one; otherwise they replace the edited row. The row count is the length of the
 * PRODUCT_NAME column, so every fill path sets that column.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.Utils;
import venice.view.editTableModel;

class purchaseOrderTableModel extends editTableModel {

    purchaseOrderTableModel(String parentId, String parentIdName,
                         String tableName, String idName,
                         String [] cNames, String [] editNames) {
        super(parentId, parentIdName, tableName, idName, cNames, editNames);
    }

    public void fillDataRow(String id, int row) {

       // The last row is the trailing blank entry line; for example, with 3 rows, editing row 2
       // gives lastLine true.
       boolean lastLine = getRowCount() == row+1;

        Hashtable theData = new Hashtable();

        initDataSet(columnNames, theData);

        // Empty vectors are put in first so these keys exist before the query adds to them.
        theData.put("COST", new Vector());
        theData.put("PRODUCT_NUMBER",new Vector());
        theData.put("PRODUCT_NAME",new Vector());

        // Clearing the product number on any row except the last one deletes that row; the
        // last one stays as it is.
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

        // PRODUCT_ID shares the PRODUCT_NUMBER vector, and PRICE below shares COST, so the line's
        // price is the catalogue cost.
        theData.put("PRODUCT_ID", productNumber);
        Vector cost = (Vector)theData.get("COST");

        theData.put("PRICE", cost);

        // Appending a new blank line keeps an empty row at the end for the next entry.
        if(lastLine) {
            addTheLine(theData);
            addEmptyLine();
        } else {
            replaceTheLine(theData, row);
        }
    }
	
	
    /**
     * Variant for callers outside the table. When external is true the row is always treated as
     * last, so the line is appended whatever row is given. When external is false, an empty id
     * removes that row.
     */
    public void fillDataRow(String id, int row, boolean external) {

        boolean lastLine = false;
		if( external ) {
			lastLine = true ;
		}

        Hashtable theData = new Hashtable();

        initDataSet(columnNames, theData);

        theData.put("PRODUCT_NUMBER",new Vector());
        theData.put("PRODUCT_NAME",new Vector());

        if(id.length() == 0 && !lastLine) {
            removeTheLine(row);
            System.out.println("REMOVE THE LINE");
            return;
        }

        // COST is selected as PRICE, so there is no COST column to copy here.
        String query =   " SELECT PRODUCT_NUMBER, PRODUCT_NAME, COST AS PRICE "+
                          " FROM CatProduct "+
                         " WHERE PRODUCT_NUMBER = '"+id.replace("'", "''")+"' ";

        Vector quantity = new Vector();
        quantity.add("1");
        UseDB.getInstance(Utils.dbName);

        UseDB.selectSet(query, theData);
          
        theData.put("QUANTITY", quantity);

        Vector productNumber = (Vector)theData.get("PRODUCT_NUMBER");

        theData.put("PRODUCT_ID", productNumber);

        if(lastLine) {
            addTheLine(theData);
            addEmptyLine();
        } else {
            replaceTheLine(theData, row);
        }
    }
	
	
    /**
     * Variant that takes a typed product name. It is used as PRODUCT_NAME when the number matches
     * no catalogue product.
     */
    public void fillDataRow(String id, String defaultS, int row) {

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

        // Example: an unknown id X9 with defaultS Bolts yields a line named Bolts with quantity 1
        // and no number or cost.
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
            // Passes PRODUCT_NAME with the typed name so the appended line carries the default.
            addTheLine(theData, defaultKey, defaultS);

            addEmptyLine();
        } else {
            replaceTheLine(theData, row);
        }
    }

      /**
       * Ignores both arguments and returns every product name in CatProduct.
       */
      public Vector seletKeyValues(String idName, String tableName) {
          String query = " SELECT PRODUCT_NAME FROM CatProduct ";

          Vector data = new Vector();

        UseDB.getInstance(Utils.dbName);
          UseDB.selectSet(query, data);

          return data;
      }


        public String getValueAt(int  row, int column) {

        // The column index is mapped through cNames to a key, and the value is the row-th element
        // of that key's vector.
        String name = cNames[column] ;

        Vector data = (Vector)dtaList.get(name);

        String out = (String)data.elementAt(row);

        return out;
    }

    public void fillTheData() {
        fillTheData1();

    }

  public void fillTheData1() {

                      // check is parent record selected
                if(parentIdName == null || parentId  == null ) {
                   return;
                }

                // The query fills NAME from OrderInventory, which is then exposed as PRODUCT_NAME
                // for the view and for the row count.
                dtaList.put("NAME", new Vector());

                          String query = " SELECT * "+
                                         " FROM OrderInventory "+
                                         " WHERE "+parentIdName+" = '"+parentId.replace("'", "''")+"' ";

        UseDB.getInstance(Utils.dbName);
                          
                          UseDB.selectSet(query, dtaList);

                          // adjust to view

                          Vector name = (Vector)dtaList.get("NAME");

                          dtaList.put("PRODUCT_NAME", name);

  }

    /**
     * A null Order, or one with no lines, falls back to loading from the database. Otherwise only
     * PRODUCT_NAME, PRICE and QUANTITY are set, one entry per line in order.
     */
    public void fillTheData( Order prepoulated) {
        if(prepoulated == null) {
            fillTheData1();
            return;
        } 

        Vector<OrderLine> lines = prepoulated.getOrderLines();

        if(lines == null || lines.size()==0) {
            fillTheData1();
            return;

        }


        Vector<String> name = new Vector<String>();
        Vector<String> price = new Vector<String>();
        Vector<String> quantity = new Vector<String>();

        for(OrderLine line : lines) {
            String nameS = line.getName();
            String priceS = line.getPrice();
            String quantityS = line.getQuantity();

            name.add(nameS);
            price.add(priceS);
            quantity.add(quantityS);

        }

        dtaList.put("PRODUCT_NAME", name);
        dtaList.put("PRICE", price);
        dtaList.put("QUANTITY", quantity);
    }


        /**
         * Before any data is loaded, PRODUCT_NAME is absent and the count is 0.
         */
        public  int getRowCount() {
            Vector data = (Vector)dtaList.get("PRODUCT_NAME");

            if(data==null) return 0;

                return data.size();

        }

}
