/*
 * Table model that shows one quantity-break pricing record as a small grid: one row per quantity
 * break, and one column for the quantity plus one for each of the six price levels. init builds
 * two column lists and two maps. cNames and dtaList describe the displayed grid, while cNames1 and
 * dtaList1 hold the raw record. Each download fills dtaList1 through UseDB.selectUnique.
 * mapTheData then spreads 35 of its fields into seven five-entry vectors in dtaList, so
 * getRowCount reports five once the mapping has run.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

/**
 * Description:
 * Table Listing Stock
 */
public class stockMOYBPricingTableModel extends TheTableModel{
	/**
	 * Display columns in grid order. The trailing comma adds no element, so there are exactly
	 * seven captions.
	 */
	static String[] cNames = {"Quantity","Price_A","Price_B","Price_C",
														"Price_D","Price_E","Price_F",};
														
	/**
	 * Field names of the stored pricing record: the product number, five quantity breaks, then six
	 * price levels for each break, ordered break by break. The final null entry is skipped by
	 * setupColumnNames.
	 */
	static String[] cNames1 = {"Product_Number","Quantity_Break_1","Quantity_Break_2",
														"Quantity_Break_3","Quantity_Break_4",
														"Quantity_Break_5","Price_Level_A_Qty_Break_1",
														"Price_Level_B_Qty_Break_1","Price_Level_C_Qty_Break_1",
														"Price_Level_D_Qty_Break_1","Price_Level_E_Qty_Break_1",
														"Price_Level_F_Qty_Break_1","Price_Level_A_Qty_Break_2",
														"Price_Level_B_Qty_Break_2","Price_Level_C_Qty_Break_2",
														"Price_Level_D_Qty_Break_2","Price_Level_E_Qty_Break_2",
														"Price_Level_F_Qty_Break_2","Price_Level_A_Qty_Break_3",
														"Price_Level_B_Qty_Break_3","Price_Level_C_Qty_Break_3",
														"Price_Level_D_Qty_Break_3","Price_Level_E_Qty_Break_3",
														"Price_Level_F_Qty_Break_3","Price_Level_A_Qty_Break_4",
														"Price_Level_B_Qty_Break_4","Price_Level_C_Qty_Break_4",
														"Price_Level_D_Qty_Break_4","Price_Level_E_Qty_Break_4",
														"Price_Level_F_Qty_Break_4","Price_Level_A_Qty_Break_5",
														"Price_Level_B_Qty_Break_5","Price_Level_C_Qty_Break_5",
														"Price_Level_D_Qty_Break_5","Price_Level_E_Qty_Break_5",
														"Price_Level_F_Qty_Break_5",null};
	/**
	 * Record-side counterparts of columnNames and dtaList, created in init and filled by the
	 * downloads.
	 */
	Vector columnNames1 ;
	Hashtable dtaList1;
	public stockMOYBPricingTableModel(String sql){
		super(sql);
	}
	public int getRowCount(){
		// Rows are counted from the Quantity vector, which mapTheData fills with one entry per
		// quantity break.
		Vector data = (Vector)dtaList.get("Quantity");
		if(data == null) return 0;
		return data.size();
	}
	protected void downloadTheData(){
		String query = "SELECT * FROM StockMOYBPricing ";
 		UseDB.getInstance(Utils.dbName);
		// Uses the dtaList1 map created in init. mapTheData then reads the record's fields from it
		// by name.
		UseDB.selectUnique(query,dtaList1);
		mapTheData();
	}
  // Spreads the single pricing record into one column per quantity / price level
  private void mapTheData(){
  	// Row i of the grid is quantity break i+1, because each vector receives exactly one value per
  	// break, in break order. For example, row 2 holds Quantity_Break_3 and Price_Level_A through
  	// F_Qty_Break_3. Every value passes through zeroSubstitute before it is stored.
  	Vector quntityV = new Vector();
  	Vector priceAV = new Vector();
  	Vector priceBV = new Vector();
  	Vector priceCV = new Vector();
  	Vector priceDV = new Vector();
  	Vector priceEV = new Vector();
  	Vector priceFV = new Vector();
  	quntityV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_1")));
  	quntityV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_2")));
  	quntityV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_3")));
  	quntityV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_4")));
  	quntityV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_5")));
  	priceAV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_1")));
  	priceBV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_1")));
  	priceCV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_1")));
  	priceDV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_1")));
  	priceEV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_1")));
  	priceFV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_1")));
  	priceAV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_2")));
  	priceBV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_2")));
  	priceCV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_2")));
  	priceDV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_2")));
  	priceEV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_2")));
  	priceFV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_2")));
  	priceAV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_3")));
  	priceBV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_3")));
  	priceCV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_3")));
  	priceDV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_3")));
  	priceEV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_3")));
  	priceFV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_3")));
  	priceAV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_4")));
  	priceBV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_4")));
  	priceCV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_4")));
  	priceDV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_4")));
  	priceEV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_4")));
  	priceFV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_4")));
  	priceAV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_5")));
  	priceBV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_5")));
  	priceCV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_5")));
  	priceDV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_5")));
  	priceEV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_5")));
  	priceFV.add(ConfigureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_5")));
  	// The seven keys are exactly the cNames entries, the same names init passed to initDataSet for
  	// dtaList.
  	dtaList.put("Quantity",quntityV);
 		dtaList.put("Price_A",priceAV);
 		dtaList.put("Price_B",priceBV);
 		dtaList.put("Price_C",priceCV);
 		dtaList.put("Price_D",priceDV);
 		dtaList.put("Price_E",priceEV);
 		dtaList.put("Price_F",priceFV);
  }
	/**
	 * This is the same as the no-argument load, but with a caller-supplied query. mapTheData then
	 * looks up the cNames1 field names in whatever this query put into dtaList1.
	 */
	protected void downloadTheData(String query){
 		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query,dtaList1);
		mapTheData();
	}
	
	  protected void setupColumnNames(){
	 	 // columnNames1 is created fresh here, while columnNames comes from the base class and is
	 	 // only appended to.
	 	 columnNames1 = new Vector();
 	   	
   		// Every display column is added; the record loop stops at length-1 to drop the trailing
   		// null from the record columns.
   		for(int i = 0; i < cNames.length; i++)
				columnNames.add(new String(cNames[i]));
			for(int i = 0; i < cNames1.length-1; i++)
				columnNames1.add(new String(cNames1[i]));
  }
	 /**
	  * The steps run in this order because initDataSet seeds each map from its column list: first
	  * columns, then fresh maps, then each map is seeded with its own column names.
	  */
	 protected void init(){
	setupColumnNames();
	 dtaList1 = new Hashtable();
	 dtaList = new Hashtable();
	 initDataSet(columnNames,dtaList);
	 Utils.initDataSet(columnNames1,dtaList1);
	 }
}
