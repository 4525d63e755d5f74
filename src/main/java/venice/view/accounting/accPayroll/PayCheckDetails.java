/*
 * Builds a payroll pay-check form: a dark band with payment type, employee and cash/bank account
 * combos, and a white body with pay-interval dates, three withholding checkboxes, the check date,
 * the total and a hidden CheckTable. When a record id is given, the form is filled from one
 * TransactionInfo row held in dtaHCheck; otherwise the parent is kept as the transactions pane.
 * Saving maps the chosen employee to a payment number through the static nameIdHash, which is
 * filled only when the employee combo is built. It then has PaymentsDetails compute tax,
 * deductions and super, and records an AccPaymentItem. The static salaryS and nameIdHash are
 * shared by every instance and replaced each time their combos are built.
 */
package venice.view.accounting.accPayroll;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.MainPane;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.graphs.TheTable;
import venice.view.utils.ATextField;

/**
 * Pay-check editor built on GraphDetails; the panel builders below fill the protected widget
 * fields that setTheData, savePressed and reportPressed later read.
 */
public class PayCheckDetails extends GraphDetails    {  
  protected DateChooserField checkDateChooser;
  
  /**
   * While true, payToFAction leaves totalF alone; nothing in this class sets it.
   */
  protected  boolean accountsSetStarted=false;
  protected JComboBox  bankAccountB;
  protected ATextField commentF;
  protected MainPane transactionsInfoPane;
  
  /**
   * payAmount mirrors totalF as text with an "  only" suffix, and payTo mirrors the chosen
   * employee name.
   */
  protected ATextField payAmount;
  protected ATextField payTo;
  protected JLabel title;
  protected JPanel paymentIntervalP;
  protected DateChooserField startDate;
  protected DateChooserField endDate;
  protected JCheckBox withholdTaxCB;
  protected JCheckBox withholdDeductionsCB;
  /**
   * All three checkboxes start selected, and savePressed passes each one's state to the payment
   * calculation.
   */
  protected JCheckBox superAppiedCB;
  
    // shared
  static  String salaryS;
  protected JComboBox  typeB;
  /**
   * Employee name to PAYMENT_NUMBER for salary headers; downloadTheCustomerID rebuilds it, and
   * savePressed returns silently when a name has no entry.
   */
  static Hashtable<String,String> nameIdHash;
  
  /**
   * Column name to value for the loaded TransactionInfo row; it is null until initDataSet runs, so
   * reportPressed needs a record id.
   */
  protected Hashtable<String,String> dtaHCheck;
  
  public PayCheckDetails( String titleS, Object parent) {
    super(titleS, parent);   
    theParent=parent;
    // This path casts the parent to PayrollTransactionsInfoPane, so any other parent type throws
    // ClassCastException here; the record-id constructor skips this and leaves
    // transactionsInfoPane null.
    setThePane(parent);
    // The title label must already exist when super returns; the caption passed in replaces the
    // default one.
    if (titleS!=null && titleS.length()>0) title.setText(titleS);
  } // PayCheckDetails  
  
  protected void setThePane(Object parent) {
    transactionsInfoPane=(PayrollTransactionsInfoPane)parent; 
  } // setThePane
  
  public PayCheckDetails( String titleS, Object parent, String recordId) {
    super(titleS, parent, recordId);
    theParent=parent;
    // Loads the record after super has built the widgets, because setTheData writes into them.
    setTheData();    
    if (titleS!=null && titleS.length()>0) title.setText(titleS);
  } // PayCheckDetails
  
  protected void setTheData() {
    // With no record id, the form keeps the defaults set by the builders.
    if (recordId!=null){  
      initDataSet();
      downloadTheData();   
    // payment total 
      totalF.setValue(NumberUtils.stringToMoney(dtaHCheck.get("Credit")));
      
      String customer = dtaHCheck.get("Conducted_By");
      payTo.setText(customer);
      // Selecting the employee fires the combo listener, which copies the same name into payTo
      // again.
      customerB.setSelectedItem(customer);      
      
      commentF.setText((dtaHCheck.get("Comment")));
      String account=dtaHCheck.get("Credit_Account");
      // Credit_Account holds a linked account, and this call turns it back into the cash-account
      // name shown in the combo.
      String bankAccount=
       AccountCashTableModel.getTheCashAccIDByLink(account); 
      
      bankAccountB.setSelectedItem(bankAccount);          
      // A payment from the cash account relabels the form, overriding the type caption.
      if (bankAccount.equals("Cash on Hand")) title.setText( "Cash Payment");
     
      String totalT = totalF.getText();            
      // The amount text is read back from totalF after setValue, so it carries totalF's
      // formatting.
      payAmount.setText( totalT + "  only");
      
      SimpleDateFormat df=Utils.simpleDateFormat;
      try {
        Date orderDate=df.parse(dtaHCheck.get("Transaction_Date"));
        checkDateChooser.setDate(orderDate);      
      } catch (Exception ex) {
        ex.printStackTrace();
      }
   } // if
  } //setTheData
 
