/*
 * Builds a horizontal 3D bar chart from a two-key Hashtable and reveals it by widening it one
 * pixel per step, from zero up to the requested width. drawGraph's worker thread runs updateGraph
 * on the event thread until leftWidth reaches width. Each step places a white filler in EAST with
 * a smaller preferred width, which leaves more room to the chart in CENTER. When the dataset gets
 * no values, no chart is built and only the filler is laid out.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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

public class AnimatedDataSetH extends JPanel {
	String title = new String();
	String catName = new String();
	BarRenderer barRenderer;
	CategoryPlot plot;
	Color color;
	Thread newTread;
	ChartPanel chartPanel;
	JPanel dummy;
	
	int width; //Width to stop at 
	int leftWidth; //current width
	
	int numEntries = 1; //CHART SIZE

public AnimatedDataSetH (String title,String catName,
		Hashtable data, Color color,
		int width) {
super(new BorderLayout());

this.color = color;

this.title = title;
this.catName = catName;
	CategoryDataset dataset = createDataset(data);
	JFreeChart chart = createChart(dataset);
	dummy = new JPanel();
	dummy.setBackground(Color.WHITE);
	// chartPanel stays null when createChart returns null for an empty dataset. updateGraph checks
	// for that before every use.
	if(chart != null)
	chartPanel= new ChartPanel(chart);

	setBackground(Color.WHITE);
	this.width = width;


	leftWidth = 0;
	
	drawGraph();
}


public CategoryDataset createDataset(Hashtable data) {

	String captions[] = new String[0];        
	captions = (String[])data.keySet().toArray(captions);
	// Index 1 of the key array gives the values and index 0 the labels; data needs at least two
	// keys.
	Vector vals = (Vector)data.get(captions[1]);
	Vector labels = (Vector)data.get(captions[0]);

	DefaultCategoryDataset dataset = new DefaultCategoryDataset();

	// Rows are filled in reverse order. A row that fails to convert prints its stack trace and is
	// skipped.
	for (int i = vals.size()-1;i >= 0 ; i--) {
		try {
		dataset.addValue(NumberUtils.stringToMoney((String)vals.elementAt(i)),
				catName,
				(String)labels.elementAt(i));
		} catch (Exception ex) {ex.printStackTrace();};
	}
	
	return dataset;
}

private JFreeChart createChart(CategoryDataset dataset) {
	boolean legend = false;     // include legend
	boolean tooltips = true;  // include tooltips
	boolean urls = false;       // include urls
	       
	// No series means no value was added, so no chart is made and the caller gets null.
	if (dataset.getRowCount() < 1) return null;
	
	JFreeChart chart = ChartFactory.createBarChart3D("", catName, title, dataset,
			PlotOrientation.HORIZONTAL, legend, tooltips, urls);
	
	plot = chart.getCategoryPlot();

	CategoryAxis axis = plot.getDomainAxis();
	CategoryLabelPositions p = axis.getCategoryLabelPositions();
	// numEntries takes the series count. Every value goes under catName, so this is 1 once any
	// value is present.
	numEntries = dataset.getRowCount();
	// Horizontal orientation puts the category axis on the left, which is the edge where this
	// replaced label position applies.
	CategoryLabelPosition left = new CategoryLabelPosition(RectangleAnchor.LEFT,
			TextBlockAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT,
            0.0, CategoryLabelWidthType.RANGE, 0.30f);
	
	axis.setCategoryLabelPositions(CategoryLabelPositions.replaceLeftPosition(p, left));

	barRenderer = (BarRenderer)plot.getRenderer();
	barRenderer.setBaseItemLabelGenerator(new CustomLabelGenerator());
	barRenderer.setItemLabelsVisible(true);
	barRenderer.setMaximumBarWidth(0.1);
	barRenderer.setSeriesPaint ( 0, color);
	chart.setBackgroundPaint(Color.white);
  	return chart;
}


/**
 * Background thread that adds one pixel of width per step, with a 1 ms sleep, until leftWidth
 * reaches width. Each step runs on the event thread.
 */
public void drawGraph() {
	newTread = new Thread() {
		public void run() {
			while (leftWidth < width) {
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
	int height;

	// The worker loop already stops when leftWidth reaches width, so this guard only matters for
	// extra calls.
	if (leftWidth > width) return;
	
	remove (dummy);
	if(chartPanel != null)
	remove (chartPanel);

	// Example: width 400 with leftWidth 150 gives the filler a preferred width of 250. The chart
	// in CENTER gets the rest of the panel width.
	leftWidth++;
	
	height = this.getHeight();
	int height0 = numEntries*10 + 20;

	if(chartPanel != null)
	chartPanel.setSize(leftWidth,height);

	dummy.setPreferredSize(new Dimension(width - leftWidth, height));
	
	this.add(dummy, BorderLayout.EAST);
	if(chartPanel != null)
	this.add(chartPanel, BorderLayout.CENTER);
	
	this.revalidate();
	this.repaint();
}

}
