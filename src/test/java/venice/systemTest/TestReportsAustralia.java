/*
 * System tests for the Australian reports. One case checks that the BAS dialog's accounting method
 * survives a save and a reopen. The other only prints section banners.
 */
package venice.systemTest;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import venice.db.UseDB;
import venice.report.accounting.basAU.ReportVarDialog;

/**
 * Prints section banners; the BAS dialog's case needs the Firebird server on localhost:3050 and a
 * display.
 */
public class TestReportsAustralia {

    /**
     * This makes no assertions and only prints the two banners.
     */
    @Test
    public void test() {
        testAnnualReport();
        testBasReport();

    }

    @Test
    public void accountingMethodSavedInTheBasDialogShowsWhenItOpensAgain() throws Exception {
        // A nanoTime subdirectory gives each run its own new database file, so createTables starts
        // empty and earlier saves cannot satisfy the assertion.
        System.setProperty("venice.db.file", new File("target/bas-test/" + System.nanoTime() + "/VENICE.FDB").getAbsolutePath());
        UseDB.getInstance();
        UseDB.createTables();
        final String[] shown = new String[1];
        // Dialogs are built on the event thread. The one-element array carries the result out of
        // the lambda, and checked exceptions are rethrown unchecked so they fail the test.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ReportVarDialog doc = new ReportVarDialog(null);
                // Reflection is needed because the combo box is a private field.
                Field method = ReportVarDialog.class.getDeclaredField("accountingMethodCB");
                method.setAccessible(true);
                ((JComboBox) method.get(doc)).setSelectedItem("Accrual");
                doc.saveData();
                doc.dispose();
                // A second dialog reads back from the database what saveData stored.
                shown[0] = new ReportVarDialog(null).getData().getAccountingMethod();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Accrual", shown[0]);
    }

    void testAnnualReport(){
        System.out.println("TEST ANNUAL REPORT AUSTRALIA ===============");
    }
    
    void testBasReport(){
        System.out.println("TEST BAS REPORT AUSTRALIA =========");
    }
}
