/*
 * Builds a Swing settings panel that sets up an accountant connection and moves data over it. The
 * panel holds a connection-type combo (no connection or email), login, password and contact-email
 * fields, and rows of buttons that upload data or read incoming messages. The constructor first
 * loads the stored settings into string fields through ConfigureAttr, then builds widgets seeded
 * from those strings, then runs the visibility logic keyed on the server-type combo. Upload
 * buttons go through uploadServer to UploadDataUtilsAcc. Request buttons go to receiveMessages,
 * which opens the mailbox with JavaMail and passes tagged messages to processEmail. The cached
 * login, password and client email stay in step with the keys SERVER_TYPE_ACC,
 * SERVER_TYPE_ACC_LOGIN, SERVER_TYPE_ACC_PASSWORD, CLIENT_ACC and SERVER_ACC.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import venice.SetupPrefs;
import venice.comms.AttachmentBundle;
import venice.comms.DropboxActivity;
import venice.comms.MailUtilities;
import venice.comms.UploadDataUtilsAcc;
import venice.comms.UploadService;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.SystemUtils;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.mailSettings.mailSettingsTableModel;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATextField;

/**
 * BorderLayout panel with the connection controls in the center and a dark status strip at the
 * bottom; statusLabel in that strip is the only feedback receiveMessages gives the user.
 */
public class SetupServerConnectionPaneAccountant2 extends JPanel {

	/**
	 * Holds the last configuration thread started by setupGoogleAccount, so a later click can halt
	 * the earlier attempt before starting a new one.
	 */
	Thread createGoogleAccount;
	SetupPrefs parent;
	/**
	 * titleS holds the localized server section title and titleSA the accountant title;
	 * serverTypeCB() puts one of them on p2's border depending on the server type.
	 */
	String titleS = "";
	String titleSA = "";

	/**
	 * Values shown in connectTypeCB and also stored under SERVER_TYPE_ACC; setInitialTypeCB
	 * compares the stored value against these strings.
	 */
	public static final String EMAIL = "Email";
	public static final String DROPBOX = "Dropbox";
	public static final String NO_CONNECTION = "NO CONNECTION";
	
	protected JButton attrAndroidConnectB;
	protected JLabel attrAndroidConnectDescriptionLB;
	JLabel attr3Label;
	JLabel attr4Label;
	JLabel attrELabel;
	ATextField attrEField;
	JComboBox connectTypeCB;
	JComboBox serverTypeCB;
	JPanel descroptionL;
	JLabel connectL;
	JLabel statusLabel;
	JPanel p1;
	JPanel p2;
	JPanel buttonPanelClient;
	JPanel buttonPanelServer;
	JPanel buttonPanelAcc;
	JPanel connectTypeP;
	JPanel connectTypeAccP;

	JLabel connectTypeAccLB;
	JLabel connectTypeLB;

	JButton uploadToServerB;
	JButton restoreFromServerB;
	JButton resetFromServerB;

	JButton uploadNewToServerAccB;
	JButton uploadAllToServerAccB;

	JButton uplaoadAndRestoreFromServerAccB;
	JButton resetFromServerAccB;

	JButton uploadRevisedToServerB;
	JButton downlaodFromServerB;

	ATextField attr3Field;
	JPanel attr3FieldP;
	JPanel attrEFieldP;
	JTextField attr4Field;
	JCheckBox attr5Field;

	JPanel connectTypeP1;
	/**
	 * Cache of stored settings filled by uploadSettings; serverTypeAcc decides isConnected, and
	 * the other three seed the text fields and feed uploads and mail reading.
	 */
	String serverTypeAcc = "";
	String serverTypeAccLogin = "";
	String serverTypeAccPassword = "";
	String clientEmail = "";

	/**
	 * The order matters: uploadSettings must run before the panel is built, because the fields and
	 * setInitialTypeCB read the cached strings. setServerType and serverTypeCB() need the combos
	 * and panels that the build creates.
	 */
	public SetupServerConnectionPaneAccountant2(SetupPrefs parent) {

		super(new BorderLayout());
		uploadSettings();
		this.parent = parent;
		JPanel panel = buildSeverConnectionPanel();
		JPanel panelL = buildLabelPanel();
		add(panel, BorderLayout.CENTER);
		add(panelL, BorderLayout.SOUTH);
		setServerType();
		serverTypeCB();// start with correct panel

		// buildSeverConnectionPanel hides p2, and this step decides its final state: for example,
		// a stored type "Email" shows the server and accountant button rows, while an empty stored
		// type keeps them hidden.
		if (isConnected()) {
			p2.setVisible(true);
		} else {
			p2.setVisible(false);
		}

	}

	/**
	 * Restores the server-type selection stored under SERVER_ACC; a missing or empty value leaves
	 * the first item selected.
	 */
	void setServerType() {
		String serverType = ConfigureAttr.readSetting("SERVER_ACC");
		if (serverType != null && serverType.length() > 0) {
			serverTypeCB.setSelectedItem(serverType);
		}
	}

