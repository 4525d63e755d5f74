/*
 * Builds the POS administration panel: a backup pane and a restore pane, each with a Run button
 * that hands this panel to DbAdmin's export or import, followed by a purge section. The purge
 * section nests a sales purge box, whose date chooser sets the cutoff for deleting sales and stock
 * history, beside an all-data box whose button opens APosInitDialog. createPane2 lays out every
 * titled box in that section. createRadioBox and createPane build a titled radio group whose Set
 * button passes the chosen title to an ActionListenerCommand. runDBBackup and runDBPurge map such
 * a title to a backup interval or a purge cutoff.
 */
package venice.view.pos;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;

import venice.utils.DbAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ATranslateDialog;
import venice.view.ConfigureAttr;

/**
 * Allow setup parameters 
 */

public class SetupPosAdminPane extends JPanel {
	
	/**
	 * Periodic backup object that runDBBackup creates for its index 1 and index 2 choices; that
	 * method resets it to null on every call.
	 */
	DbAdmin dbAdmin = null;
	/**
	 * Only runDBBackup sets this, for index 3, and it clears the flag on each of its calls.
	 */
	public boolean dbBackupUponExit = false;

	/**
	 * Callback target for radio boxes; the base method ignores the command, so a caller passes a
	 * subclass that overrides runActionCommand.
	 */
	class ActionListenerCommand {
		public void runActionCommand(String str) {
			
		}
	}
	
	
	class AListener implements ActionListener {
		ActionListenerCommand rac = null;
		ButtonGroup group = null;
		
		AListener(ActionListenerCommand rac, ButtonGroup group) {
			this.rac = rac;
			this.group = group;
		}
		
		/**
		 * A group built by createRadioBox always has a selection, since its first button is
		 * preselected, so getSelection is not null there; the command passed on is the selected
		 * button's title.
		 */
		public void actionPerformed(ActionEvent event) {
            String command = group.getSelection().getActionCommand();
            rac.runActionCommand(command);
		}
	}
	
