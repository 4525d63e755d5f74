/*
 * A JTree that lets selected nodes be dragged onto another node of the same tree, where they
 * become its last children. createTransferable stores the nodes to move in the handler's moved
 * vector and gives Swing only their names as text. canImport and importData then work from that
 * vector, and exportDone clears it, so a drop is accepted only while a drag started in this tree
 * is under way.
 */
package venice.utils.editor;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of EditorTreeElement nodes with type icons; selected notes can be dragged onto another
 * note, where they become its last children.
 */
class DndTree extends JTree {
    EditorTree owner;

    DndTree(TreeModel model, EditorTree owner) {
        super(model);
        this.owner = owner;
        setCellRenderer(new dndRenderer(owner));
        setDragEnabled(true);
        // DropMode.ON makes the drop location a node rather than a gap between nodes.
        setDropMode(DropMode.ON);
        setTransferHandler(new NodeMover());
    }

    /** Moves the dragged nodes inside this tree; drops from elsewhere are refused. */
    class NodeMover extends TransferHandler {
        /**
         * The nodes of the current drag, or null when no drag from this tree is under way.
         */
        Vector moved = null;

        public int getSourceActions(JComponent c) {
            return MOVE;
        }

        /**
         * The root is never moved, and a node under another dragged node moves with it.
         */
        protected Transferable createTransferable(JComponent c) {
            TreePath[] paths = getSelectionPaths();
            if (paths == null)
                return null;
            moved = new Vector();
            String names = "";
            for (int i = 0; i < paths.length; i++) {
                EditorTreeElement node = (EditorTreeElement) paths[i].getLastPathComponent();
                if (node.getParent() == null)
                    continue;
                // A node whose ancestor is also selected is left out, since it moves with that
                // ancestor: selecting A and A/B moves only A, with B still under it.
                boolean under = false;
                for (int k = 0; k < paths.length; k++) {
                    if (k != i && paths[k].isDescendant(paths[i]))
                        under = true;
                }
                if (!under) {
                    moved.add(node);
                    names += node.getName() + "\n";
                }
            }
            // Returning null when only the root was selected means no drag starts.
            if (moved.size() == 0) {
                moved = null;
                return null;
            }
            return new StringSelection(names);
        }

        public boolean canImport(TransferSupport support) {
            if (!support.isDrop() || moved == null)
                return false;
            TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
            if (path == null)
                return false;
            EditorTreeElement target = (EditorTreeElement) path.getLastPathComponent();
            // a note cannot go into itself or into one of its own children
            for (int i = 0; i < moved.size(); i++) {
                // isNodeDescendant is true for the node itself and for anything below it, so
                // dropping there would make a cycle.
                if (((EditorTreeElement) moved.elementAt(i)).isNodeDescendant(target))
                    return false;
            }
            return true;
        }

        public boolean importData(TransferSupport support) {
            if (!canImport(support))
                return false;
            TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
            EditorTreeElement target = (EditorTreeElement) path.getLastPathComponent();
            DefaultTreeModel model = (DefaultTreeModel) getModel();
            for (int i = 0; i < moved.size(); i++) {
                EditorTreeElement node = (EditorTreeElement) moved.elementAt(i);
                // Removing first and then inserting at getChildCount appends the node, even when
                // the target is its current parent.
                model.removeNodeFromParent(node);
                model.insertNodeInto(node, target, target.getChildCount());
            }
            expandPath(path);
            return true;
        }

        protected void exportDone(JComponent source, Transferable data, int action) {
            // Clearing moved makes later drops fail in canImport until a new drag starts here.
            moved = null;
        }
    }
}
