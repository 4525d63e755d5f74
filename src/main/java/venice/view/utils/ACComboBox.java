/*
 * Shows the rows of a table model as a drop-down list, where each entry's text is all of that
 * row's columns padded to fixed widths in a monospaced font. In map mode, column 0 of each row is
 * the selectable item and column 1 is the value that getSelectedItem returns; keys and rows keep
 * combo indexes lined up with map keys and model rows. After init fills the list, it attaches a
 * renderer and a paste/copy popup to the editor component. Menu clicks come back through
 * actionPerformed, which sends other events on to JComboBox.
 */
package venice.view.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.table.AbstractTableModel;

import venice.utils.NumberUtils;
import venice.utils.PopupListener;
import venice.utils.PropNames;

public class ACComboBox extends JComboBox implements ActionListener {

	/**
	 * The model is read once in init to build the items and again on every render, so displayed
	 * cells show the model's current values for the mapped row.
	 */
	AbstractTableModel theTableModel;
	/**
	 * Used both as the renderer's preferred width and as the lower bound on the width that getSize
	 * reports.
	 */
	int size = 100;
	int stringLength = 15;
	/**
	 * Per-column pad widths; the renderer uses them only when their length equals the model's
	 * column count.
	 */
	int[] stringLengthA = null;

	/**
	 * Adds a blank entry at combo index 0, so every later combo index is one more than its
	 * position among the added rows.
	 */
	boolean firstLineEmpty = true;

	boolean useMap = false;

	JPopupMenu popup;

	/**
	 * With duplicate keys, put keeps only the last value, while keys gets one entry per row, so
	 * both combo entries return that last value.
	 */
	Hashtable<String,String> dataMap = new Hashtable();
	/**
	 * keys holds "" at index 0 followed by one key per added row, so keys.elementAt(comboIndex) is
	 * the key shown at that index.
	 */
	Vector<String> keys = new Vector<>();
	Vector<Integer> rows = new Vector<>();

	public ACComboBox(AbstractTableModel model, int size, int[] stringLengthA, boolean useMap) {
		super();
		this.size = size;
		this.stringLengthA = stringLengthA;
		this.theTableModel = model;
		this.useMap = useMap;
		init();
	}

	public ACComboBox(AbstractTableModel model, int size, int[] stringLengthA) {
		super();
		this.size = size;
		this.stringLengthA = stringLengthA;
		this.theTableModel = model;
		init();
	}

	public ACComboBox(AbstractTableModel model, int size, int stringLength) {
		super();
		this.size = size;
		this.stringLength = stringLength;
		this.theTableModel = model;
		init();

	}

	public ACComboBox(AbstractTableModel model, int size) {
		super();
		this.size = size;
		this.theTableModel = model;
		init();

	}

	public ACComboBox(AbstractTableModel model, int size, boolean useMap) {
		super();
		this.size = size;
		this.theTableModel = model;
		this.useMap = useMap;
		init();

	}

	private boolean drag = false;
	private Point dragLocation = new Point();

	/**
	 * Items must be added before the renderer is set, because the renderer maps combo indexes
	 * through rows, which this loop fills.
	 */
	void init() {

		if (firstLineEmpty)
			addItem("");

		if (useMap) {
			dataMap.put("", "");
			keys.add("");
		}

		for (int i = 0; i < theTableModel.getRowCount(); i++) {

			if (useMap) {
				String key = (String) theTableModel.getValueAt(i, 0);
				String value = (String) theTableModel.getValueAt(i, 1);

				// Rows with a null key or value are skipped and get no entry in rows, so later
				// combo indexes can point past them in the model.
				if (key != null && value != null) {
					addItem(key);
					dataMap.put(key, value);
					keys.add(key);
					rows.add(i);
				}
			} else
				addItem(theTableModel.getValueAt(i, 0));

		}

		ComboBoxRenderer renderer = new ComboBoxRenderer();
		renderer.setPreferredSize(new Dimension(size, 20));

		setRenderer(renderer);

		initCutPaste();

	}

