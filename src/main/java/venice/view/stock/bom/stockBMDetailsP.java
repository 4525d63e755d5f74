/*
 * A details pane for one stock kit record, with a single tab of four text fields: ID, description,
 * location and quantity. Init creates the field and data tables, and downloadTheData reads one
 * StockKit row into the data table. Saving checks whether the ID already exists, then inserts or
 * updates the row. Choosing a table row opens the stock item details for that row's ID.
 */
package venice.view.stock.bom;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.stock.StockDetails;

public class stockBMDetailsP extends TheDetailsPane {
    
    protected Vector feildLVProduct = new Vector();    
    public Hashtable feildLHProduct;    
    
    protected Hashtable dtaHProduct;
    JScrollPane product;
    protected String dbName = venice.utils.Utils.dbName;   
    
    /**
     * Field labels for the tab, also used as keys into the field and data tables; savePressed
     * reads the text fields by the first four labels.
     */
    public static String[] productStr = 
                                    {"StockKit ID","Description","Location","Quantity",null};
    /** Creates a new instance of stockBMDetailsP */
    public stockBMDetailsP(JFrame f, Object parent) 
    {
        super("Product Kit", parent, true);   
        // Copies the values held in dtaHProduct into the fields held in feildLHProduct.
        fillTheData(feildLHProduct,dtaHProduct);
    }
    
    protected void downloadTheData(String recordId)
    {
        String query = "SELECT * FROM StockKit WHERE StockKit_ID='" + recordId + "'"; 

        UseDB db = UseDB.getInstance(dbName);
        db.selectUnique(query,dtaHProduct);
    }
    
 	protected void Init()
    {
        feildLHProduct = new Hashtable();
        dtaHProduct = new Hashtable();          
        Utils.initDataSet(productStr, dtaHProduct);
    }    
    
    protected JComponent createTabs() 
    {                                      
      JTabbedPane panel = new JTabbedPane();
      panel.setBackground(new Color(144,144,144));      
      
      product = setupPanel(productStr,feildLHProduct);      
      
      panel.addTab("Set Order Lines", null, product);                   
       
      panel.setSize(sz.width-10,sz.height-10);  
      return panel;
    }   
    
   	protected TheDetails getTheDetails(int selectedRow)
    {  
        // Column 0 of the sorted row holds the record ID passed to StockDetails.
        String recId = new String((String)sorter.getValueAt(selectedRow, 0)); 
        return new StockDetails(null,this,recId,false);
    }      

    protected void savePressed()
    {
        String ProdGroupID = ((JTextField)feildLHProduct.get("StockKit ID")).getText();
        // An empty ID saves nothing, since it would not identify a row.
        if(ProdGroupID.length() == 0)
            return;
            
        String query = "SELECT * FROM StockKit WHERE StockKit_ID='" + sqlText(ProdGroupID) + "' "; 

        UseDB db = UseDB.getInstance(venice.utils.Utils.dbName);      
        // The boolean from selectSet decides the branch: a row already stored under this ID is
        // updated, otherwise a new row is inserted.
        boolean isInDB = db.selectSet(query, new Vector());

        if(!isInDB)
        {
                // The VALUES list is positional, so it relies on StockKit's columns running ID,
                // Description, Location, Quantity; Quantity is also written as a quoted string.
                query = "INSERT INTO StockKit VALUES ( '" + 
                sqlText(((JTextField)feildLHProduct.get("StockKit ID")).getText()) +
                "', " + "'" + sqlText(((JTextField)feildLHProduct.get("Description")).getText()) +
                "', " + "'" + sqlText(((JTextField)feildLHProduct.get("Location")).getText()) +
                "', " + "'" + sqlText(((JTextField)feildLHProduct.get("Quantity")).getText()) +
                "') ";
                  
                db = UseDB.getInstance(venice.utils.Utils.dbName);
                db.updateUnique(query,null);
         }
         else
         {
                query = "UPDATE StockKit SET Description = '" + 
                sqlText(((JTextField)feildLHProduct.get("Description")).getText()) +
                "', " + "Location = '" + sqlText(((JTextField)feildLHProduct.get("Location")).getText()) +
                "', " + "Quantity = '" + sqlText(((JTextField)feildLHProduct.get("Quantity")).getText()) +
                "' "+ " WHERE StockKit_ID='" + sqlText(ProdGroupID) + "'";
   
                
                db = UseDB.getInstance(venice.utils.Utils.dbName);
                db.updateUnique(query,null);                
         }
    }

    private static String sqlText(String s)
    {
        // Doubles single quotes so typed text stays inside its SQL literal; for example it's
        // becomes it''s.
        return s.replaceAll("'", "''");
    }
}
