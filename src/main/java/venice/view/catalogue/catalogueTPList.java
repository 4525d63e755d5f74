/*
 * Lists catalogues from CatCatalogue in a sorted table and opens catalogueTPDetails for the chosen
 * row. The selected row's first column becomes recordId, which the details form reads from this
 * list when it is built. An optional SQL string, kept in refreshSql, narrows what the table model
 * loads.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;

public class catalogueTPList extends TheList {
	public catalogueTPList(String title, JDesktopPane desktop) {
		super(title, desktop);
	}
	public catalogueTPList(String title, JDesktopPane desktop, String sql) {
		super(title, desktop, sql);
	}
	protected void setupBottomMargin(){ bottomMargin.setBackground( new Color(30,30, 50));
	    bottomMargin.setForeground(Color.white);
	    JLabel caption = new JLabel("    CATALOGUE    "); caption.setForeground(Color.white);
	    bottomMargin.add(caption, BorderLayout.CENTER);
	    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
	    logo.setMinimumSize(new Dimension(50, 30));logo.setPreferredSize(new Dimension(50, 30));
	    bottomMargin.add(logo, BorderLayout.EAST);
	  }
	protected void setupSorter(){
		if(refreshSql != null)sorter = new TableSorter(new catalogueTPTableModel( refreshSql ));
		else sorter = new TableSorter(new catalogueTPTableModel());
	}
	protected TheDetails getTheDetails(int selectedRow){
		// recordId must be set before the details form is created, since its constructor reads it
		// from this list.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		return new catalogueTPDetails(null, this);
	}
	public void refreshTheList( String sql) {
		// Stored before the refresh so setupSorter builds the model from it.
		refreshSql=sql;
		super.refreshTheList();
	}
	protected void deleteTheRecord(){
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		// Removes the catalogue row and its customer and group links before the base delete runs.
		ConfigureAttr.deleteFromDB( "CatCatalogue", "Catalogue_ID", recordId);
		ConfigureAttr.deleteFromDB( "CatCustomerCatlogueX", "Catalogue_ID", recordId);
        ConfigureAttr.deleteFromDB( "CatCatalogueGroupX", "Catalogue_ID", recordId);
		super.deleteTheRecord();
	}

}
