/*
 * Pane for entering a new account, built on the details pane without its transaction and month
 * tabs. Its own save button calls savePressed. That method checks the mandatory field and settles
 * the account number. If the typed number is empty or fails verification for the chosen type, a
 * number is generated from the header number mapped to that type. It then saves the record,
 * records the opening balance as a transaction and closes the pane.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

// -------------------------------------------------------------------------
/**
 *  New account entry pane
 */
// -------------------------------------------------------------------------
class AccountInfoNew extends AccountInfoDetails
{
	String accountInfoType = new String();
    public AccountInfoNew(JFrame f, Object parent)
    {
        super(f, parent);
        // The inherited save button is hidden; saving goes through the button built in
        // theButtonPanel.
        save.setVisible(false);
        ((JTabbedPane) tabs).remove(transactionInfoL);
        ((JTabbedPane) tabs).remove(monthPanel);
        // Field 1 of accountInfoCStr must be filled before savePressed will save.
        setMandatoryFields(accountInfoCStr[1], feildLHAccountInfo);
    }


    protected JPanel theButtonPanel()
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30, 30, 50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Local button, separate from the inherited save field hidden in the constructor.
        JButton save = new JButton();
        Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", 
                "ci.gif", "ci.gif", 5);
        save.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    savePressed();
                }
            });
        buttonPanel.add(save);
        return buttonPanel;
    }

    // ----------------------------------------------------------
    public void savePressed()
    {
        // Stops without saving when a mandatory field is empty.
        if(!checkMandatoryFields(accountInfoCStr[1], feildLHAccountInfo)) {
            return;
        }
         String type = (String) ((JComboBox) feildLHAccountInfo.get(accountInfoCStr[2])).
                getSelectedItem();
        // Maps the chosen account type to its header account number, which seeds generated
        // numbers.
        String typeS = headerAccNameNumber.get(type);
        recordId = ((JTextField) feildLHAccountInfo.get(accountInfoCStr[0])).getText();
        // An empty number, or one that fails verification for the chosen type, is replaced by a
        // generated one.
        if( recordId == null || recordId.length() == 0) {
           recordId = AccountInfoTableModel.generateAccNu(typeS);
        } else if(!AccountInfoTableModel.verifyAccountNumber(recordId, type))
            recordId = AccountInfoTableModel.generateAccNu(typeS);
        // The balance field's value is formatted as money and used as the opening balance.
        String balance = NumberUtils.showMoney(((ANumericField) feildLHAccountInfo.get(accountInfoCStr[5])).
            getValue().doubleValue());
        // Saving and closing happen only once a non-empty number exists; otherwise the pane stays
        // open.
        if(recordId != null && recordId.length() > 0) {
            savePPressed("AccountInfo Details");
            // The same balance is passed for both amount arguments of the opening-balance
            // transaction.
            TransactionsAccTableModel.createAccountBalanceTr(recordId, balance, balance); 
            closePressed();
        }
    } // end of savePressed

    /**
     * Links this account to the selected cash account in AccCashX, keyed by Account_Number.
     * Nothing is written when no cash account is selected.
     */
    void saveCashAccount()
    {
        String cashAcc = (String) accountNu.getSelectedItem();
        if(cashAcc != null && cashAcc.length() > 0) {
            Hashtable dta = new Hashtable();
            dta.put("Cash_Acc_Number", cashAcc);
            dta.put("Account_Number", recordId);
            String sqlWhere = " WHERE Account_Number='" + recordId.replace("'", "''") + "'";
            String[] attrs = new String[]{"Cash_Acc_Number", "Account_Number"};
            ConfigureAttr.writeTextFToDB("AccCashX",
                attrs, dta, sqlWhere);
        }
    }

} // end of class AccountInfoNew
