package venice.utils.graphics;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

import venice.utils.Utils;

/**
* ImageFileView is a helper class that selects the icons for the 
* JPG GIF and PNG files in the JFileChooser
 */
public class ImageFileView extends FileView
{
   ImageIcon jpgIcon; 
   Component component;
   
   public ImageFileView()
   {
   	  super(); 
   }
    
   /**
    * The blue bullet icon is loaded once here; the no-argument constructor leaves it null, so
    * directories then get no icon.
    */
   public ImageFileView(Component component)
   {
     this.component = component;
     jpgIcon = new ImageIcon(Utils.getImage("bullet_ball_blue.png", component));  
   	}
   	
   	/**
   	* return the icon for the file
   	* @param f a file
   	* @return an icon for gif jpg or png files
   	*/
  public Icon getIcon(File f) 
  {
    	// Directories always get the shared bullet icon; files get a preview of the image itself.
    	if (f.isDirectory()) 
      return jpgIcon;

	   String extension = Utils.getExtension(f);
     Icon icon = null;
     // Extension matching is case-sensitive, so a file named "A.JPG" gets a null icon and the
     // look-and-feel default is used.
     if (extension != null) { 
      if (extension.equals("jpeg") ||
		        extension.equals("jpg")
		       )
         icon = GraphicUtils.uploadImageIcon(f);
      else if (extension.equals("gif")) 
         icon = GraphicUtils.uploadImageIcon(f);
      else if (extension.equals("png")) 
         icon = GraphicUtils.uploadImageIcon(f);
     } 
     return icon;
   }   

  
}
