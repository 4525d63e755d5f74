/*
 * A Swing setup panel for custom data tables: it keeps table definitions as DefPanel rows and
 * their attributes as DefDisplAttributes rows, then makes the physical table match those rows.
 * Typing a table name and pressing Add Table inserts the DefPanel row. It then calls
 * runChildCommand, which sets the shared tableName field and shows the attribute panel. Add
 * Attribute and Delete Attribute change DefDisplAttributes first and then call updateTableS, which
 * reads those rows back to create the table, add a column or drop the table. Each change ends by
 * reloading configDetailsClient so the rest of the program sees it.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.view.config.configDetailsClient;
import venice.view.config.tabEntryList;
import venice.view.config.tabList;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATextField;

public class SetupCustTabs extends APanel implements JParentPanel
{
	String		    dbName = Utils.dbName;
	/**
	 * Empty until runChildCommand selects a table; it then holds the normalized name, with spaces
	 * and non-word characters turned into underscores. Every attribute action and
	 * refreshTabEntryPanel reads it as the current table.
	 */
	String		    tableName = new String ();
	String		    subsystemName;
	String 			paneTitle;
	
	tabEntryList		tabEntryList;
	tabList				tabList;
	ATextField			tabEntry;
	JComboBox			tabEntryType;
	ATextField			tableNameF;
	APanel				tabPanel;
	APanel				tabEntryPanel;
	
	/**
	 * Static, so every instance shares it, and each constructor puts the same seven entries again.
	 * Keys are type codes as strings; there is no "6" or "7". updateTableS looks them up with the
	 * AttrDType values it reads from the database.
	 */
	public static Map 	dataTypesT = new HashMap ();
	/**
	 * The position of each label is its type code: addTabEntry stores the combo box index
	 * directly, except that YES/NO at index 6 is stored as 8.
	 */
	public Vector 		tabEntryListT = new Vector ();
	
	/**
	 * setupTabEntryList must run before buildCustomTablePanel, because the type combo box is
	 * filled from tabEntryListT while it is built.
	 */
	public SetupCustTabs (String subsystemName, String paneTitle)
	{
		super (new BorderLayout ());
		this.subsystemName = subsystemName;
		this.paneTitle = paneTitle;
		setupTabEntryList ();
		String title = PropNames.getS("bt_configure_custm_data"); 
		String url = "HelpFiles/admin.html#setCustomData";
		APanel heplP = ViewUtils.helpPanel (this,title, url);
		add (heplP, BorderLayout.NORTH);
		add (buildCustomTablePanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Example: "Currency" sits at index 3, so it is stored as code 3, and dataTypesT maps "3" to
	 * DECIMAL(10, 2).
	 */
	private void setupTabEntryList()
	{
		tabEntryListT.add("Text");
		tabEntryListT.add("Number");
		tabEntryListT.add("Date");
		tabEntryListT.add("Currency");
		tabEntryListT.add("Decimal");
		tabEntryListT.add("Integer");
		tabEntryListT.add("YES/NO");
		
		dataTypesT.put("0",   "VARCHAR(200)");	//text
		dataTypesT.put("1",   "FLOAT");	        //number
		dataTypesT.put("2",   "DATE");	        //date
		dataTypesT.put("3",   "DECIMAL(10, 2)");//currency
		dataTypesT.put("4",   "DECIMAL(10, 2)");//decimal
		dataTypesT.put("5",   "INTEGER");	    //Integer
		dataTypesT.put("8",   "VARCHAR(3)");	//YES/NO
	}
	
	/**
	 * Reloads the attribute list filtered to the current table and reveals the attribute panel. It
	 * does nothing while no table has been selected.
	 */
	void refreshTabEntryPanel ()
	{
		if (tableName.length() == 0)
			return;
		
		String sqlWhere = new StringBuilder(" TabName='").append(tableName).append("'").toString(); 
		tabEntryList.refreshTheList (sqlWhere);
		if (!tabEntryPanel.isVisible ())
			;
		tabEntryPanel.setVisible (true);
	}
	
	/**
	 * Assigns the tabEntryList, tabEntry and tabEntryType fields, which every attribute action
	 * reads. Only the Add and Delete buttons are placed in the button row p3.
	 */
	public APanel buildCustomTabEntryPanel ()
	{
		APanel p = new APanel (new BorderLayout ());
		APanel p1 = new APanel (new VerticalFlowLayout ());
		APanel p2 = new APanel (new GridLayout (3,0));
		p.setBorder(new EtchedBorder());
		
		tabEntryList 		= new tabEntryList (this);
		tabEntry 			= new ATextField(10);
		tabEntryType		= new JComboBox ();
		// The combo box keeps the tabEntryListT order, so getSelectedIndex in addTabEntry equals
		// the type code.
		for (int i = 0; i < tabEntryListT.size(); i++)
			tabEntryType.addItem(tabEntryListT.elementAt(i));
		
		p1.add(new JLabel("Table Attributes         "), null);
		p1.add(tabEntryList, null);
		p1.add(new JLabel("                   "), null);
		p2.add(new JLabel("Entry Name"), null);
		p2.add(tabEntry, null);
		p2.add(new JLabel("Entry Type"), null);
		p2.add(tabEntryType, null);
		
		APanel p3 = new APanel ();
		JButton addTabEntry = new JButton("Add Attribute");
		addTabEntry.addActionListener(new java.awt.event.ActionListener() {
												public void actionPerformed(ActionEvent e) {
												addTabEntry();
										  }
											  });
		JButton removeTabEntry = new JButton("Delete Attribute");
		removeTabEntry.addActionListener(new java.awt.event.ActionListener() {
										  public void actionPerformed(ActionEvent e) {
												removeTabEntry();
										  }
											  });
		JButton renameTabEntry = new JButton("Modify");
		renameTabEntry.addActionListener(new java.awt.event.ActionListener() {
										  public void actionPerformed(ActionEvent e) {
												renameTabEntry();
										  }
											  });
		p3.add(addTabEntry, null);
		p3.add(removeTabEntry, null);
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.CENTER);
		p.add(p3, BorderLayout.SOUTH);
		return p;
	}
	
	/**
	 * Assigns tabList and tableNameF. tabList is built with this panel and the subsystem name, and
	 * addTableEntry and removeTableEntry reload it.
	 */
	public APanel buildCustomTabPanel ()
	{
		APanel p = new APanel (new BorderLayout ());
		APanel p1 = new APanel (new BorderLayout ());
		APanel p2 = new APanel (new GridLayout (3,0));
		APanel p3 = new APanel ();
		tabList			    = new tabList (this, subsystemName);
		tableNameF 			= new ATextField(10);
		
		p1.add (new JLabel(paneTitle + " additional data: Create & use the custom tables to keep the data "), BorderLayout.NORTH);
		p1.add (tabList, BorderLayout.CENTER);
		p1.add (new JLabel("                   "), BorderLayout.SOUTH);
		
		p2.add(new JLabel("Table Name"), null);
		p2.add(tableNameF, null);
		p2.add(new JLabel("                   "), null);
		p2.add(new JLabel("                   "), null);
		
		JButton addTableEntry = new JButton("Add Table");
		addTableEntry.addActionListener(new java.awt.event.ActionListener() {
										  public void actionPerformed(ActionEvent e) {
											  addTableEntry();
										  }
											  });
		JButton removeTableEntry = new JButton("Delete Table");
		removeTableEntry.addActionListener(new java.awt.event.ActionListener() {
										  public void actionPerformed(ActionEvent e) {
												removeTableEntry();
										  }
											  });
		p3.add (addTableEntry, null);
		p3.add (removeTableEntry, null);
		
		p.add (p1, BorderLayout.NORTH);
		p.add (p2, BorderLayout.CENTER);
		p.add (p3, BorderLayout.SOUTH);
		
		return p;
	}
	
	/**
	 * The table part is built before the attribute part. The attribute part starts hidden and
	 * stays so until refreshTabEntryPanel runs for a selected table.
	 */
	public APanel buildCustomTablePanel ()
	{
		APanel p = new APanel(new VerticalFlowLayout ());
		p.setPreferredSize (new Dimension (500,580));
		
		tabPanel 		= buildCustomTabPanel ();
		tabEntryPanel 	= buildCustomTabEntryPanel ();
		p.add (tabPanel, BorderLayout.CENTER);
		p.add (tabEntryPanel, BorderLayout.SOUTH);
		tabEntryPanel.setVisible (false);
		return p;
	}
	
	/**
	 * Derives the column name from the caption: "Due date!" becomes "Due_date_". The number of
	 * attribute rows already stored for the table becomes the new row's order value, so with two
	 * existing attributes the new one gets 2.
	 */
	void addTabEntry ()
	{
		String caption = tabEntry.getText();
		if( caption.length() == 0  || tableName.length() == 0)
			return;
		
		String attrName = caption.replaceAll(" ", "_");
		attrName = attrName.replaceAll("[^\\w]", "_");
		// quotes doubled so the caption stays a single SQL literal
		String captionSql = caption.replace("'", "''");
		Vector count = new Vector ();
		// The count is read before the insert, so it numbers from 0 for a table's first attribute.
		String query = new StringBuilder ("SELECT count(*) FROM DefDisplAttributes  WHERE TabName='").append (tableName).append ("'").toString();
		UseDB.getInstance (Utils.dbName);
		UseDB.selectSet (query, count);
		String countS =  "0"; ;
		if (count.elementAt(0) != null)
			countS = (String) count.elementAt(0);
		
		query = new StringBuilder ("SELECT * FROM DefDisplAttributes  WHERE TabName='").append (tableName).append ("' AND AttrName='").append (attrName).append ("'").toString();
		UseDB.getInstance (Utils.dbName);
		// selectSet's result tells whether a row with this attribute name already exists. A
		// duplicate skips the insert and the column change, but the static data is still reloaded
		// below.
		boolean isInDB = UseDB.selectSet (query, new Vector ());
		int i;
		i = this.tabEntryType.getSelectedIndex ();
		// YES/NO is stored as type 8
		if (i == 6)
			i = 8;
		if (!isInDB)
		{	
			// tableName already came through the same replacement in runChildCommand, so this
			// leaves it unchanged.
			tableName = tableName.replaceAll("[^\\w]", "_");
			// The values are positional, so their order must match the DefDisplAttributes column
			// order. They are the table name three times, the caption with quotes doubled, the
			// subsystem, two 1 flags, the order value from countS and the type code i.
			query = new StringBuilder ("INSERT INTO DefDisplAttributes VALUES ('").append (
							tableName).append ("', '").append (
							attrName).append ("', '").append (
							tableName).append ("', '").append (
							captionSql).append ("', '").append (
							"").append ("', '").append (
							subsystemName).append ("', '").append (
							tableName ).append ("', ").append (
							1 ).append (", ").append (
							1 ).append (", ").append (
							countS).append (", ").append (
							i).append (", '").append (
							"").append ("', '").append (
							"").append ("' )").toString();
			UseDB.getInstance (dbName);
			UseDB.updateUnique (query, new Hashtable ());
			String sqlWhere = new StringBuilder(" TabName='").append (tableName).append ("'").toString();
			// Must run after the insert: updateTableS builds its CREATE or ALTER from the
			// DefDisplAttributes rows, so the new row has to exist first.
			updateTable (tableName, true);
			tabEntryList.refreshTheList (sqlWhere);
		}
		initStaticData (subsystemName);
	}
	
	/**
	 * Uses the same name derivation as addTabEntry, so typing the original caption finds its row.
	 * The column is dropped only when the delete removed at least one row.
	 */
	void removeTabEntry ()
	{
		String caption = tabEntry.getText();
		if(caption.length() == 0)
			return;
		
		String attrName = caption.replaceAll(" ", "_").replaceAll("[^\\w]", "_");
		String query = new StringBuilder ("DELETE FROM DefDisplAttributes  WHERE TabName='").append (tableName).append ("' AND AttrName='").append (attrName).append ("'").toString();
		UseDB.getInstance (dbName);
		if (UseDB.updateUnique (query, new Hashtable ()) > 0)
			UseDB.updateUnique (new StringBuilder ("ALTER TABLE ").append (tableName).append (" DROP ").append (attrName).toString(), null);
		String sqlWhere = new StringBuilder(" TabName='").append (tableName).append ("'").toString();
		// With add false, updateTableS drops the whole table once no attribute rows remain for it.
		updateTable (tableName, false);
		tabEntryList.refreshTheList (sqlWhere);
		// The normalized table name is passed as both the table and the tab argument.
		updateStaticData (subsystemName, tableName, tableName);
	}
	
	protected void updateStaticData (String subsystemName, String tableName, String tabName)
	{
		configDetailsClient.initConfig (subsystemName, tableName, tabName);
	}
	
	public static void initStaticData (String subsystemName)
	{
		configDetailsClient.initConfig (subsystemName);
	}
	
	/**
	 * Checks that the table exists first, so dropping a missing table issues no statement. Any
	 * exception is printed and not passed on.
	 */
	public static void dropTable (String tableName)
	{
		try
		{
			boolean isInDB = tableExists (tableName);
			String query;
			if (isInDB)
			{
				query =  new StringBuilder ("DROP TABLE ").append (tableName).toString();
				UseDB.getInstance ();
				UseDB.updateUnique (query, null);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * The name is upper-cased to match how unquoted identifiers are stored in the RDB$RELATIONS
	 * catalog.
	 */
	public static boolean tableExists (String tableName)
	{
		String tableNameUpper = tableName.toUpperCase();
		String query =  new StringBuilder ("SELECT RDB$RELATION_NAME FROM RDB$RELATIONS WHERE RDB$RELATION_NAME='").append (tableNameUpper).append ("' ").toString();
		UseDB.getInstance (Utils.dbName);
		boolean isInDB = UseDB.selectSet (query, new Vector ());
		
		return isInDB;
	}
	
	/**
	 * Reads the AttrName and AttrDType columns for the table. Example: attributes [Due_date,
	 * Amount] with types ["2", "3"] and no existing table give CREATE TABLE t ( Customer_ID
	 * VARCHAR(30), Due_date DATE, Amount DECIMAL(10, 2) ).
	 */
	public static void updateTableS (String tableName,
										 boolean add)
	{
		Hashtable dta = new Hashtable ();
		dta.put ("AttrName", new Vector ());
		dta.put ("AttrDType", new Vector ());

		String query = new StringBuilder ("SELECT * FROM DefDisplAttributes WHERE TabName='").append (tableName).append ("'").toString();
		UseDB.getInstance ();
		UseDB.selectSet (query, dta );
		Vector attrs = 	(Vector) dta.get ("AttrName");
		Vector types = 	(Vector) dta.get ("AttrDType");
		
		int sz = attrs.size ();
		// removeTabEntry drops the removed column itself; the table is dropped only with its last
		// attribute, so the data held in the other columns stays.
		if (!add && sz == 0)
			dropTable (tableName);
		if (sz == 0)			//no more columns
			return;
		
		boolean isInDB = tableExists (tableName);
		
		if (!isInDB)
		{
			query =  new StringBuilder ("CREATE TABLE ").append (tableName).append (" ( Customer_ID VARCHAR(30), ").toString();
			// The loop stops one short, so the last attribute closes the parenthesis instead of
			// leaving a trailing comma.
			for (int i = 0; i < sz - 1; i++)
				query = new StringBuilder(query).append (attrs.elementAt(i)).append (" ").append (dataTypesT.get(types.elementAt(i))).append (", ").toString();
			query = new StringBuilder(query).append (attrs.elementAt(sz - 1)).append (" ").append (dataTypesT.get(types.elementAt(sz - 1))).append (" )").toString();
		}
		else
		{
			// An existing table gets the first attribute row that has no column yet added as a
			// new column.
			query = null;
			// At most one ALTER runs per call, which matches addTabEntry inserting one attribute
			// row per call.
			for (int i = 0; i < sz && query == null; i++)
				if (!columnExists (tableName, String.valueOf (attrs.elementAt(i))))
					query =  new StringBuilder (" ALTER TABLE ").append (tableName).append (" ADD ").append (
												     attrs.elementAt(i)).append (" ").append (dataTypesT.get(types.elementAt(i))).toString();
			// Every attribute already has a column, so no statement is run.
			if (query == null)
				return;
		}
		UseDB.getInstance ();
		UseDB.updateUnique (query, null);
		
		return;
	}
	
	/**
	 * Both names are upper-cased for the catalog lookup and passed as parameters. Any returned row
	 * means the column exists.
	 */
	private static boolean columnExists (String tableName, String column)
	{
		UseDB.getInstance (Utils.dbName);
		return !UseDB.query ("SELECT RDB$FIELD_NAME FROM RDB$RELATION_FIELDS WHERE RDB$RELATION_NAME=? AND RDB$FIELD_NAME=?",
				tableName.toUpperCase(), column.toUpperCase()).isEmpty();
	}
	
	/**
	 * Reloads the static configuration after each structural change, so it reflects the new
	 * columns.
	 */
	void updateTable (String tableName, boolean add)
	{
		updateTableS (tableName, add);
		initStaticData (subsystemName);
	}
	
	void renameTabEntry ()
	{
	
	}
	
	/**
	 * The same caption yields tabName, which is the DefPanel table-name value. An existing caption
	 * skips the insert, but in both cases the caption is then selected as the current table.
	 */
	void addTableEntry ()
	{
		String caption = tableNameF.getText();
		if(caption.length() == 0)
		{
			AOptionPane.showMessageDialog (this, "To add new table you need to type the 'Table Name'\nThen select the name in the table list and add the attributes");
			return;
		}
		
		String tabName = caption.replaceAll(" ", "_");
		tabName = tabName.replaceAll("[^\\w]", "_");
		// quotes doubled so the caption stays a single SQL literal
		String captionSql = caption.replace("'", "''");
		
		String query = new StringBuilder ("SELECT * FROM DefPanel  WHERE Caption='").append (captionSql).append ("'").toString();
		UseDB.getInstance (Utils.dbName);
		boolean isInDB = UseDB.selectSet (query, new Vector ());
		
		if (!isInDB)
		{
			query = new StringBuilder ("INSERT INTO DefPanel VALUES ('").append (subsystemName).append ("', '").append (captionSql).append ("', '").append (
							tabName).append ("', '").append (captionSql).append ("', 1, 1 )").toString();
			UseDB.getInstance (dbName);
			UseDB.updateUnique (query, new Hashtable ());
			tabList.refreshTheList ("");
		}
		// The caption has no '#', so runChildCommand uses the whole text as the selection.
		runChildCommand (caption, "configTab");
		refreshTabEntryPanel ();
	}
	
	/**
	 * The attribute rows and the physical table are chosen by the tableName field, the current
	 * selection. The DefPanel row is chosen by the text in the name field.
	 */
	void removeTableEntry ()
	{
		String caption = tableNameF.getText ();
		if (caption.length () == 0)
			return;
		
		// A refused confirmation leaves every row and the table untouched.
		if (!showPrompt ("Table"))
			return;
		
		String query = new StringBuilder ("DELETE FROM DefDisplAttributes  WHERE TabName='").append (tableName).append ("'").toString();
		UseDB.getInstance (dbName);
		UseDB.updateUnique (query, null);
		
		query = new StringBuilder ("DELETE FROM DefPanel  WHERE Caption='").append (caption.replace("'", "''")).append ("'").toString();
		UseDB.getInstance (dbName);
		UseDB.updateUnique (query, null);
		
		tabList.refreshTheList ("");
		dropTable (tableName);
		if (tabEntryPanel.isVisible ())
			;
		tabEntryPanel.setVisible (false);
		initStaticData (subsystemName);
	}
	
	/**
	 * Example: a 1920x1080 screen and a 500x580 panel give x = 960 - 250 = 710 and y = 540 - 290 =
	 * 250.
	 */
	protected void centerDialog()
	{
		Dimension screenSize = this.getToolkit().getScreenSize();
		Dimension size 		 = this.getSize();
		screenSize.height 	 /= 2; screenSize.width 	/= 2;
		size.height 		 /= 2; size.width 			/= 2;
		int y 				 = screenSize.height - size.height;
		int x 				 = screenSize.width  - size.width;
		setLocation( x,y );
	}
	
	public void CancelPressed()
	{
		setVisible (false);
	}
	
	public void OKPressed()
	{
		setVisible (false);
	}
	
	/**
	 * Only the text before the first '#' is used: "Orders#x" selects "Orders". For configTab, "My
	 * Table-1" becomes the tableName "My_Table_1", and the attribute panel is refreshed for it.
	 */
	public void runChildCommand (String in, String name)
	{
		String inS[] = in.split ("#");
		if (name.equals ("configTabEntry"))
			tabEntry.setText (inS[0]);
		if (name.equals ("configTab"))
		{
			tableNameF.setText (inS[0]);
			tableName = inS[0].replaceAll(" ", "_");
			tableName = tableName.replaceAll("[^\\w]", "_");
			refreshTabEntryPanel ();
		}
	}
	
	/**
	 * A null label falls back to "record". The method returns true only when the dialog returns 0.
	 */
	protected boolean showPrompt (String in)
	{
		String str = in;
		if (str == null)
			str = "record";
		if(AOptionPane.showConfirmDialog(this, "Are you certain, \n you want to delete the " + str) == 0)
			return true;
		return false;
	}
	


}
