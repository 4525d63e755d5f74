/*
 * Composes and sends mail from one shared panel shown in one window. The static runMailer and
 * runMailerD methods reset that instance with clearMailer, fill its fields and call showFrame.
 * Send starts the instance as a thread: run builds the message on the event thread through
 * buildMessage, sends it over SMTP, then on the event thread saves it to Outbox and tells
 * theParent. Save and loadMessage use the same stored form, a message file found through
 * MailerUtils plus an Emails row keyed by its Date_ string.
 */
package venice.utils.mailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;
import javax.swing.undo.UndoManager;

import venice.comms.Attachment;
import venice.comms.MailUtilities;
import venice.db.UseDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPaneFull;
import venice.utils.graphics.UICobstants;
import venice.view.mailSettings.mailSettingsTableModel;
import venice.view.organizer.FilePanelA;
import venice.view.organizer.MailListFrame;
import venice.view.organizer.organizerContactList;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

/**
 * The mail composer: a shared panel in its own window with the account, the addresses, the
 * subject, the attachments and an HTML editor. runMailer / runMailerD open it filled in; Send
 * sends through the SMTP server of the chosen account and keeps a copy in the Outbox folder.
 */
public class Mailer extends JPanel implements JParentPanel, Runnable
{
 /**
  * Created on the first getInstance call. Every static entry point fills this one panel, so
  * opening a new mail clears what was being composed.
  */
 static Mailer instance = null;
 /** The window of the shared composer. */
 public static JFrame frame = null;
 /** Colour of the combo boxes of the mail windows. */
 public static Color fColor = new Color(152, 152, 0);

 /**
  * Stays null when the bundle is missing; getResourceString then returns null and the tooltips
  * fall back to the action keys.
  */
 protected static ResourceBundle resources;
 static
 {
  try {
   resources = ResourceBundle.getBundle("resources.Notepad", Locale.getDefault());
  } catch(MissingResourceException mre) {
   System.err.println("resources/Notepad.properties not found");
  }
 }

 /** The organizer window that opened the composer (set by venice.organizer.organizerDesktop). */
 public venice.organizer.organizerDesktop organizerDesktop;

 /**
  * These names key the commands table and are the keys the toolbar asks for. Field initializers
  * run before the constructor body, so the names are set when the constructor calls getActions.
  */
 public String openAction = "open";
 public String newAction = "new";
 public String saveAction = "save";
 public String pinAction = "pin";
 public String exitAction = "exit";

 protected ATextField toField = new ATextField(25);
 protected ATextField ccField = new ATextField(25);
 protected ATextField bccField = new ATextField(25);
 protected ATextField subField = new ATextField(25);
 protected JLabel accountTypeLabel;
 protected JComboBox accountTypeField;
 /**
  * The selected account name. It is the key for the account settings, the fallback sender and SMTP
  * user, and the source of a guessed SMTP host.
  */
 protected String currentMailAccount = "";
 protected FilePanelA list;
 protected EditorPaneFull centralPane;
 protected JTextComponent editor;
 protected JToolBar toolbar;
 protected JLabel toolbarLabel = new JLabel();
 /**
  * Action name to Action: the editor's actions plus the composer's own four, which replace editor
  * actions of the same name.
  */
 protected Hashtable commands = new Hashtable();
 protected ElementTreePanel elementTreePanel;
 /**
  * Collects the edits of the editor document; clearMailer discards them so an undo cannot bring
  * back a previous mail.
  */
 protected UndoManager undo = new UndoManager();
 protected UndoableEditListener undoHandler = new UndoableEditListener()
  {
   public void undoableEditHappened(UndoableEditEvent e)
   {
    undo.addEdit(e.getEdit());
   }
  };

 /**
  * Tag to image file for the images embedded in the message. reuseTheMessageA rebuilds it for each
  * message; imagesBgHash is only passed to MailerUtils and cleared.
  */
 protected Hashtable imagesHash = new Hashtable();
 protected Hashtable imagesBgHash = new Hashtable();

 /**
  * True means the mail list window is hidden and the next hideShowLists() call shows it.
  * listToShow 1 makes that window show sent mail.
  */
 public boolean listShown = true;
 protected int listToShow = 0;
 MailListFrame mlFrame;
 JParentPanel theParent;

 /** Recipient name for %%NAME%%. */
 String name = "";
 String title = "";

