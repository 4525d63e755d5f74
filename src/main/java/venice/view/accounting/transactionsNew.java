/*
 * A dialog for registering a new transaction. The conducted-by field is editable and the inherited
 * save button is hidden. Its own button bar offers Close and Register; Register saves, refreshes
 * the owning list and closes.
 */
package venice.view.accounting;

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

class transactionsNew extends TransactionsDetails {
	String transactionsType = new String();
	public transactionsNew(JFrame f, Object parent){
		super(f,parent);
		conductedByField.setEditable(true);
		// This hides the inherited save field. The Register button built in theButtonPanel is a
		// separate local object, so it stays visible.
		save.setVisible(false);
	}
	protected JPanel theButtonPanel(){
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30,30,50));
		buttonPanel.setMinimumSize(new Dimension(500,30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this,cancel,PropNames.getS("bt_close"));
		cancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				closePressed();
			}
		});
		buttonPanel.add(cancelP);
		// This local variable shadows the inherited save field, so the constructor's
		// setVisible(false) does not reach this button.
		JButton save = new JButton();
		JPanel saveP = Utils.specifyBtn(this,save,"Register");
		save.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				savePressed();
			}
		});
		buttonPanel.add(saveP);
		return buttonPanel;
	}//End of theButtonPanel()
	public void savePressed(){
		// Register saves, refreshes the list so the new row shows, and then closes the dialog.
		savePPressed("");
		refreshList();
		closePressed();
	}

}
