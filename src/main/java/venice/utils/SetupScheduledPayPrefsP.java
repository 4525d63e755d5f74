/*
 * Settings panel for scheduled payments, with a help header on top and, below it, a list beside
 * three edit fields and a delete button. The list is built with this panel as its parent.
 * runChildCommand, from JParentPanel, fills the fields from a '#'-separated string named
 * scheduledPayment. The delete button looks up the account number for the text in the account
 * field, deletes the SCHEDULEDPAYMENT rows with that ACCOUNT value, and refreshes the list.
 */
package venice.utils;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import venice.view.ConfigureAttr;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.ScheduledPaymentList;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATextField;

public class SetupScheduledPayPrefsP extends APanel implements JParentPanel {
	
	ATextField  scheduledPaymentType = new ATextField(10);
	ATextField  scheduledPaymentAccount = new ATextField(10);
	ANumericField  scheduledPaymentPercentage = new ANumericField(10);
	public static posPropUtils pUtils = posPropUtils.getInstance();
	ScheduledPaymentList scheduledPaymentList;
	
	public SetupScheduledPayPrefsP(){
		
		super(new BorderLayout());

		APanel container = new APanel();
		container.setLayout(new BorderLayout());

		APanel scheduledPayment = buildscheduledPaymentPanel();
		
		String title = PropNames.getS("bt_scheduled_cnf");
		String url = "HelpFiles/admin.html#configureScheduledPayment";
		
		APanel helpP = ViewUtils.helpPanel(this,title,url);
		add(helpP, BorderLayout.NORTH);
		
		add(scheduledPayment, BorderLayout.CENTER);
	
	
	}

	/**
	 * "DD#Rent#10" fills type DD, account Rent and percentage 10. Fewer than three pieces throws
	 * ArrayIndexOutOfBoundsException, and so does "DD#Rent#", because split drops trailing empty
	 * strings.
	 */
	@Override
	public void runChildCommand(String in, String name) {
		String[] inS = in.split("#");

		if(name.equals("scheduledPayment")){

			scheduledPaymentType.setText (inS[0]);
			scheduledPaymentAccount.setText (inS[1]);
			scheduledPaymentPercentage.setText(inS[2]);	
		}
				
	}

	public APanel buildscheduledPaymentPanel(){
		
		APanel p = new APanel(new BorderLayout());
		APanel p1 = new APanel(new VerticalFlowLayout());
		// Three columns give each row a caption, a blank spacer label and an edit field.
		APanel p2 = new APanel(new GridLayout(0,3));

		scheduledPaymentList = new ScheduledPaymentList(this);
	
		String titleCodesS = PropNames.getS("bt_scheduled_codes");
		String titleCodeS = PropNames.getS("bt_scheduled_code");
		String titleAccountS = PropNames.getS("bt_scheduled_description");
		String titleRateS = PropNames.getS("bt_scheduled_type");
		String titleDeleteS = PropNames.getS("bt_delete");


		
		// Blank labels push the list caption and the list down inside the vertical flow.
		p1.add(new JLabel("                   "),null);
		p1.add(new JLabel("                   "),null);
		p1.add(new JLabel(titleCodesS),null);
		p1.add(scheduledPaymentList,null);
		
		p2.add(new JLabel(titleCodeS), null);
		p2.add(new JLabel("           "), null);
		p2.add(scheduledPaymentType, null);
		
		p2.add(new JLabel(titleAccountS), null);
		p2.add(new JLabel("           "), null);
		p2.add(scheduledPaymentAccount, null);
		
		p2.add(new JLabel(titleRateS), null);
		p2.add(new JLabel("           "), null);
		p2.add(scheduledPaymentPercentage, null);
		
		p1.add(p2,null);

		p.add(p1,BorderLayout.CENTER);
		
		APanel p3 = new APanel();
		
		JButton removescheduledPayment = new JButton(titleDeleteS);
		removescheduledPayment.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				removescheduledPayment();
			}
		});
		p3.add(removescheduledPayment,null);
		p.add(p3,BorderLayout.SOUTH);
		
		return p;
	}
	
	/**
	 * Deletes by the account number looked up from the account text. When the lookup is empty or
	 * null, the user is asked to pick a record and nothing is deleted; the list is refreshed
	 * either way.
	 */
	void removescheduledPayment(){
		
		String scheduledPaymentName = scheduledPaymentAccount.getText();
		String scheduledPaymentCodeS =  AccountInfoTableModel.getAccountNumber(scheduledPaymentName);
		
		if(scheduledPaymentCodeS == null || scheduledPaymentCodeS.length() <= 0){
			AOptionPane.showMessageDialog(this, "Please select the record to delete");

		}else{
			ConfigureAttr.deleteFromDB("SCHEDULEDPAYMENT","ACCOUNT",scheduledPaymentCodeS);

		}
		scheduledPaymentList.refreshTheList("");
		
	}
	

}
