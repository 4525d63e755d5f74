package venice.utils;

/**
 * A panel, dialog or frame that opens child lists and forms and is told by them what was chosen
 * or done. in is the value passed back (for example a record id), name names the caller or the
 * command.
 */
public interface JParentPanel {

	/**
	 * name lets one parent that opens several children tell which one answered.
	 */
	public void runChildCommand(String in, String name);
}
