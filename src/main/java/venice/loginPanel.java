/*
 * Shows a fixed-size login window that takes a name and a password and passes them to
 * SetupPrefs.setupUser. On success it hides itself and sets up and shows the parent muranoDesktop;
 * on failure the header label shows a message instead. The constructor builds the window through
 * jbInit, which sizes and colours the nested panels and then fills the credentials grid through
 * createLoginPanel. The isValid flag links the login handler and the setVisible override, which
 * ends the process if the window is hidden before a successful login.
 */
package venice;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import venice.db.UseDB;
import venice.utils.JButtonPanel;
import venice.utils.LabeledLayout;
import venice.utils.Utils;
import venice.view.utils.ATextField;

public class loginPanel extends JFrame
{

	/**
	 * Header label that starts with the LOGIN caption; the login handler reuses it as the error
	 * display after a rejected attempt.
	 */
	JLabel bookJLabel = new JLabel();

	JPanel jPanel3 = new JPanel();

	JPanel jPanel4 = new JPanel();

	JPanel jPanel10 = new JPanel();

	JPanel jPanel11 = new JPanel();

	JPanel jPanel12 = new JPanel();

	JPanel jPanelMain = new JPanel();

	/**
	 * Two-column grid in which each component added with the "label" constraint is followed by one
	 * added with "field", together forming one row.
	 */
	JPanel credentialsP = new JPanel( new LabeledLayout() );

	JPanel jPanelF = new JPanel( new FlowLayout() );

	JPanel jPanelBt = new JPanel( new BorderLayout() );

	JButtonPanel jPanelLogin;

	JButtonPanel jPanelExit;

	JButton jButtonExit = new JButton();

	JButton jButtonLogin = new JButton();

	UseDB dataBase = UseDB.getInstance( Utils.dbName );

	ATextField nameJField = new ATextField( 24 );

	JPasswordField passwdJField = new JPasswordField( 24 );

	/**
	 * Main desktop window; this class only configures and shows it after a successful login.
	 */
	muranoDesktop parent;

