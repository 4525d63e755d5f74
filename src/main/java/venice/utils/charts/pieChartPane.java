/*
 * Builds a Swing panel holding a 3D pie chart from a table that maps slice captions to numeric
 * strings. Each constructor stores the title, builds the dataset and chart, and gives the
 * ChartPanel a square preferred size of either the given size or 285 pixels.
 */
package venice.utils.charts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class pieChartPane extends JPanel {
	
	String title = new String();
	
	public pieChartPane(String title, Hashtable data, int size) {
		super(new BorderLayout());
		this.title = title;
		PieDataset dataset = createDataset(data);
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new java.awt.Dimension(size, size));
	    add(chartPanel, BorderLayout.CENTER);
	}
	public pieChartPane(String title, Hashtable data) {
		super(new BorderLayout());
		this.title = title;
		PieDataset dataset = createDataset(data);
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new java.awt.Dimension(285, 285));
	    add(chartPanel, BorderLayout.CENTER);
	}
	

	public PieDataset createDataset(Hashtable data) {
		DefaultPieDataset dataset = new DefaultPieDataset();
		String captions[] = new String[0];
		captions = (String[])data.keySet().toArray(captions);
		// Slices follow the key set's order, so "12.5" becomes a slice of 12.5. A value that is
		// not a String or fails to parse stays 0 and, like a real 0, gets no slice.
		for (int i = 0; i < captions.length; i++){
		    Double val = new Double(0);
		    try{
			    val = new Double((String)data.get(captions[i]));
			}catch (Exception e){;}
		    if (val.doubleValue() != 0){
		    	dataset.setValue(captions[i], val);
		    }
		}
		return dataset;
	}

	private JFreeChart createChart(PieDataset dataset) {
		// The legend and tooltips are on, and URLs are off.
		JFreeChart chart = ChartFactory.createPieChart3D(title, dataset, true, true, false);
		PiePlot plot = (PiePlot) chart.getPlot();
		plot.setForegroundAlpha(0.6f);
		plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
        // An empty message means a table with no nonzero values shows a blank plot.
        plot.setNoDataMessage("");
        // Turning off circular mode lets the pie stretch into an ellipse to fill the panel.
        plot.setCircular(false);
        plot.setBackgroundPaint(Color.WHITE);
        chart.setBackgroundPaint(Color.WHITE);
        return chart;
    }
	

}
