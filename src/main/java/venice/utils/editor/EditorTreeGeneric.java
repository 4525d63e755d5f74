/*
 * Builds a Swing panel that pairs a notes tree (a DndTree over an EditorTreeData model) with an
 * EditorPaneFull editor that shows the HTML file kept beside each leaf's PDF. EditorTreeInit must
 * run before anything else, because it creates the tree, both button bars, the type combo box, the
 * editor pane and the split pane that the other methods use. Selecting a node drives valueChanged,
 * which fills the name field and, for a leaf whose file exists, loads that file's .html companion
 * into the editor. The inner actions insert, add, reload and remove nodes, and removal also
 * deletes node files and their attachment records. A tree can be loaded from a database record or
 * a def.xml file, rebuilt empty, or written out, and each reload builds a new JTree that
 * createTree and paintTheTree swap into view.
 */
package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import venice.db.UseDB;
import venice.report.PDFReader;
import venice.utils.Utils;
import venice.utils.mailer.ftpForm;
import venice.view.organizer.FileAttachmentTableModel;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class EditorTreeGeneric extends EditorTree {

    /**
     * Created near the end of EditorTreeInit, so getText and setDocument need that method to have
     * run first.
     */
    private EditorPaneFull htmlPane;
    /**
     * Shows the name of the selected leaf and is cleared when the selection is not a leaf; setName
     * keeps it in step with the tree.
     */
    ATextField nodeNameFiled = new ATextField(30);
    DndTree tree;
    private static boolean DEBUG = false;
    /**
     * When true, EditorTreeInit sets the Swing "JTree.lineStyle" client property on the tree to
     * lineStyle.
     */
    private static boolean playWithLineStyle = false;
    private static String lineStyle = "Horizontal";
    /**
     * Replaced wholesale by uploadTheTree and clearTheTree, so code must read this field again
     * after a reload rather than keep an old reference.
     */
    protected EditorTreeData treeModel; 
    /**
     * A value of 1 makes EditorTreeInit stack the tree above the editor; any other value places
     * them side by side.
     */
    int type = 0;
    /**
     * Label for the root node of every tree built here, and the basis of the directory name made
     * by setTreeDirectory.
     */
    String rootId = "";
    /**
     * Empty until setTreeDirectory runs; saveTheTree checks for empty to choose between def.xml
     * here and a file picked by the user.
     */
    String treeDirectory = "";
    Hashtable def; 
    boolean readWrite = true;

    JScrollPane treeView;
    public JPanel treePanel;
    JComboBox typeComboBox;
    void setupTheTree(int type){
    }
    
    public String getText(){
        // Reads the editor's current text through the EditorPaneFull built in EditorTreeInit.
        return this.htmlPane.contents.getScroller().getEkitCore().getTextPane().getText();

    }
    
    public void setDocument(File file){
          try{
              // Any load failure is caught and printed here, so callers never see an exception.
              this.htmlPane.contents.getScroller().getEkitCore().loadDocument( file);
              }
          catch(Exception ex){
                      ex.printStackTrace();
          }
      }
    
    void setTreeDirectory(){
          // Every non-word character of rootId becomes an underscore, so a root of "My Notes!"
          // gives Utils.notesDir + "My_Notes_".
          String dirname = Utils.notesDir+this.rootId.replaceAll("\\W","_");
          File dir = new File(dirname);
          // mkdir creates only the last directory level, so Utils.notesDir itself must already
          // exist.
          if(!dir.exists())
              dir.mkdir();
          this.treeDirectory = dirname;    
    }

	public EditorTreeGeneric() {
	}
	/**
	 * Assembles the whole UI and returns it wrapped in a one-column GridLayout panel; the order
	 * matters because the buttons and combo box reference the tree and the model built first.
	 */
	public JPanel EditorTreeInit(String rootId) {
    JPanel panel = new JPanel(new GridLayout(0, 1));

    // Create top node of the tree
    EditorTreeElement top = new EditorTreeElement(rootId);

    // Create the tree model and the tree.
    treeModel = new EditorTreeData(top);
    // Builds the DndTree and registers this object as its selection listener before the scroll
    // pane wraps it.
    createTree(treeModel);
            
            if (playWithLineStyle) {
                tree.putClientProperty("JTree.lineStyle", lineStyle);
            }

            
            treeView = new JScrollPane(tree);
            Action[] actions = new Action[0];
            Component[] components = createButtons();
             Color color = new java.awt.Color(100,100,100);

            // Top bar above the tree, holding the spacer and delete button from createButtons.
            JPanel buttonPanel = EditorUtils.createScrollPaneB (this,color, "",
                                                     components,  actions);
                                                     
            
            // Must exist before any node is created, because createNewNode reads the selected type
            // from this box.
            this.typeComboBox = this.createTypeBox();

                JButton textMergeS  = new JButton();
                Utils.specifyButton(this, textMergeS,
                    25, 25,
                    "smallText.gif","ci.gif","ci.gif");
                // Merges the text of the selected nodes through mergeText.
                textMergeS.addActionListener (new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    mergeText();
                }
                });
                textMergeS.setToolTipText("Dispaly all selected nodes");
             JButton ftpFilesS  = new JButton();
                Utils.specifyButton(this, ftpFilesS,
                    25, 25,
                    "smallServer.gif","ci.gif","ci.gif");
                // Sends the selected leaf files through ftpFiles.
                ftpFilesS.addActionListener (new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    ftpFiles();
                }
                });
                ftpFilesS.setToolTipText("FTP all selected files");
            Component[] componentsA =
            {textMergeS, 
             ftpFilesS,
             new JLabel(" "), this.typeComboBox};
            
            // Second button bar, holding the merge and FTP buttons and the type selector.
            JPanel buttonPanelA = EditorUtils.createScrollPaneB 
                (this,color,"",
                 componentsA,  null);
             
                
               
      htmlPane = new EditorPaneFull("");                                        

      treePanel = new JPanel(new BorderLayout());
      
      treePanel .add(buttonPanel, BorderLayout.NORTH);
      treePanel .add(treeView, BorderLayout.CENTER);


      // JSplitPane orientation 1 is HORIZONTAL_SPLIT (side by side) and 0 is VERTICAL_SPLIT (tree
      // above editor); setTopComponent and setBottomComponent fill the left and right sides in the
      // horizontal case.
      int split = 1;
      if(type == 1)
          split = 0;
     splitPane = new JSplitPane(split);
      splitPane.setTopComponent(treePanel);
      splitPane.setBottomComponent(htmlPane);
      Dimension minimumSize = new Dimension(200, 400);
      Dimension minimumSizeB = new Dimension(150, 400);
      // The tree starts 190 pixels wide or tall; showTree later widens it to 230.
      splitPane.setDividerLocation(190); 
      Dimension preferredSize = new Dimension(600, 400);
      splitPane.setPreferredSize(preferredSize);

            panel.add(splitPane);
            return panel;


    }
    /**
     * Sorts the selected nodes' files into HTML texts and other attachments and opens an ftpForm
     * with both lists.
     */
    void ftpFiles(){
        Vector attachments = new Vector();
        Vector texts = new Vector();
            // getSelectionPaths returns null when nothing is selected, in which case there is
            // nothing to send.
            TreePath[] paths = tree.getSelectionPaths();
            if (paths == null)
                return;
        for (int i = 0; i < paths.length; i++) {
             String filename = ((EditorTreeElement)paths[i].getLastPathComponent()).url;    
             // Web addresses are skipped, and so are paths that do not exist on disk, so only
             // local files reach the form.
             if(filename.toLowerCase().startsWith("http:"))
                     continue;
              File ff = new File(filename);
              if(ff.exists()){
                  // A case-insensitive test on the ending: "notes/a.HTML" goes to texts, while
                  // "notes/a.pdf" goes to attachments.
                  if(filename.toLowerCase().endsWith("html")||filename.toLowerCase().endsWith("htm"))      
                      texts.add(filename);
                  else
                      attachments.add(filename);
              }   
        }
        ftpForm fForm =new ftpForm(null,texts, attachments);
        fForm.setVisible(true);
    }
    /**
    * examine the text and extract from the
    * "<Body >" tag till the "</Body >"
    */
    public static String extractText(String text){
        // text1 stays null when neither a body nor an html tag is found, and the input is then
        // returned unchanged.
        String text1 = null;
        int start = -1;        
        int end = -1;        
        // Both searches run on a lowercased copy, so the tags match in any case, but the
        // substrings in this branch are taken from the original text and keep its case.
        start =  text.toLowerCase().indexOf("<body");        
        end =  text.toLowerCase().indexOf("</body");   
        int tp = -1;
        if(start > -1 && end > -1){ 
           text1 =  text.substring(start+"<body".length(),end);
           // Drops the rest of the opening body tag: for "<BODY bgcolor=x>Hi</BODY>" the substring
           // is " bgcolor=x>Hi", and removing everything up to the first ">" leaves "Hi".
           text1 = text1.replaceFirst("[^<]*>","");
           tp = 0;
        }else if(start > -1) {
           // With no closing tag the result starts at "<body" and so keeps the opening tag itself.
           text1 =  text.substring(start);
           tp = 1;
        }else{
            // Fallback for documents without a body tag; unlike the body branch, the text returned
            // here is lowercased.
            start =  text.toLowerCase().indexOf("<html>");        
            end =  text.toLowerCase().indexOf("</html>");   
            if(start > -1 && end > -1){ 
               text1 =  text.toLowerCase().substring(start+"<html>".length(),end);
               tp = 0;
            }else if(start > -1){ 
               text1 =  text.toLowerCase().substring(start+"<html>".length());
               tp = 1;
            }
        }
        if(text1 == null)
               text1 = text;
        return text1;
 }                 
  public boolean textMerged = false ;
  static Vector noteTypeList = new Vector();
  /**
   * Fills a combo box from the static noteTypeList, which every instance shares and which is
   * queried from NotebookTable only while it is empty.
   */
  protected JComboBox createTypeBox(){
      
     JComboBox atType = new JComboBox();
     if(noteTypeList.size() == 0){ //read it

        String query = "SELECT Name FROM NotebookTable ";
        UseDB.getInstance(venice.utils.Utils.dbName);
        UseDB.selectSet(query,noteTypeList);
        // A blank entry at index 0 means "no type": displayType selects it for null or empty
        // types, and createNewNode trims it to "".
        noteTypeList.insertElementAt("      ",0);
     }
     int k = noteTypeList.size();
     for(int i  = 0;i < k; i++){
         atType.addItem((String)noteTypeList.elementAt(i));
     }
     
     
     return atType;
  }
  
  JSplitPane splitPane;


  /**
   * Shows the tree panel and moves the divider to 230 pixels.
   */
  public void showTree(){
      this.treePanel.setVisible(true);
      this.splitPane.setDividerLocation(230);

  }
 

    /**
     * Each call makes a new DndTree that allows discontiguous multi-selection and in-place
     * editing, so callers that replace the model must also call paintTheTree to show the new tree.
     */
    void createTree(TreeModel treeModel) {
        tree = new DndTree(treeModel, this);
        tree.getSelectionModel().setSelectionMode
                (TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        //Enable editing.
        tree.setEditable(true);
        //Listen for when the selection changes.
        tree.addTreeSelectionListener(this);
    }


    /** Returns the selected node, null if nothing is selected. */
    protected EditorTreeElement getSelectedNode() {
        // getSelectionPath gives only the first selected path, so with several nodes selected the
        // other nodes are ignored.
        TreePath selPath = tree.
                           getSelectionPath();

        if (selPath != null) {
            EditorTreeElement element = (EditorTreeElement)
            selPath.getLastPathComponent();
            return element;
           
        }
        return null;
    }
      /**
       * Replaces the whole selection with a single-element path that holds only the first selected
       * node, without its ancestors.
       */
      public void setSelectedLast() {
        TreePath selPath = tree.
                           getSelectionPath();

        if (selPath != null) {
            EditorTreeElement element = (EditorTreeElement)
            selPath.getLastPathComponent();
            TreePath tp = new TreePath (element);
            tree.setSelectionPath (tp);
        }
    }
    /**
     * Returns a spacer label followed by a delete button wired to a RemoveAction.
     */
    Component[] createButtons(){
            AbstractAction insertA = new InsertAction();
                                    
            AbstractAction deleteA = new RemoveAction();
            deleteA.putValue("name", "delete");
            JButton deleteC = Utils.createActionButton (this,deleteA ,"smallDelete.gif","Delete Note");
                                    
            Component[] comps = 
            {
                new JLabel(" "), deleteC};
            return comps;

    }
  
      
    EditorTreeElement 
            nodeToSave = null;
    EditorTreeElement
            selectedNode = null;

                    
    /**
     * Maps a document type string to a panel number: "text" is 1, "pdf" is 2, "image" is 3, and
     * anything else is 0.
     */
    int nodeType(String docType){
        int thePanelType = 0;
        if(docType.equals("text"))
            thePanelType = 1  ;
        else if(docType.equals("pdf" ))
            thePanelType = 2  ;
        else if(docType.equals("image"))
            thePanelType = 3  ;
        else thePanelType = 0  ;
        return thePanelType;
    }
        
    /**
     * Returns the url of the selected node only when it is a leaf, and null otherwise.
     */
    public String getSelectedNodeUrl(){
        String out = null;
        EditorTreeElement node = 
                (EditorTreeElement)tree.getLastSelectedPathComponent();
        if(node != null && node.isLeaf()){
            out = node.url;
        }
        return out;
    }
    
    /**
     * Opens the selected leaf's file in PDFReader, but only if the path names a regular file;
     * errors are printed rather than thrown.
     */
    public void showNode(){
        EditorTreeElement node = 
                (EditorTreeElement)tree.getLastSelectedPathComponent();
        if(node != null && node.isLeaf()){
            File pdffile = new File(node.url);
            if(pdffile.isFile()){
              try{
                PDFReader.showFile(pdffile.getAbsolutePath());
                }catch(Exception ex){ex.printStackTrace();}
              }
            }
    }
    /**
     * Selection listener registered in createTree: it first refreshes the name field, then loads
     * the editor for leaves.
     */
    public void valueChanged(TreeSelectionEvent e) {
        EditorTreeElement node = 
                (EditorTreeElement)tree.getLastSelectedPathComponent();
        setName();

        if(node != null && node.isLeaf()){
            File pdffile = new File(node.url);
            // The editor shows the HTML companion of the PDF, so "notes/a.pdf" loads
            // "notes/a.html"; the check below tests that the PDF exists, not the HTML file.
            String fileHtml = node.url.replaceAll(".pdf$",".html");
            File htmlFile = new File(fileHtml);
            if(pdffile.isFile()){
              try{
                setDocument(htmlFile);
                }catch(Exception ex){ex.printStackTrace();}
              }
        }
    }
    
    public ATextField getNodeNameiFiled(){
        return this.nodeNameFiled;
    }
    /**
     * Copies the selected leaf's name into nodeNameFiled, or an empty string when no leaf is
     * selected.
     */
    public void setName(){
        String out = "";
        EditorTreeElement node = 
                (EditorTreeElement)tree.getLastSelectedPathComponent();
        if(node != null && node.isLeaf()){
            out = node.getName();
        }
        this.nodeNameFiled.setText(out);
    }    
    /**
     * Same rule as setName, but returns the name instead of displaying it.
     */
    public String getName(){
        String out = "";
        EditorTreeElement node = 
                (EditorTreeElement)tree.getLastSelectedPathComponent();
        if(node != null && node.isLeaf()){
            out = node.getName();
        }
        return out;
    }
    /**
     * Null or empty selects the blank first entry; any other value selects the matching item in
     * the combo box.
     */
    void displayType(String type){
        if(type == null  || type.length() == 0){
            this.typeComboBox.setSelectedIndex(0);
        }else{
            this.typeComboBox.setSelectedItem(type);
        }    
    }
    
    /**
     * Returns 0 when nothing or a non-leaf is selected; otherwise it maps the leaf's docType
     * through nodeType.
     */
    public int getNoteType(){
        int out = 0;
        EditorTreeElement node = 
                (EditorTreeElement)tree.getLastSelectedPathComponent();
        if(node != null && node.isLeaf()){
            out = nodeType(node.docType);
        }
        return out;
    }

    /**
     * Builds a file: URL for the selected leaf and prefers a ".tmp" twin when one exists.
     */
    public URL getSelectedURL(){
        EditorTreeElement node = (EditorTreeElement)tree.getLastSelectedPathComponent();
        URL url;
        if(node == null)
            return null;
        if (node.isLeaf()){
           String filename =  
            node.url;
           File test = new File(filename+".tmp");
           // For a url of "a.pdf", an existing "a.pdf.tmp" gives "file:a.pdf.tmp"; names already
           // ending in "tmp" are used as they are.
           if(test.exists() && !filename.endsWith("tmp")) 
                filename = filename+".tmp";
           url = null;
                // If the URL cannot be built the exception is swallowed and null is returned.
                try {
                    url = new URL("file:" + filename);
                } catch (Exception e) {
                }
             
              return url;
        }
        return null;
    }

    public void displayURL(URL url) {
     }


        /**
         * Writes the current model to a txt or xml file that the user picks, and shows a message
         * instead when no file name comes back.
         */
        void exportTheTree(){        

          String directory = "";
          String filename = 
                Utils.choseFile
                   (this, directory,"txt,xml","EditorTree",false);
          if(filename == null){
              AOptionPane.showMessageDialog
                    (this, "Please enter a valid file name");
              return ;
          }

          File f = new File(filename);
         this.treeModel.writeToTheFile(f); 
        }

        /**
         * Delegates to saveAll(0).
         */
        public void saveAll(){
           saveAll(0);
        }
        /**
         * Pairs with openTheTree: once setTreeDirectory has run, the tree goes to def.xml in that
         * directory; before that, the user is asked for a file instead.
         */
        void saveTheTree(){            
          if(this.treeDirectory.length() == 0){
              exportTheTree();
              return;
          }
          File f = new File(this.treeDirectory,"def.xml"); 
          this.treeModel.writeToTheFile(f); 
        }
        /**
         * Loads a tree from a txt or xml file that the user picks; a cancelled or empty choice
         * does nothing.
         */
        void importTheTree(){            
          String directory = "";
          String file = 
                Utils.choseFile
                   (this, directory,"txt,xml","EditorTree",true);
          if(file == null || file.length() == 0)
              return ;
          File f = new File(file);
          uploadTheTree(f);
        }
        /**
         * Loads def.xml from treeDirectory and does nothing when that file is absent.
         */
        void openTheTree(){           
          File f = new File(this.treeDirectory,"def.xml"); 
          if(!f.exists())
              return;
          uploadTheTree(f);
        } 
        /**
         * Set by uploadTheTree(recordType, recordId) and passed to
         * FileAttachmentTableModel.deleteFile when nodes are removed, so attachments are removed
         * under the record the tree came from.
         */
        String 
                recordId;
        void uploadTheTree(File file){            
                uploadTheTree(file, null, null);
        }  
        /**
         * Builds a fresh model from the database rows of the given record, then replaces and
         * repaints the tree and expands row 0 so that the root's children are visible.
         */
        public void uploadTheTree( String recordType,String recordId){    

          EditorTreeData data =
              new EditorTreeData(new EditorTreeElement(this.rootId));
          this.recordId = recordId;
          data.readTheDbTable(recordType,recordId);
          this.treeModel = data;
          this.createTree(this.treeModel);
          this.paintTheTree();
          EditorPane.resetUrlVector();
          this.tree.expandRow(0);
         }                                                    
        
        /**
         * Replaces the tree with an empty one holding only a new root named rootId.
         */
        void clearTheTree(){      
          EditorTreeElement top = new EditorTreeElement(this.rootId);
          this.treeModel = new EditorTreeData(top);
          this.createTree(this.treeModel);
          this.paintTheTree();
          EditorPane.resetUrlVector();
         }                                                    
      /**
       *  replaces the scroll pane so that
       *  the current tree is shown
       */
         void paintTheTree(){           
        
          // The old scroll pane still wraps the previous JTree, so it must be removed and a new
          // pane made around the tree that createTree just built.
          this.treePanel.remove(this.treeView);
          this.treeView = new JScrollPane(this.tree);
          this.treeView.setOpaque(true);
          this.treePanel.add(this.treeView, BorderLayout.CENTER);
          // Paints the panel at once through its Graphics, instead of waiting for a repaint
          // request.
          this.treePanel.paintAll(this.treePanel.getGraphics()); 
          
        }               
         public String createNewNode(String dir){
             return createNewNodeName(dir,null);
         }

       /**
        * Adds a new node as the last child of the root, or makes it the root when the model has
        * none, and returns the id used for its name and file.
        */
       public String createNewNodeName(String dir, String name){
            EditorTreeElement lastItem = 
                    this.getSelectedNode();
                    SimpleDateFormat df =
                       new java.text.SimpleDateFormat
                       ("dd MMM S");
                    SimpleDateFormat df0 =
                       new java.text.SimpleDateFormat
                       ("ddMMS");
                    String dateS = df.format(new java.util.Date());
                    String idS = name;
                    // A missing name is replaced by day of month, two-digit month and milliseconds
                    // run together, which gives a compact id with no spaces for the file name.
                    if(idS == null || idS.length() == 0)
                       idS = df0.format(new java.util.Date());
                     EditorTreeElement parent = 
                     (EditorTreeElement)this.treeModel.getRoot();
                     if(parent  == null){
                        treeModel.setRoot(
                                createNewNode(dir,idS));
                      }else{
                          int newIndex = 0;
                          newIndex = 
                               this.treeModel.getChildCount(parent);
                            this.treeModel.insertNodeInto
                               (createNewNode(dir,idS),parent,newIndex);
                      } 
           // Expands row 0 so that the new child of the root is visible.
           tree.expandRow(0);
           return idS;
      }
      /**
       * Makes a leaf whose url is dir + name + ".pdf" with no separator added, so dir must end
       * with one: "/r/" and "Note " give "/r/Note .pdf".
       */
      protected EditorTreeElement createNewNode(String dir, String name){
    
          if(dir == null || dir.length()==0)
              dir = Utils.reportPath;
          String url = dir+name+ ".pdf";
          // The type comes from the combo box, so nodes take whatever type is selected when they
          // are created.
          String type =(String)this.typeComboBox.getSelectedItem();
          return new EditorTreeElement(name,url,type.trim(),"");


      }
      /**
       * Runs a RemoveAction on the current selection with no event.
       */
      public void removeNode(){    
             RemoveAction ra = new RemoveAction();
             ra.actionPerformed(null);}
     
     
	/**
	 * The returned array holds the new, save and pin actions in that order; the new action
	 * rebuilds an empty tree through clearTheTree.
	 */
	public Action[] getActions() {
	AbstractAction openI = 
          new AbstractAction("open") {
              public void actionPerformed(ActionEvent e) {
                  importTheTree();
              }
    };
       
           AbstractAction saveI = 
          new AbstractAction("save") {
              public void actionPerformed(ActionEvent e) {
              }
    };
           AbstractAction clearI = 
          new AbstractAction("new") {
              public void actionPerformed(ActionEvent e) {
                      clearTheTree();
              }
    };
    
       AbstractAction saveA = 
          new AbstractAction("delete") {
              public void actionPerformed(ActionEvent e) {
              }
    };
        AbstractAction pin = 
          new AbstractAction("pin") {
              public void actionPerformed(ActionEvent e) {
              }
    };
      Action[] actions = 
          {clearI,saveI,pin};
      return actions;
      
      }
      

      /**
       * Appends a new node as the last child of the selected node, or of the root when nothing is
       * selected.
       */
      class InsertAction extends AbstractAction implements ActionListener{
        public int insertCount = 0;
        public void actionPerformed(ActionEvent e) {
            EditorTreeElement lastItem = getSelectedNode();
                 EditorTreeElement parent;
               
                    SimpleDateFormat df =
                       new java.text.SimpleDateFormat("dd MMM S");
                    // The id uses the pattern "dd MMM S" (day, short month name, milliseconds), so
                    // the node name and its PDF file name contain spaces.
                    String id = df.format(new java.util.Date());
               if (lastItem != null){
                  parent = lastItem;
                   if (parent == null) {
                     parent = (EditorTreeElement)treeModel.getRoot();
                      lastItem = null;
                  }
                } else {
                    parent = (EditorTreeElement)treeModel.getRoot();
                }    
                if(parent  == null){
                     // An empty model gets the new node as its root.
                     treeModel.setRoot(createNewNode(null,id));
                }else{
                      int newIndex = 0;
                        newIndex = treeModel.getChildCount(parent);
                        treeModel.insertNodeInto
                           (createNewNode(null,id), 
                                    parent, newIndex);
                 }     
             
                 
                
            } 
        
    }
   /**
    * Inserts a node named "Note " as a sibling right after the selected node: a selection at index
    * 2 under its parent puts the new node at index 3.
    */
   class AddAction extends AbstractAction implements ActionListener{
        public int addCount = 0;
        public void actionPerformed(ActionEvent e) {
            EditorTreeElement lastItem = getSelectedNode();
                 EditorTreeElement parent;

               if (lastItem != null){
                  parent = (EditorTreeElement)lastItem.getParent();
                     // The root has no parent, so selecting it appends the new node as the last
                     // child of the root.
                     if (parent == null) {
                     parent = (EditorTreeElement)treeModel.getRoot();
                      lastItem = null;
                  }
                } else {
                    parent = (EditorTreeElement)treeModel.getRoot();
                }    
                if(parent  == null){
                     treeModel.setRoot(createNewNode(null,"Note "));
                }else{
                      int newIndex = 0;
                      if (lastItem == null) {
                          newIndex = treeModel.getChildCount(parent);
                      } else {
                          newIndex = parent.getIndex(lastItem) + 1;
                      }
                      treeModel.insertNodeInto
                      (createNewNode(null,"Note "), parent, newIndex);
                 }     
             
                 
                
            } 
        
    }
        
     /**
      * Tells the model to reload from the selected node, so views redraw that subtree.
      */
     class ReloadAction extends  AbstractAction 
                    implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            EditorTreeElement lastItem = getSelectedNode();

          if (lastItem != null)
                treeModel.reload(lastItem);
                   
            } 
        
    }
     
  /**
   * removes the selected nodes
   * and deletes their files
   */
             
     class RemoveAction extends AbstractAction 
                    implements ActionListener{
        /**
         * Deletes the files of the first selected node and then removes every selected node,
         * handling one group of siblings at a time.
         */
        public void actionPerformed(ActionEvent e) {
          TreePath[] selected = getSelectedPaths();
          if (selected == null || selected.length == 0)
              return;
          // The node id is the string form of the last node in the first selected path. Only the
          // first selection's files are deleted here.
          String nodeId = selected[0].getLastPathComponent().toString();
          deleteFiles(nodeId);
          if (selected != null && selected.length > 0) {
            TreePath shallowest;

            // Each pass removes the shallowest remaining path and its selected siblings and nulls
            // them in the array; the loop stops when findShallowestPath finds only nulls.
            while ((shallowest = findShallowestPath(selected)) != null)
                removeSiblings(shallowest, selected);
          }
        }
        /**
         * Deletes reportPath/<id>.pdf and reportPath/<id>.html together with the attachment record
         * for the PDF under recordId.
         */
        private void deleteFiles(String nodeId){
            String filename = Utils.reportPath+"/"+nodeId+".pdf";  
            String filenameHtml = Utils.reportPath+"/"+nodeId+".html";  
            File file = new File(filename);
            File htmlFile = new File(filenameHtml);
            FileAttachmentTableModel.deleteFile
                    (file,"NoteProjectFilesT", recordId);
            if(file.exists())
                file.delete();
            if(htmlFile.exists())
                htmlFile.delete();

        }
        /** Removes the selected children of the parent of the given path **/
        
        private void removeSiblings(TreePath path, TreePath[] paths) {
          // A path of length 1 is the root, so removing it clears the whole selection array and
          // empties the model.
          if (path.getPathCount() == 1) {
            for (int counter = paths.length - 1; counter >= 0; counter--) {
              paths[counter] = null;
            }
            treeModel.setRoot(null);
            return;
          }
          TreePath parent = path.getParentPath();
          MutableTreeNode parentNode = (MutableTreeNode)
          parent.getLastPathComponent();
          ArrayList toRemove = new ArrayList();
          int pathCount = parent.getPathCount();

          // Collects every selected path whose parent is this path's parent and nulls it so that
          // later passes skip it.
          for (int counter = paths.length - 1; counter >= 0; counter--) {
            if (paths[counter] != null && paths[counter].getParentPath().
                equals(parent)) {
              toRemove.add(paths[counter]);
              paths[counter] = null;
            }
          }
          int rCount = toRemove.size();

          // Selected paths below a node that is being removed go with their ancestor, so they are
          // nulled and are not removed twice.
          for (int counter = paths.length - 1; counter >= 0; counter--) {
            if (paths[counter] != null) {
              for (int rCounter = rCount - 1; rCounter >= 0; rCounter--) {
                if (((TreePath)toRemove.get(rCounter)).isDescendant(paths[
                    counter])) {
                  paths[counter] = null;
                }
              }
            }
          }
          if (rCount > 1) {
            // Sorts by current child index, ascending, so that the removal loop below can work
            // from the highest index down.
            Collections.sort(toRemove, new PositionComparator());
          }
          int[] indices = new int[rCount];
          Object[] removedNodes = new Object[rCount];

          // Removing from the highest index down keeps the lower indices valid: removing children
          // at 1 and 3 takes 3 first, so indices stays ascending [1, 3], which nodesWereRemoved
          // requires.
          for (int counter = rCount - 1; counter >= 0; counter--) {
            removedNodes[counter] = ((TreePath)toRemove.get(counter)).
                                    getLastPathComponent();
            indices[counter] = treeModel.getIndexOfChild(parentNode,
                removedNodes[counter]);
            parentNode.remove(indices[counter]);
            EditorTreeElement el = (EditorTreeElement)removedNodes[counter];
            // Each removed node's attachment record is dropped, but its file is deleted from disk
            // only when its url lies under Utils.notesDir.
            if(el != null && el.url != null){
              String fileA =  el.url;
              FileAttachmentTableModel.deleteFile
                      (new File(fileA),"NoteProjectFiles", recordId);
            
              if(fileA.indexOf(Utils.notesDir) > -1){
                  File ff = new File(fileA);
                  if(ff.exists())
                     ff.delete();
              } 
   
            }
          }
          // The nodes were removed straight from the parent node, so the model must fire a single
          // removal event here for the tree view to update.
          treeModel.nodesWereRemoved(parentNode, indices, removedNodes);
        }
      }

           TreePath[] getSelectedPaths(){
            return tree.getSelectionPaths();}

        /**
         * Returns the non-null path with the fewest components, or null when every entry is null;
         * ties keep the one nearest the end of the array, since the scan runs backwards and uses a
         * strict less-than.
         */
        TreePath findShallowestPath(TreePath[] paths) {
          // PENDING: since all the TreePaths have the same root, we could
          // speed this up a bit.
          int shallowest = -1;
          TreePath shallowestPath = null;

          for (int counter = paths.length - 1; counter >= 0; counter--) {
           if (paths[counter] != null) {
            if (shallowest != -1) {
              if (paths[counter].getPathCount() < shallowest) {
                shallowest = paths[counter].getPathCount();
                shallowestPath = paths[counter];
                // A count of 1 is the root, and no path can be shallower, so the search stops
                // early.
                if (shallowest == 1)
                    return shallowestPath;
              }
            }
            else {
              shallowestPath = paths[counter];
              shallowest = paths[counter].getPathCount();
            }
           }
          }
          return shallowestPath;
        }

        /**
         * Orders paths by their index within their own parent, which is meaningful only for
         * siblings, as removeSiblings passes them.
         */
        private class PositionComparator implements Comparator {

          public int compare(Object o1, Object o2) {
            TreePath p1 = (TreePath)o1;
            int o1Index = treeModel.getIndexOfChild(p1.getParentPath().
                getLastPathComponent(),
                                               p1.getLastPathComponent());
            TreePath p2 = (TreePath)o2;
            int o2Index = treeModel.getIndexOfChild(p2.getParentPath().
                getLastPathComponent(),
                                               p2.getLastPathComponent());

            return o1Index - o2Index;
          }

          public boolean equals(Object obj) {
            return super.equals(obj);
          }
        }



}
