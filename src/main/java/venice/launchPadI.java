/*
 * Declares a single no-argument callback, updateDesktop, whose effect is left to implementers.
 */
package venice;

 public interface launchPadI {
   void updateDesktop();

}
