package cl.cgs.rmes.common.simoca;

/**
 * Clase que representa una excepcion que se produce al trabajar con simocas.
 */
public class SimocaException extends Exception
{

	/**
	 * Instancia una exception en base a un mensaje.
	 *
	 * @param string
	 *            the string
	 */
	SimocaException(String string)
	{
		// The constructor is package-private, so only this package can create the exception.
		super(string);
	}

}
