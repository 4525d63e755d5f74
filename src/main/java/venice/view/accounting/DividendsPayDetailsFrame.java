/*
 * Builds the year-end window that closes the books of the last finished fiscal year and can also
 * post a dividend declaration and a retained-earnings transfer. The constructor runs init, which
 * builds the button strip, the reference band, the date and checkbox form and the amount field.
 * setAmount then fills the amount from the income computed for the interval's end date. Save runs
 * savePressed, which asks for confirmation, archives account data at the invoice date, closes the
 * books, and then writes journal entries according to the two checkboxes. A BOOKS_CLOSED setting
 * equal to the computed fiscal-year end date makes both year-end checks refuse.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.organizer.organizerDesktop;
import venice.model.order.Account;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils2;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.archive.AccountInfoArchiveTableModel;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class DividendsPayDetailsFrame  extends JFrame {
	 
	ATextField comment;
	ATextField commentRefF;
	JPanel bottom;
	 String accountName = null;
	 /**
	  * Assigned in createTopBand; the local of the same name inside createTypeB is what that
	  * method returns.
	  */
	 protected JComboBox typeB;
	 //date period of the paycheck 
	 protected DateChooserField startDate;
	 protected DateChooserField endDate;
	 /*Panel to choose dates for paycheckDate*/
	 protected JPanel paymentIntervalP;
	 /**
	  * Both checkboxes start selected, so a fresh window both transfers earnings and declares
	  * dividends unless the user unticks them.
	  */
	 protected JCheckBox acknowledgeEarningsCB;
	 protected JCheckBox declareDividendsCB;
	 protected JLabel title;
	 protected ATextField payAmount;
	 /**
	  * Dividend amount, created in createLeftTopA and seeded by setAmount.
	  */
	 protected ANumericField totalF;
	 protected String saveS = PropNames.getS("bt_save");
	 protected String close = PropNames.getS("bt_close");
	 protected String print = PropNames.getS("bt_print");
	 protected JPanel center = null;
	 protected JPanel top = null;
	 protected JPanel topLeft = null;
	 protected JPanel topRight = null;
	 /**
	  * Only its day of month and zero-based month are read; its year is ignored by every date
	  * computation below.
	  */
	 Date  fiscalYearStartD;
	 /**
	  * Invoice date, set to today in createLeftTopA; savePressed uses it as the archive date and
	  * as the date of every posted entry.
	  */
	 protected DateChooserField checkDateChooser = new DateChooserField("yyyy-MM-dd");
	 
	 public DividendsPayDetailsFrame(Date  fiscalYearS) {
		 fiscalYearStartD = fiscalYearS;
		 // init must run before setAmount, because endDate and totalF are created inside it.
		 init();
		 this.setIconImage(organizerDesktop.desktopIcon);
		 setAmount();
 }
	 
	 /**
	  * Seeds the amount with AccountingUtils2.closeAccountingBooksIncome for the interval end
	  * date; when setDatesInterval left the end date empty, the field keeps its initial value.
	  */
	 void setAmount(){
		 double amount = 0;
		 Date endY = endDate.getDate();
		 if(endY != null){
			 amount = AccountingUtils2.closeAccountingBooksIncome(endY);
			 this.totalF.setValue(amount);
		 }
	 }
	 
  protected JPanel theButtonPanel(){
	  JLabel title = new JLabel();
	  JPanel buttonPanel = new JPanel();
	  buttonPanel.setBackground(new Color(30, 30, 50));
	  buttonPanel.setMinimumSize(new Dimension(500, 30));
	  buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	  JButton cancel = new JButton();
	  // Utils.specifyBtn returns a panel around the button, and that panel is what goes into the
	  // strip.
	  JPanel cancelP = Utils.specifyBtn(this, cancel, close);
	  (cancel).addActionListener(new ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent e) {
	        	 dispose();
	          }
	      });
	  buttonPanel.add(cancelP);
	  JButton save = new JButton();
	  JPanel saveP = Utils.specifyBtn(this, save, saveS);
	  (save).addActionListener(new ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent e) {
	        	  // Runs the whole year-end sequence; cancel only disposes the window.
	        	  savePressed(); 
	          }
	      });
	  buttonPanel.add(saveP);
	  JButton report = new JButton();
	  JPanel f =Utils.specifyBtn(this, report, print);
	  (report).addActionListener(new ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent e) {
	        	 
	          }
	      });
	 return buttonPanel;
  }
  
  /**
   * Fills the two choosers with the fiscal year that ended most recently this calendar year; when
   * that end date is still ahead, both choosers stay as they were.
   */
  void setDatesInterval(){
	  try{
		 int dayD = fiscalYearStartD.getDate();
	     int  mnthD = fiscalYearStartD.getMonth();
	     Calendar cal = Calendar.getInstance();
	     // Day 1 of this year plus the fiscal start month and day gives this year's fiscal start,
	     // and one day back gives the end of the year before it. Example: start April 1 (month 3,
	     // day 1) goes Jan 1, Apr 1, Apr 1, Mar 31.
	     cal.set(Calendar.DAY_OF_YEAR, 1);
	     cal.add(cal.MONTH, mnthD);
	     cal.add(cal.DATE, dayD - 1);
	     cal.add(cal.DAY_OF_YEAR, -1);
	     Date currentDate = new Date();
	     Date yearStartDate = cal.getTime();
	     /*Fiscal year already ended this calendar year: show its start and end dates.*/
	     if(yearStartDate.before(currentDate)){
	    	 // Back one year and forward one day gives that year's start: for the Mar 31 end, Apr
	    	 // 1 of the previous year.
	    	 cal.add(cal.YEAR, -1);
		     cal.add(cal.DAY_OF_YEAR, 1);
		     Date yearStartDate0 = cal.getTime();
		     this.startDate.setDate(yearStartDate0);
		     this.endDate.setDate(yearStartDate);
	     }
	     }catch(Exception ex){ex.printStackTrace();}
  }
  /*Declare Dividends and/or Acknowledge Earnings*/
  protected JPanel createTop(){
	   String titleStr;
	   JPanel panel = new JPanel(new BorderLayout());
	   panel.setBackground(Color.WHITE);
	   JPanel left = new JPanel(new VerticalFlowLayout());
	   left.setBorder(new EmptyBorder(15, 45, 5, 5));
	   left.setBackground(Color.WHITE);
	   titleStr = PropNames.getS("bt_year_end_proc");
       title = new JLabel(titleStr);
       title.setFont(new Font("Curier", Font.BOLD, 22));
       left.add(title);
       payAmount = new ATextField();
       payAmount.setBorder(new EmptyBorder(0, 0, 0, 0));
       paymentIntervalP = new JPanel(new FlowLayout(FlowLayout.LEFT));
       startDate = new DateChooserField("yyyy-MM-dd");
       endDate = new DateChooserField("yyyy-MM-dd");
       venice.utils.NumberUtils.monthDates();
       // Must follow the creation of the two choosers above, since it writes into them.
       setDatesInterval();
       String payIntervalS =  PropNames.getS("bt_payment_interval") + "      ";
       String declareEarningS = PropNames.getS("bt_declare_earnings");
       String declareDividendsS = PropNames.getS("bt_declare_dividends");
       JLabel l = new JLabel(payIntervalS);
       paymentIntervalP.add(startDate); 
       paymentIntervalP.add(endDate);
       paymentIntervalP.setBackground(Color.WHITE);
       acknowledgeEarningsCB = new JCheckBox(declareEarningS);
       acknowledgeEarningsCB.setBackground(Color.WHITE);
       acknowledgeEarningsCB.setSelected(true);
       acknowledgeEarningsCB.addActionListener(new ActionListener() {
   		  public void actionPerformed(ActionEvent e) {
   			// Shows or hides only the interval panel; savePressed reads the checkbox itself.
   			acknowledgeEarningsCB();
   		  }
   		      });
       
       declareDividendsCB = new JCheckBox(declareDividendsS);
       declareDividendsCB.setBackground(Color.WHITE);
       declareDividendsCB.setSelected(true);
       declareDividendsCB.addActionListener(new ActionListener() {
     		  public void actionPerformed(ActionEvent e) {
     			// Shows or hides the panel holding the amount field; savePressed reads the
     			// checkbox state, not this visibility.
     			declareDividendsCB();
     		  }
     		      });
       
       JPanel leftBottom1 = new JPanel(new BorderLayout());
       leftBottom1.setBackground(Color.WHITE);
       leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
      
       left.add(new JLabel(" "));
       left.add(paymentIntervalP);
       left.add(new JLabel(" "));
       left.add(acknowledgeEarningsCB);
       left.add(declareDividendsCB);
       JPanel rightLeft = new JPanel(new BorderLayout());
       rightLeft.setBackground(Color.WHITE);
       // Adds the invoice date and amount block, which also creates the bottom and totalF fields.
       rightLeft.add(createLeftTopA(),BorderLayout.NORTH);
       JPanel right = new JPanel(new FlowLayout());
       right.setBackground(Color.WHITE);
       right.add(rightLeft);
       right.add(new JLabel("    "));
       panel.add(left, BorderLayout.CENTER);
       panel.add(right, BorderLayout.EAST);
       return panel;
  }
  
  void acknowledgeEarningsCB(){
	  boolean isSelected = this.acknowledgeEarningsCB.isSelected();
	  if(isSelected){
		  this.paymentIntervalP.setVisible(true);
	  }else{
		  this.paymentIntervalP.setVisible(false);
	  }
  }
  
  void declareDividendsCB(){
	  boolean isSelected = this.declareDividendsCB.isSelected();
	  if(isSelected){
		  // Relies on createLeftTopA having assigned bottom, which happens during init.
		  this.bottom.setVisible(true);
	  }else{
		  this.bottom.setVisible(false);
	  }
  }
  
  
