/*
 * Shows one archived account in the AccountInfoDetails layout, with a dark button bar holding only
 * close and report buttons, a dark top band with a logo, and a single "Account Details" tab. Its
 * values come from a join of AccountInfoArchive and AccountInfo for the record id and the date
 * currently selected in ArchiveAccountInfoPSearch's static combo box, so that combo must exist
 * before a window is opened. init1 builds the panel and empty data set through init, loads the
 * row, then copies the values into the fields with fillTheDataS. Report sends parallel
 * pipe-separated name and value lists to reportPressedR.
 */
package venice.view.accounting.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.AccountingUtils1;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.accounting.AccountInfoDetails;

class ArchiveAccountInfoDetails extends AccountInfoDetails {

	// main panel
	JPanel accountInfo;
	

	/**
	 * These static arrays are read once from the "AccountInfo Details" configuration and drive
	 * setupAPanel in init.
	 */
	static String[] accountInfoCStr = ConfigureAttr.getDetCaptionsS("AccountInfo", "AccountInfo Details");	
	static String[] accountInfoTypeInt = ConfigureAttr.getDTypeS("AccountInfo", "AccountInfo Details");
	
	static String[] accountInfoAStr = ConfigureAttr.getDetAttrsS("AccountInfo");

	static String[] accountInfoDfStr = ConfigureAttr.getDDefaultsS("AccountInfo", "AccountInfo Details");
	
	static String[] accountInfoSlStr = ConfigureAttr.getDSelectionS("AccountInfo", "AccountInfo Details");
	
	/**
	 * Passed to fillTheDataS when the downloaded values are copied into the fields.
	 */
	static Hashtable accountInfoNameVal = ConfigureAttr.getAttrData("AccountInfo", "AccountInfo Details");

	public ArchiveAccountInfoDetails(JFrame f, Object parent) {
		super(f, parent);
	}

	public ArchiveAccountInfoDetails(JFrame f, Object parent, String recId) {
		super(f, parent, recId);
		// The panel built during the super constructor is set to the same dark grey as the bar.
		theButtonPanel.setBackground(new Color(50, 50, 50));
	}