	public loginPanel( muranoDesktop parent )
	{
		super( "V-BuS" );
		this.parent=parent;
		setResizable( false );
		// Any exception thrown while building the components is printed and swallowed, so the
		// frame is still created, possibly with an incomplete layout.
		try
		{
			jbInit();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	// Hiding the login window without a successful login ends the application
	@Override
	public void setVisible( boolean in )
	{
		// isValid becomes true only after setupUser accepts the credentials, so closing or hiding
		// the window before that exits with status 0.
		if( !in && !isValid )
		{
			System.exit( 0 );
		}
		super.setVisible( in );
	}

	private void createLoginPanel()
	{
		// Two blank rows push the name and password fields down from the top of the grid.
		credentialsP.add( new JLabel( "   " ), "label" );
		credentialsP.add( new JLabel( "   " ), "field" );

		credentialsP.add( new JLabel( "   " ), "label" );
		credentialsP.add( new JLabel( "   " ), "field" );

		JLabel nameJLabel = new JLabel( "  Name" );
		nameJLabel.setForeground( new Color( 254, 254, 100 ) );
		credentialsP.add( nameJLabel, "label" );
		credentialsP.add( nameJField, "field" );

		JLabel passwdJLabel = new JLabel( "  Password" );
		passwdJLabel.setForeground( new Color( 254, 254, 100 ) );
		credentialsP.add( passwdJLabel, "label" );
		credentialsP.add( passwdJField, "field" );

		// specifyBtn returns a JButtonPanel for the button; that panel goes into the layout, while
		// the listener is attached to the button itself.
		jPanelLogin = Utils.specifyBtn( this, jButtonLogin, "Login" );

		jButtonLogin.addActionListener( new loginPanel_jButtonLogin_actionAdapter( this ) );

		jPanelExit = Utils.specifyBtn( this, jButtonExit, "Exit" );
		jButtonExit.addActionListener( new loginPanel_jButtonExit_actionAdapter( this ) );

		// The leading blank label indents the button row, and the blank label in the label column
		// keeps the buttons aligned under the fields.
		jPanelF.add( new JLabel( "          " ), null );
		jPanelF.add( jPanelLogin, null );
		jPanelF.add( jPanelExit, null );
		credentialsP.add( new JLabel( " " ), "label" );
		credentialsP.add( jPanelF, "field" );
	}

	void jbInit() throws Exception
	{

		// FlowLayout keeps jPanelMain at its preferred 540x285 size instead of stretching it to
		// the frame.
		getContentPane().setLayout( new FlowLayout() );

		jPanelMain.setMinimumSize( new Dimension( 540, 285 ) );
		jPanelMain.setPreferredSize( new Dimension( 540, 285 ) );
		jPanelMain.setLayout( new BorderLayout() );
		jPanelBt.setMinimumSize( new Dimension( 500, 30 ) );
		jPanelBt.setPreferredSize( new Dimension( 500, 30 ) );

		jPanel3.setBorder( BorderFactory.createRaisedBevelBorder() );
		jPanel3.setMinimumSize( new Dimension( 330, 10 ) );
		jPanel3.setPreferredSize( new Dimension( 330, 10 ) );
		jPanel3.setLayout( new VerticalFlowLayout() );

		jPanel4.setBorder( BorderFactory.createRaisedBevelBorder() );
		jPanel4.setMaximumSize( new Dimension( 134, 309 ) );
		jPanel4.setLayout( new VerticalFlowLayout() );

		jPanel10.setBorder( BorderFactory.createEtchedBorder() );
		jPanel10.setMinimumSize( new Dimension( 140, 30 ) );
		jPanel10.setPreferredSize( new Dimension( 140, 30 ) );

		jPanel11.setBorder( BorderFactory.createRaisedBevelBorder() );
		jPanel11.setMinimumSize( new Dimension( 286, 275 ) );
		jPanel11.setPreferredSize( new Dimension( 286, 275 ) );
		jPanel11.setLayout( new VerticalFlowLayout() );

		jPanel12.setPreferredSize( new Dimension( 160, 210 ) );

		jPanel12.setBorder( BorderFactory.createRaisedBevelBorder() );
		jPanel12.setLayout( new BorderLayout() );
		jPanelExit = Utils.specifyBtn( this, jButtonExit, "Exit", 100 );
		jButtonExit.addActionListener( new loginPanel_jButtonExit_actionAdapter( this ) );

		// The nesting runs jPanelMain, then jPanel4 with the header on the west, then jPanel3,
		// jPanel11 and jPanel12 in the centre, where the credentials grid is finally placed.
		jPanelMain.add( jPanel4, BorderLayout.WEST );
		jPanel4.add( jPanel10, null );
		bookJLabel.setForeground( new Color( 254, 254, 100 ) );
		bookJLabel.setText( "LOGIN " );
		jPanel10.add( bookJLabel, null );
		jPanelMain.add( jPanel3, BorderLayout.CENTER );
		jPanel3.add( jPanel11, null );

		jPanel12.add( new JLabel( "   " ), BorderLayout.CENTER );
		jPanel11.add( jPanel12, null );
		jPanelBt.setBackground( Color.gray );
		JLabel logo = new JLabel( new ImageIcon( Utils.getImage( "ci.gif", this ) ) );
		logo.setMinimumSize( new Dimension( 50, 30 ) );
		logo.setPreferredSize( new Dimension( 50, 30 ) );
		jPanelBt.add( logo, BorderLayout.EAST );

		// The colours are applied before createLoginPanel runs; credentialsP and jPanelF already
		// exist as fields, so they get the dark background too.
		setMainColor();

		createLoginPanel();

		jPanel12.add( credentialsP, BorderLayout.WEST );

		getContentPane().add( jPanelMain, null );

		// Reuses the static icon held by muranoDesktop, so both windows show the same icon.
		this.setIconImage(muranoDesktop.desktopIcon);
	}

	void setMainColor()
	{
		// Dark gray shared by every container, behind the pale yellow (254, 254, 100) label text.
		Color color = new Color( 70, 70, 70 );

		jPanel3.setBackground( color );
		jPanel4.setBackground( color );
		jPanel10.setBackground( color );
		jPanel11.setBackground( color );
		jPanel12.setBackground( color );
		jPanelMain.setBackground( color );

		credentialsP.setBackground( color );
		jPanelF.setBackground( color );
	}

	/**
	 * Written only by the login handler and read by setVisible; it starts false, so any early
	 * close exits.
	 */
	boolean isValid = false;

	void jButtonLogin_actionPerformed( ActionEvent e )
	{
		// getPassword returns a char array, which is turned into a String for setupUser; the
		// result is stored before any hiding happens.
		isValid = SetupPrefs.setupUser( nameJField.getText(), new String( passwdJField.getPassword() ) );
		if( isValid )
		{
			// isValid is already true here, so this hide does not exit; setting the flag after
			// this call would end the process.
			setVisible( false );
			// The desktop gets its user access and subsystems before it is placed at (100, 50) and
			// shown.
			parent.setUserAccess();
			parent.includeSubsystems();
			parent.setLocation( 100, 50 );
			parent.setVisible( true );
		}
		else
		{
			// The frame stays open for another attempt, and the header keeps this text until the
			// window is hidden.
			bookJLabel.setText( "UNREGISTERED USER" );
		}
	}

	void jButtonExit_actionPerformed( ActionEvent e )
	{
		// Exits directly, without going through the setVisible check.
		System.exit( 0 );
	}

}
