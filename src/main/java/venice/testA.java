/*
 * Turns a list of point-of-sale items into a paid Sale Receipt order for the customer POS and
 * saves it. Each thePosObject gives one order line, read from its attrHVal values for product
 * number, name, quantity and net price. The order total from AccountingUtils1 is the base for a
 * whole-number percentage discount; calculatePriceAndTax then returns the subtotal, tax and
 * freight, from which the stored total is built. The payment type picks the description text
 * before the order is saved.
 */
package venice;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.model.pos.thePosObject;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.accounting.AccountingUtils1;
import venice.view.accounting.TaxTableModel;
import venice.view.order.OrderTableModel;

public class testA {
	
	public static void createSaveOrder(ArrayList lines,String type,int discount,int payType)
	{
		Order order = new Order();
		String orderId  = OrderTableModel.orderNumber();
		order.setOrderId(orderId);
		order.setOrderType("Sale Receipt");
		order.setCustomer("POS");
		order.setStatus("Paid");
		order.setOrderDate(new Date());
		order.setDueDate(new Date());
		int lineNumber = 0;
		Iterator iter = lines.iterator();
		Vector<OrderLine> orderLines = new Vector();
		while(iter.hasNext() ) {
			lineNumber++;
			thePosObject li = (thePosObject)iter.next() ;
			OrderLine line = new OrderLine();
			line.setOrderId(orderId);
			String number = (String)li.attrHVal.get("Product_Number");
			String name = (String)li.attrHVal.get("Product_Name");
			String quantity = (String)li.attrHVal.get("Quantity");
			String price = (String)li.attrHVal.get("Net_Price");
			line.setProductId(number);
			line.setName(name);
			line.setQuantity(quantity);
			line.setPrice(price);
			orderLines.add(line);
		}
		order.setOrderLines(orderLines);
		String saleTaxBaseS = AccountingUtils1.calculateOrderTotal(order);
		//Calculate total, tax and discount
		double totalD = NumberUtils.stringToMoney(saleTaxBaseS);
		// The discount is a percentage of the order total, e.g. a total of 200.00 with discount 10
		// gives 20.00.
		double discountD = totalD * discount / 100;
		totalD -= discountD;	

		String taxName = TaxTableModel.getDefaultTaxName();
		String discountS = NumberUtils.showMoney(discountD);
		boolean taxIncluded = !(OrderTableModel.priceExclGST());
		// Whether prices include tax is the inverse of the priceExclGST setting. The result vector
		// holds subtotal, tax and freight, in that order.
		Vector<String> taxData = AccountingUtils1.calculatePriceAndTax(saleTaxBaseS, discountS,  "", taxName,
                taxIncluded);
		String subtotalS = taxData.get(0);
		String taxS = taxData.get(1);
		String freightStr = taxData.get(2);
		// The total is subtotal + freight - discount + tax; for example, 180.00 + 0.00 - 20.00 +
		// 18.00 = 178.00.
		String totalS = subtotalS;
		totalS = NumberUtils.addMoney(totalS, freightStr);
		totalS = NumberUtils.subtractMoney(totalS, discountS);
		totalS = NumberUtils.addMoney(totalS, taxS);
		order.setTotal(totalS);
		order.setTax(taxS);
		order.setDiscount(discountS);
		order.setSubtotal(subtotalS);
		String description;
		// A payType of 1 means cash; any other value is recorded as credit card.
		if (payType == 1) description = PropNames.getS("bt_cash");
	    else description = PropNames.getS("bt_credit_card");
		order.setDescription(description);
		Order.saveOrder(order,"POS",true);
		return;
	}
}
