/*
 * Manages the mail accounts kept in the EmailAccount database table through a Swing form made of
 * account fields, a server-details grid (p2a) and a button row. The buttons' visibility moves the
 * panel between three states: the initial state with only Configure shown, an editing state after
 * Configure, and an account-selected state after runChildCommand loads a stored account. Every
 * save or delete handler first copies the form into the *Name fields through
 * setMailAccountDetails, then builds an SQL statement from them with escapeSql, runs it through
 * UseDB, refreshes mailSettingsList and calls updateMailer. configureMailAccount looks up server
 * settings for the address's domain, tests a login with them and saves the account only if that
 * login succeeds.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import venice.comms.EmailSettings;
import venice.comms.MailUtilities;
import venice.comms.ProbeMailServer;
import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.mailer.Mailer;
import venice.view.mailSettings.mailSettingsList;
import venice.view.mailSettings.mailSettingsTableModel;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATextField;

/**
 * Implements JParentPanel, and the mailSettingsList built in buildMailSettingsPanel is handed this
 * panel, so runChildCommand is its way back into the form.
 */
public class SetupEmailPane extends JPanel implements JParentPanel {
	protected mailSettingsList mailSettingsList;
	protected ATextField mailAccountEmail;
	protected JTextField mailAccountPassword;
	protected ATextField mailAccountIncoming;
	protected ATextField mailAccountOutgoing;
	protected JComboBox mailAccountIncomingType;
	protected JComboBox mailAccountOutgoingType;
	protected JComboBox mailIncomingSocketType;
	protected JComboBox mailOutgoingSocketType;
	protected ATextField mailIncomingPort;
	protected ATextField mailUserName;
	protected ATextField mailOutgoingPort;
	protected JCheckBox keepEmailOnServer;
	/**
	 * Snapshot of the form taken by setMailAccountDetails; the INSERT and UPDATE statements are
	 * built from these fields, not from the widgets.
	 */
	protected String mailAccountName = new String();
	/**
	 * Email of the account loaded by runChildCommand, used as the WHERE key by modifyMailAccount
	 * and removeMailAccount; while it is empty, modify returns silently and delete asks the user
	 * to choose an account.
	 */
	protected String mailAccountNameOld = new String();
	protected String mailAccountPasswordName = new String();
	protected String mailAccountIncomingName = new String();
	protected String mailAccountOutgoingName = new String();
	protected String mailAccountIncomingTypeName = new String();
	protected String mailAccountOutgoingTypeName = new String();
	/**
	 * -1 means the port text did not parse as an integer; setMailAccountDetails writes that value
	 * into the SQL unchanged.
	 */
	protected int mailIncomingPortName = -1;
	protected int mailOutgoingPortName = -1;
	protected String mailUserNameName = new String();
	protected String mailIncomingSocketTypeName = new String();
	protected String mailIncomingUserAuthName = new String();
	protected String mailOutgoingSocketTypeName = new String();
	protected String mailOutgoingUserAuthName = new String();
	boolean keepEmailOnServerName = true;
	/**
	 * Grid of incoming and outgoing server fields, hidden until Configure is pressed or an account
	 * is loaded.
	 */
	protected JPanel p2a;
	JButton configureMailAccount;
	JButton addMailAccount;
	JButton tryDefaultSettingsMailAccountB;
	JButton removeMailAccount;
	JButton renameMailAccount;
	JButton resetB;
	JButton helpB;

	public SetupEmailPane() {
		super(new BorderLayout());
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.setBackground(Color.WHITE);
		String title = PropNames.getS("bt_email_setting");
		String url = "HelpFiles/admin.html#configureEmail";
		// The help panel gets the localized title and an anchor in the admin help page, and it
		// sits above the form.
		APanel helpP = ViewUtils.helpPanel(this, title, url);

		JPanel panel = buildMailSettingsPanel();
		panel.setBackground(Color.WHITE);

		add(helpP, BorderLayout.NORTH);
		add(panel, BorderLayout.CENTER);
	}

