package cl.cgs.rmesdata.transform.exception;

/**
 * Se lanza cuando falla la extraccion de detenciones desde una fuente; guarda la etiqueta de la
 * fuente que fallo (null cuando el error viene de la base de datos de RMESdata).
 */
public class StopExtractorException extends Exception {

    private final String labelSource;

    /**
     * labelSource is fixed here and is never changed afterwards. Pass null only when the error
     * comes from the RMESdata database.
     */
    public StopExtractorException(String message, String labelSource) {
        super(message);
        this.labelSource = labelSource;
    }

    /**
     * @return la etiqueta de la fuente que fallo, o null.
     */
    public String getLabelSource() {
        return labelSource;
    }
}
