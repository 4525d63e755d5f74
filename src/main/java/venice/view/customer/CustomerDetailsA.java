/*
 * Shows one customer's record with three head figures and adds sales and payments tabs in front of
 * the tabs that CustomerDetails builds. theHeadPanelMain creates the three numeric fields and
 * setupData fills them from SQL queries, so the head panel must exist before setupData runs. Each
 * tab's list is kept in a field, so getTheDetails can tell which tab is selected and the refresh
 * buttons can reload that list with a fresh table model. Picking a row opens an InvoiceDetails for
 * a sale, or a DepositDetails or saleTrDetails for a payment. The refresh and new-record buttons
 * appear only when the window was opened from a TheList.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.accounting.DepositDetails;
import venice.view.accounting.TransactionsTableModel;
import venice.view.accounting.saleTrDetails;
import venice.view.graphs.GraphDetails;
import venice.view.order.InvoiceDetails;
import venice.view.order.OrderTableModel1;

/**
 * Details view of a customer: its sales (orders and invoices) and payments above the actions,
 * notes, addresses and emails of CustomerDetails, with the totals paid, overdue and the actions
 * in progress in the head panel.
 */
public class CustomerDetailsA extends CustomerDetails {
	/**
	 * Created in theHeadPanelMain and written only by setupData.
	 */
	ANumericField totalSalesF;
	ANumericField totalOverdueF;
	ANumericField actInProgressF;

	TheDetails.RefresableList orderL;
	TheDetails.RefresableList transactionL;

	public CustomerDetailsA(JFrame f, Object parent) {
		super(f, parent, 1);
		// Without a record id the queries would have no customer to filter on, so the head fields
		// keep the values they were created with.
		if (recordId != null) // an empty form for a new customer
			setupData();
	}

	/** the customer and the figures of the head panel */
	@Override
	protected void setupData() {
		super.setupData();
		// When the customer has no Sale rows, SUM gives NULL, and single turns that into "" before
		// it reaches stringToMoney.
		totalSalesF.setValue(NumberUtils.stringToMoney(single(
				"SELECT SUM(Debit) FROM TransactionInfo WHERE Conducted_By=? AND Classification='Sale'", recordId)));
		// Because of the <= below, an order due today counts as overdue.
		String dateS = Utils.simpleDateFormat.format(new java.util.Date()); // today
		// Covers delivered, non-quote orders that are due by today: for totals 100 and 50, freight
		// 10 and discount 5 the figure is 155. SQL SUM skips NULLs, but if every freight or
		// discount value is NULL that SUM is NULL, so the whole expression is NULL and shows as
		// "".
		totalOverdueF.setValue(NumberUtils.stringToMoney(single(
				"SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) FROM OrdHeader WHERE Customer=?"
						+ " AND Payment_Due_Date <= ? AND Order_Type_Qualifier<>'Quote'"
						+ " AND Processing_State='Delivered'", recordId, dateS)));
		actInProgressF.setValue(NumberUtils.stringToMoney(single(
				"SELECT COUNT(*) FROM OrdCustomerAction WHERE Customer_ID=? AND Status='In Progress'", recordId)));
	}

	/** the first value of the first row, "" when there is none */
	static String single(String sql, Object... params) {
		Vector<String[]> rows = UseDB.query(sql, params);
		// A NULL aggregate comes back as a row whose first cell is null, so both the empty and the
		// null case give "".
		return (rows.isEmpty() || rows.get(0)[0] == null) ? "" : rows.get(0)[0];
	}

	/** the sales and payments tabs, then the tabs of CustomerDetails */
	@Override
	protected void setupTabs() {
		// Both lists are built before either tab is added, so the button pads' listeners and
		// getTheDetails always find the fields set.
		orderL = setupListPanel(getOrderTableModel(), createOrdersButtonPad());
		orderL.setBackground(new Color(204, 204, 255));
		transactionL = setupListPanel(getTransactionTableModel(), createTransactionsButtonPad());
		transactionL.setBackground(new Color(204, 204, 255));
		updateCredit();
		// The sales tab is added only when completeType is 0, while payments is always added. Both
		// go in before super.setupTabs, so they come before the inherited tabs.
		if (completeType == 0)
			((JTabbedPane) tabs).addTab(PropNames.getS("bt_sales"), orderL);
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_payments"), transactionL);
		super.setupTabs();
	}

	TheTableModel getOrderTableModel() { // sales
		return new OrderTableModel1("SELECT * FROM OrdHeader WHERE Customer='" + quoted(recordId) + "'");
	}

