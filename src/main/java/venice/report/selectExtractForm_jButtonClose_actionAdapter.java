/*
 * Forwards a Close button click on the extract dialog to its jButtonClose_actionPerformed, which
 * disposes the dialog.
 */
package venice.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectExtractForm_jButtonClose_actionAdapter implements ActionListener {
  SelectExtractForm adaptee;

  selectExtractForm_jButtonClose_actionAdapter(SelectExtractForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonClose_actionPerformed(e);
  }
}
