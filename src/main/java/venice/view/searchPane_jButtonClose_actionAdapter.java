/*
 * Forwards Close clicks to the jButtonClose_actionPerformed method of a SearchPane and passes the
 * event through unchanged.
 */
package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class searchPane_jButtonClose_actionAdapter implements ActionListener {
  SearchPane adaptee;

  searchPane_jButtonClose_actionAdapter(SearchPane adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonClose_actionPerformed(e);
  }
}
