/*
 * A numeric Swing entry field that is right-aligned and bold. It uses a pattern with two decimals,
 * or whole numbers when built with KeyEvent.VK_0. Callers read and write it as a double. Both
 * directions go through NumberUtils money conversion on the displayed text, not through the
 * formatter's committed value.
 */
package venice.utils;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JFormattedTextField;

/*
A customized formated field meant for numeric entries
 */
public class ANumericField extends JFormattedTextField {

    public ANumericField(int in) {
        // right-aligned ledger field
        super(new DecimalFormat("#0.00", new DecimalFormatSymbols(Utils.locale)));
        setColumns(in);
        this.setHorizontalAlignment(JFormattedTextField.RIGHT);
        setFont(new Font("Arial", Font.BOLD, 14));

    }

    public ANumericField(int in, int type) {
        // right-aligned ledger field; whole numbers only for type VK_0
        super(type == KeyEvent.VK_0
                ? new DecimalFormat("#0", new DecimalFormatSymbols(Utils.locale))
                : new DecimalFormat("#0.00", new DecimalFormatSymbols(Utils.locale)));
        setColumns(in);
        this.setHorizontalAlignment(JFormattedTextField.RIGHT);
        setFont(new Font("Arial", Font.BOLD, 14));

    }

    /**
     * This reads the text that is on screen now, so an unfinished edit is still returned. An empty
     * field gives whatever stringToMoney returns for empty text.
     */
    @Override
    public Double getValue() {
        String text = this.getText();
        double amount = NumberUtils.stringToMoney(text);
        return amount;
    }

    /**
     * This overloads the inherited setValue(Object) and does not replace it, so a boxed Double
     * argument skips this path.
     */
    public void setValue(double amount) {
        String text = NumberUtils.showMoney(amount);
        this.setText(text);
    }
}
