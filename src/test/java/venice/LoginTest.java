/*
 * Starts the program once against a temporary data folder and checks the login window, the licence
 * state, the password handling of OrdUser, and a successful login. startProgram creates the user
 * "tester" with the password "secret"; login fills and clicks a fresh login panel on the event
 * thread, and the tests assert on that panel and on SetupPrefs' static user fields.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDB;
import venice.utils.LicenseAdmin;

/**
 * The start and the login on a new Firebird database in a temporary data folder (needs the
 * Firebird server on localhost:3050 and a display, e.g. Xvfb). The program runs as an unlicensed
 * install: the licence check stays in force.
 */
public class LoginTest
{
	static loginPanel startLogin;

	@BeforeClass
	public static void startProgram() throws Exception
	{
		// A data folder or database file that is already set is kept; only when neither is set is
		// a new temporary folder used.
		if( System.getProperty( "venice.data" ) == null && System.getProperty( "venice.db.file" ) == null )
		{
			File data = Files.createTempDirectory( "venice-login" ).toFile();
			System.setProperty( "venice.data", data.getAbsolutePath() );
		}
		// The one-element array carries the result out of the Runnable, and invokeAndWait returns
		// only after run has finished.
		final loginPanel[] out = new loginPanel[1];
		SwingUtilities.invokeAndWait( new Runnable()
		{
			public void run()
			{
				out[0] = muranoDesktop.start();
			}
		} );
		startLogin = out[0];
		// a user as the Setup dialog's Users tab adds one
		SetupPrefs.removeUser( "tester" );
		SetupPrefs.addUser( "tester", "secret", "" );
	}

	static loginPanel login( final String name, final String passwd ) throws Exception
	{
		final loginPanel[] out = new loginPanel[1];
		SwingUtilities.invokeAndWait( new Runnable()
		{
			public void run()
			{
				loginPanel lp = new loginPanel( muranoDesktop.getInstance() );
				lp.pack();
				lp.setVisible( true );
				lp.nameJField.setText( name );
				lp.passwdJField.setText( passwd );
				// doClick runs the login handler on the event thread before invokeAndWait returns,
				// so the panel's state is final when it is asserted.
				lp.jButtonLogin.doClick();
				out[0] = lp;
			}
		} );
		return out[0];
	}

	@Test
	public void startOpensLoginWindow()
	{
		assertTrue( startLogin.isVisible() );
		assertEquals( "LOGIN ", startLogin.bookJLabel.getText() );
	}

	@Test
	public void unlicensedInstallStaysBehindTheCheck()
	{
		assertEquals( "", LicenseAdmin.checkLicense() );
		assertFalse( muranoDesktop.fullFunctionality );
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception
	{
		loginPanel lp = login( "tester", "wrong" );
		assertFalse( lp.isValid );
		assertTrue( lp.isVisible() );
		assertEquals( "UNREGISTERED USER", lp.bookJLabel.getText() );
	}

	@Test
	public void storedPasswordIsNotReadable()
	{
		// addUser stores salt$hash, so the plain password never appears in the column.
		assertFalse( UseDB.query( "SELECT Passwd FROM OrdUser WHERE Name = ?", "tester" ).get( 0 )[0].contains( "secret" ) );
	}

	@Test
	public void modifyingAPickedUserKeepsItsPassword() throws Exception
	{
		SetupPrefs.removeUser( "keeper" );
		SetupPrefs.addUser( "keeper", "kept", "" );
		SwingUtilities.invokeAndWait( new Runnable()
		{
			public void run()
			{
				// the Users tab: pick the row, change the capacity, press Modify
				SetupPrefs setup = new SetupPrefs( muranoDesktop.getInstance() );
				// The joined row plus a trailing '#' gives the list's "Name#Passwd#Capacity#"
				// format; runChildCommand leaves the password field empty.
				setup.runChildCommand( String.join( "#", UseDB.query( "SELECT * FROM OrdUser WHERE Name = ?", "keeper" ).get( 0 ) ) + "#", "User" );
				setup.capacityField.setText( "<ACC>" );
				// With the empty password, updateUser changes only Capacity, so logging in with
				// "kept" still succeeds and the capacity reads "<ACC>".
				SetupPrefs.updateUser( setup.nameField.getText(), setup.passwdField.getText(), setup.capacityField.getText() );
				setup.dispose();
			}
		} );
		assertTrue( login( "keeper", "kept" ).isValid );
		assertEquals( "<ACC>", SetupPrefs.userCapacity );
	}

	@Test
	public void registeredUserLogsIn() throws Exception
	{
		loginPanel lp = login( "tester", "secret" );
		assertTrue( lp.isValid );
		assertFalse( lp.isVisible() );
		assertEquals( "tester", SetupPrefs.userName );
		assertTrue( muranoDesktop.getInstance().isVisible() );
		assertTrue( muranoDesktop.accFlag );
		assertTrue( muranoDesktop.getInstance().jPanel9.getComponentCount() > 0 );
	}
}
