package venice.view.customer;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheList;
import venice.view.TheListPane;

/**
 * Details of a client (OrdClient): the client form, its actions, notes and the emails sent to
 * it (kept in the customer action and note tables under the client id). The record is the one
 * selected in the list that opens the frame; without one the form makes a new client.
 */
public class ClientDetails extends CustomerDetails {

	// the client form: attributes of OrdClient and their captions (the surname is mandatory)
	static String[] customerAStr = { "ID", "Surname", "Name", "Title", "Address", "City", "State", "Postcode",
			"Country", "Phone", "Mobile", "Fax", "Email", "Comment", "Category", "Group_Name", "Last_Visit_or_Sale",
			"Last_Email_Sent", "Email_Status", "Send_Email", null };
	/**
	 * Captions are the attributes with ' ' for '_'. For example, "Group_Name" becomes "Group
	 * Name".
	 */
	static String[] customerCStr = captions(customerAStr);
	/**
	 * Every field gets type "0", and the closing null matches the null ending customerAStr.
	 */
	static String[] customerTypeInt = types(customerAStr.length, "0");
	static String[] customerDfStr = types(customerAStr.length, "");
	static String[] customerSlStr = types(customerAStr.length, "");
	static Hashtable clientNameVal = ConfigureAttr.getAttrData(customerCStr, customerAStr, customerTypeInt);

	/** fields of the client form (caption -> field) and the data of the client (attribute -> value) */
	protected Hashtable feildLHClient, dtaHClient;

	/** the client selected in the parent list, or a new one when there is none */
	public ClientDetails(Object parent) {
		// The id starts null; setupParam takes it from the parent list. A 1 marks a customer
		// rather than a supplier.
		super(null, parent, 1);
	}

	@Override
	protected void setTitle() {
		String kind = PropNames.getS("bt_clients_caption");
		// Before the client is read only the kind is shown, and the same happens for a client with
		// no surname.
		String name = (dtaHClient == null) ? null : (String) dtaHClient.get("Surname");
		setTitle((name == null || name.length() == 0) ? kind : kind + " : " + name);
	}

	@Override
	protected JComponent createTabs() {
		JComponent ret = super.createTabs();
		((JTabbedPane) tabs).setTitleAt(0, PropNames.getS("bt_clients_caption"));
		return ret;
	}

	/** the action and note forms of the customer details, and the client form */
	@Override
	protected void init() {
		// The action and note forms come from the superclass. The client form is made after them.
		super.init();
		feildLHClient = new Hashtable();
		dtaHClient = new Hashtable();
		Utils.initDataSet(customerAStr, dtaHClient);
		// made last, so a1 is the back-to-list arrow of the client form
		customer = setupAPanel(customerCStr, customerTypeInt, feildLHClient, customerSlStr, customerDfStr, "Client",
				theParent instanceof TheList);
	}

	/** the tabs after the client form: actions, notes and emails (none when the form has no action forms) */
	@Override
	protected void setupTabs() {
		// Without the action form no further tabs are made, and the client form stays the only
		// tab.
		if (customerAct == null)
			return;
		theActPanel = new TheListPane(new CustomerActTableModel(actionSql())) {
			protected void runChildCommand(String in, String name) {
				String[] id = in.split("#");
				entryId = id[0];
				ClientDetails.this.displayDetails("Action");
			}
		};
		customerActL = setupListEmbedPanel(theActPanel, customerActDetails, customerAct, actionListButtonPanel,
				actionDetailButtonPanel, "Action");
		actionDetailButtonPanel.setVisible(false);

		fillTheDataS(feildLHCustomerAct, dtaHCustomerAct, customerActNameVal);
		fillTheDataS(feildLHCustomerNote, dtaHCustomerNote, customerNoteNameVal);

		((JTabbedPane) tabs).addTab(PropNames.getS("bt_actions"), customerActL);
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_documents_notes"), creteContactNote());
		// Unlike customers, clients get no address or client-table tabs.
		setupLinkedEmails();
	}

	/** reads the client and shows it in the form */
	@Override
	void downloadTheCustomer() {
		// Replaces the OrdCustomer read, so CustomerDetails.createTabs and setupData fill the
		// client form instead.
		downloadUniqueRecord("ID", recordId, "OrdClient", dtaHClient);
		fillTheDataS(feildLHClient, dtaHClient, clientNameVal);
	}

	//---- main buttons ----
	@Override
	public void savePressed() {
		savePPressed("Client");
	}

	@Override
	protected void deletePressed() {
		// An unsaved client has nothing to delete. A declined prompt also stops here.
		if (recordId == null || !deleteRecordPrompt())
			return;
		ConfigureAttr.deleteFromDB("OrdClient", "ID", recordId);
		// Actions and notes are keyed by Customer_ID, which holds the client id.
		ConfigureAttr.deleteFromDB("OrdCustomerAction", "Customer_ID", recordId);
		ConfigureAttr.deleteFromDB("OrdCustomerNotes", "Customer_ID", recordId);
		refreshList();
		closePressed();
	}

	@Override
	protected void reportPressed() {
		printDetailsR("detailsReport", customerAStr, customerCStr, dtaHClient);
	}

	@Override
	protected void savePPressed(String panelName) {
		if (panelName.equals("Client"))
			saveClient();
		else
			super.savePPressed(panelName);
	}

	@Override
	protected void A1PPressed(String panelName) {
		if (panelName.equals("Client"))
			closePressed();
		else
			super.A1PPressed(panelName);
	}

	/** writes the client form; a new client gets a new id when none is typed in */
	void saveClient() {
		// customerCStr[1] is the Surname caption, so a client needs a surname to be saved.
		if (!checkMandatoryFields(customerCStr[1], feildLHClient))
			return;
		Hashtable data = fieldsData(customerAStr, customerCStr, feildLHClient);
		// A saved client keeps its id even if the ID field was edited.
		String id = (recordId != null) ? recordId : (String) data.get("ID");
		// A blank or whitespace-only typed ID is replaced by a generated one.
		if (id == null || id.trim().length() == 0)
			id = generateRecordId();
		data.put("ID", id);
		ConfigureAttr.writeTextIdToDB("OrdClient", customerAStr, data, "ID");
		boolean isNew = recordId == null;
		recordId = id;
		// Reloads the form and title through the client overrides of downloadTheCustomer and
		// setTitle.
		setupData();
		// theActPanel is null when setupTabs made no tabs.
		if (isNew && theActPanel != null) {
			// the lists of the new client
			refreshTheLists("Action");
			refreshTheLists("Note");
		}
		refreshList();
	}
}
