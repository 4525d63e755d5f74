/*
 * Builds the order window as a set of tabbed panes chosen by the configured order stages. With "1
 * stage" only the in-progress pane is added. With any other setting the submitted, in-progress and
 * confirmed panes are added in that order.
 */
package venice.view.order;

import javax.swing.ImageIcon;

import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.MainMultiFrame;

public class orderMFrame extends MainMultiFrame{
    public submitOrderPane sPane = new submitOrderPane();
    processOrderPane pPane = new processOrderPane();
    confirmedOrderPane cPane = new confirmedOrderPane();

	public orderMFrame(){
		super();
        String stages = posPropUtils.getInstance().getOrderStages();
        // The comparison is exact and case-sensitive, so any other text yields all three tabs.
        boolean oneStage = stages.equals("1 stage");
        if (!oneStage)
            addPanel(sPane, new ImageIcon(Utils.getImage("bullet_triangle_blue.png", this)), "Submited & Incoming Orders ");
        addPanel(pPane, new ImageIcon(Utils.getImage("bullet_triangle_yellow.png", this)), "<HTML><FONT COLOR=#AAAA00>Orders In Progress </FONT></HTML>");
        if (!oneStage)
            addPanel(cPane, new ImageIcon(Utils.getImage("bullet_triangle_green.png", this)), "<HTML><FONT COLOR=#008800>Confirmed & Outgoing Orders </FONT></HTML>");
	}
}
