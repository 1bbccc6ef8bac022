package cl.cgs.rmesdata.transform.core.data;

/**
 * Un caso (detencion, rendimiento o novedad) ya ordenado para exportarse como una linea de CSV.
 */
public interface ISortingCase {

	/**
	 * @param fieldSeparator separador de campos del archivo
	 * @return la linea del caso en el archivo
	 */
	public String toCsvLine(String fieldSeparator);
}
