/*
 * Shows one product group as an editable form and keeps it in step with its CatProductGroup row.
 * init builds three labelled text fields, registering each in feildLHProduct under its label, then
 * loads the row into dtaHProduct keyed by column name. fillTheData copies the row into the fields
 * by turning each label's spaces into underscores to get the column name. savePressed and
 * setTheValues read the same fields back by label. The label-to-field table links layout, loading
 * and saving, so init must have run before any of them reads it.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import venice.db.UseDB;
import venice.model.theModelObject;
import venice.utils.LabeledLayout;
import venice.utils.Utils;
import venice.view.TheDetailsPane;
import venice.view.mainFrame;
import venice.view.stock.StockDetails;
import venice.view.utils.ATextField;

class catalogueGroupDetailsPane extends TheDetailsPane {

    protected Vector feildLVProduct = new Vector();
    /**
     * Maps each display label, such as "Vendor ID", to its ATextField; filled by setupTextLabel
     * and read back by label when saving.
     */
    protected Hashtable feildLHProduct;    
    /**
     * Holds the loaded group row keyed by column name, such as "Vendor_ID", as filled by
     * downloadTheData.
     */
    protected Hashtable dtaHProduct;
        
    JScrollPane product ;

    JScrollPane productList;
 
    /**
     * Copied from Utils.dbName when the pane is created, so a later change to Utils.dbName does
     * not reach this pane's loads.
     */
    protected String dbName = Utils.dbName;
    protected CatalogueGroupList theParent;

    public catalogueGroupDetailsPane( final JFrame f, Object parent) {
        super( "Product Group", parent);

        // Needs both tables from init to exist here; with a null field table fillTheData fails on
        // its first call.
        fillTheData( feildLHProduct, dtaHProduct);
    }
    
    
    protected JComponent createTabs() {

 	// Builds the form and loads the row before the tab is assembled, since the tab shows the panel
 	// init creates.
 	init();
	    
	JTabbedPane panel = new JTabbedPane();
 	panel.setBackground( new Color(144,144,144) );

	// The product list is filtered to rows whose p.Product_Group equals this pane's recordId.
	productList = setupListPanel( new catalogueTableModel("WHERE p.Product_Group='"+recordId+"'"));
 	// The tab holds the group form from init, not the product list built just above.
 	panel.addTab("Products", null, product);
 	panel.setSize( sz.width-10, sz.height-10);
	
 	return panel;
    }
    
    
    /**
     * Loads the one CatProductGroup row whose key equals recordId into dtaHProduct; recordId is
     * placed in the quotes as given.
     */
    protected void downloadTheData( String recordId)
    {
    	String query;
	    query = "SELECT * FROM CatProductGroup WHERE Product_Group='"+recordId+"'";
	    UseDB.getInstance( dbName);
        UseDB.selectUnique( query, dtaHProduct);
     }

    protected void refreshList() {
    }

    protected void init() {

        	// Product group labels; the trailing null ends the list for setupPanel
  	String[] productStr = { "Product Group", "Vendor ID", "Product Group Description", null};



 	feildLHProduct = new Hashtable( productStr.length);
 	dtaHProduct = new Hashtable( productStr.length);
 	// Registers one field per label in feildLHProduct; the array's null entry stops setupPanel.
 	product = setupPanel( productStr, feildLHProduct);

	Utils.initDataSet( productStr, dtaHProduct);

    	// Loads the row only after the fields and data table exist.
    	downloadTheData( recordId);

    }
    

    /**
     * Creates a right-aligned label and a 20-column field when none are passed, and registers the
     * field under the label text, which is the key fillTheData, savePressed and setTheValues look
     * up.
     */
    protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField, String labelText, String fieldText, Hashtable textLabel) 
    {
	if( labelField==null) labelField = new JLabel( "", JLabel.RIGHT);
	labelField.setText( labelText);
		
	if( textField==null) textField = new ATextField( 20);
	textField.setText( fieldText);  
		
	textLabel.put( labelText, textField);
		
	// The "label" and "field" constraints tell LabeledLayout which column each component goes in.
	p.add(labelField, "label");
	p.add(textField, "field");
    }

    
    
    
