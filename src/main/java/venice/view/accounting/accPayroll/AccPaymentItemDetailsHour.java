/*
 * Builds the detail-entry form for an hourly paid payroll item, prefills it with a per-hour rate
 * and hours, records the payment and shows a pay-slip report. A static initialiser builds
 * position-matched arrays of captions, attribute names, types, defaults and selection values,
 * which init and fillTheDataS hand to the inherited form code. initData prefills a new entry.
 * savePPressed reads the rate and hours back, calls PaymentsDetails.makePaymentPressed, writes the
 * returned tax, deductions and superannuation into hidden fields and then saves through the
 * inherited savePPressed. reportForm picks either the inner PayrollTableModelHour, which derives
 * the pay breakdown from rate times hours, or the inherited PayrollTableModel, which shows stored
 * amounts, and passes it to ProcessReport.
 */
package venice.view.accounting.accPayroll;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import kiwi.ui.DateChooserField;

import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils2;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.utils.ATextField;

/**
 * Payroll item details for employees paid by the hour.
 */
public class AccPaymentItemDetailsHour extends AccPaymentItemDetails
{
		// Caption Names of System Specific Attributes for Detailed Entry
	    static String listDEntryCStr[];  
	    // type of data represented by the attribute for detailed entry: String, number, ID, combobox etc.
	    static String listDEntryTypeInt[];  
	    // Names of System Specific Attributes for Detailed Entry
	    static String listDEntryAStr[];
	    // Default values of the attributes for Detailed Entry
	    static String listDEntryDfStr[];
	    // Selection values (or HIDDEN flags) of the attributes for Detailed Entry
	    static String listDEntrySlStr[];
	    // mapping of the attributess with their respecive names
	    static Hashtable listDEntryNameVal; 	
	    
	    /**
	     * Set once by initTheClass from the static block and passed to the inherited savePPressed
	     * as the table the item is written to.
	     */
	    static String sTableName; // which table is used for System Specific details
	    static String sSelectIdName; // Name of the selected Id Attribute, used to identify master record from 
	    // which we will retrieve the data.
	    static String sUniqueIdName; // Name of the unique Id Attribute of the detail records
	    static {
	    	// Runs once at class load, before any constructor, so the static arrays are ready when
	    	// init and fillTheDataS read them; items are saved to AccPayrollItem with Record_ID as
	    	// the unique id.
	    	initTheClass("AccPayrollItem","AccPayrollItem","Payment Notes" ,	    			
		    		"Payment_Number","Record_ID","Items");
	    }
	    
