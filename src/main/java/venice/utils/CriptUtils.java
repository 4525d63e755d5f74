/*
 * Encrypts and decrypts two kinds of data with Blowfish. License and date records are stored in
 * files and use a raw key read from keyFileName. Short strings such as mail passwords use a key
 * string and are wrapped in Base64. Record fields are joined with delimiter, written by
 * generateEncryptRecord and read back by processEncryptRecord, which must find the same key file.
 * Strings are encrypted by generateEncryptRecordB then generateEncryptRecordS, and decrypted by
 * processEncryptRecordS then processEncryptRecordB. keyFileName is shared static state that main
 * overwrites before use.
 */
package venice.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.httpclient.util.Base64;

import venice.view.mailSettings.mailSettingsTableModel;

public class CriptUtils
{
	
	
	private CriptUtils()
	{
		
	}
	/**
	 * Separates the fields of license and date records; CriptUtils1.getTheDate splits on it to
	 * recover year, month and day.
	 */
	static final String delimiter="strmboli";
	/**
	 * Used to encrypt / decrypt mail passwords
	 */
	static String key64="key64";
	
	static  public String getKey64()
	{
		return key64;
	}

	
	static  public void setKey64(String key64)
	{
		CriptUtils.key64 = key64;
	}
	
	/**
	 * The key file holds raw Blowfish key bytes that both generateEncryptRecord and
	 * processEncryptRecord read on every call.
	 */
	static String  keyFileName=Utils.keyFileName; 
	static String  dateFile=Utils.startDateFile; 
	private static String DES_key="DES";
	private static Cipher enc_cipher, dec_cipher; 
	private static KeyGenerator k_generator;
    private static SecretKey secret_key; 


