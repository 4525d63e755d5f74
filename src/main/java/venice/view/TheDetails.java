package venice.view;


import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import kiwi.ui.DateChooserField;
import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.DatesPanel;
import venice.utils.DatesPanelParent;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextField;

/**
 * Internal frame showing one record: a head panel, tabs with forms built from the configured
 * fields of a table (caption -> field) and a button bar (close, save, delete, report).
 * Subclasses fill the tabs (init / createTabs) and implement the button hooks.
 */
public class TheDetails extends JInternalFrame implements JParentPanel, DatesPanelParent {
	public String recordId;
	public Object theParent;
	public JDesktopPane desktop;
	public JComponent tabs;
	protected JPanel container;
	protected JPanel theHeadPanel;
	protected JPanel theButtonPanel;
	/** panel the head fields are laid into (see specifyHeadLayout) */
	protected JPanel headPanel;
	protected JButton save = new JButton(), delete, report, a1; // save is there for a form with its own button bar to hide (AccountInfoNew)
	/** the captions of the close and print buttons */
	protected String close = PropNames.getS("bt_close"), print = PropNames.getS("bt_print");
	protected JPanel saveP;
	protected JLabel captionL;
	/** sorter of the list last made by setupListPanel, all of them in sorterV */
	public TableSorter sorter;
	protected Vector<TableSorter> sorterV = new Vector<TableSorter>();
	/** the sorter of each refreshable list */
	protected Hashtable<Object, TableSorter> sorterRV = new Hashtable<Object, TableSorter>();
	public int selectedRow = -1;
	protected boolean isEditable = true;
	/** report parameters: names and values separated by "|" */
	protected String parNames = "";
	protected String parValues = "";
	/** the number of values addReportHashData put in parValues */
	protected int parValuesNum = 0;
	/** caption -> label of the form fields */
	protected Hashtable panelLabels = new Hashtable();
	/** the forms of setupAPanel by their panel name */
	protected Hashtable<JPanel, String> panelNames = new Hashtable<JPanel, String>();
	protected String dbName = Utils.dbName;
	protected JFileChooser fc;
	/** item the image of buildImagesPanelDD belongs to */
	protected String imageType = "";
	protected String imageId;
	/** change history of the record: who changed it and why */
	protected ATextField changedByField, commentField;
	protected JLabel changedByLabel, commentLabel;
	protected String changedByStr = "", commentStr = "";
	protected String saveS = PropNames.getS("bt_save");
	/** date interval of the list made by setupListPanelWithDateInterval */
	protected DateChooserField searchDField_1, searchDField_1a;
	protected Image mainImage;
	protected JLabel jMainImage;
	public static Color background = new Color(30, 30, 30);
	public static Color backgroundGrey = new Color(100, 100, 100);
	/** the background image of the organizer panes */
	public static Image background1 = Utils.getImage("background.gif", TheDetails.class);

	public TheDetails(String title, Object parent) {
		super(title, true, true, true, true);
		theParent = parent;
		setup();
	}

	public TheDetails(String title, Object parent, String recordId) {
		super(title, true, true, true, true);
		theParent = parent;
		this.recordId = recordId;
		setup();
	}

	public TheDetails(String title, Object parent, String recordId, JDesktopPane desktop) {
		super(title, true, true, true, true);
		theParent = parent;
		this.recordId = recordId;
		this.desktop = desktop;
		setup();
	}

	public TheDetails(String title, Object parent, String recordId, boolean isEditable) {
		super(title, true, true, true, true);
		theParent = parent;
		this.recordId = recordId;
		this.isEditable = isEditable;
		setup();
	}

	/** a details frame for a new record */
	public TheDetails(String title, Object parent, boolean isNew) {
		super(title, true, true, true, true);
		theParent = parent;
		setup();
	}

	public TheDetails(String title, Object parent, int param) {
		super(title, true, true, true, true);
		theParent = parent;
		// Set before setupParam and setup run so both can read it; the field has no initializer,
		// so nothing resets it after this constructor body.
		paramGiven = true;
		setupParam(param);
		setup();
	}

	/**
	 * true when the constructor was given a parameter: the frame is built inside this constructor,
	 * before a subclass's field initializers run, so a subclass reads its defaults from here
	 */
	protected boolean paramGiven;

