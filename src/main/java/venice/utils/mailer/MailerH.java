/*
 * Provides a bulk e-mail composer shown in one shared internal frame. The static runMailer calls
 * create the single MailerH instance on first use, fill it with parallel per-recipient vectors
 * (record ids, addresses, titles, names, surnames), set the subject and body, and show the frame.
 * The Send button asks for confirmation, then starts run() on a new thread. run() renders the
 * editor's HTML, opens an SMTP transport through setupTransport using the selected account's
 * settings, and sends one message per non-empty address, substituting %%NAME%% for each recipient
 * while reporting progress to the JParentPanelI parent. Frame, desktop and instance are static, so
 * runMailer must be called before setupMailer, setMailerData or centerDialog.
 */
package venice.utils.mailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import venice.comms.Attachment;
import venice.comms.MailUtilities;
import venice.utils.JParentPanel;
import venice.utils.JParentPanelI;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.customer.compaign.CompainPane;
import venice.view.organizer.FilePanelA;
import venice.view.organizer.MailListFrame;
import venice.view.utils.AOptionPane;

public class
MailerH 
extends Mailer 
implements Runnable, JParentPanel
{
 /**
  * Shared across all calls: the one internal frame, the desktop it lives on and the single MailerH
  * instance it holds. All three start null and are set by runMailer and setupMailer.
  */
 static JInternalFrame frame = null;
 static JDesktopPane desktop = null;
 static MailerH instance = null;
 /**
  * Controls the List-Unsubscribe header in run(): index 0 is the blank entry, and index 1 adds the
  * header.
  */
 JComboBox unsubscribe;
 /**
  * Chooses how run() builds the greeting name. "Address By Name" uses nameV; the other entry uses
  * titleV plus surnameV.
  */
 protected JComboBox salutationField;
 /**
  * run() reads entry i of the name vectors, and of recordIdV when a parent is set, for the address
  * at index i of toStringV (the address list). These vectors must therefore line up with
  * toStringV.
  */
 Vector recordIdV = new Vector();
 Vector toStringV = new Vector();
 Vector nameV = new Vector();
 Vector surnameV = new Vector();
 Vector titleV = new Vector();

 CompainPane parent;
 /**
  * Created in createToolbar; its text is replaced by every runMailer call.
  */
 JLabel toolbarLabel;


public void hideShowLists(boolean in) 
{ 
}

/**
 * The flag is true while the list is hidden. A call with it true refreshes the Drafts list, shows
 * the window and clears the flag; otherwise the call hides the window and sets the flag. The
 * window is built on the first call and reused afterwards.
 */
public void hideShowLists() 
{ 
 if(mlFrame == null)
   mlFrame = new MailListFrame(null, "", "", 
                                  this, listToShow, listToShow);
 if(listShown)
  { 
   // setSent receives true only when listToShow is 1.
   mlFrame.setSent(listToShow == 1);
   mlFrame.refreshTheListF("Drafts");
   mlFrame.setVisible(true);
   listShown = false;
  } else
  {
   mlFrame.setVisible(false);
   listShown = true;
  }
}

  String dirnameS = new String();

/**
 * Builds the bottom bar: Close and Send buttons on a dark panel to the west, and the logo image,
 * fixed at 50x30, to the east.
 */
protected JPanel logoPanel()
{
 JPanel jPanelBt = new JPanel(new BorderLayout());
 JPanel buttonPanel = new JPanel();
 buttonPanel.setBackground(new Color(50, 50, 50));
 buttonPanel.setMinimumSize(new Dimension(500, 30));
 buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

 JButton cancel = new JButton();
 JPanel cancelP = Utils.specifyBtn(this, cancel,
                        PropNames.getS( "bt_close" ));
 cancel.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    closePressed();   
   }
  });
 buttonPanel.add(cancelP);

 JButton send = new JButton();
 JPanel sendP = Utils.specifyBtn(this, send,
                        PropNames.getS( "bt_send" ));
 send.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    sendPressed();   
   }
  });
 buttonPanel.add(sendP);

 jPanelBt.setBackground(new Color(30, 30, 30));
 JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
 logo.setMinimumSize(new Dimension(50, 30));
 logo.setPreferredSize(new Dimension(50, 30));
 jPanelBt.add(buttonPanel, BorderLayout.WEST);
 jPanelBt.add(logo, BorderLayout.EAST);

 return jPanelBt;
}

 /**
  * Hides the shared frame and, if a drafts list window was created, disposes it.
  */
 void closePressed()
 {
  frame.setVisible(false); 
  if(mlFrame != null)
   mlFrame.dispose();
 }

  String messageType = "HTML";
  JParentPanelI theParent;
  String msgtxt;
  String subject;

 /**
  * Only when the confirm dialog returns 0 does this call the campaign pane's bulkProcessList,
  * start run() on a new thread and close the frame. Sending continues in the background after the
  * window is hidden.
  */
 void sendPressed()
 {
 String titleS = PropNames.getS("bt_start_send_email");
  int ret = AOptionPane.showConfirmDialog(frame,
                           titleS);
  if (ret == 0)
  {
   CompainPane.instance.bulkProcessList(0, "", "", "", "", "", false,
                                          null , null);
   // run() executes off the event thread, so the interface stays responsive while messages go out.
   new Thread( this ).start();
   closePressed();
  }
 }

 /**
  * Builds the header form: account, salutation and subject laid out as label/field pairs, with the
  * FilePanelA list to the east. That list is padded by blank labels on its other four sides.
  */
 protected JPanel buildAddressPanel()
 {
  JPanel p = new JPanel();
  JPanel pext = new JPanel(new BorderLayout());
  pext.setBackground(UICobstants.darkGrey70);
  p.setBackground(UICobstants.darkGrey70);
  p.setLayout( new LabeledPairLayout() );
  p.setBorder( BorderFactory.createEtchedBorder() );

  Color color = new Color(254, 254, 100);
  Color color1 = new Color(100, 100, 100);

  accountTypeLabel = new JLabel( "Account: ", SwingConstants.RIGHT );
  accountTypeLabel.setForeground(color);

// The first stored account becomes current. With no stored accounts, currentMailAccount keeps its
// previous value and the combo box stays empty.
Vector accounts = MailUtilities.uploadEmailAccounts();
if(accounts.size() > 0)
  currentMailAccount = (String )accounts.get(0);

  accountTypeField = new JComboBox();
  accountTypeField.setBackground(color1);
  accountTypeField.setForeground(Color.WHITE);
  for(int i=0; i<accounts.size(); i++)
    accountTypeField.addItem(accounts.get(i));

  // Keeps currentMailAccount in step with the selection; setupTransport uses it as the login
  // fallback and to derive the mail host.
  accountTypeField.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   { 
       currentMailAccount = (String )accountTypeField.getSelectedItem();
   }
  });
  
  p.add( accountTypeLabel, "label" );
  p.add( accountTypeField, "field" );

 {
  JLabel salutationLabel = new JLabel( "Salutation: ",
                                  SwingConstants.RIGHT );
  salutationLabel.setForeground(color);
  salutationField = new JComboBox();
  salutationField.setBackground(color1);
  salutationField.setForeground(Color.WHITE);
  // run() compares against this exact text, so renaming the entry changes which salutation branch
  // is taken.
  salutationField.addItem("Address By Name");
  salutationField.addItem("Address By Surname");

  p.add( salutationLabel, "label" );
  p.add( salutationField, "field" );
 } 

  JLabel subLabel = new JLabel( " Subj: ", SwingConstants.RIGHT );
  subLabel.setForeground(color);
  subField.setFont(new Font("Arial", Font.BOLD, 12));
  p.add( subLabel, "label" );
  p.add( subField, "field" );

  JPanel p2 = new JPanel(new BorderLayout());
  p2.setBackground(UICobstants.darkGrey70);
  list = new FilePanelA();
  list.setPreferredSize(new Dimension(150, 60));
  p2.add(list, BorderLayout.CENTER);

  // Blank labels act as spacing around the list.
  p2.add(new JLabel(" "), BorderLayout.NORTH);
  p2.add(new JLabel(" "), BorderLayout.EAST);
  p2.add(new JLabel(" "), BorderLayout.WEST);
  p2.add(new JLabel(" "), BorderLayout.SOUTH);

  p.setBorder(BorderFactory.createRaisedBevelBorder());
  p.setBackground(UICobstants.darkGrey70);
  pext.add(p, BorderLayout.CENTER);
  pext.add(p2, BorderLayout.EAST);

  return pext;
 }

 /**
  * Replaces the subject and editor text of the existing instance. runMailer must have created the
  * instance first, because instance is null until then.
  */
 public static void setMailerData(String subject, String text)
 {
  instance.subField.setText(subject);
  instance.editor.setText(text);
 }

 /**
  * Entry point with the body given as text. It creates the instance on first call, sets the
  * toolbar label and progress parent, and records the desktop before delegating to setupMailer.
  * The desktop must be set first, because the frame is sized from it when it is created.
  */
 public static void runMailer(Vector recordIdV, Vector emailAddress, 
                Vector titleS, Vector nameS, Vector surnameS,
                JParentPanelI parent, JDesktopPane desktop, 
                String labelText,
                String subject, String text)
 {
  if(instance == null)
      instance = new MailerH();
  instance.toolbarLabel.setText(labelText);
  instance.theParent = parent;
  MailerH.desktop = desktop;
  setupMailer(recordIdV, emailAddress, titleS, nameS, surnameS, 
              subject, text);
 }

 /**
  * Same as the text variant, except that the matching setupMailer overload reads the body from a
  * file.
  */
 public static void runMailer(Vector recordIdV, Vector emailAddress, 
           Vector titleS, Vector nameS, Vector surnameS, JParentPanelI parent,
           JDesktopPane desktop, String labelText, String subject, File file)
 {
  if(instance == null)
      instance = new MailerH();
  instance.toolbarLabel.setText(labelText);
  instance.theParent = parent;
  MailerH.desktop = desktop;
  setupMailer(recordIdV, emailAddress, titleS, nameS, surnameS, subject, file);
 }

 /**
  * Creates and adds the frame only once. Later calls reuse it, so a different desktop passed later
  * neither resizes nor moves it. The frame is then shown and selected, and the recipient vectors
  * are replaced by reference. A null subject or text keeps the previous contents.
  */
 public static void setupMailer(Vector recordIdV, Vector emailAddress, 
                                Vector titleS, Vector nameS, Vector surnameS,
                                String subject, String text)
 {
  if (frame == null)
  {
   frame = new JInternalFrame("", true);
   frame.getContentPane().setLayout(new BorderLayout());
   frame.getContentPane().add("Center", instance);
   frame.pack();
   // Example: a 1024x768 desktop gives a 1024x588 frame, which centerDialog places at y=180 so it
   // fills the area below.
   frame.setSize(desktop.getWidth(), desktop.getHeight() - 180);
   desktop.add(frame, MainPane.DOCLAYER);
  }
  centerDialog();

  instance.recordIdV = recordIdV;
  instance.toStringV = emailAddress;
  instance.nameV = nameS;
  instance.surnameV = surnameS;
  instance.titleV = titleS;
  if(subject != null)
    instance.subField.setText(subject);
  if(text != null)
   instance.centralPane.contents.getScroller().getEkitCore().
               setDocumentText(text);
 }

 /**
  * File variant with the same setup. The body is loaded only when the file exists; a read error is
  * printed and leaves the previous editor text.
  */
 public static void setupMailer(Vector recordIdV, Vector emailAddress, 
                                Vector titleS, Vector nameS, Vector surnameS,
                                String subject, File file)
 {
  if (frame == null)
  {
   frame = new JInternalFrame("", true);
   frame.getContentPane().setLayout(new BorderLayout());
   frame.getContentPane().add("Center", instance);
   frame.pack();
   frame.setSize(desktop.getWidth(), desktop.getHeight() - 180);
   desktop.add(frame, MainPane.DOCLAYER);
  }
  centerDialog();

  instance.recordIdV = recordIdV;
  instance.toStringV = emailAddress;
  instance.nameV = nameS;
  instance.surnameV = surnameS;
  instance.titleV = titleS;
  if(subject != null)
    instance.subField.setText(subject);
 if(file != null && file.exists())
  try {
   String text = Utils.pipeFileToString(file);
   instance.centralPane.contents.getScroller().getEkitCore().
               setDocumentText(text);
  } catch(Exception ex) {
      ex.printStackTrace();
   }
 }

