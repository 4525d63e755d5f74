/*
 * Table model for the cash transaction list: it runs the given SQL, then rewrites the Deposit and
 * Withdrawal columns so that each row shows an amount only on the side its Classification implies,
 * and stores the columns in dtaList. The visible columns are the cNames entries before its
 * trailing null, and the row count is the length of the Transaction_ID column.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

public class TransactionsCashTableModel extends TheTableModel
{    
    /**
     * The trailing null is skipped by both setupColumnNames and setcNamesV, which stop at length
     * minus one.
     */
    static String[] cNames={"Transaction_ID","Classification","Transaction_Date","Deposit","Withdrawal", "State", "Comment", null};

    protected void setupColumnNames()
    {
      for (int i=0;i<cNames.length-1;i++)                    // the last entry is an empty placeholder
      {
        columnNames.add(new String(cNames[i]));
      }
    }
    
    public int getRowCount()  
    {   
        Vector data=dtaList.get("Transaction_ID");
        // Before any data is loaded the Transaction_ID column is absent and the table reports zero
        // rows.
        if(data==null)return 0;
        return data.size();
    }    
  
    public TransactionsCashTableModel()
    {
        setcNamesV();
        sTableName="TransactionInfo";
    }
    
    public TransactionsCashTableModel(String sql)
    {
        super(sql);
        setcNamesV();        
        sTableName="TransactionInfo";
    }
    
    protected void setcNamesV()
    {
         cNamesV=new Vector();
         for(int i=0;i<cNames.length-1;i++)
         {
             cNamesV.add(new String(cNames[i]));
         }
    }
    
    /**
     * The no-argument load does nothing here; rows are loaded by the SQL variant.
     */
    protected void downloadTheData(){}
            
    protected void downloadTheData(String sql)
    {
        Hashtable dta=new Hashtable();
        
        initDataSet(columnNames,dta);     

        UseDB.getInstance(Utils.dbName); 
        UseDB.selectSet(sql,dta);
        
        Vector debit = (Vector) dta.get("Deposit");
        Vector credit = (Vector) dta.get("Withdrawal");
        
        Vector newDebit=new Vector();
        Vector newCredit=new Vector();
        
        String classificationS;
        String creditS;
        String debitS;

        Vector classification = (Vector) dta.get("Classification");
        
        // The loop follows Classification and reads Deposit and Withdrawal at the same index, so
        // both need at least as many entries; e.g. a Check row with Deposit 0 and Withdrawal 25
        // becomes Deposit empty and Withdrawal 25, while an unlisted classification keeps both
        // values.
        for(int i=0; i<classification.size();i++)
        {
              classificationS = (String) classification.elementAt(i);
              creditS = (String) credit.elementAt(i);
              debitS=  (String) debit.elementAt(i);            
        
              if(classificationS.equals("Deposit") || classificationS.equals("Interest") || classificationS.equals("Sale Payment") || classificationS.equals("Income"))
              {
                   newDebit.add(debitS);
                   newCredit.add(""); 
              }
              else if(classificationS.equals("Withdrawal") || classificationS.equals("Account Fee") || classificationS.equals("Check") || classificationS.equals("Purchase Order") || classificationS.equals("Payment") || classificationS.equals("Expense") )
              {
                   newDebit.add("");
                   newCredit.add(creditS);
              }
              else
              {
                   newDebit.add(debitS);
                   newCredit.add(creditS);
              }
        }
        // The rewritten columns replace the fetched ones before mapToHash copies everything into
        // dtaList.
        dta.put("Deposit",newDebit);
        dta.put("Withdrawal",newCredit);
     
        mapToHash(dta,dtaList);
    }
    
}
