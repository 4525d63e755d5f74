/*
 * Shows the files attached to one record as a horizontally wrapping list, and opens or edits the
 * selected file through the platform Desktop, falling back to PDFReader for PDFs. Files come in
 * through a chooser or by dropping them on the list, and go out through delete, email or dragging
 * them out; each add or delete is passed to FileAttachmentTableModel with the stored entryType and
 * recordId. initRecords must run before adding, deleting or dropping, or those keys are null. A
 * toolbar also offers a default photo album checkbox and a View/Edit choice that sets the Desktop
 * action. selectedFile is shared by the selection listener, delete and send.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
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
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import venice.db.UseDB;
import venice.organizer.organizerDesktopI;
import venice.report.PDFReader;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.ImageFileView;
import venice.utils.graphics.ImageFilter;
import venice.utils.graphics.ImagePreview;
import venice.utils.mailer.Mailer;
import venice.view.utils.AOptionPane;

public class FilePanel extends JPanel implements DropTargetListener {

	/**
	 * Holds the File objects shown by the list; filled by the directory constructor, initRecords,
	 * addFile and drop, and reduced one entry at a time by deleteFile.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private DropTarget dropTarget;
	/**
	 * Stays null when Desktop is not supported; onLaunchDefaultApplication then goes straight to
	 * its fallback.
	 */
	private Desktop desktop;
	/**
	 * Read by the switch in onLaunchDefaultApplication; the View/Edit radio buttons change it
	 * through setupAlbumAction.
	 */
	private Desktop.Action action = Desktop.Action.OPEN; // configurable
	/**
	 * Keys of the owning record, passed with every add and delete; recordId is also compared with
	 * the stored default album id.
	 */
	private String entryType, recordId;
	private JFileChooser fc;
	/**
	 * Set on every settled list selection; deleteFile and sendFile read the list selection
	 * themselves only when this is null.
	 */
	protected File selectedFile;
	private Color color = new Color(100, 100, 100);
	public JPanel buttonPanel;
	JCheckBox useAsPhotoAlbum;
	JPanel actions;
	JRadioButton view, edit;
	organizerDesktopI organizerDesktop = null;

	/**
	 * Lists each entry of dir as a File built by joining the directory path and the name with "/".
	 * Nothing is listed when dir is not a directory, and entryType and recordId stay null.
	 */
	public FilePanel(File dir) {
		initComponents();
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				File file = new File(dir + "/" + children[i]);
				listModel.addElement(file);
			}
		}
	}

	public FilePanel() {
		initComponents();
	}

	/**
	 * Only stores the type without changing visibility, so a later resetButtonPanel with the same
	 * value returns at once and changes nothing.
	 */
	public void setPanelType(int panelType) {
		this.panelType = panelType;
	}
	
	/**
	 * Type 0 hides the album label, checkbox and View/Edit group; any other value shows them and
	 * reloads the checkbox state. Going from 0 to 1 shows them, and a second call with 1 does
	 * nothing.
	 */
	public void resetButtonPanel(int panelType) {
		if(this.panelType == panelType) return;
		this.panelType = panelType;
		switch (panelType) {
		case 0:
			actions.setVisible(false);
			useAsPhotoAlbum.setVisible(false);
			albumLabel.setVisible(false);
			break;
		default:
			actions.setVisible(true);
			useAsPhotoAlbum.setVisible(true);
			albumLabel.setVisible(true);
			setAsDefaultPhotoAlbum();
			break;
		}
		
	}

	public void setAction(Desktop.Action action) {
		this.action = action;
	}

	/**
	 * Ticks the checkbox only when the stored default album id is non-empty and equals recordId,
	 * and clears it otherwise, so a tick never carries over when the panel switches records.
	 */
	void setAsDefaultPhotoAlbum() {
		if (useAsPhotoAlbum != null) {
			String entryId = FileAttachmentTableModel.getDefaultPhotoAlbumId();
			useAsPhotoAlbum.setSelected(false);
			if (entryId != null && entryId.length() > 0
					&& recordId != null
					&& entryId.equals(recordId)
					) {
				useAsPhotoAlbum.setSelected(true);
			}
		}
	}

	/**
	 * Keeps the default album table in step with the checkbox. When ticked, an existing id is
	 * replaced with recordId by UPDATE; with no stored id, or an empty recordId, an INSERT is run.
	 * When unticked, the row is deleted only if this record is the current default. The organizer
	 * desktop is then asked to rebuild its album.
	 */
	void setupAsPhotoAlbum() {
		String entryId = FileAttachmentTableModel.getDefaultPhotoAlbumId();
		String sql = "";
		if (useAsPhotoAlbum.isSelected()) {
			if (entryId != null && entryId.length() > 0
					&& recordId != null
					&& recordId.length() > 0
					) {
				// Returns before the desktop refresh, so ticking the record that is already the
				// default writes nothing and refreshes nothing.
				if(entryId.equals(recordId)) return;// It is already set
				sql = "UPDATE DeafultAlbum SET Entry_ID='" + recordId
						+ "' WHERE Entry_ID='" + entryId + "'";
			} else {
				sql = "INSERT INTO DeafultAlbum VALUES (" + recordId + ")";
			}
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql, null);
		} else if (entryId != null && entryId.length() > 0
				&& recordId != null && recordId.length() > 0
				&& entryId.equals(recordId)) {
			sql = "DELETE FROM DeafultAlbum";
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql, null);
		}
		
		if(organizerDesktop != null) organizerDesktop.setupPhotoAlbum();
	}

	/**
	 * Static form for callers without a panel. A recordId of "0" deletes whatever default is
	 * stored; any other id is written as in the instance method. recordId must not be null,
	 * because equals is called on it before any null check.
	 */
	public static void setupAsPhotoAlbum(String recordId, organizerDesktopI organizerDesktop) {
		String entryId = FileAttachmentTableModel.getDefaultPhotoAlbumId();
		String sql = "";
		if (!recordId.equals("0")) {
			if (entryId != null && entryId.length() > 0
					&& recordId != null
					&& recordId.length() > 0
					) {
				if(entryId.equals(recordId)) return;// It is already set
				sql = "UPDATE DeafultAlbum SET Entry_ID='" + recordId
						+ "' WHERE Entry_ID='" + entryId + "'";
			} else {
				sql = "INSERT INTO DeafultAlbum VALUES (" + recordId + ")";
			}
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql, null);
		} else {
			sql = "DELETE FROM DeafultAlbum";
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(sql, null);
		}

		if(organizerDesktop != null) organizerDesktop.setupPhotoAlbum();
	}

	/**
	 * Maps the selected radio button to a Desktop action; if neither is selected, the action stays
	 * as it was.
	 */
	void setupAlbumAction(){
		if(view.isSelected()){
			setAction(Desktop.Action.OPEN);
		}else if(edit.isSelected()){
			setAction(Desktop.Action.EDIT);
		}
		
	}
	
	/**
	 * Replaces the list with the record's stored file paths, each wrapped in a File, then reloads
	 * the album checkbox. Returns the file count, for example 0 for a record with no attachments.
	 */
	public int initRecords(String entryType, String recordId) {
		this.entryType = entryType;
		this.recordId = recordId;
		listModel.clear();
		Vector fileSet = FileAttachmentTableModel.getFileSet(entryType,	recordId);
		for (int i = 0; i < fileSet.size(); i++) {
			File file = new File((String) fileSet.elementAt(i));
			listModel.addElement(file);
		}
		setAsDefaultPhotoAlbum();
		return fileSet.size();
	}

	private void initComponents() {

		// Empty branch: desktop stays null.
		if (!Desktop.isDesktopSupported()) {
		} else {
			desktop = Desktop.getDesktop();
		}

		ListSelectionListener listener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events fired while a mouse drag is still changing the
				// selection, so each final selection launches its file once.
				if (e.getValueIsAdjusting()) return;
				onLaunchDefaultApplication(e);
			}
		};

		setLayout(new BorderLayout());

		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jScrollPane1.setBorder(new EmptyBorder(0,0,0,0));

		list = new JList();
		list.setBorder(new EmptyBorder(10,10,10,10));
		list.addListSelectionListener(listener);
		// Drops on the list reach drop() in this class, while the transfer handler set below
		// supplies data when files are dragged out.
		dropTarget = new DropTarget(list, this);
		list.setModel(listModel);
		list.setDragEnabled(true);
        list.setTransferHandler(new FileTransferHandler());
		
		// setRenderdImageSize later overwrites this renderer's size field.
		myCellRenderer = new MyCellRenderer(30);
		list.setCellRenderer(myCellRenderer);
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		
		jScrollPane1.setViewportView(list);

		add(jScrollPane1,BorderLayout.CENTER);
		
		// Built through the overridable thePanelButtonPanel, so subclasses can supply a different
		// toolbar.
		buttonPanel = thePanelButtonPanel();
		add(buttonPanel, BorderLayout.NORTH);

		initFileChooser();
	}

	/**
	 * Base toolbar with add, delete and email buttons and a drag-and-drop hint label, all on the
	 * grey panel color.
	 */
	protected JPanel thePanelButtonPanel0() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(color);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JButton b;

		b = new JButton();

		Utils.specifyButtonScaled(this, b, 27, 27, "ic_pen.png", "ci.gif",	"ci.gif", 4);
		b.setToolTipText("Add File");
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addFile();
			}
		});
		buttonPanel.add(b, null);

		b = new JButton();
		Utils.specifyButtonScaled(this, b, 27, 27, "ic_trash.png", "ci.gif",	"ci.gif", 8);
		b.setToolTipText(PropNames.getS("bt_delete"));
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteFile();
			}
		});
		buttonPanel.add(b, null);

		b = new JButton();
		Utils.specifyButtonScaled(this, b, 27, 27, "ic_mail.png", "ci.gif",	"ci.gif", 8);
		b.setToolTipText("Email");
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sendFile();
			}
		});
		buttonPanel.add(b, null);

		String titleS = PropNames.getS("bt_docs_drag_drop");
		JLabel lab1 = new JLabel("    " + titleS + " ");
		lab1.setForeground(Color.WHITE);
		buttonPanel.add(lab1);
		
		return buttonPanel;
	}
	JLabel albumLabel;
	/**
	 * Adds the default album label, checkbox and View/Edit group to the base toolbar, all hidden
	 * until resetButtonPanel receives a nonzero type.
	 */
	protected JPanel thePanelButtonPanel() {
		JPanel buttonPanel = thePanelButtonPanel0();
		
		albumLabel = new JLabel("          Default Album");
		albumLabel.setForeground(Color.WHITE);
		buttonPanel.add(albumLabel);
		albumLabel.setVisible(false);
				
		useAsPhotoAlbum = new JCheckBox();
		useAsPhotoAlbum
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						setupAsPhotoAlbum();
					}
				});
		actions = new JPanel(new FlowLayout());
		ButtonGroup actionGroup = new ButtonGroup();
		view = new JRadioButton("View");
		view.setForeground(Color.WHITE);
		view.setBackground(color);
		view.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setupAlbumAction();
			}
		});
		// Preselecting View matches the initial OPEN action.
		view.setSelected(true);
		edit = new JRadioButton("Edit");
		edit.setForeground(Color.WHITE);
		edit.setBackground(color);
		edit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setupAlbumAction();
			}
		});
		actionGroup.add(view);
		actionGroup.add(edit);
		actions.add(view);
		actions.add(edit);
		buttonPanel.add(useAsPhotoAlbum);
		buttonPanel.add(actions);
		actions.setBackground(color);
		useAsPhotoAlbum.setBackground(color);
		useAsPhotoAlbum.setForeground(Color.WHITE);
		actions.setVisible(false);
		useAsPhotoAlbum.setVisible(false);
		return buttonPanel;
	}

	/**
	 * Builds the chooser only once, so later calls keep its state. With accept-all turned off,
	 * only files passing ImageFilter are offered.
	 */
	void initFileChooser() {
		// Add a custom file filter and disable the default
		// (Accept All) file filter.
		if (fc == null) {
			fc = new JFileChooser();
			fc.addChoosableFileFilter(new ImageFilter());
			fc.setAcceptAllFileFilterUsed(false);

			// Add custom icons for file types.
			fc.setFileView(new ImageFileView());

			// Add the preview pane.
			fc.setAccessory(new ImagePreview(fc));
		}
	}

	/**
	 * copy is passed to the model, and the list shows the File the model returns, not the one
	 * chosen. Cancelling leaves the list unchanged.
	 */
	protected void addFile(boolean copy) {
		// Show it.
		int returnVal = fc.showOpenDialog(FilePanel.this);
		// Process the results.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			file = FileAttachmentTableModel
					.addFile(file, entryType, recordId, copy);
			listModel.addElement(file);
		}
		// Reset the file chooser for the next time it's shown.
		fc.setSelectedFile(null);
	}

	void addFile() {
		addFile(true);
	}

	/**
	 * Uses selectedFile, or else the current list selection, and removes that same object from the
	 * list after the model call.
	 */
	protected void deleteFile(boolean delete) {
		if (selectedFile == null)
			selectedFile = (File) list.getSelectedValue();
		FileAttachmentTableModel.deleteFile(selectedFile, entryType,
				recordId, delete);
		listModel.removeElement(selectedFile);
	}

	void deleteFile() {
		deleteFile(true);
	}

	/**
	 * When no file is selected, or the file is missing on disk, the mailer opens without an
	 * attachment; otherwise the file is attached.
	 */
	protected void sendFile() {
		if (selectedFile == null)
			selectedFile = (File) list.getSelectedValue();
		if (selectedFile == null || !selectedFile.exists()) {
			Mailer.runMailer("", null);
		} else {
			Mailer.runMailer("", "", selectedFile, null);
		}
	}

	/**
	 * Runs on every settled selection, so clicking a file opens or edits it at once. Any
	 * IOException, including the unsupported-desktop case, falls back: .pdf files go to PDFReader,
	 * and other types show a message.
	 */
	private void onLaunchDefaultApplication(ListSelectionEvent evt) {
		selectedFile = (File) list.getSelectedValue();
		if (selectedFile != null) {
			try {
				// Throwing here sends an unsupported desktop into the same fallback as a failed
				// launch.
				if (desktop == null) throw new IOException("Desktop not supported");
				switch (action) {
				case OPEN:
					desktop.open(selectedFile);
					break;
				case EDIT:
					desktop.edit(selectedFile);
					break;
				default:
					break;
				}
			} catch (IOException ioe) {
				String filename = selectedFile.getAbsolutePath();
				if(filename.endsWith(".pdf")){
					try{					
						PDFReader.showFile(filename,false);
					}catch(Exception ex){
						String message = "The file type not supported\nPlease save the file and use Windows service to open it";
						AOptionPane.showMessageDialog(this, message);
					}
				}else{
					ioe.printStackTrace();
					String message = "The file type not supported\nPlease save the file and use Windows service to open it";
					AOptionPane.showMessageDialog(this, message);
				}
			}
		}
	}

	/**
	 * The drag-feedback callbacks are empty; only drop does any work.
	 */
	public void dragEnter(DropTargetDragEvent dragEvent) {
	}

	public void dragOver(DropTargetDragEvent dragEvent) {
	}

	public void dropActionChanged(DropTargetDragEvent dragEvent) {
	}

	public void dragExit(DropTargetEvent dropTargetEvent) {
	}

	/**
	 * Accepts the drop with the action the source requested, copies each dropped file into the
	 * record through the model (copy true), and lists the File the model returns. Data that is not
	 * a file list is ignored, and dropComplete(true) in finally reports success even if reading
	 * the data failed.
	 */
	public void drop(DropTargetDropEvent evt) {
		int action = evt.getDropAction();
		evt.acceptDrop(action);

		try {
			Transferable data = evt.getTransferable();

			if (data
					.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				List<File> files = (List<File>) data
						.getTransferData(DataFlavor.javaFileListFlavor);
				for (File file : files) {
					file = FileAttachmentTableModel.addFile(file, entryType,
							recordId, true);
					listModel.addElement(file);
				}
			}
		} catch (UnsupportedFlavorException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		} finally {
			evt.dropComplete(true);
		}
	}

	private javax.swing.JLabel jLabel1;
	private javax.swing.JScrollPane jScrollPane1;
	protected javax.swing.JList list;
	protected MyCellRenderer myCellRenderer;

	private int panelType = 0;

	/**
	 * Lets files be dragged out of the list, bundling all selected entries into one file list.
	 */
	private class FileTransferHandler extends TransferHandler {
        protected Transferable createTransferable(JComponent c) {
            JList list = (JList) c;
            List<File> files = new ArrayList<File>();
            for (Object obj : list.getSelectedValues()) {
                files.add((File) obj);
            }
            return new FileTransferable(files);
        }

        /**
         * Offering only COPY means dragging out never asks this list to remove its entries.
         */
        @Override
        public int getSourceActions(JComponent c) {
            // Only COPY is offered as a source action.
            return COPY;
        }
    }

    /**
     * Exposes a file list only as javaFileListFlavor, returning the same list object it was given.
     */
    private class FileTransferable implements Transferable {
    	private List<File> files;
    	
        public FileTransferable(List<File> files) {
            this.files = files;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {DataFlavor.javaFileListFlavor};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return flavor.equals(DataFlavor.javaFileListFlavor);
        }

        /**
         * Any other flavor raises UnsupportedFlavorException.
         */
        public Object getTransferData(DataFlavor flavor)
                throws UnsupportedFlavorException, IOException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return files;
        }
    }

    /**
     * Casts the renderer and writes its size field directly; no repaint is requested here.
     */
    public void setRenderdImageSize(int size) {
    	((MyCellRenderer)this.myCellRenderer).size = size;
    }

}
