/*
 * Feeds a Swing table listing transactions for reconciliation, with an editable MARK check-box
 * column. downloadTheData runs the query, splits each row's amount into deposit and withdrawal
 * columns by classification or by sign, and resets MARK to false on every row. It passes the
 * columns to its own mapToObject, which converts each value with createObject and keys it by
 * translated caption in dtaList. getValueAt, getRowCount and setValueAt then read and edit those
 * vectors by column name.
 */
package venice.view.accounting.reconcilliation;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ActTableModel;
import venice.view.ConfigureAttr;

public class TransactionsReconciliationTableModel extends ActTableModel {
	
    /**
     * When set, the next setupColumnNames call rebuilds the shared captions and clears the flag.
     */
    public static boolean langageChanged = false;
	static String[] cNames = null;
    public static String[] attrStrM = { "Transaction_ID","Transaction_Date", "Balance",
        "Classification","Comment", "Account", "MARK"};
    /**
     * Display columns in order; MARK keeps its literal name rather than a translated caption.
     */
    public static String[] attrStr = { "Transaction Date","Deposit","Withdrawal", "Comment", "Account", "MARK" };

	public TransactionsReconciliationTableModel () 
	{
		sTableName = "TransactionInfo";
	}

	public TransactionsReconciliationTableModel (String sql) 
	{
		super(sql);
		sTableName = "TransactionInfo";
	}

	public TransactionsReconciliationTableModel (String sql, boolean b) 
	{
		super(sql, true);
	}
	/**
	 * keyName here is the mixed-case Transaction_ID, matching the unconverted column key that
	 * mapToObject and getRowCount use.
	 */
	protected void setupColumnNames() 
	{
		keyName = "Transaction_ID";
		this.columnNamesV.clear();
		if(cNames == null || langageChanged) {
			cNames = getDetListCaptionsS(false);
			langageChanged = false;
		}
        for (int i = 0; i < cNames.length; i++) {
        	columnNames.add(cNames[i].toUpperCase());
        	columnNamesV.add(cNames[i]);
        }
        columnNamesV.add("Balance_Change");
        columnNamesV = NumberUtils.removeDuplicates(columnNamesV);
        columnNames = NumberUtils.removeDuplicates(columnNames);
	}
	
    public static String[] getDetListCaptionsS(boolean addNull) {
    	Vector out = new Vector();
    	for(String val: attrStr) {
    		if(val != null ) {
    			// MARK is not sent through the translation table; every other entry is translated,
    			// and Deposit and Withdrawal come from their caption properties.
    			if(!val.equalsIgnoreCase("MARK")) {
	    			String value = ConfigureAttr.translateCaptionFromEnglish(val);
	    			if(val.equalsIgnoreCase("Deposit")) {
	    				value =	PropNames.getS("bt_deposit_caption");
	    			} else if(val.equalsIgnoreCase("Withdrawal")) {
	    				value = PropNames.getS("bt_withdrawal_caption");
	    			}
	    			out.add(value.toUpperCase());
    			} else 
    				out.add("MARK".toUpperCase());
    		}
    	}
    	if(addNull) out.add(null);
    	String[] result = new String[1];
    	try { result = (String[])out.toArray(result); }
    	catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	return result; 
    }

	/*
	 * Get the value at column/row
	 * */
  	public Object getValueAt(int row, int col) 
  	{
	   if((row < 0) || (col <0)) return null;
	   String strV = null;
		int sz = columnNames.size();
		// Column index to upper-cased caption to value vector; an unknown column or a row past the
		// end returns null.
		if( col < sz) strV = (String)columnNames.elementAt(col);
		Vector data = null;
		if(strV != null) data = dtaList.get(strV);
		if( (data != null) && (data.size() > row))
			return data.elementAt(row);
		else
		  return null;
  	}

  	public int getRowCount() {
  		// The row count is the length of the key column, which mapToObject stores under its own
  		// name.
  		Vector data = (Vector)dtaList.get("Transaction_ID");
  		if(data == null) return 0;
  		return data.size();
  	}
	
	protected void initSyntax(Vector dtNames, Hashtable dta_)
	{
		System.out.println("initSyntax 1 =======================================================");

		for(int i = 0; i < dtNames.size(); i++)
		{
			String strV = ((String)dtNames.elementAt(i)).replace(' ','_');
			System.out.println(strV);
			// MARK alone gets Boolean syntax, so createObject makes a Boolean for each of its
			// cells.
			if(strV.equalsIgnoreCase("MARK"))
			  dta_.put("MARK","Boolean");
			else
			  dta_.put(strV,"String");
		}
		System.out.println(dta_.toString());
		System.out.println("initSyntax 1 =======================================================");
	}

