/*
 * Shows and edits the inventory notes attached to one inventory record, stored as
 * OrganizerSimpleNote rows with Type_ 'Inventory' and PLANNERENTRY_ID equal to the record id.
 * Construction limits both Type boxes to "Inventory" and then makes sure a first note called
 * "Documents" exists. Selecting a note loads its row into the details form and points the file
 * panel and the editor tree at that note's id. The editor tab saves its HTML text either over the
 * selected document's PDF or as a new PDF and HTML pair, and the file list is then reloaded.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.utils.PdfUtil;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorTreeGeneric;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.TheTableModel;
import venice.view.organizer.FilePanel;
import venice.view.organizer.organizerSimpleNoteDetailsA;
import venice.view.utils.ATextField;

// inventory documents
public class organizerInventoryNoteDetails extends organizerSimpleNoteDetailsA  {
	
	/**
	 * resetForm runs first so that the Type box in the form createFirstNote writes from holds only
	 * "Inventory".
	 */
	public organizerInventoryNoteDetails(String inventoryId, 
		Object aParent) {
		super(inventoryId,  null, aParent);
	
		resetForm();
    	createFirstNote();
	}

	/**
	 * Quotes in the id are doubled so it stays inside the SQL literal.
	 */
	protected String setSql(String using) {
		String sql = " SELECT * FROM OrganizerSimpleNote" +
		  	  " WHERE PLANNERENTRY_ID='"+String.valueOf(using).replace("'", "''")+"'" +
		  	  " AND Type_='Inventory' " ;
		return sql;
	}
	
	/**
	 * Does nothing if any inventory note already exists for this record; otherwise it writes one
	 * new row from the note form with its comment set to "Documents" and reloads the list.
	 */
	protected void createFirstNote() {
		String sqlWhere = " WHERE PLANNERENTRY_ID='"+String.valueOf(recordId).replace("'", "''")+"'" +
	  	  " AND Type_='Inventory'";
		
		if( ConfigureAttr.testIfInDB(
			"OrganizerSimpleNote", sqlWhere)) {return;}
    	
    	ATextField textLabel = (ATextField)
	  	  feildLHOrganizerNote.get("Comment ");
    	textLabel.setText("Documents");
    	ConfigureAttr.writeTextUToDB("OrganizerSimpleNote",
    		 organizerNoteAStr, organizerNoteCStr, 
    		 feildLHOrganizerNote, null, recordId, null, false, true);
    	
    	refreshTheLists("");
    }

	
	////////////////////////////////////////////////////////////
	// Note List
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = theListButtonPanel1(panelName);
		return buttonPanel;
	}
				
	/**
	 * panelName is not used; the list is always rebuilt from setSql(recordId) with a new model and
	 * sorter.
	 */
	public void refreshTheLists(String panelName) {
		String sql = setSql(recordId);
		organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
		theNotePanel.sorter = new TableSorter(organizerSimpleNoteTableModel);
		theNotePanel.refreshTheList();
	}
	
	protected TheTableModel createOrganizerSimpleNoteTableModel(String sql) {
		TheTableModel model = new organizerSimpleNoteTableModel(sql);
		return model;
	}	
			
	 /**
	  * An empty or missing selection opens the blank form instead. Otherwise the row is read by
	  * Record_ID, the list buttons are swapped for the detail buttons, and the files and editor
	  * tree are loaded under the note id.
	  */
	 protected void displayDetails(String name) {
		if (theNotePanel.entryId == null || theNotePanel.entryId.length() <= 0) {
			displayNew(name);
			return;
		}
		
		TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
			organizerNote, organizerSimpleNoteDetails);
		downloadUniqueRecord("Record_ID", theNotePanel.entryId, 
				"OrganizerSimpleNote", dtaHOrganizerNote);
		
		fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		filePanel.initRecords("NoteInventoryFiles", theNotePanel.entryId);
		editorTreeGeneric.uploadTheTree("NoteInventoryFilesT", theNotePanel.entryId);
	}
	  
	
	/**
	 * Builds three icon-only tabs: the attribute form with its button bar (blue), the document
	 * editor (red) and the file panel (green). filePanel is created here, so displayDetails and
	 * saveToTheFile need this to have run first.
	 */
	protected JTabbedPane setupLPanelKTab(String[] labels, 
		   String[] types, Hashtable textLabel,
		   String[] selection, String[] defStrings,
		   String panelName, int btType, boolean showImage, Component image) {
		
	    JTabbedPane tabs = new JTabbedPane(JTabbedPane.RIGHT);
		JPanel p = new JPanel(new BorderLayout());
		p.setPreferredSize(new Dimension(getWidth()-5, getWidth()-5));
		if (panelName != null) {
			p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
		} 
		JScrollPane sp = setupPanelK(labels, types, textLabel, selection, defStrings, showImage, image);
		p.add(sp, BorderLayout.CENTER);	
		ImageIcon td = new ImageIcon(venice.utils.Utils.getImage("bullet_square_blue.png", this));
		ImageIcon ti = new ImageIcon(venice.utils.Utils.getImage("bullet_square_red.png", this));
		ImageIcon tt = new ImageIcon(venice.utils.Utils.getImage("bullet_square_green.png", this));
		tabs.addTab("",td,p);
		
		tabs.addTab("",ti,theEditorPanel());
		
		filePanel = new FilePanel();
		tabs.addTab("",tt,filePanel);
		
	    return tabs;
	}
	
   void resetForm() {
	JComboBox typeCB = (JComboBox)feildLHOrganizerNote.get("Type ");
	typeCB.removeAllItems();
	typeCB.addItem("Inventory");
	JComboBox typeBCB = (JComboBox)feildLHOrganizerNoteDetails.get("Type ");
	typeBCB.removeAllItems();
	typeBCB.addItem("Inventory");
   }
	
	/**
	 * Saving from "OrganizerNote" inserts a new row, while saving from "Note" updates the selected
	 * row matched on Record_ID, owner and type. Any other panel name writes nothing but still
	 * refreshes and shows the list. The entry id goes into the clause without quotes, so it is
	 * expected to be numeric.
	 */
	protected void savePPressed(String panelName) {
		String sqlWhere = " WHERE Record_ID="+theNotePanel.entryId+" AND PLANNERENTRY_ID='"+String.valueOf(recordId).replace("'", "''")+"'" +
		 " AND Type_='Inventory'";
		if (panelName.equals("OrganizerNote")) {
			ConfigureAttr.writeTextUToDB("OrganizerSimpleNote", 
					organizerNoteAStr, organizerNoteCStr, 
					feildLHOrganizerNote, null, recordId, null, false, true);
		} else if (panelName.equals("Note")) {
			ConfigureAttr.writeTextUToDB("OrganizerSimpleNote", 
					organizerNoteAStr, organizerNoteCStr, 
					feildLHOrganizerNoteDetails, sqlWhere, recordId, theNotePanel.entryId, false, false);
		}
		
		refreshTheLists(panelName);
		showTheList(panelName);
	}
	
	 EditorTreeGeneric editorPaneFull = new  EditorTreeGeneric();
	   
	   JPanel fileNameP;
	   TheTableModel organizerSimpleNoteTableModel;
	   EditorTreeGeneric editorTreeGeneric;
	   
	   // name to display and edit
	   ATextField noteName;
	   
	   /**
	    * editorTreeGeneric must exist before theEditorPanelButtonPanel runs, because the button
	    * bar takes its name field from it.
	    */
	   protected JPanel theEditorPanel() {
		   JPanel p = new JPanel(new BorderLayout());
		   editorTreeGeneric = new  EditorTreeGeneric();
		  	p.add(editorTreeGeneric, BorderLayout.CENTER);
		  	p.add(theEditorPanelButtonPanel(),BorderLayout.SOUTH);
		   return p;
	   }
	   
	   protected JPanel theEditorPanelButtonPanel() {
		    JPanel buttonPanel = new JPanel();
		    buttonPanel.setBackground(new Color(100,100,100));
	        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	        JButton saveButton = new JButton();
	       
	        Utils.specifyButton(
	         	this, saveButton, 25, 25,"smallSave.gif", "ci.gif", "ci.gif");
	        saveButton.setToolTipText("Save Pdf");
	        
	        saveButton.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		    	  saveToTheFile();
		        }
		    });
		    buttonPanel.add(saveButton, null);
		    String titleS = PropNames.getS("bt_docs_doc_name");
		    JLabel label = new JLabel(" "+titleS+":  ");
		    label.setForeground(Color.WHITE);
		    buttonPanel.add(label, null);
		    // The name field belongs to the editor tree; saveToTheFile compares its text with the
		    // tree's name to choose between overwriting and creating.
		    noteName = editorTreeGeneric.getNodeNameiFiled();
		    buttonPanel.add(noteName, null);
		    return buttonPanel;
	   }
	   
	   /**
	    * If the typed name matches the tree's name, the selected document is overwritten: its HTML
	    * goes to the same path with .pdf replaced by .html, and the PDF is updated. Otherwise a
	    * new node is created in the note's own folder, the PDF is saved under the report path and
	    * the HTML in the folder, and the file list is reloaded. With no selected node, the first
	    * branch saves nothing.
	    */
	   void saveToTheFile() {
		   String noteNameS = noteName.getText();
		   String treeNodeName = editorTreeGeneric.getName();
		   if (noteNameS != null && noteNameS.equals(treeNodeName)) {
			   // save file
			   String htmlData = editorTreeGeneric.getText();
			   String nodeId = editorTreeGeneric.getSelectedNodeUrl();
			   if (nodeId != null) {
				   String htmlFileName = nodeId.replaceAll(".pdf$",  ".html");
				   Utils.writeToTheFileF(htmlFileName, htmlData);
				   PdfUtil.updatePdf(htmlData, nodeId);
			   }
		   } else {
			   String htmlData = editorTreeGeneric.getText();
			   // Each note keeps its documents in a folder named from the tree key and the note
			   // id, ending with a slash so file names can be appended.
			   String nodeDir = Utils.notesDir+"NoteInventoryFilesT"+theNotePanel.entryId+"/";
			   String nodeId = editorTreeGeneric.createNewNodeName(nodeDir, noteName.getText());
			   editorTreeGeneric.setSelectedLast();
			   
		       String filenameHtml = nodeDir+nodeId+".html";
		       String filename = Utils.reportPath+"/"+nodeId+".pdf";    
		      	      	       
			   PdfUtil.savePdf(htmlData, filename, "NoteInventoryFilesT", theNotePanel.entryId);
			   Utils.writeToTheFileF(filenameHtml, htmlData);
			   filePanel.initRecords("NoteInventoryFiles", theNotePanel.entryId);
		  }
	   }
}
