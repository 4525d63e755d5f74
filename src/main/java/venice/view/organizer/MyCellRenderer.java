/*
 * Renders each JList entry as a file. The entry's string form is taken as a path, its icon is
 * fetched through GraphicUtils at the configured size, and only the last path component is shown
 * as text.
 */
package venice.view.organizer;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.metal.MetalIconFactory;

import venice.utils.graphics.GraphicUtils;

/**
 * Kastomiziruem label yacejki i vid JList dlq kajdogo jurnala
 * Bolxie ili malenkie ikonki
 */

class MyCellRenderer extends DefaultListCellRenderer {
	static Icon longIcon = MetalIconFactory.getTreeComputerIcon();
	static Icon shortIcon = MetalIconFactory.getFileChooserDetailViewIcon();
	/**
	 * This is the icon size passed to GraphicUtils.getIcon. The no-argument constructor keeps 30.
	 */
	int size = 30;
	
	MyCellRenderer(){ }

	MyCellRenderer(int aSize){
		size = aSize;
	}
	
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus){
			String s = value.toString();

			//Customize Label
			JLabel label = (JLabel)super.getListCellRendererComponent(list,
									value,
									index,
									isSelected,
									cellHasFocus);
			File file = new File(s);						
			Icon icon = GraphicUtils.getIcon(file, -1, size);
			
			//Setup icon and text
			label.setIcon(icon);
			File ff = new File(s);
			// getName keeps the last path part, so docs/report.pdf is shown as report.pdf.
			label.setText(ff.getName());
			return label;
	}

}