public JComboBox createTypeB(){
	 
	 // Holds a single dividends entry; choosing it copies the text into the title label.
	 JComboBox typeB =new JComboBox();
	 typeB.setBackground(Color.WHITE);
	 String titleStr = PropNames.getS("bt_dividends");
	 typeB.addItem(titleStr);
	 typeB.addActionListener(new ActionListener() {
   		  public void actionPerformed(ActionEvent e) {
   			setTypeCaption();
   		  }
   		      });
 return typeB;
 }

void setTypeCaption(){
	String titleS = typeB.getSelectedItem().toString();
	// title is created in createTop, which init runs after createTopBand builds this combo.
	this.title.setText(titleS);
 }
 /*Closes the books of the last finished fiscal year;
  * false if they were already closed*/
 boolean endYearProcedures(){
	 venice.view.utils.AOptionPane dlg = new AOptionPane();
	 String new_fiscal_year_text =  PropNames.getS("bt_new_fiscal_year_text");
	 try{
		 int dayD = fiscalYearStartD.getDate();
	     int  mnthD = fiscalYearStartD.getMonth();
	     Calendar cal = Calendar.getInstance();
	     cal.set(Calendar.DAY_OF_YEAR, 1);
	     cal.add(cal.MONTH, mnthD);
	     cal.add(cal.DATE, dayD - 1);
	     cal.add(cal.DAY_OF_YEAR, -1);
	     Date currentDate = new Date();
	     Date yearStartDate = cal.getTime();
	     /*Fiscal year not ended yet this calendar year: use the previous year's end.*/
	     if(!yearStartDate.before(currentDate)){
	    	 cal.add(cal.YEAR, -1);
		     yearStartDate = cal.getTime();
	     }
	     // Stops before closing anything when BOOKS_CLOSED already holds this end date.
	     boolean noTransactionsInTheYear = checkTransactionsPrevFinYear(yearStartDate);
		 if(!noTransactionsInTheYear) return false;
		 
		 
	     // Closes the books at the last day of the finished fiscal year.
	     AccountingUtils2.closeAccountingBooksOperations(yearStartDate);
	    
	 }catch(Exception ex){
		 ex.printStackTrace();
		 // Any exception counts as not processed, so savePressed stops before posting entries.
		 return false;
	 }
	
	 return true;
 }
 
 
 boolean endYearVerify(){
	 /*---------------------------------------------------
	  * Ask user for confirmation.
	  --------------------------------------------------------------*/
	 
	 venice.view.utils.AOptionPane dlg = new AOptionPane();
	 String new_fiscal_year_text =  PropNames.getS("bt_new_fiscal_year_text");
	 // Declining here stops the save before any data is archived or written.
	 boolean yesEndYear = venice.view.utils.AOptionPane.showOptionDialog(this, new_fiscal_year_text );
	 if(!yesEndYear) return false;
	 try{
		 // Repeats the end-date computation of endYearProcedures so that both methods check the
		 // same date.
		 int dayD = fiscalYearStartD.getDate();
	     int  mnthD = fiscalYearStartD.getMonth();
	     Calendar cal = Calendar.getInstance();
	     cal.set(Calendar.DAY_OF_YEAR, 1);
	     cal.add(cal.MONTH, mnthD);
	     cal.add(cal.DATE, dayD - 1);
	     cal.add(cal.DAY_OF_YEAR, -1);
	     Date currentDate = new Date();
	     Date yearStartDate = cal.getTime();
	     /*Fiscal year not ended yet this calendar year: use the previous year's end.*/
	     if(!yearStartDate.before(currentDate)){
	    	 cal.add(cal.YEAR, -1);
		     yearStartDate = cal.getTime();
	     }
	     boolean noTransactionsInTheYear = checkTransactionsPrevFinYear(yearStartDate);
		 if(!noTransactionsInTheYear) {
			 String  messageS = PropNames.getS("bt_no_data_fiscal_year");
			 // Tells the user the year is already closed, and the save stops.
			 venice.view.utils.AOptionPane.showMessageDialog(messageS);
			 return false;
		 }
	     
	 }catch(Exception ex){
		 // Unlike endYearProcedures, an exception here is only printed and the method still
		 // returns true.
		 ex.printStackTrace();
	 }
	
	 return true;
 }
 
 /*false if the books were already closed at this date.*/
 boolean checkTransactionsPrevFinYear(Date yearStartDate){
	 boolean res = true;
	 // Both sides use Utils.simpleDateFormat text, so a match needs the stored value in that same
	 // format; an absent setting leaves the result true.
	 String dateS = venice.utils.Utils.simpleDateFormat.format(yearStartDate);
	 String val = ConfigureAttr.readSetting("BOOKS_CLOSED");
	 if(val != null && val.equals(dateS)) res = false;
	 return res;
 }
 
 
  /**
   * Order matters: verify, archive, close the books, then post entries. A refusal at either check
   * stops the save before anything is written. Formatting the three dates first throws if the
   * invoice date chooser is empty.
   */
  public void savePressed(){
	  boolean acknowledgeEarningsB = this.acknowledgeEarningsCB.isSelected();
	  boolean declDividendsB = this.declareDividendsCB.isSelected();
	  /* Pay dates interval*/
	  Date dateStart = startDate.getDate();
	  Date dateEnd = endDate.getDate();
	  SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
	  String start = dateStart == null ? null : df.format(dateStart);
	  String end = dateEnd == null ? null : df.format(dateEnd);
	  Date date = checkDateChooser.getDate();
	  String dateS = df.format(date);
	  
	  boolean yesEndYear = endYearVerify();
	  if(!yesEndYear) return;
	  
	  AccountInfoArchiveTableModel.archiveTheData(date, false); 
	  
	  
	  boolean yesProcessed = endYearProcedures();
	  if(!yesProcessed) return;
	  // The books are closed by now even without a dividend; unticking dividends also skips the
	  // earnings transfer below.
	  if(!declDividendsB) {
		  dispose();
		  return;
	  }
	 
	  // amountS is totalF formatted as money text, while creditAmount below is its raw number;
	  // both feed the entries.
	  String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
	  String titleS = typeB.getSelectedItem().toString();
	  /*Debit distributed dividends*/
	  double creditAmount = 0;
	  if(totalF.isVisible()) creditAmount = totalF.getValue();
	  double debitAmount = creditAmount;
	  
	  // Retrieve the Retained Earnings account
	  Account retEarningsA = AccountInfoTableModel.getAccount("3-8000");//Retained Earnings
	  // Balance is read before any entry below is written, so the transfer further down starts
	  // from the pre-dividend figure.
	  String retainedEarnings = retEarningsA.getBalance();
	  /*Credit Dividends Payable account*/
	  double amountD = NumberUtils.stringToMoney(amountS);
	  // A zero amount writes no dividend transaction or journal records.
	  if(amountD != 0){
		  /**Debit Retained Earnings Account 3-8000, Credit Dividends Payable 2-6000*/
		  String companies = PropNames.getS("bt_interest");
		  Hashtable<String, String> dta = new  Hashtable<String, String>(); 
		  dta.put("Transaction_Date", dateS);
		  dta.put("Debit",     amountS);
		  dta.put("Credit", amountS);
		  dta.put("Tax", "0.0");
		  dta.put("Debit_Account","3-8000"); //Retained Earnings
		  dta.put("Conducted_By", "");
		  dta.put("Comment",   titleS);
		  dta.put("Reference", commentRefF.getText());
		  dta.put("Classification", titleS);
		  dta.put("State", "Confirmed");
		  String[] attrStr = TransactionUtils.transactionsAStrSave;
		  
		  // Writes the transaction row from dta, keyed by the saved attribute names, with an id
		  // built from the GL number template.
		  ConfigureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, 
				  "TRANSACTION_ID", 
				  NumberUtils.getGLNumberTemplate(), "");
		  // Fetched as the last transaction id, which ties the two journal records below to the
		  // row just written; 3-8000 is passed true and 2-6000 false.
		  String recordId = TransactionsTableModel.getLastTransactionId();
		  
		  TransactionUtils.createJournalRecord(recordId, "3-8000", amountS, dateS, true);
		  TransactionUtils.createJournalRecord(recordId, "2-6000", amountS, dateS, false);
	  }
	  if(acknowledgeEarningsB){
	      double retainedEarningsD = NumberUtils.stringToMoney(retainedEarnings);
	      // Example: balance 10,000.00 and dividend 2,500.00 moves 7,500.00 from 3-8000 to 3-1100,
	      // dated at the invoice date.
	      retainedEarningsD -= creditAmount;
	      amountS =  NumberUtils.showMoney(retainedEarningsD);
	      TransactionUtils.transferMoney("3-8000", "3-1100", amountS, PropNames.getS("bt_balance_adjustment"), "", "", date, "Balance Adjustment");
	  }
	  
	  dispose();
	  
  }
  
  protected JPanel createCenter(){
	 JPanel panel = new JPanel(new BorderLayout());
	 // This local bottom is separate from the bottom field that declareDividendsCB toggles; it
	 // holds only a spacer.
	 JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	 panel.setBackground(Color.WHITE);
	 bottom.setBackground(Color.WHITE);
	 bottom.add(new JLabel("      "));
	 panel.add(bottom, BorderLayout.SOUTH);
 return panel;
  }
	
  protected void init(){
	 setBackground(Color.WHITE);
	 setLayout(new BorderLayout());
	 // Each remove lets init run again without stacking old panels.
	 if(center != null) this.remove(this.center);
	 center = createCenter();
	 if(this.topLeft != null) this.remove(topLeft);
	 topLeft = theButtonPanel();
	 if(this.topRight != null) this.remove(topRight);
	 // createTopBand must run before createTop, since it assigns typeB and commentRefF.
	 topRight = createTopBand();
	 if(this.top != null) this.remove(top);
	 top = createTop();
	 JPanel dummy = new JPanel(new BorderLayout());
	 dummy.add(topLeft, BorderLayout.WEST);
	 dummy.add(topRight, BorderLayout.CENTER);
	 JPanel dummy1 = new JPanel(new BorderLayout());
	 dummy1.add(top, BorderLayout.NORTH);
	 dummy1.add(center, BorderLayout.CENTER);
	 this.add(dummy, BorderLayout.NORTH);
	 this.add(dummy1, BorderLayout.CENTER);
	 // Sizes the frame to the preferred sizes of the assembled panels.
	 pack();
	}
  
  protected JPanel createTopBand(){
	  JPanel topMargin = new JPanel(new BorderLayout());
	  topMargin.setBackground(new Color(30, 30, 50));
	  topMargin.setForeground(new Color(0, 0, 0));
	  JLabel caption = new JLabel(" Ref: ");
	  caption.setForeground(Color.white);
	  topMargin.add(caption, BorderLayout.CENTER);
	  typeB = createTypeB();
	  commentRefF = new ATextField(15); 
	  JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	  dummyPanelR.setBackground(new Color(30, 30, 50));
	  JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
	  logo.setMinimumSize(new Dimension(50, 30));
	  logo.setPreferredSize(new Dimension(50, 30));
	  // Swing moves a component when it is added to a new parent, so the caption leaves topMargin
	  // for dummyPanelR here.
	  dummyPanelR.add(caption);
	  dummyPanelR.add(commentRefF);
	  dummyPanelR.add(logo);
	  JPanel dummyPanelA = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	  dummyPanelA.setBackground(new Color(30, 30, 50));
	  // The logo moves from dummyPanelR into dummyPanelA, so it appears on the east side only.
	  dummyPanelA.add(logo);
	  topMargin.add(dummyPanelA, BorderLayout.EAST);
	  topMargin.add(dummyPanelR, BorderLayout.CENTER);
	 return topMargin;
  }
 
  JPanel createLeftTopA(){
	  JPanel panel = new JPanel(new VerticalFlowLayout());
	  panel.setBackground(Color.WHITE);
	  JPanel panel0 = new JPanel(new BorderLayout());
	  panel0.setBackground(Color.WHITE);
	  panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
	  String dateS = PropNames.getS("bt_invoice_date");
	  panel0.add(new JLabel(dateS +"   "), BorderLayout.WEST);
	  // The invoice date defaults to today each time this block is built.
	  checkDateChooser.setDate(new Date());
	  panel0.add(checkDateChooser, BorderLayout.CENTER);
	  // Assigns the bottom field toggled by declareDividendsCB; totalF below sits inside it.
	  bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	  bottom.setBackground(Color.WHITE);
	  payAmount = new ATextField();
	  totalF = new ANumericField(10, 16); 
	  totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
	  String titleS = PropNames.getS("bt_dividend_amount");
	  JLabel totalL = new JLabel( titleS +"  ");
	  bottom.add(totalL);
	  bottom.add(this.totalF);
	  panel.add(panel0);
	  panel.add(new JLabel("   "));
	  panel.add(new JLabel("   "));
	  
	  
	  panel.add(bottom);
	  
	  panel.add(new JLabel("   "));
	  panel.add(new JLabel("   "));
	 return panel;
	 
  }
	
}/*class ends*/
