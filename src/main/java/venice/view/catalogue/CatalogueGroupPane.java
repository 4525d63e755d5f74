/*
 * Supplies the product group screen to MainPane: the group list, the search and button forms, the
 * new-group form and the print report. The toolbar is set up with a new-item button and no delete
 * button. Forms are added to the desktop on separate layers.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.TheList;

/**
 * Main pane for catalogue product groups
 */
public class CatalogueGroupPane extends MainPane {
   
   protected void addToolbar(){
      // Delete is switched off before the base toolbar is built, since the base reads this flag.
      addDeleteTbBt = false;
      super.addToolbar();
   }
   protected void createTheList(){
      String titleS= PropNames.getS("bt_product_category");
      docList =  new CatalogueGroupList(titleS, desktop);
   }
   protected void setupSerachForm (){
      sForm = new searchCatalogue("", this);
      desktop.add(sForm, DOCLAYER);
   }
   protected void setupBForm (){
      bForm = new btCatalogueForm("", this);
      desktop.add(bForm, TOOLLAYER);
   }

   protected void newForm (){
      // The new form is shown through TheList.displayFrame, tied to the current list.
      newCatalogueGroupDetails doc = new newCatalogueGroupDetails (null, this);
      if (doc!=null)
         TheList.displayFrame (doc, docList);
   }
   
   /**
    * Create the "dummy" panel that somehow looks like toolbar
    * @return javax.swing.JPanel
    */
   protected JPanel dummyToolbarPanel (){
      final Color color = new Color(100, 100, 100);
      
      String buttonS = PropNames.getS("bt_new_item");
      bt0 = new JButton(buttonS);
      bt0.setBackground(color);
      bt0.setForeground(Color.WHITE);
      bt0.addActionListener (new ActionListener () {
         public void actionPerformed (ActionEvent e){
            newForm ();
         }
      }
      );

      final JPanel dummy0 = new JPanel();

      // The 200 by 40 maximum size keeps the grey bevelled panel holding the new-item button
      // toolbar-sized.
      dummy0.setMaximumSize(new Dimension(200, 40));
      dummy0.setBackground(color);
      dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
      dummy0.add(bt0);

      //final dummy panel to enforce size of the toolbar
      return dummy0;
   }

   protected JToolBar initToolbar (){
      // Both flags must be set before init1Toolbar reads them.
      addNewTbBt = true;
      addDeleteTbBt = false;
      return super.init1Toolbar ();
   }
   
   protected void printList () {
      String titleS = PropNames.getS("bt_product_group");
      // Prints the list held in docList under the product group title.
      printListRCap("catalogueGroupListReport", titleS, docList); 
   }


}
