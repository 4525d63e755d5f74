/*
 * Colors the rows of a JTable when they are not selected. It can stripe every frequency-th row, or
 * highlight a row by the String value in column position. That value is compared with one test
 * string, with a list of test values each mapped to its own colors, or parsed as a date and
 * compared with a test date. Selected cells keep the default renderer look, and unmatched rows are
 * black on white.
 */
package venice.view;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class LineCellRendererA extends DefaultTableCellRenderer
{


	  protected AbstractTableModel model;

	  private Color background2 = Color.RED;

	  private Color foreground2 = Color.WHITE;
	  
	  /**
	   * Column index holding the tested text; only values above 0 enable testing, so column 0 can
	   * never be tested.
	   */
	  int position = -1;
	  
	  /**
	   * Stripe period. Row 0, row frequency and so on get the second colors; 0 turns striping off.
	   */
	  int frequency = 2;
	  
	  Object testObject = null;
	  
	  /**
	   * A match with entry i gives criterion i + 1, which picks color entry i.
	   */
	  Object[] testVals = new Object[0];
	  
	  Color[] background2V = new Color[0];
	  
	  Color[] foreground2V = new Color[0];
	  
	  public LineCellRendererA(Color fcolor, Color color, RenderedTable table) {
	    super();

	    if(fcolor != null)
	    	foreground2 = fcolor;
	    if(color != null)
	    	background2 = color;
	    	
	    model = (AbstractTableModel) table.getModel();
	  }
	  
	  public LineCellRendererA(Color fcolor, Color color, int frequency, RenderedTable table) {
	    super();
	    
	    this.frequency = frequency;
	    
	    if(fcolor != null)
	    	foreground2 = fcolor;
	    if(color != null)
	    	background2 = color;
	    	
	    model = (AbstractTableModel) table.getModel();
	  }
	  
	  public LineCellRendererA(Color[] fcolor, Color[] color, int frequency, int position, Object[] testValues, RenderedTable table) {
		    super();
		    
		    this.position = position;
		    
		    if(testValues != null)
		    	testVals = testValues;
		    
		    this.frequency = frequency;
		    
		    if(fcolor != null && fcolor.length > 0) {
		    	// The first color of each array also serves as the single highlight color.
		    	foreground2 = fcolor[0];
		    	foreground2V = fcolor;
		    }
		    if(color != null && color.length > 0) {
		    	background2 = color[0];
		    	background2V = color;
		    }
		    	
		    model = (AbstractTableModel) table.getModel();
		  }	  
	  
	public LineCellRendererA(Color fcolor, Color color, int position, Object testObject, RenderedTable table) {
	    super();
	    
	    this.position = position;
	    this.testObject = testObject;	    
	    // Striping is turned off so a match on testObject (criterion 1) gets the highlight colors.
	    this.frequency = 0;
 
	    if(fcolor != null)
	    	foreground2 = fcolor;
	    if(color != null)
	    	background2 = color;
	    	
	    model = (AbstractTableModel) table.getModel();
	  }
	
	  public Component getTableCellRendererComponent ( JTable table
	      , Object value
	      , boolean isSelected
	      , boolean hasFocus
	      , int row
	      , int column )
	  {
		 
	    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    if (!isSelected)
	    {
	      int crit = 0;
	      if(position > 0) {
	    	  String cellText = null;
	    	  try {
	    		  // If position is past the table's columns, the column just before it is tried. A
	    		  // non-String value leaves cellText null, which gives a plain row.
	    		  cellText = (String) table.getValueAt(row, position);
	    	  }
	    	  catch(ArrayIndexOutOfBoundsException aex) {
	    		  try {
	    			  cellText = (String) table.getValueAt(row, position -1);
	    		  }
	    		  catch(Exception ex) {
	    		  }
	    	  }
	    	  catch(ClassCastException cex) {
	    	  }
	    	  
	    	  // Returns early, so a null value skips striping too.
	    	  if(cellText == null) {
	    		  c.setBackground(Color.WHITE);
	    		  c.setForeground(Color.BLACK);
	    		  return c;
	    	  }
	    	  
	    	  if(testVals.length > 0) {
			      // The first matching test value wins. Example: with values {"A","B"}, a cell "B"
			      // gives criterion 2.
			      for(int i = 0; i < testVals.length; i++) {
			    	  if(cellText == null) {
			    		  crit = 1;
			    	  }
			    	  else if(cellText.equals((String)testVals[i])) {
			    		  crit = i+1;
			    		  break;
			    	  }
			      }
	    	  }
	    	  else if(testObject != null && testObject instanceof String) {
	    		  if(cellText.equals((String)testObject)) {
		    		  crit = 1;
		    	  }
	    	  }
	    	  else if(testObject != null && testObject instanceof Date) { 
	    		  Date date = (Date) testObject;
	    		  try {
	                  SimpleDateFormat df =
	                          new SimpleDateFormat("yyyy-MM-dd");	    		  
	    		  
	    			  // Unparsable text leaves the criterion at 0. A cell date strictly before the
	    			  // test date gives 1.
	    			  Date cellDate = df.parse(cellText);
	    			  if(cellDate.before(date)) {
	    		    		  crit = 1;
	    			  }	    		  
	    		  }
	    		  catch(Exception ex) {	    			  
	    		  }
	    	  }	    	  
	      }
	      // Criterion 1 uses the single colors only when frequency is 0. Otherwise that row falls
	      // through to the stripe rule.
	      if(crit == 1 && this.frequency == 0) {
	    	  c.setBackground(background2);	   
	    	  c.setForeground(foreground2);
	      }
	      else if(crit > 1 && background2V.length > (crit-1) && foreground2V.length > (crit-1)) {
	    	  c.setBackground(background2V[crit-1]);	   
	    	  c.setForeground(foreground2V[crit-1]);	    	  
	      }
	      else if (frequency > 0 && row % frequency == 0) {
		c.setBackground(background2);
		c.setForeground(foreground2);
	      }
	      else
	      {
		c.setBackground(Color.WHITE);
		c.setForeground(Color.BLACK);
	      }
	    }
	    return c;
	  }

	  /**
	   * null shows as blank, an Icon is shown without text, and anything else shows its toString.
	   */
	  public void setValue(Object value)
	  {
	    if (value == null)
	    {
	      setText("");
	      setIcon(null);
	    }
	    else if (value instanceof Icon)
	    {
	      setText("");
	      setIcon((Icon) value);
	    }
	    else
	      setText(value.toString());
	  }
	}
