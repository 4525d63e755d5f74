/*
 * Account list that takes only a desktop pane; its one constructor passes it straight to
 * AccountList and overrides nothing.
 */
package venice.view.accounting;

import javax.swing.JDesktopPane;

/***************************************************************************************************/
public class accountInfoList2 extends AccountList
{

  /***************************************************************************************************/
  public accountInfoList2(JDesktopPane desktop)
  {
    super(desktop);
  }
}
