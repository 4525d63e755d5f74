/*
 * Table model for one order's WrkOrderStages rows. It takes its captions from configuration and
 * its row count from Record_ID. It also builds a map from each stage name to its start and end
 * dates for a Gantt chart.
 */
package venice.view.wrkOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

class wrkOrderStageTableModel extends TheTableModel
{
    String organizerID = new String();

    public wrkOrderStageTableModel(String sql)
    {
        super(sql);

    }

	 static String[] cNames  = ConfigureAttr.getLstCaptionsS("WrkOrderStages");

     protected void setupColumnNames()
     {


         // The last configured caption is left out, so four captions give three columns.
         for(int i=0; i < cNames.length-1;i++)
         {
             columnNames.add(new String(cNames[i]));
         }

     }
      public int getRowCount() {
         if(dtaList.get("Record_ID")==null) return 0;
         Vector data = (Vector) dtaList.get("Record_ID");
         return data.size();
     }

    /**
     * Call this only once data is loaded, because captions.size() runs outside the try. Each row
     * becomes stageName -> [start, end], parsed with Utils.simpleDateFormat. A row whose dates are
     * missing or don't parse is skipped, and a repeated stage name keeps the last row's dates.
     */
    public Hashtable prepareGantChartData()
    {

    	Vector captions = (Vector) dtaList.get("Stage_Name");
    	Vector satartD = (Vector) dtaList.get("Start_Date");
    	Vector endD = (Vector) dtaList.get("End_Date");

    	SimpleDateFormat df = Utils.simpleDateFormat;

    	Hashtable data = new Hashtable();
		for(int i=0;i<captions.size();i++)
		{
			try
			{
				Vector dataV = new Vector();
				Date startDate =  df .parse((String)satartD.elementAt(i));
				Date endDate = df .parse((String)endD.elementAt(i));
				dataV.add(startDate);
				dataV.add(endDate);
				data.put(captions.elementAt(i),dataV);
			}
			catch (Exception e)
			{
			}
		}
    	return data;
    }

}
