/*
 * Sets up a file chooser for images: the ImageFilter is the only filter offered, a custom file
 * view and a preview accessory are attached, and some of the default child components are hidden
 * or restyled in grey.
 */
package venice.utils.graphics;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class FileImageChooser extends JFileChooser
{ 
    public FileImageChooser() 
    { 
       addChoosableFileFilter(new ImageFilter());
       setAcceptAllFileFilterUsed(false);
       setFileView(new ImageFileView(this));
       setAccessory(new ImagePreview(this));
       // Which child sits at which index depends on how the installed look and feel builds the
       // chooser, and index 1 must be a JPanel for the cast below to succeed.
       Component comp[] = getComponents();
       for (int i=0; i<comp.length; i++) {}
       // hide the chooser's first and fourth child components
       comp[0].setVisible(false);
       comp[3].setVisible(false);
       JPanel panel = (JPanel)comp[1];
       panel.setBackground(new Color(100,100,100));
       panel.setBorder(BorderFactory.createRaisedBevelBorder());
       setBackground(Color.GRAY);
    } 
    
}
