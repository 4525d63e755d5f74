/*
 * Shows and edits one note record in a details window, with a "Summary" form tab and, for an
 * existing record, a "Note Tree" tab that holds an EditorTree. The constructors call init1, which
 * builds the form from the static "TheNote" tables read from ConfigureAttr, loads the row whose
 * Note_Number matches the record id and fills the fields. The header tree button and the PDF style
 * and colour boxes are shown only while the tree tab is selected. Saving writes the form back and
 * refreshes the parent list by the title's first letter. Closing offers to save when .tmp files
 * remain in the note's folder, then deletes them.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.report.PDFReader;
import venice.utils.Utils;
import venice.utils.colorDialog;
import venice.utils.editor.EditorTree;
import venice.utils.editor.EditorUtils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.TheTableModel;
import venice.view.organizer.noteSticker;
import venice.view.utils.AOptionPane;

public class noteDetails extends TheDetails {
    protected Vector feildLVNote = new Vector();

    /**
     * Maps field captions to their input components; setupAPanel fills it in init, and
     * savePPressed and refreshList read the "Note Number" and "Title" entries from it as
     * JTextFields.
     */
    protected Hashtable feildLHNote;

    /**
     * Holds the record's values keyed by attribute name, such as "Title" and "Note_";
     * stickerPressed and reportPressed read these stored values, not the current field text.
     */
    protected Hashtable dtaHNote;

    JPanel theNote;

    protected String dbName = Utils.dbName;

    /**
     * These tables are read once, when the class loads, and are passed together to setupAPanel to
     * build the "Note" form.
     */
    static String[] theNoteCStr = ConfigureAttr.getDetCaptionsS("TheNote",
            "TheNote");

    static String[] theNoteCType = ConfigureAttr.getDTypeS("TheNote", "TheNote");

    public static String[] theNoteAStr = ConfigureAttr.getDetAttrsS("TheNote");

    static String[] theNoteDfStr = ConfigureAttr.getDDefaultsS("TheNote",
            "TheNote");

    // combo box selection
    static String[] theNoteSlStr = ConfigureAttr.getDSelectionS("TheNote",
            "TheNote");

    // load data
    static Hashtable theNoteNameVal = ConfigureAttr.getAttrData("TheNote",
            "TheNote");

    static Vector config = new Vector();

    public static void resetConfig() {
    }

    EditorTree editorTree;

    JPanel buttonPanel;

    JPanel logoPanel;

    public noteDetails(JFrame f, Object parent) {
        super("Note", parent, true);
        init1();
    }

    public noteDetails(JFrame f, Object parent, String recordId) {
        super("Note", parent, recordId);
        init1();
    }

    /**
     * init must run first, because it creates dtaHNote, which downloadTheData then fills; the
     * fields are filled after the download so that they show the loaded values. The tree tab needs
     * a record id, so a new note gets only the Summary tab.
     */
    void init1() {
        init();
        if (recordId != null && recordId.length() > 0) {
            downloadTheData(recordId);
        }
        fillTheDataS(feildLHNote, dtaHNote, theNoteNameVal);
        ((JTabbedPane) tabs).addTab("Summary", new ImageIcon(Utils.getImage(
                "bullet_ball_yellow.png", this)), theNote);
        if (recordId != null && recordId.length() > 0) {
            editorTree = new EditorTree(recordId);
            ((JTabbedPane) tabs).addTab("Note Tree", new ImageIcon(Utils
                    .getImage("bullet_ball_green.png", this)), editorTree);
            ((JTabbedPane) tabs).addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    // The selected tab is compared by identity with editorTree to show or hide the
                    // header tree button and the PDF/colour boxes together.
                    if (((JTabbedPane) tabs).getSelectedComponent() == editorTree) {
                        buttonPanel.setVisible(true);
                        logoPanel.setVisible(true);
                    } else {
                        buttonPanel.setVisible(false);
                        logoPanel.setVisible(false);
                    }
                }
            });
        }
        if (recordId != null && recordId.length() > 0) {
        }
    }

    protected void init() {
        // The array lengths serve only as the initial capacity of each table.
        feildLHNote = new Hashtable(theNoteCStr.length);
        dtaHNote = new Hashtable(theNoteAStr.length);
        theNote = setupAPanel(theNoteCStr, theNoteCType, feildLHNote,
                theNoteSlStr, theNoteDfStr, "Note", false);
        Utils.initDataSet(theNoteAStr, dtaHNote);
    }

    @Override
    protected void downloadTheData(String NoteId) {
        // Loads the TheNote row whose Note_Number equals NoteId into dtaHNote.
        downloadUniqueRecord("Note_Number", NoteId, "TheNote", dtaHNote);
    }

    /**
     * For a new note the id comes from the "Note Number" field; if it is empty, nothing is
     * written. Only the panel named "Note" is saved.
     */
    protected void savePPressed(String panelName) {
        if (recordId == null) {
            recordId = ((JTextField) feildLHNote.get("Note Number")).getText();
        }
        if (recordId == null || recordId.length() == 0) {
            return;
        }
        // The quotes in the id are doubled, so "O'Neil" becomes "O''Neil" inside the literal.
        String sqlWhere = " WHERE Note_Number='" + quoteSql(recordId) + "' ";
        if (panelName.equals("Note")) {
            ConfigureAttr.writeTextFToDB("TheNote", theNoteAStr, theNoteCStr,
                    feildLHNote, sqlWhere, recordId, true, false);
            refreshList();
        }
    }

    /**
     * The list is refreshed by the upper-cased first letter of the title, so "apple" refreshes
     * list "A". An empty title leaves the list as it is.
     */
    protected void refreshList() {
        String recId = ((JTextField) feildLHNote.get("Title")).getText();
        if (recId.length() == 0) {
            return;
        }
        String let = recId.substring(0, 1).toUpperCase();
        // getName returns the package-qualified name, so a parent such as
        // venice.view.notes.notePane matches at a position above 0. A "Pane" parent refreshes its
        // docList, a "List" parent refreshes itself, and any other parent refreshes nothing.
        if (theParent.getClass().getName().indexOf("Pane") > 0) {
            ((noteList) ((MainPane) theParent).docList).refreshTheList(let,
                    null);
        } else if (theParent.getClass().getName().indexOf("List") > 0) {
            ((noteList) theParent).refreshTheList(let, null);
        }
    }

    protected JPanel theHeadPanel() {
        JPanel thePanel = new JPanel(new BorderLayout());
        JPanel headPanel = theHeadPanelMain(null, null);
        // Kept in the field so that the tab listener in init1 can toggle it; it is attached only
        // for an existing record and stays hidden until the tree tab is chosen.
        buttonPanel = createButtonPanel();
        JPanel bottomMargin = new JPanel(new BorderLayout());
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.setForeground(Color.white);
        bottomMargin
                .add(new JLabel("        NOTE TREE"), BorderLayout.CENTER);

        if (recordId != null && recordId.length() > 0) {
            bottomMargin.add(buttonPanel, BorderLayout.EAST);
            buttonPanel.setVisible(false);
        }
        thePanel.add(headPanel, BorderLayout.CENTER);
        thePanel.add(bottomMargin, BorderLayout.SOUTH);
        return thePanel;
    }

    /**
     * Toggles the view: a visible tree panel is hidden, otherwise editorTree is asked to show the
     * tree.
     */
    void showTreeOrEditor() {
        if (((EditorTree) editorTree).treePanel.isVisible()) {
            ((EditorTree) editorTree).treePanel.setVisible(false);
        } else {
            editorTree.showTree();
        }
    }

    /**
     * The local buttonPanel hides the field of the same name; theHeadPanel stores the returned
     * panel in that field.
     */
    JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton tree = new JButton();
        String sP = "edit.png";
        String sPd = "ci.gif";
        String sPr = "ci.gif";
        Utils.specifyButton(this, tree, 25, 25, sP, sPd, sPr);
        tree.setToolTipText("Tree / Plain View");
        tree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showTreeOrEditor();
            }
        });
        buttonPanel.add(tree, null);
        return buttonPanel;
    }

    @Override
    protected GridBagLayout specifyHeadLayout() {
        return emptyHeadLayout();
    }

    void prepareReportData() {
    }

    /**
     * Three colour strings; processColorBox replaces them. Index 0 colours the editor background
     * and index 2 is passed to the PDF printer.
     */
    String[] color = { "#FFFFFF", "#FFFFFF", "#FFFFFF" };

    JComboBox pdfStyleBox;

    JComboBox colorBox;

    /**
     * EditorUtils turns the chosen colour name into the colour array, and the first entry is
     * applied to the editor pane at once.
     */
    void processColorBox(String colorStr) {
        color = EditorUtils.processColorBox(colorStr);
        editorTree.getEditorP().getEditorPaneC()
                .setBackground(
                        colorDialog.getColorFromRGBStr(color[0]));
    }

    /**
     * A colour choice takes effect at once through its listener, while the PDF style is read only
     * when reportPressed prints.
     */
    JPanel logoPanel() {
        String[] pdfStyleItems = { "STANDARD", "E-BOOK", "NO FOOTER",
                "NO HEADER", "" };
        String[] colorItems = { "", "WHITE", "LIGHT GREY", "GREY", "BLUE",
                "GREEN", "GREEN/YELLOW", "GREEN/BROWN", "LIGHT BROWN",
                "BROWN", "PINK" };
        Color fColor = new Color(152, 152, 0);
        pdfStyleBox = createComboBox(pdfStyleItems, fColor);
        colorBox = createComboBox(colorItems, fColor);

        colorBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processColorBox((String) colorBox.getSelectedItem());
            }
        });

        JPanel buttonPanelA = new JPanel();
        buttonPanelA.setBackground(new Color(30, 30, 30));
        buttonPanelA.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanelA.add(pdfStyleBox);
        buttonPanelA.add(new JLabel(" "));
        buttonPanelA.add(colorBox);
        return buttonPanelA;
    }

    @Override
    protected JPanel theButtonPanel() {
        // Adds a Sticker button and the hidden style/colour panel to the inherited buttons; the
        // field logoPanel lets the tab listener show it for the tree tab.
        JPanel buttonPanel = super.theButtonPanel();

        JButton notes = new JButton();
        JPanel notesP = Utils.specifyBtn(this, notes, "Sticker");
        notes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stickerPressed();
            }
        });
        buttonPanel.add(notesP);

        logoPanel = logoPanel();
        buttonPanel.add(new JLabel("            "));
        buttonPanel.add(logoPanel);
        logoPanel.setVisible(false);

        return buttonPanel;
    }

    /**
     * Opens a sticker at screen position 100,100 with the stored title in upper case and the
     * stored note text.
     */
    void stickerPressed() {
        String title = ((String) dtaHNote.get("Title")).toUpperCase();
        String note = (String) dtaHNote.get("Note_");

        noteSticker noteSticker = new noteSticker(title, note);
        noteSticker.setLocation(100, 100);
        noteSticker.setVisible(true);
    }

    /**
     * With the tree tab selected, it prints the editor text to PDF using the chosen style, the
     * note type and color[2]. Otherwise it runs the "noteDetailsReport" report on the record
     * values, with pipe-delimited parameter names and values and no table model.
     */
    public void reportPressed() {
        String title = (String) dtaHNote.get("Title");
        if (((JTabbedPane) tabs).getSelectedComponent() == editorTree) {
            int type = ((EditorTree) editorTree).getNoteType();
            PDFReader.printPdf((String) pdfStyleBox.getSelectedItem(), "", title,
                    editorTree.getText(), color[2], ((EditorTree) editorTree)
                            .getEditorP().getEditorPaneC(), type, false);
        }
        else {
            parNames = "Title|";
            parValues = "Note|";
            addReportHashData(dtaHNote);
            prepareReportData();
            String reportFile = "noteDetailsReport";
            TheTableModel tm = null;
            super.reportPressedR(reportFile, tm);
        }
    }

    /**
     * Doubles each single quote so that the value stays inside a quoted SQL literal; null is
     * returned unchanged.
     */
    private static String quoteSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The folder path is Utils.notesDir with the record id appended directly. The result is true
     * as soon as one name ends in ".tmp", and false when the folder is missing.
     */
    boolean checkTmpFiles(String recordId) {
        String dirname = Utils.notesDir + recordId;
        boolean out = false;
        File fdir = new File(dirname);
        if (!fdir.exists() || !fdir.isDirectory()) {
            return out;
        }
        File[] files = fdir.listFiles();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (name.endsWith(".tmp")) {
                out = true;
                break;
            }
        }
        return out;
    }

    /**
     * Removes every ".tmp" file directly inside the note's folder.
     */
    void deleteTmpFiles(String recordId) {
        String dirname = Utils.notesDir + recordId;
        File fdir = new File(dirname);
        if (!fdir.exists() || !fdir.isDirectory()) {
            return;
        }
        File[] files = fdir.listFiles();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (name.endsWith(".tmp")) {
                files[i].delete();
            }
        }
    }

    /**
     * The prompt appears only when .tmp files exist, and a dialog result of 0 counts as yes, which
     * saves the whole tree. The .tmp files are deleted whether or not the changes were saved, and
     * then the window is closed.
     */
    public void dispose() {
        if (recordId != null && recordId.length() > 0) {
            boolean saveAll = checkTmpFiles(recordId)
                    && (AOptionPane.showConfirmDialog(this,
                            "Do you want to save the changes? ") == 0);
            if (saveAll) {
                editorTree.saveAll(1);
            }
            deleteTmpFiles(recordId);
        }
        super.dispose();
    }
}