	/**
	 * Arguments are type, license count and months of validity. For example, "DEMO 2 3" gives type
	 * "DEMO--2" and writes the file "DEMO--2___3".
	 */
	public static void main(String[] argv)
	{
		if (argv.length < 3)
		{
			System.err.println("Use: criptUtils type [DEMO:TEMP1-3:TYPE1-5] numLic (0-N) duration (months)");
			System.exit(0);
		}

		try
		{
			String type =  argv[0];
			String numLic =  argv[1];
			String monthInc = argv[2];
			
			type +="--"+numLic;
			
		      System.err.println("("+type+")");
		      System.err.println("("+argv[2]+")");
		      System.err.println("("+monthInc+")");
			
			Date date=  new Date();
			
			if(monthInc!=null)
			{
				
				int monthIncI=Integer.parseInt(monthInc);
				int month = date.getMonth()+monthIncI;
				int year  = date.getYear();
				int day   = date.getDate();
				
				// Wraps a single year boundary: month index 10 plus 3 is 13, which becomes 1 in
				// the next year.
				if(month>11)
				{
					month-=12;
					year+=1;
				}
				// This constructor takes a year counted from 1900 and a zero-based month, which
				// matches the getYear and getMonth values above.
				date=new Date(year,month,day);
			}
			
			
			CriptUtils record = new CriptUtils();
			String guidFName="guidf.k";
			// The key file is switched before any encryption, so the guid file guidf.k must
			// already exist and be encrypted with certs.k.
			keyFileName="certs.k";
			
			String fname=type+"___"+monthInc;
			record.generateLicense(guidFName,fname, type,date);
			System.err.println(record.processEncryptRecord(fname));
				
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}	
				
    /**
     * Decrypts the guid file, then writes type, guid, calendar year, 1-based month and day, joined
     * by delimiter, encrypted into fName. Exceptions are printed and swallowed, so a failure
     * leaves no new file.
     */
    public static void generateLicense(String guidFN,String fName,String type,Date date)
	{
		try
		{
			String guid=processEncryptRecord(guidFN);
			System.out.println(guid);
			
			String del=delimiter;
			
			String dateStr=(1900+date.getYear())+del+(1+date.getMonth())+del+date.getDate();
			
			String license=type+del+
			               guid+del+
			               dateStr;
			
			System.out.println(license);
			generateEncryptRecord(license,fName);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
    /**
     * Encrypts today's date as year, month and day joined by delimiter, the same layout that
     * CriptUtils1.getTheDate parses.
     */
    public static void generateTheDate(String guidFN,String fName)
	{
		try
		{
			Date date=new Date();
			String del=delimiter;
			String dateStr=(1900+date.getYear())+del+(1+date.getMonth())+del+date.getDate();
			String license=dateStr;
			generateEncryptRecord(license,fName);
		  
		 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Writes a fresh random Blowfish key over keyFileName, after which records encrypted under the
	 * old key can no longer be decrypted.
	 */
	private void generatePublicKeyFile()throws Exception
	{
		KeyGenerator kgen = KeyGenerator.getInstance("Blowfish");
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "Blowfish");
		File keyF=new File(keyFileName);
		FileOutputStream out = new FileOutputStream (keyF);
		out.write(raw);
	    out.close();
	}
	
	/**
	 * Uses the key file bytes as the key with the provider's default Blowfish transformation and
	 * encrypts the record's default-charset bytes. The result replaces the whole of the target
	 * file.
	 */
	public static void generateEncryptRecord(String record,String encriptFileName)throws Exception 
	{
		FileInputStream fis = null;
	    byte[] fbytes = null;
		File keyF=new File(keyFileName);
		fis = new FileInputStream(keyF);
		fbytes=getBytesFromFile(keyF);
		
		SecretKeySpec skeySpec = new SecretKeySpec(fbytes, "Blowfish");
		Cipher theCipher = Cipher.getInstance("Blowfish");
		
		theCipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		
		byte[] cleartext = record.getBytes();
		byte[] ciphertext = theCipher.doFinal(cleartext);
		
		
		
		File licenseF=new File(encriptFileName);
		FileOutputStream out = new FileOutputStream (licenseF);
		out.write(ciphertext);
	    out.close();
	}
	
	/**
	 * The key string's own bytes are the key, so an empty key makes SecretKeySpec throw. Cipher
	 * bytes are returned as an ISO-8859-1 String, one char per byte.
	 */
	public static String generateEncryptRecordB(String record,String key)throws Exception 
	{
	    byte[] fbytes = key.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(fbytes, "Blowfish");
		Cipher theCipher = Cipher.getInstance("Blowfish");
		theCipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] cleartext = record.getBytes();
		byte[] ciphertext = theCipher.doFinal(cleartext);
		return new String(ciphertext,StandardCharsets.ISO_8859_1);
	}
	
	
	
	/**
	 * Reverses generateEncryptRecord with the current key file, and doFinal throws if the file was
	 * encrypted under another key. Cleartext is decoded with the platform default charset.
	 */
	public static String processEncryptRecord(String encriptFileName)throws Exception 
	{
		String out=new String();
		
		File licenseF=new File(encriptFileName);
		FileInputStream isLicense = new FileInputStream(licenseF);
		
		
		File keyF=new File(keyFileName);
		FileInputStream isKey = new FileInputStream(keyF);		
		
	    byte[] fbytes = null;
		fbytes=getBytesFromFile(keyF);
		
		SecretKeySpec skeySpec = new SecretKeySpec(fbytes, "Blowfish");
		Cipher theCipher = Cipher.getInstance("Blowfish");
		theCipher.init(Cipher.DECRYPT_MODE, skeySpec);
		
		byte[] ciphertext = getBytesFromFile(licenseF);
		
		byte[] cleartext = theCipher.doFinal(ciphertext);
		out=new String(cleartext);
		return out;
		
	}
	

	
	/**
	 * Builds the mail key from up to five chars of the user name (OutgoingUserAuth, else the
	 * account name, cut at the first "@") plus up to five chars of the password. For example,
	 * "someone@host" with "abcdefgh" gives "someoabcde". Returns the literal "key64" when there is
	 * no account, no settings, or both parts are empty.
	 */
	public static String emailEncryptKey()
    {
        
    	
        String currentMailAccount = posPropUtils.getInstance().getDetAttr3();
        String ret="key64";
        
        if(currentMailAccount ==null || currentMailAccount.length()==0)
        {
        	System.out.println("currentMailAccount NULL");
        	return ret;
        }
        
                
        
        Hashtable emailSettings = mailSettingsTableModel.getEmailAccountDeatils(currentMailAccount);   
        
        if(emailSettings==null)
        {
        	System.out.println("emailSettings NULL");
        	return ret;
        }
        
        String user=(String)emailSettings.get("OutgoingUserAuth");
        if(user==null) user="";
        
        user=(user.length()==0?currentMailAccount:user);
        
        // With no "@" the split yields one element and the name stays whole; "a@b@c" keeps only
        // "a".
        String[] userS=user.split("@");
        if(userS.length>1)user=userS[0];
        
        
        String password=(String)emailSettings.get("Password");
        if(password==null) password="";
        
        String fistPart=user;
        
        if(fistPart.length()>5)
        	fistPart= fistPart.substring(0, 5);
        
        String secondPart=password;
        
        if(secondPart.length()>5)
        	secondPart= secondPart.substring(0, 5);
        
        String out=fistPart+secondPart;
        
        if(out.length()>0) ret=out;
        
        
        return ret;
        
        
    }
	
	/**
	 * The key comes from the current account and password, so changing either changes the key and
	 * breaks decryption of values stored before.
	 */
	public static String encriptBase64(String in)
	{
		return encriptBase64(in,emailEncryptKey());
	}
	
	public static String decriptBase64(String in)
	{
		return decriptBase64(in,emailEncryptKey());
	}
	
	/**
	 * Encrypts, then Base64-encodes. If an exception is thrown, the input comes back unchanged; if
	 * Base64 encoding fails inside generateEncryptRecordS, the result is null.
	 */
	public static String encriptBase64(String in,String key)
	{
		String out=in;
		if(key==null) key=key64;
		try
		{
			out=generateEncryptRecordB(in,key);
			out=generateEncryptRecordS(out);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	    return out;
	    
	}
	
	public static String decriptBase64(String in,String key)
	{
		
		if(key==null) key=key64;
		// Line breaks are removed so that wrapped Base64 text still decodes.
		String out=in.trim();
		
		out=out.replaceAll("\n", "");
	    out=out.replaceAll("\r", "");
		try
		{
			// Base64 must be undone before decryption, the reverse of encriptBase64's order. On
			// failure, the value reached so far is returned.
			out=processEncryptRecordS(out);
			out=processEncryptRecordB(out,key);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	    return out;
	    
	}
	
	
	/**
	 * Turns the string into bytes with the default charset, rebuilds a String from them and takes
	 * its ISO-8859-1 bytes as cipher text. The key string's bytes serve as the key, as in
	 * generateEncryptRecordB.
	 */
	public static String processEncryptRecordB(String ciphertext,String key)throws Exception 
	{
		String out=new String();
		
		byte[] ciphertextB = getBytesFromString(ciphertext);
		
		ciphertextB=new String(ciphertextB).getBytes(StandardCharsets.ISO_8859_1);
		
	    byte[] fbytes = key.getBytes();
		
		SecretKeySpec skeySpec = new SecretKeySpec(fbytes, "Blowfish");
		Cipher theCipher = Cipher.getInstance("Blowfish");
		
		theCipher.init(Cipher.DECRYPT_MODE, skeySpec);
		

		byte[] cleartext = theCipher.doFinal(ciphertextB);
		out=new String(cleartext);
		return out;
		
	}
	
	/**
	 * Base64-encodes the UTF-8 bytes of the record; an encoding error is printed and null is
	 * returned.
	 */
	public static String generateEncryptRecordS(String record)throws Exception 
	{
		String encrypted=null;
		try
		{
			 byte[] enc=record.getBytes("UTF8");
			 byte[] enc_bytes = Base64.encode(enc);
			 encrypted=new String(enc_bytes);
		}
		catch(Exception ex)
		{
			System.err.println("Error! "+ex.getMessage());
		}
		return encrypted;
		
	}
	
	/**
	 * Base64-decodes the input and builds a String from the bytes with the platform default
	 * charset.
	 */
	public static String processEncryptRecordS(String input)throws Exception 
	{
    	String dencrypted="";
		String encrypted_data = new String(input);
	    byte[] dec_bytes = Base64.decode(encrypted_data.getBytes());
	    dencrypted=new String(dec_bytes);
	    
	    return dencrypted;
		
	}
	
    /**
     * Reads the file one byte at a time until read returns -1.
     */
    static byte[] getBytesFromFile(File file) throws Exception 
    {
        FileInputStream infs = new FileInputStream(file);
        
        ByteArrayOutputStream os = new ByteArrayOutputStream();
    	int ch;
    	
        while ((ch = infs.read()) != -1) os.write(ch);
        
        byte[] raw =os.toByteArray();  
        
        return raw;
        
    }
    
    /**
     * Returns the string's default-charset bytes, copied through a byte stream.
     */
    static byte[] getBytesFromString(String input) throws Exception {

        ByteArrayInputStream infs =new  ByteArrayInputStream(input.getBytes());
        ByteArrayOutputStream os = new ByteArrayOutputStream();
    	int ch;
    	
        while ((ch = infs.read()) != -1) os.write(ch);
        
        byte[] raw =os.toByteArray();  
        
        return raw;

    }
    
    
	/**
	 * Same rule as emailEncryptKey using only the user part: "someone@host" gives "someo", and a
	 * null or empty user gives "key64".
	 */
	public static String emailEncryptKeyAS1(String user)
    {
		String ret="key64";
        
        if(user==null) user="";
        
        String[] userS=user.split("@");
        if(userS.length>1)user=userS[0];
        
        String fistPart=user;
        
        if(fistPart.length()>5)
        	fistPart= fistPart.substring(0, 5);
               
        
        
        String out=fistPart;
        
        if(out.length()>0) ret=out;
        
        return ret;
        
        
    }
	
	/**
	 * A null or empty key returns the input unencrypted; on failure the result is null rather than
	 * the input.
	 */
	public static String  encriptBase64AS1A(String in,String keyAS1,String userName)
	{
		
		if(keyAS1==null || keyAS1.length()==0)
		{
			return in;
		}
		
		String out=in;
		
		
		
		try
		{
			out=generateEncryptRecordB(in,keyAS1);
			out=generateEncryptRecordS(out);
			return out;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	    
	}

	
	/**
	 * A null or empty key returns the input as is; otherwise it works like decriptBase64 with
	 * keyAS1.
	 */
	public static String  decriptBase64AS1A(String in,String keyAS1,String userName)
	{
		
		if(keyAS1==null || keyAS1.length()==0)
		{
			return in;
		}
		
		String out=in.trim();
		
		out=out.replaceAll("\n", "");
	    out=out.replaceAll("\r", "");
		try
		{
			out=processEncryptRecordS(out);
			out=processEncryptRecordB(out,keyAS1);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	    return out;
	    
	}

}
