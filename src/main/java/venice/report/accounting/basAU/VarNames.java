/*
 * Holds the box values of a BAS form for one reporting period, loads and saves them as named
 * settings through ConfigureAttr, and derives display-ready box values from them. loadAttrs fills
 * the private String fields from settings. The reset methods recompute sales, GST, purchase and
 * wage figures from ledger accounts or cash-flow data for the period held in dayMonthYearStart and
 * dayMonthYearEnd, and saveAttrs writes the fields back. Two option codes,
 * calculateGstAndReportQuarterly and payInstallOptions, decide which Prn and int-argument getters
 * return a value and which return an empty string. Several getters also store their result in a
 * field, so the order of calls before saveAttrs or the summary totals changes what is saved and
 * summed.
 */
package venice.report.accounting.basAU;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AccountingUtils2;
import venice.view.ConfigureAttr;
import venice.view.accounting.CashFlowTableModel;

/**
 * Amounts are kept as strings and handed to NumberUtils for parsing, adding and formatting. A
 * field may therefore hold formatted text, raw setting text or null, depending on whether a
 * setting, a setter or a reset method last wrote it.
 */
public class VarNames
{
	/**
	 * Copy of the loaded values under long names that end in a sequence number; in this class only
	 * loadAttrs writes to it. Hashtable rejects null values, so each put there needs
	 * ConfigureAttr.readSetting to return a non-null string.
	 */
	Hashtable<String, String> data = new Hashtable<>();

	// SIMPLE TEXT FIELDS
	
	public static final String BAS_PERIOD_START = "BAS_PERIOD_START";
	public static final String BAS_PERIOD_END = "BAS_PERIOD_END";
	public static final String BAS_DOCUMENT_DUE = "BAS_DOCUMENT_DUE";
	public static final String BAS_PAY_DUE = "BAS_PAY_DUE";
	public static final String BAS_CONTACT_PERSON = "BAS_CONTACT_PERSON";
	public static final String BAS_CONTACT_PHONE = "BAS_CONTACT_PHONE";
	public static final String BAS_NAME_COMPANY = "BAS_NAME_COMPANY";
	public static final String BAS_ADDRESS_COMPANY = "BAS_ADDRESS_COMPANY";
	/**
	 * Setting key for paygInstalmentIncomeT7, not for writeTheT7AmountAt5aInTheSummarySectionB,
	 * which has its own key further down.
	 */
	public static final String BAS_T7 = "BAS_T7";
	public static final String BAS_ACCOUNTING_METHOD = "BAS_ACCOUNTING_METHOD";

	/**
	 * From here the setting key values are a shortened prefix of the constant name plus a numeric
	 * suffix, so constant name and stored key differ. Because these values are the keys already
	 * stored in settings, changing one makes loadAttrs miss previously saved data.
	 */
	public static final String BAS_CALCULATE_GST_AND_REPORT_QUARTERLY = "BAS_CALCULATE_GST_AND_RE_0";
	public static final String BAS_DOCUMENT_ID = "BAS_DOCUMENT_ID_1";
	public static final String BAS_ABN = "BAS_ABN_2";
	public static final String BAS_OPTION_2_CALCULATE_GST_QUARTERLY_AND_REPORT_ANNUA = "BAS_OPTION_2_CALCULATE_G_3";
	/**
	 * Both total-sales keys end up holding the same figure after any reset method, because each
	 * reset of totalSales1 also copies it into totalSales2.
	 */
	public static final String BAS_TOTAL_SALES_1 = "BAS_TOTAL_SALES_1_4"; 
	public static final String BAS_DOES_THE_AMOUNT_SHOWN = "BAS_DOES_THE_AMOUNT_SHOW_5";
	public static final String BAS_DOES_THE_AMOUNT_SHOWN_1 = "BAS_DOES_THE_AMOUNT_SHOW_1";
	public static final String BAS_AT_G1_INCLUDE_GST_NO = "BAS_AT_G1_INCLUDE_GST_NO_6";
	public static final String BAS_EXPORT_SALES_G2____00_OTHER_GSTFREE_SALES_G3 = "BAS_EXPORT_SALES_G2____0_7";
	public static final String BAS_REPORT_GST_ON_SALES = "BAS_REPORT_GST_ON_SALES__8";
	public static final String BAS_NAT_4189032014_JS_29398 = "BAS_NAT_4189032014_JS_29_9";
	public static final String BAS_METHODS_OF_PAYMENT_B_PAY = "BAS_METHODS_OF_PAYMENT_B_10";
	public static final String BAS_CONTACT_YOUR_FINANCIAL_INSTITUTION_TO_MAKE_THIS_PA = "BAS_CONTACT_YOUR_FINANCI_11";
	public static final String BAS_BILLER_CODE_75556 = "BAS_BILLER_CODE_75556_12";
	public static final String BAS_REFERENCE_YOUR_EFT_CODE_SHOWNON_THE_FRONT_OFYOUR = "BAS_REFERENCE_YOUR_EFT_C_13";
	public static final String BAS_TOTAL_SALES_2 = "BAS_TOTAL_SALES_2_14";
	public static final String BAS_ATG1INCLUDE_GST_NO = "BAS_ATG1INCLUDE_GST_NO_16";
	public static final String BAS_OPTION_3_PAY_GST_INSTALMENT_AMOUNT_QUARTERLY = "BAS_OPTION_3_PAY_GST_INS_18";
	public static final String BAS_G21_ = "BAS_G21__19";
	public static final String BAS_WRITE_THE_G21_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION = "BAS_WRITE_THE_G21_AMOUNT_20";
	public static final String BAS_OR_IF_VARYING_THIS_AMOUNT_COMPLETE_G22_G23_G24 = "BAS_OR_IF_VARYING_THIS_A_21";
	public static final String BAS_ESTIMATED_NET = "BAS_ESTIMATED_NET_22";	
	public static final String BAS_VARIED_AMOUNT_PAYABLE = "BAS_VARIED_AMOUNT_PAYABL_23";
	/**
	 * Shares the _23 suffix with BAS_VARIED_AMOUNT_PAYABLE, but the prefix differs, so the two are
	 * separate settings. loadAttrs reads this one last and does not copy it into data.
	 */
	public static final String BAS_VARIED_AMOUNT_PAYABLE_PAYG = "BAS_VARIED_AMOUNT_PAYG_23";	
	public static final String BAS_WRITE_THE_G23_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION = "BAS_WRITE_THE_G23_AMOUNT_24";
	public static final String BAS_REASON_CODE_FOR_VARIATION_G24 = "BAS_REASON_CODE_FOR_VARI_25";
	public static final String BAS_INDICATEWITH_X__YES = "BAS_INDICATEWITH_X__YES_26";	
	public static final String BAS_GSTFORTHEYEAR_G22____00 = "BAS_GSTFORTHEYEAR_G22____28";	
	public static final String BAS_FORTHE_QUARTER_G23____00 = "BAS_FORTHE_QUARTER_G23___29";	
	public static final String BAS_TOTAL_SALARY_WAGES_AND = "BAS_TOTAL_SALARY_WAGES_A_30";	
	public static final String BAS_AMOUNT_WITHHELD_FROM = "BAS_AMOUNT_WITHHELD_FROM_31";
	public static final String BAS_AMOUNT_WITHHELD_WHERE = "BAS_AMOUNT_WITHHELD_WHER_32";
	public static final String BAS_OTHER_AMOUNTS_WITHHELD_EXCLUDING_ANY_AMOUNT = "BAS_OTHER_AMOUNTS_WITHHE_33";
	public static final String BAS_TOTAL_AMOUNTS_WITHHELD = "BAS_TOTAL_AMOUNTS_WITHHE_34";	
	public static final String BAS_COMPLETE_OPTION_1_OR_2_INDICATE_ONE_CHOICE_WITH_X = "BAS_COMPLETE_OPTION_1_OR_35";	
	public static final String BAS_OPTION_1_PAY_A_PAYG_INSTALMENT_AMOUNT_QUARTERLY = "BAS_OPTION_1_PAY_A_PAYG__36";		
	public static final String BAS_WRITE_THE_T7_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION_B = "BAS_WRITE_THE_T7_AMOUNT__37";
	public static final String BAS_ESTIMATED_TAX_FOR_THE_YEAR = "BAS_ESTIMATED_TAX_FOR_TH_38";
	public static final String BAS_REASON_CODE_FOR_VARIATION = "BAS_REASON_CODE_FOR_VARI_40";	
	public static final String BAS_REASON_CODE_FOR_VARIATION_1 = "BAS_REASON_CODE_FOR_VARI_1";	
	public static final String BAS_PAYG_INSTALMENT_INCOME_T1 = "BAS_PAYG_INSTALMENT_INCO_41";
	public static final String BAS_T2 = "BAS_T2_42";
	public static final String BAS_NEW_VARIED_RATE = "BAS_NEW_VARIED_RATE_43";
	public static final String BAS_T1_X_T2_OR_X_T3 = "BAS_T1_X_T2_OR_X_T3_44";
	public static final String BAS_WRITE_THE_T11_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION = "BAS_WRITE_THE_T11_AMOUNT_45";
	public static final String BAS_REASON_CODE_FOR_VARIATION_T4 = "BAS_REASON_CODE_FOR_VARI_46";
	public static final String BAS_GST_ON_SALES_OR_GST_INSTALMENT = "BAS_GST_ON_SALES_OR_GST__47";
	public static final String BAS_PAYG_TAX_WITHHELD = "BAS_PAYG_TAX_WITHHELD_48";	
	public static final String BAS_GST_ON_PURCHASES = "BAS_GST_ON_PURCHASES_49";
	public static final String BAS_DO_NOT_COMPLETE_1B_IF_USING_GST_INSTALMENT_AMOUNT = "BAS_DO_NOT_COMPLETE_1B_I_50";	
	public static final String BAS_PAYG_INCOME_TAX_INSTALMENT = "BAS_PAYG_INCOME_TAX_INST_51";	
	public static final String BAS_CREDIT_FROM_PAYG_INCOME_TAX_INSTALMENT_VARIATION = "BAS_CREDIT_FROM_PAYG_INC_52";	
	public static final String BAS_DEFERRED_COMPANYFUND_INSTALMENT = "BAS_DEFERRED_COMPANYFUND_53";		
	public static final String BAS_PAYMENT_YES = "BAS_PAYMENT_YES_54";		
	public static final String BAS_PAYMENT_NO = "BAS_PAYMENT_NO_55";	
	public static final String BAS_YOUR_PAYMENT_OR_REFUND_AMOUNT = "BAS_YOUR_PAYMENT_OR_REFU_56";

