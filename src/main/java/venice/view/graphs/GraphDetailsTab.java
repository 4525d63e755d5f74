/*
 * Builds a Swing details dialog whose content sits as a single tab inside a vertical tab pane,
 * plus static helpers that put a component under a dark title strip. setup() creates the tabs,
 * header, button panel and top band, puts them into a container, creates tabsV, runs createFields
 * and setupDetails, and then adds the container as the only tab through setTabs and addPanel.
 * createFields, createTop, createTopBand, createCenter and the three button hooks do nothing or
 * return null here; subclasses supply them. The button panel shows Print only when recordId is set
 * and Save only when it is null, so recordId must be assigned before setupDetails runs.
 */
package venice.view.graphs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import kiwi.ui.DateChooserField;

import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalLabelUI;
import venice.utils.graphics.VerticalTabPane;
import venice.view.TheDetails;
import venice.view.utils.ATextArea;
import venice.view.utils.ATextField;

/**
 * Template of a TheDetails window
 * Variations may apply.
 */
public class GraphDetailsTab extends TheDetails {

	protected DateChooserField orderDateChooser;
	protected DateChooserField deliveryDateChooser;
	protected DateChooserField dueDateChooser;
	public ANumericField totalF;
	protected ANumericField taxF;
	protected ATextArea billingAddress;
	protected ATextArea shippingAddress;
	protected ATextField invoiceNu;
	/**
	 * Shared by every static box helper as the title strip background. theButtonPanel repeats the
	 * same RGB values as a literal, so changing this field does not recolor the buttons.
	 */
	public static Color templateColor = new Color(30, 30, 50); 

	protected TheTable theTable;
	protected JButtonPanel saveP;
	protected JPanel reportP;
	protected JPanel emailP;
	protected JButton emailB;

	/**
	 * These four start null; setupDetails passes any earlier instance to remove before building a
	 * replacement, so each field holds the panel from the latest call.
	 */
	protected JPanel center = null;
	protected JPanel top = null;	
	protected JPanel topLeft = null;
	protected JPanel topRight = null;

	protected JComboBox customerB;

	/**
	 * Created only in setup(); addPanel writes tabs into it, so setTabs cannot run before setup
	 * has created it.
	 */
	VerticalTabPane tabsV;

	/**
	 * Specify an non-specific details for the window as well as its parent.
	 * @param the parent window
	 */
	public GraphDetailsTab(String title, Object parent) {
		// The parent is kept in theParent after the superclass call rather than being passed to
		// it.
		super(title, null);
		theParent = parent;			 
	}

	@Override
	protected void setup(){

		// init and createTabs run first because the tabs component is placed into dummy1 a few
		// steps later.
		init();
		tabs = this.createTabs();

		container = new JPanel();
		container.setLayout(new BorderLayout());

		theHeadPanel = theHeadPanel();

		JPanel topBand = createTopBand();
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(topBand, BorderLayout.CENTER);

		JPanel dummy1 = new JPanel(new BorderLayout());
		dummy1.add(theHeadPanel, BorderLayout.NORTH);
		dummy1.add(tabs, BorderLayout.CENTER);

		// Container layout: button panel NORTH, header above the tabs in the CENTER, top band
		// SOUTH.
		container.add(dummy, BorderLayout.SOUTH);
		container.add(dummy1, BorderLayout.CENTER);
		theButtonPanel = theButtonPanel();
		container.add(theButtonPanel, BorderLayout.NORTH);

		// Must exist before setTabs below, because addPanel adds each tab to this pane.
		tabsV = new VerticalTabPane();

		ImageIcon img = new ImageIcon((Utils.getImage("v.gif", (TheDetails)this)));
		setFrameIcon(img);

		createFields();

		setupDetails();

		setupDetails();

		// The three arrays are parallel: components[i] is shown with titles[i] and icons[i], so
		// here the whole container becomes one tab.
		JComponent[] components = { container };
		String[] titles = {"TEST"};
		ImageIcon[] icons = { new ImageIcon(Utils.getImage("bullet_ball_blue.png", this))};

		// add tabs
		setTabs(components, titles, icons, UICobstants.finTabs);	

		// Only the vertical tab pane goes into the content pane; the container reaches the screen
		// as that pane's tab.
		getContentPane().add(tabsV);

		pack();
		centerDialog();
		// Runs after pack, so the packed size is replaced by a fixed 500 by 600.
		setSize(500,600);
	}
	/**
	 * Specify parent as well as the record Id of the specified order.
	 * @param the parent
	 * @param the order's number
	 */
	public GraphDetailsTab(String title, Object parent, String recordId) {

		// recordId is stored before createFields and setupDetails, so the button panel built
		// inside setupDetails sees a non-null id, hides Save and shows Print.
		super(title, null);
		theParent = parent;
		this.recordId = recordId;
		// Set the frame icon
		ImageIcon img = new ImageIcon((Utils.getImage("v.gif", (TheDetails)this)));
		setFrameIcon(img);

		createFields();

		setupDetails();


	}

