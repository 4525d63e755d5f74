/*
 * Static helpers that rebuild or read custom table definitions, turn an XML string into a map of
 * upper-cased attribute values, and export accounting transactions and orders to an XML-style bulk
 * upload file. The two database methods run their SQL through UseDB; the export also reads the
 * books closing date to limit which records it writes.
 */
package venice.db;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import venice.data.ImportXML;
import venice.model.order.Order;
import venice.model.order.Transaction;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils5;

public class DbUtils {

	public static String TABLE_ATTACH_PREFIX = "TAB_ATCH_";
	/**
	 * With reset and at least two attributes, this rebuilds the table and its panel and display
	 * metadata, then returns null. With reset and fewer than two attributes it does nothing and
	 * returns null. Without reset it only returns the table's attributes from UseDB. For example,
	 * "My Data" with attributes Name and Zip Code gives display rows ordered 0 and 1 and the table
	 * My_Data (key VARCHAR(30), Name VARCHAR(100), Zip_Code VARCHAR(30)).
	 */
	public static Vector<String> createConfigureCustomTable(String subsystem, String tableName, String key, Vector<String> attrs, String type, boolean reset) {

		if (reset) {
			int sz = attrs.size();
			if (sz > 1) {
				String query = "DELETE FROM DefPanel WHERE TABLE_NAME='"+tableName.replaceAll(" ", "_")+"'";
				UseDB.getInstance().updateUnique(query, new Hashtable<String, String>());

				// Display rows are matched on the table name with its spaces kept, the same form
				// the inserts below write. DefPanel uses the underscored form.
				query = "DELETE FROM DefDisplAttributes WHERE TABNAME='"+tableName+"'";
				UseDB.getInstance().updateUnique(query, new Hashtable<String, String>());

				for (int i = 0; i < sz; i++) {
					String caption = attrs.get(i);
					String attrName = caption.replaceAll(" ", "_");
					String tab = tableName.replace("'", "''");
					// Single quotes in the table name, attribute name and caption are doubled so
					// they stay inside the SQL string literals. The loop index sets each
					// attribute's display order.
					query = "INSERT INTO DefDisplAttributes VALUES ('"+tab+"', '"+attrName.replace("'", "''")+"', '"+tab+"', '"+caption.replace("'", "''")+"', '', '"+type+"', '"+tab+"', 1, 1, "+i+", '0', '', '' )";
					UseDB.getInstance().updateUnique(query, new Hashtable<String, String>());
				}
				// This reassignment comes after the display rows, so only the panel row and the
				// DDL use the underscored name.
				tableName = tableName.replaceAll(" ", "_");
				String caption = PropNames.getS("bt_additional_data");
				query = "INSERT INTO DefPanel VALUES ('"+subsystem+"', '"+tableName+"', '"+tableName+"', '"+caption+"', 1, 1 )";
				UseDB.getInstance().updateUnique(query, new Hashtable<String, String>());


				// The table is dropped before it is recreated, so a rebuild replaces the old
				// structure and its rows.
				query = "DROP TABLE "+tableName;
				UseDB.getInstance().updateUnique(query, null);
				query = "CREATE TABLE "+tableName +" ( "+key+" VARCHAR(30), ";
				for (int i = 0; i < sz-1; i++) {
					query += attrs.elementAt(i).replaceAll(" ", "_")+" VARCHAR(100), ";
				}
				// The last attribute is declared VARCHAR(30), while the earlier ones get
				// VARCHAR(100).
				query += attrs.elementAt(sz-1).replaceAll(" ", "_")+" VARCHAR(30) )";
				UseDB.getInstance().updateUnique(query, null);
			}
		} else {
			Vector<String> attrsV = UseDB.getTableAttrs(tableName);
			return attrsV;
		}
		return null;
	}

	/**
	 * Each name is upper-cased and used both to find the element and as the map key. Empty or
	 * missing values are left out. Any exception returns the entries collected up to that point.
	 */
	public static Hashtable<String,String> importDataFromXML(String input, Vector<String> attrNames) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are turned off, so parsing does not fetch
			// outside content.
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder docBuilder;
			docBuilder = docBuilderFactory.newDocumentBuilder();
			InputStream   is = new ByteArrayInputStream(input.getBytes("UTF-8")); 
			Document doc = docBuilder.parse (is);

			for (int i = 0; i < attrNames.size(); i++) {
				String attr = attrNames.elementAt(i).toUpperCase();
				String value = ImportXML.getTextValue(doc, attr);
				if (value != null && value.length() > 0) {
					data.put(attr, value); 
				}
			}
		} catch (Exception ex) {
  		  return data;
		}
		return data;
	}

	/**
	 * The output file is deleted if present and then rewritten, with transactions first and orders
	 * second, between BULKUPLOAD tags. With no closing date, every record is exported.
	 */
	public static File exportToXMLAccountingDataFromDB() {

		  String filename = Utils.reportPath+"attachment";
		  File attachment = new File(filename);
		    if (attachment.exists()) {
		    	System.out.println("DELETE EXISTING FILE 6");
		        attachment.delete(); 
		      }
		    	Utils.writeToTheFile(attachment, "<BULKUPLOAD>\n");
		    	String res = "";
			    String latestClosingBooksDate = AccountingUtils5.getBooksClosingDate();
			    String sqlWhereO = "";
			    String sqlWhereT = "";   
			    if (latestClosingBooksDate != null && latestClosingBooksDate.length() > 0) {
			    	sqlWhereO = " WHERE ORDER_DATE >='"+latestClosingBooksDate+"'";
			    	sqlWhereT = " WHERE TRANSACTION_DATE >='"+latestClosingBooksDate+"'";
			    }
				Hashtable<String, Vector<String>> dtaList = new Hashtable<String, Vector<String>>();
		
				//transactions
				dtaList = new Hashtable<String, Vector<String>>();
				dtaList.put("TRANSACTION_ID", new Vector<String>());
		        String sql = "SELECT TRANSACTION_ID FROM TransactionInfo "+sqlWhereT;
		        UseDB.selectSet(sql, dtaList);
		        Vector<String> vals=dtaList.get("TRANSACTION_ID");
		        for(String entryId: vals){
		            Transaction entry = Transaction.importFromDB(entryId);
		            String string =entry.toString() + "\n";
		            Utils.appendToTheFile(attachment, string);
		        }
			    //orders
				dtaList.put("ORDER_NUMBER", new Vector<String>());
		        sql = "SELECT ORDER_NUMBER FROM OrdHeader " + sqlWhereO;

		        UseDB.selectSet(sql, dtaList);
		        vals=dtaList.get("ORDER_NUMBER");
		        for(String orderId: vals){
		            Order order =  Order.importFromDB(orderId);
		            // Orders are serialized with toStringWrk(null), while transactions use
		            // toString.
		            String string =order.toStringWrk(null) + "\n";
		            Utils.appendToTheFile(attachment, string);
		        }
		        Utils.appendToTheFile(attachment, "</BULKUPLOAD>\n");
				return attachment;

	}

	
}
