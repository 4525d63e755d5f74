package venice.view.pos;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import venice.utils.NumberUtils;

/**
 * Display box for an amount: the value is shown as money in the locale's currency, right aligned.
 */
public class NumberPanel extends DisplayPanel {

	public NumberPanel(JComponent parent, int w, int h) {
		super(parent, w, h);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/** A money panel of w x h for the given owner; the caller adds it. */
	public static NumberPanel createMoneyPanel(JComponent parent, int w, int h) {
		return new NumberPanel(parent, w, h);
	}

	/** Shows the amount as money, e.g. 1234.5 gives "$1,234.50 " in a US locale. */
	public void setValueV(double value) {
		// showMoney turns the value into a plain amount, which toMoney reads back and formats in
		// the currency. The trailing space keeps the digits off the right border.
		setText(Format.toMoney(NumberUtils.showMoney(value), Format.getLocale()) + " ");
	}
}
