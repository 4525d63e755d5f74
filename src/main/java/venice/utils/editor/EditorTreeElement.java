/*
 * A tree node that holds its name, url, type and doc type both as fields and inside an
 * EditorTreeElementD user object, whose name is the text shown in the tree. setName and setType
 * change only the fields.
 */
package venice.utils.editor;

import javax.swing.tree.DefaultMutableTreeNode;

class EditorTreeElement extends DefaultMutableTreeNode {
  String name = "";
  String url = "";
  String type = "";
  String docType = "";

  EditorTreeElement() {
    super();
  }

  EditorTreeElement(String name) {
    super(new EditorTreeElementD(name, "", "", ""));
    this.name = name;
  }

  EditorTreeElement(String name, String url) {
    super(new EditorTreeElementD(name, url, "", ""));
    this.name = name;
    this.url = url;
  }

  EditorTreeElement(String name, String url, String type, String docType) {
    super(new EditorTreeElementD(name, url, type, docType));
    this.name = name;
    this.url = url;
    this.type = type;
    this.docType = docType;
  }
  /**
   * Copies the four values into a new user object, so the node does not share the given one.
   */
  EditorTreeElement(EditorTreeElementD el) {
    super(new EditorTreeElementD(el.name, el .url, el.type, el.docType));
    this.name = el.name;
    this.url = el.url;
    this.type = el.type;
    this.docType = el.docType;
  }

  public void setName(String newName) {
    this.name = newName;
  }
  public void setType(String newType) {
    this.type = newType;
  }
  public String getName() {
    return this.name;
  }
  public String toString() {
    return super.toString();
  }
}
