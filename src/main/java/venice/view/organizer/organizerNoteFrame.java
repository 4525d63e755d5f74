/*
 * Builds a window around an organizerNoteDetails panel and adapts that panel through an anonymous
 * subclass. The subclass recolors the button panels, adds a leading Date_ field to the Note form,
 * and tells the parent calendar after saves and the L3P action. The constructor parses the record
 * id as a date, builds the panel with createOrganizerNoteDetails and sizes the window.
 * resetNoteDetails replaces the panel for another record id, using the organizerNoteDetails field,
 * which holds the panel built most recently.
 */
package venice.view.organizer;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.ActiveCalendarI;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheDetailsPane;

/**
The Frame that contains the organizer note details
*/
public class organizerNoteFrame extends JFrame {

  /**
   * Starts as the creation time and is replaced only when the record id parses with
   * Utils.simpleDateFormat; this value goes to parent.externalAction after OrganizerNote saves,
   * L3P presses, and Note saves with no eventId.
   */
  Date date = new Date();
  ActiveCalendarI parent;
  String recordId;

  /**
   * Set from outside; a Note save uses it as the Record_ID when the panel has no entry id, and
   * passes it to externalAction in place of date when it is non-null.
   */
  public String eventId;
  public organizerNoteDetails organizerNoteDetails;
  String action = null;

  public organizerNoteFrame(String recId, String action, ActiveCalendarI p) {

    // A parse failure is swallowed, so date keeps the creation time.
    try {
      SimpleDateFormat df = Utils.simpleDateFormat;

      date = df.parse(recId);

    } catch (Exception e) {}
    parent = p;
    recordId = recId;
    this.action = action;

    // recordId and action are assigned first because the panel is constructed with them; the call
    // also stores the panel in organizerNoteDetails.
    JPanel centralPane = createOrganizerNoteDetails(action);
    centralPane.setBackground(Color.white);
    centralPane.setBorder(new EmptyBorder(5, 5, 5, 5));

    getContentPane().add(centralPane, "Center");
    setIconImage(Utils.getImage("v.gif", this));

    setSize(400, 460);

  }

  /**
   * recordId must change before the new panel is built, since the panel reads it; date is not
   * re-parsed, so externalAction still receives the date from construction.
   */
  public void resetNoteDetails(String recId) {

    recordId = recId;

    // The old panel is removed first so that only the new one sits at Center.
    if (organizerNoteDetails != null) {
      getContentPane().remove(organizerNoteDetails);
    }
    getContentPane().add(createOrganizerNoteDetails(action), "Center");
  }

  public organizerNoteDetails createOrganizerNoteDetails(String action) {

    organizerNoteDetails =
      new organizerNoteDetails(recordId, action, this) {

      protected void L3PPressed(String currentPanel) {

        super.L3PPressed(currentPanel);
        // After the base L3P action, the parent calendar is refreshed for this frame's date.
        organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.date);

      }

      protected JPanel theLinkedPanelButtonPanel(
        String currentPanel,
        int maxItems) {

        JPanel p = super.theLinkedPanelButtonPanel(currentPanel, maxItems);
        p.setBackground(new Color(205, 205, 205));

        return p;
      }

      protected JPanel theListButtonPanel(String currentPanel) {

        JPanel p = super.theListButtonPanel0(currentPanel);
        p.setBackground(Color.white);

        return p;
      }

      // Builds two field sets: the OrganizerNote panel from the configured arrays as they are, and
      // the Note panel from arrays merged with one extra Date_ entry of type "2" with empty select
      // and default values.
      protected void init() {
        feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
        dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);

        feildLHOrganizerNoteDetails =
          new Hashtable(organizerNoteCStr.length);

        String[] initCStr = {"Date_"};
        String[] initAStr = {"Date "};
        String[] initTypeStr = {"2"};
        String[] initSlStr = {""};
        String[] initDfSt = {""};

        String[] organizerNoteCStrA =
          ConfigureAttr.mergeArrays(initCStr, organizerNoteCStr);
        String[] organizerNoteAStrA =
          ConfigureAttr.mergeArrays(initAStr, organizerNoteAStr);
        String[] organizerNoteTypeIntA =
          ConfigureAttr.mergeArrays(initTypeStr, organizerNoteTypeInt);
        String[] organizerNoteSlStrA =
          ConfigureAttr.mergeArrays(initSlStr, organizerNoteSlStr);
        String[] organizerNoteDfStrA =
          ConfigureAttr.mergeArrays(initDfSt, organizerNoteDfStr);

        Vector vv = new Vector();
        vv.add("Date ");
        vv.add("2");

        // organizerNoteNameVal maps Date_ to a label/type pair for later use by fillTheDataS.
        organizerNoteNameVal.put("Date_", vv);

        organizerNote =
          setupAPanelK(
            organizerNoteCStr,
            organizerNoteTypeInt,
            feildLHOrganizerNote,
            organizerNoteSlStr,
            organizerNoteDfStr,
            "OrganizerNote",
            true);

        organizerNoteDetails_2 =
          setupLPanelK(
            organizerNoteCStrA,
            organizerNoteTypeIntA,
            feildLHOrganizerNoteDetails,
            organizerNoteSlStrA,
            organizerNoteDfStrA,
            "Note",
            0);

        noteListButtonPanel = theListButtonPanel("Note");

        noteDetailButtonPanel = thePanelButtonPanel("Note", true);

        Utils.initDataSet(organizerNoteAStrA, dtaHOrganizerNote);

      }

