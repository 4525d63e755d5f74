/*
 * Confirmed-purchases list with a dark footer holding a NEW PURCHASE button, a caption and a logo.
 * The button opens a blank purchase order form whose save status is preset to Confirmed. The form
 * is placed on the document layer of its own desktop and then shown.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.mainFrame;

public class purchaseOrderCListA extends purchaseOrderCList{


    public purchaseOrderCListA(String title, JDesktopPane desktop) {
        super(title, desktop);
    }

    public purchaseOrderCListA(String title, JDesktopPane desktop, JParentPanel ppanel) {
		super(title, desktop, ppanel);
	}

    /**
     * Every footer part shares the same dark colour. The button and caption sit left-aligned in an
     * inner panel, button first, which goes to the CENTER of bottomMargin. The logo goes to EAST.
     */
    protected void setupBottomMargin() {

        bottomMargin.setBackground(new Color(40, 40, 50));
        bottomMargin.setForeground(Color.white);

        JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummy.setBackground(new Color(40, 40, 50));
        dummy.setForeground(Color.white);

        JLabel caption= new JLabel("    PROCESSED PURCHASES    ");
        
        JButton newItem = new JButton("NEW PURCHASE");
        newItem.setBackground(new Color(40, 40, 50));
        newItem.setForeground(Color.white);
        newItem.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
                    openNewOrder();
				}
			});

        caption.setForeground(Color.white);

        
        dummy.add(newItem);
        dummy.add(caption);

        bottomMargin.add(dummy, BorderLayout.CENTER);

       // The image is loaded relative to this class and fixed at 50 by 30 for both minimum and
       // preferred size, so the footer height does not depend on the image.
       JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));

        logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50,30));

        bottomMargin.add(logo, BorderLayout.EAST);
	}

     /**
      * The new form gets 0 as its third argument and this list as its owner. saveStatus is set
      * before the form is shown. The desktop used is the form's own desktop field, not this
      * list's.
      */
     void  openNewOrder() {
            thePurchaseOrder doc = new thePurchaseOrder(null, this, 0);

            doc.saveStatus = "Confirmed";

            JDesktopPane desktop = doc.desktop;

            desktop.add(doc, mainFrame.DOCLAYER);
            doc.setFormLocation();

            doc.setVisible(true);
            

      }
}
