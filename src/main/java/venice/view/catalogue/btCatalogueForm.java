/*
 * Catalogue bookmark form that hides the base form's third button panel.
 */
package venice.view.catalogue;

import venice.view.btBookmarkForm;

public class btCatalogueForm extends btBookmarkForm {

    public btCatalogueForm(String name, Object parent) {
        super(name, parent);
        jBtPanel3.setVisible(false);
    }
}
