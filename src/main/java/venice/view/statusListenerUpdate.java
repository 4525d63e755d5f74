/*
 * Action listener that broadcasts one statusData to every listener in a static registry shared by
 * all instances. Registration appends, so listeners are notified in the order they registered, and
 * a listener added twice is notified twice.
 */
package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class statusListenerUpdate implements ActionListener{

    static Vector listenerReg = new Vector();

    public static void registerForStatusUpdate(statusListener sListener){
        listenerReg.add(sListener);
    }

    /**
     * Uses the two-argument constructor, so status and id are empty strings and state is null.
     */
    public statusData statusBrodcusterExecute(){
        // returns empty status data
        return new statusData(new String(),new String());
    }

    public void actionPerformed(ActionEvent e) {
        statusData status = statusBrodcusterExecute();
        for (int i = 0; i < listenerReg.size(); i++) {
            statusListener sl = (statusListener) listenerReg.elementAt(i);
            // All listeners receive the same object, so a change one listener makes to it is seen
            // by the listeners after it.
            sl.conductStatusAction(status);
        }
    }


}
