package venice.db;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.accPayment.PaymentsDetails;

/*
 * Prepares the database tables for accounts, payment categories and language data.
 */
public class SetupDBData {

	/**
	 * Rebuilds the payment categories from scratch: one header row for each detail account whose
	 * number starts with "6-".
	 */
	public static void resetPaymentCategories(){

		// Every existing header is removed first, so the inserts below never meet an older row for
		// the same account.
		String sqlDelete=" DELETE FROM AccPaymentHeader ";
		UseDB.getInstance();
		UseDB.updateUnique(sqlDelete,null);

		String sql="SELECT ACCOUNT_NUMBER, ACCOUNT_NAME FROM AccountInfo WHERE ACCOUNT_NUMBER LIKE '6-%' AND ACCOUNT_TYPE='Details'";
		String []attrStr={
				"ACCOUNT_NUMBER",
				"ACCOUNT_NAME"
		};
		Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
		for(int i=0;i<attrStr.length;i++){
			data.put(attrStr[i], new Vector<String>());
		}
		UseDB.getInstance();
		UseDB.selectSet(sql, data);
		// The two columns are read as parallel lists; index i of each is used as one account.
		Vector<String> accNumberV=data.get("ACCOUNT_NUMBER");
		Vector<String> accNameV=data.get("ACCOUNT_NAME");
		for(int i=0;i<accNumberV.size();i++){

			// One generated number fills both number columns of the row.
			String payNumber=PaymentsDetails.paymentNumber();
			String numberS=accNumberV.get(i);
			String nameS=accNameV.get(i);
			String sqlInsert="INSERT INTO AccPaymentHeader VALUES (";
			sqlInsert+="'Full Processing', '"+nameS+"', '', '', '"+payNumber+"', '"+payNumber+"', ";
			// Each row pays from account 1-1600 in cash, with both amounts at zero.
			sqlInsert+="0.0, 0.0, 'Cash', '1-1600', '"+numberS+"', '', '', 'Payment')";

			UseDB.getInstance();
			UseDB.updateUnique(sqlInsert,null);
		}
	}

