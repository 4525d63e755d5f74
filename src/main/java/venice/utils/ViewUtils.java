/*
 * Swing helpers that frame a label with a colored line border and an inner empty margin, and build
 * a title bar whose help button opens a help window. One static window reference is shared by all
 * these title bars, so only the latest help window stays open.
 */
package venice.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import venice.HelpFrame;
import venice.view.utils.APanel;

public class ViewUtils {
	 // Some useful things for borders and labels

	  public static void addBorder( JLabel titleLabel, Color col ) {
		  if ( col == null ) {
			 col = new Color( 20, 20, 50 );
		  }

		  // The line border is set first, so getBorder returns it and it becomes the outer part of
		  // the compound border, with the 5/80 pixel margin inside.
		  titleLabel.setBorder(   BorderFactory.createLineBorder( col,4));
		  Border border2 = titleLabel.getBorder();
		  Border margin = new EmptyBorder(5, 80, 5, 80);
		  titleLabel.setBorder(   new CompoundBorder(border2, margin));
	  }

	  /**
	   * Same framing, with line thickness width and margins of y pixels at top and bottom and x
	   * pixels at left and right.
	   */
	  public static void addBorder( JLabel titleLabel, Color col, int x, int y, int width ) {
		  if ( col == null ) {
			 col = new Color( 20, 20, 50 );
		  }
		  titleLabel.setBorder(   BorderFactory.createLineBorder( col,width));
		  Border border2 = titleLabel.getBorder();
		  Border margin = new EmptyBorder(y, x, y, x);
		  titleLabel.setBorder(   new CompoundBorder(border2, margin));
	  }


	  /**
	   * Shared by every help button made here, so each click closes the window opened before.
	   */
	  static HelpFrame helpFrame = null;
	  public static APanel helpPanel(Component panel, String title, final String url){
			APanel titlePanel = new APanel(new FlowLayout(FlowLayout.LEFT));
			JLabel titleL = new JLabel(title);
			titleL.setFont(new Font("Arial",Font.BOLD,16));
			JButton helpB = new JButton();
			Utils.specifyButtonScaled(panel, helpB,  27, 27, "ic_help.png", "ci.gif", "ci.gif", 8);
			helpB.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
				if (helpFrame != null){
					helpFrame.dispose();
				}
				helpFrame = new HelpFrame(url);
				helpFrame.setVisible(true);
			}});

			// FlowLayout ignores these BorderLayout constraints, so the components appear in the
			// order added: button, title, spacer.
			titlePanel.add(helpB, BorderLayout.EAST);
			titlePanel.add(titleL, BorderLayout.WEST);
			titlePanel.add(new JLabel("         "), null);
			return titlePanel;
	}

}
