/*
 * Drives a JavaPOS receipt printer, and separately sends a text report to a desktop print service
 * through the Java Print Service API. The instance methods write to the receipt station of the
 * POSPrinter held in control. Each one returns at once while status is false, and any exception
 * from the device sets status to false, so later calls are skipped. getInstance hands out one
 * shared object, built with the first device name it is given. The two static methods work without
 * that object and pick a print service by the POS_PRINTER setting.
 */
package venice.view.pos.hardware;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;

import jpos.JposException;
import jpos.POSPrinter;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.pos.Format;
import venice.view.utils.AOptionPane;

/**
 * Wraps a POS receipt printer and prints receipt lines, bold lines, logos and paper cuts.
 */

public class ThePrinter {

    /**
     * Values for printMode, which is stored by setPrintMode and read by getPrintMode; the
     * constructor starts in PRINT_IMMEDIATE.
     */
    public static final int PRINT_IMMEDIATE = 0;
    public static final int PRINT_BUFFERED  = 1;

    private POSPrinter control;     // the actual POS printer
    private String deviceName;      // the logical name of the device
    private String deviceText     = "ThePrinter";
    private String statusText     = "Error";
    private boolean status        = false;
    private String healthText     = "Unknown";
    private int healthCheckLevel  = -1;

    private String quantity;
    private String item;
    private String desc;            // a full line of description itself
    private String amount;
    private String trx;
    private String pos;
    private String user;
    private String date;
    /**
     * These layout defaults are overwritten by the constructor: total 42, quantity 5, item 26,
     * amount 12.
     */
    private int qtyWidth          = 4;
    private int itemWidth         = 5;
    private int amountWidth       = 20;
    private int totalWidth        = 40;
    private int cutPercent        = 90;
    private int characterSet      = 858;
    private int printMode         = 0;

    /**
     * Prefix placed in front of every line that printBold sends.
     */
    private char[] boldSeq = null;


    static ThePrinter instance = null;

    /**
     * Creates the shared printer lazily on the first call; later calls return that same instance
     * and ignore their deviceName argument.
     */
    public static ThePrinter getInstance(String deviceName) {
        if (instance == null) {
            instance = new ThePrinter(deviceName);
        }
        return instance;
    }

    /**
     * Sets up the layout for a 42-column receipt and the health-check text the device is expected
     * to report. The scratch buffer is created here because its field has no initializer.
     */
    ThePrinter(String deviceName) {
        this.deviceName = deviceName;
        cutPercent = 90;
        totalWidth = 42;
        qtyWidth = 5;
        itemWidth = 26;
        amountWidth = 12;
        characterSet = 858;
        healthText = "Internal HCheck: Successful";

        scratch = new StringBuffer();
        printMode = PRINT_IMMEDIATE;
    }

    public int getQtyWidth()    { return qtyWidth; }
    public int getItemWidth()   { return itemWidth; }
    public int getAmountWidth() { return amountWidth; }
    public int getTotalWidth()  { return totalWidth; }
    public int getPrintMode()   { return printMode; }

    public void setQty(String newQty)     { quantity  = newQty; }
    public void setItem(String newItem)   { item  = newItem;    }
    public void setDesc(String newDesc)   { desc  = newDesc;    }
    public void setAmount(String amount)  { this.amount  = amount;      }
    public void setTrxNo(String newTrx)   { trx  = newTrx;      }
    public void setPosNo(String newPos)   { pos  = newPos;      }
    public void setOperator(String newUsr)   { user  = newUsr;      }
    public void setDate(String newDate)   { date  = newDate;      }
    public void setPrintMode(int newPrintMode) { printMode = newPrintMode; }

    private StringBuffer scratch;

    public void cut() {
        // Feeds two line ends on the receipt station, then cuts. Nothing happens if the device
        // does not report paper-cut capability. A cutPercent of 90 asks for a 90 percent cut
        // rather than a full one.
        if (status == false) return;
        String newlines = new String("\n\n");


        try {
            if (control.getCapRecPapercut()) {
                // feed on the receipt station, then cut
                control.printNormal(2, newlines);
                control.cutPaper(cutPercent);
            }
        }
        catch (JposException e) {
            System.err.println("Printer error in cut");
            System.err.println(e.toString());
            status = false;
        }
        catch (Exception e) {
            System.err.println("Uknown exception in ThePrinter, cut : " + e.toString());
            status = false;
        }
    }

