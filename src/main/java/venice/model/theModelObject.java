package venice.model;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;

//****************************************************************************
//** theModelObject
//** Keeps the instance model-objects
//****************************************************************************

public class  theModelObject {
	
	public static final String KEY_ID		= "ID";
	public String	extTName	= new String(); 	// External name - in XML
	protected String	intTName	= new String();		// Internal name - in DB
	protected String	subSysName	= new String();		// Subsystem name
	protected String   recordID ;            		// unique record record ID
	public String   recordRef ;            		  // unique record record reference
												// it looks like this : 1.2.1.3.2
                        // each XXX.I points to the Ith record of XXX type
												// in its parent's children Vector
	protected Vector    attrVNames    	= new Vector();	// Attributes names
	protected Vector    attrVNamesXX    	= new Vector(); // Attributes names before '_' removal
													// used in exportToDB when the value under attrVNames is empty
	protected Vector    extVNames	   		= new Vector();	 // External names
	protected Vector    keyVNames	    	= new Vector();	// Key names
	protected Vector    keyVNamesDB	   	= new Vector();	// Key names in DB
	protected Vector    childVNames   		= new Vector();	// Children names
	public Vector    childVObject   	= new Vector();	// Children objects

	theModelObject                    parent      = null;			// parent
	public  Hashtable         attrHVal;        					// Attributes values
	public  Hashtable         extHVal;        					// External values
	protected  Hashtable         dbKeyHVal;    		// Attributes values for DB
	protected  Hashtable         keyHVal;    			// Keys values
	public String						exportData;								// Exported data

	//************************************************************************
	//***	Constructor
	//************************************************************************
	public    		theModelObject() {
	}
	public    		theModelObject(String rId) {
		recordID = rId ;
	}
	public    		theModelObject(  Hashtable dta) {
		extHVal = dta;
	}

	//************************************************************************
	//** 	theModelObject
	//**	<p>Constructor
	//**	sets the table names and the subsystem, then initialises the object;
	//**	if importFromDB is true the data is loaded from the DB
	//** 	<p>intTName : internal name for this object
	//************************************************************************

	public    theModelObject(  String name, String XMLTableName,
					String DBTableName, boolean importFromDB) {
		extTName    = new String(XMLTableName);
		intTName    = new String(DBTableName);
		setupSubSysName( name) ;
		InitTheObject( importFromDB) ;
	}
	//************************************************************************
	// constructor with 5 args : importDB, subsystem, XML tablename,DB tablename AND RecordID
	public    theModelObject(  String subSystemId, String XMLTableName,
					String DBTableName, boolean importFromDB, String recordID) {
		this.recordID = recordID ;
		extTName    = new String(XMLTableName);
		intTName    = new String(DBTableName);
		setupSubSysName( subSystemId) ;
		InitTheObject( importFromDB) ;

	}
  //*****************************************************
  //* toString method
  public String	toString() {
		String out = "" ;
		String key,val ;
		Vector tempV = new Vector( attrHVal.keySet()) ;
		for( Iterator iter=tempV.iterator(); iter.hasNext();){
			key = (String)iter.next();
			val = (String)attrHVal.get(key);
			if ( val==null) val = "" ;
			out += "<"+ key + ">" + val + "</" + key + ">"  ;
		}
		return out ;
  }
	//************************************************************************
	// loads the names from the DB definitions, creates the hashtables
	// and, if asked, loads the keys, the children and the data from the DB
	//************************************************************************
	public		void	InitTheObject( boolean importFromDB){

		setupDbKeyNames();      // keys and its DB pair, (common)
		setupExtNames();        // externals names
		setupAttrNames();  		// Load communly used attributes
		// create and initialise hashtables
		attrHVal      = new Hashtable( attrVNames.size()) ;
		dbKeyHVal     = new Hashtable( keyVNamesDB.size()) ;
		keyHVal       = new Hashtable( keyVNames.size()) ;
		extHVal       = new Hashtable( extVNames.size()) ;

		Utils.initDataSet( attrVNames, attrHVal) ;
		Utils.initDataSet( keyVNames, keyHVal) ;
		Utils.initDataSet( keyVNamesDB, dbKeyHVal) ;
		Utils.initDataSet( extVNames, extHVal) ;

		setupChildNames();              // Load childs names

		// import the rest data fromDB, if specified so
		if( importFromDB){
 			setTheKeys(); 							// Set the Keys
			setupChildren( true);           // Load children
  			importFromDB( true, 1); // this object and all children a la recursive
		}

	} //initTheObject

