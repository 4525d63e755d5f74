/*
 * Builds PDF order reports for a project and opens them. projectExpectedCost gathers Internal Work
 * Order headers and projectExpectedPrice gathers Quote headers whose DESCRIPTION equals the
 * project ID. Both methods import each order and pass the list to ViewReport.orderReport, with the
 * last flag false for cost and true for price, then show the file through PDFReader.
 */
package venice.view.wrkOrder;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.report.PDFReader;
import venice.report.ViewReport;

public class WrkOrderUtils
{
	public static void projectExpectedCost(String projectId, Vector<String> ids)
	{
		// Single quotes in the ID are doubled for the SQL literal; a null ID becomes the text
		// null.
		String sql0="SELECT Order_Number "+
				" FROM OrdHeader "+
				" WHERE DESCRIPTION='"+String.valueOf(projectId).replace("'", "''")+"' "+
				" AND ORDER_TYPE_QUALIFIER IN ('"+"Internal Work Order"+"') "+
				" ORDER BY Order_DATE, Order_Number";
		String sql=sql0;
		Hashtable<String, Vector<String>> data=new Hashtable();
		data.put("Order_Number",new Vector<String>());
		UseDB.selectSet(sql, data);

		Vector<String> vals=data.get("Order_Number");

		Vector<Order> orders=new Vector<Order>();
		for(String recordId : vals)
		{
			// An empty ids vector keeps every order found; otherwise only the listed order numbers
			// are imported.
			if(ids.size()>0 && !ids.contains(recordId)) continue;
			Order order=Order.importFromDB(recordId);
			orders.add(order);
		}

		File reportFile=ViewReport.orderReport(orders, projectId, 1, false);
		if(reportFile!=null)
		{
			try
			{
				PDFReader.showFile(reportFile.getAbsolutePath(), false);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}


	public static void projectExpectedPrice(String projectId, Vector<String> ids)
	{
		String sql0="SELECT Order_Number "+
				" FROM OrdHeader "+
				" WHERE DESCRIPTION='"+String.valueOf(projectId).replace("'", "''")+"' "+
				" AND ORDER_TYPE_QUALIFIER IN ('"+"Quote"+"') "+
				" ORDER BY Order_DATE, Order_Number";
		String sql=sql0;
		Hashtable<String, Vector<String>> data=new Hashtable();
		data.put("Order_Number",new Vector<String>());
		UseDB.selectSet(sql, data);

		Vector<String> vals=data.get("Order_Number");

		Vector<Order> orders=new Vector<Order>();
		for(String recordId : vals)
		{
			if(ids.size()>0 && !ids.contains(recordId)) continue;
			Order order=Order.importFromDB(recordId);
			orders.add(order);
		}

		File reportFile=ViewReport.orderReport(orders, projectId, 1, true);
		if(reportFile!=null)
		{
			try
			{
				PDFReader.showFile(reportFile.getAbsolutePath(), false);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

}
