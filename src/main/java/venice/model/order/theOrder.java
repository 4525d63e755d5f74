/*
 * Models an order whose data lives in child objects: a Header child and Line children with Price,
 * Quantity and Tax children. Static helpers load orders from OrdHeader and move them between
 * processing states (Confirmed to Sent, Sent to Paid, or a state the caller gives).
 * calculateTotal(boolean) sums the lines into the shared gst, cost, grossAmount and netAmount
 * fields. The discount and freight overloads then adjust those fields, and the get...S formatters
 * read them, so the strings reflect the last calculation. Orders can also be exported as XML, a
 * QIF invoice or a colon-separated text block.
 */
package venice.model.order;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.util.Vector;

import venice.SetupPrefs;
import venice.data.ExportXML;
import venice.data.ImportXML;
import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.ConfigureAttr;

public class theOrder extends theModelObject {

	/**
	 * Totals written by the calculateTotal overloads and calculateWithFreight; each holds 0.0
	 * until a calculation sets it.
	 */
	double gst 		 = 0.0;
	double grossAmount	 = 0.0;
	double netAmount   = 0.0;
	double cost 	 = 0.0;
	double discount  = 0.0;
	double freight 	 = 0.0;
	
	public theOrder(boolean importFromDB,String recordID) {
		super("Ord","Order", "Ord", importFromDB, recordID);
	}
	
	/*
	* Doubles single quotes so a value can be embedded in an SQL string literal
	*/
	
	private static String escapeSql(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}
	
