/*
 * Lists investment accounts of every type except Capital Asset. It reuses the capital-asset list
 * screen and swaps in its own table model, caption, details form and deletion steps.
 * refreshTheList builds the filtered query and stores it in refreshSql, and setupSorter hands that
 * stored query, when non-empty, to the new FinancialAssetTableModel. Row commands open a
 * FinancialAssetDetails frame that fills the desktop.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;

public class FinancialAssetList extends CapitalAssetList {
    public FinancialAssetList(JDesktopPane desktop) {
        super(desktop);
    }
    @Override
    protected void setupBottomMargin() {
        // Dark footer strip with the localized caption in the centre and a fixed 50 by 30 logo on
        // the east side.
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        {
            String captionS=PropNames.getS("bt_loan_term_deposit_account");
            JLabel caption = new JLabel(new StringBuilder("  ").append(captionS).toString());
            caption.setForeground(Color.white);
            bottomMargin.add(caption, BorderLayout.CENTER);
        }
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);
    }
    @Override
    protected void setupSorter() {
        // A non-empty stored query is passed to the model; otherwise the model falls back to its
        // default download.
        if (refreshSql != null && refreshSql.length() != 0) {
            sorter = new TableSorter(new FinancialAssetTableModel(refreshSql));
        } else {
            sorter = new TableSorter(new FinancialAssetTableModel());
        }
    }
    @Override
    public TheDetails getTheDetails(String id,String type) {
        // The type argument is ignored, so every row opens the same financial details form, with
        // the desktop attached.
        TheDetails ret=new FinancialAssetDetails(null, this, id);
        ret.desktop=desktop;
        return ret;        
    }
    @Override
    public void refreshTheList(String sql) {
        String str=new String();
        // The base query excludes Capital Asset rows and joins the linked AccountInfo row for its
        // balance.
        str="SELECT c.*, a.Current_Balance "
                + " FROM AccountInvestments c "
                + " INNER JOIN AccountInfo a ON c.Linked_Account=a.Account_Number "
                + " WHERE c.Account_Type <> 'Capital Asset'";
        // An extra condition is ANDed onto the base query and may use the c and a aliases; e.g.
        // passing c.Account_Type='Loan' yields ... WHERE c.Account_Type <> 'Capital Asset' AND
        // c.Account_Type='Loan'.
        if(sql!=null && sql.length()>0){
            str+=" AND "+sql;
        }
        refreshSql=str;
        super.refreshTheList(); // filter the table
    }
    @Override
    public void displayFrame(JInternalFrame doc) {
        desktop.add(doc, MainPane.DOCLAYER);
        getSize();
        // The frame fills the desktop from the origin; a vetoed selection is ignored and the frame
        // stays shown.
        try {
            doc.setVisible(true);
            doc.setSize(desktop.getWidth(), desktop.getHeight());
            doc.setLocation(0, 0);
            doc.setSelected(true);
        } catch (PropertyVetoException pve) {
        }
    }    
    @Override
    protected void runChildCommand(String in,String name) {
        // The command must hold at least three '#'-separated parts: the first is the record id and
        // the third is the type, e.g. A100#x#Loan opens record A100.
        String inS[]=in.split("#");
        displayFrame(getTheDetails(inS[0],inS[2]));
    }    
    @Override
    protected void deleteTheRecord() {
        // Column 0 of the selected row holds the account number.
        recordId=new String((String)sorter.getValueAt(selectedRow, 0));
        // The linked ledger account is looked up before the AccountInvestments row is deleted,
        // because afterwards there is no row left to read it from.
        String linkedAccountId=CapitalAssetTableModel.getLinkedAccount(recordId);
        ConfigureAttr.deleteFromDB("AccountInvestments", "Account_Number", this.recordId);
        ConfigureAttr.deleteFromDB("AccInvestmentsX", "Investments_Acc_Number", this.recordId);
        ConfigureAttr.deleteFromDB("PaymentSchedule", "Account_Number", this.recordId);
        ConfigureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", this.recordId);
        // Transactions are removed whether the account is on the credit side or the debit side.
        ConfigureAttr.deleteFromDB("InvestmentsTransactionInfo", "Credit_Account", this.recordId);
        ConfigureAttr.deleteFromDB("InvestmentsTransactionInfo", "Debit_Account", this.recordId);
        ConfigureAttr.deleteFromDB("AccInvestmentsTransactionX", "Account_Number", this.recordId);
        ConfigureAttr.deleteFromDB("AccountInvestmentsHistory", "Acc_Number", this.recordId);
        ConfigureAttr.deleteFromDB("CashTransactionInfo", "Account", this.recordId);

        // This row is keyed by the linked account id fetched above, not by the record id.
        ConfigureAttr.deleteFromDB("AccountInfo", "Account_Number", linkedAccountId);
        ConfigureAttr.deleteFromDB("SCHEDULEDPAYMENT", "Account", this.recordId);
        super.deleteTheRecord();
    }    
}