	void initCutPaste() {

		// The popup is attached to the editor component, not the combo, so right-clicks on the
		// text area open it.
		Component cmp = (Component) getEditor().getEditorComponent();

		// Each selection change calls setPopupMenu with the new selection, or with "" when nothing
		// is selected.
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String item = (String) ACComboBox.this.getSelectedItem();

				if (item == null)
					item = "";

				ACComboBox.this.setPopupMenu(cmp, item);

			}
		});

		setPopupMenu(cmp, "");

	}

	public void setPopupMenu(Component cmp, String item) {

		if (popup == null) {
			popup = new JPopupMenu();

			JMenuItem menuItemP = new JMenuItem(PropNames.getS("bt_paste"));

			menuItemP.addActionListener(this);
			popup.add(menuItemP);

			// Visibility is fixed when the menu is built: an empty item shows only Paste, and a
			// non-empty item shows only Copy.
			if (item.length() > 0)
				menuItemP.setVisible(false);

			JMenuItem menuItem = new JMenuItem(PropNames.getS("bt_copy"));

			menuItem.addActionListener(this);
			popup.add(menuItem);

			if (item.length() == 0)
				menuItem.setVisible(false);

			popup.setInvoker(this);

			MouseListener popupListener = new PopupListener(popup);

			cmp.addMouseListener(popupListener);

		} else if (popup != null) {
			popup = null;

		}

	}

	public void actionPerformed(ActionEvent e) {

		// Menu items are matched by their label text, so labels come from the same PropNames keys
		// used when building the menu.
		if (e != null && e.getSource() != null && e.getSource() instanceof JMenuItem) {

			JMenuItem source = (JMenuItem) (e.getSource());

			String action = source.getText();

			if (action.equals(PropNames.getS("bt_paste"))) {
				paste();
			}

			if (action.equals(PropNames.getS("bt_copy"))) {
				copy();
			}

		} else {

			super.actionPerformed(e);
		}

	}

	void paste() {

		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		// odd: the Object param of getContents is not currently used
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {

			try {

				String text = (String) contents.getTransferData(DataFlavor.stringFlavor);

				// setSelectedItem receives the clipboard text as is; it is not looked up in
				// dataMap.
				setSelectedItem(text);

			} catch (UnsupportedFlavorException | IOException e1) {

				e1.printStackTrace();
			}

		}

	}

	void copy() {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		// odd: the Object param of getContents is not currently used
		Transferable contents = clipboard.getContents(null);

		try {

			// This calls the overridden getSelectedItem, so in map mode the mapped value is
			// copied, not the key.
			String text = (String) this.getSelectedItem();

			if (text != null && text.length() > 0) {
				StringSelection stringSelection = new StringSelection(text);
				clipboard.setContents(stringSelection, null);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Example: model rows ("A","x"), ("B","z") give items "", "A", "B"; index 2 returns "z", while
	 * index 0 or -1 falls back to the plain item.
	 */
	public Object getSelectedItem() {

		if (useMap) {

			int index = getSelectedIndex();

			if (index != -1 && index != 0 && keys.size() > index) {
				String key = keys.elementAt(index);

				return dataMap.get(key);

			} else
				return super.getSelectedItem();

		} else
			return super.getSelectedItem();
	}

	/**
	 * Same lookup as getSelectedItem, but returns the key itself; for instance, index 2 in the
	 * example above gives "B".
	 */
	public Object getSelectedId() {

		if (useMap) {

			int index = getSelectedIndex();

			if (index != -1 && index != 0 && keys.size() > index) {
				String key = keys.elementAt(index);

				return key;

			} else
				return super.getSelectedItem();

		} else
			return super.getSelectedItem();
	}

	/**
	 * Example: if a null row is skipped so that rows = [0, 2], combo index 2 maps to model row
	 * rows[1] = 2; without the map it would be 2 - 1 = 1.
	 */
	private int modelRow(int index) {
		return useMap ? rows.elementAt(index - 1) : index - 1;
	}

	/**
	 * The returned width never drops below size, even before layout has given the combo a real
	 * width.
	 */
	public Dimension getSize() {
		Dimension dim = super.getSize();
		dim.width = Math.max(dim.width, size);
		return dim;
	}

	class ComboBoxRenderer extends JLabel implements ListCellRenderer {

		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		/*
		 * uses per-column widths when they match the column count, else one fixed width
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// An index of -1 means the closed combo's display area is being painted, so the
			// current selection's row is drawn.
			if (index == -1)
				index = getSelectedIndex();
			if (stringLengthA == null || theTableModel.getColumnCount() != stringLengthA.length)
				return getListCellRendererComponent0(list, value, index, isSelected, cellHasFocus);
			else
				return getListCellRendererComponent1(list, value, index, isSelected, cellHasFocus);

		}

		/*
		 * RENDER EVERY COLUMN WITH THE SAME SIZE
		 */
		public Component getListCellRendererComponent0(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			if (isSelected) {
				setBackground(new Color(50, 50, 80));
				setForeground(Color.WHITE);
			} else {
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
			}

			String data = "";

			if (index > -1) {

				if (!firstLineEmpty) {

					// Without the blank first line, the combo index is used directly as the model
					// row.
					for (int i = 0; i < theTableModel.getColumnCount(); i++)
						data += paddedString((String) theTableModel.getValueAt(index, i), stringLength) + " ";

				} else {

					if (index != 0)
						for (int i = 0; i < theTableModel.getColumnCount(); i++)
							data += paddedString((String) theTableModel.getValueAt(modelRow(index), i), stringLength) + " ";
					else
						data = "";
				}

			}

			// A monospaced font keeps the padded columns aligned across entries.
			Font font = new Font("Monospaced", Font.BOLD, 14);

			setFont(font);
			setText(data);

			return this;
		}

		/*
		 * RENDER THE SIZES OF EACH COLUMN
		 */
		public Component getListCellRendererComponent1(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			if (isSelected) {
				setBackground(new Color(50, 50, 80));
				setForeground(Color.WHITE);
			} else {
				setBackground(Color.WHITE);
				setForeground(Color.BLACK);
			}

			String data = "";

			if (index > -1) {

				if (!firstLineEmpty) {

					for (int i = 0; i < theTableModel.getColumnCount(); i++)
						data += paddedString((String) theTableModel.getValueAt(index, i), stringLengthA[i]) + " ";

				} else {

					if (index != 0)
						for (int i = 0; i < theTableModel.getColumnCount(); i++)
							data += paddedString((String) theTableModel.getValueAt(modelRow(index), i), stringLengthA[i]) + " ";
					else
						data = "";
				}

			}

			Font font = new Font("Monospaced", Font.BOLD, 14);

			setFont(font);
			setText(data);

			return this;
		}

		/**
		 * Pads the cell text to the given width by delegating to NumberUtils.paddedString.
		 */
		String paddedString(String string, int length) {

			return NumberUtils.paddedString(string, length);
		}

	}

}
