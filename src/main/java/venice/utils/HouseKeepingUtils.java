/*
 * Posts interest and depreciation entries for scheduled payments as accounting transactions.
 * regularAction runs regularInterestDepreciation, which reads every scheduled payment row and
 * keeps the interest and depreciation ones. For each it computes the amount of the last completed
 * month or year through AccountingUtils.calculateInterest. It creates a transaction unless one
 * already exists on that date. adjustRegularPayment instead walks one ScheduledPayment forward
 * from its start date, posting each completed period up to today.
 */
package venice.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.model.order.Account;
import venice.model.order.ScheduledPayment;
import venice.model.order.Transaction;
import venice.utils.accounting.AccountingUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.ScheduledPaymentTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.TransactionsTableModel;

public class HouseKeepingUtils {

	/**
	 * Milliseconds per day, 24*60*60*1000 = 86,400,000; intervalReset is thirty days,
	 * 2,592,000,000 ms.
	 */
	static public long milsInADay = 24L * 60L * 60L * 1000L;
	public static final long intervalReset = milsInADay * 30;

	public static boolean regularActionStarted = false;
	public static boolean regularLicenseChaeckStarted = false;
	public static final String PAY_BILL = "PAY BILL";

	/**
	 * Only triggers the posting for the most recent period.
	 */
	public static void regularAction() {
		regularInterestDepreciation();
	}

	
	/**
	 * Catches up postings for one entry by stepping from its order date through periods that end
	 * on the first day of the next month or year. It stops once a period would end after today,
	 * and posts each period that has no posting yet. A monthly entry starting mid-month gets a
	 * short first period up to the 1st, then one per month. For depreciation, increment is
	 * ignored.
	 */
	public static void adjustRegularPayment(ScheduledPayment entry,boolean increment){
		String typeS=entry.getOrderType();
		if (!typeS.equals("Interest")&&!typeS.equals("Depreciation"))
			return;
		String orderIdS=entry.getOrderId();
		String term=entry.getTerm();
		String startDateS=entry.getOrderDate();
		String endDateS=entry.getDueDate();
		String total=entry.getTotal();
		double interest=NumberUtils.doubleValue(total);
		String accountNu=entry.getAccount();
		String baseAccountNu=entry.getDescription();
		if (baseAccountNu==null||baseAccountNu.length()==0){
			baseAccountNu=accountNu;
		}
		// If the start date fails to parse, startDate holds a time later than currentDate, so the
		// loop below does not run.
		if ((startDateS==null||startDateS.length()==0)){
			return;
		}
		System.out.println("ADJUS PAYMENT STEP 2 ");
		Date currentDate=new Date();
		final SimpleDateFormat df=Utils.simpleDateFormat;
		Date startDate=new Date();
		Date endDate=null;
		try {
			System.out.println("START "+startDateS);
			startDate = df.parse(startDateS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (typeS.equals("Interest")&&(endDateS!=null&&endDateS.length()>0)){
			try {
				System.out.println("END "+endDateS);
				endDate = df.parse(endDateS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Calendar calendar = new GregorianCalendar();
		Account account=null;
		String txt="";
		String interestAccount="4-6000";
		// Depreciation always books against account 1-9000 and account 6-7000. Interest uses the
		// entry's own account, with 4-6100 when increment is true and 6-6000 otherwise, so the
		// initial 4-6000 is always replaced.
		if (typeS.equals("Depreciation")){
			interestAccount="6-7000";
			account = AccountInfoTableModel.getAccount("1-9000");
			increment=false;
			
		}else{
			account = AccountInfoTableModel.getAccount(accountNu);
			interestAccount="4-6100";
			if (!increment){
				interestAccount="6-6000";
			}
		}
		if (account==null){
			return;
		}
		// From here accountNu is the looked-up account's number, which for depreciation is that of
		// 1-9000.
		accountNu=account.getNumber();
		txt =txt.toUpperCase();

		Date dateEnd = new Date();
		boolean end=false;
		// Each pass covers startDate to dateEnd; startDate moves to dateEnd at the bottom, so
		// periods follow on without gaps.
		while(startDate.before(currentDate)){
			calendar.setTime(startDate);
			// Set when the previous period was clipped to the end date, so that clipped period was
			// the last.
			if(end){
				break;
			}
			if (term.equalsIgnoreCase("YEARLY")) {
				calendar.add(Calendar.YEAR, 1);
				calendar.set(Calendar.DAY_OF_YEAR, 1);
				dateEnd = calendar.getTime();
			} else if (term.equalsIgnoreCase("MONTHLY")) {
				calendar.add(Calendar.MONTH, 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				dateEnd = calendar.getTime();
			} else if (term.equalsIgnoreCase("ON MATURITY")) {
				if (endDate!=null&&startDate.before(endDate)){
					dateEnd=endDate;
				}else{
					break;
				}

			}
			if (endDate!=null){
				if (startDate.before(endDate)){
					if (dateEnd.after(endDate)){
						dateEnd=endDate;
						end=true;
					}
				}else{
					break;
				}

			}
			// Only completed periods are posted; a period ending after today waits for a later
			// call.
			if (dateEnd.after(currentDate)){
				break;
			}
			double interestAmount=AccountingUtils.calculateInterest(baseAccountNu, startDate, dateEnd, interest);
			Account accountA = AccountInfoTableModel.getAccount(baseAccountNu);
			if (accountA != null) {
					
					String balance =accountA.getBalance();
							
					String curBalance=balance;
					String interestAmountS=NumberUtils.showMoney(interestAmount);
					
					String orderDateS=df.format(dateEnd);
					Calendar lookup = new GregorianCalendar();
					lookup.setTime(dateEnd);
					// Depreciation is posted on the day before the period end, so the lookup for
					// an existing posting checks that same day.
					if (typeS.equals("Depreciation")){
						lookup.add(Calendar.DAY_OF_YEAR, -1);
					}
					Transaction event=TransactionsTableModel.getInterestPaymentForAccount(accountNu, df.format(lookup.getTime()));
					if (event==null){

						Date dateEnd1=dateEnd;
						System.out.println(typeS+" "+orderDateS);
						
						if (typeS.equals("Depreciation")){
							Calendar calendar1 = new GregorianCalendar();
							calendar1.setTime(dateEnd);
							calendar1.add(Calendar.DAY_OF_YEAR, -1);
							dateEnd1 = calendar1.getTime();
						}
						System.out.println(typeS+" "+dateEnd1.toString());
						// For depreciation the counter account comes first and the asset account
						// second; for interest the order is reversed.
						TransactionsDetails.createTransaction(typeS.equals("Depreciation") ? interestAccount : accountNu, typeS.equals("Depreciation") ? accountNu : interestAccount, "", interestAmountS, "0", typeS, "", typeS, "", dateEnd1, false,true);
						
						// Also records the depreciation with the base account, period end date,
						// amount and the base account's balance minus this amount.
						if (typeS.equals("Depreciation")){
							Hashtable data=new Hashtable();
							System.out.println(baseAccountNu+" "+orderDateS+" "+interestAmountS);
							data.put("Account_Number", baseAccountNu);
							data.put("Date_", orderDateS);
							data.put("Depreciation", interestAmountS);
							curBalance=NumberUtils.subtractMoney(curBalance, interestAmountS);
							data.put("Price",curBalance);
							String [] attrStr=new String[]{"Account_Number","Date_","Depreciation","Price"};
							ConfigureAttr.writeTextFToDB("AssetDeppreciation", attrStr, data, null);

						}
						
					}					

			}			
			if (term.equals("ON MATURITY")) {
				break;
			}
			startDate=dateEnd;
		}

		if (!typeS.equals("Asset Depreciation")){
			String dateS=entry.getDueDate();
			if (dateS != null && dateS.matches("\\d{4}-\\d{2}-\\d{2}")) {
				try {
					Date dateE = df.parse(dateS);
					Date currenttDate=new Date();
					if(currenttDate.after(dateE)){
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts at most one period per interest or depreciation entry: the month or year that ended on
	 * the first day of the current month or year. Run on any day of a month, a monthly entry
	 * covers the 1st of the previous month to the 1st of this month, both at the current time of
	 * day. A transaction is created only when none is found for the account on the posting date,
	 * so repeated calls post once if that lookup finds the earlier one.
	 */
	public static void regularInterestDepreciation() {
		SimpleDateFormat df=Utils.simpleDateFormat;
		Hashtable<String,Vector<String>> dataV=ScheduledPaymentTableModel.getTheData();
		Vector<Hashtable<String, String>> dataH = Utils.mapHashtables(dataV);
		for (Hashtable<String, String> entryH : dataH) {
			ScheduledPayment entry = new ScheduledPayment(entryH);
			String typeT = entry.getCategory();
			if (!typeT.equals(ScheduledPaymentTableModel.INTEREST) && !typeT.equals(ScheduledPaymentTableModel.DEPRECIATION)) {
				continue;
			}
			String startDateS=entry.getOrderDate();
			String endDateS=entry.getDueDate();
			String total=entry.getTotal();
			double interest=NumberUtils.stringToMoney(total);
			String accountNu=entry.getAccount();
			String term=entry.getTerm();
			String baseAccountNu=entry.getDescription();
			if (baseAccountNu==null||baseAccountNu.length()==0){
				baseAccountNu=accountNu;
			}
			Hashtable<String, String> account=AccountInfoTableModel.getAccountInfo(accountNu);
			Hashtable<String, String> baseAccount=AccountInfoTableModel.getAccountInfo(baseAccountNu);
			Date currentDate=new Date();
			String txt="";
			if (typeT.equals(ScheduledPaymentTableModel.DEPRECIATION)) {
				account = AccountInfoTableModel.getAccountInfo("1-9000");
				baseAccount = AccountInfoTableModel.getAccountInfo(baseAccountNu);
			} else {
				account = AccountInfoTableModel.getAccountInfo(accountNu);
				baseAccount = AccountInfoTableModel.getAccountInfo(baseAccountNu);
			}
			// Entries whose account or base account cannot be found are skipped.
			if (account != null && baseAccount != null) {

				Date startDate = new Date();
				Date endDate = null;
				// Dates parse only when shaped like dddd-dd-dd; otherwise endDate stays null and
				// dateStart stays now.
				if (typeT.equals(ScheduledPaymentTableModel.INTEREST) && endDateS != null && endDateS.matches("\\d{4}-\\d{2}-\\d{2}")) {
					try {
						endDate = df.parse(endDateS);
					} catch (Exception e) {

					}
				}
				
				Date dateStart=new Date();
				if (startDateS != null && startDateS.matches("\\d{4}-\\d{2}-\\d{2}")) {
					try {
						dateStart = df.parse(startDateS);
					} catch (Exception e) {

					}
				
				}
				// increment picks the interest counter account below. It is -1 (6-6000) for
				// depreciation, for a base account classified "Loan (Borrowed)", or for one of
				// subtype "Capital Asset". It is 2 (4-6100) for "Loan (Lended)" or classification
				// "Capital Asset", and otherwise 1 (4-6000).
				int increment = 0;
				String baseType=baseAccount.get("CLASSIFICATION");
				String baseSubType=baseAccount.get("ACCOUNT_SUBTYPE");
				if (typeT.equals(ScheduledPaymentTableModel.DEPRECIATION)||baseType.equals(
						"Loan (Borrowed)")||baseSubType.equals("Capital Asset") ){
					increment = -1;
				} else if (baseType.equals("Loan (Lended)")|| baseType.equals("Capital Asset")) {
					increment = 2;
				} else {
					increment = 1;
				}

				txt = txt.toUpperCase();

				Calendar calendar = new GregorianCalendar();
				Date dateEnd = null;
				if (typeT.equals("Interest")) {
					if (term == null || term.length() == 0) {
						term = "MONTHLY";
					}				
					// A maturity entry is posted once, over its whole span, and only after the end
					// date has passed.
					if (term.equals("ON MATURITY")) {
						if (endDate == null || currentDate.before(endDate)) {
							continue;
						}
						dateEnd = endDate;
						startDate = dateStart;
					} else {
						if (term.equals("YEARLY")) {
							calendar.set(Calendar.DAY_OF_YEAR, 1);

						} else if (term.equals("MONTHLY")) {

							calendar.set(Calendar.DAY_OF_MONTH, 1);

						}
						dateEnd = calendar.getTime();
						
						if (term.equals("YEARLY")) {
							calendar.add(Calendar.YEAR, -1);

						} else if (term.equals("MONTHLY")) {

							calendar.add(Calendar.MONTH, -1);

							
						}
						startDate=calendar.getTime();
						// Skips a period starting on or after the end date and shortens one that
						// runs past it.
						if (endDate != null&&!startDate.before(endDate)) {
							continue;
						} else if (endDate != null && dateEnd.after(endDate)) {
							dateEnd = endDate;
						}
					}
				} else {
					// Depreciation always uses the previous calendar year, ending on the first day
					// of the current year.
					calendar.set(Calendar.DAY_OF_YEAR, 1);
					dateEnd = calendar.getTime();
					calendar.add(Calendar.YEAR, -1);
					startDate=calendar.getTime();
				}
				// A schedule starting after the period ends has nothing to post yet; one starting
				// inside it is charged only from its start.
				if (dateEnd.before(dateStart)){
					continue;
				}
				if (startDate.before(dateStart)){
					startDate=dateStart;				
				}
				double interestAmount = AccountingUtils.calculateInterest(baseAccountNu, startDate, dateEnd, interest);
				
				String interestAmountS=NumberUtils.showMoney(interestAmount);
				// a depreciation is posted the day before the period end (in the closing period):
				// the check for a posting of this period looks on the day it is posted
				Date dateEnd1=dateEnd;
				if (typeT.equals("Depreciation")){
					Calendar calendar1 = new GregorianCalendar();
					calendar1.setTime(dateEnd);
					calendar1.add(Calendar.DAY_OF_YEAR, -1);
					dateEnd1 = calendar1.getTime();
				}
				String orderDateS=df.format(dateEnd1);
				Transaction event=TransactionsTableModel.getInterestPaymentForAccount(accountNu, orderDateS);
	
				if (event==null){
					String interestAccount = "4-6000";
					String category="Interest";
					if (typeT.equals("Depreciation")) {
						category="Depreciation";
						interestAccount = "6-7000";
					} else {
						category="Interest";
						interestAccount = "4-6000";
					switch (increment) {
					case -1: {
						interestAccount = "6-6000";
						break;
					}
					case 1: {
						interestAccount = "4-6000";
						break;

					}
					case 2: {
						interestAccount = "4-6100";

						break;
					}

					}
					}


					// interest raises the account (debit) against the interest account; a
					// depreciation raises its expense (debit) and lowers the asset (credit)
					boolean depreciation = typeT.equals("Depreciation");
					TransactionsDetails.createTransaction(depreciation ? interestAccount : accountNu, depreciation ? accountNu : interestAccount, "", interestAmountS, "0", category, "", category, "", dateEnd1, false, true);
				}					
				
			}
		}
	}




}
