package venice.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.firebirdsql.management.FBManager;

import venice.muranoDesktop;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * Access to the program's Firebird database through Jaybird.
 * <p>
 * The connection settings come from resources/db.properties in the working folder (keys host,
 * port, file, user, password); the Java system properties venice.db.host, venice.db.port,
 * venice.db.file, venice.db.user and venice.db.password override them. An empty file means
 * Utils.firbirdDbLocation. The database file is created on the first connection when it does
 * not exist yet.
 * <p>
 * Every value read is returned as a String; a NULL value is read as an empty string, except
 * in selectSet into a Vector, which leaves NULL values out.
 * selectSet and selectUnique fill only the keys already in the given Hashtable: a column goes
 * to the key equal to its name ignoring case (failing that, ignoring '_' and spaces too);
 * other columns are left out. selectUniqueR takes every column under its own name.
 */
public class UseDB {

	/**
	 * Relative to the process's working folder.
	 */
	static final String PROPERTIES_FILE = "resources/db.properties";
	static final String SCHEMA_RESOURCE = "/venice/db/schema.sql";

	// Firebird error code of "I/O error during open" (missing database file)
	static final int ISC_IO_ERROR = 335544344;

	/**
	 * One instance and one connection for the whole program. The methods are synchronized on the
	 * class, so statements on the shared connection do not interleave.
	 */
	private static UseDB instance;
	private static Connection connection;

	private UseDB() {
	}

	public static synchronized UseDB getInstance() {
		if (instance == null)
			instance = new UseDB();
		return instance;
	}

	// there is one database, whatever the name
	public static UseDB getInstance(String name) {
		return getInstance();
	}

	//------------------------------- connection --------------------------------------------------------------

	static Properties connectionSettings() {
		Properties props = new Properties();
		File file = new File(PROPERTIES_FILE);
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		String[][] defaults = {
				{"host", "localhost"}, {"port", "3050"}, {"file", ""},
				{"user", "SYSDBA"}, {"password", "masterkey"}};
		// A system property wins even when blank, and then the default applies, not the file: e.g.
		// -Dvenice.db.port= gives 3050.
		for (String[] def : defaults) {
			String val = System.getProperty("venice.db." + def[0]);
			if (val == null)
				val = props.getProperty(def[0]);
			if (val == null || val.trim().length() == 0)
				val = def[1];
			props.setProperty(def[0], val.trim());
		}
		// The empty default file means the program's standard database location.
		if (props.getProperty("file").length() == 0)
			props.setProperty("file", Utils.firbirdDbLocation);
		// Made absolute against this process's working folder, and put into the URL unchanged.
		props.setProperty("file", new File(props.getProperty("file")).getAbsolutePath());
		return props;
	}

	static String url(Properties settings) {
		return "jdbc:firebirdsql://" + settings.getProperty("host") + ":" + settings.getProperty("port")
				+ "/" + settings.getProperty("file");
	}

	/**
	 * The open connection (auto-commit); opened, and the database file created, when needed.
	 */
	public static synchronized Connection getConnection() throws SQLException {
		try {
			// If isClosed itself throws, the connection counts as broken and a new one is opened.
			if (connection != null && !connection.isClosed())
				return connection;
		} catch (SQLException ex) {
			// a broken connection is replaced below
		}
		Properties settings = connectionSettings();
		Properties props = new Properties();
		props.setProperty("user", settings.getProperty("user"));
		props.setProperty("password", settings.getProperty("password"));
		// Sets the Java-side encoding of the connection, so text round-trips as UTF-8.
		props.setProperty("charSet", "UTF-8");
		String url = url(settings);
		try {
			connection = DriverManager.getConnection(url, props);
		} catch (SQLException ex) {
			// Only the missing-file error leads to creating the database. A wrong password or an
			// unreachable server is passed on unchanged.
			if (ex.getErrorCode() != ISC_IO_ERROR)
				throw ex;
			createDatabase(settings);
			// If this second attempt fails, its error goes to the caller.
			connection = DriverManager.getConnection(url, props);
		}
		// Every new connection starts in auto-commit; createTables turns it off only for its
		// seeding and turns it back on.
		connection.setAutoCommit(true);
		return connection;
	}

