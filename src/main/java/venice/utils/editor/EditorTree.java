package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.utils.AOptionPane;

/**
 * A tree of notes beside an EditorPane. Each node names a document (html, text, pdf, image or
 * url) that the editor shows when the node is selected. The tree of a note is kept as def.xml in
 * the note's directory under the notes directory; a notebook tree (type 1) is put together from
 * the def.xml files of its notes, grouped by category.
 */
public class EditorTree extends JPanel implements TreeSelectionListener {

    EditorPane htmlPane;
    JTree tree;
    protected EditorTreeData treeModel;
    /**
     * 0 for a single note's tree, 1 for a notebook tree built from several notes.
     */
    int type = 0;
    String rootId = "";
    String recordId = "";
    String treeDirectory = "";
    Hashtable def;
    Vector typeS;
    boolean readWrite = true;

    JScrollPane treeView;
    public JPanel treePanel;
    JSplitPane splitPane;
    JComboBox typeComboBox;
    EditorTreeElement selectedNode = null;

    /** A tree without a record; open and save go through a file chooser. */
    public EditorTree() {
        setLayout(new BorderLayout());
        add(EditorTreeInit(rootId), BorderLayout.CENTER);
    }

    /** The tree of one note, read from def.xml in the note's directory. */
    public EditorTree(String recordId) {
        this.rootId = recordId;
        this.recordId = recordId;
        setTreeDirectory();
        setLayout(new BorderLayout());
        add(EditorTreeInit(rootId), BorderLayout.CENTER);
        setupTheTree(0);
    }

    /**
     * The tree of a notebook: treeDef maps "category#k" to a note number, and types keeps only the
     * nodes of those note types (all when empty).
     */
    public EditorTree(String recordId, Hashtable treeDef, Vector types) {
        this.rootId = recordId;
        this.recordId = recordId;
        this.def = treeDef;
        this.typeS = types;
        this.type = 1;
        setTreeDirectory();
        setLayout(new BorderLayout());
        add(EditorTreeInit(rootId), BorderLayout.CENTER);
        setupTheTree(1);
    }

    void setupTheTree(int type) {
        if (type == 1) {
            // Without a definition the tree holds only the root.
            if (def != null)
                treeModel.processTreeDef(def, typeS, "/def.xml");
            treeModel.reload();
            tree.expandRow(0);
        } else {
            openTheTree();
        }
    }

    void setTreeDirectory() {
        // "My Notes!" gives the directory My_Notes_ under the notes directory.
        String dirname = Utils.notesDir + this.rootId.replaceAll("\\W", "_");
        File dir = new File(dirname);
        if (!dir.exists())
            dir.mkdirs();
        this.treeDirectory = dirname;
    }

