package venice.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;

/**
 * This class implements specifically created rendered table. 
 * It allows to use background highlighting for particular cells or rows or columns.
 */
public class RenderedTableJ 
extends JTable 
{
	
	private AbstractTableModel model = null; 
	private Object inObject = null;

	public RenderedTableJ(AbstractTableModel atm) {
		setModel( atm );           
		init();
	}
	
	public RenderedTableJ(JTable table) {
		setModel( table.getModel() );           
		init();
	}
	
	public RenderedTableJ(AbstractTableModel atm, Object inObject)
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

	public void setModel(AbstractTableModel model) {
		// Stores the model before rebuilding renderers, so the columns exist when the renderers
		// are attached.
		super.setModel(model);
		this.model = model;
		updateRenderers();
	}

	public void updateRenderers() {

		TableColumnModel colModel = getColumnModel();

		// Starts at 1, so the first column keeps the table's default renderer.
		for (int i = 1; i<colModel.getColumnCount(); i++) {

			TableColumn column = colModel.getColumn(i);
			// A null test object means the Date check never runs, and only setValue formatting
			// applies.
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
			// Captures the table background once; later changes to the table background are
			// ignored.
			this.backgroundTable = RenderedTableJ.this.getBackground();
			this.background2 = Color.RED;
			if( color != null ) this.background2 = color;
			
			this.inObject = inObject;
			
			model = (AbstractTableModel)getModel();
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			
			
			// Matches by class name suffix, and the cast below assumes a java.util.Date.
			if( this.inObject != null && this.inObject.getClass().getName().endsWith("Date") ) 
			{
				Date date = (Date)this.inObject;
				try
		        {
		            SimpleDateFormat df = Utils.simpleDateFormat;
		            
		            // A non-String or unparsable value throws, is swallowed, and leaves the
		            // previous cell's colours.
		            Date cellDate = df.parse((String)value);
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
			this.backgroundTable = RenderedTableJ.this.getBackground();
			this.background2 = Color.RED;
			if( color != null ) this.background2 = color;
			
			this.inObject = inObject;
			
			model = (AbstractTableModel)getModel();
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			
			if( this.inObject != null && this.inObject instanceof String ) 
			{
				String data = (String)this.inObject;
				try
		        {

		            // A null or non-String value throws, is caught, and keeps the previous
		            // background.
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

		int position = -1;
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
			this.backgroundTable = RenderedTableJ.this.getBackground();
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
			this.backgroundTable = RenderedTableJ.this.getBackground();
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
			this.backgroundTable = RenderedTableJ.this.getBackground();
			this.background2 = Color.RED;
			this.foreground2 = Color.WHITE;
			
			this.position = position;
		    // Overwritten by the frequency argument; 0 or less disables striping.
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
			this.backgroundTable = RenderedTableJ.this.getBackground();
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
			
			// Striping is off, so a single match (crit 1) is what takes the highlight.
			this.frequency = 0;
			
			if( fcolor != null ) this.foreground2 = fcolor; 
			if( color != null ) this.background2 = color;
			

			model = (AbstractTableModel)getModel();
			
		}
		

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component c = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );

			if( isSelected == false )
			{
				int crit = 0;
				// Column 0 is never tested, since the position must be above 0.
				if( position > 0 ) 
				{
					String str = null;
					
					try
					{
						// Reads a view column of the enclosing table; if it is out of range, the
						// column to its left is tried.
						str = (String)getValueAt( row, position );
					}
					catch( ClassCastException cex )
					{
						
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
					
					// A missing test value matches nothing, so crit stays 0.
					if( str == null )
					{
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
								// crit is 1 plus the index of the first matching value. For
								// example, testVals[1] gives crit 2, which uses the colour arrays
								// at index 1.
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
				            // Uses a fixed yyyy-MM-dd pattern, and an unparsable value leaves crit
				            // at 0.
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
				
				
				// With striping on, crit 1 falls through to the stripe test instead.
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
			// renders the cell value
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			return this;
		}
	}
}
