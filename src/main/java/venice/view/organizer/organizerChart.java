/*
 * A panel with a dark grey background that charts organizer tasks. It queries OrganizerNotePlanner
 * rows whose Action_ is 'Task', ordered by Date_. It narrows the model to the columns To_Do, Date_
 * and Schedule_End_Date, then passes the model's prepared chart data to a gantChartPane placed in
 * the centre.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JPanel;

import venice.utils.charts.gantChartPane;

public class  organizerChart extends JPanel
{

    public organizerChart ()
    {
        super (new BorderLayout());
        Color gridviewBgColor = new Color (70, 70, 70);
        setBackground (gridviewBgColor);

        String sql = "SELECT * FROM "+
             "OrganizerNotePlanner WHERE Action_='Task' ORDER BY Date_";
        OrganizerPlannerTableModel organizerPlannerTableModel= new OrganizerPlannerTableModel(sql)
        {
            // Overrides the column setup so that only the three task columns are registered; the
            // loop bound skips the trailing null.
            protected void setupColumnNames()
            {
                String[] cNames= new String[] {"To_Do", "Date_", "Schedule_End_Date", null};
                for (int i=0; i< (cNames.length-1); i++)
                   columnNames.add (new String (cNames[i]));
            }
        };
                Hashtable data = organizerPlannerTableModel.prepareGantChartData();
                JPanel chart = new gantChartPane ("Tasks", "", data);
                add (chart, BorderLayout.CENTER);
        }

}
