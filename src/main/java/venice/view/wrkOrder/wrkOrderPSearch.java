/*
 * Builds the work-order search panel and turns its inputs into a WHERE-clause fragment for the
 * owning pane. setupSearchPanel creates the label and field components inherited from SearchPane,
 * plus six date choosers. setSizes fixes the panel dimensions. jButtonSearch_actionPerformed reads
 * the inputs, joins one condition per filled input with AND, and hands the string to the parent's
 * runTheSearch only when the parent is a submitWrkOrderPane.
 */
package venice.view.wrkOrder;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.SearchPane;
import venice.view.utils.ATextField;

public class wrkOrderPSearch extends SearchPane {

	/**
	 * These are the lower bounds of three date ranges: _1 filters Order_Date, _2 filters
	 * Commencement_Date and _3 filters Completion_Date. Each pairs with the matching _a field
	 * below as its upper bound.
	 */
	protected DateChooserField searchDField_1;
	protected DateChooserField searchDField_2;
	protected DateChooserField searchDField_3;

	//Higher Date Ranges
	protected DateChooserField searchDField_1a;
	protected DateChooserField searchDField_2a;
	protected DateChooserField searchDField_3a;

	JPanel jPanel1c;

	public wrkOrderPSearch(String recordId, Object parent) {
		super(recordId, parent);
	}
	protected void setupSearchPanel() {

		jPanel1a.setLayout(new VerticalFlowLayout());
		// This inner panel holds the single label and field pair, added with the "label" and
		// "field" constraints of LabeledPairLayout.
		jPanel1c = new JPanel(new LabeledPairLayout());

		Color color = new Color(70,70,70);
		jPanel1c.setBackground(color);

		searchLabel.setText("Order Number");
		searchLabel.setForeground(Color.white);

		searchLabel_1.setText("Date From");
		searchLabel_1.setForeground(Color.white);

		searchLabel_2.setText("Date To");
		searchLabel_2.setForeground(Color.white);

		searchDField_1 = new DateChooserField();
		searchDField_1.setForeground(Color.white);
		searchDField_2 = new DateChooserField();
		searchDField_2.setBackground(Color.white);
		searchDField_3 = new DateChooserField();
		searchDField_3.setBackground(Color.white);

		searchDField_1a = new DateChooserField();
		searchDField_2a = new DateChooserField();
		searchDField_3a = new DateChooserField();

		searchField = new ATextField(20);

		searchLabel.setText("Order Id");

		jPanel1c.add(searchLabel, "label");
		jPanel1c.add(searchField, "field");

		jPanel1a.add(jPanel1c, null);

	}

	protected void setSizes() {


		Utils.setPanelDimensions(jPanel1c,245,30);
		Utils.setPanelDimensions(jPanel1a,250,30);

		Utils.setPanelDimensions(jPanel1,270,30);
		Utils.setPanelDimensions(jPanel2,270,35);
		Utils.setPanelDimensions(jPanel3,270,40);
		Utils.setPanelDimensions(jPanel4,270,10);
		Utils.setPanelDimensions(jPanelMain,277,125);
		setSize(280,125);
	}

	/**
	 * The order number is matched as a prefix: "%" is appended and each "*" becomes "%", so typing
	 * AB*7 gives o.Order_Number LIKE 'AB%7%'. Each date that is set adds an inclusive bound, and
	 * AND is added only when sql already has text. With no input sql stays "", and it is still
	 * passed on.
	 */
	protected void jButtonSearch_actionPerformed(ActionEvent e)
	{

		String sql="";

		if(searchField.getText().length()>0)
		{
			String ordId = searchField.getText() + "%";
			ordId=ordId.replaceAll("\\*", "%");
			// escape quotes so the typed text stays inside the literal
			ordId=ordId.replace("'", "''");
			sql+= " o.Order_Number LIKE '" + ordId + "'" ;
		}

		// Dates go into the query as quoted literals in the pattern of the shared
		// Utils.simpleDateFormat.
		SimpleDateFormat df =  Utils.simpleDateFormat;
		String dateStr = new String();


		Date date = searchDField_1.getDate();
		if(date!=null)
		{
			if(sql.length()>0) sql+=" AND ";
			dateStr = df.format(date);
			sql+=" o.Order_Date >= '" + dateStr + "' ";
		}
		date = searchDField_1a.getDate();
		if(date!=null)
		{
			if(sql.length()>0) sql+=" AND ";
			dateStr = df.format(date);
			sql+=" o.Order_Date <= '" + dateStr + "' ";
		}


		date = searchDField_2.getDate();
		if(date!=null)
		{
			if(sql.length()>0) sql+=" AND ";
			dateStr = df.format(date);
			sql+=" o.Commencement_Date >= '" + dateStr + "' ";
		}
		date = searchDField_2a.getDate();
		if(date!=null)
		{
			if(sql.length()>0) sql+=" AND ";
			dateStr = df.format(date);
			sql+=" o.Commencement_Date <= '" + dateStr + "' ";
		}

		date = searchDField_3.getDate();
		if(date!=null)
		{
			if(sql.length()>0) sql+=" AND ";
			dateStr = df.format(date);
			sql+=" o.Completion_Date >= '" + dateStr + "' ";
		}
		date = searchDField_3a.getDate();
		if(date!=null)
		{
			if(sql.length()>0) sql+=" AND ";
			dateStr = df.format(date);
			sql+=" o.Completion_Date <= '" + dateStr + "' ";
		}



		// With any other parent type the button builds the string but does nothing with it.
		if(parent instanceof submitWrkOrderPane)
		{
			((submitWrkOrderPane)parent).runTheSearch(sql);
		}

	}


}
