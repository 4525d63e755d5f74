/*
 * Tests the customer and supplier panes of one CustomerMFrame, built once on the event thread and
 * shared by every test, along with one fresh database. Helpers stand in for the user: set and get
 * reach form fields by caption, newCustomer saves a customer and returns its id, and open
 * refreshes a pane's list and selects that customer's row, returning the details frame the list
 * keeps. Each test changes data through the forms inside invokeAndWait, then checks the tables
 * through UseDB on the test thread. Swing timers play a user who closes warnings, picks files and
 * confirms imports, and the test that starts a timer also stops it.
 */
package venice.view.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;

/**
 * The customers' and suppliers' panes of the CRM frame (CustomerMFrame): customers made with New
 * Customer, opened from the list, changed, deleted, searched, given actions, notes and addresses,
 * and imported from MYOB (needs the Firebird server on localhost:3050 and a display).
 */
public class CustomerDetailsTest {
	/**
	 * Shared by all tests; cPane lists customers, sPane suppliers, and contactTabPane holds the
	 * clients.
	 */
	static CustomerMFrame frame;

	@BeforeClass
	public static void newDatabase() throws Exception {
		File file = new File("target/customer-test/" + System.nanoTime() + "/VENICE.FDB");
		System.setProperty("venice.db.file", file.getAbsolutePath());
		UseDB.getInstance();
		UseDB.createTables();
		// Built on the event thread, after the tables exist.
		SwingUtilities.invokeAndWait(() -> frame = new CustomerMFrame());
	}

	/**
	 * The caption must name a JTextField in the form's feildLHCustomer table. An unknown caption
	 * gives a NullPointerException, and another component type gives a ClassCastException.
	 */
	static void set(CustomerDetails doc, String caption, String value) {
		((JTextField) doc.feildLHCustomer.get(caption)).setText(value);
	}

	static String get(CustomerDetails doc, String caption) {
		return ((JTextField) doc.feildLHCustomer.get(caption)).getText();
	}

