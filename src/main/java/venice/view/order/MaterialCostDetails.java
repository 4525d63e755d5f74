/*
 * Reuses the purchase order form to record inventory that is written off. The user picks an
 * expense account and a date and fills a line table; saving stores the order, books an accounting
 * transaction and records the stock movement. The line table's pricing hook looks up each
 * product's cost and tax in CatProduct and writes the totals into this form's numeric fields and
 * into the total, tax and subtotal strings. saveOrder reads the field text, while
 * createTransaction reads the strings, so both depend on that hook having run. The save path
 * settles recordId before the transaction and stock calls that use it.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.db.SetupDBData;
import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.InventoryUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.utils.ADComboBox;

public class MaterialCostDetails extends PurchaseOrderDetails {
	/**
	 * Last total computed by the line table's pricing hook; createTransaction books this value, so
	 * it stays 0.00 if no pricing ran.
	 */
	String total="0.00";
	/**
	 * Last tax computed by the pricing hook and passed to createTransaction next to the total.
	 */
	String tax="0.00";
	/**
	 * Net amount from the pricing hook, that is the total minus the tax.
	 */
	String subtotal="0.00";
	 
	public MaterialCostDetails(String title, Object parent, String recordId, String customer, String projectId) {
		super(title, parent, recordId, customer, projectId);
	}

	public MaterialCostDetails(String title, Object parent, String recordId) {
		super(title, parent, recordId);
	}
	/**
	 * Left empty so the disposal form sets no customer data.
	 */
	protected void setCustomerDatata(String customer) {};
	
	 /**
	  * Ignores type and status: an existing record is shown without its save button, so only a new
	  * disposal can be saved here; the null check covers a button that has not been built yet.
	  */
	 protected void setupButtonPanel(String type, String status) {
		if (recordId != null && save!=null ) {
			save.setVisible(false);
		}
	}

	protected JPanel createCenter() {
		
		JPanel panel1 = new JPanel(new BorderLayout());
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				
		panel1.setBackground(Color.WHITE);
		panel.setBackground(Color.WHITE);
		
		// All five numeric fields are created, but only totalF is added to the panel; subtotalF
		// and taxF still receive values from the pricing hook and are read by saveOrder and
		// setTheData.
		totalF = new ANumericField(7,16);
		subtotalF = new ANumericField(7,16);
		taxF = new ANumericField(7,16);
		freightF = new ANumericField(7,16);
		discountF = new ANumericField(7,16);

		Color clr1 = new Color(30,30,50);
		
		
		taxF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
		subtotalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
		totalF.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
		freightF.setBorder(BorderFactory.createLineBorder(clr1, 3));
		discountF.setBorder(BorderFactory.createLineBorder(clr1, 3));
		
		JLabel topTxtLabelB = new JLabel(PropNames.getS("bt_invoice_total") +"  ");
		
		subtotalL = new JLabel(PropNames.getS("bt_invoice_subtotal")+"  ");

		taxL = new JLabel(PropNames.getS("bt_invoice_tax")+"  ");
		freightL = new JLabel(PropNames.getS("bt_invoice_freight")+"  ");
		discountL = new JLabel(PropNames.getS("bt_invoice_discount") +"  ");
		
		panel.add(topTxtLabelB);
		panel.add(totalF);

		panel.add(new JLabel(" "));
		
		// Must run before createTable, which hands isEditable to the table, so a new record always
		// gets an editable table.
		if (recordId==null) isEditable=true;
		

		theTable = createTable(prepopulated);
		 
		theTable.setBackground(Color.WHITE);
		theTable.setBorder(  new EmptyBorder(0,0,0,0) );
		 
		 JPanel dummy = new JPanel(new BorderLayout());
		 dummy.setBackground(Color.WHITE);
		 dummy.setBorder(  new EmptyBorder(5,10,5,10) );
		
		 dummy.add(theTable, BorderLayout.CENTER);
		 
		
		panel1.add( dummy, BorderLayout.CENTER);
		
		panel1.add( panel, BorderLayout.SOUTH);
		
		return panel1;
	}
	
	
	/**
	 * The order of steps matters: saveOrder assigns recordId for a new record, and the order
	 * import, transaction and stock calls all use that number before the dialog closes.
	 */
	public void savePressed()
	{
		
		
		
		// The same type string is stored as ORDER_TYPE_QUALIFIER by saveOrder and used as the
		// transaction type.
		String orderTypeCode = "Inventory disposed";
		saveOrder(orderTypeCode);

		Order.importFromDB(recordId);
	
		
		createTransaction();
		
		InventoryUtils.saveStockFulfilled(0, recordId, orderTypeCode);
		
		
		closePressed();
			
	}
	

	
	/**
	 * Finds the account number of the selected expense account by its name and books the stored
	 * total and tax against it. The description becomes the account name followed by ': Inventory
	 * disposed'. The reference joins the type and the number with no space, so order D12 gives
	 * 'Inventory disposedD12'.
	 */
	void createTransaction() {
		
		
	   java.util.Date date = orderDateChooser.getDate();
	   String expenseAccName = expenseCategoryCb.getSelectedItem().toString();
	   String dateS = Utils.simpleDateFormat.format( date );
	   
	   // Single quotes in the account name are doubled so the SQL string literal stays closed.
	   String sql = " SELECT ACCOUNT_NUMBER " +
			        " FROM AccountInfo " +
			        " WHERE ACCOUNT_NAME='" + expenseAccName.replace("'", "''") + "'"; 
	   
	   Hashtable<String,String> dta1 = new Hashtable<String,String>();
	   dta1.put( "ACCOUNT_NUMBER" , new String());
	    
	   UseDB.getInstance(Utils.dbName);
	   UseDB.selectUnique( sql, dta1 );
	 
	   String debitAccount = dta1.get("ACCOUNT_NUMBER");
	   String typeS =  "Inventory disposed";
	   // The amounts come from the total and tax strings set by the pricing hook, not from the
	   // text on screen.
	   TransactionUtils.createTransaction(debitAccount, "1-1400", "1-1700", total, tax, expenseAccName +
	   		 														": " + typeS, typeS + recordId, typeS, 
	   		 														recordId, date, true, false, "","", 
	   		 														true, projectId, true, changedByStr );
	   	
	}

	 

	/**
	 * Builds the order header in dtaHOrder and writes it keyed by ORDER_NUMBER, then saves the
	 * line rows under the same number and refreshes the parent list.
	 */
	protected void saveOrder(String orderType) {
		if(theTable.isVisible()) { 
			updateOrderBasedonLineData();
		}
		// A new record starts from an empty header, and its number is the typed invoice number, or
		// a generated one when that field is blank.
		if (recordId==null) {
			dtaHOrder = new Hashtable<String,String>();
			recordId = invoiceNu.getText();
			if (recordId==null || recordId.length()==0) {
				recordId = thePurchaseOrder.orderNumber();
			}
		}
		
		dtaHOrder.put( "ORDER_NUMBER", recordId  );
		dtaHOrder.put( "ORDER_TYPE_QUALIFIER", "Inventory disposed"  );
		dtaHOrder.put( "CUSTOMER", "" 	);
		
		// A project id, when given, becomes the description; otherwise an existing description is
		// kept and a missing one is stored as an empty string.
		if (projectId!=null && projectId.length()>0) {
			dtaHOrder.put( "DESCRIPTION" , projectId );
		} else {
			String descr = dtaHOrder.get( "DESCRIPTION" );
			if (descr==null) dtaHOrder.put( "DESCRIPTION" , "" );
		}
		
		String dateS;
		SimpleDateFormat df = Utils.simpleDateFormat;
		// A missing date is stored as an empty string.
		dateS = orderDateChooser.getDate() == null ? "" : df.format( orderDateChooser.getDate() );
			dtaHOrder.put( "ORDER_DATE", dateS );
		NumberUtils.showMoney( totalF.getValue().doubleValue() );

	    String subtotalS;
	    String totalS;
	    String taxS;
		
		totalS = totalF.getText(); 
		subtotalS = subtotalF.getText();
		taxS = taxF.getText();
		
		// The amounts are taken from the fields' text and passed through showMoney before they are
		// stored.
		totalS = NumberUtils.showMoney( totalS);
		subtotalS =  NumberUtils.showMoney( subtotalS);
		taxS = NumberUtils.showMoney( taxS);
		
		String saleTaxBaseS = NumberUtils.showMoney( subtotalF.getValue().doubleValue());
		saleTaxBaseS = totalS;
		
		dtaHOrder.put( "TOTAL_PRICE", totalS );
		dtaHOrder.put( "TOTAL_TAX", taxS );
		dtaHOrder.put( "COST", subtotalS );
		// Disposals are stored as already Paid.
		dtaHOrder.put( "PROCESSING_STATE", "Paid" );

		ConfigureAttr.writeTextIdToDB("OrdHeader", attrStr, dtaHOrder, "ORDER_NUMBER" );
		if (theTable.isVisible()) {
			theTable.saveTheData( recordId, false );
		}
		refreshParentList();
		
	}
	

	/**
	 * Builds the line table with column widths 150, 100 and 0 and overrides its pricing hook so
	 * that the totals and tax come from catalogue data.
	 */
	protected PurchaseOrderTable createTable(Order prepopulated) {
		int[] widths = {150, 100, 0};
		 
		PurchaseOrderTable temp =  new PurchaseOrderTable(this, isEditable, widths, InvoiceTable.namesSPO   ) {
				
				@SuppressWarnings("unchecked")
				protected void calculateThePrice() {
					
					
					 // Product ids are read straight from the model, and the row loop below
					 // assumes one id per table row, in row order.
					 int rows = tableView.getRowCount();
			
					 
					 Vector<String> prodIds = (Vector<String>) dataModel.dtaList.get( "PRODUCT_ID" );
					 
					 Vector<String> Cost = new Vector<String>();
					 Vector<String> taxes = new Vector<String>();
						
						String query;
						
						// One CatProduct lookup per product id, with quotes in the id doubled.
						for (String id:prodIds)  {
						
							query = " SELECT COST " +          // 0                    
									" , Cost_tax_inclusive" + // 1
									", Tax " +                 // 2
									" FROM CatProduct WHERE PRODUCT_NUMBER = '" + String.valueOf(id).replace("'", "''") + "' ";
							Hashtable<String,String> data = new Hashtable<String,String>();
						    data.put( "COST", new String());
						    data.put( "Cost_tax_inclusive", new String());
						    data.put( "Tax", new String());
						    
						    UseDB.getInstance(Utils.dbName);
						    UseDB.selectUnique( query, data );
						    String prodCostS = data.get( "COST" );
						    String prodTaxS = "0.00";
						    String taxInclusiveS = data.get( "Cost_tax_inclusive" );
						    String tax = data.get( "Tax" );
						    
						    boolean costTaxIncluded =  (taxInclusiveS!= null && taxInclusiveS.equalsIgnoreCase("YES") );
						    double costD = NumberUtils.stringToMoney( prodCostS );
						    double taxD = 0.0;
						    // split a tax-inclusive cost into net cost and tax
						    if (costD > 0 && taxInclusiveS!= null && taxInclusiveS.equalsIgnoreCase("YES") && tax != null) {
						    	tax = tax.trim();
						    	if (tax.length() > 0) {
							    	// A blank tax code leaves the whole cost as net and the tax at
							    	// zero; otherwise the net cost and the tax come back as
							    	// elements 0 and 1.
							    	Vector<Double> vals = AccountingUtils1.calculateNetCost( costD, tax );
							    	costD = vals.get( 0 );
							    	taxD = vals.get( 1 );
						    	}
						    }
						   
						   // Per-unit net cost and tax are kept as formatted strings, indexed like
						   // prodIds.
						   prodCostS = NumberUtils.showMoney( costD );
						   prodTaxS = NumberUtils.showMoney( taxD );
						    
						    
					    	Cost.add( prodCostS );
					    	taxes.add( prodTaxS );
					    
					 }
					 

					String  valueSum= "";
					String  valueCost= "";
					String  valueTax= "";
					String value="";
					String  valueC= "";
					String  valueT= "";
					
					
					// Each row adds price (column 1) times amount (column 2) to the sum; per-unit
					// tax is multiplied by the same amount only when there is a catalogue entry
					// for every row (Cost.size() >= rows).
					for (int i = 0; i < rows; i++) {
						String amount = (String) tableView.getValueAt( i, 2 );
						value = NumberUtils.multiplyMoney( (String) tableView.getValueAt( i, 1 ), amount );	// price   
						valueSum =NumberUtils.addMoney( valueSum, value  );
						
						if (Cost.size() >= rows) {
						valueC = NumberUtils.multiplyMoney( Cost.get(i), amount );
						valueCost =NumberUtils.addMoney( valueCost, valueC  );
						valueT = NumberUtils.multiplyMoney( taxes.get(i), amount );
						valueTax =NumberUtils.addMoney( valueTax, valueT  );
						}
					}

				    double taxD = 0.0;
				    double valueSumD = NumberUtils.stringToMoney( valueSum ) ;
				    double subtotalD = 0.0;
				    
				    taxD = NumberUtils.stringToMoney( valueTax );
				    // Example: rows 10.00 × 2 and 5.00 × 1 sum to 25.00; with unit taxes 1.30 and
				    // 0.00 the tax is 2.60 and the subtotal 22.40, while the total stays 25.00, so
				    // the prices count as tax-inclusive.
				    subtotalD = valueSumD - taxD;
				    String tax = NumberUtils.showMoney( taxD );
				    String subtotal = NumberUtils.showMoney( subtotalD );
						    
				    double total = valueSumD;
				    
				    // The results go both to the parent's fields and to the strings that
				    // createTransaction reads.
				    valueSum = NumberUtils.showMoney( total );
					
				  
				    ((MaterialCostDetails) parent).totalF.setText( valueSum );
				    ((MaterialCostDetails) parent).taxF.setText( tax );
				    ((MaterialCostDetails) parent).subtotalF.setText( subtotal );
				   
				   ((MaterialCostDetails) parent).total = valueSum;
				   ((MaterialCostDetails) parent).tax = tax;
				   ((MaterialCostDetails) parent).subtotal = subtotal;
					
				}
			};
		return temp;
	}
	
	// Series A elements
	JPanel createLeftTopA() {
		// Holds only the order date picker, aligned to the right.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		panel.setBackground(Color.WHITE);
		panel.add(createDateBox( PropNames.getS("bt_invoice_date"), 120,50, orderDateChooser) );

		return panel;
	}

	protected void init2(){ 
		String title_str = PropNames.getS("bt_dispose_inventory");
		
		// Only sets the title text, so createTop must already have created the title label.
		title.setText( title_str );
	}
	 
	protected JPanel createTop() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		
		JPanel left = new JPanel(new VerticalFlowLayout());
		JPanel  left_A = new JPanel(new FlowLayout( FlowLayout.LEFT));
		left.setBorder(new EmptyBorder(5,5,5,5));
		left_A.setBorder(new EmptyBorder(5,5,5,5));
		
		left.setBackground(Color.WHITE);
		left_A.setBackground(Color.WHITE);
		
		JPanel  left_B = new JPanel(new FlowLayout( FlowLayout.LEFT));
		left_B.setBorder(new EmptyBorder(5,5,5,5));
		
		left_B.setBackground(Color.WHITE);
		
		// The title label is created here and filled later by init2.
		title = new JLabel();
		title.setFont(new Font( "Curier", Font.BOLD, 22 )  );
		left_A.add( title );
		left_A.add(new JLabel(" ")); 
		left.add( new JLabel(" "));
		left.add( left_A );
	
		JPanel left_B_A = new JPanel(new FlowLayout(FlowLayout.LEFT));
		left_B_A.setBackground(Color.WHITE);
		left_B_A.add(new JLabel(" "), BorderLayout.CENTER );
		left.add( left_B_A );
		
		// The right side shows createLeftTop next to the vertical panel from createLeftVertical.
		JPanel rightLeft = new JPanel(new BorderLayout(	));
		rightLeft.setBackground(Color.WHITE);
		rightLeft.add( createLeftTop(), BorderLayout.NORTH );
		 
		  
		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);
		right.add(rightLeft );
		 
		right.add( new JLabel("    "));
		 
		 right.add(createLeftVertical());
		 
		 panel.add(left, BorderLayout.WEST);
		 
		 panel.add(right, BorderLayout.EAST);
		
		return panel;
	}

	JPanel createLeftVertical() {
		// Returns an empty vertical panel; nothing is added to it.
		JPanel temp = new JPanel(new VerticalFlowLayout());
		temp.setBackground(Color.WHITE);
		 
		return temp;
	}

	
	 
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
	
		topMargin.setBackground( new Color(30,30,50));
		topMargin.setForeground(new Color(0,0,0));
	
		
		// Stored in expenseCategoryCb, whose selected name createTransaction uses to find the
		// debit account.
		expenseCategoryCb  = createExpenseCategoryB();
		JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummy.setBackground( new Color(30,30,50)); 
		dummy.add( new JLabel("  "));
				
		dummy.add( expenseCategoryCb ); 
		
		topMargin.add(dummy, BorderLayout.CENTER);
		
		JLabel logo = new JLabel(  new ImageIcon( Utils.getImage("ci.gif",this) ));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setMaximumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50, 30));
		topMargin.add(logo, BorderLayout.EAST);
		
		return topMargin;
	}

	protected ADComboBox createExpenseCategoryB() {
		final ADComboBox expenseCategoryB = new ADComboBox();
		
		String defaultS="";
		// The default is the name of account 5-1200; when that name is empty, the name returned by
		// createInventoryDisposalAccount is used instead.
		defaultS=AccountInfoTableModel.getAccountName("5-1200");
		if (defaultS.length()==0) defaultS = SetupDBData.createInventoryDisposalAccount();
		expenseCategoryB.setBackground( Color.WHITE );
		// The keys of the expense account map become the items, and createTransaction treats the
		// selected item as an account name.
		Vector<String> accounts = new Vector<String>( AccountInfoDetails.getAccountExpensesAccNuMap().keySet() );
		
			for (String acc: accounts) {
				expenseCategoryB.addItem( acc );	
			}
			expenseCategoryB.setDefaultS(defaultS);
			// Each selection redraws the combo box border as a 2-pixel line.
			expenseCategoryB.addActionListener( new ActionListener() {  
				public void actionPerformed( ActionEvent event ) {
					expenseCategoryB.  setBorder(  BorderFactory.createLineBorder( Color.getColor("#30FA30"), 2 )   );
				}
			});
			
			
			
			return expenseCategoryB;
	}

	
	
	protected JPanel theButtonPanel() {
		 
		JPanel buttonPanel = new JPanel();
		
		buttonPanel.setBackground( new Color(30,30,50) );
		 
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        
		buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT  ));
		
		// This is the save field that setupButtonPanel hides for existing records.
		save = new JButton();       
		
		Utils.specifyButtonScaled( this, save, 27, 27  , "ic_save.png", "ci.gif", "ci.gif", 5);
		
		save.setToolTipText(PropNames.getS("bt_save"));
        
		
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}} );
		
		
		buttonPanel.add( save ); 
		
		return buttonPanel; 
	}
	
	/**
	 * Fills the form from dtaHOrder only for an existing record; a new record keeps its empty
	 * fields.
	 */
	public void setTheData()  
	{  			    
		String subtotal;
		String total;
		String tax;
		
		if (recordId!=null) {	 
			
			invoiceNu.setText(recordId);
			subtotal = dtaHOrder.get( "COST" );
			 total = dtaHOrder.get( "TOTAL_PRICE" );
			 tax = dtaHOrder.get( "TOTAL_TAX" );
			 totalF.setValue( NumberUtils.stringToMoney( total ));
			 taxF.setValue( NumberUtils.stringToMoney( tax ));
			 subtotalF.setValue( NumberUtils.stringToMoney( subtotal ));
			 
				SimpleDateFormat df = Utils.simpleDateFormat;
				Date orderDate = new Date();
				Date deliveryDate=null;
				Date paymentDueDate=null;
				try {
					// A missing or unparsable date keeps the current date, because the exception
					// is ignored.
					orderDate = df.parse( dtaHOrder.get( "ORDER_DATE" ));
				}
				catch (Exception ee) {}
				
				orderDateChooser.setDate( orderDate );
				
				
		}
	}
}
