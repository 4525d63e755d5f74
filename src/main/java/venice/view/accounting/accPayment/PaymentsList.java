/*
 * Lists payments grouped by payment number on top of TheList, with a date-range bar, a green money
 * total and a button that opens a blank payment form. selectTransactions builds a PAYMENT_DATE
 * condition from the two date fields, passes it to refreshTheList, then shows the total from
 * PaymentsTableModel. setupSorter builds the table model from refreshSql when that is non-empty
 * and otherwise uses the default constructor, then wraps the model in a TableSorter. Column 0 of
 * each row holds the payment number, which getTheDetails and deleteTheRecord read to find the
 * record.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.pos.NumberPanel;
import venice.view.utils.ATable;

//********************************************************************************************
public class PaymentsList extends TheList
{
    String refreshSql = new String();
    String bottomMarginS = new String();

    NumberPanel grossPanel;
    PaymentsTableModel paymentsTableModel;
    /**
     * Shared base query, copied into the instance field str by setupSqlStr.
     */
    static String sqlStrS = "SELECT o.* FROM AccPaymentItem o ";
    protected String str = "";
    ExpensesTransactionsInfoPane theParent;
    DateChooserField searchDField_1;
    DateChooserField searchDField_1a;

    public PaymentsList(JDesktopPane desktop)
    {
        super("", desktop);
        displayDetails = 1;
        setColumnZeroWidth(0);
    }

    /**
     * Unlike the one-argument constructor, this one keeps the owning pane in theParent.
     */
    public PaymentsList(JDesktopPane desktop, ExpensesTransactionsInfoPane details)
    {
        super("", desktop, details);
        theParent = details;
        displayDetails = 1;
        setColumnZeroWidth(0);
    }

    //------sets the tick box in the last column of every row------------
    protected void setTick(boolean val)
    {
        // Writes a Boolean into the last column of every sorted row. An empty table leaves the
        // loop without any writes.
        int nu = sorter.getRowCount();
        int last = sorter.getColumnCount() - 1;
        for (int i = 0; i < nu; i++)
            sorter.setValueAt(new Boolean(val), i, last);
    }

    //---------------------------------------------
    public ATable createTable()
    {
        // Each column except the last gets a LineCellRenderer with white text on grey. The last
        // column keeps its default renderer.
        return new RenderedTable(sorter)
        {
            public void updateRenderers()
            {
                Color color = new Color(110, 120, 110);
                Color fcolor= new Color(255, 255, 255);
                TableColumnModel colModel = getColumnModel();
                for (int i = 0; i < colModel.getColumnCount() -1; i++)
                {
                    TableColumn column = colModel.getColumn(i);
                    column.setCellRenderer(new LineCellRenderer(fcolor, color, 3));
                }
            }

            // Writing to the last column clears the row selection before the value is stored.
            // Writes to other columns leave the selection as it is.
            public void setValueAt(Object value, int row, int column)
            {
                TableColumnModel colModel = getColumnModel();
                int count = colModel.getColumnCount() -1;
                if (column == count)
                {
                    ListSelectionModel lsm = getSelectionModel();
                    lsm.clearSelection();
                }
                super.setValueAt(value, row, column);
            }
        };
    }

    //---------------------------------------
    protected void setGrossField(JPanel panel)
    {
        // grossPanel is created here. setTotal depends on it, so setupBottomMargin must run before
        // any total is shown.
        grossPanel = NumberPanel.createMoneyPanel(panel, 150, 25);
        grossPanel.setColor(Color.GREEN);
        grossPanel.setBackground(new Color(0, 0, 0));
        grossPanel.setTheFont(new Font("Arial", Font.BOLD, 22));
    }

    protected void setupSqlStr()
    {
        str = sqlStrS;
    }

    protected void setupBottomMarginCaption()
    {
        String captionS = PropNames.getS("bt_payment_categories_caption");
        bottomMarginS = "  "+captionS+" ";
    }

    //-----------------------------
    public void runUpdate()
    {
        selectTransactions();
    }

    //-------------------------------
    protected String buttonName()
    {
        return PropNames.getS("bt_new_pay_category");
    }


    //----------------------------------------------
    protected void setupBottomMargin()
    {
        Color backgroundColor = new Color(30, 30, 50);
        bottomMargin.setBackground(backgroundColor);
        bottomMargin.setForeground(new Color(0, 0, 0));

        // The caption text must be set before the label that uses bottomMarginS is created.
        setupBottomMarginCaption();

        JLabel caption = new JLabel(bottomMarginS);
        caption.setForeground(Color.white);

        JButton button = new JButton(PropNames.getS("bt_from_to"));
        button.setBackground(new Color(30, 30, 50));
        button.setForeground(Color.white);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectTransactions();
            }
        });

        JButton button1 = new JButton(buttonName());
        button1.setBackground(new Color(30, 30, 50));
        button1.setForeground(Color.white);
        button1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                newForm();
            }
        });

        // The two date fields come from the DatesPanel and are kept so that selectTransactions can
        // read them.
        DatesPanel panelBlank = new DatesPanel(this, backgroundColor, backgroundColor, Color.WHITE);
        searchDField_1      = panelBlank.getSearchDField_1();
        searchDField_1a     = panelBlank.getSearchDField_1a();

        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30, 30, 50));
        dummyPanel.add(button);
        dummyPanel.add(panelBlank);
        dummyPanel.add(new JLabel("      "));
        setGrossField(dummyPanel);
        dummyPanel.add(grossPanel);
        panelBlank.setCal(6, true);

        bottomMargin.add(dummyPanel, BorderLayout.CENTER);

        JLabel logo  = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension (50, 30));
        logo.setPreferredSize(new Dimension (50, 30));
        JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel1.setBackground(new Color(30, 30, 50));
        dummyPanel1.add(button1);
        dummyPanel1.add(logo);
        bottomMargin.add(dummyPanel1, BorderLayout.EAST);
    }
    //--------------------------------------------------
    void selectTransactions()
    {
        // Builds the filter from whichever date fields hold a date. If both are set, the result is
        // "item.PAYMENT_DATE >= 'start' AND item.PAYMENT_DATE <= 'end'", with each date formatted
        // by Utils.simpleDateFormat. If neither is set, the filter is empty.
        String sql = "";

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr = new String();
        String dateStrEnd = new String();

        Date date = searchDField_1.getDate();

        if (date != null)
        {
             // sql is still empty at this point, so no AND is added before the start date.
             if (sql.length() > 0)
                sql += " AND " ;
            dateStr = df.format(date);
            sql += " item.PAYMENT_DATE >= '" + dateStr + "'";
        }
        //--------------------------
        date = searchDField_1a.getDate();
        if (date != null)
        {
            if (sql.length() > 0)
                sql += " AND " ;
            dateStrEnd = df.format(date);
            sql += " item.PAYMENT_DATE <= '" + dateStrEnd + "'";
        }
        // The total is set after the refresh so that it reads the model in place after the new
        // filter.
        refreshTheList(sql);
        setTotal();
    }

    //*********************************************
    //---------------------------------------------------------------------------------------------------
    protected void setupSorter()
    {
        // A null or empty refreshSql gives the model built by the default constructor.
        if (refreshSql == null || refreshSql.length() == 0)
            paymentsTableModel = new PaymentsTableModel();
        else
            paymentsTableModel = new PaymentsTableModel(refreshSql);

        sorter = new TableSorter(paymentsTableModel);
    }

    void setTotal()
    {
        // The total comes from the model's own sum, not from the rows visible in the table.
        double total_S = paymentsTableModel.getTotalAmount();
        grossPanel.setValueV(total_S);
    }


    protected TheDetails getTheDetails(int selectedRow)
    {
        // The payment number in column 0 of the chosen row is copied into recordId before its
        // details form is opened.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        return new PaymentsDetails(null, this, recordId);
    }

    //-------------------------------------------------------------------------------------------------
    void newForm()
    {
        // recordId is cleared before a blank PaymentsDetails is opened.
        recordId = null;
            PaymentsDetails doc = new PaymentsDetails(null, this, null, null);
        if (doc != null)
        {
            desktop.add(doc, MainPane.DOCLAYER);
            try
            {
                doc.setVisible(true);
                // The form fills the whole desktop from its top-left corner. A vetoed selection is
                // ignored.
                doc.setSize((int) desktop.getWidth(), (int) desktop.getHeight() );
                doc.setLocation(0,0);
                doc.setSelected(true);
            }
            catch(PropertyVetoException e) {}
        }
    }

    //--------------------------------------------------------
    public void refreshTheList(String sql)
    {
        // sql must not be null, because its length is read. An empty sql adds no condition to the
        // grouped query.
        String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount "
            + "FROM AccPaymentHeader o, AccPaymentItem item "
            + "  WHERE o.Payment_Type_Qualifier='Payment' "
            + "AND o.Payment_Number = item.Payment_Number ";

        if (sql.length() > 0)
            str += " AND " + sql;

        str += " GROUP BY o.Payment_Number ";
        // refreshSql receives the condition that was passed in, and setupSorter hands it to
        // PaymentsTableModel.
        refreshSql = sql;
        super.refreshTheList();
        // The zero-width setting for column 0 is applied again after each refresh.
        setColumnZeroWidth(0);
    }

    //-------------------------------------------------------------------------------------------
    public void deleteTheRecord()
    {
        // selectedRow is the inherited selected row, and column 0 gives the payment number of the
        // record to delete.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        //Retrieve Payment_ID
        Hashtable dta = new Hashtable();
        dta.put("Payment_ID", new String());
        String query = "SELECT Payment_ID FROM AccPaymentHeader WHERE Payment_Number='"
            + recordId + "'";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, dta);
        // Payment_ID is looked up before the header is deleted, because the history rows are
        // deleted by that value.
        String orderNu = (String) dta.get("Payment_ID");

        // The header, notes and item rows are deleted by Payment_Number, while the history rows
        // are deleted using the Payment_ID found above.
        ConfigureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number", recordId);
        ConfigureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
        ConfigureAttr.deleteFromDB("AccPaymentNotes", "Payment_Number", recordId);
        ConfigureAttr.deleteFromDB("AccPaymentItem", "Payment_Number", recordId);
        // The parent's deletion runs only after the four table deletes have been issued.
        super.deleteTheRecord();
    }
}
