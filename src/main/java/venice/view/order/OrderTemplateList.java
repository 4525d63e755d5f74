/*
 * Shows an order list limited to template orders. The constructor reloads with the template
 * filter, and refreshTheList(String) builds the OrdHeader query with an optional where clause and
 * stores it in refreshSql before the inherited refresh. Row commands are ignored, and the bottom
 * margin shows a right-aligned logo on a dark background.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TheDetails;

public class OrderTemplateList extends OrderListSales implements JParentPanel
{
    TheDetails details;
    static String sqlStrS = " o.Order_Type_Qualifier='Template'";

    public OrderTemplateList(String str, JDesktopPane desktop, TheDetails details)
    {
        super(str, desktop);
        this.details = details;
        refreshTheList(sqlStrS);
    }
    
    public void refreshTheList(String sql)
    {
        str =  "SELECT o.*, o.DOCUMENT_TYPE AS Attachments FROM OrdHeader o ";
        // An empty condition leaves the query unfiltered. Passing sqlStrS appends " WHERE
        // o.Order_Type_Qualifier='Template'".
        if (sql.length() > 0)
            str = str + " WHERE " + sql;
        refreshSql = str;
        super.refreshTheList();
    }

    public void runChildCommand(String in, String in1)
    {

    }
    
    protected void setupBottomMargin()
    {
        Color backgroundColor = new Color(30, 30, 50);
        bottomMargin.setBackground(backgroundColor);
        bottomMargin.setForeground(new Color(0,0,0));
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        // The logo's minimum and preferred sizes are both fixed at 50 by 30.
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanel1.setBackground(new Color(30, 30, 50));
        dummyPanel1.add(logo);
        dummyPanel1.add(new JLabel(" "));
        bottomMargin.add(dummyPanel1, BorderLayout.EAST);
    }
    
}
