/*
 * Builds the payroll tab from a toolbar, the Salary transactions list (docList) and an embedded
 * search form, all laid out in one panel, plus a separate PaymentsList internal frame placed on
 * the shared desktop. The search form calls runTheSearch with a condition fragment, and docList
 * wraps that fragment into its Salary query. Toolbar buttons drive the payments frame through
 * refreshJournals, printJournals and deleteJournal, and open new salary forms on the desktop. The
 * payments frame is built once by createPayeeList and then reused; refreshJournals and
 * runSearchJournals call createPayeeList first so that the frame exists before they use it.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.accounting.TransactionsSearch;
import venice.view.utils.AOptionPane;

/**
 This panel is used to show the list of salary payment transactions
 together with a search form for it.
 This tab is used for processing payroll payments.
 @see venice.view.accounting
 */
public class PayrollTransactionsInfoPane extends MainPane implements JParentPanel {
	/**
	 The list of salary transactions
	 */
	TransactionsListPaneEmbed docList;
	/**
	 * Payments internal frame. It is assigned by createPayeeList during construction and then
	 * reused, not rebuilt.
	 */
	PaymentsList accPaymentIList;
	/**
	 Search form
	 */
	TransactionsSearch transactionsSearch;

//--------------------------------------------------------------------------------------------------------
	public PayrollTransactionsInfoPane () {
		// Creating the payments frame here puts it on the desktop as soon as the pane is built,
		// before any toolbar action needs it.
		createPayeeList();
	}

	/**
	 This method is needed here just for satisfying the JParentPanel interface
	 @see venice.utils.JParentPanel
	 */
	public void runChildCommand (String in, String name) {
	}


	/**
	 Creates all list components for this tab: the main list and the search form
	 */
	protected void addTheList () {
		// The combined toolbar, list and search panel goes into the South region of this pane.
		add(createThePanel(), "South");	
	}

	protected JPanel createThePanel () {
		JPanel thePanel = new JPanel(new BorderLayout());
		// docList must be assigned before the search pane is built, because the search pane's
		// setupSearchPanel reads docList from this parent to compute the opening period total.
		docList = new TransactionsListPaneEmbed(desktop);
		// Passing this as the parent lets the search button call back into runTheSearch.
		SearchTransactionPaneEmbed searchPane = new SearchTransactionPaneEmbed("", this);
		thePanel.add(createToolbar(), "North");
		thePanel.add(docList, "Center");
		thePanel.add(searchPane, "East");
		return thePanel;
	}
	
	protected void exportToCSVPressed () {
  		// The chooser is limited to txt and csv files, and docList writes its current rows to the
  		// chosen path.
  		String path = Utils.choseFile(this, null, "txt,csv", "", false);
  		if (docList != null) {
  			docList.exportToCSV(path);
  		}
	}

	/**
	 Overrides parent
	 */
	protected void setupSerachForm () {
	}


	/**
	 Refresh the list - overrides parent
	 @param searchStr DB query condition to retrieve list data
	 */
	public void runTheSearch (String searchStr) {
		// searchStr is a bare condition with no leading AND. An empty string makes docList fall
		// back to the current month.
		docList.refreshTheList(searchStr);	
	}   

	protected JToolBar createToolbar () {
		// The two flags are set on inherited fields before MainPane's own initToolbar is called
		// through super, not the override further down; the returned bar is then recoloured.
		toolbarType = 1;
		addDeleteTbBt = false;
		JToolBar toolbar = super.initToolbar();
		toolbar.setBackground (new  Color(90, 90, 90));

		return toolbar;
	}
//----------------- Export/Import --------------------------------------------------------------------
	public void L1PPressed () {
		// Export and import both work on the AccPaymentHeader table in the same Utils directory;
		// import matches rows by PAYMENT_NUMBER.
		exportPressed("AccPaymentHeader", Utils.outcomingMYOBDir);
	}
	public void L2PPressed () {
		importPressed("AccPaymentHeader", Utils.outcomingMYOBDir, "PAYMENT_NUMBER");
	}

//----------------- Payees (Transactions by Payments) --------------------------------------------------
	
