/*
 * A text field with a "..." button that opens a list frame for choosing a value. The button shows
 * the list frame and sizes it to the enclosing details view. If the frame does not end up
 * selected, it is docked into a desktop pane found through the parent chain instead.
 * runChildCommand writes the name it receives into the field. Hiding the panel disposes the list
 * frame and detaches it from that desktop.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.view.utils.ATextField;

/**
 * Panel for a text field and a button.<br/>
 * The button is build to show a dialog with a list of text values to chose.<br/>
 * After the choice, the text value is displayed in the text field.<br/>
 */
public class JFieldBtPanelI extends JPanel implements
		JParentPanel {

	ATextField tf = new ATextField(20);

	JButton bt;

	/**
	 * May be null; btPressed then does nothing, while resetTheList needs it set.
	 */
	public TheList listFrame;

	/**
	 * Starting point for the parent-chain lookups in getDesktop and getTheParentDetails; if it is
	 * null, both return null.
	 */
	public Component theParent;
	
	public JFieldBtPanelI(TheList listFrame, Component theParent) {
		this(listFrame);
		this.theParent = theParent;
	}
	public JFieldBtPanelI(TheList listFrame) {
		this();
		this.listFrame = listFrame;
	}

	public JFieldBtPanelI(Component theParent) {
		this();
		this.theParent = theParent;
	}

	public void setList(TheList listFrame) {
		this.listFrame = listFrame;
	}
	public TheList getList() {
		return listFrame;
	}

	/**
	 * @return the tf
	 */
	public ATextField getTf() {
		return tf;
	}
	/**
	 * @param tf the tf to set
	 */
	public void setTf(ATextField tf) {
		this.tf = tf;
	}

	public void runCallback(String tableName) {
	}

	public JFieldBtPanelI() {
		super(new BorderLayout());

		tf.setFont(new Font("Arial", Font.BOLD, 12));
				
		bt = new JButton("...");
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		bt = new JButton("...");
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btPressed();
			}
		});
		
		add(tf, BorderLayout.CENTER);
		add(bt, BorderLayout.EAST);	
	}

	/**
	 * Unwraps a TheDetailsPane or theDetailsUtil to its TheDetails. If that details' own parent
	 * has a class name containing "Pane" after index 0, it is cast to MainPane and its desktop is
	 * returned. A theParent that is itself a TheDetails gives null here.
	 */
	JDesktopPane getDesktop() {
		JDesktopPane desktop = null;
		TheDetails parent = null;
		if(theParent instanceof TheDetailsPane) {
			parent = (TheDetails) ((TheDetailsPane)theParent).theParent;
		}
		if(theParent instanceof theDetailsUtil) {
			parent = (TheDetails) ((theDetailsUtil)theParent).theParent;
		}
		if(parent != null && parent.theParent.getClass().getName().indexOf("Pane") > 0) {
			desktop = ((MainPane)parent.theParent).desktop;
		}
		
		return desktop;
	}
	
	/**
	 * Same unwrapping as getDesktop, but also accepts a TheDetails directly; later checks
	 * overwrite earlier results.
	 */
	TheDetails getTheParentDetails() {
		TheDetails parent = null;
		if(theParent instanceof TheDetailsPane) {
			parent = (TheDetails) ((TheDetailsPane)theParent).theParent;
		}
		if(theParent instanceof theDetailsUtil) {
			parent = (TheDetails) ((theDetailsUtil)theParent).theParent;
		}
		if(theParent instanceof TheDetails) {
			parent = (TheDetails) theParent;
		}
		
		return parent;
	}
	protected void btPressed() {
		if(listFrame == null) {
			return;
		}
		
		try {
			// A keyValuePos of -2 stops the list from being shown at all.
			if(listFrame.keyValuePos != -2) {
				listFrame.setVisible(true);
				listFrame.setSelected(true);
				
				TheDetails parent = getTheParentDetails();
				// Example: a details parent 600 px wide gives a 595 x 180 list frame at the
				// top-left corner.
				if(parent != null) {
					listFrame.setLocation(0, 0);
					listFrame.setSize(((int) parent.getSize().getWidth()) - 5, 180);
				} 
				else {
					listFrame.setLocation(100, 100);
				}	
				
				// When selection did not take, the frame is added to the desktop at DOCLAYER,
				// resized to the desktop width minus 5, and selected again.
				if(listFrame.isSelected()) {			
				}
				else {

					JDesktopPane desktop = getDesktop();
					if(desktop != null) {
						listFrame.setLocation(0, 0);
						listFrame.setSize(((int) desktop.getSize().getWidth()) - 5, 180);
						desktop.add(listFrame, mainFrame.DOCLAYER);
						listFrame.setSelected(true);
					}
				}
			}	
		}
		catch(Exception ex) {
			// Any failure while showing the list is printed and otherwise ignored, so the panel
			// stays usable.
			ex.printStackTrace();
		}	
	}
	
	/**
	 * Stores the new query on the list before refreshing so the refresh uses it.
	 */
	public void resetTheList(String sql) {
		((TheList)listFrame).refreshSql = sql;
		listFrame.refreshTheList();			
	}
	
	
	/**
	 * actID is ignored; only the caller name is written to the field.
	 */
	public void runChildCommand(String callerName, String actID) {
		tf.setText(callerName);
	}

	/**
	 * set text
	 * @param text
	 */
	public void setText(String text) {
		tf.setText(text);
	}
	
	/**
	 * get text
	 * @return String - text
	 */
	public String getText() {
		return tf.getText();
	}
	
	/**
	 * get text field
	 * @return ATextField - tf
	 */
	public ATextField getTextField() {
		return tf;
	}

	public void setVisible(boolean value) {
		// The list frame is disposed only on hide, never on show.
		if(value == false && listFrame != null) {
			listFrame.dispose();
			JDesktopPane desktop = getDesktop();
			if(desktop != null) {
				desktop.remove(listFrame);
			}
		}		
		super.setVisible(value);
	}

	@Override
	protected void finalize() {

	}
}
