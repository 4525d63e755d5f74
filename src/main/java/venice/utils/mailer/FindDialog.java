/*
 * A find-and-replace dialog that searches a private copy of the text, with HTML tags stripped when
 * type is above zero, and selects each match in an attached text component. A combo box switches
 * between FIND and REPLACE; the buttons' actions read the two text fields and call findWord,
 * replaceWord or replaceAllWords. The position field carries the search offset from one call to
 * the next, so reset, resetDialog and dispose set it back to -1. The dialog's location is kept in
 * a static field and reused when the next dialog is built.
 */
package venice.utils.mailer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class FindDialog  extends JDialog
{

  /**
   * Static so that each new dialog opens where the last one was closed; dispose stores the
   * location here.
   */
  private static Point framePosition = new Point(100, 100);
  private ATextField changeToTextField;
  private String _originalWord;
  private String _title = "Find";
  private final Hashtable changeAllH = new Hashtable();
  private final Vector findAllV = new Vector(  );
  JTextComponent  editor;  
  String checkedLine = "";
  BufferedReader input;
  BufferedWriter output;
  int type;
  String text = "";
  /**
   * A value of -1 means search from the start, since String.indexOf treats a negative start index
   * as 0.
   */
  int position = -1;
  
  public FindDialog(Frame frame, String text0, JTextComponent container, int type) {
     super(frame);
     this.type = type;
     // When type is above zero, the search runs on this tag-stripped copy, and the match offsets
     // found in it are used directly as editor offsets.
     if (type > 0) text0 = removeHTMLTags(text0);
     text = text0;
     setContainer(container);
     init();
  }
  
  /**
   * Reuses an existing dialog for a new text and editor. Unlike the constructor it doesn't rebuild
   * the controls, and it restarts the search from the beginning.
   */
  public void resetDialog(String text0, JTextComponent container, int type) {
     this.type = type;
     if (type > 0) text0 = removeHTMLTags(text0);
     text = text0;
     setContainer(container);
     position = -1;
  }
  
  public void reset() {
      position = -1;
  }
  
  /**
   * Strips markup in four passes. First, the whole head element and the line breaks after it ((?s)
   * lets the dot span lines). Second, any tag that opens an indented line, together with the
   * preceding line break. Third, a tag at the very start of the text with its following breaks.
   * Fourth, every remaining tag. For example, "<p>Hi <b>you</b></p>" becomes "Hi you".
   */
  String removeHTMLTags(String text0) {
  	text0 = text0.replaceAll("(?s)<head>.*?</head>[\n\r]*", "");
  	text0 = text0.replaceAll("[\n\r][ ]+<[^>]*>", "");
  	text0 = text0.replaceAll("^[ \t]*<[^>]*>[\n\r]*", "");
  	text0 = text0.replaceAll("<[^>]*>", "");
  	return text0;
  }
  
   boolean htmlStartedFlag   = false;
   

  /**
   * Saves the location for the next dialog, resets the search offset and closes the reader and
   * writer if they are set, all before the window is released.
   */
  public void dispose()
  {
  	    framePosition = getLocation(  );
  	    position = -1;
  	    try {
  	      if (input != null) input.close();
  	      if (output != null) output.close();
  	    }
  	    catch (Exception ex) {
  	      ex.printStackTrace();
  	    }
  	    super.dispose(  );
  }

  /**
   * Returns the text of the replace field, not the editor's selection.
   */
  public String getSelectedWord(   )
  {
	  return changeToTextField.getText(); 	
  }

  /**
   * Grey used as the background of the dialog and all of its panels.
   */
  Color color =  new Color(100, 100, 100);
  ATextField originalWordTextField;
  JComboBox findReplace;
  JPanel leftPanelUp1;
  JPanel changeButtonP;
  JPanel changeAllButtonP;
  
  /**
   * The mode combo box sits beside a left panel. Its top holds the Find field, its middle the
   * Replace field (hidden until REPLACE is chosen), and its bottom the buttons, spaced by
   * fixed-size blank labels. The Replace and Replace All buttons also start hidden. pack runs
   * before the stored position is applied.
   */
  private void init(  )
  {  // init
  	   String[] findReplaceS = new String[] {"FIND", "REPLACE"};
  	   findReplace = TheDetails.createComboBox(findReplaceS, Mailer.fColor);
       findReplace.setPreferredSize(new Dimension(285, 27)); 
       findReplace.addActionListener(
           new ActionListener() {
            public void actionPerformed(ActionEvent e) 
             {
            	 findOrReplace();
             }
           }
            );                      
    JButton cancelButton = new JButton(new CancelAction());
    JButton changeButton = new JButton(new ReplaceAction());
    JButton changeAllButton = new JButton(new ReplaceAllAction());
    JButton findButton = new JButton(new FindAction());
    changeToTextField = new ATextField(  );
    originalWordTextField = new ATextField();
    new JPanel(new VerticalFlowLayout());
    JPanel mainBox = new JPanel(new FlowLayout());
    mainBox.setBorder(BorderFactory.createRaisedBevelBorder());
    mainBox.setBackground(color);
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BorderLayout());
    leftPanel.setBackground(color);    
    JPanel leftPanelUp = new JPanel(new LabeledPairLayout());
    leftPanelUp.setBackground(color);
    leftPanelUp1 = new JPanel(new LabeledPairLayout());
    leftPanelUp1.setBackground(color);
    leftPanelUp1.setVisible(false);
    JPanel leftPanelDown = new JPanel();
    leftPanelDown.setBackground(color);
    leftPanelDown.setPreferredSize(new Dimension(300, 60));
    
    leftPanel.add(leftPanelUp, BorderLayout.NORTH);
    leftPanel.add(leftPanelUp1, BorderLayout.CENTER);
    leftPanel.add(leftPanelDown, BorderLayout.SOUTH);
    
    mainBox.add(findReplace, null);
    mainBox.add(leftPanel, null);
   
    
    Color fontColor =  new Color(254,254,100); 
    JLabel mLabel = new JLabel("Find :");
    mLabel.setPreferredSize(new Dimension(60, 22));
    mLabel.setForeground(fontColor);
    JLabel rLabel = new JLabel("Replace :");
    rLabel.setPreferredSize(new Dimension(60, 22));
    rLabel.setForeground(fontColor);
    leftPanelUp.add(mLabel, "label");
    leftPanelUp.add(originalWordTextField, "field");
    leftPanelUp1.add(rLabel, "label");
    leftPanelUp1.add(changeToTextField, "field");
    JLabel dummy1 = new JLabel("        ");
    dummy1.setPreferredSize(new Dimension(82, 24));
    leftPanelDown.add(dummy1, null);
    leftPanelDown.add(Utils.specifyBtn(this, findButton, "Find"), null);
    leftPanelDown.add(Utils.specifyBtn(this, cancelButton, PropNames.getS("bt_close")), null);
    changeButtonP = Utils.specifyBtn(this, changeButton, "Replace");
    changeAllButtonP = Utils.specifyBtn(this, changeAllButton, "Replace All");
    changeButtonP.setVisible(false);
    changeAllButtonP.setVisible(false);
    dummy1 = new JLabel("        ");
    dummy1.setPreferredSize(new Dimension(82, 24));
    JLabel dummy2 = new JLabel("        ");
    dummy2.setPreferredSize(new Dimension(82, 24));
    
    leftPanelDown.add(dummy1, null);
    leftPanelDown.add(changeButtonP, null);
    leftPanelDown.add(changeAllButtonP, null);
    leftPanelDown.add(dummy2, null);
    setBackground(color);    
    getContentPane(  ).add(mainBox, "Center");
    pack(  );
    if (framePosition != null)
	 setLocation(framePosition); 
  }  // init
  
  // shows the replace controls only when "REPLACE" is selected
  void findOrReplace() {
  	String type = (String)findReplace.getSelectedItem();
  	if (type.equals("REPLACE")) {
          leftPanelUp1.setVisible(true);
          changeAllButtonP.setVisible(true);
  	  changeButtonP.setVisible(true);
  		
  	}
    else {
        leftPanelUp1.setVisible(false);
        changeAllButtonP.setVisible(false);
	changeButtonP.setVisible(false);
  	}
  }
  
  public String processLine(String line, List results, int offset) {
      return "";
  }
  
  /**
   * Finds the next occurrence at or after position and replaces it in the editor, making the same
   * change in the search copy so later offsets stay aligned. The replacement is left selected, and
   * position moves past it so it isn't matched again. For example, text "a cat", word "cat",
   * replacement "dog", position -1: the match is at 2, editor 2..5 is replaced, the text becomes
   * "a dog", the selection is 2..5 and position is 5. With no match, position becomes -1 and
   * nothing is shown. An empty replacement is refused.
   */
  void replaceWord(String word, String replacementWord) {
    if (word == null || word.length() == 0 || replacementWord == null ||
    replacementWord.length() == 0) return;
    position = text.indexOf(word, position);
    int length = word.length();
    if (position > -1) 
    {
    	editor.select(position, position + length);
    	editor.replaceSelection(replacementWord);
    	text = text.substring(0, position) + replacementWord +
    	       text.substring(position + length);
    	length = replacementWord.length();
    	editor.select(position, position + length);
    	position += length;
    }
    return;
  }
  
  /**
   * Selects the next match by placing the caret at its start and moving it to its end, then moves
   * position past the match. For example, in "ab ab" the first call selects 0..2 (position 2), the
   * second selects 3..5 (position 5), and the third finds nothing, shows the message and resets to
   * -1, so the next Find starts over.
   */
  void findWord(String word) {
    if (word == null || word.length() == 0) return;
    position = text.indexOf(word, position);
    int length = word.length();
    if (position > -1) 
    {
      int pos = position;
    	editor.setCaretPosition(pos);
    	editor.moveCaretPosition(pos + length);
    	position += length;
    }
    else {
      AOptionPane.showMessageDialog(Mailer.frame, "The text was not found");
      position = -1;
    }
    return;
  }
  
  void replaceAllWords(String word, String replacementWord) {
    if (word == null || word.length() == 0 || replacementWord == null ||
    replacementWord.length() == 0) return;
    // Every occurrence is replaced; plain text sets the whole editor text again, HTML is replaced
    // in place in the editor's document, last match first, so its markup is kept. The position is
    // not reset, so it can point past the new text.
    if (type > 0) {
      try {
        Document doc = editor.getDocument();
        String docText = doc.getText(0, doc.getLength());
        Vector found = new Vector();
        // Offsets come from the document's own text, not the stripped copy. The search resumes
        // after each match, so overlapping matches are skipped: "aa" in "aaa" is found only at 0.
        int pos = docText.indexOf(word);
        while (pos > -1) {
          found.add(Integer.valueOf(pos));
          pos = docText.indexOf(word, pos + word.length());
        }
        // Working backwards keeps the stored offsets of earlier matches valid even when the
        // replacement is longer or shorter than the word.
        for (int i = found.size() - 1; i >= 0; i--) {
          pos = ((Integer) found.elementAt(i)).intValue();
          editor.select(pos, pos + word.length());
          editor.replaceSelection(replacementWord);
        }
      } catch (BadLocationException ex) {
        ex.printStackTrace();
      }
      // The search copy gets the same change, so later finds run against the updated text.
      text = text.replace(word, replacementWord);
      return;
    }
    text = text.replace(word, replacementWord);
    editor.setText(text);
    return;
  }

