/*
 * Swing panel for editing tagged HTML mail templates across three tabs: Text edits one tagged
 * section as plain text or HTML, Preview renders a temporary HTML file, and HTML holds the raw
 * source in a monospaced text area. Switching from the Text tab to the HTML tab writes the section
 * text or chosen image back into the selected tag of the source, and a tab change rewrites
 * tmpNote.html in the notes directory, which the Preview tab then loads. Files are read into fresh
 * documents on FileLoader threads that fill in %%NAME%% and %%DATE%%, and one UndoManager backs
 * Undo and Redo through a shared listener that is moved onto each new document. The color and PDF
 * style boxes rewrite bgcolor values inside marked sections and pick the header and footer
 * settings for PDF output.
 */
package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.TextAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import kiwi.ui.DateChooserField;
import kiwi.ui.StatusBar;

import venice.db.UseDB;
import venice.report.HtmlPDFTransform;
import venice.report.PDFReader;
import venice.utils.HtmlPaneA;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.ImageFileView;
import venice.utils.graphics.ImageFilter;
import venice.utils.graphics.ImagePreview;
import venice.utils.graphics.UICobstants;
import venice.utils.hyperlinkHandler;
import venice.utils.mailer.ElementTreePanel;
import venice.utils.mailer.MailerUtils;
import venice.view.TheDetails;
import venice.view.organizer.MailListFrame;
import venice.view.organizer.MailListPane;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

public class EditorTemplatePane extends  JPanel  implements Runnable,  JParentPanel {

  /**
   * Loaded in the static block when the class loads, and again by the String constructor if that
   * first load left it null; getResourceString reads from it.
   */
  protected static ResourceBundle resources;

  String messageType=new String();

  /**
   * Text-tab editor that wraps insertTemplateA; its panelType and showPanel number pick HTML mode
   * (0) or plain-text mode (1).
   */
  EditorPane insertTemplate;
  /**
   * Preview renderer, filled from tmpNote.html when the Preview tab is selected.
   */
  HtmlPaneA viewJLabel;
  JPanel insertTemplatePane;
  JPanel scrollerPane;
  JPanel viewJLabelPane;
  /**
   * Text component inside insertTemplate; clearHTMLTags and extractTemplateText read and write it
   * directly.
   */
  EditorTextPane insertTemplateA;
  boolean htmlFlag;

  protected ATextField toField= new ATextField(25);

  protected ATextField subField= new ATextField(25);
  protected ATextField ccField= new ATextField(25);
  protected JLabel emailStatus=new JLabel();
  /**
   * Must be non-empty before DeleteAction moves any record to Trash.
   */
  String toString= new String();

  /**
   * Recipient name: FileLoader substitutes it for %%NAME%%, SaveAction turns it back into
   * %%NAME%%, and DeleteAction uses it to pick the record to move.
   */
  String name=new String();

  String dirname;

  /**
   * Set by listPressed: true after the sent list is shown, false after the received list.
   */
  boolean sent=true;

  /**
   * HTML source area shown on the HTML tab; most template operations read its whole text and write
   * it back.
   */
  JTextComponent editor;

    /**
     * The command table.
     */
    protected Hashtable commands;

    protected Hashtable menuItems;

    /**
     * The menubar for the application.
     */
    protected JMenuBar menubar;

    /**
     * The toolbar for the application.
     */
    protected JToolBar toolbar;

    /**
     * Status bar for the application.
     */
    protected JComponent status;

    protected   JFrame elementTreeFrame;

    protected ElementTreePanel elementTreePanel;

    /**
     * The dialog used for opening files.
     */
    protected FileDialog fileDialog;

    /**
     * The undo handler listens for UndoableEditEvent's
     * and adds them to the undo buffer.
     */
    protected UndoableEditListener undoHandler = new UndoHandler();

    /**
     * The undo manager that we are using to keep
     * track of editing history.
     */
    protected UndoManager undo = new UndoManager();

    public String imageSuffix = "Image";

  public String labelSuffix = "Label";
  public String actionSuffix = "Action";
  public String tipSuffix = "Tooltip";

  public String openAction = "open";
  public String pinAction="pin";
  public String spellAction="spell";
  public String findAction="find";
  public String showAction="show";
  public String newAction="new";

  public String saveAction="save";
    public String deleteAction="delete";
    public String exitAction="exit";

  static final String  mbox="Inbox";

    JParentPanel theParent;

    public static  int mailerType=0;

    hyperlinkHandler hyperlinkHandler= new hyperlinkHandler();
    /**
     * Static maps shared by every instance of this panel.
     */
    static Hashtable autoreply= new Hashtable();
   static Hashtable download= new Hashtable();
    static String processAddress=null,  unsubscribeAddress=null;
    ImageIcon iiTab2, iiTab3;
    Thread newTread;
    @Override
    public void run() {
    }

  /**
   * Resets the main editor through a fresh unbound NewAction (full reset, including preview and
   * status), then empties the image and tag maps.
   */
  public void clearEditorTemplatePane(){
    NewAction resetAction=new NewAction();
    resetAction.actionPerformed(null);
    imagesHash.clear();
    imagesBgHash.clear();
    tagHash.clear();
    }



  String mailRecivedSqlString="";
  String mailSentSqlString="";
  public void runChildCommand(String childInput, String  childName){
  }

    /**
     * Only acts when dirname/fileName.eml exists. The undo listener is taken off the old document
     * and FileLoader re-adds it after loading, so the loaded text does not become undoable edits.
     * The loader is built with reset 0, so the tab state is not refreshed afterwards.
     */
    void loadFile (String dirname,  String fileName, int type){
        File f=new File(dirname, fileName+".eml");
        if (f.exists()) {
    	    Document oldDoc = getEditor().getDocument();
	    if (oldDoc != null) {
	        oldDoc.removeUndoableEditListener(undoHandler);
	    }
	  if (elementTreePanel != null) {
	      elementTreePanel.setEditor(null);
	  }
	    editor.setDocument(new PlainDocument());
	    Thread loader = new FileLoader(f, editor.getDocument());
	    loader.start();
        }
    }

    /**
     * When true, the next tab change still writes tmpNote.html but skips loading the preview, and
     * the flag is cleared.
     */
    boolean imagePreview=false;
    JComboBox templateBox, colorBox, pdfStyleBox, htmlBox;

    ATextField imageBox;

  /**
   * An empty choice means the tag section is edited as plain text; "HTML" means it is edited as
   * HTML.
   */
  static String[] htmlBoxItems={"", "HTML"};
  /**
   * Tag names offered in templateBox; the empty first entry means no tag is selected, and
   * clearTemplate strips each name where it sits between '>' and '<' in the source.
   */
  static String[] templateItems={"", "TEMPLATE", "TEXT_CAPTION", "HEAD_TEXT","SUBHEAD_STRING", "SUBHEAD_STRING_1","LEFT_COLUMN_1", "LEFT_COLUMN_TEXT", "RIGHT_COLUMN_1", "RIGHT_COLUMN_TEXT",  "BOTTOM_COLUMN_1", "BOTTOM_COLUMN_2", "BOTTOM_COLUMN_3","TAG_1", "IMG_1", "TAG_2", "IMG_2", "TAG_3", "IMG_3",  "TAG_4", "IMG_4"};

  /**
   * Styles read by printPDF; the empty entry gives neither a header nor a footer.
   */
  static String[] pdfStyleItems={"STANDARD", "E-BOOK", "NO FOOTER", "NO HEADER", ""};

  JButton clearHTMLTags;

