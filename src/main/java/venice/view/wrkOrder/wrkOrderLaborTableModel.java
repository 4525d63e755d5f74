/*
 * Table model over WrkOrderLabor rows. Its columns come from the configured list captions, and its
 * row count comes from the Record_ID column. It also builds Gantt chart data in two ways. The
 * instance method maps each loaded task to its start and end dates. The static method reads the
 * database and groups tasks under their stage, falling back to a flat task map when no stage
 * matches.
 */
package venice.view.wrkOrder;

import java.util.Hashtable;
import java.util.Vector;

import venice.utils.charts.gantChartStruct;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class wrkOrderLaborTableModel extends TheTableModel {
	String organizerID = new String();

	public wrkOrderLaborTableModel(String sql) {
		super(sql);
	}

	static String[] cNames = ConfigureAttr.getLstCaptionsS("WrkOrderLabor");

	protected void setupColumnNames() {
		// The last configured caption is left out, because the loop stops at length - 1.
		for (int i = 0; i < cNames.length - 1; i++)
			columnNames.add(new String(cNames[i]));
	}

	public int getRowCount() {
		// Returns 0 until a Record_ID column has been loaded.
		if (dtaList.get("Record_ID") == null)
			return 0;
		Vector data = (Vector) dtaList.get("Record_ID");
		return data.size();
	}

	public Hashtable prepareGantChartData() {
		Vector captions = (Vector) dtaList.get("Task");
		Vector satartD = (Vector) dtaList.get("Start_Date");
		Vector endD = (Vector) dtaList.get("End_Date");
		Vector stage = (Vector) dtaList.get("Stage");
		java.text.SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
		Hashtable data = new Hashtable();

		// Each task name maps to a Vector of [start, end]. A row whose dates fail to parse is
		// skipped, and a repeated task name keeps its later row.
		for (int i = 0; i < captions.size(); i++)
			try {
				Vector dataV = new Vector();
				java.util.Date startDate = df.parse((String) satartD
						.elementAt(i));
				java.util.Date endDate = df.parse((String) endD.elementAt(i));
				dataV.add(startDate);
				dataV.add(endDate);

				data.put(captions.elementAt(i), dataV);
			} catch (Exception e) {
			}
		return data;
	}

	public static Hashtable prepareGantChartData(String recordId) {
		java.text.SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;

		Hashtable ret = new Hashtable();

		String sql = " SELECT Task, Start_Date, End_Date FROM  WrkOrderLabor"
				+ " WHERE Order_Number='" + recordId.replaceAll("'", "''") + "'";

		// The first query is keyed by column names. The joined query below uses the keys "0" to
		// "5" by position, because both tables return Start_Date and End_Date.
		Hashtable dataByTask = new Hashtable();
		dataByTask.put("Task", (Object) new Vector());
		dataByTask.put("Start_Date", (Object) new Vector());
		dataByTask.put("End_Date", (Object) new Vector());

		venice.db.UseDB.getInstance(venice.utils.Utils.dbName);
		venice.db.UseDB.selectSet(sql, dataByTask);

		Hashtable dataByStage = new Hashtable();
		dataByStage.put("0", (Object) new Vector()); // labor task
		dataByStage.put("1", (Object) new Vector()); // start date
		dataByStage.put("2", (Object) new Vector()); // end date
		dataByStage.put("3", (Object) new Vector()); // stage
		dataByStage.put("4", (Object) new Vector()); // start date
		dataByStage.put("5", (Object) new Vector()); // end date

		sql = " SELECT t.Task, t.Start_Date, t.End_Date,  s.Stage_Name, s.Start_Date, s.End_Date FROM  "
				+ "WrkOrderLabor t, WrkOrderStages s"
				+ "  WHERE t.Order_Number='"
				+ recordId.replaceAll("'", "''")
				+ "'"
				+ " AND t.Stage=s.Stage_Name ORDER BY s.Stage_Name";

		venice.db.UseDB.getInstance(venice.utils.Utils.dbName);
		venice.db.UseDB.selectSetNu(sql, dataByStage);

		Vector names = (Vector) dataByStage.get("3");

		// When no task joins to a stage, the result maps each task name to a gantChartStruct of
		// its own dates.
		if (names.size() == 0) {
			Vector tasks = (Vector) dataByTask.get("Task");
			Vector startt = (Vector) dataByTask.get("Start_Date");
			Vector endt = (Vector) dataByTask.get("End_Date");
			for (int i = 0; i < tasks.size(); i++)
				try {
					String name = (String) tasks.elementAt(i);
					java.util.Date startDate = df
							.parse((String) startt.elementAt(i));
					java.util.Date endDate = df.parse((String) endt
							.elementAt(i));

					gantChartStruct data = new gantChartStruct(name, startDate,
							endDate);
					ret.put(name, data);
				} catch (Exception e) {
				}
			return ret;
		}

		Vector tasks = (Vector) dataByStage.get("0");
		Vector startt = (Vector) dataByStage.get("1");
		Vector endt = (Vector) dataByStage.get("2");

		Vector starts = (Vector) dataByStage.get("4");
		Vector ends = (Vector) dataByStage.get("5");

		// Rows are ordered by Stage_Name, so each stage's rows arrive together. A new name starts
		// a stage struct with the stage's own dates and a fresh child Vector, and later rows only
		// append children. For example, rows (Dig, A), (Pour, A), (Paint, B) give A holding Dig
		// and Pour, and B holding Paint. A parse failure drops the rest of that row.
		String name = "";

		Vector dataV = new Vector();
		gantChartStruct data = new gantChartStruct();

		for (int i = 0; i < tasks.size(); i++)
			try {
				if (!name.equals((String) names.elementAt(i))) {
					java.util.Date startDate = df.parse((String) starts
							.elementAt(i));
					java.util.Date endDate = df
							.parse((String) ends.elementAt(i));
					name = (String) names.elementAt(i);
					data = new gantChartStruct(name, startDate, endDate);

					dataV = new Vector();

					// child
					String task = (String) tasks.elementAt(i);
					java.util.Date startDateT = df.parse((String) startt
							.elementAt(i));
					java.util.Date endDateT = df
							.parse((String) endt.elementAt(i));
					gantChartStruct taskStruct = new gantChartStruct(task,
							startDateT, endDateT);
					dataV.add(taskStruct);
					data.setChartStructV(dataV);

				} else {
					// child
					String task = (String) tasks.elementAt(i);
					java.util.Date startDateT = df.parse((String) startt
							.elementAt(i));
					java.util.Date endDateT = df
							.parse((String) endt.elementAt(i));
					gantChartStruct taskStruct = new gantChartStruct(task,
							startDateT, endDateT);
					dataV.add(taskStruct);
				}
				ret.put(name, data);
			} catch (Exception e) {
			}

		return ret;
	}
}
