package venice.db;

/**
 * Seed data of SetupDBData for the languages that have no built-in tables there. The code holds
 * the chart of accounts only in EN, DE, FR, ES and IT, and the LanguageAttr captions only in DE,
 * FR, ES, IT and RU; any other language gets the English chart of accounts and no captions.
 */
public class SetupDBDataA {

	/**
	 * The rows of LanguageAttr that come after the base captions: the captions of the account
	 * classes (table "Default") and of TransactionInfo.Amount. Each row: column, table, English
	 * caption. The RU captions of these rows are part of SetupDBData's RU table.
	 */
	static final String[][] addRowsEN = {
		{"Amount", "TransactionInfo", "Amount"},
		{"Asset", "Default", "Asset"},
		{"Assets Depreciation", "Default", "Assets Depreciation"},
		{"Liability", "Default", "Liability"},
		{"Equity", "Default", "Equity"},
		{"Income", "Default", "Income"},
		{"Cost of Sales", "Default", "Cost of Sales"},
		{"Expenses", "Default", "Expenses"},
		{"Other Income", "Default", "Other Income"},
		{"Other Expenses", "Default", "Other Expenses"},
	};

	/**
	 * The chart of accounts for a language, in the nine-string row layout of SetupDBData: the
	 * built-in table for EN, DE, FR, ES and IT, else the English one.
	 */
	public static String[][] processDataInAccountsTable(String language) {
		// language must not be null. These five codes have built-in charts.
		if (language.equals("EN") || language.equals("DE") || language.equals("FR") || language.equals("ES")
				|| language.equals("IT")) {
			return SetupDBData.getDataForIntoAccountsTable(language);
		}
		// Any other code, e.g. RU or AR, gets the English chart.
		return SetupDBData.getDataForIntoAccountsTable("EN");
	}

	/**
	 * Inserts the base LanguageAttr captions of a language whose table is not one of those
	 * SetupDBData.insertDataIntoLanguageTable loads itself: RU has its table in SetupDBData, the
	 * others (AR) have none and get nothing.
	 */
	public static void processDataInLanguageTable(String language) {
		if (language.equals("RU")) {
			// Only RU has captions to load here; every other language is left unchanged.
			SetupDBDataRU.insertDataIntoLanguageTableRU();
		}
	}

	/**
	 * Adds the rows of addRowsEN that a language lacks, where the code has their captions: for
	 * EN (the captions are the English names). RU has them in its base table; the other
	 * languages have no captions for them here and get nothing.
	 */
	public static void processDataInLanguageAddTable(String language) {
		// Only EN has captions for these rows here; any other language returns without changes.
		if (!language.equals("EN")) {
			return;
		}
		for (int i = 0; i < addRowsEN.length; i++) {
			String[] row = addRowsEN[i];
			// The query runs before the insert, so running this again adds only the rows still
			// missing for this language, column and table.
			if (UseDB.query("SELECT Caption FROM LanguageAttr WHERE Language=? AND Attr_Name=? AND Tab_Name=?",
					language, row[0], row[1]).isEmpty()) {
				UseDB.update("INSERT INTO LanguageAttr (Language, Attr_Name, Tab_Name, Caption) VALUES (?, ?, ?, ?)",
						language, row[0], row[1], row[2]);
			}
		}
	}
}
