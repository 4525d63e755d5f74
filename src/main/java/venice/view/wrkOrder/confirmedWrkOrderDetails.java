/*
 * Shows a confirmed work order with actions to close it, print it, and send it back for revision.
 * For documents other than Project, it can also pass the order to accounting. At construction the
 * customer name is taken from the loaded customer data or from the customer field. PrintInvPressed
 * gathers company settings, customer data and order totals into two pipe-separated strings, one of
 * labels and one of values. It hands both strings, with four subreports, to the report module.
 * Status buttons use statusListenerUpdate, whose statusBrodcusterExecute returns the statusData
 * produced by the chosen action.
 */
package venice.view.wrkOrder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

import venice.report.ProcessReport;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.propUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.ConfigureAttr;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

public class confirmedWrkOrderDetails extends WrkOrderDetails
{
    String customerName = "";
    javax.swing.JPanel printInvoiceP;
    javax.swing.JButton printInvoice;
    javax.swing.JPanel buttonPanel;

    public confirmedWrkOrderDetails(JFrame f, Object parent)
    {
            super(f, parent);
            // The loaded customer record wins; the text in customerF is used only when that record
            // or its Customer_Name entry is missing.
            if(dtaHCustomer != null && dtaHCustomer.get("Customer_Name") != null){
               customerName = (String)dtaHCustomer.get("Customer_Name");
            }
            else {
               customerName = ConfigureAttr.getFieldData(customerF);
            }
    }

   @Override
   protected javax.swing.JPanel theButtonPanel()
   {
            // Buttons sit left to right in the order added: close, print or invoice, revise, then
            // pass to accounting.
            buttonPanel = new javax.swing.JPanel();
            buttonPanel.setBackground(new Color(30, 30, 50));
            buttonPanel.setMinimumSize(new Dimension( 500, 30));
            buttonPanel.setLayout(new FlowLayout( FlowLayout.LEFT ));

                  javax.swing.JButton cancel = new javax.swing.JButton();
                  javax.swing.JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
                  cancel.addActionListener(new ActionListener(){
                       @Override
                       public void actionPerformed(ActionEvent e){
                                  closePressed();
                       }
                  });
                  buttonPanel.add(cancelP);

            printInvoice = new javax.swing.JButton();
            String reportType = "Print";
            String title   = "Print";
            // Project documents get a Print button that opens the general report; every other
            // document type gets an Invoice button that calls PrintInvPressed0 with "Invoice".
            if(!documentType.equals("Project")){
                 reportType = "Invoice";
                 title  =  "Invoice";
            }

            printInvoiceP =  Utils.specifyBtn(this, printInvoice, title);
            printInvoice.addActionListener(new ActionListener(){
                 @Override
                 public void actionPerformed(ActionEvent e){
                          // documentType is checked again at the moment the button is pressed, not
                          // only when the panel was built.
                          if(!documentType.equals("Project")){
                              PrintInvPressed0("Invoice");
                          } else {
                              reportPressed(null);
                          }
                 }
           });
           buttonPanel.add(printInvoiceP);

           // Revise status
           //
           javax.swing.JButton process        = new javax.swing.JButton();
           javax.swing.JPanel processP        = Utils.specifyBtn(this, process, "<HTML><FONT COLOR=#FFFF00>&lt; &nbsp; Revise</FONT></HTML>");
           // Revise runs ProcessPressed and returns its status data to the listener.
           process.addActionListener(new statusListenerUpdate(){
                   @Override
                   public statusData statusBrodcusterExecute(){
                                           return ProcessPressed();
                    }
           });

           buttonPanel.add(processP);

           // Pass to accounting
           //
           javax.swing.JButton fulfillBt = new javax.swing.JButton();
           javax.swing.JPanel fulfillP = Utils.specifyBtn1(this, fulfillBt, "<HTML><FONT COLOR=#00FF00>Pass to<br>Accounting</FONT></HTML>", 82, false);

           // The listener is attached even when the button is left out of the panel, so Project
           // documents simply never show it.
           fulfillBt.addActionListener(new statusListenerUpdate(){
                      @Override
                      public statusData statusBrodcusterExecute(){
                            return orderFulfillPressed();
                      }
           });

           // Order to be pass to accounting only
           //
           if(!documentType.equals("Project")) {
                 buttonPanel.add(fulfillP);
           }

           return buttonPanel;
   }

   // Build accounting document and call the reports module
   public void PrintInvPressed()
   {
           // Customer should be selected
           if(this.customerName.length() == 0) {
              // Without a customer name no invoice strings are built; the general report opens
              // instead.
              reportPressed();
              return;
           }

           // Element 1 of the configured tax names labels the tax slot; TAX replaces it below only
           // when the order has tax and no name is set.
           String taxName = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[1]);
           String languageS = ConfigureAttr.readSetting("LANGUAGE");
           // Header and footer texts are looked up for the language read from the settings.
           String headerS  = Utils.getAttr(languageS, "bt_contact_header_v");
           String footerS  = Utils.getAttr(languageS, "bt_contact_footer_v");
           String companyId = propUtils.getInstance().getDetVenID();
           String companyAddress = new StringBuilder(String.valueOf(
                 ConfigureAttr.stringSubstitute(propUtils.getInstance().getDetAddress1(), "")))
                                  .append(" ")
                                  .append(ConfigureAttr.stringSubstitute(propUtils.getInstance().getDetAddress2(), ""))
                                  .toString();

           // The address label needs a length above 1 because the two address parts are always
           // joined with a space: with both parts empty the result is a single space and no label
           // is shown.
           String addressSS = "";
           if(companyAddress.length() > 1)
              addressSS  = "Address:";

