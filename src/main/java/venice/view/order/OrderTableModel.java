/*
 * Table model over the OrdHeader table, plus static helpers that read order headers and create new
 * ones. An instance loads header rows through downloadTheData into the column map dtaList.
 * getRowCount, findTheDataRow and getValueAt then index those column vectors through the captions
 * built by setupColumnNames, which are cached in the static cNames until langageChanged is set.
 * The creator methods take the next number from MAX(Order_Number) + 1 and price the lines from
 * CatProduct joined to StockSupplier. They write the header with ConfigureAttr.insertTextFToDB and
 * then each line with OrderInventoryTableModel1.saveOrderLine. The remaining static methods each
 * run one query against a single order number or a date range.
 */
package venice.view.order;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.customer.CustomerTableModel;

public class OrderTableModel extends TheTableModel
{
	/**
	 * When set to true, the next setupColumnNames call reloads cNames and then clears the flag
	 * back to false.
	 */
	public static boolean langageChanged = false;
	
	/**
	 * Caption cache shared by every instance, filled lazily on the first setupColumnNames call.
	 */
	public static String[] cNames = null;

	/**
	 * Every constructor sets sTableName to OrdHeader after the superclass constructor has run;
	 * query and clientSide go unchanged to TheTableModel.
	 */
	public OrderTableModel()
	{
		super();
		sTableName="OrdHeader";
	}
	
	public OrderTableModel(String query)
	{
		super(query);
		sTableName="OrdHeader";
	}

	public OrderTableModel(String query, boolean clientSide)
	{
		super(query, clientSide);
		sTableName="OrdHeader";
	}

	// doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		// Example: O'Brien becomes O''Brien. A null value stays null, which StringBuilder.append
		// then writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	// values of the line whose id matches each query row, in row order
	private static Vector alignToRows(Vector rowIds, Vector ids, Vector values)
	{
		Vector out = new Vector();
		for( int r = 0; r < rowIds.size(); r++ )
		{
			// Lookup by first match: with rowIds [B, A, B], ids [A, B] and values [1, 2] the
			// result is [2, 1, 2]. A row id missing from ids adds nothing, so the result can be
			// shorter than rowIds.
			int idx = ids.indexOf(rowIds.elementAt(r));
			if( idx >= 0 ) out.add(values.elementAt(idx));
		}
		return out;
	}

	public int getRowCount()
	{
		// The key is the translated Order_Number caption, upper-cased with underscores turned to
		// spaces; if the translation returns Order_Number, the key is ORDER NUMBER.
		String key = ConfigureAttr.translateCaptionFromEnglish("Order_Number", "OrdHeader");

		key = key.toUpperCase();
		key = key.replaceAll("_"," ");

		Vector data = (Vector)dtaList.get(key);
		
		// Before any data is loaded the column is absent, so the table reports zero rows.
		if( data == null ) return 0;
		return data.size();
	}
	
	protected void setupColumnNames()
	{
		// Captions are reloaded only when the cache is empty or the language flag is set; other
		// instances reuse the cached array.
		if( cNames == null || langageChanged)
		{
			cNames= getDetListCaptionsS();
			langageChanged = false;
		}

		for( int i = 0; i < cNames.length; i++ )
		{
			// Null captions are skipped, so columnNames can end up shorter than cNames.
			if( cNames[i] == null ) continue;
			String val = cNames[i].toUpperCase();

			// The two ifs nest without braces: the REF NUMBER caption is renamed only when the
			// language is EN, matching the ORDER NUMBER caption downloadTheData maps in English.
			if( PropNames.languageS.equalsIgnoreCase("EN") )
			if( val.equalsIgnoreCase("REF NUMBER") )
			{
				val = "ORDER NUMBER";
			}
			

			columnNames.add(val) ;
		}
	}

	
	protected void initKeyName()
	{
		// This key keeps its underscore, unlike the spaced key that getRowCount and findTheDataRow
		// look up.
		keyName = "Order_Number".toUpperCase();
	}
	
	public double getTotalAmount()
	{
		double total = 0;
		
		String totalPriceKey = ConfigureAttr.translateCaptionFromEnglish("Total_Price", "OrdHeader");
		totalPriceKey = totalPriceKey.toUpperCase();

		Vector<String> data = (Vector<String>)dtaList.get(totalPriceKey);
		// The type column is read under the literal ORDER_TYPE_QUALIFIER key, not a translated
		// one, and must have at least as many rows as the price column.
		Vector<String> dataT = (Vector<String>)dtaList.get("Order_Type_Qualifier".toUpperCase());
		
		// Without a price column the total is 0.
		if( data == null )
		{
			return total;
		}
		
		// sale returns reduce the total
		for( int i = 0; i < data.size(); i++)
		{
			String entry = data.get(i);
			String type = dataT.get(i);
			double val = NumberUtils.doubleValue(entry);
			int multiplier = 1;
			// Any type containing Sale Return subtracts its price: a sale of 100 and a Sale Return
			// of 30 give 70.
			if( type.contains("Sale Return") )
			{
				multiplier = -1;
			}
			total += multiplier*val;
		}
		
		return total;
	}

