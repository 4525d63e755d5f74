/*
 * Shows a note's title and message in a pale-yellow frame, with a Close button that disposes the
 * frame and a Send button that hands the note text to Mailer. The constructor stores the two
 * strings, with null leaving them empty. It then calls setButtonCaptions, builds the components in
 * jbInit, and applies fixed sizes in setSizes. Seven further buttons are wrapped through
 * Utils.specifyBtn and wired through adapter classes to empty protected handlers, so a subclass
 * can supply their captions and actions.
 */
package venice.view.organizer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;

public class noteSticker extends JFrame
{
    protected JButtonPanel jBtPanel1;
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
    protected String Caption1=new String();
    protected String Caption2=new String();
    protected String Caption3=new String();
    protected String Caption4=new String();
    protected String Caption5=new String();
    protected String Caption6=new String();
    protected String Caption7=new String();
    protected JPanel jPanel1 =new JPanel();
    protected JPanel jPanel2 = new JPanel();
    protected JPanel jPanel3 = new JPanel();
    protected JPanel jPanel4 = new JPanel();
    protected JLabel jLabelAd=new JLabel();
    protected JLabel statusLabel=new JLabel();
    protected JPanel jPanelMain=new JPanel();
    protected JPanel jPanelExit;
    protected JButton jButtonExit= new JButton();
    // note title
    String str = "";
    // note message
    String str1 = "";


	/**
	 * The order of calls matters here. Captions are set first because jbInit reads Caption1 to
	 * Caption7 when it builds the buttons. An exception from jbInit is only printed, so the frame
	 * is still sized and returned, possibly half built.
	 */
	public noteSticker (String title, String message)
	{
		super ("V-BuS");
		if ( title != null) this.str = title;
		if ( message != null) this.str1 = message;
		setButtonCaptions();
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		setSizes();
	}

	/**
	 * Applies fixed pixel sizes: 220 wide for the inner panels, and a frame of 235 by 335.
	 */
	protected void setSizes()
	{
		 Utils.setPanelDimensions(jPanel1, 220, 235);
		 Utils.setPanelDimensions(jPanel2, 220, 35);
		 Utils.setPanelDimensions(jPanel3, 220, 40);
		 Utils.setPanelDimensions(jPanel4, 220, 50);
		 Utils.setPanelDimensions(jPanelMain, 235, 420);
		 this.setSize(235, 335);
	}

	/**
	 * The jButton1 to jButton7 handlers are empty hooks, reached through the matching adapter
	 * classes; a subclass overrides them to give the buttons behaviour.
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

	/**
	 * A hook that runs before jbInit; an override must assign Caption1 to Caption7 here, or the
	 * buttons are built with empty captions.
	 */
	protected void setButtonCaptions()
	{
	}


	void jbInit() throws Exception
	{
		getContentPane().setLayout (new FlowLayout());
        // The title is wrapped in HTML so the JLabel centres, bolds and underlines it.
        JLabel captionLabel = new JLabel("<HTML><center><b><u>"+ str + "</u></b></center></HTML>");
        // HTML labels ignore raw newlines, so each line break becomes <br>; for example "a\nb"
        // becomes "a<br>b". Because str1 itself is reassigned, emailPressed later sends the <br>
        // form.
        str1 = str1.replaceAll ("\n|\n\r", "<br>");
        statusLabel.setText("<HTML><center><i>"+ str1 + "</i></center></HTML>");

        jPanel1.setLayout (new VerticalFlowLayout());
        jPanel1.setAlignmentX (0.0f);

        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());

        jPanel1.add(captionLabel, null);
        // A label of spaces serves as a blank gap between the title and the message.
        jPanel1.add(new JLabel ("             "), null);
        jPanel1.add(statusLabel, null);

		// Each Caption field is read at this point, which is why setButtonCaptions must already
		// have run.
		jBtPanel1 = Utils.specifyBtn(this, jButton1, Caption1);
        jBtPanel2 = Utils.specifyBtn(this, jButton2, Caption2);
        jBtPanel3 = Utils.specifyBtn(this, jButton3, Caption3);
        jBtPanel4 = Utils.specifyBtn(this, jButton4, Caption4);
        jBtPanel5 = Utils.specifyBtn(this, jButton5, Caption5);
        jBtPanel6 = Utils.specifyBtn(this, jButton6, Caption6);
        jBtPanel7 = Utils.specifyBtn(this, jButton7, Caption7);
		jButton1.addActionListener(new
		 noteSticker_jButton1_actionAdapter(this));
		jButton2.addActionListener(new
		 noteSticker_jButton2_actionAdapter(this));
		jButton3.addActionListener(new
		 noteSticker_jButton3_actionAdapter(this));
		jButton4.addActionListener(new
		 noteSticker_jButton4_actionAdapter(this));
		jButton5.addActionListener(new
		 noteSticker_jButton5_actionAdapter(this));
		jButton6.addActionListener(new
		 noteSticker_jButton6_actionAdapter(this));
		jButton7.addActionListener(new
		 noteSticker_jButton7_actionAdapter(this));
		// The Send button is local; its listener just forwards to emailPressed.
		JButton jButtonEmail= new JButton();
		JPanel jPanelEmail = Utils.specifyBtn(this, jButtonEmail, "Send");
		jButtonEmail.addActionListener (new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				emailPressed();
			}
		});

		// The Close caption comes from the bt_close property key rather than a fixed string.
		jPanelExit=Utils.specifyBtn(this, jButtonExit, PropNames.getS("bt_close"));
		jButtonExit.addActionListener (new
		 noteSticker_jButtonExit_actionAdapter (this));
		// A dark grey strip holds the Close and Send buttons.
		jPanel2.setBackground (new Color (50, 50, 50));
		jPanel2.add(jPanelExit, null);
		jPanel2.add(jPanelEmail, null);
		jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel4.setBackground(Color.white);
		jPanel4.add (jLabelAd, null);

		jPanelMain.setLayout(new FlowLayout());
 		jPanelMain.add(jPanel1, null);
		jPanelMain.add(jPanel2, null);

		// This runs after jPanel4 was set to white, so that white is replaced by the shared
		// yellow.
		setMainColor();
		getContentPane().add(jPanelMain, null);
		setIconImage(Utils.getImage("v.gif",this));
	}

	void jButtonExit_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void emailPressed()
	{
		// The mail body is the title, a blank line, then the message.
		String text = str + "\n\n" + str1;
		// Mailer is started before its text is set; the recipient is passed as an empty string.
		Mailer.runMailer("", null);
		Mailer.setText(text);
	}

	void setMainColor()
	{
		// A pale yellow shared by the note panels.
		Color bColor= new Color(255, 255, 122);
		jPanel1.setBackground(bColor);
		jPanel3.setBackground(bColor);
		jPanel4.setBackground(bColor);
		jPanelMain.setBackground(bColor);
	}

        /**
         * A public no-op.
         */
        public void updateList() {}

}
