/*
 * Shows and edits one product information record in a tabbed Swing details window built on
 * TheDetails. The static block reads parallel configuration arrays once. init() then creates the
 * field and data tables, loads the record's row when an id is given, and lays out one label/field
 * pair per caption. Saving writes the field table back to the InfoProductA table through
 * ConfigureAttr. A Notes tab is added only once a record id exists, or when a new record is first
 * saved.
 */
package venice.view.infoA;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;
import kiwi.ui.KPanel;

import venice.db.UseDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.JFieldBtPanelI;
import venice.view.TheDetails;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;
import venice.view.wrkOrder.organizerProjectNoteDetails;

public class infoDetails  extends TheDetails{

	
	public static int completeType=0;

	/**
	 * feildLHWrkOrder maps each caption to its input component; dtaHWrkOrder maps attribute names
	 * to the values loaded for the current record.
	 */
	protected Vector feildLVWrkOrder=new Vector();
	protected Hashtable feildLHWrkOrder;
	protected Hashtable dtaHWrkOrder; 
	
	JScrollPane ordHistory=null;
	JScrollPane customer=null;


	Hashtable feildLHCustomer;
	Hashtable dtaHCustomer;

	
	static String[] infoCStr; 
	static String[]	infoTypeInt;


	static String[]	infoAStr;
	static String[]	infoDfStr;
	static String[]	infoSlStr;


	static Hashtable infoNameVal;
	
	static {
		infoCStr = ConfigureAttr.getDetCaptionsS("InfoA",  "Product");
		infoTypeInt=ConfigureAttr.getDTypeS("InfoA",  "Product");
		
		
		infoAStr=ConfigureAttr.getDetAttrsS("InfoProductA");
		infoDfStr=ConfigureAttr.getDDefaultsS("InfoA", "Product");
		infoSlStr = ConfigureAttr.getDSelectionS("InfoA", "Product");
		
		infoNameVal=ConfigureAttr.getAttrData("InfoA",  "Product");
	}

	

	JPanel info;
	infoNoteDetails orderNoteDetails;
	protected JPanel saveP;
	


	public Image bgImage;
	
	/**
	 * Each constructor hands its arguments to the matching superclass constructor and then builds
	 * the form, so tabs and recordId are set before initWrkOrder uses them.
	 */
	public infoDetails(JFrame topF,Object parent){
		super("",parent,true);
		initWrkOrder();
	}

	public infoDetails(JFrame topF,Object parent,String Id){
		super("",parent,Id);
		
		initWrkOrder();
	}
	
