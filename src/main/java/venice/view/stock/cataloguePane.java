/*
 * Inventory pane that sets up the stock bookmark form, a catalogue list titled Inventory List, the
 * catalogue search form and a toolbar with a button for each letter A to Z. Each letter button
 * passes its letter to the list's refreshTheList with an empty second argument.
 */
package venice.view.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.catalogue.catalogueList;
import venice.view.catalogue.searchCatalogue;

public class cataloguePane extends MainPane
{
  /**
   * Button i in initToolbar and actionAdapter index i both refer to letter[i], so the order must
   * match bPicNames.
   */
  public static final String letter[] = { "A", "B", "C", "D", "E", "F", "G", "H",
    "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
    "W", "X", "Y", "Z" };
  protected void setupBForm()
  {
    bForm = new btStockForm("", this);
    desktop.add( bForm, TOOLLAYER );
  }
  protected void createTheList()
  {
    docList = new catalogueList("Inventory List", desktop);
  }
  /**
   * Adds one button per letter to the toolbar.
   */
  protected JToolBar initToolbar()
  {
    JToolBar toolbar = super.initToolbar();
    toolbar.add( new JLabel("      ") );

    Vector btV = new Vector();
    String bPicNames[] =
    {
      "smallA.gif", "smallB.gif", "smallC.gif", "smallD.gif", "smallE.gif", "smallF.gif", "smallG.gif", "smallH.gif", "smallI.gif",
      "smallJ.gif", "smallK.gif", "smallL.gif", "smallM.gif", "smallN.gif", "smallO.gif", "smallP.gif", "smallQ.gif", "smallR.gif",
      "smallS.gif", "smallT.gif", "smallU.gif", "smallV.gif", "smallW.gif", "smallX.gif", "smallY.gif", "smallZ.gif"
    };
    // 26 matches the lengths of both letter and bPicNames; each button is 27 by 27 with its letter
    // icon and a listener holding its index.
    for ( int i = 0; i < 26; i++ )
    {
      JButton bt = new JButton();
      btV.add( bt );
      Utils.specifyButton( this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif" );
      bt.addActionListener( new actionAdapter( this, i ) );
      btV.add( bt );
      toolbar.add( bt );
    }
    return toolbar;
  }
  /**
   * This function setups the 'search' form.
   */
  protected void setupSerachForm()
  {
    sForm = new searchCatalogue("", this);
    desktop.add(sForm, TOOLLAYER);
  }
  /**
   * Prints the inventory list report.
   */
  protected void printList()
  {
    printListR( "catalogueListReport", "Inventory List" );
  }
  /** Listener for the Letter */
  class actionAdapter implements ActionListener
  {
    /**
     * The index chosen when the button is made selects the letter passed to refreshTheList, and
     * parent supplies the docList to refresh.
     */
    int i;
    MainPane parent;
    actionAdapter(MainPane parent, int i)
    {
      this.i = i;
      this.parent = parent;
    }
    public void actionPerformed(ActionEvent e)
    {
      ((MainPane)parent).docList.refreshTheList(letter[i], "");
    }
  }
}
