/*
 * Creates a new cash account from the details form. savePressed checks the name, picks or
 * generates an account number, writes an AccountInfo row, then writes the AccountCash row and
 * links the two. The AccountInfo class and header reference follow the cash type: Bank Account
 * maps to Asset and 1-1001, and any other type maps to Liability and 2-1600. It then records an
 * opening balance transaction, rebuilds the cash-to-account map, refreshes the list, closes the
 * form and calls setInterest. SQL is built by string concatenation, with escapeLiteral doubling
 * single quotes in the values.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

class AccountCashNew extends AccountCashDetails {

    String[] accountCashCStrSave = new  String[1];
    String[] accountCashAStrSave = new String[1];
    String accountCashType = new String();


    public AccountCashNew(JFrame f, Object requestor) {
        super(f, requestor);
        // the inherited save button is hidden, the button panel has its own
        save.setVisible(false);

    }

    @Override
    protected JPanel theButtonPanel() {
        // make shure its drawn every time
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30, 30, 50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));

        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // save
        final JButton save = new JButton();
        // The save icon is scaled to 27 by 27; this button stands in for the hidden inherited one
        // and calls savePressed directly.
        Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 5);

        save.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        savePressed();
                    }
                });
        buttonPanel.add(save);
        return buttonPanel;
    }

    @Override
    protected void savePPressed(String tableName) {
        // Quotes in recordId are doubled, so an ID of 12'3 becomes '12''3' inside the WHERE
        // clause.
        String Conditions = " WHERE Account_Number='" + escapeLiteral(recordId) + "' ";

        // Only the AccountCash Details table is written; any other name only leads to the list
        // refresh, which runs in every case.
        if (tableName.equals("AccountCash Details")) {
            // refresh the balance
            ((ANumericField)feildLHAccountCash.get(accountCashCStr[8])).setText(balance.getText());
            // do the correct update field
            ConfigureAttr.writeTextFToDB("AccountCash", accountCashAStr1, accountCashCStr1, feildLHAccountCash,
                    Conditions, recordId, true, false);
             updateTheBalance();

        } 
        refreshList();
    }
    
    protected void setLinkedAccount(String accNumber) {
             // Stores the AccountInfo number from writeToAccountInfo on the AccountCash row for
             // recordId; AccountCashList's join on Linked_Account depends on this value.
             String newUpdate = "UPDATE AccountCash SET Linked_Account='" + escapeLiteral(accNumber) + "' "
                + " WHERE Account_Number='" + escapeLiteral(recordId) + "'";


        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(newUpdate, null);

    }
    
    protected void setIFRSCategory() {
             // Sets the fixed header reference 1-1001 on the AccountInfo row numbered recordId.
             String newUpdate = "UPDATE AccountInfo SET HEADER_REF='1-1001'"
                + " WHERE Account_Number='" + escapeLiteral(recordId) + "'";


        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(newUpdate, null);

    }

    private static String escapeLiteral(String value) {
        // A null value stays null; otherwise each ' becomes '', so a'b turns into a''b.
        return value == null ? null : value.replace("'", "''");
    }

    // Bank Account is written as Asset, any other type as Liability
    @Override
    public void savePressed() {
        // check the fields
        if (!checkMandatoryFields(accountCashCStr[1], feildLHAccountCash)) {
            // When checkMandatoryFields fails for the name key, nothing is written.
            return;
        }
        String accountName = ((JTextField) feildLHAccountCash.get(accountCashCStr[1])).getText();
        accountName.split(" ");
        String cashType = (String) ((JComboBox) feildLHAccountCash.get(accountCashCStr[2])).getSelectedItem();
        ((JTextField) feildLHAccountCash.get(accountCashCStr[3])).getText();
        cashType.split(" ");

        String newAccountName = accountName;

        // An ID typed into the form is kept; an empty field gets a generated number, and a
        // generated number always counts as new.
        recordId = ((JTextField) feildLHAccountCash.get(accountCashCStr[0])).getText();
        boolean newRecord = false;
        String rootAccountType = cashType.equalsIgnoreCase("Bank Account") ? "Asset" : "Liability";
        if (recordId != null && recordId.length() != 0) {
            // A typed ID that fails validateAccNu is still used, but newRecord stays false, so
            // writeToAccountInfo later gets null as the old account number.
            if (AccountInfoTableModel.validateAccNu(rootAccountType, recordId)) {
                newRecord = true;
            }
        } else {
            // generate the new ID for the account
            recordId = AccountInfoTableModel.generateAccNu(rootAccountType);
            newRecord = true;
        }

        // The balance is formatted as money text once and reused for the AccountInfo row and the
        // opening transaction.
        String readStr = NumberUtils.showMoney(balance.getValue().doubleValue());
        String linkedAccName = ((JTextField) feildLHAccountCash.get(accountCashCStr[7])).getText();
        // With no linked account name given, the account's own name is used.
        if (linkedAccName.length() == 0) {
            linkedAccName = newAccountName;
        }

        if (recordId != null && recordId.length() > 0) {
            String accountClass = cashType.equals("Bank Account") ? "Asset" : "Liability";
            // Only a new record passes its number as the old account number.
            String accountNumberOld = newRecord ? recordId : null;

            String headerRef = "1-1001";
            
            // Any type other than Bank Account becomes Liability with header 2-1600; Bank Account
            // keeps Asset and 1-1001.
            if (accountClass.equals("Liability")) {
               
                headerRef = "2-1600";
            }

            // The due date defaults to now and comes from dueDateChooser only when that exists; a
            // null date from the chooser is passed on as it is.
            java.util.Date dueDate = new Date();
            if(dueDateChooser!=null)
              dueDate= dueDateChooser.getDate(); // set the new date

            // The returned number identifies the AccountInfo row that setLinkedAccount stores on
            // the AccountCash row below.
            String accountNumberNew = AccountInfoTableModel.writeToAccountInfo(accountNumberOld, accountClass, newAccountName, readStr, linkedAccName, recordId, headerRef, "Current", dueDate);
            // reset the Due Date
            ((DateChooserField) feildLHAccountCash.get(accountCashCStr[9])).setDate(null);

            // The AccountCash row is written before its Linked_Account is updated by the next
            // call.
            savePPressed("AccountCash Details");
            // set the linkedAccNumber, onsave branch
            setLinkedAccount(accountNumberNew);

            // The same formatted amount is passed twice to the opening balance transaction.
            transactionsCashAccTableModel.createAccountBalanceTr(recordId, readStr, readStr, null);
            AccountInfoDetails.setAccountCashAccNuMap(AccountCashTableModel.mapCahsAccountsToAccounts());

            refreshList();
            // setInterest runs after the form has been closed.
            closePressed();
        
            setInterest();
        }

        // The account map is rebuilt even when no record ID was obtained.
        AccountInfoDetails.createAccountMap();


    }
}
