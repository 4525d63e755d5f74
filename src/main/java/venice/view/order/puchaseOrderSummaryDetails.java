/*
 * Summary view for an in-progress purchase order with its own button bar: Close, Print, Approve,
 * Cancel, Modify and Completed. The status-changing buttons each return a statusData from their
 * action. Completed moves the order to status Confirmed with state Completed. Purchase mode is set
 * after the base initialisation, and the stock allocation control is hidden when details are
 * displayed.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class puchaseOrderSummaryDetails extends modifiedOrderSummaryDetails{
	public puchaseOrderSummaryDetails (JFrame f, Object parent){
		super(f, parent);
	}
	protected void init(){
        super.init();
        saleOrPurch = 0;
	}
	/**
	 * Builds a new bar instead of extending the base one, so only the buttons added here appear.
	 * The bar has a dark background, left-aligned flow and a minimum width of 500.
	 */
	protected JPanel theButtonPanel(){
		JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground((new Color(30, 30, 50)));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
        // Close and Print use plain listeners because they return nothing. Approve, Cancel, Modify
        // and Completed go through statusListenerUpdate, whose statusBrodcusterExecute returns the
        // statusData of the action.
        cancel.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {
              closePressed(); 
          }
        });
        buttonPanel.add(cancelP);
        JButton report = new JButton();
        JPanel reportP = Utils.specifyBtn(this, report, "Print");
        report.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent e)
           {
                reportPressed(); 
           }
       });
        buttonPanel.add(reportP);

        JButton ok = new JButton();
        JPanel okP = Utils.specifyBtn(this, ok, "<HTML><FONT COLOR=#FFFF00>Approve</FONT></HTML>");
         ok.addActionListener(new statusListenerUpdate()
           {
               public statusData statusBrodcusterExecute(){
                     return ApprovePressed(); 
               }
           });
         buttonPanel.add(okP);

         JButton deleteBt = new JButton();
         JPanel deleteP = Utils.specifyBtn(this, deleteBt, "<HTML><FONT COLOR=#FFFF00>Cancel</FONT></HTML>");
         deleteBt.addActionListener(new statusListenerUpdate()
           {
               public statusData statusBrodcusterExecute(){
                   return CancelPressed();
               }
           });
         buttonPanel.add(deleteP);

         JButton change = new JButton();
          JPanel changeP = Utils.specifyBtn(this, change, "<HTML><FONT COLOR=#FFFF00>Modify</FONT></HTML>");
         change.addActionListener(new statusListenerUpdate()
           {
               public statusData statusBrodcusterExecute(){
                  return UpdatePressed();
               }
           });
         buttonPanel.add(changeP);

         JButton fulfillBt = new JButton();
         // The label shows "Completed >"; pressing it runs ProcessPressed.
         JPanel fulfillP = Utils.specifyBtn(this, fulfillBt, "<HTML><FONT COLOR=#00FF00>Completed &nbsp;&gt;</FONT></HTML>");
         fulfillBt.addActionListener(new statusListenerUpdate()
           {
               public statusData statusBrodcusterExecute(){
                    return ProcessPressed();
               }
           });
         buttonPanel.add(fulfillP);

         return buttonPanel;
    }
    public statusData ProcessPressed(){
        // The first argument is the status and the second the state, matching the status, state
        // order used by the completed-order view.
        return statusiButtonPressed("Confirmed", "Completed");
   }
    public void displayDetails( TheDetails doc) {
         super.displayDetails(doc); // call the appropriate display details
         // Hides the stock allocation control once the base details are shown.
         stAllocate.setVisible(false);
    }
	public void reportPressed(){
		reportPressed("Purchase Order", "Supplier");
	}

}
