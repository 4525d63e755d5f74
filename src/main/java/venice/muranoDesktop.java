/*
 * Two kinds of static state drive the desktop: access flags, written from the user's capacity, and
 * subsystem frames, which stay null until a button first needs them. main hands control to start
 * on the event thread. start prepares the database, works out the licence mode and shows a login
 * window that holds the single desktop from getInstance. After a user is accepted, setUserAccess
 * must run before includeSubsystems, because includeSubsystems only reads the flags setUserAccess
 * writes. Closing the frames, or logging in again, hides windows rather than disposing of them, so
 * reopened frames keep their state.
 */
package venice;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import venice.comms.MailUtilities;
import venice.db.UseDB;
import venice.organizer.organizerDesktop;
import venice.utils.HouseKeepingUtils;
import venice.utils.JButtonPanel;
import venice.utils.LicenseAdmin;
import venice.utils.SetupCreateTbsPane;
import venice.utils.SystemUtils;
import venice.utils.Utils;
import venice.utils.mailer.ScheduledSend;
import venice.utils.setup.SetupAdminPane;
import venice.view.btBookmarkForm;
import venice.view.accounting.AccountingMFrame;
import venice.view.catalogue.catalogueFrame;
import venice.view.customer.CustomerMFrame;
import venice.view.order.orderMFrame;
import venice.view.order.purchOrderMFrame;
import venice.view.pos.PosMFrame;
import venice.view.stock.StockMFrame;
import venice.view.wrkOrder.WrkOrderMFrame;

/**
 * Start of the program: sets up the database when it has no tables, checks the licence, shows
 * the login window and, once a user is accepted, this desktop with a button for each subsystem
 * the user may open. Each subsystem has one shared main frame, created on first use.
 */
public class muranoDesktop extends JFrame
{
	/**
	 * Loaded again by each constructor call; jbInit sets it as the frame icon.
	 */
	public static Image desktopIcon;

	/**
	 * Drawn by desktopPane scaled to its full size; while null, only the background colour shows.
	 */
	public static Image mainBackgroundI;

	/**
	 * True when the licence is valid or the evaluation still runs.
	 */
	public static boolean fullFunctionality = false;

	// Subsystems shown to the logged-in user; set by setUserAccess
	public static boolean accFlag = false;
	/**
	 * Comes from the same INV capacity as invFlag, so the Catalogue and Inventory buttons appear
	 * or vanish together.
	 */
	public static boolean catFlag = false;
	public static boolean invFlag = false;
	public static boolean partnFalg = false;
	public static boolean wrkOrdersFlag = false;
	public static boolean prchOrdersFlag = false;
	public static boolean slOrdersFlag = false;
	public static boolean posFlag = false;
	public static boolean orgFlag = false;
	public static boolean setupFlag = false;

	// Main frames of the subsystems
	public static AccountingMFrame accountingMFrame;
	/**
	 * The field has the same name as its type; in createCatalogueInstance, "new catalogueFrame()"
	 * still names the class, because Java resolves a name after new as a type.
	 */
	public static catalogueFrame catalogueFrame;
	public static StockMFrame stockFrame;
	public static CustomerMFrame customerMFrame;
	public static WrkOrderMFrame wrkOrderMFrame;
	public static purchOrderMFrame purchOrderMFrame;
	public static orderMFrame orderMFrame;
	public static PosMFrame posMFrame;
	public static organizerDesktop organizerFrame;

	/**
	 * Created on the first getInstance call and then reused, so start and every later caller work
	 * on the same desktop.
	 */
	static muranoDesktop instance;

	/**
	 * Replaced by a new loginPanel at start and on each Login press.
	 */
	loginPanel loginP;

	/**
	 * Built by the first openSetup call and then reused, so each Setup button opens the same
	 * dialog.
	 */
	SetupPrefs setupPrefs;

