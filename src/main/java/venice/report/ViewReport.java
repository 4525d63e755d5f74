package venice.report;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.Utils;

/**
 * Writes a PDF report of a set of orders (for example the work orders or quotes of a project).
 */
public class ViewReport
{
	/**
	 * Writes the orders to reports/orderReport.pdf under the title and returns the file, or null
	 * when it could not be written. With type 1 each order lists its lines, otherwise only the
	 * order rows are shown. With price true the lines are valued at their price, otherwise at
	 * their cost; the grand total sums those amounts.
	 */
	public static File orderReport(Vector<Order> orders, String title, int type, boolean price)
	{
		File file = new File(Utils.reportPath, "orderReport.pdf");
		// The report folder is created first, since FileOutputStream fails when the parent
		// directory does not exist.
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
		DecimalFormat nf = new DecimalFormat("#,##0.00");
		Font bold = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		Font plain = FontFactory.getFont(FontFactory.HELVETICA, 9);
		double grandTotal = 0;
		try {
			Document document = new Document();
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			document.add(new Paragraph((price ? "Expected price: " : "Expected cost: ") + title,
					FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14)));
			document.add(new Paragraph(" "));
			for (Order order : orders) {
				if (order == null)
					continue;
				String date = order.getOrderDate() == null ? "" : df.format(order.getOrderDate());
				document.add(new Paragraph(order.getOrderType() + " " + order.getOrderId() + "   " + date
						+ "   " + (order.getCustomer() == null ? "" : order.getCustomer()), bold));
				// Type 1 gets four columns per line: name, quantity, unit amount and line amount.
				// Any other type gets one column, which holds only the order total added after the
				// lines.
				PdfPTable table = new PdfPTable(type == 1 ? 4 : 1);
				table.setWidthPercentage(100);
				double orderTotal = 0;
				Vector<OrderLine> lines = order.getOrderLines();
				if (lines != null) {
					for (OrderLine line : lines) {
						double qty = toDouble(line.getQuantity());
						double unit = toDouble(price ? line.getPrice() : line.getCost());
						// The order total is summed for every type, even when the lines themselves
						// are not shown.
						orderTotal += qty * unit;
						if (type == 1) {
							table.addCell(new Paragraph(line.getName() == null ? "" : line.getName(), plain));
							table.addCell(new Paragraph(nf.format(qty), plain));
							table.addCell(new Paragraph(nf.format(unit), plain));
							table.addCell(new Paragraph(nf.format(qty * unit), plain));
						}
					}
				}
				if (type != 1)
					table.addCell(new Paragraph("Total " + nf.format(orderTotal), plain));
				document.add(table);
				if (type == 1)
					document.add(new Paragraph("Total " + nf.format(orderTotal), bold));
				document.add(new Paragraph(" "));
				grandTotal += orderTotal;
			}
			document.add(new Paragraph("Grand total " + nf.format(grandTotal), bold));
			document.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure gives null instead of the file, including a folder or file that cannot
			// be written.
			return null;
		}
		return file;
	}

	/**
	 * Null, blank or unparsable amounts, and anything processDollarAmount throws, count as 0. One
	 * unreadable line then adds nothing to the totals instead of stopping the report.
	 */
	static double toDouble(String in)
	{
		try {
			return Double.parseDouble(Utils.processDollarAmount(in));
		} catch (Exception e) {
			return 0;
		}
	}
}
