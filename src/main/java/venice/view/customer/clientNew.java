/*
 * Form for entering a new client on top of ClientDetails. init builds the client field table and
 * data set, the constructor marks Surname as mandatory, and the button panel offers close and
 * save. Saving checks the mandatory field, stores the record as a Client, refreshes the list and
 * closes the form.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;

class clientNew extends ClientDetails {
    String customerType = "CLIENT";

    public clientNew(Object parent) {
        super(parent);
        Vector mandtoryFields = new Vector();
        mandtoryFields.add("Surname");
        this.setMandatoryFields(mandtoryFields,
                                feildLHClient);

    }

    protected JPanel theButtonPanel() {

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30, 30, 50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout( FlowLayout.LEFT));
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePressed();
            }
        });
        buttonPanel.add(cancelP);

        JButton save = new JButton();
        JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                savePressed();
            }
        });
        buttonPanel.add(saveP);
        return buttonPanel;
    }

    /**
     * If checkMandatoryFields fails for the field named by customerCStr[1], nothing is saved and
     * the form stays open. Otherwise the list is refreshed after saving, so it includes the new
     * client, before the form closes.
     */
    public void savePressed() {
        Vector mandtoryFields = new Vector();
        mandtoryFields.add(customerCStr[1]);
        if (!checkMandatoryFields(mandtoryFields, feildLHClient))
            return;
        savePPressed("Client");
        refreshList();
        closePressed();
    }

    /**
     * Returns an empty grey strip, so the tabs of a new client form have no per-tab buttons.
     */
    protected JPanel thePanelButtonPanel(String tabName,
                                    boolean update) {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(190, 190, 190));
        buttonPanel.setPreferredSize(new Dimension(750, 30));
        buttonPanel.setLayout(new FlowLayout( FlowLayout.LEFT));
        return buttonPanel;
    }

    protected void init() {
        // The tables are sized from the field and attribute arrays they will hold.
        feildLHClient = new Hashtable(customerCStr.length);
        dtaHClient = new Hashtable(customerAStr.length);
        customer = setupAPanel(customerCStr, customerTypeInt, feildLHClient, customerSlStr, customerDfStr, "Client", false);
        Utils.initDataSet(customerAStr, dtaHClient);
    }
}
