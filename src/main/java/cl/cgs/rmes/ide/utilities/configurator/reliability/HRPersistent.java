package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.garvonix.odb.core.ODBPersistent;

/**
 * Marker type. The loader's allowed class set names only this interface.
 */
public interface HRPersistent extends ODBPersistent {
    //Implementamos un empaquetador para ODBPersistent, para especificar
    //que clases son las que se persistiran.
}
