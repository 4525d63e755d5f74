package venice.view.accounting;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.model.order.Account;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * Table model over the chart of accounts (AccountInfo), plus the static helpers that look up,
 * create, number and export accounts.
 */
public class AccountInfoTableModel extends TheTableModel {

	/**
	 * Column order: the account lists read column 2 as the classification and column 3 as the
	 * Header/Details type.
	 */
	static String[] cNames = {
			"Account_Number", "Account_Name", "Classification", "Account_Type", "Current_Balance"
	};

	public AccountInfoTableModel() {
		super();
		sTableName = "AccountInfo";
	}

	public AccountInfoTableModel(String sql) {
		super(sql);
		sTableName = "AccountInfo";
	}

	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount() {
		// The row count follows the Account_Number column, so it is 0 until the data has been
		// downloaded.
		Vector data = dtaList.get("Account_Number");
		if (data == null)
			return 0;
		return data.size();
	}

	protected void downloadTheData() {
		String query = "SELECT * FROM AccountInfo ORDER BY Account_Number ";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
	}

	//----------------------------------------------------- look up

	/** The name of an account, "" when there is none. */
	public static String getAccountName(String accountNu) {
		if (accountNu == null || accountNu.length() == 0)
			return "";
		Vector<String[]> rows = UseDB.query("SELECT Account_Name FROM AccountInfo WHERE Account_Number=?", accountNu);
		if (rows.size() == 0 || rows.get(0)[0] == null)
			return "";
		return rows.get(0)[0];
	}

	/** The number of the account with this name, "" when there is none. */
	public static String getAccountNumber(String accountName) {
		if (accountName == null || accountName.length() == 0)
			return "";
		Vector<String[]> rows = UseDB.query(
				"SELECT Account_Number FROM AccountInfo WHERE Account_Name=? ORDER BY Account_Number", accountName.trim());
		if (rows.size() == 0 || rows.get(0)[0] == null)
			return "";
		return rows.get(0)[0];
	}

	/** The account's name preceded by the names of its headers, joined by ':' (Header:Account). */
	public static String getFullAccountName(String accountNu) {
		Hashtable<String, String> info = getAccountInfo(accountNu);
		if (info == null)
			return "";
		String name = info.get("ACCOUNT_NAME");
		// seen stops the walk when a header chain loops back on itself. A missing header ends the
		// walk, so the name keeps only the parts found.
		Set<String> seen = new HashSet<String>();
		seen.add(accountNu);
		String ref = info.get("HEADER_REF");
		while (ref != null && ref.length() > 0 && seen.add(ref)) {
			Hashtable<String, String> header = getAccountInfo(ref);
			if (header == null)
				break;
			name = header.get("ACCOUNT_NAME") + ":" + name;
			ref = header.get("HEADER_REF");
		}
		return name;
	}

	/** The AccountInfo row of an account, keyed by column name in upper case; null when there is none. */
	public static Hashtable<String, String> getAccountInfo(String accountNu) {
		if (accountNu == null || accountNu.length() == 0)
			return null;
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM AccountInfo WHERE Account_Number=?", accountNu);
		// An empty row means no account has that number.
		if (row.isEmpty())
			return null;
		return row;
	}

	/** The account with this number, null when there is none. */
	public static Account getAccount(String accountNu) {
		Hashtable<String, String> info = getAccountInfo(accountNu);
		if (info == null)
			return null;
		return Account.mapToAccount(info);
	}

	/** The accounts an AccountInfo query returns. */
	public static List<Account> getAccountListBySql(String sql) {
		return accountsOf(sql);
	}

	/** The detail accounts under a header: those whose subtype or header reference is its number. */
	public static List<Account> getAccountListBySubtypeRef(String accountNu) {
		return accountsOf("SELECT * FROM AccountInfo WHERE Account_Type='Details' AND (ACCOUNT_SUBTYPE=? OR HEADER_REF=?) "
				+ "ORDER BY Account_Number", accountNu, accountNu);
	}

