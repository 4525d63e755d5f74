/*
 * Shows white-themed message, yes/no and progress windows built on JOptionPane, each carrying a
 * scaled logo. Each static show method lazily creates a cached pane for its overload group, resets
 * its message and option type, gets a modal dialog from createDialog with the whole component tree
 * painted white, and blocks in setVisible(true) until the user closes it. The yes/no variants then
 * read getValue() from that same cached pane, so the read must come after the dialog closes.
 * createFrame and createProgressFrame instead build plain non-modal JFrames and return at once.
 */
package venice.view.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.TheList;

/**
 * The panes are kept in static fields and reused. Whatever a method does not reset, such as
 * message type, carries over from the previous call on the same pane.
 */
public class AOptionPane extends JOptionPane {


	/**
	 * Shared by every showOptionDialog overload.
	 */
	private static AOptionPane instance = null;

	/**
	 * Each instanceOK field caches the pane for one showMessageDialog overload. instanceOK5 is
	 * shared by the JFrame overload and the parentless overload.
	 */
	private static AOptionPane instanceOK = null;
	private static AOptionPane instanceOK1 = null;
	private static AOptionPane instanceOK2 = null;
	private static AOptionPane instanceOK3 = null;
	private static AOptionPane instanceOK4 = null;
	private static AOptionPane instanceOK5 = null;

	/**
	 * Cached pane used only by showConfirmDialog.
	 */
	private static AOptionPane instanceYN = null;

