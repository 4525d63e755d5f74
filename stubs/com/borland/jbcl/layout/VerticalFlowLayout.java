// A stand-in for the outside library JBCL (com.borland.jbcl.layout), written from its callers.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom, one to a row. Each component is stretched to the
 * width of the container (less the insets and the horizontal gap on both sides) and keeps its
 * preferred height; the column as a whole sits at the top, middle or bottom of the container.
 */
public class VerticalFlowLayout implements LayoutManager {

	public static final int TOP = 0;
	public static final int MIDDLE = 1;
	public static final int BOTTOM = 2;

	private int alignment;
	private int hgap = 5;
	private int vgap = 5;

	public VerticalFlowLayout() {
		this(TOP);
	}

	/**
	 * @param alignment TOP, MIDDLE or BOTTOM
	 */
	public VerticalFlowLayout(int alignment) {
		this.alignment = alignment;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	private Dimension layoutSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			int width = 0;
			int height = 0;
			int visible = 0;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				width = Math.max(width, d.width);
				height += d.height;
				visible++;
			}
			if (visible > 0)
				height += (visible - 1) * vgap;
			Insets insets = target.getInsets();
			return new Dimension(width + insets.left + insets.right + 2 * hgap,
					height + insets.top + insets.bottom + 2 * vgap);
		}
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int width = target.getWidth() - insets.left - insets.right - 2 * hgap;
			int x = insets.left + hgap;

			int used = 0;
			int visible = 0;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (c.isVisible()) {
					used += c.getPreferredSize().height;
					visible++;
				}
			}
			if (visible > 0)
				used += (visible - 1) * vgap;

			int free = target.getHeight() - insets.top - insets.bottom - 2 * vgap - used;
			int y = insets.top + vgap;
			if (free > 0) {
				if (alignment == MIDDLE)
					y += free / 2;
				else if (alignment == BOTTOM)
					y += free;
			}

			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				int h = c.getPreferredSize().height;
				c.setBounds(x, y, Math.max(width, 0), h);
				y += h + vgap;
			}
		}
	}
}
