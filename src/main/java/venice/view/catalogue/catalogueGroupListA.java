/*
 * A product group list that adds a "NEW GROUP" button and hands a chosen group's id back to a
 * field panel. The button opens an empty group details frame on the shared desktop.
 * runChildCommand takes the id from a '#'-separated command string and writes it into parentPanel.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.mainFrame;

public class catalogueGroupListA extends CatalogueGroupList 
{

    /**
     * Receives the id of the group picked in this list through runChildCommand.
     */
    JFieldBtPanelI parentPanel;
	
 	public catalogueGroupListA( String str, 
								JDesktopPane desktop, 
								JParentPanel details, 
								String sql, JFieldBtPanelI parentPanel) {
	super( str, 
	       desktop, 
	       details, 
	       sql);
	this.parentPanel = parentPanel;
	

 	}
	
	
	/**
	 * Adds the "NEW GROUP" button, the caption and the logo to the bottom margin panel.
	 */
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color( 40,  40, 50));
		bottomMargin.setForeground(Color.white);


		// Left-flowing holder so the button and caption sit together in the centre of the margin.
		JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
				
		dummy.setBackground(new Color( 40,  40, 50));
		dummy.setForeground(Color.white);


		JLabel caption = new JLabel("    PRODUCT GROUPS    " );
		JButton newItem = new JButton("NEW GROUP" );

		newItem.setBackground(new Color( 40,  40, 50));
		newItem.setForeground(Color.white);

		// Each press opens a new details frame; earlier ones stay open.
		newItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openNewItem();
				}
			}
		);

			
		caption.setForeground( Color.white);



		dummy.add( newItem);
		dummy.add( caption);
		bottomMargin.add(dummy,BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon( Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension( 50,  30));
		logo.setPreferredSize(new Dimension( 50,  30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}


	/**
	 * Fills the desktop space not taken by this list, e.g. desktop 800 high, list 300 gives a
	 * 500-high frame at y 300; with a 600-high list the 200 left is under 300, so the frame takes
	 * the full 800 at y 0.
	 */
	void openNewItem() {
		
		CatalogueGroupDetails doc = new CatalogueGroupDetails( null,this);
		JDesktopPane desktop = this.desktop;
		desktop.add( doc, mainFrame.DOCLAYER);
		
		int height = desktop.getHeight() - getHeight();
		if( height<300) height = desktop.getHeight();
		int location = desktop.getHeight() - height;
		   
		try { 
			doc.setVisible(true);
			doc.setSize( (int)getSize().getWidth(), height);
			doc.setLocation( 0, location);
			doc.setSelected( true);
        } catch( PropertyVetoException e) {}
          // Runs outside the try, so the frame is shown even when selection is vetoed.
          doc.setVisible( true);
	}

	/**
	 * Keeps only the text before the first '#', e.g. "G12#Tools" sets "G12".
	 */
	protected void runChildCommand( String in) {
		String[] inS = in.split( "#");
		String id = inS[0];
		parentPanel.setText( id);
	}
 
}
