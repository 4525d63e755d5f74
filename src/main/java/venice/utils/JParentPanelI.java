package venice.utils;

/**
 * A parent that is told about each step of a running job, such as a mail broadcast: the record
 * id just handled (null for a plain status message), a message and the index of the step.
 */
public interface JParentPanelI {

	/**
	 * Check recordId for null before using it, since status messages carry none.
	 */
	public void runChildCommand(String recordId, String message, int i);
}