  public static String encodeDocumentType(String in) { return AccountingUtils.encodeDocumentType(in);  } // encodeDocumentType

  public static String decodeDocumentType(String in){ return AccountingUtils.decodeDocumentType(in);}  // decodeDocumentType
  
  @Override
  protected void reportPressed() {     
    String transactionIdS=PropNames.getS("bt_report_transaction_id");
    String tranasctionDateS=PropNames.getS("bt_transaction_date");    
    String amountS=PropNames.getS("bt_payment_amount"); 
    String stateS=PropNames.getS("bt_payment_state");  
    
    String accountS=PropNames.getS("bt_account");  
    String referenceS=PropNames.getS("bt_transaction_ref");   
    String commentS=PropNames.getS("bt_transaction_comment");  
        
    // Parameter names and values are pipe-separated and matched by position: title, transaction
    // id, date, amount, state, account, reference, comment.
    parNames="Title|"+transactionIdS+"|"+tranasctionDateS
    +"|"+amountS+"|"+stateS+"|"+accountS
    +"|"+referenceS+"|"+commentS+"||"; 
    
    String title=dtaHCheck.get("Classification");
    // The stored Classification code is turned into a readable document type; an empty or null
    // result falls back to the journal caption.
    title=decodeDocumentType(title);
    
    if (title==null || title.length() ==0) 
    title=PropNames.getS("bt_report_journal");
    
    String date=dtaHCheck.get("Transaction_Date");
        
    parValues=title+ "|" + recordId+"|"+date+"|"+dtaHCheck.get("Credit")
    +"|"+ dtaHCheck.get("State")+"|"+(String) bankAccountB.getSelectedItem()
    +"|"+ dtaHCheck.get("Reference")+"|"+dtaHCheck.get("Comment")+"|";    
    // The report is driven by the hidden CheckTable's data model together with the parameter
    // strings set above.
    reportPressedRCap(   "transactionDetailsBReport" , title, ((TheTable)theTable).  dataModel) ;    
  } // reportPressed   
    
   protected void initDataSet() {
     String[]attrStr= TransactionUtils.transactionsAStrSave;
     dtaHCheck=new Hashtable<String,String>();          
     // The hashtable is recreated on each load, so no values from an earlier record survive.
     Utils.initDataSet( attrStr,dtaHCheck);    
   } // initDataSet

   protected void downloadTheData() {
     // The record id is placed inside quotes in the WHERE clause, and selectUnique writes the
     // single matching row into dtaHCheck.
     String query= "SELECT * FROM TransactionInfo "
      +"WHERE Transaction_ID='"+ recordId+"'";
     UseDB.getInstance(Utils.dbName);
     UseDB.selectUnique(query, dtaHCheck);
   } // downloadTheData
  
  
    //-- abstract
  protected void setupDesktopRecId(Object parent,String  recId){}
  protected void setup(){}  
  
  protected  void createFields() {     
    checkDateChooser=new DateChooserField("dd/MM/yyyy");    
  } // createFields
  
