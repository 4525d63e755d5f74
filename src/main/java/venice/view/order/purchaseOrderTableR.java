/*
 * Invoice-style line table for purchase orders. It keeps all of InvoiceTableR's constructors and
 * behaviour and only swaps its data model for purchaseOrderTableModelR.
 */
package venice.view.order;

import venice.view.EditTableModelR;

class purchaseOrderTableR extends InvoiceTableR {

  public purchaseOrderTableR(InvoiceDetails parent) {
        super(parent);

    }

     public purchaseOrderTableR(InvoiceDetails parent, boolean isEditable) {
         super(parent, isEditable);
     }

     public purchaseOrderTableR(InvoiceDetails parent, boolean isEditable, int []width) {
         super(parent, isEditable,width);
     }


    /**
     * The model is keyed on ORDER_NUMBER equal to recordId, with table CatProduct and id
     * PRODUCT_NAME. It uses the names and editNames held by the parent table.
     */
    public  EditTableModelR createDataModel(String recordId) {

    EditTableModelR dataModel = new purchaseOrderTableModelR(recordId,
                                                    "ORDER_NUMBER",
                                                    "CatProduct",
                                                    "PRODUCT_NAME",
                                                    names,
                                                    editNames);

        return dataModel;
  }
}
