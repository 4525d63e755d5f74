/*
 * Lists rows of the SystemAudit table in an internal frame, with a bottom bar that holds a from/to
 * button and a DatesPanel whose two date fields bound RECORD_DATE. refreshTheList turns a
 * condition into a full SELECT, stores it in refreshSql and has the inherited list reload.
 * setupSorter reads refreshSql to build an AuditTableModel wrapped in a TransactionSorter, which
 * shows columns 4 and 5 through AccountingUtils decoders. The date fields are set only when a
 * bottom-margin setup method runs, so selectTransactions relies on one of those having run first.
 */
package venice.view.accounting.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.utils.ATable;

public class AuditList extends TheList{
	  
     /**
      * Start and end of the RECORD_DATE range; a null date leaves that bound out of the query.
      */
     DateChooserField searchDField_1;
     DateChooserField searchDField_1a;

		/**
		 * Wraps the audit model so the two coded columns are shown decoded; every other column
		 * passes through unchanged.
		 */
		class TransactionSorter extends TableSorter {

	     public TransactionSorter(TheTableModel tableModel) {
		  	super(tableModel);
		 }
	     
	 		
	     @Override
	     public Object getValueAt(int row, int column) {
	    	 	// A negative row gives null before modelIndex is asked to map it.
	    	 	if (row < 0) {
	    	 		return null;
	    	 	}
	    	 	if(column==4){
	    	 		// The view row is mapped to the model row, and the raw value must be a String
	    	 		// or the cast fails.
	    	 		String val=(String)tableModel.getValueAt(modelIndex(row), column);
	    	 		val=AccountingUtils.decodeDocumentType(val);
	    	 		return val;
	    	 	}else 
	    	 		if(column==5){
	    	 		String val=(String)tableModel.getValueAt(modelIndex(row), column);
		    	 	val=AccountingUtils.decodeDocumentStatus(val);
		    	 	return val;
		    	}
	    	 	return tableModel.getValueAt(modelIndex(row), column);
	     }

	 }

		public AuditList( String title,JDesktopPane desktop)  {
			super(title,desktop);
		}
		
		public AuditList( String title,JDesktopPane desktop, TheDetails details)  {
			super(title,desktop,details);
		}
		
		public AuditList( String title,JDesktopPane desktop, String sql)  {
			super(title,desktop,sql);
		}
		
		public AuditList( String title,JDesktopPane desktop, JParentPanel parent)  {
			super(title,desktop, parent);
		}

		public AuditList( String title,JDesktopPane desktop, JParentPanel parent, String sql)  {
			super(title,desktop,parent, sql);
		}
		
		/**
		 * Adds the date bounds to the inherited sql field and returns it. It appends to whatever
		 * sql already holds and joins with AND when that is non-empty.
		 */
		String selectTransactionsPrepare() {
			SimpleDateFormat df=Utils.simpleDateFormat;
			String dateStr=new String();
			String dateStrEnd=new String();
			Date date=(Date)(searchDField_1.getDate());
			if( date !=null ){
				if(sql.length()>0){
					sql+=" AND ";
				}
				dateStr=df.format(date);
				sql+=" RECORD_DATE >= '"+dateStr+"'";
			}
			date=(Date)(searchDField_1a.getDate());
			if( date !=null ){
				if(sql.length()>0){
					sql+=" AND ";
				}
				dateStrEnd=df.format(date);
				sql+=" RECORD_DATE <= '"+dateStrEnd+"'";
			}
			
			return sql;
		}
		
		@Override
		public ATable createTable(){
			// Every column gets the same LineCellRenderer, with white text on the colour
			// (84,84,138), each time the renderers are updated.
			ATable table= new RenderedTable(sorter){
				@Override
				public void updateRenderers(){
	 				Color color=new Color(84,84,138);
					Color fcolor=Color.white;
		  	       TableColumnModel colModel = getColumnModel();
		  	       for (int i = 0; i < colModel.getColumnCount(); i++) {
		  	  	 	   TableColumn column=colModel.getColumn(i);
	 					column.setCellRenderer(new LineCellRenderer(fcolor, 
		  	  		  	   color,  5));
		  	       }
				}
			};
			
			return table;
		}

		@Override
		public void runUpdate(){
			selectTransactions();
		}
		