	//************************************************************************
	//** setupSubSysName
	//**  - setup field for subsystem name
	//**  	Subsystem is a name (in DB mainly) of the module responsible
	//**		for management of this object
	//************************************************************************
	protected  	void      	setupSubSysName( String subSysName)
	{
		this.subSysName = subSysName ;
	}

				//** setupRecordRefs
				//** set the unique identifier of the NodeSet structure
				//** \param processChildren recursive call on this tree.
				//** if processChildren, all children get also that reference
				//************************************************************************
				public void setupRecordRefs( boolean processChildren)
				{
					int i ;
					for (i =0; i< parent.childVObject.size(); i++) {
						if (this == parent.childVObject.elementAt(i)) break;
					}

					String id = new Integer( i).toString();
					recordRef = parent.recordRef + "." + id;
					String recordRefName = extTName + "Ref" ;
					attrHVal.put( recordRefName, recordRef) ;
					if ( processChildren) { for (i=0; i< childVObject.size(); i++)
					{  // for all children do the same
 						((theModelObject) childVObject.elementAt(i)).setupRecordRefs(processChildren);
					}}


				}
	//************************************************************************
	// getChildren
	// give all the children of the requested type
	public Vector getChildren( String name)
		{ Vector ret = new Vector();           /* return vector */
		for( int i=0; i<childVObject.size(); i++){
			if ( (((theModelObject)childVObject.elementAt(i)).getExtTName()).equals( name) )
						ret.add( childVObject.elementAt(i));
		}
		return ret;
		}

	// setupState
	// put new state in the instance if it is there
	// recursively
	//************************************************************************
	public void setupState( String state)
	{
		if ( attrHVal.containsKey("State") )
		{
			attrHVal.put( "State", state );
		}

		for( int i=0; i<childVObject.size(); i++)
			((theModelObject)childVObject.elementAt(i)).setupState(state);
	}

	//******************************************************
	//* setupDocType
	//** put new DocumentType in the instance
	//*************************************************************************
	public void setupDocType( String state)
			{
					if ( attrHVal.containsKey("DocumentType") ){
			attrHVal.put( "DocumentType", state );};

					for( int i=0; i<childVObject.size(); i++)
									((theModelObject)childVObject.elementAt(i)).setupDocType(state);
			}

	//******************************************************
	//* setupStatus
	//** put new Status in the instance
	//*************************************************************************
	public void setupStatus( String status)
			{
					if ( attrHVal.containsKey("Status") ){
			attrHVal.put( "Status", status );};

					for( int i=0; i<childVObject.size(); i++)
									((theModelObject)childVObject.elementAt(i)).setupStatus(status);
			}

		//******************************************************
	//* setupObjectID
	//** put new OrderID in the instance
	//*************************************************************************
	public void setupObjectID( String orderID)
			{
					if ( attrHVal.containsKey("OrderID") ){
			attrHVal.put( "OrderID", orderID );};

					for( int i=0; i<childVObject.size(); i++)
									((theModelObject)childVObject.elementAt(i)).setupObjectID(orderID);
			}

	//******************************************************
	//* setupObjectValue
	//** put new value of the named attribute in the instance
	//*************************************************************************
	public void setupObjectValue( String name, String value)
	{
		if ( attrHVal.containsKey( name) )
		{
			attrHVal.put( name, value );
		};

		for( int i=0; i<childVObject.size(); i++)
			((theModelObject)childVObject.elementAt(i)).setupObjectValue( name, value);
	}

	//******************************************************
	//* getObjectValue
	//** get the value of the named attribute from the instance,
	//** otherwise from its first child
	//*************************************************************************
	public String getObjectValue( String name)
	{
		if ( name == null || name.length() == 0 || this.attrHVal == null)
				return "";

		if ( attrHVal.containsKey( name) )
		{
			return (String)attrHVal.get(name);
		};

		for( int i=0; i<childVObject.size(); i++)
			return ((theModelObject)childVObject.elementAt(i)).getObjectValue(name);

		return "";
	}


	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSQL( String s){
		return (s == null) ? null : s.replace("'", "''");
	}

	protected  String  procStrSQL( Object obj){
		String str = (obj==null) ? "" : (String) obj;
		str = ((str.length()==0) || str.toLowerCase().equals("'null'")) ? "null" : str;
		return str;
	}

	protected  	void      	setRecordID( String rId){
		recordID = new String( rId);
	}

	public    	String		getRecordID( ) {
         return      recordID ;
	}

	public 	void		setTheParent( theModelObject parent) {
	      this.parent = parent;
	}

	public	theModelObject      	getTheParent() {
	      return      parent;
	}

	public	String		getExtTName() {
	      return      extTName ;
	}

	public 	String		getIntTName() {
       return      intTName ;
	}