	/*
	* Extracts a confirmed order (the latest one if orderId is empty) and marks it as Sent
	*/
	public static theOrder extractConfirmedOrder(String orderId)	{
		theOrder res = null;
			
		Vector results = new Vector();
			
	    // An empty orderId selects MAX(Order_ID) among Confirmed rows, the latest confirmed order;
	    // otherwise the given ID is matched only if it is still Confirmed. A null orderId throws
	    // because length() is called on it.
	    String ordID =  (orderId.length() == 0) ? "MAX(Order_ID)" : "Order_ID";	   	    
	    String andClause =  (orderId.length() == 0) ? "" : " AND Order_ID='"+escapeSql(orderId)+"'";
		String query = "SELECT " + " " + ordID + " "+ " FROM OrdHeader WHERE " + " Processing_State='Confirmed' "+andClause;
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,results);
		if (results.size() > 0) {
			// Only the first returned ID is used; the order is built from the DB before its row is
			// switched to Sent.
			String recordID = (String)results.elementAt(0); 
			res = new theOrder(true, recordID);
			query = "UPDATE OrdHeader SET Processing_State='Sent' WHERE Order_ID='"+recordID+"'";
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(query, null);
		}
		return res;
	}
	
	/*
	* Extracts all confirmed orders of the given type and, if state is given, sets them to that state
	*/
	public static Vector extractConfirmedOrders(String type, String state) {
		Vector res = new Vector();
		Vector ids = new Vector();
		// Every Confirmed order of the type is loaded; a null state leaves the rows Confirmed,
		// otherwise each row is updated right after its order is built.
		String query = "SELECT " + " Order_ID FROM OrdHeader WHERE " + " Processing_State='Confirmed' AND " + "Order_Type_Qualifier='" + escapeSql(type) + "'";
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,ids);
		for (int i = 0 ; i < ids.size(); i++) {
			String recordID = (String)ids.elementAt(i); 
			res.add(new theOrder(true, recordID));
			if (state != null) {
				query = "UPDATE OrdHeader SET Processing_State='" + escapeSql(state) + "' WHERE " + "Order_ID='" + recordID + "'";
				UseDB.getInstance(Utils.dbName);
				UseDB.updateUnique(query, null);
			}
		}
		return res;
		
	}
	
	/*
	* Extracts a sent order (the latest one if orderId is empty) and marks it as Paid
	*/
	public static theOrder extractSentPayOrder(String orderId) {

		theOrder res = null;		
		Vector results = new Vector();
			
	    // Same selection rule as extractConfirmedOrder, but on Sent rows.
	    String ordID =  (orderId.length() == 0) ? "MAX(Order_ID)" : "Order_ID";	   	    
	    String andClause =  (orderId.length() == 0) ? "" : " AND Order_ID='"+escapeSql(orderId)+"'";
		String query = "SELECT " + " " + ordID + " "+ " FROM OrdHeader WHERE " + " Processing_State='Sent' "+andClause;
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query,results);
		if (results.size() > 0) {
			String recordID = (String)results.elementAt(0); 
			res = new theOrder(true, recordID);
			// Flags the Sent order just read as Paid.
			query = "UPDATE OrdHeader SET Processing_State='Paid' WHERE Order_ID='"+recordID+"'";
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(query, null);
		}
		return res;
	}	

	/*
	* Updates the processing state of an existing order, or exports the order to the DB
	*/

	public void exportUpdateStatus(String orderID, String state) {
		
		boolean ret = false;
		String query = "SELECT * FROM OrdHeader "
				+ " WHERE Order_ID='" + escapeSql(orderID) + "'";
		
		UseDB.getInstance(Utils.dbName);
		// The boolean from selectSet serves as the existence test; when it is false the whole
		// order is written by exportToDB(true), and the state argument is not applied by this
		// method.
		ret = UseDB.selectSet(query,new Vector());
		
		if (ret) { //update current processing state
			query = "UPDATE OrdHeader SET Processing_State='" + escapeSql(state) + "' WHERE " + "Order_ID='" + escapeSql(orderID) + "'";
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(query, null);
		}
		else { //add new order
			this.exportToDB(true);
		}
	}
	
	@Override
	protected boolean setTheKeys() {
		return true;
	}
	
	protected void setupSubSysName() {
		subSysName = "Ord";
	}
	
	public void exportQIF() {
		
		// Only the first Header child is read; with no Header nothing is written.
		Vector children = getChildren("Header");
		if (children.size() > 0) {
			theModelObject object = (theModelObject)children.elementAt(0);
			String orderNu = (String)object.extHVal.get("OrderNumber");
			String dirName = Utils.outcomingMYOBDir;
			String fileName = "INV_"+orderNu+".qif";
			// Stops on order numbers that carry a path: File.getName keeps only the last segment,
			// so "INV_a/b.qif" gives "b.qif", fails the equality and returns before any file is
			// created.
			if (!new File(fileName).getName().equals(fileName)) {
				System.err.println("Invalid order number for QIF export: " + orderNu);
				return;
			}
			File outputFl = new File(dirName+"/"+fileName);
			String out = new String();
			// One QIF invoice record: D date, T total, P customer, XT tax, XN order number, closed
			// by ^.
			out += "!Type:Invoice\n";
			out += "D"+object.extHVal.get("OrderDate")+"\n";
			out += "T"+object.extHVal.get("TotalPrice")+"\n";
			out += "P"+getOrdHValue("Customer")+"\n";	 
			
			out += "XT"+object.extHVal.get("TotalTax")+"\n";
			out += "XN"+orderNu+"\n";
			out += "^\n";
			try {
				// The writer uses the platform default charset; any exception is printed and the
				// method returns normally.
				FileOutputStream outS = new FileOutputStream(outputFl);
				OutputStreamWriter osw = new OutputStreamWriter(outS);
				osw.write(out,0,out.length()); 
				osw.close();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	
	}
	
	public void exportTheData(String returnType) {
	
		prepateExportData(true);
		
		// Export data is prepared before ExportXML wraps this order; the message goes to the
		// header's Customer, from the configured company name, with the caller's returnType as
		// message type.
		ExportXML eXML = new ExportXML(this, true);
		
		eXML.setMsTo(getOrdHValue("Customer"));
		eXML.setMsFrom(SetupPrefs.pUtils.getDetCmpName());
		eXML.setMsMessageId("");
		eXML.setMsErrors("");
			eXML.setMsMessageType(returnType);
		eXML.processDocument();   
	}
	
	/*
	* Find value by name from ordHeader
	*/
	
	public String getOrdHValue(String name) {
		
		// Returns "" when there is no Header child, otherwise whatever the first header's
		// getObjectValue gives.
		Vector children = getChildren("Header");
		if (children.size() > 0) {
			theModelObject object = (theModelObject)children.elementAt(0);
			if (object != null) {
				return object.getObjectValue(name);
			}
		}
		return ""; 
	}
	
	public void exportCustomData(String rootName) {
		
		extTName = rootName;
		// exportData is reset, then filled with name:value lines; OrderNumber and Amount appear
		// only when a Header child exists.
		exportData = new String();
		
		exportData += "CompanyName" + ":" + SetupPrefs.pUtils.getDetCmpName() + "\n";
		exportData += "MYOBId" + ":" + SetupPrefs.pUtils.getDetMYOBNo() + "\n";
		
		theModelObject object = null;
		theModelObject objectA = null;
		theModelObject objectB = null;
		theModelObject objectC = null;
		
		Vector children = getChildren("Header");
		if (children.size() > 0) {
			object = (theModelObject)children.elementAt(0);
			exportData += "OrderNumber" + ":" + object.extHVal.get("OrderNumber") + "\n";
			exportData += "Amount" + ":" + object.extHVal.get("TotalPrice") + "\n";
		}
		
		// calculateTotal(true) reads the ext values and also overwrites gst, cost, grossAmount and
		// netAmount as a side effect.
		double netAmmount = calculateTotal(true);
		exportData += "IncTaxAmmount" + ":" + NumberUtils.showMoney(netAmmount) + "\n";
			
		ExportXML.processDocument(this,false);
		
	}
	
	/*
	* Return String value of GST
	*/
	
	public String getGstS() {
		// Formats with the default-locale currency format, then Utils.processDollarAmount reshapes
		// it; a null or empty result becomes "0". The other get...S methods do the same for their
		// field.
		String ret = NumberFormat.getCurrencyInstance().format(gst);
		ret = Utils.processDollarAmount(ret);
		if (ret == null || ret.length() == 0) {
			ret = "0";
		}
		return ret;
	}
	
	/*
	* Return String value of Gross
	*/
	
	public String getGrossS() {
		String ret = NumberFormat.getCurrencyInstance().format(grossAmount);
		ret = Utils.processDollarAmount(ret);
		if (ret == null || ret.length() == 0) {
			ret = "0";
		}
		return ret;
	}	
	
	/*
	* Return String value of discount
	*/
	
	public String getDiscountS() {
		String ret = NumberFormat.getCurrencyInstance().format(discount);
		ret = Utils.processDollarAmount(ret);
		if (ret == null || ret.length() == 0) {
			ret = "0";
		}
		return ret;
	}
	
	/*
	* Return String value of net amount
	*/
	
	public String getNetAmountS() {
		String ret = NumberFormat.getCurrencyInstance().format(netAmount);
		ret = Utils.processDollarAmount(ret);
		if (ret == null || ret.length() == 0) {
			ret = "0";
		}
		return ret;
	}
	
	/*
	* Return String value of cost
	*/
	
	public String getCostS() {
		String ret = NumberFormat.getCurrencyInstance().format(cost);
		ret = Utils.processDollarAmount(ret);
		if (ret == null || ret.length() == 0) {
			ret = "0";
		}
		return ret;
	}

	/**
	 * Tax rate as a fraction, read once when the class loads from the third entry of taxNames; a
	 * parameter of "15" gives about 0.15 (the 0.01f multiplier is a float), a missing or empty one
	 * gives 0. In this class only calculateWithFreight uses it.
	 */
	static double taxLevelS = defaultTax();
	
	static double defaultTax() {
		
		double taxLevel = 0.0d;
		String taxLevelS = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[2]);
		if (taxLevelS != null && taxLevelS.length() > 0) {
			taxLevel = NumberUtils.stringToMoney(taxLevelS) * 0.01f;
		}
		return taxLevel;
	}
	
	/*
	* Calculate Total for current Order
	*/
	
	public double calculateTotal(boolean ext, double discount, double freight) {
		
		// The discount is applied first and freight is added afterwards, so freight is never
		// discounted.
		calculateTotal(ext, discount);
		this.freight = freight;
		return calculateWithFreight(freight);		
	}
	
	/*
	* Calculate Total for current Order
	* int discount
	*/
	
	public double calculateTotal(boolean ext, int discount, double freight) {
		calculateTotal(ext, discount);
		this.freight = freight;
		return calculateWithFreight(freight);
	}
	
	double calculateWithFreight(double freight) {
		
		// When prices exclude GST, freight is net and tax is added: freight 10 at 0.15 adds 1.5 to
		// gst and 11.5 to gross. Otherwise freight is gross: gross rises by 10 and gst by
		// 10*0.15/1.15, about 1.30.
		if (posPropUtils.getInstance().getPriceExclGSTB()) {
			gst += freight * taxLevelS;
			grossAmount += freight * (1 + taxLevelS);
		}
		else {
			grossAmount += freight;
			gst += freight * taxLevelS / (1 + taxLevelS);
		}
		
		return grossAmount;
	}
	
	/*
	* Calculate Total for current Order
	*/
	
	public double calculateTotal(boolean ext, double discount) {
		
		calculateTotal(ext);	// set gst, grossAmount and return grossAmount
		// Skipping a zero gross avoids dividing by a zero net. Example: gross 115, gst 15 gives
		// net 100 and ratio 0.15; a discount of 10 gives net 90, gst 13.5, gross 103.5. The local
		// netAmount shadows the field, so the field keeps its pre-discount value and the discount
		// field is not set.
		if (grossAmount != 0.0d) {
			double netAmount = grossAmount - gst;
			double taxRatio  = gst / netAmount;
			netAmount = netAmount - discount;
			gst = taxRatio * netAmount;
			grossAmount = netAmount + gst;		
		} 		
		return grossAmount;
	}
	
	/*
	* Calculate Total for current Order
	* int discount
	*/
	
	public double calculateTotal(boolean ext, int discount) {
		
		calculateTotal(ext); // set gst, grossAmount and return grossAmount
		// Percentage discount, same zero-gross guard. Example: gross 115, gst 15, discount 10
		// gives the discount field 100*10*0.01f (about 10), net 90, gst 13.5, gross 103.5; here
		// both the discount and netAmount fields are updated.
		if (grossAmount != 0.0d) {
			double netAmount = grossAmount - gst;
			double taxRatio  = gst / netAmount;
			this.discount = netAmount*discount*0.01f;
			netAmount = netAmount*(1.0f - discount*0.01f);	
			this.netAmount = netAmount;
			gst = taxRatio * netAmount;
			grossAmount = netAmount + gst;
		}
		return grossAmount;
	}
	
	/*
	* Calculate Total for current Order
	*/
	
	public double calculateTotal(boolean ext) {
		
		theModelObject object = null;
		theModelObject objectA = null;
		theModelObject objectB = null;
		theModelObject objectC = null;
		theModelObject objectD = null;
		
		double netAmmount = 0.0;
		double currentAmmount = 0.0;
		double currentCost = 0.0;
		double netCost = 0.0;
		double gst = 0.0;
		double netGst = 0.0;
		// A Line counts only if it has both a Price and a Quantity child; the Tax child is
		// optional, and a missing or empty price, quantity or tax becomes "0". ext picks the
		// extHVal keys (TaxPercent) over the attrHVal keys (Tax_Percent), while Cost always comes
		// from attrHVal through zeroSubstitute.
		boolean priceExclGST = posPropUtils.getInstance().getPriceExclGSTB();
		
		Vector children = getChildren("Line");
		for (int k = 0; k < children.size(); k++) {
			object = (theModelObject)children.elementAt(k);
			Vector childrenA = object.getChildren("Price");
			Vector childrenB = object.getChildren("Quantity");
			Vector childrenC = object.getChildren("Tax");
			if (childrenA.size() > 0 && childrenB.size() > 0) {
				objectA = (theModelObject)childrenA.elementAt(0);
				objectB = (theModelObject)childrenB.elementAt(0);
				objectC = null;
				if (childrenC.size() > 0) {
					objectC = (theModelObject)childrenC.elementAt(0);
				}
				String priceS = new String();
				String quantityS = new String();
				String taxS = new String();
				String costS = new String();
				if (ext) {
					priceS = (String)objectA.extHVal.get("Price");
					quantityS = (String)objectB.extHVal.get("Quantity");
					if (objectC != null) {
						taxS = (String)objectC.extHVal.get("TaxPercent");
					}
				}
				else {
					priceS = (String)objectA.attrHVal.get("Price");
					quantityS = (String)objectB.attrHVal.get("Quantity");
					if (objectC != null) {
						taxS = (String)objectC.attrHVal.get("Tax_Percent");
					}
				}
				
				costS = ConfigureAttr.zeroSubstitute(objectA.attrHVal.get("Cost"));
				if (priceS == null || priceS.length() == 0) {
					priceS = "0";
				}
				if (quantityS == null || quantityS.length() == 0) {
					quantityS = "0";
				}
				if (taxS == null || taxS.length() == 0) {
					taxS = "0";
				}
				
				double taxR = NumberUtils.stringToMoney(taxS) * 0.01d;
				currentCost = NumberUtils.stringToMoney(costS)
					* NumberUtils.stringToMoney(quantityS);
				currentAmmount = NumberUtils.stringToMoney(priceS) 
					* NumberUtils.stringToMoney(quantityS);
					
				// Example: price 10, quantity 2, tax 15. When prices exclude GST, gst is 3 and the
				// line adds 23. Otherwise the line adds 20 with gst 20*0.15/1.15, about 2.61. Cost
				// is multiplied by quantity and never taxed.
				if (priceExclGST) {
					gst = currentAmmount * taxR;
					currentAmmount += gst;
				}
				else {
					gst = currentAmmount * taxR / (1 + taxR);
				}
				netAmmount += currentAmmount;
				netGst += gst;
				netCost += currentCost;
			}
		}
		
		// The returned value equals the new grossAmount; netAmount is gross minus the summed gst.
		this.gst = netGst;
		this.cost = netCost;
		this.grossAmount = netAmmount;
		netAmount = grossAmount - netGst;
		return netAmmount;	
	}
	
	/*
	* Imports order data from the given XML file
	*/
	
	public void importTheData(String filename) {
	
		// The subsystem name is set to "Ord" before ImportXML fills this object from the file.
		setupSubSysName("Ord");
		ImportXML.processDocument(filename, this);
	}
	
	@Override
	public void setupRecordRefs(boolean processChildren) {
	
		Vector results = new Vector();
	
		// The new ID is the current maximum plus one, or 10001 when selectSet returns no row. A
		// non-numeric result makes new Integer throw NumberFormatException.
		String query = "SELECT MAX(Order_ID) FROM OrdHeader";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, results);
		int itv;
		Integer maxID = new Integer(10000);
		if (results.size() > 0) {
			maxID = new Integer((String)results.elementAt(0));
		}
		itv = maxID.intValue();
		Integer nextID = new Integer(itv + 1);
		setupObjectID(nextID.toString());
		recordRef = nextID.toString();
		// Children receive refs recursively with the same flag.
		if (processChildren) {
			for (int i = 0; i < childVObject.size(); i++) {
				((theModelObject)childVObject.elementAt(i)).setupRecordRefs(processChildren);
			}
		}
	}
	
	public boolean isInDB(String orderNum) {
		
		Vector results = new Vector();
		
		// Matches on Order_Number, not Order_ID; true when at least one row is returned.
		String query = 
			"SELECT Order_Number " +
			"FROM OrdHeader " +
			"WHERE Order_Number = '" + escapeSql(orderNum) + "'";
	
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, results);
		
		return !results.isEmpty();
	}
	
}
