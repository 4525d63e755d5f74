/*
 * Loads XML into the application's model objects or string maps, and can also dump a DOM tree to
 * standard output. processDocument parses a file and hands the root element to the recursive
 * setupValues. setupValues picks a model object for each element and fills attribute keys that
 * already exist from leaf text. While walking, it records the MessageHeader/MessageType text in
 * the static documentType field, which processDocument then turns into the DocumentType value.
 * getTableUFromXML and getXMLValue parse an in-memory string and use getTextValue to read the
 * first matching element's text, and every parser built here has external general and parameter
 * entities switched off.
 */
package venice.data;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import venice.model.theModelObject;

public class ImportXML {
  // This method recursively prints the parent node names of all the
  // nodes 

  public static void printNodeNameAndValue(Node node)
     throws DOMException {

     // Only nodes with at least two children are walked; a node with exactly one child prints
     // nothing.
     if(node.hasChildNodes()){
         NodeList nodeList = node.getChildNodes();

         if (nodeList.getLength() > 1){
             for(int i=0;i<nodeList.getLength();i++){
                 Node refNode = nodeList.item(i);

                 // Text children are skipped for printing, so one line naming the current node is
                 // printed per non-text child.
                 if((refNode.getNodeName() != null) &&
                    (!"#text".equals(refNode.getNodeName()))){

                     System.out.println(" NODE NAME " +
                        refNode.getParentNode().getNodeName());
                 }

                 // Elements have a null node value in DOM, so recursion only goes into
                 // value-bearing children such as comments or single-line text.
                 if ((refNode.getNodeValue() != null) &&
                    (refNode.getNodeValue().indexOf('\n') < 0)){

                     printNodeNameAndValue(refNode);
                 }
             }
         }
    }  
  }

/**
 * Returns an empty table rather than null when parsing fails; any values found before the failure
 * are kept.
 */
public static Hashtable getTableUFromXML(String input, Vector<String> attrNames) {
	String res = null;
	 Hashtable<String, String> data = new Hashtable<String, String>();

    try {
		       DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		       // These two features stop the parser from fetching external entities named in the
		       // input.
		       docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		       docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		       DocumentBuilder docBuilder;
		         docBuilder = docBuilderFactory.newDocumentBuilder();
		       InputStream   is = new ByteArrayInputStream(input.getBytes("UTF-8")); 
		       Document doc = docBuilder.parse (is);

    
		       for (int i = 0; i < attrNames.size(); i++) {
	   			 // Keys are upper-cased before the lookup and the tag match is case-sensitive, so
	   			 // a name "qty" is found only in an element written as QTY and is stored under
	   			 // "QTY".
	   			 String attr = attrNames.elementAt(i).toUpperCase();
	   			 String value = getTextValue(doc, attr);
	   			 // Hashtable rejects null values, and empty results are dropped too, so a missing
	   			 // tag leaves no key at all instead of an empty entry.
	   			 if (value != null && value.length() > 0) {
	   				 data.put(attr, value); 
	   			 }
		       }

        	} catch (Exception ex) {
        	    ex.printStackTrace();
		}
       return data;
  }
  
  // parse the XML file and store its values into the model object
  public static void processDocument(String fileName, theModelObject object){

    try{

      String                    xmlFileURI;
      DocumentBuilder           documentBuilder;
      DocumentBuilderFactory    documentBuilderFactory;
      Document                  document;
      Element                   element;

      // parse(String) takes a URI, so the file name is made absolute and prefixed with "file:",
      // which resolves a relative name against the working directory.
      xmlFileURI = "file:"+(new File(fileName)).getAbsolutePath();

      documentBuilderFactory = DocumentBuilderFactory.newInstance();
      documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      documentBuilder = documentBuilderFactory.newDocumentBuilder();
      
      documentBuilderFactory.setValidating(true);
      
      document = documentBuilder.parse(xmlFileURI);
      // Normalizing merges adjacent text nodes, so a text-only element has a single text child for
      // setupValues to read as its value.
      document.getDocumentElement().normalize();
       
      element = document.getDocumentElement();
      
      // Populate the model object from the document tree
      setupValues(element, object);
      // The three order-like message types are all stored as DocumentType "Order", with the actual
      // type kept as OrderTypeQualifier; for example "PosSales" gives DocumentType "Order" and
      // OrderTypeQualifier "PosSales".
      if (documentType.equals("Order") || documentType.equals("PosSales") || documentType.equals("Transfer")) {
    	  object.setupObjectValue("DocumentType", "Order");
        object.setupObjectValue("OrderTypeQualifier", documentType);
      } else {
    	  object.setupObjectValue("DocumentType", documentType);
    	  
      }
    }catch (SAXParseException saxParseException){
       // SAXParseException extends SAXException, so it must be caught first to get the line-number
       // report; both are logged and swallowed, while any other failure is rethrown as a
       // RuntimeException.
       System.err.println(" Parsing error, at line " +
                          saxParseException.getLineNumber() +
                          ", in file  " +
                          saxParseException.getSystemId());
       System.err.println(
            "   " + saxParseException.getMessage());
       saxParseException.printStackTrace();
    }catch (SAXException saxException){
            saxException.printStackTrace();
    }catch (Throwable throwable){
            throwable.printStackTrace();
            throw new RuntimeException(throwable);
    }
  }

