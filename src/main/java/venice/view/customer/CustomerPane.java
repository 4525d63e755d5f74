/*
 * Swing pane that lists customers or suppliers (customerOrSupplier 1 means customers) and builds
 * its toolbars, forms and list by overriding MainPane hooks. The toolbar offers CSV import, a
 * free-text search with a column chooser, and 26 letter buttons. Both search routes turn the
 * selected localized label back into a column name and pass a condition of the form UPPER(column)
 * LIKE 'pattern' to docList.refreshTheList. The static label strings fill the combo box and also
 * drive that mapping, so both sides must hold the same strings.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsFormCustomer;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.utils.AOptionPane;

@SuppressWarnings("serial")
public class CustomerPane extends MainPane {
	/**
	 * 1 selects customers; most methods treat any other value as suppliers, but printList tests
	 * for 0.
	 */
	int customerOrSupplier = 0; 
	/**
	 * Window title for the list, set by setParam to "Customers" when the parameter is 1 and
	 * "Suppliers" otherwise.
	 */
	String caption = new String();

	protected TextField findTF;
	protected JComboBox findCategoryCB;
	
    /**
     * Localized labels shown in the category combo box and compared case-insensitively in
     * searchRecords and actionAdapter to pick the column.
     */
    static String nameS = PropNames.getS("bt_report_customer_name");
    static String idS = PropNames.getS("bt_report_id");
    static String commS = PropNames.getS("bt_comment");
    static String phoneS = PropNames.getS("bt_contact_phone");
    static String emailS = PropNames.getS("bt_email");
    static String addressS = PropNames.getS("bt_address");
    static String cityS = PropNames.getS("bt_report_city");
    static String stateS = PropNames.getS("bt_sate");
    static String postcodeS = PropNames.getS("bt_postcode");
    static String countryS = PropNames.getS("bt_country");

	/**
	 * Last letter chosen with a letter button.
	 */
	String letr = "A";
	  public static final String letter[]={"A","B","C","D","E","F","G","H","I",
        "J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	 /**
	  * Reloads every label from PropNames; only items added to findCategoryCB afterwards use the
	  * new text, and a selection matching no label falls back to CUSTOMER_NAME.
	  */
	 public static void setCaptions() {
	   nameS = PropNames.getS("bt_report_customer_name"); 
	   idS = PropNames.getS("bt_report_id"); 
	   commS = PropNames.getS("bt_comment"); 
	   phoneS = PropNames.getS("bt_contact_phone"); 
	   emailS = PropNames.getS("bt_email"); 
	   addressS = PropNames.getS("bt_address");
	   cityS = PropNames.getS("bt_report_city");
	   stateS = PropNames.getS("bt_sate");
	   postcodeS = PropNames.getS("bt_postcode");
	   countryS = PropNames.getS("bt_country");
	 }
	 
	 
	public CustomerPane(int customerOrSupplier){
		super(customerOrSupplier);
		// Field initializers run only after super returns, so the value is stored again here.
		this.customerOrSupplier = customerOrSupplier;
	}
	
	protected void addToolbar() {
		// The flag is set before delegating so the inherited toolbar builder sees it and adds the
		// delete button.
		addDeleteTbBt = true;
		super.addToolbar();
	}

	protected JToolBar initBToolbar() {
		addDeleteTbBt = true;
		return super.initBToolbar();
	}

	protected void setParam(int param) {
		this.customerOrSupplier = param;
		this.caption = customerOrSupplier == 1 ? "Customers" : "Suppliers"; 
	}

	/**
	 * Builds a grey raised panel, capped at 180x40, holding a button labelled new customer or new
	 * vendor that opens an empty form via newForm.
	 */
	protected JPanel dummyToolbarPanel(){
		Color color = new Color(100,100,100);

		String customer = PropNames.getS("bt_new_customer");
		String vendor = PropNames.getS("bt_new_vendor");
		bt0 = new JButton(customer);
		if (customerOrSupplier != 1) {
			bt0.setText(vendor);
		}
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);
		bt0.addActionListener(
			new ActionListener() {public void actionPerformed(ActionEvent e){newForm();}}
		);
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(180,40));
		dummy0.setBackground(color);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);
		return dummy0;
	}

	protected void setupBForm(){
		bForm = new btCustomerForm("", this);
		desktop.add(bForm, MainPane.TOOLLAYER);
	}

	protected void createTheList(){
		// Uses caption as the list title, so setParam must already have set it.
		docList = new CustomerList(caption, desktop, customerOrSupplier, this);
	}

	protected void setupSerachForm(){
		sForm = new searchCustomer("", this);
		desktop.add(sForm, MainPane.DOCLAYER);
	}

	protected JToolBar initToolbar() {
		addNewTbBt = true;
		// addNewTbBt is raised before init1Toolbar builds the base toolbar.
		JToolBar toolbar = super.init1Toolbar();
        
		toolbar.add(new JLabel("       "));

		JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					L2PPressed();
				}
			}
		);
		toolbar.add(lImport, null);

		Color color = new Color(100,100,100);
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(340,40));
		dummy0.setBackground(color);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		
		
		// Search field 13 columns wide; its text is read by searchRecords.
		findTF = new TextField((13));
        findCategoryCB = new JComboBox();
        setCategoryCB();
        
       JButton lFind = new JButton();
       Utils.specifyButtonScaled(this, lFind, 27, 27, "ic_magnifier.png", "ci.gif", "ci.gif", 8);
       lFind.setToolTipText(PropNames.getS("bt_export_table"));
       lFind.addActionListener(
               new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                   searchRecords();
                 }
               }
       );
       dummy0.add(lFind);
       dummy0.add(findTF);
       dummy0.add(findCategoryCB);
       
       toolbar.add(new JLabel("             "));
       toolbar.add(dummy0, null);

       // one button per initial letter, filtering the list by the selected category
       Vector<JButton> btV = new Vector<JButton>();
       String[] bPicNames = {"smallA.gif", "smallB.gif", "smallC.gif", "smallD.gif", "smallE.gif", "smallF.gif",
         "smallG.gif", "smallH.gif", "smallI.gif", "smallJ.gif", "smallK.gif", "smallL.gif", "smallM.gif",
         "smallN.gif", "smallO.gif", "smallP.gif", "smallQ.gif", "smallR.gif", "smallS.gif", "smallT.gif",
         "smallU.gif", "smallV.gif", "smallW.gif", "smallX.gif", "smallY.gif", "smallZ.gif"};
       for (int i = 0; i < 26; i++) {
         JButton bt = new JButton();
         btV.add(bt);
         Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif");
         // Each adapter keeps its index i, so button i filters by letter[i], for example i 2
         // filters by "C".
         bt.addActionListener(new actionAdapter(this, i));
         btV.add(bt);
         toolbar.add(bt);
       }       

       return toolbar;
	}

