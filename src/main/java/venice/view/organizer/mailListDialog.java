/*
 * Dialog that lists stored email messages by folder. It lets the user delete or move the selected
 * messages and search within the chosen folder by address or subject. Each query is built as an
 * SQL string and kept in refreshSql before the inherited refresh runs. setupSorter wraps that
 * query in a sent-mail or received-mail model, chosen by the sent flag. Changing the folder combo
 * reloads the rows and rewrites the bottom caption, so caption must exist before the combo's first
 * selection event.
 */
package venice.view.organizer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.theListDialog;
import venice.view.utils.ATable;
import venice.view.utils.ATextField;

/**
 * A dialog window for mail messages
 */

public class mailListDialog extends theListDialog 
{
  
   
  /**
   * True selects the sent-mail model and the Outbox query; false selects the received-mail ones.
   */
  boolean sent=true;
  Mailer parent;
    
  //Components
  
  JComboBox moveToFolder;
  JComboBox messageFolder;
  ATextField searchField;
  JComboBox searchBox;
    
  JLabel caption;
   
  public mailListDialog(JFrame parentF,String title,
         Object details,int x, int y)
  {
  	super(parentF,title,(JParentPanel)details,x,y);
  	
	// details must be a Mailer as well as a JParentPanel, or this cast throws ClassCastException.
	parent=(Mailer)details;
	
	//Do general setup of a dialog
	keyValuePos=-1; //No keyValuePos value
	setSize(new Dimension(750,350));
		
	}
	
	public void setVisible(boolean in)
	{
		super.setVisible(in);
		// Hiding the dialog tells the mailer hideShowLists(false); showing it adds nothing beyond
		// the inherited behaviour.
		if (!in)
		{
			parent.hideShowLists(false);
		}
	}
	

	public void fillTheList(int type)
	{
		// type 1 selects received mail; any other value, such as 0 or 2, selects sent mail.
		if (type==1) sent=false;
		else sent=true;
		fillTheList();
	}  
  
  
	public void setSent(boolean in)
 	{
 		sent=in;
 		// Changing the combo selection fires its action listener, which reloads the list for that
 		// folder.
 		if (sent) messageFolder.setSelectedItem("Outbox");
 		else messageFolder.setSelectedItem("Inbox");
 	}
 	  
  
  void processSelection(int type,String folder)
  {
  	
  	// Walks from the lowest to the highest selected index and tests each one, so gaps in a
  	// multi-interval selection are skipped. With no selection both bounds are -1, and
  	// isSelectedIndex(-1) is false, so nothing is changed but the list is still refreshed.
  	int	start=lsm.getMinSelectionIndex();
    int	end=lsm.getMaxSelectionIndex();
       
    for (int i=start;	i<=end;	i++)
    {
    	if (lsm.isSelectedIndex(i))
        {
        	String v=getRecordID(i);
        	// type 1 deletes and type 2 moves; any other type only refreshes.
        	if (type==1) 
        	{
        		deleteTheRecord(v,folder);
        	}
        	else if (type==2)
        	{
        	   moveTheRecord(v,folder);
        	}
         }
    }
    // Refreshes once, after every selected record has been handled.
    refreshTheList();
  }
  
  protected ATable createTable(TableSorter sorter)
  {
  	return new RenderedTable(sorter)
  	{
  		public void updateRenderers()
  		{
  		   // The colour, text-colour and value arrays line up by index, e.g. index 2 holds red,
  		   // white and Failed. Each column gets its own renderer built from them.
  		   Color[] color=
  		   {new Color(100,128,64),Color.ORANGE,Color.RED};
           Color[] fcolor=
  		   {Color.WHITE,Color.BLACK,Color.WHITE};
  		   String[] vals={"",PropNames.getS("bt_new"),
  		     "Failed"};
  	       //Get the column model
     		TableColumnModel colModel=getColumnModel();
     		//Loop through the columns
     		for(int i=0;i<colModel.getColumnCount();i++)
     		{
     			TableColumn column=colModel.getColumn(i);
     			column.setCellRenderer(new LineCellRenderer(fcolor,color,4,4,vals));
     		}
  		}
  	};
  }
   
  void deleteTheRecord(String oid,String folder)
  {
  	String whereS=
  	 " Folder='"+folder+"'";
  	  // A message is matched by Date_ and Folder; the ID read from the list row is compared with
  	  // Date_.
  	  String whereSpec=
  	   " Date_='"+sqlText(oid)+"' AND Folder='"+sqlText(folder)+"'";
    ConfigureAttr.deleteFromDB("Emails",null,whereSpec);
  }
  
