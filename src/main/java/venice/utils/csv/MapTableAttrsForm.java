/*
 * Shows a table's column names as checkboxes in an internal frame and hands the checked ones back
 * to the window that opened it. Each constructor picks the names, using database attributes when
 * setupFieldsV is null and otherwise setupFieldsV normalized by processVector. jbInit then builds
 * the panel through createPanel and setupSelectPanel, which fills searchFieldV. The apply button
 * reads searchFieldV through getSelectedFields, passes the result to the TheList parent or to an
 * InvoiceDetails panel parent, and disposes the frame. omitedFieldsV and defaultFieldsV must be
 * non-null, since setupSelectPanel calls contains on both.
 */
package venice.utils.csv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.TheList;
import venice.view.order.InvoiceDetails;

public class MapTableAttrsForm extends JInternalFrame {
	protected Vector<String> omitedFieldsV, defaultFieldsV, setupFieldsV;
	/**
	 * Replaced in either constructor; createPanel later swaps it again for the list returned by
	 * removeDuplicates.
	 */
	protected Vector<String> inV = new Vector<String>();
	protected Hashtable<String, String> map;
	JButton resetComboBoxes;
	protected String tablename;
	protected TheList parent = null;
	protected venice.utils.JParentPanel parentPanel = null;
	/**
	 * Each checkbox's name, not its text, is what getSelectedFields returns, and the order matches
	 * the rows on screen.
	 */
	protected Vector<JCheckBox> searchFieldV = new Vector<JCheckBox>();
	/**
	 * Raw names of the rows actually shown, in the same order as searchFieldV.
	 */
	protected Vector<String> searchLabelS = new Vector<String>();
	protected JPanel jPanelMain = new JPanel();
	protected Color color;
	protected boolean reset = false;
	protected JPanel jPanelClose;
	protected JPanel jPanelSelect;

