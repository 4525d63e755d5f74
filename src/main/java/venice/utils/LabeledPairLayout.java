package venice.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Lays out rows of data entry components: each row is a component added with the constraint
 * "label" and the one added with "field" (or "filed", as some forms write it) at the same
 * position. Labels share the width of the widest label; a field gets its preferred width, or the
 * width given to the constructor. Any other constraint leaves the component unplaced. A row
 * whose field is hidden takes no space.
 */
public class LabeledPairLayout implements LayoutManager {

	/* Vector of labels for each component */
	Vector labels = new Vector();

	/* Vector of fields for each component */
	Vector fields = new Vector();

	/* Vertical gap b/w components */
	int yGap = 2;

	/* Horizontal gap b/w components */
	int xGap = 10;

	/* Fixed field width, 0 to use each field's preferred width */
	int fieldWidth = 0;

	public LabeledPairLayout() {
	}

	public LabeledPairLayout(int fieldWidth) {
		this.fieldWidth = fieldWidth;
	}

	/**
	 * Rows pair by order of addition: the nth "label" goes with the nth "field". Adding them out
	 * of step shifts every later row. Any other name is ignored here and the component is never
	 * placed.
	 */
	public void addLayoutComponent(String name, Component comp) {
		if ("label".equals(name))
			labels.addElement(comp);
		else if ("field".equals(name) || "filed".equals(name))
			fields.addElement(comp);
	}

	public void removeLayoutComponent(Component comp) {
		labels.removeElement(comp);
		fields.removeElement(comp);
	}

	/**
	 * Only rows with a visible field count, so a long label in a hidden row does not widen the
	 * label column.
	 */
	int labelWidth() {
		int labelWidth = 0;
		// The loop stops at the shorter list, so a label or field without a partner is never
		// measured or placed.
		for (int i = 0; i < labels.size() && i < fields.size(); i++) {
			if (((Component) fields.elementAt(i)).isVisible())
				labelWidth = Math.max(labelWidth, ((Component) labels.elementAt(i)).getPreferredSize().width);
		}
		return labelWidth;
	}

	/**
	 * A positive constructor width fixes every field's width; 0 or a negative value falls back to
	 * each field's preferred width.
	 */
	int fieldWidth(Component field) {
		if (fieldWidth > 0)
			return fieldWidth;
		return field.getPreferredSize().width;
	}

	/**
	 * Layout the data entry panel
	 */
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int labelWidth = labelWidth();
		int yPos = insets.top;

		for (int i = 0; i < labels.size() && i < fields.size(); i++) {
			Component label = (Component) labels.elementAt(i);
			Component field = (Component) fields.elementAt(i);
			if (!field.isVisible())
				continue;
			// Label and field both get the taller of their two preferred heights, so they stay
			// level.
			int height = Math.max(label.getPreferredSize().height, field.getPreferredSize().height);
			label.setBounds(insets.left, yPos, labelWidth, height);
			field.setBounds(insets.left + labelWidth + xGap, yPos, fieldWidth(field), height);
			// With row heights 20 and 24 and yGap 2, the second row starts 22 below the first and
			// the third 26 below the second.
			yPos += height + yGap;
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int labelWidth = labelWidth();
		int width = 0;
		int yPos = insets.top;

		for (int i = 0; i < labels.size() && i < fields.size(); i++) {
			Component label = (Component) labels.elementAt(i);
			Component field = (Component) fields.elementAt(i);
			if (!field.isVisible())
				continue;
			// The yGap after the last visible row is counted too, so two 20-high rows with zero
			// insets give a height of 44.
			yPos += Math.max(label.getPreferredSize().height, field.getPreferredSize().height) + yGap;
			width = Math.max(width, fieldWidth(field));
		}
		return new Dimension(insets.left + labelWidth + xGap + width + insets.right,
				yPos + insets.bottom);
	}

	public Dimension preferredLayoutSize(Container parent) {
		// Preferred and minimum sizes are always the same, so a larger panel only leaves space to
		// the right and below.
		return minimumLayoutSize(parent);
	}
}
