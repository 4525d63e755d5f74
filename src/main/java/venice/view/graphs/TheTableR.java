/*
 * Builds a panel that shows an EditTableModelR in a scrollable, grid-styled RenderedTable whose
 * first column is edited through a combo box of key values. The constructors store the
 * configuration and call init, which runs createTable. createTable gets the model from
 * createDataModel, sizes or hides columns, relabels headers with configured captions, installs a
 * row sorter and the combo editor, and then calls setCellEditors. Choosing a key makes the model
 * fill that row, and key choices and completed cell edits both call updateParent. The model,
 * saving and notification bodies here are null or empty, so a working table relies on a subclass
 * overriding createDataModel.
 */
package venice.view.graphs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import venice.view.ConfigureAttr;
import venice.view.EditTableModelR;
import venice.view.RenderedTable;
import venice.view.utils.AComboBox;

public class TheTableR extends JPanel 
{
  public JTable tableView;  
  protected String idName = "PRODUCT_NAME";
  protected String tableName  = "CatProduct";
  public EditTableModelR dataModel;
  /**
   * Column names; width[i] is applied to names[i+1], leaving the first column unsized.
   */
  protected String names[];
  /**
   * Only its length is read: when non-empty, the combo listener restarts editing in column 0.
   */
  protected String editNames[];
  
  protected GraphDetails parent;
  /**
   * When false, column 0 keeps its default editor and the model gets no blank entry line.
   */
  boolean isEditable = true;
  /**
   * Read from the parent during construction and passed to createDataModel to pick the record
   * whose rows load.
   */
  String recordId;
  /**
   * Widths for names[1] onward; zero or less hides that column.
   */
  int width[];
  
  /**
   * Background colour passed to each column's LineCellRenderer.
   */
  public Color tableColor = new Color(204, 204, 214);
  
  public TheTableR( GraphDetails parent,  String tableName, String idName , 
      String names[], String editNames[], 
      boolean isEditable, int[] width)
  {  
    super( new BorderLayout());
    this.parent = parent;
    this.tableName = tableName;
    this.idName = idName;
    this.names = names;
    this.editNames = editNames;
    this.isEditable = isEditable;
    this.width = width;
    recordId = parent.recordId;
    
    // init runs inside the constructor, so an overriding createDataModel executes before the
    // subclass's field initializers and constructor body.
    init();
  }
  public TheTableR( GraphDetails parent,  String tableName, String idName , 
      String names[], String editNames[], 
      boolean isEditable)
  {  
    super( new BorderLayout());
    this.parent = parent;
    this.tableName = tableName;
    this.idName = idName;
    this.names = names;
    this.editNames = editNames;
    this.isEditable = isEditable;
    recordId = parent.recordId;
    
    init();
  }
  public TheTableR( GraphDetails parent,  String tableName, String idName , 
      String names[], String editNames[] )
  {  
    super( new BorderLayout());
    this.parent = parent;
    this.tableName = tableName;
    this.idName = idName;
    this.names = names;
    this.editNames = editNames;
    recordId = parent.recordId;
    // A known record makes this constructor's table read-only; a null recordId leaves it editable.
    if( recordId != null)
      isEditable = false;
    init();
  }
  protected void init()
  {     
    // The vertical scrollbar policy here is always as-needed.
    JScrollPane tableAggregate = createTable( recordId)           ; 
     // Set Background Color to JTable
    tableAggregate.getViewport().setBackground(java.awt.Color.WHITE); 
    tableAggregate.setBorder( new EmptyBorder( 0, 0, 0, 0));
    add( tableAggregate,  BorderLayout.CENTER );
  }
  
  public EditTableModelR createDataModel( String recordId)
  {
    // createTable uses the returned model immediately, so subclasses must override this to return
    // a real one.
    return null;
  }
  
  public void saveTheData(String recordId )
  {
    
  }
  
  /**
   * Combo box used as editor of the first column; subclasses may supply an AComboBox
   */
  public JComboBox createComboBox()
  {
    JComboBox comboBox = new JComboBox();
    return comboBox;
  }
  
