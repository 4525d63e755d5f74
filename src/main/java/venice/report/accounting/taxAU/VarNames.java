package venice.report.accounting.taxAU;

import java.util.Hashtable;

import venice.view.ConfigureAttr;

/**
 * Holds the company tax return form fields as strings, read from the settings TAX_FIELD_NAME
 * (for example TAX_TOTAL_INCOME). Plain getters return the stored text; amounts come as whole
 * dollars, the ...Prn/...Prnt amounts as dollars and cents without the point, numbers printed in
 * digit boxes (TFN, ABN, ACN) as digits only, dates as ddMMyyyy, and the getters taking an index
 * return "X" when the stored choice equals that index.
 */
public class VarNames
{
	/** The field names; each is stored as TAX_ plus the name in capitals split at each word. */
	public static final String[] FIELDS = {
		"AccountName",
		"AccountNumber",
		"AccountingExpenditureInItem",
		"Acn",
		"AgentsPhoneNumberIncludeAreaCode",
		"AgentsReferenceNumber",
		"AllCurrentAssets",
		"AllCurrentLiabilities",
		"AllOtherExpenses",
		"AmountDueOrRefundable",
		"AreYouRequiredToLodgeAreportabletaxPositionYes",
		"AssessableBalancingAdjustmentsOnThe",
		"AssessableContributions",
		"AssessableGovernmentIndustryPayments",
		"AustralianBusinessNumberAbn",
		"AustralianFrankingCreditsFrom",
		"BadDebts",
		"BsbNumberMustBeSixDigits",
		"BusinessAddressOfMainBusiness",
		"BusinessAddressOfMainBusinessPostcode",
		"BusinessAddressOfMainBusinessStateterritory",
		"BusinessAddressOfMainBusinessSuburbtown",
		"CapitalWorksDeductions",
		"ClientReference",
		"ClosingStock",
		"ClosingStockCode",
		"CommercialDebtForgiveness",
		"Complying",
		"Consolidated",
		"ContactName",
		"ContractorSubcontractorAnd",
		"Cooperative",
		"CostOfSales",
		"CreditH1",
		"CreditH2",
		"CreditH3",
		"CreditH4",
		"CreditH5",
		"CreditH7",
		"CreditH8",
		"CurrentPostalAddress",
		"CurrentPostalAddressPostcode",
		"CurrentPostalAddressStateterritory",
		"CurrentPostalAddressSuburbtown",
		"DayMonthYearStart",
		"DayMonthYearend",
		"DaytimeContactNumberIncludeAreaCode",
		"DeaclarationDayMonthYear_0",
		"DeaclarationDayMonthYear_1",
		"DeductibleBalancingAdjustmentsOnThe",
		"DeductionForCertain",
		"DeductionForDeclineInValueOf",
		"DeductionForEnvironmental",
		"DeductionForGeneral",
		"DeductionForProjectPool",
		"DepreciationExpenses",
		"DescriptionOfMainBusinessActivity",
		"DidYouHaveACgtEventDuringTheYearYes",
		"DidYouHaveAnyTransactionsOrDealingsWithIntYes",
		"DidYouRecalculateTheEffectiveLifeForAnyOfYes",
		"DidYouSatisfyTheResultsTestInRespectOfAnyYes",
		"DidYouSellAnyGoodsOrServicesUsingtheInternYes",
		"DoYouHoldAPersonalServicesBusinessPsbYes",
		"DoesYourIncomeIncludeAnIndividualYes",
		"EarlyStageInvestorTaxOffset",
		"EligibleCredits",
		"ExcessFrankingOffsets",
		"ExemptIncome",
		"FeedstockAdjustmentAdditionalAssessableIncome",
		"FeesAndCharges",
		"FinalTaxReturnYes",
		"ForeignIncomeTaxOffset",
		"ForeignResidentWithholdingExpenses",
		"ForestryManagedInvestment",
		"ForestryManagedInvestmentSchemeIncome",
		"FrankedDividendsPaid",
		"FrankingAccountBalance",
		"FrankingCredits",
		"FrankingDeficitTaxOffset",
		"FringeBenefitEmployeeContributions",
		"FunctionalCurrencyChosen",
		"GrossDistributionFromPartnerships",
		"GrossDistributionFromPartnershipsCode",
		"GrossDistributionFromTrusts",
		"GrossDistributionFromTrustsCode",
		"GrossForeignIncome",
		"GrossInterest",
		"GrossPaymentsSubjectToForeignResident",
		"GrossPaymentsWhereAbnNotQuoted",
		"GrossRentAndOtherLeasingAndHiringIncome",
		"GrossTax",
		"HaveYouAppliedAnExemptionOrRolloverCode",
		"HaveYouAppliedAnExemptionOrRolloveryes",
		"HaveYouLodgedyes",
		"HaveYouSelfassessedTheEffectiveLifeOfAnyOYes",
		"IDeclare",
		"ImmediateDeductionForCapitalExpenditure",
		"ImmediateHoldingCompanyAbn",
		"ImmediateHoldingCompanyNameAndAbn",
		"IncomeTaxPayableOnNotfnContributionsIncome",
		"IndustryCode",
		"IntangibleDepreciatingAssetsFirstDeducted",
		"InterestCharges",
		"InterestExpenses",
		"InterestExpensesWithinAustralia",
		"InterimRulesDeductions",
		"InterposedEntityElectionStatus",
		"LandcareOperationsAndDeductionForDeclineInV",
		"LeaseExpensesOverseas",
		"LeaseExpensesWithinAustralia",
		"ListedCountry",
		"LoansToShareholdersAndTheirAssociates",
		"MotorVehicleExpenses",
		"Multiple",
		"NameOfCompany",
		"NationalRentalAffordability",
		"NetCapitalGain",
		"NetCapitalGainComplying",
		"NetCapitalGainOrdinaryClass",
		"NetCapitalLosses",
		"NetForeignIncome",
		"NetTaxableIncomeFromRsas",
		"NondeductibleExemptIncomeExpenditure",
		"NondeductibleExpenses",
		"NonrefundableCarryForwardTaxOffsets",
		"NonrefundableNoncarryForwardtaxOffsets",
		"NonrefundableRdTaxOffset",
		"NonrefundableRdTaxOffsetForwardFromPrevious",
		"NonrefundableRdTaxOffsetForwardToNext",
		"NonrefundableRdTaxOffsetUtilised",
		"NotfnContributionsIncome",
		"OffshoreBankingUnitAdjustment",
		"OpeningStock",
		"OrArbn",
		"OtherAssessableIncome",
		"OtherDeductibleExpenses",
		"OtherDepreciatingAssetsFirstDeducted",
		"OtherGrossIncome",
		"OtherIncomeNotIncludedInAssesabelIncome",
		"OtherSalesOfGoodsAndServices",
		"OverseasInterestsYes",
		"PaymentsToAssociatedPersons",
		"PercentageOfForeignShareholding",
		"PercentageOfNonmemberIncome",
		"PostalAddressOnPreviousTaxReturn",
		"PostalAddressOnPreviousTaxReturnPostcode",
		"PostalAddressOnPreviousTaxReturnStateterrit",
		"PostalAddressOnPreviousTaxReturnSuburbtown",
		"PreRulesDeductions",
		"PreviousNameOfCompany",
		"ProfitOrLoss",
		"ProspectiveRulesDeductions",
		"PublicOfficersName",
		"PurchasesAndOtherCosts",
		"RdRecoupmentTax",
		"RefundableRdTaxOffset",
		"RefundableTaxOffsets",
		"RentExpenses",
		"RepairsAndMaintenance",
		"Resident",
		"RoyaltyExpenses",
		"RoyaltyExpensesWithin",
		"Section40880Deduction",
		"Section46faDeductionsFor",
		"Significant",
		"SmallAndMediumSized",
		"SmallBusiness",
		"Subtotal",
		"Subtotal1",
		"Subtotal2",
		"Subtotal3",
		"SubtotalItems",
		"SubtotalLoss",
		"SuperannuationExpenses",
		"TaxFileNumberTfn",
		"TaxLossesCarried",
		"TaxLossesDeducted",
		"TaxLossesTransferredInFromOrToAForeignBa",
		"TaxOffsetRefunds",
		"TaxOnTaxableOrNetIncome",
		"TaxPayable",
		"TaxableOrNetIncome",
		"TaxablenetIncomeOrLoss",
		"TerminationValueOfIntangibleDepreciatingAsset",
		"TerminationValueOfOtherDepreciatingAssets",
		"ThinCapitalisationYes",
		"TofaDeductionsFromFinancialArrangements",
		"TofaGainsFromUnrealisedMovementsIn",
		"TofaIncomeFromFinancialArrangements",
		"TotalAdjustableValuesAtEndOfIncomeYear",
		"TotalAmountOfDeductionsAgainst",
		"TotalAmountOfPsiIncluded",
		"TotalAssets",
		"TotalDebt",
		"TotalDeductionForDeclineInValueOfIntangible",
		"TotalDeductionForDeclineInValueOfOther",
		"TotalDividends",
		"TotalExpenses",
		"TotalIncome",
		"TotalLiabilities",
		"TotalMiningCapitalExpenditureAndorTransport",
		"TotalProfitOrLoss",
		"TotalSalaryAndWageExpenses",
		"TotalTofaGains",
		"TotalTofaLosses",
		"TradeCreditors",
		"TradeDebtors",
		"TradingStockElectionYes",
		"TransactionsWithSpecifiedCountriesYes",
		"TransferorTrust",
		"UltimateHoldingCompanyNameAndAbn",
		"UltimateHoldingOrCountryCode",
		"UltimateHoldingOrCountryCodeAbn",
		"UnfrankedDividendsPaid",
		"UnlistedCountry",
		"UnrealisedGainsOnRevaluation",
		"UnrealisedLossesOnRevaluation",
		"UnregulatedInvestmentIncome",
		"UnrelatedClientsTest",
		"WasTheAggregateAmountOfTheTransactionsOrDe",
		"WillYouBeLodgingYes",
	};

