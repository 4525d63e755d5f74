/*
 * Table pane that lists scheduled work orders inside a desktop. refreshTheList stores the
 * Scheduled select, plus any extra condition, in refreshSql and then calls the inherited refresh;
 * setupSorter reads refreshSql to choose the table model, so this order matters. Opening a row
 * builds a submitWrkOrderDetails that takes its desktop from this list, and also its recordId when
 * no id is given. displayFrame makes that window fill the whole desktop. Deleting removes the
 * order header and its dependent rows, and any status broadcast reloads the list without a filter.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheListPane;
import venice.view.statusData;
import venice.view.utils.ATable;

public class submitWrkOrderList extends TheListPane {

  String bottomMarginS=new String();
  String refreshSql=new String();

  /**
   * Default select with no state filter; setupSqlStr copies it into str.
   */
  static String sqlStrS="SELECT o.* FROM wrkOrdHeader o";
  protected String str="";

  public JDesktopPane    desktop;

  public ATable createTable() {
    // Every column gets the same LineCellRenderer, with black text on a light grey background; the
    // 3 is passed through as given.
    return  new RenderedTable(sorter){
      public void updateRenderers() {
        Color color = new Color(210,210,220);
        Color fcolor= Color.BLACK;
        TableColumnModel  colModel = getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
          TableColumn column = colModel.getColumn(i);
          column.setCellRenderer(new LineCellRenderer(fcolor,color,3));
        }
      }
    };
  }

  protected void setupSqlStr() {
    str = sqlStrS;
  }

  protected void setupBottomMarginCaption() {
    // Hook that runs before setupBottomMargin builds the label, so an override can change the
    // caption text.
    bottomMarginS="  JOBS REGISTERED";
  }

  protected void setupBottomMargin() {
    bottomMargin.setBackground(new Color(30,30,50));
    bottomMargin.setForeground(new Color(0,0,0));
    setupBottomMarginCaption();
    JLabel caption=new JLabel(bottomMarginS);
    caption.setForeground(Color.white);
    bottomMargin.add(caption,BorderLayout.CENTER);

    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));
    bottomMargin.add(logo,BorderLayout.EAST);
  }

  // removes the order header together with all its dependent records
  protected void deleteTheRecord() {
    // The key is column 0 of the selected sorted row, and it is used as the order number.
    recordId = new String((String)sorter.getValueAt(selectedRow,0));

    Hashtable dta=new Hashtable();
    dta.put("Order_ID",new String());
    // quotes are doubled so the text stays inside the SQL literal
    String recordIdLiteral=recordId.replace("'","''");
    String query="SELECT Order_ID FROM WrkOrdHeader WHERE Order_Number='"+recordIdLiteral+"'";
    UseDB.getInstance(Utils.dbName);
    // Looks up the Order_ID for that order number. The history, stages, notes, inventory, labour
    // and equipment rows are deleted by this id, including the tables whose key column is named
    // Order_Number.
    UseDB.selectUnique(query,dta);
    String orderNu=(String)dta.get("Order_ID");

    // The header is deleted only after the id lookup, because the lookup reads the header.
    ConfigureAttr.deleteFromDB("WrkOrdHeader","Order_Number",recordId);
    ConfigureAttr.deleteFromDB("WrkOrdHistory","Order_ID",orderNu);
    ConfigureAttr.deleteFromDB("WrkOrderStages","Order_Number",orderNu);
    ConfigureAttr.deleteFromDB("WrkOrderNotes","Order_Number",orderNu);
    ConfigureAttr.deleteFromDB("WrkOrderInventory","Order_Number",orderNu);
    ConfigureAttr.deleteFromDB("WrkOrderLabor","Order_Number",orderNu);
    ConfigureAttr.deleteFromDB("WrkOrderEquipment","Order_Number",orderNu);
    // Organizer notes are matched on PLANNERENTRY_ID equal to the quoted order number, with Type_
    // Project.
    ConfigureAttr.deleteFromDB("OrganizerSimpleNote",null," PLANNERENTRY_ID='"+recordIdLiteral+"' AND Type_='Project'");

    super.deleteTheRecord();
  }


  public void conductStatusAction(statusData sd) {
    // Any status broadcast that reaches this list reloads it with no extra condition.
    super.refreshTheList("");
  }

  submitWrkOrderList(JDesktopPane desktop) {
       this.desktop=desktop;
  }

  protected void setupSorter() {
    // A null or empty refreshSql gives the default model.
    if (refreshSql==null || refreshSql.length() == 0)
      sorter = new TableSorter(new submitWrkOrderTableModel());
    else
      sorter = new TableSorter(new submitWrkOrderTableModel(refreshSql));
  }


  public void refreshTheList(String sql) {
    // A non-empty sql is appended with AND; for example o.Document_Type='Project' narrows the list
    // to scheduled rows of that type.
    String str=new String("SELECT o.* FROM WrkOrdHeader o "+
                          "WHERE o.Processing_State='Scheduled'");

    if (sql.length()>0)
      str=str+" AND "+sql;

    refreshSql=str;
    super.refreshTheList();
  }


  protected TheDetails getTheDetails(String id) {
    TheDetails ret = null;
      // The anonymous subclass overrides setupDesktopRecId so the details take this list's
      // desktop, and also its recordId when id is null. If the parent is of another type, the
      // exception is caught and only printed.
      ret = new submitWrkOrderDetails(null,this,id,desktop) {
        protected void setupDesktopRecId(Object parent,String id) {
          theParent=parent;
          if (id!=null)
            recordId=id;
          try {
            desktop = ((submitWrkOrderList)parent).desktop;
            if (id==null)
              recordId = ((submitWrkOrderList)parent).recordId;
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      };
      // desktop is assigned again after construction.
      ret.desktop = desktop;
    return ret;
  }

  public void displayFrame(JInternalFrame doc) {
    desktop.add(doc,MainPane.DOCLAYER);
    Dimension desktopSize = getSize();
    try {
        doc.setVisible(true);
        // The frame is sized to the whole desktop and placed at its origin; a veto on selection is
        // ignored.
        doc.setSize(desktop.getWidth(), desktop.getHeight());
        doc.setLocation(0, 0);
        doc.setSelected(true);
    } catch (PropertyVetoException v) {}
  }

  protected void runChildCommand(String in,String name) {
    // Only the text before the first # is used as the id; for example 1042#x opens record 1042.
    String [] parts=in.split("#");
    displayFrame(getTheDetails(parts[0]));
  }


}
