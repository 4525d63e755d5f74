/*
 * Moves iCalendar data between ical4j and the organizer database. An instance holds one ical4j
 * Calendar, either built empty with product id, version and Gregorian scale properties, or parsed
 * from an .ics file or a string. processTheCalendar can register a Calendar row, then turns each
 * VEVENT into fields for organizerNoteTableModel.saveCalendarEvent, saved under the calId taken
 * from the file name. In the other direction, createEvents turns this year's OrganizerNotes rows
 * into all-day events and calendarToFile writes the calendar out as .ics. Static helpers read and
 * write the Calendar table and serialize a single event record to an iCalendar string.
 */
package venice.view.organizer.calendar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.CalendarOutputter;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.organizer.organizerNoteTableModel;

public class processCalendar {
	/**
	 * Each create or download call replaces this. It stays null if the constructor returns early
	 * for a missing file, or if the first parse throws.
	 */
	public  Calendar calendar;

	/**
	 * With download set and a non-null name, name is a file path. A missing file leaves calendar
	 * null; otherwise calId becomes the file name with ".ics" removed ("work.ics" gives "work")
	 * before parsing. In every other case name only goes into the ProdId of a new empty calendar.
	 */
	public processCalendar(String name, boolean download) {
		
		if (download && name != null) {
			java.io.File ff = new java.io.File(name);
			if (!ff.exists()) return;
			String fileName = ff.getName();
			calId = fileName.replaceAll("\\.ics", "");
			downloadCalendar(name);
		}
		else createCalendar(name);
	}
	public processCalendar() {
		createCalendar("Calendar");
	}

