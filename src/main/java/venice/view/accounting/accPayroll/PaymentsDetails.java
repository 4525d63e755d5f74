/*
 * Shows and edits one employee salary record. Employee fields come from a fixed attribute list,
 * and payment header fields come from the AccPaymentHeader configuration. Both rows are loaded by
 * Payment_Number and written back on save. The static initializer builds the extended save column
 * lists before any form exists; createSaveFieldHashTable and savePPressed depend on them. The
 * static makePayment helpers post a salary transaction. It has journal lines for tax, deductions,
 * super, gross expense and net cash, each with its own fixed account number.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import org.apache.commons.lang3.StringUtils;

import venice.db.UseDB;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.SystemUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils2;
import venice.utils.accounting.TransactionUtils;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.accounting.AccountCashTableModel;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsAccDetailsP;
import venice.view.accounting.TransactionsDetails;
import venice.view.graphs.GraphDetails;
import venice.view.order.OrderTableModel1;
import venice.view.organizer.OrganizerPlannerDetails;
import venice.view.organizer.organizerNoteDetails;
import venice.view.statusData;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;
import venice.view.wrkOrder.TimesheetDetails;

/** 
 * Salary details
 */
public class PaymentsDetails extends TheDetails {

    /**
     * Fallback hours per day, used only when the PAYROLL_HOURS_IN_DAY setting is empty or missing.
     */
    public static final double hoursPerWorkingDay = 8;
    /**
     * Fallback working days per year, used only when the PAYROLL_DAYS_IN_YEAR setting is empty or
     * missing.
     */
    public static final int workingDaysPerYear = 261;

    Color colorGr = new Color(50, 50, 50);

    /**
     * These three strings must match the entries of the pay term selection list built in init,
     * because savePPressed and setupPanels compare the selected or stored value with equals.
     */
    public static final String ANNUAL_RATE = "Annual rate basis";
    public static final String HOURLY_RATE = "Hourly rate basis";
    public static final String DAILY_RATE = "Daily rate basis";

    /**
     * Field tables map a caption to the widget shown for it. The save table is the header table
     * plus the extra widgets added in createSaveFieldHashTable.
     */
    protected Vector feildLVAccPayment = new Vector();
    protected Hashtable feildLHAccPaymentSave;
    protected Hashtable feildLHAccPayment;
    protected Hashtable feildLHAccEmployee;

    /**
     * Row data keyed by column name, filled by downloadTheData from AccPaymentHeader and Employee.
     */
    protected Hashtable<String, String> dtaHAccPayment;
    protected Hashtable<String, String> dtaHAccEmployee;

    JScrollPane ordHistory = null;
    JScrollPane cashAccount = null;

    /**
     * Overwritten from the stored Employee Pay_term_basis in downloadTheData and from the combo
     * box in savePPressed. setupPanels uses it to choose the hourly or the ordinary item panel.
     */
    public String payType = DAILY_RATE;

    TransactionsAccDetailsP transactionsAccDetailsP;

    Hashtable feildLHCashAccount;
    Hashtable dtaHCashAccount;
    Vector cashAccountIDs; // cash account id vector
    Vector infoAccountIDs, infoAccountIDsA, infoAccountIDsT; // info account
    // (expenses)
    // id vector
    ATextField paymentNumberF;
    ATextField orderIdF, functionF;
    ANumericField totalPriceF, totalTaxF, costF, payRate, overtimeRate;
    JPanel paymentAmountB;
    ATextField approvalStatusF, processingStateF;
    JComboBox documentTypeF, cashAccountF, infoAccountF, infoAccountFA, payTermCB, deviceIdCB;

    ATextField infoAccountFATextField;
    JComboBox infoAccountFT, taxTypeF, locationF, paymentTypeQualifierF;
    ATextField paymentNameF, commentF;

    /**
     * Static configuration arrays, loaded once when the class initializes. They are declared above
     * the static block so they are already set when createSaveConf reads them.
     */
    static String[] accPaymentCStr = ConfigureAttr.getDetCaptionsS("AccPaymentHeader", "AccPaymentHeader");
    static String[] accPaymentTypeInt = ConfigureAttr.getDTypeS("AccPaymentHeader", "AccPaymentHeader");
    static String[] accPaymentAStr = ConfigureAttr.getDetAttrsS("AccPaymentHeader");
    static String[] accPaymentDfStr = ConfigureAttr.getDDefaultsS("AccPaymentHeader", "AccPaymentHeader");
    static String[] accPaymentSlStr = ConfigureAttr.getDSelectionS("AccPaymentHeader", "AccPaymentHeader");

    /**
     * Per-form employee arrays, set in init, which are also the attribute and caption lists that
     * saveEmployee writes.
     */
    String[] accPaymentCStr0, accPaymentAStr0, accPaymentTypeInt0, accPaymentDfStr0, accPaymentSlStr0;

    /**
     * Maps an attribute key to a vector whose first element is the data column key, as read in
     * fillTheDataS. createSaveConf adds formats for the extra save columns to it.
     */
    static Hashtable accPaymentNameVal = ConfigureAttr.getAttrData("AccPaymentHeader", "AccPaymentHeader");
    /**
     * Static, but init replaces it for every form, so all open forms share the most recently built
     * table.
     */
    static Hashtable accEmployeeNameVal;

    /**
     * One-element arrays used only as the runtime type for Vector.toArray in createSaveConf, which
     * replaces them with the full lists.
     */
    static String[] accPaymentCStrSave = new String[1];
    static String[] accPaymentAStrSave = new String[1];

    JPanel accPayment;
    RefresableList orderL;
    AccPaymentItemDetails paymentItemDetails;
    accPaymentNoteDetails orderNoteDetails;
    PayrollTransactionsInfoPane transactionsInfoPane;

    JButtonPanel saveP;
    JPanel makePaymentP;
    JButton updateDetails;

    /**
     * Used when the parent is the payroll info pane itself rather than a list, so no record id is
     * passed to the superclass.
     */
    public PaymentsDetails(JFrame f, Object listFormIn) {
        super("Salary", listFormIn, true);
        transactionsInfoPane = (PayrollTransactionsInfoPane) listFormIn;
        init2();
    }

    /**
     * Opens an existing record; the key goes to the superclass, and the info pane is taken from
     * the owning PaymentsList.
     */
    public PaymentsDetails(JFrame f, Object listFormIn, String key) {
        super("Salary", listFormIn, key, true);
        transactionsInfoPane = ((PaymentsList) listFormIn).theParent;

        init2();
    }

    public PaymentsDetails(JFrame f, Object listFormIn, String key, String dataF) {
        super("Salary", listFormIn, true);
        transactionsInfoPane = ((PaymentsList) listFormIn).theParent;
        init2();
    }

