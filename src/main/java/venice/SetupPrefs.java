package venice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Vector;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.SetupCreateTbsPane;
import venice.utils.SetupScheduledPayPrefsP;
import venice.utils.SetupTaxPrefsP;
import venice.utils.setupTaxPrefs;
import venice.utils.setup.SetupAdminPane;
import venice.utils.setup.SetupCommPrefs;
import venice.utils.setup.SetupEmailPane;
import venice.utils.setup.SetupServerConnectionPaneAccountant2;
import venice.utils.Utils;
import venice.utils.propUtils;
import venice.view.TheListPane;
import venice.view.mailSettings.mailSettingsList;
import venice.view.user.userList;
import venice.view.utils.ATextField;
import venice.view.warehouse.warehouseList;

/**
 * The logged-in user, and the Setup dialog: users (table OrdUser: Name, Passwd as salt$hash, Capacity),
 * warehouses, mail, server connection, custom tables, data administration, taxes and scheduled
 * payments; its buttons open the mail preferences (SetupCommPrefs) and the tax codes dialog.
 * Capacity is empty or ALL_PERMISSIONS for every subsystem, otherwise the subsystem tags the user
 * may open, such as "&lt;ACC&gt;&lt;INV&gt;" (ACC, INV, CRM, PRJ, SLS).
 */
public class SetupPrefs extends JDialog implements JParentPanel
{
	public static propUtils pUtils = propUtils.getInstance();

	/**
	 * Name and capacity of the user who logged in.
	 */
	public static String userName = "";

	public static String userCapacity = "";

	public static final String USERS = "Users";
	public static final String WAREHOUSES = "Warehouses";
	public static final String EMAIL = "Email";
	public static final String MAIL_ACCOUNTS = "Mail Accounts";
	public static final String SERVER = "Server";
	public static final String TABLES = "Tables";
	public static final String ADMIN = "Data";
	public static final String TAX = "Tax";
	public static final String SCHEDULED_PAYMENTS = "Scheduled Payments";

	public JTabbedPane tabs = new JTabbedPane();

	public mailSettingsList mailSettingsList;

	SetupEmailPane emailPane = new SetupEmailPane();

	userList userList;

	warehouseList warehouseList;

	ATextField nameField = new ATextField( 20 );

	ATextField passwdField = new ATextField( 20 );

	ATextField capacityField = new ATextField( 20 );

	ATextField warehouseField = new ATextField( 20 );

	String warehouseSelected = "";