 /**
  * The order matters. The editor must exist before getActions reads its actions, commands must be
  * filled before createToolbar looks actions up, and buildAddressPanel creates the attachment list
  * that clearMailer uses.
  */
 public Mailer()
 {
  super(true);
  setLayout(new BorderLayout());
  setBackground(UICobstants.darkGrey70);

  centralPane = new EditorPaneFull("");
  editor = centralPane.contents.getScroller().getEkitCore().getTextPane();
  editor.getDocument().addUndoableEditListener(undoHandler);

  Action[] actions = getActions();
  for(int i=0; i<actions.length; i++)
    commands.put(actions[i].getValue(Action.NAME), actions[i]);

  JPanel top = new JPanel(new BorderLayout());
  top.setBackground(UICobstants.darkGrey70);
  top.add(createToolbar(), BorderLayout.NORTH);
  top.add(buildAddressPanel(), BorderLayout.CENTER);
  add(top, BorderLayout.NORTH);
  add(centralPane, BorderLayout.CENTER);
  add(logoPanel(), BorderLayout.SOUTH);
 }

 public static Mailer getInstance()
 {
  if(instance == null)
    instance = new Mailer();
  return instance;
 }

 /** Shows the window of the shared composer, creating it on first use. */
 static void showFrame()
 {
  // The frame is built once around the shared panel; later calls only show it and bring it to the
  // front.
  getInstance();
  if(frame == null)
   {
    frame = new JFrame(PropNames.getS("bt_email"));
    frame.setIconImage(Utils.getImage("v.gif", instance));
    frame.getContentPane().add(instance, BorderLayout.CENTER);
    frame.setSize(850, 650);
    frame.setLocationRelativeTo(null);
   }
  frame.setVisible(true);
  frame.toFront();
 }

 /** Opens the composer for the address; name is the recipient name put for %%NAME%%. */
 public static void runMailer(String to, String name)
 {
  Mailer m = getInstance();
  // Clears the previous mail and drops its parent, so an earlier caller is not told about this
  // mail being sent.
  m.clearMailer();
  m.theParent = null;
  m.name = (name == null) ? "" : name;
  m.toField.setText((to == null) ? "" : to);
  showFrame();
 }

 /** As runMailer(to, name); parent (a JParentPanel) is told when the mail is sent. */
 public static void runMailer(String to, String name, Object parent)
 {
  runMailer(to, name);
  // A parent that is not a JParentPanel is ignored, and nothing is notified.
  instance.theParent = (parent instanceof JParentPanel) ? (JParentPanel )parent : null;
 }

 /** As runMailer(to, name, parent) with the file attached. */
 public static void runMailer(String to, String name, File attachment, Object parent)
 {
  runMailer(to, name, parent);
  // A null or missing attachment file is skipped without a message.
  if(attachment != null && attachment.exists())
    instance.list.add(attachment);
 }

 /** Opens the composer filled in: text may be HTML or plain text; attachment may be null. */
 public static void runMailer(String to, String subject, String text, String cc,
                              File attachment, Object parent)
 {
  // No recipient name is given, so processText later puts "Customer" for %%NAME%%.
  runMailer(to, "", attachment, parent);
  instance.subField.setText((subject == null) ? "" : subject);
  instance.ccField.setText((cc == null) ? "" : cc);
  if(text != null)
   {
    // The test ignores case, so "<HTML><body>..." is loaded as HTML; anything else is escaped by
    // setText.
    if(text.toLowerCase().indexOf("<html") > -1)
      setHTMLText(text);
    else
      setText(text);
   }
 }

 /** Opens the composer with no address to mail the details of a record: type is its kind. */
 public static void runMailerD(String subject, String text, String type)
 {
  // The text is always handled as plain text, and the address stays empty.
  runMailer("", null);
  instance.subField.setText((subject == null) ? "" : subject);
  instance.toolbarLabel.setText((type == null) ? "" : type);
  setText((text == null) ? "" : text);
 }

 /** As runMailerD(subject, text, type) with the files attached to the entry entryId. */
 public static void runMailerD(String subject, String text, String type, String entryId)
 {
  runMailerD(subject, text, type);
  if(entryId != null && entryId.length() > 0)
    instance.list.initRecords(type, entryId);
 }

 /** Puts the HTML text in the editor of the composer. */
 public static void setHTMLText(String text)
 {
  getInstance().editor.setText(text);
  // Moves the caret to the start, so the view shows the top of the message.
  instance.editor.setCaretPosition(0);
 }

 /** Puts a plain text in the editor of the composer, line by line. */
 public static void setText(String text)
 {
  // & is escaped first, so the entities made for < and > are not escaped again. "a<b\r\nc" becomes
  // "a&lt;b<br>\nc", and both CRLF and LF line ends become breaks.
  String html = text.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
                    .replaceAll(">", "&gt;").replaceAll("\r?\n", "<br>\n");
  setHTMLText("<html><body>" + html + "</body></html>");
 }

