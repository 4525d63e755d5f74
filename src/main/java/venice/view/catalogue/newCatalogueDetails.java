package venice.view.catalogue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.stock.StockDetails;
import venice.view.utils.ATextField;

/**
 * This class is to display details of a new catalogue in the window form.
 */

public class  newCatalogueDetails extends catalogueDetails{


    /**
     * Constructor - form for a new catalogue
     */
    public newCatalogueDetails(JFrame f, Object parent) {
        super(f, parent);
    }


    /**
     * No data to retrieve for a new catalogue
     */
    protected void downloadTheData( String CatalogueId) {
    }
    
    /**
     * Set up button's panel for Details within SimFarme form
     * 
     * @return JPanel includes all buttons for current view window
     */
    protected JPanel theButtonPanel() {
        // This panel has only a close button. Saving goes through savePPressed.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30,30,50) );
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton cancel = new JButton();

        JPanel cancelP = Utils.specifyBtn(this, cancel , PropNames.getS("bt_close"));

        // Closing goes through closePressed, the same path the inherited form uses.
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePressed();
            }
        });
        buttonPanel.add(cancelP);
        return buttonPanel;
    }

    protected void savePPressed(String panelName) {
        // check up for mandatory data
        if(!checkMandatoryFields("Product Number", feildLHProduct)) return; 

        // The panel name is forced to "Product", whatever name was passed in.
        super.savePPressed("Product");
        
        // save this stock
        ATextField field = 
            (ATextField)feildLHProduct.get((String)("Product Number"));
        String recordId = field.getText();
        StockDetails.saveNewRecord(recordId);
    }

    
    
}
