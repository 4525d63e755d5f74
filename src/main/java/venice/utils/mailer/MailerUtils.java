package venice.utils.mailer;

import java.io.File;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import venice.comms.Attachment;
import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.mailSettings.mailSettingsTableModel;

/**
 * Mail helpers: the tag blocks of the mail templates (<!--START TAG-->...<!--END TAG-->), image
 * records, text taken out of HTML, building MIME messages, and the mail folders (Emails table and
 * the message files under Utils.mailInbox / Utils.mailOutbox).
 */
public class MailerUtils
{
 /** Marker that HtmlPDFTransform.theHText turns into formatting objects. */
 static final String MARK = "0000000000000000000000";

 static String startTag(String tag) { return "<!--START " + tag + "-->"; }
 static String endTag(String tag) { return "<!--END " + tag + "-->"; }

 /**
  * Replaces the content of every block of the tag with newText; the text is returned unchanged
  * when the tag has no block.
  */
 public static String processTagBox(String tag, String newText, String text)
 {
  if(text == null || tag == null)
    return text;
  String start = startTag(tag), end = endTag(tag);
  StringBuffer out = new StringBuffer();
  int pos = 0, s;
  while((s = text.indexOf(start, pos)) > -1)
   {
    int e = text.indexOf(end, s + start.length());
    // An unclosed block stops the loop, and the rest of the text, that start marker included, is
    // copied unchanged.
    if(e < 0)
      break;
    // The start marker is kept, and setting pos to e keeps the end marker for the next copy, so
    // "<!--START X-->old<!--END X-->" with "new" gives "<!--START X-->new<!--END X-->".
    out.append(text.substring(pos, s + start.length()));
    out.append(newText);
    pos = e;
   }
  out.append(text.substring(pos));
  return out.toString();
 }

 /** The content of the first block of the tag, "" when there is none. */
 public static String getTagBoxContent(String tag, String text)
 {
  String in = extractFromTagBox(tag, text);
  return (in == null) ? "" : in;
 }

 /** The content of the first block of the tag, null when there is none. */
 public static String extractFromTagBox(String tag, String text)
 {
  if(text == null || tag == null)
    return null;
  String start = startTag(tag), end = endTag(tag);
  int s = text.indexOf(start);
  if(s < 0)
    return null;
  int e = text.indexOf(end, s + start.length());
  if(e < 0)
    return null;
  return text.substring(s + start.length(), e);
 }

 /** Every tag of the text with the content of its first block. */
 public static Hashtable extractFromTagBoxes(String text)
 {
  Hashtable out = new Hashtable();
  if(text == null)
    return out;
  Matcher m = Pattern.compile("<!--START ([^>]*?)-->").matcher(text);
  while(m.find())
   {
    // A name with spaces inside its marker is trimmed here, so extractFromTagBox cannot find the
    // block and the tag gets no entry.
    String tag = m.group(1).trim();
    // Only the first block of a tag is read, so a tag seen again is skipped.
    if(out.containsKey(tag))
      continue;
    String content = extractFromTagBox(tag, text);
    if(content != null)
      out.put(tag, content);
   }
  return out;
 }

 /** Puts back into the text the block contents collected by extractFromTagBoxes. */
 public static String processTagHash(Hashtable tagHash, String text)
 {
  // Hashtable order is unspecified; each tag's content goes into every one of its blocks. tagHash
  // must not be null.
  for(Enumeration en = tagHash.keys(); en.hasMoreElements();)
   {
    String tag = (String )en.nextElement();
    text = processTagBox(tag, (String )tagHash.get(tag), text);
   }
  return text;
 }

