package venice.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Lays out rows of a label and a field, like LabeledPairLayout, but each field is stretched to
 * the width left of the container after the label column. A component added with "field" or
 * "dLabel" (a label shown in the field column) fills the field of the row; "label" the label.
 * Any other constraint leaves the component unplaced. A row whose field is hidden takes no space.
 */
public class LabeledLayout implements LayoutManager {

	/**
	 * Labels and fields pair by index, so each row's label and field must be added in the same
	 * order.
	 */
	Vector labels = new Vector();

	Vector fields = new Vector();

	int yGap = 2;

	int xGap = 10;

	public void addLayoutComponent(String name, Component comp) {
		if ("label".equals(name))
			labels.addElement(comp);
		else if ("field".equals(name) || "dLabel".equals(name))
			fields.addElement(comp);
	}

	public void removeLayoutComponent(Component comp) {
		labels.removeElement(comp);
		fields.removeElement(comp);
	}

	int labelWidth() {
		int labelWidth = 0;
		// Only rows with a visible field count, so a hidden row's long label cannot widen the
		// column. Entries past the shorter list are ignored.
		for (int i = 0; i < labels.size() && i < fields.size(); i++) {
			if (((Component) fields.elementAt(i)).isVisible())
				labelWidth = Math.max(labelWidth, ((Component) labels.elementAt(i)).getPreferredSize().width);
		}
		return labelWidth;
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int labelWidth = labelWidth();
		int fieldX = insets.left + labelWidth + xGap;
		// Clamped at zero so a container narrower than the label column gives no negative width.
		// For example: width 300, no insets, label column 80, so fields start at 90 and are 210
		// wide.
		int fieldWidth = Math.max(0, parent.getWidth() - insets.right - fieldX);
		int yPos = insets.top;

		for (int i = 0; i < labels.size() && i < fields.size(); i++) {
			Component label = (Component) labels.elementAt(i);
			Component field = (Component) fields.elementAt(i);
			// A hidden row keeps its label's old bounds and adds no gap.
			if (!field.isVisible())
				continue;
			int height = Math.max(label.getPreferredSize().height, field.getPreferredSize().height);
			label.setBounds(insets.left, yPos, labelWidth, height);
			field.setBounds(fieldX, yPos, fieldWidth, height);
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
			yPos += Math.max(label.getPreferredSize().height, field.getPreferredSize().height) + yGap;
			// Uses the preferred field width; only layoutContainer stretches fields to the
			// container.
			width = Math.max(width, field.getPreferredSize().width);
		}
		return new Dimension(insets.left + labelWidth + xGap + width + insets.right,
				yPos + insets.bottom);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return minimumLayoutSize(parent);
	}
}
