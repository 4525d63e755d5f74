/*
 * Lists salary payments in an internal desktop window and lets the user filter them by payment
 * date, open one, create one or delete one. The bottom bar built in setupBottomMargin holds the
 * date-range fields that selectTransactions reads. That range becomes a SQL fragment, which
 * refreshTheList stores in refreshSql and which setupSorter passes to a PaymentsTableModel wrapped
 * in a TableSorter. Choosing a row opens PaymentsDetails for that row's payment number, and
 * deleting removes the payment's rows from four tables before the superclass step runs.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class PaymentsList extends TheList 
{
    /**
     * Date filter fragment from the last refreshTheList call. When it is empty, setupSorter uses
     * the model's no-argument constructor, which means no filter.
     */
    String refreshSql       = new String ();

	String bottomMarginS 	= new String();

	static String sqlStrS 		= "SELECT o.* FROM AccPayrollItem o ";
	/**
	 * Start and end date fields, taken from the DatesPanel in setupBottomMargin.
	 * selectTransactions reads them, so it expects that method to have run first.
	 */
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	 protected String str		= "";


PayrollTransactionsInfoPane theParent;

   public PaymentsList 	(JDesktopPane desktop)	      
   {
       super ("", desktop);
       displayDetails = 1;
       setColumnZeroWidth ("Payment Number");
   }

   public PaymentsList (JDesktopPane desktop, PayrollTransactionsInfoPane details)	      
   {
       super ("", desktop, details);
       theParent = details;
       displayDetails = 1;
       setColumnZeroWidth ("Payment Number");
   }

    protected void setupSqlStr()
   {
        str =  sqlStrS;
    }

	protected void setupBottomMarginCaption ()
	{
	    String captionS	= PropNames.getS ("bt_employees_payments");
		bottomMarginS = "  " + captionS + " ";
	}

	public void runUpdate()
	{    
	    selectTransactions();
	}

	protected void setupBottomMargin ()
	{
		Color backgroundColor = new Color(30, 30, 50);
		bottomMargin.setBackground (backgroundColor);
		bottomMargin.setForeground (new Color(0, 0, 0));

	    setupBottomMarginCaption ();
	    
	    JLabel caption = new JLabel (bottomMarginS);
	    caption.setForeground (Color.white);
		JButton button = new JButton (PropNames.getS ("bt_from_to"));
		button.setBackground (new Color(30, 30, 50));
		button.setForeground (Color.white);
		// The from/to button reapplies the date range currently entered in the two fields.
		button.addActionListener(new ActionListener()
		{
			   public void actionPerformed(ActionEvent e) 
			   {
			       selectTransactions();
			   }
		});         
		
		//bttn to create a new record
		JButton button1 = new JButton (PropNames.getS("bt_new_employee_record"));
		button1.setBackground (new Color(30, 30, 50));
		button1.setForeground (Color.white);
		button1.addActionListener(new ActionListener()
		{
			   public void actionPerformed(ActionEvent e) 
			   {
				   newForm();
			   }
		});  		

		// The DatesPanel owns the date fields; keeping references to them here is what lets
		// selectTransactions read them later.
		DatesPanel panelBlank = new DatesPanel (this, backgroundColor, backgroundColor, Color.WHITE);
		
		searchDField_1 = panelBlank.getSearchDField_1();
		searchDField_1a = panelBlank.getSearchDField_1a();
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30, 30, 50));
		
        dummyPanel.add(button);
        dummyPanel.add(panelBlank);
        
        // The filter controls sit in the center of the bar, and the new-record button and logo sit
        // on its east side.
        bottomMargin.add (dummyPanel, BorderLayout.CENTER); 
        
		Icon icon = new ImageIcon (Utils.getImage ("ci.gif", this));
		JLabel logo = new JLabel(icon);
	logo.setMinimumSize(new Dimension(50, 30));
	logo.setPreferredSize(new Dimension(50, 30));
		JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel1.setBackground(new Color(30, 30, 50));

        dummyPanel1.add(button1);
        dummyPanel1.add(logo);
        
        bottomMargin.add (dummyPanel1, BorderLayout.EAST); 
	}
	
	 /**
	  * Builds a WHERE fragment on the item alias, which the payroll item table carries in the
	  * queries of refreshTheList and PaymentsTableModel.downloadTheData. With both dates set the
	  * fragment is item.PAYMENT_DATE >= '<start>' AND item.PAYMENT_DATE <= '<end>', and with one
	  * date set it holds only that bound. With no dates set it is an empty string, which clears
	  * the filter.
	  */
	 void selectTransactions()
	 {
			String sql = "";
			SimpleDateFormat df = Utils.simpleDateFormat;
			String dateStr	= new String();
			String dateStrEnd	= new String();
			
			Date date = searchDField_1.getDate();
			
			if (date != null)
			{
				if (sql.length() > 0)
					sql += " AND ";
				
				dateStr = df.format (date);
						
				sql += " item.PAYMENT_DATE >= '" + dateStr + "'";
			}
			
			date = searchDField_1a.getDate();
			
			if (date != null)
			{
				// AND is added only when the start bound was already written.
				if (sql.length() > 0)
					sql += " AND ";
				
				dateStrEnd = df.format (date);
						
				sql += " item.PAYMENT_DATE <= '" + dateStrEnd + "'";
			}
			refreshTheList (sql);
	   }

	/**
	 * A new model is built on each call, so the filter held in refreshSql at that moment decides
	 * which totals are summed.
	 */
	protected void setupSorter()
	{
		if ((refreshSql != null) && (refreshSql.length() != 0))
			sorter 	= new TableSorter(new PaymentsTableModel (refreshSql));
		else
			sorter 	= new TableSorter(new PaymentsTableModel ());
	}

	protected ATable createTable()
	{
		return new RenderedTable (sorter)
		{
			// Gives every column the same LineCellRenderer, with black text on a light grey
			// background.
			public void updateRenderers()
			{
				Color color = new Color (205, 205, 200);
				Color fcolor = Color.BLACK;
				TableColumnModel colModel = this.getColumnModel();
				
				for (int i=0; i < colModel.getColumnCount(); i++)
				{
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new LineCellRenderer (fcolor, color, 1,"Payment Category"));
				}
			}
		};
	}

   protected TheDetails getTheDetails (int selectedRow)
   {
        // Column 0 is the payment number, the first name in PaymentsTableModel.setupColumnNames,
        // and it is the key that PaymentsDetails opens.
        recordId = new String ((String) sorter.getValueAt (selectedRow,0));
		return new PaymentsDetails (null, this, recordId);	
   }

   // Called when one tries to add a new record to the file
    void newForm ()
    {
         recordId = null; //this is a new record
        //  Create new PaymentsDetails to edit the data:
        PaymentsDetails doc = new PaymentsDetails (null, this, null, null);
        
		if (doc != null)
		{
		  // The details frame is added at MainPane.DOCLAYER and sized to fill the whole desktop
		  // from its top-left corner. A vetoed selection is ignored and leaves the frame shown.
		  desktop.add (doc, MainPane.DOCLAYER);
		  try 
		  {
		    doc.setVisible (true);
		    doc.setSize (desktop.getWidth(), desktop.getHeight());
		    doc.setLocation(0,0);		
		    doc.setSelected (true);
		  } 
		  catch (PropertyVetoException e2) {}
		}    
        
     } 
     
     /**
      * Only the sql fragment is kept. It is stored in refreshSql, the value setupSorter hands to
      * the model, before the superclass refresh runs. An empty fragment removes any earlier date
      * filter.
      */
     public void refreshTheList(String sql)
     {
    	 	String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount "
    	 	+ "FROM AccPaymentHeader o, AccPayrollItem item  "
    	 	+ " WHERE o.Payment_Type_Qualifier='Salary' AND o.Payment_Number = item.Payment_Number ";
    	 	
          if (sql.length() > 0)
               str += " AND " + sql;
               
           str += " GROUP BY o.Payment_Number ";

         	refreshSql = sql;
          super.refreshTheList ();
          
          // Column zero width is reapplied after each refresh, as the constructors do after setup.
          setColumnZeroWidth ("Payment Number");
     }

	   //  Deletes record associated with this specif line
	   public void deleteTheRecord ()
	   {
	    String orderNu;
	    // selectedRow is the row chosen in the inherited list, and its column 0 holds the payment
	    // number.
	    recordId = new String ((String) sorter.getValueAt (selectedRow,0));
	    Hashtable dta = new Hashtable();
	    dta.put ("Payment_ID", new String());
	    // Doubling single quotes keeps a payment number inside the SQL literal, so A'B becomes
	    // 'A''B'. The Payment_ID must be read before the header row is deleted, because that row
	    // is where it is looked up.
	    String query = "SELECT Payment_ID FROM AccPaymentHeader WHERE Payment_Number=" + "'"+ recordId.replace("'", "''") + "'";
	    UseDB.getInstance(Utils.dbName);
	    UseDB.selectUnique (query, dta);
	    orderNu = (String) dta.get ("Payment_ID");

	    // The header, notes and payroll items are deleted by payment number and the history by the
	    // looked-up Payment_ID.
	    ConfigureAttr.deleteFromDB ("AccPaymentHeader", "Payment_Number", recordId);
	    ConfigureAttr.deleteFromDB ("AccPaymentHistory", "Payment_ID", orderNu);
	    ConfigureAttr.deleteFromDB ("AccPaymentNotes", "Payment_Number", recordId);
	    ConfigureAttr.deleteFromDB ("AccPayrollItem", "Payment_Number", recordId);
	    // The superclass step runs last, after the database rows are gone.
	    super.deleteTheRecord ();
	   }	
}
