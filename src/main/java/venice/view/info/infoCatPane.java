/*
 * Lists inventory items and lets the user narrow them either by first letter, through 26 toolbar
 * buttons, or by catalogue group, through a combo box. Both controls refresh the same docList that
 * createTheList builds. Choosing a group stores it in the shared group field, which later letter
 * clicks read, so once a group is set, a letter click ends in a group query. newForm opens an
 * infoDetails window on the desktop, and printList prints the list as a report.
 */
package venice.view.info;

import venice.view.infoA.infoDetails;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.catalogue.CatalogueGroupList;

class infoCatPane extends MainPane {
	JComboBox atGroup;
	String letr = "A";
	/**
	 * Stays empty until a group is picked; while it is empty, letter buttons only run the plain
	 * letter refresh.
	 */
	String group = "";

	public infoCatPane() {
	}
	protected void createTheList() {
		docList = new infoList("",desktop);
	}

	protected void newForm() {
		infoDetails doc = new infoDetails(null, this);
		if (doc != null) {
			desktop.add(doc,DOCLAYER);
			try {
				doc.setVisible(true);
				// The window is 5 pixels narrower than this pane and a fixed 480 pixels high; a
				// vetoed setSelected is ignored by the empty catch.
				doc.setSize((int) getSize().getWidth() - 5, 480);
				doc.setLocation(100, 100);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}

	protected JToolBar initToolbar() {
		JToolBar toolbar = new JToolBar();
		JButton bt; // temp button
		JLabel lab = new JLabel("      ");
		toolbar.add(lab);
		Vector btV = new Vector();
		String bPicNames[] = { "smallA.gif", "smallB.gif","smallC.gif","smallD.gif","smallE.gif","smallF.gif",
				"smallG.gif","smallH.gif","smallI.gif","smallJ.gif","smallK.gif","smallL.gif","smallM.gif",
				"smallN.gif","smallO.gif","smallP.gif","smallQ.gif","smallR.gif","smallS.gif","smallT.gif",
				"smallU.gif","smallV.gif","smallW.gif","smallX.gif","smallY.gif","smallZ.gif", };
		// Index i ties the image name to the letter array, so button 2 shows smallC.gif and
		// filters on "C"; both arrays hold 26 entries.
		for (int i = 0; i < 26; i++) {
			bt = new JButton();
			btV.add(bt);
			Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif",
					"ci.gif");
			bt.addActionListener(new actionAdapter(this, i));
			btV.add(bt);
			toolbar.add(bt);
		}
		return toolbar;
	}
	protected void setupSerachForm() {
		sForm = new searchInfo("", this);
		desktop.add(sForm, TOOLLAYER);
	}
	protected JComboBox createLocationBox() {
		CatalogueGroupList.fillGroupList();
		atGroup = new JComboBox();
		int k = CatalogueGroupList.groupList.size();
		for (int i = 0; i < k; i++) {
			atGroup.addItem((String) CatalogueGroupList.groupList.elementAt(i));
		}
		// The last group is selected before the listener is attached, so this initial choice runs
		// no query.
		atGroup.setSelectedIndex(k-1);
		atGroup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LocationChangePressed();
			}
		});
		atGroup.setMaximumSize(new Dimension(150, 25));
        atGroup.setPreferredSize(new Dimension(150, 25));
		return atGroup;
	}
	void LocationChangePressed() {
		group = (String)atGroup.getSelectedItem();
		// getSelectedItem returns null when nothing is selected, and then no query runs.
		if (group != null && group.length() > 0) {
			// quotes are doubled so the group name stays a single SQL literal
			String sql = "SELECT p.*, c.Product_Name FROM StockItem p, CatProduct c, CatProductGroupX g  WHERE p.Product_ID = c.Product_Number  AND   c.Product_Number=g.Product_Number  AND  g.Product_Group='" + group.replace("'", "''") + "'";
			docList.refreshTheListA(sql);
		}
	}
	protected void printList(){
		printListR("infoListReport", "Inventory List");
	}

	class actionAdapter implements ActionListener {
		int i;
		MainPane parent;

		actionAdapter(MainPane parent, int i) {
			this.i = i;
			this.parent = parent;
		}

		public void actionPerformed(ActionEvent e) {
			((infoCatPane) parent).letr = letter[i];
			parent.docList.refreshTheList(letter[i], " ");
			String group = ((infoCatPane) parent).group;
			// With no group chosen, only the letter filter applies; otherwise the group query
			// replaces the letter results.
			if(group == null || group.length() == 0) {
				parent.docList.refreshTheList(letter[i], " ");
				return;
			}
			String sql = " SELECT p.* FROM CatProductGroupX g, CatProduct p " 
				+" WHERE g.Product_Group='" + group.replace("'", "''") +"'"
				+" AND g.Product_Number=p.Product_Number ";
			parent.docList.refreshTheListA(sql);
		}
	}

	/**
	 * Indexed by the button number that each actionAdapter stores.
	 */
	public static final String[] letter = { "A", "B", "C", "D", "E", "F", "G",
		"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
		"U", "V", "W", "X", "Y", "Z" };

}