	/**
	 * These keys equal their constant names. loadAttrs reads them with literal strings while
	 * saveAttrs writes them through the constants, so the literals and the constant values must
	 * stay identical for a save and load round trip to work.
	 */
	public static final String BAS_GST_FREE_SALES = "BAS_GST_FREE_SALES";
	public static final String BAS_CAPITAL_PURCH = "BAS_CAPITAL_PURCH";
	public static final String BAS_NON_CAPITAL_PURCH = "BAS_NON_CAPITAL_PURCH";	
	public static final String BAS_PAY_INSTALL_OPTIONS = "BAS_PAY_INSTALL_OPTIONS";
	public static final String BAS_PAY_INSTALL_INCOME = "BAS_PAY_INSTALL_INC";	


	/**
	 * Contact and company fields; their getters turn null into an empty string and keep it, so a
	 * later saveAttrs writes the empty string instead of null.
	 */
	private String contactPerson;
	private String contactPhone;
	/**
	 * Due dates are held in the text form parsed by Utils.simpleDateFormat; the Prn getters
	 * reformat them.
	 */
	private String reportDue;
	private String payDue;
	private String nameCompany;
	private String addressCompany;

	/**
	 * Option code for the GST section. The getters below compare it with "0", "1" and "2" (or with
	 * a passed int) to decide which boxes show a value. Most of them call equals on it without a
	 * null check, so it must be loaded or set before any of those getters run.
	 */
	private String calculateGstAndReportQuarterly;
	private String documentId;
	private String abn;
	private String option2CalculateGstQuarterlyAndReportAnnua;
	/**
	 * Total sales figure recomputed by every resetTotalSales method and mirrored in totalSales2.
	 */
	private String totalSales1;
	private String doesTheAmountShown;

	private String doesTheAmountShown1;

	private String atG1IncludeGstNo;
	private String exportSales;
	private String otherGstFreeSales;
	private String capitalPurchases;
	private String nonCapitalPurchases;
	/**
	 * GST-on-sales amount; getG21 copies it into g21, and getAllTaxInstallmentsPrn adds it into
	 * the summary total.
	 */
	private String reportGstOnSalesAt1aAndGstOnPurchasesAt;
	private String nat4189032014Js29398;
	private String methodsOfPaymentBPay;
	
	private String contactYourFinancialInstitutionToMakeThisPa;
	private String billerCode75556;
	private String referenceYourEftCodeShownonTheFrontOfyour;
	private String totalSales2;
	
	private String atg1includeGstNo;
	private String option3PayGstInstalmentAmountQuarterly;
	/**
	 * Overwritten from reportGstOnSalesAt1aAndGstOnPurchasesAt whenever getG21 runs with option
	 * "2", so a value loaded or set earlier does not survive that call.
	 */
	private String g21;
	
	private String writeTheG21AmountAt1aInTheSummarySection;
	private String orIfVaryingThisAmountCompleteG22G23G24;
	private String estimatedNet;
	private String variedAmountPayable;
	/**
	 * PAYG varied amount, kept apart from variedAmountPayable, which belongs to the GST option "2"
	 * section.
	 */
	private String variedAmountPayablePAYG;
	private String writeTheG23AmountAt1aInTheSummarySection;
	
	private String reasonCodeForVariationG24;
	private String indicatewithXYes;
	private String gstfortheyearG2200;
	private String fortheQuarterG2300;
	private String totalSalaryWagesAnd;
	private String amountWithheldFrom;
	private String amountWithheldWhere;
	private String otherAmountsWithheldExcludingAnyAmount;
	/**
	 * Replaced by the sum of the three withheld amounts each time getTotalAmountsWithheldPrn runs;
	 * until then it holds the loaded or set value, which is what getAllTaxInstallmentsPrn adds.
	 */
	private String totalAmountsWithheld;
	private String completeOption1Or2IndicateOneChoiceWithX;
	private String option1PayAPaygInstalmentAmountQuarterly;
	private String writeTheT7AmountAt5aInTheSummarySectionB;
	private String estimatedTaxForTheYear;
	
	private String reasonCodeForVariation;
		
	/**
	 * T1 instalment income, used when payInstallOptions is "1" both for display and as the factor
	 * in getT1XT2OrXT3Prn.
	 */
	private String paygInstalmentIncomeT1;
	/**
	 * T7 instalment amount, used when payInstallOptions is not "1"; it is persisted under the
	 * BAS_T7 key.
	 */
	private String paygInstalmentIncomeT7;
	
	private String t2;
	private String newVariedRate;
	
	/**
	 * Holds the product of T1 and newVariedRate after getT1XT2OrXT3Prn runs with option "1";
	 * otherwise the loaded or set value.
	 */
	private String t1XT2OrXT3;
	private String writeTheT11AmountAt5aInTheSummarySection;
	
	private String reasonCodeForVariationT4;
	private String gstOnSalesOrGstInstalment;
	private String paygTaxWithheld;
	private String gstOnPurchases;
	private String doNotComplete1bIfUsingGstInstalmentAmount;
	/**
	 * Rewritten by getPaygIncomeTaxInstalmentPrn and getAllTaxInstallmentsPrn with T7 or T1,
	 * depending on payInstallOptions. It has no getter and is read only by the summary total.
	 */
	private String paygIncomeTaxInstalment;
	private String creditFromPaygIncomeTaxInstalmentVariation;
	private String deferredCompanyfundInstalment;
	private String paymentYes;
	private String paymentNo;
	private String yourPaymentOrRefundAmount;
	
	/**
	 * Period bounds passed to the ledger and cash-flow queries in the reset methods. The
	 * cash-based ones parse them with Utils.simpleDateFormat, the accrual-based ones pass the
	 * strings through unchanged.
	 */
	private String dayMonthYearStart;
	private String dayMonthYearEnd;

	/**
	 * Option code for the PAYG instalment section, compared with "0" and "1". Only
	 * getPayInstallOptions(int) replaces null with an empty string, so the other getters that read
	 * it need a non-null value first.
	 */
	private String payInstallOptions;

	private String payInstallIncome;
	private String reasonCodeForVariation1;
	private String accountingMethod;

	public VarNames() 
	{
	}

	public String getContactPerson()
	{
		// Replacing null here also changes the field, not just the returned value.
		if (contactPerson == null) contactPerson = "";
		return contactPerson;
	}

	public void setContactPerson(String contactPerson)
	{
		this.contactPerson = contactPerson;
	}
	public String getContactPhone()
	{
		if (contactPhone == null) contactPhone = "";
		return contactPhone;
	}

	public void setContactPhone(String contactPhone)
	{
		this.contactPhone = contactPhone;
	}


	public String getReportDue()
	{
		return reportDue;
	}

	/**
	 * Converts reportDue from the Utils.simpleDateFormat form into a two-digit day, short month
	 * name and four-digit year. Any failure, including a null or unparseable reportDue, is
	 * swallowed and yields an empty string.
	 */
	public String getReportDuePrn()
	{
		String out = "";
		SimpleDateFormat inS = Utils.simpleDateFormat;
		SimpleDateFormat outS = new SimpleDateFormat("dd MMM yyyy");
		Date date;
		try
		{
			date = inS.parse(reportDue);
			out = outS.format(date);
		}
		catch (Exception ex)
		{
		}
		return out;
	}

	public void setReportDue(String reportDue)
	{
		this.reportDue = reportDue;
	}

	public String getPayDue()
	{
		return payDue;
	}

	/**
	 * Same conversion as getReportDuePrn applied to payDue, with an empty string on any parse
	 * failure.
	 */
	public String getPayDuePrn()
	{
		String out = "";
		SimpleDateFormat inS = Utils.simpleDateFormat;
		SimpleDateFormat outS = new SimpleDateFormat("dd MMM yyyy");
		Date date;
		try
		{
			date = inS.parse(payDue);
			out = outS.format(date);
		}
		catch (Exception ex)
		{
		}
		return out;
	}

	public void setPayDue(String payDue)
	{
		this.payDue = payDue;
	}

	public String getAccountingMethod()
	{
		return accountingMethod;
	}

	public void setAccountingMethod(String accountingMethod)
	{
		this.accountingMethod = accountingMethod;
	}

	public String getNameCompany()
	{
		if (nameCompany == null) nameCompany = "";
		return nameCompany;
	}

	public void setNameCompany(String nameCompany)
	{
		this.nameCompany = nameCompany;
	}

	public String getAddressCompany()
	{
		if (addressCompany == null) addressCompany = "";
		return addressCompany;
	}

	public void setAddressCompany(String addressCompany)
	{
		this.addressCompany = addressCompany;
	}


	public String getPayInstallIncome()
	{
		return payInstallIncome;
	}

	public void setPayInstallIncome(String payInstallIncome)
	{
		this.payInstallIncome = payInstallIncome;
	}

	public String getReasonCodeForVariation1()
	{
		return reasonCodeForVariation1;
	}

	/**
	 * Shows the reason code only for PAYG option "1"; other options get an empty string.
	 */
	public String getReasonCodeForVariation1Prn()
	{
		if (!payInstallOptions.equals("1"))
			return "";
		return reasonCodeForVariation1;
	}

	public void setReasonCodeForVariation1(String reasonCodeForVariation1)
	{
		this.reasonCodeForVariation1 = reasonCodeForVariation1;
	}

	public String getVariedAmountPayablePAYG()
	{
		return variedAmountPayablePAYG;
	}

	/**
	 * Blank for PAYG option "1", formatted in full dollars for every other option, including an
	 * empty string.
	 */
	public String getVariedAmountPayablePAYGPrn()
	{
		if (payInstallOptions.equals("1"))
			return "";
		return NumberUtils.showMoneyFullDollars(variedAmountPayablePAYG);
	}

	public void setVariedAmountPayablePAYG(String variedAmountPayablePAYG)
	{
		this.variedAmountPayablePAYG = variedAmountPayablePAYG;
	}	

	public String getPayInstallOptions()
	{
		return payInstallOptions;
	}


