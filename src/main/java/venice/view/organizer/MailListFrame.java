/*
 * Shows stored e-mails for one account and folder in a MailListPaneS table, and acts on the rows
 * the user ticks. The account, folder, date-range and search combos each build a SELECT over the
 * Emails table. That query goes to the pane through refreshSql and then refreshTheList. Toolbar
 * buttons and the action combo call processSelectionT. It sends each ticked row to a delete, move,
 * wrong-address or unsubscribe handler, and these update Emails or OrdClient through UseDB. Call
 * order matters: the caption label must exist before initToolbar fills the folder combo, because
 * that combo's listener writes to the caption.
 */
package venice.view.organizer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.internet.InternetAddress;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.comms.MailUtilities;
import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.FileLoaderA;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATable;
import venice.view.utils.ATextField;

/**
 * A sort of mail reader
 */
public class MailListFrame extends JFrame implements JParentPanel
{
    /**
     * Set in the constructor and by setSent. It is copied into the pane before a refresh and
     * decides whether runChildCommand passes "sent" or "received".
     */
    boolean sent = true;
 	Mailer  parent;
	JPanel bottomMargin;
	JParentPanel details;
	MailListPaneS mailListPane;
	JButton btPin;
	JButton btTick;
	/**
	 * Tick state for the select-all button; each selectSet call flips it and writes the new value
	 * into every row.
	 */
	boolean setTick = false;
    public JComboBox accountTypeField;
    JComboBox moveToFolder;
    JComboBox actionCB;
    public JComboBox messageFolder;
    ATextField  searchField;
    JComboBox searchBox;
    JComboBox searchBox1;
    
    JLabel caption;
    
  /**
   * Constructor of the Frame with parameters
   * @param owner - parent frame
   * @param title - title of the Window
   * @param sql - the SQL to generate the List of emails
   * @param details - container of the Details Pane
   * @param listType - type of the List 0 - Received, 1 - Sent
   * @param folderType - type of the Folder 0 - Received, 1 - Sent(Outbox)
   */
    public MailListFrame(JFrame owner, String title, String sql, Object details, int listType, int folderType)
    {
      super(title);
      
      Utils.setKunstoffLF();
      
      // sent is set three times during construction: here from folderType, then from listType in
      // fillTheList, and last by setSent. The value left after construction therefore comes from
      // folderType.
      sent = (folderType==1);
      // The same details object is cast to Mailer at the end of the constructor, so the caller
      // must pass an object that is both a JParentPanel and a Mailer, or a ClassCastException is
      // thrown.
      this.details=(JParentPanel)details;
      // the frame provides its own bottom margin, so the pane's one is suppressed
      mailListPane=new MailListPaneS("", sql, this, folderType)
      {
        protected void setupBottomMargin()
        {
        }
      };
      
      JPanel mainPanel= new JPanel(new BorderLayout());
      bottomMargin=new JPanel(new BorderLayout());
          
      fillTheList(listType);
      // Must run before initToolbar. Filling the folder combo fires its listener, which calls
      // updateTheData, and that sets the text of the caption label created here.
      setupBottomMargin();
     
      mainPanel.add(initToolbar(), BorderLayout.NORTH);
      mainPanel.add(mailListPane, BorderLayout.CENTER);
      mainPanel.add(bottomMargin, BorderLayout.SOUTH);
         
      setContentPane(mainPanel);

      setIconImage(Utils.getImage("v.gif", this));
      // pack sizes the frame to its content; the setSize call below then replaces that size with a
      // fixed 750 by 350.
      pack();
 
      parent = (Mailer)details;
      // Needs messageFolder, which only exists once initToolbar has run. Selecting a different
      // folder here fires the combo's listener and reloads the list.
      setSent(folderType==1);
      setSize(new Dimension(750, 350));
    }

    /**
     * Nothing to release before garbage collection
     */
    protected void finalize()
    {
    }
    	   
  /**
   * Refresh the list from database
   * @param sql - the SQL to generate the List of emails
   * @param whereClause - the filtering clause
   */  
    public void refreshTheList(String sql, String whereClause)
    {
    	// The pane keeps its own copy of the flag, so it is pushed across before each refresh
    	// driven by this method.
    	mailListPane.sent=sent;
      mailListPane.refreshTheList(sql, whereClause);
    }    
    
    /**
     * Sets the Visibility to the Frame
     * @param value - true for visibility
     */
    public void setVisible(boolean value)
    {
  	 super.setVisible(value); 
  	 // Hiding the frame also tells the parent Mailer to hide its lists; showing it leaves the
  	 // parent alone.
  	 if (!value)
  	 {
  		 parent.hideShowLists(false);
  	 }
    }	  
  
    /**
     * Fills the list
     * @param param - type of folder
     */
    public void fillTheList(int param)
    {
      // Only the value 1 means sent; 0 and every other value mean received.
      if (param==1) 
      	sent=true;
      else 
        sent=false; 	
    }    

