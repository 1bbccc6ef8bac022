package cl.cgs.rmes.loginSuite;

/**
 * Mantiene la sesión del usuario en la suite, compartida por todo el sistema.
 */
public class LoginSuiteManager {

	/**
	 * Created on first use. getInstance is synchronized, so two threads cannot each create an
	 * instance.
	 */
	private static LoginSuiteManager instance;

	private final LoginSuite loginRmes = new LoginSuite();

	private LoginSuiteManager() {
	}

	public static synchronized LoginSuiteManager getInstance() {
		if (instance == null) {
			instance = new LoginSuiteManager();
		}
		return instance;
	}

	public LoginSuite getLoginRmes() {
		return loginRmes;
	}
}
