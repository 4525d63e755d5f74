/*
 * List pane over the EmailAccount table. Each refresh rebuilds the sorter around a new
 * mailSettingsTableModel for the filtered query, and child commands are sent to the parent panel.
 */
package venice.view.mailSettings;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class mailSettingsList extends TheListPane {

  JParentPanel theParentPanel;

  public mailSettingsList() {
  }

  public mailSettingsList(JParentPanel theParentPanel) {
    this.theParentPanel = theParentPanel;
  }

  /**
   * The name argument is ignored. The no-argument constructor leaves theParentPanel null, so this
   * needs the other constructor.
   */
  protected void runChildCommand(String command, String name) {

    theParentPanel.runChildCommand(command, "EmailAccount");
  }

  protected void setupSorter() {
    sorter = new TableSorter(new mailSettingsTableModel());
  }

  public void refreshTheList(String sql) {

    String query = new String();

    query = "SELECT * FROM EmailAccount  ";

    if(sql != null && sql.length() > 0)
    {
      query += " WHERE  " + sql;
    }

    sorter = new TableSorter(new mailSettingsTableModel(query));

    super.refreshTheList(sql);
  }

}
