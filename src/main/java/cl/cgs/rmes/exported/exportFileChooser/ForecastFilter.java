/*
 * File filter for the forecast extension, with its description read from a localized resource key.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class ForecastFilter extends MesFileFilter{
    public ForecastFilter() {
        super();
        this.extension = "forecast";
        this.description = Utilities.getString("Forecast_Optimizador_de_Planes_de_Mantenimiento");
    }    
}
