/*
 * Collects payment for a point-of-sale transaction in a modal dialog that shows the amount paid,
 * the sale total and the change due. The constructor sets the dialog's scale, builds the widgets
 * in panelSetup and takes keyboard dispatch from the parent PosPane, so key presses edit the paid
 * field directly. Each change to the paid field recomputes the change through payFAction and
 * adjustChangeField. The confirm button or the space key runs printReciptPressed, which checks the
 * payment, can write and print a receipt, and then hands the total and payment type to the
 * parent's conductSale. Cancel, escape and dispose hand keyboard dispatch back to the parent.
 */
package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.KPanel;

import venice.model.pos.thePosObject;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.ConfigureAttr;
import venice.view.pos.hardware.TheCashDrawer;
import venice.view.pos.hardware.ThePrinter;
import venice.view.utils.AOptionPane;

/**
 * Modal payment dialog: paid, total and change fields, a key pad and the action buttons.
 */
public class PosSaleDialog extends JDialog implements KeyEventDispatcher {
    /**
     * Logical grid size of the dialog; scaleX and scaleY turn grid units into pixels.
     */
    static int GRIDWIDTH = 160;
    static int GRIDHEIGHT = 120;
    /**
     * Derived in the constructor from fixed pixel sizes divided by the grid size.
     */
    double xScale;
    double yScale;

    protected JPanel jPanel2 = new JPanel();
    JPanel jPanelMain = new JPanel(new BorderLayout());

    /* Exit Panel */
    JPanel jPanelExit;
    JButton jButtonCashDrawer = new JButton();
    JButton jButtonB = new JButton();
    /**
     * Amount the customer paid; the only field the keypad and the key dispatcher edit.
     */
    ANumericField payF;
    ANumericField totalF;
    ANumericField changeF;

    PosPane theParent;
    KeyboardFocusManager kfm;
    /**
     * Configured cash drawer name; when empty, no drawer button is added and CashDrawerPressed
     * does nothing.
     */
    String cashDrawer; // Cash Drawer
    String posPrinter; // Printer
    String total;
    /**
     * Gate for dispatchKeyEvent: true between construction or resetVals and dispose, so key events
     * are ignored once the dialog is closed.
     */
    boolean isActive = false;
    /**
     * Whether a receipt is printed on confirm; copied from the parent and toggled by the print
     * receipt button.
     */
    boolean printReceipt;

    Color color = new Color(120, 120, 120);

    /**
     * Passed to conductSale: 1 for cash, 0 after the credit card button is pressed.
     */
    int payType = 1; // Cash

    public PosSaleDialog(String total, Object parent) {
        // The cast requires the parent to be a JFrame; the next lines also need it to be a
        // PosMFrame.
        super((JFrame) parent, true);
        this.total = total;

        theParent = ((PosMFrame) parent).posPane;
        // Read before panelSetup because the print receipt button takes its starting colour from
        // this flag.
        printReceipt = theParent.isPrintReceipt();
        // Both operands are ints, so the division is done before the widening: 675 / 160 gives 4,
        // making xScale 4.0, and 300 / 120 gives 2, making yScale 2.0.
        xScale = 675 / GRIDWIDTH;
        yScale = 300 / GRIDHEIGHT;

        // With the scales above, the preferred size is 4 * 160 by 2 * 120, that is 640 by 240
        // pixels; the setSize call below then sets the actual size.
        this.setPreferredSize(new Dimension(scaleX(GRIDWIDTH), scaleY(GRIDHEIGHT)));

        // Must run after the scales are set, since the keypad is sized with scaleX(150) and
        // scaleY(145), which give 600 by 290; with unset scales both would be zero.
        panelSetup(); // the modal dialogue for payment

        kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        // Move the KeyEventDispatcher from the main panel to this dialog
        kfm.removeKeyEventDispatcher(theParent);
        kfm.addKeyEventDispatcher(this);

        setSize(675, 600);
        setLocation(100, 100);
        this.setBackground(color);
        isActive = true;
        payType = 1;
    }

