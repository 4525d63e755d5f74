/*
 * Drives the dialog for entering a new salary payment through a button panel with close and save.
 * Save gathers the field values and, only when a record ID is present, stores the payment,
 * refreshes the list and closes the dialog. After that, if a payment schedule was entered, it
 * files a recurring "Payment Due" task in the organizer planner. The plannerTaskScheduled flag
 * keeps this dialog instance from filing that task twice.
 */
package venice.view.accounting.accPayroll;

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

public class AccPaymentNew extends PaymentsDetails {

  /**
   * Set once the planner task has been filed; later saves through the same dialog skip creating
   * another.
   */
  private boolean plannerTaskScheduled = false;

  public AccPaymentNew(JFrame f, Object parent) {
    super(f, parent);

  }

  /**
   * theButtonPanel  creates the panel containing the buttons.
   */
  protected JPanel theButtonPanel() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(30, 30, 50));
    buttonPanel.setMinimumSize(new Dimension(500, 30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JButton cancel = new JButton();
    JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
    cancel.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            closePressed();

          }
        }
    );
    buttonPanel.add(cancelP);

    JButton save = new JButton();
    // The save button shows an icon scaled to 27 by 27 pixels rather than a text caption.
    Utils.specifyButtonScaled(this, save,
    		27, 27,
            "ic_save.png",
            "ci.gif","ci.gif", 5);
    save.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            savePressed();
          }
        }
    );
    buttonPanel.add(save);
    return buttonPanel;
  }

  public void savePressed() {
	  setupTheDataVals(true);
//SAVING ONLY WHEN A RECORD ID IS SET
    if (recordId != null && recordId.length() != 0) {
      // With no record ID nothing is saved, the list is not refreshed, the dialog stays open and
      // the planner step is skipped as well.
      savePPressed("AccPayment");

      refreshList();

      closePressed();

//IF A PAYMENT SCHEDULE EXISTS CREATING AN ORGANIZER PLANNER
          String schedule = ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Payment Schedule"));
          // A planner task is created only once, when a payment schedule was entered.
          if (schedule.length() > 0 && !plannerTaskScheduled) {

            Hashtable data = new Hashtable();
            Utils.initDataSet(OrganizerPlannerDetails.organizerPlannerAStr, data);

            data.put("To_Do", "Payment Due");
            // The task's date is the payment's date, its comment is the payee name, and its end
            // date is the schedule end date from the form.
            data.put("Date_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Date ")));
            data.put("Comment_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Name")));
            data.put("Importance", "Important");
            data.put("Action_", "Salary");
            data.put("Completed", "NO");
            data.put("Schedule", schedule);
            data.put("Schedule_End_Date", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Schedule End Date")));

    SimpleDateFormat df = Utils.simpleDateFormat;
    // Schedule_Ref holds the moment of creation in the shared date format, not the payment's date.
    data.put("Schedule_Ref", df.format(new Date()));

            organizerNoteDetails.scheduleTask(data);
            // The flag is set only after scheduleTask returns, so an exception there leaves it
            // false and a later save tries again.
            plannerTaskScheduled = true;

  }
    }

  }

}
