/*
 * Forwards an Extract button click to the dialog's jButtonSelect_actionPerformed, which runs the
 * page extraction and closes the dialog.
 */
package venice.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectExtractForm_jButtonSelect_actionAdapter implements ActionListener {
  SelectExtractForm adaptee;

  selectExtractForm_jButtonSelect_actionAdapter(SelectExtractForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSelect_actionPerformed(e);
  }
}
