package venice.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;
import venice.view.utils.ATable;

/**
 * This class implements specifically created rendered table. 
 * It allows to use background highlighting for particular cells or rows or columns.<br>
 * Column names can be translated to the configured attribute captions.
 */
public class RenderedTable extends ATable {
	
	private AbstractTableModel model = null; 
	private Object inObject = null;

	public RenderedTable(AbstractTableModel atm) {
		setModel( atm );           
		init();
	}
	
	public RenderedTable(JTable table) {
		if( table.getModel() instanceof AbstractTableModel ) setModel( (AbstractTableModel)table.getModel() );
		else setModel( table.getModel() );           
		init();
	}
	
	public RenderedTable(AbstractTableModel atm, Object inObject)
	{
		this.inObject = inObject;
		setModel( atm );           
		init();
	}
	
	/**
	 * This method initialises basic rendering format
	 */
	void init(){

		setShowHorizontalLines(true);

		setShowVerticalLines(true);

		setIntercellSpacing(new Dimension(2,1));

		setSelectionBackground(new Color(30,30,50));

		setSelectionForeground(Color.WHITE);
	}

	/**
	 * Stores the model before rebuilding renderers, so the table's columns exist when renderers
	 * are attached. The field keeps the AbstractTableModel type that getTableCaptions checks
	 * against TheTableModel.
	 */
	public void setModel(AbstractTableModel model) {
		super.setModel(model);
		this.model = model;
		updateRenderers();
	}

	public void updateRenderers() {

		TableColumnModel colModel = getColumnModel();

		// Starts at 1, so the first column keeps the table's default renderer and every other
		// column gets a fresh DateCellRenderer.
		for (int i = 1; i<colModel.getColumnCount(); i++) {

			TableColumn column = colModel.getColumn(i);
			// Built with a null test object, so the Date check never runs and the renderer only
			// formats values through setValue.
			column.setCellRenderer( new DateCellRenderer(null,null) );
		}
	}

