package venice.utils.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.NumberUtils;

/**
 * Tax, order totals, stock value and balance figures for the accounting views.
 */
public class AccountingUtils1 {

	/** The stock on hand (inventory) account. */
	static final String STOCK_ACCOUNT = "1-1400";

	/**
	 * The rate of a tax (TaxInfo, by TAX_CODE) as a ratio: a rate of "10" or "10%" gives 0.1, a
	 * rate written as a ratio ("0.1") stays. An unknown tax gives 0.
	 */
	public static double getTaxRatioA(String taxName) {
		if (taxName == null || taxName.trim().length() == 0)
			return 0;
		String rate = UseDB.selectRow("SELECT RATE FROM TaxInfo WHERE TAX_CODE=?", taxName.trim()).get("RATE");
		if (rate == null)
			return 0;
		double ratio = NumberUtils.doubleValue(rate.replace("%", ""));
		// "10" and "10%" give 0.1, "0.5%" gives 0.005 and "0.1" stays. A bare rate of exactly 1 is
		// read as 1 percent (0.01).
		if (rate.indexOf('%') >= 0 || ratio >= 1)
			ratio = ratio / 100;
		return ratio;
	}

	/** Splits a cost that includes the named tax: [net cost, tax]. */
	public static Vector<Double> calculateNetCost(double cost, String taxName) {
		double ratio = getTaxRatioA(taxName);
		// The net is rounded to cents first and the tax is the rest, so the two add up to cost
		// exactly. For example, 110.00 with 10% gives 100.00 and 10.00.
		double net = NumberUtils.stringToMoney(NumberUtils.showMoney(cost / (1 + ratio)));
		Vector<Double> out = new Vector<Double>();
		out.add(net);
		out.add(NumberUtils.stringToMoney(NumberUtils.subtractMoney(cost, net)));
		return out;
	}

	/** The sum of price times quantity over the order's lines, as a money string. */
	public static String calculateOrderTotal(Order order) {
		String total = "0";
		Vector<OrderLine> lines = order.getOrderLines();
		if (lines != null) {
			for (OrderLine line : lines)
				total = NumberUtils.addMoney(total, NumberUtils.multiplyMoney(line.getPrice(), line.getQuantity()));
		}
		return NumberUtils.showMoney(total);
	}

	/**
	 * Tax of an order with the named tax: [subtotal, tax, freight], so that subtotal + freight -
	 * discount + tax is the order total. The tax is taken on the lines' total less the discount
	 * plus the freight. With taxIncluded the prices already hold the tax and the subtotal is the
	 * lines' total less that tax; otherwise the subtotal is the lines' total.
	 */
	public static Vector<String> calculatePriceAndTax(String saleTaxBase, String discount, String freight,
			String taxName, boolean taxIncluded) {
		double ratio = getTaxRatioA(taxName);
		double base = NumberUtils.stringToMoney(saleTaxBase);
		double taxed = base - NumberUtils.stringToMoney(discount) + NumberUtils.stringToMoney(freight);
		// With taxed 110.00 at 10%, an included tax is 110 * 0.1 / 1.1 = 10.00, otherwise it is
		// 11.00.
		double tax = taxIncluded ? taxed * ratio / (1 + ratio) : taxed * ratio;
		String taxS = NumberUtils.showMoney(tax);
		String subtotalS = taxIncluded ? NumberUtils.subtractMoney(NumberUtils.showMoney(base), taxS)
				: NumberUtils.showMoney(base);
		Vector<String> out = new Vector<String>();
		out.add(subtotalS);
		out.add(taxS);
		out.add(NumberUtils.showMoney(freight));
		return out;
	}

	/** The equity that balances the statement: total assets less total liabilities. */
	public static String getEquityBalance(String totalAssets, String totalLiabilities, String totalEquity) {
		return NumberUtils.subtractMoneyA(totalAssets, totalLiabilities);
	}

