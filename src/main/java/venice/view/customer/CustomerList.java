/*
 * Lists rows of OrdCustomer of one Customer_Type and opens the matching details form for a
 * selected row. customerOrVendor (1 customers, 0 suppliers) selects the type filter in
 * refreshTheList, the bottom caption, the table model and the kind of details form. refreshTheList
 * stores its query in refreshSql, and setupSorter later hands that query to a new
 * CustomerTableModel. tableSetup opens a column chooser, whose choice comes back through
 * resetTableAttrs into the static CustomerTableModel.cNames. Deleting a customer removes its
 * action, note and organizer-note rows as well, and then defers to the base class.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class CustomerList extends TheList {
	/**
	 * Compared with the Customer_Type column in refreshTheList; any customerOrVendor other than 1
	 * yields "Supplier".
	 */
	String customerType = new String();
	/**
	 * Localized caption padded with four spaces on each side, shown in the bottom margin.
	 */
	String caption = new String();
	int customerOrVendor = 1; // 1 customers, 0 Vendors
	/**
	 * The last details form opened; it is disposed before a new one is made, so only one stays
	 * open.
	 */
	CustomerDetails details;
	public CustomerList(String selection, JDesktopPane desktop, int customerOrVendor) {
		super(selection, desktop);
		this.customerOrVendor = customerOrVendor;
	}
	public CustomerList(String selection, JDesktopPane desktop, int customerOrVendor, MainPane mainPane) {
		super(selection, desktop);
		this.mainPane = mainPane;
		this.customerOrVendor = customerOrVendor;
	}
	public CustomerList(String selection, JDesktopPane desktop, JParentPanel parentPane,
		int customerOrVendor) {
		super(selection, desktop, parentPane, customerOrVendor);
		this.customerOrVendor = customerOrVendor;
	}
	/**
	 * This constructor leaves customerOrVendor at its default of 1.
	 */
	public CustomerList(String selection, JDesktopPane desktop, JParentPanel parentPane,
		String refreshSql) {
		super(selection, desktop, parentPane, refreshSql);
	}
	@Override
	public ATable createTable() {
		return new RenderedTable(sorter) {
			@Override
			public void updateRenderers() {
				Color color = new Color( 110, 120, 110 );
				Color fcolor = new Color( 255, 255, 255 );
				TableColumnModel colModel = this.getColumnModel();
				// The loop stops one short, so the last column keeps the table's default renderer.
				for (int i =0; i < colModel.getColumnCount()-1; i++) {
					TableColumn column = colModel.getColumn (i);
					column.setCellRenderer (new LineCellRenderer (fcolor, color, 3));
				}
			}
			@Override
			public void setValueAt(Object value, int row, int col) {
				TableColumnModel colModel = this.getColumnModel();
				int count = colModel.getColumnCount() - 1;
				// Storing a value into the last column clears the row selection first.
				if (col == count) {
					ListSelectionModel lsm = this.getSelectionModel();
					lsm.clearSelection();
				}
				super.setValueAt(value, row, col);
			}
		};
	}
	public CustomerList(String selection, JDesktopPane desktop, String nSql, int customerOrVendor) {
		super(selection, desktop, nSql);
		this.customerOrVendor = customerOrVendor;
	}
	@Override
	public  String getRecordID(int selectedRow) {
		// Joins the first four sorted columns, each followed by '#'; e.g. C1, Ann, Customer, 0
		// gives "C1#Ann#Customer#0#".
		String ret = (String)sorter.getValueAt(selectedRow,0)+"#"+(String)sorter.getValueAt(selectedRow,1)+"#"+
			(String)sorter.getValueAt(selectedRow,2)+"#"+(String)sorter.getValueAt(selectedRow,3)+"#";
		return ret;
	}
	@Override
	public void fillTheList(int customerOrVendor) {
		this.customerOrVendor = customerOrVendor;
		customerType = customerOrVendor==1?"Customer":"Supplier";
		caption = customerOrVendor==1? "    "+PropNames.getS("bt_customer_caption")+"    ":
					"    "+PropNames.getS("bt_supplier_caption")+"    ";
		// The type and caption are set before the base fill.
		super.fillTheList();
	}
	@Override
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		JLabel caption = new JLabel(this.caption);
		caption.setForeground(Color.white);
		bottomMargin.add(caption,BorderLayout.CENTER);
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyPanel.setBackground(new Color(30,30,50));
		// setGrossField prepares grossPanel before it is added to the right-hand panel.
		setGrossField(dummyPanel);
		dummyPanel.add(grossPanel);
		dummyPanel.add(new JLabel("   "));
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyPanel1.setBackground(new Color(30,30,50));
		dummyPanel1.add(logo);
		dummyPanel1.add(new JLabel(" "));
		bottomMargin.add(dummyPanel1,BorderLayout.EAST);
	}
	@Override
	protected void tableSetup() {
		// The listed columns and the model's current upper-cased column names are handed to the
		// chooser as omitted and default fields.
		String[] omitedFieldsS = {"CUSTOMER_ID", "CUSTOMER_NAME", "CUSTOMER_TYPE", "DEBT", "REFERENCE_ID"};
		Vector<String>omitedFields = new Vector<String>();
		for( String entry : omitedFieldsS)
			omitedFields.add(entry);
		Vector<String>defaultFields = new Vector<String>();
		Vector<String>fields = theTableModel.getColumnNames();
		for(String entry: fields) {
			entry = entry.toUpperCase();
			defaultFields.add(entry);
		}
		Vector<String>inV = ConfigureAttr.getTableAttrsLang("OrdCustomer");
		// The localized attribute list for OrdCustomer is de-duplicated before the chooser shows
		// it.
		inV = NumberUtils.removeDuplicates(inV);
		MapTableAttrsForm form = new MapTableAttrsForm(this, "OrdCustomer", inV, omitedFields, defaultFields, null);
		desktop.add(form,MainPane.TOOLLAYER); 
		form.setVisible(true);
	}
	@Override
	public void resetTableAttrs(Vector<String>attrs) {
			String[] cNames = CustomerTableModel.cNames;
			Vector<String>vals = new Vector<String>();
			for( String entry : attrs)
				vals.add(entry);
			String[] valsS = new String[0];
				valsS = (String[])vals.toArray(valsS);
			// Replaces the static column list that every CustomerTableModel reads, so the chosen
			// attributes apply to customer lists built afterwards; the refresh rebuilds this one.
			CustomerTableModel.cNames = valsS;
		refreshTheList();
	}
	@Override
	protected void setupSorter() {
		// A non-empty refreshSql, as set by refreshTheList, replaces the model's default query.
		if (refreshSql.length() > 0)
			theTableModel = new CustomerTableModel(customerOrVendor, refreshSql);
		else
			theTableModel = new CustomerTableModel(customerOrVendor);
		sorter = new TableSorter(theTableModel);
	}
	@Override
	protected TheDetails getTheDetails(int selectedRow) {
		// Column 0 holds the customer id used as recordId.
		recordId = new String((String)sorter.getValueAt(selectedRow,0));
		if (details != null)
			details.dispose();
		// 1 opens CustomerDetailsA, 0 opens SupplierDetails, and any other value opens a plain
		// CustomerDetails carrying that value.
		if (customerOrVendor == 1)
			details = new CustomerDetailsA(null, this);
		else if (customerOrVendor == 0)
			details = new SupplierDetails(null, this);
		else 
			details = new CustomerDetails(null, this, customerOrVendor);
		return details;
	}
	@Override
	public void refreshTheList(String sql) {
		String sqlText = new String();
		customerType = customerOrVendor==1?"Customer":"Supplier";
		sqlText = "SELECT c.*, c.Customer_Name AS Name,\t c.CONTACT_PHONE AS Phone, c.CONTACT_EMAIL AS Email"+
				" FROM OrdCustomer c"+
				" WHERE c.Customer_Type='"+customerType+"'";
		// Extra criteria are joined with AND; e.g. sql c.DEBT>0 gives ...WHERE
		// c.Customer_Type='Customer' AND c.DEBT>0.
		if (sql != null &&  sql.length() > 0) 
			sqlText += " AND " + sql;
		refreshSql = sqlText;
		super.refreshTheList();
	}
	@Override
	protected void deleteTheRecord() {
		// selectedRow is the row the base class has selected; its column 0 is the id.
		recordId = new String((String)sorter.getValueAt(selectedRow,0));
		ConfigureAttr.deleteFromDB("OrdCustomer", "Customer_ID", recordId);
		ConfigureAttr.deleteFromDB("OrdCustomerAction", "Customer_ID", recordId);
		ConfigureAttr.deleteFromDB("OrdCustomerNotes", "Customer_ID", recordId);
		// Organizer notes are matched through PLANNERENTRY_ID and Type_ Contact as a condition
		// string, so no key column is passed.
		ConfigureAttr.deleteFromDB("OrganizerSimpleNote", null,
			" PLANNERENTRY_ID='"+recordId.replace("'", "''")+"' AND Type_='Contact'");
		super.deleteTheRecord();
	}
	@Override
	protected void deleteTheRecord(String recId) {
		// Same cascade as the selected-row delete, for an id supplied by the caller.
		ConfigureAttr.deleteFromDB("OrdCustomer", "Customer_ID", recId);
		ConfigureAttr.deleteFromDB("OrdCustomerAction", "Customer_ID", recId);
		ConfigureAttr.deleteFromDB("OrdCustomerNotes", "Customer_ID", recId);
		ConfigureAttr.deleteFromDB("OrganizerSimpleNote", null,
			" PLANNERENTRY_ID='"+recId.replace("'", "''")+"' AND Type_='Contact'");
		super.deleteTheRecord(recId);
	}
}
