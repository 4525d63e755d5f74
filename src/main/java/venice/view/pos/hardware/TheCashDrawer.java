package venice.view.pos.hardware;

import jpos.CashDrawer;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 *
 * Class TheCashDrawer must support initialising a CashDrawer. It keeps track of status
 */

public class TheCashDrawer {

    private CashDrawer control;     // the actual POS drawer
    private String deviceName;      // the logical name of the device
    private String deviceText    = "TheCashDrawer";
    private String statusText    = "Error";
    private boolean status       = false;
    private String healthText    = null;      // The actual text returned after a Health Check. We compare against this
    private int healthCheckLevel = 1;
    /**
     * One instance is shared by all callers; getInstance creates it on first use only.
     */
    static TheCashDrawer instance = null;

    public String deviceText() { return deviceText; }
    public String statusText() { return statusText; }

    /**
     * The device name is used only on the first call; later calls return the existing instance
     * whatever name they pass.
     */
    public static TheCashDrawer getInstance(String deviceName) {
        if (instance == null) {
            instance = new TheCashDrawer(deviceName);
        }
        return instance;
    }

    public TheCashDrawer(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Send an open  drawer command. Sets whatever status flags we manage as appropriate
     */
    public void openDrawer() {
        try {
            // Drawers without status reporting are always sent the open command, since their open
            // state cannot be read.
            if (control.getCapStatus() && control.getDrawerOpened()) {
                // I actually have status and it is open
                return;
            } else {
                control.openDrawer();
                statusText = "OK";
                status     = true;
            }
        }
        catch (JposException e) {
            statusText = "Error";
            status     = false;
        }
        catch (Exception e) {
            statusText = "Error";
            status     = false;
        }

        // On any failure the device is closed and reopened so the next attempt starts from a known
        // state. reset() itself calls open().
        if (status == false)
            { reset(); }
    }

    /*
     *  returns true iff the drawer is open AND this cash drawer can interrogate that fact
     */
    public boolean isOpen() {
        try {
            if (!control.getCapStatus()) {
                // it has no concept of open or closed
            } else {
                return control.getDrawerOpened();
            }
        }
        catch (JposException e) {
        }
        catch (Exception e) {
        }

        return false;
    }


/* public methods */

    /**
     * Open, claim and enable the cash drawer. Sets whatever
     * status flags we manage as appropriate
     */

    public  void open() {
        // A new control is created on each call, so reset() must close the previous one first or
        // the device stays claimed.
        control = new CashDrawer();

        try {
            control.open(deviceName);
            // Claim waits up to 1000 ms for exclusive access before throwing.
            control.claim(1000);
            control.setDeviceEnabled(true);

            statusText = "OK";
            status     = true;
        }
        catch (JposException e) {
            statusText = "Error";
            status     = false;
        }
        catch (Exception e) {
            statusText = "Error";
            status     = false;
        }

        // now get the actual health text.
        try {
            // Cleared first so a failed read leaves null, which makes checkHealth report healthy
            // without querying the device.
            healthText = null;
            healthText = control.getCheckHealthText();
        }
        catch (JposException e) {
            statusText = "Error";
            status     = false;
        }
        catch (Exception e) {
            statusText = "Error";
            status     = false;
        }

        // The listener is added only after a successful open; otherwise the control may not be
        // usable.
        if (status == false) return;

        control.addStatusUpdateListener(new StatusUpdateListener() {
            public void statusUpdateOccurred(StatusUpdateEvent event) {
                event.getStatus();
            }
        });

        statusText = "OK";
        status     = true;
    }

    /**
     * Returns true iff the device is in a known state.
     * Always returns true when no health text is known.
     */
    public boolean checkHealth() {
        String deviceHealthText = null;

        // validate the text from drawer open
        if (healthText == null || healthText.length() == 0) return true;

        if (status == false) reset();   // this will return to open()
        status = true;

        try {
            control.checkHealth(healthCheckLevel);
            deviceHealthText = control.getCheckHealthText();
            // Healthy only when the device returns exactly the text recorded at open time.
            status = healthText.equals(deviceHealthText);
        }
        catch (JposException e) {
            statusText = "Failed";
            status = false;
        }
        catch (Exception e) {
            statusText = "Failed";
            status = false;
        }

        return status;
    }

    /**
     * Releases the device. Closes and reopen the device to a known state.
     * Returns true iff the device is in a known state Sets whatever status flags we manage as appropriate
     */

    public boolean reset() {

        // Disable, release and close must run in this order; each step requires the earlier state
        // to have been undone.
        try {
            if (control == null) {
                // it was never opened
            } else {
                if (control.getDeviceEnabled()) {
                    control.setDeviceEnabled(false);
                }
                if (control.getClaimed()) {
                    control.release();
                }
                control.close();
            }

            control = null;
            statusText = "OK";
            status = true;
        } catch (JposException e) {
            statusText = "Error";
            status = false;
        } catch (Exception e) {
            statusText = "Error";
            status = false;
        }

        // Reopens whether or not closing succeeded; the returned status reflects the reopen, not
        // the close.
        open();
        return status;
    }

}
