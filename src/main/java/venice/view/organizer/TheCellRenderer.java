package venice.view.organizer;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import venice.utils.graphics.GraphicUtils;

/**
 * The renderer for list cells
 */

class TheCellRenderer extends MyCellRenderer {
  int size=24; //The size of icon
  public Component getListCellRendererComponent(JList list,
          Object value,            // value to display
          int index,               // cell index
          boolean isSelected,      // is the cell selected
          boolean cellHasFocus)    // the list and the cell have the focus
  {
	  // Any value ending in .txt shares shortIcon; any other value is taken as a file path and
	  // gets its own icon, sized by the field above.
	  String v=value.toString();
	  JLabel tempLabel=new JLabel();
	  if (v.endsWith(".txt")) //This is a text file
		  tempLabel.setIcon(shortIcon);
	  else
	  {
		  File item=new File(v);
		  Icon icon=GraphicUtils.getIcon(item,-1,size);
		  tempLabel.setIcon(icon);
	  }
	  return tempLabel;
	 
  }

}
