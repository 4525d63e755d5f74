/*
 * Embedded list pane of delivered or part-paid orders, with each row exposing o.Stock under the
 * alias Paid. Two factories build the query from a project id or a customer. createTheList covers
 * 'Order' and 'Invoice' rows and returns this class, while createThePurchaseList covers purchase
 * qualifiers and returns confirmedOrderListPaneA. setupSorter wraps a confirmedOrderTableModelAct
 * over refreshSql, falling back to prepareRefreshSQL when it is null or empty. refreshTheList
 * replaces refreshSql with the base query plus a caller's condition.
 */
package venice.view.order;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class confirmedOrderListPane extends TheListPane{

	/**
	 * A non-null projectId wins over customer and is matched against o.Description; an empty
	 * projectId still takes that branch, since only null is tested. Otherwise a non-blank customer
	 * is matched against either Customer_Id or Customer_Name, so "Acme" finds orders whose
	 * o.Customer holds the id or the name. With neither, all matching orders are listed.
	 */
	public static confirmedOrderListPane createTheList(String customer, String projectId, JParentPanel details){
		String sql = null;
		if( projectId != null ){
			sql = new StringBuilder(" SELECT o.*, o.Stock AS Paid ")
	                .append(" FROM OrdHeader o")
	                .append(" WHERE o.Processing_State IN ( 'Delivered', 'Part Payment') ")
	                .append(" AND o.Order_Type_Qualifier IN ('Order', 'Invoice')  ")
	                .append(" AND ( o.Description = '").append(projectId.replace("'", "''")).append("')")
	              .toString();
			return new confirmedOrderListPane(sql,details);
		}
		else if( customer != null && customer.length() != 0 ){
			sql = new StringBuilder(" SELECT o.*, o.Stock AS Paid, c.Customer_Name ")
	                .append(" FROM OrdHeader o, OrdCustomer c")
	                .append(" WHERE o.Processing_State IN ( 'Delivered', 'Part Payment') ")
	                .append(" AND o.Order_Type_Qualifier IN ('Order', 'Invoice')  ")
	                .append(" AND ( c.Customer_Id = o.Customer OR c.Customer_Name = o.Customer ) ")
	                .append(" AND ( c.Customer_Id='").append(customer.replace("'", "''")).append("' OR c.Customer_Name='").append(customer.replace("'", "''")).append("' ) ")
	              .toString();
			return new confirmedOrderListPane(sql,details);
		}else{
			sql =  " SELECT o.*, o.Stock AS Paid "
	                +" FROM OrdHeader o WHERE o.Processing_State IN ( 'Delivered', 'Part Payment') "
	                + " AND o.Order_Type_Qualifier IN ('Order', 'Invoice')  ";
		}
		return new confirmedOrderListPane(sql,details);
	}
	
	/**
	 * Branches the same way as createTheList but with purchase qualifiers. The declared type is
	 * confirmedOrderListPane, yet the object is a confirmedOrderListPaneA, so later refreshes use
	 * its purchase-only base query.
	 */
	public static confirmedOrderListPane createThePurchaseList(String customer, String projectId, JParentPanel details){
		String sql = null;
		if( projectId != null ){
			sql = new StringBuilder(" SELECT o.*, o.Stock AS Paid ")
	                .append(" FROM OrdHeader o")
	                .append(" WHERE o.Processing_State IN ( 'Delivered', 'Part Payment') ")
	                .append(" AND o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase')  ")
	                .append(" AND ( o.Description = '").append(projectId.replace("'", "''")).append("')")
	              .toString();
			return new confirmedOrderListPaneA(sql,details);
		}
		else if( customer != null && customer.length() != 0 ){
			sql = new StringBuilder(" SELECT o.*, o.Stock AS Paid, c.Customer_Name ")
	                .append(" FROM OrdHeader o, OrdCustomer c")
	                .append(" WHERE o.Processing_State IN ( 'Delivered', 'Part Payment') ")
	                .append(" AND o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase')  ")
	                .append(" AND ( c.Customer_Id = o.Customer OR c.Customer_Name = o.Customer ) ")
	                .append(" AND ( c.Customer_Id='").append(customer.replace("'", "''")).append("' OR c.Customer_Name='").append(customer.replace("'", "''")).append("' )")
	              .toString();
			return new confirmedOrderListPaneA(sql,details);
		}else{
			sql =  " SELECT o.* , o.Stock AS Paid "
	                +" FROM OrdHeader o WHERE o.Processing_State IN ( 'Delivered', 'Part Payment') "
	                + " AND o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase')   ";
		}
		return new confirmedOrderListPaneA(sql,details);
	}
	
	public confirmedOrderListPane(String sql, JParentPanel details){
		super(sql, details, 1 );
	}
	
	/**
	 * Empty override, so this pane adds nothing to the bottom margin.
	 */
	protected void setupBottomMargin(){}
		
	protected void setupSorter(){
		if( refreshSql == null || refreshSql.length() == 0 ){
			prepareRefreshSQL("");
		}
		sorter = new TableSorter(new confirmedOrderTableModelAct(refreshSql));
	}
	
	/**
	 * This base query has its own filters: only 'Delivered' rows, a join on Customer_Id alone, and
	 * 'Purchase Order', 'Quote' and 'Project' excluded. A non-empty sql is appended after " AND ";
	 * a null sql throws when its length is read.
	 */
	public void prepareRefreshSQL(String sql){
		String sqlText = " SELECT o.*, o.Stock AS Paid, c.Customer_Name "
                +" FROM OrdHeader o, OrdCustomer c" 
                +" WHERE o.Processing_State IN ( 'Delivered') " 
                + " AND o.Order_Type_Qualifier NOT IN ('Purchase Order', 'Quote', 'Project')  "
                + " AND c.Customer_Id = o.Customer ";
		if( sql.length() > 0){
			sqlText += " AND "+sql;
		}
		refreshSql= sqlText;
	}
	
	/**
	 * The query is rebuilt before super.refreshTheList(), so refreshSql holds the new condition by
	 * the time the reload runs.
	 */
	public void refreshTheList(String sql){
		prepareRefreshSQL( sql );
		super.refreshTheList();
	}

}
