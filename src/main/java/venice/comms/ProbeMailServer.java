package venice.comms;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Finds the mail servers of a domain: the known settings for the large providers, otherwise the
 * usual host names (imap., pop., mail., smtp. + domain) on their standard ports, taking the first
 * that accepts a connection.
 */
public class ProbeMailServer {

	/**
	 * Connect timeout in milliseconds, applied to each candidate on its own. If nothing answers,
	 * the incoming list costs up to 8 × 3 s = 24 s and the outgoing list up to 4 × 3 s = 12 s.
	 * Host name lookup happens before connect and is not limited by it.
	 */
	static final int TIMEOUT = 3000;

	// host prefix, port, protocol, socket type
	static final String[][] INCOMING = {
		{"imap.", "993", "imap", "SSL"},
		{"pop.", "995", "pop3", "SSL"},
		{"mail.", "993", "imap", "SSL"},
		{"mail.", "995", "pop3", "SSL"},
		{"imap.", "143", "imap", "STARTTLS"},
		{"pop.", "110", "pop3", "STARTTLS"},
		{"mail.", "143", "imap", "STARTTLS"},
		{"mail.", "110", "pop3", "STARTTLS"},
	};
	static final String[][] OUTGOING = {
		{"smtp.", "465", "smtp", "SSL"},
		{"smtp.", "587", "smtp", "STARTTLS"},
		{"mail.", "465", "smtp", "SSL"},
		{"mail.", "587", "smtp", "STARTTLS"},
	};

	public ProbeMailServer() {
	}

	/**
	 * The settings for domain, null when no server answers.
	 */
	public EmailSettings probeMailServer(String domain) {
		if (domain == null || domain.trim().length() == 0)
			return null;
		domain = domain.trim().toLowerCase();
		// The known providers return fixed settings without probing the network.
		if (domain.equals("gmail.com") || domain.equals("googlemail.com"))
			return EmailSettings.emailSettingsGamil();
		if (domain.equals("aol.com"))
			return EmailSettings.emailSettingsAol();

		String[] in = firstReachable(INCOMING, domain);
		if (in == null)
			return null;
		// Outgoing servers are probed only after an incoming one answered, so a domain with no
		// incoming server costs no SMTP attempts.
		String[] out = firstReachable(OUTGOING, domain);
		if (out == null)
			return null;
		return new EmailSettings(in[0] + domain, in[1], in[2], in[3], "%EMAILADDRESS%", "password-cleartext",
				out[0] + domain, out[1], out[2], out[3], "%EMAILADDRESS%", "password-cleartext");
	}

	static String[] firstReachable(String[][] candidates, String domain) {
		for (String[] c : candidates) {
			// The ports come from the fixed tables above, so they always parse as integers.
			if (reachable(c[0] + domain, Integer.parseInt(c[1])))
				return c;
		}
		return null;
	}

	static boolean reachable(String host, int port) {
		Socket s = new Socket();
		try {
			// This only shows that a TCP connection was accepted; no mail protocol or TLS exchange
			// is tried.
			s.connect(new InetSocketAddress(host, port), TIMEOUT);
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			// The socket is closed whether connect succeeded, failed or timed out.
			try {
				s.close();
			} catch (Exception ex) {
			}
		}
	}
}