	@Override
	public void runChildCommand(String in, String name) {
		String[] inS = in.split("#");
		p2a.setVisible(true);
		keepEmailOnServer.setVisible(false);
		mailAccountEmail.setText(inS[0]);
		mailAccountNameOld = inS[0];
		Hashtable email = mailSettingsTableModel.getEmailAccountDeatils(mailAccountNameOld);
		mailAccountPassword.setText((String) email.get("Password"));

		// KeepEmailOnServer is stored as 1 or 0 (see addMailAccount), so only "1" ticks the box;
		// the box stays hidden but still holds the value that modify writes back.
		if (email.get("KeepEmailOnServer").equals("1")) {
			keepEmailOnServer.setSelected(true);
		} else {
			keepEmailOnServer.setSelected(false);
		}

		mailAccountIncomingType.setSelectedItem((String) email.get("IncomingServerProtocol"));
		mailAccountIncoming.setText((String) email.get("IncomingServerName"));
		mailAccountOutgoing.setText((String) email.get("OutgoingServerName"));
		mailIncomingSocketType.setSelectedItem((String) email.get("IncomingSocketType"));
		mailOutgoingSocketType.setSelectedItem((String) email.get("OutgoingSocketType"));
		mailIncomingPort.setText((String) email.get("IncomingPort"));
		mailOutgoingPort.setText((String) email.get("OutgoingPort"));
		// A single user-name field feeds both IncomingUserAuth and OutgoingUserAuth in
		// setMailAccountDetails, so the outgoing value alone is enough to refill it.
		mailUserName.setText((String) email.get("OutgoingUserAuth"));
		setEmailButtonsAccountSelected();
	}

	/**
	 * Switches between the initial state (false) and the editing state (true); Configure is always
	 * shown exactly when the other buttons are hidden.
	 */
	void setEmailButtonsVisible(boolean visible) {
		p2a.setVisible(visible);
		// The null check is needed because buildMailSettingsPanel calls this method before
		// configureMailAccount is created.
		if (configureMailAccount != null) {
			configureMailAccount.setVisible(!visible);
		}
		addMailAccount.setVisible(visible);
		tryDefaultSettingsMailAccountB.setVisible(visible);
		removeMailAccount.setVisible(visible);
		renameMailAccount.setVisible(visible);
		resetB.setVisible(visible);
	}

	/**
	 * Account-selected state: Add and Configure are hidden, Delete, Modify and Reset are shown,
	 * and p2a and the defaults button keep their current visibility.
	 */
	void setEmailButtonsAccountSelected() {
		configureMailAccount.setVisible(false);
		addMailAccount.setVisible(false);
		removeMailAccount.setVisible(true);
		renameMailAccount.setVisible(true);
		resetB.setVisible(true);
	}