	/**
	 * Returns "X" when the stored option equals the given number as text, for example option "1"
	 * with i = 1, and an empty string otherwise. A null option is first replaced by an empty
	 * string in the field, so no number then matches.
	 */
	public String getPayInstallOptions(int i)
	{
		String val = Integer.toString(i);
		if (payInstallOptions == null) payInstallOptions = "";
		if (payInstallOptions.equals(val))
		{
			return "X";
		}
		return "";
	}

	public void setPayInstallOptions(String payInstallOptions)
	{
		this.payInstallOptions = payInstallOptions;
	}	

	public String getDayMonthYearStart()
	{
		return dayMonthYearStart;
	}

	public void setDayMonthYearStart(String dayMonthYearStart)
	{
		this.dayMonthYearStart = dayMonthYearStart;
	}

	public String getDayMonthYearEnd()
	{
		return dayMonthYearEnd;
	}

	public void setDayMonthYearEnd(String dayMonthYearEnd)
	{
		this.dayMonthYearEnd = dayMonthYearEnd;
	}

	public void setCalculateGstAndReportQuarterly(String in)
	{
		calculateGstAndReportQuarterly = in;
	}

	public String getCalculateGstAndReportQuarterly()
	{
		return calculateGstAndReportQuarterly;
	}

	/**
	 * Same "X" marker as getPayInstallOptions(int), for the GST option, but without the null
	 * guard.
	 */
	public String getCalculateGstAndReportQuarterly(int i)
	{
		String val = Integer.toString(i);
		if (calculateGstAndReportQuarterly.equals(val))
		{
			return "X";
		}
		return "";
	}
	
	public void setDocumentId(String in)
	{
		documentId = in;
	}

	public String getDocumentId()
	{
		return documentId;
	}

	public void setAbn(String in)
	{
		abn = in;
	}

	public String getAbn()
	{
		return abn;
	}

	public void setOption2CalculateGstQuarterlyAndReportAnnua(String in)
	{
		option2CalculateGstQuarterlyAndReportAnnua = in;
	}

	public String getOption2CalculateGstQuarterlyAndReportAnnua()
	{
		return option2CalculateGstQuarterlyAndReportAnnua;
	}

	public void setTotalSales1(String in)
	{
		totalSales1 = in;
	}

	public String getTotalSales1()
	{
		return totalSales1;
	}

	/**
	 * Shows totalSales1 only in the GST option whose number is passed, so the same figure can be
	 * placed in several option sections of the form while appearing in just one.
	 */
	public String getTotalSales1(int i)
	{
		String val = Integer.toString(i);
		if (calculateGstAndReportQuarterly.equals(val))
			return NumberUtils.showMoneyFullDollars(totalSales1);
		return "";
	}
	public void setAtG1IncludeGstNo(String in)
	{
		atG1IncludeGstNo = in;
	}

	public String getAtG1IncludeGstNo()
	{
		return atG1IncludeGstNo;
	}
	public void setExportSales(String in)
	{
		exportSales = in;
	}
	public String getExportSales()
	{
		return exportSales;
	}
	/**
	 * Export sales appear only under GST option "0"; the next three Prn getters follow the same
	 * rule.
	 */
	public String getExportSalesPrn()
	{
		if (calculateGstAndReportQuarterly.equals("0"))
		{
			return NumberUtils.showMoneyFullDollars(exportSales);
		}
		return "";
	}	
	
	public String getOtherGstFreeSales()
	{
		return otherGstFreeSales;
	}

	public String getOtherGstFreeSalesPrn()
	{
		if (!calculateGstAndReportQuarterly.equals("0"))
			return "";
		return NumberUtils.showMoneyFullDollars(otherGstFreeSales);
	}

	public void setOtherGstFreeSales(String otherGstFreeSales)
	{
		this.otherGstFreeSales = otherGstFreeSales;
	}

	public String getCapitalPurchases()
	{
		return capitalPurchases;
	}
	public String getCapitalPurchasesPrn()
	{
		if (!calculateGstAndReportQuarterly.equals("0"))
			return "";
		return NumberUtils.showMoneyFullDollars(capitalPurchases);
	}	

	public void setCapitalPurchases(String capitalPurchases)
	{
		this.capitalPurchases = capitalPurchases;
	}

	public String getNonCapitalPurchases()
	{
		return nonCapitalPurchases;
	}
	public String getNonCapitalPurchasesPrn()
	{
		if (!calculateGstAndReportQuarterly.equals("0"))
			return "";
		return NumberUtils.showMoneyFullDollars(nonCapitalPurchases);
	}	

	public void setNonCapitalPurchases(String nonCapitalPurchases)
	{
		this.nonCapitalPurchases = nonCapitalPurchases;
	}

	public void setNat4189032014Js29398(String in)
	{
		nat4189032014Js29398 = in;
	}

	public String getNat4189032014Js29398()
	{
		return nat4189032014Js29398;
	}
	public void setMethodsOfPaymentBPay(String in)
	{
		methodsOfPaymentBPay = in;
	}

	public String getMethodsOfPaymentBPay()
	{
		return methodsOfPaymentBPay;
	}

	public void setContactYourFinancialInstitutionToMakeThisPa(String in)
	{
		contactYourFinancialInstitutionToMakeThisPa = in;
	}

	public String getContactYourFinancialInstitutionToMakeThisPa()
	{
		return contactYourFinancialInstitutionToMakeThisPa;
	}
	public void setBillerCode75556(String in)
	{
		billerCode75556 = in;
	}

	public String getBillerCode75556()
	{
		return billerCode75556;
	}
	public void setReferenceYourEftCodeShownonTheFrontOfyour(String in)
	{
		referenceYourEftCodeShownonTheFrontOfyour = in;
	}

	public String getReferenceYourEftCodeShownonTheFrontOfyour()
	{
		return referenceYourEftCodeShownonTheFrontOfyour;
	}
	public void setTotalSales2(String in)
	{
		totalSales2 = in;
	}

	public String getTotalSales2()
	{
		return totalSales2;
	}
	
	public void setDoesTheAmountShown(String in)
	{
		doesTheAmountShown = in;
	}

	public String getDoesTheAmountShown()
	{
		return doesTheAmountShown;
	}
	
	/**
	 * Marks the answer box for GST option "1" only: returns "X" when the stored answer equals i,
	 * and an empty string for other options or answers. The stored answer must be non-null when
	 * the option is "1".
	 */
	public String getDoesTheAmountShown(int i)
	{
		if (!calculateGstAndReportQuarterly.equals("1"))
			return "";	
		String val = Integer.toString(i);
		if (doesTheAmountShown.equals(val))
		{
			return "X";
		}
		return "";
	}
	
	
	public String getDoesTheAmountShown1()
	{
		return doesTheAmountShown1;
	}
	
	/**
	 * Counterpart of getDoesTheAmountShown(int) for GST option "0", reading the separate
	 * doesTheAmountShown1 answer.
	 */
	public String getDoesTheAmountShown1(int i)
	{
		if (!calculateGstAndReportQuarterly.equals("0"))
			return "";		
		String val = Integer.toString(i);
		if (doesTheAmountShown1.equals(val))
		{
			return "X";
		}
		return "";
	}
	
	public void setDoesTheAmountShown1(String doesTheAmountShown1)
	{
		this.doesTheAmountShown1 = doesTheAmountShown1;
	}	
	
	public void setAtg1includeGstNo(String in)
	{
		atg1includeGstNo = in;
	}

	public String getAtg1includeGstNo()
	{
		return atg1includeGstNo;
	}
	
	public void setReportGstOnSalesAt1aAndGstOnPurchasesAt(String in)
	{
		reportGstOnSalesAt1aAndGstOnPurchasesAt = in;
	}

	public String getReportGstOnSalesAt1aAndGstOnPurchasesAt()
	{
		return reportGstOnSalesAt1aAndGstOnPurchasesAt;
	}

	/**
	 * Formats the GST-on-sales amount regardless of the GST option, unlike the option-gated Prn
	 * getters.
	 */
	public String getReportGstOnSalesAt1aAndGstOnPurchasesAtPrn()
	{
		return NumberUtils.showMoneyFullDollars(reportGstOnSalesAt1aAndGstOnPurchasesAt);
	}

	public void setOption3PayGstInstalmentAmountQuarterly(String in)
	{
		option3PayGstInstalmentAmountQuarterly = in;
	}

	public String getOption3PayGstInstalmentAmountQuarterly()
	{
		return option3PayGstInstalmentAmountQuarterly;
	}
	public void setG21(String in)
	{
		g21 = in;
	}

	/**
	 * Empty for every GST option except "2". For option "2" it replaces g21 with the current
	 * GST-on-sales amount and returns it unformatted, and a later saveAttrs persists that copied
	 * value.
	 */
	public String getG21()
	{
		if (!calculateGstAndReportQuarterly.equals("2"))
		{
			return "";
		}	
		g21 = reportGstOnSalesAt1aAndGstOnPurchasesAt;
		return g21;
	}
	
	public void setWriteTheG21AmountAt1aInTheSummarySection(String in)
	{
		writeTheG21AmountAt1aInTheSummarySection = in;
	}

	public String getWriteTheG21AmountAt1aInTheSummarySection()
	{
		return writeTheG21AmountAt1aInTheSummarySection;
	}

	public void setOrIfVaryingThisAmountCompleteG22G23G24(String in)
	{
		orIfVaryingThisAmountCompleteG22G23G24 = in;
	}

	public String getOrIfVaryingThisAmountCompleteG22G23G24()
	{
		return orIfVaryingThisAmountCompleteG22G23G24;
	}

	public void setEstimatedNet(String in)
	{
		estimatedNet = in;
	}

	public String getEstimatedNet()
	{
		return estimatedNet;
	}
	
	/**
	 * The estimated net, G24 reason code and varied amount payable getters show their value only
	 * for GST option "2".
	 */
	public String getEstimatedNetPrn()
	{
		if (!calculateGstAndReportQuarterly.equals("2"))
		{
			return "";
		}	
		return NumberUtils.showMoneyFullDollars(estimatedNet);
	}
	
	public void setWriteTheG23AmountAt1aInTheSummarySection(String in)
	{
		writeTheG23AmountAt1aInTheSummarySection = in;
	}

	public String getWriteTheG23AmountAt1aInTheSummarySection()
	{
		return writeTheG23AmountAt1aInTheSummarySection;
	}

	public void setReasonCodeForVariationG24(String in)
	{
		reasonCodeForVariationG24 = in;
	}