	@Test
	public void newCustomerIsSavedListedAndOpenedAgain() throws Exception {
		final String[] out = new String[3];
		SwingUtilities.invokeAndWait(() -> {
			CustomerPane pane = frame.cPane;
			// Made directly with 1 as the third argument. After the save the row's type must be
			// Customer, and the list must reopen it as a CustomerDetailsA.
			CustomerDetails doc = new CustomerDetails(null, pane, 1);
			set(doc, "Customer Name", "Smith");
			set(doc, "City", "Perth");
			doc.savePressed();
			out[0] = doc.recordId;
			doc.dispose();
			CustomerDetails again = open(pane, out[0]);
			out[1] = again.getClass().getSimpleName();
			out[2] = get(again, "City");
			again.dispose();
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrdCustomer WHERE Customer_ID=?", out[0]);
		assertEquals("Smith", row.get("CUSTOMER_NAME"));
		assertEquals("Customer", row.get("CUSTOMER_TYPE"));
		assertEquals("CustomerDetailsA", out[1]);
		assertEquals("Perth", out[2]);
	}

	/** a saved customer with the given name, as New Customer makes it; returns its id */
	static String newCustomer(CustomerPane pane, String name) {
		// pane.customerOrSupplier is passed on, so the suppliers pane makes suppliers. recordId is
		// still read after dispose.
		CustomerDetails doc = new CustomerDetails(null, pane, pane.customerOrSupplier);
		set(doc, "Customer Name", name);
		doc.savePressed();
		doc.dispose();
		return doc.recordId;
	}

	/** opens the list row of that customer as a click does */
	static CustomerDetails open(CustomerPane pane, String id) {
		// The list is refreshed unfiltered, then column 0 is searched for the id; the method
		// returns null when no row holds it.
		pane.docList.refreshTheList("");
		for (int i = 0; i < pane.docList.sorter.getRowCount(); i++)
			if (id.equals(pane.docList.sorter.getValueAt(i, 0))) {
				// Clearing first makes selecting the row a change even when it was already
				// selected, so the list opens the customer again.
				pane.docList.getTable().clearSelection();
				pane.docList.getTable().setRowSelectionInterval(i, i);
				// The list's details field is the frame the selection opened.
				return ((CustomerList) pane.docList).details;
			}
		return null;
	}

	@Test
	public void openedCustomerIsChangedAndSaved() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			id[0] = newCustomer(frame.cPane, "Jones");
			CustomerDetails doc = open(frame.cPane, id[0]);
			set(doc, "Contact Phone", "555-1234");
			doc.savePressed();
			doc.dispose();
		});
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrdCustomer WHERE Customer_ID=?", id[0]);
		assertEquals("555-1234", row.get("CONTACT_PHONE"));
		assertEquals("Jones", row.get("CUSTOMER_NAME"));
		// Only one Jones may exist, so saving an opened customer updates its row instead of adding
		// a new one.
		assertEquals("1", UseDB.selectRow("SELECT COUNT(*) AS N FROM OrdCustomer WHERE Customer_Name='Jones'").get("N"));
	}

	@Test
	public void pickedCustomerIsDeletedFromTheList() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			id[0] = newCustomer(frame.cPane, "Brown");
			// open leaves the customer's row selected in the list, and deleteRecord then acts on
			// it.
			open(frame.cPane, id[0]).dispose();
			frame.cPane.deleteRecord();
		});
		assertTrue(UseDB.selectRow("SELECT * FROM OrdCustomer WHERE Customer_ID=?", id[0]).isEmpty());
	}

	@Test
	public void deleteAfterARefreshThatNoLongerListsThePickedRowAsksForOne() throws Exception {
		final boolean[] asked = new boolean[1];
		// Every 200 ms the timer disposes any showing dialog and records that one came up.
		javax.swing.Timer closer = new javax.swing.Timer(200, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof javax.swing.JDialog && w.isShowing()) {
					asked[0] = true;
					w.dispose();
				}
		});
		closer.start();
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			id[0] = newCustomer(frame.cPane, "Gray");
			open(frame.cPane, id[0]).dispose();
			// The refresh lists every customer but Gray, so the earlier selection no longer points
			// at a listed row. The delete must then ask for a row and leave Gray in the table.
			frame.cPane.docList.refreshTheList("c.Customer_ID<>'" + id[0] + "'");
			frame.cPane.deleteRecord();
		});
		closer.stop();
		assertTrue(asked[0]);
		assertEquals(1, UseDB.query("SELECT * FROM OrdCustomer WHERE Customer_ID=?", id[0]).size());
	}

	@Test
	public void actionIsAddedShownAndChanged() throws Exception {
		final String[] id = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			id[0] = newCustomer(frame.cPane, "Green");
			CustomerDetails doc = open(frame.cPane, id[0]);
			doc.displayNew("Action");
			((JTextField) doc.feildLHCustomerAct.get("Comments")).setText("first call");
			doc.savePPressed("Action");
			// Row 0 of the actions list is the only action of this new customer; its id is set as
			// entryId so that displayDetails opens it.
			doc.theActPanel.entryId = (String) doc.theActPanel.sorter.getValueAt(0, 0);
			doc.displayDetails("Action");
			id[1] = ((JTextField) doc.feildLHCustomerActDetails.get("Comments")).getText();
			((JTextField) doc.feildLHCustomerActDetails.get("Comments")).setText("second call");
			// Saving from the details view changes the same action, so one row with the second
			// text must remain.
			doc.savePPressed("Action");
			doc.dispose();
		});
		assertEquals("first call", id[1]);
		Vector<String[]> rows = UseDB.query("SELECT Comments FROM OrdCustomerAction WHERE Customer_ID=?", id[0]);
		assertEquals(1, rows.size());
		assertEquals("second call", rows.get(0)[0]);
	}

	@Test
	public void noteIsAddedToTheCustomer() throws Exception {
		final String[] id = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			id[0] = newCustomer(frame.cPane, "White");
			CustomerDetails doc = open(frame.cPane, id[0]);
			doc.displayNew("Note");
			((JTextField) doc.feildLHCustomerNote.get("Note")).setText("likes tea");
			doc.savePPressed("Note");
			// The notes list must show the one note just saved.
			id[1] = String.valueOf(doc.theNotePanel.sorter.getRowCount());
			doc.dispose();
		});
		assertEquals("likes tea", UseDB.selectRow("SELECT Note FROM OrdCustomerNotes WHERE Customer_ID=?", id[0]).get("NOTE"));
		assertEquals("1", id[1]);
	}

	@Test
	public void shipmentAddressIsAddedToTheCustomer() throws Exception {
		final String[] id = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			// a new customer, saved and then given an address in the same form
			CustomerDetails doc = new CustomerDetails(null, frame.cPane, 1);
			set(doc, "Customer Name", "Black");
			// The customer is saved first so the address has a recordId to belong to.
			doc.savePressed();
			id[0] = doc.recordId;
			try {
				// The address form's fields sit in the private feildLHListDEntry field declared on
				// listDUtil, so reflection reads it there.
				java.lang.reflect.Field f = venice.view.listDUtil.class.getDeclaredField("feildLHListDEntry");
				f.setAccessible(true);
				Hashtable fields = (Hashtable) f.get(doc.customerAddressDetailsP);
				((JTextField) fields.get("City")).setText("Darwin");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			doc.customerAddressDetailsP.savePPressed("NewEntryDetail");
			doc.dispose();
		});
		assertEquals("Darwin", UseDB.selectRow("SELECT City FROM CustomerAddr WHERE Customer_ID=?", id[0]).get("CITY"));
	}

	@Test
	public void newSupplierGoesToTheSuppliersList() throws Exception {
		final String[] out = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			// Made through the suppliers pane, the record is stored as a Supplier and reopens as a
			// SupplierDetails.
			String id = newCustomer(frame.sPane, "Acme Supplies");
			CustomerDetails doc = open(frame.sPane, id);
			out[0] = doc.getClass().getSimpleName();
			out[1] = get(doc, "Customer Name");
			doc.dispose();
		});
		assertEquals("SupplierDetails", out[0]);
		assertEquals("Acme Supplies", out[1]);
		assertEquals("Supplier", UseDB.selectRow("SELECT Customer_Type FROM OrdCustomer WHERE Customer_Name=?", "Acme Supplies").get("CUSTOMER_TYPE"));
	}

	@Test
	public void searchFiltersTheList() throws Exception {
		final int[] out = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			CustomerPane pane = frame.cPane;
			newCustomer(pane, "Zeta Corp");
			newCustomer(pane, "Zebra Ltd");
			// "zeb" in lower case, with category 0, must list Zebra Ltd alone and not Zeta Corp;
			// column 1 holds the name.
			pane.findTF.setText("zeb");
			pane.findCategoryCB.setSelectedIndex(0);
			pane.searchRecords();
			out[0] = pane.docList.sorter.getRowCount();
			out[1] = pane.docList.sorter.getValueAt(0, 1).equals("Zebra Ltd") ? 1 : 0;
		});
		assertEquals(1, out[0]);
		assertEquals(1, out[1]);
	}

	@Test
	public void searchFormFindsTheCustomerByName() throws Exception {
		final int[] out = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			CustomerPane pane = frame.cPane;
			newCustomer(pane, "Quill Books");
			newCustomer(pane, "Quartz Tiles");
			searchCustomer form = new searchCustomer("", pane);
			try {
				java.lang.reflect.Field f = venice.view.searchForm.class.getDeclaredField("searchField_1");
				f.setAccessible(true);
				((JTextField) f.get(form)).setText("quar"); // the list follows the typing
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			// Quartz Tiles must be the only row left, with Quill Books filtered out by "quar".
			out[0] = pane.docList.sorter.getRowCount();
			out[1] = "Quartz Tiles".equals(pane.docList.sorter.getValueAt(0, 1)) ? 1 : 0;
			form.dispose();
		});
		assertEquals(1, out[0]);
		assertEquals(1, out[1]);
	}

	@Test
	public void searchFormFindsTheCustomersByCategory() throws Exception {
		final int[] out = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			CustomerPane pane = frame.cPane;
			newCustomer(pane, "Vega Foods");
			searchCustomer form = new searchCustomer("", pane);
			try {
				java.lang.reflect.Field f = venice.view.searchForm.class.getDeclaredField("searchField_2");
				f.setAccessible(true);
				((JTextField) f.get(form)).setText("Customer");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			// Typing Customer into the second field must list as many rows as there are customers
			// of type Customer.
			out[0] = pane.docList.sorter.getRowCount();
			form.dispose();
		});
		assertEquals(UseDB.query("SELECT Customer_ID FROM OrdCustomer WHERE Customer_Type='Customer'").size(), out[0]);
	}

	@Test
	public void clientTableIsFilledOnACustomerAndReadBack() throws Exception {
		final String[] out = new String[3];
		SwingUtilities.invokeAndWait(() -> {
			// Tables -> Clients: the table Extra Info with Due Date and Rep Name
			venice.utils.setup.SetupCustTabs tables = new venice.utils.setup.SetupCustTabs("Client", "Customer / Supplier");
			// Each step types a value into a private field of the setup form and calls one of its
			// private add methods: first the Extra Info table, then its Due Date and Rep Name
			// entries.
			String[][] steps = { { "tableNameF", "Extra Info", "addTableEntry" }, { "tabEntry", "Due Date", "addTabEntry" },
					{ "tabEntry", "Rep Name", "addTabEntry" } };
			try {
				for (String[] step : steps) {
					java.lang.reflect.Field f = tables.getClass().getDeclaredField(step[0]);
					f.setAccessible(true);
					((JTextField) f.get(tables)).setText(step[1]);
					java.lang.reflect.Method m = tables.getClass().getDeclaredMethod(step[2]);
					m.setAccessible(true);
					m.invoke(tables);
				}
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			out[0] = newCustomer(frame.cPane, "Ivy Lane");
			CustomerDetails doc = open(frame.cPane, out[0]);
			// extraInfo gives the two fields in order and then the Save button, so index 0 is Due
			// Date, 1 is Rep Name and 2 is Save.
			java.util.List<java.awt.Component> tab = extraInfo(doc);
			((JTextField) tab.get(0)).setText("2026-06-30");
			((JTextField) tab.get(1)).setText("Sam");
			((javax.swing.JButton) tab.get(2)).doClick();
			doc.dispose();
			// The customer is opened again so both values are read back from what was saved.
			CustomerDetails again = open(frame.cPane, out[0]);
			out[1] = ((JTextField) extraInfo(again).get(0)).getText();
			out[2] = ((JTextField) extraInfo(again).get(1)).getText();
			again.dispose();
		});
		assertEquals("2026-06-30", out[1]);
		assertEquals("Sam", out[2]);
	}

	/** the fields, then the Save button, of the customer's Extra Info tab */
	static java.util.List<java.awt.Component> extraInfo(CustomerDetails doc) {
		// Every tab whose title contains Extra Info is walked, so more than one matching tab would
		// add to the same lists.
		javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) doc.tabs;
		java.util.List<java.awt.Component> fields = new java.util.ArrayList<>(), save = new java.util.ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			if (tabs.getTitleAt(i).contains("Extra Info"))
				collect((java.awt.Container) tabs.getComponentAt(i), fields, save);
		// Save buttons go after all the fields, so with two fields the button lands at index 2.
		fields.addAll(save);
		return fields;
	}

	static void collect(java.awt.Container c, java.util.List<java.awt.Component> fields, java.util.List<java.awt.Component> save) {
		// Depth-first: a text field is kept, a button whose tooltip is Save is kept, and any other
		// container, other buttons included, is searched in turn.
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JTextField)
				fields.add(k);
			else if (k instanceof javax.swing.JButton && "Save".equals(((javax.swing.JButton) k).getToolTipText()))
				save.add(k);
			else if (k instanceof java.awt.Container)
				collect((java.awt.Container) k, fields, save);
		}
	}

	@Test
	public void myobCustomerCardsAreImported() throws Exception {
		File csv = new File("target/customer-test/myob.csv");
		// The file holds the MYOB header line from getMYOBString and one card whose third column,
		// CARD-7, becomes the Customer_ID.
		java.nio.file.Files.write(csv.toPath(), (CustomerTableModel.getMYOBString() + "\n"
				+ "Kelly,Ann,CARD-7,N,AUD,1 High St,,,,Hobart,TAS,7000,Australia,555-0001,,,,ann@example.com,,,\n")
				.getBytes("UTF-8"));
		CustomerTableModel.importMYOBCustomerData(csv.getPath());
		Hashtable<String, String> row = UseDB.selectRow("SELECT * FROM OrdCustomer WHERE Customer_ID=?", "CARD-7");
		assertEquals("Kelly", row.get("CUSTOMER_NAME"));
		assertEquals("Hobart", row.get("CITY"));
		assertEquals("ann@example.com", row.get("CONTACT_EMAIL"));
		assertEquals("Customer", row.get("CUSTOMER_TYPE"));
		// No customer named Co./Last Name may exist, so the header line is not imported as a card.
		assertEquals("0", UseDB.selectRow("SELECT COUNT(*) AS N FROM OrdCustomer WHERE Customer_Name='Co./Last Name'").get("N"));
	}

	@Test
	public void chosenColumnsAreListed() throws Exception {
		final String[] out = new String[2];
		// cNames is a static of CustomerTableModel. It is put back after the run so the column
		// chosen here does not carry into later tests.
		String[] before = CustomerTableModel.cNames;
		SwingUtilities.invokeAndWait(() -> {
			CustomerPane pane = frame.cPane;
			String id = newCustomer(pane, "Column Co");
			CustomerDetails doc = open(pane, id);
			set(doc, "Country", "Fiji");
			doc.savePressed();
			doc.dispose();
			Vector<String> attrs = new Vector<String>();
			// Only the attribute named COUNTRY, in any letter case, is kept, as if that box alone
			// were checked.
			for (Object attr : venice.view.ConfigureAttr.getTableAttrsLang("OrdCustomer"))
				if ("COUNTRY".equalsIgnoreCase(attr.toString()))
					attrs.add(attr.toString()); // the box checked in the columns form
			pane.docList.resetTableAttrs(attrs);
			pane.docList.refreshTheList("");
			// Column 0 is the id and 1 the name, so the chosen column shows at index 2, with Fiji
			// in the new customer's row.
			out[0] = pane.docList.sorter.getColumnName(2);
			for (int i = 0; i < pane.docList.sorter.getRowCount(); i++)
				if (id.equals(pane.docList.sorter.getValueAt(i, 0)))
					out[1] = (String) pane.docList.sorter.getValueAt(i, 2);
		});
		CustomerTableModel.cNames = before;
		assertEquals("COUNTRY", out[0].toUpperCase());
		assertEquals("Fiji", out[1]);
	}

	@Test
	public void letterButtonListsTheNamesStartingWithIt() throws Exception {
		final int[] out = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			CustomerPane pane = frame.cPane;
			newCustomer(pane, "Yellow Pty");
			newCustomer(pane, "Xavier Inc");
			pane.findCategoryCB.setSelectedIndex(0);
			// Yellow Pty is the only customer made in this class whose name starts with Y; Xavier
			// Inc starts with the letter before it.
			pane.new actionAdapter(pane, 24).actionPerformed(null); // Y
			out[0] = pane.docList.sorter.getRowCount();
		});
		assertEquals(1, out[0]);
	}

	@Test
	public void clientListByInitialListsTheClientsWhoseSurnameStartsWithIt() throws Exception {
		UseDB.update("INSERT INTO OrdClient (ID, Name, Surname) VALUES (?, ?, ?)", "c1", "Ann", "Baker");
		UseDB.update("INSERT INTO OrdClient (ID, Name, Surname) VALUES (?, ?, ?)", "c2", "Bob", "Cole");
		final Vector<Object> ids = new Vector<Object>();
		SwingUtilities.invokeAndWait(() -> {
			ClientList list = (ClientList) frame.contactTabPane.clientPane.docList;
			// With Ann Baker and Bob Cole, "B" lists only c1, so the letter is matched on the
			// surname and not on Bob's first name.
			list.refreshTheList("B", "");
			for (int i = 0; i < list.sorter.getRowCount(); i++)
				ids.add(list.sorter.getValueAt(i, 0));
		});
		assertEquals("[c1]", ids.toString());
	}

	@Test
	public void sentEmailShowsInTheEmailTab() throws Exception {
		final int[] out = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			String id = newCustomer(frame.cPane, "Mail Me");
			// registerEmail is called before the form is opened, so the email tab must show it
			// when the form loads.
			CustomerDetails.registerEmail(id, "Invoice 12", "Invoice");
			CustomerDetails doc = open(frame.cPane, id);
			out[0] = doc.theEmailPanel.sorter.getRowCount();
			doc.dispose();
		});
		assertEquals(1, out[0]);
	}

	@Test
	public void customerWithoutNameIsNotSaved() throws Exception {
		final boolean[] warned = new boolean[1];
		// closes the warning the form shows
		javax.swing.Timer closer = new javax.swing.Timer(200, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof javax.swing.JDialog && w.isShowing()) {
					warned[0] = true;
					w.dispose();
				}
		});
		closer.start();
		String before = UseDB.selectRow("SELECT COUNT(*) AS N FROM OrdCustomer").get("N");
		SwingUtilities.invokeAndWait(() -> {
			CustomerDetails doc = new CustomerDetails(null, frame.cPane, 1);
			set(doc, "City", "Nowhere");
			doc.savePressed();
			doc.dispose();
		});
		closer.stop();
		assertTrue(warned[0]);
		// The count before and after must be equal, so the form saved nothing without a name.
		assertEquals(before, UseDB.selectRow("SELECT COUNT(*) AS N FROM OrdCustomer").get("N"));
	}

	@Test
	public void csvImportTagsTheRowsAsCustomers() throws Exception {
		File csv = new File("target/customer-test/customers.csv");
		java.nio.file.Files.write(csv.toPath(),
				"CUSTOMER_ID,CUSTOMER_NAME,CUSTOMER_FNAME\nX-1,Imported One,Ann\n".getBytes("UTF-8"));
		// picks the file in the chooser Import Table opens, then presses Insert in the mapping form
		javax.swing.Timer user = picksFile(csv);
		// L2PPressed opens the Import Table chooser, which the user timer answers.
		SwingUtilities.invokeAndWait(() -> frame.cPane.L2PPressed());
		Hashtable<String, String> row = new Hashtable<String, String>();
		// Up to 50 polls 200 ms apart, about 10 seconds in all, ending as soon as the row appears.
		for (int i = 0; i < 50 && row.isEmpty(); i++) {
			Thread.sleep(200); // the form imports in its own thread
			row = UseDB.selectRow("SELECT * FROM OrdCustomer WHERE Customer_Name=?", "Imported One");
		}
		user.stop();
		// The file has no type column, yet the imported row must be tagged Customer.
		assertEquals("Customer", row.get("CUSTOMER_TYPE"));
	}

	@Test
	public void newCustomerNamedLikeAnOlderOneGetsTheDeliveryAddress() {
		// An older customer already named Twin, made directly with id 99999.
		UseDB.update("INSERT INTO OrdCustomer (Customer_ID, Customer_Name, Customer_Type) VALUES ('99999', 'Twin', 'Customer')");
		// The new Twin's address must go to the id createNewCustomer returns, and none to the
		// older namesake.
		String id = CustomerDetails.createNewCustomer("Twin", "", "1 New St", true);
		assertEquals("1 New St", UseDB.selectRow("SELECT Address FROM CustomerAddr WHERE Customer_ID=?", id).get("ADDRESS"));
		assertTrue(UseDB.query("SELECT * FROM CustomerAddr WHERE Customer_ID='99999'").isEmpty());
	}

	/**
	 * A user who picks the file in each file chooser that opens, and presses Insert in each column
	 * mapping form that follows; stopped by the caller.
	 */
	static javax.swing.Timer picksFile(File csv) {
		// Every 300 ms each showing window is checked. A file chooser gets the file and is
		// approved; a MapCsvAttrsForm has its private importData run with false and is then
		// disposed.
		javax.swing.Timer user = new javax.swing.Timer(300, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (!w.isShowing())
					continue;
				javax.swing.JFileChooser fc = chooser(w);
				if (fc != null) {
					fc.setSelectedFile(csv.getAbsoluteFile());
					fc.approveSelection();
				} else if (w instanceof venice.utils.csv.MapCsvAttrsForm) {
					try {
						java.lang.reflect.Method insert = venice.utils.csv.MapCsvAttrsForm.class.getDeclaredMethod("importData", boolean.class);
						insert.setAccessible(true);
						insert.invoke(w, false);
					} catch (ReflectiveOperationException ex) {
						throw new AssertionError(ex);
					}
					w.dispose();
				}
			}
		});
		user.start();
		return user;
	}

	static javax.swing.JFileChooser chooser(java.awt.Container c) {
		// Depth-first; returns the first JFileChooser found at any depth, or null when there is
		// none.
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JFileChooser)
				return (javax.swing.JFileChooser) k;
			if (k instanceof java.awt.Container && chooser((java.awt.Container) k) != null)
				return chooser((java.awt.Container) k);
		}
		return null;
	}
}