    public void println() {
    }

    /*
     * Prints the line bold, centred in half the line width
     */
    public void printBold(String line) {
        if (status == false) return;
        try {
            // With totalWidth 42, the text is formatted into a 21-column field and prefixed with
            // boldSeq. Any exception while building or printing the line only sets status to
            // false.
            String s = new String(boldSeq) + Format.print(line, " ", (totalWidth / 2), 2);
            control.printNormal(2, s);
        }
        catch (JposException e) {
            status = false;
        }
        catch (Exception e) {
            status = false;
        }
    }

    public void println(String line) {
        if (status == false) return;
        try {
            // The line is sent as given; no line end is added here.
            control.printNormal(2, line);
        }
        catch (JposException e) {
            status = false;
        }
        catch (Exception e) {
            status = false;
        }
    }

    /**
     * Prints a logo bitmap file on the receipt station.
     */
    public void printLogo(String fileName) {
        if (status == false) return;
        try {
            // Prints the bitmap file on the receipt station. A failure is not reported; it only
            // sets status to false.
            control.printBitmap(2, fileName, -11, -2);
        }
        catch (JposException je) {
            status  = false;
        }
        catch (Exception e) {
            status  = false;
        }
    }

    public void clear() {
    }

    public void clearln() {
    }

    // Reads the configured printer name and sends the receipt.txt report to that printer

    public static void sendToPrinter() {
        // If receipt.txt cannot be opened, the stack trace is printed, is stays null and the
        // method still goes on to the print-service lookup.
        InputStream is = null;
        String filePath;
        try {
            File f1 = new File(Utils.reportPath, "receipt.txt");
            filePath = f1.getAbsolutePath();
            is = new BufferedInputStream(new FileInputStream(filePath));

        }catch(Exception e) {
            e.printStackTrace();
        }


        // AUTOSENSE lets the print service detect the format of the stream.
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        // The first service is the fallback when no name matches the setting. The loop does not
        // stop at a match, so if several services match case-insensitively, the last one is used.
        PrintService defaultService = services[0];
        String printer = ConfigureAttr.readSetting("POS_PRINTER");
        if (printer != null && printer.length() > 0) {
            for (PrintService service : services) {
                if (service.getName().equalsIgnoreCase(printer)) {
                    defaultService = service;
                }
            }
        }else {
            // With no printer name configured, nothing is printed and the user sees the localized
            // bt_no_printer message instead.
            String msg;
            msg = PropNames.getS("bt_no_printer");
            AOptionPane.showMessageDialog(msg);
            return;
        }

        DocPrintJob job = defaultService.createPrintJob();
        // The document wraps the input stream directly and passes no attributes to the job.
        Doc doc = new SimpleDoc(is, flavor, null);
        try {
           job.print(doc, null);
        }catch (Exception e) {
           e.printStackTrace();
        }
    }

    // Lists the stream print service factories and their supported flavors, and looks up the configured printer
    public static void testPrinter() {
        // Diagnostic output only. It prints every stream print service factory, then each
        // factory's supported flavors, to standard output. It then repeats the printer selection
        // from sendToPrinter without using the result.
        StreamPrintServiceFactory[] factories =
            StreamPrintServiceFactory.lookupStreamPrintServiceFactories(null, null);

        for (int i = 0; i < factories.length; i++) {
            System.out.println(factories[i]);
        }

        for (int i = 0; i < factories.length; i++) {
            DocFlavor[] flavors = factories[i].getSupportedDocFlavors();
            for (int j = 0; j < flavors.length; j++) {
                System.out.println("[" + flavors[j] + "]");
            }
        }
        InputStream dta = null;
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        PrintService defaultService = services[0];
        String printer = ConfigureAttr.readSetting("POS_PRINTER");
        if (printer != null && printer.length() > 0) {
            for (PrintService service : services) {
                if (service.getName().equalsIgnoreCase(printer)) {
                    defaultService = service;
                }
            }
        }
    }

    public String deviceText()  { return deviceText; }
    public String statusText()  { return statusText; }
    public boolean status() { return status; }


}
