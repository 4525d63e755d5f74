/*
 * Window showing organizer notes for one day, keyed by the start date formatted with
 * Utils.simpleDateFormat. It hosts an OrganizerNoteDetails subclass with a four-column note table,
 * a reduced list bar and an empty margin. After a save or a delete, the subclass asks the
 * activeCalendar parent to refresh for the frame's date. resetNoteDetails replaces the hosted pane
 * with a new one for another day. setTheDetails opens its new-entry form.
 */
package venice.view.wrkOrder;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TheDetailsPane;
import venice.view.organizer.organizerNoteTableModel;
import venice.view.pos.DisplayPanel;

public class ProjectPlannerFrame extends JFrame{
	/**
	 * The day passed to parent.externalAction after a save or a delete.
	 */
	Date date=new Date();
	activeCalendar parent;
	String recordId;
	Date startDate, endDate;
	OrganizerNoteDetails organizserNoteDetails=null;
	public ProjectPlannerFrame (Date startDate, Date endDate, activeCalendar parent)	
	{		SimpleDateFormat df=Utils.simpleDateFormat;
		// The formatted start date is the key the notes pane uses for its records.
		recordId=df.format(startDate);
		this.parent=parent;
		this.startDate=startDate;
		this.endDate=endDate;
		date=startDate;
		getContentPane().add(createOrganizerPlannerDetails(), "Center");
		setIconImage(Utils.getImage("v.gif", this));
		setSize (400, 480);
	}
	
	public void setDates (Date startDate, Date endDate){
		this.startDate=startDate; this.endDate=endDate;		
	}
	
	void resetNoteDetails(String recordId,activeCalendar parent){
		this.recordId=recordId;
		this.parent=parent;
		// If parsing fails, date keeps its previous value, so later calendar refreshes use the old
		// day.
		try { date=Utils.simpleDateFormat.parse(recordId); } catch(Exception e) {}
		// The old pane is removed first so that only one pane sits in the center. revalidate and
		// repaint are needed for the swapped pane to appear.
		if(organizserNoteDetails!=null)
			  getContentPane().remove(organizserNoteDetails);
		getContentPane().add(createOrganizerPlannerDetails(), "Center");
		getContentPane().revalidate();
		getContentPane().repaint();
		
	}
	public OrganizerNoteDetails createOrganizerPlannerDetails(){
		organizserNoteDetails=new OrganizerNoteDetails(recordId, this){
			protected void L3PPressed(String panelName){
				super.L3PPressed(panelName);
				// Refreshes the calendar after a delete, for the chosen day.
				ProjectPlannerFrame.this.parent.externalAction(ProjectPlannerFrame.this.date);
			}
		@Override
		  protected void setTableModel(String sql){
		  organizerNoteTableModel=new organizerNoteTableModel(sql){
		    @Override
		    protected void setupColumnNames(){
		      // Fixes the table model to these four columns in this order.
		      String[] cNames={"Record_ID","Date_","Comment_","Importance"};
		      for( int i=0;i<cNames.length;i++){
		        columnNames.add(new String(cNames[i]));
		      }
		    }

		  };
		}
		  
		@Override
		protected JPanel theListButtonPanel(String panelName0) {
			// Replaces the inherited list bar with only a new-entry button and the date display;
			// the local copy is what the listener below captures.
			String panelName=panelName0;
			printButton=true;
			JPanel buttonPanel=new JPanel();
			buttonPanel.setBackground(new Color(100,100,100));
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			l2 = new JButton(); 
			 Utils.specifyButtonScaled(this, l2,27,27, "ic_pen.png", "ci.gif", "ci.gif",4);
			l2.setToolTipText(PropNames.getS("bt_new"));
			l2.addActionListener(new TheDetailsPane.AListener(this, panelName) {	public void actionPerformed(ActionEvent e){ displayNew(panelName);}  });		
			buttonPanel.add(l2, null);		
			buttonPanel.add(new JLabel("   "));	
			DisplayPanel dateLabel=new DisplayPanel(buttonPanel,110,25);
			dateLabel.setColor( Color.WHITE);
			dateLabel.setBackground(new Color (0,0,0));
			dateLabel.setTheFont(new Font("Arial",Font.BOLD,18));
			dateLabel.setText(theRecordId);
			buttonPanel.add(dateLabel, null);		
			// Replaces the grey set at the top with the inherited color field.
			buttonPanel.setBackground(color);	
			return buttonPanel;
		}
		protected JPanel setupMargin(){
			JPanel margin=new JPanel();
			return margin;
		}
		protected void savePPressed(String panelName){
			super.savePPressed( panelName);
			ProjectPlannerFrame.this.parent.externalAction(ProjectPlannerFrame.this.date);
		}
	};
	// Row height 40 fits the bold 20-point font set on the next line.
	organizserNoteDetails.theNotePanel.table.setRowHeight(40);
	organizserNoteDetails.theNotePanel.table.setFont(new Font("Arial",Font.BOLD,20));
		return organizserNoteDetails;
	}
	public void setTheDetails(){
		setTheDetails(true);
	}
	
	/**
	 * Only true opens the new-entry form; setTheDetailsNew passes false and so leaves the pane
	 * unchanged.
	 */
	public void setTheDetails(boolean show){
		if(show){
			organizserNoteDetails.displayNew("");
		}
		}

	public void setTheDetailsNew(){setTheDetails(false);}
}