    /**
     * Prepares the dialog for another sale with a new total, reloading the receipt flag from the
     * parent and setting the payment type back to cash.
     */
    void resetVals(String total) {
        this.total = total;

        // Setting this text fires the paid field's document listener, so adjustChangeField runs
        // here, before the next line clears the change field.
        payF.setText("0.00"); // as a new field shows it: the keypad appends digits to it
        // Clearing change after the paid field means printReciptPressed reports an empty amount
        // until the paid field changes again.
        changeF.setText("");
        totalF.setText(total);
        isActive = true;
        printReceipt = theParent.isPrintReceipt();

        payType = 1;
        String bCaption = "   " + PropNames.getS("bt_OK") + "   ";
        // The receipt caption is only used when a printer is configured and receipts are turned
        // on; otherwise the padded OK caption is used.
        if (posPrinter != null && posPrinter.length() > 0 && printReceipt) {
            bCaption = PropNames.getS("bt_pos_receipt");
        }
        jButtonB.setText(bCaption);
    }

    void panelSetup() {
        // Toggle button for printReceipt; black text means receipts are on, white means off.
        final JButton printReciptBt = new JButton();

        printReciptBt.setText(PropNames.getS("bt_print_receipt"));
        if (printReceipt) {
            printReciptBt.setForeground(Color.BLACK);
        } else {
            printReciptBt.setForeground(Color.WHITE);
        }
        printReciptBt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // Flips the flag and updates the confirm button's caption to match; unlike
                // resetVals, this caption does not look at posPrinter.
                printReceipt = !printReceipt;
                String bCaption = "   " + PropNames.getS("bt_OK") + "   ";
                if (printReceipt) {
                    printReciptBt.setForeground(Color.BLACK);
                    bCaption = PropNames.getS("bt_pos_receipt");
                } else {
                    printReciptBt.setForeground(Color.WHITE);
                    bCaption = "   " + PropNames.getS("bt_OK") + "   ";
                }
                if (jButtonB != null) {
                    jButtonB.setText(bCaption);
                }
            }
        });

        Font font = new Font("Arial", Font.PLAIN, 32);

        JPanel jPanel1 = new JPanel(new BorderLayout());
        Utils.setPanelDimensions(jPanel1, 420, 235);
        JPanel jPanel = new JPanel(new LabeledPairLayout());
        JPanel jPanelA = new JPanel();// for buttons

        KPanel jPanelB = new KPanel(new BorderLayout()); // for key pad

        // Title
        JLabel payL = new JLabel("Paid");
        payL.setFont(font);
        totalF = new ANumericField(10, 16);
        changeF = new ANumericField(10, 16);
        payF = new ANumericField(10, 16);

        // just track changes to field
        payF.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                payFAction();
            }

            public void removeUpdate(DocumentEvent e) {
                payFAction();
            }

            public void insertUpdate(DocumentEvent e) {
                payFAction();
            }
        });

        payF.setFont(font);
        payF.setBorder(BorderFactory.createLineBorder(Color.RED, 4));
        jPanel.add(payL, "label");
        jPanel.add(payF, "field");
        totalF.setFont(font);
        // Uses the total passed to the constructor; the field is read-only and resetVals rewrites
        // it for later sales.
        totalF.setText(total);
        totalF.setEditable(false);
        JLabel totalL = new JLabel("Total");
        totalL.setFont(font);
        String bCaption0 = PropNames.getS("bt_credit_card");
        JButton jButtonA = new JButton(bCaption0);
        jButtonA.setFont(font);

        // The credit card button fills the paid field with the total and marks the payment as
        // card.
        jButtonA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ccPressed();
            }
        });
        JPanel dummy = new JPanel(new FlowLayout());
        dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        dummy.add(totalF);
        dummy.add(jButtonA);
        jPanel.add(totalL, "label");
        jPanel.add(dummy, "field");
        changeF.setFont(font);
        changeF.setEditable(false);
        JLabel changeL = new JLabel("Change");
        changeL.setFont(font);

        jPanel.add(changeL, "label");
        jPanel.add(changeF, "field");

        // Kept in a field because resetVals also uses it to choose the confirm button's caption.
        posPrinter = posPropUtils.getInstance().getGParam("PosPrinter");

        String bCaption = "   " + PropNames.getS("bt_OK") + "   ";
        if (posPrinter != null && posPrinter.length() > 0 && theParent.isPrintReceipt()) {
            bCaption = PropNames.getS("bt_pos_receipt");
        }
        jButtonB = new JButton(bCaption);
        jButtonB.setFont(font);
        jButtonB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printReciptPressed();
            }
        });
        jButtonCashDrawer = new JButton(PropNames.getS("bt_pos_cash_drawer"));
        jButtonCashDrawer.setFont(font);

        jButtonCashDrawer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CashDrawerPressed();
            }
        });
        JButton jButtonC = new JButton(PropNames.getS("bt_cancel").toUpperCase());
        jButtonC.setFont(font);
        jButtonC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        });

        // The drawer button is added only when a cash drawer is configured, so the button row
        // holds two or three buttons.
        cashDrawer = posPropUtils.getInstance().getGParam("PosCashDrawer");
        if (cashDrawer != null && cashDrawer.length() > 0) {
            jPanelA.add(jButtonCashDrawer);
        }
        jPanelA.add(jButtonB);
        jPanelA.add(jButtonC);

        jPanelA.setBorder(new EmptyBorder(20, 20, 20, 20));

      // The key pad
        NumberPad kp = new NumberPad(this, scaleX(150), scaleY(145));

        jPanelB.add(new JLabel("   "), BorderLayout.NORTH);
        jPanelB.add(new JLabel("            "), BorderLayout.WEST);
        jPanelB.add(kp, BorderLayout.CENTER);

        JPanel jPanel0 = new JPanel(new BorderLayout());
        JPanel jPanel01 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanel01.add(printReciptBt);

        jPanel0.add(jPanel01, BorderLayout.NORTH);
        jPanel0.add(jPanel, BorderLayout.CENTER);

        jPanel1.add(jPanel0, BorderLayout.NORTH);
        jPanel1.add(jPanelB, BorderLayout.CENTER);

        jPanel1.add(jPanelA, BorderLayout.SOUTH);
        jPanel1.setBackground(color);
        jPanel01.setBackground(color);
        jPanelB.setBackground(color);
        jPanelA.setBackground(color);
        jPanel.setBackground(color);
        kp.setBackground(color);

        jPanel.setBorder(new EmptyBorder(0, 20, 10, 20));
        jPanel01.setBorder(new EmptyBorder(10, 10, 10, 20));
        this.getContentPane().add(jPanel1);
        this.getContentPane().setBackground(color);
    }// panelSetup

    /**
     * Converts grid units to pixels by truncating, so for example scaleX(150) with xScale 4.0 is
     * 600.
     */
    private int scaleX(int i) {
        return (int) (xScale * i);
    }

    private int scaleY(int i) {
        return (int) (yScale * i);
    }

    // Change the Change field
    void payFAction() {
        adjustChangeField();
        payF.setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Tells the parent the sale was cancelled, then dispose returns keyboard dispatch to it.
     */
    void cancelPressed() {
        theParent.cancelAction();
        this.dispose();
    }

    /**
     * Pays the exact total by card: with a total of 25.40 the paid field becomes 25.40 and the
     * change 0.00.
     */
    void ccPressed() {
        double total = totalF.getValue().doubleValue();
        payF.setValue(total);
        // Set after setValue, because any paid-field change runs payFAction, which clears the
        // border.
        payF.setBorder(BorderFactory.createLineBorder(Color.BLUE, 4));
        // Only resetVals and the constructor set this back to cash, so typing a new amount
        // afterwards still leaves the sale marked as card.
        payType = 0; // Credit Card
    }

    // Sends current content to printer, if any, and closes dialogue
    void printReciptPressed() {
        // The payment type is read before the receipt is written; conductSale gets this value.
        int type = payType;
        double payment = payF.getValue().doubleValue();
        double total = totalF.getValue().doubleValue();

        // Underpayment leaves the dialog open and marks the paid field red; for example, paid
        // 10.00 against a total of 12.50 returns here.
        if (payment < total) {
            payF.setBorder(BorderFactory.createLineBorder(Color.RED, 4));
            return;
        }
        // No change computed: nothing to settle
        if (changeF.getText() == null || changeF.getText().length() == 0) {
            String message = PropNames.getS("bt_pos_empty_cash");
            AOptionPane.showMessageDialog(this, message);

            return;
        }
        if (printReceipt) {
            // The receipt is built in this file under the report path and then sent to the
            // printer; each sale overwrites it.
            File receiptF = new File(Utils.reportPath, "receipt.txt");
            // Reread here so that the printer settings are current at print time.
            posPrinter = posPropUtils.getInstance().getGParam("PosPrinter");
            if (posPrinter != null && posPrinter.length() > 0) {
                try {
                    String printerHeader = ConfigureAttr.readSetting("POS_HEADER_FEED");
                    String printerFooter = ConfigureAttr.readSetting("POS_FOOTER_FEED");

                    FileOutputStream fileOut = new FileOutputStream(receiptF);
                    ThePrinter thePosPrinter = ThePrinter.getInstance(posPrinter);
                    int width = thePosPrinter.getTotalWidth();
                    Date date = new Date();
                    Iterator iter = theParent.items.getModel().getItems().iterator();

                    String recordN = "\n";
                    Locale locale = Format.getLocale();
                    // Number of blank feed lines before and after the receipt; each defaults to 1
                    // when its setting is empty.
                    int hd = 1;
                    int ft = 1;
                    if (printerHeader != null && printerHeader.length() > 0) {
                        hd = NumberUtils.stringToInt(printerHeader);
                    }
                    if (printerFooter != null && printerFooter.length() > 0) {
                        ft = NumberUtils.stringToInt(printerFooter);
                    }
                    // These skip lines so I don't need to use tables
                    for (int i = 0; i < hd; i++) {
                        fileOut.write(recordN.getBytes());
                    }
                    // Heading
                    String record = "";
                    String header = posPropUtils.getInstance().getDetTitle();
                    if (header != null && header.length() > 0) {
                        record = header + "\n\n";
                        fileOut.write(record.getBytes());
                    }
                    record = posPropUtils.getInstance().getDetCmpName();
                    if (record != null && record.length() > 0) {
                        record += "\n";
                        fileOut.write(record.getBytes());
                    }
                    record = posPropUtils.getInstance().getDetAddress1();

                    if (record != null && record.length() > 0) {
                        record += "\n\n";
                        fileOut.write(record.getBytes());
                    }
                    record = posPropUtils.getInstance().getDetPhone();
                    if (record != null && record.length() > 0) {
                        record += "\n";
                        fileOut.write(record.getBytes());
                    }
                    record = posPropUtils.getInstance().getDetEMail();
                    if (record != null && record.length() > 0) {
                        record += "\n";
                        fileOut.write(record.getBytes());
                    }
                    record = posPropUtils.getInstance().getDetCont2Name();
                    if (record != null && record.length() > 0) {
                        record += "\n";
                        fileOut.write(record.getBytes());
                    }
                    // This detail is passed to Format.print with a fill string and the printer
                    // width, and has blank lines above and below it.
                    record = posPropUtils.getInstance().getDetABN();
                    if (record != null && record.length() > 0) {
                        fileOut.write("\n".getBytes());
                        record = Format.print(record, " ", width, 0);
                        fileOut.write(record.getBytes());
                        record = "\n\n";
                        fileOut.write(record.getBytes());
                    }
                    record = Format.print(Format.getShortDate(date), Format.getTime(date), " ",
                            width);
                    fileOut.write(record.getBytes());
                    record = "\n";
                    fileOut.write(record.getBytes());

                    // Writes the newline a second time, leaving a blank line between the date row
                    // and the items.
                    fileOut.write(record.getBytes());

                    // Now the items and amounts
                    while (iter.hasNext()) {
                        thePosObject li = (thePosObject) iter.next();
                        String name = (String) li.attrHVal.get("Product_Name");

                        // Names longer than the printer's item column are cut to fit, and amounts
                        // are cut to the amount column.
                        if (name.length() > thePosPrinter.getItemWidth()) {
                            name = name.substring(0, thePosPrinter.getItemWidth());
                        }
                        String quantity = (String) li.attrHVal.get("Quantity");
                        String price = (String) li.attrHVal.get("Net_Price");

                        // Quantities other than "1" are shown before the price; quantity "3" and
                        // price "4.50" give "3 X 4.50".
                        if (!quantity.equals("1")) {
                            price = quantity + " X " + price;
                        }
                        if (price.length() > thePosPrinter.getAmountWidth()) {
                            price = price.substring(0, thePosPrinter.getAmountWidth());
                        }
                        record = Format.print(name, price, " ", width);
                        fileOut.write(record.getBytes());

                        record = "\n";
                        fileOut.write(record.getBytes());
                    }
                    // record still holds a newline from the loop or the date section, so this adds
                    // one more blank line.
                    fileOut.write(record.getBytes());

                    // Totals section
                    String discountV = theParent.discField.getStringValue();
                    // The percent sign is removed and the number divided by 100, so a discount
                    // field of 10% becomes 0.10.
                    double discount = NumberUtils.stringToMoney(discountV.replaceAll("\\%", ""));
                    discount /= 100.0;

                    String netV = Utils.processDollarAmount(theParent.netPanel.getText());
                    netV = Format.toMoney(netV, locale);
                    String title = PropNames.getS("bt_net");
                    record = Format.print("     " + title + " :", netV, " ", width);
                    fileOut.write(record.getBytes());
                    record = "\n";
                    fileOut.write(record.getBytes());

                    // A tax line is printed only when the first tax name is configured.
                    String tax = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[0]);
                    if (tax.length() > 0) {
                        String taxV = Utils.processDollarAmount(theParent.gstPanel.getText());
                        taxV = Format.toMoney(taxV, locale);

                        record = Format.print("     " + tax + " :", taxV, " ", width);
                        fileOut.write(record.getBytes());

                        record = "\n\n";
                        fileOut.write(record.getBytes());
                    }
                    String valS = Format.toMoney(NumberUtils.showMoney(totalF.getValue()
                            .doubleValue()), locale);

                    if (discount > 0) {
                        double valD = NumberUtils.stringToMoney(valS);
                        // The total already has the discount taken off, so the discount is worked
                        // back from it: a total of 90.00 at 0.10 gives 90 * 0.10 / 0.90 = 10.00,
                        // the discount on the 100.00 before discount.
                        valD = ((valD * discount) / (1 - discount));

                        discountV = Format.toMoney(NumberUtils.showMoney(valD), locale);

                        title = PropNames.getS("bt_invoice_discount");
                        title = NumberUtils.camelCase(title);
                        record = Format.print("     " + title + " :", discountV, " ", width);
                        fileOut.write(record.getBytes());

                        record = "\n";
                        fileOut.write(record.getBytes());
                    }

                    String titleS = PropNames.getS("bt_invoice_total");
                    record = Format.print("     " + titleS + " :", valS, " ", width);
                    fileOut.write(record.getBytes());

                    record = "\n";
                    fileOut.write(record.getBytes());

                    valS = Format.toMoney(
                            NumberUtils.showMoney(payF.getValue().doubleValue()), locale);

                    // Writes a row of underscores across the width as a rule above the paid and
                    // change lines.
                    record = Format.print("_", "_\n", "_", width);
                    fileOut.write(record.getBytes());
                    titleS = PropNames.getS("bt_status_paid");
                    record = Format.print("     " + titleS + " :", valS, " ", width);
                    fileOut.write(record.getBytes());
                    fileOut.write(recordN.getBytes());

                    valS = Format.toMoney(NumberUtils.showMoney(changeF.getValue()
                            .doubleValue()), locale);
                    titleS = PropNames.getS("bt_change");
                    record = Format.print("     " + titleS + " :", valS, " ", width);
                    fileOut.write(record.getBytes());
                    // Footer
                    String footer = posPropUtils.getInstance().getDet2Title();
                    if (footer != null && footer.length() > 0) {
                        record = "\n\n" + footer;
                        fileOut.write(record.getBytes());
                    }
                    for (int i = 0; i < ft; i++) {
                        fileOut.write(recordN.getBytes());
                    }
                    fileOut.close();
                    // The file must be closed before it is read back and sent to the printer.
                    Utils.pipeFileToString(receiptF);
                    ThePrinter.sendToPrinter();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String message = PropNames.getS("bt_no_printer");
                    AOptionPane.showMessageDialog(this, message);
                }
            }
        }
        // Reached when receipts are off, when no printer is configured, after printing, or after a
        // printing error.
        theParent.conductSale(totalF.getValue().doubleValue(), type);
        this.dispose();
    }

    // Open the cash drawer
    void CashDrawerPressed() {
        // Does nothing when no drawer is configured; the button is not shown in that case.
        if (cashDrawer != null && cashDrawer.length() > 0) {
            try {
                // Load at the appropriate time
                TheCashDrawer theCashDrawer = TheCashDrawer.getInstance(cashDrawer);
                theCashDrawer.openDrawer();
            } catch (Exception ex) {
                AOptionPane.showMessageDialog(this,
                        "The Cash Drawer \n is not properly configured or connected"
                                + "\n\nConnect the Drawer, or re-cofigure the system");
            }
        }
    }

    public void dispose() {
        // Clears isActive first so key events are ignored, then gives keyboard dispatch back to
        // the parent.
        isActive = false;
        kfm.addKeyEventDispatcher(theParent);
        kfm.removeKeyEventDispatcher(this);

        super.dispose();
    }

    public void show() {
        // Reopening a disposed dialog takes dispatch back from the parent, matching the
        // constructor.
        kfm.addKeyEventDispatcher(this);
        kfm.removeKeyEventDispatcher(theParent);

        super.show();
    }

    // Called when changes to payed field
    void adjustChangeField() {
        // A paid amount of exactly zero is treated as the total, so an empty payment shows change
        // 0 rather than a negative amount; paid 20.00 on a total of 12.50 gives change 7.50.
        double total = totalF.getValue().doubleValue();
        double payed = payF.getValue().doubleValue();
        if (payed == 0.00) {
            payed = total;
        }
        double change = payed - total;

        changeF.setValue(change);
    }

    // Filter all key events relating to changes to the paid field
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Ignore events while the dialog is not active
        if (!isActive) {
            return false;
        }

        // Returning true tells the focus manager the event is consumed and goes no further;
        // returning false passes it on.
        KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);
        // Just key presses
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            return false;
        }

        if (key == null) {
            return false;
        }

        int code = e.getKeyCode();

        // The keys below act on the paid field's text as an amount with two decimals.
        String val = payF.getText();

        switch (code) {

        case KeyEvent.VK_ENTER:
            // Multiplies the amount by 100, so digits typed as cents become whole units: 0.05
            // becomes 5.00.
            val = NumberUtils.multiplyMoney(val, "100");
            payF.setText(val);
            return true;

        case KeyEvent.VK_SPACE:
            printReciptPressed();
            return true;

        case KeyEvent.VK_ESCAPE:
            cancelPressed();

            return true;
        // Inserting a character - undefined key code, or between F1 & F12
       
        case KeyEvent.VK_UNDEFINED:
        case KeyEvent.VK_F1:
        case KeyEvent.VK_F2:
        case KeyEvent.VK_F3:
        case KeyEvent.VK_F4:
        case KeyEvent.VK_F5:
        case KeyEvent.VK_F6:
        case KeyEvent.VK_F7:
        case KeyEvent.VK_F8:
        case KeyEvent.VK_F9:
        case KeyEvent.VK_F10:
        case KeyEvent.VK_F11:
        case KeyEvent.VK_F12:
            val = val + e.getKeyChar();
            val = NumberUtils.multiplyMoney(val, "10");
            payF.setText(val);

            return true;
        // Erase the char to the left
        case KeyEvent.VK_BACK_SPACE:
            // Dividing by ten moves the digits one place to the right, dropping the last one
            // typed.
            val = NumberUtils.devideMoney(val, "10");
            payF.setText(val);

            return true;

        case KeyEvent.VK_DELETE:
            // Resets the amount but returns false, so the event also reaches the other dispatchers
            // and the focused component.
            payF.setText("0.00");

            return false;

        default:
            // Any other key press, including ordinary digit keys, is consumed without changing the
            // field.
            return true;
        }
    }

    void insertItem(int code) {

    }

    public void setVisible(boolean in) {
        // Adds or removes only this dialog's dispatcher; unlike show and dispose, it leaves the
        // parent's dispatcher alone.
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        // Add KeyEvent dispatcher when the panel becomes visible
        if (in) {
            kfm.addKeyEventDispatcher(this);
        } else {
            kfm.removeKeyEventDispatcher(this);
        }

        super.setVisible(in);
    }
}
