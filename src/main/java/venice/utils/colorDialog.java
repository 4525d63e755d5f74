/*
 * A dialog that wraps a JColorChooser and reports the chosen color to a colorProcessorI, plus
 * static conversions between Color and hex or underscore-separated text. Each selection change
 * overwrites newColor. OK passes that color and colNu to processColors and then disposes the
 * dialog, while Cancel disposes without calling back. The constructor builds and packs the dialog
 * but does not show it.
 */
package venice.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class colorDialog extends JDialog implements ChangeListener
{

	protected JColorChooser tcc;
	protected JLabel banner;
	colorProcessorI parent;
	Color newColor;
	/**
	 * Passed back unchanged to processColors.
	 */
	int colNu;

	public colorDialog(Color initColor, colorProcessorI parent, int colNu)
	{

		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());
		this.parent = parent;
		this.colNu = colNu;
		tcc = new JColorChooser(initColor);
		tcc.getSelectionModel().addChangeListener(this);
		tcc.setBorder(BorderFactory.createTitledBorder(
				"Choose Color"));

		// Starting from initColor means that pressing OK without any change reports the initial
		// color.
		newColor = initColor;
		container.add(tcc, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){ CancelPressed();}});
		buttonPanel.add(cancel);

		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){ OKPressed();}});
		buttonPanel.add(ok);
		// Enter triggers OK.
		getRootPane().setDefaultButton(ok);

		container.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(container);

		pack();
	}

	public void CancelPressed() {
		dispose();
	}

	public void OKPressed() {
		
		parent.processColors(newColor, colNu);

		dispose();
	}


	public void stateChanged(ChangeEvent e) {
		newColor = tcc.getColor();
	}

	/**
	 * Two upper-case hex digits per channel, zero-padded, e.g. Color(10, 200, 5) gives 0AC805.
	 */
	public static String getColorCode(Color col){

		String red = Integer.toHexString(col.getRed());
		String green = Integer.toHexString(col.getGreen());
		String blue = Integer.toHexString(col.getBlue());

		if (red.length()<2){
			red = "0" + red;
		}

		if (green.length()<2){
			green = "0" + green;
		}

		if (blue.length()<2){
			blue = "0" + blue;
		}


		String colorCode = red.toUpperCase() + green.toUpperCase() +  blue.toUpperCase();
		return colorCode;

	}
	
	/**
	 * Decimal channels joined by underscores, e.g. 10_200_5, the form getColorFromRGB reads back.
	 */
	public static String getRGBCode(Color col){

		String red = Integer.toString(col.getRed());
		String green = Integer.toString(col.getGreen());
		String blue = Integer.toString(col.getBlue());

		return red+"_"+green+"_"+blue;

	}
	
	/**
	 * Returns null when there are fewer than three parts, a part is not an integer, or a channel
	 * is outside 0 to 255; extra parts are ignored.
	 */
	public static Color getColorFromRGB(String rgb){
		Color colC = null;
		String[] col = rgb.split("_",-1);
		try{
			int red = Integer.parseInt(col[0]);
			int green = Integer.parseInt(col[1]);
			int blue = Integer.parseInt(col[2]);
			colC = new Color(red, green, blue);
		}catch(Exception e){	
		}
		return colC;
	}
	
	
	/**
	 * An optional leading # is dropped and the next six characters are read as hex pairs, e.g.
	 * #0AC805 gives (10, 200, 5). The substrings are taken outside the try, so input shorter than
	 * six characters throws, while a bad hex digit returns null.
	 */
	public static Color getColorFromRGBStr(String rgb){
		Color colC = null;
		if ( rgb.startsWith("#")){
			rgb = rgb.substring(1);
		}
		
		String col0 = rgb.substring(0,2);
		String col1 = rgb.substring(2,4);
		String col2 = rgb.substring(4,6);
		try{
			int red = Integer.parseInt(col0, 16);
			int green = Integer.parseInt(col1, 16);
			int blue = Integer.parseInt(col2, 16);
			colC = new Color(red, green, blue);
		}catch(Exception ex){	
			ex.printStackTrace();
		}
		return colC;
	}
	
}
