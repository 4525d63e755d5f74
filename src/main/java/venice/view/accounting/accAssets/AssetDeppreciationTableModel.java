package venice.view.accounting.accAssets;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

/**
 * Table model for the AssetDeppreciation schedule rows; the static calculators rebuild those rows
 * per account.
 */
public class AssetDeppreciationTableModel extends TheTableModel {

	String term="MONTHLY";
	
	//static table creation
		static String[] cNames = new String[]{
			"Date_",
			"Depreciation",
			"Price",
			null
		};

 	public AssetDeppreciationTableModel(){}
 	
 	 public AssetDeppreciationTableModel(String sql){
 		 super(sql);
 		 sTableName="AssetDeppreciation";		 
 	 }

 	public AssetDeppreciationTableModel(String sql,String term){
 		 super(sql);
 		 this.term = term;
 		 sTableName="AssetDeppreciation";		 
 	 }

 	protected void setupColumnNames() {

      
 		// The final null entry of cNames is skipped, so only three captions are added.
 		for(int i=0;i<cNames.length-1;i++)
 			columnNames.add(new String(cNames[i]));
 	}

 	public int getRowCount(){
 		// Row count follows the Date_ column; an empty load gives zero rows.
 		Vector data = dtaList.get("Date_");
 		if(data==null)return 0;

 		return data.size();
 	}

 	protected void downloadTheData(){
 		String query="SELECT * FROM AssetDeppreciation  ORDER BY Date_ ";
 		UseDB.getInstance(Utils.dbName);
 		UseDB.selectSet(query,dtaList);
 	}

 	protected void downloadTheData(String sql){
 		UseDB.getInstance(Utils.dbName);
 		UseDB.selectSet(sql,dtaList);
 	}
 	
 	public Hashtable getDtaList(){
 		return dtaList;
    }  
 	
 	 /**
 	  * Monthly reducing balance: each row takes interest/12 of the remaining value. Example: 1200
 	  * at 0.12 gives 12 depreciation, leaving 1188.
 	  */
 	 static void calculateDepreciation(String recordId,Date startDate,int nuOfMonths,double interest, double assetPrice){
 		
 		int numberOfPayments = nuOfMonths;
		Calendar cal = Calendar.getInstance();  
		cal.setTime(startDate);
	
		SimpleDateFormat df = Utils.simpleDateFormat;
		
		// Old rows for this account are removed first so a recalculation never leaves duplicate
		// schedule entries.
		ConfigureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);
		
		double balanceOut = assetPrice;
		