    JPanel addressPanel;
    /**
     * Background color shared by the combo boxes and the image button.
     */
    static Color fColor=new Color(152, 152, 0);

    /**
     * Only passes the double-buffering flag to JPanel; no editor, tabs or boxes are created, so
     * methods that use them need the String constructor.
     */
    public EditorTemplatePane(boolean dummy){
	super(dummy);
    }

    public EditorTemplatePane(String ff) {
	super(true);
	// saveTemplate writes to this path; when it is empty, saveTemplate first runs a SaveAction.
	filename=ff;
	// A missing bundle in the static block leaves resources null, so the load is tried once more
	// here.
	if (resources == null) {
	    resources = ResourceBundle.getBundle("resources.Notepad", Locale.getDefault());
	}
	iiTab2=new ImageIcon(Utils.getImage("bullet_ball_yellow.png", this));
	iiTab3=new ImageIcon(Utils.getImage("bullet_ball_blue.png", this));

	// If HtmlPaneA cannot be built, the stack trace is printed and viewJLabel stays null.
	try {
	    viewJLabel=new HtmlPaneA();
	} catch (Exception ex){
	    ex.printStackTrace();
	}

        setBorder(BorderFactory.createEtchedBorder());
        setLayout(new BorderLayout());
	// The editor must exist before getActions runs, because getActions merges editor.getActions()
	// with the local default actions.
	editor = createEditor();
        editor.getDocument().addUndoableEditListener(undoHandler);

	// Each action is stored under its Action.NAME value, so a later action with the same name
	// replaces an earlier one.
	commands = new Hashtable();
        Action[] actions = getActions();
        for (int i = 0; i < actions.length; i++) {
	    Action a = actions[i];
	    commands.put(a.getValue(Action.NAME), a);
        }

	centralPane=new JTabbedPane();
	// Every tab switch goes through centralPaneStateChanged, which merges section edits and
	// refreshes the preview file.
	centralPane.addChangeListener(new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
		    centralPaneStateChanged();
		}
	    });

        scroller=new JScrollPane ();

	String[] colorItems= {"                        ","WHITE", "LIGHT GREY", "GREY", "BLUE", "GREEN", "GREEN/YELLOW", "GREEN/BROWN", "LIGHT BROWN", "BROWN", "PINK"
        };

	colorBox=TheDetails.createComboBox(colorItems, fColor);
	 colorBox.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    processColorBox((String)colorBox.getSelectedItem());}
	    });

	 pdfStyleBox=TheDetails.createComboBox(pdfStyleItems , fColor);

	 JButton insertButton=new JButton();
	 Utils.specifyButton(this, insertButton,  25, 25, "smallI.gif", "ci.gif", "ci.gif");
	 insertButton.setToolTipText("Insert the Message");
	 insertButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){insertTheMessage();}});

	 JButton reuseButton=new JButton();
	 Utils.specifyButton(this, reuseButton,  25, 25, "smallR.gif", "ci.gif", "ci.gif");
	 reuseButton.setToolTipText("Reuse the Message");
	 reuseButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){reuseTheMessage();}});

	 JButton reuseButtonS=new JButton();
	 Utils.specifyButton(this, reuseButtonS,  25, 25, "smallP.gif", "ci.gif", "ci.gif");
	 reuseButtonS.setToolTipText("Prepare for Reuse");
	 reuseButtonS.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){reuseTheMessageS();}});


	 // USE_PDF is fixed when the class loads, so the HTML tab's toolbar gets the PDF page style
	 // box only in full-functionality mode.
	 if(!USE_PDF){
          JLabel colorLabel=new JLabel("              COLOR           ");
          colorLabel.setForeground(Color.WHITE);
          Component[] componemts={reuseButtonS, reuseButton, colorLabel, colorBox};
          scrollerPane=createScrollPane(scroller, new Color(100, 100, 100), editor, Utils.outcomingTemplateDir, componemts);
         }
         else {
          JLabel colorLabel=new JLabel("   COLOR  ");
          colorLabel.setForeground(Color.WHITE);
          JLabel pdfStyleLabel=new JLabel(" PDF PAGE STYLE  ");
          pdfStyleLabel.setForeground(Color.WHITE);
          Component[] componemts={reuseButtonS, reuseButton,  colorLabel, colorBox, pdfStyleLabel, pdfStyleBox};
          scrollerPane=createScrollPane(scroller, new Color(100, 100, 100), editor, Utils.outcomingTemplateDir, componemts);
	 }

            // The editor is placed in the scroll pane's viewport after createScrollPane has
            // wrapped that scroll pane for the HTML tab.
            JViewport port=scroller.getViewport();
            port.add(editor);

	insertTemplateA=new EditorTextPane();
	insertTemplateA.setEditable(true);
	insertTemplate=new EditorPane(insertTemplateA);
	// Reassigning the field does not affect the HTML tab, which keeps the scroll pane created
	// earlier.
	scroller=new JScrollPane ();

	templateBox=TheDetails.createComboBox(templateItems, fColor);
	templateBox.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){extractTemplateText();}
	    });

	htmlBox=TheDetails.createComboBox(htmlBoxItems, fColor);
	htmlBox.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){setHtmlEditor();
	      }});

        htmlBox.setBackground(fColor);

	JLabel templateLabel=new JLabel(" TEMPLATE TAG");
	templateLabel.setForeground(Color.WHITE);

	JButton clearTemplate=new JButton();
	Utils.specifyButton(this, clearTemplate,  25, 25, "smallT.gif", "ci.gif", "ci.gif");
	clearTemplate.setToolTipText("Clear Templates");
	clearTemplate.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){clearTemplate();}
	    });

	clearHTMLTags=new JButton();
	Utils.specifyButton(this, clearHTMLTags,  25, 25, "smallH.gif", "ci.gif", "ci.gif");
	clearHTMLTags.setToolTipText("Remove HTML Tags");
	clearHTMLTags.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){clearHTMLTags();}
	    });

	imageBox=new ATextField(10);
	JButton imageButton=new JButton("Image");
	imageButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){choseImageFile(imageBox);}
	    });

	templateBox.setBackground(fColor);
	imageButton.setBackground(fColor);

        Component[] compTempl=
                {htmlBox, templateLabel, templateBox, imageBox, imageButton,  insertButton,  clearTemplate, clearHTMLTags};

		// Plain-text mode (1) matches htmlBox's initial empty selection.
		insertTemplate.showPanel(1, null);
	 // defaults is false and no text component is given, so this toolbar gets no Open/Clear/Save
	 // buttons, only compTempl.
	 insertTemplatePane=createScrollPane(insertTemplate, new Color(100, 100, 100), null, Utils.outcomingDraftsTextDir, compTempl, false);

         JButton saveBt=new JButton();
         Utils.specifyButton(this, saveBt,  25, 25, "smallSave.gif", "ci.gif", "ci.gif");
         saveBt.setToolTipText(PropNames.getS("bt_save"));
         saveBt.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e){saveTemplate();}});


         JButton saveAsBt=new JButton();
         Utils.specifyButton(this, saveAsBt,  25, 25, "smallSaveAs.gif", "ci.gif", "ci.gif");
         saveAsBt.setToolTipText("Save As");
         saveAsBt.addActionListener(new OpenAction(editor, "", ""));

         Component[] compTempl2={saveAsBt};
         // The Preview tab's toolbar holds only the saveAsBt button.
         viewJLabelPane=createScrollPane(viewJLabel, new Color(100, 100, 100),  null, "", compTempl2, false);

         menuItems = new Hashtable();
         JPanel panel=new JPanel();
         panel.setLayout(new BorderLayout());
         new JPanel(new BorderLayout());
	 // This tab order fixes the indexes Text=0, Preview=1 and HTML=2, which processHTMLTemplate
	 // tests.
	 centralPane.addTab("Text", iiTab2, insertTemplatePane);
	 centralPane.addTab("Preview",new ImageIcon(Utils.getImage("bullet_ball_blue.png", this)), viewJLabelPane);
	 centralPane.addTab("HTML", new ImageIcon(Utils.getImage("bullet_ball_green.png", this)), scrollerPane);
         panel.setBackground(new Color(100, 100, 100));
         panel.add("Center", centralPane);
         add("Center", panel);
    }

    /**
     * Writes the HTML source text to filename and then copies it to filename plus ".tmp". With no
     * filename, a SaveAction built with the no-argument constructor runs first; that constructor
     * sets it to the saveAsEmail path.
     */
    void saveTemplate(){

       if(filename==null || filename.length()==0){
         SaveAction saver=new SaveAction();
         saver.actionPerformed(null);
       }
       try{
        File templateFile=new File(filename);
        if(templateFile.exists()){
          templateFile.delete();
         }

        String text="";

        // Append mode on a file that was just deleted still yields a file holding only the current
        // text.
        FileWriter out =new FileWriter(templateFile, true);
        text=(String)getEditor().getText();
        out.write(text);
        out.close();

        File tmpFile=new File(filename+".tmp");
        Utils.copyFile(templateFile, tmpFile);

      }catch(Exception ex){ex.printStackTrace();}

    }

    /**
     * Loads textStr (set by setText and related methods) into the Text tab. In HTML mode it goes
     * in unchanged. Otherwise tags are stripped and the result trimmed, and that stripped value
     * also replaces textStr, so "<b>Hi</b> " becomes "Hi".
     */
    void insertTheMessage(){
	if(((String)htmlBox.getSelectedItem()).equals("HTML")){
	    insertTemplate.panelType=0;
	    insertTemplate.setText(textStr);
	} else {
	    insertTemplate.panelType=1;
	    textStr=textStr.replaceAll("<[^>]*>", "");
	    textStr=textStr.trim();
	    insertTemplate.setText(textStr);
	}
    }

    JFileChooser chooser=null;

    /**
     * The chooser is created once and reused, so later dialogs reopen with its state; its start
     * folder ./wrk/Outbox/Images is relative to the working directory. On approval the absolute
     * path goes into the given field.
     */
    void choseImageFile( ATextField imageField){
	if(chooser==null){
	    chooser = new JFileChooser("./wrk/Outbox/Images");
	    chooser.addChoosableFileFilter(new ImageFilter());
	    chooser.setAcceptAllFileFilterUsed(false);
	    chooser.setFileView(new ImageFileView());
	    chooser.setAccessory(new ImagePreview(chooser));
	}
	int retval=chooser.showDialog(this, null);
	if(retval== JFileChooser.APPROVE_OPTION){
	    imageField.setText(chooser.getSelectedFile().getAbsolutePath());
	}
    }
    JTabbedPane centralPane;

    /**
     * Same as the six-argument form with defaults true, so a non-null text component gets Open,
     * Clear and Save buttons.
     */
    JPanel  createScrollPane(Component scroller, Color panelColor,  JTextComponent textComponent,  String dirName, Component[] components){
	return createScrollPane(scroller, panelColor, textComponent, dirName, components, true);
    }

    /**
     * Returns a panel with a left-aligned button strip at the top and the given component in the
     * center. Open/Clear/Save buttons bound to textComponent and dirName are added only when
     * textComponent is non-null and defaults is true. The extra components follow in array order.
     */
    JPanel  createScrollPane(Component scroller, Color panelColor,  JTextComponent textComponent,  String dirName, Component[] components, boolean defaults){
        JPanel scrollerPanel=new JPanel(new BorderLayout ());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	if(panelColor==null){
	    panelColor= UICobstants.darkGrey70;
	}
	buttonPanel.setBackground(panelColor);
	if(textComponent !=null && defaults){
             textComponent.setSelectionColor(UICobstants.darkGrey70);
             textComponent.setSelectedTextColor(Color.WHITE);

	    JButton l1=new JButton();
             Utils.specifyButton(this, l1,  25, 25, "smallDetails.gif", "ci.gif", "ci.gif");
	    l1.setToolTipText("Open New");
	    l1.addActionListener(new OpenAction((JTextComponent)textComponent, dirName, ""));
	    buttonPanel.add(l1, null);

	    JButton l2=new JButton();
Utils.specifyButton(this, l2,  25, 25, "smallNew.gif", "ci.gif", "ci.gif");
	    l2.setToolTipText("Clear");
	    l2.addActionListener(new NewAction((JTextComponent)textComponent));
	    buttonPanel.add(l2, null);

	    JButton save=new JButton();
             Utils.specifyButton(this, save,  25, 25, "smallSave.gif", "ci.gif", "ci.gif");
	    save.setToolTipText(PropNames.getS("bt_save"));

	    save.addActionListener(new SaveAction((JTextComponent)textComponent, dirName, ""));

	    buttonPanel.add(save, null);
	} if(components!=null){
	  for(int i=0; i< components.length; i++){
	    buttonPanel.add(components[i], null);
	  }
	} else {
	    buttonPanel.add(new JLabel("      "));
	}

        scrollerPanel.add(buttonPanel, BorderLayout.NORTH);
        scrollerPanel.add(scroller, BorderLayout.CENTER);
	return scrollerPanel;
    }

    JScrollPane scroller;

    /**
     * Picks three hex colors for the named scheme, one for each COLOR_1..COLOR_3 section; unknown
     * names, including the blank first entry, give white for all three. Each marked section of the
     * HTML source is then rewritten with its color. For example, BLUE turns bgcolor="#000000"
     * between the COLOR_2 start and end markers into bgcolor="#448899". color[2] is also used
     * later by printPDF.
     */
    void processColorBox(String colorStr){

	if(colorStr.equals("WHITE")){
	    color[0]="#FFFFFF";
	    color[1]="#FFFFFF";
	    color[2]="#888888";
	} else
	    if(colorStr.equals("LIGHT GREY")){
		color[0]="#FFFFFF";
		color[1]="#BBBB99";
		color[2]="#888855";
	    }else
	    if(colorStr.equals("GREY")){
		color[0]="#EEEEEE";
		color[1]="#AAAA66";
		color[2]="#555522";
	    }else

	    if(colorStr.equals("BLUE")){
		color[0]="#FFFFFF";
		color[1]="#448899";
		color[2]="#224455";
	    } else
	    if(colorStr.equals("GREEN")){
		color[0]="#FFFFFF";
		color[1]="#669933";
		color[2]="#334422";
	    }else

	    if(colorStr.equals("GREEN/YELLOW")){
		color[0]="#FFFFFF";
		color[1]="#99AA44";
		color[2]="#666600";
	    }else
	    if(colorStr.equals("GREEN/BROWN")){
		color[0]="#CCFF66";
		color[1]="#777744";
		color[2]="#333300";
	    }else
	    if(colorStr.equals("LIGHT BROWN")){
		color[0]="#FFFF99";
		color[1]="#AAAA44";
		color[2]="#663300";
	    }else
	    if(colorStr.equals("BROWN")){
		color[0]="#DDDD99";
		color[1]="#AA9933";
		color[2]="#665500";
	    }else

	    if(colorStr.equals("PINK")){
		color[0]="#FFCCFF";
		color[1]="#FF7799";
		color[2]="#666600";
	    }else {
		color[0]="#FFFFFF";
		color[1]="#FFFFFF";
		color[2]="#FFFFFF";
	    }
	// Each of the three section types is handled in turn on the same growing result text, and the
	// editor is set once at the end.
	String text=editor.getText();
	String[] startTg={"<!--START COLOR_1-->", "<!--START COLOR_2-->", "<!--START COLOR_3-->"};
	String[] endTg={"<!--END COLOR_1-->", "<!--END COLOR_2-->", "<!--END COLOR_3-->"};

	for(int index=0; index <3; index++){
	    String startTag=startTg[index];
	    String endTag=endTg[index];
	    int startPos=-1;
	    int endPos=-1;
	    int searchFrom =0;

	    // searchFrom moves just past each end marker it finds, so every later section of the same
	    // type is handled on its own pass.
	    while(((startPos=text.indexOf(startTag, searchFrom)+startTag.length())>-1) &&
		  ((endPos=text.indexOf(endTag, searchFrom))>-1)){
		searchFrom=endPos+1;
		String replaceString=text.substring(startPos, endPos);
		replaceString=replaceString.replaceAll("bgcolor=\"#[^\"]+\"", "bgcolor=\""+color[index]+"\"");
		// The old section text is matched literally, so regex metacharacters inside the colored
		// block do not change what is matched.
		text=text.replace(startTag+text.substring(startPos, endPos)+endTag, startTag+replaceString+endTag);
	    }
	}
	editor.setText(text);
    }

    /**
     * With a tag selected, html, head and body tags are removed from the new text and MailerUtils
     * places it into that tag's section of the current source. The editor is updated when a tag
     * was given or HTML mode is on; with no tag in HTML mode, the whole source is replaced by
     * newText.
     */
    void processTagBox(String tag, String newText){
	String text=newText;
	boolean replace=false;
	if(tag!=null && tag.length()>0){
	    replace=true;
	    newText=newText.replaceAll("<[/]*html>|<[/]*head>|<[/]*body>", "");
	    text=MailerUtils.processTagBox(tag, newText, editor.getText());
	}

	String type=(String)htmlBox.getSelectedItem();
	if(type.equals("HTML") || replace){
	    editor.setText(text);
	}
    }

    /**
     * Removes template tag names such as "TAG_1" from between element boundaries, so ">TAG_1<"
     * becomes "><"; the empty first item leaves the text unchanged.
     */
    void clearTemplate(){
	String text=editor.getText();
	for(int i=0; i<templateItems.length; i++){
	    text=text.replaceAll(">"+templateItems[i]+"<","><");
	}
	editor.setText(text);
    }

    /**
     * Strips every element tag from the Text tab's content, for example "<p>a</p>" becomes "a".
     */
    void clearHTMLTags(){
	String text=insertTemplateA.getText();
	text=text.replaceAll("<[^>]*>","");
	insertTemplateA.setText(text);
    }
