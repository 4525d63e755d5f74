package venice.utils.mailer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Shows the element structure of an editor's document as a tree, rebuilt whenever the document
 * changes.
 */
public class ElementTreePanel extends JPanel implements DocumentListener {
	protected Document document;
	protected DefaultTreeModel model = new DefaultTreeModel(null);
	protected JTree tree = new JTree(model);

	public ElementTreePanel() {
		super(new BorderLayout());
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	/**
	 * Shows the document of editor and follows its changes; null detaches from the current
	 * document and empties the tree.
	 */
	public void setEditor(JTextComponent editor) {
		// The old document is left first so that its later edits no longer rebuild this tree.
		if (document != null)
			document.removeDocumentListener(this);
		document = (editor == null) ? null : editor.getDocument();
		if (document != null)
			document.addDocumentListener(this);
		refresh();
	}

	protected void refresh() {
		// The whole tree is rebuilt, and its expansion state lost, on every change, including
		// attribute-only changes.
		model.setRoot((document == null) ? null : createNode(document.getDefaultRootElement()));
	}

	/** A node named after the element and its text range, with a child for each sub-element. */
	protected DefaultMutableTreeNode createNode(Element element) {
		// A node label looks like "paragraph [0, 12]": the element name and its start and end
		// offsets.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(element.getName() + " ["
				+ element.getStartOffset() + ", " + element.getEndOffset() + "]");
		for (int i = 0; i < element.getElementCount(); i++)
			node.add(createNode(element.getElement(i)));
		return node;
	}

	/**
	 * Every kind of document event leads to the same full rebuild.
	 */
	public void insertUpdate(DocumentEvent e) {
		refresh();
	}

	public void removeUpdate(DocumentEvent e) {
		refresh();
	}

	public void changedUpdate(DocumentEvent e) {
		refresh();
	}
}
