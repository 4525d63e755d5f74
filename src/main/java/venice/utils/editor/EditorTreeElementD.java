/*
 * A serializable holder of a node's four text fields, used as the tree node's user object. Its
 * toString gives the name.
 */
package venice.utils.editor;

import java.io.Serializable;

class EditorTreeElementD implements Serializable{
  String name = "";
  String url = "";
  String type = "";
  String docType = "";
  EditorTreeElementD(String name, String url, String type, String docType) {
    this.name = name;
    this.url = url;
    this.type = type;
    this.docType = docType;
  }
  public String toString() {
    return name;
  }
}