/**
 * Returns msgtxt unchanged for a null or empty name. Otherwise templ is used as a regular
 * expression and name as a replacement string, so $ or \ in name are interpreted by replaceAll.
 * Example: "Dear %%NAME%%" with "%%NAME%%" and "Ann" gives "Dear Ann".
 */
String processTextH(String msgtxt, 
                       String templ, String name)
 {
  if( name == null || name.length() == 0)
   return msgtxt;
  return msgtxt.replaceAll(templ, name);
 }

  String sgnatureUrl = null;
  File signaturePic = null;
  Session sessionOut;
  /**
   * Reads the current account's settings, derives the host and login, and sets SMTP properties for
   * SSL or STARTTLS. It then creates sessionOut with an authenticator and returns an unconnected
   * SMTP transport. Any exception, such as a missing or non-numeric OutgoingPort or a null
   * setting, returns null, and run() reports that as a connection failure.
   */
  Transport setupTransport()
  {
  try  {
   Transport sendTransport = null;
   MimeMessage ret = null;
   Hashtable emailSettings = getEmailAccountDeatils();
   if(emailSettings == null)
     return null;
   String user = (String )emailSettings.get("OutgoingUserAuth");
   String mailhost = (String )emailSettings.get("OutgoingServerName");
   String password = (String )emailSettings.get("Password");
   // An empty OutgoingUserAuth falls back to the current account address as the login name.
   String username = (user.length() == 0) ? currentMailAccount : user;
   String fromStr = (String )emailSettings.get("Email");
   String useSSL = (String )emailSettings.get("OutgoingSocketType");
   int port = Integer.parseInt( (String )emailSettings.get("OutgoingPort"));
   // With no server name, the host is derived from the account's domain: "user@domain" gives
   // "mail.domain". An account string without "@" throws here, so the method returns null.
   if(mailhost.length() == 0)
    { 
     mailhost = currentMailAccount.split("@")[1];
     mailhost = "mail." + mailhost;
    }

   String from = currentMailAccount;
   String fromStr0 = MailUtilities.stringAddress(MailUtilities.fromAddress());
   if(fromStr0!= null)
    from = fromStr0;
   if(from == null || from.length() == 0 || !NumberUtils.isEmailAddress(from))
    from = currentMailAccount;

   String mailer = Utils.mailer;
   String protocol = Utils.mailProtocol;

   Properties props = System.getProperties();

   if (mailhost != null)
    props.put("mail.smtp.host", mailhost);
   if (username != null)
    props.put("mail.smtp.user", username);
   props.setProperty("mail.transport.protocol", "smtps");

   // OutgoingSocketType selects the mode. "SSL" wraps the socket in SSL from the start on the
   // configured port; "STARTTLS" connects plainly and upgrades. Any other value sets neither
   // branch's keys.
   if(useSSL.equals("SSL"))
    {
System.out.println("USE SSL");
     props.put("mail.smtp.port",  port);
     props.put("mail.smtp.socketFactory.class", 
                "javax.net.ssl.SSLSocketFactory");
     props.put("mail.smtp.socketFactory.port", 
                 Integer.toString(port));
     props.put("mail.smtp.auth", "true");
     props.put("mail.smtp.ssl.enable", "true");
     props.put("mail.smtp.ssl.checkserveridentity", "true");
    } else
   if(useSSL.equals("STARTTLS"))
    {
     props.put("mail.smtp.password", password);
     props.put("mail.smtp.port", port);
     props.put("mail.smtp.auth", true);
     props.put("mail.smtp.EnableSSL.enable", true);
     props.put("mail.smtp.starttls.enable", true);
     props.put("mail.smtp.ssl.checkserveridentity", "true");
     props.put("mail.smtp.ssl.enable", false);
     props.put("mail.debug", false);
    }
        // Copied into final locals so that the anonymous Authenticator can capture them.
        final String fusername = username;
        final String fpassword = password;

    // a new session is created for each send so it uses the current account's credentials
    sessionOut = Session.getInstance(props,        
      new javax.mail.Authenticator() {
        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(fusername, fpassword);
        }
      });
    // Returned unconnected; run() connects it once before the send loop.
    sendTransport = sessionOut.getTransport("smtp");
  return sendTransport;
 } catch (Exception ex)
  { }

 return null;
}

 // account settings as text for error output, without the password
 static String settingsForLog(Hashtable emailSettings)
 {
  // Works on a clone, so removing Password leaves the caller's table untouched.
  Hashtable copy = (Hashtable )emailSettings.clone();
  copy.remove("Password");
  return copy.toString();
 }

