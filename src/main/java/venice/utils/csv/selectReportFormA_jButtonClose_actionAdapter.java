/*
 * Forwards a button's action event to the adaptee's jButtonClose_actionPerformed, so a
 * MapCsvAttrsForm can be wired up as that button's listener.
 */
package venice.utils.csv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportFormA_jButtonClose_actionAdapter implements ActionListener {
  MapCsvAttrsForm adaptee;

  selectReportFormA_jButtonClose_actionAdapter(MapCsvAttrsForm adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jButtonClose_actionPerformed(e);
  }
}
