/*
 * Sends scheduled mail. broadcastAll reads every MailSchedule row and works out which rows are due
 * today. For each due row it loads the message file and hands it to broadcast, which looks up
 * recipients through getNameAddressList and sends one personalised message per address. Once at
 * least one message for a row goes out, its Last_Sent is set to today, so later passes that day
 * skip the row. getNameAddressList leaves its results in clientV, clientNV and emailV, and
 * broadcast reads them right after, so the two calls must run back to back on one thread.
 */
package venice.utils.mailer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;

import venice.comms.MailUtilities;
import venice.db.UseDB;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.customer.CustomerDetails;

public class ScheduledSend implements Runnable {
	
        /**
         * Host and sender are read once when the object is built, so the cached instance does not
         * see later property changes.
         */
        String mailhost = posPropUtils.getInstance().getDetMailServer();
        String mailer = Utils.mailer;
        String protocol = Utils.mailProtocol;
        String from = posPropUtils.getInstance().getDetInDir();
        static ScheduledSend instance = null;
        Thread theThread;

        public ScheduledSend() {
        }

        /**
         * The first call creates the shared object and starts a thread that runs one pass of
         * broadcastAll; later calls return that object without starting another pass.
         */
        public static ScheduledSend instance() {
            if (instance == null) {
                instance = new ScheduledSend();
                new Thread(instance).start();
            }
            return instance;
        }

        public void run() {
            systemRun();
            stop();
        }

        private void systemRun() {
            if (theThread == null) {
                theThread = new Thread();
                theThread.start();
            }
            // broadcastAll runs on the thread that called run, which for instance() is the thread
            // it started, so the caller is not held up by the one-minute pauses.
            broadcastAll();
            theThread.stop();
        }

        public void stop() {
            theThread = null;
        }

        public void finalize() {
            stop();
        }

        /**
         * Used for broadcasts
         */
        java.util.Vector clientV = new java.util.Vector();
        /**
         * clientV, clientNV and emailV are parallel columns of the last recipient query: index i
         * of each holds the id, name and address of the same row.
         */
        java.util.Vector clientNV = new java.util.Vector();
        java.util.Vector emailV = new java.util.Vector();

        /**
         * Doubles single quotes so the value can be placed inside a SQL string literal.
         */
        static String quoteSql(String in) {
            // Example: O'Brien becomes O''Brien; null is returned as null.
            return in == null ? null : in.replace("'", "''");
        }

        /**
         * The target date is date plus interval days, with the time dropped, formatted with
         * Utils.simpleDateFormat. The same vector objects go into the map and into the three
         * fields, so whatever UseDB.selectSet adds to the map's vectors is what broadcast later
         * reads.
         */
        Hashtable getNameAddressList(String type, int interval, Date date, String groupName) {
            Hashtable dta = new Hashtable();
            if (date == null) {
                date = new Date();
            }
            // getYear counts from 1900 and the Date constructor takes the same base, so the year
            // round-trips; a day past month end rolls over, e.g. 30 January plus 5 gives 4
            // February, and a negative interval moves back.
            int year = date.getYear();
            int month = date.getMonth();
            int day = date.getDate();
            Date newDate = new Date(year, month, day + interval);
            java.text.SimpleDateFormat fm = Utils.simpleDateFormat;
            String dateS = fm.format(newDate);
            // Fresh vectors on each call, so results for an earlier type or group never mix into
            // this one.
            clientV = new java.util.Vector();
            clientNV = new java.util.Vector();
            emailV = new java.util.Vector();
            String sql;
            // Type names match exactly and case-sensitively; appointment rows are chosen by Date_
            // equal to the target date.
            if (type.equals("Appointment Notify")) {
                sql = "SELECT Client_ID, Client_Name, Email  FROM OrganizerNoteApps WHERE Date_='" + dateS + "'";
                dta.put("Client_ID", clientV);
                dta.put("Client_Name", clientNV);
                dta.put("Email", emailV);
                UseDB.getInstance(Utils.dbName);
                UseDB.selectSet(sql, dta);
            } else if (type.equals("Overdue Remind")) {
            } else if (type.equals("Broadcast")) {
                sql = "SELECT ID, Name, Email  FROM OrdClient WHERE Group_Name='" + quoteSql(groupName) + "'";
                dta.put("ID", clientV);
                dta.put("Name", clientNV);
                dta.put("Email", emailV);
                UseDB.getInstance(Utils.dbName);
                UseDB.selectSet(sql, dta);
            }
            return dta;
        }