	public String getReasonCodeForVariationG24()
	{
		return reasonCodeForVariationG24;
	}
	
	public String getReasonCodeForVariationG24Prn()
	{
		if (!calculateGstAndReportQuarterly.equals("2"))
		{
			return "";
		}			
		return reasonCodeForVariationG24;
	}

	public void setIndicatewithXYes(String in)
	{
		indicatewithXYes = in;
	}

	public String getIndicatewithXYes()
	{
		return indicatewithXYes;
	}

	public void setGstfortheyearG2200(String in)
	{
		gstfortheyearG2200 = in;
	}

	public String getGstfortheyearG2200()
	{
		return gstfortheyearG2200;
	}

	public void setFortheQuarterG2300(String in)
	{
		fortheQuarterG2300 = in;
	}

	public String getFortheQuarterG2300()
	{
		return fortheQuarterG2300;
	}

	public void setTotalSalaryWagesAnd(String in)
	{
		totalSalaryWagesAnd = in;
	}

	public String getTotalSalaryWagesAnd()
	{
		return totalSalaryWagesAnd;
	}
	/**
	 * The withheld-amount Prn getters format their own field in full dollars without consulting
	 * either option code.
	 */
	public String getTotalSalaryWagesAndPrn()
	{
		return NumberUtils.showMoneyFullDollars(totalSalaryWagesAnd);
	}

	public void setAmountWithheldFrom(String in)
	{
		amountWithheldFrom = in;
	}

	public String getAmountWithheldFrom()
	{
		return amountWithheldFrom;
	}

	public String getAmountWithheldFromPrn()
	{
		return NumberUtils.showMoneyFullDollars(amountWithheldFrom);
	}

	public void setAmountWithheldWhere(String in)
	{
		amountWithheldWhere = in;
	}

	public String getAmountWithheldWhere()
	{
		return amountWithheldWhere;
	}

	public String getAmountWithheldWherePrn()
	{
		return NumberUtils.showMoneyFullDollars(amountWithheldWhere);
	}

	public void setOtherAmountsWithheldExcludingAnyAmount(String in)
	{
		otherAmountsWithheldExcludingAnyAmount = in;
	}

	public String getOtherAmountsWithheldExcludingAnyAmount()
	{
		return otherAmountsWithheldExcludingAnyAmount;
	}
	public String getOtherAmountsWithheldExcludingAnyAmountPrn()
	{
		return NumberUtils.showMoneyFullDollars(otherAmountsWithheldExcludingAnyAmount);
	}
	public void setTotalAmountsWithheld(String in)
	{
		totalAmountsWithheld = in;
	}
	/**
	 * Recomputes the withheld total as amountWithheldFrom + amountWithheldWhere +
	 * otherAmountsWithheldExcludingAnyAmount, for example 100 + 20 + 5 = 125, and stores it in
	 * totalAmountsWithheld before formatting. Calling this before getAllTaxInstallmentsPrn makes
	 * the summary use the fresh total.
	 */
	public String getTotalAmountsWithheldPrn()
	{
		
		totalAmountsWithheld = NumberUtils.addMoney(amountWithheldFrom, amountWithheldWhere);
		totalAmountsWithheld = NumberUtils.addMoney(totalAmountsWithheld, otherAmountsWithheldExcludingAnyAmount);
		String out = NumberUtils.showMoneyFullDollars(totalAmountsWithheld);
		NumberUtils.showMoneyFullDollars(out);
		return out;
	}

	public void setCompleteOption1Or2IndicateOneChoiceWithX(String in)
	{
		completeOption1Or2IndicateOneChoiceWithX = in;
	}

	public String getCompleteOption1Or2IndicateOneChoiceWithX()
	{
		return completeOption1Or2IndicateOneChoiceWithX;
	}

	public void setOption1PayAPaygInstalmentAmountQuarterly(String in)
	{
		option1PayAPaygInstalmentAmountQuarterly = in;
	}

	public String getOption1PayAPaygInstalmentAmountQuarterly()
	{
		return option1PayAPaygInstalmentAmountQuarterly;
	}

	public void setWriteTheT7AmountAt5aInTheSummarySectionB(String in)
	{
		writeTheT7AmountAt5aInTheSummarySectionB = in;
	}

	/**
	 * Hidden for PAYG option "1"; for other options the stored text is returned without money
	 * formatting.
	 */
	public String getWriteTheT7AmountAt5aInTheSummarySectionB()
	{
		if (payInstallOptions.equals("1"))
			return "";
		return writeTheT7AmountAt5aInTheSummarySectionB;
	}

	public void setEstimatedTaxForTheYear(String in)
	{
		estimatedTaxForTheYear = in;
	}

	public String getEstimatedTaxForTheYear()
	{
		return estimatedTaxForTheYear;
	}

	// 	option 0 pay variable
	public String getEstimatedTaxForTheYearPrn()
	{
		if (payInstallOptions.equals("1"))
			return "";
		return NumberUtils.showMoneyFullDollars(estimatedTaxForTheYear);
	}

	public void setVariedAmountPayable(String in)
	{
		variedAmountPayable = in;
	}

	public String getVariedAmountPayable()
	{
		return variedAmountPayable;
	}

	public String getVariedAmountPayablePrn()
	{
		if (!calculateGstAndReportQuarterly.equals("2"))		
		{
			return "";
		}
		return NumberUtils.showMoneyFullDollars(variedAmountPayable);
	}

	public void setReasonCodeForVariation(String in)
	{
		reasonCodeForVariation = in;
	}

	public String getReasonCodeForVariation()
	{
		return reasonCodeForVariation;
	}

	// option 0 pay variable
	public String getReasonCodeForVariationPrn()
	{
		if (!payInstallOptions.equals("0"))
			return "";		
		return reasonCodeForVariation;
	}
	
	public void setPaygInstalmentIncomeT1(String in)
	{
		paygInstalmentIncomeT1 = in;
	}

	public String getPaygInstalmentIncomeT1()
	{
		return paygInstalmentIncomeT1;
	}

	/**
	 * Shown only for PAYG option "1", in full dollars.
	 */
	public String getPaygInstalmentIncomeT1Prn()
	{
		if (!payInstallOptions.equals("1"))
			return "";
		return NumberUtils.showMoneyFullDollars(paygInstalmentIncomeT1);
	}

	public void setPaygInstalmentIncomeT7(String in)
	{
		paygInstalmentIncomeT7 = in;
	}

	public String getPaygInstalmentIncomeT7()
	{
		return paygInstalmentIncomeT7;
	}

	/**
	 * Shown only for PAYG option "0", returned without money formatting.
	 */
	public String getPaygInstalmentIncomeT7Prn()
	{
		if (!payInstallOptions.equals("0"))
			return "";
		return paygInstalmentIncomeT7;
	}

	public void setT2(String in)
	{
		t2 = in;
	}

	public String getT2()
	{
		return t2;
	}

	/**
	 * Hidden only for PAYG option "0"; any other option code, including one outside "0" and "1",
	 * shows t2.
	 */
	public String getT2Prn()
	{
		if (payInstallOptions.equals("0"))
			return "";
		return t2;
	}
	
	public void setNewVariedRate(String in)
	{
		newVariedRate = in;
	}

	public String getNewVariedRate()
	{
		return newVariedRate;
	}

	/**
	 * Shown only for PAYG option "1", as stored.
	 */
	public String getNewVariedRatePrn()
	{
		if (!payInstallOptions.equals("1"))
			return "";
		return newVariedRate;
	}	

	public void setT1XT2OrXT3(String in)
	{
		t1XT2OrXT3 = in;
	}

	public String getT1XT2OrXT3()
	{
		return t1XT2OrXT3;
	}

	/**
	 * For PAYG option "1" it multiplies T1 by newVariedRate through NumberUtils.multiplyMoney,
	 * stores the product in t1XT2OrXT3 and returns it in full dollars; other options return an
	 * empty string and leave the field as it was.
	 */
	public String getT1XT2OrXT3Prn()
	{
		if (!payInstallOptions.equals("1"))		
		{
			return "";
		}
		t1XT2OrXT3 = NumberUtils.multiplyMoney(paygInstalmentIncomeT1, newVariedRate);
		return NumberUtils.showMoneyFullDollars(t1XT2OrXT3);
	}	

	public void setWriteTheT11AmountAt5aInTheSummarySection(String in)
	{
		writeTheT11AmountAt5aInTheSummarySection = in;
	}

	public String getWriteTheT11AmountAt5aInTheSummarySection()
	{
		return writeTheT11AmountAt5aInTheSummarySection;
	}

	public void setReasonCodeForVariationT4(String in)
	{
		reasonCodeForVariationT4 = in;
	}

	public String getReasonCodeForVariationT4()
	{
		return reasonCodeForVariationT4;
	}

	public void setGstOnSalesOrGstInstalment(String in)
	{
		gstOnSalesOrGstInstalment = in;
	}

	public String getGstOnSalesOrGstInstalment()
	{
		return gstOnSalesOrGstInstalment;
	}

	public void setPaygTaxWithheld(String in)
	{
		paygTaxWithheld = in;
	}

	public String getPaygTaxWithheld()
	{
		return paygTaxWithheld;
	}

	public void setGstOnPurchases(String in)
	{
		gstOnPurchases = in;
	}

	public String getGstOnPurchases()
	{
		return gstOnPurchases;
	}

	public String getGstOnPurchasesPrn()
	{
		return NumberUtils.showMoneyFullDollars(gstOnPurchases);
	}

	public void setDoNotComplete1bIfUsingGstInstalmentAmount(String in)
	{
		doNotComplete1bIfUsingGstInstalmentAmount = in;
	}

	public String getDoNotComplete1bIfUsingGstInstalmentAmount()
	{
		return doNotComplete1bIfUsingGstInstalmentAmount;
	}

	public void setPaygIncomeTaxInstalment(String in)
	{
		paygIncomeTaxInstalment = in;
	}

	/**
	 * Picks T7 unless PAYG option is "1", in which case it picks T1, then replaces null with an
	 * empty string. It records the choice in paygIncomeTaxInstalment, so this call also changes
	 * what saveAttrs writes under BAS_PAYG_INCOME_TAX_INSTALMENT.
	 */
	public String getPaygIncomeTaxInstalmentPrn()
	{
		String out = "";
		if (!payInstallOptions.equals("1"))
			out = paygInstalmentIncomeT7;
		else
			out = paygInstalmentIncomeT1;
		if (out == null) out = "";
		paygIncomeTaxInstalment = out;
		return NumberUtils.showMoneyFullDollars(out);
	}

