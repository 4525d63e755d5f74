package venice.utils.setup;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.view.ConfigureAttr;

/**
 * Setup of the captions printed on invoices (list 1) and on the second document type (list 2).
 * Each caption key is stored as the setting KEY_v_EN; ReportUtils reads the values by their
 * position in the lists: 1 order id, 2 lines ("1" shows them), 3 memo, 4 notes, 5 date, 6 due,
 * 7 total, 8 paid, 10 subtotal, 11 tax, 12 freight, 13 discount, 14 customer, 15 address ("1").
 */
public class SetupInvoicePane extends JPanel
{
	public static String[] captionsInclude1 = {"INVOICE_TITLE", "INVOICE_ORDER_ID", "INVOICE_LINES",
		"INVOICE_MEMO", "INVOICE_NOTES", "INVOICE_DATE", "INVOICE_DUE", "INVOICE_TOTAL", "INVOICE_PAID",
		"INVOICE_TERMS", "INVOICE_SUBTOTAL", "INVOICE_TAX", "INVOICE_FREIGHT", "INVOICE_DISCOUNT",
		"INVOICE_CUSTOMER", "INVOICE_ADDRESS"};
	public static String[] captionsInclude2 = {"QUOTE_TITLE", "QUOTE_ORDER_ID", "QUOTE_LINES",
		"QUOTE_MEMO", "QUOTE_NOTES", "QUOTE_DATE", "QUOTE_DUE", "QUOTE_TOTAL", "QUOTE_PAID",
		"QUOTE_TERMS", "QUOTE_SUBTOTAL", "QUOTE_TAX", "QUOTE_FREIGHT", "QUOTE_DISCOUNT",
		"QUOTE_CUSTOMER", "QUOTE_ADDRESS"};

	String[] captions;
	JTextField[] fields;

	public SetupInvoicePane(int type)
	{
		super(new BorderLayout());
		captions = (type == 1) ? captionsInclude1 : captionsInclude2;
		fields = new JTextField[captions.length];
		JPanel jPanelFields = new JPanel(new GridLayout(captions.length, 2, 4, 2));
		for (int i = 0; i < captions.length; i++) {
			String title = PropNames.getS(captions[i]);
			jPanelFields.add(new JLabel(title.length() > 0 ? title : captions[i]));
			String value = ConfigureAttr.readSetting(captions[i] + "_v_EN");
			fields[i] = new JTextField(value == null ? "" : value, 20);
			jPanelFields.add(fields[i]);
		}
		JButton jButtonSave = new JButton("Save");
		jButtonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JPanel jPanelButtons = new JPanel();
		jPanelButtons.add(jButtonSave);
		add(jPanelFields, BorderLayout.CENTER);
		add(jPanelButtons, BorderLayout.SOUTH);
	}

	void save()
	{
		for (int i = 0; i < captions.length; i++)
			ConfigureAttr.writeSetting(captions[i] + "_v_EN", fields[i].getText());
	}
}
