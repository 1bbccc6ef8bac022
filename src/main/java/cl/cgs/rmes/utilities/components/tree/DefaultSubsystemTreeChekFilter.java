package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;

/**
 * Esta consiste en un filtro por defecto para el manejador de seleccion de subsistemas como checkbox
 */
public class DefaultSubsystemTreeChekFilter implements ISubsystemTreeCheckFilter {

    /**
     * Accepts every subsystem, so every node gets a checkbox.
     */
    public boolean accept(Subsystem ss) {
        return true;
    }
}
