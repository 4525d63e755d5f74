/*
 * Builds the "Work Stages" tab for one order. The constructor runs init to make the new-stage form
 * ("OrderStage"), the details form ("Stage") and their button bars, then embeds a list of the
 * order's WrkOrderStages rows beside them. Clicking a row stores its Record_ID in
 * theStagePanel.entryId, which the save, delete and details handlers then use. After a save or
 * delete, refreshTheLists rebuilds the list. type picks wrkOrderStageTableModel when 0 and
 * wrkOrderStageTableModelA otherwise, for every list built.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.TheList;
import venice.view.TheListPane;
import venice.view.TheTableModel;
import venice.view.theDetailsUtil;
import venice.view.user.userTableModelA;

public class wrkOrderStageDetails extends theDetailsUtil
{


	protected Vector feildLVOrderStage = new Vector();
	protected Hashtable feildLHOrderStage;
	protected Hashtable feildLHOrderStageDetails;

	protected Hashtable dtaHOrderStage;

	TheListPane theStagePanel = null;

	JPanel orderStage;
	JPanel orderStageDetails;
	JPanel orderStageL;

	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	/**
	 * The form captions, data types, attribute names, defaults and selections are read from
	 * configuration once, when the class loads, and all instances share them.
	 */
	static String[] orderStageCStr = ConfigureAttr.getDetCaptionsS("WrkOrderStages","Order Stages");
	static String[] orderStageTypeInt = ConfigureAttr.getDTypeS("WrkOrderStages","Order Stages");
	static String[] orderStageAStr = ConfigureAttr.getDetAttrsS("WrkOrderStages","Order Stages");
	static String[] orderStageDfStr = ConfigureAttr.getDDefaultsS("WrkOrderStages","Order Stages");
	static String[] orderStageSlStr = ConfigureAttr.getDSelectionS("WrkOrderStages","Order Stages");

	static Hashtable orderStageNameVal= ConfigureAttr.getAttrData("WrkOrderStages","Order Stages");

	JTabbedPane  tabs;
	protected String dbName = Utils.dbName;

	TableSorter noteSorter = null;
	int type =0;


    public wrkOrderStageDetails(Component parent, String recordId,Object theParent,int type)
	{
		super(parent,recordId, true);
		this.theParent=theParent;
		this.type = type;
		// init must run first, because setupListEmbedPanel and the visibility calls below use the
		// panels it creates.
		init();

		String sql = "SELECT * FROM WrkOrderStages WHERE Order_Number='" + quoteLiteral(recordId) +"' " ;
		// parent must be a JTabbedPane or null; with null, no tab is added.
		tabs = (JTabbedPane) parent;
		TheTableModel model;
		if(type==0)
		{
			model = new wrkOrderStageTableModel( sql);
		}
		else
		{
			model = new wrkOrderStageTableModelA( sql);
		}
		theStagePanel= new TheListPane(model){
			protected void runChildCommand(String in,String name) {
				// Row commands arrive as "id#..." and only the part before the first # is kept, so
				// "42#Design" selects Record_ID 42 and opens its details.
				String[] id = in.split("#");
				entryId = id[0];
				wrkOrderStageDetails.this.displayDetails("Stage");
			}
		};

		orderStageL=setupListEmbedPanel(theStagePanel,orderStageDetails,orderStage,noteListButtonPanel,noteDetailButtonPanel,"Stage");

		theStagePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(UICobstants.darkGrey70);
		noteDetailButtonPanel.setVisible(false);
		// Both forms are filled from the same dtaHOrderStage, which init prepared through
		// Utils.initDataSet.
		fillTheDataS(feildLHOrderStage,dtaHOrderStage,orderStageNameVal);
		fillTheDataS(feildLHOrderStageDetails,dtaHOrderStage,orderStageNameVal);

		if(tabs!=null) tabs.addTab("Work Stages" , null ,orderStageL);

	}
	JPanel getTheList()
	{
		return orderStageL;
	}

	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	protected void init()
	{

		feildLHOrderStage = new Hashtable(orderStageCStr.length);
		dtaHOrderStage = new Hashtable(orderStageAStr.length);
		feildLHOrderStageDetails = new Hashtable(orderStageCStr.length);
		orderStage = setupAPanel(orderStageCStr,orderStageTypeInt,feildLHOrderStage,orderStageSlStr,orderStageDfStr,"OrderStage",true);


		orderStageDetails = setupAPanel(orderStageCStr,orderStageTypeInt,feildLHOrderStageDetails,orderStageSlStr,orderStageDfStr,"Stage",true);


		noteListButtonPanel = theListButtonPanel("Stage");
		noteDetailButtonPanel = thePanelButtonPanel("Stage",true);
		Utils.initDataSet(orderStageAStr,dtaHOrderStage);

	}


	/**
	 * "OrderStage" writes the new-stage form with a blank where clause. "Stage" updates the
	 * selected row, and returns without refreshing when no row is selected. The Record_ID is
	 * placed in the clause unquoted.
	 */
	protected void savePPressed(String panelName)
	{
		String sqlWhere="  ";
		if (panelName.equals("OrderStage"))
		{
			 ConfigureAttr.writeTextUToDB("WrkOrderStages",orderStageAStr,orderStageCStr,feildLHOrderStage,sqlWhere,
			 recordId,recordId,false,true);
		}
		else if(panelName.equals("Stage"))
		{
			if(theStagePanel.entryId ==null || theStagePanel.entryId.length()==0) return;

			sqlWhere=" WHERE Record_ID=" +theStagePanel.entryId + " ";
			ConfigureAttr.writeTextUToDB("WrkOrderStages",orderStageAStr,orderStageCStr,feildLHOrderStageDetails,sqlWhere,
			recordId,theStagePanel.entryId,false,false);
		}


		refreshTheLists(panelName);
		showTheList(panelName);

	}
	/**
	 * Opens the selected stage if there is one, otherwise the empty new-stage form.
	 */
	protected   void L1PPressed(String panelName)
    {
		if(theStagePanel.entryId!=null && theStagePanel.entryId.length()>0)
		{
			displayDetails(panelName);
		}
		else
		{
			displayNew(panelName);
		}
	}

	protected   void L2PPressed(String panelName)
    {
    	displayNew(panelName);
	}

	/**
	 * Only "Stage" deletes, using the selected Record_ID, but the list is refreshed for any panel
	 * name.
	 */
	protected   void L3PPressed(String panelName)
    {
		if(panelName.equals("Stage"))
		{
			ConfigureAttr.deleteFromDB("WrkOrderStages","Record_ID",theStagePanel.entryId);
		}
		refreshTheLists(panelName);
	}

	protected   void A1PPressed(String panelName)
    {
    	showTheList(panelName);
    }


    protected void showTheList(String panelName)
    {
		// All three view methods pass hideShow the same four components in a different order; the
		// last one is the view the method is named for.
		TheDetailsPane.hideShow(orderStageL,orderStageDetails,orderStage,theStagePanel);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);

	}


	protected void displayDetails(String name)
	{


		TheDetailsPane.hideShow(orderStageL,theStagePanel,orderStage,orderStageDetails);
		// The selected row is reloaded from the database before the form is filled, so the form
		// shows stored values rather than the list's copy.
		downloadUniqueRecord("Record_ID",theStagePanel.entryId,"WrkOrderStages",dtaHOrderStage);
		fillTheDataS(feildLHOrderStageDetails,dtaHOrderStage,orderStageNameVal);


		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);

	}


    protected void displayNew(String name)
    {
		TheDetailsPane.hideShow(orderStageL,theStagePanel,orderStageDetails,orderStage);

		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
    }

	/**
	 * A new model is built with the constructor's query and type, and its sorter replaces the
	 * list's before the refresh.
	 */
	protected  void refreshTheLists(String panelName)
	{
		if (panelName.equals("OrderStage") || panelName.equals("Stage"))
		{
			String sql = "SELECT * FROM WrkOrderStages WHERE Order_Number='" + quoteLiteral(recordId) +"'" ;
			TheTableModel model;
			if(type==0)
			{
				model = new wrkOrderStageTableModel( sql);
			}
			else
			{
				model = new wrkOrderStageTableModelA( sql);
			}
			theStagePanel.sorter = new TableSorter(model);
			theStagePanel.refreshTheList();
		}
	}





    /**
     * Only "OrdUser" produces a list, backed by userTableModelA with key column 0; any other
     * selection returns null.
     */
    protected TheList initListFrame(String selection, JFieldBtPanelI parentA)
	{
		String sql ="SELECT * FROM " + selection;
		TheList list = null;

		if( selection.equals("OrdUser") )
        {
			list = new TheList(selection,desktop,parentA,sql)
			{
				protected void setupSorter()
				{
					 TheTableModel tableModel= new userTableModelA();
      			     sorter= new TableSorter(tableModel);
				}
			};
			list.keyValuePos = 0;
		}


		if(list!=null)
		{
			// theParent must be a TheDetails. The list goes on the desktop of that object's
			// parent, chosen by class name: a name containing "Pane" wins over "List", and any
			// other name leaves the list unattached.
			Object parentObj = ((TheDetails)theParent).theParent;
			if(  parentObj.getClass().getName().indexOf("Pane")>-1)
			{
				((MainPane)parentObj).desktop.add(list,MainPane.DOCLAYER);
			}
			else if(parentObj.getClass().getName().indexOf("List")>-1)
			{
				((TheList)parentObj).desktop.add(list, MainPane.DOCLAYER);
			}
		}

        return list;
	}

}