  void moveTheRecord(String oid,String folder)
  {
    // The target comes from the toolbar combo, not from a parameter. Moving a message to the
    // folder it is already in does nothing.
    String mTo=(String)moveToFolder.getSelectedItem();
    if (mTo.equals(folder)) return;
  	String sql=
  	 " UPDATE Emails SET Folder='"+sqlText(mTo)+"'"+
  	 " WHERE Date_='"+sqlText(oid)+"' AND Folder='"+sqlText(folder)+"'";
  	UseDB.getInstance(Utils.dbName);
  	UseDB.updateUnique(sql,null);
  }
    
  protected Component initToolbar()
  {
   JToolBar toolbar=new JToolBar();

   moveToFolder=new JComboBox();
   
   messageFolder=new JComboBox();
   // This listener is registered before setupFolderComboBox fills the combo. Adding Inbox, the
   // first item, therefore selects it and runs updateTheData while the toolbar is still being
   // built.
   messageFolder.addActionListener(new ActionListener()
   {
   	public void actionPerformed(ActionEvent e)
   	{
   		updateTheData();
   	}
   });

    JButton bt7=new JButton();
    Utils.specifyButton(this,bt7,27,27,"buttons/delete.gif",
       "ci.gif","ci.gif");
    bt7.setToolTipText(PropNames.getS("bt_delete"));
    bt7.setBackground(new Color(70,70,70));
    bt7.addActionListener(new	ActionListener()
    {
    	public void actionPerformed(ActionEvent e)
    	{
        // Deletes the selected messages from the folder currently shown.
        processSelection(1,(String)messageFolder.getSelectedItem());
    	}
    });
    
    

    toolbar.add(bt7);
      
    
   JButton bt6=new JButton();
    bt6.setBackground(new Color(70,70,70));
    bt6.setToolTipText("Move to the Folder");
    Utils.specifyButton(this,bt6,27,27,"buttons/send.gif",
       "ci.gif","ci.gif");
    bt6.addActionListener(new	ActionListener()
    {
    	public void actionPerformed(ActionEvent e)
    	{
        // Moves the selected messages out of the folder shown and into the folder picked in
        // moveToFolder.
        processSelection(2,(String)messageFolder.getSelectedItem());
    	}
    });
    
    toolbar.add(bt6);
   
    toolbar.add(new JLabel("   "));
     
    searchField=new ATextField(25);
  
    JPanel p=new JPanel();
    JPanel upperPanel=new JPanel(new BorderLayout());
    // Offers the same five folders, with no listener, so this choice is read only when a move is
    // made.
    setupFolderComboBox(moveToFolder);
    moveToFolder.setPreferredSize(new Dimension(70,27));
    toolbar.add(moveToFolder);
      toolbar.add(new JLabel("             "));
    upperPanel.add(toolbar,BorderLayout.NORTH);
    upperPanel.add(p,BorderLayout.CENTER);
    JPanel pext=new JPanel(new VerticalFlowLayout());
    pext.setBackground(new Color(70,70,70));
    p.setBackground(new Color(70,70,70));
    upperPanel.setBackground(new Color(70,70,70));
    toolbar.setBackground(new Color(70,70,70));
    
    
    p.setLayout(new LabeledPairLayout());
    p.setBorder(BorderFactory.createEtchedBorder());
    Color color=new Color(254,254,100);
    searchBox=new JComboBox();
    // Changing the search mode reruns the search with the text currently entered.
    searchBox.addActionListener(new	ActionListener()
    {
    	public void actionPerformed(ActionEvent e)
    	{
       messageSearch();
    	}
    });
    
    searchBox.addItem("Search by Address");
    searchBox.addItem("Search by Subject");
       
    JLabel messageTypeLabel=new JLabel("Folder:   ",JLabel.RIGHT);
    messageTypeLabel.setForeground(color);
    setupFolderComboBox(messageFolder);
    
    
    toolbar.add(messageTypeLabel);
    toolbar.add(messageFolder);
    p.add(searchBox,"label");
   
    p.add(searchField,"filed");
    p.setBorder(BorderFactory.createRaisedBevelBorder());
    p.setBackground(new Color(70,70,70));
    
    pext.add(upperPanel,null);
    return pext;
  }
  
   
   void messageSearch()
   {
   	String text=searchField.getText();
   	String cmd=(String)searchBox.getSelectedItem();
     
    String folderString=
     " Folder='"+(String)messageFolder.getSelectedItem()+"'";
    String whereSpec=
     " SELECT * FROM Emails WHERE "+folderString;
   	String add=new String();
   	// For non-empty text a LIKE condition is added, e.g. text ab with Search by Subject in Inbox
   	// gives SELECT * FROM Emails WHERE Folder='Inbox' AND Subject LIKE '%ab%'.
   	if (text!=null && text.length()>0)
   	{
   	  //Quotes in the search text must not end the SQL literal
   	  text=text.replace("'","''");
   	  if (cmd.equals("Search by Address"))
   	  {
   		 add=" Email LIKE '%"+text+"%'";
   	  }
   	  else if (cmd.equals("Search by Subject"))
   	  {
   	  	add=" Subject LIKE '%"+text+"%'";
   	  }
   	}
    // With empty text only the folder condition remains, so the whole folder is listed.
    if (add.length()>0) whereSpec=whereSpec+" AND "+add;
    refreshSql=whereSpec;
    super.refreshTheList();
   }
     
