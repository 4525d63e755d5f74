/*
 * Builds a vertical tab pane with a clients tab followed by a catalogue tab. Each tab wraps a
 * setup tab panel in a BorderLayout panel, takes its caption from PropNames and uses the same
 * circle icon.
 */
package venice.utils;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;

import venice.utils.graphics.VerticalTabPane;
import venice.utils.setup.SetupCustTabs;
import venice.utils.setup.SetupStockTabs;
import venice.view.utils.APanel;

public class SetupCreateTbsPane extends VerticalTabPane {
	
	public SetupCreateTbsPane(JDialog dd) {
		
		APanel catalogue = buildCataloguePanel();
		APanel customers = buildClientPanel();
		String caption1S = PropNames.getS("bt_inventory_list");
		String caption2S = PropNames.getS("bt_clients_caption");
		// titles, components and icons are parallel arrays, so index 0 must be the clients entry
		// in all three.
		String[] titles = new String[] {caption2S,caption1S};
		JComponent[] components = new JComponent[] {customers,catalogue};
		ImageIcon[] icons = new ImageIcon[]{
				new ImageIcon(Utils.getImage("circle.png", this,25,25)),
				new ImageIcon(Utils.getImage("circle.png", this,25,25))};
		setTabs(components, titles, icons,null);
	}
	
	public APanel buildCataloguePanel(){
		APanel p = new APanel(new BorderLayout());
		SetupStockTabs p3 = new SetupStockTabs("Catalogue", "Inventory");
		p.add(p3, BorderLayout.CENTER);
		return p;
	}
	
	public APanel buildClientPanel(){
		APanel p = new APanel(new BorderLayout());
		SetupCustTabs p3 = new SetupCustTabs("Client", "Customer / Supplier");
		p.add(p3, BorderLayout.CENTER);
		return p;
	}
}