	public infoDetails(JFrame topF,Object parent,String Id,JDesktopPane desktop){
		super("",parent,Id,desktop);
		
		initWrkOrder();
	}

/**
 * init() must run first: it creates both tables and the Details panel, which fillTheDataS and the
 * Details tab then use.
 */
void initWrkOrder(){
	init();

	fillTheDataS(feildLHWrkOrder,dtaHWrkOrder, infoNameVal);
	((JTabbedPane) tabs).addTab("Details", null,buildImagesPanelDD("", "Details", info,null));
	// A new, unsaved record gets no Notes tab, because the notes panel is keyed by recordId.
	if(recordId!=null){
		setupAddtionalTabs();
	}

	
}
protected void setupAddtionalTabs(){
	setupNotes();
	
}
@Override
public void runChildCommand(String in,String runChildCommandName)
{
	// the part after '#' is the mail address
	String[] id=in.split("#");
	String address=id[1];
	Mailer mailer=Mailer.getInstance();
	Mailer.runMailer(address,runChildCommandName);
	mailer.runChildCommand(in,runChildCommandName);
}
void setupOrderHistory(){
	
}
void setupOrderStagesDetails(){
}

void setupOrderLaborDetails(){
}

void setupOrderEquipmentDetails(){
}

void setupInventory(){
	
}


void setupNotes(){
	organizerProjectNoteDetails noteDetails = new organizerProjectNoteDetails( recordId, this);
	((JTabbedPane) tabs).addTab("Notes",noteDetails );
	
}

void setupNoteDetails(){
	orderNoteDetails = new infoNoteDetails(tabs, recordId);
	orderNoteDetails.setParentData(dtaHWrkOrder);
}

/**
 * Stores the chosen picture path in WrkOrderImage. Both the filter and the written row are keyed
 * by recordId as Order_ID.
 */
public static void setImageLocation(String imageLocation,String recordId){
	String sqlWhere= new StringBuilder(" WHERE Order_ID='").append(recordId).append("'").toString();
	String[] attrStr={"Order_ID","Image_Name"};
	Hashtable dta=new Hashtable();
	dta.put("Order_ID", recordId);
	dta.put("Image_Name", imageLocation);
	ConfigureAttr.writeTextFToDB("WrkOrderImage", attrStr, dta, sqlWhere);
	

}


public  JScrollPane buildImagesPanel(String title, JPanel product){
	
	JPanel customPanel = new JPanel();
	customPanel.setBorder(new TitledBorder(""));
	customPanel.setLayout (new BorderLayout());

	JPanel cPanel = new JPanel(new VerticalFlowLayout());
	JPanel rPanel = product;
	
	// With no stored location, the default picture is used instead.
	String imageLocation=getImageLocation(recordId);
	if(imageLocation==null||imageLocation.length()==0||(imageLocation.equals("images/thebusinessoft_b.gif")))
		imageLocation="images/thebusinssoft_b.gif";
	
	if((imageLocation!=null)&&(imageLocation.length()>0)) {
			// A height of -1 keeps the aspect ratio, so the picture is scaled to 120 pixels wide.
			mainImage=Utils.getImageA(imageLocation,this).getScaledInstance(120,(-1),Image.SCALE_DEFAULT);
			JLabel mainImageLabel=new JLabel("");
			mainImageLabel.setPreferredSize(new Dimension(100,22));
			if(mainImage!=null){
			jMainImage.setIcon(new ImageIcon(mainImage));
			}
		}

	cPanel.add(jMainImage,null);
	
	JButton mainImageBt=new JButton("Set Image");
	mainImageBt.addActionListener(new java.awt.event.ActionListener() {
		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			pictureBtPressed();
		}
	});
	cPanel.add(mainImageBt,null);
	customPanel.add(cPanel,BorderLayout.WEST);
	customPanel.add(rPanel,BorderLayout.CENTER);

	return new JScrollPane(customPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	}

@Override
protected void pictureBtPressed(){
	// The file chooser is created lazily on the first press and reused afterwards.
	if (fc == null) {
        initFileChooser();
    }
    int returnVal = fc.showOpenDialog(this);
    // Only an approved choice changes the picture and the stored path; on cancel the image stays
    // as it was.
    if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();
        String path=file.getAbsolutePath();
        setupPicture(path);
        setImageLocation(path,recordId);
        repaint();
    } 
    // The selection is cleared on both outcomes, so the next dialog opens with no file
    // preselected.
    fc.setSelectedFile(null);
}
@Override
public void savePressed() {
		// A record saved for the first time gets its Notes tab here, before the write.
		if((recordId==null)||(recordId.length()==0)){
			setupAddtionalTabs(); 
		}
		savePPressed("InfoProduct");
		refreshList();

}
/**
 * A new record gets a dark, left-aligned bar (alignment 0 is FlowLayout.LEFT) with only a close
 * button. An existing record reuses the inherited bar. The save button is appended in both cases.
 */