	public SetupPrefs( Frame owner )
	{
		super( owner, "Setup", false );
		getContentPane().setLayout( new BorderLayout() );

		tabs.addTab( USERS, buildUserPanel() );
		tabs.addTab( WAREHOUSES, buildWarehousePanel() );
		tabs.addTab( EMAIL, emailPane );
		mailSettingsList = new mailSettingsList( this );
		mailSettingsList.refreshTheList( "" );
		tabs.addTab( MAIL_ACCOUNTS, mailSettingsList );
		tabs.addTab( SERVER, new SetupServerConnectionPaneAccountant2( this ) );
		tabs.addTab( TABLES, new SetupCreateTbsPane( this ) );
		tabs.addTab( ADMIN, new SetupAdminPane() );
		tabs.addTab( TAX, new SetupTaxPrefsP() );
		tabs.addTab( SCHEDULED_PAYMENTS, new SetupScheduledPayPrefsP() );
		tabs.addChangeListener( e -> refreshMailAccounts() );

		getContentPane().add( tabs, BorderLayout.CENTER );
		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		JButton mailPrefs = new JButton( "Mail Preferences" );
		mailPrefs.addActionListener( e -> new SetupCommPrefs( this ).setVisible( true ) );
		buttons.add( mailPrefs );
		JButton taxPrefs = new JButton( "Tax Codes" );
		taxPrefs.addActionListener( e -> new setupTaxPrefs( this ).setVisible( true ) );
		buttons.add( taxPrefs );
		JButton close = new JButton( "Close" );
		close.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				dispose();
			}
		} );
		buttons.add( close );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		setIconImage( Utils.getImage( "v.gif", this ) );
		setSize( 900, 650 );
		setLocation( 120, 70 );
	}

	/**
	 * Brings the tab with the given title to the front.
	 */
	public void showTab( String title )
	{
		int i = tabs.indexOfTab( title );
		if( i > -1 )
			tabs.setSelectedIndex( i );
		refreshMailAccounts();
	}

	/**
	 * The Mail Accounts tab, whenever it is shown, lists the accounts stored at that time.
	 */
	void refreshMailAccounts()
	{
		if( tabs.getSelectedComponent() == mailSettingsList )
			mailSettingsList.refreshTheList( "" );
	}

	JComponent buildUserPanel()
	{
		JPanel out = new JPanel( new BorderLayout() );
		userList = new userList( this );
		// a picked row hands over all its columns: Name#Passwd#Capacity#
		userList.keyValuePos = -1;
		userList.refreshTheList( "" );
		out.add( userList, BorderLayout.CENTER );

		JPanel fields = new JPanel( new LabeledPairLayout() );
		fields.add( new JLabel( "Name" ), "label" );
		fields.add( nameField, "field" );
		fields.add( new JLabel( "Password" ), "label" );
		fields.add( passwdField, "field" );
		fields.add( new JLabel( "Capacity" ), "label" );
		fields.add( capacityField, "field" );

		out.add( editPanel( fields, e -> addUser( nameField.getText(), passwdField.getText(), capacityField.getText() ),
				e -> updateUser( nameField.getText(), passwdField.getText(), capacityField.getText() ),
				e -> removeUser( nameField.getText() ), userList ), BorderLayout.SOUTH );
		return out;
	}

	/**
	 * The warehouses (table StockWLocation); a picked row fills the name field.
	 */
	JComponent buildWarehousePanel()
	{
		JPanel out = new JPanel( new BorderLayout() );
		warehouseList = new warehouseList( this );
		warehouseList.refreshTheList( "" );
		out.add( warehouseList, BorderLayout.CENTER );
		JPanel fields = new JPanel( new LabeledPairLayout() );
		fields.add( new JLabel( "Warehouse" ), "label" );
		fields.add( warehouseField, "field" );
		out.add( editPanel( fields, e -> UseDB.update( "INSERT INTO StockWLocation (Warehouse_Name) VALUES (?)", warehouseField.getText() ),
				e -> UseDB.update( "UPDATE StockWLocation SET Warehouse_Name = ? WHERE Warehouse_Name = ?", warehouseField.getText(), warehouseSelected ),
				e -> UseDB.update( "DELETE FROM StockWLocation WHERE Warehouse_Name = ?", warehouseField.getText() ), warehouseList ),
				BorderLayout.SOUTH );
		return out;
	}

	/**
	 * The fields with Add, Modify and Remove buttons; each button refreshes the list after it.
	 */
	JPanel editPanel( JPanel fields, ActionListener add, ActionListener modify, ActionListener remove, final TheListPane list )
	{
		JPanel buttons = new JPanel( new FlowLayout() );
		String[] captions = { "Add", "Modify", "Remove" };
		ActionListener[] actions = { add, modify, remove };
		for( int i = 0; i < captions.length; i++ )
		{
			JButton button = new JButton( captions[i] );
			final ActionListener action = actions[i];
			button.addActionListener( e -> {
				action.actionPerformed( e );
				list.refreshTheList( "" );
			} );
			buttons.add( button );
		}
		JPanel south = new JPanel( new BorderLayout() );
		south.add( fields, BorderLayout.CENTER );
		south.add( buttons, BorderLayout.SOUTH );
		return south;
	}

	/**
	 * A selected user row ("Name#Passwd#Capacity") fills the name and capacity; the password stays
	 * empty, and Modify keeps the stored one while it is empty.
	 */
	public void runChildCommand( String in, String name )
	{
		if( name.equals( "User" ) )
		{
			String[] inS = in.split( "#", -1 );
			nameField.setText( inS[0] );
			passwdField.setText( "" );
			capacityField.setText( inS.length > 2 ? inS[2] : "" );
		}
		else if( name.equals( "Warehouse" ) )
		{
			warehouseSelected = in;
			warehouseField.setText( in );
		}
		else if( name.equals( "EmailAccount" ) )
		{
			// an account picked in the Mail Accounts tab opens in the Email tab
			emailPane.runChildCommand( in, name );
			showTab( EMAIL );
		}
	}

	/**
	 * Accepts the login when OrdUser holds the name with this password, or when no user has been
	 * set up yet; the accepted user becomes userName / userCapacity.
	 */
	public static boolean setupUser( String name, String passwd )
	{
		UseDB.getInstance( Utils.dbName );
		Vector<String[]> count = UseDB.query( "SELECT COUNT(*) FROM OrdUser" );
		if( count.isEmpty() )
			return false;
		Vector<String[]> rows = new Vector<String[]>();
		if( !"0".equals( count.get( 0 )[0] ) )
		{
			rows = UseDB.query( "SELECT Capacity, Passwd FROM OrdUser WHERE Name = ?", name );
			rows.removeIf( row -> !verify( passwd, row[1] ) );
			if( rows.isEmpty() )
				return false;
		}
		userName = name;
		userCapacity = rows.isEmpty() || rows.get( 0 )[0] == null ? "" : rows.get( 0 )[0];
		return true;
	}

	/**
	 * True when the logged-in user may open the subsystem with this tag (ACC, INV, CRM, PRJ, SLS).
	 */
	public static boolean hasAccess( String subsystem )
	{
		return userCapacity.length() == 0 || userCapacity.equals( "ALL_PERMISSIONS" )
				|| userCapacity.indexOf( "<" + subsystem + ">" ) > -1;
	}

	public static void addUser( String name, String passwd, String capacity )
	{
		UseDB.update( "INSERT INTO OrdUser (Name, Passwd, Capacity) VALUES (?, ?, ?)", name, hash( passwd ), capacity );
	}

	/**
	 * The stored form of a password: a random salt and its PBKDF2 hash, in Base64, joined by '$'.
	 */
	static String hash( String passwd )
	{
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes( salt );
		return Base64.getEncoder().encodeToString( salt ) + "$" + pbkdf2( passwd, salt );
	}

	static String pbkdf2( String passwd, byte[] salt )
	{
		try
		{
			return Base64.getEncoder().encodeToString( SecretKeyFactory.getInstance( "PBKDF2WithHmacSHA256" )
					.generateSecret( new PBEKeySpec( passwd.toCharArray(), salt, 100000, 256 ) ).getEncoded() );
		}
		catch( GeneralSecurityException e )
		{
			throw new IllegalStateException( e );
		}
	}

	/**
	 * True when the password matches the stored form; a row stored before passwords were hashed
	 * holds the password itself.
	 */
	static boolean verify( String passwd, String stored )
	{
		if( !String.valueOf( stored ).matches( "[A-Za-z0-9+/]{22}==\\$[A-Za-z0-9+/]{43}=" ) )
			return passwd.equals( stored );
		return MessageDigest.isEqual( pbkdf2( passwd, Base64.getDecoder().decode( stored.substring( 0, 24 ) ) ).getBytes(),
				stored.substring( 25 ).getBytes() );
	}

	public static void updateUser( String name, String passwd, String capacity )
	{
		if( passwd.length() == 0 )
			UseDB.update( "UPDATE OrdUser SET Capacity = ? WHERE Name = ?", capacity, name );
		else
			UseDB.update( "UPDATE OrdUser SET Passwd = ?, Capacity = ? WHERE Name = ?", hash( passwd ), capacity, name );
	}

	public static void removeUser( String name )
	{
		UseDB.update( "DELETE FROM OrdUser WHERE Name = ?", name );
	}
}
