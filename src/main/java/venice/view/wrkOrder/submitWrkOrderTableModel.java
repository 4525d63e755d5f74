/*
 * Table model for scheduled work orders. downloadTheData selects every WrkOrdHeader row with
 * Processing_State Scheduled into dtaList. prepareGantChartData turns the loaded Name and date
 * columns into chart ranges.
 */
package venice.view.wrkOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;

class submitWrkOrderTableModel extends wrkOrderTableModel {

  public submitWrkOrderTableModel() {
    super();
  }

  public submitWrkOrderTableModel(String sql) {
    super(sql);
  }

  public submitWrkOrderTableModel(String sql,boolean dummy) {
    super(sql,dummy);
  }

  protected void downloadTheData() {
    String dbName=Utils.dbName;
    String query="SELECT o.* FROM WrkOrdHeader o "+
                 "WHERE o.Processing_State = 'Scheduled' ";
    UseDB.getInstance(dbName);
    UseDB.selectSet(query,dtaList);
  }

   /**
    * Maps each Name to a two-element Vector holding the start date (Commencement_Date) and the end
    * date (Completion_Date), both parsed with Utils.simpleDateFormat. A row whose dates are
    * missing or fail to parse is skipped without notice. When several rows share a name, only the
    * last one is kept.
    */
   public Hashtable prepareGantChartData() {
    Vector captions  = (Vector)dtaList.get("Name");
    Vector endD      = (Vector)dtaList.get("Completion_Date");
    Vector startD    = (Vector)dtaList.get("Commencement_Date");

    SimpleDateFormat df=Utils.simpleDateFormat;
    Hashtable data=new Hashtable();
    for (int i=0;i<captions.size();i++) {
      try {
        Vector dataV=new Vector();
        Date startDate = df.parse((String)startD.elementAt(i));
        Date endDate   = df.parse((String)endD.elementAt(i));
        dataV.add(startDate);
        dataV.add(endDate);
        data.put(captions.elementAt(i),dataV);
      } catch (Exception e) {
      }
    }

    return data;

  }


}