	public void setCreditFromPaygIncomeTaxInstalmentVariation(String in)
	{
		creditFromPaygIncomeTaxInstalmentVariation = in;
	}

	public String getCreditFromPaygIncomeTaxInstalmentVariation()
	{
		return creditFromPaygIncomeTaxInstalmentVariation;
	}

	public String getCreditFromPaygIncomeTaxInstalmentVariationPrn()
	{
		return NumberUtils.showMoneyFullDollars(creditFromPaygIncomeTaxInstalmentVariation);
	}

	public void setDeferredCompanyfundInstalment(String in)
	{
		deferredCompanyfundInstalment = in;
	}

	public String getDeferredCompanyfundInstalment()
	{
		return deferredCompanyfundInstalment;
	}

	public String getDeferredCompanyfundInstalmentPrn()
	{
		return NumberUtils.showMoneyFullDollars(deferredCompanyfundInstalment);
	}
	
	public void setPaymentYes(String in)
	{
		paymentYes = in;
	}

	public String getPaymentYes()
	{
		return paymentYes;
	}
	
	public void setPaymentNo(String in)
	{
		paymentNo = in;
	}

	public String getPaymentNo()
	{
		return paymentNo;
	}
	public void setYourPaymentOrRefundAmount(String in)
	{
		yourPaymentOrRefundAmount = in;
	}

	public String getYourPaymentOrRefundAmount()
	{
		return yourPaymentOrRefundAmount;
	}
	
	/**
	 * Summary total of amounts owed: GST on sales + withheld total + PAYG instalment (T7, or T1
	 * for option "1") + deferred instalment. For example 500 + 200 + 300 + 0 gives 1000. It
	 * repeats the T7/T1 choice of getPaygIncomeTaxInstalmentPrn so the result does not depend on
	 * that getter running first, but it does use whatever totalAmountsWithheld holds at call time.
	 */
	public String getAllTaxInstallmentsPrn()
	{
		String out0 = "";
		if (!payInstallOptions.equals("1"))
			out0 = paygInstalmentIncomeT7;
		else
			out0 = paygInstalmentIncomeT1;
		if (out0 == null) out0 = "";
		paygIncomeTaxInstalment = out0;
		String out = NumberUtils.addMoney(reportGstOnSalesAt1aAndGstOnPurchasesAt, totalAmountsWithheld);
		out = NumberUtils.addMoney(out, paygIncomeTaxInstalment);
		out = NumberUtils.addMoney(out, deferredCompanyfundInstalment);
		out = NumberUtils.showMoneyFullDollars(out);
		return NumberUtils.showMoneyFullDollars(out);
	}
	/**
	 * Summary total of credits: GST on purchases plus the PAYG variation credit, formatted in full
	 * dollars.
	 */
	public String getIB5B()
	{
		String out = NumberUtils.addMoney(gstOnPurchases, creditFromPaygIncomeTaxInstalmentVariation);
		return NumberUtils.showMoneyFullDollars(out);
	}

	/**
	 * Returns the size of the gap between credits and amounts owed, whichever is larger. For
	 * example credits 300 and owed 1000 give abs(300 - 1000) = 700, and credits 1000 with owed 300
	 * also give 700, so the direction must come from getFinalPaymentPay.
	 */
	public String getFinalPayment()
	{
		String first = getIB5B();
		String second = getAllTaxInstallmentsPrn();
		double firstD = NumberUtils.stringToMoney(first);
		double secondD = NumberUtils.stringToMoney(second);

		firstD = Math.abs(firstD - secondD);
		return NumberUtils.showMoneyFullDollars(firstD);
	}

	/**
	 * Marks which of the pay or refund boxes applies. With pay true it returns "X" only when the
	 * amount owed exceeds the credits. With pay false it returns "X" when owed is less than or
	 * equal to the credits, so equal totals, for example 500 and 500, mark the refund box and
	 * exactly one of the two calls returns "X".
	 */
	public String getFinalPaymentPay(boolean pay)
	{
		String first = getIB5B();
		String second = getAllTaxInstallmentsPrn();
		double firstD = NumberUtils.stringToMoney(first);
		double secondD = NumberUtils.stringToMoney(second);

		if (pay)
		{
			if (secondD > firstD) return "X";
			else return "";
		}
		else
		{
			if (secondD <= firstD) return "X";
			else return "";
		}
	}

	/**
	 * Same sum as getIB5B but returned as NumberUtils.addMoney produces it, without full-dollar
	 * formatting.
	 */
	public String getAllTaxCredit()
	{
		String out = NumberUtils.addMoney(gstOnPurchases, creditFromPaygIncomeTaxInstalmentVariation);
		return out;
	}

