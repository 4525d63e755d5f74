/*
 * Shows a PDF in a frame built around an embedded Acrobat Viewer, with Close, Email, Open and Save
 * buttons along the bottom. The static showFile methods keep one shared frame in instance: the
 * first call constructs it, and later calls close the current stream and load the new file into
 * the same viewer. The stored email, subject and body are what the Email button hands to Mailer,
 * and fileName is what Save copies and Email attaches. printPdf turns styled or HTML text into PDF
 * output through HtmlPDFTransform.
 */
package venice.report;

import com.adobe.acrobat.Viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPane;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.view.utils.AOptionPane;

public class PDFReader extends javax.swing.JFrame   
  {
    /**
     * Shared frame reused by every showFile call and by loadPressed. dispose does not reset it, so
     * after the window closes, a later showFile reloads and shows this same object.
     */
    static PDFReader  instance;
    Viewer acrobat;
    FileInputStream in;
    String fileName = "";
    /**
     * Recipient, subject and body that sendPressed passes to Mailer. showFile resets them on every
     * call: to empty strings, unless the five-argument form supplies values.
     */
    String email = "";
    String subject ="";
    String text = "";    
    public  static  JTextComponent editorS; 
    public  static  EditorPane editorPane; 
    JPanel  theButtonPanel;
    JPanel editP;
    JFileChooser chooser;
    SelectExtractForm sef; 
    
 
    
    public  PDFReader(String fileName) throws Exception
      {                                              
        this.fileName = fileName;
        try 
         {new JPanel(new BorderLayout());    
          getContentPane().setLayout(new BorderLayout());
          createInstance(fileName);
         }
        catch (Exception ex){ex.printStackTrace();}
        setIconImage(Utils.getImage("v.gif",this));
        setTitle("");        
      }
    
    protected void finalize()
      {
      }
    
    public static void setEditor(JTextComponent editor) 
      {
      editorS = editor;
      }
    
    /**
     * Adds the viewer in the centre and the button panel in the south, loading fileName first only
     * when it is non-empty. The input stream is closed only after activate has run, and a null or
     * empty name leaves the viewer without a document.
     */
    void  createInstance(String fileName) throws Exception
      {
        getContentPane().setLayout(new BorderLayout());
          try 
             {                
             acrobat = new Viewer(true);
             if ((fileName != null)&&(fileName.length()!=0))
               {  in = new FileInputStream(fileName); 
                  acrobat.setDocumentInputStream(in); 
               } 
             theButtonPanel = theButtonPanel();
             getContentPane().add(acrobat,  BorderLayout.CENTER);
             getContentPane().add(theButtonPanel,  BorderLayout.SOUTH);             
             acrobat.zoomTo(1.0);            
             acrobat.activate();
             if (in != null) in.close();
             } 
          catch (Exception x) {x.printStackTrace();}
      }
   
    /**
     * Returns the viewer's current page, or 0 when there is no viewer or the viewer throws.
     */
    int getSelectedPage()
     {int out =0;
      if (acrobat != null)
      try 
       {
        out = acrobat.getCurrentPage();
       }
      catch (Exception e){}
      return out;
     } 
     
    
    public static void showFile(String fileName) throws Exception 
      {
      showFile(fileName, true);
      }
    
    /**
     * On reuse, close releases the old stream and deactivates the viewer before the new file is
     * fed in; a null fileName keeps the previous document and name. A new frame receives its file
     * through the constructor and is sized 800 by 600, a size that reused frames keep.
     */
    public static void showFile(String fileName, boolean edit) 
          throws Exception 
      {
      if (instance != null)
         {instance.close(); 
          instance.email = "";
          instance.subject ="";
          instance.text = "";
          if (fileName != null)
            { FileInputStream in = new FileInputStream(fileName); 
              instance.acrobat.setDocumentInputStream(in);  
              in.close();
              instance.fileName = fileName;
            }
          instance.acrobat.activate();
         }
      else {instance = new PDFReader(fileName);   
            instance.fileName = fileName;
            instance.email = "";
            instance.subject ="";
            instance.text = "";
            instance.setSize(800,600);
           }
         instance.show();
      }

  /**
   * Same as the two-argument form, except that the email, subject and body are stored for the
   * Email button instead of being cleared.
   */
  public static void showFile(String fileName, boolean edit, 
          String email, String subject, String text) 
          throws Exception 
      {
      if (instance != null)
         {instance.close(); 
          instance.email = email;
          instance.subject = subject;
          instance.text = text;
          if (fileName != null)
            { FileInputStream in = new FileInputStream(fileName); 
              instance.acrobat.setDocumentInputStream(in);  
              in.close();
              instance.fileName = fileName;
            }
          instance.acrobat.activate();
         }
      else {instance = new PDFReader(fileName); 
            instance.fileName = fileName;   
            instance.email = email;
            instance.subject = subject;
            instance.text = text;
            instance.setSize(800,600);
           }
         instance.show();
      }

    /**
     * Each button is wrapped by Utils.specifyBtn into the JPanel that gets added, left-aligned on
     * a dark background. Close disposes the frame; Email, Open and Save call sendPressed,
     * loadPressed and savePressed.
     */
    JPanel theButtonPanel()
       {JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30,30,30));
        buttonPanel.setMinimumSize(new Dimension(500,30));    
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); 
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this,cancel,
                    PropNames.getS("bt_close"));
        cancel.addActionListener(new java.awt.event.ActionListener()
          {public void actionPerformed(ActionEvent e){dispose();}});
        buttonPanel.add(cancelP);
      
        JButton report = new JButton();
        JPanel reportP = Utils.specifyBtn(this,report,
               "Email");
        report.addActionListener(new java.awt.event.ActionListener()
          {public void actionPerformed(ActionEvent e){ sendPressed();}});
        buttonPanel.add(reportP);
        
        JButton load = new JButton();
        JPanel loadP = Utils.specifyBtn(this,load,
               "Open");
        load.addActionListener(new java.awt.event.ActionListener()
          {public void actionPerformed(ActionEvent e){ loadPressed();}});
        buttonPanel.add(loadP);
          
        JButton save = new JButton();
        JPanel saveP = Utils.specifyBtn(this,save,
               PropNames.getS("bt_save"));
        save.addActionListener(new java.awt.event.ActionListener()
          {public void actionPerformed(ActionEvent e){ savePressed();}});
        buttonPanel.add(saveP);
        return buttonPanel; 
       }
    
    /**
     * Acts only when a viewer exists: it closes any open stream, deactivates the viewer and
     * unregisters the shared instance as a viewer window.
     */
    void close()
      {if (acrobat != null)
         {if (in != null)
            {try{ in.close();} 
             catch (Exception ex){ex.printStackTrace();}                   
            } 
         acrobat.deactivate();   
         Viewer.unregisterViewerWindow(instance);
         }         
      }
    
    /**
     * Runs close before the frame is released, so the viewer is deactivated however the frame gets
     * disposed.
     */
    public void dispose()
      {close();  super.dispose();
      }
    
    /**
     * Attaches the current file only when fileName is non-empty, otherwise passes a null file,
     * together with the stored email, subject and body.
     */
    void sendPressed()
      {File ff = null;
       if ((fileName != null)&&(fileName.length()>0))
         ff = new File(fileName);
       Mailer.runMailer(email,subject,text,null, ff,null);
      }
    
    /**
     * Like sendPressed, but it uses caller-supplied address, subject and body; the stored fields
     * are neither read nor changed.
     */
    void sendPressed(String address, String subject, String text)
      {File ff = null;
       if ((fileName != null)&&(fileName.length()>0))
         ff = new File(fileName);
       Mailer.runMailer(address,subject,text,null, ff,null);            
      }

    
    /**
     * Copies the displayed file to a path picked through Utils.choseFile (last argument false,
     * where loadPressed passes true) and prints both absolute paths. A failed copy shows a message
     * instead of throwing.
     */
    void savePressed()
     {String outFileName = Utils.choseFile(this, "", "pdf", "", false);
      File out = new File(outFileName);
      File in  = new File(fileName);
           System.out.println("==================================");
           System.out.println(in.getAbsolutePath());
           System.out.println(out.getAbsolutePath());
           System.out.println("==================================");
     try {Utils.copyFile(in,out);}
     catch (Exception ex)
        {   System.out.println("==================================");
            ex.printStackTrace();
            System.out.println("==================================");
            AOptionPane.showMessageDialog(this, "Could not save file");
        }
     }  
 
    /**
     * Refuses a path that does not exist. Otherwise it goes through the static showFile, which
     * reloads the shared instance and clears its email, subject and body.
     */
    void loadPressed()
     {String inFileName = Utils.choseFile(this, "", "pdf", "", true);
      File ff = new File(inFileName);
      if(!ff.exists())
         {AOptionPane.showMessageDialog(this,  "Please choose existing file"); 
          return;
         }
      try 
      { showFile(inFileName);
      }
      catch (Exception ex)
           {ex.printStackTrace();
           }       
     }  
   
   
    
    /**
     * Creates the extract form once at position 100,100, then shows that same form on every later
     * press.
     */
    void editPressed()
      {if (sef == null)
         {sef = new SelectExtractForm(this);
          sef.setLocation(100,100);
         }
       sef.setVisible(true);
      }  
    
    void extractPages(int start, int end)
      {
      }
    
    /**
     * Stores the EditorPane in the static editorPane field, then delegates with a null text
     * component, so showExtract is true and editorS is set to null.
     */
    public static void printPdf(String style, String subTex, 
                   String title, String text, String color, 
                   EditorPane editorPaneS, int type)
     { 
     PDFReader.editorPane = editorPaneS;                        
                           
     JTextComponent editor = null;
     printPdf(style, subTex,title, text,color,
                     editor,type);
     }
    
    /**
     * Same as above with type fixed at 0, which takes the HTML path for any style.
     */
    public static void printPdf(String style, String subTex, 
                   String title, String text, String color, 
                   EditorPane editorPaneS)
     { PDFReader.editorPane = editorPaneS;                        
                           
     JTextComponent editor = null;
     printPdf(style, subTex,title, text,color,
                     editor,0);
     }
     
 
    /**
     * Delegates with showExtract true, so the given editor is also recorded in editorS.
     */
    public static void printPdf(String style, String subTex,
                   String title, String text, String color,
                   JTextComponent editor, int type) 
      {
      printPdf(
                style,
                subTex,
                title,
                text,
                color,
                editor,type,true);
      }
    
        /**
         * style must not be null, since equals is called on it. STANDARD adds the signature footer
         * image and a header line, E-BOOK adds book style on top of that, and NO FOOTER keeps only
         * the line. NO HEADER drops the header text but keeps the footer image. Any other value
         * keeps the title with neither. For example, NO HEADER with title T gives header null, the
         * signature footer, no line and no book style.
         */
        public static void printPdf(String style, String subTex,
                   String title, String text, String color,
                   JTextComponent editor, int type, boolean showExtract) 
 
      { if (showExtract) setEditor(editor); 
       String headerText = title;
       String frontPageSubText = subTex;
       String footerImage= null;
       boolean headerLine=false;
       boolean  bookStyle = false ; 
                   
       if (style.equals("STANDARD")) 
            {footerImage= Utils.getSignatureImage();
             headerLine=true; }
       else if (style.equals("E-BOOK")) 
            {footerImage= Utils.getSignatureImage();
             headerLine=true; 
             bookStyle =true;}
       else if (style.equals("NO FOOTER")) 
            {headerLine=true; }
       else if (style.equals("NO HEADER")) 
            {headerText= null;
             footerImage= Utils.getSignatureImage();}        
      Utils.getSignatureImage();
      HtmlPDFTransform htmlPDFTransform 
                          = new HtmlPDFTransform(headerText,
                                frontPageSubText, footerImage,
                                color, headerLine,bookStyle);
      // An empty style always takes the HTML path, whatever type is.
      if (style.length()==0)  {// HTML Layout
       text = HtmlPDFTransform.cleanTheHTML(text);
       String in = MailerUtils.extractTextHFromHtml(text);
       htmlPDFTransform.printHTReport(in,showExtract);
       }
      else
       {Document doc = null;
        if (editor != null)
          doc = editor.getDocument();
        // Only type 1 prints from the editor document's character attributes; any other type
        // converts the HTML text as in the empty-style case.
        if (type != 1)
          {// HTML Layout
           text = HtmlPDFTransform.cleanTheHTML(text);
           String in = MailerUtils.extractTextHFromHtml(text);
           htmlPDFTransform.printHTReport(in,showExtract);
          }
        else  // characters attributes 
            htmlPDFTransform.printReport(
                  (AbstractDocument)doc);        
       }
      } 
    

    
  }
