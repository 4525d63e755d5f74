/*
 * Holds one ledger account as string fields plus start and end dates, filled from an AccountInfo
 * row by importAccountFromDB and mapToAccount. Three writers turn it into tag text. toStringSend
 * is a short form, toString adds budget, notify date, description and dates, and toStringWrk uses
 * the same column names that mapToAccount reads. Static helpers check the shape of an account
 * number, and look an account up in AccountInfo, creating a row when it is absent. Field values
 * are concatenated as they are, so a null field comes out as the text "null".
 */
package venice.model.order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.AccountInfoTableModel;

public class Account extends theModelObject {
	

	/**
	 * Tag names used by toString and toStringSend. toStringWrk and mapToAccount use the database
	 * column names instead.
	 */
	public static final String KEY_NUMBER = "NUMBER";
	public static final String KEY_NAME = "NAME";
	public static final String KEY_TYPE = "TYPE";

	public static final String KEY_ACCOUNT_TYPE = "ACCOUNT_TYPE";
	
	public static final String KEY_BALANCE = "BALANCE";
	public static final String KEY_OPEN_BALANCE = "OPENING_BALANCE";
	public static final String KEY_SUBTYPE = "SUBTYPE";
	public static final String KEY_DESCRIPTION = "DESCRIPTION";
	public static final String KEY_START_DATE = "START_DATE";
	public static final String KEY_END_DATE = "END_DATE";
	
	/**
	 * Values for the ACCOUNT_TYPE tag. toStringSend always writes TYPE_DETAILS.
	 */
	public final static String TYPE_HEADER = "Header";
	public final static String TYPE_DETAILS = "Details";

	public static final String KEY_BUDGET = "BUDGET";
	public static final String KEY_DATE_NOTIFY = "DATE_NOTIFY";
	
	// account type=
	public final static String TYPE_BANK_ACCOUNT = "Bank Account";
	/**
	 * Bank Account and Cash are among the values that isAssetType and isAssetTypeW count as asset
	 * side.
	 */
	public final static String TYPE_CREDIT_CARD = "Credit Card";
	public final static String TYPE_CASH = "Cash";
	public final static String TYPE_LOAN = "Loan (Borrowed)";
	public final static String TYPE_LOAN_LENDED = "Loan (Lended)";
	public final static String TYPE_TERM_DEPOSIT = "Term Deposit";
	public final static String TYPE_CAPITAL_ASSET = "Capital Asset";
	
	// Terms
	public final static String TERM_YEAR = "YEAR";
	public final static String TERM_MONTH = "MONTH";
	public final static String TERM_YEARLY = "YEARLY";
	public final static String TERM_MONTHLY = "MONTHLY";
	public final static String TERM_MATURITY = "ON MATURITY";
	public final static String TERM_NO_LIMIT = "NO TIME LIMIT";
	
	/**
	 * Type in this classifications: Income,Expenses,Other Expense,Cost of
	 * Sale, Asset, Asset Depreciation, Liability, Equity
	 */
	public final static String TYPE_INCOME = "Income";
	/**
	 * These are the values stored in accountTypeMap. Two of its keys are spelled differently from
	 * their values: "Cost of Sales" maps to "Cost of Sale", and "Other Expenses" maps to "Other
	 * Expense".
	 */
	public final static String TYPE_EXPENSE = "Expenses";
	public final static String TYPE_OTHER_EXPENSE = "Other Expense";
	public final static String TYPE_COS = "Cost of Sale";
	public final static String TYPE_ASSET = "Asset";
	public final static String TYPE_ASSET_DEPRECIATION = "Asset Depreciation";
	public final static String TYPE_LIABILITY = "Liability";
	public final static String TYPE_EQUITY = "Equity";
	

	public final static String ACCOUNT_INSTANCE = "account_instance";
	
