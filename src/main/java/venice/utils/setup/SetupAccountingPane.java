package venice.utils.setup;

/**
 * Names of the accounting settings, kept by posPropUtils as GParam_NAME: the sales tax (its
 * name, its type and its rate in percent), the accounts and the bank accounts.
 */
public class SetupAccountingPane {

	/**
	 * "Tax Level" is kept as GParam_TaxLevel with the spaces dropped, so renaming an entry loses
	 * its stored value.
	 */
	public static String[] taxNames = new String[] { "Tax Name", "Tax Type", "Tax Level" };

	public static String[] accountNames = new String[] { "Equity" };

	public static String[] bankAccountNames = new String[] { "Bank Account" };
}
