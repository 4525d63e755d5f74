/*
 * Vertical tab pane that groups three accounting sub-panes: summary, cash, and loans and deposits.
 * They are created as package-visible fields so the accounting frame can select accountCashPane
 * and press its deposit or withdrawal buttons. init builds matching title, component and icon
 * arrays and hands them to setTabs together with the shared cash tab settings.
 */
package venice.view.accounting;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.accounting.accAssets.FinancialAssetPane;

class CashTabPane extends VerticalTabPane {
	AccountCashPane accountCashPane = new AccountCashPane();
	AccountSummaryPane accountSummaryPane = new AccountSummaryPane();
	FinancialAssetPane accountInvestmentsPane = new FinancialAssetPane();

	public CashTabPane() {
		init();
	}

	void init() {
		String titleSummary= PropNames.getS("bt_abr_bus_summary");
		String titleCash= PropNames.getS("bt_abr_bus_cash");
		String titleLoan= PropNames.getS("bt_loan_deposits");

		// The three arrays are matched by index, so a title, its pane and its icon must stay in
		// the same position, with the summary shown first.
		String[] titles = { titleSummary, titleCash, titleLoan };
		JComponent[] components = { accountSummaryPane, accountCashPane,
				accountInvestmentsPane };
		// One 25 by 25 icon object is loaded once and reused for all three tabs.
		ImageIcon tickI = new ImageIcon (Utils.getImage ("graph.png",
				this, 25, 25));
		ImageIcon[] icons = { tickI, tickI, tickI };


		setTabs(components, titles, icons, UICobstants.cashTabs);

	}
}
