/*
 * Integer property with separate IntegerConverter instances for persistence and UI.
 */
package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.converter.IntegerConverter;

public class RmesIntegerProperty extends RmesProperty {

    public RmesIntegerProperty(String name, Integer defaulValue) {
        super(name, defaulValue, new IntegerConverter(), new IntegerConverter());
    }
}
