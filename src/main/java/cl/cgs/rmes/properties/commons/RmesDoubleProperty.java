/*
 * Double property saved with DoubleConverter and shown through DoubleRmesConverter.
 */
package cl.cgs.rmes.properties.commons;

import cl.cgs.rmes.utilities.converter.DoubleConverter;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;

public class RmesDoubleProperty extends RmesProperty {

    public RmesDoubleProperty(String name, Double defaulValue) {
        super(name, defaulValue, new DoubleConverter(), new DoubleRmesConverter());
    }
}
