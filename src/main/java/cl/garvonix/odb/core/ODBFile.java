package cl.garvonix.odb.core;

import cl.garvonix.odb.formaters.ODBBooleanFormater;
import cl.garvonix.odb.formaters.ODBCharFormater;
import cl.garvonix.odb.formaters.ODBDateFormater;
import cl.garvonix.odb.formaters.ODBDoubleFormater;
import cl.garvonix.odb.formaters.ODBFloatFormater;
import cl.garvonix.odb.formaters.ODBIntegerFormater;
import cl.garvonix.odb.formaters.ODBLongFormater;
import cl.garvonix.odb.formaters.ODBStringFormater;
import cl.garvonix.odb.version.ODBVersion;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

/**
 * Front end over one platform. The converter is built once and shared by every context made for
 * persist or restore, so both sides use the same formatters.
 */
public class ODBFile {

    private ODBPlatform platform;
    private ODBConverter converter;
    private Collection<ODBProgressListener> progressListeners;
    private boolean defaultNullOnFailure = false;
    private ODBVersion version = null;

    /**
     * Only these eight types get formatters here. Values of other types need a formatter
     * registered on this converter before persist or restore.
     */
    public ODBFile(ODBPlatform platform){
        this.platform = platform;
        this.converter = new ODBConverter();
        // Se registran los formateadores de cadenas para los tipos estandar
        converter.registerFormater(Integer.class, new ODBIntegerFormater());
        converter.registerFormater(Long.class, new ODBLongFormater());
        converter.registerFormater(Float.class, new ODBFloatFormater());
        converter.registerFormater(Double.class, new ODBDoubleFormater());
        converter.registerFormater(Character.class, new ODBCharFormater());
        converter.registerFormater(String.class, new ODBStringFormater());
        converter.registerFormater(Boolean.class, new ODBBooleanFormater());
        converter.registerFormater(Date.class, new ODBDateFormater());        
    }

    /**
     * Si se pasa como parametro true, entonces al leer un archivo y devolver un null,
     * no se lanza una excepcion. Si no se define este atributo, el valor por defecto es
     * false (es decir, se lanza la excepcion)
     * @param defaultNullOnFailure
     */
    public void setDefaultNullOnFailure(boolean defaultNullOnFailure) {
        this.defaultNullOnFailure = defaultNullOnFailure;
    }

    /**
     * Se almacena el objeto referenciado en un archivo ODB
     * @param persistent El objeto a persistir en el archivo ODB
     * @param total El total estimado de objetos a persistir.
     * @throws ODBException
     */
    public void persist(ODBPersistent persistent, long total) throws ODBException {
        // Persists with no version.
        persist(persistent, total, null);
    }

    /**
     * Se almacena el objeto referenciado en un archivo ODB
     * @param persistent El objeto a persistir en el archivo ODB
     * @param total El total estimado de objetos a persistir.
     * @param version version de persistencia de los datos.
     * @throws ODBException
     */
    public void persist(ODBPersistent persistent, long total, ODBVersion version) throws ODBException {
        // Se construye el contexto
        ODBContext ctx = new ODBContextImpl(platform, converter, progressListeners, defaultNullOnFailure);
        // Set before init so listeners get their start event before anything is stored.
        ctx.estimateObjects(total);

        // Se inicializa la plataforma para escritura
        platform.init(true);
        // Se almacena el objeto principal y se almacena la referencia a dicho objeto en la clave maestra
        long pk = ctx.persistObject(persistent);
        // Set only after the whole graph is stored. A new root gets pk 1 from a fresh context,
        // while a null root stores -1.
        platform.setMainKey(pk, this.converter);
        // Records how many distinct objects were actually stored, not the estimate.
        platform.setSteps(ctx.getRealSteps(), this.converter);
        this.version = version;
        // Written before ctx.close, so listeners get their end event only after the write.
        this.platform.write(this.version);

        // Se libera el contexto
        ctx.close();
    }

    /**
     * Read side: init(false), then restore, then the main key leads to the root object. No
     * progress start or end event is fired here.
     */
    public ODBPersistent restore() throws ODBException{
        // Se construye el contexto
        ODBContext ctx = new ODBContextImpl(platform, this.converter, progressListeners, defaultNullOnFailure);

        platform.init(false);
        platform.restore(this.converter);
        // The version field reflects the last persist or restore made with this instance.
        this.version = this.platform.getVersion();
        long mainPk = platform.getMainKey(converter);
        return platform.getObject(mainPk, ctx);
    }

    /**
     * Contexts receive this same collection rather than a copy. A context built while it is still
     * null reports to no one.
     */
    public void addProgressListener(ODBProgressListener listener) {
        if (progressListeners == null) {
            progressListeners = new LinkedList<ODBProgressListener>();
        }
        progressListeners.add(listener);
    }

    public void clearProgressListeners() {
        if (progressListeners != null) {
            progressListeners.clear();
        }
    }    

    public ODBVersion getVersion() {
        return version;
    }    
}
