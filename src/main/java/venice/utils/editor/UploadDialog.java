/*
 * A small dialog with an address field, Download and Cancel buttons, a status label and a
 * cut/copy/paste toolbar. Download starts a new thread on run(), which passes the typed text to
 * uploadURL on the EditorPane held in ep, updates the status label and disposes the dialog. Cancel
 * disposes the dialog straight away. The toolbar buttons take their actions from the Mailer
 * singleton through getAction.
 */
package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.text.DefaultEditorKit;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.utils.ATextField;

/**
 * Dialog that downloads a web page into the editor.
 */
public class UploadDialog extends JDialog implements Runnable
{
    EditorPane ep;
     JProgressBar progressBar;
    
    /**
     * init runs first, and the fixed 300x200 size set afterwards replaces the size chosen by pack
     * inside init.
     */
    UploadDialog(EditorPane ep)
    {
        this.ep = ep;
        init();
        setSize(300,200);
        setLocation(100,100);
    }
         
     
    /**
     * Runs on the worker thread started by process, so the Download click returns at once while
     * uploadURL blocks here. With a null ep it returns before touching the label, and the dialog
     * stays open.
     */
    public void run()
    {       
        if (ep == null)
            return;
        
        statusLabel.setText("   Downloading, please wait");
        String link = textF.getText();
        
        ep.uploadURL(link); 
        statusLabel.setText("   Download completed");   
        dispose();
    }
            
    void process()
    {       
        // Every click starts a new thread running run on this same dialog.
        new Thread(this).start();        
    }
    
    /**
     * These field initializers run before the constructor body, so init can use textF and
     * statusLabel even though they are declared after the constructor.
     */
    ATextField textF = new ATextField(20);
    JLabel statusLabel = new JLabel();
    void init()
    {
         Color color = new Color(70,70,70);
         
         JPanel main = new JPanel(new BorderLayout()); 
         
         JToolBar toolbar = createToolbar();
         JPanel centerP = new JPanel(new FlowLayout());
         
         toolbar.setBackground(color);
         centerP.setBackground(color);
         main.setBackground(color);
         
         statusLabel.setForeground(Color.WHITE);
         JLabel header = new JLabel();
         header.setForeground(Color.WHITE);
         header.setText("Enter web address to download the page:");
         
         centerP.add(header);
         centerP.add(textF);
         
         JPanel centerP1 = new JPanel(new FlowLayout()); 
         JButton okB = new JButton("Download");
         okB.addActionListener
         (
             new ActionListener() 
             {
                public void actionPerformed(ActionEvent e)
                {
                    process();
                }
             }
          );

         JButton cancelB = new JButton("Cancel");
         cancelB.addActionListener
         (
             new ActionListener() 
             {
                public void actionPerformed(ActionEvent e) 
                {
                    dispose();
                }
             }
          );
       
         centerP1.setBackground(color);      
         centerP1.add(okB);
         centerP1.add(cancelB);
           
         centerP.add(centerP1);
         
         main.add(toolbar, BorderLayout.NORTH);
         main.add(centerP, BorderLayout.CENTER);
         main.add(statusLabel, BorderLayout.SOUTH);
         
         // The constructor's later setSize call decides the final size, not this pack.
         this.pack();
         this.getContentPane().add(main);
         
    }
    
    /**
     * Fetches an editor action by name from the mailer.
     */
    protected Action getAction(String cmd) 
    {
       
        return venice.utils.mailer.Mailer.getInstance().getAction(cmd);
        
    }
    
     JToolBar createToolbar()
    {
        JToolBar toolbar = new JToolBar();  
        
        // CUT
        JButton btCut = new JButton();
         
        Utils.specifyButton(this,btCut,27,27,"smallCut.gif",
                                     "ci.gif","ci.gif");  
        btCut.setToolTipText(PropNames.getS("bt_cut"));           
        btCut.addActionListener(getAction(DefaultEditorKit.cutAction));
        // Only the cut button also carries an action command, "cut"; copy and paste keep their
        // default.
        btCut.setActionCommand("cut");
        toolbar.add(btCut);

        // COPY
        JButton btCopy = new JButton();
         
        Utils.specifyButton(this,btCopy,27,27,"smallCopy.gif",
                                     "ci.gif","ci.gif");  
        btCopy.setToolTipText(PropNames.getS("bt_copy"));                   
        btCopy.addActionListener(getAction(DefaultEditorKit.copyAction));                   
        toolbar.add(btCopy);

        // PASTE
        JButton btPaste = new JButton();
         
        Utils.specifyButton(this,btPaste,27,27,"smallPaste.gif",
                               "ci.gif","ci.gif");  
        btPaste.setToolTipText(PropNames.getS("bt_paste"));                   
        btPaste.addActionListener(getAction(DefaultEditorKit.pasteAction));                   
        toolbar.add(btPaste);
        return toolbar;                   
    }
    
}
