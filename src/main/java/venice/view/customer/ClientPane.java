/*
 * Builds the client list screen: a toolbar with import, delete and new-record controls, a
 * quick-search panel with a field selector, and a row of A–Z buttons. Each of these narrows or
 * changes the rows of the client list by passing an SQL WHERE fragment to docList.refreshTheList.
 * The field combo box is shared state: searchRecords, setGroup and the letter buttons all read its
 * selection to decide which column to filter or update. Its listener shows the pen button only for
 * category or group, and hides the text box for the last-visit/sale field. The parent's setup
 * hooks are overridden to plug in the client-specific list, search form, button form and toolbar.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.utils.ADComboBox;
import venice.view.utils.AOptionPane;

public class ClientPane extends MainPane {
	
	/**
	 * Passed as the list caption in createTheList; dummyToolbarPanel uses a local of the same name
	 * instead.
	 */
	String caption = "Client";
	
	/** For quick search. */
	protected TextField findTF;
	/**
	 * Pen button that runs setGroup; it is visible only while the combo box selects the category
	 * or group field.
	 */
	protected JButton setValB;
	protected ADComboBox findCategoryCB;
	
	JTabbedPane parentTabs;
	CustomerMFrame parent;
	
	/**
	 * Localized labels, resolved once when the class loads; the combo items and the search and
	 * update code compare against these same strings, so a selection maps to a column only when
	 * the text matches exactly.
	 */
	static String surnameS = PropNames.getS("bt_report_surname");
	static String nameS = PropNames.getS("bt_docs_name");
	static String categoryS = PropNames.getS("bt_report_category");
	static String groupS = PropNames.getS("bt_group_name");
	static String emailS = PropNames.getS("bt_email");
	static String saleS = PropNames.getS("bt_last_vist_sale");
	static String lastEmailS = PropNames.getS("bt_email_sent");
	static String addressS = PropNames.getS("bt_address");
	static String cityS = PropNames.getS("bt_report_city");
	static String stateS = PropNames.getS("bt_sate");
	static String postcodeS = PropNames.getS("bt_postcode");
	static String countryS = PropNames.getS("bt_country");

	/**
	 * Last letter picked with the A–Z buttons, set by ClientPaneActionAdapter.
	 */
	String letr = "A";
	/**
	 * Indexed by the A–Z button position 0–25, in the same order as the button images in
	 * initToolbar.
	 */
	public static final String[] letter = {
		"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
		"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	
	/**
	 * The parent frame's tabs are read here, so they must exist before this pane is built.
	 */
	public ClientPane(CustomerMFrame parent, JParentPanel parentPanel)
	{
		super(parentPanel);
		this.parent = parent;
		this.parentTabs = parent.tabs;
	}
	
	/**
	 * The flag is set before the parent builds the toolbar so that building sees it and adds a
	 * delete button.
	 */
	@Override
	protected void addToolbar(){
		addDeleteTbBt = true;
		super.addToolbar();
	}
	
	/**
	 * Returns a grey bevelled panel holding one button that opens a blank client form through
	 * newForm.
	 */
	@Override
	protected JPanel dummyToolbarPanel(){

		Color color = new Color( 100, 100, 100 );

		String caption = PropNames.getS("bt_new_contact");
		bt0 = new JButton(caption);
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);
		bt0.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						newForm();
					}
				});

		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(180,40));
		dummy0.setBackground(color);
		dummy0.setBorder( BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);
		
		return dummy0;
	}
	
	@Override
	protected void createTheList(){		
		docList = new ClientList(caption, desktop, parentPanel, this);
		docList.keyValuePos = -2;
	}

	@Override
	protected void setupSerachForm(){
		sForm = new searchCustomer("",this);
		desktop.add(sForm,DOCLAYER);
	}
	
	@Override
	protected void addTheList(){
		super.addTheList();
		// Resized after the parent adds the list: the width follows this pane's current width
		// minus 80 pixels, and the height is fixed at 180.
		docList.setSize(new Dimension(getWidth()-80, 180));
	}
	
	@Override
	protected void setupBForm(){
		bForm = new btCustomerForm("",this);
		desktop.add(bForm,TOOLLAYER );
	}
	
	@Override
	protected JToolBar initToolbar(){
		// Set before super.initToolbar() so the parent adds its new-record button while building.
		addNewTbBt = true;
		final JToolBar toolbar = super.initToolbar();
		
		toolbar.add(new JLabel("       "));
		
		final JButton lExport = new JButton();
		Utils.specifyButtonScaled( this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif",8 );
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new ActionListener()
				{
					public void actionPerformed( ActionEvent e )
					{
						L1PPressed();
					}
				});
		
		final JButton lImport = new JButton();
		Utils.specifyButtonScaled( this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif",4 );
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new ActionListener(){
					public void actionPerformed( ActionEvent e ){
						L2PPressed();
					}
				});
		
		setValB = new JButton();
		Utils.specifyButtonScaled( this, setValB, 27, 27, "ic_pen.png", "ci.gif",  "ci.gif",8 );
		setValB.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ){
				setGroup();
			}
		});
		// Starts hidden to match the initial combo selection, surname; the listener from
		// setCategoryCB shows it later.
		setValB.setVisible( false );
				
		toolbar.add( lImport, null );
				
		final Color color = new Color( 100, 100, 100 );

		final JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(360,40));
		dummy0.setBackground(color);
		dummy0.setBorder( BorderFactory.createRaisedBevelBorder());

		findTF = new TextField( 13 );
		findCategoryCB = new ADComboBox();
		// Called only after findTF and setValB exist, because the listener it registers uses both.
		setCategoryCB();
		
		final JButton lFind = new JButton();
		Utils.specifyButtonScaled( this, lFind, 27, 27, "ic_magnifier.png", "ci.gif", "ci.gif",8 );
		lFind.setToolTipText(PropNames.getS("bt_export_table"));
		lFind.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						searchRecords();
					}
				});

		dummy0.add(setValB);
		dummy0.add(lFind);
		dummy0.add(findTF);
		dummy0.add(findCategoryCB);
		// Subclasses can add controls here before the panel goes on the toolbar.
		setAdditionalField(dummy0);


		toolbar.add(new JLabel( "             " ));
		toolbar.add( dummy0, null );

		// Set up alphabetical navigation..
		Vector btV = new Vector();
		String[] bPicNames = { "smallA.gif", "smallB.gif", "smallC.gif", "smallD.gif",
				"smallE.gif", "smallF.gif", "smallG.gif", "smallH.gif", "smallI.gif",
				"smallJ.gif", "smallK.gif", "smallL.gif", "smallM.gif", "smallN.gif",
				"smallO.gif", "smallP.gif", "smallQ.gif", "smallR.gif", "smallS.gif",
				"smallT.gif", "smallU.gif", "smallV.gif", "smallW.gif", "smallX.gif",
				"smallY.gif", "smallZ.gif" };

		JButton bt;
		// One button per letter; i is handed to the adapter, which picks letter[i], so bPicNames,
		// letter and this loop must keep the same A–Z order and count of 26.
		for( int i = 0; i < 26; i++ ){
			bt = new JButton();
			btV.add( bt );
			Utils.specifyButton( this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif" );
			bt.addActionListener(new ClientPaneActionAdapter(this, i));
			btV.add( bt );
			toolbar.add( bt );
		}
		return toolbar;
	}
	
	/**
	 * Joins the quoted ids of all rows whose last column is ticked, then sets CATEGORY or
	 * GROUP_NAME of those OrdClient rows to the text box value, with single quotes doubled for the
	 * SQL literal. With no ticked row nothing is written and tickB gets a red border.
	 */
	public void setGroup() {
		String type = findCategoryCB.getSelectedItem().toString();
		String cat = categoryS;
		String group = groupS;

		String val = findTF.getText().replace( "'", "''" );
		String list = "";
		int nu = docList.getTable().getRowCount();
		// The tick box is taken to be the sorter's last column, and its value is cast to Boolean.
		int last = docList.sorter.getColumnCount() - 1;
		for( int i = 0; i < nu; i++ ){
			String recordIdS = docList.getRecordID( i, 0 );
			boolean send =
				((Boolean)docList.sorter.getValueAt( i, last )).booleanValue();
			if( send ){
				if( list.length() > 0 )
					list += ",";
				list += "'" + recordIdS + "'";
			}
		}

		// Any selection other than the category label writes GROUP_NAME.
		final String typeS;
		if( type.equals( cat ) )
			typeS = "CATEGORY";
		else if( type.equals( group ) )
			typeS = "GROUP_NAME";
		else
			typeS = "GROUP_NAME";

		if( list.length() > 0 )
		{
			String[] listS = list.split( "," );
			// More than 100 ids are updated one slice of 100 at a time; for example, 250 ids give
			// statements of 100, 100 and 50 ids, after which the whole list reloads. With 100 or
			// fewer ids, one statement runs and the list reloads filtered to just those ids.
			int size = 100;
			// Large selections are updated in batches of ids
			if( listS.length > size ){
				for( int k = 0; k*size < listS.length; k++ ){
					list = "";
					for( int i = k*size; i < Math.min( listS.length, (k+1)*size ); i++ )
						list += listS[i] + ",";
					// Drops the trailing comma left by the inner loop.
					list = list.substring( 0, list.length()-1 );
					final String sqlWhere = " ID IN (" + list + ")";
					String sql =
							"UPDATE OrdClient set " + typeS + "='" + val + "' " +
						" WHERE " + sqlWhere;

					final UseDB db = UseDB.getInstance();
					db.updateUnique( sql, null );
				}
				docList.refreshTheList();
				return;
			}

			final String sqlWhere = " ID IN (" + list + ")";
			String sql =
					"UPDATE OrdClient set " + typeS + "='" + val + "' " +
				" WHERE ID IN (" + list + ")";

			final UseDB db = UseDB.getInstance();
			db.updateUnique( sql, null );
			// Reloads the list showing only the rows just updated.
			docList.refreshTheList( sqlWhere );
		}
		else
			tickB.setBorder( BorderFactory.createLineBorder( Color.RED, 2 ));
	}

	/**
	 * Empty by default; it runs while initToolbar fills the search panel.
	 */
	protected void setAdditionalField( JPanel dummy0 ){}

	/**
	 * Item order matters: ClientPaneActionAdapter maps indexes 0, 1 and 2 to SURNAME, NAME and
	 * CATEGORY.
	 */
	protected void setCategoryCB(){
		findCategoryCB.addItem(surnameS);
		findCategoryCB.addItem(nameS);
		findCategoryCB.addItem(categoryS);
		findCategoryCB.addItem(groupS);
		findCategoryCB.addItem(emailS);
		findCategoryCB.addItem(addressS);
		findCategoryCB.addItem(cityS);
		findCategoryCB.addItem(stateS);
		findCategoryCB.addItem(postcodeS);
		findCategoryCB.addItem(countryS);
		findCategoryCB.addItem(saleS);



		// Runs on every selection change, keeping the pen button and the text box in step with the
		// chosen field.
		findCategoryCB.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0) {
					String cat = categoryS;
					String group = groupS;
					String lastSale = saleS;
					String lastEmail = lastEmailS;
					String val = findCategoryCB.getSelectedItem().toString();
					if( val.equals( cat ) || val.equals( group ))
						setValB.setVisible( true );
					else
						setValB.setVisible( false );
					if( val.equals( lastSale ) || val.equals( lastEmail ))
						findTF.setVisible(false);
					else
						findTF.setVisible(true);
				}
			});
	}

	/**
	 * Maps the combo label to a column, using SURNAME by default or when no label matches, then
	 * filters the list on the text box. An empty box leaves the list unchanged.
	 */
	protected void searchRecords(){
		String text = findTF.getText();
		final String s = "%";
		
		String categoryStr = (String)findCategoryCB.getSelectedItem();
		
		String category = "SURNAME";
		if( categoryStr != null ){
			if( categoryStr.equalsIgnoreCase(surnameS )) category = "SURNAME";
			else if( categoryStr.equalsIgnoreCase(nameS )) category = "NAME";
			else if( categoryStr.equalsIgnoreCase(categoryS) ) category = "CATEGORY";
			else if( categoryStr.equalsIgnoreCase(groupS) ) category = "GROUP_NAME";
			else if( categoryStr.equalsIgnoreCase(emailS ))	category = "EMAIL";
			else if( categoryStr.equalsIgnoreCase(saleS)) category = "LAST_VISIT_OR_SALE";
			else if( categoryStr.equalsIgnoreCase(lastEmailS )) category = "LAST_EMAIL_SENT";
			else if( categoryStr.equalsIgnoreCase(addressS ))	category = "ADDRESS";
			else if( categoryStr.equalsIgnoreCase(cityS) )category = "CITY";
			else if( categoryStr.equalsIgnoreCase(stateS )) category = "STATE";
			else if( categoryStr.equalsIgnoreCase(postcodeS) ) category = "POSTCODE";
			else if( categoryStr.equalsIgnoreCase(countryS )) category = "COUNTRY";

		}


		if( text != null && text.length() > 0 ){

			String sql = "";

			// Two single word characters joined by a dash, such as "a-c", become a range:
			// UPPER(col) >= 'A' and either UPPER(col) <= 'C' or it starts with 'C'. The second
			// test keeps 'CARL', which sorts after 'C'.
			if( text.matches( "[\\w]{1}-[\\w]{1}" )){

				String first = text.substring( 0, 1 );
				final int length = text.length();
				String last = text.substring( length-1, length );

				first = first.toUpperCase();
				last = last.toUpperCase();

				sql = "  UPPER("+category+") >= '"+first+"' AND " +
					"  (UPPER("+category+") <= '"+last+"' OR UPPER("+category+") STARTING WITH '"+last+"')" ;
			}
			else{
				// Otherwise asterisks become % wildcards and a trailing % is ensured, so "sm*th"
				// becomes SM%TH% and "smi" becomes SMI%, a prefix match.
				text = text.replaceAll( "\\*", s );
				if( !text.endsWith( s ))
					text += s;
				text = text.toUpperCase();
				text = text.replace( "'", "''" );

				sql =
					"  UPPER("+category+") LIKE '"+text+"'" ;
			}

			docList.refreshTheList(sql);
		}
	}

	/**
	 * Exports the OrdClient table, starting from Utils.calendarDir.
	 */
	public void L1PPressed() {
		exportPressed("OrdClient",Utils.calendarDir);
	}

	/**
	 * Imports into OrdClient, starting from Utils.calendarDir.
	 */
	public void L2PPressed() {
		importPressed("OrdClient", Utils.calendarDir);
	}

	/**
	 * A null filename shows the choose-file message, and an empty one returns silently. Otherwise
	 * the CSV column-mapping form opens with NAME as the one field that must be mapped.
	 */
	@Override
	public void importPressed( String tablename, String dir, String key ){
		final String titleS = PropNames.getS("bt_choose_csv_file");
		final String filename = Utils.choseFile(this, dir, "txt,csv", "", true,PropNames.getS("bt_import_table"));
		if( filename == null ){
			AOptionPane.showMessageDialog(desktop, titleS);
			return;
		}
		if( filename.length() == 0 ) return;

		final String[] mandatoryFields = { "NAME" };

		new MapCsvAttrsForm( tablename, filename, key, docList, mandatoryFields );

	}
	
	@Override
	protected void newForm(){
		ClientDetails doc = new ClientDetails(this);
		if( doc != null )
			TheList.displayFrame(doc,docList);
	}

	@Override
	protected void printList(){
		final String titleS = PropNames.getS("bt_clients_caption");
		printListR(titleS);
	}
}
