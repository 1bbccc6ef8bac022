package cl.cgs.rmes.common.simoca;

import java.util.List;

/**
 * Interface que declara metodos para leer los datos de un simoca.
 */
public interface ISimocaReader
{

	/**
	 * Lee todo el archivo.
	 * @throws SimocaReaderException en caso que falle la lectura del archivo
	 */
	void read() throws SimocaReaderException;

	/**
	 * Obtiene la informacion extraida.
	 * @return la lista de datos
	 */
	List<String[]> getDataReaded();

}
