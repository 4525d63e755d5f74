/*
 * A kit details window for entering a new kit. It replaces the button bar with a single Close
 * button and saves only after the Stock Kit ID field is filled. Its head panel is built from the
 * shared main head panel plus a bottom margin. The entered ID is copied into recordId before the
 * parent save runs, and the list is refreshed before the window closes.
 */
package venice.view.stock.bom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;

/*
 * This can be used for setup of new stock kits
 */
class stockBMNewDetails extends StockBMDetails
{

    protected String dbName = venice.utils.Utils.dbName;
  
    /** Creates a new instance of stockBMNewDetails */
    public stockBMNewDetails(JFrame f, Object parent) 
    {
        super(f, parent);
    }
    
   protected JPanel theButtonPanel()
    {
      JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30,30,50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel,PropNames.getS("bt_close"));
        cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) 
                {
                    closePressed();
                }
        });            
      buttonPanel.add(cancelP);

      return buttonPanel;
    }  
    
    public void savePPressed(String str)
    {
        String msg = "Stock Kit ID";
        // If the Stock Kit ID check fails, nothing is saved and the window stays open.
        if(!checkMandatoryFields(msg, feildLHStockBM))
            return;
            
        recordId = ((JTextField)feildLHStockBM.get("Stock Kit ID")).getText();
        super.savePPressed(str);
        refreshList();
        closePressed();
    }  
  
    protected JPanel theHeadPanel()
    {
        JPanel thePanel = new JPanel(new BorderLayout());
        // The shared head panel builder gets no arguments, and the bottom margin goes below it.
        JPanel headPanel = theHeadPanelMain(null,null);
        thePanel.add(headPanel,BorderLayout.CENTER); 

        JPanel bottomMargin = setBottomMargin();
        thePanel.add(bottomMargin,BorderLayout.SOUTH);        
        return thePanel;
    }    
        
}