	/**
	 * This DefaultTableCellRenderer implementation is responsible for generation of background highlights in case determined.
	 */
	public class DateCellRenderer 
	extends DefaultTableCellRenderer 
	{
		protected AbstractTableModel model;
		Object inObject = null;
		
		private final Color backgroundTable;
		private Color background2;
		

		public DateCellRenderer(Object inObject, Color color) 
		{
			// Captures the table background at construction; a later change to the table
			// background is not seen by this renderer.
			this.backgroundTable = RenderedTable.this.getBackground();
			this.background2 = Color.RED;
			if( color != null ) this.background2 = color;
			
			this.inObject = inObject;
			
			model = (AbstractTableModel)getModel();
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			
			
			// Matches by class name suffix rather than instanceof, and the cast below assumes any
			// such object is a java.util.Date.
			if( this.inObject != null && this.inObject.getClass().getName().endsWith("Date") ) 
			{
				Date date = (Date)this.inObject;
				try
		        {
		            SimpleDateFormat df = Utils.simpleDateFormat;
		            
		            // The cell value must be a String in the shared Utils.simpleDateFormat
		            // pattern; a non-String or unparsable value throws, is swallowed, and leaves
		            // the colours from the previous cell.
		            Date cellDate = df.parse((String)value);
		            // Cells strictly earlier than the test date are highlighted, and an equal date
		            // gets the normal colours.
		            if( cellDate.before(date) )
		            {
		            	setBackground(background2);
						setForeground(Color.WHITE);

		            }
		            else
		            {
		            	setBackground(backgroundTable);
		    			setForeground(Color.BLACK);

		            }
		        }
		        catch( Exception e )
		        {
		        }
			}

			return this;
		}

		public void setValue(Object value)  {                             
			if (value==null) {
				setText( "" );
				setIcon( null );
			} else if (value instanceof Icon) {
				setText("");
				setIcon((Icon)value);
			} else {
				setText( value.toString() );
			}
		}  
	}

	
	/**
	 * This DefaultTableCellRenderer implementation is responsible for generation of background highlights in case determined.
	 */
	public class StringCellRenderer 
	extends DefaultTableCellRenderer 
	{
		protected AbstractTableModel model;
		Object inObject = null;
		
		private final Color backgroundTable;
		private Color background2;
		

		public StringCellRenderer(Object inObject, Color color) 
		{
			this.backgroundTable = RenderedTable.this.getBackground();
			this.background2 = Color.RED;
			if( color != null ) this.background2 = color;
			
			this.inObject = inObject;
			
			model = (AbstractTableModel)getModel();
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			// Only the background changes when the test string is set.
			if( this.inObject != null && this.inObject instanceof String ) 
			{
				String data = (String)this.inObject;
				try
		        {

		            // A null or non-String cell value throws, which is caught, and the background
		            // set for the previous cell stays.
		            if( ((String)value).equals(data) )
		            {
		            	setBackground(background2);
		            }
		            else
		            {
		            	setBackground(backgroundTable);

		            }
		        }
		        catch( Exception e )
		        {
		            
		        }
			}

			return this;
		}

		public void setValue(Object value)  {                             
			if (value==null) {
				setText( "" );
				setIcon( null );
			} else if (value instanceof Icon) {
				setText("");
				setIcon((Icon)value);
			} else {
				setText( value.toString() );
			}
		}  
	}

	
	/**
	 * This DefaultTableCellRenderer implementation is responsible for generation of background highlights in case determined by the value in column position (arrays testVals and background2V/foreground2V).
	 * Alternatively the value in column position is compared with testObject - equal string or date before the testObject date.
	 * Implements whole line background coloring with frequency (if frequency is more then zero).
	 */
	public class LineCellRenderer 
	extends DefaultTableCellRenderer 
	{
		protected AbstractTableModel model;
		
		private final Color backgroundTable;
		private Color background2;
		private Color foreground2;

		/**
		 * -1 turns the column test off, because only positions above 0 are checked.
		 */
		int position = -1;
		/**
		 * 2 colours every second row, starting with row 0.
		 */
		int frequency = 2;
		Object testObject = null;
		Object testVals[] = {};
		
		Color background2V[] = {};
		Color foreground2V[] = {};
		

		/**
		 * Constructor method for frequency with fcolor and back.
		 * @param fcolor - foreground color
		 * @param color - background color
		 */
		public LineCellRenderer(Color fcolor, Color color) 
		{
			this.backgroundTable = RenderedTable.this.getBackground();
			this.background2 = Color.RED;
			this.foreground2 = Color.WHITE;
			if( fcolor != null ) this.foreground2 = fcolor; 
			if( color != null ) this.background2 = color;
			
			model = (AbstractTableModel)getModel();
			
		}
		
		/**
		 * Constructor method for frequency with fcolor and back.
		 * @param color - background color
		 * @param fcolor - foreground color
		 * @param frequency - color every frequency^th line
		 */
		public LineCellRenderer(Color fcolor, Color color, int frequency) 
		{
			this.backgroundTable = RenderedTable.this.getBackground();
			this.background2 = Color.RED;
			this.foreground2 = Color.WHITE;
			this.frequency = frequency;
			
			if( fcolor != null ) this.foreground2 = fcolor; 
			if( color != null ) this.background2 = color;
			
			model = (AbstractTableModel)getModel();
			
		}

		/**
		 * Constructor method for position, testVals with testVals FG and BG
		 * @param fcolor - array of foreground colors if diff criterias valid
		 * @param color - array of background colors if diff criterias valid
		 * @param frequency - color every frequency^th line
		 * @param position - source position for test
		 * @param testVals - array of test values - all cell coloring valid for possition source meaning only if testVals defined
		 */
		public LineCellRenderer(Color fcolor[], Color color[], int frequency, int position, Object testVals[]) 
		{
			this.backgroundTable = RenderedTable.this.getBackground();
			this.background2 = Color.RED;
			this.foreground2 = Color.WHITE;
			
			this.position = position;
		    // Overwritten by the frequency argument below; a frequency of 0 or less turns off row
		    // striping.
		    this.frequency = 2;
		    this.testObject = null;
		    this.testVals = new Object[0];
			
			if( testVals != null ) this.testVals = testVals;
			
			
			this.frequency = frequency;
			
			// The first colour in each array also serves as the single highlight and stripe
			// colour.
			if( fcolor != null && fcolor.length > 0 ) 
			{
				this.foreground2 = fcolor[0]; 
				this.foreground2V = fcolor;
			}
			 
			if( color != null && color.length > 0 ) 
			{
				this.background2 = color[0];
				this.background2V = color;
			}
			
			
			model = (AbstractTableModel)getModel();
			
		}
		
		/**
		 * Constructor method for color if position and testObject are OK
		 * used time or string testObject
		 * @param fcolor - foreground color
		 * @param color - background color
		 * @param position - source position for test
		 * @param testObject - string or date to compare with
		 */
		public LineCellRenderer(Color fcolor, Color color, int position, Object testObject) 
		{
			this.backgroundTable = RenderedTable.this.getBackground();
			this.background2 = Color.RED;
			this.foreground2 = Color.WHITE;
			
			this.position = position;
		    this.frequency = 2;
		    this.testObject = null;
		    this.testVals = new Object[0];
		    this.background2V = new Color[0];
		    this.foreground2V = new Color[0];
		    
			this.position = position;
			this.testObject = testObject;
			
			// 0 disables striping, and it is also what lets a single match (crit 1) take the
			// highlight colours.
			this.frequency = 0;
			
			if( fcolor != null ) this.foreground2 = fcolor; 
			if( color != null ) this.background2 = color;
			

			model = (AbstractTableModel)getModel();
			
		}
		

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component c = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );

