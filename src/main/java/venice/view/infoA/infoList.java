/*
 * Lists InfoProductA records, ordered by Name, in a sortable coloured table. Each refresh method
 * builds a query, stores it in refreshSql and calls the superclass refresh; setupSorter then picks
 * the model from that query. After each rebuild the Record ID column is set to width 0 again. The
 * id stays in column 0, where opening and deleting a row read it.
 */
package venice.view.infoA;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.utils.ATable;

public class infoList extends TheList{
	protected String Location= new String();

	public infoList( String title,JDesktopPane desktop){
		super(title, desktop);
		
		// Width 0 keeps the record id in column 0 for the row lookups, and each constructor
		// repeats this call.
		setupColumnWidth("Record ID",0);

	}

	public infoList( String title,JDesktopPane desktop,JParentPanel details){
		super(title,desktop,details);
		
		setupColumnWidth("Record ID",0);
	}

	public infoList( String title,JDesktopPane desktop,String sql){
		super(title,desktop,sql);
		setupColumnWidth("Record ID",0);
	}
	@Override
	protected void runChildCommand(String in){
		details.runChildCommand(in,"infoList");
	}

	@Override
	protected ATable createTable() {
		return new RenderedTable(sorter){
			@Override
			public void updateRenderers(){
				// color, fcolor and vals are parallel arrays: index 0 pairs the green background
				// and white text with "3", index 1 pairs yellow and black with "4", index 2 pairs
				// orange and black with "5".
				Color[] color={new Color(100,128,64),Color.YELLOW, Color.ORANGE}; 
				Color[] fcolor={Color.WHITE,Color.BLACK, Color.BLACK};
				String[] vals={"3","4","5"};
				
				TableColumnModel colModel=getColumnModel();
				// Every column gets its own renderer built with the same arrays and numbers.
				for(int i=0;i<colModel.getColumnCount();i++){
					TableColumn column=colModel.getColumn(i);
					column.setCellRenderer(new RenderedTable.LineCellRenderer(fcolor,color,3,4, vals));
				}
			}
		};
	}
	
	
	@Override
	protected void setupBottomMargin(){
		bottomMargin.setBackground( new Color(40,40,50));
		bottomMargin.setForeground(Color.white);
		
		JLabel caption=new JLabel("    DESEASES    ");
		caption.setForeground(Color.white);
		bottomMargin.add(caption,BorderLayout.CENTER);
		JLabel logo =new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo,BorderLayout.EAST);
	}
	

	@Override
	protected void setupSorter(){
		// An empty refreshSql gets the no-argument model; otherwise the last stored query is used.
		if(refreshSql.length()==0)
			sorter=new TableSorter(new infoTableModel());
		else
			sorter=new TableSorter(new infoTableModel(refreshSql));
	}
	
	@Override
	protected TheDetails getTheDetails(int selectedRow){
		// The id is read through the sorter, so the row index matches the sorted view, and
		// recordId must be set before infoDetails is built with this list.
		recordId=new String((String) sorter.getValueAt(selectedRow,0));
		return  new infoDetails(null,this);
	}

	@Override
	protected void deleteTheRecord(){
		recordId=new String((String) sorter.getValueAt(selectedRow,0));
		// The database row is removed by Record_ID before the superclass does its own delete step.
		ConfigureAttr.deleteFromDB("InfoProductA", "Record_ID", recordId);
		super.deleteTheRecord();
	}


	@Override
	public  void refreshTheList(String sql) {
		String query=new String();
		query="SELECT c.*  FROM InfoProductA c ";
		// Null or empty input lists all rows; for example, "Name='X'" gives "SELECT c.*  FROM
		// InfoProductA c  WHERE Name='X' ORDER BY c.Name".
		if(sql!=null&&(sql.length()>0))
			query+=" WHERE "+sql;
		query+=" ORDER BY c.Name ";
		
		refreshSql= query;
		super.refreshTheList();
		// Reapplied because the refresh rebuilds the table columns.
		setupColumnWidth("Record ID",0);
	}
	@Override
	public void refreshTheList(String let,String sql){
		String query=new String();
		query="SELECT c.* FROM InfoProductA c ";
		
		if(let!=null){
			// Filters names by prefix; for example, let "B" gives UPPER(c.Name) LIKE 'B%', and
			// extra conditions follow with AND. Here a whitespace-only sql is skipped because it
			// is trimmed first.
			query+="WHERE UPPER(c.Name) LIKE '"+quoteLiteral(let)+"%' ";
			 if( (sql!=null)&&(sql.trim().length()>0))
				  query+=" AND "+sql;
		}else
		 if( (sql!=null)&&(sql.trim().length()>0))
			 query+=" WHERE "+sql;

		query+=" ORDER BY c.Name ";
		refreshSql= query;
		super.refreshTheList();
		setupColumnWidth("Record ID",0);
	}
	@Override
	public void refreshTheListA(String sql) {
		// The query is stored exactly as given, with no WHERE or ORDER BY added.
		refreshSql= sql;
		super.refreshTheList();
		setupColumnWidth("Record ID",0);
	}

	private static String quoteLiteral(String value){
		// Doubles each single quote so the text stays inside a SQL literal; O'Neil becomes
		// O''Neil.
		return value.replace("'", "''");
	}
	
	

}
