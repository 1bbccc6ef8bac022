package cl.cgs.rmes.utilities.ide;

/**
 * Nombre anterior de {@link cl.cgs.rmes.utilities.ASimpleListModel}: un modelo simple, que no
 * permite listeners.
 */
public abstract class ASimpleListModel extends cl.cgs.rmes.utilities.ASimpleListModel {
}
