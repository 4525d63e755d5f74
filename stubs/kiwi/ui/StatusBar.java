// A stand-in for the outside library Kiwi (kiwi.ui), written from its callers.
package kiwi.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * A thin strip with a lowered border, placed along the bottom edge of a window.
 */
public class StatusBar extends KPanel {

	public StatusBar() {
		super(new BorderLayout());
		setBorder(BorderFactory.createLoweredBevelBorder());
		setPreferredSize(new Dimension(100, 20));
	}
}
