/*
 * Marker type grouping the report classes that persist through the ODB library.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.garvonix.odb.core.ODBPersistent;

public interface EffectivenessPersistent extends ODBPersistent{

}
