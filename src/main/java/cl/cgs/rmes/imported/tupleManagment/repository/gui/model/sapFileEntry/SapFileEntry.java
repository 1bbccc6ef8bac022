package cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry;

/**
 * Fichero de detenciones exportado desde SAP, disponible en el servidor FTP: su nombre, el
 * sistema al que pertenece y el periodo que cubre (que cada subclase toma del nombre). Se muestra
 * en la lista del asistente por su periodo.
 */
public abstract class SapFileEntry {

    private String fileName;
    private String systemName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Periodo que cubre el fichero, por ejemplo "01/2020 - 03/2020".
     */
    public abstract String getPeriod();

    @Override
    public String toString() {
        // This is the text the list shows. Example: system "X" with period "01/2020" shows "X
        // 01/2020". An unset system name prints as "null".
        return systemName + " " + getPeriod();
    }
}
