/*
 * Bookmark form for purchase orders that hides its jBtPanel7 after construction.
 */
package venice.view.order;

import venice.view.btBookmarkForm;

class btPurchOrderForm extends btBookmarkForm {

public btPurchOrderForm(String title, Object p_parent)
{
    super(title, p_parent);
    jBtPanel7.setVisible(false);
}
}