	/**
	 * Its preferred 720x450 fits inside the fixed 730x485 frame, whose content pane uses a
	 * FlowLayout that keeps this size.
	 */
	JPanel jPanelMain = new JPanel( new BorderLayout() );
	JPanel jPanelBt = new JPanel( new FlowLayout( FlowLayout.LEFT, 2, 2 ) );
	/**
	 * Centre area: the inner desktop above the bar of process and service buttons.
	 */
	JPanel jPanel3 = new JPanel( new BorderLayout() );
	/**
	 * Left column: the user label box jPanel10, then the subsystem list jPanel9.
	 */
	JPanel jPanel4 = new JPanel( new VerticalFlowLayout() );
	/**
	 * Emptied and refilled by includeSubsystems on each call.
	 */
	JPanel jPanel9 = new JPanel( new VerticalFlowLayout() );
	JPanel jPanel10 = new JPanel();
	JPanel jPanelProc = new JPanel( new FlowLayout( FlowLayout.CENTER, 2, 2 ) );
	JLabel userLabel = new JLabel();

	JDesktopPane desktopPane = new JDesktopPane()
	{
		// super runs first so the grey background from setMainColor is filled before the image is
		// drawn over it at the pane's current width and height.
		protected void paintComponent( Graphics g )
		{
			super.paintComponent( g );
			if( mainBackgroundI != null )
				g.drawImage( mainBackgroundI, 0, 0, getWidth(), getHeight(), this );
		}
	};

	// Subsystem buttons
	JButton jButtonAccounts = new JButton();
	JButton jButtonCat = new JButton();
	JButton jButtonInv = new JButton();
	JButton jButtonPartn = new JButton();
	JButton jButtonWrkOrders = new JButton();
	JButton jButtonPrchOrders = new JButton();
	JButton jButtonSlOrders = new JButton();
	JButton jButtonPOS = new JButton();
	JButton jButtonOrganizer = new JButton();
	JButton jButtonSetup = new JButton();

	// Top bar
	JButton jButtonTp1 = new JButton();
	JButton jButtonTp2 = new JButton();
	JButton jButtonTp3 = new JButton();
	JButton jButtonTp4 = new JButton();
	JButton jButtonTp5 = new JButton();
	JButton jButtonTp6 = new JButton();
	JButton jButtonLogin = new JButton();
	JButton jButtonMin = new JButton();
	JButton jButtonExit = new JButton();

	// Processes and services
	JButton jButtonProc_0 = new JButton();
	JButton jButtonProc_1 = new JButton();
	JButton jButtonProc_2 = new JButton();
	JButton jButtonProc_3 = new JButton();
	JButton jButtonProc_5 = new JButton();
	JButton jButtonServBt1 = new JButton();
	JButton jButtonServBt2 = new JButton();
	JButton jButtonServBt3 = new JButton();
	JButton jButtonSG = new JButton();

	/**
	 * Wrappers returned by Utils.specifyBtn. includeSubsystems adds these wrappers to jPanel9,
	 * while the action listeners are attached to the inner buttons.
	 */
	JButtonPanel jPanelAccounts, jPanelCat, jPanelInv, jPanelPartn, jPanelWrkOrders, jPanelPrchOrders,
			jPanelSlOrders, jPanelPOS, jPanelOrganizer, jPanelSetup;

