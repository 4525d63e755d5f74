/*
 * A Swing list window over TransactionInfo rows, with filter controls in its bottom margin and
 * record deletion. The date fields are assigned only in setupBottomMargin or
 * setupBottomMarginExtended, so one of these must run before selectTransactions. The filter button
 * and combo boxes call selectTransactions, which builds a date WHERE fragment and passes it to
 * refreshTheList. refreshTheList wraps that fragment into a full SELECT and stores it in
 * refreshSql, which setupSorter reads to build the table model inside a TransactionSorter.
 * Deletion removes the rows keyed by Transaction_ID from several tables, or cancels the
 * transaction when auditing is on.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.pos.NumberPanel;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATable;

public class TransactionsList extends TheList
{
	/**
	 * Lower date bound: selectTransactions turns it into a Transaction_Date >= condition; null
	 * means no lower bound.
	 */
	protected DateChooserField searchDField_1;

	/**
	 * Upper date bound: selectTransactions turns it into a Transaction_Date <= condition; null
	 * means no upper bound.
	 */
	protected DateChooserField searchDField_1a;

	JComboBox transactionType;

	JComboBox transactionStatus;

	/**
	 * Details window last opened by getTheDetails; a visible one is disposed before a new one
	 * replaces it.
	 */
	TransactionsDetails details;

	protected NumberPanel grossPanel;

	// Shows the Classification column as a readable document type
	class TransactionSorter extends TableSorter
	{
		public TransactionSorter(TheTableModel tableModel)
		{
			super(tableModel);
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			if (row < 0)
				return null;

			Vector<String> header = tableModel.getColumnNames();
			String status = "Classification";
			// indexOf gives -1 when there is no Classification caption, so no column matches and
			// every value passes through unchanged.
			int statusI = header.indexOf(status);

			if (column == statusI)
			{
				// modelIndex maps the sorted view row to the model row, so decoding reads the cell
				// the user sees.
				String val = (String)tableModel.getValueAt(modelIndex(row), column);

				val = AccountingUtils.decodeDocumentType(val);

				return val;
			}

			return tableModel.getValueAt(modelIndex(row), column);
		}
	}

	public TransactionsList(String title, JDesktopPane desktop)
	{
		super(title, desktop);
	}

	public TransactionsList(String title, JDesktopPane desktop, Date date)
	{
		super(title, desktop, date);
	}

	public TransactionsList(String title, JDesktopPane desktop, TheDetails details)
	{
		super(title, desktop, details);
	}

	public TransactionsList(String title, JDesktopPane desktop, String sql)
	{
		super(title, desktop, sql);
	}

	public TransactionsList(String title, JDesktopPane desktop, JParentPanel parent)
	{
		super(title, desktop, parent);
	}

	public TransactionsList(String title, JDesktopPane desktop, JParentPanel parent, String sql)
	{
		super(title, desktop, parent, sql);
	}

	@Override
	protected void setGrossField(JPanel panel)
	{
		grossPanel = NumberPanel.createMoneyPanel(panel, 150, 25);
		grossPanel.setColor(Color.GREEN);
		grossPanel.setBackground(new Color(0, 0, 0));
		grossPanel.setTheFont(new Font("Arial", Font.BOLD, 22));
	}

	@Override
	public Vector<String> getTableCaptions()
	{
		Vector<String> data = super.getTableCaptions();

		// "Amount" is the alias refreshTheList gives t.Debit; only that caption is replaced by the
		// localized label, and every other caption is copied in order.
		String val = PropNames.getS("bt_report_amount");
		String val0 = "Amount";

		Vector<String> out = new Vector<String>();

		for (String value : data)
		{
			if (value.equals(val0))
				value = val;
			out.add(value);
		}
		return out;
	}

	@Override
	public String getRecordID(int selectedRow)
	{
		// Joins the first seven columns with '#', leaving a trailing '#': cells a through g give
		// "a#b#c#d#e#f#g#". Each cell must be a String or null; a null is written as "null".
		String ret = 
			new StringBuilder(String.valueOf((String)sorter.getValueAt(selectedRow, 0))).append("#")
			.append((String)sorter.getValueAt(selectedRow, 1)).append("#")
			.append((String)sorter.getValueAt(selectedRow, 2)).append("#")
			.append((String)sorter.getValueAt(selectedRow, 3)).append("#")
			.append((String)sorter.getValueAt(selectedRow, 4)).append("#")
			.append((String)sorter.getValueAt(selectedRow, 5)).append("#")
			.append((String)sorter.getValueAt(selectedRow, 6)).append("#").
			toString();

		return ret;
	}

	/**
	 * Builds a WHERE fragment without the "t." alias from the type, status and date controls.
	 * transactionType and transactionStatus must already exist, so this needs
	 * setupBottomMarginExtended. Example: type "Sale", a status and a start date give "
	 * Classification='Sale' AND  State='…' AND  Transaction_Date >= '…'".
	 */
	String selectTransactionsPrepare()
	{
		String transactionTypeS = (String)transactionType.getSelectedItem();
		transactionTypeS = AccountingUtils.encodeInvoiceType(transactionTypeS);

		// Visibility is set before the check further down, so the status filter applies only while
		// the encoded type is "Sale".
		if (transactionTypeS.equals("Sale"))
		{
			transactionStatus.setVisible(true);
		}
		else
			transactionStatus.setVisible(false);

		String sql = "";

		// An empty encoded type adds no Classification condition.
		if (transactionTypeS.length() > 0)
		{
			if (sql.length() > 0)
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ").toString();

			sql = new StringBuilder(String.valueOf(sql)).append(" Classification='").append(transactionTypeS).append("'").toString();
		}

		if (transactionStatus.isVisible())
		{
			String transactionStatusS = (String)transactionStatus.getSelectedItem();
			transactionStatusS = AccountingUtils.encodeInvoiceStatus(transactionStatusS);

			if (transactionStatusS.length() > 0)
			{
				if (sql.length() > 0)
					sql = new StringBuilder(String.valueOf(sql)).append(" AND ").toString();

				sql = new StringBuilder(String.valueOf(sql)).append(" State='").append(transactionStatusS).append("'").toString();
			}
		}

		// Dates are formatted with the shared Utils format and compared as quoted strings in the
		// SQL.
		SimpleDateFormat df = Utils.simpleDateFormat;

		String dateStr = new String();
		String dateStrEnd = new String();
		Date date = searchDField_1.getDate();

		if (date != null)
		{
			if (sql.length() > 0)
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ").toString();

			dateStr = df.format(date);

			sql = new StringBuilder(String.valueOf(sql)).append(" Transaction_Date >= '").append(dateStr).append("'").toString();
		}

		date = searchDField_1a.getDate();

		if (date != null)
		{
			if (sql.length() > 0)
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ").toString();

			dateStrEnd = df.format(date);

			sql = new StringBuilder(String.valueOf(sql)).append(" Transaction_Date <= '").append(dateStrEnd).append("'").toString();
		}

		return sql;
	}

	/**
	 * Each column gets a LineCellRenderer given the color arrays, column indexes 5 and 6, and the
	 * marker values "" and "DAMAGED".
	 */
	public ATable createTable0()
	{
		return new RenderedTable(this.sorter)
		{
			@Override
			public void updateRenderers()
			{
				Color[] color = { new Color(84, 84, 138), Color.RED };
				Color fcolor = Color.WHITE;
				Color[] rcolor = { Color.WHITE, Color.WHITE };
				String[] vals = { "", "DAMAGED" };

				TableColumnModel colModel = getColumnModel();

				for (int i = 0; i < colModel.getColumnCount(); i++)
				{
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new RenderedTable.LineCellRenderer(rcolor, color, 5, 6, vals));

					// column 6 is hidden
					if (i == 6)
					{
						// Pinning min and max width at zero stops the user from dragging the
						// column open, while its data stays readable through the model.
						column.setMinWidth(0);
						column.setMaxWidth(0);
						column.setPreferredWidth(0);
						column.setWidth(0);
						column.setHeaderValue("");
					}
				}
			}
		};
	}

	@Override
	public ATable createTable()
	{
		// Unlike createTable0, every column gets the same single-color LineCellRenderer with white
		// foreground and column index 5.
		return new RenderedTable(this.sorter)
		{
			@Override
			public void updateRenderers()
			{
				Color color = new Color(84, 84, 138);
				Color fcolor = Color.WHITE;
				Color[] rcolor = { Color.WHITE, Color.WHITE };
				String[] vals = { "", "DAMAGED" };

				TableColumnModel colModel = getColumnModel();

				for (int i = 0; i < colModel.getColumnCount(); i++)
				{
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 5));
				}
			}
		};
	}

	@Override
	public void runUpdate()
	{
		// A refresh reruns only the date query, so the rows follow the current date fields.
		selectTransactions();
	}

	@Override
	protected void setupBottomMargin()
	{
		Color backgroundColor = new Color(30, 30, 50);
		this.bottomMargin.setBackground(backgroundColor);
		this.bottomMargin.setForeground(Color.white);

		String transactionsS = PropNames.getS("bt_transactions");
		transactionsS = transactionsS.toUpperCase();

		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.setBackground(new Color(30, 30, 50));
		button.setForeground(Color.white);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TransactionsList.this.selectTransactions();
			}
		});
		DatesPanel panelBlank = new DatesPanel(this, 4, backgroundColor, backgroundColor, Color.WHITE);

		this.searchDField_1 = panelBlank.getSearchDField_1();
		this.searchDField_1a = panelBlank.getSearchDField_1a();

		JPanel dummyPanel = new JPanel(new FlowLayout(0));
		dummyPanel.setBackground(new Color(30, 30, 50));

		dummyPanel.add(button);
		dummyPanel.add(panelBlank);

		// "Center" and "East" are the BorderLayout constraint strings.
		this.bottomMargin.add(dummyPanel, "Center");

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));

		this.bottomMargin.add(logo, "East");
	}

	protected JComboBox createTransactionTypeB()
	{
		// Holds only an empty item; overriding this method supplies the real choices.
		JComboBox box = new JComboBox();

		box.addItem("");

		return box;
	}

	protected JComboBox createTransactionStatusB()
	{
		// Holds only an empty item; overriding this method supplies the real choices.
		JComboBox box = new JComboBox();

		box.addItem("");

		return box;
	}

	/**
	 * Builds the same controls as setupBottomMargin plus the type and status combos and the gross
	 * amount panel. Every combo change and button press reruns selectTransactions.
	 */
	protected void setupBottomMarginExtended()
	{
		Color backgroundColor = new Color(30, 30, 50);
		this.bottomMargin.setBackground(backgroundColor);
		this.bottomMargin.setForeground(Color.white);

		PropNames.getS("bt_transactions_captions");

		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.setBackground(new Color(30, 30, 50));
		button.setForeground(Color.white);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TransactionsList.this.selectTransactions();
			}
		});
		transactionType = createTransactionTypeB();
		transactionType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TransactionsList.this.selectTransactions();
			}
		});
		transactionStatus = createTransactionStatusB();
		transactionStatus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TransactionsList.this.selectTransactions();
			}
		});
		DatesPanel panelBlank = new DatesPanel(this, 4, backgroundColor, backgroundColor, Color.WHITE);

		this.searchDField_1 = panelBlank.getSearchDField_1();
		this.searchDField_1a = panelBlank.getSearchDField_1a();

		JPanel dummyPanel = new JPanel(new FlowLayout(0));
		dummyPanel.setBackground(new Color(30, 30, 50));

		dummyPanel.add(transactionType);
		dummyPanel.add(new JLabel("  "));
		dummyPanel.add(transactionStatus);
		dummyPanel.add(new JLabel("      "));
		dummyPanel.add(button);
		dummyPanel.add(panelBlank);
		dummyPanel.add(new JLabel("      "));

		// setGrossField assigns grossPanel, so it must run before grossPanel is added.
		setGrossField(dummyPanel);
		dummyPanel.add(this.grossPanel);

		panelBlank.setCal(6, true);

		this.bottomMargin.add(dummyPanel, "Center");

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		this.bottomMargin.add(logo, "East");
	}

	/**
	 * Builds the date WHERE fragment with the "t." alias that refreshTheList gives
	 * TransactionInfo. With both dates set it yields " t.Transaction_Date >= 'S' AND
	 * t.Transaction_Date <= 'E'". With neither set it yields "", so every row is listed.
	 */
	public void selectTransactions()
	{
		String sql = "";

		SimpleDateFormat df = Utils.simpleDateFormat;

		String dateStr = new String();
		String dateStrEnd = new String();
		Date date = this.searchDField_1.getDate();

		if (date != null)
		{
			if (sql.length() > 0)
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ").toString();

			dateStr = df.format(date);

			sql = new StringBuilder(String.valueOf(sql)).append(" t.Transaction_Date >= '").append(dateStr).append("'").toString();
		}

		date = this.searchDField_1a.getDate();

		if (date != null)
		{
			if (sql.length() > 0)
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ").toString();

			dateStrEnd = df.format(date);

			sql = new StringBuilder(String.valueOf(sql)).append(" t.Transaction_Date <= '").append(dateStrEnd).append("'").toString();
		}

		refreshTheList(sql);
	}

	@Override
	protected void setupSorter()
	{
		// An empty refreshSql gives the model's default query; otherwise the model runs the query
		// last stored by refreshTheList.
		if (this.refreshSql.length() == 0)
			this.sorter = new TransactionSorter(new TransactionsTableModel());
		else
			this.sorter = new TransactionSorter(new TransactionsTableModel(this.refreshSql));
	}

	@Override
	protected TheDetails getTheDetails(int selectedRow)
	{
		// Column 0 holds the Transaction_ID that TransactionsDetails opens.
		this.recordId = new String((String)this.sorter.getValueAt(selectedRow, 0));

		if ((this.details != null) && (this.details.isVisible()))
		{
			this.details.dispose();

			this.details = new TransactionsDetails(null, this, this.recordId);
		}
		else
		{
			this.details = new TransactionsDetails(null, this, this.recordId);
		}

		return this.details;
	}

	@Override
	public void refreshTheList(String sql)
	{
		String query = new String();

		if (AccountingMFrame.licenseType == 3)
			query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t ";
		else
			query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t ";

		if ((sql != null) && (sql.length() > 0))
		{
			if (AccountingMFrame.licenseType == 3)
				query = new StringBuilder(String.valueOf(query)).append(" WHERE ").append(sql).toString();
			else
				query = new StringBuilder(String.valueOf(query)).append(" WHERE ").append(sql).toString();
		}

		query = new StringBuilder(String.valueOf(query)).append(" ORDER BY t.TRANSACTION_DATE , t.Transaction_ID  ").toString();

		this.refreshSql = query;

		super.refreshTheList();
	}

	@Override
	protected void deleteTheRecord()
	{
		String id = new String();
		String state = "";
		
		String titleS = PropNames.getS("bt_delete_question_choose_pls");

		try
		{
			// A negative selectedRow makes TransactionSorter return null, which ends the method
			// quietly below. A row index past the end throws instead and shows the prompt.
			id = (String)this.sorter.getValueAt(this.selectedRow, 0);
			// Column 5 holds the state that chooses how account rows are removed.
			state = (String)this.sorter.getValueAt(this.selectedRow, 5);			
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			AOptionPane.showMessageDialog(this, titleS);
			return;
		}
		
		if (id == null)
			return;

		this.recordId = id;
		
		// Under auditing the transaction is cancelled and its rows are kept.
		if (AuditUtils.isAudit())
		{
			TransactionUtils.cancelTransaction(this.recordId);
		}
		else
			deleteTheRecord(this.recordId, state);
	}

	/**
	 * A null or empty state deletes the AccTransactionX rows directly. Any other state goes
	 * through deleteAccountBalanceTr. TransactionInfo, AccTransactionOrderX and
	 * TransactionAccInfoX are deleted in either case.
	 */
	public static void deleteTheRecord(String recordId, String state)
	{
		ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);

		if ((state == null) || (state.length() == 0))
			ConfigureAttr.deleteFromDB("AccTransactionX", "Transaction_ID", recordId);
		else 
			TransactionsAccTableModel.deleteAccountBalanceTr(recordId);
		
		ConfigureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);
		ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
	}

	@Override
	public void deleteTheRecord(String recordId)
	{
		ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);

		TransactionsAccTableModel.deleteAccountBalanceTr(recordId);

		ConfigureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);
		ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
	}

	public static void deleteTheRecordList(Date dateStart, Date dateEnd)
	{
		// Both dates must be non-null, since they are formatted with no check.
		String dateStartS = Utils.simpleDateFormat.format(dateStart);
		String dateEndS = Utils.simpleDateFormat.format(dateEnd);

		Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();

		data.put("Transaction_ID", new Vector<String>());

		// Selects IDs whose date is before dateStart or after dateEnd, i.e. outside the period.
		// Both bounds are exclusive.
		String sql = new StringBuilder("SELECT Transaction_ID FROM TransactionInfo  WHERE Transaction_Date < '").append(dateStartS).append("' OR Transaction_Date > '").append(dateEndS).append("' ").toString();

		UseDB.selectSet(sql, data);

		Vector<String> tarnsactionIdV = data.get("Transaction_ID");

		// Each ID is deleted with the same steps as the instance deleteTheRecord.
		for (String recordId : tarnsactionIdV)
		{
			ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);

			TransactionsAccTableModel.deleteAccountBalanceTr(recordId);

			ConfigureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);
			ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
		}
	}

	/**
	 * Deletes every transaction dated on or before the given day, since the bound is inclusive. A
	 * null date does nothing.
	 */
	public static void purgeTransactions(Date date)
	{
		if (date == null)
		{
			return;
		}

		SimpleDateFormat df = Utils.simpleDateFormat;

		String dateS = df.format(date);

		String query = new StringBuilder(" SELECT Transaction_ID FROM TransactionInfo WHERE Transaction_Date <= '").append(dateS).append("'").toString();

		Hashtable data = new Hashtable();

		data.put("Transaction_ID", new Vector());

		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(query, data);

		Vector ids = (Vector)data.get("Transaction_ID");
		String recordId = "";

		// Unlike deleteTheRecordList, AccTransactionX rows are deleted directly here, not through
		// deleteAccountBalanceTr.
		for(int i = 0; i < ids.size(); i++)
		{
			recordId = (String)ids.elementAt(i);
			ConfigureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);
			ConfigureAttr.deleteFromDB("AccTransactionX", "Transaction_ID", recordId);
			ConfigureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);
			ConfigureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);
		}
	}
}
