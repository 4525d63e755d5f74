/*
 * Builds the income side of the transactions screen by reusing the expenses pane and overriding
 * its list query, total query, search account list, toolbar and form openers. The embedded list
 * selects transactions classified as Deposit or Income, joins each to the account named as its
 * credit account, and shows the Debit column as Amount. When no filter is given, both the list and
 * its sum fall back to the date range from CalendarUtil.getMonthDatesStrings. The search pane
 * fills its account combo from Income accounts and records each name with its number in
 * accountNameNumber. The upload action runs on its own thread, builds a CSV file from three
 * exports, Base64-encodes its contents and mails it to the configured account.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.comms.MailUtilities;
import venice.db.UseDB;
import venice.utils.CriptUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.posPropUtils;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.TheTableModel;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.stock.StockDetails;

//****************************************************************
public class IncomeTransactionsInfoPane extends ExpensesTransactionsInfoPane
{


    /**
     * Lays out the toolbar at NORTH, the list at CENTER and the search pane at EAST. The list and
     * the search pane are anonymous subclasses, and their overrides give this pane its income
     * queries. docList is an inherited field, so printList later reads the table model through it.
     */
    protected JPanel createThePanel()
    {
        JPanel thePanel = new JPanel(new BorderLayout());
        docList = new TransactionsListPaneEmbed(desktop)
        {
            @Override
            public void refreshTheList(String sql)
            {
                // Debit is selected as Amount, and the join on Credit_Account makes each row show
                // the account that was credited.
                String str = "SELECT t.Transaction_ID, t.Transaction_Date, t.Comment, "
                             + "t.Debit  AS Amount, a.Account_Name "
                             + "FROM TransactionInfo t, AccountInfo a  "
                             + "WHERE t.Classification IN ("
                             + "\t'Deposit', 'Income') "
                             + " AND t.Credit_Account = a.Account_Number ";

                // A non-empty filter is appended with AND and replaces the default date range
                // rather than adding to it. A filter with no date condition therefore covers all
                // dates.
                if (sql != null && sql.length() > 0)
                    str += " AND " + sql;
                else
                {
                    // Element 0 of the returned vector is used as the start date and element 1 as
                    // the end date, both compared as quoted strings.
                    Vector dateStr = CalendarUtil.getMonthDatesStrings();
                    String startDate =  (String) dateStr.elementAt(0);
                    String endDate =  (String) dateStr.elementAt(1);

                    str += " AND Transaction_Date >= '" + startDate + "' "
                           + " AND Transaction_Date <= '" + endDate + "' ";
                }
                // Sorting by Transaction_ID after the date keeps transactions on the same day in a
                // fixed order.
                str += " ORDER BY TRANSACTION_DATE, Transaction_ID ";
                // The full query is stored in refreshSql before the parameterless refresh of the
                // parent is called.
                refreshSql = str;
                super.refreshTheList();
            }
            //----------------------------------------------------------------
            @Override
            public String calculateTheSum(String sql)
            {
                Vector data = new Vector();
                // Sums Debit under the same classification and join conditions as the list,
                // without the ORDER BY.
                String str = "SELECT SUM(Debit) FROM TransactionInfo t, AccountInfo a "
                    + "WHERE  t.Classification IN ('Deposit', 'Income' ) "
                    +" AND t.Credit_Account = a.Account_Number ";

                // As in the list, an empty filter adds the current month range here, so the sum
                // then covers the same rows the list shows.
                if (sql != null && sql.length() > 0)
                    str += " AND " + sql;
                else
                {
                    Vector dateStr = CalendarUtil.getMonthDatesStrings();
                    str += " AND Transaction_Date >= '" + dateStr.elementAt(0) + "' "
                           + " AND Transaction_Date <= '" + dateStr.elementAt(1) + "' ";
                }

                // The named database instance is obtained before the select runs against it.
                UseDB.getInstance(Utils.dbName);
                UseDB.selectSet(str, data);
                // If the select returns no row, the empty string is returned. Otherwise the first
                // element is cast to String and returned unchanged.
                String val = "";
                if (data.size() > 0)
                    val = (String) data.elementAt(0);
                return val;
            }
        };

        SearchTransactionPaneEmbed as = new SearchTransactionPaneEmbed("", this)
        {
            //________________________________________________________________________
            @Override
            void setExpenCategories()
            {
                // Only accounts classified as Income are offered, ordered by name.
                String sql =
                "SELECT Account_Number, Account_Name FROM AccountInfo  WHERE Classification='Income' "
                    +"ORDER BY Account_Name";
                // Each column name is mapped to an empty vector that selectSet fills. The names
                // and numbers at the same index come from the same row.
                Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
                data.put("Account_Number", new Vector<String>());
                data.put("Account_Name", new Vector<String>());
                UseDB.getInstance();
                UseDB.selectSet(sql, data);

                Vector<String> names = data.get("Account_Name");
                Vector<String> numbers = data.get("Account_Number");

                // The map is replaced on each call, and an empty string is added as the first
                // combo item ahead of the names. If two accounts share a name, both appear in the
                // combo, but the map keeps only the number put last.
                accountNameNumber = new Hashtable();
                searchDField_2a.addItem("");
                for (int i = 0; i < names.size(); i++)
                {
                    String name = names.get(i);
                    String number = numbers.get(i);
                    accountNameNumber.put(name, number);
                    searchDField_2a.addItem(name);
                }
            }
        };

        thePanel.add(createToolbar(), BorderLayout.NORTH);
        thePanel.add(docList, BorderLayout.CENTER);
        thePanel.add(as, BorderLayout.EAST);

        return thePanel;
    }

    //--------------------------------------------------------------------------------
    void createJournals()
    {
        // The journal list is built only once. While accPaymentIList is non-null, later calls do
        // nothing.
        if (accPaymentIList == null)
        {
            accPaymentIList = new IncomeList(desktop, this);
            try
            {
                accPaymentIList.setClosable(false);
                desktop.add(accPaymentIList, DOCLAYER);
                accPaymentIList.setVisible(true);
                // The list is 80 pixels narrower and 380 pixels shorter than this pane. For
                // example, a 1200 by 900 pane gives a 1120 by 520 list.
                accPaymentIList.setSize(getWidth()-80, getHeight()-380);
                accPaymentIList.setLocation(0, 0);
                // setSelected can throw a veto. The broad catch prints the exception, and the list
                // stays added to the desktop.
                accPaymentIList.setSelected(true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    void newJournal()
    {
        // Opens a paymentTrNew form owned by this pane and lets MainPane place it on the desktop.
        paymentTrNew doc = new paymentTrNew(null, this);
        MainPane.setFormLocation(doc, null, desktop);
    }

    //-------------------------------------------------------------------------------------
    protected JToolBar initToolbar()
    {
        JToolBar toolbar = new JToolBar();
        toolbar.setBackground(new Color(120, 120, 120));
        JLabel label = new JLabel(" ");
        label.setForeground(Color.WHITE);
        toolbar.add(label);
        toolbar.add(new JLabel("    "));

        JButton btTrans1 = new JButton();
        Utils.specifyButtonScaled(this, btTrans1, 27, 27, "ic_print.png", "ci.gif", "ci.gif", 5);
        btTrans1.setToolTipText("Print Payment List");
        btTrans1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                printJournals();
            }
        });

        JButton btTransDel = new JButton();
        Utils.specifyButtonScaled(this, btTransDel, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
        btTransDel.setToolTipText("Delete Payment");
        btTransDel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteJournal();
            }
        });

        JButton lExport = new JButton();
        Utils.specifyButton(this, lExport, 27, 27, "smallExport.gif", "ci.gif", "ci.gif");
        lExport.setToolTipText(PropNames.getS("bt_export_table"));
        lExport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                L1PPressed();
            }
        });

        JButton lImport = new JButton();
        Utils.specifyButton(this, lImport, 27, 27, "smallImport.gif", "ci.gif", "ci.gif");
        lImport.setToolTipText(PropNames.getS("bt_import_table"));
        lImport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                L2PPressed();
            }
        });

        toolbar.add(new JLabel("    "));

        JButton btList = new JButton();
        Utils.specifyButtonScaled(this, btList, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
        btList.setToolTipText("Payments: Refresh List");
        btList.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                refreshJournals();
            }
        });
        toolbar.add(btList);

        JButton googleButon = new JButton();
        Utils.specifyButton(this, googleButon, 27, 27, "google.png",  "ci.gif", "ci.gif");
        googleButon.setToolTipText("Upload payments from Android interface");
        googleButon.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                uploadPaymentCategories();
            }
        });
        toolbar.add(new JLabel("          "));

        // The caption joins two property strings, with the first upper-cased, then a colon and a
        // space, then the second.
        String captionS = PropNames.getS("bt_income").toUpperCase()+ ": "+PropNames.getS("bt_paid_c");
        JLabel label1 = new JLabel(" "+captionS+" ");
        label1.setForeground(Color.WHITE);
        toolbar.add(label1);
        return toolbar;
    }

    //-------------------------------------------------------------------------------------
    public static void uploadPaymentCategories()
    {
        // Runs on a new thread so the caller does not wait for the file work or the mail send.
        Thread newThread = new Thread()
        {
            @Override
            public void run()
            {
                // getDetAttr3 gives the address used as both sender and recipient. If it is null
                // or empty, the thread prints a message and stops before any file is built.
                String googleAccount = posPropUtils.getInstance().getDetAttr3();
                if (googleAccount == null || googleAccount.length() == 0)
                {
                    System.out.println("Google account not set");
                    return;
                }

                // The File returned by each export is passed to the next one, so the stock,
                // payment category and account exports end up in one attachment file.
                File attachment = StockDetails.getStockCSVString(null, "Stock");
                attachment = AccPaymentItemDetails.getPaymentCategoriesCSVString(attachment, "accPaymentHeader");
                attachment = AccountInfoTableModel.getAccountsCSVString(attachment);
                try
                {
                    // The file is read into a string, Base64-encoded and deleted, and the encoded
                    // text is written back to the same path. The mailed attachment therefore holds
                    // the encoded text. Any failure here is printed, and no mail is sent.
                    String record = Utils.pipeFileToString(attachment);
                    String output = CriptUtils.encriptBase64(record);
                    attachment.delete();
                     Utils.pipeStringToFile(attachment, Utils.baseDir, output);
                    MailUtilities.sendEmail(googleAccount, googleAccount, "", "",
                                            "V-BuS-Upload setup", "", attachment);
                }
                catch(Exception ex) {ex.printStackTrace();}
            }
        };
        newThread.start();
    }

    protected void newForm()
    {
        // A new form opens with a CheckDetails that has no record, owned by this pane.
        CheckDetails doc = new CheckDetails(null, this);
        MainPane.setFormLocation(doc, null, desktop);
    }

    protected void newForm1(TheDetails doc)
    {
        // Only places a form that the caller has already built.
        MainPane.setFormLocation(doc, null, desktop);
    }

    //---------------------------------------------------------
    protected void printList()
    {
        String titleS = PropNames.getS("bt_payments_bills_summary");
        // Prints whatever rows the list's table model holds, using the paymentsListReport layout.
        printListRCap("paymentsListReport", titleS, (TheTableModel) docList.sorter.getTableModel());
    }

    //---------------------------------------------------------
    protected void printTransactionList()
    {
        // Nothing is printed until createJournals has built accPaymentIList.
        if (accPaymentIList != null)
        {
            String titleS = PropNames.getS("bt_payments_transactions_summary");
            printListRCap("accountPaymentListReport",  titleS, accPaymentIList);
        }
    }
}
