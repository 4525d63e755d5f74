package venice.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Statements with parameters on UseDB's connection, for SQL that takes values from callers.
 * Values are read as Strings (trimmed); an error is printed and gives an empty result.
 */
public class DbQuery {

	/** Column name (upper case) -> java.sql.Types of a table's columns; empty when it fails. */
	public static Hashtable<String, Integer> columnTypes(String table) {
		Hashtable<String, Integer> out = new Hashtable<String, Integer>();
		try (PreparedStatement st = UseDB.getConnection().prepareStatement("SELECT * FROM " + table + " WHERE 1=0");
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
	public static Hashtable<String, String> selectRow(String sql, Object... params) {
		Hashtable<String, String> out = new Hashtable<String, String>();
		try (PreparedStatement st = UseDB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
			try (ResultSet rs = st.executeQuery()) {
				if (rs.next()) {
					ResultSetMetaData md = rs.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						String v = rs.getString(i);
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
	public static Vector<String[]> query(String sql, Object... params) {
		Vector<String[]> out = new Vector<String[]>();
		try (PreparedStatement st = UseDB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
			try (ResultSet rs = st.executeQuery()) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] row = new String[n];
					for (int i = 0; i < n; i++) {
						row[i] = rs.getString(i + 1);
						if (row[i] != null) row[i] = row[i].trim();
					}
					out.add(row);
				}
			}
		} catch (SQLException e) {
			System.err.println(e.getMessage());
		}
		return out;
	}

	/** Runs an update; returns the number of rows changed, 0 when it fails. */
	public static int update(String sql, Object... params) {
		try (PreparedStatement st = UseDB.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				if (params[i] == null) st.setNull(i + 1, Types.VARCHAR);
				else st.setString(i + 1, params[i].toString());
			}
			return st.executeUpdate();
		} catch (SQLException e) {
			System.err.println(e.getMessage() + " : " + sql);
			return 0;
		}
	}
}
