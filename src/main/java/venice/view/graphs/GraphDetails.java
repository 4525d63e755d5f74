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
import javax.swing.table.TableModel;

import kiwi.ui.DateChooserField;

import venice.report.ProcessReport;
import venice.report.ReportViewer;
import venice.utils.ANumericField;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.TheTableModel;

/**
 * Details window drawn as a document (invoice, check, payment): a dark button bar with the
 * top band beside it, the top of the document and its center (usually a table of lines).
 * Subclasses make the fields (createFields) and the three parts (createTopBand, createTop,
 * createCenter); the frame is built once the record id is known.
 */
public abstract class GraphDetails extends TheDetails {

	/**
	 * Dark colour shared by the button bar, the top band and the title bars of every box.
	 */
	public static Color templateColor = new Color(30, 30, 50);

	public ANumericField totalF;
	/** a comment handed in for the transaction the screen saves; it goes before the typed one */
	protected String commentS;
	protected ANumericField taxF;
	protected JComboBox customerB;
	/** the lines of the document */
	protected JPanel theTable;
	protected String projectId;

	protected JPanel reportP;
	protected JPanel deleteP;

	protected JPanel center = null;
	protected JPanel top = null;
	protected JPanel topLeft = null;
	protected JPanel topRight = null;

	/** a new document */
	public GraphDetails(String title, Object parent) {
		this(title, parent, null, null);
	}

	/** the document of the record */
	public GraphDetails(String title, Object parent, String recordId) {
		this(title, parent, recordId, null);
	}

	/** the document of the record, within a project */
	public GraphDetails(String title, Object parent, String recordId, String projectId) {
		super(title, parent, recordId);
		this.projectId = projectId;
		// the desktop of the parent, as TheDetails finds it
		super.setupDesktopRecId(parent, recordId);
		setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
		// These hooks run inside the superclass constructor, before a subclass's own field
		// initializers. Fields they set must not also have an initializer, or it would overwrite
		// them once this constructor returns.
		createFields();
		// Needs the fields from createFields, since the parts of the document use them.
		setupDetails();
		setSize(700, 550);
	}

	//-- hooks the subclasses write
	@Override
	protected abstract void setup();

	@Override
	protected abstract void setupDesktopRecId(Object parent, String recId);

	protected abstract void createFields();

	@Override
	protected abstract JPanel createTopBand();

	protected abstract JPanel createTop();

	protected abstract JPanel createCenter();

	/** builds the window: button bar and top band, then the top and center of the document */
	protected void setupDetails() {
		// The hooks run in this fixed order. Each may use only what createFields or the earlier
		// hooks made. For example, the top band exists before the top.
		center = createCenter();
		// The button bar is never null; the band, top and center may be, and are then left out.
		topLeft = theButtonPanel();
		topRight = createTopBand();
		top = createTop();

		JPanel out = new JPanel(new BorderLayout());
		out.setBackground(Color.WHITE);

		JPanel bar = new JPanel(new BorderLayout());
		bar.add(topLeft, BorderLayout.WEST);
		if (topRight != null)
			bar.add(topRight, BorderLayout.CENTER);

		JPanel document = new JPanel(new BorderLayout());
		document.setBackground(Color.WHITE);
		if (top != null)
			document.add(top, BorderLayout.NORTH);
		if (center != null)
			document.add(center, BorderLayout.CENTER);

		out.add(bar, BorderLayout.NORTH);
		out.add(document, BorderLayout.CENTER);

		container = out;
		setContentPane(container);
	}

	/** Close, Print and Delete for a saved record; Close and Save for a new one */
	@Override
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(templateColor);
		// Kept at least 500 wide so the four buttons stay on one row beside the band.
		buttonPanel.setMinimumSize(new Dimension(500, 30));

