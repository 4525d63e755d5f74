/*
 * Small menu frame for POS sales whose only active button, captioned Download, opens a new
 * btImportPOS frame.
 */
package venice;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;

public class btPOSPane extends buttonPane {
	  btPOSPane( ) {
		  super("<HTML><CENTER>&nbsp;&nbsp;<B>POS SALES</B></CENTER></HTML>");
		  jPanel1.add(new JLabel("        "), null);
		  jPanel1.add(jBtPanel1, null);
	  }
	  /**
	   * Runs inside the buttonPane constructor before jbInit, so the caption is set in time for
	   * jBtPanel1 to be built with it.
	   */
	  protected void setButtonCaptions() {
		  Caption1 = "Download";
	  }
	  void closeMainFrames() {
		 
	  }
	 
	  
	  protected void jButton1_actionPerformed(ActionEvent e) {
		  closeMainFrames();
		  btImportPOS ct = new btImportPOS();
		  ct.setVisible(true);
	  }
	  
	  protected void jButton2_actionPerformed(ActionEvent e) {
		  
	  }
	 
	  protected void jButton3_actionPerformed(ActionEvent e) {
		  
	  }

	  protected void jButton4_actionPerformed(ActionEvent e) {
		 
	  }

	  protected void jButton5_actionPerformed(ActionEvent e) {
		  
	  }

}
