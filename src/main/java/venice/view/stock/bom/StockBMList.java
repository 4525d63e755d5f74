/*
 * Lists StockKit records and opens them. Choosing a row creates a StockBMDetails window, and
 * deleting a row removes the kit together with its StockItemKit rows. refreshTheList rebuilds the
 * sorter from a StockKit query with an optional condition. Column 0 of the sorter is read as the
 * kit ID.
 */
package venice.view.stock.bom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.stock.StockList;

public class StockBMList extends TheList
{
   /**
    * The details window last opened; getTheDetails disposes it before opening another.
    */
   StockBMDetails details;
   public StockBMList(String name, JDesktopPane desktop)
   {
      super(name, desktop);
   }
   
   public StockBMList(String name, JDesktopPane desktop, JParentPanel details)
   {
      super(name, desktop, details);
   }
   
   public StockBMList(String name, JDesktopPane desktop, TheDetails details)
   {
      super(name, desktop, details);
   }
   
   /**
    * Forwards commands to the details window under the name "stockBMList".
    */
   protected void runChildCommand(String in)
   {
      details.runChildCommand(in,"stockBMList");
   }
   
   protected void setupBottomMargin()
   {
      bottomMargin.setBackground(new Color(30,30,50));   
      bottomMargin.setForeground(Color.white);
      JLabel caption=new JLabel("    "+PropNames.getS("bt_bom")+"   ");
      
      caption.setForeground(Color.white);
      bottomMargin.add(caption, BorderLayout.CENTER);
      
      JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
      logo.setMinimumSize(new Dimension(50, 30));
      logo.setPreferredSize(new Dimension(50, 30));
      bottomMargin.add(logo, BorderLayout.EAST);
      
   }
   
   /**
    * Stores column 0 of the row in recordId, closes any previous details window, and opens a new
    * one with this list as its parent.
    */
   protected TheDetails getTheDetails(int selectedRow)
   {
      recordId  = new String((String)sorter.getValueAt(selectedRow, 0));
      if (details != null)
      {
         details.dispose();
      }
      details = new StockBMDetails(null, this);

      return details;
   }
   
   protected String getRecordID(int selectedRow)
   {
      // Joins columns 0, 1 and 2, each followed by "#": K1, Frame and Shelf give
      // "K1#Frame#Shelf#".
      String ret= (String)sorter.getValueAt(selectedRow, 0)+"#"
     +(String)sorter.getValueAt(selectedRow,1)+"#"
     +(String)sorter.getValueAt(selectedRow,2)+"#"
     ;

         return ret; 
   }

   protected TheList getTheList(int selectedRow)
   {
      // Reads column 0 as the ID in this query.
      String recordId  = (String)sorter.getValueAt(selectedRow, 0);

      // The ID is quoted so that an apostrophe cannot end the SQL literal.
      String sql=
      "SELECT p.*   "+
      "FROM StockKit p  "+
      "WHERE p.StockKit_ID='"+quoteSqlLiteral(recordId)+"'";

      return new StockList("", desktop, sql);
   }

   private static String quoteSqlLiteral(String value)
   {
      return value == null ? null : value.replace("'", "''");
   }
 
   
   protected void setupSorter()
   {
      sorter = new TableSorter(new StockBMTableModel());
   }
   
   /**
    * The sql argument is appended unchanged after WHERE, e.g. "Location='A'". A null or empty
    * argument lists every kit.
    */
   public void refreshTheList(String sql)
   {
      String query = 
         "SELECT *  "+
         "FROM StockKit  ";
      if(sql!=null && sql.length()>0)
      {
         query = query + " WHERE " + sql ;
      }
      sorter = new TableSorter(new StockBMTableModel(query ));
      super.refreshTheList();
   }
   
   /**
    * Deletes the kit and its item rows before calling the superclass's deleteTheRecord.
    */
   protected void deleteTheRecord()
   {
      recordId  = new String((String)sorter.getValueAt(selectedRow, 0));
   	
   	ConfigureAttr.deleteFromDB("StockKit","StockKit_ID",recordId);
   	ConfigureAttr.deleteFromDB("StockItemKit","StockKit_ID",recordId);
   
    	super.deleteTheRecord();
   }
}
