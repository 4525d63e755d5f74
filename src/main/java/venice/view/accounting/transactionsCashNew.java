/*
 * A cash transaction dialog with its save button hidden that offers only the Transfer
 * classification.
 */
package venice.view.accounting;

import javax.swing.JComboBox;
import javax.swing.JFrame;

class transactionsCashNew extends transactionsCashDetails
{
  public transactionsCashNew( JFrame frame,Object parent)
  {
    super(frame,parent,null);
    save.setVisible(false);
  }

  void createClassBox()
  {
    classification  = new JComboBox();
    classification.addItem ("Transfer");
  }
}
