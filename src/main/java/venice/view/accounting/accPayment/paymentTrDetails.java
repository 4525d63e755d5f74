/*
 * Transaction detail window for payments: it finds its desktop and record id from whichever window
 * opened it, creates the payment split once the transaction is confirmed, and limits the
 * classification choice to Payment.
 */
package venice.view.accounting.accPayment;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.accounting.TransactionsDetails;

class paymentTrDetails extends TransactionsDetails {

  transactionsAccPaymentDetailsP transactionsAccPaymentDetailsP;

  public paymentTrDetails(final JFrame f, final Object parent) {
    super(f, parent);
  }

  public paymentTrDetails(final JFrame f, final Object parent, final String id) {
    super(f, parent, id);
  }

  @Override
  protected void setupDesktopRecId(final Object parent, final String recId) {
    theParent = parent;
    if (recId != null) {
      recordId = recId;
    }

    // -- control parents -----------------------------------------------
    if (parent.getClass().getName().indexOf("Pane") > 0
        && parent.getClass().getName().indexOf("List") < 0) {
      try {
        desktop = ((MainPane) parent).desktop;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (parent.getClass().getName().indexOf("List") > 0) {
      try {
        desktop = ((TransactionsListPaneEmbed) parent).desktop;
        if (recId == null) {
          recordId = ((TheList) parent).recordId;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (parent.getClass().getName().indexOf("Details") > 0) {
      try {
        desktop = ((TheDetails) parent).desktop;
        if (recId == null) {
          recordId = new String(((TheDetails) parent).recordId);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  boolean verifyJournal() {

    return true;

  }

  @Override
public boolean confirmedPressed() {

    // The split is created only after the inherited confirmation succeeds; a failed confirm
    // returns false and adds nothing.
    boolean res = super.confirmedPressed();
    if (res)
      createSplitForTransaction();

    return res;
  }

  transactionsAccPaymentDetailsP createTransactionsAccPaymentDetailsP() {
    // Builds the split panel for the current recordId, with this window as its owner.
    return new transactionsAccPaymentDetailsP(recordId, this);
  }

  protected void createClassBox() {
    // Payment is the only classification offered.
    classification = new JComboBox();
    ((JComboBox) classification).addItem("Payment");
  }

}
