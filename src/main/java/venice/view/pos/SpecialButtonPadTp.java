/*
 * Builds key pads whose buttons stand for catalogue categories rather than products. The
 * three-argument constructor always lays out twelve buttons with key codes 97 to 108, showing a
 * category's stored InventoryCategory image when one exists and its name otherwise; slots beyond
 * the category count get an empty caption. The other constructor fills wb times hb buttons with
 * images from posPropUtils, with key codes counting up from keyE.
 */
package venice.view.pos;

import java.util.Vector;

import javax.swing.ImageIcon;

import venice.model.pos.thePosObject;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.catalogue.catalogueGroupTableModel;

/**
 * POS keypad with one button per catalogue category
 * 
 */

public class SpecialButtonPadTp extends SpecialKeyPadPanel  {
	public static final int nuOfBut = 12;
	
	public SpecialButtonPadTp(PosPane f, int w, int h) {
		super(w, h, 2, 6);
		setButtonPad(f);
	}

	public void setButtonPad(PosPane f) {

		int i;
		ImageIcon ii = null;
		Vector<String> data = catalogueGroupTableModel.getCategpries();
		int sz = data.size();

		for (i = 0; i < nuOfBut; i++) {
			int height = 16;
			String val = "";
			if (i < sz)
				val = data.get(i);
			ii = setImage(val);
			if (ii != null)
				addButton(f, 97 +i, ii);
			else {
				// Names over ten characters are cut, the font stays 16 points either way, and
				// spaces become HTML line breaks.
				if (val != null && val.length() > 10) {
					val = val.substring(0,10);
					height = 16; 
				}
				if (val.indexOf(" ") > 0) {
					val = val.replaceAll(" ", "<br>");
					val = new StringBuilder("<HTML>").append(val).append("</HTML>").toString();
				}
				addButton(f, 97 +i, val, height);
			}
		}
	}

	/**
	 * Looks up the category's image by name; a null or empty ss, or a category with no stored
	 * image, yields null.
	 */
	ImageIcon setImage(String ss) {
		
		ImageIcon ii = null;
		
		if (ss != null && ss.length() > 0) {
			// Image stored for this inventory category
			String imagName = thePosObject.getImageName("InventoryCategory", ss);
			if (imagName != null && imagName.length() > 0)
				ii = getImageS(imagName.replace("BASE_DIR", Utils.baseDir));
		}
		return ii;
	}

	public SpecialButtonPadTp(PosPane f, int w, int h, int wb, int hb, int keyE) {
		super(w, h, wb, hb);

		int i;
		int nuBt = wb * hb;

		for (i = 0; i < nuBt; i++) {
			// Slot i takes the i-th category image with BASE_DIR replaced; for example, wb 3, hb 4
			// and keyE 200 give twelve buttons with codes 200 to 211.
			String imageName = posPropUtils.getInstance().getCatImage(i);
			imageName = imageName.replace("BASE_DIR", Utils.baseDir);
			addButton(f, keyE +i, getImageS(imageName));
		}
	}

}