	@Override
	protected JPanel theButtonPanel() {
		// This fills the captionL field, but the title shown on the bar is the local captionL
		// declared further down, which shadows the field.
		captionL = new JLabel();

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(50, 50, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this, cancel, close);
		// Closing is the only action besides the report.
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});

		buttonPanel.add(cancelP);

		// The report button uses ic_report.png scaled to 27 by 27.
		report = new JButton();
		Utils.specifyButtonScaled(this, report, 27, 27, "ic_report.png", "ci.gif", "ci.gif", 5);
		report.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reportPressed();
			}
		});

		buttonPanel.add(report);

		Color color = new Color(50, 50, 50);
		buttonPanel.setBackground(color);

		JPanel panelOut = new JPanel(new BorderLayout());
		panelOut.setBackground(color);

		JPanel panelRight = new JPanel();
		panelRight.setBackground(color);
		JLabel captionL = new JLabel();

		// The default title comes from the bt_gl_account property; a non-empty IFRS header for
		// recordId replaces it, and the result is upper-cased, e.g. "Cash" becomes "CASH".
		String titleS = PropNames.getS("bt_gl_account");
		if (recordId != null) {
			String nameS = AccountingUtils1.getIFRSHeader(recordId);
			if (nameS != null && nameS.length() > 0)
				titleS = nameS;

		}

		titleS = titleS.toUpperCase();

		captionL.setText(titleS);
		captionL.setForeground(Color.WHITE);
		ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);

		panelRight.add(captionL);

		// Buttons take the centre and the title sits on the east side.
		panelOut.add(buttonPanel, "Center");
		panelOut.add(panelRight, "East");

		return panelOut;
	}

	@Override
	protected JPanel createTopBand() {
		// A dark grey band with a blank spacer label and a fixed 50 by 30 logo on the east side.
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(50, 50, 50));
		topMargin.setForeground(new Color(0, 0, 0));
		
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(50, 50, 50));
		dummyPanel.add(new JLabel("      "));
		topMargin.add(dummyPanel, "Center");
		
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setMaximumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		topMargin.add(logo, "East");
		return topMargin;

	}
	/**
	 * Order matters: init must create the hashtables before downloadTheData fills dtaHAccountInfo
	 * and fillTheDataS reads it.
	 */
	@Override
	protected void init1() {
		init();
		downloadTheData(recordId);

		fillTheDataS(feildLHAccountInfo, dtaHAccountInfo, accountInfoNameVal);

		((JTabbedPane) tabs).addTab("Account Details", null, accountInfo);

	}

	/**
	 * An explicit recId wins. If the parent's class name contains "List" after its first
	 * character, desktop is taken from it as an ArchiveAccountList, and recordId is taken from it
	 * as a TheList when recId is null. A failed cast only prints the stack trace.
	 */
	@Override
	protected void setupDesktopRecId(Object parent, String recId) {
		theParent = parent;
		if (recId != null)
			recordId = recId;
		if (parent.getClass().getName().indexOf("List") > 0) {

			try {
				desktop = ((ArchiveAccountList) parent).desktop;
				if (recId == null)
					recordId = ((TheList) parent).recordId;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void init() {
		isEditable = true;

		// The hashtables are sized to the caption and attribute arrays they will hold.
		feildLHAccountInfo = new Hashtable(accountInfoCStr.length);

		dtaHAccountInfo = new Hashtable(accountInfoAStr.length);

		accountInfo = setupAPanel(accountInfoCStr, accountInfoTypeInt, feildLHAccountInfo, accountInfoSlStr,
				accountInfoDfStr, "AccountInfo Details", false, "AccountInfo");
		Utils.initDataSet(accountInfoAStr, dtaHAccountInfo);
		a1.setVisible(false);
	}

	/**
	 * Returning null means no list frame is opened from a field.
	 */
	@Override
	protected TheList initListFrame(String selection, JFieldBtPanelI parentA) {
		return null;
	}

	@Override
	protected void downloadTheData(String accountInfoId) {

		// If nothing is selected, the date is null and escapeQuotes returns null, which
		// concatenation writes as the text null.
		String date = (String) ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
		String query = "SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type,  i.Description, a.Current_Balance "
				+ " FROM AccountInfoArchive a, AccountInfo i " + " WHERE a.Archvie_Date='" + escapeQuotes(date) + "'"
				+ " AND a.Account_Number='" + escapeQuotes(accountInfoId) + "' " + " AND i.Account_Number=a.Account_Number ";

		UseDB.getInstance(dbName);

		// selectUnique fills dtaHAccountInfo with the single matching row.
		UseDB.selectUnique(query, dtaHAccountInfo);

	}

	@Override
	public void reportPressed() {
		// Position n of parNames labels position n of parValues; both lists end with a trailing
		// pipe.
		parNames = "Title|Account Number|Account Name|Classification|Account Type|Opening Balance|Current Balance|Description|";
		parValues = "Account |" + (String) dtaHAccountInfo.get("Account_Number") + "|"
				+ (String) dtaHAccountInfo.get("Account_Name") + "|"
				+ (String) dtaHAccountInfo.get("Classification") + "|" + (String) dtaHAccountInfo.get("Account_Type")
				+ "|" + (String) dtaHAccountInfo.get("Opening_Balance") + "|"
				+ (String) dtaHAccountInfo.get("Current_Balance") + "|" + (String) dtaHAccountInfo.get("Description")
				+ "|";

		// No table model is passed, so the report gets only the parameter lists.
		TheTableModel tb = null;

		super.reportPressedR("accountDetailsReportA", tb);

	}

	/**
	 * Doubles single quotes, e.g. O'Neil becomes O''Neil; null stays null.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
