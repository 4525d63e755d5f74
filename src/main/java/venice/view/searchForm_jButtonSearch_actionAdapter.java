/*
 * Forwards Search button clicks to the form's jButtonSearch_actionPerformed and passes the same
 * ActionEvent it received.
 */
package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class searchForm_jButtonSearch_actionAdapter implements ActionListener {
  searchForm adaptee;

  searchForm_jButtonSearch_actionAdapter(searchForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSearch_actionPerformed(e);
  }
}
