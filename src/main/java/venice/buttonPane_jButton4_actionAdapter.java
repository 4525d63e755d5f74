/*
 * Passes every click on jButton4 to the given buttonPane's jButton4_actionPerformed, which a
 * subclass may override to act on it.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButton4_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButton4_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton4_actionPerformed(e);
  }
}
