package venice.utils;

/**
 * The company details printed on the reports, taken from the settings file through propUtils.
 */
public class CompanySettings {

	static CompanySettings instance = null;

	public static CompanySettings getInstance() {
		// The getters read propUtils on every call, so changed settings show up without a new
		// instance.
		if (instance == null) {
			instance = new CompanySettings();
		}
		return instance;
	}

	public String getCmpName() {
		return propUtils.getInstance().getDetCmpName();
	}

	/** The company number (ACN). */
	public String getCmpId() {
		return propUtils.getInstance().getDetACN();
	}

	/** The business number (ABN). */
	public String getCmpIdSecond() {
		return propUtils.getInstance().getDetABN();
	}

	public String getCmpPhone() {
		return propUtils.getInstance().getDetPhone();
	}

	public String getCmpFax() {
		return propUtils.getInstance().getDetFax();
	}

	public String getCmpEmail() {
		return propUtils.getInstance().getDetEMail();
	}

	/**
	 * The address lines, state and postcode that are set, joined by ", ".
	 */
	public String getCmpAddress() {
		propUtils p = propUtils.getInstance();
		// Each part must be non-null, since length() is called on it; an empty part is skipped.
		// For example "A", "", "B", "C" gives "A, B, C".
		String[] parts = { p.getDetAddress1(), p.getDetAddress2(), p.getDetState(), p.getDetPostcode() };
		String out = "";
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				// The separator goes in only after something is written, so the result never
				// starts or ends with a comma.
				if (out.length() > 0)
					out += ", ";
				out += parts[i];
			}
		}
		return out;
	}
}
