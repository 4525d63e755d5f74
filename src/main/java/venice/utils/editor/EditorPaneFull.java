/*
 * Embeds a rich editor as a panel that can swap between the plain EditorPane and a template pane,
 * and can send its content to PDF output or the mailer. changeEditor keeps the mode in editorType
 * and swaps the center component. setTemplateEditor copies the current text into a template pane
 * that is created on first use. logoPanel builds the combo boxes and the Close, Pdf and Email
 * buttons whose listeners drive these methods. The color array chosen in processColorBox feeds
 * both the editor background and the PDF call.
 */
package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import venice.report.PDFReader;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.colorDialog;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.view.TheDetails;

public class EditorPaneFull extends JPanel {

    JLabel statusLabel = new JLabel();
    public EditorPane contents;
    public EditorTemplatePane contentsTemplate;
    String title = "";
    String filename = "";

    /**
     * multybar is passed straight to the EditorPane constructor together with two fixed flags.
     */
    public EditorPaneFull(String title, int multybar) {
        if (title != null) {
            this.title = title;
        }

        setLayout(new BorderLayout());

        contents = new EditorPane(true, false, multybar);

        add("Center", contents);
        // editorType is still 0 and the string is empty, so changeEditor returns at once and the
        // panel starts in plain mode with contents in the center.
        changeEditor("");
        // The background is set on the inner text component rather than on the panel, and
        // processColorBox later replaces it.
        contents.getEditorPaneC().setBackground(new Color(255, 255, 255));
    }

    public EditorPaneFull(String title) {
        // Defaults multybar to 1.
        this(title, 1);
    }