/**
 * Only when it is 0 does a tab change process the template; it is set back to 0 after every change
 * event.
 */
int changeType=0;

    /**
     * On a tab change, any pending section edit is first merged into the source, then the source
     * is written to tmpNote.html. The Preview pane loads that file only when the Preview tab is
     * now selected and imagePreview was not set.
     */
    void centralPaneStateChanged(){
	if(changeType==0){
		String text=new String();
		processHTMLTemplate();
		text= (String)editor.getText();
		Utils.writeToTheFileR(Utils.notesDir+"/tmpNote.html", text);

	    if(imagePreview){
		imagePreview=false;
		return;
	    }
	    if(centralPane.getSelectedComponent()==viewJLabelPane){
		viewJLabel.setupThePane("", Utils.notesDir+"/tmpNote.html", hyperlinkHandler);
	    }
	}
	changeType=0;
    }

    /**
     * Set by FileLoader to the full loaded text; an unbound NewAction clears it.
     */
    String originalTemplate=new String();

    /**
     * Tab index seen at the previous change, starting at 2 (HTML), so merging happens only after
     * the user has been on the Text tab.
     */
    int centralPaneIndex=2;

    /**
     * imagesHash maps tag names to image files placed in img elements, imagesBgHash maps them to
     * files used as background attributes, and tagHash holds the section contents collected by
     * reuseTheMessageS.
     */
    Hashtable imagesHash= new Hashtable(), imagesBgHash= new Hashtable(), tagHash=new Hashtable();

    public Hashtable getImagesHash(){
	return imagesHash;
    }

    /**
     * Runs only on a move from the Text tab (0) to the HTML tab (2). A path in imageBox takes
     * priority over the Text tab's content: a missing file clears the box and nothing is merged,
     * and no selected tag also stops the merge.
     */
    void processHTMLTemplate(){
	if(centralPane.getSelectedIndex()==2 && centralPaneIndex==0){
	    String replacement="";
	    if(imageBox.getText()!=null && imageBox.getText().length()>0){
	      File imageFile=new File(imageBox.getText());
	      if(!imageFile.exists()){
		imageBox.setText("");
		return;
	      }

	      String tag=(String)templateBox.getSelectedItem();
	      if(tag.length()==0) {
		return;
	     }

	      String text=editor.getText();

	      // A section whose current content contains background= gets a background image record
	      // and is tracked in imagesBgHash; any other section gets an img record and is tracked in
	      // imagesHash.
	      String tagText=MailerUtils.getTagBoxContent(tag, text);

	      if(tagText.indexOf("background=")>-1){
		  imagesBgHash.put((String)templateBox.getSelectedItem(), imageFile);
		  replacement=MailerUtils.getHTMLImageRecord(imageFile,  true, false);
	      } else {
		  imagesHash.put((String)templateBox.getSelectedItem(), imageFile);
		  replacement=MailerUtils.getHTMLImageRecord(imageFile, true, true);
	      }
	    } else {
	      // Without an image, the Text tab's content becomes the replacement, and any image
	      // recorded for that tag is forgotten.
	      replacement=insertTemplate.getText();

	      String type=(String)htmlBox.getSelectedItem();

	      if(!type.equals("HTML")){
		// In plain-text mode each newline becomes a line break, so "a\nb" is inserted as
		// "a<BR>\nb".
		replacement=replacement.replaceAll("\n", "<BR>\n");
	      }

	      imagesHash.remove((String)templateBox.getSelectedItem());
	    }

	    processTagBox((String)templateBox.getSelectedItem(), replacement);
	}
	centralPaneIndex=centralPane.getSelectedIndex();
    }


    int sendReceiveFlag=0;
    Thread runningThread=null;

    MailListPane mfSent, mfReceived;

    MailListFrame mlFrame;

    JPanel p1;

 /**
  * Starts a new thread on this panel's run method and keeps it in runningThread so stopTread can
  * reach it.
  */
 protected  void process() {
     runningThread= new Thread(this);
     runningThread.start();
 }

    /**
     * Hex colors for the COLOR_1, COLOR_2 and COLOR_3 sections, set by processColorBox and white
     * at first.
     */
    String[] color={"#FFFFFF", "#FFFFFF", "#FFFFFF"};

 /**
  * PDF support stays on only if UseDB reports full functionality; the bundle load here can fail
  * without stopping class loading, leaving resources null.
  */
 static boolean USE_PDF=true;
 static{
   try{
    USE_PDF &=UseDB.isFullFunctionality();
  resources = ResourceBundle.getBundle("resources.Notepad", Locale.getDefault());
  }catch (MissingResourceException mre) {
  System.err.println("resources/Notepad.properties not found");
  }
 }
 /**
  * Builds PDF settings from pdfStyleBox. STANDARD uses the subject as header text, a header line
  * and the signature image as footer; E-BOOK adds book style; NO FOOTER keeps only the header; NO
  * HEADER keeps only the footer image; the empty style uses none. The cc field supplies the
  * front-page subtext and color[2] is passed along. The HTML is cleaned, text is extracted, and
  * the report is printed.
  */
 void printPDF(){

  String text=editor.getText();

  PDFReader.setEditor(editor);

            String headerText=null, frontPageSubText=ccField.getText(), footerImage=null;
	   boolean headerLine=false;
            boolean bookStyle=false;
                          String  style=(String)pdfStyleBox.getSelectedItem();
                          if(style.equals("STANDARD")){
                            headerText=subField.getText();
							footerImage=Utils.getSignatureImage();
                            headerLine=true;
                          } else if(style.equals("E-BOOK")){
                            headerText=subField.getText();
                            footerImage=Utils.getSignatureImage();
                            headerLine=true;
                            bookStyle=true;
                          }  else if(style.equals("NO FOOTER")){
                            headerText=subField.getText();
                            headerLine=true;
                          }  else if(style.equals("NO HEADER")){
							footerImage=Utils.getSignatureImage();
						  }

                          Utils.getSignatureImage();
                          HtmlPDFTransform htmlPDFTransform=new HtmlPDFTransform(headerText, frontPageSubText, footerImage, color[2],  headerLine, bookStyle );
                          text=HtmlPDFTransform.cleanTheHTML(text);

  String extracted=MailerUtils.extractTextHFromHtml(text);
  htmlPDFTransform.printHTReport(extracted);

 }



 /**
  * Stops and forgets runningThread; does nothing when no thread has been started.
  */
 void
 stopTread(){
     if(runningThread !=null) {
         runningThread.stop();
         runningThread=null;
     }
 }