    /**
     * Sets the folder to sent
     * @param sent - boolean
     */
    public void setSent(boolean sent)
    {
    	this.sent=sent;
		// The folder is chosen by name, so "Outbox" and "Inbox" must match items added by
		// setupFolderComboBox exactly.
		if (sent) 
		{
			messageFolder.setSelectedItem("Outbox");
        }
		else
		{
			messageFolder.setSelectedItem("Inbox");
		}
    }    


    /**
     * Sets the message folder
     * @param folder - processed folder
     */
    public void setFolder(String folder)
    {
    	messageFolder.setSelectedItem(folder);
    }    
    
    /**
     * Retrieves the value of RecordID
     * @param i - row number for Id Retrieval
     * @param col - column number for Id Retrieval
     * @return - the Id value
     */
    public String getRecordID(int i, int col)
    {
       // The row and column are positions in the sorted view, not in the model. The cell is cast
       // to String, so a non-String value throws. A null cell gives "" instead.
       if (mailListPane.sorter.getValueAt(i, col)!=null)
		   return new String((String)mailListPane.sorter.getValueAt(i, col));
       else return "";   
    }

  /**
   * Process the selected set of records
   * @param type - action type: 1 - delete, 2 - move, 3 - wrong address, 4 - unsubscribe
   * @param folder - folder to process
   */    
    void processSelectionT(int type, String folder)
    {
	  // Works on the rows ticked in the table's last column, which holds Booleans. The list
	  // selection is used only in the middle pass.
	  String recordID=""; 
      // The pane's list selection model has to exist before anything else is read.
      if (mailListPane.lsm==null)
      {
        AOptionPane.showMessageDialog(this, "Please select a message first");
        return;
      }  
      
      int totalRows = mailListPane.sorter.getRowCount();
      int lastCol	    = mailListPane.sorter.getColumnCount() - 1;	
      boolean send     = false;
           
      // Stops at the first ticked row. If no row is ticked, the select button gets a red border
      // and nothing else happens.
      for (int i = 0; i < totalRows; i++) 
      {
    	  send = ((Boolean) mailListPane.sorter.getValueAt(i, lastCol)).booleanValue();
          if (send) break;
      }
	 	      
      if (!send) 
      {
   	       btTick.setBorder( BorderFactory.createLineBorder(Color.RED, 2) );
    	   return;
      }
      	  
      Hashtable dataH=new Hashtable();
      
      // Only for Trash: the message ids and accounts of the ticked rows are collected up front, so
      // they can later be removed from the server.
      if (folder.equals("Trash"))
      {
        // Builds an SQL IN list of the ticked rows' Date_ values; for record IDs A and B it
        // becomes "( 'A' , 'B' )".
        String W="(";
        for (int i = 0; i < totalRows; i++) 
        {
          recordID = getRecordID(i,0);
    	  send = ((Boolean) mailListPane.sorter.getValueAt(i, lastCol)).booleanValue();
    	  
    	  if (send)
     	  {
     	     try
     	     {
			   recordID = mailListPane.getRecordID(i); 
			   if (W.equals("("))
			     W +=" '"+recordID+"' ";
			   else 
				 W +=", '"+recordID+"' ";
				   	     	    	
  		     } 
     	     catch (ArrayIndexOutOfBoundsException ie)
     	     {
     	      ie.printStackTrace();	
     		 }  	   			    		    
     	  }	  	
      }
      
      W +=")";
    
      // An empty list is just "()", which has length 2, while any list with one value is at least
      // 6 long. So the query runs only when at least one id was added.
      if (W.length()>4)
      {
    	String S=" SELECT MESSAGEID, ACCOUNT FROM Emails WHERE Date_ IN "+W+" AND Folder='"+folder+"' ORDER BY ACCOUNT ";
    	// Each key is seeded with an empty Vector so that selectSet can fill one Vector per
    	// selected column.
    	dataH.put("MESSAGEID", new Vector());
    	dataH.put("ACCOUNT", new Vector());
    	UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(S, dataH);  	  
      }
    }
      
    for (int i = 0; i < totalRows; i++) 
    {
      recordID = getRecordID(i,0);
      send  = ((Boolean) mailListPane.sorter.getValueAt(i, lastCol)).booleanValue();
      if (send && mailListPane.lsm.isSelectedIndex(i))
      {
        recordID = "";
        try
        {
          recordID = mailListPane.getRecordID(i); 
        }
        catch (ArrayIndexOutOfBoundsException ie)
        {}  
      }	  	
    }
    
    // A Trash delete starts server-side removal on a separate thread with the ids gathered above.
    // It runs while the local records are deleted in the loop below.
    if ( type == 1 && folder.equals("Trash") )
    {
        Thread thread = new Thread() 
        {
           public void run() 
           {
        	   MailerUtils.deleteMessageOnServer(dataH);   
           }
           };
        thread.start();
    }
    
    // Dispatch pass: each ticked row that has a non-empty record ID is handled once. Rows whose ID
    // lookup throws or returns "" are skipped.
    for (int i = 0; i < totalRows; i++) 
    {
      recordID = getRecordID(i,0);
      send = ((Boolean) mailListPane.sorter.getValueAt(i, lastCol)).booleanValue();
          
      if (send)
      {
        recordID = "";
        try
        {
          recordID = mailListPane.getRecordID(i); 
        }
        catch (ArrayIndexOutOfBoundsException ie)
        {}  
    
        if (recordID.length()==0) continue;
        // Column 1 of the pane's record gives the message address that the handlers use.
        String email = mailListPane.getRecordID(i,1);
               	
		switch (type)
		{
    	  case 2:
    	    {
    		  moveTheRecord(recordID, folder);
    		  break;
    	    }

    	  case 3:
  	    {
  		  processWronAddress(recordID, email);
  		  break;
  	    }

    	  case 4:
    	    {
    		  processUnsubscribe(recordID, email);
    		  break;
    	    }

    	  // Type 1 and any unknown type both end up here as a delete.
    	  default:
    	    {
    		  deleteTheRecord(recordID, email, folder);
    		  break;
    	    }  	  
    		  
		}   	           		    		    
      }	  	
    }
    // Reloads the pane once at the end, so every row change shows up together.
    mailListPane.refreshTheList();
    }	  

