/*
 * Embeds the Acrobat Viewer in a panel instead of a frame, kept as one shared instance that
 * showFile creates once and then reloads with new files. extractPages copies page text from the
 * viewer into the editor recorded by setEditor or printPdf. printPdf turns HTML text into a PDF
 * report through HtmlPDFTransform.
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
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.view.utils.AOptionPane;

public class PDFReaderP extends JPanel   
  {
    /**
     * Panel shared by every showFile call, including those made from loadPressed.
     */
    static PDFReaderP  instance;
    Viewer acrobat;
    FileInputStream in;
    String fileName = "";
    
    /**
     * Editor that extractPages writes page text into; nothing is extracted while it is null.
     */
    static JTextComponent editorS; 

    JPanel  theButtonPanel;
    JFileChooser chooser;
    SelectExtractForm sef; 
    
 
    
    /**
     * The BorderLayout is set through super so that createInstance can place the viewer in its
     * centre; errors from createInstance are printed, not thrown.
     */
    public  PDFReaderP(String fileName) throws Exception
      {super(new BorderLayout());                                                   
        this.fileName = fileName;
        try 
         {
          createInstance(fileName);
         }
        catch (Exception ex){ex.printStackTrace();}
       }
    
    protected void finalize()
      {
      }
    
    public static void setEditor(JTextComponent editor) 
      {
      editorS = editor;
      }
    
    /**
     * Only the viewer is added here. The input stream stays open until activate has run, and a
     * null or empty name leaves the viewer empty.
     */
    void  createInstance(String fileName) throws Exception
      {
          try 
             {                
             acrobat = new Viewer(true);
             if ((fileName != null)&&(fileName.length()!=0))
               {  in = new FileInputStream(fileName); 
                  acrobat.setDocumentInputStream(in); 
               } 
             add(acrobat,  BorderLayout.CENTER);
             acrobat.zoomTo(1.0);            
             acrobat.activate();
             if (in != null) in.close();
             } 
          catch (Exception x) {x.printStackTrace();}
      }
   
    /**
     * Current viewer page, or 0 when there is no viewer or the viewer throws.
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
     

    /**
     * Reuse closes the old stream, reloads only for a non-null fileName, and returns the shared
     * panel so the caller can place it. A new panel gets its file through the constructor; no size
     * is set here.
     */
    public static PDFReaderP showFile(String fileName) throws Exception 
      {if (instance != null)
         {instance.close(); 
          if (fileName != null)
            { FileInputStream in = new FileInputStream(fileName); 
              instance.acrobat.setDocumentInputStream(in);  
              in.close();
              instance.fileName = fileName;
            }
          if (instance.acrobat != null) instance.acrobat.activate();
         }
      else {instance = new PDFReaderP(fileName);   
           }
         instance.show();
         return instance;
      }


    JPanel theButtonPanel()
       {JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30,30,30));
        buttonPanel.setMinimumSize(new Dimension(500,30));    
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); 
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this,cancel,
                    PropNames.getS("bt_close"));
        cancel.addActionListener(new java.awt.event.ActionListener()
          {public void actionPerformed(ActionEvent e){}});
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
     * Closes any open stream and deactivates the viewer; unlike PDFReader, it unregisters no
     * viewer window.
     */
    void close()
      {if (acrobat != null)
         {if (in != null)
            {try{ in.close();} 
             catch (Exception ex){ex.printStackTrace();}                   
            } 
         acrobat.deactivate();   
         }         
      }
    
    /**
     * Attaches the current file only when it exists on disk, passing empty address and subject.
     * Otherwise it calls the two-argument runMailer with an empty string and null.
     */
    void sendPressed()
      {File ff = new File(fileName);
       if ((ff != null)&&(ff.exists()))
        Mailer.runMailer("","",ff,null);
       else    
         Mailer.runMailer("", null);
      }

    
    /**
     * Copies the shown file to a path picked through Utils.choseFile; a failed copy only shows a
     * message.
     */
    void savePressed()
     {String outFileName = Utils.choseFile(this, "", "pdf", "", false);
      File out = new File(outFileName);
      File in  = new File(fileName);
      try {Utils.copyFile(in,out);}
      catch (Exception e){AOptionPane.showMessageDialog(this, "Could not save file");}
     }  
 
    /**
     * A path that does not exist is refused with a message; otherwise the file loads into the
     * shared panel through showFile.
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
   
   
    
    void editPressed()
      {
      }  
 
    
    /**
     * Swaps the bounds so that start is not above end: for example, (5,2) becomes 2 to 5. The
     * editor gets a fresh PlainDocument before reading, so its earlier text is dropped. A range
     * below 1 or past the page count n is replaced by the whole document, 1 to n.
     */
    void extractPages(int start, int end)
      {int first = Math.min(start,end);
         end = Math.max(start,end);
         start = first;
       if (editorS != null)
        {PlainDocument doc = new PlainDocument();
         editorS.setDocument(doc);
         try 
          {  int n = acrobat.getPageCount();
             if ((start < 1)||(end > n))
               {start = 1; end = n;} 
              String str="";
            // start and end count from 1 while the loop index counts from 0, so start 2 and end 3
            // read indexes 1 and 2, each followed by a blank line. An exception stops the loop and
            // keeps the pages already inserted.
            for (int i = start-1; i<end; i++)
             {
              str = acrobat.getTextForPage(i);
              str += "\n\n";
              doc.insertString(doc.getLength(),str, null); 
             }             
          }
         catch (Exception ex) {ex.printStackTrace();} 
        }
      }
    
    
    /**
     * Always records the editor, applies the same style table as PDFReader, and always takes the
     * HTML path through the one-argument printHTReport. style must not be null.
     */
    public static void printPdf(String style, String subTex, 
                   String title, String text, String color, 
                   JTextComponent editor)
     {
      setEditor(editor); 
           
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
      HtmlPDFTransform htmlPDFTransform = 
                          new HtmlPDFTransform(headerText,
                                frontPageSubText, footerImage,
                                color, headerLine,bookStyle);
      text = HtmlPDFTransform.cleanTheHTML(text);
      String in = MailerUtils.extractTextHFromHtml(text);
      htmlPDFTransform.printHTReport(in);
      } 
    

    
  }
