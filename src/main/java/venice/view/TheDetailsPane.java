package venice.view;

import venice.utils.ANumericField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

import kiwi.ui.DateChooserField;
import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.view.utils.ACheckBox;
import venice.view.utils.ATable;
import venice.view.utils.ATextField;

/**
 * Panel showing the details of a record: forms built from the configured fields of a table
 * (caption -> field), lists embedded with their "list" and "details" button bars, and the
 * button hooks (L1..L4 on lists, A1.. and save on forms) that subclasses implement.
 */
public class TheDetailsPane extends JPanel implements JParentPanel {
	public String recordId;
	public Object theParent;
	protected String name = "";
	protected String sql = null;
	/** field types of the configuration (DefDisplAttributes.AttrDType) */
	public static final int TYPE_TEXT = 0, TYPE_NUMBER = 1, TYPE_DATE = 2, TYPE_CURRENCY = 3,
			TYPE_DECIMAL = 4, TYPE_INTEGER = 5, TYPE_LIST = 6, TYPE_YESNO = 8;
	/**
	 * Shared by all panes; a change colours only the bars made after it.
	 */
	public static Color background = new Color(100, 100, 100);
	public JDesktopPane desktop;
	protected String dbName = Utils.dbName;
	protected Dimension sz = new Dimension(700, 500);
	protected Image bgImage;
	protected boolean isEditable = true;
	protected boolean readWrite = true;
	/** show the save / print buttons on the forms */
	protected boolean saveButton = true;
	protected boolean printButton = false;
	protected JButton a1;
	/** sorter of the list made by setupListPanel */
	protected TableSorter sorter;
	protected int selectedRow = -1;
	/** table and key attribute of the entries (rows of the record's sub-list) */
	protected String tableNameS;
	protected String keyAttrNameS;
	protected Hashtable feildLHEntry, feildLHEntryDetails, dtaHEntry;
	protected JPanel entryPanel, entryPanelA, entryPanelL, entryListButtonPanel, entryDetailButtonPanel;
	protected TheListPane theEntryPanel;
	/** the record data and the details frame this panel belongs to */
	protected Hashtable parentDataHash = new Hashtable();
	protected TheDetails parentClass;
	/** field button panels by name, in order */
	public Hashtable fieldBtPanelH = new Hashtable();
	public Vector fieldBtPanelListV = new Vector();
	/** caption -> label of the form fields */
	protected Hashtable panelLabels = new Hashtable();

	public TheDetailsPane() {
		super(new BorderLayout());
	}

	public TheDetailsPane(String sql) {
		super(new BorderLayout());
		this.sql = sql;
	}

	public TheDetailsPane(String recordId, Object parent) {
		super(new BorderLayout());
		this.recordId = recordId;
		this.theParent = parent;
		// setupTabs runs inside this constructor, before a subclass's own field initializers, so
		// Init and createTabs overrides see those fields at their default values.
		setupTabs();
	}

	public TheDetailsPane(String name, Object parent, boolean isEditable) {
		super(new BorderLayout());
		this.name = name;
		this.theParent = parent;
		this.isEditable = isEditable;
		setupTabs();
	}

	/** panes that build their own tabs (Init, createTabs) get them added here */
	protected void setupTabs() {
		Init();
		JComponent tabs = createTabs();
		if (tabs != null)
			add(tabs, BorderLayout.CENTER);
	}

	protected void Init() {
	}

	protected JComponent createTabs() {
		return null;
	}

	/** the details frame this pane belongs to, and its desktop when the pane has none */
	public void setParentClass(TheDetails parentClass) {
		this.parentClass = parentClass;
		// A desktop the pane already has is kept.
		if (desktop == null && parentClass != null)
			desktop = parentClass.desktop;
	}

	public void setParentData(Hashtable parentDataHash) {
		this.parentDataHash = parentDataHash;
	}

	public TheDetailsPane(String name, String recordId, Object parent) {
		super(new BorderLayout());
		this.name = name;
		this.recordId = recordId;
		this.theParent = parent;
	}

	protected void init() {
	}

	public void runChildCommand(String in, String name) {
	}

