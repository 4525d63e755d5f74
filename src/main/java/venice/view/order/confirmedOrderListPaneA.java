/*
 * Variant built by createThePurchaseList. Its refresh query keeps only delivered 'Purchase Order'
 * rows joined to OrdCustomer; all other behaviour comes from confirmedOrderListPane.
 */
package venice.view.order;

import venice.utils.JParentPanel;

class confirmedOrderListPaneA extends confirmedOrderListPane{

	public confirmedOrderListPaneA(String sql,JParentPanel details) {
		super(sql,details);
	}
	
	public void prepareRefreshSQL(String sql){
		String sqlText = " SELECT o.*, o.Stock AS Paid, c.Customer_Name "
                +" FROM OrdHeader o, OrdCustomer c" 
                +" WHERE o.Processing_State IN ( 'Delivered') " 
                + " AND o.Order_Type_Qualifier='Purchase Order'  "
                + " AND c.Customer_Id = o.Customer ";
		if( sql.length() > 0){
			sqlText += " AND "+sql;
		}
		refreshSql= sqlText;
	}
}
