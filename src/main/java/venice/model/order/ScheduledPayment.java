/*
 * Holds the header of a payment on a term (customer, dates, totals, tax, account and so on) as
 * strings, plus a vector of OrderLine objects. It can be filled from a column map keyed by the
 * same names as the KEY constants, copied from another scheduled payment, or derived from a
 * one-off Order, which fixes the term to monthly and keeps only the order's day of the month.
 * Copies get their own line vector but share the OrderLine objects with their source. toString
 * writes the header fields, not the lines, as nested tags under SCHEDULEDPAYMENT.
 */
package venice.model.order;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import venice.model.theModelObject;

public class ScheduledPayment extends theModelObject {
	/**
	 * These values are the column names the map constructor reads and the tag names toString
	 * writes; the subtotal lives under COST.
	 */
	public static final String KEY_ORDER_ID = "ORDER_NUMBER";
	public static final String KEY_CUSTOMER = "CUSTOMER";
	public static final String KEY_ORDER_TYPE = "ORDER_TYPE_QUALIFIER";
	public static final String KEY_DATE = "ORDER_DATE";
	public static final String KEY_TAX_APPLIED = "TAXINCLUDED";
	public static final String KEY_TAX_TYPE = "TAXTYPE";
	public static final String KEY_TOTAL = "TOTAL_PRICE";
	public static final String KEY_SUBTOTAL = "COST";
	public static final String KEY_TAX = "TOTAL_TAX";
	public static final String KEY_DESCRIPTION = "DESCRIPTION";
	public static final String KEY_CATEGORY = "CATEGORY";
	public static final String KEY_ACCOUNT = "ACCOUNT";
	public static final String KEY_TERM = "TERM";
	public static final String KEY_FREIGHT = "FREIGHT_CHARGE";
	public static final String KEY_DISCOUNT = "DISCOUNT";
	public static final String KEY_DUE_DATE = "DUE_DATE";

	
	public static final String SCHEDULED_PAYMENT_INSTANCE = "scheduled_payment_instance";
	protected String customer;
	protected String orderType;
	protected String orderDate;
	protected String dueDate;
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
	protected String orderId;
	protected String term;
	
	/**
	 * Package-visible and handed out directly by getOrderLines, so a caller that adds to or
	 * removes from the returned vector changes this payment's lines.
	 */
	Vector <OrderLine> orderLines;

	public ScheduledPayment() {
		orderLines = new Vector<OrderLine>();
	}

	/**
	 * Copy constructor; string fields are copied as-is, so null fields stay null. The line list
	 * is a new vector holding the same OrderLine objects.
	 */
	public ScheduledPayment(ScheduledPayment order) {
		orderId = order.getOrderId();
		term = order.getTerm();
		customer = order.getCustomer();
		orderType = order.getOrderType();
		orderDate = order.getOrderDate();
		taxApplied = order.getTaxApplied();
		taxType = order.getTaxType();
		total = order.getTotal();
		subtotal = order.getSubtotal();
		tax = order.getTax();
		freight = order.getFreight();
		discount = order.getDiscount();
		description = order.getDescription();
		category = order.getCategory();
		account = order.getAccount();
		dueDate = order.getDueDate();
		orderLines =  new Vector<OrderLine>(order.getOrderLines());
	}

