/*
 * Cash-flow table model that adds nothing of its own; each of its three constructors passes its
 * arguments straight to CashFlowTableModel.
 */
package venice.view.accounting;

//************************************************
//CashFlowTableModelIfrs  Class
//************************************************

public class CashFlowTableModelIfrs extends CashFlowTableModel {
	public CashFlowTableModelIfrs () {
		super();

	}

	public CashFlowTableModelIfrs(String sqlStatement) {
		super(sqlStatement);

	}

	public CashFlowTableModelIfrs(String startDate1, String endDate1) {
		super(startDate1, endDate1);

	}

}
