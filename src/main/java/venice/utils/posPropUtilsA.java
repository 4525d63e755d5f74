/*
 * Keeps point-of-sale settings in one string-keyed Hashtable, gParam, which every accessor reads
 * and writes. Construction runs in a fixed order. It first seeds gParam with empty values for the
 * setup panes' key names and the indexed button keys. It then hands gParam to the database helper
 * with a query over the Properties table. Next it fills the 48 button slots and 4 category-image
 * slots from gParam. Last, it replaces each entry with the value stored under its "GParam_" name.
 * The slot reads therefore see the database step's values, while the final step overrides every
 * key. getInstance shares one lazily built object.
 */
package venice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.setup.SetupAccountingPane;
import venice.utils.setup.SetupPosPane;

public class posPropUtilsA  {
    /**
     * Keys and values are Strings. As a Hashtable it throws NullPointerException on a null key or
     * value, so the colour setters and setGParam need non-null arguments.
     */
    Hashtable gParam = new Hashtable();

    /**
     * Key names for the six colour and texture settings. Each getter and setter pair uses the same
     * index, e.g. getFontColor and setFontColor both use cols[2], "FontColor".
     */
    String[] cols = new String[] {
        "MainColor",
        "SecondColor",
        "FontColor",
        "MainTexture",
        "SecondTexture",
        "PicOrColor"
    };
    private String mainColor = new String();
    private String secondColor = new String();
    private String fontColor = new String();
    private String mainTexture = new String();
    private String secondTexture = new String();
    private String picOrColor = new String();

    /**
     * Like the other five colour getters, returns null rather than an empty string when the key is
     * absent from gParam. If the key is present, its value after construction is whatever was
     * stored under "GParam_MainColor", or empty.
     */
    public String getMainColor() {
        return (String) gParam.get(cols[0]);
    }

    public String getSecondColor() {
        return (String) gParam.get(cols[1]);
    }

    public String getFontColor() {
        return (String) gParam.get(cols[2]);
    }

    public String getMainTexture() {
        return (String) gParam.get(cols[3]);
    }

    public String getSecondTexture() {
        return (String) gParam.get(cols[4]);
    }

    public String getPicOrColor() {
        return (String) gParam.get(cols[5]);
    }

    /**
     * Setters write straight into gParam, so the change is visible through getGParam with the same
     * key, e.g. getGParam("MainTexture").
     */
    public void setMainTexture(String name) {
        gParam.put(cols[3], name);
    }

    public void setSecondTexture(String name) {
        gParam.put(cols[4], name);
    }

    public void setMainColor(String name) {
        gParam.put(cols[0], name);
    }

    public void setSecondColor(String name) {
        gParam.put(cols[1], name);
    }

    public void setFontColor(String name) {
        gParam.put(cols[2], name);
    }

    public void setPicOrColor(String name) {
        gParam.put(cols[5], name);
    }

    private Properties prop = new Properties();
    private InputStream inSream;
    private OutputStream outStream = null;

    static posPropUtilsA instance = null;

    /**
     * The first call runs the whole constructor, including the database step; later calls return
     * that same object. The constructor is public, so separate instances can still be built.
     */
    public static posPropUtilsA getInstance() {
        if (instance == null) {
            instance = new posPropUtilsA();
        }
        return instance;
    }

    public posPropUtilsA() {
        initGProperties(SetupAccountingPane.accountNames);
        initGProperties(SetupAccountingPane.taxNames);
        initGProperties(SetupAccountingPane.bankAccountNames);
        initGProperties(SetupPosPane.hardwareDevicesNames);
        // Adds one key per button name and slot, e.g. a name "K" yields "K_AAA_0" through
        // "K_AAA_47" with the default slot count.
        initGAAAProperties(SetupPosPane.btNames,"_AAA_", nuAAA);
        initAAAParams();
        initCatImageParams();
        loadProperties();
        // Reads "Bt_AAA_0" to "Bt_AAA_47" before loadGProperties rewrites gParam, so the slots
        // hold the values present after the database step, not the GParam_ ones.
        loadAAAProperties();
        loadCatImageProperties();
        // Runs last and overwrites every key, including those just set by the database step. For
        // example, "MainColor" takes the value of "GParam_MainColor", or empty if that key is
        // absent.
        loadGProperties();
    }

