package venice.utils.calendarUtils;

import java.io.IOException;

/**
 * STAND-IN: no online calendar account (a sign-in service) is connected, so the upload of the
 * month's events always fails and the organizer shows its "Can't establish connection" message.
 */
public class GoogleCalendar {

	public static void uploadDailyEventsToGoogle(int year, int month) throws IOException {
		throw new IOException("no online calendar service is connected");
	}
}
