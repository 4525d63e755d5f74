/*
 * Tree cell renderer that gives every node one shared icon and shows nodes whose text contains the
 * bt_android_connections caption in white on an opaque background.
 */
package venice;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import venice.utils.PropNames;
import venice.utils.Utils;

class helpRenderer extends DefaultTreeCellRenderer {
	/**
	 * Loaded once, by the first renderer constructed, and shared by all later instances.
	 */
	static ImageIcon  defaultIcon= null;
	
	static void  setupIcons(Component cmp) {
		if(defaultIcon!= null )
		return;
		defaultIcon = new ImageIcon(Utils.getImageA("images/ic_launcher_small.jpg",cmp));
	}
	public helpRenderer(Component cmp) {
	    super();
	    setupIcons(cmp);
	  }
	  public Component getTreeCellRendererComponent(
	          JTree tree,
	          Object value,
	          boolean sel,
	          boolean expanded,
	          boolean leaf,
	          int row,
	          boolean hasFocus) {

	    super.getTreeCellRendererComponent(
	            tree, value, sel,
	            expanded, leaf, row,
	            hasFocus);
	    setIcon(defaultIcon);
	    // The cast assumes every tree node is a DefaultMutableTreeNode; any other value type
	    // throws ClassCastException.
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	    String valS = node.toString();
	    String captionAndroid = PropNames.getS("bt_android_connections");
	    if(valS.indexOf(captionAndroid) > -1) {
    	setForeground(Color.WHITE);
    	setOpaque(true);
	    }
	    return this;
	  }
}