	void createPayeeList () {
		// The null check keeps a single payments frame; repeated calls do nothing once it exists.
		if (accPaymentIList == null) {
			accPaymentIList = new PaymentsList(desktop, this);
							
			try {
				accPaymentIList.setClosable(false); 
				desktop.add(accPaymentIList, DOCLAYER); 
				accPaymentIList.setVisible(true); 
				// The frame is sized 80 pixels narrower and 380 pixels shorter than this pane, at
				// the desktop's top-left corner.
				accPaymentIList.setSize(getWidth()-80, getHeight()-380);
				accPaymentIList.setLocation(0,0);
				// setSelected can throw PropertyVetoException; the generic catch prints the trace
				// and leaves the frame as it is.
				accPaymentIList.setSelected(true);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} 
	}
	
	void refreshJournals () {
		createPayeeList();
		// If the frame has been hidden, it is added to the desktop again and shown before its
		// transactions are reselected.
		if (accPaymentIList.isVisible() == false) {
			desktop.add(accPaymentIList, DOCLAYER); 		
			accPaymentIList.setVisible(true); 		
		}
		accPaymentIList.selectTransactions();
	}
		
	void searchJournals () {
		refreshJournals();
		// The search window is created lazily on first use. Later calls only re-show it if it was
		// hidden and bring it to the front.
		if (transactionsSearch == null) {
			transactionsSearch = new TransactionsSearch("Search Journals", this);
			desktop.add(transactionsSearch, DOCLAYER);
			try {
				transactionsSearch.setVisible(true);
				transactionsSearch.setLocation(100,100);
				transactionsSearch.setSelected(true);
			} catch (PropertyVetoException exception) {
			}
		}
		if (transactionsSearch.isVisible() == false) {
			transactionsSearch.setVisible(true);
		}
		try {
			transactionsSearch.setSelected(true);
		} catch (Exception exc) {
		}
	}
	
	/**
	 * sql replaces the payments frame's current query; createPayeeList runs first so the frame is
	 * never null here.
	 */
	void runSearchJournals (String sql) {
		createPayeeList();
		accPaymentIList.refreshTheList(sql);
	}

	String paymentsDates () {
		// The result is "start - end", and either side stays blank when its picker has no date, so
		// with only a start date it becomes "start - ".
		String out = " - ";
		if (accPaymentIList == null) return out;
		Date startDate = accPaymentIList.searchDField_1.getDate();
		Date endDate = accPaymentIList.searchDField_1a.getDate();
		SimpleDateFormat df = Utils.simpleDateFormat;
		if (startDate != null) {
			out = df.format(startDate)+out;
		}
		if (endDate != null) {
			 out = out + df.format(endDate);
		}
		return out;
	}
	
	void printJournals () {
		// The report caption and the date interval are passed as one string joined by "|".
		String bInterval = PropNames.getS("bt_payment_interval");
		String bCaption = PropNames.getS("bt_payments_bills_summary");
		String intervalStr = bInterval + ": " + paymentsDates();
		if (accPaymentIList != null) {
			 printListRCap("accountPaymentListReport", bCaption+"|"+intervalStr, accPaymentIList);
		}
	}

	void deleteJournal () {
		String id = null;
		try {
			// An out-of-range selected row throws ArrayIndexOutOfBoundsException, which is
			// reported with the same "choose a record" message as an empty id.
			id = (String)accPaymentIList.sorter.getValueAt( accPaymentIList.getSelectedRow(), 0 );
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (showPrompt (PropNames.getS("bt_delete_question"))) {
			accPaymentIList.deleteTheRecord();
		}
		// The list is refreshed whether or not the user confirmed the deletion.
		refreshJournals();
	}

	void newJournal () {
		paymentTrNew doc = new paymentTrNew(null, this);
		MainPane.setFormLocation(doc, null, desktop);
	}
	//------------------------------------------------------------------------------------------------------------
	protected JToolBar initToolbar() {
		// This override builds the payroll toolbar: salary payment, print, delete and refresh
		// buttons, then the payroll caption.
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground (new  Color(120, 120, 120));
        
		JLabel caption0 = new JLabel(" ");
		caption0.setForeground (Color.WHITE);
		toolbar.add(caption0);
		
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize (new Dimension (260, 40));
		Color color = new Color(100,100,100);
		dummy0.setBackground(color); 
		Border redBorder0 = BorderFactory.createRaisedBevelBorder();
		dummy0.setBorder (redBorder0);

		String caption = PropNames.getS("bt_salary_payment");
		JButton btTrans0 = new JButton(caption);
		btTrans0.setBackground(color); 
		btTrans0.setForeground (Color.WHITE);
		btTrans0.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					newForm();
				}
			});
		// the salary payment button is shown only when there are payments
		int paymentNu = PaymentsTableModel.getNumberPayments();
		// The payment count is read only once, when the toolbar is built, so the button will not
		// appear later unless the toolbar is rebuilt.
		if (paymentNu > 0) {
			dummy0.add(btTrans0);
		}
		toolbar.add(dummy0);
		