	/**
	 * Construction order matters here: every button named in setEmailButtonsVisible except
	 * Configure must exist before the call to it, and Configure is created afterwards.
	 */
	public JPanel buildMailSettingsPanel() {

		JPanel mailPanel = new JPanel(new BorderLayout());
		JPanel listPanel = new JPanel(new VerticalFlowLayout());
		JPanel accountPanel = new JPanel(new LabeledPairLayout());

		mailPanel.setBackground(Color.WHITE);
		listPanel.setBackground(Color.WHITE);
		accountPanel.setBackground(Color.WHITE);

		// With 12 rows and 0 columns, GridLayout works out the column count from the components;
		// the 18 label and field items give (18+11)/12 = 2 columns, so each of the first 9 rows
		// holds one label and field pair and 3 rows stay empty.
		p2a = new JPanel(new GridLayout(12, 0));
		mailSettingsList = new mailSettingsList(this);
		mailAccountEmail = new ATextField(10);
		mailAccountPassword = new JPasswordField(10);
		mailAccountIncoming = new ATextField(10);
		mailAccountOutgoing = new ATextField(10);

		// The empty entry is the socket type that clearMailAccount, setDefaultsNull and resetData
		// select.
		mailIncomingSocketType = new JComboBox();
		mailIncomingSocketType.addItem("STARTTLS");
		mailIncomingSocketType.addItem("SSL");
		mailIncomingSocketType.addItem("");
		mailOutgoingSocketType = new JComboBox();
		mailOutgoingSocketType.addItem("STARTTLS");
		mailOutgoingSocketType.addItem("SSL");
		mailOutgoingSocketType.addItem("");
		mailIncomingPort = new ATextField(10);
		mailOutgoingPort = new ATextField(10);
		mailUserName = new ATextField(10);
		keepEmailOnServer = new JCheckBox();
		keepEmailOnServer.setSelected(true);

		// setDefaults picks between these two types depending on the keep-on-server box.
		mailAccountIncomingType = new JComboBox();
		mailAccountIncomingType.addItem("POP3");
		mailAccountIncomingType.addItem("IMAP");

		mailAccountOutgoingType = new JComboBox();
		mailAccountOutgoingType.addItem("SMTP");
		// A blank label used as a spacer above the list.
		listPanel.add(new JLabel("                   "), null);
		listPanel.add(mailSettingsList, null);
		accountPanel.add(new JLabel(PropNames.getS("bt_email_address")), "label");// Email Address
		accountPanel.add(mailAccountEmail, "field");
		accountPanel.add(new JLabel(PropNames.getS("bt_password")), "label"); // Password
		accountPanel.add(mailAccountPassword, "field");
		accountPanel.add(new JLabel(PropNames.getS("bt_keep_email")), "label"); // Keep email on server
		accountPanel.add(keepEmailOnServer, "field");
		keepEmailOnServer.setBackground(Color.WHITE);
		// A blank label pair that adds a spacer row in the LabeledPairLayout.
		accountPanel.add(new JLabel("                   "), "label");
		accountPanel.add(new JLabel("                   "), "field");
		p2a.add(new JLabel(PropNames.getS("bt_incoming_server")), null);// Incoming server
		p2a.add(mailAccountIncoming, null);
		p2a.add(new JLabel(PropNames.getS("bt_incoming_server_type")), null);// Incoming server type
		p2a.add(mailAccountIncomingType, null);
		p2a.add(new JLabel(PropNames.getS("bt_incoming_port")), null); // Incoming port
		p2a.add(mailIncomingPort, null);
		p2a.add(new JLabel(PropNames.getS("bt_incoming_socket")), null); // Incoming socket type
		p2a.add(mailIncomingSocketType, null);
		p2a.add(new JLabel(PropNames.getS("bt_outgoing_server")), null); // Outgoing server
		p2a.add(mailAccountOutgoing, null);

		p2a.add(new JLabel(PropNames.getS("bt_outgoing_server_type")), null); // Outgoing server type
		p2a.add(mailAccountOutgoingType, null);
		p2a.add(new JLabel(PropNames.getS("bt_outgoing_port")), null); // Outgoing port
		p2a.add(mailOutgoingPort, null);
		p2a.add(new JLabel(PropNames.getS("bt_outgoing_socket")), null); // Outgoing socket type
		p2a.add(mailOutgoingSocketType, null);

		p2a.add(new JLabel(PropNames.getS("bt_user_name")), null); // User Name
		p2a.add(mailUserName, null);

		listPanel.add(accountPanel, null);
		listPanel.add(p2a, null);
		mailPanel.add(listPanel, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();

		// An icon-only button that runs setDefaults; it shows only in the editing state or after
		// automatic configuration fails.
		tryDefaultSettingsMailAccountB = new JButton();
		Utils.specifyButtonScaled(this, tryDefaultSettingsMailAccountB, 27, 27, "ic_refresh.png", "ci.gif",
				"ci.gif", 8);

		addMailAccount = new JButton(PropNames.getS("bt_add_accoint")); // "Add account"
		removeMailAccount = new JButton(PropNames.getS("bt_delete_account")); // Delete account
		renameMailAccount = new JButton(PropNames.getS("bt_modify_account")); // Modify account
		resetB = new JButton(PropNames.getS("bt_reset"));
		resetB.setBackground(new Color(70,70,70)); 
		resetB.setForeground(new Color(255,255,255)); 
		// Starts in the initial state: p2a and the editing buttons are hidden.
		setEmailButtonsVisible(false);

		configureMailAccount = new JButton(PropNames.getS("bt_configure_account"));

		configureMailAccount.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// setEmailButtonsVisible(true) runs whatever configureMailAccount did, so it also
				// shows the defaults button again after configureMailAccount hid it on success.
				configureMailAccount();
				setEmailButtonsVisible(true);
			}
		});

		resetB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				resetData();
			}
		});

		addMailAccount.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				addMailAccount();
			}
		});

		tryDefaultSettingsMailAccountB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				setDefaults();
			}
		});

		removeMailAccount.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				removeMailAccount();
			}
		});

		renameMailAccount.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				modifyMailAccount();
			}
		});
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(resetB, null);
		buttonPanel.add(configureMailAccount, null);
		buttonPanel.add(addMailAccount, null);
		buttonPanel.add(renameMailAccount, null);
		buttonPanel.add(removeMailAccount, null);
		buttonPanel.add(tryDefaultSettingsMailAccountB, null);

		resetB.setVisible(false);

		mailPanel.add(buttonPanel, BorderLayout.SOUTH);

		return mailPanel;
	}

	/**
	 * Copies the current widget values into the *Name fields; the incoming and outgoing auth
	 * fields both take the one user-name field.
	 */
	protected void setMailAccountDetails() {

		mailAccountName = mailAccountEmail.getText();
		mailAccountPasswordName = mailAccountPassword.getText();
		mailAccountIncomingName = mailAccountIncoming.getText();
		mailAccountIncomingTypeName = (String) mailAccountIncomingType.getSelectedItem();
		mailIncomingSocketTypeName = (String) mailIncomingSocketType.getSelectedItem();
		mailIncomingUserAuthName = mailUserName.getText();
		mailAccountOutgoingName = mailAccountOutgoing.getText();
		mailAccountOutgoingTypeName = (String) mailAccountOutgoingType.getSelectedItem();
		mailOutgoingSocketTypeName = (String) mailOutgoingSocketType.getSelectedItem();
		mailOutgoingUserAuthName = mailUserName.getText();
		keepEmailOnServerName = keepEmailOnServer.isSelected();

		// Each port is reset to -1 first, and it keeps that value when parseInt throws; for
		// example "" or "abc" gives -1, while "587" gives 587.
		mailIncomingPortName = -1;
		try {
			mailIncomingPortName = Integer.parseInt(mailIncomingPort.getText());
		} catch (Exception ex) {
		}
		mailOutgoingPortName = -1;
		try {
			mailOutgoingPortName = Integer.parseInt(mailOutgoingPort.getText());
		} catch (Exception ex) {
		}

	}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Both the Mailer singleton and its mail list frame refresh their account-type fields, so they
	 * see changes made to the EmailAccount table.
	 */
	protected void updateMailer() {
		Mailer.getInstance().setAccoutTypeField();
		Mailer.getInstance().getMailListFrame().setAccoutTypeField();
	}

	protected void modifyMailAccount() {
		// Rewrites every column of the row found by the old email, so the email address itself can
		// also be changed; nothing is written if either the new or the old email is empty.
		setMailAccountDetails();
		if (mailAccountName == null || mailAccountName.length() == 0) {
			return;
		}
		if (mailAccountNameOld == null || mailAccountNameOld.length() == 0) {
			return;
		}

		int keepEmailOnServerVal = 0;
		if (keepEmailOnServerName)
			keepEmailOnServerVal = 1;
		// The authentication values are fixed at 'plain' and the outgoing protocol at 'smtp',
		// whatever the combo boxes show; the ports are written unquoted as integers.
		String query = "UPDATE EmailAccount SET Email='" + escapeSql(mailAccountName) + "', " + "\"Password\"='"
				+ escapeSql(mailAccountPasswordName) + "', " + "IncomingServerProtocol='"
				+ escapeSql(mailAccountIncomingTypeName) + "', " + "IncomingServerName='"
				+ escapeSql(mailAccountIncomingName) + "', " + "IncomingPort=" + mailIncomingPortName + ", "
				+ "IncomingSocketType='" + escapeSql(mailIncomingSocketTypeName) + "', " + "IncomingUserAuth='"
				+ escapeSql(mailIncomingUserAuthName) + "', " + "IncomingAuthentication='" + "plain" + "', "
				+ "OutgoingServerProtocol='" + "smtp" + "', "
				+ "OutgoingServerName='" + escapeSql(mailAccountOutgoingName) + "', " + "OutgoingPort="
				+ mailOutgoingPortName + ", " + "OutgoingSocketType='" + escapeSql(mailOutgoingSocketTypeName) + "', "
				+ "OutgoingUserAuth='" + escapeSql(mailOutgoingUserAuthName) + "', " + "OutgoingAuthentication='"
				+ "plain" + "', "
				+ "KeepEmailOnServer=" + keepEmailOnServerVal + " " + " WHERE Email='" + escapeSql(mailAccountNameOld)
				+ "'";
		UseDB.getInstance();
		UseDB.updateUnique(query, new Hashtable());
		// The list is refreshed after the update so that a renamed email shows up in it.
		mailSettingsList.refreshTheList("");
		updateMailer();
	}

	/**
	 * This method just removes a mail account
	 */
	protected void removeMailAccount() {
		// Of the snapshot only mailAccountNameOld is used, and the delete needs both a loaded
		// account and a confirmed dialog.
		setMailAccountDetails();
		if (mailAccountNameOld.length() == 0) {
			showPromptMessage(PropNames.getS("bt_delete_question_choose_pls"));
			return;
		} else if (showPrompt("MailAccount record") == false)
			return;
		String query = "DELETE FROM EmailAccount " + " WHERE Email='" + escapeSql(mailAccountNameOld) + "'";
		UseDB.getInstance();
		UseDB.updateUnique(query, new Hashtable());
		mailSettingsList.refreshTheList("");
		// After deleting, the form fields are emptied and the Mailer is refreshed.
		clearMailAccount();
		updateMailer();
	}

	/**
	 * Leaves the keep-on-server box and the outgoing type alone, and resets the incoming type to
	 * POP3.
	 */
	protected void clearMailAccount() {
		mailAccountIncoming.setText("");
		mailAccountOutgoing.setText("");
		mailAccountIncomingType.setSelectedItem("POP3");
		mailIncomingSocketType.setSelectedItem("");
		mailOutgoingSocketType.setSelectedItem("");
		mailIncomingPort.setText("");
		mailOutgoingPort.setText("");
		mailUserName.setText("");
		mailAccountEmail.setText("");
		mailAccountPassword.setText("");
	}

	/**
	 * Works as a toggle: if the incoming server field is empty it fills in guessed settings, and
	 * otherwise setDefaultsNull clears the server details.
	 */
	void setDefaults() {
		boolean setDefauls = true;
		String emailAddress;
		String server;
		String text = mailAccountIncoming.getText();
		setDefauls = (text.length() == 0);
		boolean keepEmailsOnServer = keepEmailOnServer.isSelected();

		if (setDefauls) {
			emailAddress = mailAccountEmail.getText();
			int ind = emailAddress.indexOf("@");
			server = "";
			if (ind > -1) {
				server = "." + emailAddress.substring(ind + 1);
			}
			String account = "mail" + server;
			mailAccountIncoming.setText(account);
			mailAccountOutgoing.setText(account);
			// A ticked keep-on-server box picks POP3 on port 110, and an unticked one picks IMAP
			// on port 143; outgoing always gets STARTTLS on port 587.
			if (keepEmailsOnServer) {
				mailAccountIncomingType.setSelectedItem("POP3");
				mailIncomingPort.setText("110");
			} else {
				mailAccountIncomingType.setSelectedItem("IMAP");
				mailIncomingPort.setText("143");
			}
			mailIncomingSocketType.setSelectedItem("STARTTLS");
			mailOutgoingSocketType.setSelectedItem("STARTTLS");
			mailOutgoingPort.setText("587");
			mailUserName.setText(emailAddress);
		} else {
			setDefaultsNull();
		}
		setDefauls = !setDefauls;
	}

	/**
	 * Clears the server details but keeps the email address, which is also copied into the user
	 * name.
	 */
	void setDefaultsNull() {
		String emailAddress = mailAccountEmail.getText();
		mailAccountIncoming.setText("");
		mailAccountOutgoing.setText("");
		mailAccountIncomingType.setSelectedItem("POP3");
		mailIncomingSocketType.setSelectedItem("");
		mailOutgoingSocketType.setSelectedItem("");
		mailIncomingPort.setText("");
		mailOutgoingPort.setText("");
		mailUserName.setText(emailAddress);
	}

	protected void configureMailAccount() {
		String emailAddress = mailAccountEmail.getText();
		String emailPassword = mailAccountPassword.getText();
		// Both the address and the password are needed, because the password is used below to test
		// the login.
		if (emailAddress == null || emailAddress.length() == 0 || emailPassword == null
				|| emailPassword.length() == 0) {
			showPromptMessage(PropNames.getS("bt_inser_email_address")); // Please insert email address
			return;
		}
		String[] ss = emailAddress.split("@");
		if (ss.length < 2) {
			showPromptMessage(PropNames.getS("bt_inser_email_address")); // Please insert email address
			return;
		}
		String domain = ss[1];
		ProbeMailServer pms = new ProbeMailServer();
		// When no settings come back, the server fields are cleared and the defaults button is
		// offered so the user can try guessed values instead.
		EmailSettings emailSettings = pms.probeMailServer(domain);
		if (emailSettings == null) {
			showPromptMessage(PropNames.getS("bt_cannot_configure")); // We are not able to configure email address
			setDefaultsNull();
			tryDefaultSettingsMailAccountB.setVisible(true);
			return;
		}
		tryDefaultSettingsMailAccountB.setVisible(false);

		mailAccountIncoming.setText(emailSettings.incomingHost);
		mailAccountOutgoing.setText(emailSettings.outgoingHost);
		mailAccountIncomingType.setSelectedItem(emailSettings.incomingProtocol.toUpperCase());
		mailIncomingSocketType.setSelectedItem(emailSettings.incomingSocketType);
		mailOutgoingSocketType.setSelectedItem(emailSettings.outgoingSocketType);
		mailIncomingPort.setText(emailSettings.incomingPort);
		mailOutgoingPort.setText(emailSettings.outgoingPort);
		// An outgoing user-name template that contains EMAILADDRESS means the login is the full
		// address; otherwise the part before '@' is used, for example "user".
		if (emailSettings.outgoingUserName.matches(".*EMAILADDRESS.*")) {
			mailUserName.setText(emailAddress);
		} else {
			mailUserName.setText(ss[0]);
		}
		p2a.setVisible(true);
		// On a failed login the probed values stay in the now-visible grid for the user to edit,
		// and nothing is saved.
		if (!MailUtilities.probeEmailAccount(emailSettings, emailAddress, emailPassword)) {
			showPromptMessage(PropNames.getS("bt_failed_to_connect")); // Failed to connect with the supplied
																		// settings
			return;
		}
		addMailAccount();
	}

	/**
	 * Returns to the initial state: fields and list are cleared, Configure is shown, and Add,
	 * Modify, Delete and the defaults button are hidden.
	 */
	public void resetData() {
		p2a.setVisible(false);
		mailAccountEmail.setText("");
		mailAccountPassword.setText("");
		mailSettingsList.refreshTheList("");
		mailAccountIncoming.setText("");
		mailAccountOutgoing.setText("");
		mailIncomingSocketType.setSelectedItem("");
		mailOutgoingSocketType.setSelectedItem("");
		mailIncomingPort.setText("");
		mailUserName.setText("");
		mailOutgoingPort.setText("");
		configureMailAccount.setVisible(true);
		addMailAccount.setVisible(false);
		tryDefaultSettingsMailAccountB.setVisible(false);
		removeMailAccount.setVisible(false);
		renameMailAccount.setVisible(false);
	}

	protected void addMailAccount() {

		// Saves the form as a new row only when no row with that email exists yet; an existing
		// email is left unchanged, but updateMailer still runs.
		setMailAccountDetails();
		if (mailAccountName.length() == 0) {
			return;
		}
		String query = "SELECT * FROM EmailAccount" + " WHERE Email='" + escapeSql(mailAccountName) + "'";
		// Unlike the other handlers, the lookup uses getInstance with Utils.dbName before the
		// static selectSet call; the insert runs only when selectSet returns false.
		UseDB.getInstance(Utils.dbName);
		boolean isInDB = UseDB.selectSet(query, new Vector());
		if (!isInDB) {
			int keepEmailOnServerVal = 0;
			if (keepEmailOnServerName)
				keepEmailOnServerVal = 1;
			// The INSERT lists no column names, so the values must follow the table's column
			// order: a literal 1 first, then email, password, incoming settings, the fixed 'plain'
			// and 'smtp', outgoing settings, 'plain' again and the 1 or 0 keep flag.
			query = "INSERT INTO EmailAccount VALUES (" + "1" + ", '" + escapeSql(mailAccountName) + "' " + ", '"
					+ escapeSql(mailAccountPasswordName) + "' " + ", '" + escapeSql(mailAccountIncomingTypeName)
					+ "' " + ", '" + escapeSql(mailAccountIncomingName) + "' " + ", " + mailIncomingPortName + " "
					+ ", '" + escapeSql(mailIncomingSocketTypeName) + "' " + ", '"
					+ escapeSql(mailIncomingUserAuthName) + "' " + ", '" + "plain" + "' " + ", '" + "smtp" + "' "
					+ ", '" + escapeSql(mailAccountOutgoingName) + "' " + ", " + mailOutgoingPortName + " " + ", '"
					+ escapeSql(mailOutgoingSocketTypeName) + "' " + ", '" + escapeSql(mailOutgoingUserAuthName)
					+ "' " + ", '" + "plain" + "' " + ", " + keepEmailOnServerVal + " " + ") ";
			UseDB.getInstance();
			UseDB.updateUnique(query, new Hashtable());
			mailSettingsList.refreshTheList("");
		}
		updateMailer();
	}

	protected boolean showPrompt(String in) {
		// Returns true only when the confirm dialog returns 0; the argument does not affect the
		// text shown.
		if (AOptionPane.showConfirmDialog(this, PropNames.getS("bt_delete_question")) == 0)// Are you sure you want to
																							// delete this record?
			return true;
		else
			return false;
	}

	/**
	 * Shows the already localized text in a message dialog.
	 */
	protected void showPromptMessage(String in) {
		AOptionPane.showMessageDialog(in);
	}
}
