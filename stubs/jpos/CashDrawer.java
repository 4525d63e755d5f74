// A stand-in for the outside library JavaPOS (jpos), written from its callers; JposException,
// JposConst and the events come from the served org.javapos:javapos-contracts.
package jpos;

import java.util.Vector;

import jpos.events.StatusUpdateListener;

/**
 * The control for a cash drawer. This stand-in has no JavaPOS device services behind it, so no
 * logical device name can be opened: open throws, and every other request throws because the
 * device is closed, as for a device that is not there.
 */
public class CashDrawer {

	private final Vector<StatusUpdateListener> statusUpdateListeners = new Vector<StatusUpdateListener>();

	public CashDrawer() {
	}

	public void open(String logicalDeviceName) throws JposException {
		throw new JposException(JposConst.JPOS_E_NOEXIST,
				"No device service is registered for \"" + logicalDeviceName + "\"");
	}

	private JposException closed() {
		return new JposException(JposConst.JPOS_E_CLOSED, "Cash drawer is not opened");
	}

	public void claim(int timeout) throws JposException {
		throw closed();
	}

	public void release() throws JposException {
		throw closed();
	}

	public void close() throws JposException {
		throw closed();
	}

	public boolean getClaimed() throws JposException {
		throw closed();
	}

	public boolean getDeviceEnabled() throws JposException {
		throw closed();
	}

	public void setDeviceEnabled(boolean enabled) throws JposException {
		throw closed();
	}

	public boolean getCapStatus() throws JposException {
		throw closed();
	}

	public boolean getDrawerOpened() throws JposException {
		throw closed();
	}

	public void openDrawer() throws JposException {
		throw closed();
	}

	public void checkHealth(int level) throws JposException {
		throw closed();
	}

	public String getCheckHealthText() throws JposException {
		throw closed();
	}

	/**
	 * The listener is kept; a device that never opens sends it no events.
	 */
	public void addStatusUpdateListener(StatusUpdateListener listener) {
		statusUpdateListeners.add(listener);
	}
}
