/*
 * Turns a button press into a call to the adaptee's importData, always with false as its argument.
 */
package venice.utils.csv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportFormA_jButtonSelect_actionAdapter implements ActionListener {
  MapCsvAttrsForm adaptee;

  selectReportFormA_jButtonSelect_actionAdapter(MapCsvAttrsForm adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.importData(false);
  }
}
