/*
 * Holds company, contact, mail, directory and colour settings as 38 string fields that mirror
 * entries of a java.util.Properties table backed by resources/veniceSet.properties. Construction
 * opens the file, loads it into prop and copies each entry into its field, defaulting to an empty
 * string. storeProperties copies every field back into prop under the same key and writes the
 * whole table to the same path. Getters and setters touch only the fields, so the file is read
 * once, at construction, and changes reach it only through storeProperties. getInstance shares one
 * lazily built object.
 */
package venice.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class propUtils {
    /**
     * Each Det field is loaded from the property key spelled exactly like the field, e.g. DetPhone
     * from "DetPhone", and setProperties writes it back under that key.
     */
    private String DetCmpName = new String();
    private String DetACN = new String();
    private String DetABN = new String();
    private String DetAddress1 = new String();
    private String DetAddress2 = new String();
    private String DetPostcode = new String();
    private String DetAddress = new String();
    private String DetMYOB = new String();
    private String DetMYOBNo = new String();
    private String DetState = new String();
    private String DetCountry = new String();
    private String DetVenID = new String();
    private String DetTitle = new String();
    private String DetContName = new String();
    private String DetPhone = new String();
    private String DetFax = new String();
    private String DetEMail = new String();
    private String Det2Title = new String();
    private String DetCont2Name = new String();
    private String Det2Phone = new String();
    private String Det2Fax = new String();
    private String Det2EMail = new String();
    private String DetMailServer = new String();
    private String DetPopServer = new String();
    private String DetMailUser = new String();
    private String DetMailPassword = new String();
    private String DetIsEncrypted = new String();
    private String DetPassProtected = new String();
    private String DetInDir = new String();
    private String DetOutDir = new String();
    private String DetMYOBDir = new String();
    private String DetPOSDir = new String();
    
    /**
     * Getters return the field as last loaded or set, not the file's current contents. After
     * construction no field is null, since loadProperty returns an empty string for missing keys.
     */
    public String getDetCmpName() {
    	return DetCmpName;
    }
    public String getDetACN() {
    	return DetACN;
    }
    public String getDetABN() {
    	return DetABN;
    }
    public String getDetAddress1() {
    	return DetAddress1;
    }
    public String getDetAddress2() {
    	return DetAddress2;
    }
    public String getDetPostcode() {
    	return DetPostcode;
    }
    public String getDetAddress() {
    	return DetAddress;
    }
    public String getDetMYOB() {
    	return DetMYOB;
    }
    public String getDetMYOBNo() {
    	return DetMYOBNo;
    }
    public String getDetState() {
    	return DetState;
    }
    public String getDetCountry() {
    	return DetCountry;
    }
    public String getDetVenID() {
    	return DetVenID;
    }
    public String getDetTitle() {
    	return DetTitle;
    }
    public String getDetContName() {
    	return DetContName;
    }
    public String getDetPhone() {
    	return DetPhone;
    }
    public String getDetFax() {
    	return DetFax;
    }
    public String getDetEMail() {
    	return DetEMail;
    }
    /**
     * The second-contact fields follow the same rule; their keys are "Det2Title", "DetCont2Name",
     * "Det2Phone", "Det2Fax" and "Det2EMail".
     */
    public String getDet2Title() {
    	return Det2Title;
    }
    public String getDetCont2Name() {
    	return DetCont2Name;
    }
    public String getDet2Phone() {
    	return Det2Phone;
    }
    public String getDet2Fax() {
    	return Det2Fax;
    }
    public String getDet2EMail() {
    	return Det2EMail;
    }
    public String getDetMailServer() {
    	return DetMailServer;
    }
    public String getDetPopServer() {
    	return DetPopServer;
    }

    public String getDetMailUser() {
    	return DetMailUser;
    }
    /**
     * Returned exactly as read from the file or last set; no conversion is applied.
     */
    public String getDetMailPassword() {
    	return DetMailPassword;
    }
    public String getDetIsEncrypted() {
    	return DetIsEncrypted;
    }
    public String getDetPassProtected() {
    	return DetPassProtected;
    }
    public String getDetInDir() {
    	return DetInDir;
    }
    public String getDetOutDir() {
    	return DetOutDir;
    }
    /**
     * Directory values are plain strings as stored, with no path check or normalisation.
     */
    public String getDetMYOBDir() {
    	return DetMYOBDir;
    }
    public String getDetPOSDir() {
    	return DetPOSDir;
    }
    
    
    /**
     * Setters only change the field; prop and the file stay unchanged until storeProperties runs.
     */
    public void setDetCmpName(String in) {
    	DetCmpName = in;
    }
    public void setDetACN(String in) {
    	DetACN = in;
    }
    public void setDetABN(String in) {
    	DetABN = in;
    }
    public void setDetAddress1(String in) {
    	DetAddress1 = in;
    }
    public void setDetAddress2(String in) {
    	DetAddress2 = in;
    }
    public void setDetPostcode(String in) {
    	DetPostcode = in;
    }
    public void setDetAddress(String in) {
    	DetAddress = in;
    }
    public void setDetMYOB(String in) {
    	DetMYOB = in;
    }
    public void setDetMYOBNo(String in) {
    	DetMYOBNo = in;
    }
    public void setDetState(String in) {
    	DetState = in;
    }
    public void setDetCountry(String in) {
    	DetCountry = in;
    }
    public void setDetVenID(String in) {
    	DetVenID = in;
    }
    public void setDetTitle(String in) {
    	DetTitle = in;
    }
    public void setDetContName(String in) {
    	DetContName = in;
    }
    public void setDetPhone(String in) {
    	DetPhone = in;
    }
    public void setDetFax(String in) {
    	DetFax = in;
    }
    public void setDetEMail(String in) {
    	DetEMail = in;
    }
    public void setDet2Title(String in) {
    	Det2Title = in;
    }
    public void setDetCont2Name(String in) {
    	DetCont2Name = in;
    }
    public void setDet2Phone(String in) {
    	Det2Phone = in;
    }
    public void setDet2Fax(String in) {
    	Det2Fax = in;
    }
    public void setDet2EMail(String in) {
    	Det2EMail = in;
    }
    public void setDetMailServer(String in) {
    	DetMailServer = in;
    }
    public void setDetPopServer(String in) {
    	DetPopServer = in;
    }

    public void setDetMailUser(String in) {
    	DetMailUser = in;
    }
    public void setDetMailPassword(String in) {
    	DetMailPassword = in;
    }
    public void setDetIsEncrypted(String in) {
    	DetIsEncrypted = in;
    }
    public void setDetPassProtected(String in) {
    	DetPassProtected = in;
    }
    public void setDetInDir(String in) {
    	DetInDir = in;
    }
    public void setDetOutDir(String in) {
    	DetOutDir = in;
    }
    public void setDetMYOBDir(String in) {
    	DetMYOBDir = in;
    }
    public void setDetPOSDir(String in) {
    	DetPOSDir = in;
    }
    
    /**
     * Colour and texture settings. Their property keys start with a capital letter, e.g. mainColor
     * maps to "MainColor" in both setProperties and loadProperties.
     */
    private String mainColor = new String();
    private String secondColor = new String();
    private String fontColor = new String();
    private String mainTexture = new String();
    private String secondTexture = new String();
    private String picOrColor = new String();
    
  /**
   * Returns an empty string if the file had no "MainColor" entry at construction and no setter has
   * run since.
   */
  public String getMainColor()
  {
    return mainColor;
  }
  
  public String getSecondColor()
  {
      return secondColor;
  }
  
  public String getFontColor()
  {
      return fontColor;
  }
  
  public String getMainTexture()
  {
      return mainTexture;
  }
  
  public String getSecondTexture()
  {
    return secondTexture;
  }
  
  public String getPicOrColor()
  {
    return picOrColor;
  }
  
  /**
   * Like the other colour setters, the new value reaches the file only through a later
   * storeProperties call.
   */
  public void setMainTexture( String name ) {

    mainTexture = name;
  }

  public void setSecondTexture( String name )
  {
    secondTexture = name;
  }

  public void setMainColor( String name )
  {
    mainColor = name;
  }

  public void setSecondColor( String name )
  {
    secondColor = name;
  }
  
  public void setFontColor( String name )
  {
    fontColor = name;
  }

  public void setPicOrColor( String name )
  {
    picOrColor = name;
  }

     /**
      * Holds every entry read from the file, including keys with no matching field.
      * storeProperties writes those back unchanged alongside the 38 known keys.
      */
     private Properties prop = new Properties();
     /**
      * Opened by the first storeProperties call and then reused, so later saves write to the same
      * open stream.
      */
     private InputStream inSream;
     private OutputStream outStream = null;
     
    static propUtils instance = null;
    
    /**
     * The first call builds the object and reads the file; later calls return that same object.
     */
    public static propUtils getInstance() {
        if(instance == null) {
            instance = new propUtils();
        }
        return instance;
    }
    
    /**
     * initParams must run first so that inSream exists. If the file failed to open, inSream stays
     * null, the load is skipped and every field is left as an empty string.
     */
    public propUtils() {
        initParams();
        loadProperties(inSream);
    }
    
    /**
     * The path is relative to the working directory. A missing file raises FileNotFoundException,
     * which is caught here as an IOException.
     */
    private void initParams() {
        try {
            inSream = new FileInputStream("resources/veniceSet.properties");
        }
        catch(IOException e) {
            System.err.println(e);
        }   
    }
    
    /**
     * Reads prop, so values come from the file; an absent key yields an empty string, never null.
     */
    private String loadProperty(String propertyName) {
        String name = new String();
        if(prop != null) {
            Object tempName = prop.get(propertyName);
            if (tempName != null) {
                name = tempName.toString();
            }
        }
        return name;
    }
    
    /**
     * The value must be non-null, because Properties.setProperty throws NullPointerException on a
     * null value. That exception is not an IOException, so storeProperties would not catch it.
     */
    private void setProperty(String propertyName,String value){
        if(prop != null) {
            prop.setProperty(propertyName, value );
        }
    }
    
    /**
     * Copies all 38 fields under the same keys loadProperties reads, so storing and then loading
     * again gives back the same values. Entries in prop with other keys are left as they were.
     */
    private void setProperties() {
        setProperty("DetCmpName", DetCmpName);
        setProperty("DetACN", DetACN);
        setProperty("DetABN", DetABN);
        setProperty("DetAddress1", DetAddress1);
        setProperty("DetAddress2", DetAddress2);
        setProperty("DetPostcode", DetPostcode);
        setProperty("DetAddress", DetAddress);
        setProperty("DetMYOB", DetMYOB);
        setProperty("DetMYOBNo", DetMYOBNo);
        setProperty("DetState", DetState);
        setProperty("DetCountry", DetCountry);
        setProperty("DetVenID", DetVenID);
        setProperty("DetTitle", DetTitle);
        setProperty("DetContName", DetContName);
        setProperty("DetPhone", DetPhone);
        setProperty("DetFax", DetFax);
        setProperty("DetEMail", DetEMail);
        setProperty("Det2Title", Det2Title);
        setProperty("DetCont2Name", DetCont2Name);
        setProperty("Det2Phone", Det2Phone);
        setProperty("Det2Fax", Det2Fax);
        setProperty("Det2EMail", Det2EMail);
        setProperty("DetMailServer", DetMailServer);
        setProperty("DetPopServer", DetPopServer);
        setProperty("DetMailUser", DetMailUser);
        setProperty("DetMailPassword", DetMailPassword);
        setProperty("DetIsEncrypted", DetIsEncrypted);
        setProperty("DetPassProtected", DetPassProtected);
        setProperty("DetInDir", DetInDir);
        setProperty("DetOutDir", DetOutDir);
        setProperty("DetMYOBDir", DetMYOBDir);
        setProperty("DetPOSDir", DetPOSDir);
        setProperty("MainColor", mainColor);
        setProperty("SecondColor", secondColor);
        setProperty("FontColor", fontColor);
        setProperty("MainTexture", mainTexture);
        setProperty("SecondTexture", secondTexture);
        setProperty("PicOrColor", picOrColor);
        
    }
     
    /**
     * FileOutputStream truncates the file when the stream is first opened. Later calls reuse the
     * open stream and write a full copy after the earlier one. On the next load the later copy
     * wins, because Properties.load keeps the last value for a repeated key. An IOException is
     * only printed.
     */
    public void storeProperties(){ 
        setProperties();
        try {
            if(outStream == null) {
                outStream = new FileOutputStream("resources/veniceSet.properties");
            }
            prop.store( outStream, null);  
        }
        catch(IOException e) {
            System.err.println(e);
        }
    }
    
        
    /**
     * The parameter shadows the field of the same name, and the constructor passes the field.
     * Whether the stream is null or the read fails, the field copies below still run and take
     * whatever prop holds, or empty strings.
     */
    private void loadProperties(InputStream inSream){
        
        try {
            if (inSream != null) {
                prop.load( inSream );
            }
        }
        catch(IOException e) {
            System.err.println(e);
        }
            
        // Each key must match the one used in setProperties. Renaming it in one place only breaks
        // the round trip, and the field then reads back empty.
        DetCmpName = loadProperty("DetCmpName");
        DetACN = loadProperty("DetACN");
        DetABN = loadProperty("DetABN");
        DetAddress1 = loadProperty("DetAddress1");
        DetAddress2 = loadProperty("DetAddress2");
        DetPostcode= loadProperty("DetPostcode");
        DetAddress= loadProperty("DetAddress");
        DetMYOB= loadProperty("DetMYOB");
        DetMYOBNo= loadProperty("DetMYOBNo");
        DetState= loadProperty("DetState");
        DetCountry= loadProperty("DetCountry");
        DetVenID= loadProperty("DetVenID");
        DetTitle= loadProperty("DetTitle");
        DetContName= loadProperty("DetContName");
        DetPhone= loadProperty("DetPhone");
        DetFax= loadProperty("DetFax");
        DetEMail = loadProperty("DetEMail");
        Det2Title= loadProperty("Det2Title");
        DetCont2Name= loadProperty("DetCont2Name");
        Det2Phone= loadProperty("Det2Phone");
        Det2Fax= loadProperty("Det2Fax");
        Det2EMail = loadProperty("Det2EMail");
        DetMailServer= loadProperty("DetMailServer");
        DetPopServer= loadProperty("DetPopServer");
        DetMailUser= loadProperty("DetMailUser");
        DetMailPassword= loadProperty("DetMailPassword");
        DetIsEncrypted = loadProperty("DetIsEncrypted");
        DetPassProtected= loadProperty("DetPassProtected");
        DetInDir= loadProperty("DetInDir");
        DetOutDir= loadProperty("DetOutDir");
        DetMYOBDir= loadProperty("DetMYOBDir");
        DetPOSDir= loadProperty("DetPOSDir");
        
        // Uses the capitalized key form, e.g. "MainColor" for mainColor, matching setProperties.
        mainColor = loadProperty("MainColor");
        secondColor = loadProperty("SecondColor");
        fontColor = loadProperty("FontColor");
        mainTexture = loadProperty("MainTexture");
        secondTexture = loadProperty("SecondTexture");
        picOrColor = loadProperty("PicOrColor");
    }
    
}