 /**
  * Replaces %%NAME%% with the name ("Customer" when empty) and %%DATE%% with the date (today
  * when null), for example "05 March 2024".
  */
 public static String processText(String msgtxt, String name, String date)
 {
  if(msgtxt == null)
    return msgtxt;
  String subst = (name != null && name.length() > 0) ? name : "Customer";
  if(date == null)
    date = new SimpleDateFormat("dd MMMMM yyyy").format(new Date());
  // String.replace changes every occurrence; a null text is returned as null.
  return msgtxt.replace("%%NAME%%", subst).replace("%%DATE%%", date);
 }

 /** Saves a copy of the attachment file (a path) where the user chooses. */
 public static void saveAttachmentToFile(String path)
 {
  File in = new File(path);
  String out = Utils.choseFile(frame, Utils.incomingLettersDir, "", in.getName(), false);
  // A null result from choseFile means the user chose nothing, so nothing is copied.
  if(out == null)
    return;
  try {
   Utils.copyFile(in, new File(out));
  } catch(Exception ex) {
   ex.printStackTrace();
   AOptionPane.showMessageDialog(frame, "Failed to save " + in.getName());
  }
 }

 /** Copies the attachment file (a path) into the Inbox folder, where the imports read files. */
 public static void importAttachment(String path)
 {
  File in = new File(path);
  try {
   // The Inbox folder is created first, so the copy has a target; the file keeps its name.
   new File(Utils.mailInbox).mkdirs();
   Utils.copyFile(in, new File(Utils.mailInbox, in.getName()));
   AOptionPane.showMessageDialog(frame, in.getName() + " copied to " + Utils.mailInbox);
  } catch(Exception ex) {
   ex.printStackTrace();
   AOptionPane.showMessageDialog(frame, "Failed to import " + in.getName());
  }
 }

 public Hashtable getImagesHash()
 {
  return imagesHash;
 }

 public void setEmailAddress(String email) { toField.setText(addAddress(toField.getText(), email)); }
 public void setEmailCc(String email) { ccField.setText(addAddress(ccField.getText(), email)); }
 public void setEmailBCc(String email) { bccField.setText(addAddress(bccField.getText(), email)); }

 /**
  * Appends an address with ", ": addAddress(" a@x ", "b@y") gives "a@x, b@y". An empty email
  * leaves the list as it was, and a blank list gives the email alone.
  */
 static String addAddress(String list, String email)
 {
  if(email == null || email.length() == 0)
    return list;
  if(list == null || list.trim().length() == 0)
    return email;
  return list.trim() + ", " + email;
 }

 /** Empties the addresses, subject, text, attachments and images. */
 public void clearMailer()
 {
  toField.setText("");
  ccField.setText("");
  bccField.setText("");
  subField.setText("");
  toolbarLabel.setText("");
  name = "";
  // Editor text, attachments and image tables are all reset, so nothing from the last mail goes
  // into the next.
  editor.setText("");
  list.removeAll();
  imagesHash.clear();
  imagesBgHash.clear();
  undo.discardAllEdits();
 }

 /** Reloads the mail accounts into the account box. */
 public JComboBox setAccoutTypeField()
 {
  // Refills the box and keeps the previous selection if that account still exists; otherwise the
  // combo box keeps the first item added as selected.
  Vector accounts = MailUtilities.uploadEmailAccounts();
  Object selected = accountTypeField.getSelectedItem();
  accountTypeField.removeAllItems();
  for(int i=0; i<accounts.size(); i++)
    accountTypeField.addItem(accounts.get(i));
  if(selected != null && accounts.contains(selected))
    accountTypeField.setSelectedItem(selected);
  // Set here directly, because on the first call, from buildAddressPanel, the selection listener
  // is not attached yet. The items must be Strings for this cast.
  currentMailAccount = (accountTypeField.getSelectedItem() == null)
                       ? "" : (String )accountTypeField.getSelectedItem();
  return accountTypeField;
 }

 public MailListFrame getMailListFrame()
 {
  // Created on first use with listToShow.
  if(mlFrame == null)
    mlFrame = new MailListFrame(null, "", "", this, listToShow, listToShow);
  return mlFrame;
 }

 /** The list window tells it was closed with false: the next toggle shows it again. */
 public void hideShowLists(boolean show)
 {
  // The list window calls this with false when it closes; that sets listShown to true, so the next
  // toggle shows the window again.
  listShown = !show;
 }

