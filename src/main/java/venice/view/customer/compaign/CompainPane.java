/*
 * Shows a client list for an email campaign, with a toolbar to search, tick, re-group and mail the
 * clients. initToolbar builds every control, and setCategoryCB's listener switches between the
 * text search field and the date comparison controls. searchRecords turns the chosen category and
 * input into an SQL condition and passes it to docList.refreshTheList. The tick, remove, set-value
 * and duplicate actions read the ticked rows or the email column of docList and update OrdClient.
 * Mails go through MailerH.runMailer, which calls back into runChildCommand to stamp
 * Last_Email_Sent on each record.
 */
package venice.view.customer.compaign;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.JParentPanelI;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.MailerH;
import venice.view.MainPane;
import venice.view.buttonForm;
import venice.view.customer.ClientPane;
import venice.view.customer.CustomerDetails;
import venice.view.customer.CustomerMFrame;
import venice.view.utils.ADComboBox;
import venice.view.utils.ATextArea;

/**
 * Campaign pane over OrdClient records; docList is always a CompainList built in createTheList,
 * and the toolbar fields exist only after initToolbar has run.
 */
public class CompainPane extends ClientPane implements JParentPanelI
{


	/**
	 * Passed to CompainList as its caption in createTheList.
	 */
	String caption = "Compain";
	/**
	 * Comparison operator for date searches; searchRecords turns "NOT =" into "<>".
	 */
	protected JComboBox findDCB;
	/**
	 * Date compared against Last_Visit_Or_Sale or Last_Email_Sent; starts at today's date.
	 */
	protected DateChooserField findDDF;	
	CustomerMFrame parent;
	
	/**
	 * Points to the most recently constructed pane, assigned in the constructor.
	 */
	public static CompainPane instance;
	  public CompainPane(CustomerMFrame parent) {
		  // The second argument to the base constructor is always null here.
		  super(parent, null);
		    this.parent=parent;
		    instance=this;
		  }
	  
		//JParentPanelI implementations
		public void runChildCommand(String recordId, String subject)
		{
			// Registers the mail for the record, then writes today's date into its Last_Email_Sent
			// column.
			CustomerDetails.registerEmail(recordId, subject);
			updateRecordStatus(recordId);
	  }

	
	public void runChildCommand(String recordId, String subject, int i)
	{
		
		// A null or empty id carries no record, so the subject text is only shown in the list
		// caption.
		if(recordId==null||recordId.length()==0)
		{
			docList.captionL.setText(subject);
			
		}
		else
		{
			// For a real record the send is registered and dated, then the row's sent mark in
			// CompainList is reset.
			CustomerDetails.registerEmail(recordId, subject);
			updateRecordStatus(recordId);			
			((CompainList)docList).resetSent(recordId);			
		}		
	
  }

	
	/**
	 * Static, so it depends only on the record id: the current date is formatted with
	 * Utils.simpleDateFormat and written into Last_Email_Sent of the row whose ID matches.
	 */
	static void updateRecordStatus(String recordId)
	{
		SimpleDateFormat df=Utils.simpleDateFormat;			
		String date=df.format(new java.util.Date());
		String sql=" UPDATE OrdClient SET Last_Email_Sent='"+date+"' "+" WHERE ID='"+recordId+"'";
		UseDB myDB = UseDB.getInstance(Utils.dbName);	
		myDB.updateUnique(sql, null);		
	}

	
	protected void setAdditionalField(JPanel dummy0)
	{
		
		// Item order matters: searchRecords reads the selected text, and "NOT =" is the only item
		// rewritten before use.
		findDCB=new JComboBox();
		findDCB.addItem("=");
		findDCB.addItem("NOT =");
		findDCB.addItem(">");
		findDCB.addItem("<");	
		// The field uses the yyyy-MM-dd pattern and starts on today, so a date search without a
		// change compares with today.
		findDDF=new DateChooserField("yyyy-MM-dd");
		findDDF.setDate(new java.util.Date());
		
		dummy0.add(findDCB);
		dummy0.add(findDDF);					
		
		// Hidden until a date category is chosen in findCategoryCB; the category listener shows
		// them.
		findDCB.setVisible(false);
		findDDF.setVisible(false);	
	}
	
