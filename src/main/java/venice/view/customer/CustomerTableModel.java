package venice.view.customer;

import java.util.Hashtable;
import java.util.Vector;

import venice.data.CsvExportImport;
import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * Customers (customerOrSupplier 1) or suppliers (any other value) of table OrdCustomer.
 * The first columns are always Customer_ID and Customer_Name; cNames holds the columns shown
 * after them (CustomerList replaces it with the columns the user picks).
 */
public class CustomerTableModel extends TheTableModel {
	/**
	 * Static and shared by every model, so a change applies to all models built after it.
	 */
	static String[] cNames = { "Contact_Name", "Contact_Phone", "Contact_Email", "City" };

	int customerOrSupplier;
	String customerType;

	public CustomerTableModel(int customerOrSupplier) {
		super(customerOrSupplier);
	}

	public CustomerTableModel(int customerOrSupplier, String sql) {
		super(customerOrSupplier, sql);
	}

	protected void init(int param) {
		// Any value other than 1 gives suppliers; customerType must be set before the data is
		// loaded, since the query filters on it.
		customerOrSupplier = param;
		customerType = param == 1 ? "Customer" : "Supplier";
		super.init();
	}

	protected void setupColumnNames() {
		columnNames.add("Customer_ID");
		columnNames.add("Customer_Name");
		if (cNames == null) return;
		for (int i = 0; i < cNames.length; i++) {
			if (cNames[i] == null) continue;
			// Spaces become underscores only for the duplicate check; the name is added as given.
			// For example, "Customer ID" is skipped.
			String name = cNames[i].replace(' ', '_');
			if (name.equalsIgnoreCase("Customer_ID") || name.equalsIgnoreCase("Customer_Name")) continue;
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount() {
		// Rows are counted on Customer_ID, so it is 0 before anything is loaded.
		Vector data = dtaList.get("Customer_ID");
		if (data == null) return 0;
		return data.size();
	}

	/**
	 * The listed columns that OrdCustomer holds, for the rows of this customer type by name.
	 */
	protected void downloadTheData() {
		Hashtable<String, Integer> tableCols = UseDB.columnTypes("OrdCustomer");
		Vector<String> keys = new Vector<String>();
		for (String key : dtaList.keySet()) {
			// columnTypes is looked up by upper-case name. Listed columns that OrdCustomer lacks
			// are left out and stay empty.
			if (tableCols.containsKey(key.toUpperCase())) keys.add(key);
		}
		// No matching column means no query and no rows.
		if (keys.size() == 0) return;
		// Selected in the same order as keys, so row[i] belongs to keys[i].
		String sql = "SELECT " + String.join(", ", keys) + " FROM OrdCustomer WHERE Customer_Type=? ORDER BY Customer_Name";
		for (String[] row : UseDB.query(sql, customerType)) {
			for (int i = 0; i < keys.size(); i++)
				dtaList.get(keys.elementAt(i)).add(row[i] == null ? "" : row[i]);
		}
	}

	/** The id of the customer or supplier of that name, "" when there is none. */
	public static String getCustomerId(String customerName) {
		if (customerName == null || customerName.length() == 0) return "";
		// Only the upper-case key of the row is read.
		String id = UseDB.selectRow("SELECT Customer_ID FROM OrdCustomer WHERE Customer_Name=?", customerName)
				.get("CUSTOMER_ID");
		return id == null ? "" : id;
	}

	/** The name of the customer or supplier with that id, "" when there is none. */
	public static String getCustomerName(String customerId) {
		if (customerId == null || customerId.length() == 0) return "";
		String name = UseDB.selectRow("SELECT Customer_Name FROM OrdCustomer WHERE Customer_ID=?", customerId)
				.get("CUSTOMER_NAME");
		return name == null ? "" : name;
	}

	/**
	 * The address of a customer record for a document: "address\ncity state postcode\ncountry",
	 * leaving out the empty parts.
	 */
	public static String prepareCustomerAddress(Hashtable dtaHCustomer) {
		if (dtaHCustomer == null) return "";
		// For example, City "Perth", no State and Postcode "6000" give "Perth 6000" after the
		// extra spaces are squeezed.
		String line2 = (value(dtaHCustomer, "City") + " " + value(dtaHCustomer, "State") + " "
				+ value(dtaHCustomer, "Postcode")).trim().replaceAll(" +", " ");
		String out = "";
		String[] lines = { value(dtaHCustomer, "Address"), line2, value(dtaHCustomer, "Country") };
		for (String line : lines) {
			if (line.length() == 0) continue;
			if (out.length() > 0) out += "\n";
			out += line;
		}
		return out;
	}

	static String value(Hashtable dta, String key) {
		Object val = dta.get(key);
		// Records keyed by column name either as written or in upper case both work.
		if (val == null) val = dta.get(key.toUpperCase());
		return val == null ? "" : val.toString().trim();
	}

	/**
	 * MYOB customer card export header, one name per CSV field; a header line in the file is
	 * skipped.
	 */
	static String getMYOBString() {
		// The import reads the file's fields in this order; the names are also the keys used in
		// the import map.
		return "Co./Last Name,First Name,Card ID,Card Status,Currency Code,Addr 1 - Line 1,- Line 2,- Line 3,"
				+ "- Line 4,- City,- State,- Postcode,- Country,- Phone No. 1,- Phone No. 2,- Phone No. 3,"
				+ "- Fax No.,- Email,- WWW,- Contact Name,- Salutation";
	}

	/** Imports the customers of a MYOB customer card export, keyed by Card ID. */
	public static void importMYOBCustomerData(String filename) {
		Vector tablenamesV = new Vector();
		tablenamesV.add("OrdCustomer");
		Vector attrNamesV = new Vector();
		String attrs[] = Utils.extractCSV(getMYOBString(), ",");
		for (int i = 0; i < attrs.length; i++)
			attrNamesV.add(attrs[i]);

		Hashtable attrMap = new Hashtable();
		attrMap.put("OrdCustomer|Customer_Name", "Co./Last Name");
		attrMap.put("OrdCustomer|Customer_FName", "First Name");
		attrMap.put("OrdCustomer|Address", "Addr 1 - Line 1");
		attrMap.put("OrdCustomer|City", "- City");
		attrMap.put("OrdCustomer|State", "- State");
		attrMap.put("OrdCustomer|Postcode", "- Postcode");
		attrMap.put("OrdCustomer|Country", "- Country");
		attrMap.put("OrdCustomer|Contact_Phone", "- Phone No. 1");
		attrMap.put("OrdCustomer|Contact_Phone_1", "- Phone No. 2");
		attrMap.put("OrdCustomer|Contact_Fax", "- Fax No.");
		attrMap.put("OrdCustomer|Contact_Email", "- Email");
		attrMap.put("OrdCustomer|WWW", "- WWW");
		attrMap.put("OrdCustomer|Contact_Name", "- Contact Name");
		attrMap.put("OrdCustomer|Contact_Title", "- Salutation");

		Hashtable data = new Hashtable();
		// Set on every imported row so that the customer list, which filters on Customer_Type,
		// shows it.
		data.put("Customer_Type", "Customer");
		CsvExportImport.importDataFromCSV(tablenamesV, attrNamesV, filename,
				"Customer_ID", "Card ID", attrMap, "000011", data);
	}
}
