/*
 * Passes the close button's action event to jButtonClose_actionPerformed on the SelectReportFormA
 * given at construction.
 */
package venice.view.accounting.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import venice.view.accounting.SelectReportFormA;

class selectReportFormA_jButtonClose_actionAdapter implements ActionListener {
  SelectReportFormA adaptee;

  selectReportFormA_jButtonClose_actionAdapter(SelectReportFormA adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonClose_actionPerformed(e);
  }
}
