/*
 * Shows investment and property accounts in a list dialog built on theListDialog. It adds a
 * labelled banner with an icon at the bottom, and it backs the table with a TableSorter over a
 * CapitalAssetTableModel. refreshTheList records a filter in refreshSql, then calls the base
 * refresh. setupSorter builds a filtered model when refreshSql is non-empty and a full model
 * otherwise.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.theListDialog;

public class accountInvestmentsListFrame extends theListDialog 
{


    
    public accountInvestmentsListFrame(JDialog parent,  String title,  JParentPanel parentPanel,  int tableRow) 
    {
        super(parent, title, parentPanel, tableRow);
        
        // Set after the base constructor has run, so it replaces whatever value theListDialog
        // assigned.
        keyValuePos = 1;
    }
    
    
    protected void setupBottomMargin()
    {
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel label = new JLabel("    INVESTMENTS & PROPERTY    ");
        label.setForeground(Color.white);
        bottomMargin.add(label, BorderLayout.CENTER);
        label = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        label.setMinimumSize(new Dimension(50, 30));
        label.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(label, BorderLayout.EAST);
    }
    
    

    protected void setupSorter()
    {
         // A null or empty refreshSql means no filter, and the model loads every row.
         if (refreshSql != null && refreshSql.length() > 0)
            sorter = new TableSorter(new CapitalAssetTableModel(refreshSql) );
         else
            sorter = new TableSorter(new CapitalAssetTableModel() );
     }
    

    //------------------------------------------------------------------------------------------------- refreshTheList(String sql)
    public void refreshTheList(String sql) 
    {
        String select = new String();
        select = "SELECT * FROM AccountInvestments ";
        
        if (sql != null &&  sql.length() > 0)
            select +=  " AND " + sql;
      
        // refreshSql is assigned before super.refreshTheList() runs, so anything that reads it
        // during that refresh sees the new filter.
        refreshSql = sql;
        super.refreshTheList();
     }

}
