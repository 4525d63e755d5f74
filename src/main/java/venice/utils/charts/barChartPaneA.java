/*
 * Builds a Swing panel with a 3D vertical bar chart from two parallel vectors in a table. The
 * constructor stores its fields first, then builds the dataset and chart and puts a ChartPanel in
 * the centre of a BorderLayout. createChart installs a CustomLabelGenerator on the renderer and
 * keeps the plot, which setPlotBackground recolors afterwards.
 */
package venice.utils.charts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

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

public class barChartPaneA extends JPanel {
	
	String title = new String();
	String catName = new String();
	BarRenderer barRenderer;
	CategoryPlot plot;
	Color color;
	
	public barChartPaneA(String title, String catName, Hashtable data, Color color) {
		super(new BorderLayout());
		this.color = color;
		this.title = title;
		this.catName = catName;
		CategoryDataset dataset = createDataset(data);
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);
		JPanel optImageP = new JPanel();
		add(chartPanel, BorderLayout.CENTER);
	}

	public barChartPaneA(String title, String catName, Hashtable data) {
		// Without a color argument the series is drawn in a dark blue, RGB (30, 30, 80).
		this(title, catName, data, new Color(30, 30, 80));
	}

	public CategoryDataset createDataset(Hashtable data) {
		String captions[] = new String[0];
		captions = (String[])data.keySet().toArray(captions);
		// Needs at least two keys: the second key from the key set selects the values vector and
		// the first selects the labels, in Hashtable iteration order.
		Vector vals = (Vector)data.get(captions[1]);
		Vector labels = (Vector)data.get(captions[0]);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset( );
		// Reverse traversal puts the last label in the first column; for labels [A, B, C] the bars
		// read C, B, A.
		for (int i = vals.size() - 1; i >= 0; i--) {
            try {
                // A parse failure, wrong element type or short labels vector throws here and only
                // that entry is skipped.
                dataset.addValue(NumberUtils.stringToMoney((String)vals.elementAt(i)), catName, (String)labels.elementAt(i));
            }catch (Exception e) {
            }
        }
		return dataset;
	}

    public void setPlotBackground(Color color){
        // Only the area behind the bars changes; the chart background set in createChart stays
        // white.
        plot.setBackgroundPaint(color);    	
    }

	private JFreeChart createChart(CategoryDataset dataset) {
		// The chart heading is empty, catName labels the category axis and title labels the value
		// axis; there is no legend and tooltips are on.
		JFreeChart chart = ChartFactory.createBarChart3D("", catName, title, dataset, PlotOrientation.VERTICAL, false, true, false);
        plot = (CategoryPlot)chart.getCategoryPlot();
        CategoryAxis axis = plot.getDomainAxis();
        CategoryLabelPositions p = axis.getCategoryLabelPositions();
        CategoryLabelPosition left = new CategoryLabelPosition(RectangleAnchor.LEFT, 
                TextBlockAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, 0.0,CategoryLabelWidthType.RANGE, 0.30f);
        axis.setCategoryLabelPositions(CategoryLabelPositions.replaceLeftPosition(p, left));
        barRenderer = (BarRenderer)plot.getRenderer();
		barRenderer.setBaseItemLabelGenerator(new CustomLabelGenerator());
		barRenderer.setItemLabelsVisible(true);
		barRenderer.setSeriesPaint(0, color);
		chart.setBackgroundPaint(Color.WHITE);
        return chart;
    }

}
