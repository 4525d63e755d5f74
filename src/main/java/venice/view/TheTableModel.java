package venice.view;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * Used as a model class for main table processors
 */
public class TheTableModel extends AbstractTableModel  {
	protected Vector<String> columnNames = new Vector<>();
	protected Vector columnNamesV = new Vector();
	protected String keyName = "";
    protected String recordId = null;
	protected Hashtable<String, Vector> dtaList;  // main data array of vectors - one vector per column
	protected static String[] cNames;   
	protected static String[] attrStr0;
	protected String     sTableName    ;// name of the db table
	protected String	 sIdName 	   ;// Primary Key column name
	protected Vector<String> cNamesV   ;// array of column captions
	public TheTableModel() {
		super();
		init();
		downloadTheData();
	}

	public TheTableModel(Object object) {
		super();
		initO(object);
		init();
		downloadTheData();
	}

	public TheTableModel(int param) {
		super();
		init(param);
		downloadTheData();
	}

	public TheTableModel(String query) {
		super();
		init();
		downloadTheData(query);
	}

	public TheTableModel(int param,String query) {
		super();
		init(param);
		downloadTheData(query);
	}

	public TheTableModel(String query,boolean ref) {
		super();
		init();
		downloadRefData(query);
	}

	public TheTableModel(int param,String query,boolean ref) {
		super();
		init(param);
		downloadRefData(query);
	}

	public static String[] getDetListCaptionsS(String tablename) {
		Vector out = new Vector();
		Vector<String> out1 = venice.view.ConfigureAttr.getLstCaptionsT(tablename);

		for(String entry : out1) {
			out.add(entry);
		}

		String[] arr = new String[1];
		try {
			arr = (String[])(out.toArray(arr));
		} catch (Exception ex) {ex.printStackTrace();}
		return arr;
	}

	/**
	 * converting an Hashtable from DB into the structure needed by "theTableModel"
	 */
	protected void mapToObject(Hashtable dta,Hashtable dtaList,Hashtable<String,String> attrMap) {
		mapToObject( dta, dtaList, attrMap, true);
	}

	/**
	 * converting an Hashtable from DB into the structure needed by "theTableModel"
	 */
	protected void mapToObject(Hashtable dta,Hashtable dtaList,Hashtable<String,String> attrMap, boolean addKey) {
		// 1. get attr's from Hash as is		
		dtaList.clear();
		// Hashtable key order is unspecified, so element 0 is an arbitrary column; it only serves
		// as the key when keyName is empty.
		Vector keys = new Vector(dta.keySet()); // although Hashtable return all column in a random way
		// get primary key (or 1-st column name)
		String keyColumn = (String)keys.elementAt(0);
		if(keyName!=null && keyName.length()>0)
			keyColumn = keyName;

		// get hash size
		// GET SIZE FROM PK
		int size0 = 0;
		// The row count taken from the key column is not used further below; each column is copied
		// at its own length.
		if(dta!=null && keyColumn!=null) {
			Vector valueData0 = (Vector)dta.get(keyColumn);
			if(valueData0!=null) 
				size0 = valueData0.size();
		}

		for(int k=0;k<keys.size();k++) { // for each colymns
			String key = (	String)keys.elementAt(k); // get column name
			Vector<String> setData = new Vector<>();   // create eector to hold it's values
			// get Vector from old hash & fill in the new one
			//GET DATA
			Vector<String> valueData = (Vector)dta.get(key);
			int i =0;
			for(i=0;i<valueData.size();i++) {
				setData.add(valueData.elementAt(i));   
			}
			// if column contain PK name put it in a new object
			if(addKey && key.equalsIgnoreCase(keyColumn))
				dtaList.put(key,setData);
			// attrMap is looked up by the upper-cased column name, so its keys must be upper case
			// or every column falls through.
			String wrkKey = (String)attrMap.get(key.toUpperCase());
			// Without a caption a column keeps its raw name only when addKey is set; otherwise it
			// is dropped from dtaList.
			if(addKey && wrkKey==null && !key.equals(keyColumn)) wrkKey=key;
			if(wrkKey!=null) {   // if there is a matching caption from attr. map
				//POSSIBLY FINAL VALUE		
				if(setData!=null)
					dtaList.put(wrkKey,setData);
				else
					dtaList.put(wrkKey,"");
			}
		}
	}