  /**
   * Process the selected set of records
   * @param type - action type: 1 - delete, 2 - move, 3 - wrong address, 4 - unsubscribe
   * @param folder - folder to process
   */    
    void processSelection(int type, String folder)
    {
	  // Same flow as processSelectionT, but it uses rows highlighted in the table's selection
	  // model rather than ticked checkboxes.
	  String recordID=""; 
      
      if (mailListPane.lsm==null)
      {
        AOptionPane.showMessageDialog(this, "Please select a message first");
        return;
      }

      // With nothing selected both indices are -1, so each loop only checks index -1. That index
      // is never selected, and only the final refresh takes effect.
      int start = mailListPane.lsm.getMinSelectionIndex();
      int end   = mailListPane.lsm.getMaxSelectionIndex();
      Hashtable dataH=new Hashtable();
      
      if (folder.equals("Trash"))
      {
        String W="(";
        // Scans from the lowest to the highest selected index and keeps only rows that are
        // actually selected, so gaps in a multi-range selection are skipped.
        for (int i = start; i <= end; i++) 
        {
      	  if (mailListPane.lsm.isSelectedIndex(i))
   	      {
   	        try
   	        {
			  recordID = mailListPane.getRecordID(i); 
			  if (W.equals("("))
			    W +=" '"+recordID+"' ";
			  else 
				W +=", '"+recordID+"' ";
				   	     	    	
  		    } 
   	        catch (ArrayIndexOutOfBoundsException ie)
   	        {
   	         ie.printStackTrace();	
   			}  	   			    		    
   	      }	  	
        }
      
        W +=")";
    
        // Same length test as in processSelectionT: anything longer than 4 means at least one id
        // is in the list.
        if (W.length()>4)
        {
    	  String S=" SELECT MESSAGEID, ACCOUNT FROM Emails WHERE Date_ IN "+W+" AND Folder='"+folder+"' ORDER BY ACCOUNT ";
    	  dataH.put("MESSAGEID", new Vector());
    	  dataH.put("ACCOUNT", new Vector());
    	  UseDB.getInstance(Utils.dbName);
          UseDB.selectSet(S, dataH);  	  
        }
      }
      
      for (int i = start; i <= end; i++) 
      {
      	if (mailListPane.lsm.isSelectedIndex(i))
        {
          recordID = "";
          try
          {
            recordID = mailListPane.getRecordID(i); 
          }
          catch (ArrayIndexOutOfBoundsException ie)
          {}  
        }	  	
      }
      
      // Server deletion runs on its own thread and does not wait for the local deletes below.
      if ( type == 1 && folder.equals("Trash") )
      {
          Thread thread = new Thread() 
          {
             public void run() 
             {
          	   MailerUtils.deleteMessageOnServer(dataH);   
             }
             };
          thread.start();
      }
      
      for (int i = start; i <= end; i++) 
      {
        if (mailListPane.lsm.isSelectedIndex(i))
        {
          recordID = "";
          try
          {
            recordID = mailListPane.getRecordID(i); 
          }
          catch (ArrayIndexOutOfBoundsException ie)
          {}  
    
          if (recordID.length()==0) continue;
          String email = mailListPane.getRecordID(i,1);
               	
		  switch (type)
		  {
    	    case 2:
    	      {
    		    moveTheRecord(recordID, folder);
    		    break;
    	      }

    	    case 3:
  	      {
  		    processWronAddress(recordID, email);
  		    break;
  	      }

    	    case 4:
    	      {
    		    processUnsubscribe(recordID, email);
    		    break;
    	      }

    	    default:
    	      {
    		    deleteTheRecord(recordID, email, folder);
    		    break;
    	      }  	  
    		  
		  }   	           		    		    
        }	  	
      }
      mailListPane.refreshTheList();
    }	  

