/*
 * Bookmark form for customers that hides jBtPanel5 once built.
 */
package venice.view.customer;

import venice.view.btBookmarkForm;

public class btCustomerForm extends btBookmarkForm {
   public btCustomerForm(String s,Object parent) {
   super(s,parent);
   jBtPanel5.setVisible(false);
  }

}