	public Hashtable getDtaList() {
		return dtaList;
	}

	public void setDtaList(Hashtable dtaList) {
		this.dtaList = dtaList;
	}

	public String getsTableName() {
		return sTableName;
	}

	public void setsTableName(String sTableName) {
		this.sTableName = sTableName;
	}

	public Vector<String> getcNamesV() {
		return cNamesV;
	}

	public void setcNamesV(Vector<String> cNamesV) {
		this.cNamesV = cNamesV;
	}

	protected void setupColumnNames() {
		if (cNames!=null) {
			// The last entry of cNames is never added, so a three-entry array gives two columns.
			for(int i=0; i<cNames.length-1; i++ ) {
				columnNames.add(new String(cNames[i]));
			}
		} else
			return;
	}

	public Vector getColumnNames() {
		return columnNames;
	}

	public double getTotalAmount() {
		return 0.0;
	}

	public String getTotalAmount(String name) {
		// Values are summed as money strings starting from "0", so a missing column and an empty
		// column both give "0".
		Vector<String> amountV = (Vector)dtaList.get(name);
		String total = "0"; 
		if(amountV!=null) {
			for(String entry : amountV) {
				total = NumberUtils.addMoney(total,entry);
			}
		}
		else 
			return(total);
		return total;
	}

	// used to reset the column names. 
	public void setColumnNames(Vector columnNames) {
		this.columnNames = columnNames;
	}

	// used for reference tables : payment options tr tax rates
	protected void downloadRefData(String query) {
		UseDB use = UseDB.getInstance(Utils.dbName);

		use.selectSet(query,dtaList);
	}

	protected void initO(Object object) {


	}

	/**
	 * Column names must be set before the hashtable is built, because one empty vector is created
	 * per column, with spaces turned into underscores.
	 */
	protected void init() {
		setupColumnNames();
		dtaList = new Hashtable(columnNames.size());
		initDataSet(columnNames,dtaList);
	}

	protected void init(int param) {
		init();
	}

	protected void initDataSet(Vector names, Hashtable values) {
		for(int i=0; i<names.size(); i++){
			if(names.elementAt(i)!=null) {
				String strV=((String)names.elementAt(i)).replace(' ','_');
				values.put(strV, new Vector());
			}
		}
	}
	
	protected void initDataSet(String[] names, Hashtable values) {
		for(int i=0; i<names.length; i++){
			if(names[i]!=null) {
				String strV=(names[i]).replace(' ','_');
				values.put(strV, new Vector());
			}
		}
	}
	
	protected void initDataSetU(String[] names, Hashtable values) {
		for(int i=0; i<names.length; i++){
			if(names[i]!=null) {
				String strV=(names[i]).replace(' ','_');
				if(!strV.equalsIgnoreCase("Selected"))
					strV = strV.toUpperCase();
				values.put(strV, new Vector());
			}
		}
	}
	
	protected void initDataSetL(String[] names, Hashtable values) {
		for(int i=0; i<names.length; i++){
			if(names[i]!=null) {
				String strV=(names[i]).replace(' ','_');
				values.put(strV, new Vector());
			}
		}
	}
	
	/**
	 * sTableName is not set anywhere in this class, so a subclass must assign it before the
	 * constructor reaches this call.
	 */
	protected void downloadTheData() {
		String query = "SELECT * FROM " + sTableName;
		UseDB use = UseDB.getInstance();
		use.selectSet(query,dtaList);
	}