	/**
	 * Each constructor sets only one of parent and parentPanel and leaves the other null, which
	 * decides where the apply button sends its result.
	 */
	public MapTableAttrsForm(TheList parent, String tablename, Vector<String> setupFieldsV
			, Vector<String> omitedFieldsV, Vector<String> defaultFieldsV, Hashtable<String, String> map) {
		super("", false, true);
		this.parent = parent;
		this.tablename = tablename;
		this.setupFieldsV = setupFieldsV;
		this.omitedFieldsV = omitedFieldsV;
		this.defaultFieldsV = defaultFieldsV;
		this.map = map;
		if(setupFieldsV == null) {
			inV = UseDB.getTableAttrs(tablename);
		}else {
			inV = processVector(setupFieldsV);
		}

		// A failure while building the layout is only printed; the frame is still constructed,
		// possibly empty, and still gets its icon.
		try {
			jbInit();
			setSizeLocation();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
	}
	/**
	 * Same as the TheList constructor, but apply only delivers a result when this panel is an
	 * InvoiceDetails.
	 */
	public MapTableAttrsForm(JParentPanel parent, String tablename, Vector<String> setupFieldsV
			, Vector<String> omitedFieldsV, Vector<String> defaultFieldsV, Hashtable<String, String> map) {
		super("", false, true);
		parentPanel=parent;
		this.tablename = tablename;
		this.setupFieldsV = setupFieldsV;
		this.omitedFieldsV = omitedFieldsV;
		this.defaultFieldsV = defaultFieldsV;
		this.map = map;
		if(setupFieldsV == null) {
			inV = UseDB.getTableAttrs(tablename);
		}else {
			inV = processVector(setupFieldsV);
		}

		try {
			jbInit();
			setSizeLocation();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
	}
	/**
	 * Uppercases the given names and replaces spaces with underscores.
	 * @param inV
	 * @return
	 */
	public static Vector<String> processVector(Vector<String> inV) {
		// Example: "unit price" becomes "UNIT_PRICE"; results go into a new vector in input order.
		Vector<String> out = new Vector<String>();
		for (String inS : inV) {
			inS = inS.toUpperCase();
			inS = inS.replaceAll(" ", "_");
			out.add(inS);
		}
		return out;
	}
	void jbInit() throws Exception {
		// color must be set before createPanel runs, because setupSelectPanel and setMainColor
		// paint with it.
		color = UICobstants.darkGrey70;
		JPanel panelLeft = createPanel();
		this.add(panelLeft, BorderLayout.CENTER);
		this.setBackground(color);
	}
	protected void setSizeLocation() {
		// Fixed size and position; subclasses can override this for a different frame.
		this.setSize(240, 275);
		this.setLocation(100, 100);
	}
	Vector<String> setEntries(String [] entries) {
		Vector<String> out = new Vector<String>();
		for (String entry : entries) out.add(entry);
		return out;
	}
	void setReportSelection(JComboBox searchField, Vector<String> entries) {
		searchField.setBackground(UICobstants.darkGrey70) ;
		searchField.setForeground(Color.WHITE);
		// Entries are appended after any items the combo box already holds, in the vector's order.
		for (String entry : entries) searchField.addItem(entry);
	}
	protected JPanel createPanel() {
		JPanel jPanel1 = new JPanel();
		JPanel jPanel1a = new JPanel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanelMain = new JPanel();
		jPanelMain.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		JLabel captionLabel = new JLabel();

		captionLabel.setForeground(new Color(254, 254, 100));
		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1a.setLayout(new LabeledPairLayout());

		// Rows are built from the list NumberUtils.removeDuplicates returns, and the form uses
		// that list from here on.
		inV = NumberUtils.removeDuplicates(inV);

		setupSelectPanel(jPanel1a, inV);
		jPanel1.add(jPanel1a, BorderLayout.CENTER);
		jPanel2.setBackground(new Color(50, 50, 50));

		//apply button: passes the selected fields to the parent and closes
		JButton jButtonClose = new JButton();
		Utils.specifyButtonScaled(this, jButtonClose, 27, 27
				, "ic_refresh.png", "ci.gif"
				, "ci.gif", Image.SCALE_FAST);
		jButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector<String> attrs = getSelectedFields();
				// A TheList parent takes precedence; a panel parent that is not an InvoiceDetails
				// receives nothing, yet the frame still closes.
				if(parent != null) parent.resetTableAttrs(attrs);
				else if (parentPanel != null  && parentPanel instanceof InvoiceDetails)
					((InvoiceDetails)parentPanel).resetTableAttrs(attrs);
				dispose();
			}
		});
		//font reset button
		resetComboBoxes = new JButton();
		Utils.specifyButtonScaled(this, resetComboBoxes, 27, 27
				, "ic_letter.png", "ci.gif"
				, "ci.gif", Image.SCALE_FAST);
		resetComboBoxes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only a TheList parent supports a font reset; with a panel parent the button does
				// nothing.
				if(parent != null) parent.resetTableFont();
			}
		});
		jPanel2.add(resetComboBoxes);
		jPanel2.add(jButtonClose, null);
		//main layout
		jPanelMain.setLayout(new BorderLayout());
		JScrollPane scrollpane = new JScrollPane(jPanel1, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jPanelMain.add(scrollpane, BorderLayout.CENTER);
		jPanelMain.add(jPanel2, BorderLayout.SOUTH);
		setMainColor(jPanel1, jPanel1a, jPanelMain);
		return jPanelMain;
	}
	public JButton getResetComboBoxes() {
		return resetComboBoxes;
	}
	protected Vector<String> getSelectedFields() {
		Vector<String> out = new Vector<String>();
		// Check states are read at the time of the call, so the result reflects the user's current
		// choices; it is empty when nothing is checked.
		for (JCheckBox entry : searchFieldV) {
			if(!entry.isSelected()) continue;
			String name = entry.getName();
			out.add(name);
		}
		return out;
	}
	protected void setupSelectPanel(JPanel jPanel1a, Vector<String> inV) {
		// A blank label/field pair forms the first row above the checkboxes.
		jPanel1a.add(new JLabel("   "), "label");
		jPanel1a.add(new JLabel("   "), "field");
		for (int i = 0; i < inV.size(); i++) {
			String inS = inV.get(i);
			// Omission is tested against the raw name as it arrived in inV, before any relabeling.
			if(omitedFieldsV.contains(inS)) continue;
			searchLabelS.add(inS);
			JLabel searchLabel = new JLabel();
			// The label stays empty and, with its 20-pixel left inset, only indents the checkbox
			// in the field column.
			searchLabel.setBorder(new EmptyBorder(new Insets(0, 20, 0, 0)));
			String inS0 = inS.toUpperCase();
			// Display text: for example "unit_price" becomes "UNIT PRICE".
			inS0 = inS0.replaceAll("_", " ");
			JCheckBox searchField;
			if (map==null){
				searchField = new JCheckBox(inS0);
				searchField.setName(NumberUtils.camelCase(inS0));
			}
			else {
				String val; 
				Vector keys = new Vector(map.keySet());
				// A mapped column takes the map's value as its returned name and that value
				// uppercased as its text; an unmapped one falls back to the camel-cased text, as
				// when there is no map.
				if (keys.contains(inS)) {
					val = map.get(inS);
					inS0 = val.toUpperCase(); 
				}else{
					val = NumberUtils.camelCase(inS0);
				}
				searchField = new JCheckBox(inS0);
				searchField.setName(val);
			}
			// Defaults are matched against the display text, not the raw name: for "unit_price"
			// with no map entry, defaultFieldsV must hold "UNIT PRICE".
			if (defaultFieldsV.contains(inS0)) {
				searchField.setSelected(true);
			}
			searchField.setBackground(color);
			searchFieldV.add(searchField);
			searchLabel.setForeground(Color.WHITE);
			jPanel1a.add(searchLabel, "label");
			jPanel1a.add(searchField, "field");
		}
		jPanel1a.setBackground(color);
	}

	/**
	 * Closes without passing any selection to the parent.
	 */
	void jButtonClose_actionPerformed(ActionEvent e) {
		dispose();
	}
	//hook for subclasses; does nothing here
	protected void importData(boolean reset) {}
	protected void setMainColor(JPanel jPanel1, JPanel jPanel1a, JPanel jPanelMain) {
		jPanel1.setBackground(color);
		jPanel1a.setBackground(color);
		jPanelMain.setBackground(color);
	}
}
