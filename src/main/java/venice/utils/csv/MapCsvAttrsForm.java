/*
 * Shows a mapping window where each input caption gets a combo box of candidate CSV column names,
 * then passes the chosen pairs to CsvUtil to import a file into a table. The constructors either
 * take the caption lists directly or load them through CsvUtil. They then build the panel via
 * jbInit, which calls the overridable setupSelectPanel to fill searchLabelS and searchFieldV in
 * matching row order. The insert and reset buttons run importData, which checks mandatory columns
 * on the event thread. If the check passes, it starts a worker that builds the column map, picks
 * an import routine by tagVal, refreshes parentList and closes the progress frame.
 */
package venice.utils.csv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AuditUtils;
import venice.utils.graphics.UICobstants;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.utils.AOptionPane;

public class MapCsvAttrsForm extends JFrame {
	/**
	 * Defaults to an empty array, so verifyMandatoryNames passes unless names are supplied; the
	 * constructors taking a parent list keep this default when given null.
	 */
	public String[] mandatoryFields = new String[] {};
	protected Vector <String> mandatoryFieldsV;

	/**
	 * Captions shown as row labels; index i of inV, searchLabelS and searchFieldV all describe the
	 * same row.
	 */
	protected Vector <String>inV  = new Vector <String> ();	
	/**
	 * Candidate column names offered in every combo box in this order, so the position of a name
	 * is also its combo index.
	 */
	protected Vector <String>outV = new Vector <String> ();
	/**
	 * Field separator passed through to CsvUtil; the loading constructors take it from the first
	 * element of the third caption vector.
	 */
	protected String delemeter = ",";
	protected String tablename;
	protected String filename;
	protected String key = null;
	protected String tagVal = null;
	protected TheList parentList = null;
	protected TheListPane parentListP = null;
	
	/**
	 * One combo box per row, filled by setupSelectPanel; importData and resetComboBoxes walk it by
	 * index alongside searchLabelS.
	 */
	protected Vector <JComboBox> searchFieldV = new Vector <JComboBox> (); 
	protected Vector <String> searchLabelS = new Vector <String> (); 
	
	protected JPanel jPanelMain = new JPanel();
	protected Color color;
	/**
	 * Toggle for resetComboBoxes: false means the next press clears every box, true means it
	 * restores the defaults. It is separate from the reset parameter of importData.
	 */
	protected boolean reset = false;
	protected JPanel jPanelClose;
	protected JPanel jPanelSelect;

	/**
	 * Takes the caption lists directly and, unlike the loading constructors, never calls
	 * setVisible, so the caller must show the form. An exception while building is printed and
	 * leaves a partly built frame.
	 */
	public MapCsvAttrsForm( Vector <String> inV
			              , Vector <String> outV
			              , String delemeter
			              , String tablename 
			              , String filename) {
		this.inV       = inV;
		this.outV      = outV;
		this.delemeter = delemeter;
		this.tablename = tablename;
		this.filename  = filename;
		try {
			jbInit();
			setIconImage(Utils.getImage ("v.gif",this));
			setSizeLocation();

		}
		catch(Exception ex) {
			ex.printStackTrace();
		}	
	}
	
