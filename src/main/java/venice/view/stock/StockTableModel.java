/*
 * Table model behind the inventory list: it joins StockItem with CatProduct, keys each column's
 * data by its caption in the current language, and serves cells by looking captions up in dtaList.
 * Captions come from getDetListCaptionsS and are cached in cNames until langageChanged is set.
 * downloadTheData stores the product-number column under the same caption that getRowCount reads,
 * so that caption must be worked out the same way in all three places. Static helpers read and
 * write single CatProduct and StockItem records and import an item CSV through the UseDB
 * singleton, and most of them quote values through escapeSql.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.data.CsvExportImport;
import venice.db.UseDB;
import venice.model.stock.Stock;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.ListTableModel;

/**
 * This is a class that defined a JTable to retreives all necessary data to display the list in
 * "List the Catalogue of Goods and Serives".
 */
public class StockTableModel extends ListTableModel
{
  /**
   * Static, so one flag serves every instance; setting it makes the next setupColumnNames call
   * rebuild cNames for the current language, and that call then clears it.
   */
  public static boolean langageChanged = false;
  /**
   * Caption cache shared by all instances, null until setupColumnNames first fills it from
   * getDetListCaptionsS.
   */
  public static String cNames[] = null;
  /**
   * Raw column names handed to initDataSetU before the join query runs in downloadTheData; the
   * array ends with a null entry.
   */
  public static final String attrStr[] = {
  "Product_ID", "Product_Name", "Product_Description", "Price", "Cost", "Category", "Manufacturer_Code",
  "Bar_Code", "Cost_tax_inclusive", "Tax", "UOM", "QUANTITY_TOTAL", "QUANTITY_MIN", null
  };
  /**
   * Main constractor.
   */
  public StockTableModel()
  {
    super();
    // Both constructors name CatProduct as the table, the same name used to look up its captions.
    sTableName = "CatProduct";
  }
  /**
   * Constructor.
   */
  public StockTableModel(String sSQLStatement)
  {
    super(sSQLStatement);
    sTableName = "CatProduct";
  }
  /**
   * This function setup an array of the column names.
   */
  public void setupColumnNames()
  {
    // Captions are rebuilt only on first use or after a language change; otherwise the cached
    // array is reused.
    if( cNames == null ||  langageChanged)
    {
      cNames = getDetListCaptionsS();
      langageChanged = false;
    }
    // Captions are added upper-cased so they match the upper-cased captions downloadTheData puts
    // in its map, because getValueAt finds data by these exact strings.
    for( int i = 0; i < cNames.length; i++ )
      columnNames.add( new String( cNames[i].toUpperCase() ) );
    // The two quantity columns are StockItem columns and are not among the captions from
    // getDetListCaptionsS, so they are translated on their own and appended last.
    String cNamesS[] = {"QUANTITY_TOTAL", "QUANTITY_MIN"};
    for (String entry : cNamesS)
    {
      String val = ConfigureAttr.translateCaptionFromEnglish(entry);
      columnNames.add( val.toUpperCase() );
    }
  }
  /**
   * Builds the visible catalogue captions: first the upper-cased product-number caption
   * (PRODUCT_ID's translation when the language is AR), then the CatProduct captions at attribute
   * positions 0, 1, 3 and 4, added as returned without upper-casing.
   */
  public static String[] getDetListCaptionsS()
  {
    Vector out = new Vector();
    String value = ConfigureAttr.translateCaptionFromEnglish("PRODUCT_NUMBER", "CatProduct");
    if (PropNames.languageS.equals("AR"))
      value = ConfigureAttr.translateCaptionFromEnglish("PRODUCT_ID");
    out.add(value.toUpperCase());

    Vector intV = new Vector();
    // Position 2 is not requested, so that CatProduct caption is left out of the list.
    intV.add( Integer.valueOf(0) );
    intV.add( Integer.valueOf(1) );
    intV.add( Integer.valueOf(3) );
    intV.add( Integer.valueOf(4) );

    Vector out1 = ConfigureAttr.getLstCaptionsT("CatProduct", intV);
    // i advances only in the AR branch, so once the first entry is skipped it stays at 1 and every
    // later entry is kept.
    int i = 0;
    for(String entry : (Vector<String>) out1)
    {
      // in Arabic the first caption is already covered by PRODUCT_ID
      if (PropNames.languageS.equals("AR") && i == 0)
      {
        i++;
        continue;
      }
      out.add(entry);
    }

    // Duplicates are dropped so a caption equal to the product-number caption added first appears
    // only once.
    out = NumberUtils.removeDuplicates( out );
    String captions[] = new String[1];
    try
    {
    // Vector.toArray reuses the one-slot array only when one caption remains and otherwise returns
    // a new array of the right size; on an exception the trace is printed and the one-slot array
    // is returned as it stands.
    captions =(String[])out.toArray(captions);
    }catch(Exception ex) {ex.printStackTrace();}


    return captions;
  }
  public int getRowCount()
  {
    // Rows are counted from the vector stored under the product-number caption, which is the
    // caption downloadTheData maps PRODUCT_ID to; before any data is loaded the lookup gives null
    // and the count is 0.
    String key = ConfigureAttr.translateCaptionFromEnglish("PRODUCT_NUMBER", "CatProduct");
    if (PropNames.languageS.equals("AR"))
      key = ConfigureAttr.translateCaptionFromEnglish("PRODUCT_ID");

    Vector data = (Vector)dtaList.get(key.toUpperCase());
    if( data == null ) return 0;
    return data.size();
  }
  /**
   * This function retreives all columns from the data table.
   */
  protected void downloadTheData()
  {
    // Inner join: only products with both a StockItem row and a matching CatProduct row are
    // listed, sorted by product name.
    String sSQLStatement =
    "SELECT p.*, c.* " +
    " FROM StockItem p, CatProduct c " +
    " WHERE p.Product_ID = c.Product_Number " +
    " ORDER BY c.Product_Name";

    downloadTheData(sSQLStatement);
  }
  protected void downloadTheData(String sSQLStatement)
  {
    Hashtable dta = new Hashtable();
    // dta gets an entry per attrStr column before selectSet fills it; afterwards each column holds
    // a Vector of row values, as the PRODUCT_ID lookup below relies on.
    initDataSetU(attrStr, dta);
    UseDB.getInstance();
    UseDB.selectSet(sSQLStatement, dta);
    // map turns raw column keys into display captions for mapToObject.
    Hashtable map = ConfigureAttr.getTableAttrsLangH("CatProduct");

    String value = ConfigureAttr.translateCaptionFromEnglish("PRODUCT_NUMBER", "CatProduct");
    if (PropNames.languageS.equals("AR"))
      value = ConfigureAttr.translateCaptionFromEnglish("PRODUCT_ID");
    // PRODUCT_ID is pointed at the product-number caption so that its vector is keyed the way
    // getRowCount expects.
    map.put("PRODUCT_ID", value.toUpperCase());

    // Keys are upper-cased to match the raw keys, e.g. "Quantity_Total" becomes QUANTITY_TOTAL
    // mapped to its upper-cased translation.
    String cNamesS[] = {"Quantity_Total", "Quantity_Min", "UOM"};
    for (String entry : cNamesS)
    {
      String val = ConfigureAttr.translateCaptionFromEnglish(entry);
      map.put(entry.toUpperCase(), val.toUpperCase());
    }


    // Selected maps to itself and gets one "false" string per row, sized from the PRODUCT_ID
    // vector; three rows give ["false","false","false"].
    map.put("Selected", "Selected");
    Vector keyV = (Vector)dta.get("PRODUCT_ID");
    int sz = keyV.size();
    Vector valS = new Vector();
    for(int i = 0; i < sz; i++)
      valS.add("false");
    dta.put("Selected",valS);

    // mapToObject copies dta into dtaList and syntList through map; only after this can
    // getRowCount and getValueAt see the rows.
    mapToObject(dta, dtaList, syntList, map);

  }
  /**
   * This function return the value at the given row and column.
   */
  public Object getValueAt(int row, int col)
  {
    // Column index selects a caption from columnNames, the caption selects a vector in dtaList,
    // and row selects its element; negative indexes, a column past columnNames, a caption with no
    // data or a row past the vector's end all give null.
    if( row < 0 || col < 0 ) return null;
    String strV = null;
    int sz = columnNames.size();
    if( col < sz ) strV = (String) columnNames.elementAt(col);
    Vector data = null;
    if( strV != null ) data = (Vector) dtaList.get( strV );
    if( data != null && data.size() > row )
      return data.elementAt( row );
    else return (String) null;
  }
  /** Doubles single quotes so the value can be used inside a SQL string literal. */
  private static String escapeSql(String value)
  {
    // Each quote is doubled, e.g. Kid's toy becomes Kid''s toy; null stays null.
    return value == null ? null : value.replace("'", "''");
  }
  public static void createStockRecord(String name, String price)
  {
    // The two-argument form records the amount as the sale price.
    createStockRecord(name, price, true);
  }
  public static void createStockRecord(String name, String price, boolean isSale)
  {
    Hashtable dta = new Hashtable();

    // The same generated id is written to the CatProduct row and the StockItem row, which is what
    // links them in the join in downloadTheData.
    String productId = StockDetails.generateRecordId();

    dta.put("Product_Number", productId);
    dta.put("Product_Name", name);
    // isSale picks the column: true stores the amount as Price, false as Cost; the other column is
    // left out of dta.
    if (isSale)
      dta.put("Price", price);
    else
      dta.put("Cost", price);

    String cNames[] = {"Product_Number", "Product_Name", "Product_Description", "Price",
                       "Cost", "Category", "Manufacturer_Code", "Bar_Code",
                       "Cost_Tax_Inclusive", "Tax", "UOM"};
    // Writes the listed CatProduct columns from dta, keyed by Product_Number; columns absent from
    // dta are not given values here.
    ConfigureAttr.writeTextIdToDB("CatProduct", cNames, dta, "Product_Number");

    // VALUES are positional, so they depend on StockItem's column order: the id, an empty string,
    // location Central and four zeros; without this row the product would not appear in the joined
    // list.
    String sSQLStatement =
      "INSERT INTO StockItem " +
      "VALUES ( '" + productId +"', '', " +
      " 'Central', 0.0, 0.0, 0.0, 0.0 )";
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique( sSQLStatement, null );
  }

