/*
 * Single-line text field with a right-click popup offering cut, copy and paste. Each constructor
 * builds the popup through initCutPaste, with item labels taken from PropNames and this object
 * listening to every item. actionPerformed matches the clicked item's text against those labels,
 * and for cut or copy with no selection it first selects the entire text.
 */
package venice.view.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import venice.utils.PopupListener;
import venice.utils.PropNames;

public class ATextField extends JTextField implements ActionListener {

	JPopupMenu popup;

	public ATextField() {
		super();

		initCutPaste();
	}

	public ATextField(int columns) {
		super(columns);

		initCutPaste();
	}

	public ATextField(String text) {
		super(text);
		initCutPaste();
	}

	public ATextField(String text, int columns) {
		super(text, columns);
		initCutPaste();
	}

	void initCutPaste() {
		setPopupMenu();

	}

	/**
	 * Builds the menu only while popup is null, attaching a PopupListener so mouse events can show
	 * it.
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
	 * For example, with text "42", no selection and Copy chosen, the range 0 to 2 is selected and
	 * copied. The text stays in place, now selected.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem) (e.getSource());
		String action = source.getText();
		if (action.equals(PropNames.getS("bt_cut"))) {
			// Empty text leaves nothing selected, so cut() and copy() change nothing.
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
