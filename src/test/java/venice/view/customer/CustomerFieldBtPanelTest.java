/*
 * Tests the customer field used by the order screens against one new database seeded with one
 * customer and one supplier. The first test checks which names the field's list offers, then picks
 * a row and expects the text field and the id to be filled. The second test types a name not yet
 * stored and expects the field to create the customer and show its new id.
 */
package venice.view.customer;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The customer field of the order and payment screens (CustomerFieldBtPanel): a supplier picked in
 * its list, and a new name typed in, which makes the customer (needs the Firebird server and a
 * display).
 */
public class CustomerFieldBtPanelTest {

	@BeforeClass
	public static void newDatabase() {
		File file = new File("target/customerfield-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		// Alpha is of type Customer and Beta is of type Supplier, so the list contents show which
		// type the field was built for.
		UseDB.update("INSERT INTO OrdCustomer (Customer_ID, Customer_Name, Customer_Type) VALUES ('C1', 'Alpha', 'Customer')");
		UseDB.update("INSERT INTO OrdCustomer (Customer_ID, Customer_Name, Customer_Type) VALUES ('S1', 'Beta', 'Supplier')");
	}

	@Test
	public void supplierPickedInTheListFillsTheField() throws Exception {
		final String[] out = new String[3];
		SwingUtilities.invokeAndWait(() -> {
			CustomerDetails doc = new CustomerDetails(null, null, 0);
			// This constructor takes an extra false argument, and the test expects that list to
			// contain the supplier and not the customer.
			CustomerFieldBtPanel field = new CustomerFieldBtPanel(doc, "OrdHeader", "Order_Number", "Customer", false);
			int row = -1;
			// The result starts as "suppliers only" and is overwritten only if C1 appears in the
			// list.
			out[0] = "suppliers only";
			for (int i = 0; i < field.customerList.sorter.getRowCount(); i++) {
				if ("C1".equals(field.customerList.sorter.getValueAt(i, 0)))
					out[0] = "customer listed";
				if ("S1".equals(field.customerList.sorter.getValueAt(i, 0)))
					row = i;
			}
			// If S1 is not in the list, row stays -1, and JTable rejects that index with an
			// IllegalArgumentException.
			field.customerList.getTable().setRowSelectionInterval(row, row);
			// Selecting the row alone must fill both the shown name and the id, with no button
			// pressed.
			out[1] = field.getTextField().getText();
			out[2] = field.getIdText();
			doc.dispose();
		});
		assertEquals("suppliers only", out[0]);
		assertEquals("Beta", out[1]);
		assertEquals("S1", out[2]);
	}

	@Test
	public void typedNewNameMakesTheCustomer() throws Exception {
		final String[] out = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			CustomerDetails doc = new CustomerDetails(null, null, 1);
			CustomerFieldBtPanel field = new CustomerFieldBtPanel(doc, "OrdHeader", "Order_Number", "Customer");
			// Setting the text of a name not yet stored is enough to create the customer, and the
			// id field then shows the generated id.
			field.getTextField().setText("Gamma");
			out[0] = field.getCustomerIdF().getText();
			doc.dispose();
		});
		// The id shown in the field must equal the one stored for Gamma with type Customer.
		assertEquals(out[0], UseDB.selectRow("SELECT Customer_ID FROM OrdCustomer WHERE Customer_Name='Gamma' AND Customer_Type='Customer'").get("CUSTOMER_ID"));
	}
}
