/*
 * Builds an organizer panel that swaps three screens in the centre of jPanelMainA: a month pane, a
 * year pane and a notes layout (jPanelMain) that puts a date chooser beside a day-details panel.
 * The screens Hashtable maps keys 0, 1 and 2 to those panels, and screenOpened names the one
 * shown. Each switch hides and removes the current panel, rebuilds the month or year pane where
 * needed, re-registers it and adds the new one. A toolbar DatesPanel picks the view, and arrows
 * move the year field. Picking a day in the chooser replaces the details in jPanel11, and both
 * panes share one planner frame that is built when first needed.
 */
package venice.view.wrkOrder;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.utils.DatesPanel;
import venice.utils.DatesPanelParent;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;
import venice.view.MainMultiFrame;
import venice.view.TheDetails;
import venice.view.customer.CustomerMFrame;
import venice.view.pos.DisplayPanel;

public class OrganizerPaneEvent extends JPanel implements DatesPanelParent
{
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel(new BorderLayout());
	JPanel jPanelBt = new JPanel(new BorderLayout());
	JPanel jPanelMain = new JPanel(); 
	JPanel jPanelMainA = new JPanel(); 
	KPanel dateChooserP;
	
	ProjectEventAppDetails projectEventAppDetails = null;
	DatesPanel datesPanel;
	
	activeCalendar dateChooser;
	/**
	 * Years since 1900, as Date.getYear returns them, so the label shows 1900 plus this value.
	 * initJPanelBt replaces the initial 100 with the current year, and resetOrganizerYear passes
	 * it with month to the deprecated Date constructor.
	 */
	int year = 100;
	/**
	 * Zero-based month, used only when the year pane is rebuilt; only createMonthBox changes it,
	 * otherwise it stays 0.
	 */
	int month = 0;
	DisplayPanel yearLabel;
	JPanel yearPanel;
	JButton btDetails; 
	JButton btNew; 
	JButton btList;
	
	String foramtedDate;
	JLabel dateLabel;
	static Color mainColor;
	static Color secondColor;
	
	Image background;
	ProjectMonthPane projectMonthPane = null;
	ProjectYearPane ProjectYearPane = null;
	/**
	 * Integer keys 0 (month pane), 1 (year pane) and 2 (jPanelMain, the notes layout); keys 0 and
	 * 1 are overwritten whenever those panes are rebuilt, so look panels up here instead of
	 * keeping references.
	 */
	Hashtable screens = new Hashtable();
	int numScr = 3;
	
	UseDB dataBase = UseDB.getInstance(Utils.dbName);
	
	/**
	 * Key into screens of the panel now in jPanelMainA's centre; it starts at 2 because jbInit
	 * opens the notes layout first, and showYear, showMonth and shiftYear branch on it.
	 */
	int screenOpened = 2;
	
	JTabbedPane parentTabs;
	CustomerMFrame parent;
	/**
	 * Access level handed to both panes; the constructor replaces it with the configured value
	 * minus one.
	 */
	int level =8;
	
	/**
	 * Created by whichever pane's showNoteFrame runs first and reused afterwards, so both panes
	 * drive the same frame.
	 */
	ProjectPlannerFrame projectPlannerFrame;
	
	public OrganizerPaneEvent(MainMultiFrame parent) 
	{
		super(true);
		this.parentTabs = parent.tabs;
		this.background = TheDetails.background1;
		try
		{
			// Any exception from the lookup or the parse lands in the empty catch and keeps the
			// default of 8; a configured value of "5" gives level 4.
			this.level = Integer.parseInt(posPropUtils.getInstance().getDetAttr10())-1;
		}
		catch(Exception e){}
		
		try
		{
			// Errors while building are only printed, so the panel can be left partly built.
			jbInit();
		}
		catch (Exception ex) {ex.printStackTrace();}
	}

