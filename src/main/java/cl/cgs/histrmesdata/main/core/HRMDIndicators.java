/*
 * Defines the seventeen output indicators of the maintenance calculation as shared PluginIndicator
 * constants, each with a fixed key and a localized display name, together with the position each
 * one occupies in the ordered list. HRMDCalculator writes values by list position, while
 * HRMDVisitor and the calculator's child aggregation read them by constant. The INDEX_ values, the
 * order in getIndicators and those hard-coded positions must therefore stay in agreement. The
 * static block runs once when the class loads, before any list is built.
 */
package cl.cgs.histrmesdata.main.core;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

public class HRMDIndicators {
    
    /**
     * Every list from getIndicators holds these same instances, so a value stored through a list
     * position can be read back through the constant.
     */
    public static final PluginIndicator COUNT_DET = new PluginIndicator();
    public static final PluginIndicator PERCENT_DET = new PluginIndicator();
    public static final PluginIndicator COUNT_OT = new PluginIndicator();
    public static final PluginIndicator PERCENT_OT = new PluginIndicator();
    public static final PluginIndicator COUNT_TOTAL = new PluginIndicator();
    public static final PluginIndicator TIEMPO_ADMINISTRATIVO = new PluginIndicator();
    public static final PluginIndicator TIEMPO_LOGISTICO = new PluginIndicator();
    public static final PluginIndicator TIEMPO_EJECUCION = new PluginIndicator();
    public static final PluginIndicator TIEMPO_TOTAL = new PluginIndicator();
    public static final PluginIndicator HOURS_MC = new PluginIndicator();
    public static final PluginIndicator HOURS_MP = new PluginIndicator();
    public static final PluginIndicator HOURS_DO = new PluginIndicator();
    public static final PluginIndicator COUNT_MC = new PluginIndicator();
    public static final PluginIndicator COUNT_MP = new PluginIndicator();
    public static final PluginIndicator COUNT_DO = new PluginIndicator();
    public static final PluginIndicator TOTAL_HOURS = new PluginIndicator();
    public static final PluginIndicator TOTAL_COUNT = new PluginIndicator();
    
    /**
     * Positions 0 to 4 hold event counts and percentages, 5 to 8 maintenance times, and 9 to 16
     * MC/MP/DO hours, counts and totals; HRMDCalculator's indicators.get calls use these numbers
     * directly rather than the constants.
     */
    public static final int INDEX_COUNT_DET = 0;
    public static final int INDEX_PERCENT_DET = 1;
    public static final int INDEX_COUNT_OT = 2;
    public static final int INDEX_PERCENT_OT = 3;
    public static final int INDEX_COUNT_TOTAL = 4;
    public static final int INDEX_TIEMPO_ADMINISTRATIVO = 5;
    public static final int INDEX_TIEMPO_LOGISTICO = 6;
    public static final int INDEX_TIEMPO_EJECUCION = 7;
    public static final int INDEX_TIEMPO_TOTAL = 8;
    public static final int INDEX_HOURS_MC = 9;
    public static final int INDEX_HOURS_MP = 10;
    public static final int INDEX_HOURS_DO = 11;
    public static final int INDEX_COUNT_MC = 12;
    public static final int INDEX_COUNT_MP = 13;
    public static final int INDEX_COUNT_DO = 14;
    public static final int INDEX_TOTAL_HOURS = 15;
    public static final int INDEX_TOTAL_COUNT = 16;
    