	public	boolean		setTheValue( String name, String value){
	     boolean    ret = false;
	     if( attrHVal.containsKey( name)){
		   attrHVal.put( name, value);
		   ret = true;
	     }
	     return      ret;
	}

	public	boolean		setTheKey( String name, String value){
	     boolean    ret = false;
	     if( dbKeyHVal.containsKey( name)){
		   dbKeyHVal.put( name, value);
		   ret = true;
	     }
	     return      ret;
	}

	protected  	boolean     setTheKeys(){
	       boolean   ret=false;
	       String    name, nameDB;

	       for( int i=0; i<keyVNames.size(); i++){
        	   name = (String)keyVNames.elementAt( i);
		       nameDB = (String)keyVNamesDB.elementAt( i);
		       keyHVal.put( name, attrHVal.get( name));
		       dbKeyHVal.put( nameDB, attrHVal.get( name));
		       ret=true;
		   }

	       return      ret;
	 }

	protected  	boolean     generateKey(){
	      return      true;
	}
	//************************************************************************
	//** 	prepateExportData
	//** a preparation for export of Data to XML
	//**	method iterates all attributes and stores values
	//**   in the format
	//**   "%attrname%:%value%\n"
	//************************************************************************
	public  	void     prepateExportData( boolean processChildren){
	  exportData = new String ();
	  String      value;
	  // iterate all attributes and return them
	  for( int i=0; i<attrVNames.size(); i++) {
	    if( (value=(String) extHVal.get(attrVNames.elementAt( i)))!=null) {
	      exportData += (String) attrVNames.elementAt(i)+ ":"+ value +"\n";
	    }
	  }
	  if ( processChildren) {
		//and its children
		for(  int k=0; k < childVObject.size(); k++) {
					( (theModelObject)  childVObject.elementAt( k) ).
                                         		prepateExportData( processChildren);
       		}
	  }
	}

	public 	theModelObject   	createTheChild( String name){
		   theModelObject ret = null;

		 if( childVNames.contains( subSysName + name)){
		      ret = new theModelObject( subSysName, name, subSysName+name, false);
		      ret.setTheParent( this);
		      childVObject.add( ret);
		 }
		 return      ret;
	}

	//************************************************************************
	//** createChildObject
	//** the same as createTheChild, but the child is not added to childVObject
	//** 	    generate the chhild theModelObj
	//************************************************************************
	public 	theModelObject   	createChildObject( String name){
		   theModelObject ret = null;

		 if( childVNames.contains( subSysName + name)){
		      ret = new theModelObject( subSysName, name, subSysName+name, false);
		      ret.setTheParent( this);
		 }
		 return      ret;
	}

	//************************************************************************
	//**  Like createTheChild, but uses recordID
	//************************************************************************
	public 	theModelObject   	createTheChildDB( String name, String recordID){
		   theModelObject ret = null;

		 if( childVNames.contains( name )){
                      // if subsystem name is in name, skip it, ie ##RCTab
		      ret = new theModelObject( subSysName, name.replaceAll(subSysName, ""), name, false,recordID);
		      ret.setTheParent( this);
					childVObject.add( ret);
		 }
		 return      ret;
	}

	protected  	void		setupAttrNames(){
	     String sql ;

	  	 if( intTName.length()>0) {
	      	sql = "SELECT AttrName FROM DefAttributes WHERE TabName = '"+ intTName + "' ORDER BY AttrOrder";
	       UseDB.getInstance( Utils.dbName );
			UseDB.selectSet( sql, attrVNames);
			attrVNamesXX =  (Vector) attrVNames.clone();
			processVStrings( attrVNames);
		}
	}

	protected  	void		setupDbKeyNames(){
		String sql ;

		  if( intTName.length()>0) {
		      sql = "SELECT AttrName FROM DefAttributes WHERE TabName = '"+ intTName + "' " +
             				   "AND IsKey = 1";
		      UseDB.getInstance( Utils.dbName );
			  UseDB.selectSet( sql, keyVNames);
			  keyVNamesDB = (Vector) keyVNames.clone();
			  processVStrings( keyVNames);
		  }
	}

	protected  	void		setupExtNames(){
	      String sql ;

	    if( intTName.length()>0) {

	      sql = "SELECT AttrName FROM DefAttributes WHERE TabName = '"+ intTName + "' " +
                	        "AND IsKey = 0";

             UseDB.getInstance( Utils.dbName );
	      UseDB.selectSet( sql, extVNames);
	      processVStrings( extVNames);
	  }
	}

	//************************************************************************
	//**	setupChildNames
	//************************************************************************
	protected  	void		setupChildNames(){
	      String      sql;
	      if( intTName.length()>0) {

	      sql = "SELECT TabName FROM DefTab WHERE ParentTabName = '"+ intTName + "'";

	      UseDB.getInstance( Utils.dbName );
	      UseDB.selectSet( sql, childVNames);
	      processVStrings( childVNames);

		}
	}

