/*
 * Shows a filled report in the JasperReports viewer window and adds a strip of Close, Email and
 * Save buttons along its bottom edge. Each constructor lets the base viewer load the report, then
 * loads the localized button labels and stores the report name and mail details. Only after that
 * does it build the button panel, which reads those labels. Save and Email turn the stored report
 * name into a PDF through ProcessReport, and Email then hands that file to the Mailer. The static
 * viewReport methods build a viewer and show it in one call.
 */
package venice.report;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.view.JasperViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;

/**
 *   Extends the class dori.jasper.view.JasperViewer
 *   <br>A button panel is added to the bottom of the viewer:
 *   <ul>
 *   <li>Close
 *   <li>Email
 *   <li>Save
 *   </ul>
 */
public class ReportViewer extends JasperViewer {
  /**
   * Report name as given to the constructor. Save and Email overwrite it with the stripped name,
   * so later presses strip an already stripped value.
   */
  String sourceFile;
  String emailAddress = "";
  String mailSubject = "";
  String mailContents = "";
  /**
   * Base name, without extension, for the mailed PDF. When it is empty the attachment is named
   * attachment.pdf.
   */
  String filenameOut = "";

  /**
   * Placeholder labels. initFields replaces them with localized text before the buttons are built.
   */
  protected String email = "Email";
  protected String emailOrPrint = "Email or Print";
  protected String saveS = PropNames.getS("bt_save");
  protected String close = PropNames.getS("bt_close");


  /**
   *  Creates the viewer for the given report file
   *
   *  @param      sourceFile
   *  @param      isXMLFile
   *  @param      isExitOnClose
   *  @exception  dori.jasper.engine.JRException
   */
  public ReportViewer (String sourceFile, boolean isXMLFile, boolean isExitOnClose)
    throws JRException {
    // Field initializers run only after this call returns, so initFields must come after it or its
    // labels would be reset to the defaults.
    super(sourceFile, isXMLFile, isExitOnClose);

    initFields();
    this.sourceFile = sourceFile;
    // The panel reads the label fields, so it has to be built after initFields.
    getContentPane().add(theButtonPanel(), BorderLayout.SOUTH);
    setIconImage(Utils.getImage("v.gif", this));
    // Only this constructor clears the window title.
    setTitle("");
  }

  public ReportViewer (String sourceFile, boolean isXMLFile, boolean isExitOnClose, String emailAddress)
    throws JRException {
    super(sourceFile, isXMLFile, isExitOnClose);

    initFields();
    this.sourceFile = sourceFile;
    this.emailAddress = emailAddress;
    getContentPane().add(theButtonPanel(), BorderLayout.SOUTH);
    setIconImage(Utils.getImage("v.gif", this));
  }

  public ReportViewer (String sourceFile, String filenameOut, boolean isXMLFile, boolean isExitOnClose, String emailAddress,
                       String mailSubject, String mailContents)
    throws JRException {
    super(sourceFile, isXMLFile, isExitOnClose);

    initFields();
    this.sourceFile = sourceFile;
    this.emailAddress = emailAddress;
    this.mailSubject = mailSubject;
    this.mailContents = mailContents;
    this.filenameOut = filenameOut;
    getContentPane().add(theButtonPanel(), BorderLayout.SOUTH);
    setIconImage(Utils.getImage("v.gif", this));
  }

  /**
   * Protected so a subclass can supply other button labels. Every constructor runs it before the
   * button panel is built.
   */
  protected void initFields() {
    email = PropNames.getS("bt_email");
    emailOrPrint = PropNames.getS("bt_email_or_print");

    saveS = PropNames.getS("bt_save");
    close = PropNames.getS("bt_close");

  }


