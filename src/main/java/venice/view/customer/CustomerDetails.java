package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.config.configDetailsClient;

/**
 * Details of a customer (or supplier): the customer form, its actions, notes, delivery
 * addresses and the emails sent to it. The record is the one selected in the list that opens
 * the frame; without one the form makes a new customer. Subclasses add their own tabs in
 * setupTabs and their figures in setupData.
 */
public class CustomerDetails extends TheDetails {
	/** 1 customer, 0 supplier (set before the frame is built, see setupParam) */
	protected int customerOrSupplier;
	/** 0 the full details; otherwise the purchases tab is left out */
	public static int completeType = 0;

	// the customer form: attributes of OrdCustomer and their captions
	public static String[] customerAStr = { "Customer_ID", "Customer_Name", "Customer_FName", "Comment", "Address",
			"City", "State", "Postcode", "Country", "Vendor_ID", "Contact_Name", "Contact_Title", "Contact_Phone",
			"Contact_Phone_1", "Contact_Mobile", "Contact_Fax", "Contact_Email", "WWW", "Debt", "Credit_Limit", null };
	/**
	 * For example, "Customer_FName" gives the caption "Customer FName".
	 */
	public static String[] customerCStr = captions(customerAStr);
	static String[] customerTypeInt = types(customerAStr.length, "0");
	static String[] customerDfStr = types(customerAStr.length, "");
	static String[] customerSlStr = types(customerAStr.length, "");
	static Hashtable customerNameVal = ConfigureAttr.getAttrData(customerCStr, customerAStr, customerTypeInt);

	// actions (OrdCustomerAction) without the record and customer ids
	public static String[] customerActAStr = { "Action_Type", "Action_Start_Date", "Action_End_Date", "Comments",
			"Status", null };
	static String[] customerActCStr = captions(customerActAStr);
	/**
	 * Parallel to customerActAStr, one type per field, ending with null.
	 */
	static String[] customerActTypeInt = { "0", "2", "2", "0", "0", null };
	static String[] customerActDfStr = types(customerActAStr.length, "");
	/**
	 * Choices are '#'-separated. registerEmail writes Action_Type 'Email' and Status 'Done', both
	 * of which are among these choices.
	 */
	static String[] customerActSlStr = { "Call#Email#Meeting#Appointment#Quote#Other", "", "", "", "In Progress#Done",
			null };
	static Hashtable customerActNameVal = ConfigureAttr.getAttrData(customerActCStr, customerActAStr,
			customerActTypeInt);

	// notes (OrdCustomerNotes) without the record and customer ids
	static String[] customerNoteAStr = { "Note_Type", "Recorded", "Note", null };
	static String[] customerNoteCStr = captions(customerNoteAStr);
	static String[] customerNoteTypeInt = { "0", "2", "0", null };
	static String[] customerNoteDfStr = types(customerNoteAStr.length, "");
	static String[] customerNoteSlStr = { "General#Call#Meeting#Complaint", "", "", null };
	static Hashtable customerNoteNameVal = ConfigureAttr.getAttrData(customerNoteCStr, customerNoteAStr,
			customerNoteTypeInt);

	// fields of the forms (caption -> field) and the data of the record (attribute -> value)
	public Hashtable feildLHCustomer, feildLHCustomerAct, feildLHCustomerActDetails, feildLHCustomerNote,
			feildLHCustomerNoteDetails;
	protected Hashtable dtaHCustomer, dtaHCustomerAct, dtaHCustomerNote;

	protected JPanel customer, customerAct, customerActDetails, customerNote, customerNoteDetails;
	protected JPanel actionListButtonPanel, actionDetailButtonPanel, noteListButtonPanel, noteDetailButtonPanel;
	protected TheListPane theActPanel, theNotePanel, theEmailPanel;
	protected JPanel customerActL, customerNoteL;
	protected CustomerAddressDetailsP customerAddressDetailsP;
	/** the client tables made in Tables -> Clients, each a tab */
	protected configDetailsClient configDetailsClient;

	/** the customer selected in the parent list, or a new one when there is none */
	public CustomerDetails(JFrame f, Object parent, int customerOrSupplier) {
		// The id starts null; setupParam fills it during construction, so setTitle here can use
		// the party kind.
		super(null, parent, customerOrSupplier);
		setTitle();
	}