	/**
	 * Maps each FIELDS name to its trimmed setting text. loadAttrs fills it and the getters read
	 * it only through value, so it stays empty until that call.
	 */
	Hashtable<String, String> data = new Hashtable<String, String>();

	/** Reads every field from the settings. */
	public void loadAttrs()
	{
		// Loads in FIELDS order. Getters read keys that must match these names exactly, so a
		// getter whose key is not listed here, such as an index that builds an unlisted name,
		// reads as empty rather than failing.
		for (String field : FIELDS) {
			// The key comes from settingName, so renaming an entry in FIELDS changes which setting
			// it reads.
			String val = ConfigureAttr.readSetting(settingName(field));
			// Hashtable refuses null values, so a null from readSetting is stored as the empty
			// string. The trim means value, mark and the formatters never see edge spaces, so a
			// choice saved as " 1" still matches index 1.
			data.put(field, val == null ? "" : val.trim());
		}
	}

	/** The setting key of a field, for example TotalIncome -> TAX_TOTAL_INCOME. */
	public static String settingName(String field)
	{
		// The lookaround inserts an underscore wherever a lower-case letter or digit is followed
		// by a capital, then the result is upper-cased. CreditH1 gives TAX_CREDIT_H1,
		// Section40880Deduction gives TAX_SECTION40880_DEDUCTION, and DeaclarationDayMonthYear_0
		// keeps its own underscore to give TAX_DEACLARATION_DAY_MONTH_YEAR_0. Two capitals in a
		// row are not split, so IDeclare gives TAX_IDECLARE, and a digit after a letter is not
		// split either.
		return "TAX_" + field.replaceAll("(?<=[a-z0-9])(?=[A-Z])", "_").toUpperCase();
	}

