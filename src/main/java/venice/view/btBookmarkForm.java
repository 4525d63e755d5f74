/*
 * A slim navigation frame built on buttonForm. It fills in the nine captions and always adds the
 * first button. Each other button is added only when its muranoDesktop flag is set, and the frame
 * is sized to 135 by 470. Every handler first calls closeMainFrames. For buttons two to nine, the
 * handler then asks muranoDesktop to create an instance and shows the matching static frame. The
 * overridden hooks run from inside the buttonForm constructor, before this constructor body
 * continues.
 */
package venice.view;

import java.awt.event.ActionEvent;

import venice.muranoDesktop;
import venice.utils.Utils;

public class btBookmarkForm extends buttonForm {
  public btBookmarkForm(String str,Object parent) {
    super(str,parent);
  }
 
  /**
   * Only closes the main frames; no frame is opened afterwards.
   */
  protected void jButton1_actionPerformed(ActionEvent e) {
    closeMainFrames();
  }

  /**
   * The static frame field is read right after the create call, so the call has to come first.
   */
  protected void jButton2_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createAccountingInstance();
    muranoDesktop.accountingMFrame.setVisible(true);

  }
  protected void jButton3_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createCatalogueInstance();
    muranoDesktop.catalogueFrame.setVisible(true);
  }

  protected void jButton4_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createStockInstance();
    muranoDesktop.stockFrame.setVisible(true);
  }

  protected void jButton5_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createCustomerInstance();
    muranoDesktop.customerMFrame.setVisible(true);
  }

  protected void jButton6_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createWrkOrderInstance();
    muranoDesktop.wrkOrderMFrame.setVisible(true);
  }

  protected void jButton7_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createPrchOrderInstance();
    muranoDesktop.purchOrderMFrame.setVisible(true);
  }

  protected void jButton8_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createOrderInstance();
    muranoDesktop.orderMFrame.setVisible(true);
  }

  protected void jButton9_actionPerformed(ActionEvent e) {
    closeMainFrames();
    muranoDesktop.createPOSInstance();
    muranoDesktop.posMFrame.setVisible(true);
  }

  /**
   * Runs from the superclass constructor before jbInit, so these values are in place when jbInit
   * builds the button panels from them.
   */
  protected void setButtonCaptions() {
      Caption1 = "Main";
      Caption2= "Accounts";
      Caption3 = "Catalogue";
      Caption4 = "Inventory";
      Caption5 = "CRM";
      Caption6= "Jobs";
      Caption7= "Purchases";
      Caption8= "Sales";
      Caption9= "POS";
 }

  /**
   * Called by jbInit after all nine panels exist. A panel whose flag is false is still built and
   * wired, but it is never added to jPanel1.
   */
  protected void addButtons() {
    jPanel1.add(jBtPanel1, null);
    if(muranoDesktop.accFlag)
      jPanel1.add(jBtPanel2, null);
    if(muranoDesktop.catFlag)
        jPanel1.add(jBtPanel3, null);
     if(muranoDesktop.invFlag)
        jPanel1.add(jBtPanel4, null);
    if(muranoDesktop.partnFalg)
       jPanel1.add(jBtPanel5, null);
    if(muranoDesktop.wrkOrdersFlag)
      jPanel1.add(jBtPanel6, null);
    if(muranoDesktop.prchOrdersFlag)
       jPanel1.add(jBtPanel7, null);
    if(muranoDesktop.slOrdersFlag)
       jPanel1.add(jBtPanel8, null);
    if(muranoDesktop.posFlag)
         jPanel1.add(jBtPanel9, null);
  }

  /**
   * Replaces the wider default sizes; it runs at the end of the superclass constructor, after
   * jbInit.
   */
  protected void setSizes() {
    Utils.setPanelDimensions(jPanel1,120,335);
    Utils.setPanelDimensions(jPanel2,120,35);
    Utils.setPanelDimensions(jPanel3,120,40);
    Utils.setPanelDimensions(jPanel4,120,50);
    Utils.setPanelDimensions(jPanelMain,135,470);
    setSize( 135, 470 );
  }
}
