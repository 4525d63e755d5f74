/*
 * Table model for completed work orders, plus a static builder that turns orders joined with their
 * labor rows into a text tree of job, stage and task nodes. downloadTheData fills dtaList with
 * every WrkOrdHeader row whose Processing_State is Completed.
 */
package venice.view.wrkOrder;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;

/*
 * This class represents the Work Order List model
 */

class confirmedWrkOrderTableModel extends wrkOrderTableModel
{
      public confirmedWrkOrderTableModel()
      {
              super();
      }

      public confirmedWrkOrderTableModel(String sql)
      {
                super(sql);
      }

      public confirmedWrkOrderTableModel(String sql, boolean dummy)
      {
                super(sql, dummy);
      }

      // Select data from database
      @Override
      protected void downloadTheData()
      {
	      String query = "SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State = 'Completed' ";
	      UseDB.getInstance(Utils.dbName);
	      UseDB.selectSet(query, dtaList);
      } 

      /*
       * Get list of work orders and labour assigned
       */
      public static String downloadJobsTree(String type, String sqlWhere)
      {
	     // Each node is one line of NAME, URL and PARENT; the root is named by type with an empty
	     // URL and parent, and every other node carries the order number as URL and names its
	     // parent by text.
	     String out = new StringBuilder("<NAME>").append(type).append("</NAME><URL></URL><PARENT></PARENT>\n").toString();

	     Hashtable data = new Hashtable();
	     data.put("Order_Number", new Vector());
	     data.put("Name",   new Vector());
	     data.put("Stage",  new Vector());
		 data.put("Task",   new Vector()); 

	     // The join keeps only orders that have labor rows; a non-empty sqlWhere is appended as
	     // given after AND, and ordering by order number keeps each order's rows together.
	     String query = "SELECT o.Name, o.Order_Number, l.Stage, l.Task FROM WrkOrdHeader o, WrkOrderLabor l WHERE o.Order_Number=l.Order_Number ";
	   	 if(sqlWhere != null && sqlWhere.length() > 0)
	              query += (" AND " + sqlWhere);

		 query += " ORDER BY l.Order_Number ";
	     UseDB.getInstance(Utils.dbName);
	     UseDB.selectSet(query, data);

	     Vector jobsV  = (Vector)data.get("Name");
		 Vector stagesV = (Vector)data.get("Stage");
		 Vector tasksV = (Vector)data.get("Task");
		 Vector ordersV = (Vector)data.get("Order_Number");

	     // prevRec and prevStageRec remember the last job and stage written, so repeated names on
	     // consecutive rows give one node; stageRec and taskRec keep earlier values on rows
	     // lacking them but are used only when the current row has one.
	     String parent = type;
	     String prevRec      = parent;
		 String prevStageRec = "";
	     String stageRec     = "";
		 String taskRec      = "";
		 String prevTaskRec  = "";

	     boolean stagePresent, taskPresent;
	 
	     for(int i = 0; i < jobsV.size(); i++) {
			    stagePresent = ( (stagesV.elementAt(i) != null) 
				                  && ((String)stagesV.elementAt(i)).length() > 0 );
				if(stagePresent) {
                    stageRec     = (String)stagesV.elementAt(i);
				}

			    taskPresent = ( (tasksV.elementAt(i) != null) 
				                  && ((String)tasksV.elementAt(i)).length() > 0 );
				if(taskPresent) {
                    taskRec     = (String)tasksV.elementAt(i);
				}

			    String jobS  = (String)jobsV.elementAt(i);
                String orgNu = (String)ordersV.elementAt(i);

                // Trace: rows (Job A, 100, Design, Sketch), (Job A, 100, Design, Review), (Job A,
                // 100, empty, Clean) give Job A under the root, Design once under Job A, Sketch
                // and Review under Design, and Clean directly under Job A.
                if(!jobS.equals(prevRec)){
                   out = new StringBuilder(out)
                                      .append("<NAME>").append(jobS)
                                      .append("</NAME><URL>").append(orgNu)
	                              .append("</URL><PARENT>").append(parent)
                                      .append("</PARENT>\n").toString();
	           prevRec = jobS;
	           // Resetting the stage marker lets a new job repeat a stage name used by the
	           // previous job.
	           prevStageRec = "";
                } 
				if(stagePresent) {
                   if(!stageRec.equals(prevStageRec)){
                        out = new StringBuilder(out)
                                      .append("<NAME>").append(stageRec)
                                      .append("</NAME><URL>").append(orgNu)
	                              .append("</URL><PARENT>").append(jobS)
                                      .append("</PARENT>\n").toString();
	                    prevStageRec = stageRec;
                   } 
                   // Tasks are never deduplicated: every row that has a task adds a node.
                   if(taskPresent) {
                        out = new StringBuilder(out)
                                    .append("<NAME>").append(taskRec)
                                    .append("</NAME><URL>").append(orgNu)
	                            .append("</URL><PARENT>").append(stageRec)
                                    .append("</PARENT>\n").toString();
				   }
		        } 
                else {
					// Without a stage, the task hangs directly under the job.
					if(taskPresent){
                            out = new StringBuilder(out)
                                        .append("<NAME>").append(taskRec)
                                        .append("</NAME><URL>").append(orgNu)
	                                .append("</URL><PARENT>").append(jobS)
                                        .append("</PARENT>\n").toString();
					}
                }
		 }
		 return out;
      }
}