/**
 * Builds a filter for the mail lists from the to-field text and the selectRecords choice. For
 * example, "bob" with "Today" and send true gives " Email LIKE '%bob%' AND  Folder='Outbox'  AND
 * Date_ >= " followed by today's date in yy/MM/dd form. The folder condition is added only for the
 * two date choices.
 */
void  listPressed(boolean send){
    String searchId=toField.getText();
    SimpleDateFormat df=new SimpleDateFormat("yy/MM/dd");
    Date today=new Date();
    String dateFromS=df.format(today);
    subField.getText();
    String sql="";
    String folderString=(send?" Folder='Outbox' " : " Folder='Inbox' ");

    if(searchId.length()>0){
        // quotes are doubled so the search text stays inside the SQL literal
        sql=sql+" Email LIKE '%"+searchId.replace("'", "''")+"%'";
    }
    // A date choice is joined with AND only when an email condition already exists, so the string
    // never starts with AND.
    if(selectRecords.getSelectedItem().equals("Today")){
        if(sql.length()>0)
            sql=sql+" AND ";
        sql=sql+folderString+" AND Date_ >= '"+dateFromS+"'";
    }
    else if(selectRecords.getSelectedItem().equals("Last five days")){

        // Date normalises a day below 1 into the previous month, so five days before the 3rd falls
        // near the end of the prior month.
        Date date=new Date(today.getYear(),today.getMonth(), today.getDate()-5);
        dateFromS=df.format(date);
        if(sql.length()>0)
            sql=sql+" AND ";
        sql=sql+folderString+"  AND Date_ >= '"+dateFromS+"'";
    }

    // The chosen list replaces the other one in p1, its filter is stored, and listToShow records
    // it for hideShowLists.
    if(send){

        mailSentSqlString=sql;
        hideDetailsPanel(mfReceived);
        showDetailsPanel(mfSent);
        listToShow=1;
        mfSent.refreshTheListA(sql);
        sent=true;
    } else {
        mailRecivedSqlString=sql;
        hideDetailsPanel(mfSent);
        showDetailsPanel(mfReceived);
        listToShow=0;
        mfReceived.refreshTheListA(sql);
        sent=false;
    }
}


