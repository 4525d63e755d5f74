/*
 * Builds a Swing panel holding a 3D vertical bar chart from a table of two parallel vectors, one
 * of label strings and one of numeric strings. The constructor stores the title, category name and
 * color first, because createDataset reads catName and createChart reads all three. It then builds
 * the dataset, wraps the chart in a ChartPanel and places it in the centre of a BorderLayout.
 * createChart also keeps the plot and renderer in fields, which setPlotBackground uses later, and
 * bars carry value labels produced by the nested generator.
 */
package venice.utils.charts;

import java.awt.BorderLayout;
import java.awt.Color;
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
import org.jfree.chart.labels.AbstractCategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

import venice.utils.NumberUtils;

/** 
     Panel that shows a 3D bar chart.
    */
    
public class barChartPane extends JPanel {
	
	String title = new String();
	String catName = new String();
	BarRenderer barRenderer;
	CategoryPlot plot;
	Color color;
	
	public barChartPane(String title, String catName, Hashtable data, Color color) {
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

	public barChartPane(String title, String catName, Hashtable data) {
		// The two-argument form colors the single series with a dark blue, RGB (30, 30, 80).
		this(title, catName, data, new Color(30, 30, 80));
	}
	  /**
     * Builds the category dataset from the values and labels vectors in the table.
     */
	public CategoryDataset createDataset(Hashtable data) {
		// The table must hold at least two keys. Whichever key the key set yields second names the
		// values vector and the first names the labels vector, so which is which follows Hashtable
		// iteration order, not insertion order.
		String captions[] = new String[0];
		captions = (String[])data.keySet().toArray(captions);
		Vector vals = (Vector)data.get(captions[1]);
		Vector labels = (Vector)data.get(captions[0]);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset( );
		// Walking from the last index down makes the last label the first category column. With
		// labels [A, B, C] and values ["1", "2", "3"] the bars read C, B, A. A repeated label
		// keeps the column slot of its highest index but ends with the value of its lowest index.
		for (int i = vals.size() - 1; i >= 0; i--) {
            try {
                // Any exception here drops just that entry and moves on. This covers a failed
                // money parse, a non-String element or a labels vector shorter than the values.
                dataset.addValue(NumberUtils.stringToMoney((String)vals.elementAt(i)), catName, (String)labels.elementAt(i));
            }catch (Exception e) {
            }
        }
		return dataset;
	}

    /**
     * Sets the plot background to the given color.
     */
    public void setPlotBackground(Color color){
        plot.setBackgroundPaint(color);    	
    }
    /**
     * Create a new Bar chart.
     */
	private JFreeChart createChart(CategoryDataset dataset) {
		// The chart title is empty, the domain axis is labelled with catName and the value axis
		// with title; there is no legend, tooltips are on and no URLs are generated.
		JFreeChart chart = ChartFactory.createBarChart3D("", catName, title, dataset, PlotOrientation.VERTICAL, false, true, false);
        plot = (CategoryPlot)chart.getCategoryPlot();
        CategoryAxis axis = plot.getDomainAxis();
        CategoryLabelPositions p = axis.getCategoryLabelPositions();
        // Replaces only the left-edge label position, which anchors labels at their left and caps
        // their width at 30% of the range. The other edges keep the axis defaults taken from p.
        CategoryLabelPosition left = new CategoryLabelPosition(RectangleAnchor.LEFT, 
                TextBlockAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, 0.0,CategoryLabelWidthType.RANGE, 0.30f);
        axis.setCategoryLabelPositions(CategoryLabelPositions.replaceLeftPosition(p, left));
        barRenderer = (BarRenderer)plot.getRenderer();
		barRenderer.setBaseItemLabelGenerator(new CustomLabelGenerator());
		barRenderer.setItemLabelsVisible(true);
		// The dataset has only series 0, keyed by catName, so this one paint colors every bar.
		barRenderer.setSeriesPaint(0, color);
		chart.setBackgroundPaint(Color.WHITE);
        return chart;
    }

    /**
     * The custom label generator.
     */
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
            // Shows the item's Number through its own toString, not through the NumberFormat
            // handed to the superclass.
            String result = null;
            Number value = dataset.getValue(series, category);
                result = value.toString();
            return result;
        }

    }
}
