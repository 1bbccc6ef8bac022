/*
 * Adds to a readable value a name, a persistence converter, ODB save and load, a default reset,
 * copying and value transfer.
 */
package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.garvonix.odb.core.ODBElement;

public interface RmesPropertyInterface extends RmesValueInterface {
    String getName();

    IConverter getConverterPersist();

    void persist(ODBElement e);

    void restore(ODBElement e);

    void reloadDefault();

    RmesPropertyInterface duplicate();

    void update(RmesPropertyInterface value);
}
