/*
 * Builds a vertical tab pane for purchasing and expenses that shows purchase orders, purchase
 * payments and expense transactions. Each pane is created as a field at construction, and init
 * hands parallel arrays of panes, titles and icons to setTabs with one shared icon.
 */
package venice.view.accounting;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.accounting.accPayment.ExpensesTransactionsInfoPane;
import venice.view.accounting.accPayroll.PayrollTransactionsInfoPane;
import venice.view.order.PurchaseOrderPane;

class ExpensesTabPane extends VerticalTabPane {
public PurchaseTransactionsPane purchaseTrPane = new PurchaseTransactionsPane();
public PurchaseOrderPane sPane = new PurchaseOrderPane();
public ExpensesTransactionsInfoPane transactionsPane = new ExpensesTransactionsInfoPane();
public PayrollTransactionsInfoPane payrollTransactionsPane = new PayrollTransactionsInfoPane();
 public ExpensesTabPane(){
	 init();
 }
 
 void init(){
	 
	String titlePrch = PropNames.getS("bt_abr_prch");
    String titlePmnt = PropNames.getS("bt_purchase_payments_caption");
    String titleExpn = PropNames.getS("bt_abr_expn");
    String titlePayroll = PropNames.getS("bt_payroll");
    
    ImageIcon tickI = new ImageIcon(venice.utils.Utils.getImage("ic_import.png", this, 25, 25));

    
    // The three arrays are matched by index, so each title and icon must stay at the same position
    // as its pane.
    String[] titles = {titlePrch, titlePmnt, titleExpn};
    JComponent[] components  = {sPane, purchaseTrPane, transactionsPane};
    ImageIcon[] icons  = {tickI, tickI, tickI};
    boolean includePayroll = false;
    // With includePayroll fixed at false, the three-tab arrays are what reach setTabs; setting it
    // true adds the payroll pane as a fourth tab.
    if(includePayroll){
    	titles = new String[] {titlePrch, titlePmnt, titleExpn, titlePayroll};
        components  = new JComponent[]{sPane, purchaseTrPane, transactionsPane, payrollTransactionsPane};
        icons  = new ImageIcon[]{tickI, tickI, tickI, tickI};
    }
    
    setTabs(components, titles, icons, UICobstants.purchaseTabs);
 }
 
}