	/** The address followed by the suburb or town, on one line. */
	public static String addrSuburb(String address, String suburb)
	{
		// A null address counts as empty. The suburb is trimmed and joined with one space only
		// when both parts have text: ("A ", " B") gives "A B", ("", "B") gives "B", ("A", null)
		// gives "A" and (null, null) gives "".
		String out = (address == null ? "" : address.trim());
		if (suburb != null && suburb.trim().length() > 0)
			out = out.length() > 0 ? out + " " + suburb.trim() : suburb.trim();
		return out;
	}

	String value(String field)
	{
		// An absent key reads as empty rather than null, so every formatter can take the result
		// directly. For example, getDeaclarationDayMonthYearPrnt(2) looks up
		// DeaclarationDayMonthYear_2, which is not in FIELDS, and returns empty.
		String val = data.get(field);
		return val == null ? "" : val;
	}

	String mark(String field, int i)
	{
		// The stored choice must equal the decimal text of the index exactly. With 1 stored, index
		// 1 gives X and index 2 gives empty, while a stored 01 or yes marks no index. Since only
		// one index can equal the stored text, a set of boxes read with different indexes shows at
		// most one X.
		return value(field).equals(Integer.toString(i)) ? "X" : "";
	}

	static String digits(String in)
	{
		// Removes every non-digit, so spaces and dashes go, and so do a minus sign and a decimal
		// point: 12 345 678 gives 12345678 and 12.50 gives 1250. Leading zeros stay because the
		// result is text.
		return in.replaceAll("[^0-9]", "");
	}

	static String dollars(String in)
	{
		// Strips dollar signs, thousands commas and whitespace before parsing, so $1,234.50
		// becomes 1234.50.
		String val = in.replaceAll("[$,\\s]", "");
		// Text made only of those characters, such as a lone $, yields empty rather than 0, so the
		// box stays blank.
		if (val.length() == 0)
			return "";
		try {
			// Math.round takes halves toward positive infinity and returns a long: 1234.50 gives
			// 1235, 2,499.99 gives 2500 and -12.5 gives -12. Exponent forms that
			// Double.parseDouble accepts, such as 1e3, come out as 1000.
			return Long.toString(Math.round(Double.parseDouble(val)));
		} catch (NumberFormatException e) {
			// Text that still does not parse, such as (1,200) or n/a, is returned exactly as
			// stored, with its symbols, instead of being dropped.
			return in;
		}
	}

	static String cents(String in)
	{
		// Same cleaning and empty rule as dollars.
		String val = in.replaceAll("[$,\\s]", "");
		if (val.length() == 0)
			return "";
		try {
			// Scaling by 100 before rounding keeps the cents as the last two digits with no point:
			// 1,050.5 gives 105050, 12 gives 1200 and -20 gives -2000. Rounding rather than
			// truncating absorbs binary error. As a double, 0.29 * 100 is 28.999999999999996,
			// which Math.round turns into 29 where a cast would give 28.
			return Long.toString(Math.round(Double.parseDouble(val) * 100));
		} catch (NumberFormatException e) {
			// As in dollars, unparseable text comes back unchanged.
			return in;
		}
	}

	/** A date as ddMMyyyy; yyyy-MM-dd is turned round, other forms keep their digits. */
	static String date(String in)
	{
		// Text is taken as year-month-day only when it starts with four digits, a dash, one or two
		// digits, a dash and one or two more digits; anything after that, such as a time, is
		// allowed.
		if (in.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			// Splitting on runs of non-digits puts year, month and day in the first three parts;
			// any parts from a trailing time are ignored.
			String[] p = in.split("\\D+");
			// Day and month are zero-padded to two places and the year is kept as written, so for
			// year digits yyyy the text yyyy-3-9 becomes 0903yyyy.
			return String.format("%02d%02d%s", Integer.parseInt(p[2]), Integer.parseInt(p[1]), p[0]);
		}
		// Any other form keeps its digits in their written order: 09/03/yyyy gives 0903yyyy, a
		// month-first text stays month-first, and an empty value stays empty.
		return digits(in);
	}

	/**
	 * Text getters such as this one return the stored text unchanged apart from the trim done in
	 * loadAttrs. No digit or amount cleaning is applied.
	 */
	public String getAccountName()
	{
		return value("AccountName");
	}

	/**
	 * Digits only, with leading zeros kept because the result stays text: 012 345 678 gives
	 * 012345678.
	 */
	public String getAccountNumber()
	{
		return digits(value("AccountNumber"));
	}

	/**
	 * Whole-dollar getters such as this one round the stored amount, so 1,234.50 gives 1235 and an
	 * empty setting gives an empty box.
	 */
	public String getAccountingExpenditureInItem()
	{
		return dollars(value("AccountingExpenditureInItem"));
	}

	/**
	 * Reads key Acn, whose setting is TAX_ACN; the Prn suffix belongs only to the getter name.
	 */
	public String getAcnPrn()
	{
		return digits(value("Acn"));
	}

	public String getAgentsPhoneNumberIncludeAreaCode()
	{
		return value("AgentsPhoneNumberIncludeAreaCode");
	}

	public String getAgentsReferenceNumber()
	{
		return value("AgentsReferenceNumber");
	}

	public String getAllCurrentAssets()
	{
		return dollars(value("AllCurrentAssets"));
	}

	public String getAllCurrentLiabilities()
	{
		return dollars(value("AllCurrentLiabilities"));
	}

	public String getAllOtherExpenses()
	{
		return dollars(value("AllOtherExpenses"));
	}

	/**
	 * In cents with no point, keeping the sign: a stored -20 gives -2000 and 1,050.5 gives 105050.
	 */
	public String getAmountDueOrRefundablePrn()
	{
		return cents(value("AmountDueOrRefundable"));
	}

	/**
	 * Index getters such as this one are asked once per box. The box whose index equals the stored
	 * choice gets X and the others stay blank.
	 */
	public String getAreYouRequiredToLodgeAreportabletaxPositionYes(int i)
	{
		return mark("AreYouRequiredToLodgeAreportabletaxPositionYes", i);
	}

