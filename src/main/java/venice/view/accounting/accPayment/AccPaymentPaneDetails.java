/*
 * Keeps a parent payment's Amount and Tax totals in step as its entries are added, removed or
 * edited. calculateThePrce reads one entry's amount and works out the tax contained in it from the
 * parent's Tax_Type percent. updateThePrice combines that result with the parent's current totals
 * and the stored product fields, writes the new totals back as currency strings into
 * parentDataHash and then asks the parent class to save.
 */
package venice.view.accounting.accPayment;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.SystemUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.listDUtil;

public class AccPaymentPaneDetails extends listDUtil

{
    /**
     * These fields hold the values of the entry being removed or replaced; updateThePrice
     * subtracts them for types 1 and 2.
     */
    double productPrice;
    double productTax;
    double productCost;
public AccPaymentPaneDetails(Component parent, String recordId)
{
    super(parent, recordId);
    productPrice = 0.0D;
    productTax = 0.0D;
    productCost = 0.0D;
    // Both constructors ask the entry panel to give the Payment Number column zero width.
    theEntryPanel.setColumnZeroWidth("Payment Number");
}

public AccPaymentPaneDetails(Object theParent, Component parent, String recordId)
{
    super(parent, recordId, theParent);
    productPrice = 0.0D;
    productTax = 0.0D;
    productCost = 0.0D;
    theEntryPanel.setColumnZeroWidth("Payment Number");
}

protected double[] calculateThePrce(boolean newEntry)
{
  double taxPercent=0;
  // When the parent has no Tax_Type, the percent stays 0, so the computed tax is 0.
  String totalTaxTypeStr = (String)parentDataHash.get("Tax_Type");
  if(totalTaxTypeStr != null && totalTaxTypeStr.length() > 0) {
     String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
     taxPercent = NumberUtils.stringToMoney(taxPrecent);
  }
  return calculateThePrce(newEntry,taxPercent);
}

protected double[] calculateThePrce(boolean newEntry,double tax)
{
    double currentAmmount = 0.0D;
    double gst = 0.0D;
    double currentCost = 0.0D;
    double gstRate=0.1F;
    // A true flag reads the fields of a new entry, and false reads the details of the existing
    // entry.
    Hashtable dtaF = newEntry ? feildLHListDEntry : feildLHListDEntryDetails;
    System.out.println("=======================================================");
    SystemUtils.printArray(AccPaymentItemDetails.listDEntryCStr);
    System.out.println("=======================================================");
    // The amount is read from the field under the first caption of AccPaymentItemDetails,
    // converted by processDataType and then parsed as money.
    currentAmmount = NumberUtils.stringToMoney(ConfigureAttr.processDataType(dtaF.get(AccPaymentItemDetails.listDEntryCStr[0])));

    String taxAcc = (String)parentDataHash.get("Tax_Account");

      // Example: an amount of 110 at 10 percent gives 110 × 10 × 0.01 / 1.1 = 10 of tax, which
      // leaves 100 net.
      gstRate=tax;
      // tax part contained in a tax-inclusive amount
      gst = currentAmmount * gstRate* 0.01F/(1F+(gstRate*0.01));

    // This method always returns a cost of 0.
    double out[] = {
        currentAmmount, gst, currentCost
    };
    return out;
}

public void updateThePrice(int type)
{
    double oldPrice = 0.0D;
    double oldTax = 0.0D;
    double oldCost = 0.0D;
    double taxPercent=0;
    NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
    // If reading or parsing fails, the error is printed and any totals not yet read stay at 0.
    try {
      String totalPriceStr = (String)parentDataHash.get("Amount");
      String totalTaxTypeStr = (String)parentDataHash.get("Tax_Type");
      String totalTaxStr = (String)parentDataHash.get("Tax");
      String costStr = (String)parentDataHash.get("Cost");

      // Amount and Tax are cleaned before parsing because on later calls they hold the currency
      // strings this method writes back below.
      totalPriceStr = Utils.processDollarAmount(totalPriceStr);
      totalTaxStr = Utils.processDollarAmount(totalTaxStr);

      if(totalTaxTypeStr != null && totalTaxTypeStr.length() > 0) {
        String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
        taxPercent = NumberUtils.stringToMoney(taxPrecent);
      }

      if(totalPriceStr != null && totalPriceStr.length() > 0 )
        oldPrice = NumberUtils.stringToMoney(totalPriceStr);
      if(totalTaxStr != null && totalTaxStr.length() > 0 )
        oldTax = NumberUtils.stringToMoney(totalTaxStr);

    }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }
    double updatedPrice = oldPrice;
    double updatedTax = oldTax;
    double updatedCost = oldCost;
    double currentPrice = 0.0D;
    double currentTax = 0.0D;
    double currentCost = 0.0D;
    double res[] = {
        0.0D, 0.0D, 0.0D
    };
    // Type 0 adds a new entry, 1 removes the stored entry and 2 swaps the stored entry for the
    // edited one; any other type keeps the old totals. Example for type 2 at 10 percent: Amount
    // 100 with an entry changed from 55 to 110 gives 100 + 110 − 55 = 155.
    switch(type)
    {
    case 0:
        res = calculateThePrce(true,taxPercent);
        currentPrice = res[0];
        currentTax = res[1];
        currentCost = res[2];
        updatedPrice = oldPrice + currentPrice;
        updatedTax = oldTax + currentTax;
        updatedCost = oldCost + currentCost;
        break;

    case 1:
        updatedPrice = oldPrice - productPrice;
        updatedTax = oldTax - productTax;
        updatedCost = oldCost - productCost;
        break;

    case 2:
        res = calculateThePrce(false,taxPercent);
        currentPrice = res[0];
        currentTax = res[1];
        currentCost = res[2];
        updatedPrice = (oldPrice + currentPrice) - productPrice;
        updatedTax = (oldTax + currentTax) - productTax;
        updatedCost = (oldCost + currentCost) - productCost;
        break;

    }
    // The totals are formatted with the default locale's currency format and put back on the
    // parent before savePressed persists them.
    String updatedPriceS = priceFormat.format(updatedPrice);
    String updatedTaxS = priceFormat.format(updatedTax);
    String updatedCostS =priceFormat.format(updatedCost);
    parentDataHash.put("Amount", updatedPriceS);
    parentDataHash.put("Tax", updatedTaxS);
    parentDataHash.put("Cost", updatedCostS);
    parentClass.savePressed();
}

}
