/*
 * Shows a Swing dialog that maps each CSV column header to a customer table column through combo
 * boxes, then imports the CSV on a background thread. createPanel builds the form and calls
 * setupSelectPanel, which fills the shared searchFieldV and searchLabelS vectors in header order.
 * The buttons call importData, which relies on that parallel order: combo i always belongs to
 * header inV.get(i). importData requires CUSTOMER_NAME to be chosen, builds a
 * table-column-to-header map, then hands it to CsvUtil or to importCustomersFromCSV, depending on
 * tagVal and the radio choice.
 */
package venice.utils.csv;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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

public class MapCsvAttrsFormCustomer extends MapCsvAttrsForm {
	/**
	 * Table column names that must be chosen in at least one combo box before any import starts;
	 * importData lists them in its warning.
	 */
	public String[] mandatoryFields = new String[]{
			"CUSTOMER_NAME",
	};
	
	/**
	 * Radio button that sends the import through importCustomersFromCSV, which also creates a
	 * client record for each imported customer.
	 */
	JRadioButton createContacts; 
	JRadioButton additionalData;
	
	
	public MapCsvAttrsFormCustomer(String tablename, String filename) {
		super(tablename, filename);
	}
	public MapCsvAttrsFormCustomer(String tablename, String filename, String key, TheList parentList) {
		super(tablename, filename, key, parentList);
	}	
	public MapCsvAttrsFormCustomer(String tablename, String filename, String key, String tagVal, TheList parentList) {
		super(tablename, filename, key, tagVal, parentList);
	}
	

	protected void setSizeLocation() {
		setSize(540, 475);
		setLocation(100, 100);
	}

	
	/**
	 * Returns false as soon as one mandatory name is missing from the given values, so an empty
	 * vector fails while mandatoryFields is non-empty.
	 */
	public boolean verifyMandatoryNames(Vector<String> csvAttrNamesV) {	
		for (String entry: mandatoryFields) {
			if (!csvAttrNamesV.contains(entry)) return false; 
		}
		return true;
	}
	