	public String getAssessableBalancingAdjustmentsOnThe()
	{
		return dollars(value("AssessableBalancingAdjustmentsOnThe"));
	}

	public String getAssessableContributions()
	{
		return dollars(value("AssessableContributions"));
	}

	public String getAssessableGovernmentIndustryPayments()
	{
		return dollars(value("AssessableGovernmentIndustryPayments"));
	}

	/**
	 * Digits only, so a number stored with spaces, as 12 345 678 901, gives 12345678901 for the
	 * digit boxes.
	 */
	public String getAustralianBusinessNumberAbnPrn()
	{
		return digits(value("AustralianBusinessNumberAbn"));
	}

	public String getAustralianFrankingCreditsFrom()
	{
		return dollars(value("AustralianFrankingCreditsFrom"));
	}

	public String getBadDebts()
	{
		return dollars(value("BadDebts"));
	}

	/**
	 * Returned as stored, so separators such as a dash stay in, unlike getAccountNumber, which
	 * keeps digits only.
	 */
	public String getBsbNumberMustBeSixDigits()
	{
		return value("BsbNumberMustBeSixDigits");
	}

	public String getBusinessAddressOfMainBusiness()
	{
		return value("BusinessAddressOfMainBusiness");
	}

	public String getBusinessAddressOfMainBusinessPostcode()
	{
		return value("BusinessAddressOfMainBusinessPostcode");
	}

	public String getBusinessAddressOfMainBusinessStateterritory()
	{
		return value("BusinessAddressOfMainBusinessStateterritory");
	}

	public String getBusinessAddressOfMainBusinessSuburbtown()
	{
		return value("BusinessAddressOfMainBusinessSuburbtown");
	}

	public String getCapitalWorksDeductions()
	{
		return dollars(value("CapitalWorksDeductions"));
	}

	public String getClientReference()
	{
		return value("ClientReference");
	}

	public String getClosingStock()
	{
		return dollars(value("ClosingStock"));
	}

	public String getClosingStockCode()
	{
		return dollars(value("ClosingStockCode"));
	}

	public String getCommercialDebtForgiveness()
	{
		return dollars(value("CommercialDebtForgiveness"));
	}

	public String getComplying()
	{
		return dollars(value("Complying"));
	}

	/**
	 * With Consolidated stored as 2, getConsolidated(2) gives X and getConsolidated(1) gives
	 * empty.
	 */
	public String getConsolidated(int i)
	{
		return mark("Consolidated", i);
	}

	public String getContactName()
	{
		return value("ContactName");
	}

	public String getContractorSubcontractorAnd()
	{
		return dollars(value("ContractorSubcontractorAnd"));
	}

	public String getCooperative(int i)
	{
		return mark("Cooperative", i);
	}

	public String getCostOfSales()
	{
		return dollars(value("CostOfSales"));
	}

	/**
	 * CreditH1 is in cents while CreditH2 and CreditH3 are whole dollars, so a stored 10.5 gives
	 * 1050 here and 11 from those two.
	 */
	public String getCreditH1()
	{
		return cents(value("CreditH1"));
	}

	public String getCreditH2()
	{
		return dollars(value("CreditH2"));
	}

	public String getCreditH3()
	{
		return dollars(value("CreditH3"));
	}

	public String getCreditH4()
	{
		return cents(value("CreditH4"));
	}

	public String getCreditH5()
	{
		return cents(value("CreditH5"));
	}

	public String getCreditH7()
	{
		return cents(value("CreditH7"));
	}

	public String getCreditH8()
	{
		return cents(value("CreditH8"));
	}

	public String getCurrentPostalAddress()
	{
		return value("CurrentPostalAddress");
	}

	public String getCurrentPostalAddressPostcode()
	{
		return value("CurrentPostalAddressPostcode");
	}

	public String getCurrentPostalAddressStateterritory()
	{
		return value("CurrentPostalAddressStateterritory");
	}

	public String getCurrentPostalAddressSuburbtown()
	{
		return value("CurrentPostalAddressSuburbtown");
	}

	/**
	 * The start date in ddMMyyyy form, read from DayMonthYearStart through date.
	 */
	public String getDayMonthYearStartR()
	{
		return date(value("DayMonthYearStart"));
	}

	/**
	 * End date, by the same rule as the start: a year-first value is turned round, and any other
	 * keeps its digits in order.
	 */
	public String getDayMonthYearendR()
	{
		return date(value("DayMonthYearend"));
	}

	public String getDaytimeContactNumberIncludeAreaCode()
	{
		return value("DaytimeContactNumberIncludeAreaCode");
	}

	/**
	 * The index picks the key DeaclarationDayMonthYear_ plus i. FIELDS holds only _0 and _1, so
	 * any other index returns empty.
	 */
	public String getDeaclarationDayMonthYearPrnt(int i)
	{
		return date(value("DeaclarationDayMonthYear_" + i));
	}

	public String getDeductibleBalancingAdjustmentsOnThe()
	{
		return dollars(value("DeductibleBalancingAdjustmentsOnThe"));
	}

	public String getDeductionForCertain()
	{
		return dollars(value("DeductionForCertain"));
	}

	public String getDeductionForDeclineInValueOf()
	{
		return dollars(value("DeductionForDeclineInValueOf"));
	}

	public String getDeductionForEnvironmental()
	{
		return dollars(value("DeductionForEnvironmental"));
	}

	public String getDeductionForGeneral()
	{
		return dollars(value("DeductionForGeneral"));
	}

	public String getDeductionForProjectPool()
	{
		return dollars(value("DeductionForProjectPool"));
	}

	public String getDepreciationExpenses()
	{
		return dollars(value("DepreciationExpenses"));
	}

	public String getDescriptionOfMainBusinessActivity()
	{
		return value("DescriptionOfMainBusinessActivity");
	}

	public String getDidYouHaveACgtEventDuringTheYearYes(int i)
	{
		return mark("DidYouHaveACgtEventDuringTheYearYes", i);
	}

