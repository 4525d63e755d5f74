package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ActTableModel;
import venice.view.ConfigureAttr;

/**
 * A cash-transaction table model whose column keys are upper-cased, translated captions. Raw
 * database columns are renamed to these keys in mapToObject.
 */
public class TransactionsCashTableModelA extends ActTableModel
{
    
    /**
     * Setting this forces setupColumnNames to rebuild the cached translated captions on its next
     * call.
     */
    public static boolean langageChanged=false;

    /**
     * captions of the displayed columns
     */
    public static String[] attrStr =
    {
        "Transaction ID",
        "Transaction Date",
        "Deposit",
        "Withdrawal",
        "Comment",
        "Cleared"
    };
      
    /**
     * names of the columns as used in the database
     */    
    public static String attrStrM[]=
    {
        "Transaction_ID",
        "Transaction_Date",
        "Balance",
        "Classification",
        "Comment",
        "Cleared"
    };
    
    //attributes which correspond to the columns set during the init of this model
    static String cNames[]=null;

    /**
     * cNames is static and shared by every instance, so a language switch must set langageChanged
     * or the old captions stay in use. Duplicates from translation are removed after upper-casing.
     */
    protected void setupColumnNames()
    {
        keyName="Transaction_ID";
        if(cNames==null || langageChanged)
        {
            cNames=getDetListCaptionsS(false);
            langageChanged=false;
        }
        
        for (int i=0;i<cNames.length;i++)
        {
            columnNames.add(new String(cNames[i]).toUpperCase());
        }
        columnNames=NumberUtils.removeDuplicates(columnNames);
    }
        
    /**
     * Deposit and Withdrawal use the configured captions; the others are translated. All are
     * upper-cased so they match the keys that mapToObject writes. With addNull, the returned array
     * ends in a null entry.
     */
    public static String[] getDetListCaptionsS(boolean addNull)
    {
          Vector<String> out=new Vector<String>();

          for(String val:attrStr)
          {
              if(val==null) continue;
              
              String value=ConfigureAttr.translateCaptionFromEnglish(val);
              
              if(val.equalsIgnoreCase("Deposit"))
              {
                  value=PropNames.getS("bt_deposit_caption");
              }
              else if(val.equalsIgnoreCase("Withdrawal"))
              {
                  value=PropNames.getS("bt_withdrawal_caption");
              }
              
              out.add(value.toUpperCase());
          }        
          
          if(addNull)
          { //add the last column?
              out.add(null);
          }        

          String[] arr=new String[1];
          try
          {
            arr=(String[])out.toArray(arr);
          }
          catch(Exception ex)
          {
              ex.printStackTrace();
          }

          return arr;
      }    

  public int getRowCount()
  {
    Vector data=dtaList.get("Transaction_ID");
    if(data==null)
    {
        return 0;
    }
    return data.size();
  }    

  /**
   * The column index is resolved to a caption key through columnNames and then looked up in
   * dtaList. An unknown column, a missing key or a row past the end gives null instead of
   * throwing.
   */
  public Object getValueAt(int row, int col)
  {

            if(row<0 || col<0)return null;
            String strV=null;
            
            int sz=columnNames.size();
            if(col<sz)
            {
                strV=(String)columnNames.elementAt(col);
            }
            
            Vector data=null;
            if(strV!=null)
                data=(Vector)dtaList.get(strV);
            
            if(data!=null&&data.size()>row)
                return data.elementAt(row);//get the data from the table dtaList, if it exist
            else        
                return null;
    }
        
