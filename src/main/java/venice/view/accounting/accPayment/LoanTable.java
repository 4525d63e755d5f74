/*
 * Extends CheckTable with an account combo limited to detail accounts under three fixed header
 * references, sorted by name. The combo has a dark background and white text.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;

import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.utils.AComboBox;

public class LoanTable extends CheckTable
{

    public LoanTable(CheckDetails parent)
    {
        super(parent);
    }

    public JComboBox createComboBox()
    {
        // Column widths handed to AComboBox together with its width of 440.
        int[] stringLength = {50, 10, 18, 10};
        AccountInfoTableModelA accountInfoTableModelA = new AccountInfoTableModelA()
        {

            protected void downloadTheData()
            {
                // Replaces the model's download, filling dtaList with only the matching accounts.
                String query =
                         "SELECT * FROM AccountInfo WHERE ACCOUNT_TYPE='Details'  "
                             +"AND HEADER_REF IN ('2-1610', '2-1600', '2-2500') "
                             + " ORDER BY Account_Name ";
                UseDB.getInstance(Utils.dbName);
                UseDB.selectSet(query, dtaList);
            }
        };

        AComboBox comboBox =
            new AComboBox(accountInfoTableModelA, 440, stringLength);
        comboBox.setBackground(new Color(30, 30, 50));
        comboBox.setForeground(Color.WHITE);
        return comboBox;
    }
}
