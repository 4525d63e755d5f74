/*
 * Non-modal Swing dialog for entering GST, PAYG and company figures for a quarterly tax report,
 * carried to and from storage through a VarNames object. On open, the constructor builds two tabs,
 * attaches border highlighting to the required fields, then calls loadData, which reads stored
 * attributes and pushes them into the widgets through setData. getData does the reverse, copying
 * every widget into a fresh VarNames. setDates stamps that object with the start and end of the
 * quarter chosen in reportPeriod before saving or recalculating. The accounting method held in
 * accountingMethodS picks between cash and accrual totals both in resetData and in resetSaleGST.
 * Report creation runs on a worker thread, guarded by the started flag.
 */
package venice.report.accounting.basAU;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.report.accounting.FormatReportUtils;
import venice.report.accounting.ReportFormUtils;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

/**
 * Owns every input widget as a field so that getData, setData and the reset logic can reach them
 * after the tab-building methods return; most of the widgets are public.
 */
public class ReportVarDialog extends JDialog{
	
	/**
	 * Mirrors the selected accounting method. It starts as "Cash" to match the first item added to
	 * accountingMethodCB, and the combo's listener keeps it in step afterwards. resetData and
	 * resetSaleGST choose cash figures only when this equals "Cash", so any other value, including
	 * "Accrual", selects the accrual branch.
	 */
	String accountingMethodS="Cash";
	/**
	 * Text fields that must not be left empty; filled by setMandatoryFields() and given red or
	 * black borders as their text changes.
	 */
	protected Vector<ATextField> mandatoryFields;
	/**
	 * Text fields that get the same empty/non-empty border treatment as mandatoryFields;
	 * setReminderFields() leaves this vector empty.
	 */
	protected Vector<ATextField> reminderFields;
	
	public DateChooserField dayMonthYearDueNF; 
	public DateChooserField dayMonthYearReportDateNF; 
	public JComboBox reportPeriod; 
	public ATextField taxFileNumberTfnNF;
	public ATextField nameOfCompanyNF; 
	public ATextField addressOfCompanyNF;
	public ATextField australianBusinessNumberAbnNF;
	JComboBox accountingMethodCB;
	JComboBox payInstallmentsOptionsCB;
	public JComboBox calculateGstAndReportQuarterlyNF;
	public JComboBox reportingTypeCB;
	public ATextField documentIdNF; 
	public ATextField abnNF; 
	public ATextField contactPersonNF; 
	public ATextField contactPhoneNF; 
	public ATextField totalSales1NF;
	public JComboBox doesTheAmountShownNF;
	public JComboBox doesTheAmountShown1NF;
	public JComboBox accoutingTypeNF;
	public ATextField exportSalesNF;
	public ATextField otherGstFreeSalesNF;
	public ATextField capitalPurchasesNF;
	public ATextField nonCapitalPurchases;
	public ATextField g21NF;
	public ATextField estimatedNetNF;
	public ATextField variedAmountPayableNF;
	public ATextField variedAmountPayablePAYGNF;
	public ATextField  reasonCodeForVariationG24NF;
	public ATextField totalSalaryWagesAndNF;
	public ATextField  amountWithheldFromNF;
	public ATextField  amountWithheldWhereNF;
	public ATextField  otherAmountsWithheldExcludingAnyAmountNF;
	public ATextField  estimatedTaxForTheYearNF;
	public ATextField  reasonCodeForVariationNF;
	public ATextField paygInstalmentIncomeT1NF;
	public ATextField paygInstalmentIncomeT7NF;
	public ATextField t2NF;
	public ATextField newVariedRateNF;
	public ATextField reasonCodeForVariation1NF;
	public ATextField t1XT2OrXT3NF;
	public ATextField gstOnPurchasesNF;
	public ATextField gstOnSalesNF; 
	public ATextField creditFromPaygIncomeTaxInstalmentVariationNF;
	public ATextField deferredCompanyfundInstalmentNF;
	JTabbedPane tabs;


