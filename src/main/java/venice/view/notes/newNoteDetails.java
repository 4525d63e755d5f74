/*
 * Dialog for entering a new note. It reuses noteDetails but loads nothing and offers only Save and
 * Close. It saves only when Note Number and Title are filled, then closes itself.
 */
package venice.view.notes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;

class newNoteDetails extends noteDetails
{

  public newNoteDetails(JFrame f, Object parent) {

    super(f, parent);

  }

  /**
   * Does nothing, so no stored note is loaded into the fields.
   */
  protected void downloadTheData(String NoteId) {}

  protected JPanel theButtonPanel()
  {

    JPanel buttonPanel = new JPanel();

    buttonPanel.setBackground(new Color(30, 30, 30));

    buttonPanel.setMinimumSize(new Dimension(500, 30));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JButton save = new JButton();

    JPanel saveP = Utils.specifyBtn(this, save,
                                    PropNames.getS("bt_save"));

    save.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        savePPressed("Note");
      }
    });
    buttonPanel.add(saveP);

    JButton cancel = new JButton();

    JPanel cancelP = Utils.specifyBtn(this, cancel,
                                      PropNames.getS("bt_close"));

    cancel.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        closePressed();
      }
    });
    buttonPanel.add(cancelP);

    return buttonPanel;
  }

  protected void savePPressed(String panelName)
  {

    Vector fields = new Vector();

    fields.add("Note Number");
    fields.add("Title");

    // feildLHNote is the inherited label-to-field table. If either field is empty, this returns
    // before saving and the dialog stays open.
    if(!checkMandatoryFields(fields, feildLHNote))
      return;

    // Closing comes after the superclass save, so the dialog closes only once that call returns.
    super.savePPressed(panelName);

    closePressed();
  }

}
