/*
 * A variant of the payment transaction window that hides the inherited save button and builds its
 * own Close and Save panel. Save stores the transaction and closes the window.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;

class paymentTrNew extends paymentTrDetails {

  public paymentTrNew(final JFrame f, final Object parent) {
    super(f, parent);

    // This hides the inherited save field; the Save button built in theButtonPanel is a separate
    // local button.
    save.setVisible(false);

  }

  @Override
  protected JPanel theButtonPanel() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(30, 30, 50));
    buttonPanel.setMinimumSize(new Dimension(500, 30));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JButton cancel = new JButton();
    JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        closePressed();
      }
    });
    buttonPanel.add(cancelP);

    JButton save = new JButton();
    JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
    save.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        savePressed();
      }
    });
    buttonPanel.add(saveP);

    return buttonPanel;
  }

  @Override
  public void savePressed() {
    // The empty argument is passed unchanged to the inherited save, and the window closes straight
    // after.
    savePPressed("");
    closePressed();
  }

  @Override
  protected void createClassBox() {
    classification = new JComboBox();
    ((JComboBox) classification).addItem("Payment");
  }

}
