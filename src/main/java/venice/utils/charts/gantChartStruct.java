package venice.utils.charts;

import java.util.Date;
import java.util.Vector;

/**
 * One task of a Gantt chart: its name, start and end dates and its subtasks (gantChartStruct
 * entries, empty when it has none).
 */
public class gantChartStruct {
	public String name;
	public Date startDate;
	public Date endDate;
	/**
	 * Starts empty, so a task without subtasks can be iterated without a null check.
	 */
	public Vector gantChartStructV = new Vector();

	public gantChartStruct() {
	}

	public gantChartStruct(String name, Date startDate, Date endDate) {
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/** the subtasks of this task */
	public void setChartStructV(Vector gantChartStructV) {
		// The given vector is stored as it is, not copied.
		this.gantChartStructV = gantChartStructV;
	}
}
