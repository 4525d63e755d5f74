/*
 * Variant of the catalogue detail form used for a new entry. Its bottom bar holds only close and
 * save buttons, and its per-panel button bar is an empty grey strip. Saving requires the
 * "Catalogue ID" field, copies that field's text into recordId, runs the inherited save, and then
 * closes the form.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;

class newCatalogueTPDetails
     extends catalogueTPDetails 
{
    public newCatalogueTPDetails( JFrame f, Object parent ) 
    {
        super( f, parent );
    }

  protected JPanel theButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground( new Color(30, 30, 50) );
    buttonPanel.setMinimumSize( new Dimension(500, 30) );
    buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

    JButton cancel = new JButton();
    JPanel cancelP = Utils.specifyBtn( this, cancel, PropNames.getS("bt_close"));
    cancel.addActionListener( new ActionListener()
         {
          public void actionPerformed( ActionEvent e ) 
          {
            closePressed();
          }
         } );

    buttonPanel.add( cancelP );


    JButton save = new JButton();
        JPanel saveP = Utils.specifyBtn( this, save, PropNames.getS("bt_save"));
        save.addActionListener( new ActionListener()
             {
              public void actionPerformed( ActionEvent e ) 
              {
                savePressed();
              }
             } );

        buttonPanel.add( saveP );

    return buttonPanel;
  }


  public void savePressed() 
  {
    if( !checkMandatoryFields( "Catalogue ID", feildLHCatalogue ) )
	  return;

    // recordId is set before super.savePressed runs, so the inherited save sees the ID that was
    // just entered.
    recordId = ( ( JTextField ) feildLHCatalogue.get( "Catalogue ID" ) ).getText();
    super.savePressed();
    
    closePressed();
  }

  /**
   * Returns a grey 750 by 30 panel that contains no buttons.
   */
  protected JPanel thePanelButtonPanel( String panelName, boolean calledFromTheList )
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground( new Color(190, 190, 190) );
    buttonPanel.setPreferredSize( new Dimension(750, 30) );
    buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    
    return buttonPanel;
  }

}
