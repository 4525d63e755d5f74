/*
 * Builds the notes window from three panels, for notes, categories and notebooks, each created
 * once as a field and added in that order with its own icon and title.
 */
package venice.view.notes;

import javax.swing.ImageIcon;

import venice.utils.Utils;
import venice.view.MainMultiFrame;

public class noteFrame extends MainMultiFrame {
    notePane cPane = new notePane();

    noteTPPane cNewPane = new noteTPPane();

    noteGroupPane cgPane = new noteGroupPane();

    public noteFrame() {
        addPanel(cPane, new ImageIcon(Utils.getImage("bullet_square_blue.png", this)), "Notes");
        addPanel(cgPane, new ImageIcon(Utils.getImage("bullet_square_yellow.png", this)), "Categories");
        addPanel(cNewPane, new ImageIcon(Utils.getImage("bullet_square_green.png", this)), "Notebooks");
    }
}
