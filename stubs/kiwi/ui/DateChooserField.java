// A stand-in for the outside library Kiwi (kiwi.ui), written from its callers.
package kiwi.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * A date entry field: a text field holding the date in a fixed format, and a button that pops up
 * a DateChooser. Picking a day in the chooser writes it into the field and closes the popup. The
 * date may also be typed; getDate reads it back, and gives null for an empty or unreadable entry.
 */
public class DateChooserField extends KPanel {

	/** The calendar shown in the popup. */
	protected DateChooser chooser;

	private final DateFormat format;
	private final JTextField field;
	private final JButton button;
	private final JPopupMenu popup = new JPopupMenu();

	/**
	 * A field in the default locale's medium date format.
	 */
	public DateChooserField() {
		this(DateFormat.getDateInstance(DateFormat.MEDIUM));
	}

	/**
	 * A field in the given SimpleDateFormat pattern, for example "yyyy-MM-dd".
	 */
	public DateChooserField(String pattern) {
		this(new SimpleDateFormat(pattern));
	}

	private DateChooserField(DateFormat format) {
		super(new BorderLayout());
		this.format = format;
		format.setLenient(false);
		field = new JTextField(10);
		button = new JButton("...");
		button.setMargin(new Insets(0, 3, 0, 3));
		button.setFocusPainted(false);
		add(field, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);

		chooser = new DateChooser();
		popup.add(chooser);
		chooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DateChooser.DATE_CHANGE_CMD.equals(e.getActionCommand())) {
					field.setText(DateChooserField.this.format.format(chooser.getSelectedDate().getTime()));
					popup.setVisible(false);
				}
			}
		});
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showChooser();
			}
		});
	}

	void showChooser() {
		Date date = getDate();
		Calendar cal = Calendar.getInstance();
		if (date != null)
			cal.setTime(date);
		chooser.setSelectedDate(cal);
		popup.show(this, 0, getHeight());
	}

	/**
	 * The date in the field, or null when the field is empty or does not hold a date in this
	 * field's format.
	 */
	public Date getDate() {
		String text = field.getText().trim();
		if (text.length() == 0)
			return null;
		ParsePosition pos = new ParsePosition(0);
		Date date = format.parse(text, pos);
		if (date == null || pos.getIndex() != text.length())
			return null;
		return date;
	}

	/**
	 * Shows the date in the field; null empties it.
	 */
	public void setDate(Date date) {
		if (date == null) {
			field.setText("");
			return;
		}
		field.setText(format.format(date));
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		chooser.setSelectedDate(cal);
	}
}