	public String getDidYouHaveAnyTransactionsOrDealingsWithIntYes(int i)
	{
		return mark("DidYouHaveAnyTransactionsOrDealingsWithIntYes", i);
	}

	public String getDidYouRecalculateTheEffectiveLifeForAnyOfYes(int i)
	{
		return mark("DidYouRecalculateTheEffectiveLifeForAnyOfYes", i);
	}

	public String getDidYouSatisfyTheResultsTestInRespectOfAnyYes(int i)
	{
		return mark("DidYouSatisfyTheResultsTestInRespectOfAnyYes", i);
	}

	public String getDidYouSellAnyGoodsOrServicesUsingtheInternYes(int i)
	{
		return mark("DidYouSellAnyGoodsOrServicesUsingtheInternYes", i);
	}

	public String getDoYouHoldAPersonalServicesBusinessPsbYes(int i)
	{
		return mark("DoYouHoldAPersonalServicesBusinessPsbYes", i);
	}

	public String getDoesYourIncomeIncludeAnIndividualYes(int i)
	{
		return mark("DoesYourIncomeIncludeAnIndividualYes", i);
	}

	/**
	 * The Prnt and Prn suffixes mean the same here: both go through cents, so 75 gives 7500.
	 */
	public String getEarlyStageInvestorTaxOffsetPrnt()
	{
		return cents(value("EarlyStageInvestorTaxOffset"));
	}

	public String getEligibleCreditsPrn()
	{
		return cents(value("EligibleCredits"));
	}

	public String getExcessFrankingOffsets()
	{
		return dollars(value("ExcessFrankingOffsets"));
	}

	public String getExemptIncome()
	{
		return dollars(value("ExemptIncome"));
	}

	public String getFeedstockAdjustmentAdditionalAssessableIncomePrnt()
	{
		return cents(value("FeedstockAdjustmentAdditionalAssessableIncome"));
	}

	public String getFeesAndCharges()
	{
		return dollars(value("FeesAndCharges"));
	}

	/**
	 * As with every index getter, the stored text is compared, not parsed, so a stored 1.0 never
	 * matches index 1.
	 */
	public String getFinalTaxReturnYes(int i)
	{
		return mark("FinalTaxReturnYes", i);
	}

	public String getForeignIncomeTaxOffsetPrnt()
	{
		return cents(value("ForeignIncomeTaxOffset"));
	}

	public String getForeignResidentWithholdingExpenses()
	{
		return dollars(value("ForeignResidentWithholdingExpenses"));
	}

	public String getForestryManagedInvestment()
	{
		return dollars(value("ForestryManagedInvestment"));
	}

	public String getForestryManagedInvestmentSchemeIncome()
	{
		return dollars(value("ForestryManagedInvestmentSchemeIncome"));
	}

	public String getFrankedDividendsPaid()
	{
		return dollars(value("FrankedDividendsPaid"));
	}

	/**
	 * A negative balance keeps its sign: -250.5 gives -250, because Math.round takes halves toward
	 * positive infinity.
	 */
	public String getFrankingAccountBalance()
	{
		return dollars(value("FrankingAccountBalance"));
	}

	public String getFrankingCredits()
	{
		return dollars(value("FrankingCredits"));
	}

	public String getFrankingDeficitTaxOffsetPrn()
	{
		return cents(value("FrankingDeficitTaxOffset"));
	}

	public String getFringeBenefitEmployeeContributions()
	{
		return dollars(value("FringeBenefitEmployeeContributions"));
	}

	public String getFunctionalCurrencyChosen()
	{
		return value("FunctionalCurrencyChosen");
	}

	public String getGrossDistributionFromPartnerships()
	{
		return dollars(value("GrossDistributionFromPartnerships"));
	}

	/**
	 * The code beside the partnership amount is plain text, while
	 * getGrossDistributionFromPartnerships rounds its amount to whole dollars.
	 */
	public String getGrossDistributionFromPartnershipsCode()
	{
		return value("GrossDistributionFromPartnershipsCode");
	}

	public String getGrossDistributionFromTrusts()
	{
		return dollars(value("GrossDistributionFromTrusts"));
	}

	public String getGrossDistributionFromTrustsCode()
	{
		return value("GrossDistributionFromTrustsCode");
	}

	public String getGrossForeignIncome()
	{
		return dollars(value("GrossForeignIncome"));
	}

	public String getGrossInterest()
	{
		return dollars(value("GrossInterest"));
	}

	public String getGrossPaymentsSubjectToForeignResident()
	{
		return dollars(value("GrossPaymentsSubjectToForeignResident"));
	}

	public String getGrossPaymentsWhereAbnNotQuoted()
	{
		return dollars(value("GrossPaymentsWhereAbnNotQuoted"));
	}

	public String getGrossRentAndOtherLeasingAndHiringIncome()
	{
		return dollars(value("GrossRentAndOtherLeasingAndHiringIncome"));
	}

	public String getGrossTaxPrn()
	{
		return cents(value("GrossTax"));
	}

	/**
	 * Plain text; the yes getter that follows reads a different key and returns X or empty.
	 */
	public String getHaveYouAppliedAnExemptionOrRolloverCode()
	{
		return value("HaveYouAppliedAnExemptionOrRolloverCode");
	}

	public String getHaveYouAppliedAnExemptionOrRolloveryes(int i)
	{
		return mark("HaveYouAppliedAnExemptionOrRolloveryes", i);
	}

	public String getHaveYouLodgedyes(int i)
	{
		return mark("HaveYouLodgedyes", i);
	}

	public String getHaveYouSelfassessedTheEffectiveLifeOfAnyOYes(int i)
	{
		return mark("HaveYouSelfassessedTheEffectiveLifeOfAnyOYes", i);
	}

	/**
	 * Reads key IDeclare, whose setting is TAX_IDECLARE, because settingName does not split two
	 * capitals in a row.
	 */
	public String getIDeclare()
	{
		return value("IDeclare");
	}

