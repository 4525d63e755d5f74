/*
 * Builds and maintains the chart of accounts and related setup tables for the accounting database.
 * It turns hard-coded account rows into SQL statements and runs them through the UseDB singleton.
 * Each account row is a nine-string array: number, name, classification, class term, Header or
 * Details type, opening balance, current balance, description and linked account. The insert paths
 * write the first eight of these, seven empty strings and today's date into the sixteen
 * AccountInfo columns. resetDataInAccountsTable drops and refills AccountInfo and then hands over
 * to the IFRS helpers, while updateDataInAccountsTable only renames rows that already exist. Other
 * entry points rebuild payment categories from the expense accounts, ensure the inventory disposal
 * account exists, and load the language tables from the per-language SetupDBData classes.
 */
package venice.db;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.accPayment.PaymentsDetails;

/**
 * Every member is static and the class declares no fields, so each method either returns freshly
 * built arrays or reads and writes the database directly.
 */
public class SetupDBData {

	/**
	 * Returns the payroll header 2-1300 and the salary details account 6-1180 in the nine-column
	 * row layout. The reset and update paths merge these with the rows from getAdditionalAccounts
	 * and append the pair after the extra and tax-report rows.
	 */
	public static String[][] getAdditionalDataForIntoAccountsTablePayroll(String language) {
		
		// A new array is built on every call, so a caller that merges or alters the result does
		// not affect later calls.
		String[][] data = new String[][]{
				{"2-1300", "Payroll", "Liability", "Current", "Header", "0", "0", "", ""},
				{"6-1180", "Salary payments", "Expenses", "Current", "Details", "0", "0", "", ""}, 
		};
		
		return data;
	}

	/**
	 * Returns the inventory disposal expense 6-7900 and the current asset 1-1750. The reset and
	 * update paths merge them after the payroll rows, so both accounts are created by a full reset
	 * for the languages that take the extra lists.
	 */
	public static String[][] getAdditionalAccounts(String language) {
	
		String[][] data = new String[][]{
				{"6-7900", "Inventory disposed", "Expenses", "", "Details", "0", "0", "", ""},
				{"1-1750", "Tax Credit", "Asset", "Current", "Details", "0", "0", "", ""},
		};
		
		return data;
	}

	/**
	 * Makes sure account 6-7900 exists and returns the name to use for it. If AccountInfo already
	 * has a row with that number, nothing is written and the constant name is returned, even when
	 * the stored row carries a different name. Otherwise one row is inserted on its own, without
	 * the drop and reload done by resetDataInAccountsTable, and the same name is returned.
	 */
	public static String createInventoryDisposalAccount() {
		String query = " WHERE Account_Number='6-7900'";
		String name = "Inventory disposed";
		// testIfInDB receives the table name and this WHERE clause, and a true result is taken to
		// mean that the account is already present; only the number is tested, not the name or
		// type.
		boolean inDB = ConfigureAttr.testIfInDB("AccountInfo", query);
		if (inDB) {
			return name;
		}
		// A one-row table in the same nine-column layout as the other account lists; the loop
		// below reads indexes 0 to 7 only, so the ninth value is never written.
		String[][] data = new String[][]{
				{"6-7900", name, "Expenses", "", "Details", "0", "0", "", ""},
				};
		for (int i=0; i < data.length; i++) {
			String[] data0 = data[i];
			// query is reused: it held the WHERE test above and from here holds the INSERT
			// statement.
			query = "INSERT INTO AccountInfo VALUES (";
			String str = "";
			// With k = 0 str is still empty, so no comma precedes the first value; for this row
			// the loop yields '6-7900', 'Inventory disposed', 'Expenses', '', 'Details', 0, 0, ''.
			for(int k=0; k<8; k++) {
				if (str.length() > 0) str += ", "; 
				// columns 5 and 6 are numeric and go in unquoted
				if (k==5 || k==6) {
					str += data0[k];
				}else {
					str += "'"+data0[k]+"'";
				}
			}

			// The date comes from the shared formatter in Utils, the same one the reset path uses,
			// so DATE_OPENED has one format whichever path created the account.
			String dateS = Utils.simpleDateFormat.format(new Date());
			// Seven empty strings fill ACCOUNT_LINKED through OLD_NM and the date goes into
			// DATE_OPENED. That gives 8 + 7 + 1 = 16 values, matching the sixteen columns created
			// in resetDataInAccountsTable; adding a column to that table means changing this
			// count.
			query += str + ", '', '', '', '', '', '', '', '" + dateS + "')";

			// The result of updateUnique is not read, so the method returns the same name whether
			// or not the insert took effect.
			UseDB.getInstance().updateUnique(query, null);
		}
		return name;
	}