 /** Shows or hides the mail list window. */
 public void hideShowLists()
 {
  if(listShown)
   {
    // Shows sent mail only when listToShow is 1.
    getMailListFrame().setSent(listToShow == 1);
    mlFrame.setVisible(true);
    listShown = false;
   } else
   {
    if(mlFrame != null)
      mlFrame.setVisible(false);
    listShown = true;
   }
 }

 protected void showDraftFrame()
 {
  getMailListFrame().refreshTheListF("Drafts");
  mlFrame.setVisible(true);
 }

 /**
  * The mail lists report a chosen message ("Date_#address", name "sent" or "received"); it is
  * opened in the editor. Other commands only show their name in the toolbar.
  */
 public void runChildCommand(String in, String name)
 {
  // A chosen message arrives as "key#address": "K#a@x" loads the record with Date_ "K". Any other
  // named command only sets the toolbar label.
  if(in == null)
    return;
  if("sent".equals(name) || "received".equals(name))
    loadMessage(in.split("#")[0]);
  else if(name != null)
    toolbarLabel.setText(name);
 }

 /** Opens the stored message with the Date_ recordID. */
 void loadMessage(String recordID)
 {
  Hashtable data = new Hashtable();
  try {
   UseDB.getInstance(Utils.dbName);
   PreparedStatement ps = UseDB.getConnection().prepareStatement(
             "SELECT EMAIL, SUBJECT, FOLDER, EMAIL_CC FROM Emails WHERE Date_=?");
   try {
    ps.setString(1, recordID);
    ResultSet rs = ps.executeQuery();
    if(rs.next())
      for(int i=1; i<=4; i++)
        data.put(rs.getMetaData().getColumnName(i), (rs.getString(i) == null) ? "" : rs.getString(i));
    rs.close();
   } finally { ps.close(); }
  } catch(Exception ex) {
   ex.printStackTrace();
  }
  String email = (String )data.get("EMAIL");
  // No matching row, or a failed query, leaves EMAIL unset and the current mail untouched.
  if(email == null)
    return;
  // The file name comes from the same Date_ key that saveMessage stored. The folder for
  // setDirName(email, true) is tried first, then the one for setDirName(email, false).
  String fileName = MailerUtils.messageFileName(recordID) + ".htm";
  File f = new File(MailerUtils.setDirName(email, true), fileName);
  if(!f.exists())
    f = new File(MailerUtils.setDirName(email, false), fileName);
  if(!f.exists())
    return;
  try {
   InputStream is = new FileInputStream(f);
   MimeMessage msg = new MimeMessage(Session.getInstance(new Properties()), is);
   is.close();
   // Cleared only after the file has been parsed, so a file that fails to parse keeps the current
   // mail.
   clearMailer();
   String folder = (String )data.get("FOLDER");
   // The addresses are restored only for mail in Drafts or Outbox; other messages bring back only
   // their subject and text.
   if("Drafts".equals(folder) || "Outbox".equals(folder))
    {
     toField.setText(email);
     ccField.setText((String )data.get("EMAIL_CC"));
    }
   subField.setText((String )data.get("SUBJECT"));
   String[] text = new String[2];
   readContent(msg, text);
   // The HTML text wins over the plain text when a message has both.
   if(text[1] != null)
     setHTMLText(text[1]);
   else if(text[0] != null)
     setText(text[0]);
  } catch(Exception ex) {
   ex.printStackTrace();
  }
 }

