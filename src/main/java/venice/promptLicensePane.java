/*
 * Shows a bold white message in the status label, with a Help button that opens the
 * purchase-license help page and a Gen PID button that calls LicenseAdmin.saveCpuId with null. The
 * no-argument form shows a fixed evaluation-ended notice; the other wraps the given text in HTML
 * tags so the label renders it as HTML.
 */
package venice;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import venice.utils.LicenseAdmin;

public class promptLicensePane extends buttonPane
{
	public promptLicensePane ()
	{
		super("");

		statusLabel.setFont(new Font(null,Font.BOLD,9) );
		statusLabel.setForeground(Color.white);
		statusLabel.setText("<HTML><CENTER><b>The evaluation period<BR>  is completed </b><BR><BR>Purchase<BR>the license <BR>using Setup<BR>Company Details Screen</HTML>" );

	}

	public promptLicensePane (String str)
	{
		super("");

		statusLabel.setFont(new Font(null,Font.BOLD,9) );
		statusLabel.setForeground(Color.white);
		statusLabel.setText("<HTML>"+ str + "</HTML>" );

	}

	protected void setButtonCaptions()//put Captions on all Buttons. Override in descendant classes
	{
		Caption1 = "Help";
		Caption2 = "Gen PID";
	}

  protected void jButton1_actionPerformed(ActionEvent e)
	{
		HelpFrame hf = new HelpFrame ( "HelpFiles/purchaseLicense.html");
		hf.setVisible(true);

	}

	protected void jButton2_actionPerformed(ActionEvent e)
	{
		LicenseAdmin.saveCpuId(null);
	}
}
