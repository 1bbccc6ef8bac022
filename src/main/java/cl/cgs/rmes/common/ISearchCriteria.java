package cl.cgs.rmes.common;

/**
 * Tipo de objetos que permiten realizar una b&uacute;squeda.
 */
public interface ISearchCriteria {

    /**
     * Indica si el subsistema cumple con las condiciones de la búsqueda.
     *
     * @return <b>true</b> si cumple con las condiciones.
     */
    public boolean isFound(Subsystem ss);
}