//    fill the text fields from the data set
    protected void fillTheData( Hashtable textLabel, Hashtable data) {
    	ATextField fl;
   
    	// Pairs each field with its label by index, which assumes the two views list the entries
    	// in the same order.
    	Vector valuesV = new Vector( textLabel.values());
    	Vector keysV = new Vector( textLabel.keySet());

    	for( int i=0; i<valuesV.size(); i++)
    	{
    	    fl = (ATextField) valuesV.elementAt(i);
    	    String tmp = (String) keysV.elementAt(i);
    	    // Label to column name, e.g. "Product Group Description" becomes
    	    // "Product_Group_Description"; a column missing from the row yields null text.
    	    String keyStr = tmp.replace(' ', '_');
    	    fl.setText( (String)data.get( keyStr));
    	}
    }

  protected void setTheData ( Hashtable textLabel, String name, String value) {
    ATextField fl;

    // An unknown name leaves every field unchanged.
    if( (fl = (ATextField) textLabel.get( name))!=null)
        fl.setText( value);
  }

  /**
   * Uses each element's toString as a label and wraps the form so the vertical scrollbar always
   * shows.
   */
  protected JScrollPane setupPanel( Vector labels, Hashtable textLabel)
    {
	JPanel p = new JPanel();
	p.setLayout(new LabeledLayout() );

	for(int i = 0; i < labels.size(); i++ )
	{
	    setupTextLabel(p, null, null, labels.elementAt(i).toString(), "", textLabel);
	}

	JScrollPane ret = new JScrollPane(p, 
				       ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
					  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );     

	return ret;
    }

  protected JScrollPane setupPanel( String[] labels, Hashtable textLabel)
     {
 	JPanel p = new JPanel();
 	p.setLayout(new LabeledLayout() );

 	// Stops at the first null, so the array must hold a null after its last label or the loop runs
 	// past its end.
 	for(int i = 0; labels[i]!=null; i++ )
 	{
 	    setupTextLabel(p, null, null, labels[i], "", textLabel);
 	}

 	JScrollPane ret = new JScrollPane(p, 
 				       ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
 					  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );     

 	return ret;
     }
 
    protected void savePressed()
    {
 	String query = "";
 	// The group key is the text of the "Product Group" field; an empty key saves nothing.
 	String ProdGroupID = ((JTextField)feildLHProduct.get("Product Group")).getText();
	// some verification
	if( ProdGroupID.length()==0) return; //is not valid

    // what record to get

	query = "SELECT * FROM CatProductGroup WHERE Product_Group='"+sqlText(ProdGroupID)+"' ";
	   UseDB.getInstance( Utils.dbName);
	   // The result of selectSet is taken as whether a row with this key exists, choosing insert
	   // over update.
	   boolean isInDB = UseDB.selectSet( query, new Vector());
	   if ( isInDB == false )             // insert of new record
	   {
		// Values go in the table's column order: key, vendor, description.
		query = "INSERT INTO CatProductGroup VALUES ( '"
		+sqlText(((JTextField)feildLHProduct.get("Product Group")).getText())+"', "
		+"'"+sqlText(((JTextField)feildLHProduct.get("Vendor ID")).getText())+"', "
		+"'"+sqlText(((JTextField)feildLHProduct.get("Product Group Description")).getText())+"') ";

		UseDB.getInstance( Utils.dbName);
		UseDB.updateUnique( query, null);
	   }
	   else
	   {
		// The key is only matched, never changed, so editing the key field saves a new group
		// through the insert path instead.
		query = "UPDATE CatProductGroup SET "							
					 + "Vendor_ID = '" +sqlText(((JTextField)feildLHProduct.get("Vendor ID")).getText())+"', "							
					 + "Product_Group_Description = '"+sqlText(((JTextField)feildLHProduct.get("Product Group Description")).getText())+"' "							
								+" WHERE Product_Group='"+sqlText(ProdGroupID)+"'";
		UseDB.getInstance( Utils.dbName);
		UseDB.updateUnique( query, null);
	   }
 	    refreshList();

     }

    private static String sqlText( String s)
    {
	// Doubles each single quote so text stays inside its SQL quotes, e.g. O'Hara becomes O''Hara;
	// null stays null.
	return s == null ? null : s.replace( "'", "''");
    }



    /**
     * Builds the header: coloured top and left margins, a grid of blank labels as spacing, and the
     * "PRODUCT GROUP" caption in the etched bottom strip.
     */
    protected JPanel theHeadPanel()
    {
    	JPanel headPanel = new JPanel( new BorderLayout());
 	Color color = new Color( 194, 194, 255);

 	JPanel topMargin = new JPanel();
 	topMargin.add( new JLabel( "     "), null);
 	topMargin.setBackground( color);

 	JPanel leftMargin = new JPanel();
 	leftMargin.add( new JLabel( "              "), null);
 	leftMargin.setBackground( color);

 	JPanel bottomMargin = new JPanel( new BorderLayout());
 	bottomMargin.setBorder( BorderFactory.createEtchedBorder());
 	bottomMargin.setForeground( Color.white);
 	bottomMargin.add( new JLabel("        PRODUCT GROUP"), BorderLayout.CENTER);

 	JPanel lbPanel = new JPanel();
 	lbPanel.setLayout( new LabeledLayout());
 	lbPanel.setBackground( color);

 	lbPanel.add( new JLabel( "             "), "label");
 	lbPanel.add( new JLabel( "             "), "dLabel");

 	lbPanel.add( new JLabel( "             "), "label");
 	lbPanel.add( new JLabel( "             "), "dLabel");

 	headPanel.add( leftMargin, BorderLayout.WEST);
 	headPanel.add( topMargin, BorderLayout.NORTH);
 	headPanel.add( lbPanel, BorderLayout.CENTER);
 	headPanel.add( bottomMargin, BorderLayout.SOUTH);
 	return headPanel;
    }

    StockDetails doc = null;

    /**
     * Opens a StockDetails frame for the group id in the loaded row, so it uses the stored key,
     * not unsaved text in the form.
     */
    public void StockDetailsPressed()
    {

        doc = new StockDetails( null, this, ((String)dtaHProduct.get( "Product_Group")),true);
        desktop.add( doc, mainFrame.DOCLAYER);
        try {
            doc.setVisible(true);
            doc.setSize( (int)getSize().getWidth(), 475);
            doc.setLocation( 100, 100);
            // A veto of the selection is ignored, leaving the frame visible and sized but not
            // selected.
            doc.setSelected( true);
        } catch( PropertyVetoException e) {}
    }
    


    /**
    * Extracts from the GUI the information that is being typed by the user
    * and creates an object that represents it.
    */
    theModelObject setTheValues() {
            // Keys are the column names, so the object mirrors the row savePressed would write.
            theModelObject ret = new theModelObject( "Cat", "", "CatProductGroup", false);


            ret.attrHVal.put("Product_Group", ((JTextField)feildLHProduct.get("Product Group")).getText() );
            ret.attrHVal.put("Vendor_ID", ((JTextField)feildLHProduct.get("Vendor ID")).getText() );
            ret.attrHVal.put("Product_Group_Description", ((JTextField)feildLHProduct.get("Product Group Description")).getText() );

            return ret;
    }



    
}