		JButton closeB = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, closeB, PropNames.getS("bt_close")));
		closeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});

		JButton printB = new JButton();
		// The button panels are kept in fields so that visibility can be switched per record state
		// below.
		reportP = Utils.specifyBtn(this, printB, PropNames.getS("bt_print"));
		printB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reportPressed();
			}
		});
		buttonPanel.add(reportP);

		JButton deleteB = new JButton();
		deleteP = Utils.specifyBtn(this, deleteB, PropNames.getS("bt_delete"));
		deleteB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deletePressed();
			}
		});
		buttonPanel.add(deleteP);

		JButton saveB = new JButton();
		saveP = Utils.specifyBtn(this, saveB, PropNames.getS("bt_save"));
		saveB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(saveP);

		// A null recordId means nothing is saved yet, so there is nothing to print or delete. A
		// saved record shows no Save button.
		if (recordId == null) {
			reportP.setVisible(false);
			deleteP.setVisible(false);
		} else
			saveP.setVisible(false);
		return buttonPanel;
	}

	/** prints the lines of the document with the report parameters parNames / parValues */
	protected void reportPressedRCap(String name, String title, TableModel model) {
		ProcessReport.setReportFileName(name);
		try {
			ProcessReport.compile();
			ProcessReport.fillReport(parNames, parValues, model);
			ReportViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void reportPressedRCap(String name, String title, TheTableModel model) {
		// The cast selects the TableModel overload; without it this method would call itself.
		reportPressedRCap(name, title, (TableModel) model);
	}

	//-- boxes of the document: a dark title bar above the field

	/** the title in a dark bar above the component, whose border becomes etched */
	public static JPanel createTitledBox(String title, int width, int height, JComponent field) {
		JPanel panel = createBox(title, width, height);
		// The field's own border is replaced by the etched one.
		field.setBorder(new EtchedBorder());
		panel.add(field, BorderLayout.CENTER);
		return panel;
	}

	/** topTitle in large letters above a bar with the title on the left of the component */
	public static JPanel createHorizontalTitledBox(String topTitle, String title, int width, int height,
			JComponent field) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setPreferredSize(new Dimension(width, height));

		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.setBackground(templateColor);
		panel2.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
		JLabel label = new JLabel(title);
		label.setForeground(Color.WHITE);
		label.setFont(new Font("Areal", Font.BOLD, 10));
		panel2.add(label, BorderLayout.WEST);
		panel2.add(field, BorderLayout.CENTER);

		JLabel labelTop = new JLabel(topTitle);
		labelTop.setFont(new Font("Areal", Font.BOLD, 14));
		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel1.setBackground(Color.WHITE);
		panel1.add(labelTop);

		panel.add(panel1, BorderLayout.NORTH);
		panel.add(panel2, BorderLayout.CENTER);
		return panel;
	}

	/** a date box; the chooser is set to today */
	public static JPanel createDateBox(String title, int width, int height, DateChooserField dateChooser) {
		JPanel panel = createBox(title, width, height);
		// The date is reset to today each time a box is built. A saved date must be set after the
		// box exists.
		dateChooser.setDate(new Date());
		panel.add(dateChooser, BorderLayout.CENTER);
		return panel;
	}

	/** a combo box under the title; the combo box keeps its own border and colours */
	public static JPanel createComboBox(String title, JComboBox cb, int width, int height) {
		JPanel panel = createBox(title, width, height);
		panel.add(cb, BorderLayout.CENTER);
		return panel;
	}

	/** white box of the size with the title bar at its top */
	static JPanel createBox(String title, int width, int height) {
		JPanel panel = new JPanel(new BorderLayout());
		// The preferred size covers the title bar and the field together.
		panel.setPreferredSize(new Dimension(width, height));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(0, 0, 0, 0));

		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bar.setBackground(templateColor);
		JLabel label = new JLabel(title);
		label.setForeground(Color.WHITE);
		label.setFont(new Font("Areal", Font.BOLD, 10));
		bar.add(label);
		panel.add(bar, BorderLayout.NORTH);
		return panel;
	}
}
