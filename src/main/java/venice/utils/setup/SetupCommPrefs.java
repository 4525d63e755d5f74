/*
 * Presents a modal dialog with three tabs for mail settings: autoreply actions, mail folders and
 * scheduled messages. Each tab pairs a list component, built with this dialog as its parent, with
 * entry fields. runChildCommand takes a '#'-delimited record and fills the fields of the tab named
 * by its second argument. The Add, Modify and Delete buttons write or delete rows at once and then
 * refresh that tab's list. OK only stores the unsubscribe address in the shared property store, so
 * Cancel cannot undo database changes already made.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.utils.mailer.autoreplyList;
import venice.utils.mailer.scheduleList;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.organizer.mailFolderList;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class SetupCommPrefs extends JDialog implements JParentPanel {
  /**
   * Only appointmentSched and broadcastSched are offered in the Schedule Action combo.
   * broadcastSched also makes writeSchedule match rows by group name as well as by action.
   */
  public static final String appointmentSched = "Appointment Notify";
  public static final String overdueSched = "Overdue Remind";
  public static final String broadcastSched = "Broadcast";

  /**
   * Backs the autoreply tab. buildAutoreplyPanel replaces commCode with a narrower field before
   * adding it, so only that later instance is shown, filled and read.
   */
  ATextField commCode = new ATextField(20);
  JComboBox commDescription = new JComboBox();
  ATextField commRate = new ATextField(20);
  ATextField commFile = new ATextField(20);

  /**
   * Backs the schedule tab. schedCode is also replaced in buildSchedulePanel, and it holds the day
   * count, not a code.
   */
  ATextField schedCode = new ATextField(20);
  DateChooserField schedDate = new DateChooserField("yyyy-MM-dd");
  JComboBox schedDescription = new JComboBox();
  JComboBox schedBeforeAfter = new JComboBox();
  ATextField schedRate = new ATextField(20);
  ATextField schedFile = new ATextField(20);
  ATextField schedGroupName = new ATextField(20);
  /**
   * Filled from the property store when the autoreply tab is built, and written back only by
   * OKPressed.
   */
  ATextField mailUnsubscrFiled = new ATextField(20);
  public static posPropUtils pUtils = posPropUtils.getInstance();

  /**
   * Created in buildMailFolderPanel, so it is null until the constructor has run; the MailFolder
   * branch of runChildCommand depends on that.
   */
  ATextField mailFolderEntry;

  public JTabbedPane tabs;
  mailFolderList mailFolderList;
  autoreplyList commList;
  scheduleList schedList;
  public JPanel comm;
  public JPanel sched;
  public JPanel folders;

  public void runChildCommand(final String in, final String name) {
    // The -1 limit keeps trailing empty fields, so "a#b##" still yields four elements instead of
    // two.
    String[] inS = in.split("#", -1);
    if (name.equals("Autoreply")) {
      commCode.setText(inS[0]);
      commDescription.setSelectedItem(inS[1]);
      commRate.setText(inS[2]);
      commFile.setText(inS[3]);
    } else if (name.equals("Schedule")) {
      schedDescription.setSelectedItem(inS[0]);
      schedBeforeAfter.setSelectedItem(inS[4]);
      SimpleDateFormat df = Utils.simpleDateFormat;
      // Starts from the current date so a failed parse still leaves a value to show. For example,
      // the text "null" that writeSchedule stores for a missing date appears as today.
      Date date = new Date();
      try {
        date = df.parse(inS[2]);
      } catch (Exception ex) {
      }
      schedDate.setDate(date);
      schedCode.setText(inS[3]);
      schedRate.setText(inS[5]);
      schedFile.setText(inS[6]);
      schedGroupName.setText(inS[1]);
    } else if (name.equals("MailFolder"))
      mailFolderEntry.setText(inS[0]);
  }

  /**
   * Opens the chooser in ./wrk relative to the working directory. On cancel or error the target
   * field keeps its old text.
   */
  void choseFile(ATextField target) {
    JFileChooser chooser = new JFileChooser("./wrk");
    int retval = chooser.showDialog(this, null);
    if (retval == JFileChooser.APPROVE_OPTION) {
      target.setText(chooser.getSelectedFile().getAbsolutePath());
    }
  }
    /**
     * All three panels are built before any tab is added, and the tab order (Actions, Mail
     * Folders, Scheduled Messages) differs from the build order. The Hashtable and list fields
     * each panel uses are created inside its build method.
     */
    public SetupCommPrefs(JDialog owner) {
    super(owner,"Preferences",true);

    JPanel container = new JPanel();
    container.setLayout(new BorderLayout());

    tabs = new JTabbedPane();
    comm = buildAutoreplyPanel();
    sched = buildSchedulePanel();
    folders = buildMailFolderPanel();

    tabs.addTab("Actions ",null,comm);
    tabs.addTab("Mail Folders ",null,folders);
    tabs.addTab("Scheduled Messages ",null,sched);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CancelPressed();
      }
    });
    buttonPanel.add(cancel);

    JButton ok = new JButton("OK");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OKPressed();
      }
    });
    buttonPanel.add(ok);
    // Makes Enter in the dialog run OKPressed.
    getRootPane().setDefaultButton(ok);

    container.add(tabs,BorderLayout.CENTER);
    container.add(buttonPanel,BorderLayout.SOUTH);
    this.getContentPane().add(container);

    pack();
  }
  /**
   * Only hides the dialog, so field contents remain if it is shown again.
   */
  public void CancelPressed() {
    this.setVisible(false);
  }
  /**
   * Saves only the unsubscribe address; the other tabs have already written their data through
   * their own buttons.
   */
  public void OKPressed() {
    String autoreply = mailUnsubscrFiled.getText();
    posPropUtils.getInstance().setDetMailAutoreplyAddr( autoreply );
    this.setVisible(false);
  }

  ANumericField sendNDaysInAdvance = new ANumericField(3);

  /**
   * Labels go in as "label" and inputs as "field" constraints of LabeledPairLayout. Calling this
   * again would add the combo items a second time.
   */
  public JPanel buildSchedulePanel() {
    JPanel p = new JPanel(new BorderLayout());
    JPanel p1 = new JPanel(new VerticalFlowLayout());
    JPanel p2 = new JPanel(new LabeledPairLayout());

    schedList = new scheduleList(this);

    // Replaces the field-initialised schedCode, so this width-10 field is the one shown and later
    // read as Days.
    schedCode = new ATextField(10);
    // A blank label used as vertical spacing above the list.
    p1.add(new JLabel("                   "), null);
    p1.add(new JLabel("Schedule Email"), null);
    p1.add(schedList, null);
    
    p2.add(new JLabel("Send on a date"),"label");
    p2.add(schedDate,"field");
    p2.add(new JLabel("Days before/after"),"label");
    p2.add(schedCode,"field");

    schedBeforeAfter.addItem("Before");
    schedBeforeAfter.addItem("After");
    p2.add(new JLabel("Before or After"),"label");
    p2.add(schedBeforeAfter,"field");

    schedDescription.addItem(appointmentSched);
    schedDescription.addItem(broadcastSched);
    p2.add(new JLabel("Schedule Action"),"label");
    p2.add(schedDescription,"field");

    p2.add(new JLabel("Subject"),"label");
    p2.add(schedRate,"field");
    
    p2.add(new JLabel("Message File"),"label");
    JPanel fcPanel = new JPanel();
    p2.add(fcPanel,"filed");
    fcPanel.add(schedFile);
    JButton fcButton = new JButton("Get File");
    fcButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        choseFile(schedFile);
      }
    });
    fcPanel.add(fcButton);
    p2.add(new JLabel("Broadcast Group"),"label");
    p2.add (schedGroupName,"field");
    p1.add(p2,null);
    p.add(p1,BorderLayout.CENTER);

    JPanel p3 = new JPanel();
    JButton addSchedule = new JButton("Add Action");
    // Add and Modify both run writeSchedule. Its WHERE clause, not the button pressed, decides
    // which row is affected.
    addSchedule.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        writeSchedule();
      }
    });

    JButton removeSchedule = new JButton("Delete Action");
    removeSchedule.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeSchedule();
      }
    });
    JButton renameSchedule = new JButton("Modify Action");
    renameSchedule.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        writeSchedule();
      }
    });

    p3.add(addSchedule,null);
    p3.add(renameSchedule,null);
    p3.add(removeSchedule,null);
    p.add(p3,BorderLayout.SOUTH);
    
    return p;
  }
  /**
   * Gathers the schedule fields into a Hashtable under the MailSchedule column names in attrStr
   * and writes them through ConfigureAttr.writeTextFToDB. It then refreshes the list.
   */
  void writeSchedule() {
    String[] attrStr = {"Schedule_Action","Group_Name","Scheduled_Date","Days","Before_After","Subject","Send_File","Last_Sent"};
    Hashtable dta = new Hashtable();
    Utils.initDataSetA(attrStr,dta);
    String schedActionS = (String) schedDescription.getSelectedItem();
    String schedBeforeAfterS =(String) schedBeforeAfter.getSelectedItem();
    // A cleared date is stored as the text "null" rather than an empty value.
    if (schedDate.getDate() != null) {
      SimpleDateFormat df = Utils.simpleDateFormat;
      String schedDateS= df.format(schedDate.getDate());
      dta.put ("Scheduled_Date", schedDateS);
    } else
      dta.put ("Scheduled_Date", "null");
    dta.put ("Group_Name", schedGroupName.getText());
    dta.put ("Before_After", schedBeforeAfterS);
    dta.put ("Days", schedCode.getText());
    dta.put ("Schedule_Action", schedActionS);
    dta.put ("Subject", schedRate.getText());

    dta.put ("Send_File", schedFile.getText());
    // Last_Sent is reset to "null" on every write, including Modify.
    dta.put ("Last_Sent", "null");
    // quotes are doubled so the value stays inside the SQL literal
    String sqlWhere = new StringBuilder(" WHERE Schedule_Action='").append(String.valueOf(schedActionS).replace("'", "''")).append("'").toString();
    // Non-broadcast rows are matched on action alone, so there is one row per action, while
    // broadcasts get one row per group.
    if (broadcastSched.equals(schedActionS))
      sqlWhere = new StringBuilder(sqlWhere).append(" AND Group_Name='").append(String.valueOf(schedGroupName.getText()).replace("'", "''")).append("'").toString();

    ConfigureAttr.writeTextFToDB("MailSchedule", attrStr, dta, sqlWhere);
    schedList.refreshTheList("");
  }
  /**
   * A non-empty group name wins: every row with that group is deleted, whatever action is
   * selected. Otherwise all rows for the selected action go. The combo selects its first item once
   * items are added, so the prompt shows only when it has no selection. The list is refreshed in
   * every case.
   */
  void removeSchedule() {
    String schedActionS = (String) schedDescription.getSelectedItem();
    String schedBGS = schedGroupName.getText();
    if (schedBGS != null && schedBGS.length() > 0)
      ConfigureAttr.deleteFromDB("MailSchedule", "Group_Name", schedBGS);
    else if (schedActionS != null && schedActionS.length() > 0)
      ConfigureAttr.deleteFromDB("MailSchedule", "Schedule_Action", schedActionS);
    else {
      AOptionPane.showMessageDialog(this, "Please select the record to delete");
    }
    schedList.refreshTheList("");
  }
  
  /**
   * Builds the autoreply tab the same way as the schedule tab, with the unsubscribe address in its
   * own labeled block above the list.
   */
  public JPanel buildAutoreplyPanel() {
    JPanel p = new JPanel(new BorderLayout());
    JPanel p1 = new JPanel(new VerticalFlowLayout());
    JPanel p2 = new JPanel(new LabeledPairLayout());
    JPanel p2a = new JPanel(new LabeledPairLayout());

    commList = new autoreplyList(this);

    commCode = new ATextField(10);
    
    p1.add(new JLabel("                   "), null);
    
    p2a.add(new JLabel("Unsubscribe Address"),"label");
    p2a.add(mailUnsubscrFiled,"field");
    // Loads the stored address once, when the tab is built.
    mailUnsubscrFiled.setText( posPropUtils.getInstance().getDetMailAutoreplyAddr() );
    p1.add(p2a,null);
    p1.add(new JLabel("                   "), null);
    p1.add(new JLabel("Action"), null);
    p1.add(commList, null);
    p2.add(new JLabel("Address"),"label");
    p2.add(commCode,"field");
    commDescription.addItem("Autoreply");
    commDescription.addItem("Download/Autoreply");
    commDescription.addItem("Download");
    p2.add(new JLabel("Action"),"label");
    p2.add(commDescription,"field");
    p2.add(new JLabel("Subject"),"label");
    p2.add(commRate,"field");
    p2.add(new JLabel("Autoreply File"),"label");
    JPanel fcPanel = new JPanel();
    p2.add(fcPanel,"filed");
    fcPanel.add(commFile);
    JButton fcButton = new JButton("Get File");
    fcButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        choseFile(commFile);
      }
    });
    fcPanel.add(fcButton);
    p1.add(p2,null);

    p.add(p1,BorderLayout.CENTER);

    JPanel p3 = new JPanel();
    JButton addAutoreply = new JButton("Add Action");
    addAutoreply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        writeAutoreply();
      }
    });
    JButton removeAutoreply = new JButton("Delete Action");
    removeAutoreply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeAutoreply();
      }
    });
    JButton renameAutoreply = new JButton("Modify Action");
    renameAutoreply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        writeAutoreply();
      }
    });
    p3.add(addAutoreply,null);
    p3.add(renameAutoreply,null);
    p3.add(removeAutoreply,null);
    p.add(p3,BorderLayout.SOUTH);
    return p;
  }

  void writeAutoreply() {
    String[] attrStr = {"Address","Action_","Subject","Reply_File"};
    String commCodeS= commCode.getText();
    if ( commCodeS==null || commCodeS.length()==0 )
      return;
    Hashtable dta = new Hashtable();
    dta.put ("Address", commCodeS);
    dta.put ("Action_", commDescription.getSelectedItem());
    dta.put ("Subject", commRate.getText());
    dta.put ("Reply_File", commFile.getText());
    String sqlWhere = new StringBuilder(" WHERE Address='").append(commCodeS.replace("'", "''")).append("'").toString();

    ConfigureAttr.writeTextFToDB("MailAutoreplyInfo", attrStr, dta, sqlWhere);
    commList.refreshTheList("");
  }
  /**
   * Deletes every MailAutoreplyInfo row whose Address equals the field text.
   */
  void removeAutoreply() {
    String commCodeS= commCode.getText();
    if (commCodeS != null && commCodeS.length() > 0)
      ConfigureAttr.deleteFromDB("MailAutoreplyInfo", "Address", commCodeS);
    else {
      AOptionPane.showMessageDialog(this, "Please select the record to delete");
    }
    commList.refreshTheList("");
  }
  /**
   * Holds the folder name copied from mailFolderEntry by setupMailFolderVal. addFolder and
   * removeFolder refresh it before using it.
   */
  String wName = new String();

  public JPanel buildMailFolderPanel()
  {
    JPanel p = new JPanel(new BorderLayout());
    JPanel p1 = new JPanel(new VerticalFlowLayout());
    // Three grid rows, of which only the label and the entry field are filled.
    JPanel p2 = new JPanel(new GridLayout(3,0));

    mailFolderList = new mailFolderList(this);

    mailFolderEntry = new ATextField(10);
    p1.add(new JLabel("                   "), null);
    p1.add(mailFolderList, null);
    
    p2.add(new JLabel("Folder Name"),null);
    p2.add(mailFolderEntry,null);

    p1.add(p2,null);

    p.add(p1,BorderLayout.CENTER);

    JPanel p3 = new JPanel();
    JButton addFolder = new JButton("Add Folder");
    addFolder.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addFolder();
      }
    });
    JButton removeFolder = new JButton("Delete Folder");
    removeFolder.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeFolder();
      }
    });
    p3.add(addFolder,null);
    p3.add(removeFolder,null);
    p.add(p3,BorderLayout.SOUTH);

    return p;
  }
  protected void setupMailFolderVal()
  {
    wName=mailFolderEntry.getText();
  }
  /**
   * An empty name returns at once. Only a confirm result of 0 goes on to delete the MailFolder row
   * first and then every Emails row whose Folder matches.
   */
  protected void removeFolder() {
    this.setupMailFolderVal();
    if (wName.length() == 0)
    return;
    boolean deleteRec = AOptionPane.showConfirmDialog(this, "Are you certain, \n you want to delete the folder " + wName + "\n and all e-mail records in it") == 0;
    if (!deleteRec)
      return;
    String query = new StringBuilder("DELETE FROM MailFolder  WHERE Folder_Name='").append(wName.replace("'", "''")).append("'").toString();
    // getInstance is called with the configured database name before each static UseDB call, and
    // its return value is not kept.
    UseDB.getInstance(Utils.dbName);UseDB.updateUnique(query,null);
    query=new StringBuilder("DELETE FROM Emails  WHERE Folder='").append(wName.replace("'", "''")).append("'").toString();
    UseDB.getInstance(Utils.dbName);UseDB.updateUnique(query,null);
    mailFolderList.refreshTheList("");
  }
  /**
   * Inserts the folder only when the SELECT finds no row with that name. A duplicate name does
   * nothing and does not refresh the list.
   */
  protected void addFolder()
  {
  this.setupMailFolderVal();
  if (wName.length() == 0)
    return;
  String query = new StringBuilder("SELECT * FROM MailFolder WHERE Folder_Name='").append(wName.replace("'", "''")).append("'").toString();
  UseDB.getInstance(Utils.dbName);boolean isInDB=UseDB.selectSet(query,new Vector()); 
  if (!isInDB)
  {
    // The single-value INSERT gives one value for the MailFolder row; the name has its quotes
    // doubled as in the other queries.
    query = new StringBuilder("INSERT INTO MailFolder VALUES ('").append(wName.replace("'", "''")).append("') ").toString();
    UseDB.getInstance(Utils.dbName);UseDB.updateUnique(query,new Hashtable());
    mailFolderList.refreshTheList("");
  }
  }


}
