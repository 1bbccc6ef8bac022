/*
 * String property with separate StringConverter instances for persistence and UI.
 */
package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.converter.StringConverter;

public class RmesStringProperty extends RmesProperty {
    public RmesStringProperty(String name, String defaulValue) {
        super(name, defaulValue, new StringConverter(), new StringConverter());
    }
}
