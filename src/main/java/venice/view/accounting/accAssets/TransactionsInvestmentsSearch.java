/*
 * Builds a search form for investment transactions and turns the filled-in fields into a SQL
 * WHERE-clause fragment. The form has a transaction id, a debit account, a credit account and a
 * from/to date range. setupSearchPanel lays out the labels and fields inherited from searchForm
 * plus two date pickers created here, and setSizes fixes the panel dimensions. When Search is
 * pressed, jButtonSearch_actionPerformed joins one condition per non-empty field with AND. It
 * hands the result to the parent only when the parent is a CapitalAssetPane.
 */
package venice.view.accounting.accAssets;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.TheList;
import venice.view.searchForm;

public class TransactionsInvestmentsSearch extends searchForm
{
    /**
     * Lower bound of the date range ("Date From"); searchDField_1a below is the upper bound ("Date
     * To"). Both are created in setupSearchPanel, so they are null until that method has run.
     */
    protected DateChooserField searchDField_1;
    protected DateChooserField searchDField_1a;

    
    
    public TransactionsInvestmentsSearch(String title,  Object parent) 
    {
        super(title, parent);
    }
    
    
    public TransactionsInvestmentsSearch(String title, Object parent, TheList list) 
    {
        super(title, parent, list);
    }
    
    
    //------------------------------------------------------------------------------------------------- setupSearchPanel
    protected void setupSearchPanel()
    {
        jPanel1a.setLayout(new VerticalFlowLayout());
        JPanel jp1 = new JPanel(new GridLayout(0, 3));
        // LabeledPairLayout pairs components by their "label"/"field" constraint, so each label
        // must be added directly before its field.
        JPanel jp2 = new JPanel(new LabeledPairLayout());
        Color gray = new Color(70, 70, 70);
        
        jp1.setBackground(gray);
        jp2.setBackground(gray);
        
        searchLabel.setText("Transaction Id");
        searchLabel.setForeground(Color.white);
        searchLabel_2.setText("Debit Account");
        searchLabel_2.setForeground(Color.white);
        JLabel jLabel1 = new JLabel();
        searchLabel_1.setText("Date From");
        searchLabel_1.setForeground(Color.white);
        jLabel1.setText("Date To ");
        jLabel1.setForeground(Color.white);
        searchLabel_3.setText("Credit Account");
        searchLabel_3.setForeground(Color.white);
        
        searchDField_1   = new DateChooserField();
        searchDField_1.setForeground(Color.white);
        searchDField_1a   = new DateChooserField();
        
        // The order of these adds sets the on-screen row order: id, debit account, credit account,
        // date from, date to.
        jp2.add(searchLabel, "label");
        jp2.add(searchField, "field");
        jp2.add(searchLabel_2, "label");
        jp2.add(searchField_2, "field");
        jp2.add(searchLabel_3, "label");
        jp2.add(searchField_3, "field");
        jp2.add(searchLabel_1, "label");
        jp2.add(searchDField_1, "field");
        jp2.add(jLabel1, "label");
        jp2.add(searchDField_1a, "field");
        
        jPanel1a.add(jp2, null);
    }

    
    
 //------------------------------------------------------------------------------------------------- setSizes
    protected void setSizes()
    {
        Utils.setPanelDimensions(jPanel1a,   255, 135);
        Utils.setPanelDimensions(jPanel1,    260, 170);
        Utils.setPanelDimensions(jPanel2,    260, 35);
        Utils.setPanelDimensions(jPanel3,    260, 40);
        Utils.setPanelDimensions(jPanel4,    260, 10);
        Utils.setPanelDimensions(jPanelMain, 270, 265);
        
        setSize(275, 265);
    }


    //------------------------------------------------------------------------------------------------- jButtonSearch_actionPerformed
    protected void jButtonSearch_actionPerformed(ActionEvent e)
    {
    
    
    
         // generate the list of the select parameters
         // depending on whether the respective field is filled in
         String ordId = new String();
         // An empty sql means "no filter". Each later clause adds " AND " only when sql already
         // holds a condition, so the result never starts with AND.
         String sql = "";
         
         
         if (searchField.getText().length() > 0)
         {
                // A trailing % turns the id into a prefix match, user "*" wildcards become %, and
                // single quotes are doubled for the SQL literal; e.g. "TR*5" becomes "TR%5%".
                ordId = searchField.getText() + "%";
                ordId = ordId.replaceAll("\\*", "%");
                ordId = ordId.replace("'", "''");
                sql += " Transaction_ID LIKE '" + ordId + "'";
         }

         
         // Both bounds are written with the shared Utils date format as quoted strings and are
         // inclusive (>= and <=).
         SimpleDateFormat df = Utils.simpleDateFormat;
         String dateStr = new String();
         Date date = searchDField_1.getDate();
         if (date != null) 
         {
             if (sql.length() > 0)
                 sql += " AND ";
             dateStr = df.format(date);
             sql += " Transaction_Date >= '" + dateStr + "'";
         }
         date = searchDField_1a.getDate();
         if (date != null) 
         {
             if (sql.length() > 0)
                 sql += " AND ";
             dateStr = df.format(date);
             sql += " Transaction_Date <= '" + dateStr + "'";
         }

         // debitAccount
         if (searchField_2.getText().length() > 0)
         {
                    // The input is upper-cased and compared with UPPER(Debit_Account), so matching
                    // ignores case; wildcards and quotes are handled as for the id.
                    String debitFilter = searchField_2.getText().toUpperCase() + "%";
                    debitFilter = debitFilter.replaceAll("\\*", "%");
                    debitFilter = debitFilter.replace("'", "''");
                    
                    if (sql.length() > 0)
                    sql += " AND ";
                    sql += " UPPER(Debit_Account) LIKE '" + debitFilter + "'";
                        
         }
         
         // creditAccount
         if (searchField_3.getText().length() > 0)
         {
                            String creditFilter = searchField_3.getText().toUpperCase() + "%";
                            creditFilter = creditFilter.replaceAll("\\*", "%");
                            creditFilter = creditFilter.replace("'", "''");
                            
                            
                            if (sql.length() > 0)
                            sql += " AND ";
                            sql += " UPPER(Credit_Account) LIKE '" + creditFilter + "'";
         }
      
         
         
         // For any other kind of parent the built condition is dropped and the search does
         // nothing.
         if (parent instanceof CapitalAssetPane)
             ((CapitalAssetPane) parent).runSearchTransactions(sql);
    }


    
  
}
