package cl.cge.nofuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Encapsula un archivo de propiedades para asociar valores por marcas.
 * El contenido del archivo es del tipo:<br/>
 * <blockquote><pre>
 * MARCA1=VALOR1
 * MARCA2=VALOR2
 * MARCA3=VALOR3
 *
 * STAMP=HAPHU4BFIANSD78N94KSM8ANMUHX9
 * </pre></blockquote>
 * En la que STAMP es un timbre que indica la encriptacion de los pares de
 * marca=valor. Aquellas marcas que conforman el STAMP no deben considerarse
 * en el t&oacute;ken<br/>
 */
public class PropertyMarkFile {
    private static final String STAMP = "STAMP";
    private String location;
    private File loc;
    /**
     * Null until createFile or loadFile runs, so every mark method needs one of them first.
     */
    private Properties file;

    /**
     * Nuevo archivo de marcas
     *
     * @param location archivo de marcas con su ruta
     */
    public PropertyMarkFile(String location) {
        this.location = location;
    }

    /**
     * Crea el archivo desde cero en la ubicacion indicada, con un conjunto
     * de marcas vacio
     *
     * @throws MarkFileException si hay un error de acceso al crear el
     *                           archivo de properties
     */
    public void createFile() throws MarkFileException {
        try {
            // Starts with no marks even if the file already exists. createNewFile leaves an
            // existing file as is, and store later overwrites it.
            file = new Properties();
            loc = new File(location);
            loc.createNewFile();
        } catch (IOException ex) {
            throw new MarkFileException("Error al crear archivo: " + location, ex);
        }
    }

    /**
     * Carga el archivo
     *
     * @throws MarkFileException si hay un error al acceder al archivo
     */
    public void loadFile() throws MarkFileException {
        // Replaces any marks held in memory. A missing file is an error here and is never created.
        file = new Properties();
        loc = new File(location);
        System.out.println("absolute path de archivo: " + loc.getAbsolutePath());
        if (loc.exists()) {
            try {
                file.load(new FileInputStream(loc));
            } catch (IOException ex) {
                throw new MarkFileException("Error al cargar archivo: " + location, ex);
            }
        } else {
            throw new MarkFileException("Archivo no encontrado: " + location);
        }
    }

    /**
     * Crea una nueva marca en el archivo. <b>No realiza el almacenamiento de
     * las marcas persistentemente, para ello hay que invocar al metodo
     * <code>store()</code></b>
     *
     * @param name  nombre de la marca
     * @param value valor de la marca
     * @see #store
     */
    public void createMark(String name, String value) {
        file.setProperty(name, value);
    }

    /**
     * Actualiza una marca en el archivo. No realiza el almacenamiento de
     * las marcas persistentemente, para ello hay que invocar al metodo
     * <code>store()</code>
     *
     * @param name  nombre de la marca
     * @param value valor de la marca
     * @see #store
     */
    public void updateMark(String name, String value) {
        file.setProperty(name, value);
    }

    /**
     * Obtiene el valor de una marca del archivo.
     *
     * @param markName nombre de la marca
     * @return Retorna el valor de la marca
     * @throws MarkFileException si no se encuentra la marca de salida
     */
    public String getMark(String markName) throws MarkFileException {
        String property = file.getProperty(markName);
        if (property != null) {
            return property;
        }
        // Missing marks throw instead of returning null, so callers never receive null.
        throw new MarkFileException("Marca no encontrada: " + markName);
    }

    /**
     * Graba el archivo de marcas en disco
     *
     * @throws MarkFileException si ocurre un problema con la escritura en el
     *                           archivo
     */
    public void store() throws MarkFileException {
        try {
            // Needs loc, which createFile or loadFile sets. The whole file is rewritten, STAMP
            // included.
            file.store(new FileOutputStream(loc), "");
        } catch (Exception e) {
            throw new MarkFileException("", e);
        }
    }

    /**
     * Crea la marca STAMP y almacena el resultado de la encriptacion MD5 del
     * string resultante de hacer join-de-values. No realiza el almacenamiento
     * de la marca en el archivo de manera persistencte.<br/> El stamp se usara
     * para verificar la integridad del archivo de marcas en futuras
     * operaciones de escritura o lectura de marcas
     *
     * @throws MarkFileException si no se encuentra una marca
     */
    public void createStamp() throws MarkFileException {
        // Call after the last mark change, because marks changed later are not covered by the
        // stored stamp.
        String stamp = getStamp();
        file.setProperty(STAMP, stamp);
    }

    /**
     * Verifica el valor del token <code>STAMP</code> leido desde el archivo.
     * El metodo <code>loadFile()</code> debe haber sido invocado previamente.<br/>
     * Si se alteran marcas directamente en el archivo plano, entonces no se aprueba
     * la verificacion<br/>
     * <b>Ademas:</b> El metodo <code>loadFile()</code> debe haber sido invocado
     * previamente<br/>
     *
     * @throws MarkFileException <ul><li> El STAMP interno es distinto al
     *                           calculado con la lectura actual</li><li> Si la marca STAMP no existe</li></ul>
     */
    public void checkStamp() throws MarkFileException {
        // calcula el stamp actual
        String newStamp = getStamp();
        // obtiene el stamp almacenado
        String currentStamp = getMark(STAMP);
        // compara si son iguales
        if (!currentStamp.equals(newStamp)) {
            // Raised when any non-stamp mark differs from when the stamp was made. A missing STAMP
            // fails earlier, in getMark.
            throw new MarkFileException("Fichero de marcas corrupto: " + location);
        }
    }

    /**
     * Obtiene un valor en formato String para el Stamp
     *
     * @return un String con el valor para el STAMP
     * @throws MarkFileException si ocurre un error con las marcas existentes en
     *                           el archivo
     */
    private String getStamp() throws MarkFileException {
        String prestamp = joinValues();
        // The second hash runs over the hex text of the first, so the stored value is the MD5 of
        // that text.
        String stamp = MD5Encoder.encode(prestamp);
        // Encripta dos veces la cadena
        stamp = MD5Encoder.encode(stamp);
        return stamp;
    }

    /**
     * Realiza un strJoin de los pares de propiedades almacenados en el objeto
     * interno Properties<br/>
     * Para ello, crea una lista con los objetos <i>String</i> correspondientes
     * a llave-cada-elemento-de-las-propiedades. Luego recorre la lista
     * ordenada de strings para ir concatenando y construyendo la cadena del
     * strJoin de los valores<br/>
     *
     * @return un String con los valores en <i>strjoin</i> de las propiedades
     * @throws MarkFileException si ocurre un error con las marcas existentes en
     *                           el archivo
     */
    private String joinValues() throws MarkFileException {
        // Construye el keyset
        Collection<Object> keySet = file.keySet();
        // Pasa las llaves a una lista
        List<String> keys = new ArrayList<String>();
        for (Object key : keySet) {
            // Keys come from load or setProperty, so each is a String.
            keys.add ( (String) key);
        }
        // Ordena las claves
        Collections.sort(keys);
        // Crea la salida y concatena las keys ordenadas y los valores
        StringBuilder sb = new StringBuilder();
        // Sorting makes the result independent of hash order. For example, marks B=2 and A=1 join
        // as "A=1_B=2_".
        for (String key : keys) {
            // ignorar timbre
            if (key.indexOf(STAMP) >= 0) {
                // Any key containing STAMP anywhere is skipped, not only STAMP itself, so such
                // marks are never covered by the stamp.
                continue;
            }
            String value = getMark(key);
            // key=valor_
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("_");
        }
        return sb.toString();
    }
}
