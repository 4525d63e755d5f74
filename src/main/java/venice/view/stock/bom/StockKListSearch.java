/*
 * A stock list window that shows stock kits instead of items. Its table model loads every kit
 * except the one whose ID matches the sql field. The window has a dark bottom bar with the kit
 * caption and a logo. New entries open a StockDetails window on the desktop, and that window
 * closes itself once it has saved. init builds the panels, fills the list with or without an
 * integer parameter, then adds the bottom bar and packs the frame.
 */
package venice.view.stock.bom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.SearchPane;
import venice.view.TableSorter;
import venice.view.TheList;
import venice.view.mainFrame;
import venice.view.stock.StockDetails;
import venice.view.stock.StockList;

public class StockKListSearch extends StockList
{
    SearchPane searchPaneI;
    
    /** Creates a new instance of StockKListSearch */
    public StockKListSearch(String name, JDesktopPane desktop) 
    {
        super(name, desktop);
    }
    
    public StockKListSearch(String name,		     
                 JDesktopPane desktop,
                 JParentPanel parent,
                 String anyRecId)
    {
        super(name, desktop, parent,  anyRecId);
    }
    
    public StockKListSearch(String name, JDesktopPane desktop, String sql)
    {
         super(name, desktop, sql);
    }    

    protected void setupSorter()
    {
        // Here the sql field is used as a kit ID rather than as a query, quoted inside the SQL
        // literal. For example, a value of K1 keeps every kit except K1 in the table.
        String query = "SELECT * "  
                            + " FROM StockKit " +
                            " WHERE STOCKKIT_ID <> '" +
                             sql + "'";
        theTableModel = new StockBMTableModel(query);
        sorter = new TableSorter(theTableModel);        
    }        
    
    protected void init(boolean useParam, int param) 
    {
        mainPanel = new JPanel(new BorderLayout());
        bottomMargin = new JPanel(new BorderLayout());        
        // useParam chooses between the two fillTheList overloads. The bottom bar is added
        // afterwards and pack is called last, so the frame is sized to all of its content.
        if(useParam)
            fillTheList(param);
        else
            fillTheList();
        setupBottomMargin();
        mainPanel.add(bottomMargin,BorderLayout.SOUTH);        
        setContentPane(mainPanel);
        setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
        pack();        
    }

    protected void setupBottomMargin()
    {
        // The bar and its inner panel share the same dark background, so the caption sits on one
        // uniform strip.
        bottomMargin.setBackground(new Color(40,40,50));
        bottomMargin.setForeground(Color.white);
        JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummy.setBackground(new Color(40,40,50));
        dummy.setForeground(Color.white);
        String listCaptionS = PropNames.getS("bt_bom");
        JLabel caption = new JLabel("    " + listCaptionS + "    ");
        caption.setForeground(Color.white);
        dummy.add(caption);
        bottomMargin.add(dummy,BorderLayout.CENTER);
        JLabel logo = new JLabel(new ImageIcon(venice.utils.Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);
    }  

    void openNewItem()
    {
        
        // The anonymous subclass returns null from initListFrame instead of building a list frame.
        // It keeps the record ID only when one is given, and it disposes of the window after the
        // inherited save has run.
        StockDetails doc = new StockDetails(null,this)
        {
            protected TheList initListFrame(String selection, JFieldBtPanelI parentA)
            {
                return null;
            }  
            
            protected void setupDesktopRecId(Object parent,
                                             String recId)
            {
                theParent = parent;
                if(recId != null)
                    recordId = recId;
                this.desktop = desktop;
            }                
            protected void SavePressed()
            {
                super.SavePressed();
                this.dispose();
            }
       };
    
        desktop.add(doc,mainFrame.DOCLAYER);                
        doc.setLocation(0,0);
        doc.setSize(800,500);
        doc.setVisible(true); 
    }    
}
