package cl.cgs.rmes.utilities.tree;

/**
 * Nombre anterior de {@link cl.cgs.rmes.utilities.components.tree.SubsystemTreeIconManager}, que
 * da los iconos del arbol de subsistemas.
 */
public class SubsystemTreeIconManager extends cl.cgs.rmes.utilities.components.tree.SubsystemTreeIconManager {
}
