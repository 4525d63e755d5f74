/*
 * A modal dialog for editing the TaxInfo table. It shows a taxList built with this dialog as its
 * JParentPanel, next to code, description, rate and type fields that runChildCommand fills from a
 * '#'-joined record. Add Tax and Modify Tax both run writeTax, which writes the fields to TaxInfo
 * filtered by Tax_Code. Delete Tax removes the row for the code in the field, and each button
 * reloads the list afterwards. Data is written when these buttons are pressed, so OK and Cancel
 * only hide the dialog.
 */
package venice.utils;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.view.ConfigureAttr;
import venice.view.accounting.taxList;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class setupTaxPrefs extends JDialog implements JParentPanel {

    /**
     * Edit fields filled by runChildCommand and read by writeTax and removeTax.
     */
    ATextField taxCode = new ATextField(10);
    ATextField taxDescription = new ATextField(10);
    ANumericField taxRate = new ANumericField(10);
    ATextField taxType = new ATextField(10);
    
    public static posPropUtils pUtils = posPropUtils.getInstance();    
    taxList taxList;

    /**
     * Builds the single Tax tab and the Cancel/OK row. OK is the default button, so Enter just
     * hides the dialog.
     */
    public setupTaxPrefs(JDialog owner) {
        super(owner, "Preferences", true);
        JPanel Container = new JPanel();
        Container.setLayout(new BorderLayout());

        JTabbedPane tabs = new JTabbedPane();
        JPanel tax = buildTaxPanel();
        tabs.addTab("Tax ", null, tax);
        
        JPanel ButtonPanel = new JPanel();
        ButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        final JButton Cancel = new JButton("Cancel");
        Cancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                CancelPressed();
            }
        });
        ButtonPanel.add(Cancel);
        final JButton OK = new JButton("OK");
        OK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                OKPressed();
            }
        });
        ButtonPanel.add(OK);
        getRootPane().setDefaultButton(OK);

        Container.add(tabs, BorderLayout.CENTER);
        Container.add(ButtonPanel, BorderLayout.SOUTH);
        getContentPane().add(Container);
        pack();        
    }

    /**
     * Acts only when name is "Tax". in is split on '#' into code, description, rate and type, so
     * "GST#Goods tax#10#S" fills the four fields in that order. Fewer than four parts throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void runChildCommand(String in, String name) {        
        String[] inS = in.split("#");
        if (name.equals("Tax")) {            
            taxCode.setText(inS[0]);
            taxDescription.setText(inS[1]);
            taxRate.setText(inS[2]);
            taxType.setText(inS[3]);            
        }
    }


    public void CancelPressed() {
        setVisible(false);
    }

    /**
     * Nothing is saved here, because the tax buttons have already written to TaxInfo.
     */
    public void OKPressed() {
        setVisible(false);        
    }

    public JPanel buildTaxPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel listPanel = new JPanel(new VerticalFlowLayout());
        // Each row has three columns: caption, spacer label and input field.
        JPanel fieldsPanel = new JPanel(new GridLayout(0, 3));

        taxList = new taxList(this);
        // A new code field replaces the one from the field initializer. This new one is the field
        // placed in the grid and read by writeTax, removeTax and runChildCommand.
        taxCode = new ATextField(10);

        listPanel.add((new JLabel("                   ")), null);
        listPanel.add((new JLabel("                   ")), null);
        listPanel.add(new JLabel("Tax Codes"), null);
        listPanel.add(taxList, null);

        fieldsPanel.add(new JLabel("Tax Code"), null);
        fieldsPanel.add(new JLabel("           "), null);
        fieldsPanel.add(taxCode, null);

        fieldsPanel.add(new JLabel("Description"), null);
        fieldsPanel.add(new JLabel("           "), null);
        fieldsPanel.add(taxDescription, null);

        fieldsPanel.add(new JLabel("Rate (%)"), null);
        fieldsPanel.add(new JLabel("           "), null);
        fieldsPanel.add(taxRate, null);

        fieldsPanel.add(new JLabel("Tax Type"), null);
        fieldsPanel.add(new JLabel("           "), null);
        fieldsPanel.add(taxType, null);

        listPanel.add(fieldsPanel, null);

        panel.add(listPanel, BorderLayout.CENTER);

        JPanel buttonsPanel = new JPanel();
        final JButton addTax = new JButton("Add Tax");
        addTax.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                writeTax();
            }
        });
        final JButton removeTax = new JButton("Delete Tax");
        removeTax.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                removeTax();
            }
        });
        // Modify shares writeTax with Add, and the Tax_Code filter picks the row written.
        final JButton renameTax = new JButton("Modify Tax");
        renameTax.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                writeTax();
            }
        });

        buttonsPanel.add(addTax, null);
        buttonsPanel.add(renameTax, null);
        buttonsPanel.add(removeTax, null);
        panel.add(buttonsPanel, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Does nothing when the code is empty. The rate is read as a number and stored as
     * NumberUtils.showMoney text, then the list is reloaded with an empty argument.
     */
    void writeTax() {
        String taxCodeS = taxCode.getText();
        if ((taxCodeS == null) || (taxCodeS.length() == 0)) {
            return;
        }
        String[] attrStr = {"Tax_Code", "Description", "Rate", "Tax_Type"};
        Hashtable dta = new Hashtable();
        dta.put("Tax_Code", taxCodeS);
        dta.put("Description", taxDescription.getText());
        dta.put("Rate", NumberUtils.showMoney(taxRate.getValue().doubleValue()));
        dta.put("Tax_Type", taxType.getText());

        // quotes are doubled so the code stays a single SQL literal
        String sqlWhere = " WHERE Tax_Code='" + taxCodeS.replace("'", "''") + "'";
        ConfigureAttr.writeTextFToDB("TaxInfo", attrStr, dta, sqlWhere);

        taxList.refreshTheList("");
    }

    /**
     * Deletes by Tax_Code, or asks the user to select a record when the field is empty. The list
     * is reloaded in both cases.
     */
    void removeTax() {
        String taxCodeS = taxCode.getText();

        if ((taxCodeS != null) && (taxCodeS.length() > 0)) {
            ConfigureAttr.deleteFromDB("TaxInfo", "Tax_Code", taxCodeS);
        } else AOptionPane.showMessageDialog(this, "Please select the record to delete");

        taxList.refreshTheList("");
    }
}