	public SetupPosAdminPane() {
		
		String[] backupOptions = {
				PropNames.getS("bt_no_backups"),
				PropNames.getS("bt_hour_1"),
				PropNames.getS("bt_hour_3"),
				PropNames.getS("bt_upon_exit"),
		};
		
		String[] purgeOptions = {
				PropNames.getS("bt_month_1"),
				PropNames.getS("bt_month_2"),
				PropNames.getS("bt_month_6"),
				PropNames.getS("bt_year"),
		};

		JPanel tabs = new JPanel(new VerticalFlowLayout());

		JPanel mainPane = new JPanel(new VerticalFlowLayout());
		JPanel backupPanel = new JPanel(new VerticalFlowLayout());
		JPanel purgePanel = new JPanel(new VerticalFlowLayout());
		
		JPanel backupPane = new JPanel(new BorderLayout());
		JPanel restorePane = new JPanel(new BorderLayout());

		JPanel backupButtonPane = new JPanel();
		JPanel restoreButtonPane = new JPanel();
		
		backupPane.setBorder(new TitledBorder(new StringBuilder(" ")
				.append(PropNames.getS("bt_backup_data")).append(" ")
				.toString()));
		
		restorePane.setBorder(new TitledBorder(new StringBuilder(" ")
				.append(PropNames.getS("bt_restore_data")).append("  ")
				.toString()));
		
		backupPane.add(new JLabel(new StringBuilder("<HTML><CENTER>")
				.append( PropNames.getS("bt_replicate_database")).append("</CENTER></HTML>")
				.toString()), BorderLayout.CENTER);

		restorePane.add(new JLabel(new StringBuilder("<HTML><CENTER>")
				.append( PropNames.getS("bt_restore_database")).append("</CENTER></HTML>")
				.toString()), BorderLayout.CENTER);
		
		// Three blank labels push the backup and restore panes down the vertical flow.
		mainPane.add(new JLabel("       "),null);
		mainPane.add(new JLabel("       "),null);
		mainPane.add(new JLabel("       "),null);
		mainPane.add(backupPane,null);
		mainPane.add(restorePane,null);
		
		this.setLayout(new BorderLayout());
		this.add(mainPane, BorderLayout.CENTER);
		JPanel southPane = new JPanel();
		
		JButton backupButton = new JButton("Run");
		// Each Run button calls the no-argument runDBBackup or runDBRestore, not the option-based
		// overload.
		backupButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runDBBackup();
			}
		});
		JButton restoreButton = new JButton("Run");
		restoreButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runDBRestore();
			}
		});
		
		backupButtonPane.add(backupButton,null);
		backupPane.add(backupButtonPane,BorderLayout.SOUTH);

		restoreButtonPane.add(restoreButton,null);
		restorePane.add(restoreButtonPane,BorderLayout.SOUTH);

		// The purge section goes last in the vertical flow, below the restore pane.
		JPanel sample = createSampleDataDeleteBox();
		
		mainPane.add(sample,null);
		this.add(southPane, BorderLayout.SOUTH);
	}

	protected JPanel createSampleDataDeleteBox() {
		String titleS = PropNames.getS("bt_delete_all_sample");
		JButton bt1 = new JButton(titleS);
		bt1.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// A new dialog is built on each click, placed at screen position 100,100.
				APosInitDialog initDialog = new APosInitDialog();
				initDialog.setLocation(100, 100);
				initDialog.setVisible(true);
			}
		});
		
		String titleT = PropNames.getS("bt_translate_accounts_bt");
		JButton bt2 = new JButton(titleT);
		bt2.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				ATranslateDialog initDialog = new ATranslateDialog();
				initDialog.setLocation(100, 100);
				initDialog.setVisible(true);
			}
		});
		
		String borderTitle = new StringBuilder(" ")
				.append(PropNames.getS("bt_purge_date")).append("  ").toString();
		
		String label = PropNames.getS("bt_pos_all_removed");
		JPanel purgeBox = createSalesPurgeBox();

		String borderTitle0 = new StringBuilder(" ")
		.append(PropNames.getS("bt_all_data")).append(" ").toString();
		JPanel purgeBox1 = createPane2(borderTitle0, label, bt1,  null);
		// createPane2 puts the sales purge box on the left and the all-data box on the right,
		// under the purge-date title; the null description adds no label.
		return createPane2(borderTitle, null, purgeBox, purgeBox1);
	}
	
	protected JPanel createSalesPurgeBox() {
		String titleS = PropNames.getS("bt_sales_delete");
		String borderTitle = new StringBuilder(" ")
				.append(PropNames.getS("bt_sales")).append(" & ")
				.append(PropNames.getS("bt_inventory")).append(" ")
				.append(PropNames.getS("bt_report_changes_history_l")).toString();
		
		final DateChooserField dc = new DateChooserField("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// The default cutoff is seven days before now; for example, on the 10th of a month the
		// chooser shows the 3rd.
		cal.add(Calendar.DAY_OF_YEAR, -7);
		Date date = cal.getTime();
		dc.setDate(date);
		
		JButton bt1 = new JButton(titleS);
		bt1.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Sales are purged first, then StockHistory rows dated before the same day are
				// deleted; the date is formatted with Utils.simpleDateFormat and quoted, giving a
				// condition of the form Change_Date < 'formatted date'.
				Date date = dc.getDate();
				DbAdmin.purgeSales(date);
				SimpleDateFormat df = Utils.simpleDateFormat;
				String dateS = df.format(date);
				String sqlDate = new StringBuilder(" < '").append(dateS).append("'").toString();
				ConfigureAttr.deleteFromDB("StockHistory", null, new StringBuilder("Change_Date ").append(sqlDate).toString());
			}
		});

		String label = PropNames.getS("bt_purge_sales_delete");
		// The label and date chooser stack in the left column; the delete button sits in the right
		// cell.
		return createPane2(borderTitle, label, dc, bt1);
	}

	/**
	 * Wraps a left column and a right cell in a FlowLayout under a TitledBorder. The left column
	 * gets the description label only when lDescription is not null, then b1; the right cell stays
	 * empty when b2 is null.
	 */
	protected JPanel createPane2(String borderTitle, String lDescription, Component b1, Component b2) {
		JPanel left = new JPanel(new VerticalFlowLayout());
		JPanel right = new JPanel();
		JPanel extBox = new JPanel(new GridLayout(0,2));
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(extBox, BorderLayout.NORTH);
		
		JPanel pan = new JPanel(new FlowLayout());
		
		if (lDescription != null) 
			left.add(new JLabel(lDescription), null);
		
		left.add(b1, null);
		if (b2 != null) 
			right.add(b2, null);
			
		pan.add(left, null);
		pan.add(right, null);
		pan.setBorder(new TitledBorder(borderTitle));
		pane.add(pan, BorderLayout.CENTER);
		return pane;
	}
	
	/**
	 * titles must hold at least one entry, because the first button is selected before the Set
	 * button is wired; an empty array makes radioButtons[0] throw.
	 */
	protected JPanel createRadioBox(String name, String label, String[] titles, ActionListenerCommand rac) {
		int numButtons = titles.length;
		JRadioButton[] radioButtons = new JRadioButton[numButtons];
		ButtonGroup group = new ButtonGroup();
		
		// Create the buttons in one group, each reporting its title as action command
		for (int i = 0; i < numButtons; i++) {
			radioButtons[i] = new JRadioButton(titles[i]);
			radioButtons[i].setActionCommand(titles[i]);
			group.add(radioButtons[i]);
		}
		
		radioButtons[0].setSelected(true);
		JButton bt1 = new JButton("Set");
		bt1.addActionListener(new AListener(rac, group));
		return createPane(name, label, radioButtons, bt1);
	}
	
	/**
	 * Stacks the description label and the radio buttons in one vertical box, shown to the right
	 * of the lDescription label in a two-column grid, with b1 centred below; a null radioButtons
	 * array leaves the box with only the description label.
	 */
	protected JPanel createPane(String description, String lDescription, 
			JRadioButton[] radioButtons,
			JButton b1) {
		int i;
        int numChoices = 0;
        
    	if (radioButtons != null){
    		numChoices = radioButtons.length;
    	}
        JPanel box = new JPanel();
        
    	JPanel extBox = new JPanel(new GridLayout(0,2));
        JLabel label = new JLabel(description);
        box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));
        box.add(label);
        for (i = 0; i < numChoices; i++) {
            box.add(radioButtons[i]);
        }
        JPanel pane = new JPanel(new BorderLayout());
        extBox.setAlignmentX((float) 10.);
        extBox.add(new JLabel(lDescription), null);
        extBox.add(box,null);
        pane.add(extBox, BorderLayout.NORTH);
        
        JPanel pan = new JPanel();
    	pan.add(b1, null);
    	pane.add(pan, BorderLayout.SOUTH);
		return pane;
	}
	
	/**
	 * Finds value in purgeOptions by linear search; a value not in the array leaves i equal to the
	 * length and falls to the default. Index 1 makes a DbAdmin with 60 and index 2 with 180, index
	 * 3 sets backup upon exit, and index 0 or an unknown value leaves both cleared.
	 */
	void runDBBackup(String[] purgeOptions, String value) {
		int i, sz = purgeOptions.length; 
		for (i = 0; i < sz && !purgeOptions[i].equals(value); i++);
		dbAdmin = null;
		dbBackupUponExit = false;
		switch (i) {
		case 1:
			dbAdmin = new DbAdmin(60);
			break;
		case 2:
			dbAdmin = new DbAdmin(180);
			break;
		case 3:
			dbBackupUponExit = true;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the same lookup as runDBBackup; indexes 0 to 3 move the cutoff back one, two, six or
	 * twelve months, and an unknown value keeps today. In March (month 2) the six-month choice
	 * gives -4, which borrows a year and becomes 8, September of the previous year. The deprecated
	 * Date getters and constructor both count years from 1900 and months from 0, so the values
	 * round-trip; a day past the end of the target month rolls into the next month.
	 */
	void runDBPurge(String[] purgeOptions, String value) {
		int i, sz = purgeOptions.length; 
		for (i = 0; i < sz && !purgeOptions[i].equals(value); i++);
		Date curDate = new Date();
		int month = curDate.getMonth();
		int year = curDate.getYear();
		int day = curDate.getDate();
		
		switch (i) {
		case 0:
			month --;
			break;
		case 1:
			month = month - 2;
			break;
		case 2:
			month = month - 6;
			break;
		case 3:
			month = month - 12;
			break;
			
		default:
			break;
		}
		if (month < 0) {
			month += 12;
			year --;
		}
		
		DbAdmin.purgeDBData(new Date(year,month,day));
	}

	
	/**
	 * Export and import each receive this panel as their only argument.
	 */
	void runDBBackup() {
		DbAdmin.exportBusinessData(this);
	}
	
	void runDBRestore() {
		DbAdmin.importBusinessData(this);
	}
}
