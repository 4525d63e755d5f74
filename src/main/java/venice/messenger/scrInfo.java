/*
 * Fetches, once per process, a remote list of pictures and link URLs for the current user type and
 * serves them to the desktop. The first getInstance call creates the singleton and runs systemRun
 * on a new thread. systemRun reads name>value lines, stores the semicolon-split lists, pairs them
 * in defineNameURLs, sets onLine and asks the launch pad to refresh. Until then getImage defers to
 * Utils.getImage and extractNameUrl returns defaults from parameters; afterwards both use fetched
 * data.
 */
package venice.messenger;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import venice.launchPadI;
import venice.utils.Utils;
import venice.utils.posPropUtils;

public class scrInfo extends Component implements Runnable {

	/**
	 * Created by the first getInstance call; later calls return it unchanged and ignore their user
	 * argument.
	 */
	static scrInfo instance = null;

	launchPadI user = null;
	Vector mainNameUrl = new Vector();
	Vector nameUrl1 = new Vector();
	Vector nameUrl2 = new Vector();
	Thread theThread;
	static String theType = new String();
	static String dirName = new String();
	static String picMain = new String();
	static String urlMain = new String();
	static String pic1 = new String();
	static String url1 = new String();
	static String pic2 = new String();
	static String url2 = new String();
	/**
	 * Image caches keyed by picture URL and chosen by getImage type 1, 2 or 3; they last for the
	 * life of the class.
	 */
	static Hashtable cacheMain = new Hashtable();
	static Hashtable cache1 = new Hashtable();
	static Hashtable cache2 = new Hashtable();
	/**
	 * Set only after a complete fetch; while it is false, getImage and extractNameUrl fall back to
	 * local sources.
	 */
	static boolean onLine = false;

	public scrInfo() {
		super();
		try {
			theType = posPropUtils.getInstance().getGParam("userType");
		} catch (Exception ex) {
		}
	}

	public void finalize() {
		stop();
	}

	public static scrInfo getInstance(launchPadI user) {
		if (instance == null) {
			instance = new scrInfo();
			instance.user = user;
			(new Thread(instance)).start();
		}

		return instance;
	}

	public void stop() {

		theThread = null;
	}

	public static File getImageFile(String name, String fileName) {
		try {
			URL fileLoc = new URL(name);
			File ff = Utils.saveFromURL(fileLoc,fileName);
			return ff;

		} catch (Exception ex) {
			return null;
		}
	}

	public static Image getImage(int type, String name, Component cmp) {
		Image img = null;
		Hashtable cache = null;

		if (name == null || name.length() == 0)
			return img;
		if (onLine == false) {
			return Utils.getImage(name, instance);
		}

		// A type other than 1 to 3 leaves cache null, so the lookup is skipped and the put below
		// throws. The catch then returns the loaded image uncached.
		switch (type) {
		case 1:
			cache = cacheMain;
			break;
		case 2:
			cache = cache1;
			break;
		case 3:
			cache = cache2;
			break;
		}

		if (cache != null) {
			img = (Image) cache.get(name);
			if (img != null)
				return img;
		}

		try {
			// name must be an absolute URL; a malformed one returns null.
			URL fileLoc = new URL(name);
			img = cmp.getToolkit().createImage(fileLoc);
			MediaTracker tracker = new MediaTracker(cmp);
			tracker.addImage(img, 0);
			// Blocks the caller until the image is loaded or fails; a failed load is not checked.
			tracker.waitForID(0);
			cache.put(name, img);
			return img;

		} catch (Exception ex) {
			return img;
		}
	}

	public void run() {
		systemRun();
	}

