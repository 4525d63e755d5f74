/*
 * A base application window: a frame holding a tabbed pane plus a menu bar. It loads icons and
 * localized menu labels in initIcons, then builds menus that depend on those labels. Subclasses
 * add tabs through the addPanel overloads and append a permissions menu with addMenus. They can
 * also build an upload/download menu whose items call the overridable upload and download hooks.
 * Several server labels get the subsystem name as a prefix when one is set.
 */
package venice.view;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import venice.utils.LicenseAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.setup.PermissionsDialog;
import venice.view.utils.AOptionPane;

public class MainMultiFrame extends JFrame {
	protected JMenuBar menuBar;

	protected ImageIcon blueI;

	protected ImageIcon greenI;

	protected ImageIcon redI;
	
	protected ImageIcon yellowI;
	
	public ImageIcon tickI;

	public ImageIcon exportI;
	
	public ImageIcon importI;

	public ImageIcon archiveI;
	
	public ImageIcon graphI;
	
	public ImageIcon barChartI;	
	
	public ImageIcon profileI;

	public ImageIcon projectI;
	
	public ImageIcon taskI;
	
	public ImageIcon noteI;	

	public ImageIcon circleI;	
	
	/**
	 * When non-empty, prefixes the server menu labels; the getters treat null and empty alike.
	 */
	protected String subsystem = "";
	
	protected String about;

	protected String version;
	
	protected String uploadDownload;
	
	protected String uploadServer;
	
	protected String fullRestoreServer;
	
	protected String mergeServer;

	
	public JTabbedPane tabs = new JTabbedPane();

	public MainMultiFrame() {
		super("V-BuS");
		// Must run before buildMenus, because buildHelpMenu reads the about and version labels set
		// there.
		initIcons();
		buildMenus();
		getContentPane().add(tabs);
    	setIconImage(Utils.getImage("v.gif", this));	
		setSize(1075,740);
	}

	protected void initIcons() {
		// Tool icons are scaled to 35 x 35 px; the four color icons below use 25 x 25 px.
		tickI = new ImageIcon(Utils.getImage("export.png", this, 35, 35));
		exportI = new ImageIcon(Utils.getImage("export.png", this, 35, 35));
		importI = new ImageIcon(Utils.getImage("ic_import.png", this, 35, 35));
		archiveI = new ImageIcon(Utils.getImage("archive.png", this, 35, 35));
		graphI = new ImageIcon(Utils.getImage("graph.png", this, 35, 35));
		barChartI = new ImageIcon(Utils.getImage("bar_chart.png", this, 35, 35));
		profileI = new ImageIcon(Utils.getImage("profile.png", this, 35, 35));
		projectI = new ImageIcon(Utils.getImage("network_1.png", this, 35, 35));
		taskI = new ImageIcon(Utils.getImage("todo_list.png", this, 35, 35));
		noteI = new ImageIcon(Utils.getImage("notice_board.png", this, 35, 35));
		circleI = new ImageIcon(Utils.getImage("circle.png", this, 35, 35));
		blueI = new ImageIcon(Utils.getImage("graph.png", this, 25, 25));
		greenI = new ImageIcon(Utils.getImage("graph.png", this, 25, 25));
		redI = new ImageIcon(Utils.getImage("graph.png", this, 25, 25));
		yellowI = new ImageIcon(Utils.getImage("graph.png", this, 25, 25));
		
		about = PropNames.getS("bt_about");
		version = PropNames.getS("bt_version");
		uploadDownload = PropNames.getS("bt_upload_download");
		uploadServer = PropNames.getS("bt_upload_new_server");
		fullRestoreServer = PropNames.getS("bt_reset_server");
		mergeServer = PropNames.getS("bt_merge_server");
	}
	
	protected void addPanel(JComponent panel, String name) {
		tabs.addTab(name, null, panel);

	}

	protected void buildMenus() {
		menuBar = new JMenuBar();
		menuBar.setOpaque(true);
		
		buildFileMenu();
		JMenu help = buildHelpMenu();
		
		menuBar.add(help);
		// The menu bar holds only the help menu at this point.
		setJMenuBar(menuBar);
	}	

