/*
 * Handles the item pane of an income record and keeps the parent's Amount, Tax and Cost totals in
 * parentDataHash in step with item edits. calculateThePrce looks up the percentage for the
 * parent's Tax_Type and treats the tax as already inside the amount. calculateThePrce1 instead
 * adds the tax on top of the amount. updateThePrice applies the add, delete or save delta to the
 * old totals, formats them as currency, writes them back and then calls the parent's savePressed.
 */
package venice.view.accounting.accIncome;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.listDUtil;

public class accIncomePaneDetails extends listDUtil {

	public accIncomePaneDetails(Component parent, String recordId)
	{
		super(parent, recordId);
	}

	/**
	 * Delete and save subtract these, so they must already hold the edited item's previous price,
	 * tax and cost when updateThePrice runs.
	 */
	double productPrice = 0;
	double productTax = 0;
	double productCost = 0;

	protected double[] calculateThePrce(boolean newEntry)
	{
		double taxPercent = 0;
		// With no Tax_Type, or no percentage found for it, the rate stays 0 and the tax comes out
		// zero.
		String totalTaxTypeStr = (String)parentDataHash.get("Tax_Type");
		if (totalTaxTypeStr != null && totalTaxTypeStr.length() > 0)
		{
			String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
			if (taxPrecent != null && taxPrecent.length() > 0)
				taxPercent = NumberUtils.stringToMoney(taxPrecent);
		}
		
		return calculateThePrce(newEntry, taxPercent);
	}

	protected double[] calculateThePrce(boolean newEntry, double taxRate)
	{
		double currentAmmount = 0, tax = 0, currentCost = 0; 
		// true reads the new-entry fields and false reads the fields of the item being edited.
		Hashtable dtaF = newEntry ? feildLHListDEntry : feildLHListDEntryDetails;

		currentAmmount = NumberUtils.stringToMoney(
				ConfigureAttr.processDataType(dtaF.get("Amount")));

		// tax portion already included in the amount
		tax = currentAmmount * taxRate * 0.01f / (1 + (taxRate * 0.01));

		// The cost slot is always 0, so the parent's cost changes only through productCost.
		double[] out = {currentAmmount, tax, currentCost};
		return out;
	}

	// alternative way of taxing
	protected double[] calculateThePrce1(boolean newEntry)
	{
		double taxPercent = 0;
		String totalTaxTypeStr = (String)parentDataHash.get("Tax_Type");
		if (totalTaxTypeStr != null && totalTaxTypeStr.length() > 0)
		{
			String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
			if (taxPrecent != null && taxPrecent.length() > 0)
				taxPercent = NumberUtils.stringToMoney(taxPrecent);
		}
		
		return calculateThePrce1(newEntry, taxPercent);
	}

	protected double[] calculateThePrce1(boolean newEntry, double taxRate)
	{
		double currentAmmount = 0, gst = 0, currentCost = 0; 
		Hashtable dtaF = newEntry ? feildLHListDEntry : feildLHListDEntryDetails;

		currentAmmount = NumberUtils.stringToMoney(
				ConfigureAttr.processDataType(dtaF.get("Amount")));

		// tax added on top of the amount
		gst = currentAmmount * taxRate * 0.01f;  
		currentAmmount += gst;

		double[] out = {currentAmmount, gst, currentCost};
		return out;
	}

	public void updateThePrice(int type)
	{
		updateThePrice(type, 0);
	}

	public void updateThePrice(int type, int variant)
	{
		double oldPrice = 0, oldTax = 0, oldCost = 0;

		NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
		try {
			String totalPriceStr = (String)parentDataHash.get("Amount");
			String totalTaxStr = (String)parentDataHash.get("Tax");
			String costStr = (String)parentDataHash.get("Cost");

			// The parent's totals are formatted currency strings, so the dollar formatting is
			// stripped before parsing; a parse failure is printed and leaves the old value at 0.
			totalPriceStr = Utils.processDollarAmount(totalPriceStr);
			totalTaxStr = Utils.processDollarAmount(totalTaxStr);

			if (totalPriceStr != null &&
					totalPriceStr.length() > 0) oldPrice = NumberUtils.stringToMoney(totalPriceStr);
			if (totalTaxStr != null &&
					totalTaxStr.length() > 0) oldTax = NumberUtils.stringToMoney(totalTaxStr);
		} catch(Exception ex) { ex.printStackTrace(); }

		double updatedPrice = oldPrice, updatedTax = oldTax, updatedCost = oldCost;
		double currentPrice = 0, currentTax = 0, currentCost = 0;

		double[] res = {0D, 0D, 0D};

		// 0 adds a new item, 1 removes productPrice, and 2 replaces the old item with the edited
		// one. For example, old 200 with an item changed from 50 to 80 gives 230. Any other type
		// leaves the totals unchanged but still reformats and saves them.
		switch(type)
		{
		  // add
		  case 0:	  	
		  	res = (variant == 0) ?
				calculateThePrce(true) : calculateThePrce1(true); 

			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];
		  
			updatedPrice = oldPrice + currentPrice;
			updatedTax = oldTax + currentTax;
			updatedCost = oldCost + currentCost;
			break;
		  // delete
		  case 1:
			updatedPrice = oldPrice - productPrice;
			updatedTax = oldTax - productTax;
			updatedCost = oldCost - productCost;
			break;
		  // save
		  case 2:
			res = (variant == 0) ?
				calculateThePrce(false) : calculateThePrce1(false);
			
			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];
			updatedPrice = oldPrice + currentPrice - productPrice;
			updatedTax = oldTax + currentTax - productTax;
			updatedCost = oldCost + currentCost - productCost;
			break;
		}

		// Formatted with the default locale's currency format, which is why the next read must
		// strip it again.
		String updatedPriceS = priceFormat.format(updatedPrice);
		String updatedTaxS = priceFormat.format(updatedTax);
		String updatedCostS = priceFormat.format(updatedCost);

		parentDataHash.put("Amount", updatedPriceS);
		parentDataHash.put("Tax", updatedTaxS);
		parentDataHash.put("Cost", updatedCostS);

		// Saves the parent record, so the new totals persist right after each item change.
		parentClass.savePressed();
	}
}
