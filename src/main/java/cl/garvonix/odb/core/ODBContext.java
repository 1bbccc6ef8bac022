package cl.garvonix.odb.core;

import cl.garvonix.odb.ODBPlainChecker;
import cl.garvonix.odb.factory.ODBObjectFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Es utilizada pata dar acceso al desarrollador a funciones
 * del "universo" tales como almacenamiento y busqueda de objetos
 */
public interface ODBContext {

	/**
	 * Obtiene el objeto <code>ODBPlainChecker</code>
	 * que es utilizado para chequear parametros primitivos
	 *  
	 * @return objeto <code>ODBPlainChecker</code>
	 */
	public ODBPlainChecker getPlainChecker();
	
	/**
	 * Obtiene el objeto <code>ODBConverter</code>
	 * para realizar conversiones de tipo
	 *  
	 * @return objeto <code>ODBConverter</code>
	 */
	public ODBConverter getConverter();
	
	/**
	 * Persiste un objeto en el "universo"
	 * 
	 * @param persistent objeto a persistir
	 * 
	 * @return Referencia unica (id) del objeto persistido
	 * 
	 * @throws ODBException Si no se puede persistir
	 */
	long persistObject(ODBPersistent persistent) throws ODBException;
	
	/**
	 * Persiste un mapa con referencias en las llaves
	 * 
	 * @param map Mapa con referencias en sus llaves
	 * @param mapName nombre del atributo
	 * @param element elemento del "universo" donde se colgara la referencia
	 * 
	 * @throws ODBException Si no se puede persistir
	 */
	<T> void persistRefKeyMap(Map<? extends ODBPersistent, T> map, String mapName, ODBElement element) throws ODBException;
	
	/**
	 * Persiste un mapa con referencias en los valores
	 * 
	 * @param map Mapa con referencias en sus valores
	 * @param mapName nombre del atributo 
	 * @param element elemento del "universo" donde se colgara la referencia
	 * 
	 * @throws ODBException Si no se puede persistir
	 */
	<K> void persistRefValMap(Map<K, ? extends ODBPersistent> map, String mapName, ODBElement element) throws ODBException;
	
	
	/**
	 * Persiste un mapa con referencias en los llaves y los valores
	 * 
	 * @param map Mapa con referencias en sus llaves y valores
	 * @param mapName nombre del atributo
	 * @param element elemento del "universo" donde se colgara la referencia
	 * 
	 * @throws ODBException Si no se puede persistir
	 */	
	void persistRefMap(Map<? extends ODBPersistent, ? extends ODBPersistent> map, String mapName, ODBElement element) throws ODBException;
	
	/**
	 * Obtiene un objeto persistido
	 * 
	 * @param ref referencia unica (id) del objeto en el "universo" 
	 * 
	 * @return <code>ODBPersistent</code> asociado a la referencia
	 * 
	 * @throws ODBException Si no se puede extraer
	 */
	ODBPersistent getObject(long ref) throws ODBException;
	
	/**
	 * Attempts to fetch lazy elements
	 * 
	 * @param ref lazy element
	 * 
	 * @return Resultant <code>ODBElement</code>
	 * 
	 * @throws ODBException in case element cannot be fetched
	 */
	ODBElement getElement(long ref) throws ODBException;	
	
	/**
	 *
	 * @param elemementName name of element to create
	 * 
	 * @return Created <code>ODBElement<code> 
	 * 
	 *  @throws ODBException if creation fails
	 */
	ODBElement createElement(String elemementName) throws ODBException;	
	
