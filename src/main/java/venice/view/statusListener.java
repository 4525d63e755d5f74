/*
 * Callback that receives a statusData each time statusListenerUpdate handles an action event.
 */
package venice.view;

interface statusListener {
    public void conductStatusAction(statusData status);

}
