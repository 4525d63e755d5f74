/*
 * Dialog listing TaxInfo rows, with a dark bottom margin holding a white "TAX" caption and a logo.
 * refreshTheList stores the built query in refreshSql before the inherited refresh. setupSorter
 * then builds the model from that query, or uses the default model when no query is set.
 */
package venice.view.accounting;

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

public
class taxListFrame extends theListDialog
{
//---------------------------------------

 public taxListFrame(JDialog f, String title, JParentPanel details, int index)
 {
   super(f, title, details, index);
 }

//---------------------------------------
 protected
 void setupBottomMargin() {
    bottomMargin.setBackground(new Color(30,30,50));
    bottomMargin.setForeground(Color.white);
    JLabel caption = new JLabel("    TAX    ");
    caption.setForeground(Color.white);
    bottomMargin.add(caption,BorderLayout.CENTER);
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)) );
    // Minimum and preferred sizes are both 50x30, so the logo keeps that size in the EAST cell.
    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));
    bottomMargin.add(logo,BorderLayout.EAST);
 }
//----------------------------------------------------------
 protected
 void setupSorter()
 {
    // A null or empty refreshSql falls back to the no-argument TaxTableModel.
    if (refreshSql!=null && refreshSql.length()>0)
      sorter = new TableSorter(new TaxTableModel(refreshSql));
    else sorter = new TableSorter(new TaxTableModel());
 }

//----------------------------------------------------------
  public
  void refreshTheList(String str)
  {
    String query = "SELECT * FROM TaxInfo  ";
    if (str!=null && str.length()>0)
      query += " WHERE  " + str;
      
    // Stored so that setupSorter can read the query later.
    refreshSql = query;
 
    super.refreshTheList();
  }

}
