/*
 * Builds the POS inventory tab: a toolbar with a product-group combo box, a full-reload button and
 * A to Z letter buttons above a fixed, maximized PosInventoryList. Toolbar actions and key presses
 * all end in the list's refresh methods, which replace the rows by letter, by group or with the
 * whole catalogue. Keyboard input arrives through this pane registered as a global
 * KeyEventDispatcher: setVisible and setTheFocus add it, and Tab hands control to the register
 * pane's setTheFocus in the same PosMFrame.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import venice.report.ProcessReport;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.catalogue.CatalogueGroupList;
import venice.view.catalogue.searchCatalogue;
import venice.view.stock.btStockForm;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATable;

/**

   ItemListPane class - show alphabetical buttons and list panel

*/

public class PosItemListPane extends MainPane implements KeyEventDispatcher {
    /**
     * Copied from parent.tabs at construction, so a later reassignment of that field in the frame
     * is not seen here.
     */
    JTabbedPane parentTabs;
    PosMFrame parent;

    JComboBox atGroup;

    String letr = "A";
    String group = "";

    /** letters array */
    public final static String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H",
                                           "I", "J", "K", "L", "M", "N", "O", "P",
                                           "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",                                           
                                          };

    

    /**
       Constructor
       @param parent parent pointer
    */
    public PosItemListPane(PosMFrame parent, JParentPanel parentPanel) {
        super(parentPanel);
        this.parent = parent;
        this.parentTabs = parent.tabs;
    }
    
    
    public  void setTheFocus() {
        // Switches keyboard handling from the register pane to this pane: this dispatcher is added
        // and the register pane's removed, so letters, arrows and Enter now drive the list.
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
         kfm.addKeyEventDispatcher(this);
         kfm.removeKeyEventDispatcher(parent.posPane);
    }

    /**
       create the stock browse form
    */
    protected void setupBForm() {
        // The stock browse form sits on the tool layer above the list.
        bForm = new btStockForm("", this);
        desktop.add(bForm, TOOLLAYER);
    }

    /**
       create the inventory list
    */
    protected void createTheList() {
        // Uses the fixed-window constructor; the anonymous subclass only raises the row height to
        // 40 pixels on the table PosInventoryList builds.
        docList = new PosInventoryList("Inventory", desktop, parentPanel, false) {
                public ATable createTable() {
                    ATable table = super.createTable();
                    table.setRowHeight(40);

                    return table;
                }
            };
       
        
        // When a keystroke starts editing a cell, focus moves into the cell editor.
        docList.getTable().setSurrendersFocusOnKeystroke(true);
        
        // The Enter handler passes this column index to runListCommand together with the selected
        // row.
        docList.keyValuePos = 0;
    }


    /**
       add one more list to panel
    */
    protected void addTheList() {
        createTheList();

        if (docList != null) {
            desktop.add(docList, DOCLAYER);

            // A PropertyVetoException is swallowed without a message; a veto on maximize also
            // skips the selection that follows.
            try {
                docList.setVisible(true);
                docList.setMaximum(true);
                docList.setSelected(true);
            } catch (PropertyVetoException e) {
            }

        }
    }

    /**

       init toolbar
     */
    protected JToolBar initToolbar() {
         JToolBar toolbar = new JToolBar();
         toolbar.setBackground(new Color(100, 100, 100));

        atGroup = createProductGroupBox();
        toolbar.add(new JLabel("        "), null);
        toolbar.add(atGroup);
        toolbar.add(new JLabel("      "));

        // letter buttons
         Vector btV = new Vector();
         String[] bPicNames = { "smallA.gif",  "smallB.gif",  "smallC.gif",  "smallD.gif",  "smallE.gif",  "smallF.gif",
             "smallG.gif",  "smallH.gif",  "smallI.gif",  "smallJ.gif",  "smallK.gif",  "smallL.gif",
             "smallM.gif",  "smallN.gif",  "smallO.gif",  "smallP.gif",  "smallQ.gif",  "smallR.gif",
             "smallS.gif",  "smallT.gif",  "smallU.gif",  "smallV.gif",  "smallW.gif",  "smallX.gif",
             "smallY.gif",  "smallZ.gif"  };
        
        //REFRESH BUTTON
         JButton btP = new JButton();
         // Refresh reloads the full catalogue through refreshTheList0; the cast holds because
         // createTheList stores a PosInventoryList subclass in docList.
         Utils.specifyButtonScaled(this, btP, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
         btP.setToolTipText("Refresh");
                
         btP.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 ((PosInventoryList)docList).refreshTheList0("");
             }
         });
         
         toolbar.add(btP);

         JLabel label = new JLabel("   ");
         label.setMaximumSize(new Dimension(10, 40));
         label.setPreferredSize(new Dimension(10, 40));
         toolbar.add(label);

         JButton bt;
         // One button per letter: index i picks the image from bPicNames and, through
         // actionAdapter, letter[i], so both arrays must stay in the same A to Z order.
         for (int i = 0; i < 26; i++) {
             bt = new JButton();
             btV.add(bt);
             Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif");
             bt.addActionListener(new actionAdapter(this, i));
             btV.add(bt);
             toolbar.add(bt);
         }

        return toolbar;
    }

    /**
       Creates combo box with product groups
    */
    protected JComboBox createProductGroupBox() {
        // fillGroupList runs before the shared groupList is read, and its entries are copied into
        // the box in order.
        CatalogueGroupList.fillGroupList();

        JComboBox bt = new JComboBox();
        int k = CatalogueGroupList.groupList.size();
        for (int i = 0; i < k; i++)
            bt.addItem(CatalogueGroupList.groupList.elementAt(i));
        // The last group is selected before the listener is attached, so filling the box triggers
        // no refresh; with an empty list k-1 is -1, which leaves nothing selected.
        bt.setSelectedIndex(k-1);

        // event
        bt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    productGroupChangePressed();
                }
            });
        bt.setBackground(new Color(90, 90, 90));
        bt.setForeground(Color.WHITE);
        bt.setMaximumSize(new Dimension(150, 25));
        bt.setPreferredSize(new Dimension(150, 25));

        return bt;
    }

    void productGroupChangePressed() {
        // show only appropriative list
        group = (String) atGroup.getSelectedItem();
        
        // A null or empty selection leaves the list as it is. Single quotes are doubled, so a
        // group named Kid's becomes 'Kid''s' in the SQL literal; the full SELECT goes through
        // refreshTheListA so setupSorter passes it whole.
        if (group != null  && group.length() > 0) {
            String sql0 = 
                "SELECT p.* "
                + "FROM  CatProduct p, "
                + " CatProductGroupX g "
                + " WHERE  p.Product_Number=g.Product_Number "
                + " AND  g.Product_Group='" + group.replace("'", "''") + "'";
            docList.refreshTheListA(sql0);
        }
    }

    /**
       create the catalogue search form
    */
    protected void setupSerachForm() {
        sForm = new searchCatalogue("", this);
        desktop.add(sForm, TOOLLAYER);
    }
    
    /**
       print the bar code of the selected inventory item
    */
    protected void printBarCode() {
        // Column 1 of the selected row supplies the id for the bar-code report; a null or empty
        // value only brings up a prompt to choose an item.
        String recordId = docList.getRecordID(docList.getSelectedRow(), 1);
        String filter = new String();
        
        if (recordId == null || recordId.length() == 0 ) {
        
            AOptionPane.showMessageDialog(this,
                                         "Please Choose the Inventory Item "
                                         );                                         
        }else
         ProcessReport.barCodeReportA(recordId, filter);

        
    }
    
    /**
     * Ties key handling to visibility: showing the pane registers it as a dispatcher and hiding
     * removes it, so a hidden inventory tab stops consuming key presses.
     */
    public void setVisible(boolean flag) {
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        
        if(flag){
            kfm.addKeyEventDispatcher(this);
        }
        else{
            kfm.removeKeyEventDispatcher(this);
        }
        
        super.setVisible(flag);
    }
    
    /**
     * Only KEY_PRESSED events are handled, and each is consumed by returning true, including keys
     * with no branch; released and typed events return false and pass on. Tab returns whatever the
     * register pane's setTheFocus returns.
     */
    public boolean dispatchKeyEvent(KeyEvent evt) {
        int keyKode = evt.getKeyCode();        
        KeyStroke key = KeyStroke.getKeyStrokeForEvent(evt);
        
        if(evt.getID() == KeyEvent.KEY_PRESSED && key != null){ 
                     
            if (keyKode == KeyEvent.VK_TAB ) {                
                return parent.posPane.setTheFocus();
            } 
            else if (evt.getKeyCode() >= KeyEvent.VK_A && evt.getKeyCode() <= KeyEvent.VK_Z) { // alphabet
                // Key codes VK_A to VK_Z are consecutive, so C gives 67 - 65 = 2 and letter[2] is
                // "C"; the selection is then reset on the new rows, which the letter buttons do
                // not do.
                int ii = (int)(evt.getKeyCode() - KeyEvent.VK_A );                
                docList.refreshTheList(letter[ii], "");
                docList.initSelectedRow();
                return true;
            }
            else if (keyKode == KeyEvent.VK_ENTER) {
                docList.runListCommand(docList.getSelectedRow(), docList.keyValuePos);
                return true;
            } 
            else if (keyKode == KeyEvent.VK_UP) { // arrow up
                // The arrows move the list's selected row one step without changing its contents.
                docList.decrSelectedRow();
                return true;
            } else if (keyKode == KeyEvent.VK_DOWN) { // arrow down
                docList.incrSelectedRow();
                return true;
            }    
            
             return true;
        }    
        return false;
    } 

    /**
       action inner class for buttons
    */
    class actionAdapter implements ActionListener {
        int i;
        MainPane parent;
        actionAdapter(MainPane parent, int i) {
            this.i = i;
            this.parent = parent;
        }
        /**
         * Each button keeps its own index so this shared listener class knows which letter was
         * pressed; parent is already a MainPane, so the cast only reaches its docList field.
         */
        public void actionPerformed(ActionEvent e) {

            ((MainPane) parent).docList.refreshTheList(letter[i], "");

        }
    }
}
