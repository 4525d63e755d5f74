/*
 * Lists purchase orders in state In Progress. Its summary panel has a custom button row: Close,
 * Print, Modify and Confirm, left to right. Close and Print call closePressed and reportPressed
 * directly. Modify and Confirm go through statusListenerUpdate, whose statusBrodcusterExecute
 * returns the statusData produced by UpdatePressed or ConfirmPressed. The table, renderers and
 * fillTheList come from purchaseOrderList, whose fillTheList calls setupSqlStr and so loads this
 * query.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

public class purchaseOrderPList extends purchaseOrderList {

    /**
     * Static and hiding the parent's field, so only the setupSqlStr override below makes the list
     * use it.
     */
    static String sqlStrS = "SELECT o.* "+
                             " FROM OrdHeader o "+
                             " WHERE o.Order_Type_Qualifier = 'Purchase Order' "+
                             " AND o.Processing_State = 'In Progress' ";

	public purchaseOrderPList(String title, JDesktopPane desktop) {
		super(title, desktop);
	}

    public purchaseOrderPList(String title, JDesktopPane desktop, JParentPanel ppanel) {
		super(title, desktop, ppanel);
	}

    
	protected void setupSqlStr() {
		str = sqlStrS;
	}
	


            protected TheDetails getTheDetails(int selectedRow) {
                // Column 0 of the sorted view row is copied into recordId before the summary panel
                // is created.
                recordId = new String((String)sorter.getValueAt(selectedRow, 0));

                return new modifiedOrderSummaryDetails(null, this){
                        protected void init() {
                            super.init();
                            // Set after super.init(), so the value left by the parent's init is
                            // replaced with 0.
                            saleOrPurch = 0;
                        }

                          // Replaces the parent's button row. Utils.specifyBtn returns a wrapper
                          // panel for each button: the wrapper is added to the row, while the
                          // listener goes on the button itself.
                          protected JPanel theButtonPanel() {
                JPanel buttonPanel = new JPanel();
                buttonPanel.setBackground(new Color(30, 30, 50));
                buttonPanel.setMinimumSize(new Dimension(500, 30));
                buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

                JButton cancel = new JButton();

                JPanel cancelP = Utils.specifyBtn(this,cancel,  PropNames.getS("bt_close"));

                cancel.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                closePressed();
                            }

                });
                buttonPanel.add(cancelP);

                JButton report = new JButton();

                JPanel reportP = Utils.specifyBtn(this,report, "Print");


                report.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    reportPressed();
                                }
                            });

                    buttonPanel.add(reportP);
                   
                JButton change = new JButton();

                // The HTML label shows Modify in yellow. Confirm below is shown in green with a
                // trailing ">".
                JPanel changeP = Utils.specifyBtn(this,change,  "<HTML><FONT COLOR=#FFFF00>Modify</FONT></HTML>");

               change.addActionListener(new statusListenerUpdate( ) {
                                public statusData statusBrodcusterExecute() {
                                        return UpdatePressed();
                                }
                            });

                    buttonPanel.add(changeP);



                JButton confirm = new JButton();

                   JPanel confirmP = Utils.specifyBtn( this,confirm, "<HTML><FONT COLOR=#00FF00>Confirm &nbsp;&gt;</FONT></HTML>");

                 confirm.addActionListener(new statusListenerUpdate() {
                                public statusData statusBrodcusterExecute() {
                                    return ConfirmPressed();
                                }

                            });


                        buttonPanel.add(confirmP);

                return buttonPanel;
            }

                        // Prints with order type Purchase Order and the party labelled Supplier.
                        public void reportPressed() {

                            reportPressed("Purchase Order", "Supplier");
                        }

            };

            }
}
