// A stand-in for the outside library JavaPOS (jpos), written from its callers; JposException
// and JposConst come from the served org.javapos:javapos-contracts.
package jpos;

/**
 * The control for a receipt printer. This stand-in has no JavaPOS device services behind it, and
 * the callers never open the control, so it acts as a closed, absent device: every request throws.
 */
public class POSPrinter {

	public POSPrinter() {
	}

	private JposException closed() {
		return new JposException(JposConst.JPOS_E_CLOSED, "POS printer is not opened");
	}

	public boolean getCapRecPapercut() throws JposException {
		throw closed();
	}

	public void printNormal(int station, String data) throws JposException {
		throw closed();
	}

	public void cutPaper(int percentage) throws JposException {
		throw closed();
	}

	public void printBitmap(int station, String fileName, int width, int alignment) throws JposException {
		throw closed();
	}
}
