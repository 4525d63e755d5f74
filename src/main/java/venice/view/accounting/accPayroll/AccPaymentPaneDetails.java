/*
 * Keeps the parent payment's Amount, Tax and Cost totals in step as payment lines are added,
 * deleted or changed. calculateThePrce reads a line's Amount from either the new-entry fields or
 * the details fields and returns it with zero tax and cost. updateThePrice combines that figure
 * with the parent's current totals, writes the results back as currency strings and has the parent
 * save.
 */
package venice.view.accounting.accPayroll;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.listDUtil;

public class AccPaymentPaneDetails extends listDUtil {

  /**
   * These hold the amount, tax and cost of the line being replaced or deleted; updateThePrice
   * subtracts them for a delete or an update.
   */
  double productPrice = 0, productTax = 0, productCost = 0;

  public AccPaymentPaneDetails(Component parent, String recordId) {
    super(parent, recordId);

    theEntryPanel.setColumnZeroWidth("Payment Number");

  }

  protected double[] calculateThePrce(boolean newEntry) {
    return calculateThePrce(newEntry, 0);
  }

  protected double[] calculateThePrce(boolean newEntry, double tax) {

    double currentAmmount = 0, tax1 = 0, currentCost = 0, gstRate = 0.1f;

    // newEntry selects the field set: true reads the form for a new line, false reads the form for
    // an existing one.
    Hashtable dtaF = newEntry ? feildLHListDEntry : feildLHListDEntryDetails;

    String dta = ConfigureAttr.processDataType(dtaF.get("Amount"));
    // An empty, null or literal "null" amount counts as zero, so a blank field adds nothing to the
    // totals.
    if (dta == null || dta.length() == 0 || dta.equals("null")) {
      dta = "0";
    }

    currentAmmount = NumberUtils.stringToMoney(dta);

    // Only the amount is filled in; the tax and cost slots are always zero.
    double[] out = { currentAmmount, 0, 0 };
    return out;
  }

  public void updateThePrice(int type) {

    double oldPrice = 0, oldTax = 0, oldCost = 0, taxPercent = 0;
    NumberFormat priceFormat = NumberFormat.getCurrencyInstance();

    try {

      String totalPriceStr = (String) parentDataHash.get("Amount");
      String totalTaxTypeStr = (String) parentDataHash.get("Tax_Type");
      String totalTaxStr = (String) parentDataHash.get("Tax");
      String costStr = (String) parentDataHash.get("Cost");

      // The Amount and Tax strings pass through processDollarAmount before they are parsed as
      // money.
      totalPriceStr = Utils.processDollarAmount(totalPriceStr);
      totalTaxStr = Utils.processDollarAmount(totalTaxStr);

      if (totalTaxTypeStr != null && totalTaxTypeStr.length() > 0) {

        // A tax type, when present, is turned into a percentage, which is then passed on to
        // calculateThePrce.
        String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
        taxPercent = NumberUtils.stringToMoney(taxPrecent);

      }

      if (totalPriceStr != null && totalPriceStr.length() > 0) {
        oldPrice = NumberUtils.stringToMoney(totalPriceStr);
      }
      if (totalTaxStr != null && totalTaxStr.length() > 0) {
        oldTax = NumberUtils.stringToMoney(totalTaxStr);
      }

    } catch (Exception ex) {
      // A failure while reading the totals is only printed; values parsed before it are kept and
      // the rest stay zero.
      ex.printStackTrace();
    }

    double updatedPrice = oldPrice;
    double updatedTax = oldTax;
    double updatedCost = oldCost;

    double currentPrice = 0;
    double currentTax = 0;
    double currentCost = 0;

    double[] res = { 0, 0, 0 };

    // type 0 adds a new line, 1 removes the held line and 2 swaps the held line for the edited
    // one; any other value writes the totals back unchanged. For example, with type 2, a parent
    // Amount of 500.00, a held line of 100.00 and an edited line of 150.00 give 500 + 150 − 100 =
    // 550.00.
    switch (type) {

      case 0:

        // New Entry

        res = calculateThePrce(true, taxPercent); // FINDING OUT THE NEW PRICE AND
        // TAX
        currentPrice = res[0];
        currentTax = res[1];
        currentCost = res[2];

        updatedPrice += currentPrice;
        updatedTax += currentTax;
        updatedCost += currentCost;

        break;

      case 1:

        // Delete Allocation

        updatedPrice -= productPrice;
        updatedTax -= productTax;
        updatedCost -= productCost;

        break;

      case 2:

        // Update Allocation

        res = calculateThePrce(false, taxPercent); // FINDING OUT THE NEW PRICE AND
        // TAX
        currentPrice = res[0];
        currentTax = res[1];
        currentCost = res[2];

        updatedPrice += currentPrice;
        updatedTax += currentTax;
        updatedCost += currentCost;

        updatedPrice -= productPrice;
        updatedTax -= productTax;
        updatedCost -= productCost;

        break;

      default:
        break;

    }

    // Each total is formatted with the default locale's currency format; for example, 550.0
    // becomes $550.00 in a US locale.
    String updatedPriceS = priceFormat.format(updatedPrice);
    String updatedTaxS = priceFormat.format(updatedTax);
    String updatedCostS = priceFormat.format(updatedCost);

    parentDataHash.put("Amount", updatedPriceS);
    parentDataHash.put("Tax", updatedTaxS);
    parentDataHash.put("Cost", updatedCostS);

    // The parent is saved at once, so the new totals are stored as soon as a line changes.
    parentClass.savePressed();

  }
}
