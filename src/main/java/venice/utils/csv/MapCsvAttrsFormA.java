/*
 * Variant of the mapping form whose combo boxes add a create-new-entry choice after the empty
 * item; importData treats that choice as a request for a new entry for the row. The constructors
 * only forward to the matching base constructors, so loading, visibility and import behaviour are
 * inherited. The base constructors call jbInit and setupSelectPanel while building, so the
 * overrides here take effect from the first display.
 */
package venice.utils.csv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.PropNames;
import venice.utils.graphics.UICobstants;
import venice.view.TheList;
import venice.view.TheListPane;

public class MapCsvAttrsFormA extends MapCsvAttrsForm {

	
	public MapCsvAttrsFormA( Vector <String> inV
			 			   , Vector <String> outV
			 			   , String delemeter
			 			   , String tablename 
			 			   , String filename) {
		super( inV, outV, delemeter, tablename, filename);
	}

	
	public MapCsvAttrsFormA( String tablename
						   , String filename) {
		super(tablename, filename);
	}
	
	public MapCsvAttrsFormA( String tablename
            			   , String filename
            			   , String key
            			   , TheList parentList) {
		// Null mandatory names leave the base class's empty default array.
		this (tablename, filename, key, parentList, null);
	}
	
	public MapCsvAttrsFormA( String tablename
						   , String filename
						   , String key
						   , TheList parentList
					   	   , String[] mandatoryFields) {
		super (tablename, filename, key, parentList, mandatoryFields);
	}
	
	public MapCsvAttrsFormA( String tablename
					   	   , String filename
					   	   , String key
					   	   , TheListPane parentListP) {
		this (tablename, filename, key, parentListP, null);
	}
	
	public MapCsvAttrsFormA( String tablename
            , String filename
            , String key
            , TheListPane parentListP
            , String[] mandatoryFields) {
		super (tablename, filename, key, parentListP, mandatoryFields);
	}
	
	
	public MapCsvAttrsFormA( String tablename, String filename, String key, String tagVal
		                   , TheList parentList) {
			// tagVal selects both the caption lookup and the import routine in the base class.
			this (tablename, filename, key, tagVal, parentList, null);
	}
	public MapCsvAttrsFormA( String tablename, String filename, String key, String tagVal
            , TheList parentList
            , String[] mandatoryFields) {
			super (tablename, filename, key, tagVal, parentList, mandatoryFields);
	}


	/**
	 * Same steps as the base version; it runs from inside the base constructor.
	 */
	void jbInit() throws Exception {
		color = UICobstants.darkGrey70;
		JPanel panelLeft = createPanel();
		getContentPane().add( panelLeft,BorderLayout.CENTER);
		
		getContentPane().setBackground(color);
		this.pack();
	}
	
	protected void setSizeLocation() {
		this.setSize(540, 275);
		this.setLocation(100, 100);
	}

	Vector <String>setEntries(String[] entries) {
		Vector <String>out = new Vector <String> ();
		for (String entry : entries) {
			out.add(entry);
		}
		return out;
	}
	
 	void setReportSelection(JComboBox searchField,  Vector <String>entries) {
		searchField.setBackground(UICobstants.darkGrey70);
		searchField.setForeground (Color.WHITE);
		for (String entry : entries) {
			searchField.addItem(entry);
		}
	}

	

	/**
	 * Mirrors the base layout, except each combo holds outV, then the empty item at index
	 * outV.size(), then the marker at outV.size()+1. The marker is never preselected: row i gets
	 * outV[i] or the empty item. With the extra item, the restore step in resetComboBoxes can
	 * select index i up to outV.size(), which is still the empty item.
	 */
	@SuppressWarnings("unchecked")
	protected void setupSelectPanel(JPanel jPanel1a, Vector <String> inV, Vector <String> outV){

		jPanel1a.add(new JLabel("   "), "label");
		jPanel1a.add(new JLabel("   "), "field");

		for (int i = 0; i < inV.size(); i++) {
			String inS = inV.get(i);
			searchLabelS.add(inS);
			JLabel searchLabel = new JLabel();
			searchLabel.setBorder(new EmptyBorder( new Insets(0, 20, 0, 0)));
			JComboBox searchField = new JComboBox();
			int sz = outV.size();
			for (String outS : outV) {
				searchField.addItem(outS);
			}
			searchField.addItem("");
			// The text comes from PropNames, but it always begins with the "=== " prefix that
			// importData checks for.
			searchField.addItem("=== " + PropNames.getS("bt_create_new_entry") + " ===");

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

}
