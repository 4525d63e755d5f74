package venice.model.pos;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.model.theModelObject;

/**
 * One point of sale item: a product found by its bar code or product number, with its POS price
 * and image. attrHVal holds Product_Number, Product_Name, Bar_Code, Price, Net_Price, Image_Name
 * and Quantity (1); it stays null when no product matches.
 */
public class thePosObject extends theModelObject {

	/**
	 * Each name is looked up in the row in upper case, the way selectRow keys its columns.
	 */
	static final String[] NAMES = { "Product_Number", "Product_Name", "Bar_Code", "Price", "Net_Price" };

	public thePosObject(String code) {
		Hashtable<String, String> row = UseDB.selectRow(
				"SELECT p.Product_Number, p.Product_Name, p.Bar_Code, p.Price, pp.Net_Price FROM CatProduct p"
						+ " LEFT JOIN CatPosPrice pp ON pp.Product_Number=p.Product_Number"
						+ " WHERE p.Bar_Code=? OR p.Product_Number=?", code, code);
		// With no matching product attrHVal stays null, and getObjectValue then returns null for
		// every name.
		if (row.isEmpty()) return;
		attrHVal = new Hashtable();
		for (String name : NAMES) attrHVal.put(name, row.get(name.toUpperCase()));
		// Product images are stored with the table name CatProduct as their item type.
		attrHVal.put("Image_Name", getImageName("CatProduct", (String) attrHVal.get("Product_Number")));
		// A found item starts as a quantity of one.
		attrHVal.put("Quantity", "1");
	}

	/** The value of an attribute, null when there is none. */
	public String getObjectValue(String name) {
		return attrHVal == null ? null : (String) attrHVal.get(name);
	}

	/** The image file stored in ItemImage for an item of that type (table), "" when none is. */
	public static String getImageName(String type, String itemId) {
		Hashtable<String, String> row = UseDB.selectRow(
				"SELECT Image_Name FROM ItemImage WHERE Item_ID=? AND Item_Name=?", itemId, type);
		String name = row.get("IMAGE_NAME");
		return name == null ? "" : name;
	}
}
