/*
 * Checked exception whose message is the I18N string it was built with; getMessage and
 * getI18NMessage both return that same value.
 */
package cl.cgs.rmes.ide.periods.models;

public class PeriodsManagerException extends Exception {

	private String i18nMsg;

	public PeriodsManagerException(String i18nMsg) {
		super(i18nMsg);
		this.i18nMsg = i18nMsg;
	}

	@Override
	public String getMessage() {
		return i18nMsg;
	}

	/**
	 * Message in I18N format
	 */
	public String getI18NMessage() {
		return i18nMsg;
	}

}
