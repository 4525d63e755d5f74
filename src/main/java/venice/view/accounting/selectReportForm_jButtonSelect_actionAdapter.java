/*
 * Passes the Select button's action events to the SelectReportForm it was built with, through
 * jButtonSelect_actionPerformed.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportForm_jButtonSelect_actionAdapter implements ActionListener{
  SelectReportForm adaptee;

  selectReportForm_jButtonSelect_actionAdapter(SelectReportForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSelect_actionPerformed(e);
  }
}