	/** hook: takes the parameter given to the constructor, before the frame is built */
	protected void setupParam(int param) {
	}

	/** builds the frame: head panel, tabs and button bar */
	protected void setup() {
		// A desktop given to the constructor wins; otherwise it comes from the parent and stays
		// null for any other parent type.
		if (desktop == null)
			desktop = findDesktop(theParent);
		// setup runs inside the constructor, so these overridden builders run before the
		// subclass's own fields are initialized; tabs must be a JTabbedPane for addPanel and
		// openPanelName to work.
		tabs = createTabs();
		container = new JPanel(new BorderLayout());
		theHeadPanel = theHeadPanel();
		if (theHeadPanel != null)
			container.add(theHeadPanel, BorderLayout.NORTH);
		container.add(tabs, BorderLayout.CENTER);
		theButtonPanel = theButtonPanel();
		if (theButtonPanel != null)
			container.add(theButtonPanel, BorderLayout.SOUTH);
		setContentPane(container);
		setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
		setSize(700, 550);
	}

	/** the desktop of the list or pane that opened the frame */
	static JDesktopPane findDesktop(Object parent) {
		if (parent instanceof TheList)
			return ((TheList) parent).desktop;
		if (parent instanceof MainPane)
			return ((MainPane) parent).desktop;
		if (parent instanceof TheDetails)
			return ((TheDetails) parent).desktop;
		if (parent instanceof TheListPane && ((TheListPane) parent).selectedDetails != null)
			return ((TheListPane) parent).selectedDetails.desktop;
		return null;
	}

	protected JComponent createTabs() {
		JTabbedPane pane = new JTabbedPane();
		pane.setBackground(new Color(144, 144, 144));
		return pane;
	}

	protected void init() {
	}

	public void runChildCommand(String in, String name) {
	}

	/** takes the parent and record id, and the desktop of the parent */
	protected void setupDesktopRecId(Object parent, String recId) {
		theParent = parent;
		recordId = recId;
		JDesktopPane d = findDesktop(parent);
		// A parent without a desktop leaves the current desktop in place.
		if (d != null)
			desktop = d;
	}

	/** hook: a band shown above the head panel */
	protected JPanel createTopBand() {
		return new JPanel();
	}

	/** adds a tab */
	protected void addPanel(JComponent panel, ImageIcon ii, String name, Color color) {
		JTabbedPane tabbedPane = (JTabbedPane) tabs;
		tabbedPane.addTab(name, ii, panel);
		if (color != null)
			tabbedPane.setForegroundAt(tabbedPane.getTabCount() - 1, color);
	}

	/** hook: fills the head fields from the record */
	protected void setupTheData() {
	}

	/** hook: prepares the record data before it is saved */
	protected void setupData() {
	}

	/** hook: records a new status of the record */
	protected void updateRecordStatus(String status) {
	}

	protected void updateRecordStatus(String state, String status) {
	}

	/** a new id for a record whose id field was left empty */
	protected static String generateRecordId() {
		return NumberUtils.generateRecordId(5);
	}

	/** hook: searches the lists again (the date interval changed) */
	protected void searchRecords() {
	}

	public void runUpdate() {
		searchRecords();
	}

	protected void emailPressed() {
	}

	/** hook: the model of the list of choices */
	protected TheTableModel getListTableModel(String selection) {
		return null;
	}

	/** hook: the list of choices that a field panel of the form opens */
	protected TheList initListFrame(String selection, JFieldBtPanelI parentA) {
		return null;
	}

	//---- head panel ----
	protected JPanel theHeadPanel() {
		return theHeadPanelMain(null, null);
	}

	/** head panel with the image on the left and the fields of specifyHeadLayout */
	protected JPanel theHeadPanelMain(Image image, Color color) {
		JPanel thePanel = new JPanel(new BorderLayout());
		headPanel = new JPanel();
		if (color != null) {
			thePanel.setBackground(color);
			headPanel.setBackground(color);
		}
		// headPanel must exist before this call, since the label/field variant adds its components
		// straight into it; GridBagLayout keeps the constraints per component, so setting the
		// layout after the adds still places them.
		headPanel.setLayout(specifyHeadLayout());
		if (image != null)
			thePanel.add(new JLabel(new ImageIcon(image)), BorderLayout.WEST);
		thePanel.add(headPanel, BorderLayout.CENTER);
		return thePanel;
	}