	/**
	 * Reads every field from ConfigureAttr settings and copies most of them into data under the
	 * long key names. Nothing here recomputes ledger figures, so after loading, values such as g21
	 * or totalAmountsWithheld are the last saved ones until the matching getter or reset method
	 * runs.
	 */
	public void loadAttrs()
	{
		reportDue = ConfigureAttr.readSetting(BAS_DOCUMENT_DUE);
		payDue = ConfigureAttr.readSetting(BAS_PAY_DUE);
		dayMonthYearStart = ConfigureAttr.readSetting(BAS_PERIOD_START);
		dayMonthYearEnd = ConfigureAttr.readSetting(BAS_PERIOD_END);
		accountingMethod = ConfigureAttr.readSetting(BAS_ACCOUNTING_METHOD);
		contactPerson = ConfigureAttr.readSetting(BAS_CONTACT_PERSON);
		contactPhone = ConfigureAttr.readSetting(BAS_CONTACT_PHONE);
		nameCompany = ConfigureAttr.readSetting(BAS_NAME_COMPANY);
		addressCompany = ConfigureAttr.readSetting(BAS_ADDRESS_COMPANY);
		paygInstalmentIncomeT7 = ConfigureAttr.readSetting(BAS_T7);

		// The GST option code is read before the other fields, but no getter runs inside this
		// method, so the order of reads here does not affect any derived value.
		calculateGstAndReportQuarterly = ConfigureAttr.readSetting(BAS_CALCULATE_GST_AND_REPORT_QUARTERLY);
		data.put("BAS_CALCULATE_GST_AND_REPORT_QUARTERLY_0", calculateGstAndReportQuarterly);
		
		documentId = ConfigureAttr.readSetting(BAS_DOCUMENT_ID);
		data.put("BAS_DOCUMENT_ID_1", documentId);
		abn = ConfigureAttr.readSetting(BAS_ABN);
		data.put("BAS_ABN_2", abn);
		option2CalculateGstQuarterlyAndReportAnnua = ConfigureAttr.readSetting(BAS_OPTION_2_CALCULATE_GST_QUARTERLY_AND_REPORT_ANNUA);
		data.put("BAS_OPTION_2_CALCULATE_GST_QUARTERLY_AND_REPORT_ANNUA_3", option2CalculateGstQuarterlyAndReportAnnua);
		totalSales1 = ConfigureAttr.readSetting(BAS_TOTAL_SALES_1);
		data.put("BAS_TOTAL_SALES_1_4", totalSales1);
		atG1IncludeGstNo = ConfigureAttr.readSetting(BAS_AT_G1_INCLUDE_GST_NO);
		data.put("BAS_AT_G1_INCLUDE_GST_NO_6", atG1IncludeGstNo);
		exportSales = ConfigureAttr.readSetting(BAS_EXPORT_SALES_G2____00_OTHER_GSTFREE_SALES_G3);
		data.put("BAS_EXPORT_SALES_G2____00_OTHER_GSTFREE_SALES_G3_7", exportSales);
		reportGstOnSalesAt1aAndGstOnPurchasesAt = ConfigureAttr.readSetting(BAS_REPORT_GST_ON_SALES);
		data.put("BAS_REPORT_GST_ON_SALES_AT_1A_AND_GST_ON_PURCHASES_AT_8", reportGstOnSalesAt1aAndGstOnPurchasesAt);
		nat4189032014Js29398 = ConfigureAttr.readSetting(BAS_NAT_4189032014_JS_29398);
		data.put("BAS_NAT_4189032014_JS_29398_9", nat4189032014Js29398);
		methodsOfPaymentBPay = ConfigureAttr.readSetting(BAS_METHODS_OF_PAYMENT_B_PAY);
		data.put("BAS_METHODS_OF_PAYMENT_B_PAY_10", methodsOfPaymentBPay);
		contactYourFinancialInstitutionToMakeThisPa = ConfigureAttr.readSetting(BAS_CONTACT_YOUR_FINANCIAL_INSTITUTION_TO_MAKE_THIS_PA);
		data.put("BAS_CONTACT_YOUR_FINANCIAL_INSTITUTION_TO_MAKE_THIS_PA_11", contactYourFinancialInstitutionToMakeThisPa);
		billerCode75556 = ConfigureAttr.readSetting(BAS_BILLER_CODE_75556);
		data.put("BAS_BILLER_CODE_75556_12", billerCode75556);
		referenceYourEftCodeShownonTheFrontOfyour = ConfigureAttr.readSetting(BAS_REFERENCE_YOUR_EFT_CODE_SHOWNON_THE_FRONT_OFYOUR);
		data.put("BAS_REFERENCE_YOUR_EFT_CODE_SHOWNON_THE_FRONT_OFYOUR_13", referenceYourEftCodeShownonTheFrontOfyour);
		totalSales2 = ConfigureAttr.readSetting(BAS_TOTAL_SALES_2);
		data.put("BAS_TOTAL_SALES_2_14", totalSales2);
		doesTheAmountShown = ConfigureAttr.readSetting(BAS_DOES_THE_AMOUNT_SHOWN);
		doesTheAmountShown1 = ConfigureAttr.readSetting(BAS_DOES_THE_AMOUNT_SHOWN_1);
		data.put("BAS_DOES_THE_AMOUNT_SHOWN_5", doesTheAmountShown);
		atg1includeGstNo = ConfigureAttr.readSetting(BAS_ATG1INCLUDE_GST_NO);
		data.put("BAS_ATG1INCLUDE_GST_NO_16", atg1includeGstNo);
		option3PayGstInstalmentAmountQuarterly = ConfigureAttr.readSetting(BAS_OPTION_3_PAY_GST_INSTALMENT_AMOUNT_QUARTERLY);
		data.put("BAS_OPTION_3_PAY_GST_INSTALMENT_AMOUNT_QUARTERLY_18", option3PayGstInstalmentAmountQuarterly);
		g21 = ConfigureAttr.readSetting(BAS_G21_);
		data.put("BAS_G21__19", g21);
		writeTheG21AmountAt1aInTheSummarySection = ConfigureAttr.readSetting(BAS_WRITE_THE_G21_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION);
		data.put("BAS_WRITE_THE_G21_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION_20", writeTheG21AmountAt1aInTheSummarySection);
		orIfVaryingThisAmountCompleteG22G23G24 = ConfigureAttr.readSetting(BAS_OR_IF_VARYING_THIS_AMOUNT_COMPLETE_G22_G23_G24);
		data.put("BAS_OR_IF_VARYING_THIS_AMOUNT_COMPLETE_G22_G23_G24_21", orIfVaryingThisAmountCompleteG22G23G24);
		estimatedNet = ConfigureAttr.readSetting(BAS_ESTIMATED_NET);
		data.put("BAS_ESTIMATED_NET_22", estimatedNet);
		variedAmountPayable = ConfigureAttr.readSetting(BAS_VARIED_AMOUNT_PAYABLE);
		data.put("BAS_VARIED_AMOUNT_PAYABLE_23", variedAmountPayable);
		writeTheG23AmountAt1aInTheSummarySection = ConfigureAttr.readSetting(BAS_WRITE_THE_G23_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION);
		data.put("BAS_WRITE_THE_G23_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION_24", writeTheG23AmountAt1aInTheSummarySection);
		reasonCodeForVariationG24 = ConfigureAttr.readSetting(BAS_REASON_CODE_FOR_VARIATION_G24);
		data.put("BAS_REASON_CODE_FOR_VARIATION_G24_25", reasonCodeForVariationG24);
		indicatewithXYes = ConfigureAttr.readSetting(BAS_INDICATEWITH_X__YES);
		data.put("BAS_INDICATEWITH_X__YES_26", indicatewithXYes);

		// The same setting is read again and stored under a second data key, so data holds it
		// under both _26 and _27.
		indicatewithXYes = ConfigureAttr.readSetting(BAS_INDICATEWITH_X__YES);
		data.put("BAS_INDICATEWITH_X__YES_27", indicatewithXYes);

		gstfortheyearG2200 = ConfigureAttr.readSetting(BAS_GSTFORTHEYEAR_G22____00);
		data.put("BAS_GSTFORTHEYEAR_G22____00_28", gstfortheyearG2200);
		fortheQuarterG2300 = ConfigureAttr.readSetting(BAS_FORTHE_QUARTER_G23____00);
		data.put("BAS_FORTHE_QUARTER_G23____00_29", fortheQuarterG2300);
		totalSalaryWagesAnd = ConfigureAttr.readSetting(BAS_TOTAL_SALARY_WAGES_AND);
		data.put("BAS_TOTAL_SALARY_WAGES_AND_30", totalSalaryWagesAnd);
		amountWithheldFrom = ConfigureAttr.readSetting(BAS_AMOUNT_WITHHELD_FROM);
		data.put("BAS_AMOUNT_WITHHELD_FROM_31", amountWithheldFrom);
		amountWithheldWhere = ConfigureAttr.readSetting(BAS_AMOUNT_WITHHELD_WHERE);
		data.put("BAS_AMOUNT_WITHHELD_WHERE_32", amountWithheldWhere);
		otherAmountsWithheldExcludingAnyAmount = ConfigureAttr.readSetting(BAS_OTHER_AMOUNTS_WITHHELD_EXCLUDING_ANY_AMOUNT);
		data.put("BAS_OTHER_AMOUNTS_WITHHELD_EXCLUDING_ANY_AMOUNT_33", otherAmountsWithheldExcludingAnyAmount);
		totalAmountsWithheld = ConfigureAttr.readSetting(BAS_TOTAL_AMOUNTS_WITHHELD);
		data.put("BAS_TOTAL_AMOUNTS_WITHHELD_34", totalAmountsWithheld);
		completeOption1Or2IndicateOneChoiceWithX = ConfigureAttr.readSetting(BAS_COMPLETE_OPTION_1_OR_2_INDICATE_ONE_CHOICE_WITH_X);
		data.put("BAS_COMPLETE_OPTION_1_OR_2_INDICATE_ONE_CHOICE_WITH_X_35", completeOption1Or2IndicateOneChoiceWithX);
		option1PayAPaygInstalmentAmountQuarterly = ConfigureAttr.readSetting(BAS_OPTION_1_PAY_A_PAYG_INSTALMENT_AMOUNT_QUARTERLY);
		data.put("BAS_OPTION_1_PAY_A_PAYG_INSTALMENT_AMOUNT_QUARTERLY_36", option1PayAPaygInstalmentAmountQuarterly);
		writeTheT7AmountAt5aInTheSummarySectionB = ConfigureAttr.readSetting(BAS_WRITE_THE_T7_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION_B);
		data.put("BAS_WRITE_THE_T7_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION_B_37", writeTheT7AmountAt5aInTheSummarySectionB);
		estimatedTaxForTheYear = ConfigureAttr.readSetting(BAS_ESTIMATED_TAX_FOR_THE_YEAR);
		data.put("BAS_ESTIMATED_TAX_FOR_THE_YEAR_38", estimatedTaxForTheYear);
		reasonCodeForVariation = ConfigureAttr.readSetting(BAS_REASON_CODE_FOR_VARIATION);
		data.put("BAS_REASON_CODE_FOR_VARIATION_40", reasonCodeForVariation);
		reasonCodeForVariation1 = ConfigureAttr.readSetting(BAS_REASON_CODE_FOR_VARIATION_1);
		paygInstalmentIncomeT1 = ConfigureAttr.readSetting(BAS_PAYG_INSTALMENT_INCOME_T1);
		data.put("BAS_PAYG_INSTALMENT_INCOME_T1_41", paygInstalmentIncomeT1);
		t2 = ConfigureAttr.readSetting(BAS_T2);
		data.put("BAS_T2_42", t2);
		newVariedRate = ConfigureAttr.readSetting(BAS_NEW_VARIED_RATE);
		data.put("BAS_NEW_VARIED_RATE_43", newVariedRate);
		t1XT2OrXT3 = ConfigureAttr.readSetting(BAS_T1_X_T2_OR_X_T3);
		data.put("BAS_T1_X_T2_OR_X_T3_44", t1XT2OrXT3);
		writeTheT11AmountAt5aInTheSummarySection = ConfigureAttr.readSetting(BAS_WRITE_THE_T11_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION);
		data.put("BAS_WRITE_THE_T11_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION_45", writeTheT11AmountAt5aInTheSummarySection);
		reasonCodeForVariationT4 = ConfigureAttr.readSetting(BAS_REASON_CODE_FOR_VARIATION_T4);
		data.put("BAS_REASON_CODE_FOR_VARIATION_T4_46", reasonCodeForVariationT4);
		gstOnSalesOrGstInstalment = ConfigureAttr.readSetting(BAS_GST_ON_SALES_OR_GST_INSTALMENT);
		data.put("BAS_GST_ON_SALES_OR_GST_INSTALMENT_47", gstOnSalesOrGstInstalment);
		paygTaxWithheld = ConfigureAttr.readSetting(BAS_PAYG_TAX_WITHHELD);
		data.put("BAS_PAYG_TAX_WITHHELD_48", paygTaxWithheld);
		gstOnPurchases = ConfigureAttr.readSetting(BAS_GST_ON_PURCHASES);
		data.put("BAS_GST_ON_PURCHASES_49", gstOnPurchases);
		doNotComplete1bIfUsingGstInstalmentAmount = ConfigureAttr.readSetting(BAS_DO_NOT_COMPLETE_1B_IF_USING_GST_INSTALMENT_AMOUNT);
		data.put("BAS_DO_NOT_COMPLETE_1B_IF_USING_GST_INSTALMENT_AMOUNT_50", doNotComplete1bIfUsingGstInstalmentAmount);
		paygIncomeTaxInstalment = ConfigureAttr.readSetting(BAS_PAYG_INCOME_TAX_INSTALMENT);
		data.put("BAS_PAYG_INCOME_TAX_INSTALMENT_51", paygIncomeTaxInstalment);
		creditFromPaygIncomeTaxInstalmentVariation = ConfigureAttr.readSetting(BAS_CREDIT_FROM_PAYG_INCOME_TAX_INSTALMENT_VARIATION);
		data.put("BAS_CREDIT_FROM_PAYG_INCOME_TAX_INSTALMENT_VARIATION_52", creditFromPaygIncomeTaxInstalmentVariation);
		deferredCompanyfundInstalment = ConfigureAttr.readSetting(BAS_DEFERRED_COMPANYFUND_INSTALMENT);
		data.put("BAS_DEFERRED_COMPANYFUND_INSTALMENT_53", deferredCompanyfundInstalment);
		paymentYes = ConfigureAttr.readSetting(BAS_PAYMENT_YES);
		data.put("BAS_PAYMENT_YES_54", paymentYes);
		paymentNo = ConfigureAttr.readSetting(BAS_PAYMENT_NO);
		data.put("BAS_PAYMENT_NO_55", paymentNo);
		yourPaymentOrRefundAmount = ConfigureAttr.readSetting(BAS_YOUR_PAYMENT_OR_REFUND_AMOUNT);
		data.put("BAS_YOUR_PAYMENT_OR_REFUND_AMOUNT_56", yourPaymentOrRefundAmount);

		// These five settings are read by literal key and are not copied into data.
		otherGstFreeSales = ConfigureAttr.readSetting("BAS_GST_FREE_SALES");
		capitalPurchases = ConfigureAttr.readSetting("BAS_CAPITAL_PURCH");
		nonCapitalPurchases = ConfigureAttr.readSetting("BAS_NON_CAPITAL_PURCH");
	
		payInstallOptions = ConfigureAttr.readSetting("BAS_PAY_INSTALL_OPTIONS");
		payInstallIncome = ConfigureAttr.readSetting("BAS_PAY_INSTALL_INC");	

		variedAmountPayablePAYG = ConfigureAttr.readSetting(BAS_VARIED_AMOUNT_PAYABLE_PAYG);
	}

