package cl.garvonix.odb.version;

import cl.garvonix.odb.core.ODBException;

import java.util.StringTokenizer;

/**
 * Esta clase encapsula el concepto de versionamiento de la data almacenada.
 * 
 *
 */
public class ODBVersion {
	public static final String SEPARATOR = ".";

	private int mayorNumber = 0;
	private int minorNumber = 0;
	private Integer buildNumber;

	/**
	 * Inicializa la instancia con un version con solo numero mayor y 
	 * menor.
	 * 
	 * @param mayorNumber
	 * @param minorNumber
	 */
	public ODBVersion(int mayorNumber, int minorNumber) {
		this.mayorNumber = mayorNumber;
		this.minorNumber = minorNumber;
		this.buildNumber = null;
	}
	
	/**
	 * Inicializa la instancia con una versio con numeros mayor, menor y build.
	 * 
	 * @param mayorNumber
	 * @param minorNumber
	 * @param buildNumber
	 */
	public ODBVersion(int mayorNumber, int minorNumber, int buildNumber) {
		this.mayorNumber = mayorNumber;
		this.minorNumber = minorNumber;
		this.buildNumber = buildNumber;
	}

	/**
	 * Inicializa la instancia con una version desde un valor textual
	 * @param textValue
	 * @throws ODBException
	 */
	public ODBVersion(String textValue) throws ODBException {
		try {
			StringTokenizer stk = new StringTokenizer(textValue, SEPARATOR);
			if (stk.hasMoreTokens()) {
				this.mayorNumber = Integer.parseInt(stk.nextToken());
				if (stk.hasMoreTokens()) {
					this.minorNumber = Integer.parseInt(stk.nextToken());
					if (stk.hasMoreTokens()) {
						this.buildNumber = Integer.parseInt(stk.nextToken());
					}
				}
			}
			else {
				// Reached only when the text is empty or made only of separators, so parseInt
				// fails here and the result is ODBException.
				this.mayorNumber = Integer.parseInt(textValue);
			}
		} catch (NumberFormatException e) {
			throw new ODBException("Valor textual invalido", e);
		}
	}

	/**
	 * Retorna el valor textual de la versio dada.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder sbuffer = new StringBuilder();
		sbuffer.append(this.mayorNumber);
		sbuffer.append(SEPARATOR);
		sbuffer.append(this.minorNumber);
		if (this.buildNumber != null) {
			sbuffer.append(SEPARATOR);
			sbuffer.append(this.buildNumber);
		}
		return sbuffer.toString();
	}
}