/**
 * The visibility check keeps repeated calls from removing the panel twice; p1 must already be set.
 */
protected void hideDetailsPanel(JPanel panel){
    if(panel.isVisible()){
	panel.setVisible(false);
	p1.remove(panel);
    }
}

/**
 * Adds the panel to the center of p1 only if it is hidden, so it is never added twice.
 */
protected void  showDetailsPanel(JPanel panel){
    if(!panel.isVisible()){
	p1.add(panel, BorderLayout.CENTER);
	panel.setVisible(true);
    }
}


    void hideFrame(){
    }



    DateChooserField dateFrom=new DateChooserField("yyyy-MM-dd"), dateTo=new DateChooserField("yyyy-MM-dd");
    JComboBox selectRecords=new JComboBox();

    JLabel imageLabel= new JLabel();
    JPanel upperPanel;

    JPanel  p, spellPanel;

    /**
     * Swaps the address panel p out of upperPanel's center for the given spell panel;
     * showAddressPanel reverses this and needs this method to have run first, since it uses
     * spellPanel.
     */
    public void showSpellPanel(JPanel sPanel){
	p.setVisible(false);

	upperPanel.remove(p);
	spellPanel=sPanel;
	upperPanel.add(spellPanel, BorderLayout.CENTER);
	spellPanel.setVisible(true);
    }

    public void showAddressPanel(){
	spellPanel.setVisible(false);
	upperPanel.remove(spellPanel);
	upperPanel.add(p, BorderLayout.CENTER);
	p.setVisible(true);
    }

    /**
     * True while a list is docked in p1; false while lists are hidden or shown in mlFrame.
     */
    public boolean listShown=true;
    /**
     * 0 means the received list, 1 means the sent list; it decides which list is restored or
     * shown.
     */
    int listToShow=0;

    /**
     * With false, the last list is reloaded unfiltered and docked again; with true, lists are only
     * marked as not shown.
     */
    public void hideShowLists(boolean show){

       listShown=false;

	if(!show){
	    if(listToShow==0){
		mfReceived.refreshTheList("");
		showDetailsPanel(mfReceived);
	    } else if(listToShow==1){
		mfSent.refreshTheList("");
		showDetailsPanel(mfSent);
	    }

	    listShown=true;
	}
    }

    /**
     * Toggles between the docked list and mlFrame. When moving out, the visible docked list is
     * hidden and mlFrame opens on the same kind of list; if both were visible, the sent list wins.
     * When moving back, the remembered list is docked and mlFrame hidden. mlFrame must exist,
     * which showDraftFrame ensures.
     */
    public void hideShowLists(){
	if(listShown){
	    if(mfReceived.isVisible()){
		hideDetailsPanel(mfReceived);
		listToShow=0;
	    }

	    if(mfSent.isVisible()){
		hideDetailsPanel(mfSent);
		listToShow=1;
	    }

	    mlFrame.setSent(listToShow==1);
	    mlFrame.refreshTheListA("");
	    mlFrame.setVisible(true);
	    listShown=false;
	} else {
	    if(listToShow==0){
		mfReceived.refreshTheList("");
		showDetailsPanel(mfReceived);
	    } else if(listToShow==1){
		mfSent.refreshTheList("");
		showDetailsPanel(mfSent);
	    }
	    mlFrame.setVisible(false);
	    listShown=true;
	}
    }

    /**
     * Last text passed to setText, setHTMLText or setHTMLTextA; insertTheMessage copies it into
     * the Text tab.
     */
    String textStr=new String();
    String  msgtxt;
    String subject;

    /**
     * Puts the same text in both the Text tab and the HTML source without refreshing the preview
     * or changing textStr.
     */
    public void setTextA(String text){
	insertTemplate.setText(text);
	editor.setText(text);
    }

     /**
      * Like setTextA, but also refreshes the preview and switches to it, and stores the text in
      * textStr.
      */
     public void setHTMLTextA(String text){
	 insertTemplate.setText(text);
	 editor.setText(text);
	 
	 centralPaneStateChanged();
	 centralPane.setSelectedComponent(viewJLabelPane);
	 textStr=text;
    }

    /**
     * Replaces only the HTML source and records it in textStr; the Text tab is left as it was.
     */
    public void setText(String text){
	editor.setText(text);
	textStr=text;
    }

    /**
     * The direct call writes tmpNote.html and refreshes the preview if Preview is already
     * selected; otherwise the tab switch fires the change listener, which runs the refresh and
     * loads the preview.
     */
    public void setHTMLText(String text){
	editor.setText(text);

	centralPaneStateChanged();
	centralPane.setSelectedComponent(viewJLabelPane);
	textStr=text;
    }
    boolean reuseFlag=true;
    /**
     * Re-resolves the image files referenced inside tagged sections and rebuilds their records,
     * starting with an empty imagesHash (imagesBgHash is not cleared). img elements that directly
     * follow a comment marker are handled first, then background attributes. Missing files leave
     * the section blank. The result is returned and, if asked, written to tmpNote.html.
     */
    String reuseTheMessageA(String text0, boolean saveToTmp){
	int startPos=-1, endPos=0, pos=-1;String tag="";
	String text=text0;imagesHash.clear();

	// For "<!--START IMG_1--><img src=\"file:/x/a.png\"><!--END IMG_1-->", startPos is at
	// "--><img", endPos at the img's '>', and the text up to the next "-->" is "<!--END IMG_1",
	// which yields the tag IMG_1.
	if(text.indexOf("--><img")>-1){
	    while((startPos=text.indexOf("--><img", endPos))>-1){
		endPos=text.indexOf(">", startPos+"--><img".length());
		// The next marker must begin at least two characters past the element's '>', so an empty
		// tag name is not extracted; unmatched elements are skipped and the scan goes on from
		// endPos.
		if((text.indexOf("-->", endPos)> endPos+1)){
		    tag=text.substring(endPos+1, text.indexOf("-->", endPos));
		    tag=tag.replaceAll("<!--END ", "").trim();

		    // The value is read from after src= up to the first quote following the opening quote,
		    // then quotes are removed, giving file:/x/a.png in the example.
		    pos=text.indexOf("src=", startPos+4);
		    int endPos1= text.indexOf("\"", pos+"src=\"".length());
		    String filename= (String)text.substring(pos+ "src=".length(), endPos1);
		    filename=filename.replaceAll("\"","").trim();

		    filename=filename.replaceAll("file://", "");
		    filename=filename.replaceAll("file:", "");

		    File file=new File(filename);

		    // A path that does not exist as written is tried again relative to the outgoing
		    // letters folder.
		    if(!file.exists()){
			filename=Utils.outcomingLettersDir+"/"+filename.replaceAll("\"","");
			file=new File(filename);
		    }
		    // A found file is recorded under its tag and a fresh image record replaces the
		    // section; a missing one leaves a single space in the section.
		    if(file.exists() ){
			imagesHash.put(tag, file);
			String fileRec= MailerUtils.getHTMLImageRecord( file, true, true);
			text=MailerUtils.processTagBox(tag, fileRec, text);
		    } else{
			text=MailerUtils.processTagBox(tag, " ", text);
		    }
		}
	    }
	}

	endPos=0;
	startPos=-1;

	if(text.indexOf("background=")>-1){
	    while((startPos=text.indexOf("background=", endPos))>-1){
		endPos=text.indexOf(">", startPos+"background=".length());

		// With no "-->" after the element no later element has a marker either, so the scan stops.
		int markerPos=text.indexOf("-->", endPos);
		if(markerPos<0){
		    break;
		}
		tag=text.substring(endPos+1, markerPos);
		tag=tag.replaceAll("<!--END ", "").trim();

		// The file name is everything from after background= up to the element's '>', with quotes
		// and file URL prefixes removed, so background="bg.png" gives bg.png.
		String filename= (String)text.substring(startPos+"background=".length(), endPos);
		filename=filename.replaceAll("\"","").trim();
		filename=filename.replaceAll("file://", "");
		filename=filename.replaceAll("file:", "");

		File file=new File(filename);

		if(!file.exists()){
		    filename=Utils.outcomingLettersDir+"/"+filename.replaceAll("\"","");
		    file=new File(filename);
		}

		if(file.exists() ){
		    imagesBgHash.put(tag, file);
		    String fileRec= MailerUtils.getHTMLBgImageRecord(file, true);
		    text=MailerUtils.processBgTagBox(tag, fileRec, text);
		} else{
		    text=MailerUtils.processBgTagBox(tag, "", text);
		}
	    }
	}
	// Only callers that pass true get the preview file written here; reuseTheMessage writes it
	// itself.
	if(saveToTmp){
	    Utils.writeToTheFileR(Utils.notesDir+"/tmpNote.html", text);
	}
	return text;
    }


    /**
     * Collects the current content of every tagged section into tagHash, so a later
     * reuseTheMessage applies those contents instead of re-resolving images.
     */
    void reuseTheMessageS(){
	String text=editor.getText();
	tagHash =MailerUtils.extractFromTagBoxes(text);
    }

    /**
     * Rebuilds the source for reuse, writes it to tmpNote.html, puts it back in the editor and
     * clears changeType.
     */
    void reuseTheMessage(){
	String text=editor.getText();

	// A tag table collected by "Prepare for Reuse" takes priority; otherwise images are
	// re-resolved in the text.
	if(tagHash.size()>0){
	    text=MailerUtils.processTagHash(tagHash, text);
	} else{
	    text=reuseTheMessageA(text, false);}

	Utils.writeToTheFileR(Utils.notesDir+"/tmpNote.html", text);
	editor.setText(text);

	changeType=0;
    }

    /**
     * Also hides the Remove HTML Tags button in HTML mode, where tags in the section are meant to
     * stay.
     */
    void setHtmlEditor(){
	String type=(String)htmlBox.getSelectedItem();
	if(type.equals("HTML")){
	    clearHTMLTags.setVisible(false);
	    insertTemplate.showPanel(0, null);
	} else {
	    clearHTMLTags.setVisible(true);
	    insertTemplate.showPanel(1, null);
	}
    }

    /**
     * Loads the selected tag's section into the Text tab, or into imageBox if the section is only
     * an image.
     */
    void extractTemplateText(){
	String tag=(String)templateBox.getSelectedItem();
	if(tag.length()==0){ return;}
	String tagText=MailerUtils.extractFromTagBox(tag, editor.getText());

	// For "<img src=\"a.png\">" the text after src= is "\"a.png\">"; removing '>' and quotes
	// leaves a.png, and the Text tab is emptied.
	if(tagText.matches("<img [^>]*>")){
	    int pos=tagText.indexOf("src=");
	    String text=tagText.substring(pos+"src=".length());
	    text=text.replaceAll(">","");
	    text=text.replaceAll("\"","");
	    imageBox.setText(text);
	    insertTemplateA.setText("");
	} else if(tagText.matches("<[^>]+? background=[^>]*>")){
	    int pos=tagText.indexOf("background=\"");
	    String text=tagText.substring(pos+"background=\"".length());
	    text=text.replaceAll(">","");
	    text=text.replaceAll("\"","");
	    imageBox.setText(text);
	    insertTemplateA.setText("");
	}else {
	    imageBox.setText("");

	    if(tagText!=null && tagText.length()>0){
		insertTemplateA.setText(tagText);
	    }
	}
    }

    /**
     * Path written by saveTemplate; set by the String constructor.
     */
    String filename="";

    /**
     * Builds mailFileName from the address's folder and the date string, with slashes, spaces and
     * colons each turned into underscores, so "a/b c:d" becomes "a_b_c_d".
     */
    void setMailFileName(String addressString, String dateS){
        String dirname=MailerUtils.setDirName(addressString, false);
                 String dateString=dateS;
                 dateString=dateString.replaceAll("\\/","_");
                 dateString=dateString.replaceAll(" ","_");
                 dateString=dateString.replaceAll(":","_");
        mailFileName=dirname+"/"+dateString;
    }

    String mailFileName="";

    /**
     * Replaces %%NAME%% with the given name, or "Customer" when it is null or empty, and %%DATE%%
     * with today's date as day, full month name and four-digit year in the default locale.
     */
    String  processText(String msgtxt, String name){
        String subst=(name!=null && name.length()>0 )?name:"Customer";
        String out=msgtxt.replaceAll("%%NAME%%",subst);
        SimpleDateFormat df=new SimpleDateFormat("dd MMMMM yyyy");
        String date=df.format(new Date());
        out=out.replaceAll("%%DATE%%",date);
        return out;
    }



    /**
     * Creates mlFrame on first use and then shows it on the Drafts folder.
     */
    protected void showDraftFrame(){
        if(mlFrame==null){
            mlFrame=new MailListFrame(null, "", "", this, listToShow, listToShow);
        }
        mlFrame.refreshTheListF("Drafts");
        mlFrame.setVisible(true);
    }




    /**
     * Fetch the list of actions supported by this
     * editor.  It is implemented to return the list
     * of actions supported by the embedded JTextComponent
     * augmented with the actions defined locally.
     */
    public Action[] getActions() {
	return TextAction.augmentList(editor.getActions(), defaultActions);
    }

    /**
     * Create the wrapping monospaced text area used as the HTML editor.
     */
    protected JTextComponent createEditor() {
	ATextArea a = new ATextArea();
	a.setDragEnabled(true);
	a.setFont(new Font("monospaced", Font.PLAIN, 12));
	a.setLineWrap(true);
	return a;
    }

    /**
     * Fetch the editor contained in this panel
     */
    protected JTextComponent getEditor() {
	return editor;
    }

      /**
     * Fetch an action by name
     */
    public Action getAction(String cmd) {
	return (Action) commands.get(cmd);
    }

    /**
     * Fetch a resource string for the given
     * key.  These are defined in the resource
     * file for the editor.
     */
    protected String getResourceString(String nm) {
	String str;
	// A key missing from the bundle returns null instead of throwing, so getResource can return
	// null too.
	try {
	    str = resources.getString(nm);
	} catch (MissingResourceException mre) {
	    str = null;
	}
	return str;
    }

    /**
     * Fetch a resource, given a logical name, for the resource.
     * @param key the name of the resource
     * @return the java.net.URL for the resource
     */
    protected URL getResource(String key) {
	String name = getResourceString(key);
	if (name != null) {
	    // Class.getResource resolves a name without a leading slash relative to this class's
	    // package.
	    URL url = this.getClass().getResource(name);
	    return url;
	}
	return null;
    }

    /**
     * Return the toolbar.
     */
    protected Container getToolbar() {
	return toolbar;
    }

    /**
     * Return the menubar.
     */
    protected JMenuBar getMenubar() {
	return menubar;
    }

 /**
     * Create a status bar
     */
    protected Component createStatusbar() {
	status = new StatusBar();
	return status;
    }

 /**
  * Drops all edit history and refreshes both actions, so Undo and Redo go disabled and show their
  * plain names.
  */
 protected void resetUndoManager() {
	undo.discardAllEdits();
	undoAction.update();
	redoAction.update();
    }

 JLabel toolbarLabel=new JLabel();;
 Hashtable buttonsH= new Hashtable();

    /**
     * Shared by every document that the editor actions attach it to, so all edits go into the one
     * undo manager.
     */
    class UndoHandler implements UndoableEditListener {

	/**
	 * Messaged when the Document has created an edit, the edit is
	 * added to <code>undo</code>, an instance of UndoManager.
	 */
	public void undoableEditHappened(UndoableEditEvent e) {
	    undo.addEdit(e.getEdit());
	    undoAction.update();
	    redoAction.update();
	}
    }

    /**
     * The action that undoes the last edit.
     */
    protected UndoAction undoAction = new UndoAction();

    /**
     * The action that redoes the last undone edit.
     */
    protected RedoAction redoAction = new RedoAction();

     /**
      * Field initializers run in declaration order, so this array must stay after the action-name
      * strings and after undoAction and redoAction; placed earlier, the actions would get null
      * names or null entries.
      */
     protected Action[] defaultActions = {
	new NewAction(),
	new OpenAction(),
	new SaveAction(),
	new DeleteAction(),
	undoAction, redoAction
    };


