/*
 * Tree cell renderer that gives every node one shared icon, loaded once into a static field by
 * setupIcons on first construction. Nodes whose text contains the localised Android connections
 * caption are drawn in white on an opaque background.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import venice.utils.PropNames;
import venice.utils.Utils;

class helpRenderer extends DefaultTreeCellRenderer {
	static ImageIcon defaultIcon = null;
	
	static void setupIcons(Component cmp) {
		// Later renderers reuse the icon that is already loaded.
		if (defaultIcon != null)
			return;
		defaultIcon = new ImageIcon(Utils.getImageA("images/ic_launcher_small.jpg", cmp));
	}

	public helpRenderer(Component cmp) {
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
        // Nodes must be DefaultMutableTreeNode instances, or this cast throws ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        String valS = node.toString();
        String captionAndroid = PropNames.getS("bt_android_connections");
        // The match is a substring test, so any label that contains the caption is highlighted.
        if (valS.indexOf(captionAndroid) > -1) {
            setForeground(Color.WHITE);
            setOpaque(true);
        }

        return this;
    }
}