	  protected void setCategoryCB()
		{
		
		 	

		 	  // The add order fixes the indexes that searchRecords maps to columns: 0 surname, 1
		 	  // NAME, 2 CATEGORY, 3 GROUP_NAME, 4 EMAIL, 5 last visit or sale, 6 last email sent.
		 	  String val=PropNames.getS("bt_report_surname");				
			 	  findCategoryCB.addItem(val);
			 	  
			 	  val=PropNames.getS("bt_docs_name");				
			 	 findCategoryCB.addItem(val);
			 	  
					val=PropNames.getS("bt_report_category");				
			  	  findCategoryCB.addItem(val);
			  	  
			  	val=PropNames.getS("bt_group_name");				
				  findCategoryCB.addItem(val);
				  
			  	  val=PropNames.getS("bt_email");				
			  	  findCategoryCB.addItem(val);		  	  
			  	  
			  	  val=PropNames.getS("bt_last_vist_sale");				
			  	  findCategoryCB.addItem(val);
			  	  
			  	  val=PropNames.getS("bt_email_sent");				
			  	  findCategoryCB.addItem(val);
			  	  
			  	val=PropNames.getS("bt_group_name");	 
			  	// Group name is preselected, and the listener is attached only after this.
			  	findCategoryCB.setDefaultS(val);

			  	  
			  	// The listener reads findDCB, findDDF, findTF and setValB only when it fires;
			  	// initToolbar creates them all before the toolbar is returned.
			  	findCategoryCB.addActionListener(new ActionListener()
				  {
					  public void actionPerformed(ActionEvent e)
					  {
						     String cat=PropNames.getS("bt_report_category"); 
						     String group=PropNames.getS("bt_group_name");	
						     String lastSale=PropNames.getS("bt_last_vist_sale");	
						     String lastEmail=PropNames.getS("bt_email_sent");	
						     
						     String val=findCategoryCB.getSelectedItem().toString();						    
						     // The set-value button is shown only for category and group, the two
						     // columns setGroup can write.
						     if(val.equals(cat)||val.equals(group))
						    	 setValB.setVisible(true);
	            		 else	   
	            			 setValB.setVisible(false);
						     
						     // The two date categories swap the text field for the operator and
						     // date controls; every other category does the reverse.
						     if(val.equals(lastSale)||val.equals(lastEmail))
						     {
						    	 findDCB.setVisible(true);
						    	 findDDF.setVisible(true);
						    	 findTF.setVisible(false);						    	 
						     }
						     else
						     {
						    	 findDCB.setVisible(false);
						    	 findDDF.setVisible(false);
						    	 findTF.setVisible(true);
						     }	                 
					  }
				  });
		}

	
	protected void createTheList()
	{
		// docList is created as a CompainList, so the casts to CompainList elsewhere depend on
		// this line.
		docList = new CompainList(caption, desktop, (JParentPanelI)this, this);
		docList.keyValuePos = -1;
	}
	
