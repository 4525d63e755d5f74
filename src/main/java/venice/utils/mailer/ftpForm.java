/*
 * Dialog that uploads web pages and the images they use to an FTP server. In single mode, one text
 * is uploaded under the typed file name, with its images in a folder named after that file. In
 * file-list mode (processSet), each local text file is uploaded under its own name, with images in
 * the folder images. Clicking FTP File copies the fields into plain strings and runs putFTP on a
 * new thread. processTextForFTP points img src and background references at the image folder and
 * queues those files in attachments, which putFTP uploads there.
 */
package venice.utils.mailer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class ftpForm extends JDialog implements Runnable {

        /**
         * URL, directory, name and password are prefilled from saved properties in init.
         */
        ATextField url = new ATextField(10);
        ATextField directory = new ATextField(10);
        ATextField username = new ATextField(10);
        ATextField password = new ATextField(10);
        ATextField filename = new ATextField(10);
        JLabel statusLabel = new JLabel();
        /**
         * Copies of the fields taken by setData on the event thread, so the upload thread works
         * from the values at the moment of the click.
         */
        String urlS = "";
        String directoryS = "";
        String usernameS = "";
        String passwordS = "";
        String filenameS = "";
        /**
         * True for the file-list mode built by the Vector constructor.
         */
        boolean processSet = false;
        String text = "";
        /**
         * Local paths of files to put in the image folder; processTextForFTP appends each image it
         * finds, so the list grows with every rewrite.
         */
        Vector attachments = new Vector();
        Vector textV = new Vector();
        /**
         * Kept as a field so the file-list constructor can hide the Filename label.
         */
        JLabel labelText1;

        public ftpForm(JFrame theParentFrame, String text, Vector attachments) {
            super(theParentFrame);
            this.text = text;
            this.attachments = attachments;
            init();
        }

        /**
         * File-list mode: texts holds file names, each uploaded under its own name, so the
         * Filename row is hidden.
         */
        public ftpForm(JFrame theParentFrame, Vector texts, Vector attachments) {
            super(theParentFrame);
            processSet = true;
            textV = texts;
            this.attachments = attachments;
            init();
            filename.setText("");
            filename.setVisible(false);
            labelText1.setVisible(false);
        }

        void init() {
            JPanel container = new JPanel();
            statusLabel.setForeground(Color.WHITE);
            container.setLayout(new BorderLayout());
            JPanel panel1 = new JPanel(new com.borland.jbcl.layout.VerticalFlowLayout());
            JPanel ftpPanel = new JPanel(new LabeledPairLayout());
           JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    closeForm();
                }
            });
            JButton ok = new JButton("FTP File");
            ok.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // setData must run before process so the worker sees the current field values.
                    setData();
                    process();
                }
            });


            buttonPanel.add(statusLabel);
            buttonPanel.add(new JLabel("   "));
            buttonPanel.add(cancel);
            buttonPanel.add(ok);

            JLabel labelText = new JLabel("URL");
            labelText.setForeground(Color.WHITE);
            ftpPanel.add(labelText, "label");
            ftpPanel.add(url, "field");
            url.setText(posPropUtils.getInstance().getDetAttr2());
            labelText = new JLabel("Directory");
            labelText.setForeground(Color.WHITE);
            ftpPanel.add(labelText, "label");
            ftpPanel.add(directory, "field");
            directory.setText(posPropUtils.getInstance().getDetAttr3());
            labelText = new JLabel("Name");
            labelText.setForeground(Color.WHITE);
            ftpPanel.add(labelText, "label");
            ftpPanel.add(username, "field");
            username.setText(posPropUtils.getInstance().getDetAttr4());
            labelText = new JLabel("Password");
            labelText.setForeground(Color.WHITE);
            ftpPanel.add(labelText, "label");
            ftpPanel.add(password, "field");
            password.setText(posPropUtils.getInstance().getDetAttr5());
            labelText1 = new JLabel("Filename");
            labelText1.setForeground(Color.WHITE);
            ftpPanel.add(labelText1, "label");
            ftpPanel.add(filename, "field");
            filename.setText("default.html");
            ftpPanel.setBackground(UICobstants.darkGrey70);
            buttonPanel.setBackground(UICobstants.darkGrey70);
            panel1.setBackground(UICobstants.darkGrey70);
            container.setBackground(UICobstants.darkGrey70);
            setBackground(UICobstants.darkGrey70);
            ftpPanel.setBorder(BorderFactory.createRaisedBevelBorder());
            panel1.add(ftpPanel);
            container.add(panel1, BorderLayout.CENTER);
            container.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(container);
            setSize(400, 200);
            setLocation(150, 150);
        }

        void closeForm() {
            dispose();
        }

        void setData() {
            urlS = url.getText();
            directoryS = directory.getText();
            usernameS = username.getText();
            passwordS = password.getText();
            filenameS = filename.getText();
        }

        /**
         * Each call starts a separate upload thread; the dialog is not blocked while it runs.
         */
        protected void process() {
            new Thread(this).start();
        }

        void putFTP() {
            boolean error = false;
            String promptStr = "";
            String dirname = "";
            // Each failing check overwrites promptStr, so only the last failure is shown: with
            // both URL and password empty, the message is "FTP password not defined".
            if (textV.size() == 0 && (text == null || text.length() == 0) && attachments.size() == 0) {
                promptStr = "No data to Upload";
            }
            if (urlS == null || urlS.length() == 0) {
                promptStr = "URL not defined";
            }
            if (directoryS == null || directoryS.length() == 0) {
                promptStr = "Directory not defined";
            }

            // In file-list mode, images always go to the fixed folder images.
            if (processSet) {
                dirname = "images";
                if (textV.size() == 0 && attachments.size() == 0) {
                    promptStr = "No files has been selected";
                }
            } else {
                if (filenameS == null || filenameS.length() == 0) {
                    promptStr = "Filename not defined";
                } else {
                    filenameS.replaceAll(" ", "_");
                }
                // The image folder is the file name without its last extension: news.html gives
                // news, and a.b.html gives a.b.
                if (filenameS.indexOf(".") == -1) {
                    promptStr = "Filename does not have an extension";
                } else {
                    int pos = filenameS.lastIndexOf(".");
                    dirname = filenameS.substring(0, pos);
                    dirname.replaceAll(".", "_");
                }
            }

            if (usernameS == null || usernameS.length() == 0) {
                promptStr = "FTP user name not defined";
            }
            if (passwordS == null || passwordS.length() == 0) {
                promptStr = "FTP password not defined";
            }
            if (promptStr.length() > 0) {
                ftpFailure(promptStr);
                return;
            }
            // Rewrites image references in the single text and queues their files; a null or empty
            // text becomes the empty string, so text.length() further down never meets null.
            text = processTextForFTP(text, dirname);

            FTPClient ftp = new FTPClient();
            FTPClientConfig conf = new FTPClientConfig("UNIX");

            statusLabel.setText("Uploading");
            try {
                int reply;
                // Also have a look to the available constants from FTPReply
                // for the possible reply codes
                ftp.connect( urlS );
            ftp.login( usernameS, passwordS );
                // The reply checked is the one to login, so a rejected login ends here with a
                // message and no upload.
                reply = ftp.getReplyCode();
                if (!FTPReply.isPositiveCompletion( reply )) {
                    ftp.disconnect();
                    ftpFailure("FTP server refused connection.");
                    statusLabel.setText("Upload Failed");

                    return;
                }

            // Passive mode has the client open the data connection; binary type sends the bytes
            // unchanged.
            ftp.enterLocalPassiveMode();
            // transfer files
                ftp.setFileType( FTP.BINARY_FILE_TYPE );
            ftp.changeWorkingDirectory( directoryS );

                // A non-empty file list takes precedence; the single text is uploaded only when no
                // list was given.
                if (textV.size() > 0) {
                    for (int i = 0; i < textV.size(); i++) {
                        String textFileNameS = (String)textV.elementAt(i);
                        File ff = new File(textFileNameS);
                        // A name not found as given is looked up in Utils.notesDir; files found in
                        // neither place are skipped without a message.
                        if (!ff.exists()) {
                            ff = new File(Utils.notesDir, textFileNameS);
                        }
                        if (!ff.exists()) {
                            continue;
                        }

                        String textS = Utils.pipeFileToString(ff);
                        // In set mode, images inside each file point to "images/", which is also
                        // dirname, where the attachments are stored.
                        textS = processTextForFTP(textS, "images");

                        String filenameS1 = ff.getName();
                        InputStream stream = null;

                        // Sent in the charset the local files are read and written with, so the
                        // uploaded page keeps the bytes of the local one.
                        stream = new ByteArrayInputStream(textS.getBytes(Charset.defaultCharset()));
                        // A failed store marks the run as failed, but the remaining files are
                        // still sent.
                        boolean bb = ftp.storeFile( filenameS1, stream );
                        if( !bb ) {
                            statusLabel.setText(filenameS1+" Upload Failed");
                            error = true;
                        }
                    }
                } else if (text.length() > 0) {

                    InputStream stream = null;
                    stream = new ByteArrayInputStream(text.getBytes(Charset.defaultCharset()));
                    boolean b = ftp.storeFile( filenameS, stream );
                    if( !b ) {
                        statusLabel.setText(filenameS+" Upload Failed");
                        error = true;
                    }
                }

            // Images go into the folder dirname under the target directory; the result of
            // makeDirectory is not checked, so an existing folder does not stop the upload.
            if (attachments.size() > 0) {
                ftp.makeDirectory(dirname);
                ftp.changeWorkingDirectory(dirname);
                for (int i = 0; i < attachments.size(); i++) {
                    // An image referenced twice was queued twice and is stored again under the
                    // same name.
                    File file = new File((String) attachments.elementAt(i));
                    if (!file.exists()) {
                        continue;
                    }
                    String name = file.getName();
                    FileInputStream streamF = new FileInputStream(file);
                    boolean break_stream = ftp.storeFile(name, streamF);
                    if (!break_stream) {
                        statusLabel.setText(name + " Upload Failed");
                        error = true;
                    }
                }
            }
            ftp.logout();
            ftp.disconnect();
            // "Upload completed" appears only when every store succeeded; otherwise the last
            // failure stays in the status label.
            if (!error) {
                statusLabel.setText("Upload completed");
            }
            // Two-second pause so the status can be read before the dialog closes.
            Thread.sleep(2000);

            closeForm();
            } catch (IOException e) {
                ftpFailure("FTP Connection Failed");
                statusLabel.setText("Upload Failed");
                e.printStackTrace();
                return;
            }catch (Exception e) {
                e.printStackTrace();
                return;
            }finally {
                // Disconnects after an early return or exception; a failure here is ignored.
                if( ftp.isConnected() ) {
                    try { ftp.disconnect(); } catch (IOException f) { /* do nothing */ }
                }
            }
        }

        void ftpFailure(String in) {
            AOptionPane.showMessageDialog (this, "FTP Send Failure \n" + in);
        }

        public void run() {
            putFTP();
        }

        String processTextForFTP(String in, String dirname) {

    if (in == null || in.length() == 0) {
                return "";
            }
            String text = in;
            int startPos = -1;
            int endPos = 0;
            int pos = -1;

            if (text.indexOf("<img") > -1) {

                while ((startPos = text.indexOf("<img", endPos)) > -1) {
                    endPos = text.indexOf (">", startPos + "<img".length()) ;
                    pos = text.indexOf ("src=", startPos + 4) ;
                    endPos = text.indexOf ("\"", pos + "src=\"".length() ) ;
                    // filename0 keeps both quotes, so the replacement below matches the whole
                    // quoted value.
                    String filename0 = text.substring(pos + "src=".length(), endPos + 1);
                    String filename = filename0.replaceAll("\"","").trim();
                    
                    filename = filename.replaceAll("file://","");
                    filename = filename.replaceAll("file:","");
                    File file = new File(filename);

                    if (!file.exists()) {
                        filename = Utils.outcomingLettersDir + "/" + filename;
                        file = new File(filename);
                    }
                    if (file.exists()) {
                        attachments.add(file.getAbsolutePath());
                        filename = dirname + "/" + file.getName();
                        // Each backslash in the value is doubled so a Windows path matches itself
                        // when used as a regular expression in replaceAll.
                        String filenameReg = filename0.replaceAll("\\0134","\\\\\\\\");
                        text = text.replaceAll("src="+filenameReg, "src=\"" + filename + "\"");

                    }
                }
            }
            
            int startPos1 = -1;
            int endPos1 = 0;
            int pos1 = -1;
            if (text.indexOf("background=") > -1) {
                while ((startPos1 = text.indexOf("background=", endPos1)) > -1) {
                    endPos1 = text.indexOf(">", startPos1+"background=".length()) ;
                    pos1 = startPos1+"background=".length();
                    // The value runs up to '>', so background="bg.gif"> gives bg.gif; further
                    // attributes before '>' become part of the name, which then matches no file
                    // and is left as it is.
                    String filename0 = text.substring(pos1, endPos1);

                    String filename = filename0.replaceAll("\"", "").trim();
                    filename = filename.replaceAll("file://","");
                    filename = filename.replaceAll("file:", "");
                    File file = new File(filename);

                    if (!file.exists()) {
                        filename = Utils.outcomingLettersDir + "/" + filename;
                        file = new File(filename);
                    }
                    if (file.exists()) {
                        attachments.add(file.getAbsolutePath());
                        filename = dirname + "/" + file.getName();
                        String filenameReg = filename0.replaceAll("\\0134", "\\\\\\\\");
                        text = text.replaceAll("background=" + filenameReg, "background=\"" + filename + "\"");

                    }
                }
            } else {
                // No background attributes, so the result of the img rewrite is returned as it
                // stands.
                return text;
            }
            return text;
        }
    }
