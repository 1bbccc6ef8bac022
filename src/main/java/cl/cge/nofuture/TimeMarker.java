package cl.cge.nofuture;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implementa el control de tiempo de uso a traves de marcas registradas en
 * archivos externos y por medio de la encriptacion de dichas marcas.<br/>
 * Los archivos de marcas tienen la siguiente estructura:<br/>
 * <ul><li>NOMBRE_install.properties: en donde se registra la fecha de
 * instalacion</li> <li>NOMBRE_run.properties:
 * en donde se registran la fecha de la ultima ejecucion y el contador de
 * ejecuciones</li></ul>
 */
public class TimeMarker {
    /**
     * Precision is one second, so two runs within the same second compare equal and pass validate.
     * The formatter is shared by all instances.
     */
    private static final SimpleDateFormat dformat = new SimpleDateFormat(
            "dd/MM/yyyy-HH:mm:ss");

    // Marcas en archivos de marcado
    private static final String MARK_INSTALL = "RMES_INSTALL_TIME";
    private static final String MARK_RUN = "RMES_RUN_TIME";
    private static final String MARK_COUNTER = "RMES_COUNTER";

    private PropertyMarkFile installFile;
    private PropertyMarkFile runFile;
    /**
     * Set only by createMarks or by updateMarks with counting enabled. It stays 0 after loadFiles
     * alone.
     */
    private int counter;

    /**
     * Construye el objeto TimeMarker con los archivos de marcas a usar
     *
     * @param fileLoc Archivo de marcas
     * @param user    usuario
     */
    public TimeMarker(String fileLoc, String user) {
        // archivo de marcas de instalacion
        installFile = new PropertyMarkFile(fileLoc + "_install.properties");
        // archivo de marcas de corrida
        runFile = new PropertyMarkFile(fileLoc + "_run.properties");
    }

    /**
     * Crea los archivos de marcado
     *
     * @throws MarkFileException si no es posible crear los archivos
     */
    public void createFiles() throws MarkFileException {
        // Creates empty files only. createMarks writes their contents.
        installFile.createFile();
        runFile.createFile();
    }

    /**
     * Carga en memoria los archivos de marcado
     *
     * @throws MarkFileException si no es posible cargar los archivos
     */
    public void loadFiles() throws MarkFileException {
        installFile.loadFile();
        runFile.loadFile();
    }

    /**
     * Crear las marcas de instalacion y de ejecucion
     *
     * @throws MarkFileException si ocurre algun problema al crear el timbre
     *                           o al grabar los archivos
     */
    public void createMarks() throws MarkFileException {
        // Obtiene la fecha actual formateada
        Date now = new Date();
        String snow = dformat.format(now);

        // Crear marcas en installFile
        installFile.createMark(MARK_INSTALL, snow);
        // The stamp is computed after the mark so that it covers the install time.
        installFile.createStamp();
        installFile.store();

        // Contador se instancia a cero (0)
        counter = 0;
        // Marcas RMES: en runFile
        runFile.createMark(MARK_RUN, snow);
        // Stored as decimal text, which updateMarks reads back with Integer.parseInt.
        runFile.createMark(MARK_COUNTER, Integer.toString(counter));
        runFile.createStamp();
        runFile.store();
    }

    /**
     * Actualiza las marcas de ejecucion de los archivos de parametros.<br/>
     *
     * @param updateCounter <ul><li><code>true</code> incrementa el contador
     *                      de ejecuciones</li><li><code>false</code> no incrementa el
     *                      contador de ejecuciones</li></ul>
     * @throws MarkFileException si las marcas estan corruptas o ocurre algun
     *                           problema al transformar desde una cadena hasta una fecha
     */
    public void updateMarks(boolean updateCounter) throws MarkFileException {
        // Verifica integridad de las marcas
        installFile.checkStamp();
        // Both stamps are checked before anything changes, so an altered file is never re-stamped.
        runFile.checkStamp();
        // Marcas RMES: en runFile
        String snow = validate(runFile, MARK_RUN);
        // Reached only when the stored run time is not later than now. The stored run time is then
        // replaced by now.
        runFile.updateMark(MARK_RUN, snow);

        // Si se pide incremento de contador, entonces crece en 1
        if (updateCounter) {
            String strCounter = runFile.getMark(MARK_COUNTER);
            // Non-numeric text throws NumberFormatException, which is not a MarkFileException. At
            // Integer.MAX_VALUE the increment wraps to a negative value.
            counter = Integer.parseInt(strCounter);
            counter++;
            runFile.updateMark(MARK_COUNTER, Integer.toString(counter));
        }

        // Re-stamp after the updates and before store, so that the saved stamp matches the saved
        // marks. installFile is not rewritten.
        runFile.createStamp();
        runFile.store();
    }

    /**
     * Verifica la marca actual del archivo de marcas. Esto es la fecha
     * de ultimo acceso
     *
     * @param file    archivo a chequear
     * @param markName nombre de la marca
     * @return retorna la fecha actual formateada
     * @throws MarkFileException si la fecha actual es anterior a la fecha de
     *                           la marca; si no se encuentra la marca o si ocurre un
     *                           problema al interpretar la fecha de la marca
     */
    private String validate(PropertyMarkFile file, String markName)
            throws MarkFileException {
        // La marca actual se compara contra la fecha actual. orden (from, to)
        Date nowDate = new Date();

        // Obtiene la fecha registrada en el fichero
        String strDate = file.getMark(markName);
        if (strDate == null) {
            throw new MarkFileException("Marca no encontrada: " + markName);
        }

        // Pasa de string a date
        Date previousDate;
        try {
            // Text that does not match dd/MM/yyyy-HH:mm:ss fails here. The default lenient parsing
            // accepts out-of-range fields such as month 13.
            previousDate = dformat.parse(strDate);
        } catch (ParseException e) {
            throw new MarkFileException(
                    "Error de parseo de la marca: " + markName, e);
        }

        // Asegura que la fecha previa sea menor o igual que la fecha actual
        if (nowDate.before(previousDate)) {
            // Equal times pass. Only a current time strictly earlier than the stored one fails.
            throw new MarkFileException("La marca actual "
                    + "se encuentra antes que la ultima marca");
        }

        // Formatea la fecha actual como la nueva marca
        String sNow = dformat.format(nowDate);
        return sNow;
    }

    public int getCounter() {
        return counter;
    }
}
