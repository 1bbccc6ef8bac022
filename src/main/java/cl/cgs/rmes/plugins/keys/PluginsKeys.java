/*
 * Defines string constants for plugin keys, each a dotted value starting with "mes.". Every value
 * here also appears, with the same text, under a KEY_-prefixed name in PluginsKeysRefactor, so a
 * key taken from either class compares equal.
 */
package cl.cgs.rmes.plugins.keys;

public class PluginsKeys {
    
    public static final String NELSONAALEN = "mes.nelsonaalen";
    public static final String PROB_RELIABILITY = "mes.prob.reliability";
    public static final String DATAGRID = "mes.datagrid";
    /**
     * The constant's name and its value differ: the value is "mes.plantexporter", and that string
     * is what any comparison sees.
     */
    public static final String PLANT_ENGINE_PLANT_MANAGER = "mes.plantexporter";
    public static final String VULNERABILITY = "mes.vulnerability";
    public static final String NOMINAL_PERCENTUAL_HIST = "mes.nominalpercentualhist";
    public static final String NOMINAL_MEAN_TIMES_HIST = "mes.nominalmeantimeshist";
    public static final String RESERVE_HIST = "mes.reservehist";
    public static final String CONFIABILIDAD_COMPARATIVA = "mes.confiabilidad.comparativa";
    public static final String OEE_REPORT = "mes.oee.report";
    public static final String RMESDATA = "mes.rmesdata";
    public static final String HISTRMESDATA = "mes.histrmesdata";
    public static final String LIBRARY = "mes.library";
    public static final String STOCKPILE = "mes.stockpile";
    public static final String FINANTIAL_INDICATORS = "mes.finindicators";
    public static final String FAILURE_MODES = "mes.failuremodes";
    public static final String CRITICAL_RISK = "mes.criticalrisk";
    public static final String PRP = "mes.prp";
    
}
