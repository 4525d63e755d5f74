/*
 * Narrows the inherited report list to suit the parent and adds two payable reports. When Select
 * is pressed, it reads the chosen name and both dates and calls the AccountInfoPane print method
 * whose name matches exactly, so a name added to the list must match its string in the dispatch.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.util.Date;

import venice.view.ConfigureAttr;

/**
 * Select Reports Dialog for panes other than the chart of accounts (account summary, archive):
 * the reports are printed through AccountInfoPane's static report methods, so any parent works;
 * the Business Activity and Journals reports are offered only when the parent is an
 * AccountInfoPane.
 */
public class SelectReportFormA extends SelectReportForm {

	public SelectReportFormA(String title, Object parent) {
		super(title, parent);
	}

	@Override
	void setReportSelection() {
		super.setReportSelection();
		// Keeps the list in step with the guard in jButtonSelect_actionPerformed, which skips
		// these two names for any other parent, so choosing them there would print nothing.
		if (!(parent instanceof AccountInfoPane)) {
			searchField.removeItem("Business Activity");
			searchField.removeItem("Journals");
		}
		searchField.addItem("Account Payable");
		searchField.addItem("Account Payments");
	}

	@Override
	public void jButtonClose_actionPerformed(ActionEvent e) {
		super.jButtonClose_actionPerformed(e);
	}

	@Override
	public void jButtonSelect_actionPerformed(ActionEvent e) {
		// The dates are read twice: as text here for most reports, and as Date objects below for
		// the aged receivables and payables reports.
		String reportName = ConfigureAttr.getFieldData(searchField);
		String reportDate = ConfigureAttr.getFieldData(searchField_1);
		String reportEndDate = ConfigureAttr.getFieldData(searchField_2);
		Date reportDateD = searchField_1.getDate();
		Date reportEndDateD = searchField_2.getDate();

		// Each name is tested on its own with no else, but the literals all differ, so at most one
		// report prints and an unmatched name prints none.
		if (reportName.equals("Balance Sheet")) AccountInfoPane.printBalanceSheetReport(reportDate, reportEndDate);
		if (reportName.equals("Balance Sheet Standard")) AccountInfoPane.printBalanceSheetStandardReport(reportDate, reportEndDate);
		if (reportName.equals("Profit Loss")) AccountInfoPane.printProfitLossReport(reportDate, reportEndDate);
		if (reportName.equals("Chart of Accounts")) AccountInfoPane.printChartOfAccountsReport(reportDate, reportEndDate);
		if (reportName.equals("Trial Balance")) AccountInfoPane.printTrailBalanceReport(reportDate, reportEndDate);
		if (parent instanceof AccountInfoPane) {
			if (reportName.equals("Business Activity")) ((AccountInfoPane) parent).printBASReport(reportDate, reportEndDate);
			if (reportName.equals("Journals")) ((AccountInfoPane) parent).printJournals(reportDate, reportEndDate);
		}
		// The aged debtors and creditors reports take no dates, so the chosen range is ignored for
		// them.
		if (reportName.equals("Aged Debtors")) AccountInfoPane.printAgedDebtors();
		if (reportName.equals("Aged Receivables")) AccountInfoPane.printAgedReceivablesReport(reportDateD, reportEndDateD);
		if (reportName.equals("Aged Payable")) AccountInfoPane.printAgedPayablesReport(reportDateD, reportEndDateD);
		if (reportName.equals("Aged Creditors")) AccountInfoPane.printAgedCreditors();
		if (reportName.equals("Invoices")) AccountInfoPane.printInvoicesReport(reportDate, reportEndDate);
		if (reportName.equals("Quotes")) AccountInfoPane.printQuotesReport(reportDate, reportEndDate);
		if (reportName.equals("Sales Orders")) AccountInfoPane.printSalesOrdersReports(reportDate, reportEndDate);
		// These two strings must stay identical to the ones added in setReportSelection.
		if (reportName.equals("Account Payable")) AccountInfoPane.printAccountsPayableReport(reportDate, reportEndDate);
		if (reportName.equals("Account Payments")) AccountInfoPane.printPaymentsReport(reportDate, reportEndDate);
	}
}
