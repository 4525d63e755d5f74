/*
 * Sets up the income area as a vertical tab pane with three tabs (sale orders, sale transactions
 * and other income transactions), all built when the pane is created.
 */
package venice.view.accounting;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.accounting.accPayment.IncomeTransactionsInfoPane;
import venice.view.order.SaleOrdersPane;

class IncomeTabPane extends VerticalTabPane {

    public SaleTransactionsPane saleTrPane=new SaleTransactionsPane();
    public venice.view.order.SaleOrdersPane sPane = new SaleOrdersPane();
    public venice.view.accounting.accPayment.IncomeTransactionsInfoPane transactionsPane=new venice.view.accounting.accPayment.IncomeTransactionsInfoPane();
    
    public IncomeTabPane() {
        super();
        init();
    }

    /**
     * setTabs matches titles, components and icons by index, so the three arrays must keep the
     * same order and length; every tab shares one 25x25 export icon.
     */
    void init(){
        String titleSale=PropNames.getS("bt_abr_sale");
        String titlePmnt=PropNames.getS("bt_receive_pay_caption");
        String otherIncomeS=PropNames.getS("bt_other_income").toUpperCase();
        String[] titles={titleSale, titlePmnt, otherIncomeS};
        JComponent[] jcomp={sPane, saleTrPane, transactionsPane};
        
        ImageIcon tickI=new ImageIcon(Utils.getImage("export.png",this,25,25));
        ImageIcon[] icons={tickI, tickI, tickI};
        setTabs(jcomp, titles, icons, UICobstants.saleTabs);
    }

}