	    /**
	     * Hands both arguments to the base constructor; the form layout itself comes from the
	     * shared static arrays, not from the instance.
	     */
	    public AccPaymentItemDetailsHour(PaymentsDetails paymentsDetails, String recordId)
	    {
	    	super(paymentsDetails, recordId);
	    	
			
	    }
	    
	    
	    /**
		 * Initialise class attributes.
		 * @param String tableName
		 * @param String selectIdName
		 * @param String uniqueIdName
		 */	    
	    public static void initTheClass( String systemName, String tableName, String tabName,String selectIdName,
	    		String uniqueIdName, String cmpName)
	    {
	    	
	    	// Stored in static fields, so every instance shares one table and id setting, and a
	    	// later call replaces them for all instances.
	    	sTableName = tableName;
	    	sSelectIdName = selectIdName;
	    	sUniqueIdName = uniqueIdName;
	    	
	    	// Captions are looked up through PropNames, so the Name selector holds display text;
	    	// reportForm later compares the selected text with this same salary caption.
	    	String salaryS = PropNames.getS("bt_payroll_salary");
			String allowanceS = PropNames.getS("bt_payroll_allowance");
			String bonusS = PropNames.getS("bt_payroll_bonus");
	    	
	    	String dailyPayS = PropNames.getS("bt_pay_per_hour");
	    	String dayWorkedS = PropNames.getS("bt_hours_worked");
	    	String dayHolidaysS = PropNames.getS("bt_hours_hoidays");
	    	String daySickLeaveS = PropNames.getS("bt_hours_sick_leave");
	    	
	  	    // Captions come from the configuration for AccPayrollItemH. The arrays below are
	  	    // matched to one another by position, so an entry added to one must be added at the
	  	    // same index in the others.
	  	    listDEntryCStr = ConfigureAttr.getDetCaptionsAddS("AccPayrollItemH");
	        // One type code per attribute, in listDEntryAStr order; the codes go unchanged to
	        // ConfigureAttr.getAttrData1 and to the inherited init.
	        listDEntryTypeInt = new String[] { "3", "3", "3", "3", 
	        		"3",
	                "2", "2", "2",
	                "1", "1", "1", "6",
	                "0"
	                };
	        // Database attribute names for the thirteen form fields. The hour values are stored in
	        // the DAYS_* columns, which reportForm reads back as hours.
	        listDEntryAStr = new String[] { "DAILY_PAY", "AMOUNT", "TAX", "DEDUCTIONS", "SUPERANNUATION",
	                "PAYMENT_DATE", "DATE_START", "DATE_END",
	                "DAYS_WORKED", "DAYS_PAID_HOLIDAYS", "DAYS_SICK_LEAVE", "NAME", "COMMENT"};
	        // Only NAME has a default, the salary caption, so a new item starts as a salary
	        // payment, the case that reportForm shows as an hourly pay slip.
	        listDEntryDfStr = new String[] { "",  "", "", "", "", "", "", "", "", "", "",salaryS,"" };	
	        // AMOUNT, TAX, DEDUCTIONS and SUPERANNUATION are flagged HIDDEN, and savePPressed
	        // fills them from computed values. NAME gets the salary, allowance and bonus captions
	        // as one list separated by '#'.
	        listDEntrySlStr = new String[] { "", "HIDDEN", "HIDDEN", "HIDDEN", "HIDDEN", 
	        		"", "", "", "", "", "",
	        		salaryS+"#"+allowanceS+"#"+bonusS, "" };	        
	        // Built from the captions, attribute names and types; fillTheDataS passes this map to
	        // the inherited code to move record data into the fields.
	        listDEntryNameVal = ConfigureAttr.getAttrData1( listDEntryCStr,  listDEntryAStr, listDEntryTypeInt);
	    }
	    
	    
	    /**
	     * Initialise the specific data.
	    */
	    @Override
	    protected void init()
	    {
	        		// Passes the shared static arrays to the inherited init, which builds the
	        		// fields that initData and savePPressed later look up by caption or attribute
	        		// key.
	        		init(listDEntryCStr,listDEntryTypeInt,listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	    }
	    
	    
	    /**
	     * Supplies the map built in initTheClass so the inherited fillTheDataS can match the
	     * detail fields to record data.
	     */
	    @Override
	    protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
	    {
	    	
	    	fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	    
	    }
	    

	    

	    /**
	     * Gathers three inputs and leaves the conversion to AccountingUtils2.hourlyPaymentAmount:
	     * the payment record's AMOUNT, the employee's PAYMENT_FREQUENCY and whether superannuation
	     * is included. initData writes the resulting rate into the pay-per-hour field.
	     */
	    @Override
	    protected String  calculatePaymentAmount() {
	        // get the details of the payment record

	    	
	    	Hashtable<String, String> paymentData =  PaymentsTableModel.getPaymentData(recordId);
	    	String amountTotal0S = paymentData.get("AMOUNT");
	    	
	        Hashtable<String, String> employeeData = PaymentsTableModel.getEmployeeData(recordId);
	        String superIncludedS = employeeData.get("SUPERANNUATION");
	        
			boolean superIncluded = false;
	        // Superannuation counts as included only when the employee value starts with
	        // "Included"; a missing value or any other text leaves it false.
	        if (superIncludedS != null && superIncludedS.startsWith("Included"))
	        	superIncluded = true;
	        
	        // total amount of the pay
	    	String amountTotalS = paymentData.get("AMOUNT");
	    	

	        
	        String frequencyS = employeeData.get("PAYMENT_FREQUENCY");

	        String paymentAmount = AccountingUtils2.hourlyPaymentAmount(amountTotalS, frequencyS, superIncluded);
	        return paymentAmount;


	    }
	    
	    /**
	     * Prefills a new entry. The pay-per-hour field always gets the derived rate. For any
	     * frequency other than Fortnightly, the start and end dates of the month and an estimate
	     * of hours worked are also set.
	     */
	    @Override
	    protected void initData() {
	    	String hourlyPayAmountS = PropNames.getS("bt_pay_per_hour");
	    	String hoursWorkedS = PropNames.getS("bt_hours_worked");
	    	String hoursHolidaysS = PropNames.getS("bt_hours_hoidays");
	    	String hoursSickLeaveS = PropNames.getS("bt_hours_sick_leave");
	    	
	    	
	        // Fields are looked up by caption text, so these PropNames captions must match the
	        // ones the form was built with.
	        ANumericField fieldAmount = (ANumericField) feildLHListDEntry.get(hourlyPayAmountS);
	      
	        String paymentAmount = calculatePaymentAmount();
	        fieldAmount.setText(paymentAmount);
	        
	        String title1S = PropNames.getS("bt_payment_for");   
	        
	        Hashtable<String, String>  employeeData = PaymentsTableModel.getEmployeeData(recordId);
	        String frequencyS = employeeData.get("PAYMENT_FREQUENCY");
	    	
	        ATextField fieldC = (ATextField) feildLHListDEntry.get("Comment");
	        DateChooserField fieldDS = (DateChooserField) feildLHListDEntry.get("DATE START");
	        DateChooserField fieldDE = (DateChooserField) feildLHListDEntry.get("DATE END");
	        ANumericField fieldBD = (ANumericField) feildLHListDEntry.get(hoursWorkedS);
	        ANumericField fieldAL = (ANumericField) feildLHListDEntry.get(hoursHolidaysS);
	        ANumericField fieldSL = (ANumericField) feildLHListDEntry.get(hoursSickLeaveS);
	        

	        Vector<String> names = new Vector<String>(feildLHListDEntry.keySet());
	        
	        // The comparison ignores case. A fortnightly employee only gets a title suffix, and
	        // the date and hours fields are left for the user to fill.
	        if (frequencyS.equalsIgnoreCase("Fortnightly")) {
	        	title1S += " " + PropNames.getS("bt_payment_for_1_fortnight");
	        } else {
	        	// get the name of current month in the year
	        	
	            SimpleDateFormat df = new SimpleDateFormat("MMMM");          
	            // Full month name, formatted in the default locale.
	            String  month = df.format(new Date());
	        	title1S += " " + month;
	        	
	        	// get the information about dates of current month
	            Vector<Date> dates = NumberUtils.monthDates();
	            // Index 0 of the returned dates is used as the period start and index 1 as the
	            // period end.
	            Date dateS = dates.get(0);
	            Date dateE = dates.get(1);
	            
	            fieldDS.setDate(dateS);
	            fieldDE.setDate(dateE);
	            
	            int busDays = NumberUtils.businessDaysIn(dateS, dateE);
	            
	            // Estimated hours are business days times PaymentsDetails.getHoursPerWorkingDay();
	            // for example, 22 business days at 8 hours per day give 176 hours. Holiday and
	            // sick hours are not prefilled.
	            double hours = busDays*PaymentsDetails.getHoursPerWorkingDay();
	            
	            fieldBD.setValue(hours);

	        }
	 
	    }
	    
	    
	    
		/**
		  * Payment item has been previously recorded,
		  * show a report with details of it.
		  * @param String payItemId, internal ID of the payment item
		 */
		@Override
		protected void  reportForm(String payItemId) {
			SimpleDateFormat df = Utils.simpleDateFormat;
			// The report period comes from elements 0 and 1 of
			// CalendarUtil.getMonthDatesStringsA(), not from the dates stored on the item.
			Vector<String> dates = CalendarUtil.getMonthDatesStringsA();
			String dateS = dates.elementAt(0);
			String endDateS = dates.elementAt(1);
					
			String hourlyPayAmountS = PropNames.getS("bt_pay_per_hour");
			// The rate is read from the details form (feildLHListDEntryDetails), not from the
			// entry form that savePPressed reads.
			ANumericField field = (ANumericField) feildLHListDEntryDetails.get(hourlyPayAmountS);
			double payAmntD = field.getValue();
			String payAmntS = NumberUtils.showMoney(payAmntD);
			
		    Hashtable<String, String> paymentData =  PaymentsTableModel.getPaymentData(recordId);
			
			// Stored tax, deductions, superannuation and hours come from the saved item identified
			// by payItemId; the name and employee settings come from the parent payment.
			Hashtable<String, String> paymentItemData = AccPaymentItemTableModel.getPaymentData(payItemId);
			

			
	        Hashtable<String, String> employeeData = PaymentsTableModel.getEmployeeData(recordId);
			// Holds the same formatted rate as payAmntS; the PayrollTableModelHour constructor
			// uses this first one as the per-hour amount.
			String amountTotalS = NumberUtils.showMoney(payAmntD);
			String nameS = paymentData.get("NAME");
			String amountS = paymentItemData.get("AMOUNT");
			String taxS = paymentItemData.get("TAX");
			String superannuationS = paymentItemData.get("SUPERANNUATION");
			String deductionsS = paymentItemData.get("DEDUCTIONS");
			
			
			String paySlipName = employeeData.get("NAME_ON_PAY_SLIP");
			
	        String superIncludedS = employeeData.get("SUPERANNUATION");
	        
			// The hours come from the DAYS_* columns, matching the attribute names in
			// listDEntryAStr.
			String daysWorkedS = paymentItemData.get("DAYS_WORKED");
			String daysHolidaysS = paymentItemData.get("DAYS_PAID_HOLIDAYS");
			String daysSickS = paymentItemData.get("DAYS_SICK_LEAVE");
			
			String salaryS = PropNames.getS("bt_payroll_salary");
			String allowanceS = PropNames.getS("bt_payroll_allowance");
			String bonusS = PropNames.getS("bt_payroll_bonus");
			
			String paymentName = salaryS ;
			
	        // When the details form has a Name combo box, its selected text decides the report
	        // type; otherwise the salary caption assigned above stands.
	        nameCB = (JComboBox) feildLHListDEntryDetails.get("Name");
	        if (nameCB != null) {
	            paymentName = nameCB.getSelectedItem().toString();        	
	        }
	        
	        // The stored hours go through stringToMoney, so fractional hours keep their decimals.
	        double hoursWorked = NumberUtils.stringToMoney(daysWorkedS);
	        double hoursHolidays = NumberUtils.stringToMoney(daysHolidaysS);
	        double hoursSick = NumberUtils.stringToMoney(daysSickS);
	        
			boolean superIncluded = false;
	        if (superIncludedS != null && superIncludedS.startsWith("Included"))
	        	superIncluded = true;
	        
	        // we have an option of not attaching the field, then we will take name of the employee
	        if (paySlipName == null || paySlipName.length() == 0)
	        	paySlipName = nameS;
	        
	        
	        AccPaymentItemDetails.PayrollTableModel payrollTableModel;
	        // if pay slip print it, if not pay slip then print description	        
	        String titleS;
	        // Salary items get an hourly pay slip computed from rate times hours. Allowance, bonus
	        // or any other name gets the stored amount, tax, deductions and superannuation, with
	        // the name as the title. For example, a rate of 30.00 with 150 worked and 8 holiday
	        // hours shows a total of 4740.00.
	        if (paymentName.equals(salaryS)) {
		        payrollTableModel= new PayrollTableModelHour(
						dateS, endDateS, amountTotalS,  payAmntS,						
						hoursWorked, hoursHolidays, hoursSick, superIncluded);
		        
		        titleS = PropNames.getS("bt_pay_slip");
	        }
	        else {
	        	payrollTableModel= new PayrollTableModel(
						dateS, endDateS, amountS,  taxS, deductionsS, superannuationS);	
		        
		        titleS = paymentName;
	        }
			
			NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
			
			
			// The date strings are converted for the period shown in the report title line.
			String dateStr = NumberUtils.tranformDate(dateS);
			String endDateStr = NumberUtils.tranformDate(endDateS);
			

			// name of employee on Pay slip
			
			if (paySlipName != null && paySlipName.length() > 0)
				titleS = paySlipName + ": "+titleS;
	
			// Report design name. Compile and fill both use the file name set here, and the filled
			// report is read back from Utils.reportPath with a .jrprint suffix.
			String name = "paymentItemReport";
			ProcessReport.setReportFileName(name);
			try {
				ProcessReport.compile();
				// Title and period are passed as one '|' separated string, such as "Name: Pay
				// Slip|start - end|", then merged with the inherited employeeData() parameters.
				HashMap parameters = Utils.createCopanyData (titleS +"|"+dateStr+" - "+endDateStr+"|");
				HashMap employeeData1 = employeeData();
				HashMap   params = Utils.mergeHashMap(parameters, employeeData1);

				ProcessReport.fillReport(params, payrollTableModel);
				String reportName = Utils.reportPath+name+".jrprint";
				ReportViewer.viewReport(reportName, false, false);
			} catch (Exception ex) {
				// Any failure in compile, fill or view is printed, the report is not shown, and
				// the caller gets no signal.
				ex.printStackTrace();		
			}			
		
		}
		
		

	    /**
	    * Save the information about the form.
	    */
	    @Override
	    public void savePPressed(String panelName)
	    {

	    	// Values come from the parent payment's form; the credit account is passed on to
	    	// makePaymentPressed.
	    	String creditAcc = (String) parentDataHash.get("Credit_Account");  
	    	String totalAmount = (String) parentDataHash.get("Amount");
	    	
	    	// we always assume this is a payroll in Details for Pay Roll Class
			String recordId = ((TheDetails) parentClass).recordId;  
	    	
	    	String processRecord = (String) parentDataHash.get("Process_Record");
	    	// Passes the parent's Process_Record value to PaymentsDetails before the payment is
	    	// made below.
	    	PaymentsDetails.mapProcessRecordType(processRecord);
	    	
	    	double totalAmountD = NumberUtils.stringToMoney(totalAmount);
	    	
	    	// The hourly rate is taken from the pay-per-hour field on the form, which initData
	    	// fills from the employee's payment frequency.
	    	String hourlyPayAmountS = PropNames.getS("bt_pay_per_hour");
	    	// The rate is kept as a number for the amount calculation and formatted with showMoney
	    	// because makePaymentPressed takes it as a string.
	    	double hourlyAmountD = ((ANumericField) feildLHListDEntry.get(hourlyPayAmountS)).getValue();
	    	String hourlyAmount = NumberUtils.showMoney(hourlyAmountD);
	    	
	    	// The transaction comment is the Name field's text, or the parent's Comment when that
	    	// is empty. It is then prefixed with the parent's Name and ": " when present, giving
	    	// for example "Employee: Salary".
	    	String comment = ConfigureAttr.getFieldData(feildLHListDEntry.get("Name"));

	    	if (comment == null || comment.length() == 0)
	    		comment = (String) parentDataHash.get("Comment");  
	 
	    	String commentN = (String) parentDataHash.get("Name");  
	    	if (commentN != null && commentN.length() > 0)
	    		comment = commentN+": "+comment;
	    	
	    	// The payment date text is parsed below with Utils.simpleDateFormat.
	    	String dateP = ConfigureAttr.getFieldData(feildLHListDEntry.get("PAYMENT DATE"));
	
	    	
	    	String hoursWorkedS = PropNames.getS("bt_hours_worked");
	    	String hoursHolidaysS = PropNames.getS("bt_hours_hoidays");
	    	String hoursSickLeaveS = PropNames.getS("bt_hours_sick_leave");
	    	
	    	// Hour fields are read by caption and parsed with stringToMoney, so decimals such as
	    	// 7.5 are kept.
	    	String  hoursWorked = ConfigureAttr.getFieldData(feildLHListDEntry.get(hoursWorkedS));
	    	String  hoursHolidays =  ConfigureAttr.getFieldData(feildLHListDEntry.get(hoursHolidaysS));
	    	String  hoursSick =  ConfigureAttr.getFieldData(feildLHListDEntry.get(hoursSickLeaveS));
	    	
	    	// All three kinds of hours are paid at the same rate; for example, 152 worked, 8
	    	// holiday and 7.5 sick hours give 167.5 paid hours.
	    	double hoursWorkedD = NumberUtils.stringToMoney(hoursWorked);
	    	double hoursHolidaysD = NumberUtils.stringToMoney(hoursHolidays);
	    	double hoursSickD = NumberUtils.stringToMoney(hoursSick);
	    	
	    	// adding paid sick days and holidays
	    	hoursWorkedD += hoursHolidaysD+hoursSickD;
	    	
	        SimpleDateFormat df = Utils.simpleDateFormat;
	        // The date starts as the current time, so if the text does not parse, the exception is
	        // printed and the payment is dated now.
	        Date date = new Date();
	        try {
	        	date = df.parse(dateP);
	        }
	        catch (Exception ex) {
	        	ex.printStackTrace();
	        }
	        
	        String paymentComment = ConfigureAttr.getFieldData(feildLHListDEntry.get("Comment"));
	        
	        Hashtable<String, String> employeeData = PaymentsTableModel.getEmployeeData(recordId);
	    	// Here superannuation inclusion comes from PaymentsDetails.getSuperAddedIncluded(),
	    	// where 1 means included. It does not come from the employee's SUPERANNUATION text
	    	// used by calculatePaymentAmount and reportForm.
	    	int superIncludedI = PaymentsDetails.getSuperAddedIncluded();
	    	boolean superIncluded = (superIncludedI == 1);
	    	
	    	// Records the payment first. The returned array holds tax at index 0, other deductions
	    	// at index 1 and superannuation at index 2, and these are copied into the hidden
	    	// fields before the item is saved.
	    	double[] deductions = PaymentsDetails.makePaymentPressed(creditAcc, hourlyAmount,recordId ,comment, date,
	    			paymentComment, hoursWorkedD, superIncluded);
	    	double taxD = deductions[0];
	    	double deductionsD = deductions[1];
	    	double superD = deductions[2];
	    	
	    	// The item's gross amount is the rate times all paid hours; for example, 30.00 × 167.5
	    	// = 5025.00.
	    	double amountD = hourlyAmountD * hoursWorkedD;
			// recalculate tax, deductions, and superannuation
						
			ANumericField taxF = (ANumericField) feildLHListDEntry.get("TAX");
			// These keys are attribute names, not captions; they are the fields flagged HIDDEN in
			// listDEntrySlStr.
			ANumericField deductionsF = (ANumericField) feildLHListDEntry.get("DEDUCTIONS");
			ANumericField superF = (ANumericField) feildLHListDEntry.get("SUPERANNUATION");
			ANumericField amountF = (ANumericField) feildLHListDEntry.get("AMOUNT");
	
			// The values must be in the fields before the inherited save runs, because that save
			// writes the form's fields to sTableName.
			amountF.setValue(amountD);
			taxF.setValue(taxD);
			deductionsF.setValue(deductionsD);
			superF.setValue(superD);
	
			 // save data in a form to a database
	    	savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	    	((PaymentsDetails) parentClass).transactionsInfoPane.runTheSearch("");
	    	
	    }
	    
	
	    /**
	     * 
	     * @param startDate
	     * @param endDate
	     * @param dailyAmountS
	     * @param daysWorked
	     * @param daysHolidays
	     * @param daysSick
	     * @param superIncluded - superannuation is included
	     * @return
	     */
	    ArrayList<HashMap<String, String>>  getReportData(String startDate, String endDate, String dailyAmountS,
				int daysWorked, int daysHolidays, int daysSick, boolean superIncluded) {
			
			// Builds the pay-slip rows for whole-number hour counts: rate, hours, optional holiday
			// and sick rows, total, tax, other deductions, net amount and superannuation. Each row
			// is a map with "attribute" and "value" keys.
			double dailyAmountD = NumberUtils.stringToMoney(dailyAmountS);
					
			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
			
			String annualPayVS = dailyAmountS;
					
			AccountingUtils2.calculateDailyPayment(dailyAmountS, superIncluded);
			// Gross pay is the rate times the sum of all paid hours; for example, 30.00 × (150 + 8
			// + 0) = 4740.00.
			double paidD = dailyAmountD*(daysWorked+daysHolidays+daysSick);
			
			
			String payAmountVS = NumberUtils.showMoney(paidD);
			
			
			String payPeriodVS = " PAY PERIOD ";
			
			// The result holds TAX and SUPER entries plus one entry per other deduction. TAX and
			// SUPER are unboxed to double, so both must be present.
			Hashtable<String, Double> deductions = AccountingUtils2.calculatePayrollPayments(dailyAmountD, paidD, superIncluded);
			double taxDeductedVD = deductions.get("TAX");
			Hashtable<String, Double> otherDeductedVD = new Hashtable<String, Double>();
			double otherDeductedD = 0.0;
			deductions.get("DEDUCTION");
			
			double superannuationAmountVD = deductions.get("SUPER");
			
			// Every key other than TAX and SUPER counts as an other deduction: its value is added
			// to the total and its label is stored without the "DEDUCTION|" prefix.
			Vector<String> keys = new Vector<String>(deductions.keySet());
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				if (key.equals("TAX") || key.equals("SUPER"))
					continue;
				double val = deductions.get(key);
				key = key.replaceAll("DEDUCTION\\|","");
				otherDeductedD += val;
				otherDeductedVD.put(key, val);
			}

			String taxDeductedVS = NumberUtils.showMoney(taxDeductedVD);
			
			String superannuationAmountVS = NumberUtils.showMoney(superannuationAmountVD);
			
	
			// The net deposit is gross minus tax minus other deductions, and minus superannuation
			// only when it is included in the rate. For example, 4740.00 − 900.00 − 40.00 =
			// 3800.00 when superannuation is not included.
			double depositedAmountD =paidD-taxDeductedVD;
			depositedAmountD -= otherDeductedD;
			if (superIncluded)
				depositedAmountD -= superannuationAmountVD;
				
			String depositedAmountS = NumberUtils.showMoneyA(depositedAmountD);
			
			NumberUtils.showMoney(paidD);
			// String report fields
			String dailyPayS = PropNames.getS("bt_pay_per_hour");
			String daysWorkedS = PropNames.getS("bt_hours_worked");
			String daysHolidaysS = PropNames.getS("bt_hours_hoidays");
			String daysSickLeaveS = PropNames.getS("bt_hours_sick_leave");
			String payAmountS = PropNames.getS("bt_total_amount");
			String paymentPeriodS = PropNames.getS("bt_payment_period");
			String taxDeductedS = PropNames.getS("bt_tax_deducted");
			String otherDeductedS = PropNames.getS("bt_other_deducted");
			String superannuationAmountS = PropNames.getS("bt_superannuation_amount");
			String amountPaidS = PropNames.getS("bt_amount_paid");
			
			HashMap<String, String> map = new HashMap<String, String>();
			// The first row shows the rate string exactly as passed in, without reformatting.
			map.put("attribute", dailyPayS);
			map.put("value", annualPayVS);
			data.add(map);
			
			
			map = new HashMap<String, String>();
			
			// This version prints hours with Integer.toString; the inner-class version formats
			// double hours with showMoney.
			String daysWorkedVS = Integer.toString(daysWorked);
			map.put("attribute", daysWorkedS);
			map.put("value", daysWorkedVS);
			data.add(map);
			
			// Holiday and sick rows appear only for positive counts, while the hours-worked row
			// always appears.
			if (daysHolidays > 0) {
				map = new HashMap<String, String>();
				String daysHolidaysVS = Integer.toString(daysHolidays);
				map.put("attribute", daysHolidaysS);
				map.put("value", daysHolidaysVS);
				data.add(map);
			}
			if (daysSick > 0) {
				map = new HashMap<String, String>();
				String daysSickVS = Integer.toString(daysSick);
				map.put("attribute", daysSickLeaveS);
				map.put("value", daysSickVS);
				data.add(map);
			}
			
			map = new HashMap<String, String>();
			// Rows with an empty attribute and value serve as spacers in the two-column report.
			map.put("attribute", "");
			map.put("value", "");
			data.add(map);
			
			// TOTAL AMOUNT
		
			map = new HashMap<String, String>();
			map.put("attribute", payAmountS);
			map.put("value", payAmountVS);
			data.add(map);
			
			
			map = new HashMap<String, String>();
			map.put("attribute", "");
			map.put("value", "");
			data.add(map);
			
			map = new HashMap<String, String>();
			map.put("attribute", taxDeductedS);
			map.put("value", taxDeductedVS);
			data.add(map);
	    	Vector<String> keysV = new Vector<String>(otherDeductedVD.keySet());

	    	// With two or more other deductions, a heading row is followed by one indented row per
	    	// deduction, in the Hashtable's key order. With one or none, a single row shows the
	    	// sum, which is zero when there are none.
	    	if (keysV.size() > 1) {
		    	 String padding = "         ";
		    	 
	 			map = new HashMap<String, String>();
	 			map.put("attribute", "");
	 			map.put("value", "");
	 			data.add(map);
	    		
	    		
	    		// if there is more than one other deductions, we need to break them, otherwise we combine them
	    		map = new HashMap<String, String>();
	    		map.put("attribute", otherDeductedS+":");
	    		map.put("value", "");
	    		data.add(map);
	    		
	    		for (int i = 0; i < keysV.size(); i++) {
	    			String name  = keysV.get(i);
	    			Double val = otherDeductedVD.get(name);
	    			
	    			map = new HashMap<String, String>();
	    			map.put("attribute", padding+name);
	    			String otherDeductedVS = NumberUtils.showMoneyA(val);
	    			map.put("value", otherDeductedVS);
	    			data.add(map);
	    		}
	    	} else {
				map = new HashMap<String, String>();
				map.put("attribute", otherDeductedS);
				String otherDeductedVS = NumberUtils.showMoneyA(otherDeductedD);
				map.put("value", otherDeductedVS);
				data.add(map);
	    	}
			
			map = new HashMap<String, String>();
			map.put("attribute", "");
			// Underline row placed above the amount paid.
			map.put("value",  "______________________");
			data.add(map);

			map = new HashMap<String, String>();
			map.put("attribute", amountPaidS);
			map.put("value", depositedAmountS);
			data.add(map);
			
			map = new HashMap<String, String>();
			map.put("attribute", "");
			map.put("value",  "");
			data.add(map);

			map = new HashMap<String, String>();
			map.put("attribute",  "");
			map.put("value", "______________________");
			data.add(map);

			map = new HashMap<String, String>();
			// Superannuation is listed last, after the net amount, whether or not it was
			// subtracted from it.
			map.put("attribute",  superannuationAmountS);
			map.put("value", superannuationAmountVS);
			data.add(map);
	
			return data;
		}
		

	    
	    /**
	     * 
	     * @param startDate
	     * @param endDate
	     * @param damountS - total amount
	     * @param taxS
	     * @param deductionsS
	     * @param superannuationS
	     * @return
	     */
	    ArrayList<HashMap<String, String>>  getReportData(String startDate, String endDate, String damountS,
	    		String taxS, String deductionsS, String superannuationS) {
			
			// Builds rows for a non-salary item from stored string amounts: spacer, total, spacer,
			// tax, other deductions, underline, amount paid, spacer, underline and superannuation.
			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
			
			// String report fields
			String dailyPayS = PropNames.getS("bt_pay_per_day");
			String daysWorkedS = PropNames.getS("bt_days_worked");
			String daysHolidaysS = PropNames.getS("bt_paid_hoidays");
			String daysSickLeaveS = PropNames.getS("bt_paid_sick_leave");
			String payAmountS = PropNames.getS("bt_total_amount");
			String paymentPeriodS = PropNames.getS("bt_payment_period");
			String taxDeductedS = PropNames.getS("bt_tax_deducted");
			String otherDeductedS = PropNames.getS("bt_other_deducted");
			String superannuationAmountS = PropNames.getS("bt_superannuation_amount");
			String amountPaidS = PropNames.getS("bt_amount_paid");
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("attribute", "");
			map.put("value", "");
			data.add(map);
			

			// TOTAL AMOUNT
		
			map = new HashMap<String, String>();
			map.put("attribute", payAmountS);
			map.put("value", damountS);
			data.add(map);
			
			map = new HashMap<String, String>();
			map.put("attribute", "");
			map.put("value", "");
			data.add(map);
			

			map = new HashMap<String, String>();
			map.put("attribute", taxDeductedS);
			map.put("value", taxS);
			data.add(map);
			

			map = new HashMap<String, String>();
			map.put("attribute", otherDeductedS);
			map.put("value", deductionsS);
			data.add(map);
			
			String depositedAmountS = damountS;
			// Amount paid is the total minus tax minus deductions, computed with subtractMoney,
			// and superannuation is not subtracted; for example, 1000.00 − 200.00 − 50.00 =
			// 750.00.
			depositedAmountS = NumberUtils.subtractMoney(depositedAmountS, taxS);
			depositedAmountS = NumberUtils.subtractMoney(depositedAmountS, deductionsS);

			
			map = new HashMap<String, String>();
			map.put("attribute", "");
			map.put("value", "______________________");
			data.add(map);

			map = new HashMap<String, String>();
			map.put("attribute", amountPaidS);
			map.put("value", depositedAmountS);
			data.add(map);
			
			map = new HashMap<String, String>();
			map.put("attribute", "");
			map.put("value",  "");
			data.add(map);

			map = new HashMap<String, String>();
			map.put("attribute",  "");
			map.put("value", "______________________");
			data.add(map);

			map = new HashMap<String, String>();
			map.put("attribute",  superannuationAmountS);
			map.put("value", superannuationS);
			data.add(map);
	
			return data;
		}		
	    
		
	    /**
	     * Table model for the hourly pay slip. Each constructor sets "attribute" as the id column
	     * and fills dtaList with two-column rows. As an inner class it is created on the current
	     * form instance, as reportForm does.
	     */
	    public class PayrollTableModelHour extends PayrollTableModel 
	    {
	    	