/**
 * Shows the dialog first if it is hidden, then selects offset to offset plus length; nothing is
 * selected when no editor is attached.
 */
void  highlightWordInContainer(int offset, int length)
  {
	if (!isVisible())  setVisible(true);
	if (editor == null) return;
	editor.select(offset, offset + length);
  }
  
  /**
   * Replaces the current editor selection. A selection ending in a newline keeps that newline,
   * because one is added to the replacement. Nothing happens without an editor or a non-empty
   * selection.
   */
  void replaceWordInContainer(String repalcement)
  {
    if (editor == null) return;
    String selected = editor.getSelectedText();
    if (selected == null || selected.length() == 0) return;
    if (selected.endsWith("\n")) repalcement = repalcement + "\n";
    editor.replaceSelection(repalcement);
  }
  
  /**
   * Replaces every occurrence of the selected text across the whole editor text and sets the
   * result back, which drops the selection. The local text hides the field, so the search copy is
   * left unchanged.
   */
  void replaceAllInConatiner(String repalcement)
  {
    if (editor == null) return;
    String selected = editor.getSelectedText();
    if (selected == null || selected.length() == 0) return;
    String text = editor.getText();
    text = text.replace(selected, repalcement);
    editor.setText(text);
  }  // replaceAllInConatiner


  /**
   * Treats originalIndex as 1-based and keeps the characters before it and after the word around
   * the replacement. For example, line "a cat", word "cat", index 3 gives "a " plus the
   * replacement. An index of 0 makes substring throw.
   */
  protected String replaceWord(final String originalLine, 
		                       final String originalWord, 
                               int originalIndex, 
                               final String replacementWord)
  {
    String leftText = originalLine.substring( 0, originalIndex - 1 );
    String rightText = originalLine.substring( originalIndex + originalWord.length(   ) - 1 );
    StringBuffer buf = new StringBuffer(   );
    buf.append( leftText );
    buf.append( replacementWord );
    buf.append( rightText );

    return ( buf.toString(   ) );
  }

  private String aspellExeFilename = "aspell";

  private class CloseDialogActionListener
    implements ActionListener
  {
    public void actionPerformed( ActionEvent actionEvent )
    {
      dispose(   );
    }
  }

 
  
  JTextComponent textContainer;  
  
  
  int offset = 0;
  String line;
  
  /**
   * findWord, replaceWord and replaceAllWords use editor without a null check, so it must be set
   * before any of them runs.
   */
  public void setContainer(JTextComponent container) {
    editor = container;
  }

  /**
   * Static, so the frame is shared by every dialog.
   */
  public static void setParentFrame(JFrame parent_) {
    parentFrame = parent_;
  }
  static JFrame parentFrame;


  private class CancelAction
    extends AbstractAction
  {
    private CancelAction(  )
    {
      super( "" );
    }

    public void actionPerformed( ActionEvent event )
    {
      dispose(   );
    }
  }

  /**
   * Replaces only the next match, continuing from where the last find or replace stopped.
   */
  private class ReplaceAction
    extends AbstractAction
  { 
    private ReplaceAction(  )
    {
      super( "" );
    }

    public void actionPerformed( ActionEvent event )
    {
       String originalWord = originalWordTextField.getText();
       String replacementWord = changeToTextField.getText();
        replaceWord(originalWord, replacementWord);
    }
  }

  /**
   * Replaces every match of the Find field's text with the Replace field's text.
   */
  private class ReplaceAllAction
    extends AbstractAction
  {
    private ReplaceAllAction(  )
    {
      super( "" );
    }

    public void actionPerformed( ActionEvent event )
    {
       String originalWord = originalWordTextField.getText();
       String replacementWord = changeToTextField.getText();
       replaceAllWords(originalWord, replacementWord);
    }
  }

  /**
   * Each press finds the next match after the previous one and wraps to the start once none is
   * left.
   */
  private class FindAction
    extends AbstractAction
  {
    private FindAction(  )
    {
      super( "" );
    }

    public void actionPerformed( ActionEvent event )
    {
       String originalWord = originalWordTextField.getText();
       findWord(originalWord);
    }	
  }

}
