/*
 * Downloads point-of-sale files and imports each one as an order, following the same steps as the
 * incoming-order frame. Pressing Process starts a thread whose run calls receive and lists the
 * .xml files in the import directory. It then builds an order from each file and writes it to the
 * database only when its order number is not already stored.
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
import venice.view.order.OrderTableModel;
import venice.view.order.orderHistoryTableModel;
import venice.view.utils.AOptionPane;

/**
 * Frame that imports received POS files into the database and moves each file, unless its import
 * fails, to the processed POS directory.
 */
public class btImportPOS extends buttonPane implements Runnable {
	 Vector orders;
	 String orderDir ;
	 String processedDir ;
	  List list;
	  JPanel jPanelProcess;
	  JButton jButtonProcess = new JButton();
	  
	  btImportPOS() {
		  super("<HTML><CENTER><B>Received</B></CENTER></HTML>");
		  orderDir = Utils.importPosDir;
		  processedDir = Utils.processedPosDir;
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
	  
	  
	  
	  /**
	   * No functionality check is made here, unlike in the incoming-order frame; each press starts
	   * a new import thread.
	   */
	  protected void process() {
		  Thread t = new Thread(this);
		  t.start();
	  }
	  
	  /**
	   * Always passes true to Receive.receive; a failure is only printed, and the run carries on
	   * with the files already present.
	   */
	  public void receive() { 
		  try {
			  Receive.receive(true);
		  }
		  catch (Exception ex) {
			  ex.printStackTrace();
		  }
	  }	
	  
	  /**
	   * Invoked from the buttonPane constructor, so only inherited panels may be used here.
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
		  // The empty prefix accepts any file name that ends in .xml.
		  orders= orderFilter.getOrderFiles(orderDir,"",".xml");
		  list.removeAll();
		  for (int j =0; j< orders.size();j++)
			 list.add((String) orders.elementAt(j)); 
	  }
	
	
	
	
    public void run() {		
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
						if (header.attrHVal.get("OrderNumber")== null ||((String) header.attrHVal.get("OrderNumber")).length()==0 )
							header.attrHVal.put("OrderNumber",OrderTableModel.orderNumber());
						// A file whose order is already in the database is not exported again and
						// gets no history record, yet it is still moved to the processed directory
						// below.
						if (! order.isInDB((String)header.attrHVal.get("OrderNumber"))) {
							order.setupRecordRefs(true);
						    order.exportToDB(true);
						    orderHistoryTableModel.insertTheRecord((String)header.attrHVal.get("OrderID"),"Received","","Customer");
						}
					}
				}
				File inputFile = new File(inputFileName);
				File outputFile = new File(outputFileName);
				inputFile.renameTo(outputFile);					
				} catch (Exception ex) {
					ex.printStackTrace();
					AOptionPane.showMessageDialog("Failed to import " + orderName);
				}
			}
			// After two seconds the list is refreshed to show the files left behind.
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
