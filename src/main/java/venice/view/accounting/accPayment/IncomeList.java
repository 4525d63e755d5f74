/*
 * Lists income payments on a desktop pane. The date-range search fields are turned into an SQL
 * condition, which is stored in refreshSql; setupSorter reads refreshSql to build an
 * IncomeTableModel and wraps it in a TableSorter. Choosing a row opens an IncomeDetails frame for
 * that payment, and the new button opens an empty one.
 */
package venice.view.accounting.accPayment;

import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDesktopPane;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;

/**
 * Displays income list.
 */
public class IncomeList extends PaymentsList {
	
	// Constructor 
	public IncomeList(JDesktopPane desktop){
		super(desktop);			
	}
	
	public IncomeList(JDesktopPane desktop, ExpensesTransactionsInfoPane details){
		super(desktop, details);			
	}

	
	/** 
	 * Overwritter by the subclases.
	 */
	@Override
	protected void setupBottomMarginCaption(){
		String captionS = PropNames.getS("bt_other_income");			
		bottomMarginS = "  " + captionS + " ";						
	}
	
	/**
	 * Overwritter by the subclases.
	 * @return Caption of the button
	 */
	@Override
	protected String buttonName(){
		return PropNames.getS("bt_new_income_category");			
	}	
	
	@Override
	void selectTransactions(){
		// Build up sql
		String sql = "";
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();
		
		Date date = searchDField_1.getDate();
		if (date != null){
			// Each condition is joined with AND only when one is already present. With both dates
			// set, the result is " item.PAYMENT_DATE >= 'start' AND  item.PAYMENT_DATE <= 'end'",
			// where the item alias matches the AccPaymentItem join in IncomeTableModel.
			if (sql.length() > 0) sql = sql + " AND ";
			
			dateStr = df.format(date);
			sql = sql + " item.PAYMENT_DATE" + " >= " + "'" + dateStr + "'";													
		}
		
		date = searchDField_1a.getDate();
		if (date != null){
			if (sql.length() > 0) sql = sql + " AND ";
			
			dateStrEnd = df.format(date);
			sql = sql + " item.PAYMENT_DATE" + " <= " + "'" + dateStrEnd + "'";													
		}		
		
		// When neither date is set, an empty string is passed. setupSorter then falls back to the
		// no-argument IncomeTableModel constructor.
		refreshTheList(sql);	
		
		setTotal();
	}	
	
	// Invoked in the refresh list. Cant be locally initizlited
	@Override
	protected void setupSorter() {
		// A null or empty refreshSql selects the unfiltered constructor; otherwise the stored
		// condition is handed to the model.
		if ((refreshSql == null) || (refreshSql.length() == 0)){
			this.paymentsTableModel = new IncomeTableModel();
		} else {
			this.paymentsTableModel = new IncomeTableModel(refreshSql);				
		}		
		
		sorter = new TableSorter(this.paymentsTableModel);
	}
	
	@Override
	protected TheDetails getTheDetails(int selectedRow){
		// The value in column 0 of the sorted view becomes the record id of the details frame.
		// Reading it through the sorter keeps the row index aligned with the displayed order.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));	
		
		return new IncomeDetails(null, this, recordId);
	}
	
	@Override
	void newForm() {
		// Reset the recordId.
		recordId = null;		
		// Passing a null record id opens the details frame for a new income category. The frame is
		// sized to fill the desktop and selected, and a vetoed selection is ignored.
		IncomeDetails doc = new IncomeDetails(null, this, null, null);
				
		if (doc != null) {				
			desktop.add(doc, MainPane.DOCLAYER);
			
			try {
				doc.setVisible(true);			
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0, 0);
				doc.setSelected(true);
			} catch (PropertyVetoException ex) {}
	    }
	}	

	@Override
	public void refreshTheList(String sql){					
		// Payment number is unique
		String str = 
				"SELECT o.Payment_Number, SUM(item.Amount) AS Amount " + 
				" FROM AccPaymentHeader o, AccPaymentItem item  " +
				" WHERE o.Payment_Type_Qualifier='Income Payment'" + " AND " + 
				"o.Payment_Number = item.Payment_Number ";

		if (sql.length() > 0) {
			str = str + " AND " + sql;
		}

		str = str +	" GROUP BY o.Payment_Number " ; 
		
		// Only the condition itself is kept in refreshSql, which setupSorter reads when it builds
		// the model.
		refreshSql = sql;
		super.refreshTheList();
		
		// Set the width
		setColumnZeroWidth(0);
	}
}
