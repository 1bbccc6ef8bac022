package cl.cgs.rmes.ide.goals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta interfaz define el cargador de datos de metas. Esta permite construir y
 * cargar metas a partir de otro sistemas.
 */
public interface GoalsDataLoader {

	/**
	 * Lineas de archivos de metas que no se pudieron cargar, compartidas por las vistas de metas
	 * invalidas.
	 */
	List<GoalFailed> failedGoals = new ArrayList<GoalFailed>();

	/**
	 * Carga una lista de metas a partir de un archivo.
	 * 
	 * @param goalFile
	 *            archivo con las metas
	 * @return lista de objetivos.
	 * @throws GoalsDataLoaderException
	 *             si ocurre un error al cargar las metas
	 */
	List<Goal> importGoals(File goalFile) throws GoalsDataLoaderException;

	/**
	 * Carga una lista de metas a partir de un archivo.
	 * 
	 * @param goalFile
	 *            archivo con las metas
	 * @param encoding
	 *            codificación con que se debe leer el archivo.
	 * @return lista de objetivos.
	 * @throws GoalsDataLoaderException
	 *             si ocurre un error al cargar las metas
	 */
	List<Goal> importGoals(File goalFile, String encoding)
			throws GoalsDataLoaderException;

}