	/** The name of the IFRS header (TYPE_REF 'IFRS') the account is summed under; "" if none. */
	public static String getIFRSHeader(String accountNumber) {
		String name = UseDB.selectRow("SELECT h.ACCOUNT_NAME FROM AccountInfo a, AccountInfo h "
				+ "WHERE a.ACCOUNT_NUMBER=? AND h.ACCOUNT_NUMBER=a.HEADER_REF AND h.TYPE_REF='IFRS'", accountNumber)
				.get("ACCOUNT_NAME");
		return name == null ? "" : name;
	}

	/**
	 * Sets the balance of the stock on hand account to the value of the stock: the quantity of
	 * each stock item times its catalogue cost (less the tax when the cost includes it).
	 */
	public static void setStockOnHand() {
		Vector<String[]> rows = UseDB.query("SELECT s.QUANTITY_TOTAL, c.COST, c.COST_TAX_INCLUSIVE, c.TAX "
				+ "FROM StockItem s, CatProduct c WHERE c.PRODUCT_NUMBER=s.PRODUCT_ID");
		// One TaxInfo read per tax code for the whole run.
		Hashtable<String, Double> ratios = new Hashtable<String, Double>();
		String value = "0";
		for (String[] row : rows) {
			double cost = NumberUtils.stringToMoney(row[1]);
			String tax = row[3] == null ? "" : row[3].trim();
			// Only a positive cost flagged YES (in any case) with a tax code is reduced.
			if (cost > 0 && "YES".equalsIgnoreCase(row[2]) && tax.length() > 0) {
				if (!ratios.containsKey(tax))
					ratios.put(tax, getTaxRatioA(tax));
				cost = cost / (1 + ratios.get(tax));
			}
			// Each item's value is rounded to cents before it is added.
			value = NumberUtils.addMoney(value, NumberUtils.showMoney(NumberUtils.doubleValue(row[0]) * cost));
		}
		String current = UseDB.selectRow("SELECT CURRENT_BALANCE FROM AccountInfo WHERE ACCOUNT_NUMBER=?",
				STOCK_ACCOUNT).get("CURRENT_BALANCE");
		// Writes only when the value differs from the stored balance, or none was read, so a
		// second run on unchanged stock writes nothing.
		if (current == null || NumberUtils.stringToMoney(current) != NumberUtils.stringToMoney(value))
			TransactionUtils.updateAccountBalance(STOCK_ACCOUNT, NumberUtils.stringToMoney(value));
	}

	/**
	 * The condition (for the text after WHERE) that picks the sales in OrdHeader (not purchases,
	 * quotes, templates or cancelled orders) dated from
	 * startDate to endDate (Utils.simpleDateFormat strings); an empty date leaves that end open.
	 * The column names are unqualified, so OrdHeader must be the only table with ORDER_DATE and
	 * ORDER_TYPE_QUALIFIER in the query.
	 */
	public static String sqlSaleWhereRecord(String startDate, String endDate) {
		// Quotes are doubled because the names and dates go into the text as literals rather than
		// bound parameters.
		StringBuilder out = new StringBuilder(" ORDER_TYPE_QUALIFIER NOT IN (");
		for (int i = 0; i < Order.PURCHASE_TYPES.length; i++)
			out.append(i > 0 ? ", '" : "'").append(Order.PURCHASE_TYPES[i].replace("'", "''")).append("'");
		// COALESCE keeps orders with no state, which a plain <> would drop as NULL.
		out.append(", 'Quote', 'Template') AND COALESCE(PROCESSING_STATE, '') <> 'Cancelled' ");
		if (startDate != null && startDate.length() > 0)
			out.append(" AND ORDER_DATE >= '").append(startDate.replace("'", "''")).append("' ");
		if (endDate != null && endDate.length() > 0)
			out.append(" AND ORDER_DATE <= '").append(endDate.replace("'", "''")).append("' ");
		return out.toString();
	}
}
