/*
 * Colours a row when its deposit and withdrawal text also appears in a
 * TransactionsCashRecTableModel. For each cell, it reads the date, deposit and withdrawal from
 * model columns 0 to 2. If the date parses as dd/MM/yyyy and the pair matches any row of the other
 * model, the cell is dark blue with white text; otherwise it is white with black text. The other
 * model's columns are found through AccountReconDetails.createMap.
 */
package venice.view.accounting.reconcilliation;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import venice.utils.NumberUtils;

 class TheReconColorRenderer extends DefaultTableCellRenderer {
	 
	 TransactionsCashRecTableModel transactionsCashRecTableModel;
	 
	 TheReconColorRenderer(TransactionsCashRecTableModel t) {
		transactionsCashRecTableModel = t;
	 }
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			String dateS = (String)table.getModel().getValueAt(row, 0);
			String deposit = (String)table.getModel().getValueAt(row, 1);
			String withdrawal = (String)table.getModel().getValueAt(row, 2);
			
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			try {
				date = (Date)df.parse(dateS);
				
				if (analyseData(date, deposit, withdrawal)) {
					c.setBackground(new Color(30,30,80));
					c.setForeground(Color.WHITE);
				} else {
					c.setBackground(Color.WHITE);
					c.setForeground(Color.BLACK);
				}
			} catch (Exception exc) {};

			return c;

		}
		
		/**
		 * The date is ignored; each row's deposit minus withdrawal is compared with amount as an
		 * exact double, so deposit "100.00" and withdrawal "0.00" match an amount of 100.0.
		 */
		boolean analyseData(Date date, double amount) {
			
			Hashtable<String, Vector<String>> dtaList = transactionsCashRecTableModel.getData();
			Vector<String> dataDate = dtaList.get("Transaction Date");
			Vector<String> dataDeposit = dtaList.get("Deposit");
			Vector<String> dataWithdrawal = dtaList.get("Withdrawal");
			
			
			for (int i=0; i<dataDate.size(); i++) {
				String data = (String)dataDate.get(i);
				String deposit = (String)dataDeposit.get(i);
				String withdrawal = (String)dataWithdrawal.get(i);
				String amountS = NumberUtils.subtractMoney(deposit, withdrawal);
				double amountD = NumberUtils.stringToMoney(amountS);
				if (amountD == amount) 
					return true;
			}
			
			return false;
		}
		
		boolean analyseData(Date date, String theDeposit,String theWithdrawal) {
			
			// With no model to compare against, nothing is highlighted.
			if (transactionsCashRecTableModel == null) return false;
			
			Hashtable<String, Vector<String>> dtaList = transactionsCashRecTableModel.getData();
			// The map turns upper-cased field names into the keys under which the model stores
			// each column.
			Hashtable<String, String> map = AccountReconDetails.createMap();

			Vector<String> dataDate = dtaList.get(map.get("Transaction_Date".toUpperCase()));
			Vector<String> dataDeposit = dtaList.get(map.get("Deposit".toUpperCase()));
			Vector<String> dataWithdrawal = dtaList.get(map.get("Withdrawal".toUpperCase()));
			
			for (int i=0; i<dataDate.size(); i++) {
				String data = (String)dataDate.get(i);
				String deposit = (String)dataDeposit.get(i);
				String withdrawal = (String)dataWithdrawal.get(i);
				// The match is by exact text, so "100.0" does not equal "100.00", and the date is
				// not compared.
				if (theDeposit.equals(deposit) && theWithdrawal.equals(withdrawal)) 
					return true;
			}
			
			return false;
		}
	
	}