	/**
	 * Drops and recreates AccountInfo, then fills it with the chart of accounts for the given
	 * language code.
	 */
	public static void resetDataInAccountsTable(String language){

		try{
			String query0="DROP TABLE AccountInfo ";
			UseDB.getInstance();
			UseDB.updateUnique(query0,null);

			query0="CREATE TABLE AccountInfo (ACCOUNT_NUMBER VARCHAR (30), ACCOUNT_NAME VARCHAR (250), CLASSIFICATION VARCHAR (30), CLASS_TERM VARCHAR (30), ACCOUNT_TYPE VARCHAR (30), OPENING_BALANCE DECIMAL (10), CURRENT_BALANCE DECIMAL (10), DESCRIPTION VARCHAR (250), ACCOUNT_LINKED VARCHAR (30), TAX_RETURN_CODE VARCHAR (30), SALES_TAX VARCHAR (30), ACCOUNT_SUBTYPE VARCHAR (50), HEADER_REF VARCHAR (50), TYPE_REF VARCHAR (50), OLD_NM VARCHAR (50), DATE_OPENED VARCHAR (50) )";
			UseDB.getInstance();

			UseDB.updateUnique(query0,null);
		}
		catch(Exception ex){
			// A failed drop or create is only printed; the inserts below still run against
			// whatever table exists.
			ex.printStackTrace();
		}

		String dateS=Utils.simpleDateFormat.format(new Date());
		String[][] data=new String[0][];
		// AR and RU take only the base rows. Every other code gets base, tax, payroll and
		// additional rows merged in that order.
		if(language.equals("AR") || language.equals("RU") ){
			data=getDataForIntoAccountsTable(language);
		}
		else{

			String[][] data1=getDataForIntoAccountsTable(language);
			String[][] data21=getAdditionalDataForIntoAccountsTable(language);
			String[][] data22=getAdditionalDataForTaxReportAustralia(language);

			String[][] data3a=getAdditionalDataForIntoAccountsTablePayroll(language);
			String[][] data3b=getAdditionalAccounts(language);
			String[][] data3=Utils.mergeStringArrays(data3a,data3b);

			String[][] data2a=Utils.mergeStringArrays(data21,data22);
			String[][] data2=Utils.mergeStringArrays(data2a,data3);
			data=Utils.mergeStringArrays(data1,data2);
		}

		String query0="DELETE FROM AccountCash ";
		UseDB.getInstance();
		UseDB.updateUnique(query0,null);

		// Rows here are appended to a fresh table. When a number is already present, only its name
		// is updated.
		if(!language.equals("EN")){

			String[][] dataTab = SetupDBDataA.processDataInAccountsTable(language);
	
			for(int i=0;i<dataTab.length;i++){
				String []data0=dataTab[i];
				String accNam=data0[1];
				String sqlWhere=" WHERE ACCOUNT_NUMBER='"+data0[0]+"' ";
				String key=data0[1];
				key=key.trim();
				// Rows with a blank name are skipped, so each row needs at least eight entries.
				if(key.length()==0)continue;
				query0="INSERT INTO AccountInfo VALUES (";
				String str="";
				for(int k=0;k<8;k++){
					if(str.length()>0)
						str+=", ";
					if(k==5 || k==6){
						String val=data0[k].trim();
						if(val.length()>0){
							str+="'"+val+"'";
						}
						else
							str+="'"+val+"'";
					}
					else{
						String val=data0[k].trim();
						str+="'"+val+"'";
					}
				}
				// The eight values, seven blanks and the opening date make the sixteen columns of
				// the CREATE TABLE above.
				query0+=str+", '', '', '', '', '', '', '', '"+dateS+"')";
				if(!ConfigureAttr.testIfInDB("AccountInfo", sqlWhere)){
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
				else{
					query0="UPDATE AccountInfo SET Account_Name='"+accNam+"' "+sqlWhere;
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
			}
		}

		// ES, DE, FR and IT pass through both loops. For accounts present in both sets, the names
		// from this loop win.
		if(language.equals("EN") ||
				language.equals("ES") || language.equals("DE") || language.equals("FR") || language.equals("IT")){

			for(int i=0;i<data.length;i++){
				String []data0=data[i];
				String accNam=data0[1];
				String sqlWhere=" WHERE ACCOUNT_NUMBER='"+data0[0]+"' ";
				String key=data0[1];
				key=key.trim();
				if(key.length()==0)continue;
				query0="INSERT INTO AccountInfo VALUES (";
				String str="";
				for(int k=0;k<8;k++){
					if(str.length()>0)
						str+=", ";
					if(k==5 || k==6){
						String val=data0[k].trim();
						if(val.length()>0){
							str+="'"+val+"'";
						}
						else
							str+="'"+val+"'";
					}
					else{
						String val=data0[k].trim();
						str+="'"+val+"'";
					}
				}
				query0+=str+", '', '', '', '', '', '', '', '"+dateS+"')";
				if(!ConfigureAttr.testIfInDB("AccountInfo", sqlWhere)){
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
				else{
					query0="UPDATE AccountInfo SET Account_Name='"+accNam+"' "+sqlWhere;
					UseDB.getInstance();
					UseDB.updateUnique(query0,null);
				}
			}
		}

		// Runs after the inserts, so that account 6-3000 exists to be marked.
		resetAccounts();
		
		if(!language.equals("AR") && !language.equals("RU") && !language.equals("TR") && !language.equals("PL") && 
				!language.equals("NL") && !language.equals("MS") && !language.equals("ID")){
			SetupDBDataIFRS.addIFRSDataInAccountsTable(language);
		}
		// This reset always runs, even for the languages that skip the IFRS add above.
		SetupDBDataIFRS.resetIFRSDataInAccountsTable();
		
	}

	public static void resetAccounts() {
		
		String sql= " UPDATE AccountInfo SET TYPE_REF='GAAP' WHERE ACCOUNT_NUMBER='6-3000'";
		UseDB.updateUnique(sql, null);	
	}

	/**
	 * Renames existing accounts in place; it inserts and deletes nothing.
	 */
	public static void updateDataInAccountsTable(String language) {

		String[][] data=new String[0][];
		if(language.equals("AR") || language.equals("RU") ||
				language.equals("PT") || language.equals("PL") || language.equals("NL") || language.equals("TR") || language.equals("MS") || language.equals("ID")){
			data=getDataForIntoAccountsTable(language);
		}
		else{

			String[][] data1=getDataForIntoAccountsTable(language);
			String[][] data21=getAdditionalDataForIntoAccountsTable(language);
			String[][] data22=getAdditionalDataForTaxReportAustralia(language);

			String[][] data3a=getAdditionalDataForIntoAccountsTablePayroll(language);
			String[][] data3b=getAdditionalAccounts(language);
			String[][] data3=Utils.mergeStringArrays(data3a,data3b);

			String[][] data2a=Utils.mergeStringArrays(data21,data22);
			String[][] data2=Utils.mergeStringArrays(data2a,data3);
			data=Utils.mergeStringArrays(data1,data2);
		}

		if(!language.equals("EN")){

			String[][] dataTab = SetupDBDataA.processDataInAccountsTable(language);

			for(int i=0;i<dataTab.length;i++){
				String []data0=dataTab[i];
				String key=data0[1];
				key=key.trim();
				if(key.length()==0)continue;
				
				String key0=data0[0].trim();
				String query="UPDATE AccountInfo set  ACCOUNT_NAME='"+key+"' "+" WHERE ACCOUNT_NUMBER='"+key0+"'";
				UseDB.getInstance();
				UseDB.updateUnique(query,null);
			}
		}

		// Only EN also refreshes the IFRS account names.
		if(language.equals("EN")){

			for(int i=0;i<data.length;i++){
				String []data0=data[i];
				String key=data0[1];
				key=key.trim();
				if(key.length()==0)continue;
				
				String key0=data0[0].trim();
				String query="UPDATE AccountInfo set  ACCOUNT_NAME='"+key+"' "+" WHERE ACCOUNT_NUMBER='"+key0+"'";
				UseDB.getInstance();
				UseDB.updateUnique(query,null);
			}
			SetupDBDataIFRS.updateIFRSDataInAccountsTable(language);
			
			return;
		}
	}

	/**
	 * The first block of languages is reprocessed on every call.
	 */
	public static void insertDataIntoLanguageTable() {

		insertDataIntoLanguageTableDE();
		insertDataIntoLanguageTableFR();
		insertDataIntoLanguageTableES();
		insertDataIntoLanguageTableIT();

		SetupDBDataA.processDataInLanguageAddTable("EN");
		
		SetupDBDataA.processDataInLanguageAddTable("DE");
		SetupDBDataA.processDataInLanguageAddTable("FR");
		SetupDBDataA.processDataInLanguageAddTable("ES");
		SetupDBDataA.processDataInLanguageAddTable("IT");
		
		Hashtable<String, String> data=new Hashtable<String, String> ();
		data.put("ital",new String());

		// Only ID rows are counted, and ID is the last language loaded in the block below.
		String query1 = "SELECT COUNT(*) AS ital FROM LanguageAttr WHERE Language='ID'";
		UseDB.getInstance();
		UseDB.selectUnique(query1, data);
		
		String val=data.get("ital");
		// parseInt throws if the count column was not filled with a number.
		int valI=Integer.parseInt(val);
		// The remaining languages are loaded only if none of them is in the table yet
		if(valI<1){
		
			SetupDBDataA.processDataInLanguageTable("RU");
			
			SetupDBDataA.processDataInLanguageTable("AR");
			
			SetupDBDataA.processDataInLanguageAddTable("RU");
			SetupDBDataA.processDataInLanguageAddTable("AR");
			SetupDBDataA.processDataInLanguageAddTable("TR");
			SetupDBDataA.processDataInLanguageAddTable("PL");
			SetupDBDataA.processDataInLanguageAddTable("NL");
			SetupDBDataA.processDataInLanguageAddTable("MS");
			SetupDBDataA.processDataInLanguageAddTable("ID");
			SetupDBDataA.processDataInLanguageAddTable("PT");
			
		}
		
	}

}
