/*
 * Builds the sales-receipt variant of the invoice editor, reusing InvoiceDetails and overriding
 * its panels and its save and report steps. The create* methods assemble the screen: a dark top
 * band with the customer and order-type boxes, a white top with the customer address and the sale
 * number and date, and a center holding the line-item table and the tax and total fields.
 * savePressed saves the order, marks stock as fulfilled and then posts the accounting transaction
 * through orderPaid. reportPressed turns the totals and the order and customer maps into
 * pipe-delimited label and value strings for the report runner.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.report.ProcessReport;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.InventoryUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.customer.CustomerTableModel;

public class salesReceiptDetails extends InvoiceDetails {
    
    public salesReceiptDetails(String t, Object p) {
        super(t, p);
        theParent = p;
    }
    
    public salesReceiptDetails(String t, Object p, String id) {
        super(t, p, id);
        theParent = p;
    }

    //save the data.
    public void savePressed() {
        String ot = "Sale Receipt";
        saveOrder(ot);

        // update stock orders inventory quantity fulfilled
        InventoryUtils.saveStockFulfilled(1, recordId);

        orderPaid();
        
    }

    public salesReceiptDetails(String t, Object p, String id, String customerId) {
        super (t, p, id, customerId); 
    }

    
    /**
     * Posts one "Sale" transaction for the current record: recordId is wrapped in a one-element
     * Vector, total, tax and cost are read from dtaHOrder and passed through moneyToString0, and
     * discount and freight are passed as empty strings.
     */
    public void orderPaid() {
        Vector recordIdV = new Vector();
        recordIdV.add(recordId);
        String customer = (String) dtaHOrder.get("Customer");
        String totalS = NumberUtils.moneyToString0( (String) dtaHOrder.get("TOTAL_PRICE"));
        String taxS = NumberUtils.moneyToString0( (String) dtaHOrder.get("TOTAL_TAX"));
        String costS = NumberUtils.moneyToString0( (String) dtaHOrder.get("COST"));
        // The customer passed on is read under the upper-case key "CUSTOMER".
        String customer2 = (String) dtaHOrder.get("CUSTOMER");
        String disc = (String) "";
        String freight = (String) "";
        TransactionUtils.createOrderTransaction( desktop, recordIdV, "Sale",
            "Sale Order Delivered: "+(String) recordIdV.elementAt(0), 
            totalS, freight, disc, taxS, costS, customer2);
    }
    
    
    /**
     * Top
     */
    protected JPanel createTop() {
        JPanel topPane = new JPanel(new BorderLayout());
        topPane.setBackground(Color.WHITE);
        // The title and the address box stack in a vertical column on the WEST side, and the
        // sale-number and date boxes from createLeftTop sit on the EAST side.
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel.setBackground(Color.WHITE);
        JLabel lab1A = new JLabel("Sale Receipt");
        Font f = new Font("Curier", Font.BOLD, 22);
        lab1A.setFont(f);

        panel.add(new JLabel(" "));
        panel.add(lab1A);
        
        JPanel leftCust = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftCust.setBackground(Color.WHITE);
        leftCust.add(createTitledBox("Customer Address",160,80, billingAddress));
        JLabel l2 = new JLabel(" ");
        leftCust.add(l2,BorderLayout.CENTER);
        panel.add(leftCust);

        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.setBackground(Color.WHITE);
        JPanel northPan = createLeftTop();
        rightPanel.add(northPan,BorderLayout.NORTH);
        JPanel right = new JPanel(new FlowLayout());
        right.setBackground(Color.WHITE);
        right.add(rightPanel);
        right.add(new JLabel("    "));
        
        topPane.add(panel, BorderLayout.WEST);
        topPane.add(right, BorderLayout.EAST);
        
        return topPane;
    }

    /**
     * Top Band
     */
    protected JPanel createTopBand() {
        JPanel panel = new JPanel(new BorderLayout());
        
        panel.setBackground(new Color(30,30,50));
        panel.setForeground(new Color(0,0,0));
        // Adding lab1 to pan further down takes it out of panel, because a Swing component has
        // only one parent; pan then takes panel's CENTER slot.
        JLabel lab1 = new JLabel("");
        lab1.setForeground(Color.white); 
        panel.add(lab1,BorderLayout.CENTER);
        
        customerB = createCustomerNameB();
        
        // The order-type box returned here already carries the listener that calls
        // changeOrderType, so the empty listener added next does nothing more.
        JComboBox orderType = createOrderStatusB();
        orderType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        
        JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pan.setBackground(new Color(30,30,50));
        pan.add(lab1);
        pan.add(customerB);
        pan.add(new JLabel("  "));
        pan.add(orderType);
        pan.add(new JLabel("      "));
        panel.add(pan,BorderLayout.CENTER);
        
        JLabel logo =  new JLabel( new ImageIcon(Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension(50,30));
        logo.setPreferredSize(new Dimension(50,30));
        panel.add(logo, BorderLayout.EAST);
        
        return panel;
    }

    public JComboBox createOrderStatusB() {
        JComboBox orderType = new JComboBox();
        orderType.setBackground(new Color(30,30,50));
        orderType.setForeground(Color.WHITE);
        // The box offers a single choice, so selecting it can only reselect "Sale Receipt".
        orderType.addItem("Sale Receipt");
        orderType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              changeOrderType();
            }
        });
        
        return orderType;
    }    
    
    /**
     * Stacks the sale-number and date boxes vertically, while createLeftTop places the same boxes
     * side by side.
     */
    JPanel createLeftTopA() {
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBackground(Color.WHITE);
        
        panel.add(createTitledBox("Sale #",120,50,invoiceNu));
        panel.add(createDateBox("Date",120,50,orderDateChooser));
        
        return panel;
    }
    
    JPanel createLeftTop() {
        JPanel panel = new JPanel(new VerticalFlowLayout(0));
        panel.setBackground(Color.WHITE);
        
        // Both boxes share one right-aligned row, and the four blank labels below pad the column
        // downward.
        JPanel panelV = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelV.add(createTitledBox("Sale #",120,50,invoiceNu));
        panelV.setBackground(Color.WHITE);
        panelV.add(createDateBox("Date",120,50,orderDateChooser));
        panel.add(panelV);
        
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));
        
        return panel;
    }
    
    
    JPanel createLeftVertical() {
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBackground(Color.WHITE);
        
        // A new terms box is built on every call and stored in the inherited termsCb field.
        termsCb = createTermsCB();
        
        panel.add(createComboBox("Terms", termsCb, 120, 50));
        panel.add(createDateBox("Ship Date",120,50, deliveryDateChooser));
        panel.add(createDateBox("Due Date",120,50, dueDateChooser));
        // new invoice: compute the payment due date
        if (recordId == null || recordId.length() == 0) {
            updatePaymentDueDate();
        }
        return panel;
    }
	
    /**
     * Center
     */
    protected JPanel createCenter() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel southPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        
        
        panel.setBackground(Color.WHITE);
        southPan.setBackground(Color.WHITE);
        
        // In this class the total and tax fields are assigned only here, and reportPressed reads
        // both, so this panel has to be built before a report is run.
        totalF = new ANumericField(10,16);
        taxF = new ANumericField(10,16);
        
        taxF.setBorder(BorderFactory.createLineBorder(Color.black, 3));
        totalF.setBorder(BorderFactory.createLineBorder(Color.black, 3));
        
        JLabel totalL = new JLabel("Total:  ");
        JLabel taxL = new JLabel("Tax:  ");
        southPan.add(taxL);
        southPan.add(taxF);
        southPan.add(new JLabel("      "));
        southPan.add(totalF);
        
        // Adding totalF a second time moves it to the end of southPan, so the row reads: Tax:,
        // taxF, spacer, spacer, Total:, totalF, spacer.
        southPan.add(totalL);
        southPan.add(totalF);
        southPan.add(new JLabel("      "));
        
        
        String[] names =  { "PRODUCT_NAME","PRICE", "QUANTITY"};
        String[] editNames =  {"QUANTITY"};
        // The table's columns come from InvoiceTable.namesS.
        theTable =  new InvoiceTable(this, InvoiceTable.namesS);
        theTable.setBackground(Color.WHITE);
        theTable.setBorder(new EmptyBorder(5,10,5,10));
        
        panel.add(theTable, BorderLayout.CENTER);
        panel.add(southPan, BorderLayout.SOUTH);
        
        return panel;
    }
    

        /**
         * Produce a Report	 
         */
        protected void reportPressed() {
            // Passes the "quoteInvoice" report; the fallback to "orderInvoice" in the overload
            // below applies only when the name is null.
            reportPressed("Sale Receipt", "quoteInvoice");
        }

	protected void reportPressed(String io, String reportName) {
            // The net amount is total minus tax, so a total of 110 with tax of 10 gives a net of
            // 100; the gross amount starts out as the full total.
            String netAmountS = NumberUtils.showMoney(totalF.getValue().doubleValue()-taxF.getValue().doubleValue());
            String grossAmountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
            String taxName = TaxTableModel.getDefaultTaxName();

            String lang =  ConfigureAttr.readSetting("LANGUAGE");
            String headerS = Utils.getAttr(lang, "bt_contact_header_v");
            String footerS = Utils.getAttr(lang, "bt_contact_footer_v");

            headerS = ConfigureAttr.stringSubstitute(posPropUtils.getInstance().getDetContName(), "");

            String freightS = (String) dtaHOrder.get("Freight_Charge");
            String disS = (String) dtaHOrder.get("Discount");
            
            String saleAmount = netAmountS;   
	    
            // get customer info
            String customerName =  (String) dtaHCustomer.get("Customer_Name");
            String customerAddress =  CustomerTableModel.prepareCustomerAddress(dtaHCustomer);
            
            // Label prefixes come from the first word of io, so "Sale Receipt" yields "Sale
            // Number" and "Sale Date".
            String[] titleS = io.split(" ");
            // parNames and parValues are parallel pipe-delimited lists, so every optional slot
            // still appends a bare "|" when it is skipped, keeping later labels and values
            // aligned.
            parNames = "|"+titleS[0]+" Number|"+titleS[0]+" Date|Accounts Payable|"+"||"
                + "Subtotal |";
            String taxS = (String) dtaHOrder.get("Total_Tax");
            // The tax label appears only when Total_Tax converts to a nonzero amount, and an empty
            // default tax name falls back to "TAX".
            if (NumberUtils.stringToMoney(taxS) != 0)  {
		taxName = (taxName.length() > 0) ? taxName : "TAX";
		parNames += taxName + "|"; 
            }
            else parNames += "|";
            
            // disS and freightS must be non-null; an empty string or an amount of zero or less
            // counts as absent. For example, a gross of 110 with a discount of 5 and freight of 8
            // becomes 113.
            if (disS.length() > 0 && ( NumberUtils.stringToMoney(disS) > 0)) {
		parNames += "Discount|";
		// deducts
		grossAmountS = NumberUtils.subtractMoney(grossAmountS, disS);
            }
            else parNames += "|"; 		
            
            if (freightS.length() > 0 && ( NumberUtils.stringToMoney(freightS) > 0)) {
		parNames += "Freight Charge|"; 		
		grossAmountS = NumberUtils.addMoney(grossAmountS, freightS);
            }
            else parNames += "|"; 
            
            parNames +=  "Balance Total|"+ "Total Paid|"+"Due Date|" ;
            
            
            
            // Values follow the label order: order number, delivery date in long form, customer
            // name, then the address.
            parValues = "|"+ ( (String) dtaHOrder.get("Order_Number") )  
		+ "|" + NumberUtils.tranformDateLong( (String) dtaHOrder.get("Delivery_Date") ) 
		+ "|" + customerName;
            
            parValues += "|" +  customerAddress;
            parValues += "|";
            
            parValues += "|" + saleAmount + "|"  ;
            // if tax exists show it
            if (taxName.length() > 0) {
                parValues +=  taxS + "|"  ;
            }
            else parValues += "|";
	
            // if discount show it
            if (disS.length() > 0 && ( NumberUtils.stringToMoney(disS) > 0)) {
                parValues +=  disS + "|";
            }
            else parValues += "|";
		
            // if freight show it
            if (freightS.length() > 0 && ( NumberUtils.stringToMoney(freightS) > 0) ) {
                parValues +=  freightS + "|";
            }
            else parValues += "|" ;
            // Balance Total and Total Paid both receive the same adjusted gross amount, followed
            // by the payment due date in long form.
            parValues +=  grossAmountS + "|" +grossAmountS + "|" +
                NumberUtils.tranformDateLong( (String) dtaHOrder.get("Payment_Due_Date") ) 
                + "|";
		
            parValues +=  "|"+ footerS  + "|";
            
            Vector subreports = new Vector();    
    
            subreports.add("orderInventorySReportNoTax" );
            
            // Company parameters are keyed on io and recordId joined by "|", for example "Sale
            // Receipt|" followed by the record id.
            HashMap parameters = Utils.createCopanyData(io+"|"+recordId);

            if (reportName == null) {
                reportName = "orderInvoice";
            }

            ProcessReport.runSubreport(reportName, subreports, // run main report and subreports          
		parNames, parValues, parameters, null, true);
        }
        
}