  /**
   * Creates the table
   * @param sorter - sorter for creation of the table
   * @return - the table reference
   */
  protected ATable createTable(TableSorter sorter)
  {
    // The table redraws with one LineCellRenderer on every column. The three arrays are aligned by
    // index: entry k of the value list goes with background k and foreground k, for example the
    // localized "new" label with orange and black.
    return new RenderedTable(sorter)
    {
      public void updateRenderers()
      {
         Color[] color  = new Color[] { new Color(100, 128, 64), Color.ORANGE, Color.RED };   
         Color[] fcolor = new Color[] { Color.WHITE, Color.BLACK, Color.WHITE };
         String[] vals  = new String[] { "", PropNames.getS("bt_new"), "Failed"};   
         TableColumnModel colModel = getColumnModel();
         for (int i = 0; i < colModel.getColumnCount(); i++) 
         {
            TableColumn column = colModel.getColumn(i);
            column.setCellRenderer(new LineCellRenderer(fcolor, color, 4, 4, vals));
         }
      }
    };	 
  }
 
  
  /**
   * Delete the record
   * @param recordID - id of the record
   * @param email - address of the message
   * @param folder - folder of the record
   */  
    void deleteTheRecord(String recordID, String email, String folder)
    {
  	   // A message already in Trash is deleted for good; from any other folder it is only moved
  	   // into Trash.
  	   if (folder.equals("Trash"))
  	   {
  	  	 // Delete physically the email in the Trash
  		 
  		 String S = " SELECT MESSAGEID, ACCOUNT FROM Emails WHERE Date_='"+recordID+"' "+
  		            " AND Folder='"+folder+"' ";
  		 
  		 // The keys are seeded with empty Strings so selectUnique can fill in the MESSAGEID and
  		 // ACCOUNT of the single matching row.
  		 Hashtable data = new Hashtable();
  		 data.put("MESSAGEID", new String());
  		 data.put("ACCOUNT", new String());
  		 
  	 	 UseDB.getInstance(Utils.dbName);
  		 UseDB.selectUnique(S, data);
  		 
  		 String messageId =  (String)data.get("MESSAGEID");
         String account = (String)data.get("ACCOUNT");
         
  	  	 // The final argument is true on this path, which only runs for messages already in Trash.
  	  	 MailerUtils.deleteEmail(email, recordID, folder, true);
  	   }  
  	   else  
  	   {
  		  // Move the selected record to the Trash folder
  		 
  		  MailerUtils.moveTheRecord(recordID, "Trash");
  	   }
  	   // Runs after both branches, so the parent Mailer is cleared after every delete or move to
  	   // Trash.
  	   parent.clearMailer();
    }	  
    
