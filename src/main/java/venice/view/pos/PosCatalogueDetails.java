package venice.view.pos;

import javax.swing.JFrame;

import venice.view.TheList;
import venice.view.catalogue.catalogueDetails;

/**
 * The product form opened from the POS inventory list: the catalogue's details of the product
 * whose number the list holds in its recordId.
 */
public class PosCatalogueDetails extends catalogueDetails {

	public PosCatalogueDetails(JFrame f, Object parent) {
		// parent must be a TheList; any other object throws ClassCastException.
		super(f, parent, ((TheList) parent).recordId);
	}
}
