package venice.utils.accounting;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.TableModel;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.NumberUtils;
import venice.view.accounting.AccountInfoPane;
import venice.view.accounting.CashFlowTableModelIfrs;
import venice.view.accounting.ComprehensiveIncomeTableModel;
import venice.view.accounting.ComprehensiveIncomeTableModelInt;
import venice.view.accounting.FinancialPositionPrecedingTableModel;
import venice.view.accounting.FinancialPositionTableModel;
import venice.view.accounting.ProfitLossProjectTableModel;
import venice.view.order.OrderTableModel;

/**
 * The IFRS statements and the project reports, and the weighted average cost of the stock
 * (standard cost processing).
 */
public class AccountingUtils4 {

	//---- IFRS statements ----
	public static void ifrsCashFlowReport(String from, String to) {
		// The dates are adjusted once, and the same values go to both the report header and the
		// table model, so the two always show the same period. The other statements follow the
		// same pattern.
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("ifrsCashFlowReport", "Statement of Cash Flows", from, to, new CashFlowTableModelIfrs(from, to));
	}

	public static void ifrsProfitLossReport(String from, String to) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("ifrsProfitLossReport", "Statement of Comprehensive Income", from, to,
				new ComprehensiveIncomeTableModel(from, to));
	}

	public static void ifrsFinancialPosition(String from, String to) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("financialPositionReport", "Statement of Financial Position", from, to,
				new FinancialPositionTableModel(from, to));
	}

	/** the financial position beside that of the preceding period */
	public static void ifrsFinancialPositionPreceding(String from, String to) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("financialPositionPrecedingReport", "Statement of Financial Position", from, to,
				new FinancialPositionPrecedingTableModel(from, to));
	}

	/** profit or loss carried into the retained earnings, with the dividends */
	public static void ifrsChangesEquity(String from, String to) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("changesEquityReport", "Statement of Changes in Equity", from, to,
				new ComprehensiveIncomeTableModelInt(from, to));
	}

	//---- project reports ----
	/** the income and expenses booked to the project (transactions with Split_ID projectId) */
	public static void printProfitLossReport(String from, String to, String projectId) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("profitLossReport", "Profit and Loss", from, to,
				new ProfitLossProjectTableModel(from, to, projectId));
	}

	public static void printInvoicesReport(String from, String to, String projectId) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("invoicesReport", "Invoices", from, to, projectOrders("Invoice", from, to, projectId));
	}

	public static void printQuotesReport(String from, String to, String projectId) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("quotesReport", "Quotes", from, to, projectOrders("Quote", from, to, projectId));
	}

	public static void printSalesOrdersReports(String from, String to, String projectId) {
		from = AccountInfoPane.reportDate(from, false);
		to = AccountInfoPane.reportDate(to, true);
		AccountInfoPane.printReport("salesOrdersReport", "Sales Orders", from, to, projectOrders("Order", from, to, projectId));
	}

	/** the orders of the type in the period that belong to the project (their description) */
	static TableModel projectOrders(String type, String from, String to, String projectId) {
		// A null project matches orders with an empty description. Quotes in the id are doubled so
		// it stays one SQL literal. The upper bound runs to 23:59:59 on the to date, so orders
		// from the whole of the last day are included.
		String sql = "SELECT * FROM OrdHeader WHERE Order_Type_Qualifier='" + type + "' AND Description='"
				+ (projectId == null ? "" : projectId.replace("'", "''")) + "' AND Order_Date>='" + from
				+ "' AND Order_Date<='" + to + " 23:59:59' ORDER BY Order_Date, Order_Number";
		return new OrderTableModel(sql);
	}

	//---- weighted average cost ----
	/**
	 * The order's lines of stock items that carry no cost get the product's current (average)
	 * catalogue cost, so the cost of what the order moves is known.
	 */
	public static void updateStockZeroPriceWeighetedAverage(Order order) {
		if (order == null || order.getOrderLines() == null)
			return;
		for (OrderLine line : order.getOrderLines()) {
			String productId = line.getProductId();
			// Lines that already carry a cost keep it. Only zero-cost lines with a product are
			// filled in.
			if (productId == null || productId.length() == 0 || NumberUtils.stringToMoney(line.getCost()) != 0)
				continue;
			String cost = UseDB.selectRow("SELECT COST FROM CatProduct WHERE PRODUCT_NUMBER=?", productId).get("COST");
			// With no catalogue cost, or a zero one, the line stays at zero and its row is not
			// touched.
			if (cost == null || NumberUtils.stringToMoney(cost) == 0)
				continue;
			line.setCost(NumberUtils.showMoney(cost));
			// Every OrderInventory row of this order with the product takes the cost, not just the
			// row for this line.
			UseDB.update("UPDATE OrderInventory SET COST=? WHERE ORDER_NUMBER=? AND PRODUCT_ID=?", line.getCost(),
					order.getOrderId(), productId);
		}
	}

	/**
	 * A purchase received moves each product's catalogue cost to the weighted average of the
	 * stock on hand at its cost and the quantity bought at the order's price. Call it before the
	 * purchased quantity is added to the stock.
	 */
	public static void updateStockCostsWeighetedAverage(Order order) {
		if (order == null || order.getOrderLines() == null)
			return;
		// Holds the quantity of each product already averaged in from earlier lines of this order.
		Hashtable<String, Double> added = new Hashtable<String, Double>();
		for (OrderLine line : order.getOrderLines()) {
			String productId = line.getProductId();
			if (productId == null || productId.length() == 0)
				continue;
			// The total is summed across all locations of the product.
			Vector<String[]> stock = UseDB.query("SELECT QUANTITY_TOTAL FROM StockItem WHERE PRODUCT_ID=?", productId);
			// A product without a stock item keeps its catalogue cost.
			if (stock.isEmpty())
				continue;
			double total = 0;
			for (String[] row : stock)
				total += NumberUtils.stringToMoney(row[0]);
			// lines of the same product earlier in this order are already in the average
			double before = added.containsKey(productId) ? added.get(productId) : 0;
			// A negative stock total counts as zero, so oversold stock cannot pull the average
			// toward or beyond zero weight.
			double onHand = Math.max(0, total) + before;
			double quantity = NumberUtils.stringToMoney(line.getQuantity());
			// Returns and zero quantities are left out, and the average never divides by zero.
			if (quantity <= 0 || onHand + quantity <= 0)
				continue;
			String costS = UseDB.selectRow("SELECT COST FROM CatProduct WHERE PRODUCT_NUMBER=?", productId).get("COST");
			if (costS == null)
				continue;
			// For example, 10 on hand at 4 plus 5 bought at 7 gives (40 + 35) / 15 = 5.
			double cost = (onHand * NumberUtils.stringToMoney(costS)
					+ quantity * NumberUtils.stringToMoney(line.getPrice())) / (onHand + quantity);
			UseDB.update("UPDATE CatProduct SET COST=? WHERE PRODUCT_NUMBER=?", NumberUtils.showMoney(cost), productId);
			// A later line of the same product counts this quantity as on hand at the cost just
			// written. Example: lines of 5 at 7, then 5 at 1, on 10 at 4 give 5, then (75 + 5) /
			// 20 = 4.
			added.put(productId, before + quantity);
		}
	}
}