 /** Finds the plain text (text[0]) and the HTML (text[1]) of a part; attachments are skipped. */
 static void readContent(Part part, String[] text) throws Exception
 {
  // Walks nested multiparts depth first. The first HTML part and the first plain part found are
  // kept, and parts with an attachment disposition are skipped.
  if(part.isMimeType("multipart/*"))
   {
    Multipart mp = (Multipart )part.getContent();
    for(int i=0; i<mp.getCount(); i++)
      readContent(mp.getBodyPart(i), text);
   } else if(!Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()))
   {
    if(part.isMimeType("text/html") && text[1] == null)
      text[1] = (String )part.getContent();
    else if(part.isMimeType("text/plain") && text[0] == null)
      text[0] = (String )part.getContent();
   }
 }

 // ---------------------------------------------------------------- UI

 protected JToolBar createToolbar()
 {
  toolbar = new JToolBar();
  toolbar.setFloatable(false);
  toolbar.setBackground(UICobstants.darkGrey70);
  // "-" puts a spacer and the status label between the save and pin buttons.
  String[] toolKeys = { "new", "open", "save", "-", "pin" };
  toolbarLabel.setForeground(Color.WHITE);
  toolbarLabel.setPreferredSize(new Dimension(220, 20));
  for(int i=0; i<toolKeys.length; i++)
   {
    if(toolKeys[i].equals("-"))
     {
      toolbar.add(new JLabel("  "));
      toolbar.add(toolbarLabel);
     } else
      toolbar.add(createTool(toolKeys[i]));
   }
  toolbar.add(Box.createHorizontalGlue());
  toolbar.setMargin(new Insets(2, 2, 2, 2));
  toolbar.setOrientation(SwingConstants.HORIZONTAL);
  return toolbar;
 }

 /** A toolbar button for the action named key; disabled when there is no such action. */
 protected Component createTool(String key)
 {
  JButton b = new JButton(new ImageIcon(Utils.getImage("buttons//" + key + ".gif", this)))
   {
    public float getAlignmentY() { return 0.5f; }
   };
  b.setRequestFocusEnabled(false);
  b.setMargin(new Insets(1, 1, 1, 1));
  b.setBackground(UICobstants.darkGrey70);
  Action action = getAction(key);
  // With no action of that name the button is disabled; without a tooltip resource the tooltip is
  // the key itself.
  if(action != null)
   {
    b.setActionCommand(key);
    b.addActionListener(action);
   } else
    b.setEnabled(false);
  String tip = getResourceString(key + "Tooltip");
  b.setToolTipText((tip != null) ? tip : key);
  return b;
 }

 protected String getResourceString(String nm)
 {
  try {
   // Returns null both when the bundle was not found and when the key is missing.
   return (resources == null) ? null : resources.getString(nm);
  } catch(MissingResourceException mre) {
   return null;
  }
 }

 protected JPanel buildAddressPanel()
 {
  JPanel p = new JPanel(new LabeledPairLayout());
  p.setBackground(UICobstants.darkGrey70);
  p.setBorder(BorderFactory.createRaisedBevelBorder());
  Color color = new Color(254, 254, 100);

  accountTypeLabel = new JLabel("Account: ", SwingConstants.RIGHT);
  accountTypeLabel.setForeground(color);
  accountTypeField = new JComboBox();
  // Fills the box before the listener below is added.
  setAccoutTypeField();
  accountTypeField.addActionListener(new ActionListener()
   {
    public void actionPerformed(ActionEvent e)
    {
     // Keeps currentMailAccount in step with the selection, for the settings lookup and the
     // sender.
     Object in = accountTypeField.getSelectedItem();
     currentMailAccount = (in == null) ? "" : (String )in;
    }
   });
  p.add(accountTypeLabel, "label");
  p.add(accountTypeField, "field");

  String[] labels = { "To: ", "Cc: ", "Bcc: " };
  final String[] fields = { "to", "cc", "bcc" };
  ATextField[] texts = { toField, ccField, bccField };
  for(int i=0; i<labels.length; i++)
   {
    // The field key "to", "cc" or "bcc" goes with this composer to organizerContactList.
    final String field = fields[i];
    JButton bt = new JButton(labels[i]);
    bt.setMargin(new Insets(0, 2, 0, 2));
    bt.setToolTipText("Contacts");
    bt.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent e)
      {
       new organizerContactList(Mailer.this, field).setVisible(true);
      }
     });
    p.add(bt, "label");
    p.add(texts[i], "field");
   }

  JLabel subLabel = new JLabel("Subj: ", SwingConstants.RIGHT);
  subLabel.setForeground(color);
  p.add(subLabel, "label");
  p.add(subField, "field");

  // The attachment list exists only after this call, so clearMailer and the attachment methods
  // depend on the constructor running it.
  list = new FilePanelA();
  list.setPreferredSize(new Dimension(180, 60));
  JPanel pext = new JPanel(new BorderLayout());
  pext.setBackground(UICobstants.darkGrey70);
  pext.add(p, BorderLayout.CENTER);
  pext.add(list, BorderLayout.EAST);
  return pext;
 }

 protected JPanel logoPanel()
 {
  JPanel jPanelBt = new JPanel(new BorderLayout());
  JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  buttonPanel.setBackground(new Color(50, 50, 50));

  JButton cancel = new JButton();
  buttonPanel.add(Utils.specifyBtn(this, cancel, PropNames.getS("bt_close")));
  cancel.addActionListener(new ActionListener()
   {
    public void actionPerformed(ActionEvent e) { closePressed(); }
   });
  JButton send = new JButton();
  buttonPanel.add(Utils.specifyBtn(this, send, PropNames.getS("bt_send")));
  send.addActionListener(new ActionListener()
   {
    public void actionPerformed(ActionEvent e) { sendPressed(); }
   });

  jPanelBt.setBackground(new Color(30, 30, 30));
  JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
  logo.setPreferredSize(new Dimension(50, 30));
  jPanelBt.add(buttonPanel, BorderLayout.WEST);
  jPanelBt.add(logo, BorderLayout.EAST);
  return jPanelBt;
 }

 void closePressed()
 {
  if(frame != null)
    frame.setVisible(false);
 }

 void sendPressed()
 {
  // Only a blank To field is refused; the addresses are not checked here.
  if(toField.getText().trim().length() == 0)
   {
    AOptionPane.showMessageDialog(frame, "Please enter the address");
    return;
   }
  // Sending runs on a separate thread with run(), and the window is hidden at once, before the
  // send finishes; failures show a dialog later.
  new Thread(this).start();
  closePressed();
 }

 // ---------------------------------------------------------------- actions

 public Action[] getActions()
 {
  Action[] defaultActions = { new NewAction(), new OpenAction(), new SaveAction(), new PinAction() };
  // TextAction.augmentList gives the second list precedence, so New, Open, Save and Pin replace
  // editor actions of the same names.
  return TextAction.augmentList(editor.getActions(), defaultActions);
 }

 public Action getAction(String cmd)
 {
  return (Action )commands.get(cmd);
 }

 protected JTextComponent getEditor()
 {
  return editor;
 }

 /** Clears the message. */
 class NewAction extends AbstractAction
 {
  NewAction() { super(newAction); }
  /**
   * Lets OpenAction share this class under its own name.
   */
  NewAction(String actionName) { super(actionName); }

  public void actionPerformed(ActionEvent e)
  {
   clearMailer();
  }
 }

 /** Loads a template of the Templates folder; its name (without extension) becomes the subject. */
 class OpenAction extends NewAction
 {
  OpenAction() { super(openAction); }

  public void actionPerformed(ActionEvent e)
  {
   String file = Utils.choseFile(frame, Utils.outcomingTemplateDir, "txt,html,htm",
                                 "Templates", true);
   // A null result or a name shorter than five characters loads nothing.
   if(file == null || file.length() < 5)
     return;
   File f = new File(file);
   // The last extension is removed and underscores become spaces: "Price_list.html" gives the
   // subject "Price list".
   title = f.getName().replaceAll("\\.[^.]*$", "").replaceAll("_", " ");
   subField.setText(title);
   try {
    String text = Utils.pipeFileToString(f);
    if(text.toLowerCase().indexOf("<html") > -1)
      setHTMLText(processText(text, name, null));
    else
      setText(processText(text, name, null));
   } catch(Exception ex) {
    ex.printStackTrace();
   }
  }
 }

 /** Keeps the message in the Drafts folder. */
 class SaveAction extends AbstractAction
 {
  SaveAction() { super(saveAction); }

  public void actionPerformed(ActionEvent e)
  {
   String to = toField.getText().trim();
   // The Session has empty properties; it is only used to build the message, and nothing is sent.
   MimeMessage msg = buildMessage(Session.getInstance(new Properties()), from());
   // With no To address the draft is stored under the address "draft".
   if(msg != null && saveMessage(msg, to.length() > 0 ? to : "draft", "Drafts"))
     AOptionPane.showMessageDialog(frame, "Saved in Drafts");
  }
 }

 /** Shows or hides the mail lists. */
 class PinAction extends AbstractAction
 {
  PinAction() { super(pinAction); }

  public void actionPerformed(ActionEvent e)
  {
   hideShowLists();
  }
 }

 /** Loads a text file into a document. */
 class FileLoader extends Thread
 {
  Document doc;
  File f;

  FileLoader(File f, Document doc)
  {
   setPriority(4);
   this.f = f;
   this.doc = doc;
  }

  public void run()
  {
   try {
    Reader reader = new FileReader(f);
    StringBuffer sb = new StringBuffer();
    char[] buff = new char[4096];
    int nch;
    while((nch = reader.read(buff, 0, buff.length)) != -1)
      sb.append(buff, 0, nch);
    reader.close();
    doc.insertString(doc.getLength(), processText(sb.toString(), name, null), null);
    doc.addUndoableEditListener(undoHandler);
    undo.discardAllEdits();
   } catch(Exception ex) {
    System.err.println(ex.toString());
   }
  }
 }

 // ---------------------------------------------------------------- message

 /** Settings of the current account (EmailAccount table). */
 protected Hashtable getEmailAccountDeatils()
 {
  // The settings of the account named by currentMailAccount; run treats null as no usable account.
  return mailSettingsTableModel.getEmailAccountDeatils(currentMailAccount);
 }

 /** The attachments of the list as Attachment objects. */
 protected Vector createAttachmentBundle()
 {
  Vector out = new Vector();
  // The list model holds path strings. Missing files are skipped, and a file that fails is logged
  // without stopping the others.
  Vector files = list.getModel();
  for(int i=0; i<files.size(); i++)
   {
    try {
     File f = new File((String )files.elementAt(i));
     if(f.exists())
       out.add(Attachment.createAttachment(f, null));
    } catch(Exception ex) {
     ex.printStackTrace();
    }
   }
  return out;
 }

 /**
  * Finds the images of the tag blocks of the text again (imagesHash is rebuilt) and puts their
  * records back; with saveToTmp the text is also written to notes/tmpNote.html.
  */
 protected String reuseTheMessageA(String text, boolean saveToTmp)
 {
  if(text == null)
    return null;
  // Rebuilt on each call, so images removed from the text drop out of the message.
  imagesHash.clear();
  Hashtable tags = MailerUtils.extractFromTagBoxes(text);
  for(java.util.Enumeration en = tags.keys(); en.hasMoreElements();)
   {
    String tag = (String )en.nextElement();
    String box = (String )tags.get(tag);
    java.util.regex.Matcher m = java.util.regex.Pattern
                 .compile("(?i)^\\s*<img[^>]*src\\s*=\\s*\"([^\"]*)\"").matcher(box);
    if(!m.find())
      continue;
    String fileName = m.group(1).replaceFirst("^file:(//)?", "");
    if(fileName.startsWith("cid:"))
      continue;
    File file = new File(fileName);
    if(!file.exists())
      file = new File(Utils.outcomingLettersDir, fileName);
    if(file.exists())
     {
      imagesHash.put(tag, file);
      text = MailerUtils.processTagBox(tag, MailerUtils.getHTMLImageRecord(file, true, true), text);
     } else
      text = MailerUtils.processTagBox(tag, " ", text);
   }
  if(saveToTmp)
    Utils.writeToTheFileR(Utils.notesDir + "/tmpNote.html", text);
  return text;
 }

 /** An HTML text gets absolute names for its images (relative ones are in the letters folder). */
 protected String processTheMessage(String msgtxt, boolean html)
 {
  // Plain text, or null, is returned unchanged.
  if(!html || msgtxt == null)
    return msgtxt;
  msgtxt = MailerUtils.setAbsoluteFileName(msgtxt, Utils.outcomingLettersDir, null);
  return MailerUtils.setAbsoluteBFileName(msgtxt, Utils.outcomingLettersDir);
 }

 String from()
 {
  // The sender is chosen in order of precedence: the address from MailUtilities.fromAddress, then
  // the account's Email setting, then the account name itself.
  String from = currentMailAccount;
  Hashtable s = getEmailAccountDeatils();
  if(s != null && s.get("Email") != null && ((String )s.get("Email")).length() > 0)
    from = (String )s.get("Email");
  String fromS = MailUtilities.stringAddress(MailUtilities.fromAddress());
  if(fromS != null && fromS.length() > 0)
    from = fromS;
  return from;
 }

 /** The message of the composer; null when it cannot be built. */
 MimeMessage buildMessage(Session session, String from)
 {
  // The steps run in order: HTML from the document, images found again, %%NAME%% and %%DATE%%
  // filled in, then absolute image names.
  String html = Utils.writeHtmlString(editor.getDocument());
  html = reuseTheMessageA(html, false);
  html = processTheMessage(processText(html, name, null), true);
  String subject = processText(subField.getText(), name, null);
  Vector attachments = createAttachmentBundle();
  MimeMessage msg;
  // Attachments or found images need the multipart createMessage; otherwise
  // createMessageWithImages builds the message.
  if(attachments.size() > 0 || imagesHash.size() > 0)
    msg = MailerUtils.createMessage(session, from, toField.getText().trim(),
             ccField.getText().trim(), bccField.getText().trim(), subject, "HTML", html,
             attachments, imagesHash, imagesBgHash, false);
  else
    msg = MailerUtils.createMessageWithImages(session, from, toField.getText().trim(),
             ccField.getText().trim(), bccField.getText().trim(), subject, html);
  try {
   // A Reply-To is set only when MailUtilities gives one; a failure here still returns the
   // message.
   InternetAddress[] reply = MailUtilities.returnAddress();
   if(msg != null && reply != null)
     msg.setReplyTo(reply);
  } catch(Exception ex) { }
  return msg;
 }

 /**
  * Stores the message: its file under the folder of the address and a row of the Emails table
  * in the folder. False on failure.
  */
 boolean saveMessage(MimeMessage msg, String address, String folder)
 {
  // This string is both the Date_ key of the row and, through messageFileName, the file name,
  // which is how loadMessage finds the file again.
  String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  try {
   File f = new File(MailerUtils.setDirName(address, true),
                     MailerUtils.messageFileName(date) + ".htm");
   OutputStream os = new FileOutputStream(f);
   msg.writeTo(os);
   os.close();
   String messageId = msg.getMessageID();
   UseDB.getInstance(Utils.dbName);
   PreparedStatement ps = UseDB.getConnection().prepareStatement(
      "INSERT INTO Emails (DATE_, EMAIL, SUBJECT, STATUS_, ATTACHMENTS, ACCOUNT, EMAIL_CC, FOLDER, "
      + "MESSAGEID, MESSAGETYPE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
   try {
    ps.setString(1, date);
    ps.setString(2, address);
    ps.setString(3, msg.getSubject());
    ps.setString(4, "");
    // ATTACHMENTS holds the number of list entries, counting files that did not exist when the
    // message was built.
    ps.setString(5, String.valueOf(list.getModel().size()));
    ps.setString(6, currentMailAccount);
    ps.setString(7, ccField.getText().trim());
    ps.setString(8, folder);
    ps.setString(9, messageId);
    ps.setString(10, "HTML");
    ps.executeUpdate();
   } finally { ps.close(); }
   return true;
  } catch(Exception ex) {
   ex.printStackTrace();
   return false;
  }
 }

 /** Sends the message through the SMTP server of the current account. */
 public void run()
 {
  Hashtable s = getEmailAccountDeatils();
  // With no account settings nothing is built or sent.
  if(s == null)
   {
    emailFailure(" establish connection with mail server ");
    return;
   }
  String user = (String )s.get("OutgoingUserAuth");
  String host = (String )s.get("OutgoingServerName");
  String password = (String )s.get("Password");
  String socket = (String )s.get("OutgoingSocketType");
  String portS = (String )s.get("OutgoingPort");
  if(user == null || user.length() == 0)
    user = currentMailAccount;
  if((host == null || host.length() == 0) && currentMailAccount.indexOf("@") > -1)
    host = "mail." + currentMailAccount.split("@")[1];
  int port = -1;
  // A missing or non-numeric port stays -1, which JavaMail's connect takes as the default port.
  try { port = Integer.parseInt(portS); } catch(Exception ex) { }

  Properties props = new Properties();
  props.put("mail.smtp.host", (host == null) ? "localhost" : host);
  props.put("mail.smtp.auth", "true");
  // "SSL" makes JavaMail open the connection with SSL sockets; "STARTTLS" enables the upgrade
  // command; any other value uses a plain connection.
  if("SSL".equals(socket))
   {
    props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
    if(port > 0)
      props.put("mail.smtp.socketFactory.port", Integer.toString(port));
   } else if("STARTTLS".equals(socket))
    props.put("mail.smtp.starttls.enable", "true");
  final Session session = Session.getInstance(props);

  // One-element arrays carry the results out of the Runnable. invokeAndWait reads the fields and
  // editor document on the event thread while this thread waits.
  final String[] toA = new String[1];
  final MimeMessage[] built = new MimeMessage[1];
  try {
   SwingUtilities.invokeAndWait(new Runnable()
    {
     public void run()
     {
      toA[0] = toField.getText().trim();
      built[0] = buildMessage(session, from());
     }
    });
  } catch(Exception ex) {
   ex.printStackTrace();
  }
  final String to = toA[0];
  final MimeMessage msg = built[0];
  // Null when building failed or invokeAndWait threw.
  if(msg == null)
   {
    emailFailure(" create the message ");
    return;
   }
  try {
   Transport transport = session.getTransport("smtp");
   transport.connect(host, port, user, password);
   try {
    // Sent to every To, Cc and Bcc recipient of the message.
    transport.sendMessage(msg, msg.getAllRecipients());
   } finally { transport.close(); }
  } catch(Exception ex) {
   ex.printStackTrace();
   emailFailure(" send ");
   return;
  }
  // Reached only after a successful send. The Outbox copy is saved and the parent is told on the
  // event thread, with the To text and "Email sent".
  SwingUtilities.invokeLater(new Runnable()
   {
    public void run()
    {
     saveMessage(msg, to, "Outbox");
     if(theParent != null)
       theParent.runChildCommand(to, "Email sent");
    }
   });
 }

 void emailFailure(String in)
 {
  // The step name goes between "Failed to" and the hint, so " send " reads "Failed to  send"
  // followed by the hint lines.
  AOptionPane.showMessageDialog(frame, "Failed to " + in
                        + "\n Check E-mail settings \n or the Network\n");
 }
}
