/*
 * Shows a list of attachment files and lets the user open, delete, save, import, drag out or drop
 * in files. The list model holds File objects, and getModel turns them into absolute path strings,
 * which the popup menu actions pass to Mailer. Each settled list selection hands the file to the
 * desktop's default application. When that fails, PDFs go to a built-in reader and other files get
 * a message dialog. Files come from a directory, or from FileAttachmentTableModel once initRecords
 * has set the entry type and record id that addFile and deleteFile then use to persist changes.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import venice.report.PDFReader;
import venice.utils.PopupListener;
import venice.utils.PropNames;
import venice.utils.mailer.Mailer;
import venice.view.utils.AOptionPane;

public class FilePanelA extends JPanel  implements DropTargetListener, ActionListener {
	/**
	 * Holds File objects, not strings; getModel converts them to absolute paths on each call.
	 */
	protected DefaultListModel listModel = new DefaultListModel();
    
	protected DropTarget dropTarget;
	JPopupMenu popup;
	protected Desktop desktop;
    /**
     * Which desktop operation onLaunchDefaultApplication runs; only OPEN, EDIT and PRINT do
     * anything there.
     */
    protected Desktop.Action action = Desktop.Action.OPEN;
    /**
     * Together with recordId, keys this panel's attachments in FileAttachmentTableModel; both are
     * set by initRecords and stay null until then.
     */
    protected String entryType;
    protected String recordId;
    /**
     * Must be assigned before addFile is called, since addFile opens it directly.
     */
    protected JFileChooser fc;
    /**
     * Set from the list selection each time onLaunchDefaultApplication runs; deleteFile uses it
     * before falling back to the current selection.
     */
    protected File selectedFile;
    protected Color color =	new Color(100, 100,100);
    protected JLabel jLabel1;
    protected JScrollPane jScrollPane1;
    protected JList list;
	/**
     * Class constructor
     */
    public FilePanelA( File dir ){

        // Lists the directory's entries, joining each name to the directory with a slash; a path
        // that is not a directory leaves the list empty and builds no popup menu.
        initComponents();
        
        if ( dir.isDirectory() ){
	        String[] children = dir.list();
	        for (int i=0; i<children.length; i++) {
	            File file = new File (dir +"/"+ children[i]);
	            listModel.addElement(file);
			}
	        setPopupMenu();
        }else return;
    }

	/**
     * Default class constructor
     */
    public FilePanelA(){
        initComponents();
    }

    public void actionPerformed(ActionEvent e) { 
		// Menu actions work on the selected row; with nothing selected the index is -1 and the
		// click is ignored.
		int index = list.getSelectedIndex();
		if( index < 0 ) return;
    	JMenuItem source = (JMenuItem)(e.getSource());
//	  	an Open|Delete|Save|Import
        String action = source.getText();
        // Delete and Save are matched against the same localized labels setPopupMenu puts on their
        // items, while Open and Import use fixed text, so a label changed in one place must change
        // in both.
        if ( action.equals(PropNames.getS("bt_delete") ))
        	deleteFile();
        else if ( action.equals(PropNames.getS("bt_save") )) { 
			String name = (String)getModel().elementAt(index);
			Mailer.saveAttachmentToFile(name);
		} else if ( action.equals("Open") ) {
			String name = (String)getModel().elementAt(index);
			// Opens the current selection the same way a selection change does; no event is
			// needed.
			this.onLaunchDefaultApplication(null);
		} else if ( action.equals("Import") ) {
			String name = (String)getModel().elementAt(index);
			Mailer.importAttachment(name);
		}
    } 
	/**
	 * Overrides Container.removeAll, so it empties the file list and leaves the child components
	 * in place.
	 */
	public void removeAll(){
		listModel.clear();
	}
	
	public void add(File f){
		listModel.addElement(f);
    	// Called after each add so the popup menu is built once the list stops being empty.
    	setPopupMenu();
	}
	/**
	 * Returns a fresh Vector of absolute path strings in list order; changing it does not change
	 * the list.
	 */
	public Vector getModel(){
		
		Vector out = new Vector();
		Enumeration elements = listModel.elements();
		while (elements.hasMoreElements()) {
			
			File element = (File) elements.nextElement();
	    	out.add(  element.getAbsolutePath() );
		}
	    return out;
	}
	
	public void add(String name, String path){
		File file = new File ( path);
		listModel.addElement(file);
    	setPopupMenu();
	}
    
    public void initRecords( String entryType, String recordId ){
    	this.entryType = entryType;
    	this.recordId = recordId;
    	// Reloading replaces, rather than appends to, whatever the list held before.
    	listModel.clear();
    	
    	Vector fileSet = FileAttachmentTableModel.getFileSet( entryType, recordId );
    	
        for ( int i = 0; i < fileSet.size(); i ++ ){
        	File file = new File( (String)fileSet.elementAt(i) );
            listModel.addElement(file);
        }
        setPopupMenu();
    }

    /**
     * Builds the file list, its drag and drop support and the popup menu.
     */
    protected void initComponents(){
    	
    	// Without desktop support the field stays null and onLaunchDefaultApplication takes its
    	// error path.
    	if( Desktop.isDesktopSupported() ) 
		    this.desktop = Desktop.getDesktop();
    	this.setLayout(new BorderLayout());
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        list = new JList();
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // Only a settled selection opens the file, so dragging across rows does not launch
                // one application per row.
                if (!evt.getValueIsAdjusting()) onLaunchDefaultApplication(evt);
            }
        });

        // Files dragged in from outside the application arrive in drop below.
        this.dropTarget = new DropTarget( list, this);
        
        list.setModel(listModel);

		list.setDragEnabled(true);
		list.setTransferHandler(new FileTransferHandler());
		list.setCellRenderer(new MyCellRenderer(24));
        list.setLayoutOrientation(JList.VERTICAL_WRAP);
        jScrollPane1.setViewportView(list);
        
        this.add(jScrollPane1, BorderLayout.CENTER);
        // On a fresh panel the model is still empty here, so no menu is built yet.
        setPopupMenu();
    }

	void addFile(){
   		// fc must be non-null here; the chosen file is both listed and persisted.
   		int returnVal = fc.showOpenDialog(this);

    	if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			String name = file.getAbsolutePath();

			listModel.addElement(file);
			// Persisted under the entryType and recordId set by initRecords.
			FileAttachmentTableModel.addFile( file, entryType, recordId );
    	}
        // Clears the chooser's selection so the next dialog does not preselect the last file.
        fc.setSelectedFile(null);
    }
    
    void deleteFile(){
		// Prefers the file last opened by selection and falls back to the highlighted row.
		if( selectedFile == null )
	        selectedFile = (File)list.getSelectedValue();

		FileAttachmentTableModel.deleteFile( selectedFile, entryType, recordId );
		listModel.removeElement(selectedFile);
    }

    protected void onLaunchDefaultApplication(ListSelectionEvent evt) {
        selectedFile = (File)list.getSelectedValue();

        if (selectedFile != null) {
            try {
                // Throwing here routes a missing desktop into the same fallback as a failed
                // launch.
                if (desktop == null) throw new IOException("Desktop not supported");
                switch (action) {
                    case OPEN:      desktop.open(selectedFile);
                                    break;
                    case EDIT:      desktop.edit(selectedFile); 
                                    break;
                    case PRINT:     desktop.print(selectedFile);
                                    break;
                }

            }
            catch (IOException ioe) {
            	String filename = selectedFile.getAbsolutePath();
            	String message;
            	// PDFs get a second try in the built-in reader; other types print the stack trace
            	// and show a message.
            	if ( filename.endsWith(".pdf")){
	        		try {
	        			PDFReader.showFile(filename, false);
	        		} catch (Exception ex) {
						message = "The file type not supported"+
									"\nPlease save the file and use Windows service to open it";
						AOptionPane.showMessageDialog(this, message);
					}
            	}else{
					ioe.printStackTrace();
					message = "The file type not supported"+
								"\nPlease save the file and use Windows service to open it";
                AOptionPane.showMessageDialog(this, message);
				}
            }
        }
    }
    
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
		// The drop is accepted with whatever action the source proposed, before the data is read.
		evt.acceptDrop(action);
    	try
	    {
    		Transferable data = evt.getTransferable();

    		if(data.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
    		{

    			List<File> files = (List<File>)data.getTransferData(DataFlavor.javaFileListFlavor);
    			
    		    for (File file : files) {
    		    	listModel.addElement(file);
    		    	// The first file builds the popup menu; later calls find it already set and
    		    	// change nothing.
    		    	setPopupMenu();
    		    }
    		}
	     }
	     catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		 } catch (IOException e) {
			e.printStackTrace();
		 } finally {
		   // The drop is reported complete even when reading the data failed.
		   evt.dropComplete(true);
		 }	
   }
   