 /**
  * Sets the background of the element that ends right before <!--END tag-->: an old background
  * attribute is dropped and fileRec (a background="..." record, may be empty) put in its place.
  */
 public static String processBgTagBox(String tag, String fileRec, String text)
 {
  if(text == null)
    return text;
  String end = endTag(tag);
  int pos = 0, e;
  while((e = text.indexOf(end, pos)) > -1)
   {
    int close = text.lastIndexOf(">", e);
    int open = (close < 0) ? -1 : text.lastIndexOf("<", close);
    // Only an element whose '>' comes right before the end marker, or with nothing but whitespace
    // between, is changed; other markers are skipped.
    if(open < 0 || close != e - 1 && text.substring(close + 1, e).trim().length() > 0)
     { pos = e + end.length(); continue; }
    // The element is taken without its closing '>', and text.substring(close) puts that '>' back
    // after the new attribute.
    String element = text.substring(open, close);
    // The attribute is dropped in both its quoted and unquoted forms; the match is case-sensitive.
    element = element.replaceAll("\\s*background=(\"[^\"]*\"|[^\\s>]*)", "");
    if(fileRec != null && fileRec.trim().length() > 0)
      element += " " + fileRec.trim();
    text = text.substring(0, open) + element + text.substring(close);
    pos = open + element.length() + 1 + end.length();
   }
  return text;
 }

 /**
  * local true gives a file: reference for the editor, false a cid: reference (the file name,
  * the Content-ID the message builders give the image). img true gives an img tag, false a
  * background attribute.
  */
 public static String getHTMLImageRecord(File file, boolean local, boolean img)
 {
  String ref = local ? "file:" + file.getAbsolutePath() : "cid:" + file.getName();
  if(img)
    return "<img border=\"0\" src=\"" + ref + "\">";
  return "background=\"" + ref + "\"";
 }

 public static String getHTMLBgImageRecord(File file, boolean local)
 {
  return getHTMLImageRecord(file, local, false);
 }

 /** Relative img src names become absolute file names under dirName (the letters folder when null). */
 public static String setAbsoluteFileName(String text, String dirName)
 {
  return setAbsoluteFileName(text, dirName, null);
 }

 /**
  * Relative img src names become absolute file names under dirName (the letters folder when
  * null); when images is given, each file found is put in it under its name.
  */
 public static String setAbsoluteFileName(String text, String dirName, Hashtable images)
 {
  return absoluteNames(text, "src", dirName, images);
 }

 /** Like setAbsoluteFileName for background attributes. */
 public static String setAbsoluteBFileName(String text, String dirName)
 {
  return absoluteNames(text, "background", dirName, null);
 }

 static String absoluteNames(String text, String attr, String dirName, Hashtable images)
 {
  if(text == null)
    return text;
  if(dirName == null)
    dirName = Utils.outcomingLettersDir;
  Matcher m = Pattern.compile("(?i)(" + attr + "\\s*=\\s*)\"([^\"]*)\"").matcher(text);
  StringBuffer out = new StringBuffer();
  while(m.find())
   {
    String name = m.group(2);
    String low = name.toLowerCase();
    String repl = m.group(0);
    // Remote, cid: and data: references are left as written.
    if(!(low.startsWith("http:") || low.startsWith("https:") || low.startsWith("cid:")
         || low.startsWith("data:")))
     {
      String path = name.replaceFirst("^file:(//)?", "");
      File file = new File(path);
      if(!file.isAbsolute())
        file = new File(dirName, path);
      // A name whose file does not exist is left unchanged.
      if(file.exists())
       {
        repl = m.group(1) + "\"file:" + file.getAbsolutePath() + "\"";
        if(images != null)
          images.put(file.getName(), file);
       }
     }
    // quoteReplacement is needed because absolute paths may hold '\' or '$', which
    // appendReplacement would otherwise read as escapes or group references.
    m.appendReplacement(out, Matcher.quoteReplacement(repl));
   }
  m.appendTail(out);
  return out.toString();
 }

 /** The plain text of an HTML text. */
 public static String extractTextFromHtml(String html)
 {
  if(html == null)
    return "";
  try {
   HTMLEditorKit kit = new HTMLEditorKit();
   HTMLDocument doc = (HTMLDocument )kit.createDefaultDocument();
   // Without this, a meta charset tag in the HTML makes HTMLEditorKit.read throw
   // ChangedCharSetException.
   doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
   kit.read(new StringReader(html), doc, 0);
   return doc.getText(0, doc.getLength()).trim();
  } catch(Exception ex) {
   // The fallback only strips tags; entities stay undecoded.
   return html.replaceAll("<[^>]*>", "");
  }
 }