	public MapCsvAttrsForm( Vector <String> inV
						  , Vector <String> outV
						  , String delemeter
						  , String tablename 
						  , String filename
						  ,	String[] mandatoryFields) {
		this.inV       = inV;
		this.outV      = outV;
		this.delemeter = delemeter;
		this.tablename = tablename;
		this.filename  = filename;
		// Stored as given, without the null check the parent-list constructors apply.
		this.mandatoryFields = mandatoryFields;
		try {
			jbInit();
			setIconImage(Utils.getImage ("v.gif",this));
			setSizeLocation();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public MapCsvAttrsForm( String tablename 
			              , String filename) {
		this.tablename = tablename;
		this.filename  = filename;
		// CsvUtil returns three vectors: captions, candidate column names and a one-element
		// delimiter list. For any other count nothing is built, and the frame stays empty and
		// hidden.
		Vector <Vector<String>>captions = CsvUtil.getInOutScvCaptions(filename, tablename);
		if (captions.size() == 3){	
			inV       = captions.get(0);
			outV      = captions.get(1);
			Vector <String> delemeterV = captions.get(2);
			delemeter = delemeterV.get(0);
			
			try {
				jbInit();
				setIconImage(Utils.getImage ("v.gif",this));
				setSizeLocation();
				this.setVisible(true);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}	
		}
	}
	
	public MapCsvAttrsForm( String tablename 
			              , String filename
			              , String key
			              , TheList parentList) {
		// Delegates with null mandatory names, which keeps the empty default array.
		this (tablename, filename, key, parentList, null);
	}
	
	public MapCsvAttrsForm( String tablename 
            , String filename
            , String key
            , TheList parentList
            , String[] mandatoryFields) {
		this.tablename = tablename;
		this.filename  = filename;
		this.key = key;
		this.parentList = parentList;
		if (mandatoryFields != null) {
			this.mandatoryFields = mandatoryFields;
		}
		// Same loading rule as the two-argument constructor; key and parentList are stored first
		// so the later import can use them.
		Vector <Vector<String>>captions = CsvUtil.getInOutScvCaptions(filename, tablename);
		if (captions.size() == 3){	
			inV       = captions.get(0);
			outV      = captions.get(1);
			Vector <String> delemeterV = captions.get(2);
			delemeter = delemeterV.get(0);
			
			try {
				jbInit();
				setIconImage(Utils.getImage ("v.gif",this));
				setSizeLocation();
				this.setVisible(true);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}	
		}
	}
	
	public MapCsvAttrsForm( String tablename 
            , String filename
            , String key
            , TheListPane parentListP) {
		this (tablename, filename, key, parentListP, null);
	}

	public MapCsvAttrsForm( String tablename 
            , String filename
            , String key
            , TheListPane parentListP
            , String[] mandatoryFields) {
		this.tablename = tablename;
		this.filename  = filename;
		this.key = key;
		this.parentListP = parentListP;
		if (mandatoryFields != null) {
			this.mandatoryFields = mandatoryFields;
		}
		Vector <Vector<String>>captions = CsvUtil.getInOutScvCaptions(filename, tablename);
		if (captions.size() == 3){	
			inV       = captions.get(0);
			outV      = captions.get(1);
			Vector <String> delemeterV = captions.get(2);
			delemeter = delemeterV.get(0);
			
			try {
				jbInit();
				setIconImage(Utils.getImage ("v.gif",this));
				setSizeLocation();
				this.setVisible(true);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}	
		}
	}
	
	public MapCsvAttrsForm( String tablename 
			              , String filename
			              , String key
			              , String tagVal
			              , TheList parentList) {
		this (tablename, filename, key, tagVal, parentList, null);
		
	}
	
	public MapCsvAttrsForm( String tablename 
            , String filename
            , String key
            , String tagVal
            , TheList parentList
            , String[] mandatoryFields) {

		this.tablename = tablename;
		this.filename  = filename;
		this.key = key;
		// tagVal picks the import routine in importData, and here the captions are looked up by
		// tag instead of by table name.
		this.tagVal = tagVal;
		this.parentList = parentList;
		if (mandatoryFields != null) {
			this.mandatoryFields = mandatoryFields;
		}
		Vector <Vector<String>>captions = CsvUtil.getInOutScvCaptionsTag(filename, tagVal);
		if (captions.size() == 3){	
			inV       = captions.get(0);
			outV      = captions.get(1);
			Vector <String> delemeterV = captions.get(2);
			delemeter = delemeterV.get(0);
			
			try {
				jbInit();
				setIconImage(Utils.getImage ("v.gif",this));
				setSizeLocation();
				this.setVisible(true);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			
		}
	}

	/**
	 * Called from the constructors, so an override runs before any subclass constructor body. It
	 * reads inV and outV, which every constructor sets before calling it.
	 */
	void jbInit() throws Exception {
		color = UICobstants.darkGrey70;
		JPanel panelLeft = createPanel();
		getContentPane().add( panelLeft,BorderLayout.CENTER);
		
		getContentPane().setBackground(color);
		this.pack();
	}
	
	/**
	 * Runs after the pack in jbInit, so this fixed 540 by 275 size replaces the packed size.
	 */
	protected void setSizeLocation() {
		this.setSize(540, 275);
		this.setLocation(100, 100);
	}

	/**
	 * Copies the array into a new Vector in order; a null array throws NullPointerException from
	 * the for-each loop.
	 */
	Vector <String>setEntries(String[] entries) {
		Vector <String>out = new Vector <String> ();
		for (String entry : entries) {
			out.add(entry);
		}
		return out;
	}
	
 	/**
 	 * Styles the box dark grey with white text, then appends the entries after any items it
 	 * already holds.
 	 */
 	void setReportSelection(JComboBox searchField,  Vector <String>entries) {
		searchField.setBackground(UICobstants.darkGrey70);
		searchField.setForeground (Color.WHITE);
		for (String entry : entries) {
			searchField.addItem(entry);
		}
	}

	
	/**
	 * Builds the content: a scrollable bevelled panel of label and combo pairs above a button bar.
	 * It returns a fresh panel on each call.
	 */
	protected JPanel createPanel(){

		JPanel jPanel1 = new JPanel();
		JPanel jPanel1a = new JPanel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanelMain = new JPanel();
		jPanelMain.setBorder(new EmptyBorder( new Insets(10, 10, 10, 10)));
		JLabel captionLabel = new JLabel();
		captionLabel.setForeground(new Color (254, 254, 100));
		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1a.setLayout(new LabeledPairLayout());
	    // This call creates every combo box and its label in row order, so it must run before
	    // anything reads searchFieldV.
	    setupSelectPanel(jPanel1a, inV, outV);
		jPanel1.add( jPanel1a, BorderLayout.CENTER );
	    
		String createS = PropNames.getS("bt_insert");
		String resetS = PropNames.getS("bt_reset");
		String closeS = PropNames.getS("bt_close");

		JButton jButtonSelect = new JButton();
		// Insert imports with the reset flag false and the reset button passes true; CsvUtil
		// decides what the flag does.
		JPanel jPanelSelect = Utils.specifyBtn(this, jButtonSelect, createS);
		jButtonSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importData( false);
			}
		});

		JButton jButtonReset = new JButton();
		JPanel jPanelReset = Utils.specifyBtn(this, jButtonReset, resetS);
		jButtonReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importData( true);
			}
		});
		
		JButton jButtonClose = new JButton();
		JPanel jPanelClose = Utils.specifyBtn(this, jButtonClose, closeS);
		jButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		jPanel2.setBackground(new Color(50,50,50));
		jPanel2.add( jPanelSelect, null );
		// In audit mode the reset button is not added, leaving insert, close and the refresh icon.
		if (!AuditUtils.isAudit()){
			jPanel2.add( jPanelReset, null );
		}
		jPanel2.add( jPanelClose, null);
		JButton resetComboBoxes = new JButton();
		Utils.specifyButtonScaled(this, resetComboBoxes, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
		resetComboBoxes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetComboBoxes();
			}
		});
		// A blank label acts as a spacer between the text buttons and the refresh icon.
		jPanel2.add( new JLabel("                          "), null);
		jPanel2.add( resetComboBoxes);
		
		jPanelMain.setLayout( new BorderLayout()); 
		JScrollPane scrollpane = new JScrollPane (jPanel1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jPanelMain.add(  scrollpane,BorderLayout.CENTER);
		jPanelMain.add(  jPanel2, BorderLayout.SOUTH ); 

		setMainColor (jPanel1, jPanel1a, jPanelMain);
		return jPanelMain;
	}

	/**
	 * Alternates between two states on each press. The first press selects the empty item in every
	 * box. The second selects index i in row i when i is below the item count minus one, else the
	 * empty item. Example in this class with outV [A,B] (items A,B,empty, count 3): row 0 gets A,
	 * row 1 gets B, row 2 gets empty. Unlike setupSelectPanel, it ignores whether the row caption
	 * is empty.
	 */
	@SuppressWarnings("unchecked")
	protected void resetComboBoxes() {
		JComboBox entry;
		int sz = searchFieldV.size();
		if (!reset) {
			for (int i = 0; i < sz; i++) {
				entry = searchFieldV.get(i);
				entry.setSelectedItem("");
			}
			reset = true;
			return;
		}
		for (int i = 0; i < sz; i++) {
			entry = searchFieldV.get(i);
			int cnt = entry.getItemCount();
			if (i < sz && i < cnt -1) {
				entry.setSelectedIndex(i);
			}
			else {
				entry.setSelectedItem("");
			}
		}
		reset = false;
	}
	
	/**
	 * True when every mandatory name appears among the given names; an empty mandatory list
	 * passes, and extra or repeated names do not matter. Matching uses equals, so case counts.
	 */
	public boolean verifyMandatoryNames(Vector<String> csvAttrNamesV) {
		for (String entry : mandatoryFields) {
			if (!csvAttrNamesV.contains(entry)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds a blank spacer pair, then one label and combo per caption. Each combo lists outV
	 * followed by an empty item at index outV.size(). Row i preselects outV[i] when i is within
	 * outV and its caption is non-empty, otherwise the empty item. Example: outV [A,B,C] and
	 * captions [x,'',y,z] give A, empty, C, empty.
	 */
	@SuppressWarnings("unchecked")
	protected void setupSelectPanel(JPanel jPanel1a, Vector <String> inV, Vector <String> outV){

		jPanel1a.add(new JLabel("   "), "label");
		jPanel1a.add(new JLabel("   "), "field");

		for (int i = 0; i < inV.size(); i++) {
			String inS = inV.get(i);
			// Grows in step with searchFieldV so index i matches in both.
			searchLabelS.add(inS);
			JLabel searchLabel = new JLabel();
			searchLabel.setBorder(new EmptyBorder( new Insets(0, 20, 0, 0)));
			JComboBox searchField = new JComboBox();
			int sz = outV.size();
			for (String outS : outV) {
				searchField.addItem(outS);
			}
			searchField.addItem("");
			if (i < sz && inS.length() > 0) {
				searchField.setSelectedIndex(i);
			}
			else {
				searchField.setSelectedIndex(sz);
			}
			searchFieldV.add(searchField);
			searchLabel.setText(inS);
			searchLabel.setForeground(Color.white);
			jPanel1a.add( searchLabel,"label");
			jPanel1a.add( searchField, "field");
		}

	}

	/**
	 * Closes the frame, as the close button's listener does.
	 */
	void jButtonClose_actionPerformed(ActionEvent e){
		dispose();
	}
	/**
	 * Reads every selection on the calling thread and stops with a dialog if any mandatory name is
	 * not selected; the dialog lists all mandatory names, not only the missing ones. Otherwise it
	 * opens a progress frame, starts a worker and disposes this form at once, while the worker
	 * still reads the boxes held in searchFieldV. The reset parameter shadows the toggle field,
	 * and this parameter is the value that reaches CsvUtil.
	 */
	@SuppressWarnings("unchecked")
	protected void importData( boolean reset){
		// Check mandatory
		Vector <String> selectedAttrs = new Vector <String> (); 
		for (int i = 0; i < searchFieldV.size(); i++ ) {
			JComboBox box = searchFieldV.get(i);
			String attr = box.getSelectedItem().toString();
			selectedAttrs.add (attr);
		}
		boolean allAttrs = verifyMandatoryNames(selectedAttrs);
		if (!allAttrs) {
			String message = PropNames.getS("bt_mandatory_fields");
			message += "\n";
			for (String name : mandatoryFields) {
				message += " " + name;
			}
			AOptionPane.showMessageDialog(message);
			return;
		}
		
		JFrame dialog = AOptionPane.createProgressFrame( this ,125);

		Thread newTread = new Thread() {
			public void run(){
				boolean createNewTable = false;
				Vector <String> newTabAttrs = new Vector <String>();
				// Selections starting with "=== " request a new entry for that attribute
				for (int i = 0; i < searchFieldV.size(); i++ ) {
					
					JComboBox box = searchFieldV.get(i);
					String attr = box.getSelectedItem().toString();
					
					// A selection starting with the marker asks for a new entry: its row caption,
					// when non-empty, goes into newTabAttrs and createNewTable is set.
					if (attr.length() > 0 && attr.startsWith("=== ")) {
						String attrS = searchLabelS.get(i);
						if (attrS != null && attrS.length() != 0){
							createNewTable = true;
							newTabAttrs.add (attrS);
						}
					}
				}

				// Maps each chosen column name to its row caption, skipping empty and marker
				// selections and rows with empty captions. Keys are column names, so when two rows
				// pick the same column the later row wins: rows x->A and y->A leave A mapped to y.
				Hashtable<String,String>map = new Hashtable<String,String>();
				for (int i = 0; i < searchFieldV.size(); i++ ) {
					String attrS = searchLabelS.get(i);
					if (attrS != null && attrS.length() != 0){
						JComboBox box = searchFieldV.get(i);
						String attr = box.getSelectedItem().toString();
						if (attr.length() > 0 && !attr.startsWith("=== ")) {
							map.put(attr, inV.get(i));
						}
					}
				}

				// Without a tag the generic import runs. With a tag, only Customer, Supplier,
				// Stock and OrdHeader (in any case) start an import, and any other tag imports
				// nothing.
				if (tagVal != null) {
					if (tagVal.equalsIgnoreCase("Customer") || tagVal.equalsIgnoreCase("Supplier"))  {
						// Customer and Supplier both import into Client. Only the exact spelling
						// Supplier switches the prefix to VND-; any other accepted spelling keeps
						// CST-.
						String defaultKeyName = "Customer_Type".toUpperCase();
						String pattern = "CST-";
						if (tagVal.equals("Supplier")) {pattern = "VND-";}
						CsvUtil.importDataFromCSV2
						(tablename,"Client",inV,newTabAttrs,filename,map, delemeter, key, defaultKeyName, tagVal
								, 1, reset, pattern);
					}	
					else if (tagVal.equalsIgnoreCase("Stock")){
						String pattern = "INV-";
						// Stock imports use fixed catalogue, stock-item and location names instead
						// of tablename and key. AccountingUtils1.setStockOnHand then runs and an
						// audit record is written.
						CsvUtil.importDataFromCSV2 ("CatProduct", "StockItem", "Catalogue", inV, newTabAttrs, filename,map, delemeter, "PRODUCT_NUMBER","PRODUCT_ID", null, null, "LOCATION", "Central", 1, reset, pattern);
						AccountingUtils1.setStockOnHand();
						String dateStr = Utils.simpleDateFormat.format(new Date());
						String tite0S = PropNames.getS("bt_report_inventory");
						String titeS =  tite0S + ": " + PropNames.getS("bt_import_data");
						AuditUtils.createAuditRecord ("DATA_IMPORT", dateStr, "PC_USER", titeS, titeS, titeS);
					}	
					else if (tagVal.equalsIgnoreCase("OrdHeader")){
						String pattern = "ORD-";
						// ORDER_DATE is the only column listed for date formatting; sale rows get
						// fixed qualifier and status values.
						Vector <String> formatDates = new Vector <String> ();
						formatDates.add("ORDER_DATE");
						CsvUtil.importDataFromCSVSale(tablename,inV,filename,map, delemeter, key, "ORDER_TYPE_QUALIFIER", "Invoice", "PROCESSING_STATUS", "Paid", 
								1, reset, formatDates, true);
						String dateStr = Utils.simpleDateFormat.format(new Date());
						String tite0S  = PropNames.getS("bt_invoice_sale_title");
						String titeS = tite0S + ": " + PropNames.getS("bt_import_data");
						AuditUtils.createAuditRecord ("DATA_IMPORT", dateStr, "PC_USER", titeS, titeS, titeS);
					}	
				}	
				else
					CsvUtil.importDataFromCSV(tablename,inV,filename,map, delemeter,key, 1, reset);
				// The refresh and the progress-frame close run on the worker after whichever
				// branch has returned.
				if (parentList != null) {
					parentList.refreshTheList();
				}
				dialog.dispose();
			};
		};
		newTread.start();
		this.dispose();
	}

	void setMainColor(JPanel jPanel1, JPanel jPanel1a,JPanel jPanelMain ) {
		jPanel1.setBackground( color);
		jPanel1a.setBackground( color);
		jPanelMain.setBackground( color);
	}
}