	private void createDateChooserPanel()
	{
		dateChooserP = new KPanel();
		dateChooserP.setLayout(new BorderLayout());
		
		dateChooser = new activeCalendar(true, 14, 7)
		{
			public void calendarAction()
			{
				// Runs when a day is picked: the old details panel is taken out of jPanel11 only
				// while screenOpened is 2, then a new one is built for the picked day and shown.
				Date date = getSelectedDate().getTime(); 
				
				if(projectEventAppDetails != null)
				{
					if(screenOpened == 2)
						hideDetailsPanel11(projectEventAppDetails);
					projectEventAppDetails = null;
				}
				projectEventAppDetails = createOrganizerEventAppDetails(date);				
								
				openDateNote();	
			}	
		};

		dateChooserP.add(new JLabel("     "), BorderLayout.EAST);
		dateChooserP.add(dateChooser, BorderLayout.CENTER);
	}
	
	private void openDateNote()
	{
		showDetailsPanel11(projectEventAppDetails);
		screenOpened = 2;
	}

	/**
	 * Builds the details panel for one day, using today when date is null; the formatted day
	 * string is also kept in foramtedDate.
	 */
	private ProjectEventAppDetails createOrganizerEventAppDetails(Date date)
	{
		if(date == null)
		{
			date = new Date();
		}
		
		SimpleDateFormat df = Utils.simpleDateFormat;
		foramtedDate = df.format(date);
		
		ProjectEventAppDetails projectEventAppDetails = new ProjectEventAppDetails(foramtedDate, jPanel11);	
		
		return projectEventAppDetails;
	}
	