    /**
     * This sets the values of the TableModel.
     * aValue is the new value.
     * row and col are the locations of the object.
     */

	public void setValueAt(Object aValue, int row, int col)
    {
		// Looks up the column's vector by caption and replaces the value in place;
		// fireTableCellUpdated tells listening views to redraw that cell.
		String strV = (String)columnNames.elementAt(col);
		Vector data = (Vector)dtaList.get(strV);
		System.out.println("strV =====================================================");
		System.out.println(dtaList.toString());
		System.out.println(strV);
		System.out.println("strV =====================================================");
		data.set(row,aValue);
		this.fireTableCellUpdated(row, col);
	}

	protected Object createObject(String syntax) {
		Object cmp;
		// Boolean syntax gives a false Boolean and any other syntax, null included, an empty
		// String; processDataType then receives this object as the target type.
		if(syntax!=null && syntax.equals("Boolean")) {
			cmp = new Boolean(false);
		}
		else
		  cmp = new String();
		return cmp;
	}
	
	protected void downloadTheData(String query) {
		Hashtable dta = new Hashtable();
		String[] attrs = {"Transaction_ID","Transaction_Date", "Deposit", "Withdrawal", "Balance",
				"Classification","Comment", "Account",  "MARK"};
		for( String entry: attrs) {
			// Columns are seeded under their mixed-case names, unlike the upper-cased keys of the
			// cash model.
			dta.put(entry, new Vector());		
		}
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dta); 
		