/**
 * Each undo refreshes both actions, because undoing enables redo and may disable further undo; a
 * failed undo is ignored and only the state is refreshed.
 */
class UndoAction extends AbstractAction {

    public UndoAction() {
	super("Undo");
	setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
	try {
	    undo.undo();
	} catch (CannotUndoException ex) {}
	update();
	redoAction.update();
    }

    /**
     * While an edit is undoable, the action's name follows the manager's presentation name, such
     * as "Undo addition"; otherwise it reverts to "Undo" and is disabled.
     */
    protected void update() {
	if(undo.canUndo()) {
	    setEnabled(true);
	    putValue(Action.NAME, undo.getUndoPresentationName());
	} else {
	    setEnabled(false);
	    putValue(Action.NAME, "Undo");
	}
    }
}

/**
 * Mirrors UndoAction: it redoes one edit and refreshes both actions, ignoring a failed redo.
 */
class RedoAction extends AbstractAction {

    public RedoAction() {
	super("Redo");
	setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
	try {
	    undo.redo();
	} catch (CannotRedoException ex) {}
	update();
	undoAction.update();
    }

    protected void update() {
	if(undo.canRedo()) {
	    setEnabled(true);
	    putValue(Action.NAME, undo.getRedoPresentationName());
	} else {
	    setEnabled(false);
	    putValue(Action.NAME, "Redo");
	}
    }
}

