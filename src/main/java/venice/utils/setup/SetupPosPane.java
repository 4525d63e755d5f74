/*
 * Builds the setup panel for the point-of-sale screen: a "Use system as" choice, font colour and
 * panel texture pickers, a tab of six product groups each with a name and an image, and a hardware
 * tab with printer and cash drawer choices. Most controls write straight into posPropUtils as soon
 * as they are used, while group names and hardware choices are written by saveTheData. Colour
 * dialogs are given this panel as their colorProcessorI and a colour number, and file choices go
 * through one shared file chooser into setupPicture. The constructor's order matters, since
 * preview labels and group fields must exist before data is loaded into them.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import kiwi.ui.KPanel;

import venice.utils.JFieldBtPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.utils.colorDialog;
import venice.utils.colorProcessorI;
import venice.utils.graphics.ImageFileView;
import venice.utils.graphics.ImageFilter;
import venice.utils.graphics.ImagePreview;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.catalogue.catalogueListFrame;
import venice.view.utils.ATextField;

public class SetupPosPane extends JPanel  implements colorProcessorI {
	
	/**
	 * Prefix of the settings keys for product group names; group i is stored under this prefix
	 * followed by i, e.g. "POS_GROUP_2" for the third group.
	 */
	public static final String POS_GROUP = "POS_GROUP_";
	
	ATextField jTextFMainColor= new ATextField(20);
	ATextField jTextFSecondColor= new ATextField(20);
	ATextField jTextFFontColor= new ATextField(20);
	KPanel jMainTexture= new KPanel();
	KPanel jSecondTexture= new KPanel();
	/**
	 * Six JLabel previews, one per product group, created by initImageLabelV and indexed by group
	 * number in buildGroupPanel and setupPicture.
	 */
	Vector  cImageLabelV = new Vector();
	/**
	 * Group name fields in group order; a field's position here is the number used in its settings
	 * key, so buildGroupPanel, loadTheData and saveTheData must agree on this order.
	 */
	Vector<ATextField> cGroupTextFieldV = new Vector<ATextField>();
	
	/**
	 * Of these, only fColor is set from stored settings while building; the others change only
	 * when processColors receives a new colour.
	 */
	Color mColor,sColor,fColor,aColor;
	Image mainTexture,secondTexture;
	JFileChooser fc ;
	JPanel customPanel;
	JDialog parentDialog;
	
	/**
	 * The preview labels must exist before buildPosPanel reads them, and loadTheData must come
	 * after buildPosPanel, because it only fills the group fields that buildGroupPanel added; run
	 * earlier it would find an empty vector and load nothing.
	 */
	public SetupPosPane(JDialog dd){
		super( new BorderLayout());
		initImageLabelV();
		parentDialog=dd;
		initFileChooser();
		buildPosPanel();
		add(customPanel,BorderLayout.CENTER);
		loadTheData();		
	}
	
	/**
	 * The null check creates the chooser once, starting in ./images/ and offering only image files
	 * with icons and a preview; later calls reuse it.
	 */
	void initFileChooser(){
		//Create a file chooser
		if(fc==null){
			fc = new JFileChooser("./images/");
			fc.addChoosableFileFilter(new ImageFilter());
			fc.setAcceptAllFileFilterUsed(false);
			//Add custom icons for file types.
			fc.setFileView(new ImageFileView());
			//Add the preview pane.
			fc.setAccessory(new ImagePreview(fc));
		}
	}
	
		
	void initImageLabelV(){
		for (int i=0;i<6;i++){
			JLabel il=new JLabel(); 
			cImageLabelV.add(il);
		}
	}

	
	/**
	 * Text field with a button for one custom function key; index is the global key number, block
	 * index times 12 plus position.
	 */
	class JFieldBtPanelA extends JFieldBtPanel{
		int index=0;
		JFieldBtPanelA(int index){
			this.index=index;
		}
		/**
		 * The catalogue frame is given this panel, whose runChildCommand takes a '#'-separated
		 * entry back into the field.
		 */
		protected void btPressed(){
			catalogueListFrame clf=new catalogueListFrame(parentDialog, "",this);
	    	clf.keyValuePos=-1;
	    	clf.setVisible(true);
	    	
		}
		
		/**
		 * Uses the first part as the button ID and the third as the name; e.g. "17#x#Coffee" on
		 * index 5 shows "Coffee" and puts ButtonID_AAA_5=17 and ButtonName_AAA_5=Coffee into the
		 * shared btStrH. Fewer than three parts throw ArrayIndexOutOfBoundsException.
		 */
		public void runChildCommand(String in,String nameIn){
			String[] inS=in.split("#");
			getTextField().setText(inS[2]);
			//store also in the persistence data
			String name=btNames[0]+"_AAA_"+Integer.toString(index);
	    	btStrH.put(name,inS[0]);
	    	name=btNames[1]+"_AAA_"+Integer.toString(index);
	    	btStrH.put(name,inS[2]);
		}
	}

	/**
	 * Key prefixes for each function key's stored values; a full key is a prefix, "_AAA_" and the
	 * global key number.
	 */
	public static String[] btNames={"ButtonID","ButtonName"};
	
	JComboBox posPrinterCB;
	JComboBox posCashDrawerCB;
	
	/**
	 * One block of twelve function keys; block n covers global key numbers n*12 to n*12+11, e.g.
	 * block 1 position 3 is key 15.
	 */
	class btGroup{
		int index;
		Vector textFieldV=new Vector();
		btGroup(int id){
			this.index=id;
			for (int i=0;i<12;i++){
				JFieldBtPanelA textFieldF= new JFieldBtPanelA(index*12+i);
				textFieldV.add(textFieldF);
			}
		}
	
		
		
		public JPanel buildButtonsPanel(){
			JPanel buttonsPanel  =new JPanel(new LabeledPairLayout());
			buttonsPanel.setBorder(new TitledBorder("Custom Buttons"));
			for (int i=0;i<12;i++){
				buttonsPanel.add(new JLabel("F"+Integer.toString(i+1)),"label");
				buttonsPanel.add((JFieldBtPanelA)textFieldV.elementAt(i),"field");
			}
			initButtonPanel();
			return buttonsPanel;
		}
		
		/**
		 * Shows each key's stored name and copies any stored ID and name into btStrH, so
		 * setTheValues writes them back even if the key is not chosen again; a key with no stored
		 * value gets no entry.
		 */
		void initButtonPanel(){
			String name=new String();
			for (int i=0;i<12;i++){
					name=btNames[1]+"_AAA_"+Integer.toString(index*12+i);
					((JFieldBtPanelA)textFieldV.elementAt(i)).setText(
							posPropUtils.getInstance().getGParam(name));
					for (int k=0;k<btNames.length;k++){
						name=btNames[k]+"_AAA_"+Integer.toString(index*12+i);
						if (posPropUtils.getInstance().getGParam(name)!=null)
							btStrH.put(name,posPropUtils.getInstance().getGParam(name));
					}
			}
		}
	
		/**
		 * Writes each field's text through setAAABt, then both btStrH entries for that key as
		 * general parameters; a key with no entry in btStrH passes null.
		 */
		void setTheValues(){
			for (int i=0;i<12;i++){
				posPropUtils.getInstance().setAAABt(
						index*12+i,((JFieldBtPanelA)textFieldV.elementAt(i)).getText());
				for (int k=0;k<btNames.length;k++){
					String name=btNames[k]+"_AAA_"+Integer.toString(index*12+i);
					posPropUtils.getInstance().setGParam(name,(String)btStrH.get(name));
				}
			}
		}
		
	}
	
	Vector bgV=new Vector();
	/**
	 * Maps full function-key names, as described at btNames, to their values and is shared by
	 * every function-key field.
	 */
	Hashtable btStrH=new Hashtable();
	
	public void buildPosPanel(){
		customPanel  =new JPanel(new BorderLayout());
		JPanel topPanel =new JPanel();
			topPanel.setLayout(new BorderLayout());

			JPanel lPanel =new JPanel(new VerticalFlowLayout());
			JPanel cPanel =new JPanel(new VerticalFlowLayout());
			JPanel rPanel =new JPanel(new VerticalFlowLayout());
			JRadioButton[] radioButtonsOrder=new JRadioButton[2];
			String[] radioTitles={"POS","Cash Register"};
			// POS is shown selected when the panel opens whatever type is stored; nothing is
			// stored until Set is pressed.
			int ordSelected=0;
			JPanel radioBoxPanel =createRadioBox("","Use system as ",radioTitles,
					new ActionListenerCommand(){
						public void runActionCommand(String str){
								setupPosType(str);
						}
			},radioButtonsOrder,ordSelected);
			
			
			// text font color
			fColor=strToCol(posPropUtils.getInstance().getFontColor());
			JLabel texturLabel=new JLabel("Font Color");
			texturLabel.setPreferredSize(new Dimension(100,22));
			lPanel.add(texturLabel,null);
			jTextFFontColor.setText(posPropUtils.getInstance().getFontColor());
			jTextFFontColor.setBackground(fColor);
			jTextFFontColor.setPreferredSize(new Dimension(300,22));
			cPanel.add(jTextFFontColor,null);
			
			JButton fColBt=new JButton("Choose");
			fColBt.setPreferredSize(new Dimension(100,22));
			fColBt.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fColBtPressed(fColor);
				}
			});		
			rPanel.add(fColBt,null);
			// set the main textur
    				mainTexture=Utils.getImageA(posPropUtils.getInstance().getMainTexture(),this);
			    	JLabel textureLabel=new JLabel("Panel Texture");
			    	textureLabel.setPreferredSize(new Dimension(100,22));
			    	lPanel.add(textureLabel,null);
			    	if (mainTexture!=null)
			    		jMainTexture.setTexture(mainTexture);
			    	jMainTexture.setPreferredSize(new Dimension(300,22));
			    	cPanel.add(jMainTexture,null);
			    	JButton mainTextureBt=new JButton("Choose");
			    	mainTextureBt.setPreferredSize(new Dimension(100,22));
			    	mainTextureBt.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(ActionEvent e) {
							pictureBtPressed(0);
						}
			    	});		
			    	rPanel.add(mainTextureBt,null);
			topPanel.add(radioBoxPanel,BorderLayout.NORTH);
			topPanel.add(lPanel,BorderLayout.WEST);
			topPanel.add(cPanel,BorderLayout.CENTER);
			topPanel.add(rPanel,BorderLayout.EAST);
		customPanel.add(topPanel,BorderLayout.NORTH);

		JTabbedPane tabs=new JTabbedPane();
		tabs.addTab("Product Groups ",null,buildGroupPanel());
		tabs.addTab("Hardware ",null,buildSetHardwarePanel());
		customPanel.add(tabs, BorderLayout.CENTER);
	}
	
	/**
	 * Stores the chosen radio title, "POS" or "Cash Register", as the system type.
	 */
	void setupPosType(String str){
			posPropUtils.getInstance().setPosType(str);
	}
	
	/**
	 * Fills the caller's array, or a new one when it is null, so the caller can reach the buttons;
	 * selected must be a valid index into titles.
	 */
	protected JPanel createRadioBox(
			String name,
			String label,
			String[]	titles, 
			ActionListenerCommand rac,
			JRadioButton[] radioButtons,
			int selected
		){
			int numButtons = titles.length;
			if (radioButtons==null)
				radioButtons = new JRadioButton[numButtons];

			ButtonGroup group = new ButtonGroup();
			for (int i = 0; i < numButtons; i++) {
				radioButtons[i] = new JRadioButton(titles[i]);
				radioButtons[i].setActionCommand(titles[i]);
				group.add(radioButtons[i]);
			}
			// Preselecting one button keeps the group from ever lacking a selection, so
			// AListener's getSelection does not return null.
			radioButtons[selected].setSelected(true);

			JButton bt1 = new JButton("Set");
			bt1.addActionListener(new AListener(rac,group));
			
			return createPane(name,label, radioButtons, bt1);
	}
		
	/**
	 * Stacks the description label above the radio buttons, sets the caption and that column side
	 * by side in two grid columns, and places the button on the right.
	 */
	protected JPanel createPane(String description,
			String lDescription,
            JRadioButton[] radioButtons,
            JButton b1
            ) {
			int numChoices = radioButtons.length;
			JPanel box = new JPanel();
			JPanel extBox = new JPanel(new GridLayout(0,2));
			
			JLabel label = new JLabel(description);
			
			box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));
		
			box.add(label);
			
			for (int i = 0; i < numChoices; i++) {
				box.add(radioButtons[i]);
			}
			
			JPanel pane = new JPanel(new BorderLayout());

			extBox.setAlignmentX(10);
			extBox.add(new JLabel(lDescription),null);
			extBox.add(box,null);
			
			pane.add(extBox, BorderLayout.CENTER);
			
			JPanel pan=new JPanel();
			pan.add(b1, null);
			
			pane.add(pan, BorderLayout.EAST);
			
			return pane;
	}
	    	
	/**
	 * Callback base whose method does nothing; callers override runActionCommand, as buildPosPanel
	 * does.
	 */
	class ActionListenerCommand{
		public void runActionCommand(String str){
		}
	}
	    
	class AListener implements ActionListener{
		ActionListenerCommand rac;
		ButtonGroup group;
		AListener(ActionListenerCommand rac,ButtonGroup group){
			this.rac=rac;
			this.group=group;
		}
		public void actionPerformed(ActionEvent e) {
			// The action command is the button's title, set in createRadioBox.
			String command = group.getSelection().getActionCommand();
			rac.runActionCommand(command);
		}
	}


	
	
	/**
	 * The printer and cash drawer are saved first. Then the group names are saved under "POS_GROUP_0" and
	 * upward, in the same order as the fields.
	 */
	public void saveTheData(){
		
		hardwareOKPressed();

		// Field i holds group i's name, the same numbering loadTheData reads back.
		for(int i=0;i<cGroupTextFieldV.size();i++){
			ATextField entry=(ATextField)cGroupTextFieldV.get(i);
			String val=entry.getText();
			ConfigureAttr.writeSetting(POS_GROUP+Integer.toString(i), val);
		}
	}
	
	public void loadTheData(){
		for(int i=0;i<cGroupTextFieldV.size();i++){
			String val= ConfigureAttr.readSetting(POS_GROUP+Integer.toString(i));
			ATextField entry=(ATextField)cGroupTextFieldV.get(i);
			entry.setText(val);
		}
	}
	
	
	/**
	 * Parses "R_G_B", e.g. "255_128_0" gives Color(255,128,0); null or empty gives blue. Fewer
	 * than three parts or non-numeric parts throw, and values outside 0 to 255 make the Color
	 * constructor throw.
	 */
	public static Color strToCol(String colStr){
    	Color col=Color.blue;
    	if(colStr!=null&&colStr.length()>0){
    		String[] mColors=colStr.split("_");
    		int[] miColors=new int[]{
    				new Integer(mColors[0]).intValue(),
    		    new Integer(mColors[1]).intValue(),
    		    new Integer(mColors[2]).intValue()};
    		col=new Color(miColors[0],miColors[1],miColors[2]);
    	}
    	return col;
    }
    
    /**
     * Inverse of strToCol: Color(12,34,56) becomes "12_34_56".
     */
    private String colToStr(Color col){
    	int red=col.getRed(),
    		green=col.getGreen(),
    		blue=col.getBlue();
    	String colStr=new String(new Integer(red).toString()+
    			"_"+new Integer(green).toString()+
    			"_"+new Integer(blue).toString());
    	return colStr;
    }
    
    public void setupLogoImage(String name,JLabel label){
		// The -1 height keeps the aspect ratio while scaling to 30 pixels wide.
		Image image=Utils.getImageA(name,this).getScaledInstance(30, -1,Image.SCALE_DEFAULT);	
			if (image!=null){
				label.setIcon(new ImageIcon(image));
				//set the name
					File ff=new File(name);
					ff.renameTo(new File(Utils.emailTemplateImage));
			}
	}
    
    /**
     * Index 0 is the main texture, 1 the second texture, and 2 to 7 the product group images; e.g.
     * 4 stores catalogue image 2 and updates the third preview label.
     */
    void setupPicture(int i,String name) {
		switch (i){
			case 0:
				posPropUtils.getInstance().setMainTexture(name);
				mainTexture=Utils.getImageA(name,this);
				if (mainTexture!=null){
			    	jMainTexture.setTexture(mainTexture);
			    }
				break;
			case 1:
				posPropUtils.getInstance().setSecondTexture(name);
				secondTexture =Utils.getImageA(name,this);
				if (secondTexture!=null){
			    	jSecondTexture.setTexture(secondTexture);
			    }
				break;
			default:break;
		}
		if (i>1){
			posPropUtils.getInstance().setCatImage(i-2,name);
			Image image=Utils.getImageA(name,this).getScaledInstance(50, -1,Image.SCALE_DEFAULT);	
			if (image!=null)
				((JLabel)cImageLabelV.elementAt(i-2)).setIcon(new ImageIcon(image));
		}
	}
	     
    /**
     * The argument is not read; the dialog starts from fColor and gets 1, the number processColors
     * handles as the font colour.
     */
    void fColBtPressed(Color col){
		colorDialog colorDialog1=new colorDialog(fColor,this,1);
		colorDialog1.setVisible(true);
	}
    
   
    
    void aColBtPressed(Color col){
		colorDialog colorDialog1=new colorDialog(aColor,this,2);
		colorDialog1.setVisible(true);
	}
	
	void sColBtPressed(Color col){
		colorDialog colorDialog1=new colorDialog(sColor,this,3);
		colorDialog1.setVisible(true);
	}
	
	
	void mColBtPressed(Color col){
		colorDialog colorDialog1=new colorDialog(mColor,this,4);
		colorDialog1.setVisible(true);
	}
	
	
	
	/**
	 * 1 updates the font colour, 3 the second and 4 the main colour, each shown as the field's
	 * background and as "R_G_B" text; other numbers change no field. colorSettings then stores the
	 * fields' values.
	 */
	public void processColors(Color col, int colNu){
		switch(colNu){
		case 1:
			fColor=col;
			jTextFFontColor.setBackground(fColor);
			jTextFFontColor.setText(colToStr(fColor));
			break;
		case 3:
			sColor=col;
			jTextFSecondColor.setBackground(sColor);
			jTextFSecondColor.setText(colToStr(sColor));
			break;
		case 4:
			mColor=col;
			jTextFMainColor.setBackground(mColor);
			jTextFMainColor.setText(colToStr(mColor));
			break;
		}
		colorSettings();
	}
	
	/**
	 * Only an approved choice is applied; clearing the selected file afterwards keeps the next
	 * dialog from preselecting this one.
	 */
	void pictureBtPressed(int i) {
		//Handle open button action.
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			String pth=file.getAbsolutePath();
			setupPicture(i,pth);
		}
		fc.setSelectedFile(null);
		
	}
	
	
	public void pictureLogoBtPressed(JLabel il) {
		//Handle open button action.
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			String pth=file.getAbsolutePath();
			// Set before setupLogoImage, which renames the chosen file to this path.
			Utils.emailTemplateImage=pth;
			setupLogoImage(pth,il);
			SwingUtilities.updateComponentTreeUI(this);
		}
		fc.setSelectedFile(null);
	}
	
	/**
	 * Main and second colours are written only when their fields hold text, so an empty field
	 * leaves the stored value alone; the font colour is always written.
	 */
	void colorSettings(){
		if (jTextFMainColor.getText().length()>0)
			posPropUtils.getInstance().setMainColor(jTextFMainColor.getText());
		if (jTextFSecondColor.getText().length()>0)
			posPropUtils.getInstance().setSecondColor(jTextFSecondColor.getText());
		posPropUtils.getInstance().setFontColor(jTextFFontColor.getText());
	}
		
	public JPanel buildSetHardwarePanel(){
		JPanel panel=new JPanel(new BorderLayout());
		JPanel captionPanel =new JPanel(new com.borland.jbcl.layout.VerticalFlowLayout());
		JPanel hardwarePanel  =new JPanel(new LabeledPairLayout());
		JPanel buttonsPanel =new JPanel();
		
		captionPanel.add(new JLabel("      "),null);
		captionPanel.add(new JLabel("Devices conected :"),null);
		captionPanel.add(new JLabel("      "),null);
		captionPanel.add(new JLabel("      "),null);
		
		posPrinterCB=new JComboBox();
			posPrinterCB.addItem("");
			posPrinterCB.addItem("Generic");
			setupCBValue(posPrinterCB,"PosPrinter");
		hardwarePanel.add(new JLabel("Pos Printer"),"label");
		hardwarePanel.add(posPrinterCB,"field");
		posCashDrawerCB=new JComboBox(new String[]{"","Generic"});
			setupCBValue(posCashDrawerCB,"PosCashDrawer");
		hardwarePanel.add(new JLabel("Pos Cash Drawer"),"label");
		hardwarePanel.add(posCashDrawerCB,"field");
		
		JButton hardwareBtOK=new JButton("OK");
		hardwareBtOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hardwareOKPressed();
			}
		});
		buttonsPanel.add(hardwareBtOK,null);
		
		panel.add(captionPanel,BorderLayout.NORTH);
		panel.add(hardwarePanel,BorderLayout.CENTER);
		return panel;
	}
	
	
	public static String[] hardwareDevicesNames={"PosPrinter","PosCashDrawer"};
	
	/**
	 * The printer is written only when a selection exists; the drawer value is written as
	 * selected.
	 */
	void hardwareOKPressed() {
		String posPrinter=(String)posPrinterCB.getSelectedItem();
		if(posPrinter!=null)
			posPropUtils.getInstance().setGParam("PosPrinter", posPrinter);
		posPropUtils.getInstance().setGParam("PosCashDrawer", (String)posCashDrawerCB.getSelectedItem());
	}
	
	/**
	 * A missing or empty setting leaves the first, empty entry selected; a stored value outside
	 * the list is ignored, as a non-editable JComboBox keeps its selection for items not in its
	 * model.
	 */
	private void setupCBValue(JComboBox cb,String propName) {
		String value=posPropUtils.getInstance().getGParam(propName);
		if(value!=null&&value.length()>0){
    		cb.setSelectedItem(value);
		}
	}
	
	
	/**
	 * Each of the six rows holds the group caption, a name field and the image preview across
	 * three grid columns; this local panel is separate from the customPanel field.
	 */
	public JPanel buildGroupPanel(){
		JPanel customPanel  =new JPanel(new GridLayout(0,3));
		customPanel.setBorder(new TitledBorder(""));
		for (int i=0;i<6;i++){
			JLabel imageLabel=new JLabel("Product Group "+Integer.toString(i+1));
            String imageLocation=posPropUtils.getInstance().getCatImage(i) ;
			
			if (imageLocation==null|| imageLocation.length()==0){
				imageLocation="images/thebusinssoft_b.gif";
			}
			Image ii=Utils.getImageA(imageLocation,this);
			 
			JLabel il=(JLabel)cImageLabelV.elementAt(i); 
			il.setPreferredSize(new Dimension(100,22));
			if (ii!=null)
				il.setIcon(new ImageIcon(ii.getScaledInstance(50, -1,Image.SCALE_DEFAULT)));
			
			customPanel.add(imageLabel);
            
			JPanel right=new JPanel(new FlowLayout());
            
            ATextField jImageBt=new ATextField();
            cGroupTextFieldV.add(jImageBt);
			
			jImageBt.setPreferredSize(new Dimension(150, 22));
			
            // Pressing Enter in the name field opens the file chooser for this group's image; i+2
            // maps group i into setupPicture's group range.
            jImageBt.addActionListener(new picActionListener(i+2));
            
            right.add(jImageBt,null);
            right.add(new JLabel("                  "));
			customPanel.add(right,null);
			
			customPanel.add(il);
			
			
		}
		return customPanel;
	}
	
	class picActionListener implements ActionListener{
    	 int index=0;
    	 picActionListener(int i){index=i;}
    	 public void actionPerformed(ActionEvent e) {
    		 pictureBtPressed(index);
    	 }
    }
	
	
}
