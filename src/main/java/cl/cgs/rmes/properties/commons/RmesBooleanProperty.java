/*
 * Boolean property whose persist converter may take an extra option, while the UI side always uses
 * a plain BooleanConverter.
 */
package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.converter.BooleanConverter;

public class RmesBooleanProperty extends RmesProperty {

    public RmesBooleanProperty(String name, boolean defaulValue) {
        super(name, defaulValue, new BooleanConverter(), new BooleanConverter());
    }

    public RmesBooleanProperty(String name, boolean defaulValue, int option) {
        super(name, defaulValue, new BooleanConverter(option), new BooleanConverter());
    }
}