  //--------------------------------------------------------------------------------
  public void savePressed() {
    // Nothing is saved, and the dialog stays open, when no employee is chosen or the employee has
    // no payment number.
    if (customerB.getSelectedItem()==null) return;
    String employee=customerB.getSelectedItem().toString();
    String paymentId=nameIdHash.get(employee);
    
    if (paymentId==null || paymentId.length()==0) return;
       
    String amountS=NumberUtils.showMoney(totalF.getValue(). doubleValue());
    // The title text is stored as the item name; it holds the chosen payment type, the
    // cash-payment caption or the default caption.
    String name = title.getText();                           
    String accountName= bankAccountB.getSelectedItem().toString();
		       
    String accountNu=AccountInfoTableModel.getAccountNumber(accountName);
    Hashtable<String,String>data=PaymentsTableModel.getPaymentData(paymentId);
    Hashtable<String,String>dataEmployee=PaymentsTableModel.getEmployeeData(paymentId);
    String       amountPS = data.get("AMOUNT");	                	
    String emplName=data.get("NAME");
     
    double amountPD=NumberUtils.stringToMoney(amountPS);	
    // The annual AMOUNT becomes a daily rate; for example, 52000 over 260 working days gives 200
    // per day.
    amountPD=amountPD/PaymentsDetails.getWorkingDaysPerYear();  // per day
    String dailyAmount=NumberUtils.showMoney(amountPD);    
       
    Date date=checkDateChooser.getDate(); 
   
    int superIncl   =  PaymentsDetails.getSuperAddedIncluded();    
    
    // Super counts as already included only when the setting equals exactly 1.
    boolean superIncluded=superIncl==1;
    boolean taxDeductionsApplied=withholdTaxCB.isSelected();
    boolean otherDeductionsApplied=withholdDeductionsCB.isSelected();
    boolean superApplied=superAppiedCB.isSelected();
  
    double total=totalF.getValue().doubleValue();
    // The returned array is read by position: index 0 is tax, 1 is other deductions, 2 is
    // superannuation.
    double[] deductions=
    PaymentsDetails.makePaymentPressedSingle(  name,  accountNu,  amountS,
    dailyAmount,  paymentId,  emplName, date,   
    superIncluded,   taxDeductionsApplied,   otherDeductionsApplied,   superApplied );
    
    String tax=NumberUtils.showMoney(deductions[0]);
    String deductionsS=NumberUtils.showMoney(deductions[1]);
    String superanuation=NumberUtils.showMoney(deductions[2]);
     
    int daysWorked=0;
    boolean  isSalary=name.equals(salaryS) ;
    
    Date dateStart=startDate.getDate() ;   
    Date dateEnd=endDate.getDate() ;   
    
    // Every date is written in the shared Utils pattern, not in the patterns the date choosers
    // display.
    SimpleDateFormat df=Utils.simpleDateFormat;
    // AccPayrollItems 
    String  dateStartS=df.format(dateStart);
    String  dateEndS=df.format(dateEnd);
    String payDate=df.format(date); 
    // Days worked is always sent as 0, and the pay interval comes from the two interval choosers.
    PaymentsTableModel.createAccPaymentItem(name, paymentId, dailyAmount,
    amountS, tax, deductionsS,superanuation, payDate, dateStartS,
    dateEndS, daysWorked,"");
    
    // The dialog closes only after the payment item has been created.
    closePressed();    
   } // savePressed
   
  
  //----------------------------------------------------------------------------    
  protected JPanel createTop() {
    JPanel panel=new JPanel(new BorderLayout());  
    panel.setBackground(Color.WHITE);
    
    JPanel left=new JPanel(new VerticalFlowLayout());  
    left.setBorder(new EmptyBorder(15,45,5,5));
    left.setBackground(Color.WHITE); 
     
    String titleStr=PropNames.getS("bt_check_caption");    
    title=new JLabel(titleStr);  
    
    // The font family name is passed as written; Java falls back to a default face when no such
    // family exists.
    title.setFont(new Font("Curier",Font.BOLD,22));
    left.add(title);
       
    payAmount=new ATextField();    
    payAmount.setBorder(new EmptyBorder(0,0,0,0));
    // payAmount and payTo are created here without borders but are not added to this panel;
    // setTheData and the listeners still write into them.
    payTo=new ATextField(); 
    
    payTo.setBorder(new EmptyBorder(0,0,0,0));
    
     //---
    paymentIntervalP=new JPanel(new FlowLayout()); 
    startDate=new DateChooserField("yyyy-MM-dd");                
    endDate=new DateChooserField("yyyy-MM-dd");  
    
    // Element 0 starts the default pay interval and element 1 ends it.
    Vector<Date> dates=NumberUtils.monthDates();
    Date dateStart=dates.get(0);
    Date  dateEnd=dates.get(1);
    
    startDate.setDate(dateStart);   
    endDate.setDate(dateEnd);  
    
    // Trailing spaces pad the label away from the first date chooser.
    String payIntervalS=PropNames.getS("bt_payment_interval")+"      "; 
          
    String superAppliesS=PropNames.getS("bt_super_applied"); 
    String withholdTaxS=PropNames.getS("bt_withhold_tax"); 
    String withholdDeductionS=PropNames.getS("bt_withhold_deduction"); 
    
    JLabel payIntervalL=new JLabel(payIntervalS);    
    paymentIntervalP.add(payIntervalL);
    paymentIntervalP.add(startDate);              
    paymentIntervalP.add(endDate);    
    paymentIntervalP.setBackground(Color.WHITE);
    
    withholdTaxCB=new JCheckBox(withholdTaxS);    
    withholdTaxCB.setBackground(Color.WHITE);
       
    withholdDeductionsCB=new JCheckBox(withholdDeductionS);    
    withholdDeductionsCB.setBackground(Color.WHITE);
     
    superAppiedCB=new JCheckBox(superAppliesS);    
    superAppiedCB.setBackground(Color.WHITE);
    
    
    withholdTaxCB.setSelected(true);
    withholdDeductionsCB.setSelected(true);
    superAppiedCB.setSelected(true);
    
    
    left.add(new JLabel(" "));
    left.add(paymentIntervalP);
    left.add(new JLabel(" "));
    left.add(withholdTaxCB); 
    left.add(withholdDeductionsCB);
    left.add(superAppiedCB); 
           
    JPanel rightLeft=new JPanel(new BorderLayout()); 
    rightLeft.setBackground(Color.WHITE);
    // createLeftTopA uses checkDateChooser, so createFields must have run before this panel is
    // built.
    rightLeft.add(createLeftTopA(), BorderLayout.NORTH); 
          
    JPanel right=new JPanel(new FlowLayout());  
    right.setBackground(Color.WHITE);
    right.add(rightLeft);    
    right.add(new JLabel("    ")); 
 
    panel.add(left,BorderLayout.CENTER);
    panel.add(right,BorderLayout.EAST); 
    return panel;
  } // createTop
  
