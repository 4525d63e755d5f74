/*
 * Manages the PAYROLLTAX table: a table model that loads every row for display, plus static
 * helpers that read names or all rows, insert or update one row, and wipe and reseed the table.
 * Tax types are stored as the TAX, DEDUCTION and SUPER codes, and encodeType and decodeType
 * translate between those codes and localized labels from PropNames. Inserts and updates go
 * through ConfigureAttr with the same four column names, then read MAX(ID) back through UseDB.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class PayrollTaxTableModel
	extends TheTableModel {
	/**
	 * Stored codes for the TAX_TYPE column; encodeType and decodeType map each to a localized
	 * label.
	 */
	public static final String TAX = "TAX";
	public static final String DEDUCTION = "DEDUCTION";
	public static final String SUPER = "SUPER";


	public PayrollTaxTableModel() {
		super();
	}

	public PayrollTaxTableModel(String sql) {
		super(sql);
	}

	protected void setupColumnNames() {
		 String[] cNames = {"ID", "TAX_NAME", "TAX_TYPE",
					"THRESHOLD", "PERCENTAGE"
			 };
		 for (int i = 0; i < cNames.length; i++) {
			 columnNames.add(new String(cNames[i]));
		 }
	}

	/**
	 * Before any download the TAX_NAME column is absent, so the model reports zero rows instead of
	 * failing.
	 */
	public int getRowCount(){
		Vector data = (Vector) dtaList.get("TAX_NAME");
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	protected void downloadTheData() {
		String dbName = Utils.dbName;
		String query = "SELECT * FROM PAYROLLTAX ";
		UseDB database = UseDB.getInstance(dbName);
		database.selectSet(query, dtaList);
	}

	public static Vector downloadPayrollTaxNames() {
	   Vector scheduledPaymentNames = new Vector();
	   String sql =  " SELECT TAX_NAME FROM PAYROLLTAX ";
	   UseDB database = UseDB.getInstance(Utils.dbName);
	   database.selectSet(sql, scheduledPaymentNames);
	   return scheduledPaymentNames;
	}

	/**
	 * Seeds one empty vector per column before the query, and orders rows by TAX_TYPE then
	 * TAX_NAME so rows of one type come together; the ID column is not seeded.
	 */
	public static Hashtable<String, Vector<String>> getTheData() {
		Hashtable<String, Vector<String>> data = new Hashtable();
		data.put("TAX_NAME", new Vector<String>());
		data.put("TAX_TYPE", new Vector<String>());
		data.put("THRESHOLD", new Vector<String>());
		data.put("PERCENTAGE", new Vector<String>());

		String sql =  " SELECT * FROM PAYROLLTAX ORDER BY TAX_TYPE, TAX_NAME ";
		UseDB database = UseDB.getInstance(Utils.dbName);
		database.selectSet(sql, data);
		return data;
	}

	/**
	 * Stores the values as given, so type should already be a stored code, then returns MAX(ID) as
	 * the new row's ID; this holds only while the newest insert has the highest ID.
	 */
	public static String registerPayrollTax(
		String name,
		String type,
		String threshold,
		String percentage
	) {
       String[] attrs = {"TAX_NAME", "TAX_TYPE",
			"THRESHOLD", "PERCENTAGE"
		};
		Hashtable data = new Hashtable();
		data.put("TAX_NAME", name);
		data.put("TAX_TYPE", type);
		data.put("THRESHOLD", threshold);
		data.put("PERCENTAGE", percentage);
		ConfigureAttr.insertTextUToDB("PAYROLLTAX", attrs, data, 0);

		String sql = " SELECT MAX(ID) AS ID FROM PAYROLLTAX";
		Hashtable dta = new Hashtable();
		dta.put("ID", new String());
		UseDB database = UseDB.getInstance();
		database.selectUnique(sql, dta);
		String recordId = (String) dta.get("ID");

		return recordId;
	}

	public static String updatePayrollTax(
		String recordId,
		String name,
		String type,
		String threshold,
		String percentage
	) {
	   String[] attrs = {"TAX_NAME", "TAX_TYPE",
			"THRESHOLD", "PERCENTAGE"
		};
		Hashtable data = new Hashtable();
		data.put("TAX_NAME", name);
		data.put("TAX_TYPE", type);
		data.put("THRESHOLD", threshold);
		data.put("PERCENTAGE", percentage);
		// recordId is placed between quotes as is, so it must be a plain ID without quote
		// characters.
		String sql =  new StringBuilder(" WHERE ID='" ).append(recordId)
										.append("'").toString();
		ConfigureAttr.updateTextFToDB("PAYROLLTAX", attrs, data, sql);

		// Returns the table's highest ID after the update, which equals recordId only when the
		// updated row is the newest.
		sql = " SELECT MAX(ID) AS ID FROM PAYROLLTAX";
		Hashtable dta = new Hashtable();
		dta.put("ID", new String());
		UseDB database = UseDB.getInstance();
		database.selectUnique(sql, dta);
		recordId = (String) dta.get("ID");

		return recordId;
    }

    /**
     * Maps a localized label to its stored code; text matching none of the three labels, including
     * an existing code, passes through unchanged, and in must not be null.
     */
    public static String encodeType(String in) {
        String incomeTaxS = PropNames.getS("bt_income_tax");
        String deductionS = PropNames.getS("bt_deduction");
        String superS = PropNames.getS("bt_superannuation_payment");
        if (in.equals(incomeTaxS)) {
            return TAX;
        }
        if (in.equals(deductionS)) {
            return DEDUCTION;
        }
        if (in.equals(superS)) {
            return SUPER;
        }
        return in;
    }

    /**
     * Inverse of encodeType; other text passes through unchanged, and in must not be null.
     */
    public static String decodeType(String in) {
        String incomeTaxS = PropNames.getS("bt_income_tax");
        String deductionS = PropNames.getS("bt_deduction");
        String superS = PropNames.getS("bt_superannuation_payment");
        if (in.equals(TAX)) {
            return incomeTaxS;
        }
        if (in.equals(DEDUCTION)) {
            return deductionS;
        }
        if (in.equals(SUPER)) {
            return superS;
        }
        return in;
    }

    /**
     * Deletes every PAYROLLTAX row first, so repeated calls do not duplicate the fixed list.
     */
    public static void resetTaxListAusrtalia() {
	   String[] names = { "Income tax", "Income tax",
	   	"Income tax", "Income tax", "Medicare levy",
		"Medicare levy surcharge","Medicare levy surcharge",
		"Medicare levy surcharge", "Superannuation"
	   };
	   // The four arrays are read in parallel by index, so each must keep the same nine entries;
	   // the last row is the only SUPER one.
	   String[] types = { TAX, TAX, TAX, TAX, TAX, TAX, TAX, TAX, SUPER};
	   String[] thresholds = {"18200", "37000", "87000", "180000", "21980",
	   "90000", "105000", "140000", "0"};
	   String[] precentages = {"19", "32.5", "37", "45", "2",
	   "1", "1.25", "1.5", "9.5"};
       // delete all tax records
	   String sql = " DELETE FROM PAYROLLTAX";
	   UseDB database = UseDB.getInstance();
	   database.updateUnique(sql, null);
	   // add tax records
	   for (int i = 0; i < names.length; i++) {
           String name = names[i];
           String type = types[i];
           String threshold = thresholds[i];
           String precentage = precentages[i];
           PayrollTaxTableModel.registerPayrollTax(name, type, threshold, precentage);
	   }
    }
}