	/**
	 * Sets up the main tabs of the invoice.
	 * Parameters: tab fields including icons as well as fonts.
	 * JComponent[] tabs, String[] names, ImageIcon[] icons, Color c
	 */

	/////////////////////////////////////////////////////////////////////
	// Tab Methods
	/////////////////////////////////////////////////////////////////////
	protected void setTabs(JComponent[] components, String[] titles, ImageIcon[] icons, Color color){

		// Left border
		String prefix = "  ";
		// Right border
		String suffix = "    ";
		// titles and icons must have at least components.length entries, otherwise an
		// ArrayIndexOutOfBoundsException is thrown. Each title is padded with two spaces before
		// and four after, so "TEST" becomes "  TEST    ".
		for (int i=0; i < components.length; i++){
			String title = prefix + titles[i] + suffix;
			addPanel(components[i], icons[i], title, color);

		}
	}
	/**
	 * Setup the tabs.
	 * Parameters: tab fields including icons as well as fonts.
	 * @param the components
	 * @param the component's names
	 * @param the component's icons
	 * @param the color of the main labels.
	 */
	@Override
	protected void addPanel(JComponent panel, ImageIcon ii, String name, Color color) {

		// Add the Panel to the tab
		tabsV.addTab(null, panel);
		// Add the label next to the tab
		JLabel labTab = new JLabel(name);		
		// A null color keeps the label's default foreground, and a null icon leaves the label
		// without one.
		labTab.setBackground(Color.WHITE);
		labTab.setSize(new Dimension(120, 20));	
		if(color != null)
			labTab.setForeground(color);		
		if(ii != null)
			labTab.setIcon(ii);		
		labTab.setUI(new VerticalLabelUI(false));		
		// The tab added above is the last one, so its index is the count minus one; after the
		// first add the count is 1 and the label goes to index 0.
		int i = tabsV.getTabCount();
		tabsV.setTabComponentAt(i - 1, labTab);	
	}

	/**
	 * Create the fields for this tab.
	 */
	protected void createFields() {
	}

	/**
	 * Setup the details of this form.
	 *
	 */

	protected JPanel setupDetails(){

		// Result: buttons WEST and top band CENTER in a NORTH row, then the top panel above the
		// center panel in the CENTER. Each call also rebuilds the button panel, which reassigns
		// reportP, saveP and emailB.
		JPanel out = new JPanel(); 
		out.setBackground(Color.WHITE);
		out.setLayout(new BorderLayout());
		if(center != null)
			this.remove(center);
		center = createCenter();
		if(topLeft != null)
			this.remove(topLeft);
		topLeft = theButtonPanel();
		if(topRight != null)
			this.remove(topRight);
		topRight = createTopBand();
		if(top != null)
			this.remove(top);
		top = createTop();

		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(topLeft, BorderLayout.WEST);
		dummy.add(topRight, BorderLayout.CENTER);

		JPanel dummy1 = new JPanel(new BorderLayout());
		dummy1.add(top, BorderLayout.NORTH);
		dummy1.add(center, BorderLayout.CENTER);

		out.add(dummy, BorderLayout.NORTH);
		out.add(dummy1, BorderLayout.CENTER);


		return out;

	}

	/**
	 * Construct the JPanel for the buttons .
	 */
	@Override
	protected JPanel theButtonPanel(){

		JPanel buttonPanel = new JPanel();
		// Same RGB as templateColor, written as a literal.
		buttonPanel.setBackground(new Color(30,30,50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Add CANCEL Button
		JButton cancel = new JButton();	
		// The returned wrapper panel, not the bare button, is what gets added to the row.
		JPanel cancelP = Utils.specifyBtn((TheDetails)this, cancel, close);		
		cancel.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						// Cancel closes the dialog without calling savePressed, so unsaved edits
						// are dropped.
						dispose();   
					}
				}
				);
		buttonPanel.add(cancelP);

