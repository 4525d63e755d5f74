/*
 * The callback by which a picked date comes back, either as text or as a Date.
 */
package venice.utils;

import java.util.Date;

public interface ActiveCalendarI {
	public void externalAction(String text);
	public void externalAction(Date date);
}
