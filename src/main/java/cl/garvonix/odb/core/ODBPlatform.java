package cl.garvonix.odb.core;

import cl.garvonix.odb.factory.ODBObjectFactory;
import cl.garvonix.odb.version.ODBVersion;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Write order used by ODBFile: init(true), then per object checkPk, registerReference and
 * addObjectElement, then setMainKey, setSteps and write. Read order: init(false), restore,
 * getMainKey, getObject. ODBContextImpl takes a checkPk result of 0 or more as an existing pk and
 * a negative one as not yet stored. registerReference is called before the object's element
 * exists, and addObjectElement after it is built.
 */
public interface ODBPlatform {

    /**
     * Verifica la validez del archivo ODB.
     */
    boolean checkValidity() throws ODBException;

    /**
     * Inicializa el ODB. Si flagWriting es verdadero, significa que
     * se empieza a escribir el archivo ODB con sus datos
     */
    void init(boolean flagWriting) throws ODBException;

    /**
     * Se establece la clave maestra, que apunta al objeto principal
     */
    void setMainKey(long mKey, ODBConverter cv) throws ODBException;

    /**
     * Se obtiene la clave maestra, que apunta al objeto principal
     */
    long getMainKey(ODBConverter cv) throws ODBException;

    /**
     * Se escriben los datos junto a la version de persistencia.
     */
    void write(ODBVersion version) throws ODBException;

    /**
     * Termina de inicializar el ODB para la lectura.
     */
    void restore(ODBConverter cv) throws ODBException;

    /**
     * Entrega un nuevo ODBMap vacío
     */
    <K, T> ODBMap<K, T> createMap(String name, ODBConverter cv) throws ODBException;

    /**
     * Entrega un nuevo ODBGroup vacío
     */
    <T> ODBGroup<T> createGroup(String name, String groupFile, ODBConverter cv) throws ODBException;

    /**
     * Entrega un nuevo ODBGroup vacío
     */
    <T> ODBGroup<T> createGroup(String name, String groupFile, Class T, String groupFileAux, ODBConverter cv) throws ODBException;

    /**
     * Entrega un nuevo ODBElement vacío
     */
    ODBElement createElement(String name, ODBConverter cv) throws ODBException;

    /**
     * Se recupera un objeto de la plataforma
     * @param pk El puntero que apunta al objeto a recuperar
     * @param ctx El context de recuperación para poder seguir navegando dentro de la plataforma.
     * @return El objeto recuperado
     */
    ODBPersistent getObject(long pk, ODBContext ctx) throws ODBException;

    /**
     * Se recupera un objeto específico
     */
    ODBElement getElement(long pk);

    /**
     * Determina si ya ha sido persistido un objeto o no
     */
    long checkPk(ODBPersistent o) throws ODBException;

    /**
     * Se añade el Element a la colección de Elements
     */
    void addObjectElement(long pk, ODBElement e, ODBConverter cv) throws ODBException;

    /**
     * Cuando un objeto no está aún en el archivo ODB se le debe asignar un puntero, el cual debe almacenarse en conjunto con su
     * objeto correspondiente en la colección de objetos ya persistidos
     */
    void registerReference(long pk, ODBPersistent o) throws ODBException;

    /**
     * Se setea el número de pasos realizados
     */
    void setSteps(long steps, ODBConverter cv);

    /**
     * Se obtiene el número de pasos del archivo
     */
    long getSteps(ODBConverter cv);

    /**
     * Se establece la identificación del objeto persistido
     */
    void setIdentification(Map<String, String> mIds) throws ODBException;

    /**
     * Se obtiene la identificación del objeto persistido
     * @return The identification value
     */
    Map<String, String> getIdentification() throws ODBException;

    /**
     * Obtiene el tipo de objeto que contiene un grupo serializado
     * @return The object type
     */
    Class getSerialGroupType(ODBGroup<String> serialGroup) throws ODBException;

    /**
     * Obtiene el archivo en el que se encuentran los elementos del grupo serializado
     * @return The filename
     */
    String getSerialGroupFile(ODBGroup<String> serialGroup) throws ODBException;

    /**
     * Se crea un archivo para guardar la información de un grupo serializado
     * @return The file
     */
    File createSerialGroupFile(String groupFile) throws IOException;

    /**
     * Se obtienen las líneas que contiene un grupo serializado. Cada linea es un objeto ODB serializado
     * @return The collection of lines in the file group
     */
    List<String> getSerialGroupData(String groupFile);

    /**
     * Setea el generador de objetos desde descriptores
     */
    void setObjectFactory(ODBObjectFactory factory);

    /**
     * Obtiene el generador de objetos desde descriptores
     * @return The object factory
     */
    ODBObjectFactory getObjectFactory();

    /**
     * Se obtiene la version usada durante la persistencia del objeto.
     * @return la version
     */
    ODBVersion getVersion();

    /**
     * Se verifica si una clase se encuentra o no en una ubicacion
     * @param classUrl La ubicacion de la clase
     * @return Si la encuentra o no
     */
    boolean containsClassUrl(String classUrl);

    /**
     * Se verifica si una clase se encuentra registrada o no
     * @param className El nombre de la clase
     * @return true si la encuentra o false si no.
     */
    boolean containsClassName(String className);
}
