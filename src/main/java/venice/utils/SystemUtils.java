/*
 * Static helpers used across the application: shortening and CSV splitting of strings, parsing
 * delimited table dumps into keyed records, copying streams and files, deleting directories, and
 * building CSV export files from database tables. Parsing runs from processDelString through
 * extractCSV, which splits each line, and verifyAttrNamesU, which maps wanted field names to
 * header columns. The export methods pass one File through a chain of writer calls, and each call
 * returns the file the next one receives. pipeStringToFile writes text to a temporary file under
 * rootDir and then hands it to moveFile, which falls back to copyFile. All fields are static
 * constants, so no state carries over between calls.
 */
package venice.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.setup.AccessPermissionTableModel;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.accPayment.AccPaymentItemDetails;
import venice.view.stock.StockDetails;

public class SystemUtils {
	
	public static final String ENG = "English";
	public static final String SPAN = "Español";
	public static final String ITAL = "Italiano";
	public static final String FR = "Français";
	public static final String GERM = "Deutsch";
	public static final String RUS = "Русский";
	public static final String PORT = "Português";
	public static final String CHIN = "中国的";
	public static final String CHIN_TR = "中國的";
	public static final String JAP = "日本の";
	public static final String KORN = "한국의";
	public static final String ARAB = "العربية";	
	
	public static final String APPLICATION_DIRECTORY = "VBuS" ;	
	public static final String HELP_DIRECTORY = "Help" ;
	public static final String REPORTS_DIRECTORY = "Reports" ;
	public static final String IMAGES_DIRECTORY = "Images" ;
	public static final String PHOTO_TAKEN = "photo_taken" ;
	public static final String APP_NAME = "Small Business Accounting PRO" ;
	
    /**
     * HTML non-breaking space entity.
     */
    public static final String HTML_EMPTY = "&nbsp;" ;
    
    /**
     * Relative directory name, resolved against the working directory, where pipeStringToFile
     * writes its temporary file.
     */
    public static final String rootDir = "ROOT_DIR" ;
	
    /**
     * Keeps at most the first six characters, e.g. "Electronics" becomes "Electr"; a null category
     * throws.
     */
    public static String abbreviateCat(String cat){
		if (cat.length()>6){
			cat = cat.substring(0,6);
		}
		return cat;
	}
	
	/**
	 * Deletes the directory's direct children, then the directory itself. File.delete does not
	 * remove a non-empty subdirectory, and in that case the directory also stays in place.
	 */
	public static void clearTheDirectory(String dirName){
		String imageDir = dirName; 
		File dirFile = new File(imageDir);
		if (dirFile.exists()){
			File[] children = dirFile.listFiles();
			if (children != null){
				for (File child : children) {
					if (child.exists()){
						child.delete();
					}
				}
			}
			dirFile.delete();
		}
	}
	
