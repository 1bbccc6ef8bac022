package cl.cgs.engine.interfaces;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interfaz remota de las listas de subsistemas (ALF) de una planta.
 */
@Remote
public interface IFCListsALF {

    void testListsALF();

    /**
     * Integer, so a null plant id can reach the bean.
     */
    List<String> getListsAlf(Integer idPlant);
}