  /**
   * Function processes the bounced emails and
   * marks the unsuitable addresses, so that there is no need to resend them
   * @param recordID - ID of the bounced message
   */
    void processWronAddress(String recordID, String email)
    {
      // Picks a bounced-mail rule by the sender's address. The address is upper-cased, so the
      // prefix tests ignore case.
      try
      {
        InternetAddress internetAddress= new InternetAddress(email);
		String internetAddressS = internetAddress.getAddress();
		String internetAddressSU = internetAddressS.toUpperCase();
		if (internetAddressSU.startsWith("MAILER-DAEMON"))
		{
          // The stored copy's file name is the record ID with spaces, colons and slashes turned
          // into underscores; "a b:c/d" becomes "a_b_c_d".
          String name = recordID.replaceAll(" ", "_"); 
          name = name.replaceAll(":", "_");
          name = name.replaceAll("\\/", "_");
		  
          String typeS = MailSendTableModel.getMessageType(email, recordID);
		  // loadFile gives null when the .htm copy is missing. Any exception thrown along this
		  // path is caught and printed at the end of the method.
		  File file = loadFile(MailerUtils.setDirName(email, false), name, typeS);
		  String content = Utils.pipeFileToString(file);
		  String address = MailerUtils.extractAddressFromReturnedEmail(content);
		  
		  if (address!=null && address.length()>0)
		  {
           // Both sides are upper-cased, so the client's address matches regardless of case.
           // Single quotes are doubled for the SQL literal.
           String sql = "UPDATE OrdClient SET EMAIL_STATUS='Wrong Email' WHERE "+
        		        "UPPER(EMAIL)='"+address.toUpperCase().replace("'", "''")+"'"; 
           UseDB.updateUnique(sql, null);
           // The message status is reset to an empty string only when a client row was targeted.
           MailReceiveTableModel.updateMessageStatus(email, recordID, "");
          }  
		}
		else if (internetAddressSU.startsWith("POSTMASTER") ||
			internetAddressSU.startsWith("NONREPLY")   ||
			internetAddressSU.startsWith("EMAILSECURITY")   ) 	
		{
		  String name = recordID.replaceAll(" ", "_"); 
          name = name.replaceAll(":", "_");
          name = name.replaceAll("\\/", "_");
		  
          String typeS = MailSendTableModel.getMessageType(email, recordID);
		  File file = loadFile(MailerUtils.setDirName(email, false), name, typeS);
		  String content = Utils.pipeFileToString(file);
		  // For postmaster-style senders the sender itself is also passed to the extractor.
		  String address = MailerUtils.extractAddressFromReturnedEmail(content, internetAddressSU);
		  
		  if (address!=null && address.length()>0)
		  {
           String sql = "UPDATE OrdClient SET EMAIL_STATUS='Wrong Email' WHERE "+
        		        "UPPER(EMAIL)='"+address.toUpperCase().replace("'", "''")+"'"; 
           UseDB.updateUnique(sql, null);
           MailReceiveTableModel.updateMessageStatus(email, recordID, "");
          } 
          else
          {
            // If nothing is extracted, the part after the sender's single '@' is compared with the
            // EMAIL column. A sender with no '@', or with more than one, changes nothing.
            String[] addressS=internetAddressSU.split("@");
            if (addressS.length==2)
            {
              address=addressS[1];	
              String sql = "UPDATE OrdClient SET EMAIL_STATUS='Wrong Email' WHERE "+
      		               "UPPER(EMAIL) ='"+address.replace("'", "''")+"'"; 
              UseDB.updateUnique(sql, null);
              MailReceiveTableModel.updateMessageStatus(email, recordID, "");
            }
          }
		}
		else
		{
           // Any other sender with exactly one '@' is itself marked as a wrong address.
           String[] addressS=internetAddressSU.split("@");
           if (addressS.length==2)
           {
             String address=internetAddressSU;	
             String sql = "UPDATE OrdClient SET EMAIL_STATUS='Wrong Email' WHERE "+
      		              "UPPER(EMAIL) ='"+address.replace("'", "''")+"'"; 
             UseDB.updateUnique(sql, null);
             MailReceiveTableModel.updateMessageStatus(email, recordID, "");
           }
		}  	 
      }
      catch (Exception Ex)
      {
        Ex.printStackTrace();	
      } 	
    }	  
    
    
  /**
   * Function processes the unsubscribe requests for emails
   * @param recordID - ID of the unsubscribe message
   */
    void processUnsubscribe(String recordID, String email)
    {
      // Unlike the wrong-address rule, this match on EMAIL is exact and case-sensitive. A
      // malformed address throws inside InternetAddress and is only printed.
      try
      {
        InternetAddress internetAddress= new InternetAddress(email);
		
		String address = internetAddress.getAddress();
         
        String sql = "UPDATE OrdClient SET EMAIL_STATUS='Unsubscribed' WHERE "+
        		     "EMAIL='"+address.replace("'", "''")+"'"; 
        UseDB.updateUnique(sql, null);
        MailReceiveTableModel.updateMessageStatus(email, recordID, "");
      }
      catch (Exception Ex)
      {
        Ex.printStackTrace();	
      }  	
    }
    

  /**
   * load the file
   * @param dirname - name of the directory
   * @param fileName - name of the file
   * @param type - type value Inbox, Outbox, Sent etc.
   * @return - the file reference
   */
  File loadFile(String dirname, String fileName, String type)
  {
 	 // Looks for "<fileName>.htm" in the given directory. When the file exists, a FileLoaderA
 	 // thread is started and the File is returned at once, without waiting for that thread.
 	 File f = new File(dirname, fileName+".htm");
 	 if (f.exists()) 
 	 {
		 Thread loader = new FileLoaderA(f, null, type);    
		 loader.start();
 	 } 
 	 else
 	 {	 
 		f = null;
 		System.out.println("MAIL FILE DOES NOT EXIST");  
 	 }   
 	return f; 
  }

