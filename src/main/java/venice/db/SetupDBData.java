package venice.db;

import java.util.Date;

import venice.utils.Utils;
import venice.view.ConfigureAttr;

/**
 * Seed rows for AccountInfo, 9 strings each: number, name, type, class, Header or Details, two
 * numeric fields, then two empty fields.
 */
public class SetupDBData {

	/**
	 * Adds the payroll header and the salary detail account. The rows are the same for every
	 * language.
	 */
	public static String[][] getAdditionalDataForIntoAccountsTablePayroll(String language) {
		
		String[][] data = new String[][]{
				{"2-1300", "Payroll", "Liability", "Current", "Header", "0", "0", "", ""},
				{"6-1180", "Salary payments", "Expenses", "Current", "Details", "0", "0", "", ""}, 
		};
		
		return data;
	}

	/**
	 * Returns the 6-7900 and 1-1750 rows in the layout described for this class.
	 */
	public static String[][] getAdditionalAccounts(String language) {
	
		String[][] data = new String[][]{
				{"6-7900", "Inventory disposed", "Expenses", "", "Details", "0", "0", "", ""},
				{"1-1750", "Tax Credit", "Asset", "Current", "Details", "0", "0", "", ""},
		};
		
		return data;
	}

	/**
	 * Adds the 6-7900 account unless a row with that number already exists. The name is returned
	 * either way, even if the stored row has a different name.
	 */
	public static String createInventoryDisposalAccount() {
		String query = " WHERE Account_Number='6-7900'";
		String name = "Inventory disposed";
		boolean inDB = ConfigureAttr.testIfInDB("AccountInfo", query);
		if (inDB) {
			return name;
		}
		String[][] data = new String[][]{
				{"6-7900", name, "Expenses", "", "Details", "0", "0", "", ""},
				};
		for (int i=0; i < data.length; i++) {
			String[] data0 = data[i];
			query = "INSERT INTO AccountInfo VALUES (";
			String str = "";
			// Only indices 0 to 7 are written, so the ninth row field is never inserted.
			for(int k=0; k<8; k++) {
				if (str.length() > 0) str += ", "; 
				// columns 5 and 6 are numeric and go in unquoted
				if (k==5 || k==6) {
					str += data0[k];
				}else {
					str += "'"+data0[k]+"'";
				}
			}

			// The creation time comes from the shared formatter in Utils, so its text follows that
			// format.
			String dateS = Utils.simpleDateFormat.format(new Date());
			// The statement has no column list, so it supplies 16 values in table order: the first
			// 8 row fields, 7 empty strings and the creation date.
			query += str + ", '', '', '', '', '', '', '', '" + dateS + "')";

			UseDB.getInstance().updateUnique(query, null);
		}
		return name;
	}

	/**
	 * Several rows here share the number 6-7400 and differ only in name and type.
	 */
	public static String[][] getAdditionalDataForTaxReportAustralia(String language) {
		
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
	 * Core income, interest, depreciation and tax accounts, with names chosen by language.
	 */
	public static String[][] getAdditionalDataForIntoAccountsTable(String language) {
		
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
		
		// language must not be null. Any code other than DE, ES, FR or IT keeps the English rows
		// above.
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

}
