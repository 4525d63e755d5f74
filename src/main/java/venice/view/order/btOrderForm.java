/*
 * Bookmark form for orders that hides its jBtPanel8 after construction.
 */
package venice.view.order;

import venice.view.btBookmarkForm;

public class btOrderForm extends btBookmarkForm {

  public btOrderForm(String title, Object p_parent) {
    super(title, p_parent);
    jBtPanel8.setVisible(false);
  }
}