	/** runs before the frame is built: the kind of party and the record of the parent list */
	@Override
	protected void setupParam(int param) {
		// The same number also picks the supplier (0) or customer title and type.
		customerOrSupplier = param;
		if (theParent instanceof TheList)
			recordId = ((TheList) theParent).recordId;
		else if (theParent instanceof TheListPane)
			recordId = ((TheListPane) theParent).recordId;
	}

	/** the frame title: the kind of party and its name */
	protected void setTitle() {
		String kind = PropNames.getS(customerOrSupplier == 0 ? "bt_supplier_caption" : "bt_customer_caption");
		String name = (dtaHCustomer == null) ? null : (String) dtaHCustomer.get("Customer_Name");
		setTitle((name == null || name.length() == 0) ? kind : kind + " : " + name);
	}

	@Override
	protected JComponent createTabs() {
		// init must come before the read, which fills the fields init creates. The customer form
		// is added before setupTabs so it is tab 0.
		tabs = super.createTabs();
		init();
		// A new record keeps the empty form.
		if (recordId != null)
			downloadTheCustomer();
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_customer_caption"), customer);
		setupTabs();
		return tabs;
	}

	/** the forms, the list and form button bars and the data sets */
	@Override
	protected void init() {
		feildLHCustomerAct = new Hashtable();
		feildLHCustomerActDetails = new Hashtable();
		feildLHCustomerNote = new Hashtable();
		feildLHCustomerNoteDetails = new Hashtable();
		feildLHCustomer = new Hashtable();
		dtaHCustomer = new Hashtable();
		dtaHCustomerAct = new Hashtable();
		dtaHCustomerNote = new Hashtable();
		Utils.initDataSet(customerAStr, dtaHCustomer);
		Utils.initDataSet(customerActAStr, dtaHCustomerAct);
		Utils.initDataSet(customerNoteAStr, dtaHCustomerNote);

		customerAct = setupAPanel(customerActCStr, customerActTypeInt, feildLHCustomerAct, customerActSlStr,
				customerActDfStr, "Action", true);
		customerActDetails = setupAPanel(customerActCStr, customerActTypeInt, feildLHCustomerActDetails,
				customerActSlStr, customerActDfStr, null, false);
		actionListButtonPanel = listButtonPanel("Action");
		actionDetailButtonPanel = thePanelButtonPanel("Action", true);

		customerNote = setupAPanel(customerNoteCStr, customerNoteTypeInt, feildLHCustomerNote, customerNoteSlStr,
				customerNoteDfStr, "Note", true);
		customerNoteDetails = setupAPanel(customerNoteCStr, customerNoteTypeInt, feildLHCustomerNoteDetails,
				customerNoteSlStr, customerNoteDfStr, null, false);
		noteListButtonPanel = listButtonPanel("Note");
		noteDetailButtonPanel = thePanelButtonPanel("Note", true);

		// made last, so a1 is the back-to-list arrow of the customer form
		customer = setupAPanel(customerCStr, customerTypeInt, feildLHCustomer, customerSlStr, customerDfStr,
				"Customer", theParent instanceof TheList);
	}

	/** the tabs after the customer form: actions, notes, addresses and emails */
	protected void setupTabs() {
		theActPanel = new TheListPane(new CustomerActTableModel(actionSql())) {
			protected void runChildCommand(String in, String name) {
				// List ids have the form "id#..." and the first part is the entry's Record_ID.
				String[] id = in.split("#");
				entryId = id[0];
				CustomerDetails.this.displayDetails("Action");
			}
		};
		customerActL = setupListEmbedPanel(theActPanel, customerActDetails, customerAct, actionListButtonPanel,
				actionDetailButtonPanel, "Action");
		// The form button bar stays hidden until a form is shown.
		actionDetailButtonPanel.setVisible(false);

		// These tabs get the current id, which is null for a new customer. saveCustomer sets the
		// real one later.
		customerAddressDetailsP = new CustomerAddressDetailsP(tabs, recordId);
		customerAddressDetailsP.setParentClass(this);
		configDetailsClient = new configDetailsClient(tabs, recordId);

		// The new-entry forms start from the values set by initDataSet.
		fillTheDataS(feildLHCustomerAct, dtaHCustomerAct, customerActNameVal);
		fillTheDataS(feildLHCustomerNote, dtaHCustomerNote, customerNoteNameVal);

		((JTabbedPane) tabs).addTab(PropNames.getS("bt_actions"), customerActL);
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_documents_notes"), creteContactNote());
		setupLinkedEmails();
	}