/**
 * Builds the right-hand toolbar plate. The unsubscribe selector is always created, so run() can
 * read its index, but it is placed in the plate only when an unsubscribe address is configured.
 */
JPanel createTemplatePlate()
{
 Color color = new Color(100, 100, 100);
 JPanel templatePlate = new JPanel(new FlowLayout(FlowLayout.LEFT));
 templatePlate.setBackground(color);
 templatePlate.setBorder(BorderFactory.createRaisedBevelBorder());

 unsubscribe = new JComboBox();
 unsubscribe.setBackground(Color.WHITE);
 unsubscribe.addItem("");
 unsubscribe.addItem(PropNames.getS("bt_unsubscribe_header"));
 String unsubscribeS = getUnsubscribe();
 if(unsubscribeS != null && unsubscribeS.length() > 0)
  {
   templatePlate.add(new JLabel("  "));
   templatePlate.add(unsubscribe);
  }
 return templatePlate;
}

/**
 * Reads the setting on every call, so run() sees address changes made after the toolbar was built.
 */
String getUnsubscribe()
{
 String unsubscribeAddressS = ConfigureAttr.readSetting(MailUtilities.EMAIL_UNSUBSCRIBE_ADDRESS);
 return unsubscribeAddressS;
}

 /**
  * Sends the composed message to every non-empty address in toStringV. Null settings or a null
  * transport show a connection failure and stop. The editor document becomes HTML and passes
  * through reuseTheMessageA, where a null result stops the send. One message is built up front and
  * reused unless the body holds %%NAME%%. Then, for each recipient, the name is substituted,
  * headers are set and the message is sent. Any exception ends the whole loop and shows a send
  * failure.
  */
 @SuppressWarnings("deprecation")
