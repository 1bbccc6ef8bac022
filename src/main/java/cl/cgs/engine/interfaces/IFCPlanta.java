package cl.cgs.engine.interfaces;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interfaz remota de consultas sobre plantas.
 */
@Remote
public interface IFCPlanta {

    void testIFCPlanta();

    /**
     * Checks all codes in one remote call.
     */
    boolean checkPlantasLOSCodeDuplicate(String nickName, List<String> codes);
}