    // Values are read from the in-memory parameter table, not from prop.
    private String loadProperty(String propertyName) {
        // A missing key yields an empty string rather than null, so the slot and GParam_ loads
        // never store null.
        String name = new String();
        if (prop != null) {
            Object tempName = gParam.get(propertyName);
            if (tempName != null) {
                name = tempName.toString();
            }
        }
        return name;
    }

    /**
     * Skips a null name or value instead of letting Hashtable throw, so the save loops pass over
     * slots set to null through setAAABt or setCatImage.
     */
    private void setProperty(String propertyName, String value) {
        if (propertyName != null && value != null) {
            gParam.put(propertyName, value);
        }
    }

    public void storeProperties() {
    }

    /**
     * Calls UseDB.getInstance with the configured database name, then passes gParam to
     * UseDB.selectUnique together with a query over every row of the Properties table.
     */
    private void loadProperties() {
        String query = " SELECT * FROM Properties ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, gParam);
    }

    /**
     * Filled once by the static initializer, before any instance exists. Keys are character codes
     * as Integers. 'p' to '{' map to 0 to 11 and 'a' to 'h' map to 12 to 19, so 'r' (114) gives 2
     * and 'c' (99) gives 14.
     */
    public static Hashtable codeMap;

    static {
        initCodeMap();
    }
    private Vector aaaBt = new Vector();
    /**
     * Slot counts read by the constructor and by the load and save loops. Both are mutable
     * statics, so any change must happen before the first instance is built for the vector sizes
     * and loop bounds to match.
     */
    public static int nuAAA = 48;
    public static int nuCatPic = 4;

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside the vector.
     */
    public String getAAABt(int i) {
        return (String) aaaBt.elementAt(i);
    }

    /**
     * Replaces the entry at index i, so later entries keep their indices.
     */
    public void setAAABt(int i, String in) {
        aaaBt.set(i, in);
    }

    private static void initCodeMap() {
        codeMap = new Hashtable();
        codeMap.put(new Integer((int) 'p'), new Integer(0));
        codeMap.put(new Integer((int) 'q'), new Integer(1));
        codeMap.put(new Integer((int) 'r'), new Integer(2));
        codeMap.put(new Integer((int) 's'), new Integer(3));
        codeMap.put(new Integer((int) 't'), new Integer(4));
        codeMap.put(new Integer((int) 'u'), new Integer(5));
        codeMap.put(new Integer((int) 'v'), new Integer(6));
        codeMap.put(new Integer((int) 'w'), new Integer(7));
        codeMap.put(new Integer((int) 'x'), new Integer(8));
        codeMap.put(new Integer((int) 'y'), new Integer(9));
        codeMap.put(new Integer((int) 'z'), new Integer(10));
        codeMap.put(new Integer((int) '{'), new Integer(11));
        codeMap.put(new Integer((int) 'a'), new Integer(12));
        codeMap.put(new Integer((int) 'b'), new Integer(13));
        codeMap.put(new Integer((int) 'c'), new Integer(14));
        codeMap.put(new Integer((int) 'd'), new Integer(15));
        codeMap.put(new Integer((int) 'e'), new Integer(16));
        codeMap.put(new Integer((int) 'f'), new Integer(17));
        codeMap.put(new Integer((int) 'g'), new Integer(18));
        codeMap.put(new Integer((int) 'h'), new Integer(19));
    }

