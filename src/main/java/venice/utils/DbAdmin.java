/*
 * Database administration for the application. As a Runnable it copies the database file to a
 * fixed backup name once at start and then every sleepMin minutes. Its static methods export or
 * import business data through a chosen CSV file, copy the database file, and delete records dated
 * before a given date or outside a period. Export and import keep a progress frame open around the
 * SystemUtils call. The purge methods build date conditions with Utils.simpleDateFormat and delete
 * through ConfigureAttr or TransactionUtils.
 */
package venice.utils;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

import venice.db.UseDB;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TransactionsAccTableModel;
import venice.view.utils.AOptionPane;

public class DbAdmin  extends Component implements Runnable{

	/**
	 * Minutes between backups; 60000*sleepMin is int arithmetic, so it must stay between 0 and
	 * 35791, and a negative or overflowed value makes sleep throw, which run catches and then
	 * loops without pausing.
	 */
	int sleepMin = 60;
	
	public DbAdmin(){
		
	}
	
	public DbAdmin(int sleepMin){
		this.sleepMin = sleepMin;
	}

	/**
	 * Backs up immediately, then loops forever; exceptions from sleep, including interruption, are
	 * swallowed, so the thread never ends on its own.
	 */
	public void run() {
		systemRun();
		while(true){
			try {
				Thread.currentThread().sleep(60000*sleepMin);
			} catch (Exception e) {
			}
			systemRun();
		}
	}
	
	/**
	 * Always uses the same file name, so each backup overwrites the previous one.
	 */
	void systemRun(){		
		backupDBFile("venice_bk.fdb");
	}
	
	// exports all business data to a chosen CSV file
	public static void exportBusinessData(Component cmp){
		
		// A null file name shows a prompt to choose a file; an empty name returns silently.
		String titeS1 = PropNames.getS("bt_csv_file");
		String filename = Utils.choseFile(null, Utils.outcomingMYOBDir,"txt,csv",titeS1,false);
		if(filename == null){	
			String titeS = PropNames.getS("bt_choose_csv_file");
			AOptionPane.showMessageDialog(titeS);	
			return;
		}
		if(filename.length() == 0)
			return;
		
		JFrame dialog = AOptionPane.createProgressFrame(cmp, 500);
		SystemUtils.exportToSCVDataFileAll(filename);
		dialog.dispose();
	}
	
	// after confirmation, resets the database from a chosen CSV file
	public static void importBusinessData(Component cmp){
		
	    String titeS = PropNames.getS("bt_reset_database");
	    // Only a result of 0 from the confirm dialog continues; any other answer does nothing.
	    int res = AOptionPane.showConfirmDialog(null, titeS );
	    if(res == 0){    	
			String titeS1 = PropNames.getS("bt_csv_file");
			String filename = Utils.choseFile(null, Utils.outcomingMYOBDir,"txt,csv",titeS1,false);
			if(filename == null){	
				titeS = PropNames.getS("bt_choose_csv_file");
				AOptionPane.showMessageDialog(titeS);	
				return;
			}
			if(filename.length() == 0)
				return;
			
			JFrame dialog = AOptionPane.createProgressFrame(cmp, 500);
			SystemUtils.importFromSCVFileAll(filename, true);
			dialog.dispose();
			
			titeS = PropNames.getS("bt_complete_reset");
			String dateS = Utils.simpleDateFormat.format(new Date());
	    }
	}
	
	
	// copies the database file into the backup directory;
	// without a name the backup is named after the current date
	public static void backupDBFile(String name) {
		// Named backups on the same day replace each other, and firbirdRelDbDir is joined by plain
		// string concatenation, so it must end with a separator.
		try {
			       //Input file from DB arxeio
			        File inputFile = new File(Utils.firbirdDbLocation);

			      // Initialize variable of fileName
			        String dbName= "venice_bk.fdb";

			        if(name != null && name.length() > 0) {
			        	dbName = name;
			        }
			        else{
			        	SimpleDateFormat df = new  SimpleDateFormat("yyyy_MM_dd");
			    		String date = df.format(new Date());
			    		dbName = "venice_"+date+".fdb";
			        }
			        
			        //output file time name
			        File outputFile =  new File(Utils.firbirdRelDbDir + dbName);

			        // Copies one byte at a time; any failure is printed and swallowed, so callers
			        // get no error.
			        FileInputStream in = new FileInputStream(inputFile);
			        FileOutputStream out = new FileOutputStream(outputFile);
			        
			        
			        int c;
			        while ((c = in.read()) != -1)
			          out.write(c);
			        in.close();
			        out.close();
			      }
			      catch(Exception ex) { ex.printStackTrace() ;}    
	}

	
	

