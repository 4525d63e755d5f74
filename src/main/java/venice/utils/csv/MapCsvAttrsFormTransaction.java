/*
 * Shows a dialog that lets the user map each column of a CSV file onto a fixed set of transaction
 * attribute names, then starts the import. setupSelectPanel adds one label and combo box per CSV
 * column, filling searchFieldV in column order. importData reads those selections and checks them
 * with verifyMandatoryNames. Only then does it build the attribute-to-column map on a background
 * thread and pass it to CsvUtil.importDataFromCSV. The static importCustomersContactsFromCSV
 * separately loads rows into OrdCustomer and creates a client for each written record.
 */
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

public class MapCsvAttrsFormTransaction extends MapCsvAttrsForm {

	public MapCsvAttrsFormTransaction(Vector<String> inV, Vector<String> outV, String delemeter, String tablename, String filename) {
		super(inV,outV,delemeter,tablename,filename);
	}
	
	public MapCsvAttrsFormTransaction(String tablename,String filename) {
		super(tablename,filename);
	}
	public MapCsvAttrsFormTransaction(String tablename,String filename, String key, TheList parentList) {
		super(tablename,filename, key, parentList);
	}

	public MapCsvAttrsFormTransaction(String tablename,String filename, String key,String tagVal, TheList parentList) {
		super(tablename,filename, key, tagVal, parentList);
	}

	
	/**
	 * Serves twice: as the names every import must have mapped, and in setupSelectPanel as the
	 * only choices offered in each combo box.
	 */
	public String[] mandatoryFields = new String[]{"TRANSACTION_ID","ACCOUNT_NUMBER","ACCOUNT_NAME","AMOUNT","DEBIT_OR_CREDIT"};

		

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
		
		// Must run before any button is used, because importData reads the combo boxes that this
		// call adds to searchFieldV.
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
		// Same import as the insert button, but with reset set to true.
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
		jPanel2.add(jPanelReset, null);
		jPanel2.add(jPanelClose, null);

		jPanelMain.setLayout(new BorderLayout());
		JScrollPane scrollpane = new JScrollPane(jPanel1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		 
		 
		jPanelMain.add(scrollpane, BorderLayout.CENTER);
		jPanelMain.add(jPanel2, "South");

		setMainColor(jPanel1, jPanel1a, jPanelMain);
		return jPanelMain;
	
	}