			// Selected cells keep the selection colours set by the superclass.
			if( isSelected == false )
			{
				int crit = 0;
				// Column 0 can never be the test column, since the check needs a position above 0.
				if( position > 0 ) 
				{
					String str = null;
					
					try
					{
						// Reads through the enclosing table, so position is a view column index.
						// If it is out of range, the column to its left is tried; any other
						// failure leaves str null.
						str = (String)getValueAt( row, position );
					}
					catch( ArrayIndexOutOfBoundsException aex )
					{
						try
						{
							str = (String)getValueAt( row, (position-1) );
						}
						catch( Exception ex )
						{
							
						}
					}
					catch( Exception ex )
					{
						
					}
					
					// A missing or null test value gets no match, so the row takes the stripe or
					// normal colours.
					if( str == null )
					{
						crit = 0;
					}
					else if( testVals.length > 0 )
					{
						for( int i = 0; i < testVals.length; i++ )
						{
							if( str == null )
							{
								crit = 1;
							}
							else if( str.equals((String)testVals[i]) )
							{
								// crit is 1 plus the index of the first matching test value. For
								// example, matching testVals[2] gives crit 3, which picks
								// background2V[2] and foreground2V[2].
								crit = i + 1;
								break;
							}
						}
					}
					else if( testObject != null && testObject instanceof String )
					{
						if( str.equals((String)testObject) )
						{
							crit = 1;
						}
					}
					else if( testObject != null && testObject instanceof Date )
					{
				        Date date = (Date)testObject;
				        try
				        {
				            // The date test here uses a fixed yyyy-MM-dd pattern, not the shared
				            // Utils format; an unparsable value leaves crit at 0.
				            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				            
				            Date cellDate = df.parse( str );
				            if( cellDate.before(date) )
				            {
				            	crit = 1;
				            }
				        }
				        catch( Exception e )
				        {
				            
				        }
					}
					
				}
				
				
				// A single match is highlighted only when striping is off; with striping on, crit
				// 1 falls through to the stripe test.
				if( crit == 1 && frequency == 0 )
				{
		            c.setBackground(background2);
					c.setForeground(foreground2);
				}
				else if( crit > 1 && background2V.length > (crit-1) && foreground2V.length > (crit-1) )
				{
		            c.setBackground(background2V[crit-1]);
					c.setForeground(foreground2V[crit-1]);
				}
				else if( frequency > 0 && (row%frequency) == 0 )
				{
		            c.setBackground(background2);
					c.setForeground(foreground2);
				}
				else
				{
		            c.setBackground(backgroundTable);
					c.setForeground(Color.BLACK);
				}
			}

