package cl.cgs.rmes.common.simoca;

import cl.garvonix.odb.core.ODBPersistent;

import java.util.List;
import java.util.Map;

/**
 * Esta interfaz implementa metodos para obtener de manera sencilla los datos de
 * un simoca.
 */
public interface ISimoca extends ODBPersistent
{

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	String getName();

	/**
	 * Sets the name.
	 *
	 * @param name
	 *            the new name
	 */
	void setName(String name);

	/**
	 * Sets the lista de mapa de causas.
	 *
	 * @param causeList
	 *            the new cause map
	 */
	void setCauseMap(List<String[]> causeList);

	/**
	 * Sets the lista de mapa de modos de fallas.
	 *
	 * @param fModeList
	 *            the new failure mode map
	 */
	void setFailureModeMap(List<String[]> fModeList);

	/**
	 * Sets the lista de mapa de sintomas.
	 *
	 * @param symptomList
	 *            the new symptom map
	 */
	void setSymptomMap(List<String[]> symptomList);

	/**
	 * Obtiene el nombre de una causa a partir de su codigo.
	 *
	 * @param causeCode
	 *            the cause code
	 * @return the cause name
	 */
	String getCauseName(String causeCode);

	/**
	 * Obtiene un objeto FailureMode a partir de su codigo.
	 *
	 * @param failureModeCode
	 *            the failure mode code
	 * @return the failure mode
	 */
	FailureMode getFailureMode(String failureModeCode);

	/**
	 * Obtiene el nombre de un modo de falla a partir de su codigo.
	 *
	 * @param failureModeCode
	 *            the failure mode code
	 * @return the failure mode name
	 */
	String getFailureModeName(String failureModeCode);

	/**
	 * Obtiene el nombre de un sintoma a partir de su codigo.
	 *
	 * @param symptomCode
	 *            the symptom code
	 * @return the symptom name
	 */
	String getSymptomName(String symptomCode);

	/**
	 * Obtiene un mapa de clave valor que contiene los sintomas del simoca donde
	 * la clave corresponde al id del sintoma y el valor al nombre del sintoma.
	 *
	 * @return the symptom map
	 */
	Map<String, String> getSymptomMap();

	/**
	 * Obtiene un mapa de clave valor que contiene los modos de fallas del
	 * simoca donde la clave corresponde al id del modo de falla y el valor al
	 * objeto FailureMode.
	 *
	 * @return the failure mode map
	 */
	Map<String, FailureMode> getFailureModeMap();

	/**
	 * Obtiene un mapa de clave valor que contiene los modos de fallas del
	 * simoca donde la clave corresponde al id del modo de falla y el valor al
	 * nombre del mismo.
	 *
	 * @return the failure mode string map
	 */
	Map<String, String> getFailureModeStringMap();

	/**
	 * Obtiene un mapa de clave valor que contiene las causas del simoca donde
	 * la clave corresponde al id de la causa y el valor al nombre de la misma.
	 *
	 * @return the cause map
	 */
	Map<String, String> getCauseMap();

	/**
	 * Obtiene la fuente del simoca para los sintomas.
	 *
	 * @return the symptom source
	 */
	String getSymptomSource();

	/**
	 * Sets the symptom source.
	 *
	 * @param src
	 *            the new symptom source
	 */
	void setSymptomSource(String src);

	/**
	 * Obtiene la fuente del simoca para los modos de fallas.
	 *
	 * @return the failure mode source
	 */
	String getFailureModeSource();

	/**
	 * Sets the failure mode source.
	 *
	 * @param src
	 *            the new failure mode source
	 */
	void setFailureModeSource(String src);

	/**
	 * Obtiene la fuente del simoca para las causas.
	 *
	 * @return the cause source
	 */
	String getCauseSource();

	/**
	 * Sets the cause source.
	 *
	 * @param src
	 *            the new cause source
	 */
	void setCauseSource(String src);

	/**
	 * Sets the cause charset.
	 *
	 * @param charset
	 *            the new cause charset
	 */
	void setCauseCharset(String charset);

	/**
	 * Sets the failure mode charset.
	 *
	 * @param charset
	 *            the new failure mode charset
	 */
	void setFailureModeCharset(String charset);

	/**
	 * Sets the symptom charset.
	 *
	 * @param charset
	 *            the new symptom charset
	 */
	void setSymptomCharset(String charset);

	/**
	 * Obtiene el nombre del encoding utilizado para la codificacion de las
	 * causas.
	 *
	 * @return the cause charset
	 */
	String getCauseCharset();

	/**
	 * Obtiene el nombre del encoding utilizado para la codificacion de los
	 * modos de falla.
	 *
	 * @return the failure mode charset
	 */
	String getFailureModeCharset();

	/**
	 * Obtiene el nombre del encoding utilizado para le codificacion de los
	 * sintomas.
	 *
	 * @return the symptom charset
	 */
	String getSymptomCharset();

}
