package venice.model.order;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

/**
 * An order with its lines: a row of OrdHeader and its OrderInventory rows. Amounts are held as
 * strings; the two dates as Dates. toStringWrk writes the tags that parseOrderXML reads back.
 */
public class Order extends theModelObject {
	public static final String KEY_ORDER_ID = "ORDER_NUMBER";
	public static final String KEY_ORDER_TYPE = "ORDER_TYPE_QUALIFIER";
	public static final String KEY_CUSTOMER = "CUSTOMER";
	public static final String KEY_DATE = "ORDER_DATE";
	public static final String KEY_DUE_DATE = "PAYMENT_DUE_DATE";
	public static final String KEY_STATUS = "PROCESSING_STATE";
	public static final String KEY_TAX_APPLIED = "TAXINCLUDED";
	public static final String KEY_TAX_TYPE = "TAXTYPE";
	public static final String KEY_TOTAL = "TOTAL_PRICE";
	/**
	 * As in ScheduledPayment, the subtotal is stored under the COST column.
	 */
	public static final String KEY_SUBTOTAL = "COST";
	public static final String KEY_TAX = "TOTAL_TAX";
	public static final String KEY_FREIGHT = "FREIGHT_CHARGE";
	public static final String KEY_DISCOUNT = "DISCOUNT";
	public static final String KEY_DESCRIPTION = "DESCRIPTION";
	/**
	 * Where the order came from (e.g. POS), kept in the DOCUMENT_TYPE column.
	 */
	public static final String KEY_SOURCE = "DOCUMENT_TYPE";
	public static final String KEY_CATEGORY = "CATEGORY";
	public static final String KEY_ACCOUNT = "ACCOUNT";

	/** Order types that are purchases; every other type is a sale. */
	public static final String[] PURCHASE_TYPES = { "Purchase Order", "Purchase", "Bill", "Return" };

	/**
	 * CATEGORY and ACCOUNT are not listed, so saveOrder never writes them, though mapToOrder and
	 * toStringWrk carry them.
	 */
	static final String[] HEADER_ATTRS = { KEY_ORDER_ID, KEY_ORDER_TYPE, KEY_CUSTOMER, KEY_DATE, KEY_DUE_DATE,
			KEY_STATUS, KEY_TAX_APPLIED, KEY_TAX_TYPE, KEY_TOTAL, KEY_SUBTOTAL, KEY_TAX, KEY_FREIGHT, KEY_DISCOUNT,
			KEY_DESCRIPTION, KEY_SOURCE, null };

	protected String orderId;
	protected String customer;
	protected String orderType;
	protected Date orderDate;
	protected Date dueDate;
	protected String status;
	protected String taxApplied;
	protected String taxType;
	protected String total;
	protected String subtotal;
	protected String tax;
	protected String freight;
	protected String discount;
	protected String description;
	protected String category;
	protected String account;

	Vector<OrderLine> orderLines = new Vector<OrderLine>();

