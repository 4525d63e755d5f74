/*
 * Table model for ProductPriceLevels rows. Column captions are cached in a static array and read
 * again only when langageChanged is set. Columns are RECORD_ID followed by the non-null captions
 * in upper case. downloadTheData selects four attributes into per-attribute vectors, then
 * mapToObject moves them into dtaList using the language map for the table. getPriceList is a
 * static helper that gathers a product's catalogue price and its level prices into one vector.
 */
package venice.view.stock;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class StockPricesTableModel extends TheTableModel{


		/**
		 * Any caller may set this; the next setupColumnNames reloads the captions and clears it.
		 */
		public static boolean langageChanged = false;

		
		//static captions are re-read when langageChanged is set
		//-----------------------------------------------
		public StockPricesTableModel(String sql)
		{
			super(sql); 	
			sTableName = "ProductPriceLevels";
		}
		
				
		 static String[] cNames = null;
					  
				protected void setupColumnNames()
				{ 
					// Captions are loaded on the first call, or again after a language change.
					if (cNames == null || langageChanged)
					{
						// re read the language data
						cNames = getDetListCaptionsS( (String)"ProductPriceLevels");
						langageChanged = false;
					}
					columnNames.add("RECORD_ID");
						
					for (int i = 0; i < cNames.length; i++)
					{
						// Null captions are skipped, so the column count can be lower than the
						// caption count.
						if(cNames[i]!=null)
						{
							String val = cNames[i].toUpperCase();
							columnNames.add(val);
						}
					}				
					
				
				}
				
			

				public  static String[]  getDetListCaptionsS(String tablename)
				{
					Vector out = new Vector();
					Vector out1 = (Vector) ConfigureAttr.getDetCaptionsAdd(tablename);
			
					Enumeration enm = out1.elements();
					while( enm.hasMoreElements())
					{
					  String entry = (String) enm.nextElement();
					  out.add(entry);
					}
					
					// If the caption list is empty, toArray returns this length-1 array with
					// element 0 set to null, which is why nulls are checked above. With one or
					// more captions, the result holds exactly those entries.
					String result[] = new String[1];
					try
					{
						result = (String[]) out.toArray(result);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					return result;
				}

				public int getRowCount() 
				{ 
					// Uses whichever key the Hashtable yields first, so dtaList must hold at least
					// one column; get(0) throws on an empty key set.
					Vector keySet = new Vector (dtaList.keySet());
					String key = (String)keySet.get(0);
					
					Vector data = (Vector) dtaList.get(key);
					if(data  == null)
						return 0;
					return data.size();
				}
			
			protected void downloadTheData(String query)
			{
				Hashtable<String, Vector<String>> dta = new Hashtable<String, Vector<String>>();
				String [] attrStr = {"RECORD_ID","PRODUCT_NUMBER", "PRICE_TYPE", "PRICE"};
				
				// The upper-case names here are the keys that selectSet fills and that the
				// language map later renames.
				initDataSetU(attrStr, dta);
				
				UseDB.getInstance().selectSet(query, dta) ;
			
				Hashtable<String, String> map = ( Hashtable<String, String>) ConfigureAttr.getTableAttrsLangL("ProductPriceLevels");
				mapToObject(dta, dtaList, map);
			}


		
			// prices of a product from CatProduct followed by its price levels
			public static Vector getPriceList(String recordId)
			{
				
				Vector<String> out = new Vector<String>();
				
				Hashtable data = new  Hashtable();
				// Both queries below write into the single "Price" vector, which is the same
				// object returned as out.
				data.put( "Price", out);
				String sql = "SELECT Price FROM CatProduct WHERE Product_Number='"+recordId+"'";
				
				UseDB.getInstance().selectSet(sql, data); 
				
				sql = "SELECT Price FROM ProductPriceLevels WHERE Product_Number='"+recordId+"'";
				UseDB.getInstance().selectSet(sql, data); 
				
				return out;
			}

}
