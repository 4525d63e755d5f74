/*
 * Reads an XML file into model objects. processDocument parses the file with external entities and
 * external DTD loading turned off and hands the root element to setupValues, which walks the tree
 * recursively. A "Catalogue" element sends each "Line" child to its own new catalogue object,
 * which is saved to the database once its subtree is read. Other elements choose the model object
 * that receives their content, and text leaves set matching attributes of that object. The print
 * methods only dump nodes, attributes, entities and document type details to standard output and
 * never touch the model.
 */
package venice.data;

import java.io.File;
import java.util.Hashtable;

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

import venice.model.catalogue.theCatalogueObject;
import venice.model.theModelObject;

public class ImportBulkXML {
	private static String subTreeRoot = "Order";
	
	/**
	* This method is called recursively to display the nodes.
	*/
	public static void printNodeNameAndValue ( Node node ) throws DOMException
	{
		if (node.hasChildNodes())
		{
			NodeList nodeList = node.getChildNodes();
			// A node with a single child, such as an element holding only text, is not expanded.
			if (nodeList.getLength() > 1) {
				for (int i = 0; i < nodeList.getLength(); i++)
				{
					Node item = nodeList.item(i);
					if ( item.getNodeName() != null && item.getNodeName() != "#text") 
						System.out.println(" NODE NAME " + item.getParentNode().getNodeName());
					// Elements have a null node value in DOM, so recursion only enters text-like
					// nodes. Formatting text that contains a line break is skipped.
					if ( item.getNodeValue() != null && item.getNodeValue().indexOf('\n') < 0) 
						printNodeNameAndValue(item);
				}
			}
		}
	}

	/**
	 * This method is called to set values in the object model.
	 */
	public static void processDocument (String fileName, theModelObject object)
	{
		
		try
		{
			/** Open a document */
			String xmlFileURI = "file:" + new File(fileName).getAbsolutePath();
			DocumentBuilderFactory dbf = 
				DocumentBuilderFactory.newInstance();
			/** Do not resolve external entities or load external DTDs */
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// The builder takes the factory settings in force at this point.
			DocumentBuilder db = dbf.newDocumentBuilder();
			dbf.setValidating(true);
			Document doc = db.parse(xmlFileURI);
			// Normalizing merges adjacent text nodes, so each leaf value arrives as one text node.
			doc.getDocumentElement().normalize();
			/** Get the document's root XML node */
			Element ele = doc.getDocumentElement();
			/** Process the document */
			setupValues(ele, object);
		}
		catch (SAXParseException spe) {
		
			/** The document is not well-formed*/
			System.err.println ( " Parsing error, at line "+ spe.getLineNumber() + ", in file  " +	spe.getSystemId());
			System.err.println ( "   " + spe.getMessage() );
			spe.printStackTrace();
		}
		catch (SAXException sxe) {
			/** The details of the error are unknown;*/
			sxe.printStackTrace();
		}
		catch (Throwable e) {
		  // Any other failure, including I/O and configuration errors, is printed. The object
		  // keeps whatever values were set before the failure.
		  e.printStackTrace();
		}
	}
	