	public AOptionPane() {
		super();
		// Scales the logo to 60 pixels wide. The -1 height keeps its aspect ratio.
		ImageIcon icon = new ImageIcon(Utils.getImage("thebusinssoft_b.gif",this).getScaledInstance(60, -1, Image.SCALE_DEFAULT));
		setIcon(icon);
		// Whitens the children that the superclass constructor has built so far, so they match the
		// white background set below.
		Component comp[] = getComponents();
		whitenComponents(comp);
		setBackground(Color.WHITE);
		setOptionType(JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Same as the no-argument constructor, but takes the option type from the caller instead of
	 * YES_NO_OPTION.
	 */
	public AOptionPane(int intOptionType) {
		super();
		ImageIcon icon = new ImageIcon(Utils.getImage("thebusinssoft_b.gif",this).getScaledInstance(60, -1, Image.SCALE_DEFAULT));
		setIcon(icon);
		Component comp[] = getComponents();
		whitenComponents(comp);
		setBackground(Color.WHITE);
		setOptionType(intOptionType);
	}

	/**
	 * Recursively paints every component in the array white and descends into each Container.
	 * Since Swing components are Containers, this reaches nested panels, buttons and labels at any
	 * depth.
	 */
	void whitenComponents(Component comp[]) {
		for (int i = 0; i < comp.length; i++) {
			comp[i].setBackground(Color.WHITE);
			if (comp[i] instanceof Container) {
				Component compI[] = ((Container) comp[i]).getComponents();
				whitenComponents(compI);
			}
		}
	}

	/**
	 * The dialog and its content panes only exist once the superclass builds them here, so they
	 * are whitened after the constructor's pass.
	 */
	public JDialog createDialog(Component parentComponent, String message) {
		JDialog dialog = super.createDialog(parentComponent, message);
		dialog.setBackground(Color.WHITE);
		Component comp[] = dialog.getComponents();
		whitenComponents(comp);
		return dialog;
	}
	
	/**
	 * Only an explicit Yes press returns YES_OPTION. Any other outcome returns NO_OPTION.
	 */
	public static int showConfirmDialog(Component parentComponent, String message) {
		if (instanceYN == null) {
			instanceYN = new AOptionPane();
		}
		Object options[] = { new Integer(JOptionPane.YES_OPTION),
				new Integer(JOptionPane.NO_OPTION) };
		instanceYN.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceYN.setOptionType(JOptionPane.YES_NO_OPTION);
		instanceYN.setMessage(message);
		// Empty title. Because the dialog is modal, setVisible blocks until it closes, and
		// getValue is only meaningful after that.
		JDialog dialog = instanceYN.createDialog(parentComponent, "");
		dialog.setVisible(true);
		Object selectedValue = instanceYN.getValue();
		// getValue() yields an Integer for a button press; closing the window gives
		// UNINITIALIZED_VALUE or null, which falls through to NO_OPTION.
		if (new Integer(JOptionPane.YES_OPTION).equals(selectedValue)) {
			return JOptionPane.YES_OPTION;
		}
		return JOptionPane.NO_OPTION;


	}

	/**
	 * Shows an information message with a single OK button and returns once the user dismisses it.
	 */
	public static void showMessageDialog(JDesktopPane parentComponent, String message) {
		if (instanceOK == null) {
			instanceOK = new AOptionPane();
		}
		instanceOK.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceOK.setOptionType(JOptionPane.DEFAULT_OPTION);
		instanceOK.setMessage(message);
		JDialog dialog = instanceOK.createDialog(parentComponent, "");
		dialog.setVisible(true);
	}

	public static void showMessageDialog(JDialog parentComponent, String message) {
		if (instanceOK1 == null) {
			instanceOK1 = new AOptionPane();
		}
		instanceOK1.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceOK1.setOptionType(JOptionPane.DEFAULT_OPTION);
		instanceOK1.setMessage(message);
		JDialog dialog = instanceOK1.createDialog(parentComponent, "");
		dialog.setVisible(true);
	}

	/**
	 * intOptionType only affects the constructor when the cached pane is first created. Each call
	 * then sets the option type to DEFAULT_OPTION.
	 */
	public static void showMessageDialog(JDesktopPane parentComponent, String message, int intOptionType) {
		if (instanceOK2 == null) {
			instanceOK2 = new AOptionPane(intOptionType);
		}
		instanceOK2.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceOK2.setOptionType(JOptionPane.DEFAULT_OPTION);
		instanceOK2.setMessage(message);
		JDialog dialog = instanceOK2.createDialog(parentComponent, "");
		dialog.setVisible(true);
	}

	public static void showMessageDialog(TheDetails parentComponent, String message) {
		if (instanceOK3 == null) {
			instanceOK3 = new AOptionPane();
		}
		instanceOK3.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceOK3.setOptionType(JOptionPane.DEFAULT_OPTION);
		instanceOK3.setMessage(message);
		// Uses the desktop field of TheDetails as the dialog parent, not the TheDetails object
		// itself.
		JDialog dialog = instanceOK3.createDialog(parentComponent.desktop, "");
		dialog.setVisible(true);
	}

	public static void showMessageDialog(TheList parentComponent, String message) {
		if (instanceOK4 == null) {
			instanceOK4 = new AOptionPane();
		}
		instanceOK4.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceOK4.setOptionType(JOptionPane.DEFAULT_OPTION);
		instanceOK4.setMessage(message);
		// Uses the desktop field of TheList as the dialog parent.
		JDialog dialog = instanceOK4.createDialog(parentComponent.desktop, "");
		dialog.setVisible(true);
	}

	public static void showMessageDialog(JFrame parentComponent, String message) {
		if (instanceOK5 == null) {
			instanceOK5 = new AOptionPane();
		}
		instanceOK5.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceOK5.setOptionType(JOptionPane.DEFAULT_OPTION);
		instanceOK5.setMessage(message);
		JDialog dialog = instanceOK5.createDialog(parentComponent, "");
		dialog.setVisible(true);
	}

	/**
	 * With a null parent, JOptionPane falls back to its shared root frame. This overload reuses
	 * the same cached pane as the JFrame overload.
	 */
	public static void showMessageDialog(String message) {
		if (instanceOK5 == null) {
			instanceOK5 = new AOptionPane();
		}
		instanceOK5.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		instanceOK5.setOptionType(JOptionPane.DEFAULT_OPTION);
		instanceOK5.setMessage(message);
		JDialog dialog = instanceOK5.createDialog(null, "");
		dialog.setVisible(true);
	}

	/**
	 * Returns true only when Yes was pressed. The message type is never set here, so it stays
	 * whatever the shared pane last held.
	 */
	public static boolean showOptionDialog(JDesktopPane parentComponent, String message) {
		if (instance == null) {
			instance = new AOptionPane();
		}
		instance.setOptionType(JOptionPane.YES_NO_OPTION);
		instance.setMessage(message);
		JDialog dialog = instance.createDialog(parentComponent, "");
		dialog.setVisible(true);
		// Compares the value; closing the window without choosing may leave a non-Integer or null
		// value, which counts as No.
		if (new Integer(YES_OPTION).equals(instance.getValue())) return true;
		 else return false;
	}

	public static boolean showOptionDialog(JDialog parentComponent, String message) {
		if (instance == null) {
			instance = new AOptionPane();
		}
		instance.setOptionType(JOptionPane.YES_NO_OPTION);
		instance.setMessage(message);
		JDialog dialog = instance.createDialog(parentComponent, "");
		dialog.setVisible(true);
		if (new Integer(YES_OPTION).equals(instance.getValue())) return true;
		 else return false;
	}

	public static boolean showOptionDialog(JFrame parentComponent, String message) {
		if (instance == null) {
			instance = new AOptionPane();
		}
		instance.setOptionType(JOptionPane.YES_NO_OPTION);
		instance.setMessage(message);
		JDialog dialog = instance.createDialog(parentComponent, "");
		dialog.setVisible(true);
		if (new Integer(YES_OPTION).equals(instance.getValue())) return true;
		 else return false;
	}

	/**
	 * Unlike the TheDetails overload of showMessageDialog, this passes the TheDetails object
	 * itself as the parent.
	 */
	public static boolean showOptionDialog(TheDetails parentComponent, String message) {
		if (instance == null) {
			instance = new AOptionPane();
		}
		instance.setOptionType(JOptionPane.YES_NO_OPTION);
		instance.setMessage(message);
		JDialog dialog = instance.createDialog(parentComponent, "");
		dialog.setVisible(true);
		if (new Integer(YES_OPTION).equals(instance.getValue())) return true;
		 else return false;
	}

	public static boolean showOptionDialog(String message) {
		if (instance == null) {
			instance = new AOptionPane();
		}
		instance.setOptionType(JOptionPane.YES_NO_OPTION);
		instance.setMessage(message);
		JDialog dialog = instance.createDialog(null, "");
		dialog.setVisible(true);
		if (new Integer(YES_OPTION).equals(instance.getValue())) return true;
		 else return false;
	}

	/**
	 * Opens a non-modal frame showing the logo to the left of the message and returns it
	 * immediately. Nothing here closes the frame.
	 */
	public static JFrame createFrame(Component comp, String message) {
		JFrame dialog= new JFrame();
		JPanel contents = new JPanel(new BorderLayout());
		ImageIcon icon = new ImageIcon(Utils.getImage("thebusinssoft_b.gif",comp).getScaledInstance(60, -1, Image.SCALE_DEFAULT));
		contents.setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
		contents.add(new JLabel(icon), BorderLayout.WEST);
		contents.add(new JLabel(message), BorderLayout.CENTER);
		contents.setBackground(Color.WHITE);
		dialog.add(contents);
		dialog.pack();
		// Setting the size after pack replaces the packed size with a fixed 250x200, placed at
		// screen position (300,250).
		dialog.setSize(250,200);
		dialog.setLocation(300,250);
		dialog.setIconImage(Utils.getImage("v.gif",comp));
		dialog.setVisible(true);
		return dialog;
	}
	

	/**
	 * Uses the localized "bt_please_wait" text as the message.
	 */
	public static JFrame createProgressFrame(Component comp, int sleepInterval) {
		return createProgressFrame(comp, PropNames.getS("bt_please_wait") , sleepInterval);
	}

	/**
	 * Builds the same frame as createFrame, adds a progress bar along the bottom, and animates the
	 * bar from a background thread.
	 */
	public static JFrame createProgressFrame(Component comp, String message, int sleepInterval) {
		JFrame dialog= new JFrame();
		JPanel contents = new JPanel(new BorderLayout());
		ImageIcon icon = new ImageIcon(Utils.getImage("thebusinssoft_b.gif",comp).getScaledInstance(60, -1, Image.SCALE_DEFAULT));
		contents.setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
		contents.add(new JLabel(icon), BorderLayout.WEST);
		contents.add(new JLabel(message), BorderLayout.CENTER);
		final JProgressBar progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		contents.add(progressBar, BorderLayout.SOUTH);


		contents.setBackground(Color.WHITE);
		dialog.add(contents);
		dialog.pack();
		dialog.setSize(250,200);
		dialog.setLocation(300,250);
		dialog.setIconImage(Utils.getImage("v.gif",comp));
		dialog.setVisible(true);
		// Steps the bar from 0 to 99, sleeping sleepInterval milliseconds per step. With 50 ms,
		// for example, it reaches 99 after about 5 seconds. An interrupt only cuts one sleep
		// short, and the thread never closes the frame.
		Thread newTread = new Thread() {
			@Override
			public void run() {
			for(int num=0; num<100; num++) {
						progressBar.setValue(num);
						try {
								Thread.sleep(sleepInterval) ;
						} catch (InterruptedException e) {
						}
				}
			}
		};
		newTread.start();

		return dialog;
	}

}
