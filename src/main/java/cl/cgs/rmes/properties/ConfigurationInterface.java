package cl.cgs.rmes.properties;

import cl.garvonix.odb.core.ODBPersistent;

/**
 * Defines an application properties subsection.
 */
public interface ConfigurationInterface extends ODBPersistent {

    /**
     * Load a reload default properties values.
     */
    void reloadDefaults();

    /**
     * Creates a copy of this section
     *
     * @return the duplicated section
     */
    ConfigurationInterface duplicate();

    /**
     * Updates the section with the given buffer
     *
     * @param section a section buffer
     */
    void update(ConfigurationInterface section);
}