	static void createDatabase(Properties settings) throws SQLException {
		File file = new File(settings.getProperty("file"));
		String host = settings.getProperty("host");
		// Folders are created only when the server runs on this machine; for a remote host the
		// path belongs to the server's file system.
		if ((host.equals("localhost") || host.equals("127.0.0.1")) && file.getParentFile() != null)
			file.getParentFile().mkdirs();
		FBManager manager = new FBManager();
		try {
			manager.setServer(host);
			manager.setPort(Integer.parseInt(settings.getProperty("port")));
			manager.setDefaultCharacterSet("UTF8");
			manager.setPageSize(16384);
			manager.start();
			manager.createDatabase(file.getPath(), settings.getProperty("user"), settings.getProperty("password"));
		} catch (Exception ex) {
			throw new SQLException("Cannot create database " + file + ": " + ex.getMessage(), ex);
		} finally {
			try {
				// The manager is stopped even when creation failed; an error while stopping is
				// dropped.
				manager.stop();
			} catch (Exception ex) {
			}
		}
	}

	public static synchronized void close() {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException ex) {
		}
		// The next getConnection opens a new connection.
		connection = null;
	}

	static void printError(String sql, Exception ex) {
		System.err.println("SQL error: " + ex.getMessage() + "\n  in: " + sql);
	}

	//------------------------------- reading --------------------------------------------------------------

	static String value(ResultSet rs, int col) throws SQLException {
		int type = rs.getMetaData().getColumnType(col);
		if (type == Types.DOUBLE || type == Types.FLOAT || type == Types.REAL) {
			double d = rs.getDouble(col);
			// getDouble returns 0 for NULL, so wasNull is what separates NULL ("") from 0.
			if (rs.wasNull())
				return "";
			// valueOf uses the shortest decimal form of the double, and toPlainString avoids an
			// exponent: 0.1 gives "0.1", 1.0E7 gives "10000000".
			return BigDecimal.valueOf(d).toPlainString();
		}
		if (type == Types.DECIMAL || type == Types.NUMERIC) {
			BigDecimal d = rs.getBigDecimal(col);
			// The column's scale is kept: 12.5 in a scale-2 column gives "12.50".
			return (d == null) ? "" : d.toPlainString();
		}
		String s = rs.getString(col);
		return (s == null) ? "" : s;
	}

	static String squeeze(String s) {
		return s.replace("_", "").replace(" ", "").toUpperCase();
	}

	/**
	 * For each column of the result, the key of data it fills: the key equal to the column name
	 * ignoring case, else one equal ignoring case, '_' and spaces (e.g. ProductNumber for
	 * PRODUCT_NUMBER); null when data has no such key. Each key takes one column.
	 */
	static String[] keysFor(ResultSetMetaData md, Hashtable data) throws SQLException {
		int n = md.getColumnCount();
		String[] keys = new String[n];
		Set<Object> used = new HashSet<Object>();
		// All columns try exact matches before any loose one, so a loose match never takes a key
		// another column matches exactly. E.g. with columns PRODUCT_NUMBER and PRODUCTNUMBER and
		// keys Product_Number and productNumber, each column gets its exact key.
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < n; i++) {
				if (keys[i] != null)
					continue;
				String label = (pass == 0) ? md.getColumnLabel(i + 1) : squeeze(md.getColumnLabel(i + 1));
				for (Object k : data.keySet()) {
					// Keys that are not Strings are ignored, and each key is given to only one
					// column. Among keys differing only in case, the one chosen depends on the
					// Hashtable's iteration order.
					if (!(k instanceof String) || used.contains(k))
						continue;
					String key = (pass == 0) ? (String) k : squeeze((String) k);
					if (key.equalsIgnoreCase(label)) {
						keys[i] = (String) k;
						used.add(k);
						break;
					}
				}
			}
		}
		return keys;
	}

	/**
	 * Appends the first column of each row to data, leaving out NULL values (so a MAX over no
	 * rows adds nothing); true when there was a row.
	 */
	public static synchronized boolean selectSet(String sql, Vector data) {
		boolean found = false;
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				found = true;
				String val = value(rs, 1);
				// wasNull reports on the getter that value() just called for this column.
				if (!rs.wasNull())
					data.add(val);
			}
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		// After an error, found still reports the rows read before it.
		return found;
	}

	/**
	 * Appends the values of each column to the Vector held under that column's key (see
	 * keysFor); true when there was a row.
	 */
	public static synchronized boolean selectSet(String sql, Hashtable data) {
		boolean found = false;
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			String[] keys = keysFor(rs.getMetaData(), data);
			for (String key : keys) {
				// A Vector already under the key is appended to; any other value there is replaced
				// by a new Vector.
				if (key != null && !(data.get(key) instanceof Vector))
					data.put(key, new Vector());
			}
			while (rs.next()) {
				found = true;
				for (int i = 0; i < keys.length; i++) {
					if (keys[i] != null)
						((Vector) data.get(keys[i])).add(value(rs, i + 1));
				}
			}
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		return found;
	}

	/**
	 * Appends each row as a Vector of its values; true when there was a row.
	 */
	public static synchronized boolean selectSetV(String sql, Vector data) {
		boolean found = false;
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				found = true;
				Vector<String> row = new Vector<String>();
				for (int i = 1; i <= n; i++)
					row.add(value(rs, i));
				data.add(row);
			}
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		return found;
	}

	/**
	 * Like selectSet, but the columns are keyed by their position: "0", "1", ...
	 */
	public static synchronized boolean selectSetNu(String sql, Hashtable data) {
		boolean found = false;
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			for (int i = 0; i < n; i++) {
				// As in selectSet, existing Vectors under "0", "1", ... are appended to.
				if (!(data.get(String.valueOf(i)) instanceof Vector))
					data.put(String.valueOf(i), new Vector());
			}
			while (rs.next()) {
				found = true;
				for (int i = 0; i < n; i++)
					((Vector) data.get(String.valueOf(i))).add(value(rs, i + 1));
			}
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		return found;
	}

	/**
	 * Puts the values of the first row under the columns' keys (see keysFor); true when there
	 * was a row. Without a row data is left as it is.
	 */
	public static synchronized boolean selectUnique(String sql, Hashtable data) {
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// Without a row, earlier values in a reused Hashtable stay as they were.
			if (!rs.next())
				return false;
			String[] keys = keysFor(rs.getMetaData(), data);
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] != null)
					data.put(keys[i], value(rs, i + 1));
			}
			return true;
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		return false;
	}

	/**
	 * Puts the values of the first row under the column names as the database returns them;
	 * a name that comes twice keeps its first value. True when there was a row.
	 */
	public static synchronized boolean selectUniqueR(String sql, Hashtable data) {
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			if (!rs.next())
				return false;
			ResultSetMetaData md = rs.getMetaData();
			Set<String> done = new HashSet<String>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String label = md.getColumnLabel(i);
				// With duplicate labels, e.g. ID from two joined tables, the first column's value
				// is kept.
				if (done.add(label))
					data.put(label, value(rs, i));
			}
			return true;
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		return false;
	}

	//------------------------------- writing --------------------------------------------------------------

	/**
	 * Runs an INSERT, UPDATE, DELETE or DDL statement; returns the number of rows changed, or -1
	 * when the statement fails (the error is printed). The Hashtable is not used.
	 */
	public static synchronized int updateUnique(String sql, Hashtable data) {
		// data is ignored; the SQL must be complete as given.
		return executeQueryN(sql);
	}

	public static synchronized int updateUnique(String sql) {
		return executeQueryN(sql);
	}

	/**
	 * Runs a statement; returns the number of rows changed, or -1 when it fails (the error is
	 * printed).
	 */
	public static synchronized int executeQueryN(String sql) {
		try {
			return executeQueryE(sql);
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		return -1;
	}

	/**
	 * Runs a statement and passes its error on; returns the number of rows changed.
	 */
	public static synchronized int executeQueryE(String sql) throws SQLException {
		Connection con = getConnection();
		// inside the seeding transaction of createTables, DDL is committed at once so that the
		// next statements see it
		boolean ddl = !con.getAutoCommit() && sql.trim().toUpperCase().matches("(?s)(CREATE|DROP|ALTER|RECREATE)\\s.*");
		// Committing before the DDL keeps the seed rows already inserted out of the DDL's commit.
		// With auto-commit on, ddl is false and no explicit commit happens.
		if (ddl)
			con.commit();
		try (Statement st = con.createStatement()) {
			st.execute(sql);
			if (ddl)
				con.commit();
			// JDBC gives -1 here for a statement that returns rows, the same value executeQueryN
			// returns for a failure.
			return st.getUpdateCount();
		}
	}

	//------------------------------- tables --------------------------------------------------------------

	public static synchronized boolean tableExists(String tablename) {
		String sql = "SELECT 1 FROM RDB$RELATIONS WHERE RDB$RELATION_NAME = ?";
		try (PreparedStatement st = getConnection().prepareStatement(sql)) {
			// Unquoted names are stored in upper case. Firebird ignores the trailing spaces of the
			// padded CHAR name when comparing.
			st.setString(1, tablename.toUpperCase());
			try (ResultSet rs = st.executeQuery()) {
				return rs.next();
			}
		} catch (SQLException ex) {
			printError(sql, ex);
		}
		return false;
	}

	/**
	 * Column names (as stored, upper case) and types (e.g. VARCHAR, INTEGER, DOUBLE PRECISION)
	 * of a table, in column order: element 0 holds the names, element 1 the types.
	 */
	public static synchronized Vector<Vector<String>> getTableAttrsTypes(String tablename) {
		Vector<String> names = new Vector<String>();
		Vector<String> types = new Vector<String>();
		try {
			DatabaseMetaData md = getConnection().getMetaData();
			// In the metadata pattern '_' matches any one character. It is escaped so that A_B
			// does not also match e.g. AXB.
			try (ResultSet rs = md.getColumns(null, null, tablename.toUpperCase().replace("_", "\\_"), "%")) {
				while (rs.next()) {
					// Firebird pads names in its system tables, so they are trimmed before anyone
					// compares them.
					names.add(rs.getString("COLUMN_NAME").trim());
					types.add(rs.getString("TYPE_NAME").trim());
				}
			}
		} catch (SQLException ex) {
			printError("columns of " + tablename, ex);
		}
		Vector<Vector<String>> out = new Vector<Vector<String>>();
		out.add(names);
		out.add(types);
		return out;
	}

	// column names of a table, in column order
	public static Vector<String> getTableAttrs(String tablename) {
		return getTableAttrsTypes(tablename).get(0);
	}

	// column names of a table, in column order, used as a model's column names
	public static Vector<String> getTableAttrsN(String tablename) {
		return getTableAttrs(tablename);
	}

	// prints the row count of a table
	public static synchronized void inspectTable(String tablename) {
		Vector<String> count = new Vector<String>();
		// The table name goes into the SQL text as given.
		selectSet("SELECT COUNT(*) FROM " + tablename, count);
		if (count.size() > 0)
			System.out.println(tablename + ": " + count.get(0) + " rows");
	}

	/**
	 * True with a valid licence or while the evaluation runs.
	 */
	public static boolean isFullFunctionality() {
		return muranoDesktop.fullFunctionality;
	}

	//------------------------------- schema --------------------------------------------------------------

	/**
	 * The statements of the schema file, without comment lines and the closing ';'.
	 */
	static Vector<String> schemaStatements() {
		Vector<String> out = new Vector<String>();
		try (InputStream in = UseDB.class.getResourceAsStream(SCHEMA_RESOURCE)) {
			if (in == null) {
				System.err.println("Missing resource " + SCHEMA_RESOURCE);
				return out;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Only whole-line comments are dropped; "--" after code on the same line stays in
				// the statement.
				if (line.trim().startsWith("--"))
					continue;
				String end = line.replaceAll("\\s+$", "");
				// A statement ends only where ';' is the last non-blank character of a line, so a
				// ';' inside a line does not split it. Text after the last such line is dropped.
				if (end.endsWith(";")) {
					sb.append(end, 0, end.length() - 1);
					if (sb.toString().trim().length() > 0)
						out.add(sb.toString().trim());
					sb.setLength(0);
				} else {
					sb.append(line).append('\n');
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return out;
	}

	// table name of a CREATE TABLE statement, else null
	static String createdTable(String statement) {
		// Splitting at spaces and '(' handles both "CREATE TABLE X (" and "CREATE TABLE X(".
		// Quotes are removed and the name's case is kept.
		String[] words = statement.trim().split("[\\s(]+", 4);
		if (words.length >= 3 && words[0].equalsIgnoreCase("CREATE") && words[1].equalsIgnoreCase("TABLE"))
			return words[2].replace("\"", "");
		return null;
	}

	/**
	 * Creates each table of the schema that does not exist yet (with the statements that follow
	 * it up to the next CREATE TABLE), then inserts the seed rows of the tables just created:
	 * the captions of LanguageAttr, the chart of accounts (in the captions' language) of
	 * AccountInfo and the payment categories of AccPaymentHeader.
	 */
	public static synchronized void createTables() {
		Set<String> createdNow = new HashSet<String>();
		boolean created = false;
		for (String statement : schemaStatements()) {
			String table = createdTable(statement);
			if (table != null) {
				// The flag carries over to the statements after this CREATE TABLE, up to the next
				// one, so they run only with a new table. Statements before the first CREATE TABLE
				// never run.
				created = !tableExists(table);
				// Stored upper case because the checks below use upper-case names.
				if (created)
					createdNow.add(table.toUpperCase());
			}
			if (created)
				executeQueryN(statement);
		}
		// the seed rows go in as one transaction (thousands of rows)
		try {
			// In this mode executeQueryE commits DDL at once; the rows wait for the commit when
			// auto-commit is turned back on.
			getConnection().setAutoCommit(false);
			if (createdNow.contains("LANGUAGEATTR"))
				SetupDBData.insertDataIntoLanguageTable();
			if (createdNow.contains("ACCOUNTINFO")) {
				String language = PropNames.languageS;
				// The chart is seeded in the captions' language, EN when none is set.
				SetupDBData.resetDataInAccountsTable(language == null || language.length() == 0 ? "EN" : language);
			}
			if (createdNow.contains("ACCPAYMENTHEADER"))
				SetupDBData.resetPaymentCategories();
			if (createdNow.contains("DEFDISPLATTRIBUTES"))
				insertDisplayAttributes();
			// Called always; it inserts only into tables in createdNow.
			insertModelTables(createdNow);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				// By JDBC, turning auto-commit back on commits the open transaction, so the rows
				// inserted before a failure are kept too.
				getConnection().setAutoCommit(true);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The fields of the configured forms (DefDisplAttributes), from the resource
	 * DefDisplAttributes.csv: TabName;AttrName;DBTabName;Caption;Default_Value;Panel_Name;Tab_Name;AttrOrder,
	 * then optionally AttrDType;Selection (a text field when left out).
	 */
	static void insertDisplayAttributes() {
		// The resource must be on the class path. Each line needs at least 8 fields, and field 8,
		// and field 9 when present, must be integers.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				UseDB.class.getResourceAsStream("/venice/db/DefDisplAttributes.csv"), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.startsWith("#") || line.trim().length() == 0)
					continue;
				// The -1 keeps trailing empty fields, so an empty Selection still counts as a
				// field.
				String[] f = line.split(";", -1);
				// The values follow the table's column order: 7 text fields, two fixed 1s,
				// AttrOrder, AttrDType (0 when left out), Selection ("" when left out), then an
				// empty string.
				update("INSERT INTO DefDisplAttributes VALUES (?, ?, ?, ?, ?, ?, ?, 1, 1, ?, ?, ?, '')", f[0], f[1], f[2],
						f[3], f[4], f[5], f[6], Integer.valueOf(f[7]), f.length > 8 ? Integer.valueOf(f[8]) : 0,
						f.length > 9 ? f[9] : "");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The parts and fields of the exchanged order and catalogue documents (DefTab,
	 * DefAttributes) and the catalogue item's sections (DefPanel), from the resource
	 * ModelTables.csv, into those of these tables that were created now.
	 */
	static void insertModelTables(Set<String> createdNow) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				UseDB.class.getResourceAsStream("/venice/db/ModelTables.csv"), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				// Blank lines give an empty table name and are skipped by the next check; trailing
				// empty fields are dropped.
				String[] f = line.split(";");
				if (!createdNow.contains(f[0].toUpperCase()))
					continue;
				if (f[0].equals("DefPanel"))
					update("INSERT INTO DefPanel VALUES (?, ?, ?, ?, ?, ?)", f[1], f[2], f[3], f[4], Integer.valueOf(f[5]),
							Integer.valueOf(f[6]));
				else if (f[0].equals("DefTab"))
					update("INSERT INTO DefTab (TabName, ParentTabName) VALUES (?, ?)", f[1], f[2]);
				else if (f[0].equals("DefAttributes"))
					update("INSERT INTO DefAttributes (TabName, AttrName, AttrOrder, IsKey) VALUES (?, ?, ?, ?)", f[1], f[2],
							Integer.valueOf(f[3]), Integer.valueOf(f[4]));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds to the existing tables the schema's columns they lack.
	 */
	public static synchronized void fixDatabase() {
		for (String statement : schemaStatements()) {
			String table = createdTable(statement);
			if (table == null || !tableExists(table))
				continue;
			Vector<String> have = getTableAttrs(table);
			int open = statement.indexOf('(');
			// lastIndexOf, so that the parentheses of types such as DECIMAL(15,2) stay inside the
			// column list.
			int close = statement.lastIndexOf(')');
			if (open < 0 || close < open)
				continue;
			for (String column : splitTopLevel(statement.substring(open + 1, close))) {
				column = column.trim();
				String first = column.split("\\s+")[0];
				// a quoted name keeps its case, an unquoted one is stored in upper case
				String stored = first.startsWith("\"") ? first.replace("\"", "") : first.toUpperCase();
				// Constraint clauses are not columns; an empty entry comes from a trailing comma.
				if (first.length() == 0 || first.equalsIgnoreCase("CONSTRAINT") || first.equalsIgnoreCase("PRIMARY")
						|| first.equalsIgnoreCase("UNIQUE") || first.equalsIgnoreCase("FOREIGN") || first.equalsIgnoreCase("CHECK"))
					continue;
				// Adds the full definition as written in the schema. A failure is printed and the
				// next column is tried.
				if (!have.contains(stored))
					executeQueryN("ALTER TABLE " + table + " ADD " + column);
			}
		}
	}

	// splits at the commas that are not inside parentheses
	static Vector<String> splitTopLevel(String s) {
		// E.g. "ID INT, P DECIMAL(15,2)" gives "ID INT" and " P DECIMAL(15,2)". Quotes are not
		// tracked, so a ',' inside a quoted text splits there.
		Vector<String> out = new Vector<String>();
		int depth = 0, start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
			else if (c == ',' && depth == 0) {
				out.add(s.substring(start, i));
				start = i + 1;
			}
		}
		out.add(s.substring(start));
		return out;
	}

	//------------------------------- CSV --------------------------------------------------------------
	// A CSV file holds one section per table: a line "TABLENAME: <name>", a line with the column
	// names, then one line per row. Values are separated by ',' and quoted with '"' when needed.

	static String csvField(String s) {
		// E.g. a"b is written as "a""b"; plain values stay unquoted.
		if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0)
			return "\"" + s.replace("\"", "\"\"") + "\"";
		return s;
	}

	static String csvLine(Vector<String> values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(csvField(values.get(i)));
		}
		return sb.append('\n').toString();
	}

	static File attachmentFile(File attachment) {
		// The default file is written from the start each time, because append is false for it.
		return (attachment != null) ? attachment : new File(Utils.reportPath + "attachment.csv");
	}

	// column names of the table's rows, renamed through map
	static Vector<String> csvHead(Vector<String> columns, Hashtable<String, String> map) {
		Vector<String> head = new Vector<String>();
		for (String column : columns) {
			String out = (map == null) ? null : map.get(column);
			head.add(out != null ? out : column);
		}
		return head;
	}

	static void writeSection(Writer out, String tablename, Vector<String> columns, Vector<Vector<String>> rows,
			Hashtable<String, String> map) throws Exception {
		// A table with no columns, e.g. one that does not exist, writes nothing, not even its
		// TABLENAME line.
		if (columns.size() == 0)
			return;
		out.write("TABLENAME: " + tablename + "\n");
		out.write(csvLine(csvHead(columns, map)));
		for (Vector<String> row : rows)
			out.write(csvLine(row));
	}

	static Vector<Vector<String>> rowsOf(String tablename, Vector<String> columns) {
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		if (columns.size() > 0)
			selectSetV("SELECT * FROM " + tablename, rows);
		return rows;
	}

	/**
	 * Appends all rows of a table to the CSV file (a new one in the report folder when
	 * attachment is null); map renames columns in the header. Returns the file.
	 */
	public static synchronized File exportTableToCSV(File attachment, String tablename, Hashtable<String, String> map) {
		// Only a file passed in by the caller is appended to.
		boolean append = (attachment != null);
		attachment = attachmentFile(attachment);
		Vector<String> columns = getTableAttrs(tablename);
		Vector<Vector<String>> rows = rowsOf(tablename, columns);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(attachment, append), StandardCharsets.UTF_8)) {
			writeSection(out, tablename, columns, rows, map);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return attachment;
	}

	/**
	 * Appends the rows of tablename, less those whose value in a column of exclude is one of the
	 * '|'-separated values given for it, then the rows of tablename1 whose key1 equals the key0
	 * of an exported row. Returns the file.
	 */
	public static synchronized File exportTtransactionsToCSV(File attachment, String tablename, String tablename1,
			Hashtable<String, String> map, Hashtable<String, String> exclude, String key0, String key1) {
		boolean append = (attachment != null);
		attachment = attachmentFile(attachment);
		Vector<String> columns = getTableAttrs(tablename);
		Vector<Vector<String>> rows = rowsOf(tablename, columns);
		Vector<String> columns1 = getTableAttrs(tablename1);
		Vector<Vector<String>> rows1 = rowsOf(tablename1, columns1);

		Vector<Vector<String>> kept = new Vector<Vector<String>>();
		Set<String> keys = new HashSet<String>();
		// Stored column names are upper case, hence toUpperCase. A key not found leaves keys
		// empty, so no rows of tablename1 are written.
		int k0 = columns.indexOf(key0.toUpperCase());
		for (Vector<String> row : rows) {
			boolean skip = false;
			if (exclude != null) {
				for (Enumeration<String> e = exclude.keys(); e.hasMoreElements();) {
					String column = e.nextElement();
					int idx = columns.indexOf(column.toUpperCase());
					if (idx < 0)
						continue;
					// E.g. "Void|Draft" leaves out rows holding either value. Values are compared
					// exactly as value() renders them, so "12.5" does not match a stored "12.50".
					for (String val : exclude.get(column).split("\\|"))
						skip |= val.equals(row.get(idx));
				}
			}
			if (skip)
				continue;
			kept.add(row);
			if (k0 >= 0)
				keys.add(row.get(k0));
		}
		Vector<Vector<String>> kept1 = new Vector<Vector<String>>();
		int k1 = columns1.indexOf(key1.toUpperCase());
		for (Vector<String> row : rows1) {
			if (k1 >= 0 && keys.contains(row.get(k1)))
				kept1.add(row);
		}
		try (Writer out = new OutputStreamWriter(new FileOutputStream(attachment, append), StandardCharsets.UTF_8)) {
			writeSection(out, tablename, columns, kept, map);
			// The same map renames the columns of both sections.
			writeSection(out, tablename1, columns1, kept1, map);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return attachment;
	}

	// the records of a CSV text: quoted values may hold ',', '"' (doubled) and line breaks
	static Vector<Vector<String>> parseCSV(String text) {
		// A blank line gives a record of one empty field. The last line needs no closing line
		// break.
		Vector<Vector<String>> records = new Vector<Vector<String>>();
		Vector<String> record = new Vector<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted) {
				// Inside quotes, a doubled quote stands for one quote character.
				if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				// A quote opens quoting anywhere in a field; any text before it stays in the
				// field.
				quoted = true;
			} else if (c == ',') {
				record.add(field.toString());
				field.setLength(0);
			} else if (c == '\n' || c == '\r') {
				// CR LF counts as one line break.
				if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
					i++;
				record.add(field.toString());
				field.setLength(0);
				records.add(record);
				record = new Vector<String>();
			} else {
				field.append(c);
			}
		}
		// A trailing line break adds no empty record.
		if (field.length() > 0 || record.size() > 0) {
			record.add(field.toString());
			records.add(record);
		}
		return records;
	}

	/**
	 * Inserts into a table the rows of its section(s) in the CSV file; with resetTable the
	 * table is emptied first (only when the file has a section for it). Columns of the file
	 * that the table lacks are skipped; an empty value goes in as NULL for non-text columns.
	 */
	public static synchronized void importTableFromCSVT(String tablename, String filename, boolean resetTable) {
		Vector<Vector<String>> records;
		try {
			byte[] bytes = java.nio.file.Files.readAllBytes(new File(filename).toPath());
			records = parseCSV(new String(bytes, StandardCharsets.UTF_8));
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		Vector<Vector<String>> nameType = getTableAttrsTypes(tablename);
		Vector<String> columns = nameType.get(0);
		Vector<String> types = nameType.get(1);
		boolean reset = resetTable;
		for (int r = 0; r < records.size(); r++) {
			Vector<String> rec = records.get(r);
			// A section starts at a record of exactly one field, "TABLENAME:" plus the name (10
			// characters are cut off), and it needs a header record after it.
			if (rec.size() != 1 || !rec.get(0).startsWith("TABLENAME:")
					|| !rec.get(0).substring(10).trim().equalsIgnoreCase(tablename) || r + 1 >= records.size())
				continue;
			Vector<String> head = records.get(++r);
			Vector<Integer> from = new Vector<Integer>();
			Vector<Integer> to = new Vector<Integer>();
			for (int i = 0; i < head.size(); i++) {
				// The first of duplicate header names wins; names not in the table are skipped.
				int idx = columns.indexOf(head.get(i).trim().toUpperCase());
				if (idx >= 0 && !to.contains(idx)) {
					from.add(i);
					to.add(idx);
				}
			}
			// A section with no known column is skipped and does not empty the table.
			if (to.size() == 0)
				continue;
			// The table is emptied once, at its first usable section, so rows from later sections
			// for the same table are kept.
			if (reset) {
				executeQueryN("DELETE FROM " + tablename);
				reset = false;
			}
			StringBuilder sql = new StringBuilder("INSERT INTO " + tablename + " (");
			for (int i = 0; i < to.size(); i++)
				sql.append(i > 0 ? ", " : "").append(columns.get(to.get(i)));
			sql.append(") VALUES (");
			for (int i = 0; i < to.size(); i++)
				sql.append(i > 0 ? ", ?" : "?");
			sql.append(")");
			try (PreparedStatement st = getConnection().prepareStatement(sql.toString())) {
				while (r + 1 < records.size()) {
					Vector<String> row = records.get(r + 1);
					// The next section's TABLENAME record is not consumed, so the outer loop still
					// sees it.
					if (row.size() == 1 && row.get(0).startsWith("TABLENAME:"))
						break;
					r++;
					if (row.size() == 1 && row.get(0).length() == 0)
						continue;
					for (int i = 0; i < to.size(); i++) {
						// A short row is padded with empty values.
						String val = (from.get(i) < row.size()) ? row.get(from.get(i)) : "";
						String type = types.get(to.get(i));
						// Type names are matched by text, e.g. VARCHAR contains CHAR, so empty
						// text stays "" and empty numbers or dates become NULL.
						if (val.length() == 0 && !type.contains("CHAR") && !type.contains("BLOB"))
							st.setNull(i + 1, Types.NULL);
						else
							st.setString(i + 1, val);
					}
					// A failing row is printed and skipped; with auto-commit each row is committed
					// on its own.
					try {
						st.executeUpdate();
					} catch (SQLException ex) {
						printError(sql + " " + row, ex);
					}
				}
			} catch (SQLException ex) {
				printError(sql.toString(), ex);
			}
		}
	}

	//---- statements with parameters, for SQL that takes values from callers: values are read as
	// Strings (trimmed); an error is printed and gives an empty result ----


	/** Column name (upper case) -> java.sql.Types of a table's columns; empty when it fails. */
	public static Hashtable<String, Integer> columnTypes(String table) {
		Hashtable<String, Integer> out = new Hashtable<String, Integer>();
		// WHERE 1=0 gets the column metadata without reading any rows.
		try (PreparedStatement st = getConnection().prepareStatement("SELECT * FROM " + table + " WHERE 1=0");
				ResultSet rs = st.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++)
				out.put(md.getColumnName(i).toUpperCase(), Integer.valueOf(md.getColumnType(i)));
		} catch (SQLException e) {
			System.err.println(e.getMessage());
		}
		return out;
	}

	/**
	 * The first row of a query with parameters, as column name (upper case) -> value, NULL as "";
	 * empty when there is no row.
	 */
	public static synchronized Hashtable<String, String> selectRow(String sql, Object... params) {
		Hashtable<String, String> out = new Hashtable<String, String>();
		try (PreparedStatement st = getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
			try (ResultSet rs = st.executeQuery()) {
				if (rs.next()) {
					ResultSetMetaData md = rs.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						String v = rs.getString(i);
						// Values are trimmed to drop CHAR padding; with duplicate labels the first
						// value is kept.
						if (!out.containsKey(md.getColumnLabel(i).toUpperCase()))
							out.put(md.getColumnLabel(i).toUpperCase(), v == null ? "" : v.trim());
					}
				}
			}
		} catch (SQLException e) {
			System.err.println(e.getMessage());
		}
		return out;
	}

	/** All rows of a query with parameters, as Strings by column position; empty when it fails. */
	public static synchronized Vector<String[]> query(String sql, Object... params) {
		Vector<String[]> out = new Vector<String[]>();
		try (PreparedStatement st = getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
			try (ResultSet rs = st.executeQuery()) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] row = new String[n];
					for (int i = 0; i < n; i++)
						row[i] = rs.getString(i + 1);
					out.add(row);
				}
			}
		} catch (SQLException e) {
			System.err.println(e.getMessage());
		}
		return out;
	}

	/** Runs an update; returns the number of rows changed, 0 when it fails. */
	public static synchronized int update(String sql, Object... params) {
		try (PreparedStatement st = getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// A null is bound as a VARCHAR NULL; other values are sent as their toString, e.g.
				// Integer 5 as "5", and the server converts them.
				if (params[i] == null) st.setNull(i + 1, Types.VARCHAR);
				else st.setString(i + 1, params[i].toString());
			}
			return st.executeUpdate();
		} catch (SQLException e) {
			System.err.println(e.getMessage() + " : " + sql);
			// A failure returns 0, the same as an update that matched no row.
			return 0;
		}
	}
}
