/*
 * Passes every click on jButton2 to the given buttonPane's jButton2_actionPerformed, which a
 * subclass may override to act on it.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButton2_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButton2_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