    protected void downloadTheData(String sql)
    {
        Hashtable dta=new Hashtable();
        String[] attrs=
        {
                    "Transaction_ID",
                    "Transaction_Date",
                    "Deposit",
                    "Withdrawal",
                    "Balance",
                    "Classification",
                    "Comment",
                    "Account",
                    "Cleared"
        };
        
        for (String entry : attrs)
        {
            dta.put(entry, new Vector());
        }
        
        UseDB.getInstance(Utils.dbName); 
        UseDB.selectSet(sql,dta);//the dta is filled            
        
        Vector classification = (Vector) dta.get("Classification");
        Vector debit = (Vector) dta.get("Deposit");
        Vector credit = (Vector) dta.get("Withdrawal");
        Vector change = (Vector) dta.get("Balance_Change");
        
        Vector newDebit=new Vector();
        Vector newCredit=new Vector();
        
        String classificationS;
        String creditS;
        String debitS;
        // When Classification is present, the loop covers only the shortest of the three columns.
        // Rows whose classification matches neither list keep their deposit and withdrawal values.
        if(classification!=null)
        {
            int sz=Math.min(classification.size(), credit.size());
            sz=Math.min(sz, debit.size());
            for(int i=0; i<sz;i++)
            {
                classificationS = (String) classification.elementAt(i);
                creditS = (String) credit.elementAt(i);
                debitS=  (String) debit.elementAt(i);

                if(classificationS!=null)
                {
                    if(classificationS.equals("Deposit") || classificationS.equals("Interest") || classificationS.equals("Income") || classificationS.equals("Sale Payment"))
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
                         newDebit.add(debitS==null?"":debitS);
                         newCredit.add(creditS==null?"":creditS);
                    }
                }
                else
                {
                    // With no classification, the sign of the deposit value decides the side.
                    // "+12" becomes deposit "12"; "-12" becomes withdrawal "12" with the deposit
                    // blanked. A null deposit value is treated as empty.
                    if(debitS==null)
                    {
                        debitS="";
                    }
                    if(debitS.startsWith("+")==true)
                    {//deposit
                        debitS=debitS.replaceAll("\\+", "");
                    }
                    else if(debitS.startsWith("-")==true)
                    {//withdrawal
                        creditS=debitS.replaceAll("\\-", "");
                        debitS="";
                    }

                    newDebit.add(debitS);
                    newCredit.add(creditS);
                }            
            }
        }
        else
        {
            int sz=Math.min(credit.size(), debit.size());
            for(int i=0; i<sz;i++)
            {
                creditS = (String) credit.elementAt(i);
                debitS=  (String) debit.elementAt(i);
                
                if(debitS==null)
                {
                    debitS="";
                }
                if(creditS==null)
                {
                    creditS="";
                }
                
                if(debitS.startsWith("+")==true)
                {//deposit
                    debitS=debitS.replaceAll("\\+", "");
                }
                else if(debitS.startsWith("-")==true)
                {//withdrawal
                    creditS=debitS.replaceAll("\\-", "");
                    debitS="";
                }
                
                newDebit.add(debitS);
                newCredit.add(creditS);
            }
        }
        
        // The results are stored under upper-case keys to match the caption map. The mixed-case
        // originals are removed so that mapToObject does not emit them a second time.
        dta.put("Deposit".toUpperCase(),newDebit);//still mapped on one value
        dta.put("Withdrawal".toUpperCase(),newCredit);//still mapped on one value
        dta.remove("Deposit");
        dta.remove("Withdrawal");
        
        Hashtable<String, String> map=new Hashtable<String, String>();
        
        // map the database column names to their translated captions
        for (String entry : TransactionsCashTableModelA.attrStrM)
        {
            if(entry==null)
            {
                continue;
            }
            String val=ConfigureAttr.translateCaptionFromEnglish(entry);
            //translated values
            map.put(entry.toUpperCase(),val.toUpperCase());
        }
        
        // This key is not upper-cased, so it matches the raw "Cleared" column that is rebuilt just
        // below.
        map.put("Cleared", "Cleared");
    
        map.put("Deposit".toUpperCase(),PropNames.getS("bt_deposit_caption").toUpperCase());
        map.put("Withdrawal".toUpperCase(),PropNames.getS("bt_withdrawal_caption").toUpperCase());

        //make the Cleared String values to be automatically translated in Boolean
        Vector<String> keyV=(Vector<String>)dta.get("Cleared");