public void run()
 {
  boolean ret = false;

  subject = subField.getText();
  Hashtable emailSettings = getEmailAccountDeatils();
  if(emailSettings == null)
  {
   emailFailure(" establish connection with mail server ", "");
   return;
  }
  // The account's Email is the sender unless a non-empty From address is configured.
  String from = (String )emailSettings.get("Email");
  String fromS = MailUtilities.stringAddress(MailUtilities.fromAddress());
  if(fromS != null && fromS.length() > 0)
   from = fromS;
  

  String mailer = Utils.mailer;
  String protocol = Utils.mailProtocol;

  String msgtxtS = Utils.writeHtmlString
         (centralPane.contents.getScroller().getEkitCore().getTextPane().
                                     getDocument());
  msgtxtS = reuseTheMessageA(msgtxtS, true);
  boolean hasSignature = false;
  if(msgtxtS == null)
      return;
  // For HTML mail, the plain alternative is extracted from the HTML so both parts carry the same
  // wording.
  String msgtxtSPlain = msgtxtS;
  if(messageType.equals("HTML"))
      msgtxtSPlain = MailerUtils.extractTextFromHtml(msgtxtS);

    Transport sendTransport = setupTransport();
    if(sendTransport == null)
    { 
     System.err.println(settingsForLog(emailSettings));
     emailFailure(" establish connection with mail server ", "");
     return;
    }
  try {
  boolean debug = false;
  // Progress messages reach the parent with a null record id and index 0; per-recipient reports
  // pass the record id and loop index instead.
  if(theParent != null)
   theParent.runChildCommand(null, "Connecting to the server", 
                              0);
 Vector attachments = createAttachmentBundle();
 String subject1 = subject;
 if(subject.indexOf("%%NAME%%") >-1)
  subject1.replaceAll("%%NAME%%", "");

    // Connects once; the same connection serves every recipient and is closed after the loop.
    if ( !sendTransport.isConnected() )
     sendTransport.connect();
   if(theParent != null)
    theParent.runChildCommand
                 (null, "Sending messages", 0);

  msgtxtS = textTempalte(msgtxtS); 
  msgtxtS = processTheMessage(msgtxtS, true);
  MimeMessage msg = null;
  // With attachments, the multipart builder is used. Otherwise the message is built with inline
  // images and messageType is forced to HTML, which remains set for later sends from this
  // instance.
  if(attachments != null && attachments.size() > 0)
      msg = MailerUtils.createMessage(sessionOut, from, "", "", "", subject1,messageType,msgtxtS, attachments, 
                              imagesHash, null, hasSignature);
  else {
   msg = MailerUtils.createMessageWithImages(sessionOut, from, "", "", "",
    subject1, msgtxtS);
   messageType = "HTML";
   }
 if(msg == null)
     return;
// Set on the message built before the loop.
InternetAddress[] addressR = MailUtilities.returnAddress();
if(addressR != null)
 msg.setReplyTo(addressR);

 for(int i=0; i<toStringV.size(); i++)
  {
   String to = (String )toStringV.elementAt(i);
   // Null or empty addresses are skipped, but the index still advances, keeping record ids aligned
   // with addresses.
   if (to == null || to.length() == 0)
      continue;
   String nameStr = new String();
   String surnameStr = "";
   String nameStr1 = "";
   // Example: by name, "Ann" gives "Ann"; by surname, title "Dr" and surname "Lee" give "Dr Lee".
   if(ConfigureAttr.getFieldData(salutationField).equals("Address By Name"))
    { nameStr1 = (String )nameV.elementAt(i);
      nameStr = nameStr1;
     }
   else
    { surnameStr = (String )surnameV.elementAt(i);
      nameStr = (String )titleV.elementAt(i) + " " + surnameStr;
     }
   // Falls back to "Customer" when the chosen source field is empty; in surname mode this also
   // drops the title.
   if(nameStr1.length() == 0 && surnameStr.length() == 0)
       nameStr = "Customer";
           // Parsed non-strictly; an address that fails to parse throws and aborts all remaining
           // recipients.
           Address[] address = InternetAddress.parse(to, false);
String msgtxtI = Mailer.processText(msgtxtS, nameStr, null);
           // personalised text needs its own message per recipient
           if(msgtxtS.contains("%%NAME%%"))
            {
             if(attachments != null && attachments.size() > 0)
              msg = MailerUtils.createMessage(sessionOut, from, "", "", "", subject1,
                       messageType, msgtxtI, attachments, 
                       imagesHash, null, hasSignature);
             else {
              msg = MailerUtils.createMessageWithImages
                    (sessionOut, from, "", "", "",
                     subject1, msgtxtI);
              messageType = "HTML";
              }
            }
String msgtxtSPlainI = Mailer.processText(msgtxtSPlain, nameStr, null);
           if(hasSignature) 
            { String sgnatureText = 
                posPropUtils.getInstance().getDetPOSDir();
              if(messageType.equals("HTML"))
               msgtxtI = MailerUtils.addSignature
                         (msgtxtI, signaturePic, sgnatureUrl, sgnatureText, 1);
             else
               msgtxtI = MailerUtils.addMessageSignature(msgtxtI, null, 0);
              msgtxtSPlainI = MailerUtils.addMessageSignature
                     (msgtxtSPlainI, null, 0);
            }
           // For HTML mail, the per-recipient texts go into the shared body parts initBodyPart and
           // htmlBodyPart rather than into msg directly.
           if(messageType.equals("HTML"))
            {
             initBodyPart.setContent(msgtxtSPlainI, "text/plain");
             htmlBodyPart.setContent(msgtxtI, "text/html");
            }  else
            {
             if(attachments.size() > 0)
              {
               initBodyPart.setContent(msgtxtI, "text/plain");
              } else 
              msg.setText(msgtxtI);
            }

           // The header is added only when index 1 is chosen and an address is configured, in the
           // form "<mailto:address>".
           int unsubscribeI = unsubscribe.getSelectedIndex();
           String unsubscribeS = getUnsubscribe();
           if(unsubscribeI == 1 && unsubscribeS.length() > 0)
                msg.setHeader("List-Unsubscribe",
                          "<mailto:" + unsubscribeS + ">");

            msg.saveChanges();
            msg.setRecipients(Message.RecipientType.TO,address);
            msg.setSentDate( new Date() );
            // A personalised subject is rebuilt from the original subject each time, so each
            // recipient gets only their own name.
            if(subject.indexOf("%%NAME%%") >-1)
                subject1 = Mailer.processText(subject, nameStr, null);
            msg.setSubject(subject1);
   sendTransport.sendMessage(msg, address);
   ret = true;
   // After each successful send, reports the record id, the unpersonalised subject and index i to
   // the parent.
   if(theParent != null)
    theParent.runChildCommand
                 ( (String )recordIdV.elementAt(i), subject, i);
 }

 if(sendTransport != null)
  sendTransport.close();
 if(theParent != null)
   theParent.runChildCommand
                 ( null, "Broadcast completed", 0);
  } catch(Exception ex)
   { ex.printStackTrace();
   // The settings are logged without the password before the failure dialog appears.
   System.err.println(settingsForLog(emailSettings));
   String text = ex.getLocalizedMessage();
   String in = "send";
    emailFailure(in, text);
  }
 }

   String textTempalte(String msgtxt)
   {
    String templateFileName = "";
   try {
    if(templateFileName.length() > 0)
     {
  File templateFile = new File("./wrk/Outbox/Templates/" + templateFileName);
  String templateText = Utils.pipeFileToString(templateFile);
  msgtxt = msgtxt.replace("<html>","");
  msgtxt = msgtxt.replace("</html>","");
  msgtxt = msgtxt.replace("<head>",""); 
  msgtxt = msgtxt.replace("</head>",""); 
  msgtxt = msgtxt.replace("<body>",""); 
  msgtxt = msgtxt.replace("</body>","");
  msgtxt = msgtxt.replace("<p style=\"margin-top: 0\">","");
  msgtxt = msgtxt.replace("</p>",""); 
File file = new File("images/thebusinessoft_b.gif");
if(file.exists())
 System.out.println("FILE EXISTS");

 templateText = templateText.replace(
     "<!-- START IMAGE --><!-- END IMAGE -->", 
      Utils.getEmailTemplateImage());
 templateText = templateText.replace(
     "<!-- START CAPTION --><!-- END CAPTION -->",
             posPropUtils.getInstance().getDetAttr2());
 msgtxt = templateText.replace(
     "<!-- START TEXT --><!-- END TEXT -->", msgtxt);
     }
    } catch(Exception ex)
      { ex.printStackTrace(); }

   return msgtxt;
  }

 /**
  * Shared body parts filled per recipient in run() and replaced inside createMessage.
  */
 MimeBodyPart initBodyPart=new MimeBodyPart();
 MimeBodyPart htmlBodyPart = new MimeBodyPart();          
    /**
     * Loads the Notepad resource bundle once, when the class loads. A missing bundle is only
     * reported.
     */
    static 
    {
        try 
        {
        resources = ResourceBundle.getBundle("resources.Notepad",
                                                 Locale.getDefault());
        }
        catch (MissingResourceException mre)
        {
            System.err.println("resources/Notepad.properties not found");
        }
    }

 MailListFrame mlFrame;

   /**
    * Shows a message on the shared desktop. For example, " establish connection with mail server "
    * produces "Failed to  establish connection with mail server", followed by the settings and
    * network hint.
    */
   void emailFailure(String in, String text)
   { 
     String message = "Failed to " + in;
     message += "\n Check E-mail settings \n"
              + " or the Network\n";
   AOptionPane.showMessageDialog(desktop, message);
  }

 /**
  * Window listener that only hides the shared frame on close, keeping the instance for reuse.
  */
 protected static final class AppCloser extends WindowAdapter
 {
  public void windowClosing(WindowEvent e)
  {
   frame.setVisible(false);
  }
 }

  /**
   * Walks up the container hierarchy and returns the nearest enclosing internal frame, or null
   * when this panel sits inside none.
   */
  protected JInternalFrame getIFrame()
  {
   for ( Container p = getParent(); p != null; p = p.getParent() )
   {
    if ( p instanceof JInternalFrame )
          return (JInternalFrame )p;
   }
   return null;
  }

  /**
   * Builds the list window on first use, then refreshes its Drafts list and shows it every time.
   */
  protected void showDraftFrame()
  { 
   if(mlFrame == null)
    mlFrame = new MailListFrame(null, "", "", this, listToShow, listToShow);
   mlFrame.refreshTheListF("Drafts");
   mlFrame.setVisible(true);
  }

  /**
   * Adds one tool per key, then glue, which pushes the template plate to the right edge.
   */
  protected JToolBar createToolbar()
  {
   toolbar = new JToolBar();
   String[] toolKeys = { "new", "pin" };
   toolbarLabel = new JLabel();
   for (int i = 0; i < toolKeys.length; i++)
   {
    if (toolKeys[i].equals("-"))
    {
     toolbar.add(new JLabel("  "));
     toolbarLabel.setPreferredSize(new Dimension(200, 20));
     toolbarLabel.setForeground(Color.WHITE);
     toolbar.add(toolbarLabel);
    }
    else toolbar.add(createTool(toolKeys[i]));
   }
   toolbar.add(Box.createHorizontalGlue());
   toolbar.setMargin(new Insets(2, 2, 2, 2));
   JPanel templatePlate = createTemplatePlate();
   toolbar.add(templatePlate);
   toolbar.setOrientation(SwingConstants.HORIZONTAL);

   return toolbar;
  }


  /**
   * Lets the user pick a .txt or .html template. The file name, minus its last four characters and
   * with underscores turned into spaces, becomes the subject: "spring_sale.txt" gives "spring
   * sale". The file is then loaded into a fresh PlainDocument on a separate thread.
   */
  class OpenAction extends NewAction
  {
        OpenAction()
        {
            super(openAction);
        }

        public void actionPerformed(ActionEvent e)
        {
         JInternalFrame frame = getIFrame();
         String file = Utils.choseFile(frame, Utils.outcomingTemplateDir,
                               "txt,html", "Template Templates", true);
         // Paths shorter than five characters cannot hold a name plus a four-character extension,
         // so they are ignored.
         if(file == null || file.length() < 5)
          return;
         File f = new File(file);
         String name = f.getName();
                                   title = name.substring(0,
                                         name.length() - 4);
             title = title.replaceAll("_", " ");
         subField.setText(title);

         if (f.exists())
         {
            // The undo listener is detached from the old document before it is replaced, so the
            // old document stops feeding the undo handler.
            Document oldDoc = getEditor().getDocument();
            if (oldDoc != null)
                oldDoc.removeUndoableEditListener(undoHandler);
            if (elementTreePanel != null)
                elementTreePanel.setEditor(null);
            editor.setDocument(new PlainDocument());
            Thread loader = new FileLoader(f, editor.getDocument());
            loader.start();
         }
        }
    }

  /**
   * Hides the shared frame; the instance and its contents stay for the next runMailer call.
   */
  class ExitAction extends AbstractAction
  {
        ExitAction()
        {
            super(exitAction);
        }

        public void actionPerformed(ActionEvent e)
        {
 frame.setVisible(false);
        }
    }

    /**
     * Places the frame at x=0, y=180, shows it and selects it. A vetoed selection is printed, and
     * the frame stays visible.
     */
    static void centerDialog()
    {
    try {
           frame.setLocation(0, 180);
           frame.setVisible(true);
           frame.setSelected(true);
          }catch(PropertyVetoException e)
           { e.printStackTrace(); }
    }

