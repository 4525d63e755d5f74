/*
 * Bookmark form whose constructor hides the inherited jBtPanel6 after the base setup.
 */
package venice.view.wrkOrder;

import venice.view.btBookmarkForm;

public class btWrkOrderForm extends btBookmarkForm
{
    public btWrkOrderForm(String title, Object parent)
    {
        super(title, parent);
        jBtPanel6.setVisible(false);
    }
}