        //make data concerning the cleared column to be translated in true/false (according to the null value or not)
        int sz=keyV.size();
        Vector valS=new Vector();
        for(int i=0;i<sz;i++)
        {
            //translate in Boolean the clear values
            String keyS=keyV.get(i);
            // An empty or null cleared value becomes "false"; any other text is kept as it is for
            // the Boolean syntax to interpret.
            if(keyS==null || keyS.length()==0)
            {
                valS.add("false");
            }
            else
            {
                valS.add(keyS);
            }
        }
        dta.put("Cleared", valS);
        
        this.mapToObject(dta,dtaList,syntList,map);
           }
    
    /**
     * Every output column is forced to the length of the key column. A column of a different
     * length is replaced by the same number of empty values, so the row count stays consistent.
     * The key column is stored under its raw name, and also under its mapped name if one exists.
     * Other columns fall back to their raw name when they have no mapping. An empty dta throws at
     * elementAt(0).
     */
    protected void mapToObject(Hashtable dta, Hashtable dtaList, Hashtable syntaxH, Hashtable<String, String> attrMap, boolean upper)
    {
      dtaList.clear();
      Vector keys= new Vector(dta.keySet());
      String vv = (String)keys.elementAt(0);
      if (keyName != null && keyName.length() > 0)
         vv = keyName;
      int size0 = 0;
      if (dta != null && vv != null) 
      {
         Vector valueData0 = (Vector)dta.get(vv);
         if (valueData0 != null) {
           size0 = valueData0.size();
        }
      }
      
      for (int k=0; k < keys.size(); k++)
        {
          String key=(String)keys.elementAt(k);
          Vector setData=new Vector();
          Vector valueData = (Vector)dta.get(key);
          // Syntax is looked up by the raw key, before renaming. A key missing from syntaxH passes
          // null to createObject.
          String syntax = (String)syntaxH.get(key);//syntax uses the original key
          
          if (valueData.size() == size0)
          {
              for (int i=0; i < valueData.size(); i++)
              {
                  Object cmp = createObject(syntax);
                  cmp = this.processDataType(cmp, (String)valueData.elementAt(i));
                  setData.add(cmp);
              }
          }
          else
          {
              // column of a different length: fill it with empty values
              int i = 0;
              for (; i < size0; )
                {
                  Object cmp = createObject(syntax);
                  cmp = this.processDataType(cmp, "");
                  setData.add(cmp);
                  i++;
                }
          }
          //after this is COLUMN array of objects (from different types), corresponding to the DB columns
          if (key.equalsIgnoreCase(vv))
          {
              dtaList.put(key, setData);
              
          }
          
          String key0=(upper)?key.toUpperCase():key;
          
          String wrkKey=attrMap.get(key0);
          if (wrkKey==null)
          {
              //if the key is not found in the map, and if is not the base key, than put as it is        
              if (key.equals(vv) == false)
              {
                  wrkKey=key;
              }
          }
          
          if(wrkKey!=null)
          {

              if(setData!=null)
              {
                  dtaList.put(wrkKey, setData);//here is done the mapping of the names, from the names present in the DB to the "known" names
              }
              else
              {
                  dtaList.put(wrkKey, "");//here is done the mapping of the names, from the names present in the DB to the "known" names
              }
          }
        } 
    }

    protected void initSyntax(Vector str,Hashtable values)
    {
      for(int i=0;i<str.size();i++)
      {
        // Spaces become underscores to form database field names. "Cleared" alone is typed
        // Boolean, under its exact mixed-case key.
        String strV=((String)str.elementAt(i)).replace(' ','_');//the fields key are translated in the DB fields names
        if (strV.equalsIgnoreCase("CLEARED"))
        {
            values.put("Cleared","Boolean");
        }
        else
            values.put(strV,"String");
      }
    }    
    public TransactionsCashTableModelA()
    {
        super();   
        sTableName="CashTransactionInfo";
    }
    
    public TransactionsCashTableModelA(String sql)
    {
        super(sql);   
        sTableName="CashTransactionInfo";
    }
    
}
