/*
 * Reads sales-tax rates for one country from a pipe-separated text file into a name-to-rate table.
 * It also lists country codes by display name and sorts string vectors and tables.
 * importSaleTaxVal scans the third field of each matching line for percent signs and uses
 * countBack to find where the number before each one starts. countryCodes builds its table from
 * the JVM's available locales and returns it ordered through sortHash.
 */
package venice.db.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

public class ImportAccountingDataUtil {
	
	public static final String BASE = "Sales Tax";
	public static final String VAT  = "VAT";
	
	/**
	 * A line counts only if it has exactly three '|' fields and its trimmed first field equals
	 * country. Every matching line adds to the same table, and a later rate name overwrites an
	 * earlier one. The path is relative to the working directory. Any exception stops reading and
	 * returns what was collected so far.
	 */
	public static Hashtable<String,String> importSaleTaxVal(String country) {
		Hashtable<String,String> out = new Hashtable<String,String>();
		try {
			String filename = "resources/salesTaxes.txt";
			File file = new File(filename);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line = new String();
			while ((line = reader.readLine() )!= null ) {
				line = line.trim();
				String[] vals = line.split("\\|");
				if (vals.length != 3)
					continue;
				String key = vals[0];
				key = key.trim();
				if (!key.equals(country))
					continue;
				
				String val = vals [2];
				val = val.trim();
				//get all the values
				int start = 0,end = 0, start1 = -1, end1 = -1;
				String prc = new String();
				while(end != -1) {
					end = val.indexOf("%", end+1);
					// A '%' at index 0 ends the scan of the whole line, not just this rate.
					if (end == -1 || end<1)
						break;
					start = countBack(val, end) -1;
					prc = val.substring(start, end);
					prc = prc.replaceAll("\\[", "");
					prc = prc.trim();
					
					// The name is the first parenthesised text anywhere after this '%'. Empty
					// parentheses make the capitalisation below throw, which ends the whole
					// import.
					start1 = val.indexOf("(",end);
					end1 = val.indexOf(")",end);
					String name = BASE;
					if (start1 > -1 && end1 > -1) {
						name = val.substring(start1+1,end1);
					}
					name = name.substring(0,1).toUpperCase() + name.substring(1);
					
					if (name.equalsIgnoreCase("Standard rate")) {
						name = BASE;
						
					}

					if (prc.equals("0"))
						continue;
					// A range gives one entry per part: "5-10" under name N gives N=5 and "N
					// 1"=10, while "0-7" drops the zero and gives N=7.
					if (prc.contains("-")) {
						String[] valS = prc.split("-");
						String valR = valS[0];
						valR = valR.replaceAll("%", "");
						int k = 0;
						if (!valR.equals("0")) {
							out.put(name,valR);
							k++;
						}
						for (int i=1; i<valS.length;i++) {
							String nameS = name;
							if (k>0)
								nameS = name + " "+Integer.toString(k);
							valR = valS[i];
							out.put(nameS,valR);
							k++;
						}
						continue;
					}
					out.put(name, prc);
					
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return out;
	}
	
	public static LinkedHashMap<String, String> countryCodes() {
		Hashtable<String, String> out = new Hashtable<String, String>();
		Vector<String> countries = new Vector<String>();
		String cur;
		String name;
		Locale[] locs = Locale.getAvailableLocales();
		for (Locale loc : locs) {
			try {
				cur = loc.getCountry();
				name = loc.getDisplayCountry();
				// Keeps the first display name seen for each country code; a locale without a
				// country adds the empty code.
				if (!countries.contains(cur)) {
					countries.add(cur);
					out.put(name, cur);
				}
			} catch (Exception e) {
				continue;
			}
		}
		LinkedHashMap<String,String> outM = sortHash(out,true);
	    return outM;
	}
	
	
	/**
	 * Sorts in place and returns the same vector: each later element that sorts before position j
	 * is swapped into it, giving descending order when ascending is false.
	 */
	public static Vector<String> sortVector(Vector<String> values,boolean ascending) {
	  int order = ascending ? 1 : -1;
	  for (int j=0;j<values.size();j++) {
		  for  (int i=j+1;i<values.size();i++) {
			  String valD = values.elementAt(i);
			  String val1D= values.elementAt(j);
			  if (order*valD.compareTo(val1D)<0) {
				  String temp = values.elementAt(j);
				  values.setElementAt(values.elementAt(i),j);
				  values.setElementAt(temp, i);
			  }
		  }
	  }
	  return values;
	}
	
	public static LinkedHashMap<String,String> sortHash(Hashtable<String,String> values,boolean ascending) {
		LinkedHashMap<String,String> out = new LinkedHashMap<String, String>();
		Vector<String> keys = new Vector<String>(values.keySet());
		Collections.sort(keys);
		for (String entry : keys) {
			String value = (String)values.get(entry);
			out.put(entry, value);
		}
		
	    return out;
	}
	
	 // walks back from start to just after the previous blank or tab
	 public static int countBack(String str, int start) {
		 int out = start;
		 String str0;
		 for (out = start-1; out>0; out--) {
			 str0 = str.substring(out-1,out);
			 if (str0.matches("[ \t]+"))
				 break;
		   }
		 // The caller subtracts one. For "a 7%" with start 3 this returns 3, so the rate is "7";
		 // with no blank before the number it returns 1, so the number starts at 0.
		 return out+1;
	  }
}
