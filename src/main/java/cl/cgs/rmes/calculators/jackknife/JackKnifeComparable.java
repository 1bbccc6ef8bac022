package cl.cgs.rmes.calculators.jackknife;

/**
 * Elemento que se ubica en un grafico Jack Knife (un subsistema, un modo de falla...). Sirve de
 * llave en los mapas de dispersion, por lo que las implementaciones definen equals y hashCode
 * segun el objeto que representan.
 */
public interface JackKnifeComparable extends Comparable<JackKnifeComparable> {

    /**
     * Codigo unico del elemento.
     */
    String getCode();

    /**
     * Nombre a mostrar del elemento.
     */
    String getName();

    /**
     * Objeto representado (Subsystem, FailureModeRf, ...).
     */
    Object getObject();
}
