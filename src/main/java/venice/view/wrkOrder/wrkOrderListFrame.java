/*
 * List frame of work order header rows with a dark caption bar and a logo. The sorter's model is
 * built from refreshSql when it has been set, otherwise from the default model query.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.theListFrame;

public class wrkOrderListFrame extends theListFrame {
	static String sqlStrS = "SELECT o.* FROM wrkOrdHeader o";

	public JLabel caption;
	protected String str = "";

	public wrkOrderListFrame(String str, JParentPanel details, int i) {
		super(str, details, i);
		
	}
	
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(50, 50, 50));
		bottomMargin.setForeground(new Color(0, 0, 0));
		caption = new JLabel("    PROJECTS ");
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);
	
		JLabel logo = new JLabel(new ImageIcon(Utils
				.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter() {
		// An empty refreshSql means no filter has been applied yet.
		if (refreshSql.length() == 0)
			sorter = new TableSorter(new wrkOrderTableModel());
		else
			sorter = new TableSorter(new wrkOrderTableModel(refreshSql));
	}

	public void refreshTheList(String sql) {
		// A condition string c gives "SELECT * FROM wrkOrdHeader  WHERE c", and an empty string
		// lists every header. The query is stored before the inherited refresh, which rebuilds
		// from it.
		String str = "SELECT * FROM wrkOrdHeader ";
		if (sql.length() > 0)
			str = str + " WHERE " + sql;
		refreshSql = str;
		super.refreshTheList();
	}


}