    /**
     * Returns the editor field of contents, which is the plain pane's editor even while the
     * template pane is shown.
     */
    public EditorTextPane getEditor() {
        return contents.editor;
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    /**
     * Must run before printPdf, because pdfStyleBox is assigned only here. The left side holds
     * Close, Email and Pdf in that order, the status label is in the center, and the combo boxes
     * sit on the right (East).
     */
    JPanel logoPanel() {
        JPanel jPanelBt = new JPanel(new BorderLayout());
        pdfStyleBox = TheDetails.createComboBox(pdfStyleItems, fColor);
        String[] colorItems = { "", "WHITE", "LIGHT GREY", "GREY", "BLUE", "GREEN", "GREEN/YELLOW", "GREEN/BROWN", "LIGHT BROWN", "BROWN", "PINK" };
        String[] editorStyleItems = { "", "USE TEMPLATES" };
        editorStyleBox = TheDetails.createComboBox(editorStyleItems, fColor);
        editorStyleBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeEditor((String) editorStyleBox.getSelectedItem());
            }
        } );

        colorBox = TheDetails.createComboBox(colorItems, fColor);
        colorBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processColorBox((String) colorBox.getSelectedItem());

            }
        } );
        JPanel buttonPanel = new JPanel();
        JPanel buttonPanelA = new JPanel();
        JPanel statusPanel = new JPanel();
        statusLabel.setForeground(Color.WHITE);
        statusPanel.add(statusLabel);

        buttonPanel.setBackground(new Color(30, 30, 30));
        statusPanel.setBackground(new Color(30, 30, 30));
        buttonPanelA.setBackground(new Color(30, 30, 30));

        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttonPanelA.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePressed();

            }
        } );

        buttonPanel.add(cancelP);

        JButton print = new JButton();
        JPanel printP = Utils.specifyBtn(this, print, "Pdf");
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printPdf();
            }
        } );

        JButton email = new JButton();
        JPanel emailP = Utils.specifyBtn(this, email, "Email");
        email.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openEmail();
            }
        } );
        buttonPanel.add(emailP);

        buttonPanel.add(printP);
        buttonPanelA.add(editorStyleBox);
        buttonPanelA.add(new JLabel(" ") );
        buttonPanelA.add(pdfStyleBox);
        buttonPanelA.add(new JLabel(" ") );
        buttonPanelA.add(colorBox);

        jPanelBt.setBackground(new Color(30, 30, 30));
        jPanelBt.add("West", buttonPanel);
        jPanelBt.add("Center", statusPanel);
        jPanelBt.add("East", buttonPanelA);
        return jPanelBt;
    }

    int editorType = 0;

    /**
     * Only a change of mode acts. An empty s selects plain mode (0) and any other s selects
     * template mode (1). For example, picking the empty first combo item while editorType is 1
     * switches back through setEditor. s must not be null.
     */
    public void changeEditor(String s) {
        if (s.length() == 0 && editorType == 0 || s.length() > 0 && editorType == 1) {
            return;
        }
        if (s.length() == 0) {
            editorType = 0;
            setEditor();
        } else {
            editorType = 1;
            setTemplateEditor();
        }
    }

    /**
     * Reached only from template mode, so contentsTemplate has already been built. Text edited in
     * the template pane is not copied back into contents.
     */
    void setEditor() {
        remove(contentsTemplate);
        add("Center", contents);
        paintAll(getGraphics());
    }

    void setTemplateEditor() {
        // Created once, with the filename current at that moment. A later setFileName does not
        // reach an existing template pane.
        if (contentsTemplate == null) {
            contentsTemplate = new EditorTemplatePane(filename);
        }

        remove(contents);
        add("Center", contentsTemplate);

        // panel type 1 holds plain text, anything else HTML
        boolean type = contents.panelType != 1;

        // The template pane is loaded from contents on every switch into template mode.
        if (type) {
            contentsTemplate.setHTMLText(contents.getText());
        } else {
            contentsTemplate.setText(contents.getText());
        }

        // Repaints the panel at once after the swap.
        paintAll(getGraphics());

    }

    /**
     * Shared by all instances, these are the PDF style choices passed to PDFReader.printPdf.
     */
    static String[] pdfStyleItems = { "", "STANDARD", "E-BOOK", "NO FOOTER", "NO HEADER" };

    static Color fColor = new Color(152, 152, 0);

    JComboBox pdfStyleBox,colorBox, editorStyleBox;

    /**
     * The mailer's image map is cleared before the text is set. If the template editor is in use,
     * its HTML is sent with file references rewritten against Utils.notesDir. Otherwise the plain
     * editor's text is sent.
     */
    void openEmail() {
        // The mailer is started before its shared image map is cleared and its text is set, so
        // entries left from earlier use are dropped before the new text arrives.
        Mailer.runMailer("", null);
        Mailer.getInstance().getImagesHash().clear();
        try {
            // After switching back to plain mode, editorType is 0, so the plain text is sent even
            // though contentsTemplate still exists.
            if (contentsTemplate != null && editorType == 1) {
                String text = contentsTemplate.editor.getText();
                text = MailerUtils.setAbsoluteFileName(text, Utils.notesDir, null);
                text = MailerUtils.setAbsoluteBFileName(text, Utils.notesDir);
                Mailer.setHTMLText(text);
            } else {
                Mailer.setHTMLText(contents.getText());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void printPdf() {
        // The chosen style may be the empty first item, and it is passed through unchanged.
        String style = (String) pdfStyleBox.getSelectedItem();
        int type = contents.getNoteType();
        JTextComponent dummy = contents.getEditorPaneC();
        String text = "";
        text = contents.getText();
        // The text is also written to standard output before the PDF call.
        System.out.println(text);
        // color[2] is the third entry of the array chosen in processColorBox, and it stays white
        // until a color is picked.
        PDFReader.printPdf(style, "", title, text, color[2], dummy, type, false);
    }

    void closePressed() {
        setVisible(false);
    }

    /**
     * Three color strings set by processColorBox: index 0 colors the editor background and index 2
     * goes to the PDF output. All are white by default.
     */
    String[] color = new String[] { "#FFFFFF", "#FFFFFF", "#FFFFFF" };

    void processColorBox(String col) {
        // The whole array is replaced by the one from EditorUtils, and then its first entry is
        // parsed into the editor background color.
        color = EditorUtils.processColorBox(col);
        contents.getEditorPaneC().setBackground(colorDialog.getColorFromRGBStr(color[0]));
    }
}
