/*
 * Builds the catalogue main pane through MainPane's hooks. These create the catalogue list, the
 * search form, the button form and a new details form. initToolbar adds export and import buttons,
 * then one button per letter A to Z. Each letter button holds its index in an actionAdapter. On
 * click the adapter looks up that index in the static letter array and refreshes docList with the
 * letter and an empty extra condition.
 */
package venice.view.catalogue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheList;

public class cataloguePane extends MainPane {

    /**
     * Index i here must match bPicNames[i] in initToolbar, because each button stores only its
     * index and reads the letter from this array on click.
     */
    public static final String letter[] = { "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z" };

    protected void createTheList() {
        docList = new catalogueList("", desktop);
    }



    protected void setupSerachForm() {
        // The search form goes on DOCLAYER, while the button form below goes on TOOLLAYER.
        sForm = new searchCatalogue("", this);
        desktop.add(sForm, DOCLAYER);
    }



    protected void setupBForm() {
        bForm = new btCatalogueForm("", this);
        desktop.add(bForm, TOOLLAYER);
    }



    /**
     * Opens a details form created with a null first argument through TheList.displayFrame, tied
     * to docList.
     */
    protected void newForm() {
        catalogueDetails doc;
        doc = new catalogueDetails(null, this);
        if (doc != null)
            TheList.displayFrame(doc, docList);
    }



    protected void buildContent() {
        super.buildContent();
        addNewTbBt = true;
    }



    protected JToolBar initToolbar() {
        // The flag is set before the inherited toolbar is built, so both the superclass and the
        // check below see true unless the inherited method changes it.
        addNewTbBt = true;
        JToolBar toolbar = super.initToolbar();
        if (addNewTbBt) {
            toolbar.add(new JLabel("    "));
            JButton btExport = new JButton();
            Utils.specifyButton(this, btExport, 27, 27, "smallExport.gif", "ci.gif", "ci.gif");
            btExport.setToolTipText("Export List Data");
            btExport.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Export and import both use the "CatProduct" name, each with its own
                    // directory from Utils.
                    exportPressed("CatProduct", Utils.exportCatDir);
                }
            });
            toolbar.add(btExport);
            JButton btImport = new JButton();
            Utils.specifyButton(this, btImport, 27, 27, "smallImport.gif", "ci.gif", "ci.gif");
            btImport.setToolTipText("Import List Data");
            btImport.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    importPressed("CatProduct", Utils.importCatDir);
                }
            });
            toolbar.add(btImport);
        }
        toolbar.add(new JLabel("      "));
        // one button per letter, filtering the list by product name initial
        Vector btV = new Vector();
        final String bPicNames[] = { "smallA.gif", "smallB.gif", "smallC.gif", "smallD.gif", "smallE.gif", "smallF.gif", "smallG.gif", "smallH.gif",
                "smallI.gif", "smallJ.gif", "smallK.gif", "smallL.gif", "smallM.gif", "smallN.gif",
                "smallO.gif", "smallP.gif", "smallQ.gif", "smallR.gif", "smallS.gif",
                "smallT.gif", "smallU.gif", "smallV.gif", "smallW.gif", "smallX.gif", "smallY.gif", "smallZ.gif" };
        // The count of 26 must match both the letter and bPicNames arrays, or the lookups run past
        // their ends.
        for (int i = 0; i < 26; i++) {
            JButton bt = new JButton();
            btV.add(bt);
            Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif");
            // The adapter receives the MainPane (this) and the index, not the letter, so the
            // letter is resolved only when the button is clicked.
            bt.addActionListener(new actionAdapter(this, i));
            btV.add(bt);
            toolbar.add(bt);
        }

        return toolbar;
    }



    protected void printList() {
        printListR("catalogueListReport", "");
    }

    class actionAdapter implements ActionListener {
        int index;
        MainPane parent;

        actionAdapter(MainPane parent, int index) {
            this.index = index;
            this.parent = parent;
        }

        /**
         * Clicking the second button (index 1) calls docList.refreshTheList("B", ""), so the empty
         * extra condition adds nothing beyond the name-initial filter.
         */
        public void actionPerformed(ActionEvent e) {
            ((MainPane)parent).docList.refreshTheList(letter[index], "");
        }
    }


}
