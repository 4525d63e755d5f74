/*
 * Search form embedded beside the Salary transactions list, with from/to date pickers and a
 * comment field. The search button turns their values into a SQL condition fragment. The fragment
 * goes to the parent PayrollTransactionsInfoPane through runTheSearch and to
 * docList.calculateTheSum, and the sum is shown in captionLabel as the period total.
 * setupSearchPanel casts parent and reads its docList directly, so the parent must be that pane,
 * with docList already assigned.
 */
package venice.view.accounting.accPayroll;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.JButtonPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.SearchPane;
import venice.view.utils.ATextField;

/**
 This class represents the search form for the salary transactions list
 */
 
public class SearchTransactionPaneEmbed extends SearchPane {
    protected	ATextField    searchDField;
	protected DateChooserField searchDField_1;
	protected DateChooserField searchDField_1a;

	Hashtable<String, String> accountNameNumber;
	
	public SearchTransactionPaneEmbed(String searchStr, Object parent) {
		super(searchStr, parent);
		// The inherited search button is relabelled with the refresh caption.
		String titleS = PropNames.getS("bt_refresh");
		((JButtonPanel)jPanelSearch).jLabelText.setText(titleS);
	}


	/**
	 Panel initialization: 
	 the date interval fields, the comment field and the period total caption
	 */
	protected void setupSearchPanel () {
		jPanel1a.setLayout (new VerticalFlowLayout());
		JPanel jPanel1b = new JPanel(new GridLayout (0, 3));
		JPanel jPanel1c = new JPanel(new LabeledPairLayout());
		Color color = UICobstants.darkGrey70;
		jPanel1a.setBackground (color);
		jPanel1b.setBackground (color);
		jPanel1c.setBackground (color);
		searchLabel.setText("Journal Id");
		searchLabel.setForeground(Color.white);
		searchLabel_2.setText("Classification");	
		searchLabel_2.setForeground(Color.white);
		
		String dateFromS = PropNames.getS("bt_date_from");
		String dateToS = PropNames.getS("bt_date_to");
		String commentS = PropNames.getS("bt_transaction_comment");
		String categoryS = PropNames.getS("bt_report_category");
		//Classification		
		JLabel searchLabel_2 = new JLabel();
		searchLabel_2.setText(categoryS);	
		searchLabel_2.setForeground(Color.white);

		JLabel searchLabel_1a  = new JLabel();
		searchLabel_1.setText(dateFromS);
		searchLabel_1.setForeground (Color.white);
		searchLabel_1a.setText(dateToS+"  ");
		searchLabel_1a.setForeground (Color.white);

		searchLabel_3.setText(commentS);
		searchLabel_3.setForeground (Color.white);

		// The pickers start with the two dates CalendarUtil.getMonthDates returns: element 0 as
		// the start and element 1 as the end.
		Vector dates = 	CalendarUtil.getMonthDates();
		Date startDate = (Date) dates.elementAt(0);
		Date endDate = (Date) dates.elementAt(1);
		// The picker shows dates as yyyy-MM-dd; the query text is formatted separately, with
		// Utils.simpleDateFormat.
		searchDField_1 = new DateChooserField("yyyy-MM-dd");
		searchDField_1.setDate(startDate);
		searchDField_1.setForeground (Color.WHITE);
		
		searchDField_1a = new DateChooserField("yyyy-MM-dd");
		searchDField_1a.setBackground (Color.WHITE);
		searchDField_1a.setDate(endDate); 
		JPanel panelBlank0 = new JPanel(new BorderLayout());
		panelBlank0.setBackground (Color.WHITE);
		panelBlank0.add(searchDField_1, "Center"); 
		JPanel panelBlank = new JPanel(new BorderLayout());
		panelBlank.setBackground (Color.WHITE);
		panelBlank.add(searchDField_1a, "Center");
		// Blank spaces hold the caption's place until a non-empty total is available.
		captionLabel.setText("       ");
		captionLabel.setBackground (color);
		// The initial total uses an empty condition, so it sums the Salary transactions of the
		// default month.
		String data = ((PayrollTransactionsInfoPane)parent).docList.calculateTheSum("");
		String periodTotal = PropNames.getS("bt_period_total");
		if (data != null && data.length() > 0) {
			captionLabel.setText(periodTotal+" "+data);
		}
		jPanel1.add(captionLabel, null);
		
		// LabeledPairLayout pairs each "label" with the "field" added after it, giving three rows:
		// from, to and comment.
		jPanel1c.add(searchLabel_1, "label"); 
		jPanel1c.add(panelBlank0, "field"); 
		
		jPanel1c.add(searchLabel_1a, "label"); 
		jPanel1c.add(panelBlank, "field"); 

		jPanel1c.add(searchLabel_3, "label"); 
		jPanel1c.add(searchField_3, "field"); 
		
		jPanel1a.add(jPanel1c, null);
	}

	/**
	 Overrides parent setSizes method
	 @see venice.view.SearchPane#setSizes()
	 */
	protected void setSizes () {
		// Fixed pixel sizes; the form's height of 165 is less than jPanelMain's 185.
		Utils.setPanelDimensions (jPanel1a, 255, 100);		
		
		Utils.setPanelDimensions (jPanel1, 275, 35);
		Utils.setPanelDimensions (jPanel2, 275, 35);
		Utils.setPanelDimensions (jPanel3, 275, 40); 
		Utils.setPanelDimensions (jPanel4, 275, 10);
		Utils.setPanelDimensions (jPanelMain, 280, 185);
		setSize (285, 165);
	}

	/**
	 Overrides parent
	 @see venice.view.SearchPane#jButtonSearch_actionPerformed(ActionEvent)
	 */
	protected void jButtonSearch_actionPerformed(ActionEvent e) {
		// Parts are joined with AND only after the first one. For example, both dates and comment
		// ab'c give Transaction_Date >= 'A' AND Transaction_Date <= 'B' AND UPPER(Comment) LIKE
		// 'AB''C%', while all-blank fields give an empty string and the month default.
		String sql = "";
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		//Transaction_Date
		Date date = searchDField_1.getDate();
		if (date != null) {
			if (sql.length() > 0) {
				sql = sql + " AND ";
			}
			dateStr = df.format(date);
			sql = sql + " Transaction_Date >= '" + dateStr +"'";
		}
		date = searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0) {
				sql = sql + " AND ";
			}
			dateStr = df.format(date);
			sql = sql + " Transaction_Date <= '" + dateStr +"'";
		}
		
		String comment = searchField_3.getText();
		// The comment match is a prefix match that ignores case, because the input is upper-cased
		// and compared with UPPER(Comment).
		if (comment != null && comment.length() > 0) {
			// quotes are doubled so the text stays inside the SQL literal
			comment = comment.toUpperCase().replace("'", "''");
			if (sql.length() > 0) {
				sql = sql + " AND ";
			}
			sql = sql + " UPPER(Comment) LIKE '" + comment +"%'";
		}
		
		// The list refresh and the total use the identical fragment, so the caption sums exactly
		// the rows shown.
		if (parent instanceof PayrollTransactionsInfoPane) {
			((PayrollTransactionsInfoPane)parent).runTheSearch(sql);
			String data = ((PayrollTransactionsInfoPane)parent).docList.calculateTheSum(sql);
			// A null or empty sum leaves the previous caption in place.
			if (data != null && data.length() > 0) {
				captionLabel.setText("Period Total: "+data);
			}
		}   
	}
}