 /**
  * The text of an HTML text with the formatting markers the PDF report reads: headings, bold,
  * italic, underline, strike, list items; paragraphs end with a blank line, <br> gives a new line.
  */
 public static String extractTextHFromHtml(String html)
 {
  if(html == null)
    return "";
  String t = html;
  // Head, script and style are removed before the generic tag strip below; otherwise their text
  // would be left in the output.
  t = t.replaceAll("(?is)<head.*?</head>", "");
  t = t.replaceAll("(?is)<(script|style).*?</\\1>", "");
  // Source line breaks become spaces; the real line breaks come only from <br> and block ends
  // below.
  t = t.replaceAll("[\r\n]+", " ");
  // For example <h2 class="x"> becomes MARK + "H2".
  t = t.replaceAll("(?i)<h([1-6])[^>]*>", MARK + "H$1");
  t = t.replaceAll("(?i)</h[1-6]\\s*>", MARK + "_H");
  t = t.replaceAll("(?i)<li[^>]*>", MARK + "LI");
  t = t.replaceAll("(?i)</li\\s*>", MARK + "_M");
  // The optional group must start with whitespace, so <b> and <b class="x"> match while <br> and
  // <body> do not; the same holds for <i>/<img>, <u>/<ul> and <s>/<span>.
  t = t.replaceAll("(?i)<(b|strong)(\\s[^>]*)?>", MARK + "B");
  t = t.replaceAll("(?i)<(i|em)(\\s[^>]*)?>", MARK + "I");
  t = t.replaceAll("(?i)<u(\\s[^>]*)?>", MARK + "U");
  t = t.replaceAll("(?i)<(s|strike)(\\s[^>]*)?>", MARK + "S");
  t = t.replaceAll("(?i)</(b|strong|i|em|u|s|strike)\\s*>", MARK + "_L");
  t = t.replaceAll("(?i)<br[^>]*>", "\n");
  t = t.replaceAll("(?i)</(p|div|table|tr|ul|ol)\\s*>", "\n\n");
  t = t.replaceAll("(?i)</t[dh]\\s*>", " ");
  t = t.replaceAll("<[^>]*>", "");
  // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
  t = t.replaceAll("&nbsp;", " ").replaceAll("&lt;", "<").replaceAll("&gt;", ">")
       .replaceAll("&quot;", "\"").replaceAll("&#39;", "'").replaceAll("&amp;", "&");
  t = t.replaceAll("[ \t]+\n", "\n").replaceAll("\n{3,}", "\n\n");
  return t.trim();
 }

 /**
  * Adds the signature (when null the company signature text, in HTML after a <br>): type 1 puts it before </body> of
  * an HTML text, type 0 after a blank line of a plain text.
  */
 public static String addMessageSignature(String text, String signature, int type)
 {
  if(text == null)
    text = "";
  if(signature == null)
   {
    signature = posPropUtils.getInstance().getDetPOSDir();
    if(signature == null || signature.length() == 0)
      return text;
    // "<br>" is put only before the company signature; a signature passed in is inserted as it is.
    if(type != 0)
      signature = "<br>" + signature;
   }
  if(signature.length() == 0)
    return text;
  // Only type 0 is plain text; any other type is treated as HTML.
  if(type == 0)
    return text + "\n\n" + signature;
  // The lower-cased copy finds </BODY> too, and lastIndexOf picks the last one.
  int pos = text.toLowerCase().lastIndexOf("</body>");
  if(pos < 0)
    return text + signature;
  return text.substring(0, pos) + signature + text.substring(pos);
 }

 /**
  * Adds an HTML signature: the text, then the picture (a cid: reference to its file name) linked
  * to url when one is given.
  */
 public static String addSignature(String msgtxt, File signaturePic, String url,
                                   String signatureText, int type)
 {
  if(type == 0)
    return addMessageSignature(msgtxt, signatureText, 0);
  String signature = "<br>" + ((signatureText == null) ? "" : signatureText) + "<br>";
  if(signaturePic != null && signaturePic.exists())
   {
    boolean link = url != null && url.length() > 0;
    if(link)
      signature += "<a href=\"" + url + "\">";
    // Only the cid: reference is written here; the picture reaches the message only when the
    // builder carries it as an image part with that file name.
    signature += "<img border=\"0\" alt=\"" + (link ? url : "") + "\" src=\"cid:"
                + signaturePic.getName() + "\">";
    if(link)
      signature += "</a>";
    signature += "<br>";
   }
  return addMessageSignature(msgtxt, signature, 1);
 }