	/** the notes of the customer: a list with a form for a new note and one for the picked note */
	protected JPanel creteContactNote() {
		theNotePanel = new TheListPane(new CustomerNoteTableModel(noteSql())) {
			protected void runChildCommand(String in, String name) {
				String[] id = in.split("#");
				entryId = id[0];
				CustomerDetails.this.displayDetails("Note");
			}
		};
		customerNoteL = setupListEmbedPanel(theNotePanel, customerNoteDetails, customerNote, noteListButtonPanel,
				noteDetailButtonPanel, "Note");
		noteDetailButtonPanel.setVisible(false);
		return customerNoteL;
	}

	/** a tab listing the emails sent to the customer (see registerEmail) */
	protected void setupLinkedEmails() {
		// Emails are actions of type Email, so they appear in the Actions tab as well.
		String sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + quoted(recordId)
				+ "' AND Action_Type='Email'";
		theEmailPanel = new TheListPane(new CustomerActTableModel(sql));
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_email"), theEmailPanel);
	}

	String actionSql() {
		return "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + quoted(recordId) + "'";
	}

	String noteSql() {
		return "SELECT * FROM OrdCustomerNotes WHERE Customer_ID='" + quoted(recordId) + "'";
	}

	static String quoted(String s) {
		// For example, a'b becomes a''b. Null gives "", which matches no id.
		return (s == null) ? "" : s.replace("'", "''");
	}

	//---- data of the record ----
	/** reads the customer and shows it in the form */
	protected void setupData() {
		downloadTheCustomer();
		setTitle();
	}

	void downloadTheCustomer() {
		downloadUniqueRecord("Customer_ID", recordId, "OrdCustomer", dtaHCustomer);
		fillTheDataS(feildLHCustomer, dtaHCustomer, customerNameVal);
	}

	/** shows in the Debt field what the customer owes for delivered, unpaid orders */
	protected void updateCredit() {
		if (recordId == null)
			return;
		// Only delivered orders that are not quotes are counted.
		Vector<String[]> rows = UseDB.query("SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer=?"
				+ " AND Processing_State='Delivered' AND Order_Type_Qualifier<>'Quote'", recordId);
		// SUM over no matching rows gives NULL, which is shown as 0.0.
		String debt = (rows.isEmpty() || rows.get(0)[0] == null) ? "0.0" : rows.get(0)[0];
		dtaHCustomer.put("Debt", debt);
		setFieldData(feildLHCustomer.get("Debt"), debt);
	}

	/** marks the fields of the captions as mandatory */
	protected void setMandatoryFields(Vector captions, Hashtable textLabel) {
		for (Object caption : captions)
			setMandatoryFields((String) caption, textLabel);
	}

	//---- main buttons ----
	@Override
	public void savePressed() {
		savePPressed("Customer");
	}

	@Override
	protected void deletePressed() {
		// An unsaved customer has nothing to delete. A declined prompt also stops here.
		if (recordId == null || !deleteRecordPrompt())
			return;
		ConfigureAttr.deleteFromDB("OrdCustomer", "Customer_ID", recordId);
		ConfigureAttr.deleteFromDB("OrdCustomerAction", "Customer_ID", recordId);
		ConfigureAttr.deleteFromDB("OrdCustomerNotes", "Customer_ID", recordId);
		// The customer's planner notes of type Contact go as well.
		UseDB.update("DELETE FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID=? AND Type_='Contact'", recordId);
		refreshList();
		closePressed();
	}

	@Override
	protected void reportPressed() {
		printDetailsR("detailsReport", customerAStr, customerCStr, dtaHCustomer);
	}

