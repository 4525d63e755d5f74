/*
 * Shows a sortable customer or vendor list inside a desktop pane and passes the row the user picks
 * back to a JFieldBtPanelI. The bottom bar has a button that opens a blank CustomerDetails frame
 * on the same desktop, a caption, and a settings button that calls tableSetup. When a row is
 * chosen, runChildCommand splits its '#'-joined record string and sends the id and text on to the
 * parent panel.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.TableSorter;
import venice.view.TheTableModel;
import venice.view.mainFrame;

public class customerListA extends CustomerList {
		/**
		 * Starts at 1 and is changed only by setupParam.
		 */
		int salesOrPurch = 1;
		/**
		 * Receives the chosen row's text and id from runChildCommand; it is set after the
		 * superclass constructor returns, so it is still null inside any override that constructor
		 * calls.
		 */
		JFieldBtPanelI parentPanel;
		/**
		 * Id part of the last chosen row; stays empty until runChildCommand runs.
		 */
		public String customerID = "";
		
public customerListA(String str, JDesktopPane desktop, JParentPanel details, int coV, JFieldBtPanelI parentPanel) {
				super( str, desktop, details, coV );
				this.parentPanel = parentPanel;
		}

protected void setupParam(int param) {
	salesOrPurch = param;
}
  
/**
 * Fills the CENTER of bottomMargin with a left-aligned "new" button and caption, and the EAST with
 * a settings button.
 */
protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(40, 40, 50));
		bottomMargin.setForeground(Color.white);
		JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummy.setBackground(new Color(40, 40, 50));
		dummy.setForeground(Color.white);
		
		String customer = PropNames.getS("bt_new_customer");
		String vendor = PropNames.getS("bt_new_vendor");
		
		String customerC = PropNames.getS("bt_customers_caption");
		String vendorC = PropNames.getS("bt_vendors_caption");
		JLabel caption;
		JButton newItem;
		// A value of 1 picks the customer texts; 0 or any other value picks the vendor texts.
		if( customerOrVendor == 1) {
			caption = new JLabel("    "+customerC+"    ");
			newItem = new JButton(customer);
		} else {
			caption = new JLabel("    "+vendorC+"      ");
			newItem = new JButton(vendor);
		}
		newItem.setBackground(new Color(40, 40, 50));
		newItem.setForeground(Color.white);
		newItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openNewItem();
			}
		});
		caption.setForeground(Color.white);
		dummy.add(newItem);
		dummy.add(caption);
		bottomMargin.add(dummy, BorderLayout.CENTER);
		// Settings button with a 27x27 scaled icon; pressing it calls tableSetup.
		JButton logo = new JButton();
			 Utils.specifyButtonScaled(this,logo, 27, 27, "ic_setup.png","ci.gif", "ci.gif", 8);
			 logo.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							tableSetup();
						}
					})
;				JPanel dummyPane1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				dummyPane1.setBackground(new Color(30, 30, 50));
				dummyPane1.add(logo);
				dummyPane1.add(new JLabel(" "));
				bottomMargin.add(dummyPane1, BorderLayout.EAST);

	}
	

	/**
	 * Opens a new, empty CustomerDetails frame on the desktop at DOCLAYER, as wide as this list.
	 */
	void openNewItem() {
	
	CustomerDetails doc =new CustomerDetails(null,this,customerOrVendor);
	JDesktopPane desktop = this.desktop;
	desktop.add( doc,mainFrame.DOCLAYER );
	// Height is the desktop height minus this list's height, falling back to the whole desktop
	// under 300. Example: desktop 800, list 300 gives height 500 at y 300; list 600 gives 200, so
	// height becomes 800 at y 0.
	int new_H = (desktop.getHeight()-this.getHeight());
	if(new_H < 300) new_H = desktop.getHeight();
	int new_h = desktop.getHeight()-new_H;
	
		// setSelected can be vetoed with PropertyVetoException; it is ignored, and the frame is
		// made visible again below either way.
		try {
				doc.setVisible(true);
				doc.setSize((int)getSize().getWidth(),new_H);
				doc.setLocation(0,new_h);
				doc.setSelected(true);
		} catch(PropertyVetoException e) {}
	doc.setVisible(true);
}
	
/* (non-Javadoc)
 * @see venice.view.customer.CustomerList#setupSorter()
 */
protected void setupSorter() {
	// Builds a fresh model for customerOrVendor with no SQL text and wraps it in the inherited
	// sorter.
	TheTableModel tableModel = new CustomerTableModel(customerOrVendor); 
	sorter   = new TableSorter(tableModel);
 }

/**
 * Input is a '#'-joined record such as "17#North Store#a#b#", where split gives "17" as the id and
 * "North Store" as the text. Fewer than two parts throws ArrayIndexOutOfBoundsException.
 */
protected void runChildCommand(String in) {
	String inS[] = in.split("#");
	String id0 = inS[0];				
	String id = inS[1];
	// customerID is stored before the callback, so code run by runCallback can already read it.
	customerID = id0;
	parentPanel.setText(id);
	parentPanel.runCallback(id0);
}}
