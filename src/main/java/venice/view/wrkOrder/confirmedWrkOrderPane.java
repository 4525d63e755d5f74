/*
 * Work order pane whose list, built by createTheList, is titled Orders: Confirmed.
 */
package venice.view.wrkOrder;

class confirmedWrkOrderPane extends wrkOrderPane
{
      public confirmedWrkOrderPane()
      {
              super();
      }

      @Override
      protected void createTheList()
      {
              docList     =   new confirmedWrkOrderList     ("Orders: Confirmed", desktop);
      }
}