	/**
	 * Returns extra expense and income accounts used for tax reporting, in the nine-column layout.
	 * The reset and update paths merge them directly after the rows from
	 * getAdditionalDataForIntoAccountsTable and before the payroll rows.
	 */
	public static String[][] getAdditionalDataForTaxReportAustralia(String language) {
		
		// Several rows here share the number 6-7400. The loaders insert the first row with a given
		// number and only rename it for each later one, so after a full load the row holds the
		// name of the last 6-7400 entry in this list.
		String[][] data = new String[][]{
				{"6-5200", "Repairs and maintenance", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-5300", "Royalty expenses", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-5350", "Royalty expenses overseas", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-6150", "Interest expenses overseas", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-8100", "Contractor expenses", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-7200", "Bad debts", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-7300", "Lease expenses", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-7350", "Lease expenses overseas", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-7400", "Foreign resident expenses", "Expenses", "", "Details", "0", "0", "", ""},
				{"6-7400", "Foreign resident income", "Income", "", "Details", "0", "0", "", ""},
				{"6-7400", "Payments where ABN not quoted", "Income", "", "Details", "0", "0", "", ""},
				{"6-7400", "Distribution from Partnership", "Income", "", "Details", "0", "0", "", ""},
				{"6-7400", "Distribution from Trust", "Income", "", "Details", "0", "0", "", ""},
				{"6-7400", "Rent income", "Income", "", "Details", "0", "0", "", ""},
				{"6-7400", "Dividends income", "Income", "", "Details", "0", "0", "", ""},
				{"6-7400", "Fringe benifit employee contribution", "Income", "", "Details", "0", "0", "", ""},
		};
		
		return data;
	}

	
	/**
	 * Returns extra income, interest, depreciation, tax and impairment accounts that are merged
	 * after the base chart. The English list is built first and is replaced only when the code is
	 * DE, ES, FR or IT, so any other code gets the English rows.
	 */
	public static String[][] getAdditionalDataForIntoAccountsTable(String language) {
		
		// The English list has eleven rows. The translated lists below have nine each and leave
		// out 4-7100 and 6-7100, so those two accounts come only from the English list.
		String[][] data = new String[][]{
			{"4-0000", "Income", "Income", "", "Header", "0", "0", "", ""},
			{"4-6000", "Interest Received (Operational)", "Income", "", "Details", "0", "0", "", ""},
			{"4-6100", "Interest Received (Investments)", "Income", "", "Details", "0", "0", "", ""},
			{"6-6000", "Interest Paid", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-7000", "Depreciation Expense", "Expenses", "", "Details", "0", "0", "", ""},
			{"1-9000", "Accumulated depreciation", "Asset", "Noncurrent", "Details", "0", "0", "", ""},
			{"6-1170", "Employee expense", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-8000", "Income tax expense", "Expenses", "", "Details", "0", "0", "", ""},
			{"4-9000", "Temporary Income Account", "Income", "", "Details", "0", "0", "", ""},
			{"4-7100", "Income Gain on Reevaluation", "Income", "", "Details", "0", "0", "", ""},
			{"6-7100", "Impairment Recognitions", "Expenses", "", "Details", "0", "0", "", ""},
			};
		
		// Each test is a separate if rather than else-if, but at most one can match, so at most
		// one replacement happens; a null language throws NullPointerException here. In the
		// translated lists 1-9000 has an empty class term where the English list has Noncurrent.
		if (language.equals("DE"))
			data = new String[][] {
			{"4-0000", "Einkommen", "Income", "", "Header", "0", "0", "", ""},
			{"4-6000", "Zinserträge", "Income", "", "Details", "0", "0", "", ""},
			{"4-6100", "Interest Received (Investments)", "Income", "", "Details", "0", "0", "", ""},
			{"6-6000", "Gezahlte Zinsen", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-7000", "Depreciation Expense", "Expenses", "", "Details", "0", "0", "", ""},
			{"1-9000", "Kumulierte Abschreibungen", "Asset", "", "Details", "0", "0", "", ""},
			{"6-1170", "Personalaufwand", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-8000", "Der Ertragsteueraufwand", "Expenses", "", "Details", "0", "0", "", ""},
			{"4-9000", "Temporary Income Account", "Income", "", "Details", "0", "0", "", ""},
	};
		if (language.equals("ES"))
			data = new String[][] {
			{"4-0000", "Ingresos", "Income", "", "Header", "0", "0", "", ""},
			{"4-6000", "Interés recibido", "Income", "", "Details", "0", "0", "", ""},
			{"4-6100", "Interest Received (Investments)", "Income", "", "Details", "0", "0", "", ""},
			{"6-6000", "Pago interesado", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-7000", "Gasto de depreciación", "Expenses", "", "Details", "0", "0", "", ""},
			{"1-9000", "Depreciación acumulada", "Asset", "", "Details", "0", "0", "", ""},
			{"6-1170", "Gastos de los empleados", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-8000", "El impuesto sobre beneficios", "Expenses", "", "Details", "0", "0", "", ""},
			{"4-9000", "Temporary Income Account", "Income", "", "Details", "0", "0", "", ""},
	};
		if (language.equals("FR"))
			data = new String[][] {
			{"4-0000", "Le revenu", "Income", "", "Header", "0", "0", "", ""},
			{"4-6000", "Intérêt reçu", "Income", "", "Details", "0", "0", "", ""},
			{"4-6100", "Interest Received (Investments)", "Income", "", "Details", "0", "0", "", ""},
			{"6-6000", "Intérêts payés", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-7000", "La charge d'amortissement", "Expenses", "", "Details", "0", "0", "", ""},
			{"1-9000", "Dépréciation accumulée", "Asset", "", "Details", "0", "0", "", ""},
			{"6-1170", "Charge d'employés", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-8000", "Impôt sur le revenu", "Expenses", "", "Details", "0", "0", "", ""},
			{"4-9000", "Temporary Income Account", "Income", "", "Details", "0", "0", "", ""},
	};
		if (language.equals("IT"))
			data = new String[][] {
			{"4-0000", "Reddito", "Income", "", "Header", "0", "0", "", ""},
			{"4-6000", "Interesse ricevuto", "Income", "", "Details", "0", "0", "", ""},
			{"4-6100", "Interest Received (Investments)", "Income", "", "Details", "0", "0", "", ""},
			{"6-6000", "Interessi pagati", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-7000", "Spesa di ammortamento", "Expenses", "", "Details", "0", "0", "", ""},
			{"1-9000", "Fondo ammortamento", "Asset", "", "Details", "0", "0", "", ""},
			{"6-1170", "Spese dei dipendenti", "Expenses", "", "Details", "0", "0", "", ""},
			{"6-8000", "Imposte sul reddito", "Expenses", "", "Details", "0", "0", "", ""},
			{"4-9000", "Temporary Income Account", "Income", "", "Details", "0", "0", "", ""},
	};		
		return data;
	}

	/**
	 * Returns the base chart of accounts for a language code. EN, DE, FR, ES and IT come from the
	 * literal tables built below, and any other code is passed to
	 * SetupDBDataA.processDataInAccountsTable, whose rows are returned as they are. All five
	 * literal tables are built on every call, whatever the code.
	 */
	public static String[][] getDataForIntoAccountsTable(String language) {

		// The English chart. The number prefix follows the classification: 1 Asset, 2 Liability, 3
		// Equity, 4 Income, 5 cost of sales (classified Expenses here) and 6 Expenses. Header rows
		// group the Details rows, and every balance starts as the string 0. Rows are not in number
		// order, for example 1-2400 sits among the 6-2xxx rows, and accounts are inserted in array
		// order, not number order.
		String[][] dataChartOfAccountsEN = {
				{ "1-1000", "Current Assets", "Asset", "Current", "Header", "0", "0", "Current Assets", "" },
				{ "1-1100", "Savings Account", "Asset", "Current", "Details", "0", "0", "", "" },
				{ "1-1200", "Check Account", "Asset", "Current", "Details", "0", "0", "", "" },
				{ "1-1300", "Petty Cash", "Asset", "Current", "Details", "0", "0", "Petty Cash", "" },
				{ "1-1400", "Stock on Hand (Inventory)", "Asset", "Current", "Details", "0", "0", "Stock on Hand (Inventory)", "" },
				{ "1-1500", "Trade Receivable", "Asset", "Current", "Details", "0", "0", "", "" },
				{ "1-1600", "Undeposited Funds", "Asset", "Current", "Details", "0", "0", "", "" },
				{ "1-1700", "Tax Paid", "Asset", "Current", "Details", "0", "0", "", "" },
				{ "1-2000", "Noncurrent Assets", "Asset", "Noncurrent", "Header", "0", "0", "Noncurrent Assets", "" },
				{ "1-2110", "Land", "Asset", "Noncurrent", "Details", "0", "0", "Land", "" },
				{ "1-2120", "Lease Improvements", "Asset", "Noncurrent", "Details", "0", "0", "Lease Improvements at Cost", "" },
				{ "1-2130", "Buildings", "Asset", "Noncurrent", "Details", "0", "0", "Buildings at Cost", "" },
				{ "1-2140", "Furniture", "Asset", "Noncurrent", "Details", "0", "0", "Furniture at Cost", "" },
				{ "1-2150", "Office Equpiment", "Asset", "Noncurrent", "Details", "0", "0", "Office Equpiment at Cost", "" },
				{ "1-2160", "Computer Systems", "Asset", "Noncurrent", "Details", "0", "0", "Computer Systems at Cost", "" },
				{ "1-2170", "Warehouse Equipment", "Asset", "Noncurrent", "Details", "0", "0", "Warehouse Equipment at Cost", "" },
				{ "1-2180", "Motor Vehicles", "Asset", "Noncurrent", "Details", "0", "0", "Motor Vehicles at Cost", "" },
				{ "1-2900", "Assets Disposal Pool", "Asset", "Current", "Details", "0", "0", "Assets Disposal Pool", "" },
				{ "2-1000", "Current Liabilities", "Liability", "Current", "Header", "0", "0", "Current Liabilities", "" },
				{ "2-1110", "Tax Collected", "Liability", "Current", "Details", "0", "0", "Tax Collected", "" },
				{ "2-1500", "Trade Payable", "Liability", "Current", "Details", "0", "0", "", "" },
				{ "2-1620", "Interest Payable", "Liability", "Current", "Details", "0", "0", "", "" },
				{ "2-1340", "Payroll Deductions Payable", "Liability", "Current", "Details", "0", "0", "Payroll Deductions Payable", "" },
				{ "2-1330", "Payroll Withholding Payable", "Liability", "Current", "Details", "0", "0", "Payroll Withholding Payable", "" },
				{ "2-1350", "Payroll Superanuation Payable", "Liability", "Current", "Details", "0", "0", "Payroll Superanuation Payable", "" },
				{ "2-1900", "Other Current Liabilities", "Liability", "Current", "Header", "0", "0", "Other Current Liabilities", "" },
				{ "2-2000", "Non-Current Liabilities", "Liability", "Noncurrent", "Header", "0", "0", "Non-Current Liabilities", "" },
				{ "2-2110", "Bank Loans", "Liability", "Noncurrent", "Details", "0", "0", "Bank Loans", "" },
				{ "2-2120", "Other Loans", "Liability", "Noncurrent", "Details", "0", "0", "Other Loans", "" },
				{ "2-2900", "Other Long-Term Liabilities", "Liability", "Noncurrent", "Details", "0", "0", "Other Long-Term Liabilities", "" },
				{ "3-1000", "Owners Equity", "Equity", "", "Header", "0", "0", "Owners Equity", "" },
				{ "3-1100", "Owners Capital", "Equity", "", "Details", "0", "0", "Owners Capital", "" },
				{ "3-1200", "Owners Drawings", "Equity", "", "Details", "0", "0", "Owners Drawings", "" },
				{ "3-8000", "Retained Earnings", "Equity", "", "Details", "0", "0", "Retained Earnings", "" },
				{ "4-1000", "Sales", "Income", "", "Details", "0", "0", "Sales", "" },
				{ "4-2000", "Returns and Allowances", "Income", "", "Details", "0", "0", "Returns and Allowances", "" },
				{ "4-3000", "Freight Collected", "Income", "", "Details", "0", "0", "Freight Collected", "" },
				{ "4-4000", "Vendor Discounts", "Income", "Operational", "Details", "0", "0", "", "" },
				{ "4-7000", "Other Income", "Income", "", "Details", "0", "0", "Other Income", "" },
				{ "5-1000", "Cost of Sales", "Expenses", "", "Header", "0", "0", "Purchases", "" },
				{ "5-1120", "Purchases", "Expenses", "", "Details", "0", "0", "", "" },
				{ "5-1200", "Costs Inwards", "Expenses", "", "Details", "0", "0", "Costs Inwards", "" },
				{ "5-1300", "Discounts Received", "Expenses", "", "Details", "0", "0", "Discounts Received", "" },
				{ "5-1400", "Freight Paid", "Expenses", "Current", "Details", "0", "0", "", "" },
				{ "6-1000", "General and Administration", "Expenses", "", "Header", "0", "0", "General and Administration", "" },
				{ "6-2000", "Depreciation", "Expenses", "", "Header", "0", "0", "Depreciation", "" },
				{ "6-3000", "Advertising and Promotion", "Expenses", "", "Header", "0", "0", "Advertising and Promotion", "" },
				{ "6-4000", "Operating Expenses", "Expenses", "", "Header", "0", "0", "Operating Expenses", "" },
				{ "6-1050", "Accountancy Fees", "Expenses", "", "Details", "0", "0", "Accountancy Fees", "" },
				{ "6-1100", "Miscellaneous Expenses", "Expenses", "", "Details", "0", "0", "Miscellaneous Expenses", "" },
				{ "6-1200", "Bank Charges", "Expenses", "", "Details", "0", "0", "Bank Charges", "" },
				{ "6-2200", "Depreciation Expense", "Expenses", "", "Details", "0", "0", "Depreciation Expense", "" },
				{ "6-2300", "Low-Cost Assets", "Expenses", "", "Details", "0", "0", "Low-Cost Assets", "" },
				{ "1-2400", "Long-Life Assets", "Asset", "Noncurrent", "Details", "0", "0", "Long-Life Assets", "" },
				{ "6-3100", "Advertising", "Expenses", "", "Details", "0", "0", "Advertising", "" },
				{ "6-4100", "Cleaning", "Expenses", "", "Details", "0", "0", "Cleaning", "" },
				{ "6-4200", "Electricity", "Expenses", "", "Details", "0", "0", "Electricity", "" },
				{ "6-4300", "Heating", "Expenses", "", "Details", "0", "0", "Electricity", "" },
				{ "6-4400", "Rent", "Expenses", "", "Details", "0", "0", "Rent", "" },
				{ "6-4500", "Office Suppliers", "Expenses", "", "Details", "0", "0", "Office Suppliers", "" },
				{ "6-4600", "Telephone", "Expenses", "", "Details", "0", "0", "Telephone", "" },
				{ "6-4700", "Rates", "Expenses", "", "Details", "0", "0", "Rates", "" },
				{ "6-4800", "Motor Vehicle Expenses", "Expenses", "", "Details", "0", "0", "Motor Vehicle Expenses", "" },
				{ "6-5100", "Employment Expenses", "Expenses", "", "Header", "0", "0", "Employment Expenses", "" },
				{ "6-5110", "Staff Amenities", "Expenses", "", "Details", "0", "0", "Staff Amenities", "" },
				{ "6-5120", "Superannuation", "Expenses", "", "Details", "0", "0", "Superannuation", "" },
				{ "6-5130", "Wages and Salaries", "Expenses", "", "Details", "0", "0", "Wages and Salaries", "" },
				{ "6-5140", "Workers Compensation", "Expenses", "", "Details", "0", "0", "Workers Compensation", "" },
				{ "6-5150", "Other Employer Expenses", "Expenses", "", "Details", "0", "0", "Other Employer Expenses", "" } };

		// The German chart is not a line-for-line copy of the English one. It classifies the 5-
		// accounts as Cost of Sales, uses 5-2000, 5-3000 and 5-4000 and the loan numbers 2-2100
		// and 2-2200, leaves most class terms empty and marks the bank accounts Operational. The
		// first name starts with U+FEFF, which String.trim() keeps because it lies above U+0020,
		// so that character is stored with the name. Trailing spaces on several names are removed
		// by trim() before insert.
		String[][] dataChartOfAccountsDE = {
				{ "1-1000", "\ufeffAktuelle Vermögenswerte", "Asset", "", "Header", "0", "0", "\ufeffAktuelle Vermögenswerte", "" },
				{ "1-1100", "Sparkonto", "Asset", "Operational", "Details", "0", "0", "Sparkonto", "" },
				{ "1-1200", "Scheckkonto", "Asset", "Operational", "Details", "0", "0", "Scheckkonto", "" },
				{ "1-1300", "Kassenbestand", "Asset", "", "Details", "0", "0", "Kassenbestand", "" },
				{ "1-1400", "Aktienbestand", "Asset", "", "Details", "0", "0", "Aktienbestand", "" },
				{ "1-1500", "Lieferforderungen", "Asset", "", "Details", "0", "0", "Lieferforderungen", "" },
				{ "1-1600", "Nicht eingezahlte Mittel", "Asset", "Current", "Details", "0", "0", "Nicht eingezahlte Mittel", "" },
				{ "1-1700", "Gezahlte Steuern", "Asset", "Current", "Details", "0", "0", "Gezahlte Steuern", "" },
				{ "1-2000", "Anlagenvermögen", "Asset", "", "Header", "0", "0", "Anlagenvermögen", "" },
				{ "1-2110", "Land", "Asset", "", "Details", "0", "0", "Land", "" },
				{ "1-2120", "Mieterausbauten zum Anschaffungswert ", "Asset", "", "Details", "0", "0", "Mieterausbauten zum Anschaffungswert ", "" },
				{ "1-2130", "Gebäude zum Anschaffungswert ", "Asset", "", "Details", "0", "0", "Gebäude zum Anschaffungswert ", "" },
				{ "1-2140", "Möbel zum Anschaffungswert ", "Asset", "", "Details", "0", "0", "Möbel zum Anschaffungswert ", "" },
				{ "1-2150", "Büroausstattung zum Anschaffungswert ", "Asset", "", "Details", "0", "0", "Büroausstattung zum Anschaffungswert ", "" },
				{ "1-2160", "Computersysteme zum Anschaffungswert ", "Asset", "", "Details", "0", "0", "Computersysteme zum Anschaffungswert ", "" },
				{ "1-2170", "Lagerausstattung zum Anschaffungswert ", "Asset", "", "Details", "0", "0", "Lagerausstattung zum Anschaffungswert ", "" },
				{ "1-2180", "Fahrzeuge zum Anschaffungswert ", "Asset", "", "Details", "0", "0", "Fahrzeuge zum Anschaffungswert ", "" },
				{ "1-2900", "Vermögenswerteabgänge", "Asset", "", "Details", "0", "0", "Vermögenswerteabgänge", "" },
				{ "2-1000", "Laufende Verbindlichkeiten", "Liability", "", "Header", "0", "0", "Laufende Verbindlichkeiten", "" },
				{ "2-1110", "Eingezogene Steuern", "Liability", "", "Details", "0", "0", "Eingezogene Steuern", "" },
				{ "2-1500", "Warenverbindlichkeiten", "Liability", "", "Details", "0", "0", "Warenverbindlichkeiten", "" },
				{ "2-1340", "Fällige Gehaltsabzüge", "Liability", "", "Details", "0", "0", "Fällige Gehaltsabzüge", "" },
				{ "2-1330", "Fällige Gehaltseinbehaltungen", "Liability", "", "Details", "0", "0", "Fällige Gehaltseinbehaltungen", "" },
				{ "2-1350", "Betriebsrenten", "Liability", "", "Details", "0", "0", "Betriebsrenten", "" },
				{ "2-1900", "Sonstige laufende Verbindlichkeiten", "Liability", "", "Header", "0", "0",
						"Sonstige laufende Verbindlichkeiten", "" },
				{ "2-2000", "Langfristige Verbindlichkeiten", "Liability", "", "Details", "0", "0", "Langfristige Verbindlichkeiten", "" },
				{ "2-2100", "Bankdarlehen", "Liability", "", "Details", "0", "0", "Bankdarlehen", "" },
				{ "2-2200", "Sonstige Darlehen", "Liability", "", "Details", "0", "0", "Sonstige Darlehen", "" },
				{ "2-2900", "Sonstige langfristigen Verbindlichkeiten", "Liability", "", "Details", "0", "0",
						"Sonstige langfristigen Verbindlichkeiten", "" },
				{ "3-1000", "Anteilseigner-Eigenkapital", "Equity", "", "Header", "0", "0", "Anteilseigner-Eigenkapital", "" },
				{ "3-1100", "Anteilseigner-Kapital", "Equity", "", "Details", "0", "0", "Anteilseigner-Kapital", "" },
				{ "3-1200", "Anteilseigner-Kapitalentnahmen", "Equity", "", "Details", "0", "0", "Anteilseigner-Kapitalentnahmen", "" },
				{ "3-8000", "Gewinnrücklagen", "Equity", "", "Details", "0", "0", "Gewinnrücklagen", "" },
				{ "4-1000", "Verkäufe", "Income", "", "Details", "0", "0", "Verkäufe", "" },
				{ "4-2000", "Retouren und Preisnachlässe", "Income", "", "Details", "0", "0", "Retouren und Preisnachlässe", "" },
				{ "4-3000", "Fracht, unfrei", "Income", "", "Details", "0", "0", "Fracht, unfrei", "" },
				{ "4-4000", "Anbieternachlässe", "Income", "Operational", "Details", "0", "0", "Anbieternachlässe", "" },
				{ "4-7000", "Sonstiges Einkommen", "Income", "", "Details", "0", "0", "Sonstiges Einkommen", "" },
				{ "5-1000", "Einkäufe", "Cost of Sales", "", "Details", "0", "0", "Einkäufe", "" },
				{ "5-1120", "Einkäufe", "Cost of Sales", "", "Details", "0", "0", "Einkäufe", "" },
				{ "5-2000", "Eingangskosten", "Cost of Sales", "", "Details", "0", "0", "Eingangskosten", "" },
				{ "5-3000", "Erhaltene Nachlässe", "Cost of Sales", "", "Details", "0", "0", "Erhaltene Nachlässe", "" },
				{ "5-4000", "Gezahlte Fracht", "Cost of Sales", "Current", "Details", "0", "0", "Gezahlte Fracht", "" },
				{ "6-1000", "Allgemeine Verwaltung", "Expenses", "", "Details", "0", "0", "Allgemeine Verwaltung", "" },
				{ "6-1050", "Buchhaltungskosten", "Expenses", "", "Details", "0", "0", "Buchhaltungskosten", "" },
				{ "6-1100", "Diverse Ausgaben", "Expenses", "", "Details", "0", "0", "Diverse Ausgaben", "" },
				{ "6-1200", "Bankgebühren", "Expenses", "", "Details", "0", "0", "Bankgebühren", "" },
				{ "6-2000", "Abschreibung", "Expenses", "", "Header", "0", "0", "Abschreibung", "" },
				{ "6-2200", "Abschreibungsaufwand", "Expenses", "", "Details", "0", "0", "Abschreibungsaufwand", "" },
				{ "6-2300", "Geringwertige Vermögenswerte", "Expenses", "", "Details", "0", "0", "Geringwertige Vermögenswerte", "" },
				{ "1-2400", "Langlebige Vermögenswerte", "Asset", "Noncurrent", "Details", "0", "0", "Langlebige Vermögenswerte", "" },
				{ "6-3000", "Werbung und Promotion", "Expenses", "", "Details", "0", "0", "Werbung und Promotion", "" },
				{ "6-3100", "Werbung", "Expenses", "", "Details", "0", "0", "Werbung", "" },
				{ "6-4000", "Betriebskosten", "Expenses", "", "Header", "0", "0", "Betriebskosten", "" },
				{ "6-4100", "Reinigung", "Expenses", "", "Details", "0", "0", "Reinigung", "" },
				{ "6-4200", "Strom", "Expenses", "", "Details", "0", "0", "Strom", "" },
				{ "6-4300", "Heizung", "Expenses", "", "Details", "0", "0", "Heizung", "" },
				{ "6-4400", "Miete", "Expenses", "", "Details", "0", "0", "Miete", "" },
				{ "6-4500", "Büro-Lieferanten", "Expenses", "", "Details", "0", "0", "Büro-Lieferanten", "" },
				{ "6-4600", "Telefon", "Expenses", "", "Details", "0", "0", "Telefon", "" },
				{ "6-4700", "Prämien", "Expenses", "", "Details", "0", "0", "Prämien", "" },
				{ "6-4800", "Fuhrparkkosten", "Expenses", "", "Details", "0", "0", "Fuhrparkkosten", "" },
				{ "6-5100", "Personalaufwand", "Expenses", "", "Header", "0", "0", "Personalaufwand", "" },
				{ "6-5110", "Mitarbeitersozialeinrichtungen", "Expenses", "", "Details", "0", "0", "Mitarbeitersozialeinrichtungen", "" },
				{ "6-5120", "Betriebsrente", "Expenses", "", "Details", "0", "0", "Betriebsrente", "" },
				{ "6-5130", "Löhne und Gehälter", "Expenses", "", "Details", "0", "0", "Löhne und Gehälter", "" },
				{ "6-5140", "Berufsgenossenschaft", "Expenses", "", "Details", "0", "0", "Berufsgenossenschaft", "" },
				{ "6-5150", "Sonstiger Personalaufwand", "Expenses", "", "Details", "0", "0", "Sonstiger Personalaufwand", "" } };

		// The French chart writes apostrophes doubled, as in Compte d''épargne. The names are
		// pasted into single-quoted SQL literals, where each doubled pair stands for one
		// apostrophe, so the stored name has a single one. Its numbering and classification follow
		// the German chart, and its first name also carries a leading U+FEFF that trim() keeps.
		String[][] dataChartOfAccountsFR = {
				{ "1-1000", "\ufeffActifs détenus", "Asset", "", "Header", "0", "0", "\ufeffActifs détenus", "" },
				{ "1-1100", "Compte d''épargne", "Asset", "Operational", "Details", "0", "0", "Compte d''épargne", "" },
				{ "1-1200", "Compte chèque", "Asset", "Operational", "Details", "0", "0", "Compte chèque", "" },
				{ "1-1300", "Caisse", "Asset", "", "Details", "0", "0", "Caisse", "" },
				{ "1-1400", "Stock disponible", "Asset", "", "Details", "0", "0", "Stock disponible", "" },
				{ "1-1500", "Créance commerciale", "Asset", "", "Details", "0", "0", "Créance commerciale", "" },
				{ "1-1600", "Fonds non déposés", "Asset", "Current", "Details", "0", "0", "Fonds non déposés", "" },
				{ "1-1700", "Taxe payée", "Asset", "Current", "Details", "0", "0", "Taxe payée", "" },
				{ "1-2000", "Actifs fixes", "Asset", "", "Header", "0", "0", "Actifs fixes", "" },
				{ "1-2110", "Foncier", "Asset", "", "Details", "0", "0", "Foncier", "" },
				{ "1-2120", "Agencement du bail à prix coûtant", "Asset", "", "Details", "0", "0", "Agencement du bail à prix coûtant", "" },
				{ "1-2130", "Immobilier à prix coûtant", "Asset", "", "Details", "0", "0", "Immobilier à prix coûtant", "" },
				{ "1-2140", "Mobilier à prix coûtant", "Asset", "", "Details", "0", "0", "Mobilier à prix coûtant", "" },
				{ "1-2150", "Équipement de bureau à prix coûtant", "Asset", "", "Details", "0", "0", "Équipement de bureau à prix coûtant", "" },
				{ "1-2160", "Matériel informatique à prix coûtant", "Asset", "", "Details", "0", "0", "Matériel informatique à prix coûtant", "" },
				{ "1-2170", "Équipement du dépôt à prix coûtant", "Asset", "", "Details", "0", "0", "Équipement du dépôt à prix coûtant", "" },
				{ "1-2180", "Véhicule à moteur à prix coûtant", "Asset", "", "Details", "0", "0", "Véhicule à moteur à prix coûtant", "" },
				{ "1-2900", "Trésorerie de cession d''actifs", "Asset", "", "Details", "0", "0", "Trésorerie de cession d''actifs", "" },
				{ "2-1000", "Passif exigible", "Liability", "", "Header", "0", "0", "Passif exigible", "" },
				{ "2-1110", "Taxe perçue", "Liability", "", "Details", "0", "0", "Taxe perçue", "" },
				{ "2-1500", "Créance à payer", "Liability", "", "Details", "0", "0", "Créance à payer", "" },
				{ "2-1340", "Déduction sur salaire à payer", "Liability", "", "Details", "0", "0", "Déduction sur salaire à payer", "" },
				{ "2-1330", "Retenues sur salaire à payer", "Liability", "", "Details", "0", "0", "Retenues sur salaire à payer", "" },
				{ "2-1350", "Retraite sur salaire", "Liability", "", "Details", "0", "0", "Retraite sur salaire", "" },
				{ "2-1900", "Autres passifs exigibles", "Liability", "", "Header", "0", "0", "Autres passifs exigibles", "" },
				{ "2-2000", "Passifs à long terme", "Liability", "", "Details", "0", "0", "Passifs à long terme", "" },
				{ "2-2100", "Prêts bancaires", "Liability", "", "Details", "0", "0", "Prêts bancaires", "" },
				{ "2-2200", "Autres prêts", "Liability", "", "Details", "0", "0", "Autres prêts", "" },
				{ "2-2900", "Autres passifs à long terme", "Liability", "", "Details", "0", "0", "Autres passifs à long terme", "" },
				{ "3-1000", "Apport personnel des propriétaires", "Equity", "", "Header", "0", "0", "Apport personnel des propriétaires", "" },
				{ "3-1100", "Capital personnel des propriétaires", "Equity", "", "Details", "0", "0", "Capital personnel des propriétaires", "" },
				{ "3-1200", "Tirage des propriétaires", "Equity", "", "Details", "0", "0", "Tirage des propriétaires", "" },
				{ "3-8000", "Bénéfices non répartis", "Equity", "", "Details", "0", "0", "Bénéfices non répartis", "" },
				{ "4-1000", "Ventes", "Income", "", "Details", "0", "0", "Ventes", "" },
				{ "4-2000", "Retours et provisions", "Income", "", "Details", "0", "0", "Retours et provisions", "" },
				{ "4-3000", "Fret perçu", "Income", "", "Details", "0", "0", "Fret perçu", "" },
				{ "4-4000", "Réductions du vendeur", "Income", "Operational", "Details", "0", "0", "Réductions du vendeur", "" },
				{ "4-7000", "Autre revenus", "Income", "", "Details", "0", "0", "Autre revenus", "" },
				{ "5-1000", "Achats", "Cost of Sales", "", "Details", "0", "0", "Achats", "" },
				{ "5-1120", "Achats", "Cost of Sales", "", "Details", "0", "0", "Achats", "" },
				{ "5-2000", "Coûts entrants", "Cost of Sales", "", "Details", "0", "0", "Coûts entrants", "" },
				{ "5-3000", "Remises reçues", "Cost of Sales", "", "Details", "0", "0", "Remises reçues", "" },
				{ "5-4000", "Transport payé", "Cost of Sales", "Current", "Details", "0", "0", "Transport payé", "" },
				{ "6-1000", "Général et administratif", "Expenses", "", "Details", "0", "0", "Général et administratif", "" },
				{ "6-1050", "Frais de comptabilité", "Expenses", "", "Details", "0", "0", "Frais de comptabilité", "" },
				{ "6-1100", "Frais divers", "Expenses", "", "Details", "0", "0", "Frais divers", "" },
				{ "6-1200", "Frais bancaires", "Expenses", "", "Details", "0", "0", "Frais bancaires", "" },
				{ "6-2000", "Amortissement", "Expenses", "", "Header", "0", "0", "Amortissement", "" },
				{ "6-2200", "Dépenses d''amortissement", "Expenses", "", "Details", "0", "0", "Dépenses d''amortissement", "" },
				{ "6-2300", "Actifs à faible coût", "Expenses", "", "Details", "0", "0", "Actifs à faible coût", "" },
				{ "1-2400", "Actifs à long terme", "Asset", "Noncurrent", "Details", "0", "0", "Actifs à long terme", "" },
				{ "6-3000", "Publicité et promotion", "Expenses", "", "Details", "0", "0", "Publicité et promotion", "" },
				{ "6-3100", "Publicité", "Expenses", "", "Details", "0", "0", "Publicité", "" },
				{ "6-4000", "Dépenses opérationnelles", "Expenses", "", "Header", "0", "0", "Dépenses opérationnelles", "" },
				{ "6-4100", "Nettoyage", "Expenses", "", "Details", "0", "0", "Nettoyage", "" },
				{ "6-4200", "Électricité", "Expenses", "", "Details", "0", "0", "Électricité", "" },
				{ "6-4300", "Chauffage", "Expenses", "", "Details", "0", "0", "Chauffage", "" },
				{ "6-4400", "Location", "Expenses", "", "Details", "0", "0", "Location", "" },
				{ "6-4500", "Fournisseurs de bureau", "Expenses", "", "Details", "0", "0", "Fournisseurs de bureau", "" },
				{ "6-4600", "Téléphone", "Expenses", "", "Details", "0", "0", "Téléphone", "" },
				{ "6-4700", "Taux", "Expenses", "", "Details", "0", "0", "Taux", "" },
				{ "6-4800", "Frais de véhicule à moteur", "Expenses", "", "Details", "0", "0", "Frais de véhicule à moteur", "" },
				{ "6-5100", "Dépenses de recrutement", "Expenses", "", "Header", "0", "0", "Dépenses de recrutement", "" },
				{ "6-5110", "Indemnités du personnel", "Expenses", "", "Details", "0", "0", "Indemnités du personnel", "" },
				{ "6-5120", "Retraite", "Expenses", "", "Details", "0", "0", "Retraite", "" },
				{ "6-5130", "Salaires", "Expenses", "", "Details", "0", "0", "Salaires", "" },
				{ "6-5140", "Indemnisation des travailleurs", "Expenses", "", "Details", "0", "0", "Indemnisation des travailleurs", "" },
				{ "6-5150", "Autres dépenses de l''employeur", "Expenses", "", "Details", "0", "0", "Autres dépenses de l''employeur", "" } };

		// The Spanish chart uses the same numbers and the same Cost of Sales classification as the
		// German and French charts, and its first name also starts with U+FEFF, which survives
		// trim().
		String[][] dataChartOfAccountsES = {
				{ "1-1000", "\ufeffActivos corrientes", "Asset", "", "Header", "0", "0", "\ufeffActivos corrientes", "" },
				{ "1-1100", "Cuenta de ahorros", "Asset", "Operational", "Details", "0", "0", "Cuenta de ahorros", "" },
				{ "1-1200", "Cuenta corriente", "Asset", "Operational", "Details", "0", "0", "Cuenta corriente", "" },
				{ "1-1300", "Efectivo disponible", "Asset", "", "Details", "0", "0", "Efectivo disponible", "" },
				{ "1-1400", "Existencias disponibles", "Asset", "", "Details", "0", "0", "Existencias disponibles", "" },
				{ "1-1500", "Cuentas por cobrar de actividades comerciales", "Asset", "", "Details", "0", "0",
						"Cuentas por cobrar de actividades comerciales", "" },
				{ "1-1600", "Fondos sin depositar", "Asset", "Current", "Details", "0", "0", "Fondos sin depositar", "" },
				{ "1-1700", "Impuesto pagados", "Asset", "Current", "Details", "0", "0", "Impuesto pagados", "" },
				{ "1-2000", "Activos fijos", "Asset", "", "Header", "0", "0", "Activos fijos", "" },
				{ "1-2110", "Terrenos", "Asset", "", "Details", "0", "0", "Terrenos", "" },
				{ "1-2120", "Mejoras a alquileres como coste", "Asset", "", "Details", "0", "0", "Mejoras a alquileres como coste", "" },
				{ "1-2130", "Edificios a coste", "Asset", "", "Details", "0", "0", "Edificios a coste", "" },
				{ "1-2140", "Muebles a coste", "Asset", "", "Details", "0", "0", "Muebles a coste", "" },
				{ "1-2150", "Equipos de oficina a coste", "Asset", "", "Details", "0", "0", "Equipos de oficina a coste", "" },
				{ "1-2160", "Sistemas de computación a coste", "Asset", "", "Details", "0", "0", "Sistemas de computación a coste", "" },
				{ "1-2170", "Equipo de almacén al coste", "Asset", "", "Details", "0", "0", "Equipo de almacén al coste", "" },
				{ "1-2180", "Vehículos a motor a coste", "Asset", "", "Details", "0", "0", "Vehículos a motor a coste", "" },
				{ "1-2900", "Reserva para enajenación de activos", "Asset", "", "Details", "0", "0", "Reserva para enajenación de activos", "" },
				{ "2-1000", "Pasivos corrientes", "Liability", "", "Header", "0", "0", "Pasivos corrientes", "" },
				{ "2-1110", "Impuestos recaudados", "Liability", "", "Details", "0", "0", "Impuestos recaudados", "" },
				{ "2-1500", "Deudas comerciales", "Liability", "", "Details", "0", "0", "Deudas comerciales", "" },
				{ "2-1340", "Deducciones de nómina por pagar", "Liability", "", "Details", "0", "0", "Deducciones de nómina por pagar", "" },
				{ "2-1330", "Retenciones de nómina por pagar", "Liability", "", "Details", "0", "0", "Retenciones de nómina por pagar", "" },
				{ "2-1350", "Jubilación de nómina", "Liability", "", "Details", "0", "0", "Jubilación de nómina", "" },
				{ "2-1900", "Otros pasivos corrientes", "Liability", "", "Header", "0", "0", "Otros pasivos corrientes", "" },
				{ "2-2000", "Pasivos a largo plazo", "Liability", "", "Details", "0", "0", "Pasivos a largo plazo", "" },
				{ "2-2100", "Préstamos bancarios", "Liability", "", "Details", "0", "0", "Préstamos bancarios", "" },
				{ "2-2200", "Otros préstamos", "Liability", "", "Details", "0", "0", "Otros préstamos", "" },
				{ "2-2900", "Otros pasivos a largo plazo", "Liability", "", "Details", "0", "0", "Otros pasivos a largo plazo", "" },
				{ "3-1000", "Patrimonio de los accionistas", "Equity", "", "Header", "0", "0", "Patrimonio de los accionistas", "" },
				{ "3-1100", "Capital de los accionistas", "Equity", "", "Details", "0", "0", "Capital de los accionistas", "" },
				{ "3-1200", "Retiros de los accionistas", "Equity", "", "Details", "0", "0", "Retiros de los accionistas", "" },
				{ "3-8000", "Ganancias retenidas", "Equity", "", "Details", "0", "0", "Ganancias retenidas", "" },
				{ "4-1000", "Ventas", "Income", "", "Details", "0", "0", "Ventas", "" },
				{ "4-2000", "Devoluciones y prestaciones", "Income", "", "Details", "0", "0", "Devoluciones y prestaciones", "" },
				{ "4-3000", "Transporte recopilado", "Income", "", "Details", "0", "0", "Transporte recopilado", "" },
				{ "4-4000", "Descuentas de proveedores", "Income", "Operational", "Details", "0", "0", "Descuentas de proveedores", "" },
				{ "4-7000", "Otros ingresos", "Income", "", "Details", "0", "0", "Otros ingresos", "" },
				{ "5-1000", "Compras", "Cost of Sales", "", "Details", "0", "0", "Compras", "" },
				{ "5-1120", "Compras", "Cost of Sales", "", "Details", "0", "0", "Compras", "" },
				{ "5-2000", "Descarga de costes", "Cost of Sales", "", "Details", "0", "0", "Descarga de costes", "" },
				{ "5-3000", "Descuentos recibidos", "Cost of Sales", "", "Details", "0", "0", "Descuentos recibidos", "" },
				{ "5-4000", "Transporte pagado", "Cost of Sales", "Current", "Details", "0", "0", "Transporte pagado", "" },
				{ "6-1000", "General y administración", "Expenses", "", "Details", "0", "0", "General y administración", "" },
				{ "6-1050", "Tarifas de contador", "Expenses", "", "Details", "0", "0", "Tarifas de contador", "" },
				{ "6-1100", "Gastos varios", "Expenses", "", "Details", "0", "0", "Gastos varios", "" },
				{ "6-1200", "Cargos bancarios", "Expenses", "", "Details", "0", "0", "Cargos bancarios", "" },
				{ "6-2000", "Depreciación", "Expenses", "", "Header", "0", "0", "Depreciación", "" },
				{ "6-2200", "Gastos de depreciación", "Expenses", "", "Details", "0", "0", "Gastos de depreciación", "" },
				{ "6-2300", "Activo de bajo coste", "Expenses", "", "Details", "0", "0", "Activo de bajo coste", "" },
				{ "1-2400", "Activos de corta vida", "Asset", "Noncurrent", "Details", "0", "0", "Activos de corta vida", "" },
				{ "6-3000", "Publicidad y promoción", "Expenses", "", "Details", "0", "0", "Publicidad y promoción", "" },
				{ "6-3100", "Publicidad", "Expenses", "", "Details", "0", "0", "Publicidad", "" },
				{ "6-4000", "Gastos operacionales", "Expenses", "", "Header", "0", "0", "Gastos operacionales", "" },
				{ "6-4100", "Limpieza", "Expenses", "", "Details", "0", "0", "Limpieza", "" },
				{ "6-4200", "Electricidad", "Expenses", "", "Details", "0", "0", "Electricidad", "" },
				{ "6-4300", "Calefacción", "Expenses", "", "Details", "0", "0", "Calefacción", "" },
				{ "6-4400", "Alquileres", "Expenses", "", "Details", "0", "0", "Alquileres", "" },
				{ "6-4500", "Suministros de oficina", "Expenses", "", "Details", "0", "0", "Suministros de oficina", "" },
				{ "6-4600", "Teléfono", "Expenses", "", "Details", "0", "0", "Teléfono", "" },
				{ "6-4700", "Tarifas", "Expenses", "", "Details", "0", "0", "Tarifas", "" },
				{ "6-4800", "Gastos de vehículos a motor", "Expenses", "", "Details", "0", "0", "Gastos de vehículos a motor", "" },
				{ "6-5100", "Gastos de nómina", "Expenses", "", "Header", "0", "0", "Gastos de nómina", "" },
				{ "6-5110", "Diversión del personal", "Expenses", "", "Details", "0", "0", "Diversión del personal", "" },
				{ "6-5120", "Pensiones", "Expenses", "", "Details", "0", "0", "Pensiones", "" },
				{ "6-5130", "Salarios y sueldos", "Expenses", "", "Details", "0", "0", "Salarios y sueldos", "" },
				{ "6-5140", "Compensación a trabajadores", "Expenses", "", "Details", "0", "0", "Compensación a trabajadores", "" },
				{ "6-5150", "Otros gastos de empleador", "Expenses", "", "Details", "0", "0", "Otros gastos de empleador", "" } };

		// The Italian chart follows the same numbering. Some names end in U+00A0, a no-break space
		// that String.trim() does not strip because it lies above U+0020, so it is stored as part
		// of both name and description. The first name again carries a leading U+FEFF.
		String[][] dataChartOfAccountsIT = {
				{ "1-1000", "\ufeffAttivo di cassa", "Asset", "", "Header", "0", "0", "\ufeffAttivo di cassa", "" },
				{ "1-1100", "Conto di risparmio", "Asset", "Operational", "Details", "0", "0", "Conto di risparmio", "" },
				{ "1-1200", "Conto assegni", "Asset", "Operational", "Details", "0", "0", "Conto assegni", "" },
				{ "1-1300", "Fondo cassa", "Asset", "", "Details", "0", "0", "Fondo cassa", "" },
				{ "1-1400", "Giacenze di magazzino", "Asset", "", "Details", "0", "0", "Giacenze di magazzino", "" },
				{ "1-1500", "Credito commerciale", "Asset", "", "Details", "0", "0", "Credito commerciale", "" },
				{ "1-1600", "Fondi non depositati", "Asset", "Current", "Details", "0", "0", "Fondi non depositati", "" },
				{ "1-1700", "Imposta versata", "Asset", "Current", "Details", "0", "0", "Imposta versata", "" },
				{ "1-2000", "Immobilizzazioni", "Asset", "", "Header", "0", "0", "Immobilizzazioni", "" },
				{ "1-2110", "Patrimonio fondiario", "Asset", "", "Details", "0", "0", "Patrimonio fondiario", "" },
				{ "1-2120", "Aumento del canone di locazione a prezzo di realizzo", "Asset", "", "Details", "0", "0",
						"Aumento del canone di locazione a prezzo di realizzo", "" },
				{ "1-2130", "Edifici al prezzo di realizzo", "Asset", "", "Details", "0", "0", "Edifici al prezzo di realizzo", "" },
				{ "1-2140", "Mobilio a prezzo di realizzo", "Asset", "", "Details", "0", "0", "Mobilio a prezzo di realizzo", "" },
				{ "1-2150", "Attrezzature per ufficio a prezzo di realizzo", "Asset", "", "Details", "0", "0",
						"Attrezzature per ufficio a prezzo di realizzo", "" },
				{ "1-2160", "Sistemi informatici a prezzo di realizzo", "Asset", "", "Details", "0", "0", "Sistemi informatici a prezzo di realizzo", "" },
				{ "1-2170", "Attrezzature di magazzino a prezzo di realizzo", "Asset", "", "Details", "0", "0",
						"Attrezzature di magazzino a prezzo di realizzo", "" },
				{ "1-2180", "Autoveicoli a prezzo di realizzo", "Asset", "", "Details", "0", "0", "Autoveicoli a prezzo di realizzo", "" },
				{ "1-2900", "Smaltimento dispositivi", "Asset", "", "Details", "0", "0", "Smaltimento dispositivi", "" },
				{ "2-1000", "Passività correnti", "Liability", "", "Header", "0", "0", "Passività correnti", "" },
				{ "2-1110", "Imposte riscosse", "Liability", "", "Details", "0", "0", "Imposte riscosse", "" },
				{ "2-1500", "Debiti commerciali", "Liability", "", "Details", "0", "0", "Debiti commerciali", "" },
				{ "2-1340", "Trattenute esigibili in libro paga", "Liability", "", "Details", "0", "0", "Trattenute esigibili in libro paga", "" },
				{ "2-1330", "Ritenuta esigibile in libro paga", "Liability", "", "Details", "0", "0", "Ritenuta esigibile in libro paga", "" },
				{ "2-1350", "Trattenute previdenziali in libro paga", "Liability", "", "Details", "0", "0", "Trattenute previdenziali in libro paga", "" },
				{ "2-1900", "Altre passività correnti", "Liability", "", "Header", "0", "0", "Altre passività correnti", "" },
				{ "2-2000", "Passività a lungo termine", "Liability", "", "Details", "0", "0", "Passività a lungo termine", "" },
				{ "2-2100", "Prestiti bancari", "Liability", "", "Details", "0", "0", "Prestiti bancari", "" },
				{ "2-2200", "Altri prestiti", "Liability", "", "Details", "0", "0", "Altri prestiti", "" },
				{ "2-2900", "Altre passività a lungo termine", "Liability", "", "Details", "0", "0", "Altre passività a lungo termine", "" },
				{ "3-1000", "Proprietari patrimonio", "Equity", "", "Header", "0", "0", "Proprietari patrimonio", "" },
				{ "3-1100", "Proprietari capitale", "Equity", "", "Details", "0", "0", "Proprietari capitale", "" },
				{ "3-1200", "Proprietari emissioni", "Equity", "", "Details", "0", "0", "Proprietari emissioni", "" },
				{ "3-8000", "Utili non distribuiti", "Equity", "", "Details", "0", "0", "Utili non distribuiti", "" },
				{ "4-1000", "Vendite", "Income", "", "Details", "0", "0", "Vendite", "" },
				{ "4-2000", "Resi e abbuoni", "Income", "", "Details", "0", "0", "Resi e abbuoni", "" },
				{ "4-3000", "Nolo assegnato", "Income", "", "Details", "0", "0", "Nolo assegnato", "" },
				{ "4-4000", "Sconti da venditori", "Income", "Operational", "Details", "0", "0", "Sconti da venditori", "" },
				{ "4-7000", "Altri proventi", "Income", "", "Details", "0", "0", "Altri proventi", "" },
				{ "5-1000", "Acquisti", "Cost of Sales", "", "Details", "0", "0", "Acquisti", "" },
				{ "5-1120", "Acquisti", "Cost of Sales", "", "Details", "0", "0", "Acquisti", "" },
				{ "5-2000", "Costi merci in arrivo", "Cost of Sales", "", "Details", "0", "0", "Costi merci in arrivo", "" },
				{ "5-3000", "Sconti ricevuti", "Cost of Sales", "", "Details", "0", "0", "Sconti ricevuti", "" },
				{ "5-4000", "Nolo pagato", "Cost of Sales", "Current", "Details", "0", "0", "Nolo pagato", "" },
				{ "6-1000", "Generali e amministrazione", "Expenses", "", "Details", "0", "0", "Generali e amministrazione", "" },
				{ "6-1050", "Compensi contabilità\u00a0", "Expenses", "", "Details", "0", "0", "Compensi contabilità\u00a0", "" },
				{ "6-1100", "Spese varie", "Expenses", "", "Details", "0", "0", "Spese varie", "" },
				{ "6-1200", "Spese bancarie", "Expenses", "", "Details", "0", "0", "Spese bancarie", "" },
				{ "6-2000", "Ammortamento", "Expenses", "", "Header", "0", "0", "Ammortamento", "" },
				{ "6-2200", "Spesa di ammortamento", "Expenses", "", "Details", "0", "0", "Spesa di ammortamento", "" },
				{ "6-2300", "Attività a basso costo", "Expenses", "", "Details", "0", "0", "Attività a basso costo", "" },
				{ "1-2400", "Attività di lunga durata", "Asset", "Noncurrent", "Details", "0", "0", "Attività di lunga durata", "" },
				{ "6-3000", "Pubblicità e promozione", "Expenses", "", "Details", "0", "0", "Pubblicità e promozione", "" },
				{ "6-3100", "Pubblicità\u00a0", "Expenses", "", "Details", "0", "0", "Pubblicità\u00a0", "" },
				{ "6-4000", "Spese operative", "Expenses", "", "Header", "0", "0", "Spese operative", "" },
				{ "6-4100", "Pulizie", "Expenses", "", "Details", "0", "0", "Pulizie", "" },
				{ "6-4200", "Energia elettrica", "Expenses", "", "Details", "0", "0", "Energia elettrica", "" },
				{ "6-4300", "Riscaldamento", "Expenses", "", "Details", "0", "0", "Riscaldamento", "" },
				{ "6-4400", "Affitto", "Expenses", "", "Details", "0", "0", "Affitto", "" },
				{ "6-4500", "Fornitori articoli per ufficio", "Expenses", "", "Details", "0", "0", "Fornitori articoli per ufficio", "" },
				{ "6-4600", "Telefono", "Expenses", "", "Details", "0", "0", "Telefono", "" },
				{ "6-4700", "Aliquote", "Expenses", "", "Details", "0", "0", "Aliquote", "" },
				{ "6-4800", "Spese per autoveicoli", "Expenses", "", "Details", "0", "0", "Spese per autoveicoli", "" },
				{ "6-5100", "Spese per personale", "Expenses", "", "Header", "0", "0", "Spese per personale", "" },
				{ "6-5110", "Strutture per personale", "Expenses", "", "Details", "0", "0", "Strutture per personale", "" },
				{ "6-5120", "Contributi previdenziali", "Expenses", "", "Details", "0", "0", "Contributi previdenziali", "" },
				{ "6-5130", "Stipendi e salari", "Expenses", "", "Details", "0", "0", "Stipendi e salari", "" },
				{ "6-5140", "Compensazioni dipendenti", "Expenses", "", "Details", "0", "0", "Compensazioni dipendenti", "" },
				{ "6-5150", "Altri spese del datore di lavoro", "Expenses", "", "Details", "0", "0", "Altri spese del datore di lavoro", "" } };

		// Every branch below assigns this variable, so the empty initial array is never what the
		// method returns.
		String[][] dataChartOfAccountsTMP = {  };

		// Codes are compared case-sensitively with equals, so a lower-case code such as en falls
		// through to the delegated branch, and a null code throws NullPointerException.
		if (language.equals("EN")) {

			dataChartOfAccountsTMP = dataChartOfAccountsEN;

		} else if (language.equals("DE")) {

			dataChartOfAccountsTMP = dataChartOfAccountsDE;

		} else if (language.equals("FR")) {

			dataChartOfAccountsTMP = dataChartOfAccountsFR;

		} else if (language.equals("ES")) {

			dataChartOfAccountsTMP = dataChartOfAccountsES;

		} else if (language.equals("IT")) {

			dataChartOfAccountsTMP = dataChartOfAccountsIT;

		} else {

			// For every other code the chart comes from SetupDBDataA; the reset and update paths
			// also call that method directly for each non-English code.
			dataChartOfAccountsTMP = SetupDBDataA.processDataInAccountsTable(language);

		}

		return dataChartOfAccountsTMP;

	}

	/**
	 * Rebuilds the payment categories from scratch: every AccPaymentHeader row is deleted, then
	 * one header is inserted for each Details account whose number starts with 6-. It reads
	 * AccountInfo, so it must run after the chart is loaded; an expense account added later gets
	 * no category until this runs again.
	 */
	public static void resetPaymentCategories(){

		// The delete has no WHERE clause, so every existing header is removed before the inserts,
		// including any that do not come from an expense account.
		String sqlDelete=" DELETE FROM AccPaymentHeader ";
		UseDB.getInstance();
		UseDB.updateUnique(sqlDelete,null);

		// LIKE '6-%' matches numbers that begin with 6 followed by a hyphen, for example 6-4200
		// but not 1-6000, and the ACCOUNT_TYPE test leaves out Header rows such as 6-4000.
		String sql="SELECT ACCOUNT_NUMBER, ACCOUNT_NAME FROM AccountInfo WHERE ACCOUNT_NUMBER LIKE '6-%' AND ACCOUNT_TYPE='Details'";
		String []attrStr={
				"ACCOUNT_NUMBER",
				"ACCOUNT_NAME"
		};
		// Each column name is mapped to an empty vector before the query, and the code then reads
		// the results back from the same keys. It relies on selectSet appending each result column
		// into the vector under its name, so the two vectors act as parallel lists.
		Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
		for(int i=0;i<attrStr.length;i++){
			data.put(attrStr[i], new Vector<String>());
		}
		UseDB.getInstance();
		UseDB.selectSet(sql, data);
		Vector<String> accNumberV=data.get("ACCOUNT_NUMBER");
		Vector<String> accNameV=data.get("ACCOUNT_NAME");
		// Row i of both vectors belongs to the same account, so the loop walks the number list and
		// reads the name at the same index; an empty result inserts nothing and leaves the table
		// empty.
		for(int i=0;i<accNumberV.size();i++){

			// A payment number is requested for each account inside the loop, and the same value
			// is written into two columns of the new header.
			String payNumber=PaymentsDetails.paymentNumber();
			String numberS=accNumberV.get(i);
			String nameS=accNameV.get(i);
			String sqlInsert="INSERT INTO AccPaymentHeader VALUES (";
			// The header starts with the literal Full Processing, the account name, two empty
			// strings and then the payment number twice.
			sqlInsert+="'Full Processing', '"+nameS+"', '', '', '"+payNumber+"', '"+payNumber+"', ";
			// The rest sets both amounts to 0.0, method Cash, source account 1-1600, the expense
			// account number, two empty strings and the literal Payment. In each chart above,
			// 1-1600 is the undeposited funds account.
			sqlInsert+="0.0, 0.0, 'Cash', '1-1600', '"+numberS+"', '', '', 'Payment')";

			UseDB.getInstance();
			UseDB.updateUnique(sqlInsert,null);
		}
	}

	/**
	 * Rebuilds AccountInfo from scratch for a language. The table is dropped and recreated,
	 * AccountCash is emptied, and accounts are written in up to two passes before the GAAP and
	 * IFRS adjustments. No earlier account survives, so balances and added accounts are not kept.
	 * Call it before resetPaymentCategories, which reads the accounts written here.
	 */
	public static void resetDataInAccountsTable(String language){

		// Drop and create share one try block. If the drop throws, the create is skipped too;
		// either way the stack trace is printed and the method carries on with the loading below.
		try{
			String query0="DROP TABLE AccountInfo ";
			UseDB.getInstance();
			UseDB.updateUnique(query0,null);

			// These sixteen columns are the layout that every insert in this class assumes: eight
			// values from a row, seven empty strings from ACCOUNT_LINKED to OLD_NM, and
			// DATE_OPENED last.
			query0="CREATE TABLE AccountInfo (ACCOUNT_NUMBER VARCHAR (30), ACCOUNT_NAME VARCHAR (250), CLASSIFICATION VARCHAR (30), CLASS_TERM VARCHAR (30), ACCOUNT_TYPE VARCHAR (30), OPENING_BALANCE DOUBLE PRECISION, CURRENT_BALANCE DOUBLE PRECISION, DESCRIPTION VARCHAR (250), ACCOUNT_LINKED VARCHAR (30), TAX_RETURN_CODE VARCHAR (30), SALES_TAX VARCHAR (30), ACCOUNT_SUBTYPE VARCHAR (50), HEADER_REF VARCHAR (50), TYPE_REF VARCHAR (50), OLD_NM VARCHAR (50), DATE_OPENED VARCHAR (50) )";
			UseDB.getInstance();

			UseDB.updateUnique(query0,null);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		// The date is formatted once before the loops, so every account written during this reset
		// gets the same DATE_OPENED.
		String dateS=Utils.simpleDateFormat.format(new Date());
		String[][] data=new String[0][];
		// AR and RU take only the base chart. Every other code gets the base chart followed by the
		// extra lists, joined pairwise by Utils.mergeStringArrays in the order base, additional,
		// tax report, payroll, additional accounts.
		if(language.equals("AR") || language.equals("RU") ){
			data=getDataForIntoAccountsTable(language);
		}
		else{

			String[][] data1=getDataForIntoAccountsTable(language);
			String[][] data21=getAdditionalDataForIntoAccountsTable(language);
			String[][] data22=getAdditionalDataForTaxReportAustralia(language);

			String[][] data3a=getAdditionalDataForIntoAccountsTablePayroll(language);
			String[][] data3b=getAdditionalAccounts(language);
			String[][] data3=Utils.mergeStringArrays(data3a,data3b);

			String[][] data2a=Utils.mergeStringArrays(data21,data22);
			String[][] data2=Utils.mergeStringArrays(data2a,data3);
			data=Utils.mergeStringArrays(data1,data2);
		}

		// AccountCash is emptied on every reset, whatever the language, after the account table
		// has been recreated.
		String query0="DELETE FROM AccountCash ";
		UseDB.getInstance();
		UseDB.updateUnique(query0,null);

		// First pass, for every code except EN: rows from SetupDBDataA are written. For DE, FR, ES
		// and IT the second pass below then writes their literal charts as well. A number already
		// present is only renamed, so a number found in both passes ends up with the name from the
		// second pass.
		if(!language.equals("EN")){

			String[][] dataTab = SetupDBDataA.processDataInAccountsTable(language);
	
			for(int i=0;i<dataTab.length;i++){
				String []data0=dataTab[i];
				String accNam=data0[1];
				String sqlWhere=" WHERE ACCOUNT_NUMBER='"+data0[0]+"' ";
				String key=data0[1];
				key=key.trim();
				// Rows whose name is blank after trimming are skipped entirely, so no account is
				// created for them.
				if(key.length()==0)continue;
				query0="INSERT INTO AccountInfo VALUES (";
				String str="";
				// Indexes 0 to 7 are trimmed and each one is put in single quotes, the balances at
				// 5 and 6 included, so they reach the double precision columns as quoted text such
				// as '0'. Index 8 is not read.
				for(int k=0;k<8;k++){
					if(str.length()>0)
						str+=", ";
					if(k==5 || k==6){
						String val=data0[k].trim();
						if(val.length()>0){
							str+="'"+val+"'";
						}
						else
							str+="'"+val+"'";
					}
					else{
						String val=data0[k].trim();
						str+="'"+val+"'";
					}
				}
				query0+=str+", '', '', '', '', '', '', '', '"+dateS+"')";
				// The existence test runs once per row against the table as filled so far. The
				// table was just recreated, so it only finds numbers written earlier in this
				// reset. For a repeated number the first row is inserted and each later row only
				// renames it, keeping the last name, and that rename uses the untrimmed name.
				if(!ConfigureAttr.testIfInDB("AccountInfo", sqlWhere)){
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
				else{
					query0="UPDATE AccountInfo SET Account_Name='"+accNam+"' "+sqlWhere;
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
			}
		}

		// Second pass, only for the five codes that have literal charts. For EN this is the only
		// pass, and every other code relies on the first pass alone.
		if(language.equals("EN") ||
				language.equals("ES") || language.equals("DE") || language.equals("FR") || language.equals("IT")){

			// The same insert-or-rename steps as the first pass. Several tax-report rows share
			// 6-7400, so the first of them is inserted and each later one renames it, leaving the
			// last name in the table.
			for(int i=0;i<data.length;i++){
				String []data0=data[i];
				String accNam=data0[1];
				String sqlWhere=" WHERE ACCOUNT_NUMBER='"+data0[0]+"' ";
				String key=data0[1];
				key=key.trim();
				if(key.length()==0)continue;
				query0="INSERT INTO AccountInfo VALUES (";
				String str="";
				for(int k=0;k<8;k++){
					if(str.length()>0)
						str+=", ";
					if(k==5 || k==6){
						String val=data0[k].trim();
						if(val.length()>0){
							str+="'"+val+"'";
						}
						else
							str+="'"+val+"'";
					}
					else{
						String val=data0[k].trim();
						str+="'"+val+"'";
					}
				}
				query0+=str+", '', '', '', '', '', '', '', '"+dateS+"')";
				if(!ConfigureAttr.testIfInDB("AccountInfo", sqlWhere)){
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
				else{
					query0="UPDATE AccountInfo SET Account_Name='"+accNam+"' "+sqlWhere;
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
			}
		}

		// Runs after both passes so that the 6-3000 row, when the chart has one, exists before its
		// TYPE_REF is set; an UPDATE that matches no row changes nothing.
		resetAccounts();
		
		// IFRS accounts are added for every code except AR, RU, TR, PL, NL, MS and ID, which means
		// PT and any other code are included. The IFRS reset that follows runs for all codes,
		// including the excluded ones.
		if(!language.equals("AR") && !language.equals("RU") && !language.equals("TR") && !language.equals("PL") && 
				!language.equals("NL") && !language.equals("MS") && !language.equals("ID")){
			SetupDBDataIFRS.addIFRSDataInAccountsTable(language);
		}
		SetupDBDataIFRS.resetIFRSDataInAccountsTable();
		
	}

	/**
	 * Sets TYPE_REF to GAAP on account 6-3000 only. If no row has that number, the UPDATE matches
	 * nothing and the table is left as it was.
	 */
	public static void resetAccounts() {
		
		String sql= " UPDATE AccountInfo SET TYPE_REF='GAAP' WHERE ACCOUNT_NUMBER='6-3000'";
		UseDB.updateUnique(sql, null);	
	}

	/**
	 * Renames existing accounts to match a language without inserting, deleting or touching
	 * balances. Every statement is an UPDATE keyed by account number, so numbers absent from
	 * AccountInfo are passed over by the database. For EN the names come from the merged English
	 * lists and the IFRS names are updated afterwards; for any other code they come from
	 * SetupDBDataA.
	 */
	public static void updateDataInAccountsTable(String language) {

		String[][] data=new String[0][];
		// The set of codes that take only the base chart is wider here than in the reset: PT, PL,
		// NL, TR, MS and ID join AR and RU.
		if(language.equals("AR") || language.equals("RU") ||
				language.equals("PT") || language.equals("PL") || language.equals("NL") || language.equals("TR") || language.equals("MS") || language.equals("ID")){
			data=getDataForIntoAccountsTable(language);
		}
		else{

			String[][] data1=getDataForIntoAccountsTable(language);
			String[][] data21=getAdditionalDataForIntoAccountsTable(language);
			String[][] data22=getAdditionalDataForTaxReportAustralia(language);

			String[][] data3a=getAdditionalDataForIntoAccountsTablePayroll(language);
			String[][] data3b=getAdditionalAccounts(language);
			String[][] data3=Utils.mergeStringArrays(data3a,data3b);

			String[][] data2a=Utils.mergeStringArrays(data21,data22);
			String[][] data2=Utils.mergeStringArrays(data2a,data3);
			data=Utils.mergeStringArrays(data1,data2);
		}

		// Non-English codes take their names from SetupDBDataA rather than from the literal DE,
		// FR, ES or IT charts that the reset path writes.
		if(!language.equals("EN")){

			String[][] dataTab = SetupDBDataA.processDataInAccountsTable(language);

			for(int i=0;i<dataTab.length;i++){
				String []data0=dataTab[i];
				String key=data0[1];
				key=key.trim();
				// A blank name is skipped so that no account is renamed to an empty string.
				if(key.length()==0)continue;
				
				// Both the number and the name are trimmed before they are placed in the UPDATE,
				// so stray spaces in either do not reach the table or the match.
				String key0=data0[0].trim();
				String query="UPDATE AccountInfo set  ACCOUNT_NAME='"+key+"' "+" WHERE ACCOUNT_NUMBER='"+key0+"'";
				UseDB.getInstance();
				UseDB.updateUnique(query,null);
			}
		}

		// For EN a number listed more than once is renamed once per row in array order, so its
		// last name wins, as it does in the reset.
		if(language.equals("EN")){

			for(int i=0;i<data.length;i++){
				String []data0=data[i];
				String key=data0[1];
				key=key.trim();
				if(key.length()==0)continue;
				
				String key0=data0[0].trim();
				String query="UPDATE AccountInfo set  ACCOUNT_NAME='"+key+"' "+" WHERE ACCOUNT_NUMBER='"+key0+"'";
				UseDB.getInstance();
				UseDB.updateUnique(query,null);
			}
			// IFRS names are updated only on the English path, since every other code finishes
			// with the loop above and never reaches this call.
			SetupDBDataIFRS.updateIFRSDataInAccountsTable(language);
			
			return;
		}
	}

	/**
	 * Loads the UI language data. The German, French, Spanish and Italian tables come from their
	 * own classes, then SetupDBDataA adds entries for EN and those four. The remaining languages
	 * are loaded as one block, only when LanguageAttr holds no row tagged ID, so that block is
	 * skipped on any call made once ID rows exist.
	 */
	public static void insertDataIntoLanguageTable() {

		SetupDBDataDE.insertDataIntoLanguageTableDE();
		SetupDBDataFR.insertDataIntoLanguageTableFR();
		SetupDBDataES.insertDataIntoLanguageTableES();
		SetupDBDataIT.insertDataIntoLanguageTableIT();

		// The additional entries for EN and the four main languages are processed on every call,
		// outside the ID check below.
		SetupDBDataA.processDataInLanguageAddTable("EN");
		
		SetupDBDataA.processDataInLanguageAddTable("DE");
		SetupDBDataA.processDataInLanguageAddTable("FR");
		SetupDBDataA.processDataInLanguageAddTable("ES");
		SetupDBDataA.processDataInLanguageAddTable("IT");
		
		// selectUnique is given this table keyed by ital, and the query aliases its count as ital,
		// so the key and the alias must match for the count to be read back.
		Hashtable<String, String> data=new Hashtable<String, String> ();
		data.put("ital",new String());

		String query1 = "SELECT COUNT(*) AS ital FROM LanguageAttr WHERE Language='ID'";
		UseDB.getInstance();
		UseDB.selectUnique(query1, data);
		
		String val=data.get("ital");
		// Only rows for ID are counted. parseInt throws NumberFormatException if the stored value
		// is not a whole number, which stops the method before any of the remaining languages is
		// loaded.
		int valI=Integer.parseInt(val);
		// The remaining languages are loaded only if none of them is in the table yet
		if(valI<1){
		
			// RU and AR get both the main language table and the additional entries, while TR, PL,
			// NL, MS, ID and PT get only the additional entries.
			SetupDBDataA.processDataInLanguageTable("RU");
			
			SetupDBDataA.processDataInLanguageTable("AR");
			
			SetupDBDataA.processDataInLanguageAddTable("RU");
			SetupDBDataA.processDataInLanguageAddTable("AR");
			SetupDBDataA.processDataInLanguageAddTable("TR");
			SetupDBDataA.processDataInLanguageAddTable("PL");
			SetupDBDataA.processDataInLanguageAddTable("NL");
			SetupDBDataA.processDataInLanguageAddTable("MS");
			SetupDBDataA.processDataInLanguageAddTable("ID");
			SetupDBDataA.processDataInLanguageAddTable("PT");
			
		}
		
	}
}
