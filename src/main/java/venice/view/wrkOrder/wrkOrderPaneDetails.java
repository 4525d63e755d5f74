/*
 * Keeps an order's stored totals in step with its line items. calculateThePrce prices one line
 * from a field form. updateThePrice reads Total_Price, Total_Tax and Cost from parentDataHash,
 * then adds, removes or replaces one line's amounts. It writes the totals back as currency
 * strings, shows the new price on the WrkOrderDetails parent and saves it.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.accounting.TaxTableModel;
import venice.view.listDUtil;

public class wrkOrderPaneDetails extends listDUtil
{

	/**
	 * These are the amounts of the line being deleted or edited. updateThePrice reads them for
	 * types 1 and 2, and this class never assigns them, so a caller must set them before that
	 * call.
	 */
	public double productPrice=0;
	public double productTax=0;
	public double productCost=0;


	public wrkOrderPaneDetails(Component parent, String recordId) {
		super(parent,recordId);
	}

	public wrkOrderPaneDetails(Component parent, String recordId,Object theParent) {
		super(parent,recordId, theParent);
	}

	public wrkOrderPaneDetails(Component parent, String recordId,Object theParent, int type) {
		super(parent,recordId, theParent,type);
	}

	/**
	 * Returns {price including tax, tax, cost}, and the cost is always 0. A Tax Percent other than
	 * "0" replaces the default rate; otherwise the default rate applies only when TAX Applicable
	 * contains YES. Example: Quantity 2, Unit Price 10 and Tax Percent 10 give 20 plus tax 2, so
	 * the result is {22, 2, 0}.
	 */
	protected double[] calculateThePrce(boolean newEntry)
	{
		double currentAmmount=0 ;
		double gst=0 ;
		double currentCost=0 ;
		double gstRate =  TaxTableModel.getDefaultTaxRate();

		// When newEntry is true the new-line form fields are used; otherwise the fields of the
		// line being edited.
		Hashtable dtaF = newEntry?feildLHListDEntry:feildLHListDEntryDetails;

		currentAmmount+=  NumberUtils.stringToMoney(ConfigureAttr.processDataType( dtaF.get("Quantity")))*
						  NumberUtils.stringToMoney(ConfigureAttr.processDataType( dtaF.get("Unit Price")));


		String rate = ConfigureAttr.zeroSubstitute(ConfigureAttr.getFieldData( dtaF.get("Tax Percent")) );

		if(!rate.equals("0"))
		{
			gstRate = NumberUtils.stringToMoney(rate)*.01f;

			gst+=currentAmmount*(gstRate);

		}
		else if( ConfigureAttr.processDataType( dtaF.get("TAX Applicable")).indexOf("YES")>=0)
		{
			gst+=currentAmmount*(gstRate);
		}
		currentAmmount+= gst;

		double out[] = {currentAmmount,gst,currentCost};
		return out;
	}

	/**
	 * Type 0 adds a new line, type 1 removes the stored product amounts, and type 2 swaps them for
	 * freshly computed ones. For example, a total of 100 with an old line of 22 edited to 33
	 * becomes 111. Any other type leaves the totals as read but still writes and saves them.
	 */
	public void updateThePrice(int type)
	{
		double oldPrice =0;
		double oldTax =0;
		double oldCost =0;

		NumberFormat priceFormat = NumberFormat.getCurrencyInstance();



		try
		{
			String totalPriceStr = (String)parentDataHash.get("Total_Price");
			String totalTaxStr = (String)parentDataHash.get("Total_Tax");
			String costStr = (String) parentDataHash.get("Cost");

			totalPriceStr = Utils.processDollarAmount(totalPriceStr);
			totalTaxStr = Utils.processDollarAmount(totalTaxStr);
			costStr = Utils.processDollarAmount(costStr);

			if(totalPriceStr!=null && totalPriceStr.length()>0)
			{
				oldPrice = NumberUtils.stringToMoney(totalPriceStr);
			}

			if(totalTaxStr!=null && totalTaxStr.length()>0)
			{
				oldTax = NumberUtils.stringToMoney(totalTaxStr);
			}

			if(costStr!=null && costStr.length()>0)
			{
				oldCost = NumberUtils.stringToMoney(costStr);
			}

		}
		catch(Exception e) { return; }

		double updatedPrice = oldPrice;
		double updatedTax = oldTax;
		double updatedCost = oldCost;

		double currentPrice=0;
		double currentTax=0;
		double currentCost=0;

		double[] res= {0,0,0};

		switch(type)
		{
			case 0:
			//add new record with whatever currently is in feild

			res = calculateThePrce(true);
			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];
			updatedPrice = oldPrice + currentPrice;
			updatedTax = oldTax + currentTax;
			updatedCost = oldCost + currentCost;
			break;

			case 1:
			//delete a record and subtract its stored amounts
			updatedPrice = oldPrice-productPrice;
			updatedTax = oldTax-productTax;
			updatedCost = oldCost-productCost;
			break;

			case 2:
			//update record: add the current amounts and subtract the old ones
			res = calculateThePrce(false);
			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];
			updatedPrice = oldPrice +currentPrice - productPrice;
			updatedTax = oldTax +currentTax- productTax;
			updatedCost = oldCost + currentCost-productCost;
			break;
		}

		String updatedPriceS = priceFormat.format(updatedPrice);
		String updatedTaxS = priceFormat.format(updatedTax);
		String updatedCostS = priceFormat.format(updatedCost);

		parentDataHash.put("Total_Price",updatedPriceS);
		parentDataHash.put("Total_Tax",updatedTaxS);
		parentDataHash.put("Cost",updatedCostS);

		((WrkOrderDetails)parentClass).totalPriceF.setValue(updatedPrice);
		parentClass.savePressed();
	}


}