	public String getImmediateDeductionForCapitalExpenditure()
	{
		return dollars(value("ImmediateDeductionForCapitalExpenditure"));
	}

	/**
	 * Digits only, whereas getImmediateHoldingCompanyNameAndAbn returns its own key as typed, name
	 * and separators included.
	 */
	public String getImmediateHoldingCompanyAbn()
	{
		return digits(value("ImmediateHoldingCompanyAbn"));
	}

	public String getImmediateHoldingCompanyNameAndAbn()
	{
		return value("ImmediateHoldingCompanyNameAndAbn");
	}

	public String getIncomeTaxPayableOnNotfnContributionsIncomePrnt()
	{
		return cents(value("IncomeTaxPayableOnNotfnContributionsIncome"));
	}

	public String getIndustryCode()
	{
		return value("IndustryCode");
	}

	public String getIntangibleDepreciatingAssetsFirstDeducted()
	{
		return dollars(value("IntangibleDepreciatingAssetsFirstDeducted"));
	}

	/**
	 * Gives cents although its name has no Prn suffix; the helper called, not the name, decides
	 * the format.
	 */
	public String getInterestCharges()
	{
		return cents(value("InterestCharges"));
	}

	public String getInterestExpenses()
	{
		return dollars(value("InterestExpenses"));
	}

	public String getInterestExpensesWithinAustralia()
	{
		return dollars(value("InterestExpensesWithinAustralia"));
	}

	public String getInterimRulesDeductions()
	{
		return dollars(value("InterimRulesDeductions"));
	}

	public String getInterposedEntityElectionStatus()
	{
		return value("InterposedEntityElectionStatus");
	}

	public String getLandcareOperationsAndDeductionForDeclineInV()
	{
		return dollars(value("LandcareOperationsAndDeductionForDeclineInV"));
	}

	public String getLeaseExpensesOverseas()
	{
		return dollars(value("LeaseExpensesOverseas"));
	}

	public String getLeaseExpensesWithinAustralia()
	{
		return dollars(value("LeaseExpensesWithinAustralia"));
	}

	public String getListedCountry()
	{
		return dollars(value("ListedCountry"));
	}

	public String getLoansToShareholdersAndTheirAssociates()
	{
		return dollars(value("LoansToShareholdersAndTheirAssociates"));
	}

	public String getMotorVehicleExpenses()
	{
		return dollars(value("MotorVehicleExpenses"));
	}

	public String getMultiple(int i)
	{
		return mark("Multiple", i);
	}

	/**
	 * Returned as typed, so the name keeps its case and inner spaces.
	 */
	public String getNameOfCompany()
	{
		return value("NameOfCompany");
	}

	public String getNationalRentalAffordabilityPrnt()
	{
		return cents(value("NationalRentalAffordability"));
	}

	public String getNetCapitalGain()
	{
		return dollars(value("NetCapitalGain"));
	}

	public String getNetCapitalGainComplying()
	{
		return dollars(value("NetCapitalGainComplying"));
	}

	public String getNetCapitalGainOrdinaryClass()
	{
		return dollars(value("NetCapitalGainOrdinaryClass"));
	}

	public String getNetCapitalLosses()
	{
		return dollars(value("NetCapitalLosses"));
	}

	public String getNetForeignIncome()
	{
		return dollars(value("NetForeignIncome"));
	}

	public String getNetTaxableIncomeFromRsas()
	{
		return dollars(value("NetTaxableIncomeFromRsas"));
	}

	public String getNondeductibleExemptIncomeExpenditure()
	{
		return dollars(value("NondeductibleExemptIncomeExpenditure"));
	}

	public String getNondeductibleExpenses()
	{
		return dollars(value("NondeductibleExpenses"));
	}

	/**
	 * Cents. NonrefundableCarryForwardTaxOffsets and NonrefundableNoncarryForwardtaxOffsets are
	 * separate keys, read from TAX_NONREFUNDABLE_CARRY_FORWARD_TAX_OFFSETS and
	 * TAX_NONREFUNDABLE_NONCARRY_FORWARDTAX_OFFSETS.
	 */
	public String getNonrefundableCarryForwardTaxOffsetsPrn()
	{
		return cents(value("NonrefundableCarryForwardTaxOffsets"));
	}

	public String getNonrefundableNoncarryForwardtaxOffsetsPrn()
	{
		return cents(value("NonrefundableNoncarryForwardtaxOffsets"));
	}

	public String getNonrefundableRdTaxOffsetForwardFromPreviousPrnt()
	{
		return cents(value("NonrefundableRdTaxOffsetForwardFromPrevious"));
	}

	public String getNonrefundableRdTaxOffsetForwardToNextPrnt()
	{
		return cents(value("NonrefundableRdTaxOffsetForwardToNext"));
	}

	public String getNonrefundableRdTaxOffsetPrnt()
	{
		return cents(value("NonrefundableRdTaxOffset"));
	}

	public String getNonrefundableRdTaxOffsetUtilisedPrnt()
	{
		return cents(value("NonrefundableRdTaxOffsetUtilised"));
	}

	public String getNotfnContributionsIncome()
	{
		return dollars(value("NotfnContributionsIncome"));
	}

	public String getOffshoreBankingUnitAdjustment()
	{
		return dollars(value("OffshoreBankingUnitAdjustment"));
	}

	public String getOpeningStock()
	{
		return dollars(value("OpeningStock"));
	}

	/**
	 * X only when the stored OrArbn text equals the index given.
	 */
	public String getOrArbn(int i)
	{
		return mark("OrArbn", i);
	}

	public String getOtherAssessableIncome()
	{
		return dollars(value("OtherAssessableIncome"));
	}

	public String getOtherDeductibleExpenses()
	{
		return dollars(value("OtherDeductibleExpenses"));
	}

	public String getOtherDepreciatingAssetsFirstDeducted()
	{
		return dollars(value("OtherDepreciatingAssetsFirstDeducted"));
	}

