/*
 * Main pane for scheduled work orders. It places a submitWrkOrderList under a grey toolbar at the
 * bottom of the pane and offers new-record and print actions. createThePanel creates the list,
 * registers it for status updates and adds it to the panel, so status broadcasts reach that list.
 * openTheList and runTheSearch both go through refreshTheList, with an empty filter or with the
 * search fragment.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.statusListenerUpdate;

class submitWrkOrderPane extends MainPane implements JParentPanel {

  submitWrkOrderList docList;

  public submitWrkOrderPane() {
  }

  protected void addTheList() {
    add(createThePanel(),BorderLayout.SOUTH);
  }

  protected void newForm() {
    // A null id opens a blank details window that fills the desktop; a veto on selection is
    // ignored.
    submitWrkOrderDetails doc = new submitWrkOrderDetails(null,this,null, desktop);
    if (doc != null) {
      desktop.add(doc,DOCLAYER);
      try {
        doc.setVisible(true);
        doc.setSize(desktop.getWidth(), desktop.getHeight());
        doc.setLocation(0, 0);
        doc.setSelected(true);
      } catch (PropertyVetoException v) {}
    }
  }

  public void openTheList() {
    ((submitWrkOrderList) docList).refreshTheList("");
  }

  protected JPanel createThePanel(){
    JPanel thePanel      = new JPanel(new BorderLayout());
    // This is the list instance registered for status updates and shown in the panel.
    docList          = new submitWrkOrderList(desktop);
    thePanel.add(createToolbar(),BorderLayout.NORTH);
    thePanel.add(docList,BorderLayout.CENTER);
    statusListenerUpdate.registerForStatusUpdate(docList);
    return thePanel;
  }

  protected JToolBar createToolbar(){
    // These flags are set before the inherited initToolbar is called, because that method builds
    // the toolbar from them.
    toolbarType=1;
    addDeleteTbBt=false;
    addNewTbBt=true;
    JToolBar toolbar = super.initToolbar();
    toolbar.setBackground(new Color(90,90,90));
    return toolbar;
  }


  /**
   * Overridden to return an empty grey toolbar; createToolbar calls the inherited version
   * directly.
   */
  protected JToolBar initToolbar() {
    JToolBar toolbar = new JToolBar();
    toolbar.setBackground(new Color(120,120,120));
    return toolbar;
  }

  protected void setupBForm() {
    bForm = new btWrkOrderForm("",this);
    desktop.add(bForm,TOOLLAYER);
  }

  public void runChildCommand(String in,String name)  {}

  protected void printList() {
    // Prints the table model behind the list's sorter, so the printed rows come from the current
    // query.
    printListR("wrkOrderListReport","Job List",(TheTableModel)docList.sorter.getTableModel());
  }

  protected void createTheList() {
    docList = new submitWrkOrderList(desktop);
  }

  public void runTheSearch(String searchStr) {
    ((submitWrkOrderList)docList).refreshTheList(searchStr);
  }


}
