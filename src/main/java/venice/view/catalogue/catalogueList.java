/*
 * Product catalogue list: builds its table model from an optional WHERE clause, opens a product
 * details frame for a selected row, and deletes a product with its rows in the related catalogue
 * and stock tables. refreshSql carries the current filter from refreshTheList into setupSorter
 * when the base class rebuilds the list. Row ids come from column 0 of the sorter.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class catalogueList extends TheList 
{
	public catalogueList( String str, 
							  JDesktopPane desktop)
					{
		super( str, 
	       desktop);	
			}
	public catalogueList( String str, 
	 			  JDesktopPane desktop, 
	 			  String sql)
	 {
	super( str, 
	       desktop,
		   sql);	
	
	}
	public catalogueList( String str, 
				  JDesktopPane desktop, 
				  JParentPanel details)
 	{
	super( str, 
	       desktop,
		   details);	
	
	}
	public catalogueList( String str, 
			  JDesktopPane desktop, 
			  JParentPanel details, boolean setSelected)
 	{
	super( str, 
	       desktop,
		   details, setSelected);	
	
	}
	/**
	 * Adds the caption "CATALOGUE" and the logo to the bottom margin panel.
	 */
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color( 30,  30, 50));
		bottomMargin.setForeground(Color.white);

		JLabel caption = new JLabel("    CATALOGUE    " );
		caption.setForeground( Color.white);
		bottomMargin.add( caption, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon( Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension( 50,  30));
		logo.setPreferredSize(new Dimension( 50,  30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter() {
		// Without a stored filter the model is created with its default query.
		if( refreshSql!=null) sorter = new TableSorter(new catalogueTableModel( refreshSql));
			else sorter = new TableSorter( new catalogueTableModel());		

	}

	/**
	 * Creates and returns the correct detailsPane for the 
	 * currently selected row.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		// Column 0 of the sorted view is the product number; it is stored in recordId before
		// catalogueDetails is made.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		return new catalogueDetails( null, this);
	}
	
	
	public void refreshTheList( String sql) {
		// Stores the filter so setupSorter uses it when the base list refreshes.
		refreshSql = sql;
		super.refreshTheList();
    }

	/**
	 * Case-insensitive only when let is upper case, since the name is upper-cased; let is placed
	 * in the SQL as given.
	 */
	public void refreshTheList( String let, String sql) {
		//let is the prefix the product name has to start with
		String str = new StringBuilder()
			.append(" WHERE UPPER(p.Product_Name) LIKE '")
			.append(let)
			.append("%' ")
			.toString();

		// e.g. let "AB" with sql "p.Vendor_ID='V1'" gives " WHERE UPPER(p.Product_Name) LIKE 'AB%'
		// AND p.Vendor_ID='V1'".
		if( (sql!=null) && (sql.length()>0)) str += new StringBuilder().append( " AND ").append( sql).toString();
		refreshSql = str;
		super.refreshTheList();
    }

	
    /**
     * @return The newly created table.
     */
    public ATable createTable() {
	// Every column gets the same renderer, white text on green.
	return new RenderedTable( sorter) {
	    public void updateRenderers() {
		Color color = new Color( 110,  130, 80);
		Color fcolor = new Color( 255,  255, 255);
		TableColumnModel colModel = getColumnModel();
		for( int i=0; i<colModel.getColumnCount(); i++) {
	    	TableColumn column = colModel.getColumn(i);
    		column.setCellRenderer
    			(new RenderedTable.LineCellRenderer( fcolor, color, 3));
		}
	    }
	};
    }


    protected void deleteTheRecord()
    {
    	// Catalogue tables are keyed by Product_Number and stock tables by Product_ID, and both
    	// receive the same id.
    	recordId = new String((String)sorter.getValueAt(selectedRow, 0));
	    ConfigureAttr.deleteFromDB( "CatProduct", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatPrice", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatPackDim", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatPriceDim", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatPackConf", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatTax", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatHazardInfo", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatOrderCountry", "Product_Number", recordId);
    	ConfigureAttr.deleteFromDB( "CatPalletConf", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatNextLowLevel", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatAllowCharges", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatDates", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "CatProductGroupX", "Product_Number", recordId);
	    ConfigureAttr.deleteFromDB( "StockItem", "Product_ID", recordId);
	    ConfigureAttr.deleteFromDB( "StockCategory", "Product_ID", recordId);
	    ConfigureAttr.deleteFromDB( "StockOrderRef", "Product_ID", recordId);
	    ConfigureAttr.deleteFromDB( "StockHistory", "Product_ID", recordId);
	    ConfigureAttr.deleteFromDB( "StockNotes", "Product_ID", recordId);
	    ConfigureAttr.deleteFromDB( "StockUniqueNumber", "Product_ID", recordId);
	    ConfigureAttr.deleteFromDB( "StockItemKit", "Product_ID", recordId);
	    
	    // Related rows are removed before the base class deletes the list's own record.
	    super.deleteTheRecord();

    }
    
    /**
     * Calls deleteFromDB on the same tables as deleteTheRecord, with empty arguments instead of a
     * record id, and for the stock tables an empty column name as well.
     */
    static public void deleteTheCatalogue()
    {
	    ConfigureAttr.deleteFromDB( "CatProduct", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatPrice", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatPackDim", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatPriceDim", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatPackConf", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatTax", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatHazardInfo", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatOrderCountry", "Product_Number", "");
    	ConfigureAttr.deleteFromDB( "CatPalletConf", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatNextLowLevel", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatAllowCharges", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatDates", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "CatProductGroupX", "Product_Number", "");
	    ConfigureAttr.deleteFromDB( "StockItem", "", "");
	    ConfigureAttr.deleteFromDB( "StockCategory", "", "");
	    ConfigureAttr.deleteFromDB( "StockOrderRef", "", "");
	    ConfigureAttr.deleteFromDB( "StockHistory", "", "");
	    ConfigureAttr.deleteFromDB( "StockNotes", "", "");
	    ConfigureAttr.deleteFromDB( "StockUniqueNumber", "", "");
	    ConfigureAttr.deleteFromDB( "StockItemKit", "", "");
	    
	   
    }
 
 

}
