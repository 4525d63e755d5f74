/*
 * Shows a list of records in a sortable table inside its own window, with an A to Z button toolbar
 * and an optional bottom panel. Subclasses provide the rows by assigning sorter in setupSorter and
 * handle letters by overriding refreshTheList(String, String). Each constructor builds the table
 * through fillTheList, adds the toolbar and bottom margin, and registers the frame as a global key
 * dispatcher, which dispose unregisters. A row selection reads the key cell at keyValuePos and
 * passes it to details through runChildCommand. Status events and deletions rebuild the table from
 * scratch.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.utils.ATable;

/**
	  * Frame showing a sortable table with an A-Z letter toolbar.
	 */

public class theListFrame extends JFrame  implements statusListener, KeyEventDispatcher  
{
	/**
	 * Letters in index order 0..25; the key handler and the toolbar both rely on this order, which
	 * must match bPicNames.
	 */
	public static final String letter[] = { "A","B","C","D","E","F","G","H","I","J","K","L","M",
	  "N","O","P","Q",
	  "R","S","T","U","V","W","X","Y","Z"};

	protected boolean DEBUG = false;
	protected boolean ALLOW_COLUMN_SELECTION = false;
	protected boolean ALLOW_ROW_SELECTION = true;

    /**
     * Null until a setupSorter override assigns it; theListFrameInt uses it straight after that
     * call, so every build needs it set.
     */
    public TableSorter sorter = null;  // this gets reset by particular Dialog
    
	protected int  selRow;

    protected JTable table;
	public String recordId;
	protected JParentPanel details = null;
	protected String sql = null;
	protected String refreshSql ="";

	public Component theParent;
	/**
	 * Column whose cell becomes the key on selection: 0 is the first column, and -1 joins all
	 * columns.
	 */
	public int keyValuePos = 0;

    /**
     * Runs on each table build, including during construction, before the subclass's field
     * initializers have run.
     */
    protected void setupSorter()
    {
    }

  	/**
  	 * -1 until a non-empty row selection happens, then the lowest selected row.
  	 */
  	protected int selectedRow  = -1;
	protected ListSelectionModel lsm;
	protected JPanel bottomMargin;

	public int getSelectedRow()
	{
		return selectedRow;
	}

	void setSelectedRow(int row)
	{
		selectedRow = row;
	}

	public void setupParent( Component parent )
	{
		theParent = parent;
	}
	  
    //this one allows to pass sql
    protected void setupSorter( String sql )
    {
    }

	/**
	 * Here the result is always a TheDetails built from two nulls.
	 */
	protected TheDetails getTheDetails( int selectedRow )
	{
		return new TheDetails(null, null);
	}

	public void displayDetails(TheDetails doc )
	{
	}

	/**
	 * Column 0 of the row, cast to String; any other cell type throws ClassCastException.
	 */
	protected String getRecordID( int selectedRow )
	{
		return (String) sorter.getValueAt(selectedRow, 0);
	}

	/**
	 * col >= 0 returns that cell alone. col == -1 appends each column with a trailing "#", so "3",
	 * "Bianchi" and "Pisa" become "3#Bianchi#Pisa#". Values below -1 give the empty string.
	 */
	protected String getRecordID( int selectedRow, int col )
	{
		String out = new String();
		if (col >= 0)
			out =  (String) sorter.getValueAt(selectedRow, col);
		else if (col == -1)
		{
			for (int i = 0; i < table.getColumnCount(); i++)
				out += (String) sorter.getValueAt(selectedRow, i) + "#";
			return out;
		}
		return out;
	}
 
	/**
	 * The base class only rebuilds the table.
	 */
	protected void deleteTheRecord()
	{
		refreshTheList();
	}

    /**
     * This class listens for changes to the main table's ListSelectionModel.
     */
    class ListSelectionListenerA implements ListSelectionListener
    {
		/**
		 * Selection model that is cleared once an event has been handled.
		 */
		ListSelectionModel parent;

		ListSelectionListenerA( ListSelectionModel parent )
		{
			this.parent = parent;
		}