	public  static String orderNumber()
	{
		// The next number is the largest stored Order_Number, parsed to a BigInteger, plus one,
		// then formatted with the configured template. For example, a parsed value of 41 yields 42
		// in the template's form.
		String pattern = NumberUtils.getOrderNumberTemplate();
		
		System.out.println("orderNumber ==============================================================");
		System.out.println(pattern);
		
		String sql = "SELECT MAX(Order_Number) AS MAXATTR FROM OrdHeader";
		Hashtable<String, String> data = new Hashtable<>();
		// The map is seeded with the alias the query returns, and the value under that alias is
		// read back after selectUnique.
		data.put("MAXATTR", new String());
		
		// UseDB is used through static calls; getInstance is called first with the database name
		// and its result is not kept.
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, data);
		
		System.out.println(data.toString());
		
		String attr = data.get("MAXATTR");
		
		BigInteger bInt = NumberUtils.parseBigInteger(attr);
		
		System.out.println(bInt);
		
		bInt = bInt.add(new BigInteger("1"));
			
		System.out.println(bInt);
		
		attr = NumberUtils.formatBigInteger(pattern, bInt);
		
		System.out.println(attr);
		System.out.println("orderNumber ==============================================================");
		
		return attr;
	}
	
	public  static String orderNumber(String pattern)
	{
		// Same steps as orderNumber(), but with the caller's pattern in place of the configured
		// template.
		String sql = "SELECT MAX(Order_Number) AS MAXATTR FROM OrdHeader";
		Hashtable<String, String> data = new Hashtable<>();
		data.put("MAXATTR", new String());
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, data);
		
		String attr = data.get("MAXATTR");
		
		BigInteger bInt = NumberUtils.parseBigInteger(attr);
		
		bInt = bInt.add(new BigInteger("1"));
	
		attr = NumberUtils.formatBigInteger(pattern, bInt);
		
		return attr;
	}

	public  static String orderNumberA(String pattern)
	{
		// the prefix of the pattern without its digits
		String pattern0 = pattern.replaceAll("\\d", "");
		// Every digit is stripped, not just a trailing run: INV0000 gives LIKE 'INV%', and A1B2
		// gives LIKE 'AB%'. The maximum is therefore taken only over numbers that start with that
		// text.
		String sql = new StringBuilder("SELECT MAX(Order_Number) AS MAXATTR FROM OrdHeader ")
				.append(" WHERE Order_Number LIKE '").append(escapeSql(pattern0)).append("%' ").toString();
		Hashtable<String, String> data = new Hashtable<>();
		data.put("MAXATTR", new String());
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, data);
		
		String attr = data.get("MAXATTR");
		
		BigInteger bInt = NumberUtils.parseBigInteger(attr);
		
		bInt = bInt.add(new BigInteger("1"));
	
		attr = NumberUtils.formatBigInteger(pattern, bInt);
		
		return attr;
	}
	
	public static boolean priceExclGST()
	{
		// True only when the property is exactly "1"; null or any other value means prices include
		// tax. The creator methods repeat this test inline.
		String priceExclGstS = posPropUtils.getInstance().getPriceExclGST();

		boolean priceExclGst = false;
		
		if( priceExclGstS != null && priceExclGstS.equals("1") )
		{
			priceExclGst = true;
		}
		
		return priceExclGst;
	}

	public static boolean createPurchaseOrder(Hashtable ordLines )
	{

		// ordLines must hold Product_ID and Quantity vectors of equal length, with quantities in
		// the same order as the ids.
		Vector productIds = (Vector)ordLines.get("Product_ID");
		Vector quantities = (Vector)ordLines.get("Quantity");

		// An empty list returns false and writes nothing; otherwise the method returns true.
		if( productIds.size() == 0 ) return false;
		
		// Builds the quoted IN list, so ids [A, B] become 'A', 'B'.
		String recIds = new StringBuilder("'").append(escapeSql((String)productIds.elementAt(0))).append("'").toString();
		
		for( int i = 1; i < productIds.size(); i++ )
		{
			recIds = new StringBuilder(recIds).append(", '").append(escapeSql((String)productIds.elementAt(i))).append("'").toString();
		}
		
		double priceD=0.0; double taxD = 0.0; 
		String priceS="0";
		String taxS="0";
		
		String priceExclGstS = posPropUtils.getInstance().getPriceExclGST();
		
		boolean priceExclGst = false;
		
		if( priceExclGstS != null && priceExclGstS.equals("1") )
		{
			priceExclGst = true;
		}
		
		double taxRate = TaxTableModel.getDefaultTaxRate();

		// Tax is computed only when the default rate is positive.
		boolean taxApplied = taxRate > 0.0;
		
		Hashtable data = new Hashtable();
	
		data.put("CUSTOMER_ID", new Vector());
		data.put("COST", new Vector());
		data.put("PRODUCT_NAME", new Vector());
		data.put("PRODUCT_NUMBER", new Vector());
		
		// The LEFT JOIN keeps products that have no supplier row, with a null CUSTOMER_ID.
		// Ordering by supplier places each supplier's rows next to each other for the grouping
		// loop below.
		String sql = new StringBuilder(" SELECT s.*, cp.* FROM CatProduct cp ")
						.append("LEFT JOIN StockSupplier s ")
						.append(" ON s.Product_ID = cp.Product_Number ")
						.append(" WHERE cp.Product_NUMBER IN ( ").append(recIds).append(" ) ")
						.append(" ORDER BY s.CUSTOMER_ID ").toString();
						
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, data);

		Vector costs = (Vector)data.get("COST");
		Vector productNames = (Vector)data.get("PRODUCT_NAME");

		Vector customers = (Vector)data.get("CUSTOMER_ID");

		// lines follow the sorted rows so each meets its own cost, name and supplier
		Vector rowIds = (Vector)data.get("PRODUCT_NUMBER");
		// Quantities must be aligned before productIds is replaced, because alignToRows looks ids
		// up in the original productIds.
		quantities = alignToRows(rowIds, productIds, quantities);
		productIds = alignToRows(rowIds, productIds, productIds);
		
		int iStart = 0; int iEnd = 0;
		
		String customer0 = null; String customer = null;
		
		// customer0 is the supplier of the group being built; with no rows, both names stay null.
		if( customers.size() > 0 )
		{
			customer0 = (String)customers.elementAt(0);
			customer = (String)customers.elementAt(0);
		}
		
		boolean orderToCreate = false; String ordNumber = null;
		
		int i = 0;

		// one purchase order per supplier; a line without a supplier gets an order of its own
		for (;iStart < productIds.size();) 
		{
			 // Stops the outer loop once an inner scan has already reached the last row.
			 if(i >= productIds.size() ) break;
			 
			 // Each scan starts at iStart and ends its group before the first row whose supplier
			 // differs from customer0. With suppliers [S1, S1, S2], the first scan takes rows 0
			 // and 1 and stops at 2 with iEnd 2. The second scan starts at 2 with customer0 now S2
			 // and takes row 2, giving iEnd 3.
			 for (i=iStart; i < productIds.size(); i++)
			 {
	
				 if(customers.size() > i )
				 {
					 customer = (String)customers.elementAt(i);
				 }
				
				 // A row without a supplier is priced, then closes the group right after itself.
				 if( customer == null )
				 {
					 double cost = NumberUtils.stringToMoney((String)costs.elementAt(i));
					 double quantity = NumberUtils.stringToMoney((String)quantities.elementAt(i));

					 priceD += cost * quantity;
					 
				
					i++;
					iEnd = i;
					break;
				 }

				
				 if( customer != null && !customer.equals(customer0) ) 
				 {
					// A supplier change on the group's first row only switches customer0, so that
					// row starts its own group.
					if( i == iStart ) customer0 = customer;
					else
					{
					iEnd = i;
 					break;
					}
			 	 }

				 // iEnd always points one past the last row added to this group.
				 iEnd = i + 1;

				 String recordId = (String)productIds.elementAt(i);
				 
				 double cost = NumberUtils.stringToMoney((String)costs.elementAt(i));
				 
				 double quantity = NumberUtils.stringToMoney((String)quantities.elementAt(i));

				 priceD += cost * quantity;
				 
				 
			 } //for ( i=iStart...

			 // With tax-inclusive prices, tax is taken out of the sum: 110 at a rate of 0.10 gives
			 // 10. With tax-exclusive prices, tax is added on top: 100 at 0.10 gives tax 10 and a
			 // total of 110. Either way TOTAL_PRICE includes tax.
			 if( taxApplied )
			 {
				if(!priceExclGst)
				{
					taxD = priceD * taxRate/(1.0+taxRate);

				}
				else
				{
					taxD = priceD * taxRate;
					priceD += taxD;
				}
			}
			
			priceS = NumberUtils.showMoney(priceD);
			taxS = NumberUtils.showMoney(taxD);

            // The accumulators are reset so the next supplier group starts from zero.
            priceD =0.0; taxD = 0.0;

			String[] attrStr = new String[] { "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER",
					"FUNCTION_", "ORDER_DATE","DELIVERY_DATE", "PAYMENT_DUE_DATE",
					"FREIGHT_CHARGE", "TOTAL_PRICE", "TOTAL_TAX",
					"APPROVAL_STATUS", "HEADER_REF", "PROCESSING_STATE", 
					"DOCUMENT_TYPE", "STOCK" , "Customer", "LOCATION", "DISCOUNT", "COST", "TAXTYPE", "POREFERENCE", "TAXINCLUDED",
		      		"COMMENCEMENT_DATE", "COMPLETION_DATE", "Customer", "DESCRIPTION", "PRIORITY"};


			// Each group calls orderNumber() after the previous group's header has been inserted,
			// so successive groups get successive maximum-plus-one numbers.
			ordNumber = orderNumber();
			SimpleDateFormat df = Utils.simpleDateFormat;
			
			String orederDate = df.format(new Date());
			
			// The payment due date comes from NumberUtils.nextMonth, while the delivery date is
			// set to today.
			String paymentDate = df.format(NumberUtils.nextMonth());
			
			
			Hashtable orderData = new Hashtable();


			// create an order and its order lines
			orderData.put("ORDER_NUMBER", ordNumber);
			orderData.put("ORDER_TYPE_QUALIFIER", "Purchase Order");
			orderData.put("ORDER_DATE", orederDate);
			orderData.put("DELIVERY_DATE", orederDate);
			orderData.put("PAYMENT_DUE_DATE", paymentDate);
			orderData.put("TOTAL_PRICE", priceS);
			orderData.put("TOTAL_TAX", taxS);
			
			String taxType = TaxTableModel.getDefaultTaxName();
			
			orderData.put("TAXTYPE", taxType);
			
			// TAXINCLUDED is put only for tax-inclusive prices; otherwise the key is absent from
			// orderData.
			if(!priceExclGst) orderData.put("TAXINCLUDED", "1");
			
			
			// COST holds the amount before tax: total price minus tax.
			String subtotal = NumberUtils.subtractMoney(priceS, taxS);
			
			orderData.put("COST", subtotal);

			orderData.put("PROCESSING_STATE", "In Progress");
			
			// The header's Customer is the group's supplier when one is known.
			if(customer0 != null) orderData.put("Customer", customer0);


			ConfigureAttr.insertTextFToDB("OrdHeader", attrStr, orderData);
			
			// customer0 moves on to the supplier of the row that ended the group, which is where
			// the next scan starts.
			customer0 = customer;
			
			if(ordNumber != null)
			{
				// Rows iStart to iEnd - 1 become this order's lines, each priced at its unit cost.
				for( int k = iStart; k < iEnd; k++ )
				{
					String productId = (String)productIds.elementAt(k);
					
					String productName = (String)productNames.elementAt(k);
					
					String quantity = (String)quantities.elementAt(k);

					String price = (String)costs.elementAt(k);
					
					OrderInventoryTableModel1.saveOrderLine(ordNumber, productId, productName, quantity, price, taxApplied);
				} //for( int k = iStart; k < iEnd; k++ )
				
				// The next group starts where this one ended.
				iStart = iEnd;
			} //(ordNumber != null)
		
		} //for (;iStart <
		
	
		return true;
	}
	
	public static String getSalesByDatesSQL( String sql0, String prefix, Date dateStart, Date dateEnd)
	{
		SimpleDateFormat df = Utils.simpleDateFormat;
		
		String dateStartS = df.format(dateStart);
		String dateEndS = df.format(dateEnd);
		
		
		// sql0 must already contain a WHERE clause and select a column aliased TOTAL, and prefix
		// names the date column. Both bounds are inclusive and compared as text in
		// Utils.simpleDateFormat. For example, Order_Date<='end' AND Order_Date>='start'.
		String sql = new StringBuilder(sql0).append(" AND ").append(prefix).append("<='")
				.append(dateEndS).append("' AND ").append(prefix).append(">='")
				.append(dateStartS).append("'").toString();

		Hashtable<String, String> data = new Hashtable<>();
		data.put("TOTAL", new String());

		
		// Unlike most queries in this class, getInstance is called here without a database name.
		UseDB.getInstance();
		UseDB.selectUnique(sql, data);
		
		String total = data.get("TOTAL");
		
		// A missing or empty total is reported as "0".
		if( total == null || total.length() == 0 ) total = "0";
		
		return total;
		
	} //getSalesByDatesSQL

	public static boolean createPurchaseOrderSingle(Hashtable ordLines, String vendor)
	{
		// Here ordLines holds single String values under Product_ID, Product_Name, Quantity and
		// Cost, not vectors as in createPurchaseOrder.
		String productId = (String)ordLines.get("Product_ID");
		String productName = (String)ordLines.get("Product_Name");
		String quantity = (String)ordLines.get("Quantity");
		String cost = (String)ordLines.get("Cost");

		double priceD=0.0; double taxD = 0.0; 

		String priceExclGstS = posPropUtils.getInstance().getPriceExclGST();

		boolean priceExclGst = false;
		
		if( priceExclGstS != null && priceExclGstS.equals("1") )
		{
			priceExclGst = true;
		}
		
		double taxRate = TaxTableModel.getDefaultTaxRate();		
		boolean taxApplied = taxRate > 0.0;
		
		double costD = NumberUtils.stringToMoney(cost); 
		double quantityD = NumberUtils.stringToMoney(quantity);
		
		// The order total is cost times quantity, and tax follows the same two rules as in
		// createPurchaseOrder.
		priceD = costD * quantityD;
	
		if( taxApplied )
		{
			if(!priceExclGst)
			{
				taxD = priceD * taxRate/(1.0+taxRate);
			}
			else
			{
				taxD = priceD * taxRate;
				priceD += taxD;
			}
		}
		
		String priceS = NumberUtils.showMoney(priceD);
		String taxS = NumberUtils.showMoney(taxD);
		
		// This list has ORDER_ID where the other creators have HEADER_REF.
		String[] attrStr = new String[]{"ORDER_NUMBER", "ORDER_TYPE_QUALIFIER",
				"FUNCTION_", "ORDER_DATE","DELIVERY_DATE", "PAYMENT_DUE_DATE",
				"FREIGHT_CHARGE", "TOTAL_PRICE", "TOTAL_TAX",
				"APPROVAL_STATUS", "ORDER_ID", "PROCESSING_STATE", 
				
				"DOCUMENT_TYPE", "STOCK" , "Customer", "LOCATION", "DISCOUNT", "COST", "TAXTYPE", "POREFERENCE", "TAXINCLUDED",
	      		"COMMENCEMENT_DATE", "COMPLETION_DATE", "Customer", "DESCRIPTION", "PRIORITY"
				};

		String ordNumber = orderNumber();
		
		SimpleDateFormat df = Utils.simpleDateFormat;
		String orederDate = df.format(new Date());
		
		String paymentDate = df.format(NumberUtils.nextMonth());
		
		
		Hashtable orderData = new Hashtable();

		// create an order and an order line
		orderData.put("ORDER_NUMBER", ordNumber);
		orderData.put("ORDER_TYPE_QUALIFIER", "Purchase Order");
		orderData.put("ORDER_DATE", orederDate);
		orderData.put("DELIVERY_DATE", orederDate);
		orderData.put("PAYMENT_DUE_DATE", paymentDate);
		orderData.put("TOTAL_PRICE", priceS);
		orderData.put("TOTAL_TAX", taxS);
		
		String taxType = TaxTableModel.getDefaultTaxName();
		
		orderData.put("TAXTYPE", taxType);
		
		if(!priceExclGst) orderData.put("TAXINCLUDED", "1");
		
		
		String subtotal = NumberUtils.subtractMoney(priceS, taxS);
		
		orderData.put("COST", subtotal);
		
		orderData.put("PROCESSING_STATE", "In Progress");
		
		// The given vendor is always stored as the order's Customer.
		orderData.put("Customer", vendor);

		ConfigureAttr.insertTextFToDB("OrdHeader", attrStr, orderData);

		// A single line is saved with the given cost as its price; the method then returns true.
		OrderInventoryTableModel1.saveOrderLine(ordNumber, productId, productName, quantity, cost, taxApplied);

	
		return true;
	}
	
	
	public static boolean createWorkOrder(Hashtable ordLines )
	{

		Vector productIds = (Vector)ordLines.get("Product_ID");
		Vector quantities = (Vector)ordLines.get("Quantity");

		// Builds one Internal Work Order covering every line, with no Customer; an empty list
		// returns false.
		if( productIds.size() == 0 ) return false;
		
		String recIds = new StringBuilder("'").append(escapeSql((String)productIds.elementAt(0))).append("'").toString();
		
		for( int i = 1; i < productIds.size(); i++ )
		{
			recIds = new StringBuilder(recIds).append(", '").append(escapeSql((String)productIds.elementAt(i))).append("'").toString();
		}
		
		double priceD=0.0; double taxD = 0.0; 
		String priceS="0";
		String taxS="0";
		
		String priceExclGstS = posPropUtils.getInstance().getPriceExclGST();
		
		boolean priceExclGst = false;
		
		if( priceExclGstS != null && priceExclGstS.equals("1") )
		{
			priceExclGst = true;
		}
		
		double taxRate = TaxTableModel.getDefaultTaxRate();
	
		boolean taxApplied = taxRate > 0.0;
		
		
		Hashtable data = new Hashtable();
	
		data.put("COST", new Vector());
		data.put("PRODUCT_NUMBER", new Vector());
		data.put("PRODUCT_NAME", new Vector());
		
		String sql = new StringBuilder(" SELECT s.*, cp.* FROM CatProduct cp ")
						.append("LEFT JOIN StockSupplier s ")
						.append(" ON s.Product_ID = cp.Product_Number ")
						.append(" WHERE cp.Product_NUMBER IN ( ").append(recIds).append(" ) ")
						.append(" ORDER BY s.CUSTOMER_ID ").toString();
						
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, data);

		Vector costs = (Vector)data.get("COST");
		Vector productNames = (Vector)data.get("PRODUCT_NAME");

		
		int iStart = 0; int iEnd = 0;
		
		
		boolean orderToCreate = false; String ordNumber = null;
			 
		 // lines follow the sorted rows so each meets its own cost and name
		 Vector rowIds = (Vector)data.get("PRODUCT_NUMBER");
		 quantities = alignToRows(rowIds, productIds, quantities);
		 productIds = alignToRows(rowIds, productIds, productIds);

		 for (int i=0; i < productIds.size(); i++)
		 {
			 String recordId = (String)productIds.elementAt(i);

			 double cost = NumberUtils.stringToMoney((String)costs.elementAt(i));
			 
			 double quantity = NumberUtils.stringToMoney((String)quantities.elementAt(i));
			 
			 priceD += cost * quantity;
			 
			 // Tax is recomputed from the running sum on each pass, so only the last pass counts.
			 // That final value equals the tax on the full sum.
			 if( taxApplied )
			 {
				if(!priceExclGst)
				{
					taxD = priceD * taxRate/(1.0+taxRate);

				}
				else
				{
					taxD = priceD * taxRate;
				}
			}

		 } //for ( i=0...
		// Tax-exclusive tax is added once, after the loop: lines of 50 and 50 at a rate of 0.10
		// give tax 10 and a total of 110.
		if( taxApplied && priceExclGst ) priceD += taxD;
			
		priceS = NumberUtils.showMoney(priceD);
		taxS = NumberUtils.showMoney(taxD);

        // Both accumulators are set back to zero once the strings hold their values.
        priceD =0.0; taxD = 0.0;

		String[] attrStr = new String[] { "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER",
				"FUNCTION_", "ORDER_DATE","DELIVERY_DATE", "PAYMENT_DUE_DATE",
				"FREIGHT_CHARGE", "TOTAL_PRICE", "TOTAL_TAX",
				"APPROVAL_STATUS", "HEADER_REF", "PROCESSING_STATE", 
				"DOCUMENT_TYPE", "STOCK" , "Customer", "LOCATION", "DISCOUNT", "COST", "TAXTYPE", "POREFERENCE", "TAXINCLUDED",
	      		"COMMENCEMENT_DATE", "COMPLETION_DATE", "Customer", "DESCRIPTION", "PRIORITY"};


		ordNumber = orderNumber();
		SimpleDateFormat df = Utils.simpleDateFormat;
		
		String orederDate = df.format(new Date());
		
		String paymentDate = df.format(NumberUtils.nextMonth());
		
		
		Hashtable orderData = new Hashtable();


		// create an order and its order lines
		orderData.put("ORDER_NUMBER", ordNumber);
		orderData.put("ORDER_TYPE_QUALIFIER", "Internal Work Order");
		orderData.put("ORDER_DATE", orederDate);
		orderData.put("DELIVERY_DATE", orederDate);
		orderData.put("PAYMENT_DUE_DATE", paymentDate);
		orderData.put("TOTAL_PRICE", priceS);
		orderData.put("TOTAL_TAX", taxS);
		
		String taxType = TaxTableModel.getDefaultTaxName();
		
		orderData.put("TAXTYPE", taxType);
		
		if(!priceExclGst) orderData.put("TAXINCLUDED", "1");
		
		
		String subtotal = NumberUtils.subtractMoney(priceS, taxS);
		
		orderData.put("COST", subtotal);

		orderData.put("PROCESSING_STATE", "In Progress");

		ConfigureAttr.insertTextFToDB("OrdHeader", attrStr, orderData);
		
		
		for( int k = 0; k < productIds.size(); k++ )
		{
			
		
		} //for(
		
		if(ordNumber != null)
		{
			// Every aligned row becomes a line of the single order, priced at its unit cost.
			for( int k = 0; k < productIds.size(); k++ )
			{
				String productId = (String)productIds.elementAt(k);
				
				String productName = (String)productNames.elementAt(k);
				
				String quantityS = (String)quantities.elementAt(k);

				String price = (String)costs.elementAt(k);
				
				OrderInventoryTableModel1.saveOrderLine(ordNumber, productId, productName, quantityS, price, taxApplied);
			} //for( int k = 0; k < productIds.size(); k++ )
		
			iStart = iEnd;
		} //(ordNumber != null)
		
	
	
		return true;
	}


	public static String[] getDetListCaptionsS()
	{
		Vector out = new Vector();
		
		Vector<String> out1 = ConfigureAttr.getLstCaptionsT("OrdHeader");
		
		for( String entry : out1)
		{
			out.add( entry );
		}
			
		// toArray allocates a new array when this one is too small. An empty caption list
		// therefore yields a one-element array holding null, which setupColumnNames skips.
		String[] a = new String[1];
		
		try{
			a = (String[])out.toArray(a);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		
		return a;
		
	} //getDetListCaptionsS(

	public Object getValueAt(int row, int col) 
	{
		// A negative index, a column past columnNames, a caption with no data or a row past the
		// column's end all give null.
		if( row < 0 || col < 0 )
		{
			return null;
		}

		String strV = null;
		
		int sz = columnNames.size();

		if( col < sz ) strV = (String)columnNames.elementAt(col);
		
		Vector data = null;
		
		if( strV != null )
		{
			data = (Vector)dtaList.get(strV);
		}

		if( data == null || data.size() <= row  ) return null;
		
		return data.elementAt(row);
	}
	
	
	
	/**
	 * Returns the row whose Order_Number equals id, or -1 when none does. This looks up the same
	 * order-number key as getRowCount.
	 */
	public int findTheDataRow(String id)
	{
		String key = ConfigureAttr.translateCaptionFromEnglish("Order_Number", "OrdHeader");
		key = key.toUpperCase().replaceAll("_"," ");

		Vector data = (Vector)dtaList.get(key);

		if( data == null ) return -1;

		int row = -1;

		for (row = 0; row < data.size(); row++)
		{
			// Compares with equals, so the id must match exactly; the first matching row wins.
			if (data.elementAt(row).equals(id))
				break;
		}
		
		// If the loop ran past the end, no row matched.
		if( row == data.size() )
		{
			row = -1;
		}
		
		return row;
	}
	
	protected void downloadTheData()
	{
		// Only headers with a non-null Processing_State are loaded. DOCUMENT_TYPE and
		// APPROVAL_STATUS are also returned under the aliases Attachments and B2B.
		String query = "SELECT o.*, o.DOCUMENT_TYPE AS Attachments, o.APPROVAL_STATUS AS B2B FROM OrdHeader o WHERE o.Processing_State IS NOT NULL ";
		
		downloadTheData(query);
	}
	
	
	protected void downloadTheData(String query)
	{
	    Hashtable<String, Vector<String>> dta = new Hashtable<>();
	    
  		String[] attrStr = new String[]{
  				"ORDER_NUMBER", 
  				"ORDER_TYPE_QUALIFIER", 
  				"TOTAL_PRICE", 
  				
  				"TOTAL_TAX", 
  				"FREIGHT_CHARGE", 
  				"DISCOUNT", 
  				"ORDER_DATE", 
  				
  				"PAYMENT_DUE_DATE", 
  				"CUSTOMER", 
  				"NAME", 
  				"DESCRIPTION", 
  				
  				"CATEGORY", 
  				"PROCESSING_STATUS", 
  				"PROCESSING_STATE", 
  				"ACCOUNT",  
  				"IMAGE_FILE"
  			};
	      
	      // attrStr names the columns handed to initDataSetU before the query fills dta.
	      initDataSetU(attrStr, dta);
	      
	      UseDB.getInstance();
	      UseDB.selectSet(query, dta);
	        
	      // show customer names instead of customer ids where known
	      Vector<String> data = dta.get("CUSTOMER");
	      
	      Vector<String> out = new Vector();
	      
	      for( String customer: data )
	      {
	    	  // A null or empty name keeps the raw customer id in the cell.
	    	  String customerStr = CustomerTableModel.getCustomerName(customer);
	    	  
	    	  if( customerStr == null || customerStr.length() == 0 ) 
	    	  {
	    		  customerStr = customer;
	    	  }
	    	  
	    	  out.add(customerStr);
	      }
	      
	      dta.put("CUSTOMER", out);
	      
	      // The row count comes from whichever column the Hashtable's key set yields first, which
	      // relies on every column having the same length. Each row gets "false" in the Selected
	      // column.
	      Vector<String> keySet = new Vector(dta.keySet());
	      
	      String key = keySet.get(0);
	      
	      Vector keyV = dta.get(key);
	      int sz = keyV.size();
	    	Vector valS = new Vector();
	
	    	for( int i = 0; i < sz; i++ )
	    	{
	    		valS.add("false");
	    	}
	      
	    	dta.put("Selected", valS);
	
			// The caption map from getTableAttrsLangH is overridden for CUSTOMER and
			// PROCESSING_STATE, and for ORDER_NUMBER in English.
			Hashtable<String, String> map = ConfigureAttr.getTableAttrsLangH("OrdHeader");
			
			String strS = ConfigureAttr.translateCaptionFromEnglish("CUSTOMER");

			
			map.put("CUSTOMER", strS);
			
			if( "EN".equals(PropNames.languageS) )
			{
				map.put("ORDER_NUMBER", "ORDER NUMBER");
			}
			

			// the processing state column is shown as the status
			String attr = "PROCESSING_STATE";
			String val = "STATUS";
			
			// In languages other than English, the status column takes the translated
			// APPROVAL_STATUS caption.
			if( !PropNames.languageS.equals("EN"))
			{
				val = ConfigureAttr.translateCaptionFromEnglish("APPROVAL_STATUS");
			}
			
			if( val != null && val.length() > 0 ) val = val.toUpperCase();
			
			map.put(attr, val);
			
			// mapToObject receives the loaded columns, dtaList and the caption map.
			mapToObject(dta, dtaList,  map);

	      
	}
	
	public static String getOrderDeliveryDate(String orderId)
	{
		// Each single-value lookup seeds the map with the selected column and returns what the map
		// holds under it after selectUnique.
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("DELIVERY_DATE",  new String() );

    	String query = new StringBuilder("SELECT DELIVERY_DATE FROM OrdHeader ")
    			.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String out = data.get("DELIVERY_DATE");
  		
  		return out;
	}
	
	public static String getOrderTotal(String orderId)
	{
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("TOTAL_PRICE",  new String() );

    	String query = new StringBuilder("SELECT TOTAL_PRICE FROM OrdHeader ")
    			.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String out = data.get("TOTAL_PRICE");
  		
  		return out;
	}
	
	
	public static String getOrderType(String orderId)
	{
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("ORDER_TYPE_QUALIFIER",  new String() );

    	String query = new StringBuilder("SELECT ORDER_TYPE_QUALIFIER FROM OrdHeader ")
    			.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String out = data.get("ORDER_TYPE_QUALIFIER");
  		
  		return out;
	}
	
	public static String getOrderStatus(String orderId)
	{
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("PROCESSING_STATE",  new String() );

    	String query = new StringBuilder("SELECT PROCESSING_STATE FROM OrdHeader ")
    			.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String out = data.get("PROCESSING_STATE");
  		
  		return out;
	}

	public static boolean isSale(String orderId)
	{
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("ORDER_TYPE_QUALIFIER",  new String() );

    	String query = new StringBuilder("SELECT ORDER_TYPE_QUALIFIER FROM OrdHeader ")
    			.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String type = data.get("ORDER_TYPE_QUALIFIER");
  		
  		// Every type counts as a sale except Bill, Purchase and Purchase Order, compared ignoring
  		// case, so an Internal Work Order counts as a sale.
  		boolean out = true;
  		
  		if( type.equalsIgnoreCase("Bill") || type.equalsIgnoreCase("Purchase") || type.equalsIgnoreCase("Purchase Order") ) 
  		{
  			out = false;
  		}
  		
  		return out;
	}
	
	public static String getOrderDue(String orderId)
	{
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("TOTAL_PRICE",  new String() );
		data.put("PAID",  new String() );

		// the STOCK column holds the amount paid
    	String query = new StringBuilder("SELECT TOTAL_PRICE, STOCK AS PAID FROM OrdHeader ")
    			.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String out = data.get("TOTAL_PRICE");
  		
  		String paid = data.get("PAID");
  		
  		// Amount due is the total minus the paid amount: a total of 100 with 40 paid gives 60.
  		out = NumberUtils.subtractMoney(out, paid);
  		
  		return out;
	}
	

	public static String getOrderTotalStr(String orderId)
	{
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("TOTAL_PRICE",  new String() );

    	String query = new StringBuilder("SELECT TOTAL_PRICE ")
    					.append(" FROM OrdHeader ")
    					.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String out = data.get("TOTAL_PRICE");
  		
  		out = NumberUtils.showMoney(out);
  		
		
		return out;
	}
	
	public static String getOrderPaidStr(String orderId)
	{
		Hashtable<String, String> data = new Hashtable<>();
		
		data.put("TOTAL_PRICE",  new String() );
		data.put("PAID",  new String() );
		data.put("PROCESSING_STATE",  new String() );
		

    	String query = new StringBuilder("SELECT TOTAL_PRICE, STOCK AS PAID, PROCESSING_STATE ")
    					.append(" FROM OrdHeader ")
    					.append(" WHERE ORDER_NUMBER='").append(escapeSql(orderId)).append("' ").toString();
    	
  		UseDB.getInstance(Utils.dbName);
  		UseDB.selectUnique(query, data);

  		
  		String out = data.get("TOTAL_PRICE");
  		
  		String status = data.get("PROCESSING_STATE");
  		
  		String paid = data.get("PAID");
  		
  		paid = NumberUtils.showMoney(paid);
  		out = NumberUtils.showMoney(out);
  		
  		// Delivered, Part Payment and Paid show the paid amount, In Progress shows an empty
  		// string, and any other state shows the total.
  		if(status.equalsIgnoreCase("Delivered") || status.equalsIgnoreCase("Part Payment") || status.equalsIgnoreCase("Paid") )
  		{
  			out = paid;
  		}
  		else if( status.equalsIgnoreCase("In Progress") ) out = "";
		
		return out;
	}

	public static String calculateOverdue(String customer)
	{
		String out = "";

		Vector dta = new Vector();
		
		SimpleDateFormat df = Utils.simpleDateFormat;

		String date = df.format(new Date());

		// Sums Total_Price of non-quote orders whose due date, compared as text, is before today's
		// formatted date and whose state is not Paid. A non-empty customer narrows the sum to that
		// customer.
		String query = new StringBuilder("SELECT SUM(Total_Price) from OrdHeader ")
				.append( "WHERE  Payment_Due_Date < '")
				.append(date).append("'")
				.append(  " AND Order_Type_Qualifier <> 'Quote' ")
				.append(" AND Processing_State NOT IN( 'Paid' ) ").toString();

		if( customer != null && customer.length() > 0 )
		{
			query = new StringBuilder(query).append(" AND Customer='").append(escapeSql(customer)).append("'").toString();
		}
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta);
		
		// The first value selectSet places in the plain vector is returned; with none, the result
		// is an empty string.
		if( dta.size() > 0 ) out = (String)dta.elementAt(0);
		
  		return out;
	}
	
	protected void downloadRefData(String query)
    {
        UseDB.getInstance(Utils.dbName);
        // Runs the caller's query directly into dtaList, without the caption mapping that
        // downloadTheData applies.
        UseDB.selectSet(query, dtaList);           
    }
	
}
