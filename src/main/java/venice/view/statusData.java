/*
 * Holds a status, an optional state and an id, plus a shared static map from status names to
 * string codes that stays empty until initStatusFunction is called.
 */
package venice.view;

import java.util.HashMap;

public class statusData {

    public String status;
    public String state;
    public String id;

    public final static HashMap statusFunction = new HashMap();

    /**
     * Repeated calls only overwrite the same four keys.
     */
    final public static void initStatusFunction(){
        statusFunction.put("Submited", "9");
        statusFunction.put("Approved", "29");
        statusFunction.put("Modified", "34");
        statusFunction.put("Canceled", "27");
    }

    /**
     * Leaves state null.
     */
    public statusData(String stat, String eId) {
        status= stat;
        id = eId;
    }
    public statusData( String sts, String stat,String eId) {
        state=sts;
        status= stat;
        id = eId;
    }

}