	/**
	 * Insert runs importData(false) and Reset runs importData(true), so Reset clears the target
	 * tables before importing; the refresh button calls resetComboBoxes.
	 */
	protected JPanel createPanel() {		
		createContacts = new JRadioButton(PropNames.getS("bt_copy_customer_contacts"));
		createContacts.setBackground(color);
		createContacts.setForeground(Color.white);
		additionalData = new JRadioButton(PropNames.getS("bt_create_new_table"));
		additionalData.setBackground(color);
		additionalData.setForeground(Color.white);
		
		// Grouping makes the two options exclusive, and additionalData is selected below, so by
		// default no contact copying is done.
		ButtonGroup group = new ButtonGroup();
		group.add(createContacts);
		group.add(additionalData);
		
	    JPanel jPanel1 = new JPanel();
	    JPanel jPanel1a = new JPanel();
	    JPanel jPanel1b = new JPanel(new VerticalFlowLayout());
	    jPanel1b.setBackground(color);
	    
	    JPanel jPanel2 = new JPanel();		
		JPanel jPanelMain = new JPanel();			 	    
	    jPanelMain.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
	    
		JLabel captionLabel = new JLabel();
		captionLabel.setForeground(new Color(254,254,100));

	    jPanel1.setLayout(new BorderLayout());
	    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
	    jPanel1a.setLayout(new LabeledPairLayout());

	    // Must run before the panels are added, because it also fills searchFieldV and
	    // searchLabelS, which importData reads later.
	    setupSelectPanel(jPanel1a, inV, outV);
	    jPanel1b.add(additionalData);
	    jPanel1b.add(createContacts);
	    jPanel1b.setBorder(new EmptyBorder(
	    		new Insets(0, 60, 0, 0)));
	    additionalData.setSelected(true);
	    
	    jPanel1.add(jPanel1a, BorderLayout.CENTER);	    
	    jPanel1.add(jPanel1b, BorderLayout.NORTH); 

	    String createS = PropNames.getS("bt_insert");  
	    String resetS = PropNames.getS("bt_reset");   
	    String closeS = PropNames.getS("bt_close"); 
	    
		JButton jButtonSelect = new JButton();
		JPanel jPanelSelect = Utils.specifyBtn(this, jButtonSelect, createS);
		jButtonSelect.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {	
						importData(false	);
					} } );
		
		JButton jButtonReset = new JButton();
		JPanel jPanelReset = Utils.specifyBtn(this, jButtonReset, resetS);
		jButtonReset.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {	
						importData(true);
					} } );		
		
		JButton jButtonClose = new JButton();
		JPanel jPanelClose = Utils.specifyBtn(this, jButtonClose, closeS);
		jButtonClose.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {	
						dispose();
					} } );		
				
	    jPanel2.setBackground(new Color(50,50,50));
	    jPanel2.add(jPanelSelect, null);
	    jPanel2.add(jPanelReset, null);
	    jPanel2.add(jPanelClose, null);
	    
		JButton resetComboBoxes = new JButton();
		Utils.specifyButtonScaled(this, resetComboBoxes, 27, 27, "ic_refresh.png", "ci.gif","ci.gif", 8);		
		resetComboBoxes.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {	
						resetComboBoxes();						
					} } );	
		
	    jPanel2.add(new JLabel("                          "), null);
	    jPanel2.add(resetComboBoxes);		
	    	    
	    jPanelMain.setLayout(new BorderLayout());
	    
	    JScrollPane scrollpane = new JScrollPane(
	    		jPanel1, 
	    		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
	    		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);   	
	    jPanelMain.add(scrollpane, BorderLayout.CENTER);   	  
	    jPanelMain.add(jPanel2, BorderLayout.SOUTH);

	    setMainColor(jPanel1, jPanel1a, jPanelMain);

		return jPanelMain;
	}

	/**
	 * Adds a label and combo pair for each CSV header, plus a blank row first to line up the
	 * layout. Each combo lists the outV names, then an empty item at index outV.size(), then a
	 * create-new-entry item.
	 */
	protected void setupSelectPanel(JPanel jPanel1a, Vector<String> inV, Vector<String> out) {	
		jPanel1a.add(new JLabel("   "), "label");
		jPanel1a.add(new JLabel("   "), "field");

		for (int i=0; i < inV.size(); i++) {
			String inS = inV.get(i);
			searchLabelS.add(inS);
			JLabel searchLabel = new JLabel();		
			searchLabel.setBorder(new EmptyBorder(new Insets(0, 20, 0, 0)));
			JComboBox searchField = new JComboBox();
			int sz = outV.size();			
			for (String outS: outV) {searchField.addItem(outS); }			
			searchField.addItem("");
			searchField.addItem("=== " + PropNames.getS("bt_create_new_entry") + " ===");
			// Preselection is by position: with 3 names in outV and 5 headers, headers 0 to 2
			// start on names 0 to 2, and headers 3 and 4 start on index 3, the empty item; an
			// empty header also starts on the empty item.
			if (i < sz && inS.length() > 0) {
				searchField.setSelectedIndex(i);
			} else {//set empty
				searchField.setSelectedIndex(sz);
			}				
			searchFieldV.add(searchField);
			searchLabel.setText(inS);
			searchLabel.setForeground(Color.white);
			jPanel1a.add(searchLabel, "label");
			jPanel1a.add(searchField, "field");
		}

	}
	
	/**
	 * Checks the mandatory mapping on the calling thread and returns with a message if it fails.
	 * Otherwise it starts the import thread and closes the dialog at once, without waiting for the
	 * import to finish.
	 */
	protected void importData(final boolean reset) {
		Vector <String>selectedAttrs = new Vector<String>();
		for (int i=0; i < searchFieldV.size(); i++) {
			JComboBox box = searchFieldV.get(i);
			String attr = box.getSelectedItem().toString();
			selectedAttrs.add(attr);
		}
		
		boolean allAttrs = verifyMandatoryNames(selectedAttrs);
		
		if (!allAttrs) {
			String message = PropNames.getS("bt_mandatory_fields");
			message += "\n";
			for (String name: mandatoryFields) {
				message +=  " " + name;
			}
			AOptionPane.showMessageDialog(message);
			return;
		}
		
		Thread newTread = new Thread() {
			public void run() {		
				boolean createContactsB = createContacts.isSelected();
				boolean createNewTable = false;
				Vector<String> newTabAttrs = new Vector<String>();
				// Only when contacts are not copied, headers whose combo shows the
				// create-new-entry item (prefix "=== ") are collected into newTabAttrs for
				// importDataFromCSV2.
				if (!createContactsB) {
					for (int i=0; i < searchFieldV.size(); i++) {
						JComboBox box = searchFieldV.get(i);
						String attr = box.getSelectedItem().toString();
						if(attr.length() > 0 )  {
							if(attr.startsWith("=== ")) {						
								String attrS = searchLabelS.get(i);
								if(attrS != null && attrS.length() != 0) {
									createNewTable = true;
									newTabAttrs.add(attrS);
								}
							}
						}
					}
				}
				// Maps chosen table column to CSV header and skips empty choices. If two headers
				// pick the same column, the later header wins because put overwrites the earlier
				// entry.
				Hashtable<String, String> map = new Hashtable<String, String>();
				for (int i=0; i < searchFieldV.size(); i++) {
					JComboBox box = searchFieldV.get(i);
					String attr = box.getSelectedItem().toString();
					if(attr.length() > 0 )  {
						map.put(attr, inV.get(i));
					}
				}
				// A tagVal other than Customer or Supplier (ignoring case) imports nothing, and
				// only the list refresh below runs.
				if (tagVal != null) {
					if (tagVal.equalsIgnoreCase("Customer") || tagVal.equalsIgnoreCase("Supplier")) {	
						// Column that gets tagVal written into it for every row instead of a CSV
						// value.
						String defaultKeyName = "Customer_Type".toUpperCase();
						String pattern = "CST-";
						// This test is case-sensitive, so a tagVal of "supplier" passes the check
						// above but keeps the "CST-" prefix.
						if (tagVal.equals("Supplier")) 
							pattern = "VND-";
						
						if (createContactsB) {
							String email = map.get("CONTACT_EMAIL");
							String name = map.get("CUSTOMER_NAME").toString();
							// double single quotes for SQL
							name = name.replaceAll("'{1}", "''");
							name = name.replaceAll("''''", "''");
							String sqlWhere = null;
							if (name != null && name.length() > 0 && email != null && email.length() > 0)
								sqlWhere = "WHERE CUSTOMER_NAME='" + name + "' AND " 
										+ " CONTACT_EMAIL='" + email + "' ";
							
							importCustomersFromCSV(inV, filename, map, delemeter, key, 
									defaultKeyName, tagVal, 1, reset, pattern);

						} else {
				    		CsvUtil.importDataFromCSV2(tablename, "Client", inV, newTabAttrs,
									filename,map,delemeter,key, defaultKeyName, tagVal, 1, reset, pattern);							
						}
					}

				} else {
		    		// A shift of 1 skips the first parsed row, which is taken to be the header
		    		// row.
		    		CsvUtil.importDataFromCSV(
		    				tablename, 
		    				inV, 
		    				filename,
		    				map, 
		    				delemeter,
		    				key, 
		    				1,//shift
		    				reset);
				}

				// Runs on the import thread after the import returns, so the parent list shows the
				// new rows.
				if (parentList != null) parentList.refreshTheList();
			}
		};
		
		newTread.start();		
		
		dispose();
	}	
	
	//contact and additional infos are in customer
	//client also create a pair for each customer
	public static void importCustomersFromCSV(Vector<String>  csvAttrNamesV, //headers, inV 
			String filename, Hashtable<String, String> map,  
			String delemeter, String key, String defaultKey, String defaultVal, int shift, 
			boolean reset, String pattern) {
		File importFile = new File(filename);		

		int flag = 0;		
		Vector data = new Vector();
		
		try { 
			Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV);			
			data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);			
		} catch (Exception ex) {ex.printStackTrace(); return;}
		
		UseDB.getInstance();
		// Column names and types of OrdCustomer in parallel vectors; index 0 holds the names and
		// index 1 the types.
		Vector <Vector<String>>nameType                 = UseDB.getTableAttrsTypes("OrdCustomer");				
		Vector<String>             atrNames             = nameType.get(0);
		Vector<String>             attrTypes            = nameType.get(1);
		String[] attrNamesS	= new String[1];
		String[] attrTypesS	= new String[1];
		try {attrNamesS                         = atrNames.toArray(attrNamesS);
		} catch (Exception ex){ex.printStackTrace();}
		try {attrTypesS                         = attrTypes.toArray(attrTypesS);
		} catch (Exception ex){ex.printStackTrace();}
		
		// Reset deletes every customer and client row, not only rows that came from this file.
		if (reset) {
			String sql = "DELETE FROM OrdCustomer";
			UseDB.getInstance();
			UseDB.updateUnique(sql,null);
			sql = "DELETE FROM OrdClient";
			UseDB.getInstance();
			UseDB.updateUnique(sql,null);
		}
		
		// Starting at shift skips the header row. Each table column takes, in order of priority,
		// defaultVal if it matches defaultKey, then the value of its mapped CSV header, and
		// otherwise an empty string.
		for (int k=shift; k < data.size(); k++) {
			Hashtable dataH = (Hashtable)data.elementAt(k);
			Hashtable dataHDb = new Hashtable();
			for (int i=0; i < atrNames.size(); i++) {
				String tabAttr = atrNames.get(i);			
				String attr1 = map.get(tabAttr);
				
				if (defaultKey != null && tabAttr.equalsIgnoreCase(defaultKey)) {
					dataHDb.put(defaultKey, defaultVal);
				} else if(attr1 != null && attr1.length() > 0)  {
					dataHDb.put(tabAttr, dataH.get(attr1));
				} else { 
					dataHDb.put(tabAttr, "");
				} 
			}			
			// With no key given, the first OrdCustomer column is used.
			if (key == null || key.length() == 0) key = attrNamesS[0];

			String email = dataHDb.get("CONTACT_EMAIL").toString();
			email = email.replaceAll("'", "''");
			String name = dataHDb.get("CUSTOMER_NAME").toString();
			// double single quotes for SQL
			name = name.replaceAll("'{1}", "''");
			name = name.replaceAll("''''", "''"); 
			
			String sqlWhere = null;
			// The WHERE clause naming this customer and email is built only when both values are
			// non-empty; otherwise null is passed on.
			if (name != null && name.length() > 0 && email != null && email.length() > 0)
				sqlWhere = "WHERE CUSTOMER_NAME='" + name + "' AND " 
						+ "  CONTACT_EMAIL='" + email + "' ";						

					// The returned record id is used to load the stored customer back as contact
					// data, which then becomes the new client record.
					String recordID = 
							ConfigureAttr.writeTextIdToDBCounter("OrdCustomer", attrNamesS, attrTypesS, dataHDb, key, pattern, sqlWhere);
					//copy contact to client
					Hashtable <String, String> contactH = Contact.importCustomerFromDB(recordID);		
					Contact.createClient(recordID, contactH);

		}		

	}
	
}
