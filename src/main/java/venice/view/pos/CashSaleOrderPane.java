package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheList;
import venice.view.order.cashSaleOrderTableModel;

/**
 * The POS sales tab: the sales the register recorded (orders with the document type POS) and
 * their total.
 */
public class CashSaleOrderPane extends MainPane {

	protected void createTheList() {
		docList = new CashSaleList(PropNames.getS("bt_cash_pos_sales"), desktop);
	}

	/** sales are only viewed here: no new or delete buttons */
	protected JToolBar initToolbar() {
		addNewTbBt = false;
		addDeleteTbBt = false;
		return super.initToolbar();
	}

	protected void printList() {
		printListRCap("orderListReport", PropNames.getS("bt_cash_pos_sales"), docList);
	}

	/** the list of POS sales with their total in the bottom margin */
	static class CashSaleList extends TheList {
		JLabel totalL;

		CashSaleList(String title, JDesktopPane desktop) {
			super(title, desktop);
		}

		protected void setupSorter() {
			// The query is fixed to POS documents, whatever filter a refresh asks for.
			theTableModel = new cashSaleOrderTableModel(
					"SELECT o.* FROM OrdHeader o WHERE o.Document_Type='POS' ");
			sorter = new TableSorter(theTableModel);
			// totalL is null until setupBottomMargin has made it; that label then takes its first
			// text from totalText itself.
			if (totalL != null)
				totalL.setText(totalText());
		}

		String totalText() {
			return "    " + PropNames.getS("bt_invoice_total") + ": "
					+ NumberUtils.showMoney(theTableModel.getTotalAmount());
		}

		protected void setupBottomMargin() {
			bottomMargin.setBackground(new Color(30, 30, 50));
			totalL = new JLabel(totalText());
			totalL.setForeground(Color.white);
			bottomMargin.add(totalL, BorderLayout.CENTER);
		}

		/**
		 * The given SQL is dropped, so the list can never show more than the POS sales.
		 */
		public void refreshTheList(String sql) {
			refreshTheList();
		}
	}
}
