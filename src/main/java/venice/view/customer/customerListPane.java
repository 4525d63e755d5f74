/*
 * Lists rows of the OrdCustomer table for either customers (1) or suppliers (other values), shown
 * through a TableSorter wrapping a CustomerTableModel. fillTheList must run before refreshTheList
 * and setupBottomMargin give useful results, because it sets the customerType filter and the
 * caption they read. A selected row opens a details view chosen by type. Deleting a row also
 * deletes the OrdCustomerAction, OrdCustomerNotes and OrganizerSimpleNote rows tied to its id.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheListPane;
import venice.view.utils.ATable;

public class customerListPane extends TheListPane{
		/**
		 * "Customer" or "Supplier" once fillTheList runs; while still empty, refreshTheList
		 * filters on Customer_Type=''.
		 */
		String customerType =new String();
		/**
		 * Bottom-bar caption read by setupBottomMargin; empty until fillTheList sets it.
		 */
		String caption =new String();
		int customerOrVendor = 1;
		
	/**
	 * Field initializers and this assignment run only after super() returns, so an override called
	 * from the superclass constructor would see customerOrVendor as 0.
	 */
	public customerListPane(int customerOrVendor) {
		super();
		this.customerOrVendor = customerOrVendor;
	}	
		
	public customerListPane(String sql, JParentPanel details, int customerOrVendor) {
		super(sql, details, customerOrVendor);
		this.customerOrVendor = customerOrVendor;
	}
	
	/**
	 * Every column gets the same line renderer: white text on a grey-green color, with 3 passed as
	 * its last setting.
	 */
	public ATable createTable() {
		return new RenderedTable(sorter) {
			public void updateRenderers() {
				Color color = new Color(110, 120, 110);
				Color fcolor =	new Color(255, 255, 255);
				TableColumn column = null;
				TableColumnModel colModel = getColumnModel();
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					column = colModel.getColumn(i);
						column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 3));
					}				
				}
		};

	}

  /**
   * Joins columns 0 to 3 with '#', plus a trailing '#', e.g. "17#North Store#a#b#". A null cell
   * becomes "null", and a non-String cell throws ClassCastException.
   */
  public String getRecordID(int selectedRow){
	String ret =
		(String) sorter.getValueAt(selectedRow, 0) + "#" +
		(String) sorter.getValueAt(selectedRow, 1) + "#" +	
		(String) sorter.getValueAt(selectedRow, 2) + "#" +
		(String) sorter.getValueAt(selectedRow, 3) + "#" ;	
		return ret;
	}
	
	/**
	 * param 1 means customer and any other value means supplier; both fields are set before the
	 * superclass loads the list.
	 */
	public void fillTheList(int param) { 
		customerOrVendor = param;
		customerType = param==1 ? "Customer":"Supplier";
		caption = param==1 ? "    CUSTOMER    " :"    SUPPLIER    ";
		super.fillTheList();
	}

 
  protected void setupBottomMargin() {
			bottomMargin.setBackground(new Color(30, 30, 50));
			bottomMargin.setForeground(Color.white);
			JLabel caption = new JLabel(this.caption);
			caption.setForeground(Color.white);
			
			bottomMargin.add(caption, BorderLayout.CENTER);
			JLabel logo = new JLabel(
					new ImageIcon(Utils.getImage("ci.gif", this))
			);

			logo.setMinimumSize(new Dimension(50,30));
			logo.setPreferredSize(new Dimension(50,30));
			bottomMargin.add(logo, BorderLayout.EAST);
	  }

  /**
   * Uses the stored SQL text when one was given, otherwise the model's own query for the type.
   */
  protected void setupSorter() {
	if( sql != null)	    
		sorter  = new TableSorter(new CustomerTableModel(customerOrVendor,sql));
	else  sorter  = new TableSorter(new CustomerTableModel(customerOrVendor));
	}

  /**
   * Keeps the column-0 id in recordId before creating the view: 1 gives CustomerDetailsA, 0 gives
   * SupplierDetails, and any other value gives CustomerDetails with that value.
   */
  protected TheDetails getTheDetails(final int  selectedRow ) {
  	recordId =new String((String) sorter.getValueAt(selectedRow, 0));
	if( customerOrVendor==1) return new CustomerDetailsA(null,this);
	else 	if( customerOrVendor==0) return new SupplierDetails(null,this);
	else  return new CustomerDetails(null,this,customerOrVendor);
  }

  public void refreshTheList(String sql) {
	 
	String str =new String();
	// Example: type "Customer" and sql "City='Rome'" produce "SELECT * FROM OrdCustomer WHERE
	// Customer_Type='Customer'  AND City='Rome'"; a null or empty sql leaves only the type filter.
	str ="SELECT * FROM OrdCustomer WHERE Customer_Type='" +customerType+"' ";
	if( sql != null && sql.length() > 0)	
		str += ( " AND " +sql);
  		// The new sorter is in place before super.refreshTheList runs, so the superclass works
  		// with this query.
  		sorter  = new TableSorter(new CustomerTableModel(customerOrVendor,str));
  		super.refreshTheList();
	}



  /**
   * Takes the id from column 0 of the inherited selectedRow, removes its rows in the three
   * Customer_ID tables, then lets the superclass finish.
   */
  protected void deleteTheRecord(){
  	recordId =new String((String) sorter.getValueAt(selectedRow, 0));
  	ConfigureAttr.deleteFromDB("OrdCustomer","Customer_ID",recordId);
  	ConfigureAttr.deleteFromDB("OrdCustomerAction","Customer_ID",recordId);
  	ConfigureAttr.deleteFromDB("OrdCustomerNotes","Customer_ID",recordId);	
  	// A null column name with a full condition is passed here; quotes are doubled, so a'b becomes
  	// a''b, and only notes of Type_ 'Contact' are removed.
  	ConfigureAttr.deleteFromDB("OrganizerSimpleNote",null," PLANNERENTRY_ID='"+recordId.replace("'", "''")+"' AND Type_='Contact'");
  	
  	super.deleteTheRecord();
  }

 
}
