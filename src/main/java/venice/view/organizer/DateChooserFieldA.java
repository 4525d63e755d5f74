package venice.view.organizer;

import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import kiwi.ui.DateChooserField;

import venice.utils.Utils;

/**
 * A date field in "yyyy-MM-dd" form that exposes the inner chooser's listeners and date.
 */
class DateChooserFieldA extends DateChooserField {
  /**
   * Constructs the chooser.
   */
  DateChooserFieldA() {
    super("yyyy-MM-dd");
  }

  /**
   * Adds a listener.
   * @param al Listener to add.
   */
  public void addActionListener(ActionListener al) {
    chooser.addActionListener(al);
  }
  /**
   * Gets the selected date.
   * @return the date.
   */
  public Date getSelectedDate() {
    SimpleDateFormat df = Utils.simpleDateFormat;
    // The formatter above is not used; the date comes straight from the chooser's calendar.
    return chooser.getSelectedDate().getTime();
  }
}