  protected JPanel createTopBand() {
    JPanel topMargin=new JPanel(new BorderLayout());
    topMargin.setBackground(new Color(30,30,50));
    topMargin.setForeground(new Color(0,0,0));     
    JLabel caption= new JLabel("Memo: ");
    caption.setForeground(Color.white);     
    // Building this combo reloads nameIdHash from the database, which savePressed depends on.
    customerB=createCustomerNameB();
    customerB.addActionListener(new ActionListener()
	  { public void actionPerformed(ActionEvent e)
	    { selectCustomer ();
	    }
     });
          
    bankAccountB=createOrderStatusB();    
    commentF=new ATextField(30);    
    bankAccountB.addActionListener(new ActionListener()
	          { public void actionPerformed(ActionEvent e)
	            {   
	            }
	         }
	       );
	                      
   // Creating the type combo also sets the shared salaryS.
   typeB=createPaymentTypeB(); 
   typeB.addActionListener(new ActionListener()
	          { public void actionPerformed(ActionEvent e)
	            {   
	              // Choosing a payment type replaces the form title with that type's caption.
	              setPayType();  
	            }
	         }
	       );
       
    JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setBackground(new Color(30,30,50));
                  
    dummyPanel.add(typeB);
    dummyPanel.add(new JLabel("  " ));
    dummyPanel.add(customerB);
    dummyPanel.add(new JLabel("  " ));     
    dummyPanel.add(bankAccountB);   
    topMargin.add(dummyPanel,BorderLayout.CENTER); 
      
   JPanel dummyPanelA=new JPanel(new FlowLayout(FlowLayout.RIGHT));
   dummyPanelA.setBackground(new Color(30,30,50));
   
   JLabel logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
   logo.setMinimumSize(new Dimension(50,30));
   logo.setPreferredSize(new Dimension(50,30));
   dummyPanelA.add(logo);
   topMargin.add(dummyPanelA,BorderLayout.EAST); 
    return topMargin;
  } // createTopBand  
  
  void setPayType() {  
   String titleS=typeB.getSelectedItem().toString();  
   title.setText(titleS);
  } // setPayType
  
  void selectCustomer ()
  { String customerStr=(String)customerB.getSelectedItem ();
    payTo.setText(customerStr);		   		    
  } // selectCustomer
   
  public static JComboBox createOrderStatusB() {
    JComboBox bankAccountB=new JComboBox(); 
    bankAccountB.setBackground(Color.WHITE);
    // Entries follow the iteration order of the map's key set, so the list order is whatever that
    // map yields.
    Vector<String>accounts= new Vector<String> 
    (AccountInfoDetails.getAccountCashAccNuMap().keySet());  
    
    for (String acc: accounts) bankAccountB.addItem(acc);    
    return bankAccountB;    
  } // createOrderStatusB 

  
  public static JComboBox createPaymentTypeB() {
    JComboBox typeB=new JComboBox(); 
    typeB.setBackground(Color.WHITE);
    salaryS=PropNames.getS("bt_payroll_salary"); 
    String allowanceS=PropNames.getS("bt_payroll_allowance"); 
    String bonusS=PropNames.getS("bt_payroll_bonus"); 
    
    // Salary is always the first entry, so the combo starts on the salary type.
    String[]types={salaryS, allowanceS, bonusS};
    
    for (String acc: types) typeB.addItem(acc);    
    return typeB;    
  } // createPaymentTypeB 

