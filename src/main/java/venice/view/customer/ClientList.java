/*
 * Shows OrdClient rows in a sortable Swing table built on TheList, and opens a ClientDetails
 * window for the selected row. setupSorter wraps a ClientTableModel in a TableSorter, using
 * refreshSql when it is set. The refreshTheList variants build a SELECT into refreshSql and then
 * reload the table. The last column holds a Boolean tick. Column choice goes through
 * MapTableAttrsForm and returns via resetTableAttrs, which rewrites the static
 * ClientTableModel.cNames. Deleting a client also deletes its OrdCustomerAction and
 * OrdCustomerNotes rows, keyed by Customer_ID.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

/** This class initializes the docs table. */
public class ClientList extends TheList {

	String caption = "CLIENT";
	/**
	 * Null until getTheDetails first runs, and replaced on each later call, so runChildCommand
	 * needs a prior selection.
	 */
	ClientDetails details;

	public ClientList( String name, JDesktopPane desktop )
	 {
		super(name,desktop);
	}

	public ClientList( String name, JDesktopPane desktop,JParentPanel details )
	 {
		super(name,desktop,details);
		// Every constructor except the first sets this flag.
		displayDetails = 1;
	}

	public ClientList( String name, JDesktopPane desktop,JParentPanel details, MainPane mainPane )
	 {
		super(name,desktop,details);
		this.mainPane = mainPane;
		displayDetails = 1;
	}
	 public ClientList( String name, JDesktopPane desktop, String sql )
	 {
		super(name,desktop,sql);
		displayDetails = 1;
	}
	 
	 @Override
	 protected void runChildCommand(String in){
		 // Forwards the command with the "client" tag to the current details window.
		 details.runChildCommand(in, "client");

	 }

		@Override
		protected void setTick( boolean val )
		{
			// The tick column is the last one; for example, six columns give index 5.
			int count = sorter.getColumnCount()-1;
			int nu = sorter.getRowCount();
			for ( int i=0; i<nu; i++ )
			{
				// Writes through the sorter, so each overridden setValueAt call also clears the
				// selection.
				sorter.setValueAt( new Boolean(val), i, count );
			}
		}
		
	 
	 @Override
	public ATable createTable(){
		 return new RenderedTable( sorter )
			{
				@Override
				public void updateRenderers() {
					final Color color = new Color( 100,100,140 );
					final Color fcolor = Color.WHITE;

					final TableColumnModel colModel = getColumnModel();

					// Stops before the last column, so the tick column keeps its default renderer.
					for( int i=0; i < colModel.getColumnCount()-1; i++ )
					{
						final TableColumn column = colModel.getColumn( i );

						column.setCellRenderer( new RenderedTable.LineCellRenderer( fcolor, color, 3 ));
					}
				}

				@Override
				public void setValueAt(
					Object value, int row, int column )
					{
						TableColumnModel colModel = getColumnModel();
						int count = colModel.getColumnCount()-1;
						// Editing the tick column clears the row selection before the value is
						// stored.
						if( column == count )
						{
							final ListSelectionModel lsm = getSelectionModel();
							lsm.clearSelection();

						}
						super.setValueAt( value, row, column );
					}

			};
	}


