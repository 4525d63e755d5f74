package venice.systemTest;

import org.junit.Test;

/**
 * Prints section banners only; nothing is asserted.
 */
public class TestReportsAustralia {

    @Test
    public void test() {
        // Annual report runs before the BAS report.
        testAnnualReport();
        testBasReport();

    }

    void testAnnualReport(){
        System.out.println("TEST ANNUAL REPORT AUSTRALIA ===============");
    }
    
    void testBasReport(){
        System.out.println("TEST BAS REPORT AUSTRALIA =========");
    }
}
