package venice.report.accounting.basAU;

import java.util.Hashtable;
import java.util.Vector;

import venice.utils.NumberUtils;

/**
 * Builds BAS form field values: each page lists rows of field keys and one value, and a row with
 * more than one key splits its value across those keys.
 */
public class InsertReportData {

    /**
     * Returns the value for one field key of the given page, or null when the page is unknown or
     * the key is not on it.
     */
    public String getMapReportData(String page, String key) {
        /**
         * extract from the available data of the page the value specific for
         * the key. This method is used for the BAS report. Extracting from the
         * data the values for the automated report.
         *
         */
        // load the attributes
        VarNames varName = new VarNames();
        // Attributes must be loaded before the getters below are read.
        varName.loadAttrs();

        // define the variable
        String[][] data = new String[][]{};
        // for the BAS 1 page
        if (page.equals("basAU1")) {
            data = new String[][]{
                {"SML_50", varName.getDocumentId()},
                {"SML_51", varName.getAbn()},
                {"SML_52", varName.getReportDuePrn()},
                {"SML_53", varName.getPayDuePrn()},
                {"SML_54", varName.getAccountingMethod()},
                {"SML_6", varName.getG21()},
                {"SML_5", varName.getContactPerson()},
                {"ENTRY_55", varName.getContactPhone()},
                {"ENTRY_56", varName.getCalculateGstAndReportQuarterly(0)}, // value [monthly,quarter,..]
                {"ENTRY_57", varName.getCalculateGstAndReportQuarterly(1)},// value [yes,no]

                {"ENTRY_58", varName.getTotalSales1(0), "9R"}, // sales monthly
                {"ENTRY_61", varName.getTotalSales1(1), "9R"}, // sales quarterly
                {"ENTRY_62", varName.getDoesTheAmountShown(0)},// amount yes monthly
                {"ENTRY_63", varName.getDoesTheAmountShown(1)},// amount no  monthly
                {"ENTRY_64", varName.getDoesTheAmountShown1(0)},// amount yes month3
                {"ENTRY_65", varName.getDoesTheAmountShown1(1)},// amount no  month3

                {"ENTRY_66", varName.getExportSalesPrn(), "9R"}, //10(a) export sales:  dollars
                {"ENTRY_69", varName.getCalculateGstAndReportQuarterly(2)},// 10(b)otherGstFreeSales yes,no
                {"ENTRY_70", varName.getOtherGstFreeSalesPrn(), "9R"}, //10(b) Other GST sales: dollars
                {"ENTRY_73", varName.getCapitalPurchasesPrn(), "9R"}, // 10(c) capital purchases: dollars
                {"ENTRY_76", varName.getNonCapitalPurchasesPrn(), "9R"}, // 10(d) Non-capital purchases: dollars
                {"ENTRY_79", varName.getEstimatedNetPrn(), "9R"}, //  10(e) estimated net: dollars
                {"ENTRY_80", varName.getVariedAmountPayablePrn(), "9R"}, //11 varied amount: dollars
                {"ENTRY_81", varName.getReasonCodeForVariationG24Prn()}, //G24 reason code: yes,no
            };
        } else if (page.equals("basAU2")) {
            data = new String[][]{
                {"SML_1", varName.getPaygInstalmentIncomeT7Prn()},
                {"SML_2", varName.getT2Prn()},
                {"ENTRY_11", varName.getEstimatedTaxForTheYearPrn(), "9R"}, // question 1monthly
                {"ENTRY_15", varName.getVariedAmountPayablePAYGPrn(), "9R"}, // question 2month3, GST paid
                {"ENTRY_19", varName.getReasonCodeForVariationPrn(), "2R"},

                {"ENTRY_21", varName.getPaygInstalmentIncomeT1Prn(), "9R"}, // question 3monthly
                {"ENTRY_22", varName.getNewVariedRatePrn(), "5R"}, // question 3monthly - percent
                {"ENTRY_24", varName.getT1XT2OrXT3Prn(), "9R"}, // question 4 month3
                {"ENTRY_25", varName.getReasonCodeForVariation1Prn(), "2R"},

                // TOTAL PAYG withheld
                {"ENTRY_29", varName.getGstOnPurchasesPrn(), "9R"}, // question 5  total amount withheld
                {"ENTRY_36", varName.getCreditFromPaygIncomeTaxInstalmentVariationPrn(), "9R"}, // question 5a total credit
                {"ENTRY_1", varName.getTotalSalaryWagesAndPrn(), "9R"}, // Question 6(a) total salary and wages
                {"ENTRY_5", varName.getAmountWithheldFromPrn(), "9R"}, // question 6(b)  total amounts withheld from payments
                {"ENTRY_8", varName.getAmountWithheldWherePrn(), "9R"}, // question 6(c) number of payees
                {"ENTRY_12", varName.getOtherAmountsWithheldExcludingAnyAmountPrn(), "9R"}, // question 6(d)
                {"ENTRY_16", varName.getTotalAmountsWithheldPrn(), "9R"}, // question 6(e)
                {"ENTRY_26", varName.getReportGstOnSalesAt1aAndGstOnPurchasesAtPrn(), "9R"}, // question 7  (1A-1B; amount at  W3 = 5+6e))
                {"ENTRY_30", varName.getTotalAmountsWithheldPrn(), "9R"}, // question 8 (W2+5 +6(d).. +6(e))
                {"ENTRY_33", varName.getPaygIncomeTaxInstalmentPrn(), "9R"}, //question 9 (T2;W4+8)
                {"ENTRY_37", varName.getDeferredCompanyfundInstalmentPrn(), "9R"}, // question 9a 
                {"ENTRY_40", varName.getAllTaxInstallmentsPrn(), "9R"}, // question 10
                {"ENTRY_43", varName.getIB5B(), "9R"}, // question 11- pay this amount
                {"ENTRY_45", varName.getFinalPayment(), "9R"}, // question 12 (8 - 11 )
                {"ENTRY_44", varName.getFinalPaymentPay(true)},// 12a - pay in full
                {"ENTRY_46", varName.getFinalPaymentPay(false)},
                {"ENTRY_4", varName.getPayInstallOptions(0)}, // yes month1
                {"ENTRY_20", varName.getPayInstallOptions(1)}, // ger month2
            };
        }
        // made map
        Hashtable<String, String> dtaH = new Hashtable<String, String>();
        // Unused counter.
        int k = 1;
        for (String[] entryS : data) {
            // Two-element row: one key, one whole value.
            if (entryS.length == 2) {
                String keyS = entryS[0];
                String val = entryS[1];
                dtaH.put(keyS, val);
            } else if (entryS.length > 2) {
                // Longer row: keys first, then the value, then a format code as the last element.
                int sz = entryS.length - 1;
                String suffixPrefix = entryS[sz];
                String val = entryS[sz - 1];
                int length1 = val.length();
                int nuOfEntries = sz - 1;
                // Even split of the value over the keys, e.g. 9 chars over 3 keys gives 3 each
                // with remainder 0.
                int lenEntry = length1 / nuOfEntries;
                int reminder = length1 % nuOfEntries;
                // formatting given as field widths, e.g. "9R"
                if (suffixPrefix.length() > 1) {
                    // extract the formating : the last character is R as default
                    int last = suffixPrefix.length() - 1;
                    String lastS = suffixPrefix.substring(last);
                    if (lastS.equals("R")) {
                        // With R dropped, each remaining digit is a width; their sum is the padded
                        // length, e.g. "9R" pads to 9 and "54R" to 9.
                        suffixPrefix = suffixPrefix.replaceAll("R", "");
                        int fullLength = 0;
                        for (int j = 0; j < last; j++) {
                            int szI = Integer.valueOf(suffixPrefix.substring(j, j + 1));
                            fullLength += szI;
                        }
                        // Pads the value to the full width so the widths below slice it without
                        // running short.
                        val = NumberUtils.paddedLString(val, fullLength, " ");
                    }
                    // make the strings with correct size
                    nuOfEntries = suffixPrefix.length();
                    int start = 0;
                    for (int j = 0; j < nuOfEntries; j++) {
                        // A width digit that is not a number, or a slice past the value's end,
                        // silently leaves that key unset.
                        try {
                            int szI = Integer.valueOf(suffixPrefix.substring(j, j + 1));
                            String valS = val.substring(start, start + szI);
                            String keyS = entryS[j];
                            dtaH.put(keyS, valS);
                            start += szI;
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Single-letter format with an even split: equal slices in key order.
                    if (reminder == 0) {
                        for (int j = 0; j < nuOfEntries; j++) {
                            String valS = val.substring(j * lenEntry, (j + 1) * lenEntry);
                            String keyS = entryS[j];
                            dtaH.put(keyS, valS);
                        }
                    } else { // there is a reminder
                        // Uneven split: all but one key take equal slices, and the odd one takes
                        // the remainder, e.g. 10 chars over 3 keys gives slices of 5 and a
                        // remainder of 0.
                        lenEntry = length1 / (nuOfEntries - 1);
                        reminder = length1 % (nuOfEntries - 1);
                        // prefix
                        if (suffixPrefix.equals("P")) {
                            String valS = val.substring(0, reminder);
                            String keyS = entryS[0];
                            dtaH.put(keyS, valS);
                            for (int j = 1; j < nuOfEntries; j++) {
                                int start = (j - 1) * lenEntry + reminder;
                                int end = (j) * lenEntry + reminder;
                                valS = val.substring(start, end);
                                keyS = entryS[j];
                                dtaH.put(keyS, valS);
                            }
                        } else if (suffixPrefix.equals("S")) {
                            for (int j = 0; j < nuOfEntries - 1; j++) {
                                String valS = val.substring(j * lenEntry, (j + 1) * lenEntry);
                                String keyS = entryS[j];
                                dtaH.put(keyS, valS);
                            }
                            // last part  
                            String valS = val.substring((sz - 1)*lenEntry);
                            String keyS = entryS[sz - 1];
                            dtaH.put(keyS, valS);
                        }
                    }
                }
            }
        }
        // return the value for the key
        Vector<String> keySet = new Vector<String>(dtaH.keySet());
        // Unknown keys return null rather than throwing.
        if (!keySet.contains(key)) {
            return null;
        }
        String out = dtaH.get(key);
        return out;
    }

}
