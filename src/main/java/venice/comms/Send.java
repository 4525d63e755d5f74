/*
 * Turns an XML string into an S/MIME body part encrypted for the "OpenAS2" certificate in a
 * PKCS#12 keystore, and supplies helpers that read a file into a string.
 */
package venice.comms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.activation.DataHandler;
import javax.mail.internet.MimeBodyPart;
import javax.mail.util.ByteArrayDataSource;

import org.openas2.lib.crypto.BCCryptoHelper;

import venice.utils.posPropUtils;

public class Send  {

	/**
	 * Reads the whole file with the platform default charset; any failure returns null instead of
	 * throwing.
	 */
	static String getText(File f) throws Exception {
		FileReader fr = null;
		StringWriter sw = new StringWriter();
		try {	
			fr =  new FileReader(f);
			pump(fr, sw);
			fr.close();
			return sw.toString();
		}
		catch (Exception x) {
			try{fr.close();}catch(Exception y){}
			return null;
		}
		finally {
			try{fr.close();}catch(Exception y){}
		}
	}

	/**
	 * Copies in 1024-char chunks until read returns -1 at end of stream, and closes neither side.
	 */
	static void pump(Reader is,Writer out) throws Exception {
		char[] buf = new char[1024];
		int count = 0;
		while ((count = is.read(buf)) > 0) {
			out.write(buf,0, count);
		}
	}

	
	/**
	 * The caller's dataBP is modified by setDataHandler, but the encrypted result is a different
	 * part, so callers must use the returned value.
	 */
	public static MimeBodyPart collect(String msg, MimeBodyPart dataBP) throws Exception {

		dataBP.setDataHandler(new DataHandler(new ByteArrayDataSource(msg,"application/XML")));
		// With these fixed values only the encryption branch runs, and the SHA-1 signing step is
		// skipped.
		boolean encrypt = true;
		boolean sign = false;


		BCCryptoHelper ch = new BCCryptoHelper();
		ch.initialize();
		KeyStore ks = ch.getKeyStore();
		FileInputStream fi = new FileInputStream("wrk/Encript/certs.p12");
		char[] storePassword = posPropUtils.getInstance().getGParam("KeyStorePassword").toCharArray();
		ks.load(fi, storePassword);
		fi.close();
		ch.initialize();

		String senderAlias = "OpenAS2";
		if (encrypt || sign){
			if (sign) {	      
				X509Certificate senderCert = (X509Certificate)ks.getCertificate(senderAlias);
				PrivateKey senderKey = (PrivateKey)ks.getKey(senderAlias, storePassword);
				dataBP = ch.sign(dataBP, senderCert, senderKey, "sha1");
			}

			if (encrypt) {
				System.out.println("ENCRYPTING");
				// Uses a 3DES envelope for the "OpenAS2" certificate, the same alias that Receive
				// decrypts with.
				String algorithm = "3des";
				X509Certificate receiverCert = (X509Certificate)ks.getCertificate("OpenAS2");
				dataBP = ch.encrypt(dataBP, receiverCert, algorithm);
				System.out.println(dataBP.toString());
			}
		}
		return dataBP;
	}
}