	//---- forms: save, list, details ----
	@Override
	protected void savePPressed(String panelName) {
		if (panelName.equals("Customer")) {
			saveCustomer();
			return;
		}
		// Actions and notes are keyed by Customer_ID, so the customer must be saved first.
		if (recordId == null) {
			printMessage("Save the " + PropNames.getS("bt_customer_caption") + " first");
			return;
		}
		// The details form is used only when a list entry is picked and its form is showing.
		// Otherwise the new-entry form's data is inserted as a new row.
		boolean details = panelName.equals("Action") ? theActPanel.entryId != null && isShown(customerActDetails)
				: theNotePanel.entryId != null && isShown(customerNoteDetails);
		String table = panelName.equals("Action") ? "OrdCustomerAction" : "OrdCustomerNotes";
		// Customer_ID goes in front of the attributes but not the captions, so fieldsData reads
		// each caption at an offset of 1.
		String[] attrs = ConfigureAttr.mergeArrays(new String[] { "Customer_ID" },
				panelName.equals("Action") ? customerActAStr : customerNoteAStr);
		String[] captions = panelName.equals("Action") ? customerActCStr : customerNoteCStr;
		Hashtable fields;
		if (panelName.equals("Action"))
			fields = details ? feildLHCustomerActDetails : feildLHCustomerAct;
		else
			fields = details ? feildLHCustomerNoteDetails : feildLHCustomerNote;
		Hashtable data = fieldsData(attrs, captions, fields);
		data.put("Customer_ID", recordId);
		if (details) {
			data.put("Record_ID", panelName.equals("Action") ? theActPanel.entryId : theNotePanel.entryId);
			ConfigureAttr.writeTextIdToDB(table, attrs, data, "Record_ID");
		} else
			ConfigureAttr.insertTextFToDB(table, attrs, data);
		refreshTheLists(panelName);
		showTheList(panelName);
	}

	/** writes the customer form; a new customer gets the next id when none is typed in */
	void saveCustomer() {
		Hashtable data = fieldsData(customerAStr, customerCStr, feildLHCustomer);
		String name = (String) data.get("Customer_Name");
		if (name == null || name.trim().length() == 0) {
			checkMandatoryFields(customerCStr[1], feildLHCustomer);
			return;
		}
		String id = (String) data.get("Customer_ID");
		// A new customer with no typed id is inserted without Customer_ID, and its id is read back
		// by name and type.
		if (recordId == null && (id == null || id.trim().length() == 0)) {
			String type = customerOrSupplier == 0 ? "Supplier" : "Customer";
			data.remove("Customer_ID");
			data.put("Customer_Type", type);
			ConfigureAttr.insertTextUToDB("OrdCustomer",
					ConfigureAttr.mergeArrays(customerAStr, new String[] { "Customer_Type" }), data, 1);
			id = customerIdOf(name, type);
		} else {
			// A saved customer keeps its id even if the id field was edited.
			if (recordId != null)
				id = recordId;
			data.put("Customer_ID", id);
			String[] attrs = customerAStr;
			// Customer_Type is written only when creating, so an existing record keeps its type.
			if (recordId == null) {
				data.put("Customer_Type", customerOrSupplier == 0 ? "Supplier" : "Customer");
				attrs = ConfigureAttr.mergeArrays(customerAStr, new String[] { "Customer_Type" });
			}
			ConfigureAttr.writeTextIdToDB("OrdCustomer", attrs, data, "Customer_ID");
		}
		boolean isNew = recordId == null;
		recordId = id;
		setupData();
		if (isNew) {
			// the lists and addresses of the new customer
			customerAddressDetailsP.recordId = id;
			// Both tabs were made with the null id of the new record.
			configDetailsClient.recordId = id;
			refreshTheLists("Action");
			refreshTheLists("Note");
		}
		refreshList();
	}

	/** attribute -> text of the field of its caption */
	static Hashtable fieldsData(String[] attrs, String[] captions, Hashtable fields) {
		Hashtable data = new Hashtable();
		for (int i = 0; i < captions.length; i++) {
			// Skips the closing null of the caption arrays.
			if (captions[i] == null)
				continue;
			// When attrs has one more entry than captions, caption i reads attrs[i + 1]. Arrays of
			// equal length read the same index.
			int k = i + (attrs.length - captions.length); // attrs may start with Customer_ID
			if (k < attrs.length && attrs[k] != null)
				data.put(attrs[k], ConfigureAttr.getFieldData(fields.get(captions[i])));
		}
		return data;
	}

	static boolean isShown(JComponent c) {
		// Shown means visible and placed in a container.
		return c != null && c.isVisible() && c.getParent() != null;
	}

	@Override
	protected void A1PPressed(String panelName) {
		// On the customer form the arrow closes the frame; on the other forms it goes back to the
		// list.
		if (panelName.equals("Customer"))
			closePressed();
		else
			showTheList(panelName);
	}