        /**
         * Ignores adjusting events and reports the lowest selected row. It then clears the
         * selection so that a second click on the same row fires again.
         */
        public void valueChanged(ListSelectionEvent e)
        {
			int selectedRow;
            if (e.getValueIsAdjusting())
                return;

            ListSelectionModel lsm =
				(ListSelectionModel)e.getSource();
            if (!lsm.isSelectionEmpty())
			{
                 selectedRow = lsm.getMinSelectionIndex();

				 theListFrame.this.setSelectedRow(selectedRow);

				 theListFrame.this.runChildCommand( theListFrame.this.getRecordID( selectedRow, theListFrame.this.keyValuePos ));
            }
			// The event that clearing raises has an empty selection and is dropped by the check
			// above.
			parent.clearSelection();
        }
    }	
	
	/**
	 * Throws NullPointerException unless details was given to a constructor or setTheDetails
	 * first.
	 */
	protected void runChildCommand( String in )
	{
		// should be provided
		details.runChildCommand(in,"");
	}

  	protected ATable createTable( TableSorter sorter ) 
  	{
  		return new ATable(sorter);
  	}

    /**
     * Creates a new table, listeners and scroll pane on every call; the caller places the result
     * in the centre.
     */
    protected JPanel theListFrameInt( boolean newList )
    {
        //Create the table
		JPanel panel = new JPanel(new GridLayout(1, 0));

		setupSorter();

		table = createTable(sorter);

		sorter.setTableHeader(table.getTableHeader());
        
		// This 500 by 70 pixel viewport is what pack() uses for the table area.
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
        
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        //Ask to be notified of selection changes.
		if (ALLOW_ROW_SELECTION) 
		{ //true by default
			ListSelectionModel rowSM = table.getSelectionModel();
			// This override of valueChanged keeps the selection instead of clearing it, and stores
			// the source in the lsm field.
			rowSM.addListSelectionListener(
				new ListSelectionListenerA(rowSM)
					{
						public void valueChanged(ListSelectionEvent e) 
						{
							//Ignore extra messages.
							if (e.getValueIsAdjusting())
								return;

							lsm =(ListSelectionModel)e.getSource();
							if (!lsm.isSelectionEmpty()) 
							{
								// With rows 4 and 9 selected, row 4 is reported.
								int selectedRow = lsm.getMinSelectionIndex();

								theListFrame.this.setSelectedRow(selectedRow);
								theListFrame.this.runChildCommand( theListFrame.this.getRecordID( selectedRow, theListFrame.this.keyValuePos ));
							}
						}
					}
			);
		} 
		else 
			table.setRowSelectionAllowed(false);

 		//Set up column selection.
		if (ALLOW_COLUMN_SELECTION) 
		{ //false by default
			// Row and column selection together gives single-cell selection.
			if (ALLOW_ROW_SELECTION) 
				table.setCellSelectionEnabled(true); 
			table.setColumnSelectionAllowed(true);

			ListSelectionModel colSM = table.getColumnModel().getSelectionModel();
			colSM.addListSelectionListener(
				new ListSelectionListener() 
					{
						public void valueChanged(ListSelectionEvent e) 
						{
							//Ignore extra messages.
							if (e.getValueIsAdjusting())
								return;

							ListSelectionModel lsm = (ListSelectionModel)e.getSource();
							if (!lsm.isSelectionEmpty()) 
							{
								int selectedColumn = lsm.getMinSelectionIndex();
							}
						}
					}
			);
		}

		if (DEBUG) 
		{
			table.addMouseListener(
				new MouseAdapter() 
					{
						public void mouseClicked( MouseEvent e ) 
				    {
				    }
					}
			);
		}

        //Add the scroll pane to this panel.
		JScrollPane scrollPane = new JScrollPane(table);
		// A single-row GridLayout makes the scroll pane fill the panel.
		panel.add(scrollPane);

		return panel;
		
    }

	//The statusListener interface
    /**
 	 * Refreshes the list when a status change is reported.
	  *
	 * @param status StatusData object which contains the new status information.
	 */
	public void conductStatusAction( statusData status )
	{
	    // Rebuilds the table on every status report, whatever its content.
	    refreshTheList();
	}	

