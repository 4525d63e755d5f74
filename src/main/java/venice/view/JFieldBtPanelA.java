/*
 * A text field with a "..." button that pops up a list pane. btPressed places listFrame over this
 * panel inside the parent internal frame's root pane, and runChildCommand writes a given string
 * into the field. getDesktop and getTheParentDetails walk from theParent to the enclosing
 * TheDetails and, for the desktop, on to its MainPane.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.view.utils.ATextField;

public class JFieldBtPanelA extends JPanel implements JParentPanel {
	ATextField tf;

	JButton bt;

	public TheListPane listFrame;

	public Component theParent;

	public JLayeredPane parentPanel;

	public JFieldBtPanelA(TheList listFrame, Component theParent) {
		this(listFrame);
		this.theParent = theParent;

	}

	public JFieldBtPanelA(TheListPane listFrame) {
		this();
		this.listFrame = listFrame;
	}

	public JFieldBtPanelA(Component theParent) {
		this();
		this.theParent = theParent;
	}

	public void setList(TheListPane listFrame) {
		this.listFrame = listFrame;
	}

	public TheListPane getList() {
		return listFrame;
	}

	public void runCallback(String in) {
	}

	public JFieldBtPanelA() {
		super(new BorderLayout());
		tf = new ATextField(20);
		tf.setFont(new Font("Arial", Font.BOLD, 12));
		bt = new JButton("...");
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btPressed();
			}// end actionPerformed
		}); // end anonymous inner class
		add(tf, BorderLayout.CENTER);
		add(bt, BorderLayout.EAST);

	}

	JDesktopPane getDesktop() {
		TheDetails parent;
		JDesktopPane desktop = null;
		parent = null;

		// theParent must be a TheDetailsPane or a theDetailsUtil; otherwise parent stays null and
		// the class-name check below throws.
		if (theParent instanceof TheDetailsPane)
			parent = (TheDetails) ((TheDetailsPane) theParent).theParent;

		if (theParent instanceof theDetailsUtil)
			parent = (TheDetails) ((theDetailsUtil) theParent).theParent;

		// The desktop is taken only when the TheDetails' own parent class name contains "Pane"
		// after its first character, as in a package-qualified MainPane.
		if (parent.theParent.getClass().getName().indexOf("Pane") > 0)
			desktop = ((MainPane) parent.theParent).desktop;

		return desktop;
	}

	TheDetails getTheParentDetails() {
		TheDetails parent = null;

		// The checks run in order, and a later match overwrites an earlier one. Returns null when
		// theParent is none of the three types.
		if (theParent instanceof TheDetailsPane)
			parent = (TheDetails) ((TheDetailsPane) theParent).theParent;

		if (theParent instanceof theDetailsUtil)
			parent = (TheDetails) ((theDetailsUtil) theParent).theParent;

		if (theParent instanceof TheDetails)
			parent = ((TheDetails) theParent);

		return parent;

	}

	protected void btPressed() {
		// With no list set, the button does nothing.
		if(listFrame == null) return;
		Point point;
		int x;
		int y;

		try {
			((JInternalFrame)theParent).getRootPane().add(listFrame);
			if(parentPanel != null)
				parentPanel.add(listFrame);
			// Place the list at this panel's location
			point = this.getLocation();
			listFrame.setOpaque(true);
			x = (int) point.getX();
			y = (int) point.getY();
			// The list gets this panel's location within its own container and a fixed size of 100
			// by 50.
			listFrame.setBounds(x, y, 100, 50);
			listFrame.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void resetTheList(String sql) {
		// listFrame must be set before this is called.
		listFrame.refreshTheList(sql);
	}

	public void runChildCommand(String in, String name) {
		tf.setText(in);
	}

	public void setText(String text) {
		tf.setText(text);
	}
	
	public String getText(){
		return tf.getText();
	}

	public ATextField getTextField() {
		return tf;
	}

	protected void finalize() {
	}

}
