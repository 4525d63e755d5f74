/*
 * Wraps a caller-supplied JTextPane in a panel for editing styled or HTML text, with a formatting
 * toolbar, colour pickers, and new, open, save, undo and redo actions. The constructor first
 * collects the editor's own actions and defaultActions into the commands table. It then builds the
 * toolbar around the scroll pane and switches to the styled kit, which hides the toolbar until
 * setEditorKit(1) is called. Whenever the shown document is replaced, by a kit change, a new
 * document or a reload, the single UndoHandler moves to the new document and the undo history is
 * cleared. Formatting actions change the kit's input attributes, apply them to the selection and
 * then reload the text through a temporary file. Two nested thread classes work on files: one
 * appends a file's text to a document, the other scans mail-style header lines for content types
 * and boundaries.
 */
package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.utils.colorDialog;
import venice.utils.colorProcessorI;
import venice.utils.graphics.UICobstants;
import venice.utils.hyperlinkHandler;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class EditorPaneA extends JPanel implements Runnable, JParentPanel,colorProcessorI {


	/**
	 * Shared by every instance and filled by the static initializer; the constructor retries if it
	 * is still null, and getResourceString and getResource read it.
	 */
	static ResourceBundle resources;

	/**
	 * Static window shared by all instances; AppCloser, ExitAction and centerDialog dereference
	 * it, so it has to be assigned before they run, and SaveAction passes it as the dialog parent.
	 */
	public static JFrame frame=null;
	public static EditorPaneA instance=null;
	JScrollPane scroller;
	JPanel scrollerPane;
	JPanel centralPane;
	boolean htmlFlag;
	protected JLabel emailStatus = new JLabel();
	String toString = new String();
	String name     = new String();
	String dirname;  
	boolean sent = true;

	JTextPane editor;
	protected Hashtable commands;
	protected JComponent status;
	protected JFrame elementTreeFrame;
	protected FileDialog fileDialog;
	/**
	 * The one listener that follows whichever document the editor currently shows; moveUndoHandler
	 * and NewAction move it so edits of a discarded document stop reaching undo.
	 */
	protected UndoableEditListener undoHandler  = new UndoHandler();
	protected UndoManager undo = new UndoManager();

	public String imageSuffix = "Image";
	public String labelSuffix = "Label";
	public String actionSuffix = "Action";
	public String tipSuffix = "Tooltip";
	public String openAction="open"; 	
	public String spellAction="spell";	
	public String newAction="new"; 
	public String saveAction="save"; 
	public String deleteAction="delete";

	public String exitAction="exit";
	JParentPanel theParent;
	public static int mailerType=0;
	hyperlinkHandler hyperlinkHandler = new hyperlinkHandler();

	//some common color
	Color fColor=Color.WHITE;
	Color mColor=Color.WHITE;
	int changeType = 0;
	static JLabel statusLabel;
	int sendReceiveFlag = 0;
	
	String msgtxt;
	String textFileName;

	/**
	 * Builds textFileName from date alone: slashes, spaces and colons become underscores, and the
	 * empty local dirname leaves a leading slash, so "a/b c:d" yields "/a_b_c_d".
	 */
	void setTextFileName(String id,String date){
		String dirname = "";
		String dateString = date;
		dateString = dateString.replaceAll("\\/", "_");
		dateString = dateString.replaceAll(" ", "_");
		dateString = dateString.replaceAll(":", "_");
		textFileName = dirname + "/" + dateString;
	}

	public Action[] getActions() {
		// TextAction.augmentList lets an entry of the second list replace one of the same name, so
		// defaultActions win over kit actions with matching names.
		return TextAction.augmentList(editor.getActions(), defaultActions);
	}

	/**
	 * Fetch the editor contained in this panel
	 */
	protected JTextPane getEditorPaneA() {
		return editor;
	}

    void setPage(URL url) {
		try {
			editor.setPage(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	

	/**
	 * Closing the window only hides the shared frame, so the panel and its document remain for the
	 * next time it is shown.
	 */
	protected static final class AppCloser extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			frame.setVisible(false);
		}
	}


	protected Frame getFrame() {
		// Walks up the containment chain and returns the first enclosing Frame, or null when the
		// panel sits in none.
		for(Container p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof Frame) {
				return (Frame) p;
			}
		}
		return null;
	}

	/**
	 * Fetch the action to embed in a toolbar or menu
	 */
	protected Action getAction(String cmd) {
		// Reads the table built in the constructor, keyed by each action's NAME; an unknown name
		// gives null.
		return (Action) commands.get(cmd);
	}

	/**
	 * Fetch a resource string associated with
	 * a key.
	 */
	protected String getResourceString(String nm) {
		String str;
		try {
			// A missing key yields null instead of an exception, which lets getResource return
			// null for it.
			str = resources.getString(nm);
		} catch (MissingResourceException mre) {
			str = null;
		}
		return str;
	}

	/**
	 * Fetch the URL of the resource named under a key
	 */
	protected URL getResource(String key) {
		String name = getResourceString(key);
		if (name != null) {
			// The bundle value is a path resolved relative to this class, so a path with no
			// matching resource also ends as null.
			URL url = this.getClass().getResource(name);
			return url;
		}
		return null;
	}

	/**
	 * Reset the undo manager
	 */
	protected void resetUndoManager() {
		undo.discardAllEdits();
		// Both updates follow the discard so the Undo and Redo items are disabled and drop stale
		// edit names.
		undoAction.update();
		redoAction.update();
	}

	/**
	 * This one listens for edits that can be undone.
	 */
	class UndoHandler implements UndoableEditListener {

		/**
		 * Messaged when the Document has created an edit, the edit is
		 * added to <code>undo</code>, an instance of UndoManager.
		 */
		public void undoableEditHappened(UndoableEditEvent e) {
			// Each edit from the attached document is appended, then both actions refresh, since a
			// new edit enables undo and drops any pending redo.
			undo.addEdit(e.getEdit());
			undoAction.update();
			redoAction.update();
		}
	}

	/**
	 * Declared before defaultActions because field initialisers run in textual order and that
	 * array refers to both.
	 */
	protected UndoAction undoAction = new UndoAction();
	protected RedoAction redoAction = new RedoAction();
	/**
	 * The same undo and redo instances appear here, so commands, the toolbar and UndoHandler all
	 * update one pair of objects.
	 */
	Action[] defaultActions = {
        new NewAction(),new OpenAction(),new ExitAction(),new SaveAction(),new DeleteAction(),undoAction,redoAction
	};

	/**
	 * Action to undo an edit.
	 */
	class UndoAction extends AbstractAction {

		public UndoAction() {
			super("Undo");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// An impossible undo is ignored; update then disables the action.
				undo.undo();
			} catch (CannotUndoException ex) {
			}
			update();
			redoAction.update();
		}

		protected void update() {
			// Enables the action and names it after the next undoable edit, or falls back to the
			// plain label when the manager has nothing to undo.
			if(undo.canUndo()) {
				setEnabled(true);
				putValue(Action.NAME, undo.getUndoPresentationName());
			}else{
				setEnabled(false);
				putValue(Action.NAME, "Undo");
			}
		}
	}

	/**
	 * Action to redo an edit.
	 */
	class RedoAction extends AbstractAction {

		public RedoAction() {
			super("Redo");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Same pattern as undo: failure is ignored and both actions refresh, because
				// redoing makes an undo possible again.
				undo.redo();
			} catch (CannotRedoException ex) {
			}
			update();
			undoAction.update();
		}

		protected void update() {
			if(undo.canRedo()) {
				setEnabled(true);
				putValue(Action.NAME, undo.getRedoPresentationName());
			}else{
				setEnabled(false);
				putValue(Action.NAME, "Redo");
			}
		}
	}

	JComboBox fontBox;
	JComboBox headingBox;
	ATextField imageBox;

	String[] fontItems = {
			"Areal",
			"Courier",
			"Helvetica",
			"Monospaced",
			"SansSerif",
			"Serif",
			"Times",
			"Verdana"};

	String[] headingItems = {
			"Body Text",
			"Heading 1",
			"Heading 2",
			"Heading 3",
			"Heading 4",
			"Heading 5",
			"Heading 6",
			"Small",
			"Big",
			"Teletype"};

	JPanel buttonPanel;

	Hashtable tagMap = new Hashtable();
	Hashtable fontMap = new Hashtable();

	void setupTagMap() {
		// Keys match the headingItems labels exactly, so processHeadingBox can turn a selected
		// label into a tag; a label missing here yields no action.
		tagMap.put("Body Text", HTML.Tag.BASEFONT);
		tagMap.put("Heading 1", HTML.Tag.H1);
		tagMap.put("Heading 2", HTML.Tag.H2);
		tagMap.put("Heading 3", HTML.Tag.H3);
		tagMap.put("Heading 4", HTML.Tag.H4);
		tagMap.put("Heading 5", HTML.Tag.H5);
		tagMap.put("Heading 6", HTML.Tag.H6);
		tagMap.put("Small", HTML.Tag.SMALL);
		tagMap.put("Big", HTML.Tag.BIG);
		tagMap.put("Teletype", HTML.Tag.TT);
	}
	JPanel p1, upperPanel, p;
	JButton fColBt,  markColBt;
	JButton markButtonS,boldButtonS,italicButtonS,underlineButtonS,crossButtonS;

	void fColBtPressed(final Color col,int i){
		// Opens the colour dialog seeded with the current font colour; i is 0 from the font colour
		// button and 1 from the mark colour button, the same values processColors switches on.
		colorDialog colorDialog1 = new colorDialog(fColor,this, i);
		colorDialog1.setVisible(true);
	}

	public void processColors(Color nc,int ty){
		// Type 0 stores the font colour and repaints the font controls with it; type 1 stores the
		// highlight colour used by markTheMessageS and repaints the mark controls; other values
		// change nothing.
		switch (ty) {
		case 0:
			fColor = nc;
			fColBt.setBackground( fColor );
			fontBox.setBackground( fColor );
			boldButtonS.setBackground( fColor );
			italicButtonS.setBackground( fColor );
			italicButtonS.setBackground( fColor );
			underlineButtonS.setBackground( fColor );
			crossButtonS.setBackground( fColor );
			break;
		case 1:
			mColor = nc;
			markColBt.setBackground( mColor );
			markButtonS.setBackground( mColor );
			break;
		}
	}
	@Override
	public void run() {
	}

	public void clearEditorPaneA(){
  		// A fresh NewAction without a text pane targets this editor and also clears the shared
  		// status label; the null event is not read.
  		NewAction action=new NewAction();
  		action.actionPerformed(null);
	}

	public void runChildCommand(String in, String nm) {
	}

    /**
     * Order matters: the tag map and bundle exist before actions are built, commands is filled
     * before the style buttons look up their actions, and setEditorKit runs last because it needs
     * buttonPanel from createScrollPane.
     */
    public EditorPaneA(JTextPane html) {
		super(true);
    	setupTagMap();
        if(resources == null) {
        	resources = ResourceBundle.getBundle("resources.Notepad", Locale.getDefault());
        }
        setBorder(BorderFactory.createEtchedBorder());
        setLayout(new BorderLayout());
        editor=createEditorPaneA(html);
        editor.getDocument().addUndoableEditListener(undoHandler);

        commands = new Hashtable();
        Action[] actions = getActions();
        for (int i = 0; i < actions.length; i++) {
            Action a = actions[i];
            // Keyed by NAME, so a later action with an equal name replaces an earlier one; the
            // bold, italic, underline and font-family lookups below read this table.
            commands.put(a.getValue(Action.NAME), a);
        }

       centralPane = new JPanel(new BorderLayout());
       scroller=new JScrollPane();


       //creating toolbar
       headingBox = createComboBox( headingItems );
       headingBox.addActionListener( new ActionListener() {
    	   public void actionPerformed( ActionEvent ev ) {
    		   processHeadingBox( ev );
    	   }
       });
       fontBox = createComboBox( fontItems );
       fontBox.addActionListener( new ActionListener() {
    	   public void actionPerformed( ActionEvent ev ) {
    		   processFontBox( ev );
    	   }
       });
       
       //bold
       boldButtonS=new JButton();
       Utils.specifyButton(this, boldButtonS, 25, 25, "smallB.gif", "ci.gif", "ci.gif");
       boldButtonS.setToolTipText( "Bold" );
       boldButtonS.setActionCommand( "font-bold" );
       // The three style buttons reuse the named actions from commands rather than TagAction.
       boldButtonS.addActionListener( getAction( "font-bold" ));
       //italic
       italicButtonS=new JButton();
       Utils.specifyButton(this, italicButtonS, 25, 25, "smallI.gif", "ci.gif", "ci.gif");
       italicButtonS.setToolTipText( "Italic" );
       italicButtonS.setActionCommand( "font-italic" );
       italicButtonS.addActionListener( getAction( "font-italic" ));
       //underline
       underlineButtonS=new JButton();
       Utils.specifyButton(this, underlineButtonS, 25, 25, "smallU.gif", "ci.gif", "ci.gif");
       underlineButtonS.setToolTipText( "Underline" );
       underlineButtonS.setActionCommand( "font-underline" );
       underlineButtonS.addActionListener( getAction( "font-underline" ));
       //cross
       crossButtonS=new JButton();
       Utils.specifyButton(this, crossButtonS, 25, 25, "smallX.gif", "ci.gif", "ci.gif");
       crossButtonS.setToolTipText( "Cross Over" );
       // Strike and bullets go through TagAction, which toggles the tag in the input attributes
       // and reloads the document afterwards.
       crossButtonS.addActionListener(new TagAction (HTML.Tag.STRIKE, "Strike", HTML.Attribute.COMMENT, "") );
       //mark
       markButtonS=new JButton();
       Utils.specifyButton(this, markButtonS, 25, 25, "smallM.gif", "ci.gif", "ci.gif");
       markButtonS.setToolTipText( "Mark" );
       markButtonS.addActionListener( new ActionListener() {
     	   public void actionPerformed( ActionEvent ev ) {
     		   markTheMessageS( ev );
     	   }
        });
       //mark background color
       markColBt = new JButton();
       markColBt.setBackground( fColor );
       markColBt.setPreferredSize( new Dimension( 25, 25 ));
       markColBt.addActionListener(new ActionListener()
       {
 	  public void actionPerformed( ActionEvent ev )
 	  {
 	    // Both colour buttons pass fColor as the starting colour; only the type index differs.
 	    fColBtPressed( fColor, 1 );
 	  }
       });
       //font color
       fColBt = new JButton();
       fColBt.setBackground( fColor );
       fColBt.setPreferredSize( new Dimension( 25, 25 ));
       fColBt.addActionListener(new ActionListener()
       {
 	  public void actionPerformed( ActionEvent ev )
 	  {
 	    fColBtPressed( fColor, 0 );
 	  }
       });

       JButton bulletsButton=new JButton();
       Utils.specifyButton(this, bulletsButton, 25, 25, "smallL.gif", "ci.gif", "ci.gif");
       bulletsButton.setToolTipText("Bullets");
       bulletsButton.addActionListener(new TagAction (HTML.Tag.LI, "Bullets", HTML.Attribute.COMMENT, "") );

       // Initial toolbar colour; processColors overwrites it with each later font colour choice.
       Color mbkg = new Color(152, 152, 0);
       boldButtonS.setBackground( mbkg );
       fontBox.setBackground( mbkg );
       headingBox.setBackground( mbkg );
       italicButtonS.setBackground( mbkg );
       underlineButtonS.setBackground( mbkg );
       crossButtonS.setBackground( mbkg );

       JLabel formatLabel = new JLabel( "  " );
       formatLabel.setForeground( Color.WHITE );
       // These are the components handed to the toolbar builder.
       Component[] componemts={
    		   formatLabel,
    		   headingBox,
    		   boldButtonS,
    		   italicButtonS,
    		   underlineButtonS,
    		   crossButtonS
       };
       // Builds the toolbar into buttonPanel; the text pane then becomes the viewport view.
       scrollerPane=createScrollPane(scroller,new Color(100,100,100),editor,Utils.outcomingTemplateDir,componemts);
       JViewport port=scroller.getViewport();
       port.add(editor);
       centralPane.add(scrollerPane,BorderLayout.CENTER);
      
       add(BorderLayout.CENTER, centralPane);
       // Starts in styled mode, which hides the toolbar and replaces the document, so the undo
       // listener is moved there too.
       setEditorKit(0);
    }

    void updateEditor(){
    	// Writes the current text to tmpMail.html in the incoming letters folder and loads that
    	// file back so the editor parses the HTML again; if the load swaps the document,
    	// moveUndoHandler rewires undo and clears its history.
    	String str=editor.getText();
    	Utils.writeToTheFileR(Utils.incomingLettersDir+"/tmpMail.html", str);
    	Document oldDoc=editor.getDocument();
    	try{
    		File f=new File(Utils.incomingLettersDir+"/tmpMail.html");
    		editor.setPage(new URL("file:"+f.getAbsolutePath()));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	moveUndoHandler(oldDoc);
    }

    void markTheMessageS( ActionEvent e )
    {
	    	String s = colorDialog.getColorCode(mColor);
	    	String c  = "background-color:#" + s;
		    // Wraps the selection in a SPAN whose inline style sets the chosen mark colour as
		    // background, toggled like any other TagAction.
		    Action action = new TagAction(HTML.Tag.SPAN,"Mark",HTML.Attribute.STYLE,c);
	        action.actionPerformed(e);


    }
/*
 * COMBO BOXES 
 */
    void processFontBox( ActionEvent e )
    {
      String font = (String) fontBox.getSelectedItem();
      // A null selection, as when the box is empty, does nothing.
      if ( font != null ) 
      {
	 Action a = new FontAction(font );
	 a.actionPerformed( e ); 
      }
   }

    void processHeadingBox( ActionEvent e )
    {
      String tagS = (String) headingBox.getSelectedItem();
      // Unknown labels map to null and are ignored; known ones toggle their tag with an empty
      // COMMENT attribute.
      HTML.Tag tag = (HTML.Tag) tagMap.get( tagS );
      if ( tag != null ) 
      {
	 Action a = new TagAction(tag, tagS, HTML.Attribute.COMMENT,"");
	 a.actionPerformed( e );
      }
    }

    JComboBox createComboBox( String[] items )
    {
         JComboBox cBox = new JComboBox();
         for(int i=0; i < items.length; i++)
          {
               cBox.addItem(items[i]);
          }
         return cBox;
       }

    class ExitAction extends AbstractAction {
       ExitAction() {
           super(exitAction);
       }
       public void actionPerformed(ActionEvent e) {
	   // Exit hides the shared frame rather than ending the program.
	   frame.setVisible(false);
       }
    }
    
    class DeleteAction extends AbstractAction {
	       DeleteAction() {
	           super(deleteAction);
	       }
	       DeleteAction(String nm) {
	           super(nm);
	       }
	       public void actionPerformed(ActionEvent e) {
	    	   // Delete behaves exactly like starting a new document.
	    	   clearEditorPaneA();
	    	}
    }


    class NewAction extends AbstractAction {
    	/**
    	 * Filled with this editor on first use when no pane was given; flag is false only for the
    	 * pane constructor, which leaves the status label alone.
    	 */
    	JTextPane textComponent=null;
    	boolean flag=true;
       NewAction() {
           super(newAction);
       }
       NewAction(String nm) {
           super(nm);
       }
       NewAction(JTextPane t) {
    	   super(newAction);
    	   textComponent=t;
    	   flag=false;
       }
       public void actionPerformed(ActionEvent e) {
    	   if (textComponent==null)
    		   textComponent=getEditorPaneA();
       	   if (flag){
       		   statusLabel.setText("");
       	   }
           Document oldDoc = textComponent.getDocument();
           if (oldDoc != null) {
               oldDoc.removeUndoableEditListener(undoHandler);
           }
           // Swaps in an empty HTMLDocument and moves the listener across before the manager is
           // cleared, so edits of the old document no longer feed it.
           textComponent.setDocument(new HTMLDocument());
           textComponent.getDocument().addUndoableEditListener(undoHandler);
           resetUndoManager();
           revalidate();
        }
    }

    class OpenAction extends NewAction {
    	/**
    	 * Shadows the NewAction field of the same name; the open logic reads only this copy.
    	 */
    	JTextPane textComponent=null;
    	String directory="";
    	String caption="";
	    OpenAction() {
	           super(EditorPaneA.this.openAction);
	           directory=Utils.outcomingTemplateDir;
	           caption="Drafts";
	       }
	       OpenAction(JTextPane t,String d, String cpt) {
	    	   super(EditorPaneA.this.saveAction);
	    	   textComponent=t;
	    	   caption=cpt;
	    	   directory=d;
	       }
	       public void actionPerformed(ActionEvent e) {
	    		 // A caption of "Drafts", set by the no-argument constructor, makes the action
	    		 // return at once.
	    		 if (caption.equals("Drafts"))
	    			return;
	    		 Frame frame=getFrame();
	    	  	  String  file=Utils.choseFile(frame,directory,"html",caption, true);
	    	  	  // Paths shorter than five characters are rejected before the name is parsed.
	    	  	  if ( file==null ||file.length()<5)return;
	    		  File f=new File(file);
	    		  String s=f.getName();
	    		    // Drops the last four characters and turns underscores into spaces: "a_b.html"
	    		    // becomes "a_b." and then "a b.".
	    		    title=s.substring(0,s.length()-4);
	    		    title=title.replaceAll("_", " ");
	    		  if (f.exists()){
	    			  // With no pane of its own, it falls back to this editor and empties it
	    			  // before loading.
	    			  if (textComponent==null){
	    				  textComponent=EditorPaneA.this.getEditorPaneA();
	    				  textComponent.setText("");
	    			  }
	    			  try{
	    				  textComponent.setPage(new URL("file:"+f.getAbsolutePath()));
	    			  }catch(Exception ex){
	    				  ex.printStackTrace();
	    			  }
	    			  return;
	    		  }
	    		 return;
	      }
	    }

    /**
     * Set by OpenAction from the chosen file name.
     */
    String title = new String();

    class SaveAction extends AbstractAction {
    	JTextPane textComponent=null;
    	String directory="";
    	String caption="";
    	boolean saveAsFile=true;
       SaveAction() {
           super(saveAction);
       }
       SaveAction(JTextPane t,String d, String cpt) {
    	   super(saveAction);
    	   textComponent=t;
    	   caption=cpt;
    	   directory=d;
       }
       public void actionPerformed(ActionEvent e) {
    	   saveAsFile();
       }

       void saveAsFile(){
    	   // A null choice shows a message and nothing is written.
    	   String file=Utils.choseFile(frame,directory,"html",caption, false);
    	   if (file==null){
    		   AOptionPane.showMessageDialog(frame, "Please enter a valid file name");
    		   return;
    	   }
    	   try{
    		   File ff=new File(file);
	   		   if (ff.exists()){
	   			   // The old file is removed first, so opening the writer in append mode still
	   			   // starts from an empty file.
	   			   ff.delete();
	   		   }
	   		   String str="";
		       FileWriter out=  new FileWriter(ff , true);
		       // With no pane given, the editor's own text is saved, serialised by whichever kit
		       // is active.
		       if (textComponent==null){
			       str=getEditorPaneA().getText();
		       }else{
		    	   str=textComponent.getText();
		       }
	   		   out.write(str);
	   		   // Any write error is reported to the user.
	   		   out.close();
    	   }catch( Exception x){ 
    		   AOptionPane.showMessageDialog(frame, "The file could not be saved");
    	   }
       }

    }


    
/**
 * run is empty, so starting this thread does nothing; its scanning happens only through direct
 * calls to processMessageText.
 */
class FileLoader1 extends Thread {
	
	Document doc,doc1;
	File f;

	/**
	 * Result of a scan: the content type code found, the line index to continue from and any
	 * boundary string.
	 */
	class typePosition{
		int type=0;
		int position=0;
		String boundary="";
		typePosition(int i,int j,String bd){
			type=i;
			position=j;
			boundary=bd;
		}
		typePosition(){
		   
	    }
	};
	int checkMessageType(String str){
		// Lines not starting with a Content-Type header, in any letter case, give -1; otherwise
		// the first match wins in this order: report 3, related 5, mixed 2, alternative 1,
		// text/plain 0, text/html 4, else -1.
		if (!str.toUpperCase().startsWith("CONTENT-TYPE:"))
			return -1;
		if (str.toLowerCase().indexOf("multipart/report")>-1)
			return 3;
		if (str.toLowerCase().indexOf("multipart/related")>-1)
			return 5;
		if (str.toLowerCase().indexOf("multipart/mixed")>-1)
			return 2;
		if (str.toLowerCase().indexOf("multipart/alternative")>-1)
			return 1;
		if (str.toLowerCase().indexOf("text/plain")>-1)
			return 0;
		if (str.toLowerCase().indexOf("text/html")>-1)
			return 4;
		return -1;
	}

	/**
	 * Fetches lines by increasing index from position and stops at the first of: a line containing
	 * the given boundary, a content type other than mixed, a boundary= parameter, or the end of
	 * the file; mixed is recorded while the scan goes on for its boundary.
	 */
	typePosition processMessageText(int type,int position,String boundary ){
		int i = 0;
		int k=0;
		String str1;
		String str ;
		String boundary1="";
	    i=position;

	    typePosition tp=new typePosition(type,position,boundary);
	    boolean breakFlag=false;

		try{
		       str1 = "";
		       int textType=0;
		       str=Utils.extractFirstLine(f, i++);

		        while (str!=null) {
		        	if (boundary.length()>0&&str.indexOf(boundary)>-1){
		        		tp.position=i;
		        		return tp;
		        	}
		        	int msgType=checkMessageType( str);
		        	
		        	if (msgType==3||msgType==1||msgType==0||msgType==4||msgType==5){
		        		tp.type=msgType;
		        		tp.position=i;
		        		breakFlag=true;
		        	}
		        	if (msgType==2){
		        		tp.type=msgType;
		        		tp.position=i;
		        	}
				    if((k=str.indexOf("boundary="))>-1||
				    	(k=str.indexOf("Boundary="))>-1) {
				    	// Both spellings are nine characters long, so one length finds the value:
				    	// for Content-Type: multipart/mixed; boundary="xyz" the type is recorded
				    	// as 2, and removing quotes stores xyz as tp.boundary.
				    	boundary1=str.substring(k+"boundary=".length());
					    str.replaceAll("([ \t]*boundary=)","");
					    tp.boundary=boundary1.replaceAll("\"","");
				    	tp.position=i;
		        		breakFlag=true;
				    }
				    if (breakFlag){
				    	return tp;
				    }
				    str=Utils.extractFirstLine(f, i++);
					 // Lines after the first are trimmed before matching; the first is matched as
					 // read.
					 if ( str!= null)str=str.trim();
	
				}
		        
			    return tp;
		 }catch(Exception e){
			 // Any exception is printed and the result gathered so far is returned.
			 e.printStackTrace();
		 }
		 
		 return tp;

	}

	public void run(){}

	FileLoader1(File f1, Document doc) {
		// Priority 4 sits one step below Thread.NORM_PRIORITY.
		setPriority(4);
		f = f1;
		this.doc = doc;
	}
	protected void finalize() {
	}
	FileLoader1(File f1, Document doc,Document doc1) {
		setPriority(4);
		f = f1;
		this.doc = doc;
		this.doc1=doc1;
	}
	}
	
	
    class FileLoader extends Thread {

    	Document doc;
    	File f;

    	public void run() {
    		try {
    			Reader in = new FileReader(f);
    			char[] buff = new char[4096];
    			int nch;
    			// Reads in 4096-character chunks, each inserted at the current end of doc so the
    			// text keeps its order.
    			while ((nch = in.read(buff, 0, buff.length)) != -1) {
    				String s = new String(buff, 0, nch);
    				doc.insertString(doc.getLength(), s, null);
    			}
    			// The listener is attached only after loading and the history is then cleared, so
    			// the loaded text is not an undoable edit; on an I/O or location error the message
    			// is printed and neither step happens.
    			doc.addUndoableEditListener(undoHandler);
    			resetUndoManager();
    		} catch (IOException e) {
    			System.err.println(e.toString());
    		} catch (BadLocationException e) {
    			System.err.println(e.getMessage());
    		}
    	}
    	FileLoader(File f, Document doc) {
    		setPriority(4);
    		this.f = f;
    		this.doc = doc;
    	}
    	protected void finalize() {
    	}
    }

    static{  

		try {
			// On failure the bundle stays null and the constructor calls getBundle again without
			// catching its exception.
			resources = ResourceBundle.getBundle("resources.Notepad", Locale.getDefault());
		} catch (MissingResourceException mre) {
			System.err.println("resources/Notepad.properties not found");
		}
		// One status label for all instances; NewAction clears it.
		statusLabel=new JLabel();
    }

    
    public void setEditorKit(int mode){
    	Document oldDoc=editor.getDocument();
    	// Mode 1 selects HTML editing and shows the toolbar; any other value selects the styled
    	// kit and hides it. Changing the kit gives the editor a fresh document, hence the undo
    	// move.
    	switch (mode){
    	case 1:
    		editor.setEditorKit(new HTMLEditorKit());
    		buttonPanel.setVisible(true);
    		break;
    	default:
    		editor.setEditorKit(new StyledEditorKit());
    		buttonPanel.setVisible(false);
    		break;
    	}
    	moveUndoHandler(oldDoc);
    }

    private void moveUndoHandler(Document oldDoc){
    	Document newDoc=editor.getDocument();
    	// Does nothing when the document is unchanged, so repeated calls keep the history;
    	// otherwise the listener leaves the old document, joins the new one and the history is
    	// cleared.
    	if (newDoc!=oldDoc){
    		if (oldDoc!=null)
    			oldDoc.removeUndoableEditListener(undoHandler);
    		newDoc.addUndoableEditListener(undoHandler);
    		resetUndoManager();
    	}
    }

    protected JTextPane createEditorPaneA(JTextPane htm) {
		// Configures and returns the pane it is given rather than creating one.
		JTextPane ed = htm;
		ed.setDragEnabled(true);
		ed.setFont( new Font("monospaced", Font.PLAIN, 12) );
		ed.setEditable(true);
		return ed;
	}
    JPanel createScrollPane( Component  scroller,Color col,JTextPane txTmp,String dir, Component[] compnts ){
    	// These open, new and save actions are bound to txTmp and dir, unlike the no-argument
    	// versions in defaultActions.
    	Action[] acmdArray={
        			new OpenAction(txTmp,dir,""),
        			new NewAction(txTmp),
        			new SaveAction(txTmp,dir,"")
        };
    	if (txTmp!=null){
	        txTmp.setSelectionColor(UICobstants.darkGrey70);
	        txTmp.setSelectedTextColor(Color.WHITE);
	    }
    	// Kept as a field because setEditorKit shows or hides it.
    	buttonPanel= EditorUtils.createScrollPaneB(this,col,dir,compnts,acmdArray);
    	JPanel scrollerPane = new JPanel( new BorderLayout());
    	scrollerPane.add( buttonPanel, BorderLayout.NORTH );
    	scrollerPane.add( scroller, BorderLayout.CENTER );
    	return scrollerPane;
    }

	    class FontAction extends AbstractAction 
		{
	  	  	String font = "";
	        FontAction( String font ) 
			{
               this.font = font;
			}
	        public void actionPerformed(ActionEvent e) 
			{
				// The three Java logical families reuse named actions from commands; any other
				// non-empty name toggles a FONT tag with that face; an empty name does nothing.
				Action a = null;
				if ( font.equals( "SansSerif" ))
				{
					a = getAction( "font-family-SansSerif" );
				}
				else if ( font.equals( "Serif" ))
				{
					a = getAction( "font-family-Serif" );
				}
				else if ( font.equals( "Monospaced" ))
				{
					a = getAction( "font-family-Monospaced" );
				}
				else if ( font.length() > 0 )
				{
	 	 	 		a = new TagAction( HTML.Tag.FONT, "FONT", HTML.Attribute.FACE, font );
				}
 	    		if ( a != null ) a.actionPerformed( e );
			}
	     }
	    class TagAction extends StyledEditorKit.StyledTextAction 
	    {
	        private HTML.Tag tag;
	        private HTML.Attribute tagAttr;
	        private String tagName;
	        private String value;


			TagAction(HTML.Tag tag, String name, HTML.Attribute attr, String value) 
			{
			    super(name);
			    this.tag = tag;
			    this.tagName = name;
			    this.tagAttr = attr;
			    this.value   = value;
			}

		        public void actionPerformed(ActionEvent e)
	        {
				if (EditorPaneA.this.editor != null)
				{
					// The cast requires the HTML kit, that is, a prior setEditorKit(1).
					HTMLEditorKit hed = (HTMLEditorKit) EditorPaneA.this.editor.getEditorKit();
					MutableAttributeSet a = hed.getInputAttributes();		
					// Toggle rule: a tag already in the input attributes is removed; otherwise it
					// is added holding tagAttr set to value, and with a null tagAttr nothing is
					// added.
					boolean remove = a.isDefined(tag);
					if (remove) 
					{
						a.removeAttribute(tag);
					}
					else 
					{
				    		 SimpleAttributeSet sas = new SimpleAttributeSet();
				    		 if ( tagAttr != null )
				    		 {
				    			 sas.addAttribute(tagAttr,value);
				    			 a.addAttribute(tag, sas);
				    		 }
					}
					// false merges the attributes into the selection instead of replacing them;
					// the reload after it reparses the resulting HTML.
					setCharacterAttributes(EditorPaneA.this.editor, a, false);
					EditorPaneA.this.updateEditor();
			   }
			}
	   }

 
    static void centerDialog(){

		// Halves screen and frame sizes before subtracting: a 1920 by 1080 screen and an 800 by
		// 600 frame give x 560 and y 240; integer halving can shift odd sizes by a pixel.
		Dimension d = frame.getToolkit().getScreenSize();
		Dimension size = frame.getSize();
		d.height/=2;
		d.width/=2;
		size.height/=2;
		size.width/=2;
		int y=d.height-size.height;
		int x=d.width-size.width;
		frame.setLocation(x,y);
    }

}
