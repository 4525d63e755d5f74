package venice.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * This is a simple class that lays out rows of data entry
 * components where each row includes a label
 * and a pair of data entry components, separated by a gap on the line. 
 * 
 */
public class DualLabeledPairLayout implements LayoutManager {

	/* Vector of labels for each component */
	Vector labels = new Vector();

	/* Vector of fields for each component */
	Vector fieldsA = new Vector();

	/* Vector of fields for each component */
	Vector fieldsB = new Vector();

	/* Vertical gap b/w components */
	int yGap = 2;

	/* Horizontal gap b/w components */
	int xGap = 50;

	/**
	 * Components are sorted into columns by the constraint name; a name other than "label",
	 * "fieldA" or "fieldB" leaves the component unplaced, and a null name throws. Row order is the
	 * order in which components of each kind were added.
	 */
	public void addLayoutComponent(String name, Component comp) {
		if (name.equals("label"))
			labels.addElement(comp);
		else if (name.equals("fieldA"))
			fieldsA.addElement(comp);
		else if (name.equals("fieldB"))
			fieldsB.addElement(comp);
	}

	public void removeLayoutComponent(Component comp) {
	}

	/** 
	 * Layout the data entry panel
	 */
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int labelWidth = 0;

		// Calc max width of labels
		for (Enumeration e = labels.elements(); e.hasMoreElements();) {
			// Every label must be a JComponent or this cast throws ClassCastException.
			JComponent comp = (JComponent) e.nextElement();
			labelWidth = Math.max(labelWidth, comp.getPreferredSize().width);
		}

		// Layout components in rows of label, field A and field B
		int yPos = insets.top;

		Enumeration efieldA = fieldsA.elements();
		Enumeration efieldB = fieldsB.elements();
		// Both field columns are a fixed 300 pixels wide, whatever their preferred width.
		int feildWidth = 300;
		// Rows stop at the shortest of the three lists, so extra labels or fields beyond it are
		// never positioned.
		for (Enumeration e = labels.elements(); e.hasMoreElements()
				&& efieldA.hasMoreElements() && efieldB.hasMoreElements();) {
			JComponent label = (JComponent) e.nextElement();
			JComponent fieldA = (JComponent) efieldA.nextElement();
			JComponent fieldB = (JComponent) efieldB.nextElement();

			// Row height ignores field B, so a taller field B is clipped to the label or field A
			// height.
			int height = Math.max(label.getPreferredSize().height, fieldA
					.getPreferredSize().height);
			label.setBounds(insets.left, yPos, labelWidth, height);
			fieldA.setBounds(insets.left + labelWidth + this.xGap, yPos,
					feildWidth, height);
			// Field B starts one gap past field A: with a 100 pixel label, the default 50 pixel
			// gap and 300 pixel fields, A starts at left+150 and B at left+500.
			fieldB.setBounds(insets.left + labelWidth + 2 * this.xGap
					+ feildWidth, yPos, feildWidth, height);

			yPos += height + yGap;
		}
	}

	/**
	 * Repeats the row walk of layoutContainer without placing anything, so both must use the same
	 * height rule or the reported size will not match the laid-out rows.
	 */
	public Dimension minimumLayoutSize(Container parent) {
		// Minimum height is sum of heights of all rows plus gaps
		Insets insets = parent.getInsets();
		int labelWidth = 0;

		// Calc max width of labels
		for (Enumeration e = labels.elements(); e.hasMoreElements();) {
			JComponent comp = (JComponent) e.nextElement();
			labelWidth = Math.max(labelWidth, comp.getPreferredSize().width);
		}

		int yPos = insets.top;

		Enumeration e = labels.elements();
		Enumeration efieldA = fieldsA.elements();
		Enumeration efieldB = fieldsB.elements();
		// Bottom and right insets are never added to the returned size.
		for (; e.hasMoreElements() && efieldA.hasMoreElements()
				&& efieldB.hasMoreElements();) {
			JComponent label = (JComponent) e.nextElement();
			JComponent fieldA = (JComponent) efieldA.nextElement();
			JComponent fieldB = (JComponent) efieldB.nextElement();

			int height = Math.max(label.getPreferredSize().height, fieldA
					.getPreferredSize().height);
			yPos += height + yGap;
		}

		// Fixed width for the two field columns
		return new Dimension(labelWidth + 2 * this.xGap + (600), yPos);
	}

	public Dimension preferredLayoutSize(Container parent) {

		// Preferred and minimum size are always the same.
		Dimension d = minimumLayoutSize(parent);
		return d;
	}
}
