package venice.utils.charts;

import java.text.NumberFormat;

import org.jfree.chart.labels.AbstractCategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * The item label generator of the bar charts: each bar is labelled with its value.
 */
public class CustomLabelGenerator extends AbstractCategoryItemLabelGenerator 
                                  implements CategoryItemLabelGenerator {

    /**
     * Creates a new label generator.
     */
    public CustomLabelGenerator() {
        // The label format is empty, and the default locale's number format is never applied,
        // because generateLabel builds its own text.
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
     * Generates a label for the specified item: its value, none for an empty item.
     */
    public String generateLabel(CategoryDataset dataset, int series, int category) {
        Number value = dataset.getValue(series, category);
        // toString gives the plain value, for example "1234.5", without grouping.
        return value == null ? null : value.toString();
    }

}
