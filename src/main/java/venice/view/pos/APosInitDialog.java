package venice.view.pos;

import java.util.Calendar;

import venice.utils.DbAdmin;
import venice.view.AInitDialog;

/**
 * The POS form of venice.view.AInitDialog: once confirmed, removes the sample POS sales, every
 * sale dated up to today.
 */
public class APosInitDialog extends AInitDialog {

	public APosInitDialog() {
		super("bt_pos_all_removed");
	}

	protected void deleteSampleData() {
		// One day ahead, so the cut-off given to purgeSales lies after every sale dated today.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		DbAdmin.purgeSales(tomorrow.getTime());
	}
}
