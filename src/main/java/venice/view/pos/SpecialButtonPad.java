/*
 * Fills a 6 by 6 key pad with buttons for the products of one catalogue category, chosen by its
 * position in the category list. Each product record string becomes a button that shows its image
 * when Image_Name is set, and otherwise its Product_Name as a caption. Each button sends key code
 * 112 plus its slot number to the PosPane.
 */
package venice.view.pos;

import java.util.Vector;

import javax.swing.ImageIcon;

import venice.model.pos.thePosObject;
import venice.utils.Utils;
import venice.view.catalogue.catalogueGroupTableModel;

/**
 * POS keypad with one button per product of a catalogue category
 * 
 */

public class SpecialButtonPad extends SpecialKeyPadPanel  {
	/**
	 * Caps the product buttons at the size of the 6 by 6 grid.
	 */
	public static final int nuOfBut = 36;
	ImageIcon iiDef = getImageS(null);
	int index = 0;
	
	public SpecialButtonPad(PosPane f, int index, int w, int h) {
		super(w, h, 6, 6);
		setButtonPad(f, index);
	}

	public void setButtonPad(PosPane f, int index) {

		ImageIcon ii = null;
		this.index = index;
		Vector<String> categories = catalogueGroupTableModel.getCategpries();
		int i, sz = categories.size(); 
		// An index past the last category leaves the pad empty.
		if (index >= sz)
			return;
		
		String recordId = categories.get(index);
		
		Vector<String> vec = catalogueGroupTableModel.getItemsForCategpry(recordId);
		int szV = vec.size();
		
		for (i = 0; i < nuOfBut && i < szV; i++) {
			String ss = vec.get(i);
			ii = setImage(ss);
			if (ii != null)
				addButton(f, 112 +i, ii);
			else {
				int height = 0; 
				String caption = setCaption(ss);
				// Long names are cut to ten characters and drawn at 16 points. For example, Green
				// Tea Large (15 characters) becomes its first ten, Green Tea with a trailing
				// space, then each space becomes an HTML line break; a height of 0 for short names
				// lets the button use a third of its height.
				if (caption.length() > 10) {
					caption = caption.substring(0,10);
					height = 16; 
				}
				if (caption.indexOf(" ") > 0) {
					caption = caption.replaceAll(" ", "<br>");
					caption = new StringBuilder("<HTML>").append(caption).append("</HTML>").toString();
				}
				addButton(f, 112 +i, caption, height);
			}
		}
	}

	/**
	 * Returns the Product_Name of the record parsed from ss, or an empty string when ss is empty
	 * or the parsed object has no attribute values.
	 */
	String setCaption(String ss) {
		thePosObject po;
		String ii = "";
		
		if (ss != null && ss.length() > 0) {
			po = new thePosObject(ss);
			if (po.attrHVal != null) {				
				ii = po.getObjectValue("Product_Name");
			}
		}
		return ii;
	}
	
	/**
	 * Returns null when ss is empty, has no attribute values or has no Image_Name, which makes
	 * setButtonPad fall back to a caption; a BASE_DIR token in the name is replaced by
	 * Utils.baseDir.
	 */
	ImageIcon setImage(String ss) {
		thePosObject po;
		ImageIcon ii = null;
		
		if (ss != null && ss.length() > 0) {
			po = new thePosObject(ss);
			if (po.attrHVal != null) {				
				if ( po.getObjectValue("Image_Name") != null && 
						po.getObjectValue("Image_Name").length() > 0)
					ii = getImageS(po.getObjectValue("Image_Name").replace("BASE_DIR", Utils.baseDir));
			}
		}
		return ii;
	}
	
	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

}
