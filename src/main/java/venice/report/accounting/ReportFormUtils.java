package venice.report.accounting;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.utils.Utils;

/**
 * Form components and quarter date helpers for reports.
 */
public class ReportFormUtils {

	 
	 /***
	  * Method creates all group elements as one element. Returns JComboBox filled with the captions,
	  * with the entry at defaultIndex selected.  
	  **/
	 public static JComboBox createMultipleEntriesGroup(Vector<String> captions, int defaultIndex) {

		 JComboBox chooser = new JComboBox();

		 chooser.setBackground(Color.white );
		 
		 //Fill the selection with the captions
		 int szCaptions = captions.size();
		 for( int i = 0; i < szCaptions; i++ ){
			 String caption = captions.get( i );
			  chooser.addItem( caption );
		 }
		 
		 //Set selection to default
		 chooser.setSelectedIndex(defaultIndex);
		 
		 return chooser;

	 }
	 

	 /***
	  * Method creates all group elements. Returns JComboBox that contains created YES/NO group,
	  * with NO selected.  
	  **/
	 public static JComboBox createYesNoGroup() {
		 JComboBox chooser = new JComboBox();

		 chooser.setBackground(Color.white );
		 chooser.addItem( "YES" );
		 chooser.addItem( "NO" );

		 // Index 1 is "NO", the second item added.
		 chooser.setSelectedIndex(1);
		 return chooser;

	 }
	

	 /***
	  * Method return start date and end date of current quarter, based on current date.
	  * If both dates are given, they are parsed and used instead.
	  **/
	 public static Vector<Date> getQuarterStartEnd(String dateStr, String dateEndStr){
		 Date newDate = new Date();
		 // Date.getMonth is zero-based. For example, May gives 4, which falls in the second
		 // quarter starting 1 April.
		 int month = newDate.getMonth();
		 // The calendar keeps the current time of day, so both returned dates carry it.
		 Calendar cal = Calendar.getInstance();
		 cal.set(Calendar.DAY_OF_YEAR, 1);
		 if(month < 3){
			 //this is the first quarter
			 ///do nothing
		 } else if(month < 6){
			 //second quarter
			 cal.add(Calendar.MONTH, 3);
		 } else if(month < 9){
			//third quarter
			 cal.add(Calendar.MONTH, 6);
		 } else {
			//fourth quarter
			 cal.add(Calendar.MONTH, 9);
		 }
		 Date dateS = cal.getTime();
		 // The end date is the first day of the following quarter, not the last day of this one.
		 cal.add(Calendar.MONTH, 3);
		 Date dateE = cal.getTime();
		 
		 // Overrides apply only when both strings are non-empty. A parse failure is ignored. If
		 // the start parses but the end does not, the shifted start is returned with the computed
		 // end.
		 if((dateStr != null) && (dateStr.length() > 0) && (dateEndStr != null) && (dateEndStr.length() > 0)){
			 try {
				 dateS = Utils.simpleDateFormat.parse(dateStr);
				 //make startDate of next day;
				 cal.setTime(dateS);
				 // The parsed start is moved one day later. For example, a start of 31 March
				 // yields 1 April.
				 cal.add(Calendar.DAY_OF_YEAR, 1);
				 dateS = cal.getTime();
				 dateE = Utils.simpleDateFormat.parse(dateEndStr);
			 }catch(Exception e){}
		 }
		 Vector <Date>out = new Vector<Date>();
		 out.add(dateS);
		 out.add(dateE);
		 return out;
	 }
		
			
			
	 /***
	  * Method return start date and end date of specific quarter. based on provided quarter number
	  **/

	 public static Vector<Date> getQuarterStartEnd(int quarter){
		 Date newDate = new Date();
		 int month = newDate.getMonth();
		 Calendar cal = Calendar.getInstance();
		 cal.set(Calendar.DAY_OF_YEAR, 1);
		 // Any quarter value other than 1, 2 or 3 is treated as the fourth quarter. The year is
		 // always the current one.
		 if(quarter == 1){
			 //this is the first quarter
			 ///do nothing
		 } else if(quarter == 2){
			 //second quarter
			 cal.add(Calendar.MONTH, 3);
		 } else if(quarter == 3){
			//third quarter
			 cal.add(Calendar.MONTH, 6);
		 } else {
			//fourth quarter
			 cal.add(Calendar.MONTH, 9);
		 }
		 Date dateS = cal.getTime();
		 cal.add(Calendar.MONTH, 3);
		 // Stepping back one day makes the end the quarter's last day. For example, quarter 2
		 // gives 1 April to 30 June.
		 cal.add(Calendar.DAY_OF_YEAR, -1);
		 Date dateE = cal.getTime();
		 
		 Vector <Date>out = new Vector<Date>();
		 out.add(dateS);
		 out.add(dateE);
		 return out;
	 }
}
