/*
 * A transaction details dialog for income. Its classification box offers only "Income", its
 * journal check always passes, and it creates the split after the inherited confirmation succeeds.
 * setupDesktopRecId works out the desktop and record id from whichever window opened it: the main
 * pane, an income transaction list or another details frame.
 */
package venice.view.accounting.accIncome;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.accounting.TransactionsDetails;

// used to get the transaction details
class incomeTrDetails extends TransactionsDetails 
{

	transactionsAccIncomeDetailsP transactionsAccIncomeDetailsP;

	Vector accountInvIDs, accountCashIDs;

	// new
	public incomeTrDetails(JFrame f, Object parent)
	{
		super(f, parent);
	}

	// old
	public incomeTrDetails(JFrame f, Object parent, String id)
	{
		super(f, parent, id);
	}

	/**
	 * Branches on the opener's class name, and "Pane" is tested first, so a name containing both
	 * "Pane" and "List" takes the main-pane branch. A failed cast is printed and leaves desktop
	 * unset.
	 */
	protected void setupDesktopRecId(Object parent, String recId)
	{
		theParent = parent;

		// An explicit recId always wins; the list and details branches fill recordId only when
		// none was given.
		if (recId != null) recordId = recId;

		// if from Main Pane
		if (parent.getClass().getName().indexOf("Pane") > 0)
		{
			try { desktop = ((MainPane)parent).desktop; }
			catch(Exception ex) { ex.printStackTrace(); }
		}
		else if (parent.getClass().getName().indexOf("List") > 0)
		{
			// if from TheList
			try{ desktop = ((incomeTrIList)parent).desktop;
			if (recId == null) // use the list ID
				recordId = ((TheList)parent).recordId;
			}
			catch(Exception ex) { ex.printStackTrace(); }
		}
		// if from another TheDetails Class
		else if (parent.getClass().getName().indexOf("Details") > 0)
		{
			try { desktop = ((TheDetails)parent).desktop;
			if (recId == null)
			recordId = new String( ((TheDetails)parent).recordId );
			}
			catch(Exception ex) { ex.printStackTrace(); }
		}
	}

	// the journal is always accepted
	boolean verifyJournal()
	{
		return true;
	}

	public boolean confirmedPressed()
	{
		boolean res = super.confirmedPressed();
		
		// The split is created only when the inherited confirmation returns true.
		if (res) createSplitForTransaction();

		return res;
	}

	transactionsAccIncomeDetailsP createTransactionsAccIncomeDetailsP()
	{
		return new transactionsAccIncomeDetailsP(recordId, this);
	}

	protected void createClassBox()
	{
		classification = new JComboBox();

		((JComboBox)classification).addItem("Income");
	}

	public void reportPressed()
	{
		// Names and values are pipe-separated in the same order, including the empty third slot,
		// so each value lines up with its title.
		parNames = "Title|Transaction ID||Transaction Date|Amount|" +
			  	"State|Reference|Comment|Discount|";
		String title = (String)dtaHTransactionInfo.get("Classification");
		String date = (String)dtaHTransactionInfo.get("Transaction_Date");
		// Strips a midnight time part from the stored date, leaving just the date for the report.
		date = date.replaceAll("00:00:00.0", "");

		// The Amount slot is filled from the Credit field of the transaction data.
		parValues = title + "|" + recordId + "|" + "|" + date + "|" +
		  (String)dtaHTransactionInfo.get("Credit") + "|" +
		  (String)dtaHTransactionInfo.get("State") + "|" +
		  (String)dtaHTransactionInfo.get("Reference") + "|" +
		  (String)dtaHTransactionInfo.get("Comment") + "|" +
		  (String)dtaHTransactionInfo.get("Discount") + "|";  

		super.reportPressedR("transactionDetailsAReport", 
			    transactionsAccDetailsP.transactionJornalTableModel);
	}

}
