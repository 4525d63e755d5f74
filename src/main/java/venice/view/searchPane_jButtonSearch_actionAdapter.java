/*
 * Forwards Search clicks to the jButtonSearch_actionPerformed method of a SearchPane and passes
 * the same event it received.
 */
package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class searchPane_jButtonSearch_actionAdapter implements ActionListener {
  SearchPane adaptee;

  searchPane_jButtonSearch_actionAdapter(SearchPane adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSearch_actionPerformed(e);
  }
}
