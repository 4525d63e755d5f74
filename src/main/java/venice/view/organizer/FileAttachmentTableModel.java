package venice.view.organizer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/**
 * The class for note attachments. This class is for both visual table and API
 */
public class FileAttachmentTableModel extends TheTableModel {
  /**
   * Constructs the empty model.
   */
  public FileAttachmentTableModel() {
    super();
  }

  /**
   * Constructs the model for list of files satisfying to the SQL query.
   * @param sql The SQL query.
   */
  public FileAttachmentTableModel(String sql) {
    super(sql);
  }

  /**
   * Escapes single quotes for use inside an SQL string literal.
   * @param value The value.
   * @return The escaped value.
   */
  private static String sqlText(String value) {
    // A null value becomes the text "null", so it never throws here.
    return String.valueOf(value).replace("'", "''");
  }
  
  /**
   * Returns the first existing attached file.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @return The absolute path, or null if none exists.
   */
  public static String getUniqueFile(String entryType, String entryId) {
    // Only the first row is checked; if that file is gone, the result is null even when later rows
    // exist.
    String out = null; 
    String query =
	"SELECT * FROM FileAttachment " + " WHERE Entry_Type='" + sqlText(entryType) + "' "+
	" AND Entry_ID='" + sqlText(entryId) + "'";
    Hashtable dtaList = new Hashtable();
    dtaList.put("File_Name", new Vector());
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);
    Vector results = (Vector) dtaList.get("File_Name");
    if (results.size() > 0) {
      String filename =  (String) results.elementAt(0);
      File file = new File(filename);
      if (file.exists()) {
	out = file.getAbsolutePath();
        // Removes "/." and "\." segments followed by a separator, for example "/notes/./a.txt" becomes "/notes/a.txt".
        out = out.replaceAll("\\/\\.(?=\\/)", "");
        out = out.replaceAll("\\\\\\.(?=\\\\)", "");
      }
    }
    return out;
  }
  
  /**
   * Returns list of existing files attached to contacts with the given e-mail.
   * @param email The contact e-mail.
   * @return The vector of names.
   */
  public static Vector getFileSetForEmail(String email) {
    Vector out = new Vector();
    // Any failure yields whatever paths were gathered before it, possibly an empty vector, instead
    // of throwing.
    try {
      String query =
	"SELECT f.* FROM FileAttachment f, ORGANIZERCONTACTS c "+
	" WHERE f.Entry_Type LIKE '%Contact%' AND "+
	" f.Entry_ID=c.RECORD_ID AND "+
	" c.EMAIL='" + sqlText(email) + "'";
      Hashtable dtaList = new Hashtable();
      dtaList.put("File_Name", new Vector());
      UseDB.getInstance(Utils.dbName);
      UseDB.selectSet(query, dtaList);
      Vector results = (Vector) dtaList.get("File_Name");
      for (int i = 0; i < results.size(); i++) {
	String filename =  (String) results.elementAt(i);
	// Stored paths may use backslashes; outside Windows they are turned into forward slashes so
	// File can find them.
	if (!Utils.isWindowsPlatform()) {
	  filename = filename.replaceAll("\\\\", "/");
	}
	File file = new File(filename);
	if (file.exists()) {
	  String path = file.getAbsolutePath();
          path = path.replaceAll("\\/\\.(?=\\/)", "");
          path = path.replaceAll("\\\\\\.(?=\\\\)", "");
	  out.add(path);
	}
      }
      return out;
    } catch (Exception e) {
    }
    return out;
  }
  
  /**
   * Returns list of existing attached file names.
   * @param entryType The entry type, several types separated by "|", or empty for any.
   * @param entryId The entry ID.
   * @return The vector of names.
   */
  public static Vector getFileSet(String entryType, String entryId) {
    String query = "";
    String entries = "";
    // A null or empty type matches every type for the entry; "A|B" becomes IN ('A', 'B').
    if (entryType != null && entryType.length() > 0) {
      if (entryType.indexOf("|") != -1) {
	String [] ids = entryType.split("\\|");

	
	  for (int i = 0; i< ids.length; i++)
	  {
	  		entries += "'" + sqlText(ids [i]) + "'";
	  		if (i!=ids.length-1)
	  			entries += ", ";
	  }
			
	query = "SELECT * FROM FileAttachment  WHERE Entry_Type IN (" +entries+") " +
			
    	 " AND Entry_ID='" + sqlText(entryId) + "'";
      } else {
        query =
	    "SELECT * FROM FileAttachment  WHERE Entry_Type='" + sqlText(entryType) + "' "+
	 " AND Entry_ID='" + sqlText(entryId) + "'";
      }
    } else {
      query =
	 "SELECT * FROM FileAttachment  WHERE Entry_ID='" + sqlText(entryId) + "'";
    }
    Hashtable dtaList = new Hashtable();
    dtaList.put("File_Name", new Vector());
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);
    Vector results = (Vector) dtaList.get("File_Name");
    Vector out = new Vector();
    // Rows whose file no longer exists on disk are left out of the result.
    for (int i = 0; i < results.size(); i++) {
      String filename =  (String) results.elementAt(i);
      if (!Utils.isWindowsPlatform()) {
	filename = filename.replaceAll("\\\\", "/");
      }
      File file = new File(filename);
      if (file.exists()) {
	String path = file.getAbsolutePath();
        path = path.replaceAll("\\/\\.(?=\\/)", "");
        path = path.replaceAll("\\\\\\.(?=\\\\)", "");
	out.add(path);
      }
    }
    return out;
  }
  
  /**
   * Checks if file is registered.
   * @param file The file.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @return True if found, else false.
   */
  public static boolean checkFile(File file,  String entryType,  String entryId)
  {
    // Only the short name is matched, as a suffix of the stored File_Name, so "a.txt" also matches
    // "data.txt".
    String fileName = file.getName();
    String query =
	"SELECT * FROM FileAttachment  WHERE Entry_Type='" + sqlText(entryType) + "' "+
	" AND File_Name LIKE '%" + sqlText(fileName) + "'" + 
	" AND Entry_ID='" + sqlText(entryId) + "'";
    Hashtable dtaList = new Hashtable();
    dtaList.put("File_Name", new Vector());
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);
    Vector results = (Vector) dtaList.get("File_Name");
    boolean out = false;
    if (results.size() > 0) {
      out = true;
    }
    return out;
  }
  
  /**
   * Checks if file is registered.
   * @param fileName The file name.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @return True if found, else false.
   */
  public static boolean checkFile(String fileName,  String entryType,  String entryId)
  {
    // The given name is matched as a suffix of the stored File_Name, with no path handling.
    String query =
	"SELECT * FROM FileAttachment  WHERE Entry_Type='" + sqlText(entryType) + "' "+
	" AND File_Name LIKE '%" + sqlText(fileName) + "'" + 
	" AND Entry_ID='" + sqlText(entryId) + "'";
    Hashtable dtaList = new Hashtable();
    dtaList.put("File_Name", new Vector());
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet(query, dtaList);
    Vector results = (Vector) dtaList.get("File_Name");
    boolean out = false;
    if (results.size() > 0) {
      out = true;
    }
    return out;
  }
  
  /**
   * Adds file to documents, copying it.
   * @param file The file.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @return The registered file.
   */
  public static File addFile(File file, String entryType, String entryId) {
    return addFile(file, entryType, entryId, true);
  }
  
  /**
   * Adds file to documents. A file already registered is always copied under a new name.
   * @param file The file.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @param copy If the file must be copied to the notes directory.
   * @return The registered file.
   */
  public static File addFile(File file, String entryType, String entryId, boolean copy) {
    File newFile = file;
    String fileName = file.getPath();
    String shortName = file.getName();
    int ext = shortName.lastIndexOf(".");
    int extL = fileName.lastIndexOf(".");
    // The "S" pattern gives the current milliseconds, 0 to 999, so two files added in the same
    // millisecond get the same suffix.
    SimpleDateFormat df = new SimpleDateFormat("S");
    String rand = df.format(new Date());
    // A name already registered for this entry gets the suffix before its extension, for example
    // "a.txt" becomes "a417.txt", and is always copied.
    if (checkFile(file, entryType, entryId)) {
      if (ext != -1) {
        shortName = shortName.substring(0, ext) + rand + shortName.substring(ext);
        fileName = fileName.substring(0, extL) + rand + fileName.substring(extL);
      } else {
        shortName = shortName + rand;
        fileName = fileName + rand;
      }
      copy = true;
    }
    if (copy) {
      // Each entry has its own folder named by the type followed by the ID, for example "Note12";
      // mkdir creates only the last level.
      File dir = new File(Utils.notesDir + "/" + entryType +entryId);
      if (!dir.exists()) {
	dir.mkdir();
      }
      newFile = new File(dir, shortName);
      try {
	// If copying fails the error is printed, and the row is still inserted with the name chosen
	// before the copy.
	Utils.copyFile(file, newFile);
	fileName = newFile.getPath();
      } catch (Exception ex) {
	ex.printStackTrace();
      }
    }
    // The first column is given null; the other three are the type, the ID and the stored path.
    String query =
	"INSERT INTO FileAttachment VALUES ( null, '" + sqlText(entryType) + "', " +
	" '" + sqlText(entryId) + "', " +
	" '" + sqlText(fileName) + "' ) ";
    
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique(query, null);
    return newFile;
  }
  
  /**
   * Copies file to documents. Always copied.
   * @param file The file.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @return The copied file.
   */
  public static File copyFile(File file, String entryType, String entryId) {
    File dir = new File(Utils.notesDir + "/" + entryType +entryId);
    File newFile = file;
    String fileName = file.getPath();
    String shortName = file.getName();
    int ext = shortName.lastIndexOf(".");
    int extL = fileName.lastIndexOf(".");
    SimpleDateFormat df = new SimpleDateFormat("S");
    String rand = df.format(new Date());
    // Unlike addFile, the suffix is always added and nothing is written to the database.
    if (ext != -1) {
      shortName = shortName.substring(0, ext) + rand + shortName.substring(ext);
      fileName = fileName.substring(0, extL) + rand + fileName.substring(extL);
    } else {
      shortName = shortName + rand;
      fileName = fileName + rand;
    }
    if (!dir.exists()) {
      dir.mkdir();
    }
    newFile = new File(dir, shortName);
    try {
      Utils.copyFile(file, newFile);
      fileName = newFile.getPath();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return newFile;
  }
  
  /**
   * Deletes file from documents.
   * @param file The file.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @param delete if the file must be deleted from disk.
   */
  public static void deleteFile(File file, String entryType, String entryId, boolean delete) {
    // A null file does nothing, neither in the database nor on disk.
    if (file == null) { return; }
    String fileName = file.getPath();
    String shortName = file.getName();
    String query =
	"DELETE FROM FileAttachment  WHERE Entry_Type='" + sqlText(entryType) + "' "+
	" AND Entry_ID='" + sqlText(entryId) + "' " +
	" AND ( File_Name='" + sqlText(fileName) + "'" +
	 "  OR File_Name like './%" + sqlText(shortName) + "' )";
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique(query, null);
    
    if (delete && file.exists()) {
      file.delete();
    }
  }
  
 /**
   * Deletes file from documents and from disk.
   * @param file The file.
   * @param entryType The entry type.
  * @param entryId The entry ID.
   */
  public static void deleteFile(File file, String entryType, String entryId) {
    deleteFile(file, entryType, entryId, true);
  }
  
  /**
   * Deletes all the files from documents.
   * @param entryType The entry type.
   * @param entryId The entry ID.
   * @param delete if the file must be deleted from disk.
   */
  public static void deleteAllFiles(String entryType, String entryId, boolean delete) {
    Vector files = new Vector();
    // Paths are gathered before the rows are deleted, since afterwards they can no longer be
    // found.
    if (delete) {
      files = getFileSet(entryType, entryId);
    }
    String query =
	"DELETE FROM FileAttachment  WHERE Entry_Type='" + sqlText(entryType) + "' "+
	" AND Entry_ID='" + sqlText(entryId) + "' ";
    UseDB.getInstance(Utils.dbName);
    UseDB.updateUnique(query, null);
    for (int i = 0; i <files.size(); i++) {
      String name = (String) files.elementAt(i);
      File file = new File(name);
      if (file.exists()) {
	file.delete();
      }
    }
    // The folder is removed only if it is empty, as File.delete does not remove a folder that
    // still has files.
    if (delete && files.size() > 0) {
      File dir = new File(Utils.notesDir + "/" + entryType +entryId);
      if (dir.exists()) {
	dir.delete();
      }
    }
  }
  
  /**
   * Returns list of photo files.
   * @param entryId The notes ID.
   * @return The vector of names, or null if there are none.
   */
  public static Vector getPhotoAlbum(String entryId) {
    Vector out = new Vector();
    Vector files = getFileSet("NoteFiles", entryId);
    for (int i = 0; i < files.size(); i++) {
      String name = (String) files.elementAt(i);
      if (Utils.isFileName(name)) {
	out.add(name);
      }
    }
    // Callers get null rather than an empty vector when no attachment passes Utils.isFileName.
    if (out.size() == 0) { out = null; }
    return out;
  }
  
  /**
   * Returns default photo album.
   * @return The photo album id.
   */
  public static String getDefaultPhotoAlbumId() {
    String sql = "SELECT Entry_ID FROM DeafultAlbum";
    Hashtable data = new Hashtable();
    data.put("Entry_ID", new String());
    UseDB.getInstance(Utils.dbName);
    // The first row's Entry_ID is read; the table name is used exactly as spelled.
    UseDB.selectUnique(sql, data);
    String entryId = (String) data.get("Entry_ID");
    return entryId;
  }
  
  /**
   * Returns list of photo files of default album.
   * @return The vector of names.
   */
  public static Vector getDefailtPhotoAlbum() {
    Vector files = null;
    String entryId = getDefaultPhotoAlbumId();
    // With no default album ID the result is null, the same as an album with no photos.
    if (entryId != null && entryId.length() > 0) {
      files = getPhotoAlbum(entryId);
    }
    return files;
  }
}