String title=new String();

  /**
   * Loads a chosen text or HTML file into a text component on a FileLoader thread and puts a title
   * made from its name into the subject field.
   */
  class OpenAction extends NewAction {
        JTextComponent textComponent=null;
        String directory="", caption="";
        /**
         * Built with caption "Drafts", which makes actionPerformed open the drafts frame instead
         * of a file chooser.
         */
        OpenAction() {
	    super(openAction);
	    directory=Utils.outcomingTemplateDir;
            caption="Drafts";

	}


        OpenAction(JTextComponent textComponent,  String directory, String caption) {
	    super(saveAction);
	    this.textComponent=textComponent;
            this.caption=caption;
	    this.directory=directory;
	}

	/**
	 * Any action whose caption is "Drafts" only shows the drafts frame.
	 */
	public void actionPerformed(ActionEvent e){
            if(caption.equals("Drafts")){
                showDraftFrame();
                return;
            }
	    String file=Utils.choseFile(null, directory, "txt,html", caption, true);

            // Paths shorter than five characters are ignored, which also keeps the four-character
            // cut below from going negative.
            if(file==null || file.length()<5){
                return;
            }

             File f=new File(file);
             String name=f.getName();
             // The last four characters are dropped and underscores become spaces, so
             // My_Letter.txt gives the subject "My Letter".
             title=name.substring(0, name.length()-4);
             title= title.replaceAll("_", " ");
             subField.setText(title);

              if (f.exists()) {

		  // An unbound action binds to the main editor and stores it in the field, so the clearing
		  // here happens only on its first run.
		  if(textComponent==null){
		      textComponent=getEditor();
		      textComponent.setText("");
		  }

		  if (elementTreePanel != null) {
		      elementTreePanel.setEditor(null);
		  }
		  templateBox.setSelectedItem("");

		  textComponent.setDocument(new PlainDocument());
		   // Only loads into the main editor use type 1, which makes FileLoader re-run the tab
		   // change handling after loading.
		   int typeLoader=textComponent==editor ? 1:0;
		   Thread loader = new FileLoader(f, textComponent.getDocument(), typeLoader);
		  loader.start();
	    }
	}	}

    /**
     * Empties a text component by giving it a new PlainDocument, clears the image path and the
     * image and tag maps, and resets undo history.
     */
    class NewAction extends AbstractAction {
        JTextComponent textComponent=null;

	NewAction() {
	    super(newAction);
	}

	NewAction(String actionName) {
	    super(actionName);
	}

        /**
         * True for the name-based constructors, including the one OpenAction calls; only
         * unbound-style actions reset originalTemplate, the status label and the preview.
         */
        boolean flag=true;
	NewAction(JTextComponent textComponent) {
	    super(newAction);
	    this.textComponent=textComponent; flag=false;
	}

        /**
         * An unbound action binds to the main editor on its first run and clears the template tag
         * choice at that point.
         */
        public void actionPerformed(ActionEvent e){

	    if(textComponent==null){
		textComponent=getEditor();
		templateBox.setSelectedItem("");
	    }

	    if(flag){
                 originalTemplate="";
		 statusLabel.setText("");
		 viewJLabel.setupThePaneTxt("");
	    }
	    // The undo listener is moved from the old document to the new one, so edits in the
	    // replaced document no longer reach the undo manager.
	    Document oldDoc = textComponent.getDocument();
            if (oldDoc != null) {
                oldDoc.removeUndoableEditListener(undoHandler);
            }

	    textComponent.setDocument(new PlainDocument());


	    imageBox.setText("");
	    imagesHash.clear();
	    imagesBgHash.clear();
	    tagHash.clear();

	    textComponent.getDocument().addUndoableEditListener(undoHandler);
	    resetUndoManager();
	    revalidate();
	}
    }


    /**
     * Writes a text component's content to a file picked in a chooser; the no-argument form is
     * switched to the email path instead.
     */
    class SaveAction extends AbstractAction {
        JTextComponent textComponent=null;
        String directory="", caption="";

        /**
         * The field initializer runs before this body, so only this constructor leaves saveAsFile
         * false.
         */
        SaveAction() {
            super(saveAction);
            saveAsFile=false;
        }

        SaveAction(JTextComponent textComponent,  String directory, String caption) {
          super(saveAction);
          this.textComponent=textComponent;
          this.caption=caption;
          this.directory=directory;
        }

        boolean saveAsFile=true;
        String folder="Drafts";
        public void actionPerformed(ActionEvent e){

	    if(saveAsFile){
		saveAsFile();
	    } else {
		saveAsEmail();
	    }
        }

        void saveAsEmail(){
        }

        void saveAsFile(){
            // The chooser offers html, txt and eml files; a cancelled choice shows a message and
            // writes nothing.
            String file=Utils.choseFile(null, directory, "html,txt,eml", caption, false);

            if(file==null){
                AOptionPane.showMessageDialog("Please enter a valid file name");
                return;
            }
            try {
                File outFile=new File(file);

                if (outFile.exists()) {
                    outFile.delete();
                }

                String text="";

                FileWriter out =new FileWriter(outFile, true);

                // When no component is bound, the main editor's text is saved with the recipient
                // name turned back into %%NAME%%; with an empty name every "Customer" becomes
                // %%NAME%%, reversing processText.
                if(textComponent==null){
		    text=getEditor().getText();
		    String subst=(name.length()>0)?name:"Customer";
		    text=text.replaceAll(subst,"%%NAME%%");
                } else {
                    text=textComponent.getText();
                }

                out.write(text);
                out.close();
            } catch (Exception e1) {
                e1.printStackTrace();
                AOptionPane.showMessageDialog("Could not save the file");
            }
        }
    }


  /**
   * Moves the current record to Trash, refreshes whichever mail lists exist and clears the panel.
   */
  class DeleteAction extends AbstractAction {

      DeleteAction() {
	super(deleteAction);
    }

    DeleteAction(String actionName) {
	super(actionName);
    }

    public void actionPerformed(ActionEvent e){

	if(toString==null || toString.length()==0){
	    return;
	}
	MailerUtils.moveTheRecord(name,"Trash");

	if(mfSent!=null){
	    mfSent.refreshTheList("");
	}
	if(mfReceived !=null) {
	    mfReceived.refreshTheList("");
	}
	clearEditorTemplatePane();
    }
  }


    /**
     * The class that we used to load files
     */
    class FileLoader extends Thread {
        /**
         * Thread that fills an already-empty document from a file and then re-attaches the undo
         * listener.
         */
        Document doc;
        File f;
        int reset=0;

	FileLoader(File f, Document doc) {
	    // Runs one step below normal thread priority.
	    setPriority(4);
	    this.f = f;
	    this.doc = doc;
	}

        FileLoader(File f, Document doc, int reset) {
            setPriority(4);
            this.reset=reset;
            this.f = f;
            this.doc = doc;
        }

        /**
         * Reads the file in 4096-character chunks and applies processText to each chunk before
         * appending it, so the placeholders are filled in while loading. Afterwards the undo
         * history is reset, originalTemplate holds the loaded text and the tag choice is cleared.
         * Read or insert errors are printed to stderr.
         */
        public void run() {
	    try {
		Reader reader = new FileReader(f);

		char[] buff = new char[4096];
		int nch;

		while ((nch = reader.read(buff, 0, buff.length)) != -1) {
		    String str=new String(buff, 0, nch);
		    str=processText(str, name);
		    doc.insertString(doc.getLength(), str, null);
                }
                // Attaching the listener only after all inserts keeps the loaded text out of the
                // undo history.
                doc.addUndoableEditListener(undoHandler);
		resetUndoManager();

                originalTemplate=doc.getText(0, doc.getLength());
                templateBox.setSelectedItem("");

                // A nonzero reset, given only for loads into the main editor, runs the tab change
                // handling, which rewrites tmpNote.html and may refresh the preview.
                if(reset>0){
                    setTheType();
                }
	    } catch (IOException e) {
		System.err.println(e.toString());
	    } catch (BadLocationException e) {
		System.err.println(e.getMessage());
	    }
	}

        protected void finalize() {
	}

        void setTheType(){
            centralPaneStateChanged();
        }

    }

    /**
     * Static, so every instance of this panel shares one status label, which NewAction clears.
     */
    static JLabel statusLabel=new JLabel();
}
