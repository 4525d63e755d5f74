package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import venice.db.UseDB;
import venice.model.pos.thePosObject;
import venice.utils.JParentPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.catalogue.catalogueGroupTableModel;
import venice.view.order.theOrderSummaryDetails;

/**
 * The cash register: the lines of the current sale, the amounts, a category pad and a product pad.
 * Keys: digits and letters type a bar code or product number, Enter adds it, '*' sets the quantity
 * of the selected line, '/' sets the discount percentage, F1 to F12 add the product set up for
 * that key, Delete removes the selected line, Space takes the payment, Escape clears the sale and
 * Tab moves to the inventory list (whose chosen product comes back through runChildCommand).
 */
public class PosPane extends JPanel implements KeyEventDispatcher, JParentPanel {
	PosMFrame parent;
	/** The payment dialog, made on the first payment and reused after. */
	PosSaleDialog pd;

	ItemTable items = new ItemTable();
	DisplayPanel codePanel;
	DisplayPanel discField;
	NumberPanel netPanel;
	NumberPanel gstPanel;
	NumberPanel totalPanel;

	JPanel prodHolder = new JPanel(new BorderLayout());
	SpecialButtonPad prodPad;

	/**
	 * The characters typed since the last Enter, '*' or '/'; shown in codePanel.
	 */
	String code = "";
	/**
	 * total is the gross rounded to money; gst is kept unrounded until the sale is saved.
	 */
	double total = 0;
	double gst = 0;
	boolean printReceipt;

	public PosPane(PosMFrame parent) {
		super(new BorderLayout());
		this.parent = parent;
		Color color = new Color(100, 100, 100);
		setBackground(color);

		String printer = posPropUtils.getInstance().getGParam("PosPrinter");
		// Receipts are printed only when a POS printer is set up.
		printReceipt = printer != null && printer.length() > 0;

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.setBackground(new Color(30, 30, 50));
		codePanel = new DisplayPanel(top, 200, 40);
		discField = new DisplayPanel(top, 80, 40);
		netPanel = NumberPanel.createMoneyPanel(top, 150, 40);
		gstPanel = NumberPanel.createMoneyPanel(top, 150, 40);
		totalPanel = NumberPanel.createMoneyPanel(top, 200, 40);
		DisplayPanel[] panels = { codePanel, discField, netPanel, gstPanel, totalPanel };
		for (DisplayPanel p : panels) {
			p.setColor(Color.GREEN);
			p.setBackground(Color.BLACK);
			p.setTheFont(new Font("Arial", Font.BOLD, 22));
		}
		discField.setText("0%");
		top.add(codePanel);
		top.add(caption(PropNames.getS("bt_invoice_discount")));
		top.add(discField);
		top.add(caption(PropNames.getS("bt_net")));
		top.add(netPanel);
		// The caption uses the first tax name, while showTotals reads the rate from taxNames[2].
		String tax = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[0]);
		top.add(caption(tax == null ? "" : tax));
		top.add(gstPanel);
		top.add(caption(PropNames.getS("bt_invoice_total")));
		top.add(totalPanel);
		add(top, BorderLayout.NORTH);

		items.setRowHeight(30);
		items.setFont(new Font("Arial", Font.PLAIN, 18));
		items.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Not focusable, so clicking a row does not move the focus; keys reach the register
		// through dispatchKeyEvent.
		items.setFocusable(false);
		add(new JScrollPane(items), BorderLayout.CENTER);

		JPanel pads = new JPanel(new BorderLayout());
		pads.setBackground(color);
		pads.add(new SpecialButtonPadTp(this, 450, 140), BorderLayout.NORTH);
		prodHolder.setBackground(color);
		pads.add(prodHolder, BorderLayout.CENTER);
		add(pads, BorderLayout.EAST);
		showCategory(0);