  /**
   * Function moves the selected record to a new folder
   * @param recordID - ID of the message to move
   */
  void moveTheRecord(String recordID, String folder)
  {
	// The destination comes from the move-to combo; the folder parameter is only the source.
	// Choosing the same folder as the source does nothing.
	String moveToFolderS = (String)moveToFolder.getSelectedItem();
	if (moveToFolderS.equals(folder)) return;
	  
	// Targets the row by Date_ and its current folder, so a record with the same Date_ in another
	// folder is left alone.
	String sql = " UPDATE Emails SET Folder='"+moveToFolderS.replace("'", "''")+"' WHERE Date_='"+recordID+"'"+
		         " AND Folder='"+folder.replace("'", "''")+"'";
	UseDB.getInstance(Utils.dbName);
	UseDB.updateUnique(sql, null);	  
  } 
  
  
  /**
   * Function sets up the account type field
   * @return option panel box
   */
  public JComboBox setAccoutTypeField()
  {
	// Reloads the account list. Each call adds one more listener that runs accountTypeUpdate, on
	// top of any already attached, including the updateTheData listener from initToolbar.
	Vector accounts = MailUtilities.uploadEmailAccounts(); 
	accountTypeField.removeAllItems();
	for (int i=0; i<accounts.size(); i++)
	  accountTypeField.addItem(accounts.get(i));
	
	accountTypeField.addActionListener(new ActionListener()
	{
      public void actionPerformed(ActionEvent e) 
	  {
	    accountTypeUpdate();
	  }
	});
	return accountTypeField;
  }
  
  
  /**
   * create the ToolBar
   * @return the toolbar
   */
  protected Component initToolbar()
  {
    JToolBar toolbar = new JToolBar();
    moveToFolder = new JComboBox();
    
	Vector accounts = MailUtilities.uploadEmailAccounts(); 
	
	messageFolder = new JComboBox();
	accountTypeField = new JComboBox();
	// The accounts are added before the listener is attached, so filling this combo does not fire
	// updateTheData.
	for (int i=0; i<accounts.size(); i++)
	  accountTypeField.addItem(accounts.get(i));
	
	
	accountTypeField.addActionListener(new ActionListener()
	{
	      public void actionPerformed(ActionEvent e) 
	      {
  	        updateTheData();
          }
	});  
	
	
	// This listener is attached before setupFolderComboBox adds items. Adding the first item
	// selects it and fires updateTheData, which is why the caption and pane must exist by then.
	messageFolder.addActionListener(new ActionListener()
	{
      public void actionPerformed(ActionEvent e) 
	  {
        updateTheData();
      }
	});  
	
	JButton bt7 = new JButton(new ImageIcon(Utils.getImage("buttons/delete.gif", this, 25, 25)));
    bt7.setToolTipText(PropNames.getS("bt_delete"));
    bt7.setBackground(new Color(70, 70, 70));
    bt7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
	    // Delete (type 1) works on the ticked rows of the folder currently shown.
	    processSelectionT(1, (String)messageFolder.getSelectedItem());
      }
    });

    JButton bt6 = new JButton (new ImageIcon(Utils.getImage("buttons/send.gif", this, 25, 25)));
    bt6.setBackground(new Color(70, 70, 70));
    bt6.setToolTipText("Move to the Folder");
    bt6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
  	    // Move (type 2): the destination is read from moveToFolder inside moveTheRecord.
  	    processSelectionT(2, (String)messageFolder.getSelectedItem());
      }
    });    
    
    btTick = new JButton (new ImageIcon(Utils.getImage("ic_tick.png", this, 25, 25)));
    btTick.setBackground(new Color(70, 70, 70));
    btTick.setToolTipText("Select");
    btTick.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
  	    selectSet();
      }
    });    
        
    btPin = new JButton (new ImageIcon(Utils.getImage("ic_pin.png", this, 25, 25)));
    btPin.setBackground(new Color(70, 70, 70));
    btPin.setToolTipText("Action");
    btPin.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
    	// actionCB is created after this listener is registered; it is read only when the button
    	// is clicked, so it exists by then.
    	String val = (String)actionCB.getSelectedItem();
    	if ( val!=null && val.length()>0)
    	{
    	  // The selection is matched against the same localized labels that setupActionComboBox
    	  // added, and mapped to type 3 or 4.
    	  if (val.equals(PropNames.getS("bt_mark_wrong_address")))
    	      processSelectionT(3, (String)messageFolder.getSelectedItem());
    	  else if (val.equals(PropNames.getS("bt_unsubscribe")))
              processSelectionT(4, (String)messageFolder.getSelectedItem());
    	}
      }
    });
    actionCB = new JComboBox();
    // The pin button is shown only while a non-empty action is selected. The empty first item is
    // selected when it is added, so the button starts hidden.
    actionCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
  	    String val = (String)actionCB.getSelectedItem();
  	    if (val!=null && val.length()>0) 
  	      btPin.setVisible(true);
  	    else
	      btPin.setVisible(false);
      }
    });
    
    searchField = new ATextField(25);
    JPanel p = new JPanel();
    p.setLayout( new LabeledPairLayout() );
    p.setBorder( BorderFactory.createEtchedBorder() );
    	  
    JPanel upperPanel=new JPanel(new BorderLayout());
    // Type 1 order puts "Read" first, so Read is the default destination for moves.
    setupFolderComboBox(moveToFolder, 1);
      
    upperPanel.add(toolbar, BorderLayout.NORTH);
    upperPanel.add(p, BorderLayout.CENTER);
    JPanel pext=new JPanel(new VerticalFlowLayout());
    pext.setBackground(new Color(70, 70, 70));
    p.setBackground(new Color(70, 70, 70));
    upperPanel.setBackground(new Color(70, 70, 70));
    toolbar.setBackground(new Color(70, 70, 70));
  
    Color color=new Color(254, 254, 100);

    searchBox1 = new JComboBox();
    // This listener fires when the first date option is added, but messageSearch returns early
    // then because searchBox has not been created yet.
    searchBox1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
  	    messageSearch();
      }
    });
    searchBox1.addItem("All Dates");
    searchBox1.addItem("Today");
    searchBox1.addItem("Last five days");  
           
    searchBox = new JComboBox();
    searchBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
    	messageSearch();
      }
    });
    // The trailing spaces are part of the values and must match the strings compared in
    // messageSearch.
    searchBox.addItem("Search by Address ");
    searchBox.addItem("Search by Subject ");
    

    JLabel messageTypeLabel=new JLabel(" Message Folder:   ", JLabel.RIGHT);
	messageTypeLabel.setForeground(color);
	
	// Type 0 order puts "Inbox" first; selecting it here is what triggers the first list load.
	setupFolderComboBox(messageFolder, 0);
	 	
	JPanel dummy = new JPanel(new BorderLayout());
	dummy.setPreferredSize(new Dimension(170, 27));
	dummy.add(accountTypeField, BorderLayout.WEST);
	dummy.add(messageFolder, BorderLayout.CENTER);
    toolbar.add(dummy);
    toolbar.add(btTick);
    toolbar.add(bt7);
    toolbar.add(bt6);
    toolbar.add(new JLabel(" "));
    toolbar.add(moveToFolder);
    toolbar.add(new JLabel(" "));
    setupActionComboBox(actionCB, 0);
    toolbar.add(actionCB);
    toolbar.add(btPin);

	JPanel searchPanel=new JPanel();
	searchPanel.setBackground(new Color(70, 70, 70));
	JPanel searchPanel1=new JPanel();
	searchPanel1.setBackground(new Color(70, 70, 70));
    searchPanel.add(searchBox1);
     	
    searchPanel.add(searchBox);
	searchPanel1.add(searchField);
	// LabeledPairLayout places the search combos in the "label" slot and the text field in the
	// "field" slot.
	p.add(searchPanel, "label");
	p.add(searchPanel1, "field");
	
    p.setBorder( BorderFactory.createRaisedBevelBorder() );
    p.setBackground(new Color(70, 70, 70));

    pext.add(upperPanel, null);
    return pext;    	 	  
  }

  /**
   * Function toggles the selection of all the messages
   */
  protected void selectSet()
  {
	// The first click ticks every row and the next one clears them all. The red border set by
	// processSelectionT is not removed here.
	setTick=!setTick;  
    int totalRows = mailListPane.sorter.getRowCount();
    int last      = mailListPane.sorter.getColumnCount()-1;
           
    for (int i=0; i < totalRows; i++ )
	   mailListPane.sorter.setValueAt(new Boolean(setTick), i, last);
  }


  /**
   * Function marks the select button with a red border
   */
  public void setTickRed()
  {
	btTick.setBorder( BorderFactory.createLineBorder(Color.RED, 2));
  }
  
  
  // process the search action
  void messageSearch()
  {
	// The search combos fire this method while they are still being filled, before both exist;
	// this guard skips those early calls.
	if (searchBox==null || searchBox1==null) return;   
	  
    String  searchKey  = searchField.getText();
    String  searchType = (String)searchBox.getSelectedItem();
    
    String account = (String)accountTypeField.getSelectedItem();
    // The query is always limited to the folder and account shown. The folder name has its quotes
    // doubled; the account is inserted unchanged.
    String folderString=" Folder='"+String.valueOf(messageFolder.getSelectedItem()).replace("'", "''")+"' AND ACCOUNT ='"+account+"' ";
    String searchStr=" SELECT * FROM Emails WHERE "+folderString;
    String typeStr="";
    
    // An empty search key adds no text filter. Otherwise a substring LIKE on Email or Subject is
    // chosen by the search type, with quotes doubled.
    if (searchKey!=null && searchKey.length() >0 )
    {
      String escapedKey = searchKey.replace("'", "''");
      if (searchType.equals("Search by Address "))    
         typeStr =" Email LIKE '%"+escapedKey+"%'";
      else if (searchType.equals("Search by Subject "))
             typeStr =" Subject LIKE '%"+escapedKey+"%'";
    }
    
    // Dates are compared as "yy/MM/dd" strings. That fixed-width year-month-day order makes string
    // comparison match date order.
    SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd");
    Date today=new Date();
    String dateFromS=df.format(today);
    
    if (((String)searchBox1.getSelectedItem()).equals("Today"))    
      searchStr +=" AND Date_ >= '"+dateFromS+"'"; 
    else if (((String)searchBox1.getSelectedItem()).equals("Last five days"))
    {
      // The Date constructor rolls an out-of-range day back into the previous month, so on the 3rd
      // the day -2 resolves to a date late in the prior month.
      Date date=new Date(today.getYear(), today.getMonth(), today.getDate()-5);
      dateFromS=df.format(date);
      searchStr +="  AND Date_ >= '"+dateFromS+"'";
    } 
       
    if (typeStr.length()>0)
      searchStr +=" AND "+typeStr;
    
    searchStr +=" ORDER BY Date_ DESC ";
    
  	// Replaces the pane's stored query, so later plain refreshes keep this search until another
  	// method sets refreshSql.
  	mailListPane.refreshSql=searchStr;
    mailListPane.refreshTheList();  	      
  }
    	  
  /**
   * update the data at all the tab panels
   */
  void updateTheData()
  {
	refreshTheListA("");  
    // The bottom caption follows the folder; "Trash" shows as "     Trash List    ".
    String caption="     "+(String)messageFolder.getSelectedItem()+" List    ";
    this.caption.setText(caption);
  }  
  
  
  /**
   * Function sets up the ComboBox for Action on the emails
   */
  void setupActionComboBox(JComboBox box, int type)
  {
	// The empty first entry means no action; it is what keeps the pin button hidden.
	if (type==0)
	{
	  box.addItem("");	
	  box.addItem(PropNames.getS("bt_mark_wrong_address"));
	  box.addItem(PropNames.getS("bt_unsubscribe"));
	}
  }
  
  
  /**
   * Function sets up the ComboBox for Folders to be moved
   */
  void setupFolderComboBox(JComboBox box, int type)
  {
	// Both orders list the same six built-in folders. Every row UseDB puts into the vector is then
	// added as a String after them.
	if (type==0)
	{
      box.addItem("Inbox");
      box.addItem("Outbox");
      box.addItem("Drafts");
      box.addItem("Read");
      box.addItem("Trash");
      box.addItem("Uploaded");
	}
	else
	{
      box.addItem("Read");
      box.addItem("Outbox");
      box.addItem("Drafts");
      box.addItem("Inbox");
      box.addItem("Trash");  
      box.addItem("Uploaded");
	}  	  
	  
	String sql = " SELECT * FROM MailFolder ";
	Vector data = new Vector();
	UseDB.getInstance(Utils.dbName);
	UseDB.selectSet(sql, data);
	for (int i = 0; i < data.size(); i++)
	{
		box.addItem((String)data.elementAt(i));
	}
  }	  
  
  protected void setupBottomMargin()
  {
	 // Builds the dark footer that replaces the pane's own, with the caption in the centre and a
	 // size button on the right.
	 bottomMargin.setBackground(new Color(30, 30, 50));
	 bottomMargin.setForeground(Color.white);
	 
	 String text=new String();
	 
	 text="     Mail List   ";
		
	 caption = new JLabel(text);
	 caption.setForeground(Color.white);
	 bottomMargin.add(caption, BorderLayout.CENTER);
		
     JButton logo=new JButton();
     Utils.specifyButtonScaled(this, logo, 27, 27, "ic_letter.png", "ci.gif", "ci.gif", 8);
	 logo.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		 // Each click of the footer button moves the table to its next size preset.
		 tableSetup();  
	   }   
     });

	 JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	 dummyPanel1.setBackground(new Color(30, 30, 50));
	 dummyPanel1.add(logo);
	 dummyPanel1.add(new JLabel(" "));  
	 
	 bottomMargin.add(dummyPanel1, BorderLayout.EAST);
  }
  
  protected void tableSetup()
  {
	int sz = mailListPane.table.getTableSize();
	// Cycles through three presets, 0 to 1 to 2 and back to 0; from 2, (2 + 1) % 3 gives 0.
	sz = (sz +1) % 3;
	mailListPane.table.resetSizes(sz);	  
  }  
  
  
  /**
   * Refresh the recipient's list
   * @param sql email address to filter by
   */
  public void refreshTheListA(String sql)
  {
	String folder = (String)messageFolder.getSelectedItem();
    String account = (String)accountTypeField.getSelectedItem();
    String str="SELECT * FROM Emails WHERE Folder='"+folder.replace("'", "''")+"' AND Account='"+account+"' ";
	    
	// A non-empty argument narrows the list to one exact Email value; null or "" shows the whole
	// folder.
	if (sql!=null && sql.length()>0)
   	  str += " AND Email='"+sql.replace("'", "''")+"'";
		
	str +=" ORDER BY Date_ DESC ";
	  
   	// Stores the query before refreshing, so the pane reloads with it now and on later plain
   	// refreshes.
   	mailListPane.refreshSql=str;
    mailListPane.refreshTheList();
  }   
  
  
  /**
   * Refresh the recipient's list
   * @param folder folder to show
   */
  public void refreshTheListF(String folder)
  {
	// Selecting a different folder fires the combo's listener, which loads the list once. The
	// query set below then replaces it and loads again.
	messageFolder.setSelectedItem(folder);
    String account = (String)accountTypeField.getSelectedItem();
    String str="SELECT * FROM Emails WHERE Folder='"+folder.replace("'", "''")+"' AND Account='"+account+"' ";
	    
	str +=" ORDER BY Date_ DESC ";
	  
   	mailListPane.refreshSql=str;
    mailListPane.refreshTheList();
  }   
  
  
  public void runChildCommand(String command, String name)
  {
    // The name argument is ignored; details receives "sent" or "received" based on the current
    // sent flag.
    String type = "received";
    if (sent) type = "sent"; 
    details.runChildCommand(command, type);
  }

  /**
   * Refreshes the list for the selected account and folder
   */
  void accountTypeUpdate()
  {
	String currentMailAccount = (String)accountTypeField.getSelectedItem();  
    String folder = (String)messageFolder.getSelectedItem();
    // Unlike the other refresh paths, this passes only a where clause and leaves refreshSql
    // unchanged.
    String whereClause = " ACCOUNT='"+currentMailAccount+"' AND Folder='"+folder.replace("'", "''")+"'";
    mailListPane.refreshTheList("", whereClause);
  }  
   
}