   public static Vector downloadTheCustomerID() {
     Hashtable<String,Vector> customerIDs=new Hashtable<String,Vector> ();     		 
    String query= "SELECT NAME, PAYMENT_NUMBER "
   +" FROM AccPaymentHeader   " 
   +" WHERE Payment_Type_Qualifier='Salary' ";
   
   // The result hashtable needs one empty vector per selected column before selectSet can fill it.
   customerIDs.put("NAME",new Vector<String> ());
   customerIDs.put("PAYMENT_NUMBER",new Vector<String> ());   
   UseDB.getInstance(Utils.dbName);       
    
   UseDB.selectSet(query,customerIDs);
   nameIdHash=new Hashtable <String,String> (); 
      
   Vector<String> customerV=customerIDs.get("NAME");  
   Vector<String> customerIdV=customerIDs.get("PAYMENT_NUMBER");   
   // Names and ids are paired by row index, up to the shorter of the two vectors.
   for (int i=0;i<customerIdV.size() && i<customerV.size();i++)
   { String name=customerV.get(i);
     String id=customerIdV.get(i); 
     // When a name appears twice, the later payment number overwrites the earlier one, while the
     // returned list still holds both names.
     nameIdHash.put(name,id) ;     
   } // for
    
    return customerV;
    
  } // downloadTheCustomerID 
  
  JComboBox createCustomerNameB(){    
    JComboBox customerB=new JComboBox();   
    customerB.setBackground(new Color(30,30,50));
    customerB.setForeground(Color.WHITE);   
    // Filling the employee list also refreshes the shared name-to-id map as a side effect.
    Vector  customerIDs=downloadTheCustomerID();
    for (int i=0;i<customerIDs.size();i++) 
    customerB.addItem (customerIDs.elementAt( i ));   
   return customerB;  
  } // createCustomerNameB  
  
  
   
   JPanel createLeftTopA() {
    JPanel panel=new JPanel(new VerticalFlowLayout());
    panel.setBackground(Color.WHITE);
    
    JPanel panel0=new JPanel(new BorderLayout());
    panel0.setBackground(Color.WHITE);
    panel0.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
    
    String titleS=PropNames.getS("bt_invoice_date");             
    panel0.add(new JLabel(titleS+"   "),BorderLayout.WEST);     
    // New checks default to today; setTheData later overwrites this date for a loaded record.
    checkDateChooser.setDate(new Date());
    panel0.add(checkDateChooser,BorderLayout.CENTER);      
    
    JPanel bottom=new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottom.setBackground(Color.WHITE);
    // totalF is created here, so every method that reads the total needs this panel to have been
    // built.
    totalF =new ANumericField(     10,     16   ) ;           
    totalF.setBorder(BorderFactory.createLineBorder(Color.gray,3));     
   
    JLabel totalL=new JLabel("  ");     
    bottom.add(totalL);
    bottom.add(totalF);
    
    
    panel.add(panel0);           
    panel.add(new JLabel("   "));
    panel.add(bottom);
    panel.add(new JLabel("   "));    
    panel.add(new JLabel("   "));
           
    return panel;
  } // createLeftTopA   

   public void updatePayAmount() {
     // If totalF shows "150.00", payAmount becomes "150.00  only".
     String totalT = totalF.getText();            
     payAmount.setText( totalT + "  only");
  } // updatePayAmount
   
   /**
    * Copies payAmount back into totalF, the reverse of updatePayAmount.
    */
   void payToFAction() {
    if (!accountsSetStarted)  {
      String amount=payAmount.getText();
      try {
        // Parse errors are swallowed, leaving totalF unchanged.
        double amountD = NumberUtils.stringToMoney(amount);
        amount=NumberUtils.showMoney( amountD);
        totalF.setText(amount);
      } catch (Exception e) { }    
    } // if
  } // payToFAction 
  
    //--------------------------------------------------  
  
  protected JPanel createCenter() {
     JPanel panel=new JPanel(new BorderLayout());
     JPanel bottom=new JPanel(new FlowLayout(FlowLayout.RIGHT));
     panel.setBackground(Color.WHITE);
     bottom.setBackground(Color.WHITE);
     
     bottom.add(new JLabel("      "));
     
     // The table gets this form as its owner and stays hidden, though reportPressed still uses its
     // data model.
     theTable=new CheckTable(this); 
     theTable.setBackground(Color.WHITE);
     
     theTable.setBorder(new EmptyBorder(5,10,5,10));    
     panel.add(theTable, BorderLayout.CENTER);
     panel.add(bottom, BorderLayout.SOUTH);
     theTable.setVisible(false);
     return panel;   
  } // createCenter
  
} // PayCheckDetails
