/*
 * Shows the inventory list, filtered by a first letter and a warehouse location. The toolbar adds
 * a location combo box and 26 letter buttons after the inherited buttons. Both controls call
 * docList.refreshTheList with a letter and a "p.Location='…'" condition. The fields letr and
 * location hold the last choice of each control, so a letter click keeps the current location and
 * a location change keeps the current letter. They start as "A" and "Central". The detail and
 * search forms are added to the desktop on TOOLLAYER.
 */
package venice.view.stock;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;

class StockPane extends MainPane {

	JComboBox atLocation;
	String letr = "A";
	String location = "Central";

	/**
	 * Indexed by letter-button position 0 to 25, in the same order as bPicNames.
	 */
	public static final String[] letter = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	public StockPane() {
		super();

	}

	protected void createTheList() {

		String titleS = PropNames.getS("bt_report_inventory_list");

		docList = new StockList(titleS, desktop);
		docList.setListSelectionModel(2);

	}

	protected void setupBForm() {
		bForm = new btStockForm("", this);
		desktop.add(bForm, TOOLLAYER);

	}

	protected JToolBar initToolbar() {
		addDeleteTbBt = true;
		JToolBar toolbar = super.initToolbar();
		// The combo box is stored in the field because LocationChangePressed reads its selection
		// later.
		atLocation = createLocationBox();
		toolbar.add(new JLabel("        "), null);
		toolbar.add(atLocation);

		toolbar.add(new JLabel("      "));

		Vector btV = new Vector();

		String[] bPicNames = { "smallA.gif", "smallB.gif", "smallC.gif",
				"smallD.gif", "smallE.gif", "smallF.gif", "smallG.gif",
				"smallH.gif", "smallI.gif", "smallJ.gif", "smallK.gif",
				"smallL.gif", "smallM.gif", "smallN.gif", "smallO.gif",
				"smallP.gif", "smallQ.gif", "smallR.gif", "smallS.gif",
				"smallT.gif", "smallU.gif", "smallV.gif", "smallW.gif",
				"smallX.gif", "smallY.gif", "smallZ.gif" };
		JButton bt;
		// 26 iterations match the lengths of letter and bPicNames.
		for (int i = 0; i < 26; i++) {
			bt = new JButton();
			btV.add(bt);
			Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif",
					"ci.gif");
			// Each adapter carries its index, so the third button (i = 2) filters on letter[2],
			// which is "C".
			bt.addActionListener(new actionAdapter(this, i));
			btV.add(bt);
			toolbar.add(bt);
		}

		return toolbar;
	}

	protected void setupSerachForm() {
		sForm = new searchStock("", this);
		desktop.add(sForm, TOOLLAYER);
	}

	protected JComboBox createLocationBox() {

		JComboBox atLocation = new JComboBox();

		// One entry per warehouse, in list order; the last one starts selected.
		int k = StockDetails.warehouseList.size();
		for (int i = 0; i < k; i++)
			atLocation.addItem(StockDetails.warehouseList.elementAt(i));

		// The selection is set before the listener is attached, so no refresh fires while the
		// field atLocation is still unset. An empty warehouse list gives index -1, which JComboBox
		// treats as no selection.
		atLocation.setSelectedIndex(k - 1);
		atLocation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LocationChangePressed();
			}
		});
		atLocation.setMaximumSize(new Dimension(90, 25));
		atLocation.setPreferredSize(new Dimension(90, 25));
		return (atLocation);

	}

	void LocationChangePressed() {
		location = (String) atLocation.getSelectedItem();
		// With letter "A" and location "Central", this calls refreshTheList("A",
		// "p.Location='Central'").
		docList.refreshTheList(letr, "p.Location='" + location + "'");
	}

	protected void printList() {

		String titleS = PropNames.getS("bt_report_inventory_list");
		printListR(titleS);

	}

	/**
	 * Letter-button listener: it records the letter on the pane and refreshes the list with that
	 * letter and the pane's current location.
	 */
	class actionAdapter implements ActionListener {
		int i;
		MainPane parent;

		actionAdapter(MainPane parent, int i) {
			this.i = i;
			this.parent = parent;
		}

		public void actionPerformed(ActionEvent e) {
			((StockPane) parent).letr = letter[i];
			String location = ((StockPane) parent).location;
			((MainPane) parent).docList.refreshTheList(letter[i],
					"p.Location='" + location + "'");
		}
	}

}
