/*
 * Creates two events with the same summary on different days and checks that each one gets its own
 * UID.
 */
package venice.view.organizer.calendar;

import static org.junit.Assert.assertEquals;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;

import org.junit.Test;

/**
 * The calendar the organizer exports.
 */
public class ProcessCalendarTest {

	@Test
	public void eventsWithTheSameSummaryKeepTheirOwnUid() {
		processCalendar calendar = new processCalendar();
		calendar.createEvent("2026-05-04", "Team meeting", null);
		calendar.createEvent("2026-05-11", "Team meeting", null);
		java.util.Set<String> uids = new java.util.HashSet<String>();
		// The set keeps only distinct UID values, so a size of 2 means the two events share none.
		for (Object event : calendar.calendar.getComponents(Component.VEVENT))
			uids.add(((Component) event).getProperty(Property.UID).getValue());
		assertEquals(2, uids.size());
	}
}