/**
 * Builds a MIME message. HTML becomes a multipart/alternative with plain text at index 0 and HTML
 * at index 1; inline images turn the HTML into the related part from processHTMLImages. With
 * attachments, that alternative is wrapped and inserted ahead of them in an outer multipart. Plain
 * text uses one text part, or a multipart when attachments exist. cc, attachments and imageHash
 * must be non-null, because any exception is printed and null is returned.
 */
public MimeMessage createMessage(Session session,
     String from, String to, String cc, String subject,
  String messageType, String msgtxt, String msgtxtPlane,
  Vector attachments, Hashtable imageHash, boolean addSignature)
{
 MimeMessage msg = new MimeMessage( session );
 try
 {
  msg.setHeader("User-Agent", "V-BuS 4.0");
  // An empty from uses setFrom() with no argument, which takes the local address from the session
  // properties.
  if(from != null && from.length() > 0)
   { InternetAddress address =
      InternetAddress.parse(from)[0];
    msg.setFrom(address); }
  else
    msg.setFrom();
  if(to != null && to.length() > 0)
     msg.setRecipients(Message.RecipientType.TO,
              InternetAddress.parse(to, false));
  if( cc.length() > 0 )
     msg.setRecipients(Message.RecipientType.CC,
     InternetAddress.parse(cc,false));
  msg.setSubject(subject);
  msg.setSentDate( new Date() );
 boolean hasAttachment = false;
 MimeMultipart multipart0 = new MimeMultipart();
// attachments
 if(attachments.size() > 0)
   { for( int ii=0; ii<attachments.size(); ii++)
      {
       Attachment at = (Attachment )attachments.elementAt(ii);
       multipart0.addBodyPart(at.getMimeBodyPart(), ii);
      }
hasAttachment = true;
    }
  if( messageType.equals("HTML") )
  {
   MimeMultipart multipart = new MimeMultipart();
   multipart.setSubType("alternative");
           initBodyPart=new MimeBodyPart();
           String msgtxt0 = msgtxtPlane;
           initBodyPart.setContent( msgtxt0, "text/plain");
           multipart.addBodyPart( initBodyPart, 0);
           File signaturePic = null;
           String sgnatureUrl = "";
 String sgnatureText = "";
 if(addSignature)
  sgnatureText = posPropUtils.getInstance().getDetPOSDir();
  // Inline images switch the HTML part to the related multipart built by processHTMLImages.
  if(imageHash.size() > 0 ||
       (signaturePic != null && signaturePic.exists()))
  {
   MimeBodyPart htmlBodyPart = processHTMLImages(msgtxt, imageHash, 
                    signaturePic, sgnatureUrl, sgnatureText);
  multipart.addBodyPart(htmlBodyPart, 1);
  } else
  {
   htmlBodyPart = new MimeBodyPart();
    htmlBodyPart.setContent(msgtxt, "text/html");
    multipart.addBodyPart(htmlBodyPart, 1);
  }
           if(hasAttachment)
            { MimeBodyPart mp = new MimeBodyPart();
              mp.setContent(multipart);
              multipart0.addBodyPart(mp, 0);
              msg.setContent(multipart0);
             } else
             {
              msg.setContent(multipart);
             }
  } else if(hasAttachment)
   { initBodyPart=new MimeBodyPart();
           initBodyPart.setContent( msgtxt, "text/plain" );
           multipart0.addBodyPart( initBodyPart, 0);
               msg.setContent(multipart0);
   } else msg.setText( msgtxt);
 }
 catch(Exception ex)
  {
   ex.printStackTrace();
   return null;
  }
 return msg;
}

