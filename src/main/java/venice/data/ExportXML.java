/*
 * Serialises a model object tree into an XML message and writes it to a file with a JAXP
 * Transformer. The constructor creates a "Message" root holding a "MessageHeader" element whose
 * children come from the five header fields. It then walks the object recursively: each
 * "name:value" line of an object's exportData becomes a child element under an element named after
 * the object's external name. Header setters reach the file only through the instance
 * processDocument(), which copies the current field values into the existing header nodes before
 * writing. The output path comes from two static fields shared by all instances.
 */
package venice.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import venice.model.theModelObject;

public class ExportXML {

	/**
	 * The factory and builder are created in the constructor and used only to create newDoc.
	 */
	protected DocumentBuilderFactory domFactory = null;
	protected DocumentBuilder 		 domBuilder = null;

	/**
	 * Header values start empty, so the header built at construction has empty text in every
	 * child.
	 */
	private String msTo = new String();
	private String msFrom = new String();
	private String msMessageId = new String();
	private String msMessageType = new String();
	private String msErrors = new String();

	Document  newDoc;
	Element   rootElement;
	Element   messHeader;
	String    rootElementStr;
	String    indent = "\n    ";
	boolean   processTheChildren;

	/**
	 * Construction builds the whole document at once; the header values set afterwards are
	 * written into it by processDocument(). Errors are printed and leave a partly built document.
	 */
	public ExportXML(theModelObject modelObject, boolean processTheChildren) {
		try {
		    this.processTheChildren = processTheChildren;
			domFactory = DocumentBuilderFactory.newInstance();
			domBuilder = domFactory.newDocumentBuilder();
			newDoc = domBuilder.newDocument();
			createMessageHeader();
			processTheObject(modelObject, rootElement);
		
	    }catch (FactoryConfigurationError exp) {
	        System.err.println (exp.toString());
	    }catch (ParserConfigurationException exp) {
	        System.err.println (exp.toString());
	    }catch (Exception exp) {
	    	System.err.println (exp.toString());
	    }
	}
	
	/**
	 * Although it is declared after the constructor, this initializer runs before the constructor
	 * body, so createMessageHeader can fill the table.
	 */
	private Hashtable messageHash = new Hashtable();

	public void setMsTo(String in) 	{ msTo = in;	}
	public void setMsFrom(String in){ msFrom = in;	}
	public void setMsMessageId(String in) { msMessageId = in; }
	public void setMsMessageType(String in){ msMessageType = in; }
	public void setMsErrors(String in){ msErrors = in; }

	public String getMsTo()  		 { return msTo; }
	public String getMsFrom() 		 { return msFrom; }
	public String getMsMessageId()   { return msMessageId; }
	public String getMsMessageType() { return msMessageType; }
	public String getMsErrors() 	 { return msErrors; }
/**
 * Fills the message header table from the current header field values.
 */
	private void initMessageHash() {
		 messageHash.put("To", msTo);
		 messageHash.put("From", msFrom);
		 messageHash.put("MessageId", msMessageId);
		 messageHash.put("MessageType", msMessageType);
		 messageHash.put("Errors", msErrors);
	 }

	 
	private void createMessageHeader() {
		rootElementStr = "Message";
		rootElement = newDoc.createElement(rootElementStr);
		newDoc.appendChild(rootElement);
		
		messHeader = newDoc.createElement("MessageHeader");
		initMessageHash();
		// Hashtable enumeration order is not defined, so header children may appear in any order.
		Enumeration en = messageHash.keys();
		while (en.hasMoreElements()) {
			String key = (String)en.nextElement();
			String value = (String)messageHash.get(key);
			Element  messHeaderChild = newDoc.createElement(key); 
			messHeaderChild.appendChild(newDoc.createTextNode(value));
			messHeader.appendChild(messHeaderChild);
		}
		// The newline text nodes around the header only shape the layout of the written file.
		rootElement.appendChild(newDoc.createTextNode("\n"));
		rootElement.appendChild(messHeader);
		rootElement.appendChild(newDoc.createTextNode("\n"));

	 }
	 
	private void processTheObject(theModelObject modelObject, Element theRootElement) {

		try {			
			Element rowElement;
			// An object whose external name is "Message" writes its fields straight into the root
			// instead of into a new element, and it is not appended a second time.
			if (!rootElementStr.equals(modelObject.getExtTName())) {
				rowElement = newDoc.createElement(modelObject.getExtTName());
			}else {
				rowElement = rootElement;
			}
			if (modelObject.exportData != null && modelObject.exportData.length() > 0) {
				StringReader stR = new StringReader(modelObject.exportData);
				BufferedReader br = new BufferedReader(stR);
				new InputSource(br);
				String line;
				while ((line = br.readLine()) != null) {
					// The line "Qty:5" gives <Qty>5</Qty>. Only the text between the first and
					// second colon is kept. A line without a colon gives an empty element named by
					// the whole line. A name that is not a valid XML name makes createElement
					// throw, and the constructor's catch prints it.
					String[] nameValue = line.split(":");
					Element curElement = newDoc.createElement(nameValue[0]);
					if (nameValue.length > 1) {	
						curElement.appendChild(newDoc.createTextNode(nameValue[1]));
					}
					rowElement.appendChild(curElement);
				}
			}
			if (!rootElementStr.equals(modelObject.getExtTName())) {
				theRootElement.appendChild(rowElement);
				theRootElement.appendChild(newDoc.createTextNode("\n"));
			}
			if(processTheChildren) {
				// Children are visited in childVObject order, and each child is nested inside this
				// object's element.
				for (int i = 0; i < modelObject.childVObject.size(); i++) {
					processTheObject( (theModelObject) modelObject.childVObject.elementAt(i), rowElement);
				}
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		}
	}

	static String dirName = ".";
	/**
	 * The defaults give the path "./order_outgoing.xml".
	 */
	static String fileName = "order_outgoing.xml";

/**
 * Methods for setting the output directory and file name.
 * @param dName
 */
	public static void setupDirName(String dName) { dirName = dName; }
	public static void setupFileName(String fName) { fileName = fName; }

/**
 * Builds the XML document for the object and writes it to the output file.
 */
	public static void processDocument(theModelObject modelObject, boolean processChildren) {
		// The static variant writes right after construction, so its header keeps the initial
		// empty values.
		File outputFl = new File(dirName + "/" + fileName);
		try {
			ExportXML eXML = new ExportXML(modelObject, processChildren);
			TransformerFactory tranFactory = TransformerFactory.newInstance(); 
			Transformer aTransformer = tranFactory.newTransformer(); 
			DOMSource src = new DOMSource(eXML.newDoc); 
			StreamResult dest = new StreamResult(outputFl); 
			aTransformer.transform(src, dest);
		}catch(TransformerException trEx) {
			trEx.printStackTrace();
		}
	}
	public void processDocument() {
		File outputFl = new File(dirName + "/" + fileName);
		initMessageHash();
		// Each header child is matched by its element name against the refreshed table, so values
		// set after construction reach the file.
		for (Node n = messHeader.getFirstChild(); n != null; n = n.getNextSibling())
			n.setTextContent((String)messageHash.get(n.getNodeName()));
		try {	
			TransformerFactory tranFactory = TransformerFactory.newInstance(); 
			Transformer aTransformer = tranFactory.newTransformer(); 
			DOMSource src = new DOMSource(newDoc); 
			StreamResult dest = new StreamResult(outputFl); 
			aTransformer.transform(src, dest);
		}catch(TransformerException trEx) {
			trEx.printStackTrace();
		}
	}
}