	    	public PayrollTableModelHour() {
	    		super();
	    	}
	    	public PayrollTableModelHour(String date1, String date2, String dailyAmountS, String payAmntS,
	    			double hw,  double hh, double hs, boolean superIncluded)
	    	{
	    		super();
	    		// The row maps are keyed by "attribute", matching the column names set in
	    		// setupColumnNames.
	    		sIdName = "attribute"; 
	    		downloadTheData(date1, date2, dailyAmountS, hw, hh, hs, superIncluded);
	    	}
	    	
	    	public PayrollTableModelHour(String date1, String date2, String amountS, String taxS,
	    			String deductionsS, String superS)
	    	{
	    		super();
	    		sIdName = "attribute"; 
	    		downloadTheData(date1, date2, amountS, taxS, deductionsS, superS);
	    	}
	      
	    	/**
	    	 * Does nothing; rows are loaded only by the argument-taking overloads that the
	    	 * constructors call.
	    	 */
	    	@Override
	    	protected void downloadTheData()
	    	{
	    	}
	    	
	    	// daily amount in a string format
	    	/**
	    	 * 
	    	 * @param dateStr
	    	 * @param endDateS
	    	 * @param dailyAmountS - daily payment amount
	    	 * @param daysWorked
	    	 * @param daysHolidays
	    	 * @param daysSick
	    	 * @param superIncluded - the amount of super is included in the daily amount (dailyAmountS)
	    	 */
	    	protected void downloadTheData(String dateStr, String endDateS, String dailyAmountS,
	    			double daysWorked, double daysHolidays, double daysSick,
	    			boolean superIncluded)
	    	{
	    		// An empty start date defaults to one year before today and an empty end date to
	    		// today, both formatted with Utils.simpleDateFormat. The rows built by
	    		// getReportDataV are then stored in dtaList.
	    		SimpleDateFormat df = Utils.simpleDateFormat;
	    		
	    		if (dateStr == null || dateStr.length() == 0) {			
	    			Date date = new Date();
	    			// The deprecated Date constructor takes years since 1900, so one less than
	    			// getYear() gives the same day and month a year earlier.
	    			date = new Date(date.getYear()-1,date.getMonth(),date.getDate());
	    			dateStr = df.format(date);
	    		}
	    		if (endDateS == null || endDateS.length() == 0) {
	    			Date date = new Date();
	    			endDateS = df.format(date);
	    		}
			 	dtaList = getReportDataV(dateStr, endDateS,dailyAmountS,daysWorked, daysHolidays, daysSick, 
			 			superIncluded);
			 	
	    	}
	    	
