package venice.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import venice.comms.MailUtilities;
import venice.view.ConfigureAttr;

/**
 * Company, mail and point of sale settings read from resources/veniceSet.properties. Every getter
 * returns "" for a key that is not set. Setters change the values held in memory only, except
 * the mail autoreply (unsubscribe) address, the database setting the mail composer reads, and
 * setGParam: the named settings are kept in the database's Settings table (so they stay after a
 * restart) under "GParam_" plus the name without spaces, the file's value standing where none is
 * kept. The custom button slots are stored under "Bt_AAA_<i>" and the category pictures under
 * "catImg_<i>".
 */
public class posPropUtils {

	private Properties prop = new Properties();

	static posPropUtils instance = null;

	/**
	 * Built on the first call. The constructor is public too, and each new instance reads the file
	 * again and holds its own values.
	 */
	public static posPropUtils getInstance() {
		if (instance == null) {
			instance = new posPropUtils();
		}
		return instance;
	}

	public posPropUtils() {
		loadProperties();
	}

	/**
	 * A missing or unreadable file only prints the error; the properties stay empty, so every
	 * getter gives "".
	 */
	private void loadProperties() {
		try {
			InputStream in = new FileInputStream("resources/veniceSet.properties");
			try {
				prop.load(in);
			} finally {
				// Closed in finally, so a failing load still releases the file.
				in.close();
			}
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	private String loadProperty(String propertyName) {
		return prop.getProperty(propertyName, "");
	}

	/**
	 * A null value is dropped, so the key keeps its old value.
	 */
	private void setProperty(String propertyName, String value) {
		if (propertyName != null && value != null) {
			prop.setProperty(propertyName, value);
		}
	}

	/** The named setting kept in the database's settings, else the file's. */
	public String getGParam(String name) {
		// For example "Tax Level" is kept as "GParam_TaxLevel". readSetting gives "" for none, so
		// a stored empty value also falls back to the file.
		String value = ConfigureAttr.readSetting("GParam_" + name.replaceAll(" ", ""));
		return value.length() > 0 ? value : loadProperty("GParam_" + name.replaceAll(" ", ""));
	}

	/** Kept in the database's settings, so it stays after a restart; a null value is dropped. */
	public void setGParam(String name, String value) {
		// An empty value is written, but getGParam then reads the file's value again, since empty
		// counts as not set.
		if (value != null)
			ConfigureAttr.writeSetting("GParam_" + name.replaceAll(" ", ""), value);
	}

	public void setAAABt(int i, String in) {
		// Held in memory only, like every setProperty value, so it is lost at restart.
		setProperty("Bt_AAA_" + i, in);
	}

	public String getCatImage(int i) {
		return loadProperty("catImg_" + i);
	}

	public void setCatImage(int i, String in) {
		setProperty("catImg_" + i, in);
	}

	/** "1" when prices are entered without GST. */
	public String getPriceExclGST() {
		return loadProperty("PriceExclGST");
	}

	public boolean getPriceExclGSTB() {
		// Only exactly "1" is true; "true" or " 1" gives false.
		return getPriceExclGST().equals("1");
	}

	/** "1 stage" to work orders in one stage only. */
	public String getOrderStages() {
		return loadProperty("OrderStages");
	}

	public void setPosType(String in) {
		setProperty("PosType", in);
	}

	public String getDetMailAutoreplyAddr() {
		// Read from the Settings table, not the file, so the setter's value stays after a restart.
		return ConfigureAttr.readSetting(MailUtilities.EMAIL_UNSUBSCRIBE_ADDRESS);
	}

	public void setDetMailAutoreplyAddr(String in) {
		ConfigureAttr.writeSetting(MailUtilities.EMAIL_UNSUBSCRIBE_ADDRESS, in);
	}

	public String getFontColor() {
		return loadProperty("FontColor");
	}

	public String getMainTexture() {
		return loadProperty("MainTexture");
	}

	public void setMainColor(String name) {
		setProperty("MainColor", name);
	}

	public void setSecondColor(String name) {
		setProperty("SecondColor", name);
	}

	public void setFontColor(String name) {
		setProperty("FontColor", name);
	}

	public void setMainTexture(String name) {
		setProperty("MainTexture", name);
	}

	public void setSecondTexture(String name) {
		setProperty("SecondTexture", name);
	}

	public String getDetCmpName() {
		return loadProperty("DetCmpName");
	}

	public String getDetABN() {
		return loadProperty("DetABN");
	}

	public String getDetAddress1() {
		return loadProperty("DetAddress1");
	}

	public String getDetTitle() {
		return loadProperty("DetTitle");
	}

	public String getDetContName() {
		return loadProperty("DetContName");
	}

	public String getDetPhone() {
		return loadProperty("DetPhone");
	}

	public String getDetEMail() {
		return loadProperty("DetEMail");
	}

	public String getDet2Title() {
		return loadProperty("Det2Title");
	}

	public String getDetCont2Name() {
		return loadProperty("DetCont2Name");
	}

	public String getDetMailServer() {
		return loadProperty("DetMailServer");
	}

	public String getDetInDir() {
		return loadProperty("DetInDir");
	}

	public String getDetMYOBDir() {
		return loadProperty("DetMYOBDir");
	}

	public String getDetPOSDir() {
		return loadProperty("DetPOSDir");
	}

	public String getDetAttr2() {
		return loadProperty("DetAttr2");
	}

	public String getDetAttr3() {
		return loadProperty("DetAttr3");
	}

	public String getDetAttr4() {
		return loadProperty("DetAttr4");
	}

	public String getDetAttr5() {
		return loadProperty("DetAttr5");
	}

	public String getDetAttr10() {
		return loadProperty("DetAttr10");
	}
}
