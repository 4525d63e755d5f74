/*
 * Shows one picture on a large button, and each click steps to the next image taken from the
 * default photo album or, failing that, the image gallery. After the last image it wraps back to a
 * default picture. The constructor loads and scales the default image, builds the image lists in
 * setupImages, and then places the button. imageName follows the picture on display, and
 * openMailer and printReport both use it.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.organizer.organizerDesktopI;
import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;

public class OrganizerPics extends JPanel {

	public JButton ll;

	public ImageIcon ii0;



	/**
	 * icons and iconNames stay parallel and drive the click cycle. imagesV and imagesNamesV also
	 * receive placeholder entries for blank names, so they can be longer.
	 */
	Vector icons = new Vector();
	Vector iconNames = new Vector();

	String imageName0 = "images/flash_1.jpg";
	public String imageName = imageName0;
	
	/**
	 * 0 means the default picture; any other value k shows icons[k - 1].
	 */
	int flag = 0;

	public Image desktopPic0;
	public Vector imagesV = new Vector();
	public Vector imagesNamesV = new Vector();

    organizerDesktopI organizerDesktop;

	public OrganizerPics(organizerDesktopI organizerDesktop) {

		super(new BorderLayout());
		
		this.organizerDesktop = organizerDesktop;

		Color color = new Color(100, 100, 100);
		flag = 0;

		ll = new JButton();
		ll.setBackground(color);

		ll.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				changeImagePressed();

			}
		});

		// This local shadows the field, which already holds the same default name.
		String imageName = imageName0;
		desktopPic0 = Utils.getImageA(imageName, this);
		ii0 = new ImageIcon(desktopPic0.getScaledInstance(380, 370, Image.SCALE_DEFAULT));
		
		setupImages();
				
		ll.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		ll.setIcon(ii0);

		setBackground(color);
		
		this.add(createButtonPanel(), BorderLayout.NORTH);
		this.add(ll, BorderLayout.CENTER);
	}

	JPanel createButtonPanel() {
		
		JPanel buttonPanel = new JPanel();
				
		buttonPanel.setBackground(new Color(100, 100, 100));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	
		buttonPanel.add(new JLabel(" "), null);
		
		return buttonPanel;
		
	}
	
	/**
	 * The current image is attached only if it exists as a file at that path; otherwise the mailer
	 * opens without an attachment.
	 */
	void openMailer () {
		
		File ff = null;

		ff = new File(imageName);
		
		if (ff != null && ff.exists()) {
	        Mailer.runMailer("", "", ff, null);
		} else {
			Mailer.runMailer("", null);
		}
		
	}
	
    /**
     * The report is compiled only when its .jasper file is missing. The image name is passed as a
     * pipe-terminated parameter list, and the filled .jrprint is then viewed.
     */
    void printReport() {
		
		String name = "imageP";    	
		// compile
		ProcessReport.setReportFileName(name);
		String jReportName = Utils.reportPath + name + ".jasper";
		File ff = new File(jReportName);
		if (!ff.exists()) {

			ProcessReport.compile();
		}
		String parValues = (String) imageName + "|";
		String parNames = "ImageName|";

		ProcessReport.fillReport(parNames, parValues, null);

		String reportName = Utils.reportPath + name + ".jrprint";

		try {

		    ReportViewer.viewReport(reportName, false, false);

		} catch (Exception ex) {

			ex.printStackTrace();
		}
      }
	
    /**
     * All four lists are cleared first, so calling this again rebuilds them instead of adding to
     * them. An image that fails to load is replaced by the default picture.
     */
    public void setupImages() {
				  // get list from photoview
		
		  Vector fileSet = FileAttachmentTableModel.getDefailtPhotoAlbum();
		  
		  if (fileSet == null || fileSet.size() == 0 ) {
			// from photo Gallery   
	          fileSet = FileAttachmentTableModel.getFileSet("Images", "10000");

          }
		  
		  icons.clear();
		  iconNames.clear();
		  imagesV.clear();
		  imagesNamesV.clear();
		  

  		  for(int i = 0; i < fileSet.size(); i++) {
		 
		     String imageName = (String) fileSet.elementAt(i);
		  		    		  
		     if (imageName != null && imageName.length() > 0 ) {
		          
		      	 Image desktopPic = Utils.getImageA(imageName, this);
		      	 
		    	 if (desktopPic == null)  desktopPic = desktopPic0; 

		         imagesV.add(desktopPic);
		         imagesNamesV.add(imageName);  
		    	  
		    	 icons.add(new ImageIcon(desktopPic.getScaledInstance(290, -1, Image.SCALE_DEFAULT)));
		    	 iconNames.add(imageName);

		     }  else {
		    	 
		    	 // Blank names add a placeholder only to imagesV and imagesNamesV, not to icons,
		    	 // so the click cycle never shows them.
		    	 imageName = "images/flash_1.jpg";
		    	 
			     Image desktopPic = Utils.getImageA(imageName, this);
			     
			     imagesV.add(desktopPic);
			     imagesNamesV.add(imageName);
		   }
          }	     
	}
   	
	/**
	 * The modulus caps the cycle at 16 images. With 3 icons, flag values 1 to 3 show icons 0 to 2,
	 * and flag 4 fails the size check and resets to 0. With 20 icons, flag wraps to 0 after 16, so
	 * the last 4 are never shown.
	 */
	void changeImagePressed() {

		flag = (flag + 1) % 17;
		
		if (flag == 0) {
			ll.setIcon(ii0);
			
			imageName = imageName0; // default
			
		} else if (icons.size() > flag - 1) {
			
			ll.setIcon((ImageIcon) icons.elementAt(flag - 1));
           
			imageName = (String) iconNames.elementAt(flag - 1);
			
		} else {
			flag = 0;
			ll.setIcon(ii0);	
			imageName = imageName0;

		}
	}	
}
