/*
 * Builds a vertical tab pane for financial data with tabs for accounts, capital assets and the
 * archive, all sharing one icon. The archive title switches to an audit caption when
 * AuditUtils.isAudit is true, and the archive pane is exposed through a getter and setter.
 */
package venice.view.accounting;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.accounting.AuditUtils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.accounting.accAssets.CapitalAssetPane;
import venice.view.accounting.archive.ArchiveInfoPane;

public class FinancialsTabPane extends VerticalTabPane {
	AccountInfoPane accountInfoPane = new AccountInfoPane();
	ArchiveInfoPane accountArchivePane = new ArchiveInfoPane();
	CapitalAssetPane  accountInvestmentsPane = new CapitalAssetPane();
 public  FinancialsTabPane(){
	 init();
 }
 
 void init(){
	String titleAcnt = PropNames.getS("bt_abr_acnt");
    String titleLoan = PropNames.getS("bt_cap_assets");
    String titleArchive = PropNames.getS("bt_archive");
    // In audit mode the archive tab uses a different caption; either caption is then upper-cased.
    if(AuditUtils.isAudit()) titleArchive = PropNames.getS("bt_archive_audit");
    titleArchive = titleArchive.toUpperCase();
    
    
    String[] titles = {titleAcnt, titleLoan, titleArchive};
    // Panes are matched to titles by index, so the capital assets pane sits second even though the
    // archive is declared before it.
    JComponent[] components  = {accountInfoPane, accountInvestmentsPane , accountArchivePane};
    ImageIcon tickI = new ImageIcon(venice.utils.Utils.getImage("archive.png", this, 25, 25));
    ImageIcon[] icons  = {tickI, tickI, tickI};
    
    
    setTabs(components, titles, icons, UICobstants.finTabs);
 }

public ArchiveInfoPane getAccountArchivePane() {
	// Returns the archive pane currently held in the field.
	return accountArchivePane;
}

public void setAccountArchivePane(ArchiveInfoPane accountArchivePane) {
	// Changes only the field; the tab built in init keeps the pane it was given.
	this.accountArchivePane = accountArchivePane;
}

 
}
