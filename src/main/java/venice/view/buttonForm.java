/*
 * A JInternalFrame holding up to nine captioned buttons plus a close button, specialised by
 * subclasses through protected hooks. The constructor calls setButtonCaptions, then jbInit, then
 * setSizes. jbInit turns each caption into a button panel through Utils.specifyBtn, lets
 * addButtons choose which panels go into jPanel1, and wires each button through an adapter to its
 * jButtonN_actionPerformed hook. The hooks run inside this constructor, so subclass field
 * initializers have not yet run when they are called. The base hooks do nothing, so a plain
 * buttonForm shows only the caption, the status label and the close button.
 */
package venice.view;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.muranoDesktop;
import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * simple frame with multiple JButtons
 */
public class buttonForm extends JInternalFrame  {

	/**
	 * Each is assigned in jbInit from Utils.specifyBtn, so subclasses can use them from addButtons
	 * on, but not in setButtonCaptions.
	 */
	protected JButtonPanel jBtPanel1;
	protected JButtonPanel jBtPanel2;
	protected JButtonPanel jBtPanel3;
	protected JButtonPanel jBtPanel4;
	protected JButtonPanel jBtPanel5;
	protected JButtonPanel jBtPanel6;
	protected JButtonPanel jBtPanel7;
	protected JButtonPanel jBtPanel8;
	protected JButtonPanel jBtPanel9;

	protected JButton   jButton1  =  new     JButton();
	protected JButton   jButton2  =  new     JButton();
	protected JButton   jButton3  =  new     JButton();
	protected JButton   jButton4  =  new     JButton();
	protected JButton   jButton5  =  new     JButton();
	protected JButton   jButton6  =  new     JButton();
	protected JButton   jButton7  =  new     JButton();
	protected JButton   jButton8  =  new     JButton();
	protected JButton   jButton9  =  new     JButton();

	/**
	 * jbInit reads these, so setButtonCaptions must assign them before it runs; the constructor
	 * keeps that order.
	 */
	protected String Caption1 =  new   String();
	protected String Caption2 =  new   String();
	protected String Caption3 =  new   String();
	protected String Caption4 =  new   String();
	protected String Caption5 =  new   String();
	protected String Caption6 =  new   String();
	protected String Caption7 =  new   String();
	protected String Caption8 =  new   String();
	protected String Caption9 =  new   String();

	protected JPanel jPanel1 = new JPanel();
	protected JPanel jPanel2 = new JPanel();
	protected JPanel jPanel3 = new JPanel();
	protected JPanel jPanel4 = new JPanel();
    JLabel jLabelAd = new JLabel();
	JLabel statusLabel = new JLabel();
	protected JPanel jPanelMain = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();

	JPanel jPanelExit;
	JButton jButtonExit     =  new     JButton();
	Object parent;
	String str;
	protected JLabel captionLabel;

	public buttonForm(String str,Object parent)
	{
		// Passes false for resizable, closable, maximizable and iconifiable, so the title bar has
		// no close control; the built-in close button calls dispose instead.
		super(str,false,false,false,false);  //doesn't support minimise;
		this.str = str;
		this.parent = parent;
		// Must precede jbInit, which copies the captions into the buttons.
		setButtonCaptions();
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Runs after jbInit so the dimensions apply to panels that are already filled.
		setSizes();
	}

	protected void setSizes() {
		Utils.setPanelDimensions(jPanel1,220,235);
		Utils.setPanelDimensions(jPanel2,220,35);
		Utils.setPanelDimensions(jPanel3,220,40);
		Utils.setPanelDimensions(jPanel4,220,50);
		Utils.setPanelDimensions(jPanelMain,235,370);
		setSize( 235, 370 );
	}



	/**
	 * form link for jButton1
	 */
	protected void jButton1_actionPerformed(ActionEvent e) {


	}

	/**
	 * closeMainFrames - method to leave from all main frames
	 */
	protected void closeMainFrames() {
		// Delegates to the static muranoDesktop method; subclass handlers call this before opening
		// another frame.
		muranoDesktop.closeMainFrames();
	}


	/**
	 * form for jButton2
	 */
	protected void jButton2_actionPerformed(ActionEvent e) {


	}

	/**
	 * form for jButton3
	 */
	protected void jButton3_actionPerformed(ActionEvent e) {


	}

