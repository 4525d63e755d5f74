package venice.view;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * Details panel shown as a tab of a details window; the window's tab pane is the parent.
 * readWrite tells whether the panel may change the data.
 */
public class theDetailsUtil extends TheDetailsPane {
	protected Component parentComponent;
	protected JTabbedPane tabs;
	/** database table of the panel's entries */
	protected String tableName;

	public theDetailsUtil(Component parent, String recordId, boolean readWrite) {
		// The second super argument is null; the parent is kept in parentComponent instead.
		super(recordId, null);
		this.parentComponent = parent;
		this.readWrite = readWrite;
	}

	//---- the button hooks for listeners outside the package ----
	public void L2PPressedP(String panelName) {
		L2PPressed(panelName);
	}

	public void L3PPressedP(String panelName) {
		L3PPressed(panelName);
	}

	public void A1PPressedP(String panelName) {
		A1PPressed(panelName);
	}

	public void savePPressedP(String panelName) {
		savePPressed(panelName);
	}
}
