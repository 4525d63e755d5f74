/*
 * Holds the table model and static helpers for the ACCESSPERMISSIONS table, whose rows link a
 * device id to a permission type, a comment stored in the NAME column, and a SUBSYSTEMS string of
 * tags such as "<INV>". The instance side loads every row into dtaList for display. The static
 * side builds SQL, runs it through UseDB, and turns a device's row into a per-subsystem Boolean
 * map. getSubsystemsForId is the shared lookup behind both permission-map methods. encodeType and
 * decodeType translate between localized combo labels and the stored type codes.
 */
package venice.utils.setup;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class AccessPermissionTableModel extends TheTableModel {
    /**
     * Stored values of the PREMISSION_TYPE column, which encodeType and decodeType map to and from
     * localized labels.
     */
    public static final String ALL_PERMISSIONS = "ALL_PERMISSIONS";
    public static final String SUBSYSTEM_PERMISSIONS = "SUBSYSTEM_PERMISSIONS";
    public static final String ITEM_PEEMISSIONS = "ITEM_PEEMISSIONS";
    
    /**
     * Subsystem codes that appear as "<CODE>" tags inside the SUBSYSTEMS column and serve as keys
     * of the permission maps.
     */
    public static final String SUBSYSTEM_ACC="ACC";
    public static final String SUBSYSTEM_INV = "INV";
    public static final String SUBSYSTEM_CRM = "CRM";
    public static final String SUBSYSTEM_PRJ = "PRJ";
    public static final String SUBSYSTEM_SLS = "SLS";
    
    /**
     * These names repeat the codes above with the same values, so "SLS" and "ACC" can be told
     * apart only where the code compares them separately; "ALL" is the default subsystem argument.
     */
    public static final String SUSYSTEM_INVENTORY = "INV";
    public static final String SUSYSTEM_CONTACTS = "CRM";
    public static final String SUSYSTEM_SALES_PURCH = "SLS";
    public static final String SUSYSTEM_ACCOUNTING = "ACC";
    public static final String SUSYSTEM_ALL = "ALL";

	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String PREMISSION_TYPE = "PREMISSION_TYPE";       
	/**
	 * The comment value is kept in the NAME column.
	 */
	public static final String COMMENT = "NAME";   
        public static final String SUBSYSTEMS = "SUBSYSTEMS";  
        

	/**
	 * Columns shown in the table and written by updateAccessPermission; SUBSYSTEMS is not among
	 * them.
	 */
	public static final String[] attrs = { 
            DEVICE_ID,
            PREMISSION_TYPE,
	    COMMENT            
	};
	
	/**
	 * Full column list handed to the insert, including ID and SUBSYSTEMS.
	 */
	public static final String[] attrsAll = { 
        "ID", DEVICE_ID, PREMISSION_TYPE, SUBSYSTEMS, COMMENT
    };
	public AccessPermissionTableModel() {
		super();
	}
	public AccessPermissionTableModel(String sql) {
		super(sql);
	}
	
	protected void setupColumnNames(){
		for( int i=0; i< attrs.length; i++){
                    columnNames.add(new String(attrs[i]));
                }
	}


	/**
	 * The DEVICE_ID column vector stands for every column's length; if it hasn't been loaded yet,
	 * the table reports zero rows.
	 */
	public int getRowCount() {
            Vector data = dtaList.get(DEVICE_ID); // Any value
            if( data == null )
                return 0;
            else
                return data.size();
	}

	/**
	 * Loads every ACCESSPERMISSIONS row into dtaList, ignoring any filter query passed to the
	 * constructor.
	 */
	@Override
	protected void downloadTheData() {
		String dbName = Utils.dbName;
		String query = "SELECT * FROM ACCESSPERMISSIONS ";
		UseDB.getInstance(dbName);
	
                UseDB.selectSet(query, dtaList);
        }
	
        
        //Static methods
        public static Hashtable <String, Vector <String>> getTheData( String sqlWhere){
            Hashtable <String, Vector <String>> data = new Hashtable <String, Vector <String>> ();
		data.put( DEVICE_ID, new Vector<String>()); 
                data.put( PREMISSION_TYPE, new Vector<String>()); 
                data.put( SUBSYSTEMS, new Vector<String>()); 
                data.put( COMMENT, new Vector<String>()); 


                String sql= " SELECT * FROM ACCESSPERMISSIONS " ;
                if( sqlWhere != null && sqlWhere.length() > 0 )
                    sql = sql + sqlWhere;
                sql= sql +"ORDER BY DEVICE_ID " ;
            UseDB.getInstance(Utils.dbName);
                         UseDB.selectSet( sql, data);
		return data;
        }
        
        /**
         * Exact match on the device id, with single quotes doubled; the map is seeded with the
         * SUBSYSTEMS key and read back after selectUnique.
         */
        public static String getSubsystemsForDeviceId( String deviceId){
            Hashtable <String, String> data = new Hashtable <String, String> ();
		data.put( SUBSYSTEMS, new String()); 
                String sql = " SELECT " +SUBSYSTEMS+ " FROM ACCESSPERMISSIONS WHERE DEVICE_ID='" + quoteLiteral(deviceId) + "'"; 
                UseDB.getInstance(Utils.dbName);
                UseDB.selectUnique(sql, data);
                String out = data.get(SUBSYSTEMS);
            return out;
        }
        
        /**
         * Resolves a device's subsystems string: a null id gives ALL_PERMISSIONS. An id longer
         * than nu is cut to nu characters and matched as a LIKE prefix, so with nu=4 "ABCDEF"
         * searches "ABCD%". An id of nu characters or fewer must match exactly.
         */
        public static String getSubsystemsForId( String deviceId, int nu){
            if( deviceId== null)
                return ALL_PERMISSIONS;
            Hashtable <String, String> data = new Hashtable <String, String> ();
		data.put( SUBSYSTEMS, new String());
                data.put( PREMISSION_TYPE, new String());
                String sql;
                if( deviceId.length() > nu){
                    deviceId= deviceId.substring(0, nu);
                    // likePrefix escapes '!', '%' and '_' with '!', which the ESCAPE clause
                    // declares, so characters in the id can't act as wildcards.
                    sql = " SELECT " + PREMISSION_TYPE+ ", "+SUBSYSTEMS+ " FROM ACCESSPERMISSIONS WHERE DEVICE_ID LIKE '" + likePrefix(deviceId) +"%' ESCAPE '!'"; 
                }else{
                    sql = " SELECT " + PREMISSION_TYPE+ ", "+SUBSYSTEMS+ " FROM ACCESSPERMISSIONS WHERE DEVICE_ID = '" + quoteLiteral(deviceId) + "'"; 
                }
                
                UseDB.getInstance(Utils.dbName);
                UseDB.selectUnique(sql, data);
                String permissionType = data.get( PREMISSION_TYPE);
                String out =ALL_PERMISSIONS;
                // The default answer depends on the configured-only setting: "1" gives the literal
                // word "SUBSYSTEMS", which holds no "<CODE>" tag and so grants nothing in the map
                // methods. Any other value gives ALL_PERMISSIONS.
                String valS =ConfigureAttr.readSetting(AccessPermissoinsSetupPane.ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY);
                if( valS!= null && valS.equals("1"))
                    out = SUBSYSTEMS;
                else
                    out =ALL_PERMISSIONS;
                
                // A row of type ALL_PERMISSIONS overrides the setting. Otherwise a non-empty
                // stored subsystems string wins. For example, with the setting "1" and an empty
                // SUBSYSTEMS column, the result is "SUBSYSTEMS" and no access is granted.
                if( permissionType.equals(ALL_PERMISSIONS))
                    out =ALL_PERMISSIONS;
                else{
                    String outS = data.get(SUBSYSTEMS);
                    if( outS!= null && outS.length()> 0)
                        out = outS;
                }
            return out;
        }   
        
        /**
         * Builds a map of four entries that starts all false; "SLS" has no entry. The device
         * lookup uses a four-character prefix.
         */
        public static Hashtable <String, Boolean> getAccessPermissionsB( String deviceId, String subsystem){
            Hashtable <String, Boolean> out = new Hashtable <String, Boolean> ();
            out.put( SUBSYSTEM_ACC, false);
            out.put( SUBSYSTEM_INV, false);
            out.put( SUBSYSTEM_CRM, false);            
            out.put( SUBSYSTEM_PRJ, false);
            
            String subsystems = getSubsystemsForId(deviceId, 4);
            // A null or empty subsystem becomes "ALL", which is not ALL_PERMISSIONS and so does
            // not by itself open the full-access branch.
            if( subsystem==null || subsystem.length() == 0)
                subsystem= SUSYSTEM_ALL;
            
            Vector<String> keys = new Vector<String>(out.keySet());
            // The full-access branch runs when the caller passes "ALL_PERMISSIONS" as the subsystem
            // or when the looked-up permissions are "ALL_PERMISSIONS".
            if( subsystem.equals(ALL_PERMISSIONS) || subsystems.equals(ALL_PERMISSIONS))  {
                out.put( SUBSYSTEM_ACC, true);
                out.put( SUBSYSTEM_INV, true);
                out.put( SUBSYSTEM_CRM, true);            
                out.put( SUBSYSTEM_PRJ, true);
            }else {
                // Each subsystem is granted when its tag appears anywhere in the string; for
                // example "<INV><CRM>" sets INV and CRM true and leaves ACC and PRJ false.
                if( subsystems.indexOf("<"+SUBSYSTEM_INV+">")> -1  )
                    out.put( SUBSYSTEM_INV, true);
                if( subsystems.indexOf("<"+SUBSYSTEM_CRM+">")> -1 )
                    out.put( SUBSYSTEM_CRM, true);
                if( subsystems.indexOf("<"+SUBSYSTEM_ACC+">")> -1)
                    out.put( SUBSYSTEM_ACC, true);
                if( subsystems.indexOf("<"+SUBSYSTEM_PRJ+">")> -1)
                    out.put( SUBSYSTEM_PRJ, true);
            }
            return out;
        }
        
        // Return subsystems where access is allowed
        public static Hashtable <String, Boolean> getAccessPermissions( String deviceId, String subsystem){
            Hashtable <String, Boolean> out = new Hashtable <String, Boolean> ();
            out.put( SUBSYSTEM_ACC, true);
            out.put( SUBSYSTEM_INV, true);
            out.put( SUBSYSTEM_CRM, true);            
            out.put( SUBSYSTEM_PRJ, true);
            String subsystems = getSubsystemsForId(deviceId, 4);
            if( subsystem==null || subsystem.length() == 0)
                subsystem= SUSYSTEM_ALL;
            
            Vector<String> keys = new Vector<String>(out.keySet());
            // For "ALL", or a null or empty subsystem, each key follows its tag in the subsystems
            // string, unless the device has ALL_PERMISSIONS, in which case all stay true.
            if( subsystem.equals("ALL"))  {
                if( !subsystems.equals(ALL_PERMISSIONS)){
                    for( String key: keys){
                        if( subsystems.indexOf("<"+key+">")> -1)
                            out.put( key, true);
                        else
                            out.put( key, false);
                    }
               }            
            }else if( subsystem.equals(SUSYSTEM_INVENTORY)){
                // Asking for one subsystem always turns off the other three; the requested one
                // stays true only if the device has ALL_PERMISSIONS or carries that tag.
                if( subsystems.equals(ALL_PERMISSIONS) || subsystems.indexOf("<"+SUSYSTEM_INVENTORY+">")> -1  ){
                    out.put( SUSYSTEM_INVENTORY, true);
                    out.put( SUSYSTEM_ACCOUNTING, false);
                    out.put( SUBSYSTEM_CRM, false);            
                    out.put( SUBSYSTEM_PRJ, false);
                } else{
                    out.put( SUSYSTEM_ACCOUNTING, false);
                    out.put( SUSYSTEM_INVENTORY, false);
                    out.put( SUBSYSTEM_CRM, false);            
                    out.put( SUBSYSTEM_PRJ, false);
                }
            }else if( subsystem.equals(SUSYSTEM_CONTACTS)){
                if( subsystems.equals(ALL_PERMISSIONS) || subsystems.indexOf("<"+SUSYSTEM_CONTACTS+">")> -1  ){
                    out.put( SUBSYSTEM_CRM, true);
                    out.put( SUSYSTEM_ACCOUNTING, false);
                    out.put( SUSYSTEM_INVENTORY, false);
                    out.put( SUBSYSTEM_PRJ, false);
                } else{
                    out.put( SUBSYSTEM_CRM, false);
                    out.put( SUSYSTEM_ACCOUNTING, false);
                    out.put( SUSYSTEM_INVENTORY, false);
                    out.put( SUBSYSTEM_PRJ, false);
                }
                
            }else if( subsystem.equals(SUSYSTEM_SALES_PURCH) || subsystem.equals(SUSYSTEM_ACCOUNTING) ){
                if( subsystems.equals(ALL_PERMISSIONS) || subsystems.indexOf("<"+SUSYSTEM_ACCOUNTING+">")> -1  ){
                    out.put( SUSYSTEM_ACCOUNTING, true);
                    out.put( SUBSYSTEM_CRM, false);
                    out.put( SUSYSTEM_INVENTORY, false);
                    out.put( SUBSYSTEM_PRJ, false);
                } else{
                    out.put( SUSYSTEM_ACCOUNTING, false);
                    out.put( SUBSYSTEM_CRM, false);
                    out.put( SUSYSTEM_INVENTORY, false);
                    out.put( SUBSYSTEM_PRJ, false);
                }
            }
            // Prints the resulting map to standard output on every call.
            System.out.println( out.toString());
            return out;
        }
        
         // Register information about one access premission. 
        public static String registerAccessPermission( String name, String type, String comment){
            Hashtable <String, String> data = new Hashtable <String, String> ();
            data.put( DEVICE_ID, name);    
            data.put( PREMISSION_TYPE, type);    
            data.put( COMMENT, comment); 

             ConfigureAttr.insertTextUToDB("ACCESSPERMISSIONS", attrsAll, data, 1);
             String sql = " SELECT MAX(ID) AS ID FROM ACCESSPERMISSIONS";
             Hashtable <String, String> dta = new Hashtable <String, String>();
             dta.put( "ID", new String());
             UseDB.getInstance();
             UseDB.selectUnique(sql, dta);

             String recordId= dta.get("ID");
             return recordId;
        }
        
         // Update information about one access premission. 
        public static String updateAccessPermission( String name, String type, String comment){
            Hashtable <String, String> data = new Hashtable <String, String> ();
            data.put( DEVICE_ID, name);    
            data.put( PREMISSION_TYPE, type);    
            data.put( COMMENT, comment); 
            
            String sql= " WHERE DEVICE_ID='" + quoteLiteral(name)+ "'";
            ConfigureAttr.updateTextFToDB( "ACCESSPERMISSIONS", attrs, data, sql);
            
            sql = " SELECT MAX(ID) AS ID FROM ACCESSPERMISSIONS";
            Hashtable <String, String> dta = new Hashtable <String, String>();
            dta.put( "ID", new String());
            UseDB.getInstance();
            UseDB.selectUnique(sql, dta);

            String recordId= dta.get("ID");
            return recordId;
        }
        
        /**
         * Doubles single quotes so the value can sit inside an SQL string literal; for example
         * O'Neil becomes O''Neil. A null input returns null.
         */
        private static String quoteLiteral( String in){
            if( in == null)
                return null;
            return in.replace("'", "''");
        }
        
        /**
         * '!' is escaped first so the escapes added for '%' and '_' are not doubled again. For
         * example "A_1%" becomes "A!_1!%", and any single quotes are then doubled.
         */
        private static String likePrefix( String in){
            if( in == null)
                return null;
            return quoteLiteral(in.replace("!", "!!").replace("%", "!%").replace("_", "!_"));
        }
        
        /**
         * Maps a localized combo label to its stored type code, passing unknown text through
         * unchanged; in must not be null.
         */
        public static String encodeType( String in){
            String allPermissionsS = PropNames.getS("bt_all_permissions");
            String subsystemPermissionsS   = PropNames.getS("bt_susystem_permissions");
            String itemPermissionsS   = PropNames.getS("bt_item_permissions");
            if( in.equals(allPermissionsS))
                return ALL_PERMISSIONS;
            if( in.equals(subsystemPermissionsS))
                return SUBSYSTEM_PERMISSIONS;   
            if( in.equals(itemPermissionsS))
                return ITEM_PEEMISSIONS; 
            else
                return in;
        }
        
        /**
         * Inverse of encodeType: a stored type code becomes its localized label, and other values
         * pass through; in must not be null.
         */
        public static String decodeType( String in){
            String allPermissionsS = PropNames.getS("bt_all_permissions");
            String subsystemPermissionsS   = PropNames.getS("bt_susystem_permissions");
            String itemPermissionsS   = PropNames.getS("bt_item_permissions");
            if( in.equals(ALL_PERMISSIONS))
                return allPermissionsS;
            if( in.equals(SUBSYSTEM_PERMISSIONS))
                return subsystemPermissionsS;   
            if( in.equals(ITEM_PEEMISSIONS))
                return itemPermissionsS; 
            else
                return in;
        }
        
     
}
