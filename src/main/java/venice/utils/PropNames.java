/*
 * Loads UI captions from properties files under resources and serves them by key. getInstance
 * creates the shared instance on first use; it reads the file chosen from the static languageS
 * into props and fills missing or blank entries from the default captions.properties. loadPropsL
 * fills a second table, propsL, for a language passed in. Only keys that appear in the default
 * file reach either table, and every lookup returns an empty string for an unknown key. reset
 * drops the shared instance, so the next getInstance call reads the files again, for example after
 * languageS changes.
 */
package venice.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PropNames {

	public static final String COUNTRY = "COUNTRY";

	public static final String AUSTRALIA = "Australia";
	public static final String COUNTRY_OTHER = "";

	public static final String RU = "RU";
	public static final String EN = "EN";
	public static final String ES = "ES";
	public static final String FR = "FR";
	public static final String DE = "DE";
	public static final String IT = "IT";
	public static final String ID = "ID";
	public static final String MS = "MS";
	public static final String PL = "PL";
	public static final String NL = "NL";
	public static final String PT = "PT";
	public static final String AR = "AR";
	public static final String TR = "TR";

	public static final String RUSSIAN = "Русский";
	public static final String ENGLISH = "English";
	public static final String SPANISH = "Español";
	public static final String FRENCH = "Français";
	public static final String GERMAN = "Deutsch";
	public static final String ITALIAN = "Italiano";
	public static final String ARABIC = "اللغة العربية";
	public static final String TURKISH = "TÜRK";
	public static final String POLISH = "POLSKI";
	public static final String DUTCH = "NEDERLANDSE";	
	public static final String INDONESIAN = "BAHASA INDONESIA";
	public static final String MALAY = "MALAY";
	public static final String PORTUGUESE = "PORTUGUÊS";
	public static final String CHINESE = "中国的";
	public static final String JAPANESE = "日本語";

	/**
	 * Read only when an instance is built, so a change takes effect after reset() and the next
	 * getInstance().
	 */
	public static String languageS = EN;

	/**
	 * Captions for languageS, with defaults filled in; read by get and getS.
	 */
	Hashtable<String, String> props = new Hashtable<String, String>();
	/**
	 * Captions for the language last given to loadPropsL; stays empty until then, so getSL returns
	 * "".
	 */
	Hashtable<String, String> propsL = new Hashtable<String, String>();
	private Properties prop;
	private InputStream inSream;
	private InputStream inSreamDefault;
	private OutputStream outStream = null;

	static PropNames instance = null;


	public static PropNames getInstance() {
		if (instance == null){
			instance = new PropNames();
		}
		return instance;
	}
	
	public static void reset(){
		instance = null;
	}
	
	/**
	 * initParams must run first, because loadProperties reads the streams it opens.
	 */
	public PropNames () {
		initParams();
		loadProperties(inSream, inSreamDefault);
	}

	/**
	 * Overwrites propsL key by key, and replaces the stream fields that the constructor used.
	 */
	public void loadPropsL(String languageS){
		initParams(languageS);
		loadPropertiesL(inSream, inSreamDefault);
	}

	private void initParams() {

		String filename = "resources/captions.properties";
		String defaultFilename = "resources/captions.properties";

		// Any code other than EN, including one not in this class, is mapped to a file name; if
		// that file is missing, the exception is printed and the language stream stays unset.
		if (languageS != null && languageS.length() > 0 && !languageS.equals("EN")){
			// For example, languageS "PL" opens resources/captions.properties_pl.
			filename = "resources/captions.properties_" + languageS.toLowerCase();
		}

		prop = new Properties();

		// load a properties file
		try {
			// The default file is opened first, so if it is missing the language stream is not
			// opened either and keeps its earlier value, null on first construction.
			inSreamDefault = new FileInputStream(defaultFilename);
			inSream = new FileInputStream(filename);
		} catch (IOException e) {
			System.err.println(e);
		}

	}

	private void initParams(String languageS) {

		String filename = "resources/captions.properties";
		String defaultFilename = "resources/captions.properties";

		
		// Only RU, ES, DE, FR and IT get their own file here; every other code, including EN and
		// PL, uses the default file.
		if (languageS.equals(RU)){
			filename = "resources/captions.properties_ru";
		} else if (languageS.equals(ES)){
			filename = "resources/captions.properties_es";
		} else if (languageS.equals(DE)){
			filename = "resources/captions.properties_de";
		} else if (languageS.equals(FR)){
			filename = "resources/captions.properties_fr";
		} else if (languageS.equals(IT)){
			filename = "resources/captions.properties_it";
		} else {
			filename = "resources/captions.properties";
		}

		// load a properties file
		try {
			inSreamDefault = new FileInputStream(defaultFilename);
			inSream = new FileInputStream(filename);
		} catch (IOException e) {
			System.err.println(e);
		}

	}

	/**
	 * Returns "" rather than null when prop is unset or lacks the key, so the caller's
	 * trim-and-empty test is what sends such keys to the default file.
	 */
	private String loadProperty(String propertyName) {
		String name = new String ("");

		if(prop != null){
			String tempName = (String)prop.get(propertyName);
			if(tempName!=null)
				try {
					// The bytes are decoded as UTF-8, so the result matches the file's text.
					name = new String(tempName.getBytes("UTF-8"), "UTF-8");
				}  catch (Exception ex) {
					name = tempName.toString();
				}
		}
		return name;
	}

	private String loadProperty(String propertyName, Properties prop) {
		String name = new String ("");

		if(prop != null){
			String tempName = (String)prop.get(propertyName);
			if(tempName != null) {
				try {
					name = new String(tempName.getBytes("UTF-8"), "UTF-8");
				} catch (Exception ex) {
					name = tempName.toString();
				}
			}
		}
		return name;
	}
	
	private void setProperty(String propertyName, String value) {
		if(prop != null){
			prop.setProperty(propertyName, value);
		}
	}
	/**
	 * Copies each declared field whose name starts with bt_ into prop, casting its value to
	 * String; a non-String field throws ClassCastException, which is printed and ends the loop.
	 */
	private void setProperties() {
		
		try {
			Field[] fld = PropNames.class.getDeclaredFields();
			for (Field field : fld) {
				String name = field.getName();
				if(name.startsWith("bt_")){
					setProperty(name, (String)field.get(this));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void loadProperties(InputStream inSream, InputStream inSreamDefault) {
		try {
			// A null language stream leaves prop empty, so every caption comes from the default
			// file.
			String data = inSream != null ? Utils.pipeStreamToStringUTF8(inSream) : null;
			String defaultData = Utils.pipeStreamToStringUTF8(inSreamDefault);
			
			if(data != null){
				prop.load(new StringReader(data));
			}

			Properties defaultProp = new Properties();
			defaultProp.load(new StringReader(defaultData));
			
			// blank captions fall back to the default file
			Vector<String> keys = new Vector<String>(defaultProp.stringPropertyNames());
			// A key set to "  " in the language file trims to "" and takes the default value; a
			// non-blank value is stored trimmed, while default values are stored as read.
			for (String name : keys) {
				
				String value = loadProperty(name);
				
				if(value == null){
					value = loadProperty(name, defaultProp);
				}else{
					value = value.trim();
					if(value.length() == 0){
						value = loadProperty(name, defaultProp);
					}	
				}
				props.put(name, value);
			}
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses a fresh Properties object, so the shared prop is left untouched.
	 */
	private void loadPropertiesL(InputStream inSream, InputStream inSreamDefault) {
		try {
			String data = inSream != null ? Utils.pipeStreamToStringUTF8(inSream) : null;
			String defaultData = Utils.pipeStreamToStringUTF8(inSreamDefault);

			Properties langProp = new Properties();
			if(data != null){
				langProp.load(new StringReader(data));
			}
			
			Properties defaultProp = new Properties();
			defaultProp.load(new StringReader(defaultData));


			Vector<String> keys = new Vector<String>(defaultProp.stringPropertyNames());
			for (String name : keys) {
				
				String value = loadProperty(name, langProp);
				
				if(value == null){
					value = loadProperty(name, defaultProp);
				}else{
					value = value.trim();
					if(value.length() == 0){
						value = loadProperty(name, defaultProp);
					}
				}
				propsL.put(name, value);
			}
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public  String get(String name){
		String out = "";
		String data = props.get(name);
		if(data != null){
			out = data;
		}
		return out;
	}

	/**
	 * Creates the shared instance on its first call, which reads the caption files.
	 */
	public static String getS(String name){
		String out = "";
		String data = getInstance().props.get(name);
		if(data != null){
			out = data;
		}
		return out;
	}

	public static String getSL(String name){
		String out = "";
		String data = getInstance().propsL.get(name);
		if(data != null){
			out = data;
		}
		return out;
	}


}
