/*
 * Form for entering a new customer or supplier row into OrdCustomer, with a close button and a
 * save button. Saving checks the required field, looks up the typed Customer ID, and stops with a
 * message if a row with that id is already there. Otherwise it builds one INSERT from the form
 * fields in customerCStr order, adds the type and a null, then refreshes the list and closes.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;

class customerNew extends CustomerDetails   {
  /**
   * 1 maps to type "Customer"; any other value maps to "Supplier".
   */
  int customerOrSupplier = 1;     
  String customerType =new String();
  public customerNew(JFrame f, Object parent,int customerOrSupplier) {
		super(f,parent, customerOrSupplier);
		    this.customerOrSupplier= customerOrSupplier;
		customerType =customerOrSupplier==1 ? "Customer":"Supplier";
		// Registers "Customer Name" as the required entry among the fields in feildLHCustomer.
		Vector mandtoryFields = new Vector();
		mandtoryFields.add("Customer Name");
		setMandatoryFields(mandtoryFields,feildLHCustomer);
  }

  /**
   * Dark left-aligned bar, at least 500 wide, holding close then save.
   */
  protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500,30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	
	JButton cancel = new JButton();
	JPanel cancelP =  Utils.specifyBtn(this,cancel, PropNames.getS("bt_close"));
	cancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			closePressed();
		}
	})
	
	;
	buttonPanel.add(cancelP);
	
	JButton save = new JButton();
	JPanel saveP =  Utils.specifyBtn(this,save, PropNames.getS("bt_save"));
	save.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			savePressed();
		}
	})
	
	;
	buttonPanel.add(saveP);
	
    return buttonPanel;
  }

  /**
   * Returns an empty 750x30 grey bar; both arguments are ignored.
   */
  protected JPanel thePanelButtonPanel(String panelName,boolean calledFromTheList) {
				JPanel buttonPanel = new JPanel();
				buttonPanel.setBackground(new Color(190, 190, 190));
				buttonPanel.setPreferredSize(new Dimension(750, 30));
				buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			 return buttonPanel;
	   }
	   
	  public void savePressed(){
		Vector mandtoryFields = new Vector();
		// Checks the entry named by customerCStr[1] and returns without saving if the check
		// reports false.
		mandtoryFields.add(customerCStr[1]);
		if(!checkMandatoryFields(mandtoryFields,feildLHCustomer)) return;	
		  
		String query;
		// The "Customer ID" field must be a JTextField, or the cast throws.
		recordId = ((JTextField) feildLHCustomer.get("Customer ID")).getText();
		// quotes in the typed id are doubled so they stay inside the SQL literal
		query = "SELECT * FROM OrdCustomer WHERE Customer_ID='" + recordId.replace("'", "''") +"' ";
		UseDB.getInstance(Utils.dbName);
		boolean isInDB = UseDB.selectSet(query,new Vector());; 
		// nu is one less than the column count. With 5 names, nu is 4: the loop writes entries 0
		// to 2, then entry 3, then the type and null, so entry 4 is never read from the form.
		int nu = customerCStr.length-1;
		// A true lookup result counts as a duplicate id: the user is told and nothing is written.
		if(isInDB) {
			JOptionPane.showMessageDialog(null, customerType + " ID " + recordId + " already exists.");
			return;
		}
		
		  if(!isInDB) {
			query = "INSERT INTO OrdCustomer VALUES ( ";
			for (int i=0; i<nu-1; i++) 
				query+= ( ConfigureAttr.processDataType(feildLHCustomer.get(customerCStr[i]))  +  ", ");
			query += (ConfigureAttr.processDataType(feildLHCustomer.get(customerCStr[nu-1])) + 
					  ", '" + customerType + "', null ) ");
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(query,null);
			
		} 
	   
	  	  // The list is refreshed before this form closes, so the new row shows at once.
	  	  refreshList();
		  closePressed();
	  }
   
}
