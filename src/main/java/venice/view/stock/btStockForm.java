/*
 * Bookmark form for the stock pane that hides jBtPanel4 as soon as it is built.
 */
package venice.view.stock;

import venice.view.btBookmarkForm;

public class btStockForm extends btBookmarkForm
{
  /**
   * Main Contractor
   */
  public btStockForm(String formName, Object comp)
  {
    super(formName, comp);
    jBtPanel4.setVisible(false);
  }
  
}
