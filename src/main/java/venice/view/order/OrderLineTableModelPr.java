/*
 * Table model for one order's inventory lines, whose column keys are translated captions rather
 * than database names. downloadTheData joins OrderInventory with CatProduct to get the
 * description, manufacturer code and unit, and falls back to the plain lines when the join returns
 * nothing. It stores each column under its translated, upper-cased caption. setupColumnNames
 * builds the visible columns from the same translation of four names, so getValueAt finds data by
 * looking up a column name in dtaList. The captions are cached in the static cNames and rebuilt
 * when langageChanged is set.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class OrderLineTableModelPr  extends TheTableModel {
	
	/**
	 * Set to true to force the cached captions to be rebuilt on the next setupColumnNames, which
	 * resets it to false.
	 */
	public static boolean langageChanged= false;
	
	 
	public static String[] cNames = null;
					
	public OrderLineTableModelPr(String recordId ) {
		super( recordId );
				
		this.sTableName = "OrderInventory";
		
		System.out.println("OrderLineTableModelPr =====================");
		System.out.println(dtaList.toString());
		System.out.println("===========================================");
		
	}

	
		
	protected void setupColumnNames() {
		
		// The captions are shared by all instances; replaceAll in getDetListCaptionsS plus
		// toUpperCase here give the same keys that downloadTheData stores, so an untranslated
		// PRODUCT_ID becomes 'PRODUCT ID'.
		if (cNames==null || langageChanged )  {
			cNames = getDetListCaptionsS( );
			langageChanged=false;
		}
		
		for (int i = 0; i < cNames.length; i++) 
			columnNames.add( new String(cNames[i]).toUpperCase() );  //table model
	 
		
	}

	public static String[] getDetListCaptionsS() {
	    	
	    	Vector<String> out = new Vector<String>();
	    		    	
	    	String[] attrStr = {
	    			"PRODUCT_ID",
	    			"NAME",
	    			"QUANTITY",
	    			"PRICE"
			} ;
	    	
	    	for (String val: attrStr) {
				    String vv = ConfigureAttr.translateCaptionFromEnglish( val );
				    vv = vv.replaceAll( "_", " " ); 
				    out.add( vv );
			    }   
	    	
	    	// The one-element array only fixes the type: with four captions, toArray returns a new
	    	// array of length four.
	    	String[] out1 = new String[1];
			try {
				out1 = (String[]) out.toArray(  out1 );
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return out1;
		}
	    
	  
		protected void downloadTheData( String recordId   ) {  
		    	
				Hashtable <String, Vector<String>> dta = new Hashtable <String, Vector<String>> ();
				                                                      
				String[] attrStr = {"PRODUCT_ID", "NAME", "QUANTITY", "PRICE", 
						"PRODUCT_DESCRIPTION","MANUFACTURER_CODE", "UOM" };
					
				
				
				initDataSetU( attrStr, dta );  

				String safeId = String.valueOf(recordId).replace("'", "''");
				String qua1 = " SELECT h.*" +
						" , p.PRODUCT_DESCRIPTION " +
						" , p.MANUFACTURER_CODE " +
						" , p.UOM " +
						" FROM "+
						" OrderInventory h  " +
						" LEFT JOIN " +
						"  CatProduct p ON p.PRODUCT_NUMBER = h.PRODUCT_ID " +
						" WHERE h.ORDER_NUMBER='" + safeId + "' "; 
				                          
				UseDB.getInstance(  );
				UseDB.selectSet( qua1, dta );
				  
				Vector valV = (Vector ) dta.get( "PRODUCT_ID" );
				
				int count = valV.size();
				// nothing returned: load the order lines without product details
				if (count==0) { 
					qua1 =  " SELECT h.* "  +
					" FROM "+
					" OrderInventory h  " +
					" WHERE h.ORDER_NUMBER='" +
					safeId + "' "; 
					UseDB.getInstance(  );
					UseDB.selectSet( qua1, dta );	 
				}
				
				 
				
				
				// Keys are the database names and values are the captions used as dtaList keys;
				// the three product columns get keys too, though setupColumnNames shows only four
				// columns.
				Hashtable<String,String> map = new Hashtable<String,String>();
				
				for (String val: attrStr) {
	    String vv = ConfigureAttr.translateCaptionFromEnglish( val );
	    map.put( val, vv.replaceAll( "_", " " ).toUpperCase() );
    }

				// dtaList is keyed by the translated, upper-cased captions (underscores as spaces), so lookups such as
				// getRowCount must translate names the same way.
				mapToObject( dta, dtaList, map );
				
			}
			
	 public int getRowCount() {
		  // Counts rows by the NAME column under its translated key, and a missing column gives
		  // zero.
		  String val = ConfigureAttr.translateCaptionFromEnglish("NAME");
		  
					Vector r = (Vector) dtaList.get( val.replaceAll( "_", " " ).toUpperCase() );
					if (r==null) return 0;
					return r.size();
				}
			 
	 
	 public Object getValueAt(int row, int col) {
			
			// Negative indices, a column past the names or a row past the column's data all return
			// null instead of throwing.
			if ( row < 0  || col < 0  ) return null;
			String strV = null;  
			int sz = columnNames.size();
			if (col < sz)
				strV  = (String) (columnNames.elementAt( col ));
			
			Vector data= null;	
			if (strV!=null)
				data = (Vector) dtaList.get(  strV );
			
			if (data != null && data.size() > row)
				return data.elementAt( row );
			else
				return null;
		}

}
