/*
 * Text area with a right-click popup offering cut, copy and paste. Every constructor calls
 * initCutPaste, which builds the popup, labels its items from PropNames and registers this object
 * as each item's listener. actionPerformed then tells the items apart by comparing the clicked
 * item's text with those same labels. Cut and copy act on the whole text when nothing is selected.
 */
package venice.view.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.text.Document;

import venice.utils.PopupListener;
import venice.utils.PropNames;

public class ATextArea extends JTextArea implements ActionListener {

	JPopupMenu popup;

	public ATextArea() {
		super();

		initCutPaste();
	}

	public ATextArea(Document doc) {
		super(doc);
		initCutPaste();
	}

	public ATextArea(String text) {
		super(text);
		initCutPaste();
	}

	public ATextArea(int rows, int columns) {
		super(rows, columns);
		initCutPaste();
	}

	public ATextArea(String text, int rows, int columns) {
		super(text, rows, columns);
		initCutPaste();
	}

	void initCutPaste() {
		setPopupMenu();
	}

	/**
	 * Only a call made while popup is null builds the three items and adds a PopupListener that
	 * shows the menu on mouse events.
	 */
	public void setPopupMenu(){
		if (popup == null) {
			popup = new JPopupMenu();
			JMenuItem menuItem = new JMenuItem(
				PropNames.getS("bt_cut"));
			menuItem.addActionListener(this);
			popup.add(menuItem);
			menuItem = new JMenuItem(PropNames
				.getS("bt_copy"));
			menuItem.addActionListener(this);
			popup.add(menuItem);
			menuItem = new JMenuItem(PropNames
				.getS("bt_paste"));
			menuItem.addActionListener(this);
			popup.add(menuItem);
			popup.setInvoker(this);
			MouseListener popupListener = new PopupListener(popup);
			addMouseListener(popupListener);
		} else {
			if (popup != null) {
				popup = null;
			}
		}
	}

	/**
	 * For example, with text "abc", no selection and Cut chosen, the whole range 0 to 3 is
	 * selected and cut, leaving the area empty and "abc" on the clipboard.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem) (e.getSource());
		String action = source.getText();
		if (action.equals(PropNames.getS("bt_cut"))) {
			// When the text is empty no selection is made, so cut() and copy() have nothing to act
			// on.
			if (getSelectedText() == null) {
				String text = getText();
				if (text != null && text.length() > 0) {
					int sz = text.length();
					setSelectionStart(0);
					setSelectionEnd(sz);
				}
			}
			cut();
		} else {
			if (action.equals(PropNames.getS("bt_copy"))) {
				if (getSelectedText() == null) {
					String text = getText();
					if (text != null && text.length() > 0) {
						int sz = text.length();
						setSelectionStart(0);
						setSelectionEnd(sz);
					}
				}
				copy();

			} else if (action.equals(PropNames.getS("bt_paste"))) {
			// Inserts the clipboard contents at the caret, replacing any selection.
			paste();
		}
		}
	}

}
