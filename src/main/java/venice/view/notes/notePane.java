/*
 * Main notes screen: it creates the note list, the search form and the button form, and builds a
 * toolbar that drives the list. Every toolbar filter goes to docList. The category combo sends a
 * join query through refreshTheListA. Each of the 26 letter buttons sends its letter through
 * refreshTheList(initial, sql). The new, export and import buttons are added only when addNewTbBt
 * is true.
 */
package venice.view.notes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;

public class notePane extends MainPane {

    /**
     * Indexed by button position, so it must line up with bPicNames in initToolbar: button i
     * filters on letter[i].
     */
    public static final String[] letter = {
        "A", "B", "C", "D", "E", "F", "G",
        "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U",
        "V", "W", "X", "Y", "Z"};

    protected void createTheList() {
        docList = new noteList("Notes", desktop);
    }

    protected void setupSerachForm() {
        sForm = new searchNote("", this);
        desktop.add(sForm, DOCLAYER);

    }

    protected void setupBForm() {
        bForm = new btNoteForm("", this);
        desktop.add(bForm, TOOLLAYER);

    }

    protected void newForm() {
        // The new-note frame gets the pane's width minus 5 and a fixed height of 480. A vetoed
        // setSelected is swallowed, which leaves the frame shown but not selected.
        newNoteDetails doc = new newNoteDetails(null, this);
        if (doc != null) {
            desktop.add(doc, DOCLAYER);
            try {
                doc.setVisible(true);
                doc.setSize((int) this.getSize().getWidth() - 5, 480);
                doc.setLocation(100, 100);
                doc.setSelected(true);
            } catch (PropertyVetoException e) {
            }
        }
    }

    protected boolean addNewTbBt = true;
    JComboBox atGroup;

    protected void buildContent() {
        super.buildContent();
        addNewTbBt = true;
    }
    String group = "";

    protected JToolBar initToolbar() {
        JToolBar toolbar = super.initToolbar();

        // Runs before any button is added, so atGroup already exists when it is placed between the
        // spacer labels.
        createCategoryBox();
        if (addNewTbBt) {
            JButton bt = new JButton();
            Utils.specifyButton(this, bt, 27, 27, "smallNew.gif", "ci.gif", "ci.gif");
            bt.setToolTipText(PropNames.getS("bt_new"));
            bt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    newForm();
                }
            });
            toolbar.add(bt);
            toolbar.add(new JLabel("   "));


            bt = new JButton();
            Utils.specifyButton(this, bt, 27, 27, "smallExport.gif", "ci.gif", "ci.gif");
            bt.setToolTipText("Export Notes");
            bt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    exportPressed("TheNote", Utils.exportCatDir);
                }
            });
            toolbar.add(bt);
            bt = new JButton();
            Utils.specifyButton(this, bt, 27, 27, "smallImport.gif", "ci.gif", "ci.gif");
            bt.setToolTipText("Import Notes");
            bt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    importPressed("TheNote", Utils.importCatDir);
                }
            });
            toolbar.add(bt);

        }
        toolbar.add(new JLabel("      "));
        toolbar.add(atGroup);
        toolbar.add(new JLabel("      "));

        Vector btV = new Vector();

        JButton bt = null;
        String bPicNames[] = {
            "smallA.gif", "smallB.gif", "smallC.gif", "smallD.gif", "smallE.gif", "smallF.gif", "smallG.gif", "smallH.gif",
            "smallI.gif", "smallJ.gif", "smallK.gif", "smallL.gif", "smallM.gif", "smallN.gif", "smallO.gif", "smallP.gif",
            "smallQ.gif", "smallR.gif", "smallS.gif", "smallT.gif", "smallU.gif", "smallV.gif", "smallW.gif", "smallX.gif",
            "smallY.gif", "smallZ.gif"};
        // The bound 26 matches the lengths of bPicNames and letter. Each button gets its own
        // actionAdapter holding a copy of its index, rather than reading the loop variable when
        // clicked.
        for (int i = 0; i < 26; i++) {
            bt = new JButton();
            btV.add(bt);

            Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif");
            bt.addActionListener(
                    new actionAdapter(this, i));
            btV.add(bt);

            toolbar.add(bt);

        }

        return toolbar;

    }

    protected void createCategoryBox() {
        // The group list is refilled on every call, but the combo is built only once, so later
        // calls leave its items as they were.
        noteGroupList.fillGroupList();
        if (atGroup == null) {
            atGroup = new JComboBox();
            int k = noteGroupList.groupList.size();
            for (int i = 0; i < k; i++) {
                atGroup.addItem((String) noteGroupList.groupList.elementAt(i));
            }
            // Preselects the last group; with an empty list k - 1 is -1, which JComboBox takes as
            // no selection. The listener is attached afterwards, so this initial selection does
            // not trigger a refresh.
            atGroup.setSelectedIndex(k - 1);
            atGroup.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    CategoryChangePressed();
                }
            });
        }
    }

    void CategoryChangePressed() {
        // A null or empty selection is ignored.
        group = (String) atGroup.getSelectedItem();
        if (group == null || group.length() <= 0) {
            return;
        }

        // Single quotes in the group name are doubled for the SQL literal, so a group named Men's
        // is sent as 'Men''s'.
        String sql = "SELECT c.* FROM TheNote c, NoteCategoryX g  WHERE   c.Note_Number=g.Note_Number  AND  g.Category='" + group.replace("'", "''") + "'";
        docList.refreshTheListA(sql);


    }

    protected void printList() {

    }

    /**
     * Holds one letter index and the pane. A click refreshes that pane's docList with letter[i]
     * and an empty extra filter, so only the first-letter condition applies.
     */
    class actionAdapter implements ActionListener {

        int i;
        MainPane parent;

        actionAdapter(MainPane parent, int i) {
            this.i = i;
            this.parent = parent;
        }

        public void actionPerformed(ActionEvent e) {
            ((MainPane) parent).docList.refreshTheList(letter[i], "");
        }
    }
}
