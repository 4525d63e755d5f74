/*
 * Builds the archive window listing transactions, with a dark bottom band holding a title, a
 * "from-to" button and a date-range panel. init first works out an optional one-year range from
 * obj, then builds the main panel, fills the list and sets up the band, and packs the frame last.
 * The band's date panel gives up its two search fields, which are stored in inherited fields, and
 * the button calls selectTransactions.
 */
package venice.view.accounting.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.DatesPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.accounting.TransactionsList;

public class TransactionsListArchive extends TransactionsList {
	
	Date startDate, endDate;

	public TransactionsListArchive(String title, JDesktopPane desktop) {
		super(title,desktop);
	}
	
	public TransactionsListArchive(String title, JDesktopPane desktop, Date date) {
		super(title,desktop,date);
	}
	
	protected void init() {
		Date dateStart = null, dateEnd = null;
		// With obj null, both dates stay null and are passed to the date panel as null; otherwise
		// obj must be a Date, or the cast fails.
		if (obj != null) {//Käyttäjä on valinnut tietyn vuoden listasta
			dateStart = (Date)obj;
			// The end keeps the chosen date before the start is moved back, so a chosen date D
			// gives the range D minus one calendar year to D.
			dateEnd = dateStart;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateStart);
			cal.add(Calendar.YEAR, -1);
			dateStart = cal.getTime();
		}
		
		mainPanel = new JPanel(new BorderLayout());
		
		// It must exist before setupBottomMargin runs, since that method adds its children
		// straight into it.
		bottomMargin = new JPanel(new BorderLayout());//This goes to the bottom of the list
		

		fillTheList(); //Täytetään nimikenttien tiedoilla
		setupBottomMargin(dateStart, dateEnd);//Liiketapahtumien mukautus
		
		mainPanel.add(bottomMargin, BorderLayout.SOUTH);
		
		this.setContentPane(mainPanel);
		setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
		
		// pack comes last so the frame is sized to the preferred sizes of everything added above.
		pack();
	}

	/**
	 * Mukautetaan alapalkin sisältö
	 *
	 */
	protected void setupBottomMargin(Date dateStart, Date dateEnd) {
		// The trailing space is kept in the label text, which is shown in upper case.
		String titleS = PropNames.getS("bt_journals")+" ";
		
		JLabel logoLabel = new JLabel();
		logoLabel.setForeground(Color.WHITE);
		logoLabel.setText(titleS.toUpperCase());
		
		Color backgroundColor = new Color(50,50,50);
		bottomMargin.setBackground(backgroundColor);
		bottomMargin.setForeground(Color.white);
		
		String transactionsS = PropNames.getS("bt_transactions");
		transactionsS = transactionsS.toUpperCase();
		
		//Insert the "from-to" button here
		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.setBackground(new Color(50,50,50));
		button.setForeground(Color.white);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectTransactions();
			}
		});
		
		// The panel uses the band colour as both backgrounds, white text, and the range from init;
		// its two search fields are copied into inherited fields for later use.
		DatesPanel panelBlank = new DatesPanel(this,backgroundColor,backgroundColor,Color.WHITE,dateStart,dateEnd);
		searchDField_1 = panelBlank.getSearchDField_1();
		searchDField_1a = panelBlank.getSearchDField_1a();
		
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(50,50,50));
		
		dummyPanel.add(logoLabel);
		dummyPanel.add(button);
		dummyPanel.add(panelBlank);
		
		// CENTER takes the left-flowing label, button and dates, and the logo takes EAST, so extra
		// width goes to the controls.
		bottomMargin.add(dummyPanel, BorderLayout.CENTER);
		
		//dummyPanel arrangements ended here
		
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
		
		bottomMargin.add(logo,BorderLayout.EAST);
		
	}


}