	public static void main( String[] args )
	{
		// start, with its database setup and licence check, runs on the Swing event thread, before
		// any window of the program is shown.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				start();
			}
		} );
	}

	/**
	 * Sets up the database when it has no tables yet, checks the licence and opens the login
	 * window; returns that window.
	 */
	public static loginPanel start()
	{
		// Called only for its effect; the returned object is not kept.
		UseDB.getInstance( Utils.dbName );
		// A database without the OrdUser table gets the whole system set up; one that has it is
		// left as it is.
		if( !UseDB.tableExists( "OrdUser" ) )
		{
			SystemUtils.setupTheSystemDB();
		}
		// Runs before the login window, so fullFunctionality is already known when the prompt
		// below is decided.
		checkLicense();
		// The desktop is built here but not shown; it is only handed to the login window.
		muranoDesktop desktop = getInstance();
		desktop.loginP = new loginPanel( desktop );
		desktop.loginP.pack();
		desktop.loginP.setLocationRelativeTo( null );
		desktop.loginP.setVisible( true );
		// Without full functionality, the licence prompt opens at 50,50 next to the login window,
		// not instead of it.
		if( !fullFunctionality )
		{
			promptLicensePane lp = new promptLicensePane();
			lp.setLocation( 50, 50 );
			lp.setVisible( true );
		}
		return desktop.loginP;
	}

	/**
	 * Full functionality with a valid licence, or while the evaluation runs.
	 */
	static void checkLicense()
	{
		String license = LicenseAdmin.checkLicense();
		// checkEvaluation is only consulted when no licence string is found. Example: licence ""
		// with the evaluation still running gives true, and licence null with the evaluation over
		// gives false.
		fullFunctionality = ( license != null && license.length() > 0 ) || LicenseAdmin.checkEvaluation();
	}

	public static muranoDesktop getInstance()
	{
		if( instance == null )
		{
			instance = new muranoDesktop();
		}
		return instance;
	}

	public muranoDesktop()
	{
		super( "V-BuS" );
		desktopIcon = Utils.getImage( "v.gif", this );
		mainBackgroundI = Utils.getImage( "background.gif", this );
		setResizable( false );
		// Together with the listener below, closing this window ends the whole program, whatever
		// subsystem frames are open.
		setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				System.exit( 0 );
			}
		} );
		// A failure in jbInit is printed and not rethrown, so the window still gets its size even
		// if it was only partly built.
		try
		{
			jbInit();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
		// Fixed for good, since setResizable(false) was set above.
		setSize( 730, 485 );
	}

	void jbInit() throws Exception
	{
		getContentPane().setLayout( new FlowLayout() );
		jPanelMain.setPreferredSize( new Dimension( 720, 450 ) );

		jPanelBt.setPreferredSize( new Dimension( 720, 34 ) );
		// The widths passed for the top bar add up to 672, within the bar's 720. Each call chains
		// its listener onto the button that addButton returns.
		addButton( jPanelBt, jButtonTp1, "Bookmarks", 105 ).addActionListener( new muranoDesktop_jButtonTp1_actionAdapter( this ) );
		addButton( jPanelBt, jButtonTp2, "Help", 62 ).addActionListener( new muranoDesktop_jButtonTp2_actionAdapter( this ) );
		addButton( jPanelBt, jButtonTp3, "About", 70 ).addActionListener( new muranoDesktop_jButtonTp3_actionAdapter( this ) );
		addButton( jPanelBt, jButtonTp4, "License", 85 ).addActionListener( new muranoDesktop_jButtonTp4_actionAdapter( this ) );
		addButton( jPanelBt, jButtonTp5, "Close All", 92 ).addActionListener( new muranoDesktop_jButtonTp5_actionAdapter( this ) );
		addButton( jPanelBt, jButtonTp6, "Tables", 78 ).addActionListener( new muranoDesktop_jButtonTp6_actionAdapter( this ) );
		addButton( jPanelBt, jButtonLogin, "Login", 70 ).addActionListener( new muranoDesktop_jButtonLogin_actionAdapter( this ) );
		addButton( jPanelBt, jButtonMin, "Min", 55 ).addActionListener( new muranoDesktop_jButtonMin_actionAdapter( this ) );
		addButton( jPanelBt, jButtonExit, "Exit", 55 ).addActionListener( new muranoDesktop_jButtonExit_actionAdapter( this ) );

		// These buttons are wrapped but not placed here; includeSubsystems decides which of the
		// wrappers join the list.
		jPanelAccounts = Utils.specifyBtn( this, jButtonAccounts, "Accounts", 182 );
		jPanelCat = Utils.specifyBtn( this, jButtonCat, "Catalogue", 182 );
		jPanelInv = Utils.specifyBtn( this, jButtonInv, "Inventory", 182 );
		jPanelPartn = Utils.specifyBtn( this, jButtonPartn, "CRM", 182 );
		jPanelWrkOrders = Utils.specifyBtn( this, jButtonWrkOrders, "Jobs", 182 );
		jPanelPrchOrders = Utils.specifyBtn( this, jButtonPrchOrders, "Purchases", 182 );
		jPanelSlOrders = Utils.specifyBtn( this, jButtonSlOrders, "Sales", 182 );
		jPanelPOS = Utils.specifyBtn( this, jButtonPOS, "POS", 182 );
		jPanelOrganizer = Utils.specifyBtn( this, jButtonOrganizer, "Organizer", 182 );
		jPanelSetup = Utils.specifyBtn( this, jButtonSetup, "Setup", 182 );
		jButtonAccounts.addActionListener( new muranoDesktop_jButtonAccounts_actionAdapter( this ) );
		jButtonCat.addActionListener( new muranoDesktop_jButtonCat_actionAdapter( this ) );
		jButtonInv.addActionListener( new muranoDesktop_jButtonInv_actionAdapter( this ) );
		jButtonPartn.addActionListener( new muranoDesktop_jButtonPartn_actionAdapter( this ) );
		jButtonWrkOrders.addActionListener( new muranoDesktop_jButtonWrkOrders_actionAdapter( this ) );
		jButtonPrchOrders.addActionListener( new muranoDesktop_jButtonPrchOrders_actionAdapter( this ) );
		jButtonSlOrders.addActionListener( new muranoDesktop_jButtonSlOrders_actionAdapter( this ) );
		jButtonPOS.addActionListener( new muranoDesktop_jButtonPOS_actionAdapter( this ) );
		jButtonOrganizer.addActionListener( new muranoDesktop_jButtonOrganizer_actionAdapter( this ) );
		jButtonSetup.addActionListener( new muranoDesktop_jButtonSetup_actionAdapter( this ) );

		// These buttons sit in the bar for every user. The setup-related ones stay enabled, as
		// JButtons are by default, until includeSubsystems sets them from setupFlag.
		addButton( jPanelProc, jButtonProc_0, "Incoming", 95 ).addActionListener( new muranoDesktop_jButtonProc_0_actionAdapter( this ) );
		addButton( jPanelProc, jButtonProc_1, "POS Sales", 100 ).addActionListener( new muranoDesktop_jButtonProc_1_actionAdapter( this ) );
		addButton( jPanelProc, jButtonProc_2, "Received", 95 ).addActionListener( new muranoDesktop_jButtonProc_2_actionAdapter( this ) );
		addButton( jPanelProc, jButtonProc_3, "Cust Tables", 110 ).addActionListener( new muranoDesktop_jButtonProc_3_actionAdapter( this ) );
		addButton( jPanelProc, jButtonProc_5, "Data Admin", 110 ).addActionListener( new muranoDesktop_jButtonProc_5_actionAdapter( this ) );
		addButton( jPanelProc, jButtonServBt1, "Users", 80 ).addActionListener( new muranoDesktop_jButtonServBt1_actionAdapter( this ) );
		addButton( jPanelProc, jButtonServBt2, "Mail", 70 ).addActionListener( new muranoDesktop_jButtonServBt2_actionAdapter( this ) );
		addButton( jPanelProc, jButtonServBt3, "Server", 80 ).addActionListener( new muranoDesktop_jButtonServBt3_actionAdapter( this ) );
		addButton( jPanelProc, jButtonSG, "Start Guide", 110 ).addActionListener( new muranoDesktop_jButtonSG_actionAdapter( this ) );

		jPanel10.setBorder( BorderFactory.createEtchedBorder() );
		jPanel10.setPreferredSize( new Dimension( 200, 30 ) );
		userLabel.setForeground( new Color( 254, 254, 100 ) );
		jPanel10.add( userLabel );
		jPanel4.setBorder( BorderFactory.createRaisedBevelBorder() );
		jPanel4.setPreferredSize( new Dimension( 215, 400 ) );
		// Added in this order, so the user label appears above the subsystem list.
		jPanel4.add( jPanel10 );
		jPanel4.add( jPanel9 );

		jPanel3.setBorder( BorderFactory.createRaisedBevelBorder() );
		jPanelProc.setPreferredSize( new Dimension( 490, 100 ) );
		jPanel3.add( desktopPane, BorderLayout.CENTER );
		jPanel3.add( jPanelProc, BorderLayout.SOUTH );

		jPanelMain.add( jPanelBt, BorderLayout.NORTH );
		jPanelMain.add( jPanel4, BorderLayout.WEST );
		jPanelMain.add( jPanel3, BorderLayout.CENTER );
		setMainColor();
		getContentPane().add( jPanelMain, null );
		setIconImage( desktopIcon );
	}

	/**
	 * Returns the button rather than the wrapper, so callers can attach listeners straight to the
	 * button.
	 */
	JButton addButton( JPanel panel, JButton button, String caption, int width )
	{
		panel.add( Utils.specifyBtn( this, button, caption, width ), null );
		return button;
	}

	void setMainColor()
	{
		Color color = new Color( 70, 70, 70 );
		getContentPane().setBackground( color );
		jPanelMain.setBackground( color );
		jPanel3.setBackground( color );
		jPanel4.setBackground( color );
		jPanel9.setBackground( color );
		jPanel10.setBackground( color );
		jPanelProc.setBackground( color );
		desktopPane.setBackground( new Color( 100, 100, 100 ) );
		jPanelBt.setBackground( new Color( 50, 50, 50 ) );
	}

	/**
	 * Sets the subsystem flags from the capacity of the logged-in user.
	 */
	public void setUserAccess()
	{
		// Capacity codes map onto buttons as follows: ACC gives Accounts, INV gives Catalogue and
		// Inventory, CRM gives CRM and Organizer, PRJ gives Jobs, SLS gives Purchases, Sales and
		// POS, and ALL gives Setup. For example, a user with only SLS sees three buttons.
		accFlag = SetupPrefs.hasAccess( "ACC" );
		catFlag = SetupPrefs.hasAccess( "INV" );
		invFlag = SetupPrefs.hasAccess( "INV" );
		partnFalg = SetupPrefs.hasAccess( "CRM" );
		orgFlag = SetupPrefs.hasAccess( "CRM" );
		wrkOrdersFlag = SetupPrefs.hasAccess( "PRJ" );
		prchOrdersFlag = SetupPrefs.hasAccess( "SLS" );
		slOrdersFlag = SetupPrefs.hasAccess( "SLS" );
		posFlag = SetupPrefs.hasAccess( "SLS" );
		setupFlag = SetupPrefs.hasAccess( "ALL" );
		// Reads SetupPrefs.userName as it stands when this method is called.
		userLabel.setText( "USER: " + SetupPrefs.userName );
	}

	/**
	 * Puts on the desktop the buttons of the subsystems the flags allow.
	 */
	public void includeSubsystems()
	{
		// The list is cleared first, so a repeated login rebuilds it in this fixed order without
		// doubling any buttons.
		jPanel9.removeAll();
		if( accFlag )
			jPanel9.add( jPanelAccounts, null );
		if( catFlag )
			jPanel9.add( jPanelCat, null );
		if( invFlag )
			jPanel9.add( jPanelInv, null );
		if( partnFalg )
			jPanel9.add( jPanelPartn, null );
		if( wrkOrdersFlag )
			jPanel9.add( jPanelWrkOrders, null );
		if( prchOrdersFlag )
			jPanel9.add( jPanelPrchOrders, null );
		if( slOrdersFlag )
			jPanel9.add( jPanelSlOrders, null );
		if( posFlag )
			jPanel9.add( jPanelPOS, null );
		if( orgFlag )
			jPanel9.add( jPanelOrganizer, null );
		if( setupFlag )
			jPanel9.add( jPanelSetup, null );
		// For users without setupFlag, these service and administration buttons are disabled
		// rather than removed.
		jButtonServBt1.setEnabled( setupFlag );
		jButtonServBt2.setEnabled( setupFlag );
		jButtonServBt3.setEnabled( setupFlag );
		jButtonProc_3.setEnabled( setupFlag );
		jButtonProc_5.setEnabled( setupFlag );
		jButtonTp6.setEnabled( setupFlag );
		// Needed because the list changes after the window may already have been laid out and
		// painted.
		jPanel9.revalidate();
		jPanel9.repaint();
		// the scheduled interest and depreciation postings are brought up to date, and the
		// scheduled messages sent, once a session
		if( !HouseKeepingUtils.regularActionStarted )
		{
			// The static flag is set before the thread starts, so a later login in the same JVM,
			// even while regularAction still runs, starts neither the thread nor ScheduledSend
			// again.
			HouseKeepingUtils.regularActionStarted = true;
			// Runs on its own thread so the desktop does not wait for it.
			new Thread( HouseKeepingUtils::regularAction ).start();
			ScheduledSend.instance();
		}
	}

	public static void createAccountingInstance()
	{
		// Accounting takes its frame from AccountingMFrame.getInstance; the other create methods
		// below call a constructor. Each one acts only while its field is still null.
		if( accountingMFrame == null )
			accountingMFrame = AccountingMFrame.getInstance();
	}

	public static void createCatalogueInstance()
	{
		if( catalogueFrame == null )
			catalogueFrame = new catalogueFrame();
	}

	public static void createStockInstance()
	{
		if( stockFrame == null )
			stockFrame = new StockMFrame();
	}

	public static void createCustomerInstance()
	{
		if( customerMFrame == null )
			customerMFrame = new CustomerMFrame();
	}

	public static void createWrkOrderInstance()
	{
		if( wrkOrderMFrame == null )
			wrkOrderMFrame = new WrkOrderMFrame();
	}

	public static void createPrchOrderInstance()
	{
		if( purchOrderMFrame == null )
			purchOrderMFrame = new purchOrderMFrame();
	}

	public static void createOrderInstance()
	{
		if( orderMFrame == null )
			orderMFrame = new orderMFrame();
	}

	public static void createPOSInstance()
	{
		if( posMFrame == null )
			posMFrame = new PosMFrame();
	}

	public static void createOrganizerInstance()
	{
		if( organizerFrame == null )
			organizerFrame = new organizerDesktop( "V-BuS Organizer" );
	}

	/**
	 * Hides every open subsystem frame.
	 */
	public static void closeMainFrames()
	{
		// The array is rebuilt from the current fields on each call, so frames not yet created are
		// null and skipped.
		java.awt.Window[] frames = { accountingMFrame, catalogueFrame, stockFrame, customerMFrame, wrkOrderMFrame,
				purchOrderMFrame, orderMFrame, posMFrame, organizerFrame };
		for( int i = 0; i < frames.length; i++ )
		{
			// Frames are hidden, not disposed of, so the next button press shows the same frame
			// again.
			if( frames[i] != null )
				frames[i].setVisible( false );
		}
	}

	void jButtonAccounts_actionPerformed( ActionEvent e )
	{
		// Each handler creates its frame on first use and then shows the shared instance.
		createAccountingInstance();
		accountingMFrame.setVisible( true );
	}

	void jButtonCat_actionPerformed( ActionEvent e )
	{
		createCatalogueInstance();
		catalogueFrame.setVisible( true );
	}

	void jButtonInv_actionPerformed( ActionEvent e )
	{
		createStockInstance();
		stockFrame.setVisible( true );
	}

	void jButtonPartn_actionPerformed( ActionEvent e )
	{
		createCustomerInstance();
		customerMFrame.setVisible( true );
	}

	void jButtonWrkOrders_actionPerformed( ActionEvent e )
	{
		createWrkOrderInstance();
		wrkOrderMFrame.setVisible( true );
	}

	void jButtonPrchOrders_actionPerformed( ActionEvent e )
	{
		createPrchOrderInstance();
		purchOrderMFrame.setVisible( true );
	}

	void jButtonSlOrders_actionPerformed( ActionEvent e )
	{
		createOrderInstance();
		orderMFrame.setVisible( true );
	}

	void jButtonPOS_actionPerformed( ActionEvent e )
	{
		createPOSInstance();
		posMFrame.setVisible( true );
	}

	void jButtonOrganizer_actionPerformed( ActionEvent e )
	{
		createOrganizerInstance();
		organizerFrame.setVisible( true );
	}

	/**
	 * Opens the Setup dialog at the given tab.
	 */
	void openSetup( String tab )
	{
		// showTab runs before setVisible, so the dialog opens on the tab asked for.
		if( setupPrefs == null )
			setupPrefs = new SetupPrefs( this );
		setupPrefs.showTab( tab );
		setupPrefs.setVisible( true );
	}

	void jButtonSetup_actionPerformed( ActionEvent e )
	{
		// Both Setup and Users open the dialog on the USERS tab.
		openSetup( SetupPrefs.USERS );
	}

	void jButtonServBt1_actionPerformed( ActionEvent e )
	{
		openSetup( SetupPrefs.USERS );
	}

	void jButtonServBt2_actionPerformed( ActionEvent e )
	{
		openSetup( SetupPrefs.MAIL_ACCOUNTS );
	}

	void jButtonServBt3_actionPerformed( ActionEvent e )
	{
		openSetup( SetupPrefs.SERVER );
	}

	/**
	 * The subsystem list as an inner window of the desktop.
	 */
	void jButtonTp1_actionPerformed( ActionEvent e )
	{
		// Each press adds a new bookmark form to the inner desktop; earlier ones stay there.
		btBookmarkForm bf = new btBookmarkForm( "Bookmarks", this );
		desktopPane.add( bf );
		bf.setVisible( true );
	}

	void jButtonTp2_actionPerformed( ActionEvent e )
	{
		new HelpFrame( "HelpFiles/index.html" ).setVisible( true );
	}

	void jButtonTp3_actionPerformed( ActionEvent e )
	{
		String about = "V-BuS\n\nSYSTEM ID: " + LicenseAdmin.getCpuId() + "\n";
		String license = LicenseAdmin.checkLicense();
		// Shows the licence number when a licence string exists, and the installation date
		// otherwise.
		if( license != null && license.length() > 0 )
			about += "LICENSE NU: " + license + "\n";
		else
			about += "INSTALLED: " + LicenseAdmin.checkInstallationDate() + "\n";
		JOptionPane.showMessageDialog( this, about );
	}

	void jButtonTp4_actionPerformed( ActionEvent e )
	{
		promptLicensePane lp = new promptLicensePane();
		lp.setVisible( true );
	}

	void jButtonTp5_actionPerformed( ActionEvent e )
	{
		closeMainFrames();
	}

	void jButtonTp6_actionPerformed( ActionEvent e )
	{
		showInDialog( "Tables", new SetupCreateTbsPane( null ) );
	}

	void showInDialog( String title, java.awt.Component panel )
	{
		// Not modal, so the desktop stays usable while the dialog is open; it is 800x600 and
		// centred on the desktop.
		JDialog dialog = new JDialog( this, title, false );
		dialog.getContentPane().add( panel );
		dialog.setSize( 800, 600 );
		dialog.setLocationRelativeTo( this );
		dialog.setVisible( true );
	}

	/**
	 * Incoming and Received fetch the mail of the account stored in Setup when Process is pressed.
	 */
	void jButtonProc_0_actionPerformed( ActionEvent e )
	{
		new btImportOrders()
		{
			public void receive()
			{
				// Mail is fetched from the account first, and only then does the inherited receive
				// run.
				MailUtilities.receiveFromAccount();
				super.receive();
			}
		}.setVisible( true );
	}

	void jButtonProc_1_actionPerformed( ActionEvent e )
	{
		new btPOSPane().setVisible( true );
	}

	void jButtonProc_2_actionPerformed( ActionEvent e )
	{
		new btImportPOS()
		{
			public void receive()
			{
				// Same order as for Incoming: fetch the mail, then run the inherited receive.
				MailUtilities.receiveFromAccount();
				super.receive();
			}
		}.setVisible( true );
	}

	void jButtonProc_3_actionPerformed( ActionEvent e )
	{
		new setupCustTabs( null ).setVisible( true );
	}

	void jButtonProc_5_actionPerformed( ActionEvent e )
	{
		showInDialog( "Data", new SetupAdminPane() );
	}

	void jButtonSG_actionPerformed( ActionEvent e )
	{
		new HelpFrame( "HelpFiles/start.html" ).setVisible( true );
	}

	/**
	 * Back to the login window to log in as another user.
	 */
	void jButtonLogin_actionPerformed( ActionEvent e )
	{
		// The subsystem frames and the desktop are hidden before a new login window is made, and
		// that window is given this same desktop instance.
		closeMainFrames();
		setVisible( false );
		loginP = new loginPanel( this );
		loginP.pack();
		loginP.setLocationRelativeTo( null );
		loginP.setVisible( true );
	}

	void jButtonMin_actionPerformed( ActionEvent e )
	{
		setState( JFrame.ICONIFIED );
	}

	void jButtonExit_actionPerformed( ActionEvent e )
	{
		// Ends the JVM at once, in the same way as closing the window.
		System.exit( 0 );
	}
}
