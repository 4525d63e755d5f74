// A stand-in for the outside library OpenAS2 (org.openas2.lib.crypto), written from its callers.
package org.openas2.lib.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Locale;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.mail.smime.SMIMEEnveloped;
import org.bouncycastle.mail.smime.SMIMEEnvelopedGenerator;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.bouncycastle.mail.smime.SMIMESignedGenerator;
import org.bouncycastle.mail.smime.SMIMEUtil;

/**
 * S/MIME signing, encryption, decryption and signature checks of MIME body parts, done with
 * BouncyCastle.
 */
public class BCCryptoHelper {

	/**
	 * Registers the BouncyCastle provider once; later calls do nothing.
	 */
	public void initialize() {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
			Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * A new, empty PKCS#12 key store; the caller loads it.
	 */
	public KeyStore getKeyStore() throws GeneralSecurityException {
		return KeyStore.getInstance("PKCS12", BouncyCastleProvider.PROVIDER_NAME);
	}

	/**
	 * Signs the part and returns a multipart/signed part holding it and the detached signature.
	 *
	 * @param digest the digest name, for example "sha1" or "sha256"
	 */
	public MimeBodyPart sign(MimeBodyPart part, X509Certificate cert, PrivateKey key, String digest)
			throws Exception {
		String algorithm = digest.toUpperCase(Locale.ROOT).replace("-", "") + "with" + key.getAlgorithm();
		SMIMESignedGenerator gen = new SMIMESignedGenerator();
		gen.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder()
				.setProvider(BouncyCastleProvider.PROVIDER_NAME).build(algorithm, key, cert));
		gen.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
		MimeMultipart signed = gen.generate(part);

		MimeBodyPart out = new MimeBodyPart();
		out.setContent(signed);
		out.setHeader("Content-Type", signed.getContentType());
		return out;
	}

	/**
	 * Encrypts the part for the holder of the certificate and returns the enveloped part.
	 *
	 * @param algorithm "3des", "aes128", "aes192" or "aes256"
	 */
	public MimeBodyPart encrypt(MimeBodyPart part, X509Certificate cert, String algorithm) throws Exception {
		SMIMEEnvelopedGenerator gen = new SMIMEEnvelopedGenerator();
		gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert)
				.setProvider(BouncyCastleProvider.PROVIDER_NAME));
		return gen.generate(part, new JceCMSContentEncryptorBuilder(cipher(algorithm))
				.setProvider(BouncyCastleProvider.PROVIDER_NAME).build());
	}

	private static ASN1ObjectIdentifier cipher(String algorithm) throws NoSuchAlgorithmException {
		String a = algorithm.toLowerCase(Locale.ROOT);
		if (a.equals("3des"))
			return CMSAlgorithm.DES_EDE3_CBC;
		if (a.equals("aes128"))
			return CMSAlgorithm.AES128_CBC;
		if (a.equals("aes192"))
			return CMSAlgorithm.AES192_CBC;
		if (a.equals("aes256"))
			return CMSAlgorithm.AES256_CBC;
		throw new NoSuchAlgorithmException("Unknown encryption algorithm: " + algorithm);
	}

	/**
	 * Decrypts an enveloped part with the recipient's certificate and private key and returns the
	 * part it held.
	 */
	public MimeBodyPart decrypt(MimeBodyPart part, X509Certificate cert, PrivateKey key) throws Exception {
		SMIMEEnveloped enveloped = new SMIMEEnveloped(part);
		RecipientInformation recipient = enveloped.getRecipientInfos().get(new JceKeyTransRecipientId(cert));
		if (recipient == null)
			throw new GeneralSecurityException("The message is not encrypted for this certificate");
		byte[] content = recipient.getContent(new JceKeyTransEnvelopedRecipient(key)
				.setProvider(BouncyCastleProvider.PROVIDER_NAME));
		return SMIMEUtil.toMimeBodyPart(content);
	}

	/**
	 * Checks every signature of a multipart/signed part against the certificate and returns the
	 * signed content. A part that is not signed is returned as it is.
	 *
	 * @throws SignatureException when a signature does not match
	 */
	public MimeBodyPart verify(MimeBodyPart part, X509Certificate cert) throws Exception {
		if (!part.isMimeType("multipart/signed"))
			return part;
		SMIMESigned signed = new SMIMESigned((MimeMultipart) part.getContent());
		for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
			if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder()
					.setProvider(BouncyCastleProvider.PROVIDER_NAME).build(cert)))
				throw new SignatureException("The signature does not match the certificate");
		}
		return signed.getContent();
	}
}
