/*
 * Shows a vertical 3D bar chart built from a two-key Hashtable and reveals it by growing it one
 * pixel per step, from zero up to the requested height. The constructor builds the dataset and the
 * chart. drawGraph then starts a worker thread that repeatedly hands updateGraph to the event
 * thread. Each updateGraph call re-adds a white filler panel above the chart with a smaller
 * preferred height, so the chart area grows. bottomHeight is the step counter shared by the worker
 * loop and updateGraph.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.CategoryLabelWidthType;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

import venice.utils.NumberUtils;
import venice.utils.charts.CustomLabelGenerator;

public class AnimatedDataSet extends JPanel {
	String title = new String();
	String catName = new String();
	BarRenderer barRenderer;
	CategoryPlot plot;
	Color color;
	Thread newTread;
	ChartPanel chartPanel; 
	JPanel dummy;
	
	int height; //Height to stop at 
	int bottomHeight; //current height

public AnimatedDataSet (String title,String catName,
		Hashtable data, Color color,
		int height) {
super(new BorderLayout());

this.color = color;

this.title = title;
this.catName = catName;
	// createDataset and createChart read catName, title and color, so those fields must be set
	// before these calls.
	CategoryDataset dataset = createDataset(data);
	JFreeChart chart = createChart(dataset);
	dummy = new JPanel();
	dummy.setBackground(Color.WHITE);
	chartPanel= new ChartPanel(chart);

	setBackground(Color.WHITE);
	this.height = height;


	// With a height of 0 or less, the worker loop never calls updateGraph, so neither the chart
	// nor the filler is ever added to the panel.
	bottomHeight = 0;
	
	drawGraph();
}


public CategoryDataset createDataset(Hashtable data) {

	String captions[] = new String[0];        
	// The key at index 1 of this array supplies the value Vector and the key at index 0 the label
	// Vector. data must hold at least two keys, or the array index fails.
	captions = (String[])data.keySet().toArray(captions);
	Vector vals = (Vector)data.get(captions[1]);
	Vector labels = (Vector)data.get(captions[0]);

	DefaultCategoryDataset dataset = new DefaultCategoryDataset();

	// Rows are added from last to first, so the categories appear in the reverse of the Vector
	// order. A row whose value fails to convert, or that has no matching label, is skipped without
	// notice.
	for (int i = vals.size()-1;i >= 0 ; i--) {
		try {
		dataset.addValue(NumberUtils.stringToMoney((String)vals.elementAt(i)),
				catName,
				(String)labels.elementAt(i));
		} catch (Exception e) {};
	}
	
	return dataset;
}

private JFreeChart createChart(CategoryDataset dataset) {
	boolean legend = false;     // include legend
	boolean tooltips = true;  // include tooltips
	boolean urls = false;       // include urls
	       

	// The chart title is empty; catName labels the category axis and title labels the value axis.
	JFreeChart chart = ChartFactory.createBarChart3D("", catName, title, dataset,
			PlotOrientation.VERTICAL, legend, tooltips, urls);
	
	plot = chart.getCategoryPlot();

	CategoryAxis axis = plot.getDomainAxis();
	CategoryLabelPositions p = axis.getCategoryLabelPositions();
	
	// Only the left-edge label position is replaced: labels anchored at their left side,
	// unrotated, with width ratio 0.30 of the RANGE width type. The other edges keep their
	// defaults.
	CategoryLabelPosition left = new CategoryLabelPosition(RectangleAnchor.LEFT,
			TextBlockAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT,
            0.0, CategoryLabelWidthType.RANGE, 0.30f);
	
	axis.setCategoryLabelPositions(CategoryLabelPositions.replaceLeftPosition(p, left));

	barRenderer = (BarRenderer)plot.getRenderer();
	barRenderer.setBaseItemLabelGenerator(new CustomLabelGenerator());
	barRenderer.setItemLabelsVisible(true);
	barRenderer.setSeriesPaint ( 0, color);
	// Caps each bar at 10% of the category axis length.
	barRenderer.setMaximumBarWidth(0.1);
	
	chart.setBackgroundPaint(Color.white);
  	CategoryPlot plot = chart.getCategoryPlot();
  	// The gradient runs from dark gray at x=0 to white at x=250. With LinearGradientPaint's
  	// default no-cycle mode, everything to the right of 250 stays white.
  	Point2D start = new Point2D.Float(0, 0);
  	Point2D end = new Point2D.Float(250, 0);
  	float[] dist = {0.0f, 1.0f};
  	Color[] colors = {new Color(80,80,80), Color.WHITE};
  	LinearGradientPaint linearGradientPaint =
  	new LinearGradientPaint(start, end, dist, colors); 	
  	plot.setBackgroundPaint(linearGradientPaint);
  	plot.setRangeGridlinePaint(Color.gray);
  	return chart;
}


/**
 * Starts a background thread that calls updateGraph about once a millisecond until bottomHeight
 * reaches height. With height 300, that is roughly 300 steps. Each step runs on the event thread,
 * where the Swing components are changed.
 */
public void drawGraph() {
	newTread = new Thread() {
		public void run() {
			while (bottomHeight < height) {
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							updateGraph();
						}
					});
					Thread.sleep(1);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Once grown, the panel is laid out again.
			revalidate();
		}
	};
	
	newTread.start();
	
	
}

void updateGraph () {
	int width;

	if (bottomHeight > height) return;
	
	// Both children are taken out and added back on every step, with the filler's new preferred
	// size.
	remove (dummy);
	remove (chartPanel);

	bottomHeight++;
	
	// The panel's current width is read on every step, so the filler follows resizes.
	width = this.getWidth();


	// Example: height 300 with bottomHeight 120 gives the filler a preferred height of 180. The
	// rest of the panel height goes to the chart in CENTER.
	chartPanel.setSize(width,bottomHeight);

	dummy.setPreferredSize(new Dimension(width, height - bottomHeight));
	
	this.add(dummy, BorderLayout.NORTH);
	this.add(chartPanel, BorderLayout.CENTER);
	
	this.revalidate();
	this.repaint();
}

}
