package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;

/**
 * Interfaz del filtro que se usa para el arbol que contiene de forma ordenada jerarquicamente los subsistemas y que ademas contiene un checkbox junto a cada uno
 * para que el usuario pueda seleccionar uno o varios. Este filtro sirve para indicar que subsistemas se permite seleccionar.
 *
 * por defecto todos son seleccionables.
 */
public interface ISubsystemTreeCheckFilter {

    /**
     * Returns true if ss may be checked; rejected subsystems are shown as plain labels.
     */
    public boolean accept(Subsystem ss);
}
