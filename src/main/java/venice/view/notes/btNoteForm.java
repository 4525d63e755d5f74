/*
 * Bookmark form reused for notes, with its third button panel hidden.
 */
package venice.view.notes;

import venice.view.btBookmarkForm;

public class btNoteForm extends btBookmarkForm
{

  public btNoteForm(String title, Object parent) {
    super(title, parent);

    jBtPanel3.setVisible(false);
  }
}
