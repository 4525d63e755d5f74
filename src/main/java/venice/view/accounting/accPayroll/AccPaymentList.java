package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheListPane;

public class AccPaymentList extends TheListPane {

	public JDesktopPane desktop;
	String refreshSql = new String();
	String bottomMarginS = new String();

	public AccPaymentList(JDesktopPane desktop) {
		super();

		this.desktop = desktop;
		clearSelection = true;
	}

	/*
	 * Setting up the sql string
	 */
	static String sqlStrS = "SELECT o.* FROM AccPaymentHeader o WHERE o.Payment_Type_Qualifier='Salary'";

	protected String str = "";

	protected void setupSqlStr() {
			str = sqlStrS;
	}

	protected void setupBottomMarginCaption() {
		bottomMarginS = " BILLS & SCHEDULED PAYMENTS";
	}

	/*
	 * The Title for the Bottom Part Of the Window
	 */
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(50, 50, 50));
		bottomMargin.setForeground(new Color(0, 0, 0));
		setupBottomMarginCaption();
		JLabel caption = new JLabel(bottomMarginS);
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter() {
		if (refreshSql != null && refreshSql.length() != 0) {
			sorter = new TableSorter(new PaymentsTableModel(refreshSql));
		} else {
			sorter = new TableSorter(new PaymentsTableModel());
		}
	}

	/*
	 * The details dialog
	 */
	protected TheDetails getTheDetails(String id) {
		TheDetails ret = null;

		ret = new PaymentsDetails(null, this, id);
		ret.desktop = desktop;

		return ret;
	}

	public void refreshTheList(String sql) {
		setupSqlStr();
		// An empty sql means no extra filter; anything else is joined to the Salary condition with
		// AND.
		if (sql.length() > 0) {
			str = str + " AND " + sql;
		}
		// Kept so setupSorter builds the model from the filtered query instead of the default one.
		refreshSql = str;
		super.refreshTheList();
	}

	/*
	 *  Called if a command from a child component
	 */
	public void runChildCommand(String in, String name) {

		String[] inS = in.split("#");
		// Only the part before the first "#" is used, as the record id.
		displayFrame(getTheDetails(inS[0]));

	}

	/*
	 * Deleting selected record from the database
	 */
	public void deleteTheRecord() {

		// Column 0 of the sorted table holds the Payment_Number of the selected row.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		Hashtable dta = new Hashtable();
		dta.put("Payment_ID", new String());

		String query = "SELECT Payment_ID FROM AccPaymentHeader WHERE Payment_Number='" + recordId.replace("'", "''") + "'";
		UseDB.getInstance(Utils.dbName);
		// The Payment_ID is looked up before the header row is deleted, because the history rows
		// are keyed by it.
		UseDB.selectUnique(query, dta);

		String orderNu = (String)dta.get("Payment_ID");

		ConfigureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number", recordId);
		// The history is matched against the Payment_ID taken from the header, the notes and
		// payroll items against the payment number.
		ConfigureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
		ConfigureAttr.deleteFromDB("AccPaymentNotes", "Payment_Number", recordId);
		ConfigureAttr.deleteFromDB("AccPayrollItem", "Payment_Number", recordId);

		super.deleteTheRecord();
	}

	public void displayFrame(JInternalFrame doc) {
		MainPane.setFormLocation(doc, null, desktop);
	}
}
