/*
 * Save dialog offering only forecast files; it adds a forecast filter and selects a second,
 * separately built one.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

public class MesSaveForecastFileChooser extends MesSaveFileChooser {

    public MesSaveForecastFileChooser(Component parent) {
        super(parent);
        addFileFilter(FileFilterFactory.getForecastFilter());
        setSelectedFilter(FileFilterFactory.getForecastFilter());
    }
}