@Override
protected JPanel theButtonPanel() 
{
	JPanel buttonPanel;

	if(recordId==null){
		buttonPanel = new JPanel(); 
		buttonPanel.setBackground(new Color(30,30,30));
		buttonPanel.setMinimumSize(new Dimension(500, 30));                                                                                                                                                                                                 
		FlowLayout layoutMgr =new java.awt.FlowLayout();                                                                                                               
		layoutMgr.setAlignment(0);
		buttonPanel.setLayout(layoutMgr);
		
			JButton cancel = new JButton();
			JPanel cancelP=Utils.specifyBtn(this,cancel, PropNames.getS("bt_close"));
			cancel.addActionListener(new java.awt.event.ActionListener() {
			  @Override
			  public void actionPerformed(java.awt.event.ActionEvent e) {
			    closePressed();
			  }
			});
			buttonPanel.add(cancelP); 
			
	}else{
		buttonPanel =super.theButtonPanel(); 
	}
	JButton save= new JButton();
	saveP=Utils.specifyBtn(this,save,PropNames.getS("bt_save"));
	save.addActionListener(new java.awt.event.ActionListener() {
	   @Override
	   public void actionPerformed(java.awt.event.ActionEvent e) {
	     savePressed();
	   }
	});
	buttonPanel .add(saveP);



	return buttonPanel ;
 }
@Override
public void savePPressed(String panelName) {
	// Any other panel name is ignored. Without a record id an empty WHERE clause is passed to the
	// writer.
	if(panelName.equals("InfoProduct"))
	 {
	    String sqlWhere="";	    	   
	    if(recordId!=null)
          sqlWhere = " WHERE Record_ID='"+recordId+"' ";

        Vector dta=new Vector(feildLHWrkOrder.keySet());

        // The values come from the components in feildLHWrkOrder, matched by caption to the
        // infoAStr column names.
        ConfigureAttr.writeTextFToDB("InfoProductA", infoAStr, infoCStr,feildLHWrkOrder, sqlWhere, null);
		refreshList();  		
	}
}

@Override
public void reportPressed() {
	printDetailsR("detailsReportW2",infoAStr, null, dtaHWrkOrder);
	
}

@Override
protected JPanel thePanelButtonPanel(String panelName,boolean calledFromTheList) {
	// Returns an empty grey bar 750 by 30 pixels, so panels built here carry no extra buttons.
	JPanel buttonPanel = new JPanel(); 
	buttonPanel.setBackground(new Color(190,190,190));                                                                                                                                                                                                 
	buttonPanel.setPreferredSize(new Dimension(750, 30));                                                                                                                                                                                                 
	FlowLayout layoutMgr =new java.awt.FlowLayout();                                                                                                               
	layoutMgr.setAlignment(0);
	buttonPanel.setLayout(layoutMgr);
	return buttonPanel;
}

@Override
protected void init(){
	 // The data table must exist and be seeded by initDataSet before setupAPanelK, because
	 // downloadTheData fills it and setupPanelK receives it.
	 feildLHWrkOrder=new Hashtable(infoCStr.length);
	 dtaHWrkOrder=new Hashtable(infoAStr.length);
	 Utils.initDataSet(infoAStr, dtaHWrkOrder);
	 
	 info=setupAPanelK(infoCStr, infoTypeInt, feildLHWrkOrder, infoSlStr, infoDfStr,null,false);

} 
protected JPanel  setupAPanelK(String[] labels,String [] types,Hashtable textLabel,String[] selection,String[] defStrings,String panelName,boolean btType){
	// Loads the stored row before any fields are built.
	downloadTheData();
	JPanel p=new JPanel(new BorderLayout());
	// A header bar is added only when a panel name is given; init passes null, so the Details
	// panel has none.
	if(panelName!=null)
		p.add(thePanelButtonPanel0(panelName, btType),BorderLayout.NORTH);
	JScrollPane sp=setupPanelK(labels, types, textLabel, selection, defStrings, dtaHWrkOrder);
	p.add(sp,BorderLayout.CENTER);
	return p;
		
}