	/**
	 * Deletes rows whose date column is strictly before the date, so rows dated on the date itself
	 * stay; each condition is a quoted string built from Utils.simpleDateFormat.
	 */
	public static void purgeDBData(Date date) {		
		SimpleDateFormat df =  Utils.simpleDateFormat;
		String dateS = df.format(date);
		String sqlDate = " < '"+dateS+"'";
		
		ConfigureAttr.deleteFromDB("StockHistory",null,"Change_Date "+sqlDate);
		ConfigureAttr.deleteFromDB("CatItemHistory",null,"Change_Date "+sqlDate);
		ConfigureAttr.deleteFromDB("OrdHistory",null,"Change_Date "+sqlDate);
		ConfigureAttr.deleteFromDB("CatGroupHistory",null,"Change_Date "+sqlDate);
		
		ConfigureAttr.deleteFromDB("OrderNotes",null,"Date_ "+sqlDate);
		ConfigureAttr.deleteFromDB("OrganizerNotes",null,"Date_ "+sqlDate);
		ConfigureAttr.deleteFromDB("OrganizerNotePlanner",null,"Date_ "+sqlDate);
		ConfigureAttr.deleteFromDB("StockNotes",null,"Recorded "+sqlDate);
		
		ConfigureAttr.deleteFromDB("CatCatalogue",null,"End_Date "+sqlDate);
		ConfigureAttr.deleteFromDB("StockHistory",null,"Change_Date "+sqlDate);
		ConfigureAttr.deleteFromDB("OrdCustomerAction",null,"Action_End_Date "+sqlDate);
		ConfigureAttr.deleteFromDB("OrdCustomerNotes",null,"Recorded "+sqlDate);	
	}
	
	
	/**
	 * Collects order numbers from OrdHeader dated before the date and removes each one through
	 * TransactionUtils.deleteSale; UseDB.getInstance for Utils.dbName is called before the query
	 * runs.
	 */
	public static void purgeSales(Date date) {
		
		SimpleDateFormat df =  Utils.simpleDateFormat;
		String dateS = df.format(date);
		Hashtable<String, Vector<String>> dtaList = new Hashtable<String, Vector<String>>();
		dtaList.put("Order_Number", new Vector<String>());
		
		String query = "SELECT o.Order_Number FROM OrdHeader o WHERE o.ORDER_DATE <'"+dateS+"' ";
		
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, dtaList);
		
		// selectSet fills the prepared Order_Number vector, which is then walked one order at a
		// time.
		Vector<String> dta = (Vector<String>) dtaList.get("Order_Number");
		String recordId;
		for (Iterator iterator = dta.iterator(); iterator.hasNext();) {
			recordId = (String) iterator.next();
			TransactionUtils.deleteSale(recordId, false, false);
		}
	}
	
	//delete trasnactions outside a given period
	public static void deleteTransactionsList(Date dateStart, Date dateEnd){
		// Transactions dated exactly on either bound are kept.
		String dateStartS = Utils.simpleDateFormat.format(dateStart);
		String dateEndS = Utils.simpleDateFormat.format(dateEnd);
		
		Hashtable<String,Vector<String>> data = new Hashtable<String,Vector<String>>();
		data.put("Transaction_ID", new Vector<String>());
		String sql = "SELECT Transaction_ID FROM TransactionInfo "+ " WHERE Transaction_Date < '"+dateStartS+"' OR Transaction_Date > '"+dateEndS+"' ";     
		UseDB.selectSet(sql, data);
		Vector<String> tarnsactionIdV = (Vector<String>) data.get("Transaction_ID");
		String recordId;
		// For each id, removes its TransactionInfo row, its account balance entries, and its rows
		// in AccTransactionOrderX and TransactionAccInfoX.
		for (Iterator iterator = tarnsactionIdV.iterator(); iterator.hasNext();) {
			recordId = (String) iterator.next();
			ConfigureAttr.deleteFromDB("TransactionInfo","Transaction_ID",recordId);
			TransactionsAccTableModel.deleteAccountBalanceTr(recordId);
			ConfigureAttr.deleteFromDB("AccTransactionOrderX","Transaction_ID",recordId);
			ConfigureAttr.deleteFromDB("TransactionAccInfoX","Transaction_ID",recordId);
		}		
		
	}
	
}
