/*
 * Keeps a Swing tree of named entries, each with a url, type and doc type, and saves and loads it
 * as text with one line of tagged fields per node. writeToTheFile and appendToTheFile walk the
 * tree depth-first through writeChildren, and each named node's line records its parent's name.
 * readTheFile, readTheString and processTreeDef rebuild the tree from such lines, and
 * readTheDbTable rebuilds it from a list of attachment files. The loaders share topElemet as the
 * fallback parent and the elements name map to look parents up. The depth-first write puts a
 * parent's line before its children's, and the readers need that order.
 */
package venice.utils.editor;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import venice.utils.HtmlPane;
import venice.utils.Utils;
import venice.view.organizer.FileAttachmentTableModel;

public class EditorTreeData extends DefaultTreeModel {
  public EditorTreeData(String id) {
    this(new EditorTreeElement(id));
  }

  public EditorTreeData(EditorTreeElement newRoot) {
    super(newRoot);
    if (newRoot instanceof EditorTreeElement)topElemet = newRoot;
    this.addTreeModelListener(new EditorTreeModelListener());
  }
  /**
   * Maps a node's name to its node so that later lines can find their parent by name. A repeated
   * name replaces the earlier entry, so later children attach to the newest node with that name.
   */
  Hashtable elements = new Hashtable();
  EditorTreeElement topElemet = null;

  /**
   * Sets the first element given as the top node and adds any later one under it. The element is
   * never added to itself.
   */
  void addToTop(EditorTreeElement element) {
    if (element == null) return;
    if (topElemet == null) topElemet = element;
    else if(topElemet != element) topElemet.add(element);
    return; // only one top node is allowed
  }

  void writeChildren(EditorTreeElement parentElement,
                     EditorTreeElement element,
                     File file, boolean append) {
    if(element == null) return;
    String name = element.name;
    String url = element.url;
    String type = element.type;
    String docType = element.docType;
    if(url == null) url = "";
    // For example, a node named Work with no url, type Category and doc type PDF gives
    // <NAME>Work</NAME><URL></URL><TYPE>Category</TYPE><DTYPE>PDF</DTYPE>.
    String out = "<NAME>" + name + "</NAME>" +
        "<URL>" + url + "</URL>" +
        "<TYPE>" + type + "</TYPE>" +
        "<DTYPE>" + docType + "</DTYPE>";
    // Unnamed nodes write no line, but their children are still visited below.
    if(name != null && name.length() > 0) {
      // A line with a named parent is always appended, whatever the append flag says. Only a
      // parentless line can overwrite the file.
      if(parentElement != null && parentElement.name.length() > 0) {
        String parent = parentElement.name;
        out += "<PARENT>" + parent + "</PARENT>";
        Utils.appendToTheFile(file, out + "\n");
      } else {
        out += "<PARENT>" + "</PARENT>";
        if(append) Utils.appendToTheFile(file, out + "\n");
        else Utils.writeToTheFileR(file, out + "\n");
      }
    }
    // Children are visited with append set to true, so only the starting node's line can start a
    // fresh file.
    if (!this.isLeaf(element)) {
      for (int i = 0; i<this.getChildCount(element); i++) {
        writeChildren(element,
                      (EditorTreeElement) this.getChild(element, i),
                      file, true);
      }
    }
    else {
      return;
    }
  }

  void writeToTheFile(File file) {
    if(topElemet == null) return;
    // The old file is removed first so that the tree is not added onto earlier contents.
    if(file.exists()) file.delete();
    writeChildren(null, topElemet, file, false);
  }

  public void appendToTheFile(File file) {
    if(topElemet == null) return;
    writeChildren(null, topElemet, file, true);
  }

  public void processTreeDef(Hashtable def, Vector typeS, String ext) {
    Iterator keys = def.keySet().iterator();
    EditorTreeElement element = null;
    Hashtable keyH = new Hashtable();
    Vector keyV = new Vector();
    while(keys.hasNext()) {
      String elementS = (String) keys.next();
      // A trailing #<digits> suffix is stripped so that numbered keys share one category, for
      // example Work#1 and Work#2 both become Work.
      String categoryName = elementS.replaceAll("#\\d+$", "");
      String name = (String) def.get(elementS);
      name = name.replaceAll("#\\d+$", "");
      // keyV and keyH let each category node be made once and reused by later keys.
      if(!keyV.contains(categoryName)) {
        element =  new EditorTreeElement(categoryName, "", "Category", "");
        keyV.add(categoryName);
        keyH.put(categoryName, element);
        this.addToTop(element);
      } else {
        element = (EditorTreeElement) keyH.get(categoryName);
      }
      String filename = Utils.notesDir + name + ext;
      File file = new File(filename);
      // An entry whose file is missing still gets its category node, but nothing is read for it.
      if(!file.exists()) continue;
      readTheFile(file, typeS, element);
    }
    return;
  }