	/**
	 * Crea un <code>ODBGroup</code> normalmente usado
	 * para guardar atributos dentro de un <code>ODBElement</code>
	 * 
	 * @param groupName Nombre del grupo
	 * @param elementName Nombre del elemento
	 * 
	 * @return grupo creado
	 * 
	 * @throws ODBException si no se puede crear el grupo. Tipicamente es un error de desarrollo
	 */
	<T> ODBGroup<T> createGroup(String groupName, String elementName) throws ODBException;
	
	
	/**
	 * Crea un <code>ODBGroup</code> normalmente usado
	 * cuando los atributos son guardados en disco
	 * 
	 * @param groupName Nombre del grupo
	 * @param elementName Nombre del elemento
	 * @param groupType tipo de grupo
	 * @param groupFileName archivo donde se guardan los atributos
	 * 
	 * @return grupo creado
	 * 
	 * @throws ODBException si no se puede crear el grupo. Tipicamente es un error de desarrollo
	 */
	<T> ODBGroup<T> createGroup(String groupName, String elementName, Class groupType, String groupFileName) throws ODBException;	
	
	/**
	 * Crea un <code>ODBMap</code> normalmente usado
	 * para guardar atributos dentro de un <code>ODBElement</code>
	 * 
	 * @param mapName Nombre del mapa
	 *  
	 * @return mapa creado
	 * 
	 * @throws ODBException si no se puede crear el mapa. Tipicamente es un error de desarrollo
	 */
	<K, T> ODBMap<K, T> createMap(String mapName) throws ODBException;	
	
	/**
	 * Obtiene el tipo de grupo serial
	 * 
	 * @param group <code>ODBGroup</code> con informacion a recuperar
	 * @return clase de un grupo serial
	 * @throws ODBException en caso de problemas en la recuperacion de informacion
	 */
	Class getSerialGroupType(ODBGroup<String> group) throws ODBException;
	
	/**
	 * Obtiene el archivos grupo serial
	 * 
	 * @param group <code>ODBGroup</code> con informacion a recuperar
	 * @return Nombre de archivo donde estan almacenados los atributos
	 * @throws ODBException en caso de problemas en la recuperacion de informacion
	 */
	String getSerialGroupFile(ODBGroup<String> group) throws ODBException;

	
	/**
	 * Crea un archivo especial para almacenar grupos seriales
	 * 
	 * @param groupName Nombre del grupo
	 * 
	 * @return descriptor del archivo creado
	 * @throws IOException en caso de no poder crearse el archivo
	 */
	File createSerialGroupFile(String groupName) throws IOException;
	
	/**
	 * Obtiene la data del grupo serial 
	 * 
	 * @param groupFileName nombre del archivo donde se almacenan los atributos
	 * @return valores seriales almacenados en el archivo
	 */
	Collection<String> getSerialGroupData(String groupFileName);
	
	
	/**
	 * Estimar el numero de objetos para futuras optimizaciones
	 * @param count cantidad de objetos a estimar
	 */
	void estimateObjects(long count);
	
	/**
	 * Cierra el contexto, dejandolo inutilizable
	 */
	void close();
	
	/**
	 * Obtiene el numero de operaciones hechas hasta ahora
	 * @return cantidad de operaciones hechas 
	 */
	long getRealSteps();
	
	/*
	 * Get default error handling for operations
	 * that may fail like getReference
	 * 
	 * @return Default error handling for failed operations
	 */
	boolean getDefaultNullOnFailure();
	
	/**
	 * Send a custom log line to context logger
	 * This does not do anything if no log mechanism
	 * is setup;
	 * 
	 * @param msg message to be logged
	 */
	void doLog(String msg);

	
	/**
	 * Get the object factory for objects when restoring
	 * 
	 * @return Object factory to be used instead of
	 * standard creation
	 */
	public ODBObjectFactory getObjectFactory();
	
	/**
	 * Determina si el contexto contiene las urls especificadas
	 * 
	 * @param urls lista de urls
	 * @return <code>true</code> si todas las urls estan en la lista, <code>false</code> en caso contrario
	 * @throws ODBException Exception en caso de problemas en la operacion
	 */
	public boolean containClassUrl(String urls) throws ODBException;
	
	/**
	 * Determina si el contexto contiene las clases identificadas por sus nombres
	 * 
	 * @param classNames lista de nombres
	 * @return <code>true</code> si los nombres estan en la lista, <code>false</code> en caso contrario
	 * @throws ODBException Exception en caso de problemas en la operacion
	 */	
	public boolean containClassName(String classNames) throws ODBException;
}