  public static void updateStockCost(String productId, String cost)
  {
    // The new cost is written as a quoted string literal, and both values pass through escapeSql.
    String sSQLStatement =
      "UPDATE  CatProduct SET " +
      " Cost='" + escapeSql(cost) + "' " +
      " WHERE Product_Number='" + escapeSql(productId) + "' ";
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique( sSQLStatement, null );
  }

  /**
   * Same as updateStockCost but sets Price; the parameter named cost holds the new price.
   */
  public static void updateStockPrice(String productId, String cost)
  {
    String sSQLStatement =
      "UPDATE  CatProduct SET " +
      " Price='" + escapeSql(cost) + "' " +
      " WHERE Product_Number='" + escapeSql(productId) + "' ";
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique( sSQLStatement, null );
  }

  public static String getStockRecordId(String productName)
  {
    // Matches the name exactly after escaping; the seeded Product_Number entry is read back and
    // returned.
    String sSQLStatement =
      "SELECT Product_Number FROM CatProduct " +
      "WHERE Product_Name='" + escapeSql(productName) + "'";

    Hashtable dta = new Hashtable();

    // The key seeded here is the one read back after selectUnique; it starts as an empty string.
    dta.put("Product_Number", new String());
    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique( sSQLStatement, dta );
    String prodNum = (String) dta.get("Product_Number");
    return prodNum;
  }

