package venice.utils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

/**
 * Licence and evaluation checks over the files CriptUtils reads: the key file, the start-date
 * file written at the first start, the system id file sent to buy a licence, and the licence file
 * received for it. Without the key file nothing can be read or written, so such an install runs
 * unlicensed with its evaluation over.
 */
public class LicenseAdmin
{
	/**
	 * Days the program runs with full functionality after its installation date.
	 */
	public static final int trialDays = 30;

	static final String guidFileName = "guidf.k";

	static final String licenseFileName = "license.k";

	private LicenseAdmin()
	{
	}

	/**
	 * Path of a licence file kept beside the key file.
	 */
	static String besideKey( String name )
	{
		// The licence and id files sit in the key file's folder. A relative key path is resolved
		// against the working folder.
		File dir = new File( String.valueOf( CriptUtils.keyFileName ) ).getAbsoluteFile().getParentFile();
		return new File( dir, name ).getPath();
	}

	/**
	 * System id of this machine: the hardware address of its first network card, or its host
	 * name when it has none.
	 */
	public static String getCpuId()
	{
		try
		{
			// Interface order comes from the platform. The first non-loopback card with a hardware
			// address wins, so adding or removing cards can change the id.
			for( NetworkInterface ni : Collections.list( NetworkInterface.getNetworkInterfaces() ) )
			{
				byte[] mac = ni.getHardwareAddress();
				if( ni.isLoopback() || mac == null || mac.length == 0 )
					continue;
				StringBuilder sb = new StringBuilder();
				for( int i = 0; i < mac.length; i++ )
				{
					// Each byte becomes two upper-case hex digits with no separator: bytes 0x0A,
					// 0xFF give "0AFF".
					sb.append( String.format( "%02X", mac[i] ) );
				}
				return sb.toString();
			}
			// Upper-cased so the host name id has the same case as a hex id.
			return InetAddress.getLocalHost().getHostName().toUpperCase();
		}
		catch( Exception ex )
		{
			// Any failure gives the fixed id "UNKNOWN", and a licence is then compared against
			// that.
			return "UNKNOWN";
		}
	}

	/**
	 * Writes the encrypted system id to fileName (the id file beside the key file when null), the
	 * file sent with a licence purchase, and tells the user where it is.
	 */
	public static void saveCpuId( String fileName )
	{
		if( fileName == null )
			fileName = besideKey( guidFileName );
		String cpuId = getCpuId();
		try
		{
			CriptUtils.generateEncryptRecord( cpuId, fileName );
			JOptionPane.showMessageDialog( null, "SYSTEM ID: " + cpuId + "\nsaved to " + fileName );
		}
		catch( Exception ex )
		{
			JOptionPane.showMessageDialog( null, "SYSTEM ID: " + cpuId + "\ncould not be saved to " + fileName );
		}
	}

	/**
	 * Returns the licence number (type and number of licences) when the licence file decrypts,
	 * names this machine's system id and has not expired; otherwise an empty string.
	 */
	public static String checkLicense()
	{
		try
		{
			String record = CriptUtils.processEncryptRecord( besideKey( licenseFileName ) );
			// Fields are licence number, system id, expiry year, month and day. String.split reads
			// the delimiter as a regular expression.
			String[] parts = record.split( CriptUtils.delimiter );
			if( parts.length < 5 || !parts[1].equals( getCpuId() ) )
				return "";
			// The file holds months 1 to 12, while GregorianCalendar counts months from 0.
			GregorianCalendar expiry = new GregorianCalendar( Integer.parseInt( parts[2] ),
					Integer.parseInt( parts[3] ) - 1, Integer.parseInt( parts[4] ) );
			// Moving the limit one day on keeps the licence valid through the whole of its expiry
			// day.
			expiry.add( GregorianCalendar.DAY_OF_MONTH, 1 );
			if( new Date().after( expiry.getTime() ) )
				return "";
			return parts[0];
		}
		catch( Exception ex )
		{
			// A missing file, bad numbers or a failed decrypt all give "", the same as no licence.
			return "";
		}
	}

	/**
	 * Returns the installation date (Utils.simpleDateFormat) from the start-date file, writing
	 * that file with today's date at the first start; an empty string when it cannot be read.
	 */
	public static String checkInstallationDate()
	{
		// The start date is written only at a first start with a key file. Without the key file no
		// date file is made and the date stays unknown.
		if( !new File( CriptUtils.dateFile ).exists() && new File( CriptUtils.keyFileName ).exists() )
			CriptUtils1.generateTheDate( CriptUtils.dateFile );
		Date date = CriptUtils1.getTheDate( CriptUtils.dateFile, 0 );
		if( date == null )
			return "";
		return Utils.simpleDateFormat.format( date );
	}

	/**
	 * True while the evaluation runs: the installation date is known and less than trialDays
	 * old.
	 */
	public static boolean checkEvaluation()
	{
		if( checkInstallationDate().length() == 0 )
			return false;
		Date end = CriptUtils1.getTheDate( CriptUtils.dateFile, trialDays );
		// The evaluation runs only strictly before the end date; an unreadable end date counts as
		// over.
		return end != null && new Date().before( end );
	}
}
