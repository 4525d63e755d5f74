/*
 * Dialog for creating a notebook on top of noteTPDetails. It has only Close and Save buttons and
 * no buttons in its inner panels. Its save requires a Notebook ID and uses it as the record id.
 */
package venice.view.notes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;

class newNoteTPDetails extends noteTPDetails
{

  public newNoteTPDetails(JFrame f, Object parent) {

    super(f, parent);
  }

  protected JPanel theButtonPanel()
  {

    JPanel buttonPanel = new JPanel();

    buttonPanel.setBackground(new Color(30, 30, 30));

    buttonPanel.setMinimumSize(new Dimension(500, 30));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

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

    JButton save = new JButton();

    JPanel saveP = Utils.specifyBtn(this, save,
                                    PropNames.getS("bt_save"));

    save.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        savePressed();
      }
    });
    buttonPanel.add(saveP);

    return buttonPanel;
  }

  public void savePressed()
  {
    String filedName = "Notebook ID";

    // If Notebook ID is empty, this returns before anything is saved and the dialog stays open.
    if(!checkMandatoryFields(filedName, feildLHNote))
      return;

    // Copied into recordId before the inherited save runs, so that save works with the typed id;
    // the dialog closes afterwards.
    recordId = ((JTextField) feildLHNote.get("Notebook ID")).getText();

    super.savePressed();
    closePressed();
  }

  protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {

    // Ignores both arguments and returns an empty gray 750 by 30 strip, so the inner panels get no
    // buttons.
    JPanel buttonPanel = new JPanel();

    buttonPanel.setBackground(new Color(190, 190, 190));

    buttonPanel.setPreferredSize(new Dimension(750, 30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    return buttonPanel;
  }
}