    /**
     * Needs init and setupTheDataFields to have created the field tables and widgets already,
     * since the save table is built from them. Item and note panels and the timesheet tab appear
     * only for a saved record. The final payTermCBChanged call sets the visibility of the rate
     * fields for the loaded pay term.
     */
    void init2() {
        feildLHAccPaymentSave = createSaveFieldHashTable();
        // The account number-to-name map lets account combo boxes show names for the stored
        // account numbers.
        fillTheDataS(feildLHAccPaymentSave, dtaHAccPayment, accPaymentNameVal, AccountInfoDetails.accountNuNameMap);
        if (recordId != null && recordId.length() > 0)
            setupPanels();
        setupTheData();

        tabs.setBackground(Color.WHITE);
        setBackground(Color.WHITE);
        String title0 = PropNames.getS("bt_employee_details");
        ((JTabbedPane) tabs).addTab(title0, accPayment);

        if (recordId != null && recordId.length() > 0) {
            title0 = PropNames.getS("bt_timesheets");
            ((JTabbedPane) tabs).addTab(title0, orderL);
        }

        payTermCBChanged();
    }

    /**
     * Row-open hook. On the timesheet tab it reads the order number from column 0 of the first
     * sorter and opens that timesheet; on any other tab it opens nothing.
     */
    protected TheDetails getTheDetails(int row) {
        if (((JTabbedPane) tabs).getSelectedComponent() == orderL) {
            TableSorter sorter = (TableSorter) sorterV.elementAt(0);
            String catId0 = (String) sorter.getValueAt(row, 0);
            return new TimesheetDetails(null, this, catId0);
        } else
            return null;
    }

    /**
     * Creates the item and note panels lazily; the null checks stop a second call from rebuilding
     * them. The data is reloaded first so that payType reflects the stored pay term before the
     * item panel type is chosen.
     */
    void setupPanels() {
        if (paymentItemDetails == null) {

            downloadTheData();
            fillTheDataS(feildLHAccEmployee, dtaHAccEmployee, accEmployeeNameVal);

            // Only the exact HOURLY_RATE string selects the hourly item panel; null, annual and
            // daily all use the ordinary one.
            if (payType != null && payType.equals(HOURLY_RATE))
                paymentItemDetails = new AccPaymentItemDetailsHour(this, recordId);
            else
                paymentItemDetails = new AccPaymentItemDetails(this, recordId);

            paymentItemDetails.setParentData(dtaHAccPayment);
            paymentItemDetails.setParentClass(this);

        }
        if (orderNoteDetails == null) {
            orderNoteDetails = new accPaymentNoteDetails(tabs, recordId);
            orderNoteDetails.setParentData(dtaHAccPayment);
        }
    }

