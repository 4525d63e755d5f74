package venice.utils.editor;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Keeps each tree node's name field in step with its user object after the tree model reports an
 * edit.
 */
class EditorTreeModelListener implements TreeModelListener
{
    public void treeNodesChanged(TreeModelEvent e) 
    {  
       
        EditorTreeElement node = (EditorTreeElement)(e.getTreePath().
                                          getLastPathComponent());
      
         /*
         * If the event lists children, then the changed
         * node is the child of the node we have already
         * gotten.  Otherwise, the changed node and the
         * specified node are the same.
         */

        try 
        {
            // getChildIndices() is null when the event names the node itself, so the
            // NullPointerException below leaves node unchanged.
            int index = e.getChildIndices()[0];
            node = (EditorTreeElement)(node.getChildAt(index));
        } 
        catch (NullPointerException exc) {}
        
        String fileName = "";       
        fileName = node.name.replaceAll(" ","_") + ".html";
          
        // The user object holds the edited text; copying it into name makes later lookups by name
        // see the new label.
        node.name = (String)(node.getUserObject());
       
    }
    public void treeNodesInserted(TreeModelEvent e) 
    {
    }
    public void treeNodesRemoved(TreeModelEvent e) 
    {
    }
    public void treeStructureChanged(TreeModelEvent e) 
    {
    }
}