		for(int i=0;i<numberOfPayments;i++){
				//add one month
				cal.add(Calendar.MONTH,1);
				Date date = cal.getTime();
				String dateS=df.format(date);
				double coef = interest*i/12;
				double interestC =  (balanceOut)*interest/12;
				balanceOut-=interestC;
				//writeText
				
				Hashtable data = new Hashtable();
				data.put("Account_Number",recordId);
				data.put("Date_",dateS);
				data.put("Depreciation",NumberUtils.showMoney(interestC));
				data.put("Price",NumberUtils.showMoney(balanceOut));
				
				String[] attrStr = new String[] {    				         
						"Account_Number",
						"Date_","Depreciation","Price"};
				ConfigureAttr.writeTextFToDB("AssetDeppreciation",attrStr,data,null);
			}
		}
 	 
	 /**
	  * Yearly reducing balance: each year takes the full rate of what remains, so the value
	  * approaches but never reaches zero.
	  */
	 static void calculateDepreciationYearsA(String recordId,Date startDate,int nuOfYears,double interest, double assetPrice){
	 		
	 		int numberOfPayments = nuOfYears;
			Calendar cal = Calendar.getInstance();  
			cal.setTime(startDate);
		
			SimpleDateFormat df = Utils.simpleDateFormat;
			
			ConfigureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);
			
			double balanceOut = assetPrice;
			
			for(int i=0;i<numberOfPayments;i++){
					//add one year
					cal.add(Calendar.YEAR,1);
					Date date = cal.getTime();
					String dateS=df.format(date);
					double interestC =  (balanceOut)*interest;
					balanceOut-=interestC;
					//writeText
					
					Hashtable data = new Hashtable();
					data.put("Account_Number",recordId);
					data.put("Date_",dateS);
					data.put("Depreciation",NumberUtils.showMoney(interestC));
					data.put("Price",NumberUtils.showMoney(balanceOut));
					
					String[] attrStr = new String[] {    				         
							"Account_Number",
							"Date_","Depreciation","Price"};
					ConfigureAttr.writeTextFToDB("AssetDeppreciation",attrStr,data,null);
				}
			}

	 
	 /**
	  * Schedule dated to fiscal year ends; the first period is prorated by the days left before
	  * the end of the current fiscal year.
	  */
	 static void calculateDepreciationYearsSL(String recordId,Date startDate,double interest, double assetPrice, int method){

		 // A missing start date means depreciation begins today.
		 if(startDate==null)startDate = new Date();
		 		Calendar calCurrent = Calendar.getInstance();
		 	    calCurrent.setTime(startDate);
		 		Calendar cal = Calendar.getInstance();  
		 		cal.setTime(startDate);
		 		// Default fiscal year end is January 1 of the year after the start date when no
		 		// FISCAL_YEAR_START setting exists.
		 		cal.set(Calendar.DAY_OF_YEAR,1);
		 		cal.add(Calendar.YEAR,1);
		 		Date finYearEnd = cal.getTime();
		 		
		 		int numOfDays = 365;
		 		String value = ConfigureAttr.readSetting("FISCAL_YEAR_START");
		 		
		 		if(value!=null && value.length()>0){
		 				//calc beginning fin year
		 				SimpleDateFormat df = new SimpleDateFormat("dd MMM");
		 				try{
		 				// The setting is parsed as "dd MMM" with no year, so the loop steps it
		 				// forward a year at a time until it is not before the start date.
		 				finYearEnd = df.parse(value);
		 				cal.setTime(finYearEnd);
		 				//calc ending of the fin year
		 				while(cal.before(calCurrent))
		 					cal.add(Calendar.YEAR,1);

		 				} catch (Exception ex){
		 					ex.printStackTrace();
		 				}
		 		}
		 		//number of days from the start date to the end of the current fiscal year
		 		Date dateEnd = cal.getTime();
		 		numOfDays = NumberUtils.nuOfDaysBetween(startDate, dateEnd);
		 		
		 	 		// Useful life in years is the reciprocal of the rate, truncated; a rate of 0.3
		 	 		// gives 3 payments (prime cost adds rows until the value is spent). Rates above 1
		 	 		// give zero rows.
		 	 		int numberOfPayments = interest>0 ? (int)(1/interest) : 0;


					SimpleDateFormat df = Utils.simpleDateFormat;
					
					ConfigureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);
					
					double balanceOut = assetPrice;
					double coef=1;

		 	 switch (method) { 
		 	  case DIMINISHING_VALUE: 	 
					//need to multiply by 2
					interest = interest*2;
					
					for(int i=0;i<2*numberOfPayments;i++){
							//add one year (the first year covers only the part up to the fiscal year end)
							if(i>0){cal.add(Calendar.YEAR,1);coef = 1;}
							else coef = (double)numOfDays/365;
							Date date = cal.getTime();
							String dateS=df.format(date);
							double interestC =  coef*(balanceOut)*interest;
							balanceOut-=interestC;
							// The row that would bring the value to 1 or less is not written.
							if(balanceOut<=1)break;
							//writeText
							
							Hashtable data = new Hashtable();
							data.put("Account_Number",recordId);
							data.put("Date_",dateS);
							data.put("Depreciation",NumberUtils.showMoney(interestC));
							data.put("Price",NumberUtils.showMoney(balanceOut));
							
							String[] attrStr = new String[] {    				         
									"Account_Number",
									"Date_","Depreciation","Price"};
							ConfigureAttr.writeTextFToDB("AssetDeppreciation",attrStr,data,null);
						}
					
		 	  break;
		 	  // Prime cost always charges the rate on the original price, so each full year
		 	  // removes the same amount, until the value is spent.
		 	  default://PRIME
		 		for(int i=0;numberOfPayments>0 && balanceOut>=0.005;i++){
				//add one year (the first year covers only the part up to the fiscal year end)
				if(i>0){cal.add(Calendar.YEAR,1);coef = 1;}
				else coef = (double)numOfDays/365;
				Date date = cal.getTime();
				String dateS=df.format(date);
				double interestC =  coef*(assetPrice)*interest;
				balanceOut-=interestC;
				// The final row takes only what is left, down to zero.
				if(balanceOut<=0){interestC+=balanceOut;balanceOut=0;}
				//writeText
				
				Hashtable data = new Hashtable();
				data.put("Account_Number",recordId);
				data.put("Date_",dateS);
				data.put("Depreciation",NumberUtils.showMoney(interestC));
				data.put("Price",NumberUtils.showMoney(balanceOut));
				
				String[] attrStr = new String[] {    				         
						"Account_Number",
						"Date_","Depreciation","Price"};
				ConfigureAttr.writeTextFToDB("AssetDeppreciation",attrStr,data,null);
			}
			
		 	  } //end of switch
		}
	
	public static final int PRIME_COST = 0;
	public static final int DIMINISHING_VALUE = 1;
}
