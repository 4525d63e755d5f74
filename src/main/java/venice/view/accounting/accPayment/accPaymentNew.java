/*
 * Adds a payment-entry form whose Register button saves a new payment and can also schedule a
 * reminder task. The button panel wires Close to closePressed and Register to savePressed. When
 * the Payment Schedule field is filled in, savePressed copies the payment's date, name and
 * schedule fields into an organizer planner record and hands it to
 * organizerNoteDetails.scheduleTask.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.organizer.OrganizerPlannerDetails;
import venice.view.organizer.organizerNoteDetails;

public class accPaymentNew extends PaymentsDetails {

  public accPaymentNew(JFrame f, Object parent) {
    super(f, parent);
  }

  @Override
  protected JPanel theButtonPanel() {
    // Dark panel with left-aligned buttons; each button is wrapped in a panel by Utils.specifyBtn
    // before it is added.
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(30, 30, 50));
    buttonPanel.setMinimumSize(new Dimension(500, 30));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JButton cancel = new JButton();
    JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
    cancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        closePressed();
      }
    });
    buttonPanel.add(cancelP);

    JButton save = new JButton();
    JPanel saveP = Utils.specifyBtn(this, save, "Register");
    save.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        savePressed();
      }
    });
    buttonPanel.add(saveP);

    return buttonPanel;
  }

  @Override
public void savePressed() {
    // Collects the form's values before anything is saved; the true flag is passed through to the
    // inherited routine.
    setupTheDataVals(true);
    // The payment is stored, the list refreshed and the form closed only when a record id exists;
    // the schedule step below runs either way.
    if (recordId != null && recordId.length() != 0) {
      savePPressed("AccPayment");
      refreshList();
      closePressed();
    }
    // An empty schedule value means no reminder is created.
    String schedule = ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Payment Schedule"));
    if (schedule.length() > 0) {
      Hashtable data = new Hashtable();                              
      // Fills data with the planner's column set first, so the puts below overwrite defaults and
      // any column not set here keeps its initialised value.
      Utils.initDataSet(OrganizerPlannerDetails.organizerPlannerAStr, data);
      
      data.put("To_Do", "Payment Due");
      data.put("Date_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Date ")));
      data.put("Comment_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Name")));
      data.put("Importance", "Important");
      data.put("Action_", "Payment");
      data.put("Completed", "NO");
      data.put("Schedule", schedule);
      data.put("Schedule_End_Date", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Schedule End Date")));
      SimpleDateFormat df1 = Utils.simpleDateFormat;
      // Stamps the schedule with the current time, formatted by the shared date format, as its
      // reference.
      data.put("Schedule_Ref", df1.format(new Date()));
      organizerNoteDetails.scheduleTask(data);
    }
  }

}