/// Drag support for multiple selected files
    protected class FileTransferHandler extends TransferHandler {

        protected Transferable createTransferable(JComponent c) {
            JList list = (JList) c; 
            List<File> files = new ArrayList<File>();
            
            for (Object obj : list.getSelectedValues()) {
                files.add((File)obj);
            }

            return new FileTransferable(files);
        }

        public int getSourceActions(JComponent c) {
            return TransferHandler.COPY;
        }
    }

	/**
	 * Carries the list it was given, and hands that same list to whoever reads the transfer.
	 */
	protected class FileTransferable implements Transferable {
	
	    protected List<File> files;
	
	    public FileTransferable(List<File> files)  {
	        this.files = files;
	    }
		
		    public DataFlavor[] getTransferDataFlavors()
		    {
		        return new DataFlavor[]{ DataFlavor.javaFileListFlavor };
		    }
		
		    public boolean isDataFlavorSupported(DataFlavor flavor)
		    {
		        return flavor.equals(DataFlavor.javaFileListFlavor);
		    }
		
		    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		
		        // Only the file-list flavor is served; any other flavor is rejected with an
		        // exception.
		        if(!isDataFlavorSupported(flavor))
		        {
		            throw new UnsupportedFlavorException(flavor);
		        }
		
		        return files;
	    	}
	}

	/**
	 * Launches on selection only when the most recent mouse press was the middle button; runEvent
	 * starts true, so a selection before any press also launches.
	 */
	protected class ListSelectionListener1 extends MouseAdapter implements ListSelectionListener{
		ListSelectionListener1() {
		}
		boolean runEvent = true;
		public void mousePressed(MouseEvent evt) {
			if( evt.getButton() == MouseEvent.BUTTON2 ) runEvent = true;
			else runEvent = false;
		}
		public void valueChanged(ListSelectionEvent e) {
			if (runEvent) onLaunchDefaultApplication(e);
		}
	}

/**
 * Builds the Open, Delete, Save and Import menu once the list holds a file and no menu exists,
 * with every item reporting to actionPerformed. When the list is empty the menu reference is
 * dropped, so a later add builds a fresh one.
 */
public void setPopupMenu(){
	if( this.popup == null && this.getModel().size() > 0){
		this.popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem("Open");
		menuItem.addActionListener(this);
		popup.add(menuItem);
		
		menuItem = new JMenuItem(PropNames.getS("bt_delete") );
		menuItem.addActionListener(this);
		popup.add(menuItem);
		menuItem = new JMenuItem( PropNames.getS("bt_save") );
		menuItem.addActionListener(this);
		popup.add(menuItem);
		menuItem = new JMenuItem( "Import" );
		menuItem.addActionListener(this);
		popup.add(menuItem);
		this.popup.setInvoker(list);
 	    // PopupListener shows the menu in response to mouse events on the list.
 	    MouseListener popupListener = new PopupListener(this.popup);
        list.addMouseListener(popupListener);
	} else if( this.popup != null && this.getModel().size() == 0){
		this.popup = null;
	}
}

}
