package cl.cgs.rmes.utilities.table.classes;

/**
 * Clase de columna para numeros que se muestran con dos decimales: una tabla le asigna su renderer
 * con setDefaultRenderer(Double02.class, ...).
 */
public final class Double02 {

    /**
     * This constructor is private and never called, so the class serves only as a column-class
     * key.
     */
    private Double02() {
    }
}
