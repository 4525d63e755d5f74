/*
 * Work-order pane that shows the commenced-orders list and adds a document-type combo box to the
 * inherited toolbar. Choosing a type turns the selection into a Document_Type condition and
 * refreshes docList with it, while the blank entry removes the filter.
 */
package venice.view.wrkOrder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

class processWrkOrderPane extends wrkOrderPane {

  JComboBox atGroup;

  public processWrkOrderPane() {
    super();
  }

  protected void createTheList() {
    docList = new processWrkOrderList("Orders: Processed",desktop);
  }

  protected JToolBar initToolbar() {
    JToolBar toolbar=super.initToolbar();
    toolbar.add(new JLabel("        "));
    toolbar.add(createTypeBox());
    return toolbar;
  }

  protected javax.swing.JComboBox createTypeBox() {
    // The box is built only once and kept in atGroup, so later toolbar builds reuse the same box
    // and listener.
    if (atGroup==null) {
      atGroup=new JComboBox();
      atGroup.addItem("Project");
      atGroup.addItem("Recurring Job");
      atGroup.addItem("Wrk Order");
      atGroup.addItem("");
      atGroup.setPreferredSize(new Dimension(120,20));
      atGroup.setMaximumSize  (new Dimension(120,20));
      atGroup.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          TypeChangePressed();
        }
      });
    }
    return atGroup;
  }

  void TypeChangePressed() {
    String group=(String)atGroup.getSelectedItem();
    String sql="";
    // A null selection or the blank item gives an empty condition, which refreshTheList treats as
    // no extra filter.
    if (group!=null && group.length()>0) {
      sql=" o.Document_Type='"+group+"' ";
    }
    docList.refreshTheList(sql);
  }

}
