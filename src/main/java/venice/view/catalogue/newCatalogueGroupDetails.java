/*
 * Builds a product-group editor. init creates one labelled text field per entry of a
 * null-terminated caption list, stores each field in feildLHProduct under its caption, and wraps
 * the fields in a scrollable panel that the constructor adds as the "Product" tab. The constructor
 * then copies dtaHProduct into the fields, looking values up by underscore keys. The save button
 * checks the mandatory "Product Group" field, writes the fields to CatProductGroup through
 * ConfigureAttr, refreshes the owning pane's list and closes the form. The productAStr and
 * productCStr arrays, set by init, supply the captions and column names for that write.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.utils.ATextField;

public class newCatalogueGroupDetails
    extends TheDetails {

  protected Vector feildLVProduct = new Vector();
  protected Hashtable feildLHProduct;
  protected Hashtable dtaHProduct; 
  JScrollPane product;
  
  protected String dbName = venice.utils.Utils.dbName;

  protected CatalogueGroupPane theParent;
  
  public newCatalogueGroupDetails(JFrame f, Object parent) 
  {
    super( "Catalogue Item", parent );
    // The cast requires the parent to be a CatalogueGroupPane; any other type throws
    // ClassCastException here. init must run before fillTheData and addTab, because it creates
    // feildLHProduct, dtaHProduct and the product panel that they use.
    theParent = (CatalogueGroupPane)parent;
    init();
    fillTheData( feildLHProduct, dtaHProduct );
    ( (JTabbedPane) tabs ).addTab( "Product", null, product );
}

    protected void refreshList() {
        // The list refreshes only when the runtime class name contains "Pane" after its first
        // character; for example, venice.view.catalogue.CatalogueGroupPane passes. The empty
        // string is passed as the list filter.
        if(theParent.getClass().getName().indexOf("Pane") > 0) {
          ((CatalogueGroupPane)theParent).docList.refreshTheList("");
        }
    }

    /**
     * These one-element arrays are replaced in init by the caption list and by the copy that
     * substituteInArray makes of it with space and underscore; savePressed passes both to the
     * database write.
     */
    String[] productAStr = new String[1];
    String[] productCStr = new String[1];
    protected void init() 
    {
      // the trailing null ends the label list for setupPanel
      String[] productStr = new String[] {"Product Group", "Vendor Id", "Product Group Description", null};

    feildLHProduct = new Hashtable( productStr.length );
    dtaHProduct = new Hashtable( productStr.length ); 
    
    product = setupPanel( productStr, feildLHProduct );
    venice.utils.Utils.initDataSet( productStr, dtaHProduct );
    productAStr = productStr;
    productCStr = ConfigureAttr.substituteInArray(productStr," ","_");
    }

  protected void setupTextLabel(JPanel p, JLabel labelField, ATextField textField,
                                String labelText,
                                String fieldText, Hashtable textLabel )
  {
    // setupPanel passes null for both the label and the field, so both are created here. Fields
    // are keyed by caption, so a repeated caption replaces the earlier map entry while both fields
    // stay on the panel.
    if( labelField == null )
      labelField = new JLabel( "", JLabel.RIGHT );
    labelField.setText( labelText );
    
    if( textField == null )
      textField = new ATextField( 20 );

    textField.setText( fieldText );
    textLabel.put( labelText, textField);
    
    p.add( labelField, "label" );
    p.add( textField, "field" );
  }

  protected void fillTheData( Hashtable textLabel, Hashtable data )
  {
    ATextField fl;
    
    // Each field is paired with the key at the same position, which relies on keySet and values of
    // the unchanged Hashtable iterating in the same order. Each caption becomes a data key by
    // replacing spaces with underscores; for example, "Vendor Id" reads "Vendor_Id", and a missing
    // key passes null to setText.
    Vector valuesV = new Vector(textLabel.values());
    Vector keysV = new Vector(textLabel.keySet());
    
    for (int i = 0; i < valuesV.size(); i++)
    {
      fl = (ATextField)valuesV.elementAt(i);

      String tmp = (String)keysV.elementAt(i);
      String keyStr = tmp.replace(' ', '_');

      fl.setText((String)data.get(keyStr));
    }
  }

  protected void setTheData( Hashtable textLabel, String name, String value )
  {
    ATextField fl;
    if( (fl = (ATextField)textLabel.get( name ))  != null )
      fl.setText( value );
  }

  protected JScrollPane setupPanel( String[] labels, Hashtable textLabel )
  {
    JPanel p= new JPanel();
    p.setLayout( new LabeledPairLayout() );
    // The loop stops at the first null entry, so labels must end with a null terminator or the
    // index runs past the end of the array.
    for( int i=0; labels[i] != null; i++ ) 
      setupTextLabel( p, null, null, labels[i], "", textLabel );
    
    JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    return ret;
  }

  protected JPanel theButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground( new Color(30, 30, 50) );
    buttonPanel.setMinimumSize( new Dimension(500, 30) );
    buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

    JButton save = new JButton();
    venice.utils.Utils.specifyButtonScaled( this, save, 27, 27, "ic_save.png", "ci.gif","ci.gif", 8);
    save.addActionListener( new ActionListener()
         {
          public void actionPerformed( ActionEvent e ) 
          {
            savePressed();
          }
         } );

    buttonPanel.add( save );

    return buttonPanel;
  }

  public void savePressed() 
  {
    // Nothing is saved, refreshed or closed when the mandatory "Product Group" check fails.
    if( !checkMandatoryFields( "Product Group", feildLHProduct ) )
	  return;
      
    // Single quotes in the ID are doubled for the SQL literal; for example, A'1 becomes A''1. The
    // list is refreshed before the form closes.
    String ProdGroupID = ( ( JTextField ) feildLHProduct.get( "Product Group" ) ).getText();
    ConfigureAttr.writeTextFToDB("CatProductGroup", productCStr, productAStr, feildLHProduct, 
      "WHERE Product_Group='" + ProdGroupID.replace("'", "''") + "' ", ProdGroupID, true, false);
    refreshList();
    closePressed();
  }


    protected JPanel theHeadPanelMain(Image image, Color color)
    {
        JPanel thePanel = new JPanel(new com.borland.jbcl.layout.VerticalFlowLayout());
        thePanel.setBackground( java.awt.Color.white );

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground( java.awt.Color.white );
        panel.setBorder(new EmptyBorder(30, 60, 10, 10));

        Font font = new Font("Areal", Font.BOLD, 14);
        JLabel label = new JLabel( "PRODUCT GROUP");
        label.setFont( font );
        panel.add(label, null);
        thePanel.add(panel);
  
        thePanel.add(new JLabel("    "));

        return thePanel;
    }


    protected JPanel theHeadPanel()
    {
        JPanel thePanel = new JPanel(new BorderLayout());
        
        JPanel headPanel = theHeadPanelMain(null, null);

        thePanel.add( headPanel,  BorderLayout.CENTER);

        return thePanel;
    } 

}
