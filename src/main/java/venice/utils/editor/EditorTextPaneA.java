/*
 * Gives an ATextArea the same right-click Cut, Copy and Paste menu and .tmp file handling as the
 * rich text pane, but save writes the raw text with no body handling. The pageURLs field links the
 * methods: saveTmpCopy and saveIntoTmpCopy set it from a file: URL, and save reads it and appends
 * .tmp. saveIntoTmpCopy copies the original file on disk to its .tmp twin instead of writing the
 * area's text.
 */
package venice.utils.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import venice.utils.PopupListener;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.utils.ATextArea;

/**
 * Package-private class that listens to its own menu items and tells them apart by their text.
 */
class EditorTextPaneA extends ATextArea implements ActionListener {

    /**
     * Local path without the file: prefix, shared by the save methods. save appends .tmp to it in
     * place.
     */
    String pageURLs;

    public EditorTextPaneA() {
        super();
        initCutPaste();
    }

    void initCutPaste() {
        setPopupMenu();
    }

    JPopupMenu popup;

    /**
     * The first call builds the menu and attaches a PopupListener. A later call while popup is set
     * only clears the field, and the mouse listener stays on the area.
     */
    public void setPopupMenu() {
        if (popup == null) {
            popup = new JPopupMenu();
            JMenuItem menuItem = new JMenuItem(PropNames.getS("bt_cut"));
            menuItem.addActionListener(this);
            popup.add(menuItem);
            menuItem = new JMenuItem(PropNames.getS("bt_copy"));
            menuItem.addActionListener(this);
            popup.add(menuItem);
            menuItem = new JMenuItem(PropNames.getS("bt_paste"));
            menuItem.addActionListener(this);
            popup.add(menuItem);
            popup.setInvoker(this);

            MouseListener popupListener = new PopupListener(popup);
            addMouseListener(popupListener);
        } else if (popup != null) {
            popup = null;
        }
    }

    public void actionPerformed(ActionEvent e) {

        JMenuItem source = (JMenuItem) (e.getSource());
        String action = source.getText();
        if (action.equals(PropNames.getS("bt_cut"))) {
            // With no selection, cut and copy act on the whole text by first selecting 0..length.
            // An empty text leaves nothing selected.
            if (getSelectedText() == null) {
                String text = getText();
                if (text != null && text.length() > 0) {
                    int sz = text.length();
                    setSelectionStart(0);
                    setSelectionEnd(sz);
                }
            }
            cut();
        } else if (action.equals(PropNames.getS("bt_copy"))) {
            if (getSelectedText() == null) {
                String text = getText();
                if (text != null && text.length() > 0) {
                    int sz = text.length();
                    setSelectionStart(0);
                    setSelectionEnd(sz);
                }
            }
            copy();
        } else if (action.equals(PropNames.getS("bt_paste"))) {
            paste();
        }
    }

    public void setPage(URL url) throws IOException {

    }

    public void setPageB(URL url) throws IOException {

    }

    /**
     * Unlike the rich pane's version, the name is used as given, with no file: stripping. a.txt is
     * copied to a.txt.tmp, and a.txt.tmp is copied back to a.txt.
     */
    void saveTmpCopyA(String filename) {
        File in = new File(filename);
        if (!in.exists()) {
            return;
        }
        String outFilename = "";
        int length = filename.length();
        if (filename.endsWith(".tmp")) {
            outFilename = filename.substring(0, length - 4);
        } else {
            outFilename = filename + ".tmp";
        }
        File out = new File(outFilename);
        try {
            Utils.copyFile(in, out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void saveTmpCopy(URL pageURL) {
        try {
            pageURLs = pageURL.toString();
            // Only file: URLs go on. The prefix is removed, and save writes the area's text to the
            // .tmp path.
            if (pageURLs.startsWith("http:")) {
                return;
            }
            if (!pageURLs.startsWith("file:")) {
                return;
            }
            pageURLs = pageURLs.replaceFirst("^file:", "");

            save();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void saveIntoTmpCopy(URL pageURL) {
        try {
            pageURLs = pageURL.toString();
            if (pageURLs.startsWith("http:")) {
                return;
            }
            if (!pageURLs.startsWith("file:")) {
                return;
            }
            pageURLs = pageURLs.replaceFirst("^file:", "");
            // A .tmp URL is cut back to the original name at the first .tmp, so /n/a.txt.tmp
            // becomes /n/a.txt. The copy therefore always runs from the original to its .tmp twin,
            // and pageURLs keeps the name without .tmp.
            if (pageURLs.endsWith(".tmp")) {
                pageURLs = pageURLs.substring(0, pageURLs.indexOf(".tmp"));
            }

            File in = new File(pageURLs);
            File out = new File(pageURLs + ".tmp");
            // A missing original ends the call without creating the .tmp file.
            if (in.exists()) {
                Utils.copyFile(in, out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void save() {
        try {
            // Appends .tmp unless it is already there, so after saveIntoTmpCopy the write goes to
            // the same .tmp file that was just copied. A null pageURLs is caught and printed.
            if (!pageURLs.endsWith(".tmp")) {
                pageURLs = pageURLs + ".tmp";
            }
            File file = new File(pageURLs);
            if (file.exists()) {
                file.delete();
            }

            // The file was deleted above and the writer is opened with append false, so the file
            // holds exactly getText().
            FileWriter out = new FileWriter(file, false);
            String text = getText();
            out.write(text);
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