  void updateTheData()
  {
  	// An empty address lists the whole selected folder; the caption then reads, for example, Inbox
  	// List.
  	refreshTheListA("");
  	String comm=
  	 (String)messageFolder.getSelectedItem()+" List    ";
  	caption.setText(comm);
  	
  }

   void setupFolderComboBox(JComboBox box)
   {
   // Inbox is added first, so it becomes the initial selection of an empty combo.
   box.addItem("Inbox");
    box.addItem("Outbox");
    box.addItem("Drafts");
    box.addItem("Junk");
    box.addItem("Trash");

   }


  protected void setupBottomMargin()
  {
    bottomMargin.setBackground(new Color(30,30,50));
    bottomMargin.setForeground(Color.white);
  
  	String str=new String();
  	str=" Mail List   ";
    caption=new JLabel(str);
    caption.setForeground(Color.white);
    bottomMargin.add(caption,BorderLayout.CENTER);
  
    JLabel logo=new JLabel(new ImageIcon(venice.utils.Utils.getImage("ci.gif",this)));
    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));
    
    bottomMargin.add(logo,BorderLayout.EAST);
  
  }
    
  
 
  
  protected void setupSorter()
  {
  // A stored refreshSql is passed to the chosen model; when it is null or empty, the model's
  // no-argument constructor is used.
  if (sent)
  {
  if (refreshSql!=null && refreshSql.length()>0)
  sorter=new TableSorter(new MailSendTableModel(refreshSql));
  else
  sorter=new TableSorter(new MailSendTableModel());
  }
  else
  {
  if (refreshSql!=null && refreshSql.length()>0)
   sorter=new TableSorter(new MailReceiveTableModel(refreshSql));
   else
   sorter=new TableSorter(new MailReceiveTableModel());
  }
  }
  
 public String selectSQL(String in)
  {
  	String	whereStr=new String();
   // The folder here follows the sent flag, not the combo: Outbox when sending and Inbox when
   // receiving. For example, receiving with a@b gives SELECT * FROM Emails WHERE Folder='Inbox'
   // AND Email='a@b'.
   if (sent)
   {
  	whereStr=" WHERE Folder='Outbox' ";
   }
   else
   {
  	whereStr=" WHERE Folder='Inbox' ";
   }
   String str="SELECT * FROM Emails  "+whereStr;
   if (in!=null && in.length()>0)
   {
   	str=str+" AND Email='"+sqlText(in)+"'";
   }
   return str;
  }


 public void refreshTheList(String in)
 {
 refreshSql=selectSQL(in);
 super.refreshTheList();
 }
 
 /** Refreshes the list with the messages of the selected folder,
 * optionally restricted to one address
 */
 
 public void refreshTheListA(String in)
 {
 	// Unlike selectSQL, this method takes the folder from the combo.
 	String folder=(String)messageFolder.getSelectedItem();
  String str="SELECT * FROM Emails WHERE Folder='"+sqlText(folder)+"'";
  
   if (in!=null && in.length()>0)
   {
   	str=str+" AND Email='"+sqlText(in)+"'";
   }
  refreshSql=str;
  super.refreshTheList();
 }
 
        

   public void refreshTheList(String in,String sqlX)
 {
   //Not used
  }

  //Doubles quotes so that a value cannot end the SQL literal
  private static String sqlText(String s)
  {
   // For example, O'Neil becomes O''Neil; null is returned as null.
   return s==null?null:s.replace("'","''");
  }
 
    protected void runChildCommand(String in)
    {
       // Tells the parent whether the command concerns sent or received mail.
       String type="received";
       if (sent) type="sent";
       details.runChildCommand(in,type);
    }
  
}
