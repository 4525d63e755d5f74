/*
 * Passes every click on jButton6 to the given buttonPane's jButton6_actionPerformed, which a
 * subclass may override to act on it.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButton6_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButton6_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton6_actionPerformed(e);
  }
}
