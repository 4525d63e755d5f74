package venice.utils.csv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import venice.db.UseDB;
import venice.model.customer.Contact;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheList;
import venice.view.utils.AOptionPane;

/**
 * Import form for sale records: each CSV column gets a combo box choosing the table attribute it
 * fills, and an import needs both ORDER_DATE and TOTAL_PRICE to be chosen.
 */
public class MapCsvAttrsFormSale extends MapCsvAttrsForm {

	
	/**
	 * Checked by verifyMandatoryNames against the combo selections; the names are also listed in
	 * the dialog shown when one is missing.
	 */
	public String[] mandatoryFields = new String[]{"ORDER_DATE","TOTAL_PRICE"};

		
	public MapCsvAttrsFormSale(String tablename, String filename, String key, TheList parentList) {
		super(tablename,filename, key, parentList);
	}
	


	@Override
	protected void setSizeLocation() {
		 this.setSize(540, 475);
		 this.setLocation(100,100);	
	}

	
	
	@Override
	protected JPanel createPanel() {
		JPanel jPanel1 = new JPanel();
		JPanel jPanel1a = new JPanel();
		JPanel jPanel1b = new JPanel();

		jPanel1b.setBackground(color);
		JPanel jPanel2 = new JPanel();
		JPanel jPanelMain = new JPanel();
		jPanelMain.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		JLabel captionLabel = new JLabel();
		captionLabel.setForeground(new Color(254, 254, 100));

		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1a.setLayout(new LabeledPairLayout());
		
		// Fills searchFieldV in CSV column order, so combo i belongs to inV.get(i); importData
		// relies on that pairing.
		setupSelectPanel(jPanel1a,inV,outV);
		jPanel1.add(jPanel1a, BorderLayout.CENTER);
		
		jPanel1.add(jPanel1b, "South");
		
		String createS = PropNames.getS("bt_insert");
		String resetS = PropNames.getS("bt_reset");
		String closeS = PropNames.getS("bt_close");

		JButton jButtonSelect = new JButton();
		JPanel jPanelSelect = Utils.specifyBtn(this,jButtonSelect,createS);
		jButtonSelect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			 importData(false);
			}
		});

		JButton jButtonReset = new JButton();
		JPanel jPanelReset = Utils.specifyBtn(this,jButtonReset,resetS);
		jButtonReset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importData(true);
			}
		});

		JButton jButtonClose = new JButton();
		JPanel jPanelClose = Utils.specifyBtn(this,jButtonClose,closeS);
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		jPanel2.setBackground(new Color(50, 50, 50));
		jPanel2.add(jPanelSelect, null);
		jPanel2.add(jPanelClose, null);
		// This reassigns the local; the button made above stays in jPanelReset, which is never
		// added, so "bt_reset" has no visible button here and this refresh icon resets the combos
		// instead.
		jButtonReset			=	new JButton();
		Utils.specifyButtonScaled(this,jButtonReset,27,27,"ic_refresh.png","ci.gif","ci.gif",8);
		jButtonReset.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				resetComboBoxes();
			}
		});
		// Blank label used only as a spacer between the text buttons and the refresh icon.
		jPanel2.add(new JLabel ("                          "),null);
		jPanel2.add(jButtonReset);


		jPanelMain.setLayout(new BorderLayout());
		JScrollPane scrollpane = new JScrollPane(jPanel1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		 
		 
		jPanelMain.add(scrollpane, BorderLayout.CENTER);
		jPanelMain.add(jPanel2, "South");

		setMainColor(jPanel1, jPanel1a, jPanelMain);
		return jPanelMain;
	
	}


	@Override
	protected void setupSelectPanel(JPanel jPanel1a, Vector<String> inV, Vector<String> out) {
		// Blank pair so the first mapped row does not sit at the top edge of the layout.
		jPanel1a.add(new JLabel("   "), "label");
		jPanel1a.add(new JLabel("   "), "field");

		String outS;
		for (int i = 0; i < inV.size(); i++) {
			String inS = inV.get(i);
			searchLabelS.add(inS);
			
			JLabel searchLabel = new JLabel();
			searchLabel.setBorder(new EmptyBorder(new Insets(0, 20, 0, 0)));
			JComboBox searchField = new JComboBox();
			// sz is also the index of the blank item added after the loop, so selecting sz means
			// "not mapped".
			int sz = outV.size();
			Iterator<String> out1 = outV.iterator();
			while (out1.hasNext()) {
				searchField.addItem((outS = (out1.next()).toString()));
			}
			searchField.addItem("");
			
			//loose match
			if (i < sz && inS.length() > 0) {
				searchField.setSelectedIndex(i);
			} else
				searchField.setSelectedIndex(sz);
			searchFieldV.add(searchField);
			
			searchLabel.setText(inS);
			searchLabel.setForeground(Color.white);
			jPanel1a.add(searchLabel, "label");
			jPanel1a.add(searchField, "field");
		}
	}


	/**
	 * Checks the mandatory mapping on the event thread, then imports in the background and closes
	 * the form at once; reset true empties the table first.
	 */
	@Override
	protected void importData(boolean reset) {
		
		Vector<String> selectedAttrs = new Vector<String>();
		
		for (int i=0; i<searchFieldV.size();i++){
			JComboBox box = searchFieldV.get(i);
			// Each combo always has a selection (index set in setupSelectPanel), so
			// getSelectedItem is not null here; the blank item gives "".
			String attr = box.getSelectedItem().toString();
			selectedAttrs.add(attr);
		}
		
		boolean allAttrs = verifyMandatoryNames(selectedAttrs);
		// test if there are all mandatory parameters
		if (!allAttrs){
			String message = PropNames.getS("bt_mandatory_fields");
			message += "\n";
			for (String name: mandatoryFields){
				// Lists every mandatory name, not only the missing ones.
				message += (" "+name);
			}
			AOptionPane.showMessageDialog(message);
			return;
		}
		
		
		// Copied into a final local so the anonymous thread can read it.
		final boolean resets = reset;
		final String pattern="ORD-";
		// the import runs in a background thread
		Thread newTread = new Thread() {
			public void run() {
					
				// Keyed by table attribute, valued by CSV column name; if two columns pick the
				// same attribute, the later column wins.
				Hashtable<String,String> map = new Hashtable<String,String>();
				for (int i=0; i<searchFieldV.size();i++){
					JComboBox box = searchFieldV.get(i);
					String attr =	box.getSelectedItem().toString();
					if (attr.length() >0){
						map.put(attr, inV.get(i));
					}
				}
				
				// Starts at record 1 because record 0 holds the header names; refreshTheList runs
				// on this background thread after the import.
				importDataFromCSV(tablename,inV, filename,map,delemeter,key,1,resets,"ORD-");
				if (parentList != null)
					parentList.refreshTheList();
			
			} 
		}; // thread ends
		newTread.start();
		// Closes immediately; the thread reads searchFieldV and the other fields after the window
		// is disposed.
		dispose();
		
	}


	@Override
	public boolean verifyMandatoryNames(Vector<String> csvAttrNamesV) {
		//checks if there are all mandatory fields. It is not dynamic but it is fixed for each
		//form separately
		for (String entry: mandatoryFields){
			// Exact, case-sensitive match; an empty selection list returns false.
			if (!csvAttrNamesV.contains(entry)) return false; 
		}

		return true;
	}	
	
	/**
	 * Imports data from CSV file having specified columns
	 * Imports records from a particular start line to the end
	 * @param tablename - name of DB table to be processed
	 * @param csvAttrNamesV - list of attribute names in CSV file
	 * @param filename
	 * @param map - mappings from tableAttr (and inputAttr = key)
	 * @param delemeter
	 * @param key - name of key attribute
	 * @param shift - the start lines where to begin the import
	 * @param reset - reset the DB table
	 * @param pattern - the pattern used for the generated record IDs
	 */
	public  static void importDataFromCSV(String tablename, Vector csvAttrNamesV, String filename,Hashtable<String,String> map, 
			String delemeter, String key, int shift,boolean reset, String pattern){
		// Read or parse errors are only printed and end the import before the table is touched.
		File importFile = new File(filename);
		int flag = 0;
		Vector data = new Vector();
		try {
			Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV); //check valid names
			data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		
		// these are db attributes
		Vector<Vector<String>> nameType = UseDB.getInstance().getTableAttrsTypes(tablename);
		Vector<String> atrNames = nameType.get(0);
		Vector<String> attrTypes = nameType.get(1);
		// One-element arrays give toArray a String[] runtime type; a larger list gets a new array
		// of that type.
		String[] attrNamesS = new String[1];
		String[] attrTypesS =new String[1]; 
				
		try{
			attrNamesS = (String[]) atrNames.toArray(attrNamesS);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		try{
			attrTypesS = (String[]) attrTypes.toArray(attrTypesS);
		}catch (Exception ex){
			ex.printStackTrace();
		}

		
		Hashtable dataH;
		Hashtable dataHDb;
		String tabAttr;
		String attr1;
		
		// first remove all old records
		if (reset){
			// Runs before any row is read, once the file has been read and parsed.
			String sql = "DELETE FROM "+tablename;
			UseDB.getInstance().updateUnique(sql,null);
		}
		
		// shift skips leading records; shift 1 skips the header record.
		for (int k = shift; k < data.size(); k++) { // the first record contains names of attributes
			dataH = (Hashtable) data.elementAt(k);
			
			dataHDb = new Hashtable();
			for (int i=0; i < atrNames.size();i++){
				tabAttr = atrNames.get(i);
				// conversion table=attr to file attr
				attr1 = map.get(tabAttr);
				// Table attributes with no mapped column are written as "" rather than left out.
				if (attr1 != null && attr1.length()>0)
					dataHDb.put(tabAttr, dataH.get(attr1));
				else 
					dataHDb.put(tabAttr, "");
									
			}
			
			// With no key given, the first table attribute is used and kept for later rows.
			if (key == null || key.length() == 0) key = attrNamesS[0];
			// now write record to database if not null
			if (dataHDb != null)
				ConfigureAttr.writeTextIdToDBCounter(tablename, attrNamesS, attrTypesS, dataHDb, key, pattern,null);
		}
		
	}
	/**
	 * Imports customer contacts from specified CSV file based on mapped attributes
	 * 
	 * @param csvAttrNamesV
	 * @param filename
	 * @param map
	 * @param delemeter
	 * @param key
	 * @param defaultKey
	 * @param defaultVal
	 * @param shift
	 * @param reset
	 * @param pattern
	 */
	
	public  static void importTransactionsFromCSV( Vector<String> csvAttrNamesV, String filename,Hashtable<String,String> map, 
			String delemeter, String key, String defaultKey,String defaultVal,int shift,boolean reset, String pattern){
		File importFile = new File(filename);
		int flag = 0;
		Vector data = new Vector();
		try {
			Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV); //check valid names
			data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		//these are db attributes
		String tablename = "OrdCustomer";
		
		Vector<Vector<String>> nameType = UseDB.getInstance().getTableAttrsTypes(tablename);
		Vector<String> atrNames = nameType.get(0);
		Vector<String> attrTypes = nameType.get(1);
		String[] attrNamesS = new String[1];
		String[] attrTypesS =new String[1]; 
				
		try{
			attrNamesS = (String[]) atrNames.toArray(attrNamesS);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		try{
			attrTypesS = (String[]) attrTypes.toArray(attrTypesS);
		}catch (Exception ex){
			ex.printStackTrace();
		}

		
		Hashtable dataH;
		Hashtable dataHDb;
		String tabAttr;
		String attr1;
		
		//first remove all old records
		if (reset){
			String sql = "DELETE FROM "+tablename; //delete all customers and their clients
			UseDB.getInstance().updateUnique(sql,null);
			sql = "DELETE FROM "+"OrdClient";
			UseDB.getInstance().updateUnique(sql,null);
		}
		
		for (int k = shift; k < data.size(); k++) { // the first record contains
													// names of attributes
			dataH = (Hashtable) data.elementAt(k);
			dataHDb = new Hashtable();
			
			for (int i=0; i < atrNames.size();i++){
				tabAttr = atrNames.get(i);
				// conversion table=attr to file attr
				attr1 = map.get(tabAttr);
				//if there is defaultKey and attribute equals the default key add data at this place
				if (defaultKey != null && tabAttr.equalsIgnoreCase(defaultKey))
					dataHDb.put(defaultKey, defaultVal);
				else
				if (attr1 != null && attr1.length()>0)
					dataHDb.put(tabAttr, dataH.get(attr1));
				else 
					dataHDb.put(tabAttr, "");
									
			}
			
			if (key == null || key.length() == 0) key = attrNamesS[0];
			// write the record to the database and get its ID
			String recordID = ConfigureAttr.writeTextIdToDBCounter(tablename, attrNamesS, attrTypesS, dataHDb, key, pattern);
			//now get client which is inside and its values
			Hashtable<String,String> contactH = Contact.importCustomerFromDB(recordID);
			Contact.createClient(recordID,contactH);
		}
		
	}
}