	/**
	 * Builds from a column map; orderLines starts as an empty list.
	 */
	public ScheduledPayment(Hashtable<String, String> data) {
		// Keys missing from the map leave their fields null; data itself must not be null.
		orderLines = new Vector<OrderLine>();
		orderId = data.get("ORDER_NUMBER");
		term = data.get("TERM");
		customer = data.get("CUSTOMER");
		orderType = data.get("ORDER_TYPE_QUALIFIER");
		orderDate = data.get("ORDER_DATE");
		taxApplied = data.get("TAXINCLUDED");
		taxType = data.get("TAXTYPE");
		total = data.get("TOTAL_PRICE");
		subtotal = data.get("COST");
		tax = data.get("TOTAL_TAX");
		freight = data.get("FREIGHT_CHARGE");
		discount = data.get("DISCOUNT");
		description = data.get("DESCRIPTION");
		category = data.get("CATEGORY");
		account = data.get("ACCOUNT");
		dueDate = data.get("DUE_DATE");
	}

	
	/**
	 * Turns a one-off order into a monthly schedule. orderId and dueDate are not copied and stay
	 * null.
	 */
	public ScheduledPayment(Order order){
		// The term is always Account.MONTHLY, whatever the order holds.
		this.term = Account.MONTHLY;
		// Each field below goes through new String, so every one of these getters on the order
		// must return non-null or the constructor throws NullPointerException.
		customer = new String(order.getCustomer());
		orderType = new String(order.getOrderType());
		// only the day of the month is kept
		SimpleDateFormat df = new SimpleDateFormat("dd");
		// For an order dated on the 7th, orderDate becomes 07; month and year are not kept.
		orderDate = df.format(order.getOrderDate());
		taxApplied = new String(order.getTaxApplied());
		taxType = new String(order.getTaxType());
		total = new String(order.getTotal());
		subtotal = new String(order.getSubtotal());
		tax = new String(order.getTax());
		freight = new String(order.getFreight());
		discount = new String(order.getDiscount());
		description = new String(order.getDescription());
		category = new String(order.getCategory());
		account = new String(order.getAccount());
		// The new vector holds the order's OrderLine objects themselves, so an edit to a line
		// shows in both.
		orderLines = new Vector<OrderLine>(order.getOrderLines());

	}
	
	/**
	 * Because the copy constructor shares the OrderLine objects, changing a line of the clone also
	 * changes the same line in the original, though adding lines to either vector does not affect
	 * the other.
	 */
	@Override
	public ScheduledPayment clone() {
		ScheduledPayment order = new ScheduledPayment(this);
		return order;
	}

	public ScheduledPayment clone(String prefix) {
		ScheduledPayment order = new ScheduledPayment(this);
		return order;
	}


	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTerm(){
		return term;
	}
	
	public void setTerm(String term){
		this.term = term;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	
	public String getCategory(){
		return category;
	}
	
	public void setCategory(String category){
		this.category = category;
	}
	
	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getTaxApplied() {
		return taxApplied;
	}

	public void setTaxApplied(String taxApplied) {
		this.taxApplied = taxApplied;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Vector<OrderLine> getOrderLines() {
		return orderLines;
	}
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

		
	/**
	 * Null fields appear as the text null and values are not escaped; the order lines are not
	 * included.
	 */
	public String toString() {
		String strValue = "<"+"SCHEDULEDPAYMENT"+">";

		strValue += "<"+"TERM"+">" + term
		+ "</"+"TERM"+">";
		strValue += "<"+"ORDER_NUMBER"+">" + orderId
		+ "</"+"ORDER_NUMBER"+">";
		strValue += "<"+"ORDER_TYPE_QUALIFIER"+">" + orderType
		+ "</"+"ORDER_TYPE_QUALIFIER"+">";
		strValue += "<"+"CUSTOMER"+">" + customer
		+ "</"+"CUSTOMER"+">";
		strValue += "<"+"ORDER_DATE"+">" + orderDate
		+ "</"+"ORDER_DATE"+">";
		strValue += "<"+"TOTAL_PRICE"+">" + total
		+ "</"+"TOTAL_PRICE"+">";
		strValue += "<"+"COST"+">" + subtotal
		+ "</"+"COST"+">";
		strValue += "<"+"TOTAL_TAX"+">" + tax
		+ "</"+"TOTAL_TAX"+">";
		strValue += "<"+"FREIGHT_CHARGE"+">" + freight
		+ "</"+"FREIGHT_CHARGE"+">";
		strValue += "<"+"DISCOUNT"+">" + discount
		+ "</"+"DISCOUNT"+">";
		strValue += "<"+"TAXTYPE"+">" + taxType
		+ "</"+"TAXTYPE"+">";
		strValue += "<"+"TAXINCLUDED"+">" + taxApplied
		+ "</"+"TAXINCLUDED"+">";
		strValue += "<"+"DESCRIPTION"+">" + description
		+ "</"+"DESCRIPTION"+">";
		strValue += "<"+"CATEGORY"+">" + category
		+ "</"+"CATEGORY"+">";
		strValue += "<"+"ACCOUNT"+">" + account
		+ "</"+"ACCOUNT"+">";
		strValue += "<"+"DUE_DATE"+">" + dueDate
		+ "</"+"DUE_DATE"+">";


		strValue += "</"+"SCHEDULEDPAYMENT"+">";
		return strValue;
	}

}