	/**
	 * Appends a permissions menu for the given subsystem, then another help menu. menuBar must
	 * already exist, so call this after construction.
	 */
	protected void addMenus(String subsystem ) {	
		JMenu permissions = buildPermissionsMenu(subsystem);
		JMenu help = buildHelpMenu();
		
		menuBar.add(permissions);
		menuBar.add(help);
	}
	protected JMenu buildFileMenu() {
		JMenu file = new JMenu(PropNames.getS("bt_file"));
		
		JMenuItem quit = new JMenuItem(PropNames.getS("bt_close"));
		quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposes this frame only.
				dispose();
			}
		});
		file.addSeparator();
		file.add(quit);
		return file;
	}
	
	protected JMenu buildPermissionsMenu(String subsystem) {
		String premissionsS = PropNames.getS("bt_permissions");
		String accessPermissionsS = PropNames.getS("bt_access_permissions");
		JMenu premissions = new JMenu(premissionsS);
		JMenuItem accessPermissions = new JMenuItem(accessPermissionsS);
		accessPermissions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Uses the subsystem passed to buildPermissionsMenu, not the field.
				showAccessPermissionsBox(subsystem);
			}
		});
		premissions.add(accessPermissions);
		return premissions;
	}

	protected JMenu buildHelpMenu() {
		JMenu help = new JMenu(about);
		JMenuItem about = new JMenuItem(version);
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAboutBox();
			}
		});

		help.add(about);
		return help;
	}
	
	public String getUploadServer() {
		// Example: subsystem "POS" with label "Upload" gives "POS: Upload".
		if(subsystem != null && subsystem.length() > 0) {
			return subsystem + ": " + uploadServer;
		}
		
		return uploadServer;
	}
	
	public String getFullRestoreServer() {
		if(subsystem != null && subsystem.length() > 0) {
			return subsystem + ": " + fullRestoreServer;
		}
		
		return fullRestoreServer;
	}
	
	public String getMergeServer() {
		if(subsystem != null && subsystem.length() > 0) {
			return subsystem + ": " + mergeServer;
		}
		
		return mergeServer;
	}
	
	/**
	 * Labels are fixed when the menu is built, so changing subsystem later does not relabel it.
	 */
	public JMenu buildUploadMenu() {
		JMenu exportMenu = new JMenu(uploadDownload);
				
		JMenuItem uploadMenuItem = new JMenuItem(getUploadServer());
		uploadMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				uploadData();
			}
		});		
		JMenuItem downloadMenuItem1 = new JMenuItem(getFullRestoreServer());
		downloadMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadDataReset();
			}
		});
		JMenuItem downloadMenuItem2 = new JMenuItem(getMergeServer());
		downloadMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadDataMerge();
			}
		});		
		exportMenu.add(uploadMenuItem);
		exportMenu.add(downloadMenuItem1);
		exportMenu.add(downloadMenuItem2);
		
		return exportMenu;
	}	

	/**
	 * to overide
	 */
	protected void uploadData() {
		
	}

	/**
	 * to overide
	 */
	protected void downloadDataReset() {
		
	}	

	/**
	 * to overide
	 */
	protected void downloadDataMerge() {
		
	}		
	
	void showAccessPermissionsBox(String subsystem) {	
		// The dialog is owned by this frame.
		PermissionsDialog permissionsD = new PermissionsDialog(this, subsystem);
		permissionsD.setVisible(true);
	}

	public void showAboutBox() {
		String cpuId = "SMALL BUSINESS ACCOUNTING PC\n";
		cpuId += "Version 3.3.2\nExample Vendor Inc. (c) 2019\nAll rights reserved\n\n";
		
		if ("MD".equals("POS")) {
			cpuId = "POINT OF SALE & Inventory\n";
			cpuId += "Version 1.0\nExample Vendor Inc. (c) 2019\nAll rights reserved\n\n";
		}
		
		// The message lists the default locale's language in upper case and its country. It then
		// shows the system ID, and the license line only when checkLicense returns non-empty text.
		cpuId += "LOCALE: " + Locale.getDefault().getLanguage().toUpperCase() +
						" / " + Locale.getDefault().getCountry() + "\n";
		cpuId += "SYSTEM ID: " + LicenseAdmin.getCpuId() + "\n";
		String license = LicenseAdmin.checkLicense();
		if(license != null && license.length() > 0) {
			cpuId += "LICENSE NU: " + license + "\n";;
		}
		
		AOptionPane.showMessageDialog(this, cpuId);
	}
	
	protected void addPanel(final JComponent panel, final ImageIcon icon,
			String name, final Color color) {
		String prefix = "                ";
		String suffix = "                   ";
		
		// Added with no title because a custom label component replaces the tab header below.
		tabs.addTab(null, panel);
		
		// Padding spaces widen the tab around the icon and text.
		name = prefix + name + suffix;
		JLabel labTab = new JLabel(name);
		if(color != null) {
			labTab.setForeground(color);
		}
		if(icon != null) {
			labTab.setIcon(icon);
		}
		
		// addTab appends, so the last index is the tab just added.
		int i = tabs.getTabCount();
		tabs.setTabComponentAt(i - 1, labTab);
	}
	
	protected void addPanel(JComponent panel, final ImageIcon icon,
			final String name) {
		tabs.addTab(name, icon, panel);
	}	
	
	/**
	 * A shared group for export items, so at most one of them is selected at a time.
	 */
	protected ButtonGroup exportMenuItemGroup = new ButtonGroup();

	public JMenuItem createExportMenuItem( JMenu menu, String label, ActionListener action ) {
		// menu.add returns the item it added, so the same item is grouped and given the listener.
		JMenuItem mi = (JMenuItem) menu.add( new JMenuItem( label ) );
		exportMenuItemGroup.add( mi );
		mi.addActionListener( action );
		return mi;
	}
}