/**
 * Replaces each image tag in the HTML with the record from getHTMLImageRecord and attaches the
 * file inside a multipart/related, with the HTML at index 0. A missing file has its tag replaced
 * by a space. With no images and no signature picture, an empty part is returned. Exceptions are
 * printed and the part built so far is returned.
 */
MimeBodyPart processHTMLImages(String htmlText, Hashtable imageFiles,
       File signaturePic, String imageUrl, String signatureText)
{
 MimeBodyPart mp = new MimeBodyPart();
 Set names = imageFiles.keySet();
 int nu = 0;
 MimeMultipart multipart = null;
 Vector vv = new Vector();
 if((nu = names.size()) > 0 || 
  (signaturePic != null && signaturePic.exists()))
  {
   // toArray reuses this one-slot array when there is one key and allocates a correctly sized
   // array otherwise.
   String[] imageTags = new String[1];
   imageTags = (String[] )names.toArray(imageTags);
try {
  multipart = new MimeMultipart();
  multipart.setSubType("related");
  for(int i=0; i< nu; i++)
   { File imageFile = (File )imageFiles.get(imageTags[i]);
    if(imageFile == null || !imageFile.exists())
     { htmlText = MailerUtils.processTagBox(imageTags[i], 
                                  " ", htmlText);
       continue;
      }
     if(vv.contains(imageTags[i]))
          continue;
   vv.add(imageTags[i]);
   String fileRec = MailerUtils.getHTMLImageRecord(imageFile, false, true);
   htmlText = MailerUtils.processTagBox(imageTags[i], 
                                  fileRec, htmlText);
    // The attached file's name is used as its Content-ID.
    String contentIdStr = imageFile.getName();
   Attachment at = Attachment.createAttachment(imageFile, null);
    MimeBodyPart attachment = at.getMimeBodyPart();
    attachment.setContentID( contentIdStr );
    multipart.addBodyPart(attachment);
   }
  if(signaturePic != null && signaturePic.exists())
   {
    String contentIdStr = signaturePic.getName();
    // Example with text "Shop" and URL u: "<br>Shop<br><a href="u"><img border="0" alt="u"
    // src="cid:pic.gif"></a><br>". Without a URL there is no link and the alt text is empty.
    String signature = "<br>" + signatureText + "<br>";
    String imageText = "";
    if(imageUrl != null && imageUrl.length() > 0)
     { 
      signature += "<a href=\"" + imageUrl + "\">";
      imageText = imageUrl;
     }
    signature += "<img border=\"0\" alt=\""
               + imageText + "\" "
            + " src=\"cid:" + contentIdStr + "\">";
    if(imageUrl != null && imageUrl.length() > 0)
     { 
      signature += "</a>";
     }
    signature += "<br>";
    htmlText = MailerUtils.addMessageSignature(htmlText, signature, 1);
    Attachment at = Attachment.createAttachment(signaturePic, null);
    MimeBodyPart attachment = at.getMimeBodyPart();
    attachment.setContentID( contentIdStr );
    multipart.addBodyPart(attachment);
   }
  // htmlBodyPart here is the instance field, so each call overwrites its content.
  htmlBodyPart.setContent(htmlText, "text/html");
  if(multipart != null)
   {
    // HTML goes first in the related multipart, making it the root part that the images belong to.
    multipart.addBodyPart(htmlBodyPart, 0);
    mp.setContent(multipart);
  } else
   mp = htmlBodyPart;
 } catch(Exception ex)
  { ex.printStackTrace(); }
 }
 return mp;
}

}
