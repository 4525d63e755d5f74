package venice.utils.calendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.ConfigureAttr;

public class CalendarUtil {
    
    /**
     * This formatter is shared by every caller. SimpleDateFormat is not thread-safe, so concurrent
     * format or parse calls through it can interfere with each other.
     */
    public static final SimpleDateFormat df = Utils.simpleDateFormat;

    /** Returns the given date and the day before the same date one month later */
    public static Vector<Date> getMonthDates(Date dateS) {
        
        // A null date falls back to the current month's first and last day.
        if (dateS == null)
            return getMonthDates();

        Vector out = new Vector();

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(dateS);
        Date startDate = calendar.getTime();
        // Adding one month and then subtracting a day gives the day before the same date next
        // month. Example: Jan 15 yields Feb 14, and Jan 31 clamps to Feb 28 (or 29) and then
        // yields Feb 27 (or 28).
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date endDate = calendar.getTime();

        out.add(startDate);
        out.add(endDate);

        return out;
    }

    /** Returns the start and end date of THIS month */
    public static Vector<Date> getMonthDates() {
        Vector out = new Vector();

        Calendar calendar = new GregorianCalendar();
        // Setting day 1 before adding the month keeps the end date from being clamped. Example:
        // from Jan 1, adding a month gives Feb 1, and subtracting a day gives Jan 31.
        calendar.set(Calendar.DATE, 1);
        Calendar calendar1 = new GregorianCalendar();
        calendar1.set(Calendar.DATE, 1);
        calendar1.add(Calendar.MONTH, 1);
        calendar1.add(Calendar.DAY_OF_YEAR, -1);

        Date startDate = calendar.getTime();
        Date endDate = calendar1.getTime();

        out.add(startDate);
        out.add(endDate);

        return out;
    }

    /** Returns the first day of this month and the first day of the month one month less a day from now, as strings */
    public static Vector<String> getMonthDatesStrings() {

        Vector out = new Vector();

        Calendar calendar = new GregorianCalendar();
        Calendar calendar1 = new GregorianCalendar();
        calendar1.add(Calendar.MONTH, 1);
        calendar1.add(Calendar.DAY_OF_YEAR, -1);

        Date startDate = calendar.getTime();

        Date endDate = calendar1.getTime();

        int startMonth = startDate.getMonth();
        int startYear = startDate.getYear();

        int endMonth = endDate.getMonth();
        int endYear = endDate.getYear();

        // Only month and year are kept, so both strings name the first day of a month. Example: on
        // Jan 31, now plus one month minus a day is Feb 28, giving Jan 1 and Feb 1.
        startDate = new Date(startYear, startMonth, 1);
        endDate = new Date(endYear, endMonth, 1);



        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);

        out.add(startDateS);
        out.add(endDateS);

        return out;
    }

    /** Returns the start and end date of THIS month strings*/
    public static Vector<String> getMonthDatesStringsA() {
        Vector out = new Vector();

        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.DATE, 1);
        Date startDate = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        Date endDate = calendar.getTime();

        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);

        out.add(startDateS);
        out.add(endDateS);

        return out;
    }

    /** Returns the first and last day of THIS year as strings */
    public static Vector getYearDatesStringsA() {
        Vector out = new Vector();

        Calendar calendar = new GregorianCalendar();
        // The year must be set to day 1 before adding a year, so subtracting a day lands on Dec 31
        // in both leap and non-leap years.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        Date startDate = calendar.getTime();
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        Date endDate = calendar.getTime();

        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);

        out.add(startDateS);
        out.add(endDateS);

        return out;
    }
    
    /** 
     * Returns Fiscal year start date. 
     * If this year's fiscal start is still in the future, the previous year's start is returned,
     * so a fiscal year spanning two calendar years is handled.
     */
    public static Date getFiscalYearStart() {
        
        String finYearStartS = ConfigureAttr.readSetting("FISCAL_YEAR_START");
        
        Calendar calendarD = new GregorianCalendar();
        calendarD.set(Calendar.DAY_OF_YEAR, 1);
        Date defaultD = calendarD.getTime();
        
        // A missing or empty setting makes the fiscal year equal the calendar year.
        if (finYearStartS == null || finYearStartS.length() <= 0)
            return defaultD;
        
        SimpleDateFormat df = new SimpleDateFormat("dd MMM");
        Date finYearStartD;
        try {
            finYearStartD = df.parse(finYearStartS);
            int month = finYearStartD.getMonth();
            int day = finYearStartD.getDate();
            
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            // Adds the parsed month and day offsets to January 1 of this year, so a setting of "01
            // Apr" gives April 1 of the current year.
            calendar.add(Calendar.MONTH, month);
            calendar.add(Calendar.DATE, day - 1);
            
            Date endDate = calendar.getTime();
            
            Date currentDay = new Date();
            // If this year's start is still ahead of now, the fiscal year began last year.
            // Example: on Feb 10, a start of "01 Apr" gives April 1 of last year.
            if (endDate.after(currentDay)) {
                calendar.add(Calendar.YEAR, -1);
                endDate = calendar.getTime();
            }
            
            return endDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return defaultD;
    }

    /** Returns the fiscal year start and the date one year before it, as strings */
    public static Vector getYearDatesStringsDiff() {
        Vector out = new Vector();
        
        Calendar calendar = new GregorianCalendar();
        Date startDate = getFiscalYearStart();
        
        calendar.setTime(startDate);
        // The second element is one year earlier than the first, not later.
        calendar.add(Calendar.YEAR, -1);
        
        Date endDate = calendar.getTime();
        
        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);
        
        out.add(startDateS);
        out.add(endDateS);

        return out;
    }

    /** Returns today and the date one year before, as strings */
    public static Vector getYearDatesStringsDiffCurrent() {
        Vector out = new Vector();

        Calendar calendar = new GregorianCalendar();
        Date startDate = new Date();
        calendar.setTime(startDate);
        calendar.add(Calendar.YEAR, -1);
       
        Date endDate = calendar.getTime();
          
        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);
          
        out.add(startDateS);
        out.add(endDateS);
        
        return out;
    }
    
    /** Return one month older date*/
    public static String getMaonthOldDate(String currentDate) {
        Calendar calendar = new GregorianCalendar();
        
        Date date = new Date();
        try {
            // If the text cannot be parsed, the date is left as now, so the result is one month
            // before today.
            date = df.parse(currentDate);
        } catch (Exception e) {
            // unparsable input falls back to the current date
        }
        
        calendar.setTime(date);
        // Month subtraction clamps to the shorter month. Example: Mar 31 becomes Feb 28 (or 29).
        calendar.add(Calendar.MONTH, -1);
        
        date = calendar.getTime();
        return df.format(date);
    }

    /** Return one month older date*/
    public static Date getMaonthOldDateDate(Date currentDate) {
        Calendar calendar = new GregorianCalendar();
        
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, -1);
        
        Date date = calendar.getTime();
        return date;
    }
}
