package venice.utils.accounting;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.stock.StockHistoryTableModel;

/**
 * Stock quantities (StockItem, StockCategory, StockBatch) moved by orders and disposals, with
 * their stock history and the inventory value of the stock on hand account.
 * A quantity given to updateStockQuanity is taken out of stock: a positive one leaves (sale,
 * allocation), a negative one comes in (purchase received, sale cancelled).
 */
public class InventoryUtils {

	/** The stock on hand (inventory) account. */
	static final String STOCK_ACCOUNT = "1-1400";
	/** The account of the tax paid. */
	static final String TAX_PAID_ACCOUNT = "1-1700";

	/**
	 * The order's lines that are stock items (OrderInventory rows whose product has a StockItem):
	 * "Product_ID" and "Quantity", two parallel vectors of strings.
	 */
	public static Hashtable getOrderLineProducts(String orderId) {
		Vector<String> products = new Vector<String>();
		Vector<String> quantities = new Vector<String>();
		// Only products with a StockItem row are returned, in RECORD_ID order.
		Vector<String[]> rows = UseDB.query("SELECT PRODUCT_ID, QUANTITY FROM OrderInventory WHERE ORDER_NUMBER=? "
				+ "AND PRODUCT_ID IN (SELECT Product_ID FROM StockItem) ORDER BY RECORD_ID", orderId);
		for (String[] row : rows) {
			products.add(row[0]);
			// A null quantity is read as "0". The two vectors share indexes, so both always grow
			// together.
			quantities.add(row[1] == null ? "0" : row[1]);
		}
		Hashtable data = new Hashtable();
		data.put("Product_ID", products);
		data.put("Quantity", quantities);
		return data;
	}

	/** See the longer form; no change type given. */
	public static boolean saveStockFulfilled(int orderType, String orderId) {
		return saveStockFulfilled(orderType, orderId, null);
	}

	/**
	 * Takes the stock of an order's lines in or out at the Central location: orderType 2 is a
	 * purchase received (in), 11 a sale cancelled (in), 12 a purchase cancelled (out), any other
	 * a sale or use of the stock (out). Stock goes out only where enough is on hand. With standard
	 * cost processing the lines get their cost and a purchase moves the products' average cost; a
	 * delivered sale then sets the stock on hand account. changeType (e.g. "Inventory disposed")
	 * names the change in the stock history. Returns false when a line lacked the stock.
	 */
	public static boolean saveStockFulfilled(int orderType, String orderId, String changeType) {
		boolean result = true;
		boolean updateStockOnHandBalance = false;
		// Line costs and average costs are touched only under standard cost processing.
		if (AccountingUtils.INVENTORY_STANDARD_COST.equals(ConfigureAttr.readSetting(AccountingUtils.INVENTORY_PROCESSING))) {
			Order order = Order.importFromDB(orderId);
			AccountingUtils4.updateStockZeroPriceWeighetedAverage(order);
			// An order still "In Progress", or one with no status, moves no average cost and
			// leaves the stock on hand account alone.
			if (order.getStatus() != null && !order.getStatus().equalsIgnoreCase("In Progress")) {
				updateStockOnHandBalance = order.isSale();
				// Purchases (any non-sale except a cancelled purchase) move the average here,
				// before the loop adds their quantity to stock, as the average requires.
				if (!updateStockOnHandBalance && orderType != 12)
					AccountingUtils4.updateStockCostsWeighetedAverage(order);
			}
		}
		String location = "Central";
		Hashtable data = getOrderLineProducts(orderId);
		Vector lines = (Vector) data.get("Product_ID");
		Vector quantities = (Vector) data.get("Quantity");
		for (int i = 0; i < lines.size(); i++) {
			String productId = (String) lines.elementAt(i);
			double quantityF = NumberUtils.stringToMoney((String) quantities.elementAt(i));
			// Incoming orders pass a negative quantity, which updateStockQuanity adds to stock.
			boolean in = orderType == 2 || orderType == 11;
			// Only the Central location is checked. A short line is skipped, the remaining lines
			// still move, and the result turns false.
			if (!in && stockTotal(productId, location) < quantityF) {
				result = false;
				continue;
			}
			// An explicit changeType wins. Otherwise 11 and 12 get their own comment, and the rest
			// fall to "Order Fulfillment" in the history.
			String comment = changeType;
			if (comment == null && orderType == 11)
				comment = "Sale cancelled";
			if (comment == null && orderType == 12)
				comment = "Purchase cancelled";
			updateStockQuanity(orderId, in ? -quantityF : quantityF, false, productId, location,
					updateStockOnHandBalance, comment);
		}
		return result;
	}