		Vector classification =  (Vector)dta.get("Classification");
		Vector debit =  (Vector)dta.get("Deposit");
		Vector credit = (Vector)dta.get("Withdrawal");
		Vector change = (Vector)dta.get("Balance_Change");
		Vector newDebit = new Vector();
		Vector newCredit = new Vector();
		if(classification != null) {
			// The shortest of the three columns bounds the loop.
			int sz = Math.min(classification.size(),credit.size() );
			sz = Math.min(sz,debit.size() );
			for( int i = 0; i < sz; i++) {
				String classificationS = (String)classification.elementAt(i);
				String creditS = (String)credit.elementAt(i);
				String debitS = (String)debit.elementAt(i);
				if(classificationS != null) {
					if( classificationS.equals("Deposit") || classificationS.equals("Interest") 
							|| classificationS.equals("Sale Payment") || classificationS.equals("Income") ) {
						newDebit.add(debitS);
						newCredit.add("");
					} else if(classificationS.equals("Withdrawal") || classificationS.equals("Account Fee") 
							|| classificationS.equals("Check") || classificationS.equals("Purchase Order")
							|| classificationS.equals("Payment") || classificationS.equals("Expense") ) {
						newDebit.add("");
						newCredit.add(creditS);
					} else {
						newDebit.add(debitS);
						newCredit.add(creditS);
					}
				} else {
					// With no classification, a leading "+" keeps the amount as a deposit and a
					// leading "-" moves it to withdrawals: "-8.00" becomes withdrawal "8.00" with
					// a blank deposit.
					if(debitS.startsWith("+"))  {
						debitS = debitS.replaceAll("\\+","");
					} else if(debitS.startsWith("-")) {
						creditS = debitS.replaceAll("\\-","");
						debitS = "";
					}
					newDebit.add(debitS);
					newCredit.add(creditS);
				}		
			}
			
		} else {
			int sz = Math.min(credit.size(),debit.size() );
			for( int i = 0; i < sz; i++) {
				String creditS = (String)credit.elementAt(i);
				String debitS = (String)debit.elementAt(i);
				if (debitS == null) 
					debitS = "";
				if ( creditS == null)
					creditS = "";
				if(debitS.startsWith("+"))  {
					debitS = debitS.replaceAll("\\+","");
				} else if(debitS.startsWith("-")) {
					creditS = debitS.replaceAll("\\-","");
					debitS = "";
				}
				newDebit.add(debitS);
				newCredit.add(creditS);
			}
		}
		// The rebuilt columns are stored under DEPOSIT and WITHDRAWAL and the mixed-case originals
		// removed, so the keys match attrMap's upper-case entries.
		dta.put("Deposit".toUpperCase(), newDebit);
		dta.put("Withdrawal".toUpperCase(), newCredit);
		dta.remove("Deposit");
		dta.remove("Withdrawal");
		Hashtable attrMap = new Hashtable();
		for(String entry: attrStrM) {
			if(!entry.equalsIgnoreCase("MARK")) {
				String val = ConfigureAttr.translateCaptionFromEnglish(entry);
				attrMap.put(entry.toUpperCase(), val.toUpperCase() );
			}
		}
		attrMap.put("MARK", "MARK");
		attrMap.put("Deposit".toUpperCase(), PropNames.getS("bt_deposit_caption").toUpperCase() );
		attrMap.put("Withdrawal".toUpperCase(), PropNames.getS("bt_withdrawal_caption").toUpperCase() );
		Vector keyV = (Vector)dta.get("Transaction_ID");
		int sz = keyV.size();
		Vector valS = new Vector();
		// Every row starts unmarked: one "false" per Transaction_ID.
		for( int i = 0; i < sz; i++) {
			valS.add("false");
		}
		dta.put("MARK", valS);
		// The true flag makes mapToObject upper-case each column key before looking it up in
		// attrMap.
		mapToObject(dta,dtaList,syntList,attrMap,true);
		
	}
	
	/**
	 * Get data in the Vector format and map it to the Hashtable.
	 * Use the data in the hash to populate the TableModel
	 * @param dta hash table keyed by the column name containing
	 * Vectors of the values for a column
	 * @param dtaList hash of the Vector 
	 */
	protected void mapToObject(Hashtable dta, Hashtable dtaList, Hashtable syntaxH,
			Hashtable<String,String> attrMap, boolean upper)
	{
		dtaList.clear();
		Vector keys = new Vector(dta.keySet());
		Vector valueData; 
		String syntax;
		// The first key found serves as the row-count column when keyName is empty.
		String vv = (String)keys.elementAt(0);
		System.out.println("MapToObject ==============================================================");
		System.out.println(dta.toString());
		System.out.println(attrMap.toString());
		System.out.println("UPPER ["+upper+"]");
		if(keyName != null && keyName.length() > 0) vv = keyName;
		int size0 = 0;
		if(dta != null && vv != null) {
			Vector valueData0 = (Vector)dta.get(vv);
			System.out.println(vv);
			System.out.println(valueData0.toString());
			if(valueData0 != null) size0 = valueData0.size();
		}
		System.out.println("MapToObject 1 ========================================");
		for(int k = 0; k < keys.size(); k++ )
		{
			String key = (String)keys.elementAt(k);
			Object cmp; 
			Vector setData = new Vector();
			valueData = (Vector)dta.get(key);
			syntax = (String)syntaxH.get(key);
			System.out.println("Syntax ["+syntax+"] ["+key+"]");
			// A column whose length differs from the key column's is replaced by size0 blank
			// values, so every column ends with the same row count; for example, with 5 ids a
			// 3-entry column becomes 5 empty cells.
			if(valueData.size() == size0) {
				for( int i = 0; i < valueData.size(); i++ )
				{
					cmp = createObject(syntax);
					cmp = processDataType(cmp,(String)valueData.elementAt(i));
					setData.add(cmp);
				}
			} else {
				for( int i = 0; i < size0; i++ )
				{
					cmp = createObject(syntax);
					cmp = processDataType(cmp,"");
					setData.add(cmp);
				}
			}
			// The key column is always stored under its raw name so getRowCount can find it even
			// when it also has a caption.
			if(key.equalsIgnoreCase(vv)  ) {
					dtaList.put(key,setData);
			}
			String key0 = key;
			if(upper) key0 = key.toUpperCase();
			String wrkKey = attrMap.get(key0);
			System.out.println(key0+" ["+wrkKey+"]");
			// A column with no caption in attrMap keeps its raw name, except the key column, which
			// already has its raw-name entry.
			if(wrkKey == null  && !key.equals(vv)) wrkKey = key;
			if( wrkKey != null) {  
				if( setData != null )
					dtaList.put(wrkKey,setData);
				else
				  dtaList.put(wrkKey,"");
			}
		}
		System.out.println(dtaList.toString());
		System.out.println("UPPER "+upper);
		System.out.println("MapToObject ==============================================================");
	}

	

}