/**
 * Builds a LIKE filter from the search field and chosen column. For "sm*th" with the name label
 * selected: stars become %, a trailing % is added, the text is upper-cased, giving
 * "UPPER(CUSTOMER_NAME) LIKE 'SM%TH%'". Empty text becomes '%', which matches every row.
 */
protected void searchRecords() {
  String text = findTF.getText();
  String categoryS = (String)findCategoryCB.getSelectedItem();
  String category = "CUSTOMER_NAME";
  // A null or unrecognized selection keeps the CUSTOMER_NAME default.
  if (categoryS != null) {
    if (categoryS.equalsIgnoreCase(CustomerPane.nameS)) {
      category = "CUSTOMER_NAME";
    } else if (categoryS.equalsIgnoreCase(CustomerPane.commS)) {
      category = "COMMENT";
    } else if (categoryS.equalsIgnoreCase(CustomerPane.phoneS)) {
      category = "CONTACT_PHONE";
    } else if (categoryS.equalsIgnoreCase(CustomerPane.emailS)) {
      category = "CONTACT_EMAIL";  
    } else if (categoryS.equalsIgnoreCase(CustomerPane.idS)) {
      category = "CUSTOMER_ID";
    } else if (categoryS.equalsIgnoreCase(CustomerPane.addressS)) {
      category = "ADDRESS";  			
    } else if (categoryS.equalsIgnoreCase(CustomerPane.cityS)) {
      category = "CITY";  			
    } else if (categoryS.equalsIgnoreCase(CustomerPane.stateS)) {
      category = "STATE";  			
    } else if (categoryS.equalsIgnoreCase(CustomerPane.postcodeS)) {
      category = "POSTCODE";  			
    } else if (categoryS.equalsIgnoreCase(CustomerPane.countryS)) {
      category = "COUNTRY";  			
    }
  } 
  
  text = text.replaceAll("\\*", "%");
  if (!text.endsWith("%"))
    text = text + "%";
  
  text = text.toUpperCase();    
  // quotes are doubled so the search text stays inside the SQL literal
  text = text.replace("'", "''");
  String sql = "  UPPER("+category +") LIKE '"+text+"'";    
  
  docList.refreshTheList(sql);
}