	/**
	 * Routes each node by its name or shape, and the object argument decides where leaf values
	 * land. Under "Catalogue" the incoming object is ignored.
	 */
	public static void setupValues(Node node, theModelObject object) throws DOMException
	{
		if (node == null) {
			return;
		}
		// Only "Line" children are followed; whitespace text and other elements under Catalogue
		// are ignored.
		if (node.getNodeName().equals("Catalogue")) {
			NodeList nodeList = node.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node item = nodeList.item(i);
				if (item.getNodeName().equals("Line"))
					setupValues(item, null);
			}
			return;
		}
		if (node.getNodeName().equals("Line")) {
			NodeList nodeList = node.getChildNodes();
			theCatalogueObject theProcObject = null;
			// Each Line gets a fresh catalogue object, so values never carry over from one line to
			// the next.
			theProcObject = new theCatalogueObject("Line", "CatLine");
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node item = nodeList.item(i);
				setupValues(item, theProcObject);
			}
			// The object is saved only after every child of the line has been processed.
			theProcObject.exportToDB(false);
			return;
		}
		
		if (node.hasChildNodes())
		{
			NodeList nodeList = node.getChildNodes();
			theModelObject theProcObject = null;
			/** Check if the node is a child object of the current one */
			theModelObject childObject = object.createTheChild(node.getNodeName());
			if (childObject != null) {
				theProcObject = childObject;
			}else {
				// The parent object is used when the element carries the parent's external name.
				if (object.getTheParent() != null && node.getNodeName().equals(object.getTheParent().getExtTName()))
					theProcObject = object.getTheParent();
				else theProcObject = object;
			}
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node item = nodeList.item(i);
				setupValues(item, theProcObject);
			}
			return;
		}
		// A leaf's value is stored under its enclosing element's name, and only when the
		// grandparent element's name equals the object's external name. For
		// <Order><Amount>5</Amount></Order> with external name "Order" and an "Amount" key in
		// attrHVal, Amount becomes "5".
		if (node != null && node.getParentNode().getParentNode() != null) {
			String parent = node.getParentNode().getParentNode().getNodeName();
			String name = node.getParentNode().getNodeName();
			String value = node.getNodeValue();
			
			if (object.getExtTName().equals(parent)) {
				theModelObject theObject = object;
				Hashtable objectHash = theObject.attrHVal;
				// Only keys already present in attrHVal are written, so unknown elements are
				// ignored. An empty element has a null value and leaves its entry unchanged.
				if (objectHash.containsKey(name) && value != null) {
					objectHash.put(name, value);
				}
			}
		}
	}


	public static void printAttributeInformation ( Attr attribute )
	{

		System.out.println ( "Attibute Name :" + attribute.getName () );
		System.out.println ( "Is it specified :" + attribute.getSpecified () );
		System.out.println ( " Attribute Value :" + attribute.getValue () );
	}

	public static void printEntityInformation ( Entity entity )
	{
		System.out.println ( "Entity Name :" + entity.getNotationName () );
		System.out.println ( "Entity System ID :" + entity.getSystemId () );
		System.out.println ( "Entity Public ID :" + entity.getPublicId () );
	
	}

	public static void printProcessingInstructionInformation ( ProcessingInstruction processingInstruction )
	{

		System.out.println ( "Data  :" + processingInstruction.getData () );
		System.out.println ( "Target  :" + processingInstruction.getTarget () );
	
	}

	public static void printCharacterData ( CharacterData charData )
	{

		System.out.println ( "Character Data  :" + charData.getData () );
	
	}

	public static void printNotationInformation ( Notation notation )
	{
		System.out.println ( "Notation System ID :" + notation.getSystemId () );
		System.out.println ( "Notation Public ID :" + notation.getPublicId () );
	
	}

	/**
	 * For each node in the map, prints a label for its type, then type-specific details where a
	 * helper exists, then passes the node to printNodeNameAndValue.
	 */
	public static void printNameNodeMap ( NamedNodeMap values ) throws SAXParseException
	{
		int length = values.getLength();
		for ( int i = 0 ; i < length ; i++ )
		{
			Node node = (Node ) values.item ( i );
			short nodeType = ( short ) node.getNodeType ();
			switch ( nodeType )
			{
				case Node.ELEMENT_NODE :
						System.out.println("This is an element :");
						Element element = (Element) node;
						printNodeNameAndValue(node);
					break;
				case Node.ATTRIBUTE_NODE :
						System.out.println (" This is an attribute :");
						Attr attribute = (Attr) node;
						printAttributeInformation	 ( attribute );
						printNodeNameAndValue(node);
					break;
				case Node.TEXT_NODE :
						System.out.println("This is text :");
						Text text = (Text)node;
						printNodeNameAndValue(node);
					break;
				case Node.CDATA_SECTION_NODE :
						System.out.println("This is a CDATA section :");
						CDATASection cdataSection = (CDATASection) node;
						printCharacterData ( cdataSection );
						printNodeNameAndValue(cdataSection);
					break;
				case Node.ENTITY_REFERENCE_NODE:
						System.out.println("This is an entity reference :");
						EntityReference entityReference = (EntityReference) node;
						printNodeNameAndValue(node);
					break;
				case Node.ENTITY_NODE:
						System.out.println("This is an entity :");
						Entity entity = ( Entity ) node;
						printEntityInformation ( entity );
						printNodeNameAndValue(node);
					break;
				case Node.PROCESSING_INSTRUCTION_NODE:
						System.out.println("This is a processing instruction :");
						ProcessingInstruction processingInstruction = (ProcessingInstruction) node;
						printProcessingInstructionInformation ( processingInstruction );
						printNodeNameAndValue(node);
					break;
				case Node.COMMENT_NODE:
						System.out.println("This is a comment :");
						Comment comment = (Comment) node;
						printCharacterData (comment);
						printNodeNameAndValue(comment);
					break;
				case Node.DOCUMENT_NODE:
						System.out.println("This is a document :");
						Document document = (Document) node;
						printNodeNameAndValue(node);
					break;
				case Node.DOCUMENT_TYPE_NODE:
						System.out.println("This is a document type :");
						DocumentType documentType = (DocumentType) node;
						printNodeNameAndValue(node);
					break;
				case Node.DOCUMENT_FRAGMENT_NODE:
						DocumentFragment documentFragment = (DocumentFragment) node;
						System.out.println("This is a document fragment :");
						printNodeNameAndValue(node);
					break;
				case Node.NOTATION_NODE:
						System.out.println(" This is a notation :");
						Notation notation = (Notation) node;
						printNotationInformation ( notation );
						printNodeNameAndValue(node);
					break;
				
				// Any node type not listed above only gets the fallback label.
				default:
						System.out.println("This is not a defined node.");
					break;
			}
		}
	}

	public static void printDocumentTypeInformation ( DocumentType documentType ) throws SAXParseException
	{

		// Prints the document type's name followed by its entity map.
		String documentName = documentType.getName();
		System.out.println (  "Document Name :" + documentName );
		NamedNodeMap entities = documentType.getEntities();
		printNameNodeMap ( entities );
	}

	public static void printDocument ( Document document) throws SAXParseException
	{
		// Prints in order: the document type, the root element's subtree, then the root's
		// attributes.
		DocumentType documentType = document.getDoctype();
		printDocumentTypeInformation ( documentType );
		Element element = document.getDocumentElement();
		printNodeNameAndValue(element);
		NamedNodeMap attributes = element.getAttributes();
		printNameNodeMap ( attributes );
	}


}
