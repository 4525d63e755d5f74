/*
 * Gives a named list window type with the same nine constructor forms as TheList, each passing its
 * title, desktop and optional parent panel, fill process, close flag, default SQL or column index
 * straight to the matching superclass constructor. It adds no fields or methods of its own, so all
 * behaviour comes from TheList.
 */
package venice.view;

import javax.swing.JDesktopPane;

import venice.utils.JParentPanel;

public class SelectionList extends TheList
{
  public SelectionList(String title, JDesktopPane desktop)
  {
    super(title, desktop);
  }

  public SelectionList(String title, JDesktopPane desktop, Object fillProcess)
  {
    super(title, desktop, fillProcess);
  }

  public SelectionList(String title, JDesktopPane desktop, JParentPanel obj)
  {
    super(title, desktop, obj);
  }

  public SelectionList(String title, JDesktopPane desktop, JParentPanel obj, boolean closeOption)
  {
    super(title, desktop, obj, closeOption);
  }

  public SelectionList(String title, JDesktopPane desktop, JParentPanel obj, String defaultSql)
  {
    super(title, desktop, obj, defaultSql);
  }

  public SelectionList(String title, JDesktopPane desktop, String defaultSql)
  {
    super(title, desktop, defaultSql);
  }

  public SelectionList(String title, JDesktopPane desktop, int disableColumn)
  {
    super(title, desktop, disableColumn);
  }

  public SelectionList(String title, JDesktopPane desktop, JParentPanel obj, int disableColumn)
  {
    super(title, desktop, obj, disableColumn);
  }

  public SelectionList(String title, JDesktopPane desktop, String defaultSql, int disableColumn)
  {
    super(title, desktop, defaultSql, disableColumn);
  }
}
