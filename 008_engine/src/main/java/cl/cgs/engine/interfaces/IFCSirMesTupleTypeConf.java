package cl.cgs.engine.interfaces;

import javax.ejb.Remote;

/**
 * Interfaz remota de la configuración de tipos de tupla de una planta.
 */
@Remote
public interface IFCSirMesTupleTypeConf {

    String getSirMesTupleTypeConf(int idPlanta);
}
