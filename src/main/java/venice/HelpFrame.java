package venice;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import venice.utils.Utils;

/**
 * Window showing an HTML help page; url is a path under the working folder such as
 * "HelpFiles/admin.html#setupData". Links inside the page open in the same window.
 */
public class HelpFrame extends JFrame
{
	JEditorPane htmlPane = new JEditorPane();

	public HelpFrame( String url )
	{
		super( "Help" );
		htmlPane.setEditable( false );
		htmlPane.addHyperlinkListener( new HyperlinkListener()
		{
			public void hyperlinkUpdate( HyperlinkEvent e )
			{
				if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null )
				{
					showPage( e.getURL().toString() );
				}
			}
		} );
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( new JScrollPane( htmlPane ), BorderLayout.CENTER );
		setIconImage( Utils.getImage( "v.gif", this ) );
		setSize( 600, 500 );
		setLocation( 150, 100 );
		showPage( url );
	}

	/**
	 * A relative path is read from the working folder; a missing page shows its name.
	 */
	void showPage( String url )
	{
		try
		{
			// No colon, or a drive letter's colon at index 1, marks a local path; a scheme such as
			// "http:" puts its colon later, so the url is used as it is.
			if( url.indexOf( ":" ) < 2 )
			{
				String anchor = "";
				// The anchor is cut off first, because File would keep '#' as part of the file
				// name.
				int i = url.indexOf( '#' );
				if( i > -1 )
				{
					anchor = url.substring( i );
					url = url.substring( 0, i );
				}
				url = new File( url ).getAbsoluteFile().toURI().toString() + anchor;
			}
			htmlPane.setPage( url );
		}
		catch( Exception ex )
		{
			htmlPane.setContentType( "text/html" );
			htmlPane.setText( "<html><body><h3>Help</h3><p>The help page " + url + " is not available.</p></body></html>" );
		}
	}
}
