/*
 * Forwards Close button clicks to the form's package-private jButtonClose_actionPerformed and
 * passes the event through unchanged.
 */
package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class searchForm_jButtonClose_actionAdapter implements ActionListener {
  searchForm adaptee;

  searchForm_jButtonClose_actionAdapter(searchForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonClose_actionPerformed(e);
  }
}