	/**
	 * Builds the client button row. The local combo's selected index is read at click time and
	 * passed through uploadToServer to uploadServer, where it picks the upload type.
	 */
	JPanel setClientButtonsPanel() {
		final JComboBox cb = new JComboBox();
		cb.addItem(PropNames.getS("bt_financial_year"));
		cb.addItem(PropNames.getS("bt_replicate"));
		uploadToServerB = new JButton(PropNames.getS("bt_upload_server_sales"));
		uploadToServerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				uploadToServer(cb.getSelectedIndex());
			}
		});

		restoreFromServerB = new JButton(PropNames.getS("bt_restore_server"));
		restoreFromServerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				restoreFromServer();
			}
		});

		resetFromServerB = new JButton(PropNames.getS("bt_reset_server"));
		resetFromServerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetFromServer();
			}
		});

		JPanel out = new JPanel(new FlowLayout());

		out.add(uploadToServerB);
		out.add(resetFromServerB);

		return out;
	}

	/**
	 * Server row: the upload button and its type combo sit together in an etched white group, next
	 * to a request button that reads incoming messages through downloadFromAccServer.
	 */
	JPanel setServerButtonsPanel() {

		final JComboBox cb = new JComboBox();
		cb.addItem(PropNames.getS("bt_financial_year"));
		cb.addItem(PropNames.getS("bt_replicate"));

		uploadNewToServerAccB = new JButton(PropNames.getS("bt_upload_app_server_sales"));
		uploadNewToServerAccB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				uploadToServer(cb.getSelectedIndex());
			}
		});
		resetFromServerAccB = new JButton(PropNames.getS("bt_request_upload_acc_server"));
		resetFromServerAccB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadFromAccServer();
			}
		});

		JPanel out = new JPanel(new FlowLayout());

		JPanel left = new JPanel(new FlowLayout());
		left.setBorder(BorderFactory.createEtchedBorder());
		left.add(uploadNewToServerAccB);
		left.add(cb);
		left.setBackground(Color.WHITE);

		out.add(left);
		out.setBackground(Color.WHITE);
		out.add(resetFromServerAccB);

		return out;
	}

	/**
	 * Same pieces as the server row, but the request button is placed before the bordered upload
	 * group.
	 */
	JPanel setAccServerButtonsPanel() {

		final JComboBox cb = new JComboBox();
		cb.addItem(PropNames.getS("bt_financial_year"));
		cb.addItem(PropNames.getS("bt_replicate"));

		uploadRevisedToServerB = new JButton(PropNames.getS("bt_choose_connect_acc_acc"));
		uploadRevisedToServerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				uploadToServer(cb.getSelectedIndex());
			}
		});

		downlaodFromServerB = new JButton(PropNames.getS("bt_request_upload_acc_server"));
		downlaodFromServerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadFromAccServer();
			}
		});

		JPanel out = new JPanel(new FlowLayout());

		JPanel left = new JPanel(new FlowLayout());
		left.setBorder(BorderFactory.createEtchedBorder());
		left.add(uploadRevisedToServerB);
		left.add(cb);
		left.setBackground(Color.WHITE);

		out.setBackground(Color.WHITE);
		out.add(downlaodFromServerB);
		out.add(left);

		return out;
	}

	/**
	 * upload data from the PC for the accountant
	 */
	void downloadFromServerToAcc() {

		// Only the "SERVER ACC" and "SERVER" selections start the PC upload; any other server type
		// returns without action.
		String serverTypeS = serverTypeCB.getSelectedItem().toString();

		if (serverTypeS == null || serverTypeS.length() == 0) {
			return;
		}
		if (serverTypeS.equals("SERVER ACC")
				|| serverTypeS.equals("SERVER")) {
			UploadService.uploadDataFromPcCSVorXML(true, "dropboxAcc.txt");
		}

	}

	/**
	 * receive messages sent by the accountant
	 */
	void downloadFromAccServer() {

		// Reads incoming messages only for the two server types. The boolean from receiveMessages
		// is not used here, because the outcome is shown in statusLabel.
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		if (serverTypeS == null || serverTypeS.length() == 0) {
			return;
		}
		if (serverTypeS.equals("SERVER ACC")|| serverTypeS.equals("SERVER")) {
			receiveMessages();
		}

	}

	/**
	 * Upload subsystem data to the accountant for the selected server type.
	 */
	void uploadToServer(int i) {


		// The combo index is passed on unchanged; the mapping to an upload type is done in
		// uploadServer.
		String serverTypeS = serverTypeCB.getSelectedItem().toString();

		if (serverTypeS == null || serverTypeS.length() == 0) {
			return;
		}

		uploadServer(serverTypeS, i);	


	}

	/**
	 * Restore and reset both go through downloadServer and differ only in the boolean they pass:
	 * true here, false in resetFromServer.
	 */
	void restoreFromServer() {

		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		if (serverTypeS == null || serverTypeS.length() == 0) {
			return;
		}
		downloadServer(serverTypeS, true);

	}

	/**
	 * Synchronized on the panel together with uploadServer, receiveMessages and processEmail, so a
	 * reset cannot overlap an upload or a mailbox read.
	 */
	synchronized void resetFromServer() {

		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		if (serverTypeS == null || serverTypeS.length() == 0) {
			return;
		}
		downloadServer(serverTypeS, false);

	}

	/**
	 * Maps the combo index to an upload type: index 1 (the replicate entry) gives type 0, and any
	 * other index, including 0 for financial year, gives type 2. The upload uses the cached login
	 * and client email, not the serverTypeS argument.
	 */
	synchronized void uploadServer(String serverTypeS, int index) {

		int type=0;
		switch (index) {
		case 1:
			type=0;
			break;
		default:
			type=2;
		}

		UploadDataUtilsAcc.uploadSubsystemDataToAccountant(serverTypeAccLogin,clientEmail,"",type);
	}

	void uploadServerAll() {
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		if (serverTypeS == null || serverTypeS.length() == 0) {
			return;
		}
		if (serverTypeS.equals("SERVER")) {

		}
		if (serverTypeS.equals("SERVER ACC")) {

		}
	}

	/**
	 * For "SERVER" it reads the mailbox through receiveMessages; for other values there is nothing
	 * to do here.
	 */
	void downloadServer(String serverTypeS, boolean bulkupload) {
		if (serverTypeS.equals("SERVER")) {
			receiveMessages();

		} else {
			if (serverTypeS.equals("SERVER ACC")) {

			}
		}
	}

	/**
	 * Fills the four cache fields from stored settings. A value may be null, which is why
	 * isConnected and setInitialTypeCB check for null.
	 */
	void uploadSettings() {
		// load connection settings
		serverTypeAcc = ConfigureAttr.readSetting("SERVER_TYPE_ACC");

		serverTypeAccLogin = ConfigureAttr.readSetting("SERVER_TYPE_ACC_LOGIN");
	
		serverTypeAccPassword = ConfigureAttr.readSetting("SERVER_TYPE_ACC_PASSWORD");
		clientEmail = ConfigureAttr.readSetting("CLIENT_ACC");

	
	}

	/**
	 * True for any non-empty stored connection type: "Email" gives true, while "" or null gives
	 * false.
	 */
	boolean isConnected() {
		boolean res = (serverTypeAcc != null && serverTypeAcc.length() > 0);
		return res;
	}

	/**
	 * Status strip with white text on a dark background; the label starts as a single space so it
	 * keeps its height before the first message.
	 */
	public JPanel buildLabelPanel() {
		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statusLabel = new JLabel(" ");
		statusLabel.setForeground(Color.WHITE);
		statusPanel.add(statusLabel);
		statusPanel.setBackground(new Color(30, 30, 50));
		return statusPanel;
	}

	/**
	 * The three button rows are built first because p1 and p2 add them below. From top to bottom
	 * the result holds a title with a help link, the hidden server-type combo, a description box,
	 * p1 (connection type, credential rows, connect button, client buttons) and p2 (server and
	 * accountant rows).
	 */
	public JPanel buildSeverConnectionPanel() {
		buttonPanelClient = setClientButtonsPanel();
		buttonPanelServer = setServerButtonsPanel();
		buttonPanelAcc = setAccServerButtonsPanel();

		JPanel customPanel = new JPanel(new VerticalFlowLayout());
		customPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		connectTypeAccP = new JPanel(new VerticalFlowLayout());
		connectTypeP = new JPanel(new VerticalFlowLayout());

		p1 = new JPanel(new VerticalFlowLayout());
		this.titleS = PropNames.getS("bt_choose_connect_acc_server");
		p1.setBorder(new javax.swing.border.TitledBorder(" " + this.titleS + "  "));
		// login, password and contact email for gmail

		attr3FieldP = new JPanel(new FlowLayout(FlowLayout.LEFT));
		attr3FieldP.setBackground(Color.WHITE);
		attr3Label = new JLabel(PropNames.getS("bt_android_connect_login_acc") + " : ",
				SwingConstants.RIGHT);
		attr3Field = new ATextField(20);
		attr3Field.setText(serverTypeAccLogin);
		attr3FieldP.add(attr3Field);
		attr3FieldP.add(new JLabel("@gmail.com"));
		attr4Label = new JLabel(PropNames.getS("bt_android_connect_password_acc")
				+ " : ", SwingConstants.RIGHT);
		// Declared as JTextField, so later code reads the password with getText.
		attr4Field = new JPasswordField(20);
		attr4Field.setText(serverTypeAccPassword);

		// This local titleS hides the titleS field inside the rest of this method, so
		// connectTypeLB below gets the contact-email caption.
		String titleS=PropNames.getS("bt_contact_email_acc");
		attrELabel = new JLabel(titleS+ " : ",
				SwingConstants.RIGHT);
		attrEField = new ATextField(20);

		attrEFieldP = new JPanel(new FlowLayout(FlowLayout.LEFT));
		attrEFieldP.setBackground(Color.WHITE);
		attrEField.setText(clientEmail);
		attrEFieldP.add(attrEField);
		attrEFieldP.add(new JLabel("@gmail.com"));

		attrAndroidConnectB = new JButton(" "
				+ PropNames.getS("bt_android_connect_acc") + " ");
		// When a connection type is already stored, the button shows the reset caption instead of
		// the connect caption.
		String googlAccount = ConfigureAttr.readSetting("SERVER_TYPE_ACC");

		if (googlAccount != null && googlAccount.length() > 0) {
			attrAndroidConnectB.setText(" " + PropNames.getS("bt_android_reset") + " ");
		}

		// on click clear the settings or set up the google account
		attrAndroidConnectB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String type = (String) connectTypeCB.getSelectedItem();

				// With NO_CONNECTION the click clears the cache and writes empty values to the
				// four connection keys; SERVER_ACC is left as it is. Any other type runs
				// setupGoogleAccount.
				if (type.equals(NO_CONNECTION)) {
					serverTypeAccLogin = "";
					serverTypeAccPassword = "";

					clientEmail="";

					ConfigureAttr.writeSetting("SERVER_TYPE_ACC","");

					ConfigureAttr.writeSetting("SERVER_TYPE_ACC_LOGIN", serverTypeAccLogin);
					ConfigureAttr.writeSetting("SERVER_TYPE_ACC_PASSWORD", serverTypeAccPassword);

					ConfigureAttr.writeSetting("CLIENT_ACC", clientEmail);
				} else {
					setupGoogleAccount();
				}
			}
		});
		// Filled with the single item "SERVER" and hidden, so serverTypeCB() always sees that
		// value unless a stored selection changes it.
		serverTypeCB = new JComboBox();
		serverTypeCB.addItem("SERVER");
		serverTypeCB.setBackground(new Color(30, 30, 80));
		serverTypeCB.setForeground(Color.WHITE);
		serverTypeCB.setVisible(false);

		connectL = new JLabel();// only when Email selected
		connectL.setBackground(Color.WHITE);

		connectTypeCB = new JComboBox();

		// NO_CONNECTION is always offered; EMAIL is added here because the server combo's current
		// item is "SERVER".
		connectTypeCB.addItem(NO_CONNECTION);

		String type = (String) serverTypeCB.getSelectedItem();
		if (type.equals("SERVER")) {
			connectTypeCB.addItem(EMAIL);
		}

		connectTypeCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Guards against reading a null selection while the combo has no items.
				if (connectTypeCB.getItemCount() == 0) {
					return;
				}

				String val = (String) connectTypeCB.getSelectedItem();

				if (val.equals(EMAIL)) {

					connectL.setText(PropNames.getS("bt_one_step_authorization"));

				} else {

					connectL.setText("");
				}
				resetConnectionMethod();
			}
		});

		// Created before the saved selection is restored, because restoring the selection fires
		// the listener above, which calls resetConnectionMethod, which uses connectTypeP1.
		connectTypeP1 = new JPanel(new LabeledPairLayout());

		// Both combos are restored before the server-type listener is attached, so these
		// selections do not yet run serverTypeCB().
		setServerTypeCB();

		setInitialTypeCB();

		serverTypeCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				serverTypeCB();
			}
		});

		// LabeledPairLayout pairs each "label" component with the "field" component that follows
		// it, giving three rows: login, password and contact email.
		connectTypeP1.add(attr3Label, "label");
		connectTypeP1.add(attr3FieldP, "field");
		connectTypeP1.add(attr4Label, "label");
		connectTypeP1.add(attr4Field, "field");
		connectTypeP1.add(attrELabel, "label");
		connectTypeP1.add(attrEFieldP, "field");

		connectTypeP.add(connectTypeCB);
		connectTypeP.add(connectTypeP1);
		connectTypeP.add(attrAndroidConnectB);

		connectTypeP.add(connectL);
		connectTypeP1.setBackground(Color.WHITE);
		connectTypeP.setBackground(Color.WHITE);

		connectTypeLB = new JLabel(titleS);
		p1.add(connectTypeP, "field");
		p1.add(buttonPanelClient);

		// descroption label
		attrAndroidConnectDescriptionLB = new JLabel();
		attrAndroidConnectDescriptionLB.setForeground(Color.WHITE);

		descroptionL = new JPanel(new BorderLayout());
		descroptionL.setBorder(new EmptyBorder(20, 20, 20, 20));
		descroptionL.setBackground(new Color(30, 30, 80));

		descroptionL.add(attrAndroidConnectDescriptionLB);

		// p2 holds the server and accountant button rows. connectTypeAccP starts hidden, and
		// serverTypeCB() shows it for the server types.
		p2 = new JPanel(new VerticalFlowLayout());
		titleS = PropNames.getS("bt_choose_connect_acc_server");
		titleSA = PropNames.getS("bt_choose_connect_acc_acc");
		p2.setBorder(new javax.swing.border.TitledBorder(" " + titleS + "  "));

		connectTypeAccLB = new JLabel(PropNames.getS("bt_choose_connect_accounting"));

		connectTypeAccP.setBackground(Color.WHITE);

		p2.add(connectTypeAccP, "field");
		p2.add(buttonPanelServer);
		p2.add(buttonPanelAcc);
		connectTypeAccP.setVisible(false);

		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.setBackground(Color.WHITE);

		String title = PropNames.getS("bt_client_server_acc");
		String url = "HelpFiles/admin.html#configureAndroid";
		APanel helpP = ViewUtils.helpPanel(this, title, url);

		titlePanel.add(helpP, BorderLayout.EAST);

		titlePanel.add(new JLabel("         "));

		customPanel.add(titlePanel);
		customPanel.add(new JLabel());
		customPanel.add(serverTypeCB);
		customPanel.add(descroptionL);
		customPanel.add(new JLabel(" "));
		customPanel.add(p1);
		customPanel.add(p2);

		// Hidden at build time; the constructor sets the final visibility through isConnected
		// after serverTypeCB() has run.
		p2.setVisible(false);

		buttonPanelClient.setBackground(Color.WHITE);
		p1.setBackground(Color.WHITE);
		p2.setBackground(Color.WHITE);
		customPanel.setBackground(Color.WHITE);

		// Selects the stored type again now that every component has been added, so the field
		// visibility is applied to the finished layout.
		setInitialTypeCB();

		return customPanel;

	}

	/**
	 * Adds one more listener to connectTypeCB next to the one added during the build; this one
	 * shows the accountant version of the one-step hint when EMAIL is selected. serverTypeCB()
	 * calls this only in its "CLIENT" branch.
	 */
	void resetConnectionType() {

		// add item listener to reset panels

		connectTypeCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (connectTypeCB.getItemCount() == 0) {
					return;
				}

				String val = (String) connectTypeCB.getSelectedItem();

				if (val.equals(EMAIL)) {

					connectL.setText(PropNames.getS("bt_one_step_authorization_acc"));

				} else {

					connectL.setText("");
				}
				resetConnectionMethod();
			}
		});
	}

	/**
	 * save current settings
	 */
	public void saveSettings() {
		// Writes the server type to SERVER_ACC. The credentials come from the cache, not from the
		// text fields, so systemSettings or setupGoogleAccount must run first for typed values to
		// be saved; with NO_CONNECTION all three keys are written empty.
		String val = serverTypeCB.getSelectedItem().toString();

		ConfigureAttr.writeSetting("SERVER_ACC", val);

		String type = (String) connectTypeCB.getSelectedItem();
		if (type.equals(NO_CONNECTION)) {

			serverTypeAccLogin = "";
			serverTypeAccPassword = "";
			clientEmail = "";
		}

		ConfigureAttr.writeSetting("SERVER_TYPE_ACC_LOGIN", serverTypeAccLogin);
		ConfigureAttr.writeSetting("SERVER_TYPE_ACC_PASSWORD", serverTypeAccPassword);
		ConfigureAttr.writeSetting("CLIENT_ACC", clientEmail);

	}

	/**
	 * save current connection type
	 */
	public void saveAccConnectionSettings() {
		// Stores the connection type, for example "Email", which uploadSettings reads back into
		// serverTypeAcc for isConnected and setInitialTypeCB.
		String val = connectTypeCB.getSelectedItem().toString();

		ConfigureAttr.writeSetting("SERVER_TYPE_ACC", val);

	}

	/**
	 * Reads the mailbox named by the cached login. It returns false when there is no login, no
	 * account details, an empty protocol, an empty inbox or no newly processed tagged message.
	 * After an exception it returns whatever ret held when the error occurred.
	 */
	synchronized boolean receiveMessages() {

		String currentMailAccount = serverTypeAccLogin;

		boolean ret = false;

		if (currentMailAccount == null || currentMailAccount.length() == 0) {
			return false;
		}

		// Account details come from the mail settings model, keyed by the login; null means no
		// account is configured for it.
		Hashtable emailSettings = mailSettingsTableModel
				.getEmailAccountDeatils(currentMailAccount);

		if (emailSettings == null) {
			System.out.println("NO EMAIL ON SERVER =========================================");
			return false;
		}
		// log the settings without the password
		Hashtable loggedSettings = new Hashtable(emailSettings);
		loggedSettings.remove("Password");
		System.out.println(loggedSettings.toString());

		String filterString = ConfigureAttr.readSetting(MailUtilities.EMAIL_FILTER_ADDRESS);

		String protocol = ((String) emailSettings.get("IncomingServerProtocol")).toLowerCase();

		String host = (String) emailSettings.get("IncomingServerName");
		String user = (String) emailSettings.get("IncomingUserAuth");
		String password = (String) emailSettings.get("Password");
		String useSSL = (String) emailSettings.get("IncomingSocketType");
		String useSSLOut = (String) emailSettings.get("OutgoingSocketType");
		// A missing port becomes -1, the JavaMail value for the protocol's default port. A
		// non-numeric port throws before the try block and leaves this method.
		String portS = (String) emailSettings.get("IncomingPort");
		if (portS == null || portS.length() == 0) {
			portS = "-1";
		}
		int port = Integer.parseInt(portS);

		String keepSettingsS = (String) emailSettings.get("KeepEmailOnServer");
		if (keepSettingsS == null || keepSettingsS.length() == 0) {
			// A missing KeepEmailOnServer value defaults to "1"; as with the port, a non-numeric
			// value throws here.
			keepSettingsS = "1";
		}
		int keepSettings = Integer.parseInt(keepSettingsS);

		if (user.length() == 0) {
			user = currentMailAccount;
		}
		if (host.length() == 0) {
			host = currentMailAccount.split("@")[1];
			host = "pop." + host;
		}

		boolean debug = false;

		// create properties
		Properties props = new Properties();
		// Property names are built from the protocol, so a protocol of "pop3" gives
		// "mail.pop3.host" and "mail.pop3.port".
		props.put("mail." + protocol + ".host", host);
		props.put("mail." + protocol + ".port", port);
		props.put("mail.store.protocol", protocol);

		if (useSSL.equals("SSL")) {
			if (host.indexOf("gmail") != 1) {
				props.setProperty("mail." + protocol + ".socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			}
			props.setProperty("mail." + protocol + ".socketFactory.fallback", "false");
		} else {
			if (useSSL.equals("STARTTLS")) {
				props.put("mail." + protocol + ".starttls.enable", "true");
			} else {
				// For a socket type that is neither SSL nor STARTTLS, connect receives -1, while
				// the port property set above keeps the configured value.
				port = -1;
			}
		}

		Store store = null;
		Folder folder = null;

		try {

			Session session = Session.getInstance(props, null);

			// Returns false when there is no session or the stored protocol is empty.
			if (session == null || (protocol == null || protocol.length() == 0)) {
				return false;
			}

			store = session.getStore(protocol);

			if (currentMailAccount.indexOf("gmail") > -1) {
				user = "recent:" + user; // for POP3
			}

			if (!store.isConnected()) {
				store.connect(host, port, user, password);
			}

			folder = store.getDefaultFolder();

			folder = folder.getFolder("Inbox");
			if (!folder.isOpen()) {
				// Read-write mode is needed so processEmail can flag messages as DELETED; closing
				// the folder with expunge in the finally block then removes them.
				folder.open(Folder.READ_WRITE);
			}

			int totalMimeMessages = folder.getMessageCount();

			int totalUploadMessages = 0;

			// An empty inbox ends the call with the no-new-data status and false.
			if (totalMimeMessages == 0) {

				statusLabel.setText(" " + PropNames.getS("bt_no_new_data"));

				folder.close(false);
				store.close();

				return false;
			}

			ret = true;

			Message[] msgs = folder.getMessages();

			AttachmentBundle attachmentBundle = null;
			totalMimeMessages = 0;
			// find emial with V-BuS-B2B header and process, newest first

			for (int i = msgs.length - 1; i >= 0; i--) {
				MimeMessage msg = (MimeMessage) msgs[i];
				// Messages rejected by the filter are skipped, but the scan goes on past them.
				boolean filterIn = MailerUtils.filterMessages(filterString, msg, true);

				if (!filterIn) {
					continue;
				}

				// stop at the first message that was already processed
				if (MailerUtils.messageExists(msg.getMessageID(), currentMailAccount)) {
					break;
				}

				// without V-BuS-B2B it is not a system email
				String[] b2bMessage = msg.getHeader("V-BuS-B2B");

				if (b2bMessage == null || b2bMessage.length == 0) {
					continue;
				}

				// The count goes up whether or not the user confirms in processEmail.
				processEmail(msg);

				totalUploadMessages++;

			}

			if (totalUploadMessages > 0) {
				ret = true;

				statusLabel.setText(" " + PropNames.getS("bt_data_uplaoded"));

			} else {

				ret = false;
				statusLabel.setText(" " + PropNames.getS("bt_no_new_data"));

			}

		} catch (Exception ex) {
			// Any failure while connecting or reading sets the failed status; ret keeps its value.
			statusLabel.setText(" " + PropNames.getS("bt_request_failed"));
		} finally {
			try {
				if (folder != null && folder.isOpen()) {
					// Closing with expunge removes the messages that processEmail flagged as
					// DELETED.
					folder.close(true);
				}
				if (store != null) {
					store.close();
				}

			} catch (Exception ex) {
				statusLabel.setText(" " + PropNames.getS("bt_request_failed"));
			}
		}

		return ret;

	}

	/**
	 * Asks for confirmation first. On yes it writes a timestamped CSV backup of all data, passes
	 * the message to UploadService, and then flags it for deletion; declined messages are left
	 * untouched.
	 */
	synchronized void processEmail(MimeMessage msg) {

		String message = PropNames.getS("bt_acc_info_download");

		if (AOptionPane.showConfirmDialog(null, message) == JOptionPane.YES_OPTION) {

			Thread newTread = new Thread() {

				public void run() {

					// back up all data before processing the message
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-hh-mm");
					String nameS = "backup_" + df.format(new Date()) + ".csv";

					File file = new File(Utils.outcomingMYOBDir, nameS);
					String filename = file.getAbsolutePath();
					SystemUtils.exportToSCVDataFileAll(filename);
					UploadService.processEmail(msg, null, null);

				}
			};

			// run() executes on the calling thread, so the backup and the processing finish before
			// the message is flagged.
			newTread.run();

			// delete on server
			try {
				// The message is only flagged here; it is removed when receiveMessages closes the
				// folder. A failure is printed and does not stop the caller.
				msg.setFlag(Flags.Flag.DELETED, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	public void systemSettings() {

		String connectType = (String) connectTypeCB.getSelectedItem();

		if (connectType.equals(EMAIL)) {
			String email = attr3Field.getText();

			if (!email.endsWith("@gmail.com")) {
				email = email + "@gmail.com";
			}
			serverTypeAccLogin = email;

			clientEmail=attrEField.getText();

			if (!clientEmail.endsWith("@gmail.com")) {
				clientEmail = clientEmail + "@gmail.com";
			}

			serverTypeAccPassword = attr4Field.getText();
		} else {
			if (connectType.equals(DROPBOX)) {
				serverTypeAccLogin = DROPBOX;
				serverTypeAccPassword = "";
			} else {
				serverTypeAccLogin = "";
				serverTypeAccPassword = "";
				// set all to empty
				clientEmail = "";

			}
		}

	}

	/**
	 * show and hide components according to the main combo
	 */
	void serverTypeCB() {

		String titleC = PropNames.getS("bt_choose_connect_client");
		String titleA = PropNames.getS("bt_choose_connect_accounting");

		String serverTypeS = serverTypeCB.getSelectedItem().toString();

		if (serverTypeS == null || serverTypeS.length() == 0) {
			return;
		}

		String in = "";
		if (serverTypeS.equals("SERVER")) {
			in = PropNames.getS("bt_connection_type_descr_client_acc");

			p1.setVisible(true);
			p2.setBorder(new javax.swing.border.TitledBorder(" " + titleS + "  "));

			connectTypeLB.setText(titleS);

			connectTypeAccLB.setVisible(true);
			connectTypeLB.setVisible(true);
			connectTypeAccP.setVisible(true);
			connectTypeP.setVisible(true);

			descroptionL.setBackground(new Color(30, 30, 80));
			serverTypeCB.setBackground(new Color(30, 30, 80));

			String titleS=PropNames.getS("bt_contact_email_acc");
			attrELabel = new JLabel(titleS+ " : ",
					SwingConstants.RIGHT);

		} else {
			if (serverTypeS.equals("CLIENT")) {
				in = PropNames.getS("bt_connection_type_descr_client");

				p1.setVisible(true);
				p2.setBorder(new javax.swing.border.TitledBorder(" " + titleS + "  "));

				connectTypeLB.setText(titleC);

				connectTypeAccLB.setVisible(false);
				connectTypeLB.setVisible(true);
				connectTypeAccP.setVisible(false);
				connectTypeP.setVisible(true);

				descroptionL.setBackground(new Color(80, 30, 30));
				serverTypeCB.setBackground(new Color(80, 30, 30));
				resetConnectionType();
			} else {
				if (serverTypeS.equals("SERVER ACC")) {
					in = PropNames.getS("bt_connection_type_descr_accountant");
					p1.setVisible(true);
					p2.setBorder(new javax.swing.border.TitledBorder(" " + titleSA + "  "));
					
					connectTypeLB.setText(titleA);

					connectTypeAccLB.setVisible(true);
					connectTypeLB.setVisible(true);
					connectTypeAccP.setVisible(true);
					connectTypeP.setVisible(true);
					//edit labels
					String titleS=PropNames.getS("bt_contact_email_client");
					attrELabel = new JLabel(titleS+ " : ",
							SwingConstants.RIGHT);

					descroptionL.setBackground(new Color(80, 30, 80));
					serverTypeCB.setBackground(new Color(80, 30, 80));
				}

			}
		}

		// The description is folded through NumberUtils.foldStringH with 250 and applied only when
		// the result is non-empty, so an unmatched type keeps the previous text.
		String val = NumberUtils.foldStringH(in, 250);
		if (val != null && val.length() > 0) {
			attrAndroidConnectDescriptionLB.setText(val);
		}

		String googlAccount = posPropUtils.getInstance().getDetAttr3();
		String googlAccountAcc = posPropUtils.getInstance().getDetAttr5();

		// The button rows depend on the server type and the stored detail attributes. CLIENT shows
		// the client row when getDetAttr3 is non-empty, SERVER shows the server row when
		// getDetAttr5 is non-empty, and SERVER ACC shows the accountant row only when getDetAttr5
		// equals "Dropbox".
		if (serverTypeS.equals("CLIENT")) {

			buttonPanelServer.setVisible(false);
			buttonPanelAcc.setVisible(false);
			if (googlAccount != null && googlAccount.length() > 0) {
				buttonPanelClient.setVisible(true);

			} else {
				buttonPanelClient.setVisible(false);// not visible

			}

		} else {
			if (serverTypeS.equals("SERVER")) {

				buttonPanelClient.setVisible(false);
				buttonPanelAcc.setVisible(false);
				if (googlAccountAcc != null && googlAccountAcc.length() > 0) {
					buttonPanelServer.setVisible(true);

				} else {
					buttonPanelServer.setVisible(false);// not visible

				}
			} else {
				if (serverTypeS.equals("SERVER ACC")) {
					buttonPanelServer.setVisible(false);
					buttonPanelClient.setVisible(false);
					if (googlAccountAcc != null && googlAccountAcc.equals(DROPBOX)) {
						buttonPanelAcc.setVisible(true);

					} else {
						buttonPanelAcc.setVisible(false);// not visible

					}
				}
			}
		}

	}

	/**
	 * Selects the SERVER_TYPE_ACC value in the server-type combo when it is non-empty; because the
	 * combo is not editable, a value that is not among its items leaves the selection unchanged.
	 */
	void setServerTypeCB() {

		String val = ConfigureAttr.readSetting("SERVER_TYPE_ACC");

		if (val != null && val.length() > 0) {
			serverTypeCB.setSelectedItem(val);
		}

	}

	/**
	 * set connection type according to saved settings
	 */
	void setInitialTypeCB() {

		String type = serverTypeAcc;
		if (type != null) {
			if (type.equals(DROPBOX)) {
				connectTypeCB.setSelectedItem(DROPBOX);
			} else {
				if (type.equals(EMAIL)) {
					connectTypeCB.setSelectedItem(EMAIL);
				} else {
					connectTypeCB.setSelectedItem(NO_CONNECTION);
				}
			}
		} else {
			connectTypeCB.setSelectedItem(NO_CONNECTION);
		}

	}

	/**
	 * EMAIL shows the credential rows and the connect button. In every other case the credential
	 * rows and connectTypeP1 end up hidden, and NO_CONNECTION also hides the button.
	 */
	void resetConnectionMethod() {

		String type = (String) connectTypeCB.getSelectedItem();

		if (type.equalsIgnoreCase(EMAIL)) {

			attr3Label.setVisible(true);
			attr4Label.setVisible(true);
			attr3FieldP.setVisible(true);
			attrEFieldP.setVisible(true);
			attrELabel.setVisible(true);

			attr4Field.setVisible(true);

			attrAndroidConnectB.setVisible(true);
			// Null check needed because the first selection change can fire before connectTypeP1
			// is assigned.
			if (connectTypeP1 != null) {

				connectTypeP1.setVisible(true);
			}
		} else {

			if (type.equalsIgnoreCase(NO_CONNECTION)) {
				attrAndroidConnectB.setVisible(false);
				connectTypeP1.setVisible(false);
			} else {
				attrAndroidConnectB.setVisible(true);
				connectTypeP1.setVisible(true);
			}
			attr3Label.setVisible(false);
			attr4Label.setVisible(false);
			attr3FieldP.setVisible(false);
			attrEFieldP.setVisible(false);
			attrELabel.setVisible(false);

			attr4Field.setVisible(false);

			connectTypeP1.setVisible(false);
		}
	}

	/**
	 * For EMAIL it checks the account and, if the account is not yet configured, configures it on
	 * a background thread and then saves the settings. For any other type it connects Dropbox and,
	 * on success, uploads data from Android.
	 */
	protected void setupGoogleAccount() {

		String type = (String) connectTypeCB.getSelectedItem();

		if (type.equalsIgnoreCase(EMAIL)) {

			String email = attr3Field.getText();

			if (!email.endsWith("@gmail.com")) {
				email = email + "@gmail.com";
			}
			final String emailAddress = email;

			final String emailPassword = attr4Field.getText();

			// An account that already exists makes this return early, so the stored settings are
			// not rewritten.
			boolean exists = MailUtilities.checkMailAccount(emailAddress, emailPassword);
			if (exists) {// account already added
				return;
			}

			if (createGoogleAccount != null) {
				// Any earlier configuration thread is halted so that only the newest attempt can
				// write settings.
				createGoogleAccount.stop();
			}

			createGoogleAccount = new Thread() {

				public void run() {

					boolean sett = MailUtilities.configureMailAccount(emailAddress, emailPassword,
							true);

					if (sett) {

						// The fields are read again when configuration finishes, so edits made
						// during the attempt are the ones saved.
						String email = attr3Field.getText();
						String emailC = attrEField.getText();
						
						if (!email.endsWith("@gmail.com")) {
							email = email + "@gmail.com";
						}
						
						if (!emailC.endsWith("@gmail.com")) {
							emailC = emailC + "@gmail.com";
						}
						
						String serverType = (String) serverTypeCB.getSelectedItem();
						serverTypeAccLogin = email;
						serverTypeAccPassword = attr4Field.getText();


						// The stored literal "Email" equals the EMAIL constant, so isConnected and
						// setInitialTypeCB recognise it on the next load.
						ConfigureAttr.writeSetting("SERVER_TYPE_ACC",  "Email");
						ConfigureAttr.writeSetting("SERVER_TYPE_ACC_LOGIN", serverTypeAccLogin);
						ConfigureAttr.writeSetting("SERVER_TYPE_ACC_PASSWORD", serverTypeAccPassword);
						
						ConfigureAttr.writeSetting("SERVER_ACC", serverType);
						ConfigureAttr.writeSetting("CLIENT_ACC", emailC);

						// Refreshes the parent's mail settings list so the new account appears
						// there.
						if (parent != null && parent.mailSettingsList != null) {
							parent.mailSettingsList.refreshTheList("");
						}
						try {

							Utils.isMD();

							String titleS = PropNames.getS("bt_android_reset");
							attrAndroidConnectB.setText(" " + titleS + " ");

							String message = PropNames.getS("bt_connected_message_acc");
							AOptionPane.showMessageDialog(message);

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

				}

			};

			createGoogleAccount.start();

		} else {
			try {
				if (DropboxActivity.dropvoxConnect()) {
					UploadService.uploadDataFromAndroid();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	/**
	 * After a successful app connection it stores the connection type and shows the button row for
	 * the current server type: the server row for "SERVER", the accountant row for "SERVER ACC".
	 */
	protected void setupGoogleAccountAcc() {

		String serverType = (String) serverTypeCB.getSelectedItem();

		try {
			if (DropboxActivity.dropvoxConnectApp()) {

				saveAccConnectionSettings();

				if (serverType.equals("SERVER")) {
					buttonPanelServer.setVisible(true);

					buttonPanelAcc.setVisible(false);
				} else {
					if (serverType.equals("SERVER ACC")) {
						buttonPanelAcc.setVisible(true);

						buttonPanelServer.setVisible(false);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Refreshes the account-type field both on the Mailer singleton and on its mail list frame.
	 */
	protected void updateMailer() {
		Mailer.getInstance().setAccoutTypeField();
		Mailer.getInstance().getMailListFrame().setAccoutTypeField();
	}

}