		// Add Print Button
		JButton report = new JButton();
		reportP = Utils.specifyBtn((TheDetails)this, report, print);
		report.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						reportPressed();	

					}
				}				
				);
		buttonPanel.add(reportP);


		// Add Email Button
		emailB = new JButton();
		// emailB is styled with a 27 by 27 scaled icon and wired to emailPressed. Its reference is
		// kept in a field, unlike the cancel and save buttons.
		Utils.specifyButtonScaled((TheDetails)this, emailB, 27, 27, "ic_mail.png", "ci.gif", "ci.gif", 5);
		emailB.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						emailPressed();   
					}
				}
				);



		// Add Save Button
		JButton save = new JButton();	
		saveP = Utils.specifyBtn((TheDetails)this, save, saveS);
		save.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						savePressed();   
					}
				}
				);

		buttonPanel.add(saveP);

		// A new record (null id) can be saved but not printed; an existing record can be printed
		// but not saved again. Cancel is visible in both cases.
		if (recordId == null){
			reportP.setVisible(false);
		}
		else 		
			saveP.setVisible(false); 

		return buttonPanel;			 

	}


	/**
	 * This is additional and only needs to implemented if needed.
	 */
	@Override
	protected void reportPressed(){

	}

	/**
	 * This is additional and only needs to implemented if needed.
	 */

	@Override
	protected void emailPressed(){

	}

	/**
	 * This is additional and only needs to implemented if needed.
	 */

	@Override
	public void savePressed(){

	}

	/**
	 * Construct the top JPanel. 
	 */
	protected JPanel createTop(){
		// setupDetails stores this value in top and places it at NORTH of the center area;
		// subclasses override it to supply the panel.
		return null;
	}

	/**
	 * Creates the top panel.
	 */
	@Override
	protected JPanel createTopBand(){
		// Used by both setup (SOUTH band) and setupDetails (beside the buttons), so an override is
		// called once for each.
		return null;
	}

	/**
	 * Creates the center panel.
	 */
	protected JPanel createCenter(){
		// setupDetails stores this value in center and places it in the main area below the top
		// panel.
		return null;
	}

	/**
	 * Outer panel is white with the given preferred size. A left-aligned strip in templateColor
	 * carries the white bold 10-point title at NORTH, and the text area fills the CENTER.
	 */
	public static JPanel createTitledBox(String title, int width, int height, ATextArea  textArea){

		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(width,height));
		panel.setBackground(Color.WHITE);

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.setBackground(templateColor);
		panel.setBorder(new EmptyBorder( 0, 0, 0, 0));

		JLabel label = new JLabel();
		label.setForeground(Color.WHITE);
		label.setText(title);
		label.setFont(new Font("Areal",Font.BOLD,10));		
		label.setSize(new Dimension(width,height));		
		panel1.add(label);
		// Replaces any border the text area already had with an etched one.
		textArea.setBorder(new EtchedBorder());

		panel.add(panel1, BorderLayout.NORTH);	
		panel.add(textArea, BorderLayout.CENTER);

		return panel;		

	}

	/**
	 * Create a small box with a titled combobox above a text area.
	 * Parameters: the title, the width, the height, the text area, the combobox.
	 * @param title
	 * @param width
	 * @param height
	 * @param textArea
	 * @param choice
	 * @return
	 */
	public static JPanel createTitledComboBox(String title, int width, int height, ATextArea  textArea, JComboBox choice){		

		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(width,height));
		panel.setBackground(Color.WHITE);	

		JPanel panel1 = new JPanel(new BorderLayout());
		panel1.setBackground(templateColor);	

		panel.setBorder(new EmptyBorder( 0, 0, 0, 0));
		JLabel label = new JLabel();
		label.setForeground(Color.WHITE);
		// Padded with two spaces before and three after, so the label is separated from the strip
		// edge and the combo box.
		label.setText("  "+title + "   ");

		label.setFont(new Font("Areal",Font.BOLD,10));		
		label.setSize(new Dimension(width,height));		
		choice.setSize(new Dimension(width,height));
		choice.setBackground(templateColor);
		choice.setForeground(Color.WHITE);

		// BorderLayout lets the combo box stretch across the width left of the label, unlike the
		// FlowLayout strips in the other helpers.
		panel1.add(label, BorderLayout.WEST);
		panel1.add(choice, BorderLayout.CENTER);		
		textArea.setBorder(new EtchedBorder());

		panel.add(panel1, BorderLayout.NORTH);	
		panel.add(textArea, BorderLayout.CENTER);

		return panel;		
	}

	public static JPanel createHorizontalTitledBox(String title, int width, int height, JPanel textArea){

		// Passes a single space as the top title, so the white top row still holds a label and the
		// layout matches the three-argument caller.
		return createHorizontalTitledBox(" ", title, width, height, textArea);

	}

	/**
	 * Two rows: a white row with a bold 14-point topTitle, then a dark strip framed by a 3-pixel
	 * gray line with the title WEST and the given panel CENTER. The panel's own border is left
	 * unchanged.
	 */
	public static JPanel createHorizontalTitledBox(String topTitle, String title, int width, int height, JPanel textArea){

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setPreferredSize(new Dimension(width,height));	


		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.setBackground(templateColor);	
		panel2.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

		JLabel label = new JLabel();
		label.setForeground(Color.WHITE);
		label.setFont(new Font("Areal",Font.BOLD,10));	
		label.setText(title);

		panel2.add(label, BorderLayout.WEST);
		panel2.add(textArea, BorderLayout.CENTER);

		JLabel labelTop = new JLabel();
		labelTop.setFont(new Font("Areal",Font.BOLD,14));	
		labelTop.setSize(new Dimension(width,height));

		labelTop.setText(topTitle);

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.setBackground(Color.WHITE);		
		panel1.add(labelTop);

		panel.add(panel1, BorderLayout.NORTH);	
		panel.add(panel2, BorderLayout.CENTER);

		return panel;		

	}


	/**
	 * Same layout as the text-area version, for any JPanel; the panel's existing border is
	 * replaced by an etched one.
	 */
	public static JPanel createTitledBox(String title, int width, int height, JPanel  textArea){

		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(width,height));
		panel.setBackground(Color.WHITE);

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.setBackground(templateColor);
		panel.setBorder(new EmptyBorder( 0, 0, 0, 0));

		JLabel label = new JLabel();
		label.setForeground(Color.WHITE);
		label.setText(title);
		label.setFont(new Font("Areal",Font.BOLD,10));		
		label.setSize(new Dimension(width,height));

		panel1.add(label);
		textArea.setBorder(new EtchedBorder());

		panel.add(panel1, BorderLayout.NORTH);	
		panel.add(textArea, BorderLayout.CENTER);


		return panel;		

	}

	/**
	 * Same layout again for a single-line ATextField, which also receives an etched border.
	 */
	public static JPanel createTitledBox(String title, int width, int height, ATextField  textArea){

		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(width,height));
		panel.setBackground(Color.WHITE);

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.setBackground(templateColor);
		panel.setBorder(new EmptyBorder( 0, 0, 0, 0));

		JLabel label = new JLabel();
		label.setForeground(Color.WHITE);
		label.setText(title);
		label.setFont(new Font("Areal",Font.BOLD,10));		
		label.setSize(new Dimension(width,height));

		panel1.add(label);
		textArea.setBorder(new EtchedBorder());

		panel.add(panel1, BorderLayout.NORTH);	
		panel.add(textArea, BorderLayout.CENTER);


		return panel;		

	}

	/**
	 * Create a small box containing all the date fields in this GUI.
	 * Parameters: title, the width and height of the panel, the DateChooserField.
	 * @param title
	 * @param width
	 * @param height
	 * @param dateChooser
	 * @return
	 */
	public static JPanel createDateBox(String title, int width, int height, DateChooserField dateChooser){

		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(width,height));
		panel.setBackground(Color.WHITE);

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.setBackground(templateColor);
		panel.setBorder(new EmptyBorder( 0, 0, 0, 0));

		JLabel label = new JLabel();
		label.setForeground(Color.WHITE);
		label.setFont(new Font("Areal",Font.BOLD,10));
		label.setText(title);
		label.setSize(new Dimension(width,height));

		panel1.add(label);
		// Resets the chooser to the current date every time a box is built, overwriting any date
		// set earlier. No border is applied.
		dateChooser.setDate(new Date());

		panel.add(panel1, BorderLayout.NORTH);	
		panel.add(dateChooser, BorderLayout.CENTER);

		return panel;

	}

	/**
	 * The argument order differs from the other helpers (combo before the sizes). The combo keeps
	 * its own colors, unlike createTitledComboBox.
	 */
	public static JPanel createComboBox(String title, JComboBox cb, int width, int height){

		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(width,height));
		panel.setBackground(Color.WHITE);
		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.setBackground(templateColor);
		panel.setBorder(new EmptyBorder( 0, 0, 0, 0));
		JLabel label = new JLabel();
		label.setForeground(Color.WHITE);
		label.setFont(new Font("Areal",Font.BOLD,10));
		label.setText(title);
		label.setSize(new Dimension(width,height));

		panel1.add(label);
		panel.add(panel1, BorderLayout.NORTH);	
		panel.add(cb, BorderLayout.CENTER);

		return panel;	
	}

}