    private void printDebugData(JTable table)
    {
        int numRows = table.getRowCount();
        int numCols = table.getColumnCount();
        TableModel model = table.getModel();

        for (int i=0; i < numRows; i++) 
        {
		    System.err.print("    row " + i + ":");
		    for (int j=0; j < numCols; j++) 
            {
			    System.err.print("  " + model.getValueAt(i, j));
		    }
        }
    }
	  
	protected JPanel newContentPane;
	protected JPanel mainPanel;

	/**
	 * The hooks run during construction: the bottom margin, then the table, then the toolbar;
	 * pack() then sizes the frame.
	 */
	public theListFrame( String title )
	{
		super( title );
		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		setupBottomMargin();
		fillTheList();
        mainPanel.add( initToolbar(), BorderLayout.NORTH);
        mainPanel.add( bottomMargin, BorderLayout.SOUTH);

		setContentPane(mainPanel);

		initKeyboardFocusManager();
		pack();
	}

	/**
	 * sql is assigned before fillTheList so that setupSorter overrides can use it.
	 */
	public theListFrame( String title, String sql )
	{
		super( title );
		this.sql = sql;
		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		
		setupBottomMargin();
		fillTheList();
        mainPanel.add( initToolbar(), BorderLayout.NORTH);
        mainPanel.add( bottomMargin, BorderLayout.SOUTH);

		setContentPane(mainPanel);

		initKeyboardFocusManager();
		pack();
	}

	/**
	 * Here the table is built before setupBottomMargin, using fillTheList(pos).
	 */
	public theListFrame( String title, int pos )
	{
		super( title );

		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList(pos);
		setupBottomMargin();

	    mainPanel.add( initToolbar(), BorderLayout.NORTH);
        mainPanel.add( bottomMargin, BorderLayout.SOUTH);
		
		setContentPane(mainPanel);

		initKeyboardFocusManager();
		pack();
	}

	/**
	 * details is set before the table exists, so the first selection can reach it.
	 */
	public theListFrame( String title, JParentPanel details )
	{
		super( title );
		this.details = details;

		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList();
		setupBottomMargin();
	    mainPanel.add( initToolbar(), BorderLayout.NORTH);
        mainPanel.add( bottomMargin, BorderLayout.SOUTH);
		
		setContentPane(mainPanel);

		initKeyboardFocusManager();
		pack();
 	}    

	/**
	 * Only type 0 adds the toolbar and key handling; other types show just the table and the
	 * margin.
	 */
	public theListFrame( String title, JParentPanel details, int pos, int type )
	{
		super( title );
		this.details = details;

		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList( pos );
		setupBottomMargin();

		if ( type == 0 )
		{
	        mainPanel.add( initToolbar(), BorderLayout.NORTH);
	        initKeyboardFocusManager();
	    }

        mainPanel.add( bottomMargin, BorderLayout.SOUTH);

		setContentPane(mainPanel);

		pack();
 	}    

	public theListFrame( String title, JParentPanel details, int type )
	{
		super( title );
		this.details = details;

		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList();
		setupBottomMargin();

		if ( type == 0 )
		{
	        mainPanel.add( initToolbar(), BorderLayout.NORTH);
	        initKeyboardFocusManager();
	    }

        mainPanel.add( bottomMargin, BorderLayout.SOUTH);

		setContentPane(mainPanel);

		pack();
 	}    

	public theListFrame( String title, String sql, int pos )
	{
		super( title );
		this.sql = sql;

		mainPanel = new JPanel(new BorderLayout());
		bottomMargin = new JPanel(new BorderLayout());
		fillTheList(pos);
		setupBottomMargin();

        mainPanel.add( initToolbar(), BorderLayout.NORTH);
        mainPanel.add( bottomMargin, BorderLayout.SOUTH);

		setContentPane(mainPanel);

	    initKeyboardFocusManager();
		pack();
 	}    

	void initKeyboardFocusManager()
	{
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager(); 
		// The dispatcher is registered on the global focus manager, so it sees the key events of
		// every window until dispose takes it off.
		kfm.addKeyEventDispatcher( this ); 
	}	

