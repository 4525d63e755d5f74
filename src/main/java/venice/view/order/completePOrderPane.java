/*
 * Purchase order pane whose document list is a purchaseOrderCList titled Purchase Orders.
 */
package venice.view.order;

class completePOrderPane extends PurchaseOrderPane {

  public completePOrderPane() {
    super();
  }

  protected void createTheList() {
    docList = new purchaseOrderCList("Purchase Orders", desktop);
  }

}