	/**
	 * form for jButton4
	 */
	protected void jButton4_actionPerformed(ActionEvent e) {


	}
	/**
	 * form for jButton5
	 */
	protected void jButton5_actionPerformed(ActionEvent e) {


	}
	protected void jButton6_actionPerformed(ActionEvent e) {


	}
	protected void jButton7_actionPerformed(ActionEvent e) {


	}
	protected void jButton8_actionPerformed(ActionEvent e) {}
	protected void jButton9_actionPerformed(ActionEvent e) {}



	/**
	 * set captions for yours communication set
	 */
	protected void setButtonCaptions()    {


	}
	/**
	 * Hook called by jbInit once every button panel is built. The base version adds none, so only
	 * subclasses put buttons into jPanel1.
	 */
	protected void addButtons()   {}   // can check for permission before adding buton

	void jbInit() throws Exception
	{

		this.getContentPane().setLayout(flowLayout2);
		captionLabel=new JLabel(str);
		captionLabel.setForeground(new Color(254,254,100) );
		jPanel1.setLayout(flowLayout1);
		jPanel1.setAlignmentX(0);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder() );
		jPanel1.add(captionLabel,null);
		jPanel1.add(new JLabel("                "),null);
		jPanel1.add(new JLabel("                "),null);
		jPanel1.add(statusLabel, null);




		// The last argument is true for the first four panels and false for the other five. Its
		// effect is decided inside Utils.specifyBtn.
		jBtPanel1 = Utils.specifyBtn(this, jButton1,Caption1,182,true);
		jBtPanel2 = Utils.specifyBtn(this, jButton2,Caption2,182,true);
		jBtPanel3 = Utils.specifyBtn(this, jButton3,Caption3,182,true);
		jBtPanel4 = Utils.specifyBtn(this, jButton4,Caption4,182,true);
		jBtPanel5 = Utils.specifyBtn(this, jButton5, Caption5,182,false);
		jBtPanel6 = Utils.specifyBtn(this, jButton6, Caption6,182,false);
		jBtPanel7 = Utils.specifyBtn(this, jButton7, Caption7,182,false);
		jBtPanel8 = Utils.specifyBtn(this, jButton8, Caption8,182,false);
		jBtPanel9 = Utils.specifyBtn(this, jButton9, Caption9,182,false);
		// Listeners are attached to the buttons themselves after this call, so every button is
		// wired whether or not its panel was added.
		addButtons();
		jButton1.addActionListener(new buttonForm_jButton1_actionAdapter(this));
		jButton2.addActionListener(new buttonForm_jButton2_actionAdapter(this));
		jButton3.addActionListener(new buttonForm_jButton3_actionAdapter(this));
		jButton4.addActionListener(new buttonForm_jButton4_actionAdapter(this));
		jButton5.addActionListener(new buttonForm_jButton5_actionAdapter(this));
		jButton6.addActionListener(new buttonForm_jButton6_actionAdapter(this));
		jButton7.addActionListener(new buttonForm_jButton7_actionAdapter(this));
		jButton8.addActionListener(new buttonForm_jButton8_actionAdapter(this));
		jButton9.addActionListener(new buttonForm_jButton9_actionAdapter(this));
		
	
		// The close caption comes from PropNames rather than a caption field, so setButtonCaptions
		// cannot change it.
		jPanelExit=Utils.specifyBtn(this, jButtonExit,PropNames.getS("bt_close"),182,false);
		jButtonExit.addActionListener(new buttonForm_jButtonExit_actionAdapter(this));

		jPanel2.setBackground(new Color(50,50,50));
		jPanel2.add(jPanelExit,null);
		jPanel3.setBorder(BorderFactory.createRaisedBevelBorder() );
		jPanel4.setBackground(Color.white);
		jPanel4.add(jLabelAd,null);
		jPanelMain.setLayout( flowLayout3);
		jPanelMain.add(jPanel1, null);
		jPanelMain.add(jPanel2, null);
		
		// Runs after jPanel4 is set to white, so jPanel4 ends up with the dark grey color
		// (70,70,70) instead.
		setMainColor();

		statusLabel.setForeground(Color.white);
		getContentPane().add(jPanelMain,null);
		this.setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));

	}

	/**
	 * Disposes only this internal frame; the main frames are left as they are.
	 */
	void jButtonExit_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void setMainColor() {
		Color color = new Color(70,70,70);
		jPanel1.setBackground(color);
		jPanel3.setBackground(color);
		jPanel4.setBackground(color);
		jPanelMain.setBackground(color);

    }



}
