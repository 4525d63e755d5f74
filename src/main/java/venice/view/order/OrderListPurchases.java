/*
 * Lists purchase-side orders from OrdHeader in a sortable table, with a bottom bar that holds a
 * date range, a refresh button, a money total and a column setup button. To refresh,
 * selectOrdersPrepare builds WHERE conditions from the two date fields, and refreshTheList appends
 * them to the base query. refreshTheList then stores the result in refreshSql, reloads through the
 * parent and writes the model's total amount into grossPanel. setupSorter builds an
 * OrderTableModel from refreshSql and wraps it in TransactionSorter, which decodes status and type
 * cells for display. Selecting a row opens a details frame chosen by order type. Deleting cancels
 * the order instead when auditing is on.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.pos.NumberPanel;
import venice.view.utils.ATable;
import venice.view.wrkOrder.TimesheetDetails;

public class OrderListPurchases extends TheList {

	/**
	 * Caption text for the bottom margin, filled by setupBottomMarginCaption with the caption plus
	 * trailing spaces.
	 */
	String bottomMarginS = new String();


	/**
	 * Base query with no WHERE clause, used by refreshTheListA, which adds its own; DOCUMENT_TYPE
	 * and APPROVAL_STATUS are aliased so they also appear as Attachments and B2B columns.
	 */
	static String sqlStrS0 = "SELECT o.*, o.DOCUMENT_TYPE AS Attachments, o.APPROVAL_STATUS AS B2B "
			+ "FROM OrdHeader o ";

	/**
	 * Already ends in a WHERE clause on the three purchase types, so refreshTheList joins any
	 * further conditions with " AND ".
	 */
	static String sqlStrS = "SELECT o.*, o.DOCUMENT_TYPE AS Attachments, o.APPROVAL_STATUS AS B2B "
		+ "  FROM OrdHeader o "
		+ " WHERE o.Order_Type_Qualifier IN ('Purchase Order', 'Bill', 'Purchase')";
	/**
	 * Working query, reset from sqlStrS by setupSqlStr on every refresh so that conditions from an
	 * earlier refresh are not carried over.
	 */
	protected String str = "";

	NumberPanel grossPanel;


	/**
	 * Start and end of the date filter, taken from the DatesPanel in setupBottomMargin; they stay
	 * null until that method runs, so selectOrders needs it to have run first.
	 */
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;

	/**
	 * The currently open details frame; getTheDetails disposes it before opening the next one.
	 */
	GraphDetails details;

	/**
	 * Constructs view for PO
	 * <br>No right panel
	 *
	 * @param String, name;
	 * @param JDesktopPane, desktop
	 *
	 */
	public OrderListPurchases(String title, JDesktopPane desktop)  {
		super(title, desktop);
	}
	/**
	 * Constructs view for orders
	 *
	 * @param String, title;
	 * @param JDesktopPane, desktop
	 * @param TheDetails, details
	 *
	 */
	public OrderListPurchases(String title, JDesktopPane desktop, JParentPanel details)  {
		super(title, desktop, details);
	}
	/**
	 * Setup SQL to the underlying table to get records of interest
	 */
	protected void setupSqlStr() {
		str = sqlStrS;
	}


	/**
	 * Setup caption in the bottom margin.
	 */
	protected void setupBottomMarginCaption() {
		String caption = PropNames.getS("bt_purchase_orders_caption");

		bottomMarginS = caption + "         ";

	}
	/**
	 * Run update.
	 */
	public void runUpdate()  {
		selectOrders();
	}
	/**
	 * Setup bottom margin.
	 */
	protected void setupBottomMargin() {
		Color backgroundColor = new Color(30,30,50);
		bottomMargin.setBackground(backgroundColor);
		bottomMargin.setForeground(new Color(0,0,0));



		setupBottomMarginCaption();


        JButton button = new JButton(PropNames.getS("bt_from_to"));
        button.setBackground(new Color(30,30,50));
        button.setForeground(Color.white);
        button.addActionListener(new ActionListener(){
        	@Override
            public void actionPerformed(ActionEvent e){
        		selectOrders();
        	}
		});
		// selectOrdersPrepare reads the two date fields returned by this panel.
		DatesPanel panelBlank = new DatesPanel(this,  4, backgroundColor, backgroundColor, Color.WHITE);
		searchDField_1 = panelBlank.getSearchDField_1();
		searchDField_1a = panelBlank.getSearchDField_1a();

        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30,30,50));
        dummyPanel.add(new JLabel("      "));
        dummyPanel.add(button);
        dummyPanel.add(panelBlank);
        dummyPanel.add(new JLabel("      "));
        // grossPanel is created here; refreshTheList writes the total into it, so this must happen
        // before any refresh.
        setGrossField(dummyPanel);

        dummyPanel.add(grossPanel);

		panelBlank.setCal(6, true);

		bottomMargin.add(dummyPanel, BorderLayout.CENTER);

	       JButton logo = new JButton();
	       Utils.specifyButtonScaled(this, logo,27,27, "ic_setup.png","ci.gif","ci.gif",8);
	       logo.addActionListener(new ActionListener(){
	              public void actionPerformed(ActionEvent event){
	    	    	  // Opens the column-mapping form built in tableSetup.
	    	    	  tableSetup();
	        }
	       });
	       JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	       dummyPanel1.setBackground(new Color(30,30,50));
	       dummyPanel1.add(logo);
	       dummyPanel1.add(new JLabel(" "));
	       bottomMargin.add(dummyPanel1, BorderLayout.EAST);

	}

	protected void setGrossField(JPanel panel) {
        grossPanel = NumberPanel.createMoneyPanel(panel, 150, 25);
        grossPanel.setColor(Color.GREEN);
        grossPanel.setBackground(new Color(0,0,0));
        grossPanel.setTheFont(new Font("Arial", Font.BOLD, 22));
	}


	JComboBox createOrderStatusB() {
		 JComboBox orderStatus = new JComboBox();
		 orderStatus.setBackground(new Color(30,30,50));
		 orderStatus.setForeground(Color.WHITE);
		 // The empty first item means no status; selectOrdersPrepare adds no status condition for
		 // an empty string.
		 orderStatus.addItem("");
		 orderStatus.addItem(AccountingUtils.STATUS_INPROGRESS_L);
		 orderStatus.addItem(AccountingUtils.STATUS_DELIVRED_L);
		 orderStatus.addItem(AccountingUtils.STATUS_PAID_L);
		 return orderStatus;
	 }



	/**
	 * Prepare SQL query.
	 * @param String type
	 * @param String orderTypeS
	 * @param String orderStatusS
	 * @return the WHERE conditions
	 */
	String selectOrdersPrepare(String type, String orderTypeS, String orderStatusS) {
		String sql = "";

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();
		Date date = searchDField_1.getDate();

		if(date != null) {
			if(sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			// type is used as the date column name, such as ORDER_DATE from selectOrders, and the
			// formatted date is compared as a quoted string.
			sql += " o." + type + " >= '" + dateStr + "'";
		}

		date = searchDField_1a.getDate();
		if(date != null) {
			if(sql.length() > 0)
				sql += " AND ";
			dateStrEnd = df.format(date);
			sql += " o." + type + " <= '" + dateStrEnd + "'";
		}

		if(orderStatusS != null && orderStatusS.length() > 0) {
			if(sql.length() > 0)
				sql += " AND ";
			// quoteLiteral doubles single quotes, so the value stays a single SQL string literal.
			sql += " o.Processing_State='" + quoteLiteral(orderStatusS) + "'";
		}

		// The type clause always follows, so an AND is needed here whenever any date or status
		// clause came first.
		if(sql.length() > 0)
			sql += " AND ";
		if(orderTypeS != null && orderTypeS.length() > 0) {
			sql += " o.Order_Type_Qualifier='" + quoteLiteral(orderTypeS) + "'";
		} else {
			sql += " o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase', 'Bill') ";
		}

		return sql;

	}

	/**
	 * Select orders based on query and refresh the list.
	 */
	void selectOrders() {
		// Filters on ORDER_DATE only; with null type and status, the type clause falls back to the
		// three purchase types.
		String type = "ORDER_DATE";
        String sql = selectOrdersPrepare(type, null, null);
        refreshTheList(sql);
	}

	@Override
	public ATable createTable() {
		return new RenderedTable(sorter) {
	         @Override
			public void updateRenderers() {
	           Color color = new Color(210, 200, 180);
	           Color fcolor = new Color(0, 0, 125);

	           TableColumnModel colModel = getColumnModel();

	           // Every column gets the same line renderer with these colours.
	           for (int i = 0; i < colModel.getColumnCount(); i++)  {
	             TableColumn column = colModel.getColumn(i);
	             column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor, color, 2));
	           }
	        }
	       };
	}

	class TransactionSorter extends TableSorter {

	    public TransactionSorter(TheTableModel tableModel) {
			super(tableModel);
		}

	    @Override
		public Object getValueAt(int row, int column) {
	        // Negative indexes yield null instead of reaching the model.
	        if(row < 0 || column < 0)
	        	return null;
	        Vector<String> header = tableModel.getColumnNames();
	        String status = "Status";

			String status1 = "Processing State";
			String orderTypeQualifier = "Order Type Qualifier";


	        // "Processing State" is preferred, with "Status" as the fallback; if neither caption
	        // exists the index stays -1, which no column reaching this point can equal.
	        int statusI = header.indexOf(status1);
	        if(statusI == -1)
	        	statusI = header.indexOf(status);

	        int orderTypeI = header.indexOf(orderTypeQualifier);
	        if(column == statusI) {
	    		String val = (String)tableModel.getValueAt(modelIndex(row), column);
	    		val = AccountingUtils.decodeInvoiceStatus(val);
	          return val;
	        } else if(column == orderTypeI) {
	    		String val = (String)tableModel.getValueAt(modelIndex(row), column);
	    		val = AccountingUtils.decodeInvoiceType(val);
		        return val;
	        } else
			  return tableModel.getValueAt(modelIndex(row), column);
	      }

	}

	protected void tableSetup() {

		// Columns the setup form leaves out of its choices.
		String[] omitedFieldsS = {"FUNCTION_", "ORDER_ID", "STOCK", "LOCATION", "POREFERENCE", "TAXINCLUDED",  "COST",  "COMMENCEMENT_DATE",
				"COMPLETION_DATE", "ORDER_TYPE_QUALIFIER", "DOCUMENT_TYPE", "APPROVAL_STATUS", "NAME", "DESCRIPTION", "PRIORITY", "PROCESSING_STATE"};

        Vector<String> omitedFields = new Vector<String>();
        for(String entry:omitedFieldsS) {
        	omitedFields.add(entry);
        }
		Vector<String> defaultFields = new Vector<String>();
        // The current columns, upper-cased, are passed to the form as the default selection.
        Vector<String> fields = theTableModel.getColumnNames();
        for(String entry:fields) {
        	entry = entry.toUpperCase();
        	defaultFields.add(entry);
        }
		Vector<String> tableAttrs =  ConfigureAttr.getTableAttrsLang("OrdHeader");
		String translated = ConfigureAttr.translateCaptionFromEnglish("CUSTOMER");
		tableAttrs.add(translated);

		translated = ConfigureAttr.translateCaptionFromEnglish("ORDER_TYPE_QUALIFIER");
		tableAttrs.add(translated);
		tableAttrs = NumberUtils.removeDuplicates(tableAttrs);

		// Attachments and B2B are added after the removeDuplicates call, matching the aliases in
		// the queries.
		tableAttrs.add("Attachments");
		tableAttrs.add("B2B");

		// Maps database column names to the captions shown for them, for example PROCESSING_STATE
		// to STATUS.
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("DOCUMENT_TYPE", "Attachments");
		map.put("APPROVAL_STATUS", "B2B");
		map.put("PROCESSING_STATE", "STATUS");
		translated = ConfigureAttr.translateCaptionFromEnglish("ORDER_TYPE_QUALIFIER");
		map.put("ORDER_TYPE_QUALIFIER", "ORDER_TYPE_QUALIFIER");
		MapTableAttrsForm form = new MapTableAttrsForm(this, "OrdHeader", tableAttrs, omitedFields, defaultFields, map);
		desktop.add(form, MainPane.TOOLLAYER);
		form.setVisible(true);

	}
	/**
	 * Resets table attrs info - calls refreshTheList()
	 * @param attrs
	 */
	public void resetTableAttrs(Vector<String> attrs) {
		// The array goes into the static OrderTableModel.cNames, so every OrderTableModel created
		// after this uses the new column set, including the one built by the refresh below.
		Vector<String> vals = new Vector<String>();
		for(String entry:attrs)
			vals.add(entry);
		String[]valsS = new String[0];
		valsS = vals.toArray(valsS);
		OrderTableModel.cNames = valsS;
		refreshTheList();
	}

	/**
	 * For JTable creation
	 *
	 */
	protected void setupSorter() {
		// An empty refreshSql gives the model's no-argument constructor; otherwise the model is
		// built with the current query.
		if(refreshSql.length() == 0)
			theTableModel =  new OrderTableModel();
		else
			theTableModel = new OrderTableModel(refreshSql);
		sorter = new TransactionSorter(theTableModel);
	}
	/**
	 * For right panel
	 *
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		// Column 0 of the selected row is taken as the order id.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		Order order = Order.importFromDB(recordId);
		String type = order.getOrderType();
		if(details != null)
			details.dispose();

		// "Timesheet" orders open TimesheetDetails, and any other type opens PurchaseOrderDetails
		// with that type as its first argument.
		if(type.equals("Timesheet")) {
			details = new TimesheetDetails("", this, recordId);
		} else {
			details = new PurchaseOrderDetails(type, this, recordId);
	}
		return details;
	}
	@Override
	public void refreshTheList(String sql) {

			setupSqlStr();
			// An empty sql leaves the base query. Otherwise the result reads "... IN ('Purchase
			// Order', 'Bill', 'Purchase') AND  o.ORDER_DATE >= '<start>' AND ...", so the type
			// restriction appears twice.
			if(sql.length() > 0)  {

				str += " AND " + sql;
			}
			refreshSql = str;
			super.refreshTheList();


	        // The total is read after the reload, so it covers the rows of the new query.
	        double totalS = theTableModel.getTotalAmount();


			grossPanel.setValueV(totalS);
	}

	/**
	 * Runs a caller-supplied condition against all OrdHeader rows with no type restriction; a null
	 * or empty condition falls back to refreshTheList(""). The total is blanked instead of
	 * computed.
	 */
	public void refreshTheListA(String sql) {
		if(sql == null || sql.length() == 0) {
			refreshTheList("");
			return;
		}
		sql = sqlStrS0 + " WHERE " + sql;
		refreshSql = sql;
		System.out.println(refreshSql);
		super.refreshTheList();

		grossPanel.setText("");
	}

	/**
	 * Cancels the sale when auditing, otherwise deletes it.
	 *
	 */
	protected void deleteTheRecord() {
		// The id comes from column 0 of selectedRow. When auditing, the sale is only cancelled and
		// the parent delete is not called, so the row remains.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		if(AuditUtils.isAudit())
			TransactionUtils.cancelSale(recordId, true);
		else {
			TransactionUtils.deleteSaleC(recordId, true);
			super.deleteTheRecord();
		}
	}
	public void deleteTheRecord(String recordId) {
		String query;
		// Both branches also remove the AccPaymentItem rows whose COMMENT equals the order id; the
		// parent delete runs only when not auditing.
		if(AuditUtils.isAudit()) {
			TransactionUtils.cancelSale(recordId, true);
			// dealing with cancelations, if payment was made
			query = "DELETE FROM AccPaymentItem WHERE COMMENT='" + quoteLiteral(recordId) + "'";
	        UseDB.getInstance(Utils.dbName);
	        UseDB.updateUnique(query, null);
		} else {
			TransactionUtils.deleteSaleC(recordId, true);
			query = "DELETE FROM AccPaymentItem WHERE COMMENT='" + quoteLiteral(recordId) + "'";
	        UseDB.getInstance(Utils.dbName);
	        UseDB.updateUnique(query, null);

			super.deleteTheRecord(recordId);
		}
	}

	/**
	 * Doubles each single quote, so a'b becomes a''b. Null returns null, which would be
	 * concatenated as the text null, but the callers above pass only non-empty values.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}


}