	/**
	 * Unregisters first so the disposed frame stops seeing global key events; removing a
	 * dispatcher that was never added does nothing.
	 */
	public void dispose()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher( this );
		super.dispose();
	}

   public boolean dispatchKeyEvent(KeyEvent e) 
   {
      // Press and release events of every window arrive here; only a press in this frame
      // refreshes the list and is consumed.
      int keyKode = e.getKeyCode();
      // keys A..Z select the matching letter
      if (keyKode >=65 && keyKode <= 90 && e.getID() == KeyEvent.KEY_PRESSED && isFocused())
      {
        // VK_A..VK_Z are 65..90, so pressing Z gives 90, which is index 25, which is "Z".
        int ii = keyKode - 65;
        refreshTheList( letter[ii], "" );
        // The press is consumed, so components in this focused frame never receive A to Z key
        // presses.
        return true;
      }
      return false;
   }

	public void setTheDetails( JParentPanel details )
	{
		this.details = details; // should be set before the details clicked
	}

	/**
	 * Builds the first table into the centre before the constructor adds the toolbar.
	 */
	public void fillTheList()
	{
		newContentPane = theListFrameInt( true );
		newContentPane.setOpaque(true); //content panes must be opaque
		mainPanel.add(newContentPane, BorderLayout.CENTER);
	}

	public void fillTheList( int pos )
	{
		// base implementation ignores the position
		fillTheList();
	}

	/**
	 * Removes any previous table, then builds a new one, so earlier selection and sorting are
	 * lost.
	 */
	public void refreshTheList()
	{
		if(newContentPane != null)
			mainPanel.remove(newContentPane);

		newContentPane = theListFrameInt(false);
		newContentPane.setOpaque(true); //content panes must be opaque
		mainPanel.add(newContentPane, BorderLayout.CENTER);
		
		// Paints immediately with the panel's current Graphics.
		mainPanel.paintAll(mainPanel.getGraphics());
	}

	/**
	 * Ignores sql and rebuilds the list.
	 */
	public void refreshTheList( String sql )
	{
		refreshTheList();
	}

	/**
	 * Letter keys and buttons have no effect unless a subclass overrides this method.
	 */
	public void refreshTheList( String let, String sql )
	{
	    //do nothing
	}

	
	/**
	 * Hook for filling bottomMargin, called from the constructors.
	 */
	protected void setupBottomMargin()
	{
	}

	/**
	 * Creates one 27 by 27 pixel button per letter, using image name i for letter[i].
	 */
	protected Component initToolbar()
	{
		JToolBar toolbar = new JToolBar();
		JButton bt;
		Vector btV = new Vector();
		
		String bPicNames[] = {"smallA.gif","smallB.gif","smallC.gif","smallD.gif",
 		  "smallE.gif","smallF.gif","smallG.gif","smallH.gif",
		  "smallI.gif","smallJ.gif","smallK.gif","smallL.gif",
		  "smallM.gif","smallN.gif","smallO.gif","smallP.gif","smallQ.gif",
		  "smallR.gif","smallS.gif","smallT.gif","smallU.gif","smallV.gif","smallW.gif",
		  "smallX.gif","smallY.gif","smallZ.gif"
		};

 		//Create one button per letter
		for (int letterIndex = 0; letterIndex < 26; letterIndex++)
		{
			bt = new JButton();
			btV.add( bt );
			Utils.specifyButton( this, bt, 27, 27, bPicNames[letterIndex], "ci.gif", "ci.gif");
			// Each listener holds its own index, so button i always sends letter[i].
			bt.addActionListener(new actionAdapter(this, letterIndex));			

			btV.add( bt );
			toolbar.add( bt );
		}

		return toolbar;
			
	}

	/**
	 * Connects one toolbar button to one letter index.
	 */
	class actionAdapter implements ActionListener
	{
		int letterIndex;
		theListFrame parent;

		actionAdapter( theListFrame parent, int letterIndex)
		{
			this.letterIndex = letterIndex;
			this.parent = parent;
		}

		public void actionPerformed(ActionEvent e)
		{
			// For example, index 25 calls refreshTheList("Z", "").
			parent.refreshTheList( letter[letterIndex], "");
		}	
	}

}