	@Override
	protected void setupSelectPanel(JPanel jPanel1a, Vector<String> inV, Vector<String> outV) {
		jPanel1a.add(new JLabel("   "), "label");
		jPanel1a.add(new JLabel("   "), "field");
		
		// The outV argument is replaced, so the combo choices are always the mandatory names,
		// whatever list the caller passed.
		outV = new Vector<String>();
		for (String entry: mandatoryFields){
			outV.add(entry);
		}
		String outS;
		for (int i = 0; i < inV.size(); i++) {
			String inS = inV.get(i);
			searchLabelS.add(inS);
			
			JLabel searchLabel = new JLabel();
			searchLabel.setBorder(new EmptyBorder(new Insets(0, 20, 0, 0)));
			JComboBox searchField = new JComboBox();
			// sz is also the index of the blank item added after the loop, so selecting index sz
			// means the column is left unmapped.
			int sz = outV.size();
			Iterator<String> out1 = outV.iterator();
			while (out1.hasNext()) {
				searchField.addItem((outS = (out1.next()).toString()));
			}
			// A blank choice is skipped when the map is built, so such a column is not imported.
			searchField.addItem("");
			
			// loose match
			if (i < sz && inS.length() > 0) {
				// Matching is by position only: with five mandatory names, columns 0 to 4
				// preselect TRANSACTION_ID through DEBIT_OR_CREDIT, while column 5 or a column
				// with an empty header falls to the blank entry.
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


	@Override
	protected void importData(boolean reset) {
		
		Vector<String> selectedAttrs = new Vector<String>();
		
		for (int i=0; i<searchFieldV.size();i++){
			JComboBox box = searchFieldV.get(i);
			String attr = box.getSelectedItem().toString();
			selectedAttrs.add(attr);
		}
		
		// Duplicate choices still pass this check, as long as every mandatory name appears at
		// least once.
		boolean allAttrs = verifyMandatoryNames(selectedAttrs);
		// test if there are all mandatory parameters
		if (!allAttrs){
			String message = PropNames.getS("bt_mandatory_fields");
			AOptionPane.showMessageDialog(message);
			return;
		}
		
		
		// The anonymous thread can only capture a final local, so the parameter is copied here.
		final boolean resets = reset;
		// the import runs in a background thread
		Thread newTread = new Thread() {
			public void run() {
					
				// Keys are the chosen attribute names and values are CSV headers, so a column
				// "Amt" set to AMOUNT yields AMOUNT -> Amt. If one name is chosen for two columns,
				// the later column wins.
				Hashtable<String,String> map = new Hashtable<String,String>();
				for (int i=0; i<searchFieldV.size();i++){
					JComboBox box = searchFieldV.get(i);
					String attr =	box.getSelectedItem().toString();
					if (attr.length() >0){
						map.put(attr, inV.get(i));
					}
				}
				
				// Passes 1 as the starting row and the key given to the constructor.
				CsvUtil.importDataFromCSV(tablename,inV, filename,map,delemeter,key,1,resets);
				if (parentList != null)
					parentList.refreshTheList();
			
			} 
		}; // thread ends
		newTread.start();
		// The dialog closes right after the thread starts, without waiting for the import to
		// finish.
		dispose();
		
	}


	@Override
	public boolean verifyMandatoryNames(Vector<String> csvAttrNamesV) {
		//checks if there are all mandatory fields. It is not dynamic but it is fixed for each
		//form separately
		for (String entry: mandatoryFields){
			// The comparison is exact and case-sensitive, so "amount" does not satisfy AMOUNT.
			if (!csvAttrNamesV.contains(entry)) return false; 
		}

		return true;
	}

	/**
	 * Imports csv file and based on the mapping creates customer contacts 
	 * They are stored in OrdCustomer , OrdClient tables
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
	
	
	public  static void importCustomersContactsFromCSV( Vector csvAttrNamesV, String filename,Hashtable<String,String> map, 
			String delemeter, String key, String defaultKey,String defaultVal,int shift,boolean reset, String pattern){
		File importFile = new File(filename);
		int flag = 0;
		Vector data = new Vector();
		// Errors are printed and the import stops; no rows are removed or written.
		try {
			Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV); //check valid names
			// The header names, once checked, drive the parsing; each parsed row is used below as
			// a Hashtable keyed by column header.
			data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		
		//these are db attributes
		String tablename = "OrdCustomer";
		
		Vector<Vector<String>> nameType = UseDB.getInstance().getTableAttrsTypes(tablename);
		Vector<String> atrNames = nameType.get(0);
		Vector<String> attrTypes = nameType.get(1);
		// toArray reuses these one-slot arrays only when the table has at most one column;
		// otherwise it returns new, correctly sized arrays.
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
			// Both tables are cleared before any row is read.
			String sql = "DELETE FROM "+"OrdCustomer";
			// Both tables are emptied unconditionally once parsing succeeds, even if the file has
			// no rows after shift.
			UseDB.getInstance().updateUnique(sql,null);
			sql = "DELETE FROM "+"OrdClient";
			UseDB.getInstance().updateUnique(sql,null);
		}
		
		// Rows before shift are skipped. If shift is at or past data.size(), nothing is written,
		// but a reset has still cleared the tables.
		for (int k = shift; k < data.size(); k++) { // the first record contains
													// names of attributes
			dataH = (Hashtable) data.elementAt(k);
			dataHDb = new Hashtable();
			
			// Builds one DB row per table column. A column matching defaultKey, ignoring case,
			// always gets defaultVal and is stored under defaultKey's spelling: defaultKey
			// "status" and column STATUS give the entry "status". A mapped column takes the CSV
			// value, and any other column gets "".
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
			
			// The fallback to the first table column is assigned to the parameter itself, so it is
			// set on the first row and kept for the rest.
			if (key == null || key.length() == 0) key = attrNamesS[0];
			// write the record to the database and get its ID
			String recordID = ConfigureAttr.writeTextIdToDBCounter(tablename, attrNamesS, attrTypesS, dataHDb, key, pattern);
			//now get client which is inside and its values
			Hashtable<String,String> contactH = Contact.importCustomerFromDB(recordID);
			// The order matters here: the customer must be written first, because its returned ID
			// is used both to read the contact values back and to create the client.
			Contact.createClient(recordID,contactH);
		}
		
	}
	
	


	
}
