/*
 * The cash transaction dialog in withdrawal form: it passes 1 as the extra constructor argument,
 * uses the withdrawal head layout, and offers the Withdrawal and Account Fee classifications.
 */
package venice.view.accounting;

import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;

class transactionsCashWithdrawalDetails extends transactionsCashDetails
{
  public transactionsCashWithdrawalDetails( JFrame frame, Object parent)
  {
    super(frame,parent,1);
  }
  public transactionsCashWithdrawalDetails( JFrame frame,Object parent, String recordId)
  {
    super(frame,parent,recordId,1);
  }
  protected GridBagLayout specifyHeadLayout()
  {
    return specifyHeadWithdrawalLayout();
  }
  void createClassBox()
  {
    classification  = new JComboBox();
    classification.addItem ("Withdrawal");
    classification.addItem("Account Fee");
  }
}