	//************************************************************************
	//** 	setupChildren
	//**			Generate all children objects
	//**
	//**     	setupChildren( true)  recursively
	//************************************************************************
	protected      void   setupChildren( boolean processChildren){

		String      childName, childTName, childRefName, childRefVal;
		String      sql ;

		Vector	    chld;
		theModelObject	    child;

		for( int i=0; i<childVNames.size(); i++){
			childName = (String) childVNames.elementAt( i);
			childTName = childName; // sort of a double holder
			// get subSys removed name
		    childRefName = (childTName.replaceAll(subSysName, "") )+"_Ref";
			// get the current value
		   childRefVal = (String) attrHVal.get( childName) ;

			sql = " SELECT " + childRefName +
		          " FROM "   + childTName +
		          " "        +
		          " WHERE " + childRefName +
				  " LIKE '" + escapeSQL( recordID) + ".%'";

			chld = new Vector();
			// do select, return vector of references
			UseDB.getInstance( Utils.dbName );
		    UseDB.selectSet( sql, chld);
		    // parse references and create children
		    for( int j=0; j<chld.size(); j++) {
		          child =  createTheChildDB( childName, (String)chld.elementAt(j)) ;
		          if ( processChildren)
					child.setupChildren(processChildren);
		    }

		}
	}

	// removes all '_' from the strings of the vector
	private void 	processVStrings( Vector v){
	       for( int i=0; i<v.size(); i++){
             String st = (String) v.elementAt( i);
		     v.setElementAt( st.replaceAll( "_", "") , i);
           }
	}

	public 		void		importFromXML( String fileName){
   	}

	public 		void		exportToXML( String fileName){
	}
	public static	void		exportToXML( theModelObject out){
	}


	 //** method is static
	 //************************************************************************
	 public static    theModelObject	importFromXML(  ) {
	 	theModelObject out = new theModelObject("", "", "", false);
		return out;
	 }

	//************************************************************************
	//**		importFromDB
	//**    Imports data from DB, fills the Hashtable, from key
	//**	processChildren : recursive call on the children
	//************************************************************************
	public 	void		importFromDB( boolean processChildren, int type){
	      String      sql;

	      if( attrVNames.size() >0){
			    sql = "SELECT * FROM " + intTName; // works with *
			    switch ( type)
			    {
			    	case 1 : // key
					      if( keyVNames.size() > 0) sql += " WHERE ";
					      //match recordID with DB key
					      for( int i=0; i<keyVNames.size(); i++){
			    	          sql += keyVNamesDB.elementAt( i) + "='" + escapeSQL( recordID) + "' ";
			               if( i<(keyVNamesDB.size() -1)) sql += "AND ";
			            }
			            break;
			    }

		      UseDB.getInstance( Utils.dbName );
		      UseDB.selectUnique( sql, attrHVal);
		      // fill external values, like the attr. values
		      for( int i=0; i<extVNames.size(); i++)
		          extHVal.put( extVNames.elementAt( i), attrHVal.get(extVNames.elementAt( i)));
		  }
		  if ( processChildren) {
			//and its children
			for( int i=0; i<childVObject.size(); i++)
			((theModelObject)childVObject.elementAt(i)).importFromDB( processChildren, type);
		  }
	}

	//************************************************************************
	//**		exportToDB
	//**	processChildren : recursive call on the children
	//************************************************************************
	public 	void		exportToDB( boolean processChildren){
	      String      sql, val;
	      if( attrVNames.size() >0){
			    sql = "INSERT INTO " +  intTName + " VALUES ( ";
			    for( int i=0; i<attrVNames.size(); i++) {

             		val = (String) attrHVal.get( attrVNames.elementAt( i));
             
			         if ( val != null && val.length()>0)
				       sql += " '" +  val.replace("'", "''") + "'";
				 else if ( (val = (String) attrHVal.get( attrVNamesXX.elementAt( i))) != null && val.length()>0 )
				       sql += " '" +  val.replace("'", "''") + "'";
			    	 else 
				       sql += " null ";
	
             		 if( i<(attrVNames.size() -1)){
			        sql += ", ";
			    } else {
			        sql +=")";
			    }
				}
				UseDB.getInstance( Utils.dbName );
				UseDB.executeQueryN( sql);
	      }
		  if ( processChildren) {
			//and its children
			for( int i=0; i<childVObject.size(); i++)
			((theModelObject)childVObject.elementAt(i)).exportToDB(processChildren); 
		  }
	}
	
}
