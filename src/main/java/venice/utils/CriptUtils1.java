/*
 * Command-line tool that writes today's date as an encrypted record through CriptUtils, then reads
 * it back as a Date shifted by a number of trial days. main writes CriptUtils.dateFile and prints
 * the date it decodes.
 */
package venice.utils;

import java.util.Date;
import java.util.GregorianCalendar;

public class CriptUtils1
{
	public static void main(String[] argv)
	{


		try
		{
			
			
			String fname=CriptUtils.dateFile;
		    System.out.println(fname);
			
			generateTheDate(fname);
		    System.out.println(getTheDate(fname,0).toString());
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}	
				
    public static void generateTheDate(String fName)
	{
		try
		{
			Date date=new Date();
			String del=CriptUtils.delimiter;
			String dateStr=(1900+date.getYear())+del+(1+date.getMonth())+del+date.getDate();
			String license=dateStr;
			CriptUtils.generateEncryptRecord(license,fName);
		  
		 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Always reads CriptUtils.dateFile and ignores encriptFileName. Converts to Date's 1900-based
	 * year and zero-based month, then adds trialDays on a calendar so month ends roll over. Any
	 * failure returns null.
	 */
	public static Date getTheDate(String encriptFileName,int trialDays)
	{
		try
		{
			String dateStr =CriptUtils.processEncryptRecord(CriptUtils.dateFile);
			
			String[] lStringA=dateStr.split(CriptUtils.delimiter);
			int year = new Integer(lStringA[0]).intValue()-1900;
			int month = new Integer(lStringA[1]).intValue()-1;
			int day = new Integer(lStringA[2]);
			
			Date theDate=new Date(year,month,day);
			// adjust the date (add trail days )
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(theDate);
			calendar.add(GregorianCalendar.DAY_OF_MONTH, trialDays);
			theDate=calendar.getTime();
			return theDate;
		}
		catch(Exception ex)
		{
			return null;
		}
		
		
	}
	
	
	
	
}