	public String getOtherGrossIncome()
	{
		return dollars(value("OtherGrossIncome"));
	}

	public String getOtherIncomeNotIncludedInAssesabelIncome()
	{
		return dollars(value("OtherIncomeNotIncludedInAssesabelIncome"));
	}

	public String getOtherSalesOfGoodsAndServices()
	{
		return dollars(value("OtherSalesOfGoodsAndServices"));
	}

	public String getOverseasInterestsYes(int i)
	{
		return mark("OverseasInterestsYes", i);
	}

	public String getPaymentsToAssociatedPersons()
	{
		return dollars(value("PaymentsToAssociatedPersons"));
	}

	/**
	 * Plain text, so a value such as 12.5% stays as typed, sign and decimals included.
	 */
	public String getPercentageOfForeignShareholding()
	{
		return value("PercentageOfForeignShareholding");
	}

	public String getPercentageOfNonmemberIncome()
	{
		return dollars(value("PercentageOfNonmemberIncome"));
	}

	public String getPostalAddressOnPreviousTaxReturn()
	{
		return value("PostalAddressOnPreviousTaxReturn");
	}

	public String getPostalAddressOnPreviousTaxReturnPostcode()
	{
		return value("PostalAddressOnPreviousTaxReturnPostcode");
	}

	public String getPostalAddressOnPreviousTaxReturnStateterrit()
	{
		return value("PostalAddressOnPreviousTaxReturnStateterrit");
	}

	public String getPostalAddressOnPreviousTaxReturnSuburbtown()
	{
		return value("PostalAddressOnPreviousTaxReturnSuburbtown");
	}

	public String getPreRulesDeductions()
	{
		return dollars(value("PreRulesDeductions"));
	}

	public String getPreviousNameOfCompany()
	{
		return value("PreviousNameOfCompany");
	}

	/**
	 * Plain text, unlike getTotalProfitOrLoss, which rounds to whole dollars; a stored -1,200.40
	 * is returned here as typed.
	 */
	public String getProfitOrLoss()
	{
		return value("ProfitOrLoss");
	}

	public String getProspectiveRulesDeductions()
	{
		return dollars(value("ProspectiveRulesDeductions"));
	}

	public String getPublicOfficersName()
	{
		return value("PublicOfficersName");
	}

	public String getPurchasesAndOtherCosts()
	{
		return dollars(value("PurchasesAndOtherCosts"));
	}

	public String getRdRecoupmentTaxPrn()
	{
		return cents(value("RdRecoupmentTax"));
	}

	/**
	 * Cents: 3,210.05 gives 321005, which rounding rather than truncation secures against the
	 * binary error of the multiplication.
	 */
	public String getRefundableRdTaxOffsetPrnt()
	{
		return cents(value("RefundableRdTaxOffset"));
	}

	public String getRefundableTaxOffsetsPrn()
	{
		return cents(value("RefundableTaxOffsets"));
	}

	public String getRentExpenses()
	{
		return dollars(value("RentExpenses"));
	}

	public String getRepairsAndMaintenance()
	{
		return dollars(value("RepairsAndMaintenance"));
	}

	/**
	 * For two boxes read with indexes 1 and 2, the stored choice decides which one shows X; any
	 * other stored text marks neither.
	 */
	public String getResident(int i)
	{
		return mark("Resident", i);
	}

	public String getRoyaltyExpenses()
	{
		return dollars(value("RoyaltyExpenses"));
	}

	public String getRoyaltyExpensesWithin()
	{
		return dollars(value("RoyaltyExpensesWithin"));
	}

	/**
	 * The setting key is TAX_SECTION40880_DEDUCTION, since settingName splits only after the last
	 * digit, before the capital D.
	 */
	public String getSection40880Deduction()
	{
		return dollars(value("Section40880Deduction"));
	}

	public String getSection46faDeductionsFor()
	{
		return dollars(value("Section46faDeductionsFor"));
	}

	public String getSignificant(int i)
	{
		return mark("Significant", i);
	}

	public String getSmallAndMediumSized()
	{
		return dollars(value("SmallAndMediumSized"));
	}

	public String getSmallBusiness(int i)
	{
		return mark("SmallBusiness", i);
	}

	public String getSubtotal()
	{
		return dollars(value("Subtotal"));
	}

	/**
	 * Subtotal1 to Subtotal3 are in cents, while getSubtotal and getSubtotalItems give whole
	 * dollars.
	 */
	public String getSubtotal1Prn()
	{
		return cents(value("Subtotal1"));
	}

	public String getSubtotal2Prn()
	{
		return cents(value("Subtotal2"));
	}

	public String getSubtotal3Prn()
	{
		return cents(value("Subtotal3"));
	}

	public String getSubtotalItems()
	{
		return dollars(value("SubtotalItems"));
	}

	public String getSubtotalLoss()
	{
		return value("SubtotalLoss");
	}

	public String getSuperannuationExpenses()
	{
		return dollars(value("SuperannuationExpenses"));
	}

	/**
	 * Digits only: a number stored as 123 456 782 gives 123456782.
	 */
	public String getTaxFileNumberTfnPrn()
	{
		return digits(value("TaxFileNumberTfn"));
	}

	public String getTaxLossesCarried()
	{
		return dollars(value("TaxLossesCarried"));
	}

	public String getTaxLossesDeducted()
	{
		return dollars(value("TaxLossesDeducted"));
	}

	public String getTaxLossesTransferredInFromOrToAForeignBa()
	{
		return dollars(value("TaxLossesTransferredInFromOrToAForeignBa"));
	}

	public String getTaxOffsetRefundsPrn()
	{
		return cents(value("TaxOffsetRefunds"));
	}

	public String getTaxOnTaxableOrNetIncomePrn()
	{
		return cents(value("TaxOnTaxableOrNetIncome"));
	}

	/**
	 * Cents with no point: 4,500 gives 450000.
	 */
	public String getTaxPayablePrn()
	{
		return cents(value("TaxPayable"));
	}

