package cl.cgs.rmes.utilities.table.classes;

/**
 * Clase de columna para numeros que se muestran sin decimales: una tabla le asigna su renderer
 * con setDefaultRenderer(Double00.class, ...).
 */
public final class Double00 {

    /**
     * This constructor is private and never called, so the class serves only as a column-class
     * key.
     */
    private Double00() {
    }
}
