/*
 * Chart-of-accounts report model that loads only detail accounts. downloadTheData runs a fixed
 * query into dtaList, then postProcessDtaList turns the stored codes in the Classification and
 * Account_Type columns into display text.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;

class ChartOfAccountsTableModelReport extends AccountInfoTableModel {
    public ChartOfAccountsTableModelReport() {
	super();

    }

    public ChartOfAccountsTableModelReport(String sqlStatment) {
	super(sqlStatment);

    }

    protected void downloadTheData() {
	// Ignores any SQL passed to the constructor and always selects rows whose Account_Type is
	// 'Details', sorted by account number.
	String query = "SELECT Account_Number, Account_Name, Account_Type, Classification, Current_Balance FROM AccountInfo  WHERE Account_Type='Details' ORDER BY Account_Number ";
	UseDB aux = UseDB.getInstance(Utils.dbName);
	aux.selectSet(query, dtaList);
	postProcessDtaList();

    }

    public void postProcessDtaList() {
	// Each column is rebuilt into a new Vector in the same row order and then put back under the
	// same key, so the rows stay aligned with the other columns. An empty result yields empty
	// vectors.
	Vector<String> classification = dtaList.get("Classification");
	Vector<String> classificationA = new Vector<String>();
	for (String entry : classification) {
	    entry = AccountingUtils.decodeAccountType(entry);
	    classificationA.add(entry);
	}
	dtaList.put("Classification", classificationA);

	Vector<String> type = dtaList.get("Account_Type");
	Vector<String> typeA = new Vector<String>();
	for (String entry : type) {
	    entry = AccountingUtils.decodeAccountRecType(entry);
	    typeA.add(entry);
	}
	dtaList.put("Account_Type", typeA);

    }

}
