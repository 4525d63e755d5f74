/*
 * Lists income payments, meaning AccPaymentHeader rows whose qualifier is Deposit or Receipt, in a
 * sortable table. It opens a details frame for a chosen row and deletes a payment together with
 * its dependent rows. refreshTheList rebuilds the query with an optional extra condition and
 * stores it in refreshSql. setupSorter passes that SQL to the table model, or uses the default
 * model when it is empty. Only one details frame is kept at a time, because getTheDetails disposes
 * the previous one before creating the next.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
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

public class accIncomeList extends TheListPane {

	public JDesktopPane desktop;

	/**
	 * Stays empty until refreshTheList runs; while it is null or empty, setupSorter builds the
	 * model with no SQL.
	 */
	String refreshSql = new String();  // used to refresh the list

	String bottomMarginS = new String();

	static String  sqlStrS = "SELECT o.* FROM AccPaymentHeader o " +
	  			      " WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')";

	protected String str = "";

	/**
	 * Resets str to the base query, so each refresh starts unfiltered instead of appending a
	 * second condition to the previous one.
	 */
	protected void setupSqlStr()
	{
		str = sqlStrS;
	}

	protected void setupBottomMarginCaption()
	{
		bottomMarginS = " DEPOSITS 1";
	}

	protected void setupBottomMargin()
	{
		bottomMargin.setBackground(new Color(50,50,50));
		bottomMargin.setForeground(new Color(0,0,0));

		setupBottomMarginCaption();
		JLabel caption = new JLabel(bottomMarginS);
			caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);	

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
			logo.setMinimumSize(new Dimension(50,30));
			logo.setPreferredSize(new Dimension(50,30));
		bottomMargin.add(logo, BorderLayout.EAST);	
	}

	protected void setupSorter()
	{
		if (refreshSql == null || refreshSql.length() == 0) sorter = new TableSorter(new accIncomeTableModel());
		else sorter = new TableSorter(new accIncomeTableModel(refreshSql));
	}

   	 public accIncomeList(JDesktopPane desktop)
	{
		this.desktop = desktop;

		clearSelection = true;
	}

	TheDetails ret = null;
	/**
	 * Disposes the frame opened last time before creating a new one, so repeated opens leave a
	 * single accIncomeDetails frame for this list.
	 */
	protected TheDetails getTheDetails(String id)
	{
		if (ret != null) ret.dispose();
		ret = new accIncomeDetails(null, this, id);
			ret.desktop = desktop;
		return ret;		
	}

	public void refreshTheList( String sql )
	{
		setupSqlStr();
		// sql must not be null; an empty string adds no condition. For example, "o.Name='X'"
		// yields the base query followed by " AND o.Name='X'".
		if (sql.length() > 0) str += " AND " + sql;
		refreshSql = str;
		super.refreshTheList();
	}

	// just call plain selected row - this will run in the Child if needed
	protected void runChildCommand(String in, String name)
	{
		// The incoming text is split on '#', and only its first part is used, as the record id of
		// the details frame.
		String[] inS = in.split("#");

		displayFrame(getTheDetails(inS[0]));
	}

	public void deleteTheRecord()
	{
		// Column 0 of the sorter holds the Payment Number, so recordId is the selected payment's
		// number.
		recordId = new String( (String)sorter.getValueAt(selectedRow, 0) );
		Hashtable dta = new Hashtable();
		    dta.put("Payment_ID", new String());

		// History rows are keyed by Payment_ID rather than Payment_Number, so the id is looked up
		// here while the header row still exists.
		String query = "SELECT Payment_ID FROM AccPaymentHeader " +
                              "WHERE Payment_Number='" + recordId + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, dta);

		String orderNu = (String)dta.get("Payment_ID");

		// The header is deleted first, then history by the looked-up id, then notes and items by
		// payment number, and only then the list's own removal.
		ConfigureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number", recordId);
		ConfigureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
		ConfigureAttr.deleteFromDB("AccPaymentNotes", "Payment_Number", recordId);
		ConfigureAttr.deleteFromDB("AccPaymentItem", "Payment_Number", recordId);

		super.deleteTheRecord();
	}
	
	public void displayFrame(JInternalFrame doc)
	{
		// Places the frame on the document layer, stretches it over the whole desktop at the
		// origin and selects it; a vetoed selection is silently ignored.
		desktop.add(doc, MainPane.DOCLAYER);
		getSize();
		try {
			doc.setVisible(true);
			doc.setSize(desktop.getWidth(), desktop.getHeight());
			doc.setLocation(0,0);
			doc.setSelected(true);
		}
		catch(java.beans.PropertyVetoException e) { }
	}
}