  /**
   * Shared by all calls and threads, written only by setupValues and read by processDocument; it
   * is not reset per document, so a file without MessageHeader/MessageType keeps the previous
   * file's type.
   */
  static String documentType = new String();

  /**
   * Walks the subtree depth-first, passing down which model object should receive values; only
   * leaf nodes write data.
   */
  public static void setupValues(Node node, theModelObject object) throws DOMException{
     
     if(node == null){
       return;
     }
     
     ////////////
     // Handle "MessageHeader" 
     if (node.getNodeName().equals("MessageHeader")){
         NodeList nodeList = node.getChildNodes();
         for (int i=0; i < nodeList.getLength(); i++) {
           Node refNode = nodeList.item(i);
           
           // The loop keeps the value of the last child of MessageType, which after normalization
           // is normally its single text node.
           if (refNode.getNodeName().equals("MessageType")){
               NodeList nodes1 = refNode.getChildNodes();
               for(int k=0;k<nodes1.getLength();k++){
                 Node curNode = nodes1.item(k);
                 documentType = curNode.getNodeValue();
               }
                 // MessageHeader has no return, so after this block it also falls into the general
                 // handling below and its children are walked a second time.
                 setupValues(refNode, object);
           }
         }
     }
         
     ////////////
     // Handle regular nodes
     if(node.hasChildNodes()){
         NodeList nodeList = node.getChildNodes();
         
         // A non-null result means this element maps to a child model object, and its whole
         // subtree is then written into that child.
         theModelObject childObject = object.createTheChild(node.getNodeName());
         
         theModelObject theProcObject = null;
         
         if (childObject != null) {
        	 theProcObject = childObject;
         }
         else {
         	// An element named like the parent's ExtTName sends its subtree back up to the parent
         	// object; otherwise the current object keeps receiving values.
         	if (object.getTheParent() != null && node.getNodeName().equals(object.getTheParent().getExtTName())) {
         		theProcObject = object.getTheParent();
         	} else {
         		theProcObject = object;
         	}
         }
         
         for(int i=0;i<nodeList.getLength();i++){
             Node curNode = nodeList.item(i);
             setupValues(curNode, theProcObject);
         }
         
         return;
     }
  
     ///////
     //  No more child nodes exist.
     /////
     String parent = node.getParentNode().getParentNode().getNodeName();
     String name  = node.getParentNode().getNodeName();
     String value = node.getNodeValue();

     // Populate the object's known attributes from the XML
     
         if (object.getExtTName().equals(parent)) {
             Hashtable objectHash = object.attrHVal;
             
             if (objectHash.containsKey(name) && value != null) {
	            objectHash.put(name, value);
            }
         }    
  }
  
  /**
   * Prints the attribute's name, its value, and whether it was given in the document rather than
   * defaulted.
   */
  public static void printAttributeInformation(Attr attribute){
    
    System.out.println("Attibute Name :" +
                       attribute.getName());
    System.out.println("Is it specified :" +
                       attribute.getSpecified());
    System.out.println(" Attribute Value :" +
                       attribute.getValue());
    
   
  }

  /**
   * Prints the entity's notation name and its system and public identifiers.
   */
  public static void printEntityInformation(Entity entity){
    
    System.out.println("Entity Name :" +
                       entity.getNotationName());
    System.out.println("Entity System ID :" +
                       entity.getSystemId());
    System.out.println("Entity Public ID :" +
                       entity.getPublicId());
    
  }

  public static void printProcessingInstructionInformation(
        ProcessingInstruction processingInstruction){
    
    System.out.println("Data  :" +
                       processingInstruction.getData());
    System.out.println("Target  :"+
                       processingInstruction.getTarget());
    
  }

  public static void printCharacterData(CharacterData charData){
    
    System.out.println("Character Data  :" +
                       charData.getData());
  }

  public static void printNotationInformation(Notation notation){
    
    System.out.println("Notation System ID :" +
                       notation.getSystemId());
    System.out.println("Notation Public ID :"+
                       notation.getPublicId());
    
  }

