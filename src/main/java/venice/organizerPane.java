/*
 * Builds a frame showing a date chooser and a close button, and prepares seven buttons whose
 * captions and click handlers subclasses supply. The constructor calls setButtonCaptions, then
 * jbInit, which wraps each button with its caption and registers an adapter calling the matching
 * jButtonN_actionPerformed hook, then setSizes. The hooks are empty here, and the close button
 * disposes the frame.
 */
package venice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooser;

import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.Utils;

public class organizerPane extends JFrame
{
	/**
	 * Filled by jbInit from Utils.specifyBtn, one per button, each built with the caption of the
	 * same number.
	 */
	protected JButtonPanel jBtPanel1; //panel where Buttons are placed
	protected JButtonPanel jBtPanel2;
	protected JButtonPanel jBtPanel3;
	protected JButtonPanel jBtPanel4;
	protected JButtonPanel jBtPanel5;
	protected JButtonPanel jBtPanel6;
	protected JButtonPanel jBtPanel7;

	protected JButton jButton1 = new JButton();
	protected JButton jButton2 = new JButton();
	protected JButton jButton3 = new JButton();
	protected JButton jButton4 = new JButton();
	protected JButton jButton5 = new JButton();
	protected JButton jButton6 = new JButton();
	protected JButton jButton7 = new JButton();

	/**
	 * Read by jbInit after setButtonCaptions runs, so a subclass must assign them there; any left
	 * alone stay empty strings.
	 */
	protected String Caption1 = new String(); //Button Captions
	protected String Caption2 = new String();
	protected String Caption3 = new String();
	protected String Caption4 = new String();
	protected String Caption5 = new String();
	protected String Caption6 = new String();
	protected String Caption7 = new String();

	protected JPanel jPanel1 = new JPanel(); //panel where I place controls, labels,etc. No color, but BG must be painted with setMainColor()
	protected JPanel jPanel2 = new JPanel(); //Close Btn panel
	protected JPanel jPanel3 = new JPanel(); //Status panel
	protected JPanel jPanel4 = new JPanel(); //panel holding the ad label

	protected JLabel jLabelAd = new JLabel(); //ad label for jPanel4

	protected JLabel statusLabel = new JLabel(); //Text for status panel

	protected JPanel jPanelMain = new JPanel(); //main panel holding the other panels

	JPanel jPanelExit;
	JButton jButtonExit = new JButton();
	String str;

	public organizerPane(String str)
	{
		this.str=str;

		// Must run before jbInit because jbInit reads the Caption fields; an override runs during
		// this constructor, before the subclass's own field initializers.
		setButtonCaptions();//put Captions on all Buttons. Override in descendant classes

		// A failure in jbInit is only printed; the frame is still sized and returned, possibly
		// partly built.
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		setSizes();
	}


	/**
	 * Inner panels are 320 wide to fit inside the 335-wide main panel; the frame gets the same 335
	 * by 670 as jPanelMain.
	 */
	protected void setSizes()
	{
//finally, set Sizes of all Panels and forms:
		Utils.setPanelDimensions(jPanel1, 320, 485);
		Utils.setPanelDimensions(jPanel2, 320 ,35  );
		Utils.setPanelDimensions(jPanel3, 320 ,40  );
		Utils.setPanelDimensions(jPanel4, 320 ,50  );
		Utils.setPanelDimensions(jPanelMain, 335, 670); //main panel

		setSize(335, 670);
	}

	/**
	 * Empty hook reached through organizerPane_jButton1_actionAdapter; subclasses override this
	 * and the six below to act on clicks.
	 */
	protected void jButton1_actionPerformed(ActionEvent e)
	{
	}

	protected void jButton2_actionPerformed(ActionEvent e)
	{
	}

	protected void jButton3_actionPerformed(ActionEvent e)
	{
	}

	protected void jButton4_actionPerformed(ActionEvent e)
	{
	}

	protected void jButton5_actionPerformed(ActionEvent e)
	{
	}

	protected void jButton6_actionPerformed(ActionEvent e)
	{
	}

	protected void jButton7_actionPerformed(ActionEvent e)
	{
	}

	protected void setButtonCaptions()//put Captions on all Buttons. Override in descendant classes
	{
	}


	void jbInit() throws Exception
	{
		getContentPane().setLayout(new FlowLayout());

		JLabel captionLabel = new JLabel(str);
		captionLabel.setForeground(new Color(254,254,100));

		jPanel1.setLayout( new BorderLayout());
		// BorderLayout lets the date chooser fill the centre of jPanel1.
		jPanel1.add(new DateChooser(), BorderLayout.CENTER );

    // Each call needs its Caption field already set, which the constructor ensures by calling
    // setButtonCaptions first.
    jBtPanel1=Utils.specifyBtn(this,jButton1,Caption1);
    jBtPanel2=Utils.specifyBtn(this,jButton2,Caption2);
		jBtPanel3=Utils.specifyBtn(this,jButton3,Caption3);
    jBtPanel4=Utils.specifyBtn(this,jButton4,Caption4);
    jBtPanel5=Utils.specifyBtn(this,jButton5,Caption5);
    jBtPanel6=Utils.specifyBtn(this,jButton6,Caption6);
    jBtPanel7=Utils.specifyBtn(this,jButton7,Caption7);


    // Each adapter forwards to the hook of the same number, so overriding jButtonN_actionPerformed
    // is enough to handle button N.
    jButton1.addActionListener(new  organizerPane_jButton1_actionAdapter( this  ) );
    jButton2.addActionListener(new  organizerPane_jButton2_actionAdapter( this  ) );
		jButton3.addActionListener(new  organizerPane_jButton3_actionAdapter( this  ) );
    jButton4.addActionListener(new  organizerPane_jButton4_actionAdapter( this  ) );
    jButton5.addActionListener(new  organizerPane_jButton5_actionAdapter( this  ) );
    jButton6.addActionListener(new  organizerPane_jButton6_actionAdapter( this  ) );
    jButton7.addActionListener(new  organizerPane_jButton7_actionAdapter( this  ) );

		// The close caption comes from the property lookup under key bt_close rather than from the
		// Caption fields.
		jPanelExit=Utils.specifyBtn(this,jButtonExit,PropNames.getS("bt_close"));
		jButtonExit.addActionListener(new  organizerPane_jButtonExit_actionAdapter( this  ) );


		jPanel2.setBackground(new Color(50, 50, 50 ) );
		jPanel2.add(jPanelExit, null);

		jPanel3.setBorder( BorderFactory.createRaisedBevelBorder() );

		jPanel4.setBackground(Color.white );
		jPanel4.add(jLabelAd, null);


		jPanelMain.setLayout(new FlowLayout());
		jPanelMain.add(jPanel1, null);
		jPanelMain.add(jPanel2, null);

		// Runs after jPanel4 was set white, so jPanel4 ends up gray (70,70,70); jPanel2 keeps its
		// darker (50,50,50) shade because it is not repainted.
		setMainColor();

		statusLabel.setForeground(Color.white);

		getContentPane().add(jPanelMain, null);
		setIconImage(Utils.getImage("v.gif",this));

	}

	void jButtonExit_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void setMainColor()
	{
		Color color = new Color(70,70,70);
		jPanel1.setBackground( color );
		jPanel3.setBackground( color );
		jPanel4.setBackground( color );
		jPanelMain.setBackground( color );
	}

}
