package venice.db;

import java.util.Date;

import venice.utils.Utils;

/**
 * The IFRS part of the chart of accounts. The IFRS statements (financial position, comprehensive
 * income, cash flow) sum the detail accounts by their HEADER_REF under the IFRS headers below;
 * the headers carry TYPE_REF 'IFRS' (the account summary lists them). The names are held only in
 * English.
 */
public class SetupDBDataIFRS {

	/**
	 * The IFRS accounts, in the nine-string row layout of SetupDBData: number, name,
	 * classification, class term, Header or Details, two balances, description, empty.
	 */
	static final String[][] dataIFRS = {
		{"1-1001", "Cash and Cash Equivalents", "Asset", "Current", "Header", "0", "0", "Cash and Cash Equivalents", ""},
		{"1-1900", "Other Current Assets", "Asset", "Current", "Header", "0", "0", "Other Current Assets", ""},
		{"1-2100", "Property, Plant and Equipment", "Asset", "Noncurrent", "Header", "0", "0", "Property, Plant and Equipment", ""},
		{"1-2300", "Investments in Associates", "Asset", "Noncurrent", "Header", "0", "0", "Investments in Associates", ""},
		{"1-5000", "Intangible Assets", "Asset", "Noncurrent", "Header", "0", "0", "Intangible Assets", ""},
		{"1-6000", "Available-for-sale Investments", "Asset", "Noncurrent", "Header", "0", "0", "Available-for-sale Investments", ""},
		{"2-1400", "Short-term Provisions", "Liability", "Current", "Header", "0", "0", "Short-term Provisions", ""},
		{"2-1600", "Short-term Borrowings", "Liability", "Current", "Header", "0", "0", "Short-term Borrowings", ""},
		{"2-4000", "Current Tax Payable", "Liability", "Current", "Header", "0", "0", "Current Tax Payable", ""},
		{"2-2300", "Long-term Provisions", "Liability", "Noncurrent", "Header", "0", "0", "Long-term Provisions", ""},
		{"2-2500", "Long-term Borrowings", "Liability", "Noncurrent", "Header", "0", "0", "Long-term Borrowings", ""},
		{"2-4100", "Deferred Taxes", "Liability", "Noncurrent", "Header", "0", "0", "Deferred Taxes", ""},
		{"2-5000", "Liabilities Held for Sale", "Liability", "Noncurrent", "Header", "0", "0", "Liabilities Held for Sale", ""},
		{"2-6000", "Dividends Payable", "Liability", "Current", "Details", "0", "0", "Dividends Payable", ""},
		{"3-7000", "Non-controlling Interest", "Equity", "", "Details", "0", "0", "Non-controlling Interest", ""},
	};

	/**
	 * The IFRS header of the chart's detail accounts (the same numbers in every language): header,
	 * then its accounts.
	 */
	static final String[][] headerRefs = {
		{"1-1001", "1-1100", "1-1200", "1-1300", "1-1600"},
		{"1-1900", "1-1700", "1-1750", "1-2900"},
		{"1-2100", "1-2110", "1-2120", "1-2130", "1-2140", "1-2150", "1-2160", "1-2170", "1-2180", "1-2400", "1-9000"},
		{"2-4000", "2-1110", "2-1330"},
		{"2-1900", "2-1340", "2-1350", "2-1620", "2-6000"},
		{"2-2500", "2-2110", "2-2120", "2-2100", "2-2200"},
	};

	/**
	 * Inserts the IFRS accounts that AccountInfo does not have yet, with TYPE_REF 'IFRS'. The
	 * names are English whatever the language.
	 */
	public static void addIFRSDataInAccountsTable(String language) {
		// DATE_OPENED is today, in the format of Utils.simpleDateFormat.
		String dateS = Utils.simpleDateFormat.format(new Date());
		String[][] data = dataIFRS;
		for (int i = 0; i < data.length; i++) {
			String[] row = data[i];
			// An existing account number is skipped whatever its TYPE_REF, so a chart account with
			// the same number is never overwritten and a second run inserts nothing.
			if (!UseDB.query("SELECT Account_Number FROM AccountInfo WHERE Account_Number=?", row[0]).isEmpty()) {
				continue;
			}
			// The columns the row layout lacks go in as empty strings, and TYPE_REF is always
			// IFRS. The ninth string of the row is not used.
			UseDB.update("INSERT INTO AccountInfo (ACCOUNT_NUMBER, ACCOUNT_NAME, CLASSIFICATION, CLASS_TERM, ACCOUNT_TYPE, "
					+ "OPENING_BALANCE, CURRENT_BALANCE, DESCRIPTION, ACCOUNT_LINKED, TAX_RETURN_CODE, SALES_TAX, "
					+ "ACCOUNT_SUBTYPE, HEADER_REF, TYPE_REF, OLD_NM, DATE_OPENED) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, '', '', '', '', '', 'IFRS', '', ?)",
					row[0], row[1], row[2], row[3], row[4], row[5], row[6], row[7], dateS);
		}
	}

	/** Puts the chart's detail accounts under their IFRS headers (HEADER_REF). */
	public static void resetIFRSDataInAccountsTable() {
		for (int i = 0; i < headerRefs.length; i++) {
			String[] refs = headerRefs[i];
			// Starts at 1 because refs[0] is the header that the other numbers point to.
			for (int k = 1; k < refs.length; k++) {
				// Only Details rows are changed. A number missing from AccountInfo, or naming a
				// header, changes no row.
				UseDB.update("UPDATE AccountInfo SET HEADER_REF=? WHERE Account_Number=? AND Account_Type='Details'",
						refs[0], refs[k]);
			}
		}
	}

	/** Gives the IFRS accounts their names again (held only in English). */
	public static void updateIFRSDataInAccountsTable(String language) {
		String[][] data = dataIFRS;
		for (int i = 0; i < data.length; i++) {
			// TYPE_REF 'IFRS' limits this to rows inserted by addIFRSDataInAccountsTable, so a
			// chart account with the same number keeps its name.
			UseDB.update("UPDATE AccountInfo SET ACCOUNT_NAME=? WHERE Account_Number=? AND TYPE_REF='IFRS'",
					data[i][1], data[i][0]);
		}
	}
}
