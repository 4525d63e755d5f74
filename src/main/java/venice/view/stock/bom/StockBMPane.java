/*
 * Wires the stock kit screen into the shared main pane. It supplies the kit list, the stock search
 * form, the stock button form, a blank kit details window for new entries, a toolbar and a printed
 * kit list report.
 */
package venice.view.stock.bom;

import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.stock.btStockForm;
import venice.view.stock.searchStock;


public class StockBMPane extends MainPane
{
    
/** Creates a new instance of StockBMPane */
    public StockBMPane()
    {
        super();
    }
    
    /**
     * Builds the kit list with a caption taken from the bt_bom property, then links the list back
     * to this pane.
     */
    protected void createTheList()
    {
        docList = new StockBMList(PropNames.getS("bt_bom"),desktop);
        ((TheList)docList).theParent = this;
    }


    protected void setupSerachForm()
    {
        sForm = new searchStock("",this);
        desktop.add(sForm,DOCLAYER);
    }

    protected void setupBForm() 
    {
        bForm = new btStockForm("",this);
        desktop.add(bForm,TOOLLAYER);
    }  
    protected void newForm()
    {
        StockBMDetails doc = new StockBMDetails(null, this);
        if(doc != null)
            TheList.displayFrame(doc, docList);
    }
    
    protected JToolBar initToolbar() 
    {
        // Both flags are set before init1Toolbar builds the bar, so the bar gets a New button and
        // no Delete button.
        addNewTbBt = true;
        addDeleteTbBt = false;
        JToolBar toolbar = super.init1Toolbar();
        return toolbar;
    }    


    protected void printList()
    {
        printListRCap("stockBMListReport","Stock Kit List",docList);
    }
}
