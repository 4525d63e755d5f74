/*
 * Shows one month of organizer notes as a coloured calendar with weekly task counters and
 * navigation buttons. setPriorities queries the month's OrganizerNotes rows, counts completed and
 * outstanding tasks per week into two arrays, and sorts day numbers into four vectors by
 * importance, plus a map of joined comments. Those same vectors and that map are handed to the
 * activeCalendar built in the constructor. Selecting a day asks the parent desktop to build and
 * open note details for that date, while externalAction and refresh re-run the query and recolour
 * the calendar. The week buttons in the east column and the south margin copy one week's counts
 * into two read-only fields.
 */
package venice.view.organizer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.organizer.organizerDesktopI;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.utils.ATextField;

public class organizerMonth extends JPanel
{
	public 	activeCalendar dateChooser; 

    
    organizerDesktopI  parent;
    /**
     * Day-of-month numbers as Integer, sorted by note importance in setPriorities: R for
     * "Priority", B for "Important", H for "Calendar", and A for null or any other value. A day
     * with notes of several kinds can appear in more than one vector.
     */
    Vector datesA = new Vector() ;
    Vector datesB = new Vector() ;
    Vector datesR = new Vector() ;
    Vector datesH = new Vector() ;
	/**
	 * Maps a day-of-month Integer to the comments of that day's notes, joined with "|" in query
	 * order.
	 */
	Hashtable daysDataH = new Hashtable();
    
    boolean  typeSpecial = true;
    public static int  typeA=1;
    
	Date date;
	
	/**
	 * Per-week counts, with index 0 for week 1 of the month. Six slots cover a month spread over
	 * six calendar weeks. setPriorities refills them and setTasksValues shows them.
	 */
	int[] tasksCompleted   = new int[6];	
	int[] tasksOutstanding = new int[6];
    /**
     * The month's data is loaded before the calendar is built, so the vectors and map passed to it
     * are already filled. Field initializers such as color and the task fields run before this
     * body, so the margins built below can use them even though they are declared further down.
     */
    public organizerMonth (organizerDesktopI parnt, Date date)
    {
    	super(new BorderLayout());
    	parent = parnt;
    	this.date = date;
    	
    	setPriorities(date);    	

        JPanel dateChooserP  = new KPanel(parent.getLongBackground());
        dateChooserP.setLayout(new BorderLayout());
        
		 dateChooser = 
             new activeCalendar( 3, date, false, 58, Color.green,  Color.orange,  Color.red,  new Color(180,180,205),
      datesA,  datesB,  datesR,  datesH,  daysDataH)
      {
	      // Runs on a day selection. Any open details are cleared first, then details for the
	      // selected date are created and set, and only after that does the parent open them.
	      public void calendarAction()
	      {	
				Date date = getSelectedDate ().getTime ();
	           if (organizerMonth.this.parent.getOrganizerNoteDetails() != null  )
	            	organizerMonth.this.parent.setOrganizerNoteDetails(null);
	            organizerMonth.this.parent.setOrganizerNoteDetails(organizerMonth.this.parent.createOrganizerNoteDetails(date));           
	            organizerMonth.this.parent.openDateNote();

	      }
		  
		  // Reloads the month containing the given date into the shared vectors, then recolours
		  // with those same vectors. refresh calls this with the date the panel was built for.
		  public void externalAction(Date date)
		  {
				organizerMonth.this.setPriorities(date);
                resetColors( organizerMonth.this.datesA, organizerMonth.this.datesB, organizerMonth.this.datesR, organizerMonth.this.datesH);      	
		  } 
      };
		dateChooserP.add(dateChooser,BorderLayout.CENTER);
    	
        this.add( dateChooserP,  BorderLayout.CENTER);
        if (typeSpecial)
         this.add(setupTopMargin()     ,BorderLayout.NORTH);
        this.add(setupMargin()     ,BorderLayout.SOUTH);
         this.add(createMonthRoolerB(), BorderLayout.EAST);

    }

		 ATextField totalTasksF     = new ATextField(  3 );
		 ATextField compltedTasksF  = new ATextField(  3 );  
		 JLabel week = new JLabel();  

