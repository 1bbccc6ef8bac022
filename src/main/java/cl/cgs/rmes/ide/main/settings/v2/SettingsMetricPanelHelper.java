/*
 * Picks which performance-metric rows a settings panel uses, depending on whether MainConfig's
 * active flavor reports isCentinelaMuelle. Each flavor has two parallel arrays in which names[i]
 * labels indexs[i], so the two getters must be read together and each pair must be kept in step
 * when either array is edited.
 */
package cl.cgs.rmes.ide.main.settings.v2;

import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;

public class SettingsMetricPanelHelper{

    static int[] rowPerformanceIndex = {0,1,2,3};
     static String[] rowPerformanceNames = {Keys.Disponibilidad,
                        Keys.Utilizacion ,
                        Keys.Utilizacion_Efectiva,
                        Keys.get("Rendimiento_Costo_de_la_Falta")};

    static int[] rowPerformanceIndexCentinelaMuelle = { 0,1,2,4,5};
    static String[] rowPerformanceNamesCentinelaMuelle = {Keys.Disponibilidad,
                                            Keys.Utilizacion,
                                            Keys.Utilizacion_Efectiva,
                                            Keys.get("Coefiente_de_Marcha"),
                                            Keys.get("NIC") };
    
    /**
     * Returns the shared static array itself, so any write by a caller changes it for every later
     * call.
     */
    static int[] getIndexs(){
        if(MainConfig.getInstance().getActualFlavor().isCentinelaMuelle()){
            return rowPerformanceIndexCentinelaMuelle;
        }else
            return rowPerformanceIndex;
    }

    static String[] getNames(){
        if(MainConfig.getInstance().getActualFlavor().isCentinelaMuelle()){
            return rowPerformanceNamesCentinelaMuelle;
        }else
            return rowPerformanceNames;
    }
}
