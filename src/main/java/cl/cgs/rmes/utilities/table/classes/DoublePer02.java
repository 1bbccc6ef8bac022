package cl.cgs.rmes.utilities.table.classes;

/**
 * Clase de columna para porcentajes que se muestran con dos decimales: una tabla le asigna su
 * renderer con setDefaultRenderer(DoublePer02.class, ...).
 */
public final class DoublePer02 {

    /**
     * This constructor is private and never called, so the class serves only as a column-class
     * key.
     */
    private DoublePer02() {
    }
}
