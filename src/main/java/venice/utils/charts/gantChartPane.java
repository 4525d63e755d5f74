/*
 * Builds Swing panels holding a Gantt chart with a 285 by 285 pixel preferred size from tables of
 * task intervals. Constructors set title, and title1 for the two-series forms, before building the
 * dataset, because the dataset methods name their task series from those fields. createDataset
 * turns each key into one task from a vector of start and end dates, createDatasetS builds tasks
 * with subtasks from gantChartStruct entries, and the two-table createDataset yields two series.
 * Every path ends in createChart, which uses the chart title given or the default "Tasks".
 */
package venice.utils.charts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.IntervalCategoryDataset;
import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;
import org.jfree.data.time.SimpleTimePeriod;

/**
     Panel that shows a Gantt chart.
    */

public class gantChartPane extends JPanel {
	
	String title = new String();
	String title1 = new String();
	
	public gantChartPane(String title, Hashtable data) {
		super(new BorderLayout());
		this.title = title;
		IntervalCategoryDataset dataset = createDataset(data);
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);

		chartPanel.setPreferredSize(new java.awt.Dimension(285, 285));
	    add(chartPanel, BorderLayout.CENTER);

	}

	/**
	 * chartTitle becomes the chart heading, while title still names the task series.
	 */
	public gantChartPane(String title, String chartTitle, Hashtable data) {
		super(new BorderLayout());
		this.title = title;
		IntervalCategoryDataset dataset = createDataset(data);
		JFreeChart chart = createChart(dataset, chartTitle);
		ChartPanel chartPanel = new ChartPanel(chart);

		chartPanel.setPreferredSize(new java.awt.Dimension(285, 285));
	    add(chartPanel, BorderLayout.CENTER);

	}
	  /**
     * Builds the chart from gantChartStruct entries with subtasks; the flag only selects this form.
     */
	public gantChartPane(String title, Hashtable data, boolean type) {
		super(new BorderLayout());
		this.title = title;
		IntervalCategoryDataset dataset = createDatasetS(data);
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);

		chartPanel.setPreferredSize(new java.awt.Dimension(285, 285));
	    add(chartPanel, BorderLayout.CENTER);

	}

	/**
	 * Series one comes from data and is named by title, series two comes from data1 and is named
	 * by title1; the heading falls back to "Tasks".
	 */
	public gantChartPane(String title, String title1, Hashtable data, Hashtable data1) {
		super(new BorderLayout());
		this.title = title;
		this.title1 = title1;
		IntervalCategoryDataset dataset = createDataset(data, data1);
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);

		chartPanel.setPreferredSize(new java.awt.Dimension(285, 285));
	    add(chartPanel, BorderLayout.CENTER);

	}

	public gantChartPane(String title, String title1, String chartTitle, Hashtable data, Hashtable data1) {
		super(new BorderLayout());
		this.title = title;
		this.title1 = title1;
		IntervalCategoryDataset dataset = createDataset(data, data1);
		JFreeChart chart = createChart(dataset, chartTitle);
		ChartPanel chartPanel = new ChartPanel(chart);

		chartPanel.setPreferredSize(new java.awt.Dimension(285, 285));
	    add(chartPanel, BorderLayout.CENTER);
	}

	/**
	 * Each value must be a Vector whose elements 0 and 1 are the start and end Dates. Tasks follow
	 * the key set's order and all go into one series named by title.
	 */
	public IntervalCategoryDataset createDataset(Hashtable data) {
		TaskSeries s1 = new TaskSeries(title);
		TaskSeriesCollection dataset = new TaskSeriesCollection();
		String captions[] = new String[0];
		captions = (String[])data.keySet().toArray(captions);
		for (int i = 0; i < captions.length; i++){
			Vector val = (Vector)data.get(captions[i]);
			Date startDate = (Date)val.elementAt(0);
			Date endDate = (Date)val.elementAt(1);
			// keeps chart from dying on tasks where the start date is after the end date
			if (startDate.after(endDate)){
				endDate = startDate;
			}
			s1.add(new Task(captions[i], new SimpleTimePeriod(startDate, endDate) ));
		}
		dataset.add(s1);
		return dataset;
	}
	
	/**
	 * An entry whose start or end date is null is dropped together with all its subtasks, while a
	 * subtask with a null date is dropped alone. Reversed intervals are clamped to zero length at
	 * both levels, so a start of day 5 and an end of day 3 gives day 5 to day 5.
	 */
	public IntervalCategoryDataset createDatasetS(Hashtable data) {
		TaskSeriesCollection dataset = new TaskSeriesCollection();
		TaskSeries s1 = new TaskSeries(title);
		String captions[] = new String[0];
		captions = (String[])data.keySet().toArray(captions);
		for (int i = 0; i < captions.length; i++){
			gantChartStruct val = (gantChartStruct)data.get(captions[i]);
			Date startDate = val.startDate;
			Date endDate = val.endDate;
			if (startDate != null && endDate != null){
				if (startDate.after(endDate)){
					endDate = startDate;
				}
				Task t1 = new Task(captions[i], new SimpleTimePeriod(startDate, endDate));
				// startDate and endDate are reused for each subtask. The parent task has already
				// captured its own period, so overwriting them does not change it.
				for (int k = 0; k < val.gantChartStructV.size(); k++){
					gantChartStruct val1 = (gantChartStruct)val.gantChartStructV.elementAt(k);
				    startDate = val1.startDate;
				    endDate = val1.endDate;
					String caption = val1.name;
					if (startDate != null && endDate != null){
						if (startDate.after(endDate)){
							endDate = startDate;
						}
						Task st1 = new Task(caption, new SimpleTimePeriod(startDate, endDate));
						t1.addSubtask(st1);
				    }
				}
				s1.add(t1);
			}
		}
		dataset.add(s1);
		return dataset;
	}

	/**
	 * A key present in both tables gives one category row drawn as two bars, one per series. A key
	 * found in only one table gets a row with a single bar.
	 */
	public IntervalCategoryDataset createDataset(Hashtable data, Hashtable data1) {
		TaskSeriesCollection dataset = new TaskSeriesCollection();
		TaskSeries s1 = new TaskSeries(title);
		String captions[] = new String[0];
		captions = (String[])data.keySet().toArray(captions);
		for (int i = 0; i < captions.length; i++){
			Vector val = (Vector)data.get(captions[i]);
			Date startDate = (Date)val.elementAt(0);
			Date endDate = (Date)val.elementAt(1);
			// As in createDataset(Hashtable), a reversed interval becomes a zero-length one.
			if (startDate.after(endDate)){
				endDate = startDate;
			}
			s1.add(new Task(captions[i], new SimpleTimePeriod(startDate, endDate) ));
		}
		// This second pass mirrors the first over data1, including the clamping of reversed
		// intervals.
		TaskSeries s2 = new TaskSeries(title1);
		String captions1[] = new String[0];
		captions1 = (String[])data1.keySet().toArray(captions1);
		for (int i = 0; i < captions1.length; i++){
			Vector val = (Vector)data1.get(captions1[i]);
			Date startDate = (Date)val.elementAt(0);
			Date endDate = (Date)val.elementAt(1);
			if (startDate.after(endDate)){
				endDate = startDate;
			}
			s2.add(new Task(captions1[i], new SimpleTimePeriod(startDate, endDate) ));
		}
		dataset.add(s1);
		dataset.add(s2);
		return dataset;
	}

	private JFreeChart createChart(IntervalCategoryDataset dataset) {
		// This is the default heading for every constructor that takes no chartTitle.
		return createChart(dataset, "Tasks");
	}

	private JFreeChart createChart(IntervalCategoryDataset dataset, String name) {
		// The arguments give the heading, an empty category axis label, a date axis labelled
		// "Date", a legend, tooltips and no URLs.
		JFreeChart chart = ChartFactory.createGanttChart(name, "",
				"Date", dataset, true, true, false);
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		// Lifts the limit the axis puts on category label width to a ratio of 10, so long task
		// names have more room.
		plot.getDomainAxis().setMaximumCategoryLabelWidthRatio(10.0f);
		
		CategoryItemRenderer renderer = plot.getRenderer();
		// Only series 0 gets this gray-blue; the second series from the two-table constructors
		// keeps the renderer's default paint.
		renderer.setSeriesPaint(0, new Color(124, 146, 165));
		return chart;

	}
}