  public static Hashtable<String, String> getStockRecord(String productId)
  {
    String sSQLStatement =
      "SELECT * FROM CatProduct " +
      "WHERE Product_Number='" + escapeSql(productId) + "'";

    // Each of these eight CatProduct columns is seeded with an empty string, and selectUnique
    // fills dta, which is returned as it stands.
    String cNames[] = {"Product_Number", "Product_Name", "Product_Description", "Price",
                       "Cost", "Category", "Manufacturer_Code", "Bar_Code"};
    Hashtable<String, String> dta = new Hashtable<String, String>();

    for (String key : cNames)
      dta.put(key, new String());

    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique( sSQLStatement, dta );
    return dta;
  }
  /**
   * Reads the same eight columns as getStockRecord and converts them into a Stock through
   * Stock.fromHashWrk.
   */
  public static Stock getStock(String productId)
  {
    String sSQLStatement =
      "SELECT * FROM CatProduct " +
      "WHERE Product_Number='" + escapeSql(productId) + "'";

    String cNames[] = {"Product_Number", "Product_Name", "Product_Description", "Price",
                       "Cost", "Category", "Manufacturer_Code", "Bar_Code"};
    Hashtable<String, String> dta = new Hashtable<String, String>();

    for (String key : cNames)
      dta.put(key, new String());

    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique( sSQLStatement, dta );
    Stock stock = Stock.fromHashWrk(dta);
    return stock;
  }

