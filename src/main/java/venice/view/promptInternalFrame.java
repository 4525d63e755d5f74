/*
 * Shows a text message as a small internal frame based on buttonForm, with a blank caption and
 * bold white 9-point status text. prompt expects parent to be a JDesktopPane and places the frame
 * in its document layer at 100,100.
 */
package venice.view;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JDesktopPane;

public class promptInternalFrame extends   buttonForm {
	
public promptInternalFrame(String name, Object parent,String text) {
    super(name,parent);
 captionLabel.setText("");
 	statusLabel.setFont(new Font(null,Font.BOLD, 9));
 	statusLabel.setForeground(Color.white);
 	statusLabel.setText(text);
 }
    
 public static void prompt(Object parent,String text){
	 promptInternalFrame pp = new promptInternalFrame("",parent,text);
 ((JDesktopPane)parent).add(pp, mainFrame.DOCLAYER);
 pp.setLocation(100,100);
	 pp.setVisible(true);
 }
 
}