	public Order() {
	}

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getCustomer() { return customer; }
	public void setCustomer(String customer) { this.customer = customer; }
	public String getOrderType() { return orderType; }
	public void setOrderType(String orderType) { this.orderType = orderType; }
	public Date getOrderDate() { return orderDate; }
	public void setOrderDate(Date orderDate) { this.orderDate = orderDate; }
	public Date getDueDate() { return dueDate; }
	public void setDueDate(Date dueDate) { this.dueDate = dueDate; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getTaxApplied() { return taxApplied; }
	public void setTaxApplied(String taxApplied) { this.taxApplied = taxApplied; }
	public String getTaxType() { return taxType; }
	public void setTaxType(String taxType) { this.taxType = taxType; }
	public String getTotal() { return total; }
	public void setTotal(String total) { this.total = total; }
	public String getSubtotal() { return subtotal; }
	public void setSubtotal(String subtotal) { this.subtotal = subtotal; }
	public String getTax() { return tax; }
	public void setTax(String tax) { this.tax = tax; }
	public String getFreight() { return freight; }
	public void setFreight(String freight) { this.freight = freight; }
	public String getDiscount() { return discount; }
	public void setDiscount(String discount) { this.discount = discount; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getAccount() { return account; }
	public void setAccount(String account) { this.account = account; }
	public Vector<OrderLine> getOrderLines() { return orderLines; }
	public void setOrderLines(Vector<OrderLine> orderLines) { this.orderLines = orderLines; }

	/** True unless the order type is one of PURCHASE_TYPES. */
	public boolean isSale() {
		// The match ignores case, so "purchase" is a purchase. A null order type matches nothing
		// and counts as a sale.
		for (String type : PURCHASE_TYPES)
			if (type.equalsIgnoreCase(orderType)) return false;
		return true;
	}

	/**
	 * Reads the OrdHeader row and the OrderInventory lines of an order. With no such row the
	 * order holds only the id and no lines.
	 */
	public static Order importFromDB(String orderId) {
		Hashtable<String, String> data = UseDB.selectRow("SELECT * FROM OrdHeader WHERE ORDER_NUMBER=?", orderId);
		Order order = mapToOrder(data);
		// Set after mapping so the order keeps the id even when no OrdHeader row was found.
		order.setOrderId(orderId);
		Vector<String[]> rows = UseDB.query(
				"SELECT ORDER_NUMBER, NAME, QUANTITY, PRICE, PRODUCT_ID, COST FROM OrderInventory WHERE ORDER_NUMBER=? ORDER BY RECORD_ID",
				orderId);
		for (String[] row : rows) {
			// The indexes follow the SELECT column list; reordering that list means changing these
			// indexes.
			OrderLine line = new OrderLine(row[0], row[1], row[2], row[3], row[4]);
			line.setCost(row[5]);
			order.orderLines.add(line);
		}
		return order;
	}

	/** Builds an order from a row keyed by the KEY_ column names; missing keys stay null. */
	public static Order mapToOrder(Hashtable<String, String> data) {
		Order order = new Order();
		order.orderId = data.get(KEY_ORDER_ID);
		order.orderType = data.get(KEY_ORDER_TYPE);
		order.customer = data.get(KEY_CUSTOMER);
		order.orderDate = parseDate(data.get(KEY_DATE));
		order.dueDate = parseDate(data.get(KEY_DUE_DATE));
		order.status = data.get(KEY_STATUS);
		order.taxApplied = data.get(KEY_TAX_APPLIED);
		order.taxType = data.get(KEY_TAX_TYPE);
		order.total = data.get(KEY_TOTAL);
		order.subtotal = data.get(KEY_SUBTOTAL);
		order.tax = data.get(KEY_TAX);
		order.freight = data.get(KEY_FREIGHT);
		order.discount = data.get(KEY_DISCOUNT);
		order.description = data.get(KEY_DESCRIPTION);
		order.category = data.get(KEY_CATEGORY);
		order.account = data.get(KEY_ACCOUNT);
		return order;
	}

	static Date parseDate(String s) {
		// A missing or empty value, or the text "null", gives no date. An unparseable date also
		// gives null rather than an error.
		if (s == null || s.length() == 0 || s.equals("null")) return null;
		try {
			return Utils.simpleDateFormat.parse(s);
		} catch (ParseException ex) {
			return null;
		}
	}

	static String formatDate(Date d) {
		// The same format is used for parsing, so a date survives a save-and-read or a
		// toStringWrk-and-parseOrderXML round trip.
		return d == null ? null : Utils.simpleDateFormat.format(d);
	}

	/**
	 * Writes the order to OrdHeader and its lines to OrderInventory; source (e.g. POS) goes to
	 * DOCUMENT_TYPE. A new order is inserted with its lines; otherwise the header row is updated
	 * and the stored lines are replaced by the order's lines.
	 */
	public static void saveOrder(Order order, String source, boolean newOrder) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		put(data, KEY_ORDER_ID, order.orderId);
		put(data, KEY_ORDER_TYPE, order.orderType);
		put(data, KEY_CUSTOMER, order.customer);
		put(data, KEY_DATE, formatDate(order.orderDate));
		put(data, KEY_DUE_DATE, formatDate(order.dueDate));
		put(data, KEY_STATUS, order.status);
		put(data, KEY_TAX_APPLIED, order.taxApplied);
		put(data, KEY_TAX_TYPE, order.taxType);
		put(data, KEY_TOTAL, order.total);
		put(data, KEY_SUBTOTAL, order.subtotal);
		put(data, KEY_TAX, order.tax);
		put(data, KEY_FREIGHT, order.freight);
		put(data, KEY_DISCOUNT, order.discount);
		put(data, KEY_DESCRIPTION, order.description);
		put(data, KEY_SOURCE, source);
		if (newOrder) {
			ConfigureAttr.insertTextFToDB("OrdHeader", HEADER_ATTRS, data);
		} else {
			ConfigureAttr.writeTextIdToDB("OrdHeader", HEADER_ATTRS, data, KEY_ORDER_ID);
			// On update the stored lines are deleted first and then re-inserted from orderLines
			// below.
			ConfigureAttr.deleteFromDB("OrderInventory", "ORDER_NUMBER", order.orderId);
		}
		// Returning here after the delete leaves an updated order with no stored lines.
		if (order.orderLines == null) return;
		for (OrderLine line : order.orderLines) {
			// Each line is given the order's id before saving, whatever id it held.
			line.setOrderId(order.orderId);
			line.saveToDB();
		}
	}

	static void put(Hashtable<String, String> data, String key, String value) {
		if (value != null) data.put(key, value);
	}

	/**
	 * The order as tags named after the columns, the lines each inside LINE. A prefix, when
	 * given, is put before the order number.
	 */
	public String toStringWrk(String prefix) {
		// With prefix "W" and order id "17" the tag holds "W17".
		String id = prefix == null ? orderId : prefix + orderId;
		String out = "<ORDER>";
		out += tag(KEY_ORDER_ID, id);
		out += tag(KEY_ORDER_TYPE, orderType);
		out += tag(KEY_CUSTOMER, customer);
		out += tag(KEY_DATE, formatDate(orderDate));
		out += tag(KEY_DUE_DATE, formatDate(dueDate));
		out += tag(KEY_STATUS, status);
		out += tag(KEY_TAX_APPLIED, taxApplied);
		out += tag(KEY_TAX_TYPE, taxType);
		out += tag(KEY_TOTAL, total);
		out += tag(KEY_SUBTOTAL, subtotal);
		out += tag(KEY_TAX, tax);
		out += tag(KEY_FREIGHT, freight);
		out += tag(KEY_DISCOUNT, discount);
		out += tag(KEY_DESCRIPTION, description);
		out += tag(KEY_CATEGORY, category);
		out += tag(KEY_ACCOUNT, account);
		if (orderLines != null)
			for (OrderLine line : orderLines) out += "<LINE>" + line.toString() + "</LINE>";
		out += "</ORDER>";
		return out;
	}

	@Override
	public String toString() {
		return toStringWrk(null);
	}

	static String tag(String name, String value) {
		// A null value becomes an empty tag. parseOrderXML reads that back as an empty string, not
		// null, except that dates come back null.
		return "<" + name + ">" + (value == null ? "" : value) + "</" + name + ">";
	}

	/** The text of the first tag of that name in xml, null when there is none. */
	static String tagValue(String xml, String name) {
		// The match is non-greedy and spans line breaks, so the first closing tag of that name
		// ends the value.
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		if (!m.find()) return null;
		String v = m.group(1).trim();
		// The value is trimmed. The literal text "null" reads as no value.
		return v.equals("null") ? null : v;
	}

	/** Reads an order written by toStringWrk (the first ORDER in text). */
	public static Order parseOrderXML(String text) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		String[] keys = { KEY_ORDER_ID, KEY_ORDER_TYPE, KEY_CUSTOMER, KEY_DATE, KEY_DUE_DATE, KEY_STATUS,
				KEY_TAX_APPLIED, KEY_TAX_TYPE, KEY_TOTAL, KEY_SUBTOTAL, KEY_TAX, KEY_FREIGHT, KEY_DISCOUNT,
				KEY_DESCRIPTION, KEY_CATEGORY, KEY_ACCOUNT };
		// The LINE blocks are removed first, so a header key absent from the order cannot be read
		// from a tag inside a line.
		String header = text.replaceAll("(?s)<LINE>.*?</LINE>", "");
		for (String key : keys) {
			String v = tagValue(header, key);
			if (v != null) data.put(key, v);
		}
		Order order = mapToOrder(data);
		Matcher m = Pattern.compile("<LINE>(.*?)</LINE>", Pattern.DOTALL).matcher(text);
		while (m.find()) {
			String l = m.group(1);
			// Lines take the order's id, not any id written inside the LINE.
			OrderLine line = new OrderLine(order.orderId, tagValue(l, OrderLine.KEY_NAME),
					tagValue(l, OrderLine.KEY_QUANTITY), tagValue(l, OrderLine.KEY_PRICE),
					tagValue(l, OrderLine.KEY_PRODUCT_ID));
			line.setCost(tagValue(l, OrderLine.KEY_COST));
			order.orderLines.add(line);
		}
		return order;
	}

