/*
 * Editable details window for scheduled work orders. A save writes the record through the
 * inherited savePPressed under the WrkOrder key, sets the status to In Progress and refreshes the
 * list or pane that opened the window. For a new record it also sets up the extra tabs and hides
 * the save and report buttons. The button panel depends on recordId: save appears only when
 * recordId is null, and print appears only when recordId is set.
 */
package venice.view.wrkOrder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class submitWrkOrderDetails extends WrkOrderDetails {

  public submitWrkOrderDetails(JFrame f,Object parent) {
    super(f,parent);
  }

  public submitWrkOrderDetails(JFrame f,Object parent,String id,JDesktopPane desktop) {
    super(f,parent,id,desktop);
  }

  protected void init() {
    // Set before the inherited init, so the flag is already true while init runs.
    isEditable=true;
    super.init();
  }


  public void savePressed() {
    // A null or empty recordId marks a new record. Both branches save in the same way, but only a
    // new record gets the additional tabs and the reduced button pane.
    if ((recordId != null) && (recordId.length() != 0)) {
      setupTheDataValsA();
      savePPressed("WrkOrder");
      updateRecordStatus("","In Progress");
    } else {  //new record
      setupTheDataValsA();
      savePPressed("WrkOrder");
      setupAddtionalTabs();
      resetButtonPane();
      updateRecordStatus("","In Progress");
    }
    // Runs after either branch, so the list shows the changed state.
    refreshList();
  }

  protected void resetButtonPane() {
    // After the first save of a new record the save button is hidden; report may be null, so it is
    // checked first.
    save.setVisible(false);
    if (report!=null) {
      report.setVisible(false);
    }
  }

  protected void setButtonsInvisible() {
    if (report!=null)
      report.setVisible(false);
  }



  protected JPanel theButtonPanel() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(30,30,50));
    buttonPanel.setMinimumSize(new Dimension(500,30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));


    JButton cancel = new JButton();
    Utils.specifyBtn(this,cancel,PropNames.getS("bt_close"));
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { closePressed();}
    });

    //New/Save button:
    if (recordId==null) {
      save = new JButton();
      Utils.specifyButtonScaled(this,save,27,27,"ic_save.png","ci.gif","ci.gif",5);
      save.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          savePressed();
        }
      });
      buttonPanel.add(save);
    }

    //Report button:
    final JButton report = new JButton();
    JButton btn = new JButton();

    String title = "Print";
    // reportType defaults to Project and takes documentType when that is set.
    reportType="Project";
    if (documentType!=null)
      reportType=documentType;

    Utils.specifyButtonScaled(this,report,27,27,"ic_print.png","ci.gif","ci.gif",5);
    report.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       accountingReports();
      }
    });

    if (recordId!=null)
      buttonPanel.add(report);

    JButton fulfillBt = new JButton();
    Utils.specifyButtonScaled(this,fulfillBt,27,27,"ic_pay_1.png","ci.gif","ci.gif",5);
    // The listener passes the status data returned by orderFulfillPressed through
    // statusListenerUpdate.
    fulfillBt.addActionListener(new statusListenerUpdate() {
      public statusData statusBrodcusterExecute() { return orderFulfillPressed();}
    });


    if (recordId==null) {
      setButtonsInvisible();
    }


    return buttonPanel;
  }

  protected void accountingReports() {
  }

  public statusData ProcessPressed() {
    // Both status helpers pass the new state first and an empty second argument to
    // statusiButtonPressed.
    return statusiButtonPressed("In Progress","");
  }

  public statusData CompletedPressed() {
    return statusiButtonPressed("Completed","");
  }

  protected void refreshList() {
    // The parent decides what is refreshed. A parent whose class name contains Pane after its
    // first character has its docList refreshed, and a WrkOrderList parent is refreshed directly;
    // both refreshes use an empty filter.
    if (theParent.getClass().getName().indexOf("Pane") > 0 )
      ((WorkOrderPane)theParent).docList.refreshTheList("");

    if (theParent instanceof WrkOrderList)
      ((WorkOrderList)theParent).refreshTheList("");
  }

}
