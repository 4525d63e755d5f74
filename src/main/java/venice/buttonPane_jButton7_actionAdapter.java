/*
 * Passes every click on jButton7 to the given buttonPane's jButton7_actionPerformed, which a
 * subclass may override to act on it.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButton7_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButton7_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton7_actionPerformed(e);
  }
}
