/*
 * Builds a Swing editing panel around an Ekit HTML editor, with a formatting toolbar, a popup of
 * spell-check and clipboard commands, and a plain-text pane; it can also swap its centre area for
 * a PDF reader. The HTML pane (editor) and the text pane (textArea) share pageURL, filename,
 * startedToWrite and the static urlV list. Their overridden setPage methods route each URL: PDFs
 * go to showPdf, file paths are recorded for the SaveAction, and loading happens in setPageB.
 * panelType decides which pane getText, setText and getEditorPaneC use, and showPanel moves
 * between the HTML, text, PDF and image modes. One UndoManager gathers edits from whichever
 * document has undoHandler attached, so code that replaces a document re-attaches the handler and
 * resets the undo state. The Ekit pane's own text pane is kept showing the HTML editor's document,
 * and it is the target of the popup, TagAction and HTMLInsertAction.
 */
package venice.utils.editor;

import com.hexidec.ekit.EkitPane;
import io.github.geniot.jortho.SpellChecker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import venice.report.PDFReaderP;
import venice.utils.JParentPanel;
import venice.utils.PopupListener;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.ImageFileView;
import venice.utils.graphics.ImagePreview;
import venice.utils.graphics.UICobstants;
import venice.utils.hyperlinkHandler;
import venice.utils.mailer.FindDialog;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class EditorPane extends JPanel  {
    
    /**
     * Loaded once by the static block below; init loads it again if that block left it null, and a
     * missing bundle at that point throws out of the constructor.
     */
    static ResourceBundle resources;
    /**
     * Shared by all instances; used as the parent of file and message dialogs, and AppCloser hides
     * it rather than disposing it.
     */
    public static JFrame frame = null;
    public static EditorPane instance = null;
    /**
     * Built in init; its core text pane is the visible editing surface and is stored in textPane.
     */
    EkitPane scroller;
    /**
     * The Ekit core's JTextPane; the popup, the spell checker, TagAction and HTMLInsertAction all
     * act on it, and createScrollPane keeps it showing the editor's HTMLDocument.
     */
    JTextPane textPane;
    JPanel scrollerPane;
    JMenuItem menuItem;
    JPopupMenu popup = new JPopupMenu ();
    JPanel centralPane;
    boolean htmlFlag;
    /**
     * Set by OpenAction to "", "text", "pdf" or "image"; insertTextQuote escapes the quoted file
     * unless this is "text", and the tree node's docType is copied from it.
     */
    String fileType = "";
    /**
     * When true, init creates the cut, copy and paste toolbar buttons; otherwise they stay null.
     */
    boolean cutPaste = false;
    protected JLabel emailStatus = new JLabel ( );
    String toString = new String();
    String name = new String();
    String dirname;
    boolean sent = true;
    public EditorTextPane editor;
    EditorTextPaneA textArea;
    /**
     * Path of the current file with the "file:" prefix removed; set by both setPage overrides,
     * OpenAction and setPage, and copied into sAction.file.
     */
    String filename = null;
    /**
     * Maps each action's Action.NAME to the action; filled once in init and read by getAction,
     * which returns null for any name it lacks.
     */
    protected Hashtable commands;
    protected JComponent status;
    protected JFrame elementTreeFrame;
    protected FileDialog fileDialog;
    /**
     * Attached to the current document's undoable-edit events; it must be re-attached whenever a
     * pane receives a new Document, or edits stop reaching undo.
     */
    protected UndoableEditListener undoHandler = new UndoHandler ();
    protected UndoManager undo = new UndoManager ();
    public String imageSuffix = "Image";
    public String labelSuffix = "Label";
    public String actionSuffix = "Action";
    public String tipSuffix = "Tooltip";
    public String openAction = "open";
    public String pinAction = "pin";
    public String spellAction = "spell";
    public String findAction = "find";
    public String newAction = "new";
    public String saveAction = "save";
    public String deleteAction = "delete";
    public String exitAction = "exit";
    JParentPanel theParent;
    public static int mailerType = 0;
    hyperlinkHandler hyperlinkHandler = new hyperlinkHandler();
    /**
     * When true, focusing a pane makes it editable and sets startedToWrite; setPageA then treats
     * the previous page as edited.
     */
    boolean readWrite = true;
    JComboBox fontBox;
    JComboBox headingBox;
    ATextField imageBox;
    JButton boldButtonS;
    JButton italicButtonS;
    JButton underlineButtonS;
    JButton crossButtonS;
    /**
     * panelType takes one of these four values; anything other than PANEL_TEXT makes getText,
     * setText and getEditorPaneC use the HTML editor.
     */
    public static final int PANEL_HTML = 0;
    public static final int PANEL_TEXT = 1;
    public static final int PANEL_PDF = 2;
    public static final int PANEL_IMAGE = 3;
    
    /**
     * Runs a fresh NewAction with no event, so it clears whichever pane getEditorPaneC returns and
     * resets the undo history.
     */
    public void clearEditorPane(){
        NewAction na = new NewAction();
        na.actionPerformed(null);
    }
    int panelType = PANEL_HTML;
    /**
     * Only the formatting controls go in here; setButtonsVisible hides them in text and image
     * modes and shows them again for HTML.
     */
    Vector<Component> componemtsS = new Vector<Component>();
    /**
     * Filled by setupTagMap and read by processHeadingBox; keys must match the headingItems labels
     * exactly.
     */
    Hashtable tagMap = new Hashtable();
    Hashtable fontMap = new Hashtable();
    String[] fontItems = { "Areal", "Courier", "Helvetica", "Monospaced", "SansSerif", "Serif", "Times", "Verdana"};
    /**
     * The heading combo lists these labels in this order; each must have an entry in tagMap or
     * selecting it does nothing.
     */
    String[] headingItems = { "Body Text", "Heading 1", "Heading 2", "Heading 3", "Heading 4", "Heading 5", "Heading 6", "Big", "Small", "Teletype" };
    
    /**
     * Maps each heading label to an HTML tag; "Body Text" maps to BASEFONT, which TagAction treats
     * as "strip formatting tags" rather than a tag to add.
     */
    void setupTagMap() {
        tagMap.put( "Body Text", HTML.Tag.BASEFONT ) ;
        tagMap.put( "Heading 1", HTML.Tag.H1 ) ;
        tagMap.put( "Heading 2", HTML.Tag.H2 ) ;
        tagMap.put( "Heading 3", HTML.Tag.H3 ) ;
        tagMap.put( "Heading 4", HTML.Tag.H4 ) ;
        tagMap.put( "Heading 5", HTML.Tag.H5 ) ;
        tagMap.put( "Heading 6", HTML.Tag.H6 ) ;
        tagMap.put( "Small",     HTML.Tag.SMALL ) ;
        tagMap.put( "Big",       HTML.Tag.BIG ) ;
        tagMap.put( "Teletype",  HTML.Tag.TT ) ;
    }
    
    /**
     * When set, opening, loading a URL and saving all write docType and url onto its selectedNode.
     */
    EditorTree theParentTree = null;
    /**
     * Passed straight to the EkitPane constructor.
     */
    int multibar = 1;
    /**
     * List kinds for insertBullets and editPerformed; getTag has no case for T_BR, so it gets the
     * P tag.
     */
    static final int T_OL = 1;
    static final int T_UL = 2;
    static final int T_BR = 3;
    
    /**
     * Every constructor calls super(true) for a double-buffered panel and then init, so all fields
     * below are ready before init runs.
     */
    public EditorPane(boolean readWrite ) {
        super ( true );
        this.readWrite = readWrite;
        init();
    }
    
    /**
     * Uses the given pane as the HTML editor instead of creating one; readWrite keeps its default
     * of true.
     */
    public EditorPane(EditorTextPane html ) {
        super ( true );
        init(html);
    }
    
    public EditorPane(boolean readWrite, EditorTree theParentTree) {
        super ( true );
        this.readWrite = readWrite;
        this.theParentTree = theParentTree;
        init();
    }
    
    /**
     * cutPaste must be assigned before init, because init reads it when it builds the toolbar.
     */
    public EditorPane(boolean readWrite, boolean cutPaste, int multibar) {
        super ( true );
        this.multibar = multibar;
        this.readWrite = readWrite;
        this.cutPaste = cutPaste;
        init();
    }
    
    public EditorPane(){
        super ( true );
        init();
    }
    
    public EditorPane(int multibar){
        super ( true );
        this.multibar = multibar;
        init();
    }
    
    /**
     * A null pane tells init to create a new HTML editor through createEditorPane.
     */
    void init(){
        init(null);
    }
    
    void init(EditorTextPane htmlPane) {
        // The heading combo's listener reads tagMap, so the map is filled before the combo exists.
        setupTagMap();
        if (resources == null) {
            resources = ResourceBundle.getBundle ("resources.Notepad", Locale.getDefault());
        }
        setBorder (BorderFactory.createEtchedBorder());
        setLayout (new BorderLayout());
        if(htmlPane == null)
            editor = createEditorPane();
        else
            editor = htmlPane;
        // The first document's edits feed the shared UndoManager from the start.
        editor.getDocument().addUndoableEditListener(undoHandler);
        // createEditorPaneA also assigns textArea itself; this assignment stores the same object.
        textArea = createEditorPaneA();
        // Every action from getActions is registered under its name, so the getAction lookups for
        // "font-bold", "cut-to-clipboard" and the rest below depend on this loop having run.
        commands = new Hashtable ();
        Action[] actions = getActions();
        for (int i = 0; i < actions.length; i++) {
            Action a = actions[i];
            commands.put (a.getValue (Action.NAME), a);
        }
        centralPane = new JPanel ( new BorderLayout ( ) );
        String sDocument = null;
        String sStyleSheet = null;
        String sRawDocument = null;
        
        URL urlStyleSheet = null;
        boolean includeToolBar = true;
        boolean includeViewSource = false;
        boolean includeMenuIcons = true;
        boolean modeExclusive = true;
        String sLang = null;
        String sCtry = null;
        boolean base64 = false;
        boolean debugOn = false;
        boolean spellCheck = true;
        boolean enterBreak = true;
        scroller = new EkitPane ( sDocument,
                sStyleSheet,
                sRawDocument,
                urlStyleSheet,
                includeToolBar,
                includeViewSource,
                includeMenuIcons,
                modeExclusive,
                sLang,
                sCtry,
                base64,
                debugOn,
                spellCheck,
                multibar,
                enterBreak);
        // Recreated here so the spell-check submenu comes first, before the clipboard items.
        popup = new JPopupMenu ();
        // A failure to build the spell-check menu is only logged and the popup goes on without it;
        // running out of memory shows a message and ends the process with status -1.
        try{
            /** Create the Menu */
            JMenu popupS = SpellChecker.createCheckerMenu ( );
            popup.add ( popupS );
        }catch(Exception ex){
            System.out.println("Spel checker exception");
        }
        catch(OutOfMemoryError ex){
            System.out.println("EDITOR PANE: OUT OF MEMORY ERROR");
            String message = PropNames.getS("bt_memory_problem");
            JOptionPane.showMessageDialog(null, message);
            System.exit(-1);
        }
        // All three items share poupAction, which tells them apart by their localised label text.
        popup.addSeparator ( );
        menuItem = new JMenuItem(PropNames.getS("bt_cut"));
        menuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                poupAction(e);
            }});
        popup.add(menuItem);
        menuItem = new JMenuItem(PropNames.getS("bt_copy"));
        menuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                poupAction(e);
            }});
        popup.add(menuItem);
        menuItem = new JMenuItem(PropNames.getS("bt_paste"));
        menuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                poupAction(e);
            }});
        popup.add(menuItem);
        MouseListener popupListener = new PopupListener ( popup );
        // The popup, spell check and mouse listener go on the Ekit core's text pane, which is the
        // one the user actually types into.
        JTextPane textPane = scroller.getEkitCore( ).getTextPane( );
        this.textPane = textPane;
        popup.setInvoker ( textPane );
        textPane.add ( popup );
        // Spell checking is switched on only while Utils.changeLanguage is false.
        if (!Utils.changeLanguage)
            EditorUtils.setSpellCheck (textPane, true );
        // Enter then inserts a line break.
        scroller.getEkitCore( ).setEnterKeyIsBreak ( true );
        textPane.addMouseListener ( popupListener );
        headingBox = createComboBox ( headingItems );
        headingBox.addActionListener ( new ActionListener( ) {
            public void actionPerformed( ActionEvent e) {
                processHeadingBox ( e );
            }
        } );
        // These buttons use the StyledEditorKit actions registered in commands; because the event
        // source is a button, those actions format the text component that last had focus.
        boldButtonS = new JButton ( );
        Utils.specifyButton ( this, boldButtonS, 25, 25, "smallBold.gif", "ci.gif", "ci.gif" );
        boldButtonS.setToolTipText ( "Bold" );
        boldButtonS.setActionCommand ( "font-bold" );
        boldButtonS.addActionListener ( getAction ( "font-bold" ) );
        italicButtonS = new JButton ( );
        Utils.specifyButton ( this, italicButtonS, 25, 25, "smallItalic.gif", "ci.gif", "ci.gif" );
        italicButtonS.setToolTipText ( "Italic" );
        italicButtonS.setActionCommand ( "font-italic" );
        italicButtonS.addActionListener ( getAction ( "font-italic" ) );
        underlineButtonS = new JButton ( );
        Utils.specifyButton ( this, underlineButtonS, 25, 25, "smallUnderline.gif", "ci.gif", "ci.gif" );
        underlineButtonS.setToolTipText ( "Underline" );
        underlineButtonS.setActionCommand ( "font-underline" );
        underlineButtonS.addActionListener ( getAction ( "font-underline" ) );
        crossButtonS = new JButton ( );
        Utils.specifyButton ( this, crossButtonS, 25, 25, "smallStrike.png", "ci.gif", "ci.gif" );
        crossButtonS.setToolTipText ( "Cross Over" );
        // Strike goes through TagAction with an empty value, so the STRIKE tag is added with an
        // empty string rather than a nested attribute set.
        crossButtonS.addActionListener ( new TagAction ( HTML.Tag.STRIKE, "Strike",
                HTML.Attribute.COMMENT, "" ) );
        JButton btCut = null;
        JButton btCopy = null;
        JButton btPaste = null;
        JButton btUndo = null;
        JButton btRedo = null;
        if( cutPaste ){
            btCut = new JButton ( );
            Utils.specifyButton ( this, btCut, 27, 27, "smallCut.gif", "ci.gif", "ci.gif" );
            btCut.setToolTipText ( PropNames.getS("bt_cut") );
            btCut.addActionListener ( getAction ( "cut-to-clipboard" ) );
            btCopy = new JButton ( );
            Utils.specifyButton ( this, btCopy, 27, 27, "smallCopy.gif", "ci.gif", "ci.gif" );
            btCopy.setToolTipText ( PropNames.getS("bt_copy") );
            btCopy.addActionListener ( getAction ( "copy-to-clipboard" ) );
            btPaste = new JButton ( );
            Utils.specifyButton ( this, btPaste, 27, 27, "smallPaste.gif", "ci.gif", "ci.gif" );
            btPaste.setToolTipText ( PropNames.getS("bt_paste") );
            btPaste.addActionListener ( getAction ( "paste-from-clipboard" ) );
        }
        // The undo and redo buttons share the actions that UndoHandler refreshes, so they enable
        // and disable as edits arrive.
        btUndo = new JButton ( );
        Utils.specifyButton ( this, btUndo, 27, 27, "smallUndo.gif", "ci.gif", "ci.gif" );
        btUndo.setToolTipText ( "Undo" );
        btUndo.addActionListener ( undoAction );
        btRedo = new JButton ( );
        Utils.specifyButton ( this, btRedo, 27, 27, "smallRedo.gif", "ci.gif", "ci.gif" );
        btRedo.setToolTipText ( "Redo" );
        btRedo.addActionListener ( redoAction );
        JButton hrS = Utils.createActionButton ( this, (Action)(editor).getActionMap().get("InsertHR"),
                "smallStrike.gif", "Horizontal Line" );
        JButton subS = Utils.createActionButton ( this,
                new TagAction ( HTML.Tag.SUB, "Subscript", HTML.Attribute.COMMENT, "" ),
                "stock_text_overline-16.png", "Subscript" );
        JButton supS = Utils.createActionButton ( this,
                new TagAction ( HTML.Tag.SUP, "Superscript", HTML.Attribute.COMMENT, "" ),
                "stock_text_underline-16.png", "Superscript" );
        // With no file, this SaveAction asks for a target file every time it runs.
        JButton saveAsS = Utils.createActionButton ( this, new SaveAction ( editor, null , ""),
                "smallSaveAs.gif", "Save As" );
        JButton findS = Utils.createActionButton ( this, new FindAction (),
                "smallSearch.gif", "Find" );
        JButton spellS = Utils.createActionButton ( this, new SpellAction (),
                "stock_spellcheck_16.png", "Spell" );
        JButton imageS = new JButton ( );
        Utils.specifyButton ( this, imageS, 25, 25, "smallImage.gif", "ci.gif", "ci.gif" );
         
        imageS.addActionListener ( new ActionListener( ) {
            public void actionPerformed( ActionEvent e) {
                insertImage ();
            }
        } );
        imageS.setToolTipText ( "Insert image" );
        JButton linkS = new JButton ( );
        Utils.specifyButton ( this, linkS, 25, 25, "smallUrlLink.gif", "ci.gif", "ci.gif" );
        linkS.addActionListener ( new ActionListener( ) {
            public void actionPerformed( ActionEvent e) {
                insertLink ( 0 );
            }
        } );
        linkS.setToolTipText ( "Insert hyperlink" );
        JButton bulletsS = new JButton ( );
        Utils.specifyButton ( this, bulletsS, 25, 25, "stock_text_bullets.png", "ci.gif", "ci.gif" );
        // T_UL produces a <ul> list and T_OL an <ol> list through editPerformed.
        bulletsS.addActionListener ( new ActionListener ( ) {
            public void actionPerformed( ActionEvent e) {
                insertBullets(e, T_UL);
            }
        });
        bulletsS.setToolTipText ( "Line Numbering" );
        JButton bulletsAS = new JButton ( );
        Utils.specifyButton ( this, bulletsAS, 25, 25, "stock_text_bullets_numbers.png", "ci.gif", "ci.gif" );
        bulletsAS.addActionListener ( new ActionListener ( ) {
            public void actionPerformed( ActionEvent e) {
                insertBullets(e, T_OL);
            }
        });
        bulletsAS.setToolTipText ( "Bullets" );
        JButton allignLeftS = new JButton ( );
        Utils.specifyButton ( this, allignLeftS, 25, 25, "stock_text_align_left-16.png", "ci.gif", "ci.gif" );
        // After the lines are split, the whole HTML is read back, lists with no word characters
        // are removed, and the result replaces the document text.
        allignLeftS.addActionListener ( new ActionListener( ) {
            public void actionPerformed( ActionEvent e) {
                splitLines ( e );
                String text = editor.getText ( );
                text = eraseEmptyBullets ( text );
                editor.setText (text);
                editor.repaint();
            }
        } );
        allignLeftS.setToolTipText ( "Split Lines; Set new line" );
        JButton textQuoteS = new JButton ( );
        Utils.specifyButton ( this, textQuoteS, 25, 25, "smallText.gif", "ci.gif", "ci.gif" );
        textQuoteS.addActionListener ( new ActionListener( ) {
            public void actionPerformed( ActionEvent e) {
                insertTextQuote ();
            }
        } );
        textQuoteS.setToolTipText ( "Insert text" );
        JButton pageUploadS = new JButton ( );
        Utils.specifyButton ( this, pageUploadS, 25, 25, "smallUrl.gif", "ci.gif", "ci.gif" );
        
        pageUploadS.addActionListener ( new ActionListener( ) {
            public void actionPerformed( ActionEvent e) {
                uploadURL ( );
            }
        } );
        pageUploadS.setToolTipText ( "Load from URL" );
        JButton bulletsButton = new JButton ( );
        Utils.specifyButton ( this, bulletsButton, 25, 25, "smallL.gif", "ci.gif", "ci.gif" );
        bulletsButton.setToolTipText ( "Bullets" );
        // Wraps the input attributes in LI through TagAction, which toggles the tag the same way
        // as the other format buttons.
        bulletsButton.addActionListener ( new TagAction ( HTML.Tag.LI, "Bullets",
                HTML.Attribute.COMMENT, "" ) );
        JLabel formatLabel = new JLabel ( "  " );
        formatLabel.setForeground(Color.WHITE);
        
        Component[] componemts1 = { saveAsS, pageUploadS, new JLabel ( " " ), btUndo, btRedo, new JLabel ( " " ),
            findS, spellS, new JLabel ( " " ),
            allignLeftS, bulletsS, bulletsAS,    new JLabel ( " " ),
            headingBox, boldButtonS, italicButtonS,underlineButtonS, crossButtonS,
            new JLabel ( " " ), hrS,
            subS, supS, new JLabel ( " " ),
            imageS, textQuoteS, linkS };
        Component[] componemts2 = { saveAsS, pageUploadS, new JLabel ( " " ),
            btCut, btCopy, btPaste,
            new JLabel ( " " ),
            btUndo, btRedo, new JLabel ( " " ),
            findS, spellS, new JLabel ( " " ),
            headingBox, boldButtonS, italicButtonS,underlineButtonS, crossButtonS,
            new JLabel ( " " ), hrS,
            subS, supS, new JLabel ( " " ),
            bulletsS, bulletsAS, allignLeftS,
            new JLabel ( " " ),
            imageS, textQuoteS, linkS };
        // cutPaste picks the longer layout, which places the clipboard buttons after the save and
        // load buttons.
        Component[] componemts = cutPaste?componemts2:componemts1;
        // Only formatting controls are collected here; save, load, undo, find and spell stay
        // visible in every mode.
        componemtsS.add(headingBox);
        componemtsS.add(boldButtonS);
        componemtsS.add(italicButtonS);
        componemtsS.add(underlineButtonS);
        componemtsS.add(crossButtonS);
        componemtsS.add(hrS);
        componemtsS.add(subS);
        componemtsS.add(supS);
        componemtsS.add(bulletsS);
        componemtsS.add(bulletsAS);
        componemtsS.add(imageS);
        componemtsS.add(textQuoteS);
        componemtsS.add(linkS);
        Component[] componemtsA = new Component[0];
        componemtsA = componemtsS.toArray(componemtsA);
        // Builds the centre panel and wires the Ekit pane to the editor's document; it also
        // creates sAction, which the setPage overrides later update.
        scrollerPane = createScrollPane ( scroller, new Color( 100, 100, 100 ), editor,
                Utils.outcomingTemplateDir, componemtsA );
        editor.setBackground(new Color(245, 255, 102));
        add(scrollerPane, BorderLayout.CENTER);
    }
    
    /**
     * Dispatches on the menu item's text, so the three PropNames labels must differ from each
     * other.
     */
    void poupAction(ActionEvent e){
        JMenuItem source = (JMenuItem)(e.getSource());
        String action = source.getText();
        if(action.equals(PropNames.getS("bt_cut"))){
            textPane.cut();
            if(textPane.getSelectedText() != null)
                textPane.cut();
        }
        else if(action.equals(PropNames.getS("bt_copy"))){
            // Copy runs only when something is selected.
            if(textPane.getSelectedText() != null)
                textPane.copy();
        }
        else if(action.equals(PropNames.getS("bt_paste"))){
            textPane.paste();
        }
    }
    
    /**
     * Text mode reads the plain-text pane; HTML, PDF and image modes all read the HTML editor.
     */
    String getText(){
        String text = "";
        if(panelType == PANEL_TEXT) text = textArea.getText();
        else text = editor.getText();
        return text;
    }
    
    public int getNoteType(){
        return panelType;
    }
    
    /**
     * In text mode a fresh PlainDocument replaces the old one, so inserting at offset 0 leaves
     * only the new text; that new document has no undoHandler attached.
     */
    public void setText(String text){
        if(panelType == PANEL_TEXT){
            Document doc = new PlainDocument();
            textArea.setDocument(doc);
            try{
                doc.insertString(0, text, null);
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        else {
            editor.setText(text);
        }
    }
    
    /**
     * Walks componemtsS and sets each formatting control to the same visibility.
     */
    void setButtonsVisible(boolean visible){
        for(int i=0; i<componemtsS.size();i++){
            Component com = (Component)componemtsS.elementAt(i);
            com.setVisible(visible);
        }
    }
    /**
     * splitLines
     */
    void splitLines(ActionEvent e){
        // Nothing happens unless the editor uses an HTML kit, since the code below casts the
        // document to HTMLDocument.
        if(!(editor.getEditorKit () instanceof HTMLEditorKit))
            return;
        HTMLDocument document = (HTMLDocument)editor.getDocument ( );
        String txt = "";
        Vector elements = new Vector();
        Element elem = null;
        // The elements under the selection are collected first, without duplicates, and only then
        // cut out of the document, so the offsets read in the first loop stay valid.
        for(int i=editor.getSelectionStart (); i<editor.getSelectionEnd ( ); i++){
            elem = document.getCharacterElement (i);
            if(!elements.contains (elem))
                elements.add (elem);
        }
        // Each collected element's HTML is cut from the document and its newlines become <br>
        // tags; for text "a\nb\n" the replace gives "a<br>\nb<br>\n".
        for(int j=0; j<elements.size (); j++){
            String txt1 = cutOutElement ((Element)elements.elementAt (j));
            txt += txt1.replaceAll ( "\n", "<br>\n" );
        }
        // An empty selection leaves elem null, so nothing is inserted.
        if(elem == null)
            return;
        // The joined text becomes one paragraph, inserted as a P under the tag of the parent of
        // the paragraph at the selection end.
        txt = "<p>" + txt + "</p>";
        Element elem1 = document.getParagraphElement (editor.getSelectionEnd ( ));
        HTML.Tag parentTag = HTML.getTag(elem1.getParentElement ( ).getName ( ));
        HTMLEditorKit.InsertHTMLTextAction liAction =
                new HTMLEditorKit.InsertHTMLTextAction ( "insertBR", txt, parentTag, HTML.Tag.P );
        liAction.actionPerformed (e);
    };
    
    /**
     * Lists are edited only when the editor has an HTML kit; any other kit makes the button do
     * nothing.
     */
    void insertBullets(ActionEvent e, int type){
        if(editor.getEditorKit () instanceof HTMLEditorKit)
            editPerformed(e, editor, type);
    };
    
    /**
     * Turns T_OL into OL and T_UL into UL; any other type, including T_BR, gives P.
     */
    private HTML.Tag getTag(int type){
        HTML.Tag tag = HTML.Tag.P;
        switch (type){
            case T_OL: tag = HTML.Tag.OL; break;
            case T_UL: tag = HTML.Tag.UL; break;
        }
        return tag;
    }
    
    /**
     * Reads the element's HTML before removing it; if removal fails with BadLocationException that
     * is ignored and the HTML is still returned.
     */
    private String cutOutElement(Element el){
        String txt = HTMLUtils.getElementHTML (el, false);
        try{
            HTMLUtils.removeElement (el);
        }
        catch(BadLocationException e){}
        return txt;
    }
    
    /**
     * editPerformed
     */
    public void editPerformed ( ActionEvent e, JEditorPane editor, int type) {
        // The cast assumes an HTML document; insertBullets checks the kit before calling.
        HTMLDocument document = (HTMLDocument)editor.getDocument ( );
        editor.getEditorKit ( );
        HTML.Tag tag = getTag(type);
        Vector elements = new Vector();
        // Each character in the selection is looked up, and each distinct element is kept once, in
        // document order.
        for(int i=editor.getSelectionStart (); i<editor.getSelectionEnd ( ); i++){
            Element elem = document.getCharacterElement (i);
            if(!elements.contains (elem))
                elements.add (elem);
        }
        String tags = "<li>";
        String txt = "";
        String name = "insertUL";
        String txt1 = "";
        HTML.Tag parentTag = null;
        Element elem = null;
        // If an element's grandparent is a list of the other kind, that whole list is retagged and
        // the method returns, so the rest of the selection is left alone.
        for(int i=0;i<elements.size (); i++){
            elem = (Element)elements.elementAt (i);
            Element listParent = elem.getParentElement ( ).getParentElement ( );
            HTML.Tag listTag = HTML.getTag(listParent.getName ( ));
            if(listTag != null && (listTag.equals (HTML.Tag.UL) || listTag.equals(HTML.Tag.OL))){
                HTML.Tag t = HTML.getTag(listParent.getName ( ));
                if (type == T_OL && t.equals (HTML.Tag.UL)){
                    changeListType ( listParent, HTML.Tag.OL, document );
                    return;
                }
                else if(type == T_UL && listTag.equals (HTML.Tag.OL)){
                    changeListType ( listParent, HTML.Tag.UL, document );
                    return;
                }
            }
            // Each element is cut from the document; one whose text ends in a newline closes its
            // <li> and opens the next.
            txt = cutOutElement (elem);
            txt1 += txt;
            if(txt.endsWith ("\n")){
                tags += txt + "</li>" + "<li>\n";
            }
            else
                tags += txt;
        }
        // Java's $ also matches just before a final newline, so "<li>a\n</li><li>\n" becomes
        // "<li>a\n</li>\n" and no empty item is left at the end.
        tags = tags.replaceAll ("(<li>)$", "");
        // txt1 is the same text with <br> tags and no li tags, used when the selection is already
        // inside a list item.
        txt1 = txt1.replaceAll ("\n", "<br>\n");
        txt1 = txt1.replaceAll ("<li>|</li>", "");
        // The list is wrapped in its tag and followed by an empty paragraph, so the caret has a
        // place after the list.
        if(type == T_UL){
            name = "insertUL";
            tag = HTML.Tag.UL;
            tags ="<ul>\n" + tags + "\n</ul>\n<p></p>\n";
        }
        else{
            name = "insertOL";
            tag = HTML.Tag.OL;
            tags ="<ol>\n" + tags + "\n</ol>\n<p></p>\n";
        }
        // When the paragraph at the selection start sits in an LI, or its parent's name is not an
        // HTML tag, the text goes back out of the list as a plain paragraph under the
        // great-grandparent's tag.
        elem = document.getParagraphElement (editor.getSelectionStart ( ));
        parentTag = HTML.getTag(elem.getParentElement ( ).getName ( ));
        if(parentTag == null || parentTag.equals (HTML.Tag.LI)){
            if(elem != null){
                Element listParentElement = elem.getParentElement ( ).getParentElement ( ).getParentElement ( );
                HTML.Tag listParentTag = HTML.getTag(listParentElement.getName ( ));
                HTMLEditorKit.InsertHTMLTextAction pAction =
                        new HTMLEditorKit.InsertHTMLTextAction ( "insertP", "<p>" + txt1 + "</p>", listParentTag,  HTML.Tag.P  );
                pAction.actionPerformed (e);
            }
        }
        else{
            // Otherwise the new list is inserted under the paragraph's parent tag, with the list
            // tag as the one to add.
            HTMLEditorKit.InsertHTMLTextAction liAction =
                    new HTMLEditorKit.InsertHTMLTextAction ( name, tags, parentTag, tag  );
            liAction.actionPerformed (e);
        }
    }
    
    /**
     * Writes the list element out as HTML, drops its outer open and close tags, and wraps the
     * inner HTML in the new tag; "<ul><li>a</li></ul>" becomes "<ol><li>a</li></ol>". Any
     * exception is ignored.
     */
    private void changeListType(Element listParent, HTML.Tag replaceTag, HTMLDocument document ){
        StringWriter out = new StringWriter ( );
        ElementWriter w = new ElementWriter ( out, listParent  );
        try{
            w.write ( );
            String html = out.toString ( );
            html = html.substring ( html.indexOf ( '>' ) + 1, html.length() );
            html = html.substring ( 0, html.lastIndexOf ( '<' ));
            html =
                    new Character ( '<' ) + replaceTag.toString ( ) + '>' + html + "</" +
                    replaceTag.toString ( ) + '>';
            document.setOuterHTML ( listParent, html );
        }
        catch(Exception e){}
    }
    
    /**
     * Created on the first Find and reused after that through resetDialog.
     */
    FindDialog findDialog;
    /**
     * Focuses the current pane, sets a grey selection colour for search hits, and passes its whole
     * text to the find dialog; errors are only printed.
     */
    void setFindDialog(){
        int type = 0;
        JTextComponent cmp = getEditorPaneC();
        cmp.setSelectionColor ( new Color( 120,120,120) );
        cmp.requestFocus();
        try{
            Document doc = cmp.getDocument ( );
            int pos = doc.getEndPosition ( ).getOffset ( );
            String text = cmp.getDocument ( ).getText ( 0, pos );
            if(findDialog == null)
                findDialog = new FindDialog( null, text, editor, type );
            else
                findDialog.resetDialog ( text, cmp, type);
        }catch(Exception ex){
            ex.printStackTrace ( );
        }
    }
    
    /**
     * Created once and kept, so the image chooser keeps its last directory and its preview between
     * calls.
     */
    JFileChooser chooser = null;
    SaveAction sAction;
    /**
     * Lets the user pick an image and inserts an IMG tag for it at the caret of the Ekit text
     * pane.
     */
    void insertImage () {
        String directory = null;
        String caption = "";
        String file = null;
        if(chooser == null){
            chooser = new JFileChooser (  "./wrk/Outbox/Images" );
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setFileView(new ImageFileView());
            chooser.setAccessory(new ImagePreview(chooser));
        }
        int retval = chooser.showDialog(this, directory);
        if (retval == JFileChooser.APPROVE_OPTION){
            file = chooser.getSelectedFile ( ).getAbsolutePath ( );
        }
        // A cancelled dialog leaves file null, and paths shorter than five characters are also
        // rejected.
        if(file == null || file.length ( ) < 5)
            return;
        File f = new File (file);
        String fileName = "file://" + f.getAbsolutePath();
        String value = "<img src=\"" + fileName + "\">";
        HTMLInsertAction action = new HTMLInsertAction ( HTML.Tag.IMG, value );
        action.actionPerformed (null);
    }
    
    /**
     * Lets the user pick a txt or HTML file and quotes its content as a PRE block at the caret.
     */
    void insertTextQuote(){
        String directory = null;
        String caption = "";
        String file = Utils.choseFile(frame, directory, "txt,htm,html", caption, true);
        if(file == null || file.length ( ) == 0)
            return;
        File fileF = new File (file);
        if(!fileF.exists())
            return;
        try{
            String out = Utils.pipeFileToString ( fileF );
            // Angle brackets are escaped before wrapping, so "<b>" appears as the literal text
            // "&lt;b&gt;" rather than as markup.
            if(!fileType.equals ( "text" )){
                out = out.replaceAll ( ">", "&gt;" );
                out = out.replaceAll ( "<", "&lt;" );
                out = "<pre>\n" + out + "</pre>\n";
                HTMLInsertAction action = new HTMLInsertAction ( HTML.Tag.PRE, out );
                action.actionPerformed (null);
            }
            else{
                out = EditorTree.extractText(out);
                out = "<pre>\n" + out + "</pre>\n";
                HTMLInsertAction action =
                        new HTMLInsertAction ( HTML.Tag.PRE, out );
            }
        }
        catch(Exception ex){
            ex.printStackTrace ( );
        }
    }
    
    /**
     * Asks for a link and applies it as an A tag with an href to the selection through TagAction;
     * a cancelled or empty input does nothing.
     */
    void insertLink(int type) {
        String link = AOptionPane.showInputDialog ( "Enter link to insert:" );
        if(link == null || link.length ( ) == 0)
            return;
        HTML.Attribute attr = HTML.Attribute.HREF;
        // Link type 0 adds "http://" when no http or https scheme is given, so "example.org"
        // becomes "http://example.org".
        if(type == 0 && !link.startsWith ( "http://" ) && !link.startsWith ( "https://" ))
            link = "http://" + link;
        String value = link;
        // TagAction with replace true sets the href on the selected text; with no selection it
        // only changes the attributes for text typed next.
        TagAction action = new TagAction ( HTML.Tag.A, "htmlLink", attr, value );
        action.actionPerformed (null);
    }
    /**
     * Saves the URL's content to a temp file, loads it into a fresh plain document on a background
     * FileLoader thread, and switches to text mode.
     */
    public void showTheText(URL url){
        File ff = Utils.saveFromURL(url, Utils.notesDir + "tmpUrl.txt");
        textArea.setDocument(new PlainDocument());
        Thread loader = new FileLoader(ff, textArea.getDocument ( ) );
        loader.start();
        panelType = PANEL_TEXT;
    }
    /**
     * Opens the upload dialog, which gets this panel so it can call back into it.
     */
    void uploadURL ( ) {
        String link = "";
        UploadDialog ud = new UploadDialog(this);
        ud.setVisible(true);
    }
    /**
     * Loads a URL typed by the user into the HTML editor; setPage failures with
     * IllegalArgumentException fall back to the text pane through showTheText.
     */
    public void uploadURL ( String link ) {
        if(link == null || link.length ( ) == 0)
            return;
        if(!link.startsWith ( "http://" ) && !link.startsWith ( "https://" ) && !link.startsWith ( "file://" ) )
            link = "http://" + link;
        try {
            URL url = new URL (link);
            try{
                editor.setPage ( url );
            }
            catch(IllegalArgumentException ex){
                showTheText(url);
            }
            // A loaded URL is shown read-only, and the tree node is marked as a "url" document
            // pointing at it.
            editor.setEditable(false);
            if(theParentTree != null && ((EditorTree)theParentTree).selectedNode != null) {
                ((EditorTree)theParentTree).selectedNode.docType = "url";
                ((EditorTree)theParentTree).selectedNode.url = url.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }
    /**
     * Same as the string version, but takes the URL as given, without adding a scheme.
     */
    public void uploadURL ( URL url ) {
        try {
            try{
                editor.setPage ( url );
            }
            catch(IllegalArgumentException ex){
                showTheText(url);
            }
            editor.setEditable(false);
            if(theParentTree != null && ((EditorTree)theParentTree).selectedNode != null) {
                ((EditorTree)theParentTree).selectedNode.docType = "url";
                ((EditorTree)theParentTree).selectedNode.url = url.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }
    
    /**
     * Writes the current HTML to tmpMail.html and loads it back through setPage, so the document
     * is parsed again from disk and left editable.
     */
    void updateEditor ( ) {
        String text = editor.getText ( );
        Utils.writeToTheFileR(Utils.incomingLettersDir + "/tmpMail.html", text);
        try {
            File f = new File (Utils.incomingLettersDir + "/tmpMail.html");
            editor.setPage( new java.net.URL("file:" + f.getAbsolutePath ( )) );
            editor.setEditable(true);
        } catch ( Exception ex ) {
            ex.printStackTrace ( );
        }
    }
    
    /**
     * Applies the selected family through FontAction; no selection does nothing.
     */
    void processFontBox(ActionEvent e) {
        String font = (String)fontBox.getSelectedItem ( );
        if ( font == null )
            return;
        Action a = new FontAction ( font );
        a.actionPerformed (e);
    }
    
    /**
     * Looks up the selected label in tagMap and applies that tag through TagAction; a label
     * missing from the map does nothing.
     */
    void processHeadingBox(ActionEvent e) {
        String tagS = (String)headingBox.getSelectedItem ( );
        HTML.Tag tag = (HTML.Tag)tagMap.get(tagS);
        if ( tag == null )
            return;
        Action a = new TagAction ( tag, tagS, HTML.Attribute.COMMENT, "" );
        a.actionPerformed (e);
    }
    
    JComboBox createComboBox ( String[] entries) {
        JComboBox comboBox = new JComboBox ( );
        for ( int i = 0; i < entries.length; i++ )
            comboBox.addItem ( entries[i] );
        return comboBox;
    }
    
    /**
     * sAction is created here with resetUrl true, so saving through it also updates the tree node;
     * setPageA and the text pane's setPage write the current file into it.
     */
    JPanel createScrollPane ( Component scroller, Color panelColor, JTextPane textComponent, String dirName,
            Component[] components ) {
        sAction = new SaveAction ( textComponent, dirName, "", filename, true);
        Action[] actions = {new OpenAction ( textComponent, dirName, "" ),
        new NewAction(textComponent),
        sAction };
        if(textComponent!=null){
            textComponent.setSelectionColor ( UICobstants.darkGrey70 );
            textComponent.setSelectedTextColor( Color.WHITE);
        }
        JPanel scrollerPanel = new JPanel ( new BorderLayout ( ) );
        
        // A new panel starts with no writing recorded.
        startedToWrite = false;
        scrollerPanel.add ( scroller, BorderLayout.CENTER );
        // The Ekit pane is the one shown, so it shows and edits the text component's HTML
        // document, whichever one that component is given.
        PropertyChangeListener showDocument = new PropertyChangeListener ( ) {
            public void propertyChange( PropertyChangeEvent e ) {
                if ( textComponent.getDocument ( ) instanceof HTMLDocument )
                    textPane.setDocument ( textComponent.getDocument ( ) );
            }
        };
        // Runs once now so the Ekit pane shows the current document, then again on each "document"
        // property change, such as after setPage or setDocument with an HTMLDocument.
        showDocument.propertyChange ( null );
        textComponent.addPropertyChangeListener ( "document", showDocument );
        return scrollerPanel;
    }
    int changeType = 0;
    static JLabel statusLabel = new JLabel ( );
    int sendReceiveFlag = 0;
    JPanel p1;
    JPanel upperPanel;
    JPanel p;
    String msgtxt;
    String textFileName;
    
    /**
     * Turns a date string into a file name by replacing slashes, spaces and colons with
     * underscores; "a/b c:d" gives "/a_b_c_d".
     */
    void setTextFileName ( String addressString, String dateS ) {
        String dirname = "";
        String dateString = dateS;
        dateString = dateString.replaceAll ( "\\/", "_" );
        dateString = dateString.replaceAll ( " ", "_" );
        dateString = dateString.replaceAll ( ":", "_" );
        textFileName = dirname + "/" + dateString;
    }
    /**
     * getActions
     * Fetch the list of actions supported by this
     * editor.  It is implemented to return the list
     * of actions supported by the embedded JTextPane
     * augmented with the actions defined locally.
     */
    public Action[] getActions ( ) {
        // In augmentList the second list wins on a name clash, so defaultActions replace kit
        // actions with the same name.
        return TextAction.augmentList ( editor.getActions ( ), defaultActions );
    }
    /**
     * The last page recorded by either pane; while it is null, the next setPage loads straight
     * away without the bookkeeping in setPageA.
     */
    URL pageURL = null;
    /**
     * Set when a read-write pane takes focus and cleared on every page change; it marks the
     * current page as edited.
     */
    boolean startedToWrite = false;
    /**
     * Static, so it is shared by every EditorPane; holds each edited page once until
     * resetUrlVector clears it.
     */
    static Vector urlV = new Vector();
    public static void resetUrlVector(){
        urlV.clear();
    }
    
    void saveTmpCopy(){
        if(!readWrite)
            return;
        if(pageURL == null || pageURL.toString() == null){
            return;
        }
        if(pageURL.toString().startsWith( "http:" ) != true){
            return;
        }
    }
    /**
     * PDF panel
     */
    boolean showingPdf = false;
    PDFReaderP pdfReaderP;
    void showPdf(String filename){
        showPdf(filename, 0);
    }
    
    /**
     * Type 0 swaps the editor for a new reader; type 1 only replaces a reader that is already
     * shown and leaves the layout alone otherwise.
     */
    void showPdf(String filename, int type){
        try{
            // "file:/x/a.pdf" becomes "/x/a.pdf" before it reaches the reader.
            filename = filename.replaceFirst( "^file:", "" );
            PDFReaderP oldReader = pdfReaderP;
            pdfReaderP = new PDFReaderP(filename);
            // A reader that is already shown is swapped out in place for the new one.
            if(oldReader != null && oldReader.getParent() == this) {
                remove(oldReader);
                add(pdfReaderP, BorderLayout.CENTER);
            }
            if(type == 0) {
                remove(scrollerPane);
                add(pdfReaderP, BorderLayout.CENTER);
            }
            revalidate();
            // Painting through getGraphics right away shows the swap before the next repaint; type
            // 1 keeps the current layout and only puts the new reader in place of a shown one.
            paintAll(getGraphics());
            showingPdf = true;
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Puts the editor back in the centre when a PDF is showing; setPageB calls it so any non-PDF
     * load brings the editor back.
     */
    void showPane(){
        if(showingPdf && pdfReaderP != null) {
            remove(pdfReaderP);
            add(scrollerPane, BorderLayout.CENTER);
            paintAll(getGraphics());
            showingPdf = false;
        }
    }
    /**
     * End of PDF panel
     */
    protected EditorTextPane createEditorPane ( ) {
        EditorTextPane html = new EditorTextPane ( ) {
            // In read-write mode, focus alone makes the pane editable and counts as the start of
            // writing.
            public void requestFocus ( ) {
                if ( readWrite ) {
                    startedToWrite = true;
                    setEditable ( true );
                }
                super.requestFocus ( );
            }
            // setPageA records the previous page and handles pdf and missing files before setPageB
            // loads the page; setPageB is skipped when setPageA has switched to the PDF view.
            public void setPage ( URL page ) throws IOException {
                // pdf is worked out before setPageA changes pageURL, and it is false for the first
                // page ever loaded, since pageURL is still null then.
                boolean pdf = pageURL != null && page != null && page.toString().startsWith( "file:" )
                        && page.toString().endsWith(".pdf");
                setPageA(page);
                if(!pdf)
                    setPageB(page);
            }
            // Records the page change: it saves the edited previous page, updates filename and
            // sAction.file, and hands PDFs to showPdf.
            public void setPageA ( URL page ) throws IOException {
                if(page == null)
                    return;
                // The first page has nothing to save, so it is stored and loaded at once.
                if(pageURL == null){
                    pageURL = page;
                    setPageB(page);
                    return;
                }
                String pageS = page.toString();
                // When the pane was edited since it last got focus, the previous page joins urlV
                // once and is passed to saveTmpCopy.
                if ( readWrite ) {
                    if ( startedToWrite && pageURL != null ) {
                        if ( !urlV.contains ( pageURL ) )
                            urlV.add ( pageURL );
                        saveTmpCopy ( pageURL );
                    }
                }
                else
                    setEditable ( true );
                startedToWrite = false;
                if(pageS.startsWith( "file:" )){
                    EditorPane.this.filename = pageS.replaceFirst( "file:", "" );
                    // A PDF swaps the editor for the PDF reader and returns before pageURL is
                    // updated; the outer setPage then skips setPageB.
                    if(pageS.endsWith(".pdf")) {
                        showPdf(EditorPane.this.filename);
                        return;
                    }
                    // A missing local file is passed to saveTmpCopy before sAction is pointed at
                    // it.
                    File ff = new File(EditorPane.this.filename);
                    if(!ff.exists())
                        saveTmpCopy ( page );
                    sAction.file = EditorPane.this.filename;
                }
                pageURL = page;
            }
            // Loads the page: http pages are read-only, a PDF view is replaced by the editor, a
            // missing file clears the pane, and content the kit rejects goes to the text pane.
            void setPageB(URL page) throws IOException  {
                String pageS = page.toString();
                if(pageS.startsWith( "http:" )) {
                    setEditable ( false );
                }
                showPane();
                try{
                    super.setPage ( page );
                } catch(FileNotFoundException ex1){
                    // NewAction clears the pane chosen by getEditorPaneC and resets undo, so a
                    // missing file leaves an empty document.
                    NewAction act = new NewAction();
                    act.actionPerformed(null);
                }
                catch(IllegalArgumentException ex){
                    showTheText(page);
                }
            }
        };
        html.setDragEnabled(true);
        html.setFont( new Font("monospaced", Font.PLAIN, 12));
        
        // The HTML kit is set before the pane is returned; init then attaches undoHandler to the
        // document this creates.
        html.setEditorKit(new HTMLEditorKit());
        html.setEditable(true);
        return html;
    }
    
    /**
     * Creates the plain-text pane; its setPage only records the change, and setPageB loads the
     * file.
     */
    EditorTextPaneA createEditorPaneA() {
        textArea = new EditorTextPaneA ( ) {
            public void requestFocus ( ) {
                if ( readWrite ) {
                    startedToWrite = true;
                    setEditable ( true );
                }
                super.requestFocus ( );
            }
            // Apart from the first page, this does no loading; showPanel calls setPageB after it
            // to fill the document.
            public void setPage ( URL page ) throws IOException {
                if(page == null)
                    return;
                if(pageURL == null){
                    pageURL = page;
                    setPageB(page);
                    return;
                }
                // Like the HTML pane, this reads the scheme and path from the new page.
                String pageS = page.toString ( );
                File ff = null;
                if(readWrite){
                    if ( startedToWrite && pageURL != null ) {
                        if ( !urlV.contains ( pageURL ) )
                            urlV.add ( pageURL );
                        saveTmpCopy ( pageURL );
                    }
                }
                else
                    setEditable ( true );
                startedToWrite = false;
                if(pageS.startsWith( "file:" )){
                    EditorPane.this.filename = pageS.replaceFirst( "file:", "" );
                    if(pageS.endsWith(".pdf")) {
                        showPdf(EditorPane.this.filename);
                        return;
                    }
                    ff = new File(EditorPane.this.filename);
                    // A missing local file sends the previous pageURL to saveTmpCopy.
                    if(!ff.exists())
                        saveTmpCopy ( pageURL );
                    sAction.file = EditorPane.this.filename;
                }
                pageURL = page;
            }
            // http pages are made read-only and not loaded; a local file is streamed into the
            // current document by a FileLoader thread only if it exists.
            public void setPageB (URL page) throws IOException {
                if(page == null)
                    return;
                String pageS = page.toString();
                File ff = null;
                if(pageS.startsWith( "http:" )) {
                    setEditable ( false );
                    return;
                }
                showPane();
                // The URL with "file:" removed becomes the panel's filename even when no file
                // exists there.
                EditorPane.this.filename = pageS.replaceFirst( "file:", "" );
                try{
                    if(EditorPane.this.filename != null){
                        ff = new File(EditorPane.this.filename);
                        if(ff != null && ff.exists()){
                            Thread loader = new FileLoader(ff, textArea.getDocument ( ) );
                            loader.start();
                        }
                    }
                } catch(IllegalArgumentException ex){
                    showTheText(page);
                }
            }
        };
        return textArea;
    }
    public JTextPane getEditorPane() {
        return editor;
    }
    /**
     * Text mode gives the plain pane; every other mode gives the HTML editor.
     */
    public JTextComponent getEditorPaneC() {
        if(panelType == PANEL_TEXT) return textArea;
        else return editor;
    }
    /**
     * \W matches any non-word character, so "<ul>\n<li>\n<p>\n</p>\n</li>\n</ul>" is removed whole
     * while any list with a letter or digit inside stays; all dir tags are stripped too.
     */
    static String eraseEmptyBullets(String text){
        text = text.replaceAll(
                "<ul>\\W*<li>\\W*((<p>)*\\W*(</p>)*)*\\W*</li>\\W*</ul>"
                , "");
        text = text.replaceAll("(<dir>|<DIR>|</dir>|</DIR>)", "");
        return text;
    }
    /**
     * Loads through the HTML editor's setPage override, then records the path of a file URL;
     * errors are printed and leave filename unchanged.
     */
    public void setPage(URL url) {
        try {
            editor.setPage(url);
            String name = url.toString();
            if(name.startsWith( "file:" ))
                filename = name.replaceFirst( "file:", "" );
            
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }
    /**
     * Closing the window only hides the shared static frame, so it can be shown again.
     */
    protected static final class AppCloser extends WindowAdapter {
        public void windowClosing (WindowEvent e) {
            frame.setVisible(false);
        }
    }
    /**
     * Walks up the parents to the enclosing Frame; returns null when the panel is not inside one.
     */
    protected Frame getFrame() {
        for (Container p = getParent (); p != null; p = p.getParent()) {
            if (p instanceof Frame) {
                return (Frame) p;
            }
        }
        return null;
    }
    /**
     * Returns null for a name that was not registered in init.
     */
    protected Action getAction(String cmd) {
        return (Action) commands.get(cmd);
    }
    /**
     * A missing key yields null rather than an exception.
     */
    protected String getResourceString(String nm) {
        String str;
        try {
            str = resources.getString(nm);
        } catch (MissingResourceException mre) {
            str = null;
        }
        return str;
    }
    protected URL getResource(String key) {
        String name = getResourceString(key);
        if (name != null) {
            URL url = this.getClass().getResource(name);
            return url;
        }
        return null;
    }
    /**
     * Drops every edit and refreshes both actions, which then show plain "Undo" and "Redo" and are
     * disabled.
     */
    protected void resetUndoManager() {
        undo.discardAllEdits();
        undoAction.update();
        redoAction.update();
    }
    /**
     * Collects every undoable edit from a document it listens to and refreshes both buttons after
     * each one.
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
     * These must stay above defaultActions: instance fields are set in text order, and the array
     * below would otherwise hold nulls.
     */
    protected UndoAction undoAction = new UndoAction();
    protected RedoAction redoAction = new RedoAction();
    /**
     * Registered in commands under their names; they take precedence over kit actions of the same
     * name.
     */
    Action[] defaultActions = {
        new NewAction(),
        new OpenAction(),
        new SaveAction(),
        new DeleteAction(),
        new SpellAction(),
        new FindAction(),
        undoAction,
        redoAction
    };
    /**
     * Disabled until the first edit; its name follows the UndoManager's presentation name.
     */
    class UndoAction extends AbstractAction {
        public UndoAction() {
            super("Undo");
            setEnabled(false);
        }
        /**
         * A failed undo is only printed, and both actions are refreshed so their enabled state
         * matches the manager.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                undo.undo();
            } catch (CannotUndoException ex) {
                ex.printStackTrace ();
            }
            update();
            redoAction.update();
        }
        protected void update() {
            if(undo.canUndo()) {
                setEnabled(true);
                putValue(Action.NAME, undo.getUndoPresentationName());
            }
            else {
                setEnabled(false);
                putValue(Action.NAME, "Undo");
            }
        }
    }
    
    /**
     * Mirrors UndoAction for redo, and refreshes undo after each redo.
     */
    class RedoAction extends AbstractAction {
        public RedoAction() {
            super("Redo");
            setEnabled(false);
        }
        public void actionPerformed(ActionEvent e) {
            try {
                undo.redo();
            } catch (CannotRedoException ex) {
                ex.printStackTrace ();
            }
            update();
            undoAction.update();
        }
        protected void update() {
            if(undo.canRedo()) {
                setEnabled(true);
                putValue(Action.NAME, undo.getRedoPresentationName());
            }
            else {
                setEnabled(false);
                putValue(Action.NAME, "Redo");
            }
        }
    }
    /**
     * Set by OpenAction from the opened file name.
     */
    String title = new String();
    static {
        try {
            resources = ResourceBundle.getBundle ("resources.Notepad", Locale.getDefault());
        } catch (MissingResourceException mre) {
            System.err.println("resources/Notepad.properties not found");
        }
    }
    /**
     * An action that opens a file and shows it as HTML, text, PDF or image.
     */
    class OpenAction extends NewAction {
        JTextComponent textComponent = null;
        String directory = "";
        String caption = "";
        /**
         * The "Drafts" caption set here makes actionPerformed return at once.
         */
        OpenAction() {
            super(openAction);
            directory = Utils.outcomingTemplateDir;
            caption = "Drafts";
        }
        OpenAction(JTextComponent textComponent, String directory, String caption) {
            super(saveAction);
            this.textComponent = textComponent;
            this.caption = caption;
            this.directory = directory;
        }
        public void actionPerformed(ActionEvent e) {
            if(caption.equals("Drafts"))
                return;
            Frame frame = getFrame();
            String file = Utils.choseFile(frame, directory, "txt,html", caption, true);
            // A cancelled chooser, or a path under five characters, ends the action.
            if(file == null || file.length() < 5)
                return;
            File f = new File(file);
            String name = f.getName();
            // The last four characters are dropped and underscores become spaces, so "my_note.txt"
            // gives the title "my note".
            title = name.substring(0, name.length() - 4);
            title = title.replaceAll("_", " ");
            String fileName = new String(file);
            // Only the lowered copy is used for the extension checks; fileName keeps the original
            // case for the PDF reader and the tree node.
            file = file.toLowerCase();
            if(!f.exists())
                return;
            // With no pane fixed at construction, the current pane is used and cleared first.
            if(textComponent == null){
                textComponent = getEditorPaneC();
                textComponent.setText("");
            }
            String filenameI = Utils.notesDir + "tmpNote.html";
            try{
                // html, htm and their .tmp variants open as HTML; pdf opens in the reader; gif,
                // png, jpg and jpeg are wrapped in a temp HTML page; anything else loads as plain
                // text.
                if(!file.endsWith(".html") && !file.endsWith(".htm") && !file.endsWith(".htm.tmp")
                        && !file.endsWith(".html.tmp")){
                    if(file.endsWith(".pdf")){
                        panelType = PANEL_PDF;
                        fileType = "pdf";
                        showPdf(fileName);
                    }
                    else if(!file.endsWith(".gif") && !file.endsWith(".png") && !file.endsWith(".jpg")
                            && !file.endsWith(".jpeg")){
                        panelType = PANEL_TEXT;
                        fileType = "text";
                        textComponent = textArea;
                        filename = f.getAbsolutePath();
                        textComponent.setDocument(new PlainDocument());
                        Thread loader = new FileLoader(f, textComponent.getDocument ( ));
                        loader.start();
                        setButtonsVisible(false);
                    }
                    else {
                        panelType = PANEL_IMAGE;
                        fileType = "image";
                        String imageName = f.getAbsolutePath();
                        // The image is shown by loading a small generated HTML page that centres
                        // it.
                        String text = "<HTML><BODY><CENTER><IMG SRC=\"file:" + imageName
                                + "\"></CENTER></BODY></HTML>";
                        Utils.writeToTheFileR(filenameI, text);
                        ((JTextPane)textComponent).setPage(new URL("file:" + filenameI));
                        setButtonsVisible(false);
                    }
                }
                else {
                    panelType = PANEL_HTML;
                    fileType = "";
                    // HTML files always load into the HTML editor, even when the fixed component
                    // is another pane.
                    if(!(textComponent instanceof EditorTextPane))
                        textComponent = editor;
                    if(textComponent != null)
                        ((JTextPane)textComponent).setPage(new URL("file:" + f.getAbsolutePath()));
                    setButtonsVisible(true);
                }
                if(theParentTree != null && ((EditorTree)theParentTree).selectedNode != null){
                    ((EditorTree)theParentTree).selectedNode.docType = fileType;
                    // == works here because fileType only ever holds the string literals assigned
                    // in this class, and equal literals are the same interned object.
                    if(fileType == "pdf"){
                        ((EditorTree)theParentTree).selectedNode.url = fileName;
                    }
                    else if(fileType == "image"){
                        String url = ((EditorTree)theParentTree).selectedNode.url;
                        // The node's url "file:/n/a.html" becomes the path "/n/a.html.tmp"; the
                        // image's wrapper page is moved there, and any other file is copied there.
                        url = url.replaceFirst("^file:", "") + ".tmp";
                        File out = new File(url);
                        File in = new File(filenameI);
                        Utils.moveFile(in, out);
                    }
                    else {
                        String url = ((EditorTree)theParentTree).selectedNode.url;
                        url = url.replaceFirst("^file:", "") + ".tmp";
                        File out = new File(url);
                        Utils.copyFile(f, out);
                    }
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * Re-attaches undoHandler after the editor's document has been replaced elsewhere.
     */
    public void setUndoHandler(){
        editor.getDocument().addUndoableEditListener(undoHandler);
    }
    /**
     * Shows the given URL in the given mode; when the mode is unchanged it just reloads the right
     * pane, and otherwise it first lets the pane being left record its page.
     */
    public void showPanel(int thePanelType, String urlS){
        String filename = null;
        if(urlS != null)
            filename = urlS.replaceFirst("^file:", "");
        try{
            if(thePanelType == panelType){
                switch(thePanelType){
                    case PANEL_TEXT:
                        // setPage records the change, the document is emptied, and setPageB
                        // streams the new file in.
                        textArea.setPage(new URL(urlS));
                        textArea.setDocument(new PlainDocument());
                        textArea.setText("");
                        if(urlS != null)
                            textArea.setPageB(new URL(urlS));
                        setButtonsVisible(false);
                        return;
                    case PANEL_PDF:
                        showPdf(filename, 1);
                        return;
                    default:
                        // No URL gives an empty HTMLDocument, which the document listener also
                        // passes to the Ekit pane.
                        if(urlS == null)
                            editor.setDocument(new HTMLDocument());
                        else
                            editor.setPage(new URL(urlS));
                        setButtonsVisible(true);
                        return;
                }
            }
            if(thePanelType == PANEL_PDF){
                showPdf(urlS);
                return;
            }
            // Leaving PDF mode puts the editor back before the new mode loads.
            if(panelType == PANEL_PDF){
                remove(pdfReaderP);
                add(scrollerPane, BorderLayout.CENTER);
                paintAll(getGraphics());
            }
            int panelTypeOld = panelType;
            panelType = thePanelType;
            switch(thePanelType){
                case PANEL_TEXT:
                    // Leaving HTML or image mode passes the new URL through setPageA, so the HTML
                    // pane's edited page is saved and its bookkeeping moves to the new URL.
                    if(panelTypeOld == PANEL_HTML || panelTypeOld == PANEL_IMAGE)
                        editor.setPageA(new URL(urlS));
                    textArea.setDocument(new PlainDocument());
                    textArea.setText("");
                    if(urlS != null)
                        textArea.setPageB(new URL(urlS));
                    setButtonsVisible(false);
                    break;
                case PANEL_PDF:
                    if(panelTypeOld == PANEL_TEXT)
                        textArea.setPage(new URL(urlS));
                    if(panelTypeOld != PANEL_HTML && panelTypeOld != PANEL_IMAGE)
                        break;
                    editor.setPageA(new URL(urlS));
                    break;
                default:
                    // Leaving text mode lets the text pane record the change before the HTML
                    // editor loads the page through setPageB.
                    if(panelTypeOld == PANEL_TEXT)
                        textArea.setPage(new URL(urlS));
                    if(urlS == null)
                        editor.setDocument(new HTMLDocument());
                    else
                        editor.setPageB(new URL(urlS));
                    setButtonsVisible(true);
                    break;
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Streams a file into a Document on a lower-priority thread so the UI stays responsive while a
     * large file loads.
     */
    class FileLoader extends Thread
    {
        Document doc;
        File f;
        FileLoader(File f, Document doc)
        {
            super();
            setPriority(NORM_PRIORITY-1);
            this.f = f;
            this.doc = doc;
        }
        public void run()
        {
            try {
                Reader in = new FileReader(f);
                char[] buff = new char[4096];
                int nch;
                // Reads with the platform default charset in blocks of up to 4096 chars, each
                // appended at the document's current end.
                while ((nch = in.read(buff, 0, buff.length)) != -1) {
                    String str = new String(buff, 0, nch);
                    doc.insertString(doc.getLength(), str, null);
                }
                // The handler is attached and the history reset only after loading, so the load
                // itself cannot be undone.
                doc.addUndoableEditListener(undoHandler);
                resetUndoManager();
            }
            catch (IOException e) {
                System.err.println(e.toString());
            }
            catch (BadLocationException e) {
                System.err.println(e.getMessage  () );
            }
        }
    }
    public EkitPane getScroller(){
        return scroller;
        
    }
    
        /**
         * SansSerif, Serif and Monospaced use the kit's font-family actions; any other non-empty
         * name becomes a FONT tag with that face, and an empty name does nothing.
         */
        class FontAction extends AbstractAction {
        String font = "";
        FontAction(String font){
            this.font = font;
        }
        /**
         * The operation to perform when this action is triggered.
         *
         * @param e the action event
         */
        public void actionPerformed(ActionEvent e) {
            Action a = null;
            if(font.equals("SansSerif")){
                a = getAction("font-family-SansSerif");
            }
            else if(font.equals("Serif")){
                a = getAction("font-family-Serif");
            }
            else if(font.equals("Monospaced")){
                a = getAction("font-family-Monospaced");
            }
            else if (font.length() > 0){
                a = new TagAction(HTML.Tag.FONT, "FONT",
                        HTML.Attribute.FACE, font);
            }
            if (a != null) {
                a.actionPerformed(e);
            }
        }
    }
    /**
     * An action to apply the format represented by an HTML tag.
     */
    class TagAction extends StyledEditorKit.StyledTextAction {
        private javax.swing.text.html.HTML.Tag tag;
        private javax.swing.text.html.HTML.Attribute tagAttr;
        private String tagName;
        private String value = null;
        /**
         * Creates a new TagAction.
         */
        TagAction( javax.swing.text.html.HTML.Tag t, String s,
                javax.swing.text.html.HTML.Attribute a, String tagValue ) {
            super( s );
            tag = t;
            tagName = s;
            tagAttr = a;
            value = tagValue;
        }
        /**
         * Invoked when an action occurs.
         */
        public void actionPerformed( ActionEvent e ) {
            // Works on the input attributes of the Ekit text pane and does nothing when that pane
            // is null.
            if ( textPane != null ) {
                HTMLEditorKit kit = (HTMLEditorKit)textPane.getEditorKit( );
                MutableAttributeSet attr = kit.getInputAttributes( );
                // Each HTML tag found is removed; on reaching this action's own tag the stripped
                // set is applied and the method returns, so a second click turns the format off.
                Enumeration en = attr.getAttributeNames( );
                while ( en.hasMoreElements( ) ) {
                    Object obj = en.nextElement( );
                    if ( obj instanceof HTML.Tag ) {
                        attr.removeAttribute( obj );
                        if ( tag.toString( ).equals( obj.toString( ) ) ) {
                            setCharacterAttributes( textPane, attr, true );
                            return;
                        }
                    }
                }
                // "Body Text" maps to BASEFONT, so it only clears tags and adds nothing.
                if ( tag.toString( ).equals( HTML.Tag.BASEFONT.toString( ) ) ) {
                    setCharacterAttributes( textPane, attr, true );
                    return;
                }
                SimpleAttributeSet as = new SimpleAttributeSet( );
                if ( tagAttr != null ) {
                    if ( value != null && value.length( ) != 0 ) {
                        as.addAttribute( tagAttr, (String)value );
                        attr.addAttribute( tag, as );
                    }
                    else
                        attr.addAttribute( tag, "" );
                }
                // Replace mode applies the set to the selection, or only to text typed next when
                // nothing is selected.
                setCharacterAttributes( textPane, attr, true );
            }
        }
    }
    /**
     * Inserts a ready-made HTML fragment at the caret of the Ekit text pane, with the given tag as
     * the one to add.
     */
    public class HTMLInsertAction extends StyledEditorKit.StyledTextAction {
        private javax.swing.text.html.HTML.Tag tag;
        private String value;
        /**
         * Creates a new HTMLInsertAction.
         */
        public HTMLInsertAction( javax.swing.text.html.HTML.Tag t, String s ) {
            super( "htmlInsertAction" );
            tag = t;
            value = s;
        }
        /**
         * Invoked when an action occurs.
         */
        public void actionPerformed( ActionEvent ae ) {
            HTMLEditorKit kit = (HTMLEditorKit)textPane.getEditorKit( );
            HTMLDocument doc = (HTMLDocument)textPane.getDocument( );
            try {
                // Pop and push depths of 0 add the fragment at the caret without closing or
                // opening enclosing elements.
                kit.insertHTML( doc, textPane.getCaretPosition( ), value, 0, 0, tag );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * An action that focuses the current text component for spell checking.
     */
    class SpellAction extends EditorPane.NewAction {
        SpellAction() {
            super(spellAction);
        }
        public void actionPerformed(ActionEvent e) {
            try {
                JTextComponent cmp = getEditorPaneC();
                cmp.setSelectionColor ( new Color( 120,120,120) );
                cmp.requestFocus();
                Document doc = cmp.getDocument ( );
                int pos = doc.getEndPosition ( ).getOffset ( );
                String text = cmp.getDocument ( ).getText ( 0, pos );
            }catch ( Exception ex ) {
                ex.printStackTrace ( );
            }
        }
    }
    /**
     * Prepares the find dialog for the current pane and shows it at 350 by 200 pixels.
     */
    class FindAction extends NewAction {
        FindAction ( ) {
            super(findAction);
        }
        public void actionPerformed(ActionEvent e) {
            setFindDialog();
            findDialog.setSize(350,200);
            findDialog.setVisible( true );
        }
    }
    /**
     * An action that clears the current document.
     */
    class NewAction extends AbstractAction {
        JTextComponent textComponent = null;
        /**
         * True makes the action clear the static status label; the constructor that takes a
         * component sets it to false.
         */
        boolean flag = true;
        NewAction() {
            super(newAction);
        }
        NewAction(String nm) {
            super(nm);
        }
        NewAction(JTextComponent textComponent) {
            super(newAction);
            flag = false;
        }
        public void actionPerformed(ActionEvent e) {
            try {
                // The pane is found on the first run and then kept, so a reused instance keeps
                // working on that pane after panelType changes.
                if(textComponent == null)
                    textComponent = getEditorPaneC();
                if(flag)
                    statusLabel.setText("");
                Document oldDoc = textComponent.getDocument ( );
                // The old document stops feeding undo before it is replaced.
                if(oldDoc != null) oldDoc.removeUndoableEditListener(undoHandler);
                if(oldDoc instanceof PlainDocument)
                    textComponent.setDocument(new PlainDocument());
                else if(oldDoc instanceof HTMLDocument){
                    editor.setText("");
                    HTMLEditorKit kit=(HTMLEditorKit)editor.getEditorKit();
                    HTMLDocument doc=(HTMLDocument)editor.getDocument ( );
                    try{
                        kit.insertHTML(doc,0,"<p>\n</p>",0,0,HTML.Tag.P);
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
                // The current document is hooked to undo again and the history starts empty.
                textComponent.getDocument ( ).addUndoableEditListener(undoHandler);
                resetUndoManager();
                revalidate();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * Writes the current pane's text to a file, keeps a .tmp copy beside it, and can record the
     * file on the tree node.
     */
    class SaveAction extends AbstractAction {
        JTextPane textComponent = null;
        String directory = "";
        String caption = "";
        boolean saveAsFile = true;
        String file = null;
        boolean resetUrl = false;
        SaveAction() {
            super(saveAction);
        }
        SaveAction(JTextPane textComponent, String directory, String caption) {
            super(saveAction);
            this.textComponent = textComponent;
            this.caption = caption;
            this.directory = directory;
        }
        SaveAction(JTextPane textComponent, String directory, String caption, String file) {
            super(saveAction);
            this.textComponent = textComponent;
            this.caption = caption;
            this.directory = directory;
            this.file = file;
        }
        SaveAction(JTextPane textComponent, String directory, String caption, String file, boolean resetUrl) {
            super(saveAction);
            this.textComponent = textComponent;
            this.caption = caption;
            this.directory = directory;
            this.file = file;
            this.resetUrl = resetUrl;
        }
        public void actionPerformed(ActionEvent e) {
            saveAsFile();
        }
        /**
         * Type 0 marks the node "text" and anything else "html", then stores the path and saves
         * the tree.
         */
        void saveNodeUrl(String file, int type){
            if(theParentTree != null && file != null){
                if(type == 0)
                    ((EditorTree)theParentTree).selectedNode.docType = "text";
                else
                    ((EditorTree)theParentTree).selectedNode.docType = "html";
                ((EditorTree)theParentTree).selectedNode.url = file;
                ((EditorTree)theParentTree).saveTheTree();
            }
        }
        void saveAsFile(){
            String fileA = file;
            // A stored path loses a trailing ".tmp", so "/n/a.html.tmp" is saved as "/n/a.html".
            if(fileA != null)
                fileA = fileA.replaceAll("(\\.tmp)$", "");
            else {
                // Without a stored path the user picks one; cancelling shows a message and nothing
                // is written.
                fileA = Utils.choseFile(EditorPane.frame, directory, "html,txt,eml", caption, false);
                if(fileA == null) {
                    AOptionPane.showMessageDialog(EditorPane.frame, "Please enter a valid file name");
                    return;
                }
            }
            try{
                File ff = new File(fileA);
                // Deleting first means the append-mode writer starts from an empty file.
                if(ff.exists()) ff.delete();
                String text = "";
                FileWriter out = new FileWriter(ff, true);
                // The text comes from getEditorPaneC, so the pane that is showing is saved.
                text = getEditorPaneC().getText();
                int type = 0;
                String text1 = text.replaceAll("<!--[^(-->)]*-->", "");
                text1 = text1.trim();
                out.write(text1);
                out.close();
                // A copy with ".tmp" added is kept next to the saved file.
                File tmpFile = new File(fileA + ".tmp");
                Utils.copyFile(ff, tmpFile);
                // Content starting with an html tag counts as type 1, which saveNodeUrl records as
                // "html".
                if(text1.startsWith("<html") || text1.startsWith("<HTML"))
                    type = 1;
                if(resetUrl){
                    File ff1 = new File(fileA + ".tmp");
                    Utils.copyFile(ff,ff1);
                    saveNodeUrl(fileA, type);
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * Only clears the current pane through clearEditorPane; no file is touched.
     */
    class DeleteAction extends AbstractAction{
        DeleteAction(){
            super(deleteAction);
        }
        DeleteAction(String nm){
            super(nm);
        }
        public void actionPerformed(ActionEvent e) {
            clearEditorPane();
        }
    }
}