    static{
        // Keys are literal identifiers under one common prefix, while the names below are resolved
        // through Utilities.getString, so the display text can vary while the key stays the same.
        COUNT_DET.setKey("mes.histrmesdata.count_det");
        PERCENT_DET.setKey("mes.histrmesdata.percent_det");
        COUNT_OT.setKey("mes.histrmesdata.count_ot");
        PERCENT_OT.setKey("mes.histrmesdata.percent_ot");
        COUNT_TOTAL.setKey("mes.histrmesdata.count_total");
        TIEMPO_ADMINISTRATIVO.setKey("mes.histrmesdata.tiempo_administrativo");
        TIEMPO_LOGISTICO.setKey("mes.histrmesdata.tiempo_logistico");
        TIEMPO_EJECUCION.setKey("mes.histrmesdata.tiempo_ejecucion");
        TIEMPO_TOTAL.setKey("mes.histrmesdata.tiempo_total");
        HOURS_MC.setKey("mes.histrmesdata.hours_mc");
        HOURS_MP.setKey("mes.histrmesdata.hours_mp");
        HOURS_DO.setKey("mes.histrmesdata.hours_do");
        COUNT_MC.setKey("mes.histrmesdata.count_mc");
        COUNT_MP.setKey("mes.histrmesdata.count_mp");
        COUNT_DO.setKey("mes.histrmesdata.count_do");
        TOTAL_HOURS.setKey("mes.histrmesdata.total_hours");
        TOTAL_COUNT.setKey("mes.histrmesdata.total_count");
        
        // Names are looked up only once, when the class loads, so a later change of resource
        // strings does not reach these indicators.
        COUNT_DET.setName(Utilities.getString("Numero_Eventos_que_detienen_el_sistema"));
        PERCENT_DET.setName(Utilities.getString("Porcentaje_Eventos_que_detienen_el_sistema"));
        COUNT_OT.setName(Utilities.getString("Numero_de_OT"));
        PERCENT_OT.setName(Utilities.getString("Porcentaje_de_OT"));
        COUNT_TOTAL.setName(Utilities.getString("Total_eventos"));
        TIEMPO_ADMINISTRATIVO.setName(Utilities.getString("Tiempo_Administrativo"));
        TIEMPO_LOGISTICO.setName(Utilities.getString("Tiempo_Apoyo_Logistico"));
        TIEMPO_EJECUCION.setName(Utilities.getString("Tiempo_Ejecucion"));
        TIEMPO_TOTAL.setName(Utilities.getString("Tiempo_Total"));
        HOURS_MC.setName(Utilities.getString("Horas_MC"));
        HOURS_MP.setName(Utilities.getString("Horas_MP"));
        HOURS_DO.setName(Utilities.getString("Horas_DO"));
        COUNT_MC.setName(Utilities.getString("Numero_MC"));
        COUNT_MP.setName(Utilities.getString("Numero_MP"));
        COUNT_DO.setName(Utilities.getString("Numero_DO"));
        TOTAL_HOURS.setName(Utilities.getString("Total_Horas"));
        TOTAL_COUNT.setName(Utilities.getString("Total_Numero"));
    }
    
    /**
     * A new list is built on each call, so callers can hold or alter their own list without
     * affecting others; its elements are still the shared constants.
     */
    public static List<PluginIndicator> getIndicators(){
        List<PluginIndicator> orderIndicators = new ArrayList<>();
        // add(index, element) acts as an append here only because each index equals the current
        // size; an index beyond the size throws IndexOutOfBoundsException, so the entries must
        // stay in ascending INDEX_ order.
        orderIndicators.add(HRMDIndicators.INDEX_COUNT_DET, HRMDIndicators.COUNT_DET);
        orderIndicators.add(HRMDIndicators.INDEX_PERCENT_DET, HRMDIndicators.PERCENT_DET);
        orderIndicators.add(HRMDIndicators.INDEX_COUNT_OT, HRMDIndicators.COUNT_OT);
        orderIndicators.add(HRMDIndicators.INDEX_PERCENT_OT, HRMDIndicators.PERCENT_OT);
        orderIndicators.add(HRMDIndicators.INDEX_COUNT_TOTAL , HRMDIndicators.COUNT_TOTAL);
        orderIndicators.add(HRMDIndicators.INDEX_TIEMPO_ADMINISTRATIVO , HRMDIndicators.TIEMPO_ADMINISTRATIVO);
        orderIndicators.add(HRMDIndicators.INDEX_TIEMPO_LOGISTICO, HRMDIndicators.TIEMPO_LOGISTICO);
        orderIndicators.add(HRMDIndicators.INDEX_TIEMPO_EJECUCION, HRMDIndicators.TIEMPO_EJECUCION);
        orderIndicators.add(HRMDIndicators.INDEX_TIEMPO_TOTAL, HRMDIndicators.TIEMPO_TOTAL);
        orderIndicators.add(HRMDIndicators.INDEX_HOURS_MC, HRMDIndicators.HOURS_MC);
        orderIndicators.add(HRMDIndicators.INDEX_HOURS_MP, HRMDIndicators.HOURS_MP);
        orderIndicators.add(HRMDIndicators.INDEX_HOURS_DO, HRMDIndicators.HOURS_DO);
        orderIndicators.add(HRMDIndicators.INDEX_COUNT_MC, HRMDIndicators.COUNT_MC);
        orderIndicators.add(HRMDIndicators.INDEX_COUNT_MP, HRMDIndicators.COUNT_MP);
        orderIndicators.add(HRMDIndicators.INDEX_COUNT_DO, HRMDIndicators.COUNT_DO);
        orderIndicators.add(HRMDIndicators.INDEX_TOTAL_HOURS, HRMDIndicators.TOTAL_HOURS);
        orderIndicators.add(HRMDIndicators.INDEX_TOTAL_COUNT, HRMDIndicators.TOTAL_COUNT);

        return orderIndicators;
    }
    
}