protected JScrollPane setupPanelK(String[] labels,String [] types,Hashtable textLabel,String[] selection,String[] defStrings,Hashtable dtaHWrkOrder){
	KPanel p=new KPanel();
	p.setLayout(new LabeledPairLayout());
	// The blank label/field pair puts an empty first row above the real fields.
	p.add(new JLabel(" "),"label");
	p.add(new JLabel(" "),"field");
	// The loop stops at the first null caption, so the caption array must contain a null entry
	// after its last caption. For example, captions {"Name","Price",null} build two rows, reading
	// types[0..1], defaults[0..1] and selection[0..1].
	for(int i=0;(labels[i]!=null);i++){
			// Each type string is parsed as an integer, so a non-numeric entry throws
			// NumberFormatException.
			setupTextLabel(p, labels[i],defStrings[i], textLabel, (Integer.valueOf(types[i])).intValue(), selection[i]);
	}
	JScrollPane ret=new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	
	return ret;
}

protected void setupTextLabel(JPanel p,String labelText,String fieldText,Hashtable textLabel,int dataType,String selection){

	JLabel labelField=new JLabel("",SwingConstants.RIGHT);
	labelField.setText(labelText);
	// Labels are registered by caption text, so two identical captions would leave only the later
	// label in panelLabels.
	panelLabels. put(labelText,labelField);

	DateChooserField dc=null;
	JComboBox chooser=null;
	JFieldBtPanelI fieldBtPanel=null;
	String[] sel=(String[])null;
    Component textField=null;

	// Type 7 yields a wrapping text area of 5 rows by 6 columns. Every other type, including date
	// or selection codes, yields a 20-column single-line text field. Both use bold 12-point Arial
	// on grey and start with the configured default text.
	switch (dataType)
	{
		case	7:
				textField=new ATextArea(5,6);
		    	textField.setFont(new java.awt.Font("Arial", 1, 12));
				((ATextArea) textField).setLineWrap(true);
				((ATextArea) textField).setBorder(new EtchedBorder());
		    	((ATextArea) textField).setText(fieldText);
		    	((ATextArea) textField).setBackground(new Color(215,215,215));
		    	((ATextArea) textField).setEditable(true);		    	
				break;
		default:	
				textField= new ATextField(20);
		    	textField.setFont(new java.awt.Font("Arial", 1, 12));
		    	((JTextField) textField).setText(fieldText);
		    	((JTextField) textField).setEditable(true);		    	
		    	((JTextField) textField).setBackground(new Color(215,215,215));

		}
	// Keyed by caption: a duplicate caption replaces the earlier component in the field table that
	// savePPressed writes.
	textLabel.put(labelText,textField);	    
	p.add(labelField,"label");
	p.add((textField),"field");		
}

protected void downloadTheData(){
	// Without a record id nothing is queried, and the data table keeps the values from
	// initDataSet.
	if(recordId!=null)
	{
		String query=new StringBuilder("SELECT * FROM InfoProductA WHERE Record_ID='").append(recordId).append("'").toString();
	
		UseDB.getInstance(dbName);
		
		// Fills dtaHWrkOrder in place with the single row whose Record_ID matches.
		UseDB.selectUnique(query, dtaHWrkOrder);
	}
}

@Override
protected JPanel theHeadPanel(){
	// The returned head holds only a blank spacer label in its centre.
	JPanel thePanel=new JPanel(new BorderLayout());
	JPanel mainHead=theHeadPanelMain(null,null);
	JPanel bottomMargin =new JPanel(new BorderLayout());
	bottomMargin.setForeground(Color.white);
	bottomMargin.add(new JLabel("         "),BorderLayout.CENTER);

	thePanel.add(bottomMargin,BorderLayout.CENTER);
	return thePanel;
}

@Override
protected JPanel theHeadPanelMain(Image image, Color color){
	// Returns a white panel with a blank centre label; the image and colour arguments are not
	// used.
	JPanel headPanel=new JPanel(new BorderLayout());

	headPanel.setBackground(Color.WHITE);
	
	headPanel.add(new JLabel(" "),BorderLayout.CENTER);
	
	return headPanel;
}


/**
 * A shallow copy: the new table has its own entries but holds the same field components, so
 * reading it gives the live field contents.
 */
Hashtable createSaveFieldHashTable(){
	Hashtable out=new Hashtable();
	out.putAll(feildLHWrkOrder);
	
	return out;
}


}
