/*
 * Handles a click on one A–Z button: it records the letter on the ClientPane and reloads its list
 * with rows whose chosen column starts with that letter. The column follows the combo box by
 * index: 0 is surname, 1 is name, 2 is category, and any other index falls back to SURNAME.
 */
package venice.view.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import venice.view.MainPane;

public class ClientPaneActionAdapter implements ActionListener {
    /**
     * Button position 0–25, used to index ClientPane.letter.
     */
    int i;
    MainPane parent;
    public ClientPaneActionAdapter(MainPane parent, int i) {
        this.i = i;
        this.parent = parent;
    }
    public void actionPerformed(ActionEvent e) {
    	((ClientPane)parent).letr = ClientPane.letter[i];
    	JComboBox findCategoryCB = ((ClientPane)parent).findCategoryCB;
    	int categoryI = findCategoryCB.getSelectedIndex();

    	String category = "SURNAME";
		switch( categoryI ){
			case 0: category = "SURNAME"; break;
			case 1: category = "NAME"; break;
			case 2: category = "CATEGORY"; break;
			default: category = "SURNAME"; break;
		}

    	String sql = 
    			"  UPPER("+category+") LIKE '"+ClientPane.letter[i]+"%'" ;
 
      	((MainPane)parent).docList.refreshTheList(sql);
    }
}