	/**
	 * Order matters: the chooser and the first details panel must exist before openDateNote and
	 * setupLayout use them, both panes must exist before fillScreenList registers them, and
	 * setupLayout builds the buttons that the final showMonth makes visible.
	 */
	void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout());
		jPanelMain.setPreferredSize(new Dimension(975,740));
		jPanelMain.setLayout(new BorderLayout());
		jPanelMainA.setPreferredSize(new Dimension(975,740));
		jPanelMainA.setLayout(new BorderLayout());
		
		jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel3.setPreferredSize(new Dimension(this.getWidth()-234,this.getHeight()));
		jPanel3.setLayout(new VerticalFlowLayout());
		this.jPanel4.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel4.setPreferredSize(new Dimension(234,309)); 
		jPanel4.setLayout(new VerticalFlowLayout());
		
		jPanel9.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel9.setPreferredSize(new Dimension(210,530)); 
		jPanel10.setBorder(BorderFactory.createEtchedBorder());
		jPanel10.setPreferredSize(new Dimension(210,30)); 
		this.jPanel11.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel11.setPreferredSize(new Dimension(this.getWidth() - 234, 595));
		
		createDateChooserPanel();
		projectEventAppDetails = createOrganizerEventAppDetails(new Date());
				
		createOrganizerMonth();
		createOrganizerYear();
				
		fillScreenList();
		// Puts today's details into jPanel11 and sets screenOpened to 2, so the first switch hides
		// the screen under key 2.
		openDateNote();
		setupLayout();
		setMainColor();
		jPanelMainA.add(jPanelBt, BorderLayout.NORTH);
		jPanelMainA.add(jPanelMain, BorderLayout.CENTER);
		this.add(jPanelMainA, BorderLayout.CENTER);
		// Type 0 skips the screenOpened guard, so this always switches the centre to the month
		// pane.
		showMonth(0);
	}
	
	/**
	 * Rebuilds the month pane from the dates panel and shows it, whatever screen was open.
	 */
	public void runUpdate()
	{
		Calendar newCalendar = Calendar.getInstance();
		hideDetailsPanel((JPanel) screens.get(new Integer(screenOpened))); 	
		
		resetOrganizerMonth();
		showDetailsPanel((JPanel) screens.get(new Integer(0))); 
		screenOpened = 0;
		
		this.repaint();
	}
	
	/**
	 * Builds the top toolbar: the dates panel, a spacer and the year panel with its arrows on the
	 * west of jPanelBt, and the logo on the east.
	 */
	void initJPanelBt()
	{
		Color color = UICobstants.darkGrey70;
		JPanel toolbar = new JPanel();
		toolbar.setBackground(color);

		btDetails = new JButton();
		Utils.specifyButton(this, btDetails, 27, 27,
				"smallDetails.gif", "ci.gif", "ci.gif");
		btDetails.setToolTipText("Open Planner");
		btDetails.setBackground(color);
		btDetails.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
					}
				});

		btNew = new JButton();
		Utils.specifyButton(this, btNew, 27, 27,
				"smallNew.gif", "ci.gif", "ci.gif");
		btNew.setToolTipText("Open Notes");
		btNew.setBackground(color);
		btNew.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
					}
				});
		
		
		JButton btL = new JButton();
		Utils.specifyButton(this, btL, 27, 27,
				"smallArrowRight.gif", "ci.gif", "ci.gif");
		btL.setToolTipText("Next Year");
		btL.setBackground(color);
		btL.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Moves the year forward by one.
				shiftYear(1);
			}
		});
		
	
		JButton btR = new JButton();
		Utils.specifyButton(this, btR, 27, 27,
				"smallArrowLeft.gif", "ci.gif", "ci.gif");
		btR.setToolTipText("Previous Year");
		btR.setBackground(color);
		btR.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shiftYear(-1);
			}
		});

		yearPanel = new JPanel();
		yearPanel.setBackground(new Color(30,30,30));
		yearLabel = new DisplayPanel(toolbar, 110, 25);
		yearLabel.setColor(Color.WHITE);
		yearLabel.setBackground(new Color(0, 0, 0));
		yearLabel.setTheFont(new java.awt.Font("Arial", 1, 18));
   
		yearPanel.add(btR);
		yearPanel.add(yearLabel);
		yearPanel.add(btL);  
	
			yearLabel.setForeground(Color.WHITE);
			Date date = new Date();
			// Date.getYear counts from 1900, so the label adds 1900 back.
			year = date.getYear();
			String yearStr = Integer.toString((1900 + year));
			yearLabel.setText(yearStr);
			
			datesPanel = new DatesPanel (this, 3)
			{
				// The override lets the DatesPanel's interval choice drive this panel's screen
				// switching after the base behaviour runs.
				public void setCal(int interval, boolean reset)
				{			
					super.setCal(interval, reset);
		    	resetButtons(interval);
					// interval 1 shows the year view, anything else the month view
					switch (interval)
					{
						case  1:
							showYear(0);
							yearPanel.setVisible(true);
							
							break;
						default:
							showMonth(0);
							yearPanel.setVisible(false);
							
							break;
					}
				
					// The arrows and blank spacers inside the dates panel are shown only for
					// interval 2.
					if(interval != 2)
					{
						arrowLeft.setVisible(false);
						arrowRight.setVisible(false);
						panelBlank0.setVisible(false);
						panelBlank   .setVisible(false);
					}
					else
					{	
						arrowLeft.setVisible(true);
						arrowRight.setVisible(true);
						panelBlank0.setVisible(true);
						panelBlank   .setVisible(true);
					}
			
				}	
			};
			// doClick fires the button's action listeners at once, before the dates panel is added
			// to the toolbar.
			datesPanel.button31.doClick();
			
			toolbar.add(datesPanel);  
			
			toolbar.add(new JLabel("        ")); // spacer
			toolbar.add(yearPanel);
			jPanelBt.setBackground(color);
			
			JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
			logo.setMinimumSize(new Dimension(50,30));
			logo.setPreferredSize(new Dimension(50,30));
			jPanelBt.add(toolbar, BorderLayout.WEST);
			jPanelBt.add(logo, BorderLayout.EAST);
		
	}
		
		
	/**
	 * Must run after both panes are created: Hashtable rejects null values, so a missing pane
	 * would throw NullPointerException here.
	 */
	private void fillScreenList()
	{
		screens.put(new Integer(0), projectMonthPane);
		screens.put(new Integer(1), ProjectYearPane);
		screens.put(new Integer(2), jPanelMain);
	}
	
	/**
	 * Type 0 always switches to the year screen; type 1 only refreshes it when it is already open,
	 * as shiftYear needs. The pane is rebuilt each time so it reflects the year and month fields.
	 */
	void showYear(int type) 
	{
		if(type == 1)
		{
			 if(screenOpened != 1)  return;
		} 
		hideDetailsPanel((JPanel) screens.get(new Integer(screenOpened)));
		resetOrganizerYear();
		showDetailsPanel((JPanel) screens.get(new Integer(1)));
		screenOpened = 1;
		showButtons(true); 
	}
	
	/**
	 * Same pattern as showYear for key 0, but the month pane takes its date from the dates panel,
	 * not from the year and month fields.
	 */
	void showMonth(int type) 
	{
		if(type == 1)
		{
			 if(screenOpened != 0)  return;
		} 
		hideDetailsPanel((JPanel) screens.get(new Integer(screenOpened)));
		resetOrganizerMonth();
		showDetailsPanel((JPanel) screens.get(new Integer(0)));
		screenOpened = 0;
		showButtons(true); 
	}
	
	/**
	 * Like showYear without a rebuild: jPanelMain is reused, and the buttons' visibility is left
	 * as it was.
	 */
	void showNotes(int type) 
	{
		if(type == 1)
		{
			 if(screenOpened != 2)  return;
		} 
		hideDetailsPanel((JPanel) screens.get(new Integer(screenOpened)));
		showDetailsPanel((JPanel) screens.get(new Integer(2)));
		screenOpened = 2;
	}
	
	void showButtons(boolean show) 
	{
		btDetails.setVisible(show);
		btNew.setVisible(show);
	}

	/**
	 * Callers remove the previous screen first with hideDetailsPanel, because BorderLayout's
	 * centre slot holds one component and the old one would otherwise stay a child of jPanelMainA.
	 */
	private void showDetailsPanel(JPanel pane)
	{
		jPanelMainA.add(pane, BorderLayout.CENTER);
		pane.setVisible(true);
	}
	
	/**
	 * Removing a panel that is not a child of jPanelMainA leaves the container unchanged.
	 */
	private void hideDetailsPanel(JPanel pane)
	{
		pane.setVisible(false);
		jPanelMainA.remove(pane);
	}
		
	// org Notes
	private void showDetailsPanel11(JPanel pane)
	{
		jPanel11.add(pane, BorderLayout.CENTER);
		pane.setVisible(true);
	}
	
	private void hideDetailsPanel11(JPanel pane)
	{
		pane.setVisible(false);
		jPanel11.remove(pane);
	}
	
	private void createOrganizerMonth()
	{
		Date date = new Date();
		createOrganizerMonth(date);
	}
	
	private void createOrganizerMonth(Date date)
	{
		// Each call replaces the pane; callers must store the new one under key 0 in screens
		// themselves, as resetOrganizerMonth does.
		projectMonthPane = new ProjectMonthPane(null, date, "OrganizerNotes", "Comment_", level)
		{
			protected void showNoteFrame() 
			{
				Calendar cal = dateChooser.getSelectedDate();
				
				Date date = new Date();
				if(cal != null)
				{
					date = cal.getTime();
				}
				
				// The frame below uses date, which was read before this add, so the month step
				// does not change the day it opens.
				cal.add(Calendar.MONTH, 1);
				
				cal.getTime();
				SimpleDateFormat df = Utils.simpleDateFormat;
				String foramtedDate = df.format(date);
				
				// The frame is built once, then only reset to the newly formatted day.
				if(projectPlannerFrame == null)
				{
					projectPlannerFrame  = new ProjectPlannerFrame(date, date, dateChooser);
				}
				else
				{
					projectPlannerFrame.resetNoteDetails(foramtedDate, dateChooser);					
				}
				projectPlannerFrame.setLocation(200, 200); 
				
				projectPlannerFrame.setVisible(true);
			}
		};
	}
	
	private void resetOrganizerMonth()
	{
		if(datesPanel == null) return; // not built yet
		Vector dates = datesPanel.getDates();
		// The first entry in the dates panel's list sets the month shown; the year and month
		// fields play no part here.
		Date date = (Date) dates.get(0);
		createOrganizerMonth(date);
		screens.put(new Integer(0), projectMonthPane);
		jPanelMainA.repaint();
	}
	
	private void createOrganizerYear()
	{
		Date date = new Date();
		createOrganizerYear(date);
	}
	
	private void createOrganizerYear(Date date)
	{
		ProjectYearPane = new ProjectYearPane(background, date, "OrganizerNotes", "Comment_", level)
		{
			
			protected void showNoteFrame() 
			{
				Calendar cal = dateChooser.getSelectedDate();
				
				Date date = new Date();
				if(cal != null)
				{
					date = cal.getTime();
				}
				
				SimpleDateFormat df = Utils.simpleDateFormat;
				String foramtedDate = df.format(date);
				
				if(projectPlannerFrame == null)
				{
					projectPlannerFrame  = new ProjectPlannerFrame(date, date, dateChooser);
				}
				else
				{
					projectPlannerFrame.resetNoteDetails(foramtedDate, dateChooser);					
				}
				projectPlannerFrame.setLocation(200, 200); 
				
				projectPlannerFrame.setVisible(true);
			}
			
		
		};
	}
	
	private void resetOrganizerYear()
	{
		// Date(int, int, int) takes years since 1900 and a zero-based month, matching the fields,
		// so with month 0 this is the first of January of the shown year.
		Date date = new Date(year, month, 1);
		createOrganizerYear(date);
		screens.put(new Integer(1), ProjectYearPane);
	}
	
	
	/**
	 * Only the year and month screens are refreshed; on the notes screen only the label changes.
	 */
	void shiftYear(int change)
	{
		year = year + change;
		
		String yearStr = Integer.toString((1900+year));
		
		yearLabel.setText(yearStr);
		
		if(screenOpened == 1)  showYear(1);
		else if(screenOpened == 0) showMonth(1);
	}
	
	//--------------------------------------------------------------------- 
	JComboBox createMonthBox() 
	{
		// Items follow calendar order, so an index equals the zero-based month from Date.getMonth.
		JComboBox cb = new JComboBox();  
     cb.addItem("January");
     cb.addItem("February");
		cb.addItem("March");
		cb.addItem("April");
		cb.addItem("May");
		cb.addItem("June");
    cb.addItem("July");
		cb.addItem("August");
		cb.addItem("September");
		cb.addItem("October");
    cb.addItem("November");
    cb.addItem("December");
    
    cb.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      	// The listener does not read the selection; it only rebuilds the month screen when that
      	// screen is already open.
      	if(screenOpened == 0) showMonth(1);
      }
    });
		Date date = new Date();
		// Also sets the month field that resetOrganizerYear uses.
		month = date.getMonth();
		cb.setSelectedIndex(month);
  	
		return cb; 
	}
	   
	/**
	 * Nests the notes layout: jPanel4 on the west holds the date line (jPanel10) above the chooser
	 * (jPanel9), and jPanel3 holds jPanel11 with the day details. It also builds the toolbar and
	 * the date label.
	 */
	private void setupLayout()
	{
	  this.jPanelMain.add(jPanel4, BorderLayout.WEST);
		this.jPanelMain.add(jPanel3, BorderLayout.CENTER);
		jPanel9.add(dateChooserP,  null );   
		
		jPanel4.add(jPanel10, null);
		jPanel4.add(jPanel9, null);
    jPanel3.add(jPanel11, null);  
    jPanel11.add(projectEventAppDetails,BorderLayout.CENTER);
    initJPanelBt();
    setupDateLabel();
      
    jPanel10.add(dateLabel, null);
	}
	
	void setupDateLabel()
	{
		dateLabel = new JLabel();
		dateLabel.setForeground(new Color(254, 254, 100)); 
    // Uses its own pattern rather than Utils.simpleDateFormat, so this heading's format does not
    // depend on the details' date string.
    SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
	  String foramtedDate = df.format(new Date());
	  dateLabel.setText(foramtedDate);
	  jPanel10.add(dateLabel, null);
	}
	
	private void createButtons()
	{
	      
	}   

	/**
	 * Gives every nested panel the same grey; it runs after setupLayout, so all of them exist by
	 * then.
	 */
	void setMainColor()
	{
		Color color = new Color(150, 150, 150);
		jPanel3.setBackground(color);
		jPanel4.setBackground(color);
		jPanel9.setBackground(color);
		jPanel10.setBackground(color);
		jPanel11.setBackground(color);
		
		jPanelMain.setBackground(color);
		jPanelMainA.setBackground(color); 
	}
	
}