    /**
     * Walks the label table's values and keys side by side, relying on values() and keySet() of
     * the same unmodified Hashtable listing entries in matching order. For each caption with an
     * attribute entry, it copies the stored value into the matching widget.
     */
    protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable attrDta, Hashtable map) {
        Vector valuesV = new Vector(textLabel.values());
        Vector keysV = new Vector(textLabel.keySet());
        for (int i = 0; i < valuesV.size(); i++) {
            if (keysV.size() >= i && keysV.elementAt(i) != null) {
                String keyStr0 = (String) keysV.elementAt(i);
                // Captions hold spaces while attribute keys use underscores, e.g. "Name on pay
                // slip" becomes "Name_on_pay_slip".
                keyStr0 = keyStr0.replaceAll(" ", "_");
                if (attrDta.get(keyStr0) != null) {

                    // The first element of the attribute vector names the column in the data
                    // table.
                    String keyStr = (String) ((Vector) attrDta.get(keyStr0)).elementAt(0);
                    String defString = (String) data.get(keyStr);
                    // A missing value becomes an empty string, so text widgets are cleared rather
                    // than keeping old text.
                    if (defString == null) {
                        defString = "";
                    }
                    Object cmp = valuesV.elementAt(i);
                    // Dispatch is by substring of the fully qualified class name; indexOf must be
                    // above 0, which holds because the simple name follows a package prefix.
                    if (cmp.getClass().getName().indexOf("ATextField") > 0) {
                        Component fl = (ATextField) cmp;
                        ((ATextField) fl).setText(defString);
                    } else if (cmp.getClass().getName().indexOf("ATextArea") > 0) {
                        Component fl = (ATextArea) cmp;
                        ((ATextArea) fl).setText(defString);
                    } else if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
                        Component fl = (ANumericField) cmp;
                        ((ANumericField) fl).setText(defString);
                    } else if (cmp.getClass().getName().indexOf("DateChooserField") > 0) {
                        Component fl = (DateChooserField) cmp;
                        // The date defaults to now when the value is empty, and also when parsing
                        // fails, since the exception is swallowed and newDate keeps its initial
                        // value.
                        Date newDate = new Date();
                        if (defString.length() > 0) {
                            SimpleDateFormat df = Utils.simpleDateFormat;
                            try {
                                newDate = df.parse(defString);
                            } catch (Exception e) {
                            }
                        }
                        ((DateChooserField) fl).setDate(newDate);
                    } else if (cmp.getClass().getName().indexOf("JComboBox") > 0) {
                        Component fl = (JComboBox) cmp;
                        // The map, when given, converts a stored code such as an account number
                        // into the combo box entry.
                        setComboBox((JComboBox) fl, defString, map);
                    } else if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0) {
                        Component fl = (JFieldBtPanelI) cmp;
                        // A button-panel field keeps its current text when the stored value is
                        // empty.
                        if (defString.length() > 0)
                            ((JFieldBtPanelI) fl).setText(defString);
                    }
                }
            }
        }
    }

    /**
     * An existing record rewrites its header and employee rows. A new record first receives the
     * next payment number and is then saved. Its follow-up task is scheduled, and its item panels
     * are created. Finally a new item is started.
     */
    public void savePressed() {
        if (recordId != null && recordId.length() != 0) {
            setupTheDataVals(false);
            savePPressed("AccPayment");
            saveEmployee();
        } else {
            setupTheDataVals(true);
            String comment = paymentNameF.getText();
            // A blank payment name is filled from the employee's pay slip name before saving, so
            // the header row gets a name.
            if (comment == null || comment.length() == 0) {
                JTextField field = (JTextField) feildLHAccEmployee.get("Name on pay slip");
                if (field != null) {
                    String val = field.getText();
                    paymentNameF.setText(val);
                }
            }

            savePPressed("AccPayment");
            saveEmployee();
            String name = "Payment Category";
            // Runs after both saves, so the schedule uses the saved header field values.
            schedulePayment();

            // Must come before the doClick below, which needs paymentItemDetails to exist.
            setupPanels();
            ((JTabbedPane) tabs).setBackgroundAt(1, new Color(30, 30, 80));
            ((JTabbedPane) tabs).setForegroundAt(1, Color.RED);
            save.setVisible(false);
            report.setVisible(true);
            save.setVisible(true);
            paymentItemDetails.newButton.doClick();

        }
    }

    /**
     * Writes the Employee row for this payment number from the employee widgets, with the same
     * WHERE form as the header save; it does nothing without a record id.
     */
    public void saveEmployee() {
        if (recordId == null)
            return;
        String sqlWhere = new StringBuilder(" WHERE Payment_Number='").append(recordId).append("' ").toString();

        ConfigureAttr.writeTextFToDB("Employee", accPaymentAStr0, accPaymentCStr0, feildLHAccEmployee, sqlWhere, recordId, false, false,
                null);
    }

    /**
     * Only when the Payment Schedule field is non-empty, it creates a repeating "Payment Due"
     * planner task through the organizer note class's scheduleTask. The task takes its date, name
     * and end date from the save fields. Its schedule reference is stamped with today's date.
     */
    void schedulePayment() {
        String schedule = ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Payment Schedule"));

        if (schedule.length() > 0) {
            Hashtable<String,String> data = new Hashtable<String,String>();
            // Seeds the task table with the planner attribute names before the specific columns
            // are set.
            Utils.initDataSet(OrganizerPlannerDetails.organizerPlannerAStr, data);
            data.put("To_Do", "Payment Due");
            // The key "Date " keeps its trailing space because the save table is keyed by
            // configured captions.
            data.put("Date_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Date ")));
            data.put("Comment_", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Name")));
            data.put("Importance", "Important");
            data.put("Action_", "Salary");
            data.put("Completed", "NO");
            data.put("Schedule", schedule);
            data.put("Schedule_End_Date", ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Schedule End Date")));
            SimpleDateFormat df1 = Utils.simpleDateFormat;
            data.put("Schedule_Ref", df1.format(new Date()));
            organizerNoteDetails.scheduleTask(data);
        }
    }

    /**
     * For "AccPayment", it copies name and comment into the configured caption slots 1 and 2. For
     * daily or hourly terms it recomputes the annual amount. It stores the bank account number as
     * the credit account, writes the header row and refreshes the owning list. "Employee" only
     * saves the employee row; any other panel name does nothing.
     */
    public void savePPressed(String panelName) {
        if (panelName.equals("AccPayment")) {
            if (recordId == null)
                return;

            String sqlWhere = new StringBuilder(" WHERE Payment_Number='").append(recordId).append("' ").toString();

            String firstAttr = ConfigureAttr.getFieldData(feildLHAccPaymentSave.get("Process Record"));

            // A blank name falls back to the selected expense account name.
            String paymetName = paymentNameF.getText();
            if (paymetName == null || paymetName.length() == 0) {
                paymetName = (String) infoAccountF.getSelectedItem();
            }

            String paymentType = payTermCB.getSelectedItem().toString();
            String cashAccount = cashAccountF.getSelectedItem().toString();

            ((JTextField) feildLHAccPaymentSave.get(accPaymentCStr[1])).setText(paymetName);
            ((JTextField) feildLHAccPaymentSave.get(accPaymentCStr[2])).setText(commentF.getText());

            // The pay term combo box must have a selection, since toString is called on it. The
            // value also updates payType for later panel creation.
            String term = (String) payTermCB.getSelectedItem().toString();
            payType = term;
            if (term.equals(DAILY_RATE)) {
                double rate = payRate.getValue();
                // Daily basis: annual amount = rate × working days. With the default 261 days, a
                // rate of 200 gives 52200.
                rate = rate * getWorkingDaysPerYear();
                String total = NumberUtils.showMoney(rate);
                totalPriceF.setText(total);
            } else if (term.equals(HOURLY_RATE)) {
                double rate = payRate.getValue();
                // Hourly basis: annual amount = rate × days × hours. With the defaults 261 and 8,
                // a rate of 30 gives 62640. The annual basis keeps whatever amount was typed.
                rate = rate * getWorkingDaysPerYear() * getHoursPerWorkingDay();
                String total = NumberUtils.showMoney(rate);
                totalPriceF.setText(total);
            }

            String totalAmount = totalPriceF.getText();

            ((JTextField) feildLHAccPaymentSave.get("Amount")).setText(totalAmount);
            String bankAccount = (String) infoAccountFA.getSelectedItem();
            // The bank combo box shows account names; this map converts the selected one to its
            // account number for the hidden credit account field.
            String cashAccNu = AccountInfoDetails.accountCashAccNuMap.get(bankAccount);

            infoAccountFATextField.setText(cashAccNu);
            // Writes with the extended save column lists from createSaveConf and the account
            // name-to-number map. The Process Record value is passed as the first attribute value.
            ConfigureAttr.writeTextFToDB("AccPaymentHeader", accPaymentAStrSave, accPaymentCStrSave, feildLHAccPaymentSave, sqlWhere, firstAttr,
                    true, false, AccountInfoDetails.accountNameNuMap);
            refreshList();
        } else if (panelName.equals("Employee")) {
            saveEmployee();
        }
    }

    /**
     * A non-empty PAYROLL_DAYS_IN_YEAR setting overrides 261; how a non-numeric setting parses
     * depends on NumberUtils.stringToInt.
     */
    public static int getWorkingDaysPerYear() {
        String daysYearS = ConfigureAttr.readSetting("PAYROLL_DAYS_IN_YEAR");
        if (daysYearS != null && daysYearS.length() > 0) {
            int val = NumberUtils.stringToInt(daysYearS);
            return val;
        } else
            return workingDaysPerYear;
    }

    /**
     * A non-empty PAYROLL_HOURS_IN_DAY setting overrides 8 and is parsed as money, so fractional
     * hours such as 7.5 are kept.
     */
    public static double getHoursPerWorkingDay() {
        String hoursDayS = ConfigureAttr.readSetting("PAYROLL_HOURS_IN_DAY");
        if (hoursDayS != null && hoursDayS.length() > 0) {
            double val = NumberUtils.stringToMoney(hoursDayS);
            return val;
        } else
            return hoursPerWorkingDay;
    }

    /**
     * Reads the SUPER_ADDED_INCLUDED setting as an integer, or 0 when it is empty or missing.
     */
    public static int getSuperAddedIncluded() {
        String superAddedIncludedS = ConfigureAttr.readSetting("SUPER_ADDED_INCLUDED");
        if (superAddedIncludedS != null && superAddedIncludedS.length() > 0) {
            int val = NumberUtils.stringToInt(superAddedIncludedS);
            return val;
        } else
            return 0;
    }

    /**
     * Inserts one AccPayrollItem row, stamped with today's date. RECORD_ID appears in the column
     * list but receives no value from this method.
     */
    public static void insertPaymentItem(String paymentNumber, String amount, String tax, String daysWorked, String sickLeave, String paidHolidays,
            String deductions, String superannuation, String name, String comment) {
        String[] attrString = { "RECORD_ID", "PAYMENT_NUMBER", "DAYS_WORKED", "DAYS_SICK_LEAVE", "DAYS_PAID_HOLIDAYS", "AMOUNT", "TAX", "DEDUCTIONS",
                "SUPERANNUATION", "PAYMENT_DATE", "NAME", "COMMENT" };

        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("PAYMENT_NUMBER", paymentNumber);
        data.put("AMOUNT", amount);
        data.put("DAYS_WORKED", daysWorked);
        data.put("DAYS_SICK_LEAVE", sickLeave);
        data.put("DAYS_PAID_HOLIDAYS", paidHolidays);
        data.put("TAX", tax);
        data.put("DEDUCTIONS", deductions);
        data.put("SUPERANNUATION", superannuation);

        Date date = new Date();
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(date);
        data.put("PAYMENT_DATE", dateS);
        data.put("NAME", name);
        data.put("COMMENT", comment);

        ConfigureAttr.insertTextUToDB("AccPayrollItem", attrString, data, 1);
    }

    /**
     * A parent whose class name contains "Pane" (after the first character) is treated as the main
     * pane and reopens its list. An AccPaymentList refreshes its own list instead; any other
     * parent gets no refresh.
     */
    protected void refreshList() {
        if (theParent.getClass().getName().indexOf("Pane") > 0) {
            ((MainPane) theParent).openTheList();
        } else if (theParent instanceof AccPaymentList) {
            ((AccPaymentList) theParent).refreshTheList("");
        }
    }

    /**
     * Builds "start - end" from the item panel's search dates. A missing end gives "start - ", and
     * both missing give " - ". Needs paymentItemDetails to exist.
     */
    String paymentsDates() {
        String out = " - ";
        Date startDate = paymentItemDetails.searchDField_1.getDate();
        Date endDate = paymentItemDetails.searchDField_1a.getDate();
        SimpleDateFormat df = Utils.simpleDateFormat;

        if (startDate != null)
            out = df.format(startDate) + out;

        if (endDate != null)
            out = out + df.format(endDate);

        return out;
    }

    /**
     * Builds parallel pipe-separated caption and value strings for the report. The fields are
     * title, period, a blank, an optional paid-to, then tax file number, address, date of birth
     * and a blank. The payee test is applied to both strings so that positions stay aligned.
     */
    public void reportPressed() {

        String payee = (String) dtaHAccPayment.get("Payee");

        String paymentPeriodS = PropNames.getS("bt_payment_period");
        String paidToS = PropNames.getS("bt_paid_to");

        String dateBirthS = PropNames.getS("bt_date_birth");
        String taxFileNuS = PropNames.getS("bt_tax_file_number");
        String addressS = PropNames.getS("bt_address");

        // Employee details are reread from the database for the report instead of taken from the
        // form.
        Hashtable<String, String> dtaHAccEmpl = PaymentsTableModel.getEmployeeData(recordId);

        String addressVS = (String) dtaHAccEmpl.get("ADDRESS");
        String taxFileNuVS = (String) dtaHAccEmpl.get("TAX_FILE_NUMBER");
        String dateBirthVS = (String) dtaHAccEmpl.get("DATE_OF_BIRTH");

        String employeeTitleString = taxFileNuS + "|" + addressS + "|" + dateBirthS + "|";
        String employeeValString = taxFileNuVS + "|" + addressVS + "|" + dateBirthVS + "|";

        parNames = "Title" + "|" + paymentPeriodS + "||";
        if (payee != null && payee.length() > 0)
            parNames = parNames + paidToS + "|";

        parNames = parNames + employeeTitleString + "|";

        parValues = (String) dtaHAccPayment.get("Name");
        parValues = parValues + "|" + paymentsDates() + "||";
        if (payee != null && payee.length() > 0)
            parValues = parValues + payee + "|";
        parValues = parValues + employeeValString + "|";

        // Uses the item panel's table model, so it requires setupPanels to have run;
        // theButtonPanel hides the report button for unsaved records.
        reportPressedRCap("accPaymentDetailsReport", (String) dtaHAccPayment.get("Name"), paymentItemDetails.AccPaymentItemTableModelA);
    }

    /**
     * Returns an empty grey left-aligned strip of 750×30 pixels; the superclass adds no buttons
     * through this override.
     */
    protected JPanel thePanelButtonPanel(String print, boolean isSelected) {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(190, 190, 190));
        buttonPanel.setPreferredSize(new Dimension(750, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        return buttonPanel;
    }

    /**
     * Builds the employee panel from the Payroll captions with the fixed attribute list below. It
     * then builds the timesheet list, the header panel and the employee attribute formats. It
     * picks the pay widgets by caption index, which relies on the Payroll captions following the
     * attribute order. Finally it loads the record.
     */
    protected void init() {
        feildLHAccEmployee = new Hashtable();
        feildLHAccPayment = new Hashtable(accPaymentCStr.length);
        dtaHAccPayment = new Hashtable<String, String>(accPaymentAStr.length);
        Vector accPaymentCStr0V = ConfigureAttr.getDetCaptions("Payroll");
        accPaymentCStr0 = SystemUtils.getArray(accPaymentCStr0V, true);

        // The trailing null ends each parallel array; type, default and selection arrays must keep
        // the same positions.
        accPaymentAStr0 = new String[] { "Name_on_pay_slip", "Address", // 0|1
                "Date_of_Birth", "Tax_file_number", // 2|3
                "Payment_Frequency", "Employment_Term_Start", // 4|5
                "Employment_Term_End", "Pay_term_basis", // 6|7
                "Pay_rate", "Overtime_rate", "Android_ID", null // 8|9|10
        };
        accPaymentTypeInt0 = new String[] { "0", "0", "2", "0", "6", "2", "2", "6", "3", "3", "6", null };

        // Pay_term_basis defaults to ANNUAL_RATE.
        accPaymentDfStr0 = new String[] { "", "", "", "", "", "", "", ANNUAL_RATE, "", "", " ", null };
        // Selection lists are '#'-separated. Annual comes first in the pay term list, so index 0
        // means annual in payTermCBChanged.
        accPaymentSlStr0 = new String[] { "", "", "", "", "Weekly#Fortnightly#Monthly#Every four weeks", "", "",
                "Annual rate basis#Daily rate basis#Hourly rate basis", "", "", " ", null };

        accPayment = setupAPanel(accPaymentCStr0, accPaymentTypeInt0, feildLHAccEmployee, accPaymentSlStr0, accPaymentDfStr0, "Employee", false);

        orderL = setupListPanel(getOrderTableModel(), createSalesButtonPad());

        orderL.setSize(getWidth() - 10, 40);
        orderL.setBackground(new Color(204, 204, 255));
        orderL.refreshTheList(getOrderTableModel(), 0);

        // The same attribute names, without the null terminator, also serve as captions for the
        // employee attribute formats.
        String[] name = new String[] { "Name_on_pay_slip", "Address", // 0|1
                "Date_of_Birth", "Tax_file_number", // 2|3
                "Payment_Frequency", "Employment_Term_Start", // 4|5
                "Employment_Term_End", "Pay_term_basis", // 6|7
                "Pay_rate", "Overtime_rate", "Android_ID" // 8|9|10
        };
        String[] caption = name;
        String[] type = new String[] { "0", "0", // 0|1
                "2", "0", // 2|3
                "6", "2", // 4|5
                "2", "6", // 6|7
                "3", "3", "6" // 8|9|10
        };
        accEmployeeNameVal = new Hashtable();

        ConfigureAttr.addAttrDataFormat(name, caption, type, accEmployeeNameVal);

        dtaHAccEmployee = new Hashtable();
        // dtaHAccEmployee is still empty here, so text widgets are cleared and date widgets are
        // set to today.
        fillTheDataS(feildLHAccEmployee, dtaHAccEmployee, accEmployeeNameVal, null);
        Utils.initDataSet(accPaymentCStr0, dtaHAccEmployee);

        // The returned panel is not kept; the call fills feildLHAccPayment, which
        // createSaveFieldHashTable later merges.
        setupAPanel(accPaymentCStr, accPaymentTypeInt, feildLHAccPayment, accPaymentSlStr, accPaymentDfStr, "AccPayment", false);

        payRate = (ANumericField) feildLHAccEmployee.get(accPaymentCStr0[8]);
        overtimeRate = (ANumericField) feildLHAccEmployee.get(accPaymentCStr0[9]);
        payTermCB = (JComboBox) feildLHAccEmployee.get(accPaymentCStr0[7]);
        // Re-runs the visibility toggle each time the pay term changes.
        payTermCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                payTermCBChanged();
            }
        });

        deviceIdCB = (JComboBox) feildLHAccEmployee.get(accPaymentCStr0[10]);
        fillDEviceId(deviceIdCB);

        // Seeds the header data with the save attribute names before the database load fills it.
        Utils.initDataSet(accPaymentAStrSave, dtaHAccPayment);
        downloadTheData();

        // Selects the stored device id only for an existing record, after the download has filled
        // dtaHAccEmployee.
        if (recordId != null) {
            {
                String deviceId = dtaHAccEmployee.get("Android_ID");
                setComboBox((JComboBox) deviceIdCB, deviceId, null);
            }
        }

    }

    /**
     * Adds one entry per DEVICE_ID row from ACCESSPERMISSIONS after any existing items, and
     * returns the same combo box.
     */
    JComboBox fillDEviceId(JComboBox deviceIdCB) {
        Hashtable<String, Vector<String>> vals = new Hashtable<String, Vector<String>>();
        vals.put("DEVICE_ID", new Vector<String>());
        String sql = "SELECT DEVICE_ID FROM ACCESSPERMISSIONS";
        UseDB.selectSet(sql, vals);
        Vector<String> valsV = vals.get("DEVICE_ID");
        for (String val : valsV) {
            deviceIdCB.addItem(val);
        }

        return deviceIdCB;
    }

    /**
     * Lists Timesheet orders whose POREFERENCE equals this payment number. Only four column names
     * are set, and getTheDetails reads the order number from column 0.
     */
    TheTableModel getOrderTableModel() {
        String sql0 = new StringBuilder("SELECT *  FROM OrdHeader").append("  WHERE POREFERENCE='").append(recordId).append("' ")
                .append(" AND ORDER_TYPE_QUALIFIER IN " + "('").append("Timesheet")
                .append("')").toString();
        TheTableModel outQ = new OrderTableModel1(sql0) {
            protected void setupColumnNames() {

                String[] cNames = { "Order Number", // 0
                        "Order Date", // 1
                        "Processing State", // 2
                        "Order Type Qualifier" };
                for (int i = 0; i < cNames.length; i++) {
                    columnNames.add(new String(cNames[i]));
                }
            }
        };

        return outQ;

    }

    /**
     * The refresh and new-timesheet buttons are added only when the parent is a TheList, since
     * openTimesheet casts it to one; otherwise the panel is empty.
     */
    JPanel createSalesButtonPad() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(new Color(30, 30, 50));
        if (theParent instanceof TheList) {
            JButton refresh0 = new JButton();
            Utils.specifyButtonScaled(this, refresh0, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
            refresh0.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Builds a fresh model so timesheets added since opening appear.
                    orderL.refreshTheList(getOrderTableModel(), 0);

                }
            });
            refresh0.setToolTipText("Refresh the list");
            panel.add(refresh0);

            String buttonNameS = PropNames.getS("bt_new_timesheet_c");

            JButton newPayment = new JButton(buttonNameS);
            newPayment.setBackground(colorGr);
            newPayment.setForeground(Color.WHITE);

            newPayment.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    openTimesheet();
                }
            });
            panel.add(newPayment);
        }
        return panel;
    }

    /**
     * Opens a blank timesheet linked to this payment number and displays it through the parent
     * list.
     */
    void openTimesheet() {

        TimesheetDetails doc = new TimesheetDetails(null, this, null, null, (String) recordId);
        TheList.displayFrame(doc, (TheList) theParent);

    }

    /**
     * Index 0 (annual) shows the annual salary box and hides both rates. Any other term shows the
     * rates and hides the salary box, because savePPressed computes that amount. Needs
     * paymentAmountB from createLeftVertical and the labels keyed by caption.
     */
    void payTermCBChanged() {
        int payTermI = payTermCB.getSelectedIndex();

        JLabel payRateL = (JLabel) panelLabels.get(accPaymentCStr0[8]);
        JLabel overtimeRateL = (JLabel) panelLabels.get(accPaymentCStr0[9]);

        if (payTermI == 0) {
            payRate.setVisible(false);
            payRateL.setVisible(false);
            overtimeRate.setVisible(false);
            overtimeRateL.setVisible(false);

            paymentAmountB.setVisible(true);

        } else {
            payRate.setVisible(true);
            payRateL.setVisible(true);
            overtimeRate.setVisible(true);
            overtimeRateL.setVisible(true);

            paymentAmountB.setVisible(false);

        }
    }

    /**
     * Loads the header and employee rows for the record id, then sets payType from the stored
     * Employee Pay_term_basis.
     */
    protected void downloadTheData() {
        String query = "SELECT * FROM AccPaymentHeader WHERE Payment_Number='" + recordId + "'";
        UseDB.getInstance();
        UseDB.selectUnique(query, dtaHAccPayment);

        query = "SELECT * FROM Employee WHERE Payment_Number='" + recordId + "'";

        UseDB.getInstance();
        UseDB.selectUnique(query, dtaHAccEmployee);

        payType = (String) dtaHAccEmployee.get("Pay_term_basis");

    }

    /**
     * Order matters: the widgets must exist before setupTheDataVals writes the record id into them
     * and before setupTheData fills them.
     */
    protected JPanel theHeadPanel() {
        setupTheDataFields();
        setupTheDataVals(false);
        setupTheData();

        JPanel thePanel = new JPanel(new BorderLayout());

        thePanel.setBackground(Color.WHITE);

        JPanel headPanel = theHeadPanelMain(null, null);

        thePanel.add(headPanel, BorderLayout.CENTER);

        return thePanel;
    }

    protected JPanel theHeadPanelMain(Image im, Color colorGr) {

        JPanel headPanel = new JPanel(new BorderLayout());
        headPanel.setBackground(Color.WHITE);

        JPanel verticalP = createLeftVertical();

        headPanel.add(verticalP, BorderLayout.CENTER);

        return headPanel;
    }

    /**
     * Lays out the left-aligned header row: title, bank account choice, employee name, annual
     * salary box and comment. paymentAmountB is stored so payTermCBChanged can toggle it.
     */
    JPanel createLeftVertical() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20, 20, 10, 10));

        JPanel dummy = new JPanel(new BorderLayout()); // for inf. account
        dummy.setBackground(Color.WHITE);
        dummy.add(infoAccountF, BorderLayout.CENTER);

        String titleS = PropNames.getS("bt_employee_payments");
        titleS = titleS.toUpperCase();

        String expenseTypeS = PropNames.getS("bt_expense_type");
        String withdrawFromS = PropNames.getS("bt_payment_withdraw_from");
        String paymentNameS = PropNames.getS("bt_employee_name");
        String commentS = PropNames.getS("bt_comment");
        String annualSalaryS = PropNames.getS("bt_salary_annual");

        panel.add(new JLabel(titleS));
        panel.add(new JLabel("      "));
        panel.add(GraphDetails.createComboBox(withdrawFromS, infoAccountFA, 150, 50));
        panel.add(GraphDetails.createTitledBox(paymentNameS, 150, 50, paymentNameF));
        paymentAmountB = GraphDetails.createTitledBox(annualSalaryS, 150, 50, totalPriceF);

        panel.add(paymentAmountB);
        panel.add(GraphDetails.createTitledBox(commentS, 150, 50, commentF));

        return panel;
    }

    /**
     * Delete is always hidden. For a new record, save and report are hidden and an extra save
     * button calling savePressed is added; for an existing record the extra button is created but
     * not added.
     */
    protected JPanel theButtonPanel() {
        JPanel buttonPanel = super.theButtonPanel();

        String saveTitle = new String("Modify");
        if (save != null && recordId == null) {
            save.setVisible(false);
            saveTitle = PropNames.getS("bt_save");
        }

        updateDetails = new JButton();
        Utils.specifyButtonScaled(this, updateDetails, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 5);

        updateDetails.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                savePressed();

            }
        });
        if (recordId == null)
            buttonPanel.add(updateDetails);

        if (recordId == null)
            report.setVisible(false);
        if (delete != null)
            delete.setVisible(false);

        return buttonPanel;

    }

    /**
     * Maps the four process options to 0–3; any other string gives 0, and null throws
     * NullPointerException.
     */
    public static int mapProcessRecordType(String processRecord) {
        int i = 0;
        if (processRecord.equals("Record Payment Only"))
            i = 0;
        else if (processRecord.equals("Record Journal"))
            i = 1;
        else if (processRecord.equals("Update Bank Account"))
            i = 2;
        else if (processRecord.equals("Full Processing"))
            i = 3;
        return i;
    }

    /**
     * Daily variant. Gross is daily amount × days, e.g. 200 × 5 = 1000. Tax, deductions and super
     * come from calculatePayrollPaymentsA, and net is gross minus all three. It returns {tax,
     * deductions, super}.
     */
    public static double[] makePaymentPressed(String cashAccount,String dailyAmount, 
            String recordId,
            String comment,Date date,
            String paymentComment,
            int daysWorked,
            boolean superIncluded) {
    	
        String com = comment;
        if (com == null || com.length() == 0) {
            com = recordId;
        }

        String transactionId = null;
        double dailyAmountD = NumberUtils.doubleValue(dailyAmount);
        double payAmountD = dailyAmountD*daysWorked;
        
        // The result must contain TAX, DEDUCTION and SUPER, or unboxing a missing entry throws
        // NullPointerException.
        Hashtable<String,Double> deductions = AccountingUtils2.calculatePayrollPaymentsA(dailyAmountD, payAmountD, superIncluded);
        double taxD = deductions.get("TAX");
        double deductionD = deductions.get("DEDUCTION");
        double superD = deductions.get("SUPER");
        
        // If the helper returned tax 150, deductions 0 and super 95 on 1000, net would be 755.
        double paymentD = payAmountD - taxD-deductionD-superD;

        String dateStr = Utils.simpleDateFormat.format(date);
        
        String payAm = NumberUtils.showAbsMoney(payAmountD);
        // Creates one salary transaction for the gross between expense account 6-1180 and the cash
        // account; each journal line below hangs off its id.
        transactionId = TransactionsDetails.createTransactionRecord("6-1180",cashAccount, "",payAm,"0", 
                comment, "Salary" + ": " + recordId,"Salary",date,"");

        // Tax, deductions and super each get a line on their own account only when positive.
        if (taxD > 0) {
        	 String accountNu = "2-1330";
        	 String amount = NumberUtils.showAbsMoney(taxD);
             TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        }
        if (deductionD > 0) {
        	 String accountNu = "2-1340";
        	 String amount = NumberUtils.showAbsMoney(deductionD);
             TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        }
        if (superD > 0) {
       	 	String accountNu = "2-1350";
       	 	String amount = NumberUtils.showAbsMoney(superD);
            TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        }
        // The gross expense line is written only when net pay is positive; it is the only line
        // passed true as the fifth argument.
        if (paymentD > 0) {
       	 	String accountNu = "6-1180";
       	 	String amount = NumberUtils.showAbsMoney(payAmountD);
            TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, true,true);
        }
        
        String accountName = AccountInfoTableModel.getAccountName(cashAccount);
        // A cash account with no account name falls back to account 1-1600.
        if (accountName.length() == 0) {
           	 cashAccount = "1-1600"; // give default account
        }
        
        if (cashAccount != null){
       	 	// The net amount goes to the cash account; showAbsMoney drops the sign, so a negative
       	 	// net is also posted as positive.
       	 	String amount = NumberUtils.showAbsMoney(paymentD);
            TransactionUtils.createJournalRecord(transactionId,cashAccount,amount, dateStr, false,true);
        }        
        double[] out = {taxD,deductionD,superD};
        return out;
    }

    /**
     * Hourly variant of the daily method: gross is hourly amount × hours, which may be fractional.
     * Deductions come from calculatePayrollPaymentsH, and the posting steps are otherwise the
     * same.
     */
    public static double[] makePaymentPressed(String cashAccount,String hourlyAmount, 
            String recordId,
            String comment,Date date,
            String paymentComment,
            double hoursWorked,
            boolean superIncluded) {
    	
        String com = comment;
        if (com == null || com.length() == 0) {
            com = recordId;
        }

        String transactionId = null;
        double hourlyAmountD = NumberUtils.doubleValue(hourlyAmount);
        // Example: 30 per hour × 37.5 hours = 1125 gross.
        double payAmountD = hourlyAmountD*hoursWorked;
        
        Hashtable<String,Double> deductions = AccountingUtils2.calculatePayrollPaymentsH(hourlyAmountD, payAmountD, superIncluded);
        double taxD = deductions.get("TAX");
        double deductionD = deductions.get("DEDUCTION");
        double superD = deductions.get("SUPER");
        
        double paymentD = payAmountD - taxD-deductionD-superD;

        String dateStr = Utils.simpleDateFormat.format(date);
        
        String payAm = NumberUtils.showAbsMoney(payAmountD);
        transactionId = TransactionsDetails.createTransactionRecord("6-1180",cashAccount, "",payAm,"0", 
                comment, "Salary" + ": " + recordId,"Salary",date,"");

        if (taxD > 0) {
        	 String accountNu = "2-1330";
        	 String amount = NumberUtils.showAbsMoney(taxD);
             TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        }
        if (deductionD > 0) {
        	 String accountNu = "2-1340";
        	 String amount = NumberUtils.showAbsMoney(deductionD);
             TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        }
        if (superD > 0) {
       	 	String accountNu = "2-1350";
       	 	String amount = NumberUtils.showAbsMoney(superD);
            TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        }
        if (paymentD > 0) {
       	 	String accountNu = "6-1180";
       	 	String amount = NumberUtils.showAbsMoney(payAmountD);
            TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, true,true);
        }
        
        String accountName = AccountInfoTableModel.getAccountName(cashAccount);
        if (accountName.length() == 0) {
           	 cashAccount = "1-1600"; // give default account
        }
        
        if (cashAccount != null){
       	 	String amount = NumberUtils.showAbsMoney(paymentD);
            TransactionUtils.createJournalRecord(transactionId,cashAccount,amount, dateStr, false,true);
        }        
        double[] out = {taxD,deductionD,superD};
        return out;
    }
    
    
    /**
     * Single payment with the gross given directly. Only the components whose applied flag is set
     * are subtracted and posted. The transaction description uses the given name.
     */
    public static double[] makePaymentPressedSingle(String name, String cashAccount,String payAmount, String dailyAmount, 
            String recordId,
            String comment,Date date,boolean superIncluded, 
            boolean taxDeductionsApplied,boolean otherDeductionsApplied,boolean superApplied) {
        String com = comment;
        if (com == null || com.length() == 0) {
            com = recordId;
        }

        String transactionId = null;
        double dailyAmountD = NumberUtils.doubleValue(dailyAmount);
        double payAmountD = NumberUtils.doubleValue(payAmount);
        
        // calculatePayrollPayments may return several deduction entries besides TAX and SUPER;
        // they are all added together below.
        Hashtable<String,Double> deductions = AccountingUtils2.calculatePayrollPayments(dailyAmountD, payAmountD, superIncluded);
        double taxD = deductions.get("TAX");
        double deductionD = 0;
        Vector<String> keys = new Vector<String>(deductions.keySet());
        // Every key other than TAX and SUPER counts as a deduction, so two entries of 10 and 15
        // give deductionD = 25.
        for (int i = 0; i < keys.size();i++){
        	String key = keys.get(i);
        	if (!key.equals("TAX") && !key.equals("SUPER")){
        		double val = deductions.get(key);
            	key = key.replaceAll("DEDUCTION\\|", "");
            	deductionD = deductionD + val;
            }
        }
        
        double superD = deductions.get("SUPER");
        
        // Net is worked out from the flags before posting. Gross 1000 with tax 150 applied,
        // deductions 20 not applied and super 95 applied gives 755.
        double paymentD = payAmountD ;
        if (taxDeductionsApplied)
        	paymentD = paymentD- taxD;
        if (otherDeductionsApplied)
        	paymentD = paymentD-deductionD;
        if (superApplied)
        	paymentD = paymentD-superD;

        String dateStr = Utils.simpleDateFormat.format(date);
        
        String payAm = NumberUtils.showAbsMoney(payAmountD);
        transactionId = TransactionsDetails.createTransactionRecord("6-1180",cashAccount, "",payAm,"0", 
                comment, name+": " + recordId,"Salary",date,"");
        // A component that is not applied, or is not positive, is posted nowhere and reported as
        // 0. The example above returns {150, 0, 95}.
        if (taxDeductionsApplied && taxD > 0) {
       	 String accountNu = "2-1330";
       	 String amount = NumberUtils.showAbsMoney(taxD);
            TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        } else
        	taxD = 0;
        if (otherDeductionsApplied && deductionD > 0) {
        	 String accountNu = "2-1340";
        	 String amount = NumberUtils.showAbsMoney(deductionD);
             TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        } else
        	deductionD = 0;
        
        if (superApplied && superD > 0) {
       	 	String accountNu = "2-1350";
       	 	String amount = NumberUtils.showAbsMoney(superD);
            TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, false,true);
        } else
        	superD = 0;
        // The expense line still carries the full gross, not the net.
        if (paymentD > 0) {
       	 	String accountNu = "6-1180";
       	 	String amount = NumberUtils.showAbsMoney(payAmountD);
            TransactionUtils.createJournalRecord(transactionId,accountNu,amount, dateStr, true,true);
        }
        
        String accountName = AccountInfoTableModel.getAccountName(cashAccount);
        if (accountName.length() == 0) {
           	 cashAccount = "1-1600"; // give default account
        }
        
        if (cashAccount != null){
       	 	String amount = NumberUtils.showAbsMoney(paymentD);
            TransactionUtils.createJournalRecord(transactionId,cashAccount,amount, dateStr, false,true);
        }        
        double[] out = {taxD,deductionD,superD};
        return out;
    }

    /**
     * Builds the save lists: the configured captions and attributes without their last entry (the
     * null terminator), then ten extra columns and a new null terminator. Five configured entries
     * therefore give 4 + 10 + 1 = 15. It also registers formats for the ten extras.
     */
    static public void createSaveConf() {
        Vector trCStr = new Vector();
        Vector trAStr = new Vector();

        for (int i = 0; i < accPaymentCStr.length - 1; i++) {
            trCStr.add(accPaymentCStr[i]);
        }
        trCStr.add("Payment_Number");
        trCStr.add("Payment_ID");
        trCStr.add("Amount");
        trCStr.add("Tax");
        trCStr.add("Cash_Account");
        trCStr.add("Credit_Account");
        trCStr.add("Debit_Account");
        trCStr.add("Tax_Account");
        trCStr.add("Tax_Type");
        trCStr.add("Payment_Type_Qualifier");
        trCStr.add(null);

        for (int i = 0; i < accPaymentAStr.length - 1; i++) {
            trAStr.add(accPaymentAStr[i]);
        }
        trAStr.add("Payment_Number");
        trAStr.add("Payment_ID");
        trAStr.add("Amount");
        trAStr.add("Tax");
        trAStr.add("Cash_Account");
        trAStr.add("Credit_Account");
        trAStr.add("Debit_Account");
        trAStr.add("Tax_Account");
        trAStr.add("Tax_Type");
        trAStr.add("Payment_Type_Qualifier");
        trAStr.add(null);

        // save data
        accPaymentCStrSave = (String[]) trCStr.toArray(accPaymentCStrSave);
        accPaymentAStrSave = (String[]) trAStr.toArray(accPaymentAStrSave);

        // These ten names must match the keys that createSaveFieldHashTable adds, so the save
        // finds a widget for every extra column.
        String[] name = new String[] { "Payment_Number", "Payment_ID", "Amount", "Tax", "Cash_Account", "Credit_Account", "Debit_Account",
                "Tax_Account", "Tax_Type", "Payment_Type_Qualifier"
        };
        String[] caption = new String[] { "Payment_Number", "Payment_ID", "Amount", "Tax", "Cash_Account", "Credit_Account", "Debit_Account",
                "Tax_Account", "Tax_Type", "Payment_Type_Qualifier"
        };
        String[] type = new String[] { "0", "5", "3", "3", "0", "0", "0", "0", "0", "6"
        };
        ConfigureAttr.addAttrDataFormat(name, caption, type, accPaymentNameVal);

    }

    /**
     * Merges the header widgets with the extra widgets under the save column names. Hashtable
     * rejects null values, so setupTheDataFields must have created every widget first.
     */
    Hashtable createSaveFieldHashTable() {
        Hashtable out = new Hashtable();
        out.putAll(feildLHAccPayment);
        out.put("Payment_Number", paymentNumberF);
        out.put("Payment_ID", orderIdF);
        out.put("Amount", totalPriceF);
        out.put("Tax", totalTaxF);
        out.put("Cash_Account", cashAccountF);
        out.put("Credit_Account", infoAccountFATextField);
        out.put("Debit_Account", infoAccountF);
        out.put("Tax_Account", infoAccountFT);
        out.put("Payment_Type_Qualifier", paymentTypeQualifierF);
        out.put("Tax_Type", taxTypeF);
        return out;
    }

    /**
     * Creates the header widgets. An existing record's name cannot be edited, and the tax and
     * processing state fields are always read-only.
     */
    protected void setupTheDataFields() {

        paymentNameF = new ATextField();
        commentF = new ATextField();

        paymentNumberF = new ATextField(25);
        orderIdF = new ATextField(25);
        functionF = new ATextField(25);

        totalPriceF = new ANumericField(10, 16);
        if (recordId != null && recordId.length() > 0)
            paymentNameF.setEditable(false);

        totalTaxF = new ANumericField(10, 16);
        totalTaxF.setEditable(false);

        costF = new ANumericField(10, 16);
        approvalStatusF = new ATextField(25);
        processingStateF = new ATextField(25);
        processingStateF.setEditable(false);
        
        cashAccountF = createCashAccountB();
        infoAccountFA = createBankAccountB();

        infoAccountFATextField = new ATextField();
        infoAccountF = AccountInfoTableModel.createInfoAccountB("Expenses");
        infoAccountF.setBackground(Color.WHITE);
        infoAccountFT = new JComboBox();
        infoAccountFT.addItem("Tax Paid");

        taxTypeF = TaxTableModel.createtaxTypeB();
        paymentTypeQualifierF = createDocTypeCBox();

    }
    /**
     * One entry per cash account name in the account map's key set, in that set's order.
     */
    public static JComboBox createBankAccountB(){
    	JComboBox bankAccountB = new JComboBox();
    	bankAccountB.setBackground(Color.WHITE);
    	Vector<String> accounts = new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());
    	for (String acc:accounts){
    		bankAccountB.addItem(acc);
    	}
    	return bankAccountB;
    	
    }
    /**
     * Does nothing until the header data exists. The stored account numbers are turned back into
     * the names shown: Debit_Account through the account name lookup, and Credit_Account through
     * the cash account link.
     */
    protected void setupTheData() {
        if (dtaHAccPayment == null)
            return;
        if (!StringUtils.isEmpty((String)dtaHAccPayment.get("Debit_Account")))
            infoAccountF.setSelectedItem(AccountInfoDetails.getAccName((String)dtaHAccPayment.get("Debit_Account")));
        if (!StringUtils.isEmpty((String)dtaHAccPayment.get("Credit_Account"))) 
            infoAccountFA.setSelectedItem(AccountCashTableModel.getTheCashAccIDByLink((String)(dtaHAccPayment.get("Credit_Account"))));
        infoAccountFATextField.setText((String)dtaHAccPayment.get("Credit_Account"));
        String name = (String) dtaHAccPayment.get("Name");
       
        String comment = (String) dtaHAccPayment.get("Comment");
        String amount = (String) dtaHAccPayment.get("Amount");

        paymentNameF.setText(name);
        commentF.setText(comment);
        totalPriceF.setText(amount);
    }

    JComboBox createDocTypeCBox() {
        JComboBox cb = new JComboBox();
        cb.addItem("Salary");
        return cb;
    }

    JComboBox createLocationBox() {
        JComboBox atLocation = new JComboBox();

        return atLocation;
    }

    /**
     * "Cash" is always the first entry, followed by the downloaded cash account ids, and the id
     * vector is kept for fillCashAccountData.
     */
    JComboBox createCashAccountB() {
        cashAccountIDs = AccountCashTableModel.downloadTheCashAccID();
        JComboBox cashAccountB = new JComboBox();
        cashAccountB.addItem("Cash");
        for (int i = 0; i < cashAccountIDs.size(); i++) {
            cashAccountB.addItem((String) cashAccountIDs.elementAt(i));
        }

        return cashAccountB;
    }

    /**
     * An empty selection falls back to the first cash account id when there is one.
     */
    void fillCashAccountData() {
        String cashAccountId = (String) cashAccountF.getSelectedItem();
        if ((cashAccountId == null || cashAccountId.length() == 0) && cashAccountIDs.size() > 0)
            cashAccountId = (String) cashAccountIDs.elementAt(0);

        if (cashAccountId != null) {
            downloadTheCashAccountData(cashAccountId);
            fillTheData(feildLHCashAccount, dtaHCashAccount);
        }

    }

    protected void downloadTheCashAccountData(String accountId) {
        String query = new StringBuilder("SELECT * FROM AccountCash WHERE Account_Number = '").append(accountId).append("'").toString();
        UseDB.getInstance(dbName);
        UseDB.selectUnique(query, dtaHCashAccount);
    }

    /**
     * A new record takes the next payment number; the id is then copied into both the number and
     * the id fields.
     */
    String setupTheDataVals(boolean newRecord) {
        if (newRecord)
            recordId = paymentNumber();
        paymentNumberF.setText(recordId);
        orderIdF.setText(recordId);
        functionF.setText("");
        return recordId;
    }

    /**
     * Takes one more than the highest stored Payment_ID, e.g. 10041 gives 10042; "10000" is used
     * when the query returns no row.
     */
    public static String paymentNumber() {
        String recordID = "10000";
        Vector results = new Vector();

        String query = "SELECT  MAX(Payment_ID) + 1 FROM AccPaymentHeader";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(query, results);

        if (results.size() > 0) {
            recordID = (String) results.elementAt(0);
        }

        return recordID;
    }

    boolean showTax = false;

    static {
        // Runs after the static configuration fields above have been set, which createSaveConf
        // reads.
        createSaveConf();
    }

    void fillThePayeeData(boolean newForm) {
        fillTheData(feildLHCashAccount, dtaHCashAccount);
    }

    /**
     * Delegates to the static form with this record's id.
     */
    protected void updateRecordStatus(String process, String process0) {
        updateRecordStatus(process, process0, recordId);
    }

    public static void updateRecordStatus(String process, String process0, String recordId) {

    }

    /**
     * Calls the shared status handler with an empty status and state.
     */
    public statusData PaymentFulfillPressed() {
        String status = "";
        String state = "";
        return statusiButtonPressed(status, state);

    }

    /**
     * Closes the transaction details' list window, if one was opened, before the superclass
     * disposal.
     */
    public void dispose() {
       
        if (transactionsAccDetailsP != null && transactionsAccDetailsP.sListForm != null) {
            transactionsAccDetailsP.sListForm.dispose();
        }
        super.dispose();
    }
}
