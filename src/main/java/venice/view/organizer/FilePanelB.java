/*
 * Shows one image file for a record and type, read from the ItemImage table through UseDB, and
 * replaces it when a file is dropped. initImage loads the stored Image_Name into the list, falling
 * back to a bundled default image, and the static getImage variants run the same query for callers
 * without a panel. A drop copies the file through FileAttachmentTableModel and records its new
 * location with ConfigureAttr, keyed by type and recordId. initComponents is overridden without
 * scroll pane or popup menu, and menu actions are ignored.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;

public class FilePanelB extends FilePanelA {
    Dimension dim;
    JPanel jPanel1;
    TheDetails details;
    String type ="";
    /**
     * Hides the parent's recordId, so the parent's initRecords never sets it; only initImage does.
     */
    String recordId = "";
    /**
     * Static, so the constructor that takes defaultFile changes it for every panel.
     */
    public static String filename = "images/thebusinssoft_b.gif";
	public FilePanelB(Dimension d, TheDetails details, String type){
		super();
		// initComponents already ran inside super(), so the renderer exists here and takes its
		// size from the width, e.g. a 120x80 dimension gives 120.
		theCellRenderer.size = (int)d.getWidth();
		this.details = details;
		this.type = type;
	}
	public FilePanelB(Dimension d, String type){
		super();
		theCellRenderer.size = (int)d.getWidth();
		this.type = type;
	}
	public FilePanelB(Dimension d, String type, String defaultFile){
		super();
		theCellRenderer.size = (int)d.getWidth();
		this.type = type;
		filename = defaultFile;
	}
	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escape( String value ){
		// For example O'Brien becomes O''Brien; null stays null.
		return value == null ? null : value.replace("'", "''");
	}
    public void initImage(String recordId ){
    	// A null or empty id returns early and leaves the current list as it was.
    	if( recordId == null || recordId.length() == 0 ) return;
    	this.recordId = recordId;
    	listModel.clear();
    	String sql=" SELECT Image_Name FROM ItemImage"		+
			" WHERE Item_ID='"		+escape(recordId) + "' AND "+
				  "Item_Name='"		+escape(type) + "'";
			Hashtable data = new Hashtable();
			// The key is seeded with an empty string before selectUnique runs, and the value is
			// read back from the same key afterwards.
			data.put( "Image_Name", new String() );
			
			UseDB db = UseDB.getInstance(Utils.dbName);
			db.selectUnique( sql, data);
			String imageLocation = (String) data.get("Image_Name");
			// The if has an empty body, so only a null or empty Image_Name reaches the else and
			// gets the default path.
			if( imageLocation != null && imageLocation.length()>0);
			else imageLocation = "images/thebusinssoft_b.gif";
			File file = new File (imageLocation);
            // After this call the panel shows exactly one file.
            listModel.addElement(file);
	}
	/**
	 * Returns the stored value with no default, so the result may be null or empty; uses the
	 * recordId from the last initImage.
	 */
	public String getImage( ){

		String sql=" SELECT Image_Name FROM ItemImage"		+
			" WHERE Item_ID='"		+escape(recordId) + "' AND "+
				  "Item_Name='"		+escape(type) + "'";
			Hashtable data = new Hashtable();
			data.put( "Image_Name", new String() );
			
			UseDB db = UseDB.getInstance(Utils.dbName);
			db.selectUnique( sql, data);
			String imageLocation = (String) data.get("Image_Name");
			return imageLocation;
	}
	/**
	 * Same lookup, with the built-in default path when nothing is stored.
	 */
	public static String getImage( String recordId, String type ){

		String sql=" SELECT Image_Name FROM ItemImage"		+
			" WHERE Item_ID='"		+escape(recordId) + "' AND "+
				  "Item_Name='"		+escape(type) + "'";
			Hashtable data = new Hashtable();
			data.put( "Image_Name", new String() );
			
			UseDB db = UseDB.getInstance(Utils.dbName);
			db.selectUnique( sql, data);
			String imageLocation = (String) data.get("Image_Name");
			if( imageLocation != null && imageLocation.length()>0);
			else imageLocation = "images/thebusinssoft_b.gif";
			return imageLocation;
	}
	/**
	 * Same lookup with no fallback, for callers that need to tell a missing image apart.
	 */
	public static String getImage0( String recordId, String type ){

		String sql=" SELECT Image_Name FROM ItemImage"		+
			" WHERE Item_ID='"		+escape(recordId) + "' AND "+
				  "Item_Name='"		+escape(type) + "'";
			Hashtable data = new Hashtable();
			data.put( "Image_Name", new String() );
			
			UseDB db = UseDB.getInstance(Utils.dbName);
			db.selectUnique( sql, data);
			String imageLocation = (String) data.get("Image_Name");
			return imageLocation;
	}
	/**
	 * Same lookup, with a fallback the caller chooses.
	 */
	public static String getImage( String recordId, String type, String defaultFile  ){

		String sql=" SELECT Image_Name FROM ItemImage"		+
			" WHERE Item_ID='"		+escape(recordId) + "' AND "+
				  "Item_Name='"		+escape(type) + "'";
			Hashtable data = new Hashtable();
			data.put( "Image_Name", new String() );
			
			UseDB db = UseDB.getInstance(Utils.dbName);
			db.selectUnique( sql, data);
			String imageLocation = (String) data.get("Image_Name");
			if( imageLocation != null && imageLocation.length()>0);
			else imageLocation = defaultFile;
			return imageLocation;
	}
	
	/**
	 * Unlike the parent, adding a file here builds no popup menu.
	 */
	public void add(File f){
		listModel.addElement(f);
	}
    public void actionPerformed(ActionEvent e) { 
	} 
    /**
     * Runs from the parent constructor before this class's field initializers, so a field assigned
     * here keeps its value only if it has no initializer; theCellRenderer has none, so the
     * renderer set here survives.
     */
    protected void initComponents(){
    	
    	if( Desktop.isDesktopSupported() ) 
		    this.desktop = Desktop.getDesktop();

        new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                onLaunchDefaultApplication(evt);
            }
        };

    	this.setLayout(new BorderLayout());
        jLabel1 = new JLabel();
        jPanel1 = new JPanel(new BorderLayout());
        list = new JList();

        // Files dropped from outside the application arrive in drop below.
        this.dropTarget = new DropTarget( list, this);
        
        list.setModel(listModel);

		list.setDragEnabled(true);
		list.setTransferHandler( new FileTransferHandler() );
		theCellRenderer = new TheCellRenderer();
		list.setCellRenderer( theCellRenderer );
        list.setLayoutOrientation(JList.VERTICAL_WRAP);
        jPanel1.add(list, BorderLayout.CENTER);
        
        this.add(jPanel1, BorderLayout.CENTER);

    }
    TheCellRenderer theCellRenderer;
    public void dragEnter(DropTargetDragEvent arg0) {
	}
	public void dragOver(DropTargetDragEvent arg0) {
	}
	public void dropActionChanged(DropTargetDragEvent arg0) {
	}
	public void dragExit(DropTargetEvent arg0) {
	}

	public void drop(DropTargetDropEvent evt) {
        int action = evt.getDropAction();
		evt.acceptDrop(action);
    	try
	    {
    		Transferable data = evt.getTransferable();

    		if(data.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
    		{

    			List<File> files = (List<File>)data.getTransferData(DataFlavor.javaFileListFlavor);
    			
    		    for (File file : files) {
    		    	// The list is cleared for each file, so with several dropped files only the
    		    	// last stays shown, while each one is still copied and recorded.
    		    	listModel.clear();
    		    	listModel.addElement(file);
    		    	// The copy, not the dropped original, is what gets stored as the image
    		    	// location.
    		    	File newFile = FileAttachmentTableModel.copyFile( file, type, recordId );
    		    	ConfigureAttr.setImageLocationDD( type, newFile.getAbsolutePath(), recordId );
    		    }
    		}
	     }
	     catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		 } catch (IOException e) {
			e.printStackTrace();
		 } finally {
		   // The drop is reported complete even if reading or copying failed.
		   evt.dropComplete(true);
		 }	
   }
}
