package venice.view.info;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.utils.Utils;
import venice.view.MainMultiFrame;

/**
 * Frame with three category tabs, info category panes of this package and of infoA; the order of
 * the addPanel calls sets the tab order.
 */
public class infoFrame extends MainMultiFrame {

  infoCatPane cPane = new infoCatPane();
  venice.view.infoA.infoCatPane aPane = new venice.view.infoA.infoCatPane();
  infoCatPane bPane = new infoCatPane();

  public infoFrame() {

    addPanel(cPane,new ImageIcon(Utils.getImage("bullet_square_blue.png", this)),"Medicinal Herbs");
    addPanel(aPane,new ImageIcon(Utils.getImage("bullet_square_red.png", this)),"Deseases");
    addPanel(bPane,new ImageIcon(Utils.getImage("bullet_square_green.png", this)),"Food Programs");

}

  protected void buildMenus() {

      // A fresh menu bar is built on every call, holding only the file and help menus.
      menuBar = new JMenuBar();
      menuBar.setOpaque(true);
      JMenu file = buildFileMenu();
      JMenu help = buildHelpMenu();
      menuBar.add(file);
      menuBar.add(help);
      setJMenuBar(menuBar);
  }
}
