/*
 * Builds the projects window from three panes, projects, tasks and calendar, each added with the
 * same icon and a title read from PropNames. The panes are created by field initialisers before
 * the constructor body adds them, and the calendar pane is given this frame.
 */
package venice.view.wrkOrder;

import javax.swing.JMenuBar;

import venice.utils.PropNames;
import venice.view.MainMultiFrame;

public class WrkOrderMFrame extends MainMultiFrame {
	WorkOrderPane sPane = new WorkOrderPane();
	WrkOrderTasksPane wrkOrderTasksPane = new WrkOrderTasksPane();

	OrganizerPaneEvent organizerPane = new OrganizerPaneEvent(this);

	public WrkOrderMFrame() {
		// The projects title keeps its case; the tasks and calendar titles are upper-cased.
		String titleS = PropNames.getS("bt_projects") + " ";
		String titleTasksS = PropNames.getS("bt_tasks").toUpperCase() + " ";
		String titleClendarS = PropNames.getS("bt_calendar").toUpperCase() + " ";
		addPanel(sPane, projectI, titleS);
		addPanel(wrkOrderTasksPane, projectI, titleTasksS);
		addPanel(organizerPane, projectI, titleClendarS);
	}

	/**
	 * Replaces any menu bar with a new opaque one, fills it through addMenus("PRJ") and then
	 * installs it on the frame.
	 */
	protected void buildMenus() {
		menuBar = new JMenuBar();

		menuBar.setOpaque(true);

		addMenus("PRJ");

		setJMenuBar(menuBar);
	}

}
