/*
 * A grid of payment categories (account name and amount) inside a CheckDetails dialog, where only
 * the amount column is editable. Its model pads every column on each new row, and its combo box
 * restricts choices to expense detail accounts when the parent is a CheckDetails.
 * calculateThePrice reports how much of the check total the rows leave unassigned. saveTheData is
 * empty because CheckDetails.savePressed writes the data.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;
import venice.view.utils.AComboBox;

public class CheckTable extends TheTable {

	public final static String[] names = { "ACCOUNT_NAME", "AMOUNT"};

	public final static String[] editNames = {
		 "AMOUNT"};

	public final static String idName = "ACCOUNT_NAME";

	public final static String tableName = "AccountInfo";

	/**
	 * Only one width is given for the two columns.
	 */
	public static int[] width={150};

	public CheckTable(CheckDetails parent) {
		super(parent, tableName, idName, names, editNames, true, width);
	}

	public editTableModel createDataModel(String recordId) {
		editTableModel dataModel = new CheckTableModel(this, recordId,
				"PAYMENT CATEGORY", tableName, idName, names, editNames) {

			// Appends one blank to every column vector so all columns keep the same length. The
			// category gets spaces, which savePressed trims away and treats as blank.
			public void addEmptyLine() {
				Enumeration keys = dtaList.keys();
				while (keys.hasMoreElements()) {
					String name=(String)keys.nextElement();
					Vector data = dtaList.get(name);
					if(name.equals("PAYMENT_CATEGORY")) {
						data.add("     ");
					} else {
                        data.add("");
                    }
				}
			}
		};
		return dataModel;
	}

	public void saveTheData(String recordId) {
	}

	public void updateParent() {
		((CheckDetails) parent).updatePayAmount();

	}

	public JComboBox createComboBox() {
		int[] stringLength= {50, 10, 18, 10};

		AccountInfoTableModelA accountInfoTableModelA;
		// inside a check only expense detail accounts can be chosen
		if(parent.getClass().getName().indexOf("CheckDetails")>-1)
			accountInfoTableModelA = new AccountInfoTableModelA() {
			protected void downloadTheData() {
				String query = "SELECT * FROM AccountInfo WHERE ACCOUNT_TYPE='Details' AND Classification='Expenses'  ORDER BY Account_Name ";
		
				UseDB.getInstance(Utils.dbName);
				UseDB.selectSet(query, dtaList);
			}
		};
		else  accountInfoTableModelA = new AccountInfoTableModelA();

		AComboBox comboBox = new AComboBox(
				accountInfoTableModelA, 440, stringLength);
		comboBox.setBackground(new Color(30, 30, 50));
		comboBox.setForeground(Color.WHITE);
		return comboBox;
	}

	/**
	 * Refreshes the parent's amount line first, then returns the total minus the row amounts; a
	 * total of 100 with rows 30.00 and 45.50 gives 24.50.
	 */
	String calculateThePrice() {
		this.updateParent();
		double total=((CheckDetails) parent).totalF.getValue();
		String totalS=NumberUtils.showMoney(total);
		Hashtable data = dataModel.getDtaList();
		Vector price = (Vector) data.get("AMOUNT");
		String valueSum = "0.00";
		for (int i = 0; i < price.size(); i++) {
			String priceS = (String) price.elementAt(i);
			valueSum = NumberUtils.addMoney(valueSum, priceS);
		}
		String out=NumberUtils.subtractMoney(totalS, valueSum);
		return out;
	}


}