	/**
	 * Writes every field back under its setting key, including values that getters or reset
	 * methods stored as a side effect. Call it after those methods if their computed values should
	 * be kept. Fields never loaded or set are passed to writeSetting as null.
	 */
	public void saveAttrs()
	{
		ConfigureAttr.writeSetting(BAS_PERIOD_START, dayMonthYearStart);
		ConfigureAttr.writeSetting(BAS_PERIOD_END, dayMonthYearEnd);
		ConfigureAttr.writeSetting(BAS_DOCUMENT_DUE, reportDue);
		ConfigureAttr.writeSetting(BAS_PAY_DUE, payDue);
		ConfigureAttr.writeSetting(BAS_ACCOUNTING_METHOD, accountingMethod);
		ConfigureAttr.writeSetting(BAS_T7, paygInstalmentIncomeT7);
		ConfigureAttr.writeSetting(BAS_CONTACT_PERSON, contactPerson);
		ConfigureAttr.writeSetting(BAS_CONTACT_PHONE, contactPhone);
		ConfigureAttr.writeSetting(BAS_NAME_COMPANY, nameCompany);
		ConfigureAttr.writeSetting(BAS_ADDRESS_COMPANY, addressCompany);

		ConfigureAttr.writeSetting(BAS_CALCULATE_GST_AND_REPORT_QUARTERLY, calculateGstAndReportQuarterly);
		ConfigureAttr.writeSetting(BAS_DOCUMENT_ID, documentId);		
		ConfigureAttr.writeSetting(BAS_ABN, abn);
		ConfigureAttr.writeSetting(BAS_OPTION_2_CALCULATE_GST_QUARTERLY_AND_REPORT_ANNUA, option2CalculateGstQuarterlyAndReportAnnua);
		ConfigureAttr.writeSetting(BAS_TOTAL_SALES_1, totalSales1);		
		ConfigureAttr.writeSetting(BAS_DOES_THE_AMOUNT_SHOWN, doesTheAmountShown);		
		ConfigureAttr.writeSetting(BAS_AT_G1_INCLUDE_GST_NO, atG1IncludeGstNo);
		ConfigureAttr.writeSetting(BAS_EXPORT_SALES_G2____00_OTHER_GSTFREE_SALES_G3, exportSales);
		ConfigureAttr.writeSetting(BAS_REPORT_GST_ON_SALES, reportGstOnSalesAt1aAndGstOnPurchasesAt);
		ConfigureAttr.writeSetting(BAS_NAT_4189032014_JS_29398, nat4189032014Js29398);
		ConfigureAttr.writeSetting(BAS_METHODS_OF_PAYMENT_B_PAY, methodsOfPaymentBPay);
		ConfigureAttr.writeSetting(BAS_CONTACT_YOUR_FINANCIAL_INSTITUTION_TO_MAKE_THIS_PA, contactYourFinancialInstitutionToMakeThisPa);
		ConfigureAttr.writeSetting(BAS_BILLER_CODE_75556, billerCode75556);
		ConfigureAttr.writeSetting(BAS_REFERENCE_YOUR_EFT_CODE_SHOWNON_THE_FRONT_OFYOUR, referenceYourEftCodeShownonTheFrontOfyour);
		ConfigureAttr.writeSetting(BAS_TOTAL_SALES_2, totalSales2);		
		ConfigureAttr.writeSetting(BAS_DOES_THE_AMOUNT_SHOWN, doesTheAmountShown);		
		ConfigureAttr.writeSetting(BAS_ATG1INCLUDE_GST_NO, atg1includeGstNo);
		ConfigureAttr.writeSetting(BAS_OPTION_3_PAY_GST_INSTALMENT_AMOUNT_QUARTERLY, option3PayGstInstalmentAmountQuarterly);
		ConfigureAttr.writeSetting(BAS_G21_, g21);
		ConfigureAttr.writeSetting(BAS_WRITE_THE_G21_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION, writeTheG21AmountAt1aInTheSummarySection);
		ConfigureAttr.writeSetting(BAS_OR_IF_VARYING_THIS_AMOUNT_COMPLETE_G22_G23_G24, orIfVaryingThisAmountCompleteG22G23G24);
		ConfigureAttr.writeSetting(BAS_ESTIMATED_NET, estimatedNet);
		ConfigureAttr.writeSetting(BAS_VARIED_AMOUNT_PAYABLE, variedAmountPayable);
		ConfigureAttr.writeSetting(BAS_WRITE_THE_G23_AMOUNT_AT_1A_IN_THE_SUMMARY_SECTION, writeTheG23AmountAt1aInTheSummarySection);
		ConfigureAttr.writeSetting(BAS_REASON_CODE_FOR_VARIATION_G24, reasonCodeForVariationG24);
		// The same key and value are written twice in a row, and BAS_DOES_THE_AMOUNT_SHOWN is
		// written three times in this method; each later write stores the same field again.
		ConfigureAttr.writeSetting(BAS_INDICATEWITH_X__YES, indicatewithXYes);
		ConfigureAttr.writeSetting(BAS_INDICATEWITH_X__YES, indicatewithXYes);
		ConfigureAttr.writeSetting(BAS_GSTFORTHEYEAR_G22____00, gstfortheyearG2200);
		ConfigureAttr.writeSetting(BAS_FORTHE_QUARTER_G23____00, fortheQuarterG2300);
		ConfigureAttr.writeSetting(BAS_TOTAL_SALARY_WAGES_AND, totalSalaryWagesAnd);
		ConfigureAttr.writeSetting(BAS_AMOUNT_WITHHELD_FROM, amountWithheldFrom);
		ConfigureAttr.writeSetting(BAS_AMOUNT_WITHHELD_WHERE, amountWithheldWhere);
		ConfigureAttr.writeSetting(BAS_OTHER_AMOUNTS_WITHHELD_EXCLUDING_ANY_AMOUNT, otherAmountsWithheldExcludingAnyAmount);
		ConfigureAttr.writeSetting(BAS_TOTAL_AMOUNTS_WITHHELD, totalAmountsWithheld);
		ConfigureAttr.writeSetting(BAS_COMPLETE_OPTION_1_OR_2_INDICATE_ONE_CHOICE_WITH_X, completeOption1Or2IndicateOneChoiceWithX);
		ConfigureAttr.writeSetting(BAS_OPTION_1_PAY_A_PAYG_INSTALMENT_AMOUNT_QUARTERLY, option1PayAPaygInstalmentAmountQuarterly);
		ConfigureAttr.writeSetting(BAS_WRITE_THE_T7_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION_B, writeTheT7AmountAt5aInTheSummarySectionB);
		ConfigureAttr.writeSetting(BAS_ESTIMATED_TAX_FOR_THE_YEAR, estimatedTaxForTheYear);
		ConfigureAttr.writeSetting(BAS_VARIED_AMOUNT_PAYABLE_PAYG, variedAmountPayablePAYG);
		ConfigureAttr.writeSetting(BAS_REASON_CODE_FOR_VARIATION, reasonCodeForVariation);
		ConfigureAttr.writeSetting(BAS_REASON_CODE_FOR_VARIATION_1, reasonCodeForVariation1);
		ConfigureAttr.writeSetting(BAS_PAYG_INSTALMENT_INCOME_T1, paygInstalmentIncomeT1);
	
		ConfigureAttr.writeSetting(BAS_T2, t2);
		ConfigureAttr.writeSetting(BAS_NEW_VARIED_RATE, newVariedRate);
		ConfigureAttr.writeSetting(BAS_T1_X_T2_OR_X_T3, t1XT2OrXT3);
		ConfigureAttr.writeSetting(BAS_WRITE_THE_T11_AMOUNT_AT_5A_IN_THE_SUMMARY_SECTION, writeTheT11AmountAt5aInTheSummarySection);
		ConfigureAttr.writeSetting(BAS_REASON_CODE_FOR_VARIATION_T4, reasonCodeForVariationT4);
		ConfigureAttr.writeSetting(BAS_GST_ON_SALES_OR_GST_INSTALMENT, gstOnSalesOrGstInstalment);
		ConfigureAttr.writeSetting(BAS_PAYG_TAX_WITHHELD, paygTaxWithheld);		
		ConfigureAttr.writeSetting(BAS_GST_ON_PURCHASES, gstOnPurchases);
		ConfigureAttr.writeSetting(BAS_DO_NOT_COMPLETE_1B_IF_USING_GST_INSTALMENT_AMOUNT, doNotComplete1bIfUsingGstInstalmentAmount);
		ConfigureAttr.writeSetting(BAS_PAYG_INCOME_TAX_INSTALMENT, paygIncomeTaxInstalment);
		ConfigureAttr.writeSetting(BAS_CREDIT_FROM_PAYG_INCOME_TAX_INSTALMENT_VARIATION, creditFromPaygIncomeTaxInstalmentVariation);
		ConfigureAttr.writeSetting(BAS_DEFERRED_COMPANYFUND_INSTALMENT, deferredCompanyfundInstalment);
		ConfigureAttr.writeSetting(BAS_PAYMENT_YES, paymentYes);
		ConfigureAttr.writeSetting(BAS_PAYMENT_NO, paymentNo);
		ConfigureAttr.writeSetting(BAS_YOUR_PAYMENT_OR_REFUND_AMOUNT, yourPaymentOrRefundAmount);
		ConfigureAttr.writeSetting(BAS_GST_FREE_SALES, otherGstFreeSales);
		ConfigureAttr.writeSetting(BAS_CAPITAL_PURCH, capitalPurchases);
		ConfigureAttr.writeSetting(BAS_NON_CAPITAL_PURCH, nonCapitalPurchases);		

		ConfigureAttr.writeSetting(BAS_PAY_INSTALL_OPTIONS, payInstallOptions);
		ConfigureAttr.writeSetting(BAS_PAY_INSTALL_INCOME, payInstallIncome);
		ConfigureAttr.writeSetting(BAS_DOES_THE_AMOUNT_SHOWN_1, doesTheAmountShown1);
		ConfigureAttr.writeSetting(BAS_DOES_THE_AMOUNT_SHOWN, doesTheAmountShown);

	}
	