        void braodcastCompleted() {
        }

        /**
         * Broadcast priorly scheduled messages
         */
        public void broadcastAll() {
            // One empty vector is registered per column and the vectors stay aligned, so index i
            // in each belongs to the same schedule row.
            String sql = " SELECT * FROM MailSchedule ";
            Hashtable dta = new Hashtable();
            dta.put("Schedule_Action", new Vector());
            dta.put("Group_Name", new Vector());
            dta.put("Scheduled_Date", new Vector());
            dta.put("Days", new Vector());
            dta.put("Before_After", new Vector());
            dta.put("Subject", new Vector());
            dta.put("Send_File", new Vector());
            dta.put("Last_Sent", new Vector());
            UseDB.getInstance(Utils.dbName);
            UseDB.selectSet(sql, dta);

            Vector lastSentV = (Vector) dta.get("Last_Sent");
            Vector schedActionV = (Vector) dta.get("Schedule_Action");
            Vector schedDateV = (Vector) dta.get("Scheduled_Date");
            Vector daysV = (Vector) dta.get("Days");
            Vector beforeAfterV = (Vector) dta.get("Before_After");
            Vector subjectV = (Vector) dta.get("Subject");
            Vector fileV = (Vector) dta.get("Send_File");
            Vector groupNameV = (Vector) dta.get("Group_Name");

            Date today = new Date();
            java.text.SimpleDateFormat df = Utils.simpleDateFormat;

            String todayS = df.format(today);
            for (int i = 0; i < schedActionV.size(); i++) {
                String groupNameS = "";
                String dateS = (String) schedDateV.elementAt(i);
                String lastSentS = (String) lastSentV.elementAt(i);
                // A row already sent today is skipped, so a later pass on the same day does not
                // send it again; the stored value was written from the same formatter output as
                // todayS.
                if (lastSentS != null && lastSentS.equals(todayS)) {
                    continue;
                }
                String type = (String) schedActionV.elementAt(i);
                String subject = (String) subjectV.elementAt(i);
                // A row with an empty subject is never sent.
                if (subject.length() == 0) {
                    continue;
                }
                int intervalI = 0;
                // Broadcast rows fire only on their Scheduled_Date and go to a group; other types
                // are considered on every pass with Days as the offset, e.g. Days "3" selects
                // appointments three days after today.
                if (type.equals("Broadcast")) {
                    if (!dateS.equals(todayS)) {
                        continue;
                    }
                    groupNameS = (String) groupNameV.elementAt(i);
                } else {
                    // A Days value that is not a number leaves the offset at 0, i.e. appointments
                    // dated today.
                    try {
                        String dayS = (String) daysV.elementAt(i);
                        intervalI = Integer.parseInt(dayS);
                    } catch (Exception e1) {
                    }
                }
                String textFile = (String) fileV.elementAt(i);

                File file = new File(textFile);
                String messageType = "";
                String msgtxtS = "";
                // A missing message file skips the row without touching Last_Sent, so it is tried
                // again on the next pass.
                if (file.exists()) {
                    try {
                        // The first line decides the format: HTML anywhere in it, in any case, as
                        // in an opening html tag, makes the body HTML; otherwise it is plain text.
                        String typeS = Utils.extractFirstLine(file);
                        if (typeS.toUpperCase().indexOf("HTML") > -1) {
                            messageType = "HTML";
                        }
                        msgtxtS = Utils.pipeFileToString(file);
                        boolean res = broadcast(type, subject, msgtxtS, messageType, intervalI, today, groupNameS);
                        if (res) {
                            // Last_Sent changes only when at least one recipient got the message,
                            // so a row with no recipients stays due.
                            updateLastSent(todayS, type, subject, textFile);
                        }
                        // One-minute pause after each row handled here; any exception in this
                        // block skips the pause and moves on to the next row.
                        Thread.sleep(60 * 1000);
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * Finds the schedule row by action, subject and file together, so rows sharing all three
         * are marked sent at once.
         */
        void updateLastSent(String todayS, String action, String subject, String sendFile) {
            String sql = "UPDATE MailSchedule SET Last_Sent='" + todayS + "' WHERE Schedule_Action='" + quoteSql(action) + "' AND "
                    + "Subject='" + quoteSql(subject) + "' AND Send_File='" + quoteSql(sendFile) + "'";
            UseDB.getInstance(Utils.dbName);
            UseDB.updateUnique(sql, null);
        }

        /**
         * Sends the message to every address selected for the given type.
         * Returns true if at least one message was sent.
         */
        public boolean broadcast(String type, String subject, String msgtxtS, String messageType, int interval, Date date, String groupName) {
            boolean ret = false;
            // Fills clientV, clientNV and emailV; the three locals below alias those vectors, so
            // this call has to come first.
            getNameAddressList(type, interval, date, groupName);
            java.util.Vector toStringV = emailV;
            java.util.Vector nameV = clientNV;
            java.util.Vector idV = clientV;
            MimeBodyPart initBodyPart = new MimeBodyPart();
            Transport sendTransport = null;
            try {
                boolean debug = false;
                //Set the host smtp address
                Properties props = new Properties();
                if (mailhost != null) {
                    props.put("mail.smtp.host", mailhost);
                }
                Session session = MailUtilities.sendSession(props);
                if (debug) {
                    session.setDebug(true);
                }
                String subject1 = subject;
                if (subject.indexOf("%%NAME%%") > -1)
                {
                    subject1.replaceAll("%%NAME%%", "");
                }
                // One Message object is reused for all recipients; recipients, content, sent date
                // and subject are set again on each pass, so nothing from the previous recipient
                // is kept.
                Message msg = MailUtilities.createMessage(session, from, "", subject1, null, messageType, initBodyPart);
                for (int i = 0; i < toStringV.size(); i++) {
                    String to = (String) toStringV.elementAt(i);
                    if (to == null) {
                        continue;
                    }
                    if (to.length() == 0) {
                        continue;
                    }
                    String nameStr = (String) nameV.elementAt(i);
                    if (nameStr.length() == 0) {
                        continue;
                    }
                    String msgtxtI = MailUtilities.processText(msgtxtS, nameStr, "Client");

                    try {
                    // Strict parsing is off; an entry holding several comma-separated addresses
                    // sends one message to all of them.
                    InternetAddress[] address = InternetAddress.parse(to, false);
                    msg.setRecipients(Message.RecipientType.TO, address);
                    if (messageType.equals("HTML")) {
                        msg.setContent(msgtxtI, "text/html");
                    } else {
                        msg.setText(msgtxtI);
                    }
                    msg.setSentDate(new Date());
                    // A subject containing %%NAME%% is rebuilt from the original subject each
                    // time, so one recipient's name never carries over to the next.
                    if (subject.indexOf("%%NAME%%") > -1)
                    {
                        subject1 = MailUtilities.processText(subject, nameStr, "");
                    }
                    msg.setSubject(subject1);
                    Transport.send(msg);
                    String recordId = (String) idV.elementAt(i);
                    // After a successful send, the message is recorded against the recipient's id
                    // from clientV, with the final subject and the schedule type.
                    CustomerDetails.registerEmail(recordId, subject1, type);
                    ret = true;
                    } catch (Exception sendEx) {
                        sendEx.printStackTrace();
                        emailFailure("send");
                    }
                }
            } catch (Exception ex) {
                // Reached when setup, or work outside the inner try, fails; recipients already
                // sent still count in ret.
                ex.printStackTrace();

                emailFailure("send");
            }
            return ret;
        }

        void emailFailure(String in) {
        }
    }