	 @Override
	protected void setupBottomMargin()
	 {
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		bottomMargin.setLayout(new FlowLayout(FlowLayout.RIGHT));

		captionL = new JLabel(caption);
		captionL.setForeground( Color.white );
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			dummyPanel.setBackground(new Color(30,30,50));
		dummyPanel.add(captionL);

		setGrossField(dummyPanel);
		dummyPanel.add(grossPanel);
		dummyPanel.add(new JLabel("   "));
		bottomMargin.add(dummyPanel,"Center");

		final JButton logo = new JButton();
		Utils.specifyButtonScaled( this, logo, 27, 27, "ic_setup.png", "ci.gif", "ci.gif",8 );
		logo.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0) {
					tableSetup();
				}
			});
		JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			dummyPanel1.setBackground(new Color(30,30,50));
		dummyPanel1.add(logo);
		dummyPanel1.add(new JLabel(" "));
		bottomMargin.add(dummyPanel1, "East");
	}

	@Override
	protected void tableSetup(){

		// These columns are kept out of the configuration form.
		final String[] omitedFieldsS = { "ID", "REFERENCE_ID", "SEND_EMAIL" };

		final Vector<String> omitedFields = new Vector<String>();

		for(final String entry : omitedFieldsS ){
			omitedFields.add(entry);

		}

		final Vector<String> defaultFields = new Vector<String>();
		final Vector<String> fields = theTableModel.getColumnNames();

		// Upper-cased current column names become the form's default selection.
		for(String entry: fields ){
			entry = entry.toUpperCase();
			defaultFields.add(entry);
		}
		Hashtable<String,String> map = new Hashtable <String,String>();
		map.put("LAST_VISIT_OR_SALE", "Last_Visit_or_Sale");


		MapTableAttrsForm form = new MapTableAttrsForm(this,"OrdClient",null, omitedFields,defaultFields,map);

		desktop.add(form,MainPane.TOOLLAYER );
		form.setVisible(true);


	}

	@Override
	public void resetTableAttrs( Vector<String> attrs ){

		String[] cNames = ClientTableModel.cNames;
		final Vector<String> vals = new Vector<String>();
		// ID always stays first because getTheDetails and deleteTheRecord read column 0. For
		// example, attrs [Name, Surname] give [ID, Name, Surname].
		vals.add("ID");
		
		for( final String entry : attrs ){
			vals.add(entry);
		}

		String[] valsS = new String[0];
		valsS = vals.toArray( valsS );
		// The field is static, so the new column list applies to every ClientTableModel built
		// afterwards, including the one built during the refresh.
		ClientTableModel.cNames = valsS;
		refreshTheList();
	}

	 @Override
	protected void setupSorter(){
		// An empty refreshSql falls back to the model's default query.
		if( refreshSql.length() == 0 )
			theTableModel = new ClientTableModel();
		else
			theTableModel = new ClientTableModel(refreshSql);
		sorter = new TableSorter( theTableModel );
	}

	 @Override
	protected TheDetails getTheDetails( int selectedRow )
	 {
		 // Takes the ID from column 0 of the sorted view, so the selected index must be a sorter
		 // row.
		 recordId = new String((String)sorter.getValueAt(selectedRow,0));
		if( details != null )
		{
			// Closes the previous details window before opening a new one.
			details.dispose();
		}
		details = new ClientDetails(this);
		return details;
	}

	@Override
	public void refreshTheList( String sql ){
		String query = new String();
		query = "SELECT * FROM OrdClient ";

		// A null or empty filter loads all rows; "City='X'" gives "SELECT * FROM OrdClient  WHERE
		// City='X'".
		if( sql != null && sql.length() > 0 )
			query += " WHERE "+sql;
		refreshSql = query;

		refreshTheList();
	}
	 @Override
	public void refreshTheList()
	{
		super.refreshTheList();
		// Gives the ID column zero width while the model keeps it for lookups.
		setupColumnWidth( "ID", 0 );
	}
	 @Override
	protected void deleteTheRecord(){
		recordId = new String((String)sorter.getValueAt(selectedRow,0));
		// The client row goes first, then the action and note rows that carry the same ID as
		// Customer_ID.
		ConfigureAttr.deleteFromDB( "OrdClient", "ID", recordId  );
		ConfigureAttr.deleteFromDB( "OrdCustomerAction", "Customer_ID", recordId  );
		ConfigureAttr.deleteFromDB( "OrdCustomerNotes", "Customer_ID", recordId  );

		super.deleteTheRecord();
	}
	@Override
	public void deleteTheRecord( String recordId )
	{
		ConfigureAttr.deleteFromDB( "OrdClient", "ID", recordId  );
		ConfigureAttr.deleteFromDB( "OrdCustomerAction", "Customer_ID", recordId  );
		ConfigureAttr.deleteFromDB( "OrdCustomerNotes", "Customer_ID", recordId  );

		super.deleteTheRecord(recordId);
	}

	@Override
	public void refreshTheList( String initial, String sql ){
		String query = new String();
		 // For initial "S" and sql "City='X'", the query ends with "LIKE 'S%'  AND City='X'".
		 query = "SELECT * FROM OrdClient "+
			 " WHERE UPPER(Surname) LIKE '"+initial+"%' ";

		if( sql != null && sql.length() > 0 )
			query += " AND "+sql;
		refreshSql = query;

		// Calls the base refresh directly, so the ID-width step in the override above does not run
		// here.
		super.refreshTheList();
	}



}
