/*
 * A tabbed pane whose tabs are labelled with JLabels drawn through VerticalLabelUI, with the tabs
 * placed on the right by default. Each addPanel call adds a tab with no title and then installs
 * the label as that tab's component. setTabs loops over parallel arrays and pads each title with
 * the prefix and suffix.
 */
package venice.utils.graphics;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class VerticalTabPane extends JTabbedPane {
  
	protected String prefix = "  ";
	protected String suffix = "    ";
	protected String[] titles = {};
	protected JComponent[] components = {};
	protected ImageIcon[] icons = {};	
	
	public VerticalTabPane() {
	  super(JTabbedPane.RIGHT);
	}
	
	public VerticalTabPane(int align) {
	   super(align);
	}
	
	protected void addPanel(JComponent panel, ImageIcon ii, String name, Color color, Color bgColor) {
		addTab(null, panel);
		JLabel labTab = new JLabel(name);
		if (color != null) labTab.setForeground(color);
		if (bgColor != null) labTab.setBackground(bgColor);
		if (ii != null) labTab.setIcon(ii);
		// The tab just added is the last one, so its index is the tab count minus one; the count
		// must be read after addTab.
		int i = getTabCount();
		labTab.setUI(new VerticalLabelUI(false));
		setTabComponentAt(i-1, labTab);
	}
	
	public void addPanel(JComponent panel, ImageIcon ii, String name, Color color) {
		addTab(null, panel);
		JLabel labTab = new JLabel(name);
		if (color != null) labTab.setForeground(color);
		if (ii != null) {
			labTab.setIcon(ii);
			// The 7-pixel left inset is added only when an icon is shown.
			labTab.setBorder(new EmptyBorder(new Insets(1, 7, 0, 0)));
		}
		labTab.setUI(new VerticalLabelUI(false));
		int i = getTabCount();
		setTabComponentAt(i-1, labTab); 
	}
	  
	/**
	 * The arrays are parallel, so titles needs at least as many entries as components or the
	 * indexing throws. For example, the title "Cash" becomes "  Cash    " (two spaces before, four
	 * after).
	 */
	protected void setTabs(JComponent[] components, String[] titles, Color color) {
	    for (int i = 0; i < components.length; i++) { 
	      String title = prefix + titles[i] + suffix;
	      addPanel(components[i], null, title, color);
	    } 
	}	
	
	/**
	 * icons must also be at least as long as components; a null entry leaves that tab without an
	 * icon.
	 */
	public void setTabs(JComponent[] components, String[] titles, ImageIcon[] icons, Color color) {
	    for (int i = 0; i < components.length; i++) { 
	      String title = prefix + titles[i] + suffix;
	      addPanel(components[i], icons[i], title, color);
	    } 
	}	 
		

}