			return c;
		}

		public void setValue(Object value)  {                             
			if (value==null) {
				setText( "" );
				setIcon( null );
			} else if (value instanceof Icon) {
				setText("");
				setIcon((Icon)value);
			} else {
				setText( value.toString() );
			}
		}  
	}
	
	public class TextFieldCellRenderer 
	extends DefaultTableCellRenderer 
	{
		protected AbstractTableModel model;
		
		public TextFieldCellRenderer() 
		{
			model = (AbstractTableModel)getModel();
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// creates TextBox obj
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			// Returns a new empty two-column text field for every cell, so the cell value is never
			// displayed.
			return new JTextField(2);
		}
	}
	
	public void translateTableCaptions()
	{
		Vector<String> captions = getTableCaptions();
		resetTableCaptions(captions);
	}
	
	public void resetTableCaptions(Vector<String> captions)
	{
		// A null or empty list leaves the headers untouched.
		if(captions == null || captions.size() == 0) return;

		int sz = getTableHeader().getColumnModel().getColumnCount();
		// Only the first min(captions, columns) headers are replaced. For example, 3 captions over
		// 5 columns renames columns 0 to 2.
		sz = Math.min(captions.size(), sz);
	    for(int i=0;i<sz;i++) 
	    {
	    	String caption = captions.get(i);
	        getTableHeader().getColumnModel().getColumn(i).setHeaderValue( caption );
	    }
	}

	public Vector<String> getTableCaptions()
	{
		// Only TheTableModel carries a table name; any other model gives null and the headers keep
		// their names.
		if(model instanceof TheTableModel)
		{
			String tablename = ((TheTableModel)model).getsTableName();
			if(tablename == null || tablename.length() == 0) return null;

		    Vector<String> captions = new Vector<String>();
		    Vector<String> attr = new Vector<String>();

		    Vector<String> colName = ((TheTableModel)model).getColumnNames();
		    Vector<String> colNameS = new Vector<String>();
		    for(String name : colName)
		    {
		    	// Spaces become underscores so column names can match attribute names; an
		    	// unmatched name gets its spaces back below.
		    	name = name.replaceAll(" ", "_");
		    	colNameS.add(name);
		    }
		    
			Hashtable<String, Vector<String>> data = ConfigureAttr.selectAttributes(tablename );
			captions = data.get("AttrCaption");
			attr = data.get("AttrName");
			
		    Vector<String> out = new Vector<String>();
		    
		    for(String name : colNameS)
		    {
		    	boolean found = false;
		    	for( int i = 0; i < attr.size(); i++ )
		    	{
		    		// The match ignores case, and the first matching attribute wins; its caption
		    		// is shown in upper case.
		    		if( name.equalsIgnoreCase(attr.get(i)) )
		    		{
			    		// Assumes the AttrCaption and AttrName lists are parallel and that both
			    		// keys are present in the returned table.
			    		out.add( captions.get(i).toUpperCase() );
			    		found = true;
			    		break;
		    		}
		    	}
		    	if(!found)
		    	{
		    		name = name.replaceAll("_", " ");
			    	out.add( name );
		    	}
		    }
			
			return out;
			
		}
		
		return null;
	}
}
