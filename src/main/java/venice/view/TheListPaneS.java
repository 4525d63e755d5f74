package venice.view;

import venice.utils.JParentPanel;

/**
 * List panel over two conditions (main and limiting sql), used with a selection column.
 */
public class TheListPaneS extends TheListPane {

	/**
	 * Both conditions are passed on to TheListPane unchanged.
	 */
	public TheListPaneS(String sql, String sql1, JParentPanel details, int pos) {
		super(sql, sql1, details, pos);
	}
}
