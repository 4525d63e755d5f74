/*
 * Side search panel for the income list, with a comment field and two date pickers whose defaults
 * are the first two dates from CalendarUtil.getMonthDates. Refresh turns the filled fields into an
 * SQL condition string and hands it to the parent transactionsInfoPane. It then recomputes the
 * period total with that same string. The parent must be a transactionsInfoPane, because setup
 * casts it without checking.
 */
package venice.view.accounting.accIncome;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.JButtonPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.SearchPane;

public class transactionsPSearch extends SearchPane {

	protected DateChooserField searchDField_1;

	protected DateChooserField searchDField_1a;

	public transactionsPSearch(String title, Object parent) {
		super(title, parent);
		((JButtonPanel) jPanelSearch).jLabelText.setText("Refresh");
	}

	protected void setupSearchPanel() {
		jPanel1a.setLayout(new VerticalFlowLayout());
		JPanel jPanel1b = new JPanel(new GridLayout(0, 3));
		JPanel jPanel1c = new JPanel(new LabeledPairLayout());
		Color color = new Color(70, 70, 70);
		jPanel1b.setBackground(color);
		jPanel1c.setBackground(color);
		searchLabel.setText("Journal Id");
		searchLabel.setForeground(Color.white);
		searchLabel_2.setText("Classification");
		searchLabel_2.setForeground(Color.white);
		JLabel searchLabel_1a = new JLabel();
		searchLabel_1.setText("Date From");
		searchLabel_1.setForeground(Color.white);
		searchLabel_1a.setText("Date To  ");
		searchLabel_1a.setForeground(Color.white);
		searchLabel_3.setText("Comment");
		searchLabel_3.setForeground(Color.white);

		// Element 0 becomes the default start date and element 1 the default end date.
		Vector dates = CalendarUtil.getMonthDates();
		Date startDate = (Date) dates.elementAt(0);
		Date endDate = (Date) dates.elementAt(1);
		searchDField_1 = new DateChooserField("yyyy-MM-dd");
		searchDField_1.setDate(startDate);
		searchDField_1.setForeground(Color.white);

		searchDField_1a = new DateChooserField("yyyy-MM-dd");
		searchDField_1a.setDate(endDate);

		JPanel panelBlank0 = new JPanel(new BorderLayout());
		panelBlank0.setBackground(Color.WHITE);
		panelBlank0.add(searchDField_1, BorderLayout.CENTER);
		JPanel panelBlank = new JPanel(new BorderLayout());
		panelBlank.setBackground(Color.WHITE);
		panelBlank.add(searchDField_1a, BorderLayout.CENTER);

		jPanel1c.add(searchLabel_3, "label");
		jPanel1c.add(searchField_3, "field");
		captionLabel.setText("       ");
		// The first caption uses an empty filter, so it totals whatever calculateTheSum("")
		// covers, not just the default date range. If the sum is null or empty the caption stays
		// blank.
		String data = ((transactionsInfoPane) parent).docList
				.calculateTheSum("");
		if (data != null && data.length() > 0) {
			captionLabel.setText("Period Total: " + data);
		}
		jPanel1.add(captionLabel, null);

		// Only the comment field and the two date pickers are placed in the labelled grid.
		jPanel1c.add(searchLabel_1, "label");
		jPanel1c.add(panelBlank0, "field");
		jPanel1c.add(searchLabel_1a, "label");
		jPanel1c.add(panelBlank, "field");
		jPanel1a.add(jPanel1c, null);
	}

	protected void setSizes() {
		Utils.setPanelDimensions(jPanel1a, 255, 80);
		Utils.setPanelDimensions(jPanel1, 275, 35);
		Utils.setPanelDimensions(jPanel2, 275, 35);
		Utils.setPanelDimensions(jPanel3, 275, 40);
		Utils.setPanelDimensions(jPanel4, 275, 10);
		// Fixed pixel sizes for each sub-panel, with the whole pane held at 285 by 165.
		Utils.setPanelDimensions(jPanelMain, 280, 165);
		setSize(285, 165);
	}

	protected void jButtonSearch_actionPerformed(ActionEvent e) {
		// Each set field appends one clause, joined by " AND ". With a start date only and comment
		// "o'b" the result is " Transaction_Date >= '<start>' AND  UPPER(Comment) LIKE 'O''B%'".
		// Dates use Utils.simpleDateFormat, not the pickers' own display pattern.
		String sql = "";
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		Date date = searchDField_1.getDate();
		if (date != null) {
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " Transaction_Date >= '" + dateStr + "'";
		}
		date = searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0)
				sql += " AND ";
			dateStr = df.format(date);
			sql += " Transaction_Date <= '" + dateStr + "'";
		}
		String comment = searchField_3.getText();
		if (comment != null && comment.length() > 0) {
			// quotes are doubled so the text stays inside the SQL literal
			comment = comment.toUpperCase().replace("'", "''");
			if (sql.length() > 0)
				sql += " AND ";
			// The comment is matched as an uppercase prefix against the uppercased column.
			sql += " UPPER(Comment) LIKE '" + comment + "%'";
		}
		if (parent instanceof transactionsInfoPane) {
			((transactionsInfoPane) parent).runTheSearch(sql);
			String data = ((transactionsInfoPane) parent).docList
					.calculateTheSum(sql);
			// If the recomputed sum is empty, the previous total stays on the caption.
			if (data != null && data.length() > 0) {
				captionLabel.setText("Period Total: " + data);
			}
		}
	}

}