  public static Hashtable<String, String> getStockItemRecord(String productId)
  {
    String sSQLStatement =
      "SELECT * FROM StockItem " +
      "WHERE PRODUCT_ID='" + escapeSql(productId) + "'";

    // StockItem keys are upper-case, matching the PRODUCT_ID column used in the query.
    String cNames[] = {"PRODUCT_ID", "UNIT_TYPE", "LOCATION", "QUANTITY_TOTAL",
                       "QUANTITY_AVAILABLE", "QUANTITY_MIN", "QUANTITY_MAX"};
    Hashtable<String, String> dta = new Hashtable<String, String>();

    for (String key : cNames)
      dta.put(key, new String());

    UseDB.getInstance(Utils.dbName);
    UseDB.selectUnique( sSQLStatement, dta );
    return dta;
  }
  public static String getImageLocation(String recordId)
  {
    String attrNameNV =
      new StringBuilder
      ( " WHERE Item_ID='" ).append( recordId).append("'").toString();

    String attrStr[] = {"Item_Name","Item_ID","Image_Name"};

    Hashtable dta = new Hashtable();
    dta.put("Image_Name", new String());

    // Stock images sit in ItemImage under Item_Name 'Inventory' and the record id; the Image_Name
    // read back is returned.
    String sSQLStatement =
      "SELECT * FROM ItemImage " +
      "WHERE Item_Name='Inventory' AND Item_ID='" + escapeSql(recordId) + "'";

    // Uses the default UseDB instance rather than the Utils.dbName one the other helpers open.
    UseDB.getInstance();
    UseDB.selectUnique( sSQLStatement, dta );
    String out = (String)dta.get("Image_Name");
    return out;
  }
  /**
   * Header row of the item CSV, in column order; the quoted price-level names contain commas and
   * must each stay one column when importMYOBItemData splits this string.
   */
  static String getMYOBString()
  {
    return "Item Number,Item Name,Buy,Sell,Inventory,Asset Acct,Income Acct,Expense/COS Acct,Item Picture," +
           "Description,Use Desc. On Sale,Custom List 1,Custom List 2,Custom List 3,Custom Field 1," +
           "Custom Field 2,Custom Field 3,Primary Supplier,Supplier Item Number,Tax Code When Bought," +
           "Buy Unit Measure,# Items/Buy Unit,Reorder Quantity,Minimum Level,Selling Price," +
           "Sell Unit Measure,Tax Code When Sold,Sell Price Inclusive,Sales Tax Calc. Method," +
           "# Items/Sell Unit,Quantity Break 1,Quantity Break 2,Quantity Break 3," +
           "Quantity Break 4,Quantity Break 5,"+
           "\"Price Level A, Qty Break 1\","+
           "\"Price Level B, Qty Break 1\","+
           "\"Price Level C, Qty Break 1\","+
           "\"Price Level D, Qty Break 1\","+
           "\"Price Level E, Qty Break 1\","+
           "\"Price Level F, Qty Break 1\","+
           "\"Price Level A, Qty Break 2\","+
           "\"Price Level B, Qty Break 2\","+
           "\"Price Level C, Qty Break 2\","+
           "\"Price Level D, Qty Break 2\","+
           "\"Price Level E, Qty Break 2\","+
           "\"Price Level F, Qty Break 2\","+
           "\"Price Level A, Qty Break 3\","+
           "\"Price Level B, Qty Break 3\","+
           "\"Price Level C, Qty Break 3\","+
           "\"Price Level D, Qty Break 3\","+
           "\"Price Level E, Qty Break 3\","+
           "\"Price Level F, Qty Break 3\","+
           "\"Price Level A, Qty Break 4\","+
           "\"Price Level B, Qty Break 4\","+
           "\"Price Level C, Qty Break 4\","+
           "\"Price Level D, Qty Break 4\","+
           "\"Price Level E, Qty Break 4\","+
           "\"Price Level F, Qty Break 4\","+
           "\"Price Level A, Qty Break 5\","+
           "\"Price Level B, Qty Break 5\","+
           "\"Price Level C, Qty Break 5\","+
           "\"Price Level D, Qty Break 5\","+
           "\"Price Level E, Qty Break 5\","+
           "\"Price Level F, Qty Break 5\","+
           "Inactive Item";
    }
  /**
   * Imports an item CSV in two passes: importDataFromCSV spreads each row over the five tables
   * below through getMYOBTableMap, then the file is read again to add a StockItem row for each
   * item that lacks one.
   */
  static void importMYOBItemData(String filename)
  {
    /** In this cas we read all the necessary records with the option to mutate them later
        using newly read records */
    Vector tablenamesV = new Vector();
    tablenamesV.add("CatProduct");
    tablenamesV.add("StockPurchase");
    tablenamesV.add("StockSale");
    tablenamesV.add("StockAccounting");
    tablenamesV.add("StockMOYBPricing");

    Vector attrNamesV = new Vector();
    String attrNamesS = getMYOBString();
    // The header string is split into the column names used to read each CSV row.
    String attrs[] = venice.utils.Utils.extractCSV(attrNamesS, ",");
    for(int i = 0; i < attrs.length; i++)
      attrNamesV.add(attrs[i]);

    Hashtable attrMap = getMYOBTableMap();
    Hashtable data = new Hashtable();
    // Rows are matched on CatProduct.Product_Number against the CSV's Item Number column, and the
    // imported values are collected in data.
    CsvExportImport.importDataFromCSV(tablenamesV, attrNamesV, filename,
                                      "Product_Number", "Item Number", attrMap, "000011",data);
    // StockItem is keyed by Product_ID: an imported item without one becomes a stock item at
    // Central, with its minimum level, so the Inventory list shows it.
    try
    {
      // The whole loop sits in one try, so an exception prints its trace and stops the remaining
      // rows; e.g. a row with Item Number A100, Minimum Level 5 and no StockItem row inserts A100
      // at Central with zero quantities and a minimum converted by stringToMoney.
      for (Object entry : Utils.processCSVFile(new java.io.File(filename), attrNamesV))
      {
        Hashtable row = (Hashtable)entry;
        String id = (String)row.get("Item Number");
        String min = (String)row.get("Minimum Level");
        // The existence check keeps a re-import from adding a second StockItem row for the same
        // id; rows with an empty or missing Item Number are skipped.
        if (id != null && id.length() > 0 && UseDB.query("SELECT Product_ID FROM StockItem WHERE Product_ID=?", id).isEmpty())
          UseDB.update("INSERT INTO StockItem (Product_ID, Location, Quantity_Total, Quantity_Available, Quantity_Min)"
            + " VALUES (?, 'Central', 0, 0, ?)", id, NumberUtils.stringToMoney(min));
      }
    }catch(Exception ex) {ex.printStackTrace();}
  }
  /**
   * Keys are "Table|Attribute" and values are CSV header names; header columns with no entry here,
   * such as Item Picture and the custom lists and fields, are not mapped.
   */
  static Hashtable getMYOBTableMap()
  {
    /** the key is <TabeName>|AttributeNam
        the value is the attribute name from the MYOB item table */
    Hashtable attrMap = new Hashtable();
    attrMap.put("CatProduct|Product_Number", "Item Number");
    attrMap.put("CatProduct|Product_Name", "Item Name");


    attrMap.put("StockAccounting|Inventory_Acc", "Inventory");
    attrMap.put("StockAccounting|Asset_Acct", "Asset Acct");
    attrMap.put("StockAccounting|Income_Acct", "Income Acct");
    attrMap.put("StockAccounting|Expense_COS_Acct", "Expense/COS Acct");

    attrMap.put("CatProduct|Alternate_Product_Name", "Description");
//                        Item Picture
//    Use Desc. On Sale
//    Custom List 1
//    Custom List 2
//    Custom List 3
//    Custom Field 1
//    Custom Field 2
//    Custom Field 3

    attrMap.put("StockPurchase|Primary_Supplier", "Primary Supplier");
    attrMap.put("StockPurchase|Supplier_Item_Number", "Supplier Item Number");
    attrMap.put("StockPurchase|Tax_Code_When_Bought", "Tax Code When Bought");
    attrMap.put("StockPurchase|Buy_Unit_Measure", "Buy Unit Measure");
    attrMap.put("StockPurchase|Nu_Items_Buy_Unit", "# Items/Buy Unit");
    attrMap.put("StockPurchase|Reorder_Quantity", "Reorder Quantity");

    // Minimum Level is also read directly by importMYOBItemData when it inserts missing StockItem
    // rows.
    attrMap.put("StockItem|Quantity_Min", "Minimum Level");

    attrMap.put("StockSale|Selling_Price", "Selling Price");
    attrMap.put("StockSale|Sell_Unit_Measure", "Sell Unit Measure");
    attrMap.put("StockSale|Tax_Code_When_Sold", "Tax Code When Sold");
    attrMap.put("StockSale|Sell_Price_Inclusive", "Sell Price Inclusive");
    attrMap.put("StockSale|Sales_Tax_Calc_Method", "Sales Tax Calc. Method");
    attrMap.put("StockSale|Nu_Items_Sell_Unit", "# Items/Sell Unit");

    // The five quantity breaks and the thirty price-level columns, levels A to F for each of
    // breaks 1 to 5, all map to StockMOYBPricing.
    attrMap.put("StockMOYBPricing|Quantity_Break_1", "Quantity Break 1");
    attrMap.put("StockMOYBPricing|Quantity_Break_2", "Quantity Break 2");
    attrMap.put("StockMOYBPricing|Quantity_Break_3", "Quantity Break 3");
    attrMap.put("StockMOYBPricing|Quantity_Break_4", "Quantity Break 4");
    attrMap.put("StockMOYBPricing|Quantity_Break_5", "Quantity Break 5");

           attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_1", "Price Level A, Qty Break 1");
           attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_1", "Price Level B, Qty Break 1");
           attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_1", "Price Level C, Qty Break 1");
           attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_1", "Price Level D, Qty Break 1");
           attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_1", "Price Level E, Qty Break 1");
           attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_1", "Price Level F, Qty Break 1");

           attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_2", "Price Level A, Qty Break 2");
           attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_2", "Price Level B, Qty Break 2");
           attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_2", "Price Level C, Qty Break 2");
           attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_2", "Price Level D, Qty Break 2");
           attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_2", "Price Level E, Qty Break 2");
           attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_2", "Price Level F, Qty Break 2");

           attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_3", "Price Level A, Qty Break 3");
           attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_3", "Price Level B, Qty Break 3");
           attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_3", "Price Level C, Qty Break 3");
           attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_3", "Price Level D, Qty Break 3");
           attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_3", "Price Level E, Qty Break 3");
           attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_3", "Price Level F, Qty Break 3");

           attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_4", "Price Level A, Qty Break 4");
           attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_4", "Price Level B, Qty Break 4");
           attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_4", "Price Level C, Qty Break 4");
           attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_4", "Price Level D, Qty Break 4");
           attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_4", "Price Level E, Qty Break 4");
           attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_4", "Price Level F, Qty Break 4");

           attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_5", "Price Level A, Qty Break 5");
           attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_5", "Price Level B, Qty Break 5");
           attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_5", "Price Level C, Qty Break 5");
           attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_5", "Price Level D, Qty Break 5");
           attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_5", "Price Level E, Qty Break 5");
           attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_5", "Price Level F, Qty Break 5");
           return attrMap;
  }
}
