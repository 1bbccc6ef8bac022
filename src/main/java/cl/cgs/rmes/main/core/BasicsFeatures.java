package cl.cgs.rmes.main.core;

/**
 * Datos básicos de la aplicación (nombre, versión y cliente) leídos desde {@link MainConfig}.
 */
public final class BasicsFeatures {

	/**
	 * Upper-cased in getFullVersion and also used as the license name.
	 */
	private static final String APP_NAME = "rmes";

	private BasicsFeatures() {
	}

	public static String getAppName() {
		return APP_NAME;
	}

	/**
	 * Nombre con que se identifica la licencia de la aplicación.
	 */
	public static String getLicenseName() {
		// Same value as getAppName, so changing APP_NAME also changes the license name.
		return getAppName();
	}

	/**
	 * Versión mayor y menor, por ejemplo "6.5".
	 */
	public static String getVersion() {
		return getAppUpperVersion() + "." + getAppLowerVersion();
	}

	/**
	 * Número interno de la versión, por ejemplo "1031RC2".
	 */
	public static String getSerialNumber() {
		return getAppInnerVersion();
	}

	public static String getAppClientVersion() {
		// Read from MainConfig on every call, so these values follow the flavor currently active.
		return MainConfig.getInstance().getActualFlavor().getDescription();
	}

	public static String getAppClientVersionShortName() {
		return MainConfig.getInstance().getActualFlavor().getShortName();
	}

	public static String getAppUpperVersion() {
		return MainConfig.getInstance().getAppUpperVersion();
	}

	public static String getAppLowerVersion() {
		return MainConfig.getInstance().getAppLowerVersion();
	}

	/**
	 * Private: the minor number only reaches callers through getTietleVersion and getFullVersion.
	 */
	private static String getAppMinorVersion() {
		return MainConfig.getInstance().getAppMinorVersion();
	}

	public static String getAppInnerVersion() {
		return MainConfig.getInstance().getAppInnerVersion();
	}

	/**
	 * Versión que se muestra en los títulos, por ejemplo "6.5.3".
	 */
	public static String getTietleVersion() {
		return getVersion() + "." + getAppMinorVersion();
	}

	/**
	 * Versión completa, por ejemplo "RMES 6.5.3 (1031RC2) Andina".
	 */
	public static String getFullVersion() {
		return getAppName().toUpperCase() + " " + getTietleVersion() + " (" + getAppInnerVersion() + ") "
				+ getAppClientVersion();
	}
}
