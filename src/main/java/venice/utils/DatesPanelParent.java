/*
 * Callback that a DatesPanel runs after it changes its date range.
 */
package venice.utils;

public interface DatesPanelParent {

	public void runUpdate();
}
