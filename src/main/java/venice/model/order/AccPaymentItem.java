/*
 * A single payment line, read from the AccPaymentItem table and rendered as an XML fragment.
 * getPayments runs the query in getDataForPayment, which fills one vector per column. It turns
 * those columns into per-row maps with Utils.mapHashtables and builds each item with mapToEntry.
 * toString writes the fields back as XML elements, and dates travel as text in
 * Utils.simpleDateFormat both ways.
 */
package venice.model.order;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.Utils;

public class AccPaymentItem extends theModelObject {
	
	String paymentNumber ;
	String amount;
	Date paymentDate;
	String name;
	String comment;
	String tax;
		
	
	public String getPaymentNumber() {
		return paymentNumber;
	}
	public void setPaymentNumber(String paymentNumber) {
		this.paymentNumber = paymentNumber;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public Date getPaymentDate() {
		return paymentDate;
	}
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	
	
	/**
	 * & is replaced first, so the & inside a later &lt; is not escaped twice. Quotes are left as
	 * they are, and a null value stays null.
	 */
	private static String escapeXml(String s) {
		if (s == null) return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	public String toString ( ) {
		// A missing date is printed as the current time, so dateS is never null and PAYMENT_DATE
		// is always written.
		Date date = paymentDate != null ? paymentDate : new Date();
		String dateS =Utils.simpleDateFormat.format(date);
			
		String out = "<ACC_PAYMENT_ITEM>";
		// A null field prints as the text null, for example <NAME>null</NAME>.
		out += "<PAYMENT_NUMBER>" + paymentNumber + "</PAYMENT_NUMBER>";
		out += "<AMOUNT>" + amount + "</AMOUNT>";
		
		
		if (dateS != null)
		out += "<PAYMENT_DATE>" + dateS + "</PAYMENT_DATE>";
		out += "<NAME>" + escapeXml(name) + "</NAME>";
		out += "<COMMENT>" + escapeXml(comment) + "</COMMENT>";
		out += "<TAX>" + tax + "</TAX>";
	
		out += "</ACC_PAYMENT_ITEM>";
		
		return out;
	}
	
	
	static public AccPaymentItem mapToEntry(Hashtable<String, String>map) {
		
		String paymentNumber = map.get("PAYMENT_NUMBER");
		String amount = map.get("AMOUNT");
		String paymentDateS = map.get("PAYMENT_DATE");
		Date date = new Date();
		// An absent or unparsable PAYMENT_DATE leaves date at the current time instead of failing
		// the mapping.
		try {
			date = Utils.simpleDateFormat.parse(paymentDateS);			
		}catch (Exception e) {
			
		}
		
		String name = map.get("NAME");
		String comment = map.get("COMMENT");
		String tax = map.get("TAX");
		
		// Fields the map lacks stay null on the item.
		AccPaymentItem journal = new AccPaymentItem();
		journal.setPaymentNumber(paymentNumber);
		journal.setAmount(amount);
		journal.setPaymentDate(date);
		journal.setName(name);
		journal.setComment(comment);
		
		journal.setTax(tax);
		return journal;
	}
	

	public static Hashtable<String, Vector<String>> getDataForPayment(String paymentNu, String dateS) {
		Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
	
		// RECORD_ID is fetched with the six payment fields, though mapToEntry does not read it.
		String[] attrStr = 
		{"RECORD_ID",			
			"PAYMENT_NUMBER", "AMOUNT" , "PAYMENT_DATE","NAME","COMMENT","TAX"} ;
		
		for (String item :attrStr) {
			data.put (item, new Vector<String>());
		}		
		String sqlWhere = "";
		// A non-empty dateS adds a lower bound, so only rows whose PAYMENT_DATE compares at or
		// after that text are returned. Null or empty returns every row for the number.
		if (dateS != null && dateS.length() > 0) {
			sqlWhere = " AND PAYMENT_DATE >= '" + dateS.replace("'", "''") + "' ";
		}		
		// String.valueOf turns a null payment number into the text null instead of throwing.
		String query = " SELECT * FROM AccPaymentItem WHERE PAYMENT_NUMBER='" + String.valueOf(paymentNu).replace("'", "''") + "' " + sqlWhere;
		UseDB.getInstance();
		UseDB.selectSet (query, data);
		return data;
	}
	
	public static Vector<AccPaymentItem> getPayments (String paymentNu, String dateS) {	
		Vector<AccPaymentItem> out = new Vector<AccPaymentItem>();
		Hashtable<String, Vector<String>> hash = getDataForPayment (paymentNu, dateS);
		Vector<Hashtable<String, String>> vals = Utils.mapHashtables (hash);
		for (Hashtable<String, String>map : vals) {
			AccPaymentItem journal = mapToEntry (map);
			out.add(journal);
		}
		return out;
	}
		
	
}