	/** shows the list of actions or notes */
	protected void showTheList(String panelName) {
		if (panelName.equals("Action")) {
			TheDetailsPane.hideShow(customerActL, customerActDetails, customerAct, theActPanel);
			actionListButtonPanel.setVisible(true);
			actionDetailButtonPanel.setVisible(false);
		} else if (panelName.equals("Note")) {
			TheDetailsPane.hideShow(customerNoteL, customerNoteDetails, customerNote, theNotePanel);
			noteListButtonPanel.setVisible(true);
			noteDetailButtonPanel.setVisible(false);
		}
	}

	/** shows the picked action or note in its form; with none picked, the form for a new one */
	protected void displayDetails(String panelName) {
		if (panelName.equals("Action")) {
			String entryId = theActPanel.entryId;
			// With no entry picked, the Details button opens the empty form.
			if (entryId == null || entryId.length() == 0) {
				displayNew(panelName);
				return;
			}
			TheDetailsPane.hideShow(customerActL, theActPanel, customerAct, customerActDetails);
			downloadUniqueRecord("Record_ID", entryId, "OrdCustomerAction", dtaHCustomerAct);
			fillTheDataS(feildLHCustomerActDetails, dtaHCustomerAct, customerActNameVal);
			actionListButtonPanel.setVisible(false);
			actionDetailButtonPanel.setVisible(true);
		} else if (panelName.equals("Note")) {
			String entryId = theNotePanel.entryId;
			if (entryId == null || entryId.length() == 0) {
				displayNew(panelName);
				return;
			}
			TheDetailsPane.hideShow(customerNoteL, theNotePanel, customerNote, customerNoteDetails);
			downloadUniqueRecord("Record_ID", entryId, "OrdCustomerNotes", dtaHCustomerNote);
			fillTheDataS(feildLHCustomerNoteDetails, dtaHCustomerNote, customerNoteNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		}
	}

	/** the empty form for a new action or note */
	protected void displayNew(String panelName) {
		if (panelName.equals("Action")) {
			TheDetailsPane.hideShow(customerActL, theActPanel, customerActDetails, customerAct);
			actionListButtonPanel.setVisible(false);
			actionDetailButtonPanel.setVisible(true);
		} else if (panelName.equals("Note")) {
			TheDetailsPane.hideShow(customerNoteL, theNotePanel, customerNoteDetails, customerNote);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		}
	}

	/** deletes the picked action or note */
	protected void deleteEntry(String panelName) {
		TheListPane list = panelName.equals("Action") ? theActPanel : theNotePanel;
		// Nothing is picked, or the prompt was declined.
		if (list.entryId == null || list.entryId.length() == 0 || !deleteRecordPrompt())
			return;
		ConfigureAttr.deleteFromDB(panelName.equals("Action") ? "OrdCustomerAction" : "OrdCustomerNotes",
				"Record_ID", list.entryId);
		// Cleared so later Details or Delete clicks do not reuse the deleted id.
		list.entryId = null;
		refreshTheLists(panelName);
	}

	protected void refreshTheLists(String panelName) {
		if (panelName.equals("Action")) {
			theActPanel.sorter = new TableSorter(new CustomerActTableModel(actionSql()));
			theActPanel.refreshTheList();
		} else if (panelName.equals("Note")) {
			theNotePanel.sorter = new TableSorter(new CustomerNoteTableModel(noteSql()));
			theNotePanel.refreshTheList();
		}
	}

	//---- embedded lists ----
	/** buttons of an embedded list: details, new, delete */
	protected JPanel listButtonPanel(final String panelName) {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(backgroundGrey);
		buttonPanel.add(listButton("smallDetails.gif", "Details", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayDetails(panelName);
			}
		}));
		buttonPanel.add(listButton("smallNew.gif", PropNames.getS("bt_new"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayNew(panelName);
			}
		}));
		buttonPanel.add(listButton("smallDelete.gif", PropNames.getS("bt_delete"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteEntry(panelName);
			}
		}));
		return buttonPanel;
	}

	JButton listButton(String image, String tip, ActionListener listener) {
		JButton bt = new JButton();
		// The list buttons are 25 by 25.
		Utils.specifyButton(this, bt, 25, 25, image, "ci.gif", "ci.gif");
		bt.setToolTipText(tip);
		bt.addActionListener(listener);
		return bt;
	}

	/**
	 * A panel holding a list, its details form and its new-entry form (one shown at a time, see
	 * TheDetailsPane.hideShow) and the list and form button bars.
	 */
	protected JPanel setupListEmbedPanel(TheListPane list, JPanel detailsPanel, JPanel newPanel,
			JPanel listButtonPanel, JPanel detailButtonPanel, String panelName) {
		JPanel ret = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.setBackground(backgroundGrey);
		buttons.add(listButtonPanel, BorderLayout.WEST);
		buttons.add(detailButtonPanel, BorderLayout.EAST);
		ret.add(buttons, BorderLayout.NORTH);
		JPanel center = new JPanel(new BorderLayout());
		center.setBackground(Color.WHITE);
		center.add(list, BorderLayout.CENTER);
		ret.add(center, BorderLayout.CENTER);
		// Both forms start hidden, and only the list shows at first.
		if (detailsPanel != null)
			detailsPanel.setVisible(false);
		if (newPanel != null)
			newPanel.setVisible(false);
		return ret;
	}

	//---- shared ----
	/** a new customer (or supplier) of that name; returns its id ("" without a name) */
	public static String createNewCustomer(String name, boolean isCustomer) {
		return createNewCustomer(name, "", "", isCustomer);
	}

	/** as createNewCustomer, with the billing address and a delivery address */
	public static String createNewCustomer(String name, String billingAddress, String shippingAddress,
			boolean isCustomer) {
		// With a blank name nothing is inserted and "" is returned.
		if (name == null || name.trim().length() == 0)
			return "";
		String type = isCustomer ? "Customer" : "Supplier";
		Hashtable data = new Hashtable();
		data.put("Customer_Name", name);
		data.put("Customer_Type", type);
		data.put("Address", billingAddress == null ? "" : billingAddress);
		ConfigureAttr.insertTextUToDB("OrdCustomer",
				new String[] { "Customer_ID", "Customer_Name", "Address", "Customer_Type", null }, data, 1);
		String id = customerIdOf(name, type);
		// A delivery address row is added only when the new id was found and the address is not
		// blank.
		if (id.length() > 0 && shippingAddress != null && shippingAddress.trim().length() > 0)
			UseDB.update("INSERT INTO CustomerAddr (Customer_ID, Address) VALUES (?, ?)", id, shippingAddress);
		return id;
	}

	/** the id of the newest customer of that name and type, "" when there is none */
	static String customerIdOf(String name, String type) {
		Vector<String[]> rows = UseDB.query(
				"SELECT Customer_ID FROM OrdCustomer WHERE Customer_Name=? AND Customer_Type=?"
						+ " ORDER BY CHAR_LENGTH(Customer_ID), Customer_ID", name, type);
		return rows.isEmpty() || rows.lastElement()[0] == null ? "" : rows.lastElement()[0];
	}

	/** records an email sent to the customer as one of its actions */
	public static void registerEmail(String recordId, String subject) {
		registerEmail(recordId, subject, null);
	}

	/** as registerEmail; type (the kind of mailing) goes before the subject */
	public static void registerEmail(String recordId, String subject, String type) {
		// Without a customer id nothing is recorded.
		if (recordId == null || recordId.length() == 0)
			return;
		// Start and end are both today's date.
		String dateS = Utils.simpleDateFormat.format(new Date());
		// Type T and subject S give the comment "T: S". A blank type leaves just the subject.
		String comment = (type == null || type.length() == 0) ? subject : type + ": " + subject;
		UseDB.update("INSERT INTO OrdCustomerAction (Customer_ID, Action_Type, Action_Start_Date, Action_End_Date,"
				+ " Comments, Status) VALUES (?, 'Email', ?, ?, ?, 'Done')", recordId, dateS, dateS, comment);
	}

	/** the attributes with spaces for underscores, ending with null */
	static String[] captions(String[] attrs) {
		String[] out = new String[attrs.length];
		for (int i = 0; i < attrs.length; i++)
			out[i] = (attrs[i] == null) ? null : attrs[i].replace('_', ' ');
		return out;
	}

	/** n - 1 entries of value and a closing null */
	static String[] types(int n, String value) {
		String[] out = new String[n];
		// For example, types(4, "0") gives {"0", "0", "0", null}. The last entry is left null to
		// match the closing null of the attribute arrays.
		for (int i = 0; i < n - 1; i++)
			out[i] = value;
		return out;
	}
}