	public final static String SINGLE_F = "SINGLE EVENT";
	public final static String DAILY_F = "DAILY";
	public final static String WEEKLY_F = "WEEKLY";
	public final static String MONTHLY_F = "MONTHLY";
	public final static String FORTNIGHTLY_F = "FORTNIGHTLY";
	public final static String QUARTERLY_F = "QUARTERLY";
	public final static String YEARLY_F = "YEARLY";
	
	
	/**
	 * These start with the same text as the final _F constants, but they are not final, so
	 * reassigning one leaves its _F twin unchanged.
	 */
	public static String SINGLE = SINGLE_F;
	public static String DAILY = DAILY_F;
	public static String WEEKLY = WEEKLY_F;
	public static String MONTHLY = MONTHLY_F;
	public static String FORTNIGHTLY = FORTNIGHTLY_F;
	public static String QUARTERLY = QUARTERLY_F;
	public static String YEARLY = YEARLY_F;
	
	
	private String name;
	private String type;
	private String number;
	/**
	 * Balances stay as text. Nothing in this class parses them as numbers.
	 */
	private String balance;
	private String openBalance;
	private String subType;
	private String description;

	

	/**
	 * startDate is filled from DATE_OPENED by mapToAccount, while endDate is set only through its
	 * setter. Each date is written to output only when it is non-null.
	 */
	protected Date startDate = null;
	protected Date endDate = null;

	private String budget;
	private String dateNotify;
	
	// extended
	private String term;
	/**
	 * Read from the CLASSIFICATION column and tested by isAssetTypeW.
	 */
	private String classification;
	private String linked;
	private String taxCode;
	private String salesTax;
	/**
	 * This is separate from subType. subType goes to the SUBTYPE tag in toString, while subtype
	 * comes from ACCOUNT_SUBTYPE in mapToAccount and toStringWrk.
	 */
	private String subtype;
	private String headerRef;
	private String typeRef;
	private String oldNm;
	
	/**
	 * Filled by an instance initializer on an anonymous Hashtable subclass. Hashtable rejects null
	 * keys and values, and this map is public, static and mutable.
	 */
	public static Hashtable<String, String> accountTypeMap = 
			new Hashtable<String, String>() {{
				put("Income", TYPE_INCOME);
				put("Expenses", TYPE_EXPENSE);
				put("Asset", TYPE_ASSET);
				put("Liability", TYPE_LIABILITY);
				put("Cost of Sales", TYPE_COS);
				put("Other Expenses", TYPE_OTHER_EXPENSE);
				put("Equity", TYPE_EQUITY);
			}};
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getDateNotify() {
		return dateNotify;
	}

	public void setDateNotify(String dateNotify) {
		this.dateNotify = dateNotify;
	}

	public String getOpenBalance() {
		return openBalance;
	}