	protected GridBagLayout specifyHeadLayout() {
		return emptyHeadLayout();
	}

	protected GridBagLayout emptyHeadLayout() {
		return new GridBagLayout();
	}

	/** lays label i beside field i into the head panel */
	protected GridBagLayout specifyHeadLayout(Vector labels, Vector fields) {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		for (int i = 0; i < labels.size(); i++) {
			c.gridwidth = 1;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.EAST;
			makeComponent((Component) labels.get(i), gridbag, c);
			// REMAINDER makes the field end the row, so the next label starts a new line.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			// A label without a matching field stays alone on its row, and fields beyond the last
			// label are never added.
			if (i < fields.size())
				makeComponent((Component) fields.get(i), gridbag, c);
		}
		return gridbag;
	}

	protected void makeComponent(Component comp, GridBagLayout gridbag, GridBagConstraints c) {
		gridbag.setConstraints(comp, c);
		headPanel.add(comp);
	}

	//---- button bar ----
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(background);
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		JButton closeB = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, closeB, close));
		closeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});
		save = new JButton();
		saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
		buttonPanel.add(saveP);
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		delete = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, delete, PropNames.getS("bt_delete")));
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deletePressed();
			}
		});
		report = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, report, print));
		report.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reportPressed();
			}
		});
		return buttonPanel;
	}

	public void closePressed() {
		dispose();
	}

	/** writes the form of the open tab, as the subclass's savePPressed does */
	public void savePressed() {
		saveOpenPanel();
	}

	/** the forms are the subclass's: its savePPressed writes the named form, then the one of the open tab */
	protected void savePPressed(String panelName) {
		// Called from inside saveForms this hits the guard and returns, so without a subclass
		// override no form is written.
		saveForms(panelName, openPanelName());
	}

	private boolean savingOpenPanel = false;

	private void saveOpenPanel() {
		saveForms(openPanelName(), null);
	}

	/**
	 * A nested call made while a save is running returns at once, so a subclass savePPressed that
	 * calls savePressed or super.savePPressed cannot loop; the finally clears the flag even when a
	 * form throws, so later saves are not blocked.
	 */
	private void saveForms(String first, String open) {
		if (savingOpenPanel)
			return;
		savingOpenPanel = true;
		try {
			if (first != null)
				savePPressed(first);
			// The open tab's form is skipped when it is the one just written, so saving "Main"
			// while "Main" is open writes it only once.
			if (open != null && !open.equals(first))
				savePPressed(open);
		} finally {
			savingOpenPanel = false;
		}
	}

	/** the panel name setupAPanel gave the form of the open tab, null when there is none */
	protected String openPanelName() {
		// A form belongs to the open tab when its panel lies inside the selected component;
		// Hashtable order is not fixed, so if one tab holds two named forms either name may come
		// back.
		Component open = (tabs instanceof JTabbedPane) ? ((JTabbedPane) tabs).getSelectedComponent() : null;
		for (Map.Entry<JPanel, String> e : panelNames.entrySet())
			if (open != null && SwingUtilities.isDescendingFrom(e.getKey(), open))
				return e.getValue();
		return null;
	}

	protected void deletePressed() {
	}

	protected void reportPressed() {
	}

	/** refreshes the list that opened the frame */
	protected void refreshList() {
		// Any other parent is not refreshed.
		if (theParent instanceof TheList)
			((TheList) theParent).refreshTheList();
		else if (theParent instanceof MainPane && ((MainPane) theParent).docList != null)
			((MainPane) theParent).docList.refreshTheList();
	}

	protected void downloadTheData(String recordId) {
	}

	/** marks the record fulfilled */
	public statusData orderFulfillPressed() {
		// Status "Fulfilled" with an empty state.
		return statusiButtonPressed("Fulfilled", "");
	}

	/** the status change of the record, for the lists listening to it */
	protected statusData statusiButtonPressed(String status, String state) {
		// The parameters come as (status, state) but statusData takes the state first.
		return new statusData(state, status, recordId);
	}

	/** true when the user confirms the deletion */
	protected boolean deleteRecordPrompt() {
		// Any answer but YES counts as no.
		return AOptionPane.showConfirmDialog(this, PropNames.getS("bt_delete_question")) == JOptionPane.YES_OPTION;
	}

	protected void printMessage(String message) {
		AOptionPane.showMessageDialog(this, message);
	}

	protected void displayInfoMessage(String message) {
		AOptionPane.showMessageDialog(this, message);
	}

	/** shows the frame filling the desktop */
	public void setFormLocation() {
		if (desktop != null)
			MainPane.setFormLocation(this, null, desktop);
		else
			setVisible(true);
	}

	public void displayDetails(TheDetails doc) {
		if (doc != null && desktop != null)
			MainPane.setFormLocation(doc, null, desktop);
	}

	protected void centerDialog() {
		Dimension screen = (desktop != null) ? desktop.getSize() : getToolkit().getScreenSize();
		Dimension size = getSize();
		// max(0) keeps the top-left corner visible when the frame is larger; a 1024x768 area and a
		// 700x550 frame give (162, 109).
		setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {
		return thePanelButtonPanel0(panelName, calledFromTheList);
	}

	/** buttons of a form: back to the list (a1, when shown from a list) and save */
	protected JPanel thePanelButtonPanel0(final String panelName, boolean calledFromTheList) {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(backgroundGrey);
		a1 = new JButton();
		Utils.specifyButton(this, a1, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
		a1.setToolTipText("List");
		a1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				A1PPressed(panelName);
			}
		});
		// a1 is replaced on every call, so after several forms it refers to the last form's list
		// button.
		a1.setVisible(calledFromTheList);
		buttonPanel.add(a1);
		JButton saveB = new JButton();
		Utils.specifyButton(this, saveB, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
		saveB.setToolTipText(PropNames.getS("bt_save"));
		saveB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// a record not stored yet is saved (checked, numbered) by the form's own save
				if (recordId == null || recordId.length() == 0)
					savePressed();
				else
					savePPressed(panelName);
			}
		});
		buttonPanel.add(saveB);
		return buttonPanel;
	}

	protected void A1PPressed(String panelName) {
	}

	//---- forms ----
	protected JPanel setupAPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, boolean btType) {
		JPanel p = new JPanel(new BorderLayout());
		if (panelName != null) {
			p.add(thePanelButtonPanel(panelName, btType), BorderLayout.NORTH);
			// Only named forms are recorded, so a form without a panel name is never found by
			// openPanelName and never saved through savePressed.
			panelNames.put(p, panelName);
		}
		p.add(setupPanel(labels, getTableCaptions(labels), types, textLabel, selection, defStrings),
				BorderLayout.CENTER);
		return p;
	}

	/** as setupAPanel; caption is shown above the form */
	protected JPanel setupAPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, boolean btType, String caption) {
		JPanel p = setupAPanel(labels, types, textLabel, selection, defStrings, panelName, btType);
		JLabel l = new JLabel(caption);
		JPanel north = new JPanel(new BorderLayout());
		// Adding the bar to the new north panel takes it out of p, and putting north in p's NORTH
		// slot fills the place the bar left.
		Component bar = ((BorderLayout) p.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		if (bar != null)
			north.add(bar, BorderLayout.NORTH);
		north.add(l, BorderLayout.SOUTH);
		p.add(north, BorderLayout.NORTH);
		return p;
	}

	protected JScrollPane setupPanel(String[] labels, String[] labelsS, String[] types, Hashtable textLabel,
			String[] selection, String[] defStrings) {
		JPanel p = new JPanel(new LabeledPairLayout());
		// The first null label ends the form; labelsS must be at least as long as the labels read.
		for (int i = 0; i < labels.length && labels[i] != null; i++) {
			// a default of HIDDEN keeps the field off the form, empty
			boolean hidden = "HIDDEN".equals(TheDetailsPane.entry(defStrings, i));
			setupTextLabel(p, null, null, labels[i], labelsS[i], hidden ? "" : TheDetailsPane.entry(defStrings, i),
					textLabel, TheDetailsPane.parseType(TheDetailsPane.entry(types, i)), TheDetailsPane.entry(selection, i));
			// A hidden field still stays in textLabel and panelLabels under its caption, holding
			// an empty value.
			if (hidden) {
				((Component) textLabel.get(labels[i])).setVisible(false);
				((Component) panelLabels.get(labels[i])).setVisible(false);
			}
		}
		JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}

	/** a form of text fields, one per label (labels ends with null) */
	protected JScrollPane setupPanel(String[] labels, Hashtable textLabel) {
		JPanel p = new JPanel(new LabeledPairLayout());
		for (int i = 0; i < labels.length && labels[i] != null; i++)
			setupTextLabel(p, null, null, labels[i], "", textLabel);
		return new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	protected String[] getTableCaptions(String[] labels) {
		String[] out = new String[labels.length];
		for (int i = 0; i < labels.length; i++)
			out[i] = (labels[i] == null) ? null : ConfigureAttr.translateCaptionFromEnglish(labels[i]);
		return out;
	}

	protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, String labelText,
			String fieldText, Hashtable textLabel) {
		setupTextLabel(p, labelField, textField, labelText, labelText, fieldText, textLabel);
	}

	protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, String labelText,
			String labelTextS, String fieldText, Hashtable textLabel) {
		if (labelField == null)
			labelField = new JLabel("", JLabel.RIGHT);
		labelField.setText(labelTextS);
		if (textField == null)
			textField = new ATextField(20);
		textField.setText(fieldText);
		textField.setEditable(isEditable);
		// Fields and labels are keyed by the untranslated caption while the label shows
		// labelTextS; panelLabels is shared by all forms, so a caption used in two forms keeps
		// only the later label.
		textLabel.put(labelText, textField);
		panelLabels.put(labelText, labelField);
		p.add(labelField, "label");
		p.add(textField, "field");
	}

	protected void setupTextLabel(JPanel p, String labelText, String labelTextS, String fieldText,
			Hashtable textLabel, int dataType, String selection) {
		setupTextLabel(p, null, null, labelText, labelTextS, fieldText, textLabel, dataType, selection);
	}

	/** one form row; the field as TheDetailsPane.createField makes it, type 6 being a pick list */
	protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, String labelText,
			String labelTextS, String fieldText, Hashtable textLabel, int dataType, String selection) {
		if (labelField == null)
			labelField = new JLabel("", JLabel.RIGHT);
		labelField.setText(labelTextS);
		Component field = TheDetailsPane.createField(textField, fieldText, dataType, selection, true);
		if (field instanceof JComboBox)
			setComboBox(field, fieldText, null);
		if (!isEditable) {
			if (field instanceof JTextComponent)
				((JTextComponent) field).setEditable(false);
			else
				field.setEnabled(false);
		}
		textLabel.put(labelText, field);
		panelLabels.put(labelText, labelField);
		p.add(labelField, "label");
		p.add(field, "field");
	}

	public static JComboBox createComboBox(String[] items, Color color) {
		JComboBox box = TheDetailsPane.createComboBox(items);
		if (color != null)
			box.setForeground(color);
		return box;
	}

	protected void setComboBox(Component field, String defString, Hashtable map) {
		if (!(field instanceof JComboBox) || defString == null)
			return;
		// map turns a stored value into the item shown, when it has an entry for it.
		if (map != null && map.get(defString) != null)
			defString = map.get(defString).toString();
		JComboBox box = (JComboBox) field;
		for (int i = 0; i < box.getItemCount(); i++) {
			if (defString.equals(String.valueOf(box.getItemAt(i)))) {
				box.setSelectedIndex(i);
				return;
			}
		}
		// An unknown non-empty value is added as a new item and selected; an unknown empty value
		// leaves the selection unchanged.
		if (defString.length() > 0) {
			box.addItem(defString);
			box.setSelectedItem(defString);
		}
	}

	protected void setFieldData(Object field, String value) {
		// null shows as empty text; a button is selected only for YES or true in any case, or
		// exactly "1".
		if (value == null)
			value = "";
		if (field instanceof JTextComponent)
			((JTextComponent) field).setText(value);
		else if (field instanceof JComboBox)
			setComboBox((Component) field, value, null);
		else if (field instanceof AbstractButton)
			((AbstractButton) field).setSelected("YES".equalsIgnoreCase(value) || "1".equals(value)
					|| "true".equalsIgnoreCase(value));
		else if (field instanceof DateChooserField)
			TheDetailsPane.setDate((DateChooserField) field, value);
		else if (field instanceof JLabel)
			((JLabel) field).setText(value);
	}

	/** shows the data in the fields; nameVal maps caption -> {attribute, type} */
	protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable nameVal) {
		if (textLabel == null || data == null || nameVal == null)
			return;
		for (Object caption : textLabel.keySet()) {
			Vector attrType = (Vector) nameVal.get(caption);
			// Captions without an entry in nameVal are left as they are; element 0 of the entry is
			// the attribute name.
			if (attrType != null)
				setFieldData(textLabel.get(caption), TheDetailsPane.dataValue(data, (String) attrType.get(0)));
		}
	}

	/** shows the data in the fields; the captions are the attribute names with spaces */
	protected void fillTheData(Hashtable textLabel, Hashtable data) {
		if (textLabel == null || data == null)
			return;
		for (Object caption : textLabel.keySet())
			setFieldData(textLabel.get(caption),
					TheDetailsPane.dataValue(data, ((String) caption).replace(' ', '_')));
	}

	protected void setTheData(Hashtable textLabel, String name, String value) {
		setFieldData(textLabel.get(name), value);
	}

	protected void initDataSet(String[] names, Hashtable values) {
		Utils.initDataSet(names, values);
	}

	/** reads the row whose idName is id into data (attribute -> value) */
	protected void downloadUniqueRecord(String idName, String id, String table, Hashtable data) {
		// Every value is emptied first, so whatever the query does not fill shows empty rather
		// than the previous record's value.
		for (Object key : data.keySet())
			data.put(key, "");
		String query = "SELECT * FROM " + table + " WHERE " + idName + "='" + TheDetailsPane.sqlText(id) + "'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(query, data);
	}

	/** false, with a message, when the field of the caption is empty */
	protected boolean checkMandatoryFields(String caption, Hashtable textLabel) {
		Object field = textLabel.get(caption);
		// A missing field or one holding only spaces counts as empty.
		if (field != null && ConfigureAttr.getFieldData(field).trim().length() > 0)
			return true;
		AOptionPane.showMessageDialog(this, "Please fill in: " + caption);
		return false;
	}

	protected boolean checkMandatoryFields(Vector captions, Hashtable textLabel) {
		// Stops at the first empty field, so only one message is shown.
		for (Object caption : captions)
			if (!checkMandatoryFields((String) caption, textLabel))
				return false;
		return true;
	}

	/** marks the label of a field that must be filled */
	protected void setMandatoryFields(String caption, Hashtable textLabel) {
		// Only the shared label map is used; the textLabel argument is not read.
		JLabel label = (JLabel) panelLabels.get(caption);
		if (label != null)
			label.setForeground(Color.RED);
	}

	/** hides a field and its label */
	protected void setFieldInvisible(String caption, Hashtable textLabel) {
		Object field = textLabel.get(caption);
		if (field instanceof Component)
			((Component) field).setVisible(false);
		Object label = panelLabels.get(caption);
		if (label instanceof Component)
			((Component) label).setVisible(false);
	}

	//---- lists ----
	protected ATable createTable(TableSorter sorter) {
		return new ATable(sorter);
	}

	protected TableSorter createTableSorter(TheTableModel tableModel) {
		return new TableSorter(tableModel);
	}

	protected ATable createTable(TheTableModel tableModel) {
		sorter = createTableSorter(tableModel);
		return createTable(sorter);
	}

	protected ATable createTable(TableSorter sorter, AbstractTableModel tableModel) {
		return createTable(sorter);
	}

	/** hook: a row of a list made by setupListPanel was picked */
	protected TheDetails getTheDetails(int selectedRow) {
		return null;
	}

	/** a scrolled list of the model; picking a row opens getTheDetails */
	protected JScrollPane setupListPanel(TheTableModel tableModel) {
		final ATable table = createTable(tableModel);
		sorter.setTableHeader(table.getTableHeader());
		sorterV.add(sorter);
		// The field sorter is overwritten by every later list, so the listener keeps this list's
		// own sorter.
		final TableSorter listSorter = sorter;
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Only the final event of a drag is handled; an emptied selection keeps the old
				// selectedRow, which is a view row index.
				if (e.getValueIsAdjusting())
					return;
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty()) {
					selectedRow = lsm.getMinSelectionIndex();
					// After refreshTheList the table shows a new sorter, so the current model is
					// taken before getTheDetails reads the row.
					sorter = (table.getModel() instanceof TableSorter) ? (TableSorter) table.getModel() : listSorter;
					displayDetails(getTheDetails(selectedRow));
				}
			}
		});
		JScrollPane ret = new JScrollPane(table);
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}

	/** a list that can be refreshed with a new model, with buttonPad above it */
	protected RefresableList setupListPanel(TheTableModel tableModel, JPanel buttonPad) {
		RefresableList ret = new RefresableList();
		ret.setLayout(new BorderLayout());
		JScrollPane pane = setupListPanel(tableModel);
		ret.setTable((ATable) pane.getViewport().getView());
		ret.setPane(pane);
		// sorter still holds the one created by the setupListPanel call above.
		sorterRV.put(ret, sorter);
		if (buttonPad != null)
			ret.add(buttonPad, BorderLayout.NORTH);
		ret.add(pane, BorderLayout.CENTER);
		return ret;
	}

	/** a list of any model (sorted when it is a TheTableModel) */
	protected JScrollPane setupListPanelA(AbstractTableModel tableModel) {
		if (tableModel instanceof TheTableModel)
			return setupListPanel((TheTableModel) tableModel);
		// A model that is not a TheTableModel gets no sorter, is not put in sorterV, and picking a
		// row opens nothing.
		JScrollPane ret = new JScrollPane(new ATable(tableModel));
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}

	/** a refreshable list with a date interval above it (searchDField_1 to searchDField_1a) */
	protected RefresableList setupListPanelWithDateInterval(TheTableModel tableModel) {
		DatesPanel dates = new DatesPanel(this, backgroundGrey, backgroundGrey, Color.WHITE);
		searchDField_1 = dates.getSearchDField_1();
		searchDField_1a = dates.getSearchDField_1a();
		return setupListPanel(tableModel, dates);
	}

	/** as setupListPanel(model, buttonPad); an existing list is refreshed with the model instead */
	protected RefresableList setupListPanelS(RefresableList list, TheTableModel tableModel, JPanel buttonPad) {
		if (list == null)
			return setupListPanel(tableModel, buttonPad);
		list.refreshTheList(tableModel);
		return list;
	}

	/** the header captions of the table of a sorter */
	protected Vector<String> getTableCaptionsList(TableSorter sorter) {
		Vector<String> out = new Vector<String>();
		for (int i = 0; i < sorter.getColumnCount(); i++)
			out.add(sorter.getColumnName(i));
		return out;
	}

	/** panel holding a table that can show a new model */
	public class RefresableList extends JPanel {
		ATable table;
		JScrollPane pane;

		public ATable getTable() {
			return table;
		}

		public void setTable(ATable table) {
			this.table = table;
		}

		public JScrollPane getPane() {
			return pane;
		}

		public void setPane(JScrollPane pane) {
			this.pane = pane;
		}

		public void refreshTheList(TheTableModel tableModel) {
			// Each refresh makes a new sorter; sorterRV gets it, but sorterV keeps only the
			// sorters setupListPanel made.
			TableSorter listSorter = createTableSorter(tableModel);
			listSorter.setTableHeader(table.getTableHeader());
			sorterRV.put(this, listSorter);
			table.setModel(listSorter);
		}

		/** shows the model and hides column hideColumn (the key) */
		public void refreshTheList(TheTableModel tableModel, int hideColumn) {
			refreshTheList(tableModel);
			// An out-of-range column is ignored and nothing is hidden.
			if (hideColumn >= 0 && hideColumn < table.getColumnCount())
				table.setupColumnZeroWidth(hideColumn);
		}
	}

	//---- reports ----
	/** prints the list model with the given report, title and the column captions */
	protected void reportPressedRCap(String name, String title, TheTableModel model) {
		printList(name, title, "", model);
	}

	/** prints the rows of a list with the plain list report, its title and one parameter */
	protected void printReportRList(RefresableList list, TheTableModel model, String title, String parameter) {
		printList("listReport", title, parameter, model);
	}

	private void printList(String name, String title, String parameter, TheTableModel model) {
		// The file name is set before compiling, and the viewer opens the .jrprint of that name
		// under Utils.reportPath.
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Parameter1", parameter);
			ProcessReport.fillReport(parameters, model);
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** prints the report with parNames / parValues and the rows of the model */
	protected void reportPressedR(String name, TableModel model) {
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			ProcessReport.fillReport(parNames, parValues, model);
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** prints one record: the captions (or attributes) with their values */
	protected void printDetailsR(String name, String[] attrs, String[] captions, Hashtable data) {
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < attrs.length; i++) {
			if (attrs[i] == null)
				continue;
			String caption = (captions != null && i < captions.length && captions[i] != null) ? captions[i]
					: attrs[i].replace('_', ' ');
			// Each entry ends with "|", the last too: attrs {"Item_Name", null, "Price"} with no
			// captions gives names "Item Name|Price|" and two values.
			names.append(caption).append("|");
			values.append(TheDetailsPane.dataValue(data, attrs[i])).append("|");
		}
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			ProcessReport.fillReport(names.toString(), values.toString(), null);
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** adds the data to the report parameters (parNames / parValues) */
	protected void addReportHashData(Hashtable data) {
		for (Object key : data.keySet()) {
			// Names and values are appended in the same pass, so they stay paired whatever order
			// the Hashtable gives; nothing here clears them, so repeated calls keep adding.
			parNames += key.toString().replace('_', ' ') + "|";
			parValues += TheDetailsPane.dataValue(data, key.toString()) + "|";
			parValuesNum++;
		}
	}

	/** adds the data under the captions of names (attribute -> caption) */
	protected void addReportHashData(Hashtable data, Hashtable names) {
		for (Object key : data.keySet()) {
			Object caption = names.get(key);
			parNames += ((caption != null) ? caption.toString() : key.toString().replace('_', ' ')) + "|";
			parValues += TheDetailsPane.dataValue(data, key.toString()) + "|";
			parValuesNum++;
		}
	}

	//---- images ----
	protected void initFileChooser() {
		if (fc == null)
			fc = new JFileChooser(Utils.baseDir);
	}

	/** the image file recorded for an item (ItemImage), null when there is none */
	protected String getImageLocation(String recordId) {
		return getImageLocation(recordId, imageType);
	}

	protected String getImageLocation(String recordId, String type) {
		Hashtable data = new Hashtable();
		data.put("Image_Name", "");
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique("SELECT Image_Name FROM ItemImage WHERE Item_ID='" + TheDetailsPane.sqlText(recordId)
				+ "' AND Item_Name='" + TheDetailsPane.sqlText(type) + "'", data);
		String out = (String) data.get("Image_Name");
		// A missing or empty Image_Name is returned as null.
		return (out == null || out.length() == 0) ? null : out;
	}

	/** shows the image file in jMainImage */
	protected void setupPicture(String path) {
		if (jMainImage == null)
			jMainImage = new JLabel();
		// A width of 120 and a height of -1 keep the image's aspect ratio.
		mainImage = (path == null) ? null : new ImageIcon(path).getImage().getScaledInstance(120, -1, Image.SCALE_DEFAULT);
		jMainImage.setIcon(mainImage == null ? null : new ImageIcon(mainImage));
	}

	/** lets the user choose the image of the record */
	protected void pictureBtPressed() {
		initFileChooser();
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			String path = fc.getSelectedFile().getAbsolutePath();
			setupPicture(path);
			ConfigureAttr.setImageLocationDD(imageType, path, imageId);
		}
		// Cleared even after a cancel, so the next dialog does not start on the previous file.
		fc.setSelectedFile(null);
	}

	/** product with the image of the item (type, id) and a "Set Image" button on its left */
	protected JScrollPane buildImagesPanelDD(String title, String type, JPanel product, String id) {
		// imageType and imageId are shared fields that pictureBtPressed reads, so a second call
		// makes every "Set Image" button use the latest item.
		imageType = type;
		// Without an id the image belongs to the record itself.
		imageId = (id != null) ? id : recordId;
		JPanel customPanel = new JPanel(new BorderLayout());
		JPanel cPanel = new JPanel(new BorderLayout());
		setupPicture(getImageLocation(imageId, type));
		// There is one jMainImage, so a later call moves it into the newest panel.
		cPanel.add(jMainImage, BorderLayout.CENTER);
		JButton mainImageBt = new JButton("Set Image");
		mainImageBt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pictureBtPressed();
			}
		});
		cPanel.add(mainImageBt, BorderLayout.SOUTH);
		customPanel.add(cPanel, BorderLayout.WEST);
		if (product != null)
			customPanel.add(product, BorderLayout.CENTER);
		return new JScrollPane(customPanel);
	}

	public void dispose() {
		super.dispose();
	}
}
