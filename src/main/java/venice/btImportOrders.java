/*
 * Shows the order files waiting in the mail inbox and, when Process is pressed, imports them on a
 * background thread. The constructor adds a file list and a Process button to the frame that
 * buttonPane builds. The button calls process, which starts a thread. That thread's run calls
 * receive, then updateList to refill the orders field, then imports each listed file into the
 * database and moves it to the processed directory.
 */
package venice;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import venice.comms.Receive;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.utils.Utils;
import venice.utils.orderFilter;
import venice.utils.propUtils;
import venice.view.order.OrderTableModel;
import venice.view.order.orderHistoryTableModel;
import venice.view.utils.AOptionPane;

public class btImportOrders extends buttonPane implements Runnable {
	 /**
	  * Holds the file names from the last updateList call; run walks this vector, so it reflects
	  * the inbox as it stood when the import began.
	  */
	 Vector orders;
	 String orderDir ;
	 String processedDir ;
	  List list;
	  JPanel jPanelProcess;
	  JButton jButtonProcess = new JButton();
	  
	  btImportOrders() {
		  super("<HTML><CENTER><B>Incoming</B></CENTER></HTML>");
		  orderDir = Utils.mailInbox;
		  processedDir = Utils.processedOrderDir;
		  list = new List();
		  list.setBackground(new Color(200,200,200));
		  list.setSize(new Dimension(140,290));
		  jPanel1.add(list, null);
		  jButtonProcess.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			    	process();
			    }
		   });
		  
		  jPanelProcess = Utils.specifyBtn(this,jButtonProcess,"Process"); 
		  jPanel2.add(jPanelProcess, null);
	  }
	  protected void process() {
		  if(!muranoDesktop.fullFunctionality) {
			  promptPane pp = new promptPane();
			  pp.setVisible(true);
			  return;
		  }
		  // Import runs off the event thread so the window stays responsive; pressing Process
		  // again while a run is active makes the new run wait until the previous one finishes.
		  Thread t = new Thread(this);
		  t.start();
	  }
	  
	  /**
	   * A failure is reported in a dialog and swallowed, so run still imports whatever files
	   * already sit in the inbox. The flag passed is true unless the encryption property is
	   * exactly "1".
	   */
	  public void receive() { 
		  try {
			  Receive.receive(!propUtils.getInstance().getDetIsEncrypted().equals("1"));
		  }
		  catch (Exception ex) {
			  AOptionPane.showMessageDialog("Failed to receive\n Check System cofiguration \n and the Network");
		  }
	  }	
	  
	  /**
	   * Called from the buttonPane constructor before this class's own field initializers run, so
	   * it may touch only inherited panels.
	   */
	  protected void setSizes() {
		    Utils.setPanelDimensions(jPanel1,190,285);
			Utils.setPanelDimensions(jPanel2,190,35);
			Utils.setPanelDimensions(jPanel3,190,40);
			Utils.setPanelDimensions(jPanel4,190,50);
			Utils.setPanelDimensions(jPanelMain,195,470);
		   	setSize(200,385);
	  }
	  
	  public void updateList() {
		  // Only names starting with in_ord_ and ending in .xml are kept, and the on-screen list
		  // is rebuilt from scratch each time.
		  orders= orderFilter.getOrderFiles(orderDir,"in_ord_",".xml");
		  list.removeAll();
		  for (int j =0; j< orders.size();j++)
			 list.add((String) orders.elementAt(j)); 
	  }
	
	
	
	
    public synchronized void run() {		
		try {
			receive();
			updateList();
			for (int i = 0 ; i < orders.size(); i++) {
				String orderName = (String) orders.elementAt(i);
				String inputFileName = orderDir +"/" + orderName;
				String outputFileName = processedDir+"/" + orderName;		
				try {
				theOrder order = new theOrder(false,"");
				order.importTheData(inputFileName);
				order.setupStatus("Submited");
				order.setupState("Received");
				if (order.childVObject.size()>0 ){
					theModelObject header = (theModelObject) order.childVObject.elementAt(0);
					if (header!= null) {
						// A missing or empty order number is replaced with a fresh one from
						// OrderTableModel, so the database lookup and the history record below
						// always get a key.
						if (header.attrHVal.get("OrderNumber")== null ||((String) header.attrHVal.get("OrderNumber")).length()==0 )
							header.attrHVal.put("OrderNumber",OrderTableModel.orderNumber());
						String orderId = (String)header.attrHVal.get("OrderNumber");
						String hType = new String();
						// a known order is treated as a customer reply and only its status is updated
						if (! order.isInDB(orderId)) {
							order.setupRecordRefs(true);
						    order.exportToDB(true);	 
						   hType="Received";
						   }
						
						else {
							order.exportUpdateStatus(orderId,"Received");
							hType="Customer Reply";
						}
						// The history entry is written for both new and known orders, labelled
						// Received or Customer Reply accordingly.
						orderHistoryTableModel.insertTheRecord(orderId,hType,"","Customer");
					}
				}
				// Reached only when the import and database steps did not throw; an exception
				// skips the move, so the file stays in the inbox for the next run.
				File inputFile = new File(inputFileName);
				File outputFile = new File(outputFileName);
				inputFile.renameTo(outputFile);					
				} catch (Exception ex) {
					ex.printStackTrace();
					AOptionPane.showMessageDialog("Failed to import " + orderName);
				}
			}
			// After a two-second pause the list is refreshed, so it shows only files still left in
			// the inbox, such as those that failed.
			Thread.sleep(2000);
			updateList();			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
    }	
    
	 void jButtonExit_actionPerformed(ActionEvent e) {
		    dispose();
		  }

}