		toolbar.add(new  JLabel("    "));
	
		JButton btTrans1 = new JButton();
		Utils.specifyButtonScaled (this, btTrans1, 27, 27, "ic_print.png", "ci.gif", "ci.gif", 5);
		btTrans1.setToolTipText("Print Payment List");
		btTrans1.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					// Prints the payments frame with the caption and the date interval from its
					// pickers.
					printJournals();
				}
			});
		toolbar.add(btTrans1);

		JButton btTransDel = new JButton();
		Utils.specifyButtonScaled (this, btTransDel, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
		btTransDel.setToolTipText("Delete Payment");
		btTransDel.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					deleteJournal();
				}
			});
		toolbar.add(btTransDel);
		toolbar.add(new  JLabel("    "));
		JButton lExport = new JButton();
		Utils.specifyButton (this, lExport, 27, 27, "smallExport.gif", "ci.gif", "ci.gif");
		lExport.setToolTipText (PropNames.getS("bt_export_table"));
		lExport.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					L1PPressed();
				}
			});
		JButton lImport = new JButton();
		Utils.specifyButton (this, lImport, 27, 27, "smallImport.gif", "ci.gif", "ci.gif");
		lImport.setToolTipText (PropNames.getS("bt_import_table"));
		lImport.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					L2PPressed();
				}
			});
		toolbar.add(new  JLabel("    "));
	
		JButton btList = new JButton();
		Utils.specifyButtonScaled (this, btList, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
		btList.setToolTipText("Payments: Refresh List");
		btList.addActionListener(
			new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					refreshJournals();
				}
			});
		toolbar.add(btList);
		toolbar.add(new  JLabel("          "));
		String captionS = PropNames.getS("bt_payroll");
		JLabel caption1 = new JLabel(" "+captionS+" ");
		caption1.setForeground (Color.WHITE);
		toolbar.add(caption1);

		return toolbar;
	}
	
	public void openTheList () {
		// An empty condition loads the Salary transactions of the current month.
		docList.refreshTheList("");
	}
	
	protected void newForm () {
		String titleS = PropNames.getS("bt_payroll_salary");
		PayCheckDetails doc = new PayCheckDetails(titleS, this);
		MainPane.setFormLocation(doc, null, desktop);
	}

	protected void printList () {
		String titleS = PropNames.getS("bt_payments_bills_summary");
		// Prints docList's underlying table model, not the payments frame.
		printListRCap ("paymentsListReport", titleS, (TheTableModel) docList.sorter.getTableModel());
	}
	
	protected void printTransactionList () {
		if (accPaymentIList != null) {
			String titleS = PropNames.getS("bt_payments_transactions_summary");
			printListRCap ("accountPaymentListReport", titleS, accPaymentIList);
		}
	}

	public void deleteRecord () {
		String id = null;
		try {
			// Unlike deleteJournal, this uses docList's selectedRow and does not refresh the list
			// afterwards.
			id = (String)docList.sorter.getValueAt( docList.selectedRow, 0 );
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (showPrompt (PropNames.getS("bt_delete_question"))) {
			docList.deleteTheRecord();
		}
	}	
}
