/*
 * Builds a Swing panel with a one-series line chart from a table of two parallel vectors, one of
 * labels and one of numeric strings. The constructor stores the titles and color, pads the
 * requested value range through setRange, then builds the dataset and the chart. createChart reads
 * the padded bounds and keeps the plot and renderer in fields for setPlotBackground. The line is
 * thick, has no point markers and is drawn over a white-to-dark gradient background.
 */
package venice.utils.charts;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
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
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.AbstractCategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

import venice.utils.NumberUtils;

public class lineChartPane extends JPanel {
	
	String title = new String();
	String catName = new String();
	String chartTitle = new String();
	LineAndShapeRenderer lineRenderer;
	CategoryPlot plot;
	/**
	 * When both bounds stay at zero no fixed range is set, and createChart leaves the value axis
	 * on auto range.
	 */
	private double minRange = 0.0;
    private double maxRange = 0.0;
    
    Color lineColor = new Color(30, 30, 50);
	
	public lineChartPane(String chartTitle, String title, String catName, Hashtable data, double minRange, double maxRange, Color lineColor) {
		super(new BorderLayout());
		this.title = title;
		this.catName = catName;
		this.chartTitle = chartTitle;
		// A null color keeps the default RGB (30, 30, 50).
		if (lineColor != null) this.lineColor = lineColor;
		setRange(minRange, maxRange);
		CategoryDataset dataset = createDataset(data);
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);
		JPanel optImageP = new JPanel();
		add(chartPanel, BorderLayout.CENTER);
	}
	
	public lineChartPane(String chartTitle, String title, String catName, Hashtable data) {
		// Bounds of 0 and 0 make setRange return early, so this form uses the axis's automatic
		// range and the default color.
		this(chartTitle, title, catName, data, 0.0D, 0.0D, null);
	}
	
	void setRange(double minRange, double maxRange){
		// pads the given range by 20% on each side
        if (minRange >= maxRange) return;
        // For example, 10 to 20 gives a span of 10, a margin of 2 and bounds of 8 to 22.
        double range = maxRange - minRange;
        double margin = (double)range * 0.20d;
        this.minRange = minRange - margin;
        this.maxRange = maxRange + margin;
	}

	public CategoryDataset createDataset(Hashtable data) {
		String captions[] = new String[0];
		captions = (String[])data.keySet().toArray(captions);
		// Needs at least two keys: the second key from the key set selects the values vector and
		// the first selects the labels, in Hashtable iteration order.
		Vector vals = (Vector)data.get(captions[1]);
		Vector labels = (Vector)data.get(captions[0]);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		// Reverse traversal makes the last label the first point on the category axis.
		for (int i = vals.size() - 1; i >= 0; i--) {
            try {
                // Any exception, whether from parsing, a wrong element type or a short labels
                // vector, skips only that entry.
                dataset.addValue(NumberUtils.stringToMoney((String)vals.elementAt(i)), catName, (String)labels.elementAt(i));
            }catch (Exception e) {
            }
        }
		return dataset;
	}

    public void setPlotBackground(Color color){
        // Replaces the gradient set in createChart; plot is assigned during construction, so it is
        // ready for this call.
        plot.setBackgroundPaint(color);    	
    }

	private JFreeChart createChart(CategoryDataset dataset) {
		// chartTitle is the heading, catName labels the category axis and title labels the value
		// axis; there is no legend, tooltips are on and there are no URLs.
		JFreeChart chart = ChartFactory.createLineChart(chartTitle, catName, title, dataset, PlotOrientation.VERTICAL, false, true, false);
        plot = chart.getCategoryPlot();
        CategoryAxis axis = plot.getDomainAxis();
        
        // The range is applied only when the padded upper bound is positive. For -10 to -5 the
        // padded bounds are -11 to -4, so the axis stays on auto range.
        if (maxRange > 0.0) {
        		ValueAxis rangeAxis = plot.getRangeAxis();
        		rangeAxis.setRange(minRange, maxRange);
        }

     CategoryLabelPositions p = axis.getCategoryLabelPositions();
        CategoryLabelPosition left = new CategoryLabelPosition(RectangleAnchor.LEFT, 
                TextBlockAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, 0.0,CategoryLabelWidthType.RANGE, 0.30f);
        axis.setCategoryLabelPositions(CategoryLabelPositions.replaceLeftPosition(p, left));
        lineRenderer = (LineAndShapeRenderer)plot.getRenderer();
		// The generator is installed, but item labels are switched off on the next line, so no
		// value text is drawn unless they are made visible later.
		lineRenderer.setBaseItemLabelGenerator(new CustomLabelGenerator());
		lineRenderer.setItemLabelsVisible(false);
		lineRenderer.setShapesVisible(false);
		lineRenderer.setSeriesPaint(0, lineColor);
		// setStroke sets one 4-pixel stroke with round caps and bevel joins for every series.
		lineRenderer.setStroke(new BasicStroke(4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
		Point2D start = new Point2D.Float(0, 0);
		Point2D end = new Point2D.Float(250, 0);
		float[] dist = {0.0f, 1.0f};
		Color[] colors = {Color.WHITE, new Color(20, 20, 20)};
		// The gradient runs from white at x = 0 to near-black at x = 250 in drawing coordinates.
		// Past x = 250 it keeps the end color, because the default cycle method does not repeat.
		LinearGradientPaint linearGradientPaint = new LinearGradientPaint(start, end, dist, colors);
		plot.setBackgroundPaint(linearGradientPaint);
		plot.setRangeGridlinePaint(Color.GRAY);
		chart.setBackgroundPaint(Color.WHITE);
        return chart;
    }

    static class CustomLabelGenerator extends AbstractCategoryItemLabelGenerator 
		                                      implements CategoryItemLabelGenerator {

		        /**
		         * Creates a new label generator.
		         */
		        public CustomLabelGenerator() {
		            super("", NumberFormat.getInstance());
		        }

		        /** 
		         * Provides no row labels.
		         */
		        public String generateRowLabel(CategoryDataset dataset, int row) {
		            return null;
		        }

		        /**
		         * Provides no column labels.
		         */
		        public String generateColumnLabel(CategoryDataset dataset, int column) {
		            return null;
		        }

		        /**
		         * Generates a label for the specified item.
		         */
		        public String generateLabel(CategoryDataset dataset, int series, int category) {
		            String result = null;
		            Number value = dataset.getValue(series, category);
		                // Uses the Number's toString rather than the superclass NumberFormat.
		                result = value.toString();
		            return result;
		        }

		    }
}