	/**
	 * Runs one fetch only. If it fails before onLine is set, the thread sleeps one minute and
	 * ends, so the local fallbacks stay in use.
	 */
	private void systemRun() {

		String app = null;

		try {
			String urlStr = Utils.baseURL;

			URL ggConnect = new URL(urlStr + theType);
			if (theThread == null) {
				theThread = new Thread();
				theThread.start();
			}

			DataInputStream input = new DataInputStream(ggConnect.openStream());
			app = input.readLine();

			// lines are read as "name>value"; the first line is skipped
			while (app != null) {
				app = input.readLine();
				if (app == null || app.indexOf(">") <= 0) {
					continue;
				}
				// Only the first two '>'-separated parts are used: "Pic_1>a.gif;b.gif" passes name
				// Pic_1 and value "a.gif;b.gif".
				String[] nameValue = app.split(">");
				if (nameValue.length > 1)
					processNameValue(nameValue[0], nameValue[1]);

			}
			defineNameURLs();
			onLine = true;

			user.updateDesktop();

		} catch (Exception e) {
			try {
				Thread.currentThread().sleep(1 * 60 * 1000);
			} catch (Exception ex) {
			}
		}

	}

	String[] picMainA = new String[0];
	String[] urlMainA = new String[0];
	String[] pic1A = new String[0];
	String[] url1A = new String[0];
	String[] pic2A = new String[0];
	String[] url2A = new String[0];

	/**
	 * Unknown names are ignored, and a repeated name replaces the earlier array.
	 */
	void processNameValue(String name, String value) {

		if (name.equals("Pic_Main"))
			picMainA = value.split(";");
		else if (name.equals("Url_Main"))
			urlMainA = value.split(";");
		else if (name.equals("Pic_1"))
			pic1A = value.split(";");
		else if (name.equals("Url_1"))
			url1A = value.split(";");
		else if (name.equals("Pic_2"))
			pic2A = value.split(";");
		else if (name.equals("Url_2"))
			url2A = value.split(";");

	}

	/**
	 * Pairs pictures and URLs by index under the server image directory: three pictures with two
	 * URLs give two entries, and the third picture is dropped.
	 */
	void defineNameURLs() {
		dirName = Utils.serverImageDir;
		for (int i = 0; i < Math.min(picMainA.length, urlMainA.length); i++)
			mainNameUrl.add(new nameURLStruct(dirName + "/" + picMainA[i],
					urlMainA[i]));
		for (int i = 0; i < Math.min(pic1A.length, url1A.length); i++)
			nameUrl1.add(new nameURLStruct(dirName + "/" + pic1A[i], url1A[i]));
		for (int i = 0; i < Math.min(pic2A.length, url2A.length); i++)
			nameUrl2.add(new nameURLStruct(dirName + "/" + pic2A[i], url2A[i]));

	}

	public nameURLStruct extractNameUrl(int i) {
		// A single draw in [0, 1) picks the index; for example, 0.7 on a four-entry list gives
		// index 2.
		double random = Math.random();

		String defaultName = new String();
		String defaultURL = new String();
		// Any i outside 1 to 3 keeps empty default strings and returns that default even when
		// online.
		switch (i) {
		case 1:
			defaultName = posPropUtils.getInstance().getGParam("urlMailPic");
			defaultURL = posPropUtils.getInstance().getGParam("urlMail");
			break;
		case 2:
			defaultName = posPropUtils.getInstance().getGParam("url1Pic");
			defaultURL = posPropUtils.getInstance().getGParam("url1");
			break;
		case 3:
			defaultName = posPropUtils.getInstance().getGParam("url2Pic");
			defaultURL = posPropUtils.getInstance().getGParam("url2");
			break;
		}
		nameURLStruct ret = nameURLStruct.createDefaultURLStruct(defaultName,
				defaultURL);
		if (onLine == false)
			return ret;

		int nu;
		switch (i) {
		case 1:
			// Index range follows the list, which holds only min(pic, url) entries; an empty
			// list keeps the default.
			nu = (int) (mainNameUrl.size() * random);
			if (nu < mainNameUrl.size())
				ret = (nameURLStruct) mainNameUrl.elementAt(nu);
			break;
		case 2:
			nu = (int) (nameUrl1.size() * random);
			if (nu < nameUrl1.size())
				ret = (nameURLStruct) nameUrl1.elementAt(nu);
			break;
		case 3:
			nu = (int) (nameUrl2.size() * random);
			if (nu < nameUrl2.size())
				ret = (nameURLStruct) nameUrl2.elementAt(nu);
			break;
		}
		return ret;
	}

}
