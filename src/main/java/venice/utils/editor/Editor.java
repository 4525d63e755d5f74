/*
 * Runs one shared editor window built around an EditorTree, with a toolbar of image buttons and a
 * bottom bar that holds a close button and a status label. runEditor creates the window on first
 * use and shows it again afterwards. closePressed only hides it, so the tree keeps its contents
 * between uses. The toolbar needs the command table first: createToolbar calls setCommands, which
 * keys the actions from getActions by name, and each button then finds its action through a
 * resource string or its own key. Tooltips and action names come from EditorPane.resources, and
 * missing keys give null.
 */
package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;

public class Editor extends JFrame {
	static Editor instance;
	JLabel statusLabel=new JLabel();
	JToolBar toolbar;
	String actionSuffix = "Action";
	String tipSuffix = "Tooltip";
	Hashtable commands;
	EditorTree contents;

	public Editor() {
		setTitle("www.softwarehouse.example");
		getContentPane().setLayout(new BorderLayout());
		// The toolbar is built before contents exists; this works because the actions read the
		// contents field only when they fire.
		Component toolbar = createToolbar();
		contents = new EditorTree();
		toolbar.setBackground(new Color(100,100,100));
		getContentPane().add("North", toolbar);
		getContentPane().add("Center", contents);
		getContentPane().add("South",logoPanel());
		setIconImage( Utils.getImage("v.gif",this));
		// The explicit size set next replaces the packed size.
		pack();
		setSize(700, 600);
	}
	JPanel logoPanel(){
		JPanel jPanelBt = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		JPanel buttonPanelA = new JPanel();
		JPanel statusPanel = new JPanel();
		statusLabel.setForeground(Color.WHITE);
		statusPanel.add(statusLabel);
		buttonPanel.setBackground(new Color(30,30,30));
		statusPanel.setBackground(new Color(30,30,30));
		buttonPanelA.setBackground(new Color(30,30,30));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonPanelA.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton cancel = new JButton();
		JPanel cancelP= Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});
		buttonPanel.add(cancelP);

		jPanelBt.setBackground(new Color(30,30,30));
		jPanelBt.add(buttonPanel, BorderLayout.WEST);
		jPanelBt.add(statusPanel, BorderLayout.CENTER);
		jPanelBt.add(buttonPanelA, BorderLayout.EAST);
		return jPanelBt;
	}
	void closePressed() {
		// Hiding rather than disposing lets runEditor show the same instance again.
		statusLabel.setText("");
		setVisible(false);
	}
	public static void runEditor() {
		// Created once, lazily; later calls reuse the hidden window.
		if(instance == null) instance = new Editor();
		instance.setVisible(true);
	}
	JLabel toolbarLabel = new JLabel();
	Component createToolbar() {
		setCommands();
		toolbar = new JToolBar();
		String[] toolKeys = { "new", "open", "save", "-", "pin"};		
		toolbarLabel.setForeground(Color.WHITE);
		toolbarLabel.setBackground(UICobstants.darkGrey70);
		toolbarLabel.setPreferredSize(new Dimension(220, 10));
		for(int i=0; i < toolKeys.length; i++) {
			// The "-" entry inserts the 220-pixel-wide label as a spacer; a Swing component has
			// one parent, so a second "-" would move this same label rather than add another.
			if( toolKeys[i].equals("-") )
				toolbar.add(toolbarLabel);
			else
				toolbar.add(createTool(toolKeys[i]));
		}
		toolbar.add(Box.createHorizontalGlue());
		toolbar.setMargin(new Insets(2,2,2,2));
		toolbar.setOrientation(JToolBar.HORIZONTAL);
		return toolbar;
	}
	Component createTool(String key) {
		return createToolbarButton(key); 
	}
	JButton createToolbarButton(String key) {
		String name="buttons//"+key+".gif";
		JButton b = new JButton(
				new ImageIcon(Utils.getImage(name, this)))
		{
			// Centres the button vertically among the toolbar's items.
			public float getAlignmentY() { return 0.5f; }
		};
		b.setRequestFocusEnabled(false);
		b.setMargin(new Insets(1,1,1,1));
		b.setBackground(UICobstants.darkGrey70);
		// Lookup example: key "open" first tries resource "openAction"; if that is absent, the key
		// itself, "open", is used, which matches the open action's name. A button with no matching
		// action is shown disabled.
		String actionName = getResourceString(key + actionSuffix);
		if( actionName == null ) actionName = key;
		Action action = getAction(actionName);
		if( action != null ) {
			b.setActionCommand(actionName);
			b.addActionListener(action);
		} else {
			b.setEnabled(false);
		}
		String tip = getResourceString(key + tipSuffix);
		if(tip != null) b.setToolTipText(tip);		
		return b;
	}
	String getResourceString(String nm) {
		String str;
		try {
			str = EditorPane.resources.getString(nm);
		} catch (MissingResourceException mre) {
			// A missing key is not treated as an error; callers take null to mean "use the
			// default".
			str = null;
		}
		return str;
	}
	URL getResource(String key) {
		String name = getResourceString(key);
		if(name != null) {
			// Resolves the resource string as a path relative to this class; the method returns
			// null when the key is missing.
			URL url = getClass().getResource(name);
			return url;
		}
		return null;
	}
	Action getAction(String cmd) {
		return (Action)commands.get(cmd);
	}
	void setCommands() {
		commands = new Hashtable();
		Action[] actions = getActions();
		for(int i = 0; i < actions.length; i++) {
			Action a = actions[i];
			// Commands are keyed by each action's NAME value, so button lookups must use those
			// exact strings.
			commands.put(a.getValue(Action.NAME), a);
		}
	}
	public Action[] getActions() {
		AbstractAction open = new AbstractAction("open") {
			public void actionPerformed(ActionEvent e) {
				contents.openTheTree();
			}
		};
		AbstractAction save = new AbstractAction("save") {
			public void actionPerformed(ActionEvent e) {
				contents.saveTheTree();
			}
		};
		AbstractAction clear = new AbstractAction("new") {
			public void actionPerformed(ActionEvent e) {
				contents.clearTheTree();
			}
		};
		AbstractAction delete = new AbstractAction("delete") {
			public void actionPerformed(ActionEvent e) {
			}
		};
		AbstractAction pin = new AbstractAction("pin") {
			public void actionPerformed(ActionEvent e) {
				openEditorFrame();
			}
		};
		// Only these four are registered, under the names "open", "save", "new" and "pin".
		Action [] actions = {open, save, clear, pin};
		return actions;
	}

	void openEditorFrame() {
		// Each press opens a fresh frame; when the tree has a selected URL the frame loads it, and
		// a load failure is printed while the frame still opens.
		EditorFrame ef = new EditorFrame("");
		URL url = contents.getSelectedURL();
		if(url != null) {
			try {
				ef.contents.setPage(url);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		ef.setVisible(true);
	}
}