    public JPanel EditorTreeInit(String rootId) {
        JPanel panel = new JPanel(new GridLayout(0, 1));
        treeModel = new EditorTreeData(new EditorTreeElement(rootId));
        createTree(treeModel);
        treeView = new JScrollPane(tree);

        typeComboBox = createTypeBox();
        typeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This also fires when displayType sets the selection from code, so the blank
                // entry writes "" into the node's type.
                if (selectedNode != null && typeComboBox.getSelectedItem() != null)
                    selectedNode.setType(((String) typeComboBox.getSelectedItem()).trim());
            }
        });
        JButton addC = Utils.createActionButton(this, new AddAction(), "smallNew.gif", "New Note");
        JButton deleteC = Utils.createActionButton(this, new RemoveAction(), "smallDelete.gif", "Delete Note");
        Component[] components = {addC, deleteC, new JLabel(" "), typeComboBox};
        JPanel buttonPanel = EditorUtils.createScrollPaneB(this, new Color(100, 100, 100), "",
                components, new Action[0]);

        htmlPane = new EditorPane(readWrite, this);

        treePanel = new JPanel(new BorderLayout());
        treePanel.add(buttonPanel, BorderLayout.NORTH);
        treePanel.add(treeView, BorderLayout.CENTER);

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setLeftComponent(treePanel);
        splitPane.setRightComponent(htmlPane);
        splitPane.setDividerLocation(230);
        splitPane.setPreferredSize(new Dimension(600, 400));
        panel.add(splitPane);
        return panel;
    }

    /** The note types of NotebookTable, with a blank first entry for "no type". */
    protected JComboBox createTypeBox() {
        JComboBox box = new JComboBox();
        Vector types = new Vector();
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet("SELECT Name FROM NotebookTable ", types);
        // The blank entry trims to "", which is stored as "no type".
        types.insertElementAt("      ", 0);
        for (int i = 0; i < types.size(); i++)
            box.addItem((String) types.elementAt(i));
        return box;
    }

    void createTree(TreeModel treeModel) {
        // The new tree is not shown until paintTheTree puts it in a new scroll pane.
        tree = new DndTree(treeModel, this);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setEditable(true);
        tree.addTreeSelectionListener(this);
    }

    /** Replaces the scroll pane so that the current tree is shown. */
    void paintTheTree() {
        // treeView still wraps the previous tree, so it is taken out before the new one is added.
        treePanel.remove(treeView);
        treeView = new JScrollPane(tree);
        treePanel.add(treeView, BorderLayout.CENTER);
        treePanel.revalidate();
        treePanel.repaint();
    }

    public void showTree() {
        treePanel.setVisible(true);
        splitPane.setDividerLocation(230);
    }

    public EditorPane getEditorP() {
        return htmlPane;
    }

    public String getText() {
        return htmlPane.getText();
    }

    /** The panel type the editor shows (EditorPane.PANEL_HTML, PANEL_TEXT, ...). */
    public int getNoteType() {
        return htmlPane.getNoteType();
    }

    protected EditorTreeElement getSelectedNode() {
        TreePath selPath = tree.getSelectionPath();
        if (selPath == null)
            return null;
        return (EditorTreeElement) selPath.getLastPathComponent();
    }

    /** text 1, pdf 2, image 3 as the EditorPane panels; html, url and the rest 0. */
    int nodeType(String docType) {
        if ("text".equals(docType))
            return EditorPane.PANEL_TEXT;
        if ("pdf".equals(docType))
            return EditorPane.PANEL_PDF;
        if ("image".equals(docType))
            return EditorPane.PANEL_IMAGE;
        return EditorPane.PANEL_HTML;
    }

    /**
     * The node's document as a URL string; a local file with a ".tmp" copy (unsaved changes)
     * is shown from that copy.
     */
    String nodeUrl(EditorTreeElement node) {
        String url = node.url;
        if (url.startsWith("http:") || url.startsWith("https:"))
            return url;
        // "file:/n/a.html" becomes "/n/a.html"; if "/n/a.html.tmp" exists, "file:/n/a.html.tmp" is
        // returned. A pdf is always shown from its own file.
        String filename = url.replaceFirst("^file:", "");
        if (!"pdf".equals(node.docType) && new File(filename + ".tmp").exists())
            filename = filename + ".tmp";
        return "file:" + filename;
    }

    public void valueChanged(TreeSelectionEvent e) {
        EditorTreeElement node = getSelectedNode();
        selectedNode = node;
        if (node == null)
            return;
        displayType(node.type);
        // A node without a document shows an empty html panel.
        if (node.url == null || node.url.length() == 0) {
            htmlPane.showPanel(EditorPane.PANEL_HTML, null);
            return;
        }
        htmlPane.showPanel(nodeType(node.docType), nodeUrl(node));
    }

    void displayType(String type) {
        if (type == null || type.trim().length() == 0)
            typeComboBox.setSelectedIndex(0);
        else
            typeComboBox.setSelectedItem(type);
    }

    public URL getSelectedURL() {
        EditorTreeElement node = getSelectedNode();
        // Only a leaf with a url gives a URL; a string that does not parse gives null.
        if (node == null || !node.isLeaf() || node.url == null || node.url.length() == 0)
            return null;
        try {
            return new URL(nodeUrl(node));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * examine the text and extract from the
     * "<Body >" tag till the "</Body >"
     */
    public static String extractText(String text) {
        String lower = text.toLowerCase();
        int start = lower.indexOf("<body");
        int end = lower.indexOf("</body");
        // "<BODY bgcolor=x>hi</BODY>" gives " bgcolor=x>hi" and then "hi". Without a closing tag,
        // everything from "<body" on is returned unchanged.
        if (start > -1) {
            String body = end > start ? text.substring(start + "<body".length(), end)
                    : text.substring(start);
            // drops the rest of the opening body tag with its attributes
            return end > start ? body.replaceFirst("[^<]*>", "") : body;
        }
        // Used only when the text has no body tag.
        start = lower.indexOf("<html>");
        end = lower.indexOf("</html>");
        if (start > -1)
            return end > start ? lower.substring(start + "<html>".length(), end)
                    : lower.substring(start + "<html>".length());
        return text;
    }

    public void setDocument(File file) {
        try {
            htmlPane.setPage(new URL("file:" + file.getAbsolutePath()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    TreePath[] getSelectedPaths() {
        return tree.getSelectionPaths();
    }

    /**
     * Shows the documents of all selected notes one after the other: the body of each html file
     * (the html next to a pdf) and each text file as preformatted text.
     */
    void mergeText() {
        TreePath[] paths = getSelectedPaths();
        if (paths == null)
            return;
        String text = "";
        for (int i = 0; i < paths.length; i++) {
            EditorTreeElement node = (EditorTreeElement) paths[i].getLastPathComponent();
            // startsWith("http") skips both http and https documents, which are not read from
            // disk.
            if (node.url == null || node.url.length() == 0 || node.url.startsWith("http"))
                continue;
            // Only a trailing ".pdf" is swapped, so "/n/a.pdf" reads "/n/a.html".
            String filename = node.url.replaceFirst("^file:", "").replaceAll("\\.pdf$", ".html");
            File file = new File(filename);
            if (!file.isFile())
                continue;
            try {
                String body = Utils.pipeFileToString(file);
                // Escaping the angle brackets makes text files show their markup literally inside
                // pre.
                if ("text".equals(node.docType))
                    text += "<h3>" + node.getName() + "</h3>\n<pre>\n"
                            + body.replaceAll("<", "&lt;").replaceAll(">", "&gt;") + "</pre>\n";
                else
                    text += "<h3>" + node.getName() + "</h3>\n" + extractText(body) + "\n";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Each merge writes over the same merged.html in the notes directory.
        File merged = new File(Utils.notesDir, "merged.html");
        Utils.writeToTheFileR(merged, "<html><body>\n" + text + "</body></html>");
        setDocument(merged);
    }

    void uploadTheTree(File file, Vector typeS, EditorTreeElement top) {
        // The new root is named after rootId again, whatever the file holds.
        EditorTreeData data = new EditorTreeData(new EditorTreeElement(this.rootId));
        data.readTheFile(file, typeS, top);
        this.treeModel = data;
        this.selectedNode = null;
        createTree(this.treeModel);
        paintTheTree();
        EditorPane.resetUrlVector();
        tree.expandRow(0);
    }

    void openTheTree() {
        // A tree without a record is opened through the file chooser.
        if (treeDirectory.length() == 0) {
            importTheTree();
            return;
        }
        File f = new File(treeDirectory, "def.xml");
        // A note without def.xml keeps only its root.
        if (!f.exists())
            return;
        uploadTheTree(f, null, null);
    }

    void importTheTree() {
        String file = Utils.choseFile(this, "", "txt,xml", "EditorTree", true);
        if (file == null || file.length() == 0)
            return;
        uploadTheTree(new File(file), null, null);
    }

    void exportTheTree() {
        String filename = Utils.choseFile(this, "", "txt,xml", "EditorTree", false);
        if (filename == null) {
            AOptionPane.showMessageDialog(this, "Please enter a valid file name");
            return;
        }
        treeModel.writeToTheFile(new File(filename));
    }

    /**
     * A notebook tree is put together from several notes' files, so it is not written back;
     * without a tree directory the user picks the file.
     */
    void saveTheTree() {
        if (type == 1)
            return;
        if (treeDirectory.length() == 0) {
            exportTheTree();
            return;
        }
        treeModel.writeToTheFile(new File(treeDirectory, "def.xml"));
    }

    void clearTheTree() {
        treeModel = new EditorTreeData(new EditorTreeElement(rootId));
        selectedNode = null;
        createTree(treeModel);
        paintTheTree();
        EditorPane.resetUrlVector();
    }

    /**
     * Keeps the unsaved changes: every node file with a ".tmp" copy gets the copy's content.
     * Type 1 also writes the tree definition.
     */
    public void saveAll(int type) {
        Object root = treeModel.getRoot();
        if (root != null) {
            // The enumeration visits every node, the root included.
            Enumeration nodes = ((EditorTreeElement) root).depthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                EditorTreeElement node = (EditorTreeElement) nodes.nextElement();
                if (node.url == null || node.url.length() == 0 || node.url.startsWith("http"))
                    continue;
                String filename = node.url.replaceFirst("^file:", "");
                File tmp = new File(filename + ".tmp");
                if (!tmp.exists())
                    continue;
                try {
                    // The .tmp copy is written over the node's file and left in place.
                    Utils.copyFile(tmp, new File(filename));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (type == 1)
            saveTheTree();
    }

    /**
     * A new note under the selected node (the root when nothing is selected); in a note's tree its
     * document is an html file in the tree directory.
     */
    class AddAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            EditorTreeElement parent = getSelectedNode();
            if (parent == null)
                parent = (EditorTreeElement) treeModel.getRoot();
            // The name is made of the day, the month abbreviation and the milliseconds; its
            // non-word characters become "_" in the file name.
            String name = new SimpleDateFormat("dd MMM S").format(new java.util.Date());
            String url = "";
            // Without a tree directory the node has no document and shows an empty html panel.
            if (treeDirectory.length() > 0)
                url = new File(treeDirectory, name.replaceAll("\\W", "_") + ".html").getAbsolutePath();
            String noteType = "";
            if (typeComboBox.getSelectedItem() != null)
                noteType = ((String) typeComboBox.getSelectedItem()).trim();
            EditorTreeElement node = new EditorTreeElement(name, url, noteType, "html");
            // The new note is appended as the last child.
            treeModel.insertNodeInto(node, parent, treeModel.getChildCount(parent));
            tree.scrollPathToVisible(new TreePath(node.getPath()));
            // Saving after each add or remove keeps def.xml matching the tree.
            if (treeDirectory.length() > 0)
                saveTheTree();
        }
    }

    /** Removes the selected note with its children from the tree; the root stays. */
    class RemoveAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            EditorTreeElement node = getSelectedNode();
            // Neither a missing selection nor the root is removed.
            if (node == null || node.getParent() == null)
                return;
            treeModel.removeNodeFromParent(node);
            selectedNode = null;
            if (treeDirectory.length() > 0)
                saveTheTree();
        }
    }
}
