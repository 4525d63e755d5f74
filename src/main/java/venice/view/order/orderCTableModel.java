/*
 * Order table model whose nine column headings are fixed order fields, each upper-cased, for
 * example Order Date to ORDER DATE; the constructors pass through to OrderTableModel.
 */
package venice.view.order;

class orderCTableModel extends OrderTableModel {

  protected void setupColumnNames( ) {
    String [] cNames = { "Order Number", "Order Date", "Payment Due Date", "Total Price", "Total Tax", "Approval Status", "Processing State",
                         "Order Type Qualifier", "Location" };
    for( int i=0; i<cNames.length; i++)
      columnNames.add( cNames[i].toUpperCase());
    }
  public orderCTableModel( ) {
    }
  public orderCTableModel( String sql) {
    super( sql);
    }
  public orderCTableModel( String sql, boolean dummy) {
    super( sql, dummy);
    }
  }
