/*
 * Base frame for the small launch windows: a titled JFrame with a header panel, up to seven
 * captioned buttons and a Close button. The constructor calls setButtonCaptions, then jbInit, then
 * setSizes. Subclasses override the first and last to supply captions and dimensions, and they
 * choose which button panels to add. Each button reaches its jButtonN_actionPerformed hook through
 * its own adapter; the hooks are empty here, so a subclass overrides only those it uses.
 */
package venice;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.Utils;


public class buttonPane extends JFrame {
	/**
	 * Created in jbInit but not placed in any panel there; a subclass adds the ones it shows, as
	 * btPOSPane does with jBtPanel1.
	 */
	protected JButtonPanel jBtPanel1,jBtPanel2,jBtPanel3,jBtPanel4,jBtPanel5, jBtPanel6,jBtPanel7;
	protected JButton jButton1 = new JButton();
	  protected JButton jButton2 = new JButton();
	  protected JButton jButton3 = new JButton();
	  protected JButton jButton4 = new JButton();
	  protected JButton jButton5 = new JButton();
	  protected JButton jButton6 = new JButton();
	  protected JButton jButton7 = new JButton();
	 
	  
	  /**
	   * Captions default to empty strings, and setButtonCaptions must assign them before jbInit
	   * reads them.
	   */
	  protected String Caption1 = new String();
	  protected String Caption2 = new String();
	  protected String Caption3 = new String();
	  protected String Caption4 = new String();
	  protected String Caption5 = new String();
	  protected String Caption6 = new String();
	  protected String Caption7 = new String();
	  
	   
	  protected JPanel jPanel1 = new JPanel();
	  protected JPanel jPanel2 = new JPanel();
	  protected JPanel jPanel3 = new JPanel();
	  protected JPanel jPanel4 = new JPanel();
	  protected JLabel jLabelAd = new JLabel();
	  protected JLabel statusLabel = new JLabel();
	   protected JPanel jPanelMain = new JPanel();
	   protected JPanel jPanelExit;
	   protected JButton jButtonExit = new JButton();
	   String headerText ;
	   
	  public buttonPane(String headerText) {	    
    	super("V-BuS");
    	this.headerText = headerText;
    	// These overridable calls run before any subclass field initializers, so overrides may
    	// rely only on fields declared here. Captions must come first because jbInit builds the
    	// buttons from them.
    	setButtonCaptions();
    	try
        {
          jbInit();
        }
    	catch(Exception e)
        {
          // A failure while building the layout is only printed, and the frame is still sized,
          // possibly half built.
          e.printStackTrace();
        }
    	setSizes();
    }
	  
	  protected void setSizes() {
		    Utils.setPanelDimensions(jPanel1,120,285);
			Utils.setPanelDimensions(jPanel2,120,35);
			Utils.setPanelDimensions(jPanel3,120,40);
			Utils.setPanelDimensions(jPanel4,120,50);
			Utils.setPanelDimensions(jPanelMain,135,470);
		   	setSize(135,385);
	  }
	  
	  protected void jButton1_actionPerformed(ActionEvent e) {
		  
	  }
	  protected void jButton2_actionPerformed(ActionEvent e) {
		  
	  }
	 
	  protected void jButton3_actionPerformed(ActionEvent e) {
		  
	  }

	  protected void jButton4_actionPerformed(ActionEvent e) {
		 
	  }

	  protected void jButton5_actionPerformed(ActionEvent e) {
		  
	  }
	  
	  protected void jButton6_actionPerformed(ActionEvent e) {
		  
	  }
	  
	  protected void jButton7_actionPerformed(ActionEvent e) {
		  
	  }
	  protected void setButtonCaptions() {
		 
	  }
	  

  void jbInit() throws Exception
  {
	getContentPane().setLayout(new FlowLayout());
	JLabel captionLabel = new JLabel(headerText);
	captionLabel.setForeground(new Color(254,254,100));
    jPanel1.setLayout(new FlowLayout());
    jPanel1.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.add(captionLabel, null);
    jPanel1.add(new JLabel("                "), null);
    jPanel1.add(statusLabel, null);
	// All seven button panels are made even when a subclass uses fewer; they differ only in
	// caption.
	jBtPanel1 = Utils.specifyBtn(this,jButton1,Caption1);
	jBtPanel2 = Utils.specifyBtn(this,jButton2,Caption2);
	jBtPanel3 = Utils.specifyBtn(this,jButton3,Caption3);
	jBtPanel4 = Utils.specifyBtn(this,jButton4,Caption4);
	jBtPanel5 = Utils.specifyBtn(this,jButton5,Caption5);
	jBtPanel6 = Utils.specifyBtn(this,jButton6,Caption6);
	jBtPanel7 = Utils.specifyBtn(this,jButton7,Caption7);

	// Each adapter calls the matching hook on this frame, so a subclass override is what actually
	// runs.
	jButton1.addActionListener(new buttonPane_jButton1_actionAdapter(this));
    jButton2.addActionListener(new buttonPane_jButton2_actionAdapter(this));
    jButton3.addActionListener(new buttonPane_jButton3_actionAdapter(this));
    jButton4.addActionListener(new buttonPane_jButton4_actionAdapter(this));
    jButton5.addActionListener(new buttonPane_jButton5_actionAdapter(this));
    jButton6.addActionListener(new buttonPane_jButton6_actionAdapter(this));
    jButton7.addActionListener(new buttonPane_jButton7_actionAdapter(this));
    jPanelExit = Utils.specifyBtn(this,jButtonExit,PropNames.getS("bt_close")); 
    jButtonExit.addActionListener(new buttonPane_jButtonExit_actionAdapter(this));
    jPanel2.setBackground(new Color(50,50,50));
    jPanel2.add(jPanelExit, null);
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());			
    jPanel4.setBackground(Color.white);
    jPanel4.add(jLabelAd, null);
    jPanelMain.setLayout(new FlowLayout());
    jPanelMain.add(jPanel1, null);
    jPanelMain.add(jPanel2, null);
    // Applied after the panel colours above, so jPanel4's white is replaced by the shared grey,
    // while jPanel2 keeps its darker shade because it isn't touched here.
    setMainColor();
    statusLabel.setForeground(Color.white);
    getContentPane().add(jPanelMain, null);
    setIconImage(Utils.getImage("v.gif",this));
  }

  void jButtonExit_actionPerformed(ActionEvent e) {
    dispose();
  }
  void setMainColor() {
	 Color color = 	new Color(70,70,70); 
	 jPanel1.setBackground(color);
	 jPanel3.setBackground(color);
	 jPanel4.setBackground(color);
	 jPanelMain.setBackground(color);
  }
  
  /**
   * Does nothing here; the import frames override it to reload their file lists.
   */
  public void updateList() {
	  
  }

}
