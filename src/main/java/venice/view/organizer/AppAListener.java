package venice.view.organizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import venice.view.customer.organizerNoteAppDetails;

/**
 * Appointment panel listener for buttons.
 */
class AppAListener implements ActionListener {

  /**
   * The panel name.
   */
  String panelName = new String();
  /**
   * The parent panel.
   */
  public organizerNoteAppDetails parent = null;

  /**
   * Constructs the listener.
   * @param parent The parent panel.
   * @param panelName The panel name.
   */
  public AppAListener(organizerNoteAppDetails parent, String panelName) {
    // The panel name is kept so that one listener class can serve several save buttons.
    this.parent = parent;
    this.panelName = panelName;
  }

  /**
   * Performs the action if a button was pressed.
   * @param e The action event.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Every action event, whatever its source, saves the panel this listener was built for.
    parent.savePPressed(panelName);
  }
}