	/**
	 * Imports orders from a CSV file whose first row names the columns: ORDER_NUMBER, then any of
	 * the header columns (ORDER_DATE, CUSTOMER, ...) and the line columns PRODUCT_ID, NAME,
	 * QUANTITY, PRICE. Each row is one line; rows with the same ORDER_NUMBER make one order,
	 * saved as a new order with the given type as its source.
	 */
	public static void processBulkCSV(String filename, String type) {
		Vector<String[]> rows = new Vector<String[]>();
		try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
			String s;
			while ((s = in.readLine()) != null)
				if (s.trim().length() > 0) rows.add(s.split(",", -1));
		} catch (IOException ex) {
			// On a read error nothing is imported, not even the rows read before it.
			ex.printStackTrace();
			return;
		}
		// A file with only a header row, or none, imports nothing.
		if (rows.size() < 2) return;
		String[] head = rows.get(0);
		Hashtable<String, Order> orders = new Hashtable<String, Order>();
		// Keeps the orders in file order for saving, which the Hashtable does not.
		Vector<Order> ordered = new Vector<Order>();
		for (int r = 1; r < rows.size(); r++) {
			Hashtable<String, String> data = new Hashtable<String, String>();
			// Header names are trimmed and upper-cased. A short row lacks its trailing columns,
			// and fields beyond the header are ignored.
			for (int i = 0; i < head.length && i < rows.get(r).length; i++)
				data.put(head[i].trim().toUpperCase(), rows.get(r)[i].trim());
			String id = data.get(KEY_ORDER_ID);
			if (id == null || id.length() == 0) continue;
			Order order = orders.get(id);
			if (order == null) {
				// The header fields come from the first row of each order only; later rows with
				// that number only add lines.
				order = mapToOrder(data);
				// The given type fills in only a missing order type. An empty ORDER_TYPE_QUALIFIER
				// value is "", not null, and is kept.
				if (order.orderType == null) order.orderType = type;
				orders.put(id, order);
				ordered.add(order);
			}
			// This tests whether the column exists, not whether it has a value. When NAME or
			// PRODUCT_ID is a column, every row adds a line, even with empty values.
			if (data.get("NAME") != null || data.get("PRODUCT_ID") != null)
				order.orderLines.add(new OrderLine(id, data.get("NAME"), data.get("QUANTITY"), data.get("PRICE"),
						data.get("PRODUCT_ID")));
		}
		for (Order order : ordered) saveOrder(order, type, true);
	}
}