	    	@Override
	    	protected void downloadTheData(String dateStr, String endDateS, String amountS, String taxS, String deductionsS,
	    			String superS)
	    	{
	    		// Applies the same date defaults before building the stored-amounts layout.
	    		SimpleDateFormat df = Utils.simpleDateFormat;
	    		
	    		if (dateStr == null || dateStr.length() == 0) {			
	    			Date date = new Date();
	    			date = new Date(date.getYear()-1,date.getMonth(),date.getDate());
	    			dateStr = df.format(date);
	    		}
	    		if (endDateS == null || endDateS.length() == 0) {
	    			Date date = new Date();
	    			endDateS = df.format(date);
	    		}
			 	dtaList = getReportDataV(dateStr, endDateS, amountS, taxS, deductionsS, superS);
			 	
	    	}
			
	    	 // Initialise the column names, they are specific to financial transactions
	        @Override
	        protected void setupColumnNames()
	        {
	            // Two columns, named and ordered exactly like the keys in each row map.
	            String[] cNames = { "attribute", "value"  };
	            for (int i = 0; i < cNames.length; i++) {
	                columnNames.add(new String(cNames[i]));
	            }
	        }
	        
	        
    		/**
    		 * 
    		 * @param startDate
    		 * @param endDate
    		 * @param damountS
    		 * @param daysWorked
    		 * @param daysHolidays
    		 * @param daysSick
    		 * @param superIncluded  - if superannuation is included
    		 * @return
    		 */
    	    Hashtable<String, Vector>  getReportDataV(String startDate, String endDate, String damountS ,
    	    		double daysWorked, double daysHolidays, double daysSick, boolean superIncluded)
    		{
    			// Inside this inner class, the call resolves to the inner getReportData that takes
    			// doubles, so fractional hours reach the slip.
    			ArrayList<HashMap<String, String>> data = getReportData(startDate, endDate, damountS, 
    					daysWorked, daysHolidays, daysSick, superIncluded);
    			
    			// columns that are relevant only
    			Vector<String> inV = new Vector<String>();
    			inV.add("attribute");
    			inV.add("value");
    			
    			// Converts the row maps into the Vector-per-key table that dtaList holds, keeping
    			// only the two listed columns.
    			Hashtable<String, Vector> dataV = Utils.mapHashtables(data, inV, inV);
    			return dataV;

    		}
    	    
    	    
    	    /**
    	     * 
    	     * @param startDate
    	     * @param endDate
    	     * @param damountS - total amount
    	     * @param taxS
    	     * @param deductionsS
    	     * @param superS  - superannuation amount
    	     * @return
    	     */
	    	 @Override
	    	 Hashtable<String, Vector>  getReportDataV(String startDate, String endDate, String damountS ,
	    			 String taxS, String deductionsS, String superS)
	    	 {
	     		// Calls this class's getReportData override for the stored-amounts layout.
	     		ArrayList<HashMap<String, String>> data = getReportData(startDate, endDate, damountS, taxS, deductionsS, superS);
	     		
	     		// columns that are relevant only
	     		Vector<String> inV = new Vector<String>();
	     		inV.add("attribute");
				inV.add("value");
				Hashtable<String, Vector> dataV = Utils.mapHashtables(data, inV, inV);
				return dataV;
	     	}   
	    	 
	    	 
			ArrayList<HashMap<String, String>>  getReportData(String startDate, String endDate, String dailyAmountS,
						double daysWorked, double daysHolidays, double daysSick, boolean superIncluded) {
					
					// Uses the same calculation and row layout as the outer whole-number version,
					// but the hours are doubles here.
					double dailyAmountD = NumberUtils.stringToMoney(dailyAmountS);
							
					ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
					
					String annualPayVS = dailyAmountS;
					
					AccountingUtils2.calculateDailyPayment(dailyAmountS, superIncluded);
					// For example, a rate of 30.00 with 150.5 worked, 8 holiday and 7.5 sick hours
					// gives 30.00 × 166 = 4980.00.
					double paidD = dailyAmountD*(daysWorked+daysHolidays+daysSick);
					
					String payAmountVS = NumberUtils.showMoney(paidD);
					
					
					String payPeriodVS = " PAY PERIOD ";
					
					Hashtable<String, Double> deductions = AccountingUtils2.calculatePayrollPayments(dailyAmountD, paidD, 
							superIncluded);
					// TAX and SUPER are unboxed directly, so the map from calculatePayrollPayments
					// must hold both.
					double taxDeductedVD = deductions.get("TAX");
					Hashtable<String, Double> otherDeductedVD = new Hashtable<String, Double>();
					double otherDeductedD = 0.0;
					deductions.get("DEDUCTION");
					
					double superannuationAmountVD = deductions.get("SUPER");
	
					Vector<String> keys = new Vector<String>(deductions.keySet());
					for (int i = 0; i < keys.size(); i++) {
						String key = keys.get(i);
						if (key.equals("TAX") || key.equals("SUPER"))
							continue;
						double val = deductions.get(key);
						// Strips the "DEDUCTION|" prefix so the slip shows only the deduction's
						// name.
						key = key.replaceAll("DEDUCTION\\|","");
						otherDeductedD += val;
						otherDeductedVD.put(key, val);
					}
		
					String taxDeductedVS = NumberUtils.showMoney(taxDeductedVD);
					
					String superannuationAmountVS = NumberUtils.showMoney(superannuationAmountVD);
				
					double depositedAmountD =paidD-taxDeductedVD;
					depositedAmountD -= otherDeductedD;
					// Superannuation comes off the net amount only when it is included in the
					// rate; otherwise it is reported but not deducted.
					if (superIncluded)
						depositedAmountD -= superannuationAmountVD;
						
					String depositedAmountS = NumberUtils.showMoneyA(depositedAmountD);
					
					NumberUtils.showMoney(paidD);
					// String report fields
					String dailyPayS = PropNames.getS("bt_pay_per_hour");
					String daysWorkedS = PropNames.getS("bt_hours_worked");
					String daysHolidaysS = PropNames.getS("bt_hours_hoidays");
					String daysSickLeaveS = PropNames.getS("bt_hours_sick_leave");
					String payAmountS = PropNames.getS("bt_total_amount");
					String paymentPeriodS = PropNames.getS("bt_payment_period");
					String taxDeductedS = PropNames.getS("bt_tax_deducted");
					String otherDeductedS = PropNames.getS("bt_other_deducted");
					String superannuationAmountS = PropNames.getS("bt_superannuation_amount");
					String amountPaidS = PropNames.getS("bt_amount_paid");
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("attribute", dailyPayS);
					map.put("value", annualPayVS);
					data.add(map);
					
					
					map = new HashMap<String, String>();
					
					// Hours go through showMoney, the same formatter used for the money amounts.
					String daysWorkedVS = NumberUtils.showMoney(daysWorked);
					map.put("attribute", daysWorkedS);
					map.put("value", daysWorkedVS);
					data.add(map);
					
					// Holiday and sick rows are left out when their hours are zero or negative.
					if (daysHolidays > 0) {
						map = new HashMap<String, String>();
						String daysHolidaysVS = NumberUtils.showMoney(daysHolidays);
						map.put("attribute", daysHolidaysS);
						map.put("value", daysHolidaysVS);
						data.add(map);
					}
					if (daysSick > 0) {
						map = new HashMap<String, String>();
						String daysSickVS = NumberUtils.showMoney(daysSick);
						map.put("attribute", daysSickLeaveS);
						map.put("value", daysSickVS);
						data.add(map);
					}
					
					map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value", "");
					data.add(map);
					
					// TOTAL AMOUNT
				
					map = new HashMap<String, String>();
					map.put("attribute", payAmountS);
					map.put("value", payAmountVS);
					data.add(map);
					
					
					map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value", "");
					data.add(map);
					
					map = new HashMap<String, String>();
					map.put("attribute", taxDeductedS);
					map.put("value", taxDeductedVS);
					data.add(map);
			    	Vector<String> keysV = new Vector<String>(otherDeductedVD.keySet());
			    	
			    	// Deductions are itemised only when there is more than one; a single deduction
			    	// or none shows as one row holding the sum.
			    	if (keysV.size() > 1) {
				    	 String padding = "         ";
				    	 
			 			map = new HashMap<String, String>();
			 			map.put("attribute", "");
			 			map.put("value", "");
			 			data.add(map);
			    		
			    		
			    		// if there is more than one other deductions, we need to break them, otherwise we combine them
			    		map = new HashMap<String, String>();
			    		map.put("attribute", otherDeductedS+":");
			    		map.put("value", "");
			    		data.add(map);
			    		
			    		for (int i = 0; i < keysV.size(); i++) {
			    			String name  = keysV.get(i);
			    			Double val = otherDeductedVD.get(name);
			    			
			    			map = new HashMap<String, String>();
			    			map.put("attribute", padding+name);
			    			// Each itemised deduction uses showMoneyA, the same formatter as the
			    			// combined row and the net amount.
			    			String otherDeductedVS = NumberUtils.showMoneyA(val);
			    			map.put("value", otherDeductedVS);
			    			data.add(map);
			    		}
			    	} else {
						map = new HashMap<String, String>();
						map.put("attribute", otherDeductedS);
						String otherDeductedVS = NumberUtils.showMoneyA(otherDeductedD);
						map.put("value", otherDeductedVS);
						data.add(map);
			    	}
		
					map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value",  "______________________");
					data.add(map);
		
					map = new HashMap<String, String>();
					map.put("attribute", amountPaidS);
					map.put("value", depositedAmountS);
					data.add(map);
					
					map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value",  "");
					data.add(map);
		
					map = new HashMap<String, String>();
					map.put("attribute",  "");
					map.put("value", "______________________");
					data.add(map);
		
					map = new HashMap<String, String>();
					// Superannuation is the final row, listed after the net amount.
					map.put("attribute",  superannuationAmountS);
					map.put("value", superannuationAmountVS);
					data.add(map);
			
					return data;
				}
			 	
			 
			 	/**
			 	 * Overrides the inherited stored-amounts layout with the same rows as the outer
			 	 * version.
			 	 */
			 	@Override
			 	ArrayList<HashMap<String, String>>  getReportData(String startDate, String endDate, String damountS,
			 			String taxS, String deductionsS, String superannuationS) {
					
					ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String,String>>();
					
					// String report fields
					String dailyPayS = PropNames.getS("bt_pay_per_day");
					String daysWorkedS = PropNames.getS("bt_days_worked");
					String daysHolidaysS = PropNames.getS("bt_paid_hoidays");
					String daysSickLeaveS = PropNames.getS("bt_paid_sick_leave");
					String payAmountS = PropNames.getS("bt_total_amount");
					String paymentPeriodS = PropNames.getS("bt_payment_period");
					String taxDeductedS = PropNames.getS("bt_tax_deducted");
					String otherDeductedS = PropNames.getS("bt_other_deducted");
					String superannuationAmountS = PropNames.getS("bt_superannuation_amount");
					String amountPaidS = PropNames.getS("bt_amount_paid");
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value", "");
					data.add(map);
					

					map = new HashMap<String, String>();
					map.put("attribute", payAmountS);
					map.put("value", damountS);
					data.add(map);
					
					map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value", "");
					data.add(map);

					map = new HashMap<String, String>();
					map.put("attribute", taxDeductedS);
					map.put("value", taxS);
					data.add(map);

					map = new HashMap<String, String>();
					map.put("attribute", otherDeductedS);
					map.put("value", deductionsS);
					data.add(map);

					String depositedAmountS = damountS;
					// Amount paid subtracts tax and deductions from the stored total;
					// superannuation is only listed, not subtracted.
					depositedAmountS = NumberUtils.subtractMoney(depositedAmountS, taxS);
					depositedAmountS = NumberUtils.subtractMoney(depositedAmountS, deductionsS);

					
					map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value", "______________________");
					data.add(map);

					map = new HashMap<String, String>();
					map.put("attribute", amountPaidS);
					map.put("value", depositedAmountS);
					data.add(map);
					
					map = new HashMap<String, String>();
					map.put("attribute", "");
					map.put("value",  "");
					data.add(map);

					map = new HashMap<String, String>();
					map.put("attribute",  "");
					map.put("value", "______________________");
					data.add(map);

					map = new HashMap<String, String>();
					map.put("attribute",  superannuationAmountS);
					map.put("value", superannuationS);
					data.add(map);
			
					return data;
				}		
		    
	
	
		}   
	    
	 
	    
}
