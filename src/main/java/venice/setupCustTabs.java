/*
 * Runs a modal dialog for defining custom catalogue tables and their attributes, keeping
 * definition rows in DefPanel and DefDisplAttributes and a matching database table in step.
 * Picking or adding a table sets tableName, which scopes every attribute query and reveals the
 * attribute panel; runChildCommand takes selections named configTab or configTabEntry. Adding or
 * deleting an attribute writes its row at once and then calls updateTable, which creates the
 * table, adds missing columns, or drops it when no attribute is left. Names are checked with
 * isIdentifier before they go into DDL, and literal values are quoted with escapeLiteral.
 */
package venice;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.config.tabEntryList;
import venice.view.config.tabList;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

@SuppressWarnings("serial")
public class setupCustTabs extends JDialog implements JParentPanel {
	
	String dbName = Utils.dbName;
	/**
	 * The selected table as stored (spaces turned into underscores); empty means none is selected,
	 * which addTabEntry and refreshTabEntryPanel check before doing anything.
	 */
	String tableName = new String();
	tabEntryList tabEntryList;
	tabList tabList;
	ATextField tabEntry;
	JComboBox tabEntryType;
	ATextField table;
	JPanel tabPanel, tabEntryPanel;
	/**
	 * Maps a stored type code, as a string, to the SQL column type used by updateTable, e.g. "5"
	 * gives INTEGER and "8" (YES/NO) gives VARCHAR(3).
	 */
	public static Map dataTypesT = new HashMap();
	/**
	 * Combo labels, where the position is the type code, except index 6, which is stored as 8.
	 */
	public static Vector tabEntryListT = new Vector();
	