	public void setOpenBalance(String openBalance) {
		this.openBalance = openBalance;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	
	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getLinked() {
		return linked;
	}

	public void setLinked(String linked) {
		this.linked = linked;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public String getSalesTax() {
		return salesTax;
	}

	public void setSalesTax(String salesTax) {
		this.salesTax = salesTax;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getHeaderRef() {
		return headerRef;
	}

	public void setHeaderRef(String headerRef) {
		this.headerRef = headerRef;
	}

	public String getTypeRef() {
		return typeRef;
	}

	public void setTypeRef(String typeRef) {
		this.typeRef = typeRef;
	}

	
	public String getOldNm() {
		return oldNm;
	}

	public void setOldNm(String oldNm) {
		this.oldNm = oldNm;
	}
		
	
	
	/**
	 * Calls equals on type, so a null type throws NullPointerException. The expense kinds count as
	 * true along with assets: "Expenses" gives true, while "Income" and "Liability" give false.
	 */
	public boolean isAssetType(){
		
		if(type.equals(TYPE_BANK_ACCOUNT) ||
				type.equals(TYPE_CASH) ||
				type.equals(TYPE_EXPENSE) ||
				type.equals(TYPE_OTHER_EXPENSE) ||
				type.equals(TYPE_COS) ||
				type.equals(TYPE_ASSET)){
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Runs the same test as isAssetType, but on classification. An account built by mapToAccount
	 * without a CLASSIFICATION value has a null classification and throws here.
	 */
	public boolean isAssetTypeW(){
		
		if(classification.equals(TYPE_BANK_ACCOUNT) ||
				classification.equals(TYPE_CASH) ||
				classification.equals(TYPE_EXPENSE) ||
				classification.equals(TYPE_OTHER_EXPENSE) ||
				classification.equals(TYPE_COS) ||
				classification.equals(TYPE_ASSET)){
			
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * Returns true on every path that completes. When no AccountInfo row matches, it first creates
	 * one through AccountInfoTableModel.createAccountInfo with the number and a null second
	 * argument. A quote in the number is doubled, so 1-00'5 becomes '1-00''5' in the WHERE clause.
	 */
	public static boolean accountEsists(String accountNu) {

		// Test if the account exists
		
		String where = " WHERE ACCOUNT_NUMBER='" + escapeLiteral(accountNu) + "'";
		boolean accountL = ConfigureAttr.testIfInDB(
				"AccountInfo", where);
		
		if (accountL)
			return accountL;
		// commit undefined account
		AccountInfoTableModel.createAccountInfo(accountNu, null);

		return true;
	}
	

	/**
	 * Null or empty input is rejected before the regex runs.
	 */
	public static boolean verifyAccountNumber(String accountNu) {

		boolean res = false;

		if (accountNu == null || accountNu.length() == 0)
			return res;

		// it format d-dddd
		if (!accountNu.matches("\\d-\\d\\d\\d\\d"))
			return res;

		// The prefix list has no "0-", so "0-1234" passes the regex but is still rejected.
		String validPref[] = { "1-", "2-", "3-", "4-", "5-", "6-", "7-", "8-",
				"9-" };

		for (String prefix : validPref) {
			if (accountNu.startsWith(prefix)) {
				res = true;
				break;
			}
		}

		return res;
	}
	
	
	
	/*
	 * <ACCOUNT>
	 *		<NUMBER>1-0045</NUMBER>
	 *		<TYPE>PETTY CASH</TYPE>
	 *		<NAME>PETTY CASH</NAME>
	 *		<BALANCE>234.12</BALANCE>
	 *		<OPENING_BALANCE>123.34</OPENING_BALANCE>
	 *		<ACCOUNT_TYPE>Details</ACCOUNT_TYPE>
	 * </ACCOUNT>
	 */
	
	public String toStringSend() {
		
		
		// The short form carries only number, type, name, balance and opening balance.
		String out = "<" + "ACCOUNT" + ">";

		out += "<" + KEY_NUMBER + ">" + number + "</" + KEY_NUMBER + ">" ;
		out += "<" + KEY_TYPE + ">" +  type + "</" + KEY_TYPE + ">";
		out += "<" + KEY_NAME + ">" + name + "</" + KEY_NAME + ">";
		out += "<" + KEY_BALANCE + ">" + balance + "</" + KEY_BALANCE + ">";
		out += "<" + KEY_OPEN_BALANCE + ">" + openBalance + "</" + KEY_OPEN_BALANCE + ">";
		
		// This tag is fixed to Details whatever the account holds.
		out += "<" + KEY_ACCOUNT_TYPE + ">" + TYPE_DETAILS + "</" + KEY_ACCOUNT_TYPE + ">";
		
		out += "</" + "ACCOUNT" + ">";

		return out;
	}
	
	@Override
	public String toString() {
		
		// Like toStringSend, but without the ACCOUNT_TYPE tag, and with budget, notify date,
		// subType, description and the optional dates added.
		String out = "<" + "ACCOUNT" + ">";

		out += "<" + KEY_NUMBER + ">" + number + "</" + KEY_NUMBER + ">" ;
		out += "<" + KEY_TYPE + ">" +  type + "</" + KEY_TYPE + ">";
		out += "<" + KEY_NAME + ">" + name + "</" + KEY_NAME + ">";
		out += "<" + KEY_BALANCE + ">" + balance + "</" + KEY_BALANCE + ">";
		out += "<" + KEY_OPEN_BALANCE + ">" + openBalance + "</" + KEY_OPEN_BALANCE + ">";
		
		out += "<" + KEY_BUDGET + ">" + budget + "</" + KEY_BUDGET + ">";
		out += "<" + KEY_DATE_NOTIFY + ">" + dateNotify + "</" + KEY_DATE_NOTIFY + ">";
		out += "<" + KEY_SUBTYPE + ">" + subType + "</" + KEY_SUBTYPE + ">";
		out += "<" + KEY_DESCRIPTION + ">" + description + "</" + KEY_DESCRIPTION + ">";
		
		// Both dates use the shared Utils.simpleDateFormat, which mapToAccount also uses to parse
		// DATE_OPENED.
		SimpleDateFormat df = Utils.simpleDateFormat;
		String startDateS =null;
		if (startDate != null) {
			startDateS = df.format(startDate);
			out += "<" + KEY_START_DATE + ">" + startDateS + "</" + KEY_START_DATE + ">";
		}

		String endDateS =null;
		if (endDate != null) {
			endDateS = df.format(endDate);
			out += "<" + KEY_END_DATE + ">" + endDateS + "</" + KEY_END_DATE + ">";
		}
			
		out += "</" + "ACCOUNT" + ">";

		return out;
	}

	public int describeContents() {
		return 0;
	}

	
	/**
	 * Hashtable.get returns null for an absent key, so each missing column leaves its field null.
	 * Budget, dateNotify, subType and endDate are never set here.
	 */
	public static Account mapToAccount(Hashtable<String, String> data) {

		Account account = new Account();
		
		String accNumber = data.get("ACCOUNT_NUMBER");
		String accName = data.get("ACCOUNT_NAME");
		String classification = data.get("CLASSIFICATION");
		String term = data.get("CLASS_TERM");
		String type = data.get("ACCOUNT_TYPE");
		String openBalance = data.get("OPENING_BALANCE");
		String currentBalance = data.get("CURRENT_BALANCE");
		String description = data.get("DESCRIPTION");
		String linked = data.get("ACCOUNT_LINKED");
		String taxCode = data.get("TAX_RETURN_CODE");
		String salesTax = data.get("SALES_TAX");
		String subtype = data.get("ACCOUNT_SUBTYPE");
		String headerRef = data.get("HEADER_REF");
		String typeRef = data.get("TYPE_REF");
		String oldNm = data.get("OLD_NM");
		String dateOpened = data.get("DATE_OPENED");
		
		
		account.setNumber(accNumber);
		account.setName(accName);
		account.setClassification(classification);
		account.setTerm(term);
		account.setType(type);
		account.setOpenBalance(openBalance);
		account.setBalance(currentBalance);
		account.setDescription(description);
		account.setLinked(linked);
		account.setTaxCode(taxCode);
		account.setSalesTax(salesTax);
		account.setSubtype(subtype);
		account.setHeaderRef(headerRef);
		account.setTypeRef(typeRef);
		account.setOldNm(oldNm);
		
		// date
		if(dateOpened!=null && dateOpened.length()>0) {
			try{
			Date startDate = Utils.simpleDateFormat.parse(dateOpened);
			account.setStartDate(startDate);
			} catch(Exception ex) {
				// unparsable date: start date stays unset
			}
		}
		
		return account;
	
	}
	
	/**
	 * The tag names and date format match what mapToAccount reads, so the fields it sets can be
	 * rebuilt from this output. A null field comes back as the text "null", not as null.
	 */
	public String toStringWrk() {

		String out = "<" + "ACCOUNT" + ">";

		out += "<" + "ACCOUNT_NUMBER" + ">" + number + "</" + "ACCOUNT_NUMBER" + ">" ;
		out += "<" + "ACCOUNT_NAME" + ">" + name + "</" + "ACCOUNT_NAME" + ">" ;
		out += "<" + "CLASSIFICATION" + ">" + classification + "</" + "CLASSIFICATION" + ">" ;
		out += "<" + "CLASS_TERM" + ">" + term + "</" + "CLASS_TERM" + ">" ;
		out += "<" + "ACCOUNT_TYPE" + ">" + type + "</" + "ACCOUNT_TYPE" + ">" ;
		out += "<" + "OPENING_BALANCE" + ">" + openBalance + "</" + "OPENING_BALANCE" + ">" ;
		out += "<" + "CURRENT_BALANCE" + ">" + balance + "</" + "CURRENT_BALANCE" + ">" ;
		out += "<" + "DESCRIPTION" + ">" + description + "</" + "DESCRIPTION" + ">" ;
		out += "<" + "ACCOUNT_LINKED" + ">" + linked + "</" + "ACCOUNT_LINKED" + ">" ;
		out += "<" + "TAX_RETURN_CODE" + ">" + taxCode + "</" + "TAX_RETURN_CODE" + ">" ;
		out += "<" + "SALES_TAX" + ">" + salesTax + "</" + "SALES_TAX" + ">" ;
		out += "<" + "ACCOUNT_SUBTYPE" + ">" + subtype + "</" + "ACCOUNT_SUBTYPE" + ">" ;
		out += "<" + "HEADER_REF" + ">" + headerRef + "</" + "HEADER_REF" + ">" ;
		out += "<" + "TYPE_REF" + ">" + typeRef + "</" + "TYPE_REF" + ">" ;
		out += "<" + "OLD_NM" + ">" + oldNm + "</" + "OLD_NM" + ">" ;	
		
		if(startDate!=null) {
			String dateOpened = Utils.simpleDateFormat.format(startDate);
			out += "<" + "DATE_OPENED" + ">" + dateOpened + "</" + "DATE_OPENED" + ">";	
		}
			
		out += "</" + "ACCOUNT" + ">";
		return out;
	}
	
	/**
	 * The argument is matched against ACCOUNT_NUMBER with quotes doubled. The listed column names
	 * are passed to Utils.initDataSet before selectUnique fills the table.
	 */
	public static Hashtable<String, String> importAccountFromDB(
			String orderId) {
		
		Hashtable<String, String> dtaHOrder = new Hashtable<String, String>();

		String dta[] = { 
				"ACCOUNT_NUMBER", 
				"ACCOUNT_NAME", 
				"CLASSIFICATION", 
				"CLASS_TERM", 
				"ACCOUNT_TYPE", 
				"OPENING_BALANCE", 
				"CURRENT_BALANCE", 
				"DESCRIPTION", 
				"ACCOUNT_LINKED", 
				"TAX_RETURN_CODE", 
				"SALES_TAX", 
				"ACCOUNT_SUBTYPE", 
				"HEADER_REF", 
				"TYPE_REF", 
				"OLD_NM", 
				"DATE_OPENED"};

		Utils.initDataSet(dta, dtaHOrder);

		String query = "SELECT * FROM AccountInfo WHERE ".concat(" ACCOUNT_NUMBER='").concat(escapeLiteral(orderId)).concat("'");
		// Called with Utils.dbName before the static selectUnique, and its return value is not
		// kept.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dtaHOrder);

		return dtaHOrder;
	}
	
	/**
	 * Reads the row and maps it in one step, so the Account has only the fields mapToAccount sets.
	 */
	public static Account importFromDB(String orderId) {
		Hashtable<String, String> dtaHOrder = importAccountFromDB(orderId);
		Account entry = mapToAccount(dtaHOrder);
		return entry;
	}

	/**
	 * Doubles each single quote for use inside a quoted SQL literal, so 1-00'5 becomes 1-00''5.
	 * Null passes through unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