    public static String[] getArray(Vector<String> out){
    	return getArray(out,false);
    }
    /**
     * Creates an array from a vector, optionally appending a null element
     * to the vector first.
     * @param out
     * @param addNull
     * @return
     */
    public static String[] getArray(Vector<String> out, boolean addNull){
    	// toArray reuses this one-slot array when the vector holds at most one element, so an
    	// empty vector yields a one-element array containing null; larger vectors get a new array
    	// of exactly their size.
    	String[] arr = new String[1];
		if (addNull){
			// The null is appended to the caller's vector itself and stays there after the call.
			out.add(null);
		}
		try {
			arr = (String[])out.toArray(arr);
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return arr;
    }
    
    
    /**
     * Splits the string on the delimiter, keeping trailing empty fields.
     * With a comma delimiter, quoted fields containing commas are kept together
     * and the quotes are removed.
	 * @param in
	 * @param delimeter
	 * @return
	 */
	public static String[] extractCSV(String in, String delimeter){
		String val = in;
		Vector aux = new Vector();
		String arr[] = new String[1];
		// The quote-aware path runs only for a comma delimiter with a quote somewhere in the line.
		// The limit of -1 keeps trailing empty fields here, as in the other branches.
		if (delimeter.equals(",") &&  val.indexOf("\"")!=-1){
			String[] vv = val.split(",",-1);
			for (int i =0;i<vv.length;i++){
				// A field starting with a quote absorbs the following fields until one ends with a
				// quote, and they are rejoined with the delimiter. Example: a,"b,c",d splits into
				// a / "b / c" / d, rebuilds to "b,c", and becomes b,c once every quote is
				// stripped. An unclosed quote absorbs all remaining fields.
				if (vv[i].startsWith("\"")){
					String str = "";
					while (i<vv.length-1 && !vv[i].endsWith("\"")){
						str += vv[i] + delimeter;
						i++;
					}
					str = str+vv[i];
					str = str.replaceAll("\"","");
					aux.add(str);
				} else {
					aux.add(vv[i]);
				}
			}
			arr = (String[]) aux.toArray(arr);
		} else if (delimeter.equals("|")){
			arr = val.split("\\|",-1);
		} else {
			arr = val.split(delimeter,-1);
		}
		return arr;
	}
	
	/**
	 * For each wanted name, records the index of the first element of in that equals it ignoring
	 * case and surrounding spaces, or -1 if none does. Example: in [ID, NAME] with attrNames
	 * [name, price] gives [1, -1]. With attrNames null the result is 0 to in.size()-1 in order.
	 */
	public static Vector verifyAttrNamesU(Vector in, Vector attrNames){
		Vector out = new Vector();
		if (attrNames!=null){
			for (int i=0;i<attrNames.size();i++){
				String attrN = ((String)attrNames.elementAt(i)).toUpperCase().trim();
				int index = -1;
				for (int k =0;k<in.size();k++){
					String elN = ((String)in.elementAt(k)).trim();
					if (attrN.equalsIgnoreCase(elN)){
						index = k;
						break;
					}
				}
				out.add(new Integer(index));
			}
		} else {
			for (int i=0;i<in.size();i++){
				out.add(new Integer(i));
			}
		}
		return out;
	}
	
	


	/**
	 * Processes a delimited string into a vector of records keyed by field name.
	 * The first line holds the table name, the second the (upper-cased) header.
	 * If attrNames is null, the header names are used.
	 * Fields named in attrNames but missing from the header get an empty value.
	 * Lines shorter than the header are skipped; reading stops at the next
	 * "TABLENAME:" line.
	 *
	 * 		<table definition>
	 * 			Field1,Field4,Field3
	 * 			value11,value14,value13
	 * 			value21,value24,value23
	 *
	 * @param input
	 * @param attrNames
	 * @param delimiter
	 * @param shift
	 * @param tablenameV
	 */
	public static Vector processDelString(String input, Vector attrNames, String delimiter, Integer shift, Vector tablenameV)
										throws Exception {
			Vector out = new Vector();
			//table name
			String[] stringS = input.split("\n");
			int totalLinesStart = 0;
			if (shift!=null){
				totalLinesStart = shift.intValue();
			}
			// Returns null, not an empty vector, when the start line lies past the end of the
			// input.
			if (stringS.length<=totalLinesStart){
				shift = (new Integer(-1));
				return null;
			}
			String tablenameS = stringS[totalLinesStart];
			String tablename = "";
			// The table name is the second space-separated token, e.g. "TABLENAME: Stock" gives
			// Stock; with no space the name is empty.
			String[] tablenameSS = tablenameS.split(" ");
			if (tablenameSS.length>1){
				tablename= new String(tablenameSS[1].trim());
			}else{
				tablename= "";
			}
			// tablenameV is an output parameter and ends up holding only the table name.
			tablenameV.clear();
			tablenameV.add(tablename);
			//Head
			String head = stringS[totalLinesStart+1];
			String[] headS = extractCSV(head,delimiter);
			Vector headV = new Vector();
			for (int i =0; i<headS.length; i++){
				headV.add(headS[i].toUpperCase());
			}
			if (attrNames==null){
				attrNames = headV;
			}
			//permitted elements from the headers
			Vector vv = verifyAttrNamesU(headV,attrNames);
			int sz = headV.size();
			int sz1 = vv.size();
			int ii;
			// Data lines run until the next line starting with TABLENAME:, which begins the
			// following table.
			for (int i=totalLinesStart+2; i<stringS.length;i++ ){
				String line = stringS[i];
				if (line.startsWith("TABLENAME:")){
					shift = new Integer(i);
					break;
				} else {
					String[] lineS = extractCSV(line,delimiter);
					// Lines with fewer fields than the header are skipped rather than padded;
					// fields beyond the header are ignored.
					if (lineS.length<sz){
						continue;
					}
					//Record
					//The elements should be very carefully puut into correspondence with the names of the fields.
					Hashtable ht = new Hashtable();
					for (int j=0; j<sz1 ; j++){
						ii = ((Integer)vv.elementAt(j)).intValue();
						String val = ii==-1?"":lineS[ii];
						ht.put(attrNames.elementAt(j),val);
					}
					out.add(ht);
				}
			}
			return out;
		}

	/**
	 * Reads the whole file into memory and decodes it as ISO-8859-1, which maps every byte to
	 * exactly one character.
	 */
	public static String pipeFileToString(File file)throws FileNotFoundException, UnsupportedEncodingException, IOException {
		try (FileInputStream is = new FileInputStream(file)) {
			byte[] buf = new byte[1024];
			int count = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((count = is.read(buf))!=-1){
				bos.write(buf, 0, count);
			}
			byte[] barray = bos.toByteArray();

			return new String(barray,"iso-8859-1");
		}
	}

	/**
	 * Same reading loop as pipeFileToString, but the stream belongs to the caller and is left
	 * open.
	 */
	public static String pipeStreamToString(InputStream is)throws Exception {
		byte[] buf = new byte[1024];
		int count = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((count = is.read(buf))!=-1){
			bos.write(buf, 0, count);
		}
		byte[] barray = bos.toByteArray();

		return new String(barray,"iso-8859-1");
	}

	/**
	 * Encodes the text as UTF-8 into tmp.tmp under rootDir, creating that directory if needed. The
	 * temporary file is then moved onto the target, and a failed move raises IOException.
	 */
	public static void pipeStringToFile(File file, String string) throws Exception{
		File root = new File(rootDir);
		if (!root.exists()){
			root.mkdirs();
		}
		File f = new File(root.getAbsolutePath(),"tmp.tmp");
		FileOutputStream fos = new FileOutputStream(f);
		InputStream is = new ByteArrayInputStream(string.getBytes("UTF-8"));
		pipeStream(is,fos);
		fos.close();
		if (!moveFile(f,file))
			throw new IOException("Could not write " + file);
	}
	/**
	 * Copies until read returns 0 or -1 and closes neither stream; the caller owns both.
	 */
	public static void pipeStream(InputStream is, OutputStream out) throws Exception {
		byte[] buf = new byte[1024];
		int count = 0;
		while (( count = is.read(buf)) > 0){
			out.write(buf, 0, count);
		}
	}

	/**
	 * Tries a rename first; if that fails, it copies the bytes and deletes the source. Returns
	 * false only when the copy throws and true after a successful copy, whatever the delete
	 * returns.
	 */
	public static boolean moveFile(File in, File out) {
		try {
			boolean result = in.renameTo(out);
			if (!result ) {
				copyFile(in, out);
				in.delete();
			}
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Overwrites out with the bytes of in; try-with-resources closes both streams even when a read
	 * or write fails.
	 */
	public static void copyFile(File in, File out) throws Exception {
		try (FileInputStream is = new FileInputStream(in); FileOutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[1024];
			int count = 0;
			while (( count = is.read(buf)) != -1){
				os.write(buf, 0, count);
			}
		}
	}

    /**
     * Exchange-sorts values in descending string order, swapping captions alongside so each pair
     * stays together, and returns [caption, value] pairs. Only the first min(values, captions)
     * entries are used. Example: values [b, c, a] with captions [B, C, A] give [[C, c], [B, b],
     * [A, a]]. Because compareTo orders text, "9" comes before "10".
     */
    public static Vector<Vector<String>> sortVector(Vector<String> values, Vector<String> captions){
    	Vector<Vector<String>> out = new Vector<Vector<String>>();
    	String[] strVal = {};
		String[] strCap = {};
		strVal = (String[])values.toArray(strVal);
		strCap = (String[])captions.toArray(strCap);
		int sz = Math.min(strVal.length, strCap.length);
		String temp;
		for (int i=0; i<sz;i++){
			for (int j=i+1; j<sz;j++){
				if (strVal[i].compareTo(strVal[j])<0) {
					temp = strVal[i];
					strVal[i] = strVal[j];
					strVal[j] = temp;
					temp = strCap[i];
					strCap[i] = strCap[j];
					strCap[j] = temp;
				}
			}
		}
		for (int i=0; i<sz; i++ ){
			Vector<String> data = new Vector<String>();
			data.add(strCap[i]);
			data.add(strVal[i]);
			out.add(data);
		}
		return out;

    }

	/**
	 * Formats a random fraction in [0, 1) with NumberUtils.showMoney and removes every period, so
	 * the result's shape depends on that formatter.
	 */
	public static String randomString(){
		String out = "";
		double rand = Math.random();
		out = venice.utils.NumberUtils.showMoney(rand);
		out = out.replaceAll("\\.","");
		return out;
	}



	/**
	 * Scans the maps in list order and returns the first non-empty value for key, or null when
	 * none has one.
	 */
	public static String getValueForArrayList(ArrayList<HashMap<String, String>> data, String key){
		String out = null;
		for (HashMap<String, String> entry : data ) {
			String dataS = entry.get(key);
			if (dataS!=null && dataS.length()>0){
				out = dataS;
				break;
			}
		}
		return out;
	}

	/**
	 * Returns the stack trace of the exception as a string.
	 * @param Exception to process
	 * @return
	 */

	public static String exceptionMessage(Exception ex){
		// The stack trace is written into the in-memory buffer, and toString decodes it with the
		// platform default charset.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream err = new PrintStream(out);
		ex.printStackTrace(err);
		String str = out.toString();
		return str;
	}

	/**
	 * Deletes the tree depth first and stops at the first entry that cannot be deleted; a plain
	 * file is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i=0; i<children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * The overloads without a file name leave the export at Utils.reportPath plus attachment.csv;
	 * this one also passes a null idStr and an empty subsystem.
	 */
	public static File exportToSCVDataFile(){
		return exportToSCVDataFile(null, "");
	}


	public static File exportToSCVDataFile(String idStr, String subsystem){
		return exportToSCVDataFile(null, idStr, subsystem);
	}
	public static File exportToSCVDataFile(String filenameIn, String idStr, String subsystem){

		boolean exportStock = true;
		boolean exportCRM = true;
		boolean exportAccounting = true;
		boolean exportSalesPurchasesPayments = true;

		// The permission table must contain the INV, CRM and ACC keys. The sales, purchases and
		// payments section follows the ACC flag, just as accounting does.
		Hashtable<String, Boolean> permissions = AccessPermissionTableModel.getAccessPermissions(idStr, subsystem);
		exportStock = permissions.get("INV").booleanValue();
		exportCRM = permissions.get("CRM").booleanValue();
		exportAccounting = permissions.get("ACC").booleanValue();
		exportSalesPurchasesPayments = permissions.get("ACC").booleanValue();


		// An old attachment.csv is deleted first, then attachment is reset to null, so the first
		// section writer called receives null.
		String filename = Utils.reportPath + "attachment.csv";
		File attachment = new File(filename);
	    if (attachment.exists()){
	    	attachment.delete();
	    }
	    attachment = null;
	    String tablename = "";
	    Hashtable<String, String> map = new Hashtable<String, String>();

	    // Each section passes the current file to its writer and keeps the file returned. The
	    // sections run in this order: stock, payment categories, order headers, order lines,
	    // customers, transactions, accounts.
	    if (exportStock){
	    	tablename = "Stock";
	    	attachment = StockDetails.getStockCSVString(attachment, tablename);
	    }

	    if (exportSalesPurchasesPayments){

	    	attachment = AccPaymentItemDetails.getPaymentCategoriesCSVString(attachment, "accPaymentHeader");
	    	tablename = "OrdHeader";
	    	map = new Hashtable<String, String>();
	    	// The column renames apply only when idStr does not start with "ID-". A null idStr
	    	// counts as not starting with it.
	    	if (idStr == null || !idStr.startsWith("ID-")){
		    	map.put("PROCESSING_STATE","PROCESSING_STATUS");
		    	map.put("DESCRIPTION","ACCOUNT");
	    	}
	    	// The instance is fetched with the configured database name before each static export
	    	// call.
	    	UseDB.getInstance(Utils.dbName);
	    	attachment = UseDB.exportTableToCSV(attachment, tablename, map);
	    	tablename = "OrderInventory";
	    	map = new Hashtable<String, String>();
	    	map.put("ORDER_NUMBER","order_id");
	    	map.put("NAME","name");
	    	map.put("PRICE","price");
	    	map.put("QUANTITY","quantity");
	    	map.put("PRODUCT_ID","stock_nu");
	    	UseDB.getInstance(Utils.dbName);
	    	attachment = UseDB.exportTableToCSV(attachment, tablename, map);
	    }

	    if (exportCRM){

	    	tablename = "OrdCustomer";
	    	map = new Hashtable<String, String>();

	    	map.put("CUSTOMER_ID","COMMENT_");
	    	map.put("CUSTOMER_NAME","NAME");
	    	map.put("ADDRESS","ADDRESS_1");
	    	map.put("CUSTOMER_TYPE","CONTACT_TYPE");
	    	map.put("CONTACT_PHONE","PHONE");
	    	map.put("CONTACT_MOBILE","MOBILE");
	    	map.put("CONTACT_EMAIL","EMAIL");
	    	UseDB.getInstance(Utils.dbName);
	    	attachment = UseDB.exportTableToCSV(attachment, tablename, map);

	    }

	    if (exportAccounting){

	    	tablename = "TransactionInfo";
	    	String tablename1 = "TransactionAccInfoX";
	    	Hashtable<String, String> exclude = new Hashtable<String, String>();
	    	// Both tables are given TRANSACTION_ID as their key column. The Classification values
	    	// Sale, Purchase and Sale Payment are passed in the exclude map.
	    	exclude.put("Classification", "Sale|Purchase|Sale Payment");
	    	String key0 = "TRANSACTION_ID";
	    	String key1 = "TRANSACTION_ID";
	    	UseDB.getInstance(Utils.dbName);
	    	attachment = UseDB.exportTtransactionsToCSV(attachment, tablename, tablename1, null, exclude, key0, key1);
	    	attachment = AccountInfoTableModel.getAccountsCSVString(attachment);

	    }

	    // If no section ran, attachment is still null here and the rename throws. If the rename
	    // fails, the File returned keeps the old path.
	    if (filenameIn!=null && filenameIn.length()>0){
		    File fileOut = new File(filenameIn);
	    	if (attachment.renameTo(fileOut)){
	    		attachment = fileOut;
	    	}
	    }
		return attachment;
	}

	/**
	 * Exports every listed table in full into the report-path file, with no column renaming and no
	 * permission check. Each call receives the same File and its return value is not used. An
	 * existing file at filenameIn is deleted before the rename; if the rename fails, the
	 * report-path file is returned.
	 */
	public static File exportToSCVDataFileAll(String filenameIn){

		String filename = Utils.reportPath + "attachment.csv";
		File attachment = new File(filename);
	    if (attachment.exists()){
	    	attachment.delete();
	    }

	    String[] tablenames = {
						"StockItem", "CatProduct", "CatPrice", "CatPackDim", "CatPriceDim", "CatPackConf",
						"CatTax", "CatHazardInfo",
						"CatOrderCountry", "CatPalletConf", "CatNextLowLevel", "CatAllowCharges",
						"CatDates", "CatProductGroupX",
						"AssetDeppreciation", "PaymentSchedule",
						"OrdClient", "OrdCustomer", "OrdCustomerAction", "OrdCustomerNotes",
						"AccountInvestments", "SCHEDULEDPAYMENT", "TransactionInfo",
						"AccTransactionX", "TransactionAccInfoX", "AccTransactionOrderX",
						"OrdHeader",  "OrdHistory", "OrderInventory",
						"AccPaymentItem", "OrganizerContacts", "OrganizerSimpleNote",
						"Employee","AccountInfoArchive", "AccountInfo", "AccountCash",
						"AccPaymentHeader"
						};
	    String[] names = tablenames;
	    for (String tablename : names){
	    	UseDB.exportTableToCSV(attachment, tablename, null);
	    }

	    if (filenameIn!=null && filenameIn.length()>0){
		    File fileOut = new File(filenameIn);
		    if(fileOut.exists()){
		    	fileOut.delete();
		    }
	    	if (attachment.renameTo(fileOut)){
	    		attachment = fileOut;
	    	}
	    }
		return attachment;
	}

	/**
	 * Imports each listed table from the same file in list order and passes resetTable to every
	 * call. This list puts AccPaymentItem after AccPaymentHeader and has no Employee entry.
	 */
	public static void importFromSCVFileAll(String filenameIn, boolean resetTable){

			String[] tablenames = {
								"StockItem", "CatProduct", "CatPrice", "CatPackDim", "CatPriceDim", "CatPackConf",
								"CatTax", "CatHazardInfo",
								"CatOrderCountry", "CatPalletConf", "CatNextLowLevel", "CatAllowCharges",
								"CatDates", "CatProductGroupX",
								"AssetDeppreciation", "PaymentSchedule",
								"OrdClient", "OrdCustomer", "OrdCustomerAction", "OrdCustomerNotes",
								"AccountInvestments", "SCHEDULEDPAYMENT", "TransactionInfo",
								"AccTransactionX", "TransactionAccInfoX", "AccTransactionOrderX",
								"OrdHeader",  "OrdHistory", "OrderInventory",
								"OrganizerContacts", "OrganizerSimpleNote",
								"AccountInfoArchive", "AccountInfo", "AccountCash",
								"AccPaymentHeader", "AccPaymentItem"
								};

		    String[] names = tablenames;
		    for (String tablename : names){
		    	UseDB.importTableFromCSVT(tablename, filenameIn, resetTable);
		    }
	}


	/**
	 * Prints each element in brackets, then the count; a null array throws, while the Vector
	 * overload returns without printing.
	 */
	public static void printArray(String [] array){
		for (int i=0;i<array.length;i++){
			System.out.println("["+array[i]+"]");
		}
		System.out.println("TOTAL "+array.length);
	}

	public static void printArray(Vector array){
		if (array == null)
			return;

		for (int i=0;i<array.size();i++){
			System.out.println("["+array.get(i)+"]");
		}
		System.out.println("TOTAL "+array.size());
	}

	/**
	 * Gets the default database instance, then creates the tables, then runs fixDatabase, in that
	 * order.
	 */
	public static void setupTheSystemDB(){
		UseDB.getInstance();
		UseDB.createTables();
		UseDB.fixDatabase();
	}

}
