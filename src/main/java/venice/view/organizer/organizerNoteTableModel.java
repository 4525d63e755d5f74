/*
 * Table model over the OrganizerNotes table, plus static helpers that read and write its rows
 * through UseDB and ConfigureAttr. Data is a Hashtable that maps each column name to a Vector with
 * one value per row, so getRowCount is the size of the Record_ID vector. addEmptyEvents pads the
 * loaded rows with placeholder hours from 8 to 20 and first keeps a copy in dtaList1, so
 * restoreDtaList can go back to the unpadded rows. The save helpers build WHERE clauses from the
 * given values, and the Date-based overload inserts a row and reads back its new Record_ID when no
 * record is given.
 */
package venice.view.organizer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class organizerNoteTableModel extends TheTableModel {

  /**
   * Headers added by setupColumnNames, in display order.
   */
  static String[] cNames = {
    "Record_ID", "Date_", "Comment_", "Importance"};

  String organizerID = new String();

  /**
   * Snapshot taken by addEmptyEvents; it stays null until then, so restoreDtaList does nothing
   * before the first padding.
   */
  Hashtable dtaList1;

  public organizerNoteTableModel(String where) {
    super(where);
    sTableName = "OrganizerNotes";
  }

  protected void setupColumnNames() {

    for (int i = 0; i < cNames.length; i++) {

      columnNames.add(new String(cNames[i]));
    }
  }

  void restoreDtaList() {

    if (dtaList1 != null) {
      dtaList = dtaList1;
    }
  }

  /**
   * Each Vector is cloned so that inserting placeholder rows into dtaList leaves the snapshot's
   * row lists unchanged; other values are shared.
   */
  private static Hashtable copyDtaList(Hashtable src) {
    Hashtable copy = new Hashtable();
    for (Enumeration e = src.keys(); e.hasMoreElements(); ) {
      Object key = e.nextElement();
      Object val = src.get(key);
      copy.put(key, val instanceof Vector ? ((Vector) val).clone() : val);
    }
    return copy;
  }

  /**
   * Requires Time_Start, Comment_, Importance, Date_ and Record_ID to be parallel vectors, because
   * each placeholder is inserted into all five at the same index. The Time_Start values are
   * expected in ascending order; with parsed times 9.3 and 14, the result is 8.00, 9.00, 9.30,
   * 10.00, 11.00, 12.00, 13.00, 14.00, then 15.00 to 20.00.
   */
  void addEmptyEvents() {

    dtaList1 = copyDtaList(dtaList);
    Vector times = (Vector) dtaList.get("Time_Start");
    Vector timesEnd = (Vector) dtaList.get("Time_End");
    Vector comment = (Vector) dtaList.get("Comment_");
    Vector importance = (Vector) dtaList.get("Importance");

    Vector date = (Vector) dtaList.get("Date_");

    Vector recId = (Vector) dtaList.get("Record_ID");

    // Without a Time_Start column there is nothing to pad, though dtaList1 already holds the copy.
    if (times == null) {
      return;
    }
    int sz = times.size();

    for (int k = 8; k < 21; k++) {

      Integer kI = new Integer(k);
      double counterDigit = kI.doubleValue();
      String counterDigitS = kI.toString() + ".00";

      // sz is the size before padding; if no rows were loaded, the hours are simply appended in
      // order.
      if (sz > 0) {

        for (int i = times.size() - 1; i >= 0; i--) {

          String ss = (String) times.elementAt(i);
          // A blank time becomes "0.00" so later passes can parse it as 0, but the current pass
          // skips this row because ss is still blank.
          if (ss == null || ss.length() == 0) {
            times.remove(i);
            times.insertElementAt("0.00", i);
          }

          if (ss != null && ss.length() > 0) {

            double elementFromList = NumberUtils.stringToMoney(
            (String) times.elementAt(i));

            double elementFromListA = -1d;
            if (i > 0) {
              elementFromListA = NumberUtils.stringToMoney(
              (String) times.elementAt(i - 1));

            }

            // Once the hour is present, whether loaded or just inserted, the remaining positions
            // in this scan are skipped.
            if (times.contains(counterDigitS)) {
              continue;

            }

            // The scan runs from the end, so the first row at or below the hour is the last such
            // row; inserting after it keeps the order, and the scan stops.
            if (counterDigit >= elementFromList) {
              times.insertElementAt(counterDigitS, i + 1);
              comment.insertElementAt("", i + 1);
              importance.insertElementAt("", i + 1);
              date.insertElementAt("", i + 1);
              recId.insertElementAt("", i + 1);
              break;
            } else if (counterDigit < elementFromList &&
                       (i == 0 || counterDigit >= elementFromListA)) {
              // The hour lies between the previous row and this one, or before the first row;
              // there is no break here, but the contains check ends further inserts.
              times.insertElementAt(counterDigitS, i);
              comment.insertElementAt("", i);
              importance.insertElementAt("", i);
              date.insertElementAt("", i);
              recId.insertElementAt("", i);
            }
          }
        }
      } else {
        times.add(counterDigitS);
        comment.add("");
        importance.add("");
        date.add("");
        recId.add("");
      }
    }

    // All "0.00" times are shown as blank, including all-day rows saved with 0.00.
    for (int j = times.size() - 1; j >= 0; j--) {

      String el = (String) times.elementAt(j);
      if (el != null && el.equals("0.00")) {
        times.removeElementAt(j);
        times.insertElementAt(" ", j);
      }
    }
  }

  public int getRowCount() {

    // Rows are counted from Record_ID, which also grows by one for each placeholder hour.
    if (dtaList.get("Record_ID") == null) {
      return 0;
    }

    Vector data = (Vector) dtaList.get("Record_ID");
    return data.size();
  }

  /**
   * Prepares empty Date_, Comment_ and Note vectors and lets UseDB.selectSet fill them from the
   * caller's query.
   */
  public static Hashtable selectCalendarEvents(String qry) {

    Hashtable dtaList = new Hashtable();

    String[] cNames = {
      "Date_", "Comment_", "Note"};

    for (int i = 0; i < cNames.length; i++) {
      dtaList.put(new String(cNames[i]), new Vector());
    }

    UseDB data = UseDB.getInstance(Utils.dbName);
    data.selectSet(qry, dtaList);

    return dtaList;
  }

  public static Hashtable selectEvent(String recordID) {

    Hashtable dtaList = new Hashtable();

    // The columns start as empty strings, so a missing row leaves blanks rather than nulls.
    String[] cNames = {
      "Date_", "Time_Start", "Time_End", "All_Day", "Comment_", "Note"};

    for (int i = 0; i < cNames.length; i++) {
      dtaList.put(new String(cNames[i]), new String());
    }

    String qry =
      " SELECT * FROM OrganizerNotes " +
      " WHERE Record_Id='" + recordID + "'";

    UseDB data = UseDB.getInstance(Utils.dbName);
    data.selectUnique(qry, dtaList);

    return dtaList;
  }

  /**
   * All-day form: start and end times are stored as 0.00 and All_Day as YES; recId is matched and
   * stored as the Calendar column.
   */
  public static void saveCalendarEvent(String datex, String text, String memo,
                                       String calendar, String recId) {

    saveCalendarEvent(datex, text, memo, calendar,
                      "0.00", "0.00", recId, "YES");
  }

  public static void saveCalendarEvent(String datex, String text, String memo,
                                       String calendar, String timeStart,
                                       String timeEnd,
                                       String recId, String allday) {

    Hashtable dta = new Hashtable();

    // The texts are processed before the WHERE clause is built, so the match compares against the
    // same processed text that is stored.
    memo = ConfigureAttr.processStringObj(memo, false);
    text = ConfigureAttr.processStringObj(text, false);

    // An existing entry is found by date, comment and both times; the clause and values go to
    // ConfigureAttr.writeTextFToDB.
    String whereClause =
      " WHERE Date_='" + datex + "' " +
      " AND Comment_='" + text + "' " +
      " AND Time_Start=" + timeStart + " " +
      " AND Time_End=" + timeEnd + " ";

    // The Calendar condition is added only for a non-empty recId, yet a non-null empty recId is
    // still stored.
    if (recId != null && recId.length() > 0) {
      whereClause = whereClause +
                    " AND Calendar='" + recId + "' ";

    }

    String[] attrStr = {
      "Record_ID", "Date_", "Time_Start", "Time_End", "All_Day",
      "Comment_", "Note", "Importance", "Completed",
      "Action_", "Schedule_Ref", "Calendar", "PlannerEntry_ID"};

    dta.put("Time_Start", timeStart);
    dta.put("Time_End", timeEnd);
    dta.put("All_Day", allday);

    dta.put("Date_", datex);
    dta.put("Comment_", text);
    // Note is written only when a memo is given.
    if (memo != null) {
      dta.put("Note", memo);
    }
    if (recId != null) {
      dta.put("Calendar", recId);
    }

    ConfigureAttr.writeTextFToDB("OrganizerNotes",
                                 attrStr, dta, whereClause);

  }

  /**
   * Planner-task variant: it matches and stores PlannerEntry_ID instead of Calendar, returns
   * without writing when text is null, and does not process text or memo.
   */
  public static void saveCalendarEventTask(String datex,
                                           String text, String memo,
                                           String recId) {

    if (text == null) {
      return;
    }

    Hashtable dta = new Hashtable();

    String whereClause =
      " WHERE Date_='" + datex + "' " +
      " AND Comment_='" + text + "' " +
      " AND PlannerEntry_ID=" + recId + " ";

    String[] attrStr = {
      "Record_ID", "Date_", "Time_Start", "Time_End", "All_Day",
      "Comment_", "Note", "Importance", "Completed",
      "Action_", "Schedule_Ref", "Calendar", "PlannerEntry_ID"};

    dta.put("Time_Start", "0.00");
    dta.put("Time_End", "0.00");
    dta.put("All_Day", "YES");

    dta.put("Date_", datex);
    dta.put("Comment_", text);

    if (memo != null) {
      dta.put("Note", memo);
    }

    dta.put("PlannerEntry_ID", recId);

    ConfigureAttr.writeTextFToDB("OrganizerNotes",
                                 attrStr, dta, whereClause);

  }

  /**
   * Date fields come from start alone, so an end on a later day still saves under the start date;
   * times use "HH.mm", so 14:05 becomes "14.05", the dotted form read elsewhere.
   */
  public static String saveCalendarEvent(Date start, Date end,
                                         String text,
                                         String note,
                                         String memo,
                                         String calendar,
                                         String record) {

    Hashtable dta = new Hashtable();

    note = ConfigureAttr.processStringObj(note, false);
    text = ConfigureAttr.processStringObj(text, false);

    SimpleDateFormat df = Utils.simpleDateFormat;
    String datex = df.format(start);

    df = new SimpleDateFormat("HH.mm");
    String timeStart = df.format(start);
    String timeEnd = df.format(end);

    String[] attrStr = {
      "Record_ID", "Date_", "Time_Start", "Time_End", "All_Day",
      "Comment_", "Note", "Importance", "Completed",
      "Action_", "Schedule_Ref", "Calendar", "PlannerEntry_ID"};

    String whereClause = "";

    whereClause = " WHERE Record_ID='" + record + "' ";

    dta.put("Time_Start", timeStart);
    dta.put("Time_End", timeEnd);
    dta.put("All_Day", "NO");
    dta.put("Date_", datex);
    dta.put("Comment_", text);
    dta.put("Note", note);
    dta.put("Calendar", calendar);

    // A given record id means update; a null one means insert and then look up the new row's id.
    if (record != null) {
      ConfigureAttr.updateTextFToDB("OrganizerNotes",
                                    attrStr, dta, whereClause);
    } else {

      ConfigureAttr.insertTextFToDB("OrganizerNotes",
                                    attrStr, dta);

      // look up the id of the row just inserted
      whereClause =
        " SELECT Record_ID FROM OrganizerNotes " +
        " WHERE Date_='" + datex + "' " +
        " AND Comment_='" + text + "' " +
        " AND Time_Start=" + timeStart + " " +
        " AND Time_End=" + timeEnd + " ";

      if (calendar != null && calendar.length() > 0) {
        whereClause = whereClause +
                      " AND Calendar='" + calendar + "' ";

      }

      Hashtable data = new Hashtable();
      data.put("Record_ID", new String());

      UseDB db1 = UseDB.getInstance(Utils.dbName);
      db1.selectUnique(whereClause, data);
      // This becomes the return value, so callers get the new Record_ID.
      record = (String) data.get("Record_ID");
    }

    return record;

  }

  /**
   * Reads every OrganizerNotes row into parallel vectors for the listed columns.
   */
  public static Hashtable getNoteData() {

    Hashtable data = new Hashtable();

    Vector dates = new Vector();
    Vector timeStart = new Vector();
    Vector timeEnd = new Vector();
    Vector allDay = new Vector();
    Vector vals = new Vector();

    data.put("Record_ID", new Vector());
    data.put("Date_", dates);
    data.put("Time_Start", timeStart);
    data.put("Time_End", timeEnd);
    data.put("All_Day", allDay);
    data.put("Comment_", vals);
    data.put("Note", new Vector());
    data.put("Calendar", new Vector());

    String qry = "SELECT * FROM OrganizerNotes ";

    UseDB db = UseDB.getInstance(Utils.dbName);
    db.selectSet(qry, data);

    return data;
  }

  public static Hashtable getNoteData(Date start, Date end) {

    SimpleDateFormat df = Utils.simpleDateFormat;
    String startS = df.format(start);
    String endS = df.format(end);

    Hashtable data = new Hashtable();

    Vector dates = new Vector();
    Vector timeStart = new Vector();
    Vector timeEnd = new Vector();
    Vector allDay = new Vector();
    Vector vals = new Vector();

    data.put("Record_ID", new Vector());
    data.put("Date_", dates);
    data.put("Time_Start", timeStart);
    data.put("Time_End", timeEnd);
    data.put("All_Day", allDay);
    data.put("Comment_", vals);
    data.put("Note", new Vector());
    data.put("Calendar", new Vector());

    // Start is inclusive and end exclusive, compared on the formatted date strings.
    String qry =
      "SELECT * FROM OrganizerNotes " +
      "WHERE date_ >= '" + startS + "' " +
      "AND date_ < '" + endS + "'";

    UseDB db = UseDB.getInstance(Utils.dbName);
    db.selectSet(qry, data);

    return data;
  }

  /**
   * month is Calendar's zero-based month, so month 0 covers January 1 up to February 1; the end
   * rolls into the next year after December.
   */
  public static Hashtable getNoteMonthData(int year, int month) {

    Calendar cal = new GregorianCalendar(year, month, 1);
    Date start = cal.getTime();

    cal.add(Calendar.MONTH, 1);

    Date end = cal.getTime();

    return getNoteData(start, end);
  }

}