		showTotals();
	}

	JLabel caption(String text) {
		JLabel l = new JLabel("  " + text);
		l.setForeground(Color.WHITE);
		return l;
	}

	/** Shows the products of the category at that position on the product pad. */
	void showCategory(int index) {
		prodHolder.removeAll();
		prodPad = new SpecialButtonPad(this, index, 450, 450);
		prodPad.setBackground(getBackground());
		prodHolder.add(prodPad, BorderLayout.CENTER);
		prodHolder.revalidate();
		prodHolder.repaint();
	}

	/** Adds the product of that bar code or product number; an unknown code is ignored. */
	void addProduct(String code) {
		if (code == null || code.length() == 0)
			return;
		thePosObject po = new thePosObject(code);
		// attrHVal is null when no product matches the code; the sale stays unchanged.
		if (po.attrHVal == null) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		String net = po.getObjectValue("Net_Price");
		// An empty Net_Price is replaced by the Price, so lineAmount always has a price.
		if (net == null || net.length() == 0)
			po.attrHVal.put("Net_Price", NumberUtils.showMoney(po.getObjectValue("Price")));
		items.getModel().addItem(po);
		int row = items.getRowCount() - 1;
		// The new line is selected, so '*' and Delete act on it next.
		items.getSelectionModel().setSelectionInterval(row, row);
		showTotals();
	}

	/** Works out the net, tax and (discounted) total of the sale and shows them. */
	void showTotals() {
		double sum = 0;
		for (thePosObject po : items.getModel().getItems())
			sum += lineAmount(po);
		double rate = 0;
		String rateS = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[2]);
		if (rateS != null && rateS.length() > 0)
			rate = NumberUtils.stringToMoney(rateS) / 100.0;
		// "10%" gives 0.10, taken off the whole sum before the tax is worked out.
		double discount = NumberUtils.stringToMoney(discField.getStringValue().replaceAll("\\%", "")) / 100.0;
		sum = sum * (1 - discount);
		double net;
		double gross;
		// Prices without tax: a sum of 100 at 15% gives tax 15 and gross 115. Prices with tax: a
		// gross of 115 gives tax 115*0.15/1.15 = 15 and net 100.
		if (posPropUtils.getInstance().getPriceExclGSTB()) {
			net = sum;
			gst = sum * rate;
			gross = net + gst;
		} else {
			gross = sum;
			gst = sum * rate / (1 + rate);
			net = gross - gst;
		}
		// Only the total is rounded; net and tax are shown through setValueV as they are.
		total = NumberUtils.showMoneyD(gross);
		netPanel.setValueV(net);
		gstPanel.setValueV(gst);
		totalPanel.setValueV(total);
		codePanel.setText(code);
	}

	static double lineAmount(thePosObject po) {
		return NumberUtils.stringToMoney(po.getObjectValue("Net_Price"))
				* NumberUtils.stringToMoney(po.getObjectValue("Quantity"));
	}

	public boolean isPrintReceipt() {
		return printReceipt;
	}

	/** Opens the payment dialog for the current total. */
	void pay() {
		// An empty sale opens no payment.
		if (items.getRowCount() == 0)
			return;
		String totalS = NumberUtils.showMoney(total);
		// The dialog is reused; resetVals gives it the new total.
		if (pd == null)
			pd = new PosSaleDialog(totalS, parent);
		else
			pd.resetVals(totalS);
		pd.pack();
		pd.setLocationRelativeTo(this);
		pd.setVisible(true);
	}

	/** The payment was cancelled: the sale stays as it is, the typed code is cleared. */
	public void cancelAction() {
		code = "";
		codePanel.setText(code);
	}

	/**
	 * Records the paid sale (type 0 credit card, 1 cash) as an order with its lines (quantity and
	 * price), takes the sold quantities out of the Central stock with their history, then starts
	 * a new sale.
	 */
	public void conductSale(double amount, int type) {
		String orderNumber = NumberUtils.generateRecordId(10);
		String description = type == 0 ? "POS Credit Card Sale" : "POS Cash Sale";
		// Stored as the percentage number (10 for 10%), not as a fraction.
		double discount = NumberUtils.stringToMoney(discField.getStringValue().replaceAll("\\%", ""));
		UseDB.update("INSERT INTO OrdHeader (Order_Number, Order_Date, Total_Price, Total_Tax, Discount,"
				+ " Description, Document_Type, Approval_Status, Paid) VALUES (?,?,?,?,?,?,?,?,?)",
				orderNumber, Utils.getCurrentDate(), amount, NumberUtils.showMoneyD(gst), discount,
				description, "POS", "Paid", "Yes");
		for (thePosObject po : items.getModel().getItems()) {
			String product = po.getObjectValue("Product_Number");
			double quantity = NumberUtils.stringToMoney(po.getObjectValue("Quantity"));
			UseDB.update("INSERT INTO OrderInventory (Order_Number, Product_ID, Name, Quantity, Price) VALUES (?,?,?,?,?)",
					orderNumber, product, po.getObjectValue("Product_Name"), quantity,
					NumberUtils.stringToMoney(po.getObjectValue("Net_Price")));
			// COALESCE counts a null quantity as 0. Only the Central row changes; a product
			// without one changes no stock.
			UseDB.update("UPDATE StockItem SET Quantity_Total=COALESCE(Quantity_Total, 0)-?,"
					+ " Quantity_Available=COALESCE(Quantity_Available, 0)-? WHERE Product_ID=? AND Location='Central'",
					quantity, quantity, product);
		}
		// Called after all the lines are written, with the order number they share.
		theOrderSummaryDetails.saveStockHistoryPOS(orderNumber);
		clearSale();
	}

	void clearSale() {
		items.getModel().clear();
		code = "";
		discField.setText("0%");
		showTotals();
	}

	/** Takes the keyboard back from the inventory list and shows the register. */
	public boolean setTheFocus() {
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The inventory list stops taking keys, so only the register handles them.
		if (parent.itemListPane != null)
			kfm.removeKeyEventDispatcher(parent.itemListPane);
		kfm.addKeyEventDispatcher(this);
		if (parent.tabs.indexOfComponent(this) >= 0)
			parent.tabs.setSelectedComponent(this);
		return true;
	}

	/**
	 * A product chosen in the inventory list is added to the sale. The list keeps the register it
	 * was made with, so a register the frame has since replaced passes the product on.
	 */
	public void runChildCommand(String in, String name) {
		// The list may hold a register the frame has replaced; the product goes to the current
		// one.
		if (parent.posPane != this) {
			parent.posPane.runChildCommand(in, name);
			return;
		}
		addProduct(in);
		setTheFocus();
	}

	/** The pane takes keys only while it is shown. */
	public void setVisible(boolean flag) {
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The register takes keys while shown and gives them up when hidden.
		if (flag)
			kfm.addKeyEventDispatcher(this);
		else
			kfm.removeKeyEventDispatcher(this);
		super.setVisible(flag);
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only key presses are handled. While hidden the pane returns false, so other handlers get
		// the event.
		if (e.getID() != KeyEvent.KEY_PRESSED || !isShowing())
			return false;
		int kc = e.getKeyCode();
		char ch = e.getKeyChar();

		// keys of the category and product pads
		if (e.getSource() instanceof SpecialKeyButton && kc != KeyEvent.VK_UNDEFINED) {
			if (kc >= 97 && kc < 97 + SpecialButtonPadTp.nuOfBut) {
				showCategory(kc - 97);
			} else if (kc >= 112 && kc < 112 + SpecialButtonPad.nuOfBut) {
				Vector<String> cats = catalogueGroupTableModel.getCategpries();
				int index = prodPad.getIndex();
				// A key past the end of the categories or of their products does nothing.
				if (index < cats.size()) {
					Vector<String> prods = catalogueGroupTableModel.getItemsForCategpry(cats.get(index));
					if (kc - 112 < prods.size())
						addProduct(prods.get(kc - 112));
				}
			}
			// Pad keys are used up even when nothing matches.
			return true;
		}

		if (kc >= KeyEvent.VK_F1 && kc <= KeyEvent.VK_F12) {
			// F1 reads ButtonID_AAA_0 and F12 reads ButtonID_AAA_11; an unset key gives null,
			// which addProduct ignores.
			addProduct(posPropUtils.getInstance().getGParam("ButtonID_AAA_" + (kc - KeyEvent.VK_F1)));
			return true;
		}
		switch (kc) {
		case KeyEvent.VK_ENTER:
			addProduct(code);
			// The code is cleared even when it matched no product.
			code = "";
			break;
		case KeyEvent.VK_BACK_SPACE:
			if (code.length() > 0)
				code = code.substring(0, code.length() - 1);
			break;
		case KeyEvent.VK_MULTIPLY:
			setQuantity();
			break;
		case KeyEvent.VK_DIVIDE:
		case KeyEvent.VK_SLASH:
			// The typed number becomes the discount: "12" shows "12%".
			discField.setText(NumberUtils.stringToInt(code) + "%");
			code = "";
			break;
		case KeyEvent.VK_DELETE:
			int row = items.getSelectedRow();
			if (row >= 0)
				items.getModel().removeItem(row);
			break;
		case KeyEvent.VK_UP:
			moveSelection(-1);
			break;
		case KeyEvent.VK_DOWN:
			moveSelection(1);
			break;
		case KeyEvent.VK_SPACE:
			pay();
			// Returns before showTotals; the payment dialog takes over.
			return true;
		case KeyEvent.VK_ESCAPE:
			// Escape clears the lines, the typed code and the discount.
			clearSale();
			break;
		case KeyEvent.VK_TAB:
			if (parent.itemListPane != null) {
				parent.tabs.setSelectedComponent(parent.itemListPane);
				parent.itemListPane.setTheFocus();
			}
			// Tab is used up even when there is no inventory list.
			return true;
		default:
			// A typed '*' (not the keypad's multiply key) also sets the quantity.
			if (ch == '*') {
				setQuantity();
			} else if (Character.isLetterOrDigit(ch)) {
				code += ch;
			} else
				return false;
		}
		// Every handled key updates the totals and the code display.
		showTotals();
		return true;
	}

	/** The typed number becomes the quantity of the selected line. */
	void setQuantity() {
		int row = items.getSelectedRow();
		int qty = NumberUtils.stringToInt(code);
		// Zero or a non-number leaves the quantity as it was; the code is cleared either way.
		if (row >= 0 && qty > 0) {
			items.getModel().getItems().get(row).attrHVal.put("Quantity", Integer.toString(qty));
			// Only the row is repainted; the caller's showTotals updates the amounts.
			items.getModel().fireTableRowsUpdated(row, row);
		}
		code = "";
	}

	void moveSelection(int step) {
		int row = items.getSelectedRow() + step;
		if (row >= 0 && row < items.getRowCount())
			items.getSelectionModel().setSelectionInterval(row, row);
	}

	/** Table of the sale lines. */
	static class ItemTable extends JTable {
		ItemTable() {
			super(new ItemTableModel());
		}

		public ItemTableModel getModel() {
			return (ItemTableModel) super.getModel();
		}
	}

	/** The lines of the sale: product, quantity, price and amount. */
	static class ItemTableModel extends AbstractTableModel {
		static final String[] NAMES = { "Product", "Quantity", "Price", "Amount" };
		Vector<thePosObject> data = new Vector<thePosObject>();

		/**
		 * This is the live vector; changes made through it fire no table events, so callers fire
		 * their own.
		 */
		public Vector<thePosObject> getItems() {
			return data;
		}

		void addItem(thePosObject po) {
			data.add(po);
			fireTableRowsInserted(data.size() - 1, data.size() - 1);
		}

		void removeItem(int row) {
			data.remove(row);
			fireTableRowsDeleted(row, row);
		}

		void clear() {
			data.clear();
			fireTableDataChanged();
		}

		public int getRowCount() {
			return data.size();
		}

		public int getColumnCount() {
			return NAMES.length;
		}

		public String getColumnName(int col) {
			return NAMES[col];
		}

		public Object getValueAt(int row, int col) {
			thePosObject po = data.get(row);
			switch (col) {
			case 0:
				return po.getObjectValue("Product_Name");
			case 1:
				return po.getObjectValue("Quantity");
			case 2:
				return po.getObjectValue("Net_Price");
			default:
				// The amount is worked out from price and quantity each time, not stored.
				return NumberUtils.showMoney(lineAmount(po));
			}
		}
	}
}
