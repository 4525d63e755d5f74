/*
 * Bookmark form that hides its second button panel once the parent constructor has built it.
 */
package venice.view.accounting;

import venice.view.btBookmarkForm;

public class btAccountsForm extends btBookmarkForm {

    public btAccountsForm( String parentForm, Object selObject) {
        super(  parentForm, selObject);
        jBtPanel2.setVisible( false);
    }

}