	//---- button hooks ----
	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}

	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	protected void L3PPressed(String panelName) {
	}

	protected void L4PPressed(String panelName) {
	}

	public void L1PPressed() {
	}

	public void L2PPressed() {
	}

	public void LUpPPressed() {
	}

	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	protected void A2PPressed(String panelName) {
	}

	protected void A4PPressed(String panelName) {
	}

	protected void savePPressed(String panelName) {
	}

	protected void displayDetails(String panelName) {
	}

	/**
	 * Shows the entry picked in theEntryPanel (the row of tableNameS whose keyAttrNameS is its
	 * id) in the details form entryPanelA; with no entry picked, the new-entry form.
	 */
	protected void displayDetails(String panelName, Hashtable nameVal) {
		// No list, or a null or empty entryId, means no entry is picked, so the new-entry form
		// shows instead.
		if (theEntryPanel == null || theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) {
			displayNew(panelName);
			return;
		}
		// The list and the new-entry form leave the center before the details form takes it, so
		// only one fills the panel.
		hideShow(entryPanelL, theEntryPanel, entryPanel, entryPanelA);
		// Refills dtaHEntry in place before the details fields are filled from it.
		downloadUniqueRecord(keyAttrNameS, theEntryPanel.entryId, tableNameS, dtaHEntry);
		fillTheDataS(feildLHEntryDetails, dtaHEntry, nameVal);
		if (entryListButtonPanel != null)
			entryListButtonPanel.setVisible(false);
		if (entryDetailButtonPanel != null)
			entryDetailButtonPanel.setVisible(true);
	}

	protected void displayNew(String panelName) {
	}

	protected void showTheList(String panelName) {
	}

	protected void refreshTheLists(String panelName) {
	}

	//---- button bars ----
	protected JButton createButton(String image, String tip, ActionListener listener) {
		JButton bt = new JButton();
		// Makes a 25 by 25 pixel button.
		Utils.specifyButton(this, bt, 25, 25, image, "ci.gif", "ci.gif");
		bt.setToolTipText(tip);
		bt.addActionListener(listener);
		return bt;
	}

	/** the "new" button of the embedded list's button bar */
	protected JButton l2;

	/** buttons of an embedded list: details, new, delete */
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(background);
		buttonPanel.add(createButton("smallDetails.gif", "Details", new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L1PPressed(panelName);
			}
		}));
		buttonPanel.add(l2 = createButton("smallNew.gif", PropNames.getS("bt_new"), new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressed(panelName);
			}
		}));
		buttonPanel.add(createButton("smallDelete.gif", PropNames.getS("bt_delete"), new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L3PPressed(panelName);
			}
		}));
		return buttonPanel;
	}

	/** buttons of a form linked to a list (see setupAPanelK): the form buttons plus a link button (L4) when type is not 0 */
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
		JPanel buttonPanel = thePanelButtonPanel(panelName, false);
		if (type != 0)
			buttonPanel.add(createButton("smallArrowRight.gif", "Link", new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
					parent.L4PPressed(panelName);
				}
			}));
		return buttonPanel;
	}

	protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {
		return thePanelButtonPanel0(panelName, calledFromTheList);
	}

	/** buttons of a form: back to the list (a1, when shown from a list) and save (saveButton) */
	protected JPanel thePanelButtonPanel0(String panelName, boolean calledFromTheList) {
		JPanel buttonPanel = thePanelButtonPanelNoArrow(panelName);
		a1 = createButton("smallArrowUP.gif", "List", new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.A1PPressed(panelName);
			}
		});
		a1.setVisible(calledFromTheList);
		// Index 0 puts the back arrow before Save. a1 holds the arrow of the last bar made.
		buttonPanel.add(a1, 0);
		// Only bars of forms shown from a list are kept, one per panelName; a later bar with the
		// same name replaces the earlier one.
		if (calledFromTheList)
			listFormBars.put(panelName, buttonPanel);
		// the entry shown from the list is deleted by the pane's L3 handler, then the list shows
		if (calledFromTheList && readWrite && handles("L3PPressed"))
			buttonPanel.add(createButton("smallDelete.gif", PropNames.getS("bt_delete"), new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
					parent.L3PPressed(panelName);
					// After the delete, the list is shown again.
					parent.A1PPressed(panelName);
				}
			}));
		return buttonPanel;
	}

	/** true when a subclass overrides the button hook of that name (taking the panel name) */
	boolean handles(String hook) {
		// Walks from the runtime class up to, but not including, this class, so the no-op hooks
		// here never count and a plain TheDetailsPane always answers false. getDeclaredMethod also
		// finds private and protected overrides, but only the form taking one String, so
		// overriding L3PPressed() without arguments does not count.
		for (Class c = getClass(); c != TheDetailsPane.class; c = c.getSuperclass())
			try {
				c.getDeclaredMethod(hook, String.class);
				return true;
			} catch (NoSuchMethodException e) {
			}
		return false;
	}

	/** the form buttons without the back-to-list arrow */
	protected JPanel thePanelButtonPanelNoArrow(String panelName) {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(background);
		if (saveButton)
			buttonPanel.add(createButton("smallSave.gif", PropNames.getS("bt_save"), new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
					// savePPressed gets the name of the form this Save belongs to. It differs from
					// panelName when the bar sits in a list panel showing another form.
					parent.savePPressed(shownFormName((Component) e.getSource(), panelName));
				}
			}));
		// printButton: the pane prints (A4) and emails (A2) the entry
		if (printButton && handles("A4PPressed"))
			buttonPanel.add(createButton("smallReport.gif", PropNames.getS("bt_print"), new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
					parent.A4PPressed(panelName);
				}
			}));
		if (printButton && handles("A2PPressed"))
			buttonPanel.add(createButton("smallEmail.gif", PropNames.getS("bt_email"), new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
					parent.A2PPressed(panelName);
				}
			}));
		return buttonPanel;
	}

	/** linked form buttons plus the link button (L4) */
	protected JPanel theLinkedPanelButtonPanel2(String panelName, int type) {
		// The link button is always added; type is not used.
		return theLinkedPanelButtonPanel(panelName, 1);
	}

	/** linked form buttons plus the link (L4) and up (LUp) buttons */
	protected JPanel theLinkedPanelButtonPanel3(String panelName, int type) {
		JPanel buttonPanel = theLinkedPanelButtonPanel(panelName, 1);
		buttonPanel.add(createButton("smallArrowLeft.gif", "Up", new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.LUpPPressed();
			}
		}));
		return buttonPanel;
	}

	//---- forms ----
	/**
	 * A form of the given fields (labels ends with null) under its button bar; each field is put
	 * into textLabel under its caption.
	 */
	protected JPanel setupAPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, boolean btType) {
		JPanel p = new JPanel(new BorderLayout());
		p.putClientProperty(FORM, panelName);
		if (panelName != null)
			p.add(thePanelButtonPanel(panelName, btType), BorderLayout.NORTH);
		p.add(setupPanel(labels, getTableCaptions(labels), types, textLabel, selection, defStrings), BorderLayout.CENTER);
		return p;
	}

	/** a form of the fields with its form buttons, without translating the captions */
	protected JPanel setupBPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, boolean btType) {
		JPanel p = new JPanel(new BorderLayout());
		p.putClientProperty(FORM, panelName);
		if (panelName != null)
			p.add(thePanelButtonPanel(panelName, btType), BorderLayout.NORTH);
		p.add(setupPanel(labels, labels, types, textLabel, selection, defStrings), BorderLayout.CENTER);
		return p;
	}

	/**
	 * a new-entry form: its buttons are the form buttons, with the arrow when type is not 0, and a
	 * Search button opening the pane's pick list (A2) where the pane has one and prints nothing
	 */
	protected JPanel setupLPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, int type) {
		JPanel p = setupAPanel(labels, types, textLabel, selection, defStrings, panelName, type != 0);
		// With printButton set, A2 already serves as the email button, so Search is added only
		// without it. The NORTH bar exists only when panelName is non-null.
		if (panelName != null && !printButton && handles("A2PPressed"))
			((Container) ((BorderLayout) p.getLayout()).getLayoutComponent(BorderLayout.NORTH)).add(createButton(
					"smallSearch.gif", PropNames.getS("bt_search"), new AListener(this, panelName) {
						public void actionPerformed(ActionEvent e) {
							parent.A2PPressed(panelName);
						}
					}));
		return p;
	}

	protected JPanel setupLPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, int type) {
		return setupAPanelK(labels, types, textLabel, selection, defStrings, panelName, type != 0);
	}

	protected JPanel setupLPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, int type, boolean buttonpadType, Component image) {
		return setupAPanelK(labels, types, textLabel, selection, defStrings, panelName, type, buttonpadType, image);
	}

	/** as setupAPanel, the form laid out by setupPanelK */
	protected JPanel setupAPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, boolean btType) {
		// btType true becomes 1 and false becomes 0; 1 makes the back arrow visible.
		return setupAPanelK(labels, types, textLabel, selection, defStrings, panelName, btType ? 1 : 0, false, null);
	}

	/** with buttonpadType the form's buttons are theLinkedPanelButtonPanel's; an image shows on its left */
	protected JPanel setupAPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, int btType, boolean buttonpadType, Component image) {
		JPanel p = new JPanel(new BorderLayout());
		p.putClientProperty(FORM, panelName);
		// With buttonpadType, a non-zero btType adds the link button; without it, a non-zero
		// btType shows the back arrow.
		if (panelName != null)
			p.add(buttonpadType ? theLinkedPanelButtonPanel(panelName, btType) : thePanelButtonPanel(panelName, btType != 0),
					BorderLayout.NORTH);
		p.add(setupPanelK(labels, types, textLabel, selection, defStrings, image != null, image), BorderLayout.CENTER);
		return p;
	}

	/** the form of setupPanel with image on its left when showImage is set */
	protected JScrollPane setupPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			String[] defStrings, boolean showImage, Component image) {
		JScrollPane form = setupPanel(labels, getTableCaptions(labels), types, textLabel, selection, defStrings);
		if (!showImage || image == null)
			return form;
		JPanel p = new JPanel(new BorderLayout());
		p.add(image, BorderLayout.WEST);
		// The view moves out of the scroll pane setupPanel made, which is then dropped, so the
		// image and the form scroll together.
		p.add(form.getViewport().getView(), BorderLayout.CENTER);
		JScrollPane ret = new JScrollPane(p);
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

	protected JScrollPane setupPanel(String[] labels, String[] labelsS, String[] types, Hashtable textLabel,
			String[] selection, String[] defStrings) {
		JPanel p = new JPanel(new LabeledPairLayout());
		p.setBorder(new EmptyBorder(10, 0, 10, 0));
		// Stops at the first null label; labelsS needs an entry for every label before it.
		for (int i = 0; i < labels.length && labels[i] != null; i++) {
			setupTextLabel(p, null, null, labels[i], labelsS[i], entry(defStrings, i), textLabel,
					parseType(entry(types, i)), entry(selection, i));
		}
		JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}

	static String entry(String[] a, int i) {
		// Null arrays, short arrays and null entries all give "", so types, selection and
		// defStrings may be shorter than labels.
		return (a == null || i >= a.length || a[i] == null) ? "" : a[i];
	}

	static int parseType(String type) {
		try {
			// " 2 " parses as 2, a date field; "" or any non-number gives TYPE_TEXT.
			return Integer.parseInt(type.trim());
		} catch (Exception ex) {
			return TYPE_TEXT;
		}
	}

	/** the captions shown for the given (English) captions */
	protected String[] getTableCaptions(String[] labels) {
		String[] out = new String[labels.length];
		for (int i = 0; i < labels.length; i++)
			out[i] = (labels[i] == null) ? null : ConfigureAttr.translateCaptionFromEnglish(labels[i]);
		return out;
	}

	/** a text field row */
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
		textLabel.put(labelText, textField);
		panelLabels.put(labelText, labelField);
		p.add(labelField, "label");
		p.add(textField, "field");
	}

	protected void setupTextLabel(JPanel p, String labelText, String fieldText, Hashtable textLabel,
			int dataType, String selection) {
		setupTextLabel(p, null, null, labelText, labelText, fieldText, textLabel, dataType, selection);
	}

	protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, String labelText,
			String fieldText, Hashtable textLabel, int dataType, String selection) {
		setupTextLabel(p, labelField, textField, labelText, labelText, fieldText, textLabel, dataType, selection);
	}

	protected void setupTextLabel(JPanel p, String labelText, String labelTextS, String fieldText,
			Hashtable textLabel, int dataType, String selection) {
		setupTextLabel(p, null, null, labelText, labelTextS, fieldText, textLabel, dataType, selection);
	}

	/**
	 * One row of a form: the label and the field createField makes for the type and selection.
	 */
	protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, String labelText,
			String labelTextS, String fieldText, Hashtable textLabel, int dataType, String selection) {
		if (labelField == null)
			labelField = new JLabel("", JLabel.RIGHT);
		labelField.setText(labelTextS);
		// typeList is false here, so a type 6 field without a selection becomes a text field.
		Component field = createField(textField, fieldText, dataType, selection, false);
		if (field instanceof JComboBox)
			setComboBox(field, fieldText, null);
		textLabel.put(labelText, field);
		panelLabels.put(labelText, labelField);
		p.add(labelField, "label");
		p.add(field, "field");
	}

	/**
	 * The field of a form row: a combo box when selection holds "#"-separated options (or, when
	 * typeList is set, for a pick list, type 6), a check box for YES/NO, a date chooser for dates,
	 * a money field for currency, else textField (a new one when null) holding fieldText. The
	 * caller selects fieldText in a combo box.
	 */
	static Component createField(ATextField textField, String fieldText, int dataType, String selection,
			boolean typeList) {
		// A non-empty selection wins over the data type, so a date field with options becomes a
		// combo box. With typeList and type 6 but no selection, the box starts empty. Any type
		// without a branch here, such as 7, falls through to a text field.
		if ((selection != null && selection.length() > 0) || (typeList && dataType == TYPE_LIST))
			return createComboBox(selection == null ? new String[0] : selection.split("#"));
		if (dataType == TYPE_YESNO) {
			ACheckBox box = new ACheckBox();
			box.setSelected("YES".equalsIgnoreCase(fieldText));
			return box;
		}
		if (dataType == TYPE_DATE) {
			DateChooserField date = new DateChooserField();
			setDate(date, fieldText);
			return date;
		}
		if (dataType == TYPE_CURRENCY) {
			ANumericField amount = new ANumericField(20);
			amount.setText(fieldText);
			return amount;
		}
		if (textField == null)
			textField = new ATextField(20);
		textField.setText(fieldText);
		return textField;
	}

	public static JComboBox createComboBox(String[] items) {
		JComboBox box = new JComboBox();
		for (String item : items)
			if (item != null && item.length() > 0)
				box.addItem(item);
		box.setBackground(Color.WHITE);
		return box;
	}

	/** selects defString (mapped through map when given), adding it when it is not an option */
	protected void setComboBox(Component field, String defString, Hashtable map) {
		if (!(field instanceof JComboBox) || defString == null)
			return;
		if (map != null && map.get(defString) != null)
			defString = map.get(defString).toString();
		JComboBox box = (JComboBox) field;
		for (int i = 0; i < box.getItemCount(); i++) {
			// Items are compared by their string form, so items that are not Strings match their
			// toString text.
			if (defString.equals(String.valueOf(box.getItemAt(i)))) {
				box.setSelectedIndex(i);
				return;
			}
		}
		// An empty value that matches no option leaves the current selection unchanged.
		if (defString.length() > 0) {
			box.addItem(defString);
			box.setSelectedItem(defString);
		}
	}

	static void setDate(DateChooserField field, String text) {
		Date date = null;
		try {
			if (text != null && text.trim().length() > 0)
				date = Utils.simpleDateFormat.parse(text.trim());
		} catch (Exception ex) {
		}
		// Empty or unparsable text clears the date.
		field.setDate(date);
	}

	/** shows value in a field made by setupTextLabel */
	protected void setFieldData(Object field, String value) {
		if (value == null)
			value = "";
		// JTextComponent is tested first, so any text-based field takes the raw text. Check boxes
		// are ticked by YES or true in any case, or by 1; any other value unticks them.
		if (field instanceof JTextComponent)
			((JTextComponent) field).setText(value);
		else if (field instanceof JComboBox)
			setComboBox((Component) field, value, null);
		else if (field instanceof AbstractButton)
			((AbstractButton) field).setSelected("YES".equalsIgnoreCase(value) || "1".equals(value)
					|| "true".equalsIgnoreCase(value));
		else if (field instanceof DateChooserField)
			setDate((DateChooserField) field, value);
		else if (field instanceof JLabel)
			((JLabel) field).setText(value);
	}

	/** first value of attr in data (data holds a Vector or a String per attribute) */
	static String dataValue(Hashtable data, String attr) {
		// Falls back to the upper-cased attribute for data sets keyed in upper case. A Vector
		// gives its first element; an empty Vector or a missing key gives "".
		Object val = data.get(attr);
		if (val == null)
			val = data.get(attr.toUpperCase());
		if (val instanceof Vector)
			val = ((Vector) val).isEmpty() ? null : ((Vector) val).get(0);
		return (val == null) ? "" : val.toString();
	}

	/** shows the data in the fields; nameVal maps caption -> {attribute, type} */
	protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable nameVal) {
		fillTheDataS(textLabel, data, nameVal, null);
	}

	protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable nameVal, Hashtable map) {
		if (textLabel == null || data == null || nameVal == null)
			return;
		// Joined before filling, so this call also sets the fields shared with the first form.
		joinForms(textLabel, data);
		for (Object caption : textLabel.keySet()) {
			// nameVal maps a caption to a Vector whose element 0 is the attribute name. Captions
			// without an entry keep what they show.
			Vector attrType = (Vector) nameVal.get(caption);
			if (attrType == null)
				continue;
			Object field = textLabel.get(caption);
			String value = dataValue(data, (String) attrType.get(0));
			if (map != null && field instanceof JComboBox)
				setComboBox((Component) field, value, map);
			else
				setFieldData(field, value);
		}
	}

	/** the first form each data set was shown in (see joinForms) */
	private final Map<Hashtable, Hashtable> formOfData = new IdentityHashMap<Hashtable, Hashtable>();

	/**
	 * The forms of one data set (a new-entry form and the details form of its entries) show the
	 * same fields, so a Save that writes one of them writes what the other shows.
	 */
	void joinForms(Hashtable textLabel, Hashtable data) {
		// Keyed by identity because a Hashtable's hashCode follows its contents, which change on
		// every load. The first form shown with a data set stays its owner. Each later form has
		// its fields joined to the owner's, matched by caption, before they are filled.
		Hashtable first = formOfData.putIfAbsent(data, textLabel);
		if (first != null && first != textLabel)
			for (Object caption : textLabel.keySet())
				shareField(first.get(caption), textLabel.get(caption));
	}

	static void shareField(Object a, Object b) {
		// Only fields of exactly the same class are joined, so a text field and a money field with
		// the same caption stay separate. Joining gives b the model of a, so from then on an edit
		// in either form shows in both.
		if (a == null || b == null || a == b || a.getClass() != b.getClass())
			return;
		if (a instanceof JTextComponent)
			((JTextComponent) b).setDocument(((JTextComponent) a).getDocument());
		else if (a instanceof JComboBox)
			((JComboBox) b).setModel(((JComboBox) a).getModel());
		else if (a instanceof AbstractButton)
			((AbstractButton) b).setModel(((AbstractButton) a).getModel());
		else if (a instanceof DateChooserField)
			shareField(((Container) a).getComponent(0), ((Container) b).getComponent(0));
	}

	/** shows the data in the fields; the captions are the attribute names with spaces */
	protected void fillTheDataS(Hashtable textLabel, Hashtable data) {
		fillTheData(textLabel, data);
	}

	protected void fillTheData(Hashtable textLabel, Hashtable data) {
		if (textLabel == null || data == null)
			return;
		for (Object caption : textLabel.keySet())
			setFieldData(textLabel.get(caption), dataValue(data, ((String) caption).replace(' ', '_')));
	}

	/** puts the value into the field of the caption */
	protected void setTheData(Hashtable textLabel, String name, String value) {
		setFieldData(textLabel.get(name), value);
	}

	/** empties the text fields (and unticks the check boxes) of a form */
	public static void resetFieldsToEmpty(Hashtable textLabel) {
		// Combo boxes and labels keep their contents.
		for (Object field : textLabel.values()) {
			if (field instanceof JTextComponent)
				((JTextComponent) field).setText("");
			else if (field instanceof AbstractButton)
				((AbstractButton) field).setSelected(false);
			else if (field instanceof DateChooserField)
				((DateChooserField) field).setDate(null);
		}
	}

	/**
	 * reads the row whose idName is id into data: attribute -> Vector where data holds Vectors
	 * (or nothing yet), else attribute -> String (as Utils.initDataSet sets it up)
	 */
	protected void downloadUniqueRecord(String idName, String id, String table, Hashtable data) {
		// Clears the values of the previous record first, so an attribute missing from the new row
		// shows empty rather than the old value. Vectors are emptied in place, so data keeps the
		// same Vector objects.
		boolean vectors = false;
		for (Object key : data.keySet())
			if (data.get(key) instanceof Vector) {
				((Vector) data.get(key)).clear();
				vectors = true;
			} else
				data.put(key, "");
		// Only id is quoted and escaped; table and idName go into the query as written and must be
		// plain identifiers.
		String query = "SELECT * FROM " + table + " WHERE " + idName + "='" + sqlText(id) + "'";
		UseDB.getInstance(Utils.dbName);
		// Any Vector value, or a data set with no keys yet, is read through selectSet; a data set
		// holding only Strings is read through selectUnique.
		if (vectors || data.isEmpty())
			UseDB.selectSet(query, data);
		else
			UseDB.selectUnique(query, data);
	}

	/** doubles the single quotes of a value placed in an SQL literal */
	static String sqlText(String in) {
		// Example: it's becomes it''s, so the value stays one SQL literal. Null gives the empty
		// string.
		return (in == null) ? "" : in.replace("'", "''");
	}

	/** reads the fields into data (attribute = caption with underscores -> text) */
	protected void getTheData(Hashtable textLabel, Hashtable data) {
		// The reverse of fillTheData: caption "Unit Price" is stored under Unit_Price, with the
		// value ConfigureAttr.getFieldData returns.
		for (Object caption : textLabel.keySet())
			data.put(((String) caption).replace(' ', '_'), ConfigureAttr.getFieldData(textLabel.get(caption)));
	}

	protected void initDataSet(String[] names, Hashtable values) {
		Utils.initDataSet(names, values);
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

	/** writes the table to a CSV file the user chooses */
	protected void exportPressed(String tablename, String dir) {
		String filename = Utils.choseFile(this, dir, "csv", "", false);
		if (filename == null || filename.length() == 0)
			return;
		// "out" becomes "out.csv"; "OUT.CSV" is kept as it is.
		if (!filename.toLowerCase().endsWith(".csv"))
			filename += ".csv";
		UseDB.exportTableToCSV(new File(filename), tablename, null);
	}

	/** reads a CSV file the user chooses into the table */
	protected void importPressed(String tablename, String dir) {
		String filename = Utils.choseFile(this, dir, "txt,csv", "", true);
		if (filename == null || filename.length() == 0)
			return;
		new MapCsvAttrsForm(tablename, filename);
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
			// Each caption and each value ends with "|". For example, attrs {"Name", null,
			// "Unit_Qty"} give "Name|Unit Qty|" and the two values in the same order. Null attrs
			// are skipped in both strings, which keeps them aligned.
			names.append(caption).append("|");
			values.append(dataValue(data, attrs[i])).append("|");
		}
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			ProcessReport.fillReport(names.toString(), values.toString(), null);
			// Opens the .jrprint named after the report in Utils.reportPath. A failure is printed
			// and no report shows.
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** prints the rows of a list with the given report and title */
	protected void printListR(TheListPane list, String name, String title) {
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Parameter1", "");
			ProcessReport.fillReport(parameters, list.sorter.getTableModel());
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** hook: a row of the list made by setupListPanel was picked */
	protected TheDetails getTheDetails(int selectedRow) {
		return null;
	}

	/** a scrolled list of the model; picking a row opens getTheDetails in the desktop */
	protected JScrollPane setupListPanel(TheTableModel tableModel) {
		sorter = new TableSorter(tableModel);
		ATable table = new ATable(sorter);
		sorter.setTableHeader(table.getTableHeader());
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events of a drag, so each pick opens one frame.
				if (e.getValueIsAdjusting())
					return;
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty()) {
					// The index is a row of the table as sorter orders it.
					selectedRow = lsm.getMinSelectionIndex();
					TheDetails doc = getTheDetails(selectedRow);
					// Nothing opens when the hook returns null or the pane has no desktop.
					if (doc != null && desktop != null)
						MainPane.setFormLocation(doc, null, desktop);
				}
			}
		});
		JScrollPane ret = new JScrollPane(table);
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}

	/** the image of the item (type, id) with a "Set Image" button, left of product */
	protected JScrollPane buildImagesPanelDD(String title, String type, JPanel product, String id) {
		final String itemType = type;
		final String itemId = (id != null) ? id : recordId;
		final JLabel image = new JLabel();
		Hashtable data = new Hashtable();
		data.put("Image_Name", "");
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique("SELECT Image_Name FROM ItemImage WHERE Item_ID='" + sqlText(itemId) + "' AND Item_Name='"
				+ sqlText(itemType) + "'", data);
		showImage(image, (String) data.get("Image_Name"));
		JButton bt = new JButton("Set Image");
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser(Utils.baseDir);
				if (fc.showOpenDialog(TheDetailsPane.this) == JFileChooser.APPROVE_OPTION) {
					String path = fc.getSelectedFile().getAbsolutePath();
					showImage(image, path);
					ConfigureAttr.setImageLocationDD(itemType, path, itemId);
				}
			}
		});
		JPanel left = new JPanel(new BorderLayout());
		left.add(image, BorderLayout.CENTER);
		left.add(bt, BorderLayout.SOUTH);
		JPanel p = new JPanel(new BorderLayout());
		p.add(left, BorderLayout.WEST);
		if (product != null)
			p.add(product, BorderLayout.CENTER);
		return new JScrollPane(p);
	}

	static void showImage(JLabel label, String path) {
		// Scales to a width of 120 pixels; a height of -1 keeps the image's aspect ratio. A null
		// or empty path clears the icon.
		if (path == null || path.length() == 0)
			label.setIcon(null);
		else
			label.setIcon(new ImageIcon(new ImageIcon(path).getImage().getScaledInstance(120, -1, Image.SCALE_DEFAULT)));
	}

	//---- embedded lists ----
	/** the form bars made for the forms a list shows (thePanelButtonPanel(panelName, true)) */
	private final Map<String, JPanel> listFormBars = new HashMap<String, JPanel>();

	/** a panel holding a list under its button bar and the form bar made for its forms, when not placed elsewhere */
	protected JPanel setupListEmbedPanel(TheListPane list, JPanel listButtonPanel, String panelName) {
		// The form bar is used only while it has no parent; adding a component that is already
		// placed would move it out of its form.
		JPanel bar = listFormBars.get(panelName);
		return setupListEmbedPanel(list, null, null, listButtonPanel, bar != null && bar.getParent() == null ? bar : null,
				panelName);
	}

	/**
	 * A panel holding a list, its details form and its new-entry form (one shown at a time, see
	 * hideShow) and the list and form button bars.
	 */
	protected JPanel setupListEmbedPanel(TheListPane list, JPanel detailsPanel, JPanel newPanel,
			JPanel listButtonPanel, JPanel detailButtonPanel, String panelName) {
		JPanel ret = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.setBackground(background);
		if (listButtonPanel != null)
			buttons.add(listButtonPanel, BorderLayout.WEST);
		if (detailButtonPanel != null)
			buttons.add(detailButtonPanel, BorderLayout.EAST);
		ret.add(buttons, BorderLayout.NORTH);
		JPanel center = new JPanel(new BorderLayout());
		center.add(list, BorderLayout.CENTER);
		ret.add(center, BorderLayout.CENTER);
		// The forms start hidden and are not added here; hideShow puts each into the center when
		// it is shown.
		if (detailsPanel != null)
			detailsPanel.setVisible(false);
		if (newPanel != null)
			newPanel.setVisible(false);
		return ret;
	}

	/** in the panel made by setupListEmbedPanel, shows show in place of hide1 and hide2 */
	public static void hideShow(JPanel listPanel, Component hide1, Component hide2, Component show) {
		// The forms swap inside the CENTER panel when there is one, as setupListEmbedPanel builds
		// it, else inside listPanel itself. Removed components are also hidden.
		Container center = findCenter(listPanel);
		if (hide1 != null) {
			hide1.setVisible(false);
			center.remove(hide1);
		}
		if (hide2 != null) {
			hide2.setVisible(false);
			center.remove(hide2);
		}
		if (show != null) {
			center.add(show, BorderLayout.CENTER);
			show.setVisible(true);
		}
		// SHOWN is set even when show is null, which clears it; shownFormName reads it to tell
		// which form a Save in the list bar saves.
		listPanel.putClientProperty(SHOWN, show);
		listPanel.revalidate();
		listPanel.repaint();
	}

	/** client properties: the panel name of a form (setupAPanel...), the form a list panel shows (hideShow) */
	static final String FORM = "venice.form", SHOWN = "venice.shown";

	/**
	 * The form a Save saves: a Save in a list panel's own bar (setupListEmbedPanel) saves the form
	 * the panel shows, when it is one of the pane's forms; a form's Save saves its form.
	 */
	static String shownFormName(Component button, String panelName) {
		// The walk stops at the enclosing pane, and the nearest ancestor decides. A form (FORM
		// set) keeps the button's own panelName. A list panel whose shown form carries FORM yields
		// that form's name. A form made with a null panelName has no FORM property, since putting
		// null removes a client property, so it never claims the Save.
		for (Container c = button.getParent(); c instanceof JComponent && !(c instanceof TheDetailsPane); c = c.getParent()) {
			if (((JComponent) c).getClientProperty(FORM) != null)
				return panelName;
			Object shown = ((JComponent) c).getClientProperty(SHOWN);
			if (shown instanceof JComponent && ((JComponent) shown).getClientProperty(FORM) != null)
				return (String) ((JComponent) shown).getClientProperty(FORM);
		}
		return panelName;
	}

	static Container findCenter(JPanel listPanel) {
		// Falls back to listPanel itself when its layout is not a BorderLayout or its center is
		// not a JPanel.
		if (listPanel.getLayout() instanceof BorderLayout) {
			Component c = ((BorderLayout) listPanel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
			if (c instanceof JPanel)
				return (Container) c;
		}
		return listPanel;
	}

	/** the listener of a details panel button (see venice.view.AListener) */
	public static class AListener extends venice.view.AListener {
		public AListener(TheDetailsPane parent, String panelName) {
			super(parent, panelName);
		}

		public AListener(Object owner, String panelName) {
			super(owner, panelName);
		}
	}
}