	protected void setupBForm()
	{
		
	}
	
	
	  
	  
	  protected void printList()
		{
			// Prints the list through the "compainListReport" report.
			printListR("compainListReport", "Client List");
		}
	  
	    
	    protected JToolBar initToolbar()
		{
	    	// The flags are cleared before super.initBToolbar(), which builds the base toolbar.
	    	addDeleteTbBt=false;
	    	addPrintTbBt=false;
	    	addNewTbBt=false;
			JToolBar toolbar = super.initBToolbar();
			Color color = new Color(100, 100, 100);
			
			toolbar.add(new JLabel("              "));
			
			
			// tickB is a field because setGroup gives it a red border when no row is ticked.
			tickB = new JButton();
			Utils.specifyButtonScaled(this, tickB, 27, 27, "ic_tick.png", "ci.gif", "ci.gif", 8);
			tickB.setToolTipText("Select contacts");
			tickB.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					selectSet();	
				} 
			});
			
			
			
			JButton btVerify = new JButton();
			Utils.specifyButtonScaled(this, btVerify, 27, 27, "ic_pin.png", "ci.gif", "ci.gif", 8);
			btVerify.setToolTipText("Verify contacts");
			btVerify.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					duplicatesList();
				}
			});
			
			JButton btDel = new JButton();
			Utils.specifyButtonScaled(this, btDel, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
			btDel.setToolTipText("Remove from list");
			btDel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					removeFromSet();
				}
			});		
			
			// Created before setCategoryCB attaches the listener that shows and hides it.
			setValB = new JButton();
			Utils.specifyButtonScaled(this, setValB, 27, 27, "ic_pen.png", "ci.gif", "ci.gif", 8);
			setValB.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setGroup();
				}
			});	
			
			JPanel dummy1=new JPanel();
			dummy1.setMaximumSize(new Dimension(160,40));
			dummy1.setBackground(color);
			dummy1.setBorder(BorderFactory.createRaisedBevelBorder());

			toolbar.add(new JLabel("    "));
			toolbar.add(dummy1);
			toolbar.add(new JLabel("    "));
			
			
	          // Mails only the ticked rows: openMailer1 passes processAll as false.
	          JButton bt3=new JButton();
	          Utils.specifyButtonScaled(this, bt3, 27, 27, "ic_arrow_right.png", "ci.gif", "ci.gif", 8);
	          bt3.setToolTipText("E-mail To All in the List");
	          bt3.addActionListener(
	        	  new ActionListener()
	        	  {
	                  public void actionPerformed(ActionEvent e)
							{
								openMailer1();
							}
	        	  });
			
			dummy1.add(tickB);
			dummy1.add(btVerify);			
			dummy1.add(btDel);
			
			
			dummy1.add(bt3);
			
			
			
			JPanel dummy0=new JPanel();
			dummy0.setMaximumSize(new Dimension(540,40));
			dummy0.setBackground(color);
			dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
			
			// findTF and findCategoryCB must exist before setCategoryCB, which fills and wires the
			// combo.
			findTF=new TextField(13);			
			findCategoryCB=new ADComboBox();			
			setCategoryCB();
			
 			        
			JButton lFind = new JButton();		
			Utils.specifyButtonScaled(this, lFind, 27, 27, "ic_magnifier.png", "ci.gif", "ci.gif", 8);
			lFind.setToolTipText(PropNames.getS("bt_export_table"));
			lFind.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					searchRecords();
				}
			});


			dummy0.add(setValB);
			dummy0.add(lFind);
			dummy0.add(findTF);			
			dummy0.add(findCategoryCB);
			// Runs after setCategoryCB, so the date controls exist before the user can change the
			// category.
			setAdditionalField(dummy0);
			toolbar.add(new JLabel("             "));				
			toolbar.add(dummy0, null);
			return toolbar;
		}
	    
	    
	   
	    
	    
	    /**
	     * Builds a WHERE fragment with no WHERE keyword and hands it to docList.refreshTheList; an
	     * empty fragment is passed when there is nothing to filter.
	     */
	    protected void searchRecords()
	    {
	    	String text = findTF.getText();
	    	
	    	
	    	java.util.Date date=findDDF.getDate();
	    	SimpleDateFormat df=Utils.simpleDateFormat;	  
	    	// Today's date is the fallback when the date field holds no date.
	    	String dateS=df.format(new java.util.Date());
	    	
	    	if(date!=null)
	    		dateS=df.format(date);
	    	
	    	String dateTp=findDCB.getSelectedItem().toString();
	    	if(dateTp.equals("NOT ="))
	    			dateTp="<>";
	    	// For example, ">" and a chosen date give ">'" followed by the formatted date and a
	    	// closing quote.
	    	String textD=dateTp+"'"+dateS+"'";
	    	
	    	int categoryI=findCategoryCB.getSelectedIndex();
	      	String category="";		
			// Text categories clear textD and date categories clear text, so only one of the two
			// branches below can build a condition.
			switch (categoryI)
			{
				case 1:
					category="NAME";
					textD="";
					break;	
					
				case 2:
					category="CATEGORY";
					textD="";
					break;	
					
				case 3:
					category="GROUP_NAME";
				textD="";
				break;
					
			    case 4:
					category="EMAIL";
					textD="";
					break;	
					
				case 5:
					category="LAST_VISIT_OR_SALE";
					text="";
					break;	
					
				case 6:
					category="LAST_EMAIL_SENT";
					text="";
					break;	
					
				// Index 0 and any other index fall back to SURNAME.
				default:
					category="SURNAME";
					textD="";
					break;	
			}
				
			String sql="";			
	    	if( text != null && text.length() > 0 )
	        {	    		
	            // A pattern such as "a-f" is a letter range: first is "A" and last is "F", which
	            // gives UPPER(SURNAME) >= 'A' AND (UPPER(SURNAME) <= 'F' OR UPPER(SURNAME)
	            // STARTING WITH 'F'), so names beginning with F are included.
	            if ( text.matches("[\\w]{1}-[\\w]{1}") ) 
	            {
	                String first = text.substring(0,1);
	                int length = text.length();
	                String last = text.substring(length-1, length);
	                first = first.toUpperCase();
	                last = last.toUpperCase();
	                sql = "  UPPER("+category+") >= '" + first + "' AND " +
	                  "  (UPPER("+category+") <= '" + last + "' OR UPPER("+category+") STARTING WITH '" + last + "')";
	            }
	            else 
	            {
	                // Asterisks become SQL wildcards and a trailing % is added, so "smi*th"
	                // becomes LIKE 'SMI%TH%'; single quotes are doubled.
	                text = text.replaceAll("\\*", "%");
	                if ( ! text.endsWith("%") )
	                    text += "%";
	                text = text.toUpperCase();
	                text = text.replace("'", "''");
	                sql = "  UPPER("+category+") LIKE '" + text + "'";
	            }
	        }      
	        else if ( textD != null && textD.length() > 0  ) 
	        {
	            // For example "LAST_EMAIL_SENT <>'…'" after the operator rewrite.
	            sql = category+" "+ textD; 
	             
	        }
		
			    docList.refreshTheList(sql);
		}
		
	    
	    public void removeFromSet()
	    {
	    	String list="";
	    	int nu=docList.getTable().getRowCount();
	    	for(int i=0; i<nu; i++)
	    	{
	    		String recordIdS=docList.getRecordID(i, 0);
	    		// Column 9 of the sorter holds the row's tick flag as a Boolean.
	    		boolean send=(boolean)docList.sorter.getValueAt(i, 9);
	    		if(send)
	    		{
	    			if(list.length()>0)
	    				list+=",";
	    			list+="'"+ recordIdS+"'";	
	    		}
	    		
	    	}
	    	
	    
	    	if(list.length()>0)
	    	{
	    		// Ticked rows are set to 'Wrong Email' and the list is reloaded with only those
	    		// ids; with no row ticked nothing happens.
	    		String sqlWhere=" ID IN ("+list+")";	
	    		String sql="UPDATE OrdClient set Email_Status='Wrong Email'  WHERE ID IN ("+list+")";	
	    		UseDB myDB;	    		
	    		myDB = UseDB.getInstance();			
	    		myDB.updateUnique(sql, null);
	    		docList.refreshTheList(sqlWhere);			
	    	}	    
	    }
		
	    public void setGroup()
	    {
	    	// The column to write is chosen by the category selected in findCategoryCB, and the
	    	// value comes from findTF with its quotes doubled.
	    	String type=findCategoryCB.getSelectedItem().toString();	  
	    	String cat=PropNames.getS("bt_report_category");
		    String group=PropNames.getS("bt_group_name");	
		    String val=findTF.getText().replace("'", "''");		    
	    	
	    	String list="";
	    	int nu=docList.getTable().getRowCount();
	    	for(int i=0; i<nu; i++)
	    	{
	    		String recordIdS=docList.getRecordID(i, 0);
	    		boolean send=(boolean)docList.sorter.getValueAt(i, 9);
	    		if(send)
	    		{
	    			if(list.length()>0)
	    				list+=",";
	    			list+="'"+ recordIdS+"'";		    			
	    		}	    		
	    	}

	    	// GROUP_NAME is used for any category other than category.
	    	String typeS="GROUP_NAME";    	
	    	if(type.equals(cat))	    			    		
	    		typeS="CATEGORY";
	    	    	
	    	else
	    		if(type.equals(group))	    		
		    		typeS="GROUP_NAME";
	    	
	    
	    	if(list.length()>0)
	    	{    	

	    		String[] listS=list.split(",");
	    		
	    		// large selections are updated in batches of 100 ids
	    		int size=100;
	    		// With 250 ids the loop runs k = 0, 1, 2 over ids 0–99, 100–199 and 200–249, and
	    		// stops at k = 3 because 300 is not below 250. Exactly 100 ids take the
	    		// single-statement path.
	    		if(listS.length>size)
	    		{
	    			int k=0;
	    			for(k=0; k*size<listS.length;k++)
	    			{
	    	    		list="";
	    	    		for(int i=0+k*size;i<Math.min(listS.length, (k+1)*size); i++)	    		
	    	    		{
	    	    			list+=listS[i]+",";
	    	    		}
	    	    		// Drops the trailing comma added after the last id of the batch.
	    	    		list=list.substring(0,list.length()-1);
	    	    		
	    	    		String	sqlWhere=" ID IN ("+list+")";	
	    	    		String sql="UPDATE OrdClient set "+typeS+"='"+val+"' "+
	    		    			" WHERE "+sqlWhere;	
	    	    		
	    	    		UseDB myDB;	    		
	    	    		myDB = UseDB.getInstance();			
	    	    		myDB.updateUnique(sql, null);			    					    	
	    			}
	    			// After batched updates the whole list is reloaded without a filter, while the
	    			// single-statement path reloads only the updated ids.
	    			docList.refreshTheList();	    	
	    			return;
	    		}
	    		else
	    		{
	    			String sqlWhere=" ID IN ("+list+")";	
		    		String sql="UPDATE OrdClient set "+typeS+"='"+val+"' "+
		    			" WHERE ID IN ("+list+")";	
		    		
		    		UseDB myDB;	    		
		    		myDB = UseDB.getInstance();			
		    		myDB.updateUnique(sql, null);
		    		docList.refreshTheList(sqlWhere);					
	    			return;
	    		}
	    	}
	    	else
	    	{
	    		// With no ticked rows nothing is written; the tick button gets a red border
	    		// instead.
	    		tickB.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
	    	}
	    	
	    		    
	    				
	    }
	    
		/**
		 * Collects recipients into parallel Vectors with one index per recipient and hands them to
		 * MailerH.runMailer. Type 0 reads them from the list, and any other type sends to the
		 * single contact given in the arguments.
		 */
		public void bulkProcessList(int type, String recordIdSt, String titleSt, String nameSt, String surnameSt, String emailSt, boolean processAll, String subject, String text)
		{
			Vector recordIdV=new Vector();
			Vector titleV=new Vector();
			Vector nameV=new Vector();
			Vector surnameV=new Vector();
			Vector emailV=new Vector();
			
			String recordIdS=new String();
			String titleS=new String();
			String nameS=new String();
			String surnameS=new String();
			String emailS=new String();
			String labelText="Send to Selected";
			
			if(type==0)
			{			
				int nu=docList.getTable().getRowCount();
				int colN=docList.getTable().getColumnCount();
				
				// Maps header names to indexes so columns are found by name whatever their order.
				Hashtable<String,Integer> cols=new Hashtable<String, Integer>();;
				for(int i=0; i<colN;i++)
				{
					String col1=docList.getTable().getColumnName(i);
					cols.put(col1, i);
				}	
				
				for(int i=0; i<nu; i++)
				{
					recordIdS=docList.getRecordID(i, 0);	
					
					// getRecordID is read at the table column index plus one, because index 0 is
					// the record id.
					Integer val=cols.get("Title");
					if(val!=null)
						titleS=docList.getRecordID(i, val+1);
					else
						titleS="";
					
					val=cols.get("Name");
					if(val!=null)
						nameS=docList.getRecordID(i, val+1);
					else
						nameS="";
					
					val=cols.get("Surname");
					if(val!=null)
						surnameS=docList.getRecordID(i, val+1);
					else
						surnameS="";
					
					val=cols.get("Email");
					if(val!=null)
						emailS=docList.getRecordID(i, val+1);
					else
						emailS="";
					
					// The tick flag is read one past the last table column index.
					Boolean send=(Boolean)docList.sorter.getValueAt(i, colN);			
					
					// Because of ||, the Boolean is not unboxed when processAll is true. A row is
					// kept only with a non-empty email and a name or surname.
					if((processAll || send)&& emailS.length()!=0 && (nameS.length()!=0||surnameS.length()!=0))
					{
						recordIdV.add(recordIdS);		
						titleV.add(titleS);
						nameV.add(nameS);
						surnameV.add(surnameS);
						emailV.add(emailS);
						if(!processAll)
							labelText="Send to Selected";
						else
							labelText="Send to All in the list";
					}
				}		
			}
			else
			{
				recordIdV.add(recordIdSt);		
				titleV.add(titleSt);
				nameV.add(nameSt);
				surnameV.add(surnameSt);
				emailV.add(emailSt);
				// For a single recipient the label is the contact's title, name and surname.
				labelText=titleSt+" "+nameSt+" "+surnameSt;
			}
			MailerH.runMailer(recordIdV, emailV, titleV, nameV, surnameV, this, desktop, labelText, subject, text);
		}

		
		/**
		 * Same as bulkProcessList except that the mail body is passed to MailerH.runMailer as a
		 * File.
		 */
		public void bulkProcessListF(int type, String recordIdSt, String titleSt, String nameSt, String surnameSt, String emailSt, boolean processAll, String subject, File text)
		{
			Vector recordIdV=new Vector();
			Vector titleV=new Vector();
			Vector nameV=new Vector();
			Vector surnameV=new Vector();
			Vector emailV=new Vector();
			
			String recordIdS=new String();
			String titleS=new String();
			String nameS=new String();
			String surnameS=new String();
			String emailS=new String();
			String labelText="Send to Selected";
			
			if(type==0)
			{			
				int nu=docList.getTable().getRowCount();
				int colN=docList.getTable().getColumnCount();
				
				Hashtable<String,Integer> cols=new Hashtable<String, Integer>();;
				for(int i=0; i<colN;i++)
				{
					String col1=docList.getTable().getColumnName(i);
					cols.put(col1, i);
				}	
				
				for(int i=0; i<nu; i++)
				{
					recordIdS=docList.getRecordID(i, 0);	
					
					Integer val=cols.get("Title");
					if(val!=null)
						titleS=docList.getRecordID(i, val+1);
					else
						titleS="";
					
					val=cols.get("Name");
					if(val!=null)
						nameS=docList.getRecordID(i, val+1);
					else
						nameS="";
					
					val=cols.get("Surname");
					if(val!=null)
						surnameS=docList.getRecordID(i, val+1);
					else
						surnameS="";
					
					val=cols.get("Email");
					if(val!=null)
						emailS=docList.getRecordID(i, val+1);
					else
						emailS="";
					
					// As in bulkProcessList, the tick flag sits one index past the last table
					// column.
					Boolean send=(Boolean)docList.sorter.getValueAt(i, colN);			
					
					if((processAll || send)&& emailS.length()!=0 && (nameS.length()!=0||surnameS.length()!=0))
					{
						recordIdV.add(recordIdS);		
						titleV.add(titleS);
						nameV.add(nameS);
						surnameV.add(surnameS);
						emailV.add(emailS);
						if(!processAll)
							labelText="Send to Selected";
						else
							labelText="Send to All in the list";
					}
				}		
			}
			else
			{
				recordIdV.add(recordIdSt);		
				titleV.add(titleSt);
				nameV.add(nameSt);
				surnameV.add(surnameSt);
				emailV.add(emailSt);
				labelText=titleSt+" "+nameSt+" "+surnameSt;
			}
			MailerH.runMailer(recordIdV, emailV, titleV, nameV, surnameV, this, desktop, labelText, subject, text);
		}
		
		   
		   void openMailer1()
		   {
		   	// Type 0 with processAll false mails only ticked rows, with null subject and body.
		   	bulkProcessList(0, "", "", "", "","", false, null, null);
		   
		   }
		   
		   protected void duplicatesList()
			{		
				// The dialog is built once and reused; its first button runs verifySet and its
				// second runs removeDuplicatesFromList, and each closes the dialog.
				if(bForm==null)
				{			
					bForm=new buttonForm("",this)
					{
						protected void addButtons() 
						{
							jBtPanel1.setText(PropNames.getS("bt_check_duplicates"));
							jBtPanel2.setText(PropNames.getS("bt_remove_duplicates"));
							jPanel1.add(jBtPanel1, null);
						    jPanel1.add(jBtPanel2, null);
						}
						
						protected void jButton1_actionPerformed(java.awt.event.ActionEvent e)
						{
							verifySet();
							dispose();
						}
						
						protected void jButton2_actionPerformed(java.awt.event.ActionEvent e)
						{
							removeDuplicatesFromList();
							dispose();
						}
						
					};
				}
				
				// Each call adds the form to the desktop's tool layer again at (40, 40) and shows
				// it.
				desktop.add(bForm, MainPane.TOOLLAYER);
				bForm.setLocation(40, 40);
				bForm.setVisible(true);			
			}
		   
		 //marks as wrong the emails of repeated names within duplicated email domains
		   protected void removeDuplicatesFromList()
	   	{
	   			Vector<String> emailV=new Vector<String>();
	   			Vector<String> nameV=new Vector<String>();
	   			Hashtable<String, String> emailName=new Hashtable<String, String>();
	   			String emailS=new String();
	   			String nameS=new String();
	   			int nu=docList.getTable().getRowCount();
	   			int colN=docList.getTable().getColumnCount();
	   			
	   			Hashtable<String,Integer> cols=new Hashtable<String, Integer>();;
	   			for(int i=0; i<colN;i++)
	   			{
	   				String col1=docList.getTable().getColumnName(i);
	   				cols.put(col1, i);
	   			}	
	   			
	   			for(int i=0; i<nu; i++)
	   			{
	   				
	   				// Rows count only when the list has both an Email and a Name column and the
	   				// email contains "@"; the domain is the text after the first "@".
	   				Integer val=cols.get("Email");
	   				Integer valName=cols.get("Name");
	   				if(val!=null&&valName!=null)
	   				{
	   					emailS=docList.getRecordID(i, val+1);
	   					nameS=docList.getRecordID(i, valName+1);
	   					if(emailS!=null&&emailS.length()>0)
	   					{
	   						int atIndex=emailS.indexOf("@");
	   						if(atIndex!=-1)
	   						{
	   							String domain=emailS.substring(atIndex+1);	   						
	   							emailV.add(domain);
	   							emailName.put(emailS, nameS);	   							
	   						}	
	   					}	
	   				}		
	   			}
	   			
				// The nested loops record each domain that occurs two or more times in the list,
				// once each.
				Collections.sort(emailV);
	   			String message="";
	   			Vector<String> duplicates=new Vector<String>();
	   			for(int i=0; i<emailV.size();i++)
	   			for(int j=(i+1); j<emailV.size();j++)
	   			{
	   				String val0=emailV.get(i);
	   				String val1=emailV.get(j);
	   				if(val0.equals(val1))
	   					if(!duplicates.contains(val0))
	   					{	   					
	   						duplicates.add(val0);
	   					}
	   			}
	   			//update in the database
	   			for(int i=0; i<duplicates.size();i++)
	   			{
	   				String domain=duplicates.get(i);	   				
	   				
	   				//select all clients of the duplicated domain
	   				String sql="SELECT * FROM ORDCLIENT WHERE EMAIL LIKE '%@"+domain.replace("'", "''")+"'";
	   				Hashtable data=new Hashtable();   				   	   						
	   				data.put("NAME", new Vector());
	   				data.put("EMAIL", new Vector());	   					   	   				
	   				UseDB.selectSet(sql, data);
	   				System.out.println(data.toString());	   				
	   				Vector<String> namesV=(Vector)data.get("NAME");
	   				Vector<String> emailStrV=(Vector)data.get("EMAIL");					
	   				Vector<String> duplicatesEmailV=new Vector<String>();	   				
	   				Vector duplicatesV=new Vector();					
	   				
					// The first client with a given name in the domain is kept, and each later
					// email with the same name is collected. For example, names Ann, Bob, Ann
					// collect only the third row's email.
					for(int j=0; j<namesV.size();j++)
	   				{
	   					String val0=namesV.get(j);
	   					String emailStr=emailStrV.get(j);
		   				if(duplicatesV.contains(val0))
		   				{	   					
		   					duplicatesEmailV.add(emailStr);   					
		   				}
		   				else
		   				 duplicatesV.add(val0);
	   				}	   				
	   				for(int j=0; j<duplicatesEmailV.size();j++)
	   				{
	   					String emailStr=duplicatesEmailV.get(j);	   					
	   					
	   					// The update matches on the email text, so every row sharing that address
	   					// is marked.
	   					String sql1="UPDATE ORDCLIENT SET EMAIL_STATUS='Wrong Email' WHERE EMAIL='"+emailStr.replace("'", "''")+"'";	
	   					UseDB.updateUnique(sql1, null);
	   					
	   				}	   			
	   			}
	   			// The list is reloaded without a filter so the new statuses show.
	   			docList.refreshTheList();	   				   			
	   	}
	   
	   	   	
	   	 /**
	   	  * Finds email domains that occur more than once in the displayed list and reports them in
	   	  * a dialog without changing data.
	   	  */
	   	 protected void verifySet()
	   	{
	   			Vector<String> emailV=new Vector<String>();
	   			String emailS=new String();
	   			int nu=docList.getTable().getRowCount();
	   			int colN=docList.getTable().getColumnCount();
	   			
	   			Hashtable<String,Integer> cols=new Hashtable<String, Integer>();;
	   			for(int i=0; i<colN;i++)
	   			{
	   				String col1=docList.getTable().getColumnName(i);
	   				cols.put(col1, i);
	   			}	
	   			
	   			for(int i=0; i<nu; i++)
	   			{
	   				Integer val=cols.get("Email");
	   				if(val!=null)
	   				{
	   					emailS=docList.getRecordID(i, val+1);
	   					if(emailS!=null&&emailS.length()>0)
	   					{
	   						int atIndex=emailS.indexOf("@");
	   						if(atIndex!=-1)
	   						{
	   							String domain=emailS.substring(atIndex+1);	   						
	   							emailV.add(domain);
	   						}	
	   					}	
	   				}		
	   			}
	   			
				Collections.sort(emailV);
	   			String message="";
	   			Vector<String> duplicates=new Vector<String>();
	   			for(int i=0; i<emailV.size();i++)
	   			for(int j=(i+1); j<emailV.size();j++)
	   			{
	   				String val0=emailV.get(i);
	   				String val1=emailV.get(j);
	   				if(val0.equals(val1))
	   					if(!duplicates.contains(val0))
	   					{	   					
	   						duplicates.add(val0);
	   						message+="Duplicate email domains : "+val0+"\n";
	   					}
	   			}
	   						   	
	   			// With no repeated domain the dialog says so instead of showing an empty text.
	   			if(message.length()==0)
	   				message="No duplicate email domains";
	   			
	   			JPanel pane=new JPanel(new BorderLayout());
	   			ATextArea label=new ATextArea(100,30);

	   			label.setText(message);
	   			pane.add(label, BorderLayout.CENTER);
	   			
	   	        JScrollPane sp = new JScrollPane(pane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	   			JDialog dialog=new JDialog();
	   			dialog.add(sp);
	   			dialog.setIconImage(Utils.getImage("v.gif", this));	
	   			dialog.setSize(200,150);
	   			dialog.setLocation(100, 100);
	   			dialog.setVisible(true);
	   	    
	   	}
	
	 
	protected void selectSet()
	{		
		// Each click flips between ticking and unticking, and CompainList applies the new state.
		setTick=!setTick;
		((CompainList)docList).setTick(setTick);
	}
	
	protected void addTheList()
	{
		super.addTheList();
		// The list is sized to the pane width less 80 pixels, with a fixed height of 180.
		docList.setSize(new Dimension((int)(this.getWidth()-80), 180));
	}		
}