	// doubles single quotes so a value can be embedded in a SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	void createCalendar(String name) {
		calendar = new Calendar();
		calendar.getProperties()
				.add(new ProdId("-//theBusinesSoft//" + name + "//EN"));
		calendar.getProperties().add(Version.VERSION_2_0);
		calendar.getProperties().add(CalScale.GREGORIAN);
	}

	/**
	 * Any read or parse error is only printed, and calendar keeps the value it had before the
	 * call.
	 */
	void downloadCalendar(String filename) {
		try {
			FileInputStream fin = new FileInputStream(filename);
			CalendarBuilder builder = new CalendarBuilder();
			calendar = builder.build(fin);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The string is turned into bytes with the platform default charset. A failure, including a
	 * null argument, is only printed, and calendar keeps its earlier value.
	 */
	public  void downloadCalendarFromString(String calendarStr) {
		try {
			ByteArrayInputStream fin = new ByteArrayInputStream(calendarStr.getBytes());
			CalendarBuilder builder = new CalendarBuilder();
			calendar = builder.build(fin);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Calendar id stored with every event that processCalendarEvent saves. Only the file-download
	 * constructor sets it; otherwise it stays empty.
	 */
	String calId = "";

	public void processTheCalendar(String name) {
		processTheCalendar(name, true);
	}
	/**
	 * The local calId only names the registered Calendar row. It does not change the calId field
	 * used when events are saved.
	 */
	public void processTheCalendar(String name, boolean registerCal) {
		if (registerCal) {
			String calId = name;
			if (calId == null) calId = calendar.getProductId().getName();
			registerCalendar(calId, null);
		}
		
		// Every component is passed on; processCalendarEvent itself returns early for anything
		// that is not a VEVENT.
		for (Iterator i = calendar.getComponents().iterator(); i.hasNext();) {
			Component component = (Component) i.next();
			processCalendarEvent((Component) component);

		}
		
	}

	/**
	 * Hands the column list, the values and a WHERE clause keyed on Calendar_ID to
	 * ConfigureAttr.writeTextFToDB. Description is listed but given no value, and a null name
	 * falls back to calId.
	 */
	public static void registerCalendar(String calId, String name) {
		String[] attrStr = {"Calendar_ID", "Name", "Description" , "Color", null};
		Hashtable dta = new Hashtable();
		dta.put("Calendar_ID", calId);
		if (name == null) name = calId;
		dta.put("Name", name);
		dta.put("Color", "150_70_150");
		String sqlWhere = " WHERE Calendar_ID='" + escapeSql(calId) + "'";
		venice.view.ConfigureAttr.writeTextFToDB("Calendar", attrStr, dta,
				sqlWhere);
	}

	/**
	 * Both values are quote-escaped before they are spliced into the UPDATE. As in the other
	 * static database helpers, UseDB.getInstance is called with Utils.dbName first.
	 */
	public static void updateCalendarColor(String calId, String color) {
		String sql = " UPDATE Calendar SET Color='" + escapeSql(color) + "' "
			+ " WHERE Calendar_ID='" + escapeSql(calId) + "'";
		UseDB.getInstance(venice.utils.Utils.dbName);
		UseDB.updateUnique(sql, null);
	}
	public static String getCalendarColor(String calId) {
		// The map is seeded with a Color key for selectUnique to fill in place, and the value read
		// back afterwards is returned.
		Hashtable data = new Hashtable();
		data.put("Color", new String());
		
		String sql = " SELECT Color FROM Calendar " + " WHERE Calendar_ID='" + escapeSql(calId) + "'";
		UseDB.getInstance(venice.utils.Utils.dbName);
		UseDB.selectUnique(sql, data);
		String color = (String)data.get("Color");
		return color;
	}
	public static String getDefaultCalendar() {
		// Returns the first Calendar_ID that selectSet appends to the vector, or "Events" when it
		// appends none. The query has no ORDER BY, so which row counts as first depends on the
		// database.
		String out = "Events";
		Hashtable data = new Hashtable();
		Vector calIdV = new Vector();
		data.put("Calendar_ID", calIdV);
		String sql = " SELECT Calendar_ID FROM Calendar ";
		UseDB.getInstance(venice.utils.Utils.dbName);
		UseDB.selectSet(sql, data);
		if (calIdV.size() > 0) out = (String)calIdV.get(0);
		return out;
	}

	void saveComponent(Component component) {
		Hashtable attributes = new Hashtable();
		for (Iterator j = component.getProperties().iterator(); j.hasNext();) {
			Property property = (Property) j.next();
			attributes.put(property.getName(), property.getValue());
		}
	}

	public static processCalendar createNewCalendar() {
		processCalendar newCalendar = new processCalendar();
		return newCalendar;
	}

	public void createEvents(String name) {
		// For current year Y the bounds are the text values "Y-01-01" and "Y-12-31", compared
		// against Date_ in SQL. A non-empty name also filters on the Calendar column.
		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		String year = df.format(new Date());
		String date = year + "-01-01";
		String dateEnd = year + "-12-31";

		String sql = " SELECT Date_, Comment_, Note FROM OrganizerNotes  WHERE Date_>='" + date
				+ "' AND " + "Date_<='" + dateEnd + "' ";
		if (name != null && name.length() > 0)  sql += " AND Calendar='" + escapeSql(name) + "'";
		Hashtable eventsData = venice.view.organizer.organizerNoteTableModel.selectCalendarEvents(sql);
		Vector dateV = (Vector) eventsData.get("Date_");
		Vector commentV = (Vector) eventsData.get("Comment_");
		Vector noteV = (Vector) eventsData.get("Note");
		// The three vectors are read in parallel by index. A row whose date does not parse is
		// dropped inside createEvent.
		for (int i = 0; i < dateV.size(); ++ i) {
			createEvent((String) dateV.elementAt(i), (String) commentV.elementAt(i),
					(String) noteV.elementAt(i));
		}

	}
	
	public static Hashtable createCalendarList() {
		// Seeds the Calendar_ID, Name and Color vectors for selectSet to fill from the query, and
		// returns the same map.
		Hashtable data = new Hashtable();
		data.put("Calendar_ID", new Vector());
		data.put("Name", new Vector());
		data.put("Color", new Vector());
		String sql = "SELECT * FROM Calendar ";
		UseDB.getInstance(venice.utils.Utils.dbName);
		UseDB.selectSet(sql, data);
		
		
		return data;
	}
	/**
	 * Parses dateS with the shared Utils.simpleDateFormat; an unparsable date returns without
	 * adding anything. The event is all-day: DTSTART is an ical4j Date marked VALUE=DATE, and no
	 * DTEND is set.
	 */
	public void createEvent(String dateS, String name, String description) {
		SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		java.util.Date date = new java.util.Date();
		try {
			date = df.parse(dateS);
		} catch (Exception ex) {
			return;
		}

		VEvent event = new VEvent(new Date(date), name);
		event.getProperties().getProperty(Property.DTSTART).getParameters()
				.add(Value.DATE);

		// The UID is built from the summary with spaces as underscores, so "Team meeting" becomes
		// "Team_meeting", followed by a random part so each event gets its own UID.
		name = name.replaceAll(" ", "_");
		event.getProperties().add(new Uid(name + "-" + java.util.UUID.randomUUID() + "@thebusinessoft.com"));
		calendar.getComponents().add(event);
		// DESCRIPTION is added after the event is already in the component list; this works
		// because the list holds the same event object.
		if (description != null && description.length() > 0) {
			event.getProperties()
					.add(new net.fortuna.ical4j.model.property.Description(description));
			
		}
	}

	/**
	 * Like the single-date overload, but it also parses an end date for DTEND. If either parse
	 * fails, nothing is added, and only DTSTART is marked VALUE=DATE.
	 */
	void createEvent(String dateS, String dateE, String name, String description) {
		SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		java.util.Date date = new java.util.Date();
		java.util.Date dateEnd = new java.util.Date();
		try {
			date = df.parse(dateS);
			dateEnd = df.parse(dateE);
		} catch (Exception ex) {
			return;
		}

		VEvent event = new VEvent(new Date(date), new Date(dateEnd), name);
		event.getProperties().getProperty(Property.DTSTART).getParameters()
				.add(Value.DATE);

		name = name.replaceAll(" ", "_");
		event.getProperties().add(new Uid(name + "@thebusinessoft.com"));
		calendar.getComponents().add(event);
		if (description != null && description.length() > 0)
			event.getProperties()
					.add(new net.fortuna.ical4j.model.property.Description(description));
	}

	
	// an event for a record
	public static String createEvent(String type, String recordId) {
		// Builds a standalone one-event calendar and serializes it. The result is null for any
		// type other than "Event", or when the lookup, parsing or output throws.
		String out = null;
		Calendar calendar = new Calendar();
		calendar.getProperties().add(new ProdId("-//theBusinesSoft//Calendar//EN"));
		calendar.getProperties().add(Version.VERSION_2_0);
		calendar.getProperties().add(CalScale.GREGORIAN);
		
		VEvent event = null;
		Hashtable data = null;
		if (type.equals("Event")) {
			
			try {
				data = venice.view.organizer.organizerNoteTableModel.selectEvent(recordId);
				String dateS = (String)data.get("Date_");
				// Date_ and a time column are joined into this pattern; "2007-08-17" and "09.30"
				// give "2007-08-17 09.30".
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH.mm");
				String timeStart = (String) data.get("Time_Start");
				String timeEnd = (String) data.get("Time_End");
				// Both times are parsed before All_Day is checked, so an unparsable time returns
				// null even for an all-day record.
				DateTime date = new DateTime(format.parse(dateS + " " + timeStart));
				
				DateTime dateEnd = new DateTime(format.parse(dateS + " " + timeEnd));
				String allDay = (String) data.get("All_Day");
				String content =(String) data.get("Comment_");
				String description =(String) data.get("Note");
				Random rand = new Random();
				// The UID is a random int, which can be negative, followed by a fixed domain
				// suffix.
				String randomS = new Integer(rand.nextInt()).toString();
				if (allDay.equalsIgnoreCase("YES")) {
					// Removing the dashes turns "2007-08-17" into "20070817", the iCalendar date
					// form that ical4j's Date string constructor parses. This branch adds no
					// DESCRIPTION.
					event = new VEvent(new Date(dateS.replaceAll("-", "")), content);

					event.getProperties().add(new Uid(randomS + "@thebusinessoft.com"));
				}
				else {
					// Timed events get DateTime start and end values, and both carry
					// VALUE=DATE-TIME.
					event = new VEvent(date, dateEnd, content);
					event.getProperties().getProperty(Property.DTSTART).getParameters()
					.add(Value.DATE_TIME);
					event.getProperties().getProperty(Property.DTEND).getParameters()
					.add(Value.DATE_TIME);

					event.getProperties().add(new Uid(randomS + "@thebusinessoft.com"));

					if (description != null && description.length() > 0)
					event.getProperties()
							.add(new net.fortuna.ical4j.model.property.Description(description));
					
				}
				
			    if (event != null) {
			    	// The calendar is serialized in memory, and toString decodes it with the
			    	// platform default charset.
			    	ByteArrayOutputStream bout = new ByteArrayOutputStream();
			    	calendar.getComponents().add(event);
			    	CalendarOutputter outputter = new CalendarOutputter();
					outputter.output(calendar, bout);
					out = bout.toString();
			    	
			    }
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return out;
	}

	/**
	 * Writes "calendar.ics" in the working directory when name is null. The open stream is
	 * returned for the caller to close. On an output error the exception is printed and the stream
	 * is still returned, or null if opening failed.
	 */
	public FileOutputStream calendarToFile(String name) {
		FileOutputStream fout = null;
		if (name == null ) name = "calendar.ics";
		try {
			fout = new FileOutputStream(name);
			CalendarOutputter outputter = new CalendarOutputter();
			outputter.output(calendar, fout);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fout;
	}

	void processCalendarEvent(Component component) {

		// The defaults describe an all-day event with both times "0.00"; only a date-time DTEND
		// switches allDay to "NO". DTSTART and DTEND both write date0.
		if (!component.getName().equals("VEVENT")) { return;}
		String date0 ="";
		String date = "";
		String comment = "";
		String note="";
		String memo = "";
		String timeStart = "0.00";
		String timeEnd = "0.00";
		String allDay = "YES";
		for (Iterator j = component.getProperties().iterator(); j.hasNext();) {
			Property property = (Property) j.next();
			
			if (property.getName().equals("DTSTART")) {
				date0 = property.getValue();
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat utilsDf = venice.utils.Utils.simpleDateFormat;
				SimpleDateFormat df2 = new SimpleDateFormat("HH.mm");
				// A DTSTART longer than 8 characters is a date-time such as "20070817T070000Z",
				// and an 8-character value such as "20070817" is date only. The pattern stops
				// after the seconds; a trailing "Z" marks the time as UTC, otherwise it is taken in
				// the default time zone. "T070000" gives timeStart "07.00".
				if (date0.length() > 8) {
					// 20070817T070000Z
					df = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
					if (date0.endsWith("Z")) df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
					try {
						java.util.Date dateD = df.parse(date0);
						date = utilsDf.format(dateD);
						timeStart = df2.format(dateD);
					}
					catch(Exception ex) {
						ex.printStackTrace();
					}
				}
				else {
					try {
					java.util.Date dateD = df.parse(date0);
					date = utilsDf.format(dateD);
					}
					catch(Exception ex) {
						ex.printStackTrace();
					}
				}
						
			}
			else if (property.getName().equals("DTEND")) {
				// DTEND always uses the date-time pattern. A date-only end of 8 characters is
				// skipped, so the event stays all-day and no end time is stored.
				date0 = property.getValue();
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
				if (date0.endsWith("Z")) df.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
				SimpleDateFormat utilsDf = venice.utils.Utils.simpleDateFormat;
				SimpleDateFormat df2 = new SimpleDateFormat("HH.mm");
				if (date0.length() > 8) {
					allDay = "NO";
					try {
						 java.util.Date dateD = df.parse(date0);
						 // Only the time of day is kept and the end's date is dropped:
						 // "20070817T093000" gives timeEnd "09.30".
						 timeEnd = df2.format(dateD);
					 }
					 catch(Exception ex) {ex.printStackTrace();}
				}
			}
			else if (property.getName().equals("SUMMARY")) {
				comment = property.getValue();
			}
			else if (property.getName().equals("DESCRIPTION")) 
				note = property.getValue();
			else if (property.getName().equals("ORGANIZER")) 
				memo = property.getValue();
			
		}
		// Each VEVENT is saved even when fields are missing. For example, date stays "" when
		// DTSTART is absent or does not parse.
		venice.view.organizer.organizerNoteTableModel.saveCalendarEvent(date, comment, note, memo, timeStart, timeEnd, calId, allDay);
	}

	
}
