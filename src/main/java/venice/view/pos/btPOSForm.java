package venice.view.pos;

import venice.view.btBookmarkForm;

/**
 * Bookmark form used by the POS
 */
public class btPOSForm extends btBookmarkForm {
	
	public btPOSForm(String mode, Object frmPOS) {
		super(mode,frmPOS);
		// The POS form hides this panel of the bookmark form.
		jBtPanel9.setVisible(false);
	}
}