	TheTableModel getTransactionTableModel() { // payments received and deposits
		// Sale and Sale Paid rows open saleTrDetails and Deposit rows open DepositDetails in
		// getTheDetails.
		return new TransactionsTableModel("SELECT * FROM TransactionInfo WHERE Conducted_By='" + quoted(recordId)
				+ "' AND Classification IN ('Sale', 'Sale Paid', 'Deposit')");
	}

	/** a picked sale opens the order, a picked payment its transaction */
	@Override
	protected TheDetails getTheDetails(int selectedRow) {
		// selectedRow indexes the TableSorter kept in sorterRV for that list, so the values come
		// from the sorted view's row.
		if (((JTabbedPane) tabs).getSelectedComponent() == orderL) {
			String recId = (String) sorterRV.get(orderL).getValueAt(selectedRow, 0);
			return new InvoiceDetails(null, this, recId);
		}
		if (((JTabbedPane) tabs).getSelectedComponent() == transactionL) {
			TableSorter sorter = sorterRV.get(transactionL);
			String recId = (String) sorter.getValueAt(selectedRow, 0);
			// Column 5 holds the classification and column 2 the comment, which is passed to
			// DepositDetails as its first argument.
			String type = (String) sorter.getValueAt(selectedRow, 5);
			String comment = (String) sorter.getValueAt(selectedRow, 2);
			if ("Deposit".equals(type))
				return new DepositDetails(comment, this, recId);
			return new saleTrDetails(null, this, recId);
		}
		// A row picked in any inherited tab opens nothing here.
		return null;
	}

	/** refresh and new sale (only when opened from a list) */
	JPanel createOrdersButtonPad() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(new Color(30, 30, 50));
		// The buttons are added only under a TheList because displayFrame needs the parent cast to
		// TheList.
		if (theParent instanceof TheList) {
			panel.add(refreshButton(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					orderL.refreshTheList(getOrderTableModel());
				}
			}));
			JButton newSale = new JButton(PropNames.getS("bt_new_sale"));
			newSale.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The record id is null, so the invoice is new, and the customer id is passed
					// as the last argument.
					TheList.displayFrame(new InvoiceDetails(null, CustomerDetailsA.this, null, recordId),
							(TheList) theParent);
				}
			});
			panel.add(newSale);
		}
		return panel;
	}

	/** refresh and a new payment received (only when opened from a list) */
	JPanel createTransactionsButtonPad() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(new Color(30, 30, 50));
		if (theParent instanceof TheList) {
			panel.add(refreshButton(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					transactionL.refreshTheList(getTransactionTableModel());
				}
			}));
			JButton newPayment = new JButton(PropNames.getS("bt_receive_payment"));
			newPayment.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					TheList.displayFrame(new saleTrDetails(null, CustomerDetailsA.this, null, recordId),
							(TheList) theParent);
				}
			});
			panel.add(newPayment);
		}
		return panel;
	}

	JButton refreshButton(ActionListener listener) {
		JButton bt = new JButton();
		// The 27 by 27 size makes a small icon button that sits at the left of the dark pad.
		Utils.specifyButton(this, bt, 27, 27, "smallRefresh.gif", "ci.gif", "ci.gif");
		bt.setBackground(Color.WHITE);
		bt.setToolTipText("Refresh the list");
		bt.addActionListener(listener);
		return bt;
	}

	/** the head panel: total paid, payments overdue and actions in progress */
	@Override
	protected JPanel theHeadPanelMain(Image image, Color color) {
		totalSalesF = new ANumericField(10, 16);
		totalOverdueF = new ANumericField(10, 16);
		actInProgressF = new ANumericField(10, 48);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 10, 10));
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(totalSalesF, BorderLayout.CENTER);
		panel.add(GraphDetails.createHorizontalTitledBox(" " + PropNames.getS("bt_customer_caption") + " ",
				"     " + PropNames.getS("bt_total_paid") + "     ", 320, 50, dummy));
		panel.add(new JLabel("      "));
		panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_pay_overdue"), 120, 50, totalOverdueF));
		panel.add(new JLabel("            "));
		panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_actions_progress"), 120, 50, actInProgressF));

		JPanel headPanel = new JPanel(new BorderLayout());
		headPanel.setBackground(Color.WHITE);
		headPanel.add(panel, BorderLayout.CENTER);
		return headPanel;
	}
}