           String phoneS = ConfigureAttr.stringSubstitute(propUtils.getInstance().getDetPhone(), "");
           // Each contact label stays empty when its value is empty, so a blank phone leaves an
           // empty label slot instead of a lone Telephone:.
           String phoneSS = (phoneS.length() > 0) ? "Telephone:" : "";

           String faxS   = ConfigureAttr.stringSubstitute(propUtils.getInstance().getDetFax(), "");
           String faxSS  = (faxS.length() > 0)    ? "Facsimile:" : "";

           String emailS = ConfigureAttr.stringSubstitute(propUtils.getInstance().getDetEMail(), "");
           String emailSS = (emailS.length() > 0) ? "Email:"     : "";

           // The URL value comes from the second contact name setting.
           String urlS   = ConfigureAttr.stringSubstitute(propUtils.getInstance().getDetCont2Name(), "");
           String urlSS  = (urlS.length() > 0)    ? "URL:"       : "";

           String contactS  = ConfigureAttr.stringSubstitute(propUtils.getInstance().getDetContName(), "");

           // Use the customer details when they are available
           //
           String customerName = this.customerName;
           // The local customerName shadows the field, so a name taken from dtaHCustomer below
           // affects only this report.
           String customerAddress = "";
           if(dtaHCustomer != null) {
             customerName    = (dtaHCustomer.get("Customer_Name") != null) ? (String)dtaHCustomer.get("Customer_Name") : customerName;
             // Address parts are joined with single spaces; String.valueOf and
             // StringBuilder.append turn a missing part into the text null.
             customerAddress = new StringBuilder(String.valueOf((String)dtaHCustomer.get("Address"))).append(" ")
                    .append((String)dtaHCustomer.get("City")).append(" ")
                    .append((String)dtaHCustomer.get("State")).append(" ")
                    .append((String)dtaHCustomer.get("Country")).toString();
           }

           // Fill out the report fields
           //
           parNames = new StringBuilder(String.valueOf(recordId))
                                .append("|")
                                .append("|")
                                .append(companyId)
                                .append("|")
                                .append(addressSS)
                                .append("|")
                                .append(phoneSS)
                                .append("|")
                                .append(faxSS)
                                .append("|")
                                .append(emailSS)
                                .append("|")
                                .append(urlSS)
                                .append("||")
                                .append("Invoice Number|")
                                .append("Invoice Date||")
                                .toString();

           // parNames holds labels and parValues holds values, segment by segment between '|'
           // separators; both branches here add seven separators, so later labels keep their
           // positions whichever branch runs.
           if(completeType == 0 || completeType == 2 || customerName.length() > 0) {
                   parNames += "Bill To|||||||";
           } else {
                   parNames += "|||||||";
           }

           String totalTax = (String)dtaHWrkOrder.get("Total_Tax");

           // A tax label is added only for a positive total: an empty Total_Tax or "0.00" gives
           // just an empty slot, while "12.50" adds the tax name, or TAX when none is configured;
           // the length test keeps stringToMoney away from empty text.
           if(totalTax.length() > 0 && NumberUtils.stringToMoney(totalTax) > 0.0) {
                 taxName = (taxName.length() > 0) ? taxName : "TAX";
                 parNames += (taxName + "|");
           } else {
                 parNames += "|";
           }
           parNames += "Total |Balance Due|||";

           // Fill out field values
           //
           parValues =  new StringBuilder("Tax Invoice|")
                                         .append(propUtils.getInstance().getDetCmpName()).append("|")
                                         .append(propUtils.getInstance().getDetACN()).append("|")
			                 .append(companyAddress).append("|")
		                         .append(phoneS).append("|")
		                         .append(faxS).append("|")
		                         .append(emailS).append("|")
		                         .append(urlS).append("|")
		                         .append("|")
		                         .append((String)dtaHWrkOrder.get("Order_Number")).append("|")
		                         .append((String)dtaHWrkOrder.get("Completion_Date")).append("|")
		                         .append("|")
                                         .toString();

           // Customer name and address are written only under the same condition that adds the
           // Bill To label.
           if(completeType == 0 || completeType == 2 || customerName.length() > 0) {
                 this.parValues = this.parValues 
                                        + customerName + "|" 
                                        + customerAddress + "||";
           } else {
                 this.parValues = this.parValues + "|||";
           }

	   // The header text is followed by a fixed underline segment.
	   this.parValues = this.parValues + headerS   + "|_____________________|";
           this.parValues = this.parValues + "||";
           // Whether the tax amount is written depends on a tax name being set, not on the amount
           // itself.
           if(taxName.length() > 0)
              this.parValues = this.parValues + totalTax + "|";
           else
              this.parValues = this.parValues + "|";

	   // The order's total price and its completion date follow the tax slot.
	   this.parValues = this.parValues + ((String)dtaHWrkOrder.get("Total_Price")) + "|";
	   this.parValues = this.parValues + ((String)dtaHWrkOrder.get("Completion_Date")) + "||";

           this.parValues = this.parValues + footerS + "|";

	   // The main report is run together with four named subreports.
	   Vector subreports = new Vector();
	   subreports.add("wrkOrderInventorySReport");
	   subreports.add("wrkOrderLaborSReport");
	   subreports.add("wrkOrderEquipmentSReport");
	   subreports.add("wrkOrderMemoA");
	   ProcessReport.runSubreport("wrkOrderDetailsReportA", subreports, parNames, parValues);
   }

   // Custom status transitions
   public statusData ProcessPressed()
   {
          // Requests the Commenced status through statusiButtonPressed with an empty second
          // argument.
          return statusiButtonPressed("Commenced", "");
   }

}