	public setupCustTabs(JDialog f) {
		super(f, "Catalogue Custom Tables", true);
		// Has to run before buildCatlogueTablePanel, because the type combo is filled from
		// tabEntryListT while the panel is built.
		setupTabEntryList();
		JPanel container = new JPanel();
		container.setLayout( new BorderLayout() );
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Catlogue Custom Settings", null, buildCatlogueTablePanel());		
	
		
	
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	
		JButton cancel = new JButton("Cancel");	
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				CancelPressed();
			}
		});
		buttonPanel.add(cancel);
	
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OKPressed();
			}
		});
		buttonPanel.add(ok);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(ok);
	
		container.add(tabs, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH );
		getContentPane().add(container);
		pack();
	}
	
	
	
	/**
	 * Fills both static lookups. Each constructor call refills them from scratch.
	 */
	private void setupTabEntryList()
	{	
		tabEntryListT.clear();
		tabEntryListT.add("Text");
		tabEntryListT.add("Number");
		tabEntryListT.add("Date");
		tabEntryListT.add("Currency");
		tabEntryListT.add("Decimal");
		tabEntryListT.add("Integer");
		tabEntryListT.add("YES/NO");
		
		
		dataTypesT.put("0","VARCHAR(200)");
		dataTypesT.put("1","FLOAT");
		dataTypesT.put("2","DATE");
		dataTypesT.put("3","FLOAT");
		dataTypesT.put("4","FLOAT");
		dataTypesT.put("5","INTEGER");
		dataTypesT.put("8","VARCHAR(3)");
		
		
	}
	
	
	void refreshTabEntryPanel()
	{
		// With no table selected there is nothing to list, and the panel stays as it is.
		if(tableName.length() == 0)
			return;
		// The WHERE text limits the attribute list to rows of the selected table.
		String sqlWhere = new StringBuilder()
			.append(" TabName='").append(escapeLiteral(tableName)).append("'")
			.toString();
		tabEntryList.refreshTheList(sqlWhere);
		if(!tabEntryPanel.isVisible())
		{
			
		}
		tabEntryPanel.setVisible(true);
		
	}
	
	public JPanel buildCatlogueTabEntryPanel() {
		
		JPanel panel = new JPanel(new BorderLayout());
		JPanel topPanel = new JPanel(new VerticalFlowLayout());
		JPanel centerPanel = new JPanel(new GridLayout(3,0));
		panel.setBorder(new EtchedBorder());
		
		tabEntryList = new tabEntryList(this);
		tabEntry = new ATextField(10);
		tabEntryType = new JComboBox();
		// The combo order matches tabEntryListT, so the selected index is the type code that
		// addTabEntry stores.
		for(int i=0;i < tabEntryListT.size();i++)
		{
			tabEntryType.addItem(tabEntryListT.elementAt(i));	
		}
				
		topPanel.add(new JLabel("Table Attributes         "),null);
		topPanel.add(tabEntryList,null);
		topPanel.add(new JLabel("                   "),null);
		
		centerPanel.add(new JLabel("Entry Name"),null);
		centerPanel.add(tabEntry,null);
		centerPanel.add(new JLabel("Entry Type"),null);
		centerPanel.add(tabEntryType,null);
		
		
		JPanel buttonPanel = new JPanel();
		
		JButton addTabEntry = new JButton("Add Attribute");	
		addTabEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addTabEntry();
			}
		});
	
		JButton removeTabEntry = new JButton("Delete Attribute");
		removeTabEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeTabEntry();
			}
		});
		
		JButton renameTabEntry = new JButton("Modify");
		renameTabEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				renameTabEntry();
			}
		});
		
		buttonPanel.add(addTabEntry,null);
		buttonPanel.add(removeTabEntry,null);
		
		
		panel.add(topPanel, java.awt.BorderLayout.NORTH );
		panel.add(centerPanel, java.awt.BorderLayout.CENTER );
		panel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
		
		return panel;
	}
	
	public JPanel buildCatlogueTabPanel() {
		
		JPanel panel = new JPanel(new BorderLayout());
		JPanel topPanel = new JPanel(new VerticalFlowLayout());
		JPanel centerPanel = new JPanel(new GridLayout(3,0));
		JPanel buttonPanel = new JPanel();
		
		tabList  = new tabList(this,"Catalogue");
		table = new ATextField(10);
		topPanel.add(new JLabel("Custom Catalogue Tables "),null);
		topPanel.add(tabList,null);
		topPanel.add(new JLabel("                   "),null);
		
		centerPanel.add(new JLabel("Table Name"),null);
		centerPanel.add(table,null);
		centerPanel.add(new JLabel("                   "),null);
		centerPanel.add(new JLabel("                   "),null);
		
		JButton addTableEntry = new JButton("Add Table");	
		addTableEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addTableEntry();
			}
		});
	
		JButton removeTableEntry = new JButton("Delete Table");
		removeTableEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeTableEntry();
			}
		});
		
		
		buttonPanel.add(addTableEntry,null);
		buttonPanel.add(removeTableEntry,null);
		
		panel.add(topPanel, java.awt.BorderLayout.NORTH );
		panel.add(centerPanel, java.awt.BorderLayout.CENTER );
		panel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
		
		
		
		return panel;
	}
	
	
	public JPanel buildCatlogueTablePanel()
	{
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setPreferredSize(new Dimension(500, 580));
		
		tabPanel =  buildCatlogueTabPanel();
		tabEntryPanel =  buildCatlogueTabEntryPanel();	
		panel.add(tabPanel,java.awt.BorderLayout.CENTER);
		panel.add(tabEntryPanel,java.awt.BorderLayout.SOUTH);
		// Hidden until a table is added or picked; refreshTabEntryPanel then shows it.
		tabEntryPanel.setVisible(false);
		return panel;
	}
	
	void addTabEntry()
	{	
		String caption =  tabEntry.getText();
		if(caption.length() == 0 || tableName.length() == 0)
			return;
		// The column name is the caption with spaces turned into underscores, e.g. "Unit Price"
		// becomes Unit_Price, and the caption itself is kept in the row.
		String attrName = caption.replaceAll(" ", "_");
       
		//number of attributes already defined, used as the new entry's order
		Vector count = new Vector();
		String query = new StringBuilder()
			.append("SELECT count(*) FROM DefDisplAttributes ")
			.append(" WHERE TabName='").append(escapeLiteral(tableName)).append("'")
			.toString();
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,count);
        String countS = count.elementAt(0) != null ? (String)count.elementAt(0) : "0";	
       
        //already added?
		query = new StringBuilder()
			.append("SELECT * FROM DefDisplAttributes ")
			.append(" WHERE TabName='").append(escapeLiteral(tableName)).append("' AND AttrName='")
			.append(escapeLiteral(attrName)).append("'")
			.toString();
		UseDB.getInstance(Utils.dbName);
		// The result of selectSet decides the branch: when it is true, an attribute of that name
		// already exists and nothing is inserted.
		boolean isInDB = UseDB.selectSet(query,new Vector());
		
		int i = tabEntryType.getSelectedIndex();
		if(i == 6)
			{
				//YES/NO
				i = 8;
			}
		
		if(!isInDB)
		{
		//add it now
		query = new StringBuilder()
		.append("INSERT INTO DefDisplAttributes VALUES ('").append(escapeLiteral(tableName)).append("', '")
		.append(escapeLiteral(attrName)).append("', '")
		.append(escapeLiteral(tableName)).append("', '")
		.append(escapeLiteral(caption)).append("', '', 'Catalogue', '")
		.append(escapeLiteral(tableName)).append("', 1, 1, ").append(countS).append(", ").append(i).append(", '', '' )")
		.toString();
		UseDB.getInstance(dbName);
		UseDB.updateUnique(query,new Hashtable());
		
		String sqlWhere = new StringBuilder()
			.append(" TabName='").append(escapeLiteral(tableName)).append("'")
			.toString();
		// The row has to be inserted first, because updateTable rebuilds the column list from
		// DefDisplAttributes.
		updateTable();
		tabEntryList.refreshTheList(sqlWhere);
		}	
	}
	
	/**
	 * Deletes the attribute whose name matches the field text and its column, then updates the
	 * table from the remaining rows.
	 */
	void removeTabEntry()
	{	
		String caption =  tabEntry.getText();
		if(caption.length() == 0 )
			return;
		String query = new StringBuilder()
		.append("DELETE FROM DefDisplAttributes ")
		.append(" WHERE TabName='").append(escapeLiteral(tableName)).append("' AND AttrName='")
		.append(escapeLiteral(caption.replaceAll(" ", "_"))).append("'")
		.toString();
		UseDB.getInstance(dbName);
		// The column is dropped only if a definition row was actually deleted and both names pass
		// isIdentifier, since they are joined into the DDL without quoting.
		if(UseDB.updateUnique(query,new Hashtable()) > 0 && isIdentifier(tableName) && isIdentifier(caption.replaceAll(" ", "_")))
			UseDB.updateUnique(new StringBuilder().append("ALTER TABLE ").append(tableName)
			.append(" DROP ").append(caption.replaceAll(" ", "_")).toString(),null);
		String sqlWhere = new StringBuilder()
			.append(" TabName='").append(escapeLiteral(tableName)).append("'")
			.toString();
		// If this was the last attribute, updateTable finds no rows and drops the table.
		updateTable();
		tabEntryList.refreshTheList(sqlWhere);
	}
	
	void dropTable(String tableName)
	{
		if(!isIdentifier(tableName))
			return;
		// Any exception from the drop, such as the table not existing, is reported on stderr and
		// not raised.
		try{
		String query = new StringBuilder()
		.append("DROP TABLE ").append(tableName)
		.toString();
		UseDB.getInstance(dbName);
		UseDB.updateUnique(query,null);
		}
		catch(Exception ex)
		{
			System.err.println("The table does nor exist");
		}	
		return; 
	}
	
	/**
	 * Brings the table in line with DefDisplAttributes: creates it, or adds the columns it lacks,
	 * keeping its rows. It is dropped once no attribute is left.
	 */
	void updateTable()
	{
		Hashtable dta = new Hashtable();
		dta.put("AttrName",new Vector());
		dta.put("AttrDType",new Vector());
		String query = new StringBuilder()
 			.append("SELECT * FROM DefDisplAttributes ")
 			.append("WHERE TabName='").append(escapeLiteral(tableName)).append("'")
 			.toString();
		
		UseDB.getInstance(dbName);
		UseDB.selectSet(query, dta);
		
		
		Vector attrs = (Vector)dta.get("AttrName");
		Vector types = (Vector)dta.get("AttrDType");
		int sz = attrs.size();
		// columns the table already has (upper case), none while it does not exist
		Vector cols = UseDB.getTableAttrs(tableName);
		// No attributes left means the table is dropped; both branches below need sz > 0, so
		// nothing else happens.
		if(sz == 0)
			dropTable(tableName);
		boolean validNames = isIdentifier(tableName);
		for(int i=0;i < sz;i++)
			validNames = validNames && isIdentifier(attrs.elementAt(i));
		// If any attribute name fails isIdentifier, neither CREATE nor ALTER runs. An empty column
		// list means the table does not exist yet.
		if(sz > 0 && validNames && cols.isEmpty()) {
		query = new StringBuilder()
			.append("CREATE TABLE ").append(tableName).append(" ( Product_Number VARCHAR(30), ")
			.toString();
		
		// Every column except the last ends in ", ". For Region (code 0) and Vintage (code 5) on
		// table Wines this gives "CREATE TABLE Wines ( Product_Number VARCHAR(30), Region
		// VARCHAR(200), Vintage INTEGER )".
		for(int i=0;i < (sz-1);i++)
		{
			query = new StringBuilder(query)	
			.append(attrs.elementAt(i)).append(" ").append(dataTypesT.get(types.elementAt(i))).append(", ")
			.toString();
		}
		query = new StringBuilder(query)
		.append(attrs.elementAt(sz-1)).append(" ").append(dataTypesT.get(types.elementAt(sz-1))).append(" )")
		.toString();
		 
		UseDB.getInstance(dbName);
		UseDB.updateUnique(query, null);
		}
		// For an existing table, only columns that are missing are added; the match is made on the
		// upper-cased name, so existing rows are kept.
		for(int i=0;i < sz && validNames && !cols.isEmpty();i++)
			if(!cols.contains(String.valueOf(attrs.elementAt(i)).toUpperCase()))
				UseDB.updateUnique(new StringBuilder().append("ALTER TABLE ").append(tableName).append(" ADD ")
				.append(attrs.elementAt(i)).append(" ").append(dataTypesT.get(types.elementAt(i))).toString(), null);
	}
	
	
	void renameTabEntry()
	{	
		return;
	}
	
	void addTableEntry()
	{	
		String caption =  table.getText();
		if(caption.length() == 0 )
			return;
		
		// The DefPanel entry and the later table name use the underscored form; the duplicate
		// check is made on the caption as typed.
		String tabName = caption.replaceAll(" ", "_");
		//already added?
		String query = new StringBuilder()
			.append("SELECT * FROM DefPanel ")
			.append(" WHERE Caption='").append(escapeLiteral(caption)).append("'")
			.toString();
		UseDB.getInstance(Utils.dbName);
		boolean isInDB = UseDB.selectSet(query,new Vector());
		
		if(!isInDB)
		{	
		//add to pane
		query = new StringBuilder()
		.append("INSERT INTO DefPanel VALUES ('Catalogue', '")
		.append(escapeLiteral(tabName)).append("', '")
		.append(escapeLiteral(tabName)).append("', '")
		.append(escapeLiteral(caption)).append("', 1, 1 )")
		.toString();
		UseDB.getInstance(dbName);
		UseDB.updateUnique(query,new Hashtable());
		// The table itself is not created here; updateTable creates it when the first attribute is
		// added.
		tabList.refreshTheList("");
		}
		// An existing table is selected as well, so its attributes are shown.
		tableName = tabName;
		refreshTabEntryPanel();
	}
	
	void removeTableEntry()
	{	
		String caption =  table.getText();
		if(caption.length() == 0 )
			return;
		//prompt for delete
		if(!showPrompt("Table"))
			return;
		// The stored table name is derived from the field text, not from the list selection.
		tableName = caption.replaceAll(" ", "_");
		
		//clean up after yourself
		String query = new StringBuilder()
		.append("DELETE FROM DefDisplAttributes ")
		.append(" WHERE TabName='").append(escapeLiteral(tableName)).append("'")
		.toString();
        UseDB.getInstance(dbName);
        // Attribute rows are deleted before the panel row and the table, so no definitions are
        // left for a table that is gone.
        UseDB.updateUnique(query,null);
		query = new StringBuilder()
		.append("DELETE FROM DefPanel ")
		.append(" WHERE Caption='").append(escapeLiteral(caption)).append("'")
		.toString();
		UseDB.getInstance(dbName);
		UseDB.updateUnique(query,null);
		tabList.refreshTheList("");
		// The drop uses the table name derived from the text typed in the field.
		if(isIdentifier(tableName))
		{
		query = new StringBuilder()
		.append("DROP TABLE ").append(tableName)
		.toString();
		UseDB.getInstance(dbName);
		UseDB.updateUnique(query,null);
		}
		
		if(tabEntryPanel.isVisible())
		{
			
		}
		// With its table gone, the attribute panel is hidden until another table is chosen.
		tabEntryPanel.setVisible(false);
		
	}

	private static String escapeLiteral(String value)
	{
		// Doubles each single quote for use inside a SQL string literal, e.g. it's becomes it''s;
		// null gives an empty string.
		return value == null ? "" : value.replace("'", "''");
	}
	
	private static boolean isIdentifier(Object value)
	{
		// The null check is needed because String.valueOf(null) returns the text "null", which
		// would otherwise pass.
		String name = String.valueOf(value);
		if(value == null || name.length() == 0)
			return false;
		for(int i=0;i < name.length();i++)
		{
			char c = name.charAt(i);
			// Only letters, digits and underscore are allowed, so "Unit_Price" passes and
			// "Unit-Price" or "a b" fails.
			if(!Character.isLetterOrDigit(c) && c != '_')
				return false;
		}
		return true;
	}

	protected void centerDialog() {
        Dimension screenSize = this.getToolkit().getScreenSize();
        Dimension size = this.getSize();
        // Halving both sizes places the dialog's middle at the screen's middle; for a 1920x1080
        // screen and a 500x600 dialog, x = 960 - 250 = 710 and y = 540 - 300 = 240.
        screenSize.height = screenSize.height / 2;
        screenSize.width = screenSize.width / 2;
        size.height = size.height / 2;
        size.width = size.width / 2;
        int y = screenSize.height - size.height;
        int x = screenSize.width - size.width;
        this.setLocation(x, y);
    }
	
	public void CancelPressed() 
	{
		// Changes are written to the database as each button acts, so Cancel and OK both only hide
		// the dialog and undo nothing.
		setVisible(false);
	}
	
	public void OKPressed() 
	{		
		setVisible(false);
	}


	public void runChildCommand(String in,String name) 
	{	
		
		
		// Only the first '#'-separated field is used, as the attribute name or the table caption.
		String[] inS = in.split("#");
		
		if(name.equals("configTabEntry"))
		{
		
		tabEntry.setText(inS[0]);
		// the picked attribute's stored type; combo index 6 (YES/NO) is stored as 8
		String type = UseDB.selectRow("SELECT AttrDType FROM DefDisplAttributes WHERE TabName=? AND AttrName=?", tableName, inS[0]).get("ATTRDTYPE");
			for(int i=0;i < tabEntryListT.size();i++)
			{
				// For example, a stored type "5" selects index 5 (Integer), and "8" selects index
				// 6 (YES/NO).
				if(String.valueOf(i == 6 ? 8 : i).equals(type))
				{
					tabEntryType.setSelectedIndex(i);
					break;	
				}
				 int k = tabEntryListT.size()-1;
				 tabEntryType.setSelectedIndex(k);
			}
		}
		
		if(name.equals("configTab"))
			{
			table.setText(inS[0]);
			// Selecting a table from the list works like adding one: the name is stored with
			// underscores and the attribute panel is refreshed.
			tableName = inS[0].replaceAll(" ", "_");
			refreshTabEntryPanel();
			}
		
	}
	
	protected boolean showPrompt(String in) 
	{ 
		String str = in;
		// A null subject falls back to the word "record" in the question.
		if(str == null)
			str = "record";
		// Returns true only when the confirm dialog returns 0.
		if (AOptionPane.showConfirmDialog(this, new StringBuilder()
                .append("Are you certain, \n you want to delete the ")
                .append(str).toString()) == 0)
            return true;
        else
            return false;
	}


}
