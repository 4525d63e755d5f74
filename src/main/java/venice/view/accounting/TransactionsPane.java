/*
 * A desktop pane for transactions that builds a TransactionsList, a TransactionsSearch form and a
 * btAccountsForm, and opens transactionsNew from the toolbar's new button.
 */
package venice.view.accounting;

import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.TheList;

public class TransactionsPane extends MainPane
{
	String caption = "Transactions";

	@Override
	protected void createTheList()
	{
		docList = new TransactionsList(this.caption, this.desktop);
	}

	@Override
	protected void setupSerachForm()
	{
		sForm = new TransactionsSearch("", this);
		desktop.add(sForm, DOCLAYER);
	}

	@Override
	protected void setupBForm()
	{
		bForm = new btAccountsForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}

	@Override
	protected JToolBar initToolbar()
	{
		// The flag is set before the parent builds the toolbar, so the toolbar gets a new-record
		// button.
		addNewTbBt = true;

		JToolBar toolbar = super.initToolbar();

		return toolbar;
	}

	@Override
	protected void newForm()
	{
		transactionsNew doc = new transactionsNew(null, this);
		if (doc != null)
		{
			TheList.displayFrame(doc, this.docList);
		}
	}

	@Override
	protected void printList()
	{
	}
}
