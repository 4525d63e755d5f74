/*
 * Interactive spell checker that walks a text line by line through an AspellEngine and lets the
 * user fix each flagged word in a Swing text component. The constructor locates the Aspell
 * executable, optionally strips HTML tags, then init1 wraps the text in a reader, builds the
 * widgets, starts the engine and calls processNext. processNext checks lines until one has an
 * error, highlights the first flagged word in the editor and waits; each button changes line,
 * checkedLine and offset and then calls processNext again. Replace All and Ignore All choices are
 * kept for the rest of the run. When the reader is exhausted the dialog disposes itself and
 * reports that no errors remain.
 */
package venice.utils.mailer.spell;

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
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class ValidationDialog extends JDialog {
	//---------- Static fields
	private static Point framePosition = new Point(100, 100);
	//---------- Fields
	private ATextField changeToTextField;
	private String _originalWord;
	private List _suggestions;
	private JList _suggestionsJList;
	private String _title = "Check Spelling";
	private final Hashtable changeAllH=new Hashtable();
	private final Vector ignoreAllV=new Vector();
	JTextComponent editor;	
	Result result;
	/**
	 * Unprocessed remainder of the current line; ignoreWord cuts it after each skipped word.
	 */
	String checkedLine="";
	BufferedReader input;
	BufferedWriter output;
	/**
	 * Above zero the input is treated as HTML: tags are stripped and leading whitespace is removed
	 * from each line.
	 */
	int type;
	
	
	public ValidationDialog(Frame owner, 
			String text, JTextComponent container, int type) {
		super(owner);
		this.type=type;
		if(type>0) text=removeHTMLTags(text);
		// A failed lookup only shows a message; the dialog is still built and the engine start is
		// still attempted.
		boolean ret=setAspellExeFilename();
		if(!ret){
			AOptionPane.showMessageDialog(owner,
				"Failed to find Aspell spell checker\n"+
				"Try to istall by pressing 'Spell' button\n\n"+
				"Note: the spell checker MUST be installed in\n"+
				"\'C:\\Program Files\\Aspell\' folder");
		}
		init1(container,text);
    }

	/**
	 * Order matters: the reader must exist before readLine, and the widgets built by init must
	 * exist before processNext fills them with suggestions.
	 */
	void init1(JTextComponent container, String text){
			
		setInputAndContainer(container,text);    
		init();
	      try{
	        spellEngine = setSpellEngine();	            	
	        
	    	line=input.readLine();
	    	processNext();
	    	
	       }catch(Exception ex){
	            ex.printStackTrace();
	       }
	}
	
	/**
	 * Four passes: the head block with its trailing line breaks, tags preceded by a line break and
	 * indentation (the break is removed too), indented tags at the very start of the text, then
	 * every remaining tag. Example: "x\n  <p>y</p>" becomes "xy".
	 */
	String removeHTMLTags(String text){
		//<head>
    	text=text.replaceAll("(?s)<head>.*?</head>[\n\r]*","");
		text=text.replaceAll("[\n\r][ ]+<[^>]*>","");
		text=text.replaceAll("^[ \t]*<[^>]*>[\n\r]*","");
        text=text.replaceAll("<[^>]*>","");
        
        return text;
    }
	boolean htmlStartedFlag=false;

    /**
     * Preselects the first suggestion and copies it into the Replace field; with no suggestions
     * the field keeps its previous text.
     */
    public void setWordAndSuggestions(String originalWord,
        ArrayList suggestions) {
        _originalWord = originalWord;        
        if (originalWordTextField != null) {
            originalWordTextField.setText(_originalWord);
        }

        _suggestions = suggestions;
        if (_suggestionsJList != null) {
            _suggestionsJList.setListData(suggestions.toArray());

            if (suggestions.size() > 0) {
                _suggestionsJList.setSelectedIndex(0);
						
				changeToTextField.setText((String)suggestions.get(0));
				
            }
        }
    }

    public void dispose() {
        // Kept in a static field so the next dialog opens where this one was closed.
        framePosition = getLocation();
        try {
			if (input != null)input.close();
	        if (output != null)output.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        stopSpellEngine();
        super.dispose();
    }

    public String getSelectedWord() {
        return changeToTextField.getText();
    }
    
    Color color=new Color(100,100,100);
    ATextField originalWordTextField;
    JComboBox chooseDictionary;
    

    /**
     * The selection is set before the listener is added, so the initial choice does not restart
     * the engine; later choices do.
     */
    JComboBox createDictionaryList(){
    	JComboBox cb=new JComboBox();
    	cb.addItem("English US");
    	cb.addItem("English UK");
    	cb.setSelectedItem(dictionary);
    	cb.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        resetSpellEngine();
                    }
        });
    	return cb;
    }

    private void init() {
        final JButton cancelButton = new JButton(new CancelAction());
        
        final JButton changeButton = new JButton(new ReplaceAction()); 
        final JButton changeAllButton = new JButton(new ReplaceAllAction());
        
        final JButton ignoreButton = new JButton(new IgnoreAction());
        final JButton ignoreAllButton = new JButton(new IgnoreAllAction());
        
        chooseDictionary=createDictionaryList();
        
        changeToTextField = new ATextField();
        originalWordTextField = new ATextField();
        if (_originalWord != null) {
            originalWordTextField.setText(_originalWord);
        }

        originalWordTextField.setEditable(false);
               

        _suggestionsJList = new JList();
        if (_suggestions != null) {
            _suggestionsJList = new JList(_suggestions.toArray());
        }
        _suggestionsJList.setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);
        _suggestionsJList.addListSelectionListener(new SuggestionsSelectionListener());

        JPanel rightPanel = new JPanel(new VerticalFlowLayout());
        JScrollPane suggestionsJScrollPane = new JScrollPane(_suggestionsJList);
        suggestionsJScrollPane.setPreferredSize(new Dimension(200, 100));

        JPanel mainBox=new JPanel(new FlowLayout());
        
        mainBox.setBorder(BorderFactory.createRaisedBevelBorder());
        mainBox.setBackground(color);        
        
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(color);
        
        JPanel leftPanelUp = new JPanel(new LabeledPairLayout());
        leftPanelUp.setBackground(color);
        
        JPanel leftPanelDown = new JPanel();
        leftPanelDown.setBackground(color);
        leftPanelDown.setPreferredSize(new Dimension(300,60));
        
        leftPanel.add(leftPanelUp,BorderLayout.NORTH);
        leftPanel.add(leftPanelDown,BorderLayout.CENTER);
        
        mainBox.add(leftPanel,null);
        
        rightPanel.add(suggestionsJScrollPane, null);        
        rightPanel.add(chooseDictionary,null);
        rightPanel.setBackground(color);
        
        mainBox.add(rightPanel,null);
        
        Color fontColor=new Color(254,254,100);
        JLabel mLabel=new JLabel("Misspelled :");
        mLabel.setForeground(fontColor);
        JLabel rLabel=new JLabel("Replace :");
        rLabel.setForeground(fontColor);
        
        leftPanelUp.add(mLabel,"label");
        leftPanelUp.add(originalWordTextField,"field");
        leftPanelUp.add(rLabel,"label");
        leftPanelUp.add(changeToTextField,"field");
        leftPanelUp.add(new JLabel(" "),"label");
        leftPanelUp.add(new JLabel(" "),"field");
        
        JLabel labelSuggestions = new JLabel(" Suggestions:");
        //buttons
        
        leftPanelDown.add(Utils.specifyBtn(this, ignoreButton,
			   			"Ignore"),null);      
        leftPanelDown.add(Utils.specifyBtn(this, ignoreAllButton,
					"Ignore All"),null);
        leftPanelDown.add(Utils.specifyBtn(this, cancelButton, 
   					   PropNames.getS("bt_close")),null);
        leftPanelDown.add(Utils.specifyBtn(this, changeButton,
			   		"Replace"),null);
        leftPanelDown.add(Utils.specifyBtn(this, changeAllButton,
					   		"Replace All"),null);
        JLabel dummy1=new JLabel("        ");
        dummy1.setPreferredSize(new Dimension(82,24));
        leftPanelDown.add(dummy1,null);
        
        
        
        this.setBackground(color); 

        // Setting the index may trigger SuggestionsSelectionListener, which then copies the
        // selected suggestion into the Replace field.
        _suggestionsJList.setSelectedIndex(0);
        _suggestionsJList.grabFocus();
        
        getContentPane().add(mainBox, BorderLayout.CENTER);
        pack();

        if (framePosition != null) {
            setLocation(framePosition);
        }
    }
    
    /** Process each line
	 * @param line String original	
	 */
	public String processLine(String line, List results, int offset){
		
		checkedLine=line;
		if(results.size()==0) return null;
		
		result = (Result)results.get(0);
		
		String originalWord=result.getOriginalWord();
		if(ignoreAllV.contains(originalWord)){ignoreWord();return "IGNORE";}
		// Result offsets are 1-based, as replaceWord also assumes. Example: the line starts at
		// editor position 10 and the result offset is 5, so the word is selected from 14.
		int start=offset+result.getOffset()-1;
		if(type>0) start++;		
		int length=result.getOriginalWord().trim().length();
		highlightWordInContainer(start,length);
					
		setWordAndSuggestions(result.getOriginalWord(), 
								result.getSuggestions());		
		return "";
	}
    
    /**
     * The corrected line becomes the next line to check while offset stays the same, so
     * processNext re-checks it from its start. The editor change uses the selection made by
     * highlightWordInContainer.
     */
    void replaceWord(String replacementWord){
		if(replacementWord!=null){
			checkedLine=replaceWord(checkedLine,
									result.getOriginalWord(),
									result.getOffset(),
									replacementWord);
			line=checkedLine;
			replaceWordInContainer(replacementWord);
		}
	}
	
	/**
	 * The line is cut after the first occurrence of the word, and offset advances by the same
	 * amount to keep editor positions aligned. Example: "teh cat" with word "teh" gives location
	 * 3, remainder " cat", offset +3.
	 */
	void ignoreWord(){
		String replacementWord=result.getOriginalWord();
		if(replacementWord==null || replacementWord.length()==0) return;
		int location=checkedLine.indexOf(replacementWord);
		if(location<0) return;
		location+=replacementWord.length();
		checkedLine=checkedLine.substring(location);
		offset+=location;
		line=checkedLine;
	}
	
	void replaceAllWords(String replacementWord){
		if(replacementWord!=null){
			// Only whole-word matches of the original word are replaced.
			checkedLine=checkedLine.replaceAll(wordRegex(result.getOriginalWord()),Matcher.quoteReplacement(replacementWord));
			line=checkedLine;
			replaceAllInConatiner(replacementWord);
		}
	}
    
    /**
     * Applies every stored Replace All pair to a new line before it is checked, so words already
     * replaced are not flagged again. The indexOf test is only a quick filter; the word-boundary
     * regex does the replacement.
     */
    String replaceAllInLine(String line){
    	String out=line;    	
    	Enumeration keys= changeAllH.keys();
    	while(keys.hasMoreElements()){
    		String key=(String)keys.nextElement();
    		// Every stored replacement found in the line is applied.
    		if(out.indexOf(key)>-1){
    			String val=(String)changeAllH.get(key);
    			out=out.replaceAll(wordRegex(key),Matcher.quoteReplacement(val));
    		}
    	}    	
    	return out;
    }
    
    private static String wordRegex(String word){
    	// The lookarounds reject a letter, digit or underscore on either side, and Pattern.quote
    	// makes the word literal. Example: "teh" matches in "teh cat" but not in "tehx".
    	return "(?<![\\p{L}\\p{N}_])"+Pattern.quote(word)+"(?![\\p{L}\\p{N}_])";
    }
    
    void highlightWordInContainer(int offset,int length){
    	// The dialog becomes visible at the first highlighted word. Without an editor nothing is
    	// selected.
    	if(!isVisible()) setVisible(true);
    	if(editor==null) return;
    	editor.select(offset, offset+length);
    }
    
	void replaceWordInContainer(String repalcement){
	   	if(editor==null) return;
	   	
    	String selected=editor.getSelectedText();
    	if(selected==null || selected.length()==0) return;
    	// Keeps a line break that was part of the selection.
    	if(selected.endsWith("\n")) repalcement+="\n";
    	editor.replaceSelection(repalcement);
    }
    
    /**
     * Searches from the current selection to the end of the document and leaves earlier text
     * untouched. All match positions are collected first and then replaced from last to first, so
     * a replacement of a different length does not shift the positions still to be replaced.
     */
    void replaceAllInConatiner(String repalcement){
	   	if(editor==null) return;
	   	
    	String selected=editor.getSelectedText();
    	if(selected==null || selected.length()==0) return;
    	int start=editor.getSelectionStart();
    	try{
    		Document doc=editor.getDocument();
    		String text=doc.getText(start, doc.getLength()-start);
    		// Whole-word matches of the selected text are replaced from the current word onward.
    		Matcher m=Pattern.compile(wordRegex(selected)).matcher(text);
    		List found=new ArrayList();
    		while(m.find()) found.add(Integer.valueOf(start+m.start()));
    		for(int i=found.size()-1;i>=0;i--){
    			int pos=((Integer)found.get(i)).intValue();
    			editor.select(pos, pos+selected.length());
    			editor.replaceSelection(repalcement);
    		}
    	}catch(BadLocationException e){
    		e.printStackTrace();
    	}
    }

    protected String replaceWord(String originalLine, 
    				String originalWord, int originalIndex, String replacementWord) {
	    	String leftText = originalLine.substring(0, originalIndex-1);
	    	String rightText = originalLine.substring(originalIndex+originalWord.length()-1);
	
	    	StringBuffer buf = new StringBuffer();
	    	buf.append(leftText);
	    	buf.append(replacementWord);
	    	buf.append(rightText);
	
	    	return buf.toString();
    }
    
    
    private String aspellExeFilename ="aspell";
    private AspellEngine spellEngine=null;
    JTextComponent textContainer;
    int offset=0;
    String line;
    boolean setAspellExeFilename(){
	    boolean ret=true;
	    // The existence check only applies to the fixed Windows path; elsewhere the bare name is
	    // kept without any check.
	    aspellExeFilename = "C:\\Program Files\\Aspell\\bin\\aspell.exe";        
	    if (!Utils.isWindowsPlatform()) {
	        aspellExeFilename = "aspell";
	    }
	    else{
	    	ret=checkInstallation();
	    }
        return ret;
	}
    
    /** Runs the Aspell installer when the executable is missing */
    boolean checkInstallation(){
    	boolean ret=true;
    	File apellFile=new File(aspellExeFilename);
    	if(!apellFile.exists()){
    		try{
				String cmd="i_aspell.exe"; 
				Process p = Runtime.getRuntime().exec(cmd);
			    int exitCode = p.waitFor();
			    if (exitCode != 0) ret=false;
			}
			catch(Exception ex){
			    return false;
			}    		
    	}
    	return ret;
    }

    /**
     * Recursive loop. Blank lines and lines without errors advance offset and read the next line,
     * an ignored word re-checks the remainder, and a flagged word ends the call with the dialog
     * waiting. Any exception stops the engine.
     */
    public boolean processNext() {
    try{
		if(line==null)	{
			dispose();
			AOptionPane.showMessageDialog(Mailer.frame,
		    "No errors in the text");
			return true;
		}				
			
		if(type>0)line=line.replaceAll("^[\t ]*","");
		if(line.trim().length()==0){
			checkedLine=line;
			// The +1 accounts for the line end that readLine drops, so offset stays equal to the
			// editor position of the next line.
			offset+=checkedLine.length()+1;
			line=input.readLine();
			return processNext();
		}
		
		line=replaceAllInLine(line);
		List results = spellEngine.checkLine(line);
		
		String repW=processLine(line, results, offset);
		if(repW==null){
			offset+=checkedLine.length()+1;
			line=input.readLine();
			return processNext();
		}
		if(repW.equals("IGNORE")) return processNext();
			
		return true;
	}catch(Exception e){
		stopSpellEngine();		
		e.printStackTrace();
		return true;
	}
    }
    
    /** 
	 * Stops the spell engine
	*/
	public void stopSpellEngine(){
		if(spellEngine!=null){
			spellEngine.stop();
			spellEngine=null;
		}
		
	}
    
	/**
	 * Creates the engine only when none is running. The static options carry the last dictionary
	 * choice into later dialogs.
	 */
	private AspellEngine setSpellEngine() throws SpellException {
		if (spellEngine == null) {
			String aSpellCommandLine = aspellExeFilename + " "+options+" pipe";
			spellEngine = new AspellEngine(aSpellCommandLine);
	    }
	    return spellEngine;
    }
    
    private static String options="";
    private static String dictionary="English US";
    
    static JFrame parentFrame;
    private void resetSpellEngine(){
        try{
        	dictionary=(String)chooseDictionary.getSelectedItem();
        	options="";
        	// UK maps to --lang=en_GB and US to --lang=en_US; the choice is kept in static fields
        	// for the next engine and dialog.
        	if(dictionary.equals("English UK"))options="--lang=en_GB";
        	else if(dictionary.equals("English US"))options="--lang=en_US";
        	String aSpellCommandLine = aspellExeFilename + " "+options+" pipe";
			spellEngine = new AspellEngine(aSpellCommandLine);
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }
    
    public void setInputAndContainer(JTextComponent container,
			String text){    
		try{
		    input=new BufferedReader(
		    			new StringReader(text));

			// A null container keeps any editor already set.
			if(container!=null) editor=container;
			
		}catch(Exception e){
		    e.printStackTrace();
		}
    
    }
    
    public static void setParentFrame(JFrame pFrame){
    	parentFrame=pFrame;
    }

    private class CancelAction extends AbstractAction {
        private CancelAction() {
            super("");
        }

        public void actionPerformed(ActionEvent event) {
            ValidationDialog.this.dispose();
        }
    }
    
    private class ReplaceAction extends AbstractAction {
        private ReplaceAction() {
            super("");
        }

        public void actionPerformed(ActionEvent event) {
        	String replacementWord = changeToTextField.getText();
			replaceWord(replacementWord);
			processNext();
        }
    }
    
    private class ReplaceAllAction extends AbstractAction {
		private ReplaceAllAction() {
            super("");
        }

        public void actionPerformed(ActionEvent event) {
        	String replacementWord = changeToTextField.getText();
			replaceAllWords(replacementWord);
			// Stored after replacing, so replaceAllInLine applies the same change to later lines.
			changeAllH.put(result.getOriginalWord(),replacementWord);
			processNext();
        }
    }

    private class IgnoreAction extends AbstractAction {
		private IgnoreAction() {
            super("");
        }

        public void actionPerformed(ActionEvent event) {
        	ignoreWord();
			processNext();
        }
    }

    private class IgnoreAllAction extends AbstractAction {
		private IgnoreAllAction() {
            super("");
        }

        public void actionPerformed(ActionEvent event) {
        	// processLine then skips later occurrences of this word without stopping.
        	ignoreAllV.add(result.getOriginalWord());
        	ignoreWord();
			processNext();
        }
    }

    private class CloseDialogActionListener implements ActionListener {
        // Close the dialog.
        public void actionPerformed(ActionEvent actionEvent) {
            ValidationDialog.this.dispose();
        }
    }

    private class SuggestionsSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            int selectedIndex = _suggestionsJList.getSelectedIndex();
            if (_suggestions != null && selectedIndex >= 0) {
                changeToTextField.setText((String) _suggestions.get(
                        selectedIndex));
            }
        }
    }
}