		@Override
		protected void setupBottomMargin(){
    		Color backgroundColor=new Color(80,80,100);
    		bottomMargin.setBackground(backgroundColor);
    		bottomMargin.setForeground(Color.white);
    		
    		String transactionsS=PropNames.getS("bt_transactions");
    		transactionsS=transactionsS.toUpperCase();
    		String titleS=PropNames.getS("bt_transactions_log")+" ";
            
    		JLabel logoLabel=new JLabel();
    		logoLabel.setForeground(Color.WHITE);
    		logoLabel.setText(titleS);
    		
    		 // filter by date
    		  JButton button=new JButton(PropNames.getS("bt_from_to"));
    		  button.setBackground(backgroundColor);
    		  button.setForeground(Color.white);
	       	  button.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
					   selectTransactions();
					}
			   });
	  
       	      // The DatesPanel owns the two date choosers, and keeping references to them here is
       	      // what lets the query methods read them.
       	      DatesPanel panelBlank=new DatesPanel(this,backgroundColor,backgroundColor, Color.WHITE);
       	      searchDField_1=panelBlank.getSearchDField_1();
       	      searchDField_1a=panelBlank.getSearchDField_1a();
     		
       	      JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
       	      dummyPanel.setBackground(backgroundColor);
       	      dummyPanel.add(logoLabel);
       	      dummyPanel.add(button);
       	      dummyPanel.add(panelBlank);
       	      bottomMargin.add(dummyPanel,BorderLayout.CENTER);
       	      
       	      JLabel logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
       	      bottomMargin.add(logo,BorderLayout.EAST);
		}		
		
		/**
		 * Returns a box holding only an empty item.
		 */
		protected JComboBox createTransactionTypeB(){
			JComboBox box=new JComboBox();
			box.addItem("");
			return box;
		}
		
		protected JComboBox createTransactionStatusB(){
			JComboBox box=new JComboBox();
			box.addItem("");
			return box;
		}
		
		/**
		 * A darker variant of setupBottomMargin without the title label; it rebinds the same two
		 * date fields.
		 */
		protected void setupBottomMarginExtended(){
    		Color backgroundColor=new Color(30,30,50);
    		bottomMargin.setBackground(backgroundColor);
    		bottomMargin.setForeground(Color.white);
    		
    		String transactionsS=PropNames.getS("bt_transactions_captions");
    		
    		
    		 // filter by date
    		  JButton button=new JButton(PropNames.getS("bt_from_to"));
    		  button.setBackground(new Color(30,30,50));
    		  button.setForeground(Color.white);
	       	  button.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
					   selectTransactions();
					}
			   });
	  
       	      DatesPanel panelBlank=new DatesPanel(this, backgroundColor,backgroundColor, Color.WHITE);
       	      searchDField_1=panelBlank.getSearchDField_1();
       	      searchDField_1a=panelBlank.getSearchDField_1a();
     		
       	      JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
       	      dummyPanel.setBackground(new Color(30,30,50));
       	      dummyPanel.add(button);
       	      dummyPanel.add(panelBlank);
       	      bottomMargin.add(dummyPanel,BorderLayout.CENTER);
       	      
       	      JLabel logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
       	      logo.setMinimumSize(new Dimension(50, 30));
       	      logo.setPreferredSize(new Dimension(50, 30));
       	      bottomMargin.add(logo,BorderLayout.EAST);
		}
		
		/**
		 * Builds the condition from scratch on each call. Both dates set gives " RECORD_DATE >=
		 * '<from>' AND  RECORD_DATE <= '<to>'", one date gives only its own bound, and none gives
		 * an empty string, which refreshTheList turns into a query with no WHERE.
		 */
		void selectTransactions() {
			String sql="";
			SimpleDateFormat df=Utils.simpleDateFormat;
			String dateStr=new String();
			String dateStrEnd=new String();
			Date date=(Date)(searchDField_1.getDate());
			if( date !=null ){
				if(sql.length()>0){
					sql+=" AND ";
				}
				dateStr=df.format(date);
				sql+=" RECORD_DATE >= '"+dateStr+"'";
			}
			date=(Date)(searchDField_1a.getDate());
			if( date !=null ){
				if(sql.length()>0){
					sql+=" AND ";
				}
				dateStrEnd=df.format(date);
				sql+=" RECORD_DATE <= '"+dateStrEnd+"'";
			}
			refreshTheList(sql);
		}
		   	
		@Override
		protected void setupSorter(){
	    	  // With an empty refreshSql the no-argument model is used; otherwise the stored query
	    	  // is passed to the model.
	    	  if(refreshSql.length()==0) {
	 	    	  sorter=new TransactionSorter(new AuditTableModel());
	 	     }else  {
	 	    	sorter=new TransactionSorter(new AuditTableModel(refreshSql));
	 	     }
		}
		
		@Override
		public void refreshTheList(String sql) {
		
			String query=new String();
			// A null or empty condition selects every SystemAudit row; otherwise the condition
			// follows WHERE as given, so " RECORD_DATE >= '<from>'" yields "SELECT * FROM
			// SystemAudit  WHERE  RECORD_DATE >= '<from>'".
			query="SELECT * FROM "+"SystemAudit ";
			if(sql!=null && sql.length()>0) {
				query+=" WHERE "+sql;
			}
			refreshSql=query;
			super.refreshTheList();
		}
		
}
