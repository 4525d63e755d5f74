/*
 * Passes every click on jButton5 to the given buttonPane's jButton5_actionPerformed, which a
 * subclass may override to act on it.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButton5_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButton5_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton5_actionPerformed(e);
  }
}
