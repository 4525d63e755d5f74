/*
 * Builds the POS window with four tabs in order: register, inventory list, sales and setup. The
 * register pane is created in the field initializer, before the constructor body runs, so the
 * inventory pane and the two setup sub-panes can be given it. resetPosPane swaps a new register
 * pane into tab 0 when the inventory list asks. Hiding the window removes the key dispatchers, and
 * in standalone POS mode hiding or disposing ends the whole process.
 */
package venice.view.pos;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import venice.HelpFrame;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainMultiFrame;

/** 
    POS frame with register, inventory, sales and setup tabs
*/

public class PosMFrame extends MainMultiFrame {
    PosItemListPane itemListPane;
    
    CashSaleOrderPane cashSPane;
    
    PosPane posPane = new PosPane(this);
    
    public  PosSetupPane posSetupPane;
    
    public PosMFrame() {
    
        // pane for inventory table
        itemListPane = new PosItemListPane(this, posPane);
        
        posSetupPane = new PosSetupPane();
        // Both setup sub-panes receive the register pane, so their own refreshes can reach this
        // frame through it.
        posSetupPane.cgPane.setPosPane(posPane);
        posSetupPane.cataloguePane.setPosPane(posPane);
        
        String sql = "WHERE Product_Name='NEW PRODUCT'";
        
        
        cashSPane = new CashSaleOrderPane();
        
        // The register is added first, so it is tab 0, the index resetPosPane reinserts at.
        addPanel(posPane, graphI, PropNames.getS("bt_cash_register"));
        addPanel(itemListPane, barChartI, PropNames.getS("bt_cash_inventory_list"));
        addPanel(cashSPane, archiveI, PropNames.getS("bt_cash_pos_sales"));
        addPanel(posSetupPane, circleI, PropNames.getS("bt_data_pos_setup"));
        
        setSize(1095, 740);
    }
    
     // destroy the window; a standalone POS also exits
    public void dispose() {    
        super.dispose();
        
        if(Utils.isPOS()){
            // The JVM exits with status -1 once the window has been disposed.
            System.exit(-1);
        }
    }
    
    // close the window without exiting
    public void disposeNoExit() {    
        // Calls the superclass directly, so the POS exit check in this class's dispose is skipped.
        super.dispose();       
    }

    /**
       override default Menu Bar
    */
    protected void buildMenus() {
        // Only the file and help menus are installed on the new menu bar.
        menuBar = new JMenuBar();
        menuBar.setOpaque(true);
        JMenu file = buildFileMenu();
        JMenu about = buildHelpMenu();
        
        menuBar.add(file);
        menuBar.add(about);
        
        setJMenuBar(menuBar);      
    }

    
    
    /**
       build POS help submenu
    */
    
    protected JMenu buildHelp1Menu() {
        JMenu help1Menu = new JMenu(PropNames.getS("bt_help"));

        JMenuItem helpItem = new JMenuItem("POS");
        JMenuItem helpKeyItem = new JMenuItem("Keys");

        // event
        helpItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    showAKHelpBox("HelpFiles/posGeneralA.html");
                }
            });

        helpKeyItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    showAKHelpBox("HelpFiles/posKeysA.html");
                }
            });
        
       
        help1Menu.add(helpItem);
        help1Menu.add(helpKeyItem);

        return help1Menu;
    }
    
    /**
       show help box
    */
    public void showAKHelpBox(String fileName) {
        // Each call opens a separate help window at 100,100, sized 600 by 500, and asks for focus.
        HelpFrame help = new HelpFrame(fileName);
        help.setLocation(100, 100);
        help.setSize(600, 500);
        help.setVisible(true);
        help.requestFocus();
    }
    
    
    public void setVisible(boolean flag) {
        // Hiding removes all three dispatchers, including the one held in posPane.pd, so none
        // keeps consuming key presses after the frame is hidden.
        if (!flag) {
            KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kfm.removeKeyEventDispatcher(posPane);
            kfm.removeKeyEventDispatcher(itemListPane);
            kfm.removeKeyEventDispatcher(posPane.pd);
        }

        super.setVisible(flag);
        
        // In POS mode, hiding goes on to dispose, which exits the process.
        if(Utils.isPOS() && !flag){
            dispose();
        }
    }
    
    /**
     * Drops the current register tab and inserts a fresh PosPane at index 0 with the same title
     * and icon; the posPane field then points at the new pane, so the inventory tab's setTheFocus
     * and Tab handling reach it.
     */
    public void resetPosPane(){
        tabs.remove(posPane);
        posPane = new PosPane(this);
        String name = PropNames.getS("bt_cash_register");
        tabs.insertTab(name, graphI, posPane, "", 0);
    }
    
    
}
