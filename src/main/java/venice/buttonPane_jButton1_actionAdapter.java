/*
 * Passes every click on jButton1 to the given buttonPane's jButton1_actionPerformed, which a
 * subclass may override to act on it.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButton1_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButton1_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
