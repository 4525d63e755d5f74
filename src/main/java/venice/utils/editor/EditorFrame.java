/*
 * Shows text in a window: a JTextPane inside a scroll pane fills the center, and a dark bottom bar
 * built by logoPanel sits below it. The Close button hides the frame, and the Print button hands
 * the pane to Swing's printing. Selections in the editor-style and color combo boxes go to
 * changeEditor and processColorBox. changeEditor keeps the current mode in editorType, so picking
 * the mode already shown does nothing.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;

public class EditorFrame extends JFrame {

    JLabel statusLabel = new JLabel();
    public JTextPane contents;
    public EditorTemplatePane contentsTemplate;
    String title = "";
    String filename = "";

    /**
     * A null title keeps the empty default. The window caption is set below to a fixed string,
     * independent of this argument.
     */
    public EditorFrame(String title) {
        if (title != null) {
            this.title = title;
        }

        setTitle("www.sample-vendor.example");

        getContentPane().setLayout(new BorderLayout());

        contents = new JTextPane();
        JScrollPane scrollPane = new JScrollPane(contents);

        getContentPane().add("Center", scrollPane);
        getContentPane().add("South", logoPanel());

        setIconImage(Utils.getImage("v.gif", this));

        // pack lays out the children first, and the setSize call after it replaces the packed size
        // with a fixed 920 by 600 window.
        pack();
        setSize(920, 600);
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    /**
     * Builds the bottom bar with the Close and Print buttons on the left (West) and the status
     * label in the center, all on the same dark background. The three combo boxes are created
     * here, so pdfStyleBox, colorBox and editorStyleBox stay null until this method runs.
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
        JPanel printP = Utils.specifyBtn(this, print, "Print");
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printPdf();
            }
        } );
        buttonPanel.add(printP);
        buttonPanelA.add(editorStyleBox);
        buttonPanelA.add(new JLabel(" ") );
        buttonPanelA.add(pdfStyleBox);
        buttonPanelA.add(new JLabel(" ") );
        buttonPanelA.add(colorBox);

        jPanelBt.setBackground(new Color(30, 30, 30));
        jPanelBt.add("West", buttonPanel);
        jPanelBt.add("Center", statusPanel);
        return jPanelBt;
    }

    /**
     * Current editor mode: 0 for the plain pane, 1 for template mode. Only changeEditor changes
     * it.
     */
    int editorType = 0;

    void changeEditor(String s) {
        // Returns when the request matches the mode already shown. An empty string means plain
        // mode and any non-empty string means template mode. For example, choosing USE TEMPLATES
        // while editorType is 0 passes this test and switches to 1. s must not be null.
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

    void setEditor() {
        getContentPane().remove(contentsTemplate);
        getContentPane().add("Center", contents);
        // paintAll with the frame's own graphics repaints the swapped content at once.
        paintAll(getGraphics());
    }

    void setTemplateEditor() {
    }

    /**
     * Shared by all instances, these are the PDF style choices offered in pdfStyleBox.
     */
    static String[] pdfStyleItems = { "", "STANDARD", "E-BOOK", "NO FOOTER", "NO HEADER" };

    /**
     * Shared foreground color handed to every combo box this class creates.
     */
    static Color fColor = new Color(152, 152, 0);

    JComboBox pdfStyleBox,colorBox, editorStyleBox;

    void openEmail() {
    }

    void printPdf() {
        try {
            // JTextComponent.print shows the standard print dialog and prints the pane's content.
            // Any failure is only printed to the error stream.
            contents.print();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only hides the frame, so the frame and its text remain and can be shown again.
     */
    void closePressed() {
        setVisible(false);
    }

    /**
     * Three color strings, all white by default.
     */
    String[] color = new String[] { "#FFFFFF", "#FFFFFF", "#FFFFFF" };

    void processColorBox(String col) {
    }
}
