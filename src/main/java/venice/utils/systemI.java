/*
 * Declares one accessor through which implementers return a systemI instance.
 */
package venice.utils;

public interface systemI {
    public systemI getSystemInstance();
}