  /**
   * For each node in the map, prints a label for its DOM type and any type-specific details, then
   * its child listing via printNodeNameAndValue.
   */
  public static void printNameNodeMap(NamedNodeMap values)
         throws SAXParseException{
    int length = values.getLength();
    
    for(int i=0;i<length;i++){
       Node curNode = values.item(i);
       
       short nodeType = curNode.getNodeType();
       
       switch(nodeType){
       case Node.ATTRIBUTE_NODE :
          System.out.println(" This is an attribute :");
          Attr attribute = (Attr)curNode;
          printAttributeInformation(attribute);
          printNodeNameAndValue(curNode);
          break;
       case Node.CDATA_SECTION_NODE :
          System.out.println("This is a CDATA section :");
          CDATASection cdataSection = (CDATASection)curNode;
          printCharacterData(cdataSection);
          printNodeNameAndValue(cdataSection);
          break;
       case Node.COMMENT_NODE :
          System.out.println("This is a comment :");
          
          Comment comment = (Comment)curNode;
          printCharacterData(comment);
          printNodeNameAndValue(comment);
          break;
       case Node.DOCUMENT_FRAGMENT_NODE :
          DocumentFragment documentFragment = (DocumentFragment)curNode;
          System.out.println("This is a document fragment :");
          printNodeNameAndValue(curNode);
          break;
       case Node.DOCUMENT_NODE :
          System.out.println("This is a document :");
          Document document = (Document)curNode;
                                                                              
          printNodeNameAndValue(curNode);
          break;
       case Node.DOCUMENT_TYPE_NODE :
          System.out.println("This is a document type :");
          DocumentType documentType = (DocumentType)curNode;
          printNodeNameAndValue(curNode);
          break;
       case Node.ELEMENT_NODE :
          System.out.println("This is an element :");
          Element element = (Element)curNode;
          printNodeNameAndValue(curNode);
          break;
       case Node.ENTITY_NODE :
          System.out.println("This is an entity :");
          Entity entity = (Entity)curNode;
          printEntityInformation(entity);
          printNodeNameAndValue(curNode);
          break;
       case Node.ENTITY_REFERENCE_NODE :
          System.out.println("This is an entity reference :");
          EntityReference entityReference = (EntityReference)curNode;
          printNodeNameAndValue(curNode);
          break;
       case Node.NOTATION_NODE :
          System.out.println(" This is a notation :");
          Notation notation = (Notation)curNode;
          printNotationInformation(notation);
          printNodeNameAndValue(curNode);
          break;
       case Node.PROCESSING_INSTRUCTION_NODE :
          System.out.println("This is a processing instruction :");
          ProcessingInstruction processingInstruction =
                                (ProcessingInstruction)curNode;
          printProcessingInstructionInformation(processingInstruction);
          printNodeNameAndValue(curNode);
          break;
       case Node.TEXT_NODE :
          System.out.println("This is text :");
          Text text = (Text)curNode;
          
          printNodeNameAndValue(curNode);
          break;
       default :
          System.out.println("This is not a defined node.");
          break;
       }
    }
  }

  /**
   * Prints the DOCTYPE name and then each declared entity through printNameNodeMap.
   */
  public static void printDocumentTypeInformation(DocumentType documentType)
        throws SAXParseException{
    String documentName;
    
    documentName = documentType.getName();
    System.out.println("Document Name :"+documentName);
    
    NamedNodeMap entities = documentType.getEntities();
    printNameNodeMap(entities);
    
  }

  /**
   * Expects a document that declares a DOCTYPE, because getDoctype returns null when there is none
   * and the result is used below without a check.
   */
  public static void printDocument(Document document) throws SAXParseException{
    DocumentType documentType;
    Element      element;
    NamedNodeMap attributes;
    
    documentType = document.getDoctype();
    printDocumentTypeInformation(documentType);
    element = document.getDocumentElement();
    printNodeNameAndValue(element);
    attributes = element.getAttributes();
    printNameNodeMap(attributes);
    
  }

  /**
   * Searches descendants of ele and reads only the first child of the first match, so
   * <Name>a<!--c-->b</Name> yields "a".
   */
  public static String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if(nl != null && nl.getLength() > 0) {
			Element el = (Element)nl.item(0);
			if (el.getFirstChild() != null) {
				textVal = el.getFirstChild().getNodeValue();
			}
		}

		// Never returns null: a missing tag, an empty element, or the text "null" in any letter
		// case all become an empty string.
		if (textVal == null || textVal.equalsIgnoreCase("null"))
			textVal = "";
		return textVal;
	  }

  /**
   * Same lookup as the Element overload but over the whole document, returning an empty string
   * when no element matches or it has no children.
   */
  public static String getTextValue(Document doc, String tagName){
		 String textVal = null;

		    NodeList total = doc.getElementsByTagName(tagName);
		    
		    if (total == null) {
		    	return "";
		    }
		    
		    Node totalNode = total.item(0);
		    
		    if (totalNode != null && totalNode.getFirstChild() != null) {
				textVal = totalNode.getFirstChild().getNodeValue();
			} else {
				return "";
			}

			if (textVal.equalsIgnoreCase("null"))
				textVal = "";
			return textVal;
  }

  /**
   * Returns the first text found for key, or an empty string when the tag is absent, empty,
   * "null", or the input cannot be parsed; exceptions are swallowed without logging.
   */
  public static String getXMLValue(String input, String key) {
	  String out = "";
	  
	  try {
  		  DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
  		  docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
  		  docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      DocumentBuilder docBuilder
	         = docBuilderFactory.newDocumentBuilder();
	         
		  InputStream   is = new ByteArrayInputStream(input.getBytes("UTF-8"));
		  
		  Document doc = docBuilder.parse (is);
		  
		    String value = getTextValue(doc, key);
		    if (value != null && value.length() > 0) {
		    	out = value;
		    }

	  } catch (Exception e) {
    }
		
	  return out;
  }
}