	/** The total quantity of the product at the location (0 when it has no stock item there). */
	static double stockTotal(String productId, String location) {
		return NumberUtils.stringToMoney(UseDB.selectRow(
				"SELECT QUANTITY_TOTAL FROM StockItem WHERE PRODUCT_ID=? AND LOCATION=?", productId, location)
				.get("QUANTITY_TOTAL"));
	}

	/** See the longer form; the stock on hand account is left as it is. */
	public static void updateStockQuanity(String orderId, double quantity, boolean allocate, String productId,
			String location) {
		updateStockQuanity(orderId, quantity, allocate, productId, location, false, null);
	}

	/**
	 * Takes quantity of the product out of its stock item at the location (a negative quantity
	 * puts it in). With allocate the stock is only assigned to the order: the available quantity
	 * drops. Otherwise the stock is dispatched or received: the total moves, and the available
	 * quantity as well unless it was already assigned to the order (StockOrderRef), whose
	 * assignment is then closed. The change goes to the stock history (comment, when given, as
	 * its comment); with updateStockOnHandBalance the stock on hand account takes the new value
	 * of the stock.
	 */
	public static void updateStockQuanity(String orderId, double quantity, boolean allocate, String productId,
			String location, boolean updateStockOnHandBalance, String comment) {
		if (location == null || location.length() == 0)
			location = "Central";
		String changeType;
		if (allocate) {
			// Allocation leaves QUANTITY_TOTAL unchanged. COALESCE counts a null quantity as 0.
			UseDB.update("UPDATE StockItem SET QUANTITY_AVAILABLE=COALESCE(QUANTITY_AVAILABLE, 0)-? "
					+ "WHERE PRODUCT_ID=? AND LOCATION=?", quantity, productId, location);
			changeType = "Order Assigned";
		} else {
			// Stock assigned earlier already lowered the available quantity, so dispatching it
			// lowers only the total. Removing the assignment row means a second dispatch lowers
			// both.
			boolean assigned = quantity > 0 && !UseDB.query(
					"SELECT PRODUCT_ID FROM StockOrderRef WHERE ORDER_ID=? AND PRODUCT_ID=?", orderId, productId).isEmpty();
			if (assigned) {
				UseDB.update("UPDATE StockItem SET QUANTITY_TOTAL=COALESCE(QUANTITY_TOTAL, 0)-? "
						+ "WHERE PRODUCT_ID=? AND LOCATION=?", quantity, productId, location);
				UseDB.update("DELETE FROM StockOrderRef WHERE ORDER_ID=? AND PRODUCT_ID=?", orderId, productId);
			} else {
				UseDB.update("UPDATE StockItem SET QUANTITY_TOTAL=COALESCE(QUANTITY_TOTAL, 0)-?, "
						+ "QUANTITY_AVAILABLE=COALESCE(QUANTITY_AVAILABLE, 0)-? WHERE PRODUCT_ID=? AND LOCATION=?",
						quantity, quantity, productId, location);
			}
			changeType = quantity > 0 ? "Dispatched" : "Received";
		}
		// Outgoing quantities are written in parentheses, incoming ones as a plain positive
		// amount.
		String quantityS = quantity > 0 ? "(" + NumberUtils.showMoney(quantity) + ")" : NumberUtils.showMoney(-quantity);
		StockHistoryTableModel.insertTheRecord(productId, changeType, orderId == null ? "" : orderId,
				Utils.simpleDateFormat.format(new Date()), quantityS, comment == null ? "Order Fulfillment" : comment,
				"", location);
		// This runs after the quantities change, so the account values the new stock.
		if (updateStockOnHandBalance)
			AccountingUtils1.setStockOnHand();
	}