	/**
	 * The dialog is created non-modal (third super argument false), so the owner dialog stays
	 * usable while it is open. All buttons act on the current widget contents through the methods
	 * below.
	 */
	public ReportVarDialog(JDialog owner){
		super(owner, "", false);

		//1. panel, Buttons 
		JPanel panel = new JPanel(new BorderLayout());
		
		JButton reset = new JButton("UPLOAD / RESET ACCOUNTING DATA");
		reset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Replaces the form contents with stored attributes recalculated for the current
				// accounting method; edits not yet saved are lost.
				resetData();
			}
		});
		JButton save = new JButton("SAVE MODIFIED DATA");
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveData();
			}
		});
		JButton report = new JButton("SAVE & CREATE REPORT");
		report.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saving comes first so that the report generator works from the values now in the
				// form, not from the last saved ones.
				saveData();
				createReport();
			}
		});
		JButton cancel = new JButton("CLOSE");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		
		// The tab pane must exist before initTabs adds the panels, and the panels must be built
		// before the field lists are set up, because setMandatoryFields reads the text-field
		// references that the builders create.
		tabs = new JTabbedPane();
		initTabs();
		// Listeners are attached before loadData runs, so the setText calls made while loading
		// fire document events that turn each filled mandatory field's border from red to black.
		setMandatoryFields();
		setReminderFields();
		
		JPanel pannelBottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pannelBottom.add(reset);
		pannelBottom.add(save);
		pannelBottom.add(report);
		pannelBottom.add(cancel);
		
		panel.add(tabs, BorderLayout.CENTER);
		panel.add(pannelBottom, BorderLayout.SOUTH);
		getContentPane().add(panel);
		
		// Loading runs after every widget exists because setData writes to fields on both tabs; a
		// null field here would throw.
		loadData();
		pack();
		setIconImage(Utils.getImage("v.gif", this));
		// The fixed size set here replaces the size computed by pack() just above.
		setSize(800,400);
		setLocation(100,100);		
	}

	/**
	 * Tab order sets the tab indices: index 0 is the sales and GST panel, index 1 is the PAYG and
	 * withholding panel.
	 */
	void initTabs(){
		JPanel main =  new JPanel(new BorderLayout());
		tabs.addTab("Sales", buildThePanel1());
		tabs.addTab("Tax installments & withholded", buildThePanel2());
	}
	
	/**
	 * Builds the first tab. pTop holds fields that are always shown. p1, p2 and p3 are alternative
	 * groups, and showPaymentOption switches between them from the GST option combo. The whole
	 * panel is wrapped in a scroll pane so that long label columns stay reachable at the fixed
	 * dialog size.
	 */
	public JScrollPane buildThePanel1(){
		JPanel out = new JPanel(new BorderLayout());
		JPanel pTop = new JPanel();
		pTop.setLayout(new LabeledPairLayout());
		
		JPanel pCenter = new JPanel();
		 JPanel p1 = new JPanel();
		 p1.setLayout(new LabeledPairLayout());
		 JPanel p2 = new JPanel();
		 p2.setLayout(new LabeledPairLayout());
		 JPanel p3 = new JPanel();
		 p3.setLayout(new LabeledPairLayout());

		JLabel cmpNameLabel = new JLabel("PEPORTING PERIOD : ", SwingUtilities.RIGHT);
		reportPeriod = new JComboBox();

		// The period combo must be filled and preselected here, before the date fields are
		// created, because initReportDates reads its selected index.
		setReportPeriodCB();
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(reportPeriod, "field");
		
		cmpNameLabel = new JLabel("FORM DUE ON : ", SwingUtilities.RIGHT);
		dayMonthYearReportDateNF = new DateChooserField("yyyy-MM-dd");
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(dayMonthYearReportDateNF, "field");
		
		cmpNameLabel = new JLabel("PAYMENT DUE ON : ", SwingUtilities.RIGHT);
		dayMonthYearDueNF = new DateChooserField("yyyy-MM-dd");
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(dayMonthYearDueNF, "field");
		// Runs only after both date choosers exist, since it writes to both of them.
		initReportDates();
		
		accountingMethodCB = new JComboBox();
		accountingMethodCB.addItem("Cash");
		accountingMethodCB.addItem("Accrual");
		// The cast is safe because the combo holds only the two String items added just above.
		accountingMethodCB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				accountingMethodS= (String)accountingMethodCB.getSelectedItem();
			}
		});
		cmpNameLabel = new JLabel("ACCOUNTING METHOD : ", SwingUtilities.RIGHT);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(accountingMethodCB, "field");
		
		
		cmpNameLabel = new JLabel("NAME OF COMPANY : ", SwingUtilities.RIGHT);
		nameOfCompanyNF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(nameOfCompanyNF, "field");
		
		cmpNameLabel = new JLabel("ADDRESS OF COMPANY : ", SwingUtilities.RIGHT);
		addressOfCompanyNF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(addressOfCompanyNF, "field");
		
		cmpNameLabel = new JLabel("AUSTRALIAN BUSINESS NUMBER ABN : ", SwingUtilities.RIGHT);
		abnNF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(abnNF, "field");

		cmpNameLabel = new JLabel("DOCUMENT ID : ", SwingUtilities.RIGHT);
		documentIdNF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(documentIdNF, "field");
		
		cmpNameLabel = new JLabel("CONTACT NAME : ", SwingUtilities.RIGHT);
		contactPersonNF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(contactPersonNF, "field");
		
		cmpNameLabel = new JLabel("CONTACT PHONE : ", SwingUtilities.RIGHT);
		contactPhoneNF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(contactPhoneNF, "field");


		cmpNameLabel = new JLabel("", SwingUtilities.RIGHT);
		Vector captions = new Vector();
		captions.add("Calculate GST and report quarterly");
		captions.add("Calculate GST quarterly and report annually");
		captions.add("Pay GST installment amount quarterly");
		// The trailing 0 is passed to ReportFormUtils together with the three captions; the
		// combo's index (0, 1 or 2) is what showPaymentOption and getData use.
		calculateGstAndReportQuarterlyNF = ReportFormUtils.createMultipleEntriesGroup(captions, 0);
		// The listener captures p1, p2 and p3 as effectively final locals, so each change of GST
		// option re-shows the matching sub-panel without storing the panels in fields.
		calculateGstAndReportQuarterlyNF.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int i = calculateGstAndReportQuarterlyNF.getSelectedIndex();
				showPaymentOption(i, p1, p2,p3);
			}
		});
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(calculateGstAndReportQuarterlyNF, "field");


		cmpNameLabel = new JLabel("TOTAL SALES : ", SwingUtilities.RIGHT);
		totalSales1NF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(totalSales1NF, "field");
		
		cmpNameLabel = new JLabel("GST ON SALES : ", SwingUtilities.RIGHT);
		gstOnSalesNF = new ATextField(20);
		pTop.add(cmpNameLabel,  "label" );
		pTop.add(gstOnSalesNF, "field");

		cmpNameLabel = new JLabel("DOES THE AMOUNT INCLUDE GST : ", SwingUtilities.RIGHT);
		doesTheAmountShownNF = ReportFormUtils.createYesNoGroup();
		// Changing the with/without-GST answer recomputes TOTAL SALES at once, which overwrites
		// whatever the user typed in totalSales1NF.
		doesTheAmountShownNF.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				String type = doesTheAmountShownNF.getSelectedItem().toString();
				resetSaleGST(type);
			}
		});
		p2.add(cmpNameLabel,  "label" );
		p2.add(doesTheAmountShownNF, "field");

		
		cmpNameLabel = new JLabel("DOES THE AMOUNT INCLUDE GST : ", SwingUtilities.RIGHT);
		doesTheAmountShown1NF = ReportFormUtils.createYesNoGroup();
		// A second yes/no combo with the same effect, placed in p1 so that the GST-inclusive
		// question stays visible when p1 is the active group instead of p2.
		doesTheAmountShown1NF.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				String type = doesTheAmountShown1NF.getSelectedItem().toString();
				resetSaleGST(type);
			}
		});
		p1.add(cmpNameLabel,  "label" );
		p1.add(doesTheAmountShown1NF, "field");

        
        cmpNameLabel = new JLabel("EXPORT SALES G2  OTHER GSTFREE SALES G3 : ", SwingUtilities.RIGHT);
		exportSalesNF = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(exportSalesNF, "field");
		
		
        cmpNameLabel = new JLabel("OTHER GST_FREE SALES : ", SwingUtilities.RIGHT);
		otherGstFreeSalesNF = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(otherGstFreeSalesNF, "field");
        
        
        cmpNameLabel = new JLabel("CAPITAL PURCHASES : ", SwingUtilities.RIGHT);
		capitalPurchasesNF = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(capitalPurchasesNF, "field");
        
        
        cmpNameLabel = new JLabel("NON CAPITAL PURCHASES : ", SwingUtilities.RIGHT);
		nonCapitalPurchases = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(nonCapitalPurchases, "field");

        // p3 is the group shown for option index 2 ("Pay GST installment amount quarterly"); it
        // holds the instalment-amount fields.
        cmpNameLabel = new JLabel("G21  : ", SwingUtilities.RIGHT);
		g21NF = new ATextField(20);
		p3.add(cmpNameLabel,  "label" );
		p3.add(g21NF, "field");
        
        cmpNameLabel = new JLabel("ESTIMATED NET : ", SwingUtilities.RIGHT);
		estimatedNetNF = new ATextField(20);
		p3.add(cmpNameLabel,  "label" );
		p3.add(estimatedNetNF, "field");
        
        
        cmpNameLabel = new JLabel("VARIED AMOUNT PAYABLE : ", SwingUtilities.RIGHT);
		variedAmountPayableNF = new ATextField(20);
		p3.add(cmpNameLabel,  "label" );
		p3.add(variedAmountPayableNF, "field");
        

        cmpNameLabel = new JLabel("REASON CODE FOR VARIATION G24 : ", SwingUtilities.RIGHT);
		reasonCodeForVariationG24NF = new ATextField(20);
		p3.add(cmpNameLabel,  "label" );
		p3.add(reasonCodeForVariationG24NF, "field");
		




		// All three groups start visible; only a selection event on
		// calculateGstAndReportQuarterlyNF hides the ones that do not apply.
		pCenter.add(p1);
		pCenter.add(p2);
		pCenter.add(p3);

		out.add(pTop, BorderLayout.NORTH);
		out.add(pCenter, BorderLayout.CENTER);
		return new JScrollPane(out, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
	
	/**
	 * Builds a VarNames from the current form and stamps it with the selected quarter's dates. It
	 * then asks that object for a sales total chosen by two switches: the accounting method (cash
	 * when accountingMethodS is "Cash", accrual otherwise) and whether type equals "NO" (without
	 * tax) or anything else (plus tax). Only totalSales1NF is updated; nothing is saved.
	 */
	void resetSaleGST(String type){
		VarNames varNames = getData();
		setDates(varNames);
		if(accountingMethodS != null && accountingMethodS.equals("Cash")){
			String valS = "";
			if(type.equals("NO"))
				valS = varNames.resetTotalSalesCashNoTax();
			else
				valS = varNames.resetTotalSalesCashPlusTax();
			totalSales1NF.setText(valS);
		}else{
			String valS = "";
			if(type.equals("NO"))
				valS = varNames.resetTotalSalesAcrualNoTax();
			else
				valS = varNames.resetTotalSalesAcrualPlusTax();
			totalSales1NF.setText(valS);
		}
	}
	
	
	/**
	 * Fills the four calendar quarters in order, so index i is quarter i+1, the same mapping that
	 * initReportDates and setDates use. The current month then picks a default through the
	 * deprecated Date.getMonth(), which is zero-based.
	 */
	void setReportPeriodCB(){
		reportPeriod.addItem("Jan - Mar");
		reportPeriod.addItem("Apr - Jun");
		reportPeriod.addItem("Jul - Sep");
		reportPeriod.addItem("Oct - Dec");
		
		Date date = new Date();
		@SuppressWarnings("deprecation")
		int month = date.getMonth();
		// With zero-based months, March to June (2..5) select "Jan - Mar", July to September
		// select "Apr - Jun", October to December select "Jul - Sep", and January to February
		// select "Oct - Dec". For example, in July getMonth() returns 6, so index 1 "Apr - Jun" is
		// selected.
		if(month >= 2 && month < 6)
			reportPeriod.setSelectedIndex(0);
		else if(month >= 6 && month < 9)
			reportPeriod.setSelectedIndex(1);
		else if(month >= 9 && month < 12)
			reportPeriod.setSelectedIndex(2);
		else if(month < 2)
			reportPeriod.setSelectedIndex(3);
	}
	
	
	/**
	 * Builds the second tab: withholding and GST-on-purchases fields at the top, then two PAYG
	 * groups. showPAYGOption swaps between p1 (pay an instalment amount) and p3 (calculate the
	 * instalment) from the PAYG option combo.
	 */
	public JScrollPane buildThePanel2(){
		JPanel out = new JPanel(new BorderLayout());
		JPanel p = new JPanel();
		p.setLayout(new LabeledPairLayout());
		
		JPanel pCenter = new JPanel(); 
		JPanel p1 = new JPanel();
		p1.setLayout(new LabeledPairLayout());
		JPanel p3 = new JPanel();
		p3.setLayout(new LabeledPairLayout());
		
		pCenter.add(p1);
		pCenter.add(p3);
		
		JLabel cmpNameLabel = new JLabel("TOTAL SALARY WAGES AND PAYMENTS : ", SwingUtilities.RIGHT);
		totalSalaryWagesAndNF = new ATextField(20);
		p.add(cmpNameLabel,  "label" );
		p.add(totalSalaryWagesAndNF, "field");

		cmpNameLabel = new JLabel("AMOUNT WITHHELD FROM PAYMENTS : ", SwingUtilities.RIGHT);
		amountWithheldFromNF = new ATextField(20);
		p.add(cmpNameLabel,  "label" );
		p.add(amountWithheldFromNF, "field");

        cmpNameLabel = new JLabel("AMOUNT WITHHELD WHERE NO ABN QUOTED : ", SwingUtilities.RIGHT);
		amountWithheldWhereNF = new ATextField(20);
		p.add(cmpNameLabel,  "label" );
		p.add(amountWithheldWhereNF, "field");

        cmpNameLabel = new JLabel("OTHER AMOUNTS WITHHELD EXCLUDING ANY AMOUNT : ", SwingUtilities.RIGHT);
		otherAmountsWithheldExcludingAnyAmountNF = new ATextField(20);
		p.add(cmpNameLabel,  "label" );
		p.add(otherAmountsWithheldExcludingAnyAmountNF, "field");

        cmpNameLabel = new JLabel("GST ON PURCHASES : ", SwingUtilities.RIGHT);
		gstOnPurchasesNF = new ATextField(20);
		p.add(cmpNameLabel,  "label" );
		p.add(gstOnPurchasesNF, "field");
		
		cmpNameLabel = new JLabel("CREDIT FROM PAYG INCOME TAX INSTALMENT VARIATION : ", SwingUtilities.RIGHT);
		creditFromPaygIncomeTaxInstalmentVariationNF = new ATextField(20);
		p.add(cmpNameLabel,  "label" );
		p.add(creditFromPaygIncomeTaxInstalmentVariationNF, "field");
		
		cmpNameLabel = new JLabel("DEFERRED COMPANYFUND INSTALMENT : ", SwingUtilities.RIGHT);
		deferredCompanyfundInstalmentNF = new ATextField(20);
		p.add(cmpNameLabel,  "label" );
		p.add(deferredCompanyfundInstalmentNF, "field");
		
		Vector captions = new Vector();
		captions.add("Pay a PAYG installment amount quarterly");
		captions.add("Calculate PAYG installment amount quarterly");
		payInstallmentsOptionsCB = ReportFormUtils.createMultipleEntriesGroup(captions, 0);
		// Index 0 shows p1 and index 1 shows p3; the captured local panels are switched without
		// being kept in fields.
		payInstallmentsOptionsCB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int i = payInstallmentsOptionsCB.getSelectedIndex();
				showPAYGOption(i,p1, p3);
			}
		});
		cmpNameLabel = new JLabel(" ", SwingUtilities.RIGHT);
		p.add(cmpNameLabel,"label");
		p.add(payInstallmentsOptionsCB, "field");
		
		cmpNameLabel = new JLabel("T7 : ", SwingUtilities.RIGHT);
		paygInstalmentIncomeT7NF = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(paygInstalmentIncomeT7NF, "field");

		cmpNameLabel = new JLabel("ESTIMATED TAX FOR THE YEAR : ", SwingUtilities.RIGHT);
		estimatedTaxForTheYearNF = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(estimatedTaxForTheYearNF, "field");

		cmpNameLabel = new JLabel("VARIED AMOUNT PAYABLE : ", SwingUtilities.RIGHT);
		variedAmountPayablePAYGNF = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(variedAmountPayablePAYGNF, "field");
		

		cmpNameLabel = new JLabel("REASON CODE FOR VARIATION : ", SwingUtilities.RIGHT);
		reasonCodeForVariationNF = new ATextField(20);
		p1.add(cmpNameLabel,  "label" );
		p1.add(reasonCodeForVariationNF, "field");
		
		cmpNameLabel = new JLabel("PAYG INSTALLMENT INCOME : ", SwingUtilities.RIGHT);
		paygInstalmentIncomeT1NF = new ATextField(20);
		p3.add(cmpNameLabel,  "label" );
		p3.add(paygInstalmentIncomeT1NF, "field");
		
		cmpNameLabel = new JLabel("T2 : ", SwingUtilities.RIGHT);
		t2NF = new ATextField(20);
		p3.add(cmpNameLabel,  "label" );
		p3.add(t2NF, "field");

		cmpNameLabel = new JLabel("NEW VARIED RATE : ", SwingUtilities.RIGHT);
		newVariedRateNF = new ATextField(20);
		p3.add(cmpNameLabel,  "label" );
		p3.add(newVariedRateNF, "field");

		cmpNameLabel = new JLabel("REASON CODE FOR VARIATION : ", SwingUtilities.RIGHT);
		p3.add(cmpNameLabel,  "label" );
		reasonCodeForVariation1NF = new ATextField(20);
		p3.add(reasonCodeForVariation1NF, "field");
		
		// Starts hidden to match the combo's initial index 0, which corresponds to p1; p1 is left
		// visible.
		p3.setVisible(false);
		
		out.add(p, BorderLayout.NORTH);
		out.add(pCenter, BorderLayout.CENTER);
		
		return new JScrollPane(out, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	
	/**
	 * Shows exactly one of the three GST groups. Index 0 gives p1, index 2 gives p3, and every
	 * other index, including 1 and -1 for no selection, gives p2.
	 */
	void showPaymentOption(int i, JPanel p1,JPanel p2, JPanel p3){
		switch(i){
		case 0:{
			p1.setVisible(true);
			p2.setVisible(false);
			p3.setVisible(false);
			break;
		}
		case 2:{
			p3.setVisible(true);
			p2.setVisible(false);
			p1.setVisible(false);
			break;
		}
		default:{
			p1.setVisible(false);
			p2.setVisible(true);
			p3.setVisible(false);
			break;
		}
		}
	}
	
	/**
	 * Index 0 shows p1 and index 1 shows p3. Any other index, such as -1, leaves both panels as
	 * they are.
	 */
	void showPAYGOption(int i, JPanel p1, JPanel p3){
		switch(i){
		case 0:{
			p1.setVisible(true);
			p3.setVisible(false);
			break;
		}
		case 1:{
			p3.setVisible(true);
			p1.setVisible(false);
			break;
		}
		default:{
			break;
		}
		}
	}
	
	/**
	 * Both date choosers end up with the same date, 30 days after today, whatever quarter is
	 * selected. The quarter bounds fetched from ReportFormUtils are replaced before use.
	 */
	void initReportDates(){ 
		
		// The selected index is zero-based, while ReportFormUtils takes a quarter number from 1 to
		// 4; for example, "Jul - Sep" at index 2 becomes 3.
		int quarter = reportPeriod.getSelectedIndex() + 1;
		Vector<Date> dates = ReportFormUtils.getQuarterStartEnd(quarter);
		
		Date dateEnd = dates.get(1);
		
	    Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 30);
        dateEnd = cal.getTime();
		dayMonthYearDueNF.setDate(dateEnd);
		dayMonthYearReportDateNF.setDate(dateEnd);
	}
	
	/**
	 * Copies a VarNames into the widgets. Dates are parsed as yyyy-MM-dd, and a null or unparsable
	 * value keeps the fresh Date, so the chooser shows today instead of failing. Combo choices are
	 * stored as index strings; an empty or null one becomes index 0. A non-numeric string makes
	 * Integer.valueOf throw NumberFormatException, and an index outside the combo's range is
	 * rejected by JComboBox.
	 */
	public void setData(VarNames val){
		String valS = "";
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    
	    valS = val.getReportDue();
	    Date startDate = new Date();
	    try{
			startDate = df.parse(valS);
	    }catch (Exception e){  }
		dayMonthYearReportDateNF.setDate(startDate);
		valS = val.getPayDue();
	    startDate = new Date();
	    try{
			startDate = df.parse(valS);
	    }catch (Exception e){  }
		dayMonthYearDueNF.setDate(startDate);

		valS = val.getCalculateGstAndReportQuarterly();
		if(valS == null || valS.length() == 0)
			valS = "0";
		// Setting the index fires the combo's listener when the selection changes, which runs
		// showPaymentOption and so fixes which GST group is visible after loading.
		calculateGstAndReportQuarterlyNF.setSelectedIndex(Integer.valueOf(valS));

		valS = val.getDocumentId();
		documentIdNF.setText(valS);
		valS = val.getAbn();
		abnNF.setText(valS);
		valS = val.getNameCompany();
		nameOfCompanyNF.setText(valS);
		valS = val.getAddressCompany();
		addressOfCompanyNF.setText(valS);
		valS = val.getContactPerson();
		contactPersonNF.setText(valS);
		valS = val.getContactPhone();
		contactPhoneNF.setText(valS);

		valS = val.getTotalSales1();
		totalSales1NF.setText(valS);
		
		valS = val.getDoesTheAmountShown();
		if(valS == null || valS.length() == 0) valS ="0";
		// A stored index is restored on each yes/no combo; its listener then recomputes
		// totalSales1NF through resetSaleGST. Because totalSales1NF was set just above, a
		// selection change here can overwrite the loaded total.
		doesTheAmountShownNF.setSelectedIndex(Integer.valueOf(valS));
		valS = val.getDoesTheAmountShown1();
		if(valS == null || valS.length() == 0) valS ="0";
		doesTheAmountShown1NF.setSelectedIndex(Integer.valueOf(valS));

		valS = val.getExportSales();
		exportSalesNF.setText(valS);
		valS = val.getOtherGstFreeSales();
		otherGstFreeSalesNF.setText(valS);
		valS = val.getCapitalPurchases();
		capitalPurchasesNF.setText(valS);
		valS = val.getNonCapitalPurchases();
		nonCapitalPurchases.setText(valS);
		valS = val.getG21();
		g21NF.setText(valS);
		valS = val.getEstimatedNet();
		estimatedNetNF.setText(valS);
		valS = val.getVariedAmountPayable();
		variedAmountPayableNF.setText(valS);
		valS = val.getVariedAmountPayablePAYG();
		variedAmountPayablePAYGNF.setText(valS);
		valS = val.getReasonCodeForVariationG24();
		reasonCodeForVariationG24NF.setText(valS);
		valS = val.getTotalSalaryWagesAnd();
		totalSalaryWagesAndNF.setText(valS);
		valS = val.getAmountWithheldFrom();
		amountWithheldFromNF.setText(valS);
		valS = val.getAmountWithheldWhere();
		amountWithheldWhereNF.setText(valS);
		valS = val.getOtherAmountsWithheldExcludingAnyAmount();
		otherAmountsWithheldExcludingAnyAmountNF.setText(valS);
		valS = val.getEstimatedTaxForTheYear();
		estimatedTaxForTheYearNF.setText(valS);
		valS = val.getReasonCodeForVariation();
		reasonCodeForVariationNF.setText(valS);
		valS = val.getReasonCodeForVariation1();
		reasonCodeForVariation1NF.setText(valS);
		valS = val.getPaygInstalmentIncomeT1();
		paygInstalmentIncomeT1NF.setText(valS);
		valS = val.getPaygInstalmentIncomeT7();
		paygInstalmentIncomeT7NF.setText(valS);
		valS = val.getT2();
		t2NF.setText(valS);
		valS = val.getNewVariedRate();
		newVariedRateNF.setText(valS);
		valS = val.getGstOnPurchases();
		gstOnPurchasesNF.setText(valS);
		valS = val.getGstOnSalesOrGstInstalment();
		gstOnSalesNF.setText(valS);
		valS = val.getCreditFromPaygIncomeTaxInstalmentVariation();
		creditFromPaygIncomeTaxInstalmentVariationNF.setText(valS);
		valS = val.getDeferredCompanyfundInstalment();
		deferredCompanyfundInstalmentNF.setText(valS);
		valS = val.getPayInstallOptions();
		// Unlike the other combos, an empty stored PAYG option leaves the current selection as it
		// is instead of forcing index 0.
		if(valS != null && valS.length() > 0)
			payInstallmentsOptionsCB.setSelectedIndex(Integer.valueOf(valS));
	}
	

	/**
	 * Returns a new VarNames holding the current widget contents. Text fields are copied as raw
	 * strings with no trimming or number checks. Combo choices are stored as index strings ("0",
	 * "1", ...), which is the form setData parses back. The quarter start and end dates are not
	 * set here; callers add them with setDates.
	 */
	public VarNames getData() {
		VarNames val = new VarNames();
		String valS = "";

		int valI = calculateGstAndReportQuarterlyNF.getSelectedIndex();
		val.setCalculateGstAndReportQuarterly(Integer.toString(valI));
		Date date = dayMonthYearDueNF.getDate();
		// Utils.simpleDateFormat is applied to the chooser's Date directly. A chooser holding no
		// date would pass null to format, which throws.
		String dateS = Utils.simpleDateFormat.format(date);
		val.setPayDue(dateS);
		date = dayMonthYearReportDateNF.getDate();
		dateS = Utils.simpleDateFormat.format(date);
		val.setReportDue(dateS);
		dateS = Utils.simpleDateFormat.format(date);
		// The accounting method is stored as the item text ("Cash" or "Accrual") rather than an
		// index; loadData restores it with setSelectedItem.
		valS = (String)accountingMethodCB.getSelectedItem();
		val.setAccountingMethod(valS);
		
		valS = documentIdNF.getText();
		val.setDocumentId(valS);
		valS = abnNF.getText();
		val.setAbn(valS);
		valS = contactPersonNF.getText();
		val.setContactPerson(valS);
		valS = contactPhoneNF.getText();
		val.setContactPhone(valS);
		valS = nameOfCompanyNF.getText();
		val.setNameCompany(valS);
		valS = addressOfCompanyNF.getText();
		val.setAddressCompany(valS);

        valS = totalSales1NF.getText();
        val.setTotalSales1(valS);


		valI = doesTheAmountShownNF.getSelectedIndex();
		val.setDoesTheAmountShown(Integer.toString(valI));
		valI = doesTheAmountShown1NF.getSelectedIndex();
		val.setDoesTheAmountShown1(Integer.toString(valI));

	    valS = exportSalesNF.getText();
	    val.setExportSales(valS);

	    valS = otherGstFreeSalesNF.getText();
	    val.setOtherGstFreeSales(valS);

	    valS = capitalPurchasesNF.getText();
	    val.setCapitalPurchases(valS);
	    
	    valS = nonCapitalPurchases.getText();
	    val.setNonCapitalPurchases(valS);

	    valS = g21NF.getText();
	    val.setG21(valS);
	    valS = estimatedNetNF.getText();
	    val.setEstimatedNet(valS);
	    valS = variedAmountPayableNF.getText();
	    val.setVariedAmountPayable(valS);


	    valS = variedAmountPayablePAYGNF.getText();
	    val.setVariedAmountPayablePAYG(valS);
	    
	    valS = reasonCodeForVariationG24NF.getText();
	    val.setReasonCodeForVariationG24(valS);
	    valS = totalSalaryWagesAndNF.getText();
	    val.setTotalSalaryWagesAnd(valS);
	    valS = amountWithheldFromNF.getText();
	    val.setAmountWithheldFrom(valS);
	    valS = amountWithheldWhereNF.getText();
	    val.setAmountWithheldWhere(valS);
	    valS = otherAmountsWithheldExcludingAnyAmountNF.getText();
	    val.setOtherAmountsWithheldExcludingAnyAmount(valS);
	    valS = estimatedTaxForTheYearNF.getText();
	    val.setEstimatedTaxForTheYear(valS);
	    valS = reasonCodeForVariationNF.getText();
	    val.setReasonCodeForVariation(valS);
	    valS = reasonCodeForVariation1NF.getText();
	    val.setReasonCodeForVariation1(valS);
	    valS = paygInstalmentIncomeT1NF.getText();
	    val.setPaygInstalmentIncomeT1(valS);
	    valS = paygInstalmentIncomeT7NF.getText();
	    val.setPaygInstalmentIncomeT7(valS);
	    valS = t2NF.getText();
	    val.setT2(valS);
	    valS = newVariedRateNF.getText();
	    val.setNewVariedRate(valS);
	    
	    valS = gstOnPurchasesNF.getText();
	    val.setGstOnPurchases(valS);
	    valS = gstOnSalesNF.getText();
	    // GST on sales is written through this setter, while setData reads it back with
	    // getGstOnSalesOrGstInstalment.
	    val.setReportGstOnSalesAt1aAndGstOnPurchasesAt(valS);
	    valS = creditFromPaygIncomeTaxInstalmentVariationNF.getText();
	    val.setCreditFromPaygIncomeTaxInstalmentVariation(valS);
	    
	    valS = deferredCompanyfundInstalmentNF.getText();
	    val.setDeferredCompanyfundInstalment(valS);
		int intI = payInstallmentsOptionsCB.getSelectedIndex();
		val.setPayInstallOptions(Integer.toString(intI));
		return val;
	}
	
	/**
	 * Starts from the stored attributes rather than the form, so the only form input used is the
	 * quarter in reportPeriod (through setDates) and the accounting method. resetAttrsCash or
	 * resetAttrsAcrual then recompute the figures on the VarNames, and setData shows the result.
	 * Nothing is saved until SAVE is pressed.
	 */
	public void resetData(){
		VarNames val = new VarNames();
		val.loadAttrs();
		setDates(val);
		if(accountingMethodS != null && accountingMethodS.equals("Cash"))
			val.resetAttrsCash();
		else
			val.resetAttrsAcrual();
		setData(val);
	}
	
	/**
	 * Writes the start and end of the selected quarter into val and returns the same object.
	 * curQuarter is the calendar quarter of today. The calendar is first moved to the last day of
	 * the previous year, and whole months are added from that base.
	 */
	VarNames setDates(VarNames val){
		Date date = new Date();
		int curYear = 1900 + date.getYear();
		int curMonth = 1 + date.getMonth();
		int curQuarter = 1;
        // Maps the one-based month to its quarter, for example August (8) to 3; getMonth() is
        // always 0..11, so the default branch is never reached.
        switch (curMonth) {
            case 1:
            case 2:
            case 3:
            	curQuarter = 1;
                break;
            case 4:
            case 5:
            case 6:
            	curQuarter = 2;
                break;
            case 7:
            case 8:
            case 9:
            	curQuarter = 3;
                break;
            case 10:
            case 11:
            case 12:
            	curQuarter = 4;
                break;
            default:
                break;
        }

		int quarter = reportPeriod.getSelectedIndex() + 1;
	    Calendar cal = Calendar.getInstance();
	    // Day 1 of this year minus one day gives 31 December of the previous year, the base for
	    // every quarter. Quarter 1 therefore starts on that 31 December and ends three months
	    // later on 31 March.
	    cal.set(Calendar.DAY_OF_YEAR, 1);
	    cal.add(Calendar.DAY_OF_YEAR, -1);
	    Date dateStart = new Date();
	    Date dateEnd = new Date();
	    switch(quarter){
	    case 1:{
	    	break;
	    }
	    case 2:{
	    	// Calendar clamps the day of month when adding months: from 31 December, +3 gives 31
	    	// March and +6 gives 30 June, and each end date is then three months on (30 June and
	    	// 30 September).
	    	cal.add(Calendar.MONTH, 3);
	    	break;
	    }
	    case 3:{
	    	cal.add(Calendar.MONTH, 6);
	    	break;
	    }
	    case 4:{
	    	cal.add(Calendar.MONTH, 9);
	    	// When today falls in quarters 1 to 3, the October to December period is taken from
	    	// the previous year. For example, in May 2 the start moves from 30 September of this
	    	// year to 30 September of last year.
	    	if(curQuarter < 4)
	    		cal.add(Calendar.YEAR, -1);
	    	break;
	    }
	    default:
	    	break;
	    }
	    dateStart = cal.getTime();
	    cal.add(Calendar.MONTH, 3);
	    if(quarter == 4){
	    	if(curQuarter < 4)
	    		cal.add(Calendar.DAY_OF_YEAR, 1);
	    }
	    dateEnd = cal.getTime();
		String dateStartS = Utils.simpleDateFormat.format(dateStart);
		String dateEndS = Utils.simpleDateFormat.format(dateEnd);
		val.setDayMonthYearStart(dateStartS);
		val.setDayMonthYearEnd(dateEndS);
		return val;
	}
	
	/**
	 * Persists the form as shown, together with the period start and end recalculated from
	 * reportPeriod at the moment of saving.
	 */
	public void saveData(){
		VarNames val = getData();
		setDates(val);
		val.saveAttrs();
	}

	/**
	 * True while the report worker thread is running; createReport returns at once while it is
	 * set.
	 */
	boolean started = false;
	public void createReport(){
		if(started) return;
		// The progress frame is created before the thread starts and disposed by the thread when
		// generation returns. If createTestReportBas throws, dispose and the reset of started are
		// skipped, and the early return above then blocks later reports.
		final JFrame dialog = AOptionPane.createProgressFrame(this, 25);	
		Thread newTread = new Thread(){public void run() {
			started = true;
			// The report is produced from stored data, not from the widgets, which is why the
			// report button saves before calling this method.
			FormatReportUtils.createTestReportBas();
			dialog.dispose();
			started = false;
		}};
		newTread.start();
	}
	
	/**
	 * The accounting method is selected before setData runs, so the combo's listener has updated
	 * accountingMethodS before any yes/no combo recomputes the sales total during loading.
	 */
	public void loadData(){
		VarNames val = new VarNames();
		val.loadAttrs();
		accountingMethodCB.setSelectedItem(val.getAccountingMethod());
		setData(val);
	}



	/**
	 * Registers the ABN, company name and total sales fields as mandatory; each must already have
	 * been created by the tab builders.
	 */
	public void setMandatoryFields(){
		mandatoryFields = new Vector();
		mandatoryFields.add(abnNF);
		mandatoryFields.add(nameOfCompanyNF);
		mandatoryFields.add(totalSales1NF);
		setMandatoryFields(mandatoryFields);
	}
		
		
	/**
	 * Attaches a document listener to each field that recolours its border on every insert, remove
	 * or attribute change, then sets the initial colour: red (2 px) when the text is empty,
	 * otherwise black with a blue caret. It returns false at the first null entry; fields before
	 * it keep their listeners and fields after it get none.
	 */
	public boolean setMandatoryFields(Vector<ATextField> mandatoryFields){
		for(int i = 0; i< mandatoryFields.size(); i++){
			ATextField wrkField = mandatoryFields.elementAt(i);
			if(wrkField == null)
				return false;
			final ATextField field = wrkField;  
			field.getDocument().addDocumentListener(new DocumentListener(){
			  public void changedUpdate(DocumentEvent e) {
				 mandatoryFAction(field);
			  }
			  public void removeUpdate(DocumentEvent e) {
				 mandatoryFAction(field);
			  }
			  public void insertUpdate(DocumentEvent e) {
				  mandatoryFAction(field);
			  }
			});
		    if(field.getText() == null || field.getText().length() == 0){
		    	field.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		    }else{
		    	field.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));	
		    	field.setCaretColor(Color.BLUE);
		    }
		}
		return true;
	}
	
	/**
	 * Shared by every mandatory field's listener; it reads the text again at call time, so the
	 * colour follows the field's final content after each edit.
	 */
	protected void mandatoryFAction(ATextField field){
	     if(field.getText() == null || field.getText().length() == 0){
		    	field.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		    }else{
		    	field.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));	
		    	field.setCaretColor(Color.BLUE);
		    }
	}
	
	
	/**
	 * Convenience overload that wraps a single field name in a Vector and runs the vector version.
	 */
	public boolean checkMandatoryFields(String mandatoryField, Hashtable feildLHData){
		Vector mandtoryFields = new Vector();
		mandtoryFields.add(mandatoryField);
		return checkMandatoryFields(mandtoryFields, feildLHData);
	}

	/**
	 * Looks up each name in the given table of text fields and stops at the first problem, showing
	 * one message and returning false. A name with no entry produces a "not defined" message. An
	 * empty field produces a localised message built from the bt_madatory_field and
	 * bt_madatory_field_end properties around the name. It returns true only when every named
	 * field exists and holds text; an empty name list returns true.
	 */
	public boolean checkMandatoryFields(Vector mandatoryFields, Hashtable feildLHData){
		for(int i = 0; i< mandatoryFields.size(); i++){
			String theField = (String)mandatoryFields.elementAt(i);
			if(((JTextField)feildLHData.get(theField)) == null){
				AOptionPane.showMessageDialog(this, "The field "+theField+" is not defined");
				return false;
			}
			if(((JTextField)feildLHData.get(theField)).getText() == null ||
				((JTextField)feildLHData.get(theField)).getText().length() == 0){
				String madatoryFielsS = PropNames.getS("bt_madatory_field")+" ";
				String madatoryFielsE = " "+PropNames.getS("bt_madatory_field_end");
				AOptionPane.showMessageDialog(this, madatoryFielsS+theField+madatoryFielsE);
				return false;
			}
		}
		return true;
	}
	
	
	
	/**
	 * Starts an empty reminder list, so the loop in the overload below has nothing to visit and
	 * attaches no listeners.
	 */
	public void setReminderFields(){
		reminderFields = new Vector();
		setReminderFields(reminderFields);
	}
		
		
	/**
	 * Same border and listener logic as setMandatoryFields(Vector), including the early false
	 * return on a null entry, but for the reminder list and through reminderFAction.
	 */
	public boolean setReminderFields(Vector<ATextField> reminderFields){
		for(int i = 0; i< reminderFields.size(); i++){
			ATextField wrkField = reminderFields.elementAt(i);
			if(wrkField == null)
				return false;
			final ATextField field = wrkField;  
			field.getDocument().addDocumentListener(new DocumentListener(){
			  public void changedUpdate(DocumentEvent e) {
				 reminderFAction(field);
			  }
			  public void removeUpdate(DocumentEvent e) {
				 reminderFAction(field);
			  }
			  public void insertUpdate(DocumentEvent e) {
				  reminderFAction(field);
			  }
			});
		    if(field.getText() == null || field.getText().length() == 0){
		    	field.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		    }else{
		    	field.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));	
		    	field.setCaretColor(Color.BLUE);
		    }
		}
		return true;
	}
	
	/**
	 * Red border for empty text, black border with a blue caret otherwise; the same rule
	 * mandatoryFAction applies.
	 */
	protected void reminderFAction(ATextField field){
	     if(field.getText() == null || field.getText().length() == 0){
		    	field.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		    }else{
		    	field.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));	
		    	field.setCaretColor(Color.BLUE);
		    }
	}
	
	
	/**
	 * Wraps one reminder field name in a Vector for the overload below.
	 */
	public boolean checkReminderFields(String reminderField, Hashtable feildLHData){
		Vector mandtoryFields = new Vector();
		mandtoryFields.add(reminderField);
		return checkReminderFields(mandtoryFields, feildLHData);
	}

	/**
	 * Same lookup and messages as checkMandatoryFields(Vector, Hashtable), including the
	 * mandatory-field wording from PropNames, stopping at the first undefined or empty field.
	 */
	public boolean checkReminderFields(Vector reminderFields, Hashtable feildLHData){
		for(int i = 0; i< reminderFields.size(); i++){
			String theField = (String)reminderFields.elementAt(i);
			if(((JTextField)feildLHData.get(theField)) == null){
				AOptionPane.showMessageDialog(this, "The field "+theField+" is not defined");
				return false;
			}
			if(((JTextField)feildLHData.get(theField)).getText() == null ||
				((JTextField)feildLHData.get(theField)).getText().length() == 0){
				String madatoryFielsS = PropNames.getS("bt_madatory_field")+" ";
				String madatoryFielsE = " "+PropNames.getS("bt_madatory_field_end");
				AOptionPane.showMessageDialog(this, madatoryFielsS+theField+madatoryFielsE);
				return false;
			}
		}
		return true;
	}
}
