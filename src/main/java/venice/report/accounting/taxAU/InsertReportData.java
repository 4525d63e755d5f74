/*
 * Returns one printable piece of a tax-form page. Given a page name and a field key, it builds
 * that page's table of rows from a newly loaded VarNames, flattens the rows into a key-to-text
 * Hashtable, and returns the text stored for the key, or null. Rows of two elements map a key
 * straight to a value. Longer rows list several field keys, then the value, then a format code,
 * and the value is cut into consecutive slices that are stored under the leading keys. Nothing is
 * kept between calls: each call reloads VarNames and rebuilds and splits the chosen page, so
 * asking for many keys repeats the whole build.
 */
package venice.report.accounting.taxAU;

import java.util.Hashtable;
import java.util.Vector;

import venice.utils.NumberUtils;

/**
 * Holds no state; its only member is the static lookup below, so callers need no instance.
 */
public class InsertReportData {
    /**
     * The page argument selects one of the tables "taxAU1" to "taxAU12", and the key selects one
     * field within it. The result is the text for that field, or null when the page is unknown or
     * the key is not in the page's map. Page must be non-null, because the first comparison calls
     * page.equals.
     */
    @SuppressWarnings("nls")
	public static String getMapReportData(final String page, final String key)
    {	
    	// A new VarNames is created on every call. Every getter in the tables reads from this
    	// fresh object, so values reflect whatever loadAttrs produces at call time.
    	VarNames varName= new VarNames();

    	// loadAttrs runs before any table is built, and the getters are evaluated while a table's
    	// array initializer runs. Every value is therefore read after loading.
    	varName.loadAttrs();
    	// Stays empty when page matches none of the names below. The split loop then adds nothing,
    	// and the lookup returns null for any key.
    	String[][] data=new String[0][0];
    	// Row layout used by all pages: {key, value} stores the value as is, and {key1, ..., keyN,
    	// value, format} splits the value. For example, {"ENTRY_1","ENTRY_2","ENTRY_3", date,
    	// "224"} gives the keys widths 2, 2 and 4. The getters run for every row of the chosen
    	// page, even though only one key is returned.
    	if (page.equals("taxAU1")) {String[][] d={
    	{"ENTRY_1",   	"ENTRY_2",		"ENTRY_3",		 varName.getDayMonthYearStartR(),		"224"},
    	{"ENTRY_4", 	"ENTRY_5",		"ENTRY_6",		 varName.getDayMonthYearendR(),			"224"},
    	{"ENTRY_9",    	"ENTRY_10",		"ENTRY_11",		 varName.getTaxFileNumberTfnPrn(),		"333R"},
    	{"ENTRY_12",	varName.getNameOfCompany()},
    	{"ENTRY_13",   	"ENTRY_14",		"ENTRY_15",		"ENTRY_16",		 varName.getAustralianBusinessNumberAbnPrn(),		"P"},
    	{"ENTRY_17",	varName.getPreviousNameOfCompany()},	
    	{"ENTRY_18",	varName.getOrArbn(0)},
    	{"ENTRY_19",   	"ENTRY_20",		"ENTRY_21",		"ENTRY_22",		 varName.getAcnPrn(),		"P"},
    	{"ENTRY_23",	varName.getOrArbn(1)},	
    	{"ENTRY_24",	VarNames.addrSuburb(varName.getCurrentPostalAddress(),varName.getCurrentPostalAddressSuburbtown())},
    	{"ENTRY_25",	varName.getCurrentPostalAddressStateterritory()},
    	{"ENTRY_26",	varName.getCurrentPostalAddressPostcode()},
    	{"ENTRY_27",	VarNames.addrSuburb(varName.getPostalAddressOnPreviousTaxReturn(),varName.getPostalAddressOnPreviousTaxReturnSuburbtown())},
    	{"ENTRY_28",	varName.getPostalAddressOnPreviousTaxReturnStateterrit()},	
    	{"ENTRY_29",	varName.getPostalAddressOnPreviousTaxReturnPostcode()},
    	{"ENTRY_30",	VarNames.addrSuburb(varName.getBusinessAddressOfMainBusiness(),varName.getBusinessAddressOfMainBusinessSuburbtown())},
    	{"ENTRY_31",	varName.getBusinessAddressOfMainBusinessStateterritory()},
    	{"ENTRY_32",	varName.getBusinessAddressOfMainBusinessPostcode()},
    	{"ENTRY_33",	varName.getFinalTaxReturnYes(1)},	
    	{"ENTRY_34",	varName.getFinalTaxReturnYes(0)}
    	}; data=d;}	
    	
    	else if (page.equals("taxAU2")) {String[][] d={
    	{"ENTRY_1",		varName.getBsbNumberMustBeSixDigits()},
    	{"ENTRY_2",   	"ENTRY_3",		"ENTRY_4",		 varName.getAccountNumber(),"333R"},
    	{"ENTRY_5",		varName.getAccountName()},
    	{"ENTRY_6",		varName.getUltimateHoldingCompanyNameAndAbn()},
    	{"ENTRY_7",   	"ENTRY_8",		"ENTRY_9",		"ENTRY_10",		varName.getUltimateHoldingOrCountryCodeAbn(),"P"},
    	{"ENTRY_11",	varName.getUltimateHoldingOrCountryCode()},	
    	{"ENTRY_12",	varName.getImmediateHoldingCompanyNameAndAbn()},
    	{"ENTRY_13",   	"ENTRY_14",		"ENTRY_15",		"ENTRY_16",		varName.getImmediateHoldingCompanyAbn(),"P"},
    	{"ENTRY_17",	varName.getDescriptionOfMainBusinessActivity()},
    	{"ENTRY_18",	varName.getIndustryCode()},	
    	{"ENTRY_19",   	varName.getPercentageOfForeignShareholding()},
    	{"ENTRY_20",   	" "},
    	{"ENTRY_21",	varName.getResident(0)},
    	{"ENTRY_22",	varName.getResident(1)},	
    	{"ENTRY_23",	varName.getResident(2)},
    	{"ENTRY_24",   	varName.getCooperative(0)},
    	{"ENTRY_25",   	varName.getCooperative(1)},
    	{"ENTRY_26",   	varName.getCooperative(2)},
    	{"ENTRY_27",   	varName.getCooperative(3)},
    	{"ENTRY_28",   	varName.getCooperative(4)},
    	{"ENTRY_29",   	varName.getCooperative(5)},
    	{"ENTRY_30",   	varName.getCooperative(6)},
    	{"ENTRY_31",   	varName.getCooperative(7)},
    	{"ENTRY_32",   	varName.getCooperative(8)},
    	{"ENTRY_33",	varName.getMultiple(0)},
    	{"ENTRY_34",	varName.getMultiple(1)},
    	{"ENTRY_35",	varName.getMultiple(2)},
    	{"ENTRY_36",	varName.getSmallBusiness(0)},
    	{"ENTRY_37",	varName.getSignificant(0)},				
    	{"ENTRY_38",	varName.getConsolidated(0)},	
    	{"ENTRY_39",	varName.getConsolidated(1)},		
    	{"ENTRY_40",   	varName.getInterposedEntityElectionStatus()},
    	{"ENTRY_41",   	""},
    	{"ENTRY_42",	varName.getHaveYouLodgedyes(0)},	
    	{"ENTRY_43",	varName.getHaveYouLodgedyes(1)},
    	{"ENTRY_44",	varName.getWillYouBeLodgingYes(0)},			
    	{"ENTRY_45",	varName.getWillYouBeLodgingYes(1)},			
    	}; data=d;}
     	else if (page.equals("taxAU3")) {String[][] d={
    	{"ENTRY_5",    	"ENTRY_6",		"ENTRY_7",		"ENTRY_8", 			varName.getGrossPaymentsSubjectToForeignResident(),	"2333R"},
    	{"ENTRY_9",    	"ENTRY_10",		"ENTRY_11",		"ENTRY_12",			varName.getGrossPaymentsWhereAbnNotQuoted(), "2333R"},
    	{"ENTRY_13",   	"ENTRY_14",		"ENTRY_15",		"ENTRY_16",			varName.getOtherSalesOfGoodsAndServices(), "2333R"},
    	{"ENTRY_17",   	"ENTRY_18",		"ENTRY_19",		"ENTRY_20",			varName.getGrossDistributionFromPartnerships(), "2333R"},
    	{"ENTRY_21",	varName.getGrossDistributionFromPartnershipsCode()},	
    	{"ENTRY_22",   	"ENTRY_23",		"ENTRY_24",		"ENTRY_25",			varName.getGrossDistributionFromTrusts(), "2333R"},
    	{"ENTRY_26",	varName.getGrossDistributionFromTrustsCode()},
    	{"ENTRY_27",   	"ENTRY_28",		"ENTRY_29",		"ENTRY_30",			varName.getForestryManagedInvestmentSchemeIncome(), "2333R"},
    	{"ENTRY_31",   	"ENTRY_32",		"ENTRY_33",		"ENTRY_34",			varName.getGrossInterest(), "2333R"},
    	{"ENTRY_35",   	"ENTRY_36",		"ENTRY_37",		"ENTRY_38",			varName.getGrossRentAndOtherLeasingAndHiringIncome(), "2333R"},
    	{"ENTRY_39",   	"ENTRY_40",		"ENTRY_41",		"ENTRY_42",			varName.getTotalDividends(), "2333R"},
    	{"ENTRY_43",   	"ENTRY_44",		"ENTRY_45",		"ENTRY_46",			varName.getFringeBenefitEmployeeContributions(), "2333R"},
    	{"ENTRY_47",   	"ENTRY_48",		"ENTRY_49",		"ENTRY_50",			varName.getAssessableGovernmentIndustryPayments(), "2333R"},
    	{"ENTRY_51",   	" "},
    	{"ENTRY_52",   	"ENTRY_53",		"ENTRY_54",		"ENTRY_55",			varName.getUnrealisedGainsOnRevaluation(), "2333R"},
    	{"ENTRY_56",   	"ENTRY_57",		"ENTRY_58",		"ENTRY_59",			varName.getOtherGrossIncome(), "2333R"},
    	{"ENTRY_60",   	" "},
    	{"ENTRY_61",   	"ENTRY_62",		"ENTRY_63",		"ENTRY_64",			varName.getTotalIncome(), "3333R"}
    	}; data=d;}
    	
    	else if (page.equals("taxAU4")) {String[][] d={
    	{"ENTRY_1",    "ENTRY_2",		"ENTRY_3",		"ENTRY_4", 				varName.getForeignResidentWithholdingExpenses(),	"2333R"},
    	{"ENTRY_5",    "ENTRY_6",		"ENTRY_7",		"ENTRY_8",   			varName.getCostOfSales(), "2333R"},
    	{"ENTRY_9",   "ENTRY_10",		"ENTRY_11",		"ENTRY_12",				varName.getContractorSubcontractorAnd(), "2333R"},
    	{"ENTRY_13",   "ENTRY_14",		"ENTRY_15",		"ENTRY_16",				varName.getSuperannuationExpenses(), "2333R"},
    	{"ENTRY_17",   "ENTRY_18",		"ENTRY_19",		"ENTRY_20",				varName.getBadDebts(), "2333R"},
    	{"ENTRY_21",   "ENTRY_22",		"ENTRY_23",		"ENTRY_24",				varName.getLeaseExpensesWithinAustralia(), "2333R"},
    	{"ENTRY_25",   "ENTRY_26",		"ENTRY_27",		"ENTRY_28",				varName.getLeaseExpensesOverseas(), "2333R"},
    	{"ENTRY_29",   "ENTRY_30",		"ENTRY_31",		"ENTRY_32",				varName.getRentExpenses(), "2333R"},
    	{"ENTRY_33",   "ENTRY_34",		"ENTRY_35",		"ENTRY_36",				varName.getInterestExpensesWithinAustralia(), "2333R"},
    	{"ENTRY_37",   "ENTRY_38",		"ENTRY_39",		"ENTRY_40",				varName.getInterestExpenses(), "2333R"},
    	{"ENTRY_41",   "ENTRY_42",		"ENTRY_43",		"ENTRY_44",				varName.getRoyaltyExpenses(), "2333R"},
    	{"ENTRY_45",   "ENTRY_46",		"ENTRY_47",		"ENTRY_48",				varName.getRoyaltyExpensesWithin(), "2333R"},
    	{"ENTRY_49",   "ENTRY_50",		"ENTRY_51",		"ENTRY_52",				varName.getDepreciationExpenses(), "2333R"},
    	{"ENTRY_53",   "ENTRY_54",		"ENTRY_55",		"ENTRY_56",				varName.getMotorVehicleExpenses(), "2333R"},
    	{"ENTRY_57",   "ENTRY_58",		"ENTRY_59",		"ENTRY_60",				varName.getRepairsAndMaintenance(), "2333R"},
    	{"ENTRY_61",   "ENTRY_62",		"ENTRY_63",		"ENTRY_64",				varName.getUnrealisedLossesOnRevaluation(), "2333R"},
    	{"ENTRY_65",   "ENTRY_66",		"ENTRY_67",		"ENTRY_68",				varName.getAllOtherExpenses(), "2333R"},
    	{"ENTRY_69",   "ENTRY_70",		"ENTRY_71",		"ENTRY_72",				varName.getTotalExpenses(), "3333R"},
    	{"ENTRY_73",   ""},
    	{"ENTRY_74",   "ENTRY_75",		"ENTRY_76",		"ENTRY_77",				varName.getTotalProfitOrLoss(), "3333R"},
    	{"ENTRY_78",   varName.getProfitOrLoss()}
    	}; data=d;}
    	else if (page.equals("taxAU5")) {String[][] d={
    	{"ENTRY_6",    "ENTRY_7",		"ENTRY_8",		"ENTRY_9",				varName.getTotalProfitOrLoss(), "3333R"},
    	{"ENTRY_93",   varName.getProfitOrLoss()},
    	{"ENTRY_10",	varName.getDidYouHaveACgtEventDuringTheYearYes(0)},	
    	{"ENTRY_11",	varName.getDidYouHaveACgtEventDuringTheYearYes(1)},
    	{"ENTRY_12",	varName.getHaveYouAppliedAnExemptionOrRolloveryes(0)},	
    	{"ENTRY_13",	varName.getHaveYouAppliedAnExemptionOrRolloveryes(1)},
    	{"ENTRY_14",	varName.getHaveYouAppliedAnExemptionOrRolloverCode()},
    	{"ENTRY_15",   	"ENTRY_16",		"ENTRY_17",		"ENTRY_18",				varName.getNetCapitalGain(), "2333R"},
    	{"ENTRY_19",   	"ENTRY_20",		"ENTRY_21",		"ENTRY_22",				varName.getNondeductibleExemptIncomeExpenditure(), "2333R"},
    	{"ENTRY_23",   	"ENTRY_24",		"ENTRY_25",		"ENTRY_26",				varName.getFrankingCredits(), "2333R"},
    	{"ENTRY_27",   	"ENTRY_28",		"ENTRY_29",		"ENTRY_30",				varName.getAustralianFrankingCreditsFrom(), "2333R"},
    	{"ENTRY_31",   	"ENTRY_32",		"ENTRY_33",		"ENTRY_34",				varName.getTofaIncomeFromFinancialArrangements(), "2333R"},
    	{"ENTRY_35",   	"ENTRY_36",		"ENTRY_37",		"ENTRY_38",				varName.getOtherAssessableIncome(), "2333R"},
    	{"ENTRY_39",   	"ENTRY_40",		"ENTRY_41",		"ENTRY_42",				varName.getNondeductibleExpenses(), "2333R"},
    	{"ENTRY_43",   	"ENTRY_44",		"ENTRY_45",		"ENTRY_46",				varName.getAccountingExpenditureInItem(), "2333R"},
    	{"ENTRY_47",   	" "},
    	{"ENTRY_48",   	"ENTRY_49",		"ENTRY_50",		"ENTRY_51",				varName.getSubtotal(), "3333R"},
    	{"ENTRY_52",	varName.getSubtotalLoss()},
    	{"ENTRY_53",   	"ENTRY_54",		"ENTRY_55",		"ENTRY_56",				varName.getSection46faDeductionsFor(), "2333R"},
    	{"ENTRY_57",   	"ENTRY_58",		"ENTRY_59",		"ENTRY_60",				varName.getDeductionForDeclineInValueOf(), "2333R"},
    	{"ENTRY_61",   	"ENTRY_62",		"ENTRY_63",		"ENTRY_64",				varName.getForestryManagedInvestment(), "2333R"},
    	{"ENTRY_65",   	"ENTRY_66",		"ENTRY_67",		"ENTRY_68",				varName.getImmediateDeductionForCapitalExpenditure(), "2333R"},
    	{"ENTRY_69",   	"ENTRY_70",		"ENTRY_71",		"ENTRY_72",				varName.getDeductionForProjectPool(), "2333R"},
    	{"ENTRY_73",   	"ENTRY_74",		"ENTRY_75",		"ENTRY_76",				varName.getCapitalWorksDeductions(), "2333R"},
    	{"ENTRY_77",   	"ENTRY_78",		"ENTRY_79",		"ENTRY_80",				varName.getSection40880Deduction(), "2333R"},
    	{"ENTRY_81",   	"ENTRY_82",		"ENTRY_83",		"ENTRY_84",				varName.getLandcareOperationsAndDeductionForDeclineInV(), "2333R"},
    	{"ENTRY_85",   	"ENTRY_86",		"ENTRY_87",		"ENTRY_88",				varName.getDeductionForEnvironmental(), "2333R"},
    	{"ENTRY_89",   	"ENTRY_90",		"ENTRY_91",		"ENTRY_92",				varName.getOffshoreBankingUnitAdjustment(), "2333R"}
    	}; data=d;}
    	else if (page.equals("taxAU6")) {String[][] d={
    	{"ENTRY_1",   "ENTRY_2",		"ENTRY_3",		"ENTRY_4",				varName.getExemptIncome(), "2333R"},
    	{"ENTRY_5",   "ENTRY_6",		"ENTRY_7",		"ENTRY_8",				varName.getOtherIncomeNotIncludedInAssesabelIncome(), "2333R"},
    	{"ENTRY_9",   "ENTRY_10",		"ENTRY_11",		"ENTRY_12",				varName.getTofaDeductionsFromFinancialArrangements(), "2333R"},
    	{"ENTRY_13",   "ENTRY_14",		"ENTRY_15",		"ENTRY_16",				varName.getOtherDeductibleExpenses(), "2333R"},
    	{"ENTRY_17",   "ENTRY_18",		"ENTRY_19",		"ENTRY_20",				varName.getTaxLossesDeducted(), "2333R"},
    	{"ENTRY_21",   "ENTRY_22",		"ENTRY_23",		"ENTRY_24",				 varName.getTaxLossesTransferredInFromOrToAForeignBa(), "2333R"},
    	{"ENTRY_26",   "ENTRY_27",		"ENTRY_28",		"ENTRY_29",				varName.getSubtotalItems(), "3333R"},
    	{"ENTRY_30",   "ENTRY_31",		"ENTRY_32",		"ENTRY_33",				varName.getTaxablenetIncomeOrLoss(), "3333R"},
    	{"ENTRY_25",	""},	
    	{"ENTRY_251",	varName.getProfitOrLoss()},		
    	{"ENTRY_34",   	"ENTRY_35",		varName.getFunctionalCurrencyChosen(), "44R"},
    	{"ENTRY_36",   	varName.getOpeningStock(), "3R"},
    	{"ENTRY_37",   	"ENTRY_38",		"ENTRY_39",		"ENTRY_40",				varName.getPurchasesAndOtherCosts(), "2333R"},
    	{"ENTRY_41",   	"ENTRY_42",		"ENTRY_43",		"ENTRY_44",				varName.getClosingStock(), "2333R"},
    	{"ENTRY_45",   	"ENTRY_46",		"ENTRY_47",		"ENTRY_48",				varName.getClosingStockCode(), "2333R"},
    	{"ENTRY_49",	""},
    	{"ENTRY_51",	varName.getTradingStockElectionYes(0)},
    	{"ENTRY_52",	varName.getTradingStockElectionYes(1)},		
    	{"ENTRY_53",   	"ENTRY_54",		"ENTRY_55",		"ENTRY_56",				varName.getTradeDebtors(), "2333R"},
    	{"ENTRY_57",   	"ENTRY_58",		"ENTRY_59",		"ENTRY_60",				varName.getAllCurrentAssets(), "3333R"},
    	{"ENTRY_61",   	"ENTRY_62",		"ENTRY_63",		"ENTRY_64",				varName.getTotalAssets(), "3333R"},
    	{"ENTRY_65",   	"ENTRY_66",		"ENTRY_67",		"ENTRY_68",				varName.getTradeCreditors(), "2333R"},
    	{"ENTRY_69",   	"ENTRY_70",		"ENTRY_71",		"ENTRY_72",				varName.getAllCurrentLiabilities(), "3333R"},
    	{"ENTRY_73",   	"ENTRY_74",		"ENTRY_75",		"ENTRY_76",				varName.getTotalLiabilities(), "3333R"},
    	{"ENTRY_77",   	"ENTRY_78",		"ENTRY_79",		"ENTRY_80",				varName.getTotalDebt(), "3333R"},
    	{"ENTRY_81",   	"ENTRY_82",		"ENTRY_83",		"ENTRY_84",				varName.getCommercialDebtForgiveness(), "2333R"},
    	{"ENTRY_85",   	"ENTRY_86",		"ENTRY_87",		"ENTRY_88",				varName.getFrankedDividendsPaid(), "2333R"},
    	{"ENTRY_89",   	"ENTRY_90",		"ENTRY_91",		"ENTRY_92",				varName.getUnfrankedDividendsPaid(), "2333R"},
    	{"ENTRY_93",   	"ENTRY_94",		"ENTRY_95",		"ENTRY_96",				varName.getFrankingAccountBalance(), "2333R"}
    	}; data=d;}
    	else if (page.equals("taxAU7")) {String[][] d={
    	{"ENTRY_1",   "ENTRY_2",		"ENTRY_3",		"ENTRY_4",				varName.getExcessFrankingOffsets(), "2333R"},
    	{"ENTRY_5",   "ENTRY_6",		"ENTRY_7",		"ENTRY_8",				varName.getLoansToShareholdersAndTheirAssociates(), "2333R"},
    	{"ENTRY_9",   "ENTRY_10",		"ENTRY_11",		"ENTRY_12",				varName.getTotalSalaryAndWageExpenses(), "2333R"},
    	{"ENTRY_13",  "ENTRY_14",		"ENTRY_15",		"ENTRY_16",				varName.getPaymentsToAssociatedPersons(), "2333R"},
    	{"ENTRY_17",   "ENTRY_18",		"ENTRY_19",		"ENTRY_20",				varName.getGrossForeignIncome(), "2333R"},
    	{"ENTRY_21",   "ENTRY_22",		"ENTRY_23",		"ENTRY_24",				varName.getNetForeignIncome(), "2333R"},
    	{"ENTRY_25",   "ENTRY_26",		"ENTRY_27",		"ENTRY_28",				varName.getListedCountry(), "2333R"},
    	{"ENTRY_29",   "ENTRY_30",		"ENTRY_31",		"ENTRY_32",				varName.getUnlistedCountry(), "2333R"},
    	{"ENTRY_33",   "ENTRY_34",		"ENTRY_35",		"ENTRY_36",				varName.getTransferorTrust(), "2333R"},
    	{"ENTRY_37",   "ENTRY_38",		"ENTRY_39",		"ENTRY_40",				varName.getTotalTofaGains(), "2333R"},
    	{"ENTRY_41",   "ENTRY_42",		"ENTRY_43",		"ENTRY_44",				varName.getTotalTofaLosses(), "2333R"},
    	{"ENTRY_45",   "ENTRY_46",		"ENTRY_47",		"ENTRY_48",				varName.getTofaGainsFromUnrealisedMovementsIn(), "2333R"},
    	{"ENTRY_49",   "ENTRY_50",		"ENTRY_51",		"ENTRY_52",				varName.getIntangibleDepreciatingAssetsFirstDeducted(), "2333R"},
    	{"ENTRY_53",   "ENTRY_54",		"ENTRY_55",		"ENTRY_56",				varName.getOtherDepreciatingAssetsFirstDeducted(), "2333R"},
    	{"ENTRY_57",   	varName.getHaveYouSelfassessedTheEffectiveLifeOfAnyOYes(0)},
    	{"ENTRY_58",   	varName.getHaveYouSelfassessedTheEffectiveLifeOfAnyOYes(1)},
    	{"ENTRY_59",   	varName.getDidYouRecalculateTheEffectiveLifeForAnyOfYes(0)},
    	{"ENTRY_60",   	varName.getDidYouRecalculateTheEffectiveLifeForAnyOfYes(1)},
    	{"ENTRY_61",   "ENTRY_62",		"ENTRY_63",		"ENTRY_64",				varName.getTotalAdjustableValuesAtEndOfIncomeYear(), "2333R"},
    	{"ENTRY_65",   "ENTRY_66",		"ENTRY_67",		"ENTRY_68",				varName.getAssessableBalancingAdjustmentsOnThe(), "2333R"},
    	{"ENTRY_69",   "ENTRY_70",		"ENTRY_71",		"ENTRY_72",				varName.getDeductibleBalancingAdjustmentsOnThe(), "2333R"},
    	{"ENTRY_73",   "ENTRY_74",		"ENTRY_75",		"ENTRY_76",				varName.getTerminationValueOfIntangibleDepreciatingAsset(), "2333R"},
    	{"ENTRY_77",   "ENTRY_78",		"ENTRY_79",		"ENTRY_80",				varName.getTerminationValueOfOtherDepreciatingAssets(), "2333R"},
    	{"ENTRY_81",   "ENTRY_82",		"ENTRY_83",		"ENTRY_84",				varName.getTotalMiningCapitalExpenditureAndorTransport(), "2333R"},
    	{"ENTRY_85",   "ENTRY_86",		"ENTRY_87",		"ENTRY_88",				varName.getTotalDeductionForDeclineInValueOfIntangible(), "2333R"},
    	{"ENTRY_89",   "ENTRY_90",		"ENTRY_91",		"ENTRY_92",				varName.getTotalDeductionForDeclineInValueOfOther(), "2333R"}
    	}; data=d;}
    	else if (page.equals("taxAU8")) {String[][] d={
    	{"ENTRY_1",   "ENTRY_2",		"ENTRY_3",		"ENTRY_4",				varName.getDeductionForCertain(), "2333R"},
    	{"ENTRY_5",   "ENTRY_6",		"ENTRY_7",		"ENTRY_8",				varName.getDeductionForGeneral(), "2333R"},
    	{"ENTRY_9",   "ENTRY_10",		"ENTRY_11",		"ENTRY_12",				varName.getPreRulesDeductions(), "2333R"},
    	{"ENTRY_13",   "ENTRY_14",		"ENTRY_15",		"ENTRY_16",				varName.getInterimRulesDeductions(), "2333R"},
    	{"ENTRY_17",   "ENTRY_18",		"ENTRY_19",		"ENTRY_20",				varName.getProspectiveRulesDeductions(), "2333R"},
    	{"ENTRY_21",   "ENTRY_22",		"ENTRY_23",		"ENTRY_24",		"ENTRY_25",varName.getNationalRentalAffordabilityPrnt(), "23332R"},
    	{"ENTRY_26",   "ENTRY_27",		"ENTRY_28",		"ENTRY_29",				varName.getTaxLossesCarried(), "2333R"},
    	{"ENTRY_30",   "ENTRY_31",		"ENTRY_32",		"ENTRY_33",				varName.getNetCapitalLosses(), "2333R"},
    	{"ENTRY_34",   varName.getDoesYourIncomeIncludeAnIndividualYes(0)},
    	{"ENTRY_35",   varName.getDoesYourIncomeIncludeAnIndividualYes(1)},
    	{"ENTRY_36",   "ENTRY_37",		"ENTRY_38",		"ENTRY_39",				varName.getTotalAmountOfPsiIncluded(), "2333R"},
    	{"ENTRY_40",   "ENTRY_41",		"ENTRY_42",		"ENTRY_43",				varName.getTotalAmountOfDeductionsAgainst(), "2333R"},
    	{"ENTRY_44",   varName.getDidYouSatisfyTheResultsTestInRespectOfAnyYes(0)},
    	{"ENTRY_45",   varName.getDidYouSatisfyTheResultsTestInRespectOfAnyYes(1)},
    	{"ENTRY_46",   varName.getDoYouHoldAPersonalServicesBusinessPsbYes(0)},
    	{"ENTRY_47",   varName.getDoYouHoldAPersonalServicesBusinessPsbYes(1)},
    	{"ENTRY_48",   varName.getUnrelatedClientsTest(0)},
    	{"ENTRY_49",   varName.getUnrelatedClientsTest(1)},
    	{"ENTRY_50",   varName.getUnrelatedClientsTest(2)},
    	{"ENTRY_51",   varName.getPercentageOfNonmemberIncome(), "3R"}
    	}; data=d;}
    	else if (page.equals("taxAU9")) {String[][] d={
    	{"ENTRY_1",   "ENTRY_2",		"ENTRY_3",		"ENTRY_4",				varName.getComplying(), "2333R"},
    	{"ENTRY_5",   "ENTRY_6",		"ENTRY_7",		"ENTRY_8",				varName.getNetCapitalGainComplying(), "2333R"},
    	{"ENTRY_9",   "ENTRY_10",		"ENTRY_11",		"ENTRY_12",				varName.getNetCapitalGainOrdinaryClass(), "2333R"},
    	{"ENTRY_13",   "ENTRY_14",		"ENTRY_15",		"ENTRY_16",				varName.getAssessableContributions(), "2333R"},
    	{"ENTRY_17",   "ENTRY_18",		"ENTRY_19",		"ENTRY_20",				varName.getFeesAndCharges(), "2333R"},
    	{"ENTRY_21",   "ENTRY_22",		"ENTRY_23",		"ENTRY_24",				varName.getSmallAndMediumSized(), "2333R"},
    	{"ENTRY_25",   "ENTRY_26",		"ENTRY_27",		"ENTRY_28",				varName.getUnregulatedInvestmentIncome(), "2333R"},
    	{"ENTRY_29",   "ENTRY_30",		"ENTRY_31",		"ENTRY_32",				varName.getNotfnContributionsIncome(), "2333R"},
    	{"ENTRY_33",   "ENTRY_34",		"ENTRY_35",		"ENTRY_36",		"ENTRY_37", varName.getIncomeTaxPayableOnNotfnContributionsIncomePrnt(), "23332R"},
    	{"ENTRY_38",   "ENTRY_39",		"ENTRY_40",		"ENTRY_41",				varName.getNetTaxableIncomeFromRsas(), "2333R"},
    	{"ENTRY_42",   "ENTRY_43",		"ENTRY_44",		"ENTRY_45",		"ENTRY_46", varName.getForeignIncomeTaxOffsetPrnt(), "23332R"},
    	{"ENTRY_47",   "ENTRY_48",		"ENTRY_49",		"ENTRY_50",		"ENTRY_51", varName.getNonrefundableRdTaxOffsetPrnt(), "23332R"},
    	{"ENTRY_52",   "ENTRY_53",		"ENTRY_54",		"ENTRY_55",		"ENTRY_56", varName.getNonrefundableRdTaxOffsetForwardFromPreviousPrnt(), "23332R"},
    	{"ENTRY_57",   "ENTRY_58",		"ENTRY_59",		"ENTRY_60",		"ENTRY_61", varName.getNonrefundableRdTaxOffsetUtilisedPrnt(), "23332R"},
    	{"ENTRY_62",   "ENTRY_63",		"ENTRY_64",		"ENTRY_65",		"ENTRY_66", varName.getNonrefundableRdTaxOffsetForwardToNextPrnt(), "23332R"},
    	{"ENTRY_67",   "ENTRY_68",		"ENTRY_69",		"ENTRY_70",		"ENTRY_71", varName.getRefundableRdTaxOffsetPrnt(), "23332R"},
    	{"ENTRY_72",   "ENTRY_73",		"ENTRY_74",		"ENTRY_75",		"ENTRY_76",	varName.getFeedstockAdjustmentAdditionalAssessableIncomePrnt(), "23332R"},
    	{"ENTRY_77",   "ENTRY_78",		"ENTRY_79",		"ENTRY_80",				varName.getEarlyStageInvestorTaxOffsetPrnt(), "2332R"},
    	{"ENTRY_81",   "ENTRY_82",		"ENTRY_83",		"ENTRY_84",				varName.getEarlyStageInvestorTaxOffsetPrnt(), "2332R"},
    	{"ENTRY_85",   varName.getDidYouSellAnyGoodsOrServicesUsingtheInternYes(0)},
    	{"ENTRY_86",   varName.getDidYouSellAnyGoodsOrServicesUsingtheInternYes(1)},
    	{"ENTRY_87",   varName.getAreYouRequiredToLodgeAreportabletaxPositionYes(0)},
    	{"ENTRY_88",   varName.getAreYouRequiredToLodgeAreportabletaxPositionYes(1)}
    	}; data=d;}
    	else if (page.equals("taxAU10")) {String[][] d={
    	{"ENTRY_1",   varName.getDidYouHaveAnyTransactionsOrDealingsWithIntYes(0)},
    	{"ENTRY_2",   varName.getDidYouHaveAnyTransactionsOrDealingsWithIntYes(1)},
    	{"ENTRY_3",   varName.getWasTheAggregateAmountOfTheTransactionsOrDe(0)},
    	{"ENTRY_4",   varName.getWasTheAggregateAmountOfTheTransactionsOrDe(1)},
    	{"ENTRY_5",   varName.getOverseasInterestsYes(0)},
    	{"ENTRY_6",   varName.getOverseasInterestsYes(1)},
    	{"ENTRY_7",   varName.getThinCapitalisationYes(0)},
    	{"ENTRY_8",  varName.getThinCapitalisationYes(1)},
    	{"ENTRY_9",  varName.getTransactionsWithSpecifiedCountriesYes(0)},
    	{"ENTRY_10",  varName.getTransactionsWithSpecifiedCountriesYes(1)}
    	}; data=d;}
    
    	else if (page.equals("taxAU11")) {String[][] d={
    	{"ENTRY_1",   "ENTRY_2",		"ENTRY_3",		"ENTRY_4",						varName.getTaxableOrNetIncome(), "2333R"},
    	{"ENTRY_5",   "ENTRY_6",		"ENTRY_7",		"ENTRY_8",				"ENTRY_9",varName.getTaxOnTaxableOrNetIncomePrn(), "23332R"},
    	{"ENTRY_10",   "ENTRY_11",		"ENTRY_12",		"ENTRY_13", 			"ENTRY_14",varName.getRdRecoupmentTaxPrn(), "23332R"},
    	{"ENTRY_15",   "ENTRY_16",		"ENTRY_17",		"ENTRY_18",				"ENTRY_19",varName.getGrossTaxPrn(), "23332R"},
    	{"ENTRY_20",   "ENTRY_21",		"ENTRY_22",		"ENTRY_23",				"ENTRY_24",varName.getNonrefundableNoncarryForwardtaxOffsetsPrn(), "23332R"},
    	{"ENTRY_25",   "ENTRY_26",		"ENTRY_27",		"ENTRY_28",				"ENTRY_29",varName.getSubtotal1Prn(), "23332R"},
    	{"ENTRY_30",   "ENTRY_31",		"ENTRY_32",		"ENTRY_33",				"ENTRY_34",varName.getNonrefundableCarryForwardTaxOffsetsPrn(), "23332R"},
    	{"ENTRY_35",   "ENTRY_36",		"ENTRY_37",		"ENTRY_38",				"ENTRY_39",varName.getSubtotal2Prn(), "23332R"},
    	{"ENTRY_40",   "ENTRY_41",		"ENTRY_42",		"ENTRY_43",				"ENTRY_44","",varName.getRefundableTaxOffsetsPrn(), "23332R"},
    	{"ENTRY_45",   "ENTRY_46",		"ENTRY_47",		"ENTRY_48",				"ENTRY_49","000",varName.getSubtotal3Prn(), "23332R"},
    	{"ENTRY_50",   "ENTRY_51",		"ENTRY_52",		"ENTRY_53",				"ENTRY_54",varName.getFrankingDeficitTaxOffsetPrn(), "23332R"},
    	{"ENTRY_55",   "ENTRY_56",		"ENTRY_57",		"ENTRY_58",				"ENTRY_59","000",varName.getTaxPayablePrn(), "23332R"},
    	{"ENTRY_60",   "ENTRY_61",		"ENTRY_62",		"ENTRY_63",						varName.getCreditH1(), "3332R"},
    	{"ENTRY_64",   "ENTRY_65",		"ENTRY_66",		"ENTRY_67",				"ENTRY_68",varName.getInterestCharges(), "23332R"},
    	{"ENTRY_69",   "ENTRY_70",		"ENTRY_71",						varName.getCreditH2(), "333R"},
    	{"ENTRY_72",   "ENTRY_73",		"ENTRY_74",						varName.getCreditH3(), "333R"},
    	{"ENTRY_75",   "ENTRY_76",		"ENTRY_77",		"ENTRY_78",				varName.getCreditH4(), "3332R"},
    	{"ENTRY_79",   "ENTRY_80",		"ENTRY_81",		"ENTRY_82",				varName.getCreditH5(), "3332R"},
    	{"ENTRY_83",   "ENTRY_84",		"ENTRY_85",		"ENTRY_86",						varName.getCreditH7(), "3332R"},
    	{"ENTRY_87",   "ENTRY_88",		"ENTRY_89",		"ENTRY_90",				"ENTRY_91",varName.getEligibleCreditsPrn(), "23332R"},
    	{"ENTRY_92",   "ENTRY_93",		"ENTRY_94",		"ENTRY_95",						varName.getCreditH8(), "3332R"},
    	{"ENTRY_96",   "ENTRY_97",		"ENTRY_98",		"ENTRY_99",				"ENTRY_100",varName.getTaxOffsetRefundsPrn(), "23332R"},
    	{"ENTRY_106",   "ENTRY_107",		"ENTRY_108",		"ENTRY_109",		"ENTRY_110",varName.getAmountDueOrRefundablePrn(), "23332R"}
    	}; data=d;}
    	
    	else if (page.equals("taxAU12")) {String[][] d={
    	{"ENTRY_1",   varName.getIDeclare()},
    	{"ENTRY_2",   varName.getClientReference()},
    	{"ENTRY_3",   "ENTRY_4",		"ENTRY_5",		varName.getDeaclarationDayMonthYearPrnt(0), "224R"},
    	{"ENTRY_6", varName.getContactName()},
    	{"ENTRY_7",varName.getAgentsPhoneNumberIncludeAreaCode()},
    	{"ENTRY_8",	"ENTRY_9",		varName.getAgentsReferenceNumber(), "53R"},
    	{"ENTRY_10",	"ENTRY_11",		"ENTRY_12",		varName.getDeaclarationDayMonthYearPrnt(1), "224R"},
    	{"ENTRY_13",varName.getPublicOfficersName()},
    	{"ENTRY_14",varName.getDaytimeContactNumberIncludeAreaCode()}
    	}; data=d;}
    	
    	
     	
    	// Maps each field key to its text. Hashtable refuses null keys and values, so a getter
    	// that returns null makes put throw a NullPointerException, and the call fails. If a later
    	// row reuses a key, its put overwrites the earlier text.
    	Hashtable<String, String> dataMap=new Hashtable<String, String>();
    	Integer index=Integer.valueOf(1);
    	// Rows with more than one field: the value is split across the fields
    	// according to the trailing format code (digit widths, "R" right-aligns, "P"/"S" put the remainder first/last).
    	for (String[] entryS:data){
    		// Two-element rows store the value whole, with no format code and no slicing.
    		if (entryS.length==2){
    			String keyS =entryS[0];
    			String val =entryS[1];
    			dataMap.put(keyS, val);
    		}else if (entryS.length>2){
    			// sz is the index of the format code, so the value sits at sz-1, and sz-1 is also
    			// the number of slots before the value. For a row of four keys with "P", sz is 5
    			// and there are 4 keys.
    			int sz=entryS.length-1;
    			String suffixPrefix=entryS[sz];
    			String val=entryS[sz-1];
    			// This even share and remainder serve only the single-character format codes. The
    			// multi-character branch ignores them and takes its widths from the format digits
    			// instead.
    			int lenEntry=val.length()/(sz-1);
    			int reminder=val.length()%(sz-1);
    			// A format of two or more characters is a list of explicit slice widths, one digit
    			// per key, with an optional trailing "R".
    			if (suffixPrefix.length()>1){
    				// last is the index of the final character. After the R is removed, it also
    				// equals the number of width digits, for example 4 for "2333R".
    				int last=suffixPrefix.length()-1;
       				String lastS=suffixPrefix.substring(last);
    				if (lastS.equals("R")){
    					// replaceAll removes every "R", not just the trailing one. The widths loop
    					// below then reads only digits.
    					suffixPrefix=suffixPrefix.replaceAll("R", "");
    					int fullLength=0;
    					// Sums the width digits to get the total field width, for example 2+3+3+3
    					// = 11 for "2333R" or 2+3+3+3+2 = 13 for "23332R". This call is outside
    					// the try, so a non-digit here throws NumberFormatException out of the
    					// whole method.
    					for (int j=0; j<last; j++){
	        				int szI=Integer.valueOf(suffixPrefix.substring(j,j+1));
	        				fullLength=fullLength+szI;
	        			}
    					// The "R" path passes the summed width and a space filler to
    					// NumberUtils.paddedLString, and the slicing below then works on the
    					// returned string. Codes without R, such as "224", skip this step and
    					// slice the value unchanged.
    					val=NumberUtils.paddedLString(val,fullLength, " ");
    				}
    				// One slice per remaining format character. After R removal this is the digit
    				// count. For "224" every character counts, because no R was stripped.
    				int nuOfEntries=suffixPrefix.length();
    				int start=0;
    				// Keys are taken from entryS[0] onward, one per digit. Elements between the
    				// last used key and the value are never read, such as the "" or "000" in some
    				// taxAU11 rows, where "23332R" uses only the first five keys.
    				for (int j=0; j<nuOfEntries; j++){
        				// Slicing past the end of the value throws, and the catch drops that key
        				// silently. start is then not advanced, so later keys are also cut from
        				// the same point. For example, "224" on the 5-character "12345" gives "12"
        				// and "34", then stores nothing for the third key, whose lookup returns
        				// null.
        				try{
        					int  szI=Integer.valueOf(suffixPrefix.substring(j,j+1));
        					// The slices are consecutive. With "2333R" and an 11-character value
        					// "12345678901", the keys get "12", "345", "678" and "901".
        					String valS=val.substring(start,start+szI);
        					String keyS =entryS[j];
        					dataMap.put(keyS,valS);
        					start=start+szI;
        				}catch(Exception e){
        					
        				}
        			}
       					
    				
    			}else if (reminder==0){
    				// Equal shares when the value divides evenly among the sz-1 keys. For example,
    				// an 8-character value over 4 keys gives 2 characters each, at offsets 0, 2, 4
    				// and 6. The format code is not checked on this path.
    				for (int j=0; j<sz-1; j++){
    					String valS=val.substring(j*lenEntry, (j+1)*lenEntry);
    					String keyS =entryS[j];
    					dataMap.put(keyS, valS);
    				}
    			}else {
    				// When the length does not divide evenly, the value is shared over one fewer
    				// key (sz-2), and one key takes the leftover characters. An 11-character value
    				// with 4 keys gives lenEntry 11/3 = 3 and reminder 11%3 = 2.
    				lenEntry=val.length()/(sz-2);
    				reminder=val.length()%(sz-2);
    				// With "P" the leftover goes first. A single-character code other than "P" or
    				// "S" stores nothing for this row when the length is uneven.
    				if (suffixPrefix.equals("P")) {
    					// The first key gets the leftover. In the 11-character example it gets 2
    					// characters. A 9-character value over 4 keys gives 9%4 = 1, which leads
    					// here with lenEntry 3 and reminder 0, so the first key gets an empty
    					// string.
    					String valS=val.substring(0, reminder);
    					String keyS =entryS[0];
    					dataMap.put(keyS, valS);
    					for (int j=1; j<sz-1; j++){
    						// Offsets are shifted by the leftover. In the 11-character example,
    						// keys 1 to 3 get characters 2-5, 5-8 and 8-11, so all 11 characters
    						// are used.
    						int start=(j-1)*lenEntry+reminder;
    						int end=(j)*lenEntry+reminder;
    						valS=val.substring(start, end);
    						keyS =entryS[j];
    						dataMap.put(keyS, valS);
    					}
    					
    				}else if (suffixPrefix.equals("S")){
        				for (int j=0; j<sz-2; j++){
    					String valS=val.substring(j*lenEntry, (j+1)*lenEntry);
    					String keyS =entryS[j];
    					dataMap.put(keyS, valS);
        				}
    					String valS=val.substring((sz-1)*lenEntry);
    					String keyS =entryS[sz-1];
    					dataMap.put(keyS, valS);
    							    					
    				}
    			}
    		}  
    	}
    
    	// Copies the map's keys into a Vector only to test membership. An unknown page, an unknown
    	// key, or a key dropped during slicing all lead to the null return.
    	Vector<String> keySet=new Vector<String>(dataMap.keySet());
    	if (!(keySet.contains(key))) {
    		return null;
    	}
    	// The text found for the key is returned as stored: whole for two-element rows, or the
    	// single slice for split rows.
    	String out=dataMap.get(key);
    	return out;
    	
    }

    
}
