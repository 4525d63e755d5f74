package venice.model.stock;

import java.util.Hashtable;

/**
 * Model of one stock item: the main columns of a CatProduct row.
 */
public class Stock {

	/**
	 * fromHashWrk reads these by position into the fields, so reordering or inserting a key needs
	 * the same change there.
	 */
	public static final String[] KEYS = { "Product_Number", "Product_Name", "Product_Description", "Price",
			"Cost", "Category", "Manufacturer_Code", "Bar_Code" };

	private String productNumber;
	private String productName;
	private String productDescription;
	private String price;
	private String cost;
	private String category;
	private String manufacturerCode;
	private String barCode;

	public String getProductNumber() { return productNumber; }
	public String getProductName() { return productName; }
	public String getProductDescription() { return productDescription; }
	public String getPrice() { return price; }
	public String getCost() { return cost; }
	public String getCategory() { return category; }
	public String getManufacturerCode() { return manufacturerCode; }
	public String getBarCode() { return barCode; }

	/**
	 * Builds a Stock from a row keyed by the KEYS column names (any case); a missing key leaves
	 * that field null.
	 */
	public static Stock fromHashWrk(Hashtable<String, String> data) {
		Stock stock = new Stock();
		stock.productNumber = get(data, KEYS[0]);
		stock.productName = get(data, KEYS[1]);
		stock.productDescription = get(data, KEYS[2]);
		stock.price = get(data, KEYS[3]);
		stock.cost = get(data, KEYS[4]);
		stock.category = get(data, KEYS[5]);
		stock.manufacturerCode = get(data, KEYS[6]);
		stock.barCode = get(data, KEYS[7]);
		return stock;
	}

	/**
	 * A linear scan that ignores case. When two keys differ only in case, whichever the Hashtable
	 * yields first wins.
	 */
	static String get(Hashtable<String, String> data, String key) {
		for (String k : data.keySet())
			if (k.equalsIgnoreCase(key)) return data.get(k);
		return null;
	}
}