  void readTheFile(File file) {
    readTheFile(file, null, null);
  }

  /**
   * With a top given, lines whose parent name is not known go under that top instead of the tree's
   * top node.
   */
  void readTheFile(File file, Vector typeS, EditorTreeElement top) {
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
      long length = in.length();
      long filePointer = 0;
      while(filePointer < length) {
        String line = in.readLine();
        String name = Utils.extractXmlFromString(line, "NAME");
        String url = Utils.extractXmlFromString(line, "URL");
        String parent = Utils.extractXmlFromString(line, "PARENT");
        String type = Utils.extractXmlFromString(line, "TYPE");
        String dtype = Utils.extractXmlFromString(line, "DTYPE");

        filePointer = in.getFilePointer();

        boolean continueFlag = true;
        // When a type list is given, a line is skipped unless its TYPE equals one of the listed
        // types. Skipped names are never mapped, so their children fall back to top or the tree's
        // top node.
        if(typeS != null && typeS.size() > 0) {
          continueFlag = false;
          for(int i=0; i< typeS.size(); i++) {
            String typeI = (String) typeS.elementAt(i);
            if(type.equals(typeI)) continueFlag = true;
          }
          if(!continueFlag) continue;
        }

        EditorTreeElement element = new EditorTreeElement("");
        // Without a url, only the name is kept and the type and doc type are dropped.
        if( url != null && url.length() > 0) {
          element = new EditorTreeElement(name, url, type, dtype);
        } else {
          element = new EditorTreeElement(name);
        }

        // Without a given top, a line with an empty PARENT is the saved top node: its name is
        // mapped to the current top and no new node is added. Under an unnamed current top such
        // lines are its children instead, since an unnamed top is never written.
        if(top == null && parent.length() == 0
           && (topElemet == null || !"".equals(topElemet.name))) {
          elements.put(name, topElemet);
        } else {

          elements.put(name, element);
          EditorTreeElement parentE = null;
          if(parent.length() > 0)
            parentE = (EditorTreeElement) elements.get(parent);
          if(parentE != null) parentE.add(element);
          else if(top != null) top.add(element);
          else this.addToTop(element);
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }//end readTheFile

  public void readTheDbTable(String recordType, String recordId) {
    try {
      Vector fileset =  FileAttachmentTableModel.getFileSet(recordType, recordId);
      // Resets the tree to a new unnamed root, which is mapped under the empty name, and places
      // each attached file directly under it.
      topElemet = new EditorTreeElement("");
      elements.put("", topElemet);
      this.setRoot(topElemet);
      for(int i=0; i< fileset.size(); i++) {
        String filename = (String) fileset.elementAt(i);
        File file = new File(filename);
        String name =file.getName();
        // The name is cut at the first dot, so report.v2.pdf becomes report.
        int end = name.indexOf(".");
        if(end != -1) name = name.substring(0, end);
        String url = filename;
        String type = "";
        String dtype = "PDF";
        EditorTreeElement element = new EditorTreeElement("");
        if( url != null && url.length() > 0) {
          element = new EditorTreeElement(name, url, type, dtype);
        } else {
          element = new EditorTreeElement(name);
        }
        elements.put(name, element);
        EditorTreeElement parentE = topElemet;
        if(parentE != null) parentE.add(element);
        else this.addToTop(element);
      }
      return ;
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    return;
  }


  void readTheString(String inSting) {
    try {
      // The limit of -1 keeps trailing empty strings. Lines with an empty name are skipped below.
      String[] line = inSting.split("\n", -1); // wiil be greater or equal to 1 elements
      for(int i=0; i<line.length; i++) {
        String name = Utils.extractXmlFromString(line[i], "NAME");
        String url = Utils.extractXmlFromString(line[i], "URL");
        String parent = Utils.extractXmlFromString(line[i], "PARENT");
        String type = Utils.extractXmlFromString(line[i], "TYPE");
        String dtype = Utils.extractXmlFromString(line[i], "DTYPE");
        if(name != null && name.length() > 0) {
          EditorTreeElement element = new EditorTreeElement(name);
          // The node is mapped before its parent is looked up, so a line that names itself as its
          // parent finds its own node. The check below then sends it to the top instead.
          elements.put(name, element);
          EditorTreeElement parentE =  (EditorTreeElement) elements.get(parent);
          if(parentE != null && element != parentE) parentE.add(element);
          else this.addToTop(element);
        }
      }
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }



 public void valueForPathChanged(TreePath path, Object newValue) {
    EditorTreeElement aNode =
        (EditorTreeElement) path.getLastPathComponent();
    // Only the user object, which is the text shown in the tree, is replaced. The name and url
    // fields keep their old values. nodeChanged then tells the listeners.
    aNode.setUserObject(newValue);
    HtmlPane lPanel = new HtmlPane(aNode.name, aNode.url);
    this.nodeChanged(aNode);
    return;
  }

  void writeTheData(File dataFile) {
  }
}
