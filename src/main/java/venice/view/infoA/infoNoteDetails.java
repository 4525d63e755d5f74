/*
 * Detail form for WrkOrderNotes rows. A static block calls initTheClass once, when the class
 * loads, and fills static fields from ConfigureAttr. Every override then hands those statics to
 * the generic listDUtil methods, so all instances share one configuration. The EntryDetail panel
 * gets an extra button that shows the current Memo as a floating note.
 */
package venice.view.infoA;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;
import venice.view.listDUtil;
import venice.view.organizer.noteSticker;

public class infoNoteDetails extends listDUtil{
	

	/**
	 * Filled by initTheClass, which keys captions, types, defaults and selections by system and
	 * tab name, and keys attributes by table and tab name.
	 */
	static String[]	listDEntryCStr;
	static String[]	listDEntryTypeInt;
	static String[]	listDEntryAStr;
	static String[]	listDEntryDfStr;
	static String[]	listDEntrySlStr;
	static Hashtable listDEntryNameVal;
	static String sTableName;
	
	/**
	 * The select column is matched against recordId in creteSQL to choose the notes; the unique
	 * column, passed to save and L3PPressed, names a single row.
	 */
	static  String sSelectIdName;
	static  String sUniqueIdName;

	static {
		// The select column is Order_Number, so the form shows the notes whose Order_Number equals
		// recordId.
		initTheClass("WrkOrderNotes","WrkOrderNotes","Order Notes","Order_Number", "Record_ID", "Memo");
	}

	
	public infoNoteDetails(Component parent,String recordId){
			super(parent,recordId);
	}
	
	@Override
	protected TheTableModel createTableModel(String sql)
	{
		return new infoNoteTableModel(sql);
	}
	void stickTheNote(){
		String title="MEMO";
		// Takes whatever the current entry's data holds under the Memo key.
		String note=(String)dtaHListDEntry.get("Memo");

		noteSticker sticker=new noteSticker(title,note);
		// Each sticker opens at the fixed screen point (100,100).
		sticker.setLocation(100,100);
		sticker.setVisible(true);
	}
	@Override
	protected JPanel thePanelButtonPanel(String panelName,boolean type){
		JPanel thePanel= super.thePanelButtonPanel(panelName,type);
		// Only the EntryDetail panel gets the sticker button; other panels come back unchanged.
		if(panelName.equals("EntryDetail")){
			JButton lSticker= new javax.swing.JButton();
			// Sets the button to 25 by 25 pixels with the given icon files.
			Utils.specifyButton(this,lSticker,25,25, "map-icon.png", "ci.gif","ci.gif");
			lSticker.setToolTipText("Stick the Note");
			lSticker.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					stickTheNote();
				} 
				} );
			thePanel.add(lSticker,null);
		}
		return thePanel;
	}
	

	@Override
	protected void addTabPane(){
		((JTabbedPane) tabs).addTab("Memo",null,listDEntryL);
	}

	
	public static void initTheClass(String systemName,String tableName,String tabName,String selectIdName,String uniqueIdName,String cmpName){
		sTableName=tableName;
		sSelectIdName=selectIdName;
		sUniqueIdName=uniqueIdName;
		listDEntryCStr = ConfigureAttr.getDetCaptionsS(systemName,  tabName);
		listDEntryTypeInt=ConfigureAttr.getDTypeS(systemName,  tabName);
		listDEntryAStr=ConfigureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr=ConfigureAttr.getDDefaultsS(systemName,  tabName);
		listDEntrySlStr = ConfigureAttr.getDSelectionS(systemName,  tabName);
		listDEntryNameVal=ConfigureAttr.getAttrData(systemName, tabName);
	}

	@Override
	protected void init(){
		init(listDEntryCStr,listDEntryTypeInt,listDEntryAStr,listDEntryDfStr,listDEntrySlStr);
	}

	@Override
	public void savePPressed(String panelName) {
		savePPressed( panelName,listDEntryAStr,listDEntryCStr,sTableName,sUniqueIdName);
	}
	@Override
	public void L3PPressed(String panelName) {
		L3PPressed(panelName,sTableName,sUniqueIdName);
	}
	
	@Override
	protected void displayDetails(String name){
		displayDetails(name,listDEntryNameVal,sTableName,sUniqueIdName);
	}

	@Override
	public void refreshTheLists(String panelName) {
		refreshTheLists(panelName,sTableName,sSelectIdName);
	}

	@Override
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry,listDEntryNameVal);

	}
		@Override
		protected String creteSQL(){
		// For example, recordId A1 gives "SELECT * FROM WrkOrderNotes  WHERE Order_Number='A1'";
		// quotes in the id are doubled, and a null id becomes the text "null".
		return new StringBuilder("SELECT * FROM ").append(sTableName).append("  WHERE ").append(sSelectIdName).append("='").append(String.valueOf(recordId).replace("'", "''")).append("'").toString();
	}
}