	/**
	 * The same for a stock table with its own quantities (StockCategory by CSM_ID, StockBatch by
	 * Batch_ID): the row of the product whose idName column holds idValue, at the location when
	 * one is given. allocate moves only the available quantity.
	 */
	public static void updateStockQuanity(String table, String orderId, double quantity, boolean allocate,
			String productId, String idName, String idValue, String location) {
		// The table and idName are inserted into the SQL text, so they must be column and table
		// names, not input. A null location matches every location.
		String where = " WHERE PRODUCT_ID=? AND " + idName + "=?" + (location == null ? "" : " AND LOCATION=?");
		Vector<String[]> rows = location == null
				? UseDB.query("SELECT RECORD_ID, QUANTITY_TOTAL, QUANTITY_AVAILABLE FROM " + table + where, productId, idValue)
				: UseDB.query("SELECT RECORD_ID, QUANTITY_TOTAL, QUANTITY_AVAILABLE FROM " + table + where, productId,
						idValue, location);
		for (String[] row : rows) {
			String total = row[1];
			// With allocate, the total is written back as it was read, and only the available
			// quantity drops.
			if (!allocate)
				total = NumberUtils.showMoney(NumberUtils.stringToMoney(row[1]) - quantity);
			String available = NumberUtils.showMoney(NumberUtils.stringToMoney(row[2]) - quantity);
			UseDB.update("UPDATE " + table + " SET QUANTITY_TOTAL=?, QUANTITY_AVAILABLE=? WHERE RECORD_ID=?", total,
					available, row[0]);
		}
	}

	/**
	 * Disposes of quantity of a stock item (Central location): its quantities drop, the stock
	 * history records it (typeS as change type) and a transaction dated date debits debitAccount
	 * with the cost of the quantity (net of tax when the catalogue cost includes it; the tax to
	 * the tax paid account), crediting the stock on hand account. projectId goes to the
	 * transaction.
	 */
	public static void diposeInventory(String productId, String quantity, String typeS, Date date,
			String debitAccount, String projectId) {
		double quantityD = NumberUtils.stringToMoney(quantity);
		String location = "Central";
		UseDB.update("UPDATE StockItem SET QUANTITY_TOTAL=COALESCE(QUANTITY_TOTAL, 0)-?, "
				+ "QUANTITY_AVAILABLE=COALESCE(QUANTITY_AVAILABLE, 0)-? WHERE PRODUCT_ID=? AND LOCATION=?", quantityD,
				quantityD, productId, location);
		// The history and the transaction share this date. A missing date means now.
		if (date == null)
			date = new Date();
		// The debit account is recorded in the history where an order id would go.
		StockHistoryTableModel.insertTheRecord(productId, typeS, debitAccount, Utils.simpleDateFormat.format(date),
				"(" + NumberUtils.showMoney(quantityD) + ")", typeS, "", location);

		Hashtable<String, String> product = UseDB.selectRow(
				"SELECT COST, COST_TAX_INCLUSIVE, TAX FROM CatProduct WHERE PRODUCT_NUMBER=?", productId);
		double costD = NumberUtils.stringToMoney(product.get("COST"));
		double taxD = 0;
		String tax = product.get("TAX");
		// The cost is split into net and tax only when it is positive, flagged tax-inclusive, and
		// has a tax code. Otherwise the whole cost is posted with zero tax.
		if (costD > 0 && "YES".equalsIgnoreCase(product.get("COST_TAX_INCLUSIVE")) && tax != null
				&& tax.trim().length() > 0) {
			Vector<Double> vals = AccountingUtils1.calculateNetCost(costD, tax.trim());
			costD = vals.get(0);
			taxD = vals.get(1);
		}
		// Both amounts are per unit times quantity. For example, a net cost of 10 with tax of 1.5,
		// times 4, gives 40 and 6.
		String cost = NumberUtils.showMoney(costD * quantityD);
		String taxS = NumberUtils.showMoney(taxD * quantityD);
		TransactionUtils.createTransaction(debitAccount, STOCK_ACCOUNT, TAX_PAID_ACCOUNT, cost, taxS,
				typeS + ": " + productId, typeS + productId, typeS, productId, date, true, false, "", "", true,
				projectId, true, AuditUtils.RECORD_BY_USER);
	}
}
