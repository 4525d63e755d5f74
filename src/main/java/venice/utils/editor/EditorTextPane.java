/*
 * Extends JTextPane with a right-click Cut, Copy and Paste menu and with saving its text into a
 * .tmp file next to a local page. saveTmpCopy turns a file: URL into a path stored in pageURLs,
 * and save then reuses it, so save needs that field to be set first. saveTmpCopyA copies a file to
 * or from its .tmp twin on disk without touching the pane's text.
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
import javax.swing.JTextPane;

import venice.utils.PopupListener;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * Acts as the listener for its own menu items and tells them apart by their text.
 */
public class EditorTextPane extends JTextPane implements ActionListener {

    /**
     * Path of the local page without the file: prefix. save appends .tmp to it in place, so after
     * one save the field holds the .tmp path.
     */
    String pageURLs;

    public EditorTextPane() {
        super();
        initCutPaste();
    }

    void initCutPaste() {
        setPopupMenu();
    }

    JPopupMenu popup;

    /**
     * The first call builds the menu and attaches a PopupListener. A later call while popup is set
     * only clears the field, and the mouse listener added earlier stays on the pane.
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

        // Every item in the menu is a JMenuItem, so the cast holds for events from the popup. The
        // label is compared with the same PropNames keys used to build it.
        JMenuItem source = (JMenuItem) (e.getSource());
        String action = source.getText();
        if (action.equals(PropNames.getS("bt_cut"))) {
            // With no selection, cut applies to the whole text: the selection is first set to
            // 0..length, for example 0..12 for a 12-character text. An empty text leaves nothing
            // selected.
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
            // Copy follows the same whole-text rule as cut when nothing is selected.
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

    void setPageA(URL url) throws IOException {

    }

    void setPageB(URL url) throws IOException {

    }

    void saveTmpCopyA(String filename) {
        // Strips the first occurrence of file:, then toggles the .tmp suffix. /n/a.html is copied
        // to /n/a.html.tmp, and /n/a.html.tmp is copied back to /n/a.html, which drops the 4
        // characters of .tmp. A missing source file ends the call silently.
        filename = filename.replaceFirst("file:", "");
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
            // Remote http: pages and any other non-file scheme are skipped, and only the leading
            // file: is removed before save.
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

    public void save() {
        try {
            // pageURLs must be set by saveTmpCopy first. If it is null, the exception is caught
            // and printed and no file is written.
            if (!pageURLs.endsWith(".tmp")) {
                pageURLs = pageURLs + ".tmp";
            }
            File file = new File(pageURLs);
            if (file.exists()) {
                file.delete();
            }

            // The existing file was deleted above and the writer is opened with append false, so
            // the file holds only the current text.
            FileWriter out = new FileWriter(file, false);
            String text = getText();
            int start = -1;
            int end = -1;
            start = text.indexOf("<body");
            end = text.indexOf("</body");
            String bodyText = null;
            // 0: body start and end found, 1: only body start found, -1: no body
            final int mode = start > -1 && end > -1 ? 0 : start > -1 ? 1 : -1;
            if (start > -1 && end > -1) {
                bodyText = text.substring(start, end);
            } else if (start > -1) {
                bodyText = text.substring(start);
            }
            if (bodyText == null) {
                bodyText = text;
            }
            // Each branch rejoins the pieces split at start and end, so the written text equals
            // getText(). For example, with <body at 10 and </body at 50, the result is 0..10, plus
            // 10..50, plus everything from 50 on.
            switch (mode) {
                case 0:
                    text = text.substring(0, start) + bodyText + text.substring(end);
                    break;
                case 1:
                    text = text.substring(0, start) + bodyText;
                    break;
                default:
                    text = bodyText;
            }

            out.write(text);
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
