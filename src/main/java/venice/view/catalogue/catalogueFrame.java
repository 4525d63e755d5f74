/*
 * Top-level catalogue window that puts three panels into one multi-panel frame: the full inventory
 * list, product categories and the catalogue list, each with its own coloured bullet icon.
 */
package venice.view.catalogue;

import javax.swing.ImageIcon;

import venice.utils.Utils;
import venice.view.MainMultiFrame;

/**
 * Frame holding the inventory, product category and catalogue panels.
 */
public class catalogueFrame extends MainMultiFrame {

    cataloguePane cPane = new cataloguePane();
    catalogueTPPane cNewPane = new catalogueTPPane();
    CatalogueGroupPane cgPane = new CatalogueGroupPane();

    public catalogueFrame() {
        // Panels are added in this order, not the field order, so the categories panel sits
        // second, between the two lists.
        addPanel(cPane, new ImageIcon(Utils.getImage("bullet_square_blue.png", this)),
                "Full Inventory List");
        addPanel(cgPane, new ImageIcon(Utils.getImage("bullet_square_yellow.png", this)),
            "Product Categories");
        addPanel(cNewPane, new ImageIcon(Utils.getImage("bullet_square_green.png", this)),
                "Catalogue List");

    }
}