	/**
	 * Re-queries the database for the panel's own month, so notes added or changed since
	 * construction show up in the colours.
	 */
	public void refresh() 
	{
		dateChooser.externalAction(date);
	} 
	
	
	/**
	 * Shows the counts for a zero-based week index. Indices above 5 are ignored because the arrays
	 * hold six weeks. For weekI 2 the label reads "Tasks Week 3".
	 */
	void setTasksValues(int weekI)
	{
		if (weekI>5)
		 return ;
		totalTasksF.setEditable(false);			
		compltedTasksF.setEditable(false);	
		
		totalTasksF.setBackground (Color.black );
		totalTasksF.setForeground(Color.green);
		totalTasksF.setText(Integer.toString(tasksOutstanding[weekI]) );				
		compltedTasksF.setBackground (Color.black );
		compltedTasksF.setForeground(Color.green);
		compltedTasksF.setText(Integer.toString(tasksCompleted[weekI]) );
		week.setForeground(Color.white);
		week.setText("Tasks Week "+ Integer.toString(weekI + 1));

	}
	/**
	 * Builds the east column: an up arrow that asks the parent to open the year view, then five
	 * "-" buttons for weeks 1 to 5, with fixed-size empty labels between them as spacing.
	 */
	JPanel  createMonthRoolerB( ) 
	{
		
		JPanel out = new JPanel(new VerticalFlowLayout());
		out.setBackground(color);		
		JButton buttonY			= new JButton();
		
		Utils.specifyButton(this, buttonY           ,  27 , 27, "smallArrowUP.gif"   , "ci.gif", "ci.gif");
		buttonY.setBackground( color );
		buttonY.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{							
				parent.openYear();
			}
		} );	
		
		out.add(buttonY, null);	
		Dimension dim = new Dimension(35,24);
												
				
		JLabel level1 = new JLabel();
		level1.setPreferredSize(dim);
		out.add(level1);	
		for (int i = 0; i < 5; i++)
		{
			JButton  button = new JButton("-");								
			button.setPreferredSize(new java.awt.Dimension( 35,   19 ) );	
			button.setBackground( color );
			button.setForeground(Color.white);
			// Each listener keeps its own loop index, so button i shows week i + 1.
			button.addActionListener(new WeekListener(this,i));
			out.add(button, null);
			JLabel level = new JLabel();
			level.setPreferredSize(dim);
			out.add(level, null);				
			
		}
		
		return out;			
	}  
	
	/**
	 * Binds a fixed week index to a button. Its parent field is this panel, not the outer class's
	 * desktop parent, which it hides inside this class.
	 */
	public class WeekListener implements ActionListener 
	{ 
		int week = 0;
		public organizerMonth parent = null;
		public WeekListener(organizerMonth parent,int week)
		{
			this.parent = parent;
			this.week = week;
					
		}
			public void actionPerformed( ActionEvent e ) 
			{
					parent.setTasksValues(week);
			}
	} 	
	
	
	/**
	 * Shared dark grey for panels and buttons. As an instance initializer it is set before the
	 * constructor body calls the builder methods.
	 */
	Color color = new Color(100,100,100);
		
	/**
	 * Builds the south bar: read-only Outstanding and Completed fields on one side, and the day,
	 * month and year buttons plus the week label on the other.
	 */
	JPanel setupMargin() 
	{
		
		Calendar calendar = Calendar.getInstance();
		
		// task counters are indexed from 0, WEEK_OF_MONTH starts at 1
		setTasksValues(Math.max(calendar.get(Calendar.WEEK_OF_MONTH) - 1, 0));
		JPanel margin = new JPanel(new BorderLayout());
		JPanel left = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();			
		left.setLayout(gridbag);	
		GridBagConstraints c = new GridBagConstraints();		
		JPanel leftA = new JPanel(new FlowLayout());		
		JPanel right = new JPanel(new FlowLayout());				
		left.setBackground(color);	
		leftA.setBackground(color);	
		right.setBackground(color);


		 JLabel tasks1L = new JLabel();
		 tasks1L.setForeground (Color.white);
		 tasks1L.setText("Outstanding: ");


		 JLabel tasks2L = new JLabel();
		 tasks2L.setForeground (Color.white);
		 tasks2L.setText("Completed:   ");


	
		// Each label gets gridwidth 3 and the field after it gets REMAINDER, which ends the row,
		// so Outstanding and Completed sit on two rows with their fields beside them.
		c.gridwidth = 3;
		gridbag.setConstraints(tasks1L, c);				
		left.add(tasks1L);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(totalTasksF, c);						
		left.add(totalTasksF);
		
		c.gridwidth = 3;
		gridbag.setConstraints(tasks2L, c);				
		left.add(tasks2L);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(compltedTasksF, c);						
		left.add(compltedTasksF);
		

											
		JButton calendarButon  = new JButton();
		Utils.specifyButton(this, calendarButon           , 30 , 30 , "calendar_52.png", "ci.gif", "ci.gif");
		calendarButon.setBackground(color);			
		calendarButon.setToolTipText( "Show year" );
		calendarButon.addActionListener(new ActionListener() 
												{  
													 public void actionPerformed (ActionEvent evt) 
													{  
													 	parent.openYear();
													}
												});  

		JButton monthButon  = new JButton();
		Utils.specifyButton(this, monthButon           , 30 , 30 , "calendar_31.png", "ci.gif", "ci.gif");
		monthButon.setBackground(color);			
		monthButon.setToolTipText( "Show month" );
		monthButon.addActionListener(new ActionListener() 
											{  
												 public void actionPerformed (ActionEvent evt) 
												{  
												}
											}); 
										
											 
		JButton dayButon  = new JButton();
		Utils.specifyButton(this, dayButon           , 30 , 30 , "calendar_1.png", "ci.gif", "ci.gif");
		dayButon.setBackground(color);			
		dayButon.setToolTipText( "Show day" );
		dayButon.addActionListener(new ActionListener() 
											{  
												 public void actionPerformed (ActionEvent evt) 
												{           
													// Uses the current moment, not the month this panel
													// shows.
													Date date = new Date();
													 
													// As in calendarAction, the details returned here
													// are passed to setOrganizerNoteDetails before
													// opening.
													parent.setOrganizerNoteDetails(parent.createOrganizerNoteDetails(date));
													
													parent.openDateNote();
													
												}
											}); 	
																
		right.add(dayButon, null);
		right.add(monthButon, null);
		right.add(calendarButon, null);		
		right.add(new JLabel("  ") )        ;
		right.add(week, null);	

		leftA.add(left, null);			
		
		margin.setLayout(new BorderLayout());
		margin.setBackground(color);			
		// leftA, holding the counters, goes EAST and right, holding the buttons, goes WEST, the
		// opposite of what their names suggest.
		margin.add(leftA , BorderLayout.EAST);		
		margin.add(right , BorderLayout.WEST);
		return margin;
		
	}
 	
	
	
	/**
	 * Builds a plain strip in the shared colour with blank labels at both ends, used as the north
	 * padding.
	 */
	JPanel setupTopMargin()
	{
		JPanel bottomMargin = new JPanel(new BorderLayout());
		JPanel left     = new JPanel(new FlowLayout());
		JPanel right     = new JPanel(new FlowLayout());
		
		left.setBackground(color);	
		right.setBackground(color);	
		
		left.add(new JLabel("           ") , null);
		right.add(new JLabel("           ") , null);
		
		bottomMargin.setLayout(new BorderLayout());
		bottomMargin.setBackground(color);			
		bottomMargin.add(left , BorderLayout.WEST);		
		bottomMargin.add(right , BorderLayout.EAST);
		return bottomMargin;
			
	}
	
	// Loads the month's notes and fills the weekly task counters and the day colour/comment data
	void setPriorities(Date dateIn)
	{
		// A null date means the current month.
		if (dateIn==null)
		 dateIn = new Date();	
		
		int year = dateIn.getYear();	
		int month = dateIn.getMonth();
		Calendar cal = Calendar.getInstance();
		
		// getYear counts from 1900 and getMonth from 0, and the Date constructor rolls month 12
		// over. So for December 2023 (123, 11) the end date is 1 January 2024. The range is
		// half-open, from the first of this month up to the first of the next.
		Date sartDate = new Date(year,month,1);	
		Date endDate = new Date(year,month+1,1);	
						
		SimpleDateFormat df =  Utils.simpleDateFormat ; 	
		SimpleDateFormat dfOut = new SimpleDateFormat("dd");
		
		String sartDateS = df.format(sartDate);
		String endDateS = df.format(endDate);
		
		// Each key names a query column. After selectSet the four vectors are read back as
		// parallel columns, with element i of each belonging to one row.
		Hashtable data = new Hashtable();
		data.put("Date_", new Vector());
		data.put("Importance", new Vector());
		data.put("Completed", new Vector());					
		data.put("Comment_", new Vector());
		
		
		String sql  = "SELECT Date_, Importance, Completed, Comment_ FROM OrganizerNotes  WHERE "+ 
					  "Date_ >='"  + sartDateS+"'" +
					  " AND Date_ < '"  + endDateS+"'" ;				  


		UseDB.getInstance(Utils.dbName );
		UseDB.selectSet(sql,data);
					
		Vector dates = (Vector)data.get("Date_");
		Vector importance = (Vector)data.get("Importance");
		Vector completed = (Vector)data.get("Completed");				
		Vector comment = (Vector)data.get("Comment_");
		
		// Counts are zeroed first because the arrays are reused on every reload.
		for (int i=0; i<tasksCompleted.length; i++)
		{
			tasksCompleted[i] = 0;
			tasksOutstanding[i] = 0;
		}		
		for (int i=0; i< dates.size();i++ )
		{
			try
			{				
				Date dateV = df.parse((String)dates.elementAt(i));				
				if (dateV==null)
					continue;

				cal.setTime(dateV);
				// WEEK_OF_MONTH starts at 1, so week 1 lands in slot 0. Only the exact string
				// "YES" counts as completed; anything else counts as outstanding. A row that
				// throws, such as one with an unparseable date or a null Completed value, is
				// skipped by the empty catch.
				int week =cal.get(Calendar.WEEK_OF_MONTH);
				if ( ((String)completed.elementAt(i)).equals("YES"))
				{
					tasksCompleted[week-1]++; 
				}
				else
				{
				   tasksOutstanding[week-1]++;
				}				   
			}
			catch (Exception e) {}                        
		}
		// Cleared in place rather than replaced, so the Vector objects passed to the calendar stay
		// the ones filled below. With no rows the method returns with them empty, leaving no day
		// marked.
		datesR.clear();
		datesH.clear();            
		datesB.clear();       
		datesA.clear();
		daysDataH.clear();
		
		if ( dates.size() == 0 )
			return;

        	String comments = new String();
			for (int i=0; i< dates.size();i++ )
			{
				try 
				{
					Date date = df.parse((String)dates.elementAt(i));					
					// Formatting with "dd" keeps only the day of month, so a note on the 7th
					// becomes Integer 7 whatever the month.
					Integer dateI = new Integer ( dfOut.format(date));
					// A null importance goes to datesA, the same as an unrecognised value.
					if (importance.elementAt(i) == null )
						datesA.add(dateI);
					else
						if ( importance.elementAt(i).equals("Priority"))
						{ 
							datesR.add(dateI);
						}
						else
							if ( importance.elementAt(i).equals("Important"))
							{ 
								datesB.add(dateI);
							}
							else
								if ( importance.elementAt(i).equals("Calendar"))
								{ 
									datesH.add(dateI);
								}
								else 
								 datesA.add(dateI);
                     // The first non-null comment for a day is stored as is, and later ones are
                     // appended after "|", so notes "a" then "b" on the 7th give "a|b". Null
                     // comments leave the entry unchanged, so a day whose comments are all null
                     // gets no entry.
                     String dataStr = (String)daysDataH.get( dateI); 				   
					 if (dataStr == null && comment.elementAt(i)!=null)
					 {
						 comments = (String)comment.elementAt(i);
						 daysDataH.put( dateI,comments);						 
					 }
 				     else if ( comment.elementAt(i)!=null)
					 {
						 comments = dataStr + "|"  + (String)comment.elementAt(i);
						 daysDataH.put( dateI,comments);	
					 }                         					   					   

				}
				catch (Exception e) {}                        
			}

	}	
		void setActionDates()
		{
		}
}