  /**
   * Wraps createComboBox, fills a plain combo with keys and adds the listener that loads a row
   * from the chosen key.
   */
  public JComboBox createTheComboBox()
  {
    JComboBox comboBox = createComboBox(); 
    
    comboBox.setEditable(true);
    // case AComboBox this code is not executed since AComboBox provides the whole component
    if( comboBox instanceof AComboBox)
    {}
    else
    {
      // Keys are the model's idName values for tableName; a leading blank item allows a row to be
      // cleared, and empty keys are dropped.
      Vector keys = dataModel.seletKeyValues( idName, tableName);    
      comboBox.addItem("");
      for (int i=0; i<keys.size(); i++)
      {
        String str = (String) keys.elementAt(i);
        if( str.length() != 0)
          comboBox.addItem(str);
      }
    }
    comboBox.addItemListener(
        new ItemListener()
        { 
          // Blocks re-entry while a selection is handled, since setValueAt and setSelectedItem
          // below can fire more SELECTED events on this combo.
          boolean notEntered = true ;     
          public void itemStateChanged(ItemEvent e)
          {
            if( e.getStateChange() == ItemEvent.SELECTED && notEntered)
            {
              notEntered = false;
              String key = (String)e.getItem();
              // Outside cell editing the row is -1, so the event is ignored after the guard is
              // reset.
              int row = tableView.getEditingRow();
              if( row == -1)
              {
                notEntered = true;
                return;
              }
              // The view row is converted because the sorter may show rows in a different order
              // than the model holds them.
              int modelRow = tableView.convertRowIndexToModel( row);
              dataModel.fillDataRow( key, modelRow);
              boolean erase = false;
              String data = (String)comboBox.getSelectedItem();
              // For a blank choice the cell takes the model's current column 0 value for that row
              // and the table selection is cleared.
              if( data.trim().length() == 0)    
              {
                data = (String) dataModel.getValueAt( modelRow, 0);  
                erase = true;
              }
              else
              {
                erase = false;
              }
              tableView.setValueAt(data, row, 0);
              if( erase)
              {
                tableView.clearSelection();
              }
              comboBox.setSelectedItem(data);
              comboBox.repaint();
              updateParent();                 
              notEntered = true;
              // restart editing on the first column of the row
              if( editNames.length > 0)
              {
                String name = editNames[0];
                int col = 0;
                // Reopens editing in column 0 of the same view row so the key cell stays active.
                tableView.setEditingRow( row);
                tableView.setEditingColumn(col);
                tableView.editCellAt( row, col);
                tableView.repaint();
              }
              repaint();
            }                
          }
        }
     );   
    return comboBox;
  }
  
  
  public JScrollPane createTable( String recordId)
  {
    dataModel = createDataModel( recordId);
    // Editing an existing record appends a blank line to the model for new entries.
    if( isEditable && recordId != null)
      dataModel.addEmptyLine();

    tableView = new RenderedTable(dataModel)     
    { 
     // custom renderer supports column grid
       public void updateRenderers()
       {
         Color color = tableColor;
         Color fcolor = new Color( 0, 0, 0);  // Foreground Color
         TableColumnModel colModel = getColumnModel();
         for( int i = 0; i < colModel.getColumnCount(); i++)
         {
           TableColumn column = colModel.getColumn(i);
           column.setCellRenderer(new RenderedTable.LineCellRenderer( fcolor, color, 2));
         }                            
       }    
       // The editor value is read and stored, and updateParent runs, before super.editingStopped,
       // because the superclass call removes the editor and sets the editing row and column to -1.
       // Each editor is cast to DefaultCellEditor. The editing row, column and value are printed
       // to standard output.
       public void editingStopped(ChangeEvent e) 
       {
           System.out.println("editingStopped 1R ==========================================");
           Object value = ((DefaultCellEditor)e.getSource()).getCellEditorValue();
           System.out.println( getEditingRow());
           System.out.println( getEditingColumn());
           System.out.println( value);
           System.out.println("editingStopped 2R ==========================================");
           setValueAt(value, getEditingRow(), getEditingColumn());
           updateParent();
           super.editingStopped(e);
       }
    };
    dataModel.addTableModelListener( tableView);
    tableView.setShowVerticalLines(true);
    tableView.setShowHorizontalLines(true); 
    
    tableView.setCellSelectionEnabled(true);

    tableView.setIntercellSpacing(new Dimension(2, 1));

    tableView.getTableHeader().setReorderingAllowed(false);
    tableView.getTableHeader().setBackground(new Color( 50, 50, 50));    
    tableView.getTableHeader().setFont( new Font("Areal", Font.BOLD, 12));
    tableView.getTableHeader().setForeground( Color.WHITE);  
    // Automatic sorting is disabled because a TableRowSorter is set explicitly further down.
    tableView.setAutoCreateRowSorter(false);
    tableView.setBorder( new EmptyBorder( 0, 0, 0, 0));
    // set the width of the columns fixed
    if( width != null && width.length > 0)
    {
      // width[i] sizes names[i+1], bounded by the shorter array; with names {KEY, QTY, PRICE} and
      // width {0, 90}, QTY is hidden and PRICE is fixed at 90 pixels.
      int sz = Math.min(width.length, names.length-1);
      for( int i=0; i<sz; i++)
      {
          String name = names[i+1];
          // Columns are found by identifier, which defaults to the header value, the model column
          // name; this lookup only works before captions replace the headers. An unknown name
          // makes getColumn throw IllegalArgumentException.
          TableColumn tc = tableView.getColumn( name);
          if( width[i] > 0)
          {
            tc.setMaxWidth(width[i]);
            tc.setPreferredWidth( width[i]);
          }
          else
          {
            // Only the view loses the column; the model keeps it, so later code maps view columns
            // through their model index.
            tableView.removeColumn( tc);
          }
        
      }
    }
    tableView.setRowHeight(20);
    TableRowSorter sorter = new TableRowSorter( dataModel );
    // Headers are replaced by captions after any columns were removed; each view column takes the
    // caption of its model index.
    translateTableCaptions( sorter);

    tableView.setRowSorter( sorter );
    
    
    // - no effect
    DefaultTableCellRenderer dr = new DefaultTableCellRenderer()
    {
        @Override
        public void setValue(Object value)
        {
            super.setValue(value);
        }
    }; 
    
    {
       // The combo is always created and filled, but only installed as column 0's editor when the
       // table is editable.
       JComboBox comboBox = createTheComboBox();
       TableColumn comboBoxColumn = tableView.getColumnModel().getColumn(0);
       if( isEditable)
         comboBoxColumn.setCellEditor(new DefaultCellEditor(comboBox));
    }
     
    {
      int sz = editNames.length;
      // Subclass hook invoked after the column 0 editor is in place.
      setCellEditors();
    }
    
    JScrollPane scrollpane = new JScrollPane(tableView, 
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    return scrollpane;
   }  
  
  /**
   * Goal is to get the captions corresponding to the table columns
   * @param sorter
   */
  protected void translateTableCaptions( TableRowSorter sorter)
  {
    Vector captions = getTableCaptionsList( dataModel);
    String colNameStr[] = dataModel.getcNames(); 
    
    Vector names = new Vector();
    for( int i=0; i<colNameStr.length; i++)
    {
      String name = colNameStr[i];
      names.add(name);
    }
    // At most min(view columns, captions) view columns are relabelled; with no caption list the
    // model's headers remain.
    int sz = tableView.getColumnCount();
    if( captions != null)
    {
      sz = Math.min( sz, captions.size());
      for( int i=0; i<sz; i++)
      {
        TableColumn tc = tableView.getColumnModel().getColumn(i);
        // Captions follow model order, so a view column after a removed one takes the caption of
        // its larger model index; indexes past the caption list keep their header.
        int modelIndex = tc.getModelIndex();
        if( modelIndex < captions.size())
          tc.setHeaderValue((String)captions.get(modelIndex));
      }
    }

    tableView.setRowSorter( sorter );
  }
  
  /**
   * Produces one caption per model column, in model order, or null when the model's table name is
   * null or empty. Spaces in each name become underscores for the ConfigureAttr.selectAttribute
   * lookup; without a non-empty configured value the name is shown with underscores as spaces, so
   * ORDER_DATE becomes ORDER DATE.
   */
  public Vector<String> getTableCaptionsList( EditTableModelR dataModel)
  {
    Vector<String> out = null;
    String tablename = dataModel.getTableName();
    if( tablename != null && tablename.length() > 0)
    {
      Vector nameV = new Vector();
      Vector valV = new Vector();
      
      String colNameStr[] = dataModel.getcNames(); 
      Vector colNameS = new Vector();
      
      out = new Vector<String>();
      for( int i=0; i<colNameStr.length; i++)
      {
        String name = colNameStr[i];    // what is in the database
        name = name.replaceAll(" ", "_");
        colNameS.add(name);
        String nameS = ConfigureAttr.selectAttribute( name);
        if( nameS != null && nameS.length() > 0)
        {
          out.add( nameS);  // found in config
        }
        else
        {
          String name1 = name.replaceAll("_", " ");
          out.add(name1);     // take the name of the column
        }
      }   
      
      
      return out;
    }
    return out;
  }
 
  /**
   * invoked when data changes to notify other widgets  
   */
  public void updateParent()
  {
    
  }
  
  /**
   * Empty hook run at the end of createTable once column 0's editor is set.
   */
  public void setCellEditors()
  {
    
  }
  
  
}
