/*
 * Writes signed rows to the SystemAudit table and checks those signatures. createAuditRecord first
 * probes the table with isAudit, then may skip a reference already logged (iaADuplicate), fills
 * defaults for null fields and stores a signature from createSignature. The signature is the
 * encrypted text "<minute timestamp> : <first 12 chars of ref>[<DEBIT amount>]". verifySignature
 * rebuilds that text from a given timestamp and compares it with the decrypted signature.
 */
package venice.utils.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import venice.db.UseDB;
import venice.model.order.Transaction;
import venice.utils.CriptUtils;
import venice.view.ConfigureAttr;

/*
 * create and verify audit signature
 */
public class AuditUtils {
	/**
	 * Values for RECORD_BY, where a null conductedBy is stored as RECORD_BY_SYSTEM.
	 */
	public static final String RECORD_BY_SYSTEM="SYSTEM";
	public static final String RECORD_BY_USER="PC_USER";
	public static final String RECORD_BY_ANDROID_USER="REMOTE_USER";
	/**
	 * Values for RECORD_TYPE, where a null trType is stored as RECORD_TYPE_SYSTEM.
	 */
	public static final String RECORD_TYPE_TRANSACTION="USER_ACTIVITY";
	public static final String RECORD_TYPE_DATA_IMPORT="DATA_IMPORT";
	public static final String RECORD_TYPE_SYSTEM="SYSTEM_ACTIVITY";
	public static final String AUDIT_TABLE = "SystemAudit";
	
    public static final Locale locale = new Locale("EN","us");
    /**
     * Minute precision, used for both RECORD_DATE and the signed text, so verifySignature needs a
     * date string in this same pattern.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm", locale);

    public static void createAuditRecord(String trType, String trDate, String conductedBy, String comment, String trRef, String trRef2) {

		if (! isAudit())
			return;
	
		if (trRef == null)
			trRef = ""; 
		// The duplicate check runs only when trRef2 is given and differs from trRef; an existing
		// row with TRNS_REF equal to trRef then stops the insert.
		if (trRef2!= null && !trRef.equals(trRef2) && iaADuplicate(trRef))
			return;
		
		Hashtable<String, String> data = new Hashtable<String, String> ();
		String[] attrs = new String[] { "RECORD_ID", "RECORD_DATE", "RECORD_TYPE", "RECORD_BY", "TRNS_COMMENT", "TRNS_REF", "TRNS_REF_2", "TRNS_DATE", "SIGNATURE"};

		Date date = new Date();
		String dateS = simpleDateFormat.format(date);
		data.put("RECORD_DATE", dateS);
		if (trType == null)
			trType = RECORD_TYPE_SYSTEM;
		data.put("RECORD_TYPE", trType);
		if (conductedBy == null)
			conductedBy = AuditUtils.RECORD_BY_SYSTEM;
		data.put("RECORD_BY", conductedBy);
		if (comment == null)
			comment = "";
		data.put("TRNS_COMMENT", comment);
		data.put("TRNS_REF", trRef);
		if (trRef2 == null)
			trRef2 = "";
		data.put("TRNS_REF_2", trRef2);
		
		if (trDate == null)
			trDate = "";
		data.put("TRNS_DATE", trDate);
		// trRef has already been defaulted here, so a null reference is signed as an empty code.
		String signature = createSignature(trRef);
		data.put("SIGNATURE",signature); 
		
		UseDB.getInstance();
		if (UseDB.tableExists(AUDIT_TABLE))
			ConfigureAttr.insertTextUToDB(AUDIT_TABLE, attrs, data, 1);
	
	}

	/**
	 * Reads the transaction's DEBIT through Transaction.getTheData, and a missing or empty amount
	 * leaves the brackets empty. For example, ref ABCDEFGHIJKLMNOP with 10.00 signs "<now> :
	 * ABCDEFGHIJKL[10.00]". An encryption error yields an empty string.
	 */
	public static String createSignature (String ref) {
		Hashtable<String, String> transactionDate = Transaction.getTheData(ref); 
		String trAmount = transactionDate.get("DEBIT");
		String amt = "";
		if (trAmount != null && trAmount.length()>0)
			amt = trAmount;
		String dateS = simpleDateFormat.format(new Date());
		
// take code part:
		if (ref.length()>12)
			ref = ref.substring(0,12);
		
		dateS = dateS+" : " + ref+"[" +amt+"]";
		String signum = "";
		try {
			signum = CriptUtils.generateEncryptRecordS(dateS);
		} catch (Exception ex) {
			ex.printStackTrace();		
		}
		return signum;
	}
	
	/**
	 * True only when the decrypted signature equals the text rebuilt from date, the 12-character
	 * ref code and the current DEBIT. A changed amount, a different minute string or a decryption
	 * error gives false.
	 */
	public static boolean verifySignature (String ref, String date, String signature) {
		boolean res = false;
// decript the signature and compare with calculated 
		Hashtable<String, String> transactionDate = Transaction.getTheData(ref); 
		String trAmount = transactionDate.get("DEBIT");
		String amt = "";
		if (trAmount != null && trAmount.length()>0)
			amt = trAmount;

		String dateS = date;
		
// take code part:
		if (ref.length()>12)
			ref = ref.substring(0,12);

		dateS = dateS+" : " + ref+"[" +amt+"]";
		
		try {
			String decriptS = CriptUtils.processEncryptRecordS(signature);
			if (dateS.equals(decriptS))
				res = true;
		} catch (Exception ex) {
			ex.printStackTrace();		
		}

		
		return res;
		
	}
	
	/**
	 * Auditing counts as on when a query against SystemAudit runs without throwing.
	 */
	public static boolean isAudit() {
		String query="SELECT * FROM SystemAudit WHERE RECORD_ID='1'";
		try{
			UseDB.getInstance();
			UseDB.executeQueryE (query);
		} catch (Exception ex) {
// table doesn't exist
			return false;
		}
		return true;
	}
	
	/**
	 * True when SystemAudit already holds TRNS_REF equal to trRef1. A failing query also returns
	 * true, so createAuditRecord then writes nothing.
	 */
	public static boolean iaADuplicate (String trRef1) {
		boolean res = false;
		String query="SELECT TRNS_REF FROM SystemAudit WHERE TRNS_REF='"+String.valueOf(trRef1).replace("'", "''")+"' ";
		Hashtable<String, String> data = new Hashtable<String, String> (); 
		data.put("TRNS_REF", new String());
		try{
			UseDB.getInstance();
			UseDB.selectUnique(query, data);
		} catch (Exception ex) {
			return true;
		}
		String dataS =  data.get("TRNS_REF");
		
		if (dataS != null && dataS.equals(trRef1))
			res= true;
		
		return res;
	}

}