	/**
	 * Recomputes the period figures on the accrual basis: total sales including tax, GST on sales,
	 * non-capital purchases, GST on purchases, wages and amounts withheld. The period bounds must
	 * be set first through loadAttrs, setDates or the date setters, because every call reads them.
	 */
	public void resetAttrsAcrual()
	{
		resetTotalSalesAcrualPlusTax();
		resetTotalGstAcrual();
		resetNonCapitalPurchasesAcrual();
		resetGSTonPurchasesAcrual();
		resetTotalWages();
		resetTotalWagesAmountWithheld();
	}
	
	/**
	 * Cash-basis counterpart of resetAttrsAcrual. The wage and withheld steps are the same ledger
	 * queries in both, so only the sales, GST and purchase figures differ between the two bases.
	 */
	public void resetAttrsCash()
	{
		resetTotalSalesCashPlusTax();
		resetTotalGstCash();
		resetNonCapitalPurchasesCash();
		resetGSTonPurchasesCash();
		resetTotalWages();
		resetTotalWagesAmountWithheld();
	}
	
	/**
	 * Sets both period bounds in one call; the strings must be in the Utils.simpleDateFormat form
	 * for the cash-basis reset methods to parse them.
	 */
	public void setDates(String startDate, String endDate)
	{
		dayMonthYearStart = startDate;
		dayMonthYearEnd = endDate;	
	}

	/**
	 * Net sales from the ledger for the period: the balance of account "4-1000" minus that of
	 * "4-4000", for example 5000 - 200 = 4800, stored in full dollars in both total-sales fields.
	 */
	public String resetTotalSalesAcrualNoTax()
    {
		String startDate = dayMonthYearStart;
		String endDate = dayMonthYearEnd;		
		String valSV = null;
		String valDV = null;

		valSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "4-1000");
		valDV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "4-4000");
		valSV = NumberUtils.subtractMoney(valSV, valDV);	
        totalSales1 = NumberUtils.showMoneyFullDollars(valSV);
		totalSales2 = totalSales1;

		return totalSales1;
    }	
	
	/**
	 * Same net sales as resetTotalSalesAcrualNoTax plus the balance of account "2-1110", for
	 * example 5000 - 200 + 480 = 5280. This is the sales figure resetAttrsAcrual uses.
	 */
	public String resetTotalSalesAcrualPlusTax()
    {
		String startDate = dayMonthYearStart;
		String endDate = dayMonthYearEnd;		
		String valSV = null;
		String valDV = null;

		valSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "4-1000");
		valDV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "4-4000");
		String taxSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "2-1110");
		valSV = NumberUtils.subtractMoney(valSV, valDV);	
		valSV = NumberUtils.addMoney(valSV, taxSV);
        totalSales1 = NumberUtils.showMoneyFullDollars(valSV);
		totalSales2 = totalSales1;

		return totalSales1;
    }	
		
	/**
	 * Total customer payments received in the period from the cash-flow data, stored in both
	 * total-sales fields. A null start date returns the current totalSales1 untouched. Any parse
	 * or query failure is printed and also leaves the previous values in place.
	 */
	public String resetTotalSalesCashPlusTax()
    {
		String startDateS = dayMonthYearStart;
		String endDateS = dayMonthYearEnd;	
		if (startDateS == null)
			return totalSales1;
		try 
		{
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date startDate = df.parse(startDateS);
			Date endDate = df.parse(endDateS);	
			String valSV = CashFlowTableModel.getCustomersPayments(startDate, endDate);
			valSV = NumberUtils.showMoneyFullDollars(valSV);
			totalSales1 = NumberUtils.showMoneyFullDollars(valSV);	
			totalSales2 = totalSales1;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        return totalSales1;
    }	
	
	
	/**
	 * Strips the GST share from the gross customer payments: g - (g / (1 + r)) * r, which equals g
	 * / (1 + r). With a fractional ratio such as 0.1 and g = 1100 this gives 1100 - 1000 * 0.1 =
	 * 1000. On failure the exception is printed and the previous totals are kept.
	 */
	public String resetTotalSalesCashNoTax()
    {
		String startDateS = dayMonthYearStart;
		String endDateS = dayMonthYearEnd;	
		try 
		{
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date startDate = df.parse(startDateS);
			Date endDate = df.parse(endDateS);	
			String valSV = CashFlowTableModel.getCustomersPayments(startDate, endDate);
			valSV = NumberUtils.showMoneyFullDollars(valSV);
			double valSD = NumberUtils.stringToMoney(valSV);
			double ratioD = AccountingUtils1.getTaxRatioA("GST");
			// remove the GST part contained in the gross amount
			valSD = valSD - ((valSD / (1 + ratioD)) * ratioD);
			valSV = NumberUtils.showMoney(valSD);
			totalSales1 = NumberUtils.showMoneyFullDollars(valSV);	
			totalSales2 = totalSales1;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        return totalSales1;
    }	

	/**
	 * Computes the same net figure as resetTotalSalesAcrualNoTax; the balance of "2-1110" is
	 * fetched but not added, so the result excludes it.
	 */
	public String resetTotalSalesNoTaxAcrual()
    {
		String startDate = dayMonthYearStart;
		String endDate = dayMonthYearEnd;		
		String valSV = null;
		String valDV = null;

		valSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "4-1000");
		valDV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "4-4000");
		AccountingUtils2.getAccountClass0Open(startDate, endDate, "2-1110");
		valSV = NumberUtils.subtractMoney(valSV, valDV);	
        totalSales1 = NumberUtils.showMoneyFullDollars(valSV);
		totalSales2 = totalSales1;

		return totalSales1;
    }	

	/**
	 * GST on sales on the accrual basis, taken from the balance of account "2-1110" for the
	 * period.
	 */
	public String resetTotalGstAcrual()
    {
		String startDate = dayMonthYearStart;
		String endDate = dayMonthYearEnd;		
		String valSV = null;
		valSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "2-1110");
        gstOnSalesOrGstInstalment = NumberUtils.showMoneyFullDollars(valSV);
		return gstOnSalesOrGstInstalment;
    }	

	/**
	 * GST on sales on the cash basis, taken from the tax part of customer payments. If date
	 * parsing or the query fails, the previous value is returned.
	 */
	public String resetTotalGstCash()
    {
		String startDateS = dayMonthYearStart;
		String endDateS = dayMonthYearEnd;	
		try 
		{
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date startDate = df.parse(startDateS);
			Date endDate = df.parse(endDateS);	
			String valSV = CashFlowTableModel.getCustomersFullPaymentsTax(startDate, endDate);
			gstOnSalesOrGstInstalment = NumberUtils.showMoneyFullDollars(valSV);		
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        return gstOnSalesOrGstInstalment;
    }	

	/**
	 * Accrual-basis non-capital purchases as accrued purchases plus expenses for the period, for
	 * example 3000 + 700 = 3700. On failure the previous value stays.
	 */
	public String resetNonCapitalPurchasesAcrual()
    {
		String startDateS = dayMonthYearStart;
		String endDateS = dayMonthYearEnd;	
		try 
		{
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date startDate = df.parse(startDateS);
			Date endDate = df.parse(endDateS);	
			String valSV = CashFlowTableModel.getPurchasesAcrual(startDate, endDate);
			String valSV1 = CashFlowTableModel.getExpenses(startDate, endDate);
			valSV = NumberUtils.addMoney(valSV, valSV1);
			nonCapitalPurchases = NumberUtils.showMoneyFullDollars(valSV);		
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        return nonCapitalPurchases;
    }
	
	/**
	 * Cash-basis counterpart of resetNonCapitalPurchasesAcrual, using paid purchases instead of
	 * accrued ones plus the same expenses query.
	 */
	public String resetNonCapitalPurchasesCash()
    {
		String startDateS = dayMonthYearStart;
		String endDateS = dayMonthYearEnd;	
		try 
		{
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date startDate = df.parse(startDateS);
			Date endDate = df.parse(endDateS);	
			String valSV = CashFlowTableModel.getPurchases(startDate, endDate);
			String valSV1 = CashFlowTableModel.getExpenses(startDate, endDate);
			valSV = NumberUtils.addMoney(valSV, valSV1);
			nonCapitalPurchases = NumberUtils.showMoneyFullDollars(valSV);		
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        return nonCapitalPurchases;
    }	
	
	/**
	 * GST on purchases on the accrual basis, taken from the balance of account "1-1700" for the
	 * period.
	 */
	public String resetGSTonPurchasesAcrual()
    {
		String startDate = dayMonthYearStart;
		String endDate = dayMonthYearEnd;		
		String valSV = null;
		valSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "1-1700");
        gstOnPurchases = NumberUtils.showMoneyFullDollars(valSV);
		return gstOnPurchases;
    }	

	/**
	 * GST on purchases on the cash basis, as the tax on paid purchases plus the tax on expenses,
	 * for example 270 + 70 = 340. On failure the previous value stays.
	 */
	public String resetGSTonPurchasesCash()
    {
		String startDateS = dayMonthYearStart;
		String endDateS = dayMonthYearEnd;	
		try 
		{
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date startDate = df.parse(startDateS);
			Date endDate = df.parse(endDateS);	
			String valSV = CashFlowTableModel.getPurchasesPaidTax(startDate, endDate);
			String valSV1 = CashFlowTableModel.getExpensesTax(startDate, endDate);
			valSV = NumberUtils.addMoney(valSV, valSV1);
			gstOnPurchases = NumberUtils.showMoneyFullDollars(valSV);							
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        return gstOnPurchases;
    }	

	/**
	 * Wages total from the balance of account "6-1180"; both reset batches call this unchanged.
	 */
	public String resetTotalWages()
    {
		String startDate = dayMonthYearStart;
		String endDate = dayMonthYearEnd;		
		String valSV = null;
		valSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "6-1180");
        totalSalaryWagesAnd = NumberUtils.showMoneyFullDollars(valSV);
		return totalSalaryWagesAnd;
    }	
	
	/**
	 * Amount withheld from wages, from the balance of account "2-1330". It feeds
	 * amountWithheldFrom, so getTotalAmountsWithheldPrn must run afterwards for the withheld total
	 * to include it.
	 */
	public String resetTotalWagesAmountWithheld()
    {
		String startDate = dayMonthYearStart;
		String endDate = dayMonthYearEnd;		
		String valSV = null;
		valSV = AccountingUtils2.getAccountClass0Open(startDate, endDate, "2-1330");
        amountWithheldFrom = NumberUtils.showMoneyFullDollars(valSV);
		return amountWithheldFrom;
    }	
	
}