 static void setHeaders(MimeMessage msg, String from, String to, String cc, String bcc,
                        String subject) throws Exception
 {
  msg.setHeader("User-Agent", "V-BuS 4.0");
  if(from != null && from.length() > 0)
    msg.setFrom(InternetAddress.parse(from)[0]);
  else
    msg.setFrom();
  // Addresses are parsed non-strictly, and a comma-separated list gives several recipients.
  if(to != null && to.length() > 0)
    msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
  if(cc != null && cc.length() > 0)
    msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
  if(bcc != null && bcc.length() > 0)
    msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc, false));
  msg.setSubject(subject);
  // The Date header is set to the time the message is built.
  msg.setSentDate(new java.util.Date());
 }

 static MimeBodyPart imagePart(File file) throws Exception
 {
  MimeBodyPart part = Attachment.createAttachment(file, null).getMimeBodyPart();
  // The Content-ID is "<name>" while the HTML refers to cid:name without brackets; both come from
  // the file name and must stay in step with getHTMLImageRecord and addSignature.
  part.setContentID("<" + file.getName() + ">");
  part.setDisposition(MimeBodyPart.INLINE);
  return part;
 }

 /**
  * The HTML part, multipart/related with the images when there are any: the text and the HTML at
  * the same level as multipart/alternative.
  */
 static MimeMultipart alternative(String html, Vector images) throws Exception
 {
  // The plain part goes first and the HTML last, since mail readers show the last alternative they
  // can render.
  MimeMultipart alt = new MimeMultipart("alternative");
  MimeBodyPart plain = new MimeBodyPart();
  plain.setText(extractTextFromHtml(html), "UTF-8");
  alt.addBodyPart(plain);
  MimeBodyPart htmlPart = new MimeBodyPart();
  htmlPart.setContent(html, "text/html; charset=UTF-8");
  if(images.size() > 0)
   {
    MimeMultipart related = new MimeMultipart("related");
    // The HTML part must be the first (root) part of multipart/related, with the images after it.
    related.addBodyPart(htmlPart);
    for(int i=0; i<images.size(); i++)
      related.addBodyPart(imagePart((File )images.elementAt(i)));
    MimeBodyPart relatedPart = new MimeBodyPart();
    relatedPart.setContent(related);
    alt.addBodyPart(relatedPart);
   } else
    alt.addBodyPart(htmlPart);
  return alt;
 }

 /**
  * An HTML message; every image of the text given as a local file (file:...) is sent inside the
  * message and referred to by cid:. Null on failure.
  */
 public static MimeMessage createMessageWithImages(Session session, String from, String to,
          String cc, String bcc, String subject, String html)
 {
  try {
   MimeMessage msg = new MimeMessage(session);
   setHeaders(msg, from, to, cc, bcc, subject);
   Vector images = new Vector();
   Matcher m = Pattern.compile("(?i)(src|background)\\s*=\\s*\"(file:[^\"]*)\"").matcher(html);
   StringBuffer out = new StringBuffer();
   while(m.find())
    {
     File file = new File(m.group(2).replaceFirst("^file:(//)?", ""));
     String repl = m.group(0);
     if(file.exists())
      {
       // Each file is sent once, however many references point to it.
       if(!images.contains(file))
         images.add(file);
       repl = m.group(1) + "=\"cid:" + file.getName() + "\"";
      }
     m.appendReplacement(out, Matcher.quoteReplacement(repl));
    }
   m.appendTail(out);
   msg.setContent(alternative(out.toString(), images));
   msg.saveChanges();
   return msg;
  } catch(Exception ex) {
   ex.printStackTrace();
   return null;
  }
 }

 /**
  * A message with the attachments (Attachment objects). HTML messages carry a plain text
  * alternative; the images of imagesHash / bgImagesHash (tag - File) are put into their tag blocks
  * and sent inside the message. With addSignature the company signature is added. Null on failure.
  */
 public static MimeMessage createMessage(Session session, String from, String to, String cc,
          String bcc, String subject, String messageType, String msgtxt, Vector attachments,
          Hashtable imagesHash, Hashtable bgImagesHash, boolean addSignature)
 {
  try {
   MimeMessage msg = new MimeMessage(session);
   setHeaders(msg, from, to, cc, bcc, subject);
   MimeMultipart alternative = null;
   String text = msgtxt;
   // Any messageType other than "HTML" is sent as plain text.
   if("HTML".equals(messageType))
    {
     Vector images = new Vector();
     String html = msgtxt;
     Hashtable[] hashes = { imagesHash, bgImagesHash };
     for(int h=0; h<hashes.length; h++)
      {
       if(hashes[h] == null)
         continue;
       for(Enumeration en = hashes[h].keys(); en.hasMoreElements();)
        {
         String tag = (String )en.nextElement();
         File file = (File )hashes[h].get(tag);
         boolean ok = file != null && file.exists();
         if(h == 0)
           html = processTagBox(tag, ok ? getHTMLImageRecord(file, false, true) : " ", html);
         else
           html = processBgTagBox(tag, ok ? getHTMLBgImageRecord(file, false) : "", html);
         if(ok && !images.contains(file))
           images.add(file);
        }
      }
     // The signature is added after the image blocks are filled, so it is never inside a tag
     // block.
     if(addSignature)
       html = addMessageSignature(html, null, 1);
     alternative = alternative(html, images);
    } else if(addSignature)
     text = addMessageSignature(msgtxt, null, 0);
   if(attachments != null && attachments.size() > 0)
    {
     MimeBodyPart body = new MimeBodyPart();
     if(alternative != null)
       body.setContent(alternative);
     else
       body.setText(text, "UTF-8");
     // Mixed holds the body first and the attachments after it.
     MimeMultipart mixed = new MimeMultipart();
     mixed.addBodyPart(body);
     for(int i=0; i<attachments.size(); i++)
       mixed.addBodyPart(((Attachment )attachments.elementAt(i)).getMimeBodyPart());
     msg.setContent(mixed);
    } else if(alternative != null)
     msg.setContent(alternative);
   else
     msg.setText(text, "UTF-8");
   msg.saveChanges();
   return msg;
  } catch(Exception ex) {
   ex.printStackTrace();
   return null;
  }
 }

 /**
  * The folder of the message files of an address: under the Outbox for sent mail, the Inbox
  * otherwise; created when missing.
  */
 public static String setDirName(String address, boolean sent)
 {
  String name = (address == null) ? "" : address.trim();
  try {
   // A form like "Name <local@domain>" is reduced to its bare address; if parsing fails, the
   // trimmed text is kept.
   InternetAddress[] in = InternetAddress.parse(name, false);
   if(in.length > 0 && in[0].getAddress() != null)
     name = in[0].getAddress();
  } catch(Exception ex) { }
  // Characters not allowed in Windows file names, and spaces, become '_'.
  name = name.replaceAll("[\\\\/:*?\"<>| ]", "_");
  File dir = new File(sent ? Utils.mailOutbox : Utils.mailInbox, name);
  // The folder is created even when the caller only deletes files.
  dir.mkdirs();
  return dir.getPath();
 }

 /** The file name of a message: its Date_ value with spaces, ':' and '/' made '_'. */
 public static String messageFileName(String recordID)
 {
  // For example "a b:c/d" becomes "a_b_c_d"; recordID must not be null.
  return recordID.replaceAll(" ", "_").replaceAll(":", "_").replaceAll("\\/", "_");
 }

 /** Moves the message with the Date_ recordID to the folder. */
 public static void moveTheRecord(String recordID, String folder)
 {
  try {
   UseDB.getInstance(Utils.dbName);
   PreparedStatement ps = UseDB.getConnection().prepareStatement(
            "UPDATE Emails SET Folder=? WHERE Date_=?");
   try {
    ps.setString(1, folder);
    ps.setString(2, recordID);
    ps.executeUpdate();
   } finally { ps.close(); }
  } catch(Exception ex) {
   ex.printStackTrace();
  }
 }

 /**
  * Removes the message of the folder from the Emails table; with deleteFile its message files
  * (sent and received) go too.
  */
 public static void deleteEmail(String email, String recordID, String folder, boolean deleteFile)
 {
  try {
   UseDB.getInstance(Utils.dbName);
   PreparedStatement ps = UseDB.getConnection().prepareStatement(
            "DELETE FROM Emails WHERE Date_=? AND Folder=?");
   try {
    ps.setString(1, recordID);
    ps.setString(2, folder);
    ps.executeUpdate();
   } finally { ps.close(); }
  } catch(Exception ex) {
   ex.printStackTrace();
  }
  // Files are deleted even when the database delete failed, from both the inbox and outbox folders
  // of the address.
  if(!deleteFile)
    return;
  String name = messageFileName(recordID) + ".htm";
  new File(setDirName(email, false), name).delete();
  new File(setDirName(email, true), name).delete();
 }

 /** True when the message with the id was already stored for the account. */
 public static boolean messageExists(String messageId, String account)
 {
  if(messageId == null)
    return false;
  try {
   UseDB.getInstance(Utils.dbName);
   PreparedStatement ps = UseDB.getConnection().prepareStatement(
            "SELECT MESSAGEID FROM Emails WHERE MESSAGEID=? AND ACCOUNT=?");
   try {
    ps.setString(1, messageId);
    ps.setString(2, account);
    ResultSet rs = ps.executeQuery();
    boolean ret = rs.next();
    rs.close();
    return ret;
   } finally { ps.close(); }
  } catch(Exception ex) {
   ex.printStackTrace();
   // A database error also gives false, so the message is then taken as new.
   return false;
  }
 }

 /**
  * With an empty filter every message passes. Otherwise the filter is a list of addresses or
  * parts of addresses (separated by ',', ';' or spaces): with filterIn a message passes when its
  * sender matches one of them, without it when it matches none.
  */
 public static boolean filterMessages(String filterString, MimeMessage msg, boolean filterIn)
 {
  if(filterString == null || filterString.trim().length() == 0)
    return true;
  String from = "";
  try {
   Address[] a = msg.getFrom();
   if(a != null)
     for(int i=0; i<a.length; i++)
       from += " " + ((a[i] instanceof InternetAddress)
                      ? ((InternetAddress )a[i]).getAddress() : a[i].toString());
  } catch(Exception ex) { }
  from = from.toUpperCase();
  boolean match = false;
  String[] filters = filterString.toUpperCase().split("[,; ]+");
  for(int i=0; i<filters.length; i++)
    if(filters[i].length() > 0 && from.indexOf(filters[i]) > -1)
      match = true;
  return filterIn ? match : !match;
 }

 /** The address a returned (bounced) message could not be delivered to, "" when not found. */
 public static String extractAddressFromReturnedEmail(String content)
 {
  return extractAddressFromReturnedEmail(content, null);
 }

 /**
  * The address a returned message could not be delivered to: from its Final-Recipient /
  * Original-Recipient / X-Failed-Recipients lines, else the first address in it that is not the
  * sender's (sender, upper case, may be null) nor a mail system's. "" when none.
  */
 public static String extractAddressFromReturnedEmail(String content, String sender)
 {
  if(content == null)
    return "";
  String addr = "[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
  // With (?im), ^ matches at the start of each line, and the lazy .*? takes the first address on a
  // matching line.
  Matcher m = Pattern.compile("(?im)^(Final-Recipient|Original-Recipient|X-Failed-Recipients)"
                              + ":.*?(" + addr + ")").matcher(content);
  if(m.find())
    return m.group(2);
  m = Pattern.compile(addr).matcher(content);
  while(m.find())
   {
    String a = m.group().toUpperCase();
    // The sender is compared ignoring case, whatever case the caller passes.
    if(sender != null && a.equals(sender.toUpperCase()))
      continue;
    // Addresses of mail systems are skipped by their local-part prefix.
    if(a.startsWith("MAILER-DAEMON") || a.startsWith("POSTMASTER")
       || a.startsWith("NONREPLY") || a.startsWith("NOREPLY") || a.startsWith("EMAILSECURITY"))
      continue;
    return m.group();
   }
  return "";
 }

 /**
  * Deletes on the mail servers the messages listed in dataH (Vectors "MESSAGEID" and "ACCOUNT"
  * of the same length), one connection per account. Failures are only logged.
  */
 public static void deleteMessageOnServer(Hashtable dataH)
 {
  Vector ids = (Vector )dataH.get("MESSAGEID");
  Vector accounts = (Vector )dataH.get("ACCOUNT");
  if(ids == null || accounts == null)
    return;
  Hashtable byAccount = new Hashtable();
  // The loop stops at the shorter Vector; entries with a null or empty id or a null account are
  // skipped.
  for(int i=0; i<ids.size() && i<accounts.size(); i++)
   {
    Object id = ids.elementAt(i), account = accounts.elementAt(i);
    if(id == null || account == null || id.toString().length() == 0)
      continue;
    Vector v = (Vector )byAccount.get(account);
    if(v == null)
      byAccount.put(account, v = new Vector());
    v.add(id.toString());
   }
  for(Enumeration en = byAccount.keys(); en.hasMoreElements();)
   {
    // Account keys must be Strings because of this cast.
    String account = (String )en.nextElement();
    deleteOnServer(account, (Vector )byAccount.get(account));
   }
 }

 static void deleteOnServer(String account, Vector ids)
 {
  Store store = null;
  Folder folder = null;
  try {
   Hashtable s = mailSettingsTableModel.getEmailAccountDeatils(account);
   String protocol = ((String )s.get("IncomingServerProtocol")).toLowerCase();
   // An empty protocol means there is no incoming server, so nothing is deleted; a missing
   // protocol throws, and the failure is logged.
   if(protocol.length() == 0)
     return;
   String host = (String )s.get("IncomingServerName");
   String user = (String )s.get("IncomingUserAuth");
   String password = (String )s.get("Password");
   String socket = (String )s.get("IncomingSocketType");
   String portS = (String )s.get("IncomingPort");
   // A port of -1 makes JavaMail use the protocol's default port.
   int port = (portS == null || portS.length() == 0) ? -1 : Integer.parseInt(portS);
   if(user == null || user.length() == 0)
     user = account;
   if(host == null || host.length() == 0)
     host = "pop." + account.split("@")[1];
   Properties props = new Properties();
   props.put("mail." + protocol + ".host", host);
   props.put("mail.store.protocol", protocol);
   if("SSL".equals(socket))
    {
     props.setProperty("mail." + protocol + ".socketFactory.class",
                       "javax.net.ssl.SSLSocketFactory");
     // With fallback false, a failed SSL connection is not retried in plain text.
     props.setProperty("mail." + protocol + ".socketFactory.fallback", "false");
    } else if("STARTTLS".equals(socket))
     props.put("mail." + protocol + ".starttls.enable", "true");
   store = Session.getInstance(props, null).getStore(protocol);
   store.connect(host, port, user, password);
   folder = store.getDefaultFolder().getFolder("INBOX");
   folder.open(Folder.READ_WRITE);
   Message[] msgs = folder.getMessages();
   // Deleted flags take effect only when close(true) expunges the folder in the finally block, so
   // messages flagged before a later failure are still removed.
   for(int i=0; i<msgs.length; i++)
    {
     String[] id = msgs[i].getHeader("Message-ID");
     // Only the first Message-ID header is compared, and it must equal a stored id exactly, angle
     // brackets included.
     if(id != null && id.length > 0 && ids.contains(id[0]))
       msgs[i].setFlag(Flags.Flag.DELETED, true);
    }
  } catch(Exception ex) {
   System.err.println("Deleting messages on the server of " + account + " failed: " + ex);
  } finally {
   try {
    if(folder != null && folder.isOpen())
      folder.close(true);
    if(store != null)
      store.close();
   } catch(Exception ex) { }
  }
 }
}
