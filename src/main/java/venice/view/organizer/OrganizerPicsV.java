/*
 * Shows a picture on a button that opens a web page in the browser when clicked. The no-argument
 * constructor, also used by the lazy getInstance, takes the desktop's pictures and loads gallery
 * images. The other constructor shows two given images. changeImagePressed alternates between the
 * front and back icons.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import venice.organizer.organizerDesktop;
import venice.utils.Utils;
import venice.utils.browserControl;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;

public class OrganizerPicsV extends JPanel {

	public JButton ll;

	ImageIcon frontIcon;
	ImageIcon backIcon;

	static OrganizerPicsV instance;
	

	int flag = 1;
	/**
	 * Read from a configured property when the panel is built; setup() replaces an empty or null
	 * value with a default page.
	 */
	public String url = posPropUtils.getInstance().getDetMYOBDir();

	public OrganizerPicsV() {

		super(new BorderLayout());

		setup();
		setupPics(null, null);
		setupImages();

		
	}

	public OrganizerPicsV(Image pic1, Image pic2) {

		super(new BorderLayout());

		setup();
		setupPics(pic1, pic2);
	}
          
	public static OrganizerPicsV getInstance() {
		if (instance == null)
			instance = new OrganizerPicsV(); 
		return instance;
	}

	void setup() {

		Color color = UICobstants.darkGrey70;
                 
		flag = 1;

		ll = new JButton();
		ll.setBackground(color);
      
		if (url == null || url.length() == 0) {
			url = "www.organizer-vendor.example/welcome.shtml";
		}
		ll.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				browserControl.displayURL(url);

			}
		});
		   
		setBackground(color);
		
		ll.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);	
		this.add(ll, BorderLayout.CENTER);
		  		
		
	}

	/**
	 * A null argument falls back to the desktop's picture. If both are still null, the icons stay
	 * null and the button shows no icon. The back icon keeps its aspect ratio at width 380, while
	 * the front is forced to 380 by 410.
	 */
	void setupPics(Image pic1, Image pic2) {
		
		if (pic1 == null) {
			pic1 = organizerDesktop.desktopPic;
		}
		
		if (pic2 == null) {
			pic2 = organizerDesktop.desktopPic1;

		}
		
		if(pic1 != null)	     backIcon = new ImageIcon(pic1.getScaledInstance(380, -1, Image.SCALE_DEFAULT));
		
		if(pic2 != null)	     frontIcon = new ImageIcon(pic2.getScaledInstance(380, 410, Image.SCALE_DEFAULT));
	
		ll.setIcon(frontIcon);
	}
	
 	
	/**
	 * flag starts at 1, so the first call makes it -1 and shows the back icon, and the next call
	 * shows the front again.
	 */
	void changeImagePressed() {

		flag = flag * -1;

		if (flag > 0) {
			ll.setIcon(frontIcon);

		} else {
			
			ll.setIcon(backIcon);
		}

	}	
	
	/**
	 * Although declared after the constructors, these are initialized before any constructor body
	 * runs, so setupImages can add to them.
	 */
	Vector iconsV = new Vector();
	public Vector imagesV = new Vector();
	public Vector imagesNamesV = new Vector();
		
    /**
     * The lists are not cleared here, so each call appends to them. A missing image falls back to
     * the desktop picture and gets an icon only when that picture is not null.
     */
    void setupImages() {
				  // get list from photoview
		
		  Vector<String> images = FileAttachmentTableModel.getFileSet( "Images", "10000");
		  
  		  for(int i = 0; i < images.size(); i++) {
		 
		     String imageName = (String) images.elementAt(i);
		  		    		  
		     if (imageName != null && imageName.length() > 0 ) {  
		          
		      	 Image desktopPic = Utils.getImageA(imageName, this);
		      	 
		    	 if (desktopPic == null)  desktopPic = organizerDesktop.desktopPic; 

		         imagesV.add(desktopPic);
		         imagesNamesV.add(imageName);  
		    	  
		    	 if (desktopPic != null) iconsV.add(new ImageIcon(desktopPic.getScaledInstance(290, -1, Image.SCALE_DEFAULT)));

		     }  else {
		    	 
		    	 imageName = "images/flash_1.jpg";
		    	 
			     Image desktopPic = Utils.getImageA(imageName, this);
			     
			     imagesV.add(desktopPic);
			     imagesNamesV.add(imageName);
		   }
          }     
         
	}
}
