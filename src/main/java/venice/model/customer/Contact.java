package venice.model.customer;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.view.ConfigureAttr;

/**
 * A contact: a customer row of OrdCustomer, copied into the client list (OrdClient) on import.
 */
public class Contact {

	/** OrdClient column -> the OrdCustomer column it is copied from. */
	static final String[][] CLIENT_MAP = {
		{ "NAME", "CUSTOMER_NAME" }, { "SURNAME", "CUSTOMER_FNAME" }, { "TITLE", "CONTACT_TITLE" },
		{ "ADDRESS", "ADDRESS" }, { "CITY", "CITY" }, { "STATE", "STATE" }, { "POSTCODE", "POSTCODE" },
		{ "COUNTRY", "COUNTRY" }, { "PHONE", "CONTACT_PHONE" }, { "MOBILE", "CONTACT_MOBILE" },
		{ "FAX", "CONTACT_FAX" }, { "EMAIL", "CONTACT_EMAIL" }, { "COMMENT", "COMMENT" },
		{ "CATEGORY", "CUSTOMER_TYPE" } };

	/** The OrdCustomer row of a customer id, column name (upper case) -> value; empty if none. */
	public static Hashtable<String, String> importCustomerFromDB(String customerId) {
		return UseDB.selectRow("SELECT * FROM OrdCustomer WHERE CUSTOMER_ID=?", customerId);
	}

	/**
	 * Writes the customer's contact details as the client with ID recordId, updating the client
	 * when it exists already. An empty customer row writes nothing.
	 */
	public static void createClient(String recordId, Hashtable<String, String> customer) {
		// A null id, or a null or empty customer row, returns before anything is written.
		if (recordId == null || customer == null || customer.isEmpty()) return;
		// Slot 0 is the ID key, so each mapped column sits one place later: CLIENT_MAP[0] (NAME)
		// goes to attrs[1].
		String[] attrs = new String[CLIENT_MAP.length + 1];
		Hashtable<String, String> data = new Hashtable<String, String>();
		attrs[0] = "ID";
		data.put("ID", recordId);
		for (int i = 0; i < CLIENT_MAP.length; i++) {
			attrs[i + 1] = CLIENT_MAP[i][0];
			String value = customer.get(CLIENT_MAP[i][1]);
			// A column the customer row lacks stays listed in attrs but gets no value in data.
			if (value != null) data.put(CLIENT_MAP[i][0], value);
		}
		ConfigureAttr.writeTextIdToDB("OrdClient", attrs, data, "ID");
	}
}
