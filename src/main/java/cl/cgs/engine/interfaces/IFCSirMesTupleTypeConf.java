package cl.cgs.engine.interfaces;

import javax.ejb.Remote;

/**
 * Interfaz remota de la configuración de tipos de tupla de una planta.
 */
@Remote
public interface IFCSirMesTupleTypeConf {

    /**
     * Keyed by the same plant id that persist takes. The id is a primitive int, so a caller cannot
     * pass null.
     */
    String getSirMesTupleTypeConf(int idPlanta);

    /**
     * Guarda la configuración de tipos de tupla de la planta (los tipos seleccionados para el reporte de
     * impacto sistémico, un objeto JSON nombre del tipo: seleccionado).
     */
    void persist(int idPlanta, String data);
}