  /**
   *   Creates the buttons "Close", "Email" and "Save"
   *   and returns them in a JPanel
   */
  protected JPanel theButtonPanel() {
    // A dark strip with a left-aligned flow, so the buttons line up from the left in the order
    // added: Close, Email, Save.
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(30, 30, 50));
    buttonPanel.setMinimumSize(new Dimension(500, 30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JButton cancel = new JButton();
    // Utils.specifyBtn returns a panel holding the button, and that panel is what goes into the
    // strip.
    JPanel cancelP = Utils.specifyBtn(this, cancel, close);
    cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Close disposes only this viewer window.
        dispose();
      }
    });

    buttonPanel.add(cancelP);


    JButton report = new JButton();
    JPanel reportP = Utils.specifyBtn(this, report, email);
    report.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        sendPressed();
      }
    });


    buttonPanel.add(reportP);

    JButton save = new JButton();
    JPanel saveP = Utils.specifyBtn(this, save, saveS);
    save.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        savePressed();
      }
    });

    buttonPanel.add(saveP);


    return buttonPanel;
  }

  /**
   * Asks for a PDF file name and exports the stored report to it. The local filenameOut is the
   * chosen file and hides the field of the same name.
   */
  void savePressed() {
    // -------  query the user for a filename to save to
    String filenameOut = Utils.choseFile(this, "", "pdf", "", false);
    // A null or empty name means the user picked nothing, so nothing is written.
    if (filenameOut == null || filenameOut.length() == 0)
      return;

    File ff = null;
    if (sourceFile != null && sourceFile.length() > 0) {
      // Reduces the stored name to the bare report name handed to ProcessReport, e.g.
      // Utils.reportPath followed by invoice.jrprint becomes invoice.
      sourceFile = sourceFile.replaceAll(".jrprint", "");
      sourceFile = sourceFile.replaceAll(Utils.reportPath, "");

      ProcessReport.exportToPDF(sourceFile, filenameOut);
    }

  }


  /**
   * Exports the report as HTML to tmpMail.html in Utils.incomingLettersDir, opens the mailer for
   * emailAddress with its image table cleared, then loads the HTML as the mail body. The mailer
   * opens even without a report name, but the body is set only when the exported file exists.
   */
  void printHtmlPressed() {
    File ff = null;
    if (sourceFile != null && sourceFile.length() > 0) {
      sourceFile = sourceFile.replaceAll(".jrprint", "");
      sourceFile = sourceFile.replaceAll(Utils.reportPath, "");

      String filenameOut = Utils.incomingLettersDir + "/tmpMail.html";
      ProcessReport.exportToHTML(sourceFile, filenameOut);
      ff = new File(filenameOut);
    }
    Mailer.runMailer(emailAddress, null);
    Mailer.getInstance().getImagesHash().clear();

    if (ff != null && ff.exists()) {
      try {
        String text = Utils.pipeFileToString(ff);
        // Replaces the body tag and its attributes with a plain body tag followed by the TEMPLATE
        // marker block.
        text = text.replaceAll("<body[^>]*>",
                               "<body>\n<!--START TEMPLATE-->TEMPLATE<!--END TEMPLATE-->\n");

        // Drops empty half-width cells and the px image references into the export folder, and
        // turns coloured empty cells into horizontal rules.
        text = text.replaceAll("<td width=\"50%\">&nbsp;</td>", "");
        text = text.replaceAll("><img src=\"tmpMail.html_files/px\"", "");
        text = text.replaceAll(" bgcolor=#[\\d]{6} border=0></td>", " border=0><hr></td>");
        Mailer.setHTMLText(text);
      } catch (Exception ex) {
        // A read failure is only printed, and the mailer stays open without the HTML body.
        ex.printStackTrace();
      }
    }

  }

  /**
   * Exports the report as a PDF under ProcessReport.dirName and opens the mailer with the stored
   * address, subject and text, attaching that PDF.
   */
  void sendPressed() {
    File ff = null;
    if (sourceFile != null && sourceFile.length() > 0) {
      sourceFile = sourceFile.replaceAll(".jrprint", "");
      sourceFile = sourceFile.replaceAll(Utils.reportPath, "");

      // e.g. a filenameOut of order42 gives order42.pdf, while a null or empty one gives
      // attachment.pdf.
      String filenameOut2 = this.filenameOut;
      if (filenameOut2 != null && filenameOut2.length() != 0)
        filenameOut2 += ".pdf";
      else
        filenameOut2 = "attachment.pdf";
      ProcessReport.exportToPDF(sourceFile, filenameOut2);
      ff = new File(ProcessReport.dirName, filenameOut2);
    }
    // Without a report name the mailer still opens, just with no attachment.
    if (ff == null)
      Mailer.runMailer(emailAddress, mailSubject, mailContents, "", null, null);
    else
      Mailer.runMailer(emailAddress, mailSubject, mailContents, "", ff, null);

  }


  /**
   * Writes the report as attachment.pdf under ProcessReport.dirName and returns that file, or null
   * when sourceFile is null or empty. It strips only Utils.reportPath, not the .jrprint suffix,
   * and changes no viewer field. It shares the attachment.pdf name with sendPressed's default, so
   * both write the same file.
   */
  public static File createPdf(String sourceFile) {
    File ff = null;
    if (sourceFile != null && sourceFile.length() > 0) {
      sourceFile = sourceFile.replaceAll(Utils.reportPath, "");

      String filenameOut = "attachment.pdf";
      ProcessReport.exportToPDF(sourceFile, filenameOut);
      ff = new File(ProcessReport.dirName, filenameOut);
    }
    return ff;
  }

  /**
   *  Creates a viewer for the given report and shows it
   */
  public static void viewReport(String reportName, boolean isXMLFile, boolean isExitOnClose) throws JRException {
    // Construction errors surface as JRException before any window shows.
    ReportViewer vViewer = new ReportViewer(reportName, isXMLFile, isExitOnClose);
    vViewer.show();
  }

  public static void viewReport(String sourceFile, boolean isXMLFile, boolean isExitOnClose, String emailAddress) throws
      JRException {
    ReportViewer vViewer = new ReportViewer(sourceFile, isXMLFile, isExitOnClose, emailAddress);
    vViewer.show();
  }


  public static void viewReport(String sourceFile, String filenameOut, boolean isXMLFile, boolean isExitOnClose,
                                String emailAddress, String mailSubject, String mailContents) throws JRException {
    ReportViewer vViewer = new ReportViewer(sourceFile, filenameOut, isXMLFile, isExitOnClose, emailAddress, mailSubject,
                                            mailContents);
    vViewer.show();
  }


}
