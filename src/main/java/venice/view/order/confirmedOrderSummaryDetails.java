/*
 * Order summary panel for confirmed orders, adding its own button bar, pick-list report, mailing
 * and line-detail view to theOrderSummaryDetails. Buttons route either to status methods, each of
 * which calls statusiButtonPressed with a target state, or to invoice and accounts actions.
 * PrintPLPressed reads the delivery address from getDeliveryAddress and flattens it, together with
 * order fields, into pipe-delimited parNames and parValues before running the report.
 * displayDetails builds the line-detail tab once and swaps it in for the center panel, revealing
 * the back button that setBottomMargin creates hidden.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TheDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class confirmedOrderSummaryDetails extends theOrderSummaryDetails{
	
	
	JButton stockBt;
	public confirmedOrderSummaryDetails(JFrame f, Object parent, int saleOrPurch) {
		super(f, parent,saleOrPurch);
	}
	
	
	public confirmedOrderSummaryDetails(JFrame f, Object parent) {
		super(f, parent);
	}

	protected void init() {
		super.init();
	      
	}
	/**
	 * Plain buttons use ActionListener. Revise and To Accounts Payables use statusListenerUpdate,
	 * whose statusBrodcusterExecute returns the statusData produced by the matching status method.
	 */
	protected JPanel theButtonPanel(){
		JPanel buttonPanel = new JPanel();
	      buttonPanel.setBackground(new Color(30, 30, 50));
	      buttonPanel.setMinimumSize(new Dimension(500, 30));
	      buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	      
	      JButton cancel = new JButton();
	      JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close")); 
	      cancel.addActionListener( new ActionListener(){
	         public void actionPerformed( ActionEvent e ){
	        	 closePressed();
	         }
	      } );
	      buttonPanel.add(cancelP);
	      
	      JButton printInvoice = new JButton();
	      JPanel printInvoiceP = Utils.specifyBtn(this, printInvoice, "Invoice"); 
	      printInvoice.addActionListener( new ActionListener(){
	         public void actionPerformed( ActionEvent e ){
	        	 PrintInvPressed();
	         }
	      } );
	      buttonPanel.add(printInvoiceP);
	      
	      // the pick list button is configured but not added to the panel
	      JButton printPL = new JButton();
	      Utils.specifyBtn(this, printPL, "Pick List"); 
	      printPL.addActionListener( new ActionListener(){
	         public void actionPerformed( ActionEvent e ){
	        	 PrintPLPressed();
	         }
	      } );
	      
	      JButton revise = new JButton();
	      JPanel reviseP = Utils.specifyBtn(this, revise, "<HTML><FONT COLOR=#FFFF00>&lt; &nbsp; Revise</FONT></HTML>"); 
	      // Revise sends the order back to "In Progress" through OrderRevisePressed.
	      revise.addActionListener( new statusListenerUpdate(){
	    	  public statusData statusBrodcusterExecute(){
	    		  return OrderRevisePressed();
	    	  }
	      } );
	      
	      buttonPanel.add(reviseP);
	      
	      JButton accountsBt = new JButton();
	      JPanel accountsP = Utils.specifyBtn1(this, accountsBt, "<HTML><FONT COLOR=#00FF00>To Accounts<br>Payables</FONT></HTML>", 82, false); 
	      // The accounts button delegates to orderFulfillPressed and returns its statusData.
	      accountsBt.addActionListener( new statusListenerUpdate(){
	    	  public statusData statusBrodcusterExecute(){
	    		  return orderFulfillPressed();
	    	  }
	      } );
	      buttonPanel.add(accountsP);
	      
	      // the completed and paid buttons are configured but not added to the panel
	      JButton completeBt = new JButton();
	      Utils.specifyBtn(this, completeBt, "Completed"); 
	      completeBt.addActionListener( new statusListenerUpdate(){
	    	  public statusData statusBrodcusterExecute(){
	    		  return OrderCompletedPressed();
	    	  }
	      } );
	      
	      JButton payedBt = new JButton();
	      Utils.specifyBtn(this, payedBt, "Paid"); 
	      payedBt.addActionListener( new statusListenerUpdate(){
	    	  public statusData statusBrodcusterExecute(){
	    		  return orderPaidPressed();
	    	  }
	      } );
	     
		return buttonPanel;
	}
	
	/**
	 * Looks up the contact of the order's Customer and returns quietly when no email is found. A
	 * null attachment sends mail without a file; otherwise the file is attached.
	 */
	public void mailPressed(File attachment){
		String customerId = (String)dtaHOrder.get("Customer");
		Hashtable dtaHCustomer = new Hashtable();
		dtaHCustomer.put( "Contact_Email", new String() );
		dtaHCustomer.put( "Contact_Name", new String() );
		String sql = "SELECT Contact_Name, Contact_Email FROM OrdCustomer "
					+" WHERE CUSTOMER_ID='"+String.valueOf(customerId).replace("'", "''")+"'";
		UseDB.getInstance(Utils.dbName);
		UseDB.selectUnique(sql, dtaHCustomer);
		String email = (String)dtaHCustomer.get("Contact_Email");
		if( email == null || email.length() == 0 ) return;
		if( attachment == null ){
			Mailer.runMailer(email, (String)dtaHCustomer.get("Contact_Name"), this);
		}else{
			Mailer.runMailer(email, (String)dtaHCustomer.get("Contact_Name"), attachment, this);
		}
		
	}
	
	/**
	 * Returns a map from column name to a Vector of values, with one entry per returned row.
	 * recordId has its quotes doubled and is used for both queries.
	 */
	Hashtable getDeliveryAddress(){
		String orderNumber = String.valueOf(recordId).replace("'", "''");
		String sql = "SELECT * FROM OrderDeliveryAddress WHERE Order_Number='"+orderNumber+"'";
		Hashtable dta = new Hashtable();
		dta.put("Record_ID", new Vector());
		dta.put("Order_Number", new Vector());
		dta.put("Address", new Vector());
		dta.put("City", new Vector());
		dta.put("State", new Vector());
		dta.put("Postcode", new Vector());
		dta.put("Country", new Vector());
		dta.put("Delivery_Instructions", new Vector());
		dta.put("Memo", new Vector());
		dta.put("Contact_Name", new Vector());
		dta.put("Phone", new Vector());
		UseDB.getInstance(Utils.dbName);
		UseDB.selectSet(sql, dta);
		// no delivery address stored: fall back to the customer's own address
		if( ((Vector)dta.get("Order_Number")).size() == 0){
			// Only Address, Postcode and Contact_Name get fresh Vectors before the customer query;
			// the other Vectors are reused as they stand.
			dta.put("Address", new Vector());
			dta.put("Postcode", new Vector());
			dta.put("Contact_Name", new Vector());
			sql =   "SELECT c.* FROM OrdHeader h, OrdCustomer c "
					+" WHERE h.Order_Number='"+orderNumber+"'" 
					+" AND c.Customer_ID=h.Customer ";
			UseDB.getInstance(Utils.dbName);
			UseDB.selectSet(sql, dta);
		}
		return dta;
	}
	
	/**
	 * Uses only the first row of each column. Each of the ten slots defaults to " |", so an absent
	 * field still keeps its position. Slot 1 is never filled, and Postcode is labelled even when
	 * empty, because its value is not length-checked.
	 */
	public void PrintPLPressed(){
		Hashtable delAddress = getDeliveryAddress();
		String[] addrName = {" |", " |", " |", " |", " |", " |", " |", " |", " |", " |"};
		String[] addrValue = {" |", " |", " |", " |", " |", " |", " |", " |", " |", " |"};
		if( ((Vector)delAddress.get("Address")).size() > 0 ){
			String dummy = (String)((Vector)delAddress.get("Address")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[0] = "Address|";
				addrValue[0] = (String)((Vector)delAddress.get("Address")).elementAt(0)
						+"|";
			}
		}
		if( ((Vector)delAddress.get("City")).size() > 0 ){
			String dummy = (String)((Vector)delAddress.get("City")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[2] = "City|";
				addrValue[2] = (String)((Vector)delAddress.get("City")).elementAt(0)
						+"|";
			}
		}
		if( ((Vector)delAddress.get("State")).size() > 0){
			String dummy = (String)((Vector)delAddress.get("State")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[3] = "State|";
				addrValue[3] = (String)((Vector)delAddress.get("State")).elementAt(0)
							+"|";
			}
		}
		if( ((Vector)delAddress.get("Postcode")).size() > 0 ){
			addrName[4] = "Post Code|";
			addrValue[4] = (String)((Vector)delAddress.get("Postcode")).elementAt(0)
					+"|";
		}
		if( ((Vector)delAddress.get("Country")).size() > 0){
			String dummy = (String)((Vector)delAddress.get("Country")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[5] = "Country|";
				addrValue[5] = (String)((Vector)delAddress.get("Country")).elementAt(0)
							+"|";
			}
		}
		if( ((Vector)delAddress.get("Delivery_Instructions")).size() > 0){
			String dummy = (String)((Vector)delAddress.get("Delivery_Instructions")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[6] = "Delivery Instructions|";
				addrValue[6] = (String)((Vector)delAddress.get("Delivery_Instructions")).elementAt(0) + "|";
			}
		}
		if( ((Vector)delAddress.get("Memo")).size() > 0){
			String dummy = (String)((Vector)delAddress.get("Memo")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[7] = "Memo|";
				addrValue[7] = (String)((Vector)delAddress.get("Memo")).elementAt(0)
							+"|";
			}
		}
		if( ((Vector)delAddress.get("Contact_Name")).size() > 0){
			String dummy = (String)((Vector)delAddress.get("Contact_Name")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[8] = "Contact Person|";
				addrValue[8] = (String)((Vector)delAddress.get("Contact_Name")).elementAt(0)
						+"|";
			}
		}
		if( ((Vector)delAddress.get("Phone")).size() > 0){
			String dummy = (String)((Vector)delAddress.get("Phone")).elementAt(0);
			if( dummy.length() > 0 ){
				addrName[9] = "Contact Phone|";
				addrValue[9] = (String)((Vector)delAddress.get("Phone")).elementAt(0)
							+"|";
			}
		}
		
		// The header holds six names, the last one empty, to match the six values below, the last
		// of which is an underline. Example: an Address "1 Main St" and a City "Springfield"
		// append "Address| |City|..." to the names and "1 Main St| |Springfield|..." to the
		// values, so each name lines up with its value.
		parNames = "Title|Order Number|To Deliver To|Order Date|Gross Price||";
		
		String text = new String();
		for( int i=0; i<addrName.length; i++){
			text = text +addrName[i];
		}
		
		parNames = parNames +text;
		// dtaHOrder values are concatenated directly, so a missing field appears as the text
		// "null".
		parValues = "Pick List|"
						+(String)dtaHOrder.get("Order_Number")+"|"
						+buyer+"|"
						+(String)dtaHOrder.get("Order_Date")+"|"
						+(String)dtaHOrder.get("Total_Price")+"|"
						+"______________________________|";
		text = "";
		for( int i=0; i<addrValue.length; i++){
			text = text +addrValue[i];
		}
		parValues = parValues +text;
		// Runs after parNames and parValues have been set for this pick list, and lists the order
		// lines through orderLineTableModel1 for recordId.
		super.reportPressedR("orderDetailsReport2", new orderLineTableModel1(recordId));
	}
	
	protected theLineOrderDetails setupLineOrderDetails(Object doc){
		return (theLineOrderDetails)(new confirmLineOrderDetails(null , doc));
	}
	
	/**
	 * Each status method passes its target state and an empty second argument to
	 * statusiButtonPressed: Revise gives "In Progress", Completed gives "Confirmed", Paid gives
	 * "Delivered" and Closed gives "Closed".
	 */
	public statusData OrderRevisePressed(){
		return statusiButtonPressed("In Progress", "");
	}
	
	public statusData OrderCompletedPressed(){
		return statusiButtonPressed("Confirmed", "");
	}
	
	public statusData orderPaidPressed(){
		return statusiButtonPressed("Delivered", "");
	}
	
	public statusData OrderClosedPressed(){
		return statusiButtonPressed("Closed", "");
	}
	
	/**
	 * The back button starts hidden; displayDetails reveals it once the line view is shown.
	 */
	protected JPanel setBottomMargin(){
		JPanel bottomMargin = new JPanel(new BorderLayout());
		bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);
		JLabel titleLabel = new JLabel ("       ORDER  ");
		titleLabel.setPreferredSize(new Dimension(300, 27));
		back = new JButton();
		Utils.specifyButton(this, back, 27, 27,
	    		"smallArrowUP.gif", "ci.gif", "ci.gif");
		back.setToolTipText("Back");
	    back.addActionListener( new ActionListener(){
	          public void actionPerformed( ActionEvent e ){
	             BackPressed();
	          }
	    });
		back.setVisible(false);
	    JPanel ep = new JPanel();
	    ep.add(back,null);
	    bottomMargin.add(ep, BorderLayout.EAST);
	    bottomMargin.add(titleLabel, BorderLayout.CENTER);
	    return bottomMargin;
	}
	
	/**
	 * Creates the line view only on the first call. recordId is then the order's Order_ID joined
	 * by a dot to column 0 of the selected row, so Order_ID "42" with a cell value of "3" gives
	 * "42.3". Later calls reuse the existing panel and leave recordId unchanged. tabs must be a
	 * JTabbedPane for the cast to succeed.
	 */
	public void displayDetails(TheDetails doc){
		if( lineDetails == null ){
			doc.recordId = (String)dtaHOrder.get("Order_ID")+"."+(new String((String)doc.sorter.getValueAt(doc.selectedRow, 0)));
			lineDetails = setupLineOrderDetails(doc);
			lineDetails.setSize(getWidth()-10, getHeight()-10);
			((javax.swing.JTabbedPane)tabs).addTab("Line", (java.awt.Component)lineDetails);
		}
		// The center panel is hidden so that the line view takes its place.
		center.setVisible(false);
		lineDetails.setVisible(true);
		back.setVisible(true);
	}
	
}
