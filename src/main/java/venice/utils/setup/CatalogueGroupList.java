/*
 * Lists catalogue product groups from CatProductGroup in a sortable table with a captioned footer.
 * Each refresh swaps in a new sorter built on the full or filtered query, and a delete removes the
 * group key from three tables before the inherited delete runs. A static cache can also be loaded
 * once with every group name plus a trailing empty entry.
 */
package venice.utils.setup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheListPane;
import venice.view.catalogue.catalogueGroupTableModel;

public class CatalogueGroupList extends TheListPane {
public CatalogueGroupList(String sqlText,JParentPanel details)
{
super(sqlText,details,0);
}
protected void setupBottomMargin()
{
bottomMargin.setBackground(new Color(30,30,50));
bottomMargin.setForeground(Color.white);

String titleS=PropNames.getS("bt_catalogue_prodect_group");

JLabel caption=new JLabel("    "+titleS+"   ");

caption.setForeground(Color.white);
bottomMargin.add(caption,BorderLayout.CENTER);

JLabel logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
logo.setMinimumSize(new Dimension(50,30));
logo.setPreferredSize(new Dimension(50,30));
bottomMargin.add(logo,BorderLayout.EAST);
}
/**
 * Joins the first three columns of the sorted row, each followed by '#', for example "G1#A#B#";
 * the cells must be Strings.
 */
public String getRecordID(int selectedRow)
{
String ret=(String)sorter.getValueAt(selectedRow,0)+"#"+ (String)sorter.getValueAt(selectedRow,1)+"#"+ (String)sorter.getValueAt(selectedRow,2)+"#";
return ret;
}
protected void setupSorter()
{
sorter = new TableSorter(new catalogueGroupTableModel());
}
/**
 * A null or empty filter lists every row; otherwise the text is appended verbatim after WHERE.
 */
public void refreshTheList(String sql)
{
String query=new String();

query="SELECT *  FROM CatProductGroup  ";

if (sql!=null && sql.length()>0)
  {
  query+=" WHERE "+sql;
  }
sorter = new TableSorter(new catalogueGroupTableModel(query));
super.refreshTheList();
}

protected void deleteTheRecord() 
{
// Column 0 holds the Product_Group key shared by all three tables below.
recordId=new String((String)sorter.getValueAt(selectedRow,0));

ConfigureAttr.deleteFromDB("CatProductGroup","Product_Group",recordId);
ConfigureAttr.deleteFromDB("CatCatalogueGroupX","Product_Group",recordId);
ConfigureAttr.deleteFromDB("CatProductGroupX","Product_Group",recordId);

super.deleteTheRecord();
}

public static Vector groupList=new Vector();
/**
 * Runs the query only while the cache is empty; the added "" keeps it non-empty afterwards, so
 * later calls return at once.
 */
public static void fillGroupList()
{
if (groupList.size()>0)return;
String query="SELECT Product_Group FROM CatProductGroup ";
UseDB.getInstance(Utils.dbName);
UseDB.selectSet(query,groupList);
groupList.add("");
}

}