      @Override
      public void displayDetails(String currentPanel) {

        // With no entry id there is no row to load, so the empty form is shown instead.
        if (theNotePanel.entryId == null ||
            theNotePanel.entryId.length() <= 0) {
          displayNew(currentPanel);
          return;
        }
        TheDetailsPane.hideShow(organizerNoteL,
                                theNotePanel, organizerNote,
                                organizerNoteDetails_2);

        // Loads the OrganizerNotes row whose Record_ID equals the entry id into dtaHOrganizerNote,
        // which fillTheDataS then copies into the Note fields.
        downloadUniqueRecord("Record_ID",
                             theNotePanel.entryId,
                             "OrganizerNotes", dtaHOrganizerNote);

        Vector vv = new Vector();
        vv.add("Date_");
        vv.add("2");

        organizerNoteNameVal.put("Date_", vv);

        fillTheDataS(feildLHOrganizerNoteDetails,
                     dtaHOrganizerNote, organizerNoteNameVal);

        // Detail view: the list buttons are hidden and the detail buttons shown.
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);

      }

      protected void savePPressed(String currentPanel) {
        if (currentPanel.equals("OrganizerNote")) {
          super.savePPressed(currentPanel);
          organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.date);
        } else if (currentPanel.equals("Note")) {
          // The Note save writes the same leading Date_ column that init added to the form.
          String[] initCStr = {"Date_"};
          String[] initAStr = {"Date_"};

          String[] organizerNoteCStrA =
            ConfigureAttr.mergeArrays(initCStr, organizerNoteCStr);
          String[] organizerNoteAStrA =
            ConfigureAttr.mergeArrays(initAStr, organizerNoteAStr);

          String id = theNotePanel.entryId;
          // Without an entry id, the frame's eventId chooses the row to update.
          if (id == null || id.length() <= 0) {
            id = organizerNoteFrame.this.eventId;
          }

          String sqlWhere = " WHERE Record_ID=" + id + " ";

          ConfigureAttr.writeTextUToDB("OrganizerNotes",
                                       organizerNoteAStrA,
                                       organizerNoteCStrA,
                                       feildLHOrganizerNoteDetails,
                                       sqlWhere, null,
                                       theNotePanel.entryId,
                                       false, false);

          // The list is refreshed and shown before the parent is told, so the frame shows the
          // saved note first.
          refreshTheLists(currentPanel);

          showTheList(currentPanel);
          if (organizerNoteFrame.this.eventId != null) {
            organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.eventId);
          } else {
            organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.date);

          }
        }
      }

    };

    return organizerNoteDetails;
  }
}