	static List<Account> accountsOf(String sql, Object... params) {
		List<Account> out = new ArrayList<Account>();
		try (PreparedStatement st = UseDB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				st.setObject(i + 1, params[i]);
			try (ResultSet rs = st.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Hashtable<String, String> row = new Hashtable<String, String>();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						String v = rs.getString(i);
						// Keys are upper-cased, and values are trimmed with nulls stored as "",
						// which matches the row shape that getAccountInfo passes to mapToAccount.
						row.put(md.getColumnLabel(i).toUpperCase(), v == null ? "" : v.trim());
					}
					out.add(Account.mapToAccount(row));
				}
			}
		} catch (SQLException ex) {
			// A failed query is only logged, and the accounts already read are returned.
			System.err.println(ex.getMessage() + " : " + sql);
		}
		return out;
	}

	/** Detail account name -> number, of one classification (all when null). */
	public static HashMap<String, String> mapAccountNamesToNumbers(String classification) {
		Vector<String[]> rows;
		if (classification == null || classification.length() == 0)
			rows = UseDB.query("SELECT Account_Name, Account_Number FROM AccountInfo WHERE Account_Type='Details'");
		else
			rows = UseDB.query("SELECT Account_Name, Account_Number FROM AccountInfo WHERE Account_Type='Details' "
					+ "AND Classification=?", classification);
		HashMap<String, String> out = new HashMap<String, String>();
		for (String[] row : rows) {
			// When names repeat, the row returned last wins.
			if (row[0] != null && row[1] != null)
				out.put(row[0], row[1]);
		}
		return out;
	}

	//----------------------------------------------------- combo boxes of accounts

	/** An editable combo box of the detail account names whose number starts with the prefix. */
	public static JComboBox createInfoAccountEditable(String prefix) {
		JComboBox box = createInfoAccountPr(prefix);
		box.setEditable(true);
		return box;
	}

	/** A combo box of the detail account names whose number starts with the prefix (e.g. "4-"). */
	public static JComboBox createInfoAccountPr(String prefix) {
		return accountBox(UseDB.query("SELECT Account_Name FROM AccountInfo WHERE Account_Type='Details' "
				+ "AND Account_Number LIKE ? ORDER BY Account_Name", prefix + "%"));
	}

	/** A combo box of the detail account names of one classification (e.g. "Expenses"). */
	public static JComboBox createInfoAccountB(String classification) {
		return accountBox(UseDB.query("SELECT Account_Name FROM AccountInfo WHERE Account_Type='Details' "
				+ "AND Classification=? ORDER BY Account_Name", classification));
	}

	static JComboBox accountBox(Vector<String[]> rows) {
		JComboBox box = new JComboBox();
		for (String[] row : rows) {
			if (row[0] != null && row[0].length() > 0)
				box.addItem(row[0]);
		}
		return box;
	}

	//----------------------------------------------------- numbers

	/**
	 * The digit an account number starts with for a classification (Asset(s) 1, Liability 2,
	 * Equity 3, Income 4, Cost of Sale 5, Expenses 6, Other Income 8, Other Expense 9), or the
	 * first digit of a number given instead; null when unknown.
	 */
	static String prefixOf(String type) {
		if (type == null)
			return null;
		String t = type.trim().toLowerCase();
		// A number such as "6-1200" is accepted in place of a type and gives its first digit.
		// Matching ignores case and surrounding spaces.
		if (t.matches("\\d-.*"))
			return t.substring(0, 1);
		if (t.startsWith("asset"))
			return "1";
		if (t.startsWith("liabilit"))
			return "2";
		if (t.startsWith("equity"))
			return "3";
		if (t.startsWith("income"))
			return "4";
		if (t.startsWith("cost"))
			return "5";
		if (t.startsWith("expense"))
			return "6";
		if (t.startsWith("other income"))
			return "8";
		if (t.startsWith("other expense"))
			return "9";
		return null;
	}

	/** The classification stored for a type or a number: Asset, Liability, Equity, Income or Expenses. */
	static String classificationOf(String type, String accountNu) {
		String p = prefixOf(type);
		if (p == null)
			p = prefixOf(accountNu);
		if (p == null)
			return (type == null) ? "" : type;
		// Prefix 8 is stored as Income, 5 and 6 as Expenses, and 9 as Other Expense. An unknown
		// prefix returns the type unchanged.
		switch (p.charAt(0)) {
		case '1': return "Asset";
		case '2': return "Liability";
		case '3': return "Equity";
		case '4':
		case '8': return "Income";
		case '5':
		case '6': return "Expenses";
		case '9': return "Other Expense";
		default: return (type == null) ? "" : type;
		}
	}

	/**
	 * The next free account number for a classification: one above the highest number with its
	 * prefix (p-dddd), the first free one when that is full; "" for an unknown classification.
	 */
	public static String generateAccNu(String type) {
		String p = prefixOf(type);
		if (p == null)
			return "";
		Set<Integer> used = new HashSet<Integer>();
		int max = 0;
		// Only numbers of the exact form d-dddd count. For example, 6-1200 and 6-1350 give 6-1351.
		for (String[] row : UseDB.query("SELECT Account_Number FROM AccountInfo WHERE Account_Number LIKE ?", p + "-%")) {
			if (row[0] == null || !row[0].matches("\\d-\\d{4}"))
				continue;
			int n = Integer.parseInt(row[0].substring(2));
			used.add(n);
			max = Math.max(max, n);
		}
		int next = max + 1;
		// Once 9999 is taken, the first unused number from 0001 is given instead. When all 9999
		// are used, the result is "".
		if (next > 9999) {
			next = 1;
			while (next <= 9999 && used.contains(next))
				next++;
			if (next > 9999)
				return "";
		}
		return p + "-" + String.format("%04d", next);
	}

	/** True when the number has the form d-dddd and, for a known type, that type's first digit. */
	public static boolean verifyAccountNumber(String accountNu, String type) {
		if (!Account.verifyAccountNumber(accountNu))
			return false;
		String p = prefixOf(type);
		// For an unknown type, any well-formed number passes.
		return p == null || accountNu.startsWith(p + "-");
	}

	/** True when the number fits the type (see verifyAccountNumber) and is not in use yet. */
	public static boolean validateAccNu(String type, String accountNu) {
		if (!verifyAccountNumber(accountNu, type))
			return false;
		return UseDB.query("SELECT Account_Number FROM AccountInfo WHERE Account_Number=?", accountNu).isEmpty();
	}

	//----------------------------------------------------- create / write

	static boolean exists(String accountNu) {
		return !UseDB.query("SELECT Account_Number FROM AccountInfo WHERE Account_Number=?", accountNu).isEmpty();
	}

	static void insertAccount(String accountNu, String name, String classification, String term, String type,
			String balance, String description, String linked, String headerRef, Date date) {
		// The same formatted balance is stored as both the opening and the current balance. A null
		// date means today.
		String balanceS = NumberUtils.showMoney(balance);
		String dateS = Utils.simpleDateFormat.format(date == null ? new Date() : date);
		UseDB.update("INSERT INTO AccountInfo (ACCOUNT_NUMBER, ACCOUNT_NAME, CLASSIFICATION, CLASS_TERM, ACCOUNT_TYPE, "
				+ "OPENING_BALANCE, CURRENT_BALANCE, DESCRIPTION, ACCOUNT_LINKED, TAX_RETURN_CODE, SALES_TAX, "
				+ "ACCOUNT_SUBTYPE, HEADER_REF, TYPE_REF, OLD_NM, DATE_OPENED) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '', '', '', ?, '', '', ?)",
				accountNu, nz(name), nz(classification), nz(term), nz(type), balanceS, balanceS, nz(description),
				nz(linked), nz(headerRef), dateS);
	}

	static String nz(String s) {
		return (s == null) ? "" : s;
	}

	/**
	 * Adds a detail account for a number met in a transaction but not in the chart; its name is
	 * the number when none is given. Returns the number.
	 */
	public static String createAccountInfo(String accountNu, String name) {
		// An empty number, or one already in the chart, is returned without writing anything.
		if (accountNu == null || accountNu.length() == 0 || exists(accountNu))
			return accountNu;
		if (name == null || name.length() == 0)
			name = accountNu;
		// The classification comes from the number's first digit alone.
		insertAccount(accountNu, name, classificationOf(null, accountNu), "", Account.TYPE_DETAILS, "0", "", "", "", null);
		return accountNu;
	}

	/** Same as writeToAccountInfo. */
	public static String createAccountInfo(String accountNu, String classification, String name, String balance,
			String description, String linked, String headerRef, String term, Date date) {
		return writeToAccountInfo(accountNu, classification, name, balance, description, linked, headerRef, term, date);
	}

	/**
	 * Writes the detail account of a cash, asset or loan record (linked = that record's id).
	 * With a number, the account of that number is added (balance as opening and current
	 * balance) or, when it is there, updated. Without one, the account linked to the record (or
	 * numbered as it) is updated, else a new one is numbered for the classification. The
	 * balances of an existing account are left to its transactions. Returns the account number.
	 */
	public static String writeToAccountInfo(String accountNu, String classification, String name, String balance,
			String description, String linked, String headerRef, String term, Date date) {
		String classS = classificationOf(classification, accountNu);
		if (accountNu == null || accountNu.length() == 0) {
			// Without a number, the lookup order is the account linked to the record, then an
			// account numbered as the linked id, and only then a new number.
			if (linked != null && linked.length() > 0) {
				Vector<String[]> rows = UseDB.query("SELECT Account_Number FROM AccountInfo WHERE ACCOUNT_LINKED=?", linked);
				if (rows.size() > 0)
					accountNu = rows.get(0)[0];
				else if (exists(linked))
					accountNu = linked;
			}
			if (accountNu == null || accountNu.length() == 0) {
				accountNu = generateAccNu(classS);
				// "" means the classification has no known prefix, so nothing is written.
				if (accountNu.length() == 0)
					return accountNu;
			}
		}
		if (exists(accountNu)) {
			// An update leaves the classification, type and both balances unchanged.
			UseDB.update("UPDATE AccountInfo SET ACCOUNT_NAME=?, DESCRIPTION=?, ACCOUNT_LINKED=?, HEADER_REF=?, CLASS_TERM=? "
					+ "WHERE Account_Number=?", nz(name), nz(description), nz(linked), nz(headerRef), nz(term), accountNu);
		} else {
			insertAccount(accountNu, name, classS, term, Account.TYPE_DETAILS, balance, description, linked, headerRef, date);
		}
		return accountNu;
	}

	/**
	 * The detail account of that name and classification; a new one (numbered for the
	 * classification, zero balance) when there is none. Returns its number.
	 */
	public static String createNewAccountInfo(String name, String classification, String headerRef) {
		String classS = classificationOf(classification, null);
		Vector<String[]> rows = UseDB.query("SELECT Account_Number FROM AccountInfo WHERE Account_Name=? "
				+ "AND Classification=? AND Account_Type='Details'", name, classS);
		if (rows.size() > 0)
			return rows.get(0)[0];
		String accountNu = generateAccNu(classS);
		if (accountNu.length() == 0)
			return accountNu;
		insertAccount(accountNu, name, classS, "", Account.TYPE_DETAILS, "0", name, "", headerRef, null);
		return accountNu;
	}

	/**
	 * Sets the current balance of every header to the total of its accounts: the four
	 * current/noncurrent headers (1-1000, 1-2000, 2-1000, 2-2000) total the details of their
	 * classification and term, 4-0000 the income details, any other header the accounts whose
	 * subtype or header reference is its number.
	 */
	public static void updateTheHeaderBalances() {
		Vector<String[]> headers = UseDB.query("SELECT Account_Number FROM AccountInfo WHERE Account_Type='Header'");
		for (String[] row : headers) {
			String nu = row[0];
			if (nu == null)
				continue;
			Vector<String[]> sum;
			// The third character picks the term. For example, 2-2000 totals the Noncurrent
			// Liability details.
			if (nu.equals("1-1000") || nu.equals("1-2000") || nu.equals("2-1000") || nu.equals("2-2000")) {
				String classS = nu.startsWith("1") ? "Asset" : "Liability";
				String term = (nu.charAt(2) == '1') ? "Current" : "Noncurrent";
				sum = UseDB.query("SELECT SUM(Current_Balance) FROM AccountInfo WHERE Account_Type='Details' "
						+ "AND Classification=? AND CLASS_TERM=?", classS, term);
			} else if (nu.equals("4-0000")) {
				sum = UseDB.query("SELECT SUM(Current_Balance) FROM AccountInfo WHERE Account_Type='Details' "
						+ "AND Classification='Income'");
			} else {
				// Accounts typed Header are left out of this sum, so a nested header's total is
				// never counted into its parent.
				sum = UseDB.query("SELECT SUM(Current_Balance) FROM AccountInfo WHERE Account_Type<>'Header' "
						+ "AND (ACCOUNT_SUBTYPE=? OR HEADER_REF=?)", nu, nu);
			}
			String total = NumberUtils.showMoney(sum.size() > 0 ? sum.get(0)[0] : null);
			UseDB.update("UPDATE AccountInfo SET Current_Balance=? WHERE Account_Number=? AND Account_Type='Header'", total, nu);
		}
	}

	//----------------------------------------------------- export / import

	/** Appends the AccountInfo table as a CSV section to the attachment (a new one when null). */
	public static File getAccountsCSVString(File attachment) {
		UseDB.getInstance(Utils.dbName);
		return UseDB.exportTableToCSV(attachment, "AccountInfo", null);
	}

	/**
	 * Writes the chart of accounts as CSV: Account Number, Account Name, Header (H for a
	 * header), Balance, Account Type (classification), Description.
	 */
	public static void exportAccountsToMYOB(String filename) {
		Vector<String> captions = new Vector<String>();
		String[] captionsS = {"Account Number", "Account Name", "Header", "Balance", "Account Type", "Description"};
		for (String c : captionsS)
			captions.add(c);
		File file = new File(filename);
		Utils.createCSVFile(file, captions);
		for (String[] row : UseDB.query("SELECT Account_Number, Account_Name, Account_Type, Current_Balance, "
				+ "Classification, Description FROM AccountInfo ORDER BY Account_Number")) {
			Vector<String> item = new Vector<String>();
			item.add(Utils.formatCSV(row[0]));
			item.add(Utils.formatCSV(row[1]));
			// Only the header flag is written, as H; a detail account gets an empty field.
			item.add(Account.TYPE_HEADER.equals(row[2]) ? "H" : "");
			item.add(NumberUtils.showMoney(row[3]));
			item.add(Utils.formatCSV(row[4]));
			item.add(Utils.formatCSV(row[5]));
			Utils.appendToCSVFile(file, item);
		}
	}

	/**
	 * Reads a file in the layout of exportAccountsToMYOB. Lines that do not start with an account
	 * number (d-dddd) are skipped. A known account gets the name, header flag, classification
	 * and description of the file; a new one also its balance.
	 */
	public static void importAccountsFromMYOB(String filename) {
		Vector<String> lines;
		try {
			lines = Utils.extractCSVStr(new File(filename));
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		for (String line : lines) {
			String[] f = Utils.extractCSV(line, ",");
			String nu = f[0].trim();
			// Lines that do not start with a d-dddd number, such as the caption line, are skipped.
			if (f.length < 2 || !nu.matches("\\d-\\d{4}"))
				continue;
			String name = f[1].trim();
			String header = (f.length > 2) ? f[2].trim() : "";
			String balance = (f.length > 3) ? f[3].trim() : "0";
			String classS = classificationOf((f.length > 4) ? f[4].trim() : null, nu);
			String description = (f.length > 5) ? f[5].trim() : "";
			// The header field may be H or the full header type name, in any case. Anything else
			// gives a detail account.
			String type = (header.equalsIgnoreCase("H") || header.equalsIgnoreCase(Account.TYPE_HEADER))
					? Account.TYPE_HEADER : Account.TYPE_DETAILS;
			writeImported(nu, name, classS, "", type, balance, description, null);
		}
	}

	static void writeImported(String nu, String name, String classS, String term, String type, String balance,
			String description, String headerRef) {
		if (exists(nu)) {
			// An existing account keeps its balances and term. Its header reference changes only
			// when a non-empty one is given, which the MYOB import never passes.
			UseDB.update("UPDATE AccountInfo SET ACCOUNT_NAME=?, CLASSIFICATION=?, ACCOUNT_TYPE=?, DESCRIPTION=? "
					+ "WHERE Account_Number=?", name, classS, type, description, nu);
			if (headerRef != null && headerRef.length() > 0)
				UseDB.update("UPDATE AccountInfo SET HEADER_REF=? WHERE Account_Number=?", headerRef, nu);
		} else {
			insertAccount(nu, name, classS, term, type, balance, description, "", headerRef, null);
		}
	}

	/** The IIF account type of a classification. */
	static String qbTypeOf(String classification, String term, String accountNu) {
		boolean noncurrent = "Noncurrent".equalsIgnoreCase(term);
		String classS = classificationOf(classification, accountNu);
		if (classS.equals("Asset"))
			return noncurrent ? "FIXASSET" : "OCASSET";
		if (classS.equals("Liability"))
			return noncurrent ? "LTLIAB" : "OCLIAB";
		if (classS.equals("Equity"))
			return "EQUITY";
		if (classS.equals("Income"))
			return (accountNu != null && accountNu.startsWith("8-")) ? "EXINC" : "INC";
		if (classS.equals("Other Expense"))
			return "EXEXP";
		return (accountNu != null && accountNu.startsWith("5-")) ? "COGS" : "EXP";
	}

	/**
	 * Writes the chart of accounts as an IIF (tab delimited) ACCNT list: headers first, each
	 * account under its full name (Header:Account). With append the lines are added to the file.
	 */
	public static void exportAccountsToQB(String filename, boolean append) {
		File file = new File(filename);
		Vector<String> captions = new Vector<String>();
		String[] captionsS = {"!ACCNT", "NAME", "ACCNTTYPE", "DESC", "ACCNUM", "OBAMOUNT"};
		for (String c : captionsS)
			captions.add(c);
		if (append)
			Utils.appendToTabDelFile(file, captions);
		else
			Utils.createTabDelFile(file, captions);
		for (String[] row : UseDB.query("SELECT Account_Number, Classification, CLASS_TERM, Description, Current_Balance "
				+ "FROM AccountInfo ORDER BY Account_Type DESC, Account_Number")) {
			Vector<String> item = new Vector<String>();
			item.add("ACCNT");
			item.add(Utils.formatCSV(getFullAccountName(row[0])));
			item.add(qbTypeOf(row[1], row[2], row[0]));
			item.add(Utils.formatCSV(nz(row[3])));
			item.add(row[0]);
			item.add(NumberUtils.showMoney(row[4]));
			Utils.appendToTabDelFile(file, item);
		}
	}

	/**
	 * Reads the ACCNT lines of an IIF file. The last part of a full name (Header:Account) is the
	 * account name and the part before it its header; names that are the header of another line
	 * become headers. An account without a number (d-dddd) keeps the number of the account of
	 * that name, or gets a new one.
	 */
	public static void importAccountsFromQB(String filename) {
		Vector<String> lines;
		try {
			lines = Utils.extractCSVStr(new File(filename));
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		Vector<String> names = null;
		Vector<String[]> rows = new Vector<String[]>();
		for (String line : lines) {
			String[] f = Utils.extractCSV(line, "\t");
			// Column positions come from the last !ACCNT line. ACCNT lines before the first one
			// are dropped.
			if (f[0].trim().equals("!ACCNT")) {
				names = new Vector<String>();
				for (String n : f)
					names.add(n.trim().toUpperCase());
			} else if (f[0].trim().equals("ACCNT") && names != null) {
				rows.add(f);
			}
		}
		if (names == null)
			return;
		int iName = names.indexOf("NAME"), iType = names.indexOf("ACCNTTYPE"), iDesc = names.indexOf("DESC");
		int iNu = names.indexOf("ACCNUM"), iBal = names.indexOf("OBAMOUNT");

		// Parents are gathered in a first pass, so a line becomes a header even when its children
		// come later in the file.
		Set<String> parents = new HashSet<String>();
		for (String[] f : rows) {
			String full = field(f, iName);
			int k = full.lastIndexOf(':');
			// A name that starts with ':' has no parent.
			if (k > 0)
				parents.add(full.substring(0, k));
		}
		for (String[] f : rows) {
			String full = field(f, iName);
			if (full.length() == 0)
				continue;
			int k = full.lastIndexOf(':');
			String name = full.substring(k + 1).trim();
			String parent = (k > 0) ? full.substring(0, k) : "";
			String qbType = field(f, iType).toUpperCase();
			String classS;
			String term = "Current";
			if (qbType.equals("FIXASSET") || qbType.equals("OASSET")) {
				classS = "Asset";
				term = "Noncurrent";
			} else if (qbType.equals("BANK") || qbType.equals("AR") || qbType.equals("OCASSET")) {
				classS = "Asset";
			} else if (qbType.equals("LTLIAB")) {
				classS = "Liability";
				term = "Noncurrent";
			} else if (qbType.equals("AP") || qbType.equals("CCARD") || qbType.equals("OCLIAB")) {
				classS = "Liability";
			} else if (qbType.equals("EQUITY")) {
				classS = "Equity";
				term = "";
			} else if (qbType.equals("INC") || qbType.equals("EXINC")) {
				classS = "Income";
				term = "";
			} else if (qbType.equals("EXEXP")) {
				classS = "Other Expense";
				term = "";
			} else {
				classS = "Expenses";
				term = "";
			}
			String nu = field(f, iNu);
			// Without a valid number, the account of the same name (lowest number) is reused.
			// Otherwise a new number is generated, and when none can be generated the line is
			// skipped.
			if (!nu.matches("\\d-\\d{4}"))
				nu = getAccountNumber(name);
			if (nu.length() == 0)
				nu = generateAccNu(qbType.equals("COGS") ? "Cost of Sale" : qbType.equals("EXINC") ? "Other Income" : classS);
			if (nu.length() == 0)
				continue;
			String headerRef = "";
			if (parent.length() > 0)
				headerRef = getAccountNumber(parent.substring(parent.lastIndexOf(':') + 1).trim());
			String balance = field(f, iBal);
			if (balance.length() == 0)
				balance = "0";
			String type = parents.contains(full) ? Account.TYPE_HEADER : Account.TYPE_DETAILS;
			writeImported(nu, name, classS, term, type, balance, field(f, iDesc), headerRef);
		}
	}

	static String field(String[] f, int i) {
		// A column missing from the captions or from the line reads as "".
		return (i >= 0 && i < f.length) ? f[i].trim() : "";
	}
}