	// used with a custom data query
	protected void downloadTheData(String query) {
		UseDB use = UseDB.getInstance();
		use.selectSet(query,dtaList);
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	/**
	 * The row count is the length of the sIdName column; with no id column or no data for it the
	 * table shows zero rows.
	 */
	public int getRowCount() {
		if( (sIdName ==null) || (sIdName.length()== 0) )
			return 0;
		Vector data = (Vector)dtaList.get(sIdName);
		if(data==null)
			return 0;
		return data.size();
	}

	public void postProcessDtaList() {

	}

	public String getColumnName(int col) {
		// Spaces become underscores so the name matches the keys made by initDataSet.
		return (String)(columnNames.elementAt(col)).replaceAll(" ", "_");
	}

	/**
	 * Negative indexes, a column past the end, and a row past the stored data all give null rather
	 * than an exception.
	 */
	public Object getValueAt(int row, int col) {
		if((row<0) || (col<0))
			return null;
		String strV = null;
		int sz = columnNames.size();
		if(col<sz)
			strV =columnNames.elementAt(col);
		Vector data = null;
		if(strV!=null) {
			strV=strV.replace(' ','_');
			data = (Vector)dtaList.get(strV);
		}
		if(data!=null && data.size()>row)
			return data.elementAt(row);
		else
			return null;
	}

	/**
	 * returned model with only selected row
	 */
	public static TheTableModel getSelectedTableModel(TableSorter sorter){


		// The last column is read as a Boolean flag when its name is "Selected"; every other key
		// is copied row by row for each checked row.
		int count = sorter.getColumnCount();
		int rowCount = sorter.getRowCount();

		TheTableModel in = sorter.getTheTableModel();
		Vector<String> colNames = in.getColumnNames();

		Hashtable<String,Vector<String>> data = in.getDtaList();

		Vector<String> keys = new  Vector(data.keySet());
		Hashtable<String,Vector<String>> dataNew = new Hashtable<>();
		for(String key : keys) {
			if(key.equalsIgnoreCase("Selected"))
				continue;
			dataNew.put(key,new Vector<String>());
		}
		String last = in.getColumnName(count-1);
		int countV = 0;
		int selRows = 0;
		if(last.equalsIgnoreCase("Selected")){
			for(int row=0;row<rowCount ; row++) {
				boolean selVal = ((Boolean)in.getValueAt(row, count-1)).booleanValue();
				if(selVal) {
					selRows++;
					for(String key : keys) {
						if(key.equalsIgnoreCase("Selected"))
							continue;
						countV++;
						Vector<String> oldV = (Vector)data.get(key);
						String val = oldV.get(row);
						Vector<String> newV = dataNew.get(key);
						newV.add(val);
						dataNew.put(key,newV);
					}
				}
			}
			// countV counts copied cells, not rows; if it stays at zero the full data is returned
			// unselected.
			if(countV==0)   // no rows selected - process all
				dataNew = in.getDtaList();
		}
		else 
			dataNew = in.getDtaList();
		final int outRows = countV==0 ? rowCount : selRows;

		// The copy reuses the original column names and skips the database load; getRowCount
		// returns the number of copied rows, or the sorter's full row count when all data is returned.
		TheTableModel out = new TheTableModel(){
			protected void downloadTheData(){

			}
			public int getRowCount() {
				return outRows;
			}
			protected void setupColumnNames() {
				for(int i=0; i<colNames.size(); i++ ) {
					this.columnNames.add(new String((String)colNames.get(i)));
				}
			}
		};
		out.setDtaList(dataNew);
		return out;
	}


	public static void mapToHash(Hashtable dta,Hashtable dtaList) {
		Enumeration keys = dta.keys();
		while (keys.hasMoreElements()) {
			String key = (String)(keys.nextElement());
			Vector setData = new Vector();
			Vector valueData = (Vector)dta.get(key);
			for(int i=0;i<valueData.size();i++) {
				String cmp = (String)valueData.elementAt(i);
				setData.add(cmp);
			}
			dtaList.put(key,setData);
		}
	}	

	/**
	 * A child object's values are appended once, after the parent's keys have been processed.
	 */
	public void upgradeTheList(theModelObject object) {
		Enumeration keys = dtaList.keys();
		String val = null;
		while (keys.hasMoreElements()) {
			String keyVal = (String)keys.nextElement();
			if((val = (String)object.attrHVal.get(keyVal))!=null) {
				Vector columnValues = (Vector)dtaList.get(keyVal);
				columnValues.add(val);
			}

		}
		for(int i=0;i<object.childVObject.size();i++) {
			upgradeTheList((theModelObject)object.childVObject.elementAt(i));
		}
	}

	/**
	 * Row 0 decides the column class; an empty table or a null first cell falls back to String.
	 */
	public Class getColumnClass(int c) {

		if (getValueAt(0, c) == null){
			try {
				return Class.forName("java.lang.String"); 
			} catch (Exception ex) {ex.printStackTrace();}
		}

		return getValueAt(0, c).getClass();
	} 

	/*
     * Don't need to implement this method unless your table's
     * editable.
	 */
	public boolean isCellEditable(int row, int col) {
		//Note that the data/cell address is constant,
		//no matter where the cell appears onscreen.
		if (col < 2) {
			return false;
		} else {
			return true;
		}
	}

	/*
     * Don't need to implement this method unless your table's
     * data can change.
	 */
	public void setValueAt(Object value, int row, int col) {
		// The column name is mapped the same way as in getValueAt; the row must already exist,
		// because set does not grow the vector.
		String strV = ((String)columnNames.elementAt(col)).replace(' ','_');
		Vector data = (Vector)dtaList.get(strV);
		data.set(row, value);
		fireTableCellUpdated(row, col);
	}

	public int findTheDataRow(String id) {
		return 0;


	}

	/**
	 * Each row is written in columnNames order, with missing columns and null cells written as
	 * empty strings.
	 */
	public File exportToCSV(String filename) {
		File csvF	 = new File(filename); // open CSV
		Vector<String> captions = columnNames;
		// create head
		Utils.createCSVFile(csvF,captions);	 
		
	
		// for each row
		for(int i=0;i<getRowCount();i++) {
			Vector<String> item = new Vector<>();  // to keep row
			// for each column
			for(int k=0;k<captions.size();k++) {
				Vector<String> currentData = (Vector)dtaList.get(captions.elementAt(k).replace(' ','_'));
				if(currentData==null)
					item.addElement("");
				else {
					Object obj = currentData.elementAt(i);
					if(obj!=null)
						item.add(Utils.formatCSV(obj.toString())); 
					else
						item.addElement(""); // null
				}
			}
			Utils.appendToCSVFile(csvF,item); // wdite line
		}
		return csvF;  // return ref to file
	}
	
	// create btPie chart
	public JPanel createPieChart(String title, String captionName, String dataName){
		Vector<String> captions = dtaList.get(captionName);
		Vector<String> values = dtaList.get(dataName);
		
		Hashtable data = new Hashtable();
		
		for(int i=0;i<captions.size();i++) {
			String key = captions.elementAt(i);
			String val = values.elementAt(i);
			if(key==null||val==null)
				continue;
			data.put(key,val);
		}
		
		return new venice.utils.charts.pieChartPane(title,data);
	}
	
	// create btPie chart, the values after the given number are summed up as "other"
	public JPanel createPieChart(String title, String captionName, String dataName,int number){
		// Below 2 there is no aggregation; otherwise indexes 0 through number are kept, so number
		// + 1 slices are shown before "other".
		if(number<2) 
			return(createPieChart(title,captionName,dataName));
		
		Vector<String> captions = dtaList.get(captionName);
		Vector<String> values = dtaList.get(dataName);
		
		Hashtable data = new Hashtable();
		
		//========== PATCH Aggregation ==================
		Double totalD = 0.0;
		if(captions!=null)
			for(int i=0;i<captions.size();i++) {
				// With number 3 and six values, indexes 0 to 3 are kept and indexes 4 and 5 are
				// summed into one slice.
				if(i<=number) {
					if(captions.elementAt(i)!=null && values.elementAt(i)!=null)
						data.put(captions.elementAt(i),values.elementAt(i));
				}
				else {
					double val = NumberUtils.stringToMoney(values.elementAt(i)); 
					totalD +=val;
				}
			}
		// The "other" slice is added only when its sum is positive.
		if(totalD>0.0) {
			String totalS = NumberUtils.showMoney(totalD);
			String caption = PropNames.getS("bt_other");
			data.put(caption,totalS);
		}
		//=========================================
		return new venice.utils.charts.pieChartPane(title,data);
	}
	
	// create btPie chart with size param
	public JPanel createPieChartSz(String title, String captionName, String dataName, int size){
		Vector captions = dtaList.get(captionName);
		Vector values = dtaList.get(dataName);
		
		Hashtable data = new Hashtable();
		
		for(int i=0;i<captions.size();i++) {
			data.put(captions.elementAt(i),values.elementAt(i));
		}
		
		return new venice.utils.charts.pieChartPane(title,data,size);
	}
	
	public Hashtable getData() {
		return dtaList;
	} 
}
