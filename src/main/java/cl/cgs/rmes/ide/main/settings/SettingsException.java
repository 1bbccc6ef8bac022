package cl.cgs.rmes.ide.main.settings;

/**
 * Esta excepcion se produce en la etapa de configuracion/parametrizacion del RMES cuando
 * se detecta un error o inconsistencia dentro de la configuracion ingresada por el usuario.
 * Es atrapada en las interfaces de configuracion en cliente.
 */
@SuppressWarnings("serial")
public class SettingsException extends Exception{
	
	/*
	 * Mensaje de error en el cliente para el despliegue en pantalla al usuario
	 */
	private String userMsg;
	
	public SettingsException(String userMsg) {
		this.userMsg = userMsg;
	}

	public String getUserMsg() {
		return userMsg;
	}
}