protected void setCategoryCB() {
  // Item order sets the drop-down order; the name label comes first and is the default selection.
  findCategoryCB.addItem(CustomerPane.nameS);
  findCategoryCB.addItem(CustomerPane.idS);
  findCategoryCB.addItem(CustomerPane.commS); 
  findCategoryCB.addItem(CustomerPane.phoneS);
  findCategoryCB.addItem(CustomerPane.emailS);
  findCategoryCB.addItem(CustomerPane.addressS);
  findCategoryCB.addItem(CustomerPane.cityS);
  findCategoryCB.addItem(CustomerPane.stateS);
  findCategoryCB.addItem(CustomerPane.postcodeS);
  findCategoryCB.addItem(CustomerPane.countryS);
}  


	public void runTheSearch(String searchStr) {
		// the search form names the client columns ID, Surname and Category; customers have them as Customer_ID, Customer_Name and Customer_Type
		super.runTheSearch(searchStr.replace(" ID LIKE", " Customer_ID LIKE").replace("UPPER(Surname)", "UPPER(Customer_Name)")
				.replace("UPPER(Category)", "UPPER(Customer_Type)"));
	}

	protected void exportToCSVPressed() {
		// Exports the OrdCustomer table, starting in Utils.calendarDir.
		exportPressed("OrdCustomer", Utils.calendarDir);
	}
	
	public void L2PPressed() {
		importPressed("OrdCustomer", Utils.calendarDir, "CUSTOMER_ID");
	}
	
  /**
   * Lets the user pick a txt or csv file, then opens the mapping form that loads it into the table
   * under the Customer or Supplier tag and refreshes docList.
   */
  public void importPressed(String tablename, String dir, String key) {
		String filename = Utils.choseFile(this, dir, "txt,csv", "", true);
		// A null name shows a message dialog; an empty name returns without one.
		if (filename == null) {
      AOptionPane.showMessageDialog(desktop, "Please choose a valid csv file");	        
			return;
		}
		if (filename.length() == 0) {
			return;
		}

		String tagVal = "Customer";
		if (customerOrSupplier != 1) {
			tagVal = "Supplier";
		}
		new MapCsvAttrsFormCustomer(tablename, filename, "CUSTOMER_ID", tagVal, docList);
	}
	
	
	protected void newForm(){
			// Passing null opens the details form for a new record of the current type.
			CustomerDetails doc = new CustomerDetails(null, this, customerOrSupplier);
			if (doc != null)
				TheList.displayFrame(doc, docList);
	}
	
	protected void printList() {
		String typeS = PropNames.getS("bt_report_customer");
		String listS = PropNames.getS("bt_report_list");
		// Here 0 selects the supplier title; any other value keeps the customer one, giving a
		// caption such as "<customer> <list>".
		if (customerOrSupplier == 0) {
			typeS = PropNames.getS("bt_report_supplier");
		}
		String caption = typeS + " " + listS;
		printListR(caption);
	}


	/**
	 * Listener for a letter button: records the letter in letr and filters the list to rows whose
	 * selected column starts with it.
	 */
	class actionAdapter implements ActionListener {
		  int i;
		  MainPane parent;
		  actionAdapter(MainPane parent, int i) {
		    this.i = i;this.parent = parent;}
		  public void actionPerformed(ActionEvent e) {
		    ((CustomerPane)parent).letr = ClientPane.letter[i];
		  
		    JComboBox findCategoryCB = ((CustomerPane)parent).findCategoryCB;
		    String categoryS = (String)findCategoryCB.getSelectedItem();
		    String category = "CUSTOMER_NAME";
		    if (categoryS != null) {
		      if (categoryS.equalsIgnoreCase(CustomerPane.nameS)) {
		        category = "CUSTOMER_NAME";
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.commS)) {
		        category = "COMMENT";
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.phoneS)) {
		        category = "CONTACT_PHONE";
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.emailS)) {
		        category = "CONTACT_EMAIL";  
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.idS)) {
		        category = "CUSTOMER_ID";
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.addressS)) {
		        category = "ADDRESS";  			
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.cityS)) {
		        category = "CITY";  			
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.stateS)) {
		        category = "STATE";  			
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.postcodeS)) {
		        category = "POSTCODE";  			
		      } else if (categoryS.equalsIgnoreCase(CustomerPane.countryS)) {
		        category = "COUNTRY";  			
		      }
		    } 
		    
		    // With the city label selected and i 0 this yields "UPPER(CITY) LIKE 'A%'"; the letter
		    // needs no escaping because it comes from the fixed array.
		    String sql = "  UPPER("+category +") LIKE '"+CustomerPane.letter[i]+"%'";    
		    ((MainPane)parent).docList.refreshTheList(sql);
		  }
		}	
	
}
