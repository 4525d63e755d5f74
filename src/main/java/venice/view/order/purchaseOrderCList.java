/*
 * Lists purchase orders whose processing state is Confirmed or Sent. It reuses the purchase order
 * list and swaps in its own query, table model, details panel and renderers. setupSqlStr supplies
 * the query, and setupSorter wraps an orderCTableModel built either with its defaults or from
 * refreshSql. getTheDetails stores the selected row's id, then opens the confirmed-order summary
 * with this list as its owner.
 */
package venice.view.order;

import java.util.Date;

import javax.swing.JDesktopPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.utils.ATable;

public class purchaseOrderCList extends purchaseOrderList {

    /**
     * Static, so every instance shares it. It hides the parent's field of the same name rather
     * than overriding it, which is why setupSqlStr is overridden here as well.
     */
    static String sqlStrS = "SELECT o.* "+
                             " FROM OrdHeader o "+
                             " WHERE o.Order_Type_Qualifier = 'Purchase Order' "+
                             " AND o.Processing_State IN ( 'Confirmed', 'Sent') ";

	public purchaseOrderCList(String title, JDesktopPane desktop) {
		super(title, desktop);
	}

    public purchaseOrderCList(String title, JDesktopPane desktop, JParentPanel ppanel) {
		super(title, desktop, ppanel);
	}

    
	protected void setupSqlStr() {
		str = sqlStrS;
	}
	

	protected void setupSorter() {

		// An empty refreshSql means no search or refresh query is pending, so the model is built
		// with its default constructor.
		if( refreshSql.length() == 0) {
			sorter = new TableSorter(new orderCTableModel());
		} else {
			sorter = new TableSorter(new orderCTableModel(refreshSql));
		}
	}
	
            protected TheDetails getTheDetails(int selectedRow) {
                // Column 0 of the sorted view row is copied into recordId before the details panel
                // is created.
                recordId = new String((String)sorter.getValueAt(selectedRow, 0));

                return new puchaseOrderCSummaryDetails(null, this);
            }

    public ATable createTable() {

        return new RenderedTable(sorter) {
                public void updateRenderers() {
                    
                    TableColumnModel colModel = getColumnModel();
                    
                    
                    Date date = new Date();
                    
                    // Today's date at midnight, with the time of day dropped. getYear already
                    // returns the year minus 1900, which is what this constructor expects, and
                    // every column's renderer gets this same reference date.
                    Date curDate = new Date(date.getYear(), date.getMonth(), date.getDate());
            
                    
                    for(int i=0; i < colModel.getColumnCount(); i++) {
                        TableColumn column =colModel.getColumn(i);
                        column.setCellRenderer(new LineCellRenderer(null, null,2,curDate));

                    }
                }
            };

    }
}