	public String getTaxableOrNetIncome()
	{
		return dollars(value("TaxableOrNetIncome"));
	}

	public String getTaxablenetIncomeOrLoss()
	{
		return dollars(value("TaxablenetIncomeOrLoss"));
	}

	public String getTerminationValueOfIntangibleDepreciatingAsset()
	{
		return dollars(value("TerminationValueOfIntangibleDepreciatingAsset"));
	}

	public String getTerminationValueOfOtherDepreciatingAssets()
	{
		return dollars(value("TerminationValueOfOtherDepreciatingAssets"));
	}

	public String getThinCapitalisationYes(int i)
	{
		return mark("ThinCapitalisationYes", i);
	}

	public String getTofaDeductionsFromFinancialArrangements()
	{
		return dollars(value("TofaDeductionsFromFinancialArrangements"));
	}

	public String getTofaGainsFromUnrealisedMovementsIn()
	{
		return dollars(value("TofaGainsFromUnrealisedMovementsIn"));
	}

	public String getTofaIncomeFromFinancialArrangements()
	{
		return dollars(value("TofaIncomeFromFinancialArrangements"));
	}

	public String getTotalAdjustableValuesAtEndOfIncomeYear()
	{
		return dollars(value("TotalAdjustableValuesAtEndOfIncomeYear"));
	}

	public String getTotalAmountOfDeductionsAgainst()
	{
		return dollars(value("TotalAmountOfDeductionsAgainst"));
	}

	public String getTotalAmountOfPsiIncluded()
	{
		return dollars(value("TotalAmountOfPsiIncluded"));
	}

	/**
	 * Rounds to whole dollars: 1,000,000.49 gives 1000000, and the long result holds amounts far
	 * past the int range.
	 */
	public String getTotalAssets()
	{
		return dollars(value("TotalAssets"));
	}

	public String getTotalDebt()
	{
		return dollars(value("TotalDebt"));
	}

	public String getTotalDeductionForDeclineInValueOfIntangible()
	{
		return dollars(value("TotalDeductionForDeclineInValueOfIntangible"));
	}

	public String getTotalDeductionForDeclineInValueOfOther()
	{
		return dollars(value("TotalDeductionForDeclineInValueOfOther"));
	}

	public String getTotalDividends()
	{
		return dollars(value("TotalDividends"));
	}

	public String getTotalExpenses()
	{
		return dollars(value("TotalExpenses"));
	}

	/**
	 * Key TotalIncome, setting TAX_TOTAL_INCOME; 98,765.49 gives 98765.
	 */
	public String getTotalIncome()
	{
		return dollars(value("TotalIncome"));
	}

	public String getTotalLiabilities()
	{
		return dollars(value("TotalLiabilities"));
	}

	public String getTotalMiningCapitalExpenditureAndorTransport()
	{
		return dollars(value("TotalMiningCapitalExpenditureAndorTransport"));
	}

	/**
	 * Whole dollars with sign: -1,200.40 gives -1200. A loss written in brackets, (1,200), does
	 * not parse and is returned as stored.
	 */
	public String getTotalProfitOrLoss()
	{
		return dollars(value("TotalProfitOrLoss"));
	}

	public String getTotalSalaryAndWageExpenses()
	{
		return dollars(value("TotalSalaryAndWageExpenses"));
	}

	public String getTotalTofaGains()
	{
		return dollars(value("TotalTofaGains"));
	}

	public String getTotalTofaLosses()
	{
		return dollars(value("TotalTofaLosses"));
	}

	public String getTradeCreditors()
	{
		return dollars(value("TradeCreditors"));
	}

	public String getTradeDebtors()
	{
		return dollars(value("TradeDebtors"));
	}

	public String getTradingStockElectionYes(int i)
	{
		return mark("TradingStockElectionYes", i);
	}

	public String getTransactionsWithSpecifiedCountriesYes(int i)
	{
		return mark("TransactionsWithSpecifiedCountriesYes", i);
	}

	public String getTransferorTrust()
	{
		return dollars(value("TransferorTrust"));
	}

	public String getUltimateHoldingCompanyNameAndAbn()
	{
		return value("UltimateHoldingCompanyNameAndAbn");
	}

	/**
	 * Plain text, while getUltimateHoldingOrCountryCodeAbn keeps digits only.
	 */
	public String getUltimateHoldingOrCountryCode()
	{
		return value("UltimateHoldingOrCountryCode");
	}

	/**
	 * Digits only, read from setting TAX_ULTIMATE_HOLDING_OR_COUNTRY_CODE_ABN.
	 */
	public String getUltimateHoldingOrCountryCodeAbn()
	{
		return digits(value("UltimateHoldingOrCountryCodeAbn"));
	}

	public String getUnfrankedDividendsPaid()
	{
		return dollars(value("UnfrankedDividendsPaid"));
	}

	public String getUnlistedCountry()
	{
		return dollars(value("UnlistedCountry"));
	}

	public String getUnrealisedGainsOnRevaluation()
	{
		return dollars(value("UnrealisedGainsOnRevaluation"));
	}

	public String getUnrealisedLossesOnRevaluation()
	{
		return dollars(value("UnrealisedLossesOnRevaluation"));
	}

	public String getUnregulatedInvestmentIncome()
	{
		return dollars(value("UnregulatedInvestmentIncome"));
	}

	/**
	 * With the setting empty, every index gives empty, so no box is marked.
	 */
	public String getUnrelatedClientsTest(int i)
	{
		return mark("UnrelatedClientsTest", i);
	}

	public String getWasTheAggregateAmountOfTheTransactionsOrDe(int i)
	{
		return mark("WasTheAggregateAmountOfTheTransactionsOrDe", i);
	}

	/**
	 * As with the other index getters, a stored value that is not a plain integer, such as Yes,
	 * marks no box.
	 */
	public String getWillYouBeLodgingYes(int i)
	{
		return mark("WillYouBeLodgingYes", i);
	}
}
