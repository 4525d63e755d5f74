/*
 * Passes every click on jButton3 to the given buttonPane's jButton3_actionPerformed, which a
 * subclass may override to act on it.
 */
package venice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonPane_jButton3_actionAdapter implements ActionListener {
  buttonPane adaptee;

  buttonPane_jButton3_actionAdapter(buttonPane adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