    /**
     * Puts nuAAA empty placeholders into aaaBt and opens the settings file into inSream. A failure
     * to open is only printed to standard error.
     */
    private void initAAAParams() {
        for (int i = 0; i < nuAAA; i++) {
            aaaBt.add(new String());
        }
        try {
            File propFile = new File("resources/veniceSet.properties");
            Date d = new Date(propFile.lastModified());
            inSream = new FileInputStream(propFile);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /**
     * Writes slot i back under "Bt_AAA_" plus i, e.g. slot 7 to "Bt_AAA_7".
     */
    private void setAAAProperties() {
        for (int i = 0; i < nuAAA; i++) {
            String suffix = "_AAA_" + new Integer(i).toString();
            setProperty("Bt" + suffix, (String) aaaBt.elementAt(i));
        }
    }

    private void loadAAAProperties() {
        for (int i = 0; i < nuAAA; i++) {
            String suffix = "_AAA_" + new Integer(i).toString();
            // Vector.add with an index inserts rather than replaces. The 48 loaded values
            // therefore take indices 0 to 47, and the 48 placeholders from initAAAParams shift to
            // 48 to 95.
            aaaBt.add(i, loadProperty("Bt" + suffix));
        }
    }
    private Vector catImage = new Vector();

    /**
     * Same bounds rule as getAAABt; indices 0 to 3 hold the loaded values.
     */
    public String getCatImage(int i) {
        return (String) catImage.elementAt(i);
    }

    /**
     * Replaces in place, like setAAABt, and the change reaches gParam only through
     * setCatImageProperties.
     */
    public void setCatImage(int i, String in) {
        catImage.set(i, in);
    }

    private void initCatImageParams() {
        for (int i = 0; i < nuCatPic; i++) {
            catImage.add(new String());
        }
        try {
            File propFile = new File("resources/veniceSet.properties");
            Date d = new Date(propFile.lastModified());
            inSream = new FileInputStream(propFile);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /**
     * Keys run "catImg_0" to "catImg_3"; null slots are skipped by setProperty.
     */
    private void setCatImageProperties() {
        for (int i = 0; i < nuCatPic; i++) {
            String suffix = "_" + new Integer(i).toString();
            setProperty("catImg" + suffix, (String) catImage.elementAt(i));
        }
    }

    private void loadCatImageProperties() {
        for (int i = 0; i < nuCatPic; i++) {
            String suffix = "_" + new Integer(i).toString();
            // As with the button slots, insertion puts the 4 loaded values at 0 to 3 and moves the
            // placeholders to 4 to 7.
            catImage.add(i, loadProperty("catImg" + suffix));
        }
    }

    /**
     * Unlike the colour getters, never returns null: a missing key gives an empty string.
     */
    public String getGParam(String name) {
        String out = (String) gParam.get(name);
        if (out == null) {
            out = "";
        }
        return out;
    }

    /**
     * There is no null check here, so a null name or value throws NullPointerException.
     */
    public void setGParam(String name, String value) {
        gParam.put(name, value);
    }

    /**
     * Gives each name an empty value, overwriting any value already stored under it.
     */
    private void initGProperties(String[] keys) {
        for (int i = 0; i < keys.length; i++) {
            gParam.put(keys[i], new String());
        }
    }

    /**
     * Adds keys.length times nu entries, looping over slot indices outside and names inside. A
     * repeated name collapses into one entry per slot.
     */
    private void initGAAAProperties(String [] keys, String prefix, int nu) {
        for (int i = 0; i < nu; i++) {
            for (int k = 0; k < keys.length; k++) {
                String name = keys[k]+prefix+Integer.toString(i);
                gParam.put(name , new String());
            }
        }
    }

    private void setGProperties() {
        String key, name;
        for (Enumeration e = gParam.keys(); e.hasMoreElements();) {
            key = (String) e.nextElement();
            // Spaces are removed, so a key "Item Count" is copied to "GParam_ItemCount".
            name = "GParam_" + key.replaceAll(" ", "");
            setProperty(name, (String) gParam.get(key));
        }
    }

    /**
     * Each key becomes "GParam_" plus the key with spaces removed. Keys that are not already
     * present under that name end up as an empty string. All values are read before any entry is
     * replaced, so the enumeration order does not matter.
     */
    private void loadGProperties() {
        String key, name;
        Hashtable loaded = new Hashtable();
        for (Enumeration e = gParam.keys(); e.hasMoreElements();) {
            key = (String) e.nextElement();
            name = "GParam_" + key.replaceAll(" ", "");
            // Keys that already begin with "GParam_" are enumerated too, so "GParam_X" takes the
            // value of "GParam_GParam_X", or empty if that key is absent.
            loaded.put(key, loadProperty(name));
        }
        gParam.putAll(loaded);
    }
}
