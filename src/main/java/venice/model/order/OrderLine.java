/*
 * Holds one line of an order as strings (order number, product number, name, quantity, price,
 * cost) and moves it between the catalog and inventory tables. replicate builds a fresh line from
 * an existing one and can replace its price with the product's catalog price or, for a sale, with
 * its catalog cost taken net of tax. saveToDB and saveToDBTS write the line to the OrderInventory
 * table through ConfigureAttr, matched by order number and either product number or name. toString
 * renders the fields as a tag string.
 */
package venice.model.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.view.ConfigureAttr;

public class OrderLine {
	public static final String KEY_ID = "id";
	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_QUANTITY = "quantity";
	public static final String KEY_PRICE = "price";
	public static final String KEY_COST = "cost";
	/**
	 * The product number is kept under the key stock_nu, the same tag toString uses for it.
	 */
	public static final String KEY_PRODUCT_ID = "stock_nu";
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	private String orderId;
	private String productId;
	private String name;
	private String quantity;
	private String price;
    private String cost; //cost for inventory record
	
    /**
     * Stays 0 unless setId is called; no constructor, replicate or save method sets or copies it.
     */
    protected long id;

	public OrderLine() {
	}

	public OrderLine(String orderId, String name, String quantity, String price) {
		this.orderId = orderId;
		this.name = name;
		this.quantity = quantity;
		this.price = price;
	}

	public OrderLine(String orderId, String name, String quantity, String price, String productId) {
		this.orderId = orderId;
		this.name = name;
		this.quantity = quantity;
		this.price = price;
		this.productId = productId;
	}

	// doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/*
	 * if doNotInvert is true, then we do not consider reversing taxes.
	 * if wasSale is true, then price represents sale price
	 */
	public static OrderLine replicate(OrderLine orderLine, boolean doNotInvert, boolean wasSale) {
		// Only order id, name, quantity, price and product id are carried over; cost and id keep
		// their defaults in the returned line.
		String orderId = orderLine.orderId;
		String name = orderLine.name;
		String quantity = orderLine.quantity;
		String price = orderLine.price;
		String productId = orderLine.productId;
		OrderLine orderLineN = new OrderLine();

		// Without a product number there is nothing to look up, so the line is copied with its
		// price unchanged and productId left null.
		if (productId != null && productId.length() > 0) {
			if(!doNotInvert){
				if(wasSale){//invert prices
			        // For a sale the new price comes from the product's catalog cost, not from its
			        // catalog price.
			        String query = " SELECT COST  , COST_TAX_INCLUSIVE, TAX  " +
		            " FROM CatProduct WHERE PRODUCT_NUMBER = '"+escapeSql(productId)+"' ";
					Hashtable<String, String> data = new Hashtable<String, String>();
					data.put("COST", new String());
					data.put("COST_TAX_INCLUSIVE", new String());
					data.put("TAX", new String());
			        UseDB.getInstance(Utils.dbName);
					UseDB.selectUnique(query, data);
					String prodCostS = data.get("COST");
					String taxInclusive = data.get("COST_TAX_INCLUSIVE");
					String tax = data.get("TAX");

					double costD = NumberUtils.stringToMoney(prodCostS);
					// Net cost is derived only when the catalog cost is positive,
					// COST_TAX_INCLUSIVE is YES in any letter case, and TAX is non-blank after
					// trimming; otherwise the catalog cost is used as read. For example a cost of
					// 0 skips the reversal and the price becomes showMoney(0).
					if(costD > 0 && taxInclusive != null && taxInclusive.equalsIgnoreCase("YES")){
						if(tax != null){
							tax = tax.trim();
						    if(tax.length() > 0){//reverse
						    	// calculateNetCost gets the gross cost and the tax string, and
						    	// only the first element of its result is kept.
						    	Vector<Double> vals = AccountingUtils1.calculateNetCost(costD, tax);
						    	costD = vals.get(0);
						    }
						}
					}
				    prodCostS = NumberUtils.showMoney(costD);

					price = prodCostS;
				}
				else{
			        // For a non-sale the price becomes the catalog PRICE exactly as read, with no
			        // tax reversal or money formatting.
			        String query = " SELECT PRICE  , COST_TAX_INCLUSIVE, TAX  " +
		            " FROM CatProduct WHERE PRODUCT_NUMBER = '"+escapeSql(productId)+"' ";
					Hashtable<String, String> data = new Hashtable<String, String>();
					data.put("PRICE", new String());
			        UseDB.getInstance(Utils.dbName);
					UseDB.selectUnique(query, data);
					String prodCostS = data.get("PRICE");
					price = prodCostS;
				}
			}
			orderLineN = new OrderLine(orderId, name, quantity, price, productId);
		}
		else {
			orderLineN = new OrderLine(orderId, name, quantity, price);
		}
		return orderLineN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}
	
	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Values are not escaped, and null fields print as the text null.
	 */
	public String toString() {
		String out = new String();
		out += "<order_id>" + orderId + "</order_id>";
		out += "<name>" + name + "</name>";
		out += "<quantity>" + quantity + "</quantity>";
		out += "<price>" + price + "</price>";
		out += "<cost>" + cost + "</cost>";
		out += "<stock_nu>" + productId + "</stock_nu>";
		
		return out;
	}
	
	
	/**
	 * Hashtable rejects null values, so name, price and quantity must be set, along with orderId,
	 * before saving, or put throws NullPointerException. A null or empty cost is stored as 0, and
	 * a null productId is replaced by an empty string on this object itself.
	 */
	public void saveToDB(){
		String names[] = { "RECORD_ID", "ORDER_NUMBER", "PRODUCT_ID", "NAME",
				"QUANTITY", "PRICE", "TAX_APPLICABLE", "COST" };
		
		
		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("NAME", this.name);
		dta.put("PRICE", this.price);
		if(this.cost == null || this.cost.length() == 0){
			dta.put("COST", "0");
		}
		else{
			dta.put("COST", this.cost);
		}
		dta.put("QUANTITY", this.quantity);
		dta.put("ORDER_NUMBER", this.orderId);
		if(this.productId == null) this.productId = "";
		dta.put("PRODUCT_ID", this.productId);
		
		// The WHERE clause picks the row to write: order number plus product number when one is
		// set, otherwise order number plus name.
		String sqlWhere = " WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' ";
		if(this.productId != null && this.productId.length() > 0){
			sqlWhere += " AND PRODUCT_ID='"+escapeSql(this.productId)+"' ";
		}
		else{
			sqlWhere += " AND NAME='"+escapeSql(this.name)+"' ";
		}
		
		ConfigureAttr.writeTextUToDB("OrderInventory", names, dta, sqlWhere, 1);
	}
	
	/**
	 * Same write as saveToDB, but the row is always matched by order number and name, even when a
	 * product number is set.
	 */
	public void saveToDBTS(){
		String names[] = { "RECORD_ID", "ORDER_NUMBER", "PRODUCT_ID", "NAME",
				"QUANTITY", "PRICE", "TAX_APPLICABLE", "COST" };
		
		
		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("NAME", this.name);
		dta.put("PRICE", this.price);
		if(this.cost == null || this.cost.length() == 0){
			dta.put("COST", "0");
		}
		else{
			dta.put("COST", this.cost);
		}
		dta.put("QUANTITY", this.quantity);
		dta.put("ORDER_NUMBER", this.orderId);
		if(this.productId == null) this.productId = "";
		dta.put("PRODUCT_ID", this.productId);
		
		String sqlWhere = " WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' ";
		sqlWhere += " AND NAME='"+escapeSql(this.name)+"' ";
		
		
		ConfigureAttr.writeTextUToDB("OrderInventory", names, dta, sqlWhere, 1);
	}


}
