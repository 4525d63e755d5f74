/*
 * Holds shared colours as RGB constants for the tab labels of different sections and for dark
 * backgrounds. All are static and final, so callers read them directly.
 */
package venice.utils.graphics;

import java.awt.Color;

public class UICobstants {
	
	public final static Color cashTabs = new Color(30, 30, 80);
	public final static Color darkBlue = new Color(38, 35, 68); 
	public final static Color darkGrey70 = new Color(70,70,70);
	public final static Color finTabs = new Color(80, 80, 80);
	public final static Color saleTabs = new Color(30, 80, 30);
	public final static Color purchaseTabs = new Color(80, 30, 30);
	public final static Color defaultTabs = Color.BLACK;
}
