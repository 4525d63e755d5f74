/*
 * Passes the Close button's action events to the SelectReportForm it was built with, through
 * jButtonClose_actionPerformed.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportForm_jButtonClose_actionAdapter implements ActionListener{
  SelectReportForm adaptee;

  selectReportForm_jButtonClose_actionAdapter(SelectReportForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonClose_actionPerformed(e);
  }
}
