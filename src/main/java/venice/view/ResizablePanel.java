/*
 * A panel with a raised bevel border, placed at the given bounds, that the user resizes by
 * dragging near its bottom-right corner. A mouse press sets the drag flag and records the start
 * point, release clears it, and each drag event changes the size by the pointer's movement since
 * the last event.
 */
package venice.view;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Customisable JPanel with resizing option.
 */
public class ResizablePanel extends JPanel {

	private boolean drag = false;
	private Point dragLocation = new Point();
	
	public ResizablePanel(int x, int y, int width, int height) {
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		this.setBounds(x, y, width, height);
		addMouseListener(new MouseAdapter() {
			public void mousePressed (MouseEvent e) {
				drag = true;
				dragLocation = e.getPoint();
			}
			
			public void mouseReleased (MouseEvent e) {
				drag = false;
			}
		});
	    
	    addMouseMotionListener(new MouseMotionAdapter() {
	    	public void mouseDragged (MouseEvent e)
	    	{
	    		// resize only when the drag started within 10 px of the bottom-right corner
	    		if (drag && dragLocation.getX()>getWidth()-10 && dragLocation.getY()>getHeight()-10)
	    		{
	    			setSize((int)(getWidth()+(e.getPoint().getX()-dragLocation.getX())),
	    					(int)(getHeight()+(e.getPoint().getY()-dragLocation.getY()) ));
	    			// Moving the reference point keeps each event adding only its own delta: with
	    			// a 200x100 panel, a pointer going from (195,95) to (200,98) gives 205x103.
	    			dragLocation = e.getPoint();
	    		}
	    	}
	    });
	}
}
