/*
 * Provides the main window: a frame holding a desktop pane with internal frames in two layers, a
 * menu bar and a toolbar. The constructor builds the desktop first, since the button form, the
 * search form and the record list are all added to it. createTheList and printList are empty
 * hooks, and the record list docList, which they are meant to supply, is the shared state that
 * search, delete, print and open all act on. Printing runs through Runnable on its own thread.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.utils.AOptionPane;

//==============================================================//
public class mainFrame  extends JFrame implements Runnable{
    protected JMenuBar      menuBar;  
    public JDesktopPane desktop;
    protected JInternalFrame doc;
    JInternalFrame toolPalette;
    JCheckBoxMenuItem showToolPaletteMenuItem;
    protected buttonForm bForm;
    protected searchForm sForm;
    /**
     * Desktop layers: the record list sits in layer 5, and the button and search forms sit in
     * layer 6, above it.
     */
    public static final Integer DOCLAYER = new Integer(5);
    public static final Integer TOOLLAYER = new Integer(6);
    public static final Integer HELPLAYER = new Integer(7);
    /**
     * The text shown by the About > Version menu item.
     */
    public final static String ABOUTMSG = "Version 3.3.2" +  "\n\n\n"
                                        + " Example Company (c) " + "2018" + "\n\n"
                                        + "All rights reserved"
                                        + "\n";
    
    private ButtonGroup toolbarGroup = new ButtonGroup();
    
    /**
     * Search, delete, print and open all act on this list, so every one of them needs
     * createTheList to have set it.
     */
    public TheList docList;
    //==============================================================//
    public mainFrame(){
        super("V-BuS");
        int inset = 50;
        java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds(inset, inset,
                  screenSize.width  - inset*2,
                  screenSize.height - inset*2);
        buildContent();
        
        buildMenus();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { quit(); }
        });
        setupBForm();
        setupSerachForm();
        getContentPane().add(initToolbar(), BorderLayout.NORTH);
        setIconImage(Utils.getImage("v.gif",this));
        addTheList();
        setSize(985,740);
    }
    //==============================================================//
    protected void setupBForm(){
        // Both forms go in the tool layer, so when they are shown they appear above the list.
        bForm = new buttonForm("",this);
        desktop.add(bForm, TOOLLAYER);               
    }
    protected void setupSerachForm(){
        sForm = new searchForm("",this);
        desktop.add(sForm, TOOLLAYER);               
    }
    //==============================================================//
    protected JToolBar initToolbar() 
    {
     

        // Adds four 27x27 icon buttons on a grey bar: the button form, the search form, the report
        // and delete.
        JToolBar toolbar = new JToolBar();
        toolbar.setBackground(new Color(100,100,100));
        JButton bt7 = new JButton();
        Utils.specifyButton(this,bt7,27,27,"smallModules.gif","ci.gif","ci.gif");
        bt7.addActionListener(
            new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    // Each form is placed at a fixed offset (40,40 here and 90,90 for search)
                    // every time it is shown.
                    bForm.setLocation(40,40);
                    bForm.setVisible(true);
                }
            }
        );
        toolbar.add(bt7);
        
        JButton bt6 = new JButton();
        Utils.specifyButton(this,bt6,27,27,"smallSearch.gif","ci.gif","ci.gif");
        bt6.addActionListener(
            new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    sForm.setLocation(90,90);
                    sForm.setVisible(true);
                }
            }
        );
        toolbar.add(bt6);
        
        JButton bt1 = new JButton();
        Utils.specifyButton(this,bt1,27,27,"smallReport.gif","ci.gif","ci.gif");
        bt1.addActionListener(
            new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    runPrintList();
                }
            }
        );
        toolbar.add(bt1);
        
        JButton btDel = new JButton();
        Utils.specifyButton(this,btDel,27,27,"smallDelete.gif","ci.gif","ci.gif");
        btDel.addActionListener(
            new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    deleteRecord();
                    
                }
            }
        );
        toolbar.add(btDel);
  
        return toolbar;
    }
    public void deleteRecord(){
        docList.deleteTheRecord();
       
    }
    //==============================================================//
    public void runTheSearch(String searchStr){
        docList.refreshTheList(searchStr);
    }
    /**
     * Searches the given list instead of the main docList.
     */
    public void runTheSearch(String searchStr,TheList docList){
        docList.refreshTheList(searchStr);
    }
    //==============================================================//
    private void runPrintList(){
        // Each click starts a new thread running run(), so compiling and filling the report
        // happens away from the Swing event thread.
        Thread printThread = new Thread(this);        
        printThread.start();
    }
    //==============================================================//
    public void run(){
        printList();
    }
    //==============================================================//
    protected void printList(){
    }
  //==============================================================//
    protected void printListR(String name,String title){
        ProcessReport.setReportFileName(name);
        try {
            ProcessReport.compile();                        
            Map parameters = new HashMap();
            parameters.put("ReportTitle", title);
            parameters.put("Parameter1","");
            ProcessReport.fillReport(parameters,docList.sorter.getTableModel());
            String reportName = Utils.reportPath + name + ".jrprint";
            ReportViewer.viewReport(reportName,false,false);
        }catch (Exception ex){
            ex.printStackTrace();
        }        
    }
    //==============================================================//
    protected void newForm(){    
    }
    /**
     * Meant to assign docList; if it stays null, addTheList adds nothing.
     */
    protected void createTheList(){
    }
    protected void addTheList(){
        createTheList();
        if (docList!=null){
            desktop.add(docList, DOCLAYER);
            try{
                docList.setVisible(true);
                // The list spans the frame width less 5 pixels and is 180 pixels tall at the top
                // left. For example, an 1820 pixel wide frame gives a 1815x180 list. A vetoed
                // selection is ignored.
                docList.setSize((int)getSize().getWidth()-5,180);
                docList.setLocation(0, 0);	
                docList.setSelected(true);
            }catch(PropertyVetoException ev){} //do nothing 
        }
    }
    public void openTheList(){
        
        // An empty search string reloads the list without a filter.
        docList.refreshTheList("");
    }
    //==============================================================//
    protected void buildMenus() {
        menuBar = new JMenuBar();
        menuBar.setOpaque(true);
        JMenu file = buildFileMenu();
        JMenu help = buildHelpMenu();
        menuBar.add(file);
        menuBar.add(help);
        setJMenuBar(menuBar);
    }
    //==============================================================//
    protected JMenu buildFileMenu() {
        JMenu file = new JMenu("File");
        // The label is looked up under the property key "bt_close".
        JMenuItem quit = new JMenuItem(PropNames.getS("bt_close"));
        quit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { quit(); }
        });
        file.addSeparator();
        file.add(quit);
        return file;
    }
    //==============================================================//
    protected JMenu buildHelpMenu() {
        JMenu help = new JMenu("About");
        JMenuItem about = new JMenuItem("Version");
        about.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { showAboutBox(); }
        });
        help.add( about );
        return help;
    }
    //==============================================================//
    protected void buildContent() {
        desktop = new JDesktopPane();
        getContentPane().add(desktop); 
    }
    //==============================================================//
    public void quit() {  dispose(); }
    //==============================================================//
    public void showAboutBox() {
        AOptionPane.showMessageDialog(this,ABOUTMSG);
    }
    
    /**
     * Despite the name, these insets are 1 pixel on each side; they set the toggle button margins.
     */
    static Insets zeroInsets = new Insets(1, 1, 1, 1);
    
    protected class ToggleButtonToolBar extends JToolBar 
    {
        public ToggleButtonToolBar() 
        {  
        }
        
        JToggleButton addToggleButton(Action a) 
        {
            // Builds a toggle button from the action's name and small icon, then copies the
            // action's enabled state and short description before binding the action.
            JToggleButton tb = new JToggleButton((String)a.getValue(Action.NAME),
                (Icon)a.getValue(Action.SMALL_ICON));
            tb.setMargin(zeroInsets);
            tb.setText(null);
            tb.setEnabled(a.isEnabled());
            tb.setToolTipText((String)a.getValue(Action.SHORT_DESCRIPTION));
            tb.setAction(a);
            add(tb);
            return tb;
        }
    }
}
